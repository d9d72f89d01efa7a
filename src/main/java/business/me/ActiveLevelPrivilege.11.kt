package business.me

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.ColorA
import platform.widget.CircleNetImage

// Placeholder row for an empty active friend list entry: rank text, empty avatar and empty-slot label.
@Composable
private fun ActiveFriendListPlaceholder(rank: Int) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 14.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Fixed 24dp width keeps the avatar in the same place whether the rank has one digit or
        // two.
        Text(
            text = "$rank",
            modifier = Modifier.width(24.dp),
            color = ColorA(0x666666),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
        // Avatar slot takes 56dp in all: 48dp plus 4dp padding on each side. A null source gives
        // an empty avatar.
        Box(
            modifier = Modifier.padding(horizontal = 4.dp).size(48.dp),
            contentAlignment = Alignment.Center
        ) { CircleNetImage(isrc = null, size = 52.dp) }
        Text(
            text = "虚位以待",
            modifier = Modifier.padding(start = 6.dp).weight(1f),
            color = ColorA(0x666666),
            fontSize = 13.sp
        )
        // Empty box keeps a fixed 70dp by 18dp area at the row end, so the weighted label stops
        // short of it.
        Box(modifier = Modifier.height(18.dp).width(70.dp))
    }
}
