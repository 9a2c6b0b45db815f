package com.calmeza.zhuanpan.view

import android.app.Activity
import android.app.AlertDialog

object ResultDialog {
    /** Shows the theme's title and the result that was drawn. */
    fun showResult(activity: Activity, title: String, result: String?) {
        // A null result shows no message; the button only dismisses.
        AlertDialog.Builder(activity).setTitle(title).setMessage(result).setPositiveButton("确定", null).show()
    }
}
