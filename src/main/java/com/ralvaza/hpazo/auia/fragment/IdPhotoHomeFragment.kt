/*
 * Builds the home screen of an ID-photo flow: a horizontal row of recommended sizes and a
 * two-column grid of common sizes, both parsed from bundled JSON assets, plus a four-icon tool
 * grid. Clicking a size stores its model and a request code (101 for the row, 102 for the grid)
 * and opens a TipsDialog that offers to pick an image or take a photo. Clicking a tool stores its
 * position and starts the media picker directly with code 103. The single picker launcher
 * registered in onAttach routes each result by its request code. Size picks go to SuccessActivity
 * with the stored model, and tool picks go to the screen for the stored position.
 */
package com.ralvaza.hpazo.auia.fragment

import android.Manifest
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.doris.media.picker.model.MediaPickerParameter
import com.doris.media.picker.result.MediaPickerResult
import com.doris.media.picker.result.contract.MediaPickerContract
import com.google.gson.Gson
import com.ralvaza.hpazo.auia.R
import com.ralvaza.hpazo.auia.base.BaseFragment
import com.ralvaza.hpazo.auia.activity.ChangeDressActivity
import com.ralvaza.hpazo.auia.activity.CropPicActivity2
import com.ralvaza.hpazo.auia.activity.MainActivity
import com.ralvaza.hpazo.auia.activity.ModifyPhotoSizeActivity
import com.ralvaza.hpazo.auia.activity.PhotographActivity
import com.ralvaza.hpazo.auia.activity.SuccessActivity
import com.ralvaza.hpazo.auia.adapter.IconAdapter
import com.ralvaza.hpazo.auia.adapter.IdPhotoTitleAdapter
import com.ralvaza.hpazo.auia.adapter.ImageResAdapter
import com.ralvaza.hpazo.auia.binding.FragmentHomeBinding
import com.ralvaza.hpazo.auia.h.AssetJsonLoader
import com.ralvaza.hpazo.auia.h.FragmentUtils
import com.ralvaza.hpazo.auia.h.PermissionHelper
import com.ralvaza.hpazo.auia.model.IdPhotoModel
import com.ralvaza.hpazo.auia.view.TipsDialog
import permission.check.util.PermissionChecker

class IdPhotoHomeFragment : BaseFragment() {

    private lateinit var binding: FragmentHomeBinding

    private lateinit var adapterInch1: IdPhotoTitleAdapter
    private lateinit var adapterInch2: ImageResAdapter
    private lateinit var adapterTool: IconAdapter
    private var tipsDialog: TipsDialog ?= null
    private lateinit var pickerMediaLauncher: ActivityResultLauncher<MediaPickerParameter>

    /**
     * Set by a row or grid click before the dialog opens; the dialog, the camera screen and the
     * 101/102 results all read it, and reading it before any such click throws because it is
     * lateinit.
     */
    private lateinit var idPhotoModel: IdPhotoModel

    /**
     * Read only when handling a 103 result, to choose which tool screen to open.
     */
    private var clickedPosition: Int = -1

    /**
     * -1 means no pick is pending; otherwise it holds the code (101, 102 or 103) of the last
     * click, which is sent to the picker and comes back as result.requestCode.
     */
    private var pickRequestCode = -1

    private lateinit var listInch2PhotoModel: MutableList<IdPhotoModel>

    override fun getContentView(): View {
        binding = FragmentHomeBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    /**
     * The home button switches MainActivity to page 1 without the notify flag that the refresh
     * path passes.
     */
    override fun onViewBound() {
        binding.btnHome.setOnClickListener {
            if (activity is MainActivity){
                (activity as MainActivity).selectPage(1)
            }
        }
        val jsonString: String =
            AssetJsonLoader.loadJson("json/idphoto_recommend.json")
        // The token's generic type makes Gson build IdPhotoModel elements rather than untyped
        // maps.
        val array: ArrayList<IdPhotoModel>? =
            Gson().fromJson<ArrayList<IdPhotoModel>>(jsonString, RecommendListType().type)
        adapterInch1 = IdPhotoTitleAdapter()
        binding.rvHomeInch1.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.rvHomeInch1.adapter = adapterInch1

        adapterInch1.setList(array)

        adapterInch1.setOnItemClickListener { adapter, view, position ->
            pickRequestCode = 101
            clickedPosition = position
            idPhotoModel = adapterInch1.getItem(position)!!
            buildAndShowTipsDialog()
        }
        // Kept as a field because grid clicks map a cell position back to its model.
        listInch2PhotoModel =
            Gson().fromJson<ArrayList<IdPhotoModel>>(
                AssetJsonLoader.loadJson("json/idphoto_common.json"),
                CommonListType().type
            )
        val listInch2 = mutableListOf<Int>()
        // One cell per common JSON entry, up to the first missing icon_home%d image (getIdentifier
        // gives 0 for a name that does not exist).
        for (i in listInch2PhotoModel.indices) {
            val resId = resources.getIdentifier(
                String.format("icon_home%d", i),
                "mipmap",
                context.packageName
            )
            // For example, with five JSON entries but only icon_home0 to icon_home2 present, the
            // grid shows three cells, mapped to entries 0 to 2.
            if (resId == 0) break
            listInch2.add(resId)
        }
        adapterInch2 = ImageResAdapter()
        binding.rvHomeInch2.layoutManager = GridLayoutManager(context, 2)
        binding.rvHomeInch2.adapter = adapterInch2
        adapterInch2.setList(listInch2)
        adapterInch2.setOnItemClickListener { _, _, position ->
            pickRequestCode = 102
            clickedPosition = position
            // The grid position indexes the common JSON list directly; the grid has no more cells
            // than that list has entries.
            idPhotoModel = listInch2PhotoModel[position]
            buildAndShowTipsDialog()
        }

        val listTool = mutableListOf<Int>()
        // Tools 0 to 3, the positions the pick result handles.
        for (i in 0..3) {
            listTool.add(
                resources.getIdentifier(
                    String.format("icon_home_tool%d", i),
                    "mipmap",
                    context.packageName
                )
            )
        }

        adapterTool = IconAdapter()
        binding.rvTool.layoutManager = GridLayoutManager(context, 4)
        binding.rvTool.adapter = adapterTool
        adapterTool.setList(listTool)
        adapterTool.setOnItemClickListener { _, _, position ->
            pickRequestCode = 103
            clickedPosition = position

            // Tools skip the dialog and permission check and go straight to the picker.
            pickerMediaLauncher.launch(MediaPickerParameter()
                .requestCode(103))
        }
        // Embeds a PhotoTypeFragment, created with true, inside this screen's nested container.
        FragmentUtils.loadFragment(
            childFragmentManager,
            PhotoTypeFragment.newInstance(true),
            R.id.nest_fragment_container
        )
        binding.refreshLayout.setEnableLoadMore(false)
        // Ends the refresh at once; the gesture only moves MainActivity to page 1 with notify set.
        binding.refreshLayout.setOnRefreshListener {
            binding.refreshLayout.finishRefresh()
            if (activity is MainActivity){
                (activity as MainActivity).selectPageAndNotify(1, true)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered in onAttach because AndroidX requires result launchers to be registered
        // before the fragment is created.
        pickerMediaLauncher =  registerForActivityResult(MediaPickerContract(), object : ActivityResultCallback<MediaPickerResult> {
            override fun onActivityResult(result: MediaPickerResult) {
                // Results for which isPicker() is false are ignored, so the dialog stays open.
                if (result.isPicker()){
                    if (result.requestCode == 101 || result.requestCode == 102) {
                        // idPhotoModel is still the model of the size whose dialog started this
                        // pick; the dialog is dismissed only after a successful pick.
                        SuccessActivity.startWithModel(context, result.getFirstPath(), idPhotoModel)
                        tipsDialog?.dismiss()
                    } else if (result.requestCode == 103) {
                        // Tool positions 0 to 3 each open their screen.
                        when (clickedPosition) {
                            0 -> {
                                // pickRequestCode is still 103 here, because the tool click set
                                // it.
                                SuccessActivity.start(context, result.getFirstPath(), pickRequestCode)
                            }

                            1 -> {
                                // 图片裁剪
                                CropPicActivity2.start(context, result.getFirst())
                            }

                            2 -> {
                                // 修改照片尺寸 跳转页面
                                ModifyPhotoSizeActivity.start(context, result.getFirstPath())
                            }

                            3 -> {
                                // 人像换装
                                ChangeDressActivity.start(context, result.getFirst())
                            }
                        }
                    }
                }
            }
        })
    }

    private fun buildAndShowTipsDialog() {
        // Each click builds a new dialog and overwrites the stored reference, which the 101/102
        // result path later uses to dismiss it.
        tipsDialog = TipsDialog(context, idPhotoModel, object : TipsDialog.OnClickBottomListener{
            override fun selectPhoto(dialog: TipsDialog) {
                if (hasCameraAndStoragePermissions()){
                    // pickRequestCode carries the size source (101 or 102) into the picker, so the
                    // result can be matched to idPhotoModel.
                    pickerMediaLauncher.launch(
                        MediaPickerParameter().requestCode(pickRequestCode)
                    )
                }else{
                    // Requests CAMERA and MANAGE_EXTERNAL_STORAGE; only the granted callback is
                    // handled, and it launches the picker with the same code.
                    PermissionHelper.requestPermissions(context as Activity, object :
                        PermissionHelper.PermissionCallback{
                        override fun onGranted() {
                            pickerMediaLauncher.launch(
                                MediaPickerParameter().requestCode(pickRequestCode)
                            )
                        }
                    }, Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                }
            }

            // The camera path dismisses the dialog immediately, unlike the pick path.
            override fun takePhoto(dialog: TipsDialog) {
                launchPhotographActivity()
                dialog.dismiss()
            }
        })
        tipsDialog?.show()
    }

    private fun launchPhotographActivity() {
        PhotographActivity.start(context, idPhotoModel)
    }

    private fun hasCameraAndStoragePermissions(): Boolean {
        // For example, if CAMERA and WRITE_EXTERNAL_STORAGE are granted but
        // MANAGE_EXTERNAL_STORAGE is not, the result is true; without CAMERA it is always false.
        return PermissionChecker.isGranted(context, Manifest.permission.CAMERA) && (
                PermissionChecker.isGranted(context, Manifest.permission.MANAGE_EXTERNAL_STORAGE) ||
                        PermissionChecker.isGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE))
    }

    override fun onResume() {
        super.onResume()
        if (pickRequestCode == -1){
            return
        }
        // Clears the pending code through the view's message queue, so the clear runs after the
        // current resume pass rather than during it.
        binding.pendingView.post {
            pickRequestCode = -1
        }
    }
}
