/*
 * Deletes a mate through the API and runs the exit callback on the main thread only when the
 * server reports success.
 */
package business.find

import business.find.bean.MateBean
import business.model.api.deleteMate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.request.ResultException

private suspend fun MatePermissionPage.deleteMateAndExit(
    mateBean: MateBean?,
    delBack: (MatePermissionPage) -> Unit
) {
    var success = false
    try {
        // A null data field or any thrown exception leaves success false, so the callback is
        // skipped.
        success = deleteMate(mateBean?.id ?: "").data ?: false
    } catch (e: Exception) {
        if (e is ResultException) {
            // The mate relation is too recent to be removed
            if (e.errorCode == 26003) {
                withContext(Dispatchers.Main) {
                    showDeleteMateDialog()
                }
            }
        }
    }
    if (success) {
        delBackOnMain(delBack)
    }
}
