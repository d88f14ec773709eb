/*
 * Mutable value holder pairing an int index with a name. It has a no-arg constructor plus setters,
 * or a constructor that sets both fields.
 */
package unnamed;

public class PackageRecord {

    private int index;

    private String name;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        // Builds the text as decoded prefix, index, decoded separator, then the name followed by a
        // quote and a closing brace.
        return StringDecoder.decode(new byte[]{},
                new byte[]{}) + index +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + name + '\'' +
                '}';
    }

    public PackageRecord() {
    }

    public PackageRecord(int index, String name) {
        this.index = index;
        this.name = name;
    }
}
