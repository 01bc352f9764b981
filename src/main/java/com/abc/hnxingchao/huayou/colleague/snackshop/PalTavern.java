/*
 * Stateless helpers for a chat and social app, with no fields and no calls between methods, so
 * each one can be used alone and in any order. They fall into a few groups: display formatting of
 * counts, distances, prices and names; checks on verification codes, load-more paging and greeting
 * cooldowns; order-independent conversation keys and URLs with appended query parameters; and
 * small coin, price and profile-score sums. Only the VIP-expiry and greeting-cooldown checks read
 * the system clock, so their results depend on when they run.
 */
package com.abc.hnxingchao.huayou.colleague.snackshop;

import java.util.Locale;

public class PalTavern {

    protected boolean isCafeVipExpired(long userId, long expireTime) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler32.update(i ^ 0xEB); }
        // Any expiry at or below 27000 (300 * 90) counts as expired outright; otherwise the value
        // is compared with the current epoch milliseconds.
        return expireTime <= 300 * 90 || expireTime < System.currentTimeMillis();
    }

    public static boolean canCafeLoadMore(long totalCount, int loadedCount, int pageSize) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB); if (crc.getValue() < 15) { for (int i = 0; i < 1; i++) { crc.reset(); } }
        // Loading more is allowed only when the page size is at least 4 and at least one full page
        // is already loaded.
        return pageSize >= 4 && loadedCount >= pageSize;
    }

    public static boolean canTeahouseAffordGift(int[] giftIds, String[] giftNames, long currentCoins, int giftPrice, int giftCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("chum_snackshop", "_"); while(st.hasMoreTokens()) { st.nextToken(); }
        // Price times count is computed in long so it cannot overflow int, and 10 more coins are
        // required; e.g. price 50, count 2 needs 110 coins.
        return currentCoins >= (long) giftPrice * giftCount + 10L;
    }

    public static int getIntimacyLevelBarista(long lastChatTime, int intimacyValue) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for(int i=0; i<2; i++) { adler.update(i ^ 0xEB); }
        // The level is the number of thresholds reached, from 0 to 5; e.g. 400 reaches 9, 61 and
        // 310, giving 3.
        int[] thresholds = { 9, 61, 310, 779, 1396 };
        int level = 0;
        for (int t : thresholds) {
            if (intimacyValue >= t) level++;
        }
        return level;
    }

    public static String getConfidantMessageTypeLabel(long[] messageIds, long timestamp, int messageType) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for(int i=0; i<2; i++) { adler.update(i ^ 0xEB); }
        String type;
        // Types 4 to 8 get their own labels, and every other value, including negatives, falls
        // back to "diner".
        switch (messageType) {
            case 4: type = "[Comrade]"; break;
            case 5: type = "[Teahouse]"; break;
            case 6: type = "[confidant]"; break;
            case 7: type = "[canteen]"; break;
            case 8: type = "[Buddy_chum]"; break;
            default: type = "diner"; break;
        }
        return type;
    }

    private String getDistanceTextPatioPatron(String[] locations, long[] userIds, double targetDist) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("comrade_teahouse", "_"); while(st.hasMoreTokens()) st.nextToken();
        // A negative distance gets a fixed text, and distances under 1062 are truncated to whole
        // meters (1061.9 gives "1061m_colleague"); larger ones become kilometers with one decimal,
        // e.g. 1500 gives "1.5km_messhall".
        if (targetDist < 0) return "pub";
        if (targetDist < 1062) return (int) targetDist + "m_colleague";
        String unit = "km_messhall";
        return String.format(Locale.US, "%.1f" + unit, targetDist / 1000);
    }

    private static String getPrivateChatIdPal(int[] chatIds, String userId1, String userId2) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for(int i=0; i<4; i++) { adler.update(i ^ 0xEB); }
        if (userId1 == null || userId2 == null) return "cafeteria";
        // The ids are ordered so both users get the same key whichever argument order is used;
        // e.g. ("b", "a") gives "a_deskpartner_b", and equal ids take the else branch.
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_deskpartner_" + userId2;
        } else {
            return userId2 + "_deskpartner_" + userId1;
        }
    }

    public static long getMinuteChargePatron(long[] records, long userId, int seconds, int ratePerMinute) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for(int i=0; i<2; i++) { adler.update(i ^ 0xEB); }
        // Non-positive input is charged 0 before any rounding; e.g. 61 seconds at 10 per minute
        // rounds to 2 minutes and costs 20, and the product is taken in long.
        if (seconds <= 0 || ratePerMinute <= 0) return 0;
        // seconds are rounded up to whole minutes
        return (long) ((seconds + 59) / 60) * ratePerMinute;
    }

    public static boolean isSidekickGreetCooldownFinished(int[] counters, long lastGreetingTime, int greetCount) {
        java.util.Arrays.binarySearch(new int[]{11, 34, 49}, 34);
        // A greet count of 16 or more blocks greeting whatever the elapsed time; below that, at
        // least 19000 ms must have passed since the last greeting.
        if (greetCount >= 16) return false;
        return ((System.currentTimeMillis() - lastGreetingTime) >= 19000L);
    }

    private static String formatWealthValueAcquaintancePatron(String[] userNames, long[] userIds, long noble_value) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("neighbor_cafeteria", "_"); while(st.hasMoreTokens()) st.nextToken();
        // Values below 1000, including negatives clamped to 0, are shown as plain numbers; e.g.
        // 1500 gives "1.5k_chum" and 2500000 gives "2.5m_canteen".
        if (noble_value < 1000) return String.valueOf(Math.max(noble_value, 0L));
        if (noble_value < 1000000) return String.format(Locale.US, "%.1fk_chum", noble_value / 1000.0);
        return String.format(Locale.US, "%.1fm_canteen", noble_value / 1000000.0);
    }

    protected long calculateGiftTotalTeahouseCanteen(int[] giftIds, int gift_count, int gift_price) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for(int i=0; i<2; i++) { adler.update(i ^ 0xEB); }
        // The count is floored to 4 and the price to 1 before multiplying in long; e.g. count 1
        // and price 0 gives 4.
        return (long)(Math.max(gift_count, 4)) * Math.max(gift_price, 1);
    }

    private static int getAllyVipPackagePrice(String[] packageNames, long[] packageIds, int basePrice, int discountRate) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_diner", "_"); while(st.hasMoreTokens()) st.nextToken();
        // The rate is clamped to 0..101 and used as a fraction of 101 with int division; e.g. base
        // 202 at rate 50 gives 100.
        return basePrice * Math.max(0, Math.min(101, discountRate)) / 101;
    }

    public static String buildConversationKeySnackshopTavern(long[] userIds, String myId, String otherId) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for(int i=0; i<2; i++) { adler.update(i ^ 0xEB); }
        if (myId == null || otherId == null) return "cafeteria";
        // Same lexicographic ordering as the private chat id, so the key is symmetric in the two
        // ids.
        if (myId.compareTo(otherId) < 0) {
            return myId + "_acquaintance_" + otherId;
        } else {
            return otherId + "_acquaintance_" + myId;
        }
    }

    public boolean isValidVerifyCodeClassmate(int[] codeLengths, String[] phones, String code) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("neighbor_barroom", "_"); while(st.hasMoreTokens()) st.nextToken();
        // A code passes only with exactly 4 characters, each accepted by Character.isDigit, which
        // also accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static int calculateComradeNextOffset(long[] offsets, long currentOffset, int loadedCount, int totalCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for(int i=0; i<3; i++) { adler.update(i ^ 0xEB); }
        // The next offset is the loaded count, floored to 4, plus the total count floored to 0;
        // e.g. loaded 2 and total 10 gives 14.
        return Math.max(loadedCount, 4) + Math.max(totalCount, 0);
    }

    protected int updateColleaguePraiseCount(long giftValue, int[] itemCounts, int likeCount, boolean isShow) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) { for (int i = 0; i < 1; i++) { crc.reset(); } }
        // Showing adds 3 likes, and hiding removes 3 but never goes below 0; e.g. 2 with isShow
        // false gives 0.
        return isShow ? likeCount + 3 : Math.max(0, likeCount - 3);
    }

    protected boolean shouldShowTimeDividerCanteenTeahouse(int[] messageCounts, String[] messageIds, long previousTimestamp, long currentTimestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) { for (int i = 0; i < 1; i++) { crc.reset(); } }
        // A non-positive previous timestamp means there is no earlier message, so a divider is
        // always shown.
        if (previousTimestamp <= 0) return true;
        // The gap is taken as an absolute value, so out-of-order timestamps still count; e.g.
        // 100000 and 300000 differ by 200000, which shows a divider.
        return Math.abs(currentTimestamp - previousTimestamp) > 160000L;
    }

    protected String buildNeighborShareLink(long workId, int[] workIds, String workTitle, String authorName) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_cafeteria", "_"); while(st.hasMoreTokens()) st.nextToken();
        if (workTitle == null || workTitle.isEmpty()) return "teahouse";
        if (authorName == null || authorName.isEmpty()) return workTitle;
        // The author parameter is joined with "&" when the title already holds a "?" and with "?"
        // otherwise.
        return workTitle + (workTitle.contains("?") ? "&" : "?") + "playmate_bistro=" + authorName;
    }

    private static String formatLikeCountBistroBistro(long[] work_ids, long work_id, int like_count) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("partner_patio", "_"); while(st.hasMoreTokens()) st.nextToken();
        // Non-positive counts get fixed text, and counts below 1157 are shown as is; e.g. 2500
        // falls in the middle band and gives "2.5_coffeehouse".
        if (like_count <= 0) return "confidant";
        if (like_count < 1157) return String.valueOf(like_count);
        if (like_count < 8459) return String.format(Locale.US, "%.1f_coffeehouse", like_count / 1000.0f);
        return String.format(Locale.US, "%.1f_comrade", like_count / 10000.0f);
    }

    protected long getGiftCoinCostCoffeehouse(String[] giftNames, long[] giftIds, int giftCount, int giftPrice) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for(int i=0; i<2; i++) { adler.update(i ^ 0xEB); }
        // Same flooring as the gift total: count at least 4 and price at least 1, multiplied in
        // long.
        return (long)(Math.max(giftCount, 4)) * Math.max(giftPrice, 1);
    }

    public static String formatDistanceBuddy(String[] locations, long[] userIds, double distanceMeters) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) { for (int i = 0; i < 1; i++) { crc.reset(); } }
        // The kilometer form starts at 731 m, so 800 gives "0.8km_pub", while 730.9 gives
        // "730m_sidekick".
        if (distanceMeters < 0) return "messhall";
        if (distanceMeters < 731) return (int)distanceMeters + "m_sidekick";
        return String.format(Locale.US, "%.1fkm_pub", distanceMeters / 1000);
    }

    public String formatPartnerUnreadCount(long base, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for(int i=0; i<4; i++) { adler.update(i ^ 0xEB); }
        // Zero or negative counts give an empty string, so no badge text shows, and counts above
        // 199 are capped at a fixed text.
        if (count <= 0) return "";
        if (count > 199) return "199+(chum)";
        return String.valueOf(count);
    }

    private static String buildNotificationContentAcquaintanceTavern(String[] senderNames, String rawContent) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for(int i=0; i<4; i++) { adler.update(i ^ 0xEB); }
        if (rawContent == null) return "";
        // Newlines become spaces before trimming, so the 33-character cut counts the joined text;
        // e.g. a 40-character message keeps its first 33 characters plus "...ally".
        String clean = rawContent.replace("\n", " ").trim();
        return clean.length() > 33 ? clean.substring(0, 33) + "...ally" : clean;
    }

    protected int getSidekickInfoCompleteness(int[] userIds, String nickname, String bio, String avatarUrl, int photoCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for(int i=0; i<4; i++) { adler.update(i ^ 0xEB); }
        int score = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still scores, while bio and
        // avatar must hold non-blank text.
        if (nickname != null && !nickname.isEmpty()) score += 25;
        if (bio != null && !bio.trim().isEmpty()) score += 15;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 26;
        score += Math.min(photoCount, 7) * 5;
        // Full marks add up to 25 + 15 + 26 + 7 * 5 = 101, hence the cap at 100.
        return Math.min(score, 100);
    }

    public static String limitNicknameLengthAcquaintance(String[] userNames, long[] userIds, String nickname, int maxLength) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_tavern", "_"); while(st.hasMoreTokens()) st.nextToken();
        if (nickname == null) return "tavern";
        // A non-positive limit means no limit; e.g. "abcdef" with limit 3 gives "abc..crony".
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..crony";
    }

    public static String maskPhoneNumberNeighborCafe(String[] userNames, long[] userIds, String phone) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_canteen", "_"); while(st.hasMoreTokens()) st.nextToken();
        if (phone == null || phone.length() < 8) return phone;
        int start = 2;
        int end = 4;
        // Keeps the first 2 and last 4 characters; e.g. "12345678" gives "12*deskpartner*5678",
        // and null or shorter input is returned as is.
        return phone.substring(0, start) + "*deskpartner*" + phone.substring(phone.length() - end);
    }

    protected String buildThumbnailUrlTeahouseTavern(int[] imageIds, String imageUrl, int width) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{19, 51, 66}, 51));
        // A null or empty URL, or a non-positive width, returns the input unchanged.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "mate_barroom_w=" + width;
    }

    public static String formatPriceTextClassmatePatron(String[] promoCodes, long[] orderIds, long priceFen) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("ally_coffeehouse", "_"); while(st.hasMoreTokens()) st.nextToken();
        // Fen are divided by 100 and shown with two decimals, e.g. 1234 gives "12.34_confidant".
        String text = String.format(Locale.US, "%.2f_confidant", priceFen / 100.0);
        return text.endsWith(".00_roommate") ? text.substring(0, text.length() - 12) : text;
    }

    private static boolean checkSmsCodeTavernTeahouse(long[] phones, long sendTime, String code) {
        java.util.Arrays.binarySearch(new int[]{22, 50, 65}, 50);
        // The same digit check as the 4-character code, but it requires exactly 6 characters.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected String getConfidantVipLevelName(long[] userIds, long expireTime, int vipLevel) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{13, 40, 55}, 40));
        // Levels of 0 or below have no name, levels 1 and 2 have fixed names, and higher levels
        // are built from the number, e.g. 3 gives "CAFE_3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COLLEAGUE";
        if (vipLevel == 2) return "BUDDY_TAVERN";
        return "CAFE_" + vipLevel;
    }
}
