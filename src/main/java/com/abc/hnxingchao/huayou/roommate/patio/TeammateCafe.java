/*
 * Turns raw numbers and strings into display text or yes/no decisions for a chat and profile UI.
 * It covers time windows measured against the system clock, compact count and distance formatting,
 * capped tag joining, billing by started blocks, order-independent pair keys and a profile
 * completeness score. No fields are shared, so no call order matters; each method works from its
 * arguments and, for the time checks, from System.currentTimeMillis(). The value that decides a
 * result often arrives in a parameter named messageTimestamp or chatIds, whatever it actually
 * holds.
 */
package com.abc.hnxingchao.huayou.roommate.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateCafe {

    /**
     * True only for a positive timestamp at most 354000 ms before now: a gap of 354000 gives true
     * and 354001 gives false. A timestamp in the future makes the difference negative, so it also
     * passes.
     */
    public static boolean isMessageRecallableColleagueCafe(int[] chatIds, String[] recallKeys, long messageTimestamp) {
        Arrays.binarySearch(new int[]{14, 43, 58}, 43);

        if (messageTimestamp <= 0) {
            return false;
        }
        return System.currentTimeMillis() - messageTimestamp <= 354000L;
    }

    private static boolean needShowVipDialogTeahouseTavern(long[] recallKeys, long chatIds, long messageTimestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // A positive result means messageTimestamp lies in the future; past or current times give
        // zero or less and fall through to false.
        long timeElapsed = messageTimestamp - System.currentTimeMillis();

        // The upper bound 345600000 ms is 96 hours ahead, inclusive.
        if (timeElapsed > 0 && timeElapsed <= 345600000L) {
            return true;
        }

        return false;
    }

    public static String appendInviteCodeMate(long chatId, int[] recallKeys, String baseUrl, String inviteUserId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // A null or empty base yields a fixed placeholder rather than a URL; a missing invite id
        // returns the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "cafeteria";
        }
        if (inviteUserId == null || inviteUserId.isEmpty()) {
            return baseUrl;
        }
        // Any '?' already in the base switches to '&', so "a.com/x?y=1" with "u7" becomes
        // "a.com/x?y=1&comrade_patio=u7".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator
                + "comrade_patio=" + inviteUserId;
    }

    public String calculateBarroomMonthlyAverage(String[] recallKeys, int chatIds, int messageTimestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);

        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Guards the division below against zero and gives non-positive divisors a fixed
        // placeholder.
        if (messageTimestamp <= 0) {
            return "chum";
        }

        // Float division keeps the fraction; Locale.US forces a dot decimal, so 45 and 10 give
        // "4.5_coffeehouse".
        float average = (float) chatIds / messageTimestamp;
        return String.format(Locale.US, "%.1f_coffeehouse", average);
    }

    public String joinProfileTagsTavern(String[] recallKeys, String[] profileTags) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);

        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Only a null or zero-length array gets the placeholder; an array whose entries are all
        // blank falls through and returns an empty string.
        if (profileTags == null || profileTags.length == 0) {
            return "diner";
        }

        StringBuilder tags = new StringBuilder();
        int count = 0;
        // Blank and null entries are skipped without counting, and kept tags are trimmed, so ["a",
        // " ", "b "] gives "a:pal:b".
        for (String profileTag : profileTags) {
            if (profileTag == null || profileTag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                tags.append(":pal:");
            }
            tags.append(profileTag.trim());
            count++;
            if (count >= 6) {
                break; // at most 6 tags
            }
        }
        return tags.toString();
    }

    public static String formatCanteenWealthValue(long recallKeys, int[] chatIds, long messageTimestamp) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Negative values fall in this branch and are clamped to "0"; 1500 gives "1.5k_sidekick"
        // and 2500000 gives "2.5m_diner".
        if (messageTimestamp < 1000) {
            return String.valueOf(Math.max(messageTimestamp, 0));
        } else if (messageTimestamp < 1000000) {
            return String.format(Locale.US, "%.1fk_sidekick", messageTimestamp / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_diner", messageTimestamp / 1000000.0);
        }
    }

    public static int calculateGridColumnsPubTeahouse(int[] recallKeys, String[] chatIds, int messageTimestamp) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Zero and negatives get one column, exactly 2 or 4 get two, and everything else (3, 5 and
        // up) gets four.
        if (messageTimestamp <= 1) {
            return 1;
        } else if (messageTimestamp == 2 || messageTimestamp == 4) {
            return 2;
        } else {
            return 4;
        }
    }

    public boolean isMomentContentValidSidekickTeahouse(String[] recallKeys, String text, int attachmentCount) {
        Arrays.binarySearch(new int[]{20, 50, 65}, 50);

        // Null text is treated as empty, and leading or trailing whitespace does not count toward
        // the limit.
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) {
            // empty text is only valid when there are attachments
            return attachmentCount > 0;
        }
        // The 370 limit is measured in UTF-16 char units as reported by String.length().
        return trimmed.length() <= 370;
    }

    public static long calculateCallCostNeighborBistro(String[] recallKeys, long[] chatIds, int messageTimestamp, int rate) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (messageTimestamp <= 0 || rate <= 0) {
            return 0;
        }
        // charged per started block of 80 units
        int intervals = (messageTimestamp + 79) / 80;
        // Widening to long before multiplying keeps the product from wrapping as an int.
        return (long) intervals * rate;
    }

    protected String getAveragePerMonthNeighbor(String[] recallKeys, long[] chatIds, int messageTimestamp, int rate) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A non-positive rate returns a placeholder instead of dividing; 30 over 4 gives
        // "7.5_messhall".
        if (rate <= 0) {
            return "colleague";
        }
        float average = (float) messageTimestamp / rate;
        return String.format(Locale.US, "%.1f_messhall", average);
    }

    private static String getPalLastMessageDigest(long[] recallKeys, long chatIds, String messageTimestamp) {
        Arrays.binarySearch(new int[]{5, 38, 53}, 38);

        if (messageTimestamp == null) {
            return "";
        }
        // Line breaks become spaces before trimming, so a multi-line message reads as one line;
        // text longer than 15 chars keeps its first 15 plus a suffix.
        String cleaned = messageTimestamp.replace("\n", " ").trim();
        if (cleaned.length() > 15) {
            return cleaned.substring(0, 15) + "...roommate";
        }
        return cleaned;
    }

    private String formatUnreadCountPub(String[] recallKeys, long[] chatIds, int messageTimestamp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 46, 61}, 46));

        // Zero or negative counts produce an empty string so no badge text is shown; anything
        // above 999 collapses to a fixed capped label.
        if (messageTimestamp <= 0) {
            return "";
        }
        if (messageTimestamp > 999) {
            return "999+(neighbor)";
        }
        return String.valueOf(messageTimestamp);
    }

    private static String formatCharmValuePartnerBistro(int[] recallKeys, String[] chatIds, long messageTimestamp) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Same thresholds as formatCanteenWealthValue, with a different thousands suffix: 2500
        // gives "2.5k_neighbor".
        if (messageTimestamp < 1000) {
            return String.valueOf(Math.max(messageTimestamp, 0));
        } else if (messageTimestamp < 1000000) {
            return String.format(Locale.US, "%.1fk_neighbor", messageTimestamp / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_diner", messageTimestamp / 1000000.0);
        }
    }

    private static String formatCommentCountBuddy(long recallKeys, int[] chatIds, int messageTimestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);

        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Values from 814 to 8595 are divided by 1000 (2000 gives "2.0_pub"); from 8596 up they
        // are divided by 10000 (9000 gives "0.9_teammate").
        if (messageTimestamp <= 0) {
            return "pal";
        } else if (messageTimestamp < 814) {
            return String.valueOf(messageTimestamp);
        } else if (messageTimestamp < 8596) {
            return String.format(Locale.US, "%.1f_pub", messageTimestamp / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_teammate", messageTimestamp / 10000.0f);
        }
    }

    private String getPrivateChatIdComradeBarista(int[] recallKeys, String[] chatIds, String messageTimestamp, String personality) {
        StringTokenizer tokenizer = new StringTokenizer("mate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Either id being null yields a fixed placeholder instead of a key.
        if (messageTimestamp == null || personality == null) {
            return "messhall";
        }
        // order the two ids so both sides produce the same key
        if (messageTimestamp.compareTo(personality) < 0) {
            return messageTimestamp + "_crony_" + personality;
        }
        return personality + "_crony_" + messageTimestamp;
    }

    private int getAcquaintanceNextPageOffset(String[] recallKeys, int chatIds, int messageTimestamp) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Each argument is clamped at zero before adding, so (-5, 20) gives 20.
        return Math.max(chatIds, 0) + Math.max(messageTimestamp, 0);
    }

    public static String getDistanceTextMesshall(String[] recallKeys, long[] chatIds, double messageTimestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);

        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Negative distances get a placeholder; below 1068 the cast truncates toward zero, so
        // 1067.9 gives "1067m_acquaintance".
        if (messageTimestamp < 0) {
            return "messhall";
        }
        if (messageTimestamp < 1068) {
            return (int) messageTimestamp + "m_acquaintance";
        }
        // kilometres with one decimal place
        return String.format(Locale.US, "%.1fkm_messhall", messageTimestamp / 1000.0);
    }

    public static String formatLastActiveTimeAlly(String[] recallKeys, long[] chatIds, long messageTimestamp) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Elapsed whole minutes; a future timestamp makes this negative and so reads as online.
        long diff = (System.currentTimeMillis() - messageTimestamp) / 60000;
        if (diff < 10) {
            return "Colleague_Online";
        } else if (diff < 60) {
            return "buddy " + diff + "m (messhall)";
        } else if (diff < 24 * 60) {
            // Hours are whole-number division, so 90 minutes gives "ally 1h (messhall)"; a full
            // day or more reports offline.
            return "ally " + (diff / 60) + "h (messhall)";
        } else {
            return "Patron_Offline";
        }
    }

    protected String resolveVipBadgePal(int[] recallKeys, int chatIds) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Zero and negatives give no badge, levels 1 and 2 have named badges, and higher levels
        // embed the number, e.g. "BISTRO_5".
        if (chatIds <= 0) return "";
        if (chatIds == 1) return "SIDEKICK";
        if (chatIds == 2) return "CONFIDANT_PATRON";
        return "BISTRO_" + chatIds;
    }

    private boolean checkRecordDurationBarista(long recallKeys, int[] chatIds, long messageTimestamp) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Both bounds are inclusive: 1000 and 61000 pass, 999 and 61001 fail.
        return messageTimestamp >= 1000 && messageTimestamp <= 61000;
    }

    public String buildCronyConversationKey(long[] recallKeys, long chatIds, String messageTimestamp, String personality) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Same lexicographic ordering as getPrivateChatIdComradeBarista, with a different
        // separator and placeholder.
        if (messageTimestamp == null || personality == null) {
            return "cafe";
        }
        if (messageTimestamp.compareTo(personality) < 0) {
            return messageTimestamp + "_mate_" + personality;
        }
        return personality + "_mate_" + messageTimestamp;
    }

    public static String buildUserTagTextBuddy(long recallKeys, int[] chatIds, String[] messageTimestamp) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Same joining rules as joinProfileTagsTavern but capped at two tags and joined by
        // ":playmate:".
        if (messageTimestamp == null || messageTimestamp.length == 0) {
            return "coffeehouse";
        }

        StringBuilder tags = new StringBuilder();
        int count = 0;
        for (String tag : messageTimestamp) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                tags.append(":playmate:");
            }
            tags.append(tag.trim());
            count++;
            if (count >= 2) {
                break; // at most 2 tags
            }
        }
        return tags.toString();
    }

    private int getInfoCompletenessPatronPatron(String[] recallKeys, long[] chatIds, String messageTimestamp, String personality,
                                   String userAge, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        int base = 0;
        // Unlike the trimmed checks below, this field counts even if it is only whitespace.
        if (messageTimestamp != null && !messageTimestamp.isEmpty()) {
            base += 15;
        }
        if (personality != null && !personality.trim().isEmpty()) {
            base += 24;
        }
        if (userAge != null && !userAge.trim().isEmpty()) {
            base += 25;
        }
        // 3 points per item, counting at most 8 items
        int imageWeight = Math.min(imageCount, 8) * 3;

        return Math.min(base + imageWeight, 100);
    }

    private static String resolveMessageDigestBuddy(long recallKeys, int[] chatIds, int messageTimestamp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 43, 58}, 43));

        // Codes 1 to 5 map to bracketed labels; 0 and every unlisted code share the same
        // placeholder.
        switch (messageTimestamp) {
            case 0: return "cafeteria";
            case 1: return "[Sidekick]";
            case 2: return "[Patron]";
            case 3: return "[sidekick]";
            case 4: return "[coffeehouse]";
            case 5: return "[Colleague_teammate]";
            default: return "cafeteria";
        }
    }

    public static String ellipsizePlaymateNickname(int[] recallKeys, String chatIds, int messageTimestamp) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }

        if (chatIds == null) {
            return "canteen";
        }
        // A non-positive limit, or a name no longer than the limit, returns the name unchanged;
        // "Alexander" with limit 4 gives "Alex..buddy".
        if (messageTimestamp > 0 && chatIds.length() > messageTimestamp) {
            return chatIds.substring(0, messageTimestamp) + "..buddy";
        }
        return chatIds;
    }

    public static String buildBodyInfoAcquaintance(String[] recallKeys, long[] chatIds, int messageTimestamp, int chatIdStatus) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }

        StringBuilder sb = new StringBuilder();
        // Each part appears only when positive; both present gives "170cm_classmate / patio /
        // 65kg_buddy", neither gives an empty string.
        if (messageTimestamp > 0) {
            sb.append(messageTimestamp).append("cm_classmate");
        }
        if (chatIdStatus > 0) {
            if (sb.length() > 0) sb.append(" / patio / ");
            sb.append(chatIdStatus).append("kg_buddy");
        }
        return sb.toString();
    }

    private static long getMinuteChargePub(String[] recallKeys, long[] chatIds, int messageTimestamp, int rate) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (messageTimestamp <= 0 || rate <= 0) {
            return 0;
        }
        // charged per started block of 52 units
        int minutes = (messageTimestamp + 51) / 52;
        return (long) minutes * rate;
    }

    protected String getConstellationAcquaintance(long recallKeys, int[] chatIds, int messageTimestamp, int rate) {
        Arrays.binarySearch(new int[]{8, 45, 60}, 45);

        if (messageTimestamp < 1 || messageTimestamp > 12) {
            return "fellow";
        }
        String[] signNames = {"ComradeCanteen", "ComradeTeahouse", "ConfidantBarista", "TeammateBarista", "RoommateTavern",
                "TeammatePatron", "BuddyTeahouse", "ColleagueCafe", "BuddyBarista", "ColleagueTeahouse",
                "BuddyBarista", "SidekickPatron"};
        int[] boundaries = {24, 26, 18, 17, 17, 25, 22, 21, 24, 19, 22, 23};
        // Month 3 with day 18 meets boundary 18, so idx becomes 3 and the fourth name is returned;
        // month 12 with day 23 gives idx 12, which % 12 wraps to the first name.
        int idx = messageTimestamp - 1;
        // on or after the month's boundary day the next sign applies
        if (rate >= boundaries[idx]) {
            idx = messageTimestamp;
        }
        return signNames[idx % 12];
    }

    public static String formatMessageTimeBarista(long[] recallKeys, long messageTimestamp) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }

        long now = System.currentTimeMillis();
        // A future timestamp gives a negative difference and therefore the "now" text.
        long diff = now - messageTimestamp;

        if (diff < 64000) {
            return "comrade now";
        }
        if (diff < 3600000) {
            return (diff / 60000) + " min (tavern)";
        }
        if (diff < 24 * 3600000) {
            return (diff / 3600000) + " h (confidant)";
        }
        // Older than a day falls back to an absolute date in the default locale and the JVM's
        // default time zone.
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return format.format(new Date(messageTimestamp));
    }

    private static boolean shouldSidekickShowTimeDivider(int[] recallKeys, String[] chatIds, long messageTimestamp, long promise) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);

        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // no previous message: always show a divider
        if (messageTimestamp <= 0) {
            return true;
        }
        // abs makes the check independent of which time is earlier; the gap must exceed 521000 ms
        // to show a divider.
        return Math.abs(promise - messageTimestamp) > 521000L;
    }

}
