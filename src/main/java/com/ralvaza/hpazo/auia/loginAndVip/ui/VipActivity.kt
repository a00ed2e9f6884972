/*
 * Shows the VIP offer and the current user's VIP state, and runs the purchase. buy sends a
 * logged-out user to the log-in screens and closes this one. A logged-in user gets the payment
 * page for their username through payLauncher. When that page returns RESULT_OK, refreshUser
 * fetches the user from api/getUserInfo and stores it. A UserEvent from EventBus redraws the
 * header through showUser.
 */
package com.ralvaza.hpazo.auia.loginAndVip.ui

import android.content.Intent
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.ralvaza.hpazo.auia.activity.PrivacyActivity
import com.ralvaza.hpazo.auia.base.BaseActivity
import com.ralvaza.hpazo.auia.binding.TextGridBinding
import com.ralvaza.hpazo.auia.config.AppConfig
import com.ralvaza.hpazo.auia.loginAndVip.model.ApiModel
import com.ralvaza.hpazo.auia.loginAndVip.model.UserEvent
import com.ralvaza.hpazo.auia.util.UserManager
import com.rxjava.rxlife.RxLife
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rxhttp.wrapper.param.RxHttp

/**
 * The VIP offer. Buying needs a logged-in user; after the payment page the user's VIP state is
 * asked from the server again.
 */
class VipActivity : BaseActivity() {
    private lateinit var mBinding: TextGridBinding
    private lateinit var payLauncher: ActivityResultLauncher<Intent>

    override fun getContentView(): View {
        mBinding = TextGridBinding.inflate(LayoutInflater.from(context))
        return mBinding.root
    }

    override fun init() {
        mBinding.topBar.setTitle("开通VIP")
        mBinding.topBar.addLeftBackImageButton().setOnClickListener { finish() }
        // ORs in the strike-through flag so the paint keeps its other flags.
        mBinding.oldPriceText.paint.flags = mBinding.oldPriceText.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        // Registered in init, before the activity reaches STARTED, as ActivityResult launchers
        // require.
        payLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                refreshUser()
            }
        }
        mBinding.hintText.setOnClickListener { PrivacyActivity.start(context, PrivacyActivity.PRIVACY_VIP) }
        mBinding.noteText.setOnClickListener { buy() }
        registerEventBus()
        showUser()
    }

    private fun showUser() {
        val userManager = UserManager.getInstance()
        val user = userManager.curUser
        mBinding.nameText.text = if (user == null) "未登录" else user.nickName.ifEmpty { user.username }
        mBinding.statusText.text = if (userManager.isVip()) "VIP会员" else "未开通VIP"
        // The expiry shows only for a VIP; anyone else gets an empty line.
        mBinding.timeText.text = if (userManager.isVip()) user.vipEndTime else ""
    }

    private fun buy() {
        val user = UserManager.getInstance().curUser
        if (user == null) {
            // The log-in screens reopen this screen after login when the user is not VIP.
            LoginIndexActivity.launch(context, true)
            finish()
            return
        }
        // The order URL is serverUrl followed by pay/order?username= and the username, for example
        // serverUrl + pay/order?username=u1.
        payLauncher.launch(PayAliActivity.createIntent(context, AppConfig.serverUrl + "pay/order?username=" + user.username))
    }

    private fun refreshUser() {
        // Nothing to refresh when nobody is logged in.
        val user = UserManager.getInstance().curUser ?: return
        showProgress()
        RxHttp.postForm("api/getUserInfo")
            .add("username", user.username)
            .asClass(ApiModel::class.java)
            .to(RxLife.toMain(this))
            .subscribe({ apiModel ->
                dismissDialogs()
                if (apiModel.code == 200) {
                    // Only the stored user changes here; the header is redrawn by showUser when a
                    // UserEvent arrives.
                    UserManager.getInstance().saveUser(apiModel.obj)
                } else {
                    // Shows the server's msg when there is one, otherwise the generic network tip.
                    showFailTip(mBinding.topBar, if (apiModel.msg.isNullOrEmpty()) "网络异常，请重试！" else apiModel.msg)
                }
            }, {
                dismissDialogs()
                showFailTip(mBinding.topBar, "网络异常，请重试！")
            })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserEvent(event: UserEvent) {
        showUser()
    }
}
