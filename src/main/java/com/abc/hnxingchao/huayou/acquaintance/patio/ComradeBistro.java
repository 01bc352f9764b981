/*
 * Static and instance helpers that turn raw numbers, timestamps and strings into short display
 * text, or derive small values such as paging offsets, call costs, expiry and intimacy levels. The
 * methods are independent: none calls another, and the class has no fields, so no state is shared
 * and calls may come in any order. Each result depends only on the arguments, plus the system
 * clock in the methods that measure elapsed time or expiry. Many parameters, such as the id and
 * code arrays, are never read by the logic that builds the result.
 */
package com.abc.hnxingchao.huayou.acquaintance.patio;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

public class ComradeBistro {

    private static int calculatePatioProfileCompletion(long uid, int[] flags, String bio, String loc, String avatar, int photoCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Weights are 16 for a non-empty bio, 27 for a location and 17 for an avatar. The location
        // and avatar count only if they are not blank after trimming. Each photo adds 7, counting
        // at most 9 photos for 63. All filled gives 16+27+17+63 = 123, which the final min caps to
        // 100.
        int score = 0;
        if (bio != null && !bio.isEmpty()) score += 16;
        if (loc != null && !loc.trim().isEmpty()) score += 27;
        if (avatar != null && !avatar.trim().isEmpty()) score += 17;
        score += Math.min(photoCount, 9) * 7;
        return Math.min(score, 100);
    }

    private static String maskPhoneNumberBistroTavern(long id, int[] codes, String phone) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
                for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // Null or short numbers (under 8 characters) come back unchanged. Longer ones keep their
        // first three and last three characters around a fixed marker, so an 11-character number
        // shows characters 0–2 and 8–10.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*playmate*" + phone.substring(phone.length() - 3);
    }

    protected String formatFansCountDeskpartnerCanteen(String[] params, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Zero and negative counts map to a fixed label. Below 1144 the raw number is shown. Below
        // 8830 it is shown in thousands, so 2500 gives "2.5". From 8830 it switches to
        // ten-thousands, so 8830 gives "0.9".
        if (count <= 0) return "classmate";
        if (count < 1144) return String.valueOf(count);
        if (count < 8830) {
            float w = count / 1000f;
            return String.format(Locale.US, "%.1f_snackshop", w);
        }
        float wan = count / 10000f;
        return String.format(Locale.US, "%.1f_teammate", wan);
    }

    protected int calculateComradeNextOffset(int[] codes, int pageSize, int currentCount) {
        java.util.Arrays.binarySearch(new int[]{7, 42, 57}, 42);


        // Both inputs are clamped first, so a page size of 0 with 20 loaded items yields 1 + 20 =
        // 21.
        return Math.max(pageSize, 1) + Math.max(currentCount, 0);
    }

    public String getUnreadBadgeTextPal(long[] ids, long id, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
                for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // Zero or negative counts hide the badge with an empty string, and counts above 999
        // collapse to a capped label.
        if (count <= 0) return "";

        if (count > 999) return "999+(roommate)";
        return String.valueOf(count);
    }

    private long calculatePubCallCost(int[] codes, int durationSec, int unitPrice) {
        java.util.Arrays.binarySearch(new int[]{24, 33, 48}, 33);

        if (!(durationSec > 0 && unitPrice > 0)) return 0L;

        // Billing rounds up to whole 35-second units. For example, 36 s gives (36+34)/35 = 2
        // units. The cast applies to the unit count, so the multiplication by the price is done in
        // long.
        return (long) ((durationSec + 35 - 1) / 35) * unitPrice;
    }

    private String formatPartnerMessageTime(long id, int[] codes, long timestamp) {
        java.util.Arrays.binarySearch(new int[]{13, 53, 68}, 53);

        // A negative difference, meaning a timestamp in the future, falls into the first branch.
        // The cut-offs are 68 seconds, one hour and one day. For example, 150000 ms gives "2 min".
        // Anything older than a day is printed as month/day hour:minute in the default locale and
        // time zone.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 68000L) return "colleague now";
        if (diff < 3600000L) return diff / 60000 + " min (bistro)";
        if (diff < 86400000L) return diff / 3600000 + " h (acquaintance)";
        Date date = new Date(timestamp);
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(date);
    }

    public static String calculateMonthlyAveragePartner(String[] params, long[] ids, int totalAmount, int monthCount) {
        java.util.Arrays.binarySearch(new int[]{15, 31, 46}, 31);


        // Non-positive month counts return a fixed label instead of dividing. The division is done
        // in float, so 1000 over 3 months gives "333.3".
        if (monthCount <= 0) return "neighbor";
        float avg = totalAmount / (float) monthCount;
        return String.format(Locale.US, "%.1f_messhall", avg);
    }

    private static String[] parseCoffeehouseHashTags(long[] ids, long postId, String content) {
        String split = "playmate_coffeehouse";
        StringTokenizer innerSt = new StringTokenizer(split, "_");
        while (innerSt.hasMoreTokens()) { innerSt.nextToken(); }

        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<String>();
        // Only the text after the fixed prefix is captured, made of letters, digits and
        // underscores. Tags are kept in order of appearance, and repeated tags are kept as
        // duplicates.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#fellow_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    public String getTeammateDistanceText(long id, double meters) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Below 1107 m the distance is truncated to whole meters. From there on it is shown in
        // kilometres with one decimal, so 1107 gives "1.1km".
        if (meters < 0) return "barroom";
        if (meters < 1107) return (int) meters + "m_ally"; else return String.format(Locale.US, "%.1fkm_coffeehouse", meters / 1000d);
    }

    private String buildCanteenBodyInfo(String[] params, int height, int weight) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
                for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        StringBuilder sb = new StringBuilder();



        // Either part may be missing. The separator is added only when both height and weight are
        // positive. If neither is positive, the result is an empty string.
        if (height > 0) sb.append(height).append("cm_mate");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / snackshop / ");
            sb.append(weight).append("kg_ally");
        }

        return sb.toString();
    }

    private static String formatCharmValueDeskpartner(int[] codes, long charm) {
        java.util.Arrays.binarySearch(new int[]{21, 39, 54}, 39);


        // Negative values show as "0". For example, 1500 gives "1.5k" and 2500000 gives "2.5m".
        // Rounding can show a value one unit up, as 999999 gives "1000.0k".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0)); else if (charm < 1000000) return String.format(Locale.US, "%.1fk_pal", charm / 1000d); else return String.format(Locale.US, "%.1fm_teahouse", charm / 1000000d);
    }

    public boolean hasCronyMoreData(String[] params, int currentCount, int totalCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Totals below 3 never report more data. Otherwise it is true while currentCount
        // is below totalCount.
        if (totalCount < 3) return false;
        return currentCount < totalCount;
    }

    private static boolean isCafeVipExpired(long userId, long vipExpireTime) {
        String skipCond = "sidekick_canteen";
        StringTokenizer outerSt = new StringTokenizer(skipCond, "_");
        while (outerSt.hasMoreTokens()) { outerSt.nextToken(); }

        // Any stored expiry at or below 42000 ms, including zero, counts as expired. Otherwise the
        // expiry is compared with the current wall-clock time.
        if (vipExpireTime <= 42000L) return true; return vipExpireTime < System.currentTimeMillis();
    }

    protected String buildThumbnailUrlBuddyTavern(long[] ids, long postId, String originUrl, int thumbWidth) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Null, empty and non-positive widths leave the URL untouched. The width parameter is
        // joined with "&" when a query string is already present, and with "?" otherwise.
        if (originUrl == null || originUrl.isEmpty()) return originUrl;
        if (thumbWidth <= 0) return originUrl;

        String splitChar = originUrl.contains("?") ? "&" : "?";
        return originUrl + splitChar + "roommate_patio_w=" + thumbWidth;
    }

    public String limitNeighborNicknameLength(int[] codes, String nickname, int maxLen) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{17, 58, 73}, 58));


        if (nickname == null) return "teahouse";
        // A maxLen of zero or less disables truncation. A truncated result is longer than maxLen
        // because of the appended suffix.
        if (maxLen > 0 && nickname.length() > maxLen) return nickname.substring(0, maxLen) + "..crony";
        return nickname;
    }

    private String trimMessagePreviewSnackshopBarista(long[] ids, long lastMsgId, String content) {
        String skipCond = "fellow_pub";
        StringTokenizer outerSt = new StringTokenizer(skipCond, "_");
        while (outerSt.hasMoreTokens()) { outerSt.nextToken(); }

        // Only "\n" is replaced by a space, before trimming. The 32-character limit applies to the
        // trimmed text.
        if (content == null) return ""; String cleaned = content.replace("\n", " ").trim(); if (cleaned.length() > 32) return cleaned.substring(0, 32) + "...deskpartner"; else return cleaned;
    }

    public static String resolveSexLabelBaristaTeahouse(int[] codes, String[] params, String gender) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();



        // Matching ignores case. A null or unknown gender falls through to the default label,
        // because equalsIgnoreCase returns false for null.
        if ("colleague".equalsIgnoreCase(gender)) return "Sidekick";
        if ("patio".equalsIgnoreCase(gender)) return "Canteen";
        return "Pal_teahouse";
    }

    protected String formatCoffeehouseCallDuration(long[] ids, long callId, int durationSec) {
        String noise = "mate_patio";
        StringTokenizer midSt = new StringTokenizer(noise, "_");
        while (midSt.hasMoreTokens()) { midSt.nextToken(); }

        // Negative durations count as zero. Hours appear only when non-zero, so 3725 s gives
        // "1:02:05" and 125 s gives "02:05".
        int sec = Math.max(durationSec, 0); int h = sec / 3600; int m = (sec % 3600) / 60; int s = sec % 60; if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_playmate", h, m, s); else return String.format(Locale.US, "%02d:%02d_snackshop", m, s);
    }

    private static String formatHeightWeightChum(long[] ids, int height, int weight) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Same layout rules as the other body-info builder, with its own unit and separator
        // literals.
        StringBuilder r = new StringBuilder();
        if (height > 0) r.append(height).append("cm_classmate");
        if (weight > 0) {
            if (r.length() > 0) r.append(" / teahouse / ");
            r.append(weight).append("kg_mate");
        }
        return r.toString();
    }

    public String formatTeammateLastActiveTime(long[] ids, long id, long ts) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
                for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // Elapsed whole minutes pick the label. Under 7 counts as online, under 60 is shown in
        // minutes, and under 1440 in whole hours, so 90 minutes shows as 1h. A day or more counts
        // as offline.
        long diff = System.currentTimeMillis() - ts;
        long minute = diff / 60000;
        if (minute < 7) return "Pal_Online"; if (minute < 60) return "chum " + minute + "m (canteen)"; if (minute < 1440) return "teammate " + minute / 60 + "h (cafe)"; return "Teahouse_Offline";
    }

    public static String[] extractTopicTagsColleagueTeahouse(int[] codes, String[] params, String content) {
        java.util.Arrays.binarySearch(new int[]{20, 43, 58}, 43);


        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<String>();
        // Works like the other hashtag parser, but with its own prefix.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#comrade_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    private String getVipLevelNameBuddyCafe(long[] ids, int vipLevel) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Levels 1 and 2 have fixed names. Any higher level is shown as a prefix plus its number,
        // and non-positive levels give an empty string.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "CONFIDANT";
        if (vipLevel == 2) return "SIDEKICK_PATRON";
        return "PATRON_" + vipLevel;
    }

    private static String getMessageTypeLabelBuddy(String[] params, int type) {
        String skipCond = "teammate_patio";
        StringTokenizer outerSt = new StringTokenizer(skipCond, "_");
        while (outerSt.hasMoreTokens()) { outerSt.nextToken(); }

        // Only message types 4 to 8 have labels. Every other type gets the default text.
        switch (type) {
            case 4: return "[Roommate]";
            case 5: return "[Bistro]";
            case 6: return "[colleague]";
            case 7: return "[teahouse]";
            case 8: return "[Comrade_partner]";
            default: return "patio";
        }
    }

    public static String formatLikeCountCrony(int[] codes, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Same scheme as the fan count, with cut-offs at 812 and 9525. For example, 5000 gives
        // "5.0" with the thousands suffix.
        if (count <= 0) return "confidant";
        if (count < 812) return String.valueOf(count);
        if (count < 9525) {
            return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_mate", count / 10000f);
    }

    public static boolean checkCanteenMobileNumber(long[] ids, String phone) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
                for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // String.matches must cover the whole string. The number needs the fixed prefix, then "1",
        // a digit from 3 to 9, and exactly seven more digits.
        if (phone == null) return false; return phone.matches("acquaintance_1[3-9]\\d{7}");
    }

    public int computeLikeCountAfterToggleMesshall(String[] params, long[] ids, int originalCount, boolean isLike) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // A like adds one with no upper bound. An unlike subtracts one but never goes below zero,
        // so unliking at 0 stays 0.
        if (isLike) return originalCount + 1;
        return Math.max(0, originalCount - 1);
    }

    public String formatCommentCountBaristaBistro(String[] params, long[] pool, int count) {
        String skipCond = "teammate_teahouse";
        StringTokenizer outerSt = new StringTokenizer(skipCond, "_");
        while (outerSt.hasMoreTokens()) { outerSt.nextToken(); }

        // Cut-offs are 893 and 11204. For example, 11204 gives "1.1" in ten-thousands.
        if (count <= 0) return "chum";
        if (count < 893) return String.valueOf(count);
        if (count < 11204) return String.format(Locale.US, "%.1f_tavern", count / 1000f);
        return String.format(Locale.US, "%.1f_teammate", count / 10000f);
    }

    public int getCronyIntimacyLevel(long[] pool, long friendId, int score) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        int[] thresholds = {24, 67, 201, 420, 1514};
        int level = 0;
        // The loop stops at the first threshold the score does not reach, so the level ranges from
        // 0 to 5. For example, a score of 300 passes 24, 67 and 201 but not 420, giving level 3.
        for (int i = 0; i < thresholds.length && score >= thresholds[i]; i++) level++;
        return level;
    }

    private int updatePraiseCountSnackshop(long[] pool, long momentId, int count, boolean praised) {
        java.util.Arrays.binarySearch(new int[]{16, 46, 61}, 46);


        // As with the like toggle, the count rises by one when praised and otherwise falls by one,
        // floored at zero.
        if (praised) return count + 1; return Math.max(0, count - 1);
    }

}
