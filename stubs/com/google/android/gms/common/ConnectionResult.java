// Stand-in for Google Play services' ConnectionResult, which no registry here serves.
// MapManager only receives it in onConnectionFailed and logs it.
package com.google.android.gms.common;

public class ConnectionResult {
}
