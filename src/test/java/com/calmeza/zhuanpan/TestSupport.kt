/*
 * Helpers the Robolectric tests share: they launch screens, follow started intents into new
 * screens, seed themes into LitePal and send accelerometer events. waitUntil runs the main looper
 * while real threads work, with an eight-second limit, and leave() relies on it to wait out a
 * destroyed screen's threads.
 */
package com.calmeza.zhuanpan

import android.app.Activity
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import androidx.test.platform.app.InstrumentationRegistry
import com.calmeza.zhuanpan.entity.ZhutiContent
import com.calmeza.zhuanpan.entity.ZhutiEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

fun launchMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

/** Builds the activity that `from` started last. */
fun <T : Activity> startedFrom(from: Activity, type: Class<T>): T {
    // Idling first runs any posted clicks, so the intent has been started before it is read.
    shadowOf(Looper.getMainLooper()).idle()
    val intent = shadowOf(from).nextStartedActivity
    // Fails when the last started screen is of another type.
    assertEquals(type.name, intent.component!!.className)
    return Robolectric.buildActivity(type, intent).setup().get()
}

/**
 * The id extra makes the play screen load this theme, so the theme must already be saved and have
 * its id.
 */
inline fun <reified T : Activity> play(theme: ZhutiEntity): T = Robolectric.buildActivity(
    T::class.java, Intent(RuntimeEnvironment.getApplication(), T::class.java).putExtra("id", theme.id)
).setup().get()

/** Runs the main looper, and so what worker threads post to it, until check holds. */
fun waitUntil(check: () -> Boolean) {
    val end = System.currentTimeMillis() + 8000
    while (!check()) {
        assertTrue("timed out", System.currentTimeMillis() < end)
        // The sleep gives worker threads time to post to the looper before it runs.
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/** Destroys the screen, as leaving does, then waits until no thread runs its code. */
fun leave(activity: Activity) {
    InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(activity)
    // Matches any stack frame in the activity's class or in its nested and lambda classes, whose
    // names start with the activity's name.
    waitUntil { Thread.getAllStackTraces().values.none { s -> s.any { it.className.startsWith(activity.javaClass.name) } } }
}

fun seedTheme(title: String, type: Int, vararg contents: String): ZhutiEntity {
    // nanoTime keeps each seeded theme's sysId distinct within a test; the contents link to the
    // theme by it.
    val theme = ZhutiEntity(title = title, sysId = System.nanoTime(), type = type)
    theme.save()
    contents.forEach { ZhutiContent(theme.sysId, it).save() }
    return theme
}

/**
 * One sensor object serves every event, since addAccelerometer and shake must use the same one.
 */
private val accelerometer by lazy { ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER) }

private val sensors get() = shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager::class.java))

fun addAccelerometer() = sensors.addSensor(accelerometer)

/**
 * values are the x, y and z readings, sent to each registered listener.
 */
fun shake(vararg values: Float) = sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, values).build())
