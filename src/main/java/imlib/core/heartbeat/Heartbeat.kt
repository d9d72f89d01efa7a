/*
 * Sends a heartbeat packet through the config's packet processor and picks the next heartbeat
 * delay from a level ladder. send awaits the send result and passes success or failure to
 * adjustInterval. adjustInterval moves mLevel up after a success and down after repeated failures,
 * and mNextInterval maps the level to milliseconds. The counters stay in the instance until
 * resetInterval clears them.
 */
package imlib.core.heartbeat

import imlib.IMClient
import imlib.IMConfig
import imlib.model.packet.Packet
import imlib.model.proto.request.HeartbeatRequestProto
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

/**
 * 心跳实现（带自适应算法）.
 */
class Heartbeat : IHeartbeat {

    /** 发送心跳失败重试次数 */
    private var mSendRetryCount = 0
    /** 当前心跳档位重试次数 */
    private var mLevelRetryCount = 0
    /** 是否启用更高档位的心跳 */
    private var mUpperLevelEnabled = true
    /** 档位 */
    private var mLevel = 0

    /**
     * 发送心跳包，返回下次心跳间隔.
     */
    override suspend fun send(config: IMConfig): Deferred<Long> {
        val interval: Long
        // The request carries twice the current interval, for example 30000 at level 0.
        val packet = Packet.create(0, HeartbeatRequestProto(mNextInterval * 2))
        val result = config.packetProcessor.send(config, packet).await()
        if (result.isSuccess) {
            mSendRetryCount = 0
            interval = adjustInterval(config, true)
        } else {
            if (mSendRetryCount < 2) mSendRetryCount++
            interval = adjustInterval(config, false)
        }
        return CompletableDeferred(interval)
    }

    override fun adjustInterval(config: IMConfig, success: Boolean): Long {
        // The interval is read before the level changes, so the caller gets the current level's
        // delay: at level 0 a success returns 15000 and moves to level 1, so the next call returns
        // 30000.
        val interval = mNextInterval
        if (success) {
            if (mUpperLevelEnabled) {
                if (mLevel < MAX_LEVEL) mLevel++
                mLevelRetryCount = 0
            }
        } else {
            if (mLevelRetryCount < 2) {
                mLevelRetryCount++
            } else {
                // Only the third failure in a row gets here. Upward moves then stay off until
                // resetInterval, each further failure drops one level, and successes leave the
                // level as it is.
                mUpperLevelEnabled = false
                if (mLevel > MIN_LEVEL) mLevel--
            }
        }
        return interval
    }

    override fun resetInterval(config: IMConfig) {
        mLevel = 0
        mLevelRetryCount = 0
        mSendRetryCount = 0
        mUpperLevelEnabled = true
    }

    override fun notifyChannelJoin(roomId: String, channelId: String) {
    }

    override fun notifyChannelLeave(roomId: String, channelId: String) {
    }

    private val mNextInterval: Long get() {
        // Levels 3 up to MAX_LEVEL all map to 120000, so climbing past level 3 does not lengthen
        // the delay.
        return when (mLevel) {
            0 -> 15_000L
            1 -> 30_000L
            2 -> 60_000L
            else -> 120_000L
        }
    }

    override fun init(client: IMClient) {
    }

    override fun destroy(client: IMClient) {
    }

    companion object {
        private const val MIN_LEVEL = 0
        private const val MAX_LEVEL = 7
        /** 最大单档位重试次数 */
        private const val MAX_LEVEL_RETRY_COUNT = 2
        /** 最大心跳发送任务重试次数 */
        private const val MAX_SEND_RETRY_COUNT = 2
    }

}
