/*
 * Passes the invite outcome straight to onDone, with no toast or refresh.
 */
package business.family

internal suspend fun inviteFriendResult(onDone: (Boolean) -> Unit, ok: Boolean) {
    onDone(ok)
}
