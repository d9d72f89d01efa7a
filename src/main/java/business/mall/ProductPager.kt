/*
 * Builds the mall product grid for one tab and maps a tab or category index to a product-list
 * request. ProductPager keeps a filter state, turns it into a MallProductListQuery, and refreshes
 * a per-tab LazyPolymerModel whenever that query changes. Polymer then asks for pages through
 * onRequest, which always reads the newest callback and query. Each item is drawn by
 * MarketProductWidget as image, name, price or activity text, and an optional add-to-cart button.
 * requestMallProducts turns a category index into a product type for getMallProductList.
 */
package business.mall

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.coin
import and.composeapp.generated.resources.mall_card_activity_acquire
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.community.model.MarketProduct
import business.community.model.api.MallApi
import business.marriage.ringTags
import business.model.api.getMallProductList
import library.extension.background
import library.extension.color999
import library.extension.noIndicationClickable
import library.polymer.LazyPolymerModel
import library.polymer.Polymer
import library.polymer.lazyPolymerModelOf
import library.polymer.layout.GridLayout
import library.polymer.layout.GridSpan
import library.request.ListPage
import library.request.Result
import library.widget.darkTextColor
import library.widget.image.ResImage
import library.widget.lightTextColor
import org.jetbrains.compose.resources.stringResource
import platform.widget.CircleNetImage
import platform.widget.NetImage

/**
 * Width-to-height ratio for product types 17 and 19, so a 140 dp wide card is 100 dp tall.
 */
private const val MallHomepageBgAspect = 1.4f

/**
 * Width-to-height ratio for product type 6, about 1.571, so a 157 dp wide card is about 100 dp
 * tall.
 */
private const val MallThemeAspect = 1232f / 784f

/**
 * Shows one tab's filter bar above a grid of products, and reloads the grid when the filter query
 * changes.
 */
@Composable
fun ProductPager(
    index: Int,
    onRequest: suspend (Int, String, MallProductListQuery) -> Result<ListPage<MarketProduct>> = remember(index) {
        { _, pageToken, _ ->
            val sourceType = when (index) {
                // Maps the tab index to a source type: 1→3, 2→5, 3→8, 4→6, and any other index, 0
                // included, →4.
                1 -> 3
                2 -> 5
                3 -> 8
                4 -> 6
                else -> 4
            }
            // The default request ignores the page number and the query and sends only the source
            // type and page token.
            MallApi.getExchangeProductList(
                type = sourceType,
                pageToken = pageToken,
            )
        }
    },
    onClick: (MarketProduct, () -> Unit) -> Unit,
) {
    // Only tabs 0 and 1 show the avatar filter bar; every other tab shows the source and sort bar.
    val useAvatarFilter = index == 0 || index == 1
    // Both filter states are kept, but only the one chosen by useAvatarFilter feeds the query.
    val avatarState = remember { mutableStateOf(MallAvatarFilterState()) }
    val sourceSortState = remember { mutableStateOf(MallSourceSortFilterState()) }
    val avatarFilter = avatarState.value
    val sourceSortFilter = sourceSortState.value
    // A new query is built only when one of these keys changes, and that new query is what
    // restarts the effect below.
    val query = remember(useAvatarFilter, avatarFilter, sourceSortFilter) {
        if (useAvatarFilter) {
            MallProductListQuery(
                sortType = avatarFilter.sortType,
                sourceType = avatarFilter.sourceType,
                sourceTypes = avatarFilter.listSourceTypes,
                genderType = avatarFilter.genderType,
                level = avatarFilter.level,
                isCp = avatarFilter.isCp,
            )
        } else {
            MallProductListQuery(
                sourceType = sourceSortFilter.sourceType,
                sortType = sourceSortFilter.sortType,
                sourceTypes = sourceSortFilter.listSourceTypes,
            )
        }
    }
    // Polymer may keep the onRequest lambda it first received, so these updated states let a later
    // page request use the current callback and query instead of stale captured values.
    val latestOnRequest by rememberUpdatedState(onRequest)
    val latestListQuery by rememberUpdatedState(query)
    // The tag is the key for lazyPolymerModelOf, so each index gets its own model, for example
    // index 2 uses exchange_product_2.
    val tag = "exchange_product_${index}"
    val viewModel: LazyPolymerModel = lazyPolymerModelOf(tag) {
        object : LazyPolymerModel() {}
    }
    // Records the query whose results the model last refreshed.
    var loadedQuery by remember { mutableStateOf<MallProductListQuery?>(null) }
    // Runs again on every query change, with item animation switched on before the refresh.
    LaunchedEffect(query) {
        resetMallProductCardEnterSeq()
        viewModel.polymerState.itemAnimation = true
        // When the same query is already loaded and items exist, as when the tab comes back into
        // view, the refresh is skipped and animation is turned off again.
        if (loadedQuery == query && viewModel.polymerItems.isNotEmpty()) {
            viewModel.polymerState.itemAnimation = false
            return@LaunchedEffect
        }
        loadedQuery = query
        // A failed page (status 1) is reset before refreshing
        if (viewModel.polymerState.status == 1) {
            viewModel.polymerState.status = 0
        }
        viewModel.startRefreshing()
    }
    // When the status becomes 0, item animation is switched off, so only the refresh started above
    // animates its items.
    LaunchedEffect(viewModel.polymerState.status) {
        if (viewModel.polymerState.status == 0) {
            viewModel.polymerState.itemAnimation = false
        }
    }
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        if (useAvatarFilter) {
            MallAvatarFilterBar(
                state = avatarFilter,
                onStateChange = { avatarState.value = it },
            )
        } else {
            MallSourceSortFilterBar(
                state = sourceSortFilter,
                onStateChange = { sourceSortState.value = it },
            )
        }
        // Builds a grid of 4 columns when the avatar filter's isCp is set and 3 otherwise, and
        // draws each MarketProduct with MarketProductWidget.
        Polymer(
            items = viewModel.polymerItems,
            modifier = Modifier.weight(1f),
            polymerState = viewModel.polymerState,
            onRequest = { page, cursor ->
                latestOnRequest(
                    page,
                    cursor,
                    latestListQuery,
                )
            },
            layout = {
                GridLayout(gridSpan = GridSpan.Fixed(if (avatarState.value.isCp) 4 else 3))
            },
            polymeeBuilder = {
                register(MarketProduct::class) { market ->
                    val canSelfBuy = market.canSelfBuyForAccount()
                    // Self-purchase permission is checked per item, and a tap passes the product
                    // to onClick together with an empty lambda.
                    MarketProductWidget(
                        product = market,
                        showConvertCallback = { onClick(market) {} },
                        canSelfBuy = canSelfBuy,
                    )
                }
            },
        )
    }
}

/**
 * Draws one product card: image, one-line name, then either the price or an activity-acquire
 * label, and an add-to-cart button when allowed.
 */
@Composable
fun MarketProductWidget(
    product: MarketProduct,
    showConvertCallback: () -> Unit,
    canSelfBuy: Boolean = true,
) {
    val activityOnlyAcquire = product.isActivityOnlyAcquire()
    Column(
        modifier = Modifier
            .mallProductCardEnter(key = product.id)
            .padding(horizontal = 7.5.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        ProductImageSection(product = product, showConvertCallback = showConvertCallback)

        ProductNameSection(product = product)

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.CenterStart) {
                // Activity-only products show a clickable label in place of the price and still
                // open the same callback.
                if (activityOnlyAcquire) {
                    Text(
                        modifier = Modifier.noIndicationClickable {
                            showConvertCallback()
                        },
                        text = stringResource(Res.string.mall_card_activity_acquire),
                        color = color999,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                    )
                } else {
                    ProductPriceButton(product = product, showConvertCallback = showConvertCallback)
                }
            }
        }

        // The cart button appears only when the account may buy the product itself and the product
        // is not activity-only.
        if (canSelfBuy && !activityOnlyAcquire) {
            MallProductAddCartButton(product = product, iconSize = 24.dp)
        }
    }
}

/**
 * Draws the product image box on a light background; the size, image source and crop depend on
 * productType.
 */
@Composable
private fun ProductImageSection(
    product: MarketProduct,
    showConvertCallback: () -> Unit
) {
    val landscapeRounded = isLandscapeRoundedMallProduct(product.productType)
    val imageShape = RoundedCornerShape(10.dp)

    // For example, type 17 gets ratio 1.4, type 6 gets 1232/784, and types 3, 4 and 9 get a square
    // box.
    val imageAspect = when (product.productType) {
        17, 19 -> MallHomepageBgAspect
        6 -> MallThemeAspect
        else -> 1f
    }
    val isCarAvatarType = product.productType == 7
    // Type 7 uses a fixed 104 dp square, which overrides the aspect ratio worked out above.
    val imageSizeModifier = if (isCarAvatarType) {
        Modifier.size(104.dp)
    } else {
        Modifier.aspectRatio(imageAspect)
    }
    Box(
        modifier = Modifier
            .then(imageSizeModifier)
            .background(color = Color(0xFFF5F6FF), shape = imageShape)
            .noIndicationClickable { showConvertCallback() },
        contentAlignment = Alignment.TopStart,
    ) {
        // Types 3 and 4 draw a centred icon of fixed size; types 7, 17 and 19 fill the box.
        when (product.productType) {
            3 -> {
                NetImage(
                    url = product.icon,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(72.dp),
                )
            }

            4 -> {
                CircleNetImage(
                    model = product.icon,
                    size = 78.dp,
                    modifier = Modifier.align(Alignment.Center),
                )
            }

            7 -> {
                NetImage(
                    url = product.icon,
                    modifier = Modifier
                        .padding(8.dp)
                        .fillMaxSize(),
                    contentScale = ContentScale.Fit,
                )
            }

            17, 19 -> {
                // 主页背景主体图
                NetImage(
                    url = product.displayIcon(),
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(RoundedCornerShape(6.dp)),
                    contentScale = ContentScale.Crop,
                )
            }

            else -> {
                // Ring products (type 9) show the ring background image from relation_extra, which
                // may be null.
                val imageUrl = if (product.productType == 9) {
                    product.relation_extra?.ringSmallBgImg
                } else {
                    product.icon
                }
                NetImage(
                    url = imageUrl,
                    modifier = if (landscapeRounded || product.productType == 9) {
                        Modifier
                            .fillMaxSize()
                            .clip(RoundedCornerShape(6.dp))
                    } else {
                        Modifier
                            .padding(10.dp)
                            .fillMaxSize()
                    },
                    contentScale = if (landscapeRounded) {
                        ContentScale.Crop
                    } else {
                        ContentScale.Fit
                    },
                )
            }
        }

        // The ring tag and the corner tags come after the image in the Box, so they are drawn on
        // top of it.
        if (product.productType == 9) {
            RingLevelTag(product = product)
        }

        MallProductCornerTags(product = product)
    }
}

/**
 * Draws the ring level badge in the top-right corner, using the label and gradient colours from
 * ringTags.
 */
@Composable
private fun BoxScope.RingLevelTag(product: MarketProduct) {
    val tags = ringTags
    // ringLevel is 1-based and defaults to 1, so level 3 reads ringTags[2]; a level with no entry
    // gives an empty label and transparent colours.
    val level = (product.relation_extra?.ringLevel ?: 1) - 1
    val label = tags.getOrNull(level)?.first?.let { stringResource(it) }.orEmpty()
    val colors = listOf(
        tags.getOrNull(level)?.second?.get(0) ?: Color.Transparent,
        tags.getOrNull(level)?.second?.get(1) ?: Color.Transparent,
    )
    Text(
        modifier = Modifier
            .align(Alignment.TopEnd)
            .background(
                colors,
                RoundedCornerShape(topEnd = 4.dp, bottomStart = 4.dp)
            )
            .padding(horizontal = 6.dp, vertical = 4.dp),
        text = label,
        color = Color.White,
        fontSize = 11.sp,
        fontWeight = FontWeight.Medium,
    )
}

/**
 * Product names stay on one line, and basicMarquee scrolls names that are too long to fit.
 */
@Composable
private fun ProductNameSection(product: MarketProduct) {
    Text(
        text = product.name,
        color = darkTextColor,
        fontSize = 13.sp,
        fontWeight = FontWeight.Medium,
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp)
            .basicMarquee(),
        textAlign = TextAlign.Start,
        maxLines = 1,
    )
}

/**
 * Shows a coin icon and the numeric price; tapping it calls the same convert callback as the
 * image.
 */
@Composable
private fun ProductPriceButton(
    product: MarketProduct,
    showConvertCallback: () -> Unit,
) {
    Row(
        modifier = Modifier.noIndicationClickable { showConvertCallback() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ResImage(
            Res.drawable.coin,
            modifier = Modifier
                .padding(end = 4.dp)
                .size(12.dp),
        )
        Text(
            text = product.price.toString(),
            color = lightTextColor,
            fontSize = 11.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}

/**
 * Maps a category index to a product type and fetches one page with the query's filters.
 */
suspend fun requestMallProducts(
    categoryIndex: Int,
    pageToken: String,
    query: MallProductListQuery = MallProductListQuery(),
): Result<ListPage<MarketProduct>> {
    // For example, category 3 → type 7, category 10 → type 19, and any unlisted index, 0 included,
    // → type 4.
    val productType = when (categoryIndex) {
        1 -> 3
        2 -> 6
        3 -> 7
        4 -> 13
        5 -> 18
        6 -> 14
        7 -> 15
        8 -> 16
        9 -> 17
        10 -> 19
        else -> 4
    }
    // Gender is sent as null when isCp is set, and a null response becomes a Result with null data
    // and code -1.
    return getMallProductList(
        productType = productType,
        sourceType = query.sourceType,
        pageToken = pageToken,
        sortType = query.sortType,
        genderType = query.genderType.takeUnless { query.isCp },
        level = query.level,
        isCp = query.isCp,
        sourceTypes = query.sourceTypes,
    ) ?: Result.create(null, -1, "")
}

/**
 * Marks types 6, 17 and 19 for full-bleed cropped images, though 17 and 19 already have their own
 * branch in ProductImageSection.
 */
private fun isLandscapeRoundedMallProduct(productType: Int) = when (productType) {
    6 -> true
    17, 19 -> true
    else -> false
}
