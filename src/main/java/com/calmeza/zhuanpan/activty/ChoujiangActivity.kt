/*
 * Runs a draw for one theme: the row whose id came in the intent is loaded with LitePal, along
 * with its content rows. The start button switches between two states. In the first, a worker
 * thread shows a random content every 30 ms. In the second, the loop stops and the text on screen
 * is shown in a ResultDialog. The @Volatile flag isCjing links the button, the loop and onDestroy.
 */
package com.calmeza.zhuanpan.activty

import android.content.Context
import android.view.View

import com.calmeza.zhuanpan.R
import com.calmeza.zhuanpan.ad.AdActivity
import com.calmeza.zhuanpan.entity.ZhutiContent
import com.calmeza.zhuanpan.entity.ZhutiEntity
import com.calmeza.zhuanpan.view.ResultDialog

import java.util.Random

import kotlinx.android.synthetic.main.activity_choujiang.*

import org.jetbrains.anko.startActivity
import org.litepal.LitePal

class ChoujiangActivity : AdActivity() {
    companion object {
        fun start(context: Context, id: Long) = context.startActivity<ChoujiangActivity>("id" to id)
    }

    private lateinit var zhutiEntity: ZhutiEntity//主题
    @Volatile var isCjing=false

    override fun getContentViewId(): Int {
        return R.layout.activity_choujiang
    }

    override fun init() {
        topbar.setTitle("抽奖模式")
        topbar.addLeftBackImageButton().setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                finish()
            }
        })

        // The id defaults to 0. Indexing [0] throws if no row matches.
        zhutiEntity = LitePal.where("id=?",  intent.getLongExtra("id",0).toString()).find(ZhutiEntity::class.java)[0]

        tvZhuti.text=zhutiEntity.title

        // The content list is read once here, so each draw picks from this snapshot.
        val list = LitePal.where("ztSysId=?",  zhutiEntity.sysId.toString()).find(ZhutiContent::class.java)

        btnStart.setOnClickListener(object : View.OnClickListener{//抽奖
            override fun onClick(view: View?) {
                if(isCjing){//正在抽奖
                    isCjing=false
                    btnStart.setBackgroundResource(R.mipmap.ic_start_cj)
                    // The result is whatever text the loop last put in tvContent.
                    ResultDialog.showResult(activity,zhutiEntity.title,tvContent.text.toString())
                }else{//没有抽奖 点击开始
                    isCjing=true
                    btnStart.setBackgroundResource(R.mipmap.ic_stop_cj)
                    Thread(Runnable {
                        while(isCjing){
                            tvContent.post {
                                // nextInt(list.size) gives an index from 0 to size-1; with 4
                                // contents it picks one of 0-3.
                                tvContent.text = list[Random().nextInt(list.size)].content
                            }

                            // This gives about 33 text changes per second.
                            Thread.sleep(30)
                        }
                    }).start()

                }
            }
        })

        btnEdit.setOnClickListener(object : View.OnClickListener{//编辑
            override fun onClick(view: View?) {
                EditZhutiActivity.startEdit(activity,zhutiEntity.id,true)
                // This screen closes after the editor opens, so its old list is not shown again
                // after editing.
                this@ChoujiangActivity.finish()
            }
        })

        showSecondPageAd_TwoBanner(bannerView,bannerView2)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the flag ends the worker loop after the screen is gone.
        isCjing=false
    }


}
