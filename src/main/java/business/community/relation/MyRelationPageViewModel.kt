/*
 * Compose state for a relation-bond page: it loads the bond home data on the IO dispatcher and
 * publishes it on Main. unlockSlot checks the tapped slot, enforces unlocking in order and shows a
 * confirmation dialog whose confirm button calls doUnlock. doUnlock refreshes the coin balance,
 * then either opens the recharge dialog or calls the unlock API and reloads through load(). The
 * loading and unlockingSlot flags stop requests from overlapping.
 */
package business.community.relation

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import business.account.model.singleton.AccountManager
import business.community.relation.model.BondHomeReply
import business.community.relation.model.BondSlotItem
import business.community.relation.model.BondSlotStatus
import business.model.api.UserApi
import business.model.api.getRelationBondHome
import business.model.api.unlockRelationBondGeneralSlot
import business.vip.showRechargeCoinBottomDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.widget.dialog.showAlertDialog
import platform.util.toast

class MyRelationPageViewModel : ViewModel() {

    /**
     * Holds the last successful reply, so a failed load keeps the earlier data.
     */
    var home by mutableStateOf<BondHomeReply?>(null)
        private set

    var loading by mutableStateOf(false)
        private set

    var unlockingSlot by mutableStateOf(false)
        private set

    var privilegeTab by mutableIntStateOf(0)

    fun load() {
        // A load already in flight makes repeated calls return at once.
        if (loading) return
        loading = true
        viewModelScope.launch(Dispatchers.IO) {
            val data = getRelationBondHome()?.data
            withContext(Dispatchers.Main) {
                data?.let { home = it }
                loading = false
            }
        }
    }

    fun unlockSlot(slot: BondSlotItem) {
        if (unlockingSlot) return
        // Only slots with status NEED_PAY can be bought.
        if (slot.status != BondSlotStatus.NEED_PAY) return
        val price = slot.unlockPrice
        if (price <= 0) {
            toast("解锁价格无效")
            return
        }
        val h = home
        // Slots must be unlocked in order: only the lowest locked general slot may be unlocked
        val lowestLocked = h?.generalSlots?.filter { it.status == BondSlotStatus.NEED_PAY }?.minByOrNull { it.slotIndex }
        // With NEED_PAY slots at indexes 2 and 3, tapping 3 shows a toast and returns, while
        // tapping 2 goes on. When home is null, no lowest slot is found and this check is skipped.
        if (lowestLocked != null && lowestLocked.slotIndex != slot.slotIndex) {
            toast("请先解锁前面的关系位")
            return
        }
        showAlertDialog(
            "解锁关系位",
            "确认花费 $price 咪币解锁一个关系位？",
            "确认解锁",
            { dismiss ->
                dismiss()
                doUnlock(price)
            },
            "取消",
        )
    }

    private fun doUnlock(price: Int) {
        // The check runs again because the dialog's confirm can fire after another unlock has
        // started.
        if (unlockingSlot) return
        unlockingSlot = true
        viewModelScope.launch(Dispatchers.IO) {
            val net = UserApi.getAccountCoin()?.data
            if (net != null) {
                AccountManager.coins = net.totalCoin
            }
            // If the fetch fails, the cached AccountManager.coins is used. For example, a price of
            // 100 with a balance of 80 opens the recharge dialog.
            val balance = net?.totalCoin ?: AccountManager.coins
            if (balance < price) {
                withContext(Dispatchers.Main) {
                    unlockingSlot = false
                    toast("咪币不足")
                    showRechargeCoinBottomDialog(from = "关系位解锁")
                }
                return@launch
            }
            val r = unlockRelationBondGeneralSlot()?.data
            withContext(Dispatchers.Main) {
                unlockingSlot = false
                // A null reply clears the flag without a message or a reload.
                if (r != null) {
                    toast("解锁成功")
                    load()
                }
            }
        }
    }
}
