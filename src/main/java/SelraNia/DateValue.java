package SelraNia;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.temporal.TemporalAccessor;

/**
 * A date or date-time read from ISO text: a date, then optionally a time (T or a space before it,
 * any fraction of a second) and an offset. Format patterns are DateTimeFormatter's, but f stands for
 * a digit of the fraction of a second.
 */
public class DateValue {
    private static final DateTimeFormatter PARSER = new DateTimeFormatterBuilder()
            .append(DateTimeFormatter.ISO_LOCAL_DATE)
            .optionalStart().appendLiteral('T').append(DateTimeFormatter.ISO_LOCAL_TIME).optionalEnd()
            .optionalStart().appendOffsetId().optionalEnd()
            .toFormatter();

    protected final ZonedDateTime value;

    protected DateValue (ZonedDateTime value) {
        this.value = value;
    }

    /**
     * A text without offset is read in the local time zone.
     */
    public static DateValue parse (String text) throws QueryException {
        return new DateValue(read(text, ZoneId.systemDefault()));
    }

    /**
     * A text without offset is read in zone; a date alone is the start of its day.
     */
    protected static ZonedDateTime read (String text, ZoneId zone) throws QueryException {
        try {
            // Spaces become T, so a space may separate date and time; parseBest tries the richest
            // type first.
            TemporalAccessor t = PARSER.parseBest(text.trim().replace(' ', 'T'), OffsetDateTime::from,
                    LocalDateTime::from, LocalDate::from);
            if (t instanceof OffsetDateTime) {
                // An explicit offset becomes the zone, and the zone argument is not used.
                return ((OffsetDateTime) t).toZonedDateTime();
            } else if (t instanceof LocalDateTime) {
                return ((LocalDateTime) t).atZone(zone);
            }
            // Only a LocalDate can reach this line, because parseBest returns one of the three
            // types listed.
            return ((LocalDate) t).atStartOfDay(zone);
        } catch (RuntimeException e) {
            throw QueryErrors.create("The value {0} is not a valid date or time.", text);
        }
    }

    public String format (String pattern) {
        StringBuilder sb = new StringBuilder(pattern);
        boolean quoted = false;
        for (int i = 0; i < sb.length(); i++) {
            char c = sb.charAt(i);
            if (c == '\'') {
                // Letters between single quotes are literal text, so an f inside them is left as
                // it is.
                quoted = !quoted;
            } else if (c == 'f' && !quoted) {
                // Example: HH:mm:ss.fff becomes HH:mm:ss.SSS, which gives three digits of
                // fraction.
                sb.setCharAt(i, 'S');
            }
        }
        // A pattern that DateTimeFormatter rejects throws IllegalArgumentException here.
        return this.value.format(DateTimeFormatter.ofPattern(sb.toString()));
    }
}
