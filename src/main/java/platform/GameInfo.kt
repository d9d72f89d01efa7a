/*
 * Describes one game entry as a serializable class whose mutable fields all have defaults.
 */
package platform

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable

@OptIn(ExperimentalSerializationApi::class)
@Serializable
class GameInfo {
    var id: Int = 0
    var name: String = ""
    var icon: String = ""
    var url: String = ""
    var screenHalf: Int = 0
    var type: Int = 0

    /**
     * EncodeDefault writes isPlaying and playerCount even when they hold their default values,
     * which default format settings would otherwise leave out.
     */
    @EncodeDefault
    var isPlaying: Boolean = false

    @EncodeDefault
    var playerCount: Int = 0
    var maxPlayerCount: Int = 0
}
