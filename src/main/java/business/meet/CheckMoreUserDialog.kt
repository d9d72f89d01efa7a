/*
 * Shows a dialog pinned to the bottom of the screen that lets the user either pay coins to see
 * more users or open the VIP page. The panel's action callback closes the dialog first and then
 * branches on the action code. For a paid view, it checks the coin balance on an IO coroutine and
 * then calls the pay-to-view API. A successful payment leads to a toast, an analytics event and
 * the caller's buySuccess callback.
 */
package business.meet

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.meet_checkmore_user_buy_success
import and.composeapp.generated.resources.meet_checkmore_user_cant_buy_more

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp

import business.account.model.singleton.AccountManager
import business.model.api.RecommendApi
import business.model.api.UserApi
import business.vip.VipDetailPage

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import library.extension.orZero

import platform.navigate
import platform.util.baseEventParams
import platform.util.currentTimeMillis
import platform.util.log
import platform.util.onEvent
import platform.util.showComposeDialog
import platform.util.toast

/**
 * 查看更多用户的弹窗：花金币查看更多，或前往会员页
 */
fun checkMoreUserDialog(viewMorePrice: Int,likeCount: Int, avatar: String, hasMore: Boolean, scope: CoroutineScope, buySuccess:()->Unit,noMoreCoins:()->Unit){
    showComposeDialog(
        alignment = Alignment.BottomCenter,
        contentPadding = PaddingValues(0.dp, 0.dp, 0.dp, 52.dp)
    ) { close ->
        MeetNoMorePanel(
            viewMorePrice,
            likeCount,
            avatar,
            action = { action, tiggerPrice ->
                close()
                when (action) {
                    // Action 1 is a paid view. The dialog is already closed at this point, so an
                    // early exit here never brings it back.
                    1 -> {
                        // When the caller says there are no more users, only a toast appears. No
                        // balance check or payment happens.
                        if(!hasMore){
                            toast(Res.string.meet_checkmore_user_cant_buy_more)
                        }else{
                            scope.launch(Dispatchers.IO) {
                                val coinInfo = UserApi.getAccountCoin()
                                // A missing response or field counts as zero coins, so a failed
                                // balance lookup goes to noMoreCoins instead of paying.
                                val coins = coinInfo?.data?.totalCoin ?: 0
                                log("MeetContentSlideShow", "totalCoins = $coins, viewMorePrice = $viewMorePrice")
                                // Example: a balance of 30 against a price of 50 calls
                                // noMoreCoins. An equal balance goes on to pay.
                                if (coins < viewMorePrice) {
                                    noMoreCoins()
                                    return@launch
                                }
                                val result = RecommendApi.meetPayToView()

                                // Only an explicit true counts as success. A false or null result
                                // ends silently, with no toast or callback.
                                if (result == true) {
                                    toast(Res.string.meet_checkmore_user_buy_success)
                                    onEvent(
                                        "purchase_success",
                                        "道具购买成功（推荐嘉宾/身份卡）",
                                        baseEventParams {
                                            // The user counts as new when the account is under
                                            // 604,800,000 ms (7 days) old. This product fits in an
                                            // Int.
                                            this["new_user"] = (currentTimeMillis() - AccountManager.account.time?.createdAt.orZero() < 7 * 24 * 3600 * 1000).toString()
                                            this["name_price"] = "推荐嘉宾_$tiggerPrice"
                                        },
                                    )
                                    // Both buySuccess and noMoreCoins run inside the
                                    // Dispatchers.IO coroutine, so callers that touch UI state
                                    // must handle threading themselves.
                                    buySuccess()
                                }
                            }
                        }

                    }
                    // Action 2 opens the VIP page only for an account with a non-empty id.
                    // Otherwise the tap just closes the dialog.
                    2 -> {
                        if (AccountManager.account.id.isNotEmpty()) {
                            navigate(VipDetailPage("遇见底页"))
                        }
                    }
                }
            }
        )
    }
}
