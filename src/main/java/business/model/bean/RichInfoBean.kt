/*
 * Holds rich-level values mapped from snake_case keys through kotlinx.serialization, with a
 * default for each key that is absent.
 */
package business.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable

@Serializable
class RichInfoBean : JavaSerializable {
    /**
     * An absent key leaves -1, which no decoded 0 can be confused with.
     */
    @SerialName("rich_level")
    var richLevel = -1

    // A stored 0 is reported as level 1
    @SerialName("rich_small_level")
    var richSmallLevel: Int = 1
        get() = if (field == 0) 1 else field

    @SerialName("rich_level_bottom")
    var richBottomLevel = 0

    @SerialName("rich_level_top")
    var richTopLevel = 0

    /**
     * Like the other counts, a missing next level stays 0, not -1.
     */
    @SerialName("next_rich_level")
    var nextRichLevel = 0

    @SerialName("next_rich_small_level")
    var nextRichSmallLevel = 0
}
