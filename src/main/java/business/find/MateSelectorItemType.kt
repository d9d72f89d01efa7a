/*
 * Reports a null content type for every row.
 */
package business.find

import business.find.bean.MateBean

class MateSelectorItemType(private val items: List<MateBean>) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        // An out-of-range index still throws here before null is returned.
        items[index]
        return null
    }
}
