/*
 * Full-screen dialog that shows a single-image layout at screen width and cannot be closed by back
 * press or by touching outside it.
 */
package com.ralvaza.hpazo.auia.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import com.ralvaza.hpazo.auia.R
import com.ralvaza.hpazo.auia.binding.SingleImageBinding
import com.qmuiteam.qmui.util.QMUIDisplayHelper

class PhotoLoadingDialog(var mContext: Context):Dialog(mContext, R.style.FullScreenDialog) {
    private lateinit var mBinding: SingleImageBinding;

    /**
     * Inflates the binding, stretches the window to screen width, blocks cancelling, and only then
     * calls init so the views exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = SingleImageBinding.inflate(LayoutInflater.from(mContext))
        setContentView(mBinding.root)
        window?.attributes?.width = QMUIDisplayHelper.getScreenWidth(mContext)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        init();
    }

    fun init() {

    }
}
