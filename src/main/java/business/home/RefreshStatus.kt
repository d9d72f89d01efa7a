/*
 * Replaces the observed bind status with the given one, including null.
 */
package business.home

import androidx.compose.runtime.MutableState
import business.account.model.bean.SocialBindStatus

internal fun refreshStatus(status: SocialBindStatus?, bindStatus: MutableState<SocialBindStatus?>) {
    bindStatus.value = status
}
