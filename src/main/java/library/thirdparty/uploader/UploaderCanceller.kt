/*
 * Gives callers a handle to stop an upload they started and check whether it was stopped.
 */
package library.thirdparty.uploader

interface UploaderCanceller {
    fun cancel()
    val isCancelled: Boolean
}
