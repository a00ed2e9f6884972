/*
 * Shows a fragment in a container. replace removes the fragments already added to that container
 * and adds the new one, and commit schedules the transaction instead of running it at once.
 */
package com.ralvaza.hpazo.auia.h;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class FragmentUtils {

    // 把 fragment 放进 containerId 指定的容器
    public static void loadFragment(FragmentManager fragmentManager, Fragment fragment, @IdRes int containerId) {
        fragmentManager.beginTransaction()
                .replace(containerId, fragment)
                .commit();
    }
}
