/*
 * Holds an exchange coin count for kotlinx.serialization and JavaSerializable, defaulting to 0;
 * the class is open to subclassing.
 */
package business.community.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable

@Serializable
open class MyExchangeCoin : JavaSerializable {
    @SerialName("exchange_coin")
    var exchangeCoin = 0
}
