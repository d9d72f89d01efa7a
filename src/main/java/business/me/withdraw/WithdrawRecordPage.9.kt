package business.me.withdraw

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_ask_planet_option_checked
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.util.fastForEachIndexed
import library.extension.noIndicationClickable
import library.widget.darkTextColor
import library.widget.image.ResImage
import library.widget.themeColorPurple

// Dropdown of string menus; the item at the selected index shows a check mark.
@Composable
fun DropDownMenuString(
    expanded: Boolean,
    index: Int,
    menus: List<String>,
    modifier: Modifier = Modifier.width(164.dp).background(color = Color(0xFFF5F5F5)),
    textColor: Color = darkTextColor,
    item: @Composable (Int, String, () -> Unit) -> Unit = { i, menu: String, itemClick: () -> Unit ->
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
                .noIndicationClickable {
                    itemClick()
                },
            contentAlignment = Alignment.CenterStart
        ) {
            Text(
                text = menu,
                modifier = Modifier.padding(start = 12.dp),
                color = textColor,
                fontSize = 14.sp
            )
            // Only the row matching the selected index gets the check mark, so an index outside
            // the range of menus, such as -1, marks nothing.
            if (index == i) {
                ResImage(
                    Res.drawable.ic_ask_planet_option_checked,
                    Modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = 12.dp)
                        .size(13.dp, 11.dp),
                    colorFilter = ColorFilter.tint(themeColorPurple)
                )
            }
        }
    },
    offset: DpOffset = DpOffset(0.dp, 30.dp),
    update: (Boolean, Int) -> Unit
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Tapping outside or pressing back closes the menu and reports the current index
        // unchanged. The lambda is remembered per index and update, so it is not rebuilt on every
        // recomposition.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = remember(index, update) {
                { update(false, index) }
            },
            modifier = modifier,
            offset = offset,
        ) {
            // Rows follow list order, so positions passed to update are indices into menus. An
            // empty list opens an empty menu.
            menus.fastForEachIndexed { dropdownIndex, dropdownItem ->
                item(dropdownIndex, dropdownItem) {
                    // Picking a row also closes the menu and reports the picked position. The
                    // caller decides whether to keep it.
                    update(false, dropdownIndex)
                }
            }
        }
    }
}
