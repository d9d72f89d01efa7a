/*
 * Shows the prize pool screen. When no sections are passed in, it fetches the pools once from
 * Pharmacy404Api, keys each pool by the larger of its potion and pool ids, and turns them into
 * ordered, filtered sections. The page content keeps the sections and a loading flag in remembered
 * state, and shows a loading text, an empty text or a lazy list of sections under a title bar with
 * a back button. Each section lays its gift cards out three per row, and tapping a card opens the
 * gift preview dialog with that item's code, name, icon and value.
 */
package business.activity.pharmacy404

import androidx.compose.runtime.Composable
import platform.RouteScreen
import platform.pop
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_404_gift_item
import and.composeapp.generated.resources.bg_404_pharmacy_6
import and.composeapp.generated.resources.navigate_back_white
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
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
import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.widget.NetImage


/**
 * Route entry for the page: Content passes only the back action, which pops this route, and no
 * preset sections, so the pools are always fetched from the API.
 */
class Pharmacy404PrizePoolPage : RouteScreen() {

    companion object {
        const val ROUTE = "pharmacy404PrizePoolPage"
    }

    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        Pharmacy404PrizePoolPageContent({
            pop()
        })
    }
}

const val PHARMACY_404_PRIZE_POOL_PAGE_KEY = "pharmacy404PrizePoolPage"

private val PrizePoolTitleAccent = ColorA(0xF5C84A)
private val PrizePoolBadgeBg = ColorA(0xF5C84A)
private val PrizePoolBadgeText = ColorA(0x5C3A1A)
private val PrizePoolNameColor = Color.White
private val PrizePoolPriceColor = ColorA(0xFFE7A1)

/**
 * Builds a section heading from a potion id. Id 5 gets its own fixed label, and every other id,
 * including ids outside 1 to 4, gets the numbered form, so the branches for 1 to 4 give the same
 * text as the fallback.
 */
fun pharmacy404PrizePoolSectionTitle(potionId: Int): String = when (potionId) {
    1 -> "1号宝箱"
    2 -> "2号宝箱"
    3 -> "3号宝箱"
    4 -> "4号宝箱"
    5 -> "变异宝箱"
    else -> "${potionId}号宝箱"
}

/**
 * 按宝箱顺序 5,1,2,3,4 分区：仅保留 productCode 或 iconUrl 非空的奖品，名称为空时兜底为「礼物名」。
 * 同区内按 giftValue 降序，空分区跳过。
 */
fun pharmacy404PrizePoolSectionsFromPools(
    pools: Map<Int, List<Pharmacy404VisitorRewardDto>>,
): List<Pharmacy404PrizePoolSectionUi> {
    val order = listOf(5, 1, 2, 3, 4)
    // Pools whose list is missing or empties out after filtering produce no section, and map keys
    // outside this order are never read. For example, with only key 1 present holding A (code "a",
    // value 10), B (blank code and icon, value 50) and C (blank code, icon "u", value 30), B is
    // dropped, C sorts ahead of A, and the result is a single section for id 1.
    return order.mapNotNull { potionId ->
        val raw = pools[potionId].orEmpty()
        val filtered = raw.filter { dto ->
            dto.productCode.isNotBlank() || dto.iconUrl.isNotBlank()
        }
        if (filtered.isEmpty()) return@mapNotNull null
        val sorted = filtered.sortedByDescending { it.giftValue }
        // The index is taken after sorting, so in the example above C gets the fallback code
        // "pool_1_0" while A keeps "a". These fallback codes keep each item's code non-blank.
        // Every item built here sets badge to null, so the card never draws a badge for fetched
        // pools.
        val items = sorted.mapIndexed { idx, dto ->
            Pharmacy404PrizePoolItemUi(
                productCode = dto.productCode.ifBlank { "pool_${potionId}_$idx" },
                name = dto.productName.ifBlank { "礼物名" },
                iconUrl = dto.iconUrl,
                giftValue = dto.giftValue,
                badge = null,
            )
        }
        Pharmacy404PrizePoolSectionUi(
            potionId = potionId,
            title = pharmacy404PrizePoolSectionTitle(potionId),
            items = items,
        )
    }
}

@OptIn(ExperimentalResourceApi::class)
@Composable
fun Pharmacy404PrizePoolPageContent(
    onBack: () -> Unit = {},
    initialSections: List<Pharmacy404PrizePoolSectionUi>? = null,
) {
    // Both values come from the first composition only. The loading flag starts true only when no
    // sections were supplied, which means a fetch is needed.
    var sections by remember { mutableStateOf(initialSections ?: emptyList()) }
    var loading by remember { mutableStateOf(initialSections == null) }

    // Keyed on initialSections, so a new preset list replaces the shown sections without a fetch,
    // while a null key runs the fetch once per composition entry.
    LaunchedEffect(initialSections) {
        if (initialSections != null) {
            sections = initialSections
            loading = false
            return@LaunchedEffect
        }
        loading = true
        val result = Pharmacy404Api.prizePools()
        // A null result, reply or pool list collapses to an empty map, so the page falls through
        // to the empty-pool text instead of failing.
        val reply = result?.data
        val poolMap = (reply?.prizePools ?: emptyList())
            .associateBy({ maxOf(it.potionId, it.poolId) }, { it.items })
        sections = pharmacy404PrizePoolSectionsFromPools(poolMap)
        loading = false
    }

    Box(modifier = Modifier.fillMaxSize()) {
        ResImage(
            Res.drawable.bg_404_pharmacy_6,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds,
        )

        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .navigationBarsPadding(),
        ) {
            Pharmacy404PrizePoolTitleBar(onBack = onBack)

            when {
                // The loading text shows only while nothing is on screen yet. Once sections exist,
                // they stay visible even if loading is still true.
                loading && sections.isEmpty() -> {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = "加载中…",
                            color = Color.White.copy(alpha = 0.7f),
                            fontSize = 14.sp,
                        )
                    }
                }

                sections.isEmpty() -> {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = "暂无奖池",
                            color = Color.White.copy(alpha = 0.7f),
                            fontSize = 14.sp,
                        )
                    }
                }

                else -> {
                    // The weight lets the list fill the height left under the title bar so it can
                    // scroll within the padded column.
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),
                        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                        verticalArrangement = Arrangement.spacedBy(18.dp),
                    ) {
                        // Keys are unique because the section builder emits at most one section
                        // per potion id.
                        items(sections, key = { it.potionId }) { section ->
                            Pharmacy404PrizePoolSection(section = section)
                        }
                    }
                }
            }
        }
    }
}

@OptIn(ExperimentalResourceApi::class)
@Composable
private fun Pharmacy404PrizePoolTitleBar(onBack: () -> Unit) {
    // The back icon is pinned to the start and the title to the center of the same box, so the
    // title stays centered no matter how wide the icon is.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .padding(horizontal = 8.dp),
    ) {
        ResImage(
            Res.drawable.navigate_back_white,
            modifier = Modifier
                .size(32.dp)
                .align(Alignment.CenterStart)
                .noIndicationClickable(onClick = onBack),
            contentScale = ContentScale.Fit,
        )
        Text(
            text = "奖池一览",
            modifier = Modifier.align(Alignment.Center),
            color = Color.White,
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}

@Composable
internal fun Pharmacy404PrizePoolSection(section: Pharmacy404PrizePoolSectionUi) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.padding(bottom = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier
                    .width(3.dp)
                    .height(14.dp)
                    .background(PrizePoolTitleAccent, RoundedCornerShape(2.dp)),
            )
            Text(
                text = section.title,
                modifier = Modifier.padding(start = 8.dp),
                color = Color.White,
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }

        // With 7 items, chunked gives rows of 3, 3 and 1.
        val rows = section.items.chunked(3)
        Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
            rows.forEach { row ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    row.forEach { item ->
                        Pharmacy404PrizePoolGiftCard(
                            ui = item,
                            modifier = Modifier
                                .weight(1f)
                                .noIndicationClickable(onClick = {
                                    showPharmacy404GiftPreviewDialog(
                                        Pharmacy404GiftPreviewUi(
                                            productCode = item.productCode,
                                            name = item.name,
                                            iconUrl = item.iconUrl,
                                            giftValue = item.giftValue,
                                        ),
                                    )
                                }),
                        )
                    }
                    // Padding short rows with weighted spacers keeps every card at a third of the
                    // row width. The single-item row above gets two spacers rather than one card
                    // stretched across the whole row.
                    repeat(3 - row.size) {
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }
            }
        }
    }
}

@OptIn(ExperimentalResourceApi::class)
@Composable
private fun Pharmacy404PrizePoolGiftCard(
    ui: Pharmacy404PrizePoolItemUi,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The square box keeps each card's image area as tall as it is wide, whatever the row
        // width.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f),
            contentAlignment = Alignment.TopCenter,
        ) {
            ResImage(
                Res.drawable.bg_404_gift_item,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds,
            )
            // A blank URL leaves only the background frame, with no network image.
            if (ui.iconUrl.isNotBlank()) {
                NetImage(
                    url = ui.iconUrl,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(14.dp),
                    contentScale = ContentScale.Fit,
                )
            }
            // Drawn only for a non-null badge, centered at the top and clipped to a pill shape by
            // the 50 percent corner radius.
            ui.badge?.let { badge ->
                Text(
                    text = badge,
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .padding(top = 2.dp)
                        .background(PrizePoolBadgeBg, RoundedCornerShape(50))
                        .padding(horizontal = 6.dp, vertical = 2.dp),
                    color = PrizePoolBadgeText,
                    fontSize = 9.sp,
                    fontWeight = FontWeight.Medium,
                    maxLines = 1,
                )
            }
        }
        Text(
            text = ui.name,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 6.dp),
            color = PrizePoolNameColor,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // Zero or negative values show a dash instead of a price, and positive values get the
        // currency suffix appended.
        Text(
            text = if (ui.giftValue > 0) "${ui.giftValue}咩币" else "—",
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 2.dp),
            color = PrizePoolPriceColor,
            fontSize = 11.sp,
            textAlign = TextAlign.Center,
            maxLines = 1,
        )
    }
}

@Preview
@Composable
fun PreviewPharmacy404PrizePoolPage() {
    // Preview data passes preset sections, so the effect skips the API call. Section 5 shows six
    // cards in two full rows and section 1 shows one row of three.
    val items = List(6) { i -> Pharmacy404PrizePoolItemUi("g$i", "礼物名", giftValue = 1, badge = null) }
    Pharmacy404PrizePoolPageContent(
        initialSections = listOf(
            Pharmacy404PrizePoolSectionUi(
                5,
                "变异宝箱",
                items,
            ),
            Pharmacy404PrizePoolSectionUi(
                1,
                "1号宝箱",
                items.take(3),
            ),
        ),
    )
}

/** 奖池卡片不显示角标，始终返回 null。 */
fun pharmacy404RewardOverviewBadge(@Suppress("UNUSED_PARAMETER") giftValue: Int, @Suppress("UNUSED_PARAMETER") indexInPool: Int): String? =
    null
