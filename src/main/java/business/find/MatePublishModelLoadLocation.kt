/*
 * Sets model.city from precise location when permitted, otherwise from IP location, then signals
 * completion.
 */
package business.find

import business.community.widget.cityFromLocInfo
import business.community.widget.getIpLoc
import platform.util.requestLocInfo

suspend fun loadModelLocation(hasPermission: Boolean, model: MatePublishPage.Model, onFinished: () -> Unit) {
    if (hasPermission) {
        val pcid = cityFromLocInfo(requestLocInfo(true))
        // An empty precise result leaves the existing city untouched.
        if (pcid.isNotEmpty()) {
            model.city = pcid
        }
    }
    //用户没有授予权限或者是没有在精准定位请借口中获取到定位信息，就用IP定位兜底
    if (model.city.isEmpty()) {
        model.city = getIpLoc()
    }
    // Called in every path, after the IP fallback.
    onFinished()
}
