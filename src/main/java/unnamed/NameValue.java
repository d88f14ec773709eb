package unnamed;

/**
 * This class holds a name value pair.
 */
public class NameValue {

    private String name;
    private String value;

    /**
     * Creates a name value pair.
     * 
     * @param aName Name
     * @param aValue Value
     */
    public NameValue(String aName, String aValue) {
        name = "";
        value = "";
        name = aName;
        value = aValue;
    }

    /**
     * Value.
     * 
     * @return Returns the value.
     */
    public String getValue() {
        return value;
    }

    /**
     * Value.
     * 
     * @param aValue The value to set.
     */
    public void setValue(String aValue) {
        value = aValue;
    }

    /**
     * Name.
     * 
     * @param aName The name set.
     */
    public void setName(String aName) {
        name = aName;
    }

    /**
     * Name.
     * 
     * @return Returns the name.
     */
    public String getName() {
        return name;
    }

}
