/*
 * Resets the selection, replaces tags with allTags, and appends a trailing "+" tag.
 */
package business.find

fun reloadModelTags(model: MatePublishPage.Model, allTags: List<MatePublishPage.MateTag>) {
    model.selectedTags.clear()
    model.tags.clear()
    model.tags.addAll(allTags)
    model.tags.add(MatePublishPage.MateTag("   +   ", true))
}
