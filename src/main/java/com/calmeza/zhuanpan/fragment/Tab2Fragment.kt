/*
 * Puts the btnShaizi and btnCaiquan launches behind a video ad. A click stores the pressed view in
 * clickView and shows the ad. fragmentAdClose then compares that view against the two buttons to
 * open ShaiziActivity or CaiquanActivity, and clears it afterwards.
 */
package com.calmeza.zhuanpan.fragment

import android.view.View
import com.calmeza.zhuanpan.R
import com.calmeza.zhuanpan.activty.CaiquanActivity
import com.calmeza.zhuanpan.activty.ShaiziActivity
import com.calmeza.zhuanpan.ad.AdFragment
import kotlinx.android.synthetic.main.fragment_tab2.*
import org.jetbrains.anko.support.v4.startActivity

class Tab2Fragment : AdFragment() {

    private var clickView: View? = null

    override fun initKotlinWidget() {
        super.initKotlinWidget()
        btnShaizi.setOnClickListener {
            clickView = it
            showVideoAd()
        }
        btnCaiquan.setOnClickListener {
            clickView = it
            showVideoAd()
        }
    }

    override fun fragmentAdClose() {
        // An ad close with no pending button press returns here and opens nothing.
        if (clickView == null) {
            return
        }
        tvtitle.post {
            if (clickView == btnShaizi) {
                startActivity<ShaiziActivity>()
            } else if (clickView == btnCaiquan) {
                startActivity<CaiquanActivity>()
            }
            // Clearing it stops a later ad close from reopening the same screen.
            clickView = null
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_tab2
    }
}
