/*
 * Wraps the TDAnalytics SDK for login, logout, user properties, shared super properties and event
 * tracking. With checkTime, the two upgrade functions write a key at most once per calendar day.
 * They do this by storing the last write time under "thinkingData_" plus the key, and both use
 * that same stored key.
 */
package platform.util

import business.home.isSameDay

import cn.thinkingdata.analytics.TDAnalytics

import java.util.Date

import library.extension.toIntSafe

import org.json.JSONObject

fun thinkingLogin(accountId: String){
    TDAnalytics.login(accountId)
}

fun thinkingLogout(){
    // 退出登录前，清除所有的公共属性
    TDAnalytics.clearSuperProperties();
    TDAnalytics.logout()
}

fun thinkingFinishRegister(map: Map<Any, *>) {
    // channel_id and register_time are put last, so they replace any caller value under those
    // keys; the caller's map is copied, not changed.
    val props = map.toMutableMap().apply {
        put("channel_id", getChannel())
        put("register_time", Date(currentTimeMillis()))
    }.toMap()

    TDAnalytics.userSetOnce(JSONObject(props))
}

fun thinkingUserAdd(setKey: String, setValue: Any) {
    TDAnalytics.userAdd(JSONObject().apply { put(setKey, setValue.toIntSafe()) })
}

/** 设置用户信息 */
fun thinkingUpgradeUserSet(setKey: String, setValue: Any, checkTime: Boolean = false) {
    if (checkTime) {
        val now = currentTimeMillis()
        val last = readLong("thinkingData_$setKey")

        // The write happens only when the stored time falls on a different day from now, and now
        // is then recorded, so later calls the same day are skipped.
        if (now > 0 && !isSameDay(now, last)) {
            val temp = mapOf(setKey to setValue)
            TDAnalytics.userSet(JSONObject(temp))
            writeLong("thinkingData_$setKey", now)
        }
    } else {
        val temp = mapOf(setKey to setValue)
        TDAnalytics.userSet(JSONObject(temp))
    }
}

/** 注册公共属性 */
fun thinkingUpgradePublicProperties(setKey: String, setValue: Any, checkTime: Boolean = false) {
    // 获取公共属性
    val publicProperties = TDAnalytics.getSuperProperties()
    if (checkTime) {
        // 当前时间
        val currentTime = currentTimeMillis()
        // 获取上次存储的时间
        val publicTime = readLong("thinkingData_$setKey")
        // 判断是否需要更新存储时间
        if (currentTime > 0 && !isSameDay(currentTime, publicTime)) {
            // The key is merged into the fetched super properties, so setSuperProperties keeps the
            // other existing properties.
            publicProperties.put(setKey, setValue)
            TDAnalytics.setSuperProperties(publicProperties)
            writeLong("thinkingData_$setKey", currentTime)
        }
    } else {
        publicProperties.put(setKey, setValue)
        TDAnalytics.setSuperProperties(publicProperties)
    }
}

/**
 * @param setKey 埋点事件名
 * @param param  埋点事件属性
 */
fun thinkingTrackDataParam(setKey: String, param: Map<out Any, *>? = null)  {
    // param is copied, so the caller's map is not mutated, and period_of_time (the current hour, 0
    // to 23) overwrites any caller value under that key.
    val data = HashMap<Any, Any?>(param ?: emptyMap<Any, Any?>())
    data["period_of_time"] = timeInfo().hourOfDay
    TDAnalytics.track(setKey, JSONObject(data))
}
