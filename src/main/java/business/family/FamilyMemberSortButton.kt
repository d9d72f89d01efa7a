/*
 * Shows a sort icon that opens a dropdown of every sort mode, highlights the current one and
 * reports the chosen mode to the caller. The caller owns the selected mode and passes it in as
 * sortMode, while only the menu's open state lives here. Picking an entry calls onSortModeChange
 * and then closes the menu, and getLabelRes supplies each row's text.
 */
package business.family

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.family_member_sort_daily
import and.composeapp.generated.resources.family_member_sort_total
import and.composeapp.generated.resources.family_member_sort_week
import and.composeapp.generated.resources.ic_family_sort
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.color333
import library.extension.noIndicationClickable
import library.widget.themeColorPurple
import library.widget.image.ResImage
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource

@Composable
fun FamilyMemberSortButton(
    sortMode: FamilyMemberSortMode,
    onSortModeChange: (FamilyMemberSortMode) -> Unit,
    modifier: Modifier = Modifier
) {
    // Remembered across recompositions but local to this call, so the caller cannot open or close
    // the menu; the icon click opens it, and dismissal or a pick closes it.
    var expanded by remember { mutableStateOf(false) }
    // TopEnd alignment pins the icon to the box's top-right corner when the box is larger than the
    // icon.
    Box(modifier = modifier, contentAlignment = Alignment.TopEnd) {
        ResImage(
            res = Res.drawable.ic_family_sort,
            modifier = Modifier.size(22.dp).noIndicationClickable { expanded = true },
            colorFilter = ColorFilter.tint(color = color333)
        )
        // The menu sits 4 dp below its anchor, and both elevations are zero, so only the white
        // container and rounded shape set it apart; its 96 dp width matches each row's width.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            offset = DpOffset(0.dp, 4.dp),
            shape = RoundedCornerShape(10.dp),
            containerColor = Color.White,
            tonalElevation = 0.dp,
            shadowElevation = 0.dp,
            modifier = Modifier.width(96.dp)
        ) {
            Column(
                modifier = Modifier.padding(vertical = 6.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Rows follow the enum's declaration order: Total, Week, then Daily. The row equal
                // to sortMode uses themeColorPurple and medium weight, and the others use color333
                // and normal weight.
                FamilyMemberSortMode.entries.forEach { item ->
                    val selected = item == sortMode
                    Text(
                        text = stringResource(getLabelRes(item)),
                        modifier = Modifier
                            .width(96.dp)
                            .noIndicationClickable {
                                // The callback runs before the menu closes, and nothing compares
                                // item with sortMode, so picking the current mode still reports
                                // it.
                                onSortModeChange(item)
                                expanded = false
                            }
                            .padding(vertical = 10.dp),
                        color = if (selected) themeColorPurple else color333,
                        fontSize = 14.sp,
                        fontWeight = if (selected) FontWeight.Medium else FontWeight.Normal,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}

/**
 * The when has no else branch, so a new enum entry will not compile until it gets a label here.
 */
private fun getLabelRes(sortMode: FamilyMemberSortMode): StringResource {
    return when (sortMode) {
        FamilyMemberSortMode.Total -> Res.string.family_member_sort_total
        FamilyMemberSortMode.Week -> Res.string.family_member_sort_week
        FamilyMemberSortMode.Daily -> Res.string.family_member_sort_daily
    }
}
