/*
 * Groups top, bottom, tag chip and tag text colors as one value.
 */
package business.community

import androidx.compose.ui.graphics.Color

data class NewcomerFeedTheme(
    val topColor: Color,
    val bottomColor: Color,
    val tagChipColor: Color,
    val tagTextColor: Color,
)
