/*
 * Stand-in for korlibs-image's colours (korlibs.image.color.Colors and RGBA, part of KorGE), which
 * no registry here serves. Only the members the app uses.
 */
package korlibs.image.color

/** A colour packed as 0xAARRGGBB. */
@JvmInline
value class RGBA(val argb: Int)

object Colors {
    val TRANSPARENT = RGBA(0)
    val WHITE = RGBA(0xFFFFFFFF.toInt())

    /** "#RRGGBB" or "#AARRGGBB". */
    operator fun get(color: String): RGBA {
        val hex = color.removePrefix("#")
        val value = hex.toLong(16).toInt()
        return RGBA(if (hex.length <= 6) value or 0xFF000000.toInt() else value)
    }
}
