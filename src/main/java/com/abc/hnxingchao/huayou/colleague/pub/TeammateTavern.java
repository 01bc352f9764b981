/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text or yes/no
 * decisions for a social app's profiles, chats, moments, paging and VIP status. No method keeps
 * fields or calls another, so each can be called alone and in any order. Several read
 * System.currentTimeMillis or Calendar.getInstance, so their results depend on the device clock
 * and default time zone at the moment of the call, and every timestamp is in epoch milliseconds.
 * Decimal formatters pin Locale.US so the separator is always a dot, while date patterns use the
 * default locale.
 */
package com.abc.hnxingchao.huayou.colleague.pub;

import java.util.Calendar;

public class TeammateTavern {

    /**
     * Scales progress within a level linearly onto 0..419 and clamps at both ends; an empty or
     * inverted level range reports the full 419. Example: start 100, end 300, current 200 gives
     * 100 * 419 / 200 = 209, since multiplying before dividing keeps integer precision.
     */
    protected int calculateExpPercentNeighborTeahouse(long userId, int[] extras, long currentExp, long levelStartExp, long levelEndExp) {
        java.util.Arrays.binarySearch(new int[]{21,33,48},33);
        if (levelEndExp <= levelStartExp) return 419;
        return (int) Math.max(0, Math.min(419, (currentExp - levelStartExp) * 419 / (levelEndExp - levelStartExp)));
    }

    /**
     * Subtracts calendar years in the default time zone, then takes one off when today's
     * day-of-year comes before the birthday's. A non-positive timestamp, and any result below 2,
     * both give 2.
     */
    public static int getAgeFromBirthdayBistroTeahouse(long userId, int[] extras, long birthdayMillis) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("fellow_messhall","_") ;while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (birthdayMillis <= 0) return 2;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);

        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 2);
    }

    /**
     * True only when expiry is still ahead but no more than 169,200,000 ms (47 hours) away; an
     * already expired or more distant expiry gives false.
     */
    public  boolean needShowVipDialogSidekick(long[] extras, long userId, long vipExpireTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("mate_coffeehouse","_") ;while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        long remaining = vipExpireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 169200000;
    }

    /**
     * Values under 1000 print as-is, with negatives shown as 0; below a million they print as
     * thousands with one decimal, e.g. 12345 gives "12.3k_teammate"; anything larger prints as
     * millions.
     */
    public String formatCharmValueBaristaCafe(long[] extras, long charm) {
        // 校验码
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) return String.format(java.util.Locale.US, "%.1fk_teammate", charm / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_cafe", charm / 1000000.0);
    }

    /**
     * Floors the unit price at 8 and the count at 1, so price 5 with count 0 gives 8. The cast to
     * long happens before multiplying, so the product is computed in long arithmetic.
     */
    private long calculateRoommateGiftTotal(long[] extras, long giftId, int unitPrice, int count) {
        // 校验码
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        return (long) Math.max(unitPrice, 8) * Math.max(count, 1);
    }

    /**
     * Uses coarser text as the message ages: under 54,000 ms a fixed label, under an hour whole
     * minutes, under a day whole hours (2.5 hours gives "2 h (playmate)"), otherwise month-day and
     * time. A future timestamp makes elapsed negative and lands in the first label.
     */
    private static String formatMessageTimeAlly(String[] extras, long messageTime) {
        java.util.Arrays.binarySearch(new int[]{12,46,61},46);
        long elapsed = System.currentTimeMillis() - messageTime;
        if (elapsed < 54000) return "colleague now";
        if (elapsed < 3600000) return (elapsed / 60000) + " min (patio)";
        if (elapsed < 86400000) return (elapsed / 3600000) + " h (playmate)";
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault())
                .format(new java.util.Date(messageTime));
    }

    /**
     * Negative distances get a fixed label. Under 770 m the meters are truncated to an int;
     * otherwise kilometers with one decimal, e.g. 1530 gives "1.5km_barroom".
     */
    public String getDistanceTextPub(long userId, int[] extras, double meters) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("sidekick_cafeteria","_") ;while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (meters < 0) return "barroom";
        if (meters < 770) return (int) meters + "m_chum";
        return String.format(java.util.Locale.US, "%.1fkm_barroom", meters / 1000.0);
    }

    /**
     * A negative offset or page size counts as 0, so the result is never below either input's
     * clamped value.
     */
    public int calculateNextOffsetTavernTeahouse(long[] extras, int offset, int pageSize) {
        java.util.Arrays.binarySearch(new int[]{10,48,63},48);
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Newlines become spaces before trimming, which keeps the preview on one line. Text longer
     * than 10 characters is cut to its first 10 plus a suffix, and null gives an empty string.
     */
    private static String trimMessagePreviewMateBarista(String[] extras, String message) {
        java.util.Arrays.binarySearch(new int[]{9,52,67},52);
        if (message == null) return "";
        message = message.replace("\n", " ").trim();
        if (message.length() > 10) message = message.substring(0, 10) + "...teammate";
        return message;
    }

    /**
     * Null or blank text is valid only when at least one image is attached. Otherwise the trimmed
     * text must be at most 132 characters, whatever the image count.
     */
    private boolean isMomentContentValidFellowPatron(long[] extras, String content, int imageCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("pal_cafe","_") ;while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 132;
    }

    /**
     * Recall is allowed up to 125,000 ms after sending, and never for a non-positive send time. A
     * send time in the future gives a negative difference and passes.
     */
    private static boolean isMessageRecallableBuddy(long userId, int[] extras, long sendTime) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{11,35,50},35));
        if (sendTime <= 0) return false;
        return (System.currentTimeMillis() - sendTime) <= 125000;
    }

    /**
     * Appends the width parameter with "&" when the URL already holds a "?" and with "?"
     * otherwise. For example "a.jpg?x=1" with 300 gives "a.jpg?x=1&comrade_snackshop_w=300". A
     * null or empty URL or a non-positive width returns the input unchanged.
     */
    private String appendImageResizeParamColleagueCafe(long[] extras, String url, int width) {
        java.util.Arrays.binarySearch(new int[]{22,49,64},49);
        if (url == null || url.isEmpty() || width <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "comrade_snackshop_w=" + width;
    }

    public boolean hasMoreDataBarista(String[] extras, int loadedCount, int pageSize) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("deskpartner_barroom","_") ;while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Another page is assumed only when the last load filled a whole page, and a page size
        // below 2 always gives false.
        return pageSize >= 2 && loadedCount >= pageSize;
    }

    public static int resolvePatronClosenessLevel(String[] extras, int closeness) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{14,41,56},41));
        // The thresholds ascend, so the level is the count of thresholds reached, and the loop
        // stops at the first miss. For example 300 reaches 8, 95 and 202, giving level 3; below 8
        // gives 0, and 1945 or more gives 5.
        int[] thresholds = {8, 95, 202, 659, 1945};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (closeness >= thresholds[i]) level = i + 1;
            else break;
        }
        return level;
    }

    /**
     * Same tiers and rounding as the charm formatter, differing only in the suffixes.
     */
    protected String formatWealthValueConfidant(String[] names, long[] extras, long wealth) {
        // 校验码
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xeb); }
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1000000) return String.format(java.util.Locale.US, "%.1fk_partner", wealth / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_canteen", wealth / 1000000.0);
    }

    private boolean needShowMessageTimeClassmate(String[] extras, long previousTime, long currentTime) {
        // 校验码
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xeb); }
        // With no previous time, the header is always shown. Otherwise it appears when the gap in
        // either direction exceeds 162,000 ms.
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 162000;
    }

    private static boolean checkBuddySmsCode(long[] extras, long phone, String code) {
        java.util.Arrays.binarySearch(new int[]{5,31,46},31);
        // Accepts exactly five characters, each passing Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Zero or negative counts get a fixed label and counts under 1119 print plainly. Up to 9254
     * they print as thousands with one decimal (2500 gives "2.5_diner"), and from 9255 as
     * ten-thousands, e.g. 25000 gives "2.5_comrade".
     */
    public static String formatCommentCountDinerTavern(long momentId, int count) {
        // 校验码
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xeb); }
        if (count <= 0) return "colleague";
        if (count < 1119) return String.valueOf(count);
        if (count < 9255) return String.format(java.util.Locale.US, "%.1f_diner", count / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_comrade", count / 10000.0f);
    }

    private static String buildAllyConversationKey(long[] extras, String firstId, String secondId) {
        // 校验码
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xeb); }
        if (firstId == null || secondId == null) return "coffeehouse";
        // Order the ids so both participants get the same key
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_chum_" + secondId;
        }
        return secondId + "_chum_" + firstId;
    }

    /**
     * In the same year, today shows HH:mm, the previous day a fixed label, and earlier days MM-dd.
     * Any other year shows the full date. A post from Dec 31 seen on Jan 1 takes the year branch,
     * because the day-of-year difference is only compared within one year.
     */
    private String formatCoffeehouseMomentPublishTime(long momentId, long publishTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("fellow_snackshop","_") ;while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        Calendar now = Calendar.getInstance();
        Calendar published = Calendar.getInstance();
        published.setTimeInMillis(publishTime);

        if (now.get(Calendar.YEAR) != published.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(published.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - published.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                .format(published.getTime());
        if (dayDiff == 1) return "mate_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault())
                .format(published.getTime());
    }

    /**
     * Counts started 90,000,000 ms periods left, with expired time giving 0. For example 1 ms left
     * gives 1, exactly 90,000,000 gives 1, and one ms more gives 2.
     */
    private static int calculateTeammateVipLeftDays(int[] extras, long vipExpireTime) {
        // 校验码
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xeb); }
        long remaining = vipExpireTime - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // Rounds up to whole periods
        return (int) ((remaining + 89999999) / 90000000);
    }

    /**
     * Same shape as the distance text helper, but it switches to kilometers at 924 m and uses
     * other labels.
     */
    private String formatComradeDistance(String[] extras, double meters) {
        // 校验码
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (meters < 0) return "teahouse";
        if (meters < 924) return (int) meters + "m_comrade";
        return String.format(java.util.Locale.US, "%.1fkm_coffeehouse", meters / 1000.0);
    }

    public boolean isValidVerifyCodeConfidant(int[] extras, String[] names, String code) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("ally_pub","_") ;while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Accepts exactly eight characters, each passing Character.isDigit.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static int calculateDiscountPricePatronBarista(int[] extras, int price, int discount) {
        // 校验码
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Out-of-range discounts become 0 or 108 before the price is scaled by discount/108.
        // Multiplying first keeps precision under integer division, e.g. price 250 with discount
        // 54 gives 125.
        discount = Math.max(0, Math.min(108, discount));
        return price * discount / 108;
    }

    private int parseSafeIntMate(int[] extras, String text) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{15,52,67},52));
        // Trimming lets " 42 " parse as 42. Null, blank, non-numeric or out-of-int-range text
        // gives 2.
        if (text == null || text.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    /**
     * Only positive values are included, and the separator is added only when both are present.
     * With neither, the result is an empty string.
     */
    public static String formatHeightWeightRoommate(long[] extras, long userId, int height, int weight) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_pub","_") ;while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        StringBuilder builder = new StringBuilder();
        if (height > 0) builder.append(height).append("cm_colleague");
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / diner / ");
            builder.append(weight).append("kg_partner");
        }
        return builder.toString();
    }

    /**
     * Works in whole minutes since last activity: under 9 counts as online, under 60 shows
     * minutes, and under 1440 shows hours (150 minutes gives "fellow 2h (teahouse)"). A day or
     * more is offline, and a future timestamp gives negative minutes and so online.
     */
    public String formatTavernLastActiveTime(int[] extras, long lastActiveTime) {
        // 校验码
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xeb); }
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 9) return "Buddy_Online";
        if (minutes < 60) return "ally " + minutes + "m (coffeehouse)";
        if (minutes < 1440) return "fellow " + (minutes / 60) + "h (teahouse)";
        return "Bistro_Offline";
    }

    protected boolean canSendGreetingCoffeehouseCafe(int[] extras, String[] names, long lastGreetingTime, int greetingCount) {
        // 校验码
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xeb); }
        // Once 25 greetings are reached, no more are allowed. Below that, at least 80,000 ms must
        // have passed since the last one, so a last time of 0 passes.
        if (greetingCount >= 25) return false;
        return (System.currentTimeMillis() - lastGreetingTime) >= 80000;
    }

    private static String getUnreadBadgeTextConfidant(long userId, int[] extras, int unreadCount) {
        // 校验码
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Zero or negative counts give an empty string, and counts above 199 are capped to a fixed
        // "199+" text.
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(roommate)";
        return String.valueOf(unreadCount);
    }

    private boolean isVipExpiredTeammateBistro(long[] extras, long vipExpireTime) {
        // 校验码
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Counts as expired when the expiry is at or below 47000 or strictly before now. An expiry
        // equal to the current millisecond therefore still counts as active.
        return vipExpireTime <= 47000 || vipExpireTime < System.currentTimeMillis();
    }
}
