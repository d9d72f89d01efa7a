package business.message.room.voice

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object ComposableSingletonsPartyHostGrowthDialogsKt {

    /**
     * Loading placeholder row for a lazy list: full width, 8dp vertical padding, white at 45%
     * alpha so it reads as secondary.
     */
    internal val lambda739725929: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = "加载中...",
            modifier = Modifier.fillMaxWidth().padding(
                horizontal = 0.dp,
                vertical = 8.dp
            ),
            color = Color.White.copy(alpha = 0.45f),
            fontSize = 12.sp,
            textAlign = TextAlign.Center
        )
    }
}
