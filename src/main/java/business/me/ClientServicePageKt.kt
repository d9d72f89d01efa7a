package business.me

import business.me.model.TagTab

/**
 * Appends without checking for duplicates; calling twice with the same list shows each tab twice.
 */
fun ClientServicePage.Model.addTabs(list: List<TagTab>) {
    tabs.addAll(list)
}
