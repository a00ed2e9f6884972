/*
 * Identifies a policy page by id and URL; toString prints only the URL.
 */
package com.ralvaza.hpazo.auia.loginAndVip.model

class PolicyInfoObjModel {
    var id: Int = 0
    var pageUrl: String = ""

    override fun toString(): String {
        return "PolicyInfoObjModel(pageUrl='$pageUrl')"
    }
}
