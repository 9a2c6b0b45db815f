/*
 * Callback interface with two separate actions on a ZhutiEntity: a content click and an edit
 * click.
 */
package com.calmeza.zhuanpan.util

import com.calmeza.zhuanpan.entity.ZhutiEntity

interface ZhutiClick {
    fun clickContent(entity: ZhutiEntity)
    fun clickEdit(entity: ZhutiEntity)
}
