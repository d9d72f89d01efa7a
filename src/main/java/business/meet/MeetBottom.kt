package business.meet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.background

/**
 * The hint that slides up under the meet pager while it fast-forwards to the cached story (the
 * caller shows it only while initialFastForward is set). A guess: nothing else describes it.
 */
@Composable
fun MeetBottom() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(listOf(Color.Transparent, Color(0xCC000000)), orientation = 0)
            .navigationBarsPadding()
            .padding(vertical = 16.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text("上滑查看更多", color = Color.White, fontSize = 13.sp)
    }
}
