/*
 * Draws the two-tab type switch for the pharmacy stall preview, styled by the private colour
 * constants below. The composable holds no selection state of its own. The caller passes
 * selectedIndex and must update it from onSelect for the highlight to move.
 */
package business.activity.pharmacy404

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import library.extension.BorderStyle
import library.extension.ColorA
import library.extension.border
import library.extension.noIndicationClickable

/**
 * These colours are used for the track fill, the selected-tab fill, the unselected label text and
 * the outline, each built with ColorA from a hex RGB value.
 */
private val StallPreviewTabTrackBg = ColorA(0x764C0C)
private val StallPreviewTabSelectedBg = ColorA(0xE49E42)
private val StallPreviewTabIdleText = ColorA(0xE6BA91)
private val StallPreviewTabBorder = ColorA(0x9E6A30)

/**
 * Pill-shaped two-tab switch (原液 / 药水); the tab at [selectedIndex] is highlighted
 * and tapping a tab reports its index through [onSelect].
 */
@Composable
private fun Pharmacy404StallPreviewTypeSwitch(
    selectedIndex: Int,
    onSelect: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The list order fixes each tab's index. The first label is 0 and the second is 1, and these
    // are the values compared with selectedIndex and sent to onSelect.
    val tabs = listOf("原液", "药水")
    // The padding is applied after the border, so the tabs sit 2dp inside the outline.
    // RoundedCornerShape(50) means 50 percent corners, which gives the pill ends.
    Row(
        modifier = modifier
            .height(31.dp)
            .background(StallPreviewTabTrackBg, RoundedCornerShape(50))
            .border(BorderStyle(width = 1.dp, color = StallPreviewTabBorder), RoundedCornerShape(50))
            .padding(2.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // If selectedIndex is outside 0..1, for example -1, no tab is highlighted.
        tabs.forEachIndexed { index, label ->
            val selected = index == selectedIndex
            // Each tab is as wide as its label plus 14dp on each side, not an equal split. Because
            // the click modifier comes before the padding, taps on the padded area also select the
            // tab.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .background(
                        if (selected) StallPreviewTabSelectedBg else Color.Transparent,
                        RoundedCornerShape(50),
                    )
                    .noIndicationClickable { onSelect(index) }
                    .padding(horizontal = 14.dp),
                contentAlignment = Alignment.Center,
            ) {
                // maxLines = 1 keeps each label on one line inside the fixed 31dp height.
                Text(
                    text = label,
                    color = if (selected) ColorA(0xFFFFFF) else StallPreviewTabIdleText,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    maxLines = 1,
                )
            }
        }
    }
}
