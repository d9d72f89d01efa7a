/*
 * Shows home-page popups one at a time. showDialog checks thirteen "showing" flags. If any flag is
 * set, the request is queued, going to the front when it carries the HIGH_PRIORITY marker.
 * Otherwise the vararg payload is unpacked by position for that type, the type's flag is set and
 * the dialog is opened. A main-scope collector of reviseTick pops one queued item per tick and
 * sends it back through showDialog, and notifyNext advances the tick. The self-selection alert's
 * onDismiss clears its own flag and calls notifyNext, so the next queued dialog can appear.
 */
package business.home

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.home_self_select_dialog_confirm
import and.composeapp.generated.resources.home_self_select_dialog_message

import business.debug.isDebugSkipAdsAndPopupsEnabled
import business.home.dialogs.NewUserPackCarouselConfig
import business.home.dialogs.delayShowSelfSelectAvatarsBoxDialog
import business.home.dialogs.showCarouselDialog
import business.me.model.BannerItem
import business.home.dialogs.showNewUserPackDialog
import business.home.dialogs.showSelfSelectAvatarsResultBoxDialog
import business.home.dialogs.showSelfSelectionAvatarGiftBoxDialog
import business.home.model.UpgradeInfo
import business.meet.showAccountAbnormalStatusDialog
import business.meet.model.RecommendVisitorBean
import business.model.bean.ProductModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import library.util.Coroutines
import library.widget.dialog.showAlertDialog

/**
 * 24 × 60 × 60,000 = 86,400,000 ms.
 */
internal const val ONE_DAY_MILLSECS = 24 * 60 * 60_000L
/**
 * 172,800,000 ms.
 */
internal const val TWO_DAYS_MILLSECS = ONE_DAY_MILLSECS*2

/**
 * Management of first-level pop-ups on the homepage
 */
object DialogsManager {

    /**
     * Whether each dialog is currently showing
     */
    var showingOutCheckInDialog = false
    var showingOutOpenMusicDialog = false
    var showingOutRecommendVisitorsDialog = false
    var showingOutNotifyReqDialog = false
    var showingOutProfileComplteDialog = false
    var showingOutUnnormalStateProfileDialog = false
    var showingOutUpgradeDialog = false
    var showingOutCarouselDialog = false
    var showingOutInviteAnchorDialog = false
    var showingNewUserPackDialog = false
    var showSelfSelectionAvatarsBox = false
    var showSelfSelectionAvatarsBoxAlert = false
    var showSelfSelectAvatarsResult = false

    /**
     * Because this is a StateFlow, rapid increments can be merged, and the collector may see only
     * the latest value. In that case several notifyNext calls pop just one item.
     */
    internal var reviseTick = MutableStateFlow(0)

    /**
     * data holds the positional arguments exactly as passed to showDialog, including a leading
     * HIGH_PRIORITY marker. Replaying them with the spread operator therefore keeps every index
     * unchanged.
     */
    data class DialogItem(val type: DialogType, val data: Array<out Any?>)

    /**
     * Works as a queue despite its name: new items are appended and removal is always from index
     * 0. Only marked items skip to the front.
     */
    internal var dialogStack = arrayListOf<DialogItem>()

    init {
        // Each tick shows the next queued dialog, if any
        Coroutines.mainScope().launch {
            // The initial value 0 is also collected, and it pops an item only if something was
            // queued before collection started.
            reviseTick.collect {
                if (dialogStack.isNotEmpty()) {
                    // The popped item is re-checked by showDialog. If a flag is still set, it is
                    // queued again. For example, queue [A, B] with a dialog open: A is popped and
                    // appended again, giving [B, A].
                    val item = dialogStack.removeAt(0)
                    showDialog(item.type, *item.data)
                }
            }
        }
    }

    /**
     * Reset all showing flags
     */
    fun reset() {
        // Clears all thirteen flags but leaves the queue and the tick untouched. Queued dialogs
        // wait until the next notifyNext.
        showingOutCheckInDialog = false
        showingOutOpenMusicDialog = false
        showingOutRecommendVisitorsDialog = false
        showingOutNotifyReqDialog = false
        showingOutProfileComplteDialog = false
        showingOutUnnormalStateProfileDialog = false
        showingOutUpgradeDialog = false
        showingOutCarouselDialog = false
        showingOutInviteAnchorDialog = false
        showingNewUserPackDialog = false
        showSelfSelectionAvatarsBox = false
        showSelfSelectAvatarsResult = false
        showSelfSelectionAvatarsBoxAlert = false
    }

    fun notifyNext() {
        // Incrementing always gives a new value, which is what makes the StateFlow emit.
        reviseTick.value += 1
    }

    /**
     * Whether any dialog is currently showing
     * @return Boolean
     */
    private fun hasOtherShowOut(): Boolean {
        // True when any of the thirteen flags is set. A flag that stays true blocks every later
        // dialog except type None.
        return showingOutCheckInDialog || showingOutOpenMusicDialog || showingOutRecommendVisitorsDialog || showingOutNotifyReqDialog || showingOutProfileComplteDialog || showingOutUpgradeDialog || showingOutUnnormalStateProfileDialog ||
                showingOutCarouselDialog ||
                showingOutInviteAnchorDialog ||
                showingNewUserPackDialog || showSelfSelectionAvatarsBox || showSelfSelectionAvatarsBoxAlert || showSelfSelectAvatarsResult
    }

    /**
     * Compared by equality against data[0] only. The marker is kept in the stored data, not
     * stripped out.
     */
    const val HIGH_PRIORITY = "high_priority"

    /**
     * Shows a dialog, or queues it while another one is showing
     * @param type DialogType
     * @param data Array<out Any>
     */
    fun showDialog(type: DialogType, vararg data: Any?) {
        // With the debug switch on, the request is dropped outright: it is neither queued nor does
        // it advance the tick.
        if (isDebugSkipAdsAndPopupsEnabled()) return
        val hasOtherShowOut = hasOtherShowOut()
        // None is never queued. It reaches the else branch and does nothing.
        if (hasOtherShowOut && type != DialogType.None) {
            // A leading HIGH_PRIORITY marker puts the dialog at the front of the queue
            if (data.getOrNull(0) == HIGH_PRIORITY) {
                // Front insertion makes several marked items run last-in first-out: the latest
                // marked request is shown first.
                dialogStack.add(0, DialogItem(type, data))
            } else {
                dialogStack.add(DialogItem(type, data))
            }
            return
        }
        // Every required parameter is read before its flag is set. A missing or wrongly typed
        // value therefore throws before any state changes, and the catch below handles it.
        try {
            when (type) {
                DialogType.CheckInDialogType -> {
                    // Expected payload: [CoroutineScope, coins Int, checkInDays Int, () -> Unit
                    // callback].
                    val scope =
                        data.getOrNull(0) as? CoroutineScope
                            ?: throw DialogParseParameterException(
                                DialogType.CheckInDialogType,
                                "scope"
                            )
                    val coins =
                        data.getOrNull(1) as? Int ?: throw DialogParseParameterException(
                            DialogType.CheckInDialogType, "coins"
                        )
                    val checkInDays =
                        data.getOrNull(2) as? Int ?: throw DialogParseParameterException(
                            DialogType.CheckInDialogType, "checkInDays"
                        )
                    val callback =
                        data.getOrNull(3) as? (() -> Unit) ?: throw DialogParseParameterException(
                            DialogType.CheckInDialogType, "callback"
                        )
                    // The flag is set before the dialog opens, so any showDialog call made while
                    // it is visible gets queued.
                    showingOutCheckInDialog = true
                    realShowCheckInDialog(
                        scope = scope,
                        coins = coins,
                        checkInDays = checkInDays,
                        callback = callback
                    )
                }

                DialogType.AccountUnnormalDialog -> {
                    // Expected payload: [() -> Unit action].
                    val action =
                        data.getOrNull(0) as? (() -> Unit) ?: throw DialogParseParameterException(
                            DialogType.AccountUnnormalDialog, "action"
                        )
                    showingOutUnnormalStateProfileDialog = true
                    showAccountAbnormalStatusDialog(action)
                }

                DialogType.UpgradeAppDialog -> {
                    // Expected payload: [UpgradeInfo].
                    val info =
                        data.getOrNull(0) as? UpgradeInfo ?: throw DialogParseParameterException(
                            DialogType.UpgradeAppDialog, "info"
                        )
                    showingOutUpgradeDialog = true
                    upgradeAppDialog(info)
                }

                DialogType.RecommendVisitorsDialog -> {
                    // Expected payload: [RecommendVisitorBean, (Any?) -> Unit action].
                    val bean =
                        data.getOrNull(0) as? RecommendVisitorBean
                            ?: throw DialogParseParameterException(
                                DialogType.RecommendVisitorsDialog, "bean"
                            )
                    val function =
                        data.getOrNull(1) as? ((Any?) -> Unit)
                            ?: throw DialogParseParameterException(
                                DialogType.RecommendVisitorsDialog,
                                "action"
                            )
                    showingOutRecommendVisitorsDialog = true
                    RecommendVisitorPanel(
                        visitor = bean,
                        action = function
                    )
                }

                // No payload is read; the flag is simply set and the dialog shown.
                DialogType.NotifyReqDialog -> {
                    showingOutNotifyReqDialog = true
                    showNotifyRequestDialog()
                }

                DialogType.CarouselDialog -> {
                    // Any List passes this check. Elements that are not BannerItem are silently
                    // dropped by filterIsInstance further down.
                    val banners = data.getOrNull(0) as? List<*> ?: throw DialogParseParameterException(
                        DialogType.CarouselDialog, "banners"
                    )
                    // The purchase callback takes two untyped arguments.
                    val onPurchaseClick = data.getOrNull(1) as? ((Any?, Any?) -> Unit)
                        ?: throw DialogParseParameterException(
                            DialogType.CarouselDialog, "onPurchaseClick"
                        )
                    // Index 2 (a close callback) is not read: the carousel dialog takes none.
                    // The config is optional and is passed on as null when absent.
                    val config = data.getOrNull(3) as? NewUserPackCarouselConfig
                    showingOutCarouselDialog = true
                    showCarouselDialog(
                        banners = banners.filterIsInstance<BannerItem>(),
                        onPurchaseClick = onPurchaseClick,
                        newUserPackConfig = config
                    )
                }

                DialogType.InviteAnchorDialog -> {
                    showingOutInviteAnchorDialog = true
                    showInviteAnchorDialog()
                }
                DialogType.NewUserPack -> {
                    // homeData is optional here, so this branch never throws. When homeData is
                    // present, onFinished hides the pack and removes the "new_user_gift_pack"
                    // corner gift. The promo is cleared in every case.
                    val homeData = data.getOrNull(0) as? HomePageModel
                    showingNewUserPackDialog = true
                    showNewUserPackDialog(onFinished = {
                        if (homeData != null) {
                            homeData.hideNewUserGiftPack = true
                            homeData.cornerGifts.remove("new_user_gift_pack")
                        }
                        NewUserGiftPackPromo.clearPromo()
                    })
                }

                // Same as NewUserPack but with isLastChance = true. It uses the same
                // showingNewUserPackDialog flag.
                DialogType.NewUserPackLastChance -> {
                    val homeData = data.getOrNull(0) as? HomePageModel
                    showingNewUserPackDialog = true
                    showNewUserPackDialog(isLastChance = true, onFinished = {
                        if (homeData != null) {
                            homeData.hideNewUserGiftPack = true
                            homeData.cornerGifts.remove("new_user_gift_pack")
                        }
                        NewUserGiftPackPromo.clearPromo()
                    })
                }

                DialogType.SelfSelectionAvatarsBox -> {
                    // Index 0 is not read; packCode is at index 1 and the products are at index 2.
                    val packCode =
                        data.getOrNull(1) as? String ?: throw DialogParseParameterException(
                            DialogType.SelfSelectionAvatarsBox, "packCode"
                        )
                    val packProducts =
                        data.getOrNull(2) as? List<ProductModel>
                            ?: throw DialogParseParameterException(
                                DialogType.SelfSelectionAvatarsBox, "packProducts"
                            )
                    showSelfSelectionAvatarsBox = true
                    showSelfSelectionAvatarGiftBoxDialog(packCode, packProducts)
                }

                DialogType.SelfSelectionAvatarsBoxAlert -> {

                    // Unlike the box branch, packCode is read from index 0.
                    val packCode =
                        data.getOrNull(0) as? String ?: throw DialogParseParameterException(
                            DialogType.SelfSelectionAvatarsBoxAlert, "packCode"
                        )
                    showSelfSelectionAvatarsBoxAlert = true
                    // onDismiss clears this dialog's flag and advances the queue. onOkClick only
                    // schedules the box dialog through delayShowSelfSelectAvatarsBoxDialog.
                    showAlertDialog(title = null,
                        message = Res.string.home_self_select_dialog_message,
                        okText = Res.string.home_self_select_dialog_confirm,
                        onOkClick = {
                            delayShowSelfSelectAvatarsBoxDialog(packCode)
                        }, onDismiss = {
                            showSelfSelectionAvatarsBoxAlert = false
                            notifyNext()
                        })
                }

                DialogType.SelfSelectAvatarsResult -> {
                    // Index 0 is not read; the product is at index 1 and isChangeToCoin is at
                    // index 2.
                    val product =
                        data.getOrNull(1) as? ProductModel
                            ?: throw DialogParseParameterException(
                                DialogType.SelfSelectAvatarsResult, "product"
                            )
                    val isChangeToCoin =
                        data.getOrNull(2) as? Boolean ?: throw DialogParseParameterException(
                            DialogType.SelfSelectAvatarsResult, "isChangeToCoin"
                        )
                    showSelfSelectAvatarsResult = true
                    showSelfSelectAvatarsResultBoxDialog(product, isChangeToCoin)
                }

                else -> {}
            }
        } catch (e: DialogParseParameterException) {
            // The request that failed is dropped with no flag set, and the tick advances so the
            // next queued dialog can show.
            notifyNext()
        }
    }
}
