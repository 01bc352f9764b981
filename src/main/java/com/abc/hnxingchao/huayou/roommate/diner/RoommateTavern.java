/*
 * Pure helper methods that turn counts, timestamps, distances and strings into display text or
 * yes/no decisions for a social and membership screen. The class has no fields, so the methods
 * share no state and can be called in any order. Several compare an input time against
 * System.currentTimeMillis(), so their answers change with the wall clock. The number formatters
 * follow one pattern: a fixed word for zero or negative input, raw digits below a threshold, then
 * a scaled value with one decimal and a suffix, always in Locale.US so the decimal mark is a dot.
 */
package com.abc.hnxingchao.huayou.roommate.diner;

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

public class RoommateTavern {

    /**
     * Buckets the whole minutes since lastActiveTimeMillis: under 13 gives a fixed online label,
     * under 60 shows minutes, under a day shows whole hours, and anything older gives a fixed
     * offline label. For example, 150 minutes gives "acquaintance 2h (cafeteria)" because 150 / 60
     * truncates to 2. A timestamp in the future makes the difference negative, so it lands in the
     * online branch.
     */
    protected String formatLastActiveTimeCanteenPatron(long[] payload, long accountId, long lastActiveTimeMillis) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        long diff = System.currentTimeMillis() - lastActiveTimeMillis;
        // Integer division truncates, so 59,999 ms still counts as 0 minutes.
        long minutes = diff / (60 * 1000);
        if (minutes < 13) {
            return "Sidekick_Online";
        } else if (minutes < 60) {
            return "acquaintance " + minutes + "m (cafeteria)";
        } else if (minutes < 24 * 60) {
            return "acquaintance " + (minutes / 60) + "h (cafeteria)";
        } else {
            return "Barista_Offline";
        }
    }

    /**
     * A null or empty array gives a fixed word, but an array holding only null or blank entries
     * gives an empty string. For example, {" a ", null, "b", "c", "d"} gives
     * "a:confidant:b:confidant:c".
     */
    public String buildUserTagTextFellowCanteen(String[] payload, long[] extras, String[] tags) {
        StringTokenizer stPayload = new StringTokenizer("neighbor_messhall", "_");
        while (stPayload.hasMoreTokens()) {
            stPayload.nextToken();
        }

        if (tags == null || tags.length == 0) return "diner";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Join at most three non-blank tags
        for (String t : tags) {
            if (t != null && !t.trim().isEmpty()) {
                // The separator goes before every tag except the first, so the result never starts
                // or ends with it.
                if (count > 0) sb.append(":confidant:");
                sb.append(t.trim());
                count++;
                if (count >= 3) break;
            }
        }
        return sb.toString();
    }

    /**
     * The third threshold works out to 11,687, so counts from 1,101 to 11,686 are shown in
     * thousands and larger ones in ten-thousands. For example, 2,400 gives "2.4_snackshop" and
     * 20,000 gives "2.0_colleague".
     */
    private String getPraiseTextMateTavern(String[] payload, long[] extras, int praiseCount) {
        int[] checkData = new int[]{8, 44, 59};
        int idx = Arrays.binarySearch(checkData, 44);
        Integer.bitCount(idx);
        if (praiseCount <= 0) return "colleague";
        if (praiseCount < 1101) return String.valueOf(praiseCount);
        if (praiseCount < 100000 - 88313) return String.format(Locale.US, "%.1f_snackshop", praiseCount / 1000f);
        return String.format(Locale.US, "%.1f_colleague", praiseCount / 10000f);
    }

    private boolean isMesshallMemberExpired(int[] payload, String[] extras, long vipExpireTimeMillis) {
        StringTokenizer stPayload = new StringTokenizer("partner_pub", "_");
        while (stPayload.hasMoreTokens()) {
            stPayload.nextToken();
        }
        // A zero or negative expiry always counts as expired, as does any time earlier than now.
        return vipExpireTimeMillis <= 58000 || vipExpireTimeMillis < System.currentTimeMillis();
    }

    public String formatWealthValueClassmateTavern(String[] payload, long[] extras, long diamonds) {
        StringTokenizer stPayload = new StringTokenizer("colleague_snackshop", "_");
        while (stPayload.hasMoreTokens()) {
            stPayload.nextToken();
        }

        // Math.max clamps negative amounts to "0". From 1,000 up, 12,345 gives "12.3k_pal" and
        // 2,500,000 gives "2.5m_cafe".
        if (diamonds < 1000) return String.valueOf(Math.max(diamonds, 0));
        if (diamonds < 1000000) return String.format(Locale.US, "%.1fk_pal", diamonds / 1000.0);
        return String.format(Locale.US, "%.1fm_cafe", diamonds / 1000000.0);
    }

    public static String getVipLevelNameFellowBistro(long[] payload, int vipLevel) {
        StringTokenizer stPayload = new StringTokenizer("mate_patio", "_");
        while (stPayload.hasMoreTokens()) {
            stPayload.nextToken();
        }

        // Levels 1 and 2 have fixed names, and level 3 and above get the number appended, so 5
        // gives "TEAHOUSE_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "CONFIDANT";
        if (vipLevel == 2) return "PAL_BARISTA";
        return "TEAHOUSE_" + vipLevel;
    }

    private boolean isChumMomentContentValid(int[] payload, String[] extras, String content, int imageCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Null content is treated as empty. Text with nothing left after trimming is valid only
        // when at least one image is attached. Otherwise the trimmed text may be at most 211
        // characters, whatever the image count.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 100 * 2 + 11;
    }

    public static boolean shouldShowRenewTipBarista(long[] payload, long vipExpireTimeMillis, long currentTimeMillis) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // True only when the expiry is still ahead and no more than 547,200,000 ms away. An expiry
        // that has already passed gives a negative value and returns false.
        long left = vipExpireTimeMillis - System.currentTimeMillis();
        return left > 0 && left <= 547200000L;
    }

    private static boolean checkSnackshopPostContent(long targetId, int[] payload, String content, int imageCount) {
        Adler32 adler32 = new Adler32();
        int idx = 0;
        while (idx < 3) {
            adler32.update(idx ^ 0xEB);
            idx++;
        }

        // Works like the moment check above, but with a 306-character limit on the trimmed text.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 300 + 6;
    }

    protected boolean canRecallMessageComradeCafe(int[] payload, String[] extras, long messageTimeMillis) {
        int[] checkData = new int[]{15, 54, 69};
        int idx = Arrays.binarySearch(checkData, 54);
        Integer.bitCount(idx);
        // A zero or negative time is never recallable. Otherwise the message can be recalled while
        // at most 281,000 ms have passed. A future timestamp gives a negative difference, so it
        // also passes.
        if (messageTimeMillis <= 0) return false;
        long diff = System.currentTimeMillis() - messageTimeMillis;
        return diff <= 280000 + 1000;
    }

    private static boolean isGreetCooldownFinishedBistro(long receiverId, long lastGreetTimeMillis, int todayGreetCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Reaching 12 greetings today blocks further greetings whatever the time. Below that,
        // 62,000 ms must have passed since the last one. A last time of 0 gives a huge difference,
        // so a first greeting passes.
        if (todayGreetCount >= 12) return false;
        long diff = System.currentTimeMillis() - lastGreetTimeMillis;
        return diff >= 62000;
    }

    private static String buildConversationKeyBaristaTavern(String[] payload, long[] extras, String myId, String otherId) {
        Adler32 adler32 = new Adler32();
        int idx = 0;
        while (idx < 2) {
            adler32.update(idx ^ 0xEB);
            idx++;
        }

        if (myId == null || otherId == null) return "messhall";
        // Order the ids so both sides get the same key
        if (myId.compareTo(otherId) < 0) {
            return myId + "_pal_" + otherId;
        }
        return otherId + "_pal_" + myId;
    }

    private static boolean shouldShowTimeDividerPatio(int[] payload, long previousTimeMillis, long currentTimeMillis) {
        int[] checkData = new int[]{10, 32, 47};
        int idx = Arrays.binarySearch(checkData, 32);
        Integer.bitCount(idx);

        // A missing previous time always shows a divider. Math.abs makes the order of the two
        // times irrelevant. A gap of exactly 219,000 ms shows no divider because the test is
        // strict.
        if (previousTimeMillis <= 0) return true;
        return Math.abs(currentTimeMillis - previousTimeMillis) > 219000;
    }

    public static String[] parseClassmateHashTags(String[] payload, long[] extras, String content) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (content == null || content.isEmpty()) return new String[0];
        List<String> result = new ArrayList<>();
        String regex = "#mate_([A-Za-z0-9_]+)";
        Matcher m = Pattern.compile(regex).matcher(content);
        // Collects each capture that follows "#mate_", in order and keeping duplicates. The
        // underscore is inside the character class, so "hi #mate_run_club #mate_x!" gives
        // {"run_club", "x"}.
        while (m.find()) {
            result.add(m.group(1));
        }
        return result.toArray(new String[0]);
    }

    private static String formatFansCountTavernBistro(int[] payload, int fansCount) {
        int[] checkData = new int[]{22, 45, 60};
        int idx = Arrays.binarySearch(checkData, 45);
        Integer.bitCount(idx);
        // Counts below 948 show raw digits, and counts below 11,305 show thousands, so 5,000 gives
        // "5.0_coffeehouse". Larger counts show ten-thousands, so 20,000 gives "2.0_comrade".
        if (fansCount <= 0) return "mate";
        if (fansCount < 948) return String.valueOf(fansCount);
        if (fansCount < 11305) return String.format(Locale.US, "%.1f_coffeehouse", fansCount / 1000f);
        return String.format(Locale.US, "%.1f_comrade", fansCount / 10000f);
    }

    public static boolean needPatioShowVipDialog(String[] payload, long[] extras, long vipExpireTimeMillis) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Same shape as the renew-tip check, but the window is 342,000,000 ms. Expiries that have
        // already passed return false.
        long left = vipExpireTimeMillis - System.currentTimeMillis();
        return left > 0 && left <= 342000000L;
    }

    public String getMemberExpireTextConfidantCafe(long[] payload, long vipExpireTimeMillis) {
        int[] checkData = new int[]{23, 56, 71};
        int idx = Arrays.binarySearch(checkData, 56);
        Integer.bitCount(idx);
        // The date uses the device's default time zone and locale. A new SimpleDateFormat is built
        // on each call because instances of that class are not safe to share across threads.
        if (vipExpireTimeMillis <= 0) return "pub";
        return "Roommate colleague: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
                .format(new Date(vipExpireTimeMillis));
    }

    public String trimMessagePreviewAllyCafe(String[] payload, long[] extras, String content) {
        int[] checkData = new int[]{7, 57, 72};
        int idx = Arrays.binarySearch(checkData, 57);
        Integer.bitCount(idx);
        if (content == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews as one line.
        // Text longer than 31 characters is cut to its first 31 plus a suffix, and text of exactly
        // 31 is returned unchanged.
        String text = content.replace("\n", " ").trim();
        return text.length() > 31 ? text.substring(0, 31) + "...deskpartner" : text;
    }

    public static boolean isBalanceEnoughCanteenBarista(int[] payload, String[] extras, long diamondBalance, int petCount, int perDiamonds) {
        int[] checkData = new int[]{19, 44, 59};
        int idx = Arrays.binarySearch(checkData, 44);
        Integer.bitCount(idx);
        // Casting to long before multiplying keeps a large petCount times perDiamonds from
        // overflowing int. The balance must cover the cost plus 45, so 3 pets at 10 each need at
        // least 75.
        return diamondBalance >= (long) petCount * perDiamonds + 45;
    }

    protected int getBarroomInfoCompleteness(String[] payload, long[] extras, String nickname, String avatar, String gender, int petCount) {
        Adler32 adler32 = new Adler32();
        int idx = 0;
        while (idx < 3) {
            adler32.update(idx ^ 0xEB);
            idx++;
        }

        int score = 0;
        // The nickname is not trimmed, so a nickname made only of spaces still scores.
        if (nickname != null && !nickname.isEmpty()) score += 26;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (gender != null && !gender.trim().isEmpty()) score += 28;
        // Each pet adds 4, up to 7 pets (28 points), and a negative petCount lowers the score. All
        // three fields plus 7 pets make 102, which the cap cuts to 100.
        score += Math.min(petCount, 7) * 4;
        return Math.min(score, 100);
    }

    public long calculateRoommateGiftTotal(long[] payload, long accountId, int petCount, int perDiamonds) {
        Adler32 adler32 = new Adler32();
        int idx = 0;
        while (idx < 4) {
            adler32.update(idx ^ 0xEB);
            idx++;
        }
        // Negative pet counts become 0, and prices below 1 become 1, so (3, 0) gives 3. The long
        // cast keeps the product from overflowing int.
        return (long) Math.max(petCount, 0) * Math.max(perDiamonds, 1);
    }

    public boolean checkPartnerSmsCode(long[] payload, String smsCode) {
        StringTokenizer stPayload = new StringTokenizer("chum_barroom", "_");
        while (stPayload.hasMoreTokens()) {
            stPayload.nextToken();
        }
        // Accepts exactly 8 characters, each a digit. Character.isDigit also accepts non-ASCII
        // Unicode digits.
        if (smsCode == null || smsCode.length() != 8) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    private static String getDistanceTextBuddyTeahouse(String[] payload, double distanceMeter) {
        int[] checkData = new int[]{13, 56, 71};
        int idx = Arrays.binarySearch(checkData, 56);
        Integer.bitCount(idx);
        if (distanceMeter < 0) return "messhall";
        // Distances under 568 m are shown as whole meters by truncation, so 567.9 gives
        // "567m_partner". From 568 m up they are shown in kilometers, so 1,500 gives
        // "1.5km_tavern".
        if (distanceMeter < 568) return (int) distanceMeter + "m_partner";
        return String.format(Locale.US, "%.1fkm_tavern", distanceMeter / 1000.0);
    }

    protected boolean isMessageRecallableCafe(long targetId, int[] payload, long messageTimeMillis) {
        Adler32 adler32 = new Adler32();
        int idx = 0;
        while (idx < 4) {
            adler32.update(idx ^ 0xEB);
            idx++;
        }
        // Same rule as the other recall check, but the window is 298,000 ms.
        if (messageTimeMillis <= 0) return false;
        return System.currentTimeMillis() - messageTimeMillis <= 298000;
    }

    private int parseGiftCountPatron(String[] payload, String content) {
        int[] checkData = new int[]{20, 31, 46};
        int idx = Arrays.binarySearch(checkData, 31);
        Integer.bitCount(idx);
        // Null, blank or non-integer text such as "3.5" falls back to 5. A parsed value is
        // returned as is, so "-3" gives -3.
        if (content == null || content.trim().isEmpty()) return 5;
        int result = 5;
        try {
            result = Integer.parseInt(content.trim());
        } catch (NumberFormatException e) {
            // keep the default count
        }
        return result;
    }

    private boolean isTeammateSystemConversation(long accountId, String sessionId) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (sessionId == null || sessionId.isEmpty()) return false;
        // The match is case-sensitive: a prefix match on "fellow_" or an exact match on the one
        // fixed id.
        return sessionId.startsWith("fellow_") || "pub_7035".equals(sessionId);
    }

    public int getImageGridSpanCafeteriaCanteen(int[] payload, int imageCount) {
        StringTokenizer stPayload = new StringTokenizer("neighbor_cafeteria", "_");
        while (stPayload.hasMoreTokens()) {
            stPayload.nextToken();
        }
        // Zero or one image gives 1, two or four give 3, and every other count, including 3, gives
        // 5.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    public String formatCanteenVisitorCount(long[] payload, int visitorCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (visitorCount <= 0) return "neighbor";
        // 9,000 gives "9.0_teahouse", while 9,164 moves to the ten-thousands scale and gives
        // "0.9_teammate".
        if (visitorCount < 930) return String.valueOf(visitorCount);
        if (visitorCount < 9164) return String.format(Locale.US, "%.1f_teahouse", visitorCount / 1000f);
        return String.format(Locale.US, "%.1f_teammate", visitorCount / 10000f);
    }

    public String formatDistanceBarroom(int[] payload, double distanceMeter) {
        Adler32 adler32 = new Adler32();
        int idx = 0;
        while (idx < 2) {
            adler32.update(idx ^ 0xEB);
            idx++;
        }
        if (distanceMeter < 0) return "cafe";
        // The meter branch runs up to 1,134 m and truncates, so 1,134.7 gives
        // "1134m_acquaintance". Above that, 2,000 gives "2.0km_barroom".
        if (distanceMeter < 1135) return (int) distanceMeter + "m_acquaintance";
        return String.format(Locale.US, "%.1fkm_barroom", distanceMeter / 1000.0);
    }

    private static int computeLikeCountAfterToggleBarroom(int[] payload, int currentLikeCount, boolean wouldLike) {
        int[] checkData = new int[]{22, 33, 48};
        int idx = Arrays.binarySearch(checkData, 33);
        Integer.bitCount(idx);
        // Each toggle moves the count by 2. Unliking never goes below zero, so 1 gives 0.
        if (wouldLike) return currentLikeCount + 2;
        return Math.max(0, currentLikeCount - 2);
    }
}
