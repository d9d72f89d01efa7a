/*
 * Hosts one routed screen: it supplies the shared theme and language to everything below through
 * composition locals, reports the route's page start and end while the screen stays composed, and
 * stacks message, gift and room layers over the screen content.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import business.gift.widget.GlobalBroadcast
import business.message.conversation.tavern.widget.TavernFloatingLayout
import business.message.room.voice.widget.VoiceRoomFloatingLayout
import business.message.voicematch.widget.VoiceMatchFloatingLayout
import business.message.widget.MessageBannerOverlay

import library.widget.theme.LocalTheme

import platform.RouteScreen
import platform.util.LocalLanguage
import platform.util.trackPageBegin
import platform.util.trackPageEnd

@Composable
fun App(routeScreen: RouteScreen) {
    CompositionLocalProvider(
        LocalTheme provides AppConfiguration.theme,
        LocalLanguage provides AppConfiguration.language,
    ) {
        // The constant key starts the effect once when this screen enters composition and ends it
        // when it leaves, so a different routeScreen passed in later is not re-tracked.
        DisposableEffect(null) {
            trackPageBegin(routeScreen.route)
            onDispose {
                trackPageEnd(routeScreen.route)
            }
        }
        Box(
            modifier = Modifier.background(if (routeScreen.route == "voiceRoomIMPage") Color.Black else Color.White).fillMaxSize(),
        ) {
            // Box children draw in call order, so every layer below sits above the screen content.
            routeScreen.Content()
            MessageBannerOverlay()
            GlobalBroadcast(routeScreen)
            VoiceRoomFloatingLayout()
            VoiceMatchFloatingLayout()
            TavernFloatingLayout()
        }
    }
}
