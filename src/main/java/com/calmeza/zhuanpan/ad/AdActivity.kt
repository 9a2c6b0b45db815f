package com.calmeza.zhuanpan.ad

import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the app's screens: sets getContentViewId() as content view, then calls init().
 * Ad stand-in: no ad network is rebuilt, so the banner containers stay empty.
 */
abstract class AdActivity : AppCompatActivity() {
    val activity: AdActivity
        get() = this

    abstract fun getContentViewId(): Int

    abstract fun init()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view is set before init(), so the synthetic views exist there.
        setContentView(getContentViewId())
        // Subclasses set up their screens in init(), inside onCreate.
        init()
    }

    fun showSecondPageAd_TwoBanner(bannerView: FrameLayout, bannerView2: ViewGroup) {
    }
}
