/*
 * Shared dialog action listener that only dismisses the dialog it is attached to, with no other
 * effect.
 */
package com.ralvaza.hpazo.auia.fragment

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

internal object DialogCancelListener : QMUIDialogAction.ActionListener {
    override fun onClick(dialog: QMUIDialog, index: Int) {
        dialog.dismiss()
    }
}
