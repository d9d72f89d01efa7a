/*
 * Pairs a background color with an accent color for a diary card.
 */
package business.community.relation

import androidx.compose.ui.graphics.Color

private data class DiaryCardStyle(
    val background: Color,
    val accent: Color,
)
