package imlib.core.processor

import imlib.IMConfig
import imlib.model.packet.Packet

/**
 * Sends one packet, passing its signature along with the config.
 */
interface IPacketSendProcessor {
    /**
     * 处理数据包发送
     *
     * @param config 配置
     * @param packet 数据包
     * @param signature 签名
     */
    suspend fun process(config: IMConfig, packet: Packet, signature: ULong)
}
