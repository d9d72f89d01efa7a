package business.h5.handler

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import library.widget.dialog.showBottomSheetDialog
import kotlin.coroutines.resume

/**
 * Lets the user pick a game-task option from a bottom sheet of [GameTaskOption.labels] and returns
 * it. The sheet reports no cancel, so a sheet closed without a pick leaves the caller suspended
 * until its scope (the web page's) is cancelled.
 */
internal suspend fun selectGameTaskOption(): GameTaskOption? = withContext(Dispatchers.Main) {
    suspendCancellableCoroutine { cont ->
        showBottomSheetDialog(GameTaskOption.labels) { label ->
            if (cont.isActive) cont.resume(GameTaskOption.fromLabel(label))
        }
    }
}
