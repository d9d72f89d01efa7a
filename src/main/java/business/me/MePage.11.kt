package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.background_gold_large
import and.composeapp.generated.resources.me_page_recharge_vip
import and.composeapp.generated.resources.me_page_vip
import androidx.compose.runtime.Composable
import business.account.model.singleton.AccountManager
import business.mall.DecorationExpireHelper
import business.model.api.UserApi
import business.model.bean.Account
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.stringResource

// Loads the expiry info of the worn limited decorations off the main thread and hands it back on the main thread.
private fun refreshDecorationExpire(
    coroutineScope: CoroutineScope,
    account: Account,
    block: (DecorationExpireHelper.WornLimitedDecorationInfo) -> Unit,
) {
    coroutineScope.launch(Dispatchers.IO) {
        val info = DecorationExpireHelper.loadWornLimitedDecorationInfo(
            gender = account.gender,
            avatarUrl = account.avatar,
            frameUrl = account.frame,
        )
        withContext(Dispatchers.Main) {
            block(info)
        }
    }
}

@Composable
fun getVipText(vipLevel: Int): String {
    // Only level 0 gets the recharge text; any other value, even negative, gets the VIP text.
    return if (vipLevel == 0)
        stringResource(Res.string.me_page_recharge_vip)
    else stringResource(Res.string.me_page_vip)
}

private suspend fun refreshHomepageBgProfile() {
    // Only the homepage_bg field is requested, so the update below touches just that value.
    val res = UserApi.getProfile(
        userId = AccountManager.getAccountId(),
        field = listOf("homepage_bg"),
    )
    // A null response or missing data leaves the stored profile unchanged, with no error raised.
    val bgProfile = res?.data ?: return
    // The profile update runs on the main thread.
    withContext(Dispatchers.Main) {
        AccountManager.updateProfile {
            setHomepageBg(bgProfile.getHomepageBg())
        }
    }
}

fun getVipSubTitleTextColor(vipLevel: Int): Long {
    // Literals like 0xCCFFFFFF exceed Int.MAX_VALUE, so the return type is Long.
    return if (vipLevel == 0)
        0xCCFFFFFF else 0xFF664606
}
fun getVipBackgroundLarge(): DrawableResource {
    return Res.drawable.background_gold_large
}
