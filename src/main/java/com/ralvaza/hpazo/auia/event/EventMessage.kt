package com.ralvaza.hpazo.auia.event

/**
 * Codes: 10000 = a result was saved (close the editing screens, reload the records);
 * 10002 = switch the photo-type page to position.
 */
class EventMessage(val code: Int, val position: Int = 0) {
    val type: Int get() = code
}
