/*
 * Drives sign-in for a login screen through two routes that meet in registerAccount. The WeChat
 * route trades an authorization code for a token, then for a profile. The Huawei route takes an
 * account from silent sign-in or from the sign-in page's result. registerAccount posts to the
 * backend and falls back to loginWithPassword when the account already exists. On success the
 * subclass's onLoginSucceeded runs, the returned user is saved with the encrypted password,
 * VipActivity may open, and the page finishes with RESULT_OK. initLoginView must run during
 * creation, because registerForActivityResult only accepts registration before the activity is
 * started and later clicks rely on mHuaweiLogin.
 */
package com.ralvaza.hpazo.auia.loginAndVip.ui

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

import com.huawei.hms.common.ApiException
import com.huawei.hms.support.account.AccountAuthManager
import com.huawei.hms.support.account.request.AccountAuthParams
import com.huawei.hms.support.account.request.AccountAuthParamsHelper
import com.huawei.hms.support.account.result.AuthAccount
import com.ralvaza.hpazo.auia.App
import com.ralvaza.hpazo.auia.R
import com.ralvaza.hpazo.auia.config.AppConfig
import com.ralvaza.hpazo.auia.util.HuaweiErrorCode
import com.ralvaza.hpazo.auia.util.PasswordEncrypter
import com.ralvaza.hpazo.auia.util.UserManager
import com.ralvaza.hpazo.auia.util.WechatAuthHelper
import com.ralvaza.hpazo.auia.loginAndVip.model.ApiModel
import com.ralvaza.hpazo.auia.loginAndVip.model.User
import com.ralvaza.hpazo.auia.loginAndVip.wechatpay.WechatLoginModel
import com.ralvaza.hpazo.auia.loginAndVip.wechatpay.WechatUserInfo
import com.qmuiteam.qmui.util.QMUIDeviceHelper
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.rxjava.rxlife.RxLife
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import io.reactivex.rxjava3.functions.Consumer

import org.jetbrains.anko.startActivity

import rxhttp.wrapper.param.RxHttp

/**
 * 登录页基类，处理：
 * - 微信登录（获取 code、调用微信接口获取用户信息、调用自己后台注册/登录）
 * - 华为帐号登录（调用华为帐号服务获取账号信息、调用自己后台注册/登录）
 */
abstract class BaseLoginActivity : com.ralvaza.hpazo.auia.base.BaseActivity() {

    /**
     * 是否从开通VIP过来 成功后若还不是VIP则跳转VIP页面
     */
    protected var isBuy: Boolean = false
        /**
         * Subclasses can read isBuy but only this class writes it, and only from the launching
         * intent in initLoginView.
         */
        private set

    /**
     * 处理华为账号登录页面返回的结果 解析出登录账号的基本信息后向后台注册或登录
     */
    private lateinit var mHuaweiLogin: ActivityResultLauncher<Intent>

    /**
     * 其他登录方式页面的结果 成功时关闭本页
     */
    protected lateinit var mOtherLogin: ActivityResultLauncher<Intent>

    /**
     * 初始化顶部栏、华为/微信登录入口和页面结果回调
     */
    protected fun initLoginView() {
        // 关闭按钮的图标和 id
        topBar.addLeftImageButton(2131558652, 2131231774)
                .setOnClickListener {
                    // Closing here sets no result, so the caller receives the platform default
                    // RESULT_CANCELED.
                    finish()
                }
        // An alpha of 0 makes the top bar background fully transparent.
        topBar.setBackgroundAlpha(0)
        // The current value (false) is the fallback, so a launch without the extra keeps isBuy
        // false.
        isBuy = getIntent().getBooleanExtra("isBuy", isBuy)

        // 华为账号登录按钮仅在满足配置条件时显示
        findViewById<View>(R.id.ll_login_huawei).visibility =
                if (AppConfig.huaweiLoginEnabled && AppConfig.isHuaweiChannel() && QMUIDeviceHelper.isHuawei())
                    // The Huawei entry shows only when all three checks pass: the config flag, the
                    // channel check and the device check.
                    View.VISIBLE
                else
                    View.GONE
        // Receives the outcome of the Huawei sign-in page started by onHuaweiLoginClick.
        mHuaweiLogin = registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
        ) { activityResult: ActivityResult ->
            if (activityResult.data == null) {
                // With no data, the page was left without an answer, so nothing is shown and no
                // request is made.
                return@registerForActivityResult
            }
            // The returned task carries either the AuthAccount or the exception from the sign-in
            // page.
            val authAccountPickTask = AccountAuthManager.parseAuthResultFromIntent(activityResult.data)
            if (authAccountPickTask.isSuccessful) {
                val authAccount = authAccountPickTask.result
                loginWithHuaweiAccount(authAccount)
            } else {
                // The status code is turned into readable text by HuaweiErrorCode and shown on a
                // second line of the tip.
                val statusCode: Int = (authAccountPickTask.exception as ApiException).statusCode
                showFailTip(topBar, "华为账号登录失败\n${HuaweiErrorCode.getMessage(statusCode)}")
            }
        }
        // 未配置微信 AppID 时隐藏微信登录入口
        if ("".length == 0) {
            findViewById<View>(R.id.ll_login_wechat).visibility = View.GONE
        } else {
            WXAPIFactory.createWXAPI(this, "", false)
                    .registerApp("")
        }

        // Only RESULT_OK from another login page is passed on to this page's caller and closes it.
        // Any other result leaves this page open.
        mOtherLogin = registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
        ) { activityResult: ActivityResult ->
            if (activityResult.resultCode == RESULT_OK) {
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    override fun isStatusBarLight(): Boolean {
        return true
    }

    /**
     * 子类提供登录页的顶部栏，也用于显示提示
     */
    protected abstract val topBar: QMUITopBarLayout

    /**
     * 子类实现 登录成功后的业务逻辑
     */
    protected abstract fun onLoginSucceeded()

    /**
     * 用获取到的华为账号信息 向后台发出注册/登录请求
     */
    private fun loginWithHuaweiAccount(account: AuthAccount) {
        // This progress dialog stays up through registration and any fallback login, and is
        // dismissed in their callbacks.
        showProgressWithMessage("正在登录")
        // The openId serves as both username and password, so a repeat sign-in with the same
        // account sends the same credentials to the fallback login.
        registerAccount(account.displayName, account.openId, account.openId, "4")
    }

    /**
     * 使用用户名密码登录
     */
    private fun loginWithPassword(username: String, password: String, loginType: String) {
        // The encrypted value is both sent to the server and later written onto the saved user.
        val passwordEncrypted = PasswordEncrypter.encrypt(password)
        val request = RxHttp.postForm("api/dologin")
        request.add("appid", "YOUR_APP_ID")
        request.add("username", username)
        request.add("pwd", passwordEncrypted)
        request.add("loginType", loginType)
        request.add("appname", getString(R.string.app_name))
        request.add("packageName", App.getContext().packageName)
        // The response is parsed as ApiModel and handled on the main thread while the activity is
        // alive.
        request.asClass(ApiModel::class.java)
                .to(RxLife.toMain(this@BaseLoginActivity))
                .subscribe(Consumer { apiModel ->
                    dismissDialogs()
                    // Only code 200 counts as success. Any other code shows the server message, or
                    // a generic network tip when that message is empty.
                    if (apiModel.code == 200) {
                        onLoginSucceeded()
                        Toast.makeText(this@BaseLoginActivity, "登录成功", Toast.LENGTH_SHORT).show()
                        val user: User = apiModel.obj
                        // The password on the returned user is replaced with the locally encrypted
                        // one before it is stored.
                        user.password = passwordEncrypted
                        UserManager.getInstance().saveUser(user)
                        // A user who came to buy VIP and is still not VIP is sent to VipActivity;
                        // this page still finishes right after.
                        if (isBuy) {
                            val userManager: UserManager = UserManager.getInstance()
                            if (!userManager.isVip()) {
                                startActivity<VipActivity>()
                            }
                        }
                        setResult(RESULT_OK)
                        finish()
                    } else {
                        // TextUtils.isEmpty treats both null and an empty message as missing.
                        if (TextUtils.isEmpty(apiModel.msg)) {
                            showFailTip(topBar, "网络异常，请重试！")
                        } else {
                            showFailTip(topBar, apiModel.msg)
                        }

                    }
                }, Consumer {
                    // A transport or parsing error ends the flow with a generic login-failed tip.
                    dismissDialogs()
                    showFailTip(topBar, "登录失败")
                })
    }

    /**
     * 将账号向后台注册，已注册（返回 1）时改为登录
     */
    protected fun registerAccount(nickName: String, username: String, password: String, loginType: String) {
        // Only the copy sent here is encrypted; the fallback call below receives the raw password
        // and encrypts it itself, so it is never encrypted twice.
        val passwordEncrypted = PasswordEncrypter.encrypt(password)
        val request = RxHttp.postForm("api/doRegister")
        request.add("appid", "YOUR_APP_ID")
        request.add("username", username)
        request.add("pwd", passwordEncrypted)
        request.add("loginType", loginType)
        request.add("nickName", nickName)
        request.add("appname", getString(R.string.app_name))
        request.add("packageName", App.getContext().packageName)
        request.asClass(ApiModel::class.java)
                .to(RxLife.toMain(this@BaseLoginActivity))
                .subscribe(Consumer { apiModel ->
                    if (apiModel.code == 200) {
                        dismissDialogs()
                        onLoginSucceeded()
                        Toast.makeText(this@BaseLoginActivity, "登录成功", Toast.LENGTH_SHORT).show()
                        val user: User = apiModel.obj
                        user.password = passwordEncrypted
                        UserManager.getInstance().saveUser(user)
                        if (isBuy) {
                            val userManager: UserManager = UserManager.getInstance()
                            if (!userManager.isVip()) {
                                startActivity<VipActivity>()
                            }
                        }
                        setResult(RESULT_OK)
                        finish()
                    } else if (apiModel.code == 1) {
                        // For example, a second Huawei sign-in with the same openId gets code 1
                        // from doRegister, then dologin returns 200 and the user is saved as on
                        // first sign-in.
                        loginWithPassword(username, password, loginType)
                    } else {
                        dismissDialogs()
                        if (TextUtils.isEmpty(apiModel.msg)) {
                            showFailTip(topBar, "网络异常，请重试！")
                        } else {
                            showFailTip(topBar, apiModel.msg)
                        }
                    }
                }, Consumer {
                    dismissDialogs()
                    // Failures at the request level, such as no connection, end here with a
                    // network tip.
                    showFailTip(topBar, "网络异常，请重试！")
                })
    }

    protected fun onWechatLoginClick() {
        // The protocol checkbox is read from the ImageView's selected state; no authorization
        // starts until it is selected.
        val isProtocolSelected = findViewById<ImageView>(R.id.iv_login_protocol).isSelected
        if (!isProtocolSelected) {
            showFailTip(topBar, "请阅读并同意隐私政策和用户协议")
            return
        }
        // init runs on every click, before getInstance is used.
        WechatAuthHelper.init(this, "")
        WechatAuthHelper.getInstance().login(object : WechatAuthHelper.WechatAuthCallback {
            override fun onSuccess(code: String) {
                // The code from WeChat is passed straight to the token exchange.
                loginWithWechatCode(code)
            }

            override fun onCancel() {
                // No progress dialog is open at this point, so cancel and failure only show a tip.
                showFailTip(topBar, "用户取消")
            }

            override fun onFailure() {
                showFailTip(topBar, "登录失败")
            }
        })
    }

    /**
     * 接到微信带回的 code 以后向微信后台申请 token
     */
    private fun loginWithWechatCode(code: String) {
        // The dialog stays until the registration chain finishes or one of the failure branches
        // dismisses it.
        showProgressWithMessage("正在登录")
        // The placeholders are filled in order with appid, secret and code, and grant_type is the
        // standard OAuth authorization_code exchange.
        val url = String.format("https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code", "", "", code)
        RxHttp.get(url)
                .asClass(WechatLoginModel::class.java)
                .to(RxLife.toMain(this))
                .subscribe(Consumer { model: WechatLoginModel ->   // 接到微信返回的 token 以后请求微信用户信息
                    loadWechatUserInfo(model.openid, model.access_token)
                },  Consumer {      // request error
                    dismissDialogs()
                    showFailTip(topBar, "登录失败，请重试")
                })

    }

    /**
     * 用 access_token 获取微信用户信息 再向后台发送注册/登录请求
     */
    private fun loadWechatUserInfo(openId: String, token: String) {
        // The arguments fill access_token first, then openid, matching the placeholder order.
        val url = String.format("https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s&lang=zh_CN",
                token, openId)
        RxHttp.get(url)
                .asClass(WechatUserInfo::class.java)
                .to(RxLife.toMain(this))
                .subscribe(Consumer { userInfo ->
                    if (userInfo.errcode.isNullOrEmpty().not()) {
                        dismissDialogs()
                        showFailTip(topBar, "登录失败，请重试")
                        return@Consumer
                    }
                    // The WeChat nickname becomes the account nickname, and openid serves as both
                    // username and password, with loginType "2".
                    registerAccount(userInfo.nickname, userInfo.openid, userInfo.openid, "2")
                },  Consumer {
                    dismissDialogs()
                    showFailTip(topBar, "登录失败，请重试")
                })
    }

    /**
     * 先尝试华为账号静默登录，失败时唤起华为账号授权页面
     */
    protected fun onHuaweiLoginClick() {
        val isProtocolSelected = findViewById<ImageView>(R.id.iv_login_protocol).isSelected
        if (!isProtocolSelected) {
            showFailTip(topBar, "请阅读并同意隐私政策和用户协议")
            return
        }
        // The default request parameters are used, with no extra scopes added.
        val mAuthParam = AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM).createParams()
        val mAuthService = AccountAuthManager.getService(this, mAuthParam)
        // Silent sign-in needs no UI; when it succeeds, registration starts at once.
        val signInTask = mAuthService.silentSignIn()
        signInTask.addOnSuccessListener { authAccount ->
            loginWithHuaweiAccount(authAccount)
        }
        signInTask.addOnFailureListener { e ->
            if (e is ApiException) {
                // An ApiException falls back to the interactive sign-in page, whose result reaches
                // the mHuaweiLogin callback registered in initLoginView. Any other error only
                // shows a tip.
                val signInIntent = mAuthService.signInIntent
                // This extra asks the Huawei sign-in page to open full screen.
                signInIntent.putExtra("intent.extra.isfullscreen", true)
                mHuaweiLogin.launch(signInIntent)
            } else {
                showFailTip(topBar, "华为账号登录失败")
            }
        }
    }

}
