/*
 * Draws a right-hand action column and a bottom-left user info block, both as Compose functions
 * placed inside a caller's Box. MeetUserMenus stacks avatar, like, comment and share sections,
 * plus optional gift and music sections, and reports every tap through one onMenuClick callback
 * carrying one of the string keys below. MeetUserInfo draws a background band beneath a column
 * holding region and rank, the username, and, for users not marked as deregistered, keywords and a
 * story. Visibility is decided from parameters and AccountManager.accountId; shimmer and
 * textShadowStyle supply shared styling.
 */
package business.meet

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_meet_add_friend
import and.composeapp.generated.resources.ic_meet_comments
import and.composeapp.generated.resources.ic_meet_gift
import and.composeapp.generated.resources.ic_meet_like_pressed
import and.composeapp.generated.resources.ic_meet_like_unpress
import and.composeapp.generated.resources.ic_meet_music_bg
import and.composeapp.generated.resources.vector_meet_share
import and.composeapp.generated.resources.me_person_has_write_off
import and.composeapp.generated.resources.meet_common_to_expose
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.repeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.focusable
import androidx.compose.foundation.hoverable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.AccountManager
import business.account.model.singleton.widget.AccountAvatar
import business.common.VipIcon
import business.community.GenderAndAge
import business.community.widget.getSimpleCount
import business.meet.widget.RegionRank
import business.model.bean.Account
import business.model.bean.ScoreRank
import business.model.bean.VipCard
import com.valentinilk.shimmer.Shimmer
import com.valentinilk.shimmer.ShimmerBounds
import com.valentinilk.shimmer.ShimmerTheme
import com.valentinilk.shimmer.rememberShimmer
import com.valentinilk.shimmer.shimmer
import com.valentinilk.shimmer.shimmerSpec
import library.extension.BorderStyle
import library.extension.background
import library.extension.noIndicationClickable
import library.extension.orFalse
import library.widget.image.CircleResImage
import library.widget.image.ResImage
import library.widget.text.EllipsisText
import org.jetbrains.compose.resources.stringResource
import platform.widget.Vap

/**
 * Event keys passed to onMenuClick; the caller tells taps apart by comparing against these exact
 * strings, so renaming a value changes which branch the caller takes.
 */
const val MeetUserMenus_CLICK_AVATAR = "MeetUserMenus_CLICK_AVATAR"
const val MeetUserMenus_CLICK_Add_Friend = "MeetUserMenus_CLICK_Add_Friend"

const val MeetUserMenus_CLICK_GIFT = "MeetUserMenus_CLICK_GIFT"

const val MeetUserMenus_CLICK_RED_HEART = "MeetUserMenus_CLICK_RED_HEART"

const val MeetUserMenus_CLICK_Meet_Comments = "MeetUserMenus_CLICK_Meet_Comments"

const val MeetUserMenus_CLICK_MUSIC = "MeetUserMenus_CLICK_MUSIC"

const val MeetUserMenus_CLICK_Meet_Share = "MeetUserMenus_CLICK_Meet_Share"

@Composable
fun BoxScope.MeetUserMenus(
    accountId: String,
    account: Account,
    likeCount: Int,
    commentCount: Int,
    showLikeAnim: Boolean,
    followStatus: Int,
    isFriend: Boolean,
    musicUrl: String,
    isPlaying: Boolean,
    onMenuClick: (String) -> Unit,
    onRedHeartAnimFinish: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Both interaction sources are remembered so hover and focus tracking keep the same source
    // across recompositions.
    val menusProvider = remember {
        MutableInteractionSource()
    }
    val focusProvider = remember {
        MutableInteractionSource()
    }
    // Aligned to BottomEnd of the caller's Box, so the sections grow upward from the bottom-right
    // corner with 16dp between them.
    Column(
        modifier = modifier
            .padding(end = 6.dp, bottom = 23.dp)
            .hoverable(interactionSource = menusProvider)
            .focusable(interactionSource = focusProvider)
            .align(Alignment.BottomEnd),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // 用户头像&关注按钮
        AvatarSection(accountId, account, followStatus, isFriend, onMenuClick)
        // 点赞区域
        LikeSection(likeCount, followStatus, showLikeAnim, onMenuClick, onRedHeartAnimFinish)
        // 评论区域
        CommentSection(commentCount, onMenuClick)
        // 分享
        ShareSection(onMenuClick)
        // 礼物
        if (accountId.isNotEmpty() && accountId != AccountManager.accountId) {
            // Shown only when accountId is non-empty and differs from the signed-in account, so
            // users never see a gift button on their own item.
            GiftSection(onMenuClick)
        }
        // 音乐
        if (musicUrl.isNotEmpty()) MusicRotateIcon(isPlaying) { onMenuClick(MeetUserMenus_CLICK_MUSIC) }
    }
}

@Composable
private fun AvatarSection(
    accountId: String,
    account: Account,
    followStatus: Int,
    isFriend: Boolean,
    onMenuClick: (String) -> Unit
) {
    Box(
        modifier = Modifier
            .wrapContentWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // A tap on the avatar reports MeetUserMenus_CLICK_AVATAR; the add-friend badge drawn after
        // it sits on top at BottomCenter and takes its own taps.
        AccountAvatar(
            account = account,
            size = 60.dp,
            borderStyle = BorderStyle(width = 1.5.dp, color = Color.White),
            modifier = Modifier
                .noIndicationClickable { onMenuClick(MeetUserMenus_CLICK_AVATAR) }
                .align(Alignment.TopCenter)
        )
        // 添加关注按钮
        if (followStatus != 3 && !isFriend && accountId.isNotEmpty() && accountId != AccountManager.accountId) {
            // All four checks must pass. For example, followStatus 3, isFriend true, an empty
            // accountId or the user's own accountId each hides the badge.
            AddFriendButton(onMenuClick)
        }
    }
}

@Composable
private fun BoxScope.AddFriendButton(onMenuClick: (String) -> Unit) {
    ResImage(
        res = Res.drawable.ic_meet_add_friend,
        modifier = Modifier
            .size(30.dp)
            .align(Alignment.BottomCenter)
            .noIndicationClickable {
                onMenuClick(MeetUserMenus_CLICK_Add_Friend)
            }
    )
}

@Composable
private fun LikeSection(
    likeCount: Int,
    followStatus: Int,
    showLikeAnim: Boolean,
    onMenuClick: (String) -> Unit,
    onRedHeartAnimFinish: () -> Unit
) {
    Column(
        modifier = Modifier.wrapContentSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(modifier = Modifier.size(50.dp)) {
            // While showLikeAnim is true the Vap animation replaces the heart icon, so the heart
            // can't be tapped until the caller clears the flag, typically after
            // onRedHeartAnimFinish fires at the animation's end.
            if (showLikeAnim) {
                Vap(
                    url = "http://res.cdn.example/FvSL7wXE8DFWFYm8DDQZE4TkbCFL",
                    modifier = Modifier.size(50.dp),
                    onStart = {},
                    onFinish = onRedHeartAnimFinish
                )
            } else {
                // The filled heart is chosen only when followStatus equals 1; every other value,
                // including 3, shows the unpressed icon.
                val resource =
                    if (followStatus == 1) Res.drawable.ic_meet_like_pressed else Res.drawable.ic_meet_like_unpress
                CircleResImage(
                    drawableResource = resource,
                    size = 50.dp,
                    modifier = Modifier.noIndicationClickable { onMenuClick(MeetUserMenus_CLICK_RED_HEART) }
                )
            }
        }
        // The count stays visible below the 50dp box whether the animation or the icon is showing.
        Text(
            text = getSimpleCount(likeCount, "0", true),
            color = Color.White,
            fontSize = 12.sp,
            style = textShadowStyle()
        )
    }
}

@Composable
private fun CommentSection(commentCount: Int, onMenuClick: (String) -> Unit) {
    // Here the clickable wraps the whole column, so both the icon and the count report
    // MeetUserMenus_CLICK_Meet_Comments, unlike the like section, where only the icon responds.
    Column(
        modifier = Modifier
            .noIndicationClickable { onMenuClick(MeetUserMenus_CLICK_Meet_Comments) }
            .wrapContentSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ResImage(
            res = Res.drawable.ic_meet_comments,
            modifier = Modifier.size(50.dp)
        )
        Text(
            text = getSimpleCount(commentCount, "0", true),
            color = Color.White,
            fontSize = 12.sp,
            style = textShadowStyle()
        )
    }
}

@Composable
private fun ShareSection(onMenuClick: (String) -> Unit) {
    // Share and gift use the same 50dp box with a clickable image inside it, matching the width of
    // the other icons so the column stays centered.
    Box(
        modifier = Modifier.size(50.dp),
        contentAlignment = Alignment.TopStart
    ) {
        ResImage(
            res = Res.drawable.vector_meet_share,
            modifier = Modifier
                .size(50.dp)
                .noIndicationClickable { onMenuClick(MeetUserMenus_CLICK_Meet_Share) }
        )
    }
}

@Composable
private fun GiftSection(onMenuClick: (String) -> Unit) {
    Box(
        modifier = Modifier.size(50.dp),
        contentAlignment = Alignment.TopStart
    ) {
        ResImage(
            res = Res.drawable.ic_meet_gift,
            modifier = Modifier
                .size(50.dp)
                .noIndicationClickable { onMenuClick(MeetUserMenus_CLICK_GIFT) }
        )
    }
}


@Composable
fun MusicRotateIcon(
    isPlaying: Boolean,
    onClick: () -> Unit
) {
    // 初始化旋转角度（确保初始角度为0度）
    val rotationAngleStop = remember { Animatable(0f) }
    // The infinite transition runs from the first composition whether or not music is playing.
    // When isPlaying turns true again, the icon jumps to the transition's current angle instead of
    // resuming where it stopped.
    val infiniteTransition = rememberInfiniteTransition()
    // One full 0 to 360 degree turn takes 5000 ms with linear easing, which gives 72 degrees per
    // second.
    val infiniteAniRoatation = infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            // 匀速旋转
            animation = tween(
                durationMillis = 5000,
                easing = LinearEasing
            )
        )
    )

    // The value is read inside the graphicsLayer block, so each animation frame updates only the
    // layer's rotation instead of recomposing the image.
    Box(
        modifier = Modifier.size(50.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // 音乐图标
        CircleResImage(
            drawableResource = Res.drawable.ic_meet_music_bg,
            size = 50.dp,
            modifier = Modifier
                .align(Alignment.Center)
                .graphicsLayer {
                    // 播放时持续旋转，否则使用停止角度
                    rotationZ =
                        if (isPlaying) infiniteAniRoatation.value else rotationAngleStop.value
                }
                .noIndicationClickable(onClick = onClick)
        )
    }
}

/**
 * [vipCard] VIP专属信息
 * [keywords] 关键词
 *
 */
@Composable
fun BoxScope.MeetUserInfo(
    username: String,
    gender: Int,
    age: Int,
    location: List<String>?,
    keywords: String,
    userStatus: Int,
    scoreRank: ScoreRank?,
    vipCard: VipCard?,
    story: String = "",
    modifier: Modifier = Modifier,
    onExpandClick: () -> Unit = {},
    onClick: () -> Unit,
) {
    // 用户是否已注销（userStatus > 1）
    val fillMaxState = rememberSaveable {
        // rememberSaveable computes this only once and keeps it across configuration changes. If
        // userStatus changes later for the same composition, the flag keeps its first value. For
        // example, userStatus 2 yields true, which shows the deregistered placeholder name and
        // hides keywords and story.
        mutableStateOf(userStatus > 1)
    }

    // 黑色背景渐变
    BackgroundOverlay()

    // BackgroundOverlay is emitted before this column, so it draws underneath it in the same Box.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .align(Alignment.BottomStart),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 地区+身份级别部分
        RegionRankSection(location, scoreRank)

        // 昵称单独一行，显示性别年龄与VIP标识
        UsernameSection(username, gender, age, fillMaxState.value, vipCard, onClick)

        // Keywords and the story, or the 21dp spacer that replaces an empty story, appear only for
        // users not flagged as deregistered.
        if (!fillMaxState.value) {
            // 关键词内容展示
            KeywordsSection(keywords)
            // 故事
            if (story.isNotEmpty()) {
                StorySection(story, onExpandClick)
            } else {
                Spacer(
                    modifier = Modifier
                        .height(21.dp)
                        .fillMaxWidth()
                )
            }
        }

    }

}

@Composable
private fun BoxScope.BackgroundOverlay() {
    // A 204dp band at the bottom of the Box, with colors running from transparent to a translucent
    // near-black, which keeps white text readable over the content behind it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(204.dp)
            .background(colors = listOf(Color.Transparent, Color(0x4C080808)))
            .align(Alignment.BottomStart)
    )
}

@Composable
private fun RegionRankSection(location: List<String>?, scoreRank: ScoreRank?) {
    Box(
        modifier = Modifier.padding(start = 15.dp),
        contentAlignment = Alignment.TopStart
    ) {
        RegionRank(location, scoreRank)
    }
}

@Composable
private fun UsernameSection(
    username: String,
    gender: Int,
    age: Int,
    isIllegal: Boolean,
    vipCard: VipCard?,
    onClick: () -> Unit
) {
    // The whole row is clickable, so taps on the name, the gender and age badge, or the VIP icon
    // all call onClick.
    Row(
        modifier = Modifier
            .padding(start = 15.dp, end = 75.dp)
            .fillMaxWidth()
            .noIndicationClickable(onClick = onClick),
        horizontalArrangement = Arrangement.spacedBy(5.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 利用展开状态来确定是否注销
        val secondName = if (isIllegal) {
            stringResource(Res.string.me_person_has_write_off)
        } else {
            username
        }
        // With maxLines 1, a long name is kept to one line and scrolls through the basicMarquee
        // from createUsernameModifier instead of wrapping.
        Text(
            text = secondName,
            modifier = createUsernameModifier(vipCard),
            maxLines = 1,
            style = createUsernameTextStyle(vipCard)
        )
        if (!isIllegal) {
            // gender 1 is passed as true. Any other value, including unexpected ones, is shown as
            // the other gender.
            GenderAndAge(gender == 1, age) // 1男0女
            VipIcon(
                vipCard = vipCard,
                modifier = Modifier.padding(start = 0.dp).size(24.dp)
            )
        }
    }

}

private fun createUsernameTextStyle(vipCard: VipCard?): TextStyle {
    // A null vipCard short-circuits to null before validVip runs, and orFalse then treats it as
    // non-VIP.
    val isVip = vipCard?.validVip().orFalse()
    // VIP names use a red color with a gray shadow offset by 2 pixels on each axis and blurred by
    // 6. All others are plain white at the same 21sp with no shadow.
    val textColor = if (isVip) {
        Color(0xFFCB3240)
    } else {
        Color.White
    }
    val shadow = if (isVip) {
        Shadow(Color.Gray, offset = Offset(2f, 2f), blurRadius = 6f)
    } else {
        null
    }
    return TextStyle(
        color = textColor,
        fontSize = 21.sp,
        shadow = shadow
    )
}

@Composable
private fun createUsernameModifier(
    vipCard: VipCard?,
): Modifier {
    val isVip = vipCard?.validVip().orFalse()
    // Every name gets the marquee; only a valid VIP card adds the shimmer on top of it.
    return if (isVip) {
        Modifier
            .basicMarquee()
            .shimmer(shimmer())
    } else {
        Modifier
            .basicMarquee()
    }
}


// 关键词，单行跑马灯显示
@Composable
private fun KeywordsSection(keywords: String) {
    // Keywords are one line at 16sp and scroll via basicMarquee when they overflow the width left
    // by the 15dp start and 75dp end padding.
    Text(
        text = keywords,
        modifier = Modifier
            .padding(start = 15.dp, top = 6.dp, end = 75.dp)
            .fillMaxWidth()
            .basicMarquee(),
        color = Color.White,
        fontSize = 16.sp,
        maxLines = 1
    )
}

@Composable
private fun StorySection(story: String, onExpandClick: () -> Unit) {
    // 分割线
    Spacer(
        modifier = Modifier
            .padding(start = 15.dp, top = 10.dp, end = 126.dp, bottom = 11.dp)
            .fillMaxWidth()
            .height(0.5.dp)
            .background(color = Color(0x66FFFFFF))
    )
    // At most two lines of story are shown, followed by the localized trailing text in 13sp medium
    // weight; the trailing lambda forwards to onExpandClick.
    EllipsisText(
        text = story,
        color = Color.White,
        modifier = Modifier
            .padding(start = 15.dp, end = 75.dp, bottom = 21.dp)
            .fillMaxWidth(),
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        maxLines = 2,
        ellipsisText = stringResource(Res.string.meet_common_to_expose),
        ellipsisColor = Color.White,
        ellipsisFontSize = 13.sp,
        ellipsisFontWeight = FontWeight.Medium
    ) {
        onExpandClick()
    }
}

/**
 * VIP闪动效果
 */
@Composable
fun shimmer(): Shimmer {
    // ShimmerBounds.View ties the effect to the bounds of the composable the shimmer modifier is
    // applied to.
    val bounds = ShimmerBounds.View
    // Each of the two iterations waits 1500 ms and then sweeps for 800 ms, after which the effect
    // stops rather than looping forever.
    val myTheme = ShimmerTheme(
        animationSpec = repeatable(
            iterations = 2,
            animation = shimmerSpec(
                durationMillis = 800,
                delayMillis = 1_500,
                easing = LinearEasing,
            ),
            repeatMode = RepeatMode.Restart
        ),
        blendMode = BlendMode.DstIn,
        rotation = 15f,
        shaderColors = listOf(
            Color.Unspecified.copy(alpha = 0.25f),
            Color.Unspecified.copy(alpha = 1.0f),
            Color.Unspecified.copy(alpha = 0.25f),
        ),
        shaderColorStops = listOf(
            0.0f,
            0.5f,
            1.0f,
        ),
        shimmerWidth = 400.dp,
    )
    // copy replaces the colors, stops and width set above, so the effect in use is an 8dp band,
    // rotated 15 degrees, that is fully opaque at its edges and 25% alpha at its center. With
    // BlendMode.DstIn the text keeps only the shader's alpha, so a thin dimmed stripe passes over
    // it.
    val theme = myTheme.copy(
        shaderColors = listOf(
            Color.Unspecified.copy(alpha = 1.0f),
            Color.Unspecified.copy(alpha = 0.25f),
            Color.Unspecified.copy(alpha = 1.0f),
        ),
        shaderColorStops = listOf(
            0.0f,
            0.5f,
            1.0f,
        ),
        shimmerWidth = 8.dp,
    )
    // rememberShimmer keeps one Shimmer instance across recompositions, so the two-iteration
    // animation isn't restarted on every recomposition.
    return rememberShimmer(shimmerBounds = bounds, theme = theme)
}


/**
 * 带阴影的 TextStyle（基于当前主题）
 */
@Composable
fun textShadowStyle(
    shadowColor: Color = Color(0x80000000),
    shadowOffset: Offset = Offset(4f, 4f),
    blurRadius: Float = 8f
) = LocalTextStyle.current.copy(
    shadow = Shadow(
        color = shadowColor,
        offset = shadowOffset,
        blurRadius = blurRadius
    )
)
