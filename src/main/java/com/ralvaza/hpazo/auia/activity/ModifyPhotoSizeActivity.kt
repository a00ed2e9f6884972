/*
 * Lets the user resize the image at the path given to start, entering width and height in either
 * pixels or millimetres. Two toggle labels switch the unit and convert the field contents with
 * mmToPx and the PxToMm helpers. These derive screen pixels per inch from the diagonal and
 * resolution, and they keep the last pixel values so that a round trip does not drift. The confirm
 * button checks the input against the original size, scales and saves the image on a background
 * thread, then opens SavePhotoActivity with the result. An event with code 10000 closes the
 * screen.
 */
package com.ralvaza.hpazo.auia.activity

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import com.bumptech.glide.Glide
import com.ralvaza.hpazo.auia.base.BaseActivity
import com.ralvaza.hpazo.auia.binding.HomeBinding
import com.ralvaza.hpazo.auia.event.EventMessage
import com.ralvaza.hpazo.auia.h.ImageUtils
import com.ralvaza.hpazo.auia.h.ScreenUtils
import com.ralvaza.hpazo.auia.model.PhotoEntity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import kotlin.concurrent.thread
import kotlin.math.sqrt

class ModifyPhotoSizeActivity() : BaseActivity() {

    private lateinit var binding: HomeBinding
    private var picturePath: String = ""
    /**
     * Holds the original width at index 0 and height at index 1. It is filled in loadImageSize
     * before the confirm button is wired, so validateInput finds it assigned.
     */
    private lateinit var sizeArr: IntArray
    private var width: Int = 0
    private var height: Int = 0

    private fun doModifySize(width: Int, height: Int) {
        showProgressWithMessage("")

        // 使用新线程避免阻塞UI
        thread {
            try {
                val bitmap =  ImageUtils.loadThumbnail(picturePath, width, height)
                val resultPath =  ImageUtils.savePng(context, bitmap)
                runOnUiThread {
                    dismissDialogs() // 隐藏进度框
                    if (bitmap != null) {
                        SavePhotoActivity.launch(context, resultPath, PhotoEntity.TYPE_CHANGE_SIZE)
                    } else {
                        Toast.makeText(this, "", Toast.LENGTH_SHORT).show()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                runOnUiThread {
                    dismissDialogs() // 隐藏进度框
                    Toast.makeText(this, "修改图片大小失败", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * secondInput holds the width and firstInput the height. A negative value shows a toast and
     * stops, zero passes, and text that is not a decimal integer makes toInt throw.
     */
    private fun validateInput(){
        val widthStr = binding.secondInput.text.toString()
        val heightStr = binding.firstInput.text.toString()
        if (widthStr.isNotEmpty() && widthStr.toInt() >= 0) {
            if (heightStr.isNotEmpty() && heightStr.toInt() >= 0) {
                if (binding.infoText.isSelected) {
                    width = widthStr.toInt()
                    height = heightStr.toInt()
                }
                // In millimetre mode the inputs are converted first: 35 mm at 438.6 ppi gives 35 /
                // 25.4 * 438.6 = 604 px after truncation.
                if (binding.subtitleText.isSelected) {
                    width = mmToPx(widthStr.toInt())
                    height = mmToPx(heightStr.toInt())
                }
                // The checks run only when the original size is known, and width is checked before
                // height, so only the first overflow is reported.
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
        val screenDiagonalInches: Double =  ScreenUtils.getScreenDiagonalInches(activity)
        // 获取屏幕分辨率(像素)
        val screenWidthPixels: Int = activity.resources.displayMetrics.widthPixels
        val screenHeightPixels: Int = activity.resources.displayMetrics.heightPixels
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
        // There are 25.4 mm per inch, and toInt truncates, so the result rounds down.
        val px = mm / 25.4f * getPixelDensity()
        return px.toInt()
    }

    /**
     * 加载图片尺寸
     */
    @SuppressLint("")
    private fun loadImageSize() {
        Glide.with(context).load(picturePath).into(binding.avatarImage)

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
        // Only code 10000 is handled; the registerEventBus call in init is what makes this
        // subscriber receive events.
        if (event.code == 10000) { finish() }
    }

    override fun getContentView(): View {
        binding = HomeBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    override fun init() {
        registerEventBus()
        binding.topBar.setTitle("")
        binding.topBar.addLeftBackImageButton().setOnClickListener { finish() }

        picturePath = intent.getStringExtra("path") ?: ""
        if (picturePath.isEmpty()) { finish(); return }
        loadImageSize()

        // Pixels are the starting unit, and each toggle returns early when it is already selected,
        // so the fields are never converted twice.
        binding.infoText.isSelected = true
        binding.infoText.setOnClickListener {
            if (binding.infoText.isSelected) {
                return@setOnClickListener
            }
            binding.infoText.isSelected = true
            binding.subtitleText.isSelected = false
            binding.footerText.text = ""
            binding.titleText.text = ""

            // 在毫米下改过的数值按毫米换算回像素，未改的还原记录的像素
            if (binding.secondInput.text.length > 0 && widthPxToMm(width) != binding.secondInput.text.toString().toInt()) width = mmToPx(binding.secondInput.text.toString().toInt())
            if (binding.firstInput.text.length > 0 && heightPxToMm(height) != binding.firstInput.text.toString().toInt()) height = mmToPx(binding.firstInput.text.toString().toInt())
            if (binding.secondInput.text.length > 0) {
                binding.secondInput.setText(
                    getWidth().toString()
                )
            }
            if (binding.firstInput.text.length > 0) {
                binding.firstInput.setText(
                    getHeight().toString()
                )
            }
        }

        binding.subtitleText.setOnClickListener {
            if (binding.subtitleText.isSelected) {
                return@setOnClickListener
            }
            binding.infoText.isSelected = false
            binding.subtitleText.isSelected = true
            binding.footerText.text = "mm"
            binding.titleText.text = "mm"

            if (binding.secondInput.text.length > 0) {
                binding.secondInput.setText(
                    widthPxToMm(binding.secondInput.text.toString().toInt()).toString()
                )
            }
            if (binding.firstInput.text.length > 0) {
                binding.firstInput.setText(
                    heightPxToMm(binding.firstInput.text.toString().toInt()).toString()
                )
            }
        }

        binding.closeButton.setOnClickListener { validateInput() }

        loadBanner(binding.frameContainer)
    }

    companion object Launcher {
        fun start(context: Context, path: String) {
            context.startActivity<ModifyPhotoSizeActivity>("path" to path)
        }
    }
}
