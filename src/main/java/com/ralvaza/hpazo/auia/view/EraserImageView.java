/*
 * Shows a bitmap that the user can pan, pinch-zoom and rotate, or erase to transparency with
 * finger strokes, and supports undo, redo and reset. The untouched source stays in mBitmap, while
 * all drawing goes to the copy mCacheBitmap, which is what the view displays. Touch points are
 * mapped through the inverse of the display matrix, so strokes land in bitmap pixels at any zoom.
 * Each finished stroke is recorded, and undo and redo rebuild the copy from the source by
 * replaying the recorded strokes. onTouch is not an override and must be fed events by the owner,
 * after setBitmap has created the cache canvas.
 */
package com.ralvaza.hpazo.auia.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.LinkedList;

public class EraserImageView extends AppCompatImageView {

    public static final int NONE = 0;
    public static final int DRAG = 1;
    public static final int ZOOM = 2;

    /**
     * Stroke width in bitmap pixels, because paths are stored in bitmap coordinates; on screen it
     * appears scaled by the current zoom.
     */
    private float mSize = 5f;
    // 模式
    private int mMode = NONE;
    /**
     * Decides what a one-finger move does: erase when true, pan the image when false.
     */
    private boolean mIsErase;

    private Bitmap mBitmap;
    private Bitmap mCacheBitmap;
    private Canvas mCacheCanvas;

    /**
     * mMatrix is the live display transform; mSavedMatrix is its snapshot at gesture start, so
     * each move rebuilds from the snapshot instead of adding up.
     */
    private final Matrix mMatrix = new Matrix();
    private final Matrix mSavedMatrix = new Matrix();
    /**
     * Finger spacing and angle captured when the second finger goes down, used as the base for
     * scale and rotation.
     */
    private float mDist = 1f;
    private float mOldRotation = 0;

    /**
     * Last touch point in view coordinates; in erase mode it advances on each move, in drag mode
     * it stays at the press point.
     */
    private final PointF mPrePoint = new PointF();
    private final PointF mMidPoint = new PointF();

    private Paint mPaint;
    private Path mPath;

    private DrawCallBack mDrawCallBack;

    /**
     * mRecordPaths holds the strokes now applied; mRecordPathsRedo holds the full history, with
     * mRecordPaths as its prefix, so redo can take the next entry.
     */
    private final LinkedList<RecordPath> mRecordPaths = new LinkedList<>();
    private final LinkedList<RecordPath> mRecordPathsRedo = new LinkedList<>();

    public EraserImageView(Context context) {
        super(context);
        init();
    }

    public EraserImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EraserImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        mPaint = new Paint();
        mPaint.setAlpha(0);
        mPaint.setDither(true);
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.TRANSPARENT);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        // DST_IN scales destination pixels by the source alpha, so with a fully transparent paint
        // each stroke clears the pixels it covers.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public void setErase(boolean isErase){
        mIsErase = isErase;
    }

    public void setSize(float size){
        mSize = size;
    }

    //设置需要擦除的bitmap
    public void setBitmap(Bitmap bitmap, boolean isCenter){
        // The previous source bitmap is recycled when it is replaced, so a bitmap passed in
        // earlier becomes unusable after the next call.
        if(mBitmap != null && !mBitmap.isRecycled()){
            mBitmap.recycle();
            mBitmap = null;
        }
        mBitmap = bitmap;
        setCoverBitmap(bitmap, true);

        setImageBitmap(mCacheBitmap);
        if(isCenter){
            // Posted so that centering runs after layout, when getWidth and getHeight are known.
            post(this::center);
        }

    }

    /**
     * Rebuilds the editable copy from bitmap; isClear true also wipes the stroke history, while
     * false keeps it so undo and redo can replay onto the fresh copy.
     */
    private void setCoverBitmap(Bitmap bitmap, boolean isClear){
        if(mCacheBitmap != null && !mCacheBitmap.isRecycled()){
            mCacheBitmap.recycle();
            mCacheBitmap = null;
            mCacheCanvas = null;
        }
        mCacheBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        mCacheCanvas = new Canvas();
        mCacheCanvas.setBitmap(mCacheBitmap);
        mCacheCanvas.drawBitmap(bitmap,0, 0,null);
        if(isClear) {
            mRecordPaths.clear();
            mRecordPathsRedo.clear();
        }
    }

    /**
     * Fits an oversized bitmap inside the view while keeping its aspect ratio, or centres a
     * smaller one at 1:1 without enlarging it; a 2000x1000 bitmap in a 1000x1000 view has ratio 2
     * > 1, so it scales by width to 0.5 with offset (0, 250).
     */
    private void center() {
        mMatrix.reset();
        float imgWidth = getWidth();
        float imgHeight = getHeight();
        float bitmapWidth = mBitmap.getWidth();
        float bitmapHeight = mBitmap.getHeight();
        if (bitmapWidth > imgWidth
                || bitmapHeight > imgHeight) {
            float xSize = bitmapWidth * 1.0f / bitmapHeight;
            float imgSize = imgWidth * 1f / imgHeight;
            float scale;
            if (xSize > imgSize) {
                scale = imgWidth / bitmapWidth;
            } else {
                scale = imgHeight * 1.0f / bitmapHeight;
            }
            mMatrix.postScale(scale, scale);
            mMatrix.postTranslate((imgWidth - scale * bitmapWidth) / 2f,
                    (imgHeight - scale * bitmapHeight) / 2f);
        } else {
            mMatrix.postTranslate((imgWidth - bitmapWidth) / 2f,
                    (imgHeight - bitmapHeight) / 2f);
        }
        setImageMatrix(mMatrix);
    }

    public boolean isDoErase(){
        return mRecordPaths.size() > 0;//是否做过擦除
    }

    public Bitmap getBitmap(){
        return Bitmap.createBitmap(mCacheBitmap);//生成新的bitmap避免释放影响
    }

    public void onTouch(MotionEvent event){
        // Maps view coordinates back to bitmap coordinates and is rebuilt on each event because
        // mMatrix changes during gestures.
        Matrix inverse = new Matrix();
        inverse.set(mMatrix);
        inverse.invert(inverse);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mSavedMatrix.set(mMatrix);
                mPrePoint.set(event.getX(), event.getY());
                float[] floats = new float[]{mPrePoint.x, mPrePoint.y};
                inverse.mapPoints(floats);
                // Each press starts a fresh path in bitmap space, whether or not erasing is on.
                mPath = new Path();
                mPath.moveTo(floats[0], floats[1]);
                mMode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mDist = spacing(event);
                mOldRotation = rotation(event);
                // Fingers closer than 10px are not treated as a zoom, and the mode is left
                // unchanged.
                if (spacing(event) > 10f) {
                    mSavedMatrix.set(mMatrix);
                    midPoint(mMidPoint, event);
                    mMode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Setting NONE stops the remaining finger from dragging until a new press.
                mMode = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIsErase) {//擦除
                    float[] f = new float[]{mPrePoint.x, mPrePoint.y};
                    float[] f2 = new float[]{event.getX(), event.getY()};
                    inverse.mapPoints(f);
                    inverse.mapPoints(f2);
                    mPaint.setStrokeWidth(mSize);
                    mPrePoint.set(event.getX(), event.getY());
                    if (mPath != null) {
                        mPath.lineTo(f2[0], f2[1]);
                        // The whole path so far is drawn onto the copy again, and the bitmap is
                        // re-set so the view shows the change.
                        mCacheCanvas.drawPath(mPath, mPaint);
                    }
                    setImageBitmap(mCacheBitmap);
                } else {//缩放图片
                    if (mMode == DRAG) {
                        // The offset is measured from the press point against the saved matrix, so
                        // it is the total movement of the gesture.
                        mMatrix.set(mSavedMatrix);
                        mMatrix.postTranslate(event.getX() - mPrePoint.x,
                                event.getY() - mPrePoint.y);
                    } else if (mMode == ZOOM) {//双指处理
                        // Rotation and scale changes are both halved to damp the gesture: a
                        // 40-degree turn rotates 20 degrees, spreading the fingers from 100 to
                        // 200px gives tScale 2, damped to 1.5, and closing them from 200 to 100
                        // gives 0.75.
                        float rotation = (rotation(event) - mOldRotation) / 2f;
                        float newDist = spacing(event);
                        if (newDist > 10f) {
                            mMatrix.set(mSavedMatrix);
                            float tScale = (newDist / mDist);
                            if (tScale > 1f) {
                                tScale = 1f + (tScale - 1f) / 2f;
                            } else {
                                tScale = 1f - (1f - tScale) / 2f;
                            }
                            mMatrix.postScale(tScale, tScale, mMidPoint.x, mMidPoint.y);
                            mMatrix.postRotate(rotation, mMidPoint.x, mMidPoint.y);
                        }
                    }
                }

                break;
            case MotionEvent.ACTION_UP:
                if(mIsErase){//只有擦除图片才会出现
                    if(mPath != null) {
                        RecordPath recordPath = new RecordPath();
                        // The width is stored with the path so replay uses the width in force when
                        // the stroke was drawn.
                        recordPath.size = mSize;
                        recordPath.path = mPath;
                        mRecordPaths.add(recordPath);

                        // A new stroke replaces the redo history with the current list and drops
                        // anything undone: after A,B,C, then undo, then D, both lists hold A,B,D.
                        mRecordPathsRedo.clear();
                        mRecordPathsRedo.addAll(mRecordPaths);

                        doCallBack();

                        mPath = null;
                    }
                }
                mMode = NONE;
                break;
        }

        setImageMatrix(mMatrix);
        invalidate();
    }

    //是否具备撤销重做条件回调
    private void doCallBack(){
        if(mDrawCallBack == null){
            return;
        }
        mDrawCallBack.hasDraw(mRecordPaths.size() > 0);
        // Redo is possible only while the history holds more strokes than are applied.
        mDrawCallBack.hasRedoDraw(mRecordPaths.size() < mRecordPathsRedo.size());
    }

    /**
     * 两点的中点
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * 两点的距离
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 两点的旋转度数
     */
    private float rotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    /** 重置**/
    public void reset(){
        // Both lists are cleared, so neither undo nor redo can bring strokes back after a reset.
        setCoverBitmap(mBitmap, true);
        setImageBitmap(mCacheBitmap);
        doCallBack();
    }

    /** 撤销上一步擦除**/
    public void undo(){
        if(mRecordPaths.isEmpty()){
            return;
        }
        // Erased pixels cannot be restored in place, so the remaining strokes are replayed onto a
        // fresh copy of the source.
        setCoverBitmap(mBitmap , false);
        mRecordPaths.removeLast();
        for(RecordPath path : mRecordPaths){
            mPaint.setStrokeWidth(path.size);
            mCacheCanvas.drawPath(path.path, mPaint);
        }
        setImageBitmap(mCacheBitmap);
        doCallBack();
    }

    public void redo(){
        if(mRecordPathsRedo.isEmpty()){
            return;
        }
        // Nothing to redo when every recorded stroke is already applied.
        if(mRecordPaths.size() >= mRecordPathsRedo.size()){
            return;
        }
        setCoverBitmap(mBitmap, false);
        // The next stroke is the history entry at the applied count: with A,B applied out of
        // A,B,C, index 2 gives C.
        mRecordPaths.add(mRecordPathsRedo.get(mRecordPaths.size()));
        for(RecordPath path : mRecordPaths){
            mPaint.setStrokeWidth(path.size);
            mCacheCanvas.drawPath(path.path, mPaint);
        }
        setImageBitmap(mCacheBitmap);
        doCallBack();
    }

    public void setDrawCallBack(DrawCallBack drawCallBack) {
        mDrawCallBack = drawCallBack;
    }

    /**
     * One finished stroke: its path in bitmap space and the width it was drawn with.
     */
    private static class RecordPath{
        float size;
        Path path;
    }

    /**
     * Notified after each finished stroke, each reset, and each undo or redo that acts, with
     * whether anything is drawn and whether redo is available.
     */
    public interface DrawCallBack{
        //是否有操作
        void hasDraw(boolean hasDraw);
        //是否可重做
        void hasRedoDraw(boolean hasRedo);
    }
}
