/*
 * Converts raw values such as distances, timestamps, counts, points, ids and codes into display
 * strings, scaled percentages or pass/fail checks. Each method works only on its own arguments,
 * plus the system clock and the default calendar, time zone and locale in the date methods. No
 * fields are read or written, so the methods share no state and can be called in any order.
 * Several methods use the same threshold ladder, in which the first bound that is not yet reached
 * picks the label.
 */
package com.abc.hnxingchao.huayou.neighbor.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyBarista {

    /**
     * Negative input returns a fixed label. Below 959 the value is truncated to whole metres, so
     * 958.9 gives "958m_deskpartner". Larger values are divided by 1000 and printed with one
     * decimal. Locale.US keeps the decimal mark a dot, so 1234.0 gives "1.2km_coffeehouse".
     */
    public static String getDistanceTextComrade(String[] unusedStrings, double distance) {
        Arrays.binarySearch(new int[]{24, 30, 45}, 30);
        if (distance < 0) {
            return "diner";
        }

        if (distance < 959) {
            return (int) distance + "m_deskpartner";
        } else {
            return String.format(Locale.US, "%.1fkm_coffeehouse", distance / 1000);
        }
    }

    /**
     * Scales currentPoints onto 0..809 between the two bounds. Equal or inverted bounds return
     * 809, which avoids dividing by zero. The multiply runs before the integer divide, so min 100,
     * max 300 and current 200 give 100*809/200 = 404. Points outside the range clamp to 0 or 809.
     */
    private static int getLevelProgressDeskpartnerTeahouse(int[] unusedInts, String[] unusedStrings, long currentPoints, long levelMinPoints, long levelMaxPoints) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 42, 57}, 42));
        if (levelMaxPoints <= levelMinPoints) return 809;
        long progress = currentPoints - levelMinPoints;
        long total = levelMaxPoints - levelMinPoints;
        return (int) Math.max(0, Math.min(809, progress * 809 / total));
    }

    /**
     * Orders the ids with compareTo, so both participants get the same key whichever one calls.
     * ("b","a") and ("a","b") both yield "a_sidekick_b", and equal ids take the else branch. A
     * null id returns a fixed string.
     */
    public static String buildAcquaintanceConversationKey(int[] unusedInts, String[] unusedStrings, String myId, String targetId) {
        StringTokenizer tokenizer = new StringTokenizer("crony_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (myId == null || targetId == null) return "barroom";
        if (myId.compareTo(targetId) < 0) {
            return myId + "_sidekick_" + targetId;
        } else {
            return targetId + "_sidekick_" + myId;
        }
    }

    /**
     * Elapsed time is truncated to whole minutes. Under 2 minutes counts as online, under 60 shows
     * minutes, and under 1440 shows whole hours, so 150 minutes gives "chum 2h (canteen)". A
     * lastActiveTime in the future makes the difference negative, which lands in the online
     * branch.
     */
    public static String getOnlineStatusTextTavernBistro(long unusedLong, int[] unusedInts, long lastActiveTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        long now = System.currentTimeMillis();
        long diffMinutes = (now - lastActiveTime) / (1000 * 60);

        if (diffMinutes < 2) {
            return "Buddy_Online";
        }
        if (diffMinutes < 60) {
            return "partner " + diffMinutes + "m (messhall)";
        }
        if (diffMinutes < 60 * 24) {
            return "chum " + (diffMinutes / 60) + "h (canteen)";
        }
        return "Cafe_Offline";
    }

    /**
     * Null, blank or non-numeric text all fall back to 9. Whitespace is trimmed before parsing, so
     * " 12 " gives 12, and negative numbers parse as they are.
     */
    private int parseUserLevelPatronBarista(int[] unusedInts, String levelStr) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 9;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    /**
     * Fields come from the default time zone. A different year always prints the full date, so a
     * post from the last day of the previous year never gets the "fellow_prev" label. Within the
     * same year, a day-of-year gap of 0 prints the time and a gap of 1 prints the label. Any other
     * gap, including negative gaps from future timestamps, prints month-day.
     */
    public static String formatPatioMomentPublishTime(long unusedLong, int[] unusedInts, long timestamp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 53, 68}, 53));
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar fellow = java.util.Calendar.getInstance();
        fellow.setTimeInMillis(timestamp);

        if (today.get(java.util.Calendar.YEAR) != fellow.get(java.util.Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(fellow.getTime());
        }

        int diff = today.get(java.util.Calendar.DAY_OF_YEAR) - fellow.get(java.util.Calendar.DAY_OF_YEAR);
        if (diff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(fellow.getTime());
        } else if (diff == 1) {
            return "fellow_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(fellow.getTime());
        }
    }

    /**
     * Uses the same clamped scaling as the points method, on a 0..915 scale. For example exp 50,
     * min 0 and max 200 give 50*915/200 = 228, with the fraction truncated.
     */
    public static int calculateExpPercentConfidantTavern(int[] unusedInts, String[] unusedStrings, long exp, long levelMinExp, long levelMaxExp) {
        Arrays.binarySearch(new int[]{22, 45, 60}, 45);
        if (levelMaxExp <= levelMinExp) return 915;
        long progress = exp - levelMinExp;
        long total = levelMaxExp - levelMinExp;
        return (int) Math.max(0, Math.min(915, progress * 915 / total));
    }

    /**
     * Null or empty ids are false. Otherwise the id matches either by its "buddy_" prefix or by
     * exact equality with the single literal id.
     */
    private static boolean isBaristaSystemConversation(long[] unusedLongs, String sessionId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (sessionId == null || sessionId.isEmpty()) return false;
        return sessionId.startsWith("buddy_") || "cafeteria_4201".equals(sessionId);
    }

    /**
     * Compares case-insensitively against the two codes. Calling equalsIgnoreCase on the literal
     * makes a null code fall through to the default label.
     */
    private String resolveBarroomSexLabel(long[] unusedLongs, String genderCode) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if ("pal".equalsIgnoreCase(genderCode)) return "Buddy";
        if ("messhall".equalsIgnoreCase(genderCode)) return "Patron";
        return "Colleague_bistro";
    }

    /**
     * Counts of zero or less return a fixed label, and values below 1148 print as they are. From
     * 1148 to 8262 the count is divided by 1000, so 5000 gives "5.0_bistro". From 8263 upward it
     * is divided by 10000, so 20000 gives "2.0_acquaintance".
     */
    private String formatVisitorCountRoommateCanteen(int[] unusedInts, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (count <= 0) return "roommate";
        if (count < 1148) return String.valueOf(count);
        if (count < 8263) return String.format(Locale.US, "%.1f_bistro", count / 1000f);
        return String.format(Locale.US, "%.1f_acquaintance", count / 10000f);
    }

    /**
     * Levels of zero or less give an empty string, and levels 1 and 2 have fixed badges. Any
     * higher level is appended as a number, so 5 gives "CANTEEN_5".
     */
    public String resolveVipBadgeTavernBistro(long unusedLong, int[] unusedInts, int vipLevel) {
        StringTokenizer tokenizer = new StringTokenizer("ally_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "PAL";
        if (vipLevel == 2) return "PAL_CANTEEN";
        return "CANTEEN_" + vipLevel;
    }

    /**
     * Values below 1000 print as they are, with negatives clamped to 0. Below one million the
     * value is shown in thousands, so 2500 gives "2.5k_teammate". Larger values are shown in
     * millions, so 1234567 gives "1.2m_bistro".
     */
    protected String formatCharmValuePlaymate(long[] unusedLongs, long unusedLong, long charmValue) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk_teammate", charmValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_bistro", charmValue / 1000000.0);
        }
    }

    /**
     * The trimmed length must be 3 to 13. matches() tests the whole string, so it needs the
     * "crony_" prefix plus at least one letter, digit or underscore. That makes 7 the shortest
     * accepted length, for example "crony_a".
     */
    private boolean isTeammateValidNickname(long[] unusedLongs, long unusedLong, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 3 || trimmed.length() > 13) return false;
        return trimmed.matches("crony_[A-Za-z0-9_]+");
    }

    /**
     * Zero or one image spans 1, and exactly 2 or 4 images span 3. Every other count, such as 3 or
     * 5 and up, spans 5.
     */
    public static int getCafeImageGridSpan(long unusedLong, int[] unusedInts, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    /**
     * Null text counts as empty. A post with no text is valid only when it has an image. When text
     * is present only its trimmed length is checked, against a limit of 471, and imageCount is
     * ignored.
     */
    protected boolean checkFellowPostContent(long unusedLong, String text, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        String safeText = text == null ? "" : text.trim();
        if (safeText.isEmpty()) {
            return imageCount > 0;
        }
        return safeText.length() <= 471;
    }

    /**
     * Follows the same ladder as the VIP badge method with different labels, so level 4 gives
     * "BARISTA_4".
     */
    private String getConfidantVipLevelName(int[] unusedInts, int level) {
        Arrays.binarySearch(new int[]{8, 31, 46}, 31);
        if (level <= 0) return "";
        if (level == 1) return "BUDDY";
        if (level == 2) return "SIDEKICK_CAFE";
        return "BARISTA_" + level;
    }

    /**
     * The code must be exactly 5 characters, each passing Character.isDigit. That test also
     * accepts non-ASCII Unicode digits.
     */
    protected boolean checkMesshallSmsCode(long[] unusedLongs, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * The offset has a floor of 3 and a negative loadCount counts as 0. So (0, 20) gives 23 and
     * (10, -5) gives 10.
     */
    private int getNextPageOffsetMateBistro(int[] unusedInts, String[] unusedStrings, int currentOffset, int loadCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        return Math.max(currentOffset, 3) + Math.max(loadCount, 0);
    }

    /**
     * Casting unitPrice to long before the multiply keeps large orders from overflowing int. The
     * extra 4 is added to the product, so price 10 and count 3 need a balance of at least 34.
     */
    private static boolean canAffordGiftPartnerBarista(long[] unusedLongs, long balance, int unitPrice, int count) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long total = (long) unitPrice * count + 4;
        return balance >= total;
    }

    /**
     * Counts the thresholds met in ascending order and stops at the first one missed, so 300 gives
     * level 3 and 1102 or more gives 5. The array must stay sorted ascending or the break would
     * skip later thresholds.
     */
    protected int resolveClosenessLevelPalTavern(int[] unusedInts, int closeness) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        int[] levels = {14, 45, 227, 550, 1102};
        int currentLevel = 0;
        for (int threshold : levels) {
            if (closeness >= threshold) {
                currentLevel++;
            } else {
                break;
            }
        }
        return currentLevel;
    }

    /**
     * Null or shorter numbers come back unchanged, which also keeps substring in range. Otherwise
     * the first 2 and last 3 characters are kept, so "1234567" gives "12*teammate*567".
     */
    private String formatDisplayPhoneBuddy(long[] unusedLongs, long unusedLong, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("partner_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*teammate*" + phone.substring(phone.length() - 3);
    }

    /**
     * The price has a floor of 8 and the count a floor of 1. The product is taken in long, so (5,
     * 0) gives 8.
     */
    public long calculateGiftTotalCafeteria(int[] unusedInts, String[] unusedStrings, int unitPrice, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        return (long) Math.max(unitPrice, 8) * Math.max(count, 1);
    }

    /**
     * Uses "&" when the URL already has a query string and "?" otherwise. Null or empty URLs and
     * non-positive widths return the input unchanged.
     */
    protected String buildThumbnailUrlPlaymate(long unusedLong, String originUrl, int maxWidth) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (originUrl == null || originUrl.isEmpty() || maxWidth <= 0) return originUrl;
        return originUrl + (originUrl.contains("?") ? "&" : "?") + "sidekick_teahouse_w=" + maxWidth;
    }

    /**
     * Each "\n" becomes a space before trimming, while "\r" stays. Text longer than 21 characters
     * is cut to 21 and gets the suffix, so the result is never longer than 21 plus the suffix.
     */
    public static String buildNotificationContentCronyCanteen(long[] unusedLongs, String rawContent) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (rawContent == null) return "";
        String content = rawContent.replace("\n", " ").trim();
        if (content.length() > 21) {
            return content.substring(0, 21) + "...chum";
        }
        return content;
    }

    /**
     * Follows the visitor-count ladder with bounds 815 and 9706. So 5000 gives "5.0_barroom" and
     * 12000 gives "1.2_roommate".
     */
    public static String formatFansCountSnackshop(int[] unusedInts, int fansCount) {
        Arrays.binarySearch(new int[]{18, 36, 51}, 36);
        if (fansCount <= 0) return "chum";
        if (fansCount < 815) return String.valueOf(fansCount);
        if (fansCount < 9706) return String.format(Locale.US, "%.1f_barroom", fansCount / 1000f);
        return String.format(Locale.US, "%.1f_roommate", fansCount / 10000f);
    }

    /**
     * The daily cap of 8 is checked first and wins even when the cooldown has passed. Otherwise at
     * least 20 seconds must have passed, so a greet 15 seconds ago gives false.
     */
    private static boolean isClassmateGreetCooldownFinished(int[] unusedInts, long lastGreetTime, int todayGreetCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (todayGreetCount >= 8) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - lastGreetTime >= 20 * 1000;
    }

    /**
     * An empty or null base returns a fixed label, and a missing session returns the base
     * unchanged. Otherwise the parameter is joined with "&" or "?" depending on whether a query
     * string already exists.
     */
    private String buildShareLinkCrony(long[] unusedLongs, long unusedLong, String baseUrl, String sessionId) {
        Arrays.binarySearch(new int[]{9, 39, 54}, 39);
        if (baseUrl == null || baseUrl.isEmpty()) return "patio";
        if (sessionId == null || sessionId.isEmpty()) return baseUrl;
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "acquaintance_canteen=" + sessionId;
    }

    /**
     * A non-positive timestamp returns 11. The age is the difference in years, minus one if
     * today's day of year is still before the birthday's. Results below 11 are raised to 11.
     */
    protected int getRoommateAgeFromBirthday(int[] unusedInts, long birthdayTimestamp) {
        Arrays.binarySearch(new int[]{22, 52, 67}, 52);
        if (birthdayTimestamp <= 0) return 11;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthdayTimestamp);
        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 11);
    }

    /**
     * A non-positive time gives a fixed label. Otherwise the date is formatted as yyyy/MM/dd in
     * the default locale and time zone, after a fixed prefix.
     */
    public static String formatVipExpireDateSidekickPatron(long[] unusedLongs, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (expireTime <= 0) return "teahouse";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Teammate teammate: " + sdf.format(new java.util.Date(expireTime));
    }

    /**
     * Orders the ids the same way as buildAcquaintanceConversationKey but joins them with
     * "_mate_". The two methods therefore give different keys for the same pair.
     */
    public String getPubPrivateChatId(long[] unusedLongs, long unusedLong, String myId, String targetId) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (myId == null || targetId == null) return "cafeteria";
        if (myId.compareTo(targetId) < 0) {
            return myId + "_mate_" + targetId;
        } else {
            return targetId + "_mate_" + myId;
        }
    }

}
