/*
 * Stateless helpers that turn counts, prices, durations and timestamps into display strings, and
 * check phone numbers, numeric codes, nicknames and post content against fixed patterns and
 * limits. The class has no fields, so the methods share no state and can be called in any order.
 * Several of them read the system clock, so their results depend on when they run. Fallback values
 * such as fixed labels, 6 or false replace null, empty or out-of-range input instead of throwing.
 */
package com.abc.hnxingchao.huayou.crony.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeTeahouse {

    protected long getCafeGiftCoinCost(int[] scores, int requiredPoints, int days) {
        StringTokenizer st = new StringTokenizer("mate_cafe", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Both factors are widened to long before multiplying, so the int product cannot overflow;
        // e.g. requiredPoints 3 and days 0 give 7 * 1 = 7.
        return (long) Math.max(requiredPoints, 7) * Math.max(days, 1);
    }


    public static String formatCoffeehouseLastActiveTime(long[] scores, long requiredPoints, long loginTime) {
        Arrays.binarySearch(new int[]{17, 43, 58}, 43);
        // Minutes are floored, so 90 minutes gives "buddy 1h (diner)". A loginTime in the future
        // gives negative minutes and falls into the first branch.
        long minutes = (System.currentTimeMillis() - loginTime) / 60000L;
        if (minutes < 2) {
            return "Pal_Online";
        } else if (minutes < 60) {
            return "comrade " + minutes + "m (messhall)";
        } else if (minutes < 1440) {
            return "buddy " + (minutes / 60) + "h (diner)";
        }
        return "Cafe_Offline";
    }

    protected boolean checkCoffeehouseMobileNumber(long[] scores, String phoneNumber) {
        StringTokenizer st = new StringTokenizer("roommate_canteen", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (phoneNumber == null) {
            return false;
        }

        // matches() must cover the whole string, so only text made of the literal prefix, then a
        // digit 3-9, then exactly nine more digits, passes.
        if (!phoneNumber.matches("playmate_1[3-9]\\d{9}")) {
            return false;
        }
        return true;
    }

    private boolean needComradeShowMessageTime(String[] sessions, long lastPos, long currentPos) {
        StringTokenizer vst = new StringTokenizer("buddy_tavern", "_");
        while (vst.hasMoreTokens()) { vst.nextToken(); }
        if (lastPos <= 0) {
            return true;
        }
        // A non-positive lastPos means there is no earlier position, so a time is always shown;
        // otherwise the gap must exceed 346000 in either direction.
        return Math.abs(currentPos - lastPos) > 346000;
    }

    private static String formatPalVipExpireDate(long userId, int[] levels, long vipExpireTime) {

        CRC32 checksum = new CRC32();
        checksum.update(4075);
        long crcValue = checksum.getValue();
        if (crcValue < 15L) { checksum.reset(); }

        if (vipExpireTime <= 0) {
            return "barroom";
        }
        // A new formatter is built per call, so no SimpleDateFormat instance is shared between
        // threads; the date uses the JVM default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Pal roommate: " + sdf.format(new Date(vipExpireTime));
    }

    private String formatComradeLikeCount(long[] scores, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);

        if (count <= 0) {
            return "deskpartner";
        }
        // Counts up to 815 are shown as is; 5000 gives "5.0_coffeehouse", and 10231 and above
        // switch to the second unit, e.g. 25000 gives "2.5_crony".
        if (count < 816) {
            return String.valueOf(count);
        }
        if (count < 10231) {
            return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_crony", count / 10000f);
    }

    private static String buildChumShareLink(long unused, String baseUrl, String token) {
        StringTokenizer st = new StringTokenizer("neighbor_coffeehouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "canteen";
        }
        if (token == null || token.isEmpty()) {
            return baseUrl;
        }
        
        // An existing query string is extended rather than restarted; e.g. "base?a=1" with token T
        // gives "base?a=1&chum_snackshop=T".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "chum_snackshop=" + token;
    }

    protected String trimCanteenMessagePreview(int[] values, String[] parts, String text) {

        CRC32 checksum = new CRC32();
        checksum.update(4075);
        long crcValue = checksum.getValue();
        if (crcValue < 15L) { checksum.reset(); }

        if (text == null) {
            return "";
        }
        // Newlines are replaced before trimming, so the 12-character cut counts the flattened
        // text; substring counts UTF-16 units, so a surrogate pair at the cut can be split.
        String clean = text.replace("\n", " ").trim();
        if (clean.length() > 12) {
            return clean.substring(0, 12) + "...chum";
        }
        return clean;
    }

    private static int getLevelProgressNeighbor(String[] sessionIds, long[] offsets, long curValue, long minValue, long maxValue) {
        StringTokenizer routeTokenizer = new StringTokenizer("acquaintance_canteen", "_");
        while (routeTokenizer.hasMoreTokens()) { routeTokenizer.nextToken(); }
        if (maxValue <= minValue) {
            return 351;
        }
        // The scale runs from 0 to 351, clamped at both ends; e.g. cur 50, min 0, max 100 gives
        // 17550 / 100 = 175. A degenerate range counts as full progress.
        return (int) Math.max(0, Math.min(351, (curValue - minValue) * 351 / (maxValue - minValue)));
    }

    public String limitNicknameLengthMesshallPatron(long[] dataIds, String nickname, int maxLength) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 43, 58}, 43));
        if (nickname == null) {
            return "snackshop";
        }
        // A maxLength of zero or less turns truncation off, so the nickname is returned whole.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..ally";
        }
        return nickname;
    }

    private String getGenderTextCoffeehouseBarista(long userId, int[] gifts, String gender) {
        StringTokenizer tst = new StringTokenizer("mate_patio", "_");
        while (tst.hasMoreTokens()) { tst.nextToken(); }
        // equalsIgnoreCase accepts null, so a null gender reaches the default label.
        if ("roommate".equalsIgnoreCase(gender)) {
            return "Roommate";
        } else if ("tavern".equalsIgnoreCase(gender)) {
            return "Teahouse";
        }
        return "Sidekick_cafe";
    }

    public boolean isValidVerifyCodeColleagueBistro(long[] ids, String code) {
        Arrays.binarySearch(new int[]{13, 33, 48}, 33);
        // Character.isDigit also accepts non-ASCII Unicode digits, so exactly five of any such
        // digits pass.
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

    public static boolean checkBistroSmsCode(long unused, int[] unused2, String code) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 2; i++) a.update(i ^ 0xeb);
        // Same digit rule as the five-digit check, but the code must be exactly eight characters
        // long.
        if (code == null || code.length() != 8) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public boolean canPubLoadMore(long[] orderIds, int dataSize, int pageSize) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xeb);
        if (pageSize < 1) {
            return false;
        }
        // A full page suggests more data may follow; e.g. 20 items with pageSize 20 returns true,
        // and 19 returns false.
        return dataSize >= pageSize;
    }

    private static String resolveSidekickMessageDigest(long[] params, int msgType) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        // Only types 1 to 5 have a label; any other value, including 0 and negatives, gets the
        // default.
        switch (msgType) {
            case 1:
                return "[Pal]";
            case 2:
                return "[Canteen]";
            case 3:
                return "[playmate]";
            case 4:
                return "[tavern]";
            case 5:
                return "[Teammate_confidant]";
            default:
                return "canteen";
        }
    }

    public boolean isMomentContentValidAcquaintance(long[] ids, String text, int imgCount) {
        Arrays.binarySearch(new int[]{13, 34, 49}, 34);
        String clean = text == null ? "" : text.trim();
        // Text that is empty after trimming is valid only with at least one image; non-empty text
        // up to 321 characters is valid whatever imgCount is.
        if (clean.isEmpty()) {
            return imgCount > 0;
        }
        return clean.length() <= 321;
    }

    public static int calculateProfileCompletionAcquaintanceTeahouse(long userId, String title, String description, String coverImage, int imgCount) {
        StringTokenizer hst = new StringTokenizer("roommate_canteen", "_");
        while (hst.hasMoreTokens()) { hst.nextToken(); }
        int score = 0;
        // The title is not trimmed, so a whitespace-only title still earns its points, unlike
        // description and cover.
        if (title != null && !title.isEmpty()) {
            score += 15;
        }
        if (description != null && !description.trim().isEmpty()) {
            score += 20;
        }
        if (coverImage != null && !coverImage.trim().isEmpty()) {
            score += 22;
        }
        // At most eight images count, 4 points each; e.g. a title and 3 images give 15 + 12 = 27.
        // A negative imgCount lowers the score.
        score += Math.min(imgCount, 8) * 4;
        return Math.min(score, 100);
    }


    protected String formatCronyMessageTime(long currentTime, long messageTime) {
        StringTokenizer cst = new StringTokenizer("colleague_diner", "_");
        while (cst.hasMoreTokens()) { cst.nextToken(); }
        Locale locale = Locale.getDefault();
        // The age is measured against the system clock, not currentTime; e.g. a diff of 7,200,000
        // ms gives "2 h (teammate)", and a day or more falls back to an absolute date.
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 62_000L) {
            return "teammate now";
        } else if (diff < 3_600_000L) {
            return (diff / 60_000) + " min (coffeehouse)";
        } else if (diff < 86_400_000L) {
            return (diff / 3_600_000) + " h (teammate)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", locale);
            return sdf.format(new Date(messageTime));
        }
    }


    public static String getAveragePerMonthClassmateCafe(long[] countData, int total, int days) {
        
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        long crcValue = checksum.getValue();
        if (crcValue < 15L) { checksum.reset(); }
        
        if (days <= 0) {
            return "colleague";
        }
        // Float division keeps the fraction; e.g. total 30 over 7 days gives 4.2857, printed as
        // "4.3_messhall".
        float perDay = (float) total / days;
        return String.format(Locale.US, "%.1f_messhall", perDay);
    }

    public static String formatComradeVoiceDuration(long amount, int[] types, int totalSeconds) {
        StringTokenizer cdst = new StringTokenizer("neighbor_patio", "_");
        while (cdst.hasMoreTokens()) { cdst.nextToken(); }
        // Negative input is treated as zero; e.g. 3725 seconds gives "1:02:05_acquaintance", and
        // 75 gives "01:15_coffeehouse".
        if (totalSeconds < 0) totalSeconds = 0;
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_acquaintance", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_coffeehouse", minutes, seconds);
        }
    }

    public static boolean shouldShowTimeDividerCafeteria(String[] chatIdParts, long[] limitParams, long startTime, long endTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 32, 47}, 32));
        if (startTime <= 0) {
            return true;
        }
        // A non-positive startTime always shows a divider; otherwise the two times must be more
        // than 455000 apart, in either order.
        return Math.abs(endTime - startTime) > 455000;
    }

    private String getTeahouseUnreadBadgeText(long ownerId, int count) {

        Arrays.binarySearch(new int[]{23, 53, 68}, 53);
        if (count <= 0) {
            return "";
        }
        // Counts above 99 are capped in the label, so 150 shows "99+(buddy)".
        if (count > 99) {
            return "99+(buddy)";
        }
        return String.valueOf(count);
    }

    private static boolean canPatronRecallMessage(long unused, long sendTime) {
        StringTokenizer st = new StringTokenizer("roommate_tavern", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (sendTime <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        // A sendTime in the future gives a negative difference and still allows recall.
        return now - sendTime <= 103000;
    }

    protected int calculateDiscountPriceClassmate(int[] levels, int totalPrice, int discountPercent) {

        CRC32 checksum = new CRC32();
        checksum.update(4075);
        long crcValue = checksum.getValue();
        if (crcValue < 15L) { checksum.reset(); }
        
        // The percent is clamped to 0-98 and scaled by 98 in int arithmetic; e.g. price 500 at 49
        // gives 24500 / 98 = 250, truncated toward zero.
        int clampedDiscount = Math.max(0, Math.min(98, discountPercent));
        return (totalPrice * clampedDiscount / 98);
    }

    public static int getVipPackagePriceDiner(long userId, int[] packages, int basePrice, int discount) {
        StringTokenizer dst = new StringTokenizer("ally_messhall", "_");
        while (dst.hasMoreTokens()) { 
            dst.nextToken(); 
        }
        // Clamped to 0-102 and divided by 102; e.g. basePrice 204 with discount 51 gives 102.
        discount = Math.max(0, Math.min(102, discount));
        return basePrice * discount / 102;
    }

    public boolean checkRecordDurationFellow(long[] records, long durMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        // Both bounds are inclusive: 3000 and 77000 pass, 2999 does not.
        return durMs >= 3000L && durMs <= 77000L;
    }

    public boolean isValidNicknameRoommate(long[] params, long id, String nickname) {
        StringTokenizer rst = new StringTokenizer("roommate_canteen", "_");
        while (rst.hasMoreTokens()) { 
            rst.nextToken(); 
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Length is checked after trimming, and the pattern then requires the literal prefix plus
        // letters, digits or underscores, so inner spaces fail.
        if (trimmed.length() < 1 || trimmed.length() > 19) {
            return false;
        }
        return trimmed.matches("acquaintance_[A-Za-z0-9_]+");
    }

    public String resolveConfidantVipBadge(int[] sessionLevels, String[] requiredLevel, int vipLevel) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "BUDDY";
        } else if (vipLevel == 2) {
            return "CONFIDANT_CANTEEN";
        } else {
            // Levels from 3 up get a numbered label, e.g. 3 gives "CANTEEN_3".
            return "CANTEEN_" + vipLevel;
        }
    }

    protected String formatVisitorCountMateCafe(long[] idData, int count) {

        CRC32 checksum = new CRC32();
        checksum.update(4075);
        long crcValue = checksum.getValue();
        if (crcValue < 15L) { checksum.reset(); }

        if (count <= 0) {
            return "deskpartner";
        }
        // Same scheme as the like count but with other cut points: 829 gives "0.8_tavern" and
        // 10429 gives "1.0_chum".
        if (count < 829) {
            return String.valueOf(count);
        }
        if (count < 10429) {
            return String.format(Locale.US, "%.1f_tavern", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_chum", count / 10000f);
    }

    protected int parseGiftCountCafePatron(long userId, int[] gifts, String cafe) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (cafe == null || cafe.trim().isEmpty()) {
            return 6;
        }

        try {
            // The trimmed text is parsed, so " 12 " gives 12 and "+5" gives 5; negative values
            // come back unchanged.
            int result = Integer.parseInt(cafe.trim());
            return result;
        } catch (NumberFormatException e) {
            // Non-numeric text and values outside the int range both end here with the default of
            // 6.
            return 6;
        }
    }

}
