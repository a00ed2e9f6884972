/*
 * Draws a print sheet that repeats one photo over a grid of rows and columns. setBitmap builds a
 * DrawConfigModel from the view's current size through ImageUtils.buildDrawConfig and decodes an
 * overlay image. When the config asks for it, it rotates the photo and the overlay 90 degrees,
 * then requests a redraw. draw paints each cell in order: an optional solid or gradient
 * background, guide lines from the outer cells to the view edges, the photo, and then the overlay.
 * Detaching from the window recycles both bitmaps.
 */
package com.ralvaza.hpazo.auia.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.ralvaza.hpazo.auia.h.ImageUtils;
import com.ralvaza.hpazo.auia.model.IdPhotoModel;

public class SetTypeView extends View {

    public static final int space = 4;
    public static final int margin = 4;
    private Paint mPaint;
    private Paint mLinePaint;
    private Bitmap mBitmap;
    private Bitmap syBitmap;

    /**
     * Null until setBitmap runs, and until then draw paints nothing beyond the normal view.
     */
    private DrawConfigModel drawConfigModel;
    private RectF dstRect;


    public SetTypeView(Context context) {
        super(context);
        init();

    }

    public SetTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public SetTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mLinePaint = new Paint();
        mLinePaint.setColor(Color.parseColor("#898989"));
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(1);
        dstRect = new RectF();
    }

    /**
     * One colour gives a solid cell fill and two or three give a vertical gradient. Null or empty
     * leaves cells without a background.
     */
    private int[] bgColors;

    @Override
    public void draw(Canvas canvas) {
        // The grid is painted after the view's own background and content, so it lies on top of
        // them.
        super.draw(canvas);
        if (drawConfigModel == null) {
            return;
        }
        int drawWidth = drawConfigModel.drawWidth;
        int drawHeight = drawConfigModel.drawHeight;
        int rows = drawConfigModel.rows;
        int columns = drawConfigModel.columns;

        // Cells are spaced by space millimetres in pixels. For example, startX 10, scale 7,
        // drawWidth 100 and column 2 give x = 10 + 28*2 + 100*2 = 266.
        int gap = (int) (space * drawConfigModel.scale);
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                int x = drawConfigModel.startX + (gap * column) + (drawWidth * column);
                int y = drawConfigModel.startY + (gap * row) + (drawHeight * row);
                dstRect.left = x;
                dstRect.top = y;
                dstRect.right = x + drawWidth;
                dstRect.bottom = y + drawHeight;
                if (bgColors != null && bgColors.length > 0) {
                    mPaint.reset();
                    mPaint.setAntiAlias(true);
                    mPaint.setStyle(Paint.Style.FILL);
                    if (bgColors.length > 1) {
                        // Two colours sit at the top and bottom edges, and a third colour is
                        // placed at the middle.
                        float[] positions = bgColors.length == 2 ? new float[]{0, 1f} : new float[]{0, 0.5f, 1f};
                        // The gradient is rebuilt per cell because its coordinates follow that
                        // cell, so each cell shows the full gradient.
                        LinearGradient gradient = new LinearGradient(dstRect.left, dstRect.top,
                                dstRect.left, dstRect.bottom,
                                bgColors, positions, Shader.TileMode.CLAMP);
                        mPaint.setShader(gradient);
                    } else {
                        mPaint.setColor(bgColors[0]);
                    }
                    canvas.drawRect(dstRect, mPaint);
                }
                // Only outer cells draw lines, extending their edges to the view borders; for
                // example, row 0 draws verticals from y = 0 down to each cell's top.
                if (!hideLine) {
                    if (row == 0) {
                        canvas.drawLine(x, 0, x, y, mLinePaint);
                        canvas.drawLine(dstRect.right, 0, dstRect.right, y, mLinePaint);

                    }
                    if (row == rows - 1) {
                        canvas.drawLine(x, dstRect.bottom, x, getHeight(), mLinePaint);
                        canvas.drawLine(dstRect.right, dstRect.bottom, dstRect.right, getHeight(), mLinePaint);

                    }

                    if (column == 0) {
                        canvas.drawLine(0, y, dstRect.left, y, mLinePaint);
                        canvas.drawLine(0, dstRect.bottom, dstRect.left, dstRect.bottom, mLinePaint);

                    }
                    if (column == columns - 1) {
                        canvas.drawLine(dstRect.right, y, getWidth(), y, mLinePaint);
                        canvas.drawLine(dstRect.right, dstRect.bottom, getWidth(), dstRect.bottom, mLinePaint);
                    }
                }
                if (mBitmap != null && !mBitmap.isRecycled()) {
                    // A null source rect scales the whole photo into the cell.
                    canvas.drawBitmap(mBitmap, null, dstRect, null);
                }
                if (!hideSy) {
                    // The overlay is scaled into the same cell rect, so it covers the photo.
                    if (syBitmap != null && !syBitmap.isRecycled()) {
                        canvas.drawBitmap(syBitmap, null, dstRect, null);
                    }
                }
            }
        }

    }


    /**
     * Recycled bitmaps are set to null, so draw skips them. setBitmap decodes syBitmap again.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
            mBitmap = null;
        }
        if (syBitmap != null && !syBitmap.isRecycled()) {
            syBitmap.recycle();
            syBitmap = null;
        }
    }


    public void setBitmap(Bitmap bitmap, IdPhotoModel idPhotoModel) {
        // The config is built from the current view size, so calling this before layout passes a
        // width and height of 0.
        this.drawConfigModel = ImageUtils.buildDrawConfig(idPhotoModel, getWidth(), getHeight());
        // The overlay is decoded again on every call.
        syBitmap = BitmapFactory.decodeResource(getResources(), 2131558649);

        if (drawConfigModel.needRotate90dgr) {

            mBitmap = ImageUtils.rotateBitmap(bitmap, 90);
            // syBitmap is decoded upright above, so it is turned once per call.
            syBitmap = ImageUtils.rotateBitmap(syBitmap, 90);
        } else {
            // A copy, never the caller's own bitmap, since detaching recycles mBitmap.
            mBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        }
        // Redraws the grid with the new config and bitmaps.
        invalidate();
    }

    public void setBitmapAndColor(Bitmap photo, IdPhotoModel idPhotoModel, int[] bgColors) {
        // The colours are stored before setBitmap, so its redraw already uses them.
        this.bgColors = bgColors;
        setBitmap(photo, idPhotoModel);
    }

    /**
     * Holds the grid layout that draw reads: the cell count, the cell size in pixels, the top-left
     * origin, the pixel scale and the rotation flag. ImageUtils.buildDrawConfig returns a filled
     * instance.
     */
    public static class DrawConfigModel {
        float scale;
        int columns;
        int rows;
        int startX;
        int startY;
        int drawWidth;
        int drawHeight;
        boolean needRotate90dgr;

        public int getColumns() {
            return columns;
        }

        public int getDrawHeight() {
            return drawHeight;
        }

        public int getDrawWidth() {
            return drawWidth;
        }

        public int getRows() {
            return rows;
        }

        public float getScale() {
            return scale;
        }

        public int getStartX() {
            return startX;
        }

        public int getStartY() {
            return startY;
        }

        public boolean isNeedRotate90dgr() {
            return needRotate90dgr;
        }

        public void setColumns(int columns) {
            this.columns = columns;
        }

        public void setDrawHeight(int drawHeight) {
            this.drawHeight = drawHeight;
        }

        public void setDrawWidth(int drawWidth) {
            this.drawWidth = drawWidth;
        }

        public void setNeedRotate90dgr(boolean needRotate90dgr) {
            this.needRotate90dgr = needRotate90dgr;
        }

        public void setRows(int rows) {
            this.rows = rows;
        }

        public void setScale(float scale) {
            this.scale = scale;
        }

        public void setStartX(int startX) {
            this.startX = startX;
        }

        public void setStartY(int startY) {
            this.startY = startY;
        }
    }

    /**
     * Both flags start false, so lines and overlay are drawn unless turned off, and each setter
     * redraws at once.
     */
    private boolean hideLine;
    private boolean hideSy;

    public void setHideLine(boolean hideLine) {
        this.hideLine = hideLine;
        invalidate();
    }

    public void setHideSy(boolean hideSy) {
        this.hideSy = hideSy;
        invalidate();
    }
}
