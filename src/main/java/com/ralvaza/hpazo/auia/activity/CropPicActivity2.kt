/*
 * Lets the user frame a photo for a chosen ID photo size and export it at that size's exact pixels
 * and DPI. The photo arrives through the intent and can be replaced through a media picker. A size
 * is picked from a category grid and size list, or returned from the search screen; either path
 * stores it in mSize and calls layoutCropLabels. That method places the dimension labels around a
 * frame with the size's aspect ratio, and after the next layout setupCropScale pads the PhotoView
 * to that frame and sets its zoom limits. Saving crops the source file on a worker thread using
 * the PhotoView matrix, then compresses, resizes, center-crops and writes a JPEG with DPI before
 * opening SavePhotoActivity.
 */
package com.ralvaza.hpazo.auia.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.doris.media.picker.model.MediaModel
import com.doris.media.picker.model.MediaPickerParameter
import com.doris.media.picker.result.contract.MediaPickerContract
import com.doris.media.picker.utils.MediaUtils
import com.ralvaza.hpazo.auia.App
import com.ralvaza.hpazo.auia.base.BaseActivity
import com.ralvaza.hpazo.auia.adapter.IdPhotoSizeAdapter
import com.ralvaza.hpazo.auia.adapter.TextSelectAdapter
import com.ralvaza.hpazo.auia.binding.PhotoPreviewBinding
import com.ralvaza.hpazo.auia.event.EventMessage
import com.ralvaza.hpazo.auia.h.FileUtils
import com.ralvaza.hpazo.auia.h.ImageUtils
import com.ralvaza.hpazo.auia.h.IdPhotoRepository
import com.ralvaza.hpazo.auia.model.IdPhotoModel
import com.ralvaza.hpazo.auia.model.PhotoEntity
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.default
import id.zelory.compressor.constraint.resolution
import id.zelory.compressor.constraint.size
import java.io.File
import kotlin.concurrent.thread
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

@SuppressLint("")
class CropPicActivity2 : BaseActivity() {
    private lateinit var mBinding: PhotoPreviewBinding

    /**
     * Source photo whose width and height bound the crop in cropToTempFile; init finishes the
     * activity when the extra is missing, so later code can assume it is set.
     */
    private lateinit var mImg: MediaModel

    /**
     * Chosen ID size; it stays uninitialized until the user picks one, which is why callers check
     * isInitialized before saving or rescaling.
     */
    private lateinit var mSize: IdPhotoModel

    private lateinit var mTypeAdapter: TextSelectAdapter
    private lateinit var mSizeAdapter: IdPhotoSizeAdapter

    /**
     * Remembered choice as (category position, size position); -1 means no size is highlighted and
     * -2 means the size's position must be looked up in the list loadSize is about to load.
     */
    private val selection = arrayOf(1, -1)

    private lateinit var pickerMedia: ActivityResultLauncher<MediaPickerParameter>

    private lateinit var mTurnSearch: ActivityResultLauncher<Intent>

    /**
     * PhotoView size captured after the first layout pass in init; layoutCropLabels reads it, so
     * it must not run before that post has executed.
     */
    private lateinit var mImgViewSize: Size

    /**
     * 选择尺寸后，更新裁剪框标注并显示
     */
    private fun layoutCropLabels() {
        mBinding.imageView.visibility = View.GONE
        mBinding.photoView.visibility = View.VISIBLE
        mBinding.panelLayout.visibility = View.VISIBLE
        mBinding.subtitleText.text = "${mSize.electronicWidth}${""
        }"
        mBinding.infoText.text = "${mSize.electronicWidth}${""
        }"
        mBinding.leftLabel.text = "${mSize.electronicHeight}${""
        }"
        mBinding.rightLabel.text = "${mSize.electronicHeight}${""
        }"
        // sideMargin keeps the labels off the view edges, and margin is the larger gap kept under
        // the bottom label.
        val sideMargin = QMUIDisplayHelper.dp2px(context, 40)
        val margin = QMUIDisplayHelper.dp2px(context, 45)
        // Pixels per unit along each axis if the size were stretched over the whole view; the
        // smaller value marks the limiting axis. Example: a 1000x1000 view and a 300x400 size give
        // scaleW 3.33 and scaleH 2.5, so the else branch runs with imageW 750 and extraSpace 125
        // plus sideMargin on each side.
        val scaleW = mImgViewSize.width / mSize.electronicWidth.toFloat()
        val scaleH = mImgViewSize.height / mSize.electronicHeight.toFloat()
        val paramLeft = mBinding.leftLabel.layoutParams as ConstraintLayout.LayoutParams
        val paramTop = mBinding.subtitleText.layoutParams as ConstraintLayout.LayoutParams
        val paramRight = mBinding.rightLabel.layoutParams as ConstraintLayout.LayoutParams
        val paramBottom =
            mBinding.infoText.layoutParams as ConstraintLayout.LayoutParams
        // Width is the limiting axis, so the leftover height is split above and below the frame
        // while the side labels keep only sideMargin.
        if (scaleW < scaleH) {
            val imageH = (scaleW * mSize.electronicHeight).toInt()
            val extraSpace = (mImgViewSize.height - imageH) / 2
            paramLeft.setMargins(sideMargin, 0, 0, 0)
            paramTop.setMargins(0, extraSpace + sideMargin, 0, 0)
            paramRight.setMargins(0, 0, sideMargin, 0)
            paramBottom.setMargins(0, 0, 0, extraSpace + margin)
        } else {
            val imageW = (scaleH * mSize.electronicWidth).toInt()
            val extraSpace = (mImgViewSize.width - imageW) / 2 + sideMargin
            paramLeft.setMargins(extraSpace, 0, 0, 0)
            paramTop.setMargins(0, sideMargin, 0, 0)
            paramRight.setMargins(0, 0, extraSpace, 0)
            paramBottom.setMargins(0, 0, 0, margin)
        }

        // The params are assigned back so the views relayout with the new margins.
        mBinding.leftLabel.layoutParams = paramLeft
        mBinding.subtitleText.layoutParams = paramTop
        mBinding.rightLabel.layoutParams = paramRight
        mBinding.infoText.layoutParams = paramBottom

        // Posted so the labels are measured with their new margins before setupCropScale reads
        // their sizes.
        mBinding.panelLayout.post { setupCropScale() }
    }

    /**
     * 控制照片缩放
     */
    private fun setupCropScale() {
        // Each padding equals the label's size plus its margin, so the PhotoView content area
        // matches the frame between the labels; the bottom padding is reduced by 5dp.
        val paddingLeft = mBinding.leftLabel.width + ((mBinding.leftLabel.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0)
        val paddingTop = mBinding.subtitleText.height + ((mBinding.subtitleText.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)
        val paddingRight = mBinding.rightLabel.width + ((mBinding.rightLabel.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0)
        val paddingBottom = mBinding.infoText.height + ((mBinding.infoText.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0) - QMUIDisplayHelper.dp2px(context, 5)

        mBinding.photoView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)

        val contentWidth = mBinding.photoView.width - mBinding.photoView.paddingLeft - mBinding.photoView.paddingRight
        val contentHeight = mBinding.photoView.height - mBinding.photoView.paddingTop - mBinding.photoView.paddingBottom

        // 照片在载入时适配到当时的区域（再选的照片适配到裁剪框），按实际显示的大小算出铺满裁剪框的最小缩放
        val rect = mBinding.photoView.displayRect
        // displayRect is the photo's on-screen size at the current scale, so the larger ratio
        // times that scale is the zoom at which the photo covers the content area in both
        // directions. Example: content 800x600 and a 1000x500 photo at scale 1 give max(0.8, 1.2)
        // = 1.2.
        val minScale = max(contentWidth / rect.width(), contentHeight / rect.height()) * mBinding.photoView.scale
        // The middle level is half of minScale + 5; for minScale 1.2 the levels are 1.2, 3.1 and
        // 6.2.
        val maxScale = minScale + 5f
        mBinding.photoView.setScaleLevels(minScale, maxScale / 2, maxScale)
        // Animates straight to the minimum so the frame is filled as soon as the size is applied.
        mBinding.photoView.setScale(minScale, true)
    }

    /**
     *
     * 按当前缩放与位置裁剪原图，返回存储路径
     */
    private fun cropToTempFile(): String {
        try {
            // 计算容器内可见区域的大小(去除padding)
            val viewWidth = mBinding.photoView.width - mBinding.photoView.paddingStart - mBinding.photoView.paddingEnd
            val viewHeight = mBinding.photoView.height - mBinding.photoView.paddingTop - mBinding.photoView.paddingBottom

            // 获取最小缩放值(保持正常缩放比例，防止过度缩)
            val minZoom = mBinding.photoView.minimumScale / mBinding.photoView.scale

            // 计算视图到原图的缩放比例
            val cropSize = min(mImg.width / viewWidth.toFloat(), mImg.height / viewHeight.toFloat()) * minZoom
            // cropSize is source pixels per content pixel. At minimumScale the photo just covers
            // the frame along one axis, which the smaller of the two ratios gives, and minZoom
            // scales that down for the current zoom. Example: a 3000x4000 photo, an 600x800 frame
            // and 2x zoom give min(5, 5) * 0.5 = 2.5, so the crop is 1500x2000.
            var finalWidth = (viewWidth * cropSize).toInt()
            var finalHeight = (viewHeight * cropSize).toInt()
            val matrixValues = FloatArray(9)
            val matrix = Matrix()
            mBinding.photoView.getDisplayMatrix(matrix)
            matrix.getValues(matrixValues)

            // The matrix translation is the photo's offset in view pixels; negated and multiplied
            // by cropSize it becomes the crop origin in the source. Example: MTRANS_X of -300 with
            // cropSize 2.5 gives left 750.
            val left = -(matrixValues[Matrix.MTRANS_X] * cropSize).toInt()
            val top = -(matrixValues[Matrix.MTRANS_Y] * cropSize).toInt()

            // 确保裁剪范围不超出原图边界
            var adjustedLeft = left
            var adjustedTop = top

            // Moves the origin back one pixel at a time until the crop fits inside the image
            // width, and shrinks the width only once the origin reaches 0; the height loop below
            // works the same way.
            while (adjustedLeft + finalWidth > mImg.width) {
                if (adjustedLeft > 0) {
                    adjustedLeft--
                } else {
                    // 如果调整后仍然超出边界，减小宽度
                    finalWidth -= 1
                }
            }

            while (adjustedTop + finalHeight > mImg.height) {
                if (adjustedTop > 0) {
                    adjustedTop--
                } else {
                    // 如果调整后仍然超出边界，减小高度
                    finalHeight -= 1
                }
            }
            // The full-resolution file is decoded again, so coordinates are in mImg's pixel space.
            // Any decode, bounds or write exception goes to the catch, and the method then returns
            // an empty string, which save() treats as failure.
            val bitmap =
                Bitmap.createBitmap(
                    BitmapFactory.decodeFile(mImg.path),
                    adjustedLeft,
                    adjustedTop,
                    finalWidth,
                    finalHeight,
                    null,
                    true
                )
            // The returned cache path is what save() passes on to controlSize.
            return ImageUtils.saveJpgToDir(
                context,
                bitmap,
                App.getContext().cacheTempPath
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return ""
    }

    /**
     * 照片压缩
     */
    private fun controlSize(path: String) {
        // 压缩或写入失败时关闭加载框并提示，与裁剪失败相同
        val onFail = CoroutineExceptionHandler { _, ex ->
            ex.printStackTrace()
            dismissDialogs()
            showFailTip(mBinding.topBar, "")
        }
        // lifecycleScope runs the block on the main thread and cancels it when the activity is
        // destroyed; only Compressor.compress suspends, so the decoding and scaling below run on
        // the main thread.
        lifecycleScope.launch(onFail) {
            // Asks for the target dimensions and a file limit of cropMaxSize kilobytes; the result
            // can still differ from the exact pixel size, which the code below handles.
            val compressedImageFile = Compressor.compress(context, File(path)) {
                default(mSize.electronicWidth, mSize.electronicHeight)
                resolution(mSize.electronicWidth, mSize.electronicHeight)
                size(mSize.cropMaxSize * 1024L)
            }
            var bitmap = BitmapFactory.decodeFile(compressedImageFile.absolutePath)
            val imageSize = MediaUtils.getImageSize(compressedImageFile.absolutePath)
            // Uses the compressed file's reported dimensions; the bitmap is rescaled only when
            // they differ from the target.
            if (imageSize.width != mSize.electronicWidth ||
                imageSize.height != mSize.electronicHeight
            ) {
                val scaleW = mSize.electronicWidth.toFloat() / bitmap.width.toFloat()
                val scaleH = mSize.electronicHeight.toFloat() / bitmap.height.toFloat()
                // The larger ratio makes both sides at least the target, so the centered crop
                // below fits. Example: a 300x400 bitmap and a 295x413 target give ratios 0.983 and
                // 1.0325; scaling by 1.0325 yields about 310x413, cropped from x offset 7.
                val scale = max(scaleW, scaleH)
                val matrix = Matrix()
                matrix.setScale(scale, scale)
                bitmap =
                    Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                if (bitmap.width != mSize.electronicWidth ||
                    bitmap.height != mSize.electronicHeight
                ) {
                    bitmap =
                        Bitmap.createBitmap(
                            bitmap,
                            (bitmap.width - mSize.electronicWidth) / 2,
                            (bitmap.height - mSize.electronicHeight) / 2,
                            mSize.electronicWidth,
                            mSize.electronicHeight
                        )
                }
            }
            // The final JPEG gets a fresh name in cacheTempPath with cropDpi written into it, and
            // SavePhotoActivity receives this path.
            val file = App.getContext().cacheTempPath + "/" + ImageUtils.generateJpgName()
            ImageUtils.setJpegDpi(context, bitmap, mSize.cropDpi, file)
            // 删除 Compressor 临时文件
            FileUtils.deleteFile(compressedImageFile.absolutePath)
            dismissDialogs()
            SavePhotoActivity.launch(context, file, PhotoEntity.TYPE_CROP)
        }
    }

    /**
     * 裁剪
     */
    private fun save() {
        // The progress dialog stays up until controlSize finishes or fails; both failure paths
        // dismiss it.
        showProgressWithMessage("")
        Thread {
            // Cropping decodes the full image, so it runs on a plain thread; the result goes back
            // to the UI thread because controlSize and the dialogs touch views.
            val path = cropToTempFile()
            runOnUiThread {
                if (path.isNotEmpty()) {
                    controlSize(path)
                } else {
                    dismissDialogs()
                    showFailTip(mBinding.topBar, "")
                }
            }
        }.start()
    }

    override fun getContentView(): View {
        mBinding = PhotoPreviewBinding.inflate(LayoutInflater.from(context))
        return mBinding.root
    }

    /**
     * Closes this screen when an EventMessage with code 10000 arrives; delivery is on the main
     * thread and depends on the registerEventBus call in init.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doEvent(event: EventMessage) {
        if (event.code == 10000) {
            finish()
        }
    }

    override fun init() {
        // The MediaModel travels under the key "IdPhotoModel", matching start(); without it the
        // activity closes before any listener is set.
        intent.getParcelableExtra<MediaModel>("IdPhotoModel")?.let { mImg = it }
        if (this::mImg.isInitialized.not()) {
            finish()
            return
        }
        registerEventBus()
        mBinding.topBar.addLeftBackImageButton().setOnClickListener { finish() }
        mBinding.saveButton.setOnClickListener {
            // Saving needs a size; without one a warning is shown instead.
            if (this::mSize.isInitialized) {
                save()
            } else {
                showWarningTip(mBinding.topBar, "")
            }
        }
        loadBanner(mBinding.frameLayout)

        // Both views get the photo: imageView is shown until a size is chosen and photoView
        // afterwards, because layoutCropLabels swaps their visibility.
        Glide.with(context).load(mImg.path).into(mBinding.photoView)
        Glide.with(context).load(mImg.path).into(mBinding.imageView)
        mBinding.titleText.text = "${""
        }${mImg.width}x${mImg.height}${""
        }"

        /**
         * 选择图片后刷新图片
         */
        pickerMedia =
            registerForActivityResult(MediaPickerContract()) { result ->
                if (result.isPicker) {
                    // The picked photo replaces mImg, so later crops use its path and dimensions.
                    mImg = result.first
                    // 已选尺寸时，新照片显示后同样铺满裁剪框
                    Glide.with(context).load(mImg.path).into(object : DrawableImageViewTarget(mBinding.photoView) {
                        // Runs after Glide sets the new drawable, so displayRect reflects the new
                        // photo when setupCropScale recomputes the limits; this step is skipped
                        // until a size exists.
                        override fun setResource(resource: Drawable?) {
                            super.setResource(resource)
                            if (resource != null && this@CropPicActivity2::mSize.isInitialized) setupCropScale()
                        }
                    })
                    Glide.with(context).load(mImg.path).into(mBinding.imageView)
                    mBinding.titleText.text = "${""
                    }${mImg.width}${""
                    }${mImg.height}${""
                    }"
                }
            }
        mBinding.reselectButton.setOnClickListener {
            pickerMedia.launch(MediaPickerParameter())
        }

        /**
         * 界面返回
         */
        mTurnSearch =
            registerForActivityResult(StartActivityForResult()) { activityResult ->
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    // The search screen returns the chosen size, which is applied like a list
                    // click.
                    val data = activityResult.data?.getParcelableExtra<IdPhotoModel>("IdPhotoModel")
                    if (data != null) {
                        mSize = data
                        layoutCropLabels()
                        // Finds the returned size's category. When setSelectedPosition returns
                        // true, the size list is reloaded and -2 defers finding the size's
                        // position to loadSize; otherwise the current list is searched directly.
                        selection[0] = mTypeAdapter.getItemPosition(mSize.typeName)
                        if (mTypeAdapter.setSelectedPosition(selection[0])) {
                            selection[1] = -2
                            loadSize()
                        } else {
                            selection[1] = mSizeAdapter.getItemPosition(mSize)
                            mBinding.thumbnailList.scrollToPosition(selection[1])
                            mSizeAdapter.setSelectedPosition(selection[1])
                        }
                    }
                }
            }

        /**
         * 转到搜索界面
         */
        mBinding.hintText.setOnClickListener {
            mTurnSearch.launch(SearchResultActivity.createIntent(context))
        }

        /**
         * ID照片分类列表
         */
        mTypeAdapter = TextSelectAdapter()
        // A category click reloads sizes only when setSelectedPosition returns true.
        mTypeAdapter.setOnItemClickListener { _, _, position ->
            if (mTypeAdapter.setSelectedPosition(position)) loadSize()
        }
        // Change animations are disabled so that selection updates redraw items without the change
        // cross-fade; the size list below does the same.
        mBinding.pageList.layoutManager = GridLayoutManager(context, 5)
        (mBinding.pageList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        mBinding.pageList.adapter = mTypeAdapter

        /**
         * ID照片分类下的尺寸列表
         */
        mSizeAdapter = IdPhotoSizeAdapter()
        mSizeAdapter.setOnItemClickListener { _, _, position ->
            if (mSizeAdapter.setSelectedPosition(position)) {
                // A size click becomes the new mSize and records both positions so the highlight
                // can be restored when the user returns to this category.
                mSize = mSizeAdapter.getItem(position)
                layoutCropLabels()
                selection[0] = mTypeAdapter.selectedPosition
                selection[1] = position
                mBinding.saveButton.isEnabled = true
            }
        }
        mBinding.thumbnailList.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        (mBinding.thumbnailList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        mBinding.thumbnailList.adapter = mSizeAdapter
        // First load, for whatever category the type adapter currently has selected.
        loadSize()
        // Posted so the recorded size comes from the measured layout rather than zero.
        mBinding.photoView.post {
            mImgViewSize =
                Size(mBinding.photoView.width, mBinding.photoView.height)
        }
    }

    private fun loadSize() {
        // Sizes for the selected category are fetched on a worker thread and applied on the UI
        // thread.
        thread {
            val list = IdPhotoRepository.getSizes(mTypeAdapter.selectedItem)
            runOnUiThread {
                mSizeAdapter.setNewData(list)
                if (mSizeAdapter.itemCount > 0) {
                    mBinding.thumbnailList.scrollToPosition(0)
                    // Highlights the remembered size only when the list shown belongs to the
                    // remembered category, resolving the -2 marker from mSize first; any other
                    // category shows no selection.
                    if (mTypeAdapter.selectedPosition == selection[0]) {
                        if (selection[1] == -2) {
                            selection[1] = mSizeAdapter.getItemPosition(mSize)
                            mBinding.thumbnailList.scrollToPosition(selection[1])
                            mSizeAdapter.setSelectedPosition(selection[1])
                        } else {
                            mSizeAdapter.setSelectedPosition(selection[1])
                        }
                    } else {
                        mSizeAdapter.setSelectedPosition(-1)
                    }
                }
            }
        }
    }

    /**
     * 删除临时存储文件
     */
    override fun onDestroy() {
        // Removes the compressor folder under the app's cachePath before the activity is torn
        // down.
        FileUtils.deleteDir(App.getContext().cachePath + "/compressor")
        super.onDestroy()
    }

    companion object {
        fun start(
            context: Context,
            model: MediaModel
        ) {
            // Passes the photo under the key that init reads.
            context.startActivity<CropPicActivity2>("IdPhotoModel" to model)
        }
    }
}
