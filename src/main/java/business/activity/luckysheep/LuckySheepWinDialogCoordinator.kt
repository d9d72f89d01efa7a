/*
 * Decides whether a lucky-sheep win or missed-fragment notification should lead to a dialog
 * attempt. Activity pages call enterActivityPage and leaveActivityPage to keep a shared visibility
 * count. Each notification handler checks that count, then the current account, then the round
 * number, and only then launches a coroutine that switches to the main dispatcher to attempt the
 * pending dialog.
 */
package business.activity.luckysheep

import business.account.model.singleton.AccountManager
import imlib.model.content.notification.LuckySheepMissFragmentContent
import imlib.model.content.notification.LuckySheepWinContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.util.Coroutines

object LuckySheepWinDialogCoordinator {

    /**
     * 活动页可见引用计数：进入时 +1、离开时 -1。
     * - 大于 0：表示当前至少有 1 个该活动的页面处于可见状态。
     * - 等于 0：表示当前没有该活动页面可见。
     */
    private var activityPageRefCount: Int = 0

    /**
     * 活动页进入时调用，使引用计数 +1。
     * 应与 [leaveActivityPage] 成对调用，避免计数异常。
     */
    fun enterActivityPage() {
        activityPageRefCount++
    }

    /**
     * 活动页离开时调用，使引用计数 -1。
     * 计数不会小于 0。
     */
    fun leaveActivityPage() {
        // The count is clamped at zero: if it is already 0, another leave call leaves it at 0, so
        // a later single enter still makes the page count as visible.
        activityPageRefCount = (activityPageRefCount - 1).coerceAtLeast(0)
    }

    /**
     * 当前是否处于「活动页可见」状态。
     * 仅当存在至少 1 个该活动页处于可见时返回 true。
     *
     * @return true 表示可展示弹窗；false 表示不可见，收到通知时会直接丢弃该通知。
     */
    fun isActivityPageVisible(): Boolean {
        return activityPageRefCount > 0
    }

    /**
     * 处理收到的 [LuckySheepWinContent] 中奖通知。
     * - 活动页不可见、当前账号为空、通知不属于当前账号或该轮次已展示过 → 直接丢弃；
     * - 否则在主线程尝试展示待展示的中奖弹窗。
     */
    fun onWinNotificationReceived(content: LuckySheepWinContent) {
        if (!isActivityPageVisible()) {
            return
        }
        val currentAccountId = AccountManager.accountId
        if (currentAccountId.isEmpty()) {
            return
        }
        // A notification is dropped unless its round is greater than the last shown round for this
        // account. For example, if the last shown round is 5, an incoming 4 or 5 is dropped and 6
        // proceeds.
        if (content.accountId != currentAccountId || content.lotteryRoundNo <= lastLuckySheepWinRoundShown(currentAccountId)) {
            return
        }
        // The content object is not passed on; the coroutine only schedules the pending-dialog
        // attempt on Dispatchers.Main.
        Coroutines.scope().launch {
            withContext(Dispatchers.Main) {
                tryShowPendingLuckySheepWinDialog()
            }
        }
    }

    /**
     * 处理收到的 [LuckySheepMissFragmentContent] 碎片通知。
     * - 活动页不可见、当前账号为空、通知不属于当前账号或该轮次已展示过 → 直接丢弃；
     * - 否则在主线程尝试展示待展示的碎片弹窗。
     */
    fun onMissFragmentNotificationReceived(content: LuckySheepMissFragmentContent) {
        if (!isActivityPageVisible()) {
            return
        }
        val currentAccountId = AccountManager.accountId
        if (currentAccountId.isEmpty()) {
            return
        }
        // This uses the separate missed-fragment round record, so fragment rounds are checked
        // independently of win rounds.
        if (content.accountId != currentAccountId || content.lotteryRoundNo <= lastLuckySheepMissFragmentRoundShown(currentAccountId)) {
            return
        }
        Coroutines.scope().launch {
            withContext(Dispatchers.Main) {
                tryShowPendingLuckySheepMissFragmentDialog()
            }
        }
    }
}
