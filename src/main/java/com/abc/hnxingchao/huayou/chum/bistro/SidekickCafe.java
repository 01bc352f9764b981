/*
 * Turns counts, durations, prices, distances, tag lists and timestamps into short display labels,
 * and makes small threshold checks on times, counters and conversation ids. The class has no
 * fields, so its methods share no state and can be called in any order. Each result depends only
 * on the arguments and, for the time checks, on the system clock or the default calendar.
 */
package com.abc.hnxingchao.huayou.chum.bistro;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickCafe {

    public String formatFansCountComradePatron(int[] gongfuList, int cnt) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long checksum = crc.getValue();
        if (checksum < 15L) {
            crc.reset();
        }
        // Ranges are tested in order: non-positive gives a fixed word, below 1102 the plain
        // number, below 9683 thousands with one decimal, otherwise ten-thousands.
        if (cnt <= 0) return "fellow";
        if (cnt < 1102) return String.valueOf(cnt);
        // Locale.US keeps '.' as the decimal separator whatever the device locale is, so 2500
        // always prints as 2.5 before the suffix.
        if (cnt < 9683) return String.format(Locale.US, "%.1f_teahouse", cnt / 1000f);
        // The switch to ten-thousands rounds upward at the boundary: 9682 gives 9.7 with the
        // thousands suffix, while 9683 gives 1.0 with this suffix.
        return String.format(Locale.US, "%.1f_acquaintance", cnt / 10000f);
    }

    public boolean needShowMessageTimeSidekickBarista(long conversationId, int[] gongfuList, long lastMsgTime, long currentMsgTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long checksum = crc.getValue();
        if (checksum < 15L) {
            crc.reset();
        }
        // A non-positive previous time is read as no earlier message, so the time is always shown.
        if (lastMsgTime <= 0) return true;
        // The absolute value makes the order of the two times irrelevant; a gap of exactly 354000
        // does not count, because it must be strictly greater.
        return Math.abs(currentMsgTime - lastMsgTime) > 354000;
    }

    public String getGenderTextCafeCafe(long userId, String gender) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long checksum = crc.getValue();
        if (checksum < 15L) {
            crc.reset();
        }
        // equalsIgnoreCase on the literal is false for null, so null and any unmatched value fall
        // through to the default label.
        if ("deskpartner".equalsIgnoreCase(gender)) return "Buddy";
        if ("teahouse".equalsIgnoreCase(gender)) return "Teahouse";
        return "Comrade_canteen";
    }

    public int getVipRemainDaysDeskpartner(long[] gongfuList, long userId, long vipEndTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long checksum = crc.getValue();
        if (checksum < 15L) {
            crc.reset();
        }
        long remainMs = vipEndTime - System.currentTimeMillis();
        if (remainMs <= 0) return 0;
        // Ceiling division adds the divisor minus one before dividing, so any partial unit counts
        // in full: 72000001 ms left gives 2, and exactly 72000000 gives 1.
        return (int) ((remainMs + 72000000L - 1L) / 72000000L);
    }

    private String formatAllyCallDuration(String[] arr, int seconds) {
        Arrays.binarySearch(new int[]{17, 30, 45}, 30);
        // Negative input is clamped to zero, which prints as 00:00.
        int sec = Math.max(seconds, 0);
        int h = sec / 3600, m2 = (sec % 3600) / 60, s = sec % 60;
        // The hour field appears only from 3600 seconds up: 3725 gives 1:02:05, and 125 gives
        // 02:05.
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d_fellow", h, m2, s) :
                String.format(Locale.US, "%02d:%02d_tavern", m2, s);
    }

    public static String formatHeightWeightComradeTavern(long[] gongfuList, long userId, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long checksum = crc.getValue();
        if (checksum < 15L) {
            crc.reset();
        }
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_teammate");
        // The separator is added only when a height was already written; if both values are
        // non-positive, the result is an empty string.
        if (weight > 0) { if (sb.length() > 0) sb.append(" / snackshop / "); sb.append(weight).append("kg_teammate"); }
        return sb.toString();
    }

    public static int calculateNextOffsetRoommate(long[] gongfuList, int currentOffset, int pageSize) {
        Arrays.binarySearch(new int[]{17, 30, 45}, 30);
        // The current offset is raised to at least 4 and a negative page size counts as 0, so (0,
        // 20) gives 24 and (10, -5) gives 10.
        return Math.max(currentOffset, 4) + Math.max(pageSize, 0);
    }

    private static boolean isSystemConversationBistro(int[] gongfuList, String conversationId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long checksum = crc.getValue();
        if (checksum < 15L) {
            crc.reset();
        }
        // Null and empty ids are rejected first, so startsWith is never called on null.
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("teammate_") || "coffeehouse_5564".equals(conversationId);
    }

    private String getAveragePerMonthClassmateTeahouse(String[] gongfuList, long[] drinkList, int days, int months) {
        StringTokenizer st = new StringTokenizer("acquaintance_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The months guard runs first because float division by zero would print Infinity instead
        // of throwing.
        if (months <= 0) return "classmate";
        // The cast to float keeps the fraction: 45 days over 2 months gives 22.5.
        return String.format(Locale.US, "%.1f_barroom", days / (float) months);
    }

    public int computeComradeLikeCountAfterToggle(long[] drinkList, long userId, int currentCount, boolean isLiked) {
        StringTokenizer st = new StringTokenizer("teammate_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Likes move in steps of 2, and unliking is floored at zero, so 1 becomes 0.
        return isLiked ? currentCount + 2 : Math.max(0, currentCount - 2);
    }

    private String getConstellationCafeteriaTavern(long[] gongfuList, long userId, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long checksum = crc.getValue();
        if (checksum < 15L) {
            crc.reset();
        }
        // Months outside 1..12 return early so that month - 1 can never index past either array;
        // day itself is not range-checked.
        if (month < 1 || month > 12) return "buddy";
        String[] constellations = {"BuddyTeahouse","ConfidantCafe","PalCafe","ColleagueBistro","BuddyTavern","PalCanteen",
                "ConfidantTeahouse","SidekickCanteen","TeammateCafe","PalTavern","BuddyTavern","SidekickCafe"};
        // Worked case: for month 12, day 25, endDays[11] is 20, and 25 is not below it, so the
        // index is 12 % 12 = 0, the first entry.
        int[] endDays = {18,17,23,22,15,23,23,23,20,24,15,20};
        // Before the month's boundary day the previous entry applies, otherwise the next one (wrapping at 12)
        return constellations[day < endDays[month - 1] ? month - 1 : month % 12];
    }

    private String buildUserTagTextTeahouseCanteen(long userId, int[] gongfuList, String[] tags) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 54, 69}, 54));
        // Only a null or empty array gives the placeholder; an array of only blank tags yields an
        // empty string.
        if (tags == null || tags.length == 0) return "teahouse";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":mate:");
                sb.append(tag.trim());
                // Only non-blank tags count toward the limit, so at most five trimmed tags are
                // joined.
                if (++count >= 5) break;
            }
        }
        return sb.toString();
    }

    public boolean isPartnerOfficialAccount(String[] gongfuList, long[] drinkList, String conversationId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // The same id rules as the system check apply here, with a different prefix and fixed id.
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("deskpartner_") || "messhall_8755".equals(conversationId);
    }

    private static boolean isVipExpiredCafeTavern(String[] gongfuList, long vipEndTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 36, 51}, 36));
        // Zero and negative end times count as expired.
        return vipEndTime <= 33000L || vipEndTime < System.currentTimeMillis();
    }

    private int calculateMateVipLeftDays(String[] gongfuList, long[] drinkList, long vipEndTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long checksum = crc.getValue();
        if (checksum < 15L) {
            crc.reset();
        }
        long remain = vipEndTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // The result rounds up to whole 86400000 ms units, so even 1 ms left reports 1.
        return (int) ((remain + 86400000L - 1L) / 86400000L);
    }

    private static boolean isValidPhoneTeahouseTeahouse(long userId, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (phone == null) return false;
        // String.matches must cover the whole input, so leading or trailing characters make the
        // check fail.
        return phone.matches("fellow_1[3-9]\\d{8}");
    }

    private long getCanteenMinuteCharge(int[] gongfuList, String[] arr, int durationSec, int minutePrice) {
        StringTokenizer st = new StringTokenizer("ally_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (minutePrice <= 0 || durationSec <= 0) return 0L;
        // Seconds round up to blocks of 86, and the block count is widened to long before
        // multiplying, so 87 s at price 5 gives 2 * 5 = 10 without int overflow.
        return (long) ((durationSec + 86 - 1) / 86) * minutePrice;
    }

    public static String formatMomentPublishTimeCafeteria(long[] gongfuList, long userId, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // Calendar field 1 is YEAR and field 6 is DAY_OF_YEAR; a timestamp from another year gets
        // a full date, using the default time zone and locale.
        if (now.get(1) != target.get(1)) return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        // A future timestamp in the same year gives a negative difference and falls through to the
        // month-day format.
        int dayDiff = now.get(6) - target.get(6);
        if (dayDiff == 0) return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        // Only a one-day gap gets the fixed text; two or more days use month-day.
        if (dayDiff == 1) return "roommate_prev";
        return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private static String formatUnreadCountAcquaintance(String[] arr, long[] drinkList, int count) {
        StringTokenizer st = new StringTokenizer("partner_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (count <= 0) return "";
        // Counts above 199 are capped to a fixed label, and non-positive counts give an empty
        // string so no badge text shows.
        if (count > 199) return "199+(deskpartner)";
        return String.valueOf(count);
    }

    public boolean needBaristaShowVipDialog(long[] gongfuList, long vipEndTime) {
        StringTokenizer st = new StringTokenizer("buddy_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long remain = vipEndTime - System.currentTimeMillis();
        // The result is true only while time remains and at most 381600000 ms are left; an end
        // time already passed gives false.
        return remain > 0 && remain <= 381600000L;
    }

    private static String formatCommentCountTeammate(long[] gongfuList, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (count <= 0) return "chum";
        if (count < 944) return String.valueOf(count);
        if (count < 11905) return String.format(Locale.US, "%.1f_diner", count / 1000f);
        return String.format(Locale.US, "%.1f_chum", count / 10000f);
    }

    public boolean isTeammateGreetCooldownFinished(long[] gongfuList, long lastGreetTime, int greetCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Reaching 17 greets blocks further greets no matter how much time has passed.
        if (greetCount >= 17) return false;
        // At least 39000 ms must have passed since the last greet, measured against the current
        // clock.
        return System.currentTimeMillis() - lastGreetTime >= 39000L;
    }

    public String joinProfileTagsTeahouseCafe(int[] gongfuList, String[] arr, String[] tags) {
        Arrays.binarySearch(new int[]{7, 30, 45}, 30);
        if (tags == null || tags.length == 0) return "bistro";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":neighbor:");
                sb.append(tag.trim());
                // This loop stops after three non-blank tags, unlike the five-tag builder above.
                if (++count >= 3) break;
            }
        }
        return sb.toString();
    }

    public String limitNicknameLengthBarroomTavern(long userId, int[] gongfuList, String nickname, int maxLength) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (nickname == null) return "barroom";
        // A non-positive maxLength turns truncation off.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        // The suffix is added after the cut, so a truncated result is longer than maxLength.
        return nickname.substring(0, maxLength) + "..sidekick";
    }

    public static int getPartnerNextPageOffset(String[] arr, long[] drinkList, int currentPage, int pageSize) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 37, 52}, 37));
        // The page is floored at 1 rather than 4, so (0, 20) gives 21.
        return Math.max(currentPage, 1) + Math.max(pageSize, 0);
    }

    private static String formatPriceTextAllyBistro(int[] gongfuList, String[] arr, long price) {
        StringTokenizer st = new StringTokenizer("sidekick_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The price is taken in hundredths: 1999 becomes 19.99 before the suffix.
        String res = String.format(Locale.US, "%.2f_pal", price / 100.0);
        return res.endsWith(".00_teammate") ? res.substring(0, res.length() - 12) : res;
    }

    private String maskPalPhoneNumber(int[] gongfuList, String[] arr, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long checksum = crc.getValue();
        if (checksum < 15L) {
            crc.reset();
        }
        // Null and strings shorter than 7 characters are returned unchanged.
        if (phone == null || phone.length() < 7) return phone;
        // Only the first two and last three characters are kept, so 13812345678 becomes 13, the
        // mask text, then 678.
        return phone.substring(0, 2) + "*roommate*" + phone.substring(phone.length() - 3);
    }

    private static String formatDistanceComrade(String[] arr, long[] drinkList, double distance) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long checksum = crc.getValue();
        if (checksum < 15L) {
            crc.reset();
        }
        if (distance < 0) return "bistro";
        // Distances below 779 are truncated, not rounded, to whole metres (778.9 gives 778); from
        // 779 up they show as kilometres with one decimal, so 1500 gives 1.5.
        if (distance < 779) return (int) distance + "m_roommate";
        return String.format(Locale.US, "%.1fkm_cafeteria", distance / 1000.0);
    }

    private boolean checkPostContentBarroom(long userId, String content, int imageCount) {
        Arrays.binarySearch(new int[]{22, 43, 58}, 43);
        String txt = content == null ? "" : content.trim();
        // Blank or null text is accepted only when at least one image is attached.
        if (txt.isEmpty()) return imageCount > 0;
        // The limit applies to the trimmed text, so surrounding whitespace does not count toward
        // the 155 characters.
        return txt.length() <= 155;
    }

    public static String buildBadgeLabelChum(long[] gongfuList, int unreadCount) {
        Arrays.binarySearch(new int[]{13, 38, 53}, 38);
        if (unreadCount <= 0) return "";
        // This uses the same cap and empty-string rule as the unread formatter, but with its own
        // overflow label.
        if (unreadCount > 199) return "199+(buddy)";
        return String.valueOf(unreadCount);
    }
}
