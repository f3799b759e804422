package com.evvania.rc;

/**
 * Permission name strings, all built on the com.evvania.rc package name.
 */
public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.evvania.rc.permission.C2D_MESSAGE";
        public static final String MESSAGE = "com.evvania.rc.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.evvania.rc.permission.MIPUSH_RECEIVE";
    }
}
