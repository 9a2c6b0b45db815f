/*
 * Shows a shake-to-stop screen: tapping the start button runs the frame animation on iv and starts
 * a worker thread that vibrates every 600 ms. The accelerometer callback ends the round when any
 * axis reading is above 10, stopping the animation and enabling the button again. The @Volatile
 * flag isCaiIng is shared by the click handler, the worker loop, the sensor callback and
 * onDestroy. The sensor is registered in init and unregistered in onDestroy, which also clears the
 * flag so the loop ends.
 */
package com.calmeza.zhuanpan.activty

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Vibrator
import android.view.View

import com.calmeza.zhuanpan.R
import com.calmeza.zhuanpan.ad.AdActivity

import kotlinx.android.synthetic.main.activity_caiquan.*

import kotlin.math.abs

class CaiquanActivity : AdActivity(), SensorEventListener {
    private lateinit var mSensorManager: SensorManager
    var animationDrawable: AnimationDrawable? = null
    /**
     * Volatile so the worker thread's loop sees a change made on the main thread.
     */
    @Volatile var isCaiIng=false

    override fun getContentViewId():Int {
        return R.layout.activity_caiquan
    }

    override fun init() {
        topbar.addLeftBackImageButton().setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                finish()
            }
        })
        topbar.setTitle("猜拳决定")

        // The background of iv must be an AnimationDrawable, or this cast throws.
        animationDrawable = iv.background as AnimationDrawable

        btnStart.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // Taps during a round do nothing, and the button is disabled as well.
                if(!isCaiIng){//正摇
                    isCaiIng=true
                    btnStart.isEnabled=false
                    btnStart.text="摇一摇停止"
                    animationDrawable!!.start()

                    // Vibrates every 600 ms (300 ms on, then a pause) until a shake or leaving
                    // clears isCaiIng, with at most one more vibration after that.
                    Thread(Runnable {
                        while(isCaiIng){
                            // Posting runs vibrate() on the main thread through the button's
                            // message queue.
                            btnStart.post {
                                vibrate()
                            }
                            Thread.sleep(600)
                        }
                    }).start()

                }
            }
        })

        /**
         * 第一步: 获取SensorManager
         */
        mSensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        /**
         * 第二步：为SensorManager指定感应器
         */
        mSensorManager.registerListener(
            this,
            mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
            SensorManager.SENSOR_DELAY_NORMAL
        )

        showSecondPageAd_TwoBanner(bannerView,bannerView2)
    }

    //震动
    fun vibrate(){
        var mVibrator= getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        mVibrator.vibrate(300)

    }

    override fun onDestroy() {
        super.onDestroy()
        mSensorManager.unregisterListener(this)
        isCaiIng=false
    }


    override fun onSensorChanged(event: SensorEvent?) {
        // A null event throws here.
        val sensor = event!!.sensor
        val type = sensor.type
        val values = event.values
        if(type== Sensor.TYPE_ACCELEROMETER&&isCaiIng){
            // At rest, gravity of about 9.8 on one axis stays under 10, so holding the phone still
            // does not stop the round; a shake that pushes any axis to 12 does.
            if(abs(values[0])>10||abs(values[1])>10||abs(values[2])>10){
                isCaiIng=false
                btnStart.isEnabled=true
                btnStart.text="开始"
                animationDrawable!!.stop()
            }
        }
    }

    /**
     * Accuracy changes are ignored.
     */
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }


}
