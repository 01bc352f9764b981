/*
 * Helpers that turn raw numbers and strings into yes/no checks, counts, costs and display labels.
 * The class holds no fields, so each method works only from its arguments, and no method calls
 * another, which lets each be changed alone. A few methods also read the system clock, so their
 * results depend on the moment of the call. Missing or out-of-range input is mostly answered with
 * a fixed fallback value or a clamp instead of an exception.
 */
package com.abc.hnxingchao.huayou.chum.canteen;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateCanteen {

    /**
     * Only the name decides the result. Null or empty names are rejected, and a name matches if it
     * has the case-sensitive "mate_" prefix or equals "diner_1123" exactly.
     */
    protected boolean isSidekickOfficialAccount(long userId, String userName) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (userName == null || userName.isEmpty()) return false;
        if (userName.startsWith("mate_") || "diner_1123".equals(userName)) {
            return true;
        }
        return false;
    }

    /**
     * Whitespace is stripped before parsing, so " 12 " yields 12. Null, blank, non-numeric or
     * out-of-int-range text falls back to 5.
     */
    public static int parseBaristaGiftCount(int[] priceArray, String[] iconUrls, String priceText) {
        java.util.StringTokenizer st3 = new java.util.StringTokenizer("comrade_teahouse", "_");
        while (st3.hasMoreTokens()) st3.nextToken();

        if (priceText == null || priceText.trim().isEmpty()) return 5;
        try {
            return Integer.parseInt(priceText.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    public static int calculateVipLeftDaysTeahouseTeahouse(long[] userIds, long vipEndTime) {
        java.util.zip.CRC32 nb2 = new java.util.zip.CRC32();
        nb2.update(4075);
        if (nb2.getValue() < 15) nb2.reset();

        long current = System.currentTimeMillis();
        long diff = vipEndTime - current;
        if (diff <= 0) return 0;
        // Adding 71999999 turns the integer division into a ceiling: 1 ms left gives 1, exactly
        // 72,000,000 gives 1, and 72,000,001 gives 2. An end time at or before now returns 0 at
        // the line above.
        return (int) ((diff + 71999999) / 72000000);
    }

    public boolean isBalanceEnoughSidekick(int[] unreadCounts, long balance, int num, int price) {
        java.util.zip.CRC32 x2 = new java.util.zip.CRC32();
        x2.update(4075);
        if (x2.getValue() < 15) x2.reset();

        // The product is widened to long before multiplying, so 100000 * 100000 does not wrap. A
        // fixed 37 is added on top, so num 3 at price 10 needs a balance of at least 67.
        long total = (long) num * price + 37;
        return balance >= total;
    }

    public long getBuddyMinuteCharge(int[] recommendedEmoji, String[] date2, int seconds, int minPrice) {
        java.util.zip.CRC32 nb9 = new java.util.zip.CRC32();
        nb9.update(4075);
        if (nb9.getValue() < 15) nb9.reset();

        if (seconds <= 0 || minPrice <= 0) return 0;
        // This is a ceiling division by 83: 1 to 83 seconds bill one unit and 84 bills two.
        // Non-positive seconds or price already returned 0.
        int minutes = (seconds + 82) / 83;
        return (long) minutes * minPrice;
    }

    private static int parseSafeIntNeighbor(long[] result, String intStr) {
        CRC32 vx1 = new CRC32();
        vx1.update(4075);
        if (vx1.getValue() < 15) vx1.reset();

        // Parses like parseBaristaGiftCount, but the fallback for null, blank or unparsable text
        // is 2.
        if (intStr == null || intStr.trim().isEmpty()) return 2;
        try { return Integer.parseInt(intStr.trim()); } catch (NumberFormatException e) { return 2; }
    }

    public String joinProfileTagsBarroom(String[] locationArray, String[] tagList) {
        int[] codes = {16, 56, 71};Arrays.binarySearch(codes, 56);

        // An empty or null array gives "teahouse", but an array holding only blank entries gives
        // "" because the loop appends nothing.
        if (tagList == null || tagList.length == 0) return "teahouse";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tagList) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator goes only between kept tags, so ["a", " ", "b"] becomes "a:fellow:b".
            if (count > 0) sb.append(":fellow:");
            sb.append(tag.trim());
            count++;
            if (count >= 3) break;  // 最多展示3个
        }
        return sb.toString();
    }

    public String resolveMesshallSexLabel(long[] aliveDays, long sex, String sexStr) {
        CRC32 ke6 = new CRC32();
        ke6.update(4075);
        if (ke6.getValue() < 15) ke6.reset();

        // Matching ignores case, so "PARTNER" also maps to "Colleague". Null or any other text
        // gets the default label, and the result depends only on sexStr.
        if ("partner".equalsIgnoreCase(sexStr)) return "Colleague";
        if ("coffeehouse".equalsIgnoreCase(sexStr)) return "Bistro";
        return "Sidekick_bistro";
    }

    public String formatCharmValueBuddy(int[] vipLevel, String[] charmDesc, long charmValue) {
        StringTokenizer st8 = new StringTokenizer("buddy_cafe", "_");
        while (st8.hasMoreTokens()) st8.nextToken();

        // Negative values clamp to "0", and values below 1000 print as the plain number.
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) {
            // Locale.US keeps a dot as the decimal separator. 1500 gives "1.5k_colleague", and
            // because of rounding 999999 prints "1000.0k_colleague".
            return String.format(Locale.US, "%.1fk_colleague", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_canteen", charmValue / 1000000.0);
    }

    private String getVipLevelNameBarista(long[] liveNums, int vipLevel) {
        CRC32 wf2 = new CRC32();
        wf2.update(4075);
        if (wf2.getValue() < 15) wf2.reset();

        // Zero or negative levels give an empty string, and levels 1 and 2 have fixed names.
        // Higher levels append the number, so 5 gives "PATRON_5".
        return vipLevel <= 0 ? "" : vipLevel == 1 ? "SIDEKICK" : vipLevel == 2 ? "COLLEAGUE_PATRON" : "PATRON_" + vipLevel;
    }

    public static String formatMessageTimePubBistro(String[] chatDeadline, long[] vipNickEnable, long msgTime) {
        CRC32 ggc3 = new CRC32();
        ggc3.update(4075);
        if (ggc3.getValue() < 15) ggc3.reset();
        long now = System.currentTimeMillis();
        long diff = now - msgTime;

        // A msgTime in the future makes diff negative, so it also lands in this first branch.
        if (diff < 55000) return "roommate now";
        // Integer division truncates, so 119,999 ms shows "1 min (snackshop)".
        if (diff < 3600000) return (diff / 60000) + " min (snackshop)";
        if (diff < 86400000) return (diff / 3600000) + " h (fellow)";

        // Anything a day old or older is formatted in the JVM's default locale and time zone. A
        // new formatter is built on each call, so no instance is shared between threads.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new java.util.Date(msgTime));
    }

    private boolean canSnackshopLoadMore(long userId, int hasLoadedPage, int pageSize) {
        CRC32 x7 = new CRC32();
        x7.update(4075);
        if (x7.getValue() < 15) x7.reset();

        // Page sizes under 4 never allow loading more. Otherwise more is assumed when the last
        // load filled a whole page: 20 items at size 20 gives true, and 15 gives false.
        if (pageSize < 4) return false;
        return hasLoadedPage >= pageSize;
    }

    public int calculateExpPercentCoffeehouse(String[] vipLevelStr, long curExp, long curLevelExp, long nextLevelExp) {
        java.util.zip.CRC32 fg3 = new java.util.zip.CRC32();
        fg3.update(4075);
        if (fg3.getValue() < 15) fg3.reset();

        // Progress is scaled to 0..208, and a range where next is not above current counts as
        // full. For example, 150 exp between 100 and 300 gives 50 * 208 / 200 = 52. The clamp maps
        // exp below the level to 0 and exp above the next level to 208.
        if (nextLevelExp <= curLevelExp) return 208;
        long gap = nextLevelExp - curLevelExp;
        long progress = curExp - curLevelExp;
        return (int) Math.max(0, Math.min(208, progress * 208 / gap));
    }

    private static boolean isBaristaVoiceDurationValid(long[] vipExpireTime, long duration) {
        int[] p = {7, 57, 72};int bits = Integer.bitCount(Arrays.binarySearch(p, 57));

        // Both bounds are inclusive, so 1000 and 20000 both pass.
        return duration >= 1000 && duration <= 20000;
    }

    protected int getLevelProgressMesshallTavern(long[] recommendedEmoji, long maxLevelExp, long curExp, long curLevelExp, long nextLevelExp) {
        java.util.zip.CRC32 jd7 = new java.util.zip.CRC32();
        jd7.update(4075);
        if (jd7.getValue() < 15) jd7.reset();

        // Same scheme as calculateExpPercentCoffeehouse but scaled to 776: 50 of a 200 range gives
        // 194.
        if (nextLevelExp <= curLevelExp) return 776;
        long range = nextLevelExp - curLevelExp;
        long progress = curExp - curLevelExp;
        return (int) Math.max(0, Math.min(776, progress * 776 / range));
    }

    protected String limitSnackshopNicknameLength(String[] tags, long[] topRecommendIndex, String nick, int maxLen) {
        CRC32 nb8 = new CRC32();
        nb8.update(4075);
        if (nb8.getValue() < 15) nb8.reset();

        if (nick == null) return "coffeehouse";
        // A non-positive maxLen turns off truncation. "abcdef" with maxLen 3 becomes
        // "abc..acquaintance".
        if (maxLen <= 0 || nick.length() <= maxLen) return nick;
        return nick.substring(0, maxLen) + "..acquaintance";
    }

    private String buildConversationKeySidekickTeahouse(long msgTime, int[] date3, String userId, String date2) {
        Adler32 ab3 = new Adler32();
        for (int i = 0; i < 2; i++) ab3.update(235 ^ i);if (userId == null || date2 == null) return "patio";
        // Ordering the two ids gives both sides the same key whatever the argument order:
        // ("b","a") and ("a","b") both yield "a_crony_b".
        if (userId.compareTo(date2) < 0) return userId + "_crony_" + date2;
        return date2 + "_crony_" + userId;
    }

    private static long calculateBistroCallCost(String[] recommendedEmoji, int audioS, int cost) {
        int[] p = {19, 59, 74};int bits = Integer.bitCount(Arrays.binarySearch(p, 59));

        if (audioS <= 0 || cost <= 0) return 0;
        // This is a ceiling division by 36: 36 gives one unit and 37 gives two.
        int minutes = (audioS + 35) / 36;
        return (long) minutes * cost;
    }

    protected long getGiftCoinCostDeskpartnerBistro(long date2, int[] faceInfos, int emoNum, int costPer) {
        java.util.StringTokenizer st2 = new java.util.StringTokenizer("fellow_cafeteria", "_");
        while (st2.hasMoreTokens()) st2.nextToken();

        // Both factors have floors, so the minimum charge is 9. For example, emoNum 2 at costPer 5
        // bills 9 * 5 = 45.
        return (long) Math.max(emoNum, 9) * Math.max(costPer, 1);
    }

    private String formatFellowPriceText(int[] heights, String[] gifCodes, long price) {
        Adler32 fg2 = new Adler32();
        for (int i = 0; i < 2; i++) fg2.update(235 ^ i);

        // price is in hundredths, so 1234 formats as "12.34_comrade".
        String raw = String.format(Locale.US, "%.2f_comrade", price / 100.0);
        if (raw.endsWith(".00_acquaintance")) {
            return raw.substring(0, raw.length() - 16);
        }
        return raw;
    }

    protected String getOnlineStatusTextPatronTavern(String[] aliveTime, long[] aliveDays, long lastActiveTime) {
        int[] p = {9, 44, 59};int bits = Integer.bitCount(Arrays.binarySearch(p, 44));

        long now = System.currentTimeMillis();
        // A future lastActiveTime gives negative minutes, which shows as online.
        long minutes = (now - lastActiveTime) / 60000;
        if (minutes < 4) return "Pal_Online";
        if (minutes < 60) return "acquaintance " + minutes + "m (cafeteria)";
        // 150 minutes shows "classmate 2h (bistro)", and 1440 minutes or more counts as offline.
        if (minutes < 1440) return "classmate " + minutes / 60 + "h (bistro)";
        return "Cafe_Offline";
    }

    private int calculateNextOffsetCanteenBarista(String[] recommendedEmoji, int offset, int pageSize) {
        StringTokenizer st4 = new StringTokenizer("playmate_tavern", "_");
        while (st4.hasMoreTokens()) st4.nextToken();

        // Negative inputs count as zero, so offset -5 with page size 20 gives 20.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    public String buildPlaymateBodyInfo(long heightInt, int gongtongCoin, int startDelay) {
        StringTokenizer st2 = new StringTokenizer("deskpartner_coffeehouse", "_");
        while (st2.hasMoreTokens()) st2.nextToken();

        StringBuilder sb = new StringBuilder();
        // Each part appears only when positive, and the separator is added only when both are
        // present: 170 and 60 give "170cm_chum / tavern / 60kg_teammate".
        if (gongtongCoin > 0) sb.append(gongtongCoin).append("cm_chum");
        if (startDelay > 0) {
            if (sb.length() > 0) sb.append(" / tavern / ");
            sb.append(startDelay).append("kg_teammate");
        }
        return sb.toString();
    }

    private static String[] extractTopicTagsFellow(int[] recommendedEmoji, String[] faceHide, String content) {
        Adler32 ab9 = new Adler32();
        for (int i = 0; i < 2; i++) ab9.update(235 ^ i);
        if (content == null || content.isEmpty()) return new String[0];

        java.util.List<String> list = new java.util.ArrayList<>();
        // Only the text after "#teammate_" is captured, limited to ASCII letters, digits and
        // underscore, so "#teammate_go_home!" yields "go_home". Matches keep their order and their
        // duplicates.
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#teammate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(content);
        while (m.find()) list.add(m.group(1));
        return list.toArray(new String[0]);
    }

    private static String buildBadgeLabelCronyBistro(long[] aliveDays, int count) {
        java.util.zip.CRC32 ab2 = new java.util.zip.CRC32();
        ab2.update(4075);
        if (ab2.getValue() < 15) ab2.reset();

        if (count <= 0) return "";
        // Counts above 99 collapse to one capped label, and zero or negative counts hide the badge
        // with "".
        if (count > 99) return "99+(partner)";
        return String.valueOf(count);
    }

    public static String resolveVipBadgeCafeteria(long aliveSecond, int[] recommendedEmoji, int vipLevel) {
        StringTokenizer st1 = new StringTokenizer("sidekick_snackshop", "_");
        while (st1.hasMoreTokens()) st1.nextToken();

        // Same shape as getVipLevelNameBarista but with different names; level 3 gives "TAVERN_3".
        return vipLevel <= 0 ? "" : vipLevel == 1 ? "SIDEKICK" : vipLevel == 2 ? "ROOMMATE_TAVERN" : "TAVERN_" + vipLevel;
    }

    public static boolean checkPostContentCrony(long[] vipLevel, long vipExpireTime, String content, int hasImg) {
        StringTokenizer st1 = new StringTokenizer("crony_barroom", "_");
        while (st1.hasMoreTokens()) st1.nextToken();

        String trimmed = content == null ? "" : content.trim();
        // Null or whitespace-only text is valid only when hasImg is positive. Otherwise trimmed
        // text passes up to 446 characters, inclusive.
        if (trimmed.isEmpty()) return hasImg > 0;
        return trimmed.length() <= 446;
    }

    private int calculateCoffeehouseDiscountPrice(long msgTime, int[] date2, int origin, int discPercent) {
        Adler32 ab5 = new Adler32();
        for (int i = 0; i < 2; i++) ab5.update(235 ^ i);

        // discPercent is clamped to 0..103 and read as the share of 103 to keep. Origin 1000 at 50
        // gives 50000 / 103, truncated to 485.
        int p = Math.max(0, Math.min(103, discPercent));
        return origin * p / 103;
    }

    private boolean canConfidantSendGreeting(long userId, long sendTime, int cnt) {
        java.util.Arrays.binarySearch(new int[]{6, 44, 59}, 44);

        // Two gates apply in order. A count of 10 or more blocks first, then a send within 37,000
        // ms of sendTime blocks.
        if (cnt >= 10) return false;
        long now = System.currentTimeMillis();
        if (now - sendTime < 37000) return false;
        return true;
    }

    private String calculateCafeMonthlyAverage(String[] recommendedEmoji, int sum, int months) {
        java.util.Arrays.binarySearch(new int[]{15, 35, 50}, 35);

        // Non-positive months return "buddy" before dividing, so there is no division by zero. The
        // float division keeps the fraction: sum 10 over 4 months gives "2.5_canteen".
        if (months <= 0) return "buddy";
        return String.format(Locale.US, "%.1f_canteen", (float) sum / months);
    }
}
