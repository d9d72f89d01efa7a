/*
 * Holds a guide bubble's pixel offset and whether it sits above its target.
 */
package business.common.widget

import androidx.compose.ui.unit.IntOffset

internal data class GuideBubblePlacement(
    val offset: IntOffset,
    val above: Boolean
)
