package business.community.relation

/**
 * 主 Tab 页码。
 */
object RelationSpaceMainTab {
    /**
     * Values run from 0 to 2 with no gaps, so they can serve as zero-based tab indices.
     */
    const val RANK = 0
    const val TOKEN = 1
    const val BLESS = 2
}
