package unnamed;

/**
 * The business module's settings, as the business service hands them out.
 */
public class BusinessConfig {
}
