/*
 * Builds the profile and privacy settings screen, which shows phone, QQ, WeChat and, on iOS only,
 * Apple binding rows, plus block-list and account-deletion entries. On entry, and again after a
 * successful phone-binding result, the screen loads the bind status from UserApi on the IO
 * dispatcher and writes it into a Compose state on Main. Tapping a social row goes through
 * onSocialClick. A bound account opens a confirm dialog that unbinds it, and an unbound one
 * requests a platform auth code and binds it. Both paths share one busy flag that rejects
 * overlapping requests, then store a reloaded status with the touched platform forced to the new
 * bound value.
 */
package business.home

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_cancel
import and.composeapp.generated.resources.home_profile_privacy_apple
import and.composeapp.generated.resources.home_profile_privacy_bound
import and.composeapp.generated.resources.home_profile_privacy_confirm
import and.composeapp.generated.resources.home_profile_privacy_not_bound
import and.composeapp.generated.resources.home_profile_privacy_phone
import and.composeapp.generated.resources.home_profile_privacy_qq
import and.composeapp.generated.resources.home_profile_privacy_unbind_apple_message
import and.composeapp.generated.resources.home_profile_privacy_unbind_qq_message
import and.composeapp.generated.resources.home_profile_privacy_unbind_title
import and.composeapp.generated.resources.home_profile_privacy_unbind_wechat_message
import and.composeapp.generated.resources.home_profile_privacy_wechat
import and.composeapp.generated.resources.home_profile_privicy_set_black_list
import and.composeapp.generated.resources.home_profile_privicy_set_black_list_manage
import and.composeapp.generated.resources.home_profile_privicy_set_title
import and.composeapp.generated.resources.home_profile_privicy_set_unregist_account
import and.composeapp.generated.resources.navigate_back

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.account.DeleteAccountPage
import business.account.model.bean.SocialBindStatus
import business.login.BindPhonePage
import business.model.api.UserApi

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import library.extension.noIndicationClickable
import library.widget.backgroundColor
import library.widget.darkTextColor
import library.widget.dialog.showAlertDialog
import library.widget.image.ResImage
import library.widget.lightTextColor

import org.jetbrains.compose.resources.stringResource

import platform.OnNavigationResult
import platform.platform
import platform.navigate
import platform.pop
import platform.util.requestAppleIdentityTokenAsync
import platform.util.requestQqAuthCodeAsync
import platform.util.requestWechatAuthCodeAsync

/**
 * Returns an empty string when there is no phone or when needBindPhone is set; the caller then
 * swaps in the not-bound text. An 11-digit number is masked after any leading +86 is dropped, so
 * "+8613812345678" becomes "138****5678". Any other length is returned raw, prefix included.
 */
private fun formatDisplayPhone(status: SocialBindStatus?): String {
    val raw = status?.phone ?: ""
    // A phone string that comes with needBindPhone true is still treated as unbound, so it is
    // never shown.
    if (raw.isEmpty() || status?.needBindPhone == true) return ""
    val digits = raw.removePrefix("+86")
    if (digits.length == 11) return "${digits.take(3)}****${digits.takeLast(4)}"
    return raw
}

/**
 * Builds a new SocialBindStatus rather than mutating the receiver, which may be the object
 * currently held in the screen state. Only the given platform's flag is replaced. On unbind its
 * name is cleared; on bind the receiver's name is kept. Any SocialBindStatus field not copied
 * below keeps its default from SocialBindStatus().
 */
internal fun SocialBindStatus.withSocialBound(
    platform: SocialPlatform,
    bound: Boolean
): SocialBindStatus = SocialBindStatus().also { target ->
    target.phone = phone
    target.phoneAreaCode = phoneAreaCode
    target.needBindPhone = needBindPhone
    target.wechatBound = if (platform == SocialPlatform.WECHAT) bound else wechatBound
    target.wechatName = if (platform == SocialPlatform.WECHAT && !bound) "" else wechatName
    target.qqBound = if (platform == SocialPlatform.QQ) bound else qqBound
    target.qqName = if (platform == SocialPlatform.QQ && !bound) "" else qqName
    target.appleBound = if (platform == SocialPlatform.APPLE) bound else appleBound
    target.appleName = if (platform == SocialPlatform.APPLE && !bound) "" else appleName
}

/**
 * An unbound account shows the not-bound text. A bound one shows its trimmed nickname, so "  Tom "
 * becomes "Tom". A null or blank nickname falls back to the generic bound text.
 */
@Composable
private fun socialBindDisplayText(bound: Boolean, nickname: String?): String {
    if (!bound) return stringResource(Res.string.home_profile_privacy_not_bound)
    return nickname?.trim().orEmpty().ifEmpty {
        stringResource(Res.string.home_profile_privacy_bound)
    }
}

/**
 * Screen content. bindStatus is the single source for every binding row, and the same scope, busy
 * flag and state are passed into the social helpers so their results land back here.
 */
@Composable
fun ProfileAndPrivacySettingPageContent() {
    val scope = rememberCoroutineScope()
    // Stays null until the first load finishes. Every row reads null as not bound.
    val bindStatus = remember { mutableStateOf<SocialBindStatus?>(null) }
    // Busy flag checked and set by bindSocial and by the unbind confirm action, so only one bind
    // or unbind runs at a time. Nothing in this screen renders it.
    val isLoading = remember { mutableStateOf(false) }

    // Fetches on IO and assigns on Main. A null result from loadBindStatus overwrites any earlier
    // status with null, so all rows fall back to not bound.
    fun refreshStatus() {
        scope.launch(Dispatchers.IO) {
            val status = loadBindStatus()
            withContext(Dispatchers.Main) {
                bindStatus.value = status
            }
        }
    }

    // The Unit key makes the load run once when the content enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        refreshStatus()
    }

    // A true result under "bindPhonePage" triggers a reload so the phone row shows the newly bound
    // number. A false result leaves the status as it is.
    OnNavigationResult("bindPhonePage") { success: Boolean ->
        if (success) refreshStatus()
    }

    Column(
        modifier = Modifier
            .background(backgroundColor)
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        //title
        Box(
            modifier = Modifier.padding(bottom = 10.dp).fillMaxWidth().background(Color.White)
                .statusBarsPadding(),
            contentAlignment = Alignment.TopStart
        ) {
            // The back icon pops this page off the navigation stack.
            ResImage(
                res = Res.drawable.navigate_back, modifier = Modifier.padding(10.dp).size(24.dp)
                    .align(Alignment.CenterStart).noIndicationClickable {
                        pop()
                    })
            Text(
                text = stringResource(resource = Res.string.home_profile_privicy_set_title),
                modifier = Modifier.align(Alignment.Center),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                color = darkTextColor
            )

        }
        Column(
            modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth()
                .clip(RoundedCornerShape(12.dp)).background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The empty result covers a null status, a missing phone and needBindPhone alike, and
            // all three show the not-bound text.
            val phoneDisplay = formatDisplayPhone(bindStatus.value)
                .ifEmpty { stringResource(Res.string.home_profile_privacy_not_bound) }
            // haveMore and the click action both depend on needBindPhone, so tapping an
            // already-bound phone row does nothing.
            HorizontalItem(
                title = stringResource(resource = Res.string.home_profile_privacy_phone),
                subContent = {
                    Text(
                        text = phoneDisplay,
                        fontSize = 14.sp,
                        color = lightTextColor
                    )
                },
                hasDivider = true,
                haveMore = bindStatus.value?.needBindPhone == true,
                onClick = {
                    if (bindStatus.value?.needBindPhone == true) {
                        navigate(BindPhonePage(fromSettings = true))
                    }
                }
            )
            // The bound flag is read at click time and decides between the unbind dialog and the
            // bind flow.
            HorizontalItem(
                title = stringResource(resource = Res.string.home_profile_privacy_qq),
                subContent = {
                    Text(
                        text = socialBindDisplayText(
                            bindStatus.value?.qqBound == true,
                            bindStatus.value?.qqName
                        ),
                        fontSize = 14.sp,
                        color = lightTextColor
                    )
                },
                hasDivider = true,
                onClick = {
                    onSocialClick(scope, isLoading, bindStatus, SocialPlatform.QQ, bindStatus.value?.qqBound == true)
                }
            )
            // WeChat draws a divider only on iOS, because only there does another row, Apple,
            // follow it.
            HorizontalItem(
                title = stringResource(resource = Res.string.home_profile_privacy_wechat),
                subContent = {
                    Text(
                        text = socialBindDisplayText(
                            bindStatus.value?.wechatBound == true,
                            bindStatus.value?.wechatName
                        ),
                        fontSize = 14.sp,
                        color = lightTextColor
                    )
                },
                hasDivider = platform.os == "iOS",
                onClick = {
                    onSocialClick(scope, isLoading, bindStatus, SocialPlatform.WECHAT, bindStatus.value?.wechatBound == true)
                }
            )
            // The Apple row exists only when platform.os is "iOS". On other systems WeChat is the
            // last row in this card.
            if (platform.os == "iOS") {
                HorizontalItem(
                    title = stringResource(resource = Res.string.home_profile_privacy_apple),
                    subContent = {
                        Text(
                            text = socialBindDisplayText(
                                bindStatus.value?.appleBound == true,
                                bindStatus.value?.appleName
                            ),
                            fontSize = 14.sp,
                            color = lightTextColor
                        )
                    },
                    hasDivider = false,
                    onClick = {
                        onSocialClick(scope, isLoading, bindStatus, SocialPlatform.APPLE, bindStatus.value?.appleBound == true)
                    }
                )
            }
        }
        //隐私设置区域
        Column(
            modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 12.dp, bottom = 16.dp)
                .fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The block list and account deletion rows only navigate and do not touch the bind
            // status.
            HorizontalItem(
                title = stringResource(resource = Res.string.home_profile_privicy_set_black_list),
                subtitle = stringResource(resource = Res.string.home_profile_privicy_set_black_list_manage),
                hasDivider = true,
                onClick = {//设置黑名单
                    navigate(BlockListPage())
                }
            )
            HorizontalItem(
                title = stringResource(resource = Res.string.home_profile_privicy_set_unregist_account),
                hasDivider = false,
                onClick = {//注销账号
                    navigate(DeleteAccountPage())
                }
            )
        }
    }

}

/**
 * Returns null when the response or its data is null. Callers fall back to an earlier or empty
 * status in that case.
 */
internal suspend fun loadBindStatus(): SocialBindStatus? {
    return UserApi.getSocialBindStatus()?.data
}

/**
 * Shows a confirm dialog, and only the OK action performs the unbind. Cancel leaves the state
 * unchanged.
 */
private fun showUnbindDialog(
    scope: CoroutineScope,
    state: MutableState<Boolean>,
    bindStatus: MutableState<SocialBindStatus?>,
    platform: SocialPlatform
) {
    // The when expression covers every SocialPlatform value, so adding a platform means adding its
    // message here and a case in each when below.
    val messageRes = when (platform) {
        SocialPlatform.QQ -> Res.string.home_profile_privacy_unbind_qq_message
        SocialPlatform.WECHAT -> Res.string.home_profile_privacy_unbind_wechat_message
        SocialPlatform.APPLE -> Res.string.home_profile_privacy_unbind_apple_message
    }
    showAlertDialog(
        title = Res.string.home_profile_privacy_unbind_title,
        message = messageRes,
        okText = Res.string.home_profile_privacy_confirm,
        onOkClick = {
            if (!state.value) {
                // The flag is set before the coroutine launches, so a second confirm during the
                // request is ignored.
                state.value = true
                // Snapshot taken on the calling thread, used as a fallback if the reload after
                // unbinding returns null.
                val status = bindStatus.value
                scope.launch(Dispatchers.IO) {
                    try {
                        when (platform) {
                            SocialPlatform.QQ -> UserApi.unbindQq()
                            SocialPlatform.WECHAT -> UserApi.unbindWechat()
                            SocialPlatform.APPLE -> UserApi.unbindApple()
                        }
                        // Uses the reloaded status first, then the snapshot, then an empty status.
                        // The platform is then forced to unbound even if the reloaded data still
                        // reports it as bound.
                        val finalStatus = (loadBindStatus() ?: status ?: SocialBindStatus())
                            .withSocialBound(platform, false)
                        withContext(Dispatchers.Main) {
                            bindStatus.value = finalStatus
                            state.value = false
                        }
                    } catch (error: Exception) {
                        // Any exception from the unbind or reload only clears the busy flag.
                        // bindStatus keeps its old value and no error is shown here.
                        withContext(Dispatchers.Main) { state.value = false }
                    }
                }
            }
        },
        cancelText = Res.string.common_cancel
    )
}

/**
 * Bind flow without a dialog: get a credential from the platform SDK, send it to the server, then
 * refresh the status.
 */
private fun bindSocial(
    scope: CoroutineScope,
    state: MutableState<Boolean>,
    bindStatus: MutableState<SocialBindStatus?>,
    platform: SocialPlatform
) {
    // Returns at once while another bind or unbind is in flight. The flag is set synchronously,
    // before any suspension.
    if (state.value) return
    state.value = true
    // Fallback status if the reload after binding returns null.
    val previousStatus = bindStatus.value
    scope.launch(Dispatchers.IO) {
        try {
            // QQ and WeChat yield an auth code and Apple yields an identity token. All three go to
            // the matching UserApi bind call as a plain value.
            val code = when (platform) {
                SocialPlatform.QQ -> requestQqAuthCodeAsync()
                SocialPlatform.WECHAT -> requestWechatAuthCodeAsync()
                SocialPlatform.APPLE -> requestAppleIdentityTokenAsync()
            }
            // An exception here or in the request above skips the status update. The catch below
            // only releases the busy flag.
            when (platform) {
                SocialPlatform.QQ -> UserApi.bindQq(code)
                SocialPlatform.WECHAT -> UserApi.bindWechat(code)
                SocialPlatform.APPLE -> UserApi.bindApple(code)
            }
            val refreshedStatus = loadBindStatus()
            // Same fallback chain as unbinding, but the platform is forced to bound. Its name
            // comes from whichever status was chosen, so with an empty fallback the row shows the
            // generic bound text.
            val finalStatus = (refreshedStatus ?: previousStatus ?: SocialBindStatus())
                .withSocialBound(platform, true)
            withContext(Dispatchers.Main) {
                bindStatus.value = finalStatus
                state.value = false
            }
        } catch (error: Exception) {
            withContext(Dispatchers.Main) { state.value = false }
        }
    }
}

/**
 * Routes a row tap by the bound value the caller read from the state at click time: bound accounts
 * get the unbind dialog and unbound ones start binding.
 */
private fun onSocialClick(
    scope: CoroutineScope,
    state: MutableState<Boolean>,
    bindStatus: MutableState<SocialBindStatus?>,
    platform: SocialPlatform,
    bound: Boolean
) {
    if (bound) {
        showUnbindDialog(scope, state, bindStatus, platform)
        return
    }
    bindSocial(scope, state, bindStatus, platform)
}
