package org.lorrario.photoideas.adapter.base

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Calls [onLoadMore] when the last visible item comes within [VISIBLE_THRESHOLD] of the end of the
 * list, once per page, until the list grows again.
 */
abstract class EndlessScrollListener(private var layoutManager: LinearLayoutManager?) : RecyclerView.OnScrollListener() {

    private var currentPage = 0
    private var previousTotalItemCount = 0
    private var loading = true

    abstract fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView)

    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        val manager = layoutManager ?: return
        val totalItemCount = manager.itemCount
        val lastVisibleItemPosition = manager.findLastVisibleItemPosition()

        // The list shrank: it was cleared or reloaded, so paging starts over.
        if (totalItemCount < previousTotalItemCount) {
            currentPage = 0
            previousTotalItemCount = totalItemCount
            loading = totalItemCount != 0
        }
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false
            previousTotalItemCount = totalItemCount
        }
        if (!loading && lastVisibleItemPosition + VISIBLE_THRESHOLD > totalItemCount) {
            currentPage++
            onLoadMore(currentPage, totalItemCount, view)
            loading = true
        }
    }

    /**
     * Syncs the listener with items loaded elsewhere: [page] pages are in, the last at [lastIndex].
     */
    fun setCurrentPage(page: Int, lastIndex: Int) {
        currentPage = page
        previousTotalItemCount = lastIndex + 1
        loading = false
    }

    fun resetState() {
        currentPage = 0
        previousTotalItemCount = 0
        loading = true
    }

    fun clearManager() {
        layoutManager = null
    }

    companion object {
        private const val VISIBLE_THRESHOLD = 5
    }
}
