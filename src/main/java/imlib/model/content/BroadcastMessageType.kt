/*
 * Integer codes, numbered 1 to 5, that tell apart the kinds of network-wide broadcast messages.
 */
package imlib.model.content

object BroadcastMessageType {
    //礼物
    const val GIFT = 1

    //绑定商品
    const val BIND_PRODUCT = 2

    //语音房送礼物
    const val VOICE_ROOM_GIFT = 3

    //财富升级
    const val RICH_UPGRADE = 4

    /**
     * 福袋中奖通知
     */
    const val LOTTERY = 5
}
