/* Stand-in for the Drive SDK's metadata field: a named field and the SDK version that added it. */
package metadata;

public abstract class MetadataField<T> {

    private final String name;
    private final int version;

    protected MetadataField(String name, int version) {
        this.name = name;
        this.version = version;
    }
}
