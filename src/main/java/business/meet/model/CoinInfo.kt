/*
 * Holds two coin counts read from and written to JSON under snake_case keys; each is zero when its
 * key is absent.
 */
package business.meet.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable

@Serializable
class CoinInfo():JavaSerializable {
    @SerialName("charge_coin") var chargeCoin:Int = 0
    @SerialName("free_coin") var freeCoin:Int = 0
}
