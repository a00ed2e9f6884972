package com.ralvaza.hpazo.auia.loginAndVip.model

/**
 * Server answer envelope: code 200 is success, obj the user.
 */
class ApiModel {
    var code: Int = 0
    var msg: String? = null
    var obj: User = User()
}
