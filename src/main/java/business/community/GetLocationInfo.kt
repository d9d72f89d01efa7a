/*
 * Resolves a city name into model.location, preferring the device location when allowed, then the
 * IP location, else an empty string. The callback runs once on every path, always after location
 * is set.
 */
package business.community

import business.community.widget.cityFromLocInfo
import business.community.widget.getIpLoc

import kotlinx.coroutines.delay

import platform.util.log
import platform.util.requestLocInfo

internal suspend fun getLocationInfo(
    canGetLoc: Boolean,
    model: PublishFeedPageModel,
    callback: () -> Unit
) {
    if (canGetLoc) {
        // Try the device location up to twice before falling back to the IP location
        var cnt = 2
        var locInfo = requestLocInfo(true)
        while (true) {
            cnt--
            if (locInfo.isEmpty()) delay(500)
            log("PublishFeedPageModel::requestLocInfo::$cnt")
            // With cnt starting at 2, this allows at most two requests and waits 500 ms after each
            // empty result, including the last one before breaking.
            if (locInfo.isNotEmpty() || cnt <= 0) break
            locInfo = requestLocInfo(true)
        }
        val cityName = cityFromLocInfo(locInfo)
        if (cityName.isNotEmpty()) {
            model.location = cityName
            callback()
            return
        }
    }
    val city = getIpLoc()
    if (city.isNotEmpty()) {
        model.location = city
        callback()
        return
    }
    model.location = ""
    callback()
}
