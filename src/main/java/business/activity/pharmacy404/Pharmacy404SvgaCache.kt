/*
 * Caches up to four SVGA animation files, whose URLs come from a state reply, on local storage so
 * playback can use a local path instead of the network. applyFromState must run first to fill the
 * URLs. preloadAll then downloads them one by one on the IO dispatcher through ensureCached, and
 * resolvePlayUrl later returns a cached file in place of its URL. A mutex guards the inflight and
 * completed sets so that concurrent callers download any one URL only once.
 */
package business.activity.pharmacy404

import business.common.FileDownload
import io.ktor.util.Hash
import io.ktor.util.encodeBase64
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import library.util.Files
import platform.util.externalFileDir
import platform.util.log

object Pharmacy404SvgaCache {

    /**
     * Written by applyFromState and read from other threads; an empty value means no URL has been
     * supplied yet.
     */
    @Volatile
    var seekSvga: String = ""
        private set

    @Volatile
    var composeRefineSvga: String = ""
        private set

    @Volatile
    var poolNormalSvga: String = ""
        private set

    @Volatile
    var poolMutantSvga: String = ""
        private set

    private val mutex = Mutex()
    /**
     * Both sets are read and changed only while holding mutex: inflight holds URLs a caller has
     * claimed for download, and completed holds URLs known to be on disk.
     */
    private val inflight = mutableSetOf<String>()
    private val completed = mutableSetOf<String>()

    fun applyFromState(reply: Pharmacy404StateReply) {
        seekSvga = reply.animSeekSvga
        composeRefineSvga = reply.animComposeRefineSvga
        poolNormalSvga = reply.animPoolNormalSvga
        poolMutantSvga = reply.animPoolMutantSvga
        log("Pharmacy404SvgaCache", "applyFromState seek=$seekSvga refine=$composeRefineSvga poolNormal=$poolNormalSvga poolMutant=$poolMutantSvga")
    }

    fun preloadUrls(): List<String> {
        // Blank entries are dropped, so before applyFromState this returns an empty list.
        return listOf(seekSvga, composeRefineSvga, poolNormalSvga, poolMutantSvga)
            .filter { it.isNotBlank() }
    }

    fun localPath(url: String): String {
        // The file name is a hash value of the base64 form of the URL, so the same URL always maps
        // to the same path.
        return "$externalFileDir/${Hash.combine(url.encodeBase64())}.svga"
    }

    fun isCached(url: String): Boolean {
        if (url.isBlank()) return false
        return try {
            val file = Files(localPath(url))
            // A zero-length file counts as not cached, and any exception while checking also reads
            // as not cached.
            file.exists() && file.size() > 0
        } catch (_: Exception) {
            false
        }
    }

    /**
     * 解析实际播放地址：优先本地文件（需加 file:// 前缀），未缓存时回退远程 URL。
     */
    fun resolvePlayUrl(url: String): String {
        if (url.isBlank()) return url
        if (!isCached(url)) {
            log("Pharmacy404SvgaCache", "resolvePlayUrl use remote (not cached) url=$url")
            return url
        }
        val path = localPath(url)
        val play = if (path.startsWith("file:")) path else "file://$path"
        log("Pharmacy404SvgaCache", "resolvePlayUrl use local play=$play")
        return play
    }

    /**
     * 确保单个 URL 缓存到本地。已缓存返回 true；下载成功返回 true。
     */
    suspend fun ensureCached(url: String): Boolean {
        if (url.isBlank()) return false
        var owner = false
        while (!owner) {
            mutex.withLock {
                // The completed set skips file I/O on repeat calls, while isCached also finds
                // files saved in an earlier run.
                if (url in completed || isCached(url)) {
                    completed.add(url)
                    return true
                }
                // Only the first caller to reach this point claims the URL; later callers keep
                // looping until it is cached or the claim is released.
                if (url !in inflight) {
                    inflight.add(url)
                    owner = true
                }
            }
            // Another caller is downloading this URL; wait and check again.
            if (!owner) delay(150)
        }
        try {
            if (isCached(url)) {
                mutex.withLock { completed.add(url) }
                return true
            }
            val targetPath = localPath(url)
            // Writing to a .tmp path and renaming means the target path only appears after the
            // temporary file is known to be non-empty.
            val tempPath = "$targetPath.tmp"
            val downloaded = FileDownload.download(url, tempPath)
            // A null or blank result from the downloader is treated as failure; any other value is
            // not used.
            if (downloaded.isNullOrBlank()) {
                log("Pharmacy404SvgaCache", "download failed: $url")
                return false
            }
            val temp = Files(tempPath)
            if (!temp.exists() || temp.size() == 0L) {
                log("Pharmacy404SvgaCache", "empty temp file: $url")
                return false
            }
            temp.renameTo(Files(targetPath))
            mutex.withLock { completed.add(url) }
            log("Pharmacy404SvgaCache", "cached: $url -> $targetPath")
            return true
        } catch (e: Exception) {
            log("Pharmacy404SvgaCache", "ensureCached error: ${e.message}")
            return false
        } finally {
            // The claim is released on every exit path, so waiting callers either find the file or
            // claim the URL and retry the download.
            mutex.withLock { inflight.remove(url) }
        }
    }

    /**
     * Downloads run in sequence with a 200 ms pause after each item, or 1000 ms after an
     * exception.
     */
    fun preloadAll(scope: CoroutineScope, urls: List<String> = preloadUrls()) {
        val list = urls.filter { it.isNotBlank() }
        log("Pharmacy404SvgaCache", "preloadAll count=${list.size} urls=$list")
        if (list.isEmpty()) return
        scope.launch(Dispatchers.IO) {
            for (url in list) {
                try {
                    val ok = ensureCached(url)
                    log("Pharmacy404SvgaCache", "preload item ok=$ok url=$url")
                    delay(200)
                } catch (e: Exception) {
                    log("Pharmacy404SvgaCache", "preload error: ${e.message}")
                    delay(1000)
                }
            }
        }
    }
}
