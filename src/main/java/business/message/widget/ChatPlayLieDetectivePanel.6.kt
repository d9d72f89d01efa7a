package business.message.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.color333

private val FieldBg = Color.White
private val FakeRed = Color(0xFFFF5A5A)
private val FakeRedBg = Color(0xFFFFE8E8)

/** Read-only statement row; shows a 假 badge when flagged as fake. */
@Composable
private fun StatementReadOnlyRow(index: Int, text: String, isFake: Boolean) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(FieldBg, RoundedCornerShape(12.dp))
            .padding(12.dp, 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight makes the text take whatever width the badge leaves, so long statements wrap
        // instead of pushing the badge off the right edge. The index is zero-based and shown
        // one-based, so index 0 reads "陈述1".
        Text(
            "陈述${index + 1}: $text",
            color = color333,
            fontSize = 14.sp,
            modifier = Modifier.weight(1f)
        )
        // A true statement gets no badge, and its text then fills the whole row.
        if (isFake) {
            Text(
                "假",
                color = FakeRed,
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier
                    .background(FakeRedBg, RoundedCornerShape(6.dp))
                    .padding(6.dp, 2.dp)
            )
        }
    }
}

/** Red circle with a × mark flagging a fake statement. */
@Composable
private fun FakeMark() {
    // The × is centred inside a fixed 22dp circle, so the mark keeps the same size whatever the
    // font scale.
    Box(
        modifier = Modifier
            .size(22.dp)
            .background(FakeRed, CircleShape),
        contentAlignment = Alignment.Center
    ) {
        Text("×", color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold)
    }
}
