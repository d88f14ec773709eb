/*
 * List entry that pairs a view-type tag with an optional payload through TaggedValue; the
 * constants give the tag values.
 */
package unnamed;

public class ListItem extends TaggedValue<Object> {
    public static final int VIEW_TYPE_NORMAL = 0;
    public static final int VIEW_TYPE_AD = 1;
    public static final int VIEW_TYPE_FOOTER = 2;

    public ListItem(int tag) {
        super(tag);
    }

    public ListItem(int tag, Object value) {
        super(tag, value);
    }
}
