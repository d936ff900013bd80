package neo.util.article;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stand-in for the content engine: helpers for article field values.
 */
public final class FieldUtils {

    /** Tried in order; the first that reads the whole text wins. */
    private static final String[] FORMATS = {
        "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm", "yyyy-MM-dd"
    };

    private FieldUtils() {
    }

    /**
     * Reads a date such as "2004-07-07 15:03" (also with seconds, with 'T' between date and time,
     * or a date alone), in the default time zone.
     *
     * @return the date, or null when s is null or in none of these forms
     */
    public static Date getDateFromString(String s) {
        if (s == null) {
            return null;
        }
        String text = s.trim();
        for (String format : FORMATS) {
            SimpleDateFormat parser = new SimpleDateFormat(format);
            parser.setLenient(false);
            ParsePosition pos = new ParsePosition(0);
            Date date = parser.parse(text, pos);
            if (date != null && pos.getIndex() == text.length()) {
                return date;
            }
        }
        return null;
    }
}
