/*
 * Shows one saved image scaled to fit its content area and lets the user keep or discard it. The
 * path, data_Type and bool extras arrive via startInternal, and bool (saveRecord) decides the
 * title, the right button's action and whether onDestroy deletes the file at path. Saving runs on
 * a worker thread: it captures contentLayout and re-encodes the original, records both when
 * saveRecord is set, then posts EventMessage(10000) and finishes on the UI thread.
 */
package com.ralvaza.hpazo.auia.activity

import android.content.Context
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.ralvaza.hpazo.auia.R
import com.ralvaza.hpazo.auia.base.BaseActivity
import com.ralvaza.hpazo.auia.binding.ToolbarImageBinding
import com.ralvaza.hpazo.auia.event.EventMessage
import com.ralvaza.hpazo.auia.util.UserManager
import com.ralvaza.hpazo.auia.h.FileUtils
import com.ralvaza.hpazo.auia.h.ImageUtils
import com.ralvaza.hpazo.auia.model.PhotoEntity
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity

class SavePhotoActivity : BaseActivity() {

    companion object {
        /**
         * Always starts the screen with saveRecord set to true.
         */
        fun launch(context: Context, path: String, dataType: Int) {
            startInternal(context, path, dataType, true)
        }

        fun startInternal(
            context: Context,
            path: String,
            dataType: Int,
            saveRecord: Boolean
        ) {
            // These keys must match the ones read in init.
            context.startActivity<SavePhotoActivity>(
                "path" to path,
                "data_Type" to dataType,
                "bool" to saveRecord
            )
        }
    }

    override fun getContentView(): View {
        mBinding = ToolbarImageBinding.inflate(LayoutInflater.from(context))
        return mBinding.root
    }

    override fun init() {
        saveRecord = intent.getBooleanExtra("bool", false)
        val path = intent.getStringExtra("path")
        // 3 is the data type used when the extra is absent, matching the field's initial value.
        dataType = intent.getIntExtra("data_Type", 3)
        // 返回
        mBinding.topBar.addLeftBackImageButton().setOnClickListener {
            onBackPressed()
        }

        if (saveRecord) {
            mBinding.topBar.setTitle("")
            mBinding.rightButton.setImageResource(R.drawable.delete_new)
        } else {
            mBinding.topBar.setTitle(PhotoEntity.getDataTypeName(dataType))
            mBinding.rightButton.setImageResource(R.drawable.delete_new)
        }

        imagePath = path ?: ""
        Glide.with(context).load(path).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
            .into(mBinding.avatar)

        // Posted so contentLayout has its measured size. Height is capped at twice the image
        // height, with width derived from it; then width is capped by the available width and
        // height is recomputed. For example, a 1080x1500 area with a 300x400 image gives height
        // 800 and width 600, while a 600-high area gives width 300*600/400 = 450.
        mBinding.contentLayout.post {
            var width = mBinding.contentLayout.width
            var height = mBinding.contentLayout.height
            val layoutParams = mBinding.contentLayout.layoutParams
            val imageSize = ImageUtils.getImageSize(imagePath)
            // 按图片宽高比缩放，最大为图片尺寸的两倍
            val maxHeight = imageSize[1] * 2
            var scaledWidth = imageSize[0] * 2
            if (height < maxHeight) {
                scaledWidth = imageSize[0] * height / imageSize[1]
            } else {
                height = maxHeight
            }
            if (width < scaledWidth) {
                height = imageSize[1] * width / imageSize[0]
            } else {
                width = scaledWidth
            }
            layoutParams.width = width
            layoutParams.height = height
            mBinding.contentLayout.layoutParams = layoutParams
            mBinding.avatar.layoutParams.width = width
            mBinding.avatar.layoutParams.height = height
        }

        mBinding.leftButton.setOnClickListener {
            showProgressWithMessage("")
            Thread {

                // The capture holds everything drawn in contentLayout, and it is saved alongside a
                // plain re-encoding of the original made below.
                var  captureBitmap = ImageUtils.captureView(mBinding.contentLayout)
                val filePathWithMark= ImageUtils.savePng(this@SavePhotoActivity, captureBitmap)

                val filePNG = BitmapFactory.decodeFile(imagePath)
                val imagePath = ImageUtils.savePng(this@SavePhotoActivity, filePNG)

                // Only in record mode are both saved paths stored for this data type.
                if (saveRecord) {
                    PhotoEntity.toSaveData(dataType,imagePath , filePathWithMark)
                }


                runOnUiThread {
                    dismissDialogs()
                    // Every button exit posts event 10000, so listeners hear of it whether the
                    // image was saved, kept or deleted.
                    EventBus.getDefault().post(EventMessage(10000))
                    finish()
                }
            }.start()

        }

        mBinding.rightButton.setOnClickListener {
            if (saveRecord) {
                EventBus.getDefault().post(EventMessage(10000))
                finish()
            } else {
                // Delete pic
                FileUtils.deleteFile(imagePath)
                Toast.makeText(this@SavePhotoActivity, "", Toast.LENGTH_SHORT).show()
                EventBus.getDefault().post(EventMessage(10000))
                finish()
            }
        }

    }

    private var imagePath = ""

    private var saveRecord = false

    private var dataType = 3

    private lateinit var mBinding: ToolbarImageBinding

    override fun onDestroy() {
        super.onDestroy()
        // In record mode the file at path is deleted when the screen is destroyed, whether or not
        // the user saved.
        if (imagePath.isNotEmpty() && saveRecord) {
            FileUtils.deleteFile(imagePath)
        }
    }

    override fun onResume() {
        super.onResume()
        // 检查用户vip状态来隐藏图标
        val userManager = UserManager.getInstance()
        // Checked in onResume so the icon follows VIP status each time the screen returns to the
        // foreground.
        if (!userManager.isVip()) {
            mBinding.icon.visibility = View.VISIBLE
        } else {
            mBinding.icon.visibility = View.GONE
        }

    }

}
