/*
 * Shows a bottom sheet over a dimmed backdrop for choosing a badge to wear in one slot of a
 * WearPickTarget. WearPickSheet gets a WearPickViewModel scoped to the target, has it bind and
 * load when the target or its slot contents change, and filters its items by the active tab into a
 * three-column grid of WearPickGridItem cells. The composables hold no state of their own: vm.tab,
 * vm.items, vm.selectedIds, vm.loading and vm.saving are read on each recomposition. Taps are
 * forwarded to the view model as vm.tab writes, vm.toggle and vm.save, or to the caller through
 * onDismiss.
 */
package business.community

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.activity_restricted
import and.composeapp.generated.resources.common_save
import and.composeapp.generated.resources.damie_hot
import and.composeapp.generated.resources.has_worn
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import library.extension.ColorA
import library.extension.HeightSpace
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import library.widget.themeColorPurple
import org.jetbrains.compose.resources.stringResource
import platform.util.time2Date
import platform.widget.NetImage

// 勋章筛选页签
private const val TAB_ALL = 0
/**
 * Tab ids are only compared for equality, so they just need to be distinct. TAB_LIMITED keeps
 * items with badgeType 2 and TAB_HOT keeps badgeType 1 in the filter below.
 */
private const val TAB_LIMITED = 1
private const val TAB_HOT = 3

@Composable
fun WearPickSheet(
    target: WearPickTarget,
    onDismiss: () -> Unit,
    onSaved: () -> Unit
) {
    // Kind, scene and slot form the key, so each slot gets its own view model from the store, and
    // reopening the same slot reuses the existing one. For example, kind A, scene B and slot 0
    // give "wear_pick_A_B_0".
    val key = "wear_pick_${target.kind}_${target.scene}_${target.slot}"
    // The factory runs only when no view model exists under the key yet. The slot is not passed
    // here; it arrives through bindAndLoad.
    val vm: WearPickViewModel = viewModel<WearPickViewModel>(key = key) {
        WearPickViewModel(target.kind, target.scene)
    }
    // The joined product ids are part of the effect key, so a change in which products fill the
    // slots relaunches the load even when kind, scene and slot stay the same. A null slot or id
    // contributes an empty string, so slots [a, null] give "a, ".
    LaunchedEffect(target.kind, target.scene, target.slot, target.slots.joinToString { it?.productId ?: "" }) {
        vm.bindAndLoad(target.slot, target.slots)
    }
    // The filter is recomputed from vm.items on every recomposition. Any tab value other than
    // TAB_LIMITED or TAB_HOT shows every item.
    val items = when (vm.tab) {
        TAB_LIMITED -> vm.items.filter { it.badgeType == 2 }
        TAB_HOT -> vm.items.filter { it.badgeType == 1 }
        else -> vm.items
    }

    Box(modifier = Modifier.fillMaxSize()) {
        // The full-screen scrim sits under the panel, so only taps outside the panel reach it and
        // dismiss the sheet.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.45f))
                .noIndicationClickable { onDismiss() }
        )
        // The panel is anchored to the bottom and takes 72% of the available height. Its own click
        // handler keeps taps on the panel from falling through to the scrim.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .fillMaxHeight(0.72f)
                .background(
                    Color(0xFFF6F1FF),
                    RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
                )
                .navigationBarsPadding()
                .noIndicationClickable { /* 吃掉外层 click */ },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                "选择勋章", color = Color(0xFF333333),
                fontSize = 16.sp, fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp, bottom = 8.dp)
            )
            // Writing vm.tab here changes which items the filter above keeps on the next
            // recomposition.
            WearPickTabs(tab = vm.tab, onSelect = { vm.tab = it })

            // The empty message needs both an empty filtered list and a finished load. While
            // loading, an empty grid is drawn instead. After loading, a tab with no matching
            // badgeType shows the message even if other tabs have items.
            if (items.isEmpty() && !vm.loading) {
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    Text("暂无可佩戴的勋章", color = ColorA(0x999999), fontSize = 14.sp)
                }
            } else {
                LazyVerticalGrid(
                    columns = GridCells.Fixed(3),
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = 12.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Lazy grid keys must be unique, so productId must not repeat within the
                    // filtered list.
                    items(items.size, key = { items[it].productId }) { i ->
                        val it = items[i]
                        // An item is marked only if it is selectable and its id is in
                        // vm.selectedIds. An id in selectedIds that belongs to a non-selectable
                        // item gets no check mark.
                        val isSelected = it.selectable && it.productId in vm.selectedIds
                        val isWornHere = it.worn
                        WearPickGridItem(
                            item = it,
                            selected = isSelected,
                            showWornTag = isWornHere,
                            onClick = { vm.toggle(it) }
                        )
                    }
                }
            }

            // 底部状态行
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The count appears twice: once as a number and once as a ratio against a fixed 1,
                // such as "1/1".
                Text(
                    text = "当前选中 ${vm.selectedIds.size} 个勋章（${vm.selectedIds.size}/1）",
                    color = Color(0xFF333333),
                    fontSize = 13.sp,
                    modifier = Modifier.weight(1f)
                )
                // The button ignores taps while vm.saving is true, so save cannot be started again
                // until the flag clears. onSaved is handed to vm.save rather than called here.
                Box(
                    modifier = Modifier
                        .background(themeColorPurple, RoundedCornerShape(16.dp))
                        .noIndicationClickable(enabled = !vm.saving) { vm.save(onSaved) }
                        .padding(horizontal = 22.dp, vertical = 8.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(stringResource(Res.string.common_save), color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Medium)
                }
            }
        }
    }
}

@Composable
private fun WearPickTabs(tab: Int, onSelect: (Int) -> Unit) {
    // The list order sets the left-to-right tab order, and each label is paired with the id passed
    // back through onSelect.
    val entries = listOf(
        TAB_ALL to "全部",
        TAB_LIMITED to stringResource(Res.string.activity_restricted),
        TAB_HOT to stringResource(Res.string.damie_hot)
    )
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top
    ) {
        entries.forEach { (key, label) ->
            val selected = tab == key
            Column(
                modifier = Modifier
                    .noIndicationClickable { onSelect(key) }
                    .padding(horizontal = 6.dp, vertical = 6.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    label,
                    color = if (selected) themeColorPurple else ColorA(0x999999),
                    fontSize = 13.sp,
                    fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal
                )
                HeightSpace(4.dp)
                // The underline is drawn for every tab and is only transparent when the tab is not
                // selected. This keeps the tab height the same whichever tab is active.
                Box(
                    modifier = Modifier
                        .width(16.dp)
                        .height(3.dp)
                        .background(
                            if (selected) themeColorPurple else Color.Transparent,
                            RoundedCornerShape(2.dp)
                        )
                )
            }
        }
    }
}

@Composable
private fun WearPickGridItem(
    item: WearPickItem,
    selected: Boolean,
    showWornTag: Boolean,
    onClick: () -> Unit
) {
    // The whole cell, including the name and date, is the tap target for toggling.
    Column(
        modifier = Modifier
            .noIndicationClickable { onClick() }
            .padding(bottom = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(contentAlignment = Alignment.TopEnd) {
            Box(modifier = Modifier.size(80.dp), contentAlignment = Alignment.Center) {
                // A bundled drawable takes priority over the network icon, and only the drawable
                // path has the saturation filter. The NetImage branch is never greyed out.
                if (item.drawable != null) {
                    // 既未佩戴又不可选时置灰
                    val colorMatrix = ColorMatrix().apply {
                        // Saturation 1 keeps the original colours, and 0 turns the image
                        // greyscale.
                        setToSaturation(if (item.worn || item.selectable) 1f else 0f)
                    }
                    ResImage(
                        res = item.drawable,
                        modifier = Modifier.size(80.dp),
                        contentScale = ContentScale.Fit,
                        colorFilter = ColorFilter.colorMatrix(colorMatrix)
                    )
                } else {
                    NetImage(item.icon, modifier = Modifier.size(80.dp))
                }
                // 已佩戴标签
                if (showWornTag) {
                    // The tag is centered along the top of the 80dp image box, inside it, so it
                    // overlays the artwork.
                    Box(
                        modifier = Modifier
                            .align(Alignment.TopCenter)
                            .padding(top = 4.dp)
                            .background(Color.White.copy(alpha = 0.88f), RoundedCornerShape(8.dp))
                            .padding(horizontal = 6.dp, vertical = 1.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Text(stringResource(Res.string.has_worn), color = Color(0xFFFF8A9B), fontSize = 9.sp)
                    }
                }
            }
            // 选中标记
            if (selected) {
                // The check sits in the outer box's top-end corner, so it overlaps the image's
                // upper right.
                Box(
                    modifier = Modifier
                        .padding(2.dp)
                        .size(16.dp)
                        .background(themeColorPurple, CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    Text("✓", color = Color.White, fontSize = 10.sp, fontWeight = FontWeight.Bold)
                }
            }
        }
        HeightSpace(4.dp)
        Text(
            item.name,
            color = Color(0xFF333333),
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        // An acquireAt of zero or below counts as having no date, and the date line is left out
        // entirely rather than drawn empty.
        val dateText = if (item.acquireAt > 0) time2Date(item.acquireAt) else ""
        if (dateText.isNotEmpty()) {
            Text(dateText, color = ColorA(0x999999), fontSize = 11.sp)
        }
    }
}
