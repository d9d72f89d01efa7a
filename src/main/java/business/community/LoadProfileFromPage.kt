/*
 * Forwards every argument unchanged, in the same order, to loadProfile, so callers such as
 * loadCodexAndProfile can start the profile load under this name.
 */
package business.community

import androidx.compose.runtime.MutableState
import business.me.status.ProfileStatusSnapshot
import kotlinx.coroutines.CoroutineScope

suspend fun loadProfileFromPage(
    accountId: String,
    profile: PersonMainPage.Model,
    isIllegal: MutableState<Boolean>,
    scope: CoroutineScope,
    model: PersonMainPage.Model,
    profileStatus: MutableState<ProfileStatusSnapshot?>,
    isBlocked: MutableState<Boolean>,
) {
    loadProfile(accountId, profile, isIllegal, scope, model, profileStatus, isBlocked)
}
