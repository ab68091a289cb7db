package SelraNia;

import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;

/**
 * A point in time, read and formatted as a DateValue, that can be moved to the local time zone.
 */
public class DateTimeValue extends DateValue {
    private DateTimeValue (ZonedDateTime value) {
        super(value);
    }

    /**
     * A text without offset is read as UTC when utc is set, else in the local time zone.
     */
    public static DateTimeValue parse (String text, boolean utc) throws QueryException {
        // An offset in the text takes precedence over utc.
        return new DateTimeValue(read(text, utc ? ZoneOffset.UTC : ZoneId.systemDefault()));
    }

    /**
     * The same instant in the local time zone.
     */
    public DateTimeValue toLocal () {
        // The instant stays the same; only the zone and the clock time shown change.
        return new DateTimeValue(this.value.withZoneSameInstant(ZoneId.systemDefault()));
    }
}
