/*
 * Fetches a JSON game manifest, makes sure its eager startup packages are on local storage and
 * verified, and returns a PreparedGame that points the game at those files. prepare runs the flow
 * in order: it downloads and hashes the manifest bytes, parses them, creates the cache directory,
 * and then fetches the eager packages in parallel. downloadFile streams each package into a
 * ".part" file while hashing it, and moves it into place only after its size and SHA-256 match;
 * isValid applies the same check to files already cached. The parallel downloads share only the
 * received map, which prepare sums to report progress. On failure other than cancellation, prepare
 * may call itself again with the manifest's failsafe locale.
 */
package com.welbelio.godot.sdk

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * SDK 内置的清单 + 分包预下载实现。
 *
 * 同步下载并本地校验 `startup` 和 `startup-common`；其他分包以 `--welbelio-deferred-pack` 参数传给游戏。
 */
object WelbelioGameDownloader {

    /** Native manifest 返回 404 时抛出。 */
    class ManifestNotFound : IOException("Native manifest 不存在")

    suspend fun prepare(
        context: Context,
        manifestUrl: String,
        onProgress: (Float, String) -> Unit,
        onLoadingAnimationAvailable: (String) -> Unit = {},
    ): PreparedGame {
        // Any other scheme fails with IllegalArgumentException before any network call.
        require(
            manifestUrl.startsWith("http://") ||
                manifestUrl.startsWith("https://")
        ) { "manifestUrl 必须使用 HTTP 或 HTTPS" }

        onProgress(0.01f, "正在准备…")
        val bytes = withContext(Dispatchers.IO) { downloadBytes(manifestUrl) }
        val text = bytes.toString(Charsets.UTF_8)
        // The hash is taken over the raw bytes, not the decoded text, so it matches exactly what
        // the server sent.
        val fullManifestSha256 = sha256(bytes)

        return try {
            val manifest = WelbelioGameManifest.parse(
                manifestUrl = manifestUrl,
                rawJson = text,
                manifestSha256 = fullManifestSha256,
            )
            // This callback fires before the cache directory is made or any package is fetched, so
            // the caller can show the animation during the downloads.
            manifest.loadingAnimationUrl?.let(onLoadingAnimationAvailable)

            // Each manifest.cacheKey gets its own directory under the app's private files, so
            // packages from different cache keys never share paths.
            val cacheRoot = File(context.filesDir, "welbelio-games/${manifest.cacheKey}")
            withContext(Dispatchers.IO) {
                if (!cacheRoot.exists() && !cacheRoot.mkdirs()) {
                    throw IllegalStateException("无法创建游戏缓存目录：${cacheRoot.absolutePath}")
                }
            }

            // Either package may be absent; startup-common comes first, and the LinkedHashMap
            // below keeps that order.
            val eagerPackages = listOfNotNull(manifest.startupCommon, manifest.startup)
            var totalStartupBytes = 0L
            for (remote in eagerPackages) totalStartupBytes += remote.size
            // The floor of 1 avoids dividing by zero when there are no eager packages or their
            // sizes sum to 0.
            val startupBytes = totalStartupBytes.coerceAtLeast(1L)
            val received = ConcurrentHashMap<String, Long>()
            suspend fun reportStartupProgress(
                remote: RemotePck,
                packageBytes: Long,
                message: String,
            ) {
                // Keyed by packageId, so each report replaces that package's earlier count instead
                // of adding to it, and it is clamped to the declared size. With packages of 100
                // and 300 bytes, where the first is done and the second is at 150, progress is
                // 250/400 = 0.625.
                received[remote.packageId] = packageBytes.coerceIn(0L, remote.size)
                val downloaded = received.values.sum()
                // The progress callback always runs on the main dispatcher, even though reports
                // come from IO workers.
                withContext(Dispatchers.Main.immediate) {
                    onProgress((downloaded.toFloat() / startupBytes).coerceIn(0f, 1f), message)
                }
            }

            val localFiles = coroutineScope {
                eagerPackages.map { remote ->
                    async(Dispatchers.IO) {
                        // Sanitising the id keeps it from adding path separators, and the id
                        // prefix keeps same-named files from different packages apart.
                        val target = File(cacheRoot, "${safeId(remote.packageId)}-${remote.fileName}")
                        // A cached file is reused only if its length and SHA-256 both match the
                        // manifest; otherwise it is downloaded again.
                        if (isValid(target, remote)) {
                            reportStartupProgress(remote, remote.size, "正在准备资源…")
                        } else {
                            downloadFile(remote, target) { bytes ->
                                reportStartupProgress(remote, bytes, "正在下载资源…")
                            }
                            reportStartupProgress(remote, remote.size, "正在准备资源…")
                        }
                        remote.packageId to target
                    }
                }.awaitAll().toMap(LinkedHashMap())
            }

            // A manifest without a startup package makes requireNotNull throw here, and the catch
            // block below handles it like any other failure.
            val startup = requireNotNull(localFiles.remove("startup"))
            val deferredArguments = manifest.deferredPackages.map { remote ->
                deferredPackArgument(remote)
            }
            val startupCommon = localFiles["startup-common"]?.let { file ->
                // Percent-encode the local path for the command-line argument.
                listOf("--welbelio-startup-common=${Uri.encode(file.absolutePath)}")
            } ?: emptyList()
            // A fresh random session id is made on every call. The argument order is manifest
            // arguments, then startup-common, then one argument per deferred package.
            PreparedGame(
                sessionId = UUID.randomUUID().toString(),
                mainPack = startup,
                mountedPacks = emptyList(),
                userArguments = manifest.userArguments + startupCommon + deferredArguments,
            )
        } catch (error: Exception) {
            // Cancellation is rethrown as it is, so a cancelled coroutine never starts a locale
            // fallback.
            if (error is CancellationException) throw error
            // The raw manifest text is read again here without the parsed manifest, because
            // parsing may be the step that failed.
            val root = JSONObject(text)
            // Only the first component of the select result is used, as the locale currently
            // requested.
            val (currentLocale) = WelbelioLocalePackages.select(root, manifestUrl)
            val failsafe = root.optString("failsafe_locale")
            // The fallback runs only when both locales are known and differ; for example, a
            // current locale "de" with a failsafe of "en" reruns prepare on the URL rewritten for
            // "en".
            if (
                currentLocale.isNotEmpty() &&
                failsafe.isNotEmpty() &&
                currentLocale != failsafe
            ) {
                return prepare(
                    context = context,
                    manifestUrl = WelbelioLocalePackages.withLocale(manifestUrl, failsafe),
                    onProgress = onProgress,
                    onLoadingAnimationAvailable = onLoadingAnimationAvailable,
                )
            }
            throw error
        }
    }

    /**
     * The id and URL are percent-encoded because '=' separates the fields, for example
     * "--welbelio-deferred-pack=id=url=1024=<hex>".
     */
    private fun deferredPackArgument(remote: RemotePck): String =
        "--welbelio-deferred-pack=" +
            "${Uri.encode(remote.packageId)}=" +
            "${Uri.encode(remote.url)}=" +
            "${remote.size}=${remote.sha256}"

    private suspend fun downloadFile(
        remote: RemotePck,
        target: File,
        onBytesReceived: suspend (Long) -> Unit,
    ) {
        withContext(Dispatchers.IO) {
            // The download goes to a ".part" sibling, and any leftover from an earlier attempt is
            // deleted first so the write starts from an empty file.
            val temporary = File(target.parentFile, "${target.name}.part")
            temporary.delete()
            val connection = open(remote.url)
            val digest = MessageDigest.getInstance("SHA-256")
            var downloaded = 0L
            try {
                connection.inputStream.use { input ->
                    temporary.outputStream().use { output ->
                        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                        var lastReported = 0L
                        while (true) {
                            val count = input.read(buffer)
                            if (count < 0) break
                            output.write(buffer, 0, count)
                            digest.update(buffer, 0, count)
                            downloaded += count
                            // Progress is reported at most once per 256 KiB, so the final partial
                            // chunk is not reported here; prepare reports the full size after this
                            // returns.
                            if (downloaded - lastReported >= 256L * 1024L) {
                                lastReported = downloaded
                                onBytesReceived(downloaded)
                            }
                        }
                    }
                }
                require(downloaded == remote.size) {
                    "${remote.packageId} 大小不匹配：$downloaded/${remote.size}"
                }
                require(digest.digest().toHex() == remote.sha256) {
                    "${remote.packageId} SHA-256 校验失败"
                }
                // The old target is deleted first so that renameTo does not meet an existing file.
                target.delete()
                require(temporary.renameTo(target)) { "无法提交游戏缓存：${target.name}" }
            } finally {
                connection.disconnect()
                // If the rename did not produce the target, the partial file is removed so no
                // unverified data is left behind.
                if (!target.exists()) temporary.delete()
            }
        }
    }

    /**
     * The whole body is read into memory. Manifest mode makes a 404 surface as ManifestNotFound
     * instead of a generic HTTP error.
     */
    internal fun downloadBytes(url: String): ByteArray {
        val connection = open(url, nativeManifest = true)
        return try {
            connection.inputStream.use { it.readBytes() }
        } finally {
            connection.disconnect()
        }
    }

    /**
     * Connects and checks the status before returning, so callers get a live successful response
     * and must disconnect it themselves; if anything fails here, the connection is closed before
     * the error propagates.
     */
    private fun open(url: String, nativeManifest: Boolean = false): HttpURLConnection {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.connectTimeout = 15_000
        connection.readTimeout = 120_000
        connection.instanceFollowRedirects = true
        connection.useCaches = false
        connection.requestMethod = "GET"
        return try {
            connection.connect()
            val code = connection.responseCode
            if (nativeManifest && code == HttpURLConnection.HTTP_NOT_FOUND) throw ManifestNotFound()
            // Package downloads open without manifest mode, so a 404 on a package ends up here as
            // IllegalArgumentException.
            if (code !in 200..299) throw IllegalArgumentException("HTTP $code：$url")
            connection
        } catch (error: Throwable) {
            connection.disconnect()
            throw error
        }
    }

    private fun isValid(file: File, remote: RemotePck): Boolean {
        // The cheap length check runs first, so files of the wrong size are never hashed.
        if (!file.isFile || file.length() != remote.size) return false
        return file.inputStream().use { input ->
            val digest = MessageDigest.getInstance("SHA-256")
            val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
            while (true) {
                val count = input.read(buffer)
                if (count < 0) break
                digest.update(buffer, 0, count)
            }
            // Hex output is lowercase, so manifest hashes must be lowercase hex to compare equal.
            digest.digest().toHex() == remote.sha256
        }
    }

    private fun sha256(bytes: ByteArray): String =
        MessageDigest.getInstance("SHA-256").digest(bytes).toHex()

    /**
     * Each byte becomes two lowercase hex digits; for example, byte -1 formats as "ff".
     */
    private fun ByteArray.toHex(): String = joinToString("") { "%02x".format(it) }

    /**
     * Every character outside letters, digits, dot, underscore and hyphen becomes a hyphen; for
     * example, "a/b c" becomes "a-b-c".
     */
    private fun safeId(value: String): String = Regex("[^A-Za-z0-9._-]").replace(value, "-")
}
