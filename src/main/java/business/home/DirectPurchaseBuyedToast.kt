/*
 * Shows the home_basic_gift_dialog_buyed string resource as a toast; it takes no input and returns
 * nothing.
 */
package business.home

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.home_basic_gift_dialog_buyed
import platform.util.toast

internal fun directPurchaseBuyedToast() {
    toast(Res.string.home_basic_gift_dialog_buyed)
}
