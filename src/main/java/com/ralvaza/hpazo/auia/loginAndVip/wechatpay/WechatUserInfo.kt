package com.ralvaza.hpazo.auia.loginAndVip.wechatpay

/**
 * WeChat's sns/userinfo answer; errcode is set only on failure.
 */
class WechatUserInfo {
    var errcode: String? = null
    var nickname: String = ""
    var openid: String = ""
}
