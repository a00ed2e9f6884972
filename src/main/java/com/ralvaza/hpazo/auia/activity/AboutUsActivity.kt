/*
 * Shows a screen with a top bar, a back button and a title, plus a customer-service line and
 * action whose visibility follows AppConfig.showCustomerService. The layout comes from
 * TopBarTextBinding, which getContentView inflates before init fills it in.
 */
package com.ralvaza.hpazo.auia.activity

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import com.ralvaza.hpazo.auia.base.BaseActivity
import com.ralvaza.hpazo.auia.binding.TopBarTextBinding
import com.ralvaza.hpazo.auia.config.AppConfig

class AboutUsActivity : BaseActivity() {
    private lateinit var mBinding: TopBarTextBinding
    override fun getContentView(): View {
        mBinding = TopBarTextBinding.inflate(LayoutInflater.from(context))
        return mBinding.root
    }

    @SuppressLint("")
    override fun init() {
        mBinding.topBar.setTitle("")
        mBinding.topBar.addLeftBackImageButton().setOnClickListener { onBackPressed() }
        mBinding.titleView.text = ""
        // When the flag is off, both views are set to GONE so they take no space in the layout.
        if (AppConfig.showCustomerService) {
            mBinding.subtitleView.visibility = View.VISIBLE
            mBinding.actionView.visibility = View.VISIBLE
            mBinding.subtitleView.text = "" + AppConfig.customerServiceNumber
            mBinding.actionView.text = ""
        } else {
            mBinding.subtitleView.visibility = View.GONE
            mBinding.actionView.visibility = View.GONE
        }
    }
}
