// Stands in for the MagicShow camera's take-photo callback (private fork, not served; obfuscated
// com.zero.magicshow.a.a.e_2).
package com.zero.magicshow.core.camera;

import android.graphics.Bitmap;

public interface TakePhotoListener {

    /** The captured frame; called off the UI thread. */
    void onTakePhoto(Bitmap bitmap);
}
