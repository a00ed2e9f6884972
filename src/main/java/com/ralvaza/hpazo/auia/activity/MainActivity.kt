/*
 * Builds the main screen: a pager of four fragments that cannot be swiped and is driven by a
 * bottom tab segment, plus a banner area. init sets up the tabs, then the pager and its link to
 * the tabs, then loads the banner into the container. onResume empties that container once the
 * user is logged in. Other code can switch pages through selectPage or selectPageAndNotify.
 * selectPageAndNotify also posts an event that carries the index stored by setPageIndex.
 */
package com.ralvaza.hpazo.auia.activity

import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.ralvaza.hpazo.auia.R
import com.ralvaza.hpazo.auia.base.BaseActivity
import com.ralvaza.hpazo.auia.adapter.PageAdapter
import com.ralvaza.hpazo.auia.binding.TabPagerBinding2
import com.ralvaza.hpazo.auia.base.BaseFragment
import com.ralvaza.hpazo.auia.event.EventMessage
import com.ralvaza.hpazo.auia.util.UserManager
import com.ralvaza.hpazo.auia.fragment.IdPhotoHomeFragment
import com.ralvaza.hpazo.auia.fragment.MineFragment
import com.ralvaza.hpazo.auia.fragment.PhotoTypeFragment
import com.ralvaza.hpazo.auia.fragment.RecordFragment
import org.greenrobot.eventbus.EventBus

class MainActivity : BaseActivity() {

    /**
     * This is assigned in getContentView, and every other method reads it, so they all rely on
     * that method having run first.
     */
    private lateinit var binding: TabPagerBinding2
    private var pageIndex = 0


    /**
     * The same builder is shared across calls. Each call overwrites its icons and text before
     * build, while the size and colour settings from setupTabs carry over to every tab.
     */
    private fun buildTab(
        builder: com.qmuiteam.qmui.widget.tab.QMUITabBuilder,
        normal: Int,
        selected: Int,
        title: String
    ): com.qmuiteam.qmui.widget.tab.QMUITab {
        builder.setNormalDrawable(ContextCompat.getDrawable(this, normal))
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, selected))
        builder.setText(title)
        return builder.build(this)
    }

    private fun setupPager() {
        val fragments = ArrayList<BaseFragment>()
        fragments.add(IdPhotoHomeFragment())
        fragments.add(PhotoTypeFragment.newInstance(false))
        fragments.add(RecordFragment())
        fragments.add(MineFragment())
        binding.viewPager.adapter =
            PageAdapter(supportFragmentManager, fragments)
        // A limit equal to the page count (four) puts every page within range of any current page,
        // so all four fragments stay created.
        binding.viewPager.offscreenPageLimit = fragments.size
        // Tabs pair with fragments by position, so the order of the addTab calls in setupTabs must
        // match this fragment list.
        binding.tabSegment.setupWithViewPager(binding.viewPager, false)
    }

    private fun setupTabs() {
        val textSize = com.qmuiteam.qmui.util.QMUIDisplayHelper.sp2px(this, 10)

        //禁用左右滑动 Disable swipe
        binding.viewPager.setSwipeable(false)

        val builder = binding.tabSegment.tabBuilder()
        builder.setSelectedIconScale(1f)
            .setTextSize(textSize, textSize)
            .setColor(
                ContextCompat.getColor(context, 2131034175),
                ContextCompat.getColor(context, 2131034170)
            )
            .setDynamicChangeIconColor(false).skinChangeWithTintColor(false)

        binding.tabSegment.addTab(buildTab(builder, R.drawable.main_icon_template, R.drawable.main_icon_template_selected, ""))
        binding.tabSegment.addTab(buildTab(builder, R.drawable.main_tab_icon_type, R.drawable.main_tab_icon_type_selected, ""))
        binding.tabSegment.addTab(buildTab(builder, R.drawable.main_tab_icon_records, R.drawable.main_tab_icon_records_selected, ""))
        binding.tabSegment.addTab(buildTab(builder, R.drawable.main_tab_icon_mine, R.drawable.main_tab_icon_mine_selected, ""))
        binding.tabSegment.notifyDataChanged()
    }

    override fun getContentView(): View {
        binding = TabPagerBinding2.inflate(LayoutInflater.from(context))
        return binding.root
    }

    /**
     * This only stores the value that selectPageAndNotify later posts; selecting a page does not
     * update it.
     */
    fun setPageIndex(index: Int) { pageIndex = index }

    fun selectPage(index: Int) {
        // The switch is skipped when the page is already showing, and the false argument jumps to
        // the page without a scroll animation.
        if (binding.viewPager.currentItem != index) {
            binding.viewPager.setCurrentItem(index, false)
        }
    }

    fun selectPageAndNotify(index: Int, notify: Boolean) {
        if (binding.viewPager.currentItem != index) {
            binding.viewPager.setCurrentItem(index, false)
            // The event is posted only when the page really changed and notify is true; its second
            // value is the stored pageIndex, not index.
            if (notify) EventBus.getDefault().post(
                EventMessage(
                    10002,
                    pageIndex
                )
            )
        }
    }

    override fun init() {
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
        // setupTabs runs before setupPager so the segment already holds its four tabs when it is
        // bound to the pager.
        setupTabs()
        setupPager()
        loadBanner(binding.container)
    }

    override fun onResume() {
        super.onResume()
        // 已登录时清空横幅容器
        if (UserManager.getInstance().isLogin) {
            if (binding.container.childCount > 0) {
                binding.container.removeAllViews()
            }
        }
    }
}
