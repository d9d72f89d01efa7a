/*
 * Wraps the Activity Result permission API in a plain callback: onCreate registers one launcher,
 * and requestPermissions stores the callback, then launches it.
 */
package com.welbelio.and.library.base

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

open class BaseActivity : ComponentActivity() {
    private var mPermissionsCallback: ((Map<String, Boolean>) -> Unit)? = null
    private var mPermissionsLauncher: ActivityResultLauncher<Array<String>>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered in onCreate, before the activity starts; until then the launcher is null and
        // requestPermissions does nothing.
        mPermissionsLauncher =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
                // The callback is used for a single request only
                mPermissionsCallback?.invoke(it)
                mPermissionsCallback = null
            }
    }

    fun requestPermissions(
        permissions: Array<String>,
        callback: (Map<String, Boolean>) -> Unit
    ) {
        // Only one callback is held, so a second request before the first result replaces the
        // earlier one.
        mPermissionsCallback = callback
        mPermissionsLauncher?.launch(permissions)
    }
}
