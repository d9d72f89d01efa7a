/*
 * Describes a corner badge as a position, a type code and text, serializable with kotlinx.
 */
package business.model.bean

import kotlinx.serialization.Serializable
import platform.JavaSerializable

@Serializable
class Corner : JavaSerializable {
    var position = 1

    // 0 默认
    // 1 vip
    // 2 tags
    var type = 1

    var text = ""
}
