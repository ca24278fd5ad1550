package com.quavifen.circlemenusample;

public final class Manifest {


    public static final class permission {
        /**
         * The permission prefix is com.quavifen.circlemenuss, which is not this class's package
         * name.
         */
        public static final String C2D_MESSAGE = "com.quavifen.circlemenuss.permission.C2D_MESSAGE";
    }
}
