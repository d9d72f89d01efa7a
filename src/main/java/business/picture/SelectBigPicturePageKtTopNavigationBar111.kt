package business.picture

import platform.pop

// Back action of the top navigation bar
internal object TopNavigationBarBackAction : Function0<Unit> {
    /**
     * A single shared instance that pops the current screen.
     */
    override operator fun invoke() = pop()
}
