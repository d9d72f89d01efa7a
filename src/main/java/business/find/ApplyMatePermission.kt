/*
 * Replaces the permissions of the mate at pair.first, ignoring out-of-range indices.
 */
package business.find

import business.find.bean.MatePermission

suspend fun applyMatePermission(model: MateCenterViewModel, pair: Pair<Int, MatePermission>) {
    model.mates.getOrNull(pair.first)?.permissions = pair.second
}
