/*
 * Shows saved photo records in a two-column grid and lets the user open one or delete it after
 * confirming. The adapter is built on first visibility and filled by loadPhotos from the LitePal
 * table. It is reloaded whenever an EventMessage with code 10000 arrives, while a UserEvent
 * instead re-reads VIP status and redraws every item. A confirmed delete stores the tapped
 * position in selectedPosition and then calls deleteSelectedPhoto, which removes the file, the
 * database row and the list item in that order.
 */
package com.ralvaza.hpazo.auia.fragment

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.ralvaza.hpazo.auia.R
import com.ralvaza.hpazo.auia.activity.SavePhotoActivity
import com.ralvaza.hpazo.auia.adapter.PhotoAdapter
import com.ralvaza.hpazo.auia.base.BaseFragment
import com.ralvaza.hpazo.auia.binding.RecyclerTopBarBinding
import com.ralvaza.hpazo.auia.event.EventMessage
import com.ralvaza.hpazo.auia.loginAndVip.model.UserEvent
import com.ralvaza.hpazo.auia.util.UserManager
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
     * Index of the item whose delete was confirmed. It stays -1 until the first confirmation and
     * is read only by deleteSelectedPhoto.
     */
    private var selectedPosition = -1
    private lateinit var mBinding: RecyclerTopBarBinding

    override fun getContentView(): View {
        mBinding = RecyclerTopBarBinding.inflate(LayoutInflater.from(context))
        return mBinding.root
    }

    override fun onFirstVisible() {
        mBinding.topBar.setTitle("历史记录")
        madapter = PhotoAdapter(ArrayList())
        mBinding.listView.layoutManager = GridLayoutManager(context, 2)
        mBinding.listView.addItemDecoration(GridSpaceItemDecoration(2, 15, 20))
        mBinding.listView.adapter = madapter

        madapter.addChildClickViewIds(R.id.text_del)
        // Only the delete view is registered for child clicks, so the id check covers the single
        // case; the cancel action just closes the dialog.
        madapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.text_del) {
                QMUIDialog.MessageDialogBuilder(context).apply {
                    setMessage("确定要删除该图片？")
                    addAction("取消", DialogCancelListener)
                    addAction("确定") { dialog, _ ->
                        dialog.dismiss()
                        selectedPosition = position
                        deleteSelectedPhoto()
                    }
                    show()
                }
            }

        }
        // Tapping a card opens its stored file path and data type in SavePhotoActivity, with the
        // last flag passed as false.
        madapter.setOnItemClickListener { _, _, position ->
            val photoEntity: PhotoEntity = madapter.getItem(position)
            SavePhotoActivity.startInternal(
                context,
                photoEntity.filePath,
                photoEntity.dataType,
                false
            )
        }
        // Displayed by the adapter while the list is empty, for example after loadPhotos has
        // pruned every record.
        val mView = LayoutInflater.from(activity).inflate(R.layout.photo_empty_view, null)
        madapter.setEmptyView(mView)
        loadPhotos()
        // Subscribes only now that madapter, which both handlers use, is assigned.
        registerEventBus()
    }

    /**
     * getItem must run before removeAt, because it needs the item still present at
     * selectedPosition; the file and the database row are removed before the list item.
     */
    private fun deleteSelectedPhoto() {
        val model: PhotoEntity = madapter.getItem(selectedPosition)
        FileUtils.deleteFile(model.filePath)
        model.delete()
        madapter.removeAt(selectedPosition)
        showWarningTip(mBinding.listView, "删除成功")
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
                photoEntity.delete()
            }
        }
        // Uses PhotoEntity's natural ordering, so PhotoEntity must be Comparable for this call to
        // compile.
        list.sort()
        madapter.setList(list)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doEvent(event: EventMessage) {
        // Only code 10000 triggers a full reload from the database; every other code is ignored
        // here.
        if (event.code == 10000) {
            loadPhotos()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doEventMessage(event: UserEvent) {
        val userManager = UserManager.getInstance()
        // The hidden flag can affect every cell, so the whole list is redrawn rather than a single
        // item.
        madapter.setHidden(userManager.isVip())
        madapter.notifyDataSetChanged()
    }

}
