/*
 * Serializable audio clip; missing fields default to an empty URL and zero duration.
 */
package business.model.bean

import kotlinx.serialization.Serializable

@Serializable
class Audio {
    /**
     * 音频地址
     */
    var url :String=""
    /**
     * 音频时长
     */
    var duration:Long = 0
}
