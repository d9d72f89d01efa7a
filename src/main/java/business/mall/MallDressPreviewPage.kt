/*
 * Shows a try-on preview for a list of mall cart items, with a top area that renders the checked
 * items through MallAllScenesDressEffectPreview and a bottom panel of type tabs over a
 * three-column item grid. Items arrive through the companion's open(), which stores a copy before
 * navigating, and Content reads that copy once. Checked ids, the focused product and the selected
 * tab are Compose state, and the grid list, checked list and focused type are remembered from
 * them. Tapping an item's name row toggles its check through toggleOnePerType, so each type keeps
 * at most one checked item. Tapping elsewhere on the card only moves focus, and both actions show
 * a toast instead for types that isDressPreviewable rejects.
 */
package business.mall

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.mall_cart_all
import and.composeapp.generated.resources.mall_dress_preview_empty
import and.composeapp.generated.resources.mall_dress_preview_title
import and.composeapp.generated.resources.mall_dress_preview_unsupported

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.mall.dresspreview.MallAllScenesDressEffectPreview
import business.mall.dresspreview.isDressPreviewable
import business.mall.dresspreview.mallDressProductTypeLabel

import library.extension.noIndicationClickable
import library.widget.darkTextColor
import library.widget.lightTextColor
import library.widget.scaffold.Scaffold
import library.widget.themeColorPurple

import org.jetbrains.compose.resources.stringResource

import platform.RouteScreen
import platform.navigate
import platform.util.toast

import and.composeapp.generated.resources.avatar_placeholder
import and.composeapp.generated.resources.coin

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

import library.widget.image.ResImage

import platform.widget.HeadNetImage

/**
 * The page takes no constructor arguments, so its items can only come through the companion's
 * pendingItems hand-off.
 */
class MallDressPreviewPage : RouteScreen() {
    override val route = ROUTE

    companion object {
        const val ROUTE = "MallDressPreviewPage"

        // Items handed over by open() to the page instance that is shown next.
        private var pendingItems: List<MallCartItem> = emptyList()

        /**
         * Copies the list with toList so later changes to the caller's list do not reach the page,
         * then navigates to a fresh instance. A later open() call overwrites pendingItems for the
         * next page.
         */
        fun open(items: List<MallCartItem>) {
            pendingItems = items.toList()
            MallDressPreviewPage().navigate()
        }
    }

    @Composable
    override fun Content() {
        // Captured once on first composition, so a later open() that reassigns pendingItems does
        // not change the items of a page already shown.
        val items = remember { pendingItems }
        val unsupportedTip = stringResource(Res.string.mall_dress_preview_unsupported)

        // Starts with the first previewable item of each type checked. For example, items [A type
        // 1, B type 1, C type 2], all previewable, give {A, C}.
        var checkedIds by remember { mutableStateOf(items.defaultCheckedOnePerType()) }
        // Focus starts on the first checked id, which is the first previewable item in list order
        // because groupBy and toSet keep insertion order. Without checked items it falls back to
        // the first item's id, and with no items it falls back to an id that matches nothing.
        var focusProductId by remember { mutableStateOf(checkedIds.firstOrNull() ?: items.firstOrNull()?.productId.orEmpty()) }
        // -1 marks the "all" tab, and both pagerItems and the tab highlight treat any negative
        // value as "all".
        var selectedType by remember { mutableIntStateOf(-1) }

        // A null entry stands for the "all" tab.
        val typeOptions = remember(items) {
            // Types are listed without repeats and in ascending order after the "all" entry, so
            // types [3, 1, 3] give [null, 1, 3].
            listOf<Int?>(null) + items.map { it.productType }.distinct().sorted()
        }
        // The grid list is recomputed only when the items or the selected tab change.
        val pagerItems = remember(items, selectedType) {
            if (selectedType < 0) items
            else items.filter { it.productType == selectedType }
        }
        // Checked items keep their order from the full list, not the order in which they were
        // checked.
        val checkedList = remember(items, checkedIds) {
            items.filter { it.productId in checkedIds }
        }
        // Null when the focused id matches no item, for example when the list is empty.
        val focusedType = remember(items, focusProductId) {
            items.firstOrNull { it.productId == focusProductId }?.productType
        }

        Scaffold(
            title = stringResource(Res.string.mall_dress_preview_title),
            contentBackgroundColor = Color(0xFFF6F6F6),
        ) {
            // An empty list shows only the message and returns early, so the preview and the grid
            // never compose without items.
            if (items.isEmpty()) {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text(
                        text = stringResource(Res.string.mall_dress_preview_empty),
                        color = lightTextColor,
                        fontSize = 14.sp,
                    )
                }
                return@Scaffold
            }

            Column(Modifier.fillMaxSize()) {
                // The weights split the height 60/40 between the preview area and the bottom
                // panel.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(0.6f)
                        .padding(horizontal = 16.dp, vertical = 12.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(Color(0xFFE8E8E8)),
                    contentAlignment = Alignment.Center,
                ) {
                    // Receives only the checked items, together with the type of the focused
                    // product.
                    MallAllScenesDressEffectPreview(
                        items = checkedList,
                        focusedProductType = focusedType,
                        modifier = Modifier.fillMaxSize(),
                    )
                }

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(0.4f)
                        .background(
                            Color.White,
                            RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
                        ),
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .horizontalScroll(rememberScrollState())
                            .padding(horizontal = 16.dp, vertical = 12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        for (option in typeOptions) {
                            // The "all" option counts as selected for a negative selectedType, and
                            // a type option counts as selected only on an exact match.
                            val selected = if (option == null) selectedType < 0 else selectedType == option
                            val label = if (option == null) {
                                stringResource(Res.string.mall_cart_all)
                            } else {
                                stringResource(mallDressProductTypeLabel(option))
                            }
                            Column(
                                modifier = Modifier
                                    .padding(end = 18.dp)
                                    .noIndicationClickable { selectedType = option ?: -1 },
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                Text(
                                    text = label,
                                    color = if (selected) darkTextColor else lightTextColor,
                                    fontSize = 14.sp,
                                    fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
                                )
                                // The underline bar keeps its size in every state and only turns
                                // transparent when unselected, so labels keep the same height
                                // whether selected or not.
                                Box(
                                    Modifier
                                        .padding(top = 6.dp)
                                        .size(16.dp, 3.dp)
                                        .background(
                                            if (selected) themeColorPurple else Color.Transparent,
                                            RoundedCornerShape(2.dp),
                                        ),
                                )
                            }
                        }
                    }
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(3),
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),
                        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 4.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                    ) {
                        // Items are keyed by productId, and LazyVerticalGrid requires keys to be
                        // unique within the list.
                        items(pagerItems, key = { it.productId }) { item ->
                            val checked = checkedIds.contains(item.productId)
                            MallDressPreviewGridItem(
                                item = item,
                                checked = checked,
                                onToggleCheck = {
                                    if (isDressPreviewable(item.productType)) {
                                        // The tracking label is worked out before the toggle, so
                                        // "cancel" is sent when the item was checked at the moment
                                        // of the tap.
                                        MallTrack.trackPreviewSelect(if (checkedIds.contains(item.productId)) "cancel" else "select")
                                        // The full items list is passed, not pagerItems, so every
                                        // same-type item is considered when the previous pick is
                                        // cleared.
                                        checkedIds = checkedIds.toggleOnePerType(items, item)
                                        // Focus moves to the tapped item even when the tap
                                        // unchecks it.
                                        focusProductId = item.productId
                                    } else {
                                        // Non-previewable items are neither checked nor focused,
                                        // and the only result is the toast.
                                        unsupportedTip.toast()
                                    }
                                },
                                onFocus = {
                                    if (isDressPreviewable(item.productType)) {
                                        focusProductId = item.productId
                                    } else {
                                        unsupportedTip.toast()
                                    }
                                },
                            )
                        }
                    }
                }
            }
        }
    }
}

private const val PreviewBottomPanelFraction = 0.4f

/**
 * Grid cell with a square icon tile, a name row with a checkbox, and a price row. The whole column
 * moves focus, while the name row carries its own check toggle.
 */
@Composable
internal fun MallDressPreviewGridItem(
    item: MallCartItem,
    checked: Boolean,
    onToggleCheck: () -> Unit,
    onFocus: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .noIndicationClickable(onClick = onFocus),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .clip(RoundedCornerShape(10.dp))
                .background(Color(0xFFF5F6FF))
                ,
            contentAlignment = Alignment.TopStart
        ) {
            // The icon is inset 8dp inside the square tile and cropped to fill it.
            HeadNetImage(
                item.icon,
                Modifier.fillMaxSize().padding(8.dp).clip(RoundedCornerShape(6.dp)),
                Res.drawable.avatar_placeholder,
                contentScale = ContentScale.Crop
            )
        }

        // This row has its own click modifier for toggling, separate from the card-wide focus
        // click.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp)
                .noIndicationClickable(onClick = onToggleCheck),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = item.name,
                color = darkTextColor,
                fontSize = 12.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.weight(1f)
            )
            // The checkbox is given no click handler here, and the surrounding row handles the
            // toggle.
            MallPurpleCheckbox(checked, Modifier.padding(start = 4.dp), 16.dp)
        }

        Row(
            modifier = Modifier
                .padding(top = 4.dp)
                .align(Alignment.Start),
            verticalAlignment = Alignment.CenterVertically
        ) {
            ResImage(res = Res.drawable.coin, modifier = Modifier.size(12.dp))
            Text(
                text = "${item.price}",
                color = lightTextColor,
                fontSize = 11.sp,
                modifier = Modifier.padding(start = 3.dp),
                textAlign = TextAlign.Start,
            )
        }
    }
}

/**
 * 选中时取消同类型的其它已选商品，已选中的再次点击则取消。
 */
internal fun Set<String>.toggleOnePerType(
    allItems: List<MallCartItem>,
    item: MallCartItem,
): Set<String> {
    // Unchecking removes only this id and leaves the picks of other types in place.
    if (item.productId in this) {
        return this - item.productId
    }

    // Collects every id of the item's type, including the item's own id.
    val sameCategoryIds = allItems
        .asSequence()
        .filter { it.productType == item.productType }
        .map { it.productId }
        .toSet()

    // Example: checked {A, C}, with A and B of type 1. Tapping B removes {A, B}, leaving {C}, then
    // adds B, which gives {C, B}.
    return (this - sameCategoryIds) + item.productId
}

/**
 * 每种可预览类型默认选中第一件商品。
 */
internal fun List<MallCartItem>.defaultCheckedOnePerType(): Set<String> {
    // Non-previewable types never get a default pick. Groups from groupBy are never empty, so
    // firstOrNull always finds an item here.
    return filter { isDressPreviewable(it.productType) }
        .groupBy { it.productType }
        .mapNotNull { (_, items) -> items.firstOrNull()?.productId }
        .toSet()
}
