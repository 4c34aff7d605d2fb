package com.eltabex.alwatan.alwatan;

public final class Manifest {

    public static final class permission {
        /**
         * Its prefix is com.eltabex.alwatan, not this class's package.
         */
        public static final String C2D_MESSAGE = "com.eltabex.alwatan.permission.C2D_MESSAGE";
    }
}
