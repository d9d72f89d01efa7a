/*
 * Loads up to four emojis from the first emoji store whose name contains a keyword, and shows them
 * as tappable images in a bar that sends each as an emotion message. The composable fetches the
 * list once on the IO dispatcher into remembered state, then draws it inside an AnimatedVisibility
 * driven by the caller's flag. A tap either shows a toast while the question picker blocks
 * sending, or resets the model's inspiration timer and sends. The whole bar is gated by a constant
 * switch that is set to false.
 */
package business.message.conversation.member

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import business.emoji.model.api.EmojiApi
import business.emoji.model.bean.PackedEmoji
import business.model.singleton.EmojiPackManager
import imlib.model.content.MessageType
import imlib.model.content.message.EmotionContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.extension.ColorA
import library.extension.noIndicationClickable
import platform.util.toast
import platform.widget.NetImage

private const val SHEEP_EMOJI_PACK_NAME_KEYWORD = "小羊"

/** Master switch for the quick sheep emoji bar. */
const val ENABLE_QUICK_SHEEP_EMOJI_BAR = false

/**
 * Returns an empty list when the response, a matching store or the store's id is missing, so
 * callers never need a null check.
 */
suspend fun loadSheepQuickEmojis(): List<PackedEmoji> {
    val response = EmojiApi.getEmojiStores(20, "")
    val store = (response?.data?.items ?: emptyList()).firstOrNull {
        it.name.orEmpty().contains(SHEEP_EMOJI_PACK_NAME_KEYWORD)
    } ?: return emptyList()

    val packId = store.id.orEmpty()
    if (packId.isEmpty()) return emptyList()

    // Prefer the locally cached pack when it already has usable emoji urls
    val localPack = EmojiPackManager.findEmojiPack(packId)
    // The cached pack wins only if at least one of its emojis has a url; otherwise the store's own
    // list is used, even if that one has no urls either.
    val emojis = if (localPack != null && localPack.emojis.any { !it.url.isNullOrEmpty() }) {
        localPack.emojis
    } else {
        store.emojis
    }

    // Filtered again because the chosen list may still hold entries without a url; they are sorted
    // ascending by sort and capped at four. apply changes each emoji object in place, so the pack
    // id is also written onto the entries of the cached pack or store list.
    return emojis
        .filter { !it.url.isNullOrEmpty() }
        .sortedBy { it.sort }
        .take(4)
        .map { it.apply { this.packId = packId } }
}

@Composable
fun QuickSheepEmojiBar(
    visible: Boolean,
    model: MemberIMPageModel,
    disableForQuestionPicker: Boolean,
) {
    // The switch is a constant, so the early return never changes between recompositions and the
    // remember calls below keep a stable order.
    if (!ENABLE_QUICK_SHEEP_EMOJI_BAR) return

    var quickEmojis by remember { mutableStateOf<List<PackedEmoji>>(emptyList()) }

    // The Unit key runs the load once per entry into composition, not again when visible changes;
    // until it finishes, the row is drawn with its frame but no images.
    LaunchedEffect(Unit) {
        quickEmojis = withContext(Dispatchers.IO) { loadSheepQuickEmojis() }
    }

    AnimatedVisibility(visible = visible) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 10.dp, top = 4.dp, end = 10.dp, bottom = 4.dp),
            contentAlignment = Alignment.CenterEnd,
        ) {
            Row(
                modifier = Modifier
                    .background(Color.White, RoundedCornerShape(8.dp))
                    .border(0.5.dp, ColorA(0xE0E0E0), RoundedCornerShape(8.dp))
                    .padding(horizontal = 8.dp, vertical = 6.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                quickEmojis.forEach { emoji ->
                    NetImage(
                        emoji.url,
                        Modifier
                            .size(60.dp)
                            .clip(RoundedCornerShape(4.dp))
                            .noIndicationClickable {
                                // While the question picker is active nothing is sent and the
                                // timer is left alone.
                                if (disableForQuestionPicker) {
                                    toast("先去选择要问TA的问题")
                                } else {
                                    model.resetInspirationTimer()
                                    model.sendMessage(
                                        MessageType.EMOTION,
                                        EmotionContent.create(
                                            emoji.packId,
                                            emoji.name.orEmpty(),
                                            emoji.url.orEmpty(),
                                        ),
                                        if (emoji.packId != "1") {
                                            // Every pack id other than "1" carries this extra
                                            // flag; pack "1" is sent with an empty map.
                                            hashMapOf("damie_emoji" to "true")
                                        } else {
                                            linkedMapOf()
                                        },
                                    )
                                }
                            },
                    )
                }
            }
        }
    }
}
