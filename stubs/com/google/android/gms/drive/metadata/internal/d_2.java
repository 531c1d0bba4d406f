/* Stand-in for the Drive SDK's integer metadata field. */
package com.google.android.gms.drive.metadata.internal;

import metadata.MetadataField;

public class d_2 extends MetadataField<Integer> {

    public d_2(String name, int version) {
        super(name, version);
    }
}
