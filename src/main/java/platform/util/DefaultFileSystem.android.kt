/*
 * Resolves the app's storage directories to absolute path strings and measures their sizes through
 * the shared folder-size helper. It also deletes a given path and clears the WebView cache. The
 * properties at the end call the same functions on every read, so they are never cached. When the
 * platform returns no external directory, the path becomes an empty string.
 */
package platform.util

import android.os.Environment
import android.webkit.WebView
import com.welbelio.and.MainApp
import com.welbelio.and.library.util.deleteFileOrDirectory
import com.welbelio.and.library.util.getFolderSize
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

fun getExternalStorageDir(): String {
    return Environment.getExternalStorageDirectory().absolutePath
}

fun getExternalFileDir(): String {
    // getExternalFilesDir(null) asks for the root of the app-specific external files directory,
    // and it returns null when that storage is unavailable.
    return MainApp.context.getExternalFilesDir(null)?.absolutePath ?: ""
}

fun getExternalFileDirSize(): Long {
    return getFolderSize(File(getExternalFileDir()))
}

fun getExternalCacheDir(): String {
    return MainApp.context.externalCacheDir?.absolutePath ?: ""
}

fun getExternalCacheDirSize(): Long {
    return getFolderSize(File(getExternalCacheDir()))
}

fun getCacheDir(): String {
    return MainApp.context.cacheDir.absolutePath
}

fun getCacheDirSize(): Long {
    return getFolderSize(File(getCacheDir()))
}

fun deleteFileInDir(path: String?) {
    // A null path does nothing, and any other path goes to the shared delete helper.
    path?.let { deleteFileOrDirectory(it) }
}

/**
 * WebView must be built and used on the main thread, so the whole body runs on Dispatchers.Main. A
 * throwaway view is enough because clearCache(true) also removes disk files, and the view is
 * destroyed right after. Failures are only printed, never rethrown.
 */
suspend fun clearWebViewCache(): Unit = withContext(Dispatchers.Main) {
    try {
        val webView = WebView(MainApp.context.applicationContext)
        webView.clearCache(true)
        webView.destroy()
    } catch(e: Exception) {
        e.printStackTrace()
    }
}

/*
 * The same paths as properties, as the common code reads them; the JVM names keep them apart from
 * the functions above.
 */
@get:JvmName("externalFileDirValue")
val externalFileDir: String get() = getExternalFileDir()

@get:JvmName("externalCacheDirValue")
val externalCacheDir: String get() = getExternalCacheDir()

@get:JvmName("externalCacheDirSizeValue")
val externalCacheDirSize: Long get() = getExternalCacheDirSize()

@get:JvmName("cacheDirValue")
val cacheDir: String get() = getCacheDir()

@get:JvmName("cacheDirSizeValue")
val cacheDirSize: Long get() = getCacheDirSize()
