/*
 * Value object that compares and hashes instances by their name alone. equals also requires the
 * other object to accept this one through canEqual, so a subclass that narrows canEqual stays
 * unequal to plain holders. Two holders with null names are equal.
 */
package unnamed;

public class NameHolder {

    private String name;

    public boolean canEqual(Object o) {
        return o instanceof NameHolder;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof NameHolder)) {
            return false;
        } else {
            NameHolder other = (NameHolder) o;
            // This two-way check keeps equals symmetric when a subclass overrides canEqual.
            if (!other.canEqual(this)) {
                return false;
            } else {
                Object thisName = this.getName();
                Object otherName = other.getName();
                if (thisName == null) {
                    if (otherName != null) {
                        return false;
                    }

                    return true;
                }

                if (!thisName.equals(otherName)) {
                    return false;
                }

                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        // With a null name the hash is 1 * 59 + 43 = 102. Otherwise it is 59 + name.hashCode(),
        // using int overflow arithmetic.
        int PRIME = 59;
        int result = 1;
        Object thisName = this.getName();
        result = result * PRIME + (thisName == null ? 43 : thisName.hashCode());
        return result;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + this.getName() + StringDecoder.decode(new byte[]{}, new byte[]{});
    }

}
