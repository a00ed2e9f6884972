/*
 * Shows the chosen spec's photo on a background colour the user picks, then hands the photo path
 * and colour choice to the review or save screen. init reads the spec and source path from the
 * intent and sizes the preview to the print aspect ratio. A worker thread turns the source into a
 * spec-sized PNG in the cache folder and swaps path to it when done. The style group picks one of
 * three ColorListProvider lists. Picking a list or a swatch sets colorType and colorIndex and
 * repaints the preview background. An EventBus code 10000 closes the screen.
 */
package com.ralvaza.hpazo.auia.activity

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.ralvaza.hpazo.auia.App
import com.ralvaza.hpazo.auia.R
import com.ralvaza.hpazo.auia.adapter.ColorAdapter
import com.ralvaza.hpazo.auia.base.BaseActivity
import com.ralvaza.hpazo.auia.binding.ImageEditorBinding
import com.ralvaza.hpazo.auia.event.EventMessage
import com.ralvaza.hpazo.auia.h.ColorListProvider
import com.ralvaza.hpazo.auia.h.ImageUtils
import com.ralvaza.hpazo.auia.model.ColorModel
import com.ralvaza.hpazo.auia.model.IdPhotoModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import kotlin.concurrent.thread

/**
 * ID-photo editor after the cut-out: the photo on the chosen background colour. colorType (0
 * solid, 1 gradient, 2 more) and color_index name the colour for ReviewActivity and
 * SaveIdPhotoActivity.
 */
class EditActivity : BaseActivity() {
    private lateinit var mBinding: ImageEditorBinding
    private lateinit var idModel: IdPhotoModel
    /**
     * Holds the intent's source image until the worker finishes, then the resized PNG. A confirm
     * or save tapped before then passes the source path.
     */
    private var path = ""
    private var colorType = 0
    /**
     * Position in the current colour list. It resets to 0 whenever the list changes, so it always
     * indexes the list named by colorType.
     */
    private var colorIndex = 0
    private val colorAdapter = ColorAdapter()

    override fun getContentView(): View {
        mBinding = ImageEditorBinding.inflate(LayoutInflater.from(context))
        return mBinding.root
    }

    override fun init() {
        registerEventBus()
        // The !! throws if the extra is absent, since start() accepts a nullable spec.
        idModel = intent.getParcelableExtra<IdPhotoModel>("IdPhotoModel")!!
        path = intent.getStringExtra("path").toString()
        mBinding.topBar.setTitle(idModel.title)
        mBinding.topBar.addLeftBackImageButton().setOnClickListener { finish() }
        mBinding.cancelText.setOnClickListener { finish() }

        // The photo keeps the spec's print aspect ratio; what goes on is the cut-out cropped to it at
        // the spec's electronic size.
        mBinding.previewImage.post {
            // This runs inside post, after layout, so height is already measured rather than 0.
            val lp = mBinding.previewImage.layoutParams
            // The integer width follows the height. For example, a 600 px tall view with a 25 by
            // 35 print size gets 600 * 25 / 35 = 428.
            lp.width = mBinding.previewImage.height * idModel.printingWidth / idModel.printingHeight
            mBinding.previewImage.layoutParams = lp
        }
        // The dialog can't be dismissed by the user and stays until the worker's runOnUiThread
        // block calls dismissDialogs.
        showNonCancelableProgress()
        thread {
            val photo = ImageUtils.loadThumbnail(path, idModel.electronicWidth, idModel.electronicHeight)
            val specPath = ImageUtils.savePngToDir(context, photo, App.getContext().cachePath)
            runOnUiThread {
                dismissDialogs()
                path = specPath
                Glide.with(context).load(path).into(mBinding.previewImage)
            }
        }

        mBinding.colorList.layoutManager = GridLayoutManager(this, 6)
        mBinding.colorList.adapter = colorAdapter
        colorAdapter.setOnItemClickListener { _, _, position ->
            if (colorAdapter.setSelectedPosition(position)) {
                colorIndex = position
                showColor(colorAdapter.getItem(position))
            }
        }
        mBinding.styleGroup.setOnCheckedChangeListener { _, checkedId ->
            showColorType(
                when (checkedId) {
                    R.id.style1Group -> 1
                    R.id.style2Group -> 2
                    else -> 0
                }
            )
        }
        // Loads the solid list so a colour shows before the user touches the group.
        showColorType(0)

        mBinding.confirmText.setOnClickListener {
            startActivity<ReviewActivity>(
                "IdPhotoModel" to idModel, "path" to path, "colorType" to colorType, "color_index" to colorIndex
            )
        }
        mBinding.saveButton.setOnClickListener {
            SaveIdPhotoActivity.start(context, idModel, path, colorIndex, colorType)
        }
    }

    /**
     * Each call swaps in a freshly built list and selects its first entry. For example, checking
     * style2Group gives type 2, the more-colours list, at index 0.
     */
    private fun showColorType(type: Int) {
        colorType = type
        colorIndex = 0
        colorAdapter.setList(
            when (type) {
                0 -> ColorListProvider.solidColors
                1 -> ColorListProvider.getGradientColors(context)
                else -> ColorListProvider.customColors
            }
        )
        colorAdapter.setSelectedPosition(0)
        showColor(colorAdapter.getItem(0))
    }

    private fun showColor(model: ColorModel) {
        // Gradient models carry two colours plus a drawable for the preview. Solid ones carry a
        // single colour, so colorAry[0] is used.
        if (model.colorAry.size > 1) {
            mBinding.previewImage.setBackgroundResource(model.resId)
        } else {
            mBinding.previewImage.setBackgroundColor(model.colorAry[0])
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doEvent(event: EventMessage) {
        // 10000 is posted once a result is saved, so this editor closes along with the other
        // editing screens.
        if (event.code == 10000) {
            finish()
        }
    }

    companion object {
        /**
         * Sends only the spec and source path; this screen adds the colour extras later.
         */
        fun start(context: Context, idPhotoModel: IdPhotoModel?, path: String) {
            context.startActivity<EditActivity>("IdPhotoModel" to idPhotoModel, "path" to path)
        }
    }
}
