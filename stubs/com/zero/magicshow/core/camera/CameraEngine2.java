// Stands in for the MagicShow camera engine (private fork, not served). The device has no camera here: its
// frame is the image file named by System property auia.camera.frame (centre-cropped to the preview ratio),
// else a plain generated frame. Flash and focus answer as a camera does; face detection reports a face when
// the frame holds a figure: a pixel that the cut-out stand-in would not key as background.
package com.zero.magicshow.core.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import standin.StandInServer;

public class CameraEngine2 {

    private final Handler main = new Handler(Looper.getMainLooper());
    private float ratio = 16f / 9f; // frame height / width
    private boolean backCamera = true;
    private boolean flashOn;
    private TakePhotoListener takePhotoListener;
    private Bitmap frame;

    public void setFaceDetectListener(FaceDetectListener listener) {
        if (listener != null) {
            listener.onFaceDetect(hasFigure(getFrame()), 0);
        }
    }

    private static boolean hasFigure(Bitmap frame) {
        int corner = frame.getPixel(0, 0);
        for (int y = 0; y < frame.getHeight(); y += 8) {
            for (int x = 0; x < frame.getWidth(); x += 8) {
                if (!StandInServer.isBackground(frame.getPixel(x, y), corner)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Turns the flash on or off and returns the state it is in now. */
    public boolean setFlashOn(boolean on) {
        flashOn = on;
        return flashOn;
    }

    public void focusAt(float x, float y, FocusCallback callback) {
        if (callback != null) {
            main.post(callback::onFocusFinished);
        }
    }

    /** Hands a copy of the current frame to the take-photo listener on a background thread. */
    public void takePicture() {
        TakePhotoListener listener = takePhotoListener;
        if (listener != null) {
            new Thread(() -> {
                listener.onTakePhoto(getFrame().copy(Bitmap.Config.ARGB_8888, true));
            }, "camera-capture").start();
        }
    }

    public void setTakePhotoListener(TakePhotoListener listener) {
        takePhotoListener = listener;
    }

    public synchronized void setRatio(float ratio) {
        this.ratio = ratio;
        frame = null;
    }

    public void setBackCamera(boolean back) {
        backCamera = back;
    }

    public boolean isBackCamera() {
        return backCamera;
    }

    public void switchCamera() {
        backCamera = !backCamera;
        flashOn = false;
    }

    public synchronized Bitmap getFrame() {
        if (frame == null) {
            String path = System.getProperty("auia.camera.frame");
            Bitmap source = path == null ? null : BitmapFactory.decodeFile(path);
            if (source == null) {
                frame = Bitmap.createBitmap(720, Math.round(720 * ratio), Bitmap.Config.ARGB_8888);
                frame.eraseColor(0xFFE0E0E0);
            } else {
                int w = source.getWidth(), h = Math.round(w * ratio);
                if (h > source.getHeight()) {
                    h = source.getHeight();
                    w = Math.round(h / ratio);
                }
                frame = Bitmap.createBitmap(source, (source.getWidth() - w) / 2, (source.getHeight() - h) / 2, w, h);
            }
        }
        return frame;
    }
}
