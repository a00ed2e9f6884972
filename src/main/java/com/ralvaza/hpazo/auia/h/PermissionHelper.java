/*
 * Requests Android runtime permissions through XXPermissions and remembers, in the preference file
 * named permissions, each permission the user has denied. Before asking, getPermissionStore checks
 * those remembered denials. If any of them is still not granted, the system prompt is skipped and
 * a dialog offers to open the settings page instead. Otherwise the request runs, and the caller's
 * PermissionCallback hears onGranted or onDenied; a denial also marks the denied permissions and
 * shows the same settings dialog.
 */
package com.ralvaza.hpazo.auia.h;

import android.app.Activity;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.ralvaza.hpazo.auia.App;

import java.util.Arrays;
import java.util.List;

public class PermissionHelper {
    /**
     * Returns null if a permission already marked true in this store fails the XXPermissions.isGranted check.
     * Permissions never marked are not checked.
     */
    private static PreferenceStore getPermissionStore(String... permissions){
        // This is the same file that onDenied writes denials into, and the store returned here is
        // the one it writes through.
        PreferenceStore store = new PreferenceStore(App.getInstance(), "permissions");
        if(permissions != null && permissions.length > 0 ){
            for(String permission : permissions){
                if(store.getBoolean(permission, false)){
                    if (!XXPermissions.isGranted(App.getInstance(), permission)) {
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
        if(store == null){
            //跳转到设置去设置开启权限
            showGoToSettingsDialog(activity, Arrays.asList(permissions));
            return;
        }
        XXPermissions request = XXPermissions.with(activity);
        request.permission(permissions);
        request.request(new OnPermissionCallback() {
            // hasCallBack is per request, so the dialog, marking and onDenied run at most once.
            boolean hasCallBack = false;
            @Override
            public void onGranted(List<String> permissions, boolean allGranted) {
                // A partial grant is followed by onDenied for the rest.
                if(allGranted){
                    //考虑防止多次回调
                    if(callback != null){
                        // The callback runs only when every requested permission was granted.
                        callback.onGranted();
                    }
                }
            }

            @Override
            public void onDenied(List<String> deniedList, boolean never) {
                if(!hasCallBack) {
                    //跳转到设置去设置开启权限
                    showGoToSettingsDialog(activity, deniedList);
                    hasCallBack = true;
                    // Marking a denial is what sends the next request for that permission straight
                    // to the settings dialog for as long as it stays ungranted.
                    for(String p : deniedList){
                        store.putBoolean(p, true);
                    }
                    if(callback != null) {
                        callback.onDenied();
                    }
                }
            }
        });
    }

    private static void showGoToSettingsDialog(Activity activity, List<String> deniedPermissionList) {
        final QMUIDialog.MessageDialogBuilder qmuiDialog = new QMUIDialog.MessageDialogBuilder(activity);
        qmuiDialog.setMessage("未授予相关权限，功能无法正常使用，是否去授权？");
        qmuiDialog.addAction("否", (dialog, index) -> dialog.dismiss());
        qmuiDialog.addAction("是", (dialog, index) -> {
            dialog.dismiss();
            // Opens the system settings page for only the permissions that were denied.
            XXPermissions.startPermissionActivity(activity, deniedPermissionList );
        });

        qmuiDialog.show();
    }


    public interface PermissionCallback {

        /**
         * Both methods do nothing by default, so a caller overrides only the outcome it cares
         * about.
         */
        default void onGranted() {
        }

        default void onDenied() {
        }
    }
}
