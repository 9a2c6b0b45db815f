/*
 * Lists saved themes in a two-column grid and puts every play, edit or add action behind a video
 * ad. A tap first records its target in clickEntity or entityid and shows the ad. When the ad
 * closes, fragmentAdClose reads that state and opens the matching screen. Themes and their
 * contents reload from LitePal on each resume and on each RefshEvent.
 */
package com.calmeza.zhuanpan.fragment

import androidx.recyclerview.widget.GridLayoutManager
import com.calmeza.zhuanpan.R
import com.calmeza.zhuanpan.activty.ChoujiangActivity
import com.calmeza.zhuanpan.activty.EditZhutiActivity
import com.calmeza.zhuanpan.activty.YaoyiyaoActivity
import com.calmeza.zhuanpan.activty.ZhuanpanActivity
import com.calmeza.zhuanpan.ad.AdFragment
import com.calmeza.zhuanpan.adapter.ZhutiAdapter
import com.calmeza.zhuanpan.decoration.GridSpaceItemDecoration
import com.calmeza.zhuanpan.entity.RefshEvent
import com.calmeza.zhuanpan.entity.ZhutiContent
import com.calmeza.zhuanpan.entity.ZhutiEntity
import com.calmeza.zhuanpan.util.ZhutiClick
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import kotlinx.android.synthetic.main.fragment_home_ui.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.support.v4.startActivity
import org.litepal.LitePal

class HomeFragment : AdFragment() {


    /**
     * Set by a content tap; while it is non-null, an ad close opens this theme's play screen
     * instead of the editor.
     */
    private var clickEntity: ZhutiEntity? = null
    /**
     * -1 means no edit target, so an ad close started by btnAdd opens an empty editor.
     */
    private var entityid = -1L


    private lateinit var adapter: ZhutiAdapter


    override fun fragmentAdClose() {
        // Posting to the view's queue runs the navigation as a later main-thread task rather than
        // inside the ad callback.
        tvtitle.post {
            if (clickEntity != null) {
                // Type 0 opens ZhuanpanActivity, 1 ChoujiangActivity and 2 YaoyiyaoActivity; any
                // other type opens nothing but still clears clickEntity.
                when (clickEntity!!.type) {
                    0 -> {
                        ZhuanpanActivity.start(requireContext(), clickEntity!!.id)
                    }
                    1 -> {
                        ChoujiangActivity.start(requireContext(), clickEntity!!.id)
                    }
                    2 -> {
                        YaoyiyaoActivity.start(requireContext(), clickEntity!!.id)
                    }
                }
            } else {
                if (entityid >= 0) {
                    EditZhutiActivity.startEdit(requireContext(), entityid)
                } else {
                    startActivity<EditZhutiActivity>()
                }
                // Reset here so that a later btnAdd press does not reopen the previous edit
                // target.
                entityid = -1
            }
            clickEntity = null
        }
    }

    override fun initKotlinWidget() {
        super.initKotlinWidget()
        adapter = ZhutiAdapter(object : ZhutiClick {
            override fun clickContent(entity: ZhutiEntity) {
                clickEntity = entity
                showVideoAd()
            }

            override fun clickEdit(entity: ZhutiEntity) {
                entityid = entity.id
                showVideoAd()
            }
        })
        list.layoutManager = GridLayoutManager(requireActivity(), 2)
        list.addItemDecoration(
            GridSpaceItemDecoration(
                GridLayoutManager.VERTICAL,
                QMUIDisplayHelper.dp2px(activity, 12),
                QMUIDisplayHelper.dp2px(activity, 12)
            )
        )
        list.adapter = adapter
        btnAdd.setOnClickListener { showVideoAd() }
        // Registered on each view creation and unregistered in onDestroyView, so the two calls
        // stay paired.
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_ui
    }

    override fun onResume() {
        super.onResume()
        loadData()
    }

    private fun loadData() {
        // Newest themes come first because ids are sorted in descending order.
        var list = LitePal.order("id desc").find(ZhutiEntity::class.java)
        for (item in list) {
            // Each theme runs its own query for its contents, so N themes cost N+1 queries.
            item.contentList = LitePal.where("ztSysId=?", item.sysId.toString())
                .find(ZhutiContent::class.java)
        }
        adapter.setNewInstance(list)
    }


    /**
     * MAIN delivery keeps the adapter update on the UI thread whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefshEvent(event: RefshEvent) {
        loadData()
    }


}
