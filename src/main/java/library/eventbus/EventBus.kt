package library.eventbus

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * 事件总线
 *
 * 一个简单的事件总线。
 *
 * ## 方式一：接收 `Event` 对象
 * ```
 * EventBus.observeEvent {
 *     // do something with it ...
 * }
 * ```
 * ## 方式二：接收 `event.data`
 * ```
 * EventBus.observeEvent(command) {
 *     // do something with it ...
 * }
 * ```
 * ## 方式三：接收指定类型的 `event.data`
 * ```
 * EventBus.observeEventAs<EventType>(command) {
 *     // do something with it ...
 * }
 * ```
 * 在指定的类后面添加 `?` 即支持为空
 */

object EventBus {
    // 配置 replay，可防止事件发布后没有订阅者发生的意外
    private val mEvents = MutableSharedFlow<Event>(replay = 1)

    // 发布事件。发布完之后，所有监听 mEvents 的观察者都有机会收到
    suspend fun dispatchEvent(event: Event) = mEvents.emit(event)

    // 发布事件。发布完之后，所有监听 mEvents 的观察者都有机会收到
    suspend fun dispatchEvent(command: String, data: Any? = null) = dispatchEvent(Event(command, data))

    // 订阅所有事件
    suspend fun observeEvent(observer: suspend (event: Event) -> Unit): Nothing =
        mEvents.collect(observer)

    // 订阅指定事件
    suspend inline fun observeEvent(command: String, crossinline observer: suspend (data: Any?) -> Unit) {
        // collect never returns, so this call suspends until its coroutine is cancelled.
        observeEvent {
            if (it.command == command) observer(it.data)
        }
    }

    // 订阅指定事件，并且指定特定类型
    suspend inline fun <reified T : Any?> observeEventAs(command: String, crossinline observer: suspend (data: T) -> Unit) {
        // Because T is reified, the cast is checked: data of another type, or null when T is
        // non-null, throws ClassCastException.
        observeEvent(command) { observer(it as T) }
    }
}
