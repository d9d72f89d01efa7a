/*
 * Serializable holder grouping an upgrade channel, pack and local path, each defaulting to null.
 */
package business.home.model

import kotlinx.serialization.Serializable

@Serializable
class UpgradeInfo {
    var channel: UpgradeChannel? = null
    var pack: UpgradePack? = null
    var localPath: String? = null
}
