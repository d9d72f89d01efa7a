/*
 * Bumps a posted entry to the top on the server and, only on success, moves it to the front of the
 * shown list on the main dispatcher.
 */
package business.find

import androidx.compose.runtime.snapshots.SnapshotStateList

import business.find.bean.MatePublish
import business.model.api.mateMakeTop

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 顶帖 */
class MatePostedPageMakeTop(
    private val matePublish: MatePublish,
    private val polymerItems: SnapshotStateList<Any>,
    private val onTopUpdate: () -> Unit,
) {
    suspend operator fun invoke() {
        // A false result changes nothing locally.
        if (mateMakeTop(matePublish.id)) {
            withContext(Dispatchers.Main) {
                MatePostedPageMakeTopUpdate(
                    polymerItems = polymerItems,
                    onTopUpdate = onTopUpdate,
                    matePublish = matePublish
                ).invoke()
            }
        }
    }
}
