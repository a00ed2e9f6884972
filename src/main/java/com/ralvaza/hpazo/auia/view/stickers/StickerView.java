/*
 * Draws stickers in the order they were added, each through its own matrix. On finger down,
 * findSticker picks the topmost sticker under the finger, which becomes current. Then one finger
 * moves it, and two fingers scale it about their midpoint by the change in their distance. lastX,
 * lastY and lastDist keep the previous pointer state between events. Lifting the last finger or
 * cancelling clears current.
 */
package com.ralvaza.hpazo.auia.view.stickers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws image stickers, each placed by its own matrix. One finger drags the touched sticker, two
 * fingers pinch it; touches that hit no sticker are not consumed.
 */
public class StickerView extends View {

    /**
     * List order is drawing order. Later stickers cover earlier ones, which is why findSticker
     * searches from the end.
     */
    private final List<Sticker> stickers = new ArrayList<>();
    /**
     * The sticker under the gesture in progress, or null when no gesture is grabbing one.
     */
    private Sticker current;
    private float lastX, lastY;
    private float lastDist;

    public StickerView(Context context) {
        super(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The drawable keeps its bounds; placement maps them into this view.
     */
    public void addSticker(Drawable drawable, Matrix placement) {
        // The placement is copied, so later changes to the caller's matrix do not move the
        // sticker.
        stickers.add(new Sticker(drawable, new Matrix(placement)));
        invalidate();
    }

    public void removeAllStickers() {
        stickers.clear();
        current = null;
        invalidate();
    }

    public int getStickerCount() {
        return stickers.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Sticker sticker : stickers) {
            // save and restore keep each sticker's matrix from carrying over to the next sticker.
            canvas.save();
            canvas.concat(sticker.matrix);
            sticker.drawable.draw(canvas);
            canvas.restore();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = findSticker(event.getX(), event.getY());
                // Returning false on a miss means this view gets no further events of the gesture,
                // so the parent can handle it.
                if (current == null) return false;
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // The starting distance for a pinch, taken when the second finger lands.
                if (event.getPointerCount() == 2) lastDist = spacing(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (current == null) return false;
                if (event.getPointerCount() >= 2) {
                    float dist = spacing(event);
                    // A zero distance, with both fingers on one point, is skipped to avoid
                    // dividing by zero.
                    if (lastDist > 0 && dist > 0) {
                        // Fingers moving from 100 px apart to 120 px scale by 1.2 about their
                        // midpoint. lastDist then moves on, so each step scales relative to the
                        // one before.
                        float scale = dist / lastDist;
                        current.matrix.postScale(scale, scale, (event.getX(0) + event.getX(1)) / 2,
                                (event.getY(0) + event.getY(1)) / 2);
                    }
                    lastDist = dist;
                } else {
                    // One finger moves the sticker by the distance travelled since the previous
                    // event.
                    current.matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Dragging goes on with the finger that stays down.
                int index = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(index);
                lastY = event.getY(index);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                current = null;
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view while a sticker is
        // held.
        return current != null;
    }

    /**
     * The topmost sticker under the point, or null.
     */
    private Sticker findSticker(float x, float y) {
        Matrix inverse = new Matrix();
        float[] point = new float[2];
        for (int i = stickers.size() - 1; i >= 0; i--) {
            Sticker sticker = stickers.get(i);
            point[0] = x;
            point[1] = y;
            // A matrix that cannot be inverted, such as one scaled to zero, makes its sticker
            // impossible to hit.
            if (sticker.matrix.invert(inverse)) {
                inverse.mapPoints(point);
                // The touch point is mapped back into the drawable's own coordinates and tested
                // against its bounds. The float values are truncated to whole pixels.
                if (sticker.drawable.getBounds().contains((int) point[0], (int) point[1])) return sticker;
            }
        }
        return null;
    }

    /**
     * The distance between the first two pointers only.
     */
    private static float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static class Sticker {
        final Drawable drawable;
        final Matrix matrix;

        Sticker(Drawable drawable, Matrix matrix) {
            this.drawable = drawable;
            this.matrix = matrix;
        }
    }
}
