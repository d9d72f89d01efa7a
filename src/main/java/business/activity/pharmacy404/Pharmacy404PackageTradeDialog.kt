/*
 * Shows a trade-publishing dialog in which the player picks one of eight fixed offer slots, a
 * quantity and a wanted item, then hands those three choices to a callback.
 * showPharmacy404PackageTradeDialog wraps Pharmacy404PackageTradeDialogContent in a dialog and
 * dismisses it before forwarding a publish. The content merges the caller's inventory into the
 * slot templates through packageTradeOfferRow, keeps the selected slot, wanted index and quantity
 * as remembered state, and resets the last two whenever the offer changes. The chip, want-cell and
 * stepper composables hold no state of their own. pharmacy404PackageItemExchangeRef separately
 * turns an item id into a (type, number) pair.
 */
package business.activity.pharmacy404

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_404_btn_ensure_publish
import and.composeapp.generated.resources.bg_404_dialog_package
import and.composeapp.generated.resources.ic_404_potion_A
import and.composeapp.generated.resources.ic_404_potion_B
import and.composeapp.generated.resources.ic_404_potion_C
import and.composeapp.generated.resources.ic_404_potion_D
import and.composeapp.generated.resources.ic_404_stoste_A
import and.composeapp.generated.resources.ic_404_stoste_B
import and.composeapp.generated.resources.ic_404_stoste_C
import and.composeapp.generated.resources.ic_404_stoste_D
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch
import library.extension.BorderStyle
import library.extension.ColorA
import library.extension.border
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.util.showComposeDialog
import java.util.Locale

private val PackageTradePanelBg = ColorA(0xEBE0D1, 0.8f)
private val PackageTradeTitle = ColorA(0x6D432B)
private val PackageTradeDivider = ColorA(0xC9A882)
private val PackageTradeCountBadgeBg = ColorA(0xFFE7A1)
private val PackageTradeCountBadgeText = ColorA(0x5C4A39)
private val PackageTradeQtyBtnBg = ColorA(0xB28C66)
private val PackageTradeQtyFieldBg = ColorA(0xFFFFFF)
private val PackageTradePageBtnBg = ColorA(0xA89078)
/**
 * Stoste templates with count 0. They serve both as the first four offer slots and as the wanted
 * choices when a stoste is offered.
 */
private val PackageTradeWantStosteItems = listOf(
    Pharmacy404PackageItemUi("stoste_A", "原液A", Res.drawable.ic_404_stoste_A, 0),
    Pharmacy404PackageItemUi("stoste_B", "原液B", Res.drawable.ic_404_stoste_B, 0),
    Pharmacy404PackageItemUi("stoste_C", "原液C", Res.drawable.ic_404_stoste_C, 0),
    Pharmacy404PackageItemUi("stoste_D", "原液D", Res.drawable.ic_404_stoste_D, 0),
)
/**
 * Potion templates 1–4 with count 0. Their names come from pharmacy404PotionDisplayName. They are
 * the wanted choices whenever the offer is not a stoste.
 */
private val PackageTradeWantPotionItems = listOf(
    Pharmacy404PackageItemUi("potion_1", pharmacy404PotionDisplayName(1), Res.drawable.ic_404_potion_A, 0),
    Pharmacy404PackageItemUi("potion_2", pharmacy404PotionDisplayName(2), Res.drawable.ic_404_potion_B, 0),
    Pharmacy404PackageItemUi("potion_3", pharmacy404PotionDisplayName(3), Res.drawable.ic_404_potion_C, 0),
    Pharmacy404PackageItemUi("potion_4", pharmacy404PotionDisplayName(4), Res.drawable.ic_404_potion_D, 0),
)
/**
 * Fixed order of the eight offer slots: stoste A–D first, then potions 1–4. selectedIndex in the
 * dialog indexes into this order.
 */
private val PackageTradeOfferSlotTemplates = (
    PackageTradeWantStosteItems + PackageTradeWantPotionItems
)

/**
 * Entry point. The caller's onPublish runs only after dismiss(), so the dialog is closed before
 * the trade is handled.
 */
fun showPharmacy404PackageTradeDialog(
    items: List<Pharmacy404PackageItemUi>,
    onPublish: (offer: Pharmacy404PackageItemUi, want: Pharmacy404PackageItemUi, quantity: Int) -> Unit = { _, _, _ -> },
) {
    showComposeDialog(
        contentPadding = PaddingValues(0.dp),
        onBackPressed = { false },
    ) { dismiss ->
        Pharmacy404PackageTradeDialogContent(
            items = items,
            onPublish = { nOffer, nWant, n ->
                dismiss()
                onPublish(nOffer, nWant, n)
            },
        )
    }
}

/**
 * Width-to-height ratio passed to aspectRatio. Height is width divided by this value, so the panel
 * is slightly taller than it is wide.
 */
private const val PackageTradeDialogAspect = 0.92137593f

// 弹窗位于背景大图内：略缩进、上下留白，视觉上「在上面」而非铺满
@Composable
fun Pharmacy404PackageTradeDialogContent(
    items: List<Pharmacy404PackageItemUi>,
    onPublish: (offer: Pharmacy404PackageItemUi, want: Pharmacy404PackageItemUi, quantity: Int) -> Unit = { _, _, _ -> },
) {
    // Rebuilt only when the items instance changes. The result always has the eight template
    // slots, so first() below and the index-based selection never see an empty list.
    val options = remember(items) { packageTradeOfferRow(items) }
    // Not keyed on items, so after an inventory update the same slot position stays selected.
    var selectedIndex by remember { mutableIntStateOf(0) }
    var wantIdx by remember { mutableIntStateOf(0) }
    var quantity by remember { mutableIntStateOf(1) }
    val listState = rememberLazyListState()
    val rowScope = rememberCoroutineScope()

    // Falls back to the first slot if the index is ever out of range.
    val selectedOffer = options.getOrNull(selectedIndex) ?: options.first()
    // The id prefix decides the wanted list. Offering stoste_C shows stoste A–D on the right, and
    // offering any potion shows potions 1–4.
    val wantMode = if (selectedOffer.id.startsWith("stoste_")) "stoste" else "potion"
    val wantCycle = when (wantMode) { "stoste" -> PackageTradeWantStosteItems; else -> PackageTradeWantPotionItems }
    // 物品种类、id 或数量变化时重置：want 不能与「我方提供」同款
    LaunchedEffect(wantMode, selectedOffer.id, selectedOffer.count) {
        // Picks the first wanted item whose id differs from the offer, and quantity becomes 1, or
        // 0 if the slot holds none. Offering stoste_A gives wantIdx 1 (stoste_B), while offering
        // potion_3 gives 0, since no potion id equals a stoste id or the reverse. The effect runs
        // after composition, so for one frame wantIdx may still point at the offered item. The
        // publish guard covers that case.
        val i = wantCycle.indexOfFirst { it.id != selectedOffer.id }
        wantIdx = if (i >= 0) i else 0
        // 默认 1 件 而非“只限 1”
        quantity = if (selectedOffer.count > 0) 1.coerceAtMost(selectedOffer.count) else 0
    }
    // Null only if the wanted list were empty. The publish handler checks for it.
    val wantTarget = wantCycle.getOrNull(wantIdx) ?: wantCycle.firstOrNull()
    // Negative counts are clamped so the stepper's upper bound is never below 0.
    val maxQ = selectedOffer.count.coerceAtLeast(0)
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(PackageTradeDialogAspect)
            .noIndicationClickable { },
        contentAlignment = Alignment.TopStart,
    ) {
        ResImage(
            Res.drawable.bg_404_dialog_package,
            modifier = Modifier
                .fillMaxSize(),
            contentScale = ContentScale.FillBounds,
        )
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 36.dp)
                .padding(top = 58.dp, bottom = 10.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // 可提供的原液与药水，横向滚动
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(78.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                LazyRow(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight(),
                    state = listState,
                    contentPadding = PaddingValues(end = 4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                ) {
                    // Keyed by id, so a chip keeps its identity when counts change. A tap stores
                    // the position, not the item.
                    itemsIndexed(options, key = { _, item -> item.id }) { index, ui ->
                        PackageTradeOfferChip(
                            item = ui,
                            selected = index == selectedIndex,
                            onClick = { selectedIndex = index },
                        )
                    }
                }
                Box(
                    modifier = Modifier
                        .size(26.dp)
                        .background(PackageTradePageBtnBg, RoundedCornerShape(8.dp))
                        .noIndicationClickable {
                            // Scrolls one item past the last visible one. With eight slots and
                            // items 0–4 visible, it animates to index 5. When index 7 is already
                            // visible, 8 is clamped back to 7, so the button does nothing further.
                            if (options.isEmpty()) return@noIndicationClickable
                            val last = listState.layoutInfo.visibleItemsInfo.lastOrNull()
                            val next = (last?.index ?: listState.firstVisibleItemIndex) + 1
                            val safe = next.coerceIn(0, options.lastIndex)
                            // animateScrollToItem suspends, so it runs in the composition-bound
                            // scope rather than inside the click lambda.
                            rowScope.launch {
                                listState.animateScrollToItem(safe)
                            }
                        },
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = "›",
                        color = ColorA(0xFFFFFF),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                    )
                }
            }

            Spacer(modifier = Modifier.height(10.dp))

            // 左：我方（提供+份数）| 右：我想换到（仅两列）
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .background(PackageTradePanelBg, RoundedCornerShape(14.dp))
                    .padding(horizontal = 10.dp, vertical = 12.dp),
                verticalAlignment = Alignment.Top,
            ) {
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = "我提供",
                        color = PackageTradeTitle,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium,
                    )
                    // The weighted spacers above and below share the free height equally, which
                    // centres the icon, label and stepper vertically.
                    Spacer(modifier = Modifier.weight(1f))
                    ResImage(
                        selectedOffer.icon,
                        modifier = Modifier.size(64.dp),
                        contentScale = ContentScale.Fit,
                    )
                    Spacer(modifier = Modifier.height(6.dp))
                    // Shows the current stepper value, not the count held. For example, "原液B x2".
                    Text(
                        "${selectedOffer.name} x$quantity",
                        color = PackageTradeTitle,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium,
                        maxLines = 1,
                    )
                    Spacer(modifier = Modifier.height(10.dp))
                    // Minus stops at 1 and plus stops at maxQ. With a count of 3 the value moves
                    // through 1, 2, 3 and stops there. With a count of 0 the value is 0 and
                    // neither button changes it.
                    PackageTradeQuantityStepper(
                        quantity = quantity,
                        onMinus = { if (quantity > 1) quantity-- },
                        onPlus = { if (quantity < maxQ) quantity++ },
                    )
                    Spacer(modifier = Modifier.weight(1f))
                }

                Box(
                    modifier = Modifier
                        .padding(vertical = 8.dp)
                        .width(1.dp)
                        .fillMaxHeight()
                        .background(PackageTradeDivider),
                )

                Column(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                            .padding(start = 8.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(
                            text = "我想换",
                            color = PackageTradeTitle,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Medium,
                        )
                        Spacer(modifier = Modifier.height(10.dp))
                        // Keyed on mode, so switching between stoste and potion offers builds the
                        // grid afresh instead of reusing cells from the other list.
                        key(wantMode) {
                            Column(
                                modifier = Modifier.fillMaxWidth(),
                                verticalArrangement = Arrangement.spacedBy(8.dp),
                                horizontalAlignment = Alignment.Start,
                            ) {
                                // Lays the wanted items out two per row. Four items give two full
                                // rows.
                                wantCycle
                                    .chunked(2)
                                    .forEach { row ->
                                        Row(
                                            modifier = Modifier.fillMaxWidth(),
                                            horizontalArrangement = Arrangement.SpaceEvenly,
                                            verticalAlignment = Alignment.Top,
                                        ) {
                                            row.forEach { ui ->
                                                val idx = wantCycle.indexOf(ui)
                                                PackageTradeWantCell(
                                                    item = ui,
                                                    selected = idx == wantIdx,
                                                    onClick = {
                                                        if (ui.id != selectedOffer.id) wantIdx = idx
                                                    },
                                                    modifier = Modifier.weight(1f),
                                                )
                                            }
                                            // A lone item in an odd-sized last row keeps half the
                                            // width instead of stretching across the whole row.
                                            if (row.size == 1) Spacer(modifier = Modifier.weight(1f))
                                        }
                                    }
                            }
                        }
                    }
                }

            Spacer(modifier = Modifier.height(8.dp))
            // Publish button. Each guard returns silently, so nothing visible happens on an
            // invalid state.
            ResImage(
                    Res.drawable.bg_404_btn_ensure_publish,
            modifier = Modifier
                .size(159.dp, 61.dp)
                .noIndicationClickable {
                    // Rejects a missing wanted item, a wanted item equal to the offer, a zero
                    // quantity, or a quantity above the held count. With count 0 the quantity is
                    // 0, so publishing is blocked.
                    if (wantTarget == null) return@noIndicationClickable
                    if (wantTarget.id == selectedOffer.id) return@noIndicationClickable
                    if (quantity < 1 || selectedOffer.count < quantity) return@noIndicationClickable
                    onPublish(selectedOffer, wantTarget, quantity)
                },
                    contentScale = ContentScale.Fit,
            )
        }

    }
}

/**
 * Outer 56 dp box holds a 48 dp tile with a count badge pinned to its top-right corner. Only the
 * selected chip gets the fill and border.
 */
@Composable
// 可提供候选：选中时加外框
internal fun PackageTradeOfferChip(
    item: Pharmacy404PackageItemUi,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier.size(56.dp).noIndicationClickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // 选中：白色描边 + 半透填；非选：透明
        val chipBg = if (selected) ColorA(0xFFFFFF, 0.6f) else Color.Transparent
        val chipMod = if (selected) {
            Modifier.border(BorderStyle(1.dp, ColorA(0xFFFFFF)), RoundedCornerShape(8.dp))
        } else Modifier
        Box(
            modifier =
                Modifier
                    .size(48.dp)
                    .background(chipBg, RoundedCornerShape(8.dp))
                    .then(chipMod),
            contentAlignment = Alignment.Center,
        ) {
            ResImage(
                item.icon,
                modifier = Modifier.size(40.dp),
                contentScale = ContentScale.Fit,
            )
        }
        // The badge shows the raw count, including 0 for slots the player does not hold.
        Text(
            text = item.count.toString(),
            modifier = Modifier
                .align(Alignment.TopEnd)
                .border(BorderStyle(0.8.dp, ColorA(0xFFFFFF)), RoundedCornerShape(8.dp))
                .background(PackageTradeCountBadgeBg, RoundedCornerShape(8.dp))
            .padding(horizontal = 4.dp, vertical = 1.dp),
            color = PackageTradeCountBadgeText,
            fontSize = 9.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
    }
}

// 右想换：未选为纯透明
@Composable
private fun PackageTradeWantCell(
    item: Pharmacy404PackageItemUi,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val cellBg = if (selected) ColorA(0xFFFFFF, 0.6f) else Color.Transparent
    val cellMod = if (selected) {
        Modifier.border(BorderStyle(1.dp, ColorA(0xFFFFFF)), RoundedCornerShape(8.dp))
    } else Modifier
    // Padding comes before size, so the tappable, filled area is the 52 dp square inside 4 dp side
    // margins.
    Box(
        modifier = modifier
            .padding(horizontal = 4.dp)
            .size(52.dp)
            .background(cellBg, RoundedCornerShape(8.dp))
            .then(cellMod)
            .noIndicationClickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        ResImage(item.icon, modifier = Modifier.size(40.dp), contentScale = ContentScale.Fit)
    }
}

@Composable
private fun PackageTradeQuantityStepper(
    quantity: Int,
    onMinus: () -> Unit,
    onPlus: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Stateless. It only displays quantity, and the caller's lambdas decide whether a tap changes
    // it.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .size(22.dp)
                .background(PackageTradeQtyBtnBg, RoundedCornerShape(6.dp))
                .noIndicationClickable(onClick = onMinus),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = "−",
                color = ColorA(0xFFFFFF),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
            )
        }
        Box(
            modifier = Modifier
                .width(60.dp)
                .height(28.dp)
                .background(PackageTradeQtyFieldBg, RoundedCornerShape(8.dp)),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = "$quantity",
                color = PackageTradeTitle,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
            )
        }
        Box(
            modifier = Modifier
                .size(22.dp)
                .background(PackageTradeQtyBtnBg, RoundedCornerShape(6.dp))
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

/**
 * 候补 = 原液 A–D + 药水 1–4，
 * 数量来自 [inventory] 中同款 id，未持有者为 0。
 */
private fun packageTradeOfferRow(
    inventory: List<Pharmacy404PackageItemUi>,
): List<Pharmacy404PackageItemUi> {
    // When the inventory repeats an id, associate keeps the last entry's count. Inventory ids
    // without a matching template are dropped.
    val qtyById = inventory.associate { it.id to it.count }
    // The result is always the eight templates in fixed order. An inventory of [stoste_B ×3]
    // yields stoste_B with 3 and every other slot with 0.
    return PackageTradeOfferSlotTemplates.map { t ->
        t.copy(count = qtyById[t.id] ?: 0)
    }
}

/**
 * 将物品 id 转为 (类型, 编号)：原液取大写字母，药水取 1–5；无法识别时返回 null。
 */
fun pharmacy404PackageItemExchangeRef(item: Pharmacy404PackageItemUi): Pair<String, String>? {
    // Examples: "stoste_a" gives ("stoste", "A"), "potion_Normal2" gives ("potion", "2"), and
    // "potion_Mutant" gives ("potion", "5").
    val id = item.id
    if (id.startsWith("stoste_")) {
        val suffix = id.removePrefix("stoste_").uppercase(Locale.ROOT)
        // A bare "stoste_" prefix leaves a blank suffix and yields null.
        if (suffix.isBlank()) return null
        return "stoste" to suffix
    }
    // Ids with neither prefix yield null.
    if (!id.startsWith("potion_")) return null
    val tail = id.removePrefix("potion_")
    // Both numeric and named tails map to 1–5. Any other tail, such as "potion_7", passes through
    // unchanged as "7".
    val n = when (tail) {
        "1", "Normal1" -> "1"
        "2", "Normal2" -> "2"
        "3", "Normal3" -> "3"
        "4", "Normal4" -> "4"
        "5", "Mutant" -> "5"
        else -> tail
    }
    // Only an empty or blank tail after "potion_" is rejected here.
    if (n.isBlank()) return null
    return "potion" to n
}

@Composable
@Preview
fun PreviewPharmacy404PackageTradeDialog() {
    // Every slot gets count 1234, so each chip shows a badge and the stepper can rise up to 1234.
    Pharmacy404PackageTradeDialogContent(
        items = PackageTradeOfferSlotTemplates.map { it.copy(count = 1234) },
    )
}
