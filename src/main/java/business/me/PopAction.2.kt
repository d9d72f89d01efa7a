package business.me

import platform.pop

// Back action of the upload music top bar.
internal val popAction: () -> Unit = ::pop
