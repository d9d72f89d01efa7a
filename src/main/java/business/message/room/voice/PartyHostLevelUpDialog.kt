/*
 * Shows a full-screen level-up dialog for a party room host, fetches the rewards for the new level
 * and lays them out in a four-column grid. showPartyHostLevelUpDialog opens the dialog and
 * registers its dismiss callback with PartyHostDialogCoordinator. PartyHostLevelUpDialogContent
 * loads the rewards into a nullable state and passes them to LevelUpRewardSection. In that state,
 * null means the rewards are still loading and an empty list means there is nothing to show. The
 * avatar section and the reward section only render what they are given.
 */
package business.message.room.voice

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.tavern_cheer_background

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.message.room.voice.model.bean.PartyHostGrowthConf
import business.message.room.voice.model.bean.PartyHostLevelRewardItem
import business.message.room.voice.model.bean.PartyHostLevelRewardsReply
import business.message.room.voice.model.bean.visibleOnClient
import business.model.api.BaseAPI

import java.util.concurrent.CancellationException

import library.extension.jsonUtil
import library.extension.noIndicationClickable
import library.extension.requestAsString
import library.http.HttpManager
import library.widget.dialog.showAnimatedDialog
import library.widget.image.ResImage
import library.widget.themeColorPurple

import platform.util.log
import platform.util.toast
import platform.widget.CircleNetImage

/**
 * 派对房主升级成功弹窗。
 */
fun showPartyHostLevelUpDialog(
    level: Int,
    hostAvatar: String,
    onViewLevel: () -> Unit,
) {
    // Levels of zero or below return before any existing dialog is touched, so the dialog that is
    // already on screen stays open.
    if (level <= 0) return
    // Closes any tracked dialog before this one opens, so two host dialogs are not stacked.
    PartyHostDialogCoordinator.dismissActive()
    // This is set only once the content lambda runs, so a dismissal that happens earlier is not
    // reported to the coordinator.
    var dismissAction: (() -> Unit)? = null
    showAnimatedDialog(
        padding = PaddingValues(0.dp),
        false,
        onDismiss = { dismissAction?.let { PartyHostDialogCoordinator.onDismissed(it) } },
    ) { dismiss ->
        dismissAction = dismiss
        // Called on every composition of the content, with the same dismiss lambda each time.
        PartyHostDialogCoordinator.track(dismiss)
        // The dimmed backdrop covers the whole screen, and a tap anywhere on it closes the dialog.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.8f))
                .noIndicationClickable(onClick = dismiss),
            contentAlignment = Alignment.Center,
        ) {
            // The view-level action closes the dialog first and then calls the caller's callback.
            PartyHostLevelUpDialogContent(
                level = level,
                hostAvatar = hostAvatar,
                onDismiss = dismiss,
                onViewLevel = {
                    dismiss()
                    onViewLevel()
                },
            )
        }
    }
}

@Composable
private fun PartyHostLevelUpDialogContent(
    level: Int,
    hostAvatar: String,
    onDismiss: () -> Unit,
    onViewLevel: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Uses the configured name for the level, or falls back to a plain label such as "Lv7" for
    // level 7 when there is no entry.
    val levelTitle = PartyHostGrowthConf.levelNames.getOrElse(level) { "Lv$level" }
    // Starts as null, which the UI reads as loading. The state is reset when the level changes.
    val rewards = remember(level) { mutableStateOf<List<PartyHostLevelRewardItem>?>(null) }
    // Runs the request once for each level and restarts it if the level changes while the dialog
    // is shown.
    LaunchedEffect(level) {
        val result = try {
            val json = BaseAPI.path("v1/party_host_growth/level_rewards")
                .addQuery("level", level)
                .requestAsString(false)
            HttpManager.parseResult(json, false, null) {
                jsonUtil.decodeFromJsonElement(PartyHostLevelRewardsReply.serializer(), it)
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine stops as normal when the dialog leaves
            // composition. The generic handler below would otherwise swallow it.
            throw e
        } catch (e: Exception) {
            // Any other failure is logged and toasted, and the result becomes null.
            log(e)
            toast(e)
            null
        }
        // A failed request or a reply with no items both become an empty list, so after an error
        // the section shows the no-rewards text instead of loading forever.
        rewards.value = (result?.data?.items ?: emptyList()).visibleOnClient()
    }
    // Distinguishes a request that has not finished (null) from one that returned nothing (empty
    // list).
    val isRewardsLoading = rewards.value == null
    val rewardList = rewards.value.orEmpty()

    // A tap on the content body also closes the dialog. The button's own click handler below takes
    // precedence over it.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 50.dp)
            .noIndicationClickable(onClick = onDismiss),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = "恭喜",
            fontSize = 28.sp,
            fontWeight = FontWeight.Bold,
            color = Color.White,
        )
        Text(
            text = "派对房升级啦",
            modifier = Modifier.padding(top = 18.dp),
            fontSize = 24.sp,
            fontWeight = FontWeight.Medium,
            color = Color.White,
        )
        // The top padding is passed down to the inner column, so it shifts the avatar and title
        // but not the centred background image.
        HostLevelUpAvatarSection(
            level = level,
            hostAvatar = hostAvatar,
            levelTitle = levelTitle,
            modifier = Modifier.padding(top = 18.dp),
        )
        LevelUpRewardSection(
            level = level,
            rewards = rewardList,
            isLoading = isRewardsLoading,
        )
        // The view-level button is a clipped, tappable text pill in the theme purple.
        Text(
            text = "查看等级",
            modifier = Modifier
                .padding(top = 20.dp)
                .clip(RoundedCornerShape(31.dp))
                .background(themeColorPurple)
                .noIndicationClickable(onClick = onViewLevel)
                .padding(horizontal = 19.dp, vertical = 8.dp),
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold,
            color = Color.White,
        )
    }
}

@Composable
private fun HostLevelUpAvatarSection(
    level: Int,
    hostAvatar: String,
    levelTitle: String,
    modifier: Modifier = Modifier,
) {
    // The background art and the avatar column are stacked in one box, with the art centred behind
    // them.
    Box(contentAlignment = Alignment.TopStart) {
        ResImage(
            res = Res.drawable.tavern_cheer_background,
            modifier = Modifier
                .align(Alignment.Center)
                .size(width = 196.dp, height = 118.dp),
        )
        Column(
            modifier = modifier.align(Alignment.TopCenter),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The badge is drawn over the bottom centre of the avatar. The avatar's 7dp bottom
            // padding lets the badge hang below the circle.
            Box(contentAlignment = Alignment.BottomCenter) {
                CircleNetImage(
                    modifier = Modifier.padding(bottom = 7.dp),
                    model = hostAvatar,
                    size = 110.dp,
                )
                PartyHostLevelBadge(
                    level,
                    Modifier,
                    13.sp,
                    FontWeight.Bold,
                    23.dp,
                    5.dp,
                    false,
                )
            }
            Text(
                modifier = Modifier.padding(top = 4.dp),
                text = levelTitle,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                color = Color.White,
            )
        }
    }
}

/**
 * Shows exactly one of four states, checked in order: coming soon, loading, empty, or the reward
 * grid.
 */
@Composable
private fun LevelUpRewardSection(
    level: Int,
    rewards: List<PartyHostLevelRewardItem>,
    isLoading: Boolean,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 12.dp, top = 14.dp, end = 12.dp, bottom = 12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            modifier = Modifier.padding(top = 6.dp),
            text = "解锁奖励",
            fontSize = 20.sp,
            fontWeight = FontWeight.Medium,
            color = themeColorPurple,
        )
        // This check comes before the loading check, so a coming-soon level shows its hint
        // whatever the fetch returns.
        if (PartyHostGrowthConf.isComingSoonLevel(level)) {
            PartyHostLevelComingSoonHint(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 0.dp, vertical = 8.dp),
                12.sp,
                12.sp,
            )
        } else if (isLoading) {
            // Shown while the rewards state is still null.
            Text(
                text = "加载中...",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 0.dp, vertical = 8.dp),
                fontSize = 12.sp,
                color = Color.White.copy(alpha = 0.45f),
                textAlign = TextAlign.Center,
            )
        } else if (rewards.isEmpty()) {
            // Shown after the fetch finishes with no items, including after a failed request.
            Text(
                text = "暂无奖励配置",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 0.dp, vertical = 8.dp),
                fontSize = 12.sp,
                color = Color.White.copy(alpha = 0.45f),
                textAlign = TextAlign.Center,
            )
        } else {
            // Splits the rewards into rows of four. For example, six rewards give one row of 4 and
            // one row of 2, and the short row gets two spacers.
            rewards.chunked(4).forEach { row ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // Each item takes an equal weight of the row, so cells stay the same width
                    // across rows.
                    row.forEach { reward ->
                        PartyHostRewardGridItem(
                            reward = reward,
                            modifier = Modifier.weight(1f),
                        )
                    }
                    // Pad incomplete rows so items keep a four-column width
                    repeat(4 - row.size) {
                        // Adds 4 minus row.size weighted spacers, so a full row gets none.
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }
            }
        }
    }
}
