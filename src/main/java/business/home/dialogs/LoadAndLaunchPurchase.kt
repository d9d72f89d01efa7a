/*
 * Reloads new-user pack details after clearing the promo cache and hands the result to
 * handlePurchaseResult on the main dispatcher.
 */
package business.home.dialogs

import business.home.NewUserGiftPackPromo
import business.home.model.PackageDetailBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal suspend fun loadAndLaunchPurchase(
    scope: CoroutineScope,
    onAvatarSelectionRequired: (PackageDetailBean) -> Unit,
    onPurchaseCompleted: () -> Unit,
) {
    NewUserGiftPackPromo.invalidateCache()
    val bean = NewUserGiftPackPromo.loadPackageDetail(true)
    // Launched rather than awaited, so this function returns before the callbacks run on the main
    // dispatcher.
    scope.launch(Dispatchers.Main) {
        handlePurchaseResult(bean, onAvatarSelectionRequired, onPurchaseCompleted)
    }
}
