package business.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable

/**
 * Charm level of an account (Account.charm_info), laid out like [RichInfoBean].
 */
@Serializable
class CharmInfoBean : JavaSerializable {
    /**
     * A missing key leaves -1 here, while the other levels below default to 0.
     */
    @SerialName("charm_level")
    var charmLevel = -1

    // A stored 0 is reported as level 1
    @SerialName("charm_small_level")
    var charmSmallLevel: Int = 1
        get() = if (field == 0) 1 else field

    @SerialName("charm_level_bottom")
    var charmBottomLevel = 0

    @SerialName("charm_level_top")
    var charmTopLevel = 0

    @SerialName("next_charm_level")
    var nextCharmLevel = 0

    @SerialName("next_charm_small_level")
    var nextCharmSmallLevel = 0
}
