/*
 * Serializable like-count record. isLike compares accountLikeCount with a cap of 20 when the
 * signed-in account holds a valid VIP card, and 10 otherwise.
 */
package business.me.model

import business.account.model.singleton.AccountManager
import business.model.bean.Time

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import library.extension.orFalse

import platform.JavaSerializable

@Serializable
class ProfileLikeCount : JavaSerializable {
    var id: String? = null
    var time: Time? = null

    @SerialName(value = "account_id")
    var accountId: String? = null

    @SerialName(value = "total_count")
    var totalCount: Int = 0

    @SerialName(value = "today_count")
    var todayCount: Int = 0
    var day: String? = null
    var rank: Int = 0

    @SerialName(value = "account_like_count")
    val accountLikeCount: Int = 0

    /**
     * 是否已达到点赞上限（VIP 20 次，普通用户 10 次）
     */
    fun isLike(): Boolean {
        // Read from the shared account profile on each call, not from this record.
        val vipCard = AccountManager.profile.vipCard
        // A null vipCard or a null validVip result counts as non-VIP; e.g. 15 likes gives false
        // for VIP, true otherwise.
        return if (vipCard?.validVip().orFalse()) {
            accountLikeCount >= 20
        } else {
            accountLikeCount >= 10
        }
    }
}
