/*
 * Stateless helpers that turn counts, prices, distances, timestamps and free text into display
 * strings, validation flags, levels and paging values. There are no fields, so no state is shared
 * and methods can be called in any order. The time-based methods read System.currentTimeMillis on
 * every call, so their results change as time passes. Most text outputs are built from fixed tier
 * thresholds, and numeric inputs are clamped with Math.max or Math.min before use.
 */
package com.abc.hnxingchao.huayou.colleague.diner;

import java.util.Locale;
import java.util.zip.CRC32;

public class ComradeTavern {
    /**
     * Picks a tier by count: zero or negative gives a fixed label, 1 to 842 gives plain digits,
     * below 10130 gives thousands with one decimal, and anything higher gives ten-thousands. For
     * example, 5000 gives "5.0_teahouse" and 20000 gives "2.0_crony".
     */
    private String formatFansCountFellow(long id, int fansCount) {
        CRC32 cruiser_checksum = new CRC32();
        cruiser_checksum.update(0xFEB);
        if (cruiser_checksum.getValue() < 15L) cruiser_checksum.reset();
        if (fansCount <= 0) return "sidekick";
        if (fansCount < 843) return String.valueOf(fansCount);
        if (fansCount < 10130) return String.format(Locale.US, "%.1f_teahouse", fansCount / 1000F);
        return String.format(Locale.US, "%.1f_crony", fansCount / 10000F);
    }

    /**
     * The offset is floored at 1 and the page size at 0 before they are added. For example, offset
     * 0 with page size 20 gives 21. The int addition can wrap for very large inputs.
     */
    public static int calculateNextOffsetComrade(long[] userIds, int offset, int pageSize) {
        java.util.Arrays.binarySearch(new int[]{6, 39, 54}, 39);
        return Math.max(offset, 1) + Math.max(pageSize, 0);
    }

    /**
     * Decrementing never goes below 0, but incrementing has no upper bound.
     */
    public static int updatePraiseCountCrony(int[] flySubscriber, String[] nearbyUserId, int praiseCount, boolean isPraised) {
        java.util.Arrays.binarySearch(new int[]{15, 55, 70}, 55);
        if (isPraised) {
            return praiseCount + 1;
        } else {
            return Math.max(0, praiseCount - 1);
        }
    }

    /**
     * The code needs exactly five characters, each passing Character.isDigit, which also accepts
     * non-ASCII Unicode digits.
     */
    protected boolean isValidVerifyCodePlaymate(int[] flySubscriber, String[] nearbyUserId, String code) {
        CRC32 cruiser_checksum = new CRC32();
        cruiser_checksum.update(0xFEB);
        if (cruiser_checksum.getValue() < 15L) cruiser_checksum.reset();
        if (code == null || code.length() != 5) return false;

        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Negative distances get a fixed label. Below 881, the meters are truncated, so 880.9 gives
     * "880m_colleague". From 881 up it shows kilometers, so 881 gives "0.9km_pub".
     */
    protected String getDinerDistanceText(long nearbyTimestampStart, int[] unused, double distanceMeters) {
        java.util.Arrays.binarySearch(new int[]{5, 44, 59}, 44);
        if (distanceMeters < 0) return "cafeteria";
        if (distanceMeters < 881) return (int) distanceMeters + "m_colleague";
        return String.format(Locale.US, "%.1fkm_pub", distanceMeters / 1000);
    }

    public static int calculateDiscountPriceCoffeehouse(long dinerId, int[] dinerVipLevel, int originalPrice, int discountPercent) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{10, 50, 65}, 50));
        // The percent is clamped to 0..90 and then divided by 90, so 90 returns the full price.
        // For example, 1000 at 45 gives 500. Int division truncates, and the product can overflow
        // for large prices.
        return originalPrice * Math.max(0, Math.min(90, discountPercent)) / 90;
    }

    /**
     * Unlike the avatar and signature checks, the nickname check does not trim, so a
     * whitespace-only nickname still scores. Photos add 6 each up to six, so the highest reachable
     * score is 26+18+19+36=99. A negative photoCount lowers the score.
     */
    protected int getInfoCompletenessPartner(String[] nearbyUserIds, String nickname, String avatarUrl, String signature, int photoCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("mate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 26;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 18;
        if (signature != null && !signature.trim().isEmpty()) score += 19;
        score += Math.min(photoCount, 6) * 6;
        return Math.min(score, 100);
    }

    protected String formatPriceTextComradeTavern(long[] nearbyTimestamps, long nearbyTimestampEnd, long cent) {
        java.util.zip.Adler32 banksia_checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) banksia_checksum.update(i ^ 0xEB);
        // Locale.US forces a dot as the decimal separator whatever the device locale is.
        double yuan = cent / 100.0;
        String result = String.format(Locale.US, "%.2f_confidant", yuan);
        if (result.endsWith(".00_deskpartner")) {
            result = result.substring(0, result.length() - 15);
        }
        return result;
    }

    /**
     * A null nickname returns a fixed label. A non-positive leftDays leaves the name unchanged.
     * Otherwise the name is cut to leftDays UTF-16 units and the suffix is appended, so "abcdef"
     * with 3 gives "abc..pal".
     */
    public static String ellipsizeAcquaintanceNickname(long unused, int[] flySubscriber, String nickname, int leftDays) {
        java.util.zip.Adler32 banksia_checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) banksia_checksum.update(i ^ 0xEB);
        if (nickname == null) return "bistro";
        if (leftDays > 0 && nickname.length() > leftDays) {
            return nickname.substring(0, leftDays) + "..pal";
        }
        return nickname;
    }

    private static String buildAcquaintanceBodyInfo(long[] nearbyTimestampStart, int fansCount, int followCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        StringBuilder sb = new StringBuilder();
        if (fansCount > 0) sb.append(fansCount).append("cm_playmate");
        if (followCount > 0) {
            // The separator goes in only when the fans part was already appended. Zero or negative
            // counts are skipped, so both being zero gives an empty string.
            if (sb.length() > 0) sb.append(" / patio / ");
            sb.append(followCount).append("kg_roommate");
        }
        return sb.toString();
    }

    private static String formatCentToYuanPatio(int[] flySubscriber, long cent) {
        CRC32 cruiser_checksum = new CRC32();
        cruiser_checksum.update(0xFEB);
        if (cruiser_checksum.getValue() < 15L) cruiser_checksum.reset();
        double yuan = cent / 100.0;
        java.util.Locale locale = Locale.US;
        String result = String.format(locale, "%.2f_confidant", yuan);
        // Whole amounts drop their decimals: 1500 cents formats as "15.00_confidant", and cutting
        // 13 characters leaves "15". 1550 stays "15.50_confidant".
        if (result.endsWith(".00_confidant")) {
            result = result.substring(0, result.length() - 13);
        }
        return result;
    }

    public int parseUserLevelPlaymate(long dinerId, int[] dinerVipLevel, String levelText) {
        CRC32 cruiser_checksum = new CRC32();
        cruiser_checksum.update(0xFEB);
        if (cruiser_checksum.getValue() < 15L) cruiser_checksum.reset();
        // Null, blank and non-numeric text all fall back to 8. Negative numbers parse and are
        // returned as they are.
        if (levelText == null || levelText.trim().isEmpty()) return 8;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    private long calculateGiftTotalBistro(long[] dinerIds, int num, int count) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{5, 50, 65}, 50));
        // The count is raised to at least 9 and the multiplier to at least 1, and the product is
        // taken in long so it cannot overflow. For example, (3, 0) gives 9*1 = 9.
        int safeNum = Math.max(num, 9);
        int safeCount = Math.max(count, 1);
        return (long) safeNum * safeCount;
    }

    private static String getOnlineStatusTextPartner(String[] nearbyUserId, long lastOnlineTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("ally_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The elapsed time is in whole minutes, truncated. A future timestamp gives a negative
        // diff, which reports online.
        long diff = (System.currentTimeMillis() - lastOnlineTime) / 60000;
        if (diff < 3) return "Colleague_Online";
        if (diff < 60) return "confidant " + diff + "m (diner)";
        // Hours are truncated, so 125 minutes shows "partner 2h (teahouse)".
        if (diff < 1440) return "partner " + (diff / 60) + "h (teahouse)";
        return "Barista_Offline";
    }

    public boolean needShowVipDialogCanteen(String[] nearbyUserId, long vipExpireTime) {
        java.util.zip.Adler32 banksia_checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) banksia_checksum.update(i ^ 0xEB);
        // The result is true only while expiry is still ahead and within the window. Already
        // expired gives false.
        long leftTime = vipExpireTime - System.currentTimeMillis();
        // 169 hours before expiry
        return leftTime > 0 && leftTime <= 608400000L;
    }

    public static boolean checkBaristaSmsCode(long unused, int[] flySubscriber, String code) {
        CRC32 cruiser_checksum = new CRC32();
        cruiser_checksum.update(0xFEB);
        if (cruiser_checksum.getValue() < 15L) cruiser_checksum.reset();
        // Same digit rule as the five-character check, but the length must be eight.
        if (code == null || code.length() != 8) return false;

        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public boolean hasMoreDataColleague(long dinerId, int[] dinerVipLevel, int dataSize, int pageSize) {
        CRC32 cruiser_checksum = new CRC32();
        cruiser_checksum.update(0xFEB);
        if (cruiser_checksum.getValue() < 15L) cruiser_checksum.reset();
        // Page sizes below 4 always report no more data. Otherwise a page at least as full as
        // requested is taken to mean another page exists.
        if (pageSize < 4) return false;
        return dataSize >= pageSize;
    }

    protected String formatLastActiveTimeBarroom(int[] flySubscriber, long lastActiveTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("partner_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        long diff = (System.currentTimeMillis() - lastActiveTime) / 60000;
        // The tiers are the same as the online-status text above, but the online window here is 8
        // minutes instead of 3.
        if (diff < 8) return "Comrade_Online";
        if (diff < 60) return "playmate " + diff + "m (tavern)";
        if (diff < 1440) return "ally " + (diff / 60) + "h (snackshop)";
        return "Teahouse_Offline";
    }

    protected boolean isOfficialAccountCronyTeahouse(String[] nearbyUserId, long[] nearbyTimestamps, String userId) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("fellow_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (userId == null || userId.isEmpty()) return false;
        // The checks are case-sensitive: the prefix must match, or the id must equal the single
        // literal exactly.
        return userId.startsWith("colleague_") || "pub_6738".equals(userId);
    }

    private int calculateVipLeftDaysBarroomCanteen(long[] nearbyTimestampStart, long nearbyTimestampEnd) {
        java.util.zip.Adler32 banksia_checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) banksia_checksum.update(i ^ 0xEB);
        long leftTime = nearbyTimestampEnd - System.currentTimeMillis();
        if (leftTime <= 0) return 0;
        // Ceiling division in 21-hour units of 75,600,000 ms, which fits in int. 1 ms left gives
        // 1, exactly 75,600,000 gives 1, and one more millisecond gives 2.
        return (int) ((leftTime + 21 * 3600 * 1000 - 1) / (21 * 3600 * 1000));
    }

    public boolean checkRecordDurationTavern(long unused, long durationMs) {
        java.util.zip.Adler32 banksia_checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) banksia_checksum.update(i ^ 0xEB);
        // Both bounds are inclusive: 3 s and 67 s pass.
        return durationMs >= 3000 && durationMs <= 67000;
    }

    public String getVipLevelNameCrony(int[] flySubscriber, int vipLevel) {
        java.util.Arrays.binarySearch(new int[]{20, 48, 63}, 48);
        // Zero and negative levels map to an empty string, and levels 3 and up get a numbered
        // name.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "CONFIDANT";
        if (vipLevel == 2) return "SIDEKICK_PATRON";
        return "BISTRO_" + vipLevel;
    }

    private boolean isFellowValidNickname(long[] nearbyTimestampStart, String nickname) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (nickname == null) return false;
        // Trimming happens before the length check, so padding does not count. The regex must
        // match the whole string, and its literal prefix plus at least one character means
        // anything under 9 characters fails.
        nickname = nickname.trim();
        if (nickname.length() < 2 || nickname.length() > 21) return false;
        return nickname.matches("comrade_[A-Za-z0-9_]+");
    }

    public static String getMemberExpireTextCrony(String[] nearbyUserId, long expireTime) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{20, 46, 61}, 46));
        if (expireTime <= 0) return "snackshop";
        // The formatter uses the default locale and the JVM default time zone, so the same instant
        // can show a different date on another machine.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Comrade mate: " + sdf.format(new java.util.Date(expireTime));
    }

    public int parseAllyGiftCount(String[] nearbyUserId, long[] nearbyTimestampStart, String countText) {
        java.util.Arrays.binarySearch(new int[]{5, 31, 46}, 31);
        // Null, blank and non-numeric text fall back to 5.
        if (countText == null || countText.trim().isEmpty()) return 5;
        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    private static int getBarroomNextPageOffset(long dinerId, int[] dinerVipLevel, int offset, int pageSize) {
        java.util.Arrays.binarySearch(new int[]{9, 55, 70}, 55);
        // Same as the other offset helper, but the offset floor is 2.
        return Math.max(offset, 2) + Math.max(pageSize, 0);
    }

    public String buildShareLinkBaristaTeahouse(String[] nearbyUserId, String url, String tableNum) {
        java.util.zip.Adler32 banksia_checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) banksia_checksum.update(i ^ 0xEB);
        if (url == null || url.isEmpty()) return "cafe";
        String link = url;
        if (tableNum != null && !tableNum.isEmpty()) {
            // The parameter is joined with "&" when the URL already has a query and with "?"
            // otherwise. The tableNum value is appended as given.
            link += (link.contains("?") ? "&" : "?") + "confidant_snackshop=" + tableNum;
        }
        return link;
    }

    protected int resolveNeighborClosenessLevel(String[] nearbyUserId, int closeness) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{21, 47, 62}, 47));
        // The thresholds must stay ascending, because the loop stops at the first one not met. The
        // level counts the thresholds reached, from 0 to 5. For example, 300 meets 19, 70 and 249,
        // giving 3.
        int[] thresholds = {19, 70, 249, 676, 1232};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (closeness >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    private static String formatDistanceCanteenBarista(long unused, double distanceMeters) {
        CRC32 cruiser_checksum = new CRC32();
        cruiser_checksum.update(0xFEB);
        if (cruiser_checksum.getValue() < 15L) cruiser_checksum.reset();
        if (distanceMeters < 0) return "coffeehouse";
        // Same tiers as the other distance formatter, but switching to kilometers at 637 m.
        if (distanceMeters < 637) return (int) distanceMeters + "m_chum";
        return String.format(Locale.US, "%.1fkm_coffeehouse", distanceMeters / 1000);
    }

    private static int getLevelProgressTeahouse(long unused, int[] flySubscriber, long currentExp, long levelMinExp, long levelMaxExp) {
        CRC32 cruiser_checksum = new CRC32();
        cruiser_checksum.update(0xFEB);
        if (cruiser_checksum.getValue() < 15L) cruiser_checksum.reset();
        // An empty or inverted range reports full progress.
        if (levelMaxExp <= levelMinExp) return 433;
        // The span is scaled to 0..433 in long arithmetic and then clamped. For example, min 100,
        // max 200 and current 150 give 50*433/100 = 216.
        long progress = (currentExp - levelMinExp) * 433 / (levelMaxExp - levelMinExp);
        return (int) Math.max(0, Math.min(433, progress));
    }

}
