/*
 * Builds the decoration store screens: a header bar, a per-index page switch for a horizontal
 * pager, a ring page, an avatar page and the pieces of the avatar-frame dialog and grid. The pager
 * switch owns no state; it receives MutableStates and view models from its caller and hands them
 * to each page. What one page writes, another reads: the avatar URL picked on page 0 is the avatar
 * shown under frames on page 1. The ring and avatar pages each hold a polymer list state. They
 * start their first load in OnLaunch and fetch later pages through their onRequest callbacks.
 */
package business.mall

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.mall_decoration_title
import and.composeapp.generated.resources.navigate_back
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.community.widget.DecorationThemePageContent
import business.community.widget.DecorationThemePageModel
import kotlinx.coroutines.CoroutineScope
import library.extension.noIndicationClickable
import library.widget.darkTextColor
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource
import platform.popWithResult
import platform.util.toast
import library.widget.dialog.showAlertDialog
import and.composeapp.generated.resources.bind_relationship_hint
import and.composeapp.generated.resources.propose_add_and_wear
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.style.TextAlign
import business.message.model.bean.RingProduct
import business.model.api.UserApi
import business.model.bean.BagGiftModel
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.launch
import library.extension.OnLaunch
import library.extension.orFalse
import library.extension.rememberSaveableMutableStateOf
import library.polymer.Polymer
import library.polymer.rememberPolymerState
import library.request.ListPage
import library.widget.orientation.rememberOrientationVertical
import and.composeapp.generated.resources.avatar_placeholder
import and.composeapp.generated.resources.no_frame
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import business.login.model.AvatarFrameModel
import library.widget.middleTextColor
import platform.widget.HeadNetImage
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.DpSize
import business.login.model.AvatarModel
import library.extension.ColorA
import library.extension.orZero
import library.widget.ColumnHorizontal
import library.widget.lightTextColor
import platform.widget.CircleNetImage

/**
 * Calls popWithResult with the key "myDecorationPage" and the value true; it takes no input and
 * returns nothing.
 */
private fun myDecorationPageContentBack() {
    popWithResult("myDecorationPage", true)
}
/** 横向 Pager 单页内容 */
@Composable
private fun PagerScope.myDecorationPagerPage(
    index: Int,
    // Passed through to the avatar page; not the pager page index
    avatarIndex: Int,
    scope: CoroutineScope,
    avatarState: MutableState<String>,
    avatarSmallState: MutableState<String>,
    frameState: MutableState<String>,
    frameSubState: MutableState<String>,
    themeModel: DecorationThemePageModel,
    feedModel: DecorationFeedPageViewModel,
    ringState: MutableState<String>,
    chatBubbleModel: DecorationChatBubblePageViewModel,
    chatBubbleActiveModel: DecorationChatBubblePageViewModel,
    effectDressModel: DecorationEffectDressPageViewModel,
    effectActiveModel: DecorationEffectDressPageViewModel,
    effectProfileModel: DecorationEffectDressPageViewModel,
    homepageBgModel: DecorationHomepageBgPageViewModel,
    feedBgModel: DecorationFeedBgPageViewModel,
) {
    // Maps each pager index 0 to 11 to one page; any other index renders nothing. Indexes 5 and 6
    // share one composable with different models, and so do 7, 8 and 9, so those pages differ only
    // in the model the caller passes.
    when (index) {
        // avatarIndex is received by AvatarPageView as its gender argument. The callback writes
        // both the full and the small avatar URL, so the two states always change together.
        0 -> AvatarPageView(avatarIndex, avatarState.value, scope) { avatar, avatarSmall ->
            avatarState.value = avatar
            avatarSmallState.value = avatarSmall
        }
        // Reads avatarState.value, so the frame page previews frames over the avatar last chosen
        // on page 0; the callback sets the frame and its small image together.
        1 -> FramePageView(frameState.value, scope, avatarState.value) { frame, frameSmall ->
            frameState.value = frame
            frameSubState.value = frameSmall
        }
        2 -> DecorationThemePageContent(model = themeModel)
        3 -> DecorationFeedPager(model = feedModel)
        // Unlike the avatar and frame pages, the ring page writes back a single preview URL.
        4 -> RingPagerView(ringState.value, scope) { ringState.value = it }
        5 -> DecorationChatBubblePager(model = chatBubbleModel)
        6 -> DecorationChatBubblePager(model = chatBubbleActiveModel)
        7 -> DecorationEffectDressPager(model = effectDressModel)
        8 -> DecorationEffectDressPager(model = effectActiveModel)
        9 -> DecorationEffectDressPager(model = effectProfileModel)
        10 -> DecorationHomepageBgPager(model = homepageBgModel)
        11 -> DecorationFeedBgPager(model = feedBgModel)
        else -> Unit
    }
}
/**
 * Fixed 44dp bar placed below the status bar, with the back icon at the start and the title
 * centred over the full width.
 */
@Composable
internal fun PageHeader(onBackClick: () -> Unit) {
    Box(
        modifier = Modifier
            .statusBarsPadding()
            .fillMaxWidth()
            .height(44.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Padding comes before size, so the icon's box is 20 + 2 × 12 = 44dp, the bar's height.
        // The clickable comes after size, so only the inner 20dp square reacts to taps.
        ResImage(
            res = Res.drawable.navigate_back,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(12.dp)
                .size(20.dp)
                .noIndicationClickable(onClick = onBackClick)
        )
        Text(
            text = stringResource(Res.string.mall_decoration_title),
            modifier = Modifier
                .align(Alignment.Center),
            color = darkTextColor,
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}

/**
 * Lists the user's ring bag items in a paged grid and highlights the one that is worn. The first
 * page picks the initial preview. Tapping a card asks for confirmation and then calls wearProduct;
 * after that the highlight and the preview are updated.
 */
@Composable
internal fun RingPagerView(
    selectRingPreview: String,
    scope: CoroutineScope,
    onPreviewChange: (previewUrl: String) -> Unit
) {

    var recentlyAndWear by rememberSaveableMutableStateOf("")
    val state = rememberPolymerState()
    // The strings are resolved here during composition because the dialog callback and the
    // coroutine below run outside composition, where stringResource cannot be called.
    val proposeAddAndWear = stringResource(Res.string.propose_add_and_wear)
    val bindRelationshipHint = stringResource(Res.string.bind_relationship_hint)
    val mallDecorationTitle = stringResource(Res.string.mall_decoration_title)

    // Starts the first load; every page after it is requested through onRequest with the token
    // from the previous ListPage.
    OnLaunch {
        state.startRefreshing()
    }
    Polymer(
        modifier = Modifier.fillMaxSize(),
        polymerState = state,
        orientation = rememberOrientationVertical(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp)
        ),
        contentPadding = PaddingValues(vertical = 12.dp, horizontal = 16.dp),
        onRequest = { page, pageToken ->
            val list = UserApi.getBagProperty(pageToken, 24, 9)?.data?.apply {
                // Joins each item to its product through productsMap. An id missing from the map
                // leaves productInfo null, and the `as? RingProduct ?: return@register` cast then
                // renders nothing for that item.
                items?.forEach { item ->
                    item.productInfo = productsMap?.get(item.productId)
                }
                // Only page 1 sets the preview, so loading more pages never replaces it. If the
                // first item's bg is "", nothing is changed, and both the preview and
                // recentlyAndWear keep their earlier values. A null response yields an empty list,
                // a null token and pageMore false.
                if (page == 1) {
                    items?.firstOrNull()?.run {
                        productInfo?.bg.orEmpty().takeIf(String::isNotEmpty)?.let {
                            onPreviewChange(it)
                            recentlyAndWear = items?.firstOrNull()?.productId.orEmpty()
                        }
                    }
                }
            }
            ListPage.create(list?.items.orEmpty(), list?.nextPageToken, list?.pageMore.orFalse())
        },
        polymeeBuilder = {
            register<BagGiftModel<RingProduct>> { value ->
                val productInfo = value.productInfo as? RingProduct ?: return@register
                // Recomputed on every recomposition, so a change to recentlyAndWear moves the
                // orange highlight without reloading the list.
                val isSelected = value.productId == recentlyAndWear && recentlyAndWear.isNotEmpty()
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The card shows the product, the owned count and the selection state; its
                    // click only opens the dialog, and nothing changes until OK is pressed.
                    DecorationRingGridItem(
                        productInfo,
                        value.count,
                        isSelected
                    ) {
                        // The confirm dialog wears this bag item through v1/prop/wear.
                        showAlertDialog(
                            title = proposeAddAndWear,
                            message = bindRelationshipHint,
                            okText = bindRelationshipHint,
                            onOkClick = { dismiss ->
                                scope.launch {
                                    // The state updates below run in order after wearProduct
                                    // returns inside the same coroutine: highlight, then preview,
                                    // then toast, then closing the dialog.
                                    UserApi.wearProduct(productId = value.productId)
                                    recentlyAndWear = value.productId
                                    onPreviewChange(productInfo.bg.orEmpty())
                                    toast(mallDecorationTitle)
                                    dismiss()
                                }
                            }
                        )
                    }

                    // Long names scroll with basicMarquee on one line instead of wrapping under
                    // the grid card.
                    Text(
                        modifier = Modifier.fillMaxWidth()
                            .padding(top = 8.dp).basicMarquee(),
                        text = productInfo.name,
                        color = darkTextColor,
                        textAlign = TextAlign.Start,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium,
                        maxLines = 1,
                    )
                }
            }
        }
    )
}

/**
 * The 130dp box holds a 100dp circular avatar in its centre. The frame image fills the whole box,
 * so it extends 15dp past the avatar on each side.
 */
@Composable
internal fun FrameDialogHeader(model: AvatarFrameModel, avatarUrl: String) {
    Box(
        modifier = Modifier
            .padding(top = 25.dp)
            .size(130.dp)
    ) {
        // 用户头像
        HeadNetImage(
            model = avatarUrl,
            modifier = Modifier
                .align(Alignment.Center)
                .size(100.dp)
                .clip(CircleShape),
            contentScale = ContentScale.Crop,
            placeholder = Res.drawable.avatar_placeholder
        )
        // 头像框
        val cover = model.avatarFrame?.cover
        // With a null or empty cover only the avatar is drawn. When a cover exists it is drawn
        // after the avatar, so it lies on top of it.
        if (!cover.isNullOrEmpty()) {
            HeadNetImage(
                model = model.avatarFrame?.cover,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }
    }
}

/**
 * 对话框底部信息
 */
@Composable
internal fun FrameDialogBody(model: AvatarFrameModel) {
    // A missing frame or name shows an empty line, so the layout keeps its height.
    Text(
        text = model.avatarFrame?.name ?: "",
        color = darkTextColor,
        fontSize = 17.sp,
        fontWeight = FontWeight.SemiBold,
        modifier = Modifier.padding(top = 15.dp, bottom = 2.dp)
    )
    // The intro uses the lighter middle colour; when it is missing the text is empty.
    Text(
        text = model.avatarFrame?.intro ?: "",
        color = middleTextColor,
        fontSize = 12.sp,
        modifier = Modifier
            .padding(bottom = 9.dp)
    )
}

/**
 * 无效果
 */
@Composable
internal fun BoxScope.NoFrameItemView(
    onItemClick: () -> Unit
) {
    // The 70dp "no frame" icon is centred in the caller's Box, and only the icon area takes the
    // tap.
    ResImage(
        res = Res.drawable.no_frame,
        modifier = Modifier
            .size(70.dp)
            .align(Alignment.Center)
            .noIndicationClickable { onItemClick() }
    )
}

/**
 * Grid cell for one frame: a centred 72dp image that calls onItemClick when tapped.
 */
@Composable
internal fun BoxScope.FrameItemContentView(
    model: AvatarFrameModel,
    onItemClick: () -> Unit
) {
    // getUrlBaseMemory chooses the URL from the cover, small and static image fields; the dialog
    // header, by contrast, always uses the cover.
    val url = getUrlBaseMemory(
        model.avatarFrame?.cover,
        model.avatarFrame?.smallImage,
        model.avatarFrame?.staticImage
    )
    HeadNetImage(
        model = url,
        modifier = Modifier
            .size(72.dp)
            .align(Alignment.Center)
            .noIndicationClickable { onItemClick() }
    )
}

// Avatar decorations of the store: a paged grid of cards with image, corner tags, expiry label and name.
@Composable
internal fun AvatarPageView(
    gender: Int,
    selectAvatar: String,
    scope: CoroutineScope,
    onClick: (String, String) -> Unit,
) {
    val selectAvatarState = rememberSaveableMutableStateOf(selectAvatar)
    val polymerState = rememberPolymerState()
    // The first load starts here, on the same pattern as the ring page.
    OnLaunch {
        polymerState.startRefreshing()
    }
    // Each page requests 24 items. Example: 24 come back and 2 are filtered out, so list.size is
    // 22, not 24; hasMore is false and the token is null, and no further page is requested.
    // emptyLayout is empty, so an empty result shows nothing.
    Polymer(
        modifier = Modifier.fillMaxSize(),
        polymerState = polymerState,
        orientation = rememberOrientationVertical(
            horizontalArrangement = Arrangement.spacedBy(15.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ),
        contentPadding = PaddingValues(15.dp, 12.dp),
        onRequest = { _, pageToken ->
            val result = UserApi.getAvatarListInStore(gender, pageToken, 24)
            val items = result?.data?.items.orEmpty()
            // Only owned decorations or free system ones are listed
            val list = items.filter { model ->
                keepOwnedOrSystemFreeDecoration(model.have, model.sourceType, model.avatar?.sourceType)
            }
            // Paging stops as soon as the filter dropped an item or the page came back empty
            val hasMore = result?.data?.pageMore == true && list.size == items.size && list.isNotEmpty()
            ListPage.create(list, if (hasMore) result?.data?.nextPageToken else null, hasMore)
        },
        emptyLayout = {},
    ) {
        // One cell per AvatarModel: a square card with an overlay and tags, then an optional
        // expiry label, then the name.
        register(AvatarModel::class) {
            // selectAvatarState always holds a String, so an item with a null cover is never
            // marked selected.
            val selected = it.avatar?.cover == selectAvatarState.value
            ColumnHorizontal(modifier = Modifier.fillMaxWidth()) {
                // The border is always drawn, transparent when unselected, so selecting a card
                // changes only the colour and not the card's size.
                Box(
                    modifier = Modifier
                        .aspectRatio(1f)
                        .background(DecorationItemCardBg, DecorationItemCardShape)
                        .border(
                            1.dp,
                            if (selected) ColorA(0xF19F15) else Color.Transparent,
                            DecorationItemCardShape,
                        )
                        .noIndicationClickable {
                            // Tapping the item that is already selected does nothing.
                            if (it.avatar?.cover == selectAvatarState.value) {
                                return@noIndicationClickable
                            }
                            // avatarPageViewClickItem gets gender, scope, polymerState and the
                            // model. Its callback passes a model on to avatarPageViewUseAvatar
                            // together with onClick and the selection state.
                            avatarPageViewClickItem(gender, scope, polymerState, it) { model ->
                                avatarPageViewUseAvatar(scope, onClick, selectAvatarState, model)
                            }
                        },
                ) {
                    // The image URL comes from the same three-field choice as the frame grid,
                    // drawn as a 78dp circle centred in the card.
                    CircleNetImage(
                        getUrlBaseMemory(it.avatar?.cover, it.avatar?.smallImage, it.avatar?.staticImage),
                        78.dp,
                        Modifier.align(Alignment.Center),
                    )
                    // Items the user does not own are dimmed by a translucent overlay drawn over
                    // the image, using the card's shape.
                    if (!it.have) {
                        Box(
                            Modifier
                                .fillMaxSize()
                                .background(ColorA(0x00000F, 0.38f), DecorationItemCardShape)
                        )
                    }
                    // A missing firstLiveAt becomes 0 through orZero before it is passed to
                    // NewProductIcon.
                    NewProductIcon(it.avatar?.time?.firstLiveAt.orZero(), DpSize(22.dp, 14.dp), 10.sp)
                    // A missing level is passed as 0.
                    MallRarityLevelCornerTag(it.avatar?.level ?: 0)
                }
                // Only owned items show the expiry label; it is moved up 6dp toward the card.
                if (it.have) {
                    AvatarDecorationExpireLabel(it.expire_at, Modifier.offset(y = (-6).dp))
                }
                // The top gap is 2dp when the expiry text exists for an owned item and 8dp
                // otherwise. Names of items not owned use the light colour.
                Text(
                    text = decorationDisplayName(it.avatar?.name ?: "", it.expire_at, it.count),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            top = if (it.have && formatAvatarDecorationExpireText(it.expire_at) != null) 2.dp else 8.dp
                        )
                        .basicMarquee(),
                    color = if (it.have) darkTextColor else lightTextColor,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Start,
                    maxLines = 1,
                )
            }
        }
    }
}
