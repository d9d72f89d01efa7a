/*
 * Holds image decoding back while any list is scrolling, using one scrolling-list counter kept in
 * the companion and shared by every instance. Lists call acquireScrolling when a scroll starts and
 * releaseScrolling when it stops. intercept suspends in awaitScrollIdle until the count is zero,
 * then passes the request down the decode chain. A request waits only if enabled is true, the
 * request is marked for pausing and it is not marked as ignored.
 */
package library.databox

import com.github.panpf.sketch.decode.DecodeInterceptor
import com.github.panpf.sketch.decode.DecodeResult
import com.github.panpf.sketch.request.ImageRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first

/**
 * 滑动时暂停加载
 *
 * 在列表滑动期间，挂起解码请求直到滑动停止
 */
class PauseLoadWhenScrollingDecodeInterceptor(
    override val sortWeight: Int = 0
) : DecodeInterceptor {

    companion object {
        /** 正在滑动的列表数量 */
        private val scrollingCount = MutableStateFlow(0)

        /** 开始滑动 */
        fun acquireScrolling() {
            scrollingCount.value += 1
        }

        /** 停止滑动 */
        fun releaseScrolling() {
            // Clamped at zero, so an extra release leaves 0 rather than -1; otherwise the next
            // acquire would bring the count back to 0 and read as idle while a list is scrolling.
            scrollingCount.value = (scrollingCount.value - 1).coerceAtLeast(0)
        }

        /** 等待滑动停止 */
        internal suspend fun awaitScrollIdle() {
            if (scrollingCount.value > 0) {
                // A StateFlow hands new collectors its current value, so a drop to zero between
                // the check and the collect still resumes the wait at once.
                scrollingCount.filter { it == 0 }.first()
            }
        }
    }

    override val key: String? = null

    /** 是否启用暂停 */
    var enabled = true

    override suspend fun intercept(chain: DecodeInterceptor.Chain): Result<DecodeResult> {
        val request: ImageRequest = chain.request
        val isPauseLoad = enabled && isPauseLoadWhenScrolling(request) && !isIgnoredPauseLoadWhenScrolling(request)
        if (isPauseLoad) {
            // 等待所有列表停止滑动
            awaitScrollIdle()
        }
        return chain.proceed()
    }

    override fun equals(other: Any?): Boolean {
        // Equality and hash use only sortWeight, so two instances that differ only in enabled
        // count as equal.
        return this === other || (other is PauseLoadWhenScrollingDecodeInterceptor && sortWeight == other.sortWeight)
    }

    override fun hashCode(): Int {
        return sortWeight.hashCode()
    }

    override fun toString(): String {
        return "PauseLoadWhenScrollingDecodeInterceptor(sortWeight=$sortWeight,enabled=$enabled)"
    }

}
