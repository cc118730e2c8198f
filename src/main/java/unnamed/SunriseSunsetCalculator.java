/*
 * Computes, for a moment in epoch milliseconds and a position in degrees, the sunrise and sunset
 * of that solar day and whether the sun is up, and stores them in the fields instead of returning
 * them. When the sun never crosses the threshold that day, both times become -1 and status alone
 * tells which way it stays.
 */
package unnamed;

public class SunriseSunsetCalculator {

    public static SunriseSunsetCalculator instance;

    // 0 while the sun is up, 1 otherwise
    public int status;
    public long sunrise;
    public long sunset;

    public void computeTimes(long timeMillis, double latitude, double longitude) {

        // days since 2000-01-01 12:00 UTC
        float days = (timeMillis - 946728000000L) / 8.64E07F;

        float meanAnomaly = 0.01720197F * days + 6.24006F;
        double l = meanAnomaly;

        double c = Math.sin(l) * 0.03341960161924362 + l;
        double c2 = Math.sin(2.0F * meanAnomaly) * 0.00034906598739326 + c;
        double p = Math.sin(meanAnomaly * 3.0F) * 5.236000106378924e-06 + c2 + 1.796593063 + 3.141592653589793;

        // Longitude as a fraction of a day with its sign flipped: 90 gives -0.25.
        double n = -longitude / 360.0;
        double nStar = Math.round(days - 0.0009F - n) + 0.0009F + n;

        double transit = Math.sin(l) * 0.0053 + nStar;
        double jAnon = Math.sin(2.0 * p) * -0.0069 + transit;

        double d = Math.asin(Math.sin(0.4092797040939331) * Math.sin(p));

        // -6 degrees
        double wRad = -0.10471975803375244;
        // Degrees to radians.
        double lRad = 0.01745329238474369 * latitude;

        double cosw0 = (Math.sin(wRad) - Math.sin(d) * Math.sin(lRad)) / (Math.cos(d) * Math.cos(lRad));

        // acos is only defined on [-1, 1]. A value of 1 or more means the sun stays below the
        // threshold all day (status 1); -1 or less means it stays above it (status 0).
        if (cosw0 >= 1)
        {
            status = 1;

            sunrise = -1L;

            sunset = -1L;

            return;
        } else if (cosw0 <= -1)
        {
            status = 0;

            sunrise = -1L;
            sunset = -1L;

            return;
        }

        // Half the daylight span as a fraction of a day; sunset and sunrise lie that far after and
        // before jAnon, converted back to epoch milliseconds.
        float w0 = (float) (Math.acos(cosw0) / 6.283185307179586);
        sunset = Math.round((jAnon + w0) * 8.64E07) + 946728000000L;
        sunrise = Math.round((jAnon - w0) * 8.64E07) + 946728000000L;

        if (sunrise < timeMillis && sunset > timeMillis)
        {
            status = 0;
        } else
        {
            status = 1;
        }
    }
}
