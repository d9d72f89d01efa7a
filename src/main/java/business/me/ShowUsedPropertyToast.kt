/*
 * Shows one toast using the me_porpbag_auto_used_with_apply_friend string; it takes no input.
 */
package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.me_porpbag_auto_used_with_apply_friend
import platform.util.toast

internal fun showUsedPropertyToast() {
    toast(Res.string.me_porpbag_auto_used_with_apply_friend)
}
