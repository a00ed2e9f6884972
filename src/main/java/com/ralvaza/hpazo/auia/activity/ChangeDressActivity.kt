/*
 * Lets the user lay a clothing sticker over a photo, compare the result with the original, and
 * save it as a PNG. The photo arrives as a MediaModel in the launch intent, and showImage sizes
 * the edit area to the photo's aspect ratio. Three tabs each fill one ImageSelectAdapter with a
 * numbered run of mipmap resources, and tapping an item replaces the sticker in stickerView. The
 * save button captures the container on a worker thread and then opens SavePhotoActivity on the UI
 * thread. getContentView must run before init, because every method here reads mBinding.
 */
package com.ralvaza.hpazo.auia.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.doris.media.picker.model.MediaModel
import com.ralvaza.hpazo.auia.App
import com.ralvaza.hpazo.auia.R
import com.ralvaza.hpazo.auia.adapter.ImageSelectAdapter
import com.ralvaza.hpazo.auia.binding.StickerEditBinding
import com.ralvaza.hpazo.auia.base.BaseActivity
import com.ralvaza.hpazo.auia.event.EventMessage
import com.ralvaza.hpazo.auia.model.PhotoEntity
import com.ralvaza.hpazo.auia.util.UserManager
import com.ralvaza.hpazo.auia.h.ImageUtils
import com.ralvaza.hpazo.auia.view.stickers.StickerUtils
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import kotlin.concurrent.thread
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

class ChangeDressActivity : BaseActivity(), View.OnClickListener {
    private lateinit var mBinding: StickerEditBinding

    private lateinit var dressAdapter: ImageSelectAdapter

    /**
     * Starts at -1 so the first selectTab(0) call is not skipped by its same-tab check.
     */
    private var currentTab = -1
    /**
     * Holds the tab on which the user last picked an item, so selectTab can restore selectedIndex
     * only on that tab.
     */
    private var previousTab = 0

    private var selectedIndex: Int = 0

    private fun setupDressList() {
        mBinding.thirdTextView.isSelected = true
        val dressList: MutableList<Int> = mutableListOf()
        // The adapter starts empty, and the selectTab(0) call at the end of this method gives it
        // its first list.
        dressAdapter = ImageSelectAdapter(dressList)
        dressAdapter.setOnItemClickListener { _, _, position ->
            if (mBinding.containerLayout.visibility != View.VISIBLE) {
                toast("")
                return@setOnItemClickListener
            }
            // Stickers change only when the adapter's setSelectedPosition returns true for the
            // tapped row.
            if (dressAdapter.setSelectedPosition(position)) {
                previousTab = currentTab
                selectedIndex = position
                // Row 0 is the empty entry that selectTab always puts first, so picking it just
                // clears the stickers.
                if (position == 0) {
                    mBinding.stickerView.removeAllStickers()
                } else {
                    mBinding.stickerView.removeAllStickers()
                    StickerUtils.addSticker2ViewBottom(mBinding.stickerView, dressAdapter.getItem(position))
                }
            }
        }
        mBinding.listView.run {
            layoutManager = LinearLayoutManager(this@ChangeDressActivity, LinearLayoutManager.HORIZONTAL, false)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            adapter = dressAdapter
        }
        selectTab(0)
    }

    private fun showImage(model: MediaModel) {
        val b = ImageUtils.loadBitmap(model.path)
        mBinding.firstImageView.setImageBitmap(b)
        // Fit the edit area to the image's aspect ratio within the screen width
        mBinding.containerLayout.post {
            val maxWidth = QMUIDisplayHelper.getScreenWidth(context) - QMUIDisplayHelper.dpToPx(40)
            val lp = mBinding.containerLayout.layoutParams
            // Integer math. For a container height of 1000 and an 800x1200 image, w = 666. A
            // 2000x1000 image gives w = 2000, and if that exceeds maxWidth (say 960), the width is
            // capped at 960 and the height becomes 960*1000/2000 = 480.
            val w = mBinding.containerLayout.height * model.width / model.height
            if (maxWidth < w) {
                lp.width = maxWidth
                lp.height = maxWidth * model.height / model.width
            } else {
                lp.width = w
            }
            mBinding.containerLayout.layoutParams = lp
        }
        mBinding.containerLayout.visibility = View.VISIBLE
        mBinding.compareButton.visibility = View.VISIBLE
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun bindTabListeners() {
        mBinding.apply {
            thirdTextView.setOnClickListener(this@ChangeDressActivity)
            secondTextView.setOnClickListener(this@ChangeDressActivity)
            firstTextView.setOnClickListener(this@ChangeDressActivity)
            // Hide the stickers while the compare button is held down
            compareButton.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                    stickerView.visibility = View.VISIBLE
                } else {
                    stickerView.visibility = View.INVISIBLE
                }
                true
            }
        }
    }

    private fun saveImage() {
        showProgressWithMessage("")
        thread {
            // Capture and file writing run off the main thread; the dialog is dismissed and the
            // next screen opened only after the path is returned.
            val bitmap = ImageUtils.captureView(mBinding.containerLayout)
            val path = ImageUtils.savePngToDir(context, bitmap, App.getContext().saveDir)
            runOnUiThread {
                dismissDialogs()
                SavePhotoActivity.launch(context, path, PhotoEntity.TYPE_CHANGE_DRESS)
            }
        }

    }

    /**
     * Rebuilds the adapter list for a tab. Tab 0 gives 61 rows: the empty entry plus
     * ic_sticker_woman01 to ic_sticker_woman60, with names built by "%02d". Re-selecting the
     * current tab does nothing.
     */
    private fun selectTab(tab: Int) {
        if (tab == currentTab) {
            return
        }
        currentTab = tab
        var count = 0
        var prefix = ""
        var fileNameFormat = ""
        when (tab) {
            0 -> {
                count = 60
                prefix = ""
                fileNameFormat = "ic_sticker_woman%02d"
            }
            1 -> {
                count = 50
                prefix = ""
                fileNameFormat = "ic_sticker_man%02d"
            }
            else -> {
                count = 39
                prefix = ""
                fileNameFormat = "ic_change_er%02d"
            }
        }
        val dressList = mutableListOf<Int>()
        dressList.add(R.mipmap.ic_change_empty)
        for (i in 1..count) {
            dressList.add(resources.getIdentifier(String.format(fileNameFormat, i), "mipmap", packageName))
        }
        dressAdapter.setSearchText(prefix)
        dressAdapter.setList(dressList)
        // The selection is restored only when the last pick was made on this tab. For example,
        // pick row 5 on tab 0, switch to tab 1 (selection cleared with -1), then return to tab 0,
        // and row 5 is selected again.
        dressAdapter.setSelectedPosition(if (previousTab == currentTab) selectedIndex else -1)
    }

    override fun getContentView(): View {
        mBinding = StickerEditBinding.inflate(LayoutInflater.from(context))
        return mBinding.root
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doEvent(event: EventMessage) {
        if (event.code == 10000) {
            finish()
        }
    }

    override fun init() {
        registerEventBus()
        mBinding.topBar.setTitle("")
        mBinding.topBar.addLeftBackImageButton().setOnClickListener { finish() }
        val btn = mBinding.topBar.addRightImageButton(R.mipmap.ic_topbar_black_save, R.id.id_photo_next)
        btn.scaleType = ImageView.ScaleType.CENTER_INSIDE
        btn.setOnClickListener {
            saveImage()
        }

        // Without this extra, the container stays hidden and sticker picks are refused.
        val model: MediaModel? = this.intent.getParcelableExtra("IdPhotoModel")
        if (model != null) {
            showImage(model)
        }
        bindTabListeners()

        registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                finish()
            }
        }

        // Login state is checked again in onResume, so this only sets the first visibility.
        if (!UserManager.getInstance().isLogin) {
            mBinding.secondImageView.visibility = View.VISIBLE
        }

        setupDressList()
    }

    override fun onClick(v: View?) {
        // The views map to tabs in reverse order: thirdTextView selects tab 0, secondTextView tab
        // 1 and firstTextView tab 2. Each branch marks only its own view as selected.
        when (v) {
            mBinding.thirdTextView -> {
                mBinding.thirdTextView.isSelected = true
                mBinding.secondTextView.isSelected = false
                mBinding.firstTextView.isSelected = false
                selectTab(0)
            }
            mBinding.secondTextView -> {
                mBinding.thirdTextView.isSelected = false
                mBinding.secondTextView.isSelected = true
                mBinding.firstTextView.isSelected = false
                selectTab(1)
            }
            mBinding.firstTextView -> {
                mBinding.thirdTextView.isSelected = false
                mBinding.secondTextView.isSelected = false
                mBinding.firstTextView.isSelected = true
                selectTab(2)
            }
        }
    }

    /**
     * Re-reads login state each time the screen returns to the foreground, so a login made on
     * another screen hides secondImageView.
     */
    override fun onResume() {
        super.onResume()
        if (UserManager.getInstance().isLogin) {
            mBinding.secondImageView.visibility = View.GONE
        } else {
            mBinding.secondImageView.visibility = View.VISIBLE
        }
    }

    companion object {
        /**
         * Passes the model under the same "IdPhotoModel" key that init reads back.
         */
        fun start(context: Context, model: MediaModel) {
            context.startActivity<ChangeDressActivity>(
                "IdPhotoModel" to model
            )
        }
    }
}
