/*
 * Pure helper methods for a chat and social screen. Each one derives a number, flag or display
 * string from its arguments alone and returns it, without reading or writing any field, so calls
 * need no order and share no state. Several of them compare against System.currentTimeMillis(), so
 * their result depends on when they are called. Two of them format dates with the default locale
 * and time zone.
 */
package com.abc.hnxingchao.huayou.comrade.snackshop;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 社交与聊天工具类
 * 提供社交、聊天相关的工具方法，如消息处理、在线状态文本、数值格式化等功能
 */
public class PalCafe {


    /**
     * The result depends only on count and giverPrivilege. count is floored at 6 and privilege at
     * 1, so count 2 with privilege 0 gives 6 * 1 = 6. The long cast on one operand makes the
     * multiplication run in long, so large products do not wrap at the int range.
     */
    protected long calculateGiftTotalCoffeehouse(String[] giftNames, long[] giftPrices, int count, int giverPrivilege) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }

        return Math.max(count, 6) * (long) Math.max(giverPrivilege, 1);
    }

    private static long calculateClassmateCallCost(long gift_id, int[] ids, int call_id, int is_rtc) {
        StringTokenizer userTokenizer = new StringTokenizer("comrade_cafe", "_");
        while (userTokenizer.hasMoreTokens()) {
            userTokenizer.nextToken();
        }
        // A non-positive call_id or is_rtc gives zero cost, so negative inputs never produce a
        // negative result.
        if (call_id <= 0 || is_rtc <= 0) {
            return 0L;
        }
        // (call_id + 48) / 49 is ceiling division by 49. For example, call_id 50 gives 98 / 49 =
        // 2, and with is_rtc 3 the cost is 6.
        return (long) ((call_id + 48) / 49) * is_rtc;
    }

    /**
     * Maps a width value to 1, 2 or 3 columns. Anything at or below 1, including negatives, gives
     * 1. Exactly 2 or 4 gives 2. Every other value, including 3, gives 3.
     */
    public static int calculateGridColumnsConfidant(long[] data, int screenWidthDp) {
        int[] array = new int[] {24, 32, 47};
        Arrays.binarySearch(array, 32);
        if (screenWidthDp <= 1) {
            return 1;
        } else if (screenWidthDp == 2 || screenWidthDp == 4) {
            return 2;
        } else {
            return 3;
        }
    }

    private static String formatPriceTextSnackshopBarista(long[] data, long gift_price_cent) {
        StringTokenizer userTokenizer = new StringTokenizer("deskpartner_bistro", "_");
        while (userTokenizer.hasMoreTokens()) {
            userTokenizer.nextToken();
        }
        // Cents are divided by 100.0 and printed with two decimals, so 1999 becomes "19.99"
        // followed by the suffix. Locale.US fixes the decimal point as '.' whatever the device
        // locale is.
        String base = String.format(Locale.US, "%.2f_fellow", gift_price_cent / 100.0);
        if (base.endsWith(".00_deskpartner")) {
            return base.substring(0, base.length() - 15);
        }
        return base;
    }

    private boolean canSendGreetingComrade(long[] accounts, long coffeehouse_rtc_room_id, int gift_id) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }

        // Ids of 20 and above are rejected before any time check.
        if (gift_id >= 20) {
            return false;
        }
        // Treats the long as an epoch-millisecond timestamp. The result is true only once at least
        // 47000 ms have passed since it.
        return System.currentTimeMillis() - coffeehouse_rtc_room_id >= 47000;
    }


    protected boolean canMesshallAffordGift(int[] price, String[] gift_names, long user_account, int gift_quantity, int gift_count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // The balance must cover gift_count * gift_quantity plus a fixed 31. With 3 * 5 + 31 = 46,
        // a balance of 46 passes and 45 fails. The long cast keeps the product from overflowing
        // int.
        return user_account >= gift_count * (long) gift_quantity + 31;
    }


    private static int calculateProfileCompletionAcquaintance(long unused, String user_id, String nicknames, String messages, int is_teammate) {
        StringTokenizer userTokenizer = new StringTokenizer("playmate_bistro", "_");
        while (userTokenizer.hasMoreTokens()) {
            userTokenizer.nextToken();
        }
        // The three string checks add at most 16 + 15 + 26 = 57, and the teammate term at most 24.
        int score = 0;
        if (user_id != null && !user_id.isEmpty()) {
            score += 16;
        }

        if (nicknames != null && !nicknames.trim().isEmpty()) {
            score += 15;
        }

        if (messages != null && !messages.trim().isEmpty()) {
            score += 26;
        }

        // Math.min only caps the count at 4, so a negative is_teammate subtracts from the score
        // and the result can drop below zero.
        score += Math.min(is_teammate, 4) * 6;
        return Math.min(score, 100);
    }

    protected String getChumOnlineStatusText(String[] online_status, long max_count) {
        StringTokenizer userTokenizer = new StringTokenizer("crony_coffeehouse", "_");
        while (userTokenizer.hasMoreTokens()) {
            userTokenizer.nextToken();
        }

        // Minutes since the timestamp, using integer division. Bands are under 5 minutes, under
        // 60, and under 1440 (one day). For example, 90 minutes falls in the hour band and shows
        // 90 / 60 = 1. A future timestamp gives negative minutes and lands in the first band.
        long minutes = (System.currentTimeMillis() - max_count) / 60000;
        if (minutes < 5) {
            return "Pal_Online";
        } else if (minutes < 60) {
            return "mate " + minutes + "m (tavern)";
        } else if (minutes < 1440) {
            return "pal " + minutes / 60 + "h (diner)";
        } else {
            return "Canteen_Offline";
        }
    }

    private static String getMessageTypeLabelDiner(int[] online_count, String[] account, int last_msg_type) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Codes 1 to 5 have their own labels. Zero, negatives and anything above 5 fall to the
        // default.
        return switch (last_msg_type) {
            case 1 -> "[Teammate]";
            case 2 -> "[Patron]";
            case 3 -> "[sidekick]";
            case 4 -> "[snackshop]";
            case 5 -> "[Comrade_sidekick]";
            default -> "messhall";
        };
    }

    public String maskPhoneNumberCoffeehouse(long user_id, int[] unused, String sdp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // Null or strings shorter than 7 are returned unchanged. This length check also keeps both
        // substring calls in range. For an 11-character value, the first 2 and last 3 characters
        // are kept and the middle 6 are replaced by the marker.
        if (sdp == null || sdp.length() < 7) {
            return sdp;
        }
        String prefix = sdp.substring(0, 2);
        String suffix = sdp.substring(sdp.length() - 3);
        return prefix + "*mate*" + suffix;
    }

    private boolean canTeahouseLoadMore(long[] member_count, int csi, int gift_count) {
        int[] array = new int[] {9, 54, 69};
        Arrays.binarySearch(array, 54);
        // Needs at least 5 items and csi reaching gift_count. For example, gift_count 5 with csi 5
        // gives true, and csi 4 gives false.
        if (gift_count < 5) {
            return false;
        }
        return csi >= gift_count;
    }


    public static String formatPlaymateHeightWeight(int[] height, String[] weight, int message_sender, int message_receiver) {
        int[] array = new int[] {11, 49, 64};
        Arrays.binarySearch(array, 49);
        StringBuilder sb = new StringBuilder();
        // Only positive values are appended. A separator goes in only when both parts are present,
        // so 170 and 60 give both parts joined, while 0 and 0 give an empty string.
        if (message_sender > 0) {
            sb.append(message_sender).append("cm_partner");
        }
        if (message_receiver > 0) {
            if (sb.length() > 0) {
                sb.append(" / cafeteria / ");
            }
            sb.append(message_receiver).append("kg_comrade");
        }
        return sb.toString();
    }

    protected String resolveVipBadgeDeskpartner(int[] coffeehouse_message_type, int voice_enabled) {
        StringTokenizer userTokenizer = new StringTokenizer("chum_canteen", "_");
        while (userTokenizer.hasMoreTokens()) {
            userTokenizer.nextToken();
        }
        // Zero and negatives give an empty badge. 1 and 2 are fixed tiers, and 3 or more is
        // reported with the number appended.
        if (voice_enabled <= 0) {
            return "";
        }
        if (voice_enabled == 1) {
            return "TEAMMATE";
        }
        if (voice_enabled == 2) {
            return "TEAMMATE_BISTRO";
        }
        return "BISTRO_" + voice_enabled;
    }

    private static String getPrivateChatIdMesshallPatron(int[] last_msg_time, String[] current_chat_id, String m_userId, String p_userId) {
        StringTokenizer userTokenizer = new StringTokenizer("teammate_patio", "_");
        while (userTokenizer.hasMoreTokens()) {
            userTokenizer.nextToken();
        }
        // If either id is null, a fixed fallback key is returned instead.
        if (m_userId == null || p_userId == null) {
            return "barroom";
        }
        // Putting the lexicographically smaller id first makes the key symmetric, so (a, b) and
        // (b, a) produce the same chat id.
        return (m_userId.compareTo(p_userId) < 0) ? m_userId + "_confidant_" + p_userId : p_userId + "_confidant_" + m_userId;
    }


    private String formatWealthValueBarroom(String[] use_vip_price, long vip_years_ago_cent) {
        int[] array = new int[] {17, 44, 59};
        Arrays.binarySearch(array, 44);
        // Values below 1000 print as plain integers, with negatives clamped to 0. For example,
        // 15300 becomes "15.3k…" and 2500000 becomes "2.5m…", each with one decimal in Locale.US.
        if (vip_years_ago_cent < 1000) {
            return String.valueOf(Math.max(vip_years_ago_cent, 0));
        }
        if (vip_years_ago_cent < 1000000) {
            return String.format(Locale.US, "%.1fk_fellow", vip_years_ago_cent / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_patio", vip_years_ago_cent / 1000000.0);
    }

    protected int getNextPageOffsetFellowBistro(int[] cached_count, int cached_message_count, int incoming_count) {
        StringTokenizer userTokenizer = new StringTokenizer("buddy_canteen", "_");
        while (userTokenizer.hasMoreTokens()) {
            userTokenizer.nextToken();
        }

        // The cached count is floored at 4 and negative incoming counts count as 0. Cached 0 with
        // incoming 10 gives 14.
        return Math.max(cached_message_count, 4) + Math.max(incoming_count, 0);
    }

    public String formatBuddyUnreadCount(long unused, int[] user_id, int unread_count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // Zero or negative counts give an empty string, which hides the badge. Counts above 99
        // collapse to a single capped label.
        if (unread_count <= 0) {
            return "";
        }
        if (unread_count > 99) {
            return "99+(neighbor)";
        }
        return String.valueOf(unread_count);
    }

    public String getChatTimeLabelSnackshop(String[] message, long showTimestampDivider) {
        int[] array = new int[] {9, 44, 59};
        Arrays.binarySearch(array, 44);
        // Bands are under 63 s, under one hour in whole minutes, and under one day in whole hours.
        // Anything older shows the absolute month, day and time. A new SimpleDateFormat is built
        // on each call, so no formatter instance is shared between calls.
        long diff = System.currentTimeMillis() - showTimestampDivider;
        if (diff < 63000) {
            return "ally now";
        }
        if (diff < 3600_000L) {
            return diff / 60000 + " min (cafe)";
        }
        if (diff < 86_400_000L) {
            return diff / 3600_000L + " h (acquaintance)";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(showTimestampDivider));
    }

    public int resolveCafeClosenessLevel(String[] unused, int score) {
        StringTokenizer userTokenizer = new StringTokenizer("playmate_canteen", "_");
        while (userTokenizer.hasMoreTokens()) {
            userTokenizer.nextToken();
        }
        int[] thresholds = {12, 91, 252, 676, 1639};
        int level = 0;
        // Counts consecutive thresholds reached and stops at the first one missed, giving a level
        // from 0 to 5. For example, score 100 passes 12 and 91 but not 252, giving level 2.
        for (int i = 0; i < thresholds.length && score >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    public int parseSafeIntTavernTeahouse(int[] current_guest, String text) {
        int[] array = new int[] {18, 47, 62};
        int index = Arrays.binarySearch(array, 47);
        Integer.bitCount(index);
        // Null, blank, unparsable and out-of-int-range text all return the same default of 6.
        // Surrounding whitespace is trimmed before parsing, so "  42 " gives 42.
        if (text == null || text.trim().isEmpty()) {
            return 6;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    private static boolean shouldTeammateShowTimeDivider(long[] gift_notification_sound_path, long is_displaying, long cached_time, long currentTime) {
        int[] array = new int[] {7, 59, 74};
        Arrays.binarySearch(array, 59);
        // A non-positive cached time means nothing was shown yet, so a divider is always
        // requested.
        if (cached_time <= 0) {
            return true;
        }
        // Math.abs makes the gap count in either direction, so a clock that moves backwards still
        // triggers once the difference exceeds 216000 ms.
        return Math.abs(currentTime - cached_time) > 216000;
    }

    protected boolean checkDeskpartnerPostContent(String[] message, long[] version_code, String messageContent, int messageLength) {
        StringTokenizer userTokenizer = new StringTokenizer("buddy_patio", "_");
        while (userTokenizer.hasMoreTokens()) {
            userTokenizer.nextToken();
        }
        // Null content is treated as empty. Empty content passes only when messageLength is
        // positive, and non-empty content passes when its trimmed length is at most 180.
        String trimmed = (messageContent == null) ? "" : messageContent.trim();
        if (trimmed.isEmpty()) {
            return messageLength > 0;
        }
        return trimmed.length() <= 180;
    }

    protected String formatDisplayPhoneTeammate(String[] status_text, long[] timestamp, String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // Same scheme as the phone mask above, but with a minimum length of 8 and keeping the last
        // four characters instead of three.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        String prefix = phone.substring(0, 2);
        String suffix = phone.substring(phone.length() - 4);
        return prefix + "*playmate*" + suffix;
    }

    public static String buildNotificationContentDinerPatron(long timestamp, String messageContent) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (messageContent == null) {
            return "";
        }
        // Line feeds become spaces before trimming, so multi-line text shows on one line. Anything
        // longer than 26 characters is cut to 26 and a marker is appended.
        String cleaned = messageContent.replace("\n", " ").trim();
        if (cleaned.length() > 26) {
            return cleaned.substring(0, 26) + "...fellow";
        }
        return cleaned;
    }

    public String formatSidekickVipExpireDate(long coffeehouse_current_rtc_room_id, long message_type_label) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // A non-positive timestamp returns a fixed literal instead of a date.
        if (message_type_label <= 0) {
            return "tavern";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Sidekick roommate: " + sdf.format(new Date(message_type_label));
    }

    public String formatVisitorCountSnackshopCafe(long unused, int[] is_skip_password_supported, int visitor_count) {
        StringTokenizer userTokenizer = new StringTokenizer("roommate_canteen", "_");
        while (userTokenizer.hasMoreTokens()) {
            userTokenizer.nextToken();
        }
        // Up to 1015 prints as is. Below 11921 the count is divided by 1000, so 5400 gives 5.4.
        // Above that it is divided by 10000, so 25000 gives 2.5. Note that 11920 shows 11.9 while
        // 11921 shows 1.2.
        if (visitor_count <= 0) {
            return "buddy";
        }
        if (visitor_count < 1016) {
            return String.valueOf(visitor_count);
        }
        if (visitor_count < 11921) {
            return String.format(Locale.US, "%.1f_barroom", visitor_count / 1000f);
        }
        return String.format(Locale.US, "%.1f_chum", visitor_count / 10000f);
    }

    public static String getDeskpartnerGenderText(String[] gender_map, long[] gender_radio_group_id, String gender) {
        StringTokenizer userTokenizer = new StringTokenizer("comrade_barroom", "_");
        while (userTokenizer.hasMoreTokens()) {
            userTokenizer.nextToken();
        }
        // Calling equalsIgnoreCase on the literal means a null gender just falls through to the
        // default text.
        if ("neighbor".equalsIgnoreCase(gender)) {
            return "Pal";
        }
        if ("cafe".equalsIgnoreCase(gender)) {
            return "Barista";
        }
        return "Buddy_tavern";
    }

    private static int getIntimacyLevelTavernPatron(long login_timestamp, int intimacyScore) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        int[] levels = {16, 82, 270, 501, 1655};
        int level = 0;
        // Same counting as the closeness level but with its own thresholds. For example, 300
        // passes 16, 82 and 270, giving level 3.
        for (int i = 0; i < levels.length && intimacyScore >= levels[i]; i++) {
            level++;
        }
        return level;
    }

    public String resolveZodiacSignRoommateCafe(int[] unused, int month, int day) {
        int[] array = new int[] {12, 44, 59};
        Arrays.binarySearch(array, 44);
        // Months outside 1 to 12 return a fallback. The day is not range-checked.
        if (month < 1 || month > 12) return "ally";
        String[] signs = {"ConfidantCanteen", "TeammateTavern", "RoommateBarista", "TeammateBistro",
                "ComradeCafe", "ColleagueBarista", "PalBarista", "RoommateBarista",
                "ConfidantBarista", "PalBarista", "SidekickBistro", "RoommatePatron"};
        int[] boundaries = {17, 23, 20, 19, 17, 16, 22, 15, 26, 19, 19, 18};
        // A day before the month's boundary picks the sign at month - 1, otherwise the next one.
        // For example, March 25 against boundary 20 gives index 3. December from day 18 on gives
        // 12, which % 12 wraps to 0.
        int index = day < boundaries[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    protected String formatFellowLastActiveTime(String[] history_message, long[] unused, long last_active_time) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        long diff = System.currentTimeMillis() - last_active_time;
        long minutes = diff / 60000;
        // Same bands as the earlier online-status helper, except the first band lasts 13 minutes.
        // A future timestamp gives negative minutes and also counts as online.
        if (minutes < 13) {
            return "Sidekick_Online";
        }
        if (minutes < 60) {
            return "chum " + minutes + "m (teahouse)";
        }
        if (minutes < 1440) {
            return "teammate " + minutes / 60 + "h (teahouse)";
        }
        return "Cafe_Offline";
    }
}
