package org.lorrario.photoideas.ui.model.categories

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.lorrario.photoideas.net.response.Category
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * One screen's state flows from its use case through the store to an observer on the main
 * thread, and a second load appends its page to the list.
 */
@RunWith(RobolectricTestRunner::class)
class CategoriesStoreTest {

    private class PagedUseCase : CategoriesUseCase() {
        val offsets = ArrayList<Int>()

        override suspend fun getData(offset: Int, search: String?): Result<MutableList<Category>> {
            offsets.add(offset)
            return Result(MutableList(20) { Category(offset + it) }, null, 200)
        }
    }

    private class Owner : LifecycleOwner {
        private val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override fun getLifecycle(): Lifecycle = registry
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun pagesReachTheObserverInOrder() {
        val useCase = PagedUseCase()
        // Starts the first page at once, as the screen does.
        val viewModel = CategoriesViewModel(useCase)
        val seen = ArrayList<Pair<Boolean, Int>>()
        val onMain = ArrayList<Boolean>()
        viewModel.store.observe(Owner()) {
            seen.add(it.loading to it.data.size)
            onMain.add(Looper.myLooper() == Looper.getMainLooper())
        }
        waitFor { seen.lastOrNull() == (false to 20) }

        // The second page: the list appended in place.
        viewModel.loadNext()
        waitFor { seen.last() == (false to 40) }
        assertEquals(listOf(0, 20), useCase.offsets)
        assertEquals((0 until 40).toList(), viewModel.state.data.map { it.id })

        // A reload sends loading true and then false right away: the observer gets both.
        viewModel.search(null, true)
        waitFor { seen.last() == (false to 20) }
        assertEquals(listOf(true to 0, false to 20), seen.takeLast(2))
        assertEquals(listOf(0, 20, 0), useCase.offsets)
        assertTrue(onMain.all { it })
    }
}
