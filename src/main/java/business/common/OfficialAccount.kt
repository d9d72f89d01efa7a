/*
 * Checks whether an account or chat member is official; a null argument yields false.
 */
package business.common

import business.model.bean.Account
import imlib.model.bean.IMember
import imlib.model.bean.getBooleanExtra

object OfficialAccount {
    fun isOfficial(account: Account?): Boolean {
        return account != null && account.isOfficial
    }

    fun isOfficial(member: IMember?): Boolean {
        // Members carry the flag as a boolean extra keyed isOfficial.
        return if (member == null) false else member.getBooleanExtra("isOfficial")
    }
}
