package business.community

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.chat_current_role
import and.composeapp.generated.resources.ic_text_expand
import and.composeapp.generated.resources.publish_feed
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.community.model.FeedTopic
import library.extension.color666
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import library.widget.titlebar.defaultSubtitleTextStyle
import library.widget.titlebar.defaultTitleTextStyle
import org.jetbrains.compose.resources.stringResource
import kotlin.math.max

/**
 * Header whose whole 56dp area is clickable. The caller's rotation turns only the expand icon.
 */
@Composable
private fun TitleSection(model: PublishFeedPageModel, rotation: Float, onClick: () -> Unit) {
    Column(
        Modifier.fillMaxWidth().height(56.dp).padding(start = 32.dp)
            .noIndicationClickable { onClick() },
        Arrangement.spacedBy(4.dp, Alignment.CenterVertically),
        Alignment.CenterHorizontally
    ) {
        Text(stringResource(Res.string.publish_feed), style = defaultTitleTextStyle)
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                stringResource(Res.string.chat_current_role, model.account.name),
                style = defaultSubtitleTextStyle
            )
            ResImage(
                Res.drawable.ic_text_expand,
                Modifier.size(12.dp).rotate(rotation),
                colorFilter = ColorFilter.tint(color666)
            )
        }
    }
}

/**
 * Syncs mention and topic state with each edit. Runs on cursor moves too, but topic sync only runs
 * when the text itself changed.
 */
private fun handleTextInputChange(model: PublishFeedPageModel, newTextField: TextFieldValue) {
    val text = newTextField.text
    // Clamped at 0 so a cursor at the start gives substring(0, 0), which can never equal "@".
    // Cursor at 5 reads only the character at index 4.
    val i = max(0, newTextField.selection.start - 1)
    val j = newTextField.selection.start
    // Show the mention list when the character before the cursor is '@'
    val s = text.substring(i, j)
    model.showMention = s == "@"
    model.textInputContent = newTextField
    // A selection-only change skips topic sync, so moving the cursor never drops or adds topics.
    if (model.lastText != newTextField.text) {
        // Drop checked topics whose hashtag is no longer in the text
        val iterator = model.checkedTopicList.iterator()
        while (iterator.hasNext()) {
            val topic = iterator.next()
            if (!newTextField.text.containsHashtag(topic.tag ?: "")) {
                // Removing through the iterator avoids changing the list while it is being walked.
                iterator.remove()
            }
        }
        val newTopicTag = detectEditingTopic(newTextField)
        if (newTopicTag != null) {
            val befor = model.checkedTopicList.any { it.tag == newTopicTag }
            // A tag already checked, or an empty one, leaves topic search instead of starting a
            // new one.
            if (!befor && newTopicTag.isNotEmpty()) {
                model.checkedTopicList.addAtMost(10, FeedTopic().apply { tag = newTopicTag })
                model.searchText = newTopicTag
                if (!model.showTopics) {
                    model.showTopics = true
                }
                model.startRefreshing()
            } else {
                model.exitSearchTopic()
            }
        } else {
            model.exitSearchTopic()
        }
        // Stored only after syncing, so the next call compares against the text this sync used.
        model.lastText = newTextField.text
    }
    // Re-evaluated on every call, including selection-only changes.
    model.validCanPublish()
}

private fun buildHintText(recommend: String): AnnotatedString {
    return buildAnnotatedString {
        withStyle(
            SpanStyle(
                color = Color(0xFF999999),
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal
            )
        ) {
            append(recommend)
        }
    }
}
