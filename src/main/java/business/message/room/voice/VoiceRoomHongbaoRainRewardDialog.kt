/*
 * Draws a full-screen reward overlay for a red-packet rain result: a dimmed backdrop, a decorative
 * background image and, on top of it, a fixed-size card with the reward icon, grade and validity
 * badges, coin amount, name and a confirm button. HongbaoRainRewardOverlay stacks two top-aligned
 * columns in one Box. Each column starts with an empty spacer whose height comes from
 * rainRewardTopAspectRatio, so the art and the card keep their design offsets as the screen width
 * changes. The overlay closes only when the card's confirm button runs onDismiss. The preview
 * functions each render one grade.
 */
package business.message.room.voice

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_hongbaoyu_reward_dialog_bg
import and.composeapp.generated.resources.coin_no_padding
import and.composeapp.generated.resources.ic_lucky_bag_3
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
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
import platform.widget.NetImage

/**
 * Shape of the 88dp item tile, used both to clip its contents and to paint its background.
 */
private val ItemBgCorner = RoundedCornerShape(16.dp)

@Composable
internal fun HongbaoRainRewardOverlay(
    reward: HongbaoRainRewardUi,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The empty click handler makes taps on the dim backdrop do nothing, so nothing but the
    // confirm button dismisses the overlay.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(ColorA(0, 0.65f))
            .noIndicationClickable { },
        contentAlignment = Alignment.TopStart,
    ) {
        // Bottom layer, holding only the background art; it is drawn before the card column below
        // and so sits beneath it.
        Column(
            modifier = Modifier.fillMaxWidth().align(Alignment.TopCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Empty spacer whose height is width * 186 / 375: 186dp on a 375dp-wide screen, 372dp
            // on a 750dp-wide one.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(rainRewardTopAspectRatio(ParticleTopDesignDp)),
            )
            // With FillBounds and a 1125:1356 box, the image is stretched to exactly width * 1356
            // / 1125 in height, so its proportions match its pixel size at any width.
            ResImage(
                res = Res.drawable.bg_hongbaoyu_reward_dialog_bg,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(ParticleBgAspectRatio),
                contentScale = ContentScale.FillBounds,
            )
        }
        // The card gets its own column rather than sitting inside the art column, so its vertical
        // position depends only on its own spacer, not on the image height.
        Column(
            modifier = Modifier.fillMaxWidth().align(Alignment.TopCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // At 375dp width this puts the card top 277dp down, which is 91dp below the top of the
            // background art.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(rainRewardTopAspectRatio(ContentTopDesignDp)),
            )
            HongbaoRainRewardDialogBody(
                reward = reward,
                onConfirm = onDismiss,
            )
        }
    }
}

@Composable
private fun HongbaoRainRewardDialogBody(
    reward: HongbaoRainRewardUi,
    onConfirm: () -> Unit,
) {
    // The grade is nullable here: when HongbaoRainRewardGrade.from returns null, the grade badge
    // is skipped and the tile falls back to the fixed color.
    val grade = HongbaoRainRewardGrade.from(reward.grade)
    val bgColor = grade?.itemBgColor ?: Color(0xFFFFE0B8)

    // The card keeps a fixed 311 by 286 dp size on every screen, while the spacers above scale
    // with width, so on wider screens only the art grows.
    Column(
        modifier = Modifier.size(width = 311.dp, height = 286.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The gradient runs orange at the top, cream by 35% of the height, then white at the
        // bottom, inside a 28dp rounded shape.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    brush = Brush.verticalGradient(
                        colorStops = arrayOf(
                            0.0f to DialogBgOrange,
                            0.35f to DialogBgCream,
                            1.0f to DialogBgWhite,
                        ),
                    ),
                    shape = RoundedCornerShape(28.dp),
                )
                .padding(horizontal = 28.dp, vertical = 28.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Outer 88dp box that lets the badges be aligned to the tile corners and offset so
            // they overlap its edges.
            Box(
                modifier = Modifier.size(88.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                // Clipping before the background keeps the icon inside the rounded tile corners.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(ItemBgCorner)
                        .background(bgColor, ItemBgCorner),
                    contentAlignment = Alignment.Center,
                ) {
                    // A blank URL, empty or whitespace only, shows the bundled lucky bag icon
                    // instead of loading a network image.
                    if (reward.iconUrl.isNotBlank()) {
                        NetImage(
                            url = reward.iconUrl,
                            modifier = Modifier.fillMaxSize().padding(10.dp),
                            contentScale = ContentScale.Fit,
                        )
                    } else {
                        ResImage(
                            res = Res.drawable.ic_lucky_bag_3,
                            modifier = Modifier.fillMaxSize().padding(10.dp),
                            contentScale = ContentScale.Fit,
                        )
                    }
                }

                // The grade badge is pulled 4dp left and up so that it straddles the tile's
                // top-left corner.
                grade?.let { g ->
                    Box(
                        modifier = Modifier
                            .align(Alignment.TopStart)
                            .offset((-4).dp, (-4).dp)
                            .background(g.badgeColor, CapsuleBadgeShape)
                            .padding(horizontal = 6.dp, vertical = 1.dp),
                    ) {
                        Text(
                            text = g.label,
                            color = Color.White,
                            fontSize = 10.sp,
                            fontWeight = FontWeight.SemiBold,
                            maxLines = 1,
                        )
                    }
                }

                // Zero or negative validDays hides the badge; 5 renders as "5天", pulled 4dp right
                // and up past the top-right corner.
                if (reward.validDays > 0) {
                    Box(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .offset(4.dp, (-4).dp)
                            .background(BadgeOrange, CapsuleBadgeShape)
                            .padding(horizontal = 5.dp),
                    ) {
                        Text(
                            text = "${reward.validDays}天",
                            color = Color.White,
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Medium,
                            maxLines = 1,
                        )
                    }
                }
            }

            // The coin row and its 12dp gap appear only for a positive amount; the SS preview
            // passes 0 and so shows no row.
            if (reward.amount > 0) {
                Spacer(Modifier.height(12.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    ResImage(
                        res = Res.drawable.coin_no_padding,
                        modifier = Modifier.size(14.dp),
                        contentScale = ContentScale.Fit,
                    )
                    Spacer(Modifier.size(2.dp))
                    Text(
                        text = reward.amount.toString(),
                        color = AmountColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                }
            }

            Spacer(Modifier.height(8.dp))
            // A blank name falls back to the fixed label, so the text line is never empty.
            val name = reward.name.ifBlank { "道具礼物" }
            Text(
                text = name,
                color = Color(0xFF333333),
                fontSize = 14.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                textAlign = TextAlign.Center,
            )

            Spacer(Modifier.height(22.dp))

            // This 130 by 44 dp button is the only control that runs onConfirm, which the overlay
            // wires to onDismiss.
            Box(
                modifier = Modifier
                    .width(130.dp)
                    .height(44.dp)
                    .background(ButtonOrange, RoundedCornerShape(16.dp))
                    .noIndicationClickable(onClick = onConfirm),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = "开心收下",
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
        }
    }
}

/**
 * The 50 here is a percent of the shorter side, which gives fully round capsule ends for any badge
 * width.
 */
private val CapsuleBadgeShape = androidx.compose.foundation.shape.RoundedCornerShape(50)
private const val ParticleBgWidthPx = 1125f
private const val ParticleBgHeightPx = 1356f
/**
 * 1125 / 1356 ≈ 0.83, the width-to-height ratio used for the background art box.
 */
private val ParticleBgAspectRatio = ParticleBgWidthPx / ParticleBgHeightPx
/**
 * Vertical offset in design dp of the background art, measured on a 375dp-wide layout.
 */
private const val ParticleTopDesignDp = 186f
/**
 * Vertical offset in design dp of the card, on the same 375dp-wide layout.
 */
private const val ContentTopDesignDp = 277f
private const val DesignWidthDp = 375f
private val DialogBgOrange = Color(0xFFFFE8CD)
private val DialogBgCream = Color(0xFFFFFAF2)
private val DialogBgWhite = Color(0xFFFFFFFF)
private val AmountColor = Color(0xFFFF9D00)
private val ButtonOrange = Color(0xFFFFA837)
private val BadgeOrange = Color(0xFFFF8A1F)

/**
 * aspectRatio takes width over height, so dividing the design width by the design offset gives a
 * box whose height is designTopDp scaled by actualWidth / 375; for 186 the ratio is about 2.02.
 */
private fun rainRewardTopAspectRatio(designTopDp: Float): Float = DesignWidthDp / designTopDp

@Preview
@Composable
private fun PreviewHongbaoRainRewardSSS() {
    HongbaoRainRewardOverlay(
        reward = HongbaoRainRewardUi(
            name = "房主头像框·IV",
            validDays = 5,
            amount = 1000,
            grade = "SSS",
        ),
        onDismiss = {},
    )
}

@Preview
@Composable
private fun PreviewHongbaoRainRewardSS() {
    // Uses amount 0 to show the card without the coin row.
    HongbaoRainRewardOverlay(
        reward = HongbaoRainRewardUi(
            name = "跑车",
            validDays = 7,
            amount = 0,
            grade = "SS",
        ),
        onDismiss = {},
    )
}

@Preview
@Composable
private fun PreviewHongbaoRainRewardS() {
    HongbaoRainRewardOverlay(
        reward = HongbaoRainRewardUi(
            name = "魔法钥匙",
            validDays = 7,
            grade = "S",
        ),
        onDismiss = {},
    )
}

@Preview
@Composable
private fun PreviewHongbaoRainRewardA() {
    HongbaoRainRewardOverlay(
        reward = HongbaoRainRewardUi(
            name = "聊天气泡",
            validDays = 3,
            grade = "A",
        ),
        onDismiss = {},
    )
}

@Preview
@Composable
private fun PreviewHongbaoRainRewardB() {
    HongbaoRainRewardOverlay(
        reward = HongbaoRainRewardUi(
            name = "比心",
            validDays = 3,
            grade = "B",
        ),
        onDismiss = {},
    )
}
