/*
 * Serializable holder for one flag, switch, which defaults to false when absent.
 */
package business.model.bean

import kotlinx.serialization.Serializable

@Serializable
class FengkongSetting {
    var switch: Boolean = false
}
