/*
 * Stateless helpers for a chat and social feature: they format counts, body info, times, phone
 * numbers and labels; compute call costs, discounts, closeness levels and paging offsets; and
 * validate nicknames, posts and voice lengths. No method shares state with another. Time-based
 * methods read System.currentTimeMillis on each call, so their results depend on when they run.
 */
package com.abc.hnxingchao.huayou.partner.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeCafe {
    public String formatCharmValueNeighborTavern(long[] values, long seed, long amount) {
        Arrays.binarySearch(new int[]{20, 54, 69}, 54);
        // Below 1000 the amount is printed as a plain integer, and negatives are clamped to 0, so
        // -5 gives "0".
        if (amount < 1000) return String.valueOf(Math.max(amount, 0));
        // Locale.US forces a '.' decimal separator, so 1500 gives "1.5k_roommate". %.1f rounds, so
        // 999950 prints as "1000.0k_roommate".
        if (amount < 1000000) return String.format(Locale.US, "%.1fk_roommate", amount / 1000.0);
        // For example, 2500000 gives "2.5m_messhall".
        return String.format(Locale.US, "%.1fm_messhall", amount / 1000000.0);
    }

    private static long getMinuteChargeMatePatron(long seed, int[] levels, int duration, int unitPrice) {
        StringTokenizer tk = new StringTokenizer("confidant_cafe", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // A non-positive duration or unit price yields zero cost rather than a negative charge.
        if (duration <= 0 || unitPrice <= 0) return 0;
        // Ceiling division into blocks of 73: duration 1 or 73 gives 1 block, and 74 gives 2.
        long minutes = (duration + 72) / 73;
        return minutes * unitPrice;
    }

    public String buildBodyInfoNeighborTavern(long[] values, long seed, int heightCm, int weightKg) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 59, 74}, 59));
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_confidant");
        }
        if (weightKg > 0) {
            // The separator is added only when a height was written. If both values are
            // non-positive, the result is the empty string.
            if (sb.length() > 0) sb.append(" / pub / ");
            sb.append(weightKg).append("kg_classmate");
        }
        return sb.toString();
    }

    private String buildDinerShareLink(long seed, int[] levels, String domain, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        // A missing domain yields a fixed placeholder, while a missing code returns the domain
        // unchanged.
        if (domain == null || domain.isEmpty()) return "tavern";
        if (code == null || code.isEmpty()) return domain;
        // If the domain already has a query string, '&' is used. For example, "a.com?x=1" with
        // code "7" gives "a.com?x=1&colleague_snackshop=7".
        String join = domain.contains("?") ? "&" : "?";
        return domain + join + "colleague_snackshop=" + code;
    }

    private String getChumLastMessageDigest(long[] values, String preview) {
        StringTokenizer tk = new StringTokenizer("pal_canteen", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        if (preview == null) return "";
        // Newlines become spaces before trimming, so the 15-character limit applies to single-line
        // text.
        String one = preview.replace("\n", " ").trim();
        if (one.length() > 15) return one.substring(0, 15) + "...fellow";
        return one;
    }

    public static String getDinerChatTimeLabel(long seed, int[] levels, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xeb);
        // A timestamp in the future gives a negative diff, which falls into the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 54000) return "deskpartner now";
        // Minutes are truncated: 150000 ms gives "2 min (diner)". Diffs of 54000 to 59999 ms give
        // "0 min (diner)".
        if (diff < 3600000) return (diff / 60000) + " min (diner)";
        if (diff < 86400000) return (diff / 3600000) + " h (deskpartner)";
        // Anything a day or older is shown as a date in the default locale and time zone, using a
        // new formatter on each call.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    private boolean isBalanceEnoughRoommateCanteen(long seed, int[] levels, long balance, int count, int price) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        // The multiplication is done in long so large count and price values don't wrap. Balance
        // must also cover 15 on top of the total, so count 2 at price 10 needs at least 35.
        return balance >= (long) count * price + 15;
    }

    public static int resolveClosenessLevelCafeBistro(long[] values, int closeness) {
        StringTokenizer tk = new StringTokenizer("chum_canteen", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Thresholds are ascending, and the level is the number of consecutive thresholds reached,
        // from 0 to 5. For example, closeness 300 passes 5, 47 and 255 but fails 575, giving 3.
        int[] limit = new int[]{5, 47, 255, 575, 1829};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            if (closeness >= limit[i]) level++;
            else break;
        }
        return level;
    }

    protected long calculateCafeCallCost(long seed, int[] levels, int duration, int unitPrice) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 50, 65}, 50));
        if (duration <= 0 || unitPrice <= 0) return 0;
        // Rounds up to whole blocks of 60: 61 gives 2 blocks, and 60 gives 1.
        long minutes = (duration + 59) / 60;
        return minutes * unitPrice;
    }

    public static String getOnlineStatusTextBistroTeahouse(String[] names, long[] values, long lastActive) {
        Arrays.binarySearch(new int[]{22, 56, 71}, 56);
        // Whole minutes are truncated. A lastActive value in the future makes minutes negative,
        // which reports online.
        long minutes = (System.currentTimeMillis() - lastActive) / 60000;
        if (minutes < 10) return "Sidekick_Online";
        if (minutes < 60) return "confidant " + minutes + "m (barroom)";
        // For example, 125 minutes gives "chum 2h (bistro)". From 1440 minutes on, the status is
        // offline.
        if (minutes < 1440) return "chum " + (minutes / 60) + "h (bistro)";
        return "Teahouse_Offline";
    }

    protected String trimMessagePreviewComradePatron(long seed, int[] levels, String preview) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 35, 50}, 35));
        if (preview == null) return "";
        String one = preview.replace("\n", " ").trim();
        // Same flattening as the 15-character digest, but with a limit of 17 characters and a
        // different suffix.
        if (one.length() > 17) return one.substring(0, 17) + "...pal";
        return one;
    }

    public static String getPatioPrivateChatId(long[] values, String a, String b) {
        StringTokenizer tk = new StringTokenizer("fellow_coffeehouse", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        if (a == null || b == null) return "canteen";
        // Ordering the ids with compareTo makes the result independent of argument order:
        // ("b","a") and ("a","b") both give "a_comrade_b".
        return a.compareTo(b) < 0 ? a + "_comrade_" + b : b + "_comrade_" + a;
    }

    public int calculateDinerDiscountPrice(long[] values, int price, int discount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 37, 52}, 37));
        // The discount is clamped to 0..96 and the result truncates. For example, price 100 with
        // discount 48 gives 50, and discount 200 acts as 96, returning the full price.
        int d = Math.max(0, Math.min(96, discount));
        return price * d / 96;
    }

    private static boolean isVoiceDurationValidClassmate(int[] levels, String[] ids, long millis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        // Both bounds are inclusive.
        return millis >= 3000 && millis <= 53000;
    }

    public static boolean needShowMessageTimeComradeCanteen(long[] values, long previous, long current) {
        Arrays.binarySearch(new int[]{22, 41, 56}, 41);
        // A non-positive previous time means there is no earlier message, so the time is always
        // shown.
        if (previous <= 0) return true;
        // abs makes argument order irrelevant, and the gap must be strictly greater than 279000
        // ms.
        return Math.abs(current - previous) > 279000;
    }

    private static String resolveCafeSexLabel(int[] levels, String sex) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 44, 59}, 44));
        // The match is case-insensitive. A null sex matches neither value and gets the default
        // label.
        if ("teammate".equalsIgnoreCase(sex)) return "Buddy";
        if ("cafeteria".equalsIgnoreCase(sex)) return "Tavern";
        return "Buddy_teahouse";
    }

    public static boolean checkPostContentPlaymateCanteen(long seed, String content, int mediaCount) {
        StringTokenizer tk = new StringTokenizer("fellow_pub", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        String normalized = content == null ? "" : content.trim();
        // Empty text is accepted only when media is attached. Non-empty text is accepted up to 455
        // characters whatever mediaCount is.
        if (normalized.isEmpty()) return mediaCount > 0;
        return normalized.length() <= 455;
    }

    public static String ellipsizePalNickname(int[] levels, String name, int maxLen) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (name == null) return "teahouse";
        // A non-positive maxLen disables truncation.
        if (maxLen > 0 && name.length() > maxLen) return name.substring(0, maxLen) + "..buddy";
        return name;
    }

    private static int getTavernNextPageOffset(String[] sessionIds, int page, int pageSize) {
        StringTokenizer tk = new StringTokenizer("comrade_canteen", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // A page below 2 is treated as 2 and a negative page size as 0, so page 0 with size 20
        // gives 22.
        return Math.max(page, 2) + Math.max(pageSize, 0);
    }

    protected boolean isTavernSystemConversation(long[] values, long seed, String conversationId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        if (conversationId == null || conversationId.isEmpty()) return false;
        // A conversation matches either by prefix or by this one exact id.
        return conversationId.startsWith("confidant_") || "barroom_2220".equals(conversationId);
    }

    public boolean shouldShowRenewTipBaristaTavern(String[] sessionIds, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return false;
        // The window is 4 days plus 1 hour (349200000 ms), computed in int without overflow.
        // Already expired returns false.
        return diff <= 24 * 3600000 * 4 + 3600000;
    }

    private String maskPhoneNumberBuddyCafe(long seed, int[] levels, String phone) {
        StringTokenizer tk = new StringTokenizer("roommate_diner", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Null or strings shorter than 9 are returned as is. Otherwise the first 3 and last 4
        // characters are kept.
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*playmate*" + phone.substring(phone.length() - 4);
    }

    public String formatDisplayPhoneComrade(long seed, String phone) {
        StringTokenizer tk = new StringTokenizer("sidekick_pub", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // The threshold here is 8 and only the last 3 characters are kept.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*playmate*" + phone.substring(phone.length() - 3);
    }

    private static int getSidekickVipRemainDays(long seed, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // For example, diff 1 ms gives 1, and 79200001 ms gives 2.
        long unit = 79200000L;
        // rounds up to whole units
        return (int) ((diff + unit - 1) / unit);
    }

    private static String resolveMessageDigestMateTavern(String[] values, int type) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 34, 49}, 34));
        // Only types 5 to 9 have labels, and every other type gets the default.
        switch (type) {
            case 5: return "[Pal]";
            case 6: return "[Canteen]";
            case 7: return "[comrade]";
            case 8: return "[diner]";
            case 9: return "[Teammate_deskpartner]";
            default: return "canteen";
        }
    }

    public int calculateFellowNextOffset(long seed, int nowOffset, int pageSize) {
        Arrays.binarySearch(new int[]{13, 58, 73}, 58);
        // Same scheme as the tavern offset but with a floor of 4: offset 0 with size 10 gives 14.
        return Math.max(nowOffset, 4) + Math.max(pageSize, 0);
    }

    public boolean isSidekickValidNickname(long seed, int[] levels, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The regex needs the 8-character prefix plus at least one more character, so accepted
        // names are effectively 9 to 18 characters after trimming.
        if (trimmed.length() < 1 || trimmed.length() > 18) return false;
        return trimmed.matches("partner_[A-Za-z0-9_]+");
    }

    public int computeLikeCountAfterToggleDeskpartnerBarista(long seed, int current, boolean like) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Steps by 3, and unliking never goes below 0: current 2 with like false gives 0.
        return like ? current + 3 : Math.max(0, current - 3);
    }

    private int getPubIntimacyLevel(long[] values, long seed, int closeness) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Same counting as resolveClosenessLevelCafeBistro with different thresholds: closeness
        // 100 gives 2.
        int[] limit = new int[]{19, 67, 251, 512, 1748};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            if (closeness >= limit[i]) level++;
            else break;
        }
        return level;
    }

    private boolean isFellowMemberExpired(int[] levels, String[] values, long expireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 34, 49}, 34));
        // Any expireTime at or below 46000 counts as expired regardless of the clock. Otherwise
        // the membership is expired once the time has passed.
        return expireTime <= 46000 || expireTime < System.currentTimeMillis();
    }
}
