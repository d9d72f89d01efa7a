/*
 * Shows the top-card success toast, then calls startRefreshing on the given PolymerState so the
 * page reloads.
 */
package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.me_porpbag_top_card_success
import library.polymer.PolymerState
import platform.util.toast

internal fun showTopCardSuccess(polymerState: PolymerState) {
    toast(Res.string.me_porpbag_top_card_success)
    polymerState.startRefreshing()
}
