/*
 * Routes host Activity callbacks to the view host registered for that Activity. Hosts add and
 * remove themselves through the internal functions. The public callbacks look the host up and
 * forward to it, and do nothing when no host is registered or the host has been collected. Every
 * map access holds the map's lock.
 */
package com.welbelio.godot.sdk

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * Host lifecycle adapter. The host must call these functions from the matching
 * Activity callbacks so they reach the view host registered for that Activity.
 */
object WelbelioGodotActivityDispatcher {
    /**
     * Keys are weak so a dropped Activity leaves the map, and the host is wrapped in a
     * WeakReference so the map never keeps it alive.
     */
    private val hosts = WeakHashMap<Activity, WeakReference<WelbelioGodotViewHost>>()

    internal fun register(
        activity: Activity,
        host: WelbelioGodotViewHost,
    ) {
        synchronized(hosts) {
            hosts[activity] = WeakReference(host)
        }
    }

    internal fun unregister(
        activity: Activity,
        host: WelbelioGodotViewHost,
    ) {
        synchronized(hosts) {
            // The identity check stops a stale host from removing a newer host registered for the
            // same Activity.
            if (hosts[activity]?.get() === host) {
                hosts.remove(activity)
            }
        }
    }

    private fun host(activity: Activity): WelbelioGodotViewHost? {
        synchronized(hosts) {
            return hosts[activity]?.get()
        }
    }

    fun onConfigurationChanged(
        activity: Activity,
        configuration: Configuration,
    ) {
        host(activity)?.onHostConfigurationChanged(configuration)
    }

    fun onActivityResult(
        activity: Activity,
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        host(activity)?.onHostActivityResult(requestCode, resultCode, data)
    }

    fun onRequestPermissionsResult(
        activity: Activity,
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        host(activity)?.onHostRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Call from the host Activity's onDestroy.
     */
    fun onDestroy(activity: Activity) {
        // The entry is removed under the lock, but releaseFromCompose runs after the lock is
        // dropped.
        val host = synchronized(hosts) { hosts.remove(activity)?.get() } ?: return
        host.releaseFromCompose()
    }
}
