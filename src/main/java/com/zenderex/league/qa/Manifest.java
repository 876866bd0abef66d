/*
 * Holds the full names of two custom permissions under this app's package as string constants.
 */
package com.zenderex.league.qa;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.zenderex.league.qa.permission.JPUSH_MESSAGE";
        public static final String C2D_MESSAGE = "com.zenderex.league.qa.permission.C2D_MESSAGE";
    }
}
