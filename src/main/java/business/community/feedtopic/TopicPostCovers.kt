/*
 * Prefetches one post cover URL per topic id and publishes the results into a Compose-observable
 * map on the main thread. The started set records requested ids so later calls skip them. Each
 * ensure call runs its new ids in concurrent batches of four on the IO dispatcher. If cancelled,
 * it frees the ids that got no result so they can be requested again.
 */
package business.community.feedtopic

import androidx.compose.runtime.mutableStateMapOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

/**
 * 按话题 id 预取一张帖子封面（通过 [fetchTopicPostCover]）。
 *
 * 结果写入 Compose 可观察的 [urls]。
 * 一次性预取，进程级单例，找不到的话题记空串，避免重复请求。
 */
object TopicPostCovers {

    /** topicId -> 该话题的一篇帖子封面 URL（找不到/失败记空串；Compose 可观察，按 id 增量写入）。 */
    val urls = mutableStateMapOf<String, String>()

    /** 已发起过的 id（含空串结果），防止重复请求。 */
    private val started = HashSet<String>()

    /**
     * 对 [topicIds] 中尚未取过的逐个取封面。异步执行（每批并发），完成后逐批更新到
     * [urls] 触发重组。被取消时，尚未写入 [urls] 的条目会挪出 [started]，下次重进可重试。
     */
    fun ensure(scope: CoroutineScope, topicIds: List<String>) {
        // started.add returns false for ids already requested or repeated, which drops them here.
        val todo = topicIds.filter { it.isNotEmpty() && started.add(it) }
        if (todo.isEmpty()) return
        // ATOMIC start lets the body begin even if the scope is already cancelled, so the catch
        // cleanup still runs.
        scope.launch(Dispatchers.IO, start = CoroutineStart.ATOMIC) {
            try {
                // 每批 4 个并发。
                todo.chunked(4).forEach { batch ->
                    val pairs = coroutineScope {
                        // Ten ids give batches of 4, 4 and 2, and each batch finishes before the
                        // next starts.
                        batch.map { id -> async { id to fetchTopicPostCover(id) } }.awaitAll()
                    }
                    // A null result is stored as an empty string, so the id still counts as done.
                    withContext(Dispatchers.Main) { pairs.forEach { (id, url) -> urls[id] = url ?: "" } }
                }
            } catch (e: CancellationException) {
                // 取消：已写入 urls 的保留，其余移出 started 以便重试。
                withContext(NonCancellable + Dispatchers.Main) {
                    todo.filter { it !in urls }.forEach { started.remove(it) }
                }
                throw e
            }
        }
    }
}
