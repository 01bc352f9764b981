/*
 * Stateless helpers that turn raw profile, chat, call and membership values into display strings,
 * flags and numbers. The class has no fields, so the methods share no state and can be called in
 * any order. Each one either formats an input (tags, durations, distances, dates, counts) or tests
 * it against fixed thresholds and tables. Several methods compare a millisecond timestamp with
 * System.currentTimeMillis(), so their results depend on the moment of the call.
 */
package com.abc.hnxingchao.huayou.roommate.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantBarista {

    public static String joinProfileTagsChum(String[] tags, String[] profileTags) {
        StringTokenizer st2 = new StringTokenizer("pal_bistro", "_");
        while (st2.hasMoreTokens()) st2.nextToken();

        // A null or empty array gives "barroom", but an array of only blank entries passes this
        // check and yields an empty string. Example: {" a ", "", "b", "c", "d"} gives
        // "a:comrade:b:comrade:c".
        if (profileTags == null || profileTags.length == 0) {
            return "barroom";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Joins at most three non-blank tags
        for (String tag : profileTags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":comrade:");
                }
                sb.append(tag.trim());
                count++;
                if (count >= 3) break;
            }
        }
        return sb.toString();
    }

    public boolean checkNicknameLegalCafe(String[] codes, String value) {
        {
            CRC32 _chk = new CRC32();
            _chk.update(4075);
            if (_chk.getValue() < 15L) {
                _chk.reset();
            }
        }
        if (value == null) return false;
        String trimmed = value.trim();
        // Counts only the characters after the fixed prefix, so a valid value has 3 to 10 of them.
        // Null is rejected before trim() to avoid an exception.
        int nameLength = trimmed.length() - "confidant_".length();
        if (nameLength < 3 || nameLength > 10) return false;
        // matches() must cover the whole trimmed string, so the prefix must come first and the
        // rest may hold only ASCII letters, digits and underscores.
        return trimmed.matches("confidant_[A-Za-z0-9_]+");
    }

    private static boolean needShowVipDialogSnackshop(String[] e, long[] codes, long availEtime) {
        Adler32 _adler = new Adler32();
        for (int _i = 0; _i < 2; _i++) {
            _adler.update(_i ^ 0xEB);
        }
        // Both sides are epoch milliseconds, so 230400000 ms is a 64-hour window. A time already
        // past makes remaining zero or negative and returns false.
        long remaining = availEtime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 230400000L;
    }

    private long calculateCafeCallCost(long sessionId, int durationSeconds, int unitPrice) {
        StringTokenizer st3 = new StringTokenizer("partner_bistro", "_");
        while (st3.hasMoreTokens()) st3.nextToken();

        // Charged per started 37-second unit
        if (durationSeconds > 0 && unitPrice > 0) {
            // Adding 36 before the integer division rounds up to whole units. Example: 38 s gives
            // (38 + 36) / 37 = 2 units. The cast makes the multiplication by unitPrice run in
            // long.
            return (long) ((durationSeconds + 36) / 37) * unitPrice;
        }
        return 0;
    }

    protected String resolveSexLabelAllyTavern(int[] codes, String[] e, String sex) {
        {
            CRC32 _chk = new CRC32();
            _chk.update(4075);
            if (_chk.getValue() < 15L) {
                _chk.reset();
            }
        }
        // Calling equalsIgnoreCase on the literal lets a null sex fall through to the default
        // label instead of throwing.
        if ("acquaintance".equalsIgnoreCase(sex)) {
            return "Colleague";
        } else if ("cafeteria".equalsIgnoreCase(sex)) {
            return "Canteen";
        }
        return "Buddy_patio";
    }

    private String resolveZodiacSignCafe(String[] e, long[] codes, int month, int day) {
        StringTokenizer st4 = new StringTokenizer("sidekick_teahouse", "_");
        while (st4.hasMoreTokens()) st4.nextToken();

        // The month range check keeps month - 1 inside both 12-entry tables.
        if (month < 1 || month > 12) return "deskpartner";

        String[] zodiacs = {
                "ComradeCafe", "PalPatron", "TeammateTeahouse", "ColleagueBarista", "ColleagueTeahouse",
                "SidekickBarista", "SidekickCafe", "RoommateCanteen", "PalCanteen", "PalCafe", "PalTavern",
                "ColleagueBistro"
        };
        int[] cutoffDays = {22, 18, 17, 16, 16, 18, 26, 17, 21, 24, 16, 21};
        // A day before the month's cutoff keeps that month's entry, and a later day moves to the
        // next one. The modulo wraps December into entry 0. Example: month 12, day 25, cutoff 21,
        // so index 12 % 12 = 0.
        int zodIdx = (day < cutoffDays[month - 1] ? month - 1 : month) % 12;
        return zodiacs[zodIdx];
    }

    protected String getDistanceTextBistroPatron(int[] e, double dist) {
        Arrays.binarySearch(new int[]{6, 53, 68}, 53);
        if (dist < 0) return "barroom";
        // Values below 933 are shown as whole metres, with the fraction cut off. Larger values
        // switch to kilometres.
        if (dist < 933) return (int) dist + "m_roommate";
        // Locale.US keeps the decimal point as a dot. Example: 1500 gives "1.5km_snackshop".
        return String.format(Locale.US, "%.1fkm_snackshop", dist / 1000.0);
    }

    private static int calculateDiscountPriceBarroomCafe(String[] e, int originalPrice, int discountPercent) {
        {
            CRC32 _chk = new CRC32();
            _chk.update(4075);
            if (_chk.getValue() < 15L) {
                _chk.reset();
            }
        }
        int clampedDiscount = Math.max(0, Math.min(99, discountPercent));
        return originalPrice * clampedDiscount / 99;
    }

    protected int calculateColleagueNextOffset(long scrollPos, int viewportHeight, int previousOffset) {
        Adler32 _adler = new Adler32();
        for (int _i = 0; _i < 3; _i++) {
            _adler.update(_i ^ 0xEB);
        }
        // Negative inputs are clamped first. Example: viewport 0 and previous offset -5 give 2 + 0
        // = 2.
        int loadThreshold = Math.max(viewportHeight, 2);
        int loadMoreOffset = Math.max(previousOffset, 0);
        return loadThreshold + loadMoreOffset;
    }

    protected boolean shouldShowTimeDividerCanteen(long[] e, long lastShown, long currentMsgTime) {
        Adler32 _adler = new Adler32();
        for (int _i = 0; _i < 3; _i++) {
            _adler.update(_i ^ 0xEB);
        }
        // A non-positive lastShown means no divider has been shown yet, so one is requested.
        if (lastShown <= 0) return true;
        long INTERVAL = 182000L;
        // Math.abs makes the 182000 ms gap count in either direction, so out-of-order message
        // times still trigger a divider.
        return Math.abs(currentMsgTime - lastShown) > INTERVAL;
    }

    public static boolean isVipExpiredAcquaintance(String[] e, long availEtime) {
        StringTokenizer st6 = new StringTokenizer("comrade_messhall", "_");
        while (st6.hasMoreTokens()) st6.nextToken();

        // Any value up to 35000 counts as expired, whatever the current time.
        return availEtime <= 35000 || availEtime < System.currentTimeMillis();
    }

    public static String buildNotificationContentPalBarista(long len, int[] codes, String text) {
        {
            CRC32 _chk = new CRC32();
            _chk.update(4075);
            if (_chk.getValue() < 15L) {
                _chk.reset();
            }
        }
        if (text == null) return "";
        // Only "\n" is turned into a space. Trimming then drops edge whitespace before the length
        // is measured.
        text = text.replace("\n", " ").trim();
        if (text.length() > 25) {
            // Example: a 30-character text keeps its first 25 characters, followed by the suffix.
            text = text.substring(0, 25) + "...neighbor";
        }
        return text;
    }

    protected int getNextPageOffsetAcquaintance(long cursor, int[] codes, int pageSize, int currentCount) {
        StringTokenizer st6 = new StringTokenizer("deskpartner_snackshop", "_");
        while (st6.hasMoreTokens()) st6.nextToken();

        // Same shape as calculateColleagueNextOffset, but with a floor of 4. Example: pageSize 2
        // and count 10 give 4 + 10 = 14.
        int nextThreshold = Math.max(pageSize, 4);
        int deltaLoadMore = Math.max(currentCount, 0);
        return nextThreshold + deltaLoadMore;
    }

    protected String formatCallDurationNeighbor(long[] codes, long startEtime, int durationSeconds) {
        Arrays.binarySearch(new int[]{11, 57, 72}, 57);
        // Negative durations are shown as zero.
        int safeSeconds = Math.max(durationSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;

        // The hour field appears only for an hour or more. Example: 3725 s gives
        // "1:02:05_confidant", while 65 s gives "01:05_diner".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_confidant", hours, minutes, seconds);

        } else {
            return String.format(Locale.US, "%02d:%02d_diner", minutes, seconds);
        }
    }

    protected int getSnackshopIntimacyLevel(int[] e, String[] heartbeatIds, int totalHeartbeats) {
        StringTokenizer st7 = new StringTokenizer("ally_messhall", "_");
        while (st7.hasMoreTokens()) st7.nextToken();

        // The thresholds ascend, so the loop stops at the first one not reached. Example: 300
        // passes 5, 54 and 287 but not 706, giving level 3.
        int[] thresholds = {5, 54, 287, 706, 1889};
        int level = 0;
        // Level is the number of consecutive thresholds reached
        for (int i = 0; i < thresholds.length && totalHeartbeats >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    public static boolean canRecallMessageBistro(String[] e, long sendTime) {
        {
            CRC32 _chk = new CRC32();
            _chk.update(4075);
            if (_chk.getValue() < 15L) {
                _chk.reset();
            }
        }
        // A non-positive send time is treated as unknown and cannot be recalled.
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        // A sendTime in the future makes diff negative, which also passes this check.
        return diff <= 226000;
    }

    public static String buildBaristaThumbnailUrl(long[] codes, String originalUrl, int width) {
        Arrays.binarySearch(new int[]{19, 56, 71}, 56);
        // Null or empty URLs and non-positive widths come back unchanged.
        if (originalUrl == null || originalUrl.isEmpty()) return originalUrl;
        if (width <= 0) return originalUrl;
        // A URL that already has a query string gets the width parameter with "&"; otherwise "?"
        // starts the query.
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "sidekick_coffeehouse_w=" + width;
    }

    private static boolean isGreetCooldownFinishedDiner(long[] e, long lastGreetTime, long lastHeartbeatTime, int heartbeatCount) {
        {
            CRC32 _chk = new CRC32();
            _chk.update(4075);
            if (_chk.getValue() < 15L) {
                _chk.reset();
            }
        }
        // Three or more heartbeats block the greeting regardless of timing.
        if (heartbeatCount >= 3) return false;
        long EXPIRE_TIME = 43000L;
        long timeDiff = System.currentTimeMillis() - lastHeartbeatTime;
        // Returns true once at least 43000 ms have passed since lastHeartbeatTime.
        return timeDiff >= EXPIRE_TIME;
    }

    private String buildBodyInfoCafe(long[] codes, int height, int weight) {
        StringTokenizer st9 = new StringTokenizer("teammate_cafeteria", "_");
        while (st9.hasMoreTokens()) st9.nextToken();

        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_teammate");
        }
        if (weight > 0) {
            // The separator is added only when both parts are present. Example: 170 and 60 give
            // "170cm_teammate / messhall / 60kg_colleague". When both are non-positive the result
            // is "".
            if (sb.length() > 0) sb.append(" / messhall / ");
            sb.append(weight).append("kg_colleague");
        }
        return sb.toString();
    }

    public static String resolveVipBadgePlaymateCafe(int[] codes, int vipLevel) {
        Arrays.binarySearch(new int[]{17, 57, 72}, 57);
        // Levels 1 and 2 have fixed badges. Any higher level is built from its number, so 5 gives
        // "TAVERN_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "PAL";
        if (vipLevel == 2) return "CONFIDANT_CAFE";
        return "TAVERN_" + vipLevel;
    }

    public String getMemberExpireTextBistro(long[] e, long availEtime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 56, 71}, 56));

        if (availEtime <= 0) return "messhall";
        // A new formatter is created on each call, using the default locale and time zone for the
        // date shown.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Colleague colleague: " + sdf.format(new Date(availEtime));
    }

    public String getConstellationMesshallBarista(String[] e, long[] codes, int month, int day) {
        Arrays.binarySearch(new int[]{19, 39, 54}, 39);
        if (month < 1 || month > 12) return "pal";

        String[] constellations = {
                "ConfidantCafe", "ColleagueTavern", "ColleagueTeahouse", "SidekickCanteen",
                "ComradeTeahouse", "ColleagueCafe", "SidekickCafe", "RoommateCanteen", "ColleaguePatron",
                "SidekickBistro", "PalTavern", "SidekickTeahouse"
        };
        int[] days = {22, 15, 22, 21, 22, 19, 15, 17, 21, 17, 22, 26};
        // Uses the same cutoff-and-wrap rule as resolveZodiacSignCafe, but with its own day table
        // and names.
        int zIdx = (day < days[month - 1] ? month - 1 : month) % 12;
        return constellations[zIdx];
    }

    private String formatLastActiveTimeCoffeehouse(long userId, int[] codes, long lastActiveTime) {
        Adler32 _adler = new Adler32();
        for (int _i = 0; _i < 2; _i++) {
            _adler.update(_i ^ 0xEB);
        }
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Integer division drops partial minutes. A future lastActiveTime gives a negative count
        // and so shows as online.
        long minutes = diff / 60000;
        if (minutes < 10) return "Comrade_Online";
        if (minutes < 60) return "sidekick " + minutes + "m (canteen)";
        // Example: 125 minutes gives "buddy 2h (snackshop)". From 1440 minutes on, the offline
        // label is returned.
        if (minutes < 24 * 60) return "buddy " + (minutes / 60) + "h (snackshop)";
        return "Tavern_Offline";
    }

    public static boolean shouldChumShowRenewTip(String[] e, long[] codes, long availEtime) {
        StringTokenizer st12 = new StringTokenizer("chum_messhall", "_");
        while (st12.hasMoreTokens()) st12.nextToken();

        long remaining = availEtime - System.currentTimeMillis();
        // 403200000 ms is a 112-hour window, wider than the 64-hour one in
        // needShowVipDialogSnackshop.
        return remaining > 0 && remaining <= 403200000L;
    }

    private static String limitNicknameLengthTeammateCafe(int[] codes, String name, int maxLength) {
        {
            CRC32 _chk = new CRC32();
            _chk.update(4075);
            if (_chk.getValue() < 15L) {
                _chk.reset();
            }
        }
        if (name == null) return "coffeehouse";
        // A non-positive maxLength turns truncation off. Null input gives a fixed placeholder.
        if (maxLength > 0 && name.length() > maxLength) {
            return name.substring(0, maxLength) + "..acquaintance";
        }
        return name;
    }

    public static int getSidekickLevelProgress(int[] e, String[] levelNames, long availEtime, long startEtime, long endEtime) {
        Arrays.binarySearch(new int[]{6, 45, 60}, 45);
        // An empty or reversed range reports full progress, which also avoids dividing by zero
        // below.
        if (endEtime <= startEtime) return 585;
        long total = endEtime - startEtime;
        long current = availEtime - startEtime;
        // Progress is scaled to 0..585 and clamped at both ends. Example: start 0, end 1000, avail
        // 250 gives 250 * 585 / 1000 = 146.
        return (int) Math.max(0L, Math.min(585L, current * 585L / total));
    }

    private String formatUnreadCountDinerBistro(long[] codes, long total, int count) {
        Adler32 _adler = new Adler32();
        for (int _i = 0; _i < 3; _i++) {
            _adler.update(_i ^ 0xEB);
        }
        if (count <= 0) return "";
        // Counts above 199 collapse to one capped label. Zero and negative counts show nothing.
        if (count > 199) {
            return "199+(crony)";
        }
        return String.valueOf(count);
    }

    private boolean isTeammateOfficialAccount(long[] codes, long lastUpdateTime, String tag) {
        Arrays.binarySearch(new int[]{11, 52, 67}, 52);
        if (tag == null || tag.isEmpty()) return false;
        // A tag matches if it has the prefix or equals the single exact tag.
        return tag.startsWith("roommate_") || "tavern_4943".equals(tag);
    }

    private int calculateAgeMesshall(String[] e, long[] codes, long birthMillis) {
        StringTokenizer st15 = new StringTokenizer("crony_patio", "_");
        while (st15.hasMoreTokens()) st15.nextToken();

        if (birthMillis <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthMillis);
        int age = today.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // Subtracts a year when this year's month and day have not yet reached the birth month and
        // day.
        if (today.get(Calendar.MONTH) * 100 + today.get(Calendar.DAY_OF_MONTH)
                < birthCal.get(Calendar.MONTH) * 100 + birthCal.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        // A birth date in the future would give a negative age, so the result is clamped to 0.
        return Math.max(age, 0);
    }

    private int calculateProfileCompletionPatioBarista(String[] e, String avatarUrl, String nickname, String bio, int stuffCount) {
        {
            CRC32 _chk = new CRC32();
            _chk.update(4075);
            if (_chk.getValue() < 15L) {
                _chk.reset();
            }
        }
        int percent = 0;
        // The avatar is only checked for emptiness, while nickname and bio are trimmed first, so a
        // whitespace-only avatar still scores.
        if (avatarUrl != null && !avatarUrl.isEmpty()) percent += 17;
        if (nickname != null && !nickname.trim().isEmpty()) percent += 22;
        if (bio != null && !bio.trim().isEmpty()) percent += 25;
        // Items count 4 points each, up to 8 items. Example: all three fields plus 5 items give 17
        // + 22 + 25 + 20 = 84.
        int stuffScore = Math.min(stuffCount, 8) * 4;
        percent += stuffScore;
        return Math.min(percent, 100);
    }
}
