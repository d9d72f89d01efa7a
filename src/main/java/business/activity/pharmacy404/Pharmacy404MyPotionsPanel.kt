/*
 * Draws a row of potion slots, each showing a framed icon, a one-line name and a bottle count,
 * either over a panel background or bare. Pharmacy404MyPotionsPanel picks the layout.
 * Pharmacy404MyPotionsRow gives each slot a width weight based on its abnormal flag and turns a
 * slot click into a callback that carries that item's id. Pharmacy404PotionSlot measures its own
 * width and scales its padding, icon size and name font from it. Helper functions map numeric
 * potion ids 1 to 5 to icons and labels.
 */
package business.activity.pharmacy404

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_404_abnormal_potion
import and.composeapp.generated.resources.bg_404_my_potion
import and.composeapp.generated.resources.bg_404_normal_potion
import and.composeapp.generated.resources.ic_404_potion_A
import and.composeapp.generated.resources.ic_404_potion_B
import and.composeapp.generated.resources.ic_404_potion_C
import and.composeapp.generated.resources.ic_404_potion_D
import and.composeapp.generated.resources.ic_404_potion_abnormal
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.ColorA
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.ui.tooling.preview.Preview

/**
 * Sample data for the preview. Every count is 9999, so the count label is shown at a wide value,
 * and the mutant entry is third, so it renders in the middle of the row.
 */
val Pharmacy404MyPotionPreviewItems = listOf(
    Pharmacy404PotionItem(
        id = Pharmacy404PotionId.Normal1,
        name = pharmacy404PotionDisplayName(1),
        icon = Res.drawable.ic_404_potion_A,
        count = 9999,
        abnormal = false
    ),
    Pharmacy404PotionItem(
        id = Pharmacy404PotionId.Normal2,
        name = pharmacy404PotionDisplayName(2),
        icon = Res.drawable.ic_404_potion_B,
        count = 9999,
        abnormal = false
    ),
    Pharmacy404PotionItem(
        id = Pharmacy404PotionId.Mutant,
        name = pharmacy404PotionDisplayName(5),
        icon = Res.drawable.ic_404_potion_abnormal,
        count = 9999,
        abnormal = true
    ),
    Pharmacy404PotionItem(
        id = Pharmacy404PotionId.Normal3,
        name = pharmacy404PotionDisplayName(3),
        icon = Res.drawable.ic_404_potion_C,
        count = 9999,
        abnormal = false
    ),
    Pharmacy404PotionItem(
        id = Pharmacy404PotionId.Normal4,
        name = pharmacy404PotionDisplayName(4),
        icon = Res.drawable.ic_404_potion_D,
        count = 9999,
        abnormal = false
    )
)

/**
 * Any id outside 1 to 5, including 0 or a negative id, falls back to icon A, so an unknown potion
 * looks like potion 1 instead of failing.
 */
fun pharmacy404PotionIcon(potionId: Int): DrawableResource = when (potionId) {
    1 -> Res.drawable.ic_404_potion_A
    2 -> Res.drawable.ic_404_potion_B
    3 -> Res.drawable.ic_404_potion_C
    4 -> Res.drawable.ic_404_potion_D
    5 -> Res.drawable.ic_404_potion_abnormal
    else -> Res.drawable.ic_404_potion_A
}

/**
 * Uses the same id scheme as pharmacy404PotionIcon: 5 is the mutant and unknown ids get the
 * generic label.
 */
fun pharmacy404PotionDisplayName(potionId: Int): String = when (potionId) {
    1 -> "1号药水"
    2 -> "2号药水"
    3 -> "3号药水"
    4 -> "4号药水"
    5 -> "变异药水"
    else -> "药水"
}

@Composable
fun Pharmacy404MyPotionsPanel(
    potions: List<Pharmacy404PotionItem>,
    modifier: Modifier = Modifier,
    showBackground: Boolean = true,
    onPotionClick: (Pharmacy404PotionId) -> Unit = {}
) {
    if (showBackground) {
        // Height follows width through MyPotionPanelAspect, so a 600 dp wide panel is 304 dp tall.
        BoxWithConstraints(
            modifier = modifier
                .fillMaxWidth()
                .aspectRatio(MyPotionPanelAspect)
        ) {
            ResImage(
                res = Res.drawable.bg_404_my_potion,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds
            )
            // Padding is a fraction of the measured box, so it scales with the background. At 600
            // by 304 dp the sides get 16 dp, the top about 62.9 dp and the bottom 32 dp.
            Pharmacy404MyPotionsRow(
                potions = potions,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .padding(
                        start = maxWidth * (16f / 600f),
                        top = maxHeight * 0.20701754f,
                        end = maxWidth * (16f / 600f),
                        bottom = maxHeight * 0.10526316f
                    ),
                onPotionClick = onPotionClick
            )
        }
    } else {
        // Without the background the height comes only from the slots, and the side padding is a
        // fixed 10 dp.
        Pharmacy404MyPotionsRow(
            potions = potions,
            modifier = modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp),
            onPotionClick = onPotionClick
        )
    }
}

@Composable
private fun Pharmacy404MyPotionsRow(
    potions: List<Pharmacy404PotionItem>,
    modifier: Modifier = Modifier,
    onPotionClick: (Pharmacy404PotionId) -> Unit
) {
    // Bottom alignment lines up the count labels even though the abnormal slot is taller: it is
    // wider and has a squarer aspect, so about 1.65 times a normal slot's width versus about 1.39.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(7.dp),
        verticalAlignment = Alignment.Bottom
    ) {
        // Weights are relative. With one mutant and four normal potions, the mutant takes 246/990,
        // about 24.8 percent of the width left after the four 7 dp gaps. The click lambda is
        // remembered per callback and item, so it is rebuilt only when either changes.
        potions.forEach { item ->
            Pharmacy404PotionSlot(
                item = item,
                modifier = Modifier.weight(
                    weight = if (item.abnormal) AbnormalPotionWeight else NormalPotionWeight
                ),
                onClick = remember(onPotionClick, item) { { onPotionClick(item.id) } }
            )
        }
    }
}

@Composable
fun Pharmacy404PotionSlot(
    item: Pharmacy404PotionItem,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    // The count text sits inside this column, so a click on it also counts as a click on the slot.
    Column(
        modifier = modifier.noIndicationClickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The frame's height is derived from the slot's width through the aspect constant, which
        // sets the slot's height.
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(if (item.abnormal) AbnormalPotionAspect else NormalPotionAspect)
        ) {
            ResImage(
                res = if (item.abnormal) {
                    Res.drawable.bg_404_abnormal_potion
                } else {
                    Res.drawable.bg_404_normal_potion
                },
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds
            )
            // The inner padding is 8 percent of the frame's height at the top and 6 percent at the
            // bottom.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        top = maxHeight * 0.08f,
                        bottom = maxHeight * 0.06f
                    ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The weight lets the icon box take whatever height the name text leaves, with the
                // icon centred in it.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    // The icon is a square sized from the frame's width, 64 percent for the mutant
                    // and 60 percent otherwise.
                    ResImage(
                        res = item.icon,
                        modifier = Modifier.size(this@BoxWithConstraints.maxWidth * if (item.abnormal) 0.64f else 0.6f),
                        contentScale = ContentScale.Fit
                    )
                }
                // The font size tracks the frame's width: a 93 dp frame gives 18 dp, converted to
                // sp through the current density. Names are kept to one line.
                Text(
                    text = item.name,
                    color = ColorA(0x874F07),
                    fontSize = with(LocalDensity.current) {
                        (this@BoxWithConstraints.maxWidth * (54f / 279f)).toSp()
                    },
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                    maxLines = 1
                )
            }
        }
        val density = LocalDensity.current
        BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
            // The count is printed as is after the bottle suffix, at a fixed 12 sp no matter how
            // wide the slot is.
            Text(
                text = "${item.count}瓶",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp),
                color = ColorA(0xFFF0CC),
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )
        }
    }
}

@Preview
@Composable
fun PreviewPharmacy404MyPotionsPanel() {
    Pharmacy404MyPotionsPanel(Pharmacy404MyPotionPreviewItems)
}

/**
 * Only the ratio between these two weights matters to Row.
 */
private const val AbnormalPotionWeight = 246f
private const val NormalPotionWeight = 186f

/**
 * Each of these aspect values is width divided by height.
 */
private val MyPotionPanelAspect = 600f / 304f
private val NormalPotionAspect = 0.7209302f
private val AbnormalPotionAspect = 0.8039216f
