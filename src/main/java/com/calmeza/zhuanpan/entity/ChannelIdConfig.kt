/*
 * Maps the build's channel string resource to a fixed numeric channel id.
 */
package com.calmeza.zhuanpan.entity

import com.calmeza.zhuanpan.App
import com.calmeza.zhuanpan.R

object ChannelIdConfig {

    private val values = hashMapOf(
        "huawei" to 8,
        "vivo" to 9,
        "xiaomi" to 11,
        "oppo" to 12,
        "tecent" to 13,
        "wandoujia" to 14,
        "three" to 15,
        "baidu" to 16,
        "meizu" to 17
    )

    @JvmStatic
    fun getValue(): Int? {
        // Returns null when the channel name is not one of the nine keys.
        return values[App.getContext().getString(R.string.channel)]
    }

}
