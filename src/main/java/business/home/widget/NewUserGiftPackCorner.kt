/*
 * Shows a floating gift icon for new users until the account's creation time plus a valid duration
 * has passed. Remaining time is computed from the current account, kept in saveable state and
 * refreshed each second by a coroutine keyed on the duration. When it reaches zero, the expiry
 * callback runs and nothing is drawn. While the icon is visible, an exposure event is tracked,
 * keyed on the icon URL and activity name, and the icon pulses with an endless scale animation.
 */
package business.home.widget

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import business.account.model.singleton.AccountManager
import business.common.ActivityDataTrack
import kotlinx.coroutines.delay
import library.extension.OnLaunch
import library.extension.noIndicationClickable
import library.extension.orZero
import library.extension.rememberSaveableMutableStateOf
import platform.util.currentTimeMillis
import platform.widget.NetImage
import kotlin.ranges.coerceAtLeast
import kotlin.text.isBlank

/**
 * 新用户礼包悬浮入口。
 *
 * 功能边界：
 * - 仅内部处理“剩余有效期倒计时”与过期自动隐藏。
 * - 创号时间取自当前账号；业务侧只负责传入图标、有效时长、活动名与回调。
 *
 * 调用说明：
 * - 使用 OnLaunch(key) 按任务身份重置，避免每次重组都重启协程。
 */
@Composable
fun NewUserGiftPackCornerFloat(
    modifier: Modifier = Modifier,
    iconUrl: String = "",
    validDurationMs: Long = 86_400_000L,
    activityName: String = "",
    onClick: () -> Unit = {},
    onExpired: () -> Unit = {},
) {
    // Uses the nested creation time when it is positive, otherwise the top-level field; if neither
    // is positive, the start is 0, the remaining time is 0 and the icon stays hidden.
    val createdAtMs = AccountManager.account.time?.createdAt.orZero().takeIf { it > 0L }
        ?: AccountManager.account.created_at.orZero()

    fun calcRemainMs(): Long {
        val endTime = createdAtMs + validDurationMs
        // With a one-day duration (86,400,000 ms), 500 ms before the deadline this returns 500;
        // any later time clamps to 0 instead of going negative.
        return (endTime - currentTimeMillis()).coerceAtLeast(0L)
    }

    var remainMs by rememberSaveableMutableStateOf(calcRemainMs())

    OnLaunch(validDurationMs) {
        // If the time has already run out at launch, the loop is skipped and onExpired runs at
        // once, without the one-second delay.
        while (remainMs > 0L) {
            delay(1000)
            remainMs = calcRemainMs()
        }
        onExpired()
    }

    // Returning here, before the later composables, means no exposure tracking or animation is set
    // up for an expired or icon-less entry.
    if (remainMs <= 0L || iconUrl.isBlank()) return

    // 曝光事件：以图标 URL 与活动名组合作为悬浮入口曝光触发键。
    OnLaunch(iconUrl to activityName) {
        ActivityDataTrack.trackNewUserPackFloatExposure(activityName)
    }

    val infiniteTransition = rememberInfiniteTransition(label = "new_user_corner_breath")
    // The scale goes from 1 to 1.08 and back, 600 ms each way, so one full pulse takes 1200 ms.
    val breathScale by infiniteTransition.animateFloat(
        initialValue = 1f,
        targetValue = 1.08f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 600),
            repeatMode = RepeatMode.Reverse
        ),
        label = "new_user_corner_breath_scale"
    )

    Box(
        modifier = modifier
            .size(65.dp)
            .noIndicationClickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        NetImage(
            url = iconUrl,
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer {
                    // The scaling is applied in the graphics layer, so it does not change the 65
                    // dp layout size.
                    scaleX = breathScale
                    scaleY = breathScale
                },
            placeColor = Color.Transparent,
            contentScale = ContentScale.Fit
        )
    }
}
