package com.ralvaza.hpazo.auia

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** Draws what [activity] shows into target/<name>.png, to look at a screen; returns the file. */
fun shot(activity: Activity, name: String): File {
    val root = activity.window.decorView
    val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
    root.draw(Canvas(bitmap))
    val file = File("target/$name.png").absoluteFile
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return file
}

/** Runs the main looper and gives background work time until [check] holds, for 10 s at most. */
fun waitFor(what: String, check: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10000
    while (!check()) {
        assertTrue("timed out: $what", System.currentTimeMillis() < deadline)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(10)
    }
}

/** A photo of one plain colour, [w] x [h], as a JPEG in the app's cache folder. */
fun plainPhoto(w: Int, h: Int) = File(RuntimeEnvironment.getApplication().cacheDir, "photo_${w}x$h.jpg").apply {
    val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
    Canvas(bitmap).drawColor(Color.rgb(70, 130, 200))
    outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
}

/** The next screen [activity] starts, giving its background work up to 30 s. */
fun awaitNextStarted(activity: Activity): Intent? {
    var next: Intent? = null
    val deadline = System.currentTimeMillis() + 30000
    while (next == null && System.currentTimeMillis() < deadline) {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
        next = shadowOf(activity).nextStartedActivity
    }
    return next
}
