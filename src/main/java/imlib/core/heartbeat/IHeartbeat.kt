package imlib.core.heartbeat

import imlib.IMConfig
import imlib.core.event.ILifeCycle
import kotlinx.coroutines.Deferred

/**
 * 心跳抽象接口.
 */
interface IHeartbeat : ILifeCycle {

    /**
     * 发送心跳，并返回下次心跳间隔（ms）.
     */
    suspend fun send(config: IMConfig): Deferred<Long>

    /**
     * 调整并返回下次心跳间隔.
     * @param config        IMConfig
     * @param success       当前心跳是否成功
     * @return 下次心跳间隔（ms）.
     */
    fun adjustInterval(config: IMConfig, success: Boolean): Long

    /**
     * 重置心跳状态.
     * @param config        IMConfig.
     */
    fun resetInterval(config: IMConfig)

    /**
     * 频道加入.
     * @param channelId     频道 ID.
     */
    fun notifyChannelJoin(roomId: String, channelId: String)

    /**
     * 频道离开.
     * @param channelId     频道 ID.
     */
    fun notifyChannelLeave(roomId: String, channelId: String)

}
