package business.me.withdraw

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.me.model.bean.VoiceRoomPointsDetail
import business.me.model.bean.WithdrawDetailBean
import library.widget.darkTextColor
import library.widget.lightTextColor
import platform.util.time2Date

// One diamond point record: reason and time on the left, credit change on the right.
@Composable
private fun DiamondPointItem(detail: VoiceRoomPointsDetail) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weight gives this column all width left after the credits text, keeping the credits
        // at the right edge.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                modifier = Modifier,
                text = detail.reason,
                color = darkTextColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
            Text(
                modifier = Modifier,
                text = time2Date(detail.time?.createdAt ?: 0L, "yyyy-MM-dd HH:mm"),
                color = lightTextColor,
                fontSize = 14.sp
            )
        }
        Text(
            modifier = Modifier,
            text = detail.incr_credits.toString(),
            color = darkTextColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

@Preview
@Composable
private fun WithdrawItemPreview() {
    // Uses a default-constructed bean, so the preview needs no real data.
    WithdrawItem(WithdrawDetailBean())
}
