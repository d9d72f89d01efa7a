package business.community.relation

import androidx.compose.ui.graphics.Color
import library.widget.dialog.showBottomSheetDialog

/**
 * Shown as menu text and also matched against the chosen action, so the two labels must stay
 * different.
 */
private const val MENU_RELATION_RECORDS = "关系记录"
private const val MENU_RULE_DETAIL = "关系规则说明"

private val SoftPink = Color(0xFFFF7AA2)
private val SoftPinkLight = Color(0xFFFEB4CF)
private val RankAccent = Color(0xFFE85A8B)

// "More" menu of the relation page: opens the relation records or the bond rules.
private fun showMyRelationMoreMenu() {
    showBottomSheetDialog(arrayOf(MENU_RELATION_RECORDS, MENU_RULE_DETAIL)) { action ->
        when (action) {
            MENU_RELATION_RECORDS -> RelationRecordsPage.open()
            MENU_RULE_DETAIL -> RelationBondRulesPage.open()
        }
    }
}
