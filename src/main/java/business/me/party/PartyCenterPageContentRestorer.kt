package business.me.party

import business.me.model.GiftSenderRank
import kotlinx.serialization.decodeFromString
import library.extension.jsonUtil

/** Restores the saved user list from its JSON form; returns null when nothing can be read. */
object PartyCenterPageContentRestorer : (Any) -> List<GiftSenderRank>? {
    override fun invoke(value: Any): List<GiftSenderRank>? {
        val jsonStr = value as? String
        // A non-String or empty saved value means nothing was saved.
        if (jsonStr == null || jsonStr.isEmpty()) return null
        return try {
            jsonUtil.decodeFromString<List<GiftSenderRank>>(jsonStr)
        } catch (e: Exception) {
            // Unreadable JSON gives null instead of throwing.
            null
        }
    }
}
