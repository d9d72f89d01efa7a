/*
 * Serializable package entry whose type comes from package_type, with name, coin and days under
 * their own keys.
 */
package business.community.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class WanderPackage {
    @SerialName("package_type")
    var packageType: Int = 0
    var name: String = ""
    var coin: Int = 0
    var days: Int = 0
}
