/*
 * Gives activities built on QMUIActivity shared setup, dialogs and result routing. onCreate sets
 * the status-bar mode, stores the activity as both activity and context, and plays the enter
 * animation. It then calls beforeSetContentView, setContentView with the subclass's
 * getContentView, ButterKnife binding and init, in that order. At most one loading dialog and one
 * tip dialog are held, since each show call first dismisses the previous one. onDestroy
 * unregisters from EventBus and dismisses both kinds of dialog.
 */
package com.ralvaza.hpazo.auia.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ralvaza.hpazo.auia.R;
import com.ralvaza.hpazo.auia.ad.TTAdManagerHolder;
import com.ralvaza.hpazo.auia.view.PhotoLoadingDialog;
import com.qmuiteam.qmui.arch.QMUIActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

public abstract class BaseActivity extends QMUIActivity {
    /**
     * Both fields refer to this activity and are only set in onCreate, so they are null before it
     * runs.
     */
    protected BaseActivity activity;
    protected Context context;

    /**
     * The progress and photo-loading dialogs are both closed by dismissDialogs, so showing either
     * one replaces the other; tipDialog is tracked on its own.
     */
    private QMUITipDialog progressDialog;
    private QMUITipDialog tipDialog;
    private PhotoLoadingDialog photoLoadingDialog;


    @Override
    public void finish() {
        super.finish();
        // Calling overridePendingTransition after super.finish makes it apply to the closing
        // transition.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    private void dismissTipDialog() {
        if (tipDialog != null) tipDialog.dismiss();
        tipDialog = null;
    }

    /**
     * 控制状态栏前景 的颜色
     */
    protected boolean isStatusBarLight() {
        return true;//黑色
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses choose the mode by overriding isStatusBarLight, which returns true here.
        if (isStatusBarLight()){
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        }else{
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        }

        context=this;
        activity=this;

        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

        // ButterKnife.bind must follow setContentView because it looks views up in the content;
        // init runs last so it sees bound fields.
        beforeSetContentView();
        setContentView(getContentView());
        ButterKnife.bind(this);
        init();
    }

    protected abstract View getContentView();

    /**
     * 用于设置布局前的操作
     */
    protected void beforeSetContentView() {
    }

    protected void init() {
    }

    /**
     * Banner-ad slot: asks the ad SDK for a banner into container.
     */
    protected void loadBanner(ViewGroup container) {
        TTAdManagerHolder.loadBanner(this, container);
    }

    @Override
    protected void onDestroy() {
        // The isRegistered check pairs with registerEventBus, so activities that never subscribed
        // skip the unregister.
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
        dismissDialogs();
        dismissTipDialog();
        super.onDestroy();
    }
    /**
     * 未注册时注册 EventBus
     */
    protected void registerEventBus() {
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
    }


    /**
     * 隐藏 loading 对话框
     */
    protected void dismissDialogs() {
        if (progressDialog != null) progressDialog.dismiss();
        progressDialog = null;

        if (photoLoadingDialog != null) {
            photoLoadingDialog.dismiss();
            photoLoadingDialog = null;
        }
    }


    protected void showProgress() {
        showProgressWithMessage("");
    }

    protected void showProgressWithMessage(String message) {
        dismissDialogs();
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord(message);
        progressDialog = builder.create();
        progressDialog.show();
    }

    protected void showNonCancelableProgress() {
        showNonCancelableProgressWithMessage("");
    }

    protected void showNonCancelableProgressWithMessage(String message) {
        dismissDialogs();
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord(message);
        // create(false) builds a dialog the user cannot cancel, unlike create() in
        // showProgressWithMessage.
        progressDialog = builder.create(false);
        progressDialog.show();
    }

    protected void showSuccessTip(View view, String message) {
        dismissTipDialog();
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS).setTipWord(message);
        tipDialog = builder.create();
        tipDialog.show();

        // The method reference captures this dialog instance, so the 1000 ms timer closes only
        // this tip and never a newer one.
        view.postDelayed(tipDialog::dismiss, 1000);
    }

    protected void showWarningTip(View view, String message) {
        dismissTipDialog();
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO).setTipWord(message);
        tipDialog = builder.create();
        tipDialog.show();

        view.postDelayed(tipDialog::dismiss, 1000);
    }

    protected void showFailTip(View view, String message) {
        dismissTipDialog();
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL).setTipWord(message);
        tipDialog = builder.create();
        tipDialog.show();

        view.postDelayed(tipDialog::dismiss, 1000);
    }

    protected void showPhotoLoading() {
        dismissDialogs();

        // Uses context, so this needs onCreate to have run first.
        photoLoadingDialog = new PhotoLoadingDialog(context);
        photoLoadingDialog.show();
    }


    /**
     * The default only prints the result fields; subclasses override it to act on results.
     */
    protected void handleActivityResult(int requestCode, int resultCode, Intent data) {

        System.out.println("BaseActivity-doOnActivityResult："
                + "requestCode=" + requestCode
                + ", resultCode=" + resultCode
                + ", data=" + data);
    }

    protected void handleSystemPermissionBack() {

        System.out.println("BaseActivity-turnSystemPermissionBack");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After super runs, each result reaches exactly one hook, chosen by its request code.
        super.onActivityResult(requestCode, resultCode, data);
        // 1025：从系统权限设置页返回
        if (requestCode == 1025) {
            handleSystemPermissionBack();
        } else {
            handleActivityResult(requestCode, resultCode, data);
        }
    }
}
