package library.extension

import androidx.compose.ui.graphics.Color

/**
 * An RGB value without its alpha byte, e.g. ColorA(0x333333) or 0x333333.ColorA(0.5f).
 * Shorter values are shorthands: a single byte is a gray (0xE5 -> 0xE5E5E5, 153 -> 0x999999) and
 * three hex digits double each digit (0xEEE -> 0xEEEEEE). A value that carries its own alpha byte
 * (0x66000000.toInt()) keeps it unless alpha is given.
 */
fun ColorA(color: Int = 0, alpha: Float = 1f): Color {
    if (color ushr 24 != 0) return Color(color).let { if (alpha == 1f) it else it.copy(alpha = alpha) }
    val rgb = when {
        color in 0..0xFF -> (color shl 16) or (color shl 8) or color
        color in 0x100..0xFFF -> {
            val r = (color shr 8) and 0xF
            val g = (color shr 4) and 0xF
            val b = color and 0xF
            (r * 0x11 shl 16) or (g * 0x11 shl 8) or (b * 0x11)
        }
        else -> color and 0xFFFFFF
    }
    return Color(rgb).copy(alpha = alpha)
}

/**
 * Black at the given alpha.
 */
fun ColorA(alpha: Float): Color = ColorA(0, alpha)

/**
 * One color per RGB value, e.g. for a gradient.
 */
fun ColorA(colors: IntArray, alpha: Float = 1f): List<Color> = colors.map { ColorA(it, alpha) }

/**
 * ColorA(0xFFE9C7, 0xFFF8E5, 0xEBDCBA): the colors of a gradient.
 */
fun ColorA(vararg colors: Int): List<Color> = colors.map { ColorA(it) }

// Same JVM signature as ColorA(color, alpha), hence the JVM name.
@JvmName("intColorA")
fun Int.ColorA(alpha: Float = 1f): Color = ColorA(this, alpha)

val black = Color.Black

val color333 = ColorA(0x333333)
val color666 = ColorA(0x666666)
val color999 = ColorA(0x999999)

/** 页面背景色 */
val colorBg = ColorA(0xF3F3F5)

/** 发送消息的气泡颜色 */
val colorMessageSend = ColorA(0xA078FF)

val colorFB9C21 = ColorA(0xFB9C21)
val colorF5F6F8 = ColorA(0xF5F6F8)
val colorFFABB2_FF6083 = listOf(ColorA(0xFFABB2), ColorA(0xFF6083))
