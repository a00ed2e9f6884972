/*
 * Shows a policy document in a WebView chosen by the "type" intent extra. Type 0 asks the server
 * for the privacy-policy page URL and falls back to a bundled asset on any failure; PRIVACY_VIP
 * loads the bundled VIP page; every other value loads the bundled user agreement. After each page
 * finishes loading, JavaScript calls inject the company and app names, plus VIP text and an ad
 * notice when they apply.
 */
package com.ralvaza.hpazo.auia.activity

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebSettings
import com.ralvaza.hpazo.auia.ad.TTAdManagerHolder
import com.ralvaza.hpazo.auia.base.BaseActivity
import com.ralvaza.hpazo.auia.binding.ProgressWebBinding
import com.ralvaza.hpazo.auia.loginAndVip.model.ChannelIdConfig
import com.ralvaza.hpazo.auia.loginAndVip.model.PolicyInfoModel
import com.ralvaza.hpazo.auia.config.AppConfig
import com.rxjava.rxlife.ObservableLife
import com.rxjava.rxlife.RxLife
import org.jetbrains.anko.startActivity
import com.ralvaza.hpazo.auia.R
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.parse.SimpleParser

class PrivacyActivity : BaseActivity() {

    override fun getContentView(): View? {
        mBinding = ProgressWebBinding.inflate(LayoutInflater.from(context))
        return mBinding.root
    }

    override fun init() {
        mBinding.topBar.addLeftBackImageButton().setOnClickListener {
            finish()
        }
        mBinding?.let {
            // A missing extra defaults to 0, which takes the server-request path.
            var type = intent.getIntExtra("type", 0)
            val ws: WebSettings = it.webView.getSettings()
            //编码
            ws.setDefaultTextEncodingName("UTF-8");

            // The listener is set before any loadUrl below so it also fires for the first page;
            // each call expects the loaded page to define the named JavaScript function.
            it.webView.setOnPageFinishedListener {
                it.webView.evaluateJavascript("setCompany('${getString(2131755089)}')", {});
                it.webView.evaluateJavascript("textModify('${getString(R.string.app_name)}')", {});
                // The VIP feature text is injected only into the VIP page.
                if (type==PRIVACY_VIP) {
                    it.webView.evaluateJavascript("setVipContent('全能尺寸、无线换装、多种背景色、智能美颜、高清证件照、裁剪大小、纯净无广告')", {});
                }
                if (TTAdManagerHolder.getNoticeState()) {
                    it.webView.evaluateJavascript(
                        "setNotice('3.若您不想接受个性化广告服务，您可以在【我的-个性化推荐】进行关闭管理。" +
                                "若您选择关闭，您看到的广告数量不会减少，但本产品将不再向您展示个性化广告，您看到的广告将可能与您的偏好相关度降低')",
                        {}
                    );
                }
            }
            // PRIVACY_USER (1) has no branch of its own and reaches else, loading
            // user_agreement.html.
            when (type) {
                0 -> {
                    it.topBar.setTitle("")
                    requestPolicy()
                }
                PRIVACY_VIP -> {
                    it.topBar.setTitle("")
                    it.webView.loadUrl("file:///android_asset/vip.html")
                }
                else -> {
                    it.topBar.setTitle("")
                    it.webView.loadUrl("file:///android_asset/user_agreement.html")
                }
            }
        }
    }


    /**
     * 请求隐私政策信息并加载对应页面
     */
    private fun requestPolicy() {
        // The progress dialog is dismissed on both the success and the error path.
        showProgressWithMessage("")
        RxHttp.postForm("api/getPolicyInfo")
            .add("umengid", "")
            .add("channelId", ChannelIdConfig.value)
            .asParser(PolicyInfoParser())
            .to<ObservableLife<PolicyInfoModel>>(RxLife.toMain(this))
            .subscribe({ policyInfoModel ->
                dismissDialogs()
                println("onNext: $policyInfoModel")
                // Code 200 loads serverUrl plus "m/" plus pageUrl, e.g. a pageUrl of p.html
                // becomes serverUrl + "m/p.html"; any other code loads the bundled
                // privacy_policy.html.
                if (policyInfoModel.code == 200) {
                    mBinding?.webView?.loadUrl(AppConfig.serverUrl + "m/" + policyInfoModel.obj.pageUrl)
                } else {
                    mBinding?.webView?.loadUrl("file:///android_asset/privacy_policy.html")
                }

            })
            { throwable ->
                dismissDialogs()
                throwable.printStackTrace()
                println("onError: $throwable")
                // A network or parse error falls back to the same bundled page as a non-200 code.
                mBinding?.webView?.loadUrl("file:///android_asset/privacy_policy.html")
            }
    }

    private lateinit var mBinding: ProgressWebBinding

    /**
     * Typed parser that turns the response into a PolicyInfoModel for asParser.
     */
    private class PolicyInfoParser : SimpleParser<PolicyInfoModel>()

    companion object {

        const val PRIVACY_USER = 1

        const val PRIVACY_VIP = 2

        @JvmStatic
        fun start(context: Context?, type: Int) {
            // A null context returns without starting anything.
            context ?: return
            context.startActivity<PrivacyActivity>("type" to type)
        }

    }
}
