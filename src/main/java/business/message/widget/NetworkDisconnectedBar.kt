/*
 * Shows a red warning row above message content while the chat client reports its network as
 * disconnected. A remembered flag starts false, so nothing is drawn until the client's first
 * report arrives. A launched block waits for the client, then subscribes to its network-type
 * updates and sets the flag, which recomposes the row in or out. In debug builds the row also
 * prints the client's config status and network types.
 */
package business.message.widget

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.network_disconnect
import and.composeapp.generated.resources.vector_im_disconnect

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.im.WelbelioClient

import library.extension.ColorA
import library.extension.OnLaunch
import library.extension.color333
import library.widget.image.ResImage
import library.widget.redDotColor

import org.jetbrains.compose.resources.stringResource

import platform.debugMode

@Composable
fun NetworkDisconnectedBar() {
    var show by remember {
        mutableStateOf(false)
    }

    // 网络模型 0 代表断开连接，其余都在连接中

    if (show) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(36.dp)
                .background(ColorA(0xFCE5E5))
                .padding(start = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            ResImage(Res.drawable.vector_im_disconnect, modifier = Modifier.size(20.dp))
            Text(
                text = stringResource(Res.string.network_disconnect),
                color = redDotColor,
                fontSize = 14.sp
            )
            // Debug builds only. If getOrCreateClient returns null, the run block is skipped and
            // the extra status text is left out.
            if (debugMode) {
                WelbelioClient.getOrCreateClient("run")?.run {
                    Text(
                        "status=${config.status} / ${config.networkTypes}",
                        color = color333,
                        fontSize = 14.sp
                    )
                }
            }
        }
    }
    OnLaunch(key = null) {
        // Each network report rewrites show: a report of 0 shows the bar, and a report of 1 hides
        // it.
        WelbelioClient.await { client ->
            client.observeNetworkTypes { network ->
                show = network == 0
            }
        }
    }
}
