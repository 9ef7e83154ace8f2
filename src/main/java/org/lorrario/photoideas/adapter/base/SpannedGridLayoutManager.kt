/*
 * Lays items out on a grid of whole cells instead of a line. onLayoutChildren recomputes every
 * item's cell rectangle, clamps the pixel scroll offset and calls fill; scrollVerticallyBy only
 * moves the offset and calls fill again. fill rebuilds the children from scratch for the current
 * offset and records the first and last positions it placed, which the overridden find methods
 * report. A scrollToPosition call is stored and applied by the next layout pass.
 */
package org.lorrario.photoideas.adapter.base

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max

/**
 * Vertical grid of [columns] square-ish cells (width / height = [cellAspectRatio]) where an item may
 * cover several columns and rows, as [spanLookup] says. Items are placed in order, each in the first
 * free spot at or after the row of the item before it. It stays a LinearLayoutManager so the
 * endless-scroll listener can read the visible positions.
 */
class SpannedGridLayoutManager(
    context: Context?,
    private val spanLookup: (position: Int) -> SpanInfo,
    private val columns: Int,
    private val cellAspectRatio: Float
) : LinearLayoutManager(context, RecyclerView.VERTICAL, false) {

    /**
     * Requested size in cells. computeCells clamps columnSpan to 1..columns and rowSpan to at
     * least 1.
     */
    class SpanInfo(val columnSpan: Int, val rowSpan: Int)

    /** Cell bounds of each item, in columns and rows. */
    private val cells = ArrayList<Rect>()
    private var rows = 0
    /**
     * Pixels of the grid scrolled above the content area, kept within 0..maxScroll.
     */
    private var scroll = 0
    private var firstVisible = RecyclerView.NO_POSITION
    private var lastVisible = RecyclerView.NO_POSITION
    private var pendingPosition = RecyclerView.NO_POSITION

    init {
        isItemPrefetchEnabled = false
    }

    /**
     * These are integer pixels. A 1080 px content width over 3 columns gives 360, and an aspect
     * ratio of 0.75 then makes cellHeight 480.
     */
    private val cellWidth get() = (width - paddingLeft - paddingRight) / columns
    private val cellHeight get() = (cellWidth / cellAspectRatio).toInt()
    private val visibleHeight get() = height - paddingTop - paddingBottom
    /**
     * Example: 10 rows of 480 px in a 2000 px window allow 2800 px of scroll. A grid shorter than
     * the window gives 0.
     */
    private val maxScroll get() = max(0, rows * cellHeight - visibleHeight)

    override fun supportsPredictiveItemAnimations() = false

    override fun canScrollHorizontally() = false

    override fun canScrollVertically() = true

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        computeCells(state.itemCount)
        // Puts the requested item's top row at the top edge. A position outside the laid-out items
        // is dropped.
        if (pendingPosition in cells.indices) scroll = cells[pendingPosition].top * cellHeight
        pendingPosition = RecyclerView.NO_POSITION
        scroll = scroll.coerceIn(0, maxScroll)
        fill(recycler)
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        if (cells.isEmpty()) return 0
        // Example: scroll 2700, maxScroll 2800 and dy 300 give a consumed value of 100. Returning
        // less than dy tells RecyclerView the edge was hit.
        val consumed = (scroll + dy).coerceIn(0, maxScroll) - scroll
        scroll += consumed
        fill(recycler)
        return consumed
    }

    override fun scrollToPosition(position: Int) {
        pendingPosition = position
        requestLayout()
    }

    /**
     * Overriding these keeps LinearLayoutManager callers, such as EndlessScrollListener, reading
     * this grid's positions.
     */
    override fun findFirstVisibleItemPosition() = firstVisible

    override fun findLastVisibleItemPosition() = lastVisible

    override fun computeVerticalScrollOffset(state: RecyclerView.State) = scroll

    override fun computeVerticalScrollExtent(state: RecyclerView.State) = visibleHeight

    override fun computeVerticalScrollRange(state: RecyclerView.State) = rows * cellHeight

    /**
     * First-fit packing; rows beyond taken count as free, so the search always ends. With 3
     * columns, a 2x2 item takes columns 0-1 of rows 0-1. A following 1x1 item lands at column 2
     * row 0, the next 1x1 at column 2 row 1, and a 3x1 item at row 2.
     */
    private fun computeCells(count: Int) {
        cells.clear()
        val taken = ArrayList<BooleanArray>()
        fun free(row: Int, col: Int) = row >= taken.size || !taken[row][col]
        var row = 0
        for (position in 0 until count) {
            val span = spanLookup(position)
            val colSpan = span.columnSpan.coerceIn(1, columns)
            val rowSpan = max(1, span.rowSpan)
            var col = 0
            while (!(0 until rowSpan).all { r -> (0 until colSpan).all { c -> free(row + r, col + c) } }) {
                if (++col + colSpan > columns) {
                    col = 0
                    row++
                }
            }
            while (taken.size < row + rowSpan) taken.add(BooleanArray(columns))
            for (r in 0 until rowSpan) for (c in 0 until colSpan) taken[row + r][col + c] = true
            cells.add(Rect(col, row, col + colSpan, row + rowSpan))
        }
        rows = taken.size
    }

    /** Lays out again the items that cross the visible window. */
    private fun fill(recycler: RecyclerView.Recycler) {
        detachAndScrapAttachedViews(recycler)
        firstVisible = RecyclerView.NO_POSITION
        lastVisible = RecyclerView.NO_POSITION
        val cw = cellWidth
        val ch = cellHeight
        val decor = Rect()
        for (position in cells.indices) {
            val cell = cells[position]
            val top = cell.top * ch - scroll
            val bottom = cell.bottom * ch - scroll
            // Items whose edge only touches the window are skipped as well.
            if (bottom <= 0 || top >= visibleHeight) continue
            if (firstVisible == RecyclerView.NO_POSITION) firstVisible = position
            lastVisible = position

            val view = recycler.getViewForPosition(position)
            addView(view)
            val lp = view.layoutParams as RecyclerView.LayoutParams
            calculateItemDecorationsForChild(view, decor)
            val w = cell.width() * cw
            val h = bottom - top
            view.measure(
                View.MeasureSpec.makeMeasureSpec(
                    max(0, w - decor.left - decor.right - lp.leftMargin - lp.rightMargin), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(
                    max(0, h - decor.top - decor.bottom - lp.topMargin - lp.bottomMargin), View.MeasureSpec.EXACTLY)
            )
            val left = paddingLeft + cell.left * cw
            layoutDecoratedWithMargins(view, left, paddingTop + top, left + w, paddingTop + bottom)
        }
        // Views scrolled out of the window are recycled.
        recycler.scrapList.toList().forEach { recycler.recycleView(it.itemView) }
    }
}
