/*
 * Holds shared string constants for mediator message parameters and navigation.
 */
package business.common

object MediatorKey {
    //UI消息的外部参数（字典）
    const val OutsideParam = "param"

    //UI消息的内部参数
    const val InnerParams = "params"

    //派生事件的跳转标识
    const val ToPage = "toPage"

    const val SchemeKey = "welbelio-dm"

}
