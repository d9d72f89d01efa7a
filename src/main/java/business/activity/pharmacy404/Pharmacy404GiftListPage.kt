/*
 * Shows a gift ranking catalog. The RouteScreen wraps Pharmacy404GiftListPageContent and passes
 * pop as the back action. When the content first runs, it either takes the gifts it was given or
 * fetches prize pools from Pharmacy404Api. Fetched pools are flattened into a catalog that keeps
 * one entry per product code and is sorted by value, highest first. A loading flag and the gift
 * list then choose between a loading text, an empty text and a three-column grid. Tapping a card
 * navigates to Pharmacy404GiftRankPage for that gift.
 */
package business.activity.pharmacy404

import androidx.compose.runtime.Composable
import platform.RouteScreen
import platform.pop
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_404_gift_item
import and.composeapp.generated.resources.bg_404_pharmacy_6
import and.composeapp.generated.resources.navigate_back_white
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.ColorA
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.navigate
import platform.widget.NetImage


class Pharmacy404GiftListPage : RouteScreen() {

    companion object {
        /**
         * This holds the same string as PHARMACY_404_GIFT_LIST_PAGE_KEY below, but the two are
         * separate constants, so changing one does not change the other.
         */
        const val ROUTE = "pharmacy404GiftListPage"
    }

    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        // No initialGifts is passed here, so the real screen always loads its gifts from the API.
        Pharmacy404GiftListPageContent(
            onBack = { pop() },
        )
    }
}

const val PHARMACY_404_GIFT_LIST_PAGE_KEY = "pharmacy404GiftListPage"

/** 礼物卡片基图纵横比（宽/高）。 */
private val GiftItemAspect = 1.0f

private val GiftNameColor = Color.White
private val GiftPriceColor = ColorA(0xFFE7A1)

/** 由奖池各 potionId 的 items 汇总出礼物目录（按 productCode 去重、按价格降序）。 */
fun pharmacy404GiftCatalogFromPools(pools: Map<Int, List<Pharmacy404VisitorRewardDto>>): List<Pharmacy404GiftUi> {
    // A LinkedHashMap keeps the order in which codes are first seen, and the first dto for a code
    // wins. For example, pool A holds "x" (value 5) and "y" (value 3), and pool B holds " x "
    // (value 9); the second x trims to "x", is skipped, and the result is x(5), y(3).
    val byCode = LinkedHashMap<String, Pharmacy404GiftUi>()
    pools.values.asSequence().flatten().forEach { dto ->
        val code = dto.productCode.trim()
        // Blank or whitespace-only codes are dropped, because the code later serves as the grid
        // key and identifies the gift on the rank page.
        if (code.isEmpty() || code in byCode) return@forEach
        // A blank product name falls back to "礼物", while the icon URL and value are copied as they
        // are.
        byCode[code] = Pharmacy404GiftUi(
            productCode = code,
            name = dto.productName.ifBlank { "礼物" },
            iconUrl = dto.iconUrl,
            giftValue = dto.giftValue,
        )
    }
    // sortedByDescending is stable, so gifts of equal value keep the order in which their codes
    // were first seen.
    return byCode.values.sortedByDescending { it.giftValue }
}

@Composable
fun Pharmacy404GiftListPageContent(
    onBack: () -> Unit = {},
    initialGifts: List<Pharmacy404GiftUi>? = null,
) {
    // 预览态（initialGifts 非空）直接用占位；运行时初始空并在加载完成后用真实奖池目录替换。
    var gifts by remember {
        // remember has no key, so a new initialGifts does not reset this state here; the
        // LaunchedEffect below reassigns it instead.
        mutableStateOf(initialGifts ?: emptyList())
    }
    // Loading starts true only when no gifts were given, so the preview never shows the loading
    // text.
    var loading by remember { mutableStateOf(initialGifts == null) }
    // The effect is keyed on initialGifts, so it restarts, cancelling any fetch still running,
    // whenever that argument changes.
    LaunchedEffect(initialGifts) {
        // When gifts are given, the network call is skipped entirely.
        if (initialGifts != null) { gifts = initialGifts; loading = false; return@LaunchedEffect }
        loading = true
        // A null response, null data or null prizePools becomes an empty map, which yields an
        // empty catalog and the "暂无礼物" text. associate keeps the last pool for a repeated
        // potionId.
        gifts = pharmacy404GiftCatalogFromPools(
            Pharmacy404Api.prizePools()?.data?.prizePools
                .orEmpty()
                .associate { it.potionId to it.items },
        )
        // The flag is cleared only after the fetch and the catalog build have returned.
        loading = false
    }

    Box(Modifier.fillMaxSize()) {
        // The background is stretched to fill the whole screen behind the inset-padded column.
        ResImage(
            res = Res.drawable.bg_404_pharmacy_6,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds,
        )
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .navigationBarsPadding(),
        ) {
            Pharmacy404GiftListTitleBar(onBack = onBack)
            // The branches are checked in order. Loading with no gifts shows the loading text;
            // loading with gifts already present falls through to the grid, so a reload keeps the
            // old list on screen.
            when {
                loading && gifts.isEmpty() -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text(text = "加载中…", color = Color.White.copy(alpha = 0.7f), fontSize = 14.sp)
                }
                // This branch is reached when loading has finished with no gifts.
                gifts.isEmpty() -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text(text = "暂无礼物", color = Color.White.copy(alpha = 0.7f), fontSize = 14.sp)
                }
                else -> LazyVerticalGrid(
                    columns = GridCells.Fixed(3),
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                    contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                    verticalArrangement = Arrangement.spacedBy(14.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    // Lazy grid keys must be unique, which holds because the catalog keeps one
                    // entry per productCode and the preview codes are distinct.
                    items(
                        gifts,
                        key = { it.productCode },
                    ) { gift ->
                        Pharmacy404GiftGridCard(
                            ui = gift,
                            onClick = {
                                // 进入该礼物的榜单页
                                navigate(
                                    Pharmacy404GiftRankPage(
                                        gift.productCode,
                                        gift.name,
                                        gift.iconUrl,
                                    ),
                                )
                            },
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun Pharmacy404GiftListTitleBar(onBack: () -> Unit) {
    // The title and the back icon are aligned independently inside this Box, so the title stays
    // centred whatever the icon size.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .padding(horizontal = 8.dp),
    ) {
        // Tapping the back icon calls onBack without a ripple.
        ResImage(
            res = Res.drawable.navigate_back_white,
            modifier = Modifier
                .size(32.dp)
                .align(Alignment.CenterStart)
                .noIndicationClickable(onClick = onBack),
            contentScale = ContentScale.Fit,
        )
        Text(
            text = "礼物榜单",
            modifier = Modifier.align(Alignment.Center),
            color = Color.White,
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}

/** 单个礼物格：边框底图（按纵横比铺满格，内边距让图标不贴边）+ 礼物名 + 价格 */
@Composable
private fun Pharmacy404GiftGridCard(
    ui: Pharmacy404GiftUi,
    onClick: () -> Unit,
) {
    // The whole card, including the name and price, is the tap target.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .noIndicationClickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // With an aspect ratio of 1 the frame is square, as wide as its grid cell.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(GiftItemAspect),
            contentAlignment = Alignment.Center,
        ) {
            // 格子边框底图，拉伸铺满
            ResImage(
                res = Res.drawable.bg_404_gift_item,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds,
            )
            // 礼物图标居中、内缩（适当留白，避免压到边框）
            if (ui.iconUrl.isNotBlank()) {
                // The icon is drawn only for a non-blank URL, inset 14dp so it does not cover the
                // frame.
                NetImage(
                    url = ui.iconUrl,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(14.dp),
                    contentScale = ContentScale.Fit,
                )
            }
        }
        // 礼物名 + 价格
        Text(
            text = ui.name.ifBlank { "礼物名" },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 6.dp),
            color = GiftNameColor,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        // The "咩币" amount is shown only for a positive value; a value of zero or below shows a
        // dash.
        Text(
            text = if (ui.giftValue > 0) "${ui.giftValue}咩币" else "—",
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 2.dp),
            color = GiftPriceColor,
            fontSize = 11.sp,
            textAlign = TextAlign.Center,
            maxLines = 1,
        )
    }
}

@Preview
@Composable
fun PreviewPharmacy404GiftListPage() {
    // The nine gifts have distinct codes gift_0 to gift_8, so the grid keys are unique and no
    // network call is made.
    Pharmacy404GiftListPageContent(
        initialGifts = List(9) { index ->
            Pharmacy404GiftUi(productCode = "gift_$index", name = "礼物名", giftValue = 1)
        },
    )
}
