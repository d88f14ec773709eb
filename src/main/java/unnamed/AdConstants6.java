/*
 * Holds no members; the private constructor stops anyone from creating an instance of this final
 * class.
 */
package unnamed;

public final class AdConstants6 {

    private AdConstants6() {
    }

}
