/*
 * Holds the app's C2D_MESSAGE permission name as a compile-time constant.
 */
package com.torravia.girlshairstyles;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.torravia.girlshairstyles.permission.C2D_MESSAGE";
    }
}
