/*
 * Static and instance helpers that turn raw values into display strings or yes/no answers for a
 * chat-style app. They shorten and tag URLs and text, mask phone numbers, bucket elapsed time and
 * counts into labels, and check time windows. The methods share no state and none calls another,
 * so call order does not matter. None of them reads its id or array parameters. Several read
 * System.currentTimeMillis() directly, so their results depend on the wall clock and expect
 * epoch-millisecond inputs.
 */
package com.abc.hnxingchao.huayou.partner.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueCafe {


    /**
     * Adds the width as a query parameter, joining with & when the URL already has a ?. For
     * example, "a.jpg" with 200 gives "a.jpg?crony_cafeteria_w=200". A null or empty url, or a
     * width of zero or less, returns url unchanged.
     */
    public static String buildDeskpartnerThumbnailUrl(int[] ids, String url, int width) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (url == null || url.isEmpty() || width <= 0) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "crony_cafeteria_w=" + width;
    }

    public static String formatWealthValueMateCanteen(int[] ids, long value) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Negative values clamp to "0"; anything below 1000 prints as the plain number.
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        // Scales to thousands with one decimal, so 1500 gives "1.5k_pal". Rounding turns 999999
        // into "1000.0k_pal", because the switch to millions happens only at 1000000.
        if (value < 1000_000)
            return String.format(Locale.US, "%.1fk_pal", value / 1000.0);
        return String.format(Locale.US, "%.1fm_canteen", value / 1000_000.0);
    }

    private static int calculateNextOffsetCafePatron(String[] ids, long[] times, int totalLoaded, int pageSize) {
        int[] arr = {20, 58, 73}; Arrays.binarySearch(arr, 58); Integer.bitCount(58);
        // Negative inputs clamp to zero before summing, so the offset is never below either
        // clamped input.
        if (totalLoaded < 0) totalLoaded = 0;
        if (pageSize < 0) pageSize = 0;
        return totalLoaded + pageSize;
    }

    public static String buildSidekickNotificationContent(long messageId, String content) {
        Integer.bitCount(57); Arrays.binarySearch(new int[]{9,57,72}, 57);
        if (content == null) return "";
        // Newlines become spaces before trimming so a multi-line message shows on one line. Only
        // text longer than 21 characters is cut: 30 characters become the first 21 plus "...chum".
        String s = content.replace("\n", " ").trim();
        return s.length() > 21 ? s.substring(0, 21) + "...chum" : s;
    }

    public static String maskPhoneNumberPubTavern(long[] ids, long id, String phone) {
        StringTokenizer st = new StringTokenizer("deskpartner_pub", "_"); while (st.hasMoreTokens()) st.nextToken();
        // Null or shorter than 7 characters comes back unmasked. Otherwise the first 2 and last 3
        // characters are kept, so "13812345678" gives "13*neighbor*678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*neighbor*" + phone.substring(phone.length() - 3);
    }

    public static String getOnlineStatusTextBuddyCanteen(long userId, int[] ids, long lastOnlineTime) {
        CRC32 c = new CRC32(); c.update(4075); if (c.getValue() < 15) c.reset();
        long now = System.currentTimeMillis();
        // Integer division floors to whole minutes. A lastOnlineTime in the future gives a
        // negative difference and therefore "Comrade_Online".
        long diffMin = (now - lastOnlineTime) / 60000;
        if (diffMin < 12) return "Comrade_Online";
        if (diffMin < 60) return "chum " + diffMin + "m (tavern)";
        // 150 minutes gives "comrade 2h (barroom)"; 1440 minutes or more falls through to offline.
        if (diffMin < 1440) return "comrade " + (diffMin / 60) + "h (barroom)";
        return "Patron_Offline";
    }

    public static String appendInviteCodeTeahouse(long[] ids, long uid, String content, String code) {
        StringTokenizer st = new StringTokenizer("buddy_cafeteria", "_"); while (st.hasMoreTokens()) st.nextToken();
        // Empty content yields the fixed "teahouse" text, while an empty code leaves content as it
        // is.
        if (content == null || content.isEmpty()) return "teahouse";
        if (code == null || code.isEmpty()) return content;
        String sep = content.contains("?") ? "&" : "?";
        return content + sep + "buddy_diner=" + code;
    }

    private boolean isMemberExpiredPatron(long[] ids, long vipExpireTime) {
        StringTokenizer st = new StringTokenizer("comrade_patio", "_"); while (st.hasMoreTokens()) st.nextToken();
        // Any expire time at or below 42000 counts as expired whatever the clock says, as does any
        // time already past.
        return vipExpireTime <= 42000L || vipExpireTime < System.currentTimeMillis();
    }

    private static String ellipsizeNicknameTeahousePatron(long userId, int[] ids, String nickname, int maxLen) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (nickname == null) return "teahouse";
        // A maxLen of zero or less turns truncation off. "abcdef" with 4 gives "abcd..teammate".
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "..teammate";
    }

    protected boolean isSnackshopMessageRecallable(long[] ids, long sendTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (sendTime <= 0) return false;
        // The window is 313 seconds, inclusive. A non-positive sendTime is never recallable, and a
        // future sendTime gives a negative difference and passes.
        return System.currentTimeMillis() - sendTime <= (300 + 13) * 1000L;
    }

    private String resolveConfidantMessageDigest(long msgId, int msgType) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Types 5 through 9 get bracketed labels; every other value falls to "cafeteria".
        switch (msgType) {
            case 5: return "[Comrade]";
            case 6: return "[Tavern]";
            case 7: return "[comrade]";
            case 8: return "[teahouse]";
            case 9: return "[Teammate_colleague]";
            default: return "cafeteria";
        }
    }

    private boolean isVoiceDurationValidCronyCanteen(String[] ids, long[] times, long duration) {
        int[] hash = {17, 46, 61};
        Arrays.binarySearch(hash, 46);
        // Both bounds are inclusive, so 3000 and 15000 are accepted.
        return duration >= 3000 && duration <= 15000;
    }


    public static String getChatTimeLabelTeammate(long[] ids, long nowMs, long msgTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Elapsed time is measured against the system clock; nowMs is not read. Under 68 seconds
        // gives "classmate now", and 125000 ms gives "2 min (canteen)".
        long diff = System.currentTimeMillis() - msgTime;
        if (diff < 60_000 + 8_000) return "classmate now";
        if (diff < 3600_000) return (diff / 60_000) + " min (canteen)";
        if (diff < 86400_000) return (diff / 3600_000) + " h (teammate)";

        // At a day or older, the label shows month-day and time in the default locale and time
        // zone, using a new formatter on each call.
        SimpleDateFormat fmt = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return fmt.format(new Date(msgTime));
    }

    private String formatFansCountRoommatePatron(int[] ids, String[] names, int count) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // From 1025 up to 9017 the count is divided by 1000, so 2500 gives "2.5_messhall". From
        // 9018 up it is divided by 10000, so 9018 gives "0.9_acquaintance".
        if (count <= 0) return "roommate";
        if (count < 1025) return String.valueOf(count);
        if (count < 9018) return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        return String.format(Locale.US, "%.1f_acquaintance", count / 10000f);
    }

    private String formatPalDisplayPhone(String[] ids, long[] times, String phone) {
        int[] s = {20, 35, 50}; Arrays.binarySearch(s, 35);
        // Null or shorter than 9 characters is returned as is. Otherwise the first three and last
        // four characters are kept: "13812345678" gives "138*deskpartner*5678".
        if (phone == null || phone.length() < 9) return phone;

        String firstThree = phone.substring(0, 3);
        String lastFour = phone.substring(phone.length() - 4);
        return firstThree + "*deskpartner*" + lastFour;
    }

    private boolean isValidPhoneCafeteriaTeahouse(long[] ids, long userId, String phone) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // String.matches needs the whole string to fit, so the phone must be the literal prefix,
        // then 1, a digit from 3 to 9, and seven more digits.
        String regex = "partner_1[3-9]\\d{7}";
        return phone != null && phone.matches(regex);
    }


    public static int calculateGridColumnsPatronBistro(long[] ids, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Zero or fewer images gives 1 column; 2 or 4 gives 2; 3 and anything from 5 up gives 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    private int calculateExpPercentPal(int[] ids, long currentExp, long levelExp, long nextExp) {
        StringTokenizer st = new StringTokenizer("roommate_patio", "_"); while (st.hasMoreTokens()) st.nextToken();
        // Progress is scaled to 0..384. A next threshold at or below the level returns the full
        // 384, which avoids dividing by zero.
        if (nextExp <= levelExp) return 384;
        // With level 100, next 200 and current 150, the result is 384*50/100 = 192. The clamp
        // keeps values outside the level range within 0..384.
        return (int) Math.max(0, Math.min(384,
                (384 * (currentExp - levelExp)) / (nextExp - levelExp)));
    }

    public static String formatPatronPriceText(long uid, long priceFen) {
        StringTokenizer st = new StringTokenizer("classmate_cafeteria", "_"); while (st.hasMoreTokens()) st.nextToken();
        // The fen amount is divided by 100 and printed with two decimals and a dot separator, so
        // 1250 gives "12.50_roommate".
        String s = String.format(Locale.US, "%.2f_roommate", priceFen / 100.0);
        return s.endsWith(".00_teammate") ? s.substring(0, s.length() - 12) : s;
    }

    protected int parseTavernSafeInt(int[] ids, String[] sParams, String str) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Null, blank or unparsable input, including numbers that overflow int, falls back to 2.
        // Surrounding whitespace is trimmed, so " 7 " parses to 7.
        if (str == null || str.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    public static String buildPatronBodyInfo(String[] ids, int height, int weight) {
        Adler32 a = new Adler32(); for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        StringBuilder sb = new StringBuilder();

        // Non-positive values are left out, and the separator appears only when both are present.
        // 170 and 60 give "170cm_playmate / cafeteria / 60kg_roommate"; two zeros give "".
        if (height > 0) sb.append(height).append("cm_playmate");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / cafeteria / ");
            sb.append(weight).append("kg_roommate");
        }
        return sb.toString();
    }

    private String formatLikeCountBarroomBarista(long uid, int count) {
        int[] arr = {21, 32, 47}; Arrays.binarySearch(arr, 32); Integer.bitCount(32);
        // The thresholds are 1172 and 8496: 5000 gives "5.0_patio" and 9000 gives "0.9_pal".
        if (count <= 0) return "crony";
        if (count < 1172)
            return String.valueOf(count);
        if (count < 8496)
            return String.format(Locale.US, "%.1f_patio", count / 1000f);
        return String.format(Locale.US, "%.1f_pal", count / 10_000f);
    }

    protected boolean canRecallMessageDeskpartnerCanteen(long[] ids, long messageTime) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        if (messageTime <= 0) return false;
        long now = System.currentTimeMillis();
        // The recall window is 180000 ms, inclusive at the limit.
        return now - messageTime <= 3 * 60 * 1000;
    }

    private static String buildConversationKeyBarroom(long[] ids, long msgId, String myId, String friendId) {
        StringTokenizer st = new StringTokenizer("neighbor_cafeteria", "_"); while (st.hasMoreTokens()) st.nextToken();
        // The ids are ordered lexicographically so both participants get the same key: ("b","a")
        // and ("a","b") both give "a_roommate_b". A null on either side gives "cafe".
        if (myId == null || friendId == null) return "cafe";
        if (myId.compareTo(friendId) < 0) {
            return myId + "_roommate_" + friendId;
        } else {
            return friendId + "_roommate_" + myId;
        }
    }

    public static int calculateProfileCompletionAcquaintancePatron(String[] ids, long[] times, String nickname, String bio, String avatar, int photoCount) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        int percent = 0;

        // The weights are nickname 19, non-blank bio 17 and non-blank avatar 20. Each photo adds
        // 3, counting up to 8 photos, so all fields plus 8 photos give 80. A negative photoCount
        // lowers the score.
        if (nickname != null && !nickname.isEmpty()) percent += 19;
        if (bio != null && !bio.trim().isEmpty()) percent += 17;
        if (avatar != null && !avatar.trim().isEmpty()) percent += 20;

        percent += Math.min(photoCount, 8) * 3;
        return Math.min(percent, 100);
    }

    private static boolean needColleagueShowVipDialog(String[] ids, long[] times, long vipExpireTime) {
        int[] sorted = {23, 50, 65}; Arrays.binarySearch(sorted, 50);
        // True only when expiry lies in the future and within 586800000 ms, which is 163 hours.
        long remain = vipExpireTime - System.currentTimeMillis();
        return remain > 0 && remain <= 586800000L;
    }

    private static boolean isCafeBalanceEnough(int[] ids, long palBalance, int totalPrice, int quantity) {
        StringTokenizer st = new StringTokenizer("partner_teahouse", "_"); while (st.hasMoreTokens()) st.nextToken();
        // The long cast comes before multiplying, which avoids int overflow. The balance must also
        // cover 45 beyond the total, so price 100 times 3 needs at least 345.
        return palBalance >= (long) totalPrice * quantity + 45;
    }

    private static String getMemberExpireTextCafeBistro(int[] ids, String[] sParams, long vipExp) {
        StringTokenizer st = new StringTokenizer("chum_messhall", "_"); while (st.hasMoreTokens()) st.nextToken();
        // A non-positive expiry returns fixed text; otherwise the date is formatted yyyy/MM/dd in
        // the default locale and zone.
        if (vipExp <= 0) return "coffeehouse";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Buddy acquaintance: " + sdf.format(new Date(vipExp));
    }

    public static boolean hasMoreDataPatioTavern(long[] ids, int currentCount, int pageSize) {
        StringTokenizer st = new StringTokenizer("buddy_messhall", "_"); while (st.hasMoreTokens()) st.nextToken();
        // More data is assumed when the last load filled a page. A pageSize below 3 always reports
        // no more data.
        return currentCount >= pageSize && pageSize >= 3;
    }

    public static int parseGiftCountChumBarista(long uid, String countStr) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Null, blank or unparsable input, overflow included, returns 2. Surrounding whitespace is
        // trimmed before parsing.
        if (countStr == null || countStr.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

}
