// Stands in for MagicShow's camera preview view (private fork, not served): a SurfaceView showing the
// CameraEngine2 frame, fitted to the view's width from the top (the capture is that same frame; the front
// camera's preview is mirrored).
package com.zero.magicshow.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zero.magicshow.core.camera.CameraEngine2;
import com.zero.magicshow.core.camera.TakePhotoListener;

public class MagicCameraView2 extends SurfaceView implements SurfaceHolder.Callback {

    private final CameraEngine2 cameraEngine2 = new CameraEngine2();

    public MagicCameraView2(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public CameraEngine2 getCameraEngine2() {
        return cameraEngine2;
    }

    public void setRatio(float ratio) {
        cameraEngine2.setRatio(ratio);
        drawFrame();
    }

    public void setIsBackCamera(boolean back) {
        cameraEngine2.setBackCamera(back);
        drawFrame();
    }

    public void setTakePhotoListener(TakePhotoListener listener) {
        cameraEngine2.setTakePhotoListener(listener);
    }

    public void switchCamera() {
        cameraEngine2.switchCamera();
        drawFrame();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        drawFrame();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    private void drawFrame() {
        SurfaceHolder holder = getHolder();
        if (holder.getSurface() == null || !holder.getSurface().isValid()) {
            return;
        }
        Canvas canvas = holder.lockCanvas();
        if (canvas == null) {
            return;
        }
        try {
            Bitmap frame = cameraEngine2.getFrame();
            float scale = canvas.getWidth() / (float) frame.getWidth();
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            if (!cameraEngine2.isBackCamera()) {
                matrix.postScale(-1, 1, canvas.getWidth() / 2f, 0); // the front camera previews as a mirror
            }
            canvas.drawColor(Color.BLACK);
            canvas.drawBitmap(frame, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        } finally {
            holder.unlockCanvasAndPost(canvas);
        }
    }
}
