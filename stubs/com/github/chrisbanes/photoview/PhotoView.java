// Stands in for com.github.chrisbanes.photoview.PhotoView (not served): an ImageView that fits its image into
// the padded area and lets the user zoom (pinch, double tap through the scale levels) and move it; the image is
// kept covering the area, or centred where it is smaller.
package com.github.chrisbanes.photoview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {

    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF rect = new RectF();
    private final float[] values = new float[9];
    private float minScale = 1f, midScale = 2f, maxScale = 3f;
    private float lastFocusX, lastFocusY;
    private ValueAnimator animator;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector tapDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scaleBy(detector.getScaleFactor(), detector.getFocusX() - getPaddingLeft(),
                        detector.getFocusY() - getPaddingTop());
                return true;
            }
        });
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                float target = scale < midScale ? midScale : scale < maxScale ? maxScale : minScale;
                scaleBy(target / scale, e.getX() - getPaddingLeft(), e.getY() - getPaddingTop());
                return true;
            }
        });
        updateBaseMatrix();
    }

    /**
     * Unlike PhotoView, which throws IllegalArgumentException unless minimum < medium < maximum,
     * this stub stores the three levels without checking their order.
     */
    public void setScaleLevels(float minimumScale, float mediumScale, float maximumScale) {
        minScale = minimumScale;
        midScale = mediumScale;
        maxScale = maximumScale;
    }

    public float getMinimumScale() {
        return minScale;
    }

    public float getScale() {
        suppMatrix.getValues(values);
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    /**
     * A scale outside the minimum to maximum range is clamped here by scaleBy, whereas PhotoView
     * throws IllegalArgumentException for it.
     */
    public void setScale(float scale, boolean animate) {
        if (animator != null) animator.cancel();
        float cx = contentWidth() / 2f, cy = contentHeight() / 2f;
        if (!animate) {
            scaleBy(scale / getScale(), cx, cy);
            return;
        }
        animator = ValueAnimator.ofFloat(getScale(), scale);
        animator.setDuration(200);
        animator.addUpdateListener(a -> scaleBy((float) a.getAnimatedValue() / getScale(), cx, cy));
        animator.start();
    }

    /** The matrix the image is drawn with, in the coordinates of the padded area. */
    public void getDisplayMatrix(Matrix matrix) {
        matrix.set(computeDrawMatrix());
    }

    /** Where the image is drawn, in the coordinates of the padded area; null without an image. */
    public RectF getDisplayRect() {
        Drawable d = getDrawable();
        if (d == null) return null;
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        computeDrawMatrix().mapRect(r);
        return r;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (suppMatrix != null) { // null while the ImageView constructor sets an xml src
            suppMatrix.reset();
            updateBaseMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        tapDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // Focus of the pointers that stay down; a drag moves the image by the focus's travel.
        int skip = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float sumX = 0, sumY = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i == skip) continue;
            sumX += event.getX(i);
            sumY += event.getY(i);
            count++;
        }
        if (count == 0) return true;
        float fx = sumX / count, fy = sumY / count;
        // Unlike PhotoView, a drag here never continues as a fling after release, and the parent
        // is never allowed to take the gesture back when the image reaches an edge.
        if (action == MotionEvent.ACTION_MOVE) {
            suppMatrix.postTranslate(fx - lastFocusX, fy - lastFocusY);
            applyMatrix();
        } else if (action == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        lastFocusX = fx;
        lastFocusY = fy;
        return true;
    }

    private void scaleBy(float factor, float px, float py) {
        float scale = getScale();
        float target = Math.max(minScale, Math.min(maxScale, scale * factor));
        suppMatrix.postScale(target / scale, target / scale, px, py);
        applyMatrix();
    }

    private int contentWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int contentHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private void updateBaseMatrix() {
        baseMatrix.reset();
        Drawable d = getDrawable();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0
                && contentWidth() > 0 && contentHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, contentWidth(), contentHeight()), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private Matrix computeDrawMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    /** Keeps the image covering the area (or centred on an axis where it is smaller) and shows it. */
    private void applyMatrix() {
        Drawable d = getDrawable();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            computeDrawMatrix().mapRect(rect);
            suppMatrix.postTranslate(boundsDelta(rect.left, rect.right, contentWidth()),
                    boundsDelta(rect.top, rect.bottom, contentHeight()));
        }
        setImageMatrix(computeDrawMatrix());
    }

    private static float boundsDelta(float start, float end, int size) {
        if (end - start <= size) return (size - (end - start)) / 2f - start;
        if (start > 0) return -start;
        if (end < size) return size - end;
        return 0;
    }
}
