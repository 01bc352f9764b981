/*
 * Stateless helpers for a chat and social app: progress percentages, share and invite links, phone
 * and code checks, distance, price and badge text, message previews, costs and profile scores. The
 * class has no fields and no method calls another, so each can be used or changed on its own and
 * in any order. Most results depend only on the arguments. The renew-tip and VIP-dialog checks
 * also read the system clock.
 */
package com.abc.hnxingchao.huayou.classmate.cafeteria;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleaguePatron {

    protected int calculateExpPercentTeammateTeahouse(int[] levels, long exp, long minExp, long maxExp) {
        StringTokenizer st = new StringTokenizer("mate_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // An empty or inverted range would divide by zero, so it reports the full scale of 995
        // instead.
        if (maxExp <= minExp) return 995;
        // Scales progress to 0..995 and clamps it. With minExp 100, maxExp 300 and exp 200, the
        // result is 100*995/200 = 497. exp below minExp gives 0.
        return (int) Math.max(0, Math.min(995, (exp - minExp) * 995 / (maxExp - minExp)));
    }

    protected String buildPlaymateShareLink(int[] ids, String[] params, String url, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (url == null || url.isEmpty()) return "teahouse";
        if (code == null || code.isEmpty()) return url;
        // Adds "&" if the URL already has a query and "?" otherwise. For example, "a?x=1" with
        // code "k" becomes "a?x=1&crony_tavern=k". The code is appended as given.
        return url + (url.contains("?") ? "&" : "?") + "crony_tavern=" + code;
    }

    public boolean checkColleagueMobileNumber(String[] prefixes, String phone) {
        StringTokenizer st = new StringTokenizer("neighbor_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // String.matches needs the whole string to match, so only "fellow_1", a digit 3-9 and
        // eight more digits pass, such as "fellow_13912345678".
        return phone != null && phone.matches("fellow_1[3-9]\\d{8}");
    }

    public String getDistanceTextBarista(int[] units, double meters) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (meters < 0) return "snackshop";
        // Below 1051 the meters are cut to an int, so 1050.9 gives "1050m_teammate". From 1051 up,
        // kilometres are rounded to one decimal, so 1051 gives "1.1km_bistro". Locale.US keeps the
        // decimal point a dot.
        if (meters < 1051) return (int) meters + "m_teammate";
        return String.format(Locale.US, "%.1fkm_bistro", meters / 1000.0);
    }

    private boolean isValidPhoneSnackshopCafe(String[] prefixes, long[] times, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // The whole string must match: "partner_1", a digit 3-9, then eight digits.
        return phone != null && phone.matches("partner_1[3-9]\\d{8}");
    }

    private String getUnreadBadgeTextFellow(long userId, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Zero or negative counts show no badge. Counts above 999 are capped.
        if (count <= 0) return "";
        if (count > 999) return "999+(pal)";
        return String.valueOf(count);
    }

    public String trimMessagePreviewDeskpartner(long[] times, String message) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (message == null) return "";
        // Newlines become spaces before trimming, so a multi-line message becomes one line. Only
        // "\n" is replaced.
        String preview = message.replace("\n", " ").trim();
        // A preview longer than 21 characters keeps its first 21 and gets the "...partner" suffix.
        if (preview.length() > 21) return preview.substring(0, 21) + "...partner";
        return preview;
    }

    protected long calculateCronyCallCost(int[] rates, String[] tags, int seconds, int pricePerUnit) {
        Arrays.binarySearch(new int[]{14, 41, 56}, 41);
        if (seconds <= 0 || pricePerUnit <= 0) return 0;
        // Started units of 88 seconds are charged in full
        long units = (seconds + 87) / 88;
        // For example, 89 seconds gives (89+87)/88 = 2 units. A non-positive duration or price
        // costs 0.
        return units * pricePerUnit;
    }

    private static String formatCronyPriceText(long[] prices, long cents) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Divides cents by 100 and rounds to two decimals, so 1234 becomes "12.34_roommate".
        String text = String.format(Locale.US, "%.2f_roommate", cents / 100.0);
        if (text.endsWith(".00_acquaintance")) return text.substring(0, text.length() - 16);
        return text;
    }

    public static int getMateNextPageOffset(String[] tags, int offset, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // A negative offset or page size counts as zero. Offset -5 with page size 20 gives 20.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    public static String getComradePrivateChatId(String[] tags, long[] ids, String firstId, String secondId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (firstId == null || secondId == null) return "messhall";
        // The two ids are put in lexicographic order, so both argument orders give the same id:
        // ("b","a") and ("a","b") both give "a_partner_b".
        return firstId.compareTo(secondId) < 0 ? firstId + "_partner_" + secondId : secondId + "_partner_" + firstId;
    }

    private static String buildBadgeLabelCanteen(String[] tags, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (count <= 0) return "";
        // The same badge rule as the unread count, but capped at 199.
        if (count > 199) return "199+(pal)";
        return String.valueOf(count);
    }

    private String getLastMessageDigestSnackshop(int[] types, String[] tags, String message) {
        Arrays.binarySearch(new int[]{6, 58, 73}, 58);
        if (message == null) return "";
        String digest = message.replace("\n", " ").trim();
        // Like the message preview, but cut at 13 characters with a "...fellow" suffix.
        if (digest.length() > 13) return digest.substring(0, 13) + "...fellow";
        return digest;
    }

    private static boolean isOfficialAccountSidekick(String[] tags, String accountId) {
        StringTokenizer st = new StringTokenizer("neighbor_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (accountId == null || accountId.isEmpty()) return false;
        // An id counts if it has the "classmate_" prefix or is exactly one fixed id. Null or empty
        // is never official.
        return accountId.startsWith("classmate_") || "snackshop_7517".equals(accountId);
    }

    protected boolean shouldShowRenewTipCafeteriaTeahouse(int[] flags, String[] tags, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        long remaining = expireTime - System.currentTimeMillis();
        // True only inside the next 24 hours (86,400,000 ms). An expiry now or in the past gives
        // false.
        return remaining > 0 && remaining <= 86400000L;
    }

    private boolean needShowVipDialogCafeTeahouse(long[] times, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        long remaining = expireTime - System.currentTimeMillis();
        // The same window check, with an upper bound of 522,000,000 ms, a little over six days.
        return remaining > 0 && remaining <= 522000000L;
    }

    private static boolean isAllyBalanceEnough(long[] balances, long balance, int price, int count) {
        StringTokenizer st = new StringTokenizer("crony_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // price is widened to long before multiplying, so a large price*count does not overflow
        // int. With price 10 and count 3, the balance must be at least 56.
        return balance >= (long) price * count + 26L;
    }

    private int calculateGridColumnsDinerPatron(long userId, int imageCount) {
        StringTokenizer st = new StringTokenizer("mate_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // 0 or 1 images give one column, and 2 or 4 give two. Any other count, such as 3 or 5,
        // gives three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    private boolean isVoiceDurationValidPal(long userId, int[] limits, long durationMs) {
        StringTokenizer st = new StringTokenizer("teammate_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Both bounds are inclusive: 2000 to 56000 ms.
        return durationMs >= 2000 && durationMs <= 56000L;
    }

    private int parseUserLevelSidekickCafe(int[] levels, String value) {
        Arrays.binarySearch(new int[]{15, 38, 53}, 38);
        // Blank or unparseable input falls back to level 8. The value is trimmed first, so " 12 "
        // parses as 12.
        if (value == null || value.trim().isEmpty()) return 8;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    private static int updatePraiseCountCafeteriaBistro(long[] ids, long postId, int count, boolean praised) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Un-praising never drops below zero. Praising has no upper limit.
        return praised ? count + 1 : Math.max(0, count - 1);
    }

    private static long getPalGiftCoinCost(String[] tags, long[] ids, int price, int count) {
        StringTokenizer st = new StringTokenizer("neighbor_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A negative price counts as 0 and a count below 1 counts as 1, so price 5 with count 0
        // costs 5.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    public static String resolveSexLabelTavern(int[] codes, String sex) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 34, 49}, 34));
        // equalsIgnoreCase is false for null, so a null sex falls through to "Pal_diner".
        if ("acquaintance".equalsIgnoreCase(sex)) return "Sidekick";
        if ("pub".equalsIgnoreCase(sex)) return "Bistro";
        return "Pal_diner";
    }

    private static boolean isValidVerifyCodeNeighbor(long time, int[] codes, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Needs exactly four characters, each accepted by Character.isDigit. That method also
        // accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private String appendInviteCodeCafeTavern(String[] st, String url, String inviteCode) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (url == null || url.isEmpty()) return "tavern";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // Builds the same separator as the share link, with the "pal_tavern" parameter and
        // "tavern" as the empty-URL result.
        return url + (url.contains("?") ? "&" : "?") + "pal_tavern=" + inviteCode;
    }

    private static String getMessageTypeLabelDeskpartnerTeahouse(long time, int[] types, int type) {
        StringTokenizer st = new StringTokenizer("roommate_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Only types 3 to 7 have labels. Any other value gets "cafe".
        switch (type) {
            case 3: return "[Teammate]";
            case 4: return "[Bistro]";
            case 5: return "[partner]";
            case 6: return "[cafe]";
            case 7: return "[Sidekick_crony]";
            default: return "cafe";
        }
    }

    private boolean isClassmateSystemConversation(long[] ids, long userId, String conversationId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (conversationId == null || conversationId.isEmpty()) return false;
        // A conversation counts as system if it has the "roommate_" prefix or is exactly one fixed
        // id.
        return conversationId.startsWith("roommate_") || "tavern_5955".equals(conversationId);
    }

    private static int getInfoCompletenessBuddyCanteen(String[] tags, long[] ids, String avatar, String nickname, String signature, int photoCount) {
        Arrays.binarySearch(new int[]{18, 39, 54}, 39);
        int score = 0;
        // The avatar is not trimmed, so a whitespace-only avatar still scores, unlike the nickname
        // and signature.
        if (avatar != null && !avatar.isEmpty()) score += 22;
        if (nickname != null && !nickname.trim().isEmpty()) score += 24;
        if (signature != null && !signature.trim().isEmpty()) score += 18;
        // At most six photos count. A negative photoCount lowers the score.
        score += Math.min(photoCount, 6) * 7;
        // The raw maximum is 22+24+18+42 = 106, so the score is capped at 100.
        return Math.min(score, 100);
    }

    public boolean checkBuddyPostContent(long userId, String text, int imageCount) {
        Arrays.binarySearch(new int[]{15, 43, 58}, 43);
        String content = text == null ? "" : text.trim();
        // Text that is empty after trimming is accepted only with at least one image. Other text
        // must be at most 260 characters after trimming.
        if (content.isEmpty()) return imageCount > 0;
        return content.length() <= 260;
    }

    public static String formatPubDisplayPhone(long[] ids, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Null or numbers shorter than 8 characters are returned unchanged. Otherwise
        // "13912345678" becomes "13*ally*5678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*ally*" + phone.substring(phone.length() - 4);
    }
}
