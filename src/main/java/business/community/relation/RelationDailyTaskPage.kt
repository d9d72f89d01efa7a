package business.community.relation

/**
 * 关系任务页（关系空间「每日任务」入口），通过关系空间页打开。
 */
object RelationDailyTaskPage {
    const val ROUTE = "relationDailyTaskPage"
    /**
     * Has no page of its own; opens the relation space page on its daily task tab.
     */
    fun open(bondId: String) {
        RelationSpacePage.open(bondId = bondId, openDailyTaskTab = true)
    }
}
