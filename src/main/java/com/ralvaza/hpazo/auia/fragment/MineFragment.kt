/*
 * Builds the profile tab. It has a header showing the current user or a log-in prompt, a VIP card
 * that opens the VIP screen, and a text menu. The menu opens account, privacy and about screens or
 * toggles personalised ads. onFirstVisible wires the clicks and list once, and onViewBound
 * registers for EventBus so a UserEvent rebuilds the header and menu through showUser. The menu
 * depends on login state. The ads row reads its on/off text from TTAdManagerHolder each time it is
 * bound.
 */
package com.ralvaza.hpazo.auia.fragment

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralvaza.hpazo.auia.activity.AboutUsActivity
import com.ralvaza.hpazo.auia.activity.PrivacyActivity
import com.ralvaza.hpazo.auia.ad.TTAdManagerHolder
import com.ralvaza.hpazo.auia.base.BaseFragment
import com.ralvaza.hpazo.auia.binding.ProfileBinding
import com.ralvaza.hpazo.auia.loginAndVip.model.UserEvent
import com.ralvaza.hpazo.auia.loginAndVip.ui.ChangePasswordActivity
import com.ralvaza.hpazo.auia.loginAndVip.ui.LoginIndexActivity
import com.ralvaza.hpazo.auia.loginAndVip.ui.VipActivity
import com.ralvaza.hpazo.auia.util.MobileLogin
import com.ralvaza.hpazo.auia.util.UserManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The 4th tab: the user's name and VIP state on top (tap to log in), the VIP card below, and a
 * menu list for the pages nothing else opens and the personalised-ads switch.
 */
class MineFragment : BaseFragment() {
    private lateinit var mBinding: ProfileBinding

    /**
     * Rows are plain strings, and the click handler matches them against the constants. So the
     * list keeps the bare 个性化推荐 and only convert appends the on/off suffix.
     */
    private val menuAdapter = object : BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1) {
        override fun convert(holder: BaseViewHolder, item: String) {
            holder.setText(android.R.id.text1, if (item == MENU_NOTICE) {
                // With the flag on, the row reads 个性化推荐：已开启; with it off, 个性化推荐：已关闭.
                item + if (TTAdManagerHolder.getNoticeState()) "：已开启" else "：已关闭"
            } else item)
        }
    }

    override fun getContentView(): View {
        mBinding = ProfileBinding.inflate(LayoutInflater.from(context))
        return mBinding.root
    }

    override fun onViewBound() {
        // Registering here lets onUserEvent refresh the header whenever a UserEvent is posted.
        registerEventBus()
    }

    override fun onFirstVisible() {
        mBinding.contentLayout.setOnClickListener {
            if (!UserManager.getInstance().isLogin) {
                // Passes false, while VipActivity's buy path passes true to come back to the VIP
                // offer after login.
                LoginIndexActivity.launch(context, false)
            }
        }
        mBinding.footerLayout.setOnClickListener {
            startActivity(Intent(context, VipActivity::class.java))
        }
        mBinding.listView.layoutManager = LinearLayoutManager(context)
        mBinding.listView.adapter = menuAdapter
        menuAdapter.setOnItemClickListener { _, _, position ->
            when (menuAdapter.getItem(position)) {
                MENU_PASSWORD -> startActivity(Intent(context, ChangePasswordActivity::class.java))
                MENU_NOTICE -> {
                    // Flips the stored flag and redraws only this row, whose text convert reads
                    // back from the store.
                    TTAdManagerHolder.setNoticeState(!TTAdManagerHolder.getNoticeState())
                    menuAdapter.notifyItemChanged(position)
                }
                // 0 and PRIVACY_USER pick the document PrivacyActivity shows; LoginCodeActivity
                // uses the same pair.
                MENU_PRIVACY -> PrivacyActivity.start(context, 0)
                MENU_AGREEMENT -> PrivacyActivity.start(context, PrivacyActivity.PRIVACY_USER)
                MENU_ABOUT -> startActivity(Intent(context, AboutUsActivity::class.java))
            }
        }
        // Draws the header and menu now; later changes arrive through onUserEvent.
        showUser()
        // The log-in entry opens one-click login only once a carrier number is prefetched.
        if (!UserManager.getInstance().isLogin) {
            MobileLogin.getInstance().prefetchNumber()
        }
    }

    private fun showUser() {
        val userManager = UserManager.getInstance()
        val user = userManager.curUser
        // Logged out: the header shows the prompt, clears both status lines and shows the log-in
        // icon.
        if (user == null) {
            mBinding.nameTextView.text = "点击登录"
            mBinding.statusTextView.text = ""
            mBinding.detailTextView.text = ""
            mBinding.iconView.visibility = View.VISIBLE
        } else {
            // Falls back to the username when the nickname is empty.
            mBinding.nameTextView.text = user.nickName.ifEmpty { user.username }
            mBinding.statusTextView.text = if (userManager.isVip()) "VIP会员" else "未开通VIP"
            mBinding.detailTextView.text = if (userManager.isVip()) user.vipEndTime else ""
            mBinding.iconView.visibility = View.GONE
        }
        // The password entry exists only when logged in, so later rows shift by one between
        // states. Clicks match on text, not position.
        val menu = mutableListOf<String>()
        if (user != null) {
            menu.add(MENU_PASSWORD)
        }
        menu.add(MENU_NOTICE)
        menu.add(MENU_PRIVACY)
        menu.add(MENU_AGREEMENT)
        menu.add(MENU_ABOUT)
        menuAdapter.setList(menu)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserEvent(event: UserEvent) {
        showUser()
    }

    companion object {
        private const val MENU_PASSWORD = "修改密码"
        private const val MENU_NOTICE = "个性化推荐"
        private const val MENU_PRIVACY = "隐私政策"
        private const val MENU_AGREEMENT = "用户协议"
        private const val MENU_ABOUT = "关于我们"
    }
}
