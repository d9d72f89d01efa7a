package library.extension

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

fun <T> mutableStateListOf(elements: List<T> = emptyList()): SnapshotStateList<T> {
    // Qualified so it reaches Compose's function, not these same-named overloads.
    return androidx.compose.runtime.mutableStateListOf<T>().apply {
        elements.let { addAll(it) }
    }
}

fun <T> mutableStateListOf(elements: Array<T>): SnapshotStateList<T> {
    return androidx.compose.runtime.mutableStateListOf<T>().apply {
        addAll(elements)
    }
}

inline fun <T> MutableState<T>.update(action: T.() -> Unit) {
    // A null value skips action entirely.
    val oldValue = value ?: return
    action(oldValue)
    value = oldValue
}
