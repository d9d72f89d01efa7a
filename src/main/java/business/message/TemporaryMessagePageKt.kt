@file:JvmName("TemporaryMessagePageKt")

package business.message

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import platform.util.log

@Composable
fun TemporaryMessagePageContent(model: TemporaryMessagePageModel) {
    log("compose business.message.TemporaryMessagePageContent")

}

@Preview
@Composable
private fun Preview() {
    TemporaryMessagePageContent(TemporaryMessagePageModel())
}
