package business.meet

import androidx.compose.runtime.mutableStateListOf
import business.model.api.UserApi
import business.model.bean.Account
import business.model.bean.AccountDetail

/**
 * Meet-wide data shared by the meet panels. A guess from its one caller (ViewOverPanel asks for the
 * PK candidates when it opens): it keeps the latest PK candidates for the viewer's sex.
 */
object MeetManager {
    /** The latest PK candidates (accounts of the first PK page). */
    val pkAccounts = mutableStateListOf<AccountDetail>()

    /** Loads the first page of PK candidates (the server picks them for the viewer); [sex] is the viewer's. */
    suspend fun getPKAccount(sex: Int): List<AccountDetail> {
        val accounts = UserApi.getPkUserList("", 10)?.data?.items?.mapNotNull { it.account }.orEmpty()
        if (accounts.isNotEmpty()) {
            pkAccounts.clear()
            pkAccounts.addAll(accounts)
        }
        return accounts
    }
}

/** The sex shown for an account: 1 male, 2 female (anything else counts as female, as elsewhere in meet). */
fun Account.displaySex(): Int = if (gender == Account.GENDER_MALE) 1 else 2
