package business.emoji.favorite

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_emoji_add_half_transparent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import business.emoji.model.bean.PackedEmoji
import business.model.singleton.EmojiPackManager
import library.polymer.Polymer
import library.polymer.layout.GridLayout
import library.polymer.layout.GridSpan
import library.request.ListPage
import library.request.Result
import library.widget.image.ResImage

// Grid of the emoji pack's items, five per row; a translucent add icon overlays the bottom while an item is moved.
@Composable
internal fun ColumnScope.EmojiGridSection(model: AddFavoriteEmojiPageViewModel, state: LazyGridState) {
    Box(modifier = Modifier.fillMaxSize().weight(1f), contentAlignment = Alignment.TopStart) {
        // onRequest ignores both arguments, so every request rebuilds the full list.
        Polymer(
            items = model.polymerItems,
            polymerState = model.polymerState,
            modifier = Modifier.fillMaxSize().padding(3.dp),

            onRequest = remember(model) {
                { _: Int, _: String -> getPackedEmoji(model) }
            },

            layout = { GridLayout(GridSpan.Fixed(5),state) },
            polymeeBuilder = remember(model) {
                {
                    register<PackedEmoji> { AddFavoriteEmojiItem(it, model) }
                }
            }
        )

        // Drawn after the grid, so the Box stacks it on top.
        if (model.isMoving) {
            ResImage(
                Res.drawable.ic_emoji_add_half_transparent,
                modifier = Modifier.fillMaxWidth().wrapContentHeight()
                    .align(Alignment.BottomCenter)
            )
        }
    }
}

// Builds the list page from pack "1" in reverse order, with a placeholder item in front.
private fun getPackedEmoji(model: AddFavoriteEmojiPageViewModel): Result<ListPage<PackedEmoji>> {
    val tabId= "1"
    val emojiPack = EmojiPackManager.findEmojiPack(tabId)
    // A missing pack or a null emoji list falls back to empty, leaving a page with only the front
    // item.
    var emojiList = emojiPack?.emojis?: emptyList()
    // Counts the pack's own emojis before the front item is added, so emojiCount never includes
    // it; a missing pack gives 0.
    model.emojiCount  = emojiList.size

    emojiList=    emojiList.reversed().toMutableList().apply {
        // Inserted after reversing, so this item always stays at index 0 and the pack's last emoji
        // comes right after it.
        add(0, PackedEmoji(null, tabId, "", "",0,0f,false,null))
    }

    return Result.createListPage(emojiList)
}
