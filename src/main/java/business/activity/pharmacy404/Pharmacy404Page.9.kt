/*
 * Holds the state helpers and the check option used by the exchange section of the Pharmacy404
 * page. The getters and setters read and write state holders owned by the caller, so whichever
 * composable owns them recomposes on change. Tab selection writes the index first. Then, only for
 * index 1 with a non-null model, it calls the model's dismiss or acknowledge method. The option
 * row keeps no state of its own and reports each toggle through its callback.
 */
package business.activity.pharmacy404

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.noIndicationClickable

private val ExchangeOnlyCanTradeText = Color(0xFF3A3F4A)
/**
 * Same value as the unchecked ring, so only fill versus outline tells the two states apart.
 */
private val ExchangeOnlyCanTradeCheckBg = Color(0xFF6E7585)
private val ExchangeOnlyCanTradeCheckMark = Color.White
private val ExchangeOnlyCanTradeUncheck = Color(0xFF6E7585)

internal fun getExchangeSubTabIndex(state: MutableIntState): Int = state.intValue

internal fun isExchangeOnlyCanTrade(state: MutableState<Boolean>): Boolean = state.value

private fun setExchangeOnlyCanTrade(state: MutableState<Boolean>, z: Boolean) {
    state.value = z
}

private fun getExchangeMineStatusTabIndex(state: MutableIntState): Int = state.intValue

// Selecting the second tab clears the "mine" red dot.
private fun selectExchangeSubTab(model: Pharmacy404PageModel?, state: MutableIntState, i: Int) {
    setExchangeSubTabIndex(state, i)
    // With a null model the tab still switches; only the model call is skipped.
    if (i == 1 && model != null) {
        model.dismissExchangeMineDot()
    }
}

// Selecting the second tab acknowledges the finished exchange.
private fun selectExchangeMineStatusTab(model: Pharmacy404PageModel?, state: MutableIntState, i: Int) {
    setExchangeMineStatusTabIndex(state, i)
    if (i == 1 && model != null) {
        model.ackExchangeDone()
    }
}

@Composable
private fun Pharmacy404ExchangeOnlyCanTradeOption(checked: Boolean, onCheckedChange: (Boolean) -> Unit, modifier: Modifier = Modifier) {
    // The whole row, circle and label, is the click target. It passes the negation of checked, and
    // the caller must store it or the icon never changes.
    Row(modifier = modifier.noIndicationClickable { onCheckedChange(!checked) }, horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.CenterVertically) {
        Canvas(modifier = Modifier.size(13.dp)) {
            // Converted from dp on each draw so the stroke keeps the same visual width at any
            // screen density.
            val stroke = 1.2f.dp.toPx()
            if (checked) {
                drawCircle(color = ExchangeOnlyCanTradeCheckBg)
                drawPath(
                    path = Path().apply {
                        // Points are fractions of the canvas, e.g. on a 13px square the mark runs
                        // from (2.86, 6.76) to (5.46, 9.1) to (10.14, 4.16).
                        moveTo(size.width * 0.22f, size.height * 0.52f)
                        lineTo(size.width * 0.42f, size.height * 0.70f)
                        lineTo(size.width * 0.78f, size.height * 0.32f)
                    },
                    color = ExchangeOnlyCanTradeCheckMark,
                    style = Stroke(width = stroke, cap = StrokeCap.Round, join = StrokeJoin.Round)
                )
            } else {
                // The stroke is centred on the circle's edge, so half of it falls outside the
                // canvas bounds.
                drawCircle(
                    color = ExchangeOnlyCanTradeUncheck,
                    style = Stroke(width = stroke)
                )
            }
        }
        // maxLines = 1 keeps the label on a single line beside the icon.
        Text("只看我能换", color = ExchangeOnlyCanTradeText, fontSize = 12.sp, maxLines = 1)
    }
}
