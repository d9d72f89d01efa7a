/*
 * Renders the mall's homepage-background decoration tab: a header that previews the chosen
 * background, and a grid of owned and unowned backgrounds loaded page by page through Polymer.
 * Polymer calls onRequest, which fetches a page from UserApi, stores wearId on the model and
 * passes the worn background to updateHomepageBgWear on the main thread. onRecognize then turns
 * the raw Result into a ListPage and sets model.previewImage, which the header composable reads.
 * Tapping a tile selects the empty entry, opens a detail dialog with a use or acquire button, or
 * opens a gift-or-wear dialog.
 */
package business.mall

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.mall_decoration_end_activity
import and.composeapp.generated.resources.mall_decoration_immediate_use
import and.composeapp.generated.resources.mall_decoration_no_use_homepage_bg
import and.composeapp.generated.resources.no_frame

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.account.model.singleton.AccountManager
import business.common.widget.PagerSlider
import business.common.widget.rememberPagerSliderState
import business.community.thumbup.TodayThumbupRankPage
import business.game.dollMachine.DollMachinePage
import business.h5.WebViewPage
import business.model.api.UserApi
import business.model.bean.HomepageBgDecoration
import business.model.bean.HomepageBgDecorationItem
import business.model.bean.HomepageBgDecorationListPage

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import kotlin.math.abs

import library.extension.OnLaunch
import library.extension.noIndicationClickable
import library.extension.orZero
import library.extension.roundCornerShape
import library.polymer.Polymer
import library.request.ListPage
import library.request.Result
import library.widget.appButtonColors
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
 * Width of each preview card in the dialog slider; it is also converted to pixels as the per-page
 * scroll distance in the scale calculation.
 */
private val HOMEPAGE_BG_PREVIEW_WIDTH = 140.dp

private val HOMEPAGE_BG_PREVIEW_HEIGHT = 303.dp

/**
 * Shows model.previewImage, which is written only by transformHomepageBgResult, so the header
 * follows the last page that was loaded.
 */
@Composable
fun DecorationHomepageBgHeaderPreview(model: DecorationHomepageBgPageViewModel) {
    Box(
        Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // An empty previewImage means nothing is worn or the worn entry had no id, so the
        // placeholder icon is shown instead.
        if (model.previewImage.isEmpty()) {
            ResImage(
                res = Res.drawable.no_frame,
                modifier = Modifier.size(72.dp)
            )
        } else {
            // Height fills the box and width follows from the same aspect ratio the dialog
            // previews use, so both show the image with identical proportions.
            NetImage(
                url = model.previewImage,
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(vertical = 10.dp)
                    .aspectRatio(0.46182266f)
                    .clip(RoundedCornerShape(6.dp)),
                contentScale = ContentScale.Crop
            )
        }
    }
}

@Composable
fun DecorationHomepageBgPager(model: DecorationHomepageBgPageViewModel) {
    // Resolved here in composition because transformHomepageBgResult and the remembered lambdas
    // are not composable and cannot call stringResource themselves.
    val emptyName = stringResource(Res.string.mall_decoration_no_use_homepage_bg)
    Box(
        Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // The request and recognize lambdas are remembered with model (and emptyName) as keys, so
        // Polymer gets the same instances until those change.
        Polymer(
            items = model.polymerItems,
            modifier = Modifier.fillMaxSize(),
            polymerState = model.polymerState,
            orientation = rememberOrientationVertical(
                horizontalArrangement = Arrangement.spacedBy(15.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ),
            contentPadding = PaddingValues(horizontal = 15.dp, vertical = 12.dp),
            onRequest = remember<suspend (Int, String) -> Any>(model) {
                { _, cursor ->
                    val result = UserApi.getHomepageBgDecorations(cursor, 100)
                    // An absent response or absent wearId becomes "", which
                    // transformHomepageBgResult treats as nothing being worn.
                    val wearId = result.data?.wearId.orEmpty()
                    model.wearId = wearId
                    // Only the items of this response are searched, so if the worn background is
                    // not among them, null is passed on.
                    val wearedHomepageBg = result.data?.items
                        ?.firstOrNull { it.homepageBg?.id == wearId }
                        ?.homepageBg
                    // updateHomepageBgWear is run on the Main dispatcher; the fetched result is
                    // then returned unchanged.
                    withContext(Dispatchers.Main) {
                        updateHomepageBgWear(wearId, wearedHomepageBg)
                    }
                    // The raw Result is returned as is; onRecognize converts it into list items.
                    result
                }
            },
            onRecognize = remember<suspend (Any?) -> ListPage<Any>?>(model, emptyName) {
                { any -> transformHomepageBgResult(any, model, emptyName) }
            },
            polymeeBuilder = {
                register<HomepageBgDecorationItem> { item ->
                    HomepageBgItemView(
                        thumb = item.homepageBg?.listThumbImg(),
                        name = if (item.homepageBg?.id.isNullOrEmpty()) {
                            // An item whose background is null or has an empty id is the "no
                            // background" entry and gets the localized empty label.
                            emptyName
                        } else {
                            decorationDisplayName(
                                name = item.homepageBg?.name.orEmpty(),
                                expireAt = item.expireAt,
                                count = item.count,
                            )
                        },
                        have = item.have,
                        selected = item.selected,
                        expireAt = item.expireAt,
                        firstLiveAt = item.homepageBg?.time?.firstLiveAt.orZero(),
                        level = item.homepageBg?.level ?: 0,
                        onClick = {
                            if (item.homepageBg?.id.isNullOrEmpty()) {
                                // Choosing the empty entry selects a fresh default item rather
                                // than the tapped one, and no dialog is opened.
                                model.select(HomepageBgDecorationItem())
                            } else {
                                clickHomepageBgItem(item, model)
                            }
                        },
                    )
                }
            },
        )
    }
    // Triggers the first load through model.startRefreshing; a successful gift also calls it to
    // reload the list.
    OnLaunch {
        model.startRefreshing()
    }
}

/**
 * Any input that is not a Result, or a Result without data, yields null, so Polymer receives no
 * page.
 */
private fun transformHomepageBgResult(
    any: Any?,
    model: DecorationHomepageBgPageViewModel,
    emptyName: String,
): ListPage<Any>? {
    val page = (any as? Result<HomepageBgDecorationListPage>)
        ?.data
        ?.transform(emptyName)
    // Clears the preview when nothing is worn; otherwise the previous preview stays unless a
    // selected item below replaces it.
    if (model.wearId.isEmpty()) {
        model.previewImage = ""
    }
    // Each selected item with a real id overwrites the preview, so the last one wins. Example:
    // with wearId "" and only the empty entry selected, previewImage stays "" and the header shows
    // the placeholder.
    page?.items?.forEach { item ->
        val homepageBgItem = item as? HomepageBgDecorationItem ?: return@forEach
        if (homepageBgItem.selected && !homepageBgItem.homepageBg?.id.isNullOrEmpty()) {
            model.previewImage = homepageBgItem.homepageBg?.effectPreviewImg().orEmpty()
        }
    }
    return page
}

@Composable
private fun HomepageBgItemView(
    thumb: String?,
    name: String,
    have: Boolean,
    selected: Boolean,
    expireAt: Long,
    firstLiveAt: Long,
    level: Int = 0,
    onClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .noIndicationClickable { onClick() },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Tiles are 1.4 times wider than tall. Unowned tiles get a translucent white background,
        // and the selected tile gets an orange border.
        Box(
            Modifier
                .fillMaxWidth()
                .aspectRatio(1.4f)
                .clip(RoundedCornerShape(6.dp))
                .background(if (!have) Color(0x99FFFFFF) else Color(0xFFF9F9F9), RoundedCornerShape(6.dp))
                .border(1.dp, if (selected) orangeColor else Color.Transparent, RoundedCornerShape(6.dp)),
            contentAlignment = Alignment.TopStart
        ) {
            // A missing thumbnail shows the padded placeholder centred in the tile.
            if (!thumb.isNullOrEmpty()) {
                NetImage(
                    url = thumb,
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(RoundedCornerShape(6.dp)),
                    contentScale = ContentScale.Crop
                )
            } else {
                ResImage(
                    res = Res.drawable.no_frame,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(12.dp)
                )
            }
            // Unowned tiles are dimmed by laying a translucent white layer over the thumbnail.
            if (!have) {
                Box(
                    Modifier
                        .fillMaxSize()
                        .background(Color(0x99FFFFFF), RoundedCornerShape(6.dp))
                )
            }
            // The new-product and rarity tags are drawn only over a real thumbnail, never over the
            // placeholder.
            if (!thumb.isNullOrEmpty()) {
                NewProductIcon(firstLiveAt)
                MallRarityLevelCornerTag(level = level)
            }
        }
        // Only owned tiles show the expiry label; its negative offset pulls it up against the
        // tile.
        if (have) {
            AvatarDecorationExpireLabel(
                expireAt = expireAt,
                modifier = Modifier.offset(y = (-6).dp),
            )
        }
        // The name sits closer (2dp) when an expiry text exists and is shown, otherwise 8dp below
        // the tile.
        Text(
            text = name,
            modifier = Modifier
                .padding(
                    top = if (have && formatAvatarDecorationExpireText(expireAt) != null) 2.dp else 8.dp,
                ),
            color = when {
                // Colour priority is selected first, then owned, then unowned.
                selected -> orangeColor
                have -> darkTextColor
                else -> lightTextColor
            },
            fontSize = 13.sp,
        )
    }
}

/**
 * Items without a background object are ignored. Unowned items and owned items outside the
 * permanent multi-count case open the same detail dialog. The footer then shows either an acquire
 * action or the immediate-use button.
 */
private fun clickHomepageBgItem(item: HomepageBgDecorationItem, model: DecorationHomepageBgPageViewModel) {
    val decoration = item.homepageBg ?: return
    if (item.have.not()) {
        showComposeDialog { dismiss ->
            Column(
                modifier = Modifier
                    .background(Color(0xFFF3F3F5), RoundedCornerShape(6.dp))
                    .clipToBounds(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                HomepageBgDialogHeader(decoration)
                HomepageBgDialogFooter(item, decoration, model, dismiss)
            }
        }
    } else if (isPermanentDecorationMultiCount(item.expireAt, item.count)) {
        // Owned permanent items held in several copies open the gift-or-wear dialog. Wearing
        // selects the item, and a successful gift reloads the list.
        showOwnedDecorationGiftWearDialog(
            product = decorationAsMarketProduct(
                id = decoration.id,
                name = decorationDisplayName(decoration.name.orEmpty(), item.expireAt, item.count),
                icon = decoration.listThumbImg(),
                productType = 17,
            ),
            giftableCount = item.count,
            onWear = { model.select(item) },
            onGiftSuccess = { model.startRefreshing() },
        )
    } else {
        // Owned items that are not permanent with several copies get the detail dialog, whose
        // footer shows the immediate-use button.
        showComposeDialog { dismiss ->
            Column(
                modifier = Modifier
                    .background(Color(0xFFF3F3F5), RoundedCornerShape(6.dp))
                    .clipToBounds(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                HomepageBgDialogHeader(decoration)
                HomepageBgDialogFooter(item, decoration, model, dismiss)
            }
        }
    }
}

@Composable
private fun HomepageBgDialogFooter(
    item: HomepageBgDecorationItem,
    decoration: HomepageBgDecoration,
    model: DecorationHomepageBgPageViewModel,
    dismiss: () -> Unit,
) {
    // Read during composition because the click handler below cannot call stringResource.
    val endActivityText = stringResource(Res.string.mall_decoration_end_activity)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(15.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = decoration.name.orEmpty(),
            modifier = Modifier
                .padding(top = 4.dp),
            color = darkTextColor,
            fontSize = 17.sp,
            fontWeight = FontWeight.Medium
        )
        // The source hint line appears only when getButtonText has a string for this sourceType.
        getButtonText(decoration.sourceType, true)?.let { text ->
            Text(
                text = stringResource(text),
                modifier = Modifier
                    .padding(top = 7.dp),
                color = middleTextColor,
                fontSize = 12.sp
            )
        }
        // The intro is shown only when non-empty and is capped at three centred lines.
        if (decoration.intro.orEmpty().isNotEmpty()) {
            Text(
                text = decoration.intro.orEmpty(),
                modifier = Modifier
                    .padding(horizontal = 5.dp, vertical = 6.dp),
                color = middleTextColor,
                fontSize = 13.sp,
                maxLines = 3,
                overflow = TextOverflow.Ellipsis,
                textAlign = TextAlign.Center,
            )
        }
        // The acquire label is kept only when canJumpToDecorationSource allows it; otherwise
        // actionText ends up empty.
        val action = getButtonText(decoration.sourceType, true)
            .takeIf { canJumpToDecorationSource(decoration.sourceType, true) }
        val actionText = action?.let { stringResource(it) }.orEmpty()
        // Owned items always get the button, while unowned items without a jumpable source get no
        // button at all.
        if (item.have || actionText.isNotBlank()) {
            Box(
                modifier = Modifier
                    .padding(top = 22.dp)
                    .fillMaxWidth()
                    .noIndicationClickable {
                        // Owned: select the item and close the dialog.
                        if (item.have) {
                            model.select(item)
                            dismiss()
                        } else {
                            // Unowned: route to the acquisition source, which also closes the
                            // dialog.
                            handleHomepageBgAcquire(decoration, dismiss, endActivityText)
                        }
                    }
                    .roundCornerShape(appButtonColors, 4.dp)
                    .padding(vertical = 14.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = if (item.have) {
                        stringResource(Res.string.mall_decoration_immediate_use)
                    } else {
                        actionText
                    },
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
        }
    }
}

/**
 * Chooses a destination by sourceType. The dialog is closed afterwards in every branch, even when
 * nothing was opened, such as type 9 without an account id or an empty URL.
 */
private fun handleHomepageBgAcquire(
    dress: HomepageBgDecoration,
    dismiss: () -> Unit,
    endActivityText: String,
) {
    when (dress.sourceType) {
        // Opens the mall at the pager index that MallPage reports for category 9.
        1 -> navigate(MallPage(MallPage.pagerIndexOfCategory(9)))
        2 -> {
            // The activity window is [activityStart, activityEnd) and counts only when both bounds
            // are positive. Example: start 1000, end 2000: now 1500 opens the page, now 2000 shows
            // the ended toast. If either bound is 0, the plain URL is used when present.
            val now = currentTimeMillis()
            if (dress.activityStart > 0L && dress.activityEnd > 0L && dress.activityStart <= now && now < dress.activityEnd) {
                navigate(WebViewPage(dress.sourceUrl.orEmpty()))
            } else if (dress.activityStart > 0L && dress.activityEnd > 0L) {
                toast(endActivityText)
            } else if (dress.sourceUrl.orEmpty().isNotEmpty()) {
                navigate(WebViewPage(dress.sourceUrl.orEmpty()))
            }
        }
        // Opens the doll machine page directly.
        8 -> navigate(DollMachinePage())
        9 -> {
            // The thumb-up rank page needs the current account id; with none, nothing opens.
            if (AccountManager.accountId.isNotEmpty()) {
                navigate(TodayThumbupRankPage(AccountManager.accountId))
            }
        }
        else -> {
            // Any other source type opens its URL only when one is present.
            if (dress.sourceUrl.orEmpty().isNotEmpty()) {
                navigate(WebViewPage(dress.sourceUrl.orEmpty()))
            }
        }
    }
    dismiss()
}

@Composable
private fun HomepageBgDialogHeader(decoration: HomepageBgDecoration) {
    // Preview URLs are recomputed only when the decoration changes.
    val previews = remember(decoration) { decoration.effectPreviewImgs() }
    // With no previews, a 220dp placeholder is shown and the function returns before any slider
    // state is created.
    if (previews.isEmpty()) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 20.dp)
                .height(220.dp),
            contentAlignment = Alignment.Center
        ) {
            ResImage(
                res = Res.drawable.no_frame,
                modifier = Modifier.size(72.dp)
            )
        }
        return
    }
    val state = rememberPagerSliderState { previews.size }
    val density = LocalDensity.current
    // One preview width in pixels is used as the scroll distance between neighbouring pages.
    val spacing = remember(density) { with(density) { HOMEPAGE_BG_PREVIEW_WIDTH.toPx() } }
    PagerSlider(
        state = state,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 20.dp)
            .height(HOMEPAGE_BG_PREVIEW_HEIGHT),
    ) { page ->
        // Pages scale between 0.8 and 1.0 depending on how close they are to the center
        val scale by remember {
            derivedStateOf {
                // offset is how far the scroll has moved past the current page's rest position.
                val offset = state.scroll - state.currentPage * spacing
                // Example at density 3: spacing 420px and half 210px. With the current page 2 and
                // scroll 945, offset is 105, so page 2 and page 3 both get 0.9, and all others get
                // 0.8. At offset 0 the current page is 1.0 and its neighbours are 0.8.
                val half = spacing / 2f
                if (state.currentPage == page) {
                    0.8f + ((half - abs(offset)).coerceAtLeast(0f) / half) * 0.2f
                } else if (offset > 0 && state.currentPage == page - 1) {
                    0.8f + (offset.coerceAtMost(half) / half) * 0.2f
                } else if (offset < 0 && state.currentPage == page + 1) {
                    0.8f + (abs(offset).coerceAtMost(half) / half) * 0.2f
                } else {
                    0.8f
                }
            }
        }
        // Scaling shrinks the fixed-width card around its centre without changing the space it
        // takes in the slider.
        NetImage(
            url = previews[page],
            modifier = Modifier
                .scale(scale)
                .width(HOMEPAGE_BG_PREVIEW_WIDTH)
                .aspectRatio(0.46182266f)
                .clip(RoundedCornerShape(8.dp)),
            contentScale = ContentScale.Crop
        )
    }
}
