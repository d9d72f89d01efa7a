/*
 * Renders a team sign-in message as one centered line: grey summary text, followed by a small rank
 * badge when the rank is 1, 2 or 3. The text comes from content.summary(direction), so the wording
 * can differ by message direction. The badge drawable is picked inside remember keyed on
 * content.rank, so the choice is redone only when the rank changes.
 */
package business.message.widget.mesagecontentlayout

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.gift_sender_rank_1
import and.composeapp.generated.resources.gift_sender_rank_2
import and.composeapp.generated.resources.gift_sender_rank_3
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import imlib.model.content.message.TeamSignContent
import imlib.model.enumerate.MessageDirection
import library.extension.color999
import library.widget.image.ResImage

@Composable
fun TeamSignContentLayout(content: TeamSignContent, direction: MessageDirection) {
    // The full-width Box centers the Row, so the text and badge stay together as one unit in the
    // middle of the line.
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        // The Row wraps its content, and Start arrangement places the badge directly after the
        // text.
        Row(modifier = Modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = content.summary(direction),
                modifier = Modifier
                    .background(Color.Transparent)
                    .padding(horizontal = 12.dp, vertical = 10.dp),
                color = color999,
                fontSize = 13.sp,
                textAlign = TextAlign.Center,
            )
            // Rank badge only for the top three ranks
            remember(content.rank) {
                // For example, rank 2 gives gift_sender_rank_2, while rank 0 or 4 falls to null,
                // so the ?.apply block is skipped and only the text shows.
                when (content.rank) {
                    1 -> Res.drawable.gift_sender_rank_1
                    2 -> Res.drawable.gift_sender_rank_2
                    3 -> Res.drawable.gift_sender_rank_3
                    else -> null
                }
            }?.apply {
                // Here this is the chosen drawable, drawn at a fixed 16 by 17 dp beside the text.
                ResImage(res = this, Modifier.size(16.dp, 17.dp))
            }
        }
    }
}
