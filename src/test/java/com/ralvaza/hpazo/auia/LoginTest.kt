/*
 * Tests the log-in routes that start from the Mine tab, against a StandInServer started before
 * each test and stopped after it. The companion holds the helpers the tests share: idle and
 * waitFor drive the main looper, and tip reads the latest dialog's text. mineTab and mine reach
 * the Mine tab's view, register and login post straight to the server through RxHttp, and shot
 * saves a screen as a PNG under target. Robolectric only records activity starts, so each test
 * clicks an entry and then builds every started screen from its intent by hand. System properties
 * give the one-click route a number and a token, and tearDown clears them.
 */
package com.ralvaza.hpazo.auia

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvaza.hpazo.auia.activity.MainActivity
import com.ralvaza.hpazo.auia.fragment.MineFragment
import com.ralvaza.hpazo.auia.loginAndVip.model.ApiModel
import com.ralvaza.hpazo.auia.loginAndVip.model.User
import com.ralvaza.hpazo.auia.loginAndVip.ui.ChangePasswordActivity
import com.ralvaza.hpazo.auia.loginAndVip.ui.LoginCodeActivity
import com.ralvaza.hpazo.auia.loginAndVip.ui.LoginIndexActivity
import com.ralvaza.hpazo.auia.loginAndVip.ui.LoginPasswordActivity
import com.ralvaza.hpazo.auia.loginAndVip.ui.VipActivity
import com.ralvaza.hpazo.auia.util.PasswordEncrypter
import com.ralvaza.hpazo.auia.util.UserManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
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
import org.robolectric.shadows.ShadowToast
import rxhttp.wrapper.param.RxHttp
import standin.StandInServer
import java.io.File

/** Log-in jobs from the Mine tab's entry, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LoginTest {
    /**
     * Set anew before each test by setUp.
     */
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = StandInServer.start()
    }

    @After
    fun tearDown() {
        server.stop()
        // These are cleared here as well as set in the test, so a failing one-click test does not
        // leave the number set for the others.
        System.clearProperty("auia.quicklogin.number")
        System.clearProperty("auia.quicklogin.token")
    }

    @Test
    fun oneClickLoginRegistersTheNumberAndLogsTheExistingUserInNextTime() {
        // These two properties give the one-click route its number and token.
        System.setProperty("auia.quicklogin.number", "13800138000")
        System.setProperty("auia.quicklogin.token", "carrier-token")
        val telephony = RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)
        // A SIM operator is set, and the index screen is then expected to show the carrier name
        // checked below.
        shadowOf(telephony as TelephonyManager).setSimOperator("46000")
        // Two rounds use the same number, and the user preferences are cleared at the end of each
        // round.
        repeat(2) { round ->
            val main = mineTab()
            mine(main).findViewById<View>(R.id.content).performClick()
            val index = Robolectric.buildActivity(LoginIndexActivity::class.java, shadowOf(main).nextStartedActivity)
                .setup().visible().get()
            idle()
            if (round == 0) shot(index, "login-index")
            // The index screen must show the number from the property and the carrier name, and
            // hide both third-party login rows.
            assertEquals("13800138000", index.findViewById<TextView>(R.id.detailFooterText).text.toString())
            assertEquals("中国移动", index.findViewById<TextView>(R.id.noteText).text.toString())
            assertEquals(View.GONE, index.findViewById<View>(R.id.ll_login_huawei).visibility)
            assertEquals(View.GONE, index.findViewById<View>(R.id.ll_login_wechat).visibility)
            // The first press comes before agreeing to the terms and must only show the agreement
            // tip. contentLayout gives the agreement before the second press.
            index.findViewById<View>(R.id.secondInputEdit).performClick()
            assertEquals("请阅读并同意隐私政策和用户协议", tip())
            index.findViewById<View>(R.id.contentLayout).performClick()
            index.findViewById<View>(R.id.secondInputEdit).performClick()
            // The first round registers the number; the second gets "exists" (code 1) and logs in.
            waitFor { index.isFinishing }
            // RESULT_OK and the success toast must hold in both rounds.
            assertEquals(Activity.RESULT_OK, shadowOf(index).resultCode)
            assertEquals("登录成功", ShadowToast.getTextOfLatestToast())
            assertEquals("13800138000", UserManager.getInstance().curUser.username)
            // commit writes synchronously, so the next round starts from empty user preferences.
            App.getInstance().getSharedPreferences("user", 0).edit().clear().commit()
        }
    }

    @Test
    fun withoutCarrierNumberTheEntryOpensSmsCodeLogin() {
        val main = mineTab()
        mine(main).findViewById<View>(R.id.content).performClick()
        // Without the number properties, the entry opens SMS-code login directly.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(LoginCodeActivity::class.java.name, intent.component!!.className)
        val code = Robolectric.buildActivity(LoginCodeActivity::class.java, intent).setup().visible().get()
        shot(code, "login-code")
        code.findViewById<EditText>(R.id.inputEdit).setText("13900139000")
        code.findViewById<View>(R.id.inputTitleText).performClick()
        // Waits both for the server to have issued a code for the number and for the sent tip.
        waitFor { server.lastCode("13900139000") != null && tip() == "验证码已发送" }
        val sent = server.lastCode("13900139000")
        code.findViewById<View>(R.id.contentLayout).performClick()
        // Whichever of 000000 and 000001 differs from the sent code is used, so the code is wrong
        // even if the server sent 000000.
        code.findViewById<EditText>(R.id.secondInputEdit).setText(if (sent == "000000") "000001" else "000000")
        code.findViewById<View>(R.id.inputBackButton).performClick()
        waitFor { tip() == "验证码错误" }
        // The real code must log in and close the screen with RESULT_OK.
        code.findViewById<EditText>(R.id.secondInputEdit).setText(sent)
        code.findViewById<View>(R.id.inputBackButton).performClick()
        waitFor { code.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(code).resultCode)
        assertEquals("13900139000", UserManager.getInstance().curUser.username)
    }

    @Test
    fun passwordLoginChecksInputRejectsWrongPasswordAndOpensVipWhenBuying() {
        // alice is registered straight on the server, so password login has an account to check
        // against.
        register("alice", "secret1")
        val main = mineTab()
        // Buying while logged out: VIP screen → log in (no carrier number: SMS screen) → password.
        mine(main).findViewById<View>(R.id.footer).performClick()
        val vip = Robolectric.buildActivity(VipActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        vip.findViewById<View>(R.id.gridNoteText).performClick()
        val code = Robolectric.buildActivity(LoginCodeActivity::class.java, shadowOf(vip).nextStartedActivity).setup().get()
        code.findViewById<View>(R.id.inputHintText).performClick()
        val forPassword = shadowOf(code).nextStartedActivityForResult
        // isBuy must reach password login, which is then expected to open VipActivity after
        // success.
        assertTrue(forPassword.intent.getBooleanExtra("isBuy", false))
        val login = Robolectric.buildActivity(LoginPasswordActivity::class.java, forPassword.intent).setup().visible().get()
        shot(login, "login-password")
        val button = login.findViewById<View>(R.id.back_button)
        // Each press shows the first failing check, in this order: agreement, account, password,
        // then the server's answer.
        button.performClick()
        assertEquals("请阅读并同意隐私政策和用户协议", tip())
        login.findViewById<View>(R.id.main).performClick()
        button.performClick()
        assertEquals("请输入账号", tip())
        login.findViewById<EditText>(R.id.form_first_input).setText("alice")
        button.performClick()
        assertEquals("请输入密码", tip())
        login.findViewById<EditText>(R.id.form_second_input).setText("secret2")
        button.performClick()
        // A wrong password must leave no user logged in.
        waitFor { tip() == "密码错误" }
        assertTrue(!UserManager.getInstance().isLogin)

        login.findViewById<EditText>(R.id.form_second_input).setText("secret1")
        button.performClick()
        waitFor { login.isFinishing }
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast())
        // The stored user keeps the encrypted form of the password.
        assertEquals(PasswordEncrypter.encrypt("secret1"), UserManager.getInstance().curUser.password)
        assertEquals(VipActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        // The password screen's result is passed to the code screen by hand, and with RESULT_OK
        // the code screen finishes too.
        shadowOf(code).receiveResult(forPassword.intent, Activity.RESULT_OK, null)
        assertTrue(code.isFinishing)
    }

    @Test
    fun changePasswordChecksInputInOrderThenUpdatesTheServer() {
        // bob is registered and saved as the current user, and the first profile row then opens
        // ChangePasswordActivity.
        UserManager.getInstance().saveUser(register("bob", "secret1"))
        val main = mineTab()
        val menu = mine(main).findViewById<RecyclerView>(R.id.profileList)
        menu.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val change = Robolectric.buildActivity(ChangePasswordActivity::class.java, shadowOf(main).nextStartedActivity)
            .setup().visible().get()
        shot(change, "change-password")
        // text1, text2 and text3 hold the old password, the new one and the new one repeated.
        val (old, new, again) = listOf(R.id.text1, R.id.text2, R.id.text3).map { change.findViewById<EditText>(it) }
        val ok = change.findViewById<View>(R.id.editorTitle)
        // Each press shows the first failing check, in this order: empty old, empty new, new under
        // 6 characters, mismatch, then the server's check of the old password.
        ok.performClick()
        assertEquals("请输入当前密码", tip())
        old.setText("wrong12")
        ok.performClick()
        assertEquals("请输入新密码", tip())
        // 12345 has 5 characters, one fewer than the minimum of 6.
        new.setText("12345")
        ok.performClick()
        assertEquals("新密码的长度不能少于6个字符", tip())
        new.setText("newpass1")
        again.setText("newpass2")
        ok.performClick()
        assertEquals("密码不一致", tip())
        again.setText("newpass1")
        ok.performClick()
        // The wrong old password fails only on the server, after the local checks have passed.
        waitFor { tip() == "原密码错误" }
        old.setText("secret1")
        ok.performClick()
        waitFor { change.isFinishing }
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast())
        assertEquals(PasswordEncrypter.encrypt("newpass1"), UserManager.getInstance().curUser.password)
        // Logging in directly shows that the server now accepts the new password and refuses the
        // old one.
        assertEquals(200, login("bob", "newpass1").code)
        assertNotEquals(200, login("bob", "secret1").code)
    }

    companion object {
        fun idle() = shadowOf(Looper.getMainLooper()).idle()

        /**
         * Polls for up to 10 s, draining the looper and sleeping 20 ms on each pass. The final
         * assert evaluates the condition once more, so it fails if the deadline passed.
         */
        fun waitFor(condition: () -> Boolean) {
            val deadline = System.currentTimeMillis() + 10_000
            while (!condition() && System.currentTimeMillis() < deadline) {
                idle()
                Thread.sleep(20)
            }
            assertTrue(condition())
        }

        /** Text of the latest dialog (QMUI tip), "" when none. */
        fun tip(): String {
            val texts = mutableListOf<String>()
            fun walk(view: View) {
                if (view is TextView) texts += view.text.toString()
                if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
            }
            ShadowDialog.getLatestDialog()?.window?.let { walk(it.decorView) }
            return texts.joinToString(" ")
        }

        /** The main screen on its Mine tab. */
        fun mineTab(): MainActivity {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
            main.selectPage(3)
            idle()
            return main
        }

        fun mine(main: MainActivity): View =
            main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single().requireView()

        fun register(username: String, password: String): User {
            // Registers straight through RxHttp, blocking for the answer, with the password sent
            // encrypted. A code other than 200 fails the test.
            val answer = RxHttp.postForm("api/doRegister").add("username", username)
                .add("pwd", PasswordEncrypter.encrypt(password)).asClass(ApiModel::class.java).blockingFirst()
            assertEquals(200, answer.code)
            return answer.obj
        }

        /**
         * Returns the raw answer so that callers can assert the code either way.
         */
        fun login(username: String, password: String): ApiModel =
            RxHttp.postForm("api/dologin").add("username", username)
                .add("pwd", PasswordEncrypter.encrypt(password)).asClass(ApiModel::class.java).blockingFirst()

        /**
         * Idles first so pending layout is drawn, then draws the decor view into a bitmap and
         * writes it to target/name.png, relative to the working directory.
         */
        fun shot(activity: Activity, name: String) {
            idle()
            val root = activity.window.decorView
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File("target/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
