/*
 * Holds a response with a numeric code, two text messages and a string payload.
 */
package com.ralvaza.hpazo.auia.loginAndVip.model

class CodeLoginModel {
    var code: Int = 0
    var desc: String = ""
    var msg: String = ""
    var obj: String = ""
}
