/*
 * Holds the app's custom permission names as string constants, grouped in a nested class as
 * Android's own Manifest.permission is.
 */
package com.pelnora.zytchat;

public final class Manifest {

    public static final class permission {

        /**
         * 自定义Permission
         */
        public static final String	JPUSH_MESSAGE	= "com.pelnora.zytchat.permission.JPUSH_MESSAGE";

        public static final String	MIPUSH_RECEIVE	= "com.pelnora.zytchat.permission.MIPUSH_RECEIVE";

        public static final String	C2D_MESSAGE	= "com.pelnora.zytchat.permission.C2D_MESSAGE";
    }
}
