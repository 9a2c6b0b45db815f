/*
 * Adds all three tab fragments to one container at start, then switches tabs by showing one
 * fragment and hiding the others in a single transaction. select() keeps each tab view's selected
 * state in step with the shown fragment, and tabs pair with fragments by index.
 */
package com.calmeza.zhuanpan

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.calmeza.zhuanpan.fragment.HomeFragment
import com.calmeza.zhuanpan.fragment.MeFragment
import com.calmeza.zhuanpan.fragment.Tab2Fragment
import kotlinx.android.synthetic.main.activity_main.*

/** The start: three tabs, each a fragment that stays added and is only shown or hidden. */
class MainActivity : AppCompatActivity() {
    // Created once per activity, in the order of tab1 to tab3.
    private val fragments = listOf(HomeFragment(), Tab2Fragment(), MeFragment())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val transaction = supportFragmentManager.beginTransaction()
        fragments.forEach { transaction.add(R.id.container, it) }
        // commitNow runs the adds at once, so the show and hide calls in select() find every
        // fragment already added.
        transaction.commitNow()
        val tabs = listOf(tab1, tab2, tab3)
        tabs.forEachIndexed { index, tab -> tab.setOnClickListener { select(tabs, index) } }
        select(tabs, 0)
    }

    // tabs must have at least as many views as there are fragments, since tabs[i] is read for each
    // fragment.
    private fun select(tabs: List<View>, index: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        fragments.forEachIndexed { i, fragment ->
            tabs[i].isSelected = i == index
            if (i == index) transaction.show(fragment) else transaction.hide(fragment)
        }
        transaction.commitNow()
    }
}
