package com.ralvaza.hpazo.auia.h;

import android.app.Activity;

import com.ralvaza.hpazo.auia.App;

import e.a.a.e_2;
import e.a.a.t;

import java.util.Arrays;
import java.util.List;

public class PermissionHelper {
    /**
     * Returns null if a permission already marked true in this store fails the t.d check.
     * Permissions never marked are not checked.
     */
    private static PreferenceStore getPermissionStore(String... permissions){
        PreferenceStore store = new PreferenceStore(App.getInstance(), "permissions");
        if(permissions != null && permissions.length > 0 ){
            for(String permission : permissions){
                if(store.getBoolean2(permission, false)){
                    if (!t.d(App.getInstance(), permission)) {
                        //需要该权限但是没有被授权
                        return null;
                    }
                }
            }
        }
        return store;
    }

    public static void requestPermissions(Activity activity, PermissionCallback callback,  String... permissions){
        PreferenceStore store = getPermissionStore(permissions);
        // A null store skips the request and opens the settings dialog listing every requested
        // permission.
        if(store == null){
            //跳转到设置去设置开启权限
            showGoToSettingsDialog(activity, Arrays.asList(permissions));
            return;
        }
        t request = t.k(activity);
        request.f(permissions);
        request.g(new e_2() {
            // hasCallBack is per request, so the dialog, marking and onGranted run at most once
            // across both overridden methods.
            boolean hasCallBack = false;
            @Override
            public void b(List<String> deniedList, boolean isAllGranted) {
                if(isAllGranted){
                    //考虑防止多次回调
                    if(callback != null){
                        callback.onDenied();
                    }
                }else {
                    if(!hasCallBack) {
                        //跳转到设置去设置开启权限
                        showGoToSettingsDialog(activity, deniedList);
                        hasCallBack = true;
                        for(String p : deniedList){
                            // Marked permissions are checked by getPermissionStore on every later
                            // request.
                            store.putBoolean2(p, true);
                        }
                        if(callback != null) {
                            callback.onGranted();
                        }
                    }
                }
            }

            @Override
            public void a(List<String> grantedList, boolean isAllGranted) {
                if(!hasCallBack) {
                    //跳转到设置去设置开启权限
                    showGoToSettingsDialog(activity, grantedList);
                    hasCallBack = true;
                    for(String p : grantedList){
                        store.putBoolean2(p, true);
                    }
                    if(callback != null) {
                        callback.onGranted();
                    }
                }
            }
        });
    }

    private static void showGoToSettingsDialog(Activity activity, List<String> deniedPermissionList) {
        final com.qmuiteam.qmui.widget.dialog.b.a qmuiDialog = new com.qmuiteam.qmui.widget.dialog.b.a(activity);
        qmuiDialog.C("未授予相关权限，功能无法正常使用，是否去授权？");
        qmuiDialog.c("否", (dialog, index) -> dialog.dismiss());
        qmuiDialog.c("是", (dialog, index) -> {
            dialog.dismiss();
            t.i(activity, deniedPermissionList );
        });

        qmuiDialog.w();
    }


    public interface PermissionCallback {

        void onGranted();

        void onDenied();
    }
}
