/*
 * Logs in with a phone number and an SMS code. The send button posts the number to api/sendCode.
 * The login button checks consent, number and code, then posts them with the app name and package
 * name to api/codeLogin. A 200 answer stores the returned user, may open the VIP offer when isBuy
 * is set, and finishes with RESULT_OK. Any other answer or a network error shows a tip and keeps
 * the screen open. The remaining buttons open the privacy documents, password login or the other
 * login handlers of BaseLoginActivity.
 */
package com.ralvaza.hpazo.auia.loginAndVip.ui

import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.ralvaza.hpazo.auia.R
import com.ralvaza.hpazo.auia.activity.PrivacyActivity
import com.ralvaza.hpazo.auia.binding.TextInputBinding
import com.ralvaza.hpazo.auia.loginAndVip.model.ApiModel
import com.ralvaza.hpazo.auia.loginAndVip.model.CodeLoginModel
import com.ralvaza.hpazo.auia.util.UserManager
import com.rxjava.rxlife.RxLife
import org.jetbrains.anko.startActivity
import rxhttp.wrapper.param.RxHttp

/**
 * SMS-code login: the server sends a code to the phone number and logs that number in (registering
 * it on first use).
 */
class LoginCodeActivity : BaseLoginActivity() {
    private lateinit var binding: TextInputBinding

    override fun getContentView(): View {
        binding = TextInputBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    override val topBar: QMUITopBarLayout
        get() = binding.topBar

    override fun init() {
        initLoginView()
        binding.titleText.setOnClickListener { sendCode() }
        binding.loginButton.setOnClickListener { login() }
        binding.contentLayout.setOnClickListener {
            // The consent state lives in iconImage.isSelected, and login() won't proceed while it
            // is unselected.
            binding.iconImage.isSelected = !binding.iconImage.isSelected
            binding.iconImage.setImageResource(
                if (binding.iconImage.isSelected) R.drawable.icon_checked else R.drawable.icon_unchecked
            )
        }
        binding.countText.setOnClickListener { PrivacyActivity.start(context, 0) }
        binding.actionText.setOnClickListener { PrivacyActivity.start(context, PrivacyActivity.PRIVACY_USER) }
        binding.hintText.setOnClickListener {
            val intent = Intent(context, LoginPasswordActivity::class.java)
            intent.putExtra("isBuy", isBuy)
            // Password login opens for a result through mOtherLogin and receives isBuy, so a
            // purchase flow carries over.
            mOtherLogin.launch(intent)
        }
        binding.labelText.setOnClickListener { onHuaweiLoginClick() }
        binding.footerText.setOnClickListener { onWechatLoginClick() }
    }

    private fun sendCode() {
        val phone = binding.inputEdit.text.toString()
        // Only emptiness is checked; the number's format is left to the server.
        if (phone.isEmpty()) {
            showFailTip(topBar, "请输入手机号")
            return
        }
        showProgress()
        // RxLife.toMain delivers the answer on the main thread and drops it once this activity is
        // destroyed.
        RxHttp.postForm("api/sendCode")
            .add("phone", phone)
            .asClass(CodeLoginModel::class.java)
            .to(RxLife.toMain(this))
            .subscribe({ model ->
                dismissDialogs()
                if (model.code == 200) {
                    showSuccessTip(topBar, "验证码已发送")
                } else {
                    // Shows the server's msg when there is one, otherwise the generic network tip.
                    showFailTip(topBar, if (TextUtils.isEmpty(model.msg)) "网络异常，请重试！" else model.msg)
                }
            }, {
                dismissDialogs()
                showFailTip(topBar, "网络异常，请重试！")
            })
    }

    private fun login() {
        // Consent is checked first, so nothing else is validated while the box is unchecked.
        if (!binding.iconImage.isSelected) {
            showFailTip(topBar, "请阅读并同意隐私政策和用户协议")
            return
        }
        val phone = binding.inputEdit.text.toString()
        if (phone.isEmpty()) {
            showFailTip(topBar, "请输入手机号")
            return
        }
        val code = binding.secondInputEdit.text.toString()
        if (code.isEmpty()) {
            showFailTip(topBar, "请输入验证码")
            return
        }
        showProgressWithMessage("正在登录")
        RxHttp.postForm("api/codeLogin")
            .add("phone", phone)
            .add("code", code)
            .add("appname", getString(R.string.app_name))
            .add("packageName", packageName)
            .asClass(ApiModel::class.java)
            .to(RxLife.toMain(this))
            .subscribe({ apiModel ->
                dismissDialogs()
                if (apiModel.code == 200) {
                    // Runs before the user is saved; in this screen it does nothing.
                    onLoginSucceeded()
                    Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show()
                    // Stores obj, the user carried in the answer envelope.
                    UserManager.getInstance().saveUser(apiModel.obj)
                    // Read after saveUser. For example, with isBuy true and a non-VIP user,
                    // VipActivity opens and then this screen finishes.
                    if (isBuy && !UserManager.getInstance().isVip()) {
                        startActivity<VipActivity>()
                    }
                    // Tells the screen that launched this one for a result that login succeeded.
                    setResult(RESULT_OK)
                    finish()
                } else {
                    showFailTip(topBar, if (TextUtils.isEmpty(apiModel.msg)) "网络异常，请重试！" else apiModel.msg)
                }
            }, {
                dismissDialogs()
                // Any transport or parse error lands here, with a fixed message.
                showFailTip(topBar, "登录失败")
            })
    }

    /**
     * Empty: this screen needs no extra step after a login.
     */
    override fun onLoginSucceeded() {
    }
}
