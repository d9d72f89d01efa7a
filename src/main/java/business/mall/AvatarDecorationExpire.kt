/*
 * Turns an expiry timestamp into a short remaining-time badge. The formatter builds the text from
 * the current clock, and the composable draws it in a bordered yellow pill, or draws nothing when
 * the formatter returns null.
 */
package business.mall

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import library.extension.color333

import platform.util.currentTimeMillis

/**
 * 头像装饰剩余时长读数：[expireAt] >0 时表示到期毫秒时间戳。
 * - 未设置或已过期：返回 null
 * - 剩余 ≥24h：显示「N天」
 * - 剩余 ≥1h：显示「hh h」
 * - 否则：显示「mm min」
 */
fun formatAvatarDecorationExpireText(expireAt: Long): String? {
  if (expireAt <= 0L) return null
  val remain = expireAt - currentTimeMillis()
  if (remain <= 0L) return null
  // Days are floored, so 47 hours of remaining time shows as 1 day.
  if (remain >= 24 * 3600 * 1000L) {
    return "${remain / (24 * 3600 * 1000L)}天"
  }
  // Below one day, 5,400,000 ms floors to 1 hour and renders as "01h".
  val hours = remain / (3600_000L)
  if (hours >= 1) {
    return hours.toString().padStart(2, '0') + "h"
  }
  // Under an hour, 59,999 ms floors to 0 minutes, so the badge reads "00min" instead of
  // disappearing.
  val minutes = remain / (60_000L)
  return minutes.toString().padStart(2, '0') + "min"
}

/**
 * 头像装饰角标：展示剩余时长读数，黄底 + 深色描边 + padding；无有效读数时不展示。
 */
@Composable
fun AvatarDecorationExpireLabel(
  expireAt: Long,
  modifier: Modifier = Modifier,
) {
  // The clock is read only when this composes, and nothing here schedules a later refresh.
  val text = formatAvatarDecorationExpireText(expireAt) ?: return
  val textColor = color333
  Text(
    text = text,
    modifier = modifier
      .zIndex(1f)
      .background(
        color = Color(0xFFFFD966),
        shape = RoundedCornerShape(4.dp)
      )
      .border(
        width = 0.5.dp,
        color = color333,
        shape = RoundedCornerShape(4.dp)
      )
      .padding(horizontal = 4.dp, vertical = 1.dp),
    color = textColor,
    fontSize = 10.sp,
    maxLines = 1
  )
}
