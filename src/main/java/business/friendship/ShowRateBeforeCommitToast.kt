/*
 * Shows a toast with the localized please_rate_before_commit string, which the suspending
 * getString loads from Compose resources.
 */
package business.friendship

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.please_rate_before_commit
import org.jetbrains.compose.resources.getString
import platform.util.toast

suspend fun showRateBeforeCommitToast() {
    toast(getString(Res.string.please_rate_before_commit))
}
