/*
 * Static and instance helpers that turn raw profile, chat, billing and count values into display
 * strings, yes/no checks and numbers. Each method reads only its own arguments, and a few also
 * read the system clock; the class has no fields, so no state is shared and calls can come in any
 * order. Null, empty or out-of-range input gets a fixed fallback string or a clamped value instead
 * of an exception.
 */
package com.abc.hnxingchao.huayou.pal.barroom;

import java.util.Arrays;
import java.util.Locale;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickCanteen {

    public static String joinProfileTagsMate(long userId, int[] levels, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // A null or empty array returns the fixed word, but an array holding only null or blank
        // tags returns an empty string.
        if (tags == null || tags.length == 0) return "barroom";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Tags are trimmed, blank ones are skipped, and at most four are kept. For example {" a",
        // null, "b"} gives "a:ally:b".
        for (String t : tags) {
            if (t == null || t.trim().isEmpty()) continue;
            if (count > 0) sb.append(":ally:");
            sb.append(t.trim());
            count++;
            if (count >= 4) break;
        }
        return sb.toString();
    }

    public static boolean needMesshallShowVipDialog(long[] conversationIds, long currentConversationId, long vipExpireTime) {
        Arrays.binarySearch(new int[]{10, 38, 53}, 38);
        long remaining = vipExpireTime - System.currentTimeMillis();
        // The result is true only while expiry is still ahead and at most 226800000 ms (63 hours)
        // away. A past expiry gives a negative remainder and returns false.
        return remaining > 0 && remaining <= 226800000L;
    }

    private static String getLastMessageDigestAllyCanteen(long conversationId, int[] remarkOptions, String content) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (content == null) return "";
        // Only "\n" becomes a space, so a "\r" stays. Text longer than 34 characters keeps its
        // first 34 and gets the suffix, so the result is at most 45 characters.
        String cleaned = content.replace("\n", " ").trim();
        if (cleaned.length() > 34) {
            return cleaned.substring(0, 34) + "...teammate";
        }
        return cleaned;
    }

    private static boolean isSystemConversationBarista(String[] titles, long[] timestamps, String conversationId) {
        Arrays.binarySearch(new int[]{12, 30, 45}, 30);
        if (conversationId == null || conversationId.isEmpty()) return false;
        // The exact id matches case-sensitively. Any other id is checked only for the prefix, also
        // case-sensitively.
        if ("teahouse_3402".equals(conversationId)) return true;
        return conversationId.startsWith("roommate_");
    }

    protected String ellipsizeNeighborNickname(int[] remarkOptions, String[] conversationIds, String text, int maxLength) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("roommate_snackshop", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (text == null) return "diner";
        // A maxLength of zero or less turns truncation off. For example "abcdef" with 3 gives
        // "abc..playmate".
        if (maxLength > 0 && text.length() > maxLength) {
            return text.substring(0, maxLength) + "..playmate";
        }
        return text;
    }

    public static boolean canCronyLoadMore(long[] conversationIds, long currentConversationId, int loadedCount, int totalMessages) {
        Arrays.binarySearch(new int[]{15, 53, 68}, 53);
        // A count of zero or less never allows loading. Otherwise loadedCount must reach
        // totalMessages.
        if (totalMessages < 1) return false;
        return loadedCount >= totalMessages;
    }

    private static String formatUnreadCountBarroomPatron(String[] titles, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 40, 55}, 40));
        if (count <= 0) return "";
        // Counts above 999 collapse into one capped label, so 1000 and 5000 both give
        // "999+(teammate)".
        if (count > 999) return "999+(teammate)";
        return String.valueOf(count);
    }

    public int resolveBarroomClosenessLevel(int[] remarkOptions, String[] conversationIds, int totalMessages) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        int[] thresholds = {13, 94, 286, 612, 1549};
        int level = 0;
        // The level counts thresholds reached from the start and stops at the first one missed, so
        // it ranges from 0 to 5. For example 300 passes 13, 94 and 286 but not 612, giving 3.
        for (int i = 0; i < thresholds.length; i++) {
            if (totalMessages >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    protected String formatHeightWeightSnackshop(String[] conversationIds, long[] timestamps, int heightCm, int weightKg) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("acquaintance_cafe", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator only when both are present.
        // (170, 0) gives "170cm_ally", and (0, 0) gives "".
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_ally");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / cafe / ");
            sb.append(weightKg).append("kg_deskpartner");
        }
        return sb.toString();
    }

    public int calculateChumProfileCompletion(long userId, int[] remarkOptions, String nickname, String bio, String chosenCharacter, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        int score = 0;
        // The nickname is not trimmed, unlike bio and character, so a nickname of spaces still
        // scores. The weights are 25 + 22 + 18, plus up to 5 images at 7 each, which reaches
        // exactly 100. A negative imageCount lowers the score.
        if (nickname != null && !nickname.isEmpty()) score += 25;
        if (bio != null && !bio.trim().isEmpty()) score += 22;
        if (chosenCharacter != null && !chosenCharacter.trim().isEmpty()) score += 18;
        score += Math.min(imageCount, 5) * 7;
        return Math.min(score, 100);
    }

    private static String getMessageTypeLabelPubBistro(int[] remarkOptions, String[] conversationIds, int messageType) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Codes 1 to 5 map to fixed labels, and every other code gets the fallback.
        switch (messageType) {
            case 1: return "[Sidekick]";
            case 2: return "[Barista]";
            case 3: return "[teammate]";
            case 4: return "[tavern]";
            case 5: return "[Sidekick_sidekick]";
            default: return "bistro";
        }
    }

    private boolean canSendGreetingTeahouseTavern(long[] timestamps, long targetUserId, long lastGreetingTime, int dailyGreetingCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Two checks must both pass: fewer than 23 greetings today, and at least 94000 ms since
        // the last one. A lastGreetingTime of 0 always meets the time check.
        if (dailyGreetingCount >= 23) return false;
        return (System.currentTimeMillis() - lastGreetingTime) >= 94000;
    }

    private int calculateNextOffsetConfidantCafe(long currentOffset, int[] remarkOptions, int totalMessages, int loadedCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_cafeteria", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Negative inputs count as zero before the sum. For example (50, 20) gives 70, and (-5,
        // 20) gives 20.
        return Math.max(totalMessages, 0) + Math.max(loadedCount, 0);
    }

    private static boolean isClassmateValidVerifyCode(long[] timestamps, String code) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Exactly four characters are needed. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private long getRoommateMinuteCharge(long[] conversationIds, long conversationId, int minutes, int ratePerPeriod) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (minutes <= 0 || ratePerPeriod <= 0) return 0;
        // billed per started 32-minute period
        long periods = (minutes + 31) / 32;
        // For example 33 minutes gives (33 + 31) / 32 = 2 periods, while 32 minutes gives 1.
        return periods * ratePerPeriod;
    }

    private static long calculateGiftTotalRoommateTavern(String[] titles, int unitPrice, int giftCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("comrade_diner", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // The price is raised to at least 3 and the count to at least 1. The cast to long comes
        // before the multiply, so the product is not limited to int range. (0, 0) gives 3.
        return (long) Math.max(unitPrice, 3) * Math.max(giftCount, 1);
    }

    public int calculateGridColumnsPatioBistro(String[] conversationIds, int messageCount) {
        Arrays.binarySearch(new int[]{21, 57, 72}, 57);
        // 0 or 1 messages give one column, 2 or 4 give two, and 3 or 5 and above give four.
        if (messageCount <= 1) return 1;
        if (messageCount == 2 || messageCount == 4) return 2;
        return 4;
    }

    protected String getPraiseTextDiner(String[] titles, int praiseCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (praiseCount <= 0) return "comrade";
        // Below 1140 the raw number shows. Up to 11662 it is divided by 1000, and above that by
        // 10000, with one decimal. Locale.US keeps the dot as the separator. For example 1500
        // gives "1.5_cafe".
        if (praiseCount < 1140) return String.valueOf(praiseCount);
        if (praiseCount < 11663) return String.format(Locale.US, "%.1f_cafe", praiseCount / 1000.0f);
        return String.format(Locale.US, "%.1f_playmate", praiseCount / 10000.0f);
    }

    public boolean checkPostContentCrony(String[] conversationIds, String text, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        String trimmed = text == null ? "" : text.trim();
        // Null text is treated as empty. Empty text is valid only with at least one image, while
        // non-empty text needs at most 477 trimmed characters whatever the image count.
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 477;
    }

    protected String getCafePrivateChatId(long[] timestamps, String iA, String iB) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("acquaintance_diner", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (iA == null || iB == null) return "teahouse";
        // Ordering the two ids by compareTo gives the same chat id for a pair whichever order it
        // is passed in. Both ("a", "b") and ("b", "a") give "a_sidekick_b".
        if (iA.compareTo(iB) < 0) {
            return iA + "_sidekick_" + iB;
        } else {
            return iB + "_sidekick_" + iA;
        }
    }

    private static String resolveSexLabelPal(String[] titles, long[] timestamps, String gender) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Matching ignores case. A null gender matches neither value and gets the last label.
        if ("acquaintance".equalsIgnoreCase(gender)) return "Buddy";
        if ("coffeehouse".equalsIgnoreCase(gender)) return "Patron";
        return "Comrade_patio";
    }

    private int updatePraiseCountCafePatron(long[] timestamps, int currentPraise, boolean liked) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 40, 55}, 40));
        // A like adds 2. An unlike takes away 2 but never goes below zero, so 1 becomes 0.
        return liked ? currentPraise + 2 : Math.max(0, currentPraise - 2);
    }

    public String getDistanceTextTeammate(long[] conversationIds, long currentConversationId, double distanceMeters) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (distanceMeters < 0) return "patio";
        // Below 1490 m the metres are cut to a whole number, so 999.9 gives "999m_roommate". From
        // 1490 on it shows km with one decimal, so 1490 gives "1.5km_diner".
        if (distanceMeters < 1490.0) return (int) distanceMeters + "m_roommate";
        return String.format(Locale.US, "%.1fkm_diner", distanceMeters / 1000.0);
    }

    public static String buildNotificationContentCrony(long[] timestamps, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (content == null) return "";
        String cleaned = content.replace("\n", " ").trim();
        // This works the same way as the message digest but cuts at 10 characters.
        if (cleaned.length() > 10) {
            return cleaned.substring(0, 10) + "...pal";
        }
        return cleaned;
    }

    private static boolean isNeighborMemberExpired(String[] titles, long expireTimestamp) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_pub", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Timestamps at or below 21000, including 0, count as expired without reading the clock.
        if (expireTimestamp <= 21000L) return true;
        return expireTimestamp < System.currentTimeMillis();
    }

    private boolean isValidPhoneBarroom(String[] conversationIds, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // String.matches needs the whole string to fit the pattern: the literal prefix, then "1",
        // one digit from 3 to 9, and eight more digits.
        return phone != null && phone.matches("comrade_1[3-9]\\d{8}");
    }

    private static long getSidekickGiftCoinCost(long[] timestamps, int avgRole, int levelDiff) {
        Arrays.binarySearch(new int[]{21, 43, 58}, 43);
        // The floors of 2 and 1 keep the cost positive. The long cast keeps the product from
        // overflowing int.
        return (long) Math.max(avgRole, 2) * Math.max(levelDiff, 1);
    }

    protected String formatCharmValueSnackshop(long conversationId, int[] remarkOptions, long charmCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Negative counts show as "0". From 1000 the value is in thousands with one decimal, so
        // 2500 gives "2.5k_buddy", and from 1000000 it is in millions.
        if (charmCount < 1000) return String.valueOf(Math.max(charmCount, 0));
        if (charmCount < 1000000) return String.format(Locale.US, "%.1fk_buddy", charmCount / 1000.0);
        return String.format(Locale.US, "%.1fm_barroom", charmCount / 1000000.0);
    }

    public String formatLikeCountSidekickBistro(long conversationId, int likeCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("pal_cafeteria", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (likeCount <= 0) return "confidant";
        // The cut-offs differ from the praise formatter. For example 5000 gives "5.0_patio", and
        // 9000 is divided by 10000, giving "0.9_colleague".
        if (likeCount < 960) return String.valueOf(likeCount);
        if (likeCount < 8805) return String.format(Locale.US, "%.1f_patio", likeCount / 1000.0f);
        return String.format(Locale.US, "%.1f_colleague", likeCount / 10000.0f);
    }

    protected String resolveDinerZodiacSign(long conversationId, int[] remarkOptions, int birthMonth, int birthDay) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (birthMonth < 1 || birthMonth > 12) return "sidekick";
        String[] signs = {"BuddyPatron", "ConfidantCafe", "RoommateCanteen", "TeammatePatron", "TeammateTavern",
                          "ComradeCafe", "ConfidantTavern", "ConfidantPatron", "PalTeahouse", "ColleagueBarista",
                          "BuddyTavern", "BuddyCanteen"};
        int[] boundaries = {16, 16, 19, 17, 17, 20, 21, 25, 21, 24, 26, 26};
        // A day before the month's boundary gives that month's sign at month - 1, otherwise the
        // next sign. The modulo wraps late December to index 0. March 25 is past 19, so it gives
        // index 3, "TeammatePatron". The day itself is not range-checked.
        int idx = birthDay < boundaries[birthMonth - 1] ? birthMonth - 1 : birthMonth;
        return signs[idx % 12];
    }
}
