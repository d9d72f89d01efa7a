package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.detail_introduction
import and.composeapp.generated.resources.room_receive_gift_badge
import and.composeapp.generated.resources.room_receive_gift_exclusive_service
import and.composeapp.generated.resources.room_receive_gift_more_privilege
import and.composeapp.generated.resources.room_receive_gift_privilege
import and.composeapp.generated.resources.room_receive_gift_special_effect
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import business.model.bean.CharmInfoBean
import library.extension.ColorA
import library.extension.background
import library.extension.noIndicationClickable
import library.extension.toIntCeil
import library.widget.image.ResImage
import platform.navigate

// The charm level privilege list with its rows of items,
// and the header that holds the level introduction image.
@Composable
private fun CharmLevelPrivileges(bean: CharmInfoBean) {
    // The horizontal padding comes before the background, so the card is inset 15dp from the
    // sides. The vertical padding comes after, so it pads inside the card.
    Column(
        Modifier
            .padding(horizontal = 15.dp)
            .background(listOf(0x292630.ColorA(), 0x171824.ColorA()), RoundedCornerShape(12.dp))
            .padding(vertical = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CharmLevelPrivilegeHeader()
        // Row count is the ceiling of size / 3. For these 4 entries that is 4 / 3 = 1.33, which
        // rounds up to 2 rows.
        val list = listOf(
            Triple(Res.drawable.room_receive_gift_badge, "等级徽章", 0 to 0),
            Triple(Res.drawable.room_receive_gift_special_effect, "升级特效", 4 to 1),
            Triple(Res.drawable.room_receive_gift_exclusive_service, "专属客服", 5 to 1),
            Triple(Res.drawable.room_receive_gift_more_privilege, "更多特权", -1 to -1)
        )
        // Three items per row
        repeat((list.size / 3f).toIntCeil()) {
            Row(
                Modifier.padding(top = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(30.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Each row always has three slots. In the second row the indexes are 3, 4 and 5,
                // so slots 4 and 5 receive null from getOrNull instead of throwing.
                repeat(3) { index ->
                    CharmLevelPrivilegeItem(bean, list.getOrNull(it * 3 + index))
                }
            }
        }
    }
}

@Composable
private fun CharmLevelPrivilegeHeader() {
    // fillMaxWidth lets the title centre across the full card width while the info icon sits at
    // the right edge.
    Box(
        Modifier
            .padding(bottom = 12.dp)
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        ResImage(
            Res.drawable.room_receive_gift_privilege,
            Modifier
                .align(Alignment.Center)
                .size(108.dp, 21.dp)
        )
        ResImage(
            Res.drawable.detail_introduction,
            Modifier
                .padding(end = 18.dp)
                .align(Alignment.CenterEnd)
                .size(18.dp)
                .noIndicationClickable {
                    navigate(CharmLevelIntroPage())
                },
            colorFilter = ColorFilter.tint(0xFDF19A.ColorA())
        )
    }
}
