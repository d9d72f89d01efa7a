package business.me.party

import business.model.bean.Account
import kotlinx.serialization.Serializable

@Serializable
class AccountWithState : Account() {
    /**
     * Defaults to 0, which kotlinx.serialization also uses when input omits this field.
     */
    var state: Int = 0
}
