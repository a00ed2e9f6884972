/*
 * Gives grid items offsets so that the columns split the horizontal gap evenly, with no gap at the
 * outer edges, and every row after the first sits spacingV lower.
 */
package com.ralvaza.hpazo.auia.model

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Grid spacing in px: spacingH between columns (none at the outer edges), spacingV between rows.
 */
class GridSpaceItemDecoration(
    private val spanCount: Int,
    private val spacingH: Int,
    private val spacingV: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount
        // The left and right offsets together take the same width from every column. With
        // spanCount 3 and spacingH 30, the columns get 0/20, 10/10 and 20/0, so each item loses 20
        // px and neighbours end up 30 px apart.
        outRect.left = column * spacingH / spanCount
        outRect.right = spacingH - (column + 1) * spacingH / spanCount
        // Only positions in the first row (below spanCount) get no top offset.
        if (position >= spanCount) {
            outRect.top = spacingV
        }
    }
}
