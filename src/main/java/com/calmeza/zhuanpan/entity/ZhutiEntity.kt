package com.calmeza.zhuanpan.entity

import org.litepal.crud.LitePalSupport

//主题,主题的类型，0表示转盘，1表示抽奖，2表示摇一摇
class ZhutiEntity(
    var id: Long = 0,//数据库唯一id
    var title: String = "",//主题标题
    var sysId: Long = 0,//系统id，对应ZhutiContent的ztSysId
    var type: Int = 0,
    var contentList: MutableList<ZhutiContent> = arrayListOf()//主题的内容列表
) : LitePalSupport()
