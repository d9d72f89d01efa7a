/*
 * Deletes a posted entry on the server and, only on success, removes it from the shown list and
 * fires the delete callback.
 */
package business.find

import androidx.compose.runtime.snapshots.SnapshotStateList

import business.find.bean.MatePublish
import business.model.api.deleteMatePublish

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 删除 */
class MatePostedPageDelete(
    private val matePublish: MatePublish,
    private val polymerItems: SnapshotStateList<Any>,
    private val onDeleteUpdate: () -> Unit,
) {
    suspend operator fun invoke() {
        // A false result leaves the list as it is; removal runs on the main dispatcher.
        if (deleteMatePublish(matePublish.id)) {
            withContext(Dispatchers.Main) {
                MatePostedPageRemoveItem(
                    polymerItems = polymerItems,
                    matePublish = matePublish,
                    onDeleteUpdate = onDeleteUpdate
                ).invoke()
            }
        }
    }
}
