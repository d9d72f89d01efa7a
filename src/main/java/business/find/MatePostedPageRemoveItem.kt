/*
 * Drops a deleted entry from the shown list, then runs the delete callback, even when the entry
 * was not there.
 */
package business.find

import androidx.compose.runtime.snapshots.SnapshotStateList

import business.find.bean.MatePublish

class MatePostedPageRemoveItem(
    private val polymerItems: SnapshotStateList<Any>,

    private val matePublish: MatePublish,
    private val onDeleteUpdate: () -> Unit
) {

    operator fun invoke(){
        polymerItems.remove(matePublish)
        onDeleteUpdate()
    }
}
