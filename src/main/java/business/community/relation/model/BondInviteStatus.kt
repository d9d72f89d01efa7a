/*
 * Integer status codes for a bond invite, from pending through withdrawn.
 */
package business.community.relation.model

/**
 * 情侣邀请状态码。
 */
object BondInviteStatus {
    const val PENDING = 0
    const val AGREED = 1
    const val REJECTED = 2
    const val EXPIRED = 3
    const val MATCHED = 4
    const val WITHDRAWN = 5
}
