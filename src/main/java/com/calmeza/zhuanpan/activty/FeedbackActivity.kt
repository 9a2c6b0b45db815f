/*
 * Takes feedback text and, unless it is blank, opens a chooser of apps that handle a mailto
 * address, with the text attached, and then closes. Blank text only shows a toast and leaves the
 * screen open.
 */
package com.calmeza.zhuanpan.activty

import android.content.Intent
import android.net.Uri
import android.widget.Toast

import com.calmeza.zhuanpan.R
import com.calmeza.zhuanpan.ad.AdActivity

import kotlinx.android.synthetic.main.activity_feedback.*

/** Hands the feedback text to the user's mail app, addressed to R.string.feedback_email. */
class FeedbackActivity : AdActivity() {
    override fun getContentViewId(): Int {
        return R.layout.activity_feedback
    }

    override fun init() {
        topbar.setTitle("意见反馈")
        topbar.addLeftBackImageButton().setOnClickListener { finish() }
        btnSend.setOnClickListener {
            val text = etFeedback.text.toString().trim()
            if (text.isEmpty()) {
                Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show()
            } else {
                // ACTION_SENDTO with a mailto: URI offers only apps that handle mail.
                val mail = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.feedback_email)))
                    .putExtra(Intent.EXTRA_TEXT, text)
                startActivity(Intent.createChooser(mail, "发送反馈"))
                finish()
            }
        }
    }
}
