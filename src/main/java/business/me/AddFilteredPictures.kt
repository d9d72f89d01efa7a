/*
 * Runs items through the synchronous QR-code filter on the caller's thread, then appends the
 * result from the main dispatcher.
 */
package business.me

import androidx.compose.runtime.snapshots.SnapshotStateList
import business.model.bean.Photo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import platform.util.filterIllegalUrlQRCodeSync

fun CoroutineScope.addFilteredPictures(items: List<Photo>, pictures: SnapshotStateList<Photo>) {
    // 过滤非法的二维码
    val filtered = filterIllegalUrlQRCodeSync(items)
    // The list mutation is posted to Main rather than done inline.
    launch(Dispatchers.Main) {
        pictures.addAll(filtered)
    }
}
