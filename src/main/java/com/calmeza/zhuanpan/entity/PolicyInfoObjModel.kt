/*
 * Holds one policy record, with all text fields defaulting to empty strings.
 */
package com.calmeza.zhuanpan.entity

class PolicyInfoObjModel {


    var id = 0

    var privUid = ""

    var privContent = ""

    var channelId = ""

    var channelName = ""

    var channelType = ""

    var pageUrl = ""

    var createDate = ""


    /**
     * Only pageUrl is printed; the other fields stay out of the output.
     */
    override fun toString(): String {
        return "PolicyInfoObjModel(pageUrl='$pageUrl')"
    }


}
