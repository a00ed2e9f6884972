/*
 * Looks up a numeric channel id in a fixed table, keyed by the channel name held in a string
 * resource. The getter reads the resource on every access and returns null when that name is not
 * in the table.
 */
package com.ralvaza.hpazo.auia.loginAndVip.model

import com.ralvaza.hpazo.auia.App
import com.ralvaza.hpazo.auia.R

/**
 * Maps the app's channel name to its numeric channel id.
 */
object ChannelIdConfig {
    private val values: HashMap<String, Int> = HashMap()
    init {
        values["huawei"] = 8
        values["vivo"] = 9
        values["xiaomi"] = 11
        values["oppo"] = 12
        values["tecent"] = 13
        values["wandoujia"] = 14
        values["three"] = 15
        values["baidu"] = 16
        values["meizu"] = 17
    }
    @JvmStatic
    val value: Int?
        get() = values[App.getContext().getString(R.string.tecent_channel_id)]
}
