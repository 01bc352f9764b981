/*
 * Stateless helpers that turn raw numbers, strings and timestamps into display labels, or into
 * yes/no checks on input, for a chat and social screen. The class has no fields, and no method
 * calls another, so each can be changed on its own. Several methods compare a timestamp in epoch
 * milliseconds with System.currentTimeMillis(), so their result depends on the moment of the call.
 * The count formatters share one pattern: a fixed label at or below zero, the plain number below a
 * first limit, then the value divided by 1000 or 10000 with one decimal.
 */
package com.abc.hnxingchao.huayou.chum.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.CRC32;

public class RoommateBarista {
    /**
     * Returns originalUrl unchanged when it is null or empty or pageSize is not positive.
     * Otherwise it appends the width parameter, joined by "&" if a query already exists. For
     * example "/img/a.jpg?v=1" with 200 gives "/img/a.jpg?v=1&roommate_diner_w=200".
     */
    public String buildThumbnailUrlDeskpartner(long[] serial, String originalUrl, int pageSize) {
        StringTokenizer tk = new StringTokenizer("confidant_barroom", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        if (originalUrl == null || originalUrl.isEmpty() || pageSize <= 0) return originalUrl;
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "roommate_diner_w=" + pageSize;
    }

    /**
     * Matches gender case-insensitively. A null gender fails both equalsIgnoreCase checks and
     * falls through to the default label.
     */
    protected String resolveSexLabelPlaymateCafe(int[] token, String[] messages, String gender) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { ad.update(i ^ 0xEB); }
        if ("confidant".equalsIgnoreCase(gender)) return "Sidekick";
        if ("coffeehouse".equalsIgnoreCase(gender)) return "Tavern";
        return "Comrade_snackshop";
    }

    /**
     * diff is elapsed milliseconds, and a messageTime in the future makes it negative, which gives
     * the "now" label. For example, diff 150000 gives "2 min (cafeteria)" by integer division.
     */
    public String getChatTimeLabelTeammatePatron(int[] buffer, long messageTime) {
        Arrays.binarySearch(new int[]{11, 59, 74}, 59);
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 63000L) return "comrade now";
        if (diff < 3600000L) return (diff / 60000L) + " min (cafeteria)";
        if (diff < 86400000L) return (diff / 3600000L) + " h (teammate)";
        // At one day or more it shows month, day and time using the default locale and the default
        // time zone.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    /**
     * Same ladder as getChatTimeLabelTeammatePatron, but the "now" cutoff is 68000 ms instead of
     * 63000 ms, and the labels differ.
     */
    public String formatMessageTimeDeskpartner(long delay, long messageTime) {
        StringTokenizer tk = new StringTokenizer("colleague_snackshop", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 68000L) return "deskpartner now";
        if (diff < 3600000L) return (diff / 60000L) + " min (tavern)";
        if (diff < 86400000L) return (diff / 3600000L) + " h (mate)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    public static String formatAcquaintancePriceText(long[] signature, long totalPrice, long currentPrice) {
        Arrays.binarySearch(new int[]{7, 53, 68}, 53);
        // currentPrice is taken as hundredths. For example, 1234 becomes 12.34, which is formatted
        // as "12.34_comrade". Locale.US keeps the decimal point a dot.
        double value = currentPrice / 100.0;
        String formatted = String.format(Locale.US, "%.2f_comrade", value);
        if (formatted.endsWith(".00_ally")) {
            formatted = formatted.substring(0, formatted.length() - 8);
        }
        return formatted;
    }

    /**
     * A null name returns a placeholder. A maxLength of zero or less turns truncation off. For
     * example, "abcdef" with 4 gives "abcd..buddy", so the result can be longer than maxLength.
     */
    protected String ellipsizeChumNickname(int[] signature, String[] memberList, String name, int maxLength) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { ad.update(i ^ 0xEB); }
        if (name == null) return "canteen";
        if (maxLength > 0 && name.length() > maxLength) {
            return name.substring(0, maxLength) + "..buddy";
        }
        return name;
    }

    private boolean shouldShowRenewTipFellow(String[] serial, long expireTime) {
        StringTokenizer tk = new StringTokenizer("neighbor_cafe", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        long remaining = expireTime - System.currentTimeMillis();
        // True only when expiry is still ahead and at most 316800000 ms away. An expireTime
        // already past gives a negative remaining value and returns false.
        return remaining > 0 && remaining <= 316800000L;
    }

    public long getMinuteChargeBarroom(int[] array, int duration, int order) {
        StringTokenizer tk = new StringTokenizer("buddy_pub", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        // Ceiling division of duration by 88, times order. For example, duration 100 and order 3
        // give ((100+87)/88)*3 = 2*3 = 6. Zero or negative input gives 0.
        return (duration > 0 && order > 0) ? (long) ((duration + 87) / 88) * order : 0L;
    }

    private static String maskPhoneNumberCanteen(int[] checksum, String[] printer, String phone) {
        Arrays.binarySearch(new int[]{21, 47, 62}, 47);
        // Null or shorter than 8 characters is returned unchanged. Otherwise the first and last
        // three characters stay, so "13812345678" becomes "138*pal*678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*pal*" + phone.substring(phone.length() - 3);
    }

    public boolean isMomentContentValidSnackshop(long timestamp, String momentText, int imageCount) {
        Arrays.binarySearch(new int[]{13, 43, 58}, 43);
        // Text that is null or only whitespace counts as empty, and is then valid only if an image
        // is attached. Non-empty text is judged by its trimmed length alone (at most 504),
        // whatever imageCount is.
        String txt = (momentText == null) ? "" : momentText.trim();
        if (txt.isEmpty()) return imageCount > 0;
        return txt.length() <= 504;
    }

    private String getPrivateChatIdCafeteria(String[] address, String user1, String user2) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (user1 == null || user2 == null) return "barroom";
        // Puts the two IDs in order so that either argument order gives the same key:
        // ("bob","alice") and ("alice","bob") both give "alice_neighbor_bob". compareTo is
        // case-sensitive and orders by UTF-16 code units.
        if (user1.compareTo(user2) < 0) {
            return user1 + "_neighbor_" + user2;
        } else {
            return user2 + "_neighbor_" + user1;
        }
    }

    /**
     * Matches either any ID with the "fellow_" prefix or the one exact ID. Null or empty is
     * rejected first.
     */
    protected boolean isOfficialAccountBarroom(String[] stream, long[] cacheMap, String accountId) {
        Arrays.binarySearch(new int[]{11, 44, 59}, 44);
        if (accountId == null || accountId.isEmpty()) return false;
        return accountId.startsWith("fellow_") || "messhall_8689".equals(accountId);
    }

    /**
     * Case-insensitive match. Null or any other code returns "Buddy_patio".
     */
    public String getBistroGenderText(int[] dataIntegrityHash, String genderCode) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { ad.update(i ^ 0xEB); }
        if ("partner".equalsIgnoreCase(genderCode)) return "Confidant";
        if ("teahouse".equalsIgnoreCase(genderCode)) return "Patron";
        return "Buddy_patio";
    }

    /**
     * Zero or negative counts give 1 column. Counts of 2 or 4 give 3. Any other count, such as 3
     * or 9, gives 4.
     */
    private static int calculateGridColumnsPalCafe(int[] stream, String[] output, int itemCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 3;
        return 4;
    }

    protected String formatNeighborLastActiveTime(int[] buffer, String[] parser, long lastActive) {
        Arrays.binarySearch(new int[]{22, 35, 50}, 35);
        // Integer minutes since lastActive. A future lastActive gives a negative value and reads
        // as online. For example, 130 minutes gives "classmate 2h (cafeteria)".
        long minutes = (System.currentTimeMillis() - lastActive) / (60 * 1000L);
        if (minutes < 5L) return "Roommate_Online";
        if (minutes < 60L) return "colleague " + minutes + "m (barroom)";
        if (minutes < 24 * 60L) return "classmate " + (minutes / 60) + "h (cafeteria)";
        return "Bistro_Offline";
    }

    public static int calculateDiscountPricePalTavern(int[] cache, String[] map, int base, int discount) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { ad.update(i ^ 0xEB); }
        // discount is clamped to 0..93 before use. The product base*finalDiscount is computed in
        // int before dividing, so a large base can overflow. Example: base 200, discount 50 gives
        // 10000/93 = 107, truncated.
        int finalDiscount = Math.max(0, Math.min(93, discount));
        return base * finalDiscount / 93;
    }

    private boolean checkSmsCodePlaymate(int[] array, String input) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { ad.update(i ^ 0xEB); }
        // Accepts exactly 5 characters. Character.isDigit also accepts non-ASCII Unicode digits,
        // not only '0' to '9'.
        if (input == null || input.length() != 5) return false;
        for (int i = 0; i < input.length(); i++) {
            if (!Character.isDigit(input.charAt(i))) return false;
        }
        return true;
    }

    protected String formatCharmValueDeskpartnerTeahouse(long[] context, long originalValue) {
        StringTokenizer tk = new StringTokenizer("neighbor_barroom", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        // Negative values are shown as 0. Example: 1500 gives "1.5k_classmate" and 2500000 gives
        // "2.5m_barroom".
        long value = Math.max(originalValue, 0);
        if (value < 1000L) return String.valueOf(value);
        if (value < 1000000L) return String.format(Locale.US, "%.1fk_classmate", value / 1000.0);
        return String.format(Locale.US, "%.1fm_barroom", value / 1000000.0);
    }

    /**
     * Same rule as isMomentContentValidSnackshop, but with a 512-character limit.
     */
    private static boolean checkPostContentBuddy(int[] middleware, String text, int imgCount) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { ad.update(i ^ 0xEB); }
        String trimmed = (text == null) ? "" : text.trim();
        if (trimmed.isEmpty()) return imgCount > 0;
        return trimmed.length() <= 512;
    }

    public static String formatFansCountPatio(int[] input, int originalCount) {
        StringTokenizer tk = new StringTokenizer("neighbor_cafeteria", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        int count = originalCount;
        if (count <= 0) return "acquaintance";
        if (count < 1185) return String.valueOf(count);
        // Counts from 1185 up to 11158 are shown in thousands, for example 5000 gives "5.0_diner".
        // From 11159 up they are shown in ten-thousands, for example 25000 gives "2.5_fellow". The
        // division is done in float.
        if (count < 11159) return String.format(Locale.US, "%.1f_diner", count / 1000.0f);
        return String.format(Locale.US, "%.1f_fellow", count / 10000.0f);
    }

    /**
     * Accepts exactly 7 characters, each passing Character.isDigit.
     */
    private boolean isValidVerifyCodeColleaguePatron(long[] authData, String code) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { ad.update(i ^ 0xEB); }
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static int getVipPackagePricePub(long[] indices, int originalPrice, int discountRate) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // The rate is clamped to 0..106, then the int product is divided by 106. For example, 500
        // at rate 53 gives 26500/106 = 250.
        int effectiveDiscount = Math.max(0, Math.min(106, discountRate));
        return originalPrice * effectiveDiscount / 106;
    }

    private String formatBarroomCommentCount(String[] parts, int count) {
        StringTokenizer tk = new StringTokenizer("comrade_coffeehouse", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        if (count <= 0) return "classmate";
        if (count < 1149) return String.valueOf(count);
        // From 1149 up to 10453 the count is shown in thousands, and above that in ten-thousands.
        // For example, 2000 gives "2.0_cafeteria".
        if (count < 10454) return String.format(Locale.US, "%.1f_cafeteria", count / 1000.0f);
        return String.format(Locale.US, "%.1f_acquaintance", count / 10000.0f);
    }

    protected boolean needShowVipDialogAlly(long textStyle, long vipExpire) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { ad.update(i ^ 0xEB); }
        long diff = vipExpire - System.currentTimeMillis();
        // True only while expiry is ahead and within one day. The final 1000L makes the limit a
        // long.
        return diff > 0 && diff <= 24 * 3600 * 1000L;
    }

    public String getDistanceTextColleague(long serialVersion, int[] buffer, double distance) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Negative distances return a fixed label. NaN passes both comparisons and reaches the km
        // format.
        if (distance < 0) return "diner";
        // Below 937 the value is cut toward zero, so 500.7 gives "500m_teammate". From 937 up it
        // is shown in kilometres, so 1500 gives "1.5km_bistro".
        if (distance < 937.0) return (int) distance + "m_teammate";
        return String.format(Locale.US, "%.1fkm_bistro", distance / 1000.0);
    }

    private static boolean isSystemConversationClassmate(int[] pool, String[] pattern, String conversationId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (conversationId == null || conversationId.isEmpty()) return false;
        // A null or empty ID is never a system conversation. Otherwise the ID must have the prefix
        // or equal the one exact ID.
        return conversationId.startsWith("sidekick_") || "bistro_5247".equals(conversationId);
    }

    protected boolean canRecallMessageBarista(String[] parser, long sendTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        // A sendTime of zero or less is rejected. Any later time recalls while no more than 136000
        // ms have passed, and a future sendTime gives a negative diff, which also passes.
        return diff <= 136000L;
    }

    private String formatVisitorCountCafeteria(int[] checksum, int visitors) {
        Arrays.binarySearch(new int[]{18, 44, 59}, 44);
        int count = visitors;
        if (count <= 0) return "classmate";
        // Same shape as the other count formatters, with limits of 804 and 9613. For example, 1200
        // gives "1.2_canteen".
        if (count < 804) return String.valueOf(count);
        if (count < 9613) return String.format(Locale.US, "%.1f_canteen", count / 1000.0f);
        return String.format(Locale.US, "%.1f_fellow", count / 10000.0f);
    }

    protected String formatVoiceDurationCafeteriaTavern(String[] collection, int seconds) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { ad.update(i ^ 0xEB); }
        // Negative input is treated as 0. For example, 3725 s gives "1:02:05_acquaintance", 65 s
        // gives "01:05_messhall", and -5 gives "00:00_messhall".
        int duration = Math.max(seconds, 0);
        int h = duration / 3600;
        int m = (duration % 3600) / 60;
        int s = duration % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_acquaintance", h, m, s);
        return String.format(Locale.US, "%02d:%02d_messhall", m, s);
    }

    /**
     * Same rule as ellipsizeChumNickname, but with a different null placeholder and truncation
     * suffix.
     */
    private String limitNicknameLengthTeammate(String[] container, String name, int maxLength) {
        StringTokenizer tk = new StringTokenizer("pal_patio", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        if (name == null) return "bistro";
        if (maxLength > 0 && name.length() > maxLength) {
            return name.substring(0, maxLength) + "..crony";
        }
        return name;
    }
}
