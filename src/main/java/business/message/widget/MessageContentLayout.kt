/*
 * Composable pieces that make up one chat message row: a time label, a selection checkbox, a team
 * title, the sender's avatar and name, a send-status indicator and a typed dispatcher for message
 * content. Each piece reads its state from the given Message or IMember and draws one part of the
 * row. User actions go back to the caller through lambdas. No state is shared, so the pieces can
 * be placed in any order. Only the time label needs a Column, since it aligns itself through
 * ColumnScope.
 */
package business.message.widget

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_open_music_dialog_uncheck
import and.composeapp.generated.resources.ic_report_checked
import and.composeapp.generated.resources.msg_state_fail_resend
import and.composeapp.generated.resources.tavern_user_lock
import and.composeapp.generated.resources.vector_common_checkbox_forbit

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.message.widget.mesagecontentlayout.UnsupportedContentLayout

import imlib.model.bean.IMember
import imlib.model.bean.Message
import imlib.model.content.IMessageContent
import imlib.model.enumerate.MessageDirection
import imlib.model.enumerate.MessageStatus

import imlib.model.enumerate.TargetType
import library.extension.ColorA
import library.extension.color333
import library.extension.color666
import library.extension.color999
import library.extension.noIndicationClickable
import library.widget.image.ResImage

import org.jetbrains.compose.resources.painterResource

import platform.util.timeFormatForMessage
import platform.util.toast
import platform.widget.AvatarWithFrame

/**
 * Centres itself through ColumnScope's align, so it can only be placed inside a Column. The
 * translucent style uses a fixed 15dp top padding and a 40% alpha rounded background, and it
 * ignores the padding argument. The plain style uses that argument as its vertical padding, 2dp by
 * default.
 */
@Composable
fun ColumnScope.MessageTimeLayout(message: Message, isTranslucent: Boolean, padding: Dp = 2.dp) {
    if (isTranslucent) {
        Text(
            modifier = Modifier
                .padding(top = 15.dp)
                .background(ColorA(color = 15, alpha = 0.4f), RoundedCornerShape(2.dp))
                .padding(horizontal = 4.dp, vertical = 2.dp)
                .align(Alignment.CenterHorizontally),
            text = timeFormatForMessage(message.createTime),
            color = color333,
            fontSize = 12.sp,
        )
    } else {
        Text(
            modifier = Modifier
                .padding(horizontal = 4.dp, vertical = padding)
                .align(Alignment.CenterHorizontally),
            text = timeFormatForMessage(message.createTime),
            color = color999,
            fontSize = 12.sp,
        )
    }
}




/**
 * select
 */
@Composable
fun MessageSelector(canSelect: Boolean, selected: Boolean, topPadding: Dp = 25.dp) {
    // The order of the branches matters: canSelect is checked first, so a message that cannot be
    // selected shows the forbidden checkbox even when selected is true.
    val resource = when {
        !canSelect -> Res.drawable.vector_common_checkbox_forbit
        selected -> Res.drawable.ic_report_checked
        else -> Res.drawable.ic_open_music_dialog_uncheck
    }
    Image(
        painter = painterResource(resource),
        contentDescription = null,
        modifier = Modifier
            .padding(start = 10.dp, top = topPadding, end = 10.dp)
            .size(20.dp)
    )
}


@Composable
fun MessageTeamTitleLayout(message: Message, isFamily: Boolean = false) {
    // A null senderTitle becomes an empty string before it reaches TeamTitleLayout, while
    // senderAdmin is passed through unchanged.
    TeamTitleLayout(message.senderTitle.orEmpty(), message.senderAdmin, isFamily = isFamily)
}

@Composable
fun MessageSenderAvatarLayout(
    sender: IMember,
    isLocked: Boolean,
    onClick: () -> Unit
) {
    Box(
        modifier = Modifier.padding(horizontal = 4.dp),
        contentAlignment = Alignment.Center
    ) {
        // When locked, the avatar gets 6dp of bottom padding and a 16dp blur clipped to a circle,
        // and a tap shows a toast instead of calling onClick. When unlocked, the padding is 0dp,
        // there is no blur and onClick runs.
        AvatarWithFrame(
            avatar = sender.avatar,
            frame = sender.frame,
            size = 42.dp,
            modifier = Modifier
                .padding(bottom = if (isLocked) 6.dp else 0.dp)
                .then(if (isLocked) Modifier.blur(16.dp, BlurredEdgeTreatment(CircleShape)) else Modifier)
                .noIndicationClickable {
                    if (isLocked) {
                        toast("还未解锁")
                    } else onClick()
                },
            placeholder = null,
            placeColor = Color.Transparent,
        )
        // The lock icon is declared after the avatar, so the Box draws it on top, pinned to the
        // bottom centre.
        if (isLocked) {
            ResImage(
                modifier = Modifier
                    .size(13.dp, 14.dp)
                    .align(Alignment.BottomCenter),
                res = Res.drawable.tavern_user_lock
            )
        }
    }
}

@Composable
fun MessageSenderNameLayout(
    message: Message,
    sender: IMember,
    onClick: () -> Unit
) {
    // The name falls back to sender.name when senderNickname is null or empty. Team messages use
    // color666, and every other target type uses a fixed blue-grey.
    Text(
        modifier = Modifier
            .noIndicationClickable(onClick = onClick),
        text = message.senderNickname.let { if (it.isNullOrEmpty()) sender.name else it },
        color = if (message.targetType == TargetType.Team) {
            color666
        } else {
            Color(0xFFAFB9CF)
        },
        fontSize = 12.sp,
        maxLines = 1
    )
}

@Composable
fun MessageSendStatusLayout(message: Message, onRetryClick: () -> Unit) {
    // The fixed 20dp box keeps the row the same width whether it shows a spinner, a retry icon or,
    // for any other status, nothing at all.
    Box(
        modifier = Modifier
            .size(20.dp),
        contentAlignment = Alignment.Center
    ) {
        if (message.status == MessageStatus.Sending) {
            // In inspection mode the indicator gets a fixed progress of 0.5, so the preview draws
            // a still half ring instead of the indeterminate spinner.
            if (LocalInspectionMode.current) {
                CircularProgressIndicator(
                    progress = { 0.5f },
                    modifier = Modifier.size(20.dp),
                    color = Color(0xFF4CAF50),
                    strokeWidth = 2.dp
                )
            } else {
                CircularProgressIndicator(
                    modifier = Modifier.size(20.dp),
                    color = Color(0xFF4CAF50),
                    strokeWidth = 2.dp
                )
            }
        } else if (message.status == MessageStatus.SendFailure) {
            // Only a failed send shows this icon, and tapping it calls onRetryClick.
            Image(
                painter = painterResource(Res.drawable.msg_state_fail_resend),
                contentDescription = null,
                modifier = Modifier
                    .size(20.dp)
                    .noIndicationClickable(onClick = onRetryClick)
            )
        }
    }
}


/**
 * Because the function is inline with a reified T, the safe cast checks the content's real type at
 * runtime. If the content is not a T, UnsupportedContentLayout is shown for the given direction
 * and layout is never called. For example, calling layout with T set to one content type on a
 * message holding another type draws the unsupported view.
 */
@Composable
inline fun <reified T> IMessageContent.layout(
    direction: MessageDirection,
    layout: @Composable (message: T) -> Unit
) {
    val message = this as? T
    if (message == null) {
        UnsupportedContentLayout(direction)
    } else {
        layout(message)
    }
}
