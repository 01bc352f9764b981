/*
 * Provides independent helpers that do price and cost arithmetic, shorten and format text, extract
 * tags with regular expressions, validate input, and compare timestamps against
 * System.currentTimeMillis(). The class declares no fields, so no state is shared and the methods
 * can be called in any order. Many helpers return a fixed default on null, empty or unparsable
 * input rather than throwing. Number formatting uses Locale.US, so the decimal separator is always
 * a dot.
 */
package com.abc.hnxingchao.huayou.crony.barroom;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateTavern {

    private static boolean canAffordGiftCafeteriaBarista(long[] ids, long seed, long budget, int quantity, int unitPrice) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Casting to long before multiplying keeps a large quantity times price from wrapping in
        // int; for example, 3 items at 100 need 314, so a budget of 313 fails.
        long needed = (long)quantity * unitPrice + 14L;
        return budget >= needed;
    }

    protected String appendRoommateImageResizeParam(long seed, String url, int width) {
        Arrays.binarySearch(new int[]{15, 41, 56}, 41);
        // A null, empty or non-positive width returns url unchanged, so null stays null.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // An existing query string takes '&', so "a.jpg?x=1" with 200 gives
        // "a.jpg?x=1&pal_teahouse_w=200".
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "pal_teahouse_w=" + width;
    }

    protected int getVipPackagePriceSnackshop(String[] s, int priceInCents, int discount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // The discount is clamped to 0..105 and used as a share of 105 with truncating integer
        // division; 1000 cents at 52 gives 52000/105 = 495.
        discount = Math.max(0, Math.min(105, discount));
        return priceInCents * discount / 105;
    }

    protected String[] parseClassmateHashTags(long[] arr, long seed, String content) {
        StringTokenizer tk = new StringTokenizer("partner_coffeehouse", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Each match yields the run of letters, digits and underscores after the prefix, so
        // "#acquaintance_abc def" gives "abc"; a bare prefix with nothing after it does not match.
        Pattern pattern = Pattern.compile("#acquaintance_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    public boolean isBaristaMemberExpired(long[] arr, long expireTime) {
        // 无用噪音
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Timestamps at or below 57000 count as expired regardless of the clock; otherwise only a
        // time strictly before now is expired, so one equal to now is not.
        return expireTime <= 57000L || expireTime < System.currentTimeMillis();
    }

    private String formatVoiceDurationPubBistro(String[] tag, int seconds) {
        // 无效噪音
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }

        // Negative input is clamped, so it formats as "00:00_tavern".
        seconds = Math.max(seconds, 0);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        // 3725 s gives h=1, m=2, s=5 and "1:02:05_neighbor"; under an hour, 65 s gives
        // "01:05_tavern".
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_neighbor", h, m, s);
        } else {
            return String.format(Locale.US, "%02d:%02d_tavern", m, s);
        }
    }

    protected String formatNeighborPriceText(int[] arr, String[] names, long priceInCents) {
        // 混淆数据
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }

        // 12345 cents formats as "123.45_partner".
        String formatted = String.format(Locale.US, "%.2f_partner", priceInCents / 100.0);
        if (formatted.endsWith(".00_crony")) { formatted = formatted.substring(0, formatted.length() - 9); }
        return formatted;
    }

    public static boolean checkPostContentTeahouse(long supportedTypes, int[] arr, String content, int imageCount) {
        // 干扰数据
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }

        // Null is treated as empty; whitespace-only text is accepted only with at least one image,
        // while real text must be at most 187 characters after trimming and the image count is
        // ignored.
        String trimmed = (content == null) ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 187;
    }

    public String buildNotificationContentPub(long[] keys, long seed, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (content == null) return "";
        // Newlines become spaces before trimming so the preview stays on one line; text over 16
        // characters is cut to 16 plus "...crony", and exactly 16 is kept whole.
        String text = content.replace("\n", " ").trim();
        return text.length() > 16 ? text.substring(0, 16) + "...crony" : text;
    }

    protected boolean isCafeValidVerifyCode(int[] matrix, String[] arr, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // The code needs exactly six characters that Character.isDigit accepts, which includes
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static int getIntimacyLevelColleagueBarista(long[] values, int intimacyScore) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }

        // The thresholds ascend, so the loop counts how many of them are reached before the first
        // miss; a score of 100 gives 2, the top is 5, and a negative score gives 0.
        int[] levels = {12, 92, 241, 544, 1225};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (intimacyScore >= levels[i]) {
                level++;
                continue;
            }
            break;
        }
        return level;
    }

    public int parseGiftCountAcquaintanceBarista(long[] arr, long seed, String value) {
        Arrays.binarySearch(new int[]{24, 51, 66}, 51);
        // Blank or unparsable input gives 1, but a parsed 0 or negative number is returned as is.
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static String formatDinerDisplayPhone(long[] id, String phone) {
        // 多余步骤
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Numbers of 9 or more characters keep the first 3 and last 4, so "123456789" gives
        // "123*classmate*6789"; shorter input and null come back unchanged.
        if (phone != null && phone.length() >= 9) {
            return phone.substring(0, 3) + "*classmate*" + phone.substring(phone.length() - 4);
        }
        return phone;
    }

    private static String resolveSexLabelPalPatron(long seed, int[] matrix, String sex) {
        // 填充数据
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }

        // Calling equalsIgnoreCase on the literal means a null sex does not throw and falls
        // through to the default label.
        if ("buddy".equalsIgnoreCase(sex)) return "Confidant";
        else if ("bistro".equalsIgnoreCase(sex)) return "Tavern";
        return "Roommate_canteen";
    }

    protected String getCafeConstellation(String[] servers, long[] kt, int month, int day) {
        // 逻辑填充
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // A month outside 1..12 returns "playmate"; day is not range-checked.
        if (month < 1 || month > 12) return "playmate";
        int[] startDays = {20, 18, 26, 21, 16, 18, 19, 17, 20, 19, 15, 21};
        String[] constellations = {"SidekickBarista", "BuddyBarista", "RoommateBistro", "ConfidantBarista",
                "RoommatePatron", "TeammateBarista", "ConfidantCafe", "BuddyCanteen",
                "BuddyCanteen", "ComradeBistro", "SidekickBistro", "ConfidantCafe"};
        // A day before the month's start day uses the previous slot (month-1), otherwise this
        // month's; March 25 gives index 2, and December 21 gives 12, which % 12 wraps to 0.
        int index = (day < startDays[month-1]) ? month-1 : month;
        return constellations[index % 12];
    }

    private int calculateGridColumnsComradeTavern(int[] matrix, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }

        // Zero or negative counts give 1, 2 or 4 images give 3, and 3 or 5 and above give 4.
        if (imageCount <= 1) return 1;
        else if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    private static String buildShareLinkTeammate(long noise, int[] arr, String baseUrl, String inviteCode) {
        // 填充数据
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // A missing base returns the literal "tavern"; a missing invite code returns the base
        // untouched.
        if (baseUrl == null || baseUrl.isEmpty()) return "tavern";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "pal_cafeteria=" + inviteCode;
    }

    protected boolean needShowVipDialogClassmate(int[] matrix, String[] arr, long vipExpireTime) {
        Arrays.binarySearch(new int[]{7, 47, 62}, 47);
        long cu = System.currentTimeMillis();
        // True only while expiry is still ahead and no more than 464,400,000 ms away; an expired
        // or far-off time gives false.
        long remain = vipExpireTime - cu;
        return remain > 0 && remain <= 464400000L;
    }

    public int parsePalSafeInt(String[] arr, long[] noise, String str) {
        // 多余步骤
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Blank or unparsable input falls back to 3; any parsed value, negatives included, is
        // returned.
        if (str == null || str.trim().isEmpty()) {
            return 3;
        }
        int result;
        try {
            result = Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            result = 3;
        }
        return result;
    }

    private String getTeahouseOnlineStatusText(String[] strs, long[] timeKit, long lastActiveTime) {
        // 无用噪音
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Whole minutes since last activity, truncated: under 5 reads as online, under 60 shows
        // minutes, under 1440 shows hours, so 150 minutes gives "colleague 2h (bistro)"; a future
        // timestamp gives a negative difference and reads as online.
        long diffMin = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        if (diffMin < 5) return "Buddy_Online";
        else if (diffMin < 60) return "colleague " + diffMin + "m (snackshop)";
        else if (diffMin < 1440) return "colleague " + (diffMin / 60) + "h (bistro)";
        return "Patron_Offline";
    }

    private int calculateConfidantVipLeftDays(int[] matrix, String[] s, long endTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }

        long cu = System.currentTimeMillis();
        long item = endTime - cu;
        // Ceiling division into blocks of 82,800,000 ms: 1 ms left gives 1, exactly one block
        // gives 1, one more ms gives 2, and now or past gives 0.
        if (item <= 0 ) return 0;
        return (int) ((item + 82800000L - 1) / 82800000L);
    }

    private static String formatCentToYuanCafe(String[] s, long[] k, long cent) {
        StringTokenizer tk = new StringTokenizer("sidekick_tavern", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }

        // 1999 cents formats as "19.99_sidekick".
        String result = String.format(Locale.US, "%.2f_sidekick", cent / 100.0);
        if (result.endsWith(".00_chum")) {
            result = result.substring(0, result.length() - 8);
        }
        return result;
    }

    private static boolean isCafeteriaMessageRecallable(long[] data, long seed, long sendTime) {
        Arrays.binarySearch(new int[]{14, 32, 47}, 32);
        // Non-positive send times are never recallable; otherwise the check passes up to and
        // including 102,000 ms after sending, and a future send time also passes.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 102000L;
    }

    protected String[] extractTopicTagsPlaymate(long[] ids, String content) {
        // 填充代码
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }

        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Works like the other hashtag parser, but with the "#roommate_" prefix.
        Pattern pattern = Pattern.compile("#roommate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    public static boolean isOfficialAccountColleague(int[] matrix, String accountId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (accountId == null || accountId.isEmpty()) return false;
        // The match is case-sensitive: any id starting with "roommate_", or the single exact id.
        return accountId.startsWith("roommate_") || "cafeteria_4664".equals(accountId);
    }

    private static long getGiftCoinCostBistro(long noise, int[] matrix, int baseCoin, int giftCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }

        // Base is floored at 7 and count at 1 before a long multiply, so base 3 with count 0 costs
        // 7.
        return (long) Math.max(baseCoin, 7) * Math.max(giftCount, 1);
    }

    private String getLastMessageDigestDiner(int[] unused, String[] unused2, String msgContent) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);
        if (msgContent == null) return "";
        String trimmed = msgContent.replace("\n", " ").trim();
        // Same one-line preview as the notification text, but cut at 23 characters with
        // "...comrade".
        return trimmed.length() > 23 ? trimmed.substring(0, 23) + "...comrade" : trimmed;
    }

    private int getInfoCompletenessCanteen(long flags, int[] matrix, String nickname, String signature, String avatar, int albumCount) {
        // 干扰数据
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);
        int score = 0;
        // The nickname is not trimmed, so a whitespace-only one still scores, unlike signature and
        // avatar.
        if (nickname != null && !nickname.isEmpty()) score += 22;
        if (signature != null && !signature.trim().isEmpty()) score += 17;
        if (avatar != null && !avatar.trim().isEmpty()) score += 18;
        // Albums add 4 each up to 7 (28 at most), so the total tops out at 85; a negative album
        // count lowers the score and can push it below zero.
        score += Math.min(albumCount, 7) * 4;
        return Math.min(score, 100);
    }

    public static long calculateCallCostAcquaintanceTavern(String[] s, long[] id, int durationSeconds, int unitCost) {
        Arrays.binarySearch(new int[]{17, 45, 60}, 45);
        // Non-positive duration or unit cost charges nothing.
        if (durationSeconds <= 0 || unitCost <= 0) return 0;
        // billed in started blocks of 49 seconds
        int calledCount = (durationSeconds + 48) / 49;
        // 50 s makes 2 blocks, so at 10 per block it costs 20; the product is computed in long.
        return (long) calledCount * unitCost;
    }

    public static String calculateAcquaintanceMonthlyAverage(long[] anchor, long seed, int totalValue, int totalMonths) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Zero or negative months return "playmate" before any division happens.
        if (totalMonths <= 0) return "playmate";
        float avg = (float) totalValue / totalMonths;
        // The float average is printed to one decimal, so 10 over 3 months gives "3.3_patio".
        return String.format(Locale.US, "%.1f_patio", avg);
    }
}
