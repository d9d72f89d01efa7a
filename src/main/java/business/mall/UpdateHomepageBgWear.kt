/*
 * Writes the homepage background into the account profile after a wear change.
 */
package business.mall

import business.account.model.singleton.AccountManager
import business.model.bean.HomepageBgDecoration

/**
 * An empty wearId clears it; otherwise the remote value wins, and the current value is kept when
 * the remote one is null.
 */
internal fun updateHomepageBgWear(wearId: String, remoteHomepageBg: HomepageBgDecoration?) {
    AccountManager.updateProfile { val profile = this
        profile.homepageBg =
            when {
                wearId.isEmpty() -> null
                else -> remoteHomepageBg ?: profile.homepageBg
            }
    }
}
