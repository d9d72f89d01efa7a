/*
 * Draws the badges that sit on a mall product image, and the plain label row used for cart items.
 * MallProductCornerTags runs inside a Box. It can put a round New badge at the top-start corner.
 * At the top-end corner it puts a relation badge, or nothing for product type 9, or otherwise a
 * rarity tag from MallRarityLevelCornerTag. MallCartItemTags lays out the rarity and activity
 * labels in a Row, and isActivityTagged supplies its activity flag. Both time checks read
 * currentTimeMillis on each call, so whether a badge shows can change between recompositions.
 */
package business.mall

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.mall_product_new_sign
import and.composeapp.generated.resources.mall_product_tag_activity
import and.composeapp.generated.resources.mall_product_tag_boutique
import and.composeapp.generated.resources.mall_product_tag_limited
import and.composeapp.generated.resources.mall_product_tag_rare

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.community.model.MarketProduct

import library.extension.orZero

import org.jetbrains.compose.resources.stringResource

import platform.util.currentTimeMillis

/** 稀有度等级：稀有 / 精品 / 限定才出标 */
private const val LevelRare = 2
private const val LevelBoutique = 3
private const val LevelLimited = 4

/** 活动来源类型 */
private const val SourceTypeActivity = 2

/** 限定 */
private val TagLimited = Color(0xFFFF3EF2)

/** 稀有 */
private val TagRare = Color(0xFFFFC732)

/** 精品 */
private val TagBoutique = Color(0xFFA078FF)

/** 活动专属 */
private val TagActivity = Color(0xFF20C6ED)

/** New 标：首次上架时间在近 14 天内，左上角 */
private val TagNew = Color(0xFFFF4D4F)

/** 14 天（毫秒），单位与 [platform.util.currentTimeMillis] 一致 */
private const val NewBadgeWindowMs = 14L * 24 * 60 * 60 * 1000

/**
 * 左上角 New：无法拿到上架时间时视为非 new。
 */
private fun isNewMallProduct(product: MarketProduct): Boolean {
	// A null time or a null firstLiveAt becomes 0 through orZero and is rejected on the next line.
	val t = product.time?.firstLiveAt.orZero()
	if (t <= 0) return false
	// The bound is inclusive, so a product live for exactly 14 days still counts as new. A
	// firstLiveAt in the future gives a negative difference, which also passes.
	return (currentTimeMillis() - t) <= NewBadgeWindowMs
}

private fun relationBondBadge(product: MarketProduct): Pair<String, Color>? {
	// Only product types 15 and 16 that also have an activity acquire path get a relation badge.
	// Every other product returns null here, and the caller falls back to the rarity tag.
	if ((product.productType != 15 && product.productType != 16) || !product.hasActivityAcquirePath()) return null
	// A missing relationDressExtra or bondType is treated as 0. That value, like any bond type
	// outside 1..4, yields null and so no relation badge.
	return when (product.relationDressExtra?.bondType ?: 0) {
		1 -> "CP" to Color(0xFFFD7178)
		2 -> "闺蜜" to Color(0xFFFF7194)
		3 -> "陪伴" to Color(0xFFFF8250)
		4 -> "兄弟" to Color(0xFF5F9BFF)
		else -> null
	}
}

/** 商品图上的角标：左上 New，右上关系标或稀有度标 */
@Composable
fun BoxScope.MallProductCornerTags(product: MarketProduct) {
	// This check does not depend on the top-end branch below, so a product can show both the New
	// badge and a top-end tag.
	if (isNewMallProduct(product)) {
		Box(
			modifier = Modifier
				.align(Alignment.TopStart)
				.padding(6.dp)
				.size(18.dp)
				.background(TagNew, CircleShape),
			contentAlignment = Alignment.Center
		) {
			Text(
				text = stringResource(Res.string.mall_product_new_sign),
				color = Color.White,
				fontSize = 9.sp,
				fontWeight = FontWeight.Bold
			)
		}
	}
	val relationTag = relationBondBadge(product)
	if (relationTag != null) {
		MallCornerRectTag(
			text = relationTag.first,
			bg = relationTag.second,
			modifier = Modifier.align(Alignment.TopEnd),
			shape = RoundedCornerShape(topEnd = 10.dp, bottomStart = 8.dp)
		)
	} else if (product.productType == 9) {
		return
	} else {
		MallRarityLevelCornerTag(level = product.level)
	}
}

@Composable
fun BoxScope.MallRarityLevelCornerTag(level: Int) {
	// There is no else branch, so levels other than 2, 3 and 4 draw nothing in the corner.
	when (level) {
		LevelLimited -> MallCornerRectTag(
			text = stringResource(Res.string.mall_product_tag_limited),
			bg = TagLimited,
			modifier = Modifier.align(Alignment.TopEnd),
			shape = RoundedCornerShape(topEnd = 10.dp, bottomStart = 8.dp)
		)

		LevelRare -> MallCornerRectTag(
			text = stringResource(Res.string.mall_product_tag_rare),
			bg = TagRare,
			modifier = Modifier.align(Alignment.TopEnd),
			shape = RoundedCornerShape(topEnd = 10.dp, bottomStart = 8.dp)
		)

		LevelBoutique -> MallCornerRectTag(
			text = stringResource(Res.string.mall_product_tag_boutique),
			bg = TagBoutique,
			modifier = Modifier.align(Alignment.TopEnd),
			shape = RoundedCornerShape(topEnd = 10.dp, bottomStart = 8.dp)
		)
	}
}

/**
 * 单/多来源含活动，或当前在活动时间窗口内。
 */
fun isActivityTagged(product: MarketProduct): Boolean {
	// Any one of three conditions is enough: the single source is activity, any of the multiple
	// sources is activity, or the current time falls within the activity window.
	if (product.sourceType == SourceTypeActivity) return true
	if (product.multiSourceTypes.any { it == SourceTypeActivity }) return true
	val s = product.activityStart
	val e = product.activityEnd
	// The window is used only when both bounds are positive. For example, start 1000 with end 0
	// skips this check, and the result then depends only on the source fields.
	if (s > 0 && e > 0) {
		val now = currentTimeMillis()
		// Both ends are inclusive: with s = 1000 and e = 2000, a time of exactly 2000 returns
		// true.
		if (now in s..e) return true
	}
	return false
}

/**
 * 等级与活动的**纯文本标签**，左上、右下圆角；多标时横向排列（`Row` + 间距）。
 *
 * 与 [MallProductCornerTags] 不同：此处**无**绝对定位，由父级负责对齐。
 */
@Composable
fun MallCartItemTags(
	level: Int,
	activityTagged: Boolean,
	modifier: Modifier = Modifier
) {
	// The level label always comes before the activity label, so the list holds at most two
	// entries.
	val items = buildList {
		when (level) {
			LevelLimited -> add(stringResource(Res.string.mall_product_tag_limited) to TagLimited)
			LevelRare -> add(stringResource(Res.string.mall_product_tag_rare) to TagRare)
			LevelBoutique -> add(stringResource(Res.string.mall_product_tag_boutique) to TagBoutique)
		}
		if (activityTagged) {
			add(stringResource(Res.string.mall_product_tag_activity) to TagActivity)
		}
	}
	// If there are no labels, no Row is emitted, so the caller's modifier has no effect.
	if (items.isEmpty()) return
	Row(
		modifier = modifier,
		horizontalArrangement = Arrangement.spacedBy(4.dp),
		verticalAlignment = Alignment.Top
	) {
		// Each label is padded inside its colored background, and the top-start and bottom-end
		// corners are rounded.
		items.forEach { (label, bg) ->
			Text(
				text = label,
				modifier = Modifier
					.background(
						color = bg,
						shape = RoundedCornerShape(topStart = 8.dp, bottomEnd = 8.dp)
					)
					.padding(horizontal = 5.dp, vertical = 2.dp),
				color = Color.White,
				fontSize = 10.sp,
				fontWeight = FontWeight.Medium
			)
		}
	}
}

@Composable
private fun MallCornerRectTag(
	text: String,
	bg: Color,
	modifier: Modifier,
	shape: RoundedCornerShape
) {
	// The background is drawn before the padding, so the colored area includes the padding. The
	// caller's modifier, which carries the BoxScope alignment, comes first in the chain.
	Text(
		text = text,
		modifier = modifier
			.background(bg, shape)
			.padding(horizontal = 6.dp, vertical = 3.dp),
		color = Color.White,
		fontSize = 10.sp,
		fontWeight = FontWeight.Medium
	)
}
