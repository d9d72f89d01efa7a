/*
 * Turns numeric task codes into the localized names, descriptions and coin awards shown in the
 * home screen's task dialog, and runs the share-app task from dialog to server report.
 * configureTask fills a Task in place by calling getTaskName and getTaskDescription, then sets its
 * award. Both lookups call the suspending Compose resources getString, so configureTask must also
 * be called from a coroutine. handleShareApp opens the share dialog on the main dispatcher. After
 * a successful share it reports task code 5 on the IO dispatcher and then calls the caller's
 * refresh callback back on the main dispatcher.
 */
package business.home

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_app_name
import and.composeapp.generated.resources.home_bottom_task_dialog_desc_community_comment
import and.composeapp.generated.resources.home_bottom_task_dialog_desc_community_like
import and.composeapp.generated.resources.home_bottom_task_dialog_desc_community_post
import and.composeapp.generated.resources.home_bottom_task_dialog_desc_daily_receive_gift
import and.composeapp.generated.resources.home_bottom_task_dialog_desc_daily_send_gift
import and.composeapp.generated.resources.home_bottom_task_dialog_desc_enter_party
import and.composeapp.generated.resources.home_bottom_task_dialog_desc_evening_open_mic
import and.composeapp.generated.resources.home_bottom_task_dialog_desc_game_play
import and.composeapp.generated.resources.home_bottom_task_dialog_desc_game_win
import and.composeapp.generated.resources.home_bottom_task_dialog_desc_party_open_mic
import and.composeapp.generated.resources.home_bottom_task_dialog_desc_party_public_chat
import and.composeapp.generated.resources.home_bottom_task_dialog_desc_recv_comment
import and.composeapp.generated.resources.home_bottom_task_dialog_desc_recv_like
import and.composeapp.generated.resources.home_bottom_task_dialog_desc_social_follow
import and.composeapp.generated.resources.home_bottom_task_dialog_type_check_in
import and.composeapp.generated.resources.home_bottom_task_dialog_type_community_comment
import and.composeapp.generated.resources.home_bottom_task_dialog_type_community_like
import and.composeapp.generated.resources.home_bottom_task_dialog_type_community_post
import and.composeapp.generated.resources.home_bottom_task_dialog_type_daily_feed
import and.composeapp.generated.resources.home_bottom_task_dialog_type_daily_receive_gift
import and.composeapp.generated.resources.home_bottom_task_dialog_type_daily_send_gift
import and.composeapp.generated.resources.home_bottom_task_dialog_type_enter_party
import and.composeapp.generated.resources.home_bottom_task_dialog_type_evening_open_mic
import and.composeapp.generated.resources.home_bottom_task_dialog_type_first_add_friend
import and.composeapp.generated.resources.home_bottom_task_dialog_type_game_play
import and.composeapp.generated.resources.home_bottom_task_dialog_type_game_win
import and.composeapp.generated.resources.home_bottom_task_dialog_type_party_open_mic
import and.composeapp.generated.resources.home_bottom_task_dialog_type_party_public_chat
import and.composeapp.generated.resources.home_bottom_task_dialog_type_profile
import and.composeapp.generated.resources.home_bottom_task_dialog_type_recv_comment
import and.composeapp.generated.resources.home_bottom_task_dialog_type_recv_like
import and.composeapp.generated.resources.home_bottom_task_dialog_type_share_app
import and.composeapp.generated.resources.home_bottom_task_dialog_type_social_follow
import and.composeapp.generated.resources.home_bottom_task_dialog_type_test
import and.composeapp.generated.resources.home_bottom_task_dialog_type_thumb_daily_story
import and.composeapp.generated.resources.home_bottom_task_dialog_type_thumb_feed_recommend
import and.composeapp.generated.resources.home_bottom_task_dialog_type_thumb_keep_in_app
import and.composeapp.generated.resources.home_bottom_task_dialog_type_thumb_share_friend
import and.composeapp.generated.resources.home_bottom_task_dialog_type_thumb_up_comment
import and.composeapp.generated.resources.home_bottom_task_dialog_type_voice_room_online_time
import and.composeapp.generated.resources.home_bottom_task_weekly_broadcast_expert
import and.composeapp.generated.resources.home_bottom_task_weekly_broadcast_pioneer
import and.composeapp.generated.resources.home_bottom_task_weekly_community_post
import and.composeapp.generated.resources.home_bottom_task_weekly_desc_broadcast_expert
import and.composeapp.generated.resources.home_bottom_task_weekly_desc_broadcast_pioneer
import and.composeapp.generated.resources.home_bottom_task_weekly_desc_community_post
import and.composeapp.generated.resources.home_bottom_task_weekly_desc_enter_party
import and.composeapp.generated.resources.home_bottom_task_weekly_desc_evening_mic
import and.composeapp.generated.resources.home_bottom_task_weekly_desc_game_play
import and.composeapp.generated.resources.home_bottom_task_weekly_desc_game_win
import and.composeapp.generated.resources.home_bottom_task_weekly_desc_mic_duration
import and.composeapp.generated.resources.home_bottom_task_weekly_desc_mutual_follow
import and.composeapp.generated.resources.home_bottom_task_weekly_desc_receive_gift
import and.composeapp.generated.resources.home_bottom_task_weekly_desc_recv_like
import and.composeapp.generated.resources.home_bottom_task_weekly_desc_send_comment
import and.composeapp.generated.resources.home_bottom_task_weekly_desc_send_gift
import and.composeapp.generated.resources.home_bottom_task_weekly_enter_party
import and.composeapp.generated.resources.home_bottom_task_weekly_evening_mic
import and.composeapp.generated.resources.home_bottom_task_weekly_game_play
import and.composeapp.generated.resources.home_bottom_task_weekly_game_win
import and.composeapp.generated.resources.home_bottom_task_weekly_mic_duration
import and.composeapp.generated.resources.home_bottom_task_weekly_mutual_follow
import and.composeapp.generated.resources.home_bottom_task_weekly_receive_gift
import and.composeapp.generated.resources.home_bottom_task_weekly_recv_like
import and.composeapp.generated.resources.home_bottom_task_weekly_send_comment
import and.composeapp.generated.resources.home_bottom_task_weekly_send_gift

import business.account.model.singleton.AccountManager
import business.model.api.UserApi
import business.model.bean.Task
import business.share.showShareDialog
import business.share.shareLink

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import library.thirdparty.social.SocialListener
import library.thirdparty.social.SocialPlatform

import org.jetbrains.compose.resources.getString

/**
 * Compile-time constant fixed at false; nothing in this file reads it.
 */
const val SHOW_SHARE_APP_ENTRY = false

/**
 * Mutates the given task in place and returns nothing; it suspends only because the two string
 * lookups do. Example: missionType 6 with signCoin 3 gives the check-in name, an empty description
 * and award 3. For missionType 20, name and description are filled, but award keeps whatever value
 * the task already had, because the award branch has no case for it.
 */
suspend fun configureTask(task: Task, signCoin: Int) {
    // Name and description are always overwritten. For codes 1 to 11, getTaskDescription has no
    // branch, so any description already on the task is replaced with an empty string.
    task.name = getTaskName(task.missionType)
    task.description = getTaskDescription(task.missionType)

    // Only codes 1 to 11 get a fixed award here. The when has no else, so codes 20 to 33, 104 to
    // 116 and any unknown code leave award untouched rather than zeroing it.
    when (task.missionType) {
        1 -> task.award = 5  // 首次添加好友
        2 -> task.award = 10 // 完善个人信息
        3 -> task.award = 5  // 完成测试
        4 -> task.award = 2  // 每日发帖
        5 -> task.award = 10 // 分享App
        // The check-in award is the only one not hard-coded; it comes from the caller's signCoin,
        // so a signCoin of 0 or a negative value is stored as given.
        6 -> task.award = signCoin // 每日签到
        7 -> task.award = 2  // 点赞评论
        8 -> task.award = 5  // App内停留
        9 -> task.award = 20 // 点赞Feed流推荐
        10 -> task.award = 2 // 点赞日迹
        11 -> task.award = 5 // 语音房在线时长
    }
}

/**
 * Maps a task code to its localized title through getString, which loads the resource for the
 * current locale. The covered codes are 1 to 11, 20 to 33 and 104 to 116; every other code,
 * including the gaps 12 to 19 and 34 to 103, falls to else and returns an empty string, so callers
 * get a blank title rather than an error.
 */
suspend fun getTaskName(taskType: Int): String {
    return when (taskType) {
        1 -> getString(Res.string.home_bottom_task_dialog_type_first_add_friend)
        2 -> getString(Res.string.home_bottom_task_dialog_type_profile)
        3 -> getString(Res.string.home_bottom_task_dialog_type_test)
        4 -> getString(Res.string.home_bottom_task_dialog_type_daily_feed)
        5 -> getString(Res.string.home_bottom_task_dialog_type_share_app)
        6 -> getString(Res.string.home_bottom_task_dialog_type_check_in)
        7 -> getString(Res.string.home_bottom_task_dialog_type_thumb_up_comment)
        8 -> getString(Res.string.home_bottom_task_dialog_type_thumb_keep_in_app)
        9 -> getString(Res.string.home_bottom_task_dialog_type_thumb_feed_recommend)
        10 -> getString(Res.string.home_bottom_task_dialog_type_thumb_daily_story)
        11 -> getString(Res.string.home_bottom_task_dialog_type_voice_room_online_time)
        20 -> getString(Res.string.home_bottom_task_dialog_type_party_open_mic)
        21 -> getString(Res.string.home_bottom_task_dialog_type_evening_open_mic)
        22 -> getString(Res.string.home_bottom_task_dialog_type_party_public_chat)
        23 -> getString(Res.string.home_bottom_task_dialog_type_community_post)
        24 -> getString(Res.string.home_bottom_task_dialog_type_community_like)
        25 -> getString(Res.string.home_bottom_task_dialog_type_community_comment)
        26 -> getString(Res.string.home_bottom_task_dialog_type_social_follow)
        27 -> getString(Res.string.home_bottom_task_dialog_type_daily_send_gift)
        28 -> getString(Res.string.home_bottom_task_dialog_type_daily_receive_gift)
        29 -> getString(Res.string.home_bottom_task_dialog_type_enter_party)
        30 -> getString(Res.string.home_bottom_task_dialog_type_recv_like)
        31 -> getString(Res.string.home_bottom_task_dialog_type_recv_comment)
        32 -> getString(Res.string.home_bottom_task_dialog_type_game_play)
        33 -> getString(Res.string.home_bottom_task_dialog_type_game_win)
        104 -> getString(Res.string.home_bottom_task_weekly_broadcast_expert)
        105 -> getString(Res.string.home_bottom_task_weekly_broadcast_pioneer)
        106 -> getString(Res.string.home_bottom_task_weekly_evening_mic)
        107 -> getString(Res.string.home_bottom_task_weekly_mic_duration)
        108 -> getString(Res.string.home_bottom_task_weekly_send_gift)
        109 -> getString(Res.string.home_bottom_task_weekly_receive_gift)
        110 -> getString(Res.string.home_bottom_task_weekly_community_post)
        111 -> getString(Res.string.home_bottom_task_weekly_mutual_follow)
        112 -> getString(Res.string.home_bottom_task_weekly_enter_party)
        113 -> getString(Res.string.home_bottom_task_weekly_recv_like)
        114 -> getString(Res.string.home_bottom_task_weekly_send_comment)
        115 -> getString(Res.string.home_bottom_task_weekly_game_play)
        116 -> getString(Res.string.home_bottom_task_weekly_game_win)
        else -> ""
    }
}

/**
 * Holds descriptions only for codes 20 to 33 and 104 to 116, the same ranges getTaskName covers
 * after 11. Codes 1 to 11, and any code outside these ranges, return an empty string.
 */
suspend fun getTaskDescription(taskType: Int): String {
    return when (taskType) {
        20 -> getString(Res.string.home_bottom_task_dialog_desc_party_open_mic)
        21 -> getString(Res.string.home_bottom_task_dialog_desc_evening_open_mic)
        22 -> getString(Res.string.home_bottom_task_dialog_desc_party_public_chat)
        23 -> getString(Res.string.home_bottom_task_dialog_desc_community_post)
        24 -> getString(Res.string.home_bottom_task_dialog_desc_community_like)
        25 -> getString(Res.string.home_bottom_task_dialog_desc_community_comment)
        26 -> getString(Res.string.home_bottom_task_dialog_desc_social_follow)
        27 -> getString(Res.string.home_bottom_task_dialog_desc_daily_send_gift)
        28 -> getString(Res.string.home_bottom_task_dialog_desc_daily_receive_gift)
        29 -> getString(Res.string.home_bottom_task_dialog_desc_enter_party)
        30 -> getString(Res.string.home_bottom_task_dialog_desc_recv_like)
        31 -> getString(Res.string.home_bottom_task_dialog_desc_recv_comment)
        32 -> getString(Res.string.home_bottom_task_dialog_desc_game_play)
        33 -> getString(Res.string.home_bottom_task_dialog_desc_game_win)
        104 -> getString(Res.string.home_bottom_task_weekly_desc_broadcast_expert)
        105 -> getString(Res.string.home_bottom_task_weekly_desc_broadcast_pioneer)
        106 -> getString(Res.string.home_bottom_task_weekly_desc_evening_mic)
        107 -> getString(Res.string.home_bottom_task_weekly_desc_mic_duration)
        108 -> getString(Res.string.home_bottom_task_weekly_desc_send_gift)
        109 -> getString(Res.string.home_bottom_task_weekly_desc_receive_gift)
        110 -> getString(Res.string.home_bottom_task_weekly_desc_community_post)
        111 -> getString(Res.string.home_bottom_task_weekly_desc_mutual_follow)
        112 -> getString(Res.string.home_bottom_task_weekly_desc_enter_party)
        113 -> getString(Res.string.home_bottom_task_weekly_desc_recv_like)
        114 -> getString(Res.string.home_bottom_task_weekly_desc_send_comment)
        115 -> getString(Res.string.home_bottom_task_weekly_desc_game_play)
        116 -> getString(Res.string.home_bottom_task_weekly_desc_game_win)
        else -> ""
    }
}

/**
 * Returns at once and does all its work inside a coroutine launched in the caller's scope. If that
 * scope is cancelled before the share finishes, neither the task report nor refreshProfile runs.
 * The refreshProfile callback is invoked only after a share succeeds and the server returns a
 * non-null result.
 */
fun handleShareApp(
    scope: CoroutineScope,
    refreshProfile: () -> Unit
) {
    // The dialog is UI, so the coroutine starts on the main dispatcher. The two getString calls
    // for the title and content run in this same coroutine, before the dialog is shown.
    scope.launch(Dispatchers.Main) {

            // A null account avatar is passed as an empty thumbPath instead of null. bizId is
            // always empty, and shareType and shareTarget are fixed for this entry point.
            showShareDialog(
                title = getString(Res.string.common_app_name),
                content = getString(Res.string.home_bottom_task_dialog_type_thumb_share_friend),
                thumbPath = AccountManager.account.avatar ?: "",
                webpageUr = shareLink,
                bizId = "",
                shareType = 0,
                shareTarget = 1,
                socialShareListener = object : SocialListener {
                    // The listener reacts only to success. Start, failure and cancel do nothing,
                    // so in those cases the task is not reported and the profile is not refreshed.
                    override fun onStart(platform: SocialPlatform) {}
                    // This callback is not a suspend function, so it launches a new coroutine in
                    // the same scope, on the IO dispatcher because updateTask is a network call.
                    override fun onSuccess(platform: SocialPlatform) {
                        // Report the share-app task, then refresh the profile on the main thread
                        scope.launch(Dispatchers.IO) {
                            // Code 5 is the same code configureTask and getTaskName use for the
                            // share-app task. The other two arguments are passed as fixed values.
                            val result = UserApi.updateTask(5, 2, 0)
                            // A null result skips the refresh. No retry, error message or log is
                            // produced, so a failed report goes unnoticed and the profile shows
                            // the old task state.
                            if (result != null) {
                                // Switches back to the main dispatcher so the caller's callback
                                // runs on the same dispatcher as the dialog coroutine, not on an
                                // IO thread.
                                withContext(Dispatchers.Main) {
                                    refreshProfile()
                                }
                            }
                        }
                    }
                    // Failures, including the throwable, are dropped here. The user sees no extra
                    // message from this code, and no report or refresh follows.
                    override fun onFailure(platform: SocialPlatform, t: Throwable?) {}
                    // Cancel is handled like failure: nothing is reported and the profile is not
                    // refreshed.
                    override fun onCancel(platform: SocialPlatform) {}
                },
            )

    }
}
