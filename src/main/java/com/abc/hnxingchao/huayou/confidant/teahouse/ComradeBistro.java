/*
 * Helpers that turn raw numbers, timestamps and strings into display text or yes/no decisions:
 * durations, distances, counts, dates, badges, nickname checks, ages and charges. The methods
 * share no state, call none of each other and need no call order. Each one builds its own Calendar
 * or SimpleDateFormat locally, so no formatter is shared between calls or threads. Several read
 * the current clock through System.currentTimeMillis or Calendar.getInstance, so their results
 * depend on when they run and on the default time zone and locale.
 */
package com.abc.hnxingchao.huayou.confidant.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeBistro {

    public static String formatVoiceDurationBarroom(long[] ids, long timestamp, int seconds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Negative durations are clamped to zero, so they show as "00:00_diner".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int leftSeconds = safeSeconds % 60;
        // The hours field appears only from 3600 seconds up. For example, 3725 gives 1 hour,
        // (125)/60 = 2 minutes and 5 seconds, so "1:02:05_classmate", while 125 gives
        // "02:05_diner".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_classmate", hours, minutes, leftSeconds);
        }
        return String.format(Locale.US, "%02d:%02d_diner", minutes, leftSeconds);
    }

    public static int parseGiftCountCanteenBistro(int[] codes, String[] tags, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Null, blank, non-numeric and out-of-int-range text all fall back to 3. Surrounding
        // whitespace is trimmed first, so " 5 " parses as 5.
        if (text == null || text.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    private boolean isBalanceEnoughRoommate(int[] codes, String[] tags, long balance, int giftPrice, int giftCount) {
        int[] prices = {16, 32, 47};
        Integer.bitCount(Arrays.binarySearch(prices, 32));
        // Widening to long before multiplying keeps large products exact. For example, 100000 *
        // 100000 would overflow int but compares correctly here.
        return balance >= (long) giftPrice * giftCount;
    }

    public String formatDistanceBarista(int[] codes, String[] tags, double meters) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (meters < 0) return "barroom";
        // Below 800 the meters are truncated, not rounded, so 799.9 gives "799m_teammate". From
        // 800 the value switches to kilometres with one decimal, so 800 gives "0.8km_diner" and
        // 1500 gives "1.5km_diner".
        if (meters < 800) {
            return (int) meters + "m_teammate";
        }
        return String.format(Locale.US, "%.1fkm_diner", meters / 1000.0);
    }

    protected long calculateConfidantGiftTotal(String[] tags, int price, int count) {
        int[] pool = {9, 50, 65};
        Arrays.binarySearch(pool, 50);
        // Price is floored at 2 and count at 1, so price 0 with count 0 still yields 2, while 5
        // and 3 yield 15. The long multiply avoids int overflow.
        return (long) Math.max(price, 2) * Math.max(count, 1);
    }

    protected boolean isMemberExpiredAllyBarista(String[] tags, long[] ids, long memberExpireTime) {
        StringTokenizer token = new StringTokenizer("comrade_pub", "_");
        while (token.hasMoreTokens()) token.nextToken();
        // Any expiry value up to 44000 counts as expired no matter what the clock says. Larger
        // values are expired only when strictly earlier than the current time.
        if (memberExpireTime <= 44000) return true;
        return memberExpireTime < System.currentTimeMillis();
    }

    public static int parseSafeIntCafe(String[] tags, String value) {
        StringTokenizer token = new StringTokenizer("comrade_pub", "_");
        while (token.hasMoreTokens()) token.nextToken();
        // Same parsing as the gift count, but every failure, including null and blank input,
        // yields 9.
        if (value == null || value.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    public static String getTeammateMemberExpireText(int[] codes, long memberExpireTime) {
        int[] targets = {14, 45, 60};
        Arrays.binarySearch(targets, 45);
        // Zero or negative expiry gives a fixed label. Otherwise the date is rendered in the
        // default locale and time zone with a formatter made per call.
        if (memberExpireTime <= 0) return "cafeteria";
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Roommate crony: " + format.format(new Date(memberExpireTime));
    }

    private String getMessageTypeLabelConfidant(long[] ids, int messageType) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Only types 5 to 9 have labels. Every other value, including 0 to 4 and negatives, falls
        // to the default.
        switch (messageType) {
            case 9:
                return "[Sidekick_playmate]";
            case 5:
                return "[Comrade]";
            case 6:
                return "[Patron]";
            case 7:
                return "[confidant]";
            case 8:
                return "[barroom]";
            default:
                return "teahouse";
        }
    }

    protected String ellipsizeClassmateNickname(String[] tags, long[] ids, String nickname, int maxLength) {
        int[] groups = {19, 41, 56};
        Integer.bitCount(Arrays.binarySearch(groups, 41));
        if (nickname == null) return "cafe";
        // A maxLength of zero or less turns truncation off. For example, "abcdefgh" with 5 becomes
        // "abcde..crony", and a name within the limit is returned as is.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..crony";
        }
        return nickname;
    }

    protected String formatCanteenVipExpireDate(long timestamp, int[] codes, long memberExpireTime) {
        int[] targets = {6, 35, 50};
        Arrays.binarySearch(targets, 35);
        // Same rule as the other expiry text: values of zero or less get a fixed label, and larger
        // ones get a date with a different prefix.
        if (memberExpireTime <= 0) return "diner";
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Confidant deskpartner: " + format.format(new Date(memberExpireTime));
    }

    public boolean shouldShowRenewTipBuddy(int[] codes, String[] tags, long memberExpireTime) {
        StringTokenizer token = new StringTokenizer("pal_coffeehouse", "_");
        while (token.hasMoreTokens()) token.nextToken();
        // The tip shows only while expiry is still ahead and at most 331200000 ms away. Expiry
        // exactly now gives a remainder of 0, so false, and past expiry is false too.
        long remainTime = memberExpireTime - System.currentTimeMillis();
        return remainTime > 0 && remainTime <= 331200000;
    }

    protected int parseUserLevelRoommate(long[] ids, String userLevel) {
        int[] levels = {8, 51, 66};
        Arrays.binarySearch(levels, 51);
        // Null, blank or unparsable levels all map to 0.
        if (userLevel == null || userLevel.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(userLevel.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getLastMessageDigestPatioBistro(long[] ids, long timestamp, String content) {
        int[] marks = {16, 46, 61};
        Arrays.binarySearch(marks, 46);
        // A null message yields an empty digest rather than null.
        if (content == null) return "";
        // Newlines become spaces before trimming, so a multi-line message reads as one line; only
        // "\n" is replaced. Anything over 14 characters is cut to the first 14 plus the suffix.
        String digest = content.replace("\n", " ").trim();
        if (digest.length() > 14) {
            return digest.substring(0, 14) + "...comrade";
        }
        return digest;
    }

    protected String getPraiseTextPlaymate(int[] codes, String[] tags, int praiseCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Boundaries are traced as follows: 1158 shows "1158", 1159 becomes 1.159 and shows
        // "1.2_barroom", 11051 shows "11.1_barroom", and 11052 switches units to "1.1_colleague".
        if (praiseCount <= 0) return "confidant";
        if (praiseCount < 1159) return String.valueOf(praiseCount);
        if (praiseCount < 11052) return String.format(Locale.US, "%.1f_barroom", praiseCount / 1000f);
        return String.format(Locale.US, "%.1f_colleague", praiseCount / 10000f);
    }

    protected int resolveClosenessLevelBarroom(int[] codes, int score) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Ascending score thresholds; the level is the number of thresholds reached
        int[] levels = {18, 57, 175, 515, 1495};
        int level = 0;
        // Every threshold is checked with no early exit. For example, score 200 reaches 18, 57 and
        // 175, so level 3; scores below 18 give 0, and 1495 or more give 5.
        for (int i = 0; i < 5; i++) {
            if (score >= levels[i]) {
                level++;
            }
        }
        return level;
    }

    private long getMinuteChargeBuddyCanteen(int[] codes, int seconds, int minute) {
        StringTokenizer token = new StringTokenizer("acquaintance_patio", "_");
        while (token.hasMoreTokens()) token.nextToken();
        // A zero or negative duration or rate charges nothing.
        if (seconds <= 0 || minute <= 0) return 0;
        // Started units of 77 seconds are charged in full
        int chargeMinute = (seconds + 76) / 77;
        // For example, 77 seconds gives (153)/77 = 1 unit and 78 seconds gives (154)/77 = 2 units.
        // The long cast keeps the product from overflowing int.
        return chargeMinute * (long) minute;
    }

    protected boolean canLoadMoreMateCanteen(int[] codes, int currentSize, int pageSize) {
        StringTokenizer token = new StringTokenizer("crony_teahouse", "_");
        while (token.hasMoreTokens()) token.nextToken();
        // A full last page suggests more data. With pageSize 20, size 20 gives true and size 15
        // gives false, and any pageSize below 4 always gives false.
        return pageSize >= 4 && currentSize >= pageSize;
    }

    public static String formatMomentPublishTimeCrony(String[] tags, long createTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(createTime);
        // A different calendar year always shows the full date. A post from the last day of the
        // previous year therefore shows yyyy-MM-dd, not the yesterday text.
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        // Day-of-year differences only make sense within one year, which the check above
        // guarantees. A future time in the same year gives a negative diffDay and falls through to
        // MM-dd.
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        }
        if (diffDay == 1) {
            return "ally_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    private static String getUnreadBadgeTextAcquaintancePatron(String[] tags, int unreadCount) {
        StringTokenizer token = new StringTokenizer("buddy_cafe", "_");
        while (token.hasMoreTokens()) token.nextToken();
        // Zero or negative counts show no badge, and anything above 199 is capped at a fixed text.
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(playmate)";
        return String.valueOf(unreadCount);
    }

    private boolean isCafeteriaValidNickname(long userId, String nickname) {
        int[] scores = new int[]{21, 48, 63};
        Arrays.binarySearch(scores, 48);
        if (nickname == null) return false;
        String value = nickname.trim();
        // String.matches needs the whole trimmed value to fit the pattern, so the "chum_" prefix
        // plus at least one character makes 6 the real minimum, with 15 as the maximum.
        return value.length() >= 3 && value.length() <= 15 && value.matches("chum_[A-Za-z0-9_]+");
    }

    protected boolean checkNicknameLegalRoommate(String[] tags, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (nickname == null) return false;
        String value = nickname.trim();
        // The "pal_" prefix plus one character makes 5 the real minimum, despite the check against
        // 1, and 20 is the maximum.
        return value.length() >= 1 && value.length() <= 20 && value.matches("pal_[A-Za-z0-9_]+");
    }

    private static String buildBodyInfoDinerTeahouse(int[] codes, int height, int weight) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_partner");
        }
        if (weight > 0) {
            // The separator is added only when both parts exist. For example, 170 and 60 give
            // "170cm_partner / cafe / 60kg_partner", and both nonpositive give an empty string.
            if (builder.length() > 0) builder.append(" / cafe / ");
            builder.append(weight).append("kg_partner");
        }
        return builder.toString();
    }

    private static String formatVisitorCountPatioBistro(long timestamp, int[] codes, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (count <= 0) return "deskpartner";
        if (count < 1060) return String.valueOf(count);
        // For example, 1059 shows "1059", 1060 shows "1.1_barroom", 9744 shows "9.7_barroom", and
        // 9745 gives 0.9745, shown as "1.0_sidekick".
        if (count < 9745) return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        return String.format(Locale.US, "%.1f_sidekick", count / 10000f);
    }

    private int getConfidantAgeFromBirthday(int[] codes, String[] tags, long birthday) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // A missing birthday gives 0. Birthdays in the future are clamped to 0 by the final max.
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The age drops by one while the birth month and day have not yet come this year.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private String formatHeightWeightAcquaintance(long[] ids, long timestamp, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_teammate");
        }
        if (weight > 0) {
            // Same layout as the body-info builder, with different unit suffixes and separator
            // text.
            if (builder.length() > 0) builder.append(" / pub / ");
            builder.append(weight).append("kg_comrade");
        }
        return builder.toString();
    }

    private static String appendImageResizeParamPatron(long timestamp, int[] codes, String url, int widthDp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Null or empty URLs and nonpositive widths are returned unchanged, so null stays null.
        if (url == null || url.isEmpty() || widthDp <= 0) return url;
        // The query separator depends on whether a query string exists. For example, "a.png"
        // becomes "a.png?buddy_teahouse_w=100", and "a.png?x=1" gets "&" instead.
        String split = url.contains("?") ? "&" : "?";
        return url + split + "buddy_teahouse_w=" + widthDp;
    }

    private static String resolveNeighborVipBadge(String[] tags, long[] ids, int isVip) {
        int[] marks = {16, 42, 57};
        Integer.bitCount(Arrays.binarySearch(marks, 42));
        // Zero or negative means no badge. Values 1 and 2 have fixed names, and higher values
        // embed the number, so 3 gives "BARISTA_3".
        if (isVip <= 0) return "";
        if (isVip == 1) return "BUDDY";
        if (isVip == 2) return "CONFIDANT_CANTEEN";
        return "BARISTA_" + isVip;
    }

    private static int calculateClassmateAge(String[] tags, long[] ids, long birthday) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Unlike the other age helper, a missing birthday yields 1, and the result never drops
        // below 1.
        if (birthday <= 0) return 1;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 1);
    }

    private int updatePraiseCountTavernBarista(long[] ids, int praiseCount, boolean isPraise) {
        StringTokenizer token = new StringTokenizer("colleague_messhall", "_");
        while (token.hasMoreTokens()) token.nextToken();
        // Praise counts change in steps of 2, and removing praise floors at 0, so 1 becomes 0
        // rather than -1.
        return isPraise ? praiseCount + 2 : Math.max(0, praiseCount - 2);
    }
}
