/*
 * The Compose doll machine page and its dialogs. The route screen shows DollMachinePageContent,
 * which takes all its state from one DollMachinePageModel, starts the model's KorGE scene and
 * wires the controller to the scene. A go runs through startDollMachineCatch in this order: pay,
 * then the scene's catch, then draw with the payment's id, then the result or failure dialog, and
 * finally refreshCoins. The model's catching flag is shared by the play button, the catch guard
 * and the back handling. DollMachineRefresh carries the result dialog's OK back to the page's
 * collector, which reloads balance and counts.
 */
package business.game.dollMachine

import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_doll_machine_rank
import and.composeapp.generated.resources.ic_dollmachine_bg
import and.composeapp.generated.resources.ic_dollmachine_btn_close
import and.composeapp.generated.resources.ic_dollmachine_share_publish_next
import and.composeapp.generated.resources.ic_dollmachine_share_publish_success
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import library.eventbus.EventBus
import library.extension.ColorA
import library.extension.consumeClick
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import platform.pop
import and.composeapp.generated.resources.dollMachine_draw_failure_content
import and.composeapp.generated.resources.dollMachine_draw_result_change_to_coin
import and.composeapp.generated.resources.dollMachine_game_name
import and.composeapp.generated.resources.dollMachine_left_free_count
import and.composeapp.generated.resources.dollMachine_load_failure
import and.composeapp.generated.resources.dollMachine_loading
import and.composeapp.generated.resources.dollMachine_pick_record
import and.composeapp.generated.resources.ic_dollmachine_bg_controller
import and.composeapp.generated.resources.ic_dollmachine_btn_back
import and.composeapp.generated.resources.ic_dollmachine_btn_chest
import and.composeapp.generated.resources.ic_dollmachine_btn_help
import and.composeapp.generated.resources.ic_dollmachine_btn_left
import and.composeapp.generated.resources.ic_dollmachine_btn_ok
import and.composeapp.generated.resources.ic_dollmachine_btn_play
import and.composeapp.generated.resources.ic_dollmachine_btn_play_pressed
import and.composeapp.generated.resources.ic_dollmachine_btn_right
import and.composeapp.generated.resources.ic_dollmachine_draw_failure_icon
import and.composeapp.generated.resources.ic_dollmachine_draw_failure_title
import and.composeapp.generated.resources.ic_dollmachine_draw_result_title
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import business.model.bean.ProductModel
import business.vip.MyCoinsPage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import library.extension.HeightSpace
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.stringResource
import platform.navigate
import business.game.dollMachine.rank.DollMachineRankPage
import platform.util.showComposeDialog
import androidx.compose.ui.graphics.Color
import and.composeapp.generated.resources.*
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.input.KeyboardType
import androidx.lifecycle.viewModelScope
import business.common.RegisterBackPressed
import business.game.dollMachine.model.bean.DollMachineDetail
import library.widget.dialog.showAlertDialog
import library.widget.dialog.showInputDialog
import library.widget.dialog.showProgressDialog
import platform.util.toast

/**
 * Route screen registered under ROUTE; all of its UI is delegated to DollMachinePageContent.
 */
class DollMachinePage:RouteScreen(){
    override val route:String = ROUTE
    @Composable
    override fun Content() {
        DollMachinePageContent()
    }

    companion object{
        /**
         * Route string used both as this screen's route and by anyone who navigates here by name.
         */
        const val ROUTE = "dollMachinePage"
    }
}


/** 发布成功内容 Compose: the share was published; the button goes to the community's new feeds. */
internal fun showShareSuccessDialog() = showComposeDialog { dismiss ->
    val scope = rememberCoroutineScope()
    // consumeClick keeps taps on the dialog's body from reaching what lies under it; only the
    // close image below dismisses.
    Column(modifier = Modifier.fillMaxWidth().consumeClick(), verticalArrangement = Arrangement.spacedBy(12.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Box(modifier = Modifier.fillMaxWidth()) {
            //背景
            ResImage(
                Res.drawable.ic_dollmachine_bg,
                modifier = Modifier.fillMaxWidth().height(156.dp).clip(RoundedCornerShape(5.dp)).border(2.dp, ColorA(0x95644F), RoundedCornerShape(5.dp)),
                contentScale = ContentScale.Crop,
            )
            //顶部提示标题
            Column(
                modifier = Modifier.matchParentSize().padding(top = 14.dp, bottom = 27.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Title image sits at the top of the 156dp background, inside 14dp top padding.
                ResImage(Res.drawable.ic_dollmachine_share_publish_success, modifier = Modifier.size(229.dp, 42.dp))
                //占位
                Box(modifier = Modifier.weight(1f))
                //完成 立即前往我的动态
                ResImage(Res.drawable.ic_dollmachine_share_publish_next, modifier = Modifier.size(187.dp, 42.dp).noIndicationClickable {
                    // Order matters: the community event is dispatched first, then this dialog is
                    // dismissed, and only then is the doll machine page popped.
                    scope.launch {
                        EventBus.dispatchEvent("CMD_TO_COMMUNITY_NEW", true)
                        dismiss()
                        pop()
                    }
                })
            }
        }
        //关闭按钮
        ResImage(
            Res.drawable.ic_dollmachine_btn_close,
            modifier = Modifier.size(32.dp).noIndicationClickable(onClick = dismiss),
        )
    }
}

/** 弹窗 - 帮助内容Compose */
private fun showDollMachineHelpDialog() = showComposeDialog { dismiss ->
    HelpContent(dismiss)
}

/** 弹窗 - 抽取失败Compose */
internal fun showDrawFailureDialog() = showComposeDialog { dismiss ->
    DrawFailureContent(dismiss)
}

/** The draw failed: nothing was caught this time. */
@Composable
internal fun DrawFailureContent(dismiss: () -> Unit) = Column(
    Modifier.fillMaxWidth()
        .consumeClick()
        .background(Color.White, RoundedCornerShape(5.dp))
        .border(2.dp, ColorA(0x95644F), RoundedCornerShape(5.dp))
        .padding(23.dp),
    horizontalAlignment = Alignment.CenterHorizontally,
) {
    // Failure card: title, icon, explanation text and an OK image, with fixed 12dp, 12dp and 14dp
    // gaps between them.
    ResImage(Res.drawable.ic_dollmachine_draw_failure_title, Modifier.size(229.dp, 42.dp))
    HeightSpace(12.dp)
    ResImage(Res.drawable.ic_dollmachine_draw_failure_icon, Modifier.size(96.dp))
    HeightSpace(12.dp)
    Text(
        stringResource(Res.string.dollMachine_draw_failure_content),
        color = ColorA(0x97624B),
        fontSize = 15.sp,
        textAlign = TextAlign.Center,
    )
    HeightSpace(14.dp)
    // The OK image only dismisses; unlike the result dialog it sends no refresh request.
    ResImage(
        Res.drawable.ic_dollmachine_btn_ok,
        Modifier.size(187.dp, 42.dp).noIndicationClickable(onClick = dismiss)
    )
}

/**
 * The prize just won. When the prize was turned into coins (the monthly limit was reached), that
 * is said below it.
 */
@Composable
internal fun DrawResultContent(
    scope: CoroutineScope,
    product: ProductModel,
    isChangeToCoin: Boolean,
    dismiss: () -> Unit,
) = Column(
    Modifier.fillMaxWidth()
        .consumeClick()
        .background(Color.White, RoundedCornerShape(5.dp))
        .border(2.dp, ColorA(0x95644F), RoundedCornerShape(5.dp))
        .padding(23.dp),
    horizontalAlignment = Alignment.CenterHorizontally,
) {
    // Result card follows the failure card's layout, but shows the won product at 96 in place of
    // the icon.
    ResImage(Res.drawable.ic_dollmachine_draw_result_title, Modifier.size(229.dp, 42.dp))
    HeightSpace(12.dp)
    // The product is passed along with its own type and level.
    DollMachineDrawItem(product, product.type, product.level, 96, false)
    // The coin note appears only when isChangeToCoin is true, with an extra 8dp gap above it.
    if (isChangeToCoin) {
        HeightSpace(8.dp)
        Text(
            stringResource(Res.string.dollMachine_draw_result_change_to_coin),
            color = ColorA(0x97624B),
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
        )
    }
    HeightSpace(14.dp)
    ResImage(
        Res.drawable.ic_dollmachine_btn_ok,
        Modifier.size(187.dp, 42.dp).noIndicationClickable {
            // Dismisses first, then emits on the page's scope so the page's collector calls
            // refreshCoins.
            dismiss()
            // The balance and the remaining counts changed with this draw.
            scope.launch { DollMachineRefresh.requests.emit(Unit) }
        }
    )
}

/** Asks the open doll machine page to reload its balance and counts. */
internal object DollMachineRefresh {
    /**
     * No replay, so an emission with no collector (page not shown) is dropped; the one-slot buffer
     * lets emit return without waiting for the collector while the slot is free.
     */
    val requests = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
}

/** Motor speed of the claw while an arrow is held. */
private const val DollMachineMoveSpeed = 3f

/**
 * The doll machine: the KorGE scene of the machine, the prize ticker, the balance and counts, and the
 * controller — hold an arrow to move the claw, press play to pay and catch. A catch that holds a doll
 * draws the prize; an empty claw shows the failure dialog.
 */
@Composable
fun DollMachinePageContent() {
    // viewModel keeps the same model across recompositions, so the LaunchedEffects keyed on it run
    // once per model, not once per recomposition.
    val model = viewModel { DollMachinePageModel() }
    // Catch flows and price animations launch on this scope, which is cancelled when the page
    // leaves composition.
    val scope = rememberCoroutineScope()
    // Runs the machine's scene for as long as the page is shown.
    LaunchedEffect(model) { model.korge.start() }
    // Collects refresh requests for as long as the page is composed; each request calls
    // refreshCoins once.
    LaunchedEffect(model) {
        DollMachineRefresh.requests.collect { model.refreshCoins() }
    }
    // Back press goes through the same leave logic as the back button, and the lambda ends in
    // true.
    RegisterBackPressed { leaveDollMachine(model); true }
    // The coins the last go cost, shown beside the balance while they fade.
    val pricePaid = remember { mutableStateOf(0) }
    // Fade progress of the paid price: the "-N" text's alpha is 1 minus this, so 0f is fully
    // opaque and 1f is invisible.
    val pricePaidFraction = remember { mutableStateOf(0f) }
    // Same yellow as the KorGE window background set in dollMachine.
    Box(modifier = Modifier.fillMaxSize().background(ColorA(0xFFEBA0))) {
        ResImage(Res.drawable.ic_dollmachine_bg, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        Column(modifier = Modifier.fillMaxSize().statusBarsPadding()) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                ResImage(Res.drawable.ic_dollmachine_btn_back, Modifier.size(30.dp).noIndicationClickable { leaveDollMachine(model) })
                Text(
                    stringResource(Res.string.dollMachine_game_name),
                    modifier = Modifier.weight(1f),
                    color = ColorA(0x97624B),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                )
                ResImage(Res.drawable.ic_doll_machine_rank, Modifier.size(30.dp).noIndicationClickable { navigate(DollMachineRankPage()) })
                ResImage(Res.drawable.ic_dollmachine_btn_help, Modifier.size(30.dp).noIndicationClickable { showDollMachineHelpDialog() })
            }
            // One line only; basicMarquee scrolls the reward text when it is wider than the
            // screen.
            Text(
                model.rewardText,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp).basicMarquee(),
                color = ColorA(0x97624B),
                fontSize = 13.sp,
                maxLines = 1,
            )
            // Weighted box takes the height left over by the other rows; only Loading and Failed
            // draw text in it.
            Box(
                modifier = Modifier.fillMaxWidth().weight(1f),
                contentAlignment = Alignment.Center,
            ) {
                // Ready adds nothing to the box, so the loading and failure texts disappear once
                // the scene is ready.
                when (model.sceneState) {
                    DollMachineSceneState.Loading -> Text(stringResource(Res.string.dollMachine_loading), color = ColorA(0x97624B))
                    DollMachineSceneState.Failed -> Text(stringResource(Res.string.dollMachine_load_failure), color = ColorA(0x97624B))
                    DollMachineSceneState.Ready -> Unit
                }
            }
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                Row {
                    // A negative balance is shown as 0, so -5 displays as "币 0".
                    Text("币 ${model.coins.coerceAtLeast(0)}", color = ColorA(0x97624B), fontSize = 14.sp)
                    // The "-N" text exists only while pricePaid is above 0; for example, a 10-coin
                    // go shows "-10" fading beside the balance.
                    if (pricePaid.value > 0) Text("-${pricePaid.value}", Modifier.alpha(1f - pricePaidFraction.value), color = ColorA(0xFFA62F), fontSize = 14.sp)
                }
                // Remaining free count is clamped at 0 and formatted into the localized string.
                Text(
                    stringResource(Res.string.dollMachine_left_free_count, model.remainCount.coerceAtLeast(0).toString()),
                    color = ColorA(0x97624B),
                    fontSize = 14.sp,
                )
            }
            DollMachineAccumulateDraws(model)
            Box(modifier = Modifier.fillMaxWidth().padding(14.dp)) {
                ResImage(Res.drawable.ic_dollmachine_bg_controller, Modifier.matchParentSize(), contentScale = ContentScale.FillBounds)
                Row(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Left arrow: pressing sends 1f × -3f = -3f to move, release sends 0f × -3f =
                    // -0f; nothing happens while playScene is null.
                    DollMachineArrowButton(Res.drawable.ic_dollmachine_btn_left) { model.playScene?.move(it * -DollMachineMoveSpeed) }
                    Box(contentAlignment = Alignment.BottomCenter) {
                        ResImage(
                            if (model.catching) Res.drawable.ic_dollmachine_btn_play_pressed else Res.drawable.ic_dollmachine_btn_play,
                            Modifier.size(96.dp).noIndicationClickable { startDollMachineCatch(model, scope, pricePaid, pricePaidFraction) },
                        )
                        // Price is drawn on top of the play button, aligned to its bottom center.
                        DollMachinePrice(model)
                    }
                    // Right arrow: 3f while held, 0f on release.
                    DollMachineArrowButton(Res.drawable.ic_dollmachine_btn_right) { model.playScene?.move(it * DollMachineMoveSpeed) }
                }
            }
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 10.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Chest, single-draw preview and record page are reached from this bottom row.
                ResImage(Res.drawable.ic_dollmachine_btn_chest, Modifier.size(56.dp).noIndicationClickable { showDollMachineChestDialog(model) })
                Text(
                    stringResource(Res.string.dollMachine_single_draw_reward_preview),
                    modifier = Modifier.noIndicationClickable { showSingleDrawsPreviewDialog(model) },
                    color = ColorA(0x97624B),
                    fontSize = 14.sp,
                )
                Text(
                    stringResource(Res.string.dollMachine_pick_record),
                    modifier = Modifier.noIndicationClickable { navigate(DollMachineDrawsRecordPage()) },
                    color = ColorA(0x97624B),
                    fontSize = 14.sp,
                )
            }
        }
    }
}

/** An arrow of the controller: onMove(1f) while it is held, onMove(0f) when it is let go. */
@Composable
private fun DollMachineArrowButton(res: DrawableResource, onMove: (Float) -> Unit) {
    ResImage(
        res,
        Modifier.size(56.dp).pointerInput(Unit) {
            // onPress runs once per press; tryAwaitRelease returns on release and on cancel alike,
            // so onMove(0f) always follows onMove(1f).
            detectTapGestures(onPress = {
                onMove(1f)
                tryAwaitRelease()
                onMove(0f)
            })
        },
    )
}

/**
 * Pays for one go, then lets the claw catch. A catch holding a doll draws the prize and shows it;
 * an empty claw shows the failure dialog. Too few coins opens the coin page.
 */
private fun startDollMachineCatch(
    model: DollMachinePageModel,
    scope: CoroutineScope,
    pricePaid: MutableState<Int>,
    pricePaidFraction: MutableState<Float>,
) {
    // No scene yet (still loading or failed), so there is nothing to catch and no payment is made.
    val scene = model.playScene ?: return
    // A running catch, or a scene that refuses to catch, stops the go before any payment.
    if (model.catching || !scene.canCatch()) return
    // Payment is the only gate on this path: the claw moves only from onSuccess, a failure does
    // nothing, and too few coins opens MyCoinsPage.
    model.pay(
        onSuccess = { pay ->
            model.updateAfterPay(pay) {}
            scope.launch { animatePricePaid(pay, pricePaid, pricePaidFraction) }
            model.catching = true
            scene.startCatching { caught ->
                scope.launch(Dispatchers.Main) {
                    // Cleared before branching, so both outcomes free the play button and the back
                    // button.
                    model.catching = false
                    if (!caught) {
                        showDrawFailure()
                        // An empty claw ends here: nothing is drawn and refreshCoins is not called
                        // on this path.
                        return@launch
                    }
                    // The draw is tied to this payment through payDotId.
                    model.draw(pay.payDotId) { result ->
                        if (result.product.id.isNotEmpty()) {
                            showComposeDialog { dismiss ->
                                DrawResultContent(scope, result.product, result.isChangeToCoin, dismiss)
                            }
                        }
                        // Balance and counts are reloaded after every draw result, whether or not
                        // a prize dialog was shown.
                        model.refreshCoins()
                    }
                }
            }
        },
        onFailure = {},
        onRecharge = { navigate(MyCoinsPage()) },
    )
}

/** Back: leaves at once unless a catch is running; then it asks first (leaving gives the catch up). */
private fun leaveDollMachine(model: DollMachinePageModel) {
    // pop is handed to dismissIfNotCatching; the alert below is added only while a catch runs.
    dismissIfNotCatching(model) { pop() }
    // While catching, leaving needs confirmation: OK closes the alert and pops the page, cancel
    // keeps the page.
    if (model.catching) showAlertDialog(
        title = null,
        message = Res.string.dollMachine_lottery_break_hint,
        okText = Res.string.dollMachine_lottery_force_break,
        onOkClick = { dismiss -> dismiss(); pop() },
        cancelText = Res.string.dollMachine_lottery_force_cancel,
    )
}

/** The price of one go, on the play button: free with a doll card, else the VIP or the plain price, marked when discounted. */
@Composable
private fun DollMachinePrice(model: DollMachinePageModel) = Row(verticalAlignment = Alignment.CenterVertically) {
    // isVip and isDiscount are nullable; comparing with true treats null as false.
    val vip = model.isVip == true
    val discount = model.isDiscount == true
    ResImage(
        when {
            // Order decides the icon: a doll card beats everything, then VIP plus discount, then
            // VIP, then discount, then the plain price. For example, cardAmount 0 with VIP and
            // discount shows the VIP discount icon.
            model.cardAmount > 0 -> Res.drawable.ic_dollmachine_pay_free
            vip && discount -> Res.drawable.ic_dollmachine_pay_vip_discount
            vip -> Res.drawable.ic_dollmachine_pay_vip
            discount -> Res.drawable.ic_dollmachine_pay_discount
            else -> Res.drawable.ic_dollmachine_pay
        },
        Modifier.size(16.dp),
    )
    // With a doll card the price text is hidden; otherwise VIP users see vipPrice and others
    // price, e.g. a non-VIP sees detail.draw.price.
    if (model.cardAmount <= 0) Text("${if (vip) model.detail.draw.vipPrice else model.detail.draw.price}", color = Color.White, fontSize = 12.sp)
}

/** An accumulated reward can be taken once the month's catches reach its count, and only once. */
private fun DollMachineDetail.Draw.AccumulateDraw.canTake(model: DollMachinePageModel) = !isReceived && model.monthCount >= count

/**
 * 累计奖励: the month's catches (a tap sets them) and the rewards they lead to, each saying when it can be
 * taken. A reward to pick from (a package) opens its pick dialog.
 */
@Composable
private fun DollMachineAccumulateDraws(model: DollMachinePageModel) = Column(Modifier.fillMaxWidth().padding(horizontal = 14.dp)) {
    // Header row: the title takes the free width, and the month count on the right opens the count
    // dialog when tapped.
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
            stringResource(Res.string.dollMachine_accumulate_reward_title),
            modifier = Modifier.weight(1f),
            color = ColorA(0x97624B),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
        )
        Text(
            stringResource(Res.string.dollMachine_month_accumulate_times, model.monthCount.coerceAtLeast(0).toString()),
            modifier = Modifier.noIndicationClickable { showModifyCountDialog(model) },
            color = ColorA(0x97624B),
            fontSize = 13.sp,
        )
    }
    Row(Modifier.padding(top = 6.dp), horizontalArrangement = Arrangement.spacedBy(9.dp)) {
        // One 70dp column per accumulated reward, in the model's order.
        model.accumulateDraws.forEach { draw ->
            Column(
                Modifier.width(70.dp).noIndicationClickable { if (draw.isSelectPackage) showAccumulatePickDialog(model, draw) },
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Box {
                    DollMachineDrawItem(draw.product, draw.type, draw.level, 0, false)
                    // Pick icon in the top-right corner marks a package reward.
                    if (draw.isSelectPackage) ResImage(Res.drawable.ic_dollmachine_accumulate_pick_icon, Modifier.size(20.dp).align(Alignment.TopEnd))
                }
                // The take label follows canTake, so it disappears once the reward is received.
                if (draw.canTake(model)) Text(stringResource(Res.string.dollMachine_accumulate_reward_can_take), color = ColorA(0xFFA62F), fontSize = 12.sp)
            }
        }
    }
}

/** Sets the month's catch count through SetCountTask; what is not a number is refused. */
private fun showModifyCountDialog(model: DollMachinePageModel) = showInputDialog(
    title = null,
    hint = Res.string.dollMachine_modify_count_hint,
    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
    okText = Res.string.common_ok,
    onOkClick = { text, dismiss ->
        val count = text.trim().toIntOrNull()
        if (count == null) Res.string.dollMachine_modify_count_failure_toast.toast()
        else model.viewModelScope.launch { SetCountTask(count, dismiss, model)() }
    },
    cancelText = Res.string.common_cancel,
    onCancelClick = { it() },
    autoDismiss = false,
    singleLine = true,
)

/**
 * The products of an accumulated reward's package (AccumulatePickModel). Once the reward can be taken, the
 * one picked is taken through accumulatePickRequest, which shows what was got.
 */
private fun showAccumulatePickDialog(page: DollMachinePageModel, draw: DollMachineDetail.Draw.AccumulateDraw) = showComposeDialog { dismiss ->
    val model = viewModel { AccumulatePickModel(draw.code) }
    // Nothing is picked when the dialog opens; a tap on a product replaces the pick.
    var picked by remember { mutableStateOf<ProductModel?>(null) }
    // Read from the page model when the dialog composes, with the same rule as the page's take
    // label.
    val canTake = draw.canTake(page)
    Column(
        Modifier.fillMaxWidth()
            .consumeClick()
            .background(Color.White, RoundedCornerShape(5.dp))
            .border(2.dp, ColorA(0x95644F), RoundedCornerShape(5.dp))
            .padding(23.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            stringResource(
                when {
                    // Received is checked first, so a taken reward always says so; then canTake,
                    // else the hint.
                    draw.isReceived -> Res.string.dollMachine_accumulate_pick_taken
                    canTake -> Res.string.dollMachine_accumulate_pick_can_take
                    else -> Res.string.dollMachine_accumulate_pick_hint
                }
            ),
            color = ColorA(0x97624B),
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
        )
        HeightSpace(12.dp)
        FlowRow(horizontalArrangement = Arrangement.spacedBy(9.dp), verticalArrangement = Arrangement.spacedBy(9.dp)) {
            model.products.forEach { product ->
                val border = if (picked?.id == product.id) Modifier.border(2.dp, ColorA(0xFFA62F), RoundedCornerShape(5.dp)) else Modifier
                DollMachineDrawItem(product, product.type, product.level, 0, false, Modifier.width(70.dp).then(border).noIndicationClickable { picked = product })
            }
        }
        HeightSpace(14.dp)
        // The take button appears only when canTake; otherwise an OK image just closes the dialog.
        if (canTake) ResImage(
            Res.drawable.ic_dollmachine_btn_take,
            Modifier.size(187.dp, 42.dp).noIndicationClickable {
                // Taking with nothing picked shows a toast and stops before any request.
                val product = picked ?: return@noIndicationClickable Res.string.dollMachine_accumulate_pick_empty_toast.toast()
                showProgressDialog(Res.string.dollMachine_accumulate_pick_processing) {
                    // The pick request runs on the page model's scope inside the progress dialog;
                    // its callback closes this pick dialog.
                    accumulatePickRequest(draw.code, product, { dismiss() }, page.viewModelScope)
                }
            },
        ) else ResImage(Res.drawable.ic_dollmachine_btn_ok, Modifier.size(187.dp, 42.dp).noIndicationClickable(onClick = dismiss))
    }
}
