/*
 * Serializable voice clip holding a url and an integer duration_sec.
 */
package business.me.model.bean

import kotlinx.serialization.Serializable

@Serializable
class Voice {
    var url = ""
    var duration_sec = 0
}
