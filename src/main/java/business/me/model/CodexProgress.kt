/*
 * Serializable holder of a completed count against a total, both defaulting to zero.
 */
package business.me.model

import kotlinx.serialization.Serializable
import platform.JavaSerializable

@Serializable
class CodexProgress : JavaSerializable {
    /**
     * 总进度
     */
    var total: Int = 0

    /**
     * 当前已完成
     */
    var progress: Int = 0
}
