/*
 * Groups a nullable Anchor with a nullable ProfileModel; either stays null when absent.
 */
package business.me.model.bean

import business.me.model.ProfileModel
import kotlinx.serialization.Serializable

@Serializable
class AnchorDetail {
    var anchor: Anchor? = null
    var profile: ProfileModel? = null
}
