/*
 * Serializable location of country, province and city, each defaulting to empty.
 */
package business.me.model

import kotlinx.serialization.Serializable
import platform.JavaSerializable

@Serializable
class Region : JavaSerializable {
    var country: String = ""
    var province: String = ""
    var city: String = ""
}
