/*
 * Fixed colours for family levels 1 to 7 and for the chief, elder and voice tags. Chief uses the
 * same argument as Level7.
 */
package business.family

import androidx.compose.ui.graphics.Color
import library.extension.ColorA

/**
 * 家族等级与身份颜色.
 */
object FamilyColors {
    val Level1 = ColorA(0x00E9A77A)
    val Level2 = ColorA(0x0077BDAA)
    val Level3 = ColorA(0x0080A3E7)
    val Level4 = ColorA(0x00F787FA)
    val Level5 = ColorA(0x00FB8ABF)
    val Level6 = ColorA(0x00FCA56D)
    val Level7 = ColorA(0x00FCC046)

    /** 战队长: 深金. */
    val Chief = ColorA(0x00FCC046)

    /** 长老/副战队长: 淡蓝紫. */
    val Elder = ColorA(0x00A078FF)

    /** 语音角标: 偏黄橙. */
    val TalkTag = ColorA(0x00FF9F31)

    /**
     * The level is clamped to 1..7 first, so 0 or negative values map to Level1, and 9 maps to
     * Level7.
     */
    fun levelColor(level: Int): Color =
        when (level.coerceIn(1, 7)) {
            1 -> Level1
            2 -> Level2
            3 -> Level3
            4 -> Level4
            5 -> Level5
            6 -> Level6
            else -> Level7
        }
}
