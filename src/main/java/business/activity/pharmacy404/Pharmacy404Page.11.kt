package business.activity.pharmacy404

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.avatar_placeholder
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.ColorA
import library.extension.noIndicationClickable
import platform.widget.CircleNetImage

// Draws one exchange trade card, with its header, message, offer and want slots, and action button.
// Declared in other parts of this file:
// Pharmacy404ExchangeTradeItemData
// ExchangeTradeCardBgTop, ExchangeTradeCardBgMid, ExchangeTradeCardBgBottom,
// ExchangeTradeTitleColor, ExchangeTradeTimeColor, ExchangeTradeBtnBg
// private fun Pharmacy404ExchangeGoodsSlot(resource: DrawableResource, s: String, modifier: Modifier = Modifier)

@Composable
private fun Pharmacy404ExchangeTradeItem(
    data: Pharmacy404ExchangeTradeItemData,
    modifier : Modifier = Modifier,
    onExchangeClick: () -> Unit = {}
) {
    // The message and the goods row shift right by 28dp only while the avatar header is shown.
    // Without it they start at the card's padding edge.
    val counterpartyIndent = if (data.showCounterparty) 28.dp else 0.dp
    // Height follows width at 344:135, so a 344dp-wide card is 135dp tall however long the message
    // is.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(344f / 135f)
            .background(
                brush = Brush.verticalGradient(
                    colorStops = arrayOf(
                        0.0f to ExchangeTradeCardBgTop,
                        0.7f to ExchangeTradeCardBgMid,
                        1.0f to ExchangeTradeCardBgBottom
                    )
                ),
                shape = RoundedCornerShape(12.dp)
            )
            .padding(horizontal = 12.dp, vertical = 10.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (data.showCounterparty) {
                CircleNetImage(
                    url = data.avatarUrl,
                    size = 24.dp,
                    placeholder = Res.drawable.avatar_placeholder
                )
                // The weight gives the title whatever width the time text leaves, so a long name
                // is cut with an ellipsis instead of pushing the time off the card.
                Text(
                    text = if (data.titleAsNameOnly) data.userName else "与${data.userName}的交易",
                    modifier = Modifier.padding(start = 6.dp).weight(1f),
                    color = ExchangeTradeTitleColor,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            } else {
                // With no avatar or title, this spacer keeps the time text at the trailing edge.
                Spacer(modifier = Modifier.weight(1f))
            }
            Text(
                text = data.timeText,
                color = ExchangeTradeTimeColor,
                fontSize = 12.sp,
                maxLines = 1
            )
        }
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = data.message,
            modifier = Modifier.padding(start = counterpartyIndent),
            color = ExchangeTradeTitleColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis
        )
        Spacer(modifier = Modifier.height(10.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = counterpartyIndent),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Pharmacy404ExchangeGoodsSlot(
                data.offerIcon,
                data.offerLabel
            )
            Box(
                modifier = Modifier
                    .padding(horizontal = 15.dp)
                    .size(width = 43.dp, height = 25.dp),
                contentAlignment = Alignment.Center
            ) {
                // The arrow is drawn from fractions of the 43x25 box. At 1px per dp, the bar is 4
                // tall with its top at 10.5, the head is 12.04 long, and the head spans 4.75 to
                // 20.25 with its tip at (43, 12.5). Both shapes are centred vertically.
                Canvas(modifier = Modifier.fillMaxSize()) {
                    val w = size.width
                    val h = size.height
                    val barHeight = h * 0.16f
                    val headLength = w * 0.28f
                    val barTop = (h - barHeight) * 0.5f
                    val headHalfHeight = h * 0.31f
                    val headTop = (h - headHalfHeight * 2f) * 0.5f
                    // There are two closed subpaths in one path: the bar, then the triangular
                    // head. The head starts at x = w - headLength, where the bar ends, so one
                    // drawPath fills them with no gap.
                    val headPath = Path().apply {
                        moveTo(0f, barTop)
                        lineTo(w - headLength, barTop)
                        lineTo(w - headLength, barTop + barHeight)
                        lineTo(0f, barTop + barHeight)
                        close()
                        moveTo(w - headLength, headTop)
                        lineTo(w, h * 0.5f)
                        lineTo(w - headLength, headTop + headHalfHeight * 2f)
                        close()
                    }
                    drawPath(
                        path = headPath,
                        color = ColorA(0xBA6512)
                    )
                }
            }
            Pharmacy404ExchangeGoodsSlot(
                data.wantIcon,
                data.wantLabel
            )
            // This spacer pushes the action button to the trailing edge.
            Spacer(modifier = Modifier.weight(1f))
            if (data.showAction) {
                // A disabled button gets no click modifier, so taps on it do nothing. Only its
                // 0.45-alpha background marks it as disabled.
                val interactionModifier = if (data.actionEnabled) {
                    Modifier.noIndicationClickable(
                        onClick = onExchangeClick
                    )
                } else {
                    Modifier
                }

                // The click modifier comes before the padding, so the whole pill, padding
                // included, takes taps.
                Box(
                    modifier = Modifier
                        .height(28.dp)
                        .background(
                            color = if (data.actionEnabled) {
                                ExchangeTradeBtnBg
                            } else {
                                ExchangeTradeBtnBg.copy(alpha = 0.45f)
                            },
                            shape = RoundedCornerShape(50)
                        )
                        .then(interactionModifier)
                        .padding(horizontal = 16.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = data.actionText,
                        color = ColorA(0xFFFFFF),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
            }
        }
    }
}
