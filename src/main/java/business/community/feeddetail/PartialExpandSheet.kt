/*
 * A suspend block that moves the bottom sheet to partially expanded and suspends until that
 * finishes. The scope argument goes unused.
 */
package business.community.feeddetail

import androidx.compose.material3.BottomSheetScaffoldState
import kotlinx.coroutines.CoroutineScope

class PartialExpandSheet(
    private val bottomSheetScaffoldState: BottomSheetScaffoldState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(
        coroutineScope: CoroutineScope,
    ) {
        bottomSheetScaffoldState.bottomSheetState.partialExpand()
    }
}
