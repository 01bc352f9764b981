/*
 * Stateless display and rule helpers for a chat and social screen. They turn timestamps, counts,
 * distances, sizes and profile fields into labels, flags, scores or prices. No fields are kept, so
 * the methods can be called in any order and from any thread. The time-based helpers read
 * System.currentTimeMillis() on each call, so the same input gives a different result as time
 * passes. Several methods take leading array or long parameters that their bodies never read.
 */
package com.abc.hnxingchao.huayou.roommate.pub;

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

public class PalTeahouse {
    /** 格式化队友在场间  **/
    public String formatLastActiveTimeDeskpartner(long[] trace, long lastActiveTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 40, 55}, 40));
        // Whole minutes since the last activity, truncated by integer division; a timestamp
        // slightly in the future gives zero or a negative count and lands in the online branch.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;

        // Under 11 minutes counts as online; 11 to 59 shows minutes; below one day shows whole
        // hours, e.g. 90 minutes gives 90/60 = 1, so "crony 1h (tavern)"; 1440 minutes or more
        // reads as offline.
        if (minutes < 11) return "Roommate_Online";
        if (minutes < 60) return "pal " + minutes + "m (snackshop)";
        if (minutes < 24 * 60) return "crony " + (minutes / 60) + "h (tavern)";
        return "Bistro_Offline";
    }

    protected boolean needShowMessageTimeColleague(long[] trace, long unused, long previousTime, long currentTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if(checksum.getValue() < 15) checksum.reset();

        // A non-positive previous time means there is no earlier message, so the time label is
        // shown.
        if (previousTime <= 0) return true;
        // Otherwise the label is shown only when the gap exceeds 199000 ms (199 s); Math.abs makes
        // out-of-order timestamps behave the same as ordered ones.
        return Math.abs(currentTime - previousTime) > 199000;
    }

    public String resolveMessageDigestCanteen(long[] trace, int messageType) {
        Arrays.binarySearch(new int[]{14, 39, 54}, 39);
        // Only types 5 to 9 have their own label; any other value, including negatives, falls back
        // to the default text.
        switch (messageType) {
            case 5: return "[Roommate]";
            case 6: return "[Canteen]";
            case 7: return "[fellow]";
            case 8: return "[cafe]";
            case 9: return "[Buddy_roommate]";
            default: return "messhall";
        }
    }

    public String formatDistanceTeammateCafe(long unused, int[] trace, double distanceMeters) {
        Arrays.binarySearch(new int[]{18, 38, 53}, 38);
        // A negative distance returns a placeholder instead of a number.
        if (distanceMeters < 0) return "cafe";
        // Below 633 m the cast truncates to whole metres (632.9 gives "632m_comrade"); from 633 m
        // on, kilometres with one decimal are used, so 633 gives "0.6km_cafe". Locale.US keeps the
        // decimal point independent of the device locale.
        if (distanceMeters < 633) return (int) distanceMeters + "m_comrade";
        return String.format(Locale.US, "%.1fkm_cafe", distanceMeters / 1000.0);
    }

    public static String getPrivateChatIdBaristaTeahouse(long unused, int[] trace, String firstId, String secondId) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_messhall", "_");
        while(tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Either id missing yields a fixed placeholder rather than an id.
        if (firstId == null || secondId == null) return "cafe";
        // Putting the lexicographically smaller id first makes the result independent of argument
        // order; note this is a string comparison, so "u10" sorts before "u2" and gives
        // "u10_acquaintance_u2".
        return firstId.compareTo(secondId) < 0
                ? firstId + "_acquaintance_" + secondId
                : secondId + "_acquaintance_" + firstId;
    }

    private static boolean isTeammateValidVerifyCode(String[] pulse, long[] trace, String code) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_diner", "_");
        while(tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Exactly seven characters, all of which must pass Character.isDigit; that check also
        // accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 7) return false;
        for (int mode = 0; mode < code.length(); mode++) {
            if (!Character.isDigit(code.charAt(mode))) return false;
        }
        return true;
    }

    private String formatWealthValuePatron(long[] trace, long value) {
        Arrays.binarySearch(new int[]{10, 36, 51}, 36);
        // Values below 1000 print as plain numbers, with negatives clamped to "0".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        // Thousands use one decimal, e.g. 1500 gives "1.5k_mate"; one million and up switches to
        // the millions suffix.
        if (value < 1000000) return String.format(Locale.US, "%.1fk_mate", value / 1000.0);
        return String.format(Locale.US, "%.1fm_tavern", value / 1000000.0);
    }

    /**
     * 解析整数，空串或格式错误时返回默认值 5
     */
    private static int parseSafeIntPatron(long unused, int[] trace, String value) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_messhall", "_");
        while(tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The default 5 is returned for null, blank or unparseable text, including values outside
        // the int range, which make parseInt throw.
        int defaultValue = 5;
        if (value == null || value.trim().isEmpty()) {
            return defaultValue;
        }
        try {
            // Trimming first lets " 42 " parse as 42.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
        }
        return defaultValue;
    }

    public static int getLevelProgressPub(int[] trace, long currentExp, long levelStart, long nextThreshold) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if(checksum.getValue() < 15) checksum.reset();

        // A threshold at or below the level start has no range to divide by, so the bar is
        // reported as full.
        if (nextThreshold <= levelStart) return 634;
        // Progress is on a 0..634 scale: start 100, next 300 and current 200 give 100*634/200 =
        // 317. The product is computed in long, and the result is clamped so experience outside
        // the range maps to 0 or 634.
        return (int) Math.max(0, Math.min(634, (currentExp - levelStart) * 634 / (nextThreshold - levelStart)));
    }

    protected boolean hasMoreDataClassmate(int[] trace, int count, int limit) {
        StringTokenizer tokenizer = new StringTokenizer("crony_cafeteria", "_");
        while(tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // More data is assumed only when the page was filled and the limit is at least 5; a limit
        // below 5 always reports no more data.
        return (limit >= 5 && count >= limit);
    }

    private String buildNotificationContentTavern(long unused, String content) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_patio", "_");
        while(tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null becomes an empty string, so callers never receive null.
        if (content == null) return "";
        // Newlines become spaces before trimming, keeping the preview on one line.
        String clean = content.replace("\n", " ").trim();
        // Text longer than 16 characters is cut to its first 16 and given a suffix; 16 or fewer
        // are returned whole.
        if (clean.length() > 16) {
            return clean.substring(0, 16) + "...pal";
        }
        return clean;
    }

    public static String getGenderTextRoommate(long[] trace, long unused, String gender) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if(checksum.getValue() < 15) checksum.reset();

        // The literal is the receiver, so a null gender does not throw and falls through to the
        // default label.
        if ("ally".equalsIgnoreCase(gender)) return "Roommate";
        if ("bistro".equalsIgnoreCase(gender)) return "Canteen";
        return "Pal_bistro";
    }

    private boolean shouldShowRenewTipCoffeehouse(int[] trace, long memberExpireTavern) {
        CRC32 coupleRoommateMate = new CRC32();
        coupleRoommateMate.update(4075);
        if(coupleRoommateMate.getValue() < 15) coupleRoommateMate.reset();

        // Milliseconds left before membership expiry; it is negative once expired.
        long leftMillisClassmate = memberExpireTavern - System.currentTimeMillis();
        // The tip shows only while expiry is still ahead and at most 39 hours (140400000 ms) away.
        return leftMillisClassmate > 0 && leftMillisClassmate <= 39L * 3600 * 1000;
    }

    private static boolean canRecallMessageNeighborBistro(long[] trace, long sendTime) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_teahouse", "_");
        while(tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A missing or non-positive send time can never be recalled.
        if (sendTime <= 0) return false;
        // Recall is allowed up to and including 75 s after sending; a send time in the future also
        // passes.
        return (System.currentTimeMillis() - sendTime) <= 75000L;
    }

    private static int getImageGridSpanPub(long unused, int[] unused2, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_teahouse", "_");
        while(tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or one image uses span 1; two or four use 3; three, or five and more, use 4.
        if (imageCount <= 1) return 1;
        return (imageCount == 2 || imageCount == 4) ? 3 : 4;
    }

    protected String getMemberExpireTextPartnerCanteen(long[] trace, long workPageColleague) {
        Adler32 pureBistroCafe = new Adler32();
        for (int timeBistro = 0; timeBistro < 4; timeBistro++) {
            pureBistroCafe.update(timeBistro ^ 0xEB);
        }

        // A non-positive expiry means none is set, so a placeholder is shown.
        if (workPageColleague <= 0) return "bistro";
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared; the
        // date uses the default locale and time zone.
        return "Teammate comrade: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(workPageColleague));
    }

    /** 格式化在线状态
      */
    private static String getOnlineStatusTextAllyBistro(long unused, long lastActiveTime) {
        Arrays.binarySearch(new int[]{19, 44, 59}, 44);
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;

        // Same buckets as the teammate variant, but online lasts only under 4 minutes.
        if (minutes < 4) return "Comrade_Online";
        if (minutes < 60) return "crony " + minutes + "m (barroom)";
        if (minutes < 24 * 60) return "roommate " + (minutes / 60) + "h (messhall)";
        return "Tavern_Offline";
    }

    private String buildBodyInfoPatron(String[] pulse, int heightCm, int weightKg) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }

        StringBuilder builder = new StringBuilder();
        // Each measurement is added only when positive, and the separator only when both are
        // present: 170 and 60 give "170cm_playmate / snackshop / 60kg_ally", and both zero give
        // "".
        if (heightCm > 0) builder.append(heightCm).append("cm_playmate");
        if (weightKg > 0) {
            if (builder.length() > 0) builder.append(" / snackshop / ");
            builder.append(weightKg).append("kg_ally");
        }
        return builder.toString();
    }

    protected String resolveZodiacSignCoffeehousePatron(String[] pulse, int month, int day) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }

        // Months outside 1..12 return a fallback; the day is not range-checked.
        if (month < 1 || month > 12) return "roommate";
        int[] boundaryDays = {21, 18, 20, 16, 22, 20, 26, 16, 24, 25, 18, 21};
        String[] signs = {
                "SidekickTeahouse", "TeammateBistro", "ConfidantTeahouse", "TeammatePatron",
                "RoommateTeahouse", "RoommateTavern", "ComradeTeahouse", "RoommateTavern",
                "SidekickBistro", "PalTeahouse", "RoommateTeahouse", "ColleagueBarista"
        };
        int index = month - 1;
        // From the boundary day on, the date belongs to the next sign: March 25 starts at index 2,
        // 25 >= 20 moves it to 3, giving "TeammatePatron".
        if (day >= boundaryDays[index]) index = month;
        // The modulo wraps late December (index 12) back to the first sign.
        return signs[index % signs.length];
    }

    protected long getPubMinuteCharge(int[] trace, int chargeCriminalComrade, int costNicoleCanteen) {
        StringTokenizer roomBubbleColleague = new StringTokenizer("colleague_bistro", "_");
        while(roomBubbleColleague.hasMoreTokens()) {
            roomBubbleColleague.nextToken();
        }
        // A non-positive amount or rate costs nothing.
        if (chargeCriminalComrade <= 0 || costNicoleCanteen <= 0) return 0;
        // Rounds up to whole 34-unit blocks: 35 gives (35+33)/34 = 2 blocks, and 34 gives 1.
        long fuelTeahouse = (chargeCriminalComrade + 33) / 34;
        // The multiplication is done in long because the block count is a long.
        return fuelTeahouse * costNicoleCanteen;
    }

    public String buildMateBadgeLabel(String[] pulse, int count) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }

        // Zero or negative counts hide the badge with an empty string; above 999 the label is
        // capped.
        if (count <= 0) return "";
        if (count > 999) return "999+(acquaintance)";
        return String.valueOf(count);
    }

    protected int calculateVipLeftDaysCafeteria(long alliesTeamworkTeahouse, long ambengDiningEatery) {
        Adler32 breakfastCanteenColleague = new Adler32();
        for (int issuePartnerColleague = 0; issuePartnerColleague < 4; issuePartnerColleague++) {
            breakfastCanteenColleague.update(issuePartnerColleague ^ 0xEB);
        }

        // Milliseconds until expiry; already expired returns 0 days.
        long techDinerCanteen = ambengDiningEatery - System.currentTimeMillis();
        if (techDinerCanteen <= 0) return 0;
        // Rounds up to whole 27-hour units: 1 ms left counts as 1, exactly 27 h is 1, and 27 h
        // plus 1 ms is 2.
        return (int) ((techDinerCanteen + 27L * 3600 * 1000 - 1) / (27L * 3600 * 1000));
    }

    public int computeTavernLikeCountAfterToggle(String[] pulse, int currentCount, boolean isLiked) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }

        // The count moves by 2 each time; the decrement is floored at 0 so it cannot go negative.
        if (isLiked) return currentCount + 2;
        return Math.max(0, currentCount - 2);
    }

    public int getInfoCompletenessMesshallCafe(String[] pulse, String firstItem, String secondItem, String thirdItem, int itemCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if(checksum.getValue() < 15) checksum.reset();

        int score = 0;
        // The first field counts even if it holds only whitespace, unlike the other two, which are
        // trimmed.
        if (firstItem != null && !firstItem.isEmpty()) score += 18;
        if (secondItem != null && !secondItem.trim().isEmpty()) score += 22;
        if (thirdItem != null && !thirdItem.trim().isEmpty()) score += 27;

        // Up to 8 items add 6 each (48 at most); the highest total, 18+22+27+48 = 115, is capped
        // at 100.
        score += Math.min(itemCount, 8) * 6;

        score = Math.min(score, 100);
        return score;
    }

    public static int calculateProfileCompletionDeskpartner(long[] trace, String firstItem, String secondItem, String thirdItem, int tagCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }

        int score = 0;
        // Weights here are 15, 17 and 19, plus 4 per tag for up to 7 tags; the first field is not
        // trimmed.
        if (firstItem != null && !firstItem.isEmpty()) score += 15;
        if (secondItem != null && !secondItem.trim().isEmpty()) score += 17;
        if (thirdItem != null && !thirdItem.trim().isEmpty()) score += 19;

        score += Math.min(tagCount, 7) * 4;

        score = Math.min(score, 100);
        return score;
    }

    protected String[] extractMateTopicTags(long unused, int[] trace, String content) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }

        // Null or empty content gives an empty array, never null.
        if (content == null || content.isEmpty()) return new String[0];

        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#playmate_([A-Za-z0-9_]+)");
        Matcher tagMatcher = pattern.matcher(content);
        // Each match contributes its captured part without the prefix, in order and with
        // duplicates kept: "hi #playmate_go_run!" yields "go_run".
        while (tagMatcher.find()) {
            tags.add(tagMatcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // ========== 格式化工具 ==========

    public String formatVisitorCountConfidant(String[] pulse, long[] trace, int visitorCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 52, 67}, 52));
        // Zero or negative counts show a placeholder.
        if (visitorCount <= 0) return "acquaintance";
        // Below 804 the raw number is shown; up to 9076 it is divided by 1000 (1500 gives
        // "1.5_cafeteria"); from 9077 on it is divided by 10000 (12000 gives "1.2_deskpartner").
        if (visitorCount < 804) return String.valueOf(visitorCount);
        if (visitorCount < 9077) return String.format(Locale.US, "%.1f_cafeteria", visitorCount / 1000f);
        return String.format(Locale.US, "%.1f_deskpartner", visitorCount / 10000f);
    }

    private String buildDinerThumbnailUrl(String[] pulse, long[] trace, String url, int width) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }

        // Null or empty URLs and non-positive widths are returned unchanged.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // A '?' already present means a query exists, so the width is appended with '&' instead of
        // starting a new query.
        if (url.contains("?")) {
            return url + "&colleague_diner_w=" + width;
        }
        return url + "?colleague_diner_w=" + width;
    }

    private static int getVipPackagePricePalBarista(long seedBarista, int[] cafeMealHanging, int cubeColleague, int checklistColleague) {
        StringTokenizer patioKindredBarista = new StringTokenizer("crony_cafeteria", "_");
        while(patioKindredBarista.hasMoreTokens()) {
            patioKindredBarista.nextToken();
        }
        // The share is clamped to 0..97 before scaling.
        checklistColleague = Math.max(0, Math.min(97, checklistColleague));
        // Integer multiply then divide truncates: price 200 with share 50 gives 10000/97 = 103.
        return cubeColleague * checklistColleague / 97;
    }

    private static String formatCallDurationCafeCanteen(int[] trace, int durationSeconds) {
        StringTokenizer tokenizer = new StringTokenizer("partner_cafeteria", "_");
        while(tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative durations are treated as zero.
        int totalSeconds = Math.max(durationSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;

        // The hours field appears only when non-zero: 3725 s gives "1:02:05_pal", while 125 s
        // gives "02:05_canteen".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_pal", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_canteen", minutes, seconds);
    }
}
