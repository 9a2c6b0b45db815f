/*
 * Runs a dice-rolling screen: the user sets how many dice to roll, from 1 to 5, with two stepper
 * buttons, then starts a roll. The count exists only as the text of tvCount, which each handler
 * parses back to an Int, and a text watcher on it enables each stepper button only while a step
 * stays inside that range. A roll hides the previous dice, plays the animation matching the count
 * for four seconds on a background timer, then passes the same count to showDicResult on the UI
 * thread, which shows that many dice with random faces.
 */
package com.calmeza.zhuanpan.activty

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.calmeza.zhuanpan.R
import com.calmeza.zhuanpan.ad.AdActivity
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout

import java.util.Random

class ShaiziActivity : AdActivity() {
    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topbar).addLeftBackImageButton().setOnClickListener {
            finish()
        }
        findViewById<QMUITopBarLayout>(R.id.topbar).setTitle("骰子决定")
        findViewById<QMUIAlphaImageButton>(R.id.btnJian).setOnClickListener {
            // The count is read back from the label on every tap; only the watcher's disabling of
            // the buttons at 1 and 5 keeps a tap from taking it outside that range.
            var jian = findViewById<TextView>(R.id.tvCount).text.toString().toInt()
            findViewById<TextView>(R.id.tvCount).text = "${jian - 1}"
        }
        findViewById<QMUIAlphaImageButton>(R.id.btnJia).setOnClickListener {
            var jia = findViewById<TextView>(R.id.tvCount).text.toString().toInt()
            findViewById<TextView>(R.id.tvCount).text = "${jia + 1}"
        }
        findViewById<TextView>(R.id.tvCount).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            // Runs after every change to the label, including each button tap, so the enabled
            // state follows every step; going from 4 to 5, for example, turns btnJia off while
            // btnJian stays on.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                var c = findViewById<TextView>(R.id.tvCount).text.toString().toInt()
                findViewById<QMUIAlphaImageButton>(R.id.btnJian).isEnabled = c > 1
                findViewById<QMUIAlphaImageButton>(R.id.btnJia).isEnabled = c < 5
            }

        })
        // The watcher sets the buttons only on a change, so the starting count of 1 disables minus here.
        findViewById<QMUIAlphaImageButton>(R.id.btnJian).isEnabled = false
        findViewById<QMUIAlphaTextView>(R.id.btnStart).setOnClickListener {
            startAnim()
        }
        // Hands both banner containers from this layout to the inherited
        // showSecondPageAd_TwoBanner.
        showSecondPageAd_TwoBanner(
            findViewById<FrameLayout>(R.id.bannerView),
            findViewById<ViewGroup>(R.id.bannerView2)
        )
    }

    private fun startAnim() {
        findViewById<ImageView>(R.id.s1).visibility = View.GONE
        findViewById<ImageView>(R.id.s2).visibility = View.GONE
        findViewById<ImageView>(R.id.s3).visibility = View.GONE
        findViewById<ImageView>(R.id.s4).visibility = View.GONE
        findViewById<ImageView>(R.id.s5).visibility = View.GONE
        // Read once into a val so the delayed result uses the count shown when the roll began,
        // even if the label changes during the wait.
        val c = findViewById<TextView>(R.id.tvCount).text.toString().toInt()
        val resArr1 = arrayOf(
            R.drawable.dice1,
            R.drawable.dice2,
            R.drawable.dice3,
            R.drawable.dice4,
            R.drawable.dice5
        )
        findViewById<ImageView>(R.id.ivGif).visibility = View.VISIBLE
        // The index is the count minus one, so 3 dice load dice3; a count outside 1 to 5 would
        // fall outside this array.
        Glide.with(activity).load(resArr1[c - 1]).into(findViewById<ImageView>(R.id.ivGif))
        // The four-second wait runs on its own thread so the UI thread stays free while the
        // animation plays.
        Thread(Runnable {
            Thread.sleep(4000)
            // Views may only be changed on the UI thread, so hiding the animation and showing the
            // result are posted back to it.
            findViewById<ImageView>(R.id.ivGif).post {
                findViewById<ImageView>(R.id.ivGif).visibility = View.GONE
                showDicResult(c)
            }
        }).start()
    }

    /**
     * Shows exactly dicCount die views and gives each a face from resArr; nextInt(6) returns 0 to
     * 5, so any of the six entries can come up. A count outside 1 to 5 matches no branch and
     * leaves every die hidden.
     */
    internal fun showDicResult(dicCount: Int) {
        val resArr = arrayOf(R.mipmap.s1, R.mipmap.s2, R.mipmap.s3, R.mipmap.s4, R.mipmap.s5, R.mipmap.s6)
        when (dicCount) {
            1 -> {
                findViewById<ImageView>(R.id.s1).visibility = View.VISIBLE
                // Each die draws one of the six faces on its own, so faces may repeat.
                findViewById<ImageView>(R.id.s1).setBackgroundResource(resArr[Random().nextInt(6)])
            }
            2 -> {
                findViewById<ImageView>(R.id.s1).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.s2).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.s1).setBackgroundResource(resArr[Random().nextInt(6)])
                findViewById<ImageView>(R.id.s2).setBackgroundResource(resArr[Random().nextInt(6)])
            }
            3 -> {
                findViewById<ImageView>(R.id.s1).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.s2).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.s3).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.s1).setBackgroundResource(resArr[Random().nextInt(6)])
                findViewById<ImageView>(R.id.s2).setBackgroundResource(resArr[Random().nextInt(6)])
                findViewById<ImageView>(R.id.s3).setBackgroundResource(resArr[Random().nextInt(6)])
            }
            // Four dice use s1, s2, s4 and s5, so s3 stays hidden in this case.
            4 -> {
                findViewById<ImageView>(R.id.s1).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.s2).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.s5).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.s4).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.s1).setBackgroundResource(resArr[Random().nextInt(6)])
                findViewById<ImageView>(R.id.s2).setBackgroundResource(resArr[Random().nextInt(6)])
                findViewById<ImageView>(R.id.s5).setBackgroundResource(resArr[Random().nextInt(6)])
                findViewById<ImageView>(R.id.s4).setBackgroundResource(resArr[Random().nextInt(6)])
            }
            5 -> {
                findViewById<ImageView>(R.id.s1).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.s2).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.s3).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.s5).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.s4).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.s1).setBackgroundResource(resArr[Random().nextInt(6)])
                findViewById<ImageView>(R.id.s2).setBackgroundResource(resArr[Random().nextInt(6)])
                findViewById<ImageView>(R.id.s3).setBackgroundResource(resArr[Random().nextInt(6)])
                findViewById<ImageView>(R.id.s5).setBackgroundResource(resArr[Random().nextInt(6)])
                findViewById<ImageView>(R.id.s4).setBackgroundResource(resArr[Random().nextInt(6)])
            }
        }
    }


    /**
     * Names the layout this screen is built from, which holds every view id looked up in this
     * class.
     */
    override fun getContentViewId(): Int {
        return R.layout.activity_shaizi
    }
}
