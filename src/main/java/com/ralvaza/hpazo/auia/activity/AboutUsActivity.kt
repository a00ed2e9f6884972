package com.ralvaza.hpazo.auia.activity

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import com.ralvaza.hpazo.auia.base.BaseActivity
import com.ralvaza.hpazo.auia.binding.ActivityAboutUsBinding
import com.ralvaza.hpazo.auia.manager.AppConfig

class AboutUsActivity : BaseActivity() {
    private lateinit var mBinding: ActivityAboutUsBinding
    override fun getContentView(): View {
        mBinding = ActivityAboutUsBinding.inflate(LayoutInflater.from(mContext))
        return mBinding.root
    }

    @SuppressLint("")
    override fun init() {
        mBinding.topBar.u("")
        mBinding.topBar.h().setOnClickListener { onBackPressed() }
        mBinding.tvAppVersion.text = ""
        if (AppConfig.showCustomerService) {
            mBinding.tvCustomerService.visibility = View.VISIBLE
            mBinding.tvServiceDes.visibility = View.VISIBLE
            mBinding.tvCustomerService.text = "" + AppConfig.customerServiceNumber
            mBinding.tvServiceDes.text = ""
        } else {
            mBinding.tvCustomerService.visibility = View.GONE
            mBinding.tvServiceDes.visibility = View.GONE
        }
    }
}
