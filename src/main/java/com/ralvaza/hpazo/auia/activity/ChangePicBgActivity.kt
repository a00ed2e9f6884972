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
import com.chad.library.adapter.base.c.d
import com.ralvaza.hpazo.auia.App
import com.ralvaza.hpazo.auia.R
import com.ralvaza.hpazo.auia.adapter.ColorAdapter
import com.ralvaza.hpazo.auia.base.BaseActivity
import com.ralvaza.hpazo.auia.databinding.ActivityChangePicBgBinding
import com.ralvaza.hpazo.auia.event.EventMessage
import com.ralvaza.hpazo.auia.manager.UserManager
import com.ralvaza.hpazo.auia.model.ColorModel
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

    private lateinit var binding: ActivityChangePicBgBinding
    private var hasBitmap = false

    override fun init() {
        binding.topBar.u("")
        binding.topBar.h().setOnClickListener {
            finish()
        }
        val saveBtn = binding.topBar.s(R.mipmap.icon_topbar_save, R.id.topbar_right_btn)
        saveBtn.scaleType = ImageView.ScaleType.CENTER_INSIDE
        saveBtn.setOnClickListener { onSaveClicked() }


        setStatusBarView(binding.frameLayout)

        showBitmap(ImageUtils.loadBitmap(intent.getStringExtra("path")))

        if (!UserManager.getInstance().isLogin()) {
            binding.imgSy.visibility = View.VISIBLE
        }

        initColorList()

        binding.qibGraffiti.setOnClickListener(this)
        binding.backButton.setOnClickListener(this)
        binding.undoButton.setOnClickListener(this)
        binding.ibReset.setOnClickListener(this)
        binding.ibUndo.setOnClickListener(this)

        // 按住时显示原图，松开后隐藏
        binding.clearButton.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View?, event: MotionEvent): Boolean {
                binding.originalImage.visibility =
                    if (event.action != MotionEvent.ACTION_UP && event.action != MotionEvent.ACTION_CANCEL)
                        View.VISIBLE
                    else View.GONE
                return true
            }
        })
        binding.panelLayout.setOnTouchListener(NoOpTouchListener)
        binding.eraserImage.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View?, event: MotionEvent): Boolean {
                binding.eraserImage.onTouch(event)
                return true
            }
        })
        binding.eraserImage.setDrawCallBack(object : EraserImageView.DrawCallBack {
            override fun hasDraw(hasDraw: Boolean) {
                binding.ibUndo.isSelected = hasDraw
                binding.ibReset.isSelected = hasDraw
            }

            override fun hasRedoDraw(hasRedoDraw: Boolean) {
            }
        })

        binding.sizeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.tvSize.text = "+${progress + 1}"
                binding.eraserImage.setSize(5f + progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
    }


    private fun initColorList() {
        binding.rvBgImg.layoutManager = GridLayoutManager(this, 6)
        val colorAdapter = ColorAdapter()
        colorAdapter.setSelectedPosition(0)
        colorAdapter.c0(object : d {
            override fun a(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                if (colorAdapter.setSelectedPosition(position)) {
                    val colorModel = colorAdapter.E(position) as ColorModel
                    if (colorModel.colorAry.size > 1) {
                        binding.layoutView.setBackgroundResource(colorModel.resId)
                    } else {
                        binding.layoutView.setBackgroundColor(colorModel.colorAry[0])
                    }
                }
            }
        })
        binding.rvBgImg.adapter = colorAdapter
        colorAdapter.X(ColorListProvider.defaultColors())
        val colorModel = colorAdapter.E(0) as ColorModel
        if (colorModel.colorAry.size > 1) {
            binding.layoutView.setBackgroundResource(colorModel.resId)
        } else {
            binding.layoutView.setBackgroundColor(colorModel.colorAry[0])
        }

        binding.sizeGroup.setOnCheckedChangeListener { radioGroup, i ->
            when (i) {
                R.id.rb_1 -> colorAdapter.X(ColorListProvider.defaultColors())
                R.id.rb_2 -> colorAdapter.X(ColorListProvider.presetColors())
                R.id.rb_3 -> colorAdapter.X(ColorListProvider.colorsFor(mContext))
            }
            colorAdapter.setSelectedPosition(0)
            binding.layoutView.setBackgroundColor((colorAdapter.E(0) as ColorModel).colorAry[0])
        }
    }

    private fun showBitmap(bitmap: Bitmap) {
        hasBitmap = true
        binding.layoutView.visibility = View.VISIBLE
        binding.originalImage.setImageBitmap(bitmap)
        binding.eraserImage.setBitmap(bitmap, true)
    }

    private fun onSaveClicked() {
        if (hasBitmap) {
            showLoading("")
            thread {
                ImageUtils.savePngToDir(
                    mContext,
                    ImageUtils.captureView(binding.layoutView),
                    App.getContext().cachePath
                ).let {
                    runOnUiThread {
                        hideLoading()
                        SavePhotoActivity.launch(mContext, it, 3)
                    }
                }
            }

        }
    }

    override fun onClick(view: View) {
        when {
            view == binding.qibGraffiti -> {
                binding.qibGraffiti.isSelected = !binding.qibGraffiti.isSelected
                if (binding.qibGraffiti.isSelected) {
                    binding.eraserImage.setErase(true)
                    QMUIViewHelper.i(binding.panelLayout, 200, null, true, QMUIDirection.BOTTOM_TO_TOP)
                } else {
                    binding.eraserImage.reset()
                    binding.eraserImage.setErase(false)
                    QMUIViewHelper.j(binding.panelLayout, 200, null, true, QMUIDirection.TOP_TO_BOTTOM)
                }
            }
            view == binding.backButton -> {
                binding.eraserImage.reset()
                binding.eraserImage.setErase(false)
                binding.qibGraffiti.isSelected = false
                QMUIViewHelper.j(binding.panelLayout, 200, null, true, QMUIDirection.TOP_TO_BOTTOM)
            }
            view == binding.undoButton -> {
                binding.ibUndo.isSelected = false
                binding.ibReset.isSelected = false
                binding.qibGraffiti.isSelected = false
                binding.eraserImage.setErase(false)
                QMUIViewHelper.j(binding.panelLayout, 200, null, true, QMUIDirection.TOP_TO_BOTTOM)
                if (binding.eraserImage.isDoErase) {
                    binding.eraserImage.setBitmap(
                        binding.eraserImage.bitmap,
                        false
                    )
                }
            }
            view == binding.ibUndo -> {
                binding.eraserImage.undo()
            }
            view == binding.ibReset -> {
                binding.eraserImage.reset()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doEvent(event: EventMessage) {
        if (event.code == 10000) {
            finish()
        }
    }

    override fun onDestroy() {
        FileUtils.deleteFile(App.getContext().cachePath)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        if (UserManager.getInstance().isLogin()) {
            binding.imgSy.visibility = View.GONE
        } else {
            binding.imgSy.visibility = View.VISIBLE
        }
    }

    override fun createContentView(): View {
        binding = ActivityChangePicBgBinding.inflate(LayoutInflater.from(mContext))
        return binding.root
    }

    companion object {
        fun start(context: Context, path: String) {
            context.startActivity<ChangePicBgActivity>("path" to path)
        }
    }

}
