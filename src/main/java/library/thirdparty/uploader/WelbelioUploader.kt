/*
 * Routes image and file uploads, in callback and suspend forms, to one shared BaseUploader held in
 * the uploader field. Each upload method first calls init when that field is null, then passes
 * every argument through unchanged and returns the uploader's result. init initializes TOSUploader
 * and stores it as the uploader. getUploaderFileKey builds an object key from a caller-supplied
 * key or the file's ETag, adds an optional prefix and appends the file's lowercased extension.
 */
package library.thirdparty.uploader

import android.net.Uri
import library.thirdparty.uploader.models.UploaderFileResult
import library.thirdparty.uploader.models.UploaderImageResult
import library.thirdparty.uploader.tos.TOSUploader
import platform.util.FileUtil

object WelbelioUploader {

    /**
     * Stays null until init runs. The null check in each upload method makes the first upload
     * perform init.
     */
    private var uploader : BaseUploader? = null

    /**
     * Reads as an empty string until init has set an uploader.
     */
    val source: String
        get() {
            return uploader?.source ?: ""
        }

    /**
     * Each call runs TOSUploader.init again, even if the uploader is already set.
     */
    fun init() {
        TOSUploader.init()
        uploader = TOSUploader
    }

    fun uploadImage(
        bucket: String,
        filePaths:List<String>,
        keys:List<String>?,
        prefix:String?,
        compress:Boolean,
        onComplete: () -> Unit,
        onSuccess: (result: UploaderImageResult) -> Unit,
        onFailure: (ex: Throwable) -> Unit
    ): UploaderCanceller {
        if (uploader == null) {
            init()
        }
        // The non-null assertion holds because init, run just above when needed, always assigns
        // TOSUploader.
        return uploader!!.uploadImage(
            bucket,
            filePaths,
            keys,
            prefix,
            compress,
            onComplete,
            onSuccess,
            onFailure
        )
    }

    fun uploadImage(
        bucket: String,
        filePath:String,
        key:String?,
        prefix:String?,
        compress:Boolean,
        onComplete: () -> Unit,
        onSuccess: (result: UploaderImageResult) -> Unit,
        onFailure: (ex: Throwable) -> Unit
    ): UploaderCanceller {
        if (uploader == null) {
            init()
        }
        return uploader!!.uploadImage(
            bucket,
            filePath,
            key,
            prefix,
            compress,
            onComplete,
            onSuccess,
            onFailure
        )
    }

    fun uploadFile(
        bucket: String,
        filePaths:List<String>,
        keys:List<String>?,
        prefix:String?,
        onComplete: () -> Unit,
        onSuccess: (result: UploaderFileResult) -> Unit,
        onFailure: (ex: Throwable) -> Unit
    ): UploaderCanceller {
        if (uploader == null) {
            init()
        }
        return uploader!!.uploadFile(bucket, filePaths, keys, prefix, onComplete, onSuccess, onFailure)
    }

    fun uploadFile(
        bucket: String,
        filePath:String,
        key:String?,
        prefix:String?,
        onComplete: () -> Unit,
        onSuccess: (result: UploaderFileResult) -> Unit,
        onFailure: (ex: Throwable) -> Unit
    ): UploaderCanceller {
        if (uploader == null) {
            init()
        }
        return uploader!!.uploadFile(bucket, filePath, key, prefix, onComplete, onSuccess, onFailure)
    }

    /**
     * When cancellerGetter is given, it is forwarded untouched. What it receives and when depends
     * on the uploader.
     */
    suspend fun uploadImageSync(
        bucket: String,
        filePaths: List<String>,
        keys: List<String>?,
        prefix: String?,
        compress: Boolean,
        cancellerGetter: ((UploaderCanceller?) -> Unit)? = null
    ): UploaderImageResult? {
        if (uploader == null) {
            init()
        }
        return uploader!!.uploadImageSync(bucket, filePaths, keys, prefix, compress, cancellerGetter)
    }

    suspend fun uploadImageSync(
        bucket: String,
        filePath:String,
        key:String?,
        prefix:String?,
        compress:Boolean,
        cancellerGetter: ((UploaderCanceller?) -> Unit)? = null
    ): UploaderImageResult? {
        if (uploader == null) {
            init()
        }
        return uploader!!.uploadImageSync(bucket, filePath, key, prefix, compress, cancellerGetter)
    }

    suspend fun uploadFileSync(
        bucket: String,
        filePaths: List<String>,
        keys: List<String>?,
        prefix: String?,
        cancellerGetter: ((UploaderCanceller?) -> Unit)? = null
    ): UploaderFileResult? {
        if (uploader == null) {
            init()
        }
        return uploader!!.uploadFileSync(bucket, filePaths, keys, prefix, cancellerGetter)
    }

    suspend fun uploadFileSync(
        bucket: String,
        filePath:String,
        key: String?,
        prefix: String?,
        cancellerGetter: ((UploaderCanceller?) -> Unit)? = null
    ): UploaderFileResult? {
        if (uploader == null) {
            init()
        }
        return uploader!!.uploadFileSync(bucket, filePath, key, prefix, cancellerGetter)
    }

    /**
     * Example: keys null, prefix "feed/img", filePath "/sdcard/a/Photo.JPG" and ETag E give
     * "feed/img/E.jpg".
     */
    suspend fun getUploaderFileKey(keys:List<String>?, prefix:String?, index:Int, filePath:String): String {
        var size = keys?.size ?: 0
        // If keys is null or index is past its end, the key falls back to the file's ETag.
        // Otherwise keys[index] is used as given.
        var filekey:String = if(keys == null) FileUtil.fileETag(filePath) else if(index >= size) FileUtil.fileETag(filePath) else keys[index]
        // An empty key from either source returns "" at once, with no prefix or extension added.
        if (filekey.isEmpty()) {
            return ""
        }
        if (!prefix.isNullOrEmpty()) {
            filekey = "$prefix/$filekey"
        }
        var path: String? = filePath
        // For "file:/" strings, the parsed Uri path is used so the extension comes from the path
        // part. A null path yields no extension.
        if (filePath.startsWith("file:/")) {
            path = Uri.parse(filePath).path
        }
        val name = path?.substringAfterLast('/')
        val dotIndex = name?.lowercase()?.lastIndexOf(".") ?: -1
        // dotIndex > 0 skips names that start with a dot, like ".nomedia". The upper bound skips
        // names that end with a dot, like "a.". In both cases the suffix is "".
        val suffix = if(dotIndex > 0 && dotIndex < (name?.length ?: 0)-1) name?.lowercase()?.substring(dotIndex+1) ?: "" else ""
        return "$filekey${if (suffix.isNotEmpty()) ".$suffix" else ""}"
    }

}
