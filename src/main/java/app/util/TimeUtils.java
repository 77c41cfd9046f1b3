/*
 * Provides static helpers that parse and format dates, times and durations and convert days to
 * milliseconds. They can also block the current thread until a minimum interval has passed since a
 * given start time.
 */
package app.util;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * TimeUtils
 */
public abstract class TimeUtils {

    /**
     * calendar解析
     *
     * @param todayYmd yyyyMMdd
     * @return calendar
     */
    public static Calendar parseCalendar(String todayYmd, SimpleDateFormat format) {
        try {
            Calendar ret = Calendar.getInstance();

            // Parsing uses the caller's format; a string it cannot parse is logged and yields
            // null, so callers must check for null.
            Date date = format.parse(todayYmd);
            ret.setTime(new Date(date.getTime()));

            return ret;
        } catch (ParseException exc) {
            Logger.printError(exc);
            return null;
        }
    }

    /**
     * formatTime
     *
     * @param timestamp
     * @return
     */
    public static String formatHourMinute(long timestamp) {
        // Expects at least 12 decimal digits and takes digits 9 to 12 as HHmm, e.g. 11112222093033
        // gives 09:30; shorter values throw StringIndexOutOfBoundsException.
        String str = String.valueOf(timestamp);
        str = extractTimeDigits(str);
        return str.substring(0, 2) + ":" + str.substring(2, 4);
    }

    private static String extractTimeDigits(String str) {
        return str.substring(8, 12);
    }

    public static String formatDate(Calendar calendar) {
        // A new formatter per call keeps the non-thread-safe SimpleDateFormat unshared; it uses
        // the default locale and time zone, so the (E) weekday text below follows the device
        // language.
        return new SimpleDateFormat("yyyy/MM/dd").format(calendar.getTime());
    }

    public static String formatDateWithWeekday(Calendar calendar) {
        return new SimpleDateFormat("yyyy/MM/dd(E)").format(calendar.getTime());
    }

    /**
     * フォーマット時間
     *
     * @param timeMs
     * @return
     */
    public static String formatDuration(int timeMs) {
        final TimeUnit MILLISECONDS = TimeUnit.MILLISECONDS;
        long hours = MILLISECONDS.toHours(timeMs);
        // Each unit is subtracted before the next is taken, e.g. 3723000 ms gives 1 h, then 2 min,
        // then 3 s, printed as 01:02:03; hours of 100 or more print in full.
        timeMs -= TimeUnit.HOURS.toMillis(hours);
        long minutes = MILLISECONDS.toMinutes(timeMs);
        timeMs -= TimeUnit.MINUTES.toMillis(minutes);
        long seconds = MILLISECONDS.toSeconds(timeMs);
        StringBuilder sb = new StringBuilder(64);
        if (hours < 10) {
            sb.append("0");
        }
        sb.append(hours).append(":");

        if (minutes < 10) {
            sb.append("0");
        }
        sb.append(minutes).append(":");

        if (seconds < 10) {
            sb.append("0");
        }
        sb.append(seconds);
        return sb.toString();
    }

    /**
     * Day to milliseconds
     *
     * @return milliseconds
     */
    public static long daysToMillis(int days) {
        // DAY_IN_MILLIS is a long, so the product is computed in long and cannot overflow int; for
        // example, 2 days gives 172800000.
        return days * DateUtils.DAY_IN_MILLIS;
    }

    /**
     * 経過考慮して時間待ち
     *
     * @param startTime プロセス開始時間(ms)
     */
    public static void waitMinimumSecond(long startTime) {
        waitMinimumInterval(startTime, 1000L);
    }

    /**
     * 経過考慮して時間待ち
     *
     * @param startTime         プロセス開始時間(ms)
     * @param minElapsedTimeSec 最小経過時間(ms)
     */
    public static void waitMinimumInterval(long startTime, long minElapsedTimeSec) {

        long elapsedTime = elapsedSince(startTime);

        // Sleeps only the remainder, e.g. a start 300 ms ago with a 1000 ms minimum sleeps 700 ms;
        // nothing happens once the minimum has passed or when elapsed time is zero or negative.
        // minElapsedTimeSec is in milliseconds, as waitMinimumSecond's 1000 shows.
        if (elapsedTime < minElapsedTimeSec && elapsedTime > 0) {
            try {
                Thread.sleep(minElapsedTimeSec - elapsedTime);
            } catch (InterruptedException e) {
                // An interrupt is logged and swallowed, so the method returns early with the
                // thread's interrupt flag cleared.
                Logger.printError(e);
            }
        }

    }

    /**
     * 経過時間
     *
     * @param timestamp
     * @return
     */
    public static long elapsedSince(long timestamp) {
        // Uses wall-clock time, so a change to the system clock shifts the result.
        return new Date().getTime() - timestamp;
    }

}
