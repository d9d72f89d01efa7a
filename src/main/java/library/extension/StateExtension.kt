package library.extension

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.snapshots.SnapshotStateList
import library.util.MemoryCache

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
    // The same instance is judged equal to itself, so the state is cleared and set again
    // within one snapshot to have the change recorded.
    Snapshot.withMutableSnapshot {
        @Suppress("UNCHECKED_CAST")
        value = null as T
        value = oldValue
    }
}

// Same JVM signature as mutableStateListOf(elements) above, hence the JVM name.
@JvmName("toMutableStateListOf")
fun <T> List<T>.mutableStateListOf(): SnapshotStateList<T> = mutableStateListOf(this)

/**
 * A mutable reference that a composition can change without recomposing, e.g. a counter kept in
 * remember { Ref(0) }.
 */
class Ref<T>(var value: T)

@Composable
fun <T> rememberMutableStateOf(value: T): MutableState<T> = remember { mutableStateOf(value) }

@Composable
fun <T> rememberMutableStateListOf(elements: List<T> = emptyList()): SnapshotStateList<T> = remember { mutableStateListOf(elements) }

@Composable
fun <T> rememberDerivedStateOf(calculation: () -> T): State<T> = remember { derivedStateOf(calculation) }

/**
 * The value survives recreation: through saver, or as itself when it can go into a Bundle.
 */
@Composable
fun <T> rememberSaveableMutableStateOf(value: T, saver: Saver<T, out Any>? = null): MutableState<T> {
    return if (saver == null) {
        rememberSaveable { mutableStateOf(value) }
    } else {
        rememberSaveable(saver = mutableStateSaver(saver)) { mutableStateOf(value) }
    }
}

@Composable
fun <T> rememberSaveableMutableStateListOf(first: T, vararg rest: T): SnapshotStateList<T> =
    rememberSaveableMutableStateListOf(listOf(first) + rest)

/**
 * The list survives recreation: through saver, or by default in MemoryCache under the call site's
 * key, so its elements need not go into a Bundle.
 */
@Composable
fun <T> rememberSaveableMutableStateListOf(
    elements: List<T> = emptyList(),
    saver: Saver<SnapshotStateList<T>, out Any>? = null,
): SnapshotStateList<T> {
    val key = currentCompositeKeyHash.toString()
    @Suppress("UNCHECKED_CAST")
    return rememberSaveable(saver = (saver ?: key.MemoryCacheListSaver<T>()) as Saver<SnapshotStateList<T>, Any>) {
        mutableStateListOf(elements)
    }
}

/**
 * Saves a state list through a saver of its plain contents.
 */
fun <T> mutableStateListSaver(saver: Saver<List<T>, Any>): Saver<SnapshotStateList<T>, Any> = Saver(
    save = { list -> with(saver) { save(list.toList()) } },
    restore = { saved -> saver.restore(saved)?.let { mutableStateListOf(it) } }
)

/**
 * Keeps the value itself in MemoryCache under this key while the state is saved; it is taken out
 * again on restore, so nothing needs to go into a Bundle.
 */
fun <T> String.MemoryCacheSaver(): Saver<T, Any> = Saver(
    save = { MemoryCache.put(this@MemoryCacheSaver, it) },
    restore = {
        @Suppress("UNCHECKED_CAST")
        MemoryCache.get(it as String) as T?
    }
)

/**
 * Like MemoryCacheSaver, for a state list: a copy of its elements is cached.
 */
fun <T> String.MemoryCacheListSaver(): Saver<SnapshotStateList<T>, Any> = Saver(
    save = { MemoryCache.put(this@MemoryCacheListSaver, ArrayList<T>(it)) },
    restore = {
        @Suppress("UNCHECKED_CAST")
        (MemoryCache.get(it as String) as? List<T>)?.let { list -> mutableStateListOf(list) }
    }
)

private fun <T> mutableStateSaver(saver: Saver<T, out Any>): Saver<MutableState<T>, Any> = Saver(
    save = { state -> with(saver) { save(state.value) } },
    restore = { saved ->
        @Suppress("UNCHECKED_CAST")
        mutableStateOf((saver as Saver<T, Any>).restore(saved) as T)
    }
)
