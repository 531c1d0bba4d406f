/*
 * Holds two shared MetadataField constants, each built from a string key and the same number
 * 4300000.
 */
package com.google.android.gms.internal;

import metadata.MetadataField;

public final class ll {
    public static final MetadataField a = new com.google.android.gms.drive.metadata.internal.d_2("contentAvailability", 4300000);
    public static final MetadataField b = new com.google.android.gms.drive.metadata.internal.a_2("isPinnable", 4300000);
}
