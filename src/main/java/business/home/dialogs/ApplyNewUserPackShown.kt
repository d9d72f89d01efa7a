/*
 * Records a shown new-user pack dialog under its last-chance or regular flag, then marks it as
 * showing.
 */
package business.home.dialogs

import business.home.DialogsManager

internal fun applyNewUserPackShown(isLastChance: Boolean) {
    if (isLastChance) {
        markLastChanceNewUserPackDialogShown()
    } else {
        hasShowNewUserGiftPackDialog = true
    }
    DialogsManager.showingNewUserPackDialog = true
}
