/*
 * Builds the gift panel and a floating combo counter, sharing state through SendGiftModel fields.
 * The outer column reports its height into model.dialogHeight, and the combo popup later uses that
 * height for its vertical offset. Inside, the current pager page picks a tab entry. That entry
 * drives the header, the page content and whether the bag filter menu may open, and the menu is
 * placed from two recorded layout coordinates. The popup appears only while a combo is running and
 * its countdown is above 900. Otherwise model.arrows is cleared.
 */
package business.gift

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_all
import and.composeapp.generated.resources.gift_bag_relation_token
import and.composeapp.generated.resources.gift_combo_arrow
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.zIndex
import business.message.room.voice.model.bean.AnchorFansInfo
import business.model.bean.Account
import kotlinx.coroutines.CoroutineScope
import library.extension.HeightSpace
import library.extension.noIndicationClickable
import library.extension.rememberSaveableMutableStateOf
import library.widget.image.ResImage
import library.widget.lightThemeColor
import org.jetbrains.compose.resources.stringResource
import platform.util.getScreenSize
import kotlin.math.max

/**
 * Lays out the gift panel: the banner, the tab header, the gift pager,
 * the bag filter menu, the bottom controls and the combo popup.
 */
@Composable
private fun sendGiftContentLambda14(
    model: SendGiftModel,
    density: Density,
    onRecharge: () -> Unit,
    theme: GiftPanelTheme,
    isLivePublic: Boolean,
    gifts: List<GiftData>,
    bag: SendGiftModel,
    state: SendGiftModel,
    giftPage: @Composable (String) -> Unit,
    onGiftSingle: (GiftData?) -> Unit,
    selection: SendGiftModel,
    listHeight: Int,
    giftPanelInfo: Account,
    privacyScene: String,
    anchorFans: AnchorFansInfo?,
    isClubSupport: Boolean,
    playLevel: Int,
    triggerGiftCount: (GiftData?, Int, Int, String?) -> Unit,
    comboInputEnabled: String,
    messageEnabled: Boolean,
    buttonScope: CoroutineScope,
    busTeamId: String,
    feedback: Boolean,
    sceneType: Int,
    sceneId: String,
    sceneCategory: List<String>,
    showPointsExchange: Boolean,
    openClubPage: () -> Unit,
    claimDailyPoints: (onSuccess: () -> Unit, page: Int, ticket: String, pts: String, affective: String, model: SendGiftModel) -> Unit,
    isPublicRoomGift: SendGiftModel,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .onGloballyPositioned {
                // This runs after every layout pass. The combo popup subtracts this height from
                // the screen height, so its y offset is only right once the panel has been
                // measured.
                model.dialogHeight = it.size.height
            },
        verticalArrangement = Arrangement.Top,
    ) {
        BannerSection(model, onRecharge)
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = theme.panelBg,
                    shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp),
                )
                .padding(15.dp),
            verticalArrangement = Arrangement.Top,
        ) {
            // The pager state's currentPage is the key of the LaunchedEffect. The effect runs on
            // first composition and again on each page change, clearing the selection and closing
            // the bag menu so neither carries over to another tab.
            val galleryScreenType = sendGiftContentLambda2(bag).currentPage
            LaunchedEffect(galleryScreenType) {
                model.resetSelection()
                model.bagMenuExpanded = false
            }
            val mode1All = stringResource(Res.string.common_all)
            val mode2All = stringResource(Res.string.gift_bag_relation_token)
            val density1 = LocalDensity.current
            var tabTagCoords by remember { mutableStateOf<LayoutCoordinates?>(null) }
            var headerCoords by remember { mutableStateOf<LayoutCoordinates?>(null) }
            // getOrNull gives null when currentPage lies outside the tab list. The bag filter menu
            // only applies when the current tab's entry equals model.bag.
            val mode3All = sendGiftContentLambda1(state)
                .getOrNull(sendGiftContentLambda2(bag).currentPage)
            val showMode2Filter = mode3All == model.bag
            val mode6All = tabTagCoords
            val mode7All = headerCoords
            // Places the filter menu just below the header, relative to the surrounding box
            val iOffset = if (
                mode6All == null ||
                mode7All == null ||
                !mode6All.isAttached ||
                !mode7All.isAttached
            ) {
                // On the first frame neither coordinate has been captured yet, so the menu sits at
                // the box origin. Both are stored in state from onGloballyPositioned, so a
                // recomposition follows with real values.
                IntOffset.Zero
            } else {
                // This is the header's origin expressed in this Box's coordinate space, the same
                // space the menu is offset in. For example, a header at (40, 100) px at density 2
                // gives offsets 20 and 44, so the result is (20, 144). A header at x = 15 clamps
                // to x = 0, so the menu never starts left of the box.
                val currentPosition =
                    mode6All.localPositionOf(mode7All, Offset.Zero)
                val iOffsetX = with(density1) { 10.dp.roundToPx() }
                val iOffsetY = with(density1) { 22.dp.roundToPx() }
                IntOffset(
                    x = max(currentPosition.x.toInt() - iOffsetX, 0),
                    y = currentPosition.y.toInt() + iOffsetY,
                )
            }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .onGloballyPositioned {
                        // These coordinates are the reference frame for localPositionOf above. The
                        // menu is a child of this same Box, so its offset shares this origin.
                        tabTagCoords = it
                    },
            ) {
                Column(modifier = Modifier.fillMaxWidth()) {
                    // This indexes the tab list directly, so currentPage must be within its bounds
                    // here.
                    giftPage(
                        sendGiftContentLambda1(state)[sendGiftContentLambda2(bag).currentPage],
                    )
                    // The first lambda renders the charge section inside the header. The second
                    // receives the header's coordinates, which are kept in headerCoords for
                    // placing the menu.
                    HeaderSection(
                        sendGiftContentLambda1(state),
                        sendGiftContentLambda2(bag),
                        model,
                        isLivePublic,
                        {
                            sendGiftContentChargeSection(
                                isLivePublic,
                                theme,
                                onRecharge,
                                onGiftSingle,
                                selection,
                            )
                        },
                        {
                            headerCoords = it
                        },
                    )
                    Box(
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        // The pager height is 280 dp when isLivePublic is set and 260 dp
                        // otherwise. Each page is drawn by sendGiftContentLambda14_1_0_9_0_2_0,
                        // which gets the pager scope (this) and the page index.
                        HorizontalPager(
                            state = sendGiftContentLambda2(bag),
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(
                                    if (isLivePublic) {
                                        280.dp
                                    } else {
                                        260.dp
                                    }
                                ),
                        ) { page ->
                            sendGiftContentLambda14_1_0_9_0_2_0(
                                model,
                                listHeight,
                                giftPanelInfo,
                                privacyScene,
                                anchorFans,
                                isClubSupport,
                                playLevel,
                                onGiftSingle,
                                triggerGiftCount,
                                gifts,
                                bag,
                                state,
                                isLivePublic,
                                comboInputEnabled,
                                messageEnabled,
                                buttonScope,
                                busTeamId,
                                feedback,
                                sceneType,
                                sceneId,
                                sceneCategory,
                                showPointsExchange,
                                openClubPage,
                                onRecharge,
                                claimDailyPoints,
                                this,
                                page,
                            )
                        }
                        // This overlay is declared after the pager and matches its size, so while
                        // the menu is open it lies on top and takes every tap over the gifts. A
                        // tap closes the menu with no ripple instead of selecting a gift.
                        if (showMode2Filter && model.bagMenuExpanded) {
                            Box(
                                modifier = Modifier
                                    .matchParentSize()
                                    .noIndicationClickable {
                                        model.bagMenuExpanded = false
                                    },
                            )
                        }
                    }
                }
                // The menu lives in the outer Box rather than the pager Box, so it can be placed
                // relative to the header. zIndex 1 keeps it above its siblings.
                if (showMode2Filter && model.bagMenuExpanded) {
                    val mode1 = model.bagFilterMode
                    val mode2 = theme.tabSelected
                    // mode4 sets filter mode 0, labelled with common_all, and mode5 sets mode 1,
                    // labelled with gift_bag_relation_token. Either choice also closes the menu.
                    val mode4 = {
                        model.bagFilterMode = 0
                        model.bagMenuExpanded = false
                    }
                    val mode5 = {
                        model.bagFilterMode = 1
                        model.bagMenuExpanded = false
                    }
                    // The lambda form of offset reads iOffset as captured in this composition.
                    // When the coordinates change, a recomposition supplies a new value.
                    val iOffsetModifier: (Density) -> IntOffset = { iOffset }
                    BagFilterMenu(
                        mode1All,
                        mode2All,
                        mode1,
                        mode2,
                        mode4,
                        mode5,
                        Modifier
                            .offset(iOffsetModifier)
                            .zIndex(1f),
                    )
                }
            }
            HeightSpace(14.dp)
            // Bottom controls appear only when isLivePublic is false. The send action forwards the
            // full scene and panel context, and the last argument tells the section whether the
            // gift list is empty.
            if (!isLivePublic) {
                BottomControlSection(
                    {
                        sendGiftContentChargeSection(
                            isLivePublic,
                            theme,
                            onRecharge,
                            onGiftSingle,
                            selection,
                        )
                    },
                    sendGiftContentLambda8(isPublicRoomGift),
                    {
                        sendGiftContentLambda9(isPublicRoomGift, it)
                    },
                    {
                        sendGiftContentSendGift(
                            gifts,
                            isLivePublic,
                            model,
                            comboInputEnabled,
                            playLevel,
                            state,
                            bag,
                            messageEnabled,
                            buttonScope,
                            giftPanelInfo,
                            busTeamId,
                            feedback,
                            sceneType,
                            sceneId,
                            sceneCategory,
                            showPointsExchange,
                            openClubPage,
                            onRecharge,
                            onGiftSingle,
                            claimDailyPoints,
                        )
                    },
                    gifts.isEmpty(),
                )
            }
        }
    }
    // All three conditions must hold: the combo has not been terminated, its countdown is above
    // 900, and an anchor position with positive y has been recorded. Otherwise the else branch
    // clears the arrows.
    if (!model.comboTerminate && model.comboCountDown > 900L && model.anchorOffset.y > 0f) {
        // This holds the measured width of the combo number text. It starts at 0, so the first
        // frame centres on the anchor as if the text had no width, then corrects once the text
        // reports its width.
        val mode5width = rememberSaveableMutableStateOf(0)
        val size = getScreenSize()
        // For example, with anchor x 100, screen width 1080 px and 30 dp = 90 px, (1080 − 90) / 8
        // = 123. A text width of 40 px gives 100 + 123 − 20 = 203, which centres the text on that
        // point.
        val xOffset = model.anchorOffset.x.toInt() +
            (size.width - with(density) { 30.dp.toPx() }.toInt()) / 8 -
            sendGiftContentLambda14_2_0(mode5width) / 2
        // For example, with anchor y 1500, screen height 2340, dialogHeight 900 and 90 dp = 270
        // px, the result is 1500 − (2340 − 900 + 270) = −210. A negative value lifts the popup
        // above its origin.
        val yOffset = model.anchorOffset.y.toInt() -
            (size.height - model.dialogHeight + with(density) { 90.dp.toPx() }.toInt())
        Popup(
            offset = IntOffset(
                x = xOffset,
                y = yOffset,
            ),
        ) {
            Box(
                modifier = Modifier.height(50.dp),
            ) {
                // Each entry in arrows is a top padding in dp. Only entries above 2 are drawn, so
                // small values produce no arrow.
                model.arrows.forEach { pos ->
                    if (pos > 2) {
                        ResImage(
                            Res.drawable.gift_combo_arrow,
                            Modifier
                                .padding(top = pos.dp)
                                .size(16.dp)
                                .align(Alignment.TopCenter),
                        )
                    }
                }
                Text(
                    text = model.comboNumber.toString(),
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .onGloballyPositioned {
                            // The measured width is stored for the next composition, where it
                            // feeds the half-width subtraction in xOffset.
                            sendGiftContentLambda14_2_1(mode5width, it.size.width)
                        }
                        .background(
                            color = lightThemeColor,
                            shape = RoundedCornerShape(6.dp),
                        )
                        .padding(horizontal = 5.dp, vertical = 2.dp),
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
    } else {
        // The arrows are cleared whenever the popup is hidden, so leftover positions from a
        // finished combo are not drawn when the next combo starts.
        model.arrows.clear()
    }
}
