/*
 * Turns an item's kind, id and name into full and short labels, then fills one of the fixed
 * message templates with them. Callers pass those labels to the random or seed-based picker, and
 * both pickers hand substitution to the fill function.
 */
package business.activity.pharmacy404

import java.util.Locale

/**
 * Templates may use {offer}, {want}, {offerShort} and {wantShort}; some use none, so the filled
 * text can omit both item names.
 */
private val Pharmacy404ExchangeMessageTemplates = listOf(
    "{offer}换{want}！拜托拜托～",
    "缺一瓶{want}，有人换吗？",
    "急需{want}！我用{offer}换！",
    "有没有好心人和我换一下！",
    "就差{want}了，求交换！",
    "换瓶{want}，互帮互助～",
    "谁来和我做笔交易？",
    "仓库告急，求一瓶{want}！",
    "{offer}在手，谁有{want}？",
    "蹲一个愿意换{want}的人～",
    "交换交换！先到先得！",
    "有多余的{want}吗？我用{offer}换！",
    "今日交换摊开张啦～",
    "走过路过，换瓶药再走！",
    "在线等{want}，挺急的！",
    "好心学徒在哪里？求换{want}！",
    "药房急单！{offer}换{want}！",
    "学徒互助时间！{offerShort}换{wantShort}～",
    "别让药炉熄火，求换{want}！",
    "差瓶{want}就能交单，帮帮忙！",
    "药柜里全是{offer}，谁来换走？",
    "客人还在等，急换一瓶{want}！",
    "差一瓶就能炼成了，求支援！",
)

/**
 * A potion id that does not parse as an integer is passed on as 0, and a blank stoste name falls
 * back to a prefix plus the uppercased id.
 */
fun pharmacy404ExchangeItemDisplayName(
    name: String,
    kind: String,
    id: String,
): String = when (kind) {
    "potion" -> pharmacy404PotionDisplayName(id.toIntOrNull() ?: 0)
    "stoste" -> name.trim().ifEmpty { "原液" + id.uppercase(Locale.ROOT) }
    else -> name.trim().ifEmpty { id }
}

/**
 * Potion id 5 gets a fixed label, and any other potion id gets a suffix, so "3" becomes "3号".
 */
fun pharmacy404ExchangeItemShortName(
    kind: String,
    id: String,
): String = when (kind) {
    "stoste" -> id.uppercase(Locale.ROOT)
    "potion" -> if (id == "5") "变异" else "${id}号"
    else -> id
}

/**
 * Replacements run in sequence, so an offer name that contains "{want}" is replaced again by the
 * later steps.
 */
fun pharmacy404FillExchangeMessage(
    template: String,
    offerName: String,
    wantName: String,
    offerShort: String = offerName,
    wantShort: String = wantName,
): String = template
    .replace("{offer}", offerName)
    .replace("{want}", wantName)
    .replace("{offerShort}", offerShort)
    .replace("{wantShort}", wantShort)

fun pharmacy404RandomExchangeMessage(
    offerName: String,
    wantName: String,
    offerShort: String = offerName,
    wantShort: String = wantName,
): String = pharmacy404FillExchangeMessage(
    Pharmacy404ExchangeMessageTemplates.random(),
    offerName,
    wantName,
    offerShort,
    wantShort,
)

// Picks the same template for the same seed.
fun pharmacy404StableExchangeMessage(
    seed: String,
    offerName: String,
    wantName: String,
    offerShort: String = offerName,
    wantShort: String = wantName,
): String = pharmacy404FillExchangeMessage(
    Pharmacy404ExchangeMessageTemplates[kotlin.math.abs(seed.hashCode()).mod(Pharmacy404ExchangeMessageTemplates.size)],
    offerName,
    wantName,
    offerShort,
    wantShort,
)
