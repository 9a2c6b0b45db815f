// Stand-in for the turntable widget library, which no registry serves (see TurntableView.kt).
package com.turntableview

interface ITurntableListener {
    fun onStart()

    /** position and name of the sector that stopped under the pointer. */
    fun onEnd(position: Int, name: String?)
}
