/*
 * Does the same toast-then-pop as showUnrecommendAndPop, but only when success is true; false does
 * nothing.
 */
package business.community

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.home_meet_unrecommend_use
import platform.pop
import platform.util.toast

fun showUnrecommendIfSuccess(success: Boolean) {
    if (success) {
        toast(Res.string.home_meet_unrecommend_use)
        pop()
    }
}
