/*
 * Holds one thumbs-up record between two accounts, with JSON keys mapped by SerialName, and
 * resolves the counterpart account relative to the logged-in account from AccountManager. copy()
 * builds a new instance with every field assigned; Account and Time objects are shared references
 * between original and copy.
 */
package business.community.model

import business.account.model.singleton.AccountManager
import business.model.bean.Account
import business.model.bean.Time
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import library.extension.ICopyable
import platform.JavaSerializable

@Serializable
class ThumbupBean : JavaSerializable, ICopyable<ThumbupBean> {

    var id: String = ""//id

    @SerialName(value = "account_id")
    var accountId: String = ""//点赞 的人

    @SerialName(value = "tar_id")
    var targetId: String = ""//点赞目的id

    var account: Account? = null//点赞的人

    var targetAccount: Account? = null//被点赞的人

    @SerialName(value = "is_friend")
    var isFriend:Boolean=false
    @SerialName(value = "is_like")
    var isLike:Boolean = false

    var time: Time? = null//点赞的时间

    @SerialName(value = "count")
    var thumbupCount: Int = 0//点赞数量

    @SerialName(value = "has_thumbup")
    var hasThumbup: Boolean = false

    var day: String? = null

    // 对方：当前账号是点赞人时取被点赞方，否则取点赞人
    val other: Account?
        get() {
            if (accountId == AccountManager.accountId) return targetAccount
            return account
        }

    /**
     * Uses the same check as other but returns ids, so it still gives a value when the Account
     * objects are null; for example, if AccountManager.accountId equals accountId, it returns
     * targetId.
     */
    val otherId: String
        get() {
            if (accountId == AccountManager.accountId) return targetId
            return accountId
        }

    var reachMaxCount: Boolean = false

    /**
     * Any new field must also be assigned here, or copies silently fall back to its default.
     */
    override fun copy(): ThumbupBean {
        val clone = ThumbupBean()
        clone.id = id
        clone.accountId = accountId
        clone.targetId = targetId
        clone.account = account
        clone.targetAccount = targetAccount
        clone.isFriend = isFriend
        clone.isLike = isLike
        clone.time = time
        clone.thumbupCount = thumbupCount
        clone.hasThumbup = hasThumbup
        clone.day = day
        clone.reachMaxCount = reachMaxCount
        return clone
    }
}
