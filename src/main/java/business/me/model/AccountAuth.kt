/*
 * Carries four ban expiry times read from snake_case JSON keys, and implements JavaSerializable;
 * any key the input lacks leaves its field at 0.
 */
package business.me.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable

@Serializable
class AccountAuth : JavaSerializable {
    @SerialName("feed_ban_expire_time")
    var feedBanExpireTime: Long = 0

    @SerialName("chat_ban_expire_time")
    var chatBanExpireTime: Long = 0

    @SerialName("read_only_ban_expire_time")
    var readOnlyBanExpireTime: Long = 0

    @SerialName("app_ban_expire_time")
    var appBanExpireTime: Long = 0
}
