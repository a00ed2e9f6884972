/*
 * Robolectric tests drive the resize tool through its real screens, with native graphics so the
 * photos are truly encoded and decoded. One test enters from the home screen's third tool tile and
 * a picker result, and the rest open the tool straight on a 600 by 800 photo. Sizes go in through
 * confirm, and the main looper is run by hand so posted and background work finishes before each
 * check.
 */
package com.ralvaza.hpazo.auia

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvaza.hpazo.auia.activity.MainActivity
import com.ralvaza.hpazo.auia.activity.ModifyPhotoSizeActivity
import com.ralvaza.hpazo.auia.activity.SavePhotoActivity
import com.ralvaza.hpazo.auia.model.PhotoEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowView.clickOn
import java.io.File
import java.time.Duration

/** The resize tool: home tool 2 → picker → ModifyPhotoSizeActivity → SavePhotoActivity (type 6). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ResizePhotoTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Types the size and confirms; returns the toast shown, if any. */
    private fun confirm(tool: ModifyPhotoSizeActivity, width: String, height: String): String? {
        // With old toasts cleared, null means this confirm showed none.
        ShadowToast.reset()
        // second_input holds the width and first_input the height: the home test types 200 and 300
        // here and expects a 200 by 300 file.
        tool.findViewById<EditText>(R.id.second_input).setText(width)
        tool.findViewById<EditText>(R.id.first_input).setText(height)
        clickOn(tool.findViewById(R.id.close_button))
        idle()
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun homeToolTwoMakesACopyOfTheTypedSizeAndReturnsWithoutASecondPicker() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().visible()
        idle(500)
        val tile = home.get().findViewById<RecyclerView>(R.id.rv_tool).findViewHolderForAdapterPosition(2)!!.itemView
        assertEquals("改尺寸", tile.findViewById<TextView>(R.id.titleView).text.toString()) // the tile says what it does
        clickOn(tile)
        // The tile starts the picker for a result, and the next line drops the same start from the
        // plain queue. That queue then holds only what home starts afterwards.
        val pick = shadowOf(home.get()).nextStartedActivityForResult
        shadowOf(home.get()).nextStartedActivity
        home.pause() // the picker covers home, which resumes once the photo is picked
        // Replying with the picker's own intent routes the result to that request.
        shadowOf(home.get()).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(plainPhoto(600, 800))))
        home.resume()
        idle(500)
        val opened = shadowOf(home.get()).nextStartedActivity
        assertEquals(ModifyPhotoSizeActivity::class.java.name, opened.component?.className)
        // Home must start the tool straight from the picked photo, so nothing else may be queued
        // after it.
        assertNull(shadowOf(home.get()).peekNextStartedActivity()) // no second picker

        val tool = Robolectric.buildActivity(ModifyPhotoSizeActivity::class.java, opened).setup().get()
        assertNull(confirm(tool, "200", "300"))
        // Resizing runs off the main thread, so this polls for up to 30 s until the tool starts
        // its next screen.
        val saved = awaitNextStarted(tool)!!
        assertEquals(SavePhotoActivity::class.java.name, saved.component!!.className)
        assertEquals(PhotoEntity.TYPE_CHANGE_SIZE, saved.getIntExtra("data_Type", 0))
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(saved.getStringExtra("path"), bounds)
        assertEquals(200 to 300, bounds.outWidth to bounds.outHeight)
    }

    /**
     * Skips home and the picker; 600 by 800 are the limits that the refusal toasts below quote.
     */
    private fun openTool() = Robolectric.buildActivity(ModifyPhotoSizeActivity::class.java,
        Intent(app, ModifyPhotoSizeActivity::class.java).putExtra("path", plainPhoto(600, 800).path)).setup().get()

    @Test
    fun emptyFieldsAndSizesLargerThanTheOriginalAreRefused() {
        val tool = openTool()
        // An empty field is refused with a toast of empty text, which differs from the null of no
        // toast.
        assertEquals("", confirm(tool, "", "300"))
        assertEquals("", confirm(tool, "200", ""))
        assertEquals("宽度不要超过原图宽度:600", confirm(tool, "601", "300"))
        assertEquals("高度不要超过原图高度:800", confirm(tool, "200", "801"))
        // The sleep gives any background work a chance to start a screen, so the null peek shows
        // that none of the four inputs went on to save.
        Thread.sleep(200)
        idle(100)
        assertNull(shadowOf(tool).peekNextStartedActivity())
    }

    /** A size that cannot be made (a width of 0) tells the user and closes the loading box. */
    @Test
    fun aFailedResizeClosesTheLoadingBox() {
        val tool = openTool()
        // Width 0 is neither empty nor above 600, so the size checks let it through to the resize
        // itself.
        confirm(tool, "0", "300")
        waitFor("fail toast") { ShadowToast.getTextOfLatestToast() == "修改图片大小失败" }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    /** Millimetres typed on the mm tab show as their pixels on the px tab. */
    @Test
    fun millimetresTypedThenPxTabShowsTheirPixels() {
        val tool = openTool()
        clickOn(tool.findViewById(R.id.subtitle_text))
        tool.findViewById<EditText>(R.id.second_input).setText("30")
        tool.findViewById<EditText>(R.id.first_input).setText("40")
        clickOn(tool.findViewById(R.id.info_text))
        // The expected values come from the tool's own mmToPx, so this checks that both fields are
        // converted, not the conversion factor.
        assertEquals(tool.mmToPx(30).toString() to tool.mmToPx(40).toString(),
            tool.findViewById<EditText>(R.id.second_input).text.toString() to tool.findViewById<EditText>(R.id.first_input).text.toString())
    }
}
