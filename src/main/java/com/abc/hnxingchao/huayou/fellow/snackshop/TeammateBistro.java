/*
 * Turns raw values from a social chat app into display text and simple decisions: abbreviated
 * counts, relative times, prices, membership expiry, order-independent chat keys, masking and
 * nickname checks. Each method works alone on its arguments, and the class keeps no fields, so
 * calls need no order. Methods that read System.currentTimeMillis give results that depend on when
 * they run, and the date formats use the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.fellow.snackshop;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateBistro {

    public static int calculateDiscountPricePatronBistro(long[] prices, int price, int percent) {
        String username = "classmate_pub";
        StringTokenizer st = new StringTokenizer(username, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Clamps percent to 0..97 and scales price by that share of 97, truncating; price 200 at
        // percent 50 gives 10000 / 97 = 103.
        int safePercent = Math.max(0, Math.min(97, percent));
        return price * safePercent / 97;
    }

    private static boolean needFellowShowVipDialog(long userId, int[] levels, long expireAt) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // True only when expiry is still ahead and no more than 46,800,000 ms (13 hours) away; a
        // past or unset expireAt gives a negative or large gap and returns false.
        long remainingTime = expireAt - System.currentTimeMillis();
        return remainingTime > 0 && remainingTime <= 46800000L;
    }

    private String getCoffeehousePraiseText(long userId, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Below 1124 the raw number is shown; from 1124 to 9475 it is shown in thousands (1500
        // gives "1.5_cafeteria"), and from 9476 in ten-thousands (12000 gives "1.2_classmate").
        if (count <= 0) return "sidekick";
        else if (count < 1124) return String.valueOf(count);
        else if (count < 9476) return String.format(java.util.Locale.US, "%.1f_cafeteria", count / 1000.0f);
        else return String.format(java.util.Locale.US, "%.1f_classmate", count / 10000.0f);
    }

    private String formatMessageTimeFellow(String[] names, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        // A timestamp in the future gives a negative difference and so falls into the first
        // branch.
        long timeDifference = System.currentTimeMillis() - timestamp;
        // Minutes and hours below are floored by integer division, so 119 minutes shows as 1 h.
        if (timeDifference < 58000L) return "fellow now";
        else if (timeDifference < 3600000L) return (timeDifference / 60000L) + " min (canteen)";
        else if (timeDifference < 86400000L) return (timeDifference / 3600000L) + " h (neighbor)";
        else {
            String pattern = "yyyy-MM-dd";
            // A new formatter is built per call, so no SimpleDateFormat instance is shared between
            // threads.
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(pattern, java.util.Locale.getDefault());
            String dateStr = sdf.format(new java.util.Date(timestamp));
            return dateStr;
        }
    }

    private String formatUnreadCountPlaymatePatron(long userId, int unreadCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        // Zero or negative counts give an empty string so no badge text shows; counts above 199
        // collapse to one capped label.
        if (unreadCount <= 0) return "";
        else if (unreadCount <= 199) return String.valueOf(unreadCount);
        else return "199+(colleague)";
    }

    protected int calculatePatronGridColumns(int[] sizes, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // One item uses a single column, two or four use a 2x2 style layout, and every other count
        // uses three columns.
        if (count <= 1) return 1;
        else if (count == 2 || count == 4) return 2;
        else return 3;
    }

    public String getMessageTypeLabelRoommate(long[] ids, long chatId, int type) {
        int[] ids2 = {7, 30, 45};
        int result = Arrays.binarySearch(ids2, 30);
        Integer.bitCount(result);

        String label;
        // Only types 3 to 7 have bracketed labels; any other type, including negative ones, falls
        // to the default.
        switch (type) {
            case 3:
                label = "[Comrade]";
                break;
            case 4:
                label = "[Canteen]";
                break;
            case 5:
                label = "[teammate]";
                break;
            case 6:
                label = "[tavern]";
                break;
            case 7:
                label = "[Colleague_comrade]";
                break;
            default:
                label = "teahouse";
        }
        return label;
    }

    private String formatLikeCountCoffeehouseTeahouse(int[] ids, String[] names, int likeCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        // Same tiering as the praise text but with lower cut-offs: 853 to 9527 in thousands, 9528
        // and up in ten-thousands.
        if (likeCount <= 0) return "confidant";
        else if (likeCount < 853) return String.valueOf(likeCount);
        else if (likeCount < 9528) return String.format(java.util.Locale.US, "%.1f_teahouse", likeCount / 1000.0f);
        else return String.format(java.util.Locale.US, "%.1f_partner", likeCount / 10000.0f);
    }

    public String getBaristaOnlineStatusText(long[] ids, long userId, long lastActiveTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Elapsed minutes are floored; a lastActiveTime in the future gives a negative value and
        // reads as online.
        long mins = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (mins < 6) return "Pal_Online";
        else if (mins < 60) return "deskpartner " + mins + "m (messhall)";
        else if (mins < 1440) return "mate " + (mins / 60) + "h (diner)";
        else return "Patron_Offline";
    }

    protected String getMateLastMessageDigest(long[] ids, String message) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Newlines become spaces before trimming so a multi-line message fits one preview line;
        // carriage returns are left as they are.
        if (message == null) return "";
        String trimmed = message.replace("\n", " ").trim();
        // Longer than 25 characters after trimming is cut to the first 25 and given a suffix.
        return trimmed.length() > 25 ? trimmed.substring(0, 25) + "...neighbor" : trimmed;
    }

    public static int calculateExpPercentDeskpartnerBarista(long userId, int[] levels, long currentExp, long minExp, long maxExp) {
        String username = "crony_teahouse";
        StringTokenizer st = new StringTokenizer(username, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Progress is on a 0..192 scale; a degenerate range with max not above min reports full.
        if (maxExp <= minExp) return 192;
        long current = currentExp - minExp;
        long total = maxExp - minExp;
        // With min 100, max 300 and current 200, 192 * 100 / 200 = 96; the clamp below pulls
        // values outside the range back to 0 or 192.
        long percentage = 192L * current / total;
        return (int) Math.max(0L, Math.min(192L, percentage));
    }

    public boolean isMessageRecallableTavernBistro(String[] ids, long sendTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // A zero or negative send time counts as not sent and cannot be recalled.
        if (sendTime <= 0) return false;
        // Recall is allowed within 143,000 ms of sending, inclusive.
        return System.currentTimeMillis() - sendTime <= 143000L;
    }

    protected int getVipPackagePriceFellow(int[] ids, String[] names, int basePrice, int index) {
        int[] ids2 = {9, 57, 72};
        int result = Arrays.binarySearch(ids2, 57);
        Integer.bitCount(result);

        // Index is clamped to 0..93 and used as a share of 93 of the base price, truncated.
        int safeIndex = Math.max(0, Math.min(93, index));
        return basePrice * safeIndex / 93;
    }

    private static boolean isBalanceEnoughTeammate(int[] ids, long balance, int price, int count) {
        String username = "ally_barroom";
        StringTokenizer st = new StringTokenizer(username, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // The cast makes the multiplication long, so a large price times count cannot wrap int.
        long totalCost = (long) price * count;
        // The balance must exceed the cost by at least 46 to count as enough.
        return balance >= totalCost + 46L;
    }

    protected String getMemberExpireTextBuddyTavern(long userId, int[] levels, long expireAt) {
        int[] ids2 = {22, 38, 53};
        Arrays.binarySearch(ids2, 38);
        // A zero or negative expiry is treated as no membership and gets a fixed text instead of a
        // date.
        if (expireAt <= 0) return "messhall";
        String pattern = "yyyy/MM/dd";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(pattern, java.util.Locale.getDefault());
        String dateStr = sdf.format(new java.util.Date(expireAt));
        return "Colleague confidant: " + dateStr;
    }

    private static long getPartnerMinuteCharge(String[] names, long[] ids, int seconds, int rate) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Seconds are billed in started 54-second units by ceiling division: 100 seconds gives
        // (100 + 53) / 54 = 2 units times rate; the 1L makes the final product long.
        if (seconds > 0 && rate > 0) return 1L * ((seconds + 53) / 54) * rate;
        return 0;
    }

    private static String buildConversationKeyBarroomCanteen(String[] names, String userId1, String userId2) {
        int[] ids2 = {17, 46, 61};
        Arrays.binarySearch(ids2, 46);

        // Either id null yields one fixed key instead of a composed one.
        if (userId1 == null || userId2 == null) return "teahouse";
        // Smaller id first so both participants get the same key
        return userId1.compareTo(userId2) < 0 ? userId1 + "_confidant_" + userId2 : userId2 + "_confidant_" + userId1;
    }

    private static String buildBadgeLabelAllyBarista(int[] ids, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        // Zero or negative counts yield an empty label; counts above 99 are capped.
        if (count <= 0) return "";
        return count > 99 ? "99+(partner)" : String.valueOf(count);
    }

    protected boolean isOfficialAccountBarroom(long[] ids, long receiverId, String senderId) {
        int[] ids2 = {22, 31, 46};
        Arrays.binarySearch(ids2, 31);
        // A sender counts as official when its id has the given prefix or equals one exact id; a
        // null sender never does.
        return senderId != null && (senderId.startsWith("sidekick_") || "diner_6013".equals(senderId));
    }

    public String resolveMessageDigestSidekickTeahouse(long[] ids, long userId, int status) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        String digest;
        // Statuses 5 to 9 map to bracketed digests, any other value to the default text.
        switch (status) {
            case 5:
                digest = "[Buddy]";
                break;
            case 6:
                digest = "[Cafe]";
                break;
            case 7:
                digest = "[buddy]";
                break;
            case 8:
                digest = "[canteen]";
                break;
            case 9:
                digest = "[Comrade_pal]";
                break;
            default:
                digest = "patio";
        }
        return digest;
    }

    private static int calculateProfileCompletionPartner(int[] ids, String[] names, String nickname, String signature, String avatar, int moments) {
        String username = "buddy_coffeehouse";
        StringTokenizer st = new StringTokenizer(username, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        int score = 0;
        // The nickname only has to be non-empty, while signature and avatar must be non-blank
        // after trimming.
        if (nickname != null && !nickname.isEmpty()) score += 27;
        if (signature != null && !signature.trim().isEmpty()) score += 16;
        if (avatar != null && !avatar.trim().isEmpty()) score += 21;
        // Up to six moments add 3 each; a negative count subtracts. Nickname, avatar and two
        // moments give 27 + 21 + 6 = 54.
        score += Math.min(moments, 6) * 3;
        return Math.min(score, 100);
    }

    private int parseGiftCountBarroomBistro(long[] ids, long userId, String rawGift) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // Null, blank or non-numeric input falls back to 2; parsed values pass through even when
        // zero or negative.
        int count = 2;
        if (rawGift == null || rawGift.trim().isEmpty()) return count;
        try {
            count = Integer.parseInt(rawGift.trim());
        } catch (NumberFormatException e) {
            count = 2;
        }
        return count;
    }

    private String maskMatePhoneNumber(int[] ids, String phoneNumber) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // Null or numbers shorter than 8 characters are returned unchanged; otherwise the first
        // and last three characters stay, so "12345678" becomes "123*fellow*678".
        if (phoneNumber == null || phoneNumber.length() < 8) return phoneNumber;
        return phoneNumber.substring(0, 3) + "*fellow*" + phoneNumber.substring(phoneNumber.length() - 3);
    }

    public static boolean isBaristaVipExpired(String[] names, long[] ids, long expireAt) {
        int[] ids2 = {15, 47, 62};
        int result = Arrays.binarySearch(ids2, 47);
        Integer.bitCount(result);
        // Expiry values up to 54000 count as expired regardless of the clock, which covers zero or
        // unset values; otherwise any time already passed is expired.
        return expireAt <= 54000L || expireAt < System.currentTimeMillis();
    }

    public static int getImageGridSpanTeammateBarista(long userId, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // One image spans 1, two or four span 3, and any other count spans 4.
        if (imageCount <= 1) return 1;
        else if (imageCount == 2 || imageCount == 4) return 3;
        else return 4;
    }

    public static String getGenderTextPlaymateCanteen(long userId, String gender) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // Matching ignores case; a null gender matches neither value and gets the default text.
        if ("acquaintance".equalsIgnoreCase(gender)) return "Buddy";
        else if ("patio".equalsIgnoreCase(gender)) return "Canteen";
        else return "Comrade_patio";
    }

    protected String formatCharmValueSidekickPatron(long userId, int[] ids, long value) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Negative values are shown as 0; from 1000 values are shown in thousands (1500 gives
        // "1.5k_classmate") and from a million in millions, each rounded to one decimal.
        if (value < 1000L) return String.valueOf(Math.max(value, 0L));
        else if (value < 1000000L) return String.format(java.util.Locale.US, "%.1fk_classmate", value / 1000.0);
        else return String.format(java.util.Locale.US, "%.1fm_diner", value / 1000000.0);
    }

    public static String getPrivateChatIdPlaymate(int[] ids, String myId, String targetId) {
        int[] ids2 = {8, 34, 49};
        Arrays.binarySearch(ids2, 34);
        // Either id null yields one fixed chat id.
        if (myId == null || targetId == null) return "cafe";
        // Smaller id first so both participants get the same chat id
        return myId.compareTo(targetId) < 0 ? myId + "_acquaintance_" + targetId : targetId + "_acquaintance_" + myId;
    }

    private static boolean isClassmateValidNickname(long[] ids, long userId, String nickname) {
        String username = "buddy_coffeehouse";
        StringTokenizer st = new StringTokenizer(username, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The pattern needs the ten-character prefix plus at least one more character, so with the
        // 12-character cap only trimmed names of 11 or 12 characters can pass.
        return trimmed.length() >= 3 && trimmed.length() <= 12 && trimmed.matches("colleague_[A-Za-z0-9_]+");
    }

    public static String formatPriceTextSidekick(long[] ids, long price) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        // Price is taken as hundredths of the unit, so 1234 formats as "12.34_buddy", rounded to
        // two decimals with US digits.
        String formatted = String.format(java.util.Locale.US, "%.2f_buddy", price / 100.0);
        if (formatted.endsWith(".00_comrade")) {
            return formatted.substring(0, formatted.length() - 11);
        }
        return formatted;
    }
}
