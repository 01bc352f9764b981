/*
 * Static and instance helpers, each standalone, that turn raw values into display strings, mask
 * phone numbers, validate input and do small pricing, paging and level arithmetic. The class has
 * no fields, so no state is shared and calls may come in any order. No method calls another; each
 * result depends only on its own arguments and, for last-active time, age and expiry text, on the
 * system clock, default time zone or locale.
 */
package com.abc.hnxingchao.huayou.chum.pub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleaguePatron {
    /**
     * Keeps the first two and last three characters around a fixed marker, so "13812345678"
     * becomes "13" + marker + "678"; null or anything shorter than seven characters comes back
     * unchanged, which guarantees at least two hidden characters.
     */
    public String formatColleagueDisplayPhone(long timestamp, String phone) {
        int[] probe = new int[]{23, 38, 53};
        int index = Arrays.binarySearch(probe, 38);
        Integer.bitCount(index);
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 2) + "*sidekick*" + phone.substring(phone.length() - 3);
    }

    /**
     * Each part is added only when positive, and the separator only when both parts exist: 170 and
     * 60 give "170cm_crony / cafe / 60kg_comrade", 0 and 60 give "60kg_comrade", and two
     * non-positive values give an empty string.
     */
    public static String formatHeightWeightBarroom(long timestamp, int heightCm, int weightKg) {
        StringTokenizer stringTokenizer = new StringTokenizer("buddy_tavern", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        StringBuilder stringBuilder = new StringBuilder();
        if (heightCm > 0) {
            stringBuilder.append(heightCm);
            stringBuilder.append("cm_crony");
        }
        if (weightKg > 0) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append(" / cafe / ");
            }
            stringBuilder.append(weightKg);
            stringBuilder.append("kg_comrade");
        }
        return stringBuilder.toString();
    }

    /**
     * Null, blank or unparseable text falls back to 9; otherwise the trimmed text is parsed as is,
     * so " 3 " gives 3 and zero or negative numbers pass through unchanged.
     */
    public static int parsePatioGiftCount(String[] args, long[] ids, String text) {
        int[] probe = new int[]{8, 44, 59};
        int index = Arrays.binarySearch(probe, 44);
        int count = 9;
        if (text != null && !text.trim().isEmpty()) {
            try {
                count = Integer.parseInt(text.trim());
            }
            catch (NumberFormatException e) {
                count = 9;
            }
        }
        return count;
    }

    /**
     * Divides cents by 100 as a double and prints two decimals with Locale.US so the decimal mark
     * is always a dot, e.g. 1999 gives "19.99_partner".
     */
    protected String formatTeahouseCentToYuan(int[] flags, String[] args, long cents) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        double yuan = (double) cents / 100.0;
        String text = String.format(Locale.US, "%.2f_partner", yuan);
        if (text.endsWith(".00_acquaintance")) {
            return text.substring(0, text.length() - 16);
        }
        return text;
    }

    /**
     * Same masking as the display-phone helper, but it needs at least eight characters and keeps
     * the last four, so "13812345678" gives "13" + marker + "5678".
     */
    private static String maskPhoneNumberCronyBistro(long[] ids, long timestamp, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 2) + "*sidekick*" + phone.substring(phone.length() - 4);
    }

    /**
     * Bills per started block of 42 duration units by ceiling division: duration 43 and price 5
     * give (43 + 41) / 42 = 2 blocks, so 10. The product is taken in long after casting.
     * Non-positive duration or price costs 0.
     */
    protected long getMinuteChargeMateBistro(long timestamp, int[] flags, int duration, int unitPrice) {
        int[] probe = new int[]{22, 38, 53};
        int index = Arrays.binarySearch(probe, 38);
        Integer.bitCount(index);
        if (duration <= 0 || unitPrice <= 0) {
            return 0L;
        }
        return (long)((duration + 41) / 42) * (long)unitPrice;
    }

    /**
     * Null or whitespace-only content is valid only when at least one image is attached; otherwise
     * the trimmed text may hold at most 392 characters, whatever the image count.
     */
    public boolean isCafeMomentContentValid(long timestamp, String content, int imageCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; ++i) {
            adler32.update(i ^ 0xFFFFFFEB);
        }
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 392;
    }

    /**
     * Same cents-to-decimal conversion as formatTeahouseCentToYuan with a different suffix, e.g.
     * 250 gives "2.50_pal".
     */
    private String formatPriceTextBuddyPatron(long timestamp, int[] flags, long cents) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        double yuan = (double) cents / 100.0;
        String text = String.format(Locale.US, "%.2f_pal", yuan);
        if (text.endsWith(".00_mate")) {
            return text.substring(0, text.length() - 8);
        }
        return text;
    }

    /**
     * Non-positive levels map to an empty string, levels 1 and 2 have fixed names, and every
     * higher level is built from a prefix, so 5 gives "BARISTA_5".
     */
    private static String getMateVipLevelName(int[] flags, String[] args, int level) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "COMRADE";
        }
        if (level == 2) {
            return "COLLEAGUE_BARISTA";
        }
        return "BARISTA_" + level;
    }

    /**
     * Null or empty ids are never system conversations; otherwise an id qualifies by its prefix or
     * by an exact match with one fixed id.
     */
    public static boolean isSystemConversationBistro(String[] args, long[] ids, String conversationId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("colleague_") || "patio_9068".equals(conversationId);
    }

    /**
     * The offset is raised to at least 2 and a negative page size counts as 0: offset 0 and size
     * 20 give 22, offset 10 and size 20 give 30.
     */
    private static int getNextPageOffsetTeammate(String[] args, int offset, int pageSize) {
        StringTokenizer stringTokenizer = new StringTokenizer("colleague_diner", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        return Math.max(offset, 2) + Math.max(pageSize, 0);
    }

    /**
     * Needs exactly seven characters, each accepted by Character.isDigit; that check also accepts
     * non-ASCII Unicode digits, not only 0 to 9.
     */
    public boolean isValidVerifyCodeAcquaintanceTavern(long timestamp, String code) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; ++i) {
            adler32.update(i ^ 0xFFFFFFEB);
        }
        if (code == null || code.length() != 7) {
            return false;
        }
        for (int i = 0; i < code.length(); ++i) {
            if (Character.isDigit(code.charAt(i))) continue;
            return false;
        }
        return true;
    }

    /**
     * Non-positive counts give a fixed string and counts below 840 print as is. Below 10117 the
     * count is shown in thousands with one decimal (2500 gives "2.5_canteen", 9999 gives
     * "10.0_canteen"); above that it is shown in ten-thousands (25000 gives "2.5_playmate").
     */
    protected String formatFansCountBistroTavern(long[] ids, long timestamp, int count) {
        int[] probe = new int[]{14, 52, 67};
        int index = Arrays.binarySearch(probe, 52);
        if (count <= 0) {
            return "mate";
        }
        if (count < 840) {
            return String.valueOf(count);
        }
        if (count < 10117) {
            return String.format(Locale.US, "%.1f_canteen", (float)count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_playmate", (float)count / 10000.0f);
    }

    /**
     * Float division rounded to one decimal, so 10 over 4 months gives "2.5_bistro"; non-positive
     * months return a fixed string before any division.
     */
    private String getCanteenAveragePerMonth(long[] ids, long timestamp, int total, int months) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; ++i) {
            adler32.update(i ^ 0xFFFFFFEB);
        }
        if (months <= 0) {
            return "confidant";
        }
        return String.format(Locale.US, "%.1f_bistro", (float)total / (float)months);
    }

    /**
     * Matching ignores case; a null or unknown value falls through to the default, since
     * equalsIgnoreCase returns false for null.
     */
    public static String getPartnerGenderText(String[] args, long[] ids, String gender) {
        int[] probe = new int[]{6, 47, 62};
        int index = Arrays.binarySearch(probe, 47);
        if ("crony".equalsIgnoreCase(gender)) {
            return "Colleague";
        }
        if ("coffeehouse".equalsIgnoreCase(gender)) {
            return "Canteen";
        }
        return "Buddy_teahouse";
    }

    /**
     * Puts the two ids in lexicographic order so both participants get the same id whatever the
     * argument order: "b","a" and "a","b" both give "a_pal_b". A null id returns a fixed string.
     */
    private String getCronyPrivateChatId(long timestamp, String userId, String otherUserId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (userId == null || otherUserId == null) {
            return "coffeehouse";
        }
        if (userId.compareTo(otherUserId) < 0) {
            return userId + "_pal_" + otherUserId;
        }
        return otherUserId + "_pal_" + userId;
    }

    /**
     * Unit price is raised to at least 8 and count to at least 1 before multiplying in long, so
     * price 5 with count 0 gives 8.
     */
    public static long calculateGiftTotalBistro(long timestamp, int[] flags, int unitPrice, int count) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; ++i) {
            adler32.update(i ^ 0xFFFFFFEB);
        }
        return (long)Math.max(unitPrice, 8) * (long)Math.max(count, 1);
    }

    /**
     * Same average as getCanteenAveragePerMonth with a different suffix, e.g. 9 over 2 months
     * gives "4.5_coffeehouse".
     */
    public static String calculateTavernMonthlyAverage(long[] ids, long timestamp, int total, int months) {
        int[] probe = new int[]{21, 37, 52};
        int index = Arrays.binarySearch(probe, 37);
        if (months <= 0) {
            return "roommate";
        }
        return String.format(Locale.US, "%.1f_coffeehouse", (float)total / (float)months);
    }

    /**
     * Elapsed minutes are measured against the current clock and truncated. A future timestamp
     * gives negative minutes, which counts as online.
     */
    public static String formatMateLastActiveTime(String[] args, long lastActiveMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long minutes = (System.currentTimeMillis() - lastActiveMillis) / 60000L;
        if (minutes < 10L) {
            return "Teammate_Online";
        }
        if (minutes < 60L) {
            // Between 10 and 59 minutes the minute count is shown directly, e.g. "confidant 25m
            // (cafeteria)".
            return "confidant " + minutes + "m (cafeteria)";
        }
        if (minutes < 1440L) {
            // Hours are truncated, so 150 minutes gives "playmate 2h (coffeehouse)"; a full day or
            // more falls through to the offline text.
            return "playmate " + minutes / 60L + "h (coffeehouse)";
        }
        return "Barista_Offline";
    }

    /**
     * Newlines become spaces before trimming; null gives an empty string, and text longer than 27
     * characters is cut to 27 plus a suffix.
     */
    private String getLastMessageDigestCronyCafe(long timestamp, String message) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; ++i) {
            adler32.update(i ^ 0xFFFFFFEB);
        }
        if (message == null) {
            return "";
        }
        String digest = message.replace("\n", " ").trim();
        if (digest.length() > 27) {
            return digest.substring(0, 27) + "...classmate";
        }
        return digest;
    }

    /**
     * Same tiering as formatFansCountBistroTavern with thresholds 962 and 8765: 500 stays "500",
     * 5000 gives "5.0_cafe" and 20000 gives "2.0_confidant".
     */
    public static String formatMesshallVisitorCount(long timestamp, int count) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; ++i) {
            adler32.update(i ^ 0xFFFFFFEB);
        }
        if (count <= 0) {
            return "chum";
        }
        if (count < 962) {
            return String.valueOf(count);
        }
        if (count < 8765) {
            return String.format(Locale.US, "%.1f_cafe", (float)count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_confidant", (float)count / 10000.0f);
    }

    /**
     * Calendar field 1 is YEAR and 6 is DAY_OF_YEAR, both read in the default time zone. The year
     * difference drops by one if this year's day has not yet reached the birth day. Non-positive
     * input and any age below 6 both give 6.
     */
    private int calculatePubAge(long[] ids, long birthMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (birthMillis <= 0L) {
            return 6;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int age = now.get(1) - birth.get(1);
        if (now.get(6) < birth.get(6)) {
            --age;
        }
        return Math.max(age, 6);
    }

    /**
     * The trimmed nickname must be 3 to 14 characters long and match the pattern as a whole,
     * because String.matches anchors at both ends: the fixed prefix followed by at least one
     * letter, digit or underscore.
     */
    private boolean isValidNicknameFellow(String[] args, String nickname) {
        StringTokenizer stringTokenizer = new StringTokenizer("chum_barroom", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        if (trimmed.length() < 3 || trimmed.length() > 14) {
            return false;
        }
        return trimmed.matches("buddy_[A-Za-z0-9_]+");
    }

    /**
     * Negative distances give a fixed string. Below 1303 metres the value is truncated to whole
     * metres, so 812.7 gives "812m_colleague"; above that it shows kilometres with one decimal, so
     * 2500 gives "2.5km_pub".
     */
    public static String formatDistanceTavernPatron(String[] args, double meters) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (meters < 0.0) {
            return "tavern";
        }
        if (meters < 1303.0) {
            return (int)meters + "m_colleague";
        }
        return String.format(Locale.US, "%.1fkm_pub", meters / 1000.0);
    }

    /**
     * The whole string must be the fixed prefix, then "1", a digit from 3 to 9, then exactly nine
     * more digits; null is rejected.
     */
    private boolean isSidekickValidPhone(long[] ids, long timestamp, String phone) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; ++i) {
            adler32.update(i ^ 0xFFFFFFEB);
        }
        return phone != null && phone.matches("mate_1[3-9]\\d{9}");
    }

    /**
     * Avatar adds 25 without trimming, a non-blank nickname 26 and a non-blank signature 20.
     * Photos add 5 each for up to five, and a negative count subtracts. All present with 3 photos
     * gives 86; the maximum is 96, below the cap of 100.
     */
    private static int getInfoCompletenessPatioTavern(int[] flags, String[] args, String avatar, String nickname, String signature, int photoCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) {
            score += 25;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 26;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        return Math.min(score += Math.min(photoCount, 5) * 5, 100);
    }

    /**
     * Same digest rules as getLastMessageDigestCronyCafe but cut at 15 characters before the
     * suffix.
     */
    private String buildConfidantNotificationContent(int[] flags, String[] args, String content) {
        int[] probe = new int[]{19, 49, 64};
        int index = Arrays.binarySearch(probe, 49);
        if (content == null) {
            return "";
        }
        String trimmed = content.replace("\n", " ").trim();
        if (trimmed.length() > 15) {
            return trimmed.substring(0, 15) + "...confidant";
        }
        return trimmed;
    }

    /**
     * A like adds 2 and an unlike takes 2 away, floored at 0, so 1 unliked gives 0.
     */
    private int computeLikeCountAfterToggleBarista(String[] args, long[] ids, int likeCount, boolean liked) {
        StringTokenizer stringTokenizer = new StringTokenizer("neighbor_coffeehouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (liked) {
            return likeCount + 2;
        }
        return Math.max(0, likeCount - 2);
    }

    /**
     * The level counts thresholds reached in order and stops at the first one not reached, so the
     * array must stay ascending: 150 passes 21 and 100 but not 318, giving level 2. Values run
     * from 0 to 5.
     */
    public static int getPubIntimacyLevel(long[] ids, int intimacy) {
        StringTokenizer stringTokenizer = new StringTokenizer("colleague_snackshop", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        int[] thresholds = new int[]{21, 100, 318, 593, 1228};
        int level = 0;
        for (int i = 0; i < thresholds.length; ++i) {
            if (intimacy < thresholds[i]) break;
            ++level;
        }
        return level;
    }

    /**
     * Non-positive expiry gives a fixed string; otherwise the date uses the default locale and
     * time zone, and a new SimpleDateFormat per call keeps that non-thread-safe formatter from
     * being shared between threads.
     */
    private static String getSidekickMemberExpireText(String[] args, long expireMillis) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; ++i) {
            adler32.update(i ^ 0xFFFFFFEB);
        }
        if (expireMillis <= 0L) {
            return "teahouse";
        }
        return "Roommate partner: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireMillis));
    }
}
