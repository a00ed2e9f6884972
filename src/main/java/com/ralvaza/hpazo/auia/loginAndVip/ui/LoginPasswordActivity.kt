package com.ralvaza.hpazo.auia.loginAndVip.ui

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import com.ralvaza.hpazo.auia.App
import com.ralvaza.hpazo.auia.activity.PrivacyActivity
import com.ralvaza.hpazo.auia.base.BaseActivity
import com.ralvaza.hpazo.auia.binding.ActivityLoginPasswordBinding
import com.ralvaza.hpazo.auia.util.PasswordEncrypter
import com.ralvaza.hpazo.auia.util.UserManager
import com.ralvaza.hpazo.auia.loginAndVip.model.ApiModel
import com.rxjava.rxlife.f_2
import org.jetbrains.anko.toast
import org.litepal.R
import rxhttp.wrapper.param.s

class LoginPasswordActivity : BaseActivity() {
	private val binding by lazy { ActivityLoginPasswordBinding.inflate(LayoutInflater.from(mContext)) }
	private var buyFlag = false
	override val contentView: View get() = binding.root

	override fun init() {
		binding.topBar.q(2131558652, 2131231774).setOnClickListener { finish() }
		binding.topBar.e(0)
		buyFlag = intent.getBooleanExtra("isBuy", false)
	}

	private fun validateAndLogin() {
		// Checks run in order (policy agreement, account, password), and the first failure stops
		// before any request. Only empty input is rejected; spaces pass.
		if (!binding.loginPolicyAgree.isSelected) {
			showTip(binding.topBar, "请阅读并同意隐私政策和用户协议")
			return
		}
		val username = binding.loginAccount.text.toString()
		if (username.isEmpty()) {
			showTip(binding.topBar, "请输入账号")
			return
		}

		val password = binding.loginPassword.text.toString()
		if (password.isEmpty()) {
			showTip(binding.topBar, "请输入密码")
			return
		}

		showLoadingMessage("正在登录")
		login(username, password)
	}

	private fun login(username: String, password: String) {
		val encryptedPaw = PasswordEncrypter.encrypt(password)
		s.r("api/dologin")
			.v("appid", "YOUR_APP_ID")
			.v("username", username)
			.v("pwd", encryptedPaw)
			.v("loginType", "1")
			.v("appname", getString(R.string.app_name))
			.v("packageName", App.getContext().packageName)
			.c(ApiModel::class.java)
			.g(f_2.c(this))
			.a({
				dismissLoading()
				if (it.code == 200) {
					toast("登录成功")
					val user = it.obj
					// The saved user carries the encrypted password, not the plain text that was
					// typed.
					user.password = encryptedPaw
					UserManager.getInstance().saveUser(user)
					// The VIP screen is considered only when the caller passed isBuy; the login
					// screen finishes either way.
					if (buyFlag) {
						// 没有购买vip的情况下才打开vip窗口
						if (!UserManager.getInstance().isVip()) {
							val intent = Intent(this, VipActivity::class.java)
							startActivity(intent)
						}
					}
					// RESULT_OK is returned on every successful login, whether or not the VIP
					// screen was opened.
					setResult(Activity.RESULT_OK)
					finish()
				} else {
					// A non-200 code shows the server message, or a generic network text when that
					// message is null or empty.
					if (TextUtils.isEmpty(it.msg)) {
						showTip(binding.topBar, "网络异常，请重试！")
					} else {
						showTip(binding.topBar, it.msg)
					}
				}
			}, {
				dismissLoading()
				showTip(binding.topBar, "登录失败")
			})
	}

	fun loginPasswordBtnClick(v: View) {
		if (v == binding.loginPasswordOp) {
			binding.loginPasswordOp.isSelected = !binding.loginPasswordOp.isSelected
			if (binding.loginPasswordOp.isSelected) {
				binding.loginPasswordOp.setImageResource(2131558670)
				binding.loginPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
			} else {
				binding.loginPasswordOp.setImageResource(2131558669)
				binding.loginPassword.transformationMethod = PasswordTransformationMethod.getInstance()
			}
			// Keeps the caret at the end of the text after the display mode changes.
			binding.loginPassword.setSelection(binding.loginPassword.length())
		} else if (v == binding.backButton) {
			validateAndLogin()
		} else if (v == binding.titleText) {
			PrivacyActivity.start(mContext, 0)
		} else if (v == binding.subtitleText) {
			PrivacyActivity.start(mContext, 1)
		} else if (v == binding.formLayout) {
			// Toggles the agreement flag that validateAndLogin requires before logging in.
			binding.loginPolicyAgree.isSelected = !binding.loginPolicyAgree.isSelected
			if (binding.loginPolicyAgree.isSelected) {
				binding.loginPolicyAgree.setImageResource(2131558659)
			} else {
				binding.loginPolicyAgree.setImageResource(2131558658)
			}
		}
	}

	override val isStatusBarLight: Boolean
		get() = true
}
