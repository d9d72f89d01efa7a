/*
 * Display helpers for chat-play data: option texts and tags of a question snapshot, plus a label
 * and icon chosen by play type.
 */
package business.message.model.bean

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_chat_play_type_1
import and.composeapp.generated.resources.ic_chat_play_type_2
import and.composeapp.generated.resources.ic_chat_play_type_3
import and.composeapp.generated.resources.ic_chat_play_type_4
import org.jetbrains.compose.resources.DrawableResource

/**
 * Uses the tagged options' texts whenever any exist, and the plain options list only otherwise.
 */
fun ChatPlayQuestionSnapshotBean.displayOptions(): List<String> =
    if (taggedOptions.isNotEmpty()) taggedOptions.map { it.text } else options

/**
 * An out-of-range index or a missing tag gives an empty string.
 */
fun ChatPlayQuestionSnapshotBean.tagAt(index: Int): String =
    taggedOptions.getOrNull(index)?.tag.orEmpty()

/**
 * Types other than 1 to 4 get a generic label.
 */
fun chatPlayTypeName(playType: Int): String = when (playType) {
    1 -> "默契问答"
    2 -> "你画我猜"
    3 -> "人格快照"
    4 -> "谎言侦探"
    else -> "玩法"
}

/**
 * Type 1 and every unknown type share the type-1 icon.
 */
fun chatPlayTypeIcon(playType: Int): DrawableResource = when (playType) {
    2 -> Res.drawable.ic_chat_play_type_2
    3 -> Res.drawable.ic_chat_play_type_3
    4 -> Res.drawable.ic_chat_play_type_4
    else -> Res.drawable.ic_chat_play_type_1
}
