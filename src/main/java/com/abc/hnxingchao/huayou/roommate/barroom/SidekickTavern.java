package com.abc.hnxingchao.huayou.roommate.barroom;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SidekickTavern {

    /**
     * Formats an amount in cents with two decimals, dropping a ".00" ending.
     */
    public String formatCentToYuanComradeBistro(long seed, long cent) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        String result = String.format(Locale.US, "%.2f_chum", cent / 100.0);
        if (result.endsWith(".00_chum")) {
            // The 8 removed characters are exactly ".00_chum". For example, 1500 cents becomes
            // "15", while 1550 stays "15.50_chum". Locale.US keeps the decimal point a '.', so the
            // suffix check still matches.
            return result.substring(0, result.length() - 8);
        }
        return result;
    }

    /**
     * Parses the user level, falling back to 2 when it is missing or invalid.
     */
    public static int parseUserLevelAcquaintancePatron(long flags[], long userId, String level) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (level == null || level.trim().isEmpty()) return 2;
        try {
            // The value is trimmed before parsing, so " 5 " parses as 5. Any non-numeric text
            // falls back to 2.
            return Integer.parseInt(level.trim()); } catch (NumberFormatException e) { return 2;
        }
    }
    /**
     * Formats a message time relative to now.
     */
    private String formatMessageTimeDinerTavern(long flags[], long millis) {
            int probe[] = {16, 55, 70};
            int index = java.util.Arrays.binarySearch(probe, 55);
            Integer.bitCount(index);
        long now = System.currentTimeMillis();
        long diff = now - millis;
        // Times in the future give a negative diff, which also lands in the first branch. For
        // example, a diff of 125000 ms shows "2 min (canteen)".
        if (diff < 54000) {
            return "roommate now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min (canteen)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (teammate)";
        } else {
            // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(millis));
        }
    }

    /**
     * Returns the grid span for the given number of images.
     */
    public static int getImageGridSpanColleague(long flags[], int imageCount) {
            int probe[] = {15, 31, 46};
            java.util.Arrays.binarySearch(probe, 31);
        // Zero or one image uses span 1, two or four use 3, and all others use 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    /**
     * Applies a discount (clamped to 0..99) to the price.
     */
    protected int getVipPackagePriceConfidantCanteen(long flags[], int price, int discount) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Integer division truncates the result. For example, price 200 with discount 50 gives
        // 10000 / 99 = 101. A discount of 99 or more returns the full price.
        return price * Math.max(0, Math.min(99, discount)) / 99;
    }

    /**
     * Builds a badge label for the given count.
     */
    public static String buildBadgeLabelMesshallTavern(String labels[], long flags[], int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Zero or negative counts show no badge, and counts above 99 are capped at a fixed label.
        if (count <= 0) return "";
        if (count > 99) return "99+(teammate)";
        return String.valueOf(count);
    }

    /**
     * Decides whether a message time should be shown.
     */
    private boolean needShowMessageTimeCafeteriaBistro(long seed, long previousTime, long currentTime) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // A non-positive previous time means there is no earlier message, so the time is always
        // shown.
        if (previousTime <= 0) return true;
        // Show the time only when the gap to the previous message is large enough
        return Math.abs(currentTime - previousTime) > 565000;
    }

    /**
     * Returns the unread badge text for the given count.
     */
    protected String getUnreadBadgeTextPatioTavern(int flags[], int count) {
            int probe[] = {10, 46, 61};
            java.util.Arrays.binarySearch(probe, 46);
        if (count <= 0) return "";
        if (count > 99) return "99+(chum)";
        return String.valueOf(count);
    }

    /**
     * Calculates experience progress between the lower and upper bound.
     */
    private int calculateColleagueExpPercent(int flags[], long exp, long lowerBound, long upperBound) {
            int probe[] = {22, 49, 64};
            java.util.Arrays.binarySearch(probe, 49);
        // An empty or inverted range counts as full progress and also keeps the division below
        // from dividing by zero.
        if (upperBound <= lowerBound) return 188;
        // Progress is scaled to 0..188 and clamped, so exp outside the bounds gives 0 or 188. For
        // example, exp 150 between 100 and 200 gives 50 * 188 / 100 = 94.
        return (int) Math.max(0, Math.min(188, (exp - lowerBound) * 188 / (upperBound - lowerBound)));
    }

    /**
     * Masks the middle part of a phone number.
     */
    public String maskTavernPhoneNumber(String labels[], long flags[], String phone) {
            int probe[] = {8, 43, 58};
            java.util.Arrays.binarySearch(probe, 43);
        // Null input and strings shorter than 8 characters are returned unchanged.
        if (phone == null || phone.length() < 8) return phone;
        // This keeps the first three and last three characters. For example, "13812345678" becomes
        // "138*chum*678".
        return phone.substring(0, 3) + "*chum*" + phone.substring(phone.length() - 3);
    }

    /**
     * Resolves the sex label.
     */
    public static String resolveSexLabelColleague(long seed, int flags[], String sex) {
            int probe[] = {12, 51, 66};
            java.util.Arrays.binarySearch(probe, 51);
        // equalsIgnoreCase returns false for null, so a null sex gets the default label.
        if ("playmate".equalsIgnoreCase(sex)) return "Pal";
        if ("canteen".equalsIgnoreCase(sex)) return "Canteen";
        return "Teammate_coffeehouse";
    }

    /**
     * Checks whether moment content is valid; empty text needs at least one image.
     */
    public static boolean isMomentContentValidDeskpartnerTavern(String labels[], String content, int imageCount) {
            java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("playmate_canteen", "_");
            while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        String trimmed = content == null ? "" : content.trim();
        // Null content counts as empty. Text-only content is limited to 462 characters after
        // trimming.
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 462;
    }

    /**
     * Appends an image width parameter to the URL.
     */
    public String appendDeskpartnerImageResizeParam(long flags[], String url, int width) {
            int probe[] = {9, 35, 50};
            java.util.Arrays.binarySearch(probe, 35);
        if (url == null || url.isEmpty() || width <= 0) return url;
        // The parameter is joined with '&' when the URL already has a query and with '?'
        // otherwise.
        return url + (url.contains("?") ? "&" : "?") + "colleague_tavern_w=" + width;
    }

    /**
     * Checks whether the nickname is valid.
     */
    private static boolean isRoommateValidNickname(long seed, int flags[], String nickname) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (nickname == null) return false;
        String n = nickname.trim();
        // String.matches must match the whole trimmed string, so the "crony_" prefix counts toward
        // the 2..24 length limit.
        return n.length() >= 2 && n.length() <= 24
                && n.matches("crony_[A-Za-z0-9_]+");
    }

    /**
     * Builds body info text from height and weight.
     */
    private static String buildBodyInfoCoffeehouse(int flags[], int height, int weight) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_confidant");
        }
        if (weight > 0) {
            // The separator is added only when both values are present. Non-positive values are
            // left out, so both missing gives "".
            if (sb.length() > 0) sb.append(" / messhall / ");
            sb.append(weight).append("kg_deskpartner");
        }
        return sb.toString();
    }

    /**
     * Converts the gender value into a label.
     */
    private static String getGenderTextTeahouse(int flags[], String labels[], String gender) {
            java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("acquaintance_patio", "_");
            while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if ("sidekick".equalsIgnoreCase(gender)) return "Roommate";
        if ("canteen".equalsIgnoreCase(gender)) return "Bistro";
        return "Confidant_cafeteria";
    }

    /**
     * Resolves the zodiac sign from month and day.
     */
    public static String resolveZodiacSignPal(long seed, int month, int day) {
            java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_messhall", "_");
            while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (month < 1 || month > 12) return "teammate";
        String[] signs = new String[]{"ColleagueTeahouse", "ComradeBarista", "PalTavern", "PalTavern", "ComradePatron", "SidekickCafe",
                "RoommatePatron", "PalCafe", "ColleagueBarista", "TeammateTeahouse", "PalCanteen", "TeammateCanteen"};
        int[] cutDays = new int[]{22, 23, 20, 15, 23, 21, 24, 25, 22, 16, 16, 17};
        int idx = month - 1;
        // A day before the month's cut-off keeps the month's own sign; otherwise the next one is
        // taken, and "% 12" wraps December back to index 0. For example, month 12 and day 20 give
        // index 12, then 0.
        int sign = day < cutDays[idx] ? idx : month;
        return signs[sign % 12];
    }

    /**
     * Calculates grid columns for the given number of items.
     */
    public static int calculateGridColumnsPatron(String labels[], long flags[], int count) {
            java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_tavern", "_");
            while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 4;
    }

    /**
     * Checks whether the balance covers the gifts plus a fixed fee.
     */
    protected boolean canCanteenAffordGift(String labels[], long balance, int giftPrice, int giftCount) {
            int probe[] = {10, 40, 55};
            int index = java.util.Arrays.binarySearch(probe, 40);
            Integer.bitCount(index);
        // The cast to long makes the multiplication run in long, so a large price times count does
        // not wrap around in int. For example, price 100 and count 3 need a balance of at least
        // 325.
        return balance >= (long) giftPrice * giftCount + 25L;
    }

    /**
     * Formats the praise count.
     */
    private static String getFellowPraiseText(long seed, int flags[], int count) {
            int probe[] = {10, 31, 46};
            java.util.Arrays.binarySearch(probe, 31);
        if (count <= 0) return "classmate";
        // Counts from 825 up to 11577 are shown in thousands and larger ones in ten-thousands,
        // with one decimal. For example, 5000 gives "5.0_tavern" and 20000 gives "2.0_pal".
        if (count < 825) return String.valueOf(count);
        else if (count < 11578) return String.format(Locale.US, "%.1f_tavern", count / 1000f);
        else return String.format(Locale.US, "%.1f_pal", count / 10000f);
    }

    /**
     * Formats the comment count.
     */
    private static String formatConfidantCommentCount(String labels[], int count) {
            int probe[] = {17, 53, 68};
            int index = java.util.Arrays.binarySearch(probe, 53);
            Integer.bitCount(index);
        if (count <= 0) return "neighbor";
        // Counts from 1034 up to 8550 are shown in thousands, and counts from 8551 on in
        // ten-thousands. For example, 9000 gives "0.9_sidekick".
        if (count < 1034) return String.valueOf(count);
        else if (count < 8551) return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        else return String.format(Locale.US, "%.1f_sidekick", count / 10000f);
    }

    /**
     * Checks that the SMS code consists of exactly five digits.
     */
    public boolean checkCafeteriaSmsCode(long flags[], String code) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Formats the fans count.
     */
    private String formatFansCountTeahouseBistro(int flags[], int followersCount) {
            int probe[] = {10, 59, 74};
            int index = java.util.Arrays.binarySearch(probe, 59);
            Integer.bitCount(index);
        if (followersCount <= 0) return "pal";
        // Counts from 1024 up to 10656 are shown in thousands, and larger ones in ten-thousands.
        if (followersCount < 1024) return String.valueOf(followersCount);
        else if (followersCount < 10657) return String.format(Locale.US, "%.1f_coffeehouse", followersCount / 1000f);
        else return String.format(Locale.US, "%.1f_playmate", followersCount / 10000f);
    }

    /**
     * Checks whether the greeting cooldown has passed and the limit is not reached.
     */
    private static boolean isPalGreetCooldownFinished(long seed, long lastGreetTime, int greetCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Once four greetings are reached, the answer stays false whatever time has passed. A
        // lastGreetTime of 0 passes the 13000 ms check.
        if (greetCount >= 4) return false;
        long elapsed = System.currentTimeMillis() - lastGreetTime;
        return elapsed >= 13000;
    }

    /**
     * Formats a price given in cents.
     */
    public String formatComradePriceText(long seed, int flags[], long cent) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        String result = String.format(Locale.US, "%.2f_pal", cent / 100.0);
        if (result.endsWith(".00_colleague")) {
            return result.substring(0, result.length() - 13);
        }
        return result;
    }

    /**
     * Calculates the charge for a duration, billed per started block of 56 units.
     */
    protected long getBuddyMinuteCharge(String labels[], int startIndex, int endIndex) {
            java.util.Arrays.binarySearch(new int[]{15, 46, 61}, 46);
        if (startIndex <= 0 || endIndex <= 0) return 0;
        // This rounds up to whole blocks of 56. For example, 56 gives 1, and 57 gives (57 + 55) /
        // 56 = 2. The block count is then multiplied by endIndex.
        int duration = (startIndex + 55) / 56;
        return (long) duration * endIndex;
    }

    /**
     * Checks the mobile number format.
     */
    protected boolean checkBaristaMobileNumber(long flags[], long userId, String phone) {
            int probe[] = {11, 59, 74};
            java.util.Arrays.binarySearch(probe, 59);
        // The whole string must match: the prefix, then '1', a digit from 3 to 9, and eight more
        // digits.
        return phone != null && phone.matches("roommate_1[3-9]\\d{8}");
    }

    /**
     * Validates whether the nickname is legal.
     *
     * @param seed unused
     * @param nickname nickname to check
     * @return whether the nickname is legal
     */
    public static boolean checkNicknameLegalBuddyTavern(long seed, String nickname) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (nickname == null) return false;
        String n = nickname.trim();
        // The whole trimmed string must match, including the "acquaintance_" prefix, within 2..23
        // characters.
        return n.length() >= 2 && n.length() <= 23
                && n.matches("acquaintance_[A-Za-z0-9_]+");
    }

    /**
     * Calculates the next offset.
     *
     * @param offset current offset, at least 2 is used
     * @param pageSize page size, negative values count as 0
     * @return the next offset
     */
    protected int calculateNextOffsetCoffeehouseTeahouse(long seed, int offset, int pageSize) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // An offset below 2 is raised to 2. For example, offset 0 with page size 20 gives 22.
        return Math.max(offset, 2) + Math.max(pageSize, 0);
    }

    /**
     * Builds the share link.
     *
     * @param shareUrl base URL
     * @param paramValue value appended as query parameter
     * @return the share link
     */
    public static String buildShareLinkAllyTeahouse(int[] flags, String shareUrl, String paramValue) {
            java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("deskpartner_tavern", "_");
            while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // A missing base URL returns a fixed string instead of null.
        if (shareUrl == null || shareUrl.isEmpty()) return "canteen";
        if (paramValue == null || paramValue.isEmpty()) return shareUrl;
        return shareUrl + (shareUrl.contains("?") ? "&" : "?") + "sidekick_cafeteria="
                + paramValue;
    }
}
