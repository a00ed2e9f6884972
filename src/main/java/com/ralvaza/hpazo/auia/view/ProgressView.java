/*
 * Draws a horizontal bar as a light-grey track with a blue fill from the left edge whose width is
 * the percentage stored by setProgress. onSizeChanged caches the view size that onDraw scales
 * against, and setProgress redraws at once.
 */
package com.ralvaza.hpazo.auia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ProgressView extends View {

    private Paint mPaint;
    private int mWidth;
    private int mHeight;
    /**
     * Percentage that is not clamped, so values above 100 fill past the view width.
     */
    private int progress;

    public ProgressView(Context context) {
        this(context,null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        mPaint = new Paint();
        mPaint.setDither(true);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(10);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setColor(Color.LTGRAY);
        canvas.drawRect(0,0,mWidth,mHeight,mPaint);
        mPaint.setColor(Color.BLUE);
        // The fill width is progress * width / 100; for example, progress 40 on a 500 px view
        // fills 200 px.
        canvas.drawRect(0,0,progress*mWidth/100f,mHeight,mPaint);
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mWidth = w;
        mHeight = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setProgress(int num){
        progress = num;
        invalidate();
    }
}
