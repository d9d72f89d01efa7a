/*
 * Serializable record of an account cancellation with two Long times, read from created_at and
 * effect_at, both defaulting to 0.
 */
package business.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import platform.JavaSerializable

@Serializable
class AccountCancellation : JavaSerializable {
    @SerialName("created_at")
    var createdAt: Long = 0L

    @SerialName("effect_at")
    var effectAt: Long = 0L
}
