package business.me.party

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.arrow_right
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.noIndicationClickable
import library.widget.darkTextColor
import library.widget.lightTextColor
import library.widget.themeColor
import library.widget.image.ResImage
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import platform.navigate

/**
 * 我的管理/用户数据区-列标题
 */
@Composable
private fun ManagementSectionHeader(
    showOwner: Boolean,
    isOwner: Boolean,
    agencyId: String
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A 4×12 dp bar in the theme colour marks the section title.
        Box(
            modifier = Modifier
                .size(4.dp, 12.dp)
                .background(themeColor, RoundedCornerShape(2.dp))
        )
        // weight(1F) takes the spare width, which pushes the "全部数据" link to the row's end.
        Text(
            text = if (showOwner && isOwner) "我的管理" else "我的用户",
            modifier = Modifier
                .padding(start = 4.dp)
                .weight(1F),
            color = darkTextColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
        // Keyed on all three inputs so the click lambda is rebuilt when any of them changes;
        // otherwise a stale agencyId or role could open the wrong page.
        val onClick = remember(showOwner, isOwner, agencyId) {
            {
                // This must use the same showOwner && isOwner test as the title, so the "我的管理"
                // heading always leads to the manage page.
                if (showOwner && isOwner) {
                    navigate(MyVoiceRoomManagePage(agencyId))
                } else {
                    navigate(MyVoiceRoomUserPage())
                }
            }
        }
        Row(
            modifier = Modifier.noIndicationClickable(onClick = onClick),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "全部数据",
                color = lightTextColor,
                fontSize = 12.sp
            )
            ResImage(
                Res.drawable.arrow_right,
                modifier = Modifier
                    .padding(start = 3.dp)
                    .size(10.dp)
            )
        }
    }
}

/**
 * 我的管理/用户数据区-item
 */
@Composable
private fun RowScope.MenuItemRow(
    item: Pair<Pair<DrawableResource, StringResource>, () -> Unit>?,
    onClick: () -> Unit
) {
    // Each cell gets an equal share of the row's width.
    Column(
        modifier = Modifier
            .weight(1f)
            .noIndicationClickable(onClick = onClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null item still leaves an empty, clickable cell, so the other cells keep their
        // positions and widths.
        if (item != null) {
            ResImage(
                item.first.first,
                modifier = Modifier
                    .padding(bottom = 7.dp)
                    .size(30.dp)
            )
            Text(
                text = stringResource(item.first.second),
                color = darkTextColor,
                fontSize = 12.sp
            )
        }
    }
}
