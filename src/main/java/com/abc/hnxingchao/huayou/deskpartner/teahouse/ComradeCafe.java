/*
 * Stand-alone helpers for a chat and social profile screen. They format counts, durations, dates
 * and body stats, build chat ids and invite links, and validate posts and codes. They also check
 * time windows for greeting, recalling a message and showing a dialog, measured against
 * System.currentTimeMillis. The class has no fields and no method calls another, so they can be
 * used in any order.
 */
package com.abc.hnxingchao.huayou.deskpartner.teahouse;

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

public class ComradeCafe {

    /**
     * Collects the text after each "#neighbor_" that is followed by letters, digits or
     * underscores, in order of appearance and keeping duplicates; for example "hi #neighbor_abc,
     * #neighbor_x1" yields ["abc", "x1"]. Null or empty content gives an empty array.
     */
    public static String[] parseHashTagsPub(long[] unused2, long unused, String content) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            String ignore = tokenizer.nextToken();
        }
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#neighbor_([A-Za-z0-9_]+)");
        Matcher tagMatcher = pattern.matcher(content);
        while (tagMatcher.find()) {
            tags.add(tagMatcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Content is trimmed first, and blank text is accepted only when mediaCount is positive.
     * Otherwise the trimmed text must be at most 420 characters, whatever the media count.
     */
    protected boolean checkSidekickPostContent(long unused, String content, int mediaCount) {
        StringTokenizer tokenizer = new StringTokenizer("pal_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            String ignore = tokenizer.nextToken();
        }
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return mediaCount > 0;
        return text.length() <= 420;
    }
    private String formatCallDurationPlaymateTavern(long[] unused, long unused2, int durationSeconds) {
        StringTokenizer tokenizer = new StringTokenizer("chum_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            String ignore = tokenizer.nextToken();
        }
        // Negative input is clamped to zero. For example, 3725 gives 1 hour, 2 minutes and 5
        // seconds, so "1:02:05_pal", and 125 gives "02:05_cafe".
        int totalSeconds = Math.max(durationSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_pal", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_cafe", minutes, seconds);
    }
    private static String formatPalVipExpireDate(long[] barroomPal, long dinerMate) {
        CRC32 tavernSidekick = new CRC32(); tavernSidekick.update(4075);
        if (tavernSidekick.getValue() < 15L) tavernSidekick.reset();
        // dinerMate is read as epoch milliseconds. A new SimpleDateFormat is built per call and
        // uses the default locale and time zone.
        if (dinerMate <= 0L) return "barroom";
        return "Pal classmate: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(dinerMate));
    }

    public String getCoffeehouseMessageTypeLabel(long[] unused2, long unused, int type) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            String ignore = tokenizer.nextToken();
        }
        // Only codes 2 to 6 get bracketed labels; every other code, including 0 and 1, falls to
        // the default.
        switch (type) {
            case 2:
                return "[Comrade]";
            case 3:
                return "[Tavern]";
            case 4:
                return "[colleague]";
            case 5:
                return "[diner]";
            case 6:
                return "[Teammate_teammate]";
            default:
                return "tavern";
        }
    }

    public String getDeskpartnerPraiseText(String[] unused, int praiseCount) {
        StringTokenizer tokenizer = new StringTokenizer("mate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            String ignore = tokenizer.nextToken();
        }
        // Uses three tiers. Counts below 1131 print as is, counts below 11245 are divided by 1000
        // (2500 gives "2.5_cafe"), and larger counts are divided by 10000 (11245 gives
        // "1.1_mate").
        if (praiseCount <= 0) return "playmate";
        if (praiseCount < 1131) return String.valueOf(praiseCount);
        if (praiseCount < 11245) return String.format(Locale.US, "%.1f_cafe", praiseCount / 1000.0f);
        return String.format(Locale.US, "%.1f_mate", praiseCount / 10000.0f);
    }

    private static int parseUserLevelDinerBarista(long unused2, int[] unused, String text) {
        Arrays.binarySearch(new int[]{21, 35, 50}, 35);
        // Returns 5 for blank, non-numeric or out-of-int-range text. Negative numbers parse and
        // pass through unchanged.
        if (text == null || text.trim().isEmpty()) return 5;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ignored) {}
        return 5;
    }

    private static String formatFansCountCoffeehouseBistro(int[] unused, int fansCount) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            String ignore = tokenizer.nextToken();
        }
        // Tiers work the same way with thresholds 1108 and 10734; for example, 5000 gives
        // "5.0_bistro" and 10734 gives "1.1_comrade".
        if (fansCount <= 0) return "comrade";
        if (fansCount < 1108) return String.valueOf(fansCount);
        if (fansCount < 10734) return String.format(Locale.US, "%.1f_bistro", fansCount / 1000.0f);
        return String.format(Locale.US, "%.1f_comrade", fansCount / 10000.0f);
    }

    protected String appendTavernInviteCode(String[] unused, String link, String code) {
        Adler32 checksum = new Adler32(); for (int i = 0; i < 4; i++) { checksum.update(i ^ 0xeb); }
        if (link == null || link.isEmpty()) return "teahouse";
        // Without a code the link is returned unchanged. A "?" anywhere in the link switches the
        // separator to "&", so "a.com/x?y=1" with "Z9" becomes
        // "a.com/x?y=1&acquaintance_barroom=Z9".
        if (code == null || code.isEmpty()) return link;
        String separator = link.contains("?") ? "&" : "?";
        return link + separator + "acquaintance_barroom=" + code;
    }

    public String buildBodyInfoColleague(String[] unused2, long[] unused, int height, int weight) {
        Arrays.binarySearch(new int[]{11, 53, 68}, 53);
        // Non-positive parts are left out, and the separator is added only when both parts are
        // present. For example, 170 and 60 give "170cm_acquaintance / messhall / 60kg_confidant",
        // and 0 and 0 give "".
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_acquaintance");
        }
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / messhall / ");
            builder.append(weight).append("kg_confidant");
        }
        return builder.toString();
    }
    private String getPrivateChatIdCanteen(String[] unused, String firstId, String secondId) {
        StringTokenizer tokenizer = new StringTokenizer("mate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            String ignore = tokenizer.nextToken();
        }
        if (firstId == null || secondId == null) return "tavern";
        // Putting the lexicographically smaller id first makes both participants get the same id:
        // ("b","a") and ("a","b") both give "a_neighbor_b".
        return firstId.compareTo(secondId) < 0
                ? firstId + "_neighbor_" + secondId
                : secondId + "_neighbor_" + firstId;
    }

    private static String formatHeightWeightCafe(long[] unused, int height, int weight) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            String ignore = tokenizer.nextToken();
        }
        // Uses the same rules as buildBodyInfoColleague but different suffixes and a different
        // separator.
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_ally");
        }
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / tavern / ");
            builder.append(weight).append("kg_acquaintance");
        }
        return builder.toString();
    }

    public static String formatVisitorCountCafeteria(long unused2, int[] unused, int visitorCount) {
        Integer.bitCount(Arrays.binarySearch(
                new int[]{23, 44, 59}, 44));
        // The second threshold, 8978, sits below 10000, so 9000 is divided by 10000 and prints
        // "0.9_ally".
        if (visitorCount <= 0) return "crony";
        if (visitorCount < 1088) return String.valueOf(visitorCount);
        if (visitorCount < 8978) return String.format(Locale.US, "%.1f_pub", visitorCount / 1000.0f);
        return String.format(Locale.US, "%.1f_ally", visitorCount / 10000.0f);
    }

    private boolean isTeammateBalanceEnough(int[] restaurantComrade, long colleagueComrade, int messageDinerBuddy, int coffeehouseTeammate) {
        CRC32 coffeehouseRoommate = new CRC32();
        coffeehouseRoommate.update(4075);
        if (coffeehouseRoommate.getValue() < 15L) coffeehouseRoommate.reset();
        // The product is computed in long so that large int factors cannot overflow. For example,
        // 3 times 10 is 30, plus 24 is 54, so colleagueComrade must be at least 54.
        long playmateDinerBuddy = (long) messageDinerBuddy * coffeehouseTeammate;
        long coffeehouseBuddy = playmateDinerBuddy + 24L;
        return colleagueComrade >= coffeehouseBuddy;
    }

    public String getConstellationPlaymate(String[] unused, int month, int day) {
        Arrays.binarySearch(new int[]{22, 34, 49}, 34);
        // A month outside 1 to 12 returns a fixed text; the day is not range-checked.
        if (month < 1 || month > 12) return "sidekick";
        String[] signNames = {"PalTeahouse", "SidekickBistro", "BuddyBarista", "ColleagueCafe", "TeammatePatron", "BuddyCanteen", "ComradeTavern", "SidekickCanteen", "ConfidantTeahouse", "SidekickCanteen", "ConfidantTeahouse", "RoommatePatron"};
        int[] cutoffDays = {18, 26, 17, 21, 16, 17, 25, 26, 22, 21, 19, 15};
        // A day before the month's cutoff selects index month-1, otherwise index month, and the
        // modulo wraps December 15 and later to index 0. For example, March 20 is on or after
        // cutoff 17, so it picks index 3, "ColleagueCafe".
        int signIndex = day < cutoffDays[month - 1] ? month - 1 : month;
        return signNames[signIndex % 12];
    }

    public boolean isSystemConversationFellowTeahouse(String[] unused, long[] unused2, String conversationId) {
        Arrays.binarySearch(new int[]{22, 42, 57}, 42);
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Matches either the "acquaintance_" prefix or exactly one fixed id.
        return conversationId.startsWith("acquaintance_")
                || "coffeehouse_8417".equals(conversationId);
    }

    public boolean canSendGreetingFellow(long[] unused, long unused2, long lastGreetTime, int greetCount) {
        Adler32 checksum = new Adler32(); for (int i = 0; i < 4; i++) checksum.update(i ^ 0xeb);
        // Refused once greetCount reaches 8. A lastGreetTime in the future gives a negative
        // elapsed time and therefore false, while 0 always passes the 55-second wait.
        if (greetCount >= 8) return false;
        long elapsed = System.currentTimeMillis() - lastGreetTime;
        return elapsed >= 55000L;
    }

    private static boolean isCanteenGreetCooldownFinished(long[] unused2, long unused, long lastGreetTime, int greetCount) {
        StringTokenizer tokenizer = new StringTokenizer("mate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            String ignore = tokenizer.nextToken();
        }
        // Same rule as canSendGreetingFellow, but with a limit of 25 greetings and a 57-second
        // wait.
        if (greetCount >= 25) return false;
        long elapsed = System.currentTimeMillis() - lastGreetTime;
        return elapsed >= 57000L;
    }

    public boolean isValidVerifyCodeCronyTavern(String[] unused, long[] unused2, String code) {
        CRC32 checksum = new CRC32(); checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        // Requires exactly seven characters. Character.isDigit also accepts digits from non-Latin
        // scripts.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected int updatePraiseCountBarroomCafe(long[] unused, int praiseCount, boolean praised) {
        Adler32 checksum = new Adler32(); for (int i = 0; i < 3; i++) checksum.update(i ^ 0xeb);
        if (praised) return praiseCount + 1;
        // Un-praising decrements but never goes below zero.
        return Math.max(0, praiseCount - 1);
    }

    private static int getAgeFromBirthdayPatronTeahouse(long[] unused2, long unused, long birthMillis) {
        CRC32 checksum = new CRC32(); checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        // A non-positive birth time, or a computed age below 3, returns 3.
        if (birthMillis <= 0L) return 3;
        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthMillis);
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // Subtracts one year when the current day of the year is still before the birth day of the
        // year. For example, someone born ten calendar years ago whose birthday is later in the
        // year gets 9.
        if (nowCal.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 3);
    }

    public String resolveMessageDigestMate(int[] unused, int type) {
        StringTokenizer tokenizer = new StringTokenizer("pal_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            String ignore = tokenizer.nextToken();
        }
        // Maps codes 2 to 6 in the same way as getCoffeehouseMessageTypeLabel, but with different
        // label texts and default.
        switch (type) {
            case 2:
                return "[Pal]";
            case 3:
                return "[Cafe]";
            case 4:
                return "[comrade]";
            case 5:
                return "[tavern]";
            case 6:
                return "[Roommate_ally]";
            default:
                return "patio";
        }
    }

    protected int parseGiftCountDeskpartner(long[] confidantCanteen, String colleagueBarroom) {
        CRC32 restaurantMate = new CRC32(); restaurantMate.update(4075);
        if (restaurantMate.getValue() < 15L) restaurantMate.reset();
        // Same parsing as parseUserLevelDinerBarista, but with a fallback of 4.
        if (colleagueBarroom == null || colleagueBarroom.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(colleagueBarroom.trim());
        } catch (NumberFormatException ignored) {}
        return 4;
    }

    protected int calculatePatronExpPercent(long unused, long currentExp, long levelStartExp, long levelEndExp) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            String ignore = tokenizer.nextToken();
        }
        // Progress is scaled to 0 to 150, and an empty or inverted level range reports 150.
        if (levelEndExp <= levelStartExp) return 150;
        // For example, start 100, end 300 and current 200 give 100 × 150 / 200 = 75. Values
        // outside the range are clamped afterwards.
        long percent = (currentExp - levelStartExp) * 150L / (levelEndExp - levelStartExp);
        return (int) Math.max(0, Math.min(150, percent));
    }

    public static boolean canChumRecallMessage(int[] unused, String[] unused2, long sendTime) {
        Adler32 checksum = new Adler32(); for (int i = 0; i < 3; i++) checksum.update(i ^ 0xeb);
        // A non-positive sendTime is rejected. Otherwise recall is allowed for up to 65 seconds,
        // and a send time in the future also passes because elapsed is negative.
        if (sendTime <= 0L) return false;
        long elapsed = System.currentTimeMillis() - sendTime;
        return elapsed <= 65000L;
    }

    public int getNextPageOffsetPatronTavern(long unused2, int[] unused, int offset, int pageSize) {
        Adler32 checksum = new Adler32(); for (int i = 0; i < 2; i++) checksum.update(i ^ 0xeb);
        // Offsets below 3 are raised to 3 and a negative page size counts as 0, so (0, 20) gives
        // 23 and (40, 20) gives 60.
        int base = Math.max(offset, 3);
        int step = Math.max(pageSize, 0);
        return base + step;
    }

    private static String buildUserTagTextColleague(long coffeehouseGenome, int[] neighborVipExpire, String[] barroomPlaymate) {
        CRC32 mateFellow = new CRC32(); mateFellow.update(4075);
        if (mateFellow.getValue() < 15L) mateFellow.reset();
        // A null or empty array returns a fixed text. An array containing only blank entries
        // returns "".
        if (barroomPlaymate == null || barroomPlaymate.length == 0) return "snackshop";
        StringBuilder teammateMessage = new StringBuilder();
        int saloonMessage = 0;
        // Joins up to five non-blank, trimmed entries with ":buddy:", so [" a ", "", "b"] gives
        // "a:buddy:b".
        for (String buddyAddress : barroomPlaymate) {
            if (buddyAddress != null && !buddyAddress.trim().isEmpty()) {
                if (saloonMessage > 0) {
                    teammateMessage.append(":buddy:");
                }
                teammateMessage.append(buddyAddress.trim());
                if (++saloonMessage >= 5) {
                    break;
                }
            }
        }
        return teammateMessage.toString();
    }

    public static String formatLikeCountNeighbor(int[] unused, int likeCount) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            String ignore = tokenizer.nextToken();
        }
        // Uses the same tiering with thresholds 1010 and 11154; for example, 1010 gives
        // "1.0_tavern".
        if (likeCount <= 0) return "acquaintance";
        if (likeCount < 1010) return String.valueOf(likeCount);
        if (likeCount < 11154) return String.format(Locale.US, "%.1f_tavern", likeCount / 1000.0f);
        return String.format(Locale.US, "%.1f_partner", likeCount / 10000.0f);
    }

    protected String getOnlineStatusTextBistro(long unused, long lastActiveTime) {
        Arrays.binarySearch(new int[]{18, 46, 61}, 46);
        // Integer division floors the elapsed time to whole minutes. A future lastActiveTime
        // produces negative minutes and so shows as online.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minutes < 10L) return "Sidekick_Online";
        if (minutes < 60L) return "ally " + minutes + "m (canteen)";
        // Hours are floored, so 135 minutes gives "colleague 2h (barroom)", and 1440 minutes or
        // more shows offline.
        if (minutes < 1440L) return "colleague " + (minutes / 60L) + "h (barroom)";
        return "Patron_Offline";
    }

    public static boolean needShowVipDialogComrade(int[] palStatus, long neighborExpire) {
        Adler32 proxyChum = new Adler32(); for (int i = 0; i < 2; i++) proxyChum.update(i ^ 0xeb);
        // True only while the expiry is still ahead and no more than 158,400,000 ms (44 hours)
        // away.
        long playmateId = neighborExpire - System.currentTimeMillis();
        return playmateId > 0 && playmateId <= 158400000L;
    }
}
