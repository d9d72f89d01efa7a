/*
 * Save half of the gift rank saver: encodes the list as a JSON string that
 * VoiceLikeRankPageGiftRankRestorer decodes.
 */
package business.find

import androidx.compose.runtime.saveable.SaverScope
import business.me.model.IntimacyRank
import kotlinx.serialization.serializer
import library.extension.jsonUtil

/**
 * gift rank保存器
 */
internal val VoiceLikeRankPageGiftRankSaver: SaverScope.(List<IntimacyRank>) -> Any? = {
    try {
        jsonUtil.encodeToString(serializer<List<IntimacyRank>>(), it)
    } catch (e: Exception) {
        e.printStackTrace()
        // If encoding fails, the trace is printed and nothing is saved.
        null
    }
}
