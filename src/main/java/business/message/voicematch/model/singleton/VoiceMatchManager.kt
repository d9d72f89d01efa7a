/*
 * Holds the voice-match screen's shared Compose state and drives matching from start to call.
 * refreshData loads the home figures, and startMatching and stopMatching call the start and stop
 * endpoints and flip matching. While matching is true, startRolling spins the tag cloud through
 * randomVectors. Server notifications, subscribed in init, confirm a match, end matching on
 * failure, or open the calling page once both sides confirm. Until refreshData succeeds, freeCount
 * stays -1, so startMatching's balance check cannot block.
 */
package business.message.voicematch.model.singleton

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import business.im.WelbelioClient
import business.message.voicematch.VoiceMatchCallingPage
import business.message.voicematch.model.bean.VoiceMatchHome
import business.message.voicematch.widget.TagCloudState
import business.model.api.BaseAPI
import business.vip.showRechargeCoinBottomDialog

import imlib.core.event.observer.NotificationObserver
import imlib.model.bean.Notification
import imlib.model.content.NotificationType
import imlib.model.content.notification.VoiceMatchAllConfirmContent
import imlib.model.content.notification.VoiceMatchFailureContent
import imlib.model.content.notification.VoiceMatchSuccessContent

import java.util.concurrent.CancellationException

import kotlin.math.PI
import kotlin.random.Random

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import library.extension.jsonUtil
import library.extension.requestAsString
import library.extension.requestAsSuccessResultSafe
import library.http.HttpManager

import platform.navigate
import platform.pop
import platform.util.log
import platform.util.toast

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.voice_match_home_failure

/**
 * '语音匹配'模块
 */
object VoiceMatchManager {

    /**
     * MainScope runs on the main dispatcher, so launches here without an explicit dispatcher can
     * write Compose state directly.
     */
    private var mScope = MainScope()
    /**
     * Non-null only while the rolling loop runs, which keeps it to one loop at a time; the loop
     * clears it when it exits.
     */
    private var mRollingJob: Job? = null

    /**
     * 悬浮球的坐标
     */
    var offsetX by mutableStateOf(-1f)
    /**
     * Both start at -1f and are only stored here for the floating icon.
     */
    var offsetY by mutableStateOf(-1f)

    /**
     * 是否显示悬浮球
     */
    var showFloatingIcon by mutableStateOf(false)

    /**
     * "主页"数据
     */
    val tagCloudState = TagCloudState().apply {
        // Shrinks the cloud's radius to 0.66 of its default for this screen.
        radiusScale = 0.66f
    }
    /**
     * -1 means not loaded yet. Only 0 makes startMatching check the balance, and handleSuccess
     * never lowers it below 0.
     */
    var freeCount by mutableStateOf(-1)          // 剩余免费次数
    var singlePrice by mutableStateOf(0)         // 单次付费金额
    var coins by mutableStateOf(0)               // 账户余额
    var targetGender by mutableStateOf(0)
    /**
     * Set in startMatching. Cleared by a failed start request, a successful stop, or a failure or
     * all-confirm notification. The rolling loop runs for as long as this is true.
     */
    var matching by mutableStateOf(false)        // 当前是否处于"匹配中"状态
    /**
     * True for two seconds only, and only if the floating icon is showing when both sides confirm.
     */
    var matchSuccess by mutableStateOf(false)    // "连接成功"蒙层

    init {
        /*
         * 监听匹配结果通知
         */
        mScope.launch {
            // Launched once when the object is first used, and the observer is registered from
            // inside the await callback.
            WelbelioClient.await { client ->
                client.observeNotifications(object : NotificationObserver() {
                    override suspend fun onReceived(items: List<Notification>) {
                        items.forEach {
                            // Other notification types fall through untouched. The safe casts turn
                            // a mismatched payload into null, which each handler drops.
                            when (it.contentType) {
                                NotificationType.VOICE_MATCH_SUCCESS -> {
                                    handleSuccess(it.content as? VoiceMatchSuccessContent)
                                }

                                NotificationType.VOICE_MATCH_FAILURE -> {
                                    handleFailure(it.content as? VoiceMatchFailureContent)
                                }

                                NotificationType.VOICE_MATCH_ALL_CONFIRM -> {
                                    handleAllConfirm(it.content as? VoiceMatchAllConfirmContent)
                                }
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * 数据刷新
     */
    suspend fun refreshData() {
        // A null parse result or any exception leaves data null. CancellationException is rethrown
        // so a cancelled caller is not treated as a failed load.
        val data = try {
            HttpManager.parseResult<VoiceMatchHome>(
                BaseAPI
                .path("v1/relation/voice_match/home")
                .requestAsString(false),
                false,
                null,
            ) { json ->
                jsonUtil.decodeFromJsonElement(VoiceMatchHome.serializer(), json)
            }?.data
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
            e.toast()
            null
        }
        // State is written on Main. On failure the page shows a toast, waits 500 ms, then pops, so
        // a failed refresh leaves the screen.
        withContext(Dispatchers.Main) {
            if (data != null) {
                freeCount = data.remainCount
                singlePrice = data.payingPrice
                coins = data.coinBalance
                targetGender = data.targetGender
                // Any positive matchStatus restores the matching state, for example after
                // re-entering the page.
                matching = data.matchStatus > 0
            } else {
                Res.string.voice_match_home_failure.toast()
                delay(500)
                pop()
            }
        }
    }

    /**
     * 加入匹配
     */
    fun startMatching() {
        if (matching) return    // 已经在匹配中
        // 判断余额是否足够
        if (freeCount == 0 && singlePrice > 0 && coins < singlePrice) {
            // Asks for the shortfall only. For example, a price of 30 with 10 coins asks for 20.
            // Every pay result triggers a refresh, whatever its arguments.
            showRechargeCoinBottomDialog(
                coin = singlePrice - coins,
                from = "语音匹配",
                onPayResult = { i, e, o ->
                    mScope.launch(Dispatchers.IO) {
                        refreshData()
                    }
                }
            )
            return
        }
        // 没余额，但是处于"免费次数"
        // 余额足够，开始匹配
        matching = true
        // 开始动画线程
        startRolling()
        // 只要接口没有响应失败，就不会停止匹配状态
        mScope.launch(Dispatchers.IO) {
            // matching is already true and rolling has begun, so a failed start is undone only by
            // clearing matching. The rolling loop then ends within a second.
            if (!BaseAPI.path("v1/relation/voice_match/start")
                .requestAsSuccessResultSafe(true)
            ) {
                withContext(Dispatchers.Main) {
                    matching = false
                }
            }
        }
    }

    /**
     * 终止匹配
     */
    fun stopMatching() {
        if (!matching) return    // 未处于匹配中
        // State is cleared only if the stop request succeeds, and the floating icon is hidden
        // along with it.
        mScope.launch(Dispatchers.IO) {
            if (BaseAPI.path("v1/relation/voice_match/stop")
                .requestAsSuccessResultSafe(true)
            ) {
                withContext(Dispatchers.Main) {
                    matching = false
                    showFloatingIcon = false
                }
            }
        }
    }

    /**
     * 开始动画
     */
    fun startRolling() {
        if (mRollingJob != null) return
        // 随机左旋转/右旋转
        // 标准定义：从某个参照物的视角出发，观察旋转轴的方向，若旋转轴朝向观察者指向，观测到的旋转方向为顺时针，这样的旋转就是右旋；若观测到的旋转方向是逆时针，则是左旋
        val x = if (Random.nextFloat() >= 0.5) 1f else -1f
        val y = if (Random.nextFloat() >= 0.5) 1f else -1f
        val z = if (Random.nextFloat() >= 0.5) 1f else -1f
        // The signs x, y and z are drawn once per session, so each tick changes only the size of
        // the rotation, never its direction.
        mRollingJob = mScope.launch {
            // 多次"小幅度旋转"(1秒钟执行一次旋转动作)
            tagCloudState.dragEnabled = false
            // Checked about once per second, so the animation may keep running for up to a second
            // after matching clears.
            while (matching) {
                randomVectors(x, y, z)
                delay(1000)
            }
            // 开始还原
            tagCloudState.dragEnabled = true
            // Restores a slow idle spin of 0.1° per step, about 0.00175 rad, with X turning the
            // opposite way.
            tagCloudState.angleXDelta = -0.1f / 180 * PI.toFloat()
            tagCloudState.angleYDelta = 0.1f / 180 * PI.toFloat()
            tagCloudState.angleZDelta = 0.1f / 180 * PI.toFloat()
            mRollingJob = null
        }
    }

    /**
     * Picks one primary axis and gives it a random magnitude in [0.5, 1) of a 2° step (0.1° × 20,
     * about 0.0349 rad). For example, x = 1 with nextFloat 0.4 gives 0.7 × 2° = 1.4°. Of the other
     * two axes, one also gets a random magnitude and the other keeps the full 2°.
     */
    private fun randomVectors(x: Float, y: Float, z: Float) {
        when (Random.nextInt(0, 3)) {
            0 -> {
                tagCloudState.angleXDelta = x * (0.5f + Random.nextFloat() / 2) * (0.1f / 180 * PI.toFloat()) * 20
                // A coin flip chooses which secondary axis is randomised; the same pattern repeats
                // for the other branches.
                if (Random.nextInt(0, 2) == 0) {
                    tagCloudState.angleYDelta = y * (0.5f + Random.nextFloat() / 2) * (0.1f / 180 * PI.toFloat()) * 20
                    tagCloudState.angleZDelta = z * (0.1f / 180 * PI.toFloat()) * 20
                } else {
                    tagCloudState.angleYDelta = y * (0.1f / 180 * PI.toFloat()) * 20
                    tagCloudState.angleZDelta = z * (0.5f + Random.nextFloat() / 2) * (0.1f / 180 * PI.toFloat()) * 20
                }
            }

            1 -> {
                tagCloudState.angleYDelta = y * (0.5f + Random.nextFloat() / 2) * (0.1f / 180 * PI.toFloat()) * 20
                if (Random.nextInt(0, 2) == 0) {
                    tagCloudState.angleXDelta = x * (0.5f + Random.nextFloat() / 2) * (0.1f / 180 * PI.toFloat()) * 20
                    tagCloudState.angleZDelta = z * (0.1f / 180 * PI.toFloat()) * 20
                } else {
                    tagCloudState.angleXDelta = x * (0.1f / 180 * PI.toFloat()) * 20
                    tagCloudState.angleZDelta = z * (0.5f + Random.nextFloat() / 2) * (0.1f / 180 * PI.toFloat()) * 20
                }
            }

            else -> {
                tagCloudState.angleZDelta = z * (0.5f + Random.nextFloat() / 2) * (0.1f / 180 * PI.toFloat()) * 20
                if (Random.nextInt(0, 2) == 0) {
                    tagCloudState.angleXDelta = x * (0.5f + Random.nextFloat() / 2) * (0.1f / 180 * PI.toFloat()) * 20
                    tagCloudState.angleYDelta = y * (0.1f / 180 * PI.toFloat()) * 20
                } else {
                    tagCloudState.angleXDelta = x * (0.1f / 180 * PI.toFloat()) * 20
                    tagCloudState.angleYDelta = y * (0.5f + Random.nextFloat() / 2) * (0.1f / 180 * PI.toFloat()) * 20
                }
            }
        }
    }

    /**
     * 处理匹配成功
     */
    private fun handleSuccess(content: VoiceMatchSuccessContent?) {
        // Confirms the match with match_log_id. The free count is lowered locally only on success,
        // and only while positive, until the next refresh reads the server value.
        content ?: return
        mScope.launch(Dispatchers.IO) {
            if (BaseAPI.path("v1/relation/voice_match/confirm")
                .addBody("match_log_id", content.id)
                .requestAsSuccessResultSafe()
            ) {
                withContext(Dispatchers.Main) {
                    if (freeCount > 0) {
                        freeCount--
                    }
                }
            }
        }
    }

    /**
     * 匹配失败
     */
    private fun handleFailure(content: VoiceMatchFailureContent?) {
        content ?: return
        // Shows the server's reason, then clears matching on the main scope.
        content.reason.toast()
        mScope.launch {
            matching = false
        }
    }

    /**
     * 双方确认匹配
     */
    private fun handleAllConfirm(content: VoiceMatchAllConfirmContent?) {
        content ?: return
        // A notification missing either party is dropped without leaving the matching state.
        val target = content.target ?: return
        val sender = content.sender ?: return
        mScope.launch {
            matching = false
            // The overlay plays only when the floating icon is visible; otherwise navigation
            // happens at once.
            if(showFloatingIcon) {
                // 播放蒙层动画
                matchSuccess = true
                delay(2000)
                // 移除匹配状态与悬浮球
                matchSuccess = false
                showFloatingIcon = false
            }
            // When sender.mine is true, target goes first and sender second; otherwise the sender
            // goes first and target second.
            navigate(if (sender.mine) {
                VoiceMatchCallingPage(target, sender, content.roomId)
            } else {
                VoiceMatchCallingPage(sender, target, content.roomId)
            })
        }
    }
}
