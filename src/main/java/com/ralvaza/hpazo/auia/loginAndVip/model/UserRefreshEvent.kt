/*
 * Empty marker event class carrying no data; its type alone identifies it.
 */
package com.ralvaza.hpazo.auia.loginAndVip.model

class UserRefreshEvent
