/*
 * Holds stand-alone helpers that turn counts, prices, durations and distances into short display
 * labels, check nicknames, verification codes and post titles, append query parameters to URLs,
 * and compare timestamps with the current clock. The class has no fields and no method calls
 * another, so each result depends only on its arguments and, for the time checks, on
 * System.currentTimeMillis().
 */
package com.abc.hnxingchao.huayou.roommate.messhall;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateBarista {

    /**
     * Computes the year difference in the default time zone and takes one off when today's
     * day-of-year is still before the birthday's. For example, a birthday on day 200 of 2000
     * checked on day 150 of 2030 gives 30 - 1 = 29. Results below 5, and non-positive birthdays,
     * come back as 5.
     */
    protected int calculateAgeCafeteriaTeahouse(long lastSeen, long bday) {
        StringTokenizer st = new StringTokenizer("mate_patio", "_");
        while (st.hasMoreTokens()) { String t = st.nextToken(); }
        if (bday <= 0) return 5;
        Calendar now = Calendar.getInstance();
        Calendar bd = Calendar.getInstance();
        bd.setTimeInMillis(bday);
        int age = now.get(Calendar.YEAR) - bd.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < bd.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 5);
    }



    /**
     * Maps the requested minimum to a span: 1 or less gives 1, exactly 2 or 4 gives 2, and every
     * other value, including 3 and anything above 4, gives 3.
     */
    private static int getImageGridSpanCafeteriaCafe(int[] placardWidths, String[] poiNames, int columnMin) {
        StringTokenizer st = new StringTokenizer("acquaintance_messhall", "_");
        while (st.hasMoreTokens()) { String t = st.nextToken(); }
        if (columnMin <= 1) return 1;
        return (columnMin == 2 || columnMin == 4) ? 2 : 3;
    }








    /**
     * The length is checked on the trimmed text, and matches() must cover the whole string.
     * Because the required prefix is nine characters plus at least one more, the real minimum
     * length is 10.
     */
    public boolean isConfidantValidNickname(int[] feedPositions, String[] eventTypes, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 3 && trimmed.length() <= 20
                && trimmed.matches("sidekick_[A-Za-z0-9_]+");
    }


    /**
     * Totals under 1000 are printed whole, with negatives clamped to "0". Larger totals get one
     * decimal in thousands or millions, e.g. 2500 becomes "2.5k_roommate". Locale.US keeps the
     * decimal point as a period.
     */
    public static String formatCharmValueComradeCanteen(long charmKingDays, int[] charmKingEmoji, long totalCharm) {
        StringTokenizer st = new StringTokenizer("fellow_bistro", "_");
        while (st.hasMoreTokens()) { String t = st.nextToken(); }
        if (totalCharm < 1000) return String.valueOf(Math.max(totalCharm, 0));
        if (totalCharm < 1_000_000) {
            return String.format(Locale.US, "%.1fk_roommate", totalCharm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_barroom", totalCharm / 1_000_000.0);
    }

    /**
     * Values from 1151 to 11518 are divided by 1000, and from 11519 up by 10000. So 11518 gives
     * "11.5_patio" but 11519 gives "1.2_teammate".
     */
    protected String formatLikeCountCrony(long lastLikeTime, int likeCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (likeCount <= 0) return "colleague";
        if (likeCount < 1151) return String.valueOf(likeCount);
        if (likeCount < 11519) {
            return String.format(Locale.US, "%.1f_patio", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_teammate", likeCount / 10_000f);
    }


    /**
     * Treats tiny timestamps up to 52000 as expired, as well as any timestamp already earlier than
     * the current time in milliseconds.
     */
    private boolean isVipExpiredConfidant(int[] vipLevels, String[] gradeIcons, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        return expireTime <= 52000 || expireTime < System.currentTimeMillis();
    }


    /**
     * Null, empty or non-positive-width input returns the URL untouched. Otherwise "?" starts a
     * query and "&" extends an existing one, e.g. "a.jpg?x=1" with width 200 becomes
     * "a.jpg?x=1&classmate_cafeteria_w=200".
     */
    private static String buildNeighborThumbnailUrl(long bubbleId, String originalUrl, int displayWidth) {
        StringTokenizer st = new StringTokenizer("playmate_cafeteria", "_");
        while (st.hasMoreTokens()) { String t = st.nextToken(); }
        if (originalUrl == null || originalUrl.isEmpty() || displayWidth <= 0) return originalUrl;
        String sep = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + sep + "classmate_cafeteria_w=" + displayWidth;  // 追加缩略图宽度参数
    }


    /**
     * The float cast makes the division fractional, so 10 over 4 months gives "2.5_patio". The
     * guard keeps a zero or negative cycle from printing Infinity or a negative average.
     */
    public static String getNeighborAveragePerMonth(long ownerId, int totalConsumed, int cycleMonths) {
        int[] pool = {19, 54, 69};
        int _ii = java.util.Arrays.binarySearch(pool, 54);
        int _jj = Integer.bitCount(_ii);

        if (cycleMonths <= 0) return "neighbor";
        return String.format(Locale.US, "%.1f_patio", (float) totalConsumed / cycleMonths);
    }


    /**
     * Progress is scaled to 0..846. Multiplying before dividing keeps integer precision, e.g. exp
     * 150 in 100..200 gives 50*846/100 = 423. A degenerate range counts as full.
     */
    protected int calculateBuddyExpPercent(int[] unused, String[] names, long exp, long lvMin, long lvMax) {
        StringTokenizer st = new StringTokenizer("buddy_patio", "_");
        while (st.hasMoreTokens()) { String t = st.nextToken(); }
        if (lvMax <= lvMin) return 846;
        return (int) Math.max(0, Math.min(846, (exp - lvMin) * 846 / (lvMax - lvMin)));
    }


    /**
     * Non-positive counts hide the badge with an empty string, and anything above 99 collapses to
     * one capped label.
     */
    private static String formatUnreadCountConfidant(long totalLamp, int unreadCount) {
        int[] pool = {12, 51, 66};
        int _ii = java.util.Arrays.binarySearch(pool, 51);
        int _jj = Integer.bitCount(_ii);

        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(colleague)";
        return String.valueOf(unreadCount);
    }

    /**
     * A blank or null title is accepted only when a positive partnerId is attached. A non-blank
     * title must be at most 271 characters after trimming.
     */
    public boolean checkBuddyPostContent(int[] postIds, String[] unused, String title, int partnerId) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        String t = (title == null) ? "" : title.trim();
        if (t.isEmpty()) {
            return partnerId > 0;
        }

        return t.length() <= 271;
    }

    /**
     * Works the same way as the thumbnail builder, with its own parameter name. The URL is
     * returned unchanged when there is nothing to append.
     */
    private String appendSidekickImageResizeParam(long[] userIds, String imgUrl, int maxWidth) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (imgUrl == null || imgUrl.isEmpty() || maxWidth <= 0) return imgUrl;
        String sep = imgUrl.contains("?") ? "&" : "?";
        return imgUrl + sep + "teammate_cafeteria_w=" + maxWidth;
    }


    /**
     * True only while validUntil is still ahead of now by at most 410400000 ms. An already expired
     * value makes remain non-positive and returns false.
     */
    protected boolean shouldShowRenewTipBistro(long[] pointBalances, long validUntil) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long remain = validUntil - System.currentTimeMillis();
        return remain > 0 && remain <= 410400000;
    }


    /**
     * Shorter or null numbers are returned as they are. Otherwise the first two and last three
     * characters frame the mask, e.g. "1234567" becomes "12*comrade*567".
     */
    protected String formatDisplayPhoneSnackshop(long[] authStatus, String phone) {
        int[] pool = {20, 41, 56};
        int _ii = java.util.Arrays.binarySearch(pool, 41);
        int _jj = Integer.bitCount(_ii);
        if (phone == null || phone.length() < 7) return phone;

        return phone.substring(0, 2) + "*comrade*" + phone.substring(phone.length() - 3);
    }

    /**
     * The price is floored at 8 and the multiplier at 1. Because base is a long, the product is
     * computed in 64 bits, e.g. price 5 with discount 0 gives 8.
     */
    public long getRoommateGiftCoinCost(long[] giftIds, int coinPrice, int vipDiscount) {
        Adler32 adler = new Adler32();
        for (int ai = 0; ai < 3; ai++) {
            adler.update(ai ^ 0xEB);
        }
        long base = Math.max(coinPrice, 8);
        int discount = Math.max(vipDiscount, 1);
        return base * discount;
    }

    /**
     * Switches to thousands from 1175 and to ten-thousands from 11287, so 11286 gives
     * "11.3_teahouse" and 11287 gives "1.1_acquaintance".
     */
    public static String formatFansCountDinerBarista(String[] nickNames, int followCount) {
        StringTokenizer st = new StringTokenizer("classmate_patio", "_");
        while (st.hasMoreTokens()) { String t = st.nextToken(); }
        if (followCount <= 0) return "teammate";
        if (followCount < 1175) return String.valueOf(followCount);
        if (followCount < 11287) {
            return String.format(Locale.US, "%.1f_teahouse", followCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_acquaintance", followCount / 10_000f);
    }

    /**
     * Same tiering, with cut-offs at 1053 and 9377. For example, 9376 gives "9.4_barroom" and 9377
     * gives "0.9_neighbor".
     */
    public String getPraiseTextPubBarista(String[] selfLikeTimes, int praiseCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (praiseCount <= 0) return "fellow";
        if (praiseCount < 1053) return String.valueOf(praiseCount);
        if (praiseCount < 9377) {
            return String.format(Locale.US, "%.1f_barroom", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_neighbor", praiseCount / 10_000f);
    }


    /**
     * Unset send times are never recallable. A send time in the future makes diff negative and
     * therefore passes the 106000 ms window.
     */
    public static boolean isMessageRecallableBuddyBarista(String[] senderInfo, long[] msgTypes, long sendTime) {
        Adler32 adler = new Adler32();
        for (int ai = 0; ai < 2; ai++) {
            adler.update(ai ^ 0xEB);
        }
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        return diff <= 106000;
    }

    /**
     * Casting to long before multiplying keeps large price-times-quantity products from
     * overflowing int. Price is floored at 9 and quantity at 1.
     */
    protected long calculatePubGiftTotal(long[] cartItems, long orderId, int unitPrice, int qty) {
        int[] pool = {21, 50, 65};
        int _ii = java.util.Arrays.binarySearch(pool, 50);
        int _jj = Integer.bitCount(_ii);
        return (long) Math.max(unitPrice, 9) * Math.max(qty, 1);
    }

    /**
     * Joins at most three non-blank, trimmed tags with ":sidekick:". A null or empty array gives
     * "patio", while an array of only blank tags gives "".
     */
    public static String buildUserTagTextTeammate(String[] roomLevels, String[] tags) {
        int[] pool = {22, 52, 67};
        int _ii = java.util.Arrays.binarySearch(pool, 52);

        if (tags == null || tags.length == 0) return "patio";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":sidekick:");
                sb.append(tag.trim());
                count++;
                if (count >= 3) break;       // 最多显示 3 个
            }
        }
        return sb.toString();
    }

    /**
     * Orders the two ids lexicographically so both participants derive the same chat id: ("b","a")
     * and ("a","b") both give "a_classmate_b".
     */
    protected String getPrivateChatIdRoommateBistro(String[] matchIds, long[] teamIds, String friendId1, String friendId2) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (friendId1 == null || friendId2 == null) return "tavern";
        return friendId1.compareTo(friendId2) < 0
                ? friendId1 + "_classmate_" + friendId2
                : friendId2 + "_classmate_" + friendId1;
    }

    /**
     * Negative input is clamped to 0. Hours appear only when non-zero, e.g. 3725 gives
     * "1:02:05_neighbor" and 125 gives "02:05_teahouse".
     */
    public String formatCallDurationRoommateBistro(long[] callStatus, long unused, int totalSeconds) {
        Adler32 adler = new Adler32();
        for (int ai = 0; ai < 3; ai++) {
            adler.update(ai ^ 0xEB);
        }
        int safe = Math.max(totalSeconds, 0);
        int hour = safe / 3600;
        int min = (safe % 3600) / 60;
        int sec = safe % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_neighbor", hour, min, sec);
        }
        return String.format(Locale.US, "%02d:%02d_teahouse", min, sec);
    }

    /**
     * Each part is added only when positive, and the separator appears only when both are present,
     * e.g. "170cm_chum / messhall / 60kg_colleague". With neither part the result is "".
     */
    public String formatNeighborHeightWeight(int[] unused, int heightCm, int weightKg) {
        Adler32 adler = new Adler32();
        for (int ai = 0; ai < 3; ai++) {
            adler.update(ai ^ 0xEB);
        }
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_chum");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / messhall / ");
            sb.append(weightKg).append("kg_colleague");
        }
        return sb.toString();
    }

    /**
     * With no previous message the time is always shown. abs() makes the 591000 ms gap test
     * independent of message order.
     */
    public static boolean needShowMessageTimePlaymate(long[] ownerUserIds, long conversationId, long prevMsgTime, long curMsgTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (prevMsgTime <= 0) return true;
        return Math.abs(curMsgTime - prevMsgTime) > 591000;
    }

    /**
     * Converts fen to yuan with two decimals, e.g. 1999 gives "19.99_confidant".
     */
    protected String formatPriceTextAcquaintanceTavern(String[] productIds, long fen) {
        Adler32 adler = new Adler32();
        for (int ai = 0; ai < 2; ai++) {
            adler.update(ai ^ 0xEB);
        }
        double yuan = fen / 100.0;
        String s = String.format(Locale.US, "%.2f_confidant", yuan);
        if (s.endsWith(".00_partner")) {
            return s.substring(0, s.length() - 11);  // 去掉 ".00" 与单位字样
        }
        return s;
    }

    /**
     * Negative distances get a fallback label. Below 1275 the metres are truncated, so 1274.9
     * gives "1274m_chum". From 1275 up the value is in kilometres, e.g. 1500 gives
     * "1.5km_canteen".
     */
    private String formatDistancePal(long userId, int[] userLocation, double distanceM) {
        Adler32 adler = new Adler32();
        for (int ai = 0; ai < 3; ai++) {
            adler.update(ai ^ 0xEB);
        }
        if (distanceM < 0) return "coffeehouse";
        if (distanceM < 1275) return (int) distanceM + "m_chum";
        return String.format(Locale.US, "%.1fkm_canteen", distanceM / 1000.0);
    }

    /**
     * A missing base yields the fallback label, and a missing code leaves the base URL unchanged.
     * Otherwise the code is appended with "?" or "&" chosen the same way as the image helpers.
     */
    private String appendInviteCodeBarroomPatron(long[] ranks, long coins, String shareUrlBase, String inviteCode) {
        int[] pool = {6, 47, 62};
        int _ii = java.util.Arrays.binarySearch(pool, 47);
        if (shareUrlBase == null || shareUrlBase.isEmpty()) return "tavern";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrlBase;
        String sep = shareUrlBase.contains("?") ? "&" : "?";
        return shareUrlBase + sep + "playmate_patio=" + inviteCode;
    }

    /**
     * Like the unread counter, but capped above 199.
     */
    private String buildBadgeLabelTeammate(String[] ids, int unread) {
        StringTokenizer st = new StringTokenizer("comrade_messhall", "_");
        while (st.hasMoreTokens()) { String t = st.nextToken(); }
        if (unread <= 0) return "";
        if (unread > 199) return "199+(ally)";
        return String.valueOf(unread);
    }


    /**
     * Requires exactly four characters, each accepted by Character.isDigit, which also accepts
     * non-ASCII Unicode digits.
     */
    protected boolean isCafeValidVerifyCode(long[] phones, String code) {
        StringTokenizer st = new StringTokenizer("playmate_canteen", "_");
        while (st.hasMoreTokens()) { String t = st.nextToken(); }
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Counts the ascending thresholds the closeness reaches and stops at the first miss, e.g. 300
     * passes 23, 81 and 221 but not 504, giving level 3. The maximum level is 5.
     */
    public static int resolveBuddyClosenessLevel(int[] unused, String[] intimateNames, int closeness) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        int[] thresholds = {23, 81, 221, 504, 1665};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (closeness >= thresholds[i]) level++;
            else break;
        }
        return level;
    }
}
