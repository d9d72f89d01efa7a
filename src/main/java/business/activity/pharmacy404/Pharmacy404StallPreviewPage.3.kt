/*
 * Lets the player publish an exchange offer and shows the card used to set one up. publishStall
 * stops with a toast unless both an offered and a wanted item are chosen. It then sends the city,
 * both apiIds and the current count to the page model, and pops the page from the completion
 * lambda. The card shows the two trade slots with a drawn arrow between them and a quantity
 * stepper below. The caller owns the count and passes in the callbacks that change it.
 */
package business.activity.pharmacy404

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.unit.dp
import library.extension.ColorA
import platform.pop
import platform.util.toast

/**
 * Background for the trade card, drawn with a 16.dp rounded shape.
 */
private val StallCardBg = ColorA(0xF4D3B1)

/** [页面状态] 读取 IntState 当前数量。 */
private fun IntState(state: MutableIntState): Int = state.intValue

/**
 * The offer is checked before the want, so when both are missing only the offer toast appears. The
 * model is not called until both items are set.
 */
private fun publishStall(
    offerSelected: StallPreviewGoods?,
    wantSelected: StallPreviewGoods?,
    model: Pharmacy404PageModel,
    tradeCity: String,
    publishCount: MutableIntState,
) {
    val offer = offerSelected
    if (offer == null) {
        toast("请选择提供的物品")
        return
    }
    val want = wantSelected
    if (want == null) {
        toast("请选择想要的物品")
        return
    }
    // The count is read from the state once, at this call. The trailing lambda is passed to
    // publishExchange, so the page is popped only if the model runs that callback.
    model.publishExchange(
        tradeCity,
        offer.apiId,
        want.apiId,
        IntState(publishCount),
    ) {
        pop()
    }
}

/** [交易栏] 提供物品、交换箭头与想要物品。 */
@Composable
private fun Pharmacy404StallTradeSetupCard(
    offerItem: StallPreviewGoods?,
    wantItem: StallPreviewGoods?,
    emptyLabel: String,
    publishCount: Int,
    onDecrement: () -> Unit,
    onIncrement: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .background(StallCardBg, RoundedCornerShape(16.dp))
            .padding(horizontal = 20.dp, vertical = 14.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Both slots get the same count, so they always show the same quantity.
            Pharmacy404StallTradeSlot(
                offerItem,
                emptyLabel,
                publishCount,
            )

            Box(
                modifier = Modifier
                    .padding(horizontal = 15.dp)
                    .size(width = 43.dp, height = 35.dp),
                contentAlignment = Alignment.Center,
            ) {
                // Arrow geometry is a fraction of the canvas size, shown here in dp for the 43×35
                // box: arm=5.6, head≈12.04, shaft=21.7, armTop=14.7, shaftTop=6.65.
                Canvas(Modifier.fillMaxSize()) {
                    val arrowWidth = size.width
                    val arrowHeight = size.height
                    val arm = arrowHeight * 0.16f
                    val head = arrowWidth * 0.28f
                    val shaft = arrowHeight * 0.62f
                    val midY = arrowHeight * 0.5f
                    val armTop = (arrowHeight - arm) * 0.5f
                    val shaftTop = (arrowHeight - shaft) * 0.5f

                    // Two closed subpaths. The first is a bar from x=0 to width−head, 5.6 tall and
                    // centred. The second is a triangle whose 21.7-tall base sits at width−head
                    // and whose tip is at (width, midY).
                    val arrow = Path().apply {
                        moveTo(0f, armTop)
                        lineTo(arrowWidth - head, armTop)
                        lineTo(arrowWidth - head, armTop + arm)
                        lineTo(0f, armTop + arm)
                        close()

                        moveTo(arrowWidth - head, shaftTop)
                        lineTo(arrowWidth, midY)
                        lineTo(arrowWidth - head, shaftTop + shaft)
                        close()
                    }

                    drawPath(arrow, ColorA(0xBA6512))
                }
            }

            Pharmacy404StallTradeSlot(
                wantItem,
                emptyLabel,
                publishCount,
            )
        }

        Spacer(Modifier.height(12.dp))

        // The card only forwards the callbacks and never changes the count itself.
        Pharmacy404StallQuantityStepper(
            publishCount,
            onDecrement,
            onIncrement,
        )
    }
}
