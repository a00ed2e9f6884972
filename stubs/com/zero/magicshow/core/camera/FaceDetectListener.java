// Stands in for the MagicShow camera's face-detection callback (private fork, not served; obfuscated
// com.zero.magicshow.a.a.a).
package com.zero.magicshow.core.camera;

public interface FaceDetectListener {

    void onFaceDetect(boolean faceDetected, int state);
}
