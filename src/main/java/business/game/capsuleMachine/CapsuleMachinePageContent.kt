/*
 * Shows the capsule machine screen and ties it to CapsuleMachinePageModel. On first composition it
 * starts the machine scene, loads the model's state and launches the draw effect. After that,
 * every balance, ticker, pool and button is read straight from the model's observable fields. Taps
 * go back the other way: into model.start for draws, into showCapsuleMachineDialog for coupon
 * exchange and gift packs, or into navigate for the side pages. The model's stirring flag links a
 * draw request to the scene's animation, and playScene holds the scene once the machine hands it
 * over.
 */
package business.game.capsuleMachine

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.capsule_button_on
import and.composeapp.generated.resources.capsule_machine_title
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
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
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import platform.navigate
import platform.pop

/**
 * Page background, text colour and the accent used for the balance numbers, shared by the
 * composables below.
 */
private val CapsuleBg = Color(0xFFFED8E2)
private val CapsuleText = Color(0xFF5B3A66)
private val CapsuleAccent = Color(0xFF8552FF)

/**
 * The capsule (gacha) machine: balances (coins, tickets, score), the SR/SSR winners ticker, the
 * machine's KorGE scene (stirred while a draw runs), today's prize pool, and the single / ten draw
 * buttons (the single one is free once a day). Draw results, coin shortage and the other dialogs
 * go through [showCapsuleMachineDialog] (wired by [CapsuleGameTabDrawEffect]). Shown as a page
 * ([onBack]) or inside the voice room's bottom sheet ([embeddedInBottomSheet], closed by [onClose]).
 */
@Composable
fun CapsuleMachinePageContent(
    model: CapsuleMachinePageModel = viewModel { CapsuleMachinePageModel() },
    onBack: (() -> Unit)? = null,
    onClose: (() -> Unit)? = null,
    embeddedInBottomSheet: Boolean = false,
    entrySource: String = "",
) {
    // Created here only to be handed to CapsuleGameTabDrawEffect; nothing else on this page reads
    // it.
    val redrawing = remember { mutableStateOf(false) }
    // Null until the machine's builder block runs and stores its receiver here; until then, a stir
    // request is skipped by the safe call below.
    val playScene = remember { mutableStateOf<CapsulePlayScene?>(null) }
    // remember without keys builds the machine once for the life of this composition, so
    // recompositions never create a second scene.
    val korge = remember { capsuleMachine { playScene.value = this } }
    // Keyed on the remembered instance, so start runs once when the page enters composition, not
    // on each recomposition.
    LaunchedEffect(korge) { korge.start() }
    // Keyed on model, so state is loaded once for each model instance and again only if a
    // different model is passed in.
    LaunchedEffect(model) { model.loadState() }
    // 限时礼包：状态说有可用礼包时加载其列表
    val giftPacks = remember { mutableStateOf<List<CapsuleGiftPack>>(emptyList()) }
    // The effect restarts whenever the flag changes but fetches only when it becomes true. While
    // the flag stays true, for example after a pack purchase reloads the state, the list is not
    // fetched again. When the flag turns false, the old list is kept but its row below is hidden.
    LaunchedEffect(model.hasAvailableGiftPack) { if (model.hasAvailableGiftPack) reloadGiftPacks(giftPacks) }
    // Keyed on model like the load above, so the draw handling restarts only when the model
    // changes; redrawing is the state it shares with this page.
    LaunchedEffect(model, block = CapsuleGameTabDrawEffect(model, redrawing))
    // The machine stirs its balls while a draw is being asked for.
    LaunchedEffect(model.stirring) {
        // Only a change to true starts the scene stirring, with an empty callback; a change back
        // to false does nothing here.
        if (model.stirring) playScene.value?.startStirring { }
    }
    // Inside the room sheet, the shared callbacks let other pages close or re-open the sheet.
    DisposableEffect(embeddedInBottomSheet) {
        // Only the embedded case installs the dismiss hook. The hook closes through the onClose
        // captured when the effect started, because onClose is not a key of this effect.
        if (embeddedInBottomSheet) {
            CapsuleMachinePage.onDismissEmbedded = { onClose?.invoke() }
        }
        // What this returns runs when the page leaves composition or the flag changes, and it is
        // built from the same flag as the setup above.
        CapsuleEmbeddedDisposable(embeddedInBottomSheet)
    }
    // Order matters here. Inside the sheet, onClose wins even if onBack is also given, and a null
    // onClose then makes the button do nothing. Outside the sheet, onBack is used before falling
    // back to pop.
    val close: () -> Unit = {
        when {
            embeddedInBottomSheet -> onClose?.invoke()
            onBack != null -> onBack()
            else -> pop()
        }
    }
    Box(modifier = Modifier.fillMaxSize().background(CapsuleBg)) {
        // Only the full page pads below the status bar; the embedded sheet skips that inset.
        Column(modifier = Modifier.fillMaxSize().let { if (embeddedInBottomSheet) it else it.statusBarsPadding() }) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The glyph tells closing the sheet apart from stepping back, but both call close.
                Text(
                    if (embeddedInBottomSheet) "✕" else "‹",
                    color = CapsuleText,
                    fontSize = 22.sp,
                    modifier = Modifier.noIndicationClickable(onClick = close),
                )
                // weight(1f) gives the title image all the width left between the two text
                // buttons, and Fit keeps its ratio within the 32dp height.
                ResImage(
                    res = Res.drawable.capsule_machine_title,
                    modifier = Modifier.weight(1f).height(32.dp),
                    contentScale = ContentScale.Fit,
                )
                Text("规则", color = CapsuleText, fontSize = 13.sp, modifier = Modifier.noIndicationClickable { navigate(CapsuleRulesPage()) })
            }
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                CapsuleBalance("金币", model.coinBalance.toString())
                // 点扭蛋券余额：用金币兑换扭蛋券
                CapsuleBalance("扭蛋券", model.ticketCount.toString(), Modifier.noIndicationClickable {
                    // The dialog is opened from the balance, so the shortage count is 0. On
                    // success, the callback writes the returned ticket and coin counts into the
                    // model, which updates both balances without reloading the state.
                    showCapsuleMachineDialog(
                        CapsuleDialogType.CouponExchange,
                        CapsuleDialogData.CouponExchange(CouponShortInfo(missing = 0)) {
                            model.ticketCount = it.ticketCount
                            model.coinBalance = it.coinBalance
                        },
                    )
                })
                CapsuleBalance("积分", model.score.toString())
            }
            // basicMarquee scrolls the one-line winners text sideways when it is wider than the
            // row.
            Text(
                model.rewardText,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 8.dp).basicMarquee(),
                color = CapsuleText,
                fontSize = 12.sp,
                maxLines = 1,
            )
            // The machine's scene runs in [korge]; this box holds its place on the page.
            Box(
                modifier = Modifier.fillMaxWidth().height(240.dp).padding(horizontal = 24.dp)
                    .background(Color.White.copy(alpha = 0.4f), RoundedCornerShape(16.dp)),
                contentAlignment = Alignment.Center,
            ) {
                // The box stays empty except for the celebration mark while showExportBall is set.
                if (model.showExportBall) Text("🎉", fontSize = 40.sp)
            }
            Text("奖池", color = CapsuleText, fontSize = 15.sp, fontWeight = FontWeight.Medium, modifier = Modifier.padding(14.dp))
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                contentPadding = androidx.compose.foundation.layout.PaddingValues(horizontal = 14.dp),
            ) {
                // Tapping a prize opens its gift ranking, using the code, icon, name and obtained
                // count from the pool entry.
                items(model.productPool) { product ->
                    ProductItem(
                        product.level.toCapsuleLevelLabel(),
                        product.name,
                        modifier = Modifier.noIndicationClickable {
                            navigate(GiftRankPage(product.code, product.icon, product.name, product.obtainedCount))
                        },
                        size = 56.dp,
                        icon = product.icon,
                    )
                }
            }
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.SpaceEvenly,
            ) {
                Text("记录", color = CapsuleText, fontSize = 13.sp, modifier = Modifier.noIndicationClickable { navigate(CapsuleRecordPage()) })
                Text("奖品一览", color = CapsuleText, fontSize = 13.sp, modifier = Modifier.noIndicationClickable { navigate(CapsulePrizeOverviewPage()) })
                Text("积分商店", color = CapsuleText, fontSize = 13.sp, modifier = Modifier.noIndicationClickable { navigate(CapsuleShopPage()) })
            }
            // 点礼包：购买弹窗，买后重新加载状态
            if (model.hasAvailableGiftPack) {
                // Packs pass an empty level label, so ProductItem shows no badge. After a purchase
                // only loadState runs, not the pack list reload.
                LazyRow(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    contentPadding = androidx.compose.foundation.layout.PaddingValues(horizontal = 14.dp),
                ) {
                    items(giftPacks.value) { pack ->
                        ProductItem("", pack.name, Modifier.noIndicationClickable {
                            showCapsuleMachineDialog(CapsuleDialogType.GiftPackPurchase, CapsuleDialogData.GiftPackPurchase(pack) { model.loadState() })
                        }, size = 56.dp, icon = pack.icon)
                    }
                }
            }
            // The weighted spacer takes the leftover height, which pins the draw buttons to the
            // bottom.
            Spacer(Modifier.weight(1f))
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // The call is start(1) whichever label shows; isFreeToday changes only the text.
                CapsuleDrawButton(if (model.isFreeToday) "免费一次" else "抽一次", Modifier.weight(1f)) { model.start(1) }
                // The ten-draw button asks for 10 and shares the row width equally with the single
                // draw through weight(1f).
                CapsuleDrawButton("十连抽", Modifier.weight(1f)) { model.start(10) }
            }
        }
    }
}

/**
 * The value sits above its label in the accent colour. The caller's modifier goes on the column,
 * so the whole ticket balance takes the tap.
 */
@Composable
private fun CapsuleBalance(label: String, value: String, modifier: Modifier = Modifier) {
    Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        Text(value, color = CapsuleAccent, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        Text(label, color = CapsuleText, fontSize = 11.sp)
    }
}

/**
 * The image is stretched with FillBounds to whatever size the caller's weight and the 48dp height
 * give. The whole box, not only the text, takes the tap.
 */
@Composable
private fun CapsuleDrawButton(text: String, modifier: Modifier, onClick: () -> Unit) {
    Box(modifier = modifier.height(48.dp).noIndicationClickable(onClick = onClick), contentAlignment = Alignment.Center) {
        ResImage(res = Res.drawable.capsule_button_on, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.FillBounds)
        Text(text, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
    }
}
