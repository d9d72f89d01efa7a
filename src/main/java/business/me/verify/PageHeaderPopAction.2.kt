package business.me.verify

import platform.pop

/**
 * Back action of the page header: leaves the current page.
 */
internal object PageHeaderPopAction : () -> Unit {
    /**
     * One singleton instance, so callers always pass the same value.
     */
    override fun invoke() = pop()
}
