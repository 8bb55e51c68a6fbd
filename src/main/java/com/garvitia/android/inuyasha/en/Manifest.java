/*
 * Defines the fully qualified name of this package's C2D_MESSAGE custom permission as a constant.
 */
package com.garvitia.android.inuyasha.en;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.garvitia.android.inuyasha.en.permission.C2D_MESSAGE";
    }
}
