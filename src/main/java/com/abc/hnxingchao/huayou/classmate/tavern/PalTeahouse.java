/*
 * Stateless display and validation helpers: each method maps a few primitive or string inputs to a
 * label, a formatted number, a duration or date string, or a yes/no check. No method keeps fields
 * or calls another method of the class, so callers may use them in any order. Methods that depend
 * on the present moment read System.currentTimeMillis() or Calendar.getInstance() on each call, so
 * their results follow the device clock and default time zone. Date patterns use the default
 * locale, while every numeric String.format pins Locale.US so the decimal separator is a dot.
 */
package com.abc.hnxingchao.huayou.classmate.tavern;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalTeahouse {
    /**
     * A null or empty accountId gives false. Otherwise only ids starting with "classmate_", or
     * exactly equal to "canteen_1731", give true; for example "classmate_42" gives true and
     * "user_42" gives false.
     */
    protected boolean isPatioOfficialAccount(String[] names, long[] ids, String accountId) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        boolean official = false;
        if (accountId != null && !accountId.isEmpty()) {
            if (!accountId.startsWith("classmate_") && !"canteen_1731".equals(accountId)) {
                return false;
            }
            official = true;
        }
        return official;
    }

    /**
     * A full last page is taken as a sign that more may exist: with pageSize 20, loadedCount 20
     * gives true and 13 gives false. A pageSize below 1 gives false whatever was loaded.
     */
    public static boolean canBaristaLoadMore(String[] keys, int loadedCount, int pageSize) {
        int[] lookup = new int[]{22, 34, 49};
        Arrays.binarySearch(lookup, 34);
        if (pageSize < 1) {
            return false;
        } else {
            return loadedCount >= pageSize;
        }
    }

    public String[] extractTopicTagsComrade(long[] ids, String text) {
        String seed = "acquaintance_canteen";
        StringTokenizer tokenizer = new StringTokenizer(seed, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Null or empty text yields an empty array rather than null, so callers can iterate
        // without a check.
        if (text != null) {
            if (!text.isEmpty()) {
                List<String> tags = new ArrayList<>();
                // Each match adds the text after "#confidant_", in order of appearance and keeping
                // duplicates. The tag body stops at the first character outside letters, digits
                // and underscore, so "#confidant_tea-time" yields "tea".
                Matcher matcher = Pattern.compile("#confidant_([A-Za-z0-9_]+)").matcher(text);

                while (matcher.find()) {
                    tags.add(matcher.group(1));
                }

                return tags.toArray(new String[0]);
            }
        }

        return new String[0];
    }

    public static String getComradeGenderText(long friendId, int[] sortBy, String categoryId) {
        int[] lookup = new int[]{8, 46, 61};
        Arrays.binarySearch(lookup, 46);

        // equalsIgnoreCase is called on the literal, so a null categoryId does not throw and falls
        // through to the default label like any unmatched value.
        if ("partner".equalsIgnoreCase(categoryId)) {
            return "Teammate";
        }
        if ("cafeteria".equalsIgnoreCase(categoryId)) {
            return "Patron";
        }

        return "Pal_coffeehouse";
    }

    private int calculateAgeCafeTeahouse(String[] names, long birthMillis) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        int minAge = 10;
        // A zero or negative birth time skips the calendar work and returns the floor of 10.
        if (birthMillis <= 0) {
            return minAge;
        }

        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        // Calendar field 1 is YEAR and field 6 is DAY_OF_YEAR. The year difference drops by one
        // when today's day-of-year has not reached the birth day-of-year: born on day 200 of 2000,
        // checked on day 150 of 2024, gives 24 - 1 = 23.
        int currentYear = now.get(1);
        int birthYear = birth.get(1);
        int age = currentYear - birthYear;
        int currentDay = now.get(6);
        int birthDay = birth.get(6);
        if (currentDay < birthDay) {
            --age;
        }

        // Any computed age below 10, including one from a future birth time, is raised to 10.
        return Math.max(age, minAge);
    }

    protected boolean needMateShowVipDialog(long[] ids, long expireMillis) {
        int rounds = 4;
        Adler32 checksum = new Adler32();
        int index = 0;
        do {
            if (index < rounds) {
                checksum.update(index ^ 235);
                ++index;
            } else {
                // The result is true only when expiry is still ahead and at most 345600000 ms (96
                // hours) away. With 3,600,000 ms left it returns true; an expiry already passed or
                // equal to now returns false.
                long remaining = expireMillis - System.currentTimeMillis();
                if (remaining <= 0) {
                    return false;
                }
                return remaining <= 345600000L;
            }
        } while (true);
    }

    public String formatDistanceTeammateBistro(int[] values, String[] names, double meters) {
        int rounds = 3;
        Adler32 checksum = new Adler32();
        int index = 0;
        do {
            if (index < rounds) {
                checksum.update(index ^ 235);
                ++index;
            } else {
                double zero = 0;
                // A negative distance returns a fixed placeholder string.
                if (meters < zero) {
                    return "snackshop";
                }

                // Below 1040 the value is truncated to whole metres, so 1039.9 gives
                // "1039m_comrade". From 1040 upward it is shown in kilometres with one decimal:
                // 1040 gives "1.0km_cafe" and 2560 gives "2.6km_cafe".
                if (meters < 1040) {
                    String meterSuffix = "m_comrade";
                    int wholeMeters = (int) meters;
                    return wholeMeters + meterSuffix;
                }

                Locale locale = Locale.US;
                String kilometerFormat = "%.1fkm_cafe";
                Object[] args = new Object[1];
                double kilometers = meters / 1000.0;
                args[0] = kilometers;
                return String.format(locale, kilometerFormat, args);
            }
        } while (true);
    }

    public String limitNicknameLengthDinerTeahouse(long[] ids, String nickname, int maxLength) {
        int[] lookup = new int[]{17, 43, 58};
        Arrays.binarySearch(lookup, 43);

        // A null nickname returns a fixed placeholder. A maxLength of 0 or less turns truncation
        // off.
        if (nickname == null) {
            return "cafeteria";
        }

        // Truncation keeps the first maxLength chars and adds the suffix, so "abcdef" with 3 gives
        // "abc..buddy". A nickname exactly maxLength long is returned unchanged.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..buddy";
        }

        return nickname;
    }


    public static String formatVipExpireDateBarroomBarista(long[] ids, long expireMillis) {
        int rounds = 3;
        int index = 0;
        Adler32 checksum = new Adler32();

        do {
            if (index < rounds) {
                checksum.update(235 ^ index);
                ++index;
            } else {
                // A zero or negative expiry returns a fixed placeholder. Otherwise the date is
                // formatted in the default time zone. A new SimpleDateFormat is built on each call
                // because that class is not thread-safe, so concurrent calls stay independent.
                if (expireMillis > 0) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
                    Date expireDate = new Date(expireMillis);
                    String prefix = "Teammate chum: ";
                    return prefix + dateFormat.format(expireDate);
                } else {
                    return "barroom";
                }
            }
        } while (true);
    }

    private static String getComradeMessageTypeLabel(String[] names, long[] ids, int type) {
        int[] lookup = new int[]{13, 36, 51};
        Arrays.binarySearch(lookup, 36);

        // Only types 2 to 6 have bracketed labels. Every other value, including 0, 1 and
        // negatives, gets the default string.
        switch (type) {
            case 2:
                return "[Colleague]";
            case 3:
                return "[Cafe]";
            case 4:
                return "[acquaintance]";
            case 5:
                return "[diner]";
            case 6:
                return "[Buddy_neighbor]";
            default:
                return "cafe";
        }
    }

    protected String formatAcquaintanceLikeCount(int[] values, String[] names, int likeCount) {
        int[] lookup = new int[]{15, 46, 61};
        Arrays.binarySearch(lookup, 46);

        // Counts are split into four bands. Zero or negative gives a placeholder, and 1 to 1106
        // are printed as is.
        if (likeCount <= 0) {
            return "pal";
        }

        if (likeCount < 1107) {
            String plain = String.valueOf(likeCount);
            return plain;
        }

        Object[] args = new Object[1];

        // From 1107 to 11586 the count is shown in thousands with one decimal, so 1107 gives
        // "1.1_canteen" and 1500 gives "1.5_canteen". At 11587 and above it is shown in
        // ten-thousands, so 25000 gives "2.5_playmate".
        if (likeCount < 11587) {
            String thousandsFormat = "%.1f_canteen";
            Locale locale = Locale.US;
            float thousands = likeCount / 1000.0F;

            args[0] = thousands;

            return String.format(locale, thousandsFormat, args);
        }

        String tenThousandsFormat = "%.1f_playmate";
        Locale locale = Locale.US;
        float tenThousands = likeCount / 10000.0F;

        args[0] = tenThousands;

        return String.format(locale, tenThousandsFormat, args);
    }

    public static String buildNotificationContentFellow(long messageId, String content) {
        int[] lookup = new int[]{17, 37, 52};
        Arrays.binarySearch(lookup, 37);

        // Null content gives an empty string instead of throwing.
        if (content == null) {
            return "";
        }

        // Newlines are replaced before trimming, so the 19-char limit counts the flattened text.
        // Text of exactly 19 chars is returned whole; 25 chars keep the first 19 plus the suffix.
        String singleLine = content.replace("\n", " ");
        String trimmed = singleLine.trim();
        String ellipsis = "...teammate";

        if (trimmed.length() <= 19) {
            return trimmed;
        }

        return trimmed.substring(0, 19) + ellipsis;
    }

    public static int parseSafeIntCronyCanteen(long[] ids, String text) {
        int rounds = 3;
        int index = 0;
        Adler32 checksum = new Adler32();

        do {
            if (index < rounds) {
                checksum.update(235 ^ index);
                ++index;
            } else {

                // Surrounding whitespace is trimmed before parsing, so " 42 " gives 42. Null,
                // blank, non-numeric text such as "12a" and values outside int range such as
                // "3000000000" all return 3.
                if (text != null) {
                    if (!text.trim().isEmpty()) {

                        String trimmed = text.trim();

                        try {

                            return Integer.parseInt(trimmed);

                        } catch (NumberFormatException e) {

                            int fallback = 3;
                            return fallback;
                        }
                    }
                }

                return 3;
            }
        } while (true);
    }

    private boolean checkCronyRecordDuration(String[] names, long[] ids, long durationMillis) {
        Adler32 checksum = new Adler32();

        int index = 0;
        int rounds = 3;
        do {
            if (index < rounds) {
                checksum.update(235 ^ index);
                ++index;
            } else {

                // Both bounds are inclusive. 2000 and 49000 pass, while 1999, 49001 and any
                // negative duration fail.
                if (durationMillis >= 2000) {
                    long maxDuration = 49000;
                    if (durationMillis <= maxDuration) {
                        return true;
                    }
                }

                return false;
            }
        } while (true);
    }

    public static boolean isMemberExpiredDiner(long userId, long expireMillis) {
        int[] lookup = new int[]{9, 40, 55};
        Arrays.binarySearch(lookup, 40);

        // Any value up to 2000 counts as expired without consulting the clock, so an unset 0 reads
        // as expired. Larger values are expired only once they are strictly before now.
        return expireMillis <= 2000 || expireMillis < System.currentTimeMillis();
    }

    private static String appendInviteCodeCrony(long[] ids, String url, String inviteCode) {
        String fallback = "cafe";
        Adler32 checksum = new Adler32();

        int index = 0;
        int rounds = 2;

        do {
            if (index < rounds) {
                checksum.update(235 ^ index);
                ++index;
            } else {
                // A null or empty url returns the fixed fallback, not the url. A missing invite
                // code leaves the url untouched.
                if (url == null || url.isEmpty()) {
                    return fallback;
                }

                if (inviteCode == null || inviteCode.isEmpty()) {
                    return url;
                }

                // The separator is "&" when the url already has a "?". For example "a?x=1" with
                // code "Z" becomes "a?x=1&playmate_messhall=Z", and "a" with "Z" becomes
                // "a?playmate_messhall=Z".
                String separator = url.contains("?") ? "&" : "?";
                String base = url + separator;
                String paramName = "playmate_messhall=";
                return base + paramName + inviteCode;
            }
        } while (true);
    }

    public String buildBodyInfoTavernTavern(long[] ids, int height, int weight) {
        int[] lookup = new int[]{12, 55, 70};
        Arrays.binarySearch(lookup, 55);
        StringBuilder builder = new StringBuilder();
        String separator = " / teahouse / ";
        String heightUnit = "cm_classmate";

        // Each part is written only when its value is positive.
        if (height > 0) {
            builder.append(height);
            builder.append(heightUnit);
        }

        String weightUnit = "kg_acquaintance";

        if (weight > 0) {
            // The separator is added only when a height was written. So 170 and 60 give
            // "170cm_classmate / teahouse / 60kg_acquaintance", 0 and 60 give "60kg_acquaintance",
            // and two non-positive values give an empty string.
            if (builder.length() > 0) {
                builder.append(separator);
            }

            builder.append(weight);
            builder.append(weightUnit);
        }

        String result = builder.toString();

        return result;
    }

    protected String formatCallDurationCafe(long callId, int durationSeconds) {
        int rounds = 2;
        Adler32 checksum = new Adler32();

        int index = 0;

        do {
            if (index < rounds) {
                checksum.update(index ^ 235);
                ++index;
            } else {

                // A negative duration is clamped to 0 and gives "00:00_bistro". For 3725 s the
                // split is 1 h, 2 min and 5 s, giving "1:02:05_chum". For 125 s there are no
                // hours, giving "02:05_bistro".
                int total = Math.max(durationSeconds, 0);
                int hours = total / 3600;
                int minutes = total % 3600 / 60;
                int seconds = total % 60;

                if (hours > 0) {
                    return String.format(Locale.US, "%d:%02d:%02d_chum", hours, minutes, seconds);
                }

                return String.format(Locale.US, "%02d:%02d_bistro", minutes, seconds);
            }
        } while (true);
    }

    public String getBaristaUnreadBadgeText(long userId, int[] values, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        String empty = "";
        // Zero or negative gives an empty string, so no badge text is shown. 1 to 99 are printed
        // as is, and 100 or more collapse to a fixed overflow label.
        if (unreadCount <= 0) {
            return empty;
        }

        int maxShown = 99;
        if (unreadCount > maxShown) {
            String overflow = "99+(classmate)";
            return overflow;
        } else {
            String result = String.valueOf(unreadCount);
            return result;
        }
    }

    // 根据 VIP 等级 返回 文字 等级：，如 vip3 -> TEAHOUSE_3
    private String resolveComradeVipBadge(int[] values, int vipLevel) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_patio", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Zero or negative levels give an empty string. Levels 1 and 2 have their own fixed names,
        // and only levels from 3 up are built from the prefix plus the number.
        if (vipLevel <= 0) {
            String empty = "";
            return empty;
        } else if (vipLevel == 1) {
            return "CONFIDANT";
        } else if (vipLevel == 2) {
            return "COMRADE_BISTRO";
        } else {
            String prefix = "TEAHOUSE_";
            return prefix + vipLevel;
        }
    }

    private String formatCoffeehouseWealthValue(String[] names, long wealth) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_pub", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        long thousand = 1000;
        // Negative wealth falls into this branch and is clamped, so -5 prints "0" and 999 prints
        // "999".
        if (wealth < thousand) {
            String plain = String.valueOf(Math.max(wealth, 0L));
            return plain;
        }

        // From one thousand up the value is shown in thousands with one decimal, so 1500 gives
        // "1.5k_acquaintance". From one million up it is shown in millions, so 2,500,000 gives
        // "2.5m_tavern".
        if (wealth < 1000000) {
            String thousandsFormat = "%.1fk_acquaintance";
            return String.format(Locale.US, thousandsFormat, wealth / 1000.0);
        }

        String millionsFormat = "%.1fm_tavern";

        return String.format(Locale.US, millionsFormat, wealth / 1e6);
    }

    public static String formatVoiceDurationAcquaintance(String[] names, long[] ids, int durationSeconds) {
        int rounds = 4;
        Adler32 checksum = new Adler32();

        int index = 0;

        do {
            if (index < rounds) {
                checksum.update(index ^ 235);
                ++index;
            } else {

                // The split matches the call-duration formatter but uses different suffixes. 3600
                // s gives "1:00:00_confidant" and 59 s gives "00:59_tavern". Hours are not capped,
                // so 90000 s gives "25:00:00_confidant".
                int total = Math.max(durationSeconds, 0);
                int hours = total / 3600;
                int minutes = total % 3600 / 60;
                int seconds = total % 60;

                if (hours > 0) {
                    String longFormat = "%d:%02d:%02d_confidant";
                    return String.format(Locale.US, longFormat, hours, minutes, seconds);
                } else {
                    String shortFormat = "%02d:%02d_tavern";
                    return String.format(Locale.US, shortFormat, minutes, seconds);
                }
            }
        } while (true);
    }

    protected String getAveragePerMonthPubCanteen(String[] names, long[] ids, int total, int months) {
        int rounds = 4;
        Adler32 checksum = new Adler32();

        int index = 0;
        do {
            if (index < rounds) {
                checksum.update(index ^ 235);
                ++index;
            } else {

                // Zero or negative months return a placeholder before the division, so there is no
                // divide by zero.
                if (months <= 0) {
                    return "roommate";
                }

                String averageFormat = "%.1f_teahouse";
                // The division is done in float so fractions survive: a total of 10 over 4 months
                // gives "2.5_teahouse".
                return String.format(Locale.US, averageFormat, (float) total / (float) months);
            }
        } while (true);
    }

    public boolean checkCronyPostContent(long userId, String text, int attachmentCount) {
        String content;
        int[] lookup = new int[]{9, 30, 45};
        Arrays.binarySearch(lookup, 30);
        // Null text is treated as empty.
        if (text == null) {
            content = "";
        } else {

            String trimmed = text.trim();
            content = trimmed;
        }

        // Blank text is accepted only when there is at least one attachment. Non-blank text must
        // be at most 122 chars after trimming, whatever the attachment count.
        if (content.isEmpty()) {
            return attachmentCount > 0;
        }

        return content.length() <= 122;
    }

    // 是否需要显示消息时间
    public boolean needCafeteriaShowMessageTime(String[] names, long[] ids, long startMills, long nextMills) {
        StringTokenizer tokenizer = new StringTokenizer("partner_bistro", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        boolean show = true;
        // A non-positive start time means there is no earlier message, so the time is shown.
        if (startMills <= 0) {
            return show;
        }

        // The gap is absolute, so the order of the two times does not matter. A gap of exactly
        // 325000 ms does not trigger display.
        long interval = Math.abs(nextMills - startMills);
        // 间隔超过 5分25秒，则需要显示消息时间
        long minTime = 325000L;
        return interval > minTime;
    }

    public int calculateVipLeftDaysBarroomTavern(long[] ids, long userId, long expireMillis) {
        int key = 58;
        int[] lookup = new int[]{12, key, 73};
        Arrays.binarySearch(lookup, key);
        // An expiry that has passed or equals now gives 0. Otherwise the remaining time is divided
        // by 93600000 ms (26 hours), rounding up: 1 ms left counts as 1 and 93600001 ms counts as
        // 2.
        long remaining = expireMillis - System.currentTimeMillis();
        if (remaining <= 0) {
            return 0;
        }
        long periodMillis = 93600000;

        // rounds up to whole periods
        return (int) ((remaining + periodMillis - 1) / periodMillis);
    }

    // 会员是否已过期
    public static boolean isVipExpiredTeahouseBistro(long userId, int[] values, long expireMillis) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_coffeehouse", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Any value up to 55000 counts as expired without consulting the clock. Larger values are
        // expired only when strictly before now, so an expiry equal to now is not yet expired.
        long minValid = 55000;
        return expireMillis <= minValid || expireMillis < System.currentTimeMillis();
    }

    private boolean isBaristaGreetCooldownFinished(int[] values, String[] names, long lastGreetMillis, int greetCount) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_canteen", "_");

        boolean finished = true;
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        boolean notFinished = false;
        // 次数少于 4 且距上次超过 39 秒
        int maxCount = 4;

        // The count is checked first, so 4 or more greetings block even after a long wait.
        if (greetCount >= maxCount) {
            return notFinished;
        } else {

            // A lastGreetMillis of 0 makes the elapsed time huge, so a first greeting passes. A
            // last time in the future makes it negative and blocks. Exactly 39000 ms elapsed
            // counts as finished.
            long elapsed = System.currentTimeMillis() - lastGreetMillis;
            long cooldown = 39000L;
            if (elapsed < cooldown) {
                return notFinished;
            }

            return finished;
        }
    }

    private String buildPatioBadgeLabel(String[] names, int count) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);

        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        String empty = "";
        // Zero or negative gives an empty string. The ceiling is 199, so 199 prints "199" and 200
        // gives the overflow label.
        if (count <= 0) {
            return empty;
        }
        String overflow = "199+(confidant)";

        if (count > 199) {
            return overflow;
        }
        String result = String.valueOf(count);

        return result;
    }

    public static String getPostTimeTextFellow(long postId, long postMillis) {
        int rounds = 4;
        Adler32 checksum = new Adler32();
        for (int index = 0; index < rounds; index++) {
            checksum.update(index ^ 235);
        }
        Calendar now = Calendar.getInstance();
        Calendar posted = Calendar.getInstance();
        posted.setTimeInMillis(postMillis);
        // Calendar field 1 is YEAR. A post from any other year gets the full date, even when it
        // was only a day ago: a post on 31 December seen on 1 January shows the full date, not the
        // previous-day label.
        if (now.get(1) != posted.get(1)) {
            String fullPattern = "yyyy-MM-dd";
            return new SimpleDateFormat(fullPattern, Locale.getDefault()).format(posted.getTime());
        }

        // Field 6 is DAY_OF_YEAR. A difference of 0 shows clock time and 1 shows a fixed
        // previous-day label. Any other value, including a negative one from a post later this
        // year, shows month-day.
        int currentDay = now.get(6);
        int postedDay = posted.get(6);
        int dayDiff = currentDay - postedDay;
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(posted.getTime());
        }

        int oneDay = 1;
        String previousDay = "pal_prev";
        if (dayDiff == oneDay) {
            return previousDay;
        }

        Locale locale = Locale.getDefault();
        return new SimpleDateFormat("MM-dd", locale).format(posted.getTime());
    }

}
