// Stands in for com.hjq.permissions.XXPermissions (not served): checks permissions and asks for the missing
// ones through the activity result API (runtime dialog; the all-files-access settings page for
// MANAGE_EXTERNAL_STORAGE on Android 11+), then answers the OnPermissionCallback.
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class XXPermissions {

    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    /**
     * Unlike XXPermissions, which in debug builds throws when a requested permission is not
     * declared in the manifest, this stub asks for whatever it is given.
     */
    public void request(OnPermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (!isGranted(context, p)) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = new ArrayList<>(permissions);
        fragment.callback = callback;
        findActivity(context).getSupportFragmentManager().beginTransaction()
                .add(fragment, PermissionFragment.class.getName()).commitAllowingStateLoss();
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String p : permissions) {
            for (String each : expand(p)) {
                if (!check(context, each)) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Opens the app's details page in the system settings, where the user can grant permissions. */
    public static void startPermissionActivity(Activity activity, List<String> permissions) {
        // The permission list is ignored, so every call opens the app details page, whereas
        // XXPermissions chooses the settings page from the permissions given.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }

    /** Before Android 11, all-files access is the pair of storage permissions. */
    private static String[] expand(String permission) {
        if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission) && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        return new String[]{permission};
    }

    private static boolean isSpecial(String permission) {
        return Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission);
    }

    private static boolean check(Context context, String permission) {
        if (isSpecial(permission)) {
            return Environment.isExternalStorageManager();
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static FragmentActivity findActivity(Context context) {
        while (!(context instanceof FragmentActivity)) {
            if (!(context instanceof ContextWrapper)) {
                throw new IllegalArgumentException("XXPermissions needs a FragmentActivity to ask for permissions");
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (FragmentActivity) context;
    }

    /** Headless fragment that asks for the missing permissions and reports the answer once. */
    public static final class PermissionFragment extends Fragment {

        List<String> permissions;
        OnPermissionCallback callback;
        private final Map<String, Boolean> answers = new HashMap<>();

        private final ActivityResultLauncher<String[]> runtimeLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    answers.putAll(result);
                    askSpecial();
                });

        private final ActivityResultLauncher<Intent> specialLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> finish());

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) {
                // Recreated by the system after the request's owner went away: nobody to answer.
                remove();
                return;
            }
            List<String> runtime = new ArrayList<>();
            for (String p : permissions) {
                for (String each : expand(p)) {
                    if (!isSpecial(each) && !check(requireContext(), each) && !runtime.contains(each)) {
                        runtime.add(each);
                    }
                }
            }
            if (runtime.isEmpty()) {
                askSpecial();
            } else {
                runtimeLauncher.launch(runtime.toArray(new String[0]));
            }
        }

        private void askSpecial() {
            for (String p : permissions) {
                for (String each : expand(p)) {
                    if (isSpecial(each) && !check(requireContext(), each)) {
                        specialLauncher.launch(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                                Uri.fromParts("package", requireContext().getPackageName(), null)));
                        return;
                    }
                }
            }
            finish();
        }

        private void finish() {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            boolean never = false;
            for (String p : permissions) {
                boolean ok = true;
                for (String each : expand(p)) {
                    if (!Boolean.TRUE.equals(answers.get(each)) && !check(requireContext(), each)) {
                        ok = false;
                        never |= !isSpecial(each)
                                && !ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), each);
                    }
                }
                (ok ? granted : denied).add(p);
            }
            OnPermissionCallback cb = callback;
            callback = null;
            remove();
            if (!granted.isEmpty()) {
                cb.onGranted(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                cb.onDenied(denied, never);
            }
        }

        private void remove() {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
