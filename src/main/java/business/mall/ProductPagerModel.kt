/*
 * A pager model whose launch hook does nothing, so launching it loads no data.
 */
package business.mall

import library.polymer.LazyPolymerModel

class ProductPagerModel : LazyPolymerModel() {

    override fun onLaunch() {
    }
}
