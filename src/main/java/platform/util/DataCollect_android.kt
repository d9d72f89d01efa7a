/*
 * Sends analytics to ThinkingData and Umeng: onEvent adds the event name to the params, reports to
 * both SDKs, then logs. Page tracking uses ThinkingData alone, timing an event at page start and
 * tracking it at page end under the same derived name.
 */
package platform.util

import cn.thinkingdata.analytics.TDAnalytics
import com.welbelio.and.MainApp
import com.umeng.analytics.MobclickAgent
import org.json.JSONObject

private fun pageTrackEventName(screenName: String): String {
    // Characters other than letters, digits and underscore become "_" and edge underscores are
    // trimmed, so "a-b/c" gives "td_page_a_b_c"; a name that ends up empty falls back to its hash
    // code.
    val safe = screenName.replace(Regex("[^a-zA-Z0-9_\\p{L}]"), "_").trim('_')
    return if (safe.isNotEmpty()) "td_page_$safe" else "td_page_${screenName.hashCode()}"
}

fun onEvent(eventId: String, eventName: String, map: Map<String, String>) {
    val extParams = map.toMutableMap()
    extParams["eventName"] = eventName
    val result = extParams.toMap()
    TDAnalytics.track(eventId, JSONObject(result))
    MobclickAgent.onEvent(MainApp.context, eventId, result)
    log(
        "DataCollect",
        "onEvent: eventId = $eventId, eventName = $eventName, params = ${result.entries.joinToString(prefix = "[", postfix = "]") { "${it.key}:${it.value}" }}"
    )
}

fun onPageBegin(name: String) {
    TDAnalytics.timeEvent(pageTrackEventName(name))
}

fun onPageEnd(name: String) {
    val trackEventName = pageTrackEventName(name)
    TDAnalytics.track(trackEventName, JSONObject().apply {
        put("#screen_name", name)
        put("#title", name)
    })
}
