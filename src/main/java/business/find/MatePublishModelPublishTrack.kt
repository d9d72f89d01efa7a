/*
 * Leaves the publish page as dismissAndNavigate does, but without dismissing, then reports a
 * Post_request_for_partner event.
 */
package business.find

import platform.navigate
import platform.popWithResult
import platform.pop
import platform.util.thinkingTrackDataParam

fun trackPublish(model: MatePublishPage.Model) {
    if (model.needShowJump) {
        pop()
        navigate(MateCenterPage())
    } else {
        //退出页面并携带数据
        popWithResult("MatePublishPage", model.typeIndex)
    }
    //request_type
    //Post_request_for_partner事件埋点上报
    val requestType = "request_type" to when (model.typeIndex) {
        // Any typeIndex other than 0 or 1 takes the last type.
        0 -> "游戏"
        1 -> "学习"
        else -> "模拟CP"
    }
    // Joins tag contents with underscores: tags A, B, C give "A_B_C"; no tags give an empty label.
    var label = ""
    model.selectedTags.forEachIndexed { index, tag ->
        if (index == 0) {
            label += tag.content
        } else {

            label += "_" + tag.content
        }
    }
    val param = mapOf(requestType, "label" to label)
    thinkingTrackDataParam("Post_request_for_partner", param)
}
