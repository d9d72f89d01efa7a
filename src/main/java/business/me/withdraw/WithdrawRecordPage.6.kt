package business.me.withdraw

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_arrow_drawdown_black
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.me.model.bean.VoiceRoomPointsDetail
import library.extension.ColorA
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import library.widget.lightTextColor
import library.widget.lightThemeColor
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview

/**
 * Pill-shaped status selector. Every open, select or dismiss goes out through onExpandedChange as
 * the new expanded flag and a status index.
 */
@Composable
private fun StatusFilter(
    typeIndex: Int,
    statusIndex: Int,
    statuses: List<StringResource>,
    expanded: Boolean,
    onExpandedChange: (Boolean, Int) -> Unit
) {
    Box(
        modifier = Modifier
            // Hidden and not clickable while typeIndex is 1
            .alpha(if (typeIndex == 1) 0f else 1f)
            .noIndicationClickable {
                // The alpha above only hides the box and leaves it clickable, so this check is
                // what keeps the menu from opening while typeIndex is 1.
                if (typeIndex != 1) {
                    // Passes the current statusIndex so that opening the menu does not change the
                    // selection.
                    onExpandedChange(true, statusIndex)
                }
            }
            .border(
                width = 0.5.dp,
                color = ColorA(0xececec),
                shape = RoundedCornerShape(18.dp)
            )
            .padding(horizontal = 10.dp, vertical = 5.dp)
    ) {
        Row(
            modifier = Modifier.align(Alignment.Center),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = statuses[statusIndex].let { str ->
                    stringResource(str)
                },
                color = lightTextColor,
                fontSize = 11.sp
            )
            ResImage(
                res = Res.drawable.ic_arrow_drawdown_black,
                modifier = Modifier
                    .padding(start = 3.dp)
                    .size(8.dp)
                    .rotate(if (expanded) 180f else 0f),
                colorFilter = ColorFilter.tint(if (expanded) lightThemeColor else lightTextColor)
            )
        }
        // Placed inside the Box so the menu is anchored to the pill.
        DropDownMenu(
            expanded = expanded,
            selectedIndex = statusIndex,
            modifier = Modifier
                .width(110.dp)
                .background(Color(0xFFF5F5F5)),
            statuses = statuses,
            onSelect = { isExpanded, index -> onExpandedChange(isExpanded, index) }
        )
    }
}

@Preview
@Composable
private fun DiamondPointItemPreview() {
    val point = VoiceRoomPointsDetail()
    point.apply {
        reason = "钻石积分兑换"
        incr_credits = -2000
    }
    DiamondPointItem(point)
}
