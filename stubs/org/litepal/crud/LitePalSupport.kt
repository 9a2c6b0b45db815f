// Stand-in for LitePal's model base class (see stubs/org/litepal/LitePal.kt).
package org.litepal.crud

import org.litepal.LitePal

open class LitePalSupport {
    /** The row id, 0 until the model is saved or loaded. */
    internal var baseObjId: Long = 0

    fun save(): Boolean = LitePal.save(this)
}
