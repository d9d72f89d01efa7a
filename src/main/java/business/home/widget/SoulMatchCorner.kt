/*
 * Draws a match-recommendation corner inside a BoxScope: a floating avatar bubble at the right
 * edge and, when expanded, a dimmed overlay with a profile card in its lower half. HomePageModel
 * fields drive everything. matchRecommendAccount gates both parts, foldMatchAccount picks the
 * expanded or folded layout, and enter and enterAvatar drive the two AnimatedVisibility blocks.
 * Taps on the overlay or the avatar go through toggle, which either clears enter and later calls
 * flipFold, or flips foldMatchAccount so the card composes and its own effect sets enter. Loading,
 * countdown and accept work are launched in the model's viewModelScope on the IO dispatcher.
 */
package business.home.widget

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.boy
import and.composeapp.generated.resources.girl
import and.composeapp.generated.resources.home_soul_match_corner_name_cp
import and.composeapp.generated.resources.home_soul_match_corner_name_friend
import and.composeapp.generated.resources.home_soul_match_corner_name_friend_and_cp
import and.composeapp.generated.resources.home_soul_match_corner_target
import and.composeapp.generated.resources.home_soul_match_count_down
import and.composeapp.generated.resources.home_soul_match_limit_count
import and.composeapp.generated.resources.home_soul_match_price
import and.composeapp.generated.resources.ic_small_coin
import and.composeapp.generated.resources.ic_soul_match_heart
import and.composeapp.generated.resources.vector_video_play

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope

import business.common.widget.WaveRing
import business.community.model.Feed
import business.community.getZodiacSign
import business.home.HomePageModel

import business.model.bean.Account
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import library.extension.ColorA
import library.extension.OnFirstLaunch
import library.extension.background
import library.extension.colorBg
import library.extension.color333
import library.extension.color666
import library.extension.color999
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.extension.HeightSpace
import library.widget.VerticalGrid
import library.widget.image.ResImage

import org.jetbrains.compose.resources.stringResource

import platform.util.log
import platform.util.getScreenSizeDp
import platform.util.syncCurrentTime
import platform.widget.CircleNetImage
import platform.widget.ThumbnailNetImage

/**
 * Desc 展示推荐匹配
 */
@Composable
fun BoxScope.SoulMatchCorner(homePageModel: HomePageModel) {
    // Used only to place the card's scale pivot; it is not the avatar's drawn size.
    val iconWidth = 73.dp
    //动画横坐标
    val avatarOffsetXRatio = remember { 1f - iconWidth / getScreenSizeDp().width }
    // The ratio is computed once by remember as 1 minus iconWidth over screen width. On a
    // 365dp-wide screen that gives 1 - 73/365 = 0.8, so the pivot sits at x 0.8 and y 0.2. The
    // card therefore grows from and shrinks toward a point near its upper right, toward the avatar
    // bubble.
    val avatarOrigin = TransformOrigin.Center.copy(
        pivotFractionX = avatarOffsetXRatio,
        pivotFractionY = 1f - avatarOffsetXRatio
    )
    // Animates the avatar's end padding from 10dp to 30dp while the card is entered, shifting the
    // bubble 20dp inward, and back when enter is cleared.
    val enterAvatarDp by animateDpAsState(
        if (homePageModel.enter) 30.dp else 10.dp
    )
    // The overlay and card exist only while expanded and while a recommendation is present;
    // clearing either condition removes this whole subtree, including its LaunchedEffect.
    if (!homePageModel.foldMatchAccount && homePageModel.matchRecommendAccount != null) {
        // The semi-transparent black scrim covers the whole box. Any tap on it calls toggle, which
        // closes the card because enter is true while it is shown.
        Column(
            Modifier.fillMaxSize().background(Color(0x99000000))
                .noIndicationClickable { homePageModel.toggle() },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // An empty weighted box takes the top half, so the card always starts at the vertical
            // midpoint.
            Box(Modifier.weight(.5f))
            Column(Modifier.weight(.5f)) {
                HeightSpace(10.dp)
                // Visibility follows enter rather than the outer condition. The card first
                // composes hidden and then animates in once the effect below sets enter to true.
                AnimatedVisibility(
                    visible = homePageModel.enter,
                    enter = fadeIn() + scaleIn(transformOrigin = avatarOrigin),
                    exit = fadeOut() + scaleOut(transformOrigin = avatarOrigin)
                ) {
                    Column(
                        Modifier.padding(horizontal = 10.dp).fillMaxWidth()
                            .background(Color.White, RoundedCornerShape(16.dp))
                            .padding(16.dp),
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The name row is drawn even with no account, falling back to "--".
                        Row(
                            Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            //名称（TA）
                            Text(
                                homePageModel.matchRecommendAccount?.account?.showName ?: "--",
                                color = color333,
                                fontSize = 15.sp,
                                fontWeight = FontWeight.SemiBold,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                        }
                        // Gender chip, target text, tags and feeds render only when the
                        // recommendation has an account. Otherwise the card shows the name row
                        // alone.
                        homePageModel.matchRecommendAccount?.account?.let { account ->
                            val maleBg = account.gender == Account.GENDER_MALE
                            // Any gender other than GENDER_MALE gets the girl icon and the second
                            // tint.
                            val bgColor = ColorA(if (maleBg) 0x60A2FE else 0xFF627D)
                            val bgIcon = if (maleBg) Res.drawable.boy else Res.drawable.girl
                            Row(
                                Modifier.roundCornerShape(colorBg, 8.dp)
                                    .padding(horizontal = 5.dp, vertical = 2.dp),
                                horizontalArrangement = Arrangement.spacedBy(2.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                //性别
                                ResImage(bgIcon, Modifier.size(12.dp), colorFilter = ColorFilter.tint(bgColor))
                                //年龄和星座
                                Text(
                                    "${account.age}·${account.birthday.getZodiacSign()}",
                                    color = color666,
                                    fontSize = 10.sp
                                )
                            }
                            //期望TA
                            Text(
                                stringResource(Res.string.home_soul_match_corner_target, when (homePageModel.matchRecommendAccount?.target) {
                                    // Target codes 1, 2 and 3 choose the label. Any other value,
                                    // or a null target, substitutes an empty string into the
                                    // target template.
                                    1 -> stringResource(Res.string.home_soul_match_corner_name_friend_and_cp)
                                    2 -> stringResource(Res.string.home_soul_match_corner_name_friend)
                                    3 -> stringResource(Res.string.home_soul_match_corner_name_cp)
                                    else -> ""
                                }),
                                color = color999,
                                fontSize = 12.sp,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2
                            )
                            //标签
                            FlowRow(
                                Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.spacedBy(10.dp),
                                verticalArrangement = Arrangement.spacedBy(10.dp)
                            ) {
                                // A null tagNames list renders an empty FlowRow, so no chips
                                // appear.
                                homePageModel.matchRecommendAccount?.account?.tagNames?.forEach { tagName ->
                                    Text(
                                        tagName,
                                        modifier = Modifier
                                            .border(0.8f.dp, ColorA(13), RoundedCornerShape(16.dp))
                                            .padding(horizontal = 12.dp, vertical = 4.dp),
                                        color = color333,
                                        fontSize = 13.sp
                                    )
                                }
                            }
                            //显示动态
                            if (homePageModel.showFeeds.isNotEmpty()) {
                                // Feeds fill a four-column grid with 6dp spacing. The click lambda
                                // is empty, so tapping a thumbnail has no effect here.
                                VerticalGrid(
                                    Modifier.fillMaxWidth(),
                                    columns = 4,
                                    homePageModel.showFeeds,
                                    6.dp
                                ) { feed ->
                                    FeedPicItem(feed) {
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Keyed on Unit, this runs each time the card subtree enters composition, including every
        // reopen after a fold. That is what makes the card animate in each time.
        LaunchedEffect(Unit) {
            homePageModel.enter = true
        }
    }

    // The avatar bubble depends only on a recommendation being present, so it stays visible in
    // both folded and expanded states.
    if (homePageModel.matchRecommendAccount != null) {
        // Visibility is controlled by enterAvatar, which is set only by the timing check at the
        // end. A tap toggles the card, with the null check re-read at click time. For example,
        // when folded with enter false, a tap sets foldMatchAccount to false, the card composes,
        // and its effect sets enter.
        AnimatedVisibility(
            visible = homePageModel.enterAvatar,
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(top = 85.dp, end = enterAvatarDp)
                .noIndicationClickable { if (homePageModel.matchRecommendAccount != null) homePageModel.toggle() },
            enter = fadeIn() + scaleIn(transformOrigin = TransformOrigin.Center),
            exit = fadeOut() + scaleOut(transformOrigin = TransformOrigin.Center)
        ) {
            Column(
                Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The 66 by 72 frame stacks three layers: the wave ring in the top 66dp square,
                // the 58dp portrait offset 4dp down, and the badge pinned to the bottom edge.
                Box(Modifier.size(66.dp, 72.dp), contentAlignment = Alignment.TopCenter) {
                    Box(Modifier.size(66.dp), contentAlignment = Alignment.Center) {
                        WaveRing(
                            29.dp,
                            waveColor = Color(0xFFFF43A5),
                            waveThickness = 1.dp,
                            waveDuration = 2000,
                            waveInterval = 1000
                        )
                    }
                    Box(Modifier.padding(top = 4.dp).size(58.dp), contentAlignment = Alignment.Center) {
                        // The portrait URL prefers avatarStaticUrl, then avatarSmallUrl, then
                        // avatar, and passes an empty string when all three are null.
                        val portrait = homePageModel.matchRecommendAccount?.account?.avatarStaticUrl ?: homePageModel.matchRecommendAccount?.account?.avatarSmallUrl ?: homePageModel.matchRecommendAccount?.account?.avatar ?: ""
                        CircleNetImage(portrait, 58.dp)
                    }
                    // When expanded, the badge is a clickable countdown pill. When folded, it is a
                    // small heart that only passes the tap through to the avatar's toggle.
                    if (!homePageModel.foldMatchAccount) {
                        Box(
                            Modifier.align(Alignment.BottomCenter)
                                .background(
                                    arrayListOf(Color(0xFFFF43A5), Color(0xFFFF67FC)),
                                    RoundedCornerShape(20.dp)
                                )
                                .height(21.dp)
                                .padding(horizontal = .5f.dp)
                                .noIndicationClickable {
                                    // Each value defaults to 0 when countCoins is null. They are
                                    // only written to the log, and the request below is launched
                                    // whatever they are.
                                    val freeCount = homePageModel.countCoins?.remainApplyCount ?: 0
                                    val price = homePageModel.countCoins?.payingPrice ?: 0
                                    val mycoins = homePageModel.countCoins?.accountCoin?.totalCoin ?: 0
                                    log("SoulMatchCorner::freeCount=$freeCount, price =$price, mycoins = $mycoins")
                                    homePageModel.matchRecommendAccount?.account?.let { account ->
                                        val id = account.id
                                        // The accept request is launched only for a non-empty
                                        // account id. It runs in viewModelScope on IO, so it is
                                        // not cancelled when this composable leaves composition.
                                        if (id.isNotEmpty()) {
                                            homePageModel.viewModelScope.launch(Dispatchers.IO) {
                                                SoulMatchAcceptRequest(id, homePageModel, account, homePageModel)
                                            }
                                        }
                                    }
                                },
                            contentAlignment = Alignment.Center
                        ) {
                            // Shows the current value of homePageModel.time formatted through the
                            // countdown string.
                            Text(
                                stringResource(Res.string.home_soul_match_count_down, homePageModel.time.toString()),
                                color = Color.White,
                                fontSize = 11.sp,
                                maxLines = 1
                            )
                        }
                    } else {
                        Box(
                            Modifier.align(Alignment.BottomCenter)
                                .background(
                                    arrayListOf(Color(0xFFFF43A5), Color(0xFFFF67FC)),
                                    RoundedCornerShape(20.dp)
                                )
                                .size(20.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            ResImage(Res.drawable.ic_soul_match_heart)
                        }
                    }
                }
                // The price or quota line under the avatar appears only in the expanded state.
                if (!homePageModel.foldMatchAccount) {
                    Row(
                        Modifier,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // A null countCoins counts as zero free applies, which shows the coin icon
                        // and price. For example, remainApplyCount 3 instead shows the
                        // remaining-count string filled with "3".
                        if ((homePageModel.countCoins?.remainApplyCount ?: 0) == 0) {
                            //金币
                            ResImage(Res.drawable.ic_small_coin, Modifier.size(12.dp))
                            Text(
                                stringResource(Res.string.home_soul_match_price),
                                color = color666,
                                fontSize = 8.sp
                            )
                        } else {
                            Text(
                                stringResource(Res.string.home_soul_match_limit_count,
                                    (homePageModel.countCoins?.remainApplyCount ?: 0).toString()
                                ),
                                color = color666,
                                fontSize = 8.sp
                            )
                        }
                    }
                }
            }
        }
        // The block launches work only when the account id is non-empty. Data loading and the
        // countdown loop run as two separate concurrent coroutines on IO in the model's scope.
        OnFirstLaunch {
            if (homePageModel.matchRecommendAccount?.account?.id?.isNotEmpty() == true) {
                homePageModel.viewModelScope.launch(Dispatchers.IO) {
                    loadSoulMatchData(homePageModel, homePageModel, homePageModel)
                }
                homePageModel.viewModelScope.launch(Dispatchers.IO) {
                    countdownLoop(homePageModel, homePageModel, homePageModel, homePageModel, homePageModel, homePageModel)
                }
            }
        }
        // Checks how long ago the corner was last shown. If the gap exceeds 12000, all match state
        // is cleared and the function returns before enterAvatar is set. Clearing
        // matchRecommendAccount removes both the card and the avatar on the next composition. For
        // a smaller gap, enterAvatar becomes true and the bubble animates in.
        LaunchedEffect(Unit) {
            if (syncCurrentTime() - homePageModel.lastShowTime > 12000L) {
                log("SoulMatchCorner::OnLaunch::overflow show time, close")
                homePageModel.enter = false
                homePageModel.matchRecommendAccount = null
                homePageModel.foldMatchAccount = true
                homePageModel.time = 0
                homePageModel.countCoins = null
                return@LaunchedEffect
            }
            homePageModel.enterAvatar = true
        }
    }
}


/**
 * Draws a square thumbnail with 4dp rounded corners. A video wins over images and adds a play icon
 * on top; with neither, the box stays empty.
 */
@Composable
internal fun FeedPicItem(feed: Feed, onClick: () -> Unit) {
    Box(Modifier.fillMaxWidth().aspectRatio(1f).clip(RoundedCornerShape(4.dp)).noIndicationClickable(onClick = onClick), contentAlignment = Alignment.Center) {
        val video = feed.video
        val photo = feed.images?.firstOrNull()
        if (video != null) {
            // A null thumbnail or image url is passed on as an empty string instead of skipping
            // the image.
            ThumbnailNetImage(video.thumbnail.orEmpty(), Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
            //播放icon
            ResImage(Res.drawable.vector_video_play, Modifier.size(32.dp))
        } else if (photo != null) {
            ThumbnailNetImage(photo.url.orEmpty(), Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        }
    }
}

/**
 * Closing and opening take different paths. Closing clears enter at once and defers flipFold;
 * opening only flips foldMatchAccount, and the card's effect then sets enter.
 */
internal fun HomePageModel.toggle() {
    if (enter) {
        enter = false
        viewModelScope.launch(Dispatchers.IO) {
            // The 300 ms wait lets the card's exit animation, started by clearing enter, begin
            // before flipFold changes the model.
            delay(300)
            // flipFold runs on the main dispatcher, not on the IO thread that performed the delay.
            withContext(Dispatchers.Main) {
                flipFold(this@toggle)
            }
        }
    } else {
        // Reached when the card is not entered. For example, foldMatchAccount true becomes false,
        // which composes the card and its enter effect.
        foldMatchAccount = !foldMatchAccount
    }
}
