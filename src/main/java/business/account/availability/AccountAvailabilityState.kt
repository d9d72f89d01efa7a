/*
 * Unknown marks a failed fetch or blank id, and AppBanned keeps the reply's expiry time.
 */
package business.account.availability

sealed interface AccountAvailabilityState {
    data object Unknown : AccountAvailabilityState
    data object Available : AccountAvailabilityState
    data class AppBanned(val expireTime: Long) : AccountAvailabilityState
}
