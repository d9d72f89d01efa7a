/*
 * Shows one emoji pack as a five-column scrolling grid: a full-width header row first, then one
 * cell per emoji, then a full-width 60dp blank row when deletion is enabled. PackedEmojiPanel
 * routes each cell tap by checking isFavoriteAdd, then isFavoriteDice, and otherwise calls
 * onInsert, while Emoji draws each cell with the same two checks. When onDelete is given, a
 * fixed-size delete button is drawn over the bottom-right corner of the panel, and the blank row
 * adds scrollable room below the last emoji row in the area that button covers.
 */
package business.emoji

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.add_single_emoji
import and.composeapp.generated.resources.ic_arrow_right_small
import and.composeapp.generated.resources.ic_bg_emoji_panel_delete
import and.composeapp.generated.resources.ic_dice1
import and.composeapp.generated.resources.ic_emoji_delete
import and.composeapp.generated.resources.ic_emoji_more
import and.composeapp.generated.resources.more_emoji

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.emoji.model.bean.EmojiCollectionPanelTheme
import business.emoji.model.bean.defaultEmojiCollectionPanelTheme
import business.emoji.model.bean.EmojiPack
import business.emoji.model.bean.PackedEmoji
import business.emoji.store.EmojiImageStorePage

import library.extension.ColorA
import library.extension.color666
import library.extension.color999
import library.extension.consumeClick
import library.extension.dashedBorder
import library.extension.noIndicationClickable
import library.extension.WidthSpace
import library.widget.image.ResImage

import org.jetbrains.compose.resources.stringResource

import platform.navigate
import platform.widget.NetImage

@Composable
fun PackedEmojiPanel(
    emojiPack: EmojiPack,
    panelTheme: EmojiCollectionPanelTheme = defaultEmojiCollectionPanelTheme,
    onInsert: (PackedEmoji) -> Unit,
    onDelete: (() -> Unit)? = null,
    onAddFavorite: () -> Unit,
    onDice: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The padding has no bottom value, so the grid runs to the panel's lower edge, where the
    // delete button sits.
    Box(
        modifier = modifier
            .background(panelTheme.panelBg)
            .consumeClick()
            .padding(start = 15.dp, end = 15.dp, top = 8.dp)
    ) {
        // The header spans emojiColumns while the blank row spans maxLineSpan; with
        // GridCells.Fixed both equal 5.
        LazyVerticalGrid(
            columns = GridCells.Fixed(emojiColumns),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            modifier = Modifier.fillMaxSize(),
            content = {
                item(span = { GridItemSpan(emojiColumns) }) {
                    // header text
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                    ) {
                        // The elvis applies only to the else branch: a favorite pack always shows
                        // the add_single_emoji string, and any other pack whose name is null shows
                        // empty text.
                        Text(
                            text = if (emojiPack.isFavorite()) stringResource(Res.string.add_single_emoji) else emojiPack.name
                                ?: "",
                            color = panelTheme.subtitleColor,
                            fontSize = 12.sp
                        )
                        // The weighted spacer takes up the free width, pushing the store link to
                        // the right end of the header.
                        Spacer(modifier = Modifier.weight(1f))
                        // Favorite packs get no store link; their header holds only the title
                        // text.
                        if (!emojiPack.isFavorite()) {
                            Row(
                                modifier = Modifier
                                    .wrapContentSize()
                                    .noIndicationClickable {
                                        navigate(EmojiImageStorePage())
                                    },
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(
                                    text = stringResource(Res.string.more_emoji),
                                    color = color999,
                                    fontSize = 12.sp
                                )
                                WidthSpace(6.dp)
                                ResImage(Res.drawable.ic_arrow_right_small)
                            }
                        }
                    }
                }
                items(emojiPack.emojis, contentType = { PackedEmoji::class }) { packedEmoji ->
                    Emoji(packedEmoji) {
                        // Order matters: a cell matching both checks only triggers onAddFavorite,
                        // and only cells matching neither are passed to onInsert.
                        if (packedEmoji.isFavoriteAdd()) {
                            return@Emoji onAddFavorite()
                        }
                        if (packedEmoji.isFavoriteDice()) {
                            return@Emoji onDice()
                        }
                        onInsert(packedEmoji)
                    }
                }
                if (onDelete != null) {
                    // Full-width 60dp row at the end of the grid.
                    item(span = { GridItemSpan(maxLineSpan) }) { Box(modifier = Modifier.fillMaxWidth().height(60.dp)) }
                }
            }
        )
        // This condition matches the one that adds the blank row, so the button and the extra
        // scroll room always appear together.
        onDelete?.let {
            // Aligned to the Box's bottom end, the button ignores the grid's start and end padding
            // and sits over the grid's bottom-right cells.
            Box(
                modifier = Modifier
                    .size(delBtnWidth.dp, delBtnHeight.dp)
                    .align(Alignment.BottomEnd)
                    .consumeClick()
            ) {
                // FillBounds stretches the background drawable to the full 105x82dp box, tinted by
                // the theme.
                ResImage(
                    Res.drawable.ic_bg_emoji_panel_delete,
                    colorFilter = panelTheme.emojiDeleteTint,
                    contentScale = ContentScale.FillBounds,
                    modifier = Modifier.fillMaxSize()
                )
                // Modifier order sets the layout: outer padding, then the rounded background, then
                // inner padding, then the click handler. The handler therefore covers only the
                // 26dp icon area. The chip is 12+26+16 = 54dp wide and 8+26+8 = 42dp tall. With
                // the outer padding, that gives 35+54+15 = 104dp across and 25+42+15 = 82dp down,
                // which fits the 105x82dp box.
                Box(
                    modifier = Modifier
                        .padding(start = 35.dp, top = 25.dp, end = 15.dp, bottom = 15.dp)
                        .background(panelTheme.emojiDeleteBg, RoundedCornerShape(4.dp))
                        .padding(start = 12.dp, top = 8.dp, end = 16.dp, bottom = 8.dp)
                        .noIndicationClickable(onClick = it)
                ) {
                    ResImage(
                        Res.drawable.ic_emoji_delete,
                        modifier = Modifier.size(26.dp),
                    )
                }
            }
        }
    }
}

/**
 * Draws one grid cell. The whole column is the tap target, and its content is picked by the same
 * add/dice checks the panel uses for routing.
 */
@Composable
private fun Emoji(
    emoji: PackedEmoji,
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .noIndicationClickable(onClick = onClick),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        if (emoji.isFavoriteAdd()) {
            // The add cell is a square with a thin dashed border and a 19dp icon centred in it.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .aspectRatio(1f)
                    .dashedBorder(0.5.dp, radius = 4.dp, color666),
                contentAlignment = Alignment.Center
            ) {
                ResImage(Res.drawable.ic_emoji_more, modifier = Modifier.size(19.dp))
            }
        } else if (emoji.isFavoriteDice()) {
            // The dice cell is a square whose icon fills the whole cell.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .aspectRatio(1f),
                contentAlignment = Alignment.Center
            ) {
                ResImage(Res.drawable.ic_dice1, modifier = Modifier.fillMaxSize())
            }
        } else {
            // Ordinary emojis load from their url into a square image above an optional caption.
            NetImage(modifier = Modifier.aspectRatio(1f), url = emoji.url)
            // Emojis with packId "1" get no caption. All others show their name, or empty text
            // when it is null, cut to one line with an ellipsis.
            if (emoji.packId != "1") {
                Text(
                    text = emoji.name ?: "",
                    modifier = Modifier.fillMaxWidth(),
                    color = ColorA(0x7D7D7D),
                    fontSize = 10.sp,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
    }
}

/**
 * Grid column count, used both by GridCells.Fixed and by the header's span.
 */
private const val emojiColumns = 5
/**
 * Delete button width and height, in dp, applied through .dp in the button's size modifier.
 */
private const val delBtnWidth = 105
private const val delBtnHeight = 82
