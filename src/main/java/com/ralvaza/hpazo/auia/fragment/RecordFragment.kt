package com.ralvaza.hpazo.auia.fragment

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.ralvaza.hpazo.auia.R
import com.ralvaza.hpazo.auia.activity.SavePhotoActivity
import com.ralvaza.hpazo.auia.adapter.PhotoAdapter
import com.ralvaza.hpazo.auia.base.BaseFragment
import com.ralvaza.hpazo.auia.binding.FragmentRecordBinding
import com.ralvaza.hpazo.auia.event.EventMessage
import com.ralvaza.hpazo.auia.loginAndVip.model.UserEvent
import com.ralvaza.hpazo.auia.manager.UserManager
import com.ralvaza.hpazo.auia.model.GridSpaceItemDecoration
import com.ralvaza.hpazo.auia.model.PhotoEntity
import com.ralvaza.hpazo.auia.h.FileUtils
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import java.io.File
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.litepal.LitePal

class RecordFragment : BaseFragment() {
    lateinit var madapter: PhotoAdapter
    /**
     * -1 means no position has been chosen yet.
     */
    private var selectedPosition = -1
    private lateinit var mBinding: FragmentRecordBinding

    override fun getContentView(): View {
        mBinding = FragmentRecordBinding.inflate(LayoutInflater.from(mContext))
        return mBinding.root
    }

    override fun onViewBound() {
        super.onViewBound()
        // Subscriptions start here, but both handlers use madapter, which is assigned only in
        // onFirstVisible.
        registerEventBus()
    }

    override fun onFirstVisible() {
        mBinding.topBar.u("历史记录")
        madapter = PhotoAdapter(ArrayList())
        mBinding.rvRecord.layoutManager = GridLayoutManager(mContext, 2)
        mBinding.rvRecord.addItemDecoration(GridSpaceItemDecoration(2, 15, 20))
        mBinding.rvRecord.adapter = madapter

        madapter.i(R.id.text_del)
        madapter.Z { _, view, position ->
            if (view.id == R.id.text_del) {
                QMUIDialog.a(mContext).apply {
                    C("确定要删除该图片？")
                    c("取消", DialogCancelListener)
                    c("确定") { dialog, _ ->
                        dialog.dismiss()
                        // Must be set before deleteSelectedPhoto, which reads this field instead
                        // of taking a parameter.
                        selectedPosition = position
                        deleteSelectedPhoto()
                    }
                    w()
                }
            }

        }
        madapter.c0 { _, _, position ->
            val photoEntity: PhotoEntity = madapter.E(position)
            SavePhotoActivity.launcher.startInternal(
                mContext,
                photoEntity.filePath,
                photoEntity.dataType,
                false
            )
        }
        val mView = LayoutInflater.from(mActivity).inflate(R.layout.photo_empty_view, null)
        madapter.V(mView)
        loadPhotos()
    }

    private fun deleteSelectedPhoto() {
        val model: PhotoEntity = madapter.E(selectedPosition)
        // The file on disk is removed before its database row.
        FileUtils.deleteFile(model.filePath)
        model.delete()
        madapter.R(selectedPosition)
        showWarningTip(mBinding.rvRecord, "删除成功")
    }

    /**
     * Shows the saved photos whose files still exist; records whose files are gone are deleted.
     */
    private fun loadPhotos() {
        val data = LitePal.findAll(
            PhotoEntity::class.java
        )
        val list: MutableList<PhotoEntity> = ArrayList()
        for (photoEntity in data) {
            val filePath = photoEntity.filePath
            val file = File(filePath)
            if (file.exists()) {
                list.add(photoEntity)
            } else {
                // Records whose file is missing are also removed from the database, not just left
                // out of the list.
                photoEntity.delete()
            }
        }
        // The order comes from PhotoEntity's own compareTo.
        list.sort()
        madapter.X(list)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doEvent(event: EventMessage) {
        // Only code 10000 triggers a reload; any other EventMessage is ignored.
        if (event.code == 10000) {
            loadPhotos()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doEventMessage(event: UserEvent) {
        val userManager = UserManager.getInstance()
        // Every item can depend on VIP state, so the whole list is rebound.
        madapter.hidden = userManager.isVip()
        madapter.notifyDataSetChanged()
    }

}
