/*
 * Edits a picture's background: the bitmap named by the "path" extra is shown over a colored
 * layout, the user brushes parts of it away, and the composed result is saved. binding is assigned
 * in getContentView and read by every other method, so that call has to happen before init.
 * showBitmap keeps an untouched original for the compare button and hands a mutable copy to the
 * eraser view. The erase, cancel and confirm buttons toggle erase mode and slide the panel in or
 * out. Saving captures bottomLayout on the UI thread, writes a PNG into the cache path on a worker
 * thread, then opens SavePhotoActivity.
 */
package com.ralvaza.hpazo.auia.activity

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ralvaza.hpazo.auia.App
import com.ralvaza.hpazo.auia.R
import com.ralvaza.hpazo.auia.adapter.ColorAdapter
import com.ralvaza.hpazo.auia.base.BaseActivity
import com.ralvaza.hpazo.auia.binding.EraserPanelBinding
import com.ralvaza.hpazo.auia.event.EventMessage
import com.ralvaza.hpazo.auia.util.UserManager
import com.ralvaza.hpazo.auia.model.PhotoEntity
import com.ralvaza.hpazo.auia.h.ColorListProvider
import com.ralvaza.hpazo.auia.h.FileUtils
import com.ralvaza.hpazo.auia.h.ImageUtils
import com.ralvaza.hpazo.auia.view.EraserImageView
import com.qmuiteam.qmui.util.QMUIDirection
import com.qmuiteam.qmui.util.QMUIViewHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import kotlin.concurrent.thread

@SuppressLint("all")
class ChangePicBgActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: EraserPanelBinding
    /**
     * Set only by showBitmap; onSaveClicked does nothing until it is true.
     */
    private var hasBitmap = false

    override fun init() {
        registerEventBus()
        binding.topBar.setTitle("")
        binding.topBar.addLeftBackImageButton().setOnClickListener {
            finish()
        }
        val saveBtn = binding.topBar.addRightImageButton(R.mipmap.icon_topbar_save, R.id.topbar_right_btn)
        saveBtn.scaleType = ImageView.ScaleType.CENTER_INSIDE
        saveBtn.setOnClickListener { onSaveClicked() }


        loadBanner(binding.frameLayout)

        // The path comes from the extra that start puts on the intent.
        showBitmap(ImageUtils.loadBitmap(intent.getStringExtra("path")))

        // onResume applies the same check again, so this only covers the first frame.
        if (!UserManager.getInstance().isLogin()) {
            binding.previewImage.visibility = View.VISIBLE
        }

        initColorList()

        binding.eraseButton.setOnClickListener(this)
        binding.cancelButton.setOnClickListener(this)
        binding.confirmButton.setOnClickListener(this)
        binding.resetButton.setOnClickListener(this)
        binding.undoButton.setOnClickListener(this)

        // 按住时显示原图，松开后隐藏
        binding.compareButton.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View?, event: MotionEvent): Boolean {
                // Visible for DOWN and MOVE, hidden once the finger lifts or the gesture is
                // cancelled.
                binding.originalImage.visibility =
                    if (event.action != MotionEvent.ACTION_UP && event.action != MotionEvent.ACTION_CANCEL)
                        View.VISIBLE
                    else View.GONE
                // Returning true keeps the button receiving the rest of the gesture, so the UP
                // that hides the original arrives.
                return true
            }
        })
        // The panel consumes its touches so they never fall through to the eraser view underneath.
        binding.panelLayout.setOnTouchListener(NoOpTouchListener)
        binding.eraserView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View?, event: MotionEvent): Boolean {
                // Every touch on the eraser view is forwarded as a brush event, and the view
                // always claims the gesture.
                binding.eraserView.onTouch(event)
                return true
            }
        })
        binding.eraserView.setDrawCallBack(object : EraserImageView.DrawCallBack {
            override fun hasDraw(hasDraw: Boolean) {
                // Undo and reset look active only while strokes exist.
                binding.undoButton.isSelected = hasDraw
                binding.resetButton.isSelected = hasDraw
            }

            override fun hasRedoDraw(hasRedoDraw: Boolean) {
            }
        })

        binding.sizeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // The label counts from 1 while the brush grows from 5, e.g. progress 0 gives "+1"
                // and size 5, progress 10 gives "+11" and size 15.
                binding.sizeText.text = "+${progress + 1}"
                binding.eraserView.setSize(5f + progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
    }


    private fun initColorList() {
        // Six swatches per row.
        binding.colorList.layoutManager = GridLayoutManager(this, 6)
        val colorAdapter = ColorAdapter()
        colorAdapter.setSelectedPosition(0)
        colorAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The background is applied only when setSelectedPosition returns true.
                if (colorAdapter.setSelectedPosition(position)) {
                    val colorModel = colorAdapter.getItem(position)
                    // An entry with more than one color is drawn from its resId drawable; a
                    // single-color entry paints colorAry[0] directly.
                    if (colorModel.colorAry.size > 1) {
                        binding.bottomLayout.setBackgroundResource(colorModel.resId)
                    } else {
                        binding.bottomLayout.setBackgroundColor(colorModel.colorAry[0])
                    }
                }
            }
        })
        binding.colorList.adapter = colorAdapter
        colorAdapter.setList(ColorListProvider.solidColors)
        // Applies the first swatch so the background matches the preselected position 0 before any
        // tap.
        val colorModel = colorAdapter.getItem(0)
        if (colorModel.colorAry.size > 1) {
            binding.bottomLayout.setBackgroundResource(colorModel.resId)
        } else {
            binding.bottomLayout.setBackgroundColor(colorModel.colorAry[0])
        }

        // Changing palette replaces the list, reselects the first entry and applies it
        // immediately, so the background always matches the highlighted swatch.
        binding.colorTypeGroup.setOnCheckedChangeListener { radioGroup, checkedId ->
            when (checkedId) {
                R.id.rb_1 -> colorAdapter.setList(ColorListProvider.solidColors)
                R.id.rb_2 -> colorAdapter.setList(ColorListProvider.customColors)
                R.id.rb_3 -> colorAdapter.setList(ColorListProvider.getGradientColors(context))
            }
            colorAdapter.setSelectedPosition(0)
            colorAdapter.getItem(0).let { if (it.colorAry.size > 1) binding.bottomLayout.setBackgroundResource(it.resId) else binding.bottomLayout.setBackgroundColor(it.colorAry[0]) }
        }
    }

    private fun showBitmap(bitmap: Bitmap) {
        hasBitmap = true
        binding.bottomLayout.visibility = View.VISIBLE
        binding.originalImage.setImageBitmap(bitmap)
        // The eraser works on a mutable ARGB_8888 copy, leaving the bitmap in originalImage
        // unchanged for the compare button.
        binding.eraserView.setBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, true), true)
    }

    private fun onSaveClicked() {
        if (hasBitmap) {
            showProgressWithMessage("")
            // The capture happens on the UI thread before the worker starts; only the file write
            // runs in the background.
            val captured = ImageUtils.captureView(binding.bottomLayout)
            thread {
                ImageUtils.savePngToDir(
                    context,
                    captured,
                    App.getContext().cachePath
                ).let {
                    // The dialog and the next screen are handled back on the UI thread, using the
                    // path returned by savePngToDir.
                    runOnUiThread {
                        dismissDialogs()
                        SavePhotoActivity.launch(context, it, PhotoEntity.TYPE_CHANGE_BG)
                    }
                }
            }

        }
    }

    override fun onClick(view: View) {
        when {
            view == binding.eraseButton -> {
                // Each tap flips erase mode; turning it off through this button discards the
                // pending strokes with reset.
                binding.eraseButton.isSelected = !binding.eraseButton.isSelected
                if (binding.eraseButton.isSelected) {
                    binding.eraserView.setErase(true)
                    QMUIViewHelper.slideIn(binding.panelLayout, 200, null, true, QMUIDirection.BOTTOM_TO_TOP)
                } else {
                    binding.eraserView.reset()
                    binding.eraserView.setErase(false)
                    QMUIViewHelper.slideOut(binding.panelLayout, 200, null, true, QMUIDirection.TOP_TO_BOTTOM)
                }
            }
            // Leaves erase mode and discards strokes, like switching the erase button off.
            view == binding.cancelButton -> {
                binding.eraserView.reset()
                binding.eraserView.setErase(false)
                binding.eraseButton.isSelected = false
                QMUIViewHelper.slideOut(binding.panelLayout, 200, null, true, QMUIDirection.TOP_TO_BOTTOM)
            }
            // Leaves erase mode but keeps the strokes; if any erasing happened, the view's current
            // bitmap is set again with false, unlike the true passed by showBitmap.
            view == binding.confirmButton -> {
                binding.undoButton.isSelected = false
                binding.resetButton.isSelected = false
                binding.eraseButton.isSelected = false
                binding.eraserView.setErase(false)
                QMUIViewHelper.slideOut(binding.panelLayout, 200, null, true, QMUIDirection.TOP_TO_BOTTOM)
                if (binding.eraserView.isDoErase) {
                    binding.eraserView.setBitmap(
                        binding.eraserView.bitmap,
                        false
                    )
                }
            }
            view == binding.undoButton -> {
                binding.eraserView.undo()
            }
            view == binding.resetButton -> {
                binding.eraserView.reset()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doEvent(event: EventMessage) {
        // Any other event code is ignored.
        if (event.code == 10000) {
            finish()
        }
    }

    override fun onDestroy() {
        // Removes what onSaveClicked wrote into the cache path.
        FileUtils.deleteFile(App.getContext().cachePath)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // Rechecked on every resume so a login completed on another screen hides the preview
        // image.
        if (UserManager.getInstance().isLogin()) {
            binding.previewImage.visibility = View.GONE
        } else {
            binding.previewImage.visibility = View.VISIBLE
        }
    }

    override fun getContentView(): View {
        binding = EraserPanelBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    companion object {
        /**
         * Puts the path under the "path" key, which init reads.
         */
        fun start(context: Context, path: String) {
            context.startActivity<ChangePicBgActivity>("path" to path)
        }
    }

}
