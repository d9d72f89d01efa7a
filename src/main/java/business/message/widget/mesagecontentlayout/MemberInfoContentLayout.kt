/*
 * Renders a member match card: two overlapping avatars, a match-percentage pill, a button to the
 * member's home page and up to three bulleted facts about the member. The profile comes either
 * from the caller or from loadMemberProfile, which writes it into a state holder on the caller's
 * coroutine scope. When the profile is present, the Column has been laid out with non-zero height
 * and the played flag is still false, a staged sequence runs. The avatars move together, a ripple
 * and heart overlay play, and then the pill reveals itself from left to right. The fact list is
 * rebuilt in priority order on each recomposition and cut to its first three entries.
 */
package business.message.widget.mesagecontentlayout

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_home
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.AccountManager
import business.community.PersonMainPage
import business.community.getZodiacSign
import business.community.widget.getUserSettedLoc
import business.me.model.ProfileModel
import business.model.bean.AccountDetail
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import library.extension.ColorA
import library.extension.OnLaunch
import library.extension.noIndicationClickable
import library.widget.dividerColor
import library.widget.image.ResImage
import library.widget.lightTextColor
import library.widget.middleTextColor
import library.widget.themeColorPurple
import platform.navigate
import platform.widget.HeadNetImage
import platform.widget.NetImage

/**
 * Convenience overload. It passes null for the GPS location and the profile, so the profile is
 * always fetched by id and the animation runs with the default unplayed flag.
 */
@Composable
fun MemberInfoContentLayout(id: String?,avatar:String?,viewModelScope: CoroutineScope){
    // Positional arguments map to id, avatar, currentGpsLocation, profile and viewModelScope.
    MemberInfoContentLayout(id,avatar,null,null,viewModelScope)
}

@Composable
fun MemberInfoContentLayout(id: String?, avatar: String?, currentGpsLocation: String? = null, profile: ProfileModel? = null,
    viewModelScope: CoroutineScope, animationPlayed: Boolean = false, onAnimationPlayed: () -> Unit = {}){
    // The holder is seeded once from the profile argument. When that seed is null, the OnLaunch
    // block fills it by calling loadMemberProfile.
    val otherProfile = remember { mutableStateOf(profile) }

    // The local flag is seeded once from animationPlayed and set after a full run. Passing true
    // therefore skips the sequence, and the card renders in its resting state.
    val localAnimationPlayed = remember { mutableStateOf(animationPlayed) }

    // 监听Layout是否已经显示
    val isVisible = remember { mutableStateOf(false) }
    // 获取密度
    val density = LocalDensity.current

    LaunchedEffect(true) {

    }
    OnLaunch(id) {
        // The fetch is skipped for a null or empty id, and also when a profile is already held,
        // for example one passed in by the caller.
        if (!id.isNullOrEmpty() && otherProfile.value == null) {
            // The coroutine is launched in the passed scope rather than in this composition, so
            // its lifetime follows that scope.
            viewModelScope.launch(Dispatchers.IO) {
                loadMemberProfile(id, otherProfile)
            }
        }
    }

    // 错开动画关键：各动画状态分别控制
    val distanceAnim = remember { Animatable(40f) }   // 距离动画
    // Every animatable except distanceAnim rests at 1f and distanceAnim rests at 40f. Without a
    // sequence, the UI shows the finished layout: the pill fully revealed and no ripple.
    val scaleAnim = remember { Animatable(1f) }     // 缩放动画 (0.7-1)
    val badgeAnim = remember { Animatable(1f) }    // 徽章动画 (0-1)
    val rippleAnim = remember { Animatable(1f) }   // 波纹动画 (0-1)
    val revealAnim = remember { Animatable(1f) }    // 揭示动画 (0-1，从左到右)
    
    // 播放动画序列
    LaunchedEffect(otherProfile.value, isVisible.value) {
        // 只有当数据加载完成、Layout已显示且动画未播放时才开始动画
        if (otherProfile.value != null && isVisible.value && !localAnimationPlayed.value) {
            // 重置所有动画状态到动画起始值
            distanceAnim.snapTo(200f)
            // The sequence starts from distance 200, which gives initialOffset -165 and
            // centerOffset 117.5. Avatar A starts at x = -82.5dp and avatar B at x = 117.5dp, far
            // apart, and both are scaled to 0.7.
            scaleAnim.snapTo(0.7f)
            badgeAnim.snapTo(0f)
            rippleAnim.snapTo(0f)
            revealAnim.snapTo(0f)
            
            // Cancellation is possible here because the effect restarts when the profile or
            // visibility key changes, and it stops when the card leaves composition. If the
            // sequence ends without setting the flag, the finally block snaps each value back to
            // its resting state.
            try {
                // 阶段1: 头像靠近动画 (0-500ms)
                distanceAnim.animateTo(
                    15f,
                    animationSpec = tween(durationMillis = 500, easing = FastOutSlowInEasing)
                )

                // 阶段2: 波纹扩散动画和头像缩放动画
                launch {
                    // The ripple is a child of the effect's scope that nobody awaits. It runs
                    // alongside the next two phases and may still be playing when the reveal
                    // starts.
                    runRippleAnimation(rippleAnim)
                }
                // coroutineScope returns only after every coroutine launched inside it has
                // finished, so phase 3 waits for the distance and scale work.
                coroutineScope {
                    launchDistanceAndScale(distanceAnim, scaleAnim)
                }

                // 阶段3: 百分比从左到右逐步显示
                coroutineScope {
                    // revealAnim is driven here. It controls both the clip width of the pill and
                    // the interpolated percentage.
                    launchEntranceAnimations(distanceAnim, scaleAnim, revealAnim)
                }
                
                // 动画完成后标记为已播放
                localAnimationPlayed.value = true
                // This notifies the caller so it can remember the run and pass animationPlayed =
                // true later. The callback is reached only after all phases have completed.
                onAnimationPlayed()
            } finally {
                // 动画未播放完成时重置为初始状态
                if (!localAnimationPlayed.value) {
                    // These are the same resting values the animatables are created with, so an
                    // interrupted run looks like one that never started.
                    distanceAnim.snapTo(40f)
                    scaleAnim.snapTo(1f)
                    badgeAnim.snapTo(1f)
                    rippleAnim.snapTo(1f)
                    revealAnim.snapTo(1f)
                }
            }
        }
    }



    // 以下是UI布局
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp)
            .onGloballyPositioned { coordinates ->
                isVisible.value = coordinates.size.height > 0
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){
        // user stays null until the profile loads. Until then avatar A gets a null image, and a
        // tap navigates with an empty id.
        val user = otherProfile.value?.account
        // 头像区域：用 offset 实现移动 + 光效
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Worked values. At rest (40), initialOffset is -5 and centerOffset is 37.5. At the
            // phase 1 target (15), they are 20 and 25, which places A at 10dp and B at 25dp, so
            // the two 50dp circles mostly overlap.
            val initialOffset = 35f - distanceAnim.value // 初始偏移（靠近中心时 x 减少）
            val centerOffset = (distanceAnim.value + 35f) / 2f // 重叠位置（开始时 x 增加）
            // 双波纹效果：当头像重叠时，显示圆形波纹动画
            Box(
                modifier = Modifier.width(90.dp), // 头像区域的总宽度
                contentAlignment = Alignment.TopStart
            ) {
                // 波纹圆圈：直径逐渐变大（只在动画播放时显示）
                if (rippleAnim.value > 0f && rippleAnim.value < 1f) {
                    // Across ripple 0→1, alpha falls from 0.6 to 0 and scale grows from 0.7 to
                    // 2.0. At 0.5, for example, alpha is 0.3 and scale is 1.35. The strict bounds
                    // hide the ripples at both the starting value 0 and the resting value 1.
                    val rippleAlpha = (1f - rippleAnim.value) * 0.6f // 波纹透明度逐渐降低
                    val rippleScale = 0.7f + (rippleAnim.value * 1.3f) // 波纹逐渐扩大

                    // 波纹1
                    Box(
                        modifier = Modifier
                            .offset(x = (initialOffset / 2).dp, y = 0.dp)
                            .size(50.dp)
                            .graphicsLayer {
                                // Scaling in graphicsLayer changes only drawing, not the measured
                                // 50dp size. The ripple grows past its box without moving the
                                // avatars.
                                scaleX = rippleScale
                                scaleY = rippleScale
                                alpha = rippleAlpha
                            }
                            .background(
                                color = Color(0xFFBA9CEE).copy(alpha = 0.4f),
                                shape = CircleShape
                            )
                            .border(1.dp, Color(0xFFBA9CEE), CircleShape)
                    )
                    
                    // 波纹2
                    Box(
                        modifier = Modifier
                            .offset(x = centerOffset.dp, y = 0.dp)
                            .size(50.dp)
                            .graphicsLayer {
                                scaleX = rippleScale
                                scaleY = rippleScale
                                alpha = rippleAlpha
                            }
                            .background(
                                color = Color(0xFFBA9CEE).copy(alpha = 0.4f),
                                shape = CircleShape
                            )
                            .border(1.dp, Color(0xFFBA9CEE), CircleShape)
                    )
                }
                
                // B的头像 - 从初始位置移动到重叠第一层
                HeadNetImage(
                    avatar,
                    modifier = Modifier
                        .offset(x = centerOffset.dp, y = 0.dp)
                        .zIndex(0f)
                        .graphicsLayer {
                            // Avatar B uses the avatar argument and sits under A with zIndex 0.
                            // Both avatars share scaleAnim, so they shrink and grow together.
                            scaleX = scaleAnim.value
                            scaleY = scaleAnim.value
                        }
                        .size(50.dp)
                        .border(1.dp, Color.White, CircleShape)
                        .clip(CircleShape)
                )

                // A的头像 - 从初始位置移动到重叠第二层
                HeadNetImage(
                    user?.avatar,
                    modifier = Modifier
                        .offset(x = (initialOffset / 2).dp, y = 0.dp)
                        .zIndex(1f)
                        .noIndicationClickable {
                            // A tap navigates to the loaded account's page. If the account is
                            // missing, the id falls back to an empty string.
                            navigate(PersonMainPage((user?.id ?: "")))
                        }
                        .graphicsLayer {
                            scaleX = scaleAnim.value
                            scaleY = scaleAnim.value
                        }
                        .size(50.dp)
                        .border(1.dp, Color.White, CircleShape)
                        .clip(CircleShape)
                )

                // 心动光效：显示在头像上
                if (rippleAnim.value > 0f && rippleAnim.value < 1f) {
                    // Alpha stays at 1 while the ripple is at 0.5 or below, then fades linearly.
                    // At 0.75 it is 0.5, and it reaches 0 only at 1.
                    val heartAlpha = ((1f - rippleAnim.value) * 2f).coerceIn(0f, 1f) // 快速淡出

                    Box(
                        modifier = Modifier
                            .zIndex(2f)
                            .width(180.dp)
                            .height(50.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        if (heartAlpha > 0f) {
                            // The heart image fills the overlay box, is drawn 1.8x larger and is
                            // shifted 20dp right and 15dp up. None of this changes layout.
                            NetImage(
                                Res.getUri("files/match_heart.webp"),
                                modifier = Modifier
                                    .matchParentSize()
                                    .graphicsLayer {
                                        alpha = heartAlpha
                                        scaleX = 1.8f
                                        scaleY = 1.8f
                                        translationX = 20.dp.toPx()
                                        translationY = -15.dp.toPx()
                                    },
                                contentScale = ContentScale.Fit
                            )
                        }
                    }
                }
            }
            // 计算显示的百分比（逐步显示）
            val targetPercent = otherProfile.value?.matchedValue ?: 0
            // The displayed number counts up over at most the last 8 points. For a target of 85
            // the count starts at 77; for a target of 5 it starts at 0. A missing matchedValue
            // shows 0%.
            val startPercent = max(0, targetPercent - 8)
            // toInt truncates, so the number reaches the target only at reveal 1. With a target of
            // 85 and reveal 0.5, it shows 77 + 4 = 81.
            val currentPercent = startPercent + ((targetPercent - startPercent) * revealAnim.value).toInt()
            
            // 百分比显示：从左到右逐步显示
            Text(
                text = "匹配度" + currentPercent + "%",
                modifier = Modifier
                    .padding(start = 7.dp)
                    .graphicsLayer {
                        // 关键：当 revealAnim.value = 0 时完全隐藏，1 时完全显示
                        clip = true
                        // The clip sits before the background modifier, so it hides the gradient
                        // pill as well as the text. A reveal value of 0 gives a zero-width
                        // rectangle and nothing is drawn.
                        shape = GenericShape { size, _ ->
                            val revealWidth = size.width * revealAnim.value
                            addRect(Rect(0f, 0f, revealWidth, size.height))
                        }
                    }
                    .background(
                        brush = Brush.horizontalGradient(
                            colors = listOf(Color(0xFFA386D9), Color(0xFFE75AB4))
                        ),
                        shape = RoundedCornerShape(20.dp)
                    )
                    .padding(horizontal = 6.dp, vertical = 4.dp),
                color = Color.White,
                fontSize = 11.sp
            )

            // The weighted spacer takes the remaining width and pushes the home button to the
            // Row's end.
            Box(modifier = Modifier.weight(1f))
            // Only the left corners are rounded, and the Column has start padding only. The button
            // therefore sits flush against the right edge.
            Row(
                modifier = Modifier
                    .background(
                        color = themeColorPurple,
                        shape = RoundedCornerShape(topStart = 20.dp, topEnd = 0.dp, bottomEnd = 0.dp, bottomStart = 20.dp)
                    )
                    .noIndicationClickable {
                        navigate(PersonMainPage((user?.id ?: "")))
                    }
                    .padding(horizontal = 13.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ){
                ResImage(
                    Res.drawable.ic_home,
                    modifier = Modifier.size(20.dp).padding(end = 3.dp),
                )
                Text(
                    text = "查看主页",
                    color = Color.White,
                    fontSize = 14.sp
                )
            }
        }

       

        // Insertion order sets priority: zodiac, tags, common points, targets, residence and then
        // the fallback line. Only the first three entries are shown.
        val list:MutableList<Pair<String, String>> = mutableListOf()
        if(otherProfile.value != null && user!=null) {
            // An empty zodiac result is skipped, so no entry appears with a blank value.
            var zodiacSign = getZodiacSign(user.birthday)
            if(zodiacSign.isNotEmpty()) {
                list.add(Pair("Ta的星座：",zodiacSign))
            }

            val tags = otherProfile.value?.tags?.joinToString("、") { it.content } ?: ""
            if(tags.isNotEmpty()) {
                list.add(Pair("Ta的标签：",tags))
            }

            // The current user's profile is read once, when this branch first composes. Later
            // changes to AccountManager.profile are not seen while the branch stays composed.
            val currentProfile = remember { AccountManager.profile }
            val commonPoints = getCommonPoints(currentProfile, otherProfile.value, currentGpsLocation, user)
            if(commonPoints.isNotEmpty()) {
                list.add(Pair("你们的共同点：", commonPoints.joinToString("、")))
            }

            val taHere = otherProfile.value?.targets?.joinToString("、") { it.content } ?: ""
            if(taHere.isNotEmpty()) {
                list.add(Pair("Ta来这：",taHere))
            }

            // A set location is resolved through getUserSettedLoc. A null or empty location, or an
            // empty resolved value, becomes "" and no entry is added.
            val userLocation = otherProfile.value?.account?.let { account ->
                val location = account.location
                if (!location.isNullOrEmpty()) {
                    val locationResult = getUserSettedLoc(location)
                    if (!locationResult.isNullOrEmpty()) {
                        locationResult
                    } else null
                } else null
            } ?: ""
            if (userLocation.isNotEmpty()) {
                list.add(Pair("Ta住在：",userLocation))
            }

        }

        // This line is always appended last. It shows only when fewer than three entries come
        // before it, and it is the only entry while the profile is still loading.
        list.add(Pair("","最近有开心或者难过的事情可以和他分享"))

        list.take(3).forEach {
            Item(Modifier
                .fillMaxWidth()
                .padding(top = 8.dp, end = 16.dp, bottom = 8.dp), it.first, it.second)
        }
        // The divider stops 16dp short of the end, matching the end padding of the items.
        HorizontalDivider(modifier = Modifier.padding(end = 16.dp), thickness = 0.5.dp, color = dividerColor)




    }
}

/**
 * Collects shared traits between the current user and the other member: first a matching city,
 * then shared tag contents.
 */
@Composable
private fun getCommonPoints(
    currentProfile: ProfileModel?,
    otherProfile: ProfileModel?,
    currentGpsLocation: String?,
    otherAccount: AccountDetail?
): List<String> {
    // With no other profile there is nothing to compare, so no city or tag entries are produced.
    if (otherProfile == null) return emptyList()

    val commonPoints = mutableListOf<String>()

    // 1. 城市：当前用户优先用 GPS 地址，其次是地区和 IP 地址；对方用设置的地址或 IP 地址
    val currentCity =
        currentGpsLocation
            ?: currentProfile?.region?.city
            ?: currentProfile?.account?.ipRegion?.city

    // The other member's set location is used when it resolves to a non-empty value; otherwise the
    // member's IP-region city is used.
    val otherCity =
        otherAccount?.location?.takeIf { it.isNotEmpty() }?.let { getUserSettedLoc(it) }?.takeIf { it.isNotEmpty() }
            ?: otherAccount?.ipRegion?.city

    // Only null falls through the current-city chain. A non-null empty GPS string stops the
    // fallback and makes currentCity empty, so no city is added.
    if (!currentCity.isNullOrEmpty() && !otherCity.isNullOrEmpty()) {
        // Cities must match as exact strings. Two spellings of the same place do not count.
        if (currentCity == otherCity) {
            commonPoints.add(currentCity)
        }
    }

    // 2. 标签
    val currentTags = currentProfile?.tags?.map { it.content } ?: emptyList()
    val otherTags = otherProfile.tags?.map { it.content } ?: emptyList()
    // intersect keeps the order of the current user's tags and drops duplicates. For current [A,
    // B, B, C] and other [C, B], the result is [B, C].
    commonPoints.addAll(currentTags.intersect(otherTags.toSet()))

    return commonPoints
}

@Composable
private fun Item(
    modifier: Modifier,
    title:String,
    content:String){
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ){
        // The 6dp top padding lines the bullet dot up with the first line of text, since the Row
        // aligns to the top.
        Box(
            modifier = Modifier
                .padding(top = 6.dp, end = 8.dp)
                .size(6.dp)
                .background(ColorA(0x20C6ED), CircleShape)
        )
        // When the title is the common-points label, the whole line is pink, but the title span
        // keeps lightTextColor. An empty title, as in the fallback line, leaves only the content.
        Text(
            buildAnnotatedString {
                if(title.isNotEmpty()){
                    withStyle(SpanStyle(color = lightTextColor)) {
                        append(title)
                    }
                }

                append(content)
            },
            color = if(title=="你们的共同点："){Color(0xFFDC7DED)} else {middleTextColor},
            fontSize = 13.sp,
        )
    }
}
