/*
 * Writes the bean's total coin count into the account coin Compose state.
 */
package business.message.conversation.member

import androidx.compose.runtime.MutableState
import business.vip.model.CoinBean

// 更新账户金币
fun updateAccountCoin(coinBean: CoinBean, setAccountCoin: MutableState<Int>) {
    setAccountCoin.value = coinBean.totalCoin
}
