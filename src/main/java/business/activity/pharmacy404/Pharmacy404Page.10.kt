/*
 * Private building blocks for the pharmacy 404 exchange screen that lists the user's own entries.
 * A two-tab status switcher shows which tab is selected through its text colour, weight and an
 * underline, and can put a red dot on the second tab. Three small helpers map an item's type and
 * id to an icon, build an item label with its count, and format a creation timestamp for display.
 */
package business.activity.pharmacy404

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_404_stoste_A
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.ColorA
import library.extension.noIndicationClickable
import org.jetbrains.compose.resources.DrawableResource
import platform.util.time2Date

/**
 * The selected state reuses the page colour. The idle colour is Unspecified, so Text falls back to
 * its default or inherited colour rather than a fixed one.
 */
private val ExchangeMineStatusSelected = PageColorReference
private val ExchangeMineStatusIdle = Color.Unspecified

@Composable
private fun Pharmacy404ExchangeMineStatusTabs(
    selectedIndex: Int,
    onSelect: (Int) -> Unit,
    showDoneDot: Boolean = false,
    modifier: Modifier = Modifier,
) {
    val tabs = listOf("出摊中", "已完成")
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        // A tab is selected only when its position equals selectedIndex. An index outside 0..1
        // leaves both tabs unselected.
        tabs.forEachIndexed { index, label ->
            val selected = index == selectedIndex
            // Weight 1f splits the row evenly between the two tabs. The whole column is the tap
            // target and reports its own index to onSelect.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .noIndicationClickable { onSelect(index) }
                    .padding(vertical = 4.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(contentAlignment = Alignment.TopStart) {
                    Text(
                        text = label,
                        color = if (selected) ExchangeMineStatusSelected else ExchangeMineStatusIdle,
                        fontSize = 15.sp,
                        fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
                        maxLines = 1
                    )
                    // Red dot on the "done" tab
                    if (index == 1 && showDoneDot) {
                        // The dot is aligned to the top-end corner of the label's box, then
                        // shifted 8dp right so it sits just past the end of the text.
                        Box(
                            Modifier
                                .align(Alignment.TopEnd)
                                .padding(top = 1.dp)
                                .offset(x = 8.dp)
                                .size(6.dp)
                                .background(ColorA(0xFF3B30), CircleShape)
                        )
                    }
                }
                Spacer(Modifier.height(4.dp))
                // Unselected tabs still draw the 3dp bar, only in transparent, so both columns
                // keep the same height and labels do not jump when the selection changes.
                Box(
                    Modifier
                        .size(width = 22.dp, height = 3.dp)
                        .background(
                            color = if (selected) ExchangeMineStatusSelected else Color.Transparent,
                            shape = RoundedCornerShape(1.5.dp)
                        )
                )
            }
        }
    }
}

/**
 * Any unknown type falls back to the stoste A icon. A potion id that is not numeric, such as
 * "abc", is treated as 1.
 */
private fun pharmacy404ExchangeItemIcon(type: String, id: String): DrawableResource {
    return when (type) {
        "stoste" -> pharmacy404StosteIcon(id)
        "potion" -> pharmacy404PotionIcon(id.toIntOrNull() ?: 1)
        else -> Res.drawable.ic_404_stoste_A
    }
}

/**
 * For example, a count of 3 yields the display name followed by " x3".
 */
private fun pharmacy404ExchangeItemLabel(name: String, type: String, id: String, count: Int): String {
    val n = pharmacy404ExchangeItemDisplayName(name, type, id)
    return "$n x$count"
}

private fun formatPharmacy404ExchangeTime(createdAt: Long): String {
    // Zero or negative timestamps yield an empty string, so no bogus date is shown.
    if (createdAt <= 0L) return ""
    // The pattern gives month and day followed by 24-hour time.
    val dt = time2Date(createdAt, "M月d日 HH:mm")
    return dt
}
