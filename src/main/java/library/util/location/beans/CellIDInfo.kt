/*
 * Holds one cell tower's identifiers for kotlinx.serialization, mapping each property to a
 * snake_case key such as radio_type.
 */
package library.util.location.beans

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class CellIDInfo {
    @SerialName("cell")
    var cellId: String? = ""
    @SerialName("mcc")
    var mCC: String? = ""
    @SerialName("mnc")
    var mNC: String? = ""

    @SerialName("lac")
    var lAC: String? = ""

    @SerialName("system_id")
    var systemId: Int = 0

    @SerialName("network_id")
    var networkId: Int = 0

    /**
     * Defaults to null, unlike the string fields above, which default to empty.
     */
    @SerialName("radio_type")
    var radioType: String? = null

}
