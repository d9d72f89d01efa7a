/*
 * Shows the home_meet_like_block string resource as a toast with no arguments.
 */
package business.home

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.home_meet_like_block
import platform.util.toast

internal fun likeBlockToast() {
    toast(Res.string.home_meet_like_block, *arrayOf())
}
