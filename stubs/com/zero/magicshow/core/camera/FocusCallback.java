// Stands in for the MagicShow camera's focus callback (private fork, not served; obfuscated
// com.zero.magicshow.a.a.d_2).
package com.zero.magicshow.core.camera;

public interface FocusCallback {

    void onFocusFinished();
}
