/*
 * Fetches a JSON answer from the policy service on a worker thread, parses it with Gson into
 * PolicyInfoModel, and loads the page URL it names into the web view. The query carries the
 * channel id and the type extra. Any other answer shows its msg, and a failed fetch or parse shows
 * a network toast.
 */
package com.calmeza.zhuanpan.activty

import android.content.Context
import android.util.Log
import android.widget.Toast

import com.calmeza.zhuanpan.R
import com.calmeza.zhuanpan.ad.AdActivity
import com.calmeza.zhuanpan.entity.ChannelIdConfig
import com.calmeza.zhuanpan.entity.PolicyInfoModel
import com.google.gson.Gson

import java.net.URL

import kotlinx.android.synthetic.main.activity_privacy.*

import org.jetbrains.anko.startActivity

/** Shows the page that the policy service (R.string.policy_url) gives for this channel and type. */
class PrivacyActivity : AdActivity() {
    companion object {
        /** type 0 opens the privacy policy, 1 the user agreement. */
        fun showRule(context: Context?, type: Int) {
            context?.startActivity<PrivacyActivity>("type" to type)
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_privacy
    }

    override fun init() {
        val type = intent.getIntExtra("type", 0)
        topbar.setTitle(if (type == 0) "隐私政策" else "用户协议")
        topbar.addLeftBackImageButton().setOnClickListener { finish() }
        val url = "${getString(R.string.policy_url)}?channelId=${ChannelIdConfig.getValue()}&type=$type"
        // The network read runs off the main thread, where Android forbids network calls; the
        // result goes back through runOnUiThread because views may only be touched there.
        Thread {
            val model = try {
                Gson().fromJson(URL(url).readText(), PolicyInfoModel::class.java)
            } catch (e: Exception) {
                // Any failure to fetch or parse becomes null, which the step below handles the
                // same as a code other than 200.
                null
            }
            Log.i("PrivacyActivity", model.toString())
            runOnUiThread {
                // Only code 200 loads the page; for example, a type the server has no agreement
                // for shows the server's msg.
                if (model?.code == 200) {
                    webView.loadUrl(model.obj.pageUrl)
                } else {
                    Toast.makeText(this, model?.msg ?: "加载失败，请检查网络", Toast.LENGTH_SHORT).show()
                }
            }
        }.start()
    }
}
