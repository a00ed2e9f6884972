/*
 * Shows a preview of an ID photo built from intent extras. The IdPhotoModel sets the title and the
 * frame's aspect ratio, and colorType and color_index pick a background from ColorListProvider.
 * The image at path goes to imageFour through Glide, and is also decoded off the main thread and
 * passed to typeView with the chosen colors. VIP status toggles imageFive and typeView's Sy flag,
 * and the back button forwards this same intent to SaveIdPhotoActivity.
 */
package com.ralvaza.hpazo.auia.activity

import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import com.bumptech.glide.Glide
import com.ralvaza.hpazo.auia.base.BaseActivity
import com.ralvaza.hpazo.auia.binding.SettingsBinding
import com.ralvaza.hpazo.auia.util.UserManager
import com.ralvaza.hpazo.auia.h.ColorListProvider
import com.ralvaza.hpazo.auia.model.IdPhotoModel
import kotlin.concurrent.thread

class ReviewActivity : BaseActivity() {

    override fun getContentView(): View {
        mBinding = SettingsBinding.inflate(LayoutInflater.from(context))
        return mBinding.root
    }

    override fun init() {
        // 设置返回按钮点击监听器
        mBinding.topBar.addLeftBackImageButton().setOnClickListener {
            finish()
        }
        
        val idPhotoModel = intent.getParcelableExtra<IdPhotoModel>("IdPhotoModel")
        val imagePath = intent.getStringExtra("path")
        
        mBinding.topBar.setTitle("${idPhotoModel?.title}")
        // Posted so the frame's height is known after layout. Width follows the print ratio with
        // integer division; for example, height 500 with a 25 by 35 model gives 500*25/35 = 357.
        mBinding.contentFrame.post {
            val layoutParams = mBinding.contentFrame.layoutParams
            layoutParams.width =
                layoutParams.height * idPhotoModel!!.printingWidth / idPhotoModel.printingHeight
            mBinding.contentFrame.layoutParams = layoutParams
        }
        // 检查用户vip状态来隐藏imgSy
        val userManager = UserManager.getInstance()
        if (userManager.isVip()) {
            mBinding.imageFive.visibility = View.GONE
            mBinding.typeView.setHideSy(true)
        } else {
            mBinding.imageFive.visibility = View.VISIBLE
            mBinding.typeView.setHideSy(false)
        }
        Glide.with(context).load(imagePath).into(mBinding.imageFour)
        val colorType = intent.getIntExtra("colorType", 0)
        // Type 0 picks solid colors and 1 picks gradients, which need a context; 2 or any other
        // value falls back to the custom list.
        val list = when (colorType) {
            0 -> {
                ColorListProvider.solidColors
            }

            1 -> {
                ColorListProvider.getGradientColors(context)
            }

            2 -> {
                ColorListProvider.customColors
            }

            else -> {
                ColorListProvider.customColors
            }
        }

        val index = intent.getIntExtra("color_index", 0)
        // Entries with several colors are drawn from their drawable resource, and single-color
        // entries use their one color value.
        if (list[index].colorAry.size > 1) {
            mBinding.contentFrame.setBackgroundResource(list[index].resId)
        } else {
            mBinding.contentFrame.setBackgroundColor(list[index].colorAry[0])
        }
        // The bitmap is decoded on a worker thread once typeView is laid out, then handed back on
        // the UI thread together with the model and the color array.
        mBinding.typeView.post {
            thread {
                val photo = BitmapFactory.decodeFile(imagePath)
                    runOnUiThread {
                        mBinding.typeView.setBitmapAndColor(photo, idPhotoModel!!, list[index].colorAry)
                    }

            }
        }
        mBinding.backButton.setOnClickListener {
            //返回SaveIdPhotoActivity
            intent.setClass(context, SaveIdPhotoActivity::class.java)
            startActivity(intent)
            finish()
        }
        loadBanner(mBinding.frameLayout)
    }

    private lateinit var mBinding: SettingsBinding

}
