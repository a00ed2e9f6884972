/*
 * Lets the signed-in user change their password from a screen with three password fields, each
 * paired with an eye button. The eye buttons toggle their field between masked and plain text. A
 * click on titleView runs checkInput, which validates the fields locally and only then calls
 * changePassword. changePassword posts the old and new passwords, both encrypted, to the server
 * and, on success, saves the returned user with the new encrypted password. binding is lateinit
 * and set only in getContentView, so touching any view before that runs throws
 * UninitializedPropertyAccessException.
 */
package com.ralvaza.hpazo.auia.loginAndVip.ui

import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import com.ralvaza.hpazo.auia.R
import com.ralvaza.hpazo.auia.base.BaseActivity
import com.ralvaza.hpazo.auia.binding.EditorBinding
import com.ralvaza.hpazo.auia.loginAndVip.model.ApiModel
import com.ralvaza.hpazo.auia.util.PasswordEncrypter
import com.ralvaza.hpazo.auia.util.UserManager
import com.rxjava.rxlife.RxLife
import io.reactivex.rxjava3.functions.Consumer
import rxhttp.wrapper.param.RxHttp

class ChangePasswordActivity : BaseActivity() {
    private lateinit var binding: EditorBinding

    override fun getContentView(): View {
        binding = EditorBinding.inflate(LayoutInflater.from(context))

        return binding.root
    }

    /**
     * Dispatches on the identity of the clicked view; a view that matches none of the four
     * branches is ignored.
     */
    fun changePasswordBtnClick(v: View) {
        if (v == binding.firstButton) {
            // The button's selected state is the only record of visibility: selected means plain
            // text is shown, and each click flips it and swaps the icon to match.
            binding.firstButton.isSelected = !binding.firstButton.isSelected
            if (binding.firstButton.isSelected) {
                binding.firstButton.setImageResource(2131558670)
                binding.firstEditText.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                binding.firstButton.setImageResource(2131558669)
                binding.firstEditText.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            // Places the cursor after the last character, so the field keeps its cursor at the end
            // after the visibility toggle.
            binding.firstEditText.setSelection(binding.firstEditText.length())
        } else if (v == binding.secondButton) {
            binding.secondButton.isSelected = !binding.secondButton.isSelected
            if (binding.secondButton.isSelected) {
                binding.secondButton.setImageResource(2131558670)
                binding.secondEditText.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                binding.secondButton.setImageResource(2131558669)
                binding.secondEditText.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            binding.secondEditText.setSelection(binding.secondEditText.length())
        } else if (v == binding.thirdButton) {
            binding.thirdButton.isSelected = !binding.thirdButton.isSelected
            if (binding.thirdButton.isSelected) {
                binding.thirdButton.setImageResource(2131558670)
                binding.thirdEditText.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                binding.thirdButton.setImageResource(2131558669)
                binding.thirdEditText.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            binding.thirdEditText.setSelection(binding.thirdEditText.length())
        } else if (v == binding.titleView) {
            checkInput()
        }
    }

    /**
     * Adds a back button that closes the screen, and sets the top bar's background alpha to 0.
     */
    override fun init() {
        binding.topBar.addLeftImageButton(2131558652, R.id.back).setOnClickListener {
            finish()
        }
        binding.topBar.setBackgroundAlpha(0)
    }

    /**
     * Checks run in a fixed order and stop at the first failure, showing one tip. For example, a
     * new password "abc12" fails the length check (5 < 6) even if the confirmation matches.
     */
    private fun checkInput() {
        val oldPassword = binding.firstEditText.text.toString()
        if (oldPassword.isEmpty()) {
            showFailTip(binding.topBar, "请输入当前密码")
            return
        }
        val newPassword = binding.secondEditText.text.toString()
        if (newPassword.isEmpty()) {
            showFailTip(binding.topBar, "请输入新密码")
            return
        }
        if (newPassword.length < 6) {
            showFailTip(binding.topBar, "新密码的长度不能少于6个字符")
            return
        }

        // The confirmation is compared exactly, with no trimming, so a trailing space counts as a
        // mismatch.
        if (binding.thirdEditText.text.toString() != newPassword) {
            showFailTip(binding.topBar, "密码不一致")
            return
        }

        changePassword(oldPassword, newPassword)
    }

    /**
     * The progress dialog opens before the request, and both the success and error callbacks
     * dismiss it.
     */
    private fun changePassword(oldPsw: String, newPsw: String) {
        showProgressWithMessage("请稍后...")
        // The new password is encrypted once and reused, so the value saved locally is the same
        // one sent to the server.
        val encryptedNewPassword = PasswordEncrypter.encrypt(newPsw)
        RxHttp.postForm("api/updatePsw")
            .add("appid", "YOUR_APP_ID")
            .add("username", UserManager.getInstance().curUser.username)
            .add("oldPsw", PasswordEncrypter.encrypt(oldPsw))
            .add("newPsw", encryptedNewPassword)
            .asClass(ApiModel::class.java) //定义泛型,自动解析
            .to(RxLife.toMain(this))
            .subscribe(Consumer { data: ApiModel ->
                dismissDialogs()
                // Only code 200 counts as success; any other code goes to the else branch.
                if (data.code == 200) {
                    Toast.makeText(this@ChangePasswordActivity, "密码修改成功", Toast.LENGTH_SHORT).show()
                    val user = data.obj
                    // The returned user's password is overwritten with the encrypted new password
                    // before it is saved through UserManager.
                    user.password = encryptedNewPassword
                    UserManager.getInstance().saveUser(user)
                    finish()
                } else {
                    // A null or empty msg falls back to a generic network-error tip instead of an
                    // empty message.
                    if (TextUtils.isEmpty(data.msg)) {
                        showFailTip(binding.topBar, "网络异常，请重试！")
                    } else {
                        showFailTip(binding.topBar, data.msg)
                    }
                }
            }, Consumer { throwable: Throwable ->
                dismissDialogs()
                // Every request error shows the same failure tip; the throwable itself is not
                // inspected.
                showFailTip(binding.topBar,  "密码修改失败")
            })
    }
}
