@file:JvmName("RouteScreenKt")

package platform

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

abstract class RouteScreen : JavaSerializable {
    /**
     * Default key for results in navigate when no key is given.
     */
    abstract val route: String

    @Composable
    abstract fun Content()
}

/**
 * Navigation Result 机制：
 * 启动方通过 navigate 获得 Deferred 等待结果，或用 OnNavigationResult 监听结果；
 * 目标页面通过 popWithResult / setResult 回传结果。
 */

// 存储路由结果的全局状态映射表
// key: 路由路径, value: 包含 Any? 类型结果的 MutableState 列表
internal val navigationResultMap = mutableStateMapOf<String, MutableList<MutableState<Any?>>>()

// 存储等待结果的 Deferred 映射表
// key: 路由路径, value: CompletableDeferred 列表
internal val navigationDeferredMap = mutableMapOf<String, MutableList<CompletableDeferred<Any?>>>()

fun <T> navigate(routeScreen: RouteScreen, key: String = routeScreen.route): Deferred<T> {
    val deferred = CompletableDeferred<Any?>()
    // Registered before navigating, so a result set right away still finds this deferred.
    navigationDeferredMap.getOrPut(key) { mutableListOf() }.add(deferred)
    navigate(routeScreen)
    // The cast is unchecked, so a result of another type surfaces only where the awaited value is
    // used.
    @Suppress("UNCHECKED_CAST")
    return deferred as Deferred<T>
}

/**
 * 设置路由执行结果
 *
 * 将结果值设置到对应路由路径的状态中，触发监听该结果的组件重新执行
 *
 * @param key 路由路径标识
 * @param result 要传递的结果值，可以是任意类型
 */
fun setResult(key: String, result: Any?) {
    // Only the newest listener for the key receives the result; a null result leaves its state
    // unchanged.
    navigationResultMap[key]?.lastOrNull()?.also { value -> result?.let { value.value = it } }
    navigationDeferredMap[key]?.run {
        // The newest deferred is removed and completed, even for a null result.
        this.removeLastOrNull()?.also { deferred -> deferred.complete(result) }
        // Empty lists are dropped so the map keeps no keys without waiters.
        if (this.isEmpty()) navigationDeferredMap.remove(key)
    }
}

/**
 * Composable 函数：监听路由执行结果
 *
 * 用于在 Composable 中监听特定路由路径的结果变化，当结果可用时执行指定代码块
 *
 * @param T 结果值的期望类型
 * @param key 路由路径标识，用于区分不同的路由结果
 * @param block 当结果可用时执行的代码块，接收结果参数
 */
@Composable
fun <T> OnNavigationResult(
    key: String,
    block: suspend (T) -> Unit
) {
    val state = remember(key) { mutableStateOf<T?>(null) }
    DisposableEffect(key) {
        val list = navigationResultMap.getOrPut(key) {
            mutableListOf()
        }
        @Suppress("UNCHECKED_CAST")
        list.add(state as MutableState<Any?>)
        // Unregisters on dispose so setResult never writes into a listener that has left
        // composition.
        onDispose { list.remove(state) }
    }
    // Keyed on the value so each new result reruns block; resetting to null lets an equal value
    // trigger again.
    LaunchedEffect(key, state.value) {
        state.value?.also {
            block(it)
            state.value = null
        }
    }
}
