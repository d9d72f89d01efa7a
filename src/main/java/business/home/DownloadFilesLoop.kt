package business.home

import business.common.Constant
import business.common.FileDownload

import io.ktor.util.Hash
import io.ktor.util.encodeBase64

import kotlinx.coroutines.delay

import library.util.Files

import platform.util.getExternalFileDir
import platform.util.log

/**
 * Walks [Constant.downlaodList] once, in order, and downloads every URL
 * that has no non-empty cached copy on disk yet. The cached file lives
 * under `getExternalFileDir()` and is named by the hash of the URL's
 * Base64 form, keeping a `.gif` suffix for gif URLs. Each download goes
 * to `<cache>.tmp` first and is renamed to the final path afterwards.
 *
 * A failing item is logged and followed by a longer [FAIL_PAUSE_MS]
 * pause before the next URL.
 */
suspend fun downloadFilesLoop() {
    // Waits 300 ms before the first URL.
    delay(EARLY_START_MS)
    for (url in Constant.downlaodList) {
        try {
            // cache file name: hash of base64(url), plus ".gif" for gif urls
            val digest: String = Hash.combine(url.encodeBase64()).toString()
            val dir: String = getExternalFileDir()
            // endsWith is case-sensitive, so ".GIF" URLs get no suffix.
            val suffix = if (url.endsWith(".gif")) ".gif" else ""
            val target = "$dir/$digest$suffix"

            val cached = Files(target)
            // A zero-length file counts as missing and is downloaded again.
            if (!cached.exists() || cached.size() == 0L) {
                // The cache path appears only through the rename after download returns, so an
                // interrupted download leaves just the .tmp file.
                val tempPath = "$target.tmp"
                val tempFile = Files(tempPath)
                // download to the temp file, then move it to the cache path
                if (FileDownload.download(url, tempPath) != null) tempFile.renameTo(cached)
            }

            // per-item pause before moving to the next url
            delay(ITEM_PAUSE_MS)
        } catch (cause: Exception) {
            // One failing URL does not stop the loop; its 1 s item pause is replaced by the 5 s
            // failure pause.
            cause.stackTraceToString().log()
            delay(FAIL_PAUSE_MS)
        }
    }
}

// initial delay before the first download.
private const val EARLY_START_MS: Long = 300L

// pause after each handled url.
private const val ITEM_PAUSE_MS: Long = 1_000L

// pause after a failed url.
private const val FAIL_PAUSE_MS: Long = 5_000L
