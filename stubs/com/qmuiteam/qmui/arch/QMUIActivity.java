// Stands in for com.qmuiteam.qmui.arch.QMUIActivity (QMUI arch module, not served): the app only needs an
// AppCompatActivity base under this name.
package com.qmuiteam.qmui.arch;

import androidx.appcompat.app.AppCompatActivity;

public class QMUIActivity extends AppCompatActivity {
}
