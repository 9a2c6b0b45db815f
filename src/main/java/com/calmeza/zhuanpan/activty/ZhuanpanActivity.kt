/*
 * Runs a spinning-wheel mode for one topic. init loads the topic and its items by the id extra and
 * puts the trimmed item texts on the turntable. A tap on ivStart spins it, and the listener shows
 * the landing item in a result dialog. The edit button opens the editor and closes this screen.
 */
package com.calmeza.zhuanpan.activty

import android.content.Context

import com.calmeza.zhuanpan.R
import com.calmeza.zhuanpan.ad.AdActivity
import com.calmeza.zhuanpan.entity.ZhutiContent
import com.calmeza.zhuanpan.entity.ZhutiEntity
import com.calmeza.zhuanpan.view.ResultDialog
import com.turntableview.ITurntableListener

import kotlinx.android.synthetic.main.activity_zhuanpan.*
import org.jetbrains.anko.startActivity
import org.litepal.LitePal

class ZhuanpanActivity : AdActivity() {
    lateinit var zhutiEntity : ZhutiEntity

    override fun init() {
        topbar.setTitle("转盘模式")
        topbar.addLeftBackImageButton().setOnClickListener { finish() }
        zhutiEntity = LitePal.where("id=?", intent.getLongExtra("id",0).toString()).find(ZhutiEntity::class.java)[0]
        tvZhuti.text= zhutiEntity.title

        var contentList = LitePal.where("ztSysId=?",zhutiEntity.sysId.toString()).find(ZhutiContent::class.java)
        var data  = arrayListOf<String>()
        contentList.forEach {
            data.add(it.content.trim())
        }
        //设置转盘数据
        turntable.setDatas(contentList.size,data)

        ivStart.setOnClickListener {
                turntable.startRotate(7, object:ITurntableListener{
                    override fun onEnd(position: Int, name: String?) {
                        // The spin can end after the activity starts finishing, so the dialog is
                        // skipped then.
                        if (!activity.isFinishing) {
                            ResultDialog.showResult(activity,zhutiEntity.title ,name)
                        }
                    }

                    override fun onStart() {
                    }

                })
        }

        btnEdit.setOnClickListener {
            EditZhutiActivity.startEdit(activity,zhutiEntity.id, true)
            finish()
        }

        showSecondPageAd_TwoBanner(bannerView,bannerView2)
    }


    override fun getContentViewId(): Int {
        return R.layout.activity_zhuanpan
    }

    companion object{
        fun start(context: Context, id:Long){
            context.startActivity<ZhuanpanActivity>("id" to id)
        }
    }

}
