package business.emoji

import business.account.model.singleton.AccountManager
import business.emoji.model.bean.EmojiPack
import business.emoji.model.bean.PackedEmoji
import business.model.singleton.EmojiPackManager
import library.extension.orFalse

internal fun prepareLocalEmojiPacks(): List<EmojiPack> {
    val result = EmojiPackManager.getAll().toMutableList()
    val favorite = result.firstOrNull { it.id == "1" }
    if (favorite == null) {
        // With no stored favorite pack, a default one goes first, without placeholders.
        result.add(0, EmojiPack.defaultFavoriteEmojiPack())
        return result
    }

    // Favorites are reversed, then two placeholders are pinned first: [a, b, c] becomes [blank,
    // Dice, c, b, a].
    val favoriteEmojis = favorite.emojis.reversed().toMutableList()
    favoriteEmojis.add(0, PackedEmoji(packId = "1", name = "", url = "", sort = 0))
    favoriteEmojis.add(1, PackedEmoji(packId = "1", name = "Dice", url = "", sort = 0))
    favorite.emojis = favoriteEmojis.toList()
    return result
}

internal fun mergeEmojiPacks(
    localPacks: List<EmojiPack>,
    apiPacks: List<EmojiPack>,
    hideFavorite: Boolean
): Pair<List<EmojiPack>, List<String>> {
    val merged = mutableListOf<EmojiPack>()
    val seenIds = mutableSetOf<String>()
    val pendingDownloadIds = mutableListOf<String>()

    // The first pack seen for an id wins. Blank ids are dropped, and so are favorites when
    // hideFavorite is set.
    fun appendPack(pack: EmojiPack) {
        val id = pack.id.orEmpty()
        if (id.isEmpty() || seenIds.contains(id)) return
        if (hideFavorite && pack.isFavorite()) return
        seenIds.add(id)
        merged.add(pack)
    }

    // The favorite is added before the API packs so it claims its id first.
    localPacks.firstOrNull { it.isFavorite() }?.let { appendPack(it) }

    apiPacks.forEach { apiPack ->
        val packId = apiPack.id.orEmpty()
        if (packId.isEmpty() || seenIds.contains(packId)) return@forEach

        val localPack = EmojiPackManager.findEmojiPack(packId)
        // The local copy is used only if one of its emojis has a URL. Otherwise the API pack is
        // shown and queued for download.
        if (isEmojiPackDownloadedLocally(packId) && localPack != null) {
            appendPack(localPack)
        } else {
            pendingDownloadIds.add(packId)
            appendPack(apiPack)
        }
    }

    localPacks.forEach { localPack ->
        if (!localPack.isFavorite()) {
            appendPack(localPack)
        }
    }

    val pendingSet = pendingDownloadIds.toSet()

    val favoritePacks = merged.filter { it.isFavorite() }
    val remainingPacks = merged.filter { !it.isFavorite() }
    // Final order is favorites, non-pending type 1, other non-pending, then pending, each keeping
    // its merge order.
    val localOnlyPacks = remainingPacks.filter { (it.id.orEmpty()) !in pendingSet && it.type == 1 }
    val downloadedPacks = remainingPacks.filter { (it.id.orEmpty()) !in pendingSet && it.type != 1 }
    val pendingPacks = remainingPacks.filter { (it.id.orEmpty()) in pendingSet }

    return normalizeEmojiPacks(favoritePacks + localOnlyPacks + downloadedPacks + pendingPacks) to pendingDownloadIds
}

internal fun normalizeEmojiPacks(packs: List<EmojiPack>): List<EmojiPack> {
    if (packs.isEmpty()) return emptyList()

    // Changes the packs in place and returns the same list. The sort is stable, so emojis with
    // equal sort keep their order.
    packs.forEach { pack ->
        val packId = pack.id.orEmpty()
        pack.emojis.forEach { emoji ->
            emoji.packId = packId
        }
        pack.emojis = pack.emojis.sortedBy { it.sort }
    }

    return packs
}

fun isEmojiPackDownloadedLocally(packId: String): Boolean {
    if (packId.isEmpty()) return false

    val localPack = EmojiPackManager.findEmojiPack(packId) ?: return false
    if (localPack.emojis.isEmpty()) return false

    return localPack.emojis.any { !it.url.isNullOrEmpty() }
}

fun needsVipForEmojiDownload(pack: EmojiPack): Boolean {
    return pack.type == 3 && !AccountManager.profile.vipCard?.validVip().orFalse()
}

fun applyEmojiPackDownloadStatus(pack: EmojiPack) {
    val hasPermission = when (pack.type) {
        1 -> true
        2 -> AccountManager.account.recommendLevel > 0
        3 -> AccountManager.profile.vipCard?.validVip().orFalse()
        else -> false
    }

    // Permission is checked first, so a downloaded pack without permission still gets 1.
    pack.downloadStatus = when {
        !hasPermission -> 1
        pack.hasDownload || isEmojiPackDownloadedLocally(pack.id.orEmpty()) -> 4
        else -> 2
    }
}
