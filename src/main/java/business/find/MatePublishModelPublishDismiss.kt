/*
 * Dismisses first, then either swaps this page for MateCenterPage or pops with typeIndex.
 */
package business.find

import platform.navigate
import platform.popWithResult
import platform.pop

fun dismissAndNavigate(dismiss: () -> Unit, model: MatePublishPage.Model) {
    dismiss()
    if (model.needShowJump) {
        pop()
        navigate(MateCenterPage())
    } else {
        //退出页面并携带数据
        popWithResult("MatePublishPage", model.typeIndex)
    }
}
