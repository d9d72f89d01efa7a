/*
 * Waits two seconds, then asks the home page model to refresh its new ready task count.
 */
package business.home

import kotlinx.coroutines.delay

class DelayedTaskCountRefresh(
    private val homePageModel: HomePageModel,
) {
    suspend fun execute() {
        delay(2000)
        homePageModel.refreshNewReadyTaskCount()
    }
}
