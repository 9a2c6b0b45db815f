/*
 * Opens the main screen under Robolectric with native graphics, clicks each tab in turn, lays the
 * window out at 480 by 800 and writes a PNG of it. texts() collects only the TextViews that are
 * shown, so the hidden tabs' texts stay out of each printed line.
 */
package com.calmeza.zhuanpan

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.FileOutputStream

/** The README's start: prints each tab's texts and draws it to target/tabN.png. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launch {
    @Test
    fun start() {
        val main = launchMain()
        for ((index, tab) in listOf(R.id.tab1, R.id.tab2, R.id.tab3).withIndex()) {
            main.findViewById<View>(tab).performClick()
            // With no real window in the test, the decor view has to be measured and laid out here
            // before it can be drawn.
            val screen = main.window.decorView
            screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
            screen.layout(0, 0, 480, 800)
            println("Tab ${index + 1}: " + texts(screen).joinToString(" | "))
            val bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)
            screen.draw(Canvas(bitmap))
            // The path is relative to the working directory, so a target directory must exist
            // there.
            FileOutputStream("target/tab${index + 1}.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }

    private fun texts(view: View): List<String> = when {
        // A view that is not shown returns nothing, and neither do its children, so the hidden
        // fragments are skipped.
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
