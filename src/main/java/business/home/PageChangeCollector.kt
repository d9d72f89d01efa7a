/*
 * Watches root-page state and the current page, rerunning the carousel and new-user syncs each
 * time the user arrives at the home page.
 */
package business.home

import androidx.compose.runtime.snapshotFlow
import kotlin.jvm.internal.Ref
import platform.util.isRootPage

class PageChangeCollector(
    private val model: HomePageModel,
    private val didInitialSync: Ref.BooleanRef,
    private val wasNotRoot: Ref.BooleanRef,
    private val wasOnHomePage: Ref.BooleanRef,
) {

    suspend fun execute() {
        snapshotFlow { isRootPage() to model.currentPage }.collect { (root, page) ->
            val isHomePage = root && page != 3
            // Runs once on the first home emission, then only on arrival from a non-root or
            // non-home state; switching from page 0 to 1 at root skips it.
            if (isHomePage && (!didInitialSync.element || wasNotRoot.element || !wasOnHomePage.element)) {
                model.validCarouselDialog()
                model.syncNewUserGiftPackState()
                model.syncNewUserDirectPackCorner()
                didInitialSync.element = true
            }
            wasOnHomePage.element = isHomePage
            wasNotRoot.element = !root
        }
    }

}
