/*
 * Plays each kind of theme and each tool screen, then checks the result dialog, the button states
 * and the dice drawn. Themes are seeded straight into the database, and shakes go through the
 * shadow sensor manager. leave() destroys a screen and waits until its threads end, so work still
 * running from one screen does not carry past its test.
 */
package com.calmeza.zhuanpan

import android.app.Activity
import android.graphics.drawable.AnimationDrawable
import android.os.Looper
import android.os.Vibrator
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.calmeza.zhuanpan.activty.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PlayTest {
    /**
     * The latest dialog's title and message, which ResultDialog fills with the theme title and the
     * drawn result.
     */
    private fun result() = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).let { listOf(it.title, it.message) }

    @Test
    fun wheelShowsTheContentItStopsAt() {
        val activity = play<ZhuanpanActivity>(seedTheme("去哪", 0, "东", "南", "西"))
        activity.findViewById<View>(R.id.ivStart).performClick()
        // The wheel spins for four seconds, so five seconds of looper time reach its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // The stop is random, so any of the three contents passes.
        assertTrue(result() in listOf("东", "南", "西").map { listOf("去哪", it) })
    }

    @Test
    fun lotteryShowsTheContentShownWhenStoppedAndEndsWhenLeft() {
        val activity = play<ChoujiangActivity>(seedTheme("谁请客", 1, "甲", "乙"))
        val content = activity.findViewById<TextView>(R.id.tvContent)
        val start = activity.findViewById<View>(R.id.btnStart)
        start.performClick()
        waitUntil { content.text.isNotEmpty() }
        val shown = content.text.toString()
        // The second click stops the draw; the dialog must show whatever content was on screen at
        // that moment.
        start.performClick()
        assertEquals(listOf("谁请客", shown), result())
        // A third click starts a new draw, so leave() checks that a running draw ends when the
        // screen is destroyed.
        start.performClick()
        leave(activity)
    }

    @Test
    fun onlyAShakeAboveFourteenDrawsAContentAndOnlyWhereNotLeft() {
        // Gives any media the player loads a 300 ms length and no preparation delay, so the screen
        // can play its sound.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(300, 0) }
        addAccelerometer()
        val theme = seedTheme("吃啥", 2, "面")
        val activity = play<YaoyiyaoActivity>(theme)
        // A second screen for the same theme is left before the result comes, which checks that
        // only the screen still open shows a dialog.
        val left = play<YaoyiyaoActivity>(theme)
        val vibrator = shadowOf(activity.getSystemService(Vibrator::class.java))
        // A y value of 14 must not count as a shake, so nothing vibrates; 15 then vibrates for 500
        // ms.
        shake(0f, 14f, 9.8f)
        assertEquals(0, vibrator.milliseconds)
        shake(0f, 15f, 9.8f)
        assertEquals(500, vibrator.milliseconds)
        leave(left)
        // The result comes later than the shake, so the test waits for its dialog.
        waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        assertEquals(listOf("吃啥", "面"), result())
        leave(activity)
        // Destroying the last screen adds no dialog, so there is one dialog in all.
        assertEquals(1, ShadowAlertDialog.getShownDialogs().size)
    }

    /** Opens the tool behind the given button of the 工具 tab. */
    private fun <T : Activity> tool(button: Int, type: Class<T>): T {
        val main = launchMain()
        main.findViewById<View>(R.id.tab2).performClick()
        main.findViewById<View>(button).performClick()
        return startedFrom(main, type)
    }

    @Test
    fun diceCountStaysWithinOneToFiveAndARollShowsThatManyDice() {
        val activity = tool(R.id.btnShaizi, ShaiziActivity::class.java)
        val minus = activity.findViewById<View>(R.id.btnJian)
        val plus = activity.findViewById<View>(R.id.btnJia)
        assertFalse(minus.isEnabled)
        // Four clicks raise the count from 1 to 5, where plus is disabled.
        repeat(4) { plus.performClick() }
        assertEquals(listOf(false, true), listOf(plus.isEnabled, minus.isEnabled))
        // The count is now 3, so three dice show after the roll.
        repeat(2) { minus.performClick() }
        activity.findViewById<View>(R.id.btnStart).performClick()
        val rolling = activity.findViewById<View>(R.id.ivGif)
        // The rolling image is hidden once the roll ends.
        waitUntil { rolling.visibility == View.GONE }
        val dice = listOf(R.id.s1, R.id.s2, R.id.s3, R.id.s4, R.id.s5).map { activity.findViewById<View>(it).isShown }
        assertEquals(listOf(true, true, true, false, false), dice)
    }

    @Test
    fun everyFaceFromOneToSixCanBeRolled() {
        val activity = Robolectric.buildActivity(ShaiziActivity::class.java).setup().get()
        // 300 rolls of one die: if the six faces are equally likely, the chance that one of them
        // never comes up is about 6·(5/6)^300, near 1e-23.
        val faces = (1..300).map {
            activity.showDicResult(1)
            // createdFromResId tells which mipmap the die's background came from.
            shadowOf(activity.findViewById<View>(R.id.s1).background).createdFromResId
        }
        assertEquals(setOf(R.mipmap.s1, R.mipmap.s2, R.mipmap.s3, R.mipmap.s4, R.mipmap.s5, R.mipmap.s6), faces.toSet())
    }

    @Test
    fun onlyAShakeAboveTenOrLeavingStopsFingerGuessing() {
        addAccelerometer()
        val activity = tool(R.id.btnCaiquan, CaiquanActivity::class.java)
        val button = activity.findViewById<Button>(R.id.btnStart)
        val hands = activity.findViewById<View>(R.id.iv).background as AnimationDrawable
        button.performClick()
        // Gravity alone on z is not a shake: the hands keep turning and the button stays disabled.
        shake(0f, 0f, 9.8f)
        assertEquals(listOf(true, false), listOf(hands.isRunning, button.isEnabled))
        // An x value of 11, above 10, stops the hands and enables the button again with the text
        // 开始.
        shake(11f, 0f, 9.8f)
        assertEquals(listOf(false, true, "开始"), listOf(hands.isRunning, button.isEnabled, button.text.toString()))
        // Starts again, so leave() checks that destroying the screen ends a running game.
        button.performClick()
        leave(activity)
    }
}
