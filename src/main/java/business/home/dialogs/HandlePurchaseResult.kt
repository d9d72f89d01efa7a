/*
 * Routes a finished purchase: details that need an avatar choice go to the selection callback,
 * otherwise a success toast comes before completion.
 */
package business.home.dialogs

import business.home.model.PackageDetailBean
import platform.util.toast

internal fun handlePurchaseResult(
    detail: PackageDetailBean?,
    onAvatarSelectionRequired: (PackageDetailBean) -> Unit,
    onPurchaseCompleted: () -> Unit,
) {
    // A null detail counts as not needing selection, so it takes the success path.
    if (detail?.shouldShowAvatarSelection() == true) {
        onAvatarSelectionRequired(detail)
    } else {
        toast("购买成功")
        onPurchaseCompleted()
    }
}
