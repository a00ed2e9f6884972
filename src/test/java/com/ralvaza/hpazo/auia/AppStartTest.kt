/*
 * Robolectric tests of app start. StartActivity shows a consent dialog once the splash clears.
 * Accepting leads through LauncherActivity to a MainActivity with four tabs, and the next start
 * skips the dialog. Refusing finishes the start screen and opens nothing.
 */
package com.ralvaza.hpazo.auia

import android.os.Looper
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import com.ralvaza.hpazo.auia.activity.LauncherActivity
import com.ralvaza.hpazo.auia.activity.MainActivity
import com.ralvaza.hpazo.auia.activity.StartActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** The start job: splash, consent, launcher, main screen. Also the README's start example. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {

    /**
     * Polls for up to 5 seconds, running the main looper every 10 ms, because the dialog appears
     * only after the splash's background work hands back to the main thread.
     */
    private fun startToConsent(): StartActivity {
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        // The splash clears on a background dispatcher, then the consent check runs on the main thread.
        val deadline = System.currentTimeMillis() + 5000
        while (ShadowDialog.getLatestDialog()?.isShowing != true && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Fails the test if the deadline passed without the dialog showing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        return start
    }

    @Test
    fun consentAcceptedOpensMainScreenWithFourTabs() {
        val start = startToConsent()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.positive_button).performClick()
        // Accepting must start LauncherActivity and finish the start screen.
        val launcherIntent = shadowOf(start).nextStartedActivity
        assertEquals(LauncherActivity::class.java.name, launcherIntent.component!!.className)
        assertTrue(start.isFinishing)

        // Each screen is built from the intent the previous one started, so the extras are passed
        // along unchanged.
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java, launcherIntent).setup().get()
        val mainIntent = shadowOf(launcher).nextStartedActivity
        assertEquals(MainActivity::class.java.name, mainIntent.component!!.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, mainIntent).setup().visible().get()
        // Runs the pending main-thread work so the tabs exist before they are counted.
        shadowOf(Looper.getMainLooper()).idle()
        val tabs = main.findViewById<QMUITabSegment>(R.id.tab_segment)
        assertEquals(4, tabs.tabCount)

        println("Main screen: ${shot(main, "main-screen")}")

        // Agreeing is remembered: the next start goes straight on.
        val again = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        // Gives the splash's background work time to finish before the main looper is drained and
        // the forward start is checked.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(LauncherActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }

    @Test
    fun consentRefusedClosesTheApp() {
        val start = startToConsent()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.negative_button).performClick()
        assertTrue(start.isFinishing)
        // Refusal starts nothing and dismisses the dialog as well as finishing the screen.
        assertNull(shadowOf(start).nextStartedActivity)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }
}
