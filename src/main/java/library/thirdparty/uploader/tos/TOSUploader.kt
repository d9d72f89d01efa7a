/*
 * Uploads local images and files to storage buckets through the TOS client, one all-or-nothing
 * batch per call. Every public entry point funnels into uploadSyncInner, which can compress the
 * inputs, resolves a key per file, reuses objects the bucket already holds, uploads the rest in
 * order and builds one output per input from a bucket-chosen base URL. Suspend variants run the
 * batch in the caller's coroutine and turn any failure into null. Callback variants launch it on
 * Dispatchers.IO and report back on Dispatchers.Main. A TOSUploaderCanceller links the caller to a
 * running batch and is checked between files.
 */
package library.thirdparty.uploader.tos

import android.net.Uri
import com.volcengine.tos.TosClientException
import com.volcengine.tos.TosServerException
import com.volcengine.tos.model.`object`.HeadObjectV2Input
import com.volcengine.tos.model.`object`.PutObjectBasicInput
import com.volcengine.tos.model.`object`.PutObjectInput
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.request.ResultException
import library.thirdparty.uploader.BaseUploader
import library.thirdparty.uploader.Welbelio
import library.thirdparty.uploader.WelbelioUploader
import library.thirdparty.uploader.UploaderCanceller
import library.thirdparty.uploader.models.UploaderFile
import library.thirdparty.uploader.models.UploaderFileResult
import library.thirdparty.uploader.models.UploaderImage
import library.thirdparty.uploader.models.UploaderImageResult
import library.thirdparty.uploader.models.UploaderOutput
import library.thirdparty.uploader.models.UploaderResult
import platform.util.compressPicture
import platform.util.log

object TOSUploader : BaseUploader {
    override val source: String
        get() = "tos"

    // 多张图片一起上传，全部成功才算成功，同步方法
    private suspend fun <OUTPUT : UploaderOutput, RESULT : UploaderResult<OUTPUT>> uploadSyncInner(
        bucket: String,
        filePaths: List<String>,
        keys: List<String>?,
        prefix: String?,
        compress: Boolean,
        canceller: TOSUploaderCanceller?,
        resultCreator: () -> RESULT,
        outputCreator: (String, String, String) -> OUTPUT
    ): RESULT? {
        // The concrete result type comes from resultCreator, so the same loop fills both image and
        // file results. code stays -1 until every file has succeeded, and every ResultException
        // thrown below carries this partly filled result.
        val result = resultCreator()
        // An empty list succeeds at once with code 0 and no outputs, before any client is
        // obtained.
        if (filePaths.isEmpty()) {
            result.code = 0
            result.data = arrayListOf()
            return result
        }
        result.code = -1

        // Without a client the whole batch fails before any file is touched.
        val tosv = TosClientCreator.createTOSV2()
        if (tosv == null) {
            result.message = "服务器连接失败"
            throw ResultException(result, "上传失败！")
        }

        // With compress set, each path is replaced by the path of its compressed copy. An entry
        // whose compression yields null is dropped, which the size check below then catches.
        val uploadFilePaths = if (compress) {
            filePaths.mapNotNull { compressPicture(it)?.path }
        } else {
            filePaths
        }

        // This is reached only when compression was requested and a file failed to compress. The
        // batch fails, as the paths left would no longer match filePaths and keys by index.
        if (uploadFilePaths.size != filePaths.size) {
            result.message = "无法压缩图片"
            throw ResultException(result, "上传失败！")
        }

        // The bucket chooses the base URL that goes into each output. Any bucket other than the
        // two named ones gets the public domain. A debug endpoint (KV_TOS_ENDPOINT) serves the
        // objects itself, path-style.
        val defaultUrl = if (TosClientCreator.endpoint != Welbelio.TOS_ENDPOINT) "${TosClientCreator.endpoint}/$bucket/" else when (bucket) {
            "dmim" -> "https://im.cdn.example/"
            "dmapp" -> "https://app.cdn.example/"
            else -> {
                "https://pub.cdn.example/"
            }
        }
        // Files are handled one at a time in list order. Index i ties uploadFilePaths, filePaths
        // and keys together, so a batch of three inputs yields outputs in the same order: 0, 1, 2.
        for (i in uploadFilePaths.indices) {
            // Cancellation is checked only here, once before each file's work starts. A cancelled
            // batch returns null and drops any outputs collected so far.
            if (canceller?.isCancelled == true) {
                return null
            }
            val path = uploadFilePaths[i]
            // file:/ URIs are reduced to their filesystem path for File and FileInputStream. Any
            // other string is used as given.
            val uploadPath = if (path.startsWith("file:/")) Uri.parse(path).path else path
            // The shared helper receives the given keys, the prefix, the index and the path that
            // will be uploaded, which may be the compressed copy. A blank key fails the batch.
            val key = WelbelioUploader.getUploaderFileKey(keys, prefix, i, path)
            if (key.isEmpty()) {
                result.message = "无法获取文件信息"
                throw ResultException(result, "上传失败！")
            }
            if (keys == null) { // 没有指定键的话，先查询，如果已经存在，就用服务器已有的。
                try {
                    // If headObject succeeds, the key already exists, so its output is added and
                    // the upload is skipped. A 404 server error means the key is absent and falls
                    // through to the upload. Any other server or client error fails the batch.
                    // With explicit keys this check is skipped and the put is always attempted.
                    tosv.headObject(HeadObjectV2Input().setBucket(bucket).setKey(key))
                    // Outputs record the caller's original path from filePaths, not the compressed
                    // copy that was sent.
                    result.add(outputCreator(filePaths[i], defaultUrl, key))
                    continue
                } catch (e : TosServerException) {
                    if (e.statusCode != 404) {
                        log(e)
                        throw ResultException(result, "上传失败！")
                    }
                } catch (e: TosClientException) {
                    log(e)
                    throw ResultException(result, "上传失败！")
                }
            }

            // The source must name an existing file with non-zero length. Otherwise the batch
            // fails before any request is made.
            if (File(uploadPath ?: "").length() <= 0L) throw ResultException(result, "上传失败")
            try {
                val input = PutObjectBasicInput()
                .setBucket(bucket)
                .setKey(key)
                // The content stream is opened here and handed to putObject. Every failure in this
                // block, including FileNotFoundException from opening the stream, is logged and
                // ends the batch.
                val output = tosv.putObject(
                    PutObjectInput().setPutObjectBasicInput(input).setContent(
                        FileInputStream(uploadPath)
                    )
                )
                log("TOSUpload::outputObject:etag=${output.etag}, hashCrc64ecma=${output.hashCrc64ecma}, callbackResult=${output.callbackResult}")
            } catch (e: FileNotFoundException) {
                log(e)
                throw ResultException(result, "上传失败！")
            } catch (e: TosServerException) {
                log(e)
                throw ResultException(result, "上传失败！")
            } catch (e: TosClientException) {
                log(e)
                throw ResultException(result, "上传失败！")
            } catch (e: Exception) {
                log(e)
                throw ResultException(result, "上传失败！")
            }
            if (key.isEmpty()) {
                throw ResultException(result, "上传失败！")
            }
            result.add(outputCreator(filePaths[i], defaultUrl, key)) // 上传成功的话，添加到结果中
        }
        // code becomes 0 only after every file has been either reused or uploaded.
        result.code = 0
        return result
    }

    // 多张图片一起上传，全部成功才算成功，同步方法
    private suspend fun uploadImageSyncInner(
        bucket: String,
        filePaths: List<String>,
        keys: List<String>?,
        prefix: String?,
        compress: Boolean,
        canceller: TOSUploaderCanceller?
    ): UploaderImageResult? {
        // Any exception from the batch is logged and turned into null. Cancellation also returns
        // null, so callers of the suspend API cannot tell failure from cancellation by the return
        // value alone.
        return try {
            uploadSyncInner(
                bucket, filePaths, keys, prefix, compress, canceller,
                { UploaderImageResult() },
                { localPath, baseUrl, remoteName -> UploaderImage(localPath, baseUrl, remoteName) })
        } catch (ex: Exception) {
            log(ex)
            null
        }
    }

    // 多张图片一起上传，全部成功才算成功，同步方法
    suspend fun uploadImageSync(
        bucket: String,
        filePaths: List<String>,
        keys: List<String>?,
        prefix: String?,
        compress: Boolean,
        canceller: TOSUploaderCanceller? = null
    ): UploaderImageResult? {
        return uploadImageSyncInner(bucket, filePaths, keys, prefix, compress, canceller)
    }

    // 单张图片上传，同步方法，返回的结果是一个列表
    suspend fun uploadImageSync(
        bucket: String,
        filePath: String,
        key: String?,
        prefix: String?,
        compress: Boolean,
        canceller: TOSUploaderCanceller? = null
    ): UploaderImageResult? {
        // A single path becomes a one-item batch. A null key becomes a null keys list, so the key
        // is derived and the existence check runs.
        return uploadImageSyncInner(
            bucket,
            listOf(filePath),
            key?.let { listOf(it) },
            prefix,
            compress,
            canceller
        )
    }

    // 多个文件一起上传，全部成功才算成功，同步方法
    private suspend fun uploadFileSyncInner(
        bucket: String,
        filePaths: List<String>,
        keys: List<String>?,
        prefix: String?,
        canceller: TOSUploaderCanceller?
    ): UploaderFileResult? {
        // Files are never compressed here. Otherwise this behaves the same as
        // uploadImageSyncInner.
        return try {
            uploadSyncInner(
                bucket, filePaths, keys, prefix, false, canceller,
                { UploaderFileResult() },
                { localPath, baseUrl, remoteName -> UploaderFile(localPath, baseUrl, remoteName) })
        } catch (ex: Exception) {
            log(ex)
            null
        }
    }

    // 多个文件一起上传，全部成功才算成功，同步方法
    suspend fun uploadFileSync(
        bucket: String,
        filePaths: List<String>,
        keys: List<String>?,
        prefix: String?,
        canceller: TOSUploaderCanceller? = null
    ): UploaderFileResult? {
        return uploadFileSyncInner(bucket, filePaths, keys, prefix, canceller)
    }

    // 单个文件上传，同步方法，返回的结果是一个列表
    suspend fun uploadFileSync(
        bucket: String,
        filePath: String,
        key: String?,
        prefix: String?,
        canceller: TOSUploaderCanceller? = null
    ): UploaderFileResult? {
        // This wraps a single file the same way the single-image overload does.
        return uploadFileSyncInner(bucket, listOf(filePath), key?.let { listOf(it) }, prefix, canceller)
    }

    // 多张图片一起上传，全部成功才算成功
    private fun <OUTPUT : UploaderOutput, RESULT : UploaderResult<OUTPUT>> uploadInner(
        bucket: String,
        filePaths: List<String>,
        keys: List<String>?,
        prefix: String?,
        compress: Boolean,
        resultCreator: () -> RESULT, // 创建结果的方法
        outputCreator: (String, String, String) -> OUTPUT, // 创建输出结果的方法
        onComplete: () -> Unit,
        onSuccess: (RESULT) -> Unit,
        onFailure: (Throwable) -> Unit
    ): TOSUploaderCanceller {
        val canceller = TOSUploaderCanceller()
        // Each call builds its own scope from a SupervisorJob on Dispatchers.IO. The job is stored
        // in the returned canceller, which is the caller's only handle on this work.
        canceller.job = CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            try {
                // A cancelled batch returns null here, so result!! throws, and the catch below
                // passes that exception to onFailure.
                val result = uploadSyncInner(
                    bucket, filePaths, keys, prefix, compress, canceller, resultCreator, outputCreator
                )
                // Callbacks run on the main dispatcher. onComplete always runs first, on success
                // and failure alike.
                withContext(Dispatchers.Main) {
                    onComplete()
                    onSuccess(result!!)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    onComplete()
                    onFailure(e)
                }
            }
        }
        return canceller
    }

    private fun uploadImageInner(
        bucket: String,
        filePaths: List<String>,
        keys: List<String>?,
        prefix: String?,
        compress: Boolean,
        onComplete: () -> Unit,
        onSuccess: (UploaderImageResult) -> Unit,
        onFailure: (Throwable) -> Unit
    ): TOSUploaderCanceller {
        // This binds the generic batch to UploaderImageResult and UploaderImage outputs.
        return uploadInner(
            bucket,
            filePaths,
            keys,
            prefix,
            compress,
            { UploaderImageResult() },
            { localPath, baseUrl, remoteName -> UploaderImage(localPath, baseUrl, remoteName) },
            onComplete,
            onSuccess,
            onFailure
        )
    }

    override fun uploadImage(
        bucket: String,
        filePaths: List<String>,
        keys: List<String>?,
        prefix: String?,
        compress: Boolean,
        onComplete: () -> Unit,
        onSuccess: (UploaderImageResult) -> Unit,
        onFailure: (Throwable) -> Unit
    ): TOSUploaderCanceller {
        return uploadImageInner(bucket, filePaths, keys, prefix, compress, onComplete, onSuccess, onFailure)
    }

    override fun uploadImage(
        bucket: String,
        filePath: String,
        key: String?,
        prefix: String?,
        compress: Boolean,
        onComplete: () -> Unit,
        onSuccess: (UploaderImageResult) -> Unit,
        onFailure: (Throwable) -> Unit
    ): TOSUploaderCanceller {
        // The single path and its optional key are wrapped as one-item lists. A null key is passed
        // on as null so that the key is derived.
        return uploadImageInner(
            bucket, listOf(filePath), key?.let { listOf(it) }, prefix, compress, onComplete, onSuccess, onFailure
        )
    }

    private fun uploadFileInner(
        bucket: String,
        filePaths: List<String>,
        keys: List<String>?,
        prefix: String?,
        onComplete: () -> Unit,
        onSuccess: (UploaderFileResult) -> Unit,
        onFailure: (Throwable) -> Unit
    ): TOSUploaderCanceller {
        // Compression is fixed off for plain files.
        return uploadInner(
            bucket,
            filePaths,
            keys,
            prefix,
            false,
            { UploaderFileResult() },
            { localPath, baseUrl, remoteName -> UploaderFile(localPath, baseUrl, remoteName) },
            onComplete,
            onSuccess,
            onFailure
        )
    }

    override fun uploadFile(
        bucket: String,
        filePaths: List<String>,
        keys: List<String>?,
        prefix: String?,
        onComplete: () -> Unit,
        onSuccess: (UploaderFileResult) -> Unit,
        onFailure: (Throwable) -> Unit
    ): TOSUploaderCanceller {
        return uploadFileInner(bucket, filePaths, keys, prefix, onComplete, onSuccess, onFailure)
    }

    override fun uploadFile(
        bucket: String,
        filePath: String,
        key: String?,
        prefix: String?,
        onComplete: () -> Unit,
        onSuccess: (UploaderFileResult) -> Unit,
        onFailure: (Throwable) -> Unit
    ): TOSUploaderCanceller {
        return uploadFileInner(
            bucket, listOf(filePath), key?.let { listOf(it) }, prefix, onComplete, onSuccess, onFailure
        )
    }

    override suspend fun uploadImageSync(
        bucket: String,
        filePaths: List<String>,
        keys: List<String>?,
        prefix: String?,
        compress: Boolean,
        cancellerGetter: ((UploaderCanceller) -> Unit)?
    ): UploaderImageResult? {
        // A fresh canceller is handed to cancellerGetter before the batch starts, so the caller
        // can cancel while this suspend call is still running.
        val canceller = TOSUploaderCanceller()
        cancellerGetter?.invoke(canceller)
        return uploadImageSync(bucket, filePaths, keys, prefix, compress, canceller)
    }

    override suspend fun uploadImageSync(
        bucket: String,
        filePath: String,
        key: String?,
        prefix: String?,
        compress: Boolean,
        cancellerGetter: ((UploaderCanceller) -> Unit)?
    ): UploaderImageResult? {
        // This follows the same order as the list overload: hand out the canceller first, then run
        // the one-item batch.
        val canceller = TOSUploaderCanceller()
        cancellerGetter?.invoke(canceller)
        return uploadImageSync(bucket, filePath, key, prefix, compress, canceller)
    }

    override suspend fun uploadFileSync(
        bucket: String,
        filePaths: List<String>,
        keys: List<String>?,
        prefix: String?,
        cancellerGetter: ((UploaderCanceller) -> Unit)?
    ): UploaderFileResult? {
        // The caller receives the canceller before any file is processed.
        val canceller = TOSUploaderCanceller()
        cancellerGetter?.invoke(canceller)
        return uploadFileSync(bucket, filePaths, keys, prefix, canceller)
    }

    override suspend fun uploadFileSync(
        bucket: String,
        filePath: String,
        key: String?,
        prefix: String?,
        cancellerGetter: ((UploaderCanceller) -> Unit)?
    ): UploaderFileResult? {
        // The canceller is exposed first, then the single file runs as a one-item batch without
        // compression.
        val canceller = TOSUploaderCanceller()
        cancellerGetter?.invoke(canceller)
        return uploadFileSync(bucket, filePath, key, prefix, canceller)
    }

    /**
     * Nothing is prepared here. The client is obtained at the start of each batch in
     * uploadSyncInner.
     */
    fun init() {

    }
}
