// Stand-in for the Anko library's startActivity helper, which no registry serves: starts
// activity T with the pairs as intent extras.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
    startActivity(intentFor<T>(this, params))

inline fun <reified T : Activity> intentFor(context: Context, params: Array<out Pair<String, Any?>>): Intent {
    val intent = Intent(context, T::class.java)
    for ((key, value) in params) {
        // Strings, null and more throw here, unlike Anko.
        when (value) {
            is Int -> intent.putExtra(key, value)
            is Long -> intent.putExtra(key, value)
            is Boolean -> intent.putExtra(key, value)
            else -> throw IllegalArgumentException("unsupported extra $key")
        }
    }
    return intent
}
