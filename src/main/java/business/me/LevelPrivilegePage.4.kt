package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.detail_introduction
import and.composeapp.generated.resources.room_send_gift_privilege
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.model.bean.RichInfoBean
import library.extension.ColorA
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import org.jetbrains.compose.resources.DrawableResource
import platform.navigate

@Composable
private fun RichLevelPrivilegesHeader() {
    Box(
        modifier = Modifier
            .padding(bottom = 12.dp)
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        ResImage(
            modifier = Modifier
                .align(Alignment.Center)
                .size(108.dp, 21.dp),
            id = Res.drawable.room_send_gift_privilege,
        )
        // Remembered so the click lambda keeps the same identity across recompositions and the
        // clickable modifier isn't rebuilt each time.
        val onIntro = remember {
            {
                navigate(RichLevelIntroPage())
            }
        }
        ResImage(
            modifier = Modifier
                .padding(end = 18.dp)
                .align(Alignment.CenterEnd)
                .size(18.dp)
                .noIndicationClickable(onClick = onIntro),
            id = Res.drawable.detail_introduction,
            colorFilter = ColorFilter.tint(ColorA(0xB0A3FF))
        )
    }
}

// 贵族权益样式
// Triple<图标, 贵族权益子项的名称, Pair<贵族等级,贵族等级下的小等级>>，等级为 -1 表示开发中
@Composable
private fun RowScope.RichLevelPrivilegeItem(
    currentUser: RichInfoBean?,
    item: Triple<DrawableResource, String, Pair<Int, Int>>?
) {
    // Each item takes an equal share of the row's width.
    Column(
        modifier = Modifier.weight(1f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null item still takes its weighted share, so a short row keeps its other items in the
        // same columns.
        item?.let {
            ResImage(modifier = Modifier.size(44.dp), id = it.first)
            Text(
                modifier = Modifier.padding(top = 8.dp, bottom = 4.dp),
                text = it.second,
                color = ColorA(0xB0A3FF, if (it.third.first == -1) 0.4f else 1f),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
            )
            val levelName = when {
                it.third.first == -1 -> "开发中"
                // Elvis binds tighter than >=, so a null user counts as level 0, small level 1.
                // Both levels are compared separately: a user at (3, 2) sees item (2, 1) as
                // opened.
                currentUser?.richLevel
                    ?: 0 >= it.third.first && currentUser?.richSmallLevel ?: 1 >= it.third.second -> "已开启"

                else -> "${getRichTitle(it.third.first)}${it.third.second}开启"
            }
            Text(
                text = levelName,
                fontSize = 11.sp,
                color = ColorA(0xDADADA, if (it.third.first == -1) 0.4f else 1f)
            )
        }

    }
}
