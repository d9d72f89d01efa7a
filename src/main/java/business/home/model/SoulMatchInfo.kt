/*
 * Serializable holder pairing an optional account detail with an integer target; both have
 * defaults, so payloads that omit either field still decode.
 */
package business.home.model

import business.model.bean.AccountDetail
import kotlinx.serialization.Serializable

@Serializable
class SoulMatchInfo(
    var account: AccountDetail? = null,
    var target: Int = 0,
) {
    companion object {
        const val DURATION = 12000
    }
}
