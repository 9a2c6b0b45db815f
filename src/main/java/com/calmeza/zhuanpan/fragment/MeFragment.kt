/*
 * Shows the profile tab, whose feedback entry opens FeedbackActivity and whose privacy and
 * userrule entries both open PrivacyActivity. These entries open their screens directly, without
 * showing an ad first.
 */
package com.calmeza.zhuanpan.fragment

import com.calmeza.zhuanpan.R
import com.calmeza.zhuanpan.activty.FeedbackActivity
import com.calmeza.zhuanpan.activty.PrivacyActivity
import com.calmeza.zhuanpan.base.BaseFragment
import kotlinx.android.synthetic.main.activity_mine.*
import org.jetbrains.anko.support.v4.startActivity

class MeFragment : BaseFragment() {


    override fun getLayoutId(): Int {
        return R.layout.activity_mine
    }

    override fun initKotlinWidget() {
        super.initKotlinWidget()

        feedback.setOnClickListener {
            startActivity<FeedbackActivity>()

        }
        privacy.setOnClickListener {
            // The privacy and userrule entries differ only in the integer passed to showRule.
            PrivacyActivity.showRule(activity, 0)
        }
        userrule.setOnClickListener {
            PrivacyActivity.showRule(activity, 1)
        }

    }

}
