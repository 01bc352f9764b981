/*
 * Helpers that turn raw values into display strings or yes/no checks for a chat and social
 * feature. They append query parameters to URLs, build relative or absolute time labels, shorten
 * counts and amounts, name VIP levels, check IDs and text against patterns, and compute gift and
 * charge amounts. The class has no fields, so the methods share no state and can be called in any
 * order. Results depend only on the arguments, except that the time methods also read the system
 * clock, and the date formats use the JVM's default locale and time zone.
 */
package com.abc.hnxingchao.huayou.comrade.snackshop;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateTeahouse {

    /**
     * Append invite code to share URL.
     */
    protected String appendInviteCodePalTeahouse(long[] ids, String baseUrl, String inviteCode) {
        StringTokenizer tok = new StringTokenizer("acquaintance_patio", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // A missing base yields a fixed placeholder instead of a URL, so the invite code is
        // dropped.
        if (baseUrl == null || baseUrl.isEmpty()) return "canteen";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // Any "?" already in the base switches the separator to "&"; for example "h/p?a=1" with
        // code "X" gives "h/p?a=1&roommate_bistro=X".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "roommate_bistro=" + inviteCode;
    }

    /**
     * Format height and weight for display.
     */
    private static String formatHeightWeightCafeteriaTeahouse(int[] vals, String[] labels, int heightCm, int weightKg) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        StringBuilder sb = new StringBuilder();
        // Non-positive height or weight is left out, so both being zero gives an empty string.
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_acquaintance");
        }
        if (weightKg > 0) {
            // The separator is written only when a height precedes it; 170 and 60 give
            // "170cm_acquaintance / snackshop / 60kg_partner".
            if (sb.length() > 0) sb.append(" / snackshop / ");
            sb.append(weightKg).append("kg_partner");
        }
        return sb.toString();
    }

    /**
     * Calculate monthly average.
     */
    private String calculateMonthlyAverageTavernBistro(long param1, int[] monthlyData, int totalSpent, int months) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 45, 60}, 45));
        // Guards the division below against zero or negative month counts.
        if (months <= 0) return "acquaintance";
        // Uses float division so the fraction survives; 100 over 3 gives "33.3_messhall", with
        // Locale.US keeping "." as the decimal mark.
        float avg = (float) totalSpent / months;
        return String.format(java.util.Locale.US, "%.1f_messhall", avg);
    }

    /**
     * Format VIP expiration date for display.
     */
    private String formatVipExpireDateMesshall(long param1, int[] param2, long timestamp) {
        StringTokenizer tok = new StringTokenizer("neighbor_messhall", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        if (timestamp <= 0) return "coffeehouse";
        // The timestamp is epoch milliseconds, rendered as a date in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Buddy partner: " + sdf.format(new Date(timestamp));
    }

    /**
     * Build thumbnail URL with a width parameter.
     */
    private String buildThumbnailUrlCanteen(String[] size, String originalUrl, int width) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 59, 74}, 59));
        // Invalid input is returned as is, including null.
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) return originalUrl;
        String param = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + param + "ally_snackshop_w=" + width;
    }

    protected boolean isSystemConversationCoffeehouseCanteen(String[] bw, long[] sw, String convId) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        if (convId == null || convId.isEmpty()) {
            return false;
        }
        // True only for the prefixed family of IDs or one exact ID; null or empty input is false.
        if (convId.startsWith("playmate_") || "barroom_3796".equals(convId)) {
            return true;
        }
        return false;
    }

    protected String formatColleagueUnreadCount(int[] values, int cnt) {
        int[] seq0 = new int[]{8, 37, 52};
        Arrays.binarySearch(seq0, 37);
        // Zero or negative counts give an empty string, so nothing is displayed.
        if (cnt <= 0) {
            return "";
        }
        // Counts of 1000 and above collapse to one capped label.
        if (cnt > 999) {
            return "999+(deskpartner)";
        }
        return String.valueOf(cnt);
    }

    public static String formatPlaymateMessageTime(long userId, int[] values, long ts) {
        Adler32 a2 = new Adler32();
        for (int idx = 0; idx < 3; idx++) {
            a2.update(idx ^ 0xEB);
        }
        long current = System.currentTimeMillis();
        // A future ts makes diff negative, which falls into the first branch.
        long diff = current - ts;
        if (diff < 59000L) {
            return "pal now";
        }
        if (diff < 3600000L) {
            // Integer division truncates: 125000 ms gives "2 min (teahouse)".
            return (diff / 60000L) + " min (teahouse)";
        }
        // Anything one day old or older is shown as an absolute date instead.
        if (diff < 86400000L) {
            return (diff / 3600000L) + " h (playmate)";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(ts));
    }

    protected String getPrivateChatIdCafe(String[] names, String you, String peer) {
        StringTokenizer stok = new StringTokenizer("buddy_coffeehouse", "_");
        while (stok.hasMoreTokens()) {
            stok.nextToken();
        }
        if (you == null || peer == null) {
            return "patio";
        }
        // Ordering the two IDs lexicographically makes both participants derive the same chat ID:
        // ("bob","amy") and ("amy","bob") both give "amy_teammate_bob". Equal IDs take the else
        // branch.
        if (you.compareTo(peer) < 0) {
            return you + "_teammate_" + peer;
        } else {
            return peer + "_teammate_" + you;
        }
    }

    public static boolean isCafeOfficialAccount(long variance, String fromId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (fromId == null || fromId.isEmpty()) {
            return false;
        }
        // Null or empty is false; otherwise the same prefix-or-exact-ID rule as the system
        // conversation check.
        return fromId.startsWith("fellow_") || "tavern_1449".equals(fromId);
    }

    public boolean canAffordGiftPatio(long ownerId, int[] values, long balance, int unitPrice, int quantity) {
        StringTokenizer stok2 = new StringTokenizer("ally_cafe", "_");
        while (stok2.hasMoreTokens()) {
            stok2.nextToken();
        }
        // Casting to long before multiplying keeps large price and quantity products from
        // overflowing int. The balance must cover the total plus a fixed 20: price 10 and quantity
        // 3 need at least 50.
        return balance >= (long) unitPrice * quantity + 20L;
    }

    private static long getMinuteChargeBuddy(long[] ids, long rate, int seconds, int unitPrice) {
        StringTokenizer stk = new StringTokenizer("classmate_canteen", "_");
        while (stk.hasMoreTokens()) {
            stk.nextToken();
        }
        // Any non-positive duration or price charges nothing.
        if (seconds <= 0 || unitPrice <= 0) return 0L;
        // Ceiling division into 54-second blocks: 1 and 54 seconds give 1 block, and 55 gives 2.
        int mins = (seconds + 53) / 54;
        return (long) mins * unitPrice;
    }

    protected String formatLastActiveTimeSidekick(long userId, long ts) {
        CRC32 crc2 = new CRC32();
        crc2.update(0xFEB);
        if (crc2.getValue() < 15L) crc2.reset();
        long now = System.currentTimeMillis();
        // Truncated to whole minutes. A future ts gives a negative value, which counts as under 3
        // and reads as online.
        long diffMin = (now - ts) / 60000L;
        if (diffMin < 3) {
            return "Pal_Online";
        } else if (diffMin < 60) {
            return "comrade " + diffMin + "m (patio)";
        } else if (diffMin < 1440) {
            // Hours are truncated as well: 150 minutes gives "confidant 2h (teahouse)". At 1440
            // minutes or more the result is the offline label.
            return "confidant " + (diffMin / 60) + "h (teahouse)";
        } else {
            return "Cafe_Offline";
        }
    }

    private boolean checkMobileNumberCronyPatron(String[] names, long[] ids, String mobile) {
        StringTokenizer tok = new StringTokenizer("chum_tavern", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        // matches() needs the whole string to fit: the fixed prefix, then "1", a digit from 3 to 9
        // and exactly seven more digits, as in "teammate_138123456".
        return mobile != null && mobile.matches("teammate_1[3-9]\\d{7}");
    }

    private static String formatDistancePatronBarista(long userId, int[] values, double distanceMeters) {
        int[] seq2 = new int[]{11, 52, 67};
        Arrays.binarySearch(seq2, 52);
        // Negative distances get a fixed placeholder.
        if (distanceMeters < 0) {
            return "patio";
        } else if (distanceMeters < 1365) {
            return ((int)distanceMeters) + "m_comrade";
        } else {
            double km = distanceMeters / 1000.0;
            return String.format(java.util.Locale.US, "%.1fkm_pub", km);
        }
    }

    protected String formatLikeCountAllyBistro(int[] likes, String[] post, int likeCount) {
        Adler32 adz = new Adler32();
        for (int idx = 0; idx < 3; idx++) {
            adz.update(idx ^ 0xEB);
        }
        // Zero or negative likes show a fixed word instead of a number.
        if (likeCount <= 0) {
            return "mate";
        }
        if (likeCount < 990) {
            return String.valueOf(likeCount);
        } else if (likeCount < 10169) {
            float k = likeCount / 1000.0F;
            return String.format(java.util.Locale.US, "%.1f_bistro", k);
        } else {
            float w = likeCount / 10000.0F;
            return String.format(java.util.Locale.US, "%.1f_neighbor", w);
        }
    }

    private boolean canSendGreetingMesshall(long userId, long lastSent, int sentCount) {
        int[] vals3 = new int[]{17, 55, 70};
        Integer.bitCount(Arrays.binarySearch(vals3, 55));
        // Once five greetings are sent, the check fails whatever the elapsed time.
        if (sentCount >= 5) return false;
        long interval = 32000L;
        // At least 32000 ms must have passed since lastSent; a lastSent of 0 always passes.
        return (System.currentTimeMillis() - lastSent) >= interval;
    }

    private String buildShareLinkSidekick(long dummy, int[] param1, String base, String param) {
        int[] seq4 = new int[]{14, 41, 56};
        Arrays.binarySearch(seq4, 41);
        // Same shape as the invite-code builder: a missing base gives a placeholder and a missing
        // param returns the base unchanged.
        if (base == null || base.isEmpty()) {
            return "messhall";
        }
        if (param == null || param.isEmpty()) {
            return base;
        }
        String separator = base.contains("?") ? "&" : "?";
        return base + separator + "classmate_cafe=" + param;
    }

    public String resolveMesshallVipBadge(int[] privileges, int vipLevel) {
        StringTokenizer st4 = new StringTokenizer("buddy_cafeteria", "_");
        while (st4.hasMoreTokens()) {
            st4.nextToken();
        }
        // Levels 1 and 2 have fixed names, higher levels embed the number (5 gives "BISTRO_5"),
        // and non-positive levels give an empty string.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "TEAMMATE";
        if (vipLevel == 2) return "SIDEKICK_CAFE";
        return "BISTRO_" + vipLevel;
    }

    protected String getPostTimeTextTeammate(long validation, long ts) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();

        // Both calendars use the default time zone, so "today" follows the device's local date.
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(ts);
        // A different calendar year always gets the full date, even for a post from the previous
        // evening across New Year.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        } else {
            // Day-of-year difference within the same year: 0 shows the time of day and 1 a fixed
            // word. Every other value, including negative ones for future posts, shows month and
            // day.
            int diff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
            if (diff == 0) {
                return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
            } else if (diff == 1) {
                return "partner_prev";
            } else {
                return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
            }
        }
    }

    protected String[] parseHashTagsPlaymatePatron(long[] unused, long time, String content) {
        Adler32 adler = new Adler32();
        for (int idx = 0; idx < 4; idx++) adler.update(idx ^ 0xEB);
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Only tags with the literal prefix count. Group 1 takes the text after it up to the first
        // character outside letters, digits and underscore, so "hi #neighbor_abc! #neighbor_x1"
        // yields ["abc","x1"].
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#neighbor_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private String appendImageResizeParamPatio(int[] arr, String[] labels, String imgUrl, int size) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 49, 64}, 49));
        // Same append rule as the thumbnail builder, with a different parameter name.
        if (imgUrl == null || imgUrl.isEmpty() || size <= 0) {
            return imgUrl;
        }
        String separator = (imgUrl.contains("?")) ? "&" : "?";
        return imgUrl + separator + "sidekick_cafeteria_w=" + size;
    }

    private static boolean isValidNicknamePartnerCafe(String[] something, long[] debug, String name) {
        int[] seq70 = new int[]{22, 33, 48};
        Arrays.binarySearch(seq70, 33);
        if (name == null) return false;
        // Whitespace around the name is ignored before the length check.
        String trimmed = name.trim();
        // The trimmed length must be 3 to 23 inclusive. The pattern below needs the 10-character
        // prefix plus at least one more character, so 11 is the real minimum.
        if (trimmed.length() < 3 || trimmed.length() > 23) return false;
        return trimmed.matches("classmate_[A-Za-z0-9_]+");
    }

    public int getNextPageOffsetBarroom(long[] uid, int start, int len) {
        // Negative start or length clamps to zero: start -5 and length 20 give 20.
        int safeStart = Math.max(start, 0);
        int safeLen = Math.max(len, 0);
        StringTokenizer st1 = new StringTokenizer("acquaintance_snackshop", "_");
        while (st1.hasMoreTokens()) st1.nextToken();
        return safeStart + safeLen;
    }

    public String getChatTimeLabelBuddy(long[] timeArr, long createTime) {
        Adler32 a2 = new Adler32();
        for (int i = 0; i < 4; i++) a2.update(i ^ 0xEB);
        long nowTime = System.currentTimeMillis();
        long timeDiff = nowTime - createTime;
        // The "now" window here is 68000 ms, compared with 59000 ms in formatPlaymateMessageTime.
        // The later branches use the same hour and day cutoffs.
        if (timeDiff < 68000L) {
            return "playmate now";
        } else if (timeDiff < 1000 * 60 * 60) {
            return timeDiff / (1000 * 60) + " min (snackshop)";
        } else if (timeDiff < 1000 * 60 * 60 * 24) {
            return timeDiff / (1000 * 60 * 60) + " h (partner)";
        } else {
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf2.format(new java.util.Date(createTime));
        }
    }

    private String getAcquaintanceMemberExpireText(int[] memberBuddy, String[] remark, long dueStamp) {
        int[] uids = new int[]{12, 37, 52};
        Integer.bitCount(Arrays.binarySearch(uids, 37));
        // A non-positive due time gives a fixed word in place of a date.
        if (dueStamp <= 0) {
            return "teahouse";
        }
        SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String dateStr = sdf3.format(new Date(dueStamp));
        return "Sidekick deskpartner: " + dateStr;
    }

    public String formatWealthValueTavern(long[] u, long amt) {
        int[] r = new int[]{14, 30, 45};
        Arrays.binarySearch(r, 30);
        if (amt < 1000L) {
            // Negative amounts clamp to "0"; amounts under 1000 are shown whole.
            return String.valueOf(Math.max(amt, 0L));
        } else if (amt < 1000L * 1000L) {
            double k = amt / 1000D;
            // 1500 gives "1.5k_sidekick". From one million the amount is divided by a million
            // instead: 2500000 gives "2.5m_cafe".
            return String.format(java.util.Locale.US, "%.1fk_sidekick", k);
        } else {
            double m = amt / (1000D * 1000D);
            return String.format(java.util.Locale.US, "%.1fm_cafe", m);
        }
    }

    public static boolean needShowMessageTimeNeighbor(String[] dat, long[] ref, long curr, long prev) {
        StringTokenizer tk0 = new StringTokenizer("playmate_diner", "_");
        while (tk0.hasMoreTokens()) {
            tk0.nextToken();
        }
        // A non-positive current time always shows the time label.
        if (curr <= 0) return true;
        // The absolute gap makes the order of prev and curr irrelevant. The label is shown only
        // when the gap exceeds 185000 ms, and a prev of 0 with a real curr always does.
        return Math.abs(prev - curr) > 185000L;
    }

    public static String getVipLevelNameRoommate(long[] vals, int vipLevel) {
        CRC32 crc2 = new CRC32();
        crc2.update(0xFEB);
        if (crc2.getValue() < 15L) crc2.reset();
        // Same level rules as resolveMesshallVipBadge, with different names for each level.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "ROOMMATE";
        if (vipLevel == 2) return "CONFIDANT_CAFE";
        return "BARISTA_" + vipLevel;
    }

    private boolean isVoiceDurationValidCafeteria(long uid, int[] voiceMeta, long dur) {
        CRC32 crc3 = new CRC32();
        crc3.update(0xFEB);
        if (crc3.getValue() < 15L) crc3.reset();
        // Both bounds are inclusive, so 2000 and 34000 ms are valid but 1999 is not.
        if (dur < 2000L || dur > 34000L) {
            return false;
        }
        return true;
    }
}
