/*
 * Downloads the page's voice file into the external cache under a per-account name and returns the
 * saved path.
 */
package business.find

import business.account.model.singleton.AccountManager
import business.common.FileDownload
import platform.platform
import platform.util.currentTimeMillis
import platform.util.externalCacheDir

suspend fun downloadVoiceFile(page: VoiceCompletePage): String {
    val fileUrl = page.voice.voice_url
    //下载文件
    val downloadPath =
        StringBuilder(externalCacheDir).append("/")
            .append(AccountManager.accountId)
            .append(if (platform.os == "iOS") "_" else "/").append(currentTimeMillis())
            .append(".mp3").toString()
    // A null download result becomes an empty string; e.g. cache "/c", account 7, time 900 gives
    // "/c/7/900.mp3", or "/c/7_900.mp3" on iOS.
    return FileDownload.download(fileUrl, downloadPath).orEmpty()
}
