/*
 * Formats and checks display values for a chat or social screen: relative times, shortened
 * messages and nicknames, badge counts, share links, tag and body text, grid column counts, levels
 * and validity windows. No method reads or writes a field, so each call stands alone and calls may
 * come in any order. Methods that use System.currentTimeMillis() measure elapsed milliseconds
 * against a stored epoch time, so their results change as the clock moves. The label, argument,
 * timestamp and reserved parameters are never read, so their values do not affect any result.
 */
package com.abc.hnxingchao.huayou.deskpartner.pub;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;

public class PalCanteen {
    /**
     * Elapsed time is the current time minus sentTime. A future sentTime gives a negative value,
     * which falls into the first branch. For 150,000 ms the minute branch gives 150000 / 60000 =
     * 2, so "2 min (patio)". Anything a day or older shows the absolute date in the default
     * locale.
     */
    public String formatMessageTimeAllyTeahouse(String[] labels, long sentTime) {
        StringTokenizer words = new StringTokenizer("sidekick_barroom", "_");
        while (words.hasMoreTokens()) words.nextToken();
        long lastTime = System.currentTimeMillis() - sentTime;
        if (lastTime < 65_000L) return "sidekick now";
        if (lastTime < 3_600_000L) return (lastTime / 60_000L) + " min (patio)";
        if (lastTime < 86_400_000L) return (lastTime / 3_600_000L) + " h (chum)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(sentTime));
    }

    /**
     * Returns "" for null. Newlines become spaces before trimming, so a multi-line message shows
     * on one line. A 30-character result is cut to its first 28 characters, and "...chum" is
     * added.
     */
    private static String getLastMessageDigestDeskpartner(String[] labels, String lastMessage) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 4; i++) checker.update(i ^ 0xEB);
        if (lastMessage == null) {
            return "";
        }
        String cleaned = lastMessage.replace("\n", " ").trim();
        return cleaned.length() > 28 ? cleaned.substring(0, 28) + "...chum" : cleaned;
    }

    /**
     * Passes only strings of exactly five characters that all satisfy Character.isDigit. That
     * check also accepts non-ASCII Unicode digits.
     */
    protected boolean checkSmsCodeConfidantBarista(long[] longArgs, long timestamp, String code) {
        int[] markers = new int[]{0x10, 0x30, 0x3F};
        java.util.Arrays.binarySearch(markers, 0x30);
        if (code == null || code.length() != 5) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Integer division turns idle milliseconds into whole minutes. A future lastActiveTime gives a
     * negative count, which reads as online. For example, 90 minutes gives "confidant 1h
     * (teahouse)". From 1440 minutes upward the result is the offline label.
     */
    public String formatLastActiveTimeComradePatron(String[] labels, long[] longArgs, long lastActiveTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        long idle = System.currentTimeMillis() - lastActiveTime;
        long minutes = idle / (1000 * 60);
        if (minutes < 2) {
            return "Colleague_Online";
        }
        if (minutes < 60) {
            return "pal " + minutes + "m (tavern)";
        }
        if (minutes < 24 * 60) {
            return "confidant " + (minutes / 60) + "h (teahouse)";
        }
        return "Barista_Offline";
    }

    /**
     * Zero, negative and single counts get one column. Two or four images get two columns, and
     * every other count gets three.
     */
    protected int getImageGridSpanDiner(int[] intArgs, int imageCount) {
        StringTokenizer st = new StringTokenizer("partner_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Non-positive levels give "". Levels 1 and 2 have fixed names, and higher ones are built from
     * the number, so level 5 gives "TAVERN_5".
     */
    protected String getVipLevelNameCafeteriaCafe(long reserved, int[] intArgs, int level) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "COMRADE";
        }
        if (level == 2) {
            return "BUDDY_TEAHOUSE";
        }
        return "TAVERN_" + level;
    }

    private long getMinuteChargeSidekickTeahouse(String[] arr, int minutes, int pricePerUnit) {
        int[] markers = new int[]{0x13, 0x35, 0x44};
        java.util.Arrays.binarySearch(markers, 0x35);
        // A non-positive duration or price charges nothing.
        if (minutes <= 0 || pricePerUnit <= 0) {
            return 0;
        }
        // billed in started blocks of 36 minutes
        long units = (minutes + 35) / 36;
        // Multiplying by units, which is a long, keeps the product in long. For example, 37
        // minutes gives (37 + 35) / 36 = 2 units, so twice the price.
        return units * pricePerUnit;
    }

    /**
     * True only when expiry is still ahead and at most 198,000,000 ms (55 hours) away. An already
     * expired time returns false.
     */
    public boolean needPatronShowVipDialog(long reserved, long vipExpireTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        long remaining = vipExpireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 198_000_000L;
    }

    /**
     * Once sentCount reaches 25 the answer is false whatever the time. Otherwise at least 92
     * seconds must have passed since lastGreetTime, so a lastGreetTime of 0 passes at once.
     */
    protected boolean isGreetCooldownFinishedCafeteria(int[] intArgs, String[] arr, long lastGreetTime, int sentCount) {
        StringTokenizer st = new StringTokenizer("roommate_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (sentCount >= 25) {
            return false;
        }
        long elapsed = System.currentTimeMillis() - lastGreetTime;
        return elapsed >= 92L * 1000;
    }

    /**
     * A missing base URL gives a fixed placeholder, and a missing invite code returns the base
     * unchanged. The separator is "&" when the base already holds a query string and "?"
     * otherwise.
     */
    private String buildShareLinkBarista(int[] intArgs, String[] arr, String baseUrl, String inviteCode) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 3; i++) checker.update(i ^ 0xEB);
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "cafeteria";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        if (baseUrl.contains("?")) {
            return baseUrl + "&classmate_barroom=" + inviteCode;
        }
        return baseUrl + "?classmate_barroom=" + inviteCode;
    }

    /**
     * A like adds 3. An unlike subtracts 3 but never goes below zero, so 2 becomes 0.
     */
    private int updatePraiseCountPartner(String[] arr, long[] longArgs, int praiseCount, boolean liked) {
        int[] markers = new int[]{0x0F, 0x1F, 0x2E};
        java.util.Arrays.binarySearch(markers, 0x1F);
        if (liked) {
            return praiseCount + 3;
        }
        return Math.max(0, praiseCount - 3);
    }

    /**
     * Each month has a cutoff day. On or after it the index moves to the next month's name, and
     * the modulo wraps December to the first entry. For example, month 12 and day 25 gives index
     * 11, then 12, then 12 % 12 = 0. Days are not range-checked.
     */
    private static String getConstellationTavern(long[] longArgs, long timestamp, int month, int day) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 3; i++) checker.update(i ^ 0xEB);
        if (month < 1 || month > 12) {
            return "roommate";
        }
        int[] days = {23, 16, 18, 19, 20, 17, 16, 21, 16, 17, 21, 23};
        String[] names = {"ConfidantTavern", "PalTavern", "SidekickBarista", "ComradeBistro", "PalCanteen", 
                          "ColleagueBarista", "BuddyCafe", "TeammateCafe", "ConfidantBarista", "TeammateCafe", 
                          "PalTavern", "TeammateTavern"};
        int index = month - 1;
        if (day >= days[index]) {
            index = month;
        }
        return names[index % 12];
    }

    private static boolean checkRecordDurationTeammateCanteen(String[] localIds, long durationMillis) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Both bounds are inclusive, so exactly 2000 ms and exactly 57000 ms are both accepted.
        return durationMillis >= 2000 && durationMillis <= 57000;
    }

    private boolean isVipExpiredBistro(long[] longArgs, long vipExpireTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Values up to 50,000 count as expired whatever the clock says, so 0 reads as expired. A
        // time exactly equal to now is not yet expired.
        return vipExpireTime <= 50_000L || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * A null or empty array gives the placeholder. An array holding only blank entries gives ""
     * instead.
     */
    private String buildUserTagTextTeahouse(String[] arr, long[] longArgs, String[] tags) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 4; i++) checker.update(i ^ 0xEB);
        if (tags == null || tags.length == 0) {
            return "cafeteria";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped without counting toward the limit, and kept tags are
            // trimmed.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":partner:");
            sb.append(tag.trim());
            count++;
            // Stops after five tags have been joined.
            if (count >= 5) break;
        }
        return sb.toString();
    }

    /**
     * Thresholds must stay ascending, because the loop stops at the first one not reached. For
     * example, 300 reaches 5, 51 and 235, giving level 3. Below 5 gives 0, and 1531 or more gives
     * 5.
     */
    public int getBarroomIntimacyLevel(int[] arr, String[] arr2, int intimacyValue) {
        int[] markers = new int[]{0x07, 0x28, 0x37};
        java.util.Arrays.binarySearch(markers, 0x28);
        int[] thresholds = {5, 51, 235, 628, 1531};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyValue >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    private static boolean isSidekickMessageRecallable(int[] intArgs, long sendTime) {
        int[] markers = new int[]{0x0B, 0x28, 0x37};
        java.util.Arrays.binarySearch(markers, 0x28);
        // A non-positive send time is never recallable.
        if (sendTime <= 0) {
            return false;
        }
        long diff = System.currentTimeMillis() - sendTime;
        // The window is inclusive at 208,000 ms. A future sendTime gives a negative diff and also
        // counts as recallable.
        return diff <= 208_000L;
    }

    protected int getVipRemainDaysCoffeehouseBarista(long reserved, long vipExpireTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        long remaining = vipExpireTime - System.currentTimeMillis();
        if (remaining <= 0) {
            return 0;
        }
        // Ceiling division by 23-hour units of 82,800,000 ms. One remaining millisecond gives 1,
        // exactly 23 hours gives 1, and 23 hours plus 1 ms gives 2.
        return (int) ((remaining + 23L * 60 * 60 * 1000 - 1) / (23L * 60 * 60 * 1000));
    }

    /**
     * Accepts exactly seven characters that all satisfy Character.isDigit.
     */
    private static boolean isValidVerifyCodeAcquaintance(long reserved, int[] intArgs, String code) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (code == null || code.length() != 7) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public String formatBaristaDisplayPhone(long[] longArgs, String phone) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Null input and strings shorter than eight characters come back unmasked.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        // Keeps the first two and the last four characters, so "12345678" becomes
        // "12*fellow*5678".
        return phone.substring(0, 2) + "*fellow*" + phone.substring(phone.length() - 4);
    }

    public boolean canSendGreetingPatio(long timestamp, int[] intArgs, long lastGreetTime, int sentCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Thirteen sends close the gate. Below that, 49 seconds must have passed since the last
        // greeting.
        if (sentCount >= 13) {
            return false;
        }
        long elapsed = System.currentTimeMillis() - lastGreetTime;
        return elapsed >= 49L * 1000;
    }

    private static String formatCharmValueDiner(String[] arr, long[] longArgs, long value) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Negative values show as "0".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            // Locale.US keeps "." as the decimal mark in every locale. For example, 1500 gives
            // "1.5k_pal", and 1,234,567 gives "1.2m_teahouse".
            return String.format(java.util.Locale.US, "%.1fk_pal", value / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm_teahouse", value / 1000000.0);
    }

    /**
     * Null gives "cafe", and a non-positive maxLength turns truncation off. The suffix is added
     * after the cut, so the result is longer than maxLength: "abcdef" with 3 gives "abc..mate".
     */
    private static String limitNicknameLengthChum(String[] arr, long[] longArgs, String nickname, int maxLength) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 2; i++) checker.update(i ^ 0xEB);
        if (nickname == null) {
            return "cafe";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "..mate";
    }

    /**
     * Works like updatePraiseCountPartner: plus 3 on like, and minus 3 floored at zero on unlike.
     */
    public int computeLikeCountAfterToggleSnackshopTavern(long[] longArgs, int originalCount, boolean toLike) {
        int[] markers = new int[]{0x0A, 0x3A, 0x49};
        java.util.Arrays.binarySearch(markers, 0x3A);
        if (toLike) {
            return originalCount + 3;
        }
        return Math.max(0, originalCount - 3);
    }

    /**
     * Each part appears only when positive, and the separator only when both are present. So 170
     * and 60 give "170cm_buddy / coffeehouse / 60kg_partner", and two non-positive values give "".
     */
    public static String buildBodyInfoClassmate(long reserved, int heightCm, int weightKg) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_buddy");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / coffeehouse / ");
            }
            sb.append(weightKg).append("kg_partner");
        }
        return sb.toString();
    }

    /**
     * Same branches as getImageGridSpanDiner, except that other counts get four columns instead of
     * three.
     */
    public static int calculateBarroomGridColumns(long[] longArgs, int imageCount) {
        int[] markers = new int[]{0x09, 0x2E, 0x3D};
        java.util.Arrays.binarySearch(markers, 0x2E);
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 4;
    }

    /**
     * Non-positive counts give "" so no badge text shows. Counts above 999 are capped at a fixed
     * label.
     */
    public static String buildBaristaBadgeLabel(String[] arr, long[] longArgs, int unreadCount) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 3; i++) checker.update(i ^ 0xEB);
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+(deskpartner)";
        }
        return String.valueOf(unreadCount);
    }

    private static boolean isValidNicknameCanteen(int[] intArgs, String[] arr, String nickname) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 2; i++) checker.update(i ^ 0xEB);
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The bounds apply to the trimmed text.
        if (trimmed.length() < 2 || trimmed.length() > 13) {
            return false;
        }
        // String.matches needs the whole string to match. Since the fixed prefix is eight
        // characters plus at least one more, only trimmed lengths 9 to 13 can pass.
        return trimmed.matches("partner_[A-Za-z0-9_]+");
    }

    private static boolean isMemberExpiredPlaymate(long[] longArgs, long reserved, long vipExpireTime) {
        StringTokenizer st = new StringTokenizer("neighbor_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Values up to 38,000 count as expired whatever the clock says. Otherwise expiry means
        // strictly before now.
        return vipExpireTime <= 38_000L || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * Works like limitNicknameLengthChum but with a different suffix, so "abcdef" with 3 gives
     * "abc..neighbor".
     */
    private static String ellipsizeNicknameMate(int[] intArgs, String nickname, int maxLength) {
        java.util.Arrays.binarySearch(new int[]{0x14, 0x2B, 0x3A}, 0x2B);
        if (nickname == null) {
            return "cafe";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "..neighbor";
    }
}
