package com.ralvaza.hpazo.auia.activity

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import com.ralvaza.hpazo.auia.base.BaseActivity
import com.ralvaza.hpazo.auia.binding.ContainerBinding

/**
 * Splash-ad screen after consent. The ad SDK has no splash ad, so it goes straight on to MainActivity.
 */
class LauncherActivity : BaseActivity() {

    override fun getContentView(): View {
        return ContainerBinding.inflate(LayoutInflater.from(context)).root
    }

    override fun init() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
