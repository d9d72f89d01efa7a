/*
 * Draws an 18dp pink-gradient pill holding the fan-club heart with the member's level centred over
 * it, followed by the club name when one is given. The layout has two parts: a Box that stacks the
 * level text on the heart image, and an optional name Text in the same row.
 */
package business.message.room.voice

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.fans_club_heart_icon
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.widget.image.ResImage

/**
 * A fan-club badge: the club heart (as on the room seats) carrying the member's fan level, then the
 * club name when there is one.
 */
@Composable
fun FansBadge(level: Int, name: String = "") {
    // End padding is 6dp only when a name follows, so a level-only badge ends flush with the
    // heart.
    Row(
        modifier = Modifier
            .height(18.dp)
            .background(
                Brush.horizontalGradient(listOf(Color(0xFFFF7BAC), Color(0xFFFFA1C4))),
                RoundedCornerShape(9.dp),
            )
            .padding(end = if (name.isNotEmpty()) 6.dp else 0.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(contentAlignment = Alignment.Center) {
            // The heart is 24 by 18dp, matching the row height, so the level text sits centred on
            // it.
            ResImage(Res.drawable.fans_club_heart_icon, modifier = Modifier.size(width = 24.dp, height = 18.dp))
            Text("$level", color = Color.White, fontSize = 9.sp, fontWeight = FontWeight.Bold)
        }
        if (name.isNotEmpty()) {
            // The name stays on one line and is cut with an ellipsis when it is too long.
            Text(name, color = Color.White, fontSize = 10.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
    }
}
