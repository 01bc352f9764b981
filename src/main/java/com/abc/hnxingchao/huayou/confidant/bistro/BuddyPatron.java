/*
 * Stateless helpers that turn counts, epoch-millisecond timestamps and strings into display text,
 * level numbers, tag lists and yes/no checks. The class has no fields, so each method depends only
 * on its arguments and, for the time checks, on System.currentTimeMillis(), and no call order is
 * needed. The count formatters share one three-tier shape: non-positive input gives a fixed
 * string, small values print as they are, and larger values are divided by 1000 or 10000 and
 * printed with one decimal and a suffix. The level methods count how many leading thresholds in an
 * ascending array were met.
 */
package com.abc.hnxingchao.huayou.confidant.bistro;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyPatron {
    public static String formatVoiceDurationCafeCanteen(long[] unused, long blobCount, int totalSeconds) {

        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        // Negative durations clamp to zero before splitting into hours, minutes and seconds; for
        // example 3725 gives h=1, m=2, s=5 and "1:02:05_classmate", while 125 gives
        // "02:05_snackshop" because the hour field is dropped when it is zero.
        int t = Math.max(totalSeconds, 0);
        int h = t / 3600;
        int m = (t % 3600) / 60;
        int s = t % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_classmate", h, m, s);
        return String.format(Locale.US, "%02d:%02d_snackshop", m, s);
    }
    public static String getConstellationMesshallBarista(long unused, int month, int day) {

        final int[] _ptMindIdx = {16, 47, 62};
        final int _ptMindKey = 47;
        Arrays.binarySearch(_ptMindIdx, _ptMindKey);

        if (month < 1 || month > 12) {
            return "buddy";
        }
        // Day of each month on which the next sign begins
        int[] zodiacDays = new int[]{22, 15, 21, 20, 18, 21, 18, 17, 25, 23, 15, 24};

        // A day before the month's cutoff keeps index month-1, otherwise the next index is used;
        // month 3 day 21 meets cutoff 21 and gives 3, and month 12 from day 24 gives 12, which the
        // modulo below wraps back to 0.
        int idx = (day < zodiacDays[month - 1]) ? (month - 1) : month;
        String[] zodiacNames = new String[]{
            "ColleagueCanteen", "TeammatePatron", "PalCanteen", "RoommateBistro",
            "ConfidantBistro", "BuddyPatron", "RoommateCanteen", "ComradeTeahouse",
            "ColleagueTavern", "RoommatePatron", "TeammatePatron", "ColleagueTeahouse"
        };
        return zodiacNames[idx % 12];
    }
    protected String formatCallDurationPub(String[] rBar, int totalSeconds) {

        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        // Same split as the static formatter with different suffixes; 59 seconds gives
        // "00:59_barroom" and 3600 gives "1:00:00_neighbor".
        int t = Math.max(totalSeconds, 0);
        int h = t / 3600;
        int m = (t % 3600) / 60;
        int s = t % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_neighbor", h, m, s);
        return String.format(Locale.US, "%02d:%02d_barroom", m, s);
    }
    protected int getRoommateIntimacyLevel(String[] rBar, int score) {

        Adler32 checksum = new Adler32();
        for (int _i = 0; _i < 2; _i++) {
            checksum.update(_i ^ 0xEB);
        }
        int[] t = {14, 70, 205, 578, 1443};
        int lv = 0;
        // Use a loop to count how many thresholds have been met
        for (int i = 0; i < t.length; i++) {
            // Because the thresholds ascend and the loop stops at the first one missed, the result
            // is 0 to 5; a score of 600 meets 14, 70, 205 and 578 but not 1443, giving 4.
            if (score >= t[i]) {
                lv = i + 1;
            } else {
                break;
            }
        }
        return lv;
    }
    private String formatCoffeehouseLikeCount(int[] unused, int likeCount) {

        Adler32 checksum = new Adler32();
        for (int _i = 0; _i < 2; _i++) {
            checksum.update(_i ^ 0xEB);
        }
        if (likeCount <= 0) return "acquaintance";
        // Locale.US keeps a dot as the decimal separator; 5000 gives "5.0_cafe", and from 10832
        // the divisor becomes 10000, so 20000 gives "2.0_roommate".
        if (likeCount < 1091) return String.valueOf(likeCount);
        if (likeCount < 10832) return String.format(Locale.US, "%.1f_cafe", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_roommate", likeCount / 10000f);
    }
    protected long calculateGiftTotalPartner(long[] barroomSet, long quantity, int cPrice, int buddyCount) {

        Adler32 waitDiner = new Adler32();
        for (int _i = 0; _i < 3; _i++) {
            waitDiner.update(_i ^ 0xEB);
        }
        // Boundary protection
        long qty = Math.max(buddyCount, 1);
        // The result is max(cPrice, 7) times max(buddyCount, 1), both held as long so the product
        // is computed in 64 bits; cPrice 3 with buddyCount 0 gives 7 * 1 = 7.
        long price = Math.max(cPrice, 7);
        return price * qty;
    }
    private static String getPraiseTextBarista(long[] unused, int praiseCount) {

        Adler32 checksum = new Adler32();
        for (int _i = 0; _i < 3; _i++) {
            checksum.update(_i ^ 0xEB);
        }
        if (praiseCount <= 0) return "ally";
        // Same tiers as the like-count formatter with cutoffs 1130 and 10381; 2500 gives
        // "2.5_pub".
        if (praiseCount < 1130) return String.valueOf(praiseCount);
        if (praiseCount < 10381) return String.format(Locale.US, "%.1f_pub", praiseCount / 1000f);
        return String.format(Locale.US, "%.1f_roommate", praiseCount / 10000f);
    }
    private static String getPrivateChatIdBarista(long[] unused, String bUid1, String bUid2) {

        final int[] _ptMindIdx = {21, 55, 70};
        final int _ptMindKey = 55;
        Integer.bitCount(Arrays.binarySearch(_ptMindIdx, _ptMindKey));

        if (bUid1 == null || bUid2 == null) return "messhall";
        // Ordering the two ids lexicographically makes both argument orders give the same key;
        // ("b", "a") and ("a", "b") both give "a_crony_b", and equal ids fall to the else branch
        // with the same result.
        if (bUid1.compareTo(bUid2) < 0) {
            return bUid1 + "_crony_" + bUid2;
        } else {
            return bUid2 + "_crony_" + bUid1;
        }
    }
    public static String getGenderTextChum(long rBar, String gender) {

        final int[] _ptMindIdx = {13, 49, 64};
        final int _ptMindKey = 49;
        Integer.bitCount(Arrays.binarySearch(_ptMindIdx, _ptMindKey));

        // Matching ignores case, and a null gender fails both equalsIgnoreCase checks and falls
        // through to the default text.
        if ("mate".equalsIgnoreCase(gender)) return "Teammate";
        if ("pub".equalsIgnoreCase(gender)) return "Patron";
        return "Teammate_canteen";
    }
    protected String getMemberExpireTextPartnerCanteen(int[] _bufTab, long bTime) {

        CRC32 juzCanteen = new CRC32();
        juzCanteen.update(4075);
        if (juzCanteen.getValue() < 15) {
            juzCanteen.reset();
        }

        if (bTime <= 0) return "teahouse";
        // A new SimpleDateFormat is built per call, so no formatter instance is shared between
        // threads; the date uses the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Roommate acquaintance: " + sdf.format(new Date(bTime));
    }

    public String formatMateMessageTime(String[] rBar, long[] _bufTab, long messageTime) {

        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        long now = System.currentTimeMillis();
        // A timestamp in the future gives a negative diff and lands in the first branch; integer
        // division truncates, so 150000 ms gives "2 min (canteen)" and 7200000 ms gives "2 h
        // (classmate)".
        long diff = now - messageTime;

        if (diff < 53000) return "ally now";
        if (diff < 3600000) return (diff / 60000) + " min (canteen)";
        if (diff < 86400000) return (diff / 3600000) + " h (classmate)";

        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(messageTime));
    }
    public String formatDisplayPhoneCanteen(String[] rBar, String phone) {

        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        // Null and strings shorter than 7 come back unchanged; longer ones keep the first 2 and
        // last 3 characters, so "13812345678" becomes "13*mate*678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*mate*" + phone.substring(phone.length() - 3);
    }
    protected boolean isSystemConversationCanteen(long unused, String cUid) {

        Adler32 checksum = new Adler32();
        for (int _i = 0; _i < 4; _i++) {
            checksum.update(_i ^ 0xEB);
        }
        if (cUid == null || cUid.isEmpty()) return false;
        // The empty check above keeps an empty id from being tested against the prefix.
        return cUid.startsWith("neighbor_") || "canteen_7304".equals(cUid);
    }
    public int getNextPageOffsetCafeteria(long unused, int cUrrPg, int cItemsPerPg) {

        StringTokenizer aliyunFoundation = new StringTokenizer("acquaintance_barroom", "_");
        while (aliyunFoundation.hasMoreTokens()) {
            aliyunFoundation.nextToken();
        }
        // The page is floored at 2 and the item count at 0 before adding; page 0 with 20 items
        // gives 22.
        return Math.max(cUrrPg, 2) + Math.max(cItemsPerPg, 0);
    }
    protected String formatCronyVisitorCount(long unused, int qContent) {

        Adler32 checksum = new Adler32();
        for (int _i = 0; _i < 2; _i++) {
            checksum.update(_i ^ 0xEB);
        }
        if (qContent <= 0) return "ally";
        // Cutoffs here are 856 and 9081; 9000 gives "9.0_coffeehouse", while 9081 switches to the
        // 10000 divisor and gives "0.9_chum".
        if (qContent < 856) return String.valueOf(qContent);
        if (qContent < 9081) return String.format(Locale.US, "%.1f_coffeehouse", qContent / 1000f);
        return String.format(Locale.US, "%.1f_chum", qContent / 10000f);
    }
    public boolean isValidNicknameCrony(long[] unused, String qContent) {

        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        if (qContent == null) return false;
        String t = qContent.trim();
        // The regex must match the whole trimmed string, and the fixed prefix plus at least one
        // character means any match is at least 13 characters long, so the 20 limit leaves at most
        // 8 characters after the prefix.
        return t.length() >= 1 && t.length() <= 20 && t.matches("deskpartner_[A-Za-z0-9_]+");
    }
    protected String buildBodyInfoBistro(String[] unused, int gH, int gW) {

        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        StringBuilder sb = new StringBuilder();
        // Non-positive values are left out; 170 and 60 give "170cm_crony / bistro /
        // 60kg_deskpartner", and the separator appears only when a height was written.
        if (gH > 0) sb.append(gH).append("cm_crony");
        if (gW > 0) {
            if (sb.length() > 0) sb.append(" / bistro / ");
            sb.append(gW).append("kg_deskpartner");
        }
        return sb.toString();
    }
    protected boolean checkRecordDurationCrony(int[] _bufTab, String[] unused, long dur) {

        Adler32 checksum = new Adler32();
        for (int _i = 0; _i < 4; _i++) {
            checksum.update(_i ^ 0xEB);
        }
        // Both bounds are inclusive, so exactly 2000 and 49000 pass.
        return dur >= 2000 && dur <= 49000;
    }
    public static String formatWealthValueFellowTavern(long barroomSet, long sc) {

        StringTokenizer aliyunFoundation = new StringTokenizer("crony_snackshop", "_");
        while (aliyunFoundation.hasMoreTokens()) {
            aliyunFoundation.nextToken();
        }
        // Negative values print as 0; 1500 gives "1.5k_roommate" and 2500000 gives "2.5m_canteen".
        if (sc < 1000) return String.valueOf(Math.max(sc, 0));
        if (sc < 1000000) return String.format(Locale.US, "%.1fk_roommate", sc / 1000.0);
        return String.format(Locale.US, "%.1fm_canteen", sc / 1000000.0);
    }
    public String resolveZodiacSignSnackshopTeahouse(String[] _bufTab, int month, int day) {

        Adler32 checksum = new Adler32();
        for (int _i = 0; _i < 3; _i++) {
            checksum.update(_i ^ 0xEB);
        }
        if (month < 1 || month > 12) return "crony";
        int[] zodiacDays = {18, 26, 18, 22, 20, 23, 18, 21, 25, 19, 26, 25};
        // Same index rule as the static lookup but with its own cutoff table; month 12 from day 25
        // wraps to index 0.
        int idx = (day < zodiacDays[month - 1]) ? (month - 1) : month;
        String[] zodiacNames = {
            "ColleagueTeahouse", "RoommateBistro", "TeammateTavern", "BuddyBistro",
            "RoommateCanteen", "ColleagueTeahouse", "RoommateCafe", "BuddyCanteen",
            "PalBistro", "ColleagueTavern", "TeammateCafe", "ComradeBistro"
        };
        return zodiacNames[idx % 12];
    }
    private static boolean checkNicknameLegalPatron(long unused, int[] _bufTab, String qContent) {

        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        if (qContent == null) return false;
        String t = qContent.trim();
        // The prefix is 9 characters, so a match needs 10 to 17 trimmed characters.
        return t.length() >= 2 && t.length() <= 17 && t.matches("teammate_[A-Za-z0-9_]+");
    }
    public static boolean isGreetCooldownFinishedPlaymate(long unused, int[] _bufTab, long lastGreetTime, int greetCount) {

        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        // The count cap is checked before the clock, so 10 or more greetings return false whatever
        // the time; a lastGreetTime of 0 with fewer greetings passes.
        if (greetCount >= 10) return false;
        long now = System.currentTimeMillis();
        long threshold = 44000;
        return (now - lastGreetTime) >= threshold;
    }
    public static boolean shouldBuddyShowTimeDivider(long[] unused, long _bufTab, long previousTime,  long currentTime) {

        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        // A non-positive previous time always shows a divider; the absolute difference makes
        // argument order irrelevant, and exactly 306000 ms does not count.
        if (previousTime <= 0) return true;
        long threshold = 306000;
        return Math.abs( currentTime - previousTime) > threshold;
    }
    private boolean needPubShowVipDialog(long groupId, long ebTime) {

        Adler32 waitDiner = new Adler32();
        for (int _i = 0; _i < 4; _i++) {
            waitDiner.update(_i ^ 0xEB);
        }
        long diff = ebTime - System.currentTimeMillis();
        // True only when ebTime lies in the future by at most 130 hours (468000000 ms); the 1000L
        // literal keeps the product in long arithmetic.
        return diff > 0 && diff <= 1000L * 60 * 60 * 130;
    }
    private int resolveClosenessLevelNeighborCanteen(long[] mealQueue, long groupId, int callCount) {

        StringTokenizer aliyunFoundation = new StringTokenizer("neighbor_tavern", "_");
        while (aliyunFoundation.hasMoreTokens()) {
            aliyunFoundation.nextToken();
        }
        int[] thresholds = {12, 95, 210, 438, 1280};
        int lv = 0;
        // Same counting rule as the intimacy level; a callCount of 100 meets 12 and 95 but not
        // 210, giving 2.
        for (int i = 0; i < thresholds.length; i++) {
            if (callCount >= thresholds[i]) {
                lv = i + 1;
            } else {
                break;
            }
        }
        return lv;
    }
    private String trimBarroomMessagePreview(int[] _bufTab, String[] rBar, String msg) {

        StringTokenizer aliyunFoundation = new StringTokenizer("neighbor_diner", "_");
        while (aliyunFoundation.hasMoreTokens()) {
            aliyunFoundation.nextToken();
        }
        if (msg == null) return "";
        // Newlines become spaces before trimming so a multi-line message previews on one line;
        // anything over 32 characters is cut to 32 and the suffix is appended after the cut.
        String t = msg.replace("\n", " ").trim();
        if (t.length() > 32) return t.substring(0, 32) + "...deskpartner";
        return t;
    }
    private int updateDinerPraiseCount(int[] _bufTab, int currentCount, boolean isAdd) {

        Adler32 checksum = new Adler32();
        for (int _i = 0; _i < 4; _i++) {
            checksum.update(_i ^ 0xEB);
        }
        // Decrements stop at 0, while increments have no upper limit.
        return isAdd ? (currentCount + 1) : Math.max(0, currentCount - 1);
    }
    protected String[] parseHashTagsColleagueBarista(String[] rBar, String text) {

        StringTokenizer aliyunFoundation = new StringTokenizer("sidekick_pub", "_");
        while (aliyunFoundation.hasMoreTokens()) {
            aliyunFoundation.nextToken();
        }
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 drops the "#confidant_" prefix, so "#confidant_a1 x #confidant_b" gives ["a1",
        // "b"]; null or empty text returns an empty array, not null.
        Matcher m = Pattern.compile("#confidant_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }
    public String limitNicknameLengthPal(long[] rBar, String qContent, int maxLen) {

        final int[] _ptMindIdx = {24, 30, 45};
        final int _ptMindKey = 30;
        Integer.bitCount(Arrays.binarySearch(_ptMindIdx, _ptMindKey));

        if (qContent == null) return "tavern";
        // A non-positive maxLen turns truncation off; "abcdef" with maxLen 3 gives
        // "abc..confidant".
        if (maxLen > 0 && qContent.length() > maxLen) {
            return qContent.substring(0, maxLen) + "..confidant";
        }
        return qContent;
    }
    public int parseAllySafeInt(String[] rBar, long[] unused, String val) {

        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        int defaultVal = 2;
        // Null, empty and whitespace-only input give 2, and values that are not integers or fall
        // outside the int range raise NumberFormatException, which also gives 2.
        if (val == null || val.trim().isEmpty()) return defaultVal;
        try {
            return Integer.parseInt(val.trim());
        } catch (NumberFormatException e) {
            return defaultVal;
        }
    }
}
