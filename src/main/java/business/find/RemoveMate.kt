/*
 * Removes the mate at the given index from model.mates, doing nothing for negative indices.
 */
package business.find

suspend fun removeMate(model: MateCenterViewModel, pair: Int) {
    if (pair >= 0) {
        model.mates.removeAt(pair)
    }
}
