/*
 * Holds a mobile login token and number, plus a prefetch flag and message.
 */
package com.ralvaza.hpazo.auia.loginAndVip.model

class MobileLoginModel{
    var token: String=""
    var mobile: String=""
    var isPrefetchResult=false
    var msg: String=""
}
