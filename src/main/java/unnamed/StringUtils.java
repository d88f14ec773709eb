package unnamed;

public class StringUtils {
	public static String nullToEmpty(String s) {
		// Converts null to an empty string; any other string is returned unchanged.
		return s == null ? "" : s;
	}
}
