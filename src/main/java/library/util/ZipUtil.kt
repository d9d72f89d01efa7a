/*
 * Extracts every regular file in a zip archive into a target directory through Okio's zip file
 * system. Entries are listed recursively from the archive root. Each path is made relative and
 * checked to stay inside the target, then its bytes are copied. Any exception, including a failed
 * check, makes unzip return false.
 */
package library.util

import java.io.IOException
import okio.FileSystem
import okio.Path.Companion.toPath
import okio.buffer
import okio.openZip

object ZipUtil {
    fun unzip(zipFilename: String, targetDir: String): Boolean {
        return try {
            val fileSystem = FileSystem.SYSTEM
            val targetDirPath = targetDir.toPath()
            if (!fileSystem.exists(targetDirPath)) {
                // Only the target itself is created, so its parent must already exist.
                fileSystem.createDirectory(targetDirPath)
            }
            val zipFileSystem = fileSystem.openZip(zipFilename.toPath())
            val rootPath = "/".toPath()
            val entries = zipFileSystem.listRecursively(rootPath)
                .filter { zipFileSystem.metadata(it).isRegularFile }
                .toList()
            for (entry in entries) {
                zipFileSystem.source(entry).buffer().use { source ->
                    val relativePath = entry.toString().trimStart('/').toPath(normalize = true) // relative path
                    // Example: entry "/../x" normalizes to "../x", whose first segment is "..", so
                    // extraction stops with false.
                    if (relativePath.isAbsolute || relativePath.segments.firstOrNull() == "..") {
                        throw IOException("Zip entry outside target directory: $entry")
                    }
                    val targetFile = targetDirPath.resolve(relativePath)
                    // entries in subfolders need their parent directories
                    targetFile.parent?.let { fileSystem.createDirectories(it) }
                    fileSystem.sink(targetFile).buffer().use { sink ->
                        sink.writeAll(source)
                    }
                }
            }
            true
        } catch (e: Exception) {
            e.message
            false
        }
    }
}
