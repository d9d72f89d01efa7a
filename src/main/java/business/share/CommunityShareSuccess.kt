/*
 * Closes the dialog through the dismiss callback first, then shows the community share success
 * toast.
 */
package business.share

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_share_success
import platform.util.toast

suspend fun communityShareSuccess(dismiss: () -> Unit) {
    dismiss()
    toast(Res.string.common_share_success)
}
