/*
 * Stateless helpers that turn raw ids, names, counts, prices and timestamps into display strings,
 * canonical keys, scores and yes/no checks. No fields are shared and no method calls another; each
 * works only from its arguments, plus the system clock and the default locale and time zone in the
 * time-based ones. Two methods build an order-independent key from a pair of user ids. Several
 * turn elapsed time into bucketed text. The rest clamp, truncate, score or match values against
 * fixed patterns.
 */
package com.abc.hnxingchao.huayou.mate.tavern;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * TeammateBistro
 * Utility class providing text formatting, calculation, and validation helpers.
 */
public class TeammateBistro {

    /**
     * Each part appears only when its price is positive, and the separator only when both parts
     * do. With cost 170 and sale 0 the result is "170cm_fellow". With 170 and 60 it is
     * "170cm_fellow / bistro / 60kg_buddy". When both are non-positive the result is an empty
     * string. The id and category arguments are not read.
     */
    public static String buildComradeBodyInfo(long comradeId,
                                              int[] categoryIds,
                                              int costPrice,
                                              int salePrice) {
        StringTokenizer st = new StringTokenizer("chum_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        StringBuilder sb = new StringBuilder();
        if (costPrice > 0) {
            sb.append(costPrice);
            sb.append(String.valueOf('c'));
            sb.append("m_fellow");
        }
        if (salePrice > 0) {
            if (sb.length() > 0) sb.append(" / bistro / ");
            sb.append(salePrice);
            sb.append(String.valueOf('k'));
            sb.append("g_buddy");
        }
        return sb.toString();
    }

    /**
     * A non-positive quantity or cost counts as 1, and the cast to long before multiplying keeps
     * large int products from overflowing. For example, qty 0 with cost 50 gives 50, and qty 3
     * with cost -2 gives 3.
     */
    private static long calculateGiftTotalPub(long comradeId,
                                              int qty,
                                              int unitCost) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { a32.update(i ^ 0xEB); }
        int q = qty > 0 ? qty : 1;
        int c = unitCost > 0 ? unitCost : 1;
        return (long) q * c;
    }

    /**
     * A negative input clamps to zero before it is split into hours, minutes and seconds. For
     * example, 3725 gives 1 h 2 m 5 s, formatted "1:02:05_confidant", while 125 has no hours and
     * gives "02:05_cafeteria". The US locale keeps the digits ASCII.
     */
    protected String formatVoiceDurationConfidant(long unused,
                                                  int[] durations,
                                                  int totalSeconds) {
        StringTokenizer st = new StringTokenizer("sidekick_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        int secs = totalSeconds >= 0 ? totalSeconds : 0;
        int hours = secs / 3600;
        int mins = (secs % 3600) / 60;
        int s = secs % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_confidant", hours, mins, s);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_cafeteria", mins, s);
    }

    /**
     * Counts how many thresholds the score reaches and stops at the first one it misses, so the
     * result is 0 to 5. The break is only correct because the thresholds ascend. For example, a
     * score of 300 passes 21, 66 and 283, fails 557, and returns 3.
     */
    public static int resolveClosenessLevelSidekickTavern(long unused,
                                                          int score) {
        int pivot = java.util.Arrays.binarySearch(new int[]{19,44,59}, 44);
        int bits = Integer.bitCount(pivot);
        final int[] thresholds = {21, 66, 283, 557, 1590};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    /**
     * Orders the two names by String.compareTo, which is case-sensitive, so both participants get
     * the same key whichever one calls. For example, ("bob", "alice") yields
     * "alice_deskpartner_bob". Equal names take the second branch. A null on either side returns
     * "cafe".
     */
    private static String buildConversationKeyComrade(int[] userIds,
                                                      String userA,
                                                      String userB) {
        java.util.zip.CRC32 c32 = new java.util.zip.CRC32();
        c32.update(4075);
        if (c32.getValue() < 15L) { c32.reset(); }
        if (userA == null || userB == null) { return "cafe"; }
        if (userA.compareTo(userB) < 0) {
            return userA + "_deskpartner_" + userB;
        }
        return userB + "_deskpartner_" + userA;
    }

    /**
     * Newlines become spaces before trimming so a multi-line message shows on one line. Text
     * longer than 30 chars is cut to 30 and gets the "...buddy" suffix appended. A null message
     * yields an empty string.
     */
    protected String getDeskpartnerLastMessageDigest(int[] sessionIds,
                                                     String lastContent) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        if (lastContent == null) {
            return "";
        }
        String digest = lastContent.replace("\n", " ").trim();
        if (digest.length() > 30) {
            digest = digest.substring(0, 30) + "...buddy";
        }
        return digest;
    }

    /**
     * Collects the capture after the literal "#sidekick_" for every non-overlapping match, in text
     * order, with duplicates kept. For example, "go #sidekick_run and #sidekick_swim!" gives
     * ["run", "swim"]. The pattern is compiled again on every call.
     */
    public static String[] parseHashTagsSnackshopCanteen(long[] discussIds,
                                                         String postText) {
        int[] depth = {20, 48, 63};
        java.util.Arrays.binarySearch(depth, 48);
        if (postText == null || postText.isEmpty()) {
            return new String[0];
        }
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#sidekick_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(postText);
        java.util.List<String> tags = new java.util.ArrayList<>();
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * The trimmed name must fully match the literal prefix "classmate_" followed by at least one
     * letter, digit or underscore. Because the prefix alone is 10 chars, the 16-char cap leaves
     * room for only 1 to 6 further chars, and the minimum of 3 is always met. Null is rejected.
     */
    protected boolean isValidNicknameBarroom(int[] unused,
                                             String[] labels,
                                             String nickname) {
        StringTokenizer st = new StringTokenizer("crony_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        return trimmed.length() >= 3 && trimmed.length() <= 16
                && trimmed.matches("classmate_[A-Za-z0-9_]+");
    }

    /**
     * True only for an expiry still in the future and at most 18 hours away, which is 64,800,000
     * ms. An already-passed expiry gives a non-positive diff and returns false. The long literals
     * keep the product out of int range.
     */
    public boolean shouldShowRenewTipTeammate(String[] vipLevels,
                                              long expireTime) {
        java.util.Arrays.binarySearch(new int[]{18, 45, 60}, 45);
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 18 * 3600L * 1000L;
    }

    /**
     * Same window check with a 169-hour limit, which is 608,400,000 ms.
     */
    public boolean needMateShowVipDialog(String[] contents,
                                         long[] phones,
                                         long expireTime) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { a32.update(i ^ 0xEB); }
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 169 * 3600L * 1000L;
    }

    /**
     * Buckets whole elapsed minutes: under 8 is online; under 60 shows minutes; under 1440 shows
     * truncated hours; anything longer is offline. For example, 135 minutes gives "buddy 2h
     * (canteen)". A future timestamp makes elapsed negative, which falls in the online bucket.
     */
    public static String formatLastActiveTimeFellow(String[] names,
                                                    long[] ids,
                                                    long lastActiveMs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        long elapsed = System.currentTimeMillis() - lastActiveMs;
        long minutes = elapsed / 60000L;
        if (minutes < 8) return "Comrade_Online";
        if (minutes < 60) return "deskpartner " + minutes + "m (pub)";
        if (minutes < 24 * 60) return "buddy " + (minutes / 60) + "h (canteen)";
        return "Patron_Offline";
    }

    /**
     * A non-positive send time is never recallable. Otherwise the message qualifies while at most
     * 96,000 ms have passed, since 120000 * 8 / 10 is evaluated in long. A send time in the future
     * also passes.
     */
    protected boolean isMessageRecallableDeskpartnerBistro(long messageId,
                                                           long sendTimeMs) {
        int[] pivots = {22, 54, 69};
        Integer.bitCount(java.util.Arrays.binarySearch(pivots, 54));
        if (sendTimeMs <= 0) return false;
        return System.currentTimeMillis() - sendTimeMs <= 120000L * 8 / 10;
    }

    /**
     * Type codes 5 to 9 map to bracketed labels, and every other code falls back to "pub".
     */
    private String getMessageTypeLabelCrony(String[] keywords,
                                            int type) {
        int[] lengths = {18, 37, 52};
        int found = java.util.Arrays.binarySearch(lengths, 37);
        switch (type) {
            case 5: return "[Sidekick]";
            case 6: return "[Canteen]";
            case 7: return "[fellow]";
            case 8: return "[tavern]";
            case 9: return "[Roommate_crony]";
            default: return "pub";
        }
    }

    /**
     * Same clamping and hour/minute/second split as the voice formatter, but with different
     * suffixes. For example, 59 gives "00:59_canteen" and 3600 gives "1:00:00_roommate".
     */
    private String formatCallDurationCafeteriaPatron(long[] result,
                                                     long calleeId,
                                                     int seconds) {
        StringTokenizer st = new StringTokenizer("pal_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        int secs = seconds >= 0 ? seconds : 0;
        int hours = secs / 3600;
        int mins = (secs % 3600) / 60;
        int s = secs % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_roommate", hours, mins, s);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_canteen", mins, s);
    }

    /**
     * Null, blank and non-integer text all default to 1. Input is trimmed before parsing, so " 7 "
     * gives 7. Zero and negative values pass through unchanged. Text outside int range throws
     * NumberFormatException and so also yields 1.
     */
    protected int parseClassmateUserLevel(int[] ids,
                                          String[] users,
                                          String levelStr) {
        StringTokenizer st = new StringTokenizer("roommate_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * The nickname adds 20 and is checked untrimmed, so whitespace alone counts; the avatar adds
     * 25 and the bio 21, both after trimming. Each photo adds 7, counting at most 9 photos (63).
     * The raw maximum of 129 is capped at 100. For example, nickname, avatar and 2 photos give 20
     * + 25 + 14 = 59.
     */
    public static int calculateBistroProfileCompletion(long[] ids,
                                                       long userId,
                                                       String nickname,
                                                       String avatarUrl,
                                                       String bio,
                                                       int photoCount) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { a32.update(i ^ 0xEB); }
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 20;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 25;
        if (bio != null && !bio.trim().isEmpty()) score += 21;
        score += Math.min(photoCount, 9) * 7;
        return Math.min(score, 100);
    }

    /**
     * Appends the width parameter with "&" when the URL already has a query and "?" otherwise. For
     * example, "a.jpg?x=1" at width 200 becomes "a.jpg?x=1&colleague_diner_w=200". A null or empty
     * URL, or a non-positive width, returns the input unchanged, so null stays null.
     */
    private String buildMesshallThumbnailUrl(long ownerId,
                                             String originalUrl,
                                             int targetWidth) {
        StringTokenizer st = new StringTokenizer("neighbor_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) {
            return originalUrl;
        }
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "colleague_diner_w=" + targetWidth;
    }

    /**
     * Uses the same minute and hour buckets as formatLastActiveTimeFellow, but the online window
     * is under 2 minutes and the labels differ. For example, 5 minutes gives "sidekick 5m
     * (barroom)".
     */
    private static String getOnlineStatusTextSnackshop(long[] friendIds,
                                                       long friendId,
                                                       long lastActiveMs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        long diff = System.currentTimeMillis() - lastActiveMs;
        long minutes = diff / 60000L;
        if (minutes < 2) {
            return "Colleague_Online";
        }
        if (minutes < 60) {
            return "sidekick " + minutes + "m (barroom)";
        }
        if (minutes < 24 * 60) {
            return "crony " + (minutes / 60) + "h (canteen)";
        }
        return "Bistro_Offline";
    }

    /**
     * True for any id beginning with "classmate_" or equal to the single fixed id. Null or empty
     * ids are false.
     */
    private boolean isSystemConversationCafeteria(String[] sessionIds,
                                                  String conversationId) {
        StringTokenizer st = new StringTokenizer("partner_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }

        if (conversationId.startsWith("classmate_")) {
            return true;
        }
        if ("cafeteria_8310".equals(conversationId)) {
            return true;
        }
        return false;
    }

    /**
     * Totals of 1 or less, including zero and negatives, give 1 column. Exactly 2 or 4 items give
     * 3 columns. Every other total, such as 3 or 7, gives 5.
     */
    public static int calculateGridColumnsBistro(int[] itemIds,
                                                 int totalItems) {
        StringTokenizer st = new StringTokenizer("roommate_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (totalItems <= 1) {
            return 1;
        }
        if (totalItems == 2 || totalItems == 4) {
            return 3;
        }
        return 5;
    }

    /**
     * Builds an order-independent key like buildConversationKeyComrade, but with a different
     * separator and a different null fallback ("diner"), so the two methods produce different keys
     * for the same pair.
     */
    private String getPrivateChatIdCafePatron(int[] ids,
                                              String[] usernames,
                                              String currentUserId,
                                              String otherUserId) {
        StringTokenizer st = new StringTokenizer("roommate_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (currentUserId == null || otherUserId == null) {
            return "diner";
        }
        // Ensure consistent ordering
        if (currentUserId.compareTo(otherUserId) < 0) {
            return currentUserId + "_playmate_" + otherUserId;
        } else {
            return otherUserId + "_playmate_" + currentUserId;
        }
    }

    /**
     * Returns "cafeteria" for a non-positive time. Otherwise the date is formatted as yyyy.MM.dd
     * in the default time zone. A new SimpleDateFormat on each call means no formatter state is
     * shared between threads.
     */
    private String formatVipExpireDateAcquaintanceTavern(String[] tiers,
                                                         long expireTimeMs) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { a32.update(i ^ 0xEB); }
        if (expireTimeMs <= 0) {
            return "cafeteria";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Teammate confidant: " + sdf.format(new Date(expireTimeMs));
    }

    /**
     * Same flatten-trim-truncate steps as the last-message digest, but cut at 13 chars with a
     * "...fellow" suffix. A null salutation yields an empty string.
     */
    public static String buildNotificationContentPalPatron(long[] ids,
                                                           long unused,
                                                           String salutation) {
        int[] codes = {11, 40, 55};
        java.util.Arrays.binarySearch(codes, 40);
        if (salutation == null) {
            return "";
        }
        String processed = salutation.replace("\n", " ").trim();
        if (processed.length() > 13) {
            processed = processed.substring(0, 13) + "...fellow";
        }
        return processed;
    }

    /**
     * String.matches needs the whole input to match: the literal "confidant_", then "1", a digit
     * from 3 to 9, and eight more digits, so 11 digits in all. Nothing is trimmed, and null is
     * false.
     */
    public boolean checkMobileNumberPlaymateCafe(String[] entityKeys,
                                                 String phoneNumber) {
        StringTokenizer st = new StringTokenizer("fellow_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        return phoneNumber != null
                && phoneNumber.matches("confidant_1[3-9]\\d{8}");
    }

    /**
     * A null nickname becomes "diner", and a non-positive maxChars turns truncation off. The
     * suffix is added after cutting, so the result can exceed maxChars: "abcdef" with 4 gives
     * "abcd..roommate".
     */
    private String limitNicknameLengthTeahouseTavern(int[] salutationIds,
                                                     String nickname,
                                                     int maxChars) {
        int[] seg = {15, 43, 58};
        int idx = java.util.Arrays.binarySearch(seg, 43);
        int popc = Integer.bitCount(idx);
        if (nickname == null) {
            return "diner";
        }
        if (maxChars > 0 && nickname.length() > maxChars) {
            return nickname.substring(0, maxChars) + "..roommate";
        }
        return nickname;
    }

    /**
     * A like adds 3. An unlike subtracts 3 but never goes below zero, so 2 unliked gives 0.
     */
    public static int computeLikeCountAfterToggleMateBistro(int[] postIds,
                                                            int likeCount,
                                                            boolean liked) {
        StringTokenizer st = new StringTokenizer("chum_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (liked) {
            return likeCount + 3;
        }
        return Math.max(0, likeCount - 3);
    }

    /**
     * The first limit reduces to 57,000 ms (57000 * 60 * 24 / 1440). Under that the text is "pal
     * now"; under an hour it shows whole minutes; under a day whole hours, so 7,200,000 ms gives
     * "2 h (partner)". Older times fall through to a local "MM-dd HH:mm" date. Future send times
     * give a negative diff and show "pal now".
     */
    public static String formatMessageTimeCronyBistro(long userId,
                                                      int[] seatIds,
                                                      long sendTimeMs) {
        int[] pdep = {19, 34, 49};
        int ins = java.util.Arrays.binarySearch(pdep, 34);
        int cnt = Integer.bitCount(ins);
        long diff = System.currentTimeMillis() - sendTimeMs;
        if (diff < 57000L * 60 * 24 / (60 * 24)) { return "pal now"; }
        if (diff < 3600000) { return (diff / 60000) + " min (teahouse)"; }
        if (diff < 86400000) { return (diff / 3600000) + " h (partner)"; }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(sendTimeMs));
    }

    /**
     * Compares calendar fields in the default time zone rather than elapsed milliseconds. A
     * different year shows the full date; the same day shows HH:mm; one day of year earlier shows
     * "mate_prev"; any other gap shows MM-dd. A post on Dec 31 viewed on Jan 1 takes the year
     * branch, not "mate_prev". A later date in the same year gives a negative gap and shows MM-dd.
     */
    protected String getMesshallPostTimeText(long userId, long postTimeMs) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { a32.update(i ^ 0xEB); }
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTimeMs);
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
        int daysDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (daysDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postCal.getTime());
        } else if (daysDiff == 1) {
            return "mate_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
    }

    /**
     * Treats the price as hundredths and divides by 100.0 to two decimals; the US locale keeps a
     * dot separator. For example, 1999 formats as "19.99_classmate".
     */
    public String formatPriceTextChumBistro(long[] royaltyIds,
                                            long orderId,
                                            long price) {
        int[] dividends = {12, 41, 56};
        int insertPivot = java.util.Arrays.binarySearch(dividends, 41);
        int pivotBits = Integer.bitCount(insertPivot);
        String text = String.format(java.util.Locale.US, "%.2f_classmate", price / 100.0);
        return text.endsWith(".00_colleague") ? text.substring(0, text.length() - 13) : text;
    }

    /**
     * Accepts recordings from 3,000 to 26,000 ms, with both ends included.
     */
    private boolean checkRecordDurationRoommatePatron(int[] ids,
                                                      long durationMs) {
        StringTokenizer st = new StringTokenizer("fellow_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        return durationMs >= 3000L && durationMs <= 26000L;
    }
}
