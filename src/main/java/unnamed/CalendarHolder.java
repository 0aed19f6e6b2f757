package unnamed;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * The calendars dates are read through: calendar in UTC (ViewportManager.setDateMillis sets it),
 * localCalendar in the machine's zone (TileRotateX.setClockTime sets it); the month names by
 * format, and the archives of the calendar slot.
 */
public class CalendarHolder {

	/**
	 * Calendar objects are mutable, so every caller that sets a time shares these two instances.
	 */
	static Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
	static Calendar localCalendar = Calendar.getInstance();

	/** Short month names, one row per format; DateFormatter indexes them by Calendar's month. */
	static String[][] monthNames = {
		{"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"},
		{"Jan", "Feb", "M\u00e4r", "Apr", "Mai", "Jun", "Jul", "Aug", "Sep", "Okt", "Nov", "Dez"},
		{"jan", "f\u00e9v", "mars", "avr", "mai", "juin", "juil", "ao\u00fbt", "sept", "oct", "nov", "d\u00e9c"}
	};

	static ArchiveCache archive;
	static ArchiveCache source;
}
