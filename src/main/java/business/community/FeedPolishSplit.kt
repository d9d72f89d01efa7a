package business.community

/**
 * polish 拆分结果：「可被润色的 body」+ 「被保留的文本片段列表」。
 */
data class FeedPolishSplit(
    /** 可被润色的文本. */
    val body: String,
    /** 被保留、不参与润色的文本片段. */
    val preserved: List<String>,
)
