/*
 * Turns epoch-millisecond timestamps into display strings and second counts into countdown text.
 * The relative formatters read the clock once, wrap both instants in default-zone Calendars and
 * choose a branch through isSameDay, isYesterday, isTomorrow and isSameYear, nearest period first;
 * the rest apply one fixed SimpleDateFormat pattern in the default locale. The diff helpers take
 * Unix-second timestamps and split the time left into hours, minutes and seconds, while getHour,
 * getMinute and getSecond split a plain second count and feed the colon-separated countdown and
 * video-length formatters.
 */
package com.cyrimex.android.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 显示时间的工具类
 */
public class BHTimeUtils {

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one; that field runs from 1 for Sunday to 7 for
     * Saturday, so Sunday sits at index 0.
     */
    static String[] weekDays = {"Sun.", "Mon.", "Tues.", "Wed.", "Thur.", "Fri.", "Sat."};




    /**
     * 显示在post列表
     */
    public static String getTimeFormat(long millis){

        // One clock reading serves both the day tests and the elapsed-time arithmetic, so the
        // chosen branch and the shown numbers agree.
        long t = System.currentTimeMillis();
        Calendar ca_today = Calendar.getInstance();
        ca_today.setTimeInMillis(t);
        Calendar ca_request = Calendar.getInstance();
        ca_request.setTimeInMillis(millis);

        boolean sameDay = isSameDay(ca_today, ca_request); //今天
        boolean yesterday = isYesterday(ca_today, ca_request); //昨天
        boolean sameYear = isSameYear(ca_today, ca_request); //同一年


        StringBuilder sb = new StringBuilder("");
        // Yesterday is tested before same year, so an item from the last day of the previous year
        // still reads as Yesterday.
        if(sameDay){

            // A timestamp later than now gives a negative difference, which lands here and shows
            // Now. Example: 150000 ms elapsed truncates to 2 and shows 2m; 7300000 ms truncates to
            // 2 and shows 2h.
            if(t - millis < 60000){
                sb.append("Now");
            }else if(t - millis < 3600000){
                int minute = (int)((t - millis)/1000/60);
                sb.append(minute + "m");
            }else {
                int hour = (int)((t - millis)/1000/60/60);
                sb.append(hour + "h");
            }
        }else if(yesterday){
            // Past today the elapsed time is no longer shown: yesterday gets only the clock time,
            // the same year adds month and day, and other years show the date alone.
            Date date = new Date();
            date.setTime(millis);
            DateFormat df = new SimpleDateFormat("HH:mm");
            sb.append("Yesterday at " + df.format(date));
        }else if(sameYear){
            Date date = new Date();
            date.setTime(millis);
            DateFormat df = new SimpleDateFormat("MM-dd HH:mm");
            sb.append(df.format(date));
        }else {
            Date date = new Date();
            date.setTime(millis);
            DateFormat df = new SimpleDateFormat("yyyy.MM.dd");
            sb.append(df.format(date));
        }

        return sb.toString();
    }

    /**
     * Photo post list time format, for more time interval info, add ago at the end.
     */
    public static String getPVTPTimeFormat(long millis){

        // Same branches and thresholds as getTimeFormat(long); only the minute and hour labels
        // differ.
        long t = System.currentTimeMillis();
        Calendar ca_today = Calendar.getInstance();
        ca_today.setTimeInMillis(t);
        Calendar ca_request = Calendar.getInstance();
        ca_request.setTimeInMillis(millis);

        boolean sameDay = isSameDay(ca_today, ca_request); //今天
        boolean yesterday = isYesterday(ca_today, ca_request); //昨天
        boolean sameYear = isSameYear(ca_today, ca_request); //同一年


        StringBuilder sb = new StringBuilder("");
        if(sameDay){

            if(t - millis < 60000){
                sb.append("Now");
            }else if(t - millis < 3600000){
                int minute = (int)((t - millis)/1000/60);
                sb.append(minute + "m ago");
            }else {
                int hour = (int)((t - millis)/1000/60/60);
                sb.append(hour + "h ago");
            }
        }else if(yesterday){
            Date date = new Date();
            date.setTime(millis);
            DateFormat df = new SimpleDateFormat("HH:mm");
            sb.append("Yesterday at " + df.format(date));
        }else if(sameYear){
            Date date = new Date();
            date.setTime(millis);
            DateFormat df = new SimpleDateFormat("MM-dd HH:mm");
            sb.append(df.format(date));
        }else {
            Date date = new Date();
            date.setTime(millis);
            DateFormat df = new SimpleDateFormat("yyyy.MM.dd");
            sb.append(df.format(date));
        }

        return sb.toString();
    }

    /**
     * 显示详细的时间 (自定义格式)
     */
    public static String getTimeFormat(long millis, String pattern){

        Date date = new Date();
        date.setTime(millis);
        // The pattern is used as given in the default locale; a malformed pattern makes
        // SimpleDateFormat throw IllegalArgumentException.
        DateFormat df = new SimpleDateFormat(pattern);

        return df.format(date);
    }

    /**
     * 显示在news列表
     */
    public static String getNewsTimeFormat(long millis){

        long t = System.currentTimeMillis();
        Calendar ca_today = Calendar.getInstance();
        ca_today.setTimeInMillis(t);
        Calendar ca_request = Calendar.getInstance();
        ca_request.setTimeInMillis(millis);

        boolean sameDay = isSameDay(ca_today, ca_request); //今天
        boolean yesterday = isYesterday(ca_today, ca_request); //昨天
        boolean sameYear = isSameYear(ca_today, ca_request); //同一年


        StringBuilder sb = new StringBuilder("");
        if(sameDay){

            // Today and Yesterday entries show month, day and weekday but no time of day; the
            // spaces inside the pattern separate the label, the date and the weekday.
            sb.append("Today");
            Date date = new Date();
            date.setTime(millis);
            DateFormat df = new SimpleDateFormat(" MM.dd ");
            sb.append(df.format(date) + getWeek(millis));
        }else if(yesterday){
            Date date = new Date();
            date.setTime(millis);
            DateFormat df = new SimpleDateFormat(" MM.dd ");
            sb.append("Yesterday at " + df.format(date) + getWeek(millis));
        }else if(sameYear){
            Date date = new Date();
            date.setTime(millis);
            // Older entries keep the time within the same year, or only the date for other years,
            // each followed by the weekday from getWeek.
            DateFormat df = new SimpleDateFormat("MM-dd HH:mm ");
            sb.append(df.format(date) + getWeek(millis));
        }else {
            Date date = new Date();
            date.setTime(millis);
            DateFormat df = new SimpleDateFormat("yyyy.MM.dd ");
            sb.append(df.format(date) + getWeek(millis));
        }

        return sb.toString();
    }

    /**
     * 显示在falsh文章
     */
    public static String getFlashTimeFormat(long millis){

        Date date = new Date();
        date.setTime(millis);
        // E prints the weekday name in the default locale ahead of the date and time.
        DateFormat df = new SimpleDateFormat("E yyyy-MM-dd HH:mm");

        return df.format(date);
    }


    /**
     * 显示在奖励
     */
    public static String getRewardTimeFormat(long millis){

        //2017-04-18 14:22
        Date date = new Date();
        date.setTime(millis);
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        return df.format(date);
    }

    /**
     * 显示在提现详情
     */
    public static String getWithdrawDetailTimeFormat(long millis){

        //2017-04-18 14:22:23
        Date date = new Date();
        date.setTime(millis);
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        return df.format(date);
    }

    /**
     * 显示在提现历史
     */
    public static String getWithdrawHistoryTimeFormat(long millis){

        //2020/02/20
        Date date = new Date();
        date.setTime(millis);
        DateFormat df = new SimpleDateFormat("yyyy/MM/dd");

        return df.format(date);
    }

    /**
     * 显示在市场列表
     */
    public static String getMarketTimeFormat(long millis){

        //03/29 17:22
        Date date = new Date();
        date.setTime(millis);
        DateFormat df = new SimpleDateFormat("MM/dd HH:mm");

        return df.format(date);
    }




    /**
     * 显示在falsh文章
     */
    public static String getFlashMarketTimeFormat(long millis){

        //04-01 13:56
        Date date = new Date();
        date.setTime(millis);
        DateFormat df = new SimpleDateFormat("MM-dd HH:mm");

        return df.format(date);
    }


    /**
     * 评论时间展示，提供精确到秒的展示,符合以下规则:
     *
     * 1. <= 1min : 显示几秒
     * 2. <= 6min 显示大概几分钟
     * 3. 否则 显示时:分,如22:55
     */
    public static String getInDayTimeFormat(long millis){

        long t = System.currentTimeMillis();
        Calendar ca_today = Calendar.getInstance();
        ca_today.setTimeInMillis(t);
        Calendar ca_request = Calendar.getInstance();
        ca_request.setTimeInMillis(millis);

        boolean sameDay = isSameDay(ca_today, ca_request); //今天
        boolean yesterday = isYesterday(ca_today, ca_request); //昨天
        boolean sameYear = isSameYear(ca_today, ca_request); //同一年


        StringBuilder sb = new StringBuilder("");
        String date = "";
        if(sameDay){

            // Within the first minute the seconds are shown; a future timestamp makes the
            // difference negative, which is clamped to 0 and shows Now. Example: 45000 ms elapsed
            // shows 45s.
            if(t - millis < 60000){
                //几秒前
                int second = (int)((t - millis)/1000);
                if(second < 0){
                    second = 0;
                }
                if (second == 0) {
                    sb.append("Now");
                } else {
                    sb.append(second + "s");
                }
                date = sb.toString();

            }else if(t - millis < 360000){
                //几分钟前
                int minute = (int)((t - millis)/1000/60);
                // The threshold is 360000 ms, six minutes: 300000 ms elapsed gives 5m, and from
                // six minutes on the clock time is shown instead.
                if(minute < 0){
                    minute = 0;
                }
                sb.append(minute + "m");
                date = sb.toString();

            }else {
                Date d = new Date();
                d.setTime(millis);
                DateFormat df = new SimpleDateFormat("HH:mm");
                date = df.format(d);
            }
        }else {
            // Any other day, whether yesterday, earlier or in the future, shows only HH:mm with no
            // date.
            Date d = new Date();
            d.setTime(millis);
            DateFormat df = new SimpleDateFormat("HH:mm");
            date = df.format(d);
        }

        return date;
    }


    /**
     * 广播时间显示在直播部分
     *
     * 如：1.当天：12:11
     *    2.明天：明天07:00
     *    3.其他：07月22日09:00
     */
    public static String getAirdropTimeFormat(long millis){

        long t = System.currentTimeMillis();
        Calendar ca_today = Calendar.getInstance();
        ca_today.setTimeInMillis(t);
        Calendar ca_request = Calendar.getInstance();
        ca_request.setTimeInMillis(millis);

        boolean sameDay = isSameDay(ca_today, ca_request); //当天
        boolean tomorrow = isTomorrow(ca_today, ca_request); //明天


        StringBuilder sb = new StringBuilder("");
        String date = "";
        // Today shows HH:mm, tomorrow puts the 明天 label before HH:mm, and every other instant,
        // past or later, shows month and day with the time.
        if(sameDay){

            //一天内 ：时间时分

            Date d = new Date();
            d.setTime(millis);
            DateFormat df = new SimpleDateFormat("HH:mm");
            date = df.format(d);

        }else if(tomorrow){
            //如：明天07:00

            Date d = new Date();
            d.setTime(millis);
            DateFormat df = new SimpleDateFormat("HH:mm");
            date = "明天" + df.format(d);

        }else {
            Date d = new Date();
            d.setTime(millis);
            DateFormat df = new SimpleDateFormat("MM月dd日HH:mm");
            date = df.format(d);
        }

        return date;
    }

    /**
     * 市场列表刷新时间，如：Now、x秒、x分钟，其余显示时:分
     */
    public static String getMarketRefreshFormat(long millis){

        long t = System.currentTimeMillis();
        Calendar ca_today = Calendar.getInstance();
        ca_today.setTimeInMillis(t);
        Calendar ca_request = Calendar.getInstance();
        ca_request.setTimeInMillis(millis);

        boolean sameDay = isSameDay(ca_today, ca_request); //当天
        boolean yesterday = isYesterday(ca_today, ca_request); //昨天
        boolean sameYear = isSameYear(ca_today, ca_request); //同一年


        StringBuilder sb = new StringBuilder("");
        String date = "";
        if(sameDay){

            // Same thresholds and output as getInDayTimeFormat: seconds under a minute, minutes
            // under six minutes, otherwise HH:mm whatever the day.
            if(t - millis < 60000){
                //刚刚
                int second = (int)((t - millis)/1000);
                if(second < 0){
                    second = 0;
                }

                Date d = new Date();
                d.setTime(millis);
                DateFormat df = new SimpleDateFormat("HH:mm");
                if (second == 0) {
                    sb.append("Now");
                } else {
                    sb.append(second + "s");
                }
                date = sb.toString();

            }else if(t - millis < 360000){
                //几分钟前
                int minute = (int)((t - millis)/1000/60);
                if(minute < 0){
                    minute = 0;
                }
                Date d = new Date();
                d.setTime(millis);
                DateFormat df = new SimpleDateFormat("HH:mm");
                sb.append(minute + "m");
                date = sb.toString();

            }else {
                Date d = new Date();
                d.setTime(millis);
                DateFormat df = new SimpleDateFormat("HH:mm");
                date = df.format(d);
            }
        }else {
            Date d = new Date();
            d.setTime(millis);
            DateFormat df = new SimpleDateFormat("HH:mm");
            date = df.format(d);
        }

        return date;
    }

    /**
     * 获取时间的小时数
     */
    public static int getHourFormat(long millis){

        Date d = new Date();
        d.setTime(millis);
        DateFormat df = new SimpleDateFormat("HH");

        // Formats the hour field, 0 to 23, in the default zone and parses it back, so the int has
        // no leading zero.
        return Integer.parseInt(df.format(d));
    }

    /**
     * 获取时间的分钟数
     */
    public static int getMinuteFormat(long millis){

        Date d = new Date();
        d.setTime(millis);
        DateFormat df = new SimpleDateFormat("mm");

        // Same round trip for the minute field, giving 0 to 59.
        return Integer.parseInt(df.format(d));
    }

    /**
     * 评论时间展示，提供精确到时分的显示
     */
    public static String getTodayFormat(long millis){

        Date d = new Date();
        d.setTime(millis);
        DateFormat df = new SimpleDateFormat("HH:mm");

        return df.format(d);
    }


    /**
     * 评论时间展示，提供精确到月日的显示
     */
    public static String getDayFormat(long millis){

        Date d = new Date();
        d.setTime(millis);
        DateFormat df = new SimpleDateFormat("MM-dd");

        return df.format(d);
    }

    /**
     * 评论时间展示，提供精确到月的显示
     */
    public static String getYearFormat(long millis){

        Date d = new Date();
        d.setTime(millis);
        DateFormat df = new SimpleDateFormat("yyyy-MM");

        return df.format(d);
    }


    /**
     * 是否是同一天
     *
     * @return true ： 同一天， false： 不同一天
     */
    public static boolean isSameDay(Calendar cal1, Calendar cal2) {
        // Compares era, year and day of year, so two instants one minute apart across midnight
        // count as different days; each calendar's own time zone decides its fields.
        if (cal1 == null || cal2 == null) {
            throw new IllegalArgumentException("The dates must not be null");
        }
        return (cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) &&
                cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR));
    }

    /**
     * 是否是同一天
     *
     * @return true ： 同一天， false： 不同一天
     */
    public static boolean isSameDay(long time1, long time2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(time1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(time2);

        // Both instants are read in the default time zone before the same field comparison.
        return (cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA)
                && cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR));
    }

    /**
     * 根据毫秒获取星期，最小0
     */
    public static String getWeek(long millis){
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(millis);
        // Example: a Wednesday has DAY_OF_WEEK 4, giving index 3 and Wed.; the clamp keeps the
        // index at 0 or above.
        int week = ca.get(Calendar.DAY_OF_WEEK) - 1;
        if (week < 0){
            week = 0;
        }
        return weekDays[week];
    }

    /**
     * 获取挖矿结束时间 剩余 时：分：秒
     */
    public static String getMiningTime(int time) {
        String hourStr;
        String minStr;
        String secondValue;
        // Hours are not capped at 24, and padding only adds a leading zero below 10. Example:
        // 90061 seconds splits into 25, 1 and 1 and shows 25:01:01; a negative count shows
        // 00:00:00.
        if (getHour(time) < 10) {
            hourStr = "0" + getHour(time);
        } else {
            hourStr = getHour(time) + "";
        }
        if (getMinute(time) < 10) {
            minStr = "0" + getMinute(time);
        } else {
            minStr = getMinute(time) + "";
        }
        if (getSecond(time) < 10) {
            secondValue = "0" + getSecond(time);
        } else {
            secondValue = getSecond(time) + "";
        }
        return hourStr + ":" + minStr + ":" + secondValue;
    }


    /**
     * 获取挖矿的任务剩余领取时间 ；分：秒
     */
    public static String getMissionTime(int time) {
        String minStr;
        String secondValue;
        // Whole hours are dropped: 3725 seconds leaves 125 after % 3600, shown as 02:05.
        if (getMinute(time) < 10) {
            minStr = "0" + getMinute(time);
        } else {
            minStr = getMinute(time) + "";
        }
        if (getSecond(time) < 10) {
            secondValue = "0" + getSecond(time);
        } else {
            secondValue = getSecond(time) + "";
        }
        return minStr + ":" + secondValue;
    }

    /**
     * 是否是昨天
     *
     * @param cal1 当前时间
     * @param cal2 比较时间
     */
    public static boolean isYesterday(Calendar cal1, Calendar cal2) {
        if (cal1 == null || cal2 == null) {
            throw new IllegalArgumentException("The dates must not be null");
        }
        // Works on a clone so the caller's calendar is not shifted; add carries into the previous
        // year, so day of year 1 steps back to the last day of the year before.
        Calendar dayBefore = (Calendar) cal1.clone();
        dayBefore.add(Calendar.DAY_OF_YEAR, -1);
        return isSameDay(dayBefore, cal2);
    }


    /**
     * 是否是明天
     *
     * @param cal1 当前时间
     * @param cal2 比较时间
     */
    public static boolean isTomorrow(Calendar cal1, Calendar cal2) {
        if (cal1 == null || cal2 == null) {
            throw new IllegalArgumentException("The dates must not be null");
        }
        // Same as isYesterday but one day forward, also carrying across the year end.
        Calendar dayAfter = (Calendar) cal1.clone();
        dayAfter.add(Calendar.DAY_OF_YEAR, 1);
        return isSameDay(dayAfter, cal2);
    }


    /**
     * 是否是同一年
     *
     * @param currentCalendar 当前时间
     * @param cal2 比较时间
     */
    private static boolean isSameYear(Calendar currentCalendar, Calendar cal2) {
        if (currentCalendar == null || cal2 == null) {
            throw new IllegalArgumentException("The dates must not be null");
        }
        // Era and year must both match; month and day are ignored.
        return (currentCalendar.get(Calendar.ERA) == cal2.get(Calendar.ERA) &&
                currentCalendar.get(Calendar.YEAR) == cal2.get(Calendar.YEAR));
    }

    /**
     * 获取当前时间到指定时间戳的时间差(小时)
     */
    public static int getHourDiff(int timeStamp) {
        long currentTime = System.currentTimeMillis();
        // timeStamp is in seconds; multiplying by 1000L makes the product a long, so large
        // timestamps do not overflow int. Example: a target 9000000 ms ahead gives 2 hours, and a
        // past target gives 0.
        long target = timeStamp * 1000L - currentTime;
        int hour = (int) (target / (60L * 60 * 1000));
        if (hour <= 0) {
            hour = 0;
        }
        return hour;
    }

    /**
     * 获取指定时间戳到当前时间的时间差（分钟）
     */
    public static int getMinuteDiff(int timeStamp) {
        long currentTime = System.currentTimeMillis();
        long target = timeStamp * 1000L - currentTime;
        // Whole hours are removed first and only the leftover minutes returned: 9000000 ms ahead
        // leaves 1800000 ms, 30 minutes. For a past target both quotients truncate toward zero and
        // go negative, so the clamp returns 0.
        int hour = (int) (target / (60L * 60 * 1000));
        target = target - hour * 60L * 60 * 1000;
        int minute = (int) (target / (60L * 1000));
        if (minute <= 0) {
            minute = 0;
        }
        return minute;
    }

    /**
     * 获取指定时间戳到当前时间的时间差（秒）
     */
    public static int getSecondDiff(int timeStamp) {
        long currentTime = System.currentTimeMillis();
        long target = timeStamp * 1000L - currentTime;
        // Strips whole hours, then whole minutes, and returns the leftover seconds: 9045000 ms
        // gives 2 hours, then 30 minutes, then 45.
        int hour = (int) (target / (60L * 60 * 1000));
        target = target - hour * 60L * 60 * 1000;
        int minute = (int) (target / (60L * 1000));
        target = target - minute * 60L * 1000;
        int second = (int) (target / 1000);
        if (second <= 0) {
            second = 0;
        }
        return second;
    }

    /**
     * time is a Unix-seconds timestamp; the seconds left until it become whole hours and then
     * whole days. Example: 190800 seconds ahead is 53 hours, so 2 days; a past timestamp gives 0.
     */
    public static int getDay(int time) {
        int day = getHour(time - (int) (System.currentTimeMillis() / 1000)) / 24;
        if (day <= 0) {
            day = 0;
        }
        return day;
    }

    /**
     * Splits a plain second count; the hour is not wrapped at 24, so 90000 seconds gives 25.
     */
    public static int getHour(int time) {
        int hour = time / 3600;
        if (hour <= 0) {
            hour = 0;
        }
        return hour;
    }

    /**
     * Java's % keeps the sign of a negative count, so negative results are clamped to 0 here and
     * in getSecond.
     */
    public static int getMinute(int time) {
        int minute = (time % 3600) / 60;
        if (minute <= 0) {
            minute = 0;
        }
        return minute;
    }

    public static int getSecond(int time) {
        int second = (time % 60);
        if (second <= 0) {
            second = 0;
        }
        return second;
    }

    /**
     * 获取视频展示时间 分:秒
     */
    public static String getVideoTime(int time) {
        // Hours are dropped as in getMissionTime, so a 3725-second video shows 02:05; each part is
        // computed once and then padded.
        String minStr;
        String secondValue;
        int min = getMinute(time);
        if (min < 10) {
            minStr = "0" + min;
        } else {
            minStr = String.valueOf(min);
        }
        int sec = getSecond(time);
        if (sec < 10) {
            secondValue = "0" + sec;
        } else {
            secondValue = String.valueOf(sec);
        }
        return minStr + ":" + secondValue;
    }
}
