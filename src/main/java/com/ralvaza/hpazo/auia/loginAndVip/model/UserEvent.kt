/*
 * Empty event class; RecordFragment reacts to it by re-reading the VIP status.
 */
package com.ralvaza.hpazo.auia.loginAndVip.model

class UserEvent
