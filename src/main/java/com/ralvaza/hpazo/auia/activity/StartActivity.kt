/*
 * Keeps the system splash up until a background coroutine marks the app ready, then shows the
 * privacy dialog once and either moves on to LauncherActivity or closes. ready and mKeepOnScreen
 * are written on a Dispatchers.Default thread and read on the main thread. The privacy check can
 * start from onResume or from the coroutine's runOnUiThread block, and privacyChecked lets only
 * the first of these run it. installSplashScreen runs in beforeSetContentView, before init
 * registers the keep-on-screen condition.
 */
package com.ralvaza.hpazo.auia.activity

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreenViewProvider
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.Lifecycle
import com.ralvaza.hpazo.auia.App
import com.ralvaza.hpazo.auia.binding.RootOnlyBinding
import com.ralvaza.hpazo.auia.base.BaseActivity
import com.ralvaza.hpazo.auia.view.PrivacyDialog
import com.umeng.commonsdk.UMConfigure
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class StartActivity : BaseActivity() {
    @Volatile
    private var ready: Boolean = false
    /**
     * Read and written only on the main thread, in onResume and inside runOnUiThread, so it needs
     * no synchronization.
     */
    private var privacyChecked = false
    private lateinit var mSplashScreen: SplashScreen
    private lateinit var mCoroutineScope: CoroutineScope
    /**
     * Starts true so the splash stays visible; it is cleared once, when the coroutine finishes.
     */
    private val mKeepOnScreen = AtomicBoolean(true)

    /**
     * If showPrivacy reports that no dialog was shown, the app goes straight on; the callback,
     * when given, removes the splash view first, but checkPrivacyOnce passes none.
     */
    private fun checkPrivacy(callback: SplashScreenViewProvider? = null) {
        val showed = PrivacyDialog.showPrivacy(
            this,
            object : PrivacyDialog.OnClickBottomListener {
                override fun onPositiveClick() {
                    callback?.remove()
                    goToLauncher()
                }

                // Declining closes the app without submitting a consent result.
                override fun onNegtiveClick() {
                    callback?.remove()
                    finish()
                }
            })

        if (!showed) {
            callback?.remove()
            goToLauncher()
        }
    }

    private fun goToLauncher() {
        // Consent is recorded with UMConfigure before the next screen starts.
        UMConfigure.submitPolicyGrantResult(App.appContext(), true)
        val intent = Intent(this, LauncherActivity::class.java)
        startActivity(intent)
        finish()
        // Passing 0 for both animations makes the switch to LauncherActivity happen without a
        // transition.
        overridePendingTransition(0, 0)
    }


    override fun getContentView(): View {
        return RootOnlyBinding.inflate(LayoutInflater.from(context)).root
    }

    override fun beforeSetContentView() {
        super.beforeSetContentView()
        // The splash screen has to be installed before the content view is set.
        mSplashScreen = installSplashScreen()
    }

    override fun init() {

        // 监听就绪状态
        mSplashScreen.setKeepOnScreenCondition(object : SplashScreen.KeepOnScreenCondition {
            override fun shouldKeepOnScreen(): Boolean {
                // 返回 true 继续显示闪屏，false 立即关闭
                return mKeepOnScreen.get()  // ready前一直让闪屏留着
            }
        })

        mCoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        mCoroutineScope.launch(Dispatchers.Default) {
            ready = true // 标记就绪
            // compareAndSet lets the flag flip from true to false only once.
            mKeepOnScreen.compareAndSet(true, false)
            // Already resumed when ready: onResume has passed, so run the check from here.
            runOnUiThread { if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) checkPrivacyOnce() }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the scope stops the launched coroutine if the activity is destroyed before it
        // completes.
        mCoroutineScope.cancel()
    }

    override fun onResume() {
        super.onResume()
        // The privacy check runs once, after ready is set (from here or from the launch above).
        if (ready) {
            checkPrivacyOnce()
        }
    }

    private fun checkPrivacyOnce() {
        // When onResume and the coroutine both trigger the check, the second call returns here.
        if (privacyChecked) return
        privacyChecked = true
        checkPrivacy()
    }
}
