/*
 * Writes pair.first into the model's data list at index pair.second, replacing the item that was
 * there.
 */
package business.me

import business.me.model.CodexListItem

fun codexPageItemUpdate(model: MyCodexPage.Model, pair: Pair<CodexListItem, Int>) {
    @Suppress("UNCHECKED_CAST")
    (model.data as MutableList<CodexListItem>)[pair.second] = pair.first
}
