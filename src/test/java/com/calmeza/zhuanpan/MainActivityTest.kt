/*
 * Checks the main screen's tabs, the feedback screen and the rule pages against a local policy
 * server that runs once for the whole class. PolicyServer serves its answers from stubs/policy on
 * port 8765, and the rule tests expect those answers.
 */
package com.calmeza.zhuanpan

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import com.calmeza.zhuanpan.activty.FeedbackActivity
import com.calmeza.zhuanpan.activty.PrivacyActivity
import com.sun.net.httpserver.HttpServer
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import policy.PolicyServer
import java.nio.file.Paths

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    companion object {
        private lateinit var server: HttpServer

        @JvmStatic
        @BeforeClass
        fun startPolicyService() {
            // Started before all tests and stopped after them, so every test reads the same
            // answers.
            server = PolicyServer.start(8765, Paths.get("stubs/policy"))
        }

        @JvmStatic
        @AfterClass
        fun stopPolicyService() = server.stop(0)
    }

    @Test
    fun switchesBetweenTheThreeTabs() {
        val main = launchMain()
        val fragments = main.supportFragmentManager.fragments
        // Visibility follows the fragment manager's order, which is the order MainActivity adds
        // them; only the first is shown at start.
        assertEquals(listOf(true, false, false), fragments.map { it.isVisible })
        main.findViewById<View>(R.id.tab2).performClick()
        assertEquals(listOf(false, true, false), fragments.map { it.isVisible })
        assertTrue(main.findViewById<View>(R.id.tab2).isSelected)
        main.findViewById<View>(R.id.tab3).performClick()
        assertEquals(listOf(false, false, true), fragments.map { it.isVisible })
    }

    /**
     * Opens the third tab, which holds the feedback and rule entries.
     */
    private fun meTab() = launchMain().also { it.findViewById<View>(R.id.tab3).performClick() }

    @Test
    fun feedbackGoesToTheMailAppButEmptyFeedbackDoesNot() {
        val main = meTab()
        main.findViewById<View>(R.id.feedback).performClick()
        val feedback = startedFrom(main, FeedbackActivity::class.java)
        feedback.findViewById<View>(R.id.btnSend).performClick()
        // Blank text must give a toast and leave the screen open.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast())
        assertFalse(feedback.isFinishing)
        feedback.findViewById<EditText>(R.id.etFeedback).setText("很好用")
        feedback.findViewById<View>(R.id.btnSend).performClick()
        // The started intent is the chooser, and the mail intent sits in its EXTRA_INTENT.
        val mail = shadowOf(feedback).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(listOf(Intent.ACTION_SENDTO, "mailto:feedback@calmeza.com", "很好用"),
            listOf(mail.action, mail.dataString, mail.getStringExtra(Intent.EXTRA_TEXT)))
        assertTrue(feedback.isFinishing)
    }

    @Test
    fun eachRulePageLoadsItsPageUrl() {
        val main = meTab()
        for ((view, page) in listOf(R.id.privacy to "privacy.html", R.id.userrule to "userrule.html")) {
            main.findViewById<View>(view).performClick()
            val web = shadowOf(startedFrom(main, PrivacyActivity::class.java).findViewById<WebView>(R.id.webView))
            // The page loads only after a worker thread has read the server's answer, so the test
            // runs the main looper until a URL arrives.
            waitUntil { web.lastLoadedUrl != null }
            // The server answers with pages from the app's assets.
            assertEquals("file:///android_asset/$page", web.lastLoadedUrl)
        }
    }

    @Test
    fun anErrorAnswerShowsItsMessage() {
        // Type 7 is one the server answers with an error, and the screen must show that error's
        // msg.
        val intent = Intent(RuntimeEnvironment.getApplication(), PrivacyActivity::class.java).putExtra("type", 7)
        Robolectric.buildActivity(PrivacyActivity::class.java, intent).setup()
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("没有该渠道的协议", ShadowToast.getTextOfLatestToast())
    }
}
