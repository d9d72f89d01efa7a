/*
 * Renders the mall tab for feed-card decorations: a paged grid of owned and unowned cards, a
 * sample preview of the selected card, and the dialogs opened by tapping a card.
 * DecorationFeedPager gives Polymer a request lambda and a result transformer. The transformer
 * copies the selected item's cover and font color into the view model, and
 * DecorationFeedHeaderPreview reads them back. Item taps go to clickFeedDressItem, which opens
 * either the gift-or-wear dialog for permanent multi-count cards or a detail dialog whose button
 * wears the card or routes to where it is obtained. NumberView and intToString draw zero-padded
 * numbers from digit icons.
 */
package business.mall

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.img_preview_decoration_feed_content
import and.composeapp.generated.resources.mall_decoration_end_activity
import and.composeapp.generated.resources.mall_decoration_immediate_use
import and.composeapp.generated.resources.mall_decoration_no_use_feed_card
import and.composeapp.generated.resources.no_frame
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.common.widget.giftCounterIcons
import business.community.model.FeedDress
import business.h5.WebViewPage
import business.model.api.UserApi
import business.model.bean.FeedDecoration
import business.model.bean.FeedDecorationListPage
import kotlin.math.abs
import library.extension.ColorA
import library.extension.OnLaunch
import library.extension.noIndicationClickable
import library.extension.orZero
import library.polymer.Polymer
import library.request.ListPage
import library.request.Result
import library.widget.BigButton
import library.widget.backgroundColor
import library.widget.darkTextColor
import library.widget.lightTextColor
import library.widget.middleTextColor
import library.widget.orangeColor
import library.widget.image.ResImage
import library.widget.orientation.rememberOrientationVertical
import org.jetbrains.compose.resources.stringResource
import platform.navigate
import platform.util.currentTimeMillis
import platform.util.showComposeDialog
import platform.util.toast
import platform.widget.NetImage

/**
 * Shows the preview from the view model's previewImage and previewFontColor. transformResult
 * writes these two fields while the list loads, so the header follows the item flagged as selected
 * in the latest page.
 */
@Composable
fun DecorationFeedHeaderPreview(model: DecorationFeedPageViewModel) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp), contentAlignment = Alignment.Center
    ) {
        DecorationFeedDialogPreview(model.previewImage, model.previewFontColor)
    }
}

/**
 * Draws a sample feed card at a fixed 345:88 ratio and places the decoration image and a sample
 * number on it. Every offset and size is a fraction of that 345x88 reference. For example, in a
 * 690-wide box the image is 180 wide and sits 48 in from the right edge. When previewImage is
 * empty, both overlays are skipped and only the background sample is drawn.
 */
@Composable
private fun DecorationFeedDialogPreview(previewImage: String, fontColor: Int) {
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(345f / 88f)
    ) {
        ResImage(
            Res.drawable.img_preview_decoration_feed_content,
            Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )
        if (previewImage.isNotEmpty()) {
            FeedCardPreviewImage(
                Modifier
                    .padding(top = maxHeight * 8 / 88,
                        end = maxWidth * 24 / 345)
                    .align(Alignment.TopEnd)
                    .size(maxWidth * 90 / 345, maxHeight * 38 / 88),
                previewImage
            )
            // The number sits left of the image: 68/345 from the right edge, against the image's
            // 24/345. It spans 19/88 to 36/88 vertically, which falls inside the image's 8/88 to
            // 46/88 span.
            FeedCardPreviewNumber(
                Modifier
                    .padding(top = maxHeight * 19 / 88, end = maxWidth * 68 / 345)
                    .align(Alignment.TopEnd)
                    .height(maxHeight * 17 / 88),
                fontColor.ColorA()
            )
        }
    }
}

/**
 * The network image is stretched to whatever size the caller's modifier gives, without keeping its
 * own aspect ratio.
 */
@Composable
private fun FeedCardPreviewImage(modifier: Modifier, previewImage: String) {
    Box(modifier = modifier, contentAlignment = Alignment.CenterEnd) {
        NetImage(
            previewImage,
            Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )
    }
}

/**
 * Always shows the fixed sample digits 001, tinted with the card's font color.
 */
@Composable
private fun FeedCardPreviewNumber(modifier: Modifier, tintColor: Color) {
    NumberView("001", tintColor, modifier)
}

@Composable
fun DecorationFeedPager(model: DecorationFeedPageViewModel) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        val models = model.polymerItems
        val polymerState = model.polymerState
        val contentPadding = PaddingValues(horizontal = 15.dp, vertical = 12.dp)
        val key = rememberOrientationVertical(horizontalArrangement = Arrangement.spacedBy(15.dp), verticalArrangement = Arrangement.spacedBy(16.dp))
        // The request ignores the Int argument and sends the tag with a constant 100. It also
        // stores the response's wearId in the model, or an empty string when data is missing, and
        // the click handlers compare against that value. The lambda is remembered per model, so a
        // new view model gets a new lambda.
        val load = remember<suspend (Int, String) -> Any>(model) {
            { _, tag ->
                val result = UserApi.getFeedDecoration(tag, 100)
                model.wearId = result.data?.wearId ?: ""
                result
            }
        }
        // Remembered per model, like the request, so the transformer always writes into the model
        // currently shown.
        val transform = remember<suspend (Any?) -> ListPage<Any>?>(model) {
            { result: Any? ->
                transformResult(result, model)
            }
        }
        // The empty layout draws nothing, so an empty result leaves a blank area rather than a
        // placeholder.
        Polymer(models, Modifier.fillMaxSize(), polymerState, key, onRequest = load, onRecognize = transform, contentPadding = contentPadding, emptyLayout = {}) {
            register(FeedDecoration::class) { item ->
                val onClick = remember(item, model) {
                    {
                        // clickFeedDressItem returns Unit, so the elvis branch runs only when the
                        // id is null or empty. Such an item, the no-card entry, selects an empty
                        // FeedDecoration directly and opens no dialog. Every other item opens a
                        // dialog: wearing calls model.select, and a successful gift triggers a
                        // refresh.
                        item.feedDress?.id?.takeIf { it.isNotEmpty() }?.let {
                            clickFeedDressItem(item, model.wearId, {
                                model.select(item)
                            }, {
                                model.startRefreshing()
                            })

                        } ?: model.select(FeedDecoration())
                    }
                }
                FeedDecorationItemView(item, onClick)
            }
        }
    }

    // Requests the first page through startRefreshing when the composable first enters
    // composition.
    OnLaunch {
        model.startRefreshing()
    }
}

/**
 * The cast is unchecked, so only the outer Result type is tested at runtime. Any other result type
 * yields null. For each FeedDecoration flagged as selected, the cover (empty if missing) and the
 * font color (0x333333 if missing) are written into the model. If several items are selected, the
 * last one wins. If none are, the earlier preview values stay as they were.
 */
@Suppress("UNCHECKED_CAST")
private fun transformResult(
    result: Any?,
    model: DecorationFeedPageViewModel,
): ListPage<Any>? {
    val page = (result as? Result<FeedDecorationListPage>)?.data
    return page?.transform()?.also {
        it.items?.forEach {
            if (it is FeedDecoration && it.selected) {
                model.previewImage = it.feedDress?.cover ?: ""
                model.previewFontColor = it.feedDress?.getFontColorInt() ?: 0x333333
            }
        }
    }
}

@Composable
fun FeedDecorationItemView(item: FeedDecoration, onClick: () -> Unit) {
    val onClick = remember(onClick) {
        { onClick() }
    }
    Column(Modifier.fillMaxWidth().noIndicationClickable(onClick = onClick), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        FeedDecorationItemContent(item)
        if (item.have) {
            // The negative offset pulls the expiry label up so it overlaps the bottom of the card.
            // The label is composed only for owned items.
            AvatarDecorationExpireLabel(item.expireAt, Modifier.offset(y = (-6).dp))
        }
        FeedDecorationItemLabel(item)
    }
}

/**
 * Draw order matters here. First comes the cover or the no-card placeholder, then a translucent
 * white veil over unowned items, then the new-product and rarity tags, which are drawn last so the
 * veil never dims them. Unselected cards get a transparent border, so their layout matches
 * selected ones.
 */
@Composable
private fun FeedDecorationItemContent(decoration: FeedDecoration) {
    Box(
        Modifier
            .aspectRatio(1f)
            .background(DecorationItemCardBg, DecorationItemCardShape)
            .border(
                1.dp,
                if (decoration.selected) orangeColor else Color.Transparent,
                DecorationItemCardShape
            ), contentAlignment = Alignment.TopStart
    ) {
        val url = decoration.feedDress?.cover
        if (!url.isNullOrEmpty()) {
            FeedCardItemContent(decoration)
        } else {
            NoFeedCardItem()
        }
        if (!decoration.have) {
            Spacer(Modifier.fillMaxSize().background(Color(0x99FFFFFF), DecorationItemCardShape))
        }
        if (!url.isNullOrEmpty()) {
            // A missing firstLiveAt is passed as 0 and a missing level as 0. Both tags appear only
            // when a cover URL exists.
            NewProductIcon(decoration.feedDress?.time?.firstLiveAt.orZero())
            MallRarityLevelCornerTag(decoration.feedDress?.level ?: 0)
        }
    }
}

@Composable
private fun BoxScope.NoFeedCardItem() {
    ResImage(
        Res.drawable.no_frame,
        Modifier.size(70.dp).align(Alignment.Center)
    )
}

@Composable
private fun BoxScope.FeedCardItemContent(decoration: FeedDecoration) {
    NetImage(decoration.feedDress?.cover, Modifier.padding(8.dp).fillMaxSize())
}

@Composable
private fun FeedDecorationItemLabel(decoration: FeedDecoration) {
    // Uses the dress name when the dress has a non-empty id, or an empty string if that name is
    // null. Otherwise it uses the localized no-card text. The result then goes through
    // decorationDisplayName with expireAt and count.
    val name = decorationDisplayName((decoration.feedDress?.id?.takeIf { it.isNotEmpty() }?.let {
        decoration.feedDress?.name ?: ""
    } ?: stringResource(Res.string.mall_decoration_no_use_feed_card)), decoration.expireAt, decoration.count)
    Text(
        name,
        Modifier.fillMaxWidth()
            .padding(top = if (decoration.have && formatAvatarDecorationExpireText(decoration.expireAt) != null) 2.dp else 8.dp),
        color = when {
            // Colors are chosen by priority: selected is orange even when owned, then owned is
            // dark, otherwise light.
            decoration.selected -> orangeColor
            decoration.have -> darkTextColor
            else -> lightTextColor
        },
        fontSize = 13.sp,
        fontWeight = FontWeight.Medium,
        textAlign= TextAlign.Start,
        maxLines = 1
    )
}

/**
 * Chooses between two dialogs. Owned permanent items with multiple copies open the gift-or-wear
 * dialog, and every other item opens the detail dialog below. In both paths, wearing is skipped
 * when the item's id equals wearId, so the card already worn is not applied again.
 */
fun clickFeedDressItem(
    item: FeedDecoration,
    wearId: String,
    onUse: (FeedDecoration) -> Unit,
    onGiftSuccess: () -> Unit = {},
) {
    if (item.have && isPermanentDecorationMultiCount(item.expireAt, item.count)) {
        val dress = item.feedDress
        showOwnedDecorationGiftWearDialog(
            decorationAsMarketProduct(
                dress?.id.orEmpty(),
                decorationDisplayName(dress?.name.orEmpty(), item.expireAt, item.count),
                dress?.cover,
                7
            ),
            giftableCount = item.count,
            onWear = {
                if (item.feedDress?.id != wearId) {
                    onUse.invoke(item)
                }
            },
            onGiftSuccess = onGiftSuccess,
        )
        // Returns early so the detail dialog is not stacked on top of the gift dialog.
        return
    }
    showComposeDialog(PaddingValues(42.dp)) { dismiss ->
        Column(
            Modifier.background(
                Color(0xFFFAFAFA),
                RoundedCornerShape(4.dp)
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            FeedCardDialogHeader(item)
            FeedCardDialogBody(item)
            // Resolved here because stringResource is composable and cannot be called inside the
            // onClick lambda.
            val endActivity = stringResource(Res.string.mall_decoration_end_activity)
            val type = item.feedDress?.sourceType
            // The text is empty when canJumpToDecorationSource rejects the type or getButtonText
            // yields null.
            val text = getButtonText(type)
                .takeIf { canJumpToDecorationSource(type) }
                ?.let { stringResource(it) }.orEmpty()
            // Unowned items with no jump text get no button, so the dialog only describes the
            // card.
            if (item.have || !text.isBlank()) {
                BigButton(
                    modifier = Modifier.padding(15.dp),
                    text = if (item.have) stringResource(Res.string.mall_decoration_immediate_use) else text,
                    nextStepEnable = true,
                    onClick = remember(item, dismiss, wearId, onUse, type, endActivity) {
                        {
                            // The dialog is dismissed before any navigation or toast, whichever
                            // branch runs.
                            dismiss()
                            if (item.have) {
                                if (item.feedDress?.id != wearId) {
                                    onUse.invoke(item)
                                }
                            } else when (type) {
                                1 -> navigate(MallPage(MallPage.pagerIndexOfCategory(3)))
                                2 -> {
                                    val now = currentTimeMillis()
                                    if (now < item.feedDress?.activityEnd.orZero()) {
                                        if (currentTimeMillis() > item.feedDress?.activityStart.orZero()) {
                                            navigate(WebViewPage(item.feedDress?.sourceUrl
                                                ?: ""))
                                        } else {
                                            toast(endActivity)
                                        }
                                    } else {
                                        toast(endActivity)
                                    }
                                }
                            }
                        }
                    }
                )
            }
        }
    }
}

/**
 * Reuses DecorationFeedDialogPreview with the same empty-cover and 0x333333 fallbacks, so the
 * dialog matches the tab header. Only the top corners are rounded, to meet the dialog body below.
 */
@Composable
private fun ColumnScope.FeedCardDialogHeader(decoration: FeedDecoration) {
    Box(
        Modifier.height(109.dp)
            .fillMaxWidth()
            .background(backgroundColor, RoundedCornerShape(4.dp, 4.dp, 0.dp, 0.dp))
            .padding(horizontal = 15.dp), contentAlignment = Alignment.Center
    ) {
        val url = decoration.feedDress?.cover ?: ""
        val fontColor = decoration.feedDress?.getFontColorInt() ?: 0x333333
        DecorationFeedDialogPreview(url, fontColor)
    }
}

/**
 * Missing name or intro falls back to an empty string, so the layout keeps its spacing.
 */
@Composable
private fun FeedCardDialogBody(decoration: FeedDecoration) {
    Text(
        decoration.feedDress?.name ?: "",
        Modifier.padding(top = 14.dp, bottom = 2.dp),
        color = darkTextColor,
        fontSize = 17.sp,
        fontWeight = FontWeight.SemiBold
    )
    Text(
        decoration.feedDress?.intro ?: "",
        Modifier.padding(bottom = 24.dp),
        color = middleTextColor,
        fontSize = 12.sp
    )
}

/**
 * The height is fixed at 28dp and the ratio is 121:60, which makes the panel about 56.5dp wide.
 * The font color is parsed once per feedDress.
 */
@Composable
fun FeedDecorationPanel(feedDress: FeedDress, modifier: Modifier = Modifier) {
    val fontColor = remember(feedDress) { feedDress.getFontColorInt() }
    Box(
        modifier = modifier
            .height(28.dp)
            .aspectRatio(121f / 60f),
        contentAlignment = Alignment.TopStart
    ) {
        NetImage(
            feedDress.cover ?: "",
            Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
        // The rank is drawn after the cover so it sits on top of it.
        FeedDecorationRankNumber(fontColor, feedDress)
    }
}

@Composable
private fun BoxScope.FeedDecorationRankNumber(fontColor: Int?, dress: FeedDress) {
    Row(
        Modifier.align(Alignment.CenterEnd)
            .height(16.dp)
            .padding(end = 22.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        NumberView(
            intToString(dress.rank, 3),
            (fontColor ?: 0x70247F).ColorA(1f),
            Modifier.height(6.dp)
        )
    }
}

/**
 * The sign is written first and is not counted in fixLength; then the absolute value is
 * left-padded with zeros. For example, (7, 3) gives 007 and (-7, 3) gives -007. For (1234, 3) the
 * repeat count is negative, nothing is padded, and the result is 1234.
 */
fun intToString(number: Int, fixLength: Int): String {
    return with(StringBuilder()) {
        if (number < 0) append("-")
        val it = abs(number)
        repeat(fixLength - it.toString().length) {
            append("0")
        }
        append(it.toString())
        toString()
    }
}

/**
 * Each digit character selects giftCounterIcons at index char minus '0', so that list needs ten
 * entries. modifier sizes the Row, and nunumModifier applies to each digit image. Images are
 * scaled to fill their height and tinted with tintColor.
 */
@Composable
fun NumberView(
    number: String,
    tintColor: Color = Color(0xFF70247F),
    modifier: Modifier = Modifier,
    nunumModifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        for (char in number) {
            // Only digits are drawn; any other character is skipped.
            if (char in '0'..'9') {
                ResImage(
                    giftCounterIcons[char - '0'],
                    nunumModifier,
                    contentScale = ContentScale.FillHeight,
                    colorFilter = ColorFilter.tint(tintColor)
                )
            }
        }
    }
}
