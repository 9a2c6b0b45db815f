/*
 * One stored content line of a theme, joined through ztSysId to ZhutiEntity.sysId.
 */
package com.calmeza.zhuanpan.entity

import org.litepal.crud.LitePalSupport

class ZhutiContent(
    var ztSysId: Long = 0,
    var content: String = ""
) : LitePalSupport()
