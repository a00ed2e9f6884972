package com.ralvaza.hpazo.auia.activity

import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.ralvaza.hpazo.auia.R
import com.ralvaza.hpazo.auia.base.BaseActivity
import com.ralvaza.hpazo.auia.adapter.PageAdapter
import com.ralvaza.hpazo.auia.binding.ActivityMainBinding
import com.ralvaza.hpazo.auia.basefragment.BaseFragment
import com.ralvaza.hpazo.auia.event.EventMessage
import com.ralvaza.hpazo.auia.manager.UserManager
import com.ralvaza.hpazo.auia.fragment.IdPhotoHomeFragment
import com.ralvaza.hpazo.auia.fragment.MineFragment
import com.ralvaza.hpazo.auia.fragment.PhotoTypeFragment
import com.ralvaza.hpazo.auia.fragment.RecordFragment
import org.greenrobot.eventbus.EventBus

class MainActivity : BaseActivity() {

    private lateinit var binding: ActivityMainBinding
    private var pageIndex = 0


    private fun buildTab(
        builder: com.qmuiteam.qmui.widget.tab.c,
        normal: Int,
        selected: Int,
        title: String
    ): com.qmuiteam.qmui.widget.tab.a {
        builder.f(ContextCompat.getDrawable(this, normal))
        builder.g(ContextCompat.getDrawable(this, selected))
        builder.i(title)
        return builder.a(this)
    }

    private fun setupPager() {
        val fragments = ArrayList<BaseFragment>()
        fragments.add(IdPhotoHomeFragment())
        fragments.add(PhotoTypeFragment.create(false))
        fragments.add(RecordFragment())
        fragments.add(MineFragment())
        binding.pager.adapter =
            PageAdapter(supportFragmentManager, fragments)
        binding.pager.offscreenPageLimit = fragments.size
        binding.tabSegment.M(binding.pager, false)
    }

    private fun setupTabs() {
        val paddingDp = com.qmuiteam.qmui.util.e_2.l(this, 10)

        //禁用左右滑动 Disable swipe
        binding.pager.setSwipeable(false)

        val builder = binding.tabSegment.G()
        builder.h(1f)
            .j(paddingDp, paddingDp)
            .b(
                ContextCompat.getColor(mContext, 2131034175),
                ContextCompat.getColor(mContext, 2131034170)
            )
            .c(false).k(false)

        binding.tabSegment.o(buildTab(builder, R.drawable.main_icon_template, R.drawable.main_icon_template_selected, ""))
        binding.tabSegment.o(buildTab(builder, R.drawable.main_tab_icon_type, R.drawable.main_tab_icon_type_selected, ""))
        binding.tabSegment.o(buildTab(builder, R.drawable.main_tab_icon_records, R.drawable.main_tab_icon_records_selected, ""))
        binding.tabSegment.o(buildTab(builder, R.drawable.main_tab_icon_mine, R.drawable.main_tab_icon_mine_selected, ""))
        binding.tabSegment.A()
    }

    override fun createContentView(): View {
        binding = ActivityMainBinding.inflate(LayoutInflater.from(mContext))
        return binding.root
    }

    fun setPageIndex(index: Int) { pageIndex = index }

    fun selectPage(index: Int) {
        if (binding.pager.currentItem != index) {
            binding.pager.setCurrentItem(index, false)
        }
    }

    fun selectPageAndNotify(index: Int, notify: Boolean) {
        if (binding.pager.currentItem != index) {
            binding.pager.setCurrentItem(index, false)
            EventBus.getDefault().post(
                EventMessage(
                    10002,
                    pageIndex
                )
            )
        }
    }

    override fun init() {
        overridePendingTransition(2130772032, 2130772033)
        setupTabs()
        setupPager()
        loadBanner(binding.bannerView)
    }

    override fun onResume() {
        super.onResume()
        // 已登录时清空横幅容器
        if (UserManager.getInstance().isLoggedIn) {
            if (binding.bannerView.childCount > 0) {
                binding.bannerView.removeAllViews()
            }
        }
    }
}
