package business.contact

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_cancel

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import library.extension.color333
import library.extension.noIndicationClickable

import org.jetbrains.compose.resources.stringResource

import platform.pop

// Cancel action shown in the search page's Scaffold; pops the current route
internal val cancelButton: @Composable RowScope.() -> Unit = {

    Text(
        text = stringResource(Res.string.common_cancel),
        modifier = Modifier
            .padding(vertical = 8.dp)
            .noIndicationClickable(onClick = ::pop),
        color = color333, fontSize = 16.sp
    )

}
