package imlib.model.content

import androidx.annotation.Keep

/**
 * Description: 通知内容
 */
@Keep
interface INotificationContent : IContent {

    /**
     * hash
     * */
    val hash: String

    /**
     * 场景
     * */
    val scene: Int

    /**
     * 名称
     * */
    val name: String

    /**
     * 缩略图
     * */
    val thumbnail: String?

    /**
     * 摘要
     * */
    val summary: String

    /**
     * 是否入库
     * */
    val persist: Boolean

    /**
     * 通知时间
     * */
    val notifyTime: Long
}
