/*
 * Holds four integer edge insets for a nine-patch, with factories for equal or mirrored values.
 */
package library.widget.image

data class NinePatchCapInsets(
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int,
) {
    companion object {

        fun all(px: Int): NinePatchCapInsets = NinePatchCapInsets(
            left = px,
            top = px,
            right = px,
            bottom = px,
        )

        /**
         * For example, symmetric(4, 2) gives left 4, right 4, top 2 and bottom 2.
         */
        fun symmetric(
            horizontal: Int,
            vertical: Int
        ): NinePatchCapInsets = NinePatchCapInsets(
            left = horizontal,
            top = vertical,
            right = horizontal,
            bottom = vertical
        )
    }
}
