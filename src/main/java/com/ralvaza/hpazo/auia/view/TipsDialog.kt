/*
 * Bottom sheet that shows the details of one IdPhotoModel above a banner of sample images and
 * passes its two button clicks to the caller. onCreate inflates the binding and then calls init,
 * which fills the texts and wires the clicks, so init must not run before onCreate. Back presses
 * and outside touches are disabled, so within this class only the close icon dismisses the sheet.
 */
package com.ralvaza.hpazo.auia.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ralvaza.hpazo.auia.R
import com.ralvaza.hpazo.auia.adapter.ImageBannerAdapter
import com.ralvaza.hpazo.auia.binding.BannerHomeBinding
import com.ralvaza.hpazo.auia.model.IdPhotoModel
import com.qmuiteam.qmui.util.QMUIDisplayHelper

class TipsDialog(var mContext: Context, var model: IdPhotoModel,var onClickBottomListener: OnClickBottomListener) :BottomSheetDialog(mContext, R.style.BottomSheetDialogStyle){
    private lateinit var mBinding : BannerHomeBinding;


    fun init(){
        mBinding.icon.setOnClickListener {
            dismiss()
        }
        // A dpi of 0 is shown as 300dpi; a dpi of 350 shows 350dpi.
        if(model.dpi == 0){
            mBinding.titleText.text="300dpi"
        }else mBinding.titleText.text="${model.dpi}dpi"
        mBinding.descriptionText.text = model.title
        // Printing size is labelled in mm and electronic size in px; for example, printingWidth 35
        // and printingHeight 45 show 35x45mm.
        mBinding.subtitleText.text = "${model.printingWidth}x${model.printingHeight}mm"
        mBinding.footerText.text = "${model.electronicWidth}x${model.electronicHeight}px"

        // The buttons do not dismiss the sheet; the listener receives the sheet and decides what
        // to do.
        mBinding.leftButton.setOnClickListener {
            onClickBottomListener.selectPhoto(this)
        }

        mBinding.rightButton.setOnClickListener {
            onClickBottomListener.takePhoto(this)
        }

        val images: ArrayList<Int> = ArrayList()
        images.add(R.mipmap.bg_photo_1)
        images.add(R.mipmap.bg_photo_2)
        images.add(R.mipmap.bg_photo_3)
        images.add(R.mipmap.bg_photo_4)
        val adapter = ImageBannerAdapter(images)
        mBinding.banner.setAdapter(adapter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = BannerHomeBinding.inflate(LayoutInflater.from(mContext))
        setContentView(mBinding.root)
        window?.attributes?.width = QMUIDisplayHelper.getScreenWidth(mContext)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        init()
    }


    interface OnClickBottomListener{
        fun selectPhoto(tipsDialog: TipsDialog);

        fun takePhoto(tipsDialog: TipsDialog)

    }
}
