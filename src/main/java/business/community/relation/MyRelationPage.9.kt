package business.community.relation

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.divider_relation
import and.composeapp.generated.resources.ic_relation_privilege_badge
import and.composeapp.generated.resources.ic_relation_privilege_chat
import and.composeapp.generated.resources.ic_relation_privilege_connect
import and.composeapp.generated.resources.ic_relation_privilege_enter_room
import and.composeapp.generated.resources.ic_relation_privilege_mic
import and.composeapp.generated.resources.ic_relation_privilege_rank
import and.composeapp.generated.resources.ic_relation_privilege_token

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import library.extension.ColorA
import library.extension.HeightSpace
import library.extension.noIndicationClickable
import library.widget.image.ResImage

@Composable
private fun PrivilegeSection(
    selectedTab: Int,
    onTabSelected: (Int) -> Unit,
) {
    // The order of this list sets each tab's index, so reordering it changes which tab a stored
    // selectedTab points at.
    val tabs = listOf(1 to "CP", 2 to "闺蜜", 3 to "陪伴", 4 to "兄弟")
    val privileges = listOf(
        PrivilegeItem(Res.drawable.ic_relation_privilege_enter_room, "进房提醒"),
        PrivilegeItem(Res.drawable.ic_relation_privilege_badge, "关系勋章"),
        PrivilegeItem(Res.drawable.ic_relation_privilege_rank, "尾灯牌"),
        PrivilegeItem(Res.drawable.ic_relation_privilege_chat, "派对房气泡"),
        PrivilegeItem(Res.drawable.ic_relation_privilege_mic, "声纹"),
        PrivilegeItem(Res.drawable.ic_relation_privilege_connect, "麦位连线"),
        PrivilegeItem(Res.drawable.ic_relation_privilege_token, "全站飘屏"),
    )
    // Padding is applied twice. The outer 7dp sits outside the white rounded background as a
    // margin, while the 14/16dp inside the background insets the content.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 7.dp)
            .background(Color.White, RoundedCornerShape(16.dp))
            .padding(horizontal = 14.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(7.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ResImage(
                resource = Res.drawable.divider_relation,
                modifier = Modifier.size(width = 38.dp, height = 16.dp),
            )
            Text(
                text = "关系权益",
                color = ColorA(0x491E18),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
            )
            // Turning the same divider by 180 degrees mirrors the left one, so the title is framed
            // by one image asset.
            ResImage(
                resource = Res.drawable.divider_relation,
                modifier = Modifier
                    .size(width = 38.dp, height = 16.dp)
                    .rotate(180f),
            )
        }
        HeightSpace(6.dp)
        Text(
            text = "自定义组建关系，享专属关系特权",
            color = ColorA(0x7D615F),
            fontSize = 12.sp,
        )
        HeightSpace(11.dp)
        Row(
            horizontalArrangement = Arrangement.spacedBy(18.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // selectedTab and onTabSelected use the tab's position (0 to 3), not its bondType (1
            // to 4). The bondType is used only to pick the tab's brush, so callers must keep
            // selectedTab in the 0 to 3 range.
            tabs.forEachIndexed { index, (bondType, label) ->
                val selected = selectedTab == index
                Box(
                    modifier = Modifier
                        .background(
                            brush = if (selected) {
                                bondTypeTabSelectedBrush(bondType)
                            } else {
                                bondTypeTabUnselectedBrush(bondType)
                            },
                            shape = RoundedCornerShape(topStart = 16.dp, topEnd = 4.dp, bottomEnd = 16.dp, bottomStart = 4.dp),
                        )
                        .noIndicationClickable { onTabSelected(index) }
                        .padding(horizontal = 18.dp, vertical = 4.dp),
                ) {
                    Text(
                        text = label,
                        color = Color.White,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium,
                    )
                }
            }
        }
        HeightSpace(16.dp)
        // Privileges are laid out four per row. The seven items give one full row and one row of
        // three, and the gap is added only between rows, not above the first.
        privileges.chunked(4).forEachIndexed { rowIndex, rowItems ->
            if (rowIndex > 0) {
                HeightSpace(14.dp)
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                rowItems.forEach { item ->
                    Column(
                        modifier = Modifier.weight(1f),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        ResImage(
                            resource = item.icon,
                            modifier = Modifier.size(width = 65.dp, height = 77.dp),
                        )
                        HeightSpace(6.dp)
                        // With one line only, a long title is cut instead of wrapping, so every
                        // cell in a row keeps the same height.
                        Text(
                            text = item.title,
                            color = ColorA(0x7D615F),
                            fontSize = 12.sp,
                            textAlign = TextAlign.Center,
                            maxLines = 1,
                        )
                    }
                }
                // Fill a short last row so its items keep the same width as full rows
                repeat(4 - rowItems.size) {
                    Spacer(modifier = Modifier.weight(1f))
                }
            }
        }
    }
}
