package library.util.location;

/**
 * What a LocationClient asks the system for. The setters return this, so they chain.
 */
public class LocationOption {
    /** android.location.Criteria accuracy: 1 fine, 2 coarse. */
    private int accuracy = 2;
    /** android.location.Criteria power requirement: 1 low, 2 medium, 3 high. */
    private int powerRequirement = 1;
    /** Least time between updates, in milliseconds. */
    private long minTime = 1000L;
    /** Least distance between updates, in metres. */
    private int minDistance = 0;
    /** Whether the last known fix is delivered first when there is one. */
    private boolean lastKnownLocation = false;

    public int getAccuracy() {
        return accuracy;
    }

    public LocationOption setAccuracy(int accuracy) {
        this.accuracy = accuracy;
        return this;
    }

    public int getPowerRequirement() {
        return powerRequirement;
    }

    public LocationOption setPowerRequirement(int powerRequirement) {
        this.powerRequirement = powerRequirement;
        return this;
    }

    public long getMinTime() {
        return minTime;
    }

    public LocationOption setMinTime(long minTime) {
        this.minTime = minTime;
        return this;
    }

    public int getMinDistance() {
        return minDistance;
    }

    public LocationOption setMinDistance(int minDistance) {
        this.minDistance = minDistance;
        return this;
    }

    public boolean isLastKnownLocation() {
        return lastKnownLocation;
    }

    public LocationOption setLastKnownLocation(boolean lastKnownLocation) {
        this.lastKnownLocation = lastKnownLocation;
        return this;
    }
}
