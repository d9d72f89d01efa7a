/*
 * Installs tap gestures on a person's main page thumb-up area. On one's own page a tap opens the
 * thumb-up list; on another's page a long press opens today's rank, and a tap calls popPlusOne
 * unless the limit is reached. At the limit, valid VIP users get a toast at most once per three
 * seconds, and other users get a dialog.
 */
package business.community

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.me_person_thumbup_limit
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.lifecycle.viewModelScope
import business.account.model.singleton.AccountManager
import business.community.thumbup.PersonThumbupPage
import business.community.thumbup.TodayThumbupRankPage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.orFalse
import platform.navigate
import platform.util.syncCurrentTime
import platform.util.toast

suspend fun PointerInputScope.handleThumbupTap(model: PersonMainPage.Model) = detectTapGestures(
    onLongPress = {
        if (model.isSelf().not()) {
            navigate(TodayThumbupRankPage(model.accountId))
        }
    },
    onTap = {
        if (model.isSelf()) {
            navigate(PersonThumbupPage(model.accountId))
        } else {
            if (model.reachMaxCount) {
                if (AccountManager.profile.vipCard?.validVip().orFalse()) {
                    // Throttles the toast: with reachMaxTime 10000, a tap at 12500 gives 2500 and
                    // shows nothing, while a tap at 13001 shows it and resets the time.
                    if (syncCurrentTime() - model.reachMaxTime > 3000L) {
                        toast(Res.string.me_person_thumbup_limit)
                        model.reachMaxTime = syncCurrentTime()
                    }
                } else {
                    model.viewModelScope.launch(Dispatchers.Main) {
                        showThumbMaxAlertDialog()
                    }
                }
            } else {
                model.popPlusOne()
            }
        }
    })
