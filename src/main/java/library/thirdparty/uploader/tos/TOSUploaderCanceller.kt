/*
 * Records a cancel request and cancels whatever coroutine Job the uploader has attached.
 */
package library.thirdparty.uploader.tos

import kotlinx.coroutines.Job
import library.thirdparty.uploader.UploaderCanceller

class TOSUploaderCanceller : UploaderCanceller {

    private var mCanceled: Boolean = false
    internal var job: Job? = null

    override val isCancelled: Boolean
        get() = mCanceled

    override fun cancel() {
        // The flag is set even when no job is attached yet, so isCancelled still reads true.
        mCanceled = true
        job?.cancel()
        job = null
    }

}
