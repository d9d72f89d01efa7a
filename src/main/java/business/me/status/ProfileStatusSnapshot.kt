/*
 * Holds a serializable status snapshot, stored under the JSON names icon_id, content, set_at and
 * expire_at, and answers time questions against a caller-supplied or synced clock. Validity,
 * remaining time and effective set time all compare expireAt with the same now, so passing one now
 * to all three keeps their answers consistent.
 */
package business.me.status

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable
import platform.util.syncCurrentTime

/**
 * 档案状态快照：图标、文案、设置时刻与过期时刻。
 */
@Serializable
data class ProfileStatusSnapshot(
    @SerialName("icon_id") val iconId: String = "",
    val content: String = "",
    /** 状态最近一次被设置的时刻（毫秒级时间戳）。 */
    @SerialName("set_at") val setAt: Long = 0L,
    @SerialName("expire_at") val expireAt: Long = 0L,
) : JavaSerializable {
    /** 是否在 [now] 时刻下仍有效（有 icon+content 且 expireAt 在未来）。 */
    fun isValid(now: Long = syncCurrentTime()): Boolean =
        iconId.isNotEmpty() && content.isNotEmpty() && expireAt > now

    /**
     * The result is clamped at zero, so an expired snapshot, or one whose expireAt is 0, reports 0
     * rather than a negative span.
     */
    fun remainMs(now: Long = syncCurrentTime()): Long = (expireAt - now).coerceAtLeast(0L)

    /**
     * 状态最近一次被设置的时刻。
     *
     * 优先用 [setAt]；没有时若仍未过期，按 24h 有效期由 [expireAt] 反推，
     * 都没有则取 [now]。
     */
    fun effectiveSetAt(now: Long = syncCurrentTime()): Long =
        when {
            setAt > 0L -> setAt
            expireAt > now -> (expireAt - 24 * 60 * 60 * 1000L).coerceAtLeast(0L)
            else -> now
        }
}
