/*
 * Shows a chosen photo, sends it to ImageEditor on a background thread and moves on to the next
 * screen with the edited result. The start and startWithModel methods put a path and either a
 * click type or an IdPhotoModel into the intent extras. init reads those extras and closes at once
 * when the path is null or empty. Otherwise it shows the image and starts the edit. On success the
 * Base64 result is decoded, saved as a PNG in the app image directory, and its path is passed to
 * the next activity. On error a toast is shown. Both outcomes finish this screen on the UI thread.
 */
package com.ralvaza.hpazo.auia.activity

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import com.bumptech.glide.Glide
import com.ralvaza.hpazo.auia.App
import com.ralvaza.hpazo.auia.base.BaseActivity
import com.ralvaza.hpazo.auia.binding.FrameImageTopBarBinding
import com.ralvaza.hpazo.auia.model.IdPhotoModel
import com.ralvaza.hpazo.auia.h.ColorListProvider
import com.ralvaza.hpazo.auia.h.ImageUtils
import com.ralvaza.hpazo.auia.util.edit.EditListener
import com.ralvaza.hpazo.auia.util.edit.ImageEditLogger
import com.ralvaza.hpazo.auia.util.edit.ImageEditor
import kotlin.concurrent.thread
import org.jetbrains.anko.startActivity

@SuppressLint("")
class SuccessActivity : BaseActivity() {
    /**
     * Set only in init from the "IdPhotoModel" extra, so it stays null when the screen was opened
     * through start; it is handed unchanged to EditActivity.
     */
    private var idPhotoModel: IdPhotoModel? = null
    /**
     * Assigned in getContentView; init and loadImage read it, so calling them before
     * getContentView throws UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: FrameImageTopBarBinding

    /**
     * Without a network it only shows a toast and returns, so no thread starts, no callback fires
     * and the screen stays open showing the photo.
     */
    private fun doImageEdit(newPath: String, clickType: Int) {
        if (ColorListProvider.isNetworkAvailable(context)) {
            showProgress()
        } else {
            Toast.makeText(this, "网络不可用，请连接网络~", Toast.LENGTH_SHORT).show()
            return
        }
        // The edit request runs off the main thread; results are posted back to the UI thread
        thread {
            // Every view and navigation step in both callbacks is wrapped in runOnUiThread, so it
            // works whichever thread ImageEditor calls them on.
            ImageEditor.edit(object : EditListener {
                override fun onError(msg: String) {
                    // Here this is the anonymous EditListener, not the activity.
                    ImageEditLogger.log(this, msg)
                    runOnUiThread {
                        dismissDialogs()
                        Toast.makeText(this@SuccessActivity, msg, Toast.LENGTH_SHORT).show()
                        finish()
                    }
                }

                override fun onSuccess(result: String) {
                    // Decoding and saving run before runOnUiThread, on the thread that delivered
                    // the callback; only navigation is posted to the UI thread.
                    val bitmap = ImageUtils.decodeBase64Bitmap(result)
                    val resultPath = ImageUtils.savePngToDir(
                        context,
                        bitmap,
                        App.getContext().getImagePath()
                    )
                    runOnUiThread {
                        // Click type 103 continues to the background changer, others to the editor
                        if (clickType == 103) {
                            ChangePicBgActivity.start(context, resultPath)
                        } else {
                            EditActivity.start(context, idPhotoModel, resultPath)
                        }
                        // Finishing after starting the next activity takes this screen off the
                        // back stack, so Back skips it.
                        finish()
                    }
                }
            }, newPath)
        }
    }

    private fun loadImage(path: String) {
        Glide.with(context)
            .load(path)
            .into(mBinding.icon)
    }

    override fun getContentView(): View {
        mBinding =
            FrameImageTopBarBinding.inflate(LayoutInflater.from(context))
        return mBinding.root
    }

    override fun init() {
        // These keys match start and startWithModel; startWithModel sends no "data_Type", so
        // clickType falls back to 0 and a success goes to EditActivity.
        val newPath = intent.getStringExtra("path")
        val clickType = intent.getIntExtra("data_Type", 0)
        idPhotoModel = intent.getParcelableExtra("IdPhotoModel")
        if (newPath == null || newPath.isEmpty()) {
            finish()
            return
        }
        Glide.with(context)
            .load(newPath)
            .into(mBinding.icon)
        doImageEdit(newPath, clickType)
        loadImage(newPath)
        loadBanner(mBinding.container)
    }

    companion object {
        fun start(context: Context, newPath: String, clickType: Int) {
            context.startActivity<SuccessActivity>(
                "path" to newPath,
                "data_Type" to clickType
            )
        }

        fun startWithModel(context: Context, newPath: String, mIdPhotoModel: IdPhotoModel) {
            context.startActivity<SuccessActivity>(
                "path" to newPath,
                "IdPhotoModel" to mIdPhotoModel
            )
        }
    }
}
