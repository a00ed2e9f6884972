/*
 * Drives the one-click login screen: init shows the device number and operator from MobileLogin,
 * watches its model LiveData to set loginState, and starts a number prefetch. A tap on the
 * one-click button goes through tryLogin, which needs the agreement box ticked and a successful
 * prefetch before asking MobileLogin for a token. The token pair is then posted, signed, for
 * verification, and a 200 reply registers the account with the returned phone. Failures call
 * resetLogin, which re-prefetches so a later tap can retry.
 */
package com.ralvaza.hpazo.auia.loginAndVip.ui

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener
import com.ralvaza.hpazo.auia.App
import com.ralvaza.hpazo.auia.R
import com.ralvaza.hpazo.auia.activity.PrivacyActivity
import com.ralvaza.hpazo.auia.binding.TextDetailBinding
import com.ralvaza.hpazo.auia.util.MobileLogin
import com.ralvaza.hpazo.auia.util.PasswordEncrypter
import com.ralvaza.hpazo.auia.loginAndVip.model.MobileLoginCheckModel
import com.ralvaza.hpazo.auia.loginAndVip.model.MobileLoginModel
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.rxjava.rxlife.RxLife
import com.sdk.Unicorn.base.module.manager.SDKManager
import java.util.UUID
import org.jetbrains.anko.startActivity
import rxhttp.wrapper.param.RxHttp

class LoginIndexActivity : BaseLoginActivity() {
    private lateinit var binding: TextDetailBinding

    // 0: number prefetch pending, 1: prefetch succeeded, 2: prefetch failed
    private var loginState = 0

    override fun getContentView(): View {
        binding = TextDetailBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    override val topBar: QMUITopBarLayout
        get() = binding.topBar

    override fun init() {
        initLoginView()
        val mobile: TextView = binding.footerText
        mobile.text = MobileLogin.getInstance().model.mobile
        val mobileNet: TextView = binding.noteText
        mobileNet.text = MobileLogin.getInstance().operatorName
        // A null model is ignored and leaves loginState as it was; otherwise isPrefetchResult
        // picks state 1 or 2. Observing with this activity as owner ties the updates to its
        // lifecycle.
        MobileLogin.getInstance().modelLiveData.observe(this, Observer { mobileLoginModel: MobileLoginModel? ->
            if (mobileLoginModel == null) {
                return@Observer
            }
            loginState = if (mobileLoginModel.isPrefetchResult) 1 else 2
        })
        MobileLogin.getInstance().prefetchNumber()
    }

    /**
     * One click handler shared by the screen's views, dispatched by comparing the view with
     * binding fields; unlisted views do nothing. Both alternative login screens get the isBuy
     * extra and are launched through mOtherLogin.
     */
    fun loginIndexBtnClick(view: View) {
        if (view == binding.oneClickLoginButton) {
            tryLogin()
        } else if (view == binding.titleText) {
            val intent = Intent(context, LoginCodeActivity::class.java)
            intent.putExtra("isBuy", isBuy)
            mOtherLogin.launch(intent)
        } else if (view == binding.subtitleText) {
            onHuaweiLoginClick()
        } else if (view == binding.extraText) {
            onWechatLoginClick()
        } else if (view == binding.messageText) {
            val intent = Intent(context, LoginPasswordActivity::class.java)
            intent.putExtra("isBuy", isBuy)
            mOtherLogin.launch(intent)
        } else if (view == binding.leftText) {
            PrivacyActivity.start(context, 0)
        } else if (view == binding.rightText) {
            PrivacyActivity.start(context, PrivacyActivity.PRIVACY_USER)
        } else if (view == binding.buttonLayout) {
            // The icon's selected flag is the agreement state that tryLogin checks, so toggling it
            // here is what unlocks one-click login.
            binding.iconImage.isSelected = !binding.iconImage.isSelected
            if (binding.iconImage.isSelected) {
                binding.iconImage.setImageResource(R.drawable.icon_checked)
            } else {
                binding.iconImage.setImageResource(R.drawable.icon_unchecked)
            }
        }
    }

    override fun onLoginSucceeded() {
        MobileLogin.getInstance().release()
    }

    private fun resetLogin() {
        // Setting the state back to 0 first makes taps during the new prefetch show the wait tip
        // instead of retrying again.
        loginState = 0
        SDKManager.releaseConnect(App.getContext())
        MobileLogin.getInstance().release()
        MobileLogin.getInstance().prefetchNumber()
    }

    private fun tryLogin() {
        if (!binding.iconImage.isSelected) {
            showFailTip(binding.topBar, "请阅读并同意隐私政策和用户协议")
            return
        }
        // State 1 still needs isReady(); if that is false the prefetch is redone. State 2 shows
        // the model's message, or a default tip when it is empty, then re-prefetches.
        when (loginState) {
            0 -> showFailTip(binding.topBar, "正在验证本机号码, 请稍后")
            1 -> if (MobileLogin.getInstance().isReady()) {
                // The progress dialog is dismissed by the failure callbacks below.
                showProgressWithMessage("")
                startQuickLogin()
            } else {
                showFailTip(binding.topBar, "正在验证本机号码, 请稍后")
                resetLogin()
            }

            2 -> {
                val msg = MobileLogin.getInstance().model.msg
                val tip =
                    if (msg.isEmpty()) "验证本机号码失败\n请检查移动数据是否开启" else msg
                showFailTip(binding.topBar, tip)
                resetLogin()
            }
        }
    }

    private fun startQuickLogin() {
        MobileLogin.getInstance().getQuickLoginToken(object : QuickLoginTokenListener() {
            override fun onCancelGetToken() {
                dismissDialogs()
                showFailTip(binding.topBar, "取消本机号码一键登录")
            }

            override fun onGetTokenError(YDToken: String, msg: String) {
                println("MobileLogin: onGetTokenError: $msg")
                dismissDialogs()
                MobileLogin.getInstance().quitAuthPage()
                showFailTip(binding.topBar, if (msg.isEmpty()) "" else msg)
                resetLogin()
            }

            override fun onGetTokenSuccess(YDToken: String, accessCode: String) {
                println("MobileLogin: onGetTokenSuccess")
                // Only this success path releases the SDK connection itself, since it does not go
                // through resetLogin.
                MobileLogin.getInstance().quitAuthPage()
                SDKManager.releaseConnect(App.getContext())
                verifyOneClick(YDToken, accessCode)
            }
        })
    }

    // Checks the one-click login token with the verification service to get the phone number
    private fun verifyOneClick(token: String, accessToken: String) {
        val params: MutableMap<String, String> = HashMap()
        params["token"] = token
        params["accessToken"] = accessToken
        params["secretId"] = ""
        params["businessId"] = ""
        params["version"] = ""
        // Each request gets a fresh millisecond timestamp and a dash-free random UUID nonce, and
        // the signature is computed over the full map before being appended.
        params["timestamp"] = System.currentTimeMillis().toString()
        params["nonce"] = UUID.randomUUID().toString().replace("-", "")
        RxHttp.postForm("https://ye.dun.163.com/v1/oneclick/check")
            .addAll(params)
            .add("signature", PasswordEncrypter.sign("", params))
            .asClass(MobileLoginCheckModel::class.java)
            .to(RxLife.toMain(this))
            .subscribe({ response: MobileLoginCheckModel ->
                if (response.code == 200) {
                    val phone = response.data.phone
                    registerAccount(phone, phone, phone, "5")
                    return@subscribe
                }
                dismissDialogs()
                resetLogin()
                val msg = "${response.code}, ${response.msg}"
                println(msg)
                showFailTip(binding.topBar, "")
            }) {
                dismissDialogs()
                showFailTip(binding.topBar, "")
            }
    }

    companion object {
        /**
         * Opens this screen only when MobileLogin's model holds a non-empty mobile; a null model
         * or empty mobile opens LoginCodeActivity instead. A null context opens nothing.
         */
        fun launch(context: Context?, requestBuy: Boolean) {
            var canLaunch = false
            val manager = MobileLogin.getInstance()
            if (manager.model != null) {
                canLaunch = manager.model.mobile.isNotEmpty()
            }
            if (canLaunch) {
                if (context != null) {
                    context.startActivity<LoginIndexActivity>("isBuy" to requestBuy)
                }
                return
            }
            if (context != null) {
                context.startActivity<LoginCodeActivity>("isBuy" to requestBuy)
            }
        }
    }
}
