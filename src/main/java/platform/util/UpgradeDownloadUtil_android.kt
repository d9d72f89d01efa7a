package platform.util

/**
 * Android 平台版本使用系统 DownloadManager 下载安装包。
 *
 * 下载失败返回 null。
 */
suspend fun downloadUpgradeApk(url: String, targetPath: String): String? =
    UpgradeDownloadManager.download(url, targetPath)

/**
 * 100 × 1024 × 1024 = 104,857,600 bytes, the same 100 MB threshold.
 */
private const val MIN_FREE_BYTES: Long = 100L * 1024L * 1024L
