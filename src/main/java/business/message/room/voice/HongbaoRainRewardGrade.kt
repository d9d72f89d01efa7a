/*
 * Five reward tiers, from SSS down to B, each pairing its display label with a badge color and a
 * packet background color.
 */
package business.message.room.voice

import androidx.compose.ui.graphics.Color

/** 红包雨奖励档位。 */
enum class HongbaoRainRewardGrade(
    val label: String,
    /** 角标颜色 */
    val badgeColor: Color,
    /** 红包底色 */
    val itemBgColor: Color
) {
    SSS("SSS", Color(0xFFFF807B), Color(0xFFFFC7B5)),
    SS("SS", Color(0xFFFF9A55), Color(0xFFFFDFBF)),
    S("S", Color(0xFFFEBE59), Color(0xFFFFF1B5)),
    A("A", Color(0xFFDA94FF), Color(0xFFF4DCFF)),
    B("B", Color(0xFF94C4FF), Color(0xFFC6E0FF));

    companion object {
        /**
         * Trims and uppercases first, so " ss " gives SS; null or unknown text gives null.
         */
        fun from(raw: String?): HongbaoRainRewardGrade? = when (raw?.trim()?.uppercase()) {
            "SSS" -> SSS
            "SS" -> SS
            "S" -> S
            "A" -> A
            "B" -> B
            else -> null
        }
    }
}
