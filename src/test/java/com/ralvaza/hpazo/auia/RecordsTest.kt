/*
 * Covers the records tab of MainActivity, the saved-photo screen and the start-up clean-up of old
 * records. Each test writes real PNG files and PhotoEntity rows through LitePal. It then opens
 * screens through Robolectric and checks files, database rows and adapter data together. Most
 * steps follow one path: a tool or a record row starts SavePhotoActivity, that screen saves,
 * copies, deletes or discards, and the records tab shows the result. idle and find let the tests
 * step the main looper and reach dialog buttons by their text.
 */
package com.ralvaza.hpazo.auia

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import com.ralvaza.hpazo.auia.activity.ChangePicBgActivity
import com.ralvaza.hpazo.auia.activity.MainActivity
import com.ralvaza.hpazo.auia.activity.SavePhotoActivity
import com.ralvaza.hpazo.auia.adapter.PhotoAdapter
import com.ralvaza.hpazo.auia.loginAndVip.model.User
import com.ralvaza.hpazo.auia.model.PhotoEntity
import com.ralvaza.hpazo.auia.util.UserManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/** The records tab, the saved-photo screen and the seven-day clean-up. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RecordsTest {

    private val app get() = App.getInstance()

    /**
     * idleFor also runs tasks posted with delays of up to 50 ms on the paused clock, which plain
     * idle would leave queued.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /**
     * Searches the tree depth-first and returns the first TextView whose text matches exactly, or
     * null if none matches.
     */
    private fun find(v: View, text: String): View? = when {
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    private fun image(dir: String, name: String): File {
        // Writes a 200x300 solid-colour PNG, so later checks can compare the shown aspect ratio
        // with 2:3.
        val file = File(dir, name)
        Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(40, 120, 200)) }
            .compress(Bitmap.CompressFormat.PNG, 100, file.outputStream())
        return file
    }

    private fun record(file: File, type: Int, saveTime: Long) = PhotoEntity().apply {
        // saveTime is the value that orders the list and sets a record's age for the seven-day
        // rule. time only carries a label derived from it.
        dataType = type; filePath = file.path; name = file.name; time = "t$saveTime"; this.saveTime = saveTime
        save()
    }

    private fun recordsTab(): Pair<MainActivity, RecyclerView> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        // Index 2 selects the records tab, whose list is topBarList.
        main.findViewById<QMUITabSegment>(R.id.tab_segment).selectTab(2)
        idle()
        return main to main.findViewById(R.id.topBarList)
    }

    /**
     * Reads the adapter's backing list directly, so row checks do not depend on which view holders
     * are bound.
     */
    private fun rows(list: RecyclerView) = (list.adapter as PhotoAdapter).data

    /**
     * Consumes the last started intent, so it must follow the click or launch that started the
     * screen.
     */
    private fun open(main: MainActivity) =
        Robolectric.buildActivity(SavePhotoActivity::class.java, shadowOf(main).nextStartedActivity).setup().visible()
            .also { idle() }

    @Test
    fun aToolSaveShowsInTheRecordsAndDeleteAfterConfirmRemovesFileAndRow() {
        val (main, list) = recordsTab()
        assertTrue(rows(list).isEmpty())
        // A tool (here the crop tool, type 5) hands its result to the saved-photo screen.
        val temp = image(app.cacheTempPath, "crop.png")
        SavePhotoActivity.launch(main, temp.path, PhotoEntity.TYPE_CROP)
        val controller = open(main)
        val save = controller.get()
        save.findViewById<View>(R.id.left_button).performClick()
        waitFor("saved") { save.isFinishing }
        // The activity is taken through to destroy before the temp file is checked, since it is
        // removed by then.
        controller.pause().stop().destroy()
        assertFalse(temp.exists())

        // Waits until the row exists and is bound, because the list fills after background work.
        waitFor("row") { rows(list).size == 1 && list.findViewHolderForAdapterPosition(0) != null }
        val saved = rows(list)[0]
        assertEquals(PhotoEntity.TYPE_CROP, saved.dataType)
        // A save keeps both the plain file and the watermarked file.
        assertTrue(File(saved.filePath).exists() && File(saved.filePathWithMark).exists())
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("功能：图片裁剪", row.findViewById<TextView>(R.id.tv_dataType_name).text.toString())
        // For a user who is not VIP, the row shows the view with id swipe_delete_view.
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.swipe_delete_view).visibility)
        shot(main, "records-tab")
        // Becoming VIP rebinds the rows: the watermark goes, the delete control stays.
        UserManager.getInstance().saveUser(User().apply { vip = true })
        idle()
        val vipRow = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(View.GONE, vipRow.findViewById<View>(R.id.swipe_delete_view).visibility)

        // The delete button only asks first. Cancel must leave both the row and the file in place.
        vipRow.findViewById<View>(R.id.text_del).performClick()
        idle()
        val ask = ShadowDialog.getLatestDialog()
        assertTrue(find(ask.window!!.decorView, "确定要删除该图片？") != null)
        find(ask.window!!.decorView, "取消")!!.performClick()
        idle()
        assertEquals(1, rows(list).size)
        assertTrue(File(saved.filePath).exists())

        // The row is fetched again because the rebind after cancel may have replaced the bound
        // view.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.text_del).performClick()
        idle()
        // Confirming removes the file, the database row and the list row, then shows a success
        // dialog.
        find(ShadowDialog.getLatestDialog().window!!.decorView, "确定")!!.performClick()
        idle()
        assertFalse(File(saved.filePath).exists())
        assertTrue(LitePal.findAll(PhotoEntity::class.java).isEmpty())
        assertTrue(rows(list).isEmpty())
        assertTrue(find(ShadowDialog.getLatestDialog().window!!.decorView, "删除成功") != null)
    }

    @Test
    fun recordsListNewestFirstAndDropRowsWhoseFileIsGone() {
        val now = System.currentTimeMillis()
        // Three records with saveTime 3 h, 2 h and 1 h ago. gone.png is never written, so its
        // record points at no file.
        val old = record(image(app.cachePath, "old.png"), PhotoEntity.TYPE_CHANGE_BG, now - 3_600_000 * 3) // where ID photos are kept
        val gone = record(File(app.imagePath, "gone.png"), PhotoEntity.TYPE_CHANGE_DRESS, now - 3_600_000 * 2)
        val new = record(image(app.imagePath, "new.png"), PhotoEntity.TYPE_CHANGE_SIZE, now - 3_600_000)
        // Opening and closing the change-background tool leaves the cache folder's records.
        Robolectric.buildActivity(ChangePicBgActivity::class.java, Intent(app, ChangePicBgActivity::class.java)
            .putExtra("path", new.filePath)).setup().destroy()
        val (_, list) = recordsTab()
        // The list sorts by saveTime, newest first, and leaves out the record whose file is
        // missing. The database keeps save order, and the missing file's row has been deleted from
        // it.
        assertEquals(listOf(new.filePath, old.filePath), rows(list).map { it.filePath })
        assertEquals(listOf(old.filePath, new.filePath), LitePal.findAll(PhotoEntity::class.java).map { it.filePath })
        assertNull(LitePal.findAll(PhotoEntity::class.java).find { it.filePath == gone.filePath })
    }

    @Test
    fun appStartRemovesRecordsOlderThanSevenDays() {
        // One day in milliseconds. Records 8 days old fall past the seven-day cut; records 6 days
        // old stay.
        val day = 24 * 3_600_000L
        val now = System.currentTimeMillis()
        record(image(app.imagePath, "a.png"), PhotoEntity.TYPE_CHANGE_BG, now - 8 * day)
        val kept = record(image(app.imagePath, "b.png"), PhotoEntity.TYPE_CHANGE_BG, now - 6 * day)
        // Calling onCreate again reruns the start-up clean-up on the records saved above.
        app.onCreate()
        assertEquals(listOf(kept.filePath), LitePal.findAll(PhotoEntity::class.java).map { it.filePath })
    }

    @Test
    fun savedPhotoScreenFromARecordAndDiscardFromATool() {
        val file = image(app.imagePath, "dress.png")
        record(file, PhotoEntity.TYPE_CHANGE_DRESS, System.currentTimeMillis())
        val (main, list) = recordsTab()
        waitFor("row") { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        var save = open(main).get()
        // Opening from a record titles the screen after the record's type.
        assertEquals("换职业装", save.findViewById<QMUITopBarLayout>(R.id.topBar).titleView!!.text.toString())
        assertEquals(View.VISIBLE, save.findViewById<View>(R.id.icon).visibility)
        waitFor("sized") { save.findViewById<View>(R.id.avatar).height > 0 }
        val shown = save.findViewById<View>(R.id.avatar)
        // A tolerance of 0.02 allows for rounding while still requiring the 200:300 shape of the
        // source.
        assertEquals(200f / 300, shown.width.toFloat() / shown.height, 0.02f)
        shot(save, "saved-photo-record")
        // The left button saves copies into the album; no new record.
        val before = File(app.imagePath).list()!!.size
        save.findViewById<View>(R.id.left_button).performClick()
        waitFor("copy") { save.isFinishing }
        assertEquals(before + 2, File(app.imagePath).list()!!.size)
        assertEquals(1, LitePal.findAll(PhotoEntity::class.java).size)

        // The right button shows the delete icon and deletes the file; the records tab then drops the row.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        save = open(main).get()
        // constantState comparison shows the right button carries the delete icon, without needing
        // the same drawable instance.
        assertEquals(save.getDrawable(R.drawable.delete_new)!!.constantState, save.findViewById<ImageView>(R.id.right_button).drawable.constantState)
        save.findViewById<View>(R.id.right_button).performClick()
        idle()
        assertTrue(save.isFinishing)
        assertFalse(file.exists())
        // The records tab notices the deleted file and drops its row, which may take more than one
        // looper pass.
        waitFor("row gone") { rows(list).isEmpty() }
        assertTrue(LitePal.findAll(PhotoEntity::class.java).isEmpty())

        // From a tool the right button discards: no record, the temporary file removed when it closes.
        val temp = image(app.cacheTempPath, "bg.png")
        SavePhotoActivity.launch(main, temp.path, PhotoEntity.TYPE_CHANGE_BG)
        val controller = open(main)
        controller.get().findViewById<View>(R.id.right_button).performClick()
        assertTrue(controller.get().isFinishing)
        controller.pause().stop().destroy()
        // The temp file is gone only after destroy, and no record was ever written.
        assertFalse(temp.exists())
        assertTrue(LitePal.findAll(PhotoEntity::class.java).isEmpty())
    }
}
