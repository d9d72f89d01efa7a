/*
 * Clears and measures the app's cache storage off the main thread. It covers the external file
 * directory except its themes child, the external cache directory and the internal cache
 * directory, and clearing also empties the web view cache. Clearing reports back on the main
 * dispatcher, while the size callback runs on the IO thread. Both external-file-directory helpers
 * treat an empty path or a missing directory as nothing to do.
 */
package business.home.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okio.FileSystem
import okio.Path
import okio.Path.Companion.toPath
import platform.util.cacheDir
import platform.util.cacheDirSize
import platform.util.clearWebViewCache
import platform.util.deleteFileInDir
import platform.util.externalCacheDir
import platform.util.externalCacheDirSize
import platform.util.externalFileDir
import platform.util.log

object CacheDirUtil {

    /**
     * 需要排除的文件夹名称（主题相关，清理缓存不需要删除）
     */
    private const val THEMES_DIR = "themes"

    /**
     * 清理缓存文件夹
     */
    fun clearDirCache(
        scope: CoroutineScope,
        onSuccess: (Unit) -> Unit
    ) {
        // 耗时操作，在子线程处理
        scope.launch(Dispatchers.IO) {
            // 清理特定路径（带主题的缓存数据，需要排除掉主题的缓存文件夹）
            clearExternalFileDirCache()

            // 清理固定的文件缓存文件夹
            deleteFileInDir(externalCacheDir)
            deleteFileInDir(cacheDir)
            clearWebViewCache()
            // Only the completion callback is switched to Main; the size callback below is invoked
            // directly from the IO dispatcher.
            withContext(Dispatchers.Main) {
                onSuccess(Unit)
            }
        }
    }

    /**
     * 计算缓存文件夹的大小
     */
    fun getDirCacheSize(
        scope: CoroutineScope,
        callback: (String) -> Unit
    ) {
        // 耗时操作，在子线程处理
        scope.launch(Dispatchers.IO, start = CoroutineStart.DEFAULT) {
            // 计算文件缓存大小
            val externalFileCacheSize = externalFileDirCacheSize()

            // 获取缓存大小
            val externalCache = externalCacheDirSize
            val cache = cacheDirSize
            // If the external-file size walk hits an exception, it contributes a partial sum
            // instead of aborting this total.
            val totalCacheSize = externalFileCacheSize + externalCache + cache

            val resultStr = getCacheSizeStr(totalCacheSize)
            log("getDirCacheSize : cacheSize info = $resultStr")

            callback(resultStr)
        }
    }

    /**
     * 根据缓存文件夹大小计算大小格式字符串
     */
    private fun getCacheSizeStr(cacheSize: Long): String {
        val resultStr = when {
            // Thresholds are 1024, 1048576 and 1073741824 bytes, so 1023 prints as "1023 B" and
            // 1024 as "1.0 KB".
            cacheSize < (1 shl 10) -> cacheSize.toString() + " B"
            cacheSize < (1 shl 20) -> {
                val size: Double = cacheSize / 1024.0
                // One decimal is truncated, not rounded: 1536 bytes gives 1.5 and "1.5 KB", while
                // 2047 bytes gives 1.999 and "1.9 KB".
                size.toLong().toString() + "." + ((size - size.toLong()) * 10).toLong() + " KB"
            }
            cacheSize < (1 shl 30) -> {
                val size: Double = cacheSize / (1024.0 * 1024)
                size.toLong().toString() + "." + ((size - size.toLong()) * 10).toLong() + " MB"
            }
            else -> {
                val size: Double = cacheSize / (1024.0 * 1024 * 1024)
                size.toLong().toString() + "." + ((size - size.toLong()) * 10).toLong() + " GB"
            }
        }
        log("getDirCacheSize : cacheSize = $cacheSize, result = $resultStr")
        return resultStr
    }

    // region 清理缓存

    private fun clearExternalFileDirCache() {
        // An empty path returns early without touching the file system.
        if (externalFileDir.isEmpty()) return
        val engineFileSystem = FileSystem.SYSTEM
        val externalFileDir = externalFileDir
        val engineDir = externalFileDir.toPath()
        if (!engineFileSystem.exists(engineDir)) return
        try {
            val children = engineFileSystem.list(engineDir)
            children.forEach {
                // Only direct children named themes are kept; every other child path goes to
                // deleteFileInDir, including a themes folder nested deeper.
                if (it.name != THEMES_DIR) {
                    val itPath = it.toString()
                    deleteFileInDir(itPath)
                }
            }
        } catch (e: Exception) {
            // An exception from list or from a deletion call ends the loop, so earlier children
            // stay deleted and later ones are left alone.
            e.printStackTrace()
        }
    }

    // endregion 清理缓存

    // region 计算缓存

    private fun externalFileDirCacheSize(): Long {
        if (externalFileDir.isEmpty()) return 0
        val engineFileSystem = FileSystem.SYSTEM
        val externalFileDir = externalFileDir
        val engineDir = externalFileDir.toPath()
        if (!engineFileSystem.exists(engineDir)) return 0
        var size = 0L
        try {
            val children = engineFileSystem.list(engineDir)
            children.forEach {
                if (it.name != THEMES_DIR) {
                    // Each non-themes child is sized recursively; an exception stops the loop, and
                    // the sum reached so far is returned.
                    size += engineFileSystem.pathSize(it)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return size
    }

    private fun FileSystem.pathSize(path: Path): Long {
        // A path without metadata, such as one that no longer exists, counts as zero bytes.
        val metadata = metadataOrNull(path) ?: return 0
        if (!metadata.isDirectory) {
            // Files whose size is unknown also count as zero.
            return metadata.size ?: 0
        }
        var size = 0L
        // Directories are summed depth-first; a failing list call here propagates up to the catch
        // in externalFileDirCacheSize.
        val children = list(path)
        children.forEach { child ->
            size += pathSize(child)
        }
        return size
    }

    // endregion 计算缓存
}
