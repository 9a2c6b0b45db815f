/*
 * Runs a shake-to-pick mode for one topic. init loads the topic and its items from LitePal and
 * registers for accelerometer readings. A hard shake plays a sound, vibrates and starts a thread
 * that keeps showing random items until a result dialog shows the last one. The volatile isCjing
 * flag is shared by the sensor callback, that thread and onDestroy: it blocks new shakes during a
 * draw and ends the loop once cleared.
 */
package com.calmeza.zhuanpan.activty

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.media.MediaPlayer
import android.os.Vibrator

import com.calmeza.zhuanpan.R
import com.calmeza.zhuanpan.ad.AdActivity
import com.calmeza.zhuanpan.entity.ZhutiContent
import com.calmeza.zhuanpan.entity.ZhutiEntity
import com.calmeza.zhuanpan.view.ResultDialog

import java.util.Random

import kotlinx.android.synthetic.main.activity_yaoyiyao.*
import org.jetbrains.anko.startActivity
import org.litepal.LitePal

class YaoyiyaoActivity : AdActivity(), SensorEventListener {
    private lateinit var mSensorManager : SensorManager
    lateinit var zhutiEntity : ZhutiEntity
    lateinit var contentList : List<ZhutiContent>

    /**
     * Volatile because the worker thread reads it while the main thread sets and clears it.
     */
    @Volatile var isCjing  = false
    override fun init() {
        topbar.setTitle("摇一摇模式")
        topbar.addLeftBackImageButton().setOnClickListener { finish() }
        // The id extra comes from start(); the query takes the first match, so a row with that id
        // must exist.
        zhutiEntity = LitePal.where("id=?", intent.getLongExtra("id",0).toString()).find(ZhutiEntity::class.java)[0]
        tvZhuti.text= zhutiEntity.title

        // Items belong to the topic through its sysId, not its id.
        contentList = LitePal.where("ztSysId=?",zhutiEntity.sysId.toString()).find(ZhutiContent::class.java)

        ivYaoyiyao.setOnClickListener {

        }

        btnEdit.setOnClickListener {
            // This screen closes because contentList is loaded only in init and would not show the
            // edits.
            EditZhutiActivity.startEdit(activity,zhutiEntity.id, true)
            finish()
        }

        // 1.获取SensorManager负责管理传感器
        mSensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        //2参数1.传感器类型 2传感度
        val sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        //3.注册监听器
        mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL)

        showSecondPageAd_TwoBanner(bannerView,bannerView2)
    }

    override fun onDestroy() {
        super.onDestroy()
        mSensorManager.unregisterListener(this)
        isCjing = false
    }

    /**
     * Any axis above 14 m/s² counts as a shake; gravity alone gives about 9.8, so holding the
     * phone still does not trigger it.
     */
    override fun onSensorChanged(event: SensorEvent?) {
        val sensor = event!!.sensor
        val type = sensor.type
        val values = event.values

        if (type == Sensor.TYPE_ACCELEROMETER && !isCjing) {
            if (Math.abs(values[0]) > 14 || Math.abs(values[1]) > 14 || Math.abs(
                    values[2]
                ) > 14
            ) {

                isCjing = true
                playSound()
                vibrate()


                // The loop sleeps 30 ms per step, so num passes 100 after about 3 s. The posted
                // block then clears isCjing and shows the text on screen, and the next check ends
                // the loop.
                Thread(Runnable {
                    var num = 0
                    while(true){
                        if(isCjing){
                            tvContent.post {
                                // contentList must not be empty, since Random.nextInt throws on a
                                // bound of zero.
                                tvContent.text = contentList[Random().nextInt(contentList.size)].content
                                if(num > 100 && isCjing){
                                    isCjing = false
                                    ResultDialog.showResult(activity,zhutiEntity.title ,tvContent.text.toString())
                                }
                            }
                            num++
                        }else break
                        Thread.sleep(30)

                    }
                }).start()

            }

        }
    }

    /**
     * 播放raw目录下的shake_sound音效
     */
    private fun playSound() {
        val player: MediaPlayer = MediaPlayer.create(activity, R.raw.shake_sound)
        // A new player is created on each shake and releases itself when playback finishes.
        player.setOnCompletionListener { it.release() }
        player.start()
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }


    private fun vibrate() {
        val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vibrator.vibrate(500)
    }


    override fun getContentViewId(): Int {
        return R.layout.activity_yaoyiyao
    }

    companion object{
        fun start(context: Context, id:Long){
            context.startActivity<YaoyiyaoActivity>("id" to id)
        }
    }

}
