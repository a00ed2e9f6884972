/*
 * Keeps a marquee-ellipsized TextView scrolling without real focus by always reporting itself as
 * focused and ignoring focus-loss events.
 */
package com.ralvaza.hpazo.auia.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class ScrollingTextView extends TextView {
    public ScrollingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ScrollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollingTextView(Context context) {
        super(context);
    }

    @Override
    public boolean isFocused() {
        // A marquee only runs while the view counts as focused or selected, so reporting constant
        // focus keeps it running.
        return true;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // Focus loss is never passed up, so the view never stops its marquee.
        if (focused) {
            super.onFocusChanged(true, direction, previouslyFocusedRect);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Likewise, loss of window focus is dropped, so the text keeps scrolling when a dialog or
        // another window takes focus.
        if (hasWindowFocus) {
            super.onWindowFocusChanged(true);
        }
    }
}
