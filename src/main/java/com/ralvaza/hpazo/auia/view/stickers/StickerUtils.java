package com.ralvaza.hpazo.auia.view.stickers;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

public class StickerUtils {

    /**
     * Adds the drawable as a sticker as wide as the view, its bottom edge on the view's bottom.
     * A view that is not laid out yet gets the sticker after its layout.
     */
    public static void addSticker2ViewBottom(StickerView view, @DrawableRes int resId) {
        Drawable drawable = ContextCompat.getDrawable(view.getContext(), resId);
        if (drawable == null) return;
        if (view.getWidth() == 0) {
            view.post(() -> addAtBottom(view, drawable));
        } else {
            addAtBottom(view, drawable);
        }
    }

    private static void addAtBottom(StickerView view, Drawable drawable) {
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : view.getWidth();
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : view.getWidth();
        drawable.setBounds(0, 0, width, height);
        float scale = (float) view.getWidth() / width;
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postTranslate(0, view.getHeight() - height * scale);
        view.addSticker(drawable, matrix);
    }
}
