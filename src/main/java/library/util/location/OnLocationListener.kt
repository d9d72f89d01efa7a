package library.util.location

import android.location.Location

interface OnLocationListener {
    /**
     * Called on the main thread with each new fix.
     */
    fun onLocationChanged(location: Location)
}
