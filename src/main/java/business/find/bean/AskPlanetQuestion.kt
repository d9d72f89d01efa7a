/*
 * Holds one question or answer entry, decoded with kotlinx.serialization; SerialName maps the
 * snake_case keys to these properties. The same type nests as the parent question and as the
 * answers list. resolveAccountId fills accountId from the nested account when it is empty, and
 * isOwnQuestion compares the result with AccountManager's id.
 */
package business.find.bean

import business.account.model.singleton.AccountManager
import business.model.bean.AccountDetail
import business.model.bean.Photo
import business.model.bean.Time
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class AskPlanetQuestion {
    var id: String = ""
    var question_id: String = ""
    var time: Time? = null
    var content: String = ""
    @SerialName("is_deleted")
    var isDeleted: Boolean = false
    var status: Int = 0
    var isNew: Boolean = false
    var pictures: MutableList<Photo>? = null

    @SerialName("account_id")
    var accountId: String = ""
    var account: AccountDetail? = null
    var question: AskPlanetQuestion? = null
    @SerialName("answer_contents")
    var answers: MutableList<AskPlanetQuestion>? = null

    @SerialName("is_anonymous")
    var isAnonymous: Boolean = false

    var index: Int = 0

    var notificationId: ULong = 0uL

    var tag: Int = 0

    @SerialName("is_hot_slot")
    var isHotSlot: Boolean = false
    @SerialName("hot_remain_seconds")
    var hotRemainSeconds: Long = 0L

    /**
     * Prefers accountId; otherwise reads account's id and caches it in accountId only when
     * non-empty, so both empty yields "".
     */
    fun resolveAccountId(): String {
        if (accountId.isNotEmpty()) return accountId
        val fromAccount = account?.id.orEmpty()
        if (fromAccount.isNotEmpty()) {
            accountId = fromAccount
        }
        return fromAccount
    }

    fun isOwnQuestion(): Boolean {
        val myId = AccountManager.accountId
        // An empty signed-in id returns false; otherwise an entry with no owner id would match ""
        // == "" and count as owned.
        if (myId.isEmpty()) return false
        return resolveAccountId() == myId
    }

    /**
     * References are assigned, not duplicated, so pictures, answers, account, question and time
     * stay shared; mutating a list through either object changes both.
     */
    fun copy(): AskPlanetQuestion {
        return AskPlanetQuestion().also {
            it.id = id
            it.question_id = question_id
            it.time = time
            it.content = content
            it.isDeleted = isDeleted
            it.status = status
            it.isNew = isNew
            it.pictures = pictures
            it.accountId = accountId
            it.account = account
            it.question = question
            it.answers = answers
            it.index = index
            it.notificationId = notificationId
            it.isAnonymous = isAnonymous
            it.tag = tag
            it.isHotSlot = isHotSlot
            it.hotRemainSeconds = hotRemainSeconds
        }
    }
}
