/*
 * Draws the potion box panel of the pharmacy activity as overlaid layers on one stretched
 * background image. Each layer is a Column whose first child is an empty box with an aspect ratio,
 * so its height is a fixed fraction of the width. That pushes the layer's content down by a design
 * offset measured on a 375-unit-wide layout. Pharmacy404PotionBox picks the selected potion and
 * stacks four layers in drawing order: the tab row, the reward board, the centre potion with its
 * count, and the open button. The code keeps no state: selection and every click are handed to the
 * caller's callbacks, so the highlight only moves when a new selectedId is passed in.
 */
package business.activity.pharmacy404

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_404_btn_open
import and.composeapp.generated.resources.bg_404_gift_item
import and.composeapp.generated.resources.bg_404_potion_box
import and.composeapp.generated.resources.bg_404_potion_selected
import and.composeapp.generated.resources.coin
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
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
import androidx.compose.ui.draw.scale
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.mall.mallProductCardEnter
import library.extension.ColorA
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import platform.widget.NetImage

/**
 * Stateless. The caller must feed onPotionClick's id back as selectedId for the highlight to
 * change. mutantPotionModifier is chained after weight only on the Mutant tab. openBtnModifier is
 * chained after the button's size and before its click handler.
 */
@Composable
fun Pharmacy404PotionBox(
    potions: List<Pharmacy404PotionItem>,
    selectedId: Pharmacy404PotionId,
    modifier: Modifier = Modifier,
    rewards: List<Pharmacy404PotionReward> = Pharmacy404PotionRewardPreviewItems,
    onPotionClick: (Pharmacy404PotionId) -> Unit = {},
    onRewardOverviewClick: () -> Unit = {},
    onRewardClick: (Pharmacy404PotionReward) -> Unit = {},
    onOpenClick: () -> Unit = {},
    openBtnModifier: Modifier = Modifier,
    mutantPotionModifier: Modifier = Modifier
) {
    // If selectedId matches no potion, the first potion is used instead. The result is null only
    // for an empty list, which drops the centre layer and leaves the open button without an icon.
    val selectedPotion = potions.firstOrNull { it.id == selectedId } ?: potions.firstOrNull()

    // Height is width / PotionBoxAspect. Children are drawn in order, so the open button is
    // painted over the earlier layers.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(PotionBoxAspect)
    ) {
        ResImage(
            res = Res.drawable.bg_404_potion_box,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )

        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            // The spacer's aspect ratio 375/79 makes its height width * 79 / 375. At 375dp wide
            // the tabs start 79dp down; at 750dp they start 158dp down.
            Box(Modifier.fillMaxWidth().aspectRatio(DesignWidth / PotionRowTopDp))
            // The 18dp side padding is fixed and does not scale. Each tab gets weight 1f, so all
            // potions split the remaining width equally whatever their count.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 18.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                potions.forEach {
                    // The comparison is against selectedPotion, not selectedId, so the fallback
                    // first potion is highlighted when selectedId is unknown.
                    val selected = it.id == selectedPotion?.id
                    Pharmacy404PotionBoxTab(
                        item = it,
                        selected = selected,
                        modifier = Modifier
                            .weight(1f)
                            .then(
                                if (it.id == Pharmacy404PotionId.Mutant) mutantPotionModifier
                                else Modifier
                            ),
                        onClick = { onPotionClick(it.id) }
                    )
                }
            }
        }

        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            // Puts the board's top edge 198 design units down the box, using the same spacer
            // technique.
            Box(Modifier.fillMaxWidth().aspectRatio(DesignWidth / RewardAreaTopDp))
            Pharmacy404PotionRewardBoard(
                rewards = rewards,
                modifier = Modifier.fillMaxWidth(),
                onRewardOverviewClick = onRewardOverviewClick,
                onRewardClick = onRewardClick
            )
        }

        if (selectedPotion != null) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The centre potion starts 321 design units down.
                Box(Modifier.fillMaxWidth().aspectRatio(DesignWidth / CenterPotionTopDp))
                BoxWithConstraints(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    val density = LocalDensity.current
                    // At maxWidth 375 the icon is 56dp; at 300 it is 44.8dp. The font is 11 design
                    // units turned into sp through Density. Dp.toSp divides by fontScale, so the
                    // text stays proportional to width rather than growing with the system font
                    // size.
                    val iconSize = maxWidth * CenterPotionIconDp / DesignWidth
                    val fontSize = with(density) { (maxWidth * 11f / DesignWidth).toSp() }
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        ResImage(
                            res = selectedPotion.icon,
                            modifier = Modifier.size(iconSize),
                            contentScale = ContentScale.Fit
                        )
                        Spacer(Modifier.height(6.dp))
                        // The pill is translucent black (alpha 0.4). RoundedCornerShape(50) is 50
                        // percent rounding, giving fully round ends.
                        Text(
                            text = "$PotionLeftPrefix${selectedPotion.count}",
                            modifier = Modifier
                                .background(ColorA(0x00000000, 0.4f), RoundedCornerShape(50))
                                .padding(horizontal = 10.dp, vertical = 3.dp),
                            color = ColorA(0xFFFFFF),
                            fontSize = fontSize,
                            fontWeight = FontWeight.Medium
                        )
                    }
                }
            }
        }

        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The open button sits 536 design units down and is centred horizontally.
            Box(Modifier.fillMaxWidth().aspectRatio(DesignWidth / OpenBtnTopDp))
            BoxWithConstraints(
                modifier = Modifier.fillMaxWidth()
            ) {
                // At maxWidth 375 this gives a 204 × 67 button with a 30dp icon at (70, 18). At
                // 300 it gives 163.2 × 53.6 with a 24dp icon at (56, 14.4). Icon values scale from
                // the button's own size, so they stay locked to the button image.
                val buttonWidth = maxWidth * OpenBtnWidthDp / DesignWidth
                // OpenBtnAspect is 204/67, so the height equals the aspectRatio(OpenBtnAspect)
                // applied below. The icon's top offset is computed from this value.
                val buttonHeight = Dp(buttonWidth.value / OpenBtnAspect)
                val iconSize = Dp(buttonWidth.value * OpenBtnIconSizeDp / OpenBtnWidthDp)
                val iconLeft = Dp(buttonWidth.value * OpenBtnIconLeftDp / OpenBtnWidthDp)
                val iconTop = Dp(buttonHeight.value * OpenBtnIconTopDp / OpenBtnHeightDp)

                Box(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .width(buttonWidth)
                        .aspectRatio(OpenBtnAspect)
                        .then(openBtnModifier)
                        .noIndicationClickable(onClick = onOpenClick)
                ) {
                    ResImage(
                        res = Res.drawable.bg_404_btn_open,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.FillBounds
                    )
                    // The icon is offset from the button's top-left corner, not centred.
                    selectedPotion?.let { potion ->
                        ResImage(
                            res = potion.icon,
                            modifier = Modifier
                                .align(Alignment.TopStart)
                                .offset(iconLeft, iconTop)
                                .size(iconSize),
                            contentScale = ContentScale.Fit
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun Pharmacy404PotionRewardBoard(
    rewards: List<Pharmacy404PotionReward>,
    modifier: Modifier = Modifier,
    onRewardOverviewClick: () -> Unit = {},
    onRewardClick: (Pharmacy404PotionReward) -> Unit = {}
) {
    // RewardBoardAspect equals DesignWidth / RewardBoardHeightDp. That keeps the x and y slot
    // fractions at the same scale.
    BoxWithConstraints(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(RewardBoardAspect)
    ) {
        val density = LocalDensity.current
        val cardSize = maxWidth * RewardCardSizeDp / DesignWidth
        val overviewFontSize = with(density) { (maxWidth * 12f / DesignWidth).toSp() }
        // The overview link is pinned top-right. Its end inset is 28 design units, scaled to the
        // actual width.
        Text(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = 2.dp, end = Dp(maxWidth.value * 28f / DesignWidth))
                .noIndicationClickable(onClick = onRewardOverviewClick),
            text = "奖励一览",
            color = ColorA(0xFFFFFF),
            fontSize = overviewFontSize,
            fontWeight = FontWeight.Medium,
            textDecoration = TextDecoration.Underline
        )

        // Caps the cards at the five slots; extra rewards are not shown. With fewer rewards the
        // later slots stay empty. The index chooses both the slot and the stagger.
        rewards.take(RewardCardSlots.size).forEachIndexed { index, reward ->
            val slot = RewardCardSlots[index]
            // The slots are mirror-symmetric for an 80-unit card. Slot 0 at x 147.5 centres the
            // card (147.5 + 40 = 187.5 = 375 / 2). Slots 1 and 2 both leave 28 units to the outer
            // edge (267 + 80 = 347 = 375 − 28), and the bottom pair does the same with 74.
            Pharmacy404PotionRewardCard(
                reward = reward,
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .offset(
                        x = maxWidth * (slot.first / DesignWidth),
                        y = maxHeight * (slot.second / RewardBoardHeightDp)
                    )
                    .size(cardSize)
                    .noIndicationClickable(onClick = { onRewardClick(reward) }),
                staggerIndex = index
            )
        }
    }
}

@Composable
private fun Pharmacy404PotionRewardCard(
    reward: Pharmacy404PotionReward,
    modifier: Modifier = Modifier,
    staggerIndex: Int = 0
) {
    // The key joins imageUrl, price and index. For equal rewards, such as the preview list, only
    // the index keeps the keys apart.
    BoxWithConstraints(
        modifier = modifier
            .mallProductCardEnter(
                key = "${reward.imageUrl}|${reward.price}|$staggerIndex",
                staggerIndex = staggerIndex
            )
    ) {
        ResImage(
            res = Res.drawable.bg_404_gift_item,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )
        // With a blank URL no network image is requested, and only the frame is shown.
        if (reward.imageUrl.isNotBlank()) {
            // Insets the image by 12 percent of the card width on every side, which is 9.6dp on an
            // 80dp card.
            NetImage(
                url = reward.imageUrl,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(maxWidth * 0.12f),
                contentScale = ContentScale.Fit
            )
        }
        // Anchored bottom-centre and then moved down by 12 percent of the card height, so the
        // price capsule hangs over the card's lower edge. Text and coin share the CenterStart
        // alignment, so the coin is vertically centred on the capsule.
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .offset(y = Dp(maxHeight.value * 0.12f)),
            contentAlignment = Alignment.CenterStart
        ) {
            // The 6dp outer start padding plus the 18dp inner start padding leave room for the
            // 18dp coin, which is drawn afterwards over the capsule's left end.
            Text(
                text = reward.price.toString(),
                modifier = Modifier
                    .padding(start = 6.dp)
                    .border(1.dp, MieCoinCapsuleBorder, RoundedCornerShape(50))
                    .background(MieCoinCapsuleBg, RoundedCornerShape(50))
                    .padding(start = 18.dp, top = 2.dp, end = 8.dp, bottom = 2.dp),
                color = ColorA(0x5C4A39),
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold
            )
            ResImage(
                res = Res.drawable.coin,
                modifier = Modifier.size(18.dp),
                contentScale = ContentScale.Fit
            )
        }
    }
}

@Composable
private fun Pharmacy404PotionBoxTab(
    item: Pharmacy404PotionItem,
    selected: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    // SelectedFrameAspect makes each tab 1.5 times as tall as it is wide. The 1.08 scale only
    // enlarges drawing, so layout size and neighbours do not shift.
    BoxWithConstraints(
        modifier = modifier
            .aspectRatio(SelectedFrameAspect)
            .scale(if (selected) 1.08f else 1f)
            .noIndicationClickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        val density = LocalDensity.current
        // Sizes are in units of a 72-wide tab. At 60dp wide the icon is about 36.7dp and the text
        // about 9.2dp, both kept proportional via toSp as above.
        val iconSize = maxWidth * 44f / 72f
        val textSize = with(density) { (maxWidth * 11f / 72f).toSp() }
        val contentTop = maxHeight * 0.1f
        val contentBottom = maxHeight * 0.18f

        // Only the selected tab gets a frame image; unselected tabs have no background.
        if (selected) {
            ResImage(
                res = Res.drawable.bg_404_potion_selected,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds
            )
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = contentTop, bottom = contentBottom),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // weight(1f) gives the icon box all the height the one-line name leaves, and the icon
            // is centred in it.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                ResImage(
                    res = item.icon,
                    modifier = Modifier.size(iconSize),
                    contentScale = ContentScale.Fit
                )
            }
            Text(
                text = item.name,
                color = ColorA(0xFFF0CC),
                fontSize = textSize,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                maxLines = 1
            )
        }
    }
}

@Preview
@Composable
fun PreviewPharmacy404PotionBox() {
    // Shows the Mutant tab selected, with all callbacks left as no-ops.
    Pharmacy404PotionBox(
        potions = Pharmacy404MyPotionPreviewItems,
        selectedId = Pharmacy404PotionId.Mutant,
        rewards = Pharmacy404PotionRewardPreviewItems
    )
}

/**
 * Five entries fill every slot on the reward board. The identical prices make the card keys differ
 * only by index.
 */
val Pharmacy404PotionRewardPreviewItems = listOf(
    Pharmacy404PotionReward(price = 5200),
    Pharmacy404PotionReward(price = 5200),
    Pharmacy404PotionReward(price = 5200),
    Pharmacy404PotionReward(price = 5200),
    Pharmacy404PotionReward(price = 5200)
)

private const val PotionBoxAspect = 0.58359295f
/**
 * These aspects must stay equal to the matching width/height pairs below, or the slot and icon
 * fractions will drift from the images.
 */
private const val RewardBoardAspect = 375f / 290f
private const val OpenBtnAspect = 204f / 67f
private const val SelectedFrameAspect = 48f / 72f
/**
 * Every "TopDp" value is a distance from the box's top on the 375-wide design. It is applied by
 * the spacers as width * value / 375.
 */
private const val DesignWidth = 375f
private const val PotionRowTopDp = 79f
private const val RewardAreaTopDp = 198f
private const val RewardBoardHeightDp = 290f
private const val RewardCardSizeDp = 80f
private const val CenterPotionTopDp = 321f
private const val CenterPotionIconDp = 56f
private const val OpenBtnTopDp = 536f
private const val OpenBtnWidthDp = 204f
private const val OpenBtnHeightDp = 67f
private const val OpenBtnIconSizeDp = 30f
private const val OpenBtnIconLeftDp = 70f
private const val OpenBtnIconTopDp = 18f

/**
 * The potion count is appended straight after this prefix.
 */
private const val PotionLeftPrefix = "剩余药水: "

// Card positions in design units (x of DesignWidth, y of RewardBoardHeightDp)
private val RewardCardSlots = listOf(
    147.5f to 4f,
    28f to 100f,
    267f to 100f,
    74f to 240f,
    221f to 240f
)

/**
 * These are the price capsule's fill and border colours, used only by the reward card.
 */
private val MieCoinCapsuleBg = ColorA(0xFFE7A1)
private val MieCoinCapsuleBorder = ColorA(0xA87025)
