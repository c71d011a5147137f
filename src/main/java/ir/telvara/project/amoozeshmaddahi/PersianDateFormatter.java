/*
 * Converts a Gregorian date into Persian calendar fields in one call to setDate, which fills year,
 * month and day. format then joins them with slashes. setDate must run before format, or all three
 * fields read 0.
 */
package ir.telvara.project.amoozeshmaddahi;

/**
 * Turns a Gregorian date into the Persian (Solar Hijri) one, shown as year/month/day.
 */
class PersianDateFormatter {

	/** Days in the Gregorian year before each month, in a common year. */
	private static final int[] daysBeforeMonth = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};

	int year, month, day;

	/** Takes a Gregorian date (month 1 to 12). */
	void setDate(int gregorianYear, int gregorianMonth, int gregorianDay) {
		// Leap days up to this date count from the next year once February is past.
		int leapYear = (gregorianMonth > 2) ? gregorianYear + 1 : gregorianYear;
		// Counts days with Gregorian leap rules, plus fixed offsets. For 2013-12-16: leapYear is
		// 2014, and days is 355666 + 734745 + 504 - 21 + 6 + 16 + 334 = 1091250.
		long days = 355666 + 365L * gregorianYear + (leapYear + 3) / 4 - (leapYear + 99) / 100
				+ (leapYear + 399) / 400 + gregorianDay + daysBeforeMonth[gregorianMonth - 1];
		// 12053 days make 33 Persian years, 1461 days 4 of them.
		year = -1595 + 33 * (int) (days / 12053);
		// Continuing 2013-12-16: 1091250 / 12053 = 90, so year = -1595 + 2970 = 1375, with 6480
		// days left; then 6480 / 1461 = 4 adds 16 years, leaving 636.
		days %= 12053;
		year += 4 * (int) (days / 1461);
		days %= 1461;
		// The first year of each four-year block has 366 days (0 to 365). Later days drop that
		// extra day and count 365 each: 636 gives year 1392 and day 270 of the year.
		if (days > 365) {
			year += (int) ((days - 1) / 365);
			days = (days - 1) % 365;
		}
		// The first six months have 31 days, the next five 30, the last 29 or 30.
		if (days < 186) {
			month = 1 + (int) (days / 31);
			day = 1 + (int) (days % 31);
		} else {
			// Day 270 is past 186: (270 - 186) / 30 = 2 gives month 9, and 84 % 30 + 1 gives day
			// 25, so the result is 1392/9/25.
			month = 7 + (int) ((days - 186) / 30);
			day = 1 + (int) ((days - 186) % 30);
		}
	}

	String format() {
		return year + "/" + month + "/" + day;
	}

}
