/*
 * Shows a reward dialog: a UI model, or an award DTO mapped to one, is rendered through
 * showComposeDialog, and the dismiss callback it supplies becomes the OK button's action. The
 * content lays an item card over a background image with a fixed aspect ratio, then places a
 * bottom-aligned OK image below it. Expiry and price badges sit over the card's top corners and
 * appear only when their values are positive.
 */
package business.activity.pharmacy404

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.avatar_placeholder
import and.composeapp.generated.resources.bg_404_btn_ok
import and.composeapp.generated.resources.bg_404_dialog_gain
import and.composeapp.generated.resources.coin
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.ColorA
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.util.showComposeDialog
import platform.widget.NetImage

/**
 * Width-to-height ratio of the dialog box. For example, at 375dp wide the box is 302dp tall, and
 * at 300dp wide it is about 241.6dp tall.
 */
private const val GainDialogAspect = 375f / 302f
private const val GainOkBtnAspect = 134f / 48f

private val GainNameColor = ColorA(0x502C0C)
private val GainBadgeBg = ColorA(0xFFE881)
private val GainBadgeText = ColorA(0x3D2E1F)
private val GainPriceCapsuleBg = ColorA(0xFFE7A1)
private val GainPriceCapsuleBorder = ColorA(0xA87025)
private val GainPriceText = ColorA(0x5C4A39)
private val GainItemCardShape = RoundedCornerShape(10.dp)
/**
 * White at 72% alpha, so the background artwork stays partly visible through the item card.
 */
private val GainItemCardBg = Color.White.copy(alpha = 0.72f)

/**
 * The dismiss lambda from showComposeDialog is passed on as onConfirm, so tapping the OK image
 * closes the dialog.
 */
fun showPharmacy404GainDialog(reward: Pharmacy404GainRewardUi) {
    showComposeDialog(
        PaddingValues(0.dp),
    ) { dismiss ->
        Pharmacy404GainDialogContent(
            reward = reward,
            onConfirm = dismiss,
        )
    }
}

/**
 * Blank product names get a fallback literal; the other fields are copied unchanged. A blank
 * iconUrl or a non-positive expireDays or giftValue therefore hides that part of the content.
 */
fun showPharmacy404GainDialog(award: Pharmacy404AwardDto) {
    showPharmacy404GainDialog(
        reward = Pharmacy404GainRewardUi(
            name = award.productName.ifBlank { "道具名称" },
            iconUrl = award.iconUrl,
            expireDays = award.expireDays,
            giftValue = award.giftValue,
        ),
    )
}

@Composable
private fun Pharmacy404GainDialogContent(
    reward: Pharmacy404GainRewardUi,
    onConfirm: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The height comes from the width through aspectRatio. FillBounds stretches the background
        // to exactly this box, so it is neither cropped nor letterboxed.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(GainDialogAspect),
        ) {
            ResImage(
                res = Res.drawable.bg_404_dialog_gain,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds,
            )

            // This column fills the whole box, which gives the weighted spacer below a bounded
            // height to take up, pushing the OK image to the bottom.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 36.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Spacer(Modifier.fillMaxWidth().height(61.dp))
                // This Box wraps only the 148dp card, so TopStart and TopEnd on the badges refer
                // to the card's corners. Their negative offsets push the badges partly outside the
                // card.
                Box {
                    // Border and background come before padding, so they cover the padded area and
                    // the content sits inside it.
                    Column(
                        modifier = Modifier
                            .width(148.dp)
                            .border(1.dp, Color.White, GainItemCardShape)
                            .background(GainItemCardBg, GainItemCardShape)
                            .padding(
                                start = 12.dp,
                                top = 18.dp,
                                end = 12.dp,
                                bottom = 12.dp
                            ),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // When there is no URL, a spacer of the same 96dp keeps the card height
                        // equal to the one with an icon.
                        if (reward.iconUrl.isNotBlank()) {
                            NetImage(
                                url = reward.iconUrl,
                                modifier = Modifier.size(96.dp),
                                placeholder = Res.drawable.avatar_placeholder,
                                contentScale = ContentScale.Fit,
                            )
                        } else {
                            Spacer(Modifier.size(96.dp))
                        }
                        Spacer(Modifier.height(8.dp))
                        // The blank check is repeated because the UI-model overload can be called
                        // directly with an unmapped name.
                        Text(
                            text = reward.name.ifBlank { "道具名称" },
                            color = GainNameColor,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Medium,
                            textAlign = TextAlign.Center,
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis,
                        )
                    }

                    // Zero or negative days show no badge. A value of 7 shows "7" followed by the
                    // day-suffix literal, drawn 6dp up and left of the card corner.
                    if (reward.expireDays > 0) {
                        Text(
                            text = "${reward.expireDays}天",
                            modifier = Modifier
                                .align(Alignment.TopStart)
                                .offset((-6).dp, (-6).dp)
                                .background(
                                    GainBadgeBg,
                                    RoundedCornerShape(10.dp),
                                )
                                .padding(horizontal = 6.dp, vertical = 2.dp),
                            color = GainBadgeText,
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Bold,
                        )
                    }

                    if (reward.giftValue > 0) {
                        Pharmacy404GainPriceBadge(
                            price = reward.giftValue,
                            modifier = Modifier
                                .align(Alignment.TopEnd)
                                .offset(8.dp, (-8).dp),
                        )
                    }
                }
                // Takes all remaining column height between the card and the button, so the button
                // stays at the bottom for any dialog width.
                Spacer(Modifier.weight(1f))
                // Padding comes before size, so the 8dp and 16dp margins lie outside the 134x48dp
                // area. The click modifier therefore responds only within that 134x48dp area.
                ResImage(
                    res = Res.drawable.bg_404_btn_ok,
                    modifier = Modifier
                        .padding(top = 8.dp, bottom = 16.dp)
                        .size(134.dp, 48.dp)
                        .noIndicationClickable(onClick = onConfirm),
                    contentScale = ContentScale.Fit,
                )
            }
        }
    }
}


@Preview
@Composable
private fun PreviewPharmacy404GainDialog() {
    // The empty iconUrl exercises the spacer branch, and the positive days and value make both
    // badges visible.
    val reward = Pharmacy404GainRewardUi(
        name = "桃花信",
        iconUrl = "",
        expireDays = 7,
        giftValue = 520,
    )
    Pharmacy404GainDialogContent(reward = reward, onConfirm = {})
}

/**
 * Pill price label with a coin drawn over its left end. The text's outer 6dp start padding puts
 * the capsule at x=6, while the coin spans x=0 to 18 and overlaps it. The 18dp inner start padding
 * starts the digits at x=24, just past the coin. RoundedCornerShape(50) uses 50% corners, so the
 * capsule is fully rounded at any width.
 */
@Composable
private fun Pharmacy404GainPriceBadge(
    price: Int,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.CenterStart,
    ) {
        Text(
            text = price.toString(),
            modifier = Modifier
                .padding(start = 6.dp)
                .border(1.dp, GainPriceCapsuleBorder, RoundedCornerShape(50))
                .background(GainPriceCapsuleBg, RoundedCornerShape(50))
                .padding(start = 18.dp, end = 8.dp, top = 2.dp, bottom = 2.dp),
            color = GainPriceText,
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold,
        )
        // Declared after the Text, so the Box draws it on top of the capsule's left edge.
        ResImage(
            res = Res.drawable.coin,
            modifier = Modifier.size(18.dp),
            contentScale = ContentScale.Fit,
        )
    }
}
