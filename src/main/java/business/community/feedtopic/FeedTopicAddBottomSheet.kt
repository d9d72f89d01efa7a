/*
 * Draws one row for a feed topic: a tag icon, the topic tag, a pin badge when item.top is set, and
 * hotness text at the end. Tapping the row calls onClick with no ripple indication. The tag stays
 * on one line and is cut with an ellipsis when long.
 */
package business.community.feedtopic

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_feed_subject_tag_start
import and.composeapp.generated.resources.pin
import and.composeapp.generated.resources.topic_hotness
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.community.model.FeedTopic
import business.community.widget.getSimpleCount
import library.extension.WidthSpace
import library.extension.noIndicationClickable
import library.widget.darkTextColor
import library.widget.image.ResImage
import library.widget.lightTextColor
import org.jetbrains.compose.resources.stringResource

@Composable
fun FeedTopicSearchItem(item: FeedTopic, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().height(37.dp).padding(start = 15.dp, end = 15.dp).noIndicationClickable {  onClick() },
        Arrangement.Start,
        Alignment.CenterVertically
    ) {
        ResImage(Res.drawable.ic_feed_subject_tag_start, Modifier.size(14.dp))
        WidthSpace(5.dp)
        Row(Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f, fill = false) lets the tag shrink to its text width, so the pin badge
            // sits right after it. The weight still caps the tag at the space left, so a long tag
            // gets an ellipsis instead of pushing out the badge. A null tag shows as empty text.
            Text(item.tag ?: "", modifier = Modifier.wrapContentSize().weight(1f, fill = false), maxLines = 1, overflow = TextOverflow.Ellipsis, fontSize = 13.sp, color = darkTextColor)
            if (item.top) {
                // The first padding is the 5.dp gap outside the badge, and the second is the inner
                // spacing around its label. The background uses the label's orange RGB with a low
                // alpha.
                Box(Modifier.padding(start = 5.dp).background(Color(0x1AFB9C21), RoundedCornerShape(2.dp)).padding(horizontal = 6.dp, vertical = 1.dp), contentAlignment = Alignment.Center) {
                    Text(stringResource(Res.string.pin), fontSize = 10.sp, color = Color(0xFFFB9C21))
                }
            }
        }
        // The weighted tag row pushes the hotness text to the end of the row. The fixed 12.dp after
        // it keeps a minimum gap even when the tag fills the space.
        WidthSpace(12.dp)
        // hotRate passes through getSimpleCount before it is inserted into the topic_hotness
        // string.
        Text(stringResource(Res.string.topic_hotness, getSimpleCount(item.hotRate)), fontSize = 12.sp, color = lightTextColor)
    }
}
