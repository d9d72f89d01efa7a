package business.me

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.ColorA
import library.extension.noIndicationClickable
import library.widget.themeColorPurple

// One growth-track level slot, drawn as a label with a small marker beneath it,
// and a helper that works out the neighbouring levels for the arc.
@Composable
private fun GrowthLevelArcSlot(
    level: Int?,
    isSelected: Boolean,
    onSelectLevel: (Int) -> Unit,
    modifier: Modifier = Modifier,
    islight: Boolean
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopCenter
    ) {
        // A null level draws nothing, but the outer Box still applies the modifier, so an empty
        // slot keeps its place in the arc.
        if (level != null) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Selection takes priority over the light-theme colour.
                val labelColor = when {
                    isSelected -> if (islight) Color.White else Color.Black
                    islight -> ColorA(0xCC_CC_CC)
                    else -> ColorA(0x666666)
                }
                val labelSize = if (isSelected) 11.sp else 10.sp
                val labelWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Normal
                // Keyed on level and callback, so the click lambda is only rebuilt when either
                // changes.
                val onClick = remember(level, onSelectLevel) { { onSelectLevel(level) } }
                Text(
                    text = CommunityGrowthTrack.levelLabel(level),
                    modifier = Modifier.noIndicationClickable(onClick = onClick),
                    color = labelColor,
                    fontSize = labelSize,
                    fontWeight = labelWeight,
                    textAlign = TextAlign.Center
                )
                // The selected marker takes 16dp of height (4 + 10 + 2), the others 9dp (1 + 6 +
                // 2).
                Box(
                    modifier = Modifier
                        .padding(top = if (isSelected) 4.dp else 1.dp, bottom = 2.dp)
                        .size(if (isSelected) 10.dp else 6.dp)
                       .background(
                            color =  if (isSelected) themeColorPurple else ColorA(0xB6B8C6),
                            shape = CircleShape
                        )
                )
            }
        }
    }
}

private fun growthArcLevelSlotsFor(selectedLevel: Int): GrowthArcLevelSlots {
    // Out-of-range levels are clamped to 0..5 first, so the edge slots become null rather than
    // invalid levels. For example, 7 gives left 4, center 5, right null, and 0 gives left null,
    // center 0, right 1.
    val center = selectedLevel.coerceIn(0, 5)
    return GrowthArcLevelSlots(
        left = (center - 1).takeIf { it >= 0 },
        center = center,
        right = (center + 1).takeIf { it <= 5 }
    )
}
