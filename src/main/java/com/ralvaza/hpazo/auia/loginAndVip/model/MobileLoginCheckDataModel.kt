/*
 * Carries the phone number returned inside a mobile login check response.
 */
package com.ralvaza.hpazo.auia.loginAndVip.model

class MobileLoginCheckDataModel {
    var phone: String = ""
}
