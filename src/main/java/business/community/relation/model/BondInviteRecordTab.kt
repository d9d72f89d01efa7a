package business.community.relation.model

/**
 * 邀请记录 Tab 类型。
 */
object BondInviteRecordTab {
    /**
     * Tab codes start at 1, so zero matches neither tab.
     */
    const val RECEIVED = 1
    const val SENT = 2
}
