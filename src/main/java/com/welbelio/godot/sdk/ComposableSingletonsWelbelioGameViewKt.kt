package com.welbelio.godot.sdk

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

// Label shown inside the retry button.
internal val retryButtonContent: @Composable RowScope.() -> Unit = {
    Text(text = "重试", fontWeight = FontWeight.ExtraBold)
}
