/*
 * Keeps a stack of normalized page routes for analytics, pushed by trackPageBegin and removed by
 * trackPageEnd, with the stack size mirrored into Compose state so isRootPage can drive
 * recomposition. Both calls normalize the route first so begin and end keys match. It also builds
 * common event parameters from the account profile and keeps a short source trail.
 */
package platform.util

import androidx.compose.runtime.mutableStateOf
import business.account.model.singleton.AccountManager
import business.model.bean.Account
import platform.platform

private val pageRouteStack = mutableListOf<String>()
private val _pageStackDepth = mutableStateOf(0)
/**
 * True when at most one page is tracked, including an empty stack.
 */
fun isRootPage(): Boolean = _pageStackDepth.value <= 1

/**
 * 在 [normalizePageRouteForTracking] 中需要去除后缀的路由前缀，其路由结构为前缀加下划线加唯一标识。
 */
private val pageRouteStripDynamicSuffixPrefixes: Set<String> = setOf(
    "personMainPage",
    "topicFeedsListPage",
)

/**
 * 将带唯一 ID 的动态路由合并为同一页面标识，避免因 id 不同而统计为不同页面。
 */
fun normalizePageRouteForTracking(route: String): String = pageRouteStripDynamicSuffixPrefixes
    .firstNotNullOfOrNull { base ->
        if (route.startsWith("${base}_") && route.length > base.length + 1) base else null
    }
    ?: route

/**
 * For example, "personMainPage_42" is pushed as "personMainPage", while "personMainPage_" stays as
 * is because nothing follows the underscore.
 */
fun trackPageBegin(name: String) {
    val key = normalizePageRouteForTracking(name)
    pageRouteStack.add(key)
    _pageStackDepth.value = pageRouteStack.size
    onPageBegin(key)
}

fun trackPageEnd(name: String) {
    val key = normalizePageRouteForTracking(name)
    // Removes the latest matching entry rather than the top, so ends arriving out of order still
    // drop the right page; an unknown name leaves the stack unchanged, but onPageEnd still fires.
    pageRouteStack.lastIndexOf(key).takeIf { it >= 0 }?.let { pageRouteStack.removeAt(it) }
    _pageStackDepth.value = pageRouteStack.size
    onPageEnd(key)
}

/**
 * 获取当前页面路径
 */
val currentTrackedPageRoute: String
    get() = pageRouteStack.lastOrNull() ?: ""

/**
 * 事件参数补全与扩展
 * 在调用 onEvent 前使用，可补全通用字段、根据页面/场景做有预期的扩展。
 *
 * @param map 原始参数
 * @param fillAction 可选回调，在补全 [baseEventParams] 字段之后执行，params 可读可写，用于按场景扩展参数
 * @return 补全并可能经 [fillAction] 扩展后的参数
 */
fun baseEventParams(
    map: Map<String, String> = emptyMap(),
    fillAction: (MutableMap<String, String>.() -> Unit)? = null
): Map<String, String> {
    val params = map.toMutableMap()
    val profile = AccountManager.profile
    val account = profile.account
    // A missing account or any gender other than male falls into the female label.
    val gender = if (account?.gender == Account.GENDER_MALE) "男" else "女"
    val age = account?.age ?: 0
    val registrationDays = account?.registLevel ?: 0
    val vipCard = profile.vipCard
    val isVip = if (vipCard?.validVip() == true) "会员" else "非会员"
    val province = profile.region?.province ?: ""
    params["app_version"] = platform.versionName
    params["app_channel"] = getChannel()
    params["gender_age"] = "${gender}_${age}"
    params["regist_level"] = registrationDays.toString()
    params["is_vip"] = isVip
    params["gender_regist_level_vip"] = "${gender}_${registrationDays}_${isVip}"
    params["region"] = province
    params["period_of_time"] = timeInfo().hourOfDay.toString()
    fillAction?.invoke(params)
    return params
}

/**
 * A null or empty list gives ""; ["a", "b"] gives "a_b".
 */
fun List<String>?.assembleSource(): String {
    return if (!this.isNullOrEmpty()) {
        this.joinToString("_")
    } else {
        ""
    }
}

fun MutableList<String>.updateSource(newSource: String): MutableList<String> {
    add(newSource)
    // Keeps only the three newest entries: adding "d" to [a, b, c] leaves [b, c, d].
    while (size > 3) removeAt(0)
    return this
}
