/*
 * Suspending action that waits 280 ms, then on the main dispatcher calls showLuckyBagWinnersSheet
 * with the bag id fixed at construction.
 */
package business.message.room.voice

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal class LuckyBagWinnersSheetOpener(
    private val bagId: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The delay runs on the caller's dispatcher; only the show call moves to Main.
        delay(280L)
        withContext(Dispatchers.Main) {
            showLuckyBagWinnersSheet(bagId)
        }
    }
}
