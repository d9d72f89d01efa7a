package business.message.room.voice

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.color333
import library.extension.color666

/**
 * One paragraph of a rules sheet: its title in medium weight over the body text. Callers stack
 * several of these in a scrolling column (the room member rules, the withdrawal rules).
 */
@Composable
fun RuleTextWidget(title: String, content: String) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        Text(
            text = title,
            color = color333,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
        Text(
            text = content,
            color = color666,
            fontSize = 13.sp,
            lineHeight = 20.sp
        )
    }
}
