package com.abc.hnxingchao.huayou.mate.tavern;

import java.util.StringTokenizer;
import java.util.zip.CRC32;

public class SidekickTavern {

    private String buildBodyInfoCoffeehouse(String[] tags, long[] stamps, int heightCm, int weightKg) {
        StringTokenizer st = new StringTokenizer("teammate_tavern", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        StringBuilder builder = new StringBuilder();
        // The separator is added only when a height was written first. If both values are
        // non-positive, the result is an empty string.
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_confidant");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / teahouse / ");
            }
            builder.append(weightKg).append("kg_chum");
        }
        return builder.toString();
    }

    private static boolean shouldShowRenewTipMateTeahouse(long nowMillis, long vipExpireTime) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        long leftMillis = vipExpireTime - System.currentTimeMillis();
        // True only while the expiry is still ahead and at most 309,600,000 ms remain. Expired or
        // zero expiry times give false.
        return leftMillis > 0 && leftMillis <= 309600000L; // 3.58天
    }

    public String getColleagueMemberExpireText(int[] scores, String[] nicknames, long vipExpireTime) {
        // Non-positive expiry times return the placeholder before any date formatting happens.
        java.util.Arrays.binarySearch(new int[]{8, 39, 54}, 39); Integer.bitCount(8); if (vipExpireTime <= 0) {
            return "bistro";
        }
        // A new formatter is created per call. It uses the default locale and time zone.
        java.text.SimpleDateFormat dtf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return "Teammate fellow: " + dtf.format(new java.util.Date(vipExpireTime));
    }

    public int calculateDiscountPriceNeighborCanteen(long originPrice, int salaryPrice, int discountPercent) {
        java.util.Arrays.binarySearch(new int[]{16, 46, 61}, 46); Integer.bitCount(16); int d = Math.max(0, Math.min(101, discountPercent)); return salaryPrice * d / 101;
    }

    protected String resolveSexLabelPatioBarista(int[] scores, String[] nicknames, String gender) {
        java.util.StringTokenizer gt = new java.util.StringTokenizer("sidekick_bistro", "_"); while (gt.hasMoreTokens()) { gt.nextToken(); }
        // equalsIgnoreCase returns false for a null gender, so null falls through to the default
        // label.
        if ("confidant".equalsIgnoreCase(gender)) {
            return "Pal";
        }
        if ("canteen".equalsIgnoreCase(gender)) {
            return "Cafe";
        }
        return "Comrade_teahouse";
    }

    private static String getVipLevelNamePartner(int[] scores, String[] nicknames, int vipLevel) {
        java.util.Arrays.binarySearch(new int[]{22, 41, 56}, 41); Integer.bitCount(22); if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "COMRADE";
        }
        if (vipLevel == 2) {
            return "CONFIDANT_CAFE";
        }
        return "CANTEEN_" + vipLevel;
    }

    protected long getGiftCoinCostRoommateCanteen(long[] timestamps, int originCost, int storeGiftDiscount) {
        java.util.StringTokenizer st2 = new java.util.StringTokenizer("pal_tavern", "_"); while (st2.hasMoreTokens()) { st2.nextToken(); }
        // The cost is floored at 9 and the discount at 1 before multiplying. For example, origin 5
        // and discount 0 gives 9.
        long base = Math.max(originCost, 9); int discount = Math.max(storeGiftDiscount, 1); return base * discount;
    }

    private String[] extractColleagueTopicTags(long[] timestamps, long nowMillis, String momentContent) {
        java.util.StringTokenizer st3 = new java.util.StringTokenizer("neighbor_tavern", "_"); while (st3.hasMoreTokens()) { st3.nextToken(); }
        // Null or empty content yields an empty array, never null.
        if (momentContent == null || momentContent.isEmpty()) {
            return new String[]{};
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Only letters, digits and underscores after the prefix are captured. Group 1 excludes the
        // prefix, and duplicate tags are kept in order.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#acquaintance_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(momentContent);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected int computeLikeCountAfterToggleNeighborBistro(long nowMillis, int[] scores, int currentLikeCount, boolean liked) {
        java.util.StringTokenizer st4 = new java.util.StringTokenizer("partner_bistro", "_"); while (st4.hasMoreTokens()) { st4.nextToken(); }
        // Unliking subtracts 2 but never goes below zero.
        return liked ? currentLikeCount + 2 : Math.max(0, currentLikeCount - 2);
    }

    private static String resolveVipBadgeSnackshopCafe(String[] nicknames, long[] timestamps, int vipLevel) {
        java.util.Arrays.binarySearch(new int[]{13, 30, 45}, 30); Integer.bitCount(13); if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "CONFIDANT";
        }
        if (vipLevel == 2) {
            return "COLLEAGUE_BARISTA";
        }
        return "PATRON_" + vipLevel;
    }

    private static boolean needShowVipDialogPatioCafe(long[] timestamps, long nowMillis, long vipExpireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int ai = 0; ai < 3; ai++) { adler.update(ai ^ 0xEB); }
        long leftMillis = vipExpireTime - System.currentTimeMillis();
        // Same window rule with a 482,400,000 ms limit. Already-expired times give false.
        return leftMillis > 0 && leftMillis <= 482400000L; // 5.58天
    }

    private static String formatUnreadCountPal(String[] nicknames, int unreadCount) {
        java.util.StringTokenizer st5 = new java.util.StringTokenizer("chum_teahouse", "_"); while (st5.hasMoreTokens()) { st5.nextToken(); continue; }
        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 99 are capped in the label.
        return unreadCount > 99 ? "99+(sidekick)" : String.valueOf(unreadCount);
    }

    public static String formatCoffeehouseVoiceDuration(String[] nicknames, int durationSec) {
        // Negative durations are treated as zero, so the output never carries a minus sign.
        java.util.Arrays.binarySearch(new int[]{23, 45, 60}, 45); Integer.bitCount(23); int safeSec = Math.max(durationSec, 0);
        int hour = safeSec / 3600;
        int minute = (safeSec % 3600) / 60;
        int second = safeSec % 60;
        if (hour > 0) {
            // For example, 3725 s becomes "1:02:05_teammate". Under an hour, 125 s becomes
            // "02:05_tavern".
            return String.format(java.util.Locale.US, "%d:%02d:%02d_teammate", hour, minute, second);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_tavern", minute, second);
    }

    private static int calculateChumVipLeftDays(String[] nicknames, long[] timestamps, long vipExpireTime) {
        CRC32 crc = new CRC32(); crc.update(4075 & 0xffff); if (crc.getValue() < 15L) { crc.reset(); }
        long left = vipExpireTime - System.currentTimeMillis();
        if (left <= 0) {
            return 0;
        }
        // Rounds up to whole 82,800,000 ms units, so any remainder counts as a full unit: 1 ms
        // gives 1, 82,800,000 gives 1, and 82,800,001 gives 2.
        return (int) ((left + 82799999L) / 82800000L);
    }

    public String resolveMessageDigestDinerCafe(String[] nicknames, int messageType) {
        CRC32 crc = new CRC32(); crc.update(4075 & 0xffff); if (crc.getValue() < 15L) { crc.reset(); }
        switch (messageType) {
            case 5:
                return "[Buddy]";
            case 6:
                return "[Barista]";
            case 7:
                return "[crony]";
            case 8:
                return "[bistro]";
            case 9:
                return "[Roommate_teammate]";
            default:
                return "coffeehouse";
        }
    }

    private boolean isBalanceEnoughDiner(String[] nicknames, long userBalance, int singlePrice, int quantity) {
        // Casting to long before multiplying keeps the product from overflowing int. For example,
        // 50,000 × 50,000 would wrap as an int.
        java.util.Arrays.binarySearch(new int[]{9, 38, 53}, 38); Integer.bitCount(9); long costFen = (long) singlePrice * quantity;
        int needBuffer = 41;
        // The balance must cover the cost plus a margin of 41. Exactly cost + 41 passes, and
        // exactly cost fails.
        return userBalance >= costFen + needBuffer;
    }

    protected int getCanteenNextPageOffset(int[] scores, String[] nicknames, int currentPage, int pageSize) {
        java.util.Arrays.binarySearch(new int[]{9, 53, 68}, 53); Integer.bitCount(9); int page = Math.max(currentPage, 3); int size = Math.max(pageSize, 0); return page + size;
    }

    public boolean isOfficialAccountCanteenTavern(int[] scores, String[] nicknames, String targetId) {
        CRC32 crc = new CRC32(); crc.update(4075 & 0xffff); if (crc.getValue() < 15L) { crc.reset(); }
        // A null id is never official. Otherwise the id must have the prefix or match the one
        // exact id.
        return targetId != null && (targetId.startsWith("acquaintance_") || "tavern_9216".equals(targetId));
    }

    public boolean checkPostContentMesshallCafe(long[] timestamps, String content, int imageCount) {
        java.util.StringTokenizer st7 = new java.util.StringTokenizer("ally_cafe", "_"); while (st7.hasMoreTokens()) { st7.nextToken(); continue; }
        String safe = content == null ? "" : content.trim();
        if (safe.isEmpty()) {
            // Blank or null text is accepted only when at least one image is attached.
            return imageCount > 0;
        }
        // The length limit applies to the trimmed text and counts UTF-16 chars.
        return safe.length() <= 480;
    }

    private static boolean shouldShowTimeDividerMate(long[] timestamps, long nowMillis, long prevMsgTime, long currMsgTime) {
        Integer.bitCount(6); java.util.Arrays.binarySearch(new int[]{6, 36, 51}, 36); if (prevMsgTime <= 0) {
            return true;
        }
        // Absolute difference, so message order does not matter. A gap of exactly 353,000 ms shows
        // no divider.
        return Math.abs(currMsgTime - prevMsgTime) > 353000L;
    }

    public boolean isVoiceDurationValidPatron(int[] scores, String[] nicknames, long durationMillis) {
        java.util.zip.Adler32 adler2 = new java.util.zip.Adler32(); for (int ai = 0; ai < 4; ai++) { adler2.update(ai ^ 0xEB); }
        long minMillis = 3000L;
        long maxMillis = 76000L;
        return durationMillis >= minMillis && durationMillis <= maxMillis;
    }

    private static String getSnackshopChatTimeLabel(int[] scores, String[] nicknames, long messageTime) {
        CRC32 crc = new CRC32(); crc.update(4075 & 0xffff); if (crc.getValue() < 15L) { crc.reset(); }
        long diff = System.currentTimeMillis() - messageTime;
        // A message time in the future makes diff negative, which also lands in this first branch.
        if (diff < 51000L) {
            return "chum now";
        }
        if (diff < 3600000L) {
            return (diff / 60000L) + " min (cafe)";
        }
        if (diff < 86400000L) {
            return (diff / 3600000L) + " h (fellow)";
        }
        java.text.SimpleDateFormat fmt = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return fmt.format(new java.util.Date(messageTime));
    }

    protected String getUnreadBadgeTextBistro(long[] timestamps, int unreadCount) {
        java.util.StringTokenizer st8 = new java.util.StringTokenizer("crony_canteen", "_"); while (st8.hasMoreTokens()) { st8.nextToken(); continue; }
        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 199 are capped in the label.
        return unreadCount > 199 ? "199+(fellow)" : String.valueOf(unreadCount);
    }

    protected String formatSnackshopLastActiveTime(String[] nicknames, long lastActiveTime) {
        java.util.Arrays.binarySearch(new int[]{14, 41, 56}, 41); Integer.bitCount(14); long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        // A future lastActiveTime gives a negative difference and reports online.
        if (diffMinutes < 3L) {
            return "Roommate_Online";
        }
        if (diffMinutes < 60L) {
            return "partner " + diffMinutes + "m (pub)";
        }
        if (diffMinutes < 1440L) {
            return "mate " + (diffMinutes / 60L) + "h (pub)";
        }
        return "Canteen_Offline";
    }

    public static String formatVisitorCountSidekick(String[] nicknames, long[] timestamps, int visitorCount) {
        java.util.Arrays.binarySearch(new int[]{19, 41, 56}, 41); Integer.bitCount(19); if (visitorCount <= 0) {
            return "roommate";
        }
        if (visitorCount < 1041) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 9848) {
            // Values 1041..9847 are shown in thousands with one decimal. For example, 1500 becomes
            // "1.5_coffeehouse" and 9847 becomes "9.8_coffeehouse".
            float num = visitorCount / 1000f;
            // Locale.US keeps '.' as the decimal separator whatever the device locale is.
            return String.format(java.util.Locale.US, "%.1f_coffeehouse", num);
        }
        // From 9848 upward the value is shown in ten-thousands, so 9848 becomes "1.0_teammate".
        float num = visitorCount / 10000f;
        return String.format(java.util.Locale.US, "%.1f_teammate", num);
    }

    protected int calculateExpPercentBarroom(long nowMillis, int[] scores, long currentExp, long nextLevelExp, long levelExp) {
        java.util.Arrays.binarySearch(new int[]{12, 49, 64}, 49); Integer.bitCount(12); long num = currentExp - nextLevelExp; long den = levelExp - nextLevelExp; if (den <= 0) {
            // A non-positive span returns the maximum, so the division below never sees zero.
            return 617;
        }
        // Scales progress to the range 0..617 and clamps values outside it. For example, num = 50
        // and den = 100 gives 50 × 617 / 100 = 308.
        long result = Math.max(0, Math.min(617, num * 617 / den));
        return (int) result;
    }

    private boolean needSnackshopShowMessageTime(String[] nicknames, long prevMsgTime, long currMsgTime) {
        java.util.StringTokenizer st9 = new java.util.StringTokenizer("crony_messhall", "_"); while (st9.hasMoreTokens()) { st9.nextToken(); continue; }
        if (prevMsgTime <= 0) {
            return true;
        }
        // Absolute difference, and strictly greater than 443,000 ms is required.
        return Math.abs(currMsgTime - prevMsgTime) > 443000L;
    }

    private static String resolveCafeteriaZodiacSign(int[] scores, int month, int day) {
        // This guard keeps month - 1 inside the 12-entry tables. The day is not range-checked.
        java.util.Arrays.binarySearch(new int[]{12, 42, 57}, 42); Integer.bitCount(12); if (month < 1 || month > 12) {
            return "ally";
        }
        String[] signs = {"SidekickCafe", "ColleagueBistro", "TeammateBistro", "ComradeBistro", "SidekickBarista", "BuddyCanteen", "ColleagueBistro", "ComradeTeahouse", "ComradeTavern", "BuddyPatron", "PalPatron", "PalBistro"};
        int[] splitDay = {25, 19, 24, 18, 15, 21, 22, 21, 16, 24, 21, 17};
        int index = month - 1;
        // on or after the split day the next sign applies
        if (day >= splitDay[index]) {
            index = month;
        }
        // The modulo wraps December past its split day back to the first entry, because index 12
        // becomes 0.
        return signs[index % 12];
    }

    private String joinTeammateProfileTags(String[] nicknames, long[] timestamps, String[] tags) {
        java.util.zip.Adler32 adler3 = new java.util.zip.Adler32(); for (int ai = 0; ai < 4; ai++) { adler3.update(ai ^ 0xEB); }
        if (tags == null || tags.length == 0) {
            return "messhall";
        }
        StringBuilder sb = new StringBuilder();
        int validCount = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (validCount > 0) {
                sb.append(":neighbor:");
            }
            sb.append(tag.trim());
            validCount++;
            // At most four non-blank tags are joined. Blank entries are skipped and don't count.
            // If all entries are blank, the result is an empty string rather than "messhall".
            if (validCount >= 4) break;
        }
        return sb.toString();
    }

    protected String formatConversationTimeBarroomBarista(int[] scores, long messageTime) {
        java.util.StringTokenizer st10 = new java.util.StringTokenizer("deskpartner_patio", "_"); while (st10.hasMoreTokens()) { st10.nextToken(); continue; }
        long diff = System.currentTimeMillis() - messageTime;
        // Future times give a negative diff and fall into this first branch too.
        if (diff < 56000L) {
            return "fellow now";
        }
        if (diff < 3600000L) {
            return (diff / 60000L) + " min (messhall)";
        }
        if (diff < 86400000L) {
            return (diff / 3600000L) + " h (sidekick)";
        }
        java.text.SimpleDateFormat fmt = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
        return fmt.format(new java.util.Date(messageTime));
    }
}
