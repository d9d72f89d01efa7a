/*
 * Applies a successful bump locally: shows a toast, moves the entry to the front of the list, runs
 * the callback, then logs a tracking event.
 */
package business.find

import androidx.compose.runtime.snapshots.SnapshotStateList

import business.find.bean.MatePublish

import platform.util.thinkingTrackDataParam
import platform.util.toast

class MatePostedPageMakeTopUpdate(
    private val polymerItems: SnapshotStateList<Any>,
    private val matePublish: MatePublish,
    private val onTopUpdate: () -> Unit
) {

    operator fun invoke(){
        toast("顶帖成功")
        polymerItems.remove(matePublish)
        polymerItems.add(0, matePublish)
        onTopUpdate()
        thinkingTrackDataParam("bump_request")
    }
}
