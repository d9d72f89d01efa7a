package business.message.kinggame

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.add
import and.composeapp.generated.resources.chat_voice_loudspeaker_play
import and.composeapp.generated.resources.chat_voice_telephone_receiver_play
import and.composeapp.generated.resources.common_menu_copy
import and.composeapp.generated.resources.common_menu_del
import and.composeapp.generated.resources.common_menu_recall
import and.composeapp.generated.resources.ic_im_msg_copy
import and.composeapp.generated.resources.ic_im_msg_delete
import and.composeapp.generated.resources.ic_im_msg_ear
import and.composeapp.generated.resources.ic_im_msg_emotion_collect
import and.composeapp.generated.resources.ic_im_msg_loudspeaker
import and.composeapp.generated.resources.ic_im_msg_reply
import and.composeapp.generated.resources.ic_im_msg_undo
import and.composeapp.generated.resources.reply
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.model.singleton.EmojiPackManager
import imlib.model.bean.Message
import imlib.model.content.message.EmotionContent
import kotlin.Pair
import library.extension.WidthSpace
import library.extension.color333
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.stringResource
import platform.util.readBoolean

/**
 * Shows the collect option only for type-8 emotion messages that lack the "damie_emoji" extra and
 * whose URL is not already in emoji pack "1". If that pack is not found, the option shows.
 */
private fun shouldShowEmojiCollect(message: Message): Boolean {
    if (message.contentType != 8) return false
    if (message.content !is EmotionContent) return false
    if (message.extras?.containsKey("damie_emoji") == true) return false
    val url = (message.content as? EmotionContent)?.url.orEmpty()
    // A null or missing URL becomes "", so such a message matches only a pack emoji whose URL is
    // also empty.
    val packedEmoji = EmojiPackManager.findEmojiPack("1")?.emojis?.find { it.url == url }
    return packedEmoji == null
}

@Composable
private fun RenderPopupMenu(
    list: List<Pair<String, (() -> Unit)>>
) {


    val it = list.iterator()
    // Width is 48dp per entry plus the two 10dp end spacers; three entries give 3 × 48 + 20 =
    // 164dp. Entries with unmatched keys still add 48dp here.
    Row(
        modifier = Modifier
            .size(48.dp * list.size + 20.dp, 65.dp)
            .background(color333, RoundedCornerShape(4.dp)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        WidthSpace(10.dp)
        while (it.hasNext()) {
            val next = it.next()
            // Items are drawn in list order; keys not listed below draw nothing.
            when (next.first) {
                "COPY" -> {
                    MessageMenuItem(
                        Res.drawable.ic_im_msg_copy,
                        stringResource(Res.string.common_menu_copy),
                        next.second
                    )
                }

                "DELETE" -> {
                    MessageMenuItem(
                        Res.drawable.ic_im_msg_delete,
                        stringResource(Res.string.common_menu_del),
                        next.second
                    )
                }

                "RECALL" -> {
                    MessageMenuItem(
                        Res.drawable.ic_im_msg_undo,
                        stringResource(Res.string.common_menu_recall),
                        next.second
                    )
                }

                "AUDIO" -> {
                    // The stored flag is read on each composition and is false when unset. When it
                    // is true, the earpiece icon and label show; otherwise the loudspeaker ones
                    // do.
                    val boolean = readBoolean("KV_IM_AUDIO_LOUDSPEAKER", false, false)
                    MessageMenuItem(
                        if (boolean) {
                            Res.drawable.ic_im_msg_ear
                        } else {
                            Res.drawable.ic_im_msg_loudspeaker
                        },
                        stringResource(
                            if (boolean) {
                                Res.string.chat_voice_telephone_receiver_play
                            } else {
                                Res.string.chat_voice_loudspeaker_play
                            }
                        ),
                        next.second
                    )
                }

                "REPLY" -> {
                    MessageMenuItem(
                        Res.drawable.ic_im_msg_reply,
                        stringResource(Res.string.reply),
                        next.second
                    )
                }

                "EMOJI_COLLECT" -> {
                    // 收藏表情
                    MessageMenuItem(
                        Res.drawable.ic_im_msg_emotion_collect,
                        stringResource(Res.string.add),
                        next.second
                    )
                }

            }
        }
        WidthSpace(10.dp)
    }
}


@Composable
private fun MessageMenuItem(
    drawableRes: DrawableResource,
    text: String,
    action: (() -> Unit)
) {
    // The 48 × 65dp size must match the per-item width and the height used for the row in
    // RenderPopupMenu.
    Column(
        modifier = Modifier
            .size(48.dp, 65.dp)
            .background(Color.Transparent)
            .noIndicationClickable(onClick = action),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        ResImage(
            res = drawableRes,
            modifier = Modifier
                .padding(top = 6.dp)
                .size(24.dp)
        )
        // White text sits on the dark color333 row background.
        Text(
            text = text,
            color = Color.White,
            fontSize = 11.sp
        )

    }
}
