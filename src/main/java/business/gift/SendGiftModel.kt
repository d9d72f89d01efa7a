/*
 * Gift-sending view model for a tabbed gift panel that draws from either a coin-priced mall or the
 * user's bag. Its init coroutines build the tab titles, the pager state and the coin balance in
 * the background. The panel then writes the selected gift and count into its fields, and sendGift
 * reads them: it picks mall or bag by the current tab title, checks coins or stock and calls
 * UserApi.sendGift. On success it runs callbacks, updates the balance and records events. sendGift
 * needs pagerState, so it must not run before tabsReady is true.
 */
package business.gift

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bag
import and.composeapp.generated.resources.choose_gift_target
import and.composeapp.generated.resources.fans
import and.composeapp.generated.resources.giving_away
import and.composeapp.generated.resources.hot
import and.composeapp.generated.resources.interact
import and.composeapp.generated.resources.me_pk_send_gift_fail
import and.composeapp.generated.resources.not_enough_coin
import and.composeapp.generated.resources.not_enough_gift
import and.composeapp.generated.resources.relation

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import business.community.model.SendGiftResult
import business.model.api.UserApi
import business.model.bean.Account
import business.model.bean.BagGiftModel
import business.model.bean.ProductModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import library.request.ResultException
import library.widget.dialog.showProgressDialog

import org.jetbrains.compose.resources.getString

import platform.util.assembleSource
import platform.util.generateId
import platform.util.thinkingTrackDataParam
import platform.util.toast

/**
 * type 1 adds a fans tab, initialIdx is the pager's first page, and defaultCount seeds
 * selectedCount and countForSelectedGift.
 */
class SendGiftModel(
    val type: Int = 0,
    val initialIdx: Int = 0,
    val defaultCount: Int = 1,
) : ViewModel() {
    /**
     * Assigned only inside the first init coroutine, so reading it before tabsReady is true throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pagerState: PagerState
    /** True once [tabs] and [pagerState] are built (they are filled asynchronously in init). */
    var tabsReady by mutableStateOf(false)
        private set
    /**
     * Filled in the order hot, relation, interact, optional fans, then bag, so the bag tab is
     * always last.
     */
    val tabs = mutableListOf<String>()

    /**
     * Holds the bag tab title, and sendGift compares the current tab's title with it to tell bag
     * from mall; it stays empty until the init coroutine has run.
     */
    var bag: String = ""
    /**
     * Set only when type is 1, because only then does the fans tab exist.
     */
    var fans: String = ""

    /**
     * The bag selection and the mall selection are kept apart, and sendGift reads only the one
     * that matches the current tab.
     */
    var selectedGiftBag: BagGiftModel<ProductModel>? = null
    var selectedGiftMall: ProductModel? = null
    /**
     * -1 means the balance has not loaded yet; with a price of 10 and a count of 1 the mall check
     * gives -1 - 10 = -11 and asks for a recharge of 11.
     */
    var coins by mutableStateOf(-1)
        private set
    /**
     * Clamped so it is never below 1; a defaultCount of 0 starts at 1.
     */
    var selectedCount by mutableStateOf(defaultCount.coerceAtLeast(1))

    init {
        // Runs on viewModelScope's main dispatcher, so tabs and the Compose state are written on
        // the main thread.
        viewModelScope.launch {
            tabs += getString(Res.string.hot)
            tabs += getString(Res.string.relation)
            tabs += getString(Res.string.interact)
            if (type == 1) {
                tabs += getString(Res.string.fans).also { fans = it }
            }
            tabs += getString(Res.string.bag).also { bag = it }
            // The page-count lambda reads tabs.size, so the pager has exactly one page per title
            // added above.
            pagerState = PagerState(initialIdx) { tabs.size }
            // The panel composes its tabs and pager only once both are built.
            tabsReady = true
        }
        // Loads the balance after a 300 ms delay; a null response or null data leaves coins at its
        // current value.
        viewModelScope.launch(Dispatchers.IO) {
            delay(300L)
            withContext(Dispatchers.IO) { UserApi.getAccountCoin()?.data }?.let {
                // Switches back to Main because coins is Compose state.
                withContext(Dispatchers.Main) {
                    coins = it.totalCoin
                }
            }
        }
    }

    var bannerUrl: Pair<String, String>? by mutableStateOf(null)
    var comboTerminate by mutableStateOf(false)
    var dialogHeight by mutableStateOf(0)
    var anchorOffset by mutableStateOf(Offset.Zero)
    var comboCountDown by mutableStateOf(0L)
    var comboNumber by mutableStateOf(0)
    /**
     * A Compose snapshot list, so adding or removing entries recomposes readers.
     */
    val arrows = mutableStateListOf<Int>()
    var bagMenuExpanded by mutableStateOf(false)
    var bagFilterMode by mutableStateOf(0)

    /**
     * 包裹礼物发送成功后回调，参数为包裹记录 ID 与赠送数量。
     */
    var onBagGiftConsumed: ((giftRecordId: String, quantity: Int) -> Unit)? = null

    /** 选中的礼物为默认礼物时返回 defaultCount（至少 1），否则 1 */
    fun countForSelectedGift(
        giftId: String?,
        giftCode: String?,
        defaultGiftId: String?,
    ): Int {
        // With no default gift configured, every gift starts at a count of 1.
        if (defaultGiftId.isNullOrEmpty()) return 1
        // A gift counts as the default if either its id or a non-empty code matches defaultGiftId;
        // giftId "a", giftCode "b", defaultGiftId "b" and defaultCount 5 give 5.
        val picksDefaultGift =
            giftId == defaultGiftId || (!giftCode.isNullOrEmpty() && giftCode == defaultGiftId)
        return if (picksDefaultGift) defaultCount.coerceAtLeast(1) else 1
    }

    /**
     * Validates the selection, then sends either behind a progress dialog with a follow-up
     * animation, or silently in the caller's scope; both branches share the same request, error
     * mapping and balance update.
     */
    fun sendGift(
        scope: CoroutineScope,
        showAnimation: Boolean,
        targetAccount: business.model.bean.Account?,
        senderAccount: business.model.bean.Account,
        note: String?,
        giftSourceType: Int,
        giftSourceId: String?,
        sources: List<String>?,
        fromConversation: Boolean,
        bondId: String? = null,
        asBless: Boolean = false,
        onRecharge: (Int) -> Unit,
        onClickChat: (() -> Unit)?,
        onSuccess: (business.model.bean.Account?, ProductModel, Int, String?, SendGiftResult) -> Unit,
        dismiss: () -> Unit,
    ) {
        // Without a recipient nothing is checked or sent.
        if (targetAccount == null) {
            toast(Res.string.choose_gift_target)
            return
        }
        // The count is read once, so the request, the callbacks and the events all use the same
        // value.
        val count = selectedCount
        val mall = tabs[pagerState.currentPage] != bag
        // Captured before sending so the quiet branch reports the bag record that was selected at
        // call time, even if the selection changes meanwhile.
        val bagGiftId = selectedGiftBag?.id
        val product = if (mall) {
            val p = selectedGiftMall ?: return
            // A local check against the cached balance: coins 100, price 30 and count 4 give -20,
            // so onRecharge(20) runs and no request is sent.
            val newBalance = coins - p.price * count
            if (newBalance < 0) {
                toast(Res.string.not_enough_coin)
                onRecharge(-newBalance)
                return
            }
            p
        } else {
            val item = selectedGiftBag ?: return
            val p = item.productInfo ?: return
            // Stops when the bag record holds fewer items than requested; a missing selection or
            // productInfo returns silently.
            if (item.count < count) {
                toast(Res.string.not_enough_gift)
                return
            }
            p
        }
        if (showAnimation) {
            showProgressDialog(Res.string.giving_away) {
                try {
                    // giftSourceType 9 sends to giftSourceId with receiverType 1, and any other
                    // type sends to the target account; each call signs with a fresh generated id.
                    val result = UserApi.sendGift(
                        giftId = product.id,
                        giftSourceType =  giftSourceType,
                        giftSourceId = giftSourceId,
                        giftPurpose =  1,
                        amount = count,
                        senderId = senderAccount.id,
                        receiverIds = if (giftSourceType == 9) listOf(giftSourceId ?: "") else listOf(targetAccount.id),
                        signature = generateId().toULong().toString(),
                        receiverType = if (giftSourceType == 9) 1 else 0,
                        useBag = if (mall) false else true,
                        note = note,
                        bondId = bondId,
                        asBless = asBless
                    )?.data ?: return@showProgressDialog
                    withContext(Dispatchers.Main) {
                        // The dialog block's argument is invoked before dismiss and the other
                        // success steps.
                        it.invoke()
                        dismiss()
                        onSuccess(targetAccount, product, count, note, result)
                        if (!mall) {
                            // Reads selectedGiftBag again at this point instead of the id captured
                            // earlier.
                            selectedGiftBag?.id?.let { id -> onBagGiftConsumed?.invoke(id, count) }
                        }
                        showSendGiftAnimationDialog(product, count, targetAccount, sources.orEmpty(), fromConversation, onClickChat)
                        // The balance comes from the server's reply, not from subtracting the
                        // price locally.
                        coins = result.balance
                        thinkingTrackDataParam("gift_sent_success", mapOf(
                            "gift_id" to product.id,
                            "gift_name" to product.name,
                            "gift_value" to product.price,
                            "receiver_id" to targetAccount.id,
                            "send_scene" to sources.assembleSource(),
                            "num" to count
                        ))
                        // Only mall sends record a coin-spend event, since bag gifts cost no coins
                        // here.
                        if (mall) {
                            thinkingTrackDataParam("revenue_generated_mb", mapOf(
                                "disburse_mb_type" to "礼物",
                                "disburse_mb_amount" to product.price * count,
                                "disburse_mb_props_name" to product.name
                            ))
                        }
                    }
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        // Non-API errors show a generic send-failure toast, the two listed API
                        // codes ask for a recharge of the full price times count, and any other
                        // API error shows its own message.
                        if (e !is ResultException) {
                            toast(e, Res.string.me_pk_send_gift_fail)
                        } else if (e.errorCode == 30001 || e.errorCode == 30003) {
                            onRecharge(product.price * count)
                        } else {
                            toast(e)
                        }
                    }
                }
            }
        } else {
            // Runs on IO in the caller's scope, with no progress dialog or animation, and records
            // different event names with no count field.
            scope.launch(Dispatchers.IO) {
                try {
                    val result = UserApi.sendGift(
                        giftId = product.id,
                        giftSourceType = giftSourceType,
                        giftSourceId = giftSourceId,
                        giftPurpose = 1,
                        amount = count,
                        senderId = senderAccount.id,
                        receiverIds = if (giftSourceType == 9) listOf(giftSourceId ?: "") else listOf(targetAccount.id),
                        signature = generateId().toULong().toString(),
                        receiverType = if (giftSourceType == 9) 1 else 0,
                        useBag = if (mall) false else true,
                        note = note,
                        bondId = bondId,
                        asBless = asBless
                    )?.data ?: return@launch
                    // UI callbacks and Compose state must be touched on Main.
                    withContext(Dispatchers.Main) {
                        dismiss()
                        onSuccess(targetAccount, product, count, note, result)
                        if (!mall) {
                            // Uses the id captured before launch, so a bag record is reported only
                            // if one was selected when sendGift was called.
                            bagGiftId?.let { id -> onBagGiftConsumed?.invoke(id, count) }
                        }
                        coins = result.balance
                        thinkingTrackDataParam("room_gift_sent_success", mapOf(
                            "gift_id" to product.id,
                            "gift_name" to product.name,
                            "gift_value" to product.price,
                            "receiver_id" to targetAccount.id,
                            "send_scene" to sources.assembleSource(),
                        ))
                        if (mall) {
                            thinkingTrackDataParam("voice_room_revenue_generated_mb", mapOf(
                                "disburse_mb_type" to "礼物",
                                "disburse_mb_amount" to product.price * count,
                                "disburse_mb_props_name" to product.name
                            ))
                        }
                    }
                } catch (e: Exception) {
                    // Same error mapping as the dialog branch.
                    withContext(Dispatchers.Main) {
                        if (e !is ResultException) {
                            toast(e, Res.string.me_pk_send_gift_fail)
                        } else if (e.errorCode == 30001 || e.errorCode == 30003) {
                            onRecharge(product.price * count)
                        } else {
                            toast(e)
                        }
                    }
                }
            }
        }
    }
}
