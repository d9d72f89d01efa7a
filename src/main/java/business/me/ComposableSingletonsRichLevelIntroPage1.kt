package business.me

import platform.pop

// Shared function reference that pops the current route.
internal object ComposableSingletonsRichLevelIntroPage1 : Function0<Unit> by ::pop
