/*
 * Shows a finished ID photo on its chosen solid, gradient or custom background and lets the user
 * pick up to three outputs: a framed ID photo, an electronic layout image and a 1.2x enlarged
 * copy. On save, a worker thread decodes the source file, renders each output, writes files to the
 * cache or image directory, and records PhotoEntity rows. Non-VIP results get a watermark bitmap
 * merged in. savedPaths is filled by savePhotoEntities and CompressCallback and then read by
 * saveIdPhoto, so any compression must finish before that read. The screen ends by dismissing the
 * progress dialog, posting EventMessage(10000) and finishing.
 */
package com.ralvaza.hpazo.auia.activity

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import com.bumptech.glide.Glide
import com.doris.media.picker.utils.MediaUtils
import com.ralvaza.hpazo.auia.App
import com.ralvaza.hpazo.auia.R
import com.ralvaza.hpazo.auia.base.BaseActivity
import com.ralvaza.hpazo.auia.binding.SettingsBinding
import com.ralvaza.hpazo.auia.event.EventMessage
import com.ralvaza.hpazo.auia.util.UserManager
import com.ralvaza.hpazo.auia.h.FileUtils
import com.ralvaza.hpazo.auia.h.ImageUtils
import com.ralvaza.hpazo.auia.h.TimeUtils
import com.ralvaza.hpazo.auia.h.ColorListProvider
import com.ralvaza.hpazo.auia.loginAndVip.model.UserEvent
import com.ralvaza.hpazo.auia.model.ColorModel
import com.ralvaza.hpazo.auia.model.IdPhotoModel
import com.ralvaza.hpazo.auia.model.PhotoEntity
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener
import java.io.File
import java.util.concurrent.CountDownLatch
import kotlin.concurrent.thread
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

/**
 * Both init and the click handlers assume the intent extras written by start are present; the
 * model is read with a non-null assertion and throws if it is missing.
 */
@SuppressLint("")
class SaveIdPhotoActivity : BaseActivity(), View.OnClickListener {

    /**
     * Set only when colorType is 0. Together with hasCustomSize, it decides in saveIdPhoto whether
     * the selected color is rendered at all.
     */
    private var isDefaultColorType: Boolean = false
    private var hasCustomSize = false

    private lateinit var mBinding: SettingsBinding

    private var path = ""
    private lateinit var idModel: IdPhotoModel
    /**
     * Indexes the color list chosen by colorType; a value outside that list throws in init. Both
     * this and colorType are copied into every saved PhotoEntity.
     */
    private var colorIndex: Int = 0
    private var colorType: Int = 0
    private lateinit var selectedColorModel: ColorModel

    /**
     * The three flags start true to match checked boxes and are flipped by onClick; saveIdPhoto
     * reads them on its worker thread.
     */
    private var isOption1Checked = true // 证件照
    private var isOption2Checked = true // 电子图
    private var isOption3Checked = true // 放大的证件照

    companion object {
        /**
         * The extra keys must match the ones init reads back: "IdPhotoModel", "path",
         * "color_index" and "colorType".
         */
        fun start(context: Context, idModel: IdPhotoModel, path: String, colorIndex: Int, colorType: Int) {
            context.startActivity<SaveIdPhotoActivity>("IdPhotoModel" to idModel, "path" to path, "color_index" to colorIndex, "colorType" to colorType)
        }
    }

    override fun getContentView(): View {
        mBinding = SettingsBinding.inflate(LayoutInflater.from(context))
        return mBinding.root
    }

    /**
     * Runs on the main thread when a UserEvent arrives and applies the same hiding as the VIP
     * branch of init, so a user status change updates an open screen. init registers this
     * subscriber.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doEventMessage(event: UserEvent) {
        mBinding.imageFive.setVisibility(View.GONE)
        mBinding.typeView.setHideSy(true)
    }


    override fun init() {
        registerEventBus()
        mBinding.topBar.addLeftBackImageButton().setOnClickListener {
            finish()
        }
        mBinding.topBar.setTitle("");

        idModel = intent.getParcelableExtra<IdPhotoModel>("IdPhotoModel")!!
        path = intent.getStringExtra("path").toString()
        colorIndex = intent.getIntExtra("color_index", 0)
        colorType = intent.getIntExtra("colorType", 0)
        // Deferred with post so the frame already has its layout params and height. The width then
        // follows the print aspect ratio: a height of 700 with a 25x35 print size gives 700*25/35
        // = 500.
        mBinding.contentFrame.post {
            mBinding.contentFrame.layoutParams =
                mBinding.contentFrame.layoutParams.apply {
                    width = (height * idModel.printingWidth / idModel.printingHeight)
                }
        }

        // VIP users get imageFive hidden and typeView told to hide its overlay; everyone else sees
        // both.
        if (UserManager.getInstance().isVip()) {
            mBinding.imageFive.setVisibility(View.GONE)
            mBinding.typeView.setHideSy(true)
        } else {
            mBinding.imageFive.setVisibility(View.VISIBLE)
            mBinding.typeView.setHideSy(false)
        }

        mBinding.titleText.text =
            StringBuilder().append(idModel.title).append("/").append(idModel.electronicWidth).append("x")
                .append(idModel.electronicHeight).append("").append(idModel.printingWidth).append("x")
                .append(idModel.printingHeight).append("mm").toString()

        mBinding.contentFrame.post {
            mBinding.contentFrame.layoutParams =
                mBinding.contentFrame.layoutParams.apply {
                    width = (height * idModel.printingWidth / idModel.printingHeight)
                }
        }
        Glide.with(context).load(path).into(mBinding.imageFour)
        // colorType 0 selects solid colors, 1 selects gradient colors and any other value selects
        // custom colors.
        val colorList = when(colorType){
            0 ->{
                isDefaultColorType = true
                ColorListProvider.solidColors
            }
            1 -> ColorListProvider.getGradientColors(context)
            else -> ColorListProvider.customColors
        }

        selectedColorModel = colorList[colorIndex]
        // A model with more than one color is a gradient and is drawn from its drawable resource.
        // A model with one color uses that color directly.
        if(colorList[colorIndex].colorAry.size > 1){
            mBinding.contentFrame.setBackgroundResource(colorList[colorIndex].resId)
        }else{
            mBinding.contentFrame.setBackgroundColor(colorList[colorIndex].colorAry[0])
        }

        // Decoding runs off the main thread because a full-size file can be slow to read. The
        // bitmap is handed back to typeView on the UI thread, since views may only be touched
        // there.
        mBinding.typeView.post {
            thread {
                val bitmap = BitmapFactory.decodeFile(path)
                runOnUiThread {
                    mBinding.typeView.setBitmapAndColor(bitmap, idModel, colorList[colorIndex].colorAry)
                }
            }
        }

        mBinding.backButton.setOnClickListener(this)
        mBinding.shareButton.setOnClickListener(this)
        mBinding.imageOne.setOnClickListener(this)
        mBinding.imageTwo.setOnClickListener(this)
        mBinding.imageThree.setOnClickListener(this)


        loadBanner(mBinding.frameLayout)
    }

    override fun onClick(view: View?) {

        // The save button needs at least one output checked (or hasCustomSize) before it starts
        // saveIdPhoto; otherwise it only shows a toast.
        if (view == mBinding.backButton) {

            if (!isOption1Checked && !isOption2Checked && !isOption3Checked && !hasCustomSize) {
                Toast.makeText(this, "至少选中一项", Toast.LENGTH_SHORT).show()
            } else {
                saveIdPhoto()
            }
        } else if (view == mBinding.shareButton) {
            EventBus.getDefault().post(EventMessage(10000))
            finish()
        } else if (view == mBinding.imageOne) {
            isOption1Checked = !isOption1Checked
            if (isOption1Checked) {
                mBinding.imageOne.setImageResource(R.mipmap.checkbox_checked)
            } else {
                mBinding.imageOne.setImageResource(R.mipmap.checkbox_unchecked)
            }
        } else if (view == mBinding.imageTwo) {
            isOption2Checked = !isOption2Checked
            if (isOption2Checked) {
                mBinding.imageTwo.setImageResource(R.mipmap.checkbox_checked)
            } else {
                mBinding.imageTwo.setImageResource(R.mipmap.checkbox_unchecked)
            }
        } else if (view == mBinding.imageThree) {
            isOption3Checked = !isOption3Checked
            if (isOption3Checked) {
                mBinding.imageThree.setImageResource(R.mipmap.checkbox_checked)
            } else {
                mBinding.imageThree.setImageResource(R.mipmap.checkbox_unchecked)
            }
        }
    }


    /**
     * Used for both the enlarged bitmap and the pixel size recorded for it: a 295x413 photo
     * becomes 354x495, because 295*1.2=354 and 413*1.2=495.6, truncated to 495.
     */
    private val scaleFactor = 1.2f
    /**
     * The progress dialog opened here is closed only in the final runOnUiThread block, after every
     * selected output has been written.
     */
    private fun saveIdPhoto() {
        showProgress()
         thread {
            //原图
            val photoBitmap= BitmapFactory.decodeFile(path)

            // 会员保存的图片不加水印
            val removeColors = UserManager.getInstance().isVip()

            // Holds at most one model. It stays empty when hasCustomSize and isDefaultColorType
            // are both true; then no electronic image is made and finalImagePaths stays empty.
            val selectedColorModels = arrayListOf<ColorModel>()


            if (hasCustomSize && isDefaultColorType) {
                // 此时不添加所选颜色
            } else {
                selectedColorModels.add(0, selectedColorModel)
            }

            val finalImagePaths = arrayListOf<String>()

            //处理每个颜色模型，生成图片路径
            selectedColorModels.forEach {
                val colorAry = it.colorAry
                //生成电子图
                if (isOption2Checked) {

                    // Two layouts are composed, with the boolean flag true and false. Both are
                    // recorded in PhotoEntity, but only one is copied to the gallery: the true
                    // variant for VIP users and the false variant otherwise.
                    val cachePath = App.getContext().getCachePath()
                    val cutCacheImagePath =
                        ImageUtils.composeIdPhotoLayout(
                            photoBitmap,
                            idModel,
                            colorAry,
                            true,
                            cachePath
                        )
                    val cutPutImagePath =
                        ImageUtils.composeIdPhotoLayout(
                            photoBitmap,
                            idModel,
                            colorAry,
                            false,
                            cachePath
                        )

                    val imgPath = App.getContext().getImagePath() + "/" + ImageUtils.generateJpgName()
                    FileUtils.copyFile(
                        File(if (removeColors) cutCacheImagePath else cutPutImagePath), File(imgPath)
                    )

                    // Tells the media store about the new file so it shows up in the gallery.
                    MediaUtils.refreshSystemMedia(context, imgPath)

                    PhotoEntity.saveCutImagePhoto(
                        cutCacheImagePath,
                        cutPutImagePath,
                        PhotoEntity.TYPE_ID_PHOTO,
                        idModel
                    )
                }

                //按颜色生成证件照
                val path =
                    if (colorAry.size > 1) {
                        // This local path shadows the activity's path field for the rest of the
                        // loop body. Gradient arrays get a gradient background and single colors a
                        // flat one, and the result is written to the cache for the ID photo step.
                        ImageUtils.saveJpgToDir(
                            context,
                            ImageUtils.addGradientBackground(colorAry, photoBitmap),
                            App.getContext().getCachePath()
                        )
                    } else {
                        ImageUtils.saveJpgToDir(
                            context,
                            ImageUtils.addColorBackground(colorAry[0], photoBitmap),
                            App.getContext().getCachePath()
                        )
                    }
            finalImagePaths.add(path)

            }



            // Decoded once and reused as the watermark overlay for every non-VIP output below.
            val cutImageBitmap = BitmapFactory
                .decodeResource(resources, R.mipmap.ic_create_photo_tip)

            //生成证件照
            if (isOption1Checked) {
                // Cleared before savePhotoEntities fills it, so only paths from this save are
                // written out. It must run before the forEach below reads the list.
                savedPaths.clear()

                savePhotoEntities(finalImagePaths)

                // Each path here is either the uncompressed cache file or Luban's compressed
                // output, as chosen in savePhotoEntities.
                savedPaths.forEach {
                    //生成证件照
                    var bitmap = BitmapFactory.decodeFile(it)

                    //非会员添加水印
                    if (!removeColors) {
                        bitmap = ImageUtils.mergeBitmaps(bitmap, cutImageBitmap)
                    }

                    //保存到相册
                    ImageUtils.saveJpg(context, bitmap)
                }
            }

            //生成放大的证件照
            if (isOption3Checked) {
                // 创建放大后的Bitmap对象，尺寸与记录的一致
                val enlargedBitmap = Bitmap.createScaledBitmap(photoBitmap, (photoBitmap.width * scaleFactor).toInt(), (photoBitmap.height * scaleFactor).toInt(), true)

                // Uses selectedColorModel directly rather than selectedColorModels, so the
                // enlarged copy is still made when the color list above was left empty.
                val colorBitmap =
                    if (selectedColorModel.colorAry.size > 1) {
                        ImageUtils.addGradientBackground(
                            selectedColorModel.colorAry,
                            enlargedBitmap
                        )
                    } else {
                        ImageUtils.addColorBackground(
                            selectedColorModel.colorAry[0],
                            enlargedBitmap
                        )
                    }

                val path =
                    ImageUtils.saveJpgToDir(
                        context,
                        colorBitmap,
                        App.getContext().getCachePath()
                    )

                // The recorded electronic size is scaled by the same factor as the bitmap, so the
                // row describes the enlarged file.
                PhotoEntity.saveIdPhoto(idModel).apply {
                    electronicWidth = (idModel.electronicWidth * scaleFactor).toInt()
                    electronicHeight= (idModel.electronicHeight * scaleFactor).toInt()
                    filePath = path
                    colorType = this@SaveIdPhotoActivity.colorType
                    colorIndex = this@SaveIdPhotoActivity.colorIndex
                    time = TimeUtils.getCurrentTime()
                    save()
                }

                //保存到相册
                if (removeColors) {
                    val imgPath = App.getContext().getImagePath() + "/" + ImageUtils.generateJpgName()
                    FileUtils.copyFile(
                        File(path), File(imgPath)
                    )
                    MediaUtils.refreshSystemMedia(context, imgPath)
                } else {
                    ImageUtils.saveJpg(
                        context,
                        ImageUtils.mergeBitmaps(
                            colorBitmap, cutImageBitmap
                        )
                    )
                }
            }

            // UI work after the worker thread's file writes must go through the main thread.
            runOnUiThread {
                dismissDialogs()
                EventBus.getDefault()
                    .post(EventMessage(10000))
                finish()
            }

        }


    }



    // 已保存的证件照路径
    private val savedPaths = arrayListOf<String>()

    /**
     * 保存证件照记录
     */
    private fun savePhotoEntities(
        finalImagePaths: ArrayList<String>,
    ) {
        // A minSize of 0 means no size limit, so every image is recorded as it is. Otherwise each
        // file's size is checked against maxSize.
        if (idModel.minSize == 0L) {
            finalImagePaths.forEach { cutImagePath ->
                PhotoEntity.saveIdPhoto(idModel).apply {
                    filePath = cutImagePath
                    colorType = this@SaveIdPhotoActivity.colorType
                    colorIndex = this@SaveIdPhotoActivity.colorIndex
                    time = TimeUtils.getCurrentTime()
                    save()
                }

                savedPaths.add(cutImagePath)
            }
            //最小尺寸不为零
        } else {
            finalImagePaths.forEach { saveImagePath ->

                val photoEntity =
                    PhotoEntity.saveIdPhoto(idModel).apply {
                        colorType = this@SaveIdPhotoActivity.colorType
                        colorIndex = this@SaveIdPhotoActivity.colorIndex
                        time = TimeUtils.getCurrentTime()
                    }

                // Divides the byte count by 1024 before comparing it with maxSize. Files under the
                // limit are recorded as they are, and larger ones go to Luban.
                val currentSize = FileUtils.getFileSize(File(saveImagePath)) / 1024

                //当前图片尺寸小于最大尺寸
                if (currentSize < idModel.maxSize) {
                    photoEntity.apply {
                        filePath = saveImagePath
                        save()
                    }

                    savedPaths.add(saveImagePath)
                } else {
                    //超过最大尺寸时压缩
                    val compressImagePath = App.getContext().getCachePath()
                    // One latch per oversized file. Its count reaches zero only when
                    // CompressCallback reports success or error, so await blocks this worker
                    // thread until that file's row and path are stored.
                    val done = CountDownLatch(1)

                    Luban.with(context).apply {
                        load(saveImagePath)
                        // Luban leaves files smaller than this many kilobytes uncompressed.
                        ignoreBy(idModel.minSize.toInt())
                        setTargetDir(compressImagePath)
                        setCompressListener(
                            CompressCallback(
                                saveImagePath,
                                photoEntity,
                                done,
                                this@SaveIdPhotoActivity
                            )
                        )
                    }.launch()
                    // savedPaths is read right after this returns, so wait for the compressed file
                    done.await()
                }
            }
        }
    }

    /**
     * A nested, not inner, class, so it reaches the activity's state through the passed-in
     * reference. Each instance is tied to one source file, one entity and one latch.
     */
    class CompressCallback(
        private val saveImagePath: String,
        private val photoEntity: PhotoEntity,
        private val done: CountDownLatch,
        private val activity: SaveIdPhotoActivity
    ) : OnCompressListener {
        override fun onStart() {
        }

        /**
         * On success the oversized source file is deleted, and the compressed file's path goes
         * into both the entity and savedPaths.
         */
        override fun onSuccess(file: File?) {
            FileUtils.deleteFile(saveImagePath)
            photoEntity.apply {
                filePath = file!!.absolutePath
                save()
            }
            // Adding the path before countDown makes it visible once await returns in
            // savePhotoEntities.
            activity.savedPaths.add(file!!.absolutePath)
            done.countDown()
        }

        /**
         * On failure the uncompressed file is kept and recorded, so the ID photo step still has an
         * image for this color. The latch is released either way.
         */
        override fun onError(e: Throwable?) {
            photoEntity.apply {
                filePath = saveImagePath
                save()
            }
            activity.savedPaths.add(saveImagePath)
            done.countDown()
        }
    }

}
