package library.util

import platform.util.DefaultFileSystem
import okio.Path.Companion.toPath

/**
 * A file on local storage by its path.
 */
class Files(val path: String) {
    private val fileSystem get() = DefaultFileSystem.get()

    fun exists(): Boolean = fileSystem.exists(path.toPath())

    /** Its length in bytes, 0 when it does not exist. */
    fun size(): Long = fileSystem.metadataOrNull(path.toPath())?.size ?: 0L

    /** Moves it to target, replacing what is there; false when that fails. */
    fun renameTo(target: Files): Boolean = try {
        fileSystem.atomicMove(path.toPath(), target.path.toPath())
        true
    } catch (e: Exception) {
        false
    }
}
