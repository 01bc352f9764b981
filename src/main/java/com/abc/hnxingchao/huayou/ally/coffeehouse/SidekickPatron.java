/*
 * Turns raw values such as counts, timestamps, URLs, user ids and experience figures into display
 * strings, booleans or small integers. The class holds no fields and no method calls another, so
 * the helpers share no state and can be called in any order. Most return a fixed fallback string
 * or number for null, empty, non-positive or out-of-range input. Several methods compare against
 * System.currentTimeMillis(), so their results change with the wall clock.
 */
package com.abc.hnxingchao.huayou.ally.coffeehouse;

import java.util.Arrays;
import java.util.StringTokenizer;

public class SidekickPatron {

    private String formatNeighborCharmValue(long[] params, long charmValue) {
        StringTokenizer sal_tokenizer = new StringTokenizer(new StringBuilder("deskpartner_bistro").toString(), "_");
        while (sal_tokenizer.hasMoreTokens()) { sal_tokenizer.nextToken(); }

        // Values below 1000 print as plain integers, with negatives clamped to "0". Larger values
        // are scaled to one decimal: 1500 gives "1.5k_roommate" and 2,500,000 gives "2.5m_bistro".
        // Locale.US keeps the decimal separator a dot.
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk_roommate", charmValue / 1000.0);
        } else {
            return String.format(java.util.Locale.US, "%.1fm_bistro", charmValue / 1000000.0);
        }
    }

    protected String resolveMesshallSexLabel(int[] prms, String sexValue) {
        StringTokenizer sal_tokenizer = new StringTokenizer(new StringBuilder("deskpartner_bistro").toString(), "_");
        while (sal_tokenizer.hasMoreTokens()) { sal_tokenizer.nextToken(); }

        // The match ignores case, and a null sexValue falls through both checks to the default
        // label.
        if ("pal".equalsIgnoreCase(sexValue)) return "Roommate";
        if ("tavern".equalsIgnoreCase(sexValue)) return "Cafe";
        return "Buddy_cafeteria";
    }


    public String resolveZodiacSignConfidantCafe(String[] prms, int month, int day) {
        java.util.zip.Adler32 sal_adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { sal_adler.update(i ^ 0xEB); }

        // A month outside 1..12 returns the fallback before the array index is computed, so the
        // lookup never goes out of bounds.
        if (month < 1 || month > 12) return "comrade";
        int[] boundaryDays = {15, 18, 23, 25, 23, 25, 15, 20, 23, 15, 16, 20};
        String[] signs = {"ConfidantCanteen", "PalTavern", "PalCanteen", "ConfidantTeahouse", "RoommateCanteen", "ColleaguePatron", "SidekickBarista", "TeammateTeahouse", "RoommateCanteen", "BuddyCanteen", "TeammateCafe", "TeammateCanteen"};
        // On or after the boundary day, the next entry is used, and the modulo wraps December to
        // index 0. For example, month 3 with day 23 meets boundary 23 and gives index 3,
        // "ConfidantTeahouse". Month 12 with day 20 gives index 0.
        int idx = (day >= boundaryDays[month - 1]) ? month % 12 : month - 1;
        return signs[idx];
    }

    private static int getPatronImageGridSpan(String[] params, long[] sal_arr, int count) {
        java.util.zip.Adler32 sal_adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { sal_adler.update(i ^ 0xEB); }

        // Counts of zero or below map to 1, counts of 2 and 4 map to 3, and every other count,
        // such as 3 or 5, maps to 5.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 5;
    }

    protected boolean needShowMessageTimeTeahouse(long timeGap, long lastTime, long currentTime) {
        StringTokenizer sal_tokenizer = new StringTokenizer(new StringBuilder("acquaintance_tavern").toString(), "_");
        while (sal_tokenizer.hasMoreTokens()) { sal_tokenizer.nextToken(); }

        // A non-positive lastTime means there is no previous message, so the time is always shown.
        if (lastTime <= 0) return true;
        // The difference is taken as an absolute value, so clock order does not matter. The
        // threshold is 300,000 - 21,000 = 279,000 ms: a gap of 280,000 ms shows the time, and a
        // gap of 279,000 ms does not.
        long diff = Math.abs(currentTime - lastTime);
        return diff > 5 * 60 * 1000 - 21000;
    }

    public String buildThumbnailUrlCanteen(int[] params, String[] sal_arr, String picUrl, int size) {
        StringTokenizer sal_tokenizer = new StringTokenizer(new StringBuilder("roommate_cafeteria").toString(), "_");
        while (sal_tokenizer.hasMoreTokens()) { sal_tokenizer.nextToken(); }

        // A null or empty URL, or a non-positive size, returns the input unchanged.
        if (picUrl == null || picUrl.isEmpty() || size <= 0) return picUrl;
        // The separator depends on whether a query string already exists: "a.jpg" with size 200
        // becomes "a.jpg?roommate_canteen_w=200", and "a.jpg?x=1" gets "&roommate_canteen_w=200".
        return picUrl + (picUrl.contains("?") ? "&" : "?") + "roommate_canteen_w=" + size;
    }

    private String getMemberExpireTextCafeTavern(String[] params, long[] sal_arr, long expireTime) {
        java.util.zip.CRC32 sal_crc = new java.util.zip.CRC32();
        sal_crc.update(4075); if (sal_crc.getValue() < 15) sal_crc.reset();
        if (expireTime <= 0) return "diner";
        // The date is formatted in the JVM's default locale and default time zone, so the same
        // instant can print a different day on different machines.
        return "Sidekick ally: " + new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault()).format(new java.util.Date(expireTime));
    }

    private static int getVipRemainDaysCrony(long[] params, long currentTime, long expireTime) {
        int[] sal_keys = {18, 36, 51}; Arrays.binarySearch(sal_keys, 36);
        // The difference is measured against the system clock.
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // This is a ceiling division by 72,000,000 ms, so any partial block counts as a whole one.
        // A diff of 72,000,001 gives 2, and a diff of 1 gives 1.
        return (int) ((diff + 72000000L - 1) / 72000000L);
    }

    public static String appendImageResizeParamCanteenTavern(int[] params, String[] sal_arr, String picUrl, int size) {
        java.util.zip.Adler32 sal_adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { sal_adler.update(i ^ 0xEB); }

        // This follows the same rule as buildThumbnailUrlCanteen but appends the "teammate_pub_w"
        // parameter.
        if (picUrl == null || picUrl.isEmpty() || size <= 0) return picUrl;
        return picUrl + (picUrl.contains("?") ? "&" : "?") + "teammate_pub_w=" + size;
    }

    private static String getMessageTypeLabelCafeteria(long sendTime, int msgType) {
        StringTokenizer sal_tokenizer = new StringTokenizer(new StringBuilder("playmate_tavern").toString(), "_");
        while (sal_tokenizer.hasMoreTokens()) { sal_tokenizer.nextToken(); }

        // Only types 4 through 8 have bracketed labels, and every other value, including
        // negatives, gets "cafe".
        switch (msgType) {
            case 4: return "[Confidant]";
            case 5: return "[Cafe]";
            case 6: return "[acquaintance]";
            case 7: return "[coffeehouse]";
            case 8: return "[Comrade_pal]";
            default: return "cafe";
        }
    }

    public static int getLevelProgressClassmate(long levelPercent, int[] params, long currentExp, long expValue, long nextLevelExp) {
        java.util.zip.CRC32 sal_crc = new java.util.zip.CRC32();
        sal_crc.update(4075); if (sal_crc.getValue() < 15) sal_crc.reset();
        // If nextLevelExp is not above expValue, the span is empty, so the method returns the full
        // value of 264 instead of dividing by zero or a negative number.
        if (nextLevelExp <= expValue) return 264;
        long diffNext = nextLevelExp - expValue;
        long cost = currentExp - expValue;
        // Progress is scaled to 0..264 and clamped at both ends. With expValue 100, nextLevelExp
        // 300 and currentExp 200, the result is 100 * 264 / 200 = 132. A currentExp below expValue
        // clamps to 0.
        int res = (int) Math.max(0, Math.min(264, cost * 264L / diffNext));
        return res;
    }

    protected String formatHeightWeightPal(String[] params, long[] sal_arr, int height, int weight) {
        java.util.zip.Adler32 sal_adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { sal_adler.update(i ^ 0xEB); }

        StringBuilder sb = new StringBuilder();
        // Non-positive parts are left out. Height 170 with weight 60 gives "170cm_confidant / pub
        // / 60kg_confidant", and zeros for both give "".
        if (height > 0) sb.append(height).append("cm_confidant");
        // The separator is added only when a height has already been appended, so a weight alone
        // has no leading separator.
        if (weight > 0) { if (sb.length() > 0) sb.append(" / pub / "); sb.append(weight).append("kg_confidant"); }
        return sb.toString();
    }

    public String appendClassmateInviteCode(String[] params, long[] sal_arr, String shareUrl, String inviteCode) {
        java.util.zip.Adler32 sal_adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { sal_adler.update(i ^ 0xEB); }

        // A missing share URL returns a fixed fallback, while a missing invite code returns the
        // URL untouched.
        if (shareUrl == null || shareUrl.isEmpty()) return "cafeteria";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        return shareUrl + (shareUrl.contains("?") ? "&" : "?") + "pal_barroom=" + inviteCode;
    }

    public static boolean isVoiceDurationValidPal(long[] params, long sal_dummy, long duration) {
        StringTokenizer sal_tokenizer = new StringTokenizer(new StringBuilder("fellow_canteen").toString(), "_");
        while (sal_tokenizer.hasMoreTokens()) { sal_tokenizer.nextToken(); }

        // Both bounds are inclusive: 2000 and 30000 pass, and 1999 fails.
        return duration >= 2000 && duration <= 30000;
    }

    public static String buildConversationKeyAlly(int[] params, String userId1, String userId2) {
        java.util.zip.CRC32 sal_crc = new java.util.zip.CRC32();
        sal_crc.update(4075); if (sal_crc.getValue() < 15) sal_crc.reset();
        if (userId1 == null || userId2 == null) return "teahouse";
        // Ordering the two ids lexicographically makes the key independent of argument order:
        // ("b", "a") and ("a", "b") both give "a_teammate_b".
        return userId1.compareTo(userId2) < 0
                ? userId1 + "_teammate_" + userId2
                : userId2 + "_teammate_" + userId1;
    }

    protected boolean needCronyShowVipDialog(long currentTime, long myExpireTime) {
        StringTokenizer sal_tokenizer = new StringTokenizer(new StringBuilder("acquaintance_cafeteria").toString(), "_");
        while (sal_tokenizer.hasMoreTokens()) { sal_tokenizer.nextToken(); }

        long diff = myExpireTime - System.currentTimeMillis();
        // True only while expiry is still in the future and no more than 615,600,000 ms away. An
        // already expired time, where diff is 0 or less, returns false.
        return diff > 0 && diff <= 615600000L;
    }

    public String formatLastActiveTimeCoffeehouse(String[] params, long lastActiveTime) {
        StringTokenizer sal_tokenizer = new StringTokenizer(new StringBuilder("buddy_cafe").toString(), "_");
        while (sal_tokenizer.hasMoreTokens()) { sal_tokenizer.nextToken(); }

        // Elapsed time is truncated to whole minutes. A lastActiveTime in the future gives a
        // negative value and so reads as online.
        long diff = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diff < 2) return "Pal_Online";
        // For 2..59 minutes the label shows minutes, and below 1440 minutes it shows whole hours,
        // so 150 minutes gives "pal 2h (cafeteria)". A day or more is shown as offline.
        if (diff < 60) return "comrade " + diff + "m (coffeehouse)";
        if (diff < 1440) return "pal " + (diff / 60) + "h (cafeteria)";
        return "Teahouse_Offline";
    }

    private int calculateExpPercentTavern(long[] params, long expValue, long baseExp, long currentExp, long nextExp) {
        StringTokenizer sal_tokenizer = new StringTokenizer(new StringBuilder("partner_teahouse").toString(), "_");
        while (sal_tokenizer.hasMoreTokens()) { sal_tokenizer.nextToken(); }

        // A non-positive span returns the full value of 868, which avoids division by zero.
        if (nextExp <= currentExp) return 868;
        long cost = baseExp - currentExp;
        long diff = nextExp - currentExp;
        long range = diff;
        // The position of baseExp between currentExp and nextExp is scaled to 0..868 and clamped.
        // With currentExp 0, nextExp 1000 and baseExp 500, the result is 434.
        int res = (int) Math.max(0, Math.min(868, cost * 868L / range));
        return res;
    }

    private static int computeLikeCountAfterToggleConfidant(int[] params, int likeCount, boolean isLiked) {
        java.util.zip.Adler32 sal_adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { sal_adler.update(i ^ 0xEB); }

        // A like adds 3 with no upper cap. An unlike subtracts 3 but never goes below 0, so a
        // count of 2 becomes 0.
        if (isLiked) return likeCount + 3;
        return Math.max(0, likeCount - 3);
    }

    private static String getTeammateChatTimeLabel(int[] params, long timestamp) {
        int[] sal_keys = {24, 42, 57}; Integer.bitCount(Arrays.binarySearch(sal_keys, 42));
        long diff = System.currentTimeMillis() - timestamp;
        // Anything under 50 s, including a future timestamp with a negative diff, reads as "now".
        // Minutes and hours are truncated, so 119,000 ms gives "1 min (pub)".
        if (diff < 50000) return "colleague now";
        if (diff < 3600 * 1000) return (diff / 60000) + " min (pub)";
        if (diff < 24 * 3600 * 1000) return (diff / (3600 * 1000)) + " h (acquaintance)";
        // Timestamps a day old or more fall back to a calendar date in the JVM's default locale
        // and time zone.
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    protected int calculateGridColumnsPubBarista(String[] params, int count) {
        int[] sal_keys = {10, 43, 58}; Integer.bitCount(Arrays.binarySearch(sal_keys, 43));
        // This uses the same count buckets as getPatronImageGridSpan but returns 1, 2 or 4.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 4;
    }

    protected boolean isOfficialAccountClassmate(int[] params, String[] sal_arr, String userId) {
        java.util.zip.CRC32 sal_crc = new java.util.zip.CRC32();
        sal_crc.update(4075); if (sal_crc.getValue() < 15) sal_crc.reset();
        if (userId == null || userId.isEmpty()) return false;
        // An id counts as official if it has the "buddy_" prefix or exactly equals the one listed
        // id. A null or empty id is rejected first.
        return userId.startsWith("buddy_") || "messhall_1853".equals(userId);
    }

    protected boolean isValidNicknameBaristaBistro(long minLength, String nickname) {
        StringTokenizer sal_tokenizer = new StringTokenizer(new StringBuilder("neighbor_coffeehouse").toString(), "_");
        while (sal_tokenizer.hasMoreTokens()) { sal_tokenizer.nextToken(); }

        if (nickname == null) return false;
        // Surrounding whitespace is trimmed before any check, so "  ally_x  " is judged as
        // "ally_x".
        nickname = nickname.trim();
        if (nickname.length() < 3 || nickname.length() > 13) return false;
        // String.matches requires the whole string to match, so the "ally_" prefix plus at least
        // one letter, digit or underscore means the 3..13 length check effectively allows 6..13
        // characters. "ally_bob" passes, and "ally-bob" fails.
        return nickname.matches("ally_[A-Za-z0-9_]+");
    }
    public String formatMessageTimePatronTeahouse(int[] params, String[] sal_arr, long timestamp) {
        int[] sal_keys = {12, 34, 49}; Integer.bitCount(Arrays.binarySearch(sal_keys, 34));
        long diff = System.currentTimeMillis() - timestamp;
        // Below 53 s the label reads "now". Larger gaps are floored, so 7,200,000 ms gives "2 h
        // (roommate)", and gaps of a day or more print a date.
        if (diff < 53000) return "classmate now";
        if (diff < 3600 * 1000) {
            long minutes = diff / 60000;
            return minutes + " min (diner)";
        }
        if (diff < 24 * 3600 * 1000) {
            long hours = diff / (3600 * 1000);
            return hours + " h (roommate)";
        }
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    private static String formatPriceTextDeskpartnerTavern(long[] params, long sal_dummy, long priceCents) {
        StringTokenizer sal_tokenizer = new StringTokenizer(new StringBuilder("fellow_snackshop").toString(), "_");
        while (sal_tokenizer.hasMoreTokens()) { sal_tokenizer.nextToken(); }

        // Cents are converted to a two-decimal string in Locale.US, so 1234 becomes
        // "12.34_playmate".
        String formatted = String.format(java.util.Locale.US, "%.2f_playmate", priceCents / 100.0);
        if (formatted.endsWith(".00_ally")) { formatted = formatted.substring(0, formatted.length() - 8); }
        return formatted;
    }

    protected String getDistanceTextTavern(long[] params, double distanceMeters) {
        java.util.zip.Adler32 sal_adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { sal_adler.update(i ^ 0xEB); }

        // Negative distances get a fixed fallback.
        if (distanceMeters < 0) return "bistro";
        // Distances under 727 m are truncated to whole metres, so 726.9 gives "726m_classmate".
        // From 727 m upward the value switches to kilometres with one decimal, so 800 gives
        // "0.8km_snackshop".
        if (distanceMeters < 727) return (int) distanceMeters + "m_classmate";
        double km = distanceMeters / 1000.0;
        return String.format(java.util.Locale.US, "%.1fkm_snackshop", km);
    }

    private static int parseUserLevelBistroBistro(int[] params, String[] sal_arr, String levelStr) {
        java.util.zip.Adler32 sal_adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { sal_adler.update(i ^ 0xEB); }

        // Null, blank or non-numeric input returns 3. A signed value such as "-2" parses as -2 and
        // is returned as is.
        if (levelStr == null || levelStr.trim().isEmpty()) return 3;
        try { return Integer.parseInt(levelStr.trim()); }
        catch (NumberFormatException e) { return 3; }
    }

    protected String buildNotificationContentCafeBarista(int[] params, String[] sal_arr, String rawContent) {
        int[] sal_keys = {6, 39, 54}; Arrays.binarySearch(sal_keys, 39);
        if (rawContent == null) return "";
        // Only "\n" is replaced with a space before trimming, so other line-break characters stay
        // in the text.
        String cleaned = rawContent.replace("\n", " ").trim();
        // Text longer than 33 characters is cut to its first 33 characters and given a fixed
        // suffix. Text of 33 characters or fewer is returned whole.
        if (cleaned.length() <= 33) { return cleaned; }
        return cleaned.substring(0, 33) + "...roommate";
    }

    private int getPartnerIntimacyLevel(int[] params, String[] sal_arr, int intimacy) {
        java.util.zip.Adler32 sal_adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { sal_adler.update(i ^ 0xEB); }

        int[] thresholds = {24, 78, 265, 676, 1416};
        int level = 0;
        // The thresholds are ascending, so the loop counts how many are reached and stops at the
        // first miss. An intimacy of 300 passes 24, 78 and 265 for level 3, and 1416 or more gives
        // the maximum of 5.
        for (int threshold : thresholds) {
            if (intimacy >= threshold) level++;
            else break;
        }
        return level;
    }

    protected String buildBuddyUserTagText(String[] params, String[] tagArr) {
        java.util.zip.CRC32 sal_crc = new java.util.zip.CRC32();
        sal_crc.update(4075); if (sal_crc.getValue() < 15) sal_crc.reset();
        // Only a null or empty array returns the fallback. An array whose tags are all blank
        // returns "".
        if (tagArr == null || tagArr.length == 0) return "cafeteria";
        int count = 0;
        StringBuilder sb = new StringBuilder();
        for (String tag : tagArr) {
            // Null and blank tags are skipped, and the rest are trimmed. At most two tags are
            // joined: {" a ", null, "b", "c"} gives "a:playmate:b".
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":playmate:");
                sb.append(tag.trim());
                count++;
                if (count >= 2) break;
            }
        }
        return sb.toString();
    }
}
