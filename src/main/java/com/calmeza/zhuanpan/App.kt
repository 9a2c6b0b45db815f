/*
 * Stores the application as a static context, readable through getContext() once onCreate has run,
 * and sets up LitePal.
 */
package com.calmeza.zhuanpan

import android.app.Application
import android.content.Context
import org.litepal.LitePal

class App : Application() {
    companion object {
        private lateinit var context: Context

        @JvmStatic
        fun getContext(): Context = context
    }

    override fun onCreate() {
        super.onCreate()
        context = this
        LitePal.initialize(this)
    }
}
