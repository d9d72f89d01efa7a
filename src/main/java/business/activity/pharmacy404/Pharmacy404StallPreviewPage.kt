/*
 * Screen for picking an offered item, a wanted item and a quantity, then publishing the exchange
 * through Pharmacy404PageModel. Content creates the model, asks it to load its state once, and
 * passes navigation callbacks to Pharmacy404StallPreviewPageContent. That composable keeps all
 * selection state in remembered Int states. It rebuilds the offer list on each recomposition from
 * the model's stoste or potion counts, depending on the tab, while the want lists are fixed. On
 * the publish tap, publishStall checks both selections, calls model.publishExchange with the tab's
 * type code and the current quantity, and pops the screen from its trailing callback.
 */
package business.activity.pharmacy404

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import platform.RouteScreen
import platform.navigate
import platform.pop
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
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.unit.dp
import platform.util.toast
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import library.extension.BorderStyle
import library.extension.border
import library.widget.image.ResImage
import androidx.compose.foundation.layout.width
import androidx.compose.ui.text.style.TextAlign
import library.extension.noIndicationClickable
import androidx.compose.foundation.layout.fillMaxHeight
import and.composeapp.generated.resources.ic_404_master_rank
import and.composeapp.generated.resources.ic_404_rule
import androidx.compose.foundation.layout.aspectRatio
import and.composeapp.generated.resources.bg_404_btn_ensure_publish
import and.composeapp.generated.resources.bg_404_pharmacy_5
import and.composeapp.generated.resources.bg_404_title_stall
import and.composeapp.generated.resources.navigate_back_white
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.zIndex


/**
 * Route screen whose Content connects the stall preview UI to the model and to navigation.
 */
class Pharmacy404StallPreviewPage : RouteScreen() {
    override val route: String = ROUTE

    @Composable
    override fun Content() {
        // The factory lambda builds the model only when the screen's ViewModel store has none, so
        // the same instance survives recomposition.
        val model = viewModel { Pharmacy404PageModel() }
        // Keyed on Unit, so loadState runs once when Content enters composition, not on every
        // recomposition.
        LaunchedEffect(Unit) {
            model.loadState()
        }
        // Back pops this screen; the rule and master-rank icons push their own pages onto the
        // stack.
        Pharmacy404StallPreviewPageContent(
            model = model,
            onBack = { pop() },
            onRuleClick = { navigate(Pharmacy404RulePage()) },
            onMasterRankClick = { navigate(Pharmacy404MasterRankPage()) },
        )
    }

    /**
     * Holds the route string; the top-level PHARMACY_404_STALL_PREVIEW_PAGE_KEY below carries the
     * same text.
     */
    companion object {
        const val ROUTE = "pharmacy404StallPreviewPage"
    }
}

// Size of the stall preview background image in pixels.
private const val Bg5WidthPx = 1125f
/**
 * 1125 / 2532 ≈ 0.4443128, the same ratio written as a literal for the background image and the
 * overlay column further down.
 */
private const val Bg5HeightPx = 2532f

/**
 * Same string as Pharmacy404StallPreviewPage.ROUTE.
 */
const val PHARMACY_404_STALL_PREVIEW_PAGE_KEY = "pharmacy404StallPreviewPage"

// 资源常量
private val StallPreviewTabTrackBg = 0x764C0C.ColorA()
/**
 * Colours of the tab switch: the pill track, the highlighted tab, idle tab text and the pill
 * border.
 */
private val StallPreviewTabSelectedBg = 0xE49E42.ColorA()
private val StallPreviewTabIdleText = 0xE6BA91.ColorA()
private val StallPreviewTabBorder = 0x9E6A30.ColorA()
/**
 * The two panel colours are built with Compose Color and an explicit 0xFF alpha; the rest go
 * through the ColorA extension.
 */
private val StallPanelOuter = Color(0xFFB87A59)
private val StallPanelInner = Color(0xFF70451B)
/**
 * Card background and text colours shared by the trade card, the goods sections and the quantity
 * stepper.
 */
private val StallCardBg = 0xF4D3B1.ColorA()
private val StallTitleText = 0x6D432B.ColorA()
private val StallSelectedText = 0xBC3C21.ColorA()
private val StallSlotCircle = 0xFFFFFF.ColorA()
private val StallQtyBtnBg = 0xB28C66.ColorA()
private val StallQtyFieldBg = 0xFFFFFF.ColorA()
/**
 * Colours of the count badge, which appears only on offer cells.
 */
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
 * Fixed want list for the potion tab: ids "1" to "4", names from pharmacy404PotionDisplayName, and
 * no count argument, since the want section never shows a count badge.
 */
private val StallPreviewWantPotionItems = listOf(
    StallPreviewGoods("1", pharmacy404PotionDisplayName(1), Res.drawable.ic_404_potion_A),
    StallPreviewGoods("2", pharmacy404PotionDisplayName(2), Res.drawable.ic_404_potion_B),
    StallPreviewGoods("3", pharmacy404PotionDisplayName(3), Res.drawable.ic_404_potion_C),
    StallPreviewGoods("4", pharmacy404PotionDisplayName(4), Res.drawable.ic_404_potion_D),
)

/**
 * Offer list for the stoste tab. It has the same entries as the want list, but each one carries a
 * count from the model. The offer section shows that count as a badge, and it also caps the
 * publish quantity.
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
 * Potion counterpart of stallOfferStosteItems; each entry takes its count from the matching
 * model.potionN argument.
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

/** [页面状态] 读取 IntState 当前数量。 */
private fun IntState(state: MutableIntState): Int = state.intValue

/**
 * Runs when the publish button is tapped. It checks the offer selection first, then the want
 * selection, and shows a toast and returns on the first one missing. Otherwise it sends both
 * apiIds, the quantity and tradeCity to the model. The quantity comes in as the MutableIntState
 * object rather than an Int, so it is read when this function runs and holds the latest stepper
 * value.
 */
private fun publishStall(
    offerSelected: StallPreviewGoods?,
    wantSelected: StallPreviewGoods?,
    model: Pharmacy404PageModel,
    tradeCity: String,
    publishCount: MutableIntState,
) {
    val offer = offerSelected
    // A selection is null when its index falls outside the current list (getOrNull in the page
    // content). If both are null, only this offer toast appears.
    if (offer == null) {
        toast("请选择提供的物品")
        return
    }
    val want = wantSelected
    if (want == null) {
        toast("请选择想要的物品")
        return
    }
    // The trailing lambda pops the stall screen; when it is invoked is up to publishExchange.
    model.publishExchange(
        tradeCity,
        offer.apiId,
        want.apiId,
        IntState(publishCount),
    ) {
        pop()
    }
}

/** [交易栏] 提供物品、交换箭头与想要物品。 */
@Composable
private fun Pharmacy404StallTradeSetupCard(
    offerItem: StallPreviewGoods?,
    wantItem: StallPreviewGoods?,
    emptyLabel: String,
    publishCount: Int,
    onDecrement: () -> Unit,
    onIncrement: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Rounded card that stacks the offer/arrow/want row above the quantity stepper.
    Column(
        modifier = modifier
            .background(StallCardBg, RoundedCornerShape(16.dp))
            .padding(horizontal = 20.dp, vertical = 14.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Both slots receive the same publishCount, so the quantity label reads the same on
            // the offer side and the want side.
            Pharmacy404StallTradeSlot(
                offerItem,
                emptyLabel,
                publishCount,
            )

            // Fixed 43×35 dp area for the arrow, with 15 dp gaps to the slots on each side.
            Box(
                modifier = Modifier
                    .padding(horizontal = 15.dp)
                    .size(width = 43.dp, height = 35.dp),
                contentAlignment = Alignment.Center,
            ) {
                // The arrow scales with the canvas size. Worked in 43×35 units: arm = 5.6, head =
                // 12.04, shaft = 21.7, midY = 17.5, armTop = 14.7, shaftTop = 6.65. That gives a
                // bar from x 0 to 30.96 between y 14.7 and 20.3, and a triangle from (30.96, 6.65)
                // to the tip (43, 17.5) to (30.96, 28.35).
                Canvas(Modifier.fillMaxSize()) {
                    val arrowWidth = size.width
                    val arrowHeight = size.height
                    val arm = arrowHeight * 0.16f
                    val head = arrowWidth * 0.28f
                    val shaft = arrowHeight * 0.62f
                    val midY = arrowHeight * 0.5f
                    val armTop = (arrowHeight - arm) * 0.5f
                    val shaftTop = (arrowHeight - shaft) * 0.5f

                    // One Path with two closed subpaths: first the rectangular bar (height arm),
                    // then the triangular head (height shaft, width head). Both share the edge at
                    // x = arrowWidth − head.
                    val arrow = Path().apply {
                        moveTo(0f, armTop)
                        lineTo(arrowWidth - head, armTop)
                        lineTo(arrowWidth - head, armTop + arm)
                        lineTo(0f, armTop + arm)
                        close()

                        moveTo(arrowWidth - head, shaftTop)
                        lineTo(arrowWidth, midY)
                        lineTo(arrowWidth - head, shaftTop + shaft)
                        close()
                    }

                    // drawPath uses the default Fill style, so the bar and the head are drawn as
                    // one solid shape.
                    drawPath(arrow, ColorA(0xBA6512))
                }
            }

            Pharmacy404StallTradeSlot(
                wantItem,
                emptyLabel,
                publishCount,
            )
        }

        Spacer(Modifier.height(12.dp))

        // The stepper only displays the value and forwards taps; the limits live in the callbacks
        // the page content passes in.
        Pharmacy404StallQuantityStepper(
            publishCount,
            onDecrement,
            onIncrement,
        )
    }
}

/**
 * Shows one side of the trade: a 56 dp circle with the goods icon, or "+" when nothing is
 * selected, and a one-line label "name x quantity". For example, with null goods, emptyLabel "原液"
 * and quantity 2, the label reads "原液 x 2".
 */
@Composable
private fun Pharmacy404StallTradeSlot(
    goods: StallPreviewGoods?,
    emptyLabel: String,
    quantity: Int,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        // The circle is filled white and given a thin border; the 40 dp icon or the "+" sits
        // centred inside it.
        Box(
            modifier = Modifier
                .size(56.dp)
                .background(StallSlotCircle, CircleShape)
                .border(BorderStyle(1.dp, ColorA(0xA06033)), CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            if (goods != null) {
                ResImage(
                    res = goods.icon,
                    modifier = Modifier.size(40.dp),
                    contentScale = ContentScale.Fit,
                )
            } else {
                Text(
                    text = "+",
                    color = StallTitleText,
                    fontSize = 28.sp,
                    fontWeight = FontWeight.Medium,
                )
            }
        }
        Spacer(Modifier.height(6.dp))
        // The label falls back to emptyLabel when goods is null. maxLines = 1 stops a long name
        // from growing the row's height.
        Text(
            text = "${goods?.name ?: emptyLabel} x $quantity",
            color = StallTitleText,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            maxLines = 1,
        )
    }
}

// Quantity stepper: a minus button, the quantity field and a plus button in a row.
@Composable
private fun Pharmacy404StallQuantityStepper(
    quantity: Int,
    onMinus: () -> Unit,
    onPlus: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Minus button. It calls onMinus on every tap, whatever the current quantity.
        Box(
            modifier = Modifier
                .size(22.dp)
                .background(StallQtyBtnBg, RoundedCornerShape(6.dp))
                .noIndicationClickable(onClick = onMinus),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = "\u2212",
                color = ColorA(0xFFFFFF),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
            )
        }
        // Read-only 72×28 dp field showing the quantity as plain digits; there is no text input.
        Box(
            modifier = Modifier
                .width(72.dp)
                .height(28.dp)
                .background(StallQtyFieldBg, RoundedCornerShape(8.dp)),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = quantity.toString(),
                color = StallTitleText,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
            )
        }
        // Plus button, built like the minus button, calling onPlus.
        Box(
            modifier = Modifier
                .size(22.dp)
                .background(StallQtyBtnBg, RoundedCornerShape(6.dp))
                .noIndicationClickable(onClick = onPlus),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = "+",
                color = ColorA(0xFFFFFF),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}

// Titled card with a row of goods cells; tapping a cell reports its index.
@Composable
private fun Pharmacy404StallGoodsSection(
  title: String,
  items: List<StallPreviewGoods>,
  selectedIndex: Int,
  showCountBadge: Boolean,
  onSelect: (Int) -> Unit,
  modifier: Modifier = Modifier
) {
  // Card with the title above a single row of cells.
  Column(
    modifier = modifier
      .background(StallCardBg, RoundedCornerShape(16.dp))
      .padding(start = 14.dp, top = 12.dp, end = 10.dp, bottom = 12.dp)
  ) {
    Text(
      text = title,
      color = StallTitleText,
      fontSize = 14.sp,
      fontWeight = FontWeight.Medium
    )
    Spacer(Modifier.height(10.dp))
    // Each cell gets weight(1f), so the cells split the width equally; SpaceEvenly only matters if
    // the weights leave space over.
    Row(
      modifier = Modifier.fillMaxWidth(),
      horizontalArrangement = Arrangement.SpaceEvenly,
      verticalAlignment = Alignment.CenterVertically
    ) {
      // A cell is highlighted when its index equals selectedIndex; an index outside the list
      // highlights none. The tap reports the cell's index, not the goods.
      items.forEachIndexed { index, goods ->
        Pharmacy404StallGoodsCell(
          goods = goods,
          selected = index == selectedIndex,
          showCountBadge = showCountBadge,
          onClick = { onSelect(index) },
          modifier = Modifier.weight(1f)
        )
      }
    }
  }
}

/**
 * One goods cell. The whole column is the tap target. When selected, it gets a translucent white
 * fill, a white border and the highlight name colour. When showCountBadge is true, goods.count
 * appears in the top-right corner.
 */
@Composable
private fun Pharmacy404StallGoodsCell(
    goods: StallPreviewGoods,
    selected: Boolean,
    showCountBadge: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.noIndicationClickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // TopEnd alignment places the badge in the top-right corner; the image overrides this with
        // its own Center alignment.
        Box(
            modifier = Modifier
                .size(48.dp)
                .background(
                    color = if (selected) ColorA(0xFFFFFF, 0.6f) else Color.Transparent,
                    shape = RoundedCornerShape(6.dp),
                )
                .then(
                    if (selected) {
                        // The border is added only when selected; the bare Modifier in the else
                        // branch leaves the chain unchanged.
                        Modifier.border(
                            BorderStyle(1.dp, ColorA(0xFFFFFF)),
                            RoundedCornerShape(6.dp),
                        )
                    } else {
                        Modifier
                    }
                ),
            contentAlignment = Alignment.TopEnd,
        ) {
            // The 44 dp icon nearly fills the 48 dp box, leaving a 2 dp margin for the selection
            // fill and border.
            ResImage(
                res = goods.icon,
                modifier = Modifier
                    .size(44.dp)
                    .align(Alignment.Center),
                contentScale = ContentScale.Fit,
            )
            // The badge prints goods.count as is, with no clamping, so zero or any other stored
            // value shows directly.
            if (showCountBadge) {
                Text(
                    text = goods.count.toString(),
                    modifier = Modifier
                        .border(
                            BorderStyle(0.8.dp, ColorA(0xFFFFFF)),
                            RoundedCornerShape(8.dp),
                        )
                        .background(
                            color = StallCountBadgeBg,
                            shape = RoundedCornerShape(8.dp),
                        )
                        .padding(horizontal = 4.dp, vertical = 1.dp),
                    color = StallCountBadgeText,
                    fontSize = 9.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                )
            }
        }
        Spacer(modifier = Modifier.height(4.dp))
        // The name switches to StallSelectedText when selected and stays on one line.
        Text(
            text = goods.name,
            color = if (selected) StallSelectedText else StallTitleText,
            fontSize = 11.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            maxLines = 1,
        )
    }
}

/**
 * Pill-shaped two-tab switch (原液 / 药水); the tab at [selectedIndex] is highlighted
 * and tapping a tab reports its index through [onSelect].
 */
@Composable
private fun Pharmacy404StallPreviewTypeSwitch(
    selectedIndex: Int,
    onSelect: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The list order fixes the indices: 0 is 原液 and 1 is 药水, matching the selectedTab == 0 checks
    // in the page content.
    val tabs = listOf("原液", "药水")
    // RoundedCornerShape(50) means 50 percent corners, giving a pill at any width. The 2 dp
    // padding keeps the highlighted tab inside the border.
    Row(
        modifier = modifier
            .height(31.dp)
            .background(StallPreviewTabTrackBg, RoundedCornerShape(50))
            .border(BorderStyle(width = 1.dp, color = StallPreviewTabBorder), RoundedCornerShape(50))
            .padding(2.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        tabs.forEachIndexed { index, label ->
            val selected = index == selectedIndex
            // Each tab is as wide as its text plus 14 dp on each side. The clickable comes before
            // the padding in the chain, so the padded area is part of the tap target.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .background(
                        if (selected) StallPreviewTabSelectedBg else Color.Transparent,
                        RoundedCornerShape(50),
                    )
                    .noIndicationClickable { onSelect(index) }
                    .padding(horizontal = 14.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = label,
                    color = if (selected) ColorA(0xFFFFFF) else StallPreviewTabIdleText,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    maxLines = 1,
                )
            }
        }
    }
}

/**
 * Design width shared by designTopAspectRatio. For example, designTopAspectRatio(58f) = 1125 / (58
 * × 3) = 1125 / 174 ≈ 6.47.
 */
private val designCanvasWidth = 1125.dp

// Calculates aspect ratio from the business design's top-space frame sizes.
private fun designTopAspectRatio(
    designTopDp: Float,
): Float = designCanvasWidth.value / (designTopDp * 3f)

/**
 * Top-right column with the rule icon and the master-rank icon, pushed down by a spacer whose
 * height scales with screen width.
 */
@Composable
private fun Pharmacy404StallPreviewTopEndActions(
    onRuleClick: () -> Unit = {},
    onMasterRankClick: () -> Unit = {},
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // Empty full-width box with aspect ratio ≈ 6.47 from the design's 58 top value. On a 375
        // dp wide screen it is about 58 dp tall.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(designTopAspectRatio(58f)),
        )
        // Right-aligned with a 6 dp end inset. Each 52 dp icon calls its own callback.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(end = 6.dp),
            horizontalAlignment = Alignment.End,
        ) {
            ResImage(
                res = Res.drawable.ic_404_rule,
                modifier = Modifier
                    .size(52.dp)
                    .noIndicationClickable(onClick = onRuleClick),
                contentScale = ContentScale.Fit,
            )
            Spacer(modifier = Modifier.height(8.dp))
            ResImage(
                res = Res.drawable.ic_404_master_rank,
                modifier = Modifier
                    .size(52.dp)
                    .noIndicationClickable(onClick = onMasterRankClick),
                contentScale = ContentScale.Fit,
            )
        }
    }
}

/**
 * Renders the page content with all default arguments; the model comes from the default viewModel
 * factory and the callbacks do nothing.
 */
@Composable
fun PreviewPharmacy404StallPreviewPage() {
    Pharmacy404StallPreviewPageContent()
}

// Stall preview page: holds the selection state, builds the offer and want lists, and lays out
// the banner, type switch, goods sections, quantity controls and publish button.
@Composable
fun Pharmacy404StallPreviewPageContent(
    model: Pharmacy404PageModel = viewModel { Pharmacy404PageModel() },
    onBack: () -> Unit = {},
    onRuleClick: () -> Unit = {},
    onMasterRankClick: () -> Unit = {},
    content: @Composable () -> Unit = {},
) {
    // Index into the tabs: 0 is stoste and 1 is potion. It selects the offer list, the want list,
    // the empty label and the type code.
    var selectedTab by remember { mutableIntStateOf(0) }
    var selectedGoodsIndex by remember { mutableIntStateOf(0) }
    // Starts at 1 while the offer index starts at 0, so the page opens offering A and wanting B
    // (or 1 and 2 on the potion tab).
    var selectedWantIndex by remember { mutableIntStateOf(1) }
    // The state object is kept separately from the delegated var so publishStall can read its
    // value at tap time, while local code reads and writes it through selectedQuantity.
    val quantityState = remember { mutableIntStateOf(1) }
    var selectedQuantity by quantityState
    // Built anew on each recomposition from the model's current counts, so the badges and the
    // quantity cap follow whatever the model holds at that moment.
    val offerItems = if (selectedTab == 0) {
        stallOfferStosteItems(model.stosteA, model.stosteB, model.stosteC, model.stosteD)
    } else {
        stallOfferPotionItems(model.potion1, model.potion2, model.potion3, model.potion4)
    }
    // Want lists are shared constants and never depend on the model.
    val wantItems = if (selectedTab == 0) StallPreviewWantStosteItems else StallPreviewWantPotionItems
    val offerPanelTypeName = if (selectedTab == 0) "原液" else "药水"
    // The tab's type code is what publishStall forwards to publishExchange as its tradeCity
    // argument.
    val offerTypeCode = if (selectedTab == 0) "stoste" else "potion"
    // getOrNull yields null instead of throwing when an index does not fit the list; publishStall
    // reports that as a toast.
    val selectedSellOffer = offerItems.getOrNull(selectedGoodsIndex)
    val selectedWantOffer = wantItems.getOrNull(selectedWantIndex)
    // The stock cap, never below 0: a count of 5 gives 5, a negative count gives 0, and no
    // selected offer gives 0.
    val maxOfferQuantity = selectedSellOffer?.count?.coerceAtLeast(0) ?: 0
    // Keep the chosen quantity within the stock of the selected offer.
    LaunchedEffect(selectedGoodsIndex, selectedTab, maxOfferQuantity) {
        // The quantity floor is 1 even when the stock is 0. For example, quantity 4 on an item
        // with count 2 becomes 2; on an item with count 0 it becomes 1. Keying on the index, the
        // tab and the cap reruns this after any of them changes.
        if (selectedQuantity > maxOfferQuantity.coerceAtLeast(1)) {
            selectedQuantity = maxOfferQuantity.coerceAtLeast(1)
        }
    }
    // Outer layer: the scrolling page first, then the back-button row, which is drawn later and so
    // stays on top.
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
        ) {
            // The Box takes its size from the overlay column. The background column uses
            // matchParentSize, so it never changes that size, and clipToBounds trims any image
            // overflow.
            Box(modifier = Modifier.fillMaxWidth()) {
                Column(modifier = Modifier.matchParentSize().clipToBounds()) {
                    // The ratio 0.4443128 ≈ 1125 / 2532 sets height = width × 2532 / 1125. A 375
                    // dp wide screen gives a background about 844 dp tall.
                    ResImage(
                        res = Res.drawable.bg_404_pharmacy_5,
                        modifier = Modifier
                            .fillMaxWidth().aspectRatio(0.4443128f),
                        contentScale = ContentScale.FillBounds,
                    )
                }
                // Same ratio as the background, so the overlay covers exactly the image area.
                // zIndex(1f) draws it above the background column.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(0.4443128f).zIndex(1f),
                ) {
                    Pharmacy404StallPreviewTopEndActions(
                        onRuleClick = onRuleClick,
                        onMasterRankClick = onMasterRankClick,
                    )
                    Spacer(Modifier.height(15.dp))
                    // The panel stack fills whatever height remains below the top actions and the
                    // 15 dp spacer.
                    Box(
                        modifier = Modifier
                            .fillMaxSize(),
                    ) {
                        // Outer panel layer with 30 dp top corners and square bottom corners.
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(
                                    color = StallPanelOuter,
                                    shape = RoundedCornerShape(
                                        topStart = 30.dp,
                                        topEnd = 30.dp,
                                        bottomStart = 0.dp,
                                        bottomEnd = 0.dp,
                                    ),
                                ),
                        )
                        // The inner panel starts 6 dp lower with 28 dp corners, so the outer
                        // colour shows as a 6 dp rim along the top.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth(),
                        ) {
                            Spacer(modifier = Modifier.height(6.dp))
                            Box(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .background(
                                        color = StallPanelInner,
                                        shape = RoundedCornerShape(
                                            topStart = 28.dp,
                                            topEnd = 28.dp,
                                            bottomStart = 0.dp,
                                            bottomEnd = 0.dp,
                                        ),
                                    ),
                            )
                        }

                        // Title banner, centred 11 dp below the panel's top edge.
                        ResImage(
                            res = Res.drawable.bg_404_title_stall,
                            modifier = Modifier
                                .padding(top = 11.dp)
                                .size(width = 221.dp, height = 48.dp)
                                .align(Alignment.TopCenter),
                        )

                        // Changing tab resets the offer index to 0, the want index to 1 and the
                        // quantity to 1, so indices and counts from the old list never carry over
                        // to the new one.
                        Pharmacy404StallPreviewTypeSwitch(
                            selectedIndex = selectedTab,
                            onSelect = {
                                selectedTab = it
                                selectedGoodsIndex = 0
                                selectedWantIndex = 1
                                selectedQuantity = 1
                            },
                            modifier = Modifier
                                .align(Alignment.TopEnd)
                                .padding(top = 60.dp, end = 12.dp),
                        )

                        // Starts 101 dp down, below the title banner and the switch, whose bottom
                        // sits at 60 + 31 = 91 dp.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 101.dp),
                        ) {
                            // Increment stops at max(stock, 1): with stock 3 and quantity 3,
                            // another tap does nothing. Decrement stops at 1. The card shows
                            // selectedQuantity, and the publish button reads the same state.
                            Pharmacy404StallTradeSetupCard(
                                offerItem = selectedSellOffer,
                                wantItem = selectedWantOffer,
                                emptyLabel = offerPanelTypeName,
                                publishCount = selectedQuantity,
                                onIncrement = {
                                    val maxQty = maxOfferQuantity.coerceAtLeast(1)
                                    if (selectedQuantity < maxQty) selectedQuantity += 1
                                },
                                onDecrement = {
                                    if (selectedQuantity > 1) selectedQuantity -= 1
                                },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 16.dp),
                            )
                            Spacer(modifier = Modifier.height(15.dp))
                            // Offer section with count badges. A tap changes only the offer index;
                            // the LaunchedEffect above then pulls the quantity down if the new
                            // stock is lower.
                            Pharmacy404StallGoodsSection(
                                title = "我提供的物品",
                                items = offerItems,
                                selectedIndex = selectedGoodsIndex,
                                showCountBadge = true,
                                onSelect = { selectedGoodsIndex = it },
                                modifier = Modifier
                                    .padding(horizontal = 16.dp)
                                    .fillMaxWidth(),
                            )
                            Spacer(modifier = Modifier.height(15.dp))
                            // Want section without badges. A tap changes only the want index and
                            // leaves the quantity untouched.
                            Pharmacy404StallGoodsSection(
                                title = "我想要的物品",
                                items = wantItems,
                                selectedIndex = selectedWantIndex,
                                showCountBadge = false,
                                onSelect = { selectedWantIndex = it },
                                modifier = Modifier
                                    .padding(horizontal = 16.dp)
                                    .fillMaxWidth(),
                            )
                        }

                        // Publish button pinned 53 dp above the panel's bottom. The tap passes the
                        // current selections, the model, the tab's type code and the quantity
                        // state object.
                        ResImage(
                            res = Res.drawable.bg_404_btn_ensure_publish,
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .padding(bottom = 53.dp)
                                .size(width = 159.dp, height = 61.dp)
                                .noIndicationClickable(
                                    onClick = {
                                        publishStall(
                                            selectedSellOffer,
                                            selectedWantOffer,
                                            model,
                                            offerTypeCode,
                                            quantityState,
                                        )
                                    },
                                ),
                            contentScale = ContentScale.Fit,
                        )
                    }
                }
            }
        }
        // Back row: statusBarsPadding keeps it below the system status bar, and it is not part of
        // the scroll, so it stays put while the page scrolls.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .padding(horizontal = 8.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The clickable comes before the padding, so the whole 36 dp square responds while the
            // icon is inset 6 dp.
            ResImage(
                res = Res.drawable.navigate_back_white,
                modifier = Modifier
                    .size(36.dp)
                    .noIndicationClickable(onClick = onBack)
                    .padding(6.dp),
            )
        }
    }
}
