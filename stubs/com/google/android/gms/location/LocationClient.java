// Stand-in for Google Play services' LocationClient, which no registry here serves. It hands on
// to the device's LocationManager: the last location is the passive provider's last known fix.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.common.GooglePlayServicesClient;

public class LocationClient implements GooglePlayServicesClient {

    private Context context;
    private ConnectionCallbacks connectionCallbacks;
    private boolean connected = false;

    public LocationClient(Context context, ConnectionCallbacks connectionCallbacks,
            OnConnectionFailedListener connectionFailedListener) {
        this.context = context;
        this.connectionCallbacks = connectionCallbacks;
    }

    public void connect() {
        connected = true;
        connectionCallbacks.onConnected(null);
    }

    public boolean isConnected() {
        return connected;
    }

    public Location getLastLocation() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
    }

    public void disconnect() {
        connected = false;
    }
}
