package com.ralvaza.hpazo.auia.loginAndVip.wechatpay

/**
 * WeChat's answer to the code-for-token request (sns/oauth2/access_token).
 */
class WechatLoginModel {
    var openid: String = ""
    var access_token: String = ""
}
