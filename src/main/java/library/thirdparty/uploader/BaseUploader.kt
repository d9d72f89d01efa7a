/*
 * Declares an uploader that sends local files or images to a named bucket, either with callbacks
 * or as suspend calls. Each operation comes in a single-path form, with an optional key, and a
 * list form, with an optional list of keys; both forms also take an optional prefix. Callback
 * forms return an UploaderCanceller directly. Suspend forms return the result itself, so they pass
 * a canceller out through cancellerGetter.
 */
package library.thirdparty.uploader

import library.thirdparty.uploader.models.UploaderFileResult
import library.thirdparty.uploader.models.UploaderImageResult

interface BaseUploader {

    /**
     * Read-only value that each implementation supplies.
     */
    val source: String

    /**
     * Callback form: the result arrives through onSuccess and any error through onFailure, while
     * the returned canceller lets the caller stop the upload.
     */
    fun uploadFile(
        bucket: String,
        filePath: String,
        key: String?,
        prefix: String?,
        onComplete: () -> Unit,
        onSuccess: (UploaderFileResult) -> Unit,
        onFailure: (Throwable) -> Unit
    ): UploaderCanceller

    /**
     * List form: even for several paths, onSuccess is typed with a single UploaderFileResult.
     */
    fun uploadFile(
        bucket: String,
        filePaths: List<String>,
        keys: List<String>?,
        prefix: String?,
        onComplete: () -> Unit,
        onSuccess: (UploaderFileResult) -> Unit,
        onFailure: (Throwable) -> Unit
    ): UploaderCanceller

    /**
     * Suspend form: cancellerGetter may be null, and the nullable return type lets an
     * implementation yield no result.
     */
    suspend fun uploadFileSync(
        bucket: String,
        filePath: String,
        key: String?,
        prefix: String?,
        cancellerGetter: ((UploaderCanceller) -> Unit)?
    ): UploaderFileResult?

    suspend fun uploadFileSync(
        bucket: String,
        filePaths: List<String>,
        keys: List<String>?,
        prefix: String?,
        cancellerGetter: ((UploaderCanceller) -> Unit)?
    ): UploaderFileResult?

    fun uploadImage(
        bucket: String,
        filePath: String,
        key: String?,
        prefix: String?,
        compress: Boolean,
        onComplete: () -> Unit,
        onSuccess: (UploaderImageResult) -> Unit,
        onFailure: (Throwable) -> Unit
    ): UploaderCanceller

    /**
     * Image forms add the compress flag and report UploaderImageResult instead of
     * UploaderFileResult.
     */
    fun uploadImage(
        bucket: String,
        filePaths: List<String>,
        keys: List<String>?,
        prefix: String?,
        compress: Boolean,
        onComplete: () -> Unit,
        onSuccess: (UploaderImageResult) -> Unit,
        onFailure: (Throwable) -> Unit
    ): UploaderCanceller

    /**
     * Same suspend pattern as uploadFileSync, with the added compress flag.
     */
    suspend fun uploadImageSync(
        bucket: String,
        filePath: String,
        key: String?,
        prefix: String?,
        compress: Boolean,
        cancellerGetter: ((UploaderCanceller) -> Unit)?
    ): UploaderImageResult?

    suspend fun uploadImageSync(
        bucket: String,
        filePaths: List<String>,
        keys: List<String>?,
        prefix: String?,
        compress: Boolean,
        cancellerGetter: ((UploaderCanceller) -> Unit)?
    ): UploaderImageResult?
}
