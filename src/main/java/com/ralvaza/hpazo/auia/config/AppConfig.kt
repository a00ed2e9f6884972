package com.ralvaza.hpazo.auia.config

import com.ralvaza.hpazo.auia.App
import com.ralvaza.hpazo.auia.R

object AppConfig {
    val showCustomerService: Boolean = false
    val customerServiceNumber: String = ""
    val huaweiLoginEnabled: Boolean = true

    fun isHuaweiChannel(): Boolean = App.getContext().getString(R.string.tecent_channel_id) == "huawei"

    /**
     * The app's server; the stand-in server sets the property, otherwise the address the code names.
     */
    @JvmStatic
    val serverUrl: String
        get() = System.getProperty("auia.server.url", "http://203.0.113.10/")
}
