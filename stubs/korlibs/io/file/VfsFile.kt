/*
 * Stand-in for korlibs-io's VfsFile (korlibs.io.file.VfsFile, part of KorGE), which no registry
 * here serves. Only resource files are needed: they are read through Compose Multiplatform's
 * resource reader (the app's assets), the served library that holds them.
 */
package korlibs.io.file

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.readResourceBytes

class VfsFile(val path: String) {
    operator fun get(relative: String): VfsFile =
        VfsFile(if (path.isEmpty()) relative else path.trimEnd('/') + "/" + relative.trimStart('/'))

    @OptIn(InternalResourceApi::class)
    suspend fun readBytes(): ByteArray = readResourceBytes(path)

    suspend fun readString(): String = readBytes().decodeToString()
}
