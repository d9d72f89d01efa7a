/*
 * Keeps a Compose snapshot list, seeded from initialData, inside a ViewModel so list edits trigger
 * recomposition.
 */
package library.extension

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel

open class ListViewModel<T>(initialData: List<T> = emptyList()) : ViewModel() {

    /**
     * SnapShot列表，变更时通知Compose Recompose
     */
    val data: SnapshotStateList<T> = mutableStateListOf(initialData)
}
