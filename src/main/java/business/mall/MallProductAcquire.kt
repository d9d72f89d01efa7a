/*
 * Works out how a MarketProduct can be acquired: resolvedSourceTypes picks the configured source
 * codes, and each predicate checks membership in that one set, so all of them share its
 * precedence.
 */
package business.mall

import business.community.model.MarketProduct

const val MallSourceTypeMall = 1 // 商城
const val MallSourceTypeActivity = 2 // 活动获得
const val MallSourceTypeSystemFree = 4 // 系统默认免费

val MallDefaultSourceTypes = listOf(
    MallSourceTypeMall,
    MallSourceTypeActivity
)

/**
 * 解析配置的 sourceType（优先 multiSourceTypes，其次单字段 sourceType）
 */
fun MarketProduct.resolvedSourceTypes(): Set<Int> {
    // A non-empty multiSourceTypes wins, so sourceType 2 alongside multiSourceTypes [1] yields
    // {1}.
    if (multiSourceTypes.isNotEmpty()) return multiSourceTypes.toSet()
    // A zero or negative sourceType counts as unset; the empty set makes every predicate false.
    if (sourceType > 0) return setOf(sourceType)
    return emptySet()
}

fun MarketProduct.hasMallAcquirePath(): Boolean =
    MallSourceTypeMall in resolvedSourceTypes()

fun MarketProduct.hasActivityAcquirePath(): Boolean =
    MallSourceTypeActivity in resolvedSourceTypes()

fun MarketProduct.isSystemFreeSource(): Boolean {
    return MallSourceTypeSystemFree in resolvedSourceTypes()
}


/**
 * 仅活动可获得、不可购买的限定款
 */
fun MarketProduct.isActivityOnlyAcquire(): Boolean =
    hasActivityAcquirePath() && !hasMallAcquirePath()

/** 允许走「想拥有同款」（商城或活动路径） */
fun MarketProduct.canAcquireSameStyle(): Boolean =
    hasMallAcquirePath() || hasActivityAcquirePath()
