/*
 * Keeps a most-recent-first list of drawable emojis, capped at eight, in memory. At construction
 * it loads a stored JSON list of names and resolves each name through
 * `EmojiManager.drawableEmojiMap`. Every insertion rewrites the stored list with the emojis'
 * texts.
 */
package business.emoji

import business.common.EmojiManager
import business.emoji.model.bean.DrawableEmoji

import library.extension.jsonToStringList
import library.extension.removeLastSafe
import library.extension.stringListToJson
import library.polymer.PolymerModel

/**
 * Use internal emoji
 */
class DrawableEmojiModel : PolymerModel() {

    companion object {
        private const val KEY_RECENT_EMOJIS = "recentEmojis"
    }

    internal val recentEmojis = mutableListOf<DrawableEmoji>()

    fun getRecentEmojis(): List<DrawableEmoji> = recentEmojis

    init {
        // A missing or unparsable value yields null and so an empty list. Names absent from the
        // map are dropped.
        val recentEmojiNames = platform.util.readString(KEY_RECENT_EMOJIS).jsonToStringList()
        recentEmojis.addAll(recentEmojiNames
            ?.mapNotNull { name ->
                EmojiManager.drawableEmojiMap[name]
            }
            ?: emptyList(),
        )
    }

    fun insertRecentEmoji(emoji: DrawableEmoji) {
        val exists = emoji.text
        val idx = recentEmojis.indexOfFirst { item ->
            item.text == exists
        }
        // Entries are matched by `text`. A repeat moves from its old slot to the front, and the
        // size stays the same. With eight entries and a new emoji, the eighth is dropped before
        // the new one goes in at index 0, so the size stays at eight.
        if (idx >= 0) {
            recentEmojis.removeAt(idx)
        } else if (recentEmojis.size >= 8) {
            recentEmojis.removeLastSafe()
        }
        recentEmojis.add(0, emoji)
        // save to local
        platform.util.writeString(
            KEY_RECENT_EMOJIS,
            recentEmojis
                .map { it.text }
                .stringListToJson() ?: ""
        )
    }
}
