package business.me

import platform.pop

/**
 * A stateless singleton, so one instance can serve as any back callback.
 */
internal object PopAction : Function0<Unit> {
    override fun invoke() {
        pop()
    }
}

// Back action of the upload music top bar.
internal val popAction: () -> Unit = ::pop
