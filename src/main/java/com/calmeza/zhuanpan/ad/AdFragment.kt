package com.calmeza.zhuanpan.ad

import com.calmeza.zhuanpan.base.BaseFragment

/**
 * Ad stand-in: no ad network is rebuilt here. The video ad acts as if it was shown and closed at
 * once, so showVideoAd() goes straight to fragmentAdClose().
 */
abstract class AdFragment : BaseFragment() {
    /**
     * Subclasses override this with what follows the ad; here it does nothing.
     */
    open fun fragmentAdClose() {
    }

    fun showVideoAd() {
        fragmentAdClose()
    }
}
