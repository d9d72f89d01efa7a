package business.me.verify

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.me_verifypost_add_tag
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.me.model.StoryTag
import kotlinx.serialization.encodeToString
import library.extension.jsonUtil
import library.extension.noIndicationClickable
import library.widget.themeColor
import org.jetbrains.compose.resources.stringResource
import platform.navigate

@Composable
private fun StoryTagHandling(list: SnapshotStateList<StoryTag>, model: VerifyPostPage.Model) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(start = 7.5.dp, top = 15.dp, end = 7.5.dp, bottom = 9.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        AddTagButton(list)
        // Tags are placed after the button in the same start-aligned Row.
        DisplayTags(this, list)
    }
}

@Composable
private fun AddTagButton(list: SnapshotStateList<StoryTag>) {
    // Modifier order matters here. The 8dp end padding comes before the background, so the gap
    // after the pill is neither coloured nor clickable. The inner padding comes after the click
    // handler, so taps on it still count.
    Row(
        modifier = Modifier.padding(end = 8.dp).background(themeColor, RoundedCornerShape(14.dp)).noIndicationClickable {
            // The state list is copied with toList() and passed as a JSON string. StoryTagPage
            // gets the current tags at tap time, and an empty list is sent as "[]".
            navigate(
                StoryTagPage(
                    jsonUtil.encodeToString(list.toList())
                )
            )
        }.padding(horizontal = 8.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(Res.string.me_verifypost_add_tag),
            color = Color.White,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium
        )
        // Two crossed bars drawn as a plus sign
        Box(modifier = Modifier.padding(start = 4.dp)) {
            // The corner radius of 0.75dp is about half the 1.35dp bar thickness, which rounds the
            // bar ends.
            Box(
                modifier = Modifier.size(10.dp, 1.35.dp).align(Alignment.Center).background(Color.White, RoundedCornerShape(0.75.dp)),
            )
            Box(
                modifier = Modifier.size(1.35.dp, 10.dp).align(Alignment.Center).background(Color.White, RoundedCornerShape(0.75.dp)),
            )
        }
    }
}
