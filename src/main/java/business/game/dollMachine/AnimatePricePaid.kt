/*
 * Shows a paid amount for one second: it stores the amount in shared state, then drives a 0-to-1
 * fraction state that the caller reads while this function suspends.
 */
package business.game.dollMachine

import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState

import business.game.dollMachine.model.bean.DollMachinePayResult

suspend fun animatePricePaid(
    payResult: DollMachinePayResult,
    pricePaid: MutableState<Int>,
    pricePaidFraction: MutableState<Float>,
) {
    val payAmount = payResult.payAmount
    // Zero or negative amounts leave both states untouched.
    if (payAmount > 0) {
        pricePaid.value = payAmount
        pricePaidFraction.value = 0f
        animate(
            initialValue = 0f,
            targetValue = 1f,
            animationSpec = tween(
                durationMillis = 1000,
                easing = LinearOutSlowInEasing
            ),
        ) { value, _ ->
            pricePaidFraction.value = value
        }
        // Cleared only after animate returns, once the fraction has reached 1.
        pricePaid.value = 0
    }
}
