/*
 * Lets a user sign in with an account and password. loginPasswordBtnClick routes taps to four
 * jobs: showing or hiding the password, opening a privacy page, toggling the agreement icon, or
 * starting login. Login checks the agreement, the account and the password in that order and stops
 * at the first gap with a tip. It then posts a form with the encrypted password. On code 200 it
 * saves the returned user, may open VipActivity, and finishes with RESULT_OK.
 */
package com.ralvaza.hpazo.auia.loginAndVip.ui

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import com.ralvaza.hpazo.auia.App
import com.ralvaza.hpazo.auia.R
import com.ralvaza.hpazo.auia.activity.PrivacyActivity
import com.ralvaza.hpazo.auia.base.BaseActivity
import com.ralvaza.hpazo.auia.binding.FormBinding
import com.ralvaza.hpazo.auia.util.PasswordEncrypter
import com.ralvaza.hpazo.auia.util.UserManager
import com.ralvaza.hpazo.auia.loginAndVip.model.ApiModel
import com.rxjava.rxlife.RxLife
import org.jetbrains.anko.toast
import rxhttp.wrapper.param.RxHttp

class LoginPasswordActivity : BaseActivity() {
	private val binding by lazy { FormBinding.inflate(LayoutInflater.from(context)) }
	/**
	 * Read from the "isBuy" extra in init and false when the extra is absent; it decides after a
	 * successful login whether VipActivity may be opened.
	 */
	private var buyFlag = false
	override fun getContentView(): View = binding.root

	override fun init() {
		binding.topBar.addLeftImageButton(2131558652, 2131231774).setOnClickListener { finish() }
		binding.topBar.setBackgroundAlpha(0)
		buyFlag = intent.getBooleanExtra("isBuy", false)
	}

	private fun validateAndLogin() {
		// The selected state of iconImage serves as the agreement checkbox; only the formLayout
		// branch of loginPasswordBtnClick toggles it.
		if (!binding.iconImage.isSelected) {
			showFailTip(binding.topBar, "请阅读并同意隐私政策和用户协议")
			return
		}
		val username = binding.firstInput.text.toString()
		if (username.isEmpty()) {
			showFailTip(binding.topBar, "请输入账号")
			return
		}

		val password = binding.secondInput.text.toString()
		if (password.isEmpty()) {
			showFailTip(binding.topBar, "请输入密码")
			return
		}

		// Both subscribe callbacks in login call dismissDialogs, so this progress dialog closes on
		// success, on a server error and on a failure.
		showProgressWithMessage("正在登录")
		login(username, password)
	}

	private fun login(username: String, password: String) {
		// Encrypted once, and the same value is both sent and stored on the saved user, so the two
		// match.
		val encryptedPassword = PasswordEncrypter.encrypt(password)
		// RxLife.toMain delivers results on the main thread and ties the subscription to this
		// activity's lifecycle.
		RxHttp.postForm("api/dologin")
			.add("appid", "YOUR_APP_ID")
			.add("username", username)
			.add("pwd", encryptedPassword)
			.add("loginType", "1")
			.add("appname", getString(R.string.app_name))
			.add("packageName", App.getContext().packageName)
			.asClass(ApiModel::class.java)
			.to(RxLife.toMain(this))
			.subscribe({
				dismissDialogs()
				if (it.code == 200) {
					toast("登录成功")
					val user = it.obj
					user.password = encryptedPassword
					UserManager.getInstance().saveUser(user)
					// VipActivity opens only when both buyFlag is true and isVip is false; isVip
					// is checked after saveUser.
					if (buyFlag) {
						// 没有购买vip的情况下才打开vip窗口
						if (!UserManager.getInstance().isVip()) {
							val intent = Intent(this, VipActivity::class.java)
							startActivity(intent)
						}
					}
					// RESULT_OK is set and the activity finishes whether or not VipActivity was
					// started.
					setResult(Activity.RESULT_OK)
					finish()
				} else {
					// A null or empty msg falls back to a generic network tip; otherwise the
					// server's own message is shown.
					if (TextUtils.isEmpty(it.msg)) {
						showFailTip(binding.topBar, "网络异常，请重试！")
					} else {
						showFailTip(binding.topBar, it.msg)
					}
				}
			}, {
				// Runs when the request or its parsing fails, as opposed to a reply whose code is
				// not 200.
				dismissDialogs()
				showFailTip(binding.topBar, "登录失败")
			})
	}

	/**
	 * Matches the tapped view by equality against the binding's views; a view matching none of
	 * them does nothing.
	 */
	fun loginPasswordBtnClick(v: View) {
		if (v == binding.secondButton) {
			binding.secondButton.isSelected = !binding.secondButton.isSelected
			if (binding.secondButton.isSelected) {
				binding.secondButton.setImageResource(2131558670)
				binding.secondInput.transformationMethod = HideReturnsTransformationMethod.getInstance()
			} else {
				binding.secondButton.setImageResource(2131558669)
				binding.secondInput.transformationMethod = PasswordTransformationMethod.getInstance()
			}
			// Puts the cursor back at the end of the text after the transformation switch.
			binding.secondInput.setSelection(binding.secondInput.length())
		} else if (v == binding.backButton) {
			// backButton starts validation and login.
			validateAndLogin()
		} else if (v == binding.titleText) {
			PrivacyActivity.start(context, 0)
		} else if (v == binding.subtitleText) {
			PrivacyActivity.start(context, PrivacyActivity.PRIVACY_USER)
		} else if (v == binding.formLayout) {
			binding.iconImage.isSelected = !binding.iconImage.isSelected
			if (binding.iconImage.isSelected) {
				binding.iconImage.setImageResource(2131558659)
			} else {
				binding.iconImage.setImageResource(2131558658)
			}
		}
	}

	override fun isStatusBarLight(): Boolean {
		return true
	}
}
