/* Stand-in for the Drive SDK's boolean metadata field. */
package com.google.android.gms.drive.metadata.internal;

import metadata.MetadataField;

public class a_2 extends MetadataField<Boolean> {

    public a_2(String name, int version) {
        super(name, version);
    }
}
