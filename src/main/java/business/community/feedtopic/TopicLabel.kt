package business.community.feedtopic

/**
 * 话题标签值，调用方应优先使用此常量而不是硬编码字符串。
 */
@Suppress("unused")
object TopicLabel {
	const val FEATURED = "featured"  // 精选
	const val MONTHLY = "monthly"    // 月刊
	const val HOT = "hot"            // 热门
	const val ACTIVITY = "activity"  // 活动
	const val REWARD = "reward"      // 悬赏
	const val RECOMMEND = "recommend" // 推荐
	/**
	 * No label is the explicit string "none", not null or empty.
	 */
	const val NONE = "none"          // 无标签
}
