/*
 * Camera screen of an ID-photo flow that takes an IdPhotoModel from the launching intent and hands
 * a captured or gallery-picked image, together with that model, to SuccessActivity. init builds
 * the top bar, tips banner, focus handling and picker launcher, and creates the MagicCameraView2
 * preview in a deferred post on frameLayout. Face-detection callbacks keep faceState current, and
 * the capture button refuses to shoot while it says no face is present. The finished shot comes
 * back through onTakePhoto, which crops it to the viewfinder band and saves it as a PNG. The
 * companion start checks camera and storage permissions first and requests them when they are
 * missing.
 */
package com.ralvaza.hpazo.auia.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import com.ralvaza.hpazo.auia.R
import com.doris.media.picker.model.MediaPickerParameter
import com.doris.media.picker.result.MediaPickerResult
import com.doris.media.picker.result.contract.MediaPickerContract
import com.ralvaza.hpazo.auia.base.BaseActivity
import com.ralvaza.hpazo.auia.adapter.TextBannerAdapter
import com.ralvaza.hpazo.auia.binding.CameraBinding
import com.ralvaza.hpazo.auia.model.IdPhotoModel
import com.ralvaza.hpazo.auia.h.ImageUtils
import com.ralvaza.hpazo.auia.h.PermissionHelper
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.zero.magicshow.core.camera.FaceDetectListener
import com.zero.magicshow.core.camera.FocusCallback
import com.zero.magicshow.core.camera.TakePhotoListener
import com.zero.magicshow.core.widget.MagicCameraView2
import com.hjq.permissions.XXPermissions
import org.jetbrains.anko.startActivity

@SuppressLint("All")
class PhotographActivity : BaseActivity(), TakePhotoListener, FaceDetectListener {

    private lateinit var mBinding: CameraBinding
    private lateinit var mCameraView2: MagicCameraView2
    private lateinit var mIdPhotoModel: IdPhotoModel
    private lateinit var mLightBtn: QMUIAlphaImageButton

    override fun getContentView(): View {
        mBinding = CameraBinding.inflate(LayoutInflater.from(context))
        return mBinding.root
    }

    override fun onTakePhoto(bitmap: Bitmap) {
        // Scale factor from on-screen pixels to bitmap pixels, based on width; e.g. a 1080 px wide
        // bitmap under a 540 px wide top bar gives ratio 2.
        val ratio = bitmap.width.toFloat() / mBinding.topBar.width

        // 按比例裁掉顶部栏和下方操作区，只保留取景区域
        val y = (mBinding.topBar.height * ratio).toInt()
        // The kept band runs from the bottom of the top bar to the top of contentLayout; with
        // ratio 2, a 100 px bar and contentLayout at y 900, the crop starts at 200 and is 1600
        // tall. Bitmap.createBitmap throws IllegalArgumentException if y plus height exceeds the
        // bitmap height.
        val height = ((mBinding.contentLayout.y - mBinding.topBar.height) * ratio).toInt()
        val newBitmap = Bitmap.createBitmap(bitmap, 0, y, bitmap.width, height, null, true)
        val path = ImageUtils.savePng(context, newBitmap)

        // View changes and starting the next screen go through runOnUiThread, which runs at once
        // on the main thread and posts otherwise; the flash button is put back to unselected with
        // the same image init gives it.
        runOnUiThread {
            mLightBtn.isSelected = false
            mLightBtn.setImageResource(2131558608)
            SuccessActivity.startWithModel(context, path, mIdPhotoModel)
        }
    }

    /**
     * A value of 1 means no face; it blocks capture in photographBtnClick.
     */
    private var faceState = 1

    override fun onFaceDetect(faceDetected: Boolean, state: Int) {
        // Without a face the state reported by the engine is ignored and 1 is stored.
        faceState = if (!faceDetected) {
            1
        } else {
            state
        }
    }

    override fun init() {

        val model = intent.getParcelableExtra<IdPhotoModel>("IdPhotoModel")
        // Without a model the screen closes, and the return keeps the lateinit fields below from
        // being read.
        if (model == null) {
            finish()
            return
        }
        mIdPhotoModel = model

        mBinding.topBar.setTitle(
            "" + model.title
        ).setTextColor(ContextCompat.getColor(context, R.color.white))
        mBinding.topBar.addLeftImageButton(
            2131558574,
            R.id.top_bar_left_back
        ).setOnClickListener { finish() }

        mLightBtn = mBinding.topBar.addRightImageButton(
            2131558608,
            2131231776
        )

        mLightBtn.setOnClickListener(View.OnClickListener {
            // The selected state follows the boolean returned by setFlashOn, not the requested
            // value.
            mLightBtn.isSelected = mCameraView2.cameraEngine2.setFlashOn(!mLightBtn.isSelected)
            if (mLightBtn.isSelected) {
                mLightBtn.setImageResource(2131558609)
            } else {
                mLightBtn.setImageResource(2131558608)
            }
        })

        val content = arrayListOf(
            "请正对对镜头露出双耳", "后置摄像头效果更佳",
            "", "需将人像完整置于虚线内", ""
        )
        mBinding.banner
            .addBannerLifecycleObserver(this).setAdapter(TextBannerAdapter(content))

        // Creating the camera view in a post defers it until frameLayout has been laid out;
        // removeAllViews keeps a single preview in the container. Handlers that use mCameraView2
        // rely on this runnable having run first.
        mBinding.frameLayout.post {
            mBinding.frameLayout.removeAllViews()
            // 初始化相机
            mCameraView2 = MagicCameraView2(this@PhotographActivity)
            mCameraView2.apply {
                setZOrderOnTop(false)
                setRatio(16f / 9f)//预览比例
                // The preview starts on the front camera at a 16:9 ratio.
                setIsBackCamera(false)
                setTakePhotoListener(this@PhotographActivity)//监听拍照
                cameraEngine2.setFaceDetectListener(this@PhotographActivity)
                mBinding.frameLayout.addView(this)
            }
        }

        // 按下时在触点处对焦
        mBinding.focusView.setOnTouchListener { _: View, event: MotionEvent ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                mBinding.focusView.showFocus(event.x, event.y)
                mCameraView2.cameraEngine2.focusAt(event.getX(), event.getY(), object : FocusCallback {
                    override fun onFocusFinished() {
                        mBinding.focusView.focusSuccess()
                    }
                })
            }
            // Returning true consumes every touch, not just ACTION_DOWN.
            true
        }

        mPickerMedia =
            registerForActivityResult(MediaPickerContract(),
                ActivityResultCallback<MediaPickerResult> { result ->
                    if (result.isPicker) {
                        // A picked image skips the camera and the face check, and only the first
                        // path is used.
                        SuccessActivity.startWithModel(
                            context,
                            result.firstPath,
                            mIdPhotoModel
                        )
                    }
                })

        loadBanner(mBinding.container)
    }

    private lateinit var mPickerMedia: ActivityResultLauncher<MediaPickerParameter>

    /**
     * Buttons are matched by view identity: switchButton opens the media picker, flashButton
     * switches camera, captureButton takes the photo.
     */
    fun photographBtnClick(v: View) {
        if (v == mBinding.switchButton) {
            mPickerMedia.launch(MediaPickerParameter())
        } else if (v == mBinding.flashButton) {
            // Flash is turned off through the button's own click handler before switching, so the
            // button state and the engine stay in step.
            if (mLightBtn.isSelected) {
                mLightBtn.performClick()
            }
            mCameraView2.switchCamera()
        } else if (v == mBinding.captureButton) {
            if (faceState == 1) {
                Toast.makeText(this, "未检测到人脸，请保持正脸看向镜头", Toast.LENGTH_SHORT).show()
                return
            }
            mCameraView2.cameraEngine2.takePicture()
        }
    }

    fun isTitleBarHidden(): Boolean {
        return false
    }

    companion object {

        /**
         * A null model is passed through as is; PhotographActivity then finishes in init.
         */
        fun start(context: Context, model: IdPhotoModel?) {
            if (hasCameraPermissions(context)) {
                context.startActivity<PhotographActivity>("IdPhotoModel" to model)
                return
            }
            // The cast requires an Activity context, otherwise it throws ClassCastException. Only
            // CAMERA and MANAGE_EXTERNAL_STORAGE are requested here.
            PermissionHelper.requestPermissions(
                context as Activity,
                PermissionCallback(context, model),
                Manifest.permission.CAMERA,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE
            )
        }

        /**
         * True when CAMERA is granted plus either MANAGE_EXTERNAL_STORAGE or
         * WRITE_EXTERNAL_STORAGE.
         */
        private fun hasCameraPermissions(context: Context): Boolean {
            return XXPermissions.isGranted(
                context,
                Manifest.permission.CAMERA
            ) && (XXPermissions.isGranted(
                context,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE
            ) || XXPermissions.isGranted(
                context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ))
        }


        private class PermissionCallback(
            private val context: Context,
            private val model: IdPhotoModel?
        ) : PermissionHelper.PermissionCallback {
            /**
             * Launches exactly as the already-granted path in start does.
             */
            override fun onGranted() {
                context.startActivity<PhotographActivity>("IdPhotoModel" to model)
            }
        }
    }
}
