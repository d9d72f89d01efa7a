/*
 * Tracks how long the app is used each day in one shared object. startRecord restores the day's
 * start time and accumulated milliseconds from key-value storage, then runs a ten-second loop that
 * adds to the total, saves it, notifies listeners on the main dispatcher and fires milestone
 * actions. Uploads of online seconds mostly go through markUploadedIfNeeded, which only lets
 * lastUploadedSeconds rise, so flushes for the same or a smaller total are skipped. Crossing a
 * calendar day or reaching three hours ends the day's cycle, while logout and reset cancel the job
 * and clear state and listeners. Two top-level helpers fetch data over HTTP, then store a
 * friend-apply notification or inject greeting messages into the IM client.
 */
package library.util

import business.account.model.singleton.AccountManager
import business.home.isSameDay
import business.home.permissions
import business.im.WelbelioClient
import business.me.verify.getStatus
import business.model.api.UserApi
import imlib.model.bean.Notification
import imlib.model.content.NotificationType
import imlib.model.content.notification.QuestPlanetContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.extension.orZero
import platform.showNotification
import platform.util.clearKey
import platform.util.currentTimeMillis
import platform.util.generateId
import platform.util.readInt
import platform.util.readLong
import platform.util.readString
import platform.util.writeInt
import platform.util.writeLong
import platform.util.writeString
import business.model.api.BaseAPI
import business.model.bean.MemberInfo
import business.message.model.bean.Greet
import imlib.core.database.DispatchOption
import imlib.model.bean.IMember
import imlib.model.bean.Message
import imlib.model.bean.setExtra
import imlib.model.content.message.SystemContent
import imlib.model.content.message.TextContent
import imlib.model.content.notification.FriendApplyContent
import imlib.model.enumerate.MessageDirection
import imlib.model.enumerate.MessageStatus
import java.util.concurrent.CancellationException
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil
import library.extension.requestAsString
import library.http.HttpManager
import library.request.ListPage
import platform.util.log
import platform.util.toast

object RecordTimeManager {
    /**
     * Non-null while a recording loop exists; startRecord returns early when it is set, and every
     * stop path cancels it and sets it to null so a later start can launch again.
     */
    private var job: Job? = null

    /** 最后一次成功上报的秒数，仅在 markUploadedIfNeeded 中单调递增 */
    private var lastUploadedSeconds = 0

    // 当天是否已触发过奖励时长回调
    private var rewardTimeUpFired = false

    /**
     * In minutes; the reward callback fires once useTime reaches 60 * 60 * 1000 = 3,600,000 ms.
     */
    private const val REWARD_TIME_MIN = 60

    // 记录开始时间
    var time: Long = 0

    // 记录使用时长
    var useTime: Int = 0

    // 快速匹配用的 token
    var token: String? = null

    // 记录时长变化
    private val timeChangeCallbacks = mutableListOf<(Int) -> Unit>()

    /**
     * After adding, every registered listener is called with the current useTime, not only the new
     * one, so the UI gets the total without waiting for the next tick.
     */
    fun addTimeChangeListener(timeChangeCallback: (Int) -> Unit) {
        timeChangeCallbacks.add(timeChangeCallback)
        timeChangeCallbacks.forEach {
            it(useTime)
        }
    }

    /**
     * Removal goes by list equality, so the same function instance given to addTimeChangeListener
     * must be passed here.
     */
    fun removeTimeChangeListener(timeChangeCallback: (Int) -> Unit) {
        timeChangeCallbacks.remove(timeChangeCallback)
    }

    // 每天最大记录时长（分钟）
    private const val MAX_TIME = 60 * 3

    /**
     * scope only runs the side requests (planet push, silent match); the timer loop runs in its
     * own MainScope, so cancelling scope does not stop it.
     */
    fun startRecord(scope: CoroutineScope, timeUpCallback: suspend (Boolean) -> Unit) {
        // 已经启动则直接返回
        if (job != null) return
        // Storage is read only when the in-memory values are zero, so restarting within the same
        // process continues from memory.
        if (time == 0L) {
            time = readLong("key_record_time")
        }
        if (useTime == 0) {
            useTime = readInt("key_record_use_time")
        }
        val currentTime = currentTimeMillis()
        if (!isSameDay(time, currentTime)) {
            // 跨天：先补传昨日已记录秒数，再清空本地与计时状态
            flushDayBoundarySnapshotAsync()
            writeLong("key_record_time", currentTime)
            clearKey("key_record_use_time")
            time = currentTime
            useTime = 0
            lastUploadedSeconds = 0
            rewardTimeUpFired = false
            timeChangeCallbacks.forEach {
                it(useTime)
            }
        } else if (useTime >= 3 * 60 * 60 * 1000) {
            // 已达上限，不再启动 IO 循环（避免死循环空转）；仅刷新 UI 上的累计时长
            timeChangeCallbacks.forEach { it(useTime) }
            return
        }
        job = MainScope().launch(Dispatchers.IO) {
            var lastSecond = 0L
            var now = 0L
            while (isActive) {
                delay(10 * 1000)
                // The total grows in steps of 10,000 ms, and several milestones below use ==, so
                // they fire only when the total lands exactly on 30,000, 60,000 or 1,800,000.
                useTime += 10 * 1000 // 每 10 秒累计使用时长
                now = currentTimeMillis()

                // 使用满 30 秒且距上次拉取超过 36 小时：拉取提问推送
                if (useTime == 30 * 1000 &&
                    now - readLong("key_last_pull_planet") > 36 * 60 * 60 * 1000L
                ) {
                    // The pull time is saved before the request, so a failed request still waits
                    // another 36 hours.
                    writeLong("key_last_pull_planet", now)
                    scope.launch(Dispatchers.IO) {
                        UserApi.getAskPlanetPush(null)?.data?.also {
                            showNotification("planet", "向咩星提问", "${it.account?.name}向你提问")

                            // 推消息
                            withContext(Dispatchers.Main) {
                                // The notification is stored on the main dispatcher; nothing
                                // happens if no client is returned.
                                WelbelioClient.getOrCreateClient("runOrNull")?.let { client ->
                                    client.config.notificationPersistence.persistPushNotification(
                                        client.config,
                                        Notification().apply {
                                            id = generateId().toULong()
                                            contentType = NotificationType.QUEST_PLANET
                                            content = QuestPlanetContent().apply {
                                                question = it.question
                                                sender = it.account
                                                type = 1
                                            }
                                            createTime = currentTimeMillis()
                                        }
                                    )
                                }
                            }
                        }
                    }
                }
                // 使用满 60 秒时单独上报一次
                if (useTime == 60 * 1000) {
                    // A child of the loop coroutine, so cancelling the job cancels this upload;
                    // with lastUploadedSeconds at 0 a success sets it to 60.
                    launch { markUploadedIfNeeded(60) }
                }

                // 静默匹配
                if (useTime % (30 * 1000) == 0 && getStatus(permissions, 6) == 0) {
                    // 上次匹配时间和已匹配的次数
                    var matchAndCount = readString("key_record_match_and_count", "")
                        ?.split("_")
                    if (matchAndCount != null) {
                        val isSameDay = business.home.isSameDay(now, (AccountManager.account.time?.createdAt).orZero())
                        val isReturningUser = false
                        // Daily quota: 3 if the account was created today, 1 if within 7 days,
                        // else 0; e.g. an account created 3 days ago gets 1.
                        val matchCount = if (isSameDay) {
                            3
                        } else {
                            if (now - (AccountManager.account.time?.createdAt).orZero() < 7 * 24 * 60 * 60 * 1000L) {
                                1
                            } else {
                                0
                            }
                        }
                        var count = 0
                        // Stored as "<millis>_<count>"; any other shape leaves count at 0.
                        if (matchAndCount.size == 2) {
                            val timeMillis = matchAndCount[0].toLong()
                            count = matchAndCount[1].toInt()
                            // A count saved on an earlier day is reset and saved as 0 with today's
                            // time.
                            if (!isSameDay(now, timeMillis)) {
                                count = 0
                                writeString(
                                    "key_record_match_and_count",
                                    now.toString() + "_" + count.toString()
                                )
                            }
                        }

                        // E.g. quota 1 and stored "…_1" from today: no request; quota 3 and count
                        // 1: a request is sent.
                        if (count < matchCount) {
                            scope.launch(Dispatchers.IO) {
                                // The count is saved as count + 1 only when the call returns
                                // non-null, using the now taken at this tick.
                                UserApi.matchSilent(isSameDay || isReturningUser, token)?.also {
                                    withContext(Dispatchers.Main) {
                                        it.data?.also { data ->
                                            token = data.next_token
                                            generateMatchSuccessConversation(
                                                data.account_id,
                                                data.match_status,
                                                scope,
                                                "快速匹配"
                                            )
                                        }

                                        writeString(
                                            "key_record_match_and_count",
                                            now.toString() + "_" + (count + 1).toString()
                                        )
                                    }
                                }
                            }
                        }
                    }
                }

                // Listeners are called on Main because the loop runs on IO.
                withContext(Dispatchers.Main) {
                    timeChangeCallbacks.forEach {
                        it(useTime)
                    }
                }
                // Saved every tick so a restart resumes from the last ten-second step.
                writeInt("key_record_use_time", useTime)
                lastSecond = currentTimeMillis()

                if (useTime == 30 * 60 * 1000) {
                    timeUpCallback.invoke(false)
                }
                // The flag lives only in memory, so a total restored above 60 minutes in a new
                // process fires the reward callback again on the first tick.
                if (!rewardTimeUpFired && useTime >= REWARD_TIME_MIN * 60 * 1000) {
                    rewardTimeUpFired = true
                    timeUpCallback.invoke(true)
                }

                // A day change during the run awaits the upload of the old total before zeroing,
                // then the loop continues counting the new day.
                if (!isSameDay(time, lastSecond)) {
                    // 跨天：先补传上一日已累积秒数，再清空
                    flushBeforeDayReset()
                    writeLong("key_record_time", lastSecond)
                    clearKey("key_record_use_time")
                    time = lastSecond
                    useTime = 0
                    lastUploadedSeconds = 0
                    rewardTimeUpFired = false
                } else if (useTime >= MAX_TIME * 60 * 1000) {
                    // 关闭定时器（内部会补传一遍在线时长）
                    stopRecord()
                }
            }
        }
    }

    /** 退出登录时：停止定时器，上报当前累计在线时长，并清空计时状态与回调 */
    suspend fun flushAndResetForLogout() {
        // Taken before cancelling so the final total is not lost.
        val uploadSeconds = useTime / 1000
        job?.cancel()
        job = null
        // Uploads directly, ignoring lastUploadedSeconds and the call's result.
        if (uploadSeconds > 0) {
            writeInt("key_record_use_time", useTime)
            UserApi.uploadOnlineTime(uploadSeconds)
        }
        time = 0
        useTime = 0
        lastUploadedSeconds = 0
        rewardTimeUpFired = false
        // Listeners are dropped, so screens must register again after logout.
        timeChangeCallbacks.clear()
    }

    /** 停止定时器并清空计时状态与回调 */
    fun reset() {
        // Unlike the other stop paths, nothing is uploaded and stored keys are left as they are.
        job?.cancel()
        job = null
        time = 0
        useTime = 0
        lastUploadedSeconds = 0
        rewardTimeUpFired = false
        timeChangeCallbacks.clear()
    }

    // 停止定时器，停止前上报在线时长
    fun stopRecord() {
        // When reached from inside the loop at the three-hour cap, this cancels the running job
        // itself after starting the flush.
        flushOnlineDurationUpload()
        job?.cancel()
        job = null
    }

    /**
     * 将当前累计在线时长（基于 [useTime] 毫秒折算秒数）异步上传服务端。
     */
    fun flushOnlineDurationUpload() {
        // E.g. useTime 95,000 → 95 s; with lastUploadedSeconds 60 this uploads 95.
        val sec = useTime / 1000
        if (sec > 0 && sec > lastUploadedSeconds) {
            writeInt("key_record_use_time", useTime)
            val uploadSec = sec
            // Not tied to job, so cancelling the timer right after does not stop the upload.
            MainScope().launch(Dispatchers.IO) {
                markUploadedIfNeeded(uploadSec)
            }
        }
    }

    /**
     * 跨自然日清零前：将已累计秒数补传服务端，避免 [useTime] 清零后未上报。
     */
    private suspend fun flushBeforeDayReset() {
        // Suspending, so the loop waits for the upload before it clears useTime.
        val sec = useTime / 1000
        if (sec > 0 && sec > lastUploadedSeconds) {
            writeInt("key_record_use_time", useTime)
            markUploadedIfNeeded(sec)
        }
    }

    /**
     * 启动时已是新的一天：对旧一天仍有的累计时长异步补传。
     */
    private fun flushDayBoundarySnapshotAsync() {
        // Uploads even if the same seconds were already sent, because it skips
        // markUploadedIfNeeded.
        val sec = useTime / 1000
        if (sec <= 0) return
        writeInt("key_record_use_time", useTime)
        MainScope().launch(Dispatchers.IO) {
            UserApi.uploadOnlineTime(sec)
        }
    }

    /**
     * 上报满一小时（3600 秒）的在线时长。
     */
    fun uploadHourRewardIfNeeded() {
        // Always sends 3600 whatever useTime is; skipped once lastUploadedSeconds is 3600 or more.
        MainScope().launch(Dispatchers.IO) {
            markUploadedIfNeeded(60 * 60)
        }
    }

    /** 秒数超过上次成功上报值时才上报，上报成功后更新 [lastUploadedSeconds]。 */
    private suspend fun markUploadedIfNeeded(uploadSeconds: Int) {
        if (uploadSeconds <= 0 || uploadSeconds <= lastUploadedSeconds) return
        // A failed upload leaves lastUploadedSeconds unchanged, so a later flush of the same total
        // retries.
        if (UserApi.uploadOnlineTime(uploadSeconds)) {
            // Checked again after the suspending call, because another coroutine may have raised
            // the value in the meantime.
            if (uploadSeconds > lastUploadedSeconds) {
                lastUploadedSeconds = uploadSeconds
            }
        }
    }
}

/**
 * These constants equal the string literals used inside RecordTimeManager, which reads and writes
 * the literals directly.
 */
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
    // An empty id returns before any request or log.
    if (id.isEmpty()) return
    if (source != null) {
        log("generateMatchSuccessConversation", "好友推荐来源: $source")
    }
    scope.launch(Dispatchers.IO) {
        // Request failures are logged and shown as a toast, then treated as no result
        val response = try {
            // Requests the info card of the given account.
            val builder = BaseAPI.path("v1/account/info_card").addQuery("account_id", id)
            HttpManager.parseResult(builder.requestAsString(false), false, null) { data: JsonElement ->
                jsonUtil.decodeFromJsonElement(MemberInfo.serializer(), data)
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the generic catch below does not swallow it.
            throw e
        } catch (e: Exception) {
            log(e)
            toast(e)
            null
        }?.data
        // On failure or missing data, no notification is stored.
        response?.let { info ->
            withContext(Dispatchers.Main) {
                WelbelioClient.getOrCreateClient("runOrNull")?.run {
                    config.notificationPersistence.persistPushNotification(
                        config,
                        Notification().also {
                            it.id = generateId().toULong()
                            it.content = FriendApplyContent().let { content ->
                                content.matchStatus = status
                                content.sender = info.profile?.account
                                // The current account is the target, the fetched profile's account
                                // is the sender.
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
    // Empty ids or a sender equal to the target make the call do nothing.
    if (sender.id.isEmpty()) return
    if (target.id.isEmpty()) return
    if (sender.id == target.id) return
    scope.launch(Dispatchers.IO) {
        // Request failures are logged and shown as a toast, then treated as no result
        val response = try {
            // Fetches one page of up to 100 greetings with the given filters.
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
        // A failed request adds no messages at all, not even the system line.
        response?.let { result ->
            WelbelioClient.work {
                // First a system line sent from target to sender, dispatched immediately.
                mockMessageSync(
                    Message.create(
                        0,
                        target, sender, 0, SystemContent.create("TA向你打招呼啦，回复即可开启缘分旅程"), MessageStatus.SendSuccess, MessageDirection.Send
                    ),
                    dispatchOption = DispatchOption.Now
                )
                // A random greeting question comes in from sender; an empty list or empty question
                // leaves only the system line.
                result.data?.items?.randomOrNull()?.question?.let { question ->
                    if (question.isEmpty()) return@let
                    mockMessageSync(
                        Message.create(
                            0,
                            sender, target, 1, TextContent.create(question), MessageStatus.SendSuccess, MessageDirection.Receive
                        ) {
                            // Tags the received message with an extra only when
                            // meetBellSystemLabel is true.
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
