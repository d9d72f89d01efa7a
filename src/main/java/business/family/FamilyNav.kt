/*
 * Top-level navigation helpers for family features: they open the family rank, detail, square and
 * voice-room entry pages, the family team chat, and handle join results and join-button taps.
 * Several helpers call each other. handleFamilyJoinResult opens the team chat after a direct join.
 * handleFamilyJoinCtaClick goes through openMyFamilyHome to openFamilyDetailPage. Work that needs
 * the IM client or the network runs inside WelbelioClient.work or a coroutine, and switches to the
 * main dispatcher before calling navigate.
 */
package business.family

import business.account.model.singleton.AccountManager
import business.home.RealNameVerifyPage
import business.im.WelbelioClient
import business.message.conversation.team.TeamIMPage
import business.message.room.voice.MyVoiceRoomPage
import business.model.api.BaseAPI
import business.model.bean.Group
import business.party.VoiceRoomRankPage

import library.extension.orFalse
import library.extension.requestAsSuccessResultSafe

import platform.navigate
import platform.util.toast

import unnamed.AppConfiguration

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * openFamilyTaskLive maps task-type strings to these ids and passes the chosen one to
 * MyVoiceRoomPage.navigateEntry as the preferred game.
 */
private const val FAMILY_TASK_GAME_BILLIARDS = 2
private const val FAMILY_TASK_GAME_LUDO = 128
private const val FAMILY_TASK_GAME_SNAKE = 102
private const val FAMILY_TASK_GAME_TAVERN = 103

fun openFamilyRankPage() {
    navigate(VoiceRoomRankPage(4))
}

fun openFamilyTeamChat(
    teamId: String,
    name: String = "",
    avatarUrl: String = "",
    intro: String = ""
) {
    // An empty teamId leaves no conversation to open, so only the toast shows; a direct join that
    // returns no team id ends here.
    if (teamId.isEmpty()) {
        toast("加入成功")
        return
    }

    WelbelioClient.work {
        // Builds a Group from the caller's fields, with an empty avatar URL turned into null, and
        // converts it with toTeamSync. It is paired with the current account as a member to get or
        // create the team conversation; `.first` takes the conversation from the returned pair.
        val team = Group().apply {
            this.id = teamId
            this.name = name
            this.avatar = avatarUrl.ifEmpty { null }
            this.intro = intro
            this.type = 2
        }.toTeamSync()
        
        val member = AccountManager.account.toMemberSync(false)
        val conversation = it.getOrCreateTeamConversationSync(team, member).first

        withContext(Dispatchers.Main) {
            navigate(TeamIMPage(conversation.id))
        }
    }
}

fun openFamilyTaskLive(taskType: String) {
    // 检查实名认证
    if (AppConfiguration.fkSetting?.switch.orFalse() && AccountManager.account.verifyStatus != 2) {
        navigate(RealNameVerifyPage())
        return
    }

    // Any unrecognised task type gives null, which opens the default entry with no preferred game.
    val preferGameId = when (taskType) {
        "game_tavern" -> FAMILY_TASK_GAME_TAVERN
        "game_snake" -> FAMILY_TASK_GAME_SNAKE
        "game_ludo" -> FAMILY_TASK_GAME_LUDO
        "game_billiards" -> FAMILY_TASK_GAME_BILLIARDS
        else -> null
    }

    MainScope().launch {
        // Navigation waits for this request to finish; its result is not read, so the entry opens
        // either way.
        BaseAPI.path("v1/chat_room/want_create")
            .requestAsSuccessResultSafe(true, false)
        
        if (preferGameId != null) {
            MyVoiceRoomPage.navigateEntry("组队开黑", preferGameId)
        } else {
            MyVoiceRoomPage.navigateEntry()
        }
    }
}

fun handleFamilyJoinResult(
    result: FamilyJoinResult?,
    familyName: String = "",
    avatarUrl: String = "",
    appliedToast: String = "已提交申请",
    onApplied: (() -> Unit)? = null
) {
    // A null result does nothing: no toast, no navigation and no callback.
    if (result == null) return
    if (result.directJoined) {
        // 进入家族后清除公告已展示的记录
        if (result.familyId.isNotEmpty()) {
            clearFamilyAnnouncementShown(result.familyId)
        }
        openFamilyTeamChat(result.teamId, familyName, avatarUrl)
        return
    }

    // Any result that is not a direct join is treated as a pending application: it shows the
    // toast, then runs the optional callback.
    toast(appliedToast)
    onApplied?.invoke()
}

fun openFamilyDetailPage(familyId: String) {
    navigate(FamilyDetailPage(familyId))
}

fun openMyFamilyHome(myFamilyId: String) {
    if (myFamilyId.isEmpty()) {
        toast("暂无家族")
        return
    }
    openFamilyDetailPage(myFamilyId)
}

fun handleFamilyJoinCtaClick(
    cta: FamilyJoinCta,
    myFamilyId: String,
    onApply: () -> Unit
) {
    // The when covers each FamilyJoinCta case; only Apply defers to the caller's lambda.
    when (cta) {
        FamilyJoinCta.Apply -> onApply()
        FamilyJoinCta.Applied -> toast("已发送申请，请等待审核")
        FamilyJoinCta.EnterMine -> openMyFamilyHome(myFamilyId)
    }
}

fun openMyFamilyEntry() {
    WelbelioClient.work {
        val family = FamilyApi.getMine()
        withContext(Dispatchers.Main) {
            // A null from getMine means the user has no family, so the family square opens instead
            // of a detail page.
            if (family == null) navigate(FamilySquarePage())
            else openFamilyDetailPage(family.id)
        }
    }
}

fun handleFamilyInviteLookClick() {
    openMyFamilyEntry()
}
