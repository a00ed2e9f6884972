/*
 * Hosts a five-tab pager of ID-photo categories with a keyword search whose results replace the
 * pager in a list. Tapping a result stores its IdPhotoModel and opens a TipsDialog that either
 * takes a photo or picks one from the gallery, with the chosen model passed along. The
 * "key_source" argument decides whether the search area shows and whether page changes are sent to
 * or taken from MainActivity. Setup runs on first visibility: the flag is read first, then the
 * pager, then the list and listeners, then event registration.
 */
package com.ralvaza.hpazo.auia.fragment

import android.Manifest
import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.doris.media.picker.model.MediaPickerParameter
import com.doris.media.picker.result.MediaPickerResult
import com.doris.media.picker.result.contract.MediaPickerContract
import com.google.android.material.tabs.TabLayout
import com.ralvaza.hpazo.auia.R
import com.ralvaza.hpazo.auia.activity.MainActivity
import com.ralvaza.hpazo.auia.activity.PhotographActivity
import com.ralvaza.hpazo.auia.activity.SuccessActivity
import com.ralvaza.hpazo.auia.adapter.IdPhotoListAdapter
import com.ralvaza.hpazo.auia.adapter.PageAdapter
import com.ralvaza.hpazo.auia.base.BaseFragment
import com.ralvaza.hpazo.auia.binding.TabPagerBinding
import com.ralvaza.hpazo.auia.event.EventMessage
import com.ralvaza.hpazo.auia.model.IdPhotoModel
import com.ralvaza.hpazo.auia.h.IdPhotoRepository
import com.ralvaza.hpazo.auia.h.PermissionHelper
import com.ralvaza.hpazo.auia.view.TipsDialog
import com.hjq.permissions.XXPermissions
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PhotoTypeFragment() : BaseFragment() {

    private lateinit var mBinding: TabPagerBinding
    /**
     * Read from arguments in onFirstVisible. When true, the search area is hidden, EventMessage
     * page switches are ignored and each page change is reported to MainActivity.
     */
    private var isFromSource = false
    private lateinit var dataAdapter: IdPhotoListAdapter
    /**
     * Rebuilt on every list tap; the picker callback dismisses whichever dialog was shown last.
     */
    private var tipsDialog: TipsDialog? = null
    /**
     * Created in onViewBound; selectPhoto launches it, so it must already be registered by the
     * time the dialog is used.
     */
    private lateinit var mPickerMedia: ActivityResultLauncher<MediaPickerParameter>
    /**
     * Set only by a list item tap, before the dialog opens; both dialog actions and the picker
     * callback read it, and reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mIdPhotoModel: IdPhotoModel

    companion object PhotoTypeFactory {
        /**
         * The flag goes into the "key_source" argument, which onFirstVisible reads back, so it
         * survives fragment re-creation from arguments.
         */
        fun newInstance(isFromSource: Boolean): PhotoTypeFragment {
            val fragment = PhotoTypeFragment()
            val args = Bundle()
            args.putBoolean("key_source", isFromSource)
            fragment.setArguments(args)
            return fragment
        }
    }

    override fun getContentView(): View {
        mBinding = TabPagerBinding.inflate(LayoutInflater.from(context))
        return mBinding.root
    }

    override fun onViewBound() {
        super.onViewBound()
        mPickerMedia = registerForActivityResult(
            MediaPickerContract(),
            object : ActivityResultCallback<MediaPickerResult> {
                override fun onActivityResult(result: MediaPickerResult) {
                    // A cancelled pick does nothing, so the dialog stays open for another try.
                    if (result.isPicker) {
                        SuccessActivity.startWithModel(context, result.getFirstPath(), mIdPhotoModel)
                        tipsDialog?.dismiss()
                    }
                }
            })
    }

    override fun onFirstVisible() {
        super.onFirstVisible()
        // A missing Bundle or key both give false, the normal searchable mode.
        isFromSource = arguments?.getBoolean("key_source", false) ?: false
        mBinding.contentLayout.visibility = if (isFromSource) View.GONE else View.VISIBLE
        setupViewPager()
        initViews()
        // Receives MainActivity's EventMessage(10002) page switch.
        registerEventBus()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doEvent(eventMessage: EventMessage) {
        // The tab is selected too, so the tab listener restyles the custom tab views to match the
        // page.
        if (eventMessage.type == 10002 && !isFromSource) {
            val index = eventMessage.position
            mBinding.viewPager.setCurrentItem(index, true)
            mBinding.tabLayout.selectTab(mBinding.tabLayout.getTabAt(index))
        }
    }

    private fun initViews() {
        dataAdapter = IdPhotoListAdapter()
        dataAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                mIdPhotoModel = dataAdapter.getItem(position)
                showTipsDialog()
            }
        })
        mBinding.listView.layoutManager = LinearLayoutManager(activity)
        mBinding.listView.adapter = dataAdapter
        // Shown whenever setList receives an empty list, so a search with no matches shows this
        // layout.
        dataAdapter.setEmptyView(R.layout.layout_empty)

        mBinding.textView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                performSearch()
            }
        })
        mBinding.editText.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Returning false still lets the keyboard apply its default handling afterwards.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch()
                }
                return false
            }
        })
        mBinding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Clearing the box restores the pager; typing never searches by itself, only the
                // search button or the IME search action does.
                if (s == null || s.isEmpty()) {
                    mBinding.viewPager.visibility = View.VISIBLE
                    mBinding.tabLayout.visibility = View.VISIBLE
                    mBinding.listView.visibility = View.GONE
                }
            }
        })
    }

    private fun performSearch() {
        QMUIKeyboardHelper.hideKeyboard(mBinding.editText)
        val keyword = mBinding.editText.text.toString()
        // An empty keyword leaves the current view unchanged and only shows a tip.
        if (keyword.isEmpty()) {
            showFailTip(mBinding.editText, "请输入搜索内容")
        } else {
            mBinding.viewPager.visibility = View.GONE
            mBinding.tabLayout.visibility = View.GONE
            mBinding.listView.visibility = View.VISIBLE
            // The text is wrapped in percent signs on both sides, so "abc" is passed as "%abc%".
            val results = IdPhotoRepository.searchByKeyword("%" + mBinding.editText.text + '%')
            dataAdapter.setList(results)
            // Scrolls back to the top so a new search doesn't keep the previous scroll offset.
            if (results.size > 0) {
                mBinding.listView.scrollToPosition(0)
            }
        }
    }

    private fun showTipsDialog() {
        tipsDialog = TipsDialog(context, mIdPhotoModel, object : TipsDialog.OnClickBottomListener {
            override fun selectPhoto(dialog: TipsDialog) {
                // Picking needs both camera and storage access; without them the picker launches
                // only from the grant callback.
                if (hasCameraAndStoragePermission()) {
                    mPickerMedia.launch(MediaPickerParameter().requestCode(1))
                } else {
                    // The fragment's context is cast to Activity, so this relies on the fragment
                    // being hosted directly by an Activity.
                    PermissionHelper.requestPermissions(getContext() as Activity, object : PermissionHelper.PermissionCallback {
                        override fun onGranted() {
                            mPickerMedia.launch(MediaPickerParameter().requestCode(1))
                        }
                    }, Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                }
            }

            override fun takePhoto(dialog: TipsDialog) {
                // The dialog closes at once here, while in the pick path it closes only after the
                // picker returns a result.
                startPhotograph()
                dialog.dismiss()
            }
        })
        tipsDialog?.show()
    }

    private fun setupViewPager() {
        // One MoreFragment per title, each given the title and the same source flag.
        val tabTitles = listOf("寸照", "签证", "考试", "采集", "证件")
        val fragments = ArrayList<BaseFragment>()
        for (title in tabTitles) {
            fragments.add(MoreFragment.newInstance(title, isFromSource))
        }
        val adapter = PageAdapter(childFragmentManager, fragments)
        mBinding.viewPager.adapter = adapter
        // With the limit equal to the page count (5), every page stays alive and keeps its state
        // while switching.
        mBinding.viewPager.offscreenPageLimit = fragments.size
        // setupWithViewPager rebuilds the tabs from the adapter, so custom tab views can only be
        // added after this call, one tab per page.
        mBinding.tabLayout.setupWithViewPager(mBinding.viewPager)

        for (i in tabTitles.indices) {
            // getTabAt in addTabTitle uses !!, which holds only while the titles list and the
            // fragments list have the same length.
            addTabTitle(i, tabTitles[i])
        }

        mBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                updateTabStyle(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                updateTabStyle(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        
        mBinding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageSelected(position: Int) {
                // Only source mode reports the position, the reverse of doEvent, which acts only
                // when not in source mode.
                if (isFromSource && activity is MainActivity) {
                    (activity as MainActivity).setPageIndex(position)
                }
            }
        })
    }

    private fun startPhotograph() {
        PhotographActivity.start(context, mIdPhotoModel)
    }

    private fun addTabTitle(index: Int, title: String) {
        // The selection listener is added after this runs, so tab 0, already selected, never gets
        // an onTabSelected call and is styled here by hand.
        val tab = mBinding.tabLayout.getTabAt(index)!!
        tab.setCustomView(R.layout.layout_tab)
        val tabTextView = tab.customView!!.findViewById<TextView>(R.id.textView)
        tabTextView.text = title
        if (index == 0) {
            tabTextView.isSelected = true
            tabTextView.setTextColor(ContextCompat.getColor(context, R.color.colorTab))
        }
    }

    private fun updateTabStyle(tab: TabLayout.Tab, isSelected: Boolean) {
        // Every tab got R.layout.layout_tab in addTabTitle, so customView is set for the tabs this
        // listener sees.
        val textView = tab.customView!!.findViewById<TextView>(R.id.textView)
        if (isSelected) {
            textView.isSelected = true
            textView.setTextColor(ContextCompat.getColor(context, R.color.colorTab))
        } else {
            textView.isSelected = false
            // The grey for unselected tabs is hard-coded, while the selected color comes from
            // resources.
            textView.setTextColor(Color.parseColor("#A7A7A7"))
        }
    }

    private fun hasCameraAndStoragePermission(): Boolean {
        val hasPhotoPermission = XXPermissions.isGranted(context, Manifest.permission.CAMERA)
        // Either storage permission counts, but the request in showTipsDialog asks only for CAMERA
        // and MANAGE_EXTERNAL_STORAGE, so WRITE_EXTERNAL_STORAGE can pass this check only if it
        // was granted some other way.
        val hasStoragePermission = XXPermissions.isGranted(
            context, Manifest.permission.MANAGE_EXTERNAL_STORAGE
        ) || XXPermissions.isGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        return hasPhotoPermission && hasStoragePermission
    }
}
