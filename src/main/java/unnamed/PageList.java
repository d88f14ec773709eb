/*
 * TaggedValue specialised to NameValue, with constructors that forward an optional tag and value
 * to the superclass.
 */
package unnamed;

public class PageList extends TaggedValue<NameValue> {

    public static final int DEFAULT_VALUE = 0;

    public PageList() {

    }
    public PageList(int tag) {
        super(tag);
    }
    public PageList(int tag, NameValue value) {
        super(tag, value);
    }

}
