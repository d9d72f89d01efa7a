/*
 * Restores an AnchorFansInfo from its saved form. Non-string or empty values give null, and a JSON
 * decoding failure prints the stack trace and also gives null.
 */
package business.gift

import business.message.room.voice.model.bean.AnchorFansInfo
import library.extension.jsonUtil

object AnchorFansInfoRestorer : (Any) -> AnchorFansInfo? {
    override fun invoke(value: Any): AnchorFansInfo? {
        return (value as? String)?.takeIf { it.isNotEmpty() }
            ?.let {
                try {
                    jsonUtil.decodeFromString<AnchorFansInfo?>(it)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
    }
}
