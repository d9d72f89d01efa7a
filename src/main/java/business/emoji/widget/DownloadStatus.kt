/*
 * Lists the integer status codes that DownloadButton switches on.
 */
package business.emoji.widget

object DownloadStatus {
    const val DISABLEDOWNLOAD = 1
    const val ENABLEDOWNLOAD = 2
    const val DOWNLOADING = 3
    const val DOWNLOADED = 4
    const val DOWNLOADFAILED = 5
}
