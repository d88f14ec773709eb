/*
 * Mutable holder pairing an int id with a value of any type; both fields are public and are also
 * reachable through getters and setters.
 */
package unnamed;

/**
 * 带id和value的泛型类
 */
public class TaggedValue<T> {
    public int id;
    public T value;

    public TaggedValue() {
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Leaves value null.
     */
    public TaggedValue(int id) {
        this(id, null);
    }

    public TaggedValue(int id, T value) {
        this.id = id;
        this.value = value;
    }
}
