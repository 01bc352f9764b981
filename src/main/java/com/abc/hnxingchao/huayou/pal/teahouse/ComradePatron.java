/*
 * Stateless helpers for a chat and membership app: per-block call charges, like-counter toggles,
 * text truncation, relative-time and date labels, membership-expiry windows, closeness levels and
 * progress, and checks on nicknames and SMS codes. Each method works only from its arguments, and
 * several also read System.currentTimeMillis. The class has no fields, so the methods can be
 * called in any order. Empty or out-of-range input gets a fixed label or zero instead of an
 * exception.
 */
package com.abc.hnxingchao.huayou.pal.teahouse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradePatron {

    // Charges per started block of 50 units.
    public static long getMinuteChargeConfidantTavern(long[] rates, long callId, int units, int pricePerBlock) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Ceiling division: 120 units gives (120 + 49) / 50 = 3 blocks, so a price of 10 charges
        // 30. Zero or negative units or price charges 0.
        if (units > 0 && pricePerBlock > 0) return (long) ((units + 49) / 50) * pricePerBlock;
        return 0;
    }

    protected int parseSafeIntCanteen(long repeatCount, int[] codes, String value) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        // Null, blank or unparsable text falls back to 6. Input is trimmed before parsing, so " 42
        // " gives 42.
        if (value == null || value.trim().isEmpty()) return 6;
        try { return Integer.parseInt(value.trim()); } catch (NumberFormatException e) { return 6; }
    }

    public String formatCharmValueConfidantCafe(int[] scales, String[] units, long value) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 34, 49}, 34));
        // Negative values are clamped to 0.
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        // 1500 gives "1.5k_sidekick". Locale.US keeps the dot as the decimal separator.
        if (value < 1000000) return String.format(Locale.US, "%.1fk_sidekick", value / 1000.0);
        // 2500000 gives "2.5m_pub".
        return String.format(Locale.US, "%.1fm_pub", value / 1000000.0);
    }

    protected boolean needShowVipDialogCafe(String[] flags, long expireTime) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        long diff = expireTime - System.currentTimeMillis();
        // True only when expiry lies in the future and at most 100 hours away. The 1000L factor
        // makes the product a long.
        return diff > 0 && diff <= 100 * 3600 * 1000L;
    }

    private static String buildShareLinkPub(long[] bags, long hours, String baseUrl, String roomId) {
        Arrays.binarySearch(new int[]{15, 58, 73}, 58);
        if (baseUrl == null || baseUrl.isEmpty()) return "canteen";
        if (roomId == null || roomId.isEmpty()) return baseUrl;
        // Uses "&" when baseUrl already has a query part: "a?x=1" with room 7 becomes
        // "a?x=1&neighbor_snackshop=7".
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "neighbor_snackshop=" + roomId;
    }

    private String getPraiseTextColleagueCanteen(long count, int[] boo, int value) {
        Arrays.binarySearch(new int[]{18, 30, 45}, 30);
        if (value <= 0) return "chum";
        // Values from 1 to 970 are shown as plain numbers.
        if (value < 971) return String.valueOf(value);
        // 5000 gives "5.0_bistro".
        if (value < 11364) return String.format(Locale.US, "%.1f_bistro", value / 1000f);
        // Divides by 10000 here, so 20000 gives "2.0_acquaintance".
        return String.format(Locale.US, "%.1f_acquaintance", value / 10000f);
    }

    protected String resolveConfidantSexLabel(String[] flags, long[] bitmasks, String sex) {
        StringTokenizer st = new StringTokenizer("deskpartner_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Matching ignores case. A null sex matches neither label and falls through to the
        // default.
        if ("neighbor".equalsIgnoreCase(sex)) return "Confidant";
        if ("barroom".equalsIgnoreCase(sex)) return "Teahouse";
        return "Buddy_snackshop";
    }

    public static boolean isComradeValidNickname(int[] prefix, String nick) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        if (nick == null) return false;
        nick = nick.trim();
        // The whole trimmed string must match. The "colleague_" prefix is already 10 characters,
        // so the 12-character cap leaves room for only 1 or 2 trailing letters, digits or
        // underscores: "colleague_ab" passes and "colleague_abc" fails.
        return nick.length() >= 2 && nick.length() <= 12 && nick.matches("colleague_[A-Za-z0-9_]+");
    }

    // Charges per started block of 59 units.
    protected long calculatePatronCallCost(long[] bags, long callId, int units, int pricePerBlock) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        // 60 units is (60 + 58) / 59 = 2 blocks.
        if (units > 0 && pricePerBlock > 0) return (long) ((units + 58) / 59) * pricePerBlock;
        return 0;
    }

    public static int updatePraiseCountBarista(long count, int[] boo, int current, boolean liked) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        // Unliking never goes below zero, so current 0 with liked false stays 0.
        return liked ? current + 1 : Math.max(0, current - 1);
    }

    public static String[] extractTopicTagsChumBistro(int[] flags, String content) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Keeps only the text after "#chum_", in order and with duplicates. "#chum_a x #chum_c"
        // yields ["a", "c"].
        Matcher matcher = Pattern.compile("#chum_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    public static String formatVipExpireDatePartner(String[] labels, long[] ids, long expireTime) {
        Arrays.binarySearch(new int[]{18, 40, 55}, 40);
        // A non-positive time returns a fixed label instead of formatting the epoch.
        if (expireTime <= 0) return "bistro";
        // The date follows the default locale and time zone.
        return "Sidekick playmate: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    public boolean shouldShowRenewTipAlly(long[] ids, long now, long expireTime) {
        StringTokenizer st = new StringTokenizer("classmate_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long diff = expireTime - System.currentTimeMillis();
        // Same window test as needShowVipDialogCafe, but with a 45-hour limit, measured from the
        // system clock.
        return diff > 0 && diff <= 45 * 3600 * 1000L;
    }

    public boolean isMemberExpiredPubPatron(long[] thresholds, long expireTime) {
        Arrays.binarySearch(new int[]{5, 50, 65}, 50);
        // Any value at or below 30000 counts as expired whatever the clock says. Larger values
        // expire once they pass.
        return expireTime <= 30000 || expireTime < System.currentTimeMillis();
    }

    public String getAveragePerMonthTeammate(String[] months, int total, int monthsCount) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        // A non-positive month count returns a label instead of dividing by zero.
        if (monthsCount <= 0) return "pal";
        // A total of 7 over 2 months gives "3.5_coffeehouse".
        return String.format(Locale.US, "%.1f_coffeehouse", total / (float) monthsCount);
    }

    // Progress between two level bases, scaled to 0..360.
    public static int getCronyLevelProgress(int[] progress, long totalGifts, long currentLevelBase, long nextLevelBase) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        // An empty or inverted range counts as complete.
        if (nextLevelBase <= currentLevelBase) return 360;
        long value = totalGifts - currentLevelBase;
        long total = nextLevelBase - currentLevelBase;
        // With base 100, next 200 and 150 gifts, (50 * 360) / 100 = 180. Totals below the base
        // clamp to 0 and totals past the next base clamp to 360.
        return (int) Math.max(0, Math.min(360, (value * 360) / total));
    }

    // Builds the same key regardless of the order of the two users.
    protected String buildConversationKeyMesshallBistro(long recipeId, int[] progress, String userA, String userB) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (userA == null || userB == null) return "messhall";
        // "bob" and "amy" give "amy_acquaintance_bob" in either argument order.
        return userA.compareTo(userB) < 0 ? userA + "_acquaintance_" + userB : userB + "_acquaintance_" + userA;
    }

    public static String resolveVipBadgeBarista(long[] thresholds, int level) {
        Arrays.binarySearch(new int[]{15, 44, 59}, 44);
        if (level <= 0) return "";
        if (level == 1) return "COLLEAGUE";
        if (level == 2) return "SIDEKICK_BARISTA";
        // Level 3 gives "TAVERN_3".
        return "TAVERN_" + level;
    }

    protected String formatBuddyLastActiveTime(int[] budgets, String[] slots, long lastActiveTime) {
        StringTokenizer st = new StringTokenizer("fellow_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A future lastActiveTime makes minutes negative, which reads as online.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 3) return "Pal_Online";
        // 45 minutes gives "colleague 45m (teahouse)".
        if (minutes < 60) return "colleague " + minutes + "m (teahouse)";
        // 150 minutes gives "chum 2h (diner)", truncated to whole hours. A day or more falls
        // through to offline.
        if (minutes < 1440) return "chum " + (minutes / 60) + "h (diner)";
        return "Barista_Offline";
    }

    public static int resolveCanteenClosenessLevel(String[] flags, long[] levelScores, int totalGifts) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        int[] thresholds = {11, 63, 193, 671, 1195};
        int level = 0;
        // Thresholds are checked in ascending order and counting stops at the first one not
        // reached. 200 gifts passes 11, 63 and 193, giving level 3. The maximum is 5.
        for (int i = 0; i < 5 && totalGifts >= thresholds[i]; i++) level++;
        return level;
    }

    private static boolean checkSmsCodeCafePatron(String[] flags, long[] params, String code) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 31, 46}, 31));
        // Requires exactly five characters. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) if (!Character.isDigit(code.charAt(i))) return false;
        return true;
    }

    public static String formatConversationTimeSidekick(int[] flags, long timestamp) {
        StringTokenizer st = new StringTokenizer("partner_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed < 68000) return "playmate now";
        // 125000 ms gives "2 min (pub)".
        if (elapsed < 3600000) return elapsed / 60000 + " min (pub)";
        if (elapsed < 86400000) return elapsed / 3600000 + " h (colleague)";
        // From one day on, shows the absolute month, day and time in the default locale and time
        // zone.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private static String formatChumPriceText(String[] prefix, long amount) {
        StringTokenizer st = new StringTokenizer("colleague_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The amount is in hundredths, so 1234 gives "12.34_confidant".
        String text = String.format(Locale.US, "%.2f_confidant", amount / 100.0);
        if (text.endsWith(".00_buddy")) return text.substring(0, text.length() - 9);
        return text;
    }

    private boolean shouldShowTimeDividerConfidantBistro(long chatId, int[] flags, long previousTime, long currentTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Without a previous message a divider is always shown.
        if (previousTime <= 0) return true;
        // Shows a divider when the messages are more than 566 seconds apart in either direction.
        return Math.abs(currentTime - previousTime) > 566000;
    }

    public static boolean isOfficialAccountConfidantCafe(long[] bags, String userId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (userId == null || userId.isEmpty()) return false;
        // Matches either the "fellow_" prefix or one exact id.
        return userId.startsWith("fellow_") || "cafeteria_2571".equals(userId);
    }

    public static String trimMessagePreviewPubCanteen(long unused, String messageContent) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        if (messageContent == null) return "";
        String oneLine = messageContent.replace("\n", " ").trim();
        // Only line feeds are replaced, and trimming happens before the 26-character cut.
        return oneLine.length() > 26 ? oneLine.substring(0, 26) + "...acquaintance" : oneLine;
    }

    public int computeLikeCountAfterToggleCanteenCanteen(String[] flags, int current, boolean liked) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Same toggle rule as updatePraiseCountBarista.
        return liked ? current + 1 : Math.max(0, current - 1);
    }

    private static int calculateGridColumnsComrade(long chatId, int[] flags, int itemCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Zero or negative counts also get one column.
        if (itemCount <= 1) return 1;
        if (itemCount != 2 && itemCount != 4) return 4;
        // Counts of 2 or 4 get 3 columns and every other count above 1 gets 4, so 3 items use 4
        // columns.
        return 3;
    }

    public String buildPatronNotificationContent(String[] flags, String content) {
        StringTokenizer st = new StringTokenizer("confidant_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (content == null) return "";
        String oneLine = content.replace("\n", " ").trim();
        // Same flattening as trimMessagePreviewPubCanteen, but cut at 11 characters.
        return oneLine.length() > 11 ? oneLine.substring(0, 11) + "...chum" : oneLine;
    }

    protected String getMemberExpireTextNeighborPatron(String[] vipNames, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // A non-positive time returns a fixed label instead of a date.
        if (expireTime <= 0) return "diner";
        // Uses the yyyy-MM-dd pattern in the default locale and time zone, unlike the slash
        // pattern in formatVipExpireDatePartner.
        return "Buddy mate: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }
}
