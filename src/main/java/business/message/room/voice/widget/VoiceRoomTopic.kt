/*
 * Renders a voice room's topic as a rounded pill with a rhythm indicator and label, and builds the
 * text used when a room is shared. The composable looks up a color and a name from the topic index
 * and caches each with remember, so they are recomputed only when the topic changes. The share
 * helpers read a ChatRoom: the topic text falls back from sub_topic to the category name, which
 * falls back from typeV2 to the theme list. Host fields turn a missing creator into empty strings.
 */
package business.message.room.voice.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.message.room.voice.roomThemes
import business.model.bean.ChatRoom

import library.extension.ColorA
import library.extension.roundCornerShape

@Composable
fun VoiceRoomTopic(topic: Int, status: Int) {
    val topicColor = remember(topic) { voiceRoomTopicColor(topic) }
    // Keyed on topicColor, so the half-alpha background follows the cached color.
    val backgroundColor = remember(topicColor) { topicColor.copy(alpha = 0.5f) }
    val topicName = remember(topic) { voiceRoomTopicName(topic) }
    Row(
        modifier = Modifier
            .roundCornerShape(
                backgroundColor, 9.dp
            )
            .padding(start = 6.dp, end = 8.dp, top = 2.dp, bottom = 2.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Animates only while status equals 1; any other status shows it still.
        VoiceRoomRhythm(
            modifier = Modifier.size(13.dp).padding(3.dp),
            colors = listOf(topicColor),
            animating = status == 1
        )
        Text(
            text = topicName, color = topicColor,
            fontSize = 10.sp, fontWeight = FontWeight.Medium
        )
    }
}

// Every topic currently shares the same color.
fun voiceRoomTopicColor(topic: Int): Color = ColorA(0xCC81E1)

// Out-of-range topics fall back to the first theme.
fun voiceRoomTopicName(topic: Int): String =
    roomThemes.getOrElse(topic) { roomThemes[0] }

fun voiceRoomCategoryName(chatRoom: ChatRoom): String {
    chatRoom.typeV2.takeIf { it.isNotEmpty() }?.let { return it }
    // The topic is shifted down by one before indexing: topic 3 reads index 2, and topic 0 or
    // below clamps to index 0.
    val name = voiceRoomTopicName((chatRoom.topic - 1).coerceAtLeast(0))
    // Any casing of cpdd is shown as CPDD; other names pass through unchanged.
    return if (name.equals("cpdd", ignoreCase = true)) "CPDD" else name
}

fun voiceRoomShareTopic(chatRoom: ChatRoom): String =
    chatRoom.sub_topic.ifEmpty { voiceRoomCategoryName(chatRoom) }

/**
 * A null creator yields an empty name.
 */
fun voiceRoomShareHostName(chatRoom: ChatRoom): String =
    chatRoom.creator?.name ?: ""

// Prefers the small avatar, then the static one, then the original.
fun voiceRoomShareHostAvatar(chatRoom: ChatRoom): String =
    chatRoom.creator?.avatarSmallUrl?.takeIf { it.isNotEmpty() }
        ?: chatRoom.creator?.avatarStaticUrl?.takeIf { it.isNotEmpty() }
        ?: chatRoom.creator?.avatar
        ?: ""
