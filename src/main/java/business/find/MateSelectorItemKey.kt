/*
 * Turns a key function of index and mate into an index-only key lookup.
 */
package business.find

import business.find.bean.MateBean

class MateSelectorItemKey(
    private val key: (Int, MateBean) -> Any,
    private val items: List<MateBean>,
) : (Int) -> Any {

    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
