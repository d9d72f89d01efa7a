package business.vip

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.vip_detail_right_title
import and.composeapp.generated.resources.vip_divider
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.widget.darkTextColor
import library.widget.lightTextColor
import library.widget.image.ResImage
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource

/**
 * Each pager page ignores its index and shows the same three-column grid: a header spanning the
 * full row, then one cell per entry in vipRights, then a one-cell 20dp spacer. With seven rights
 * the cells fill rows of 3, 3 and 1, and the spacer takes the next free cell in that last row.
 */
internal object ComposableSingletonsVipDetailPageKt {
    // 映射 Compose group: 1667698282
    internal val lambda1667698282: @Composable (PagerScope.(Int) -> Unit) = { it: Int ->
        val rights = getVipRights()
        val gridContent: LazyGridScope.() -> Unit = {
            item(span = { GridItemSpan(maxLineSpan) }, content = ComposableSingletonsVipDetailPageKt.lambda729946570)
            items(count = rights.size, itemContent = { index: Int ->
                val vipRight: Triple<DrawableResource, StringResource, StringResource> = rights[index]
                Column(
                    Modifier.padding(bottom = 19.dp),
                    Arrangement.Top,
                    Alignment.CenterHorizontally
                ) {
                    // Each right is a triple of icon, title and description, drawn top to bottom
                    // in that order.
                    ResImage(
                        vipRight.first,
                        Modifier.size(32.dp)
                    )
                    Text(
                        stringResource(vipRight.second),
                        Modifier.padding(top = 9.dp, bottom = 7.dp),
                        color = darkTextColor,
                        fontSize = 14.sp
                    )
                    Text(
                        stringResource(vipRight.third),
                        color = lightTextColor,
                        fontSize = 11.sp
                    )
                }
            })
            item(content = ComposableSingletonsVipDetailPageKt.lambda181853663)
        }
        LazyVerticalGrid(
            GridCells.Fixed(3),
            Modifier.fillMaxSize().background(Color.White).padding(horizontal = 20.dp),
            content = gridContent
        )
    }
    // 映射 Compose group: -729946570
    internal val lambda729946570: @Composable (LazyGridItemScope.() -> Unit) = {
        Box(
            Modifier.padding(
                top = 18.dp,
                bottom = 22.dp
            ).fillMaxWidth(),
            Alignment.TopStart
        ) {
            // The Box aligns children to the top start, so this Row's own align modifier is what
            // centres the heading across the full width.
            Row(
                Modifier.align(Alignment.Center),
                Arrangement.Start,
                Alignment.CenterVertically
            ) {
                // One divider asset serves both sides of the title, with the right-hand copy
                // mirrored so the pair faces inward.
                ResImage(
                    Res.drawable.vip_divider,
                    Modifier.size(36.dp, 15.dp)
                )
                Text(
                    stringResource(Res.string.vip_detail_right_title),
                    Modifier.padding(horizontal = 6.dp),
                    color = darkTextColor,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Medium
                )
                // 右侧分隔图水平翻转
                ResImage(
                    Res.drawable.vip_divider,
                    Modifier.size(36.dp, 15.dp).graphicsLayer(scaleX = -1.0f)
                )
            }
        }
    }
    // 映射 Compose group: 181853663
    internal val lambda181853663: @Composable (LazyGridItemScope.() -> Unit) = {
        Box(
            Modifier.height(20.dp)
        )
    }
}
