package business.me

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Row of the three follow, fans and visitor counters on the profile page.
@Composable
fun MeCountStatsRow(
    followCount: String,
    fansCount: String,
    visitorCount: String,
    newFansCount: Int = 0,
    onFollowClick: () -> Unit = {},
    onFansClick: () -> Unit = {},
    onVisitorClick: () -> Unit = {},
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 14.dp, bottom = 4.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Equal weights split the full width into thirds, so each counter gets the same slot
        // whatever its text length.
        MeCountStatItem(followCount, "关注", modifier = Modifier.weight(1f), onClick = onFollowClick)
        // The badge appears only when newFansCount is positive, so zero or negative shows none; 3
        // gives "+3".
        MeCountStatItem(fansCount, "粉丝", badge = if (newFansCount > 0) "+$newFansCount" else null, modifier = Modifier.weight(1f), onClick = onFansClick)
        MeCountStatItem(visitorCount, "看过我", modifier = Modifier.weight(1f), onClick = onVisitorClick)
    }
}
