/*
 * Serializable, open holder for one overall CodexProgress plus per-level CodexProgress values
 * keyed by string.
 */
package business.me.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
open class CodexBean {
    @SerialName("collection_progress")
    var collectionProgress: CodexProgress? = null

    @SerialName("level_progress_map")
    var levelProgressMap: Map<String, CodexProgress>? = null
}
