/*
 * Saves remote files to local storage through one shared HTTP client that has timeouts set.
 * downloads walks a list of urls and calls download up to three times for each one. It stops at
 * the first url whose three tries all fail, and returns that outcome with the paths saved so far.
 * download picks a file path and truncates the file. It then streams the response body into the
 * file in buffer-sized chunks, and returns the path, or null on error.
 */
package business.common

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.skipSavingBody
import io.ktor.client.request.prepareRequest
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpMethod
import io.ktor.util.Hash
import io.ktor.util.encodeBase64
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.readAvailable

import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

import okio.FileHandle
import okio.Path.Companion.toPath

import platform.util.DefaultFileSystem
import platform.util.externalFileDir
import platform.util.log
import platform.util.platformConfigure

object FileDownload {
    //下载5分钟超时，超时自动中止
    val client = HttpClient {
        install(HttpTimeout) {
            requestTimeoutMillis = 300 * 1000L //5分钟
            connectTimeoutMillis = 300 * 1000L //5分钟
            // The request timeout still bounds the whole exchange, body included, so there is no
            // separate limit on the gap between packets.
            socketTimeoutMillis = Long.MAX_VALUE
        }
        platformConfigure()
    }

    //单次下载不超过 64kb ，对正在下载的url进行磁盘io操作
    private const val DOWNLOAD_BUFFER_SIZE = 1024 * 64

    /**
     * Builds the file name from a hash of the Base64 form of the url. The extension is taken from
     * the url's ending, ignoring case: "A.JPEG" gives ".jpg", and an unmatched ending such as
     * ".svg" falls back to ".jpeg".
     */
    private fun createNewLocalPath(url: String): String {
        val encrypt = Hash.combine(url.encodeBase64())
        val ext = when {
            url.lowercase().endsWith(".png") -> ".png"
            url.lowercase().endsWith(".jpg") -> ".jpg"
            url.lowercase().endsWith(".jpeg") -> ".jpg"
            url.lowercase().endsWith(".webp") -> ".webp"
            url.lowercase().endsWith(".gif") -> ".gif"
            url.lowercase().endsWith(".mp4") -> ".mp4"
            else -> ".jpeg"
        }
        val base = externalFileDir
        return "$base/$encrypt$ext"
    }

    /**
     * Blank urls are skipped and get no map entry. On failure the map keeps only the urls finished
     * before the failing one.
     */
    suspend fun downloads(
        urls: List<String>,
        onProgress: ((Float) -> Unit)? = null
    ): Pair<Boolean, Map<String, String>> {
        //结果本地保存路径
        val resultMap = HashMap<String, String>()
        var downloadsSuccess = true
        // Progress uses the list index, so blank urls that were skipped still count toward the
        // fraction.
        for ((index, url) in urls.withIndex()) {
            //失败时重试2次
            if (url.isNotBlank()) {
                for (i in 0..2) {
                    if (i > 0) {
                        log(
                            tag = "FileDownload",
                            message = "download [${url}] :retry[count=$i]"
                        )
                    }
                    // A null result is folded into an empty string, so it counts as a failed
                    // attempt.
                    val localPath = download(url) ?: ""
                    if (localPath.isNotEmpty()) {
                        resultMap[url] = localPath
                        // Progress is the count of finished urls over the list size; with 4
                        // urls it reports 0.25, 0.5, 0.75 and 1.
                        onProgress?.invoke((index + 1) * 1f / urls.size)
                        log(
                            tag = "FileDownload",
                            message = "download[${url}] success."
                        )
                        break
                    } else if (i >= 2) { //失败次数到达
                        downloadsSuccess = false
                        break
                    }
                }
                // Once a url has used all three tries, the remaining urls are not attempted.
                if (!downloadsSuccess) break
            }
        }
        log(
            tag = "FileDownload",
            message = if (downloadsSuccess) "downloads all success." else "downloads failure."
        )
        return Pair(downloadsSuccess, resultMap)
    }

    /**
     * 文件下载
     */
    suspend fun download(url: String, targetPath: String? = null): String? {
        // Only an empty url is rejected here; a blank one goes on to the request.
        if (url.isEmpty()) return null
        val fileHandle: FileHandle
        val local: String
        try {
            local = if (targetPath.isNullOrEmpty()) createNewLocalPath(url) else targetPath
            fileHandle = DefaultFileSystem.get().openReadWrite(local.toPath())
        } catch (e: IOException) {
            log("FileDownload::cannot open targetPath : $targetPath, ${e.message}")
            return null
        }
        try {
            // Truncating first means a shorter response cannot leave old bytes at the end of a
            // reused file.
            fileHandle.resize(0L)
            client.prepareRequest {
                url(url)
                // Keeps Ktor from holding the whole body in memory, so it is read from the channel
                // as it arrives.
                skipSavingBody()
                method = HttpMethod.Get
            }.execute { response: HttpResponse ->
                val channel = response.body<ByteReadChannel>()
                val byteArray = ByteArray(DOWNLOAD_BUFFER_SIZE)
                var lastNum = 0L
                // An empty body writes nothing, yet the method still returns the path of the now
                // empty file.
                if (channel.isClosedForRead) {
                    return@execute
                }
                var readNum: Int
                while ((channel.readAvailable(byteArray, 0, byteArray.size)).also { readNum = it } > 0) {
                    // Each chunk is written at the running byte total. Chunks of 65536 and 1000
                    // bytes land at offsets 0 and 65536, giving a file of 66536 bytes.
                    val offset = lastNum
                    fileHandle.write(offset, byteArray, 0, readNum)
                    lastNum += readNum
                    if (channel.isClosedForRead) {
                        return@execute
                    }
                }
            }
            //强行冲刷
            fileHandle.flush()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log("FileDownload::cannot download targetPath : $targetPath, ${e.message}")
            return null
        } finally {
            //关闭文件流
            try {
                // Runs on every exit, including the error returns. A failure to close is ignored,
                // so it cannot replace the result.
                fileHandle.close()
            } catch (e: Exception) {
            }
        }
        return local
    }

}
