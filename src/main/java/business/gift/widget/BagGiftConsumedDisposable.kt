/*
 * Clears the model's bag-gift-consumed callback on dispose, so the model stops holding the leaving
 * handler.
 */
package business.gift.widget

import androidx.compose.runtime.DisposableEffectResult
import business.gift.SendGiftModel

/**
 * 离开组合时解除背包礼物消耗回调
 */
private class BagGiftConsumedDisposable(private val sendGiftModel: SendGiftModel) :
    DisposableEffectResult {
    override fun dispose() {
        sendGiftModel.onBagGiftConsumed = null
    }
}
