package platform.util

import kotlinx.coroutines.CompletableDeferred

/**
 * 挂起式权限检查
 * @param permission 权限ID
 * @param needRefresh 是否需要刷新权限状态
 * @return Pair<Boolean, Boolean> 第一个值表示权限是否已授予，第二个值表示是否应该显示权限说明
 */
suspend fun checkPermissionAsync(permission: Int, needRefresh: Boolean = false): Pair<Boolean, Boolean> {
    // This suspends until checkPermission invokes its callback. If the callback never fires, it
    // never resumes.
    val deferred = CompletableDeferred<Pair<Boolean, Boolean>>()
    checkPermission(permission, needRefresh) { isGranted, shouldShowRationale ->
        deferred.complete(Pair(isGranted, shouldShowRationale))
    }
    return deferred.await()
}

/**
 * 挂起式权限请求
 * @param permission 权限ID
 * @return Pair<Boolean, Boolean> 第一个值表示权限是否已授予，第二个值表示是否应该显示权限说明
 */
suspend fun requestPermissionAsync(permission: Int): Pair<Boolean, Boolean> {
    val deferred = CompletableDeferred<Pair<Boolean, Boolean>>()
    requestPermission(permission) { isGranted, shouldShowRationale ->
        deferred.complete(Pair(isGranted, shouldShowRationale))
    }
    return deferred.await()
}


/**
 * Check and request permission if not granted.
 * Handles the full permission flow: check -> rationale -> request, or settings if permanently denied.
 *
 * @param permission Permission ID to check
 * @param needRefresh Whether to refresh permission state before checking
 * @param grantedAction Callback when permission is granted
 * @param beforeRequestAction Callback before requesting permission, receives a function to trigger after user confirms
 *   - caller can show a rationale dialog, then call nextAction when user agrees
 * @param deniedAction Callback when permission is denied after request flow completes
 */
fun checkOrRequestPermission(
    permission: Int,
    needRefresh: Boolean,
    grantedAction: () -> Unit,
    beforeRequestAction: (nextAction: () -> Unit) -> Unit,
    deniedAction: (shouldShowRationale: Boolean) -> Unit
) {
    checkPermission(permission, needRefresh) { isGranted, shouldShowRationale ->
        if (isGranted) {
            grantedAction()
        } else {

            // This is computed from the first check, before the caller's dialog, and is not
            // re-evaluated afterward.
            val isPermanentlyDenied = isPermissionPermanentlyDenied(permission, shouldShowRationale)
            // Nothing further happens unless the caller invokes nextAction.
            beforeRequestAction {
                if (isPermanentlyDenied) {
                    // A permanently denied permission goes to app settings instead of being
                    // requested again.
                    openAppPermissionSettings {
                        // Re-check after returning from settings
                        checkPermission(permission, needRefresh) { isNowGranted, shouldShowRationaleNow ->
                            if (isNowGranted) {
                                // If the permission is still not granted after returning from
                                // settings, deniedAction is called
                                // on this path.
                                grantedAction()
                            } else {
                                deniedAction(shouldShowRationaleNow)
                            }
                        }
                    }
                } else {
                    // The attempt is recorded whether the request is granted or denied.
                    requestPermission(permission) { isGranted2, shouldShowRationale2 ->
                        onPermissionRequestAttempted(permission)
                        if (isGranted2) {
                            grantedAction()
                        } else {
                            deniedAction(shouldShowRationale2)
                        }
                    }
                }
            }
        }
    }
}
