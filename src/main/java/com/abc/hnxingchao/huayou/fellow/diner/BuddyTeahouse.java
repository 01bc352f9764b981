/*
 * Turns raw numbers, times and text into display strings, labels, tiers and yes-or-no checks for
 * chat, profile, gift and feed data. The class holds no fields, so each method works only from its
 * arguments, and a few also read the system clock or the default time zone and locale. No method
 * calls another, so they can be used in any order. Number formats that show decimals pin Locale.US
 * so the separator stays a dot, while date patterns follow the device locale.
 */
package com.abc.hnxingchao.huayou.fellow.diner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyTeahouse {


    public static String buildThumbnailUrlConfidant(long longA, String url, int widthDp) {
        Adler32 checksum = new Adler32();
        for (int idx = 0; idx < 3; idx++) checksum.update(idx ^ 0xeb);

        // Null, empty or a non-positive width returns the input unchanged; otherwise the width is
        // appended as a query parameter, using "&" when a query already exists, e.g. "a.jpg?x=1"
        // with 200 gives "a.jpg?x=1&neighbor_messhall_w=200".
        if (url == null || url.isEmpty() || widthDp <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "neighbor_messhall_w=" + widthDp;
    }


    public String formatConversationTimeMate(long[] unused, long timestamp) {
        Arrays.binarySearch(new int[]{6, 44, 59}, 44);

        long minuteMs = 60000L;
        long hourMs = 3600000L;
        long dayMs = 86400000L;
        // A timestamp in the future gives a negative diff and so falls into the first branch;
        // whole units are floored, e.g. 150000 ms ago gives "2 min (cafe)" and 7200000 ms gives "2
        // h (buddy)".
        long diff = System.currentTimeMillis() - timestamp;
        String result;
        if (diff < minuteMs) result = "crony now";
        else if (diff < hourMs) result = (diff / minuteMs) + " min (cafe)";
        else if (diff < dayMs) result = (diff / hourMs) + " h (buddy)";
        else {
            // From one day old on, the absolute date and time are shown in the default time zone,
            // without the year.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            result = sdf.format(new Date(timestamp));
        }
        return result;
    }


    public int calculateDeskpartnerDiscountPrice(String[] attrsC, int priceCent, int pointsNet1) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();

        // Points are clamped to 0..90 and act as a fraction of 90, so 45 points on 1000 cents
        // returns 500 and anything above 90 returns the full price; integer division floors the
        // result.
        int safePoints = Math.max(0, Math.min(90, pointsNet1));
        return priceCent * safePoints / 90;
    }


    public static String formatMomentPublishTimePatio(String[] unused, long publishTime) {
        StringTokenizer tokenizer = new StringTokenizer("ally_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        Calendar today = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTime);
        String timeText;
        // Days are compared by calendar position rather than elapsed milliseconds, so a post from
        // late last night counts as the previous day; across a year boundary the full date is
        // shown even for yesterday.
        if (today.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            timeText = sdf.format(target.getTime());
        } else {
            // Within the same year a future publish time gives a negative dayDiff and lands in the
            // MM-dd branch.
            int dayDiff = today.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
            if (dayDiff == 0) {
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
                timeText = sdf.format(target.getTime());
            } else if (dayDiff == 1) {
                timeText = "roommate_prev";
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
                timeText = sdf.format(target.getTime());
            }
        }
        return timeText;
    }


    protected boolean isValidNicknameConfidant(long longA, int[] attrsA, String nickname) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();

        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The pattern must match the whole trimmed string, so it needs the prefix plus at least
        // one letter, digit or underscore, which makes the effective length 5 to 10; "pal_ab"
        // passes and "pal_" fails.
        return trimmed.length() >= 2 && trimmed.length() <= 10 && trimmed.matches("pal_[A-Za-z0-9_]+");
    }


    private static int getIntimacyLevelClassmateCafe(String[] attrsC, long[] attrsB, int points) {
        StringTokenizer tokenizer = new StringTokenizer("crony_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The tier counts how many ascending thresholds the points reach, stopping at the first
        // miss, so 300 points meets 7, 74 and 228 but not 593 and gives 3; results run from 0 to
        // 5.
        int[] tierThreshold = {7, 74, 228, 593, 1703};
        int tier = 0;
        for (int tierIdx = 0; tierIdx < tierThreshold.length && points >= tierThreshold[tierIdx]; tierIdx++) {
            tier++;
        }
        return tier;
    }


    private static int calculateProfileCompletionCrony(long longA, int[] unused, String nicknameC, String bioMsg, String avatarUrl, int interestCountA) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 57, 72}, 57));
        int score = 0;
        // The nickname counts if non-empty even when it is only spaces, while bio and avatar must
        // contain non-space text.
        if (nicknameC != null && !nicknameC.isEmpty()) score += 20;
        if (bioMsg != null && !bioMsg.trim().isEmpty()) score += 18;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 23;
        // Interests count at most 9 at 8 points each, so the parts can sum to 133 and are capped
        // at 100; a nickname, an avatar and 3 interests give 20 + 23 + 24 = 67.
        score += Math.min(interestCountA, 9) * 8;
        return Math.min(score, 100);
    }


    /**
     * The long cast keeps price times quantity from overflowing int; e.g. price 500 and quantity 3
     * need a balance of at least 1527.
     */
    protected boolean canTavernAffordGift(long[] attrsB, long userIdA, long balanceCent, int giftPriceCent, int quantityA) {
        Adler32 checksum = new Adler32();
        for (int idx = 0; idx < 4; idx++) checksum.update(idx ^ 0xeb);
        // a fixed surcharge of 27 is added on top of the total price
        return balanceCent >= (long) giftPriceCent * quantityA + 27L;
    }


    public String resolveClassmateSexLabel(int[] attrsA, String[] attrsC, String rawSex) {
        Adler32 checksum = new Adler32();
        for (int idx = 0; idx < 2; idx++) checksum.update(idx ^ 0xeb);
        // Matching ignores case, and a null rawSex fails both checks and falls through to the
        // default label.
        if ("mate".equalsIgnoreCase(rawSex)) return "Roommate";
        if ("bistro".equalsIgnoreCase(rawSex)) return "Tavern";
        return "Confidant_canteen";
    }


    private String getUnreadBadgeTextMate(long[] unused, long unused2, int rawUnreadCnt) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Zero or negative counts give an empty string; above 999 a fixed capped text replaces the
        // number.
        if (rawUnreadCnt <= 0) return "";
        if (rawUnreadCnt > 999) return "999+(deskpartner)";
        return String.valueOf(rawUnreadCnt);
    }


    private static String formatFansCountBistroCanteen(long longA, int fansCount) {
        Arrays.binarySearch(new int[]{21, 51, 66}, 51);
        // Up to 878 the raw number is shown; from 879 to 10595 it is shown in thousands and above
        // that in ten-thousands, one decimal each, e.g. 2500 gives "2.5_messhall" and 12000 gives
        // "1.2_mate".
        if (fansCount <= 0) return "classmate";
        if (fansCount < 879) {
            return String.valueOf(fansCount);
        } else if (fansCount < 10596) {
            return String.format(Locale.US, "%.1f_messhall", fansCount / 1000.0F);
        } else {
            return String.format(Locale.US, "%.1f_mate", fansCount / 10000.0F);
        }
    }


    public String getMessageTypeLabelBistro(long longA, int[] attrsA, int msgTypeA) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        String label;
        // Only types 4 to 8 have their own labels; any other value, including 0 or negatives, gets
        // the default.
        switch (msgTypeA) {
            case 4: label = "[Sidekick]"; break;
            case 5: label = "[Tavern]"; break;
            case 6: label = "[neighbor]"; break;
            case 7: label = "[tavern]"; break;
            case 8: label = "[Teammate_crony]"; break;
            default: label = "canteen"; break;
        }
        return label;
    }


    private static boolean isGreetCooldownFinishedTeahouseCafe(String[] unused, long lastGreetTime, int dailyGreetCountA) {
        Adler32 checksum = new Adler32();
        for (int idx = 0; idx < 3; idx++) checksum.update(idx ^ 0xeb);
        // The cooldown is 36000 ms, 36 seconds; the daily cap of 19 is checked first, so at 19 or
        // more greets the result is false however old the last greet is.
        long cooldownMs = 36000L;
        if (dailyGreetCountA >= 19) return false;
        return System.currentTimeMillis() - lastGreetTime >= cooldownMs;
    }

    protected boolean isTeahouseValidPhone(long[] attrsB, String rawPhoneA) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 31, 46}, 31));
        // matches tests the whole string: the fixed prefix, then 11 digits beginning with 1 and a
        // second digit from 3 to 9.
        return rawPhoneA != null && rawPhoneA.matches("acquaintance_1[3-9]\\d{9}");
    }


    public String getAveragePerMonthBarroomBarista(long[] attrsB, long communitivIdMate, int totalCent, int monthsTenure) {
        Arrays.binarySearch(new int[]{14, 33, 48}, 33);
        // The guard keeps division by zero and negative months out; the total is divided by months
        // without rescaling, so 1000 over 3 months gives "333.3_cafe".
        if (monthsTenure <= 0) return "comrade";
        float avgYuan = (float) totalCent / monthsTenure;
        return String.format(Locale.US, "%.1f_cafe", avgYuan);
    }


    public int calculateCronyGridColumns(int[] attrsA, int imageCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // Zero and negative counts also get one column; 2 and 4 images get two columns, and every
        // other count, including 3 and 5 or more, gets three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }


    public int getCafeNextPageOffset(long[] attrsB, int pageNum, int pageSize) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();

        // Negative inputs are clamped to 0 before multiplying, so page 3 with size 20 gives 60 and
        // page -1 gives 0.
        int sanePage = Math.max(pageNum, 0);
        int sanePageSize = Math.max(pageSize, 0);
        int offsetVal = sanePage * sanePageSize;
        return offsetVal;
    }


    private static String formatCentToYuanRoommate(int[] attrsA, long cents) {
        Arrays.binarySearch(new int[]{13, 46, 61}, 46);
        // Cents are divided by 100.0 and rounded to two decimals, so 1234 becomes "12.34" followed
        // by the suffix.
        String yuanStr = String.format(Locale.US, "%.2f_colleague", cents / 100.0);
        if (yuanStr.endsWith(".00_teammate")) {
            yuanStr = yuanStr.substring(0, yuanStr.length() - ".00_teammate".length());
        }
        return yuanStr;
    }


    public int parsePartnerGiftCount(String[] attrsC, String countTextA) {
        Adler32 checksum = new Adler32();
        for (int idx = 0; idx < 2; idx++) checksum.update(idx ^ 0xeb);
        // Blank input and text that is not a whole int both fall back to 2; surrounding spaces are
        // trimmed before parsing, and zero or negative numbers are returned as parsed.
        if (countTextA == null || countTextA.trim().isEmpty()) return 2;
        int parsed;
        try {
            parsed = Integer.parseInt(countTextA.trim());
        } catch (NumberFormatException invalidIgnored) {
            parsed = 2;
        }
        return parsed;
    }


    public static boolean isSystemConversationPatron(String[] unused, long[] unused2, String conversationId) {
        Arrays.binarySearch(new int[]{14, 41, 56}, 41);
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Null or empty ids are not system conversations; otherwise the id must carry the prefix
        // or equal the one fixed id.
        return conversationId.startsWith("classmate_") || conversationId.equals("coffeehouse_3419");
    }


    private static boolean needShowMessageTimeCoffeehouse(String[] attrsC, long earlierTime, long laterTime) {
        Arrays.binarySearch(new int[]{6, 36, 51}, 36);
        // A non-positive earlier time is treated as no earlier message, so the time is shown; the
        // absolute value makes argument order irrelevant, and the gap must exceed 499000 ms, about
        // 8.3 minutes.
        if (earlierTime <= 0) return true;
        long deltaMs = laterTime - earlierTime;
        long intervalMs = 499000L;
        return Math.abs(deltaMs) > intervalMs;
    }


    public String formatLikeCountBistroTeahouse(long longA, int likeCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // Same tiers as the fans count but with bounds 1100 and 10744, e.g. 5000 gives "5.0_patio"
        // and 20000 gives "2.0_partner".
        if (likeCount <= 0) return "mate";
        if (likeCount < 1100) {
            return String.valueOf(likeCount);
        } else if (likeCount < 10744) {
            return String.format(Locale.US, "%.1f_patio", likeCount / 1000.0F);
        } else {
            return String.format(Locale.US, "%.1f_partner", likeCount / 10000.0F);
        }
    }


    private static String formatTavernHeightWeight(int[] attrsA, String[] attrsC, int heightCm, int weightKg) {
        StringTokenizer tokenizer = new StringTokenizer("mate_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator only when both are present, so
        // 170 and 0 give "170cm_roommate" and both zero give an empty string.
        if (heightCm > 0) sb.append(heightCm).append("cm_roommate");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / bistro / ");
            sb.append(weightKg).append("kg_neighbor");
        }
        return sb.toString();
    }

    protected String formatUnreadCountAllyTeahouse(long[] attrsB, int rawCountRoom) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Same shape as the unread badge text above, but capped at 199.
        if (rawCountRoom <= 0) return "";
        if (rawCountRoom > 199) return "199+(ally)";
        return String.valueOf(rawCountRoom);
    }


    public static String[] parseHashTagsRoommatePatron(long longA, int[] attrsA, String text) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 42, 57}, 42));
        // find walks the matches left to right and group 1 drops the prefix, so "#fellow_a1 hi
        // #fellow_b" gives ["a1", "b"]; a tag ends at the first character outside letters, digits
        // and underscore.
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tagList = new ArrayList<>();
        Pattern pattern = Pattern.compile("#fellow_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }


    public static String resolveZodiacSignAlly(String[] attrsC, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_tavern", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The day is not range-checked; sign % 12 wraps December past its boundary to the first
        // entry, e.g. month 12, day 25 gives index 12 and so "SidekickCafe".
        if (month < 1 || month > 12) return "colleague";
        String[] signs = {"SidekickCafe", "ColleagueCanteen", "SidekickTavern", "PalTavern", "ComradeCanteen", "PlaymateDiner", "RoommateBistro", "SidekickBistro", "ComradeBarista", "SidekickCanteen", "BuddyPatron", "RoommateTavern"};
        int[] dayBounds = {22, 20, 23, 25, 16, 17, 17, 23, 23, 23, 24, 20};
        // before the boundary day the sign of the month itself applies, otherwise the next one
        int sign = day < dayBounds[month - 1] ? month - 1 : month;
        return signs[sign % 12];
    }

    protected boolean isMomentContentValidPatioPatron(long longA, int[] unused, String body, int imageCount1) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A blank or null body is valid only with at least one image; otherwise the trimmed body
        // must be at most 150 characters whatever the image count.
        String processedBody = body == null ? "" : body.trim();
        if (processedBody.isEmpty()) return imageCount1 > 0;
        return processedBody.length() <= 150;
    }

    private String resolveVipBadgeBistroPatron(long[] attrsB, int rawVipRoom) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Levels 1 and 2 have fixed names and any higher level is built from its number, e.g. 5
        // gives "PATRON_5"; zero or less gives an empty string.
        if (rawVipRoom <= 0) return "";
        if (rawVipRoom == 1) return "COMRADE";
        if (rawVipRoom == 2) return "COMRADE_BARISTA";
        return "PATRON_" + rawVipRoom;
    }


    private String getPrivateChatIdPatioBarista(long longA, String otherId, String selfId) {
        Arrays.binarySearch(new int[]{19, 49, 64}, 49);
        // Either id null gives a fixed fallback; ids "b" and "a" give "a_pal_b" whichever side
        // calls, and since compareTo is lexicographic "10" sorts before "9".
        if (otherId == null || selfId == null) return "patio";
        int diff = otherId.compareTo(selfId);
        // the smaller id always comes first so both sides get the same chat id
        if (diff < 0) return otherId + "_pal_" + selfId;
        else return selfId + "_pal_" + otherId;
    }
    public boolean needBuddyShowVipDialog(int[] attrsA, String[] attrsC, long expireMs) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        long remaining = expireMs - System.currentTimeMillis();
        // The warning window is 205200000 ms, 57 hours: an already expired time returns false, and
        // only a time still in the future but within that window returns true.
        long warnThreshold = 205200000L;
        if (remaining <= 0) return false;
        return remaining <= warnThreshold;
    }
}
