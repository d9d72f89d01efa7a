/*
 * Maps the qrCodeScanPage route to a screen with a QR-only camera scanner, which handles
 * permissions and sits on a black background. Each scanned code goes to QRCodeScanPageModel. While
 * that model's parsing flag is set, further scans are turned away, and a half-transparent overlay
 * covers the scanner and swallows clicks until parsing ends.
 */
@file:JvmName("QRCodeScanPageKt")

package business.qrcode

import androidx.compose.runtime.Composable
import platform.RouteScreen
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import library.extension.ColorA
import library.extension.consumeClick
import library.widget.scaffold.Scaffold
import org.publicvalue.multiplatform.qrcode.CodeType
import org.publicvalue.multiplatform.qrcode.ScannerWithPermissions

class QRCodeScanPage : RouteScreen() {
    companion object {
        const val ROUTE = "qrCodeScanPage"
    }

    override val route: String get() = ROUTE

    @Composable
    override fun Content() {
        QRCodeScanPageContent()
    }
}

/**
 * 二维码扫描
 */
@Composable
fun QRCodeScanPageContent() {
    // The viewModel factory runs only when no model exists yet for this owner, so the parsing
    // state survives recomposition.
    val model: QRCodeScanPageModel = viewModel {
        QRCodeScanPageModel()
    }
    Scaffold(title = "扫码登录") {
        Box(Modifier.fillMaxSize().background(Color.Black)) {
            ScannerWithPermissions(
                modifier = Modifier.padding(16.dp).fillMaxSize(),
                onScanned = { code ->
                    if (model.parsing) {
                        // While a parse is running, the new code is ignored and false is returned
                        // to the scanner.
                        false
                    } else {
                        model.parse(code)
                        true
                    }
                },
                types = listOf(CodeType.QR)
            )
            if (model.parsing) {
                Box(Modifier.fillMaxSize().background(ColorA(0x000000, 0.5f)).consumeClick())
            }
        }
    }
}
