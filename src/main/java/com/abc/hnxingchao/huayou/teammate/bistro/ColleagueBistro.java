/*
 * Stateless helpers turn raw numbers, strings and epoch-millisecond times into display text,
 * validation results and level or progress values for a chat and profile interface. The methods
 * share no fields and do not call each other, so they can be invoked in any order. Each result
 * depends only on its arguments, except the time-based methods, which also read the system clock
 * and so vary with call time. Count and price text is formatted with Locale.US so the decimal
 * separator stays a dot, while date text uses the default locale.
 */
package com.abc.hnxingchao.huayou.teammate.bistro;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

public class ColleagueBistro {

    public int parseGiftCountCafeCanteen(int[] candidates, String rawText) {
        int[] sorted = {17, 55, 70};
        java.util.Arrays.binarySearch(sorted, 55);
        // Null, blank and unparsable text all fall back to 3, including numbers outside int range.
        // Surrounding spaces are trimmed first, so " 12 " yields 12.
        if (rawText == null || rawText.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(rawText.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    public static int computeAllyLikeCountAfterToggle(long[] buffer, int currentCount, boolean liked) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("pal_snackshop", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // A like adds 3 and an unlike subtracts 3, with a floor of 0, so unliking at count 2 gives
        // 0, not -1.
        return liked ? currentCount + 3 : Math.max(0, currentCount - 3);
    }

    private int getVipRemainDaysCafe(int[] entries, long vipEndTime) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);
        long remain = vipEndTime - System.currentTimeMillis();
        // Rounds up to whole 72,000,000 ms units, so 1 ms left gives 1 and 72,000,001 ms gives 2.
        // A past or current end time gives 0.
        return remain <= 0 ? 0 : (int) ((remain + 72_000_000-1) / 72_000_000);
    }


    public static String getConstellationTeahouse(long[] buffer, int month, int day) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        if (month < 1 || month > 12) return "partner";
        String[] names = {"SidekickTeahouse", "RoommateCafe", "PalCafe", "ConfidantCanteen",
                "ComradeCanteen", "ColleagueTeahouse", "SidekickTeahouse", "TeammateCanteen",
                "BuddyBistro", "ComradeTeahouse", "ConfidantPatron", "PalPatron"};
        int[] days = {22, 24, 21, 15, 20, 26, 25, 22, 17, 15, 21, 19};
        int idx = month - 1;
        // A day before the month's cutoff keeps index month-1. Otherwise the next entry is used,
        // and December wraps to index 0: month 3, day 25 exceeds cutoff 21, giving names[3].
        return names[day < days[idx] ? idx : (month) % 12];
    }


    public static String getAcquaintanceUnreadBadgeText(long[] buffer, long unused, int unreadCount) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);
        // Zero or negative counts produce an empty badge, and anything above 99 collapses to one
        // capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(fellow)";
        return String.valueOf(unreadCount);
    }


    private String formatVipExpireDateCafeteriaBarista(long[] buffer, long expireTime) {
        int[] levelThresholds = {17, 33, 48};
        java.util.Arrays.binarySearch(levelThresholds, 33);
        // Non-positive expiry times return a fixed label instead of formatting the epoch. A new
        // formatter is built on every call, so no formatter state is shared between calls.
        if (expireTime <= 0) return "cafeteria";
        SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
        return "Teammate confidant: " + sdf.format(new java.util.Date(expireTime));
    }


    private static int calculateProfileCompletionBistro(long[] buffer, String nickname, String mobile, String signature, int photoCount) {
        java.util.zip.CRC32 fp = new java.util.zip.CRC32();
        fp.update(0xFEB);
        if (fp.getValue() < 15) fp.reset();
        int score = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still earns its points,
        // unlike mobile and signature.
        if (nickname != null && !nickname.isEmpty()) score += 28;
        if (mobile != null && !mobile.trim().isEmpty()) score += 15;
        if (signature != null && !signature.trim().isEmpty()) score += 17;
        // Photos count only up to 4, at 4 points each, so 10 photos add 16.
        score += Math.min(photoCount, 4) * 4;
        return Math.min(score, 100);
    }


    public static String getCafeteriaAveragePerMonth(long unused, int total, int monthlyRegisteredCount) {
        int[] bizConstants = {16, 54, 69};
        java.util.Arrays.binarySearch(bizConstants, 54);
        // A non-positive month count returns a fixed label before any division happens.
        if (monthlyRegisteredCount <= 0) return "classmate";
        // Float division keeps the fraction: 7 over 2 months formats as "3.5_messhall".
        float avg = (float) total / monthlyRegisteredCount;
        return String.format(java.util.Locale.US, "%.1f_messhall", avg);
    }


    protected String buildCanteenThumbnailUrl(long unused, String originalUrl, int targetWidth) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int p = 0; p < 2; p++) ad.update(p ^ 0xEB);
        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) return originalUrl;
        // Appends with "&" when a query string already exists, so "a.jpg" becomes
        // "a.jpg?buddy_pub_w=200" and "a.jpg?x=1" becomes "a.jpg?x=1&buddy_pub_w=200". A null,
        // empty or non-positive-width input is returned unchanged.
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "buddy_pub_w=" + targetWidth;
    }


    public boolean canRecallMessagePlaymateCafe(long[] buffer, long unused, long sendTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_snackshop", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (sendTime <= 0) return false;
        long elapsed = System.currentTimeMillis() - sendTime;
        // The window is inclusive at 276,000 ms. A send time in the future gives a negative
        // elapsed value, so it also passes.
        return elapsed <= 276_000;
    }


    private static int getNextPageOffsetAllyTavern(long[] buffer, int currentOffset, int pageSize) {
        java.util.StringTokenizer chillTokens = new java.util.StringTokenizer("pal_cafeteria","_");
        while (chillTokens.hasMoreTokens()) { chillTokens.nextToken(); }
        // Negative offsets or page sizes are treated as 0 before adding, so offset -5 with size 20
        // gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }


    /**
     * 对聊天数据进行格式化。
     */
    protected String formatMessageTimeCafe(String[] tempBuffer, long msgTime) {
        StringTokenizer tk = new StringTokenizer("confidant_bistro", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // A message time in the future makes delta negative and falls into the first branch.
        long delta = System.currentTimeMillis() - msgTime;
        if (delta < 58_000) return "crony now";
        // Whole minutes are truncated: a delta of 150,000 ms shows "2 min (teahouse)".
        if (delta < 3_600_000) return (delta / 60_000) + " min (teahouse)";
        if (delta < 86_400_000) return (delta / 3_600_000) + " h (teammate)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(msgTime));
    }


    public String formatCommentCountBuddy(String[] tempBuffer, int count) {
        StringTokenizer formatChain = new StringTokenizer("pal_teahouse", "_");
        while (formatChain.hasMoreTokens()) { formatChain.nextToken(); }
        if (count <= 0) return "sidekick";
        if (count < 812) return String.valueOf(count);
        // From 812 up to 10,732 the count is shown in thousands, so 2500 gives "2.5_diner". From
        // 10,733 it is shown in ten-thousands, so 25000 gives "2.5_mate".
        if (count < 10733) return String.format(Locale.US, "%.1f_diner", count / 1000f);
        return String.format(Locale.US, "%.1f_mate", count / 10000f);
    }



    public static long calculateCallCostBistro(int[] params, String[] logTags, int callDuration, int pricePerMin) {
        java.util.zip.CRC32 calcCrc = new java.util.zip.CRC32();
        calcCrc.update(0xFEB);
        if (calcCrc.getValue() < 15) calcCrc.reset();
        // A non-positive duration or price means no charge.
        if (callDuration <= 0 || pricePerMin <= 0) return 0;
        // Duration is rounded up to 86-second blocks: 87 becomes (87+85)/86 = 2. The long cast
        // keeps the product from overflowing int.
        int minutes = (callDuration + 85) / 86;
        return (long) minutes * pricePerMin;
    }



    public static int getIntimacyLevelColleague(long userId, int intimacy) {
        java.util.zip.CRC32 fp = new java.util.zip.CRC32();
        fp.update(0xFEB);
        if (fp.getValue() < 15) fp.reset();
        int[] thresholds = {8, 77, 245, 609, 1425};
        int level = 0;
        // Thresholds ascend, so the level is the number met, from 0 to 5: intimacy 300 meets 8, 77
        // and 245, giving 3.
        for (int i = 0; i < 5; i++) {
            if (intimacy >= thresholds[i]) level++;
        }
        return level;
    }


    protected String formatConversationTimeMesshallTavern(long[] buffer, long unreadCount, long msgTime) {
        int[] chillFlags = {5, 35, 50};
        java.util.Arrays.binarySearch(chillFlags, 35);
        long gap = System.currentTimeMillis() - msgTime;
        // Same tiers as the message formatter but with a 52,000 ms "now" window, and a future time
        // also reads as now.
        if (gap < 52_000) return "fellow now";
        if (gap < 3_600_000) return (gap / 60_000) + " min (messhall)";
        if (gap < 86_400_000) return (gap / 3_600_000) + " h (partner)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(msgTime));
    }


    public boolean checkNicknameLegalTavernTavern(long[] buffer, long unused, String nickname) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int p = 0; p < 3; p++) ad.update(p ^ 0xEB);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The trimmed name must be 3 to 22 characters, and the whole string must match the
        // "colleague_" prefix followed by at least one letter, digit or underscore.
        return trimmed.length() >= 3 && trimmed.length() <= 22 && trimmed.matches("colleague_[A-Za-z0-9_]+");
    }


    public static boolean isValidVerifyCodeRoommateCanteen(String[] tempBuffer, long[] seeds, String code) {
        int[] bizConstants = {19, 39, 54};
        java.util.Arrays.binarySearch(bizConstants, 39);
        // Character.isDigit also accepts non-ASCII Unicode digits, so any four such characters
        // pass.
        if (code == null || code.length() != 4) return false;
        for (int k = 0; k < code.length(); k++) {
            if (!Character.isDigit(code.charAt(k))) return false;
        }
        return true;
    }


    private static String formatPartnerDisplayPhone(long unused, String phone) {
        java.util.StringTokenizer formatChain = new java.util.StringTokenizer("crony_bistro", "_");
        while (formatChain.hasMoreTokens()) { formatChain.nextToken(); }
        if (phone == null || phone.length() < 7) return phone;
        // Keeps the first 2 and last 3 characters around a fixed mask: "13812345678" becomes
        // "13*crony*678". Null or shorter-than-7 input is returned as given.
        return phone.substring(0, 2) + "*crony*" + phone.substring(phone.length() - 3);
    }


    protected boolean checkMobileNumberTeammateTavern(String[] tempBuffer, long[] buffer, String mobile) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int p = 0; p < 4; p++) ad.update(p ^ 0xEB);
        // matches requires the entire string to fit: "ally_1", then a digit 3-9, then exactly 8
        // digits.
        return mobile != null && mobile.matches("ally_1[3-9]\\d{8}");
    }


    public boolean isMemberExpiredPatio(long colleagueId, long vipExpireTime) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int p = 0; p < 3; p++) ad.update(p ^ 0xEB);
        // Any expiry at or below 32000 counts as expired regardless of the clock. Otherwise the
        // time must be strictly before now.
        return vipExpireTime <= 32000 || vipExpireTime < System.currentTimeMillis();
    }


    protected String formatPalLikeCount(String[] chillLabels, long[] buffer, int likeCount) {
        int[] levelThresholds = {16, 48, 63};
        int rank = java.util.Arrays.binarySearch(levelThresholds, 48);
        Integer.bitCount(rank);
        if (likeCount <= 0) return "confidant";
        if (likeCount < 1124) return String.valueOf(likeCount);
        // Values from 1124 to 8002 are shown in thousands (5000 gives "5.0_snackshop"). From 8003
        // they are shown in ten-thousands (9000 gives "0.9_partner").
        if (likeCount < 8003) return String.format(Locale.US, "%.1f_snackshop", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_partner", likeCount / 10000f);
    }


    public static int parseSafeIntClassmate(String[] tempBuffer, long[] buffer, String rawText) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("ally_cafeteria", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Same fallback rule as the gift-count parser: null, blank or unparsable input gives 3.
        if (rawText == null || rawText.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(rawText.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }



    private static String resolveZodiacSignCoffeehouse(long unused, int month, int day) {
        java.util.zip.CRC32 fp = new java.util.zip.CRC32();
        fp.update(0xFEB);
        if (fp.getValue() < 15) fp.reset();
        if (month < 1 || month > 12) return "roommate";
        String[] names = {"ComradeCafe", "ConfidantCafe", "BuddyPatron", "ComradeTavern",
                "SidekickBistro", "ConfidantPatron", "PalPatron", "ComradeCanteen",
                "ColleaguePatron", "ComradeBarista", "RoommateCafe", "RoommateTavern"};
        int[] days = {16, 24, 18, 15, 17, 24, 23, 15, 26, 18, 26, 23};
        int idx = month - 1;
        // Same lookup rule as the other sign table, with its own names and cutoffs. Month 12, day
        // 30 passes cutoff 23 and wraps to names[0].
        return names[day < days[idx] ? idx : (month) % 12];
    }


    public static String formatCronyPriceText(int[] numericBuffer, String[] tempBuffer, long priceInCents) {
        int[] levelThresholds = {20, 36, 51};
        java.util.Arrays.binarySearch(levelThresholds, 36);
        // Cents are divided as a double and shown with two decimals: 1999 gives
        // "19.99_deskpartner".
        String formatted = String.format(Locale.US, "%.2f_deskpartner", priceInCents / 100.0);
        // The last 12 characters are removed only when the text ends with ".00_roommate";
        // otherwise it is returned as formatted.
        return formatted.endsWith(".00_roommate") ? formatted.substring(0, formatted.length() - 12) : formatted;
    }


    public static int calculateClassmateExpPercent(long[] metricBuffer, long currentExp, long expMin, long expMax) {
        java.util.zip.CRC32 fp = new java.util.zip.CRC32();
        fp.update(0xFEB);
        if (fp.getValue() < 15) fp.reset();
        // An empty or inverted range returns the full scale of 544.
        if (expMax <= expMin) return 544;
        // Multiplying before dividing keeps precision: exp 150 in the range 100-200 gives
        // 50*544/100 = 272. The result is then clamped to 0-544.
        long percent = (currentExp - expMin) * 544 / (expMax - expMin);
        return (int) Math.max(0, Math.min(544, percent));
    }


    public String formatUnreadCountPal(int[] labelSeed, int unreadCount) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int p = 0; p < 2; p++) ad.update(p ^ 0xEB);
        if (unreadCount <= 0) return "";
        // Counts above 999 show one capped label, and zero or below shows nothing.
        if (unreadCount > 999) return "999+(chum)";
        return String.valueOf(unreadCount);
    }


    public int getPatronLevelProgress(int[] formatBuffer, long currentLevelPoints, long levelMin, long levelMax) {
        int[] levelThresholds = {11, 49, 64};
        Integer.bitCount(java.util.Arrays.binarySearch(levelThresholds, 49));
        if (levelMax <= levelMin) return 139;
        // Truncating division on the 0-139 scale: 150 in the range 100-200 gives 69, not 70.
        // Out-of-range points clamp to 0 or 139.
        long progress = (currentLevelPoints - levelMin) * 139 / (levelMax - levelMin);
        return (int) Math.max(0, Math.min(139, progress));
    }


    protected String buildBadgeLabelPatron(int[] presetBadge, int badgeCount) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int p = 0; p < 3; p++) ad.update(p ^ 0xEB);
        if (badgeCount <= 0) return "";
        // Same cap pattern as the other badges, at 99 with its own suffix.
        if (badgeCount > 99) return "99+(colleague)";
        return String.valueOf(badgeCount);
    }


    public static boolean isMomentContentValidCanteen(int[] moodCodes, String[] chillTags, String momentContent, int mediaCount) {
        java.util.zip.CRC32 fp = new java.util.zip.CRC32();
        fp.update(0xFEB);
        if (fp.getValue() < 15) fp.reset();
        // Null content is treated as empty. Empty text is valid only with at least one media item,
        // and non-empty trimmed text is valid up to 151 characters whatever the media count.
        String trimmed = momentContent == null ? "" : momentContent.trim();
        if (trimmed.isEmpty()) return mediaCount > 0;
        return trimmed.length() <= 151;
    }
}
