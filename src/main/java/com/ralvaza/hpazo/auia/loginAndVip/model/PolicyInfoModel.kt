/*
 * Response that wraps policy page info; toString includes the code, the message and the nested
 * object.
 */
package com.ralvaza.hpazo.auia.loginAndVip.model

class PolicyInfoModel {
    var code: Int = 0
    var msg: String = ""
    var obj: PolicyInfoObjModel = PolicyInfoObjModel()

    override fun toString(): String {
        return "PolicyInfoModel(code=$code, msg='$msg', obj=$obj)"
    }
}
