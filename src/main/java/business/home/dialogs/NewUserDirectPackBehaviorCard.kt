/*
 * Builds the new-user direct pack dialogs' visual parts: the behaviour card that shows pack
 * rewards with a close button and a breathing purchase button, and the success view's
 * three-thumbnail collage and cancel/wear action row. The card's reward lists live in two
 * remembered states. They start from the preview lists, or are filled once from the pack detail
 * request when no preview data is given. The slot area then scales the avatar and prop cell sizes
 * to its measured width. All sizes are design numbers scaled against fixed design widths (290 for
 * the card's inner width, 156 or 180 for the slot area).
 */
package business.home.dialogs

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_new_user_btn_purchase_1
import and.composeapp.generated.resources.bg_new_user_btn_purchase_6
import and.composeapp.generated.resources.bg_new_user_card_1
import and.composeapp.generated.resources.bg_new_user_card_6
import and.composeapp.generated.resources.ic_act_dialog_close
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import business.home.DirectPackRewardItem
import business.home.NewUserDirectPackAvatarRow
import business.home.NewUserDirectPackPropRow
import business.home.NewUserDirectPackPage
import business.home.NewUserDirectPackType
import business.home.resolveDirectPackRewards
import business.model.api.getNewUserPackDetailV2
import library.extension.OnLaunch
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import and.composeapp.generated.resources.bg_new_user_btn_cancel
import and.composeapp.generated.resources.bg_new_user_btn_wear
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import platform.widget.NetImage

// The card artwork is 870 x 1170 px (BehaviorCardWidthPx / BehaviorCardHeightPx in
// NewUserDirectPackDialogs.kt), so the card keeps that width-to-height ratio.
private val BehaviorCardAspectRatio: Float = 870f / 1170f

// Behaviour card of the new-user direct pack: card artwork, reward slots, close button
// and a breathing purchase button. Unless preview data is given, the pack rewards are
// loaded when the card is launched.
@Composable
fun NewUserDirectPackBehaviorCardContent(
    packType: NewUserDirectPackType,
    onClose: () -> Unit = {},
    onPurchase: () -> Unit = {},
    previewAvatars: List<DirectPackRewardItem>? = null,
    previewProps: List<DirectPackRewardItem>? = null,
) {
    // Artwork, purchase button image and prop slot count are all picked by pack type; the `when`
    // covers both enum values, so adding a type makes each of these fail to compile until it is
    // handled.
    val bgCard = when (packType) {
        NewUserDirectPackType.OneYuan -> Res.drawable.bg_new_user_card_1
        NewUserDirectPackType.SixYuan -> Res.drawable.bg_new_user_card_6
    }
    val btnPurchase = when (packType) {
        NewUserDirectPackType.OneYuan -> Res.drawable.bg_new_user_btn_purchase_1
        NewUserDirectPackType.SixYuan -> Res.drawable.bg_new_user_btn_purchase_6
    }
    val propSlotCount = when (packType) {
        NewUserDirectPackType.OneYuan -> 2
        NewUserDirectPackType.SixYuan -> 3
    }
    // Supplying either preview list counts as preview mode: the network load is skipped and the
    // other list stays empty.
    val usePreviewData = previewAvatars != null || previewProps != null
    // `remember` has no keys, so these states take the preview lists only on first composition;
    // later changes to the preview arguments are not picked up.
    val avatars = remember { mutableStateOf(previewAvatars ?: emptyList()) }
    val props = remember { mutableStateOf(previewProps ?: emptyList()) }

    OnLaunch(packType) {
        if (usePreviewData) return@OnLaunch
        // A null response leaves `packageDetail` null, and it is still passed on to
        // `resolveDirectPackRewards` together with the slot count.
        val packageDetail = getNewUserPackDetailV2(NewUserDirectPackPage.packTypeValue(packType))?.data
        val reward = resolveDirectPackRewards(packageDetail, propSlotCount)
        // The pair's first list feeds the avatar row and its second list feeds the prop row;
        // writing the states recomposes the slot area.
        avatars.value = reward.first
        props.value = reward.second
    }

    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 36.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier.fillMaxWidth().aspectRatio(BehaviorCardAspectRatio)
        ) {
            //卡片背景
            ResImage(
                res = bgCard,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds
            )
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                //避开顶部
                val top = 150f
                // Empty spacer whose height is width × 150 / 290, so on a 290dp-wide card it
                // pushes the slots 150dp down, past the artwork's top section.
                Box(modifier = Modifier.fillMaxWidth().aspectRatio(behaviorCardTopAspectRatio(top)))
                val slotWidth = when (packType) {
                    NewUserDirectPackType.OneYuan -> 156f
                    NewUserDirectPackType.SixYuan -> 180f
                }
                // The slot area takes 156/290 (about 54%) of the card width for OneYuan or 180/290
                // (about 62%) for SixYuan. Its height is width × 240 / slotWidth, so a 156dp-wide
                // area is 240dp tall.
                BoxWithConstraints(
                    modifier = Modifier.fillMaxWidth(slotWidth / 290f).aspectRatio(slotWidth / 240f),
                    propagateMinConstraints = false
                ) {
                    // Passing `slotWidth` as the design width means the cells scale by exactly the
                    // fraction the area was shrunk or stretched.
                    behaviorCardSlotsContent(
                        constrainWidth = slotWidth,
                        avatarSlotCount = when (packType) {
                            NewUserDirectPackType.OneYuan -> 12
                            NewUserDirectPackType.SixYuan -> 6
                        },
                        propSlotCount = propSlotCount,
                        avatars = avatars,
                        props = props,
                    )
                }
            }

            // 关闭按钮
            ResImage(
                res = Res.drawable.ic_act_dialog_close,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 8.dp, end = 8.dp)
                    .size(28.dp)
                    .noIndicationClickable { onClose() }
            )
        }
        //购买按钮
        val breath = rememberInfiniteTransition(label = "new_user_direct_buy_breath").animateFloat(
            initialValue = 1f,
            targetValue = 1.08f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 600),
                repeatMode = RepeatMode.Reverse
            ),
            label = "new_user_direct_buy_breath_scale"
        )
        // The -28dp offset pulls the button up to overlap the card's bottom edge. Scaling in
        // `graphicsLayer` does not change layout, so the pulse from 1.0 to 1.08 and back (1200ms
        // per full cycle) never moves neighbouring content. Because the state is read inside the
        // layer block, the scale updates without recomposing the button.
        Box(
            modifier = Modifier.offset(y = (-28).dp).graphicsLayer {
                scaleX = breath.value
                scaleY = breath.value
            }
        ) {
            // The click handler sits on the image inside the scaled box, so the tappable area is
            // the 151 × 42dp button.
            ResImage(
                res = btnPurchase,
                modifier = Modifier.size(width = 151.dp, height = 42.dp)
                    .noIndicationClickable { onPurchase() },
                contentScale = ContentScale.FillBounds
            )
        }
    }
}

/**
 * The reward slots inside the behaviour card: the avatar row over the prop row, their design
 * sizes (avatar cells 74 apart by 8, prop cells 56) scaled by the measured width over
 * [constrainWidth], the slot area's design width. At most [avatarSlotCount] avatars are shown;
 * the prop row keeps [propSlotCount] slots.
 */
@Composable
private fun BoxWithConstraintsScope.behaviorCardSlotsContent(
    constrainWidth: Float,
    avatarSlotCount: Int,
    propSlotCount: Int,
    avatars: MutableState<List<DirectPackRewardItem>>,
    props: MutableState<List<DirectPackRewardItem>>,
) {
    // For example, a measured width of 90dp against a design width of 180 gives scale 0.5, so
    // cells are 37, the gap is 4 and props are 28.
    val scale = maxWidth.value / constrainWidth
    // Cell sizes stay at least 1 so a very narrow area still yields a positive size.
    val cellSize = (74 * scale).toInt().coerceAtLeast(1)
    // `toInt` truncates, so at scale 0.9 the 8 gap becomes 7, and below 0.125 it reaches 0, which
    // is allowed.
    val cellGap = (8 * scale).toInt().coerceAtLeast(0)
    val propSize = (56 * scale).toInt().coerceAtLeast(1)
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The avatar cap is 12 for OneYuan and 6 for SixYuan; any further avatars are dropped
        // here.
        NewUserDirectPackAvatarRow(
            avatars = avatars.value.take(avatarSlotCount),
            cellSizeDp = cellSize,
            itemGapDp = cellGap
        )
        // The full prop list is passed on; only `slotCount` says how many slots the row lays out.
        NewUserDirectPackPropRow(
            props = props.value,
            slotCount = propSlotCount,
            cellSizeDp = propSize
        )
    }
}

/**
 * Three overlapping reward thumbnails: two 72dp side thumbs inset 36dp from the edges and a larger
 * 96dp centre thumb in a 118dp-tall box.
 */
@Composable
internal fun NewUserDirectPackSuccessPreviewCollage(
    items: List<NewUserDirectPackSuccessPreviewItem>,
) {
    // Always show three thumbnails, repeating items when fewer are available.
    val thumbs =
        when {
            items.isEmpty() -> List(3) { NewUserDirectPackSuccessPreviewItem() }
            items.size == 1 -> listOf(items[0], items[0], items[0])
            // With two items the first is reused on both sides, for example [a, b] becomes a | b |
            // a, keeping the second item in the centre.
            items.size == 2 -> listOf(items[0], items[1], items[0])
            else -> items.take(3)
        }
    Box(
        modifier = Modifier.fillMaxWidth().height(118.dp),
        contentAlignment = Alignment.Center,
    ) {
        // `thumbs` always has exactly three entries here, so these indexes cannot go out of range.
        val startItem = thumbs[0]
        val centerItem = thumbs[1]
        val endItem = thumbs[2]
        NewUserDirectPackSuccessPreviewThumb(
            item = startItem,
            sizeDp = 72,
            modifier = Modifier.align(Alignment.CenterStart).padding(start = 36.dp).zIndex(0f),
        )
        NewUserDirectPackSuccessPreviewThumb(
            item = endItem,
            sizeDp = 72,
            modifier = Modifier.align(Alignment.CenterEnd).padding(end = 36.dp).zIndex(0f),
        )
        // The centre thumb is declared last and given zIndex 1, so it draws over the side thumbs
        // where they overlap.
        NewUserDirectPackSuccessPreviewThumb(
            item = centerItem,
            sizeDp = 96,
            modifier = Modifier.align(Alignment.Center).zIndex(1f),
        )
    }
}

@Composable
private fun NewUserDirectPackSuccessPreviewThumb(
    item: NewUserDirectPackSuccessPreviewItem,
    sizeDp: Int,
    modifier: Modifier = Modifier,
) {
    // Clipping comes before the background, so the grey placeholder fills the 10dp rounded shape;
    // the image drawn inside is clipped to the same corners.
    Box(
        modifier =
            modifier.size(sizeDp.dp).clip(RoundedCornerShape(10.dp)).background(PropPreviewPlaceholderColor),
        contentAlignment = Alignment.TopStart,
    ) {
        // An empty icon URL skips the network image and leaves the plain grey tile.
        if (item.iconUrl.isNotEmpty()) {
            NetImage(
                item.iconUrl,
                Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
                placeColor = PropPreviewPlaceholderColor,
            )
        }
        // The badge is shown only for a positive day count. The padding, background, padding order
        // gives a 3dp margin from the corner and 4 × 1dp of inner padding inside the yellow pill.
        if (item.durationDays > 0) {
            Text(
                text = "${item.durationDays}天",
                modifier =
                    Modifier.align(Alignment.TopEnd)
                        .padding(3.dp)
                        .background(DurationBadgeBg, RoundedCornerShape(8.dp))
                        .padding(horizontal = 4.dp, vertical = 1.dp),
                color = DurationBadgeText,
                fontSize = 11.sp,
                fontWeight = FontWeight.Medium,
            )
        }
    }
}

/**
 * Two image buttons centred in a row with a 16dp gap; each callback is forwarded unchanged to its
 * button.
 */
@Composable
internal fun NewUserDirectPackSuccessActionRow(
    onCancel: () -> Unit,
    onWear: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        NewUserDirectPackDialogButton(
            Res.drawable.bg_new_user_btn_cancel,
            "取消",
            onCancel,
        )
        Spacer(modifier = Modifier.width(16.dp))
        NewUserDirectPackDialogButton(
            Res.drawable.bg_new_user_btn_wear,
            "",
            onWear,
        )
    }
}

/**
 * Used both as the tile background and as the network image's placeholder colour, so a loading
 * image shows the same grey as an empty tile.
 */
private val PropPreviewPlaceholderColor = Color(0xFFBDBDBD)
private val DurationBadgeBg = Color(0xFFFFD966)
private val DurationBadgeText = Color(0xFF71350D)

// Aspect ratio of the behavior card's top section, from a design width of 290dp and the given design height.
internal fun behaviorCardTopAspectRatio(designTopDp: Float) = 290f / designTopDp
