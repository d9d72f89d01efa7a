package business.activity.pharmacy404

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_404_potion_A
import and.composeapp.generated.resources.ic_404_potion_B
import and.composeapp.generated.resources.ic_404_potion_C
import and.composeapp.generated.resources.ic_404_potion_D
import and.composeapp.generated.resources.ic_404_stoste_A
import and.composeapp.generated.resources.ic_404_stoste_B
import and.composeapp.generated.resources.ic_404_stoste_C
import and.composeapp.generated.resources.ic_404_stoste_D
import androidx.compose.ui.graphics.Color
import library.extension.ColorA

// Size of the stall preview background image in pixels.
private const val Bg5WidthPx = 1125f
/**
 * The width-to-height ratio is 1125 / 2532 ≈ 0.444.
 */
private const val Bg5HeightPx = 2532f

const val PHARMACY_404_STALL_PREVIEW_PAGE_KEY = "pharmacy404StallPreviewPage"

// 资源常量
private val StallPreviewTabTrackBg = 0x764C0C.ColorA()
private val StallPreviewTabSelectedBg = 0xE49E42.ColorA()
private val StallPreviewTabIdleText = 0xE6BA91.ColorA()
private val StallPreviewTabBorder = 0x9E6A30.ColorA()
/**
 * These two use full ARGB literals with 0xFF alpha, so they are opaque.
 */
private val StallPanelOuter = Color(0xFFB87A59)
private val StallPanelInner = Color(0xFF70451B)
private val StallCardBg = 0xF4D3B1.ColorA()
private val StallTitleText = 0x6D432B.ColorA()
private val StallSelectedText = 0xBC3C21.ColorA()
private val StallSlotCircle = 0xFFFFFF.ColorA()
private val StallQtyBtnBg = 0xB28C66.ColorA()
private val StallQtyFieldBg = 0xFFFFFF.ColorA()
private val StallCountBadgeBg = 0xFFE7A1.ColorA()
private val StallCountBadgeText = 0x7E500B.ColorA()

// --- 数据列表 ---
private val StallPreviewWantStosteItems = listOf(
    StallPreviewGoods("A", "原液A", Res.drawable.ic_404_stoste_A),
    StallPreviewGoods("B", "原液B", Res.drawable.ic_404_stoste_B),
    StallPreviewGoods("C", "原液C", Res.drawable.ic_404_stoste_C),
    StallPreviewGoods("D", "原液D", Res.drawable.ic_404_stoste_D),
)

/**
 * This list and the stoste want list omit the count argument, so StallPreviewGoods's default count
 * applies.
 */
private val StallPreviewWantPotionItems = listOf(
    StallPreviewGoods("1", pharmacy404PotionDisplayName(1), Res.drawable.ic_404_potion_A),
    StallPreviewGoods("2", pharmacy404PotionDisplayName(2), Res.drawable.ic_404_potion_B),
    StallPreviewGoods("3", pharmacy404PotionDisplayName(3), Res.drawable.ic_404_potion_C),
    StallPreviewGoods("4", pharmacy404PotionDisplayName(4), Res.drawable.ic_404_potion_D),
)

/**
 * Counts go in by position, so swapped arguments would silently attach a count to the wrong
 * stoste. Zero and negative counts are passed through unchanged. The entries match the want list
 * except for the count.
 */
private fun stallOfferStosteItems(
    stosteA: Int,
    stosteB: Int,
    stosteC: Int,
    stosteD: Int,
): List<StallPreviewGoods> = listOf(
    StallPreviewGoods("A", "原液A", Res.drawable.ic_404_stoste_A, stosteA),
    StallPreviewGoods("B", "原液B", Res.drawable.ic_404_stoste_B, stosteB),
    StallPreviewGoods("C", "原液C", Res.drawable.ic_404_stoste_C, stosteC),
    StallPreviewGoods("D", "原液D", Res.drawable.ic_404_stoste_D, stosteD),
)

/**
 * Potion ids 1–4 pair with images A–D, and each id equals the number given to
 * pharmacy404PotionDisplayName.
 */
private fun stallOfferPotionItems(
    potion1: Int,
    potion2: Int,
    potion3: Int,
    potion4: Int,
): List<StallPreviewGoods> = listOf(
    StallPreviewGoods("1", pharmacy404PotionDisplayName(1), Res.drawable.ic_404_potion_A, potion1),
    StallPreviewGoods("2", pharmacy404PotionDisplayName(2), Res.drawable.ic_404_potion_B, potion2),
    StallPreviewGoods("3", pharmacy404PotionDisplayName(3), Res.drawable.ic_404_potion_C, potion3),
    StallPreviewGoods("4", pharmacy404PotionDisplayName(4), Res.drawable.ic_404_potion_D, potion4),
)
