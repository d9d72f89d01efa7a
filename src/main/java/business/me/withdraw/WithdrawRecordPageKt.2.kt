package business.me.withdraw

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.diamond_point_withdraw
import business.me.model.bean.WithdrawDetailBean
import library.extension.ColorA
import library.extension.noIndicationClickable
import library.widget.DarkTextColor
import library.widget.LightTextColor
import library.widget.LightThemeColor
import org.jetbrains.compose.resources.stringResource
import platform.navigate
import platform.util.time2Date

// One withdraw record row: label, status reason and date on the left, amount on the right.
// Tapping the row opens the detail page.
@Composable
private fun WithdrawItem(bean: WithdrawDetailBean) {
    // Keyed on bean so the click lambda is reused across recompositions and only rebuilt when the
    // record changes.
    Row(
        modifier = Modifier
            .noIndicationClickable(onClick = remember(bean) { { navigate(WithDrawDetailPage(bean)) } })
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1f gives this column the leftover width, so the amount keeps its natural width.
        // The amount is wealth divided by 100, e.g. 1234 → "12.34元". A missing time falls back to
        // 0L.
        Column(
            modifier = Modifier
                .weight(1f),
        ) {
            Row(
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = stringResource(Res.string.diamond_point_withdraw),
                    color = DarkTextColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                )
                // Status 3 shows only the label. Any other status appends "-" and the reason after
                // it.
                if (bean.status != 3) {
                    Text(
                        text = "-",
                        color = DarkTextColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                    )
                    // Status 1 colours the reason with the theme colour. Every other non-3 status
                    // shows it in red.
                    Text(
                        text = bean.reason,
                        color = if (bean.status == 1) LightThemeColor else 0xFF5353.ColorA(),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                    )
                }
            }
            //时间
            Text(
                text = (bean.time?.createdAt ?: 0L).time2Date("yyyy-MM-dd HH:mm"),
                color = LightTextColor,
                fontSize = 14.sp,
            )
        }
        //金额
        Text(
            text = "${bean.wealth / 100f}元",
            color = DarkTextColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}
