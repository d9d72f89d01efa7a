/*
 * Shows the feed-background decorations the user can pick from as a paged grid, a large preview of
 * the selected one, and a detail dialog for each tile. DecorationFeedBgPager gives Polymer a
 * request that loads pages of 100 by cursor and stores the worn id on the model.
 * transformFeedBgResult then converts each page and sets model.previewImage from the selected
 * item, which DecorationFeedBgHeaderPreview reads. A tap goes through clickFeedBgItem to either
 * the gift/wear dialog or a dialog built from FeedBgDialogHeader and FeedBgDialogFooter. The
 * footer's button selects an owned item or hands off to handleFeedBgAcquire.
 */
package business.mall

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.mall_decoration_end_activity
import and.composeapp.generated.resources.mall_decoration_immediate_use
import and.composeapp.generated.resources.mall_decoration_no_use_feed_bg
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.account.model.singleton.AccountManager
import business.community.thumbup.TodayThumbupRankPage
import business.game.dollMachine.DollMachinePage
import business.h5.WebViewPage
import business.model.api.UserApi
import business.model.bean.FeedBgDecoration
import business.model.bean.FeedBgDecorationItem
import business.model.bean.FeedBgDecorationListPage

import library.extension.OnLaunch
import library.extension.noIndicationClickable
import library.extension.orZero
import library.extension.roundCornerShape
import library.polymer.Polymer
import library.request.ListPage
import library.request.Result
import library.widget.appButtonColors
import library.widget.darkTextColor
import library.widget.image.ResImage
import library.widget.lightTextColor
import library.widget.middleTextColor
import library.widget.orangeColor
import library.widget.orientation.rememberOrientationVertical

import org.jetbrains.compose.resources.stringResource

import platform.navigate
import platform.util.currentTimeMillis
import platform.util.showComposeDialog
import platform.util.toast
import platform.widget.NetImage

/**
 * Draws the selected background's large preview from model.previewImage, which only
 * transformFeedBgResult sets. An empty string shows the 72dp no_frame placeholder instead of a
 * network image. The image fills the height minus 10dp padding, and its width follows the same
 * fixed aspect ratio FeedBgDialogHeader uses.
 */
@Composable
fun DecorationFeedBgHeaderPreview(model: DecorationFeedBgPageViewModel) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        if (model.previewImage.isEmpty()) {
            ResImage(
                res = Res.drawable.no_frame,
                modifier = Modifier.size(72.dp)
            )
        } else {
            NetImage(
                url = model.previewImage,
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(vertical = 10.dp)
                    .aspectRatio(0.461822663663024f)
                    .clip(RoundedCornerShape(6.dp)),
                contentScale = ContentScale.Crop
            )
        }
    }
}

@Composable
fun DecorationFeedBgPager(model: DecorationFeedBgPageViewModel) {
    // Resolved here because transformFeedBgResult and the item factory run outside composition and
    // cannot call stringResource themselves.
    val noDressText = stringResource(Res.string.mall_decoration_no_use_feed_bg)
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // Each request passes Polymer's cursor and a page size of 100. As a side effect it
        // overwrites model.wearId, falling back to "" when the response has no data or no wearId.
        // transformFeedBgResult relies on this having run first. emptyLayout is blank, so an empty
        // list shows nothing.
        Polymer(
            items = model.polymerItems,
            modifier = Modifier.fillMaxSize(),
            polymerState = model.polymerState,
            orientation = rememberOrientationVertical(
                horizontalArrangement = Arrangement.spacedBy(15.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ),
            contentPadding = PaddingValues(horizontal = 15.dp, vertical = 12.dp),
            onRequest = { _, cursor ->
                val response = UserApi.getFeedBgDecorations(cursor, 100)
                model.wearId = response.data?.wearId ?: ""
                response
            },
            onRecognize = { listPage ->
                transformFeedBgResult(listPage = listPage, model = model, noDressText = noDressText)
            },
            emptyLayout = {},
        ) {
            // An item whose feedBg id is null or empty is the "none" entry, labelled with
            // noDressText. Real items show decorationDisplayName built from name, expiry and
            // count. Missing firstLiveAt and level fall back to 0.
            register<FeedBgDecorationItem> { item ->
                FeedBgItemView(
                    img = item.feedBg?.listThumbImg(),
                    name = if (item.feedBg?.id.isNullOrEmpty().not()) decorationDisplayName(item.feedBg?.name ?: "", item.expireAt, item.count) else noDressText,
                    have = item.have,
                    isSelected = item.selected,
                    expireAt = item.expireAt,
                    shelfTime = item.feedBg?.time?.firstLiveAt.orZero(),
                    level = item.feedBg?.level ?: 0,
                ) {
                    // Real decorations open a dialog or the gift/wear flow. The "none" entry
                    // selects a blank FeedBgDecorationItem at once, with no dialog.
                    if (item.feedBg?.id.isNullOrEmpty().not()){
                        clickFeedBgItem(item = item, model = model)
                    } else {
                        model.select(FeedBgDecorationItem())
                    }
                }
            }
        }
    }
    // Starts the first load; Polymer then calls onRequest with its initial cursor.
    OnLaunch(key = null) {
        model.startRefreshing()
    }
}

/**
 * Returns null when listPage is not a Result, so a failed cast yields no page rather than an
 * exception here. The preview is cleared only when wearId is empty. If something is worn but no
 * selected item with an id appears on this page, previewImage keeps its earlier value.
 */
private fun transformFeedBgResult(
    listPage: Any?,
    model: DecorationFeedBgPageViewModel,
    noDressText: String,
): ListPage<Any>? {
    // Type arguments are erased, so only the outer Result class is checked at runtime.
    @Suppress("UNCHECKED_CAST")
    val response = listPage as? Result<FeedBgDecorationListPage>
    val data = response?.data
    val page = data?.transform(noDressText)
    if (model.wearId.isEmpty()) {
        model.previewImage = ""
    }
    // Entries that are not FeedBgDecorationItem are skipped. If several selected items have ids,
    // the last one's effect image wins. A selected "none" entry leaves the preview as the earlier
    // step set it.
    page?.items?.forEach { item ->
        val feedBgItem = item as? FeedBgDecorationItem ?: return@forEach
        if (feedBgItem.selected) {
            if (!feedBgItem.feedBg?.id.isNullOrEmpty()) {
                model.previewImage = feedBgItem.feedBg?.effectPreviewImg() ?: ""
            }
        }
    }
    return page
}

/**
 * One grid tile. Ownership, selection, image presence and expiry decide its background, overlay,
 * badges, label and text colour.
 */
@Composable
private fun FeedBgItemView(
    img: String?,
    name: String,
    have: Boolean,
    isSelected: Boolean,
    expireAt: Long,
    shelfTime: Long,
    level: Int = 0,
    clickAction: () -> Unit,
) {
    Column(
        modifier = Modifier.noIndicationClickable {
            clickAction()
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The tile has a 1.4 width-to-height ratio. Unowned tiles get a translucent white fill,
        // owned ones a light grey fill. The orange border appears only when selected, and a
        // transparent one otherwise keeps the layout the same.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.4f)
                .clip(RoundedCornerShape(6.dp))
                .background(
                    color = if (have.not()) {
                        Color(0x99FFFFFF)
                    } else {
                        Color(0xFFF9F9F9)
                    },
                    shape = RoundedCornerShape(6.dp)
                )
                .border(
                    width = 1.dp,
                    color = if (isSelected) orangeColor else Color.Transparent,
                    shape = RoundedCornerShape(6.dp)
                ),
            contentAlignment = Alignment.TopStart
        ) {
            if (img.isNullOrEmpty().not()) {
                NetImage(
                    url = img,
                    modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(6.dp)),
                    contentScale = ContentScale.Crop
                )
            } else {
                ResImage(
                    res = Res.drawable.no_frame,
                    modifier = Modifier.align(Alignment.Center).padding(12.dp)
                )
            }
            // This overlay is drawn after the image, so it washes out unowned decorations.
            if (have.not()) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color(0x99FFFFFF), shape = RoundedCornerShape(6.dp))
                )
            }
            // Badges need an image and are drawn last, so they sit above the unowned overlay.
            if (img.isNullOrEmpty().not()) {
                NewProductIcon(shelfTime)
                MallRarityLevelCornerTag(level)
            }
        }
        // The -6dp offset pulls the expiry label up so it overlaps the tile's bottom edge.
        if (have) {
            AvatarDecorationExpireLabel(expireAt, modifier = Modifier.offset(y = (-6).dp))
        }
        // The top gap shrinks to 2dp when an expiry label is actually shown, meaning the item is
        // owned and formatAvatarDecorationExpireText returns non-null; otherwise it is 8dp. The
        // colour checks selection first, then ownership.
        Text(
            text = name,
            modifier = Modifier.padding(top = if (have && formatAvatarDecorationExpireText(expireAt) != null) 2.dp else 8.dp),
            color = if (isSelected) orangeColor else if (have) darkTextColor else lightTextColor,
            fontSize = 13.sp
        )
    }
}

/**
 * Does nothing when feedBg is null. Owned items that isPermanentDecorationMultiCount accepts skip
 * the detail dialog. They open the gift/wear dialog, whose first callback selects the item and
 * whose second reloads the list.
 */
private fun clickFeedBgItem(item: FeedBgDecorationItem, model: DecorationFeedBgPageViewModel) {
    val decoration = item.feedBg ?: return
    if (item.have && isPermanentDecorationMultiCount(item.expireAt, item.count)) {
        val product = decorationAsMarketProduct(
            decoration.id,
            decorationDisplayName(decoration.name ?: "", item.expireAt, item.count),
            decoration.listThumbImg(),
            19,
        )
        showOwnedDecorationGiftWearDialog(
            product,
            item.count,
            { model.select(item) },
            { model.startRefreshing() },
        )
        return
    }
    // Every other case opens the detail dialog. `it` is the dialog's dismiss function, which the
    // footer calls after acting.
    showComposeDialog {
        Column(
            modifier = Modifier
                .background(
                    color = Color(0xFFF3F3F5),
                    shape = RoundedCornerShape(6.dp),
                )
                .clipToBounds(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            FeedBgDialogHeader(decoration = decoration)
            FeedBgDialogFooter(item = item, decoration = decoration, model = model, dismiss = it)
        }
    }
}

/**
 * Shows the name, an optional source hint, an optional intro of up to three lines, and one action
 * button.
 */
@Composable
private fun FeedBgDialogFooter(
    item: FeedBgDecorationItem,
    decoration: FeedBgDecoration,
    model: DecorationFeedBgPageViewModel,
    dismiss: () -> Unit,
) {
    val endActivityText = stringResource(Res.string.mall_decoration_end_activity)
    Column(
        modifier = Modifier.fillMaxWidth().background(Color.White).padding(15.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = decoration.name ?: "",
            modifier = Modifier.padding(top = 4.dp),
            color = darkTextColor,
            fontSize = 17.sp,
            fontWeight = FontWeight.Medium,
        )
        // The hint uses the same getButtonText resource as the button but has no
        // canJumpToDecorationSource check. A source can therefore show a hint without a button.
        val actionBtnTextRes = getButtonText(decoration.sourceType, true)
        if (actionBtnTextRes != null) {
            Text(
                text = stringResource(actionBtnTextRes),
                modifier = Modifier.padding(top = 7.dp),
                color = middleTextColor,
                fontSize = 12.sp,
            )
        }
        if ((decoration.intro ?: "").isNotEmpty()) {
            Text(
                text = decoration.intro ?: "",
                modifier = Modifier.padding(vertical = 6.dp, horizontal = 5.dp),
                color = middleTextColor,
                fontSize = 13.sp,
                maxLines = 3,
                overflow = TextOverflow.Ellipsis,
                textAlign = TextAlign.Center,
            )
        }
        // Stays "" unless getButtonText returns a resource and canJumpToDecorationSource allows
        // the jump.
        val actionBtnText: String = (
                getButtonText(decoration.sourceType, true)
                    ?.takeIf { canJumpToDecorationSource(decoration.sourceType, true) }
                )?.let { stringResource(it) } ?: ""
        // With no ownership and no label, no button is drawn.
        if (item.have || actionBtnText.isNotBlank()) {
            Box(
                modifier = Modifier
                    .padding(top = 22.dp)
                    .fillMaxWidth()
                    .noIndicationClickable {
                        // Owned items are selected and the dialog closed here. handleFeedBgAcquire
                        // closes the dialog itself after navigating.
                        if (item.have) {
                            model.select(item)
                            dismiss()
                        } else {
                            handleFeedBgAcquire(decoration, dismiss, endActivityText)
                        }
                    }
                    .roundCornerShape(appButtonColors, 4.dp)
                    .padding(vertical = 14.dp),
                contentAlignment = Alignment.Center
            ) {
                val buttonText = if (item.have) stringResource(Res.string.mall_decoration_immediate_use) else actionBtnText
                Text(
                    text = buttonText,
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
        }
    }
}

/**
 * Chooses where to send the user by sourceType. dismiss runs in every branch, even when nothing is
 * opened.
 */
private fun handleFeedBgAcquire(dress: FeedBgDecoration, dismiss: () -> Unit, endActivityText: String) {
    when (dress.sourceType) {
        1 -> {
            // Opens the mall on the pager index that MallPage.pagerIndexOfCategory gives for
            // category 10.
            navigate(MallPage(MallPage.pagerIndexOfCategory(10)))
        }

        2 -> {
            val nowMillis = currentTimeMillis()
            val start = dress.activityStart
            val end = dress.activityEnd
            when {
                // The window includes the start and excludes the end. With start 1000 and end
                // 2000, now 1999 opens sourceUrl, while now 2000 or 500 shows the ended toast. If
                // either bound is 0 or less, the item counts as having no window and falls to the
                // plain URL case.
                start > 0 && end > 0 && nowMillis in start..<end ->
                    navigate(WebViewPage(dress.sourceUrl ?: ""))
                start > 0 && end > 0 -> toast(endActivityText)
                else -> {
                    val url = dress.sourceUrl ?: ""
                    if (url.isNotEmpty()) navigate(WebViewPage(url))
                }
            }
        }

        8 -> navigate(DollMachinePage())
        // Needs a non-empty account id; otherwise it only dismisses.
        9 -> if (AccountManager.accountId.isNotEmpty()) navigate(TodayThumbupRankPage(accountId = AccountManager.accountId))
        else -> {
            val url = dress.sourceUrl ?: ""
            if (url.isNotEmpty()) navigate(WebViewPage(url))
        }
    }
    dismiss()
}

/**
 * A 220dp-tall dialog header showing effectPreviewImg, with the no_frame placeholder when that is
 * empty.
 */
@Composable
private fun FeedBgDialogHeader(decoration: FeedBgDecoration) {
    val img = decoration.effectPreviewImg()
    Box(
        modifier = Modifier.fillMaxWidth().padding(top = 20.dp).height(220.dp),
        contentAlignment = Alignment.Center
    ) {
        if (img.isEmpty()) {
            ResImage(
                res = Res.drawable.no_frame,
                modifier = Modifier.size(72.dp)
            )
        } else {
            NetImage(
                url = img,
                modifier = Modifier
                    .fillMaxHeight()
                    .aspectRatio(0.461822663663024f)
                    .clip(RoundedCornerShape(8.dp)),
                contentScale = ContentScale.Crop
            )
        }
    }
}
