/*
 * Registers for location updates on the GPS provider and then the network provider, and keeps the
 * newest fix in a field that onLocationChanged overwrites. getLocation must run first: until it
 * has run, the latitude and longitude getters give 0 and the address is empty text. closeGPS
 * removes the updates that getLocation registered.
 */
package com.zenvitix.bonheurpharma.Services;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.List;
import java.util.Locale;

/**
 * Reads the device's location fix (GPS, else the network provider) and the address it has.
 */
public class GPSService implements LocationListener {
    private Context mContext;
    private LocationManager locationManager;
    private Location location;
    /**
     * Each getLocation call sets this to whether a fix is held at that moment. Later
     * onLocationChanged calls do not update it.
     */
    public boolean isLocationAvailable = false;

    public GPSService(Context context) {
        mContext = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public Location getLocation() {
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                // Once GPS yields a cached fix, the network provider is skipped. A provider that
                // is enabled but has no cached fix is still registered, and the loop then tries
                // the next one.
                if (location == null && locationManager.isProviderEnabled(provider)) {
                    // Asks for updates at most every 60 s or 10 m of movement, delivered to
                    // onLocationChanged.
                    locationManager.requestLocationUpdates(provider, 60000, 10, this);
                    location = locationManager.getLastKnownLocation(provider);
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        isLocationAvailable = location != null;
        return location;
    }

    public double getLatitude() {
        // Returns 0 when no fix is held, which cannot be told apart here from a real coordinate of
        // 0.
        return location != null ? location.getLatitude() : 0;
    }

    public double getLongitude() {
        return location != null ? location.getLongitude() : 0;
    }

    /**
     * The address lines of the fix joined with ", ", or empty text when there is none.
     */
    public String getLocationAddress() {
        StringBuilder text = new StringBuilder();
        if (location != null && Geocoder.isPresent()) {
            try {
                // Asks for one result only. The lookup is synchronous and may go over the network,
                // so it blocks the calling thread.
                List<Address> addresses = new Geocoder(mContext, Locale.getDefault()).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && addresses.size() > 0) {
                    Address address = addresses.get(0);
                    // getMaxAddressLineIndex is inclusive and is -1 when the address has no lines,
                    // which leaves the text empty. Two lines give "line0, line1".
                    for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                        if (i > 0) text.append(", ");
                        text.append(address.getAddressLine(i));
                    }
                }
            } catch (Exception e) {
                // Geocoder failures such as IOException are only logged, and whatever text was
                // built so far is returned.
                e.printStackTrace();
            }
        }
        return text.toString();
    }

    public void closeGPS() {
        // Must be called when the caller is done, or the manager keeps sending updates to this
        // object.
        locationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location newLocation) {
        location = newLocation;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
