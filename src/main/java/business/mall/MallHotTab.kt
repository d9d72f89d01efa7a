package business.mall

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.arrow_right
import and.composeapp.generated.resources.coin
import and.composeapp.generated.resources.mall_card_activity_acquire
import and.composeapp.generated.resources.mall_product_type_avatar
import and.composeapp.generated.resources.mall_product_type_chat_bubble
import and.composeapp.generated.resources.mall_product_type_feed_bg
import and.composeapp.generated.resources.mall_product_type_feed_decorate
import and.composeapp.generated.resources.mall_product_type_frame
import and.composeapp.generated.resources.mall_product_type_homepage_bg
import and.composeapp.generated.resources.mall_product_type_mic_connect
import and.composeapp.generated.resources.mall_product_type_tail_light
import and.composeapp.generated.resources.mall_product_type_theme
import and.composeapp.generated.resources.mall_product_type_voice_print
import and.composeapp.generated.resources.mall_product_type_voice_room_bubble
import and.composeapp.generated.resources.mall_view_all
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import business.community.feeddetail.handleLink
import business.community.model.MarketProduct
import business.marriage.ringTags
import business.me.model.BannerItem
import business.me.widget.banner.ImageBanner
import library.extension.background
import library.extension.color999
import library.extension.noIndicationClickable
import library.widget.darkTextColor
import library.widget.lightTextColor
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource
import platform.widget.CircleNetImage
import platform.widget.NetImage

private const val HotTopN = 6
private const val MallHotBannerPosition = 13

/**
 * Defines the hot-tab sections in display order. The first number is the category index that looks
 * up the section's products and is passed to the view-all and product callbacks. The third number
 * matches the product-type codes the card code tests, for example theme 6, homepage background 17
 * and feed background 19.
 */
internal fun mallHotSections(): List<MallHotSectionSpec> = listOf(
    MallHotSectionSpec(0, Res.string.mall_product_type_avatar, 4),
    MallHotSectionSpec(1, Res.string.mall_product_type_frame, 3),
    MallHotSectionSpec(2, Res.string.mall_product_type_theme, 6),
    MallHotSectionSpec(3, Res.string.mall_product_type_feed_decorate, 7),
    MallHotSectionSpec(4, Res.string.mall_product_type_voice_room_bubble, 13),
    MallHotSectionSpec(5, Res.string.mall_product_type_chat_bubble, 18),
    MallHotSectionSpec(6, Res.string.mall_product_type_tail_light, 14),
    MallHotSectionSpec(7, Res.string.mall_product_type_voice_print, 15),
    MallHotSectionSpec(8, Res.string.mall_product_type_mic_connect, 16),
    MallHotSectionSpec(9, Res.string.mall_product_type_homepage_bg, 17),
    MallHotSectionSpec(10, Res.string.mall_product_type_feed_bg, 19),
)

/**
 * 商城「热销」Tab：Banner + 按品类分组热销列表。
 */
@Composable
fun MallHotTab(
    onViewAll: (categoryIndex: Int) -> Unit,
    onProductClick: (product: MarketProduct, categoryIndex: Int) -> Unit,
) {
    // The factory lambda runs only when the current ViewModelStoreOwner has no instance yet, so
    // recomposition keeps the same view model and the banner and section data it holds.
    val viewModel = viewModel { MallHotTabViewModel() }
    // The remember call has no keys, so the section list is built once while this composable stays
    // in composition.
    val sections = remember { mallHotSections() }

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(bottom = 24.dp),
    ) {
        // The banner is always the first item. When there are no banners it draws nothing, so the
        // slot takes no height.
        item {
            MallHotBanner(banners = viewModel.banners)
        }

        for (spec in sections) {
            // A category with no entry and a category with an empty list are treated the same.
            // Neither one produces a section item.
            val products = viewModel.sectionProducts[spec.categoryIndex].orEmpty()
            if (products.isEmpty()) {
                continue
            }
            // Each section uses its category index as a stable key, so section items keep their
            // identity when an earlier section appears or disappears. The indices 0 to 10 are
            // distinct, so the keys never collide.
            item(key = "section_${spec.categoryIndex}") {
                MallHotSection(
                    title = stringResource(spec.titleRes),
                    products = products,
                    onViewAll = { onViewAll(spec.categoryIndex) },
                    onProductClick = { onProductClick(it, spec.categoryIndex) },
                )
            }
        }
    }
}

@Composable
private fun MallHotBanner(banners: List<BannerItem>) {
    // Returning early skips the padded box too, so an empty banner list leaves no gap above the
    // first section.
    if (banners.isEmpty()) {
        return
    }
    // Gives a width-to-height ratio of 49 to 18. Padding comes before aspectRatio, so the ratio
    // applies to the inner width. For example, a 375dp screen minus 30dp of padding leaves 345dp,
    // which gives a banner about 126.7dp tall.
    val ratio = 49f / 18f
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp, vertical = 12.dp)
            .aspectRatio(ratio)
            .clip(RoundedCornerShape(20.dp)),
    ) {
        // The pages advance automatically every 3000 milliseconds. The content lambda reads the
        // page index from the banner's scope to pick the item.
        ImageBanner(
            imageSize = banners.size,
            {
                val item = banners[index]
                NetImage(
                    url = item.cover,
                    modifier = Modifier
                        .fillMaxSize()
                        .noIndicationClickable {
                            // Picks the tracking label in this order: the title if not blank, then
                            // the remark if not blank, then the link or an empty string. For
                            // example, a title of "  " with a remark of "Sale" tracks "Sale".
                            val title = item.title?.takeIf { it.isNotBlank() }
                                ?: item.remark?.takeIf { it.isNotBlank() }
                                ?: item.url.orEmpty()
                            // The click is tracked before any navigation. It is tracked even when
                            // the banner has no link.
                            MallTrack.trackBannerClick(title)
                            val link = item.url
                            // A null or empty link means the tap is only tracked and goes nowhere.
                            if (!link.isNullOrEmpty()) {
                                handleLink(link)
                            }
                        },
                    contentScale = ContentScale.Crop,
                )
            },
            null,
            null,
            Modifier.fillMaxSize(),
            autoScroll = true,
            autoScrollTime = 3000L,
        )
    }
}

@Composable
private fun MallHotSection(
    title: String,
    products: List<MarketProduct>,
    onViewAll: () -> Unit,
    onProductClick: (MarketProduct) -> Unit,
) {
    // Each section is a header row with the title and a view-all control, followed by a horizontal
    // row of product cards.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 8.dp, bottom = 4.dp),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp)
                .padding(bottom = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The weight gives the title all the width the view-all group does not need, which
            // pushes that group to the right edge.
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                color = darkTextColor,
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold,
            )
            // Only the view-all text and its arrow respond to taps, not the whole header.
            Row(
                modifier = Modifier.noIndicationClickable(onClick = onViewAll),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(Res.string.mall_view_all),
                    color = lightTextColor,
                    fontSize = 12.sp,
                )
                ResImage(
                    res = Res.drawable.arrow_right,
                    modifier = Modifier
                        .padding(start = 2.dp)
                        .size(8.dp),
                )
            }
        }

        LazyRow(
            contentPadding = PaddingValues(horizontal = 15.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // Cards are keyed by product id, and Compose lazy layouts reject duplicate keys, so
            // ids must be unique within one section. The position in the row goes to the card as
            // its stagger index.
            itemsIndexed(products, key = { _, p -> p.id }) { index, product ->
                MallHotProductCard(
                    product = product,
                    staggerIndex = index,
                    onClick = { onProductClick(product) },
                )
            }
        }
    }
}

// 主题(6)、主页背景(17)、动态背景(19) 使用横版卡片，其余方形
private fun isLandscapeMallProduct(productType: Int): Boolean =
    productType == 6 || productType == 17 || productType == 19

// 卡片背景色 #F6F2FF
private val MallHotCardBg = Color(0xFFF6F2FF)

/**
 * Draws one product card. The card is 148dp wide for landscape types and 100dp for the rest. It
 * shows an image box chosen by product type with ring and corner tags on top, then a one-line
 * name, then either an activity-only label or a price with an add-to-cart button.
 */
@Composable
internal fun MallHotProductCard(product: MarketProduct, staggerIndex: Int, onClick: () -> Unit) {
    val isLandscape = isLandscapeMallProduct(product.productType)
    // Together with the aspect ratio below, a landscape card gets a 148 by 111dp image area and a
    // square card gets 100 by 100dp.
    val cardWidth = if (isLandscape) 148.dp else 100.dp
    val imageRadius = 10.dp
    Column(
        modifier = Modifier
            .width(cardWidth)
            .mallProductCardEnter(product.id, staggerIndex),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The clip and the background use the same rounded shape, and the whole image area opens
        // the product on tap.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(if (isLandscape) 4f / 3f else 1f)
                .clip(RoundedCornerShape(imageRadius))
                .background(MallHotCardBg, RoundedCornerShape(imageRadius))
                .noIndicationClickable(onClick = onClick),
        ) {
            // Type 4 shows a centred 70dp circular image and type 3 a centred 76dp icon. Types 17
            // and 19 fill and crop with displayIcon. Every other type, including landscape type 6
            // and ring type 9, goes to the else branch.
            when (product.productType) {
                4 -> CircleNetImage(model = product.icon, size = 70.dp, modifier = Modifier.align(Alignment.Center))
                3 -> NetImage(url = product.icon, modifier = Modifier.align(Alignment.Center).size(76.dp))
                17,
                19 -> NetImage(
                    url = product.displayIcon(),
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(RoundedCornerShape(imageRadius)),
                    contentScale = ContentScale.Crop,
                )
                else -> {
                    // Type 9 shows the ring's small background image. If relation_extra is null,
                    // the url passed to NetImage is null.
                    val imgUrl = if (product.productType == 9) {
                        product.relation_extra?.ringSmallBgImg
                    } else {
                        product.icon
                    }
                    // 横版/情侣戒指裁切铺满；方形卡留内边距。
                    val imgModifier = if (isLandscape || product.productType == 9) {
                        Modifier.fillMaxSize().clip(RoundedCornerShape(imageRadius))
                    } else {
                        Modifier.padding(imageRadius).fillMaxSize()
                    }
                    // Landscape types crop to fill. Ring cards fill the box but use Fit because
                    // type 9 is not landscape. Other square types get 10dp of padding and use Fit.
                    NetImage(
                        url = imgUrl,
                        modifier = imgModifier,
                        contentScale = if (isLandscape) ContentScale.Crop else ContentScale.Fit,
                    )
                }
            }
            // 情侣戒指右上角标签
            MallHotRingTag(product)
            // 角标叠加在图片容器上
            MallProductCornerTags(product)
        }
        // The name is also clickable and ends with an ellipsis past one line, so long names never
        // change the card height.
        Text(
            text = product.name,
            modifier = Modifier
                .padding(top = 8.dp, bottom = 4.dp)
                .fillMaxWidth()
                .noIndicationClickable(onClick = onClick),
            color = darkTextColor,
            fontSize = 13.sp,
            fontWeight = FontWeight.Normal,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // 左侧价格 + 右侧购物车按钮
        Row(
            modifier = Modifier.padding(top = 4.dp, bottom = 4.dp).fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Products that can only be gained through an activity show a label instead of a
            // price. They also get no add-to-cart button.
            if (product.isActivityOnlyAcquire()) {
                Text(
                    text = stringResource(Res.string.mall_card_activity_acquire),
                    modifier = Modifier.weight(1f).noIndicationClickable(onClick = onClick),
                    color = color999,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                )
            } else {
                // The weighted price group takes the free width, which keeps the cart button at
                // the right end.
                Row(
                    modifier = Modifier.weight(1f).noIndicationClickable(onClick = onClick),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    ResImage(res = Res.drawable.coin, modifier = Modifier.size(14.dp))
                    // The price is shown as its plain toString value, with no grouping or currency
                    // formatting.
                    Text(
                        text = product.price.toString(),
                        color = Color(0xFFD38D15),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium,
                        modifier = Modifier.padding(start = 2.dp),
                    )
                }
                // The add-to-cart button appears only in the branch that shows a price.
                MallProductAddCartButton(product = product)
            }
        }
    }
}

// 情侣戒指右上角标签（仅 productType==9）
@Composable
private fun BoxScope.MallHotRingTag(product: MarketProduct) {
    if (product.productType != 9) return
    // The ring level counts from 1, and a missing level counts as 1. Level 3 maps to ringTags
    // index 2.
    val level = (product.relation_extra?.ringLevel ?: 1) - 1
    // A level of 0 or less gives a negative index, and a level past the end gives an index out of
    // range. In both cases getOrNull returns null and no tag is drawn.
    val ringTag = ringTags.getOrNull(level) ?: return
    val text = stringResource(ringTag.first)
    // The tag sits in the top-end corner of the image box. Its 10dp top-end radius equals the
    // card's image radius, so it lines up with the clipped corner. Each of the two colours falls
    // back to transparent when ringTag.second is too short.
    Text(
        text = text,
        modifier = Modifier
            .align(Alignment.TopEnd)
            .background(
                listOf(
                    ringTag.second.getOrElse(0) { Color.Transparent },
                    ringTag.second.getOrElse(1) { Color.Transparent },
                ),
                RoundedCornerShape(topStart = 0.dp, topEnd = 10.dp, bottomEnd = 0.dp, bottomStart = 8.dp)
            )
            .padding(horizontal = 6.dp, vertical = 3.dp),
        color = Color.White,
        fontSize = 10.sp,
        fontWeight = FontWeight.Medium,
    )
}
