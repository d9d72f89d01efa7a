/*
 * Wraps LocationManager behind ILocationClient. startLocation checks permission, picks the best
 * enabled provider for the current LocationOption and registers one shared LocationListener;
 * stopLocation removes it. Fixes go to the OnLocationListener and failures to the
 * OnExceptionListener as an error code plus an exception, and either is dropped when no listener
 * is set. The started flag makes a repeated start or stop do nothing.
 */
package library.util.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

/**
 * Location through the system LocationManager: the provider that best fits the option's accuracy
 * and power, updates on the main looper.
 */
public class LocationClient implements ILocationClient {
    /** Error code given to the exception listener when the location permission is missing. */
    public static final int ERROR_NO_PERMISSION = 1;
    /** Error code given to the exception listener when no provider is enabled or it fails. */
    public static final int ERROR_NO_PROVIDER = 2;

    private final Context context;
    private final LocationManager locationManager;
    private LocationOption locationOption = new LocationOption();
    private OnLocationListener onLocationListener;
    private OnExceptionListener onExceptionListener;
    private boolean started = false;

    /**
     * One listener instance serves the client's whole lifetime, so removeUpdates in stopLocation
     * unregisters exactly what startLocation registered.
     */
    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(@NonNull Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(@NonNull String provider) {
        }

        @Override
        public void onProviderDisabled(@NonNull String provider) {
        }
    };

    public LocationClient(Context context) {
        // Keeping the application context means the client does not hold on to an activity.
        this.context = context.getApplicationContext();
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public boolean isStarted() {
        return started;
    }

    @NonNull
    @Override
    public LocationOption getLocationOption() {
        return locationOption;
    }

    @Override
    public void setLocationOption(@NonNull LocationOption locationOption) {
        // The option is only read by startLocation, so a new one takes effect at the next start,
        // not during running updates.
        this.locationOption = locationOption;
    }

    public OnLocationListener getOnLocationListener() {
        return onLocationListener;
    }

    @Override
    public void setOnLocationListener(@NonNull OnLocationListener listener) {
        this.onLocationListener = listener;
    }

    public OnExceptionListener getOnExceptionListener() {
        return onExceptionListener;
    }

    @Override
    public void setOnExceptionListener(@NonNull OnExceptionListener listener) {
        this.onExceptionListener = listener;
    }

    @SuppressLint("MissingPermission")
    @Override
    public void startLocation() {
        if (started) return;
        // Either fine or coarse permission is enough; it fails only when both are missing.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            fail(ERROR_NO_PERMISSION, new SecurityException("location permission not granted"));
            return;
        }
        if (locationManager == null) {
            fail(ERROR_NO_PROVIDER, new IllegalStateException("no location service"));
            return;
        }
        Criteria criteria = new Criteria();
        criteria.setAccuracy(locationOption.getAccuracy());
        criteria.setPowerRequirement(locationOption.getPowerRequirement());
        // With enabledOnly set to true, only enabled providers are considered, and null comes back
        // when none is enabled.
        String provider = locationManager.getBestProvider(criteria, true);
        if (provider == null) {
            fail(ERROR_NO_PROVIDER, new IllegalStateException("no location provider enabled"));
            return;
        }
        try {
            // Updates are delivered on the main looper, at least minTime ms and minDistance metres
            // apart.
            locationManager.requestLocationUpdates(provider, locationOption.getMinTime(), locationOption.getMinDistance(), listener, Looper.getMainLooper());
            // started becomes true only after the request succeeds, so any failure leaves it false
            // and a later call tries again.
            started = true;
            if (locationOption.isLastKnownLocation()) {
                // The cached fix is delivered synchronously, inside startLocation.
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null) deliver(last);
            }
        } catch (Exception e) {
            // Any exception from the request, such as a SecurityException, is reported as
            // ERROR_NO_PROVIDER.
            fail(ERROR_NO_PROVIDER, e);
        }
    }

    @Override
    public void stopLocation() {
        if (!started) return;
        started = false;
        if (locationManager != null) locationManager.removeUpdates(listener);
    }

    private void deliver(Location location) {
        // The field is read once into a local, so the null check and the call see the same
        // listener.
        OnLocationListener l = onLocationListener;
        if (l != null) l.onLocationChanged(location);
    }

    private void fail(int errorCode, Exception e) {
        OnExceptionListener l = onExceptionListener;
        if (l != null) l.onException(errorCode, e);
    }
}
