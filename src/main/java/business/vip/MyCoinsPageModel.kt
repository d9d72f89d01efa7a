/*
 * Holds Compose state for a wallet page: coin and diamond balances, VIP level and expiry, check-in
 * status, banners and diamond products, filled from UserApi calls and written on the main
 * dispatcher. At construction it subscribes to client notifications, so a recharge notification
 * reloads the coin balance. refresh reloads coins on every call, but loads profile, check-in and
 * banners only on its first call. signCheckIn posts a check-in, then updates local state and
 * reloads coins.
 */
package business.vip

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.vip_my_coin_checked_in

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import business.account.model.singleton.AccountManager
import business.home.checkInWrapper
import business.home.getCheckInCoin
import business.im.WelbelioClient
import business.me.model.BannerItem
import business.me.model.ProfileModel
import business.model.api.UserApi
import business.model.bean.ProductModel

import imlib.core.event.observer.NotificationObserver
import imlib.model.bean.Notification

import imlib.model.content.NotificationType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import library.extension.orZero
import library.extension.replaceAll

import platform.util.currentTimeMillis
import platform.util.defaultPayChannels
import platform.util.toast
import platform.util.writeLong

class MyCoinsPageModel : ViewModel() {

    var coins by mutableStateOf(0)
    var rechargeCoins by mutableStateOf(0)
    var giftCoins by mutableStateOf(0)

    var diamonds by mutableStateOf(0)
    var rechargeDiamonds by mutableStateOf(0)
    var giftDiamonds by mutableStateOf(0)

    var vipLevel by mutableStateOf(0)
    var vipExpireTime by mutableStateOf(0L)

    var profile by mutableStateOf(ProfileModel())
    var hasCheckedIn by mutableStateOf(false)
    var checkInDays by mutableStateOf(0)
    val bannerList = mutableStateListOf<BannerItem>()
    /**
     * Set false on the first refresh and never reset, so later refreshes in this instance skip the
     * profile and check-in loads.
     */
    private var mFirstLoad = true

    val diamondProducts = mutableStateListOf<ProductModel>()

    init {
        viewModelScope.launch {
            WelbelioClient.await {
                it.observeNotifications(object : NotificationObserver() {
                    override suspend fun onReceived(items: List<Notification>) {
                        // Because forEach is inline, the return below leaves onReceived itself, so
                        // a batch with several recharge items triggers only one reload.
                        items.forEach { notification ->
                            // Notification type that triggers a reload of the coin balance
                            if (notification.contentType == NotificationType.RECHARGE) {
                                getAccountCoin()
                                return
                            }
                        }
                    }
                })
            }
        }
    }

    suspend fun refresh() {
        getAccountCoin()
        if (!mFirstLoad) return
        mFirstLoad = false
        getProfile()
        getCheckIn()
    }

    suspend fun refreshDiamonds() {
        getAccountDiamond()
        // The list is replaced only when the response carries data; a failed call keeps the
        // previous products.
        UserApi.getProducts(type = 9, subType = 0, pageToken = "", pageSize = 20)?.data?.apply {
            diamondProducts.clear()
            diamondProducts.addAll(items)
        }
    }

    /**
     * A null response returns without touching state, so the last known balances stay shown.
     */
    suspend fun getAccountCoin() {
        val coin = UserApi.getAccountCoin()?.data ?: return
        withContext(Dispatchers.Main) {
            coins = coin.totalCoin
            rechargeCoins = coin.rechargeCoin
            giftCoins = coin.giftCoin
        }
    }

    suspend fun getAccountDiamond() {
        val coin = UserApi.getAccountDiamond()?.data ?: return
        withContext(Dispatchers.Main) {
            diamonds = coin.getTotalCoin()
            rechargeDiamonds = coin.rechargeDiamond
            giftDiamonds = coin.giftDiamond
        }
    }

    private suspend fun getProfile() {
        val uid = AccountManager.account.id
        if (uid.isEmpty()) return
        val new = UserApi.getProfile(uid, listOf("vip_card"))?.data ?: return
        withContext(Dispatchers.Main) {
            profile = new
            vipLevel = profile.vipCard?.getVipLevel() ?: 0
            // Missing parts count as zero, for example createdAt 1000 plus validTime 500 gives
            // 1500, and no VIP card gives 0.
            vipExpireTime = (profile.vipCard?.time?.createdAt).orZero() +
                    (profile.vipCard?.validTime).orZero()
        }
    }

    private suspend fun getCheckIn() {
        UserApi.getCheckInData()?.data?.let { checkIn ->
            withContext(Dispatchers.Main) {
                hasCheckedIn = checkIn.hasCheckedIn
                checkInDays = checkIn.checkInDays
            }
        }

        // Banners are fetched only while the list is empty, so a non-empty list is kept as is.
        if (bannerList.isNotEmpty()) return

        UserApi.bannerList(position = 3)?.data?.let {
            withContext(Dispatchers.Main) {
                // Items are ordered by ascending sort, then only those with status 1 are kept.
                bannerList.replaceAll(it.items.sortedBy { it.sort }
                    .filter { it.status == 1 })
            }
        }
    }

    var checkedIndex by mutableStateOf(0)
    var customAmount by mutableStateOf(0)
    /**
     * Defaults to the first component of the first entry from defaultPayChannels.
     */
    var payType by mutableStateOf(defaultPayChannels()[0].first)

    fun signCheckIn(success: (Int, Int) -> Unit) {
        // An existing check-in only shows a toast and sends no request.
        if (hasCheckedIn) {
            toast(Res.string.vip_my_coin_checked_in)
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            // A null result from checkInWrapper leaves all state unchanged and skips the callback.
            checkInWrapper(checkInDays)?.let {
                withContext(Dispatchers.Main) {
                    hasCheckedIn = true
                    writeLong("check_in_key", currentTimeMillis())
                    // Captured before the increment, so with checkInDays 2 the callback gets 2 and
                    // getCheckInCoin(2), and checkInDays then becomes 3.
                    val days = checkInDays
                    val coin = getCheckInCoin(days)
                    success(days, coin)
                    checkInDays = checkInDays + 1
                    // Runs after the local update, so the shown balance refreshes only once the
                    // server responds.
                    getAccountCoin()
                }
            }
        }
    }
}
