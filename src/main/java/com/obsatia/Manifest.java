/*
 * Defines the app's own permission names for cloud-to-device messages and map receiving as
 * constants.
 */
package com.obsatia;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.obsatia.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE="com.obsatia.permission.MAPS_RECEIVE";
    }
}
