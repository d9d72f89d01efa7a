package library.util

import business.account.model.singleton.AccountManager
import business.im.WelbelioClient
import business.model.api.BaseAPI
import business.model.bean.MemberInfo
import business.message.model.bean.Greet
import imlib.core.database.DispatchOption
import imlib.model.bean.IMember
import imlib.model.bean.Message
import imlib.model.bean.Notification
import imlib.model.bean.setExtra
import imlib.model.content.message.SystemContent
import imlib.model.content.message.TextContent
import imlib.model.content.notification.FriendApplyContent
import imlib.model.enumerate.MessageDirection
import imlib.model.enumerate.MessageStatus
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil
import library.extension.requestAsString
import library.http.HttpManager
import library.request.ListPage
import platform.util.currentTimeMillis
import platform.util.generateId
import platform.util.log
import platform.util.toast

const val KEY_LAST_PULL_PLANET: String = "key_last_pull_planet"

const val KEY_RECORD_MATCH_AND_COUNT: String = "key_record_match_and_count"

/**
 * 上次记录时间
 */
const val KEY_RECORD_TIME: String = "key_record_time"

/**
 * 上次记录花费时间
 */
const val KEY_RECORD_USE_TIME: String = "key_record_use_time"

/**
 * 缘分通知
 */
fun generateMatchSuccessConversation(id: String, status: Int, scope: CoroutineScope, source: String? = null) {
    // An empty id returns at once, with no request, log or notification.
    if (id.isEmpty()) return
    // The source is used only for logging and does not change the notification.
    if (source != null) {
        log("generateMatchSuccessConversation", "好友推荐来源: $source")
    }
    scope.launch(Dispatchers.IO) {
        // Request failures are logged and shown as a toast, then treated as no result
        val response = try {
            val builder = BaseAPI.path("v1/account/info_card").addQuery("account_id", id)
            HttpManager.parseResult(builder.requestAsString(false), false, null) { data: JsonElement ->
                jsonUtil.decodeFromJsonElement(MemberInfo.serializer(), data)
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine still stops; otherwise the generic catch
            // below would log it, toast it and carry on.
            throw e
        } catch (e: Exception) {
            log(e)
            toast(e)
            null
        }?.data
        response?.let { info ->
            withContext(Dispatchers.Main) {
                // If no client is returned, the notification is dropped without any log.
                WelbelioClient.getOrCreateClient("runOrNull")?.run {
                    config.notificationPersistence.persistPushNotification(
                        config,
                        Notification().also {
                            it.id = generateId().toULong()
                            it.content = FriendApplyContent().let { content ->
                                content.matchStatus = status
                                content.sender = info.profile?.account
                                content.target = AccountManager.account
                                content.applyTime = currentTimeMillis()
                                content
                            }
                            it.contentType = 1
                            it.createTime = currentTimeMillis()
                        }
                    )
                }
            }
        }
    }
}

/**
 * 模拟问候消息
 */
fun mockHelloMessage(scope: CoroutineScope, sender: IMember, target: IMember, meetBellSystemLabel: Boolean = false) {
    if (sender.id.isEmpty()) return
    if (target.id.isEmpty()) return
    // Greeting oneself is skipped, as are empty ids, before any request is made.
    if (sender.id == target.id) return
    scope.launch(Dispatchers.IO) {
        // Request failures are logged and shown as a toast, then treated as no result
        val response = try {
            val builder = BaseAPI.path("v1/config/greeting/list").addQuery("page_size", 100)
                .addQuery("question_type", 2)
                .addQuery("match_gender", 3)
            HttpManager.parseResult(builder.requestAsString(false), false, null) { data: JsonElement ->
                jsonUtil.decodeFromJsonElement(ListPage.serializer(Greet.serializer()), data)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
            toast(e)
            null
        }
        response?.let { result ->
            WelbelioClient.work {
                // The system message is always written before the greeting text, so it sits first
                // in the conversation.
                mockMessageSync(
                    Message.create(
                        0,
                        target, sender, 0, SystemContent.create("TA向你打招呼啦，回复即可开启缘分旅程"), MessageStatus.SendSuccess, MessageDirection.Send
                    ),
                    dispatchOption = DispatchOption.Now
                )
                // One greeting is picked at random from at most 100 fetched. A null or empty
                // question skips only this second message; the system message above is still sent.
                result.data?.items?.randomOrNull()?.question?.let { str ->
                    if (str.isEmpty()) return@let
                    mockMessageSync(
                        Message.create(
                            0,
                            sender, target, 1, TextContent.create(str), MessageStatus.SendSuccess, MessageDirection.Receive
                        ) {
                            // The extra is set only when the flag is true; otherwise the key is
                            // absent rather than holding another value.
                            if (meetBellSystemLabel) {
                                setExtra("meet_bell_system_msg", "1")
                            }
                        },
                        dispatchOption = DispatchOption.Now
                    )
                }
            }
        }
    }
}
