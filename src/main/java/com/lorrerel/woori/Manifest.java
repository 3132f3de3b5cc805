/*
 * Holds the custom C2D_MESSAGE permission name as a constant for code that needs it.
 */
package com.lorrerel.woori;

public final class Manifest {
    public static final class permission {
        /**
         * com.lorrerel.woori.permission.C2D_MESSAGE
         */
        public static final String C2D_MESSAGE = "com.lorrerel.woori.permission.C2D_MESSAGE";
    }
}
