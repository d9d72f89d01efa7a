/*
 * Models a red pack cover for kotlinx.serialization decoding, with tiers held in nested Series;
 * both classes also implement JavaSerializable.
 */
package business.redpack.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import platform.JavaSerializable

@Serializable
class RedPackCover : JavaSerializable {
    var id: String = ""
    var name: String = ""
    var url: String = ""
    @SerialName("head_url")
    var headUrl: String = ""
    var series: List<Series> = listOf()
    var have: Boolean = false
    /**
     * Keys absent from the JSON, such as expire_at, keep their defaults.
     */
    @SerialName("expire_at")
    var expireAt: Long = 0L

    @Serializable
    class Series : JavaSerializable {
        var level: Int = 0
        var amount: Int = 0
        var price: Int = 0
    }

}
