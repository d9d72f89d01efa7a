/*
 * Shows gift broadcasts one at a time in a vertical ticker that slides each card up and out to
 * reveal the next. GiftBroadcastSlider runs a loop that waits, animates a shared offset from 0 to
 * -1 item heights, advances currentIndex, then snaps the offset back. A custom Layout reads both
 * values while placing children, so only the current card and the one after it are positioned. The
 * golden and regular cards share one arrangement of sender, receiver, gift icon and count,
 * differing in background and colors, and AccountName supplies the tappable names for both.
 */
package business.gift.widget

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.arrow_right
import and.composeapp.generated.resources.ic_gift_broadcast_headline_bg
import and.composeapp.generated.resources.ic_gift_broadcast_slider_headline_tip_header
import and.composeapp.generated.resources.ic_gift_broadcast_slider_headline_tip_title
import and.composeapp.generated.resources.ic_gift_broadcast_slider_regular_tip_title
import and.composeapp.generated.resources.send_to

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.community.PersonMainPage
import business.gift.GiftBroadcastPage
import business.gift.model.bean.GiftBroadcast
import business.model.bean.Account

import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

import library.extension.ColorA
import library.extension.OnLaunch
import library.extension.WidthSpace
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.widget.image.ResImage

import org.jetbrains.compose.resources.imageResource
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview

import platform.navigate
import platform.util.thinkingTrackDataParam
import platform.widget.CircleNetImage
import platform.widget.NetImage

@Composable
fun GiftBroadcastSlider(
    modifier: Modifier,
    giftBroadcasts: List<GiftBroadcast>,
    itemContent: @Composable (GiftBroadcast) -> Unit = { },
) {
    // Keyed on the list, so a new list of broadcasts starts again from its first item.
    var currentIndex by remember(giftBroadcasts) { mutableIntStateOf(0) }
    // Holds the slide progress as a fraction of item height: 0 is at rest and -1 means the current
    // item has moved fully above the top edge.
    val offsetY = remember { Animatable(0f) }
    OnLaunch(giftBroadcasts) {
        // With zero or one item there is nothing to rotate, so the offset is pinned at rest and
        // the loop never starts.
        if (giftBroadcasts.size <= 1) {
            offsetY.snapTo(0f)
        } else {
            // Each cycle shows an item for 4 seconds and slides for 1 second, so with 3 items the
            // index goes 0, 1, 2, 0 about every 5 seconds.
            while (isActive) {
                delay(4_000)
                offsetY.animateTo(-1f, tween(1_000))
                currentIndex = (currentIndex + 1) % giftBroadcasts.size
                // Snapping only after the index moves means no visible jump: at -1 the next item
                // sits at y = height * (-1 + 1) = 0, and after the snap it is the current item at
                // the same y.
                offsetY.snapTo(0f)
            }
        }
    }

    // Every item is composed and measured, but only two are placed; clipping hides the next item
    // while it waits below the bounds.
    Layout(
        content = {
            giftBroadcasts.forEach { itemContent(it) }
        },
        modifier = modifier.clipToBounds(),
        measurePolicy = remember(giftBroadcasts) {
            // currentIndex and offsetY.value are read inside the placement block, so animation
            // frames re-run placement rather than recomposing the items.
            object : MeasurePolicy {
                override fun MeasureScope.measure(
                    measurables: List<Measurable>,
                    constraints: Constraints
                ): MeasureResult {
                    // Children get the incoming constraints unchanged; the slider takes the full
                    // max width and the height of its tallest child.
                    val placeables = measurables.map { it.measure(constraints) }
                    val maxHeight = placeables.maxOfOrNull { it.height } ?: 0
                    val width = constraints.maxWidth
                    return layout(width, maxHeight) {
                        // The current item moves up by the animated offset, the next one follows right below it
                        when (placeables.size) {
                            0 -> {}

                            1 -> placeables.first().place(0, 0)

                            else -> {
                                // getOrNull skips placement when currentIndex is outside the
                                // measured children.
                                val firstItem = placeables.getOrNull(currentIndex)
                                firstItem?.let {
                                    val progressY = offsetY.value
                                    // For example, a 200 px item at progress -0.5 is placed at y =
                                    // -100, and the next item at y = 100.
                                    it.place(0, (it.height * progressY).toInt())
                                    // The next index wraps by list size, so when the last item is
                                    // current the first one follows it.
                                    placeables.getOrNull((currentIndex + 1) % giftBroadcasts.size)
                                        ?.let { next ->
                                            next.place(
                                                0,
                                                (next.height * (progressY + 1)).toInt()
                                            )
                                        }
                                }
                            }
                        }
                    }
                }
            }
        }
    )
}

@Composable
internal fun GiftBroadcastSliderGolden(broadcast: GiftBroadcast) {
    // The sender may be null, which leaves the avatar without a URL and makes avatar and name taps
    // do nothing.
    val sender = broadcast.sender
    val ms = sender?.avatar
    val avatarSize = 26.dp
    Box(
        modifier = Modifier.padding(horizontal = 12.dp)
            .fillMaxWidth()
            .height(72.dp)
            .clip(RoundedCornerShape(10.dp))
            .border(1.dp, ColorA(0xEDC991))
    ) {
        // The painter draws the bitmap minus its top 50 pixel rows, then crops that region to fill
        // the whole card.
        val headlineBg = imageResource(Res.drawable.ic_gift_broadcast_headline_bg)
        Image(
            painter = BitmapPainter(
                headlineBg,
                IntOffset(0, 50),
                IntSize(headlineBg.width, headlineBg.height - 50),
            ),
            contentDescription = null,
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.Crop
        )
        // Title image sits at the top start and the header badge at the top end of the card.
        ResImage(
            Res.drawable.ic_gift_broadcast_slider_headline_tip_title,
            modifier = Modifier.padding(start = 14.dp, top = 12.dp).size(52.dp, 11.dp)
        )
        ResImage(
            Res.drawable.ic_gift_broadcast_slider_headline_tip_header,
            modifier = Modifier.size(46.dp, 18.dp).align(Alignment.TopEnd)
        )
        Row(
            modifier = Modifier.padding(start = 16.dp, bottom = 12.dp).align(Alignment.BottomStart),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Tapping the avatar opens the sender's profile.
            CircleNetImage(
                ms,
                avatarSize,
                Modifier.border(0.5.dp, ColorA(0xEDC991), CircleShape)
                    .noIndicationClickable { sender?.let { navigate(PersonMainPage(it.id)) } }
            )
            WidthSpace(6.dp)
            AccountName(sender, Color.White, 11.sp)
            WidthSpace(2.dp)
            // The two names are joined by the localized send_to text.
            Text(
                stringResource(Res.string.send_to),
                color = ColorA(0xFFF3AD),
                fontSize = 11.sp,
            )
            WidthSpace(2.dp)
            AccountName(broadcast.receiver, Color.White, 11.sp)
            WidthSpace(4.dp)
            NetImage(broadcast.giftIcon, modifier = Modifier.size(30.dp))
            WidthSpace(2.dp)
            // The count shows as "x" followed by the number, so giftNumber 10 gives "x10".
            Text(
                "x" + broadcast.giftNumber,
                color = ColorA(0xFFF3AD),
                fontSize = 11.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
        // The arrow opens the broadcast page, then logs "view_gift_broadcast" with no extra
        // parameters.
        ResImage(
            Res.drawable.arrow_right,
            modifier = Modifier.padding(end = 12.dp, bottom = 14.dp).size(16.dp)
                .noIndicationClickable {
                    navigate(GiftBroadcastPage())
                    thinkingTrackDataParam("view_gift_broadcast", null)
                }
                .align(Alignment.BottomEnd)
        )
    }
}

@Composable
internal fun GiftBroadcastSliderRegular(broadcast: GiftBroadcast) {
    // Same row of content as the golden card, with a background made by roundCornerShape from
    // three colors instead of a bitmap, brown text and no top-end badge.
    val sender = broadcast.sender
    val ms = sender?.avatar
    val avatarSize = 26.dp
    Box(
        modifier = Modifier.padding(horizontal = 12.dp)
            .fillMaxWidth()
            .height(72.dp)
            .roundCornerShape(
                ColorA(0xFFE9C7, 0xFFF8E5, 0xEBDCBA),
                10.dp
            )
            .clip(RoundedCornerShape(10.dp))
            .border(1.dp, ColorA(0xDCC9B0), RoundedCornerShape(10.dp))
    ) {
        ResImage(
            Res.drawable.ic_gift_broadcast_slider_regular_tip_title,
            modifier = Modifier.padding(start = 14.dp, top = 12.dp).size(52.dp, 11.dp)
        )
        Row(
            modifier = Modifier.padding(start = 16.dp, bottom = 12.dp).align(Alignment.BottomStart),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            CircleNetImage(
                ms,
                avatarSize,
                Modifier.border(0.5.dp, ColorA(0xEDC991), CircleShape)
                    .noIndicationClickable { sender?.let { navigate(PersonMainPage(it.id)) } }
            )
            WidthSpace(6.dp)
            // The names use a tan color and the connecting text a darker brown, so both read on
            // the light background.
            AccountName(sender, ColorA(0xBE9C77), 11.sp)
            WidthSpace(2.dp)
            Text(
                stringResource(Res.string.send_to),
                color = ColorA(0x7E5135),
                fontSize = 11.sp,
            )
            WidthSpace(2.dp)
            AccountName(broadcast.receiver, ColorA(0xBE9C77), 11.sp)
            WidthSpace(4.dp)
            NetImage(broadcast.giftIcon, modifier = Modifier.size(30.dp))
            WidthSpace(2.dp)
            Text(
                "x" + broadcast.giftNumber,
                color = ColorA(0x7E5135),
                fontSize = 11.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
        // The arrow behaves the same as on the golden card: it navigates, then logs the event.
        ResImage(
            Res.drawable.arrow_right,
            modifier = Modifier.padding(end = 12.dp, bottom = 14.dp).size(16.dp)
                .noIndicationClickable {
                    navigate(GiftBroadcastPage())
                    thinkingTrackDataParam("view_gift_broadcast", null)
                }
                .align(Alignment.BottomEnd)
        )
    }
}

/**
 * Shows an empty string when the account or its showName is null; a tap opens that account's
 * profile only when the account exists.
 */
@Composable
fun AccountName(account: Account?, color: Color, fontSize: TextUnit) {
    Text(
        account?.showName ?: "",
        modifier = Modifier.noIndicationClickable { account?.let { navigate(PersonMainPage(it.id)) } },
        color = color,
        fontSize = fontSize,
    )
}

@Composable
@Preview
private fun Preview() {
    // Three sample broadcasts with different senders, receivers and counts; account and account1
    // share id "1", so both open the same profile.
    val account = Account()
    account.id = "1"
    account.name = "abc"

    val account1 = Account()
    account1.id = "1"
    account1.name = "def"

    val account2 = Account()
    account2.id = "3"
    account2.name = "ghi"

    val g1 = GiftBroadcast()
    g1.sender = account
    g1.receiver = account1
    g1.giftId = "1"
    g1.giftName = "def"
    g1.giftNumber = 1;
    g1.level = 2;

    val g2 = GiftBroadcast()
    g2.sender = account
    g2.receiver = account2
    g2.giftId = "2"
    g2.giftName = "ghi"
    g2.giftNumber = 1;
    g2.level = 1;

    val g3 = GiftBroadcast()
    g3.sender = account1
    g3.receiver = account2
    g3.giftId = "3"
    g3.giftName = "jkl"
    g3.giftNumber = 10;
    g3.level = 1;

    // All items use the regular card here, so g1's level 2 does not change its look in this
    // preview.
    GiftBroadcastSlider(
        Modifier.fillMaxWidth(),
        listOf(g1, g2, g3),
        itemContent = { GiftBroadcastSliderRegular(it) },
    )
}

// Level 2 broadcasts use the golden slider, all others the regular one.
internal val giftBroadcastSliderItem: @Composable (GiftBroadcast) -> Unit = {
  if (it.level == 2) {
    // The check runs per item, so a slider using this lambda can mix golden and regular cards as
    // it rotates.
    GiftBroadcastSliderGolden(it)
  } else {
    GiftBroadcastSliderRegular(it)
  }
}
