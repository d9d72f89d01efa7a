/*
 * Downloads an upgrade package through the system DownloadManager and suspends until it ends.
 * download runs on the IO dispatcher and first rejects an empty URL, an empty download directory
 * or less than 100 MiB free. It then clears any old target file and its .tmp sibling, enqueues the
 * request and polls the status every 300 ms. It returns targetPath only on reported success with a
 * non-empty file there; failure, a vanished row or cancellation give null.
 */
package platform.util

import android.app.DownloadManager
import android.net.Uri
import android.os.StatFs
import com.welbelio.and.MainApp
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/**
 * 基于 DownloadManager 的升级安装包下载实现。
 *
 * KMP 的 [platform.util.downloadUpgradeApk] 在 Android 端委托到这里。
 */
internal object UpgradeDownloadManager {

    suspend fun download(url: String, targetPath: String): String? = withContext(Dispatchers.IO) {
        if (url.isEmpty()) return@withContext null
        val context = MainApp.context.applicationContext
        val targetFile = File(targetPath)
        val targetFileName = targetFile.name

        // 下载目录空间不足直接返回 null。

        val targetDir = getExternalFileDir()
        if (targetDir.isEmpty()) return@withContext null

        if (!hasEnoughFreeSpace(targetDir)) {
            log("UpgradeDownload", "insufficient free space for $targetPath")
            return@withContext null
        }


        targetFile.parentFile?.mkdirs()
        targetFile.delete()
        File("${targetPath}.tmp").delete()

        val downloadManager = context.getSystemService(DownloadManager::class.java)!!
        val request = DownloadManager.Request(Uri.parse(url)).apply {
            setTitle("应用更新")
            setDescription("正在下载新版本")
            setNotificationVisibility(
                DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED,
            )
            // The system writes the file into the app's external files directory under
            // targetPath's file name, so targetPath must lie in that directory for the success
            // check to find it.
            setDestinationInExternalFilesDir(context, null, targetFileName)
            setAllowedOverMetered(true)
            setAllowedOverRoaming(true)
        }
        val downloadId = downloadManager.enqueue(request)

        try {
            // 每 300ms 轮询一次下载状态
            while (isActive) {
                // Waiting before each query puts the first status check 300 ms after enqueue;
                // delay also throws on cancellation, which reaches the finally block.
                delay(300)
                val cursor = downloadManager.query(
                    DownloadManager.Query().setFilterById(downloadId),
                ) ?: continue
                cursor.use {
                    if (it.moveToFirst()) {
                        val statusColumn = it.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)
                        // Pending, running and paused statuses match no branch, so the loop polls
                        // again.
                        when (it.getInt(statusColumn)) {
                            DownloadManager.STATUS_SUCCESSFUL -> {
                                val file = File(targetPath)
                                return@withContext if (file.exists() && file.length() > 0) targetPath else null
                            }
                            DownloadManager.STATUS_FAILED -> {
                                log(
                                    "UpgradeDownload",
                                    "download failed, reason=${it.getInt(it.getColumnIndexOrThrow(DownloadManager.COLUMN_REASON))}",
                                )
                                return@withContext null
                            }
                        }
                    } else {
                        // The row is gone, so the system download was removed or cancelled.
                        log("UpgradeDownload", "download removed, id=$downloadId")
                        return@withContext null
                    }
                }
            }
            null
        } finally {
            // Only a cancelled wait removes the system download; after success or failure the
            // entry stays queued in DownloadManager.
            if (!isActive) {
                downloadManager.remove(downloadId)
            }
        }
    }

    /**
     * 使用 `StatFs.getAvailableBytes()` 检查可用空间，至少需要 100MB。
     *
     * - `StatFs` 查询失败时视为通过
     */
    internal fun hasEnoughFreeSpace(path: String): Boolean {
        return try {
            val stat = StatFs(path)
            // The threshold is 104,857,600 bytes, so 80 MiB available returns false.
            stat.availableBytes >= 100L * 1024L * 1024L
        } catch (_: Exception) {
            // Any StatFs failure, such as an unreadable path, lets the download go ahead.
            true
        }
    }
}
