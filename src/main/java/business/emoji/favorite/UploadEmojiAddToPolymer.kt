/*
 * Inserts an uploaded emoji at index 1 of polymerItems and increments emojiCount.
 */
package business.emoji.favorite

import business.emoji.model.bean.PackedEmoji

internal suspend fun AddFavoriteEmojiPageViewModel.uploadEmojiAddToPolymer(emoji: PackedEmoji) {
    // Index 1 leaves position 0 unchanged, and polymerItems must already hold at least one item or
    // the insert throws.
    polymerItems.add(1, emoji)
    emojiCount += 1
}
