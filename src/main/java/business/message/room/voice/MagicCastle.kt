/*
 * Builds pieces of a magic castle gift panel for a voice room: a records box with page tabs and a
 * pager of price tiers, a send-gift click handler, selection handlers for two option panels, and
 * drag-to-dismiss animations. The state lives in Compose MutableState objects that callers own and
 * pass in. Small helpers read and write that state, so the handlers change the caller's state
 * instead of keeping their own. Sending checks the submitting flag, gift target, selection and
 * coin balance in that order. It then hands the same state objects to MagicCastleSendGift on the
 * IO dispatcher.
 */
package business.message.room.voice

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.odd_1_1
import and.composeapp.generated.resources.odd_1_2
import and.composeapp.generated.resources.odd_1_3
import and.composeapp.generated.resources.odd_1_4
import and.composeapp.generated.resources.odd_2_1
import and.composeapp.generated.resources.odd_2_2
import and.composeapp.generated.resources.odd_2_3
import and.composeapp.generated.resources.odd_2_4
import and.composeapp.generated.resources.odd_3_1
import and.composeapp.generated.resources.odd_3_2
import and.composeapp.generated.resources.odd_3_3
import and.composeapp.generated.resources.odd_3_4
import and.composeapp.generated.resources.odd_4_1
import and.composeapp.generated.resources.odd_4_2
import and.composeapp.generated.resources.odd_4_3
import and.composeapp.generated.resources.odd_4_4
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import business.model.bean.Account
import org.jetbrains.compose.resources.DrawableResource
import and.composeapp.generated.resources.bg_castle_records
import and.composeapp.generated.resources.ic_magic_castle_odds
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import library.extension.ColorA
import library.extension.background
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.pager.PagerState
import business.vip.showRechargeCoinBottomDialog
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import platform.util.toast
import androidx.compose.animation.core.animate

/**
 * Each helper in this group only reads or assigns the value of the state it is given, with no
 * checks or side effects.
 */
private fun getRoute(state: MutableState<Int>): Int = state.value
private fun setRoute(state: MutableState<Int>, value: Int) { state.value = value }
private fun getAccount(state: MutableState<Account?>): Account? = state.value
private fun getOpen(state: MutableState<Boolean>): Boolean = state.value
private fun setOpen(state: MutableState<Boolean>, value: Boolean) { state.value = value }
private fun getBusy(state: MutableState<Boolean>): Boolean = state.value
private fun setBusy(state: MutableState<Boolean>, value: Boolean) { state.value = value }
private fun getVisible(state: MutableState<Boolean>): Boolean = state.value
private fun setVisible(state: MutableState<Boolean>, value: Boolean) { state.value = value }
private fun getSelection(state: MutableState<Int>): Int = state.value
private fun setSelection(state: MutableState<Int>, value: Int) { state.value = value }
private fun getQuantity(state: MutableState<Int>): Int = state.value
private fun setQuantity(state: MutableState<Int>, value: Int) { state.value = value }
private fun getConfirmed(state: MutableState<Boolean>): Boolean = state.value
private fun setConfirmed(state: MutableState<Boolean>, value: Boolean) { state.value = value }
private fun getPaid(state: MutableState<Boolean>): Boolean = state.value
private fun setPaid(state: MutableState<Boolean>, value: Boolean) { state.value = value }
private fun getShowDialog(state: MutableState<Boolean>): Boolean = state.value
private fun setShowDialog(state: MutableState<Boolean>, value: Boolean) { state.value = value }
private fun getReady(state: MutableState<Boolean>): Boolean = state.value
private fun setReady(state: MutableState<Boolean>, value: Boolean) { state.value = value }
/**
 * Maps a pager page to four coin prices. Pages 1 to 3 get their own tiers, and page 0 or any other
 * index gets the cheapest list. For example, page 2 yields 1500, 2000, 2500 and 3000, while page 7
 * yields 50, 100, 150 and 200.
 */
private fun getPrices(index: Int): List<Int> = when (index) {
    1 -> listOf(300, 500, 800, 1200)
    2 -> listOf(1500, 2000, 2500, 3000)
    3 -> listOf(4000, 5000, 6000, 8000)
    else -> listOf(50, 100, 150, 200)
}

private fun getSlider(state: MutableState<Float>): Float = state.value
private fun setSlider(state: MutableState<Float>, value: Float) { state.value = value }
/**
 * Runs the callback at once on the calling coroutine. Both drag animations close the panel through
 * it only after their dismiss animation has finished.
 */
private fun closeOrBack(function: () -> Unit) {
    function()
}

// Any row or column outside 1..3 falls back to the fourth image.
internal fun getOddDrawable(column: Int, row: Int): DrawableResource = when (row) {
    1 -> when (column) {
        1 -> Res.drawable.odd_1_1
        2 -> Res.drawable.odd_1_2
        3 -> Res.drawable.odd_1_3
        else -> Res.drawable.odd_1_4
    }
    2 -> when (column) {
        1 -> Res.drawable.odd_2_1
        2 -> Res.drawable.odd_2_2
        3 -> Res.drawable.odd_2_3
        else -> Res.drawable.odd_2_4
    }
    3 -> when (column) {
        1 -> Res.drawable.odd_3_1
        2 -> Res.drawable.odd_3_2
        3 -> Res.drawable.odd_3_3
        else -> Res.drawable.odd_3_4
    }
    else -> when (column) {
        1 -> Res.drawable.odd_4_1
        2 -> Res.drawable.odd_4_2
        3 -> Res.drawable.odd_4_3
        else -> Res.drawable.odd_4_4
    }
}

// Castle records box: background, odds badge, a row of page tabs and a pager of price lists.
@Composable
private fun BoxWithConstraintsScope.MagicCastleContent(
    showOdds: MutableState<Boolean>,
    availablePages: List<String>,
    scope: CoroutineScope,
) {
    // Background image height scaled from the available width
    val imageHeightNow = maxWidth * 1.328f


    // The box is 8dp taller than the background image because the image is pushed down by 8dp of
    // top padding. This leaves room for the odds badge to overlap the top edge.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(imageHeightNow + 8.dp)
    ) {

        // With maxWidth 360dp, the image is 478.08dp tall (360 × 1.328) and the box is 486.08dp.
        ResImage(
            modifier = Modifier
                .padding(top = 8.dp)
                .fillMaxWidth()
                .height(imageHeightNow),
            res = Res.drawable.bg_castle_records,
        )


        // The badge is 48dp tall and aligned to the top, so the content column below starts 60dp
        // down to clear it.
        ResImage(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .size(123.dp, 48.dp),
            res = Res.drawable.ic_magic_castle_odds,
        )

        // Tabs and pager share this column. The pager fills whatever height the tab row leaves.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 25.dp, end = 25.dp, bottom = 20.dp, top = 60.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // The page count is read through a lambda, so the pager follows the current size of
            // availablePages. An empty list gives a pager with no pages.
            val pagerState = rememberPagerState(initialPage = 0, pageCount = { availablePages.size })

            /*==========================  Tab ========================================*/
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.Top
            ) {
                // One tab per page name. A tab's list position is the page index it scrolls to.
                availablePages.forEachIndexed { index, pageName ->

                    val alpha = if (index == pagerState.currentPage) 0.9f else 0.7f
                    // The selected tab uses 0.9 alpha on both gradient stops and the others use
                    // 0.7, so the selection changes only opacity, not hue.
                    val gradientColor = listOf(ColorA(0x80A0FF, alpha), ColorA(0xBC48FA, alpha))
                    Text(
                        text = pageName,
                        color = Color.White,
                        fontSize = 14.sp,
                        modifier = Modifier
                            .noIndicationClickable { launchPageScroll(scope, pagerState, index) }
                            .background(
                                gradientColor,
                                RoundedCornerShape(27.dp)
                            )
                            .padding(horizontal = 11.dp, vertical = 5.dp)
                    )

                }
            }

            /*==========================  Content ====================================*/
            LaunchedEffect(pagerState.currentPage) { syncPage(pagerState, showOdds) }
            // Each page builds its own LazyColumn of price rows from getPrices(page).
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize()
            ) { page ->

                LazyColumn(
                    modifier = Modifier
                        .padding(bottom = 5.dp, top = 2.dp)
                        .fillMaxSize(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The tier list depends only on the page index, so the same page always shows
                    // the same four rows.
                    val prices = getPrices(page)
                    // Item value is unused, because the row receives the whole list plus the
                    // index.
                    itemsIndexed(prices) { index, _ ->
                        // One price tier row: the tier label and the odds table of this page.
                        with(MagicCastleItemsIndexedItem(prices, page)) { Item(index) }
                    }
                }

            }
        }
    }
}

/**
 * Starts the animated scroll in the caller's scope because animateScrollToPage suspends and a
 * click handler cannot. A new tap launches another coroutine without waiting for the previous
 * scroll.
 */
private fun launchPageScroll(
    scope: CoroutineScope,
    pagerState: PagerState,
    targetPage: Int
) {
    scope.launch {
        pagerState.animateScrollToPage(targetPage)
    }
}

/**
 * Stores the chosen index, which onSendClick later treats as "nothing chosen" while it is -1.
 */
private fun selectIndex(index: Int, selectedState: MutableState<Int>) {
    setSelectedIndex(selectedState, index)
}

// Checks target, selection and balance, then sends the gift on the IO dispatcher.
private fun onSendClick(
    rowScope: RowScope,
    priceOptions: List<Int>,
    imPageModel: VoiceRoomIMPageModel,
    scope: CoroutineScope,
    submitting: MutableState<Boolean>,
    giftTarget: MutableState<Account?>,
    selectedIndex: MutableState<Int>,
    coinIndex: MutableState<Int>,
    priceIndex: MutableState<Int>,
    coinOptions: List<Int>,
    comboViewModel: ComboViewModel
) {
    // Returns early while a send is in flight, so repeated taps do not start a second request.
    if (isSubmitting(submitting)) return
    // A null target means no recipient is chosen. The user gets a toast and nothing is charged or
    // sent.
    if (getGiftTarget(giftTarget) == null) {
        toast("请选择送礼对象")
        return
    }
    // -1 is the "no castle selected" marker. Any other value passes this check unchanged.
    if (getSelectedIndex(selectedIndex) == -1) {
        toast("请先选择秘境")
        return
    }
    // coinIndex must be a valid position in priceOptions, or this lookup throws.
    val price = priceOptions[getCoinIndex(coinIndex)]
    // With 80 coins and a price of 100, the recharge dialog opens for 100 and the send stops here.
    // Exactly enough coins is allowed.
    if (imPageModel.coins < price) {
        showRechargeCoinBottomDialog(price, "送礼弹窗")
        return
    }
    // Set before launching, so a tap that arrives while the coroutine is starting is already
    // blocked by the check at the top.
    setSubmitting(submitting, true)
   // The gift request runs on the IO dispatcher, off the UI thread. The submitting state is passed
   // along with the other selections.
   scope.launch(Dispatchers.IO, start = CoroutineStart.DEFAULT) {
        MagicCastleSendGift(
       imPageModel,
       giftTarget,
       selectedIndex,
       coinIndex,
       priceIndex,
       coinOptions.map { it.toString() },
       comboViewModel,
       submitting
   ).send()
   }
}

 /**
  * Closes the first panel on every tap, even when the same item is tapped again.
  */
 private fun onPanelItemClick(
    index: Int,
    coinPanelOpen: MutableState<Boolean>,
    coinIndex: MutableState<Int>
) {
    setFirstPanelOpen(coinPanelOpen, false)
    // Writes only when the index changes, so tapping the current item triggers no state change.
    if (getCoinIndex(coinIndex) != index) {
        setCoinIndex(coinIndex, index)
    }
}

 /**
  * Works like onPanelItemClick but for the second panel and the price index.
  */
 private fun onPriceItemClick(
    index: Int,
    priceOpen: MutableState<Boolean>,
    priceIndex: MutableState<Int>
) {
    setSecondPanelOpen(priceOpen, false)
    if (getPriceIndex(priceIndex) != index) {
        setPriceIndex(priceIndex, index)
    }
}

/**
 * Forwards its arguments unchanged to MagicCastle and adds no state of its own.
 */
@Composable
 fun restartMagicCastle(
    imPageModel: VoiceRoomIMPageModel,
    comboViewModel: ComboViewModel,
    onDismiss: () -> Unit
) {

    MagicCastle(imPageModel, comboViewModel, onDismiss)
}

/**
 * Passing null clears the recipient. onSendClick then refuses to send until a new account is set.
 */
fun setGiftTarget(state: MutableState<Account?>, account: Account?) {
    state.value = account
}

// 面板状态的读写
private fun <T> getGiftTarget(state: State<T>): T = state.value
/**
 * These panel-state helpers only read or assign state.value. The read versions take State, so they
 * also accept read-only state.
 */
private fun getSelectedIndex(state: State<Int>): Int = state.value
private fun setSelectedIndex(state: MutableState<Int>, value: Int) { state.value = value }
private fun isSubmitting(state: State<Boolean>): Boolean = state.value
private fun setSubmitting(state: MutableState<Boolean>, value: Boolean) { state.value = value }
private fun getCoinIndex(state: State<Int>): Int = state.value
private fun setCoinIndex(state: MutableState<Int>, value: Int) { state.value = value }
private fun getPriceIndex(state: State<Int>): Int = state.value
private fun setPriceIndex(state: MutableState<Int>, value: Int) { state.value = value }
private fun setFirstPanelOpen(state: MutableState<Boolean>, value: Boolean) { state.value = value }
private fun setSecondPanelOpen(state: MutableState<Boolean>, value: Boolean) { state.value = value }

/**
 * Finishes a vertical drag by animating the shared offset either to dismissDistancePx or back to
 * 0.
 */
class DragDismissAnimation(
    private val shouldDismiss: Boolean,
    private val dismissDistancePx: Float,
    private val dragOffsetY: MutableState<Float>,
    private val dismiss: () -> Unit
) {
    /**
     * Suspends until the animation ends. If the coroutine is cancelled mid-animation, animate
     * throws and dismiss is not called.
     */
    suspend fun execute() {
        // The caller decides shouldDismiss up front, and this object only plays out that decision.
        if (shouldDismiss) {
            // Starts from the current offset, so the motion continues from wherever the finger let
            // go. Every frame's value is written back into dragOffsetY for the UI to read.
            animate(
                initialValue = dragOffsetY.value,
                targetValue = dismissDistancePx
            ) { value, _ ->
                dragOffsetY.value = value
            }
            // Runs only after the slide-out animation completes, so the panel leaves the screen
            // before it is dismissed.
            closeOrBack(dismiss)
        } else {
            // On a short drag, the offset animates back to 0 and dismiss is never called.
            animate(
                initialValue = dragOffsetY.value,
                targetValue = 0f
            ) { value, _ ->
                dragOffsetY.value = value
            }
        }
    }
}

/**
 * Behaves exactly like DragDismissAnimation. It has the same fields, the same two animation paths
 * and dismisses only after the outward animation completes.
 */
class DragDismissAnimationSecond(
    private val shouldDismiss: Boolean,
    private val dismissDistancePx: Float,
    private val dragOffsetY: MutableState<Float>,
    private val dismiss: () -> Unit
) {
    /**
     * Suspends until the chosen animation completes. Cancellation stops it before dismiss runs.
     */
    suspend fun execute() {
        // When true, the offset animates out to dismissDistancePx and then the panel is dismissed.
        if (shouldDismiss) {
            animate(
                initialValue = dragOffsetY.value,
                targetValue = dismissDistancePx
            ) { value, _ ->
                dragOffsetY.value = value
            }
            // Dismiss is reached only when the outward animation ends normally.
            closeOrBack(dismiss)
        } else {
            // Otherwise the offset animates back to 0, restoring the resting position.
            animate(
                initialValue = dragOffsetY.value,
                targetValue = 0f
            ) { value, _ ->
                dragOffsetY.value = value
            }
        }
    }
}
