package business.emoji.favorite

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_emoji_more
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import business.emoji.model.bean.PackedEmoji
import business.picture.SelectPicturePage
import library.extension.noIndicationClickable
import library.extension.rememberSaveableMutableStateOf
import library.widget.image.ResImage
import platform.navigate
import platform.widget.NetImage

@Composable
fun AddFavoriteEmojiItem(emoji: PackedEmoji, model: AddFavoriteEmojiPageViewModel) {
    // -1 means not selected; otherwise this is the position in model.selectedEmojis.
    var selectedIndex by rememberSaveableMutableStateOf(-1)

    // Keyed on the count rather than the list, so every item looks up its position again after any
    // add or remove. For example, removing the second of three selections moves the third from
    // index 2 to 1.
    LaunchedEffect(model.selectedEmojisSize) {
        selectedIndex = model.selectedEmojis.indexOfFirst { it.id == emoji.id }
    }

    Box(
        modifier = Modifier
            .padding(3.dp)
            .fillMaxSize()
            .background(color = Color.White, shape = RoundedCornerShape(4.dp))
            .aspectRatio(1f),
        contentAlignment = Alignment.Center
    ) {
        if (emoji.isFavoriteAdd()) {
            ResImage(
                res = Res.drawable.ic_emoji_more,
                modifier = Modifier
                    .size(19.dp)
                    .noIndicationClickable {
                        // Clicks are ignored while selecting or moving emojis
                        if (!model.isChecking && !model.isMoving) {
                            navigate(SelectPicturePage())
                        }
                    }
            )
        } else if (!emoji.url.isNullOrEmpty()) {
            NetImage(
                emoji.url,
                modifier = Modifier
                    .padding(8.dp)
                    .fillMaxSize(),
                contentScale = ContentScale.Fit
            )
        }

        if (model.isChecking && !emoji.isFavoriteAdd()) {
            CheckableNumberBox(
                selectedIndex   // -1 表示未选中
            ) { checked ->
                handleEmojiSelection(
                    checked,
                    emoji,
                    model,
                    selectedIndex
                ) { newIndex -> selectedIndex = newIndex }
            }
        } else {
            // Outside checking mode, and always for the add tile, the item shows as unselected.
            selectedIndex = -1
        }
    }
}

private fun handleEmojiSelection(
    checked: Boolean,
    packedEmoji: PackedEmoji,
    model: AddFavoriteEmojiPageViewModel,
    _selectedIndex: Int,
    updateSelectedIndex: (Int) -> Unit
) {
    if (checked) {
        model.selectedEmojis.add(packedEmoji)
        // The count goes up after the add so it matches the list, and the change re-runs each
        // item's effect.
        model.selectedEmojisSize++
        updateSelectedIndex(model.selectedEmojis.size - 1)
        model.isEnableButton = true
    } else {
        // An index of -1 or one past the end is ignored, so nothing is removed.
        if (_selectedIndex in model.selectedEmojis.indices) {
            // Removing by position relies on _selectedIndex still pointing at this emoji, which
            // the effect above keeps in sync.
            model.selectedEmojis.removeAt(_selectedIndex)
            updateSelectedIndex(-1)
            model.selectedEmojisSize--
            if (model.selectedEmojisSize <= 0) {
                // The count never goes below zero, and with nothing selected the button is
                // disabled.
                model.selectedEmojisSize = 0
                model.isEnableButton = false
            }
        }
    }
}
