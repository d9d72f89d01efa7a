/*
 * Holds the wear-management state as Compose snapshot state and refreshes it from three network
 * calls made one after another. The initializer seeds placeholder slots and then calls reload.
 * reload fetches the profile, badge wall and wear scenes on the IO dispatcher, then posts one
 * Main-dispatcher block that sets account, haveCount and both slot lists.
 */
package business.community

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import business.account.model.singleton.AccountManager
import business.community.model.WearSceneItem
import business.community.model.api.MallApi
import business.model.api.UserApi
import business.model.bean.Account

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds

class MyWearManageViewModel: ViewModel() {

    private var reportedManageView: Boolean = false

    var account: Account? by mutableStateOf(AccountManager.account)
    var haveCount by mutableStateOf(value = 0)
    var changed by mutableStateOf(value = false)

    val partyBadges: SnapshotStateList<WearSceneItem?> = mutableStateListOf()
    val feedBadges: SnapshotStateList<WearSceneItem?> = mutableStateListOf()

    init {
        // Until the first response arrives, the lists hold three null party slots and one null
        // feed slot.
        repeat(times = 3) {
            partyBadges += null
        }
        feedBadges += null
        reload()
    }

    fun reload() {
        // The flag is read before it is set, so only the first reload passes trackView = true to
        // getWearScenes. Every later call passes false.
        val isFirst = reportedManageView.not()
        reportedManageView = true
        viewModelScope.launch(context = Dispatchers.IO) {
            delay(200.milliseconds)
            val profileResult = UserApi.getProfile(AccountManager.accountId)
            val profile = profileResult?.data
            val wallResult = MallApi.getBadgeWall(AccountManager.accountId)
            val container = wallResult?.data
            val scenesResult = UserApi.getWearScenes(trackView = isFirst)
            // A failed call or missing scenes gives an empty list. Both finds then return null,
            // and the limits fall back to their defaults.
            val all = scenesResult?.data?.scenes.orEmpty()
            // scene 1: party slots, scene 2: feed slots
            val party = all.find { it.scene == 1 }
            val feed = all.find { it.scene == 2 }
            viewModelScope.launch(context = Dispatchers.Main) {
                // If the profile call fails, the account already held by AccountManager is kept.
                account = profile?.account ?: AccountManager.account
                haveCount = countLitBadgeWall(
                    account = account,
                    badges = container?.badges,
                    bags = container?.bagBadges,
                )
                partyBadges.fillSlots(
                    items = party?.badges,
                    limit = party?.badgeLimit?.takeIf { it > 0 } ?: 3,
                )
                feedBadges.fillSlots(
                    items = feed?.badges,
                    limit = feed?.badgeLimit?.takeIf { it > 0 } ?: 1,
                )
            }
        }
    }
}
