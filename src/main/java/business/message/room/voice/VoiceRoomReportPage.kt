package business.message.room.voice

import androidx.compose.runtime.Composable
import platform.RouteScreen

class VoiceRoomReportPage(val roomId: String) : RouteScreen() {
   /**
    * Route omits roomId, so every report page shares one route string.
    */
   override val route = ROUTE

   companion object {
      const val ROUTE = "voiceRoomReportPage"
   }

   @Composable
   override fun Content() {
      VoiceRoomReportPageContent(roomId)
   }
}
