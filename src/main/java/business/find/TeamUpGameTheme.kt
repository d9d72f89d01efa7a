/*
 * Immutable background and border colors, compared by value because it is a data class.
 */
package business.find

import androidx.compose.ui.graphics.Color

data class TeamUpGameTheme(
    val background: Color,
    val border: Color
)
