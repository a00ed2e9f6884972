/*
 * Wraps a mobile login check response: status code, message and nested phone data.
 */
package com.ralvaza.hpazo.auia.loginAndVip.model

class MobileLoginCheckModel {
    var code: Int = 0
    var data: MobileLoginCheckDataModel = MobileLoginCheckDataModel()
    var msg: String = ""
}
