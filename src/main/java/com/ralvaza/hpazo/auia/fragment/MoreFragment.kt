/*
 * Shows a list of ID photo models loaded for a type taken from the fragment arguments, and lets
 * the user take or pick a photo for the tapped model. onViewBound registers the media picker
 * launcher, and onFirstVisible builds the adapter and loads data on a worker thread. A tap stores
 * the model in mIdPhotoModel and opens TipsDialog. Its callbacks either start PhotographActivity
 * or, after a permission check, launch the picker. A successful pick opens SuccessActivity with
 * the picked path and that same stored model.
 */
package com.ralvaza.hpazo.auia.fragment

import android.Manifest
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.doris.media.picker.model.MediaPickerParameter
import com.doris.media.picker.result.contract.MediaPickerContract
import com.ralvaza.hpazo.auia.activity.PhotographActivity
import com.ralvaza.hpazo.auia.activity.SuccessActivity
import com.ralvaza.hpazo.auia.adapter.IdPhotoListAdapter
import com.ralvaza.hpazo.auia.base.BaseFragment
import com.ralvaza.hpazo.auia.binding.RecyclerBinding
import com.ralvaza.hpazo.auia.model.IdPhotoModel
import com.ralvaza.hpazo.auia.h.IdPhotoRepository
import com.ralvaza.hpazo.auia.h.PermissionHelper
import com.ralvaza.hpazo.auia.view.TipsDialog
import com.hjq.permissions.XXPermissions
import kotlin.concurrent.thread

class MoreFragment : BaseFragment() {
    private lateinit var mBinding: RecyclerBinding
    /**
     * Set on each item tap, then read by the dialog, the photograph start and the picker result,
     * so a result always pairs with the last tapped item.
     */
    private lateinit var mIdPhotoModel: IdPhotoModel
    private lateinit var dataAdapter: IdPhotoListAdapter
    /**
     * Kept as a field so the picker result can dismiss the dialog that launched it.
     */
    private var tipsDialog: TipsDialog? = null
    /**
     * Initialized only in onViewBound, so launching it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mPickerMedia: ActivityResultLauncher<MediaPickerParameter>


    companion object {
        // loadData reads "paramsType" and onFirstVisible reads "key_source".
        fun newInstance(type: String, isFromSource: Boolean): MoreFragment {
            val fragment = MoreFragment()
            val args = Bundle()
            args.putString("paramsType", type)
            args.putBoolean("key_source", isFromSource)
            fragment.setArguments(args)
            return fragment
        }
    }

    override fun getContentView(): View {
        mBinding = RecyclerBinding.inflate(LayoutInflater.from(context))
        return mBinding.root
    }

    override fun onFirstVisible() {
        val argument = getArguments()
        argument?.getBoolean("key_source", false)
        dataAdapter = IdPhotoListAdapter()
        dataAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The model is stored before the dialog is shown, because the dialog and all later
                // callbacks read the field rather than the position.
                mIdPhotoModel = dataAdapter.getItem(position)
                showTipsDialog()
            }
        })
        mBinding.listView.setNestedScrollingEnabled(false)
        mBinding.listView.setLayoutManager(LinearLayoutManager(getContext()))
        mBinding.listView.setAdapter(dataAdapter)

        // This runs after dataAdapter is assigned, because the worker's UI callback calls setList
        // on it.
        loadData()
    }

    private fun loadData() {
        val argument = getArguments()
        // This is null when there are no arguments or the key is absent, and it is passed to the
        // repository unchanged.
        val typeList = argument?.getString("paramsType")
        // The repository load runs on a worker thread. The adapter update is posted back to the UI
        // thread, where RecyclerView adapters must be changed, unless the fragment has left it.
        thread {
            val refreshList = IdPhotoRepository.load(typeList)
            activity?.runOnUiThread { dataAdapter.setList(refreshList) }
        }
    }

    private fun showTipsDialog() {
        tipsDialog = TipsDialog(
            context,
            mIdPhotoModel,
            object : TipsDialog.OnClickBottomListener {
                override fun takePhoto(dialog: TipsDialog) {
                    startPhotographActivity()
                    dialog.dismiss()
                }

                override fun selectPhoto(dialog: TipsDialog) {
                    // When the permissions are already held the picker opens at once, and
                    // otherwise it opens from onGranted after the request.
                    if (hasCameraAndStoragePermission()) {
                        mPickerMedia.launch(
                            MediaPickerParameter().requestCode(1)
                        )
                    } else {
                        // onDenied keeps the callback's default handling
                        PermissionHelper.requestPermissions(
                            getContext() as Activity,
                            object : PermissionHelper.PermissionCallback {
                                // This launches the same request as the direct branch, so both
                                // paths deliver their result to the callback registered in
                                // onViewBound.
                                override fun onGranted() {
                                    mPickerMedia.launch(
                                        MediaPickerParameter().requestCode(1)
                                    )
                                }
                            },
                            Manifest.permission.CAMERA,
                            Manifest.permission.MANAGE_EXTERNAL_STORAGE
                        )
                    }
                }
            }
        )
        tipsDialog?.show()
    }

    private fun hasCameraAndStoragePermission(): Boolean {
        // Camera is required, plus either storage permission. For example, CAMERA and
        // WRITE_EXTERNAL_STORAGE alone give true, while storage without CAMERA gives false.
        return XXPermissions.isGranted(context, Manifest.permission.CAMERA) &&
                (XXPermissions.isGranted(
                    context,
                    Manifest.permission.MANAGE_EXTERNAL_STORAGE
                ) || XXPermissions.isGranted(
                    context,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                ))
    }

    private fun startPhotographActivity() {
        // This opens the photograph screen for the most recently tapped model.
        PhotographActivity.start(context, mIdPhotoModel)
    }

    override fun onViewBound() {
        super.onViewBound()
        // The AndroidX result API requires registration during setup, before the fragment is
        // started, so it is not done at launch time.
        mPickerMedia = registerForActivityResult(MediaPickerContract()) { mediaPickerResult ->
            if (mediaPickerResult.isPicker) {
                // Only a completed pick proceeds, using the first picked path. On cancel nothing
                // happens and the dialog stays open.
                SuccessActivity.startWithModel(context, mediaPickerResult.firstPath, mIdPhotoModel)
                tipsDialog?.dismiss()
            }
        }
    }

}
