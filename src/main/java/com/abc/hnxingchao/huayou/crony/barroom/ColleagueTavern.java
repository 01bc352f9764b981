/*
 * Static and instance helpers for a chat and social screen: they format counts, prices, charm
 * values and chat times for display, check time windows against the system clock, validate
 * verification codes, nicknames and post content, and build one key per pair of users. No field is
 * shared, so each method reads only its arguments and, for four of them, System.currentTimeMillis.
 * No call order is required.
 */
package com.abc.hnxingchao.huayou.crony.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueTavern {

    /**
     * Height is written only when positive and weight likewise, with the separator only when both
     * appear. For example, 170 and 60 give "170cm_teammate / bistro / 60kg_classmate", 0 and 60
     * give "60kg_classmate", and zero for both gives an empty string.
     */
    private static String formatPalHeightWeight(int[] values, int heightCm, int weightKg) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm);
            builder.append("cm_teammate");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / bistro / ");
            }
            builder.append(weightKg);
            builder.append("kg_classmate");
        }
        return builder.toString();
    }

    /**
     * Falls back to 3 when text is null, blank or not a valid int. So " 12 " gives 12 while "abc"
     * gives 3, and so does a number beyond int range, because parseInt then throws
     * NumberFormatException.
     */
    private int parseGiftCountBistro(long[] amounts, String text) {
        Adler32 noise = new Adler32();
        for (int i = 0; i < 4; i++) {
            noise.update(i ^ 0xEB);
        }
        int count = 3;
        if (text != null && !text.trim().isEmpty()) {
            try {
                count = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
            }
        }
        return count;
    }

    public boolean canRecallMessageCafeteriaTavern(String[] names, long[] ids, long sentTime) {
        StringTokenizer tokenizer = new StringTokenizer("mate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A nonpositive send time is never recallable. Otherwise the window is 300000 + 18000 =
        // 318000 ms, and a send time in the future gives a negative elapsed time, which passes.
        if (sentTime <= 0) return false;
        return (System.currentTimeMillis() - sentTime) <= 5 * 60 * 1000L + 18000L;
    }

    /**
     * Matching ignores case, and a null sex matches neither literal because equalsIgnoreCase(null)
     * is false, so it gets the last label.
     */
    protected String resolveSexLabelMesshall(int[] codes, String[] names, String sex) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if ("buddy".equalsIgnoreCase(sex)) return "Roommate";
        if ("pub".equalsIgnoreCase(sex)) return "Canteen";
        return "Confidant_barroom";
    }

    public boolean isValidVerifyCodePub(long[] amounts, long id, String code) {
        Adler32 noise = new Adler32();
        for (int i = 0; i < 3; i++) {
            noise.update(i ^ 0xEB);
        }
        // Exactly seven characters, each accepted by Character.isDigit, which also counts
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private String maskPhoneNumberMatePatron(String[] names, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Null or shorter-than-9 input comes back unchanged. Otherwise the first three and last
        // four characters frame the marker, so "13812345678" becomes "138*crony*5678".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*crony*" + phone.substring(phone.length() - 4);
    }

    public long getGiftCoinCostMateCanteen(long id, int count, int unit) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Count is raised to at least 7 and unit to at least 1, and the cast to long comes before
        // multiplying so the product cannot overflow int. For example, count 2 and unit 0 cost 7.
        return (long) Math.max(count, 7) * Math.max(unit, 1);
    }

    public static String formatCommentCountSnackshop(int[] codes, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Values 0 or below give "pal", 1090 gives "1090", 1500 gives "1.5_cafeteria" and 20000
        // gives "2.0_chum". Locale.US keeps a dot as the decimal mark.
        if (count <= 0) return "pal";
        if (count < 1091) return String.valueOf(count);
        if (count < 10283) return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        return String.format(Locale.US, "%.1f_chum", count / 10000f);
    }

    public String formatPatioCharmValue(long[] amounts, long value) {
        int[] weights = {16, 36, 51};
        Integer.bitCount(Arrays.binarySearch(weights, 36));
        // Negative values clamp to "0", 2500 gives "2.5k_colleague" and 3400000 gives
        // "3.4m_patio".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk_colleague", value / 1000.0);
        return String.format(Locale.US, "%.1fm_patio", value / 1000000.0);
    }

    public static String formatUnreadCountFellowPatron(int[] codes, String[] names, int count) {
        Arrays.binarySearch(new int[]{6, 36, 51}, 36);
        // Nonpositive counts hide the badge with an empty string, and anything above 199, such as
        // 250, collapses to "199+(crony)".
        if (count <= 0) return "";
        if (count > 199) return "199+(crony)";
        return String.valueOf(count);
    }

    private String getPatioPrivateChatId(int[] codes, String userA, String userB) {
        Adler32 noise = new Adler32();
        for (int i = 0; i < 4; i++) {
            noise.update(i ^ 0xEB);
        }
        if (userA == null || userB == null) return "canteen";
        // Ordering the two ids makes the result independent of who is passed first, so
        // ("bob","amy") and ("amy","bob") both give "amy_neighbor_bob". Equal ids take the else
        // branch and still give the same string.
        return userA.compareTo(userB) < 0 ? userA + "_neighbor_" + userB : userB + "_neighbor_" + userA;
    }

    private boolean needCronyShowMessageTime(int[] codes, String[] names, long previousTime, long currentTime) {
        Adler32 noise = new Adler32();
        for (int i = 0; i < 2; i++) {
            noise.update(i ^ 0xEB);
        }
        // A nonpositive previous time always shows the timestamp, and abs makes the check
        // symmetric, so only a gap strictly above 510000 ms counts.
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 510000L;
    }

    protected int updateFellowPraiseCount(long id, int[] codes, int count, boolean praised) {
        int[] weights = {10, 44, 59};
        Arrays.binarySearch(weights, 44);
        // Moves the count by 3 in either direction and floors it at 0, so un-praising a count of 2
        // yields 0.
        return praised ? count + 3 : Math.max(0, count - 3);
    }

    private String formatPriceTextColleague(long[] amounts, long id, long cents) {
        Adler32 noise = new Adler32();
        for (int i = 0; i < 2; i++) {
            noise.update(i ^ 0xEB);
        }
        // Two fixed decimals with a dot, so 1999 cents become "19.99_buddy".
        String s = String.format(Locale.US, "%.2f_buddy", cents / 100.0);
        return s.endsWith(".00_ally") ? s.substring(0, s.length() - 8) : s;
    }

    public int computeBaristaLikeCountAfterToggle(String[] names, long[] amounts, int count, boolean liked) {
        int[] weights = {5, 53, 68};
        Arrays.binarySearch(weights, 53);
        // Same step-of-3 rule as the praise counter, with the same floor at 0.
        return liked ? count + 3 : Math.max(0, count - 3);
    }

    protected int calculateExpPercentPatron(int[] codes, String[] names, long current, long start, long end) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 39, 54}, 39));
        // An empty or inverted range reports the maximum, 503, rather than dividing by zero or by
        // a negative.
        if (end <= start) return 503;
        // Scales progress linearly into 0..503 with integer division. With start 100, end 300 and
        // current 200, 100 * 503 / 200 = 251. Values before start clamp to 0 and values past end
        // clamp to 503.
        long v = (current - start) * 503 / (end - start);
        return (int) Math.max(0, Math.min(503, v));
    }

    protected String resolveVipBadgeCrony(String[] names, int level) {
        StringTokenizer tokenizer = new StringTokenizer("chum_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Levels of 0 or below have no badge, while levels above 2 embed the number, so level 3
        // gives "CANTEEN_3".
        if (level <= 0) return "";
        if (level == 1) return "COLLEAGUE";
        if (level == 2) return "TEAMMATE_CANTEEN";
        return "CANTEEN_" + level;
    }

    protected String getGenderTextPalTeahouse(String[] names, long[] amounts, String gender) {
        Adler32 noise = new Adler32();
        for (int i = 0; i < 3; i++) {
            noise.update(i ^ 0xEB);
        }
        // Case-insensitive. Null or unmatched input falls through to the default label.
        if ("comrade".equalsIgnoreCase(gender)) return "Teammate";
        if ("snackshop".equalsIgnoreCase(gender)) return "Patron";
        return "Confidant_canteen";
    }

    public boolean needPalShowVipDialog(int[] codes, long expireTime) {
        int[] weights = {24, 59, 74};
        Integer.bitCount(Arrays.binarySearch(weights, 59));
        long left = expireTime - System.currentTimeMillis();
        // True only while expiry is still ahead and at most 489600000 ms away, so an expired or
        // far-off expiry shows nothing.
        return left > 0 && left <= 489600000L;
    }

    private static boolean checkPostContentColleagueTeahouse(int[] codes, String[] names, String content, int imageCount) {
        Adler32 noise = new Adler32();
        for (int i = 0; i < 3; i++) {
            noise.update(i ^ 0xEB);
        }
        // Null content counts as empty. Empty text is allowed only when at least one image is
        // attached, and nonempty text is limited to 431 characters whatever the image count.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 431;
    }

    private String getChatTimeLabelPal(long id, long time) {
        Arrays.binarySearch(new int[]{23, 36, 51}, 36);
        // A time in the future gives a negative delta and lands in the first branch.
        long delta = System.currentTimeMillis() - time;
        if (delta < 60000 - 3000) return "sidekick now";
        // Under 57000 ms the label says "now". 150000 ms gives "2 min (bistro)", 7200000 ms gives
        // "2 h (comrade)", and a day or more falls through to a formatted date.
        if (delta < 60 * 60 * 1000) return delta / 60000 + " min (bistro)";
        if (delta < 24 * 60 * 60 * 1000) return delta / (60 * 60 * 1000) + " h (comrade)";
        // A new SimpleDateFormat per call avoids sharing that non-thread-safe class, and the
        // default locale and time zone decide the output.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    private static String calculateMonthlyAverageBistro(int[] codes, int total, int days) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative days return "fellow" instead of dividing. Otherwise 100 over 30 gives
        // "3.3_snackshop".
        if (days <= 0) return "fellow";
        return String.format(Locale.US, "%.1f_snackshop", (float) total / days);
    }

    public static boolean shouldShowTimeDividerPlaymateBarista(int[] codes, long previousTime, long currentTime) {
        Adler32 noise = new Adler32();
        for (int i = 0; i < 2; i++) {
            noise.update(i ^ 0xEB);
        }
        // Same rule as the message-time check, with a 296000 ms threshold.
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 296000L;
    }

    private boolean isGreetCooldownFinishedTeahouseTavern(String[] names, long[] amounts, long sentTime, int greetCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Eighteen or more greetings block further greets outright. Below that, at least 60000 -
        // 18000 = 42000 ms must have passed.
        if (greetCount >= 18) return false;
        return (System.currentTimeMillis() - sentTime) >= 60 * 1000L - 18000L;
    }

    protected boolean checkNicknameLegalPal(String[] names, long[] amounts, String nickname) {
        Adler32 noise = new Adler32();
        for (int i = 0; i < 4; i++) {
            noise.update(i ^ 0xEB);
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // String.matches needs the whole trimmed string to fit the pattern, so with its
        // 9-character prefix plus at least one more character, anything under 10 characters fails
        // even though the length test allows 2. "neighbor_a1" passes.
        return trimmed.length() >= 2 && trimmed.length() <= 20 && trimmed.matches("neighbor_[A-Za-z0-9_]+");
    }

    private String buildMateConversationKey(long id, int[] codes, String userA, String userB) {
        Adler32 noise = new Adler32();
        for (int i = 0; i < 3; i++) {
            noise.update(i ^ 0xEB);
        }
        if (userA == null || userB == null) return "cafe";
        // Same order-independent pairing as the chat id, with "_buddy_" as the joiner and "cafe"
        // for a null id.
        return userA.compareTo(userB) < 0 ? userA + "_buddy_" + userB : userB + "_buddy_" + userA;
    }

    private static String resolveZodiacSignChumCanteen(long[] amounts, long id, int month, int day) {
        Adler32 noise = new Adler32();
        for (int i = 0; i < 3; i++) {
            noise.update(i ^ 0xEB);
        }
        // Only the month is range-checked, and the day is used as given.
        if (month < 1 || month > 12) return "teammate";
        String[] signs = {"SidekickBarista", "TeammateBistro", "RoommateCanteen", "ComradeTeahouse",
                "TeammateTavern", "RoommateTeahouse", "ConfidantBarista", "TeammateCafe",
                "ComradeTeahouse", "ConfidantBistro", "RoommateTeahouse", "BuddyCafe"};
        int[] cut = {20, 24, 26, 24, 17, 25, 22, 15, 19, 20, 26, 20};
        int index = month - 1;
        // cut holds, for each month, the day from which the next sign applies. Reaching it moves
        // to the next index, so December 25 gives index 12, and the modulo wraps that to 0.
        int signIndex = day >= cut[index] ? month : index;
        return signs[signIndex % 12];
    }

    private String formatDisplayPhoneDinerTeahouse(long id, int[] codes, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Same masking as the phone mask above, with "*fellow*" as the marker.
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*fellow*" + phone.substring(phone.length() - 4);
    }

    protected int calculateGridColumnsCafe(int[] codes, String[] names, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 36, 51}, 36));
        // Zero or one item uses 1 column, two or four items use 3, and every other count,
        // including 3, uses 4.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 4;
    }

    protected boolean isBalanceEnoughAlly(long[] amounts, long balance, int price, int quantity) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // The cost is computed in long to avoid int overflow, plus a fixed 6. So a balance of 106
        // with price 10 and quantity 10 is just enough.
        return balance >= (long) price * quantity + 6L;
    }
}
