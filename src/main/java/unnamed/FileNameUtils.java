/*
 * Builds a file name by joining the two strings exactly as given, adding no separator.
 */
package unnamed;

public class FileNameUtils {
    /** Joins a file name's base and its extension, such as "20260101_120000" and ".jpeg". */
    public static String concat(String base, String extension) {
        return base + extension;
    }
}
