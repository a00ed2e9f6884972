package com.ralvaza.hpazo.auia.loginAndVip.model

/**
 * The backend user as the server sends it (Gson); password holds the encrypted password.
 */
class User {
    var username: String = ""
    var password: String = ""
    var nickName: String = ""
    var vip: Boolean = false
    var vipEndTime: String = ""
}
