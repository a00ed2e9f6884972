/*
 * Consumes every touch it receives, so events on a view that uses it go no further.
 */
package com.ralvaza.hpazo.auia.activity

import android.view.MotionEvent
import android.view.View

internal object NoOpTouchListener : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        // 将触摸事件消费掉，阻止向下传递
        return true
    }
}
