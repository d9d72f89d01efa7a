package business.gift.widget

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.guardian_point
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.gift.LocalGiftPanelTheme
import library.polymer.layout.EmptyLayoutIdle
import library.polymer.layout.rememberEmptyState
import library.widget.pager.DotsIndicator
import org.jetbrains.compose.resources.stringResource

const val countDownInterval = 60L

/** 礼物面板: 4 列网格
 *  isVoiceRoom=false: 每页 8 个礼物的分页网格, 顶部显示守护值提示, 底部显示页码指示器
 *  isVoiceRoom=true: 单个网格填满可用空间
 *  没有礼物时显示空态. */
@Composable
private fun <T : Any> GiftPanel(
    isVoiceRoom: Boolean,
    items: List<T>,
    intimacyValue: Int?,
    itemContent: @Composable (T) -> Unit,
) {
    val theme = LocalGiftPanelTheme.current
    if (items.isNotEmpty()) {
        if (!isVoiceRoom) {
            val list = items.toList()
            val size = list.size
            // 每页 8 个, 页数向上取整
            val state = rememberPagerState { (size + 7) / 8 }
            Column(Modifier.fillMaxWidth()) {
                Row(
                    Modifier.padding(top = 7.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(stringResource(Res.string.guardian_point), color = theme.textHint, fontSize = 13.sp)
                    // With no intimacy value only the label is shown, without a "+" figure.
                    intimacyValue?.let {
                        Text("+$it", color = theme.intimacyHint, fontSize = 13.sp)
                    }
                }
                // Takes the height left between the header row and the dots. Page p shows items
                // p*8 until p*8+8, so 9 items give page 0 with 8 and page 1 with 1.
                HorizontalPager(
                    state,
                    Modifier
                        .padding(top = 7.dp)
                        .fillMaxWidth()
                        .weight(1f),
                ) { page ->
                    val pageItems = list.drop(page * 8).take(8)
                    LazyVerticalGrid(GridCells.Fixed(4), Modifier.fillMaxSize()) {
                        // The key is the item's hashCode, and keys must be unique within a lazy
                        // grid, so no two gifts on one page may share a hash code.
                        items(pageItems, key = { it.hashCode() }, contentType = { "gift" }) {
                            itemContent(it)
                        }
                    }
                }
                // Page count and current page come from the pager state, so the dots follow
                // swipes.
                DotsIndicator(
                    Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(bottom = 4.dp),
                    state.pageCount,
                    state.currentPage,
                    theme.pagerActive,
                    theme.pagerInactive,
                )
            }
        } else {
            val list = items.toList()
            Box(Modifier.fillMaxSize()) {
                LazyVerticalGrid(
                    GridCells.Fixed(4),
                    Modifier
                        .padding(top = 7.dp)
                        .fillMaxWidth()
                        .align(Alignment.TopStart),
                    verticalArrangement = Arrangement.Top,
                ) {
                    // Same hash-code key rule as the paged grid, here across the whole list.
                    items(list, key = { it.hashCode() }) {
                        itemContent(it)
                    }
                }
            }
        }
    } else {
        // A fixed height keeps the empty panel from collapsing: 280dp in voice rooms, 250dp
        // otherwise.
        Box(
            Modifier
                .fillMaxWidth()
                .height(if (isVoiceRoom) 280.dp else 250.dp),
        ) {
            EmptyLayoutIdle(rememberEmptyState(), modifier = Modifier.align(Alignment.Center), isDark = theme.emptyIsDark)
        }
    }
}
