package com.ralvaza.hpazo.auia.activity

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import com.bumptech.glide.Glide
import com.ralvaza.hpazo.auia.base.BaseActivity
import com.ralvaza.hpazo.auia.binding.ActivityModifyPhotoSizeBinding
import com.ralvaza.hpazo.auia.event.EventMessage
import com.ralvaza.hpazo.auia.h.ImageUtils
import com.ralvaza.hpazo.auia.h.ScreenUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import kotlin.concurrent.thread
import kotlin.math.sqrt

class ModifyPhotoSizeActivity() : BaseActivity() {

    private lateinit var binding: ActivityModifyPhotoSizeBinding
    private var picturePath: String = ""
    private lateinit var sizeArr: IntArray
    private var width: Int = 0
    private var height: Int = 0

    private fun doModifySize(width: Int, height: Int) {
        showLoading("")

        // 使用新线程避免阻塞UI
        thread {
            try {
                val bitmap =  ImageUtils.loadThumbnail(picturePath, width, height)
                val resultPath =  ImageUtils.savePng(mContext, bitmap)
                runOnUiThread {
                    hideLoading() // 隐藏进度框
                    if (bitmap != null) {
                        SavePhotoActivity.launch(mContext, resultPath, 6)
                    } else {
                        Toast.makeText(this, "", Toast.LENGTH_SHORT).show()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                runOnUiThread {
                    Toast.makeText(this, "修改图片大小失败", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun validateInput(){
        val widthStr = binding.etWidth.text.toString()
        val heightStr = binding.etHeight.text.toString()
        if (widthStr.isNotEmpty() && widthStr.toInt() >= 0) {
            if (heightStr.isNotEmpty() && heightStr.toInt() >= 0) {
                if (binding.tvTabPx.isSelected) {
                    width = widthStr.toInt()
                    height = heightStr.toInt()
                }
                if (binding.tvTabMm.isSelected) {
                    width = mmToPx(widthStr.toInt())
                    height = mmToPx(heightStr.toInt())
                }
                if (sizeArr.isNotEmpty() && width > sizeArr[0]) {
                    Toast.makeText(this, "宽度不要超过原图宽度:" + sizeArr[0], Toast.LENGTH_SHORT).show();
                }else if (sizeArr.size >= 2 && height > sizeArr[1]) {
                    Toast.makeText(this, "高度不要超过原图高度:" + sizeArr[1], Toast.LENGTH_SHORT).show();
                } else {
                    doModifySize(width, height)
                }
            } else {
                Toast.makeText(this, "", Toast.LENGTH_SHORT).show()
            }
        } else {
            Toast.makeText(this, "", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 获取点密度(dpi)
     *
     * @return 屏幕的点密度
     */
    private fun getPixelDensity(): Float {
        // 获取屏幕物理尺寸
        val screenDiagonalInches: Double =  ScreenUtils.getScreenDiagonalInches(mActivity)
        // 获取屏幕分辨率(像素)
        val screenWidthPixels: Int = mActivity.resources.displayMetrics.widthPixels
        val screenHeightPixels: Int = mActivity.resources.displayMetrics.heightPixels
        // 计算点密度
        val pixelsPerInch =
            screenWidthPixels / sqrt(screenDiagonalInches * screenDiagonalInches * screenWidthPixels * screenWidthPixels / (screenWidthPixels * screenWidthPixels + screenHeightPixels * screenHeightPixels))
        return pixelsPerInch.toFloat()
    }

    /**
     * 毫米mm 转 像素px
     *
     * @param mm 毫米值
     * @return 像素值
     */
    fun mmToPx(mm: Int): Int {
        val px = mm / 25.4f * getPixelDensity()
        return px.toInt()
    }

    /**
     * 加载图片尺寸
     */
    @SuppressLint("")
    private fun loadImageSize() {
        Glide.with(mContext).load(picturePath).into(binding.avatarImage)

        // 获取图片尺寸
        sizeArr = ImageUtils.getImageSize(picturePath)
    }

    private fun getHeight(): Int { return height }

    // 记录像素高度并换算为毫米
    private fun heightPxToMm(px: Int): Int { height = px; return (px / getPixelDensity() * 25.4f).toInt() }

    private fun getWidth(): Int { return width }

    // 记录像素宽度并换算为毫米
    private fun widthPxToMm(px: Int): Int { width = px; return (px / getPixelDensity() * 25.4f).toInt() }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doEvent(event: EventMessage) {
        if (event.code == 10000) { finish() }
    }

    override fun createContentView(): View {
        binding = ActivityModifyPhotoSizeBinding.inflate(LayoutInflater.from(mContext))
        return binding.root
    }

    override fun init() {
        binding.topBar.u("")
        binding.topBar.h().setOnClickListener { finish() }

        picturePath = intent.getStringExtra("path") ?: ""
        if (picturePath.isEmpty()) { finish(); return }
        loadImageSize()

        binding.tvTabPx.isSelected = true
        binding.tvTabPx.setOnClickListener {
            if (binding.tvTabPx.isSelected) {
                return@setOnClickListener
            }
            binding.tvTabPx.isSelected = true
            binding.tvTabMm.isSelected = false
            binding.tvWidthUnit.text = ""
            binding.tvHeightUnit.text = ""

            if (binding.etWidth.text.length > 0) {
                binding.etWidth.setText(
                    getWidth().toString()
                )
            }
            if (binding.etHeight.text.length > 0) {
                binding.etHeight.setText(
                    getHeight().toString()
                )
            }
        }

        binding.tvTabMm.setOnClickListener {
            if (binding.tvTabMm.isSelected) {
                return@setOnClickListener
            }
            binding.tvTabPx.isSelected = false
            binding.tvTabMm.isSelected = true
            binding.tvWidthUnit.text = "mm"
            binding.tvHeightUnit.text = "mm"

            if (binding.etWidth.text.length > 0) {
                binding.etWidth.setText(
                    widthPxToMm(binding.etWidth.text.toString().toInt()).toString()
                )
            }
            if (binding.etHeight.text.length > 0) {
                binding.etHeight.setText(
                    heightPxToMm(binding.etHeight.text.toString().toInt()).toString()
                )
            }
        }

        binding.closeButton.setOnClickListener { validateInput() }

        loadBanner(binding.container)
    }

    companion object Launcher {
        fun start(context: Context, path: String) {
            context.startActivity<ModifyPhotoSizeActivity>("path" to path)
        }
    }
}
