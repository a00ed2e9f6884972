/*
 * Gives QMUI fragments dialog and EventBus helpers like those of the activity base, plus a
 * view-setup sequence. onCreateView stores activity and context, builds the subclass's view, binds
 * ButterKnife to it and then calls onViewBound; onViewCreated then runs onFirstVisible once per
 * instance. onDestroy unregisters from EventBus and dismisses any held dialogs. Activity results
 * with request code 1025 call handleSystemPermissionBack, and other codes get no hook here.
 */
package com.ralvaza.hpazo.auia.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.ButterKnife;

import com.ralvaza.hpazo.auia.view.PhotoLoadingDialog;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

public abstract class BaseFragment extends QMUIFragment {
    protected Activity activity;// 上下文
    protected Context context;

    private QMUITipDialog progressDialog;
    private QMUITipDialog tipDialog;
    private PhotoLoadingDialog photoLoadingDialog;

    private boolean firstLoad = true;

    @Override
    protected View onCreateView() {
        // activity and context are set only here, so they are null in any code that runs before onCreateView.
        activity = getActivity();
        context = getContext();
        View root = getContentView();
        // Binding to root limits view lookups to this fragment's layout, and onViewBound runs
        // afterwards so bound fields are ready.
        ButterKnife.bind(this, root);
        onViewBound();
        return root;
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        // firstLoad limits onFirstVisible to a single call per fragment instance, even when
        // onViewCreated runs again.
        if (firstLoad) {
            onFirstVisible();
            firstLoad = false;
        }
    }

    protected abstract View getContentView();

    /**
     * 用于 Views 的初始化
     */
    protected void onViewBound() {
    }

    /**
     * 首次 onViewCreated(View) 回调时调用一次
     */
    protected void onFirstVisible() {
    }

    @Override
    public void onDestroy() {
        // The check lets fragments that never called registerEventBus be destroyed without an
        // unregister call.
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
        // Both dismiss helpers set their fields to null, so calling them again does nothing.
        dismissDialogs();
        dismissTipDialog();
        super.onDestroy();
    }

    protected void dismissDialogs() {
        if (progressDialog != null) progressDialog.dismiss();
        progressDialog = null;

        if (photoLoadingDialog != null) {
            photoLoadingDialog.dismiss();
            photoLoadingDialog = null;
        }
    }

    protected void registerEventBus() {
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
    }


    protected void showSuccessTip(View view, String message) {
        dismissTipDialog();
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(getActivity());
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS).setTipWord(message);
        tipDialog = builder.create();
        tipDialog.show();

        // The tip instance is captured when the method reference is created, so the 1000 ms timer
        // never closes a newer tip.
        view.postDelayed(tipDialog::dismiss, 1000);
    }

    protected void showWarningTip(View view, String message) {
        dismissTipDialog();
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(getActivity());
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO).setTipWord(message);
        tipDialog = builder.create();
        tipDialog.show();

        view.postDelayed(tipDialog::dismiss, 1000);
    }

    protected void showFailTip(View view, String message) {
        dismissTipDialog();
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(getActivity());
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL).setTipWord(message);
        tipDialog = builder.create();
        tipDialog.show();

        view.postDelayed(tipDialog::dismiss, 1000);
    }

    private void dismissTipDialog() {
        // Setting the field to null makes a second call skip the dismiss.
        if (tipDialog != null) tipDialog.dismiss();
        tipDialog = null;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1025 gets a hook here; other results are left to super and to subclass
        // overrides.
        super.onActivityResult(requestCode, resultCode, data);
        // 1025：从系统权限设置页返回
        if (requestCode==1025){
            handleSystemPermissionBack();
        }
    }

    /**
     * 返回请求权限设置界面
     */
    protected void handleSystemPermissionBack(){

        // The default only prints a line; subclasses override it to respond.
        System.out.println("BaseFragment-turnSystemPermissionBack");
    }
}
