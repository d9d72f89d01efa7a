/*
 * Shows a panel of drawable emojis in an eight-column grid, with a recently used section first,
 * then every emoji in EmojiManager.drawableEmojiMap, and an optional delete button drawn over the
 * bottom-right corner. Tapping any emoji calls onInsert and then records it through
 * DrawableEmojiModel.insertRecentEmoji, so the recent section reads a list that the panel's own
 * taps feed. The model comes from the nearest ViewModelStoreOwner, so it lives as long as that
 * owner's store rather than the composition. All colours come from panelTheme.
 */
package business.emoji

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.all_emoji
import and.composeapp.generated.resources.recently_used
import and.composeapp.generated.resources.ic_bg_emoji_panel_delete
import and.composeapp.generated.resources.ic_emoji_delete

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel

import business.common.EmojiManager
import business.emoji.model.bean.DrawableEmoji
import business.emoji.model.bean.EmojiCollectionPanelTheme
import business.emoji.model.bean.defaultEmojiCollectionPanelTheme

import library.extension.HeightSpace
import library.extension.color666
import library.extension.consumeClick
import library.extension.noIndicationClickable
import library.widget.image.ResImage

import org.jetbrains.compose.resources.stringResource

import platform.util.log

@Composable
fun DrawableEmojiPanel(
    onInsert: (DrawableEmoji) -> Unit,
    panelTheme: EmojiCollectionPanelTheme = defaultEmojiCollectionPanelTheme,
    onDelete: (() -> Unit)? = null,
    modifier: Modifier = Modifier
) {
    // The view model is keyed by this composition's key hash
    val tag = currentCompositeKeyHash.toString()
    // viewModel needs a store to hold the model, so composing this panel where no owner is
    // provided fails at once instead of building an unstored model.
    val viewModelStoreOwner = LocalViewModelStoreOwner.current
        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    // A new factory is built on every recomposition, but viewModel only uses it when the store has
    // no DrawableEmojiModel under this key yet, so the log line marks the first creation for a
    // tag.
    val factory = InitializerViewModelFactoryBuilder().apply {
        addInitializer(DrawableEmojiModel::class) {
            log("polymerModelOf tag: $tag")
            DrawableEmojiModel()
        }
    }.build()
    // Later calls with the same key and owner return the stored instance, which keeps recent
    // emojis across recompositions. The extras are the owner's defaults when it supplies them,
    // otherwise empty.
    val model = viewModel(
        modelClass = DrawableEmojiModel::class,
        viewModelStoreOwner = viewModelStoreOwner,
        key = tag,
        factory = factory,
        extras = if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
            viewModelStoreOwner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    )
    Box(
        modifier = modifier.background(panelTheme.panelBg).consumeClick(),
        contentAlignment = Alignment.TopStart
    ) {
        // Every section header and spacer spans 8, which equals the column count, so each one
        // takes a whole row and emojis always start on a fresh row below it.
        LazyVerticalGrid(
            columns = GridCells.Fixed(8), modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(15.dp, 8.dp, 15.dp, 30.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalArrangement = Arrangement.spacedBy(15.dp),
        ) {
            item(span = { GridItemSpan(8) }) {
                Text(
                    text = stringResource(Res.string.recently_used),
                    color = color666,
                    fontSize = 12.sp,
                )
                HeightSpace(height = 8.dp)
            }
            // With no recent emojis, one full-width 30dp item takes their place.
            if (model.recentEmojis.isEmpty()) {
                item(span = { GridItemSpan(8) }) {
                    Box(modifier = Modifier.fillMaxWidth().height(30.dp))
                }
            } else {
                items(
                    items = model.recentEmojis,
                    contentType = { DrawableEmoji::class }
                ) {
                    // Keyed on onInsert, the emoji and the model, so the click lambda is rebuilt
                    // only when one of them changes. The caller's onInsert runs before the emoji
                    // is recorded as recent.
                    val onClick = remember(onInsert, it, model) {
                        {
                            onInsert(it)
                            model.insertRecentEmoji(it)
                        }
                    }
                    Emoji(it, onClick)
                }
            }
            item(span = { GridItemSpan(8) }) {
                Column {
                    HeightSpace(height = 8.dp)
                    Text(
                        text = stringResource(Res.string.all_emoji),
                        color = color666,
                        fontSize = 12.sp,
                    )
                    HeightSpace(height = 8.dp)
                }
            }
            // The values are copied into a new list on each recomposition, and the grid shows them
            // in the map's iteration order.
            items(
                items = EmojiManager.drawableEmojiMap.values.toList(),
                contentType = { DrawableEmoji::class }
            ) {
                val onClick = remember(onInsert, it, model) {
                    {
                        onInsert(it)
                        model.insertRecentEmoji(it)
                    }
                }
                Emoji(it, onClick)
            }
            // Leaves 30dp of empty space after the last emoji row, on top of the 30dp bottom
            // content padding.
            item(span = { GridItemSpan(8) }) {
                Box(modifier = Modifier.fillMaxWidth().height(30.dp))
            }
        }
        // Only drawn when onDelete is given. It comes after the grid inside the Box, so it is
        // drawn on top of the grid at the bottom-end corner.
        onDelete?.let {
            Box(
                modifier = Modifier
                    .size(105.dp, 82.dp)
                    .align(Alignment.BottomEnd)
                    .consumeClick(),
                contentAlignment = Alignment.TopStart
            ) {
                // The background image is stretched to fill the 105 by 82dp area, tinted by
                // panelTheme.emojiDeleteTint.
                ResImage(
                    res = Res.drawable.ic_bg_emoji_panel_delete,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillBounds,
                    colorFilter = panelTheme.emojiDeleteTint
                )
                val onClick = remember(it) {
                    {
                        it()
                    }
                }
                // The outer padding places the tinted button 35dp from the left and 25dp from the
                // top of the 105 by 82dp area. The inner padding around the 26dp icon makes the
                // button 12+26+16 = 54dp wide and 8+26+8 = 42dp tall. The click modifier comes
                // last in the chain, so it applies inside both paddings.
                Box(
                    modifier = Modifier
                        .padding(start = 35.dp, top = 25.dp, end = 15.dp, bottom = 15.dp)
                        .background(panelTheme.emojiDeleteBg, RoundedCornerShape(4.dp))
                        .padding(start = 12.dp, top = 8.dp, end = 16.dp, bottom = 8.dp)
                        .noIndicationClickable(onClick = onClick),
                    contentAlignment = Alignment.TopStart
                ) {
                    ResImage(
                        res = Res.drawable.ic_emoji_delete,
                        modifier = Modifier.size(26.dp)
                    )
                }
            }
        }
    }
}

/**
 * Draws one emoji as a 30dp image of its drawable and attaches the click handler it is given. The
 * grid's items use it for both the recent and the full list.
 */
@Composable
private fun Emoji(
    emoji: DrawableEmoji,
    onClick: () -> Unit
) {
    ResImage(
        res = emoji.drawable,
        modifier = Modifier
            .size(30.dp)
            .noIndicationClickable(onClick = onClick),
    )
}
