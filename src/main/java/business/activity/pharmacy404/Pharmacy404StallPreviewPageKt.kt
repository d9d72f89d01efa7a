package business.activity.pharmacy404

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_404_btn_ensure_publish
import and.composeapp.generated.resources.bg_404_pharmacy_5
import and.composeapp.generated.resources.bg_404_title_stall
import and.composeapp.generated.resources.navigate_back_white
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.viewmodel.compose.viewModel
import library.extension.noIndicationClickable
import library.widget.image.ResImage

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
    var selectedTab by remember { mutableIntStateOf(0) }
    var selectedGoodsIndex by remember { mutableIntStateOf(0) }
    // Starts at 1, not 0, and the type switch resets it to 1 again.
    var selectedWantIndex by remember { mutableIntStateOf(1) }
    // Passes publishStall the state holder rather than an Int, so the click handler works on the
    // live quantity state, not a value captured when the page last composed.
    val quantityState = remember { mutableIntStateOf(1) }
    // Delegated view of quantityState, so the controls and publishStall share one value.
    var selectedQuantity by quantityState
    val offerItems = if (selectedTab == 0) {
        stallOfferStosteItems(model.stosteA, model.stosteB, model.stosteC, model.stosteD)
    } else {
        stallOfferPotionItems(model.potion1, model.potion2, model.potion3, model.potion4)
    }
    val wantItems = if (selectedTab == 0) StallPreviewWantStosteItems else StallPreviewWantPotionItems
    // Display label for the panel. offerTypeCode is the matching value passed to publishStall.
    val offerPanelTypeName = if (selectedTab == 0) "原液" else "药水"
    val offerTypeCode = if (selectedTab == 0) "stoste" else "potion"
    // getOrNull gives null instead of throwing when the list is shorter than the index.
    val selectedSellOffer = offerItems.getOrNull(selectedGoodsIndex)
    val selectedWantOffer = wantItems.getOrNull(selectedWantIndex)
    // A null offer (index out of range or an empty list) gives 0, and a negative count is also
    // treated as 0.
    val maxOfferQuantity = selectedSellOffer?.count?.coerceAtLeast(0) ?: 0
    // Keep the chosen quantity within the stock of the selected offer.
    LaunchedEffect(selectedGoodsIndex, selectedTab, maxOfferQuantity) {
        // The ceiling is the stock, but never below 1, so the quantity never drops to 0. Stock 5
        // with quantity 8 gives 5. Stock 0 or no selected offer with quantity 3 gives 1. This runs
        // after composition, so one frame may still show the old quantity.
        if (selectedQuantity > maxOfferQuantity.coerceAtLeast(1)) {
            selectedQuantity = maxOfferQuantity.coerceAtLeast(1)
        }
    }
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
        ) {
            Box(modifier = Modifier.fillMaxWidth()) {
                // matchParentSize takes its size from the sibling Column below, which uses the
                // same 0.4443128 width/height ratio. Both ratios must change together. A 360dp
                // width gives about 810dp height.
                Column(modifier = Modifier.matchParentSize().clipToBounds()) {
                    ResImage(
                        res = Res.drawable.bg_404_pharmacy_5,
                        modifier = Modifier
                            .fillMaxWidth().aspectRatio(0.4443128f),
                        contentScale = ContentScale.FillBounds,
                    )
                }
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
                    Box(
                        modifier = Modifier
                            .fillMaxSize(),
                    ) {
                        // The outer panel fills the area. The inner panel below starts 6dp lower
                        // with a smaller corner radius, so a 6dp rim of the outer colour shows
                        // along the top.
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

                        ResImage(
                            res = Res.drawable.bg_404_title_stall,
                            modifier = Modifier
                                .padding(top = 11.dp)
                                .size(width = 221.dp, height = 48.dp)
                                .align(Alignment.TopCenter),
                        )

                        Pharmacy404StallPreviewTypeSwitch(
                            selectedTab = selectedTab,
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

                        // The 101dp offset puts the cards below the title image (11dp + 48dp) and
                        // the type switch (60dp from the top).
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 101.dp),
                        ) {
                            Pharmacy404StallTradeSetupCard(
                                offerItem = selectedSellOffer,
                                wantItem = selectedWantOffer,
                                tabText = offerPanelTypeName,
                                quantity = selectedQuantity,
                                onIncrease = {
                                    val maxQty = maxOfferQuantity.coerceAtLeast(1)
                                    if (selectedQuantity < maxQty) selectedQuantity += 1
                                },
                                onDecrease = {
                                    if (selectedQuantity > 1) selectedQuantity -= 1
                                },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 16.dp),
                            )
                            Spacer(modifier = Modifier.height(15.dp))
                            Pharmacy404StallGoodsSection(
                                title = "我提供的物品",
                                items = offerItems,
                                selectedIndex = selectedGoodsIndex,
                                isPrimary = true,
                                onSelect = { selectedGoodsIndex = it },
                                modifier = Modifier
                                    .padding(horizontal = 16.dp)
                                    .fillMaxWidth(),
                            )
                            Spacer(modifier = Modifier.height(15.dp))
                            Pharmacy404StallGoodsSection(
                                title = "我想要的物品",
                                items = wantItems,
                                selectedIndex = selectedWantIndex,
                                isPrimary = false,
                                onSelect = { selectedWantIndex = it },
                                modifier = Modifier
                                    .padding(horizontal = 16.dp)
                                    .fillMaxWidth(),
                            )
                        }

                        // Aligned to the bottom of the panel Box, so it overlaps the sections
                        // above it rather than following them. The click uses the offers from the
                        // latest composition.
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
        // Declared after the scrolling Column in the outer Box, so it draws on top and stays fixed
        // while the content scrolls.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .padding(horizontal = 8.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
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

private val StallPanelOuter = Color(0xFFB87A59)
private val StallPanelInner = Color(0xFF70451B)
