/*
 * Shows a splash ad from one SplashData item and decides when to leave it for the app's real
 * destination. SplashAnimationContent filters the item, fades its network image in once it loads,
 * counts down the display time and offers a skip label. Leaving happens on: no valid item, a load
 * error, an 8 s fallback, the end of the countdown, skip, or a tap on the image that routes by
 * link_url. The remembered `navigated` flag is set by the tap, skip and error paths, and the
 * fallback and countdown check it before navigating.
 */
package business.splash

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.Business
import business.account.model.singleton.AccountManager
import business.common.ActivityDataTrack
import business.common.parseMediator
import business.debug.isDebugSkipAdsAndPopupsEnabled
import business.h5.WebViewPage
import business.home.HomePage
import business.login.BindPhonePage
import business.login.RegisterBasicInformationPage
import business.login.LoginPage
import business.login.continueAfterAuth
import business.login.shouldBindPhone
import business.splash.model.SplashData
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay
import platform.PendingPushUrl
import platform.navigate
import platform.replace
import platform.replaceWithoutAnimation
import platform.util.log
import platform.util.thinkingLogout
import platform.util.thinkingTrackDataParam
import platform.widget.NetImage
import platform.widget.NetImageListener

/**
 * Logged-in users get Business.init and then continueAfterAuth(routeUrl). Otherwise routeUrl is
 * kept in PendingPushUrl instead of being dropped, analytics is logged out, and LoginPage replaces
 * the splash.
 */
fun navigateToFinalDestination(routeUrl: String?) {
    log("SplashAnimation navigating to final destination")

    if (AccountManager.isLogin) {
        Business.init()
        continueAfterAuth(routeUrl)
    } else {
        PendingPushUrl.save(routeUrl)
        thinkingLogout()
        replace(LoginPage())
    }
}

/**
 * Makes a clickable with no ripple and the Button role. The remembered interaction source keeps
 * the same instance across recompositions.
 */
@Composable
fun Modifier.noIndicationClickable(onClick: () -> Unit): Modifier {
    val interactionSource = remember { MutableInteractionSource() }
    return this.clickable(
        interactionSource = interactionSource,
        indication = null,
        onClick = onClick,
        role = Role.Button,
    )
}

@Composable
fun SplashAnimationContent(routeUrl: String?, splashData: SplashData) {
    // Indexes validItems. The body checks it against the list size before reading.
    var currentIndex by remember { mutableIntStateOf(0) }
    var showSkip by remember { mutableStateOf(true) }
    // Starts at 5, but the countdown effect overwrites it with the real display time on its first
    // tick.
    var skipCountdown by remember { mutableIntStateOf(5) }
    var navigated by remember { mutableStateOf(false) }
    // Set only by the image listener's onSuccess. It gates the fade-in, the tap handler, the
    // countdown and the skip label.
    var isImageReady by remember { mutableStateOf(false) }
    // Tweens from 0 to 1 over 220 ms once the image is ready, so the image stays invisible until
    // then.
    val imageAlpha by animateFloatAsState(targetValue = if (isImageReady) 1f else 0f, animationSpec = tween(220))

    // In debug-skip mode this leaves at once. The other two effects test the same flag and stay
    // idle.
    LaunchedEffect(Unit) {
        if (isDebugSkipAdsAndPopupsEnabled()) {
            navigateToFinalDestination(routeUrl)
        }
    }

    val validItems = remember(splashData) {
        listOf(splashData)
            .filter { it.status == 1 && it.image_url.isNotBlank() }
            .filter {
                val url = it.image_url.lowercase()
                url.endsWith(".png") || url.endsWith(".jpg") || url.endsWith(".jpeg") || url.endsWith(".webp") || url.endsWith(".gif")
            }
            .sortedByDescending { it.sort }
    }

    // 无广告时直接进入目标，无需等待广告显示与点击
    LaunchedEffect(validItems) {
        // With nothing to show it navigates right away. Otherwise it arms the fallback.
        if (!isDebugSkipAdsAndPopupsEnabled() && validItems.isEmpty()) {
            navigateToFinalDestination(routeUrl)
        } else if (!isDebugSkipAdsAndPopupsEnabled() && !isImageReady) {
            // 启动兜底定时器：如果图片未在8s内加载成功，则直接跳转
            delay(8000.milliseconds)
            // After 8 s it navigates only if the image never loaded and no other path has claimed
            // navigation. If the composable leaves composition first, the effect is cancelled
            // inside delay and never reaches this check.
            if (!isImageReady && !navigated) {
                navigateToFinalDestination(routeUrl)
            }
        }
    }

    // 倒计时（仅在图片加载成功后才展示并计时）
    LaunchedEffect(validItems, currentIndex, isImageReady) {
        // Keyed on isImageReady, so the countdown starts when onSuccess flips it and never runs
        // before the image is visible.
        if (!isDebugSkipAdsAndPopupsEnabled() && isImageReady && validItems.isNotEmpty()) {
            val currentItem = validItems[currentIndex]
            // Takes title, then remark, then theme. For example, title "", remark "" and theme
            // "spring" give "spring".
            val finalTitle: String = currentItem.title.ifBlank { currentItem.remark.ifBlank { currentItem.theme } }
            ActivityDataTrack.trackSplashResourceExposure(
                linkUrl = currentItem.link_url,
                activityName = finalTitle
            )
            // Caps display at 10 s. A duration of 15 ticks 10..1, and 3 ticks 3..1. A duration of
            // 0 or less skips the loop and navigates at once.
            val displayTime = minOf(currentItem.duration, 10)
            for (i in displayTime downTo 1) {
                skipCountdown = i
                delay(1000.milliseconds)
            }
            // This path does not set navigated itself. It only avoids a second navigation after a
            // tap or skip already set the flag.
            if (!navigated) {
                navigateToFinalDestination(routeUrl)
            }
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        if (validItems.isNotEmpty() && currentIndex < validItems.size) {
            val currentItem = validItems[currentIndex]
                // Remembered per image_url, so NetImage keeps one listener across recompositions.
                // onError leaves at most once, guarded and marked by navigated.
                val listener = remember(currentItem.image_url) {
                    object : NetImageListener {
                        override fun onSuccess() {
                            isImageReady = true
                        }
                        override fun onError() {
                            // 失败时直接进入目标页
                            if (!navigated) {
                                navigated = true
                                navigateToFinalDestination(routeUrl)
                            }
                        }
                    }
                }
            // Alpha is applied through graphicsLayer, and the tap handler is attached only after
            // the image is ready, so an unloaded image cannot be clicked.
            NetImage(
                url = currentItem.image_url,
                modifier = Modifier
                    .fillMaxSize()
                    .graphicsLayer { this.alpha = imageAlpha }
                    .then(
                        if (isImageReady) Modifier.noIndicationClickable {
                            // Initializes business state before the click analytics below are
                            // sent.
                            Business.init()

                            thinkingTrackDataParam(
                                setKey = "click_open_screen",
                                param = mapOf(
                                    "theme" to currentItem.theme
                                )
                            )
                            // Uses the same title fallback as the exposure event, so the click and
                            // exposure events share an activity name.
                            val finalTitle: String = currentItem.title.ifBlank { currentItem.remark.ifBlank { currentItem.theme } }
                            ActivityDataTrack.trackSplashResourceClick(
                                linkUrl = currentItem.link_url,
                                activityName = finalTitle
                            )

                            val url = currentItem.link_url
                            // With a blank link_url a tap only records analytics. navigated stays
                            // false, so the countdown still ends the splash.
                            if (url.isNotBlank()) {
                                // The countdown keeps running after a tap. When it finishes, this
                                // flag stops it from navigating a second time.
                                navigated = true // 标记已处理 点击时候不做兜底
                                if (AccountManager.isLogin) {
                                    Business.init()

                                    // 检查是否需要绑定手机号
                                    when {
                                        // The branches are checked in order. A phone binding comes
                                        // first, then a missing account name, and only then home
                                        // plus the ad link.
                                        shouldBindPhone() -> {
                                            replace(BindPhonePage())
                                        }

                                        AccountManager.account.name.isEmpty() -> {
                                            replace(RegisterBasicInformationPage())
                                        }

                                        else -> {
                                            // HomePage replaces the splash first, so the link page
                                            // opens over it.
                                            replaceWithoutAnimation(HomePage())
                                            // The prefix test ignores case and also matches https.
                                            // Any other value goes to parseMediator as an in-app
                                            // route.
                                            if (url.startsWith("http", ignoreCase = true)) {
                                                navigate(WebViewPage(url = url, entrySource = "Push推送"))
                                                thinkingTrackDataParam(
                                                    setKey = "visit_resident_activity",
                                                    param = mapOf(
                                                        "current_scene" to "开屏倒计时",
                                                        "activity_name" to url
                                                    )
                                                )
                                            } else {
                                                parseMediator(url, "Push推送")
                                            }
                                        }
                                    }
                                } else {
                                    // Same as the logged-out branch of navigateToFinalDestination.
                                    // Only routeUrl is saved; the ad's link_url is not kept.
                                    PendingPushUrl.save(routeUrl)
                                    thinkingLogout()
                                    replace(LoginPage())
                                }
                            }
                        } else Modifier
                    ),
                null,
                placeColor = Color.Transparent,
                contentScale = ContentScale.Crop,
                listener = listener
            )
        }

        // 跳过按钮（仅加载成功后显示）
        if (showSkip && isImageReady) {
            // Shows, for example, "3s跳过". The order of modifiers matters: the outer padding
            // positions the pill, the background and click area cover it, and the last vertical
            // padding sits inside it.
            Text(
                text = "${skipCountdown}s跳过",
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .statusBarsPadding()
                    .padding(top = 8.dp, end = 16.dp)
                    .widthIn(min = 54.dp)
                    .background(Color.Black.copy(alpha = 0.4f), RoundedCornerShape(12.dp))
                    .noIndicationClickable {
                        navigated = true
                        navigateToFinalDestination(routeUrl)
                    }
                    .padding(vertical = 6.dp),
                color = Color.White,
                fontSize = 12.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}
