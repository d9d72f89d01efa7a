/*
 * Holds join counts and joined flags per circle code in a Compose state map, so readers such as
 * AllCircleCard recompose after update and fall back to list data for codes never updated.
 */
package business.community.feedtopic

import androidx.compose.runtime.mutableStateMapOf

/**
 * 按圈子 code 缓存加入人数与「已加入」状态，仅保存在内存中。
 */
object CircleJoinSnapshot {

    // first = joinCount, second = joined
    private val byCode = mutableStateMapOf<Int, Pair<Long, Boolean>>()

    fun joinCount(code: Int, fallback: Long): Long = byCode[code]?.first ?: fallback

    fun joined(code: Int, fallback: Boolean): Boolean = byCode[code]?.second ?: fallback

    fun update(code: Int, joinCount: Long, joined: Boolean) {
        byCode[code] = joinCount to joined
    }
}
