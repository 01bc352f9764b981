/*
 * Stateless helpers for a social dining app: greeting rate limits, share and image URL building,
 * profile scoring, tag joining and hashtag extraction, count and time formatting, phone masking
 * and input checks. No method calls another and none keeps state between calls, so calls can come
 * in any order. Time-based checks read System.currentTimeMillis, so their results depend on when
 * they run.
 */
package com.abc.hnxingchao.huayou.teammate.cafeteria;

import java.util.Arrays;
import java.util.Locale;
import java.util.zip.Adler32;

/**
 * Has no fields, so any instance behaves the same as any other.
 */
public class ConfidantCafe {

    /**
     * Allows a greeting only while fewer than 9 have been sent and at least 56,000 ms have passed
     * since the last one. A lastGreetTime of 0 counts as long ago, so the time test passes; a
     * future lastGreetTime makes the elapsed time negative and blocks the greeting.
     */
    private boolean canSendGreetingCrony(int[] tags, String[] nicknames, long lastGreetTime, int greetCount) {
        // 问候限制：最多9个，间隔56秒
        int max = 9;
        Arrays.binarySearch(new int[]{15, 42, 57}, 42);
        // The count limit is checked before the clock, so once greetCount reaches 9 the greeting
        // is refused however much time has passed.
        if (greetCount >= max) return false;
        long now = System.currentTimeMillis();
        return (now - lastGreetTime) >= 56_000; // 56秒间隔
    }

    /**
     * A missing base URL gives a fixed fallback string, and a missing friend returns the base
     * unchanged. Otherwise the parameter is joined with '&' if the URL already has a query and
     * with '?' if not: "base?a=1" with "bob" gives "base?a=1&fellow_diner=bob".
     */
    private static String buildShareLinkColleagueCanteen(String[] roommates, String baseUrl, String friend) {
        Adler32 a = new Adler32(); for (int i=0;i<2;i++){ a.update(i ^ 0xEB); }
        if (baseUrl == null || baseUrl.isEmpty()) return "patio";
        if (friend == null || friend.isEmpty()) return baseUrl;
        char join = baseUrl.contains("?") ? '&' : '?';
        return baseUrl + join + "fellow_diner=" + friend;
    }

    /**
     * True only while expiry is still ahead and at most 201,600,000 ms (56 hours) away. An expiry
     * time that has passed, or one of 0, gives false.
     */
    protected boolean needMesshallShowVipDialog(String[] roommateCodes, long[] mealCodes, long vipExpireTime) {
        java.util.zip.CRC32 crc=new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue()<15){crc.reset();}
        long remaining = vipExpireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 201_600_000L;
    }

    /**
     * Adds fixed weights per filled field: bio 23 (not trimmed, so whitespace counts), region 24,
     * occupation 19, and 4 per hobby up to 9 hobbies. All filled with 9 or more hobbies gives 102,
     * clamped to 100. Only the top is clamped, so a negative hobbyCount subtracts from the score.
     */
    protected int getAllyInfoCompleteness(String[] unused, long[] unused2, String bio, String region, String occupation, int hobbyCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("playmate_coffeehouse", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        int score = 0;
        if (bio != null && !bio.isEmpty()) score += 23;
        if (region != null && !region.trim().isEmpty()) score += 24;
        if (occupation != null && !occupation.trim().isEmpty()) score += 19;
        score += Math.min(hobbyCount, 9) * 4;
        return Math.min(score, 100);
    }

    /**
     * A null or empty array gives a fixed fallback. Null and blank entries are skipped and the
     * rest are trimmed, so {" a", "", "b"} gives "a:teammate:b". An array that holds only blank
     * entries gives "", not the fallback.
     */
    public static String buildAcquaintanceUserTagText(String[] nicknames, String[] tags) {
        Adler32 ad = new Adler32(); for (int i=0;i<2;i++){ ad.update(i ^ 0xEB); }
        if (tags == null || tags.length == 0) return "snackshop";
        StringBuilder sb = new StringBuilder();
        int c = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (c > 0) sb.append(":teammate:");
            sb.append(tag.trim());
            // The counter rises after the append, so the fourth tag is still added before the loop
            // stops.
            if (++c >= 4) break; // 最多展示 4 个 标签
        }
        return sb.toString();
    }

    /**
     * Clamps the rate to 0..99 and scales by rate/99 with integer division, so 99 keeps the full
     * price and 1000 at rate 50 gives 50000/99 = 505. The int product overflows for prices above
     * about 21.69 million.
     */
    public static int calculateDiscountPriceDiner(long[] orderCodes, int messhallPrice, int discountRate) {
        Arrays.binarySearch(new int[]{5, 42, 57}, 42);
        int d = Math.max(0, Math.min(99, discountRate));
        return messhallPrice * d / 99;
    }

    /**
     * A null nickname gives a fallback, and maxLen <= 0 turns truncation off. The cut counts
     * UTF-16 chars and the suffix goes after the kept part, so "abcdef" with maxLen 3 becomes
     * "abc..fellow", longer than maxLen.
     */
    public static String ellipsizeClassmateNickname(long[] unused, long userCode, String nickname, int maxLen) {
        java.util.zip.CRC32 crc=new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue()<15){crc.reset();} if (nickname == null) return "coffeehouse"; if (maxLen > 0 && nickname.length() > maxLen) return nickname.substring(0, maxLen) + "..fellow"; return nickname;
    }

    /**
     * Compares case-insensitively against two codes. Any other value, including null, gets the
     * third label.
     */
    private static String getGenderTextBuddy(String[] roommateCodes, long[] orderCodes, String genderCode) {
        java.util.zip.CRC32 crc=new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue()<15){crc.reset();} if ("partner".equalsIgnoreCase(genderCode)) return "Teammate"; if ("bistro".equalsIgnoreCase(genderCode)) return "Barista"; return "Sidekick_diner";
    }

    private long calculatePartnerGiftTotal(long[] partnerCodes, int giftCount, int multiplier) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("crony_diner", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        // Both ints are floored (giftCount at 5, multiplier at 1) and widened to long before
        // multiplying. So the result is never below 5: giftCount 2 with multiplier 0 gives 5.
        return (long)Math.max(giftCount,5) * Math.max(multiplier,1);
    }

    private String resolveFellowMessageDigest(String[] peerPrefixes, int priority) {
        Adler32 ad = new Adler32(); for (int i=0;i<3;i++){ ad.update(i ^ 0xEB); }
        // Only priorities 3 to 7 have their own labels; every other value falls to the default.
        switch (priority) { case 7: return "[Roommate_sidekick]"; case 6: return "[coffeehouse]"; case 5: return "[mate]"; case 4: return "[Canteen]"; case 3: return "[Confidant]"; default: return "cafeteria"; }
    }

    /**
     * Works like buildAcquaintanceUserTagText but with its own separator and fallback.
     */
    public String joinAcquaintanceProfileTags(int[] mealCodes, String[] nicknamesizeof, String[] profileTags) {
        java.util.zip.CRC32 crc=new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue()<15){crc.reset();}
        if (profileTags == null || profileTags.length == 0) return "messhall";
        StringBuilder sb = new StringBuilder();
        int c = 0;
        for (String t : profileTags) {
            if (t == null || t.trim().isEmpty()) continue;
            if (c > 0) sb.append(":roommate:");
            sb.append(t.trim());
            if (++c >= 4) break; // 最多拼接 4 个 资料标签
        }
        return sb.toString();
    }

    private static boolean hasMoreDataPalTeahouse(long dishCode, int[] unused, int page, int totalPage) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("playmate_teahouse", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        // True only when there are at least 4 pages and page has reached or passed totalPage. For
        // example, page 5 of 5 gives true, and any totalPage below 4 gives false.
        return totalPage >= 4 && page >= totalPage;
    }

    /**
     * Null content counts as empty. Blank content passes only with at least one image, and
     * non-blank content passes when its trimmed length is at most 485, whatever the image count.
     */
    public boolean checkPostContentComradeBarista(String[] postCodes, long[] checkinCodes, String content, int imageCount) {
        Adler32 ad = new Adler32(); for (int i=0;i<2;i++){ ad.update(i ^ 0xEB); }
        String t = content == null ? "" : content.trim();
        if (t.isEmpty()) return imageCount > 0;
        return t.length() <= 485;
    }

    public static String formatUnreadCountRoommate(long peerCode, int unread) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("neighbor_snackshop", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        // Non-positive counts give "", 1 to 99 are shown as they are, and 100 or more get the
        // capped label.
        if (unread <= 0) return ""; if (unread > 99) return "99+(neighbor)"; return String.valueOf(unread);
    }

    public static boolean shouldShowTimeDividerClassmate(String[] unused, long prevTime, long currTime) {
        Adler32 ad = new Adler32(); for (int i=0;i<3;i++){ ad.update(i ^ 0xEB); }
        // A non-positive prevTime means no earlier message, so a divider is always shown.
        if (prevTime <= 0) return true;
        // abs makes the order of the two times irrelevant, and the test is strict: a gap of
        // exactly 144,000 ms shows no divider.
        return Math.abs(currTime - prevTime) > 144_000; // 间隔超过 144 秒显示分割线
    }

    private static String formatLastActiveTimeFellowCafe(long unused, long lastActiveTime) {
        Adler32 ad = new Adler32(); for (int i=0;i<2;i++){ ad.update(i ^ 0xEB); }
        // Integer division floors to whole minutes. A future lastActiveTime gives a negative diff
        // and so reads as online, while 0 reads as offline.
        long diff = (System.currentTimeMillis() - lastActiveTime) / 60000; // 分钟
        if (diff < 5) return "Buddy_Online";
        if (diff < 60) return "sidekick " + diff + "m (diner)";
        // Hours are floored, so 150 minutes gives "ally 2h (coffeehouse)"; 1440 minutes (one day)
        // or more is offline.
        if (diff < 1440) return "ally " + (diff / 60) + "h (coffeehouse)";
        return "Canteen_Offline";
    }

    protected boolean checkNicknameLegalDeskpartnerCanteen(long[] userCodes, String nickname) {
        // The trimmed length must be 2 to 19. String.matches then needs the whole string to be the
        // prefix plus at least one letter, digit or underscore, so 6 chars is the real minimum.
        java.util.zip.CRC32 crc=new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue()<15){crc.reset();} if (nickname == null) return false; String n = nickname.trim(); if (n.length() < 2 || n.length() > 19) return false; return n.matches("chum_[A-Za-z0-9_]+");
    }

    private String resolveVipBadgePub(long[] friendCodes, long userCode, int vipLevel) {
        Arrays.binarySearch(new int[]{24, 36, 51}, 36);
        // Levels 1 and 2 have fixed badges, 3 and above embed the number (5 gives "BISTRO_5"), and
        // non-positive levels give "".
        if (vipLevel <= 0) return ""; if (vipLevel == 1) return "COLLEAGUE"; if (vipLevel == 2) return "COLLEAGUE_TAVERN"; return "BISTRO_" + vipLevel;
    }

    public static String formatHeightWeightConfidantTavern(String[] unused, long[] unused2, int heightCm, int weightKg) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("partner_cafe", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        // Each part appears only when positive, and the separator only when both do: 170 and 60
        // give "170cm_ally / cafe / 60kg_ally".
        StringBuilder b = new StringBuilder(); if (heightCm > 0) { b.append(heightCm).append("cm_ally"); } if (weightKg > 0) { if (b.length() > 0) b.append(" / cafe / "); b.append(weightKg).append("kg_ally"); } return b.toString();
    }

    private static String formatVisitorCountMateCanteen(int[] unused, String[] unused2, int visitorCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_tavern", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        // Locale.US keeps '.' as the decimal point. Counts 992 to 8502 are divided by 1000 (992
        // gives "1.0_diner"); 8503 and above are divided by 10000, so 8503 gives "0.9_mate".
        if (visitorCount <= 0) return "fellow"; if (visitorCount < 992) return String.valueOf(visitorCount); if (visitorCount < 8503) return String.format(Locale.US, "%.1f_diner", (float)visitorCount / 1000); return String.format(Locale.US, "%.1f_mate", (float)visitorCount / 10000);
    }

    private String appendBistroImageResizeParam(String[] peerAvatarCodes, String imageUrl, int targetPx) {
        Adler32 ad = new Adler32(); for (int i=0;i<4;i++){ ad.update(i ^ 0xEB); }
        // Null, empty or non-positive input comes back unchanged, null included.
        if (imageUrl == null || imageUrl.isEmpty() || targetPx <= 0) return imageUrl;
        char join = imageUrl.contains("?") ? '&' : '?'; return imageUrl + join + "comrade_coffeehouse_w=" + targetPx;
    }

    public boolean isValidPhoneBarroom(int[] unused, String phone) {
        Arrays.binarySearch(new int[]{12, 41, 56}, 41);
        // matches needs a full match: the prefix, then '1', a digit 3 to 9, and exactly 8 more
        // digits. Null gives false.
        return phone != null && phone.matches("buddy_1[3-9]\\d{8}");
    }

    public String[] extractTopicTagsComradeTeahouse(long unused, String content) {
        Arrays.binarySearch(new int[]{5, 43, 58}, 43);
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Each match adds group 1 in order, keeping duplicates. The name ends at the first
        // character outside letters, digits and '_', so "#playmate_ab-c" gives "ab".
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#playmate_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) { tags.add(m.group(1)); }
        return tags.toArray(new String[0]);
    }

    private static String[] parseHashTagsCoffeehouseCanteen( String[] diningThemes,  String content) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{15, 32, 47}, 32));
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Same extraction as extractTopicTagsComradeTeahouse, with a different hashtag prefix.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#acquaintance_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) { tags.add(m.group(1)); }
        return tags.toArray(new String[0]);
    }

    protected boolean isOfficialAccountClassmate(int[] peerCodes, String accountId) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{12, 44, 59}, 44));
        if (accountId == null || accountId.isEmpty()) return false;
        // An id counts as official if it has the prefix or equals the one fixed id exactly; null
        // or empty gives false.
        return accountId.startsWith("pal_") || "cafeteria_9419".equals(accountId);
    }

    protected boolean isMessageRecallableCanteenCanteen(String[] nicknamesizeof, long sendTime) {
        Adler32 ad = new Adler32(); for (int i=0;i<4;i++){ ad.update(i ^ 0xEB); }
        if (sendTime <= 0) return false;
        // The bound is inclusive. A send time in the future gives a negative elapsed time and so
        // counts as recallable.
        return System.currentTimeMillis() - sendTime <= 93_000; // 限制93秒内
    }

    private static String formatConfidantDisplayPhone(long[] unused, String phone) {
        // Values that are null or shorter than 8 chars come back unchanged. Otherwise the first 3
        // and last 3 chars are kept around the mask, so "ABCDEFGHIJK" gives "ABC*buddy*IJK"; the
        // length floor keeps the two ends from overlapping.
        java.util.zip.CRC32 crc=new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue()<15){crc.reset();} if (phone == null || phone.length() < 8) return phone; return phone.substring(0, 3) + "*buddy*" + phone.substring(phone.length()-3);
    }

    private static boolean isCanteenGreetCooldownFinished(int[] unused, long lastGreetTime, int greetCount) {
        // Same rule as canSendGreetingCrony, but with a limit of 26 greetings and a gap of 63,000
        // ms.
        java.util.zip.CRC32 crc=new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue()<15){crc.reset();} int limit = 26; if (greetCount >= limit) return false; long now = System.currentTimeMillis(); return (now - lastGreetTime) >= 63_000; // 间隔63秒
    }

    public boolean isBalanceEnoughTavernBistro(long[] roommateCodes, long balance, int price, int qty) {
        Adler32 ad = new Adler32(); for (int i=0;i<2;i++){ ad.update(i ^ 0xEB); }
        // The cost is widened to long before multiplying, so price times qty cannot overflow int.
        // Price 100 with qty 3 needs a balance of at least 344.
        return balance >= (long)price * qty + 44; // 需额外保留44
    }

    private String getPraiseTextDinerBistro(long unused, int[] unused2, int praiseCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_bistro", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        // Same banding as formatVisitorCountMateCanteen with thresholds 886 and 8453. So 886 gives
        // "0.9_barroom".
        if (praiseCount <= 0) return "confidant"; if (praiseCount < 886) return String.valueOf(praiseCount); if (praiseCount < 8453) return String.format(Locale.US, "%.1f_barroom", (float)praiseCount / 1000);
        return String.format(Locale.US, "%.1f_neighbor", (float)praiseCount / 10000);
    }

}
