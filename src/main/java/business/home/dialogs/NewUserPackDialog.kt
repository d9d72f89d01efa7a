package business.home.dialogs

import business.home.DialogsManager
import business.home.NewUserGiftPackPromo
import platform.util.readBoolean
import platform.util.writeBoolean

private const val KV_NEW_USER_PACK_DIALOG_SHOWN = "KV_NEW_USER_PACK_DIALOG_SHOWN"
private const val KV_NEW_USER_PACK_LAST_CHANCE_SHOWN = "KV_NEW_USER_PACK_LAST_CHANCE_SHOWN"

/** Whether the new-user gift pack dialog was shown once (the first showing, not the last chance). */
var hasShowNewUserGiftPackDialog: Boolean
    get() = readBoolean(KV_NEW_USER_PACK_DIALOG_SHOWN, false)
    set(value) = writeBoolean(KV_NEW_USER_PACK_DIALOG_SHOWN, value)

/** Records that the last-chance (retention) showing happened. */
fun markLastChanceNewUserPackDialogShown() {
    writeBoolean(KV_NEW_USER_PACK_LAST_CHANCE_SHOWN, true)
}

fun hasShownLastChanceNewUserPackDialog(): Boolean = readBoolean(KV_NEW_USER_PACK_LAST_CHANCE_SHOWN, false)

/**
 * New-user gift pack dialog: the pack page of the carousel dialog. While the promo is switched
 * off (NewUserGiftPackPromo) nothing is shown: the showing flag is cleared, [onFinished] runs and
 * the dialog queue moves on. Otherwise [onFinished] runs after a purchase.
 */
fun showNewUserPackDialog(isLastChance: Boolean = false, onFinished: () -> Unit = {}) {
    if (!NewUserGiftPackPromo.ENABLED || !NewUserGiftPackPromo.canStillShowNewUserPackDialog()) {
        DialogsManager.showingNewUserPackDialog = false
        onFinished()
        DialogsManager.notifyNext()
        return
    }
    showCarouselDialog(
        banners = emptyList(),
        onPurchaseClick = { _, _ -> },
        newUserPackConfig = NewUserPackCarouselConfig(isLastChance = isLastChance, onPurchaseSuccess = onFinished),
    )
}
