package com.zenratec.gpsidcard;

/**
 * Permission name constants, referenced as Manifest.permission.MAPS_RECEIVE.
 */
public final class Manifest {
    public static final class permission {
        /**
         * Permission to receive map tiles from the Google Maps Android API.
         */
        public static final String MAPS_RECEIVE = "com.zenratec.gpsidcard.googlemapsv2.permission.MAPS_RECEIVE";
    }
}
