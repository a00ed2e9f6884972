/*
 * Offers one method that takes a PermissionCallback and ignores it.
 */
package com.ralvaza.hpazo.auia.h;

public final class PermissionCallbackStub {

    public static void noOp(PermissionHelper.PermissionCallback callback) {

    }
}
