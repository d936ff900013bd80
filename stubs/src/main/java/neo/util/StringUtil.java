package neo.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Stand-in for the content engine: string helpers for tag attributes (tests, parsing, splitting,
 * joining, replacing). None of them throws on bad input.
 */
public final class StringUtil {

    private StringUtil() {
    }

    /**
     * @return true for null or ""
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * @return true for "true" or "yes" (any case), false otherwise
     */
    public static boolean getBoolean(String s) {
        return getBoolean(s, false);
    }

    /**
     * @return true for "true"/"yes", false for "false"/"no" (any case, trimmed), dflt otherwise
     */
    public static boolean getBoolean(String s, boolean dflt) {
        if (s == null) {
            return dflt;
        }
        String v = s.trim();
        if (v.equalsIgnoreCase("true") || v.equalsIgnoreCase("yes")) {
            return true;
        }
        if (v.equalsIgnoreCase("false") || v.equalsIgnoreCase("no")) {
            return false;
        }
        return dflt;
    }

    /**
     * @return the (trimmed) number, or 0 when s is null or not a number
     */
    public static int parseInt(String s) {
        return parseInt(s, 0);
    }

    /**
     * @return the (trimmed) number, or dflt when s is null or not a number
     */
    public static int parseInt(String s, int dflt) {
        if (s == null) {
            return dflt;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /**
     * "8001,8002" gives {8001, 8002}; tokens that are not numbers are left out; null gives an
     * empty array.
     */
    public static int[] parseIntArray(String s, String delim) {
        List<String> tokens = parseStringCollection(s, delim);
        int[] values = new int[tokens.size()];
        int n = 0;
        for (String token : tokens) {
            try {
                values[n] = Integer.parseInt(token);
                n++;
            } catch (NumberFormatException e) {
                // left out
            }
        }
        int[] result = new int[n];
        System.arraycopy(values, 0, result, 0, n);
        return result;
    }

    /**
     * The tokens of s in order, each trimmed, empty ones left out; any character of delim
     * separates. Null s gives an empty list.
     */
    public static List<String> parseStringCollection(String s, String delim) {
        List<String> result = new ArrayList<String>();
        if (s == null) {
            return result;
        }
        StringTokenizer tokens = new StringTokenizer(s, delim);
        while (tokens.hasMoreTokens()) {
            String token = tokens.nextToken().trim();
            if (token.length() > 0) {
                result.add(token);
            }
        }
        return result;
    }

    /**
     * "a=1,b=2" gives {a=1, b=2} (insertion order). An entry without keyValueDelim maps to "".
     */
    public static Map<String, String> parseStringMap(String s, String entryDelim, String keyValueDelim) {
        Map<String, String> result = new LinkedHashMap<String, String>();
        for (String entry : parseStringCollection(s, entryDelim)) {
            int at = entry.indexOf(keyValueDelim);
            if (at < 0) {
                result.put(entry, "");
            } else {
                result.put(entry.substring(0, at).trim(), entry.substring(at + keyValueDelim.length()).trim());
            }
        }
        return result;
    }

    /**
     * The elements joined with ",".
     */
    public static String convertCollectionToString(Collection c) {
        StringBuilder sb = new StringBuilder();
        for (Iterator i = c.iterator(); i.hasNext();) {
            sb.append(i.next());
            if (i.hasNext()) {
                sb.append(',');
            }
        }
        return sb.toString();
    }

    /**
     * The entries joined as "k=v" with ",".
     */
    public static String convertMapToString(Map m) {
        StringBuilder sb = new StringBuilder();
        for (Iterator i = m.entrySet().iterator(); i.hasNext();) {
            Map.Entry e = (Map.Entry) i.next();
            sb.append(e.getKey()).append('=').append(e.getValue());
            if (i.hasNext()) {
                sb.append(',');
            }
        }
        return sb.toString();
    }

    /**
     * Replaces every occurrence of find in src by repl, literally. Null src gives null; an empty
     * find leaves src unchanged.
     */
    public static String replaceString(String src, String find, String repl) {
        if (src == null || isEmpty(find)) {
            return src;
        }
        return src.replace(find, repl == null ? "" : repl);
    }

    /**
     * Splits text like a StringTokenizer: any character of delimiters separates, empty tokens are
     * left out. Null text gives null.
     */
    public static String[] split(String delimiters, String text) {
        if (text == null) {
            return null;
        }
        StringTokenizer tokens = new StringTokenizer(text, delimiters);
        String[] result = new String[tokens.countTokens()];
        for (int i = 0; i < result.length; i++) {
            result[i] = tokens.nextToken();
        }
        return result;
    }
}
