/*
 * Single slot: a null or empty save keeps the earlier URL, and consume empties the slot.
 */
package platform

/** 保存待处理的推送 url，供后续逻辑消费 */
object PendingPushUrl {
    private var pending: String? = null

    fun save(url: String?) {
        if (!url.isNullOrEmpty()) pending = url
    }

    /** 取出并清除，返回 null 表示无待处理 */
    fun consume(): String? {
        val u = pending
        pending = null
        return u
    }
}
