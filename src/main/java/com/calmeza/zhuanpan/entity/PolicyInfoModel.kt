/*
 * Holds a response's status code, message and single PolicyInfoObjModel payload.
 */
package com.calmeza.zhuanpan.entity

class PolicyInfoModel {

    var code = 0

    var msg = ""

    var obj = PolicyInfoObjModel()

    override fun toString(): String {
        return "PolicyInfoModel(code=$code, msg='$msg', obj=$obj)"
    }


}
