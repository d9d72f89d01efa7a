package business.message.conversation.member

import kotlinx.coroutines.Job

/**
 * 匿名问答会话的 contentType 段（281..289）。
 */
private fun isAnonymousQACommandType(contentType: Int): Boolean = contentType in 281..289

private const val QA_WAITING_TEXT = "我想玩【问答游戏】正在等待对方加入"
/**
 * Only the invite text carries a funChatGame link.
 */
private const val QA_INVITE_JOIN_TEXT = "TA想玩【问答游戏】<a href=funChatGame>立即加入</a>"
private const val QA_SELF_ACCEPTED_TEXT = "TA想玩【问答游戏】已加入"
private const val QA_OTHER_ACCEPTED_TEXT = "我想玩【问答游戏】对方已加入"
/**
 * The tavern countdown is half the default: 30 seconds versus 60.
 */
private const val QA_DEFAULT_COUNTDOWN_SECONDS = 60
private const val QA_TAVERN_COUNTDOWN_SECONDS = 30

// 用于存储协程任务
var jobMap: MutableMap<String, Job> = mutableMapOf()
