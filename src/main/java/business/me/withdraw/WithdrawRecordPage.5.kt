package business.me.withdraw

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_arrow_drawdown_black
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.ColorA
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import library.widget.lightTextColor
import library.widget.lightThemeColor
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource

@Composable
private fun TypeFilter(
    typeIndex: Int,
    types: List<StringResource>,
    typeExpanded: Boolean,
    onTypeExpandedChange: (Boolean, Int) -> Unit
) {
    Box(
        modifier = Modifier
            .noIndicationClickable {
                // Opening passes the current index unchanged, so the caller's handler can just set
                // expanded without moving the selection.
                onTypeExpandedChange(true,typeIndex)
            }
            .border(
                0.5.dp,
                ColorA(0xECECEC),
                RoundedCornerShape(18.dp)
            )
            .padding(horizontal = 10.dp, vertical = 5.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier.align(Alignment.Center),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(types[typeIndex]),
                color = lightTextColor,
                fontSize = 11.sp,
            )
            // Rotating 180 degrees flips the arrow while the menu is open, and the tint switches
            // to the theme color to match.
            ResImage(
                Res.drawable.ic_arrow_drawdown_black,
                Modifier
                    .padding(start = 3.dp)
                    .size(8.dp)
                    .rotate(if (typeExpanded) 180f else 0f),
                colorFilter = ColorFilter.tint(if (typeExpanded) lightThemeColor else lightTextColor)
            )
        }
        // The menu reuses the same callback as the chip click, so that handler receives both
        // opening and whatever the menu reports on select.
        DropDownMenu(
            typeExpanded,typeIndex,types,
            onSelect = onTypeExpandedChange
        )
    }
}
