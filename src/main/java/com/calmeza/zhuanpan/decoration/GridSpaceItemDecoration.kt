/*
 * Offsets each grid cell so the columns share columnSpacing evenly, and every row after the first
 * gets rowSpacing before it (above it in a vertical grid, to its left in a horizontal one).
 */
package com.calmeza.zhuanpan.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Spaces a grid of the given orientation: rowSpacing between rows, columnSpacing between columns. */
class GridSpaceItemDecoration(
    private val orientation: Int,
    private val rowSpacing: Int,
    private val columnSpacing: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The layout manager must be a GridLayoutManager, or this cast throws.
        val spanCount = (parent.layoutManager as GridLayoutManager).spanCount
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount
        // A cell's before plus the previous cell's after always makes columnSpacing: with 3 spans
        // and 30, the columns get (0,20), (10,10) and (20,0).
        val before = column * columnSpacing / spanCount
        val after = columnSpacing - (column + 1) * columnSpacing / spanCount
        val rowGap = if (position >= spanCount) rowSpacing else 0
        if (orientation == RecyclerView.VERTICAL) outRect.set(before, rowGap, after, 0)
        else outRect.set(rowGap, before, 0, after)
    }
}
