package business.message.room.voice

import androidx.compose.runtime.Composable
import platform.RouteScreen

class VoiceRoomPactPage : RouteScreen() {
   override val route = ROUTE

   /**
    * Kept in the companion so the route is readable without an instance.
    */
   companion object {
      const val ROUTE = "voiceRoomPactPage"
   }

   @Composable
   override fun Content() {
      VoiceRoomPactPageContent()
   }
}
