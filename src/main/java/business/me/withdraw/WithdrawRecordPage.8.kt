package business.me.withdraw

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_ask_planet_option_checked
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.widget.darkTextColor
import library.widget.image.ResImage
import library.widget.themeColorPurple
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource

// Dropdown menu listing the given entries and marking the one at [index] as selected.
@Composable
fun DropDownMenu(
    expanded: Boolean,
    index: Int,
    menus: List<StringResource>,
    modifier: Modifier = Modifier.width(164.dp).background(Color(0xFFF5F5F5)),
    textColor: Color = darkTextColor,
    update: (Boolean, Int) -> Unit
) {
    Column {
        // Dismissing reports the current index unchanged, so the caller can close the menu without
        // changing the selection. A row click reports the tapped position instead. Both calls pass
        // false to close the menu.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { update(false, index) },
            modifier = modifier,
            offset = DpOffset(0.dp, 30.dp)
        ) {
            // Row content padding is zero, so the 12dp start padding on the text and the 12dp end
            // padding on the check mark are the only insets. Each row is full width and 44dp tall.
            menus.forEachIndexed { i, it ->
                DropdownMenuItem(
                    text = {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(44.dp),
                            contentAlignment = Alignment.CenterStart
                        ) {
                            Text(
                                text = stringResource(it),
                                modifier = Modifier.padding(start = 12.dp),
                                color = textColor,
                                fontSize = 14.sp,
                            )
                            // Only the row whose position equals index shows the check mark. An
                            // index outside menus, such as -1, leaves every row unchecked.
                            if (index == i) {
                                ResImage(
                                    Res.drawable.ic_ask_planet_option_checked,
                                    modifier = Modifier
                                        .align(Alignment.CenterEnd)
                                        .padding(end = 12.dp)
                                        .size(13.dp, 11.dp),
                                    colorFilter = ColorFilter.tint(themeColorPurple)
                                )
                            }
                        }
                    },
                    onClick = { update(false, i) },
                    modifier = Modifier.fillMaxWidth(),
                    contentPadding = PaddingValues(0.dp)
                )
            }
        }
    }
}
