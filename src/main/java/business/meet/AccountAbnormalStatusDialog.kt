/*
 * Decides whether the signed-in account is under an active ban and shows a bottom sheet that says
 * so, with buttons to appeal or go back. validAccountStatus and isChatBanned read the ban expiry
 * times from AccountManager.accountAuth and test each one against the current clock through
 * isBanActive. showAccountAbnormalStatusDialog puts AccountAbnormalDialogContent in a bottom
 * dialog and slides it in after launch. It keeps
 * DialogsManager.showingOutUnnormalStateProfileDialog true while the sheet is shown, then clears
 * it and calls DialogsManager.notifyNext when the sheet is dismissed.
 */
package business.meet

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_account_unnormal_status
import and.composeapp.generated.resources.ic_panel_gray_close
import and.composeapp.generated.resources.meet_accountabnormalstatus_back
import and.composeapp.generated.resources.meet_accountabnormalstatus_cant_use_tip
import and.composeapp.generated.resources.meet_accountabnormalstatus_status_unnormal
import and.composeapp.generated.resources.meet_accountabnormalstatus_to_appeal

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideIn
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.account.model.singleton.AccountManager
import business.home.DialogsManager

import library.extension.HeightSpace
import library.extension.OnLaunch
import library.extension.colorBg
import library.extension.noIndicationClickable
import library.widget.appButtonColors
import library.widget.darkTextColor
import library.widget.dialog.showBottomDialog
import library.widget.image.ResImage
import library.widget.middleTextColor

import org.jetbrains.compose.resources.stringResource

import platform.util.currentTimeMillis

/**
 * Returns true when account auth exists and its chat, read-only or app ban is active. Returns
 * false when there is no auth or no ban is active. The chat and read-only bans are checked first,
 * through isChatBanned, which reads the clock again.
 */
fun validAccountStatus(): Boolean {
    val accountAuth = AccountManager.accountAuth
    // With no auth the answer is false, the same answer as an account with no active ban.
    if (accountAuth == null) return false
    
    val now = currentTimeMillis()
    if (isChatBanned()) {
        return true
    }
    // By isBanActive's rule, an expiry of 0 or any past time counts as lifted, while a future or
    // negative expiry counts as active. With now = 1000, expiry 500 gives false, and both 2000 and
    // -1 give true.
    if (isBanActive(accountAuth.appBanExpireTime, now)) {
        return true
    }
    return false
}

/**
 * Returns true when either the chat ban or the read-only ban is active, and false when there is no
 * account auth. Both checks use one clock reading, so they are judged against the same instant.
 */
fun isChatBanned(): Boolean {
    val auth = AccountManager.accountAuth ?: return false
    val currentTimeMillis = currentTimeMillis()
    return isBanActive(auth.chatBanExpireTime, currentTimeMillis) || isBanActive(auth.readOnlyBanExpireTime, currentTimeMillis)
}

// A ban counts as active unless its expiry time lies between 0 and now
private fun isBanActive(expireTime: Long, now: Long = currentTimeMillis()): Boolean =
    !(0L <= expireTime && expireTime <= now)

/**
 * The close and back buttons only dismiss the sheet. The appeal button dismisses it and then runs
 * action.
 */
fun showAccountAbnormalStatusDialog(action: () -> Unit) {
    // onDismiss clears the showing flag and then tells DialogsManager to move on, so the flag is
    // false before notifyNext runs.
    showBottomDialog(
        onDismiss = {
            DialogsManager.showingOutUnnormalStateProfileDialog = false
            DialogsManager.notifyNext()
        }
    ) { dismiss ->
        val visible = remember { mutableStateOf(false) }
        // visible starts false and OnLaunch sets it to true after the first composition.
        // AnimatedVisibility therefore sees a false-to-true change and plays the enter slide. If
        // it started true, the content would appear without the slide.
        AnimatedVisibility(
            visible = visible.value,
            enter = slideIn {
                // Starts the content one full content height below its resting place. For example,
                // a 400px-tall sheet begins 400px lower and slides up to offset 0.
                IntOffset(0, it.height)
            }
        ) {
            AccountAbnormalDialogContent(dismiss, action)
            // Set each time this content composes, so the flag stays true while the sheet is
            // shown. Only onDismiss resets it.
            DialogsManager.showingOutUnnormalStateProfileDialog = true
        }
        OnLaunch {
            visible.value = true
        }
    }
}

@Composable
private fun AccountAbnormalDialogContent(dismiss: () -> Unit, action: () -> Unit) {
    // The sheet has a white background with only the top corners rounded by 8dp. The close button
    // is pinned to the Box's top-end corner and overlaps the column's top area.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                Color.White,
                RoundedCornerShape(
                    topStart = 8.dp,
                    topEnd = 8.dp,
                    bottomEnd = 0.dp,
                    bottomStart = 0.dp
                )
            )
    ) {
        // Close button
        CloseButton { dismiss() }
        Column(
            Modifier.fillMaxWidth().wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            DialogIcon()
            DialogTitle()
            DialogDescription()
            // The sheet is dismissed before the caller's action runs.
            AppealButton {
                dismiss()
                action()
            }
            BackButton {
                dismiss()
            }
        }
    }
}

/**
 * Declared on BoxScope so that align(TopEnd) can pin the 24dp icon to the sheet's top-right
 * corner, 24dp down and 15dp in from the edge.
 */
@Composable
private fun BoxScope.CloseButton(onClick: () -> Unit) {
    ResImage(
        Res.drawable.ic_panel_gray_close,
        Modifier
            .padding(top = 24.dp, end = 15.dp)
            .size(24.dp)
            .align(Alignment.TopEnd)
            .noIndicationClickable(onClick = onClick)
    )
}

@Composable
private fun DialogIcon() {
    // Icon
    ResImage(
        Res.drawable.ic_account_unnormal_status,
        Modifier
            .padding(top = 24.dp)
            .size(width = 95.dp, height = 92.dp)
    )
    // Spacers after each block set the vertical rhythm: 15dp below the icon, 12dp below the title
    // and 28dp below the description.
    HeightSpace(15.dp)
}

@Composable
private fun DialogTitle() {
    // Title
    Text(
        stringResource(Res.string.meet_accountabnormalstatus_status_unnormal),
        color = darkTextColor,
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
    )
    HeightSpace(12.dp)
}

@Composable
private fun DialogDescription() {
    // Description
    Text(
        stringResource(Res.string.meet_accountabnormalstatus_cant_use_tip),
        color = middleTextColor,
        fontSize = 14.sp,
        textAlign = TextAlign.Center,
    )
    HeightSpace(28.dp)
}

@Composable
private fun AppealButton(onClick: () -> Unit) {
    // Appeal Button
    Box(
        Modifier
            .padding(start = 15.dp, end = 15.dp)
    ) {
        // A 48dp-tall full-width target with a horizontal gradient from appButtonColors. The outer
        // Box insets it 15dp on each side.
        Box(
            Modifier
                .fillMaxWidth()
                .height(48.dp)
                .background(Brush.horizontalGradient(colors = appButtonColors), RoundedCornerShape(6.dp))
                .noIndicationClickable(onClick = onClick),
            contentAlignment = Alignment.Center
        ) {
            Text(
                stringResource(Res.string.meet_accountabnormalstatus_to_appeal),
                color = Color.White,
                fontSize = 17.sp,
                fontWeight = FontWeight.Medium,
            )
        }
    }
    HeightSpace(12.dp)
}

@Composable
private fun BackButton(onClick: () -> Unit) {
    // Back Button
    Box(
        Modifier
            .padding(start = 15.dp, end = 15.dp)
    ) {
        // Same shape and inset as the appeal button, but with the flat colorBg fill and dark text.
        // The trailing 15dp spacer is the sheet's bottom margin.
        Box(
            Modifier
                .fillMaxWidth()
                .height(48.dp)
                .background(colorBg, RoundedCornerShape(6.dp))
                .noIndicationClickable(onClick = onClick),
            contentAlignment = Alignment.Center
        ) {
            Text(
                stringResource(Res.string.meet_accountabnormalstatus_back),
                color = darkTextColor,
                fontSize = 17.sp,
                fontWeight = FontWeight.Medium,
            )
        }
    }
    HeightSpace(15.dp)
}
