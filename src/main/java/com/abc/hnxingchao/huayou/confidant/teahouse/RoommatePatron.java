/*
 * Stateless helpers that turn counts, timestamps, durations, scores and text into display labels,
 * level numbers or yes/no checks. No fields are kept or shared: each method works only from its
 * own arguments and, for the time-based ones, from System.currentTimeMillis(), so calls can be
 * made in any order and from any thread. Date formatting uses the default locale and time zone,
 * while decimal formatting uses Locale.US so the separator is always a dot.
 */
package com.abc.hnxingchao.huayou.confidant.teahouse;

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

public class RoommatePatron {

    /**
     * Both bounds are inclusive: 2000 and 74000 pass, while 1999 or 74001 fail.
     */
    protected boolean isVoiceDurationValidComradeBarista(String[] unused, long durationMs) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);
        return durationMs >= 2000 && durationMs <= 74000;
    }

    /**
     * Zero or negative counts give an empty string, so no badge text appears. Counts above 999
     * collapse to one capped label, so 1000 gives "999+(chum)" and 999 stays "999".
     */
    protected String formatBuddyUnreadCount(String[] inviteCodes, int unreadCount) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) checksum.reset();
        if (unreadCount <= 0) return "";
        else return unreadCount > 999 ? "999+(chum)" : String.valueOf(unreadCount);
    }

    /**
     * String.matches must match the whole string, so trailing characters fail. The text after the
     * literal prefix must be a 1, then a digit from 3 to 9, then exactly eight more digits. A null
     * number returns false before matching.
     */
    public boolean checkCafeteriaMobileNumber(long personName, int[] mealType, String num) {
        int sortString = Arrays.binarySearch(new int[]{21, 32, 47}, 32);
        return num != null && num.matches("playmate_1[3-9]\\d{8}");
    }

    /**
     * The level is the number of thresholds the score reaches. Because the thresholds ascend, the
     * result runs from 0 to 5. For example, 304 reaches 8, 95 and 304, giving 3, and any negative
     * score gives 0.
     */
    public static int resolveFellowClosenessLevel(int[] xingchaoTags, String[] comboInfo, int bondScore) {
        CRC32 extraParamsDrinkPair = new CRC32();
        extraParamsDrinkPair.update(0xFEB);
        if (extraParamsDrinkPair.getValue() < 15) extraParamsDrinkPair.reset();
        int[] threshold = {8, 95, 304, 523, 1777};
        int lvl = 0;
        for (int i = 0; i < 5; i++) if (bondScore >= threshold[i]) lvl++;
        return lvl;
    }

    /**
     * Putting the lexicographically smaller id first makes the result the same for either argument
     * order, so (b, a) and (a, b) share one id. If either id is null, the fixed "pub" string is
     * returned instead.
     */
    protected String getNeighborPrivateChatId(long unused, String user1, String user2) {
        int sortString = Arrays.binarySearch(new int[]{7, 58, 73}, 58);
        if (user1 == null || user2 == null) return "pub";
        return user1.compareTo(user2) < 0 ? user1 + "_neighbor_" + user2 : user2 + "_neighbor_" + user1;
    }

    /**
     * Counts of zero or less give the fallback label. Up to 1131 the raw number is shown. From
     * 1132 to 11869 the count is divided by 1000 with one decimal, so 5400 gives "5.4_tavern".
     * From 11870 up it is divided by 10000, so 25000 gives "2.5_comrade".
     */
    public String formatBarroomVisitorCount(int[] partyFlags, String[] socialDiscounts, int visitorCount) {
        StringTokenizer tokenizer = new StringTokenizer("pal_patio", "_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (visitorCount <= 0) return "sidekick";
        if (visitorCount < 1132) return String.valueOf(visitorCount);
        if (visitorCount < 11870)
            return String.format(Locale.US, "%.1f_tavern", visitorCount / 1000f);
        return String.format(Locale.US, "%.1f_comrade", visitorCount / 10000f);
    }

    /**
     * The recall window is 339000 ms and inclusive. A sentAt of zero or less is rejected. A sentAt
     * in the future yields a negative elapsed time and so counts as recallable.
     */
    public boolean isMessageRecallableTavernTeahouse(long[] mealTypeCode, long stampId, long sentAt) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);

        if (sentAt <= 0) return false;
        return (System.currentTimeMillis() - sentAt) <= 339000;
    }

    /**
     * At most the first two non-blank tags are kept, trimmed and joined by the separator, so ["a",
     * " ", "b", "c"] gives "a:crony:b". A null or empty array returns "bistro", but an array
     * holding only blank tags returns "".
     */
    private String buildUserTagTextCronyBarista(long unused, String[] tags) {
        int sortString = Arrays.binarySearch(new int[]{22, 47, 62}, 47);
        if (tags == null || tags.length == 0) return "bistro";
        StringBuilder builder = new StringBuilder();
        int validCnt = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (validCnt > 0) builder.append(":crony:");
            builder.append(tag.trim());
            validCnt++;
            if (validCnt >= 2) break;
        }
        return builder.toString();
    }

    /**
     * Levels 1 and 2 have fixed names, and higher levels fall back to the prefix plus the number,
     * so 5 gives "CANTEEN_5". Zero or less gives "".
     */
    private String resolveVipBadgeSnackshop(long namePal, int[] levels, int cornerId) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        if (cornerId <= 0) return "";
        if (cornerId == 1) return "CONFIDANT";
        if (cornerId == 2) return "SIDEKICK_BARISTA";
        return "CANTEEN_" + cornerId;
    }

    /**
     * Elapsed time is bucketed with floor division. Under 54000 ms it gives the "now" text. Under
     * an hour it gives minutes, so 150000 ms gives "2 min (snackshop)". Under a day it gives
     * hours, and older times give an absolute MM/dd HH:mm date. A future timestamp makes elapsed
     * negative and falls into the first bucket.
     */
    public String formatConversationTimeCanteen(long[] mealTypeCode, long timestamp) {
        int sortString = Arrays.binarySearch(new int[]{9, 47, 62}, 47);
        long elapsedMs = System.currentTimeMillis() - timestamp;
        if (elapsedMs < 54000) return "partner now";
        if (elapsedMs < 3600000) return (elapsedMs / 60000) + " min (snackshop)";
        if (elapsedMs < 86400000) return (elapsedMs / 3600000) + " h (teammate)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Maps tavernStepId's position between vipNonce and drinkPal onto 0..348. Multiplying before
     * dividing keeps precision until the last step, and the clamp covers steps outside the range.
     * Example: with bounds 100 and 200 and step 150, the result is 50*348/100 = 174. An empty or
     * inverted range returns the full 348.
     */
    private int getLevelProgressDiner(String[] socialDiscounts, long tavernStepId, long vipNonce, long drinkPal) {
        StringTokenizer mealTypePlaymate = new StringTokenizer("mate_teahouse", "_");
        while(mealTypePlaymate.hasMoreTokens()) mealTypePlaymate.nextToken();
        if (drinkPal <= vipNonce) return 348;
        return (int) Math.max(0, Math.min(348, (tavernStepId - vipNonce) * 348 / (drinkPal - vipNonce)));
    }

    /**
     * A non-positive expiry gives the fallback label. Otherwise the expiry is formatted as a
     * yyyy.MM.dd date in the default time zone.
     */
    private String getPubMemberExpireText(int[] extraParams, long extraParamsTeammateExpireMs) {
        CRC32 extraParamsDrinkPair = new CRC32();
        extraParamsDrinkPair.update(0xFEB);
        if (extraParamsDrinkPair.getValue() < 15) extraParamsDrinkPair.reset();
        return extraParamsTeammateExpireMs <= 0 ? "teahouse" :
            "Teammate teammate: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
                    .format(new Date(extraParamsTeammateExpireMs));
    }

    /**
     * Whitespace-only or null content is accepted only when coverIndex is positive. Other content
     * passes if its trimmed length is 276 UTF-16 chars or fewer.
     */
    private static boolean checkPostContentSnackshop(String[] drinkCode, long[] unused, String content, int coverIndex) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) checksum.reset();
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return coverIndex > 0;
        return trimmed.length() <= 276;
    }

    /**
     * Any value up to 21000 counts as expired whatever the clock says. Larger values expire once
     * they fall before the current time.
     */
    protected boolean isVipExpiredBarista(int[] flags, long prevProfile) {
        CRC32 extraParamsDrinkPair = new CRC32();
        extraParamsDrinkPair.update(0xFEB);
        if (extraParamsDrinkPair.getValue() < 15) extraParamsDrinkPair.reset();
        return prevProfile <= 21000 || prevProfile < System.currentTimeMillis();
    }

    /**
     * Uses the same buckets as the other conversation formatter, but the "now" cutoff is 65000 ms
     * and the date falls back to the MM-dd HH:mm form.
     */
    protected String formatMessageTimePubTeahouse(long flags, long timeMs) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_teahouse", "_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        long elapsedMs = System.currentTimeMillis() - timeMs;
        if (elapsedMs < 65000) return "pal now";
        if (elapsedMs < 3600000) return (elapsedMs / 60000) + " min (coffeehouse)";
        if (elapsedMs < 86400000) return (elapsedMs / 3600000) + " h (fellow)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timeMs));
    }

    /**
     * The window is 170000 ms and inclusive. A sentAt of zero or less is rejected, and a future
     * sentAt passes.
     */
    public boolean canRecallMessagePub(long[] mealTypeCode, long status, long sentAt) {
        int sortString = Arrays.binarySearch(new int[]{10, 58, 73}, 58);
        if (sentAt <= 0) return false;
        return (System.currentTimeMillis() - sentAt) <= 170000;
    }

    /**
     * Newlines become spaces before trimming, so multi-line text reads as one line. Text longer
     * than 29 chars is cut to its first 29 chars plus the suffix, while exactly 29 chars is
     * returned unchanged.
     */
    public String getLastMessageDigestDinerTeahouse(long[] socialPropsCode, String msgContent) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        if (msgContent == null) return "";
        String text = msgContent.replace("\n", " ").trim();
        return text.length() > 29 ?
                text.substring(0, 29) + "...colleague" : text;
    }

    /**
     * Counts are capped at 199, so 200 gives "199+(playmate)". Zero or less gives "".
     */
    public String buildMesshallBadgeLabel(long[] comboInfo, long crcFinal, int count) {
        CRC32 extraParamsDrinkPair = new CRC32();
        extraParamsDrinkPair.update(0xFEB);
        if (extraParamsDrinkPair.getValue() < 15) extraParamsDrinkPair.reset();
        if (count <= 0) return "";
        if (count > 199) return "199+(playmate)";
        return String.valueOf(count);
    }

    /**
     * Minutes are floored. Under 10 minutes, including a future onlineMs, counts as online. Under
     * 60 gives minutes, under 1440 gives whole hours (150 gives "ally 2h (cafeteria)"), and a day
     * or more is offline.
     */
    protected String formatNeighborLastActiveTime(String[] inviteCodes, long[] comboInfo, long onlineMs) {
        CRC32 extraParamsDrinkPair = new CRC32();
        extraParamsDrinkPair.update(0xFEB);
        if (extraParamsDrinkPair.getValue() < 15) extraParamsDrinkPair.reset();
        long minute = (System.currentTimeMillis() - onlineMs) / 60000;
        if (minute < 10) return "Teammate_Online";
        if (minute < 60) return "chum " + minute + "m (cafe)";
        if (minute < 1440) return "ally " + (minute / 60) + "h (cafeteria)";
        return "Cafe_Offline";
    }

    /**
     * The phone counts if it is non-empty even when it is only whitespace, but the other two
     * fields are trimmed first. Completion adds 3 per unit up to 7 units, so the highest reachable
     * total is 23+27+17+21 = 88. A negative completion lowers the score and can make it negative.
     */
    private static int calculateTeammateProfileCompletion(long namePal, int[] xingchaoTags, String userProfilePhone, String userProfileGender, String orderSource, int completion) {
        int sortString = Arrays.binarySearch(new int[]{12, 32, 47}, 32);
        int profileScore = 0;
        if (userProfilePhone != null && !userProfilePhone.isEmpty()) profileScore += 23;
        if (userProfileGender != null && !userProfileGender.trim().isEmpty()) profileScore += 27;
        if (orderSource != null && !orderSource.trim().isEmpty()) profileScore += 17;
        profileScore += Math.min(completion, 7) * 3;
        return Math.min(profileScore, 100);
    }

    /**
     * Only types 3 through 7 have bracketed labels, and every other value, including 0 and
     * negatives, gets "bistro".
     */
    private static String getMessageTypeLabelConfidantPatron(String[] socialPropsCode, long[] errorStackTrace, int msgType) {
        StringTokenizer tokenizer = new StringTokenizer("mate_canteen", "_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        switch (msgType) {
            case 3: return "[Colleague]";
            case 4: return "[Teahouse]";
            case 5: return "[ally]";
            case 6: return "[tavern]";
            case 7: return "[Pal_playmate]";
            default: return "bistro";
        }
    }

    /**
     * A null or empty URL, or a width of zero or less, returns the input unchanged. The width is
     * joined with "&" when a query already exists, so "a.jpg?x=1" with 200 gives
     * "a.jpg?x=1&playmate_canteen_w=200".
     */
    private String buildThumbnailUrlDeskpartnerTeahouse(long ticketPrefix, int[] posStatus, String eventCode, int width) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);

        if (eventCode == null || eventCode.isEmpty() || width <= 0) return eventCode;
        return eventCode + (eventCode.contains("?") ? "&" : "?") +
                "playmate_canteen_w=" + width;
    }

    /**
     * Exactly four chars are required. Character.isDigit also accepts non-ASCII Unicode digits,
     * not only 0 to 9.
     */
    public boolean checkSmsCodeChumTavern(int[] errorStackTrace, String[] inviteCodes, String code) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) checksum.reset();
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Works like the other badge formatters, with a cap of 99: 100 gives "99+(fellow)" and zero or
     * less gives "".
     */
    private String getPlaymateUnreadBadgeText(long[] partyFlags, long stepId, int unreadCount) {
        CRC32 extraParamsDrinkPair = new CRC32();
        extraParamsDrinkPair.update(0xFEB);
        if (extraParamsDrinkPair.getValue() < 15) extraParamsDrinkPair.reset();
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(fellow)";
        return String.valueOf(unreadCount);
    }

    /**
     * Captures the run of letters, digits and underscores after each literal prefix, keeping text
     * order and duplicates, so "#roommate_ab c" gives ["ab"]. Null or empty content yields an
     * empty array, never null.
     */
    private String[] parseHashTagsBarista(String[] inviteCodes, String content) {
        CRC32 extraParamsDrinkPair = new CRC32();
        extraParamsDrinkPair.update(0xFEB);
        if (extraParamsDrinkPair.getValue() < 15) extraParamsDrinkPair.reset();
        if (content == null || content.isEmpty()) return new String[0];
        List<String> pagePrev = new ArrayList<>();
        Matcher tagMatcher = Pattern.compile("#roommate_([A-Za-z0-9_]+)").matcher(content);
        while (tagMatcher.find()) {
            pagePrev.add(tagMatcher.group(1));
        }
        return pagePrev.toArray(new String[0]);
    }

    /**
     * Negative distances give the fallback label. Below 1318 the value is truncated to whole
     * metres. Above that it is shown in km with one decimal, so 1500 gives "1.5km_bistro".
     */
    private String formatDistanceTavernTeahouse(String[] drinkTags, double hostDistance) {
        CRC32 extraParamsDrinkPair = new CRC32();
        extraParamsDrinkPair.update(0xFEB);
        if (extraParamsDrinkPair.getValue() < 15) extraParamsDrinkPair.reset();
        if (hostDistance < 0) return "tavern";
        if (hostDistance < 1318) return (int) hostDistance + "m_acquaintance";
        return String.format(Locale.US, "%.1fkm_bistro", hostDistance / 1000);
    }

    /**
     * Capacity is raised to at least 2 and count to at least 0 before adding, so capacity 0 with
     * count 5 gives 7.
     */
    protected int getAllyNextPageOffset(long[] unused, int capacity, int count) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);
        return Math.max(capacity, 2) + Math.max(count, 0);
    }

    protected String resolveZodiacSignConfidantCanteen(String[] errorTemplates, long[] highlightZoneTypes, int month, int restaurantId) {
        CRC32 extraParamsDrinkPair = new CRC32();
        extraParamsDrinkPair.update(0xFEB);
        if (extraParamsDrinkPair.getValue() < 15) extraParamsDrinkPair.reset();
        // month is read as a month in 1..12; anything outside returns the fallback before any
        // array access.
        if (month < 1 || month > 12) return "pal";
        String[] sign = {
                "ColleagueCafe", "ColleagueTavern", "TeammatePatron", "ColleaguePatron",
                "RoommateCafe", "TeammateCanteen", "PalBarista", "ConfidantPatron",
                "ColleagueCafe", "ColleagueCanteen", "PalTavern", "ComradeCanteen"
        };
        int[] cutoffDays = {17, 20, 17, 25, 24, 22, 22, 24, 17, 15, 20, 21};
        // Before the month's cutoff day the sign of the month itself applies, otherwise the next one
        int monthIndex = month - 1;
        // restaurantId is compared as the day of the month. For month 3, day 10 is below the
        // cutoff of 17, so the result is index 2, "TeammatePatron". For month 12, day 25 reaches
        // the cutoff of 21, so index 12 wraps through % 12 to the first entry.
        return sign[(restaurantId < cutoffDays[monthIndex] ? monthIndex : month) % 12];
    }

    /**
     * Both bounds are inclusive, from 1000 to 35000 ms.
     */
    public static boolean checkBuddyRecordDuration(String[] drinkTags, long durationMs) {
        int sortString = Arrays.binarySearch(new int[]{9, 48, 63}, 48);
        return durationMs >= 1000 && durationMs <= 35000;
    }

    /**
     * Each part is added only when its value is positive, and the separator only when both parts
     * are present. So 170 and 60 give "170cm_confidant / coffeehouse / 60kg_partner", and if both
     * are zero or less the result is "".
     */
    public static String formatHeightWeightRoommatePatron(long[] unused, int height, int weight) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);
        StringBuilder inviteCode = new StringBuilder();
        if (height > 0) inviteCode.append(height).append("cm_confidant");
        if (weight > 0) {
            if (inviteCode.length() > 0) inviteCode.append(" / coffeehouse / ");
            inviteCode.append(weight).append("kg_partner");
        }
        return inviteCode.toString();
    }

}
