/*
 * Builds the settings screen as a scrolling column of tappable rows, and runs the shared logout
 * sequence. SettingPage is the navigation entry. It gives SettingPageContent a starting verified
 * flag that merges its constructor argument with the top-level verifySuccess flag.
 * SettingPageContent holds that flag and the measured cache size as Compose state, updates the
 * flag from the real-name page's navigation result, and draws each row with HorizontalItem.
 * Confirming logout calls globalLogout. Under a mutex, globalLogout tears down background work on
 * the IO dispatcher, then clears dialogs, account state, caches and navigation on the main
 * dispatcher, and finally resets verifySuccess.
 */
package business.home

import androidx.compose.runtime.Composable
import platform.RouteScreen

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.arrow_right
import and.composeapp.generated.resources.home_set
import and.composeapp.generated.resources.home_set_account
import and.composeapp.generated.resources.home_set_account_and_privicy
import and.composeapp.generated.resources.home_set_account_manager
import and.composeapp.generated.resources.home_set_anti_fraud_notice
import and.composeapp.generated.resources.home_set_authed
import and.composeapp.generated.resources.home_set_about
import and.composeapp.generated.resources.home_set_beginner_guide
import and.composeapp.generated.resources.home_set_clear_cache
import and.composeapp.generated.resources.home_set_clear_cache_dialog_comform
import and.composeapp.generated.resources.home_set_clear_cache_dialog_message
import and.composeapp.generated.resources.home_set_clear_cache_success
import and.composeapp.generated.resources.home_set_common
import and.composeapp.generated.resources.home_set_community
import and.composeapp.generated.resources.home_set_juniors
import and.composeapp.generated.resources.home_set_logout
import and.composeapp.generated.resources.home_set_logout_message
import and.composeapp.generated.resources.home_set_message
import and.composeapp.generated.resources.home_set_network_diagnosis
import and.composeapp.generated.resources.home_set_real_name_auth
import and.composeapp.generated.resources.home_set_user_appeal
import and.composeapp.generated.resources.home_music_set
import and.composeapp.generated.resources.common_cancel
import and.composeapp.generated.resources.common_ok

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.Business
import business.account.ManageAccountPage
import business.account.model.singleton.AccountManager
import business.common.HtmlConstant
import business.h5.WebViewPage
import business.home.dialogs.hasShowNewUserGiftPackDialog
import business.home.util.CacheDirUtil
import business.im.WelbelioClient
import business.login.LoginPage
import business.message.room.voice.model.singleton.VoiceRoomManager
import business.message.voicematch.model.singleton.VoiceMatchManager
import business.model.api.UserApi
import business.report.AppealAccountPage
import business.setting.NetworkDiagnosticPage

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

import library.extension.ColorA
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.util.MemoryCache
import library.util.RecordTimeManager
import library.util.getCompleteUrl
import library.widget.dialog.showAlertDialog
import library.widget.appButtonColors
import library.widget.backgroundColor
import library.widget.darkTextColor
import library.widget.lightTextColor
import library.widget.middleTextColor
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.stringResource

import platform.OnNavigationResult
import platform.navigate
import platform.releaseGameSdk
import platform.replace
import platform.util.clearAllKeys
import platform.util.clearKey
import platform.util.dismissAllComposeDialogs
import platform.util.showComposeDialog
import platform.util.thinkingLogout
import platform.util.toast
import platform.widget.ThumbnailNetImage

/**
 * Navigation entry for the settings screen. isVerifyName says whether the caller knows the user
 * has passed real-name verification, and it is used only to seed the screen's starting state.
 */
class SettingPage(private val isVerifyName: Boolean) : RouteScreen() {
    companion object {
        /**
         * Route key that route returns; it lives in the companion so it can be referenced without
         * an instance.
         */
        const val ROUTE = "settingPage"
    }

    override val route = ROUTE

    /**
     * The screen starts verified when either source says so. For example, isVerifyName = false
     * with verifySuccess = true (set earlier in this process) still starts the real-name row as
     * verified.
     */
    @Composable
    override fun Content() {
        // 已经实名认证成功的用户，在这个页面默认是实名认证的。
        SettingPageContent(if (verifySuccess || isVerifyName) true else false)
    }
}

/**
 * Process-wide record that real-name verification succeeded. It is set from the verification
 * page's result, so a newly created SettingPage starts verified even if its constructor argument
 * is false. globalLogout clears it so the next account does not inherit it.
 */
var verifySuccess = false

@Composable
fun SettingPageContent(originVerifyName: Boolean) {
    // rememberSaveable keeps the flag when this composable's state is recreated, so a verification
    // result received earlier is not lost; originVerifyName only supplies the first value.
    val isVerifyName = rememberSaveable { mutableStateOf(originVerifyName) }
    val scope = rememberCoroutineScope()
    // Text shown beside the clear-cache row; CacheDirUtil fills it asynchronously, and it is
    // refreshed after each clear.
    val cacheSize = remember { mutableStateOf("") }

    // Listens for the Boolean result sent back by the real-name verification route. Only true
    // updates both the local state and the top-level flag, so a false result leaves the row
    // unverified.
    OnNavigationResult("realNameVerifyPage") { verified: Boolean ->
        if (verified) {
            isVerifyName.value = true
            // Fully qualified so the assignment targets the top-level var and not any same-named
            // local.
            business.home.verifySuccess = true
        }
    }

    // Keyed on Unit, so the size is measured once when the content enters composition and not on
    // every recomposition; the result arrives through the callback.
    LaunchedEffect(Unit) {
        CacheDirUtil.getDirCacheSize(scope) {
            cacheSize.value = it
        }
    }

    Scaffold(
        title = stringResource(Res.string.home_set),
        contentBackgroundColor = backgroundColor
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
        ) {
            // Section header: transparent, shorter row and smaller title, with no arrow and a
            // no-op click, so it reads as a label and not as an action.
            HorizontalItem(
                title = stringResource(Res.string.home_set_account),
                color = Color.Transparent,
                titleFontSize = 14.sp,
                rowHeight = 36.dp,
                haveMore = false,
                onClick = {},
            )
            // Plain navigation rows use the HorizontalItem defaults: white background, 52dp
            // height, trailing arrow and divider.
            HorizontalItem(
                title = stringResource(Res.string.home_set_account_and_privicy),
                onClick = {
                    navigate(ProfileAndPrivacySettingPage())
                }
            )

            // The trailing text shows the verified label only while isVerifyName is true. Tapping
            // does nothing once the user is verified, so the verification page cannot be reopened
            // from here.
            HorizontalItem(
                title = stringResource(Res.string.home_set_real_name_auth),
                subContent = {
                    Text(
                        text = if (isVerifyName.value) stringResource(Res.string.home_set_authed) else "",
                        color = middleTextColor,
                        fontSize = 14.sp
                    )
                },
                onClick = {
                    if (!isVerifyName.value) {
                        navigate(RealNameVerifyPage())
                    }
                }
            )

            HorizontalItem(
                title = stringResource(Res.string.home_set_user_appeal),
                onClick = {
                    navigate(AppealAccountPage())
                }
            )

            HorizontalItem(
                title = stringResource(Res.string.home_set_account_manager),
                onClick = {
                    navigate(ManageAccountPage())
                }
            )

            // Second section header, with the same header styling as the first.
            HorizontalItem(
                title = stringResource(Res.string.home_set_common),
                color = Color.Transparent,
                titleFontSize = 14.sp,
                rowHeight = 36.dp,
                haveMore = false,
                onClick = {},
            )
            HorizontalItem(
                title = stringResource(Res.string.home_set_message),
                onClick = {
                    navigate(MessageNotifySettingPage())
                }
            )
            HorizontalItem(
                title = stringResource(Res.string.home_music_set),
                onClick = {
                    navigate(MusicSettingPage())
                }
            )
            HorizontalItem(
                title = stringResource(Res.string.home_set_juniors),
                onClick = {
                    navigate(TeenagerModePage())

                }
            )
            HorizontalItem(
                title = stringResource(Res.string.home_set_community),
                onClick = {
                    navigate(VideoPreviewSettingPage())
                }
            )
            HorizontalItem(
                title = stringResource(Res.string.home_set_about),
                color = Color.Transparent,
                titleFontSize = 14.sp,
                rowHeight = 36.dp,
                haveMore = false,
                onClick = {},
            )
            // Asks for confirmation first, and only the OK action clears anything. After the
            // directory is cleared, the callback also removes the stored drafts key, shows a toast
            // and measures the directory again.
            HorizontalItem(
                title = stringResource(Res.string.home_set_clear_cache),
                subContent = {
                    Text(
                        text = cacheSize.value,
                        color = middleTextColor,
                        fontSize = 14.sp
                    )
                },
                onClick = {
                    showAlertDialog(
                        title = null,
                        message = Res.string.home_set_clear_cache_dialog_message,
                        okText = Res.string.home_set_clear_cache_dialog_comform,
                        onOkClick = {
                            CacheDirUtil.clearDirCache(scope) {
                                //清空草稿箱数据
                                clearKey("drafts_feed")
                                toast(Res.string.home_set_clear_cache_success)
                                // Measures again instead of writing a fixed value, so the row
                                // shows whatever size the directory reports after clearing.
                                CacheDirUtil.getDirCacheSize(scope) {
                                    cacheSize.value = it
                                }
                            }
                        },
                        cancelText = Res.string.common_cancel
                    )
                }
            )

            // getCompleteUrl turns the relative path into a full URL before the web view page
            // opens it.
            HorizontalItem(
                title = stringResource(Res.string.home_set_beginner_guide),
                onClick = {
                    navigate(WebViewPage(getCompleteUrl("mp_activities/landing.html#/beginner_guidance/index")))
                }
            )
            HorizontalItem(
                title = stringResource(Res.string.home_set_anti_fraud_notice),
                onClick = {
                    navigate(WebViewPage(HtmlConstant.h5AntiLiar))
                }
            )
            HorizontalItem(
                title = stringResource(Res.string.home_set_network_diagnosis),
                onClick = {
                    navigate(NetworkDiagnosticPage())
                }
            )
            // The logout row is a separate white block 12dp below the list, not a HorizontalItem,
            // so it has no arrow or divider. Tapping it opens a custom confirmation dialog.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 12.dp)
                    .background(Color.White)
                    .noIndicationClickable {
                        // dismiss is passed into the dialog body so each button can close the
                        // dialog.
                        showComposeDialog() { dismiss ->
                            Column(
                                modifier = Modifier.roundCornerShape(Color.White, 4.dp),
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                Text(
                                    text = stringResource(Res.string.home_set_logout_message),
                                    modifier = Modifier.padding(top = 32.dp),
                                    fontSize = 15.sp,
                                )
                                Row(
                                    modifier = Modifier
                                        .padding(top = 24.dp, bottom = 15.dp)
                                        .fillMaxWidth(),
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Top
                                ) {
                                    // The two buttons share the row equally through weight(1f).
                                    // The left button is padded on both sides and the right one
                                    // only at its end, which gives even 10dp gaps.
                                    Box(
                                        modifier = Modifier
                                            .padding(start = 10.dp, end = 10.dp)
                                            .height(44.dp)
                                            .weight(1f)
                                            .roundCornerShape(
                                                ColorA(0xF3F3F5),
                                                4.dp
                                            )
                                            .noIndicationClickable {
                                                // Cancel only closes the dialog and changes no
                                                // state.
                                                dismiss()
                                            },
                                        contentAlignment = Alignment.TopStart
                                    ) {
                                        Text(
                                            text = stringResource(Res.string.common_cancel),
                                            modifier = Modifier.align(Alignment.Center),
                                            color = Color(0xff666666),
                                            fontSize = 15.sp,
                                        )
                                    }
                                    Box(
                                        modifier = Modifier
                                            .padding(end = 10.dp)
                                            .height(44.dp)
                                            .weight(1f)
                                            .roundCornerShape(
                                                appButtonColors,
                                                4.dp
                                            )
                                            .noIndicationClickable {
                                                // The dialog is closed before the coroutine starts,
                                                // so it is already gone when globalLogout later
                                                // dismisses all dialogs.
                                                dismiss()
                                                scope.launch {
                                                    // Passes voluntarily = true, so this button sends
                                                    // UserApi.logout() before the local teardown
                                                    // steps.
                                                    globalLogout(voluntarily = true)
                                                }
                                            },
                                        contentAlignment = Alignment.TopStart
                                    ) {
                                        Text(
                                            text = stringResource(Res.string.common_ok),
                                            modifier = Modifier.align(Alignment.Center),
                                            color = Color(0xffffffff),
                                            fontSize = 15.sp,
                                            fontWeight = FontWeight.W500
                                        )
                                    }
                                }
                            }
                        }
                    },
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    text = stringResource(Res.string.home_set_logout),
                    modifier = Modifier
                        .padding(start = 15.dp, top = 15.dp, bottom = 15.dp),
                    color = Color(0xff333333),
                    fontSize = 16.sp,
                )
            }


        }
    }
}

/**
 * Serializes globalLogout: if two callers arrive together, the second waits for the first to
 * finish and only then reaches the isLogin check.
 */
private val globalLogoutMutex = Mutex()

/**
 * 全局正常退出登录方法
 *
 * @param voluntarily true-主动触发退出登录
 */
suspend fun globalLogout(voluntarily: Boolean = true) {
    // The whole sequence runs under the lock, so the steps of two logouts never interleave.
    globalLogoutMutex.withLock {

        // When AccountManager reports no login, the function returns before any teardown or server
        // call.
        if (!AccountManager.isLogin) {
            return
        }

        // Background teardown runs first on the IO dispatcher, while the account is still logged
        // in. Matching stops, the voice room is left and recorded time is flushed before any local
        // account state is cleared.
        withContext(Dispatchers.IO) {

            VoiceMatchManager.stopMatching()
            VoiceRoomManager.leaveForLogout()
            RecordTimeManager.flushAndResetForLogout()

            // Only a voluntary logout notifies the server; callers passing false skip
            // UserApi.logout() but still run every other step.
            if (voluntarily) {
                UserApi.logout()
            }

            thinkingLogout()
        }

        // The UI and state reset runs on the main dispatcher, and only after the IO block returns,
        // because it touches dialogs and navigation.
        withContext(Dispatchers.Main) {
            // Dialogs are closed before navigation replaces the current screen with LoginPage.
            dismissAllComposeDialogs()
            WelbelioClient.logout()
            // Local account state is cleared after the IM client logs out and before the screen is
            // replaced.
            AccountManager.logout()
            replace(LoginPage())
            // Per-session dialog flags are reset so the gift-pack dialogs can show again after the
            // next login.
            hasShowoutGiftPackDialog = false
            hasShowNewUserGiftPackDialog = false
            DialogsManager.reset()
            MemoryCache.clear()
            // Clears every stored key, which also covers the drafts key that the clear-cache row
            // removes on its own.
            clearAllKeys()
            // 释放大量资源
            Business.release()
            // Reset so the next SettingPage starts from its constructor argument alone.
            verifySuccess = false
            releaseGameSdk()
        }

    }
}

/**
 * One settings row: a full-width Box of rowHeight (52dp by default) that calls onClick when tapped
 * anywhere inside it. On the left it can show an icon and shows the title with an optional
 * subtitle. On the right it shows optional subContent and an optional arrow. An optional divider
 * is drawn beneath the Box, outside its height and tap area.
 */
@Composable
fun HorizontalItem(
    title: String,
    titleFontSize: TextUnit = 16.sp,
    titleFontWeight: FontWeight? = FontWeight.W400,
    subContent: (@Composable () -> Unit)? = null,
    resource: DrawableResource? = null,
    url: String? = null,
    subtitle: String? = null,
    color: Color = Color.White,
    hasDivider: Boolean = true,
    dividerModifier: Modifier = Modifier.fillMaxWidth(),
    rowHeight: Dp = 52.dp,
    haveMore: Boolean = true,
    onClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(rowHeight)
            .noIndicationClickable {
                onClick()
            }
            .background(color)
    ) {
        //content
        Row(
            modifier = Modifier
                .padding(start = 15.dp)
                .align(Alignment.CenterStart),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Icon precedence: a non-empty url wins, and resource is used only when url is null or
            // empty. With neither, no icon and no 10dp gap are drawn, so the title starts at the
            // 15dp inset.
            if (!url.isNullOrEmpty()) {
                ThumbnailNetImage(
                    model = url,
                    modifier = Modifier
                        .padding(end = 10.dp)
                        .size(22.dp)
                )
            } else if (resource != null) {
                ResImage(
                    res = resource,
                    modifier = Modifier
                        .padding(end = 10.dp)
                        .size(22.dp)
                )
            }

            // The subtitle is stacked under the title only when it is non-null; an empty string
            // still adds the 3dp top padding.
            Column {
                Text(
                    text = title,
                    color = darkTextColor,
                    fontSize = titleFontSize,
                    fontWeight = titleFontWeight
                )
                if (subtitle != null) {
                    Text(
                        text = subtitle,
                        modifier = Modifier.padding(top = 3.dp),
                        color = lightTextColor,
                        fontSize = 12.sp
                    )
                }
            }
        }
        // The trailing group is aligned to the Box's end on its own, with a 15dp inset; subContent
        // comes first, then the arrow.
        Row(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 15.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            subContent?.invoke()

            if (haveMore) {
                // size(16.dp) comes before padding(start = 5.dp), so the 5dp is taken from inside
                // the 16dp box. The arrow image gets 11dp of width and is cropped to fill it.
                ResImage(
                    res = Res.drawable.arrow_right,
                    modifier = Modifier
                        .size(16.dp)
                        .padding(start = 5.dp),
                    contentScale = ContentScale.Crop
                )
            }
        }
    }
    //分割线
    if (hasDivider) {
        // The divider comes after the Box, so a row with a divider takes rowHeight plus 0.5dp in
        // the parent column.
        HorizontalDivider(
            modifier = dividerModifier,
            thickness = 0.5.dp,
            color = Color(0xffE9E9E9)
        )
    }
}

/**
 * The preview renders the unverified state, so the real-name row shows no label.
 */
@CompPreview
@Composable
private fun Preview(){
    SettingPageContent(false)
}
