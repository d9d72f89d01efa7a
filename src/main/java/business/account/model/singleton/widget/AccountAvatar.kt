/*
 * Draws a user's avatar in one of three ways: a placeholder image when there is no account, a
 * fixed image when the account status is above 1, and otherwise the avatar with its frame through
 * AvatarWithFrame. In every case the outer box is 1.3 times the avatar size, so a 40.dp avatar
 * sits centered in a 52.dp box. On the normal path the avatar is passed through the caller's
 * waveRingDecoration slot, and WaveRingDecoration is one such slot that centers it and can add a
 * ring and a bottom label. URLs prefer the SVGA fields when animated is true and otherwise come
 * from getUrlBaseMemory.
 */
package business.account.model.singleton.widget

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.avatar_placeholder
import and.composeapp.generated.resources.illegal_avatar

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.common.widget.WaveRing
import business.mall.getUrlBaseMemory
import business.model.bean.Account

import library.extension.BorderStyle
import library.extension.background
import library.widget.image.CircleResImage
import library.widget.themeColorCyan

import platform.widget.AvatarWithFrame
import platform.widget.ImageLoadCache

/**
 * The size parameter is the avatar's own diameter, not the outer box's. onClick only reaches
 * AvatarWithFrame, while onDismiss and showVerified are accepted but not read here.
 */
@Composable
fun AccountAvatar(
    account: Account?,
    size: Dp,
    reSize: IntSize = IntSize(200, 200),
    borderStyle: BorderStyle? = null,
    modifier: Modifier = Modifier,
    withHeadCover: Boolean = true,
    showOnlineStatus: Boolean = false,
    waveRingDecoration: @Composable BoxScope.(@Composable () -> Unit) -> Unit = { it() },
    animated: Boolean = true,
    showVerified:Boolean = false,
    colorFilter: ColorFilter? = null,
    onDismiss: (() -> Unit)? = null,
    onClick: (() -> Unit)? = null
) {

    if(account == null){ // 空头像处理
        Box(
            modifier = modifier.size(size*1.3f),
            contentAlignment = Alignment.Center
        ){
            CircleResImage(
                Res.drawable.avatar_placeholder,
                size = size,
                modifier = Modifier,
                colorFilter = colorFilter,
            )
        }
        // The early return keeps the normal avatar path from also being composed below the
        // placeholder.
        return
    }

    // Any status value of 2 or more takes this branch before any URL is read, so these accounts
    // never load their own images.
    if(account.status>1){ // 状态异常时显示违规头像
        Box(
            modifier = modifier.size(size*1.3f),
            contentAlignment = Alignment.Center
        ){
            CircleResImage(
                Res.drawable.illegal_avatar,
                size = size,
                modifier = Modifier,
                colorFilter = colorFilter,
            )
        }
        return
    }

    Box(
        modifier = modifier.size(size*1.3f),
        contentAlignment = Alignment.Center
    ){

        // The slot gets the avatar box as its lambda. The default `{ it() }` only composes it, so
        // a custom decoration that never calls its argument hides the avatar.
        waveRingDecoration{
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.TopStart
            ) {

                // 计算实际使用的URL
                val avatar_large= remember(account.id,account.avatar,account.avatarSmallUrl,account.avatarStaticUrl,account.avatar_svga_url, animated) {
                    // Recomputed only when the account id, one of the four avatar URL fields or
                    // animated changes. Example: with animated true and avatar_svga_url "x.svga"
                    // the result is "x.svga", and with an empty SVGA field it falls back to
                    // getUrlBaseMemory over the three plain URLs.
                    if (animated) { // 在动画模式下，如果有SVGA URL则使用，否则fallback到普通头像
                        account.avatar_svga_url.ifEmpty {
                            getUrlBaseMemory(account.avatar, account.avatarSmallUrl, account.avatarStaticUrl)
                        }
                    }else{ // 非动画模式下，需要进行兜底处理
                        getUrlBaseMemory(account.avatar, account.avatarSmallUrl, account.avatarStaticUrl)
                    }
                }

                // 计算实际使用的URL
                val frame_large= when {
                    // Unlike the avatar URL, this is not wrapped in remember, so it is worked out
                    // again on every recomposition. With withHeadCover false the frame URLs are
                    // never read.
                    !withHeadCover -> "" // 如果不显示头像框，直接返回空字符串
                    animated -> { // 在动画模式下，如果有SVGA URL则使用，否则fallback到普通头像框
                        account.avatar_frame_svga_url.ifEmpty {
                            getUrlBaseMemory(account.frame, account.frameSmallUrl, account.frameStaticUrl)
                        }
                    }
                    else -> {
                        // 非动画模式下，直接使用兜底策略
                        getUrlBaseMemory(account.frame, account.frameSmallUrl, account.frameStaticUrl)
                    }
                }

                // 头像框图 (如果显示)
                AvatarWithFrame(
                    avatar = avatar_large,
                    frame = frame_large,
                    size = size,
                    onClick = onClick,
                    modifier = Modifier,
                    borderStyle = borderStyle,
                    reSize = reSize,
                    placeholder = if (ImageLoadCache.isLoaded(avatar_large)) null else Res.drawable.avatar_placeholder
                )

                // 显示在线状态（可选）
                if (showOnlineStatus) {
                    // Every part of the dot scales with size. For a 40.dp avatar the dot is 10.dp
                    // wide and inset 2.dp from the bottom-right corner of the inner box. It uses
                    // one fill color when isOnline is true and another when it is false.
                    Box(
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .padding(
                                end = size * 0.05f,
                                bottom = size * 0.05f
                            )
                            .size(size * 0.25f)
                            .background(
                                color = if (account.isOnline) Color(0xFF4CAF50) else Color(0xFF9E9E9E),
                                shape = CircleShape
                            )
                            .border(
                                width = 1.5.dp,
                                color = Color.White,
                                shape = CircleShape
                            )
                    )
                }
            }
        }
    }
}


/**
 * This must be called inside a BoxScope because every child uses align. It takes the size and flag
 * from the caller, so it is usually wrapped in a lambda that forwards innerContent.
 */
@Composable
fun BoxScope.WaveRingDecoration(
    withWaveRing: Boolean = false,
    waveColor: Color = themeColorCyan, // 波纹颜色
    bgColors: List<Color> = listOf(themeColorCyan),
    size: Dp,
    innerContent: @Composable () -> Unit
) {
    val radiusDp = size / 2
    // The ring runs from the avatar's edge to 5.dp beyond it. For a 40.dp size that is a radius of
    // 20.dp out to 25.dp, which fits inside the 1.3 times box that AccountAvatar provides.
    val maxRadiusDp = radiusDp + 5.dp
    val ringThickness = 1.5.dp

    // 背景光环 - 仅在 withWaveRing 为 true 时显示
    if (withWaveRing) {
        Box(
            modifier = Modifier.align(Alignment.Center),
            contentAlignment = Alignment.TopStart
        ) {
            WaveRing(
                innerRadius = radiusDp,
                outerRadius = maxRadiusDp,
                waveColor = waveColor,
                waveThickness = ringThickness,
                waveDuration = 1250,
                waveInterval = 1000,
            )
        }
    }

    // 内容图片
    Box(
        modifier = Modifier.align(Alignment.Center),
        contentAlignment = Alignment.TopStart
    ) {
        // The content is always shown whatever the flag. Because it is placed after the ring, it
        // draws on top of the ring.
        innerContent()
    }

    // 底部标签 - 仅在 withWaveRing 为 true 时显示
    if (withWaveRing) {
        // The label is composed last, so it draws over the bottom edge of the avatar. It is filled
        // with the bgColors list rather than waveColor.
        Text(
            text = "派对中",
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .background(
                    bgColors,
                    RoundedCornerShape(8.dp)
                )
                .padding(horizontal = 4.5.dp, vertical = 1.5.dp),
            color = Color.White,
            fontSize = 10.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
    }
}
