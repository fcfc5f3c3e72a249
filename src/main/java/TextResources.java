/*
 * Reads a table of one entry per line into a shared Vector once, then serves the entries by
 * one-based index.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * The string table: the UTF-8 resource /strings, one string a line. String N is line N.
 */
public final class TextResources {
    private static Vector strings;

    /**
     * Reads the table on the first call only.
     */
    public static void load() {
        if (strings != null) {
            return;
        }
        // Assigned before reading, so a failed read still leaves a non-null, possibly partial
        // table, and later calls never retry.
        strings = new Vector();
        StringBuffer line = new StringBuffer();
        try {
            InputStream in = TextResources.class.getResourceAsStream("/strings");
            InputStreamReader reader = new InputStreamReader(in, "UTF-8");
            int ch;
            while ((ch = reader.read()) != -1) {
                // Only \n ends a line and \r is dropped, so CRLF files yield the same strings.
                if (ch == '\n') {
                    strings.addElement(line.toString());
                    line.setLength(0);
                } else if (ch != '\r') {
                    line.append((char) ch);
                }
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Keeps a last line that has no trailing newline; an empty last line is not added.
        if (line.length() > 0) {
            strings.addElement(line.toString());
        }
    }

    public static String getString(byte index) {
        // getString(1) returns element 0. Index 0, a negative byte, or an index past the size
        // throws from elementAt.
        return (String) strings.elementAt(index - 1);
    }
}
