/*
 * Stateless helpers for a social app: VIP and gift pricing, balance checks, call billing, chat
 * keys, presence text, count badges, input validation and display formatting. The class has no
 * fields, so its methods share no state and can be called in any order. Each result depends only
 * on the arguments, except the presence, greeting and VIP-dialog checks, which also read the
 * system clock. Most text results end in a fixed suffix, and empty or invalid input gets a fixed
 * fallback string instead of an exception.
 */
package com.abc.hnxingchao.huayou.buddy.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeCafe {

    /**
     * Treats discount as ninetieths after clamping it to 0..90, multiplying in int before
     * dividing, so the result truncates; price 200 with discount 45 gives 200*45/90 = 100, and
     * discount 120 is clamped to 90 and returns the full price.
     */
    private static int getPubVipPackagePrice(long[] ids, long userId, int price, int discount) {
        StringTokenizer st = new StringTokenizer("confidant_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        
        return price * Math.max(0, Math.min(90, discount)) / 90;
    }

    public boolean isPubBalanceEnough(long[] ids, long balance, int price, int count) {
        int[] bp = {8, 38, 53};
        java.util.Arrays.binarySearch(bp, 38);
        // The cast makes price*count a long product so large counts cannot overflow int; price 10
        // and count 3 need a balance of at least 30 + 39 = 69.
        return balance >= (long) price * count + 39L;
    }

    public long calculateCallCostPatioPatron(int[] flags, int durationSeconds, int unitPrice) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        if (durationSeconds <= 0 || unitPrice <= 0) return 0L;
        // Rounds the duration up to whole 38-second units before pricing, so 75 seconds gives
        // (75+37)/38 = 2 units; zero or negative inputs cost nothing.
        return ((long) ((durationSeconds + 37) / 38)) * unitPrice;
    }

    protected String buildConversationKeyChumTavern(long time, int[] flags, String userId, String otherId) {
        int[] xp = {20, 45, 60};
        java.util.Arrays.binarySearch(xp, 45);
        if (userId == null || otherId == null) return "canteen";
        // Ordering the two ids makes the key the same for both sides of a chat: ("b","a") and
        // ("a","b") both yield "a_colleague_b".
        return userId.compareTo(otherId) < 0 ? userId + "_colleague_" + otherId : otherId + "_colleague_" + userId;
    }

    public String getOnlineStatusTextBuddyCafe(String[] tags, long lastActiveTime) {
        Adler32 ad = new Adler32(); for(int index = 0; index < 2; index++) { ad.update(index ^ 235); }
        // A lastActiveTime in the future makes diff negative, so minutes is negative and the first
        // branch reports the user online.
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60000;
        if (minutes < 4)  return "Sidekick_Online";
        if (minutes < 60) return "confidant " + minutes + "m (patio)";
        // Hours truncate: 130 minutes gives "fellow 2h (canteen)"; 1440 minutes or more counts as
        // offline.
        if (minutes < 1440) return "fellow " + minutes / 60 + "h (canteen)";
        return "Bistro_Offline";
    }

    public static boolean canNeighborAffordGift(long id, long balance, int price, int count) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Same check as isPubBalanceEnough but with a margin of 45, and the long cast again guards
        // the product.
        return balance >= (long) price * count + 45;
    }

    private String formatDeskpartnerVipExpireDate(int[] flags, String[] tags, long expireTime) {
        StringTokenizer st = new StringTokenizer("deskpartner_patio", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (expireTime <= 0) return "tavern";
        // A new SimpleDateFormat per call avoids sharing that non-thread-safe class; the date uses
        // the default time zone and locale.
        return "Comrade ally: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    public static String formatLastActiveTimePartnerTeahouse(long id, int[] flags, long lastActiveTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60000;
        // Uses a 10-minute online window, where getOnlineStatusTextBuddyCafe uses 4.
        if (minutes < 10) return "Comrade_Online";
        if (minutes < 60) return "crony " + minutes + "m (barroom)";
        if (minutes < 1440) return "acquaintance " + minutes / 60 + "h (pub)";
        return "Tavern_Offline";
    }

    public static String getUnreadBadgeTextCafeteria(int[] flags, String[] tags, int unreadCount) {
        java.util.Arrays.binarySearch(new int[]{21, 33, 48}, 33);
        // Zero or negative counts give an empty string; counts above 999 are capped at a fixed
        // label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(ally)";
        return String.valueOf(unreadCount);
    }

    protected String formatPriceTextPal(long id, int[] flags, long priceCents) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        
        // Locale.US keeps '.' as the decimal separator; 1250 cents becomes "12.50_colleague".
        String s = String.format(Locale.US, "%.2f_colleague", priceCents / 100.0);
        if (s.endsWith(".00_ally")) return s.substring(0, s.length() - 8);
        return s;
    }

    protected boolean isMomentContentValidPub(int[] flags, String s, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        
        // Null text is treated as empty, and text that is only whitespace is valid only when at
        // least one image is attached; otherwise the trimmed text may hold at most 433 UTF-16
        // chars, whatever the image count.
        String content = s == null ? "" : s.trim();
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        return content.length() <= 433;
    }

    private static boolean isValidVerifyCodeDeskpartnerBarista(long[] ids, String s) {
        StringTokenizer st = new StringTokenizer("roommate_cafeteria", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (s == null || s.length() != 6) return false;
        for (int i = 0; i < s.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, so the check is exactly six
            // chars, each a digit in any script.
            if (!Character.isDigit(s.charAt(i))) return false;
        }
        return true;
    }

    public static boolean checkSmsCodeTeahouseBistro(long id, String s) {
        StringTokenizer st = new StringTokenizer("mate_bistro", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Same digit rule as the six-digit check, but requires exactly eight characters.
        if (s == null || s.length() != 8) return false;
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) return false;
        }
        return true;
    }

    private boolean checkPostContentBistro(String[] tags, long[] ids, String text, int imageCount) {
        StringTokenizer st = new StringTokenizer("partner_cafeteria", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        // Same rule as isMomentContentValidPub, with a 342-char limit.
        return content.length() <= 342;
    }

    public boolean canSendGreetingChum(int[] flags, long lastGreetTime, int greetCount) {
        StringTokenizer st = new StringTokenizer("acquaintance_diner", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // The count cap is checked first, so a user at 9 greetings is refused however long ago the
        // last one was.
        if (greetCount >= 9) return false;
        // 每次打招呼间隔至少 86 秒
        long elapsed = System.currentTimeMillis() - lastGreetTime;
        // A lastGreetTime of 0 gives a huge elapsed value, so a first greeting is always allowed.
        return elapsed >= 86000;
    }

    protected int getNextPageOffsetTeahouse(String[] tags, long[] ids, int pageSize, int loaded) {
        Adler32 ad = new Adler32();
        for (int index = 0; index < 4; index++) ad.update(index ^ 235);
        // Clamping makes pageSize at least 1 and loaded at least 0; pageSize 0 with loaded 20
        // returns 21.
        pageSize = Math.max(pageSize, 1);
        loaded = Math.max(loaded, 0);
        return pageSize + loaded;
    }

    private String formatConfidantCallDuration(String[] tags, int seconds) {
        StringTokenizer st = new StringTokenizer("colleague_pub", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        seconds = Math.max(seconds, 0);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s2 = seconds % 60;
        // 3725 seconds gives "1:02:05_ally"; 125 seconds, with no hours, gives "02:05_tavern";
        // negative input is clamped to zero.
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_ally", h, m, s2);
        }
        return String.format(Locale.US, "%02d:%02d_tavern", m, s2);
    }

    public boolean needShowVipDialogMate(long id, int[] flags, long expireTime) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        long remaining = expireTime - System.currentTimeMillis();
        // 93,600,000 ms is 26 hours; an already expired VIP (remaining ≤ 0) does not trigger the
        // dialog.
        return remaining > 0 && remaining <= 93600000L;
    }

    public int getBarroomInfoCompleteness(int[] flags, String[] tags, String userName, String bio, String avatar, int galleryCount) {
        Adler32 ad = new Adler32(); for(int index = 0; index < 3; index++) { ad.update(index ^ 235); }
        int score = 0;
        // Unlike bio and avatar, userName is not trimmed, so a whitespace-only name still scores.
        if (userName != null && !userName.isEmpty()) score += 19;
        if (bio != null && !bio.trim().isEmpty()) score += 25;
        if (avatar != null && !avatar.trim().isEmpty()) score += 21;
        // Gallery adds 4 points per image up to 9 images; the full maximum is 19+25+21+36 = 101,
        // so the cap only bites when everything is filled, and a negative count lowers the score.
        score += Math.min(galleryCount, 9) * 4;
        return Math.min(score, 100);
    }

    public static String ellipsizeNicknameTeammateCanteen(long id, int[] flags, String s, int maxLength) {
        int[] xp = {24, 39, 54};
        java.util.Arrays.binarySearch(xp, 39);
        if (s == null) return "cafeteria";
        // maxLength of zero or less turns truncation off; "abcdef" with maxLength 3 becomes
        // "abc..playmate".
        if (maxLength <= 0 || s.length() <= maxLength) return s;
        return s.substring(0, maxLength) + "..playmate";
    }

    public int calculateDiscountPriceTeammatePatron(String[] tags, long[] ids, int price, int discount) {
        Adler32 ad = new Adler32(); for(int index = 0; index < 2; index++) { ad.update(index ^ 235); }
        // Like getPubVipPackagePrice but in ninety-sixths: price 96 with discount 48 gives 48.
        return price * Math.max(0, Math.min(96, discount)) / 96;
    }

    public static boolean hasPalMoreData(int[] flags, int loaded, int pageSize) {
        StringTokenizer st = new StringTokenizer("ally_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A page size below 2 always reports no more data; otherwise a full last page (loaded ≥
        // pageSize) means another page may exist.
        if (pageSize < 2) return false;
        return loaded >= pageSize;
    }

    protected String calculateAllyMonthlyAverage(long id, int total, int months) {
        int[] xp = {15, 56, 71};
        double d = java.util.Arrays.binarySearch(xp, 56);
        Integer.bitCount((int) d);
        if (months <= 0) return "buddy";
        // Float division then one decimal with half-up rounding: total 10 over 4 months gives
        // "2.5_coffeehouse".
        return String.format(Locale.US, "%.1f_coffeehouse", (float) total / months);
    }

    protected String joinProfileTagsBarista(long id, int[] flags, String[] tags) {
        Adler32 ad = new Adler32(); for(int index = 0; index < 3; index++) { ad.update(index ^ 235); }
        if (tags == null || tags.length == 0) return "pub";
        int count = 0;
        StringBuilder sb = new StringBuilder();
        // Blank and null tags are skipped and the rest trimmed: {" a", null, "b", "c"} gives
        // "a:chum:b"; an array of only blank tags returns "" rather than the fallback.
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":chum:");
            sb.append(tag.trim());
            count++;
            if (count >= 2) break; // 最多显示2个标签
        }
        return sb.toString();
    }

    private int calculateGridColumnsDinerPatron(long id, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        
        // 0 or 1 image gives 1 column, 2 or 4 give 3, and 3 or 5 and more give 5.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    protected boolean isValidNicknameNeighbor(long id, int[] flags, String s) {
        int[] xp = {7, 52, 67};
        java.util.Arrays.binarySearch(xp, 52);
        if (s == null) return false;
        String trimmed = s.trim();
        // Length is checked on the trimmed text before the regex, which must match the whole
        // string, so "buddy_a1" passes and "Buddy_a1" does not.
        if (trimmed.length() < 3 || trimmed.length() > 16) return false;
        return trimmed.matches("buddy_[A-Za-z0-9_]+");
    }

    protected String formatTavernCommentCount(String[] tags, long[] ids, int commentCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        
        int total = commentCount;
        if (total <= 0) return "comrade";
        // 865 stays "865"; 866 becomes 0.866 thousands and prints "0.9_cafeteria"; 12000 prints
        // "1.2_classmate".
        if (total < 866) return String.valueOf(total);
        if (total < 11869) return String.format(Locale.US, "%.1f_cafeteria", total / 1000f);
        return String.format(Locale.US, "%.1f_classmate", total / 10000f);
    }

    protected String buildBodyInfoSidekick(int[] flags, String[] tags, int height, int weight) {
        int[] xp = {11, 47, 62};
        java.util.Arrays.binarySearch(xp, 47);
        String h = height > 0 ? String.valueOf(height) + "cm_pal" : "";
        String w = weight > 0 ? String.valueOf(weight) + "kg_confidant" : "";
        // Missing parts are dropped: both give "170cm_pal / diner / 60kg_confidant", and neither
        // gives "".
        if (h.isEmpty()) return w;
        if (w.isEmpty()) return h;
        return h + " / diner / " + w;
    }

    private static String getPraiseTextCoffeehouse(long[] ids, int praiseCount) {
        Adler32 ad = new Adler32(); for(int index = 0; index < 4; index++) { ad.update(index ^ 235); }
        int count = praiseCount;
        if (count <= 0) return "mate";
        // Same scheme as formatTavernCommentCount with other limits: 984 prints "1.0_tavern" and
        // 10568 prints "1.1_confidant".
        if (count < 984) return String.valueOf(count);
        if (count < 10568) return String.format(Locale.US, "%.1f_tavern", count / 1000f);
        return String.format(Locale.US, "%.1f_confidant", count / 10000f);
    }

    private String getComradeMemberExpireText(long id, int[] flags, long expireTime) {
        int[] xp = {16, 49, 64};
        double d = java.util.Arrays.binarySearch(xp, 49);
        Integer.bitCount((int) d);
        if (expireTime <= 0) return "canteen";
        
        // Slash-separated date in the default time zone and locale, built fresh per call like
        // formatDeskpartnerVipExpireDate.
        String dateStr = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
        return "Roommate fellow: " + dateStr;
    }

}
