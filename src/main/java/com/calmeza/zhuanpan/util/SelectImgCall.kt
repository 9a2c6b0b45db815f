/*
 * Callback interface that gives the implementer the selected image paths as a list of strings.
 */
package com.calmeza.zhuanpan.util

interface SelectImgCall {
    fun onSelect(imgPathList: List<String>)
}
