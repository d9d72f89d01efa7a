/*
 * Shows the capsule prize overview screen: the route entry renders a composable that fetches the
 * current and past product pools once, sorts each by obtained count descending, and holds them in
 * local state. Two equally weighted PrizeSection panels lay the lists out as three-column grids of
 * PrizeItem cards, each with an image, name and count, price, a level badge and a rank button.
 * Tapping a rank button navigates to GiftRankPage with that product's code, icon, name and
 * obtained count. Level numbers 1 to 4 pick the badge image and badge size, and other values fall
 * back to the level-1 look.
 */
package business.game.capsuleMachine

import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_capsule_mall
import and.composeapp.generated.resources.bg_capsule_new_prize
import and.composeapp.generated.resources.bg_capsule_old_prize
import and.composeapp.generated.resources.bg_capsule_rank_btn
import and.composeapp.generated.resources.bg_capsule_rank_btn_cur
import and.composeapp.generated.resources.ic_cloud
import and.composeapp.generated.resources.ic_product_level_n
import and.composeapp.generated.resources.ic_product_level_r
import and.composeapp.generated.resources.ic_product_level_sr
import and.composeapp.generated.resources.ic_product_level_ssr
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import library.widget.scaffold.ContentStyle
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.navigate
import platform.widget.NetImage


/**
 * Route-registered screen whose only job is to host the overview composable.
 */
class CapsulePrizeOverviewPage : RouteScreen() {
    /**
     * Reads the companion constant, so lookups by ROUTE and this property always agree.
     */
    override val route: String get() = ROUTE

    @Composable
    override fun Content() {
        CapsulePrizeOverviewContent()
    }

    companion object {
        const val ROUTE = "capsulePrizeOverviewPage"
    }
}

// ========== 主组件 ==========

@Composable
fun CapsulePrizeOverviewContent() {
    // The dispose callback has an empty body, so leaving composition runs no cleanup here.
    DisposableEffect(Unit) {
        onDispose {
        }
    }

    // Both lists start empty, so each section shows only its background until the load below
    // finishes; remember keeps them across recompositions.
    var currentProducts by remember { mutableStateOf<List<CapsuleProduct>>(emptyList()) }
    var pastProducts by remember { mutableStateOf<List<CapsuleProduct>>(emptyList()) }

    // Runs once per entry into composition because the key is Unit; the two requests are
    // sequential, so the past pool is requested only after the current pool call returns.
    LaunchedEffect(Unit) {
        val result = CapsuleApi.productPool()
        // A null response or null data yields an empty list; otherwise products are ordered by
        // obtainedCount, highest first, so counts 3, 12, 1 become 12, 3, 1.
        currentProducts = result?.data
            ?.sortedByDescending { it.obtainedCount }
            ?: emptyList()
        val past = CapsuleApi.pastProductPool()
        // Same null fallback as the current pool, applied before sorting; sorting an empty list
        // just returns an empty list.
        pastProducts = (past?.data ?: emptyList()).sortedByDescending { it.obtainedCount }
    }

    Scaffold(
        title = {},
        contentBackgroundColor = Color.Transparent,
        contentStyle = ContentStyle.Frame,
    ) {
        // 背景图
        Box(modifier = Modifier.fillMaxSize()) {
            ResImage(
                res = Res.drawable.bg_capsule_mall,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )

            // The 60.dp top padding leaves space above the sections; the preview uses 10.dp
            // instead.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = 12.dp, top = 60.dp, end = 12.dp, bottom = 12.dp),
            ) {
                // Weight 1f on both sections splits the height left after the 8.dp spacer evenly
                // between them; a rank tap passes the product's code, icon, name and obtained
                // count to GiftRankPage.
                PrizeSection(title = "本期上新", products = currentProducts, contentBg = Res.drawable.bg_capsule_new_prize, isCurrent = true, modifier = Modifier.weight(1f), onProductRankClick = {
                    navigate(GiftRankPage(productCode = it.code, productIcon = it.icon, productName = it.name, obtainedCount = it.obtainedCount))
                })

                Spacer(modifier = Modifier.height(8.dp))

                // Past pool section gets the plain rank button background because isCurrent is
                // false; its rank tap navigates the same way as the current section.
                PrizeSection(title = "奖品池", products = pastProducts, contentBg = Res.drawable.bg_capsule_old_prize, isCurrent = false, modifier = Modifier.weight(1f), onProductRankClick = {
                    navigate(GiftRankPage(productCode = it.code, productIcon = it.icon, productName = it.name, obtainedCount = it.obtainedCount))
                })
            }
        }
    }
}

/**
 * 奖品区域：标题 + 网格内容
 */
@Composable
private fun PrizeSection(
    title: String,
    products: List<CapsuleProduct>,
    contentBg: DrawableResource,
    isCurrent: Boolean = false,
    modifier: Modifier = Modifier,
    onProductRankClick: (CapsuleProduct) -> Unit = {}
) {
    // The header takes a fixed 50.dp and the content box fills whatever height the caller's
    // modifier leaves below it.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(5.dp),
    ) {
        // 标题区
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp),
            contentAlignment = Alignment.Center,
        ) {
            // The cloud image fills the header and the title is drawn centred on top, since later
            // Box children paint over earlier ones.
            ResImage(
                res = Res.drawable.ic_cloud,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit,
            )
            Text(
                text = title,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                color = Color(0xFFFD81BE),
            )
        }

        // 内容区
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(12.dp)),
        ) {
            // The background fills the rounded, clipped content box whether or not there are
            // products.
            ResImage(
                res = contentBg,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds,
            )
            // With an empty list the grid is skipped entirely, leaving only the background, which
            // is what shows while loading.
            if (products.isNotEmpty()){
                // Three fixed columns share the padded width equally; rows sit 12.dp apart and
                // scroll once they exceed the section height.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(3),
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(8.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    // Each cell forwards the product fields to PrizeItem and wraps the callback so
                    // the tapped product is passed back to the caller.
                    items(products) { product ->
                        PrizeItem(
                            icon = product.icon,
                            name = product.name,
                            level = product.level,
                            count = product.obtainedCount,
                            price = product.price,
                            isCurrent = isCurrent,
                            onRankClick = { onProductRankClick(product) },
                        )
                    }
                }
            }

        }
    }
}


/**
 * 网格商品项：图片 + 名字 + 等级 + 数量/价格 + 排行按钮
 */
@Composable
fun PrizeItem(
    icon: String,
    name: String,
    level: Int, // 1~4 对应 N/R/SR/SSR
    count: Int = 0,
    price: Int = 0,
    isCurrent: Boolean = false,
    onRankClick: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    // Unknown levels resolve to the N badge.
    val levelRes = levelBadgeRes(level)
    // Current-pool cards get the highlighted rank button background.
    val rankBtnBg = if (isCurrent) Res.drawable.bg_capsule_rank_btn_cur else Res.drawable.bg_capsule_rank_btn

    // The outer Box lets the level badge overlay the card without changing the card's layout.
    Box(modifier = modifier) {
        // 主体容器
        Column(
            modifier = Modifier
                .border(1.dp, Color.White, RoundedCornerShape(12.dp))
                .background(Color.White.copy(alpha = 0.6f), RoundedCornerShape(12.dp)),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // 商品图片
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f)
                    .background(Color.Transparent),
                contentAlignment = Alignment.Center
            ) {
                // An empty icon URL leaves the square image area blank instead of loading; the
                // previews rely on this.
                if (icon.isNotEmpty()) {
                    NetImage(
                        url = icon,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Fit,
                    )
                }
            }

            // 商品名字
            Text(
                text = "$name * $count",
                fontSize = 9.sp,
                color = Color(0xFF333333),
                modifier = Modifier.padding(top = 2.dp)

            )

            // 价格
            Text(
                text = "$price 咩币",
                fontSize = 9.sp,
                color = Color(0xFFB131BE),
                modifier = Modifier.padding(top = 2.dp)

            )

            // 排行按钮
            Box(
                modifier = Modifier
                    .padding(top = 2.dp, bottom = 7.dp)
                    .width(89.dp)
                    .height(22.dp)
                    .noIndicationClickable(
                        onClick = { onRankClick() }
                    ),
                contentAlignment = Alignment.Center
            ) {
                // The button background is scaled to fit the fixed 89 by 22 dp box, and the label
                // is drawn over it; taps on that box call onRankClick.
                ResImage(
                    res = rankBtnBg,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit,
                )
                Text(
                    text = "排行",
                    fontSize = 9.sp,
                    color = Color.White,
                )
            }
        }

        // Badge size grows with level: 3 gives 30.dp, 4 gives 45.dp, and 1, 2 or any other value
        // give 24.dp.
        val levelSize = when (level) {
            3 -> 30.dp
            4 -> 45.dp
            else -> 24.dp
        }
        // The upward shift tracks the size, so larger badges stick out further above the card:
        // 6.dp for level 3, 12.dp for level 4, 4.dp otherwise.
        val levelTp = when (level) {
            3 -> 6.dp
            4 -> 12.dp
            else -> 4.dp
        }
        // 等级标签（覆盖在左上角）
        ResImage(
            res = levelRes,
            modifier = Modifier
                .size(levelSize)
                .align(Alignment.TopStart)
                .offset(x = (-4).dp, y = -levelTp), // 稍微超出边界一点
            contentScale = ContentScale.Fit,
        )
    }
}

/**
 * Maps levels 1 to 4 to the N, R, SR and SSR badges; any other value, such as 0 or 5, falls back
 * to N.
 */
private fun levelBadgeRes(level: Int): DrawableResource = when (level) {
    1 -> Res.drawable.ic_product_level_n
    2 -> Res.drawable.ic_product_level_r
    3 -> Res.drawable.ic_product_level_sr
    4 -> Res.drawable.ic_product_level_ssr
    else -> Res.drawable.ic_product_level_n
}

/**
 * Text label for levels 1 to 4; any other value yields an empty string.
 */
private fun levelLabel(level: Int): String = when (level) {
    1 -> "N"
    2 -> "R"
    3 -> "SR"
    4 -> "SSR"
    else -> ""
}

/**
 * One colour per level 1 to 4, gray for any other value.
 */
private fun levelColor(level: Int): Color = when (level) {
    1 -> Color(0xFF8BC34A)
    2 -> Color(0xFF42A5F5)
    3 -> Color(0xFFAB47BC)
    4 -> Color(0xFFFFCA28)
    else -> Color.Gray
}

// ========== 预览 ==========

@Preview
@Composable
private fun PrizeItemPreview() {
    // The dark backdrop and padding make the translucent white cards and overhanging badges
    // visible in the preview.
    Box(modifier = Modifier.fillMaxSize().background(Color(0xFF4A1A5E)).padding(48.dp)) {
        Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
            // Positional arguments are icon, name, level, count and price; the empty icons skip
            // the network image.
            PrizeItem("", "SSR角色", 4, 3, 1280)
            PrizeItem("", "SR道具", 3, 12, 520)
            PrizeItem("", "R卡片", 2, 25, 120)
            PrizeItem("", "N材料", 1, 50, 30)
        }
    }
}

@Preview
@Composable
private fun CapsulePrizeOverviewPreview() {
    // Sample lists are passed in directly and are not sorted by obtainedCount, unlike the loaded
    // data.
    val current = listOf(
        CapsuleProduct(code = "S001", name = "SSR角色A", level = 4, icon = "", price = 1280, obtainedCount = 3),
        CapsuleProduct(code = "S002", name = "SSR角色B", level = 4, icon = "", price = 980, obtainedCount = 1),
        CapsuleProduct(code = "S003", name = "SR道具A", level = 3, icon = "", price = 520, obtainedCount = 12),
        CapsuleProduct(code = "S004", name = "SR道具B", level = 3, icon = "", price = 420, obtainedCount = 8),
        CapsuleProduct(code = "S005", name = "SR道具C", level = 3, icon = "", price = 360, obtainedCount = 5),
        CapsuleProduct(code = "R001", name = "R卡片A", level = 2, icon = "", price = 120, obtainedCount = 25),
        CapsuleProduct(code = "R002", name = "R卡片B", level = 2, icon = "", price = 90, obtainedCount = 18),
        CapsuleProduct(code = "N001", name = "N材料A", level = 1, icon = "", price = 30, obtainedCount = 50),
        CapsuleProduct(code = "N002", name = "N材料B", level = 1, icon = "", price = 20, obtainedCount = 35),
    )
    val past = listOf(
        CapsuleProduct(code = "P001", name = "往期SSR", level = 4, icon = "", price = 1500, obtainedCount = 2),
        CapsuleProduct(code = "P002", name = "往期SR", level = 3, icon = "", price = 600, obtainedCount = 6),
        CapsuleProduct(code = "P003", name = "往期R", level = 2, icon = "", price = 100, obtainedCount = 15),
        CapsuleProduct(code = "P004", name = "往期N", level = 1, icon = "", price = 25, obtainedCount = 40),
    )
    // Mirrors the real layout without any network call, using different titles, a 10.dp top
    // padding and a 16.dp spacer.
    Scaffold(
        title = {},
        contentBackgroundColor = Color.Transparent,
        contentStyle = ContentStyle.Frame,
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            ResImage(
                res = Res.drawable.bg_capsule_mall,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = 12.dp, top = 10.dp, end = 12.dp, bottom = 12.dp),
            ) {
                // No rank callback is passed, so PrizeSection's default empty lambda makes rank
                // taps do nothing in the preview.
                PrizeSection(title = "本期奖品", products = current, contentBg = Res.drawable.bg_capsule_new_prize, isCurrent = true, modifier = Modifier.weight(1f))
                Spacer(modifier = Modifier.height(16.dp))
                PrizeSection(title = "往期奖品", products = past, contentBg = Res.drawable.bg_capsule_old_prize, isCurrent = false, modifier = Modifier.weight(1f))
            }
        }
    }
}
