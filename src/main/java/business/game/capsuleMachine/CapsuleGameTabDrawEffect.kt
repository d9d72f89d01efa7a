/*
 * Registers the model's draw-result and coin-shortage callbacks so each one opens the matching
 * dialog. The shared redrawing flag passes state between the draw-again action and the dismiss
 * handler.
 */
package business.game.capsuleMachine

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class CapsuleGameTabDrawEffect(
    private val model: CapsuleMachinePageModel,
    private val redrawing: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A single draw opens the single dialog and retries with times 1; any other count opens
        // the multi dialog and retries with times 2.
        model.onDrawResult = { reply ->
            val dialogType = if (reply.draws.size == 1) CapsuleDialogType.SingleDraw else CapsuleDialogType.MultiDraw
            val times = if (reply.draws.size == 1) 1 else 2

            showCapsuleMachineDialog(type = dialogType,
                data = CapsuleDialogData.DrawResult(
                    draws = reply.draws,
                    onDrawAgain = {
                        redrawing.value = true
                        model.showExportBall = false
                        model.start(times)
                    }
                ),
                onDismiss = {
                    model.showExportBall = false
                    if (!redrawing.value) model.loadState()
                    redrawing.value = false
                })

        }
        // Shows the coin gap in a dialog whose refresh action reloads model state.
        model.onCoinShort = { gap ->
            showCapsuleMachineDialog(
                CapsuleDialogType.CoinShort,
                CapsuleDialogData.Coin(gap, onRefresh = { model.loadState() })
            )
        }
    }
}
