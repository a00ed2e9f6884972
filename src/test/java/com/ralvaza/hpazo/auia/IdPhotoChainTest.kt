/*
 * Walks the ID-photo chain from a home-screen size to the editor under Robolectric, against a
 * StandInServer started for each test and stopped after it. openHomeSpec taps the first size on
 * the home list and returns the TipsDialog it raises; the dialog's left button leads to the
 * gallery picker and its right button to the camera. The tests check the dialog's texts and follow
 * a picked portrait through SuccessActivity to EditActivity, cut out on a transparent background.
 * They also check that the permission answer decides between the picker and a settings offer, and
 * that the camera goes on only when its frame holds a face. awaitStart polls with real sleeps
 * because it waits for background work.
 */
package com.ralvaza.hpazo.auia

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.ralvaza.hpazo.auia.activity.EditActivity
import com.ralvaza.hpazo.auia.activity.MainActivity
import com.ralvaza.hpazo.auia.activity.PhotographActivity
import com.ralvaza.hpazo.auia.activity.SuccessActivity
import com.ralvaza.hpazo.auia.model.IdPhotoModel
import com.ralvaza.hpazo.auia.view.TipsDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Spec → TipsDialog → permissions → picker or camera → cut-out → editor. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IdPhotoChainTest {
    private val server = standin.StandInServer.start()

    @After
    fun stop() = server.stop()

    @Before
    fun storage() {
        ShadowEnvironment.addExternalDir("sdcard") // a device always has one; isExternalStorageManager reads it
    }

    /**
     * Runs every task already queued on the main looper without moving the clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A portrait: a dark figure on a plain light background. */
    private fun photo(): File {
        // The background is light, with a dark head circle centred at (300,300) of radius 130 and
        // a body block from y 480 to the bottom. The points checked after cut-out are (5,5) in the
        // background and (300,300) at the head's centre.
        val bmp = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888)
        val c = Canvas(bmp)
        c.drawColor(Color.rgb(200, 220, 240))
        val p = Paint().apply { color = Color.rgb(60, 40, 30) }
        c.drawCircle(300f, 300f, 130f, p)
        c.drawRect(120f, 480f, 480f, 800f, p)
        val f = File.createTempFile("portrait", ".jpg")
        f.outputStream().use { bmp.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        return f
    }

    /** The next screen of this class that the activity starts, waiting for background work. */
    private fun awaitStart(from: Activity, screen: Class<*>): Intent {
        // Background work gets up to 60 s of wall-clock time before the test fails.
        val deadline = System.currentTimeMillis() + 60000
        while (true) {
            idle()
            // Each pass takes one started intent. Intents for other screens are dropped and the
            // loop goes on at once; only an empty queue sleeps and checks the deadline.
            val next = shadowOf(from).nextStartedActivity
            if (next?.component?.className == screen.name) return next
            if (next == null) {
                assertTrue("no ${screen.simpleName}", System.currentTimeMillis() < deadline)
                Thread.sleep(20)
            }
        }
    }

    private fun openHomeSpec(): Pair<MainActivity, TipsDialog> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        idle()
        val list = main.findViewById<RecyclerView>(R.id.rv_home_inch1)
        // Row 0 of the first home list is the spec whose texts are checked below.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        // The cast makes the test fail if the click raised any dialog other than a TipsDialog.
        return main to ShadowDialog.getLatestDialog() as TipsDialog
    }

    @Test
    fun galleryPhotoIsCutOutAndOpensEditor() {
        // Both permissions are granted up front, so no runtime request needs answering in this
        // test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        val (main, tips) = openHomeSpec()
        // The four fields must hold row 0's title, print size in mm, pixel size and dpi.
        assertEquals(listOf("一寸", "25x35mm", "295x413px", "300dpi"),
            listOf(R.id.descriptionText, R.id.bannerSubtitleText, R.id.footerText, R.id.bannerTitleText).map { tips.findViewById<TextView>(it)!!.text.toString() })
        tips.findViewById<View>(R.id.leftButton)!!.performClick()
        // peek leaves the request queued, and the picker must be an ACTION_GET_CONTENT request.
        val pick = shadowOf(main).peekNextStartedActivityForResult()
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // The portrait's file URI is returned as the picker's data.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo())))
        val successIntent = awaitStart(main, SuccessActivity::class.java)

        val success = Robolectric.buildActivity(SuccessActivity::class.java, successIntent).setup().visible().get()
        // The real sleep lets background work run before the looper is drained and the screen is
        // drawn.
        Thread.sleep(1500); idle()
        shot(success, "success")
        val edit = awaitStart(success, EditActivity::class.java)
        assertEquals("一寸", edit.getParcelableExtra<IdPhotoModel>("IdPhotoModel")!!.title)
        val cut = BitmapFactory.decodeFile(edit.getStringExtra("path"))
        // The background corner must be fully transparent, and the head's centre must stay opaque.
        assertEquals(0, Color.alpha(cut.getPixel(5, 5)))
        assertEquals(255, Color.alpha(cut.getPixel(300, 300)))
        // SuccessActivity finishes itself once it has started the editor.
        assertTrue(success.isFinishing)
        val editor = Robolectric.buildActivity(EditActivity::class.java, edit).setup().visible().get()
        Thread.sleep(500); idle()
        shot(editor, "edit")
    }

    /**
     * Depth-first search for the first TextView whose text equals text, or null if there is none.
     */
    private fun findText(v: View, text: String): View? {
        if (v is TextView && v.text.toString() == text) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) findText(v.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Answers the runtime permission request (the camera) the way the user does. */
    private fun answerPermissions(main: MainActivity, grant: Boolean) {
        idle()
        // Reads what the activity asked for after the left button. When the answer is a grant, the
        // app's permission state is updated before the callback, so any re-check agrees with it.
        val request = shadowOf(main).lastRequestedPermission
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*request.requestedPermissions)
        // Robolectric shows no permission prompt, so the callback is called by hand and every
        // requested permission gets the same answer.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED })
        idle()
    }

    private fun pickerOpened(main: MainActivity): Boolean {
        var opened = false
        while (true) {
            // Drains every for-result start and reports whether any was a GET_CONTENT request, so
            // other starts queued alongside it do not hide the picker.
            val next = shadowOf(main).nextStartedActivityForResult ?: return opened
            opened = opened || next.intent.action == Intent.ACTION_GET_CONTENT
        }
    }

    @Test
    fun grantedPermissionsOpenThePicker() {
        val (main, tips) = openHomeSpec()
        tips.findViewById<View>(R.id.leftButton)!!.performClick()
        answerPermissions(main, true)
        assertTrue(pickerOpened(main))
        // After a grant, the latest dialog must not be a QMUIDialog, the kind used for the
        // settings offer in the next test.
        assertFalse(ShadowDialog.getLatestDialog() is QMUIDialog)
    }

    @Test
    fun deniedPermissionOffersSettingsAndDoesNotGoOn() {
        val (main, tips) = openHomeSpec()
        tips.findViewById<View>(R.id.leftButton)!!.performClick()
        answerPermissions(main, false)
        // A denial must leave a QMUIDialog showing and open no picker.
        val dialog = ShadowDialog.getLatestDialog() as QMUIDialog
        assertTrue(dialog.isShowing)
        assertFalse(pickerOpened(main))
        // The dialog's 是 button must start the app-details settings screen. generateSequence
        // drains the started queue until it finds that screen or the queue runs out.
        findText(dialog.window!!.decorView, "是")!!.performClick()
        assertTrue(generateSequence { shadowOf(main).nextStartedActivity }.any { it.action == Settings.ACTION_APPLICATION_DETAILS_SETTINGS })
    }

    @Test
    fun cameraCapturesOnlyWhenAFaceIsSeen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        val (main, tips) = openHomeSpec()
        // The right button leads to the camera screen.
        tips.findViewById<View>(R.id.rightButton)!!.performClick()
        val cameraIntent = awaitStart(main, PhotographActivity::class.java)
        // Builds a fresh PhotographActivity from the same intent on each call and presses capture
        // once.
        fun capture(): PhotographActivity {
            val camera = Robolectric.buildActivity(PhotographActivity::class.java, cameraIntent).setup().visible().get()
            idle()
            camera.findViewById<View>(R.id.capture_button).performClick()
            return camera
        }
        // With auia.camera.frame unset, the capture must show the no-face toast and start no
        // SuccessActivity.
        val wall = capture() // no frame given: the stand-in's plain one
        Thread.sleep(300); idle()
        assertEquals("未检测到人脸，请保持正脸看向镜头", ShadowToast.getTextOfLatestToast())
        assertTrue(generateSequence { shadowOf(wall).nextStartedActivity }.none { it.component?.className == SuccessActivity::class.java.name })

        // auia.camera.frame points the capture at the portrait file. The finally clears it so
        // later tests run without it.
        System.setProperty("auia.camera.frame", photo().path)
        try {
            val camera = capture()
            shot(camera, "camera")
            val success = awaitStart(camera, SuccessActivity::class.java)
            val captured = BitmapFactory.decodeFile(success.getStringExtra("path"))
            // An exact width of 450 and a height below 800 show that the 600x800 frame was cut,
            // not passed on whole.
            assertTrue(captured.width == 450 && captured.height in 1 until 800) // the frame, cut to the viewfinder
        } finally {
            System.clearProperty("auia.camera.frame")
        }
    }
}
