/*
 * Shows the unrecommend toast and then pops the current screen, with no condition checked.
 */
package business.community

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.home_meet_unrecommend_use
import platform.pop
import platform.util.toast

fun showUnrecommendAndPop() {
    toast(Res.string.home_meet_unrecommend_use)
    pop()
}
