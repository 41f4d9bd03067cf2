/*
 * Holds one permission name as a string constant for code to reference.
 */
package com.zenronex.bestywallpapers;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.zenronex.bestywallpapers.permission.C2D_MESSAGE";
    }
}
