/*
 * Serializable mutable holder of a name, empty by default, and an optional string map, null when
 * absent.
 */
package business.h5.handler.bean

import kotlinx.serialization.Serializable

@Serializable
class OpenPageInfoBean {
    var name: String = ""
    var params: Map<String, String>? = null
}
