/*
 * Stand-in for the Compose QR scanner (org.publicvalue.multiplatform.qrcode.ScannerWithPermissions),
 * which no registry here serves. The camera pipeline and the code recogniser are not here: it
 * takes the place the caller gives it and shows an empty viewfinder; onScanned is never called,
 * since nothing is scanned.
 */
package org.publicvalue.multiplatform.qrcode

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun ScannerWithPermissions(
    modifier: Modifier = Modifier,
    onScanned: (String) -> Boolean,
    types: List<CodeType>,
) {
    Box(modifier)
}
