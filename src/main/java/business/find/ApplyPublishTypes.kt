/*
 * Replaces the model's tags with the given list plus a trailing "+" entry, and clears any
 * selection.
 */
package business.find

internal fun MatePublishPage.Model.applyPublishTypes(tags: List<MatePublishPage.MateTag>) {
    selectedTags.clear()
    this.tags.clear()
    this.tags.addAll(tags)
    this.tags.add(MatePublishPage.MateTag("   +   ", true))
}
