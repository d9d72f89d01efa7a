package business.community.feeddetail

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_comment_mention
import and.composeapp.generated.resources.ic_switch_emoji_keyboard
import and.composeapp.generated.resources.ic_switch_keyboard_emoji
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import library.extension.noIndicationClickable
import library.widget.image.ResImage

@Composable
private fun RowScope.MentionIcon(model: FeedDetailPage2ViewModel) {
    // Pinned to the row's bottom edge, so a taller row keeps the icon at its lower edge.
    Box(
        modifier = Modifier.align(Alignment.Bottom).padding(vertical = 6.dp),
        contentAlignment = Alignment.TopStart
    ) {
        ResImage(
            Res.drawable.ic_comment_mention,
            modifier = Modifier
                .size(24.dp)
                .noIndicationClickable(onClick = remember(model) {
                    {
                        model.showMention = true
                    }
                })
        )
    }
}

@Composable
private fun RowScope.EmojiIcon(model: FeedDetailPage2ViewModel, emojiIconClick: () -> Unit) {
    Box(
        modifier = Modifier.align(Alignment.Bottom).padding(vertical = 6.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The drawable follows model.showEmoji and switches whenever that flag changes.
        ResImage(
            if (model.showEmoji) Res.drawable.ic_switch_keyboard_emoji else Res.drawable.ic_switch_emoji_keyboard,
            modifier = Modifier
                .size(24.dp)
                .noIndicationClickable(onClick = remember(emojiIconClick) {
                    {
                        // Keyed on emojiIconClick, so the lambda is rebuilt only when the caller
                        // passes a different callback.
                        emojiIconClick()
                    }
                })
        )
    }
}
