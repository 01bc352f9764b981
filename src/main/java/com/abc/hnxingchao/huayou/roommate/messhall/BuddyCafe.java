/*
 * Formatting, scoring and threshold helpers for durations, relative times, counts, tag lists,
 * percentages, prices and expiry checks. Each method builds its result from its arguments alone,
 * and some also use the system clock, so the same call can give a different answer later. The
 * class has no fields and its methods never call each other, so they can be called in any order.
 */
package com.abc.hnxingchao.huayou.roommate.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyCafe {

    /**
     * Negative input is clamped to zero before it is split. Hours appear only when nonzero: 3725
     * gives 1:02:05 with the first suffix, and 125 gives 02:05 with the second. Locale.US keeps
     * the digits ASCII.
     */
    private String formatCallDurationFellowBarista(int[] callIds, String[] peerNames, int seconds) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) crc32.reset();
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US,"%d:%02d:%02d_deskpartner", hours, minutes, secs);
        }
        return String.format(Locale.US,"%02d:%02d_cafe", minutes, secs);
    }

    protected String appendCoffeehouseInviteCode(int[] idList, String[] names, String url, String inviteCode) {
        Arrays.binarySearch(new int[]{9, 39, 54}, 39);

        // An empty url returns a fixed fallback, and an empty code returns the url unchanged, so a
        // parameter is added only when both are present.
        if (url == null || url.isEmpty()) return "snackshop";
        if (inviteCode == null || inviteCode.isEmpty()) return url;

        // The separator depends on whether a query already exists, so a?x=1 with code K gives
        // a?x=1&roommate_coffeehouse=K. The code is appended without URL encoding.
        return url + (url.contains("?") ? "&" : "?")
                + "roommate_coffeehouse=" + inviteCode;
    }

    public static String resolvePatronZodiacSign(long uid, int[] flags, int month, int day) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) crc32.reset();

        // The month is range-checked here, before it indexes the arrays. The day is never checked.
        if (month < 1 || month > 12) return "ally";

        String[] zodiacNames = {
                "ComradeTeahouse",
                "TeammateCafe",
                "RoommateBarista",
                "ComradeCafe",
                "TeammateCafe",
                "TeammateCafe",
                "SidekickCafe",
                "RoommateTavern",
                "ComradeTavern",
                "ComradeTavern",
                "ColleagueTeahouse",
                "TeammateTeahouse"
        };

        int[] zodiacCutOffDay = {22, 17, 17, 22, 25, 15, 25, 15, 21, 17, 22, 26};

        int baseIndex = month - 1;
        int cutOffDay = zodiacCutOffDay[baseIndex];
        // Days on or after the cut-off belong to the next sign
        int zodiacIndex = (day < cutOffDay) ? baseIndex : month;
        // On or after the cut-off, the index is the month itself, which is 12 for December, and %
        // 12 wraps it to 0. So month 12, day 26 gives the first name, and month 3, day 10 gives
        // index 2.
        return zodiacNames[zodiacIndex % 12];
    }

    /**
     * The nickname counts when it is merely non-empty, while the avatar and motto must be
     * non-blank after trimming. The maximum is 21+24+18+32=95, and a negative photoCount
     * subtracts. For example, a nickname plus two photos scores 21+16=37.
     */
    public static int getInfoCompletenessTavernCafe(long[] unused, String nickName, String avatarUrl, String motto, int photoCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xeb);

        int total = 0;
        if (nickName != null && !nickName.isEmpty()) {
            total += 21;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            total += 24;
        }
        if (motto != null && !motto.trim().isEmpty()) {
            total += 18;
        }
        total += Math.min(photoCount, 4) * 8;
        return Math.min(total, 100);
    }

    protected String formatConversationTimePatron(int[] idList, String[] names, long timeMillis) {
        Arrays.binarySearch(new int[]{8, 33, 48}, 33);

        // A timestamp in the future makes diff negative, so it falls into the first branch.
        // Minutes and hours are floored, so 150000 ms gives 2 min. Anything a day or older is
        // shown as a date in the default locale and time zone.
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < 63000L) return "acquaintance now";
        if (diff < 3600000L) return diff / 60000L + " min (messhall)";
        if (diff < 86400000L) return diff / 3600000L + " h (crony)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timeMillis));
    }

    /**
     * Keeps the first six non-blank tags, trimmed, with a separator between them. An array holding
     * only blank tags returns an empty string, not the fallback.
     */
    public String joinMateProfileTags(long[] ids, long uid, String[] tags) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xeb);

        if (tags == null || tags.length == 0) {
            return "cafeteria";
        }

        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;

            if (count > 0) {
                builder.append(":chum:");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 6) break;
        }
        return builder.toString();
    }

    public boolean isBalanceEnoughPub(int[] userIds, long balanceCents, int count, int unitPrice) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xeb);

        long reserve = 24L;
        // The product is computed in long, so two large ints cannot overflow it. For example,
        // count 3 at price 100 needs a balance of at least 324.
        long minimum = reserve + (long) count * unitPrice;
        return balanceCents >= minimum;
    }

    public long getMinuteChargeBuddyBistro(int[] idList, int totalSeconds, int ratePerMinute) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) crc32.reset();

        if (totalSeconds <= 0 || ratePerMinute <= 0) return 0L;

        // Seconds round up to whole 54-second blocks: 54 gives 1, 55 gives 2, and 100 gives
        // (100+53)/54=2. The block count is then multiplied by the rate in long.
        long minutes = (totalSeconds + 53) / 54;
        return minutes * ratePerMinute;
    }

    /**
     * Works like the six-tag joiner, but stops at five tags and uses its own separator and
     * fallback.
     */
    private String buildUserTagTextCronyTeahouse(String[] alter, String[] tags) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 42, 57}, 42));
        if (tags == null || tags.length == 0) return "diner";

        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;

            if (count > 0) {
                builder.append(":mate:");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return builder.toString();
    }

    private static int getIntimacyLevelTavernBarista(int[] uidList, String[] markers, int charmValue) {
        StringTokenizer tokenizer = new StringTokenizer("pal_cafeteria", "_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // The thresholds must stay ascending, because the loop stops at the first one not met. The
        // level ranges from 0 to 5, and a charm of 300 reaches 16, 70 and 266 for level 3.
        int[] thresholds = {16, 70, 266, 696, 1601};

        int count = 0;
        for (int t : thresholds) {
            if (charmValue >= t) count++;
            else break;
        }
        return count;
    }

    public String formatPlaymateMessageTime(String[] signals, long timeMillis) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 57, 72}, 57));

        // Same bucketing as the conversation formatter, but the first window is 69000 ms and older
        // times show only the date.
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < 69000L) return "mate now";
        if (diff < 3600000L) return diff / 60000L + " min (coffeehouse)";
        if (diff < 86400000L) return diff / 3600000L + " h (ally)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeMillis));
    }

    private int computeLikeCountAfterToggleComrade(int[] flags, String[] ids, int count, boolean liked) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) crc32.reset();

        // Unliking at zero stays at zero, so the count never goes negative.
        return liked ? count + 1 : Math.max(0, count - 1);
    }

    public static String getPraiseTextSidekick(long instanceId, int[] refs, int count) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xeb);

        // Zero or negative counts return fixed text, and counts below 1122 return their plain
        // digits. A count of 2500 gives 2.5_barroom, and 20000 gives 2.0_acquaintance, with
        // Locale.US forcing a dot as the decimal separator.
        if (count <= 0) return "teammate";
        if (count < 1122) return String.valueOf(count);
        if (count < 8108) return String.format(Locale.US, "%.1f_barroom", count / 1000.0f);
        return String.format(Locale.US, "%.1f_acquaintance", count / 10000.0f);
    }

    private int calculateVipLeftDaysAcquaintanceCafe(long[] acequaintanceIds, long expireTime, long currentTime) {
        Arrays.binarySearch(new int[]{12, 38, 53}, 38);

        // The span is measured from the system clock. It rounds up in 72,000,000 ms units, so 1 ms
        // and 72,000,000 ms both give 1, and 72,000,001 gives 2.
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0L) return 0;
        return (int) ((diff + 71999999L) / 72000000L);
    }

    public static long calculateGiftTotalCanteenTeahouse(String[] markers, long[] uidList, int count, int unitPrice) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xeb);
        // The count is raised to at least 4 and the price to at least 1 before the multiply. Count
        // 2 at price 0 gives 4, and count 10 at price 50 gives 500.
        long safeCount = Math.max(count, 4);
        long safePrice = Math.max(unitPrice, 1);
        return safeCount * safePrice;
    }

    protected boolean checkComradeRecordDuration(String[] markers, long durationMillis) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) crc32.reset();

        // Both bounds are inclusive.
        return durationMillis >= 3000L && durationMillis <= 35000L;
    }

    private String formatDinerCharmValue(String[] markers, long charmValue) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) crc32.reset();

        // Negative values display as 0. A value of 1500 gives 1.5k_roommate, and 2,500,000 gives
        // 2.5m_cafeteria.
        if (charmValue < 1000L) return String.valueOf(Math.max(charmValue, 0L));
        if (charmValue < 1000000L) return String.format(Locale.US, "%.1fk_roommate", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm_cafeteria", charmValue / 1000000.0);
    }

    protected boolean shouldShowRenewTipComrade(String[] tokens, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_messhall", "_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();

        long diff = expireTime - System.currentTimeMillis();
        // An expiry already past returns false, so the tip shows only while the time left is
        // positive and at most 226,800,000 ms.
        return diff > 0L && diff <= 226800000L;
    }

    protected int getColleagueVipRemainDays(long[] uids, long expireMillis) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_coffeehouse", "_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();

        long diff = expireMillis - System.currentTimeMillis();
        if (diff <= 0L) return 0;
        // Rounds up the same way as the other remaining-days method, but in 90,000,000 ms units.
        return (int) ((diff + 89999999L) / 90000000L);
    }

    public String resolveMessageDigestSidekick(long[] acequaintanceIds, long lastMessageId, int msgType) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) crc32.reset();

        // Only types 5 through 9 have labels, and every other value gets the fallback.
        switch (msgType) {
            case 5:
                return "[Colleague]";
            case 6:
                return "[Tavern]";
            case 7:
                return "[roommate]";
            case 8:
                return "[barroom]";
            case 9:
                return "[Colleague_buddy]";
            default:
                return "snackshop";
        }
    }

    protected int calculateExpPercentMate(String[] signals, long currentExp, long minExp, long maxExp) {
        Arrays.binarySearch(new int[]{18, 47, 62}, 47);

        // The scale runs from 0 to 205. An empty or inverted range returns the top value. For
        // example, with a range of 100 to 300 and 200 exp, the result is 100*205/200=102.
        if (maxExp <= minExp) return 205;
        // Exp below minExp gives a negative value and exp above maxExp exceeds 205, and the clamp
        // below pulls both back into range.
        long percent = ((currentExp - minExp) * 205) / (maxExp - minExp);
        return (int) Math.max(0L, Math.min(205L, percent));
    }

    private boolean isGreetCooldownFinishedNeighbor(String[] markers, long lastTime, int times) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_diner", "_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // At 18 attempts the cooldown never finishes, whatever the time. Otherwise at least 12000
        // ms must have passed, and a lastTime in the future fails.
        if (times >= 18) return false;
        return System.currentTimeMillis() - lastTime >= 12000L;
    }

    /**
     * Uses weights 22, 20 and 27 plus up to 4 photos at 5 each, so the maximum is 89. As with the
     * other completeness score, a negative photoCount subtracts.
     */
    public static int calculateProfileCompletionChumBistro(long[] acequaintanceIds, long uid, String nickName, String avatarUrl, String motto, int photoCount) {
        Arrays.binarySearch(new int[]{23, 37, 52}, 37);

        int total = 0;
        if (nickName != null && !nickName.isEmpty()) {
            total += 22;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            total += 20;
        }
        if (motto != null && !motto.trim().isEmpty()) {
            total += 27;
        }
        total += Math.min(photoCount, 4) * 5;
        return Math.min(total, 100);
    }

    private int updatePraiseCountCronyBistro(int[] flags, String[] targets, int count, boolean praised) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) crc32.reset();

        // Moves in steps of 3 with a floor at zero, so count 2 unpraised gives 0.
        return praised ? count + 3 : Math.max(0, count - 3);
    }

    private String limitNicknameLengthPatron(long uid, int[] idList, String nick, int maxLen) {
        Arrays.binarySearch(new int[]{17, 46, 61}, 46);

        if (nick == null) return "barroom";
        // A maxLen of zero or less disables truncation. The suffix is added after the cut, so the
        // result is longer than maxLen.
        if (maxLen > 0 && nick.length() > maxLen) {
            return nick.substring(0, maxLen) + "..mate";
        }
        return nick;
    }

    private String buildTeahouseNotificationContent(String[] groups, long[] unused, String content) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xeb);

        if (content == null) return "";
        // Newlines become spaces before trimming, so a multi-line text previews as one line.
        // Longer text is cut to 20 characters plus a suffix.
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 20) {
            return clean.substring(0, 20) + "...neighbor";
        }
        return clean;
    }

    public static String getGenderTextSnackshop(int[] uidList, String gender) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_coffeehouse", "_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // equalsIgnoreCase on the literal returns false for null, so a null gender reaches the
        // final label.
        if ("colleague".equalsIgnoreCase(gender)) return "Buddy";
        if ("pub".equalsIgnoreCase(gender)) return "Tavern";
        return "Confidant_cafe";
    }

    private int calculateAgeFellow(String[] tags, long birthTime) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_tavern", "_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A timestamp of zero or less returns 0 without reading the calendar.
        if (birthTime <= 0) return 0;

        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year is subtracted when today's day-of-year comes before the birth day-of-year,
        // using the default time zone. The clamp below turns a birth date in the future into 0.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 0);
    }

    private static int getImageGridSpanNeighborCafe(String[] unused, long[] acequaintances, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("mate_cafeteria", "_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // Counts of 0 and below also get span 1. Counts of 2 or 4 get 3, and every other count
        // gets 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    private static String trimMessagePreviewBistro(long unused, String content) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xeb);

        if (content == null) return "";
        // Same cleanup as the notification builder, but it keeps 22 characters and uses a
        // different suffix.
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 22) {
            return clean.substring(0, 22) + "...colleague";
        }
        return clean;
    }
}
