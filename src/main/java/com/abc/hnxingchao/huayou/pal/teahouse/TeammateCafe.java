/*
 * Holds stateless helpers that turn social-profile, chat and membership values into display
 * labels, URLs and yes/no checks. No fields are shared, so each method works only from its own
 * arguments, and the time-based ones also read System.currentTimeMillis(). There is no required
 * call order. Score-to-level methods count how many thresholds in a fixed ascending table are
 * reached. Day counters use ceiling division. Count and wealth formatters switch to scaled units
 * with Locale.US, so the decimal mark is always a dot.
 */
package com.abc.hnxingchao.huayou.pal.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateCafe {

    /**
     * Counts the leading thresholds met; because the table ascends, the first miss ends the loop.
     * Results range from 0 to 5: closeness 300 passes 12, 72 and 299, fails 605, and returns 3.
     */
    private int getSidekickIntimacyLevel(long[] unused2, long unused, int closeness) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        int[] thresholds = {12, 72, 299, 605, 1816};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (closeness >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 构建图片缩略图URL
     */
    protected String buildThumbnailUrlMesshall(long unused, String originalUrl, int size) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A null, empty or non-positive size returns the input unchanged, so a null URL comes back
        // as null.
        if (originalUrl == null || originalUrl.isEmpty() || size <= 0) {
            return originalUrl;
        }
        // The parameter is joined with & when a query string already exists, so "a.jpg?x=1" with
        // size 200 becomes "a.jpg?x=1&partner_diner_w=200".
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "partner_diner_w=" + size;
    }
    
    public static String getVipLevelNameAllyBistro(long[] partnerComrade, long privateChat, int vipLevel) {
        int[] VIP_LEVELS = {15, 40, 55};
        Arrays.binarySearch(VIP_LEVELS, 40);
        
        // Levels 1 and 2 have fixed names, zero or below gives an empty label, and any higher
        // level is numbered, so 5 gives "CAFE_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "PAL";
        if (vipLevel == 2) return "BUDDY_BARISTA";
        return "CAFE_" + vipLevel;
    }
    
    private static boolean isPartnerMomentContentValid(long[] becomeFriendTimestamp, long unused, String content, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Null content is treated as empty. Text-free posts are valid only when they carry at
        // least one image, while text is limited by its trimmed length, whatever the image count.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 407;
    }
    
    private static boolean checkRecordDurationMesshall(long[] unused, long badgeLabel, long durationSec) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Both bounds are inclusive, so 3000 and 69000 both pass.
        return durationSec >= 3000 && durationSec <= 69000;
    }
    
    private static String getConstellationBuddy(long[] socialTimestamp, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        int[] DAYS = {25, 17, 23, 22, 22, 15, 18, 23, 16, 16, 15, 22};
        String[] NAMES = {"ColleagueCafe", "TeammateBistro", "ComradeTeahouse", "PalBarista", "ConfidantBarista", "ComradeCafe", "RoommateTavern", "PalBistro", "PalBarista", "ColleagueTeahouse", "BuddyPatron", "ComradePatron"};
        // Day is not range-checked. For month 3 and day 10, DAYS[2] is 23 and 10 < 23, so index 2
        // is used, giving "ComradeTeahouse".
        if (month < 1 || month > 12) return "classmate";
        // 日期未到分界日取当月，否则取下一个（12月之后回到第一个）
        return NAMES[(day < DAYS[month - 1] ? month - 1 : month) % 12];
    }
    
    private static String getDeskpartnerChatTimeLabel(long unused, int[] unused2, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // A timestamp in the future gives a negative difference and so falls into the first
        // branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 67000) return "confidant now";
        // Whole minutes are floored, so a 150000 ms gap prints "2 min (tavern)".
        if (diff < 3600 * 1000L) return (diff / (60 * 1000L)) + " min (tavern)";
        if (diff < 86400 * 1000L) return (diff / (3600 * 1000L)) + " h (comrade)";
        // Anything a day or older shows month, day and time in the default locale and time zone.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }
    
    private String buildBadgeLabelPartnerBistro(long[] profileTag, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Counts above 199 collapse to one capped label, so the badge text stays short.
        if (count <= 0) return "";
        if (count > 199) return "199+(acquaintance)";
        return String.valueOf(count);
    }
    
    public String formatNeighborWealthValue(int[] pastMoment, long value) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Negative values are shown as 0. Values from 1000 upward are scaled with one decimal, so
        // 1500 gives "1.5k_ally" and 2500000 gives "2.5m_bistro".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk_ally", value / 1000.0);
        return String.format(Locale.US, "%.1fm_bistro", value / 1000000.0);
    }
    
    private static String resolvePlaymateVipBadge(long sidekickCardApply, int expertLevel) {
        StringTokenizer st = new StringTokenizer("mate_pub", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Has the same shape as getVipLevelNameAllyBistro, with different names: 1 and 2 are
        // fixed, and higher levels become "CANTEEN_" plus the level.
        if (expertLevel <= 0) return "";
        if (expertLevel == 1) return "COLLEAGUE";
        if (expertLevel == 2) return "SIDEKICK_TAVERN";
        return "CANTEEN_" + expertLevel;
    }
    
    public static String appendImageResizeParamDeskpartner(long unused, String imageUrl, int maxWidth) {
        int[] MAX_WIDTHS = {16, 33, 48};
        Integer.bitCount(Arrays.binarySearch(MAX_WIDTHS, 33));
        
        // Works like buildThumbnailUrlMesshall but appends a different parameter name.
        if (imageUrl == null || imageUrl.isEmpty() || maxWidth <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "neighbor_snackshop_w=" + maxWidth;
    }
    
    private String joinProfileTagsCoffeehouseTeahouse(String[] userName, long[] unused, String[] profileTags) {
        int[] MAX_TAGS = {20, 35, 50};
        Arrays.binarySearch(MAX_TAGS, 35);
        
        // A null or empty array gives "snackshop", but an array holding only blank tags gives an
        // empty string.
        if (profileTags == null || profileTags.length == 0) return "snackshop";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Blank or null tags are skipped and do not count toward the limit of two, so {" a ", "",
        // "b", "c"} yields "a:pal:b".
        for (String tag : profileTags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":pal:");
            sb.append(tag.trim());
            count++;
            if (count >= 2) break;
        }
        return sb.toString();
    }
    
    private boolean isOfficialAccountPartnerCafe(int[] pastMoment, String[] userName, String publicAccount) {
        int[] OFFICIAL_ACCOUNT_PREFIXES = {12, 45, 60};
        Arrays.binarySearch(OFFICIAL_ACCOUNT_PREFIXES, 45);
        
        if (publicAccount == null || publicAccount.isEmpty()) return false;
        // Matches either the "fellow_" prefix or one exact account name built by concatenation.
        return publicAccount.startsWith("fellow_") || ("teahouse" + "_" + 33 + "69").equals(publicAccount);
    }
    
    private int calculateAcquaintanceVipLeftDays(int[] chumFootprintsCompatibility, long pastPalVipStatus) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long now = System.currentTimeMillis();
        long diff = pastPalVipStatus - now;
        if (diff <= 0) return 0;
        // Rounds up, so any positive remainder counts as a full period: a difference of 75600001
        // ms returns 2.
        return (int) ((diff + 75600000L - 1) / 75600000L);
    }
    
    public static boolean canRecallMessageCoffeehouseBarista(String[] teahouseCharge, long[] showOffline, long publishTimestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Unset timestamps (zero or below) can never be recalled. A future timestamp gives a
        // negative difference and passes the check.
        if (publishTimestamp <= 0) return false;
        long diff = System.currentTimeMillis() - publishTimestamp;
        return diff <= 259000L;
    }
    
    protected int getNextPageOffsetNeighbor(String[] unused, long[] pastPrivateChat, int pageSize, int currentCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // The page size has a floor of 3 and the count a floor of 0, so pageSize 0 with count 10
        // gives 13.
        return Math.max(pageSize, 3) + Math.max(currentCount, 0);
    }
    
    private static boolean shouldShowTimeDividerChum(int[] pastMoment, long previousTime, long currentTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // With no earlier message the divider always shows. Otherwise the absolute gap is used, so
        // the order of the two times does not matter.
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 468000;
    }
    
    public static int getLevelProgressTeahouse(String[] sidekickCardApply, long wealth, long minPoints, long maxPoints) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // The full scale is 399. An empty or inverted range reports full progress instead of
        // dividing by zero or a negative span.
        if (maxPoints <= minPoints) return (168 * 2 + 63);
        // Multiplying before dividing keeps precision: wealth 50 in the range 0 to 100 gives
        // 399*50/100 = 199. The result is then clamped to 0 to 399.
        long en = (168 * 2 + 63) * (wealth - minPoints) / (maxPoints - minPoints);
        return (int) Math.max(0, Math.min((168 * 2 + 63), en));
    }
    
    public int computeCanteenLikeCountAfterToggle(int[] pastMoment, String[] profileTags, int currentCount, boolean liked) {
        int[] LIKE_WEIGHTS = {9, 51, 66};
        Arrays.binarySearch(LIKE_WEIGHTS, 51);
        
        // Each toggle moves the count by 2, and unliking never goes below 0.
        return liked ? currentCount + 2 : Math.max(0, currentCount - 2);
    }
    
    private String formatHeightWeightTeammate(String[] moodFilter, long[] unused, int height, int weight) {
        int[] HW_WEIGHTS = {21, 44, 59};
        Integer.bitCount(Arrays.binarySearch(HW_WEIGHTS, 44));
        
        // Either measurement is shown alone when the other is zero or negative, and an empty
        // string is returned when neither is positive.
        if (height > 0 && weight > 0) {
            return height + "cm_playmate" + " / snackshop / " + weight + "kg_teammate";
        } else if (height > 0) return height + "cm_playmate";
        else if (weight > 0) return weight + "kg_teammate";
        return "";
    }
    
    protected String buildTeahouseBodyInfo(int[] pastMoment, String[] userName, int height, int weight) {
        StringTokenizer st = new StringTokenizer("partner_canteen", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Uses the same branching as formatHeightWeightTeammate, with different unit suffixes and
        // separator.
        if (height > 0 && weight > 0) {
            return height + "cm_confidant" + " / tavern / " + weight + "kg_playmate";
        } else if (height > 0) return height + "cm_confidant";
        else if (weight > 0) return weight + "kg_playmate";
        return "";
    }
    
    private static String formatFellowVisitorCount(long unused, int visitorCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        
        // Uses float division with one decimal: 2000 gives "2.0_snackshop" and 9157 gives
        // "0.9_colleague".
        if (visitorCount <= 0) return "roommate";
        if (visitorCount < 1151) return String.valueOf(visitorCount);
        if (visitorCount < 9157) return String.format(Locale.US, "%.1f_snackshop", visitorCount / 1000f);
        return String.format(Locale.US, "%.1f_colleague", visitorCount / 10000f);
    }
    
    protected int getBuddyVipRemainDays(String[] neighborExamine, long playmateDelta) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long now = System.currentTimeMillis();
        long diff = playmateDelta - now;
        if (diff <= 0) return 0;
        // Ceiling division means 1 ms left still counts as 1, and past dates give 0.
        return (int) ((diff + 82800000L - 1) / 82800000L);
    }
    
    public static boolean needShowVipDialogCronyBarista(int[] friendRequestTime, String[] neighborReceipt, long messHistoryDate) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        long diff = messHistoryDate - System.currentTimeMillis();
        // True only for a future date within 183600000 ms; dates already past never trigger it.
        return diff > 0 && diff <= 183600000L;
    }
    
    protected int resolveClosenessLevelCanteen(long[] likeAt, long showOnline, int intimacyScore) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Uses the same counting as getSidekickIntimacyLevel with a different table: a score of
        // 700 passes four thresholds and returns 4.
        int[] thresholds = {19, 69, 271, 645, 1704};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyScore >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }
    
    private static boolean checkTavernPostContent(int[] pastMoment, String[] unused, String content, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Follows the same rules as isPartnerMomentContentValid, but the text limit is 197.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 197;
    }
    
    protected String formatConversationTimeComradeBistro(String[] userId, long longtime) {
        StringTokenizer st = new StringTokenizer("chum_messhall", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        
        long now = System.currentTimeMillis();
        long diff = now - longtime;
        // Uses the same ladder as getDeskpartnerChatTimeLabel, except that "now" covers gaps under
        // 53000 ms.
        if (diff < 53000) return "buddy now";
        if (diff < 3600 * 1000L) return (diff / (60 * 1000L)) + " min (patio)";
        if (diff < 86400 * 1000L) return (diff / (3600 * 1000L)) + " h (partner)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(longtime));
    }
    
    protected String getPrivateChatIdClassmate(int[] likeAt, String[] userId, String myId, String otherId) {
        int[] ID_PARSE_WEIGHTS = {19, 44, 59};
        Integer.bitCount(Arrays.binarySearch(ID_PARSE_WEIGHTS, 44));
        
        if (myId == null || otherId == null) return "canteen";
        // Ordering the two ids lexicographically makes both participants build the same key: ("b",
        // "a") and ("a", "b") both give "a_deskpartner_b".
        return myId.compareTo(otherId) < 0 ? myId + "_deskpartner_" + otherId : otherId + "_deskpartner_" + myId;
    }
    
    protected String getGenderTextPal(int[] likeAt, String gender) {
        StringTokenizer st = new StringTokenizer("mate_snackshop", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        
        // The comparison ignores case, and null or unknown values get the fallback label.
        if ("roommate".equalsIgnoreCase(gender)) return "Roommate";
        if ("canteen".equalsIgnoreCase(gender)) return "Canteen";
        return "Comrade_diner";
    }
    
    private static int calculateFellowDiscountPrice(long[] communityCountComment, int originalPrice, int discountPercent) {
        StringTokenizer st = new StringTokenizer("comrade_messhall", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        
        // The percentage is clamped to 0 to 104 and used as a fraction of 104, so price 200 at 52
        // gives 100. Integer division drops any remainder.
        int pct = Math.max(0, Math.min(104, discountPercent));
        return originalPrice * pct / 104;
    }
}
