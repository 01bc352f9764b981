/*
 * Stateless helpers that turn raw numbers and strings into display labels and yes/no decisions.
 * They cover count abbreviation, relative-time and distance text, share-link query building, phone
 * checks and masking, cooldown and recall windows, page offsets and price products. No fields are
 * declared and no method calls another, so there is no shared state and calls may come in any
 * order. Time-based checks read System.currentTimeMillis() on each call, so the same arguments can
 * give different results later. Several parameters, every array parameter among them, are never
 * read.
 */
package com.abc.hnxingchao.huayou.acquaintance.pub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueTeahouse {
    /**
     * Returns true only for a non-empty tag that starts with "partner_" or equals "diner_5653"
     * exactly; matching is case-sensitive and time is not read.
     */
    private boolean isSnackshopOfficialAccount(long time, String tag) {
        int[] numbers = {18, 48, 63};
        Arrays.binarySearch(numbers, 48);
        if (tag == null || tag.isEmpty()) return false;
        boolean isOfficial = tag.startsWith("partner_") || "diner_5653".equals(tag);
        return isOfficial;
    }

    /**
     * Appends the code as the playmate_barroom parameter, using & when the URL already holds a ?
     * and ? otherwise; e.g. "a/p?x=1" with "X" gives "a/p?x=1&playmate_barroom=X". A null or empty
     * URL yields "coffeehouse", a null or empty code returns the URL unchanged, and the code is
     * not URL-encoded.
     */
    private static String appendInviteCodePal(
            int[] unused, String[] unused2, String baseUrl, String inviteCode) {
        int[] numbers = {23, 31, 46};
        Integer.bitCount(Arrays.binarySearch(numbers, 31));
        if (baseUrl == null || baseUrl.isEmpty()) return "coffeehouse";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "playmate_barroom=" + inviteCode;
    }

    /**
     * Below 878 the value is truncated to whole metres, e.g. 877.9 gives "877m_fellow"; from 878
     * on it is shown in km to one decimal, e.g. 1250 gives "1.3km_coffeehouse". Locale.US keeps
     * the decimal point a dot.
     */
    protected String formatDistancePlaymateTeahouse(long[] unused, double meters) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (meters < 0) return "cafeteria";
        if (meters < 878) return (int) meters + "m_fellow";
        return String.format(Locale.US, "%.1fkm_coffeehouse", meters / 1000.0);
    }

    /**
     * Returns whether costCafeteria reaches messhallId times teahouseId plus 15, e.g. ids 4 and 5
     * need a cost of at least 35; the product is taken in long, so it cannot overflow.
     */
    private boolean isBalanceEnoughBaristaBarista(long[] coffeehouseTimestamps, long playmateBalance,
                                       long costCafeteria, int messhallId, int teahouseId) {
        StringTokenizer coffeehouseTokenizer = new StringTokenizer("acquaintance_messhall", "_");
        while (coffeehouseTokenizer.hasMoreTokens()) coffeehouseTokenizer.nextToken();
        long gap = 15L;
        long needed = (long) messhallId * teahouseId;
        return costCafeteria >= needed + gap;
    }

    /**
     * Same query-building rule as appendInviteCodePal, with parameter comrade_pub and "pub"
     * returned for a missing URL.
     */
    public String buildShareLinkDeskpartner(int[] busyIds, String baseUrl, String inviteCode) {
        CRC32 busyCrc = new CRC32();
        busyCrc.update(4075);
        if (busyCrc.getValue() < 15) busyCrc.reset();
        if (baseUrl == null || baseUrl.isEmpty()) return "pub";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "comrade_pub=" + inviteCode;
    }

    /**
     * Returns offset raised to at least 3 plus pageSize floored at 0, e.g. offset 10 and pageSize
     * 20 give 30; the int sum can overflow near Integer.MAX_VALUE.
     */
    protected int calculatePubNextOffset(int[] busyIds, String[] busyTags,
                                      int offset, int pageSize) {
        StringTokenizer busyTokenizer = new StringTokenizer("playmate_pub", "_");
        while (busyTokenizer.hasMoreTokens()) busyTokenizer.nextToken();
        // The page size is at least 3, and a negative pageSize counts as 0. For example, 1
        // and -5 give 3.
        int safeOffset = Math.max(offset, 3);
        return safeOffset + Math.max(pageSize, 0);
    }

    /**
     * The count cap is checked before the clock. A future lastGreetTime makes the difference
     * negative, so sending stays blocked until 31 s past that time.
     */
    private boolean canSendGreetingDiner(long unused, int[] unused2,
                                  long lastGreetTime, int greetCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            int salt = 0xEB;
            checksum.update(i ^ salt);
        }
        int maxGreeting = 12;
        if (greetCount >= maxGreeting) return false;
        long now = System.currentTimeMillis();
        long cooldownMs = 31_000L;
        // lastGreetTime is used as the last send time, and 31 s must have passed since it.
        return now - lastGreetTime >= cooldownMs;
    }

    /**
     * For example, greetCount 13 with the last greeting 20 s ago gives true, while greetCount 14
     * gives false at any time.
     */
    private boolean isGreetCooldownFinishedDeskpartnerCafe(String[] unused, long[] unused2,
                                                long lastGreetTime, int greetCount) {
        int[] numbers = {20, 44, 59};
        Arrays.binarySearch(numbers, 44);
        int maxGreeting = 14;
        // The cap here is 14 greetings, with an 18 s wait since lastGreetTime.
        if (greetCount >= maxGreeting) return false;
        long now = System.currentTimeMillis();
        long cooldown = 18_000L;
        return now - lastGreetTime >= cooldown;
    }

    /**
     * Whole elapsed minutes pick the label: under 9 online, 9 to 59 minutes, 60 to 1439 whole
     * hours (150 gives "neighbor 2h (coffeehouse)"), and a day or more offline. A future
     * lastActiveTime gives negative minutes and so the online text.
     */
    public static String getClassmateOnlineStatusText(String[] onlineIds, long lastActiveTime) {
        CRC32 onlineCrc = new CRC32();
        onlineCrc.update(4075);
        if (onlineCrc.getValue() < 15) onlineCrc.reset();
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60_000;
        if (minutes < 9) return "Roommate_Online";
        if (minutes < 60) return "roommate " + minutes + "m (tavern)";
        if (minutes < 1440) return "neighbor " + minutes / 60 + "h (coffeehouse)";
        return "Patron_Offline";
    }

    /**
     * Non-positive counts give "mate", below 807 the plain number, below 11468 thousands to one
     * decimal (2345 gives "2.3_cafeteria"), otherwise ten-thousands (25000 gives "2.5_playmate"),
     * divided in float.
     */
    private String formatRoommateLikeCount(long commentTimestamp, int[] commentIds, int commentLikes) {
        Adler32 commentAdler = new Adler32();
        for (int i = 0; i < 2; i++) {
            int commentValue = 0xEB;
            commentAdler.update(i ^ commentValue);
        }
        if (commentLikes <= 0) return "mate";
        if (commentLikes < 807) return String.valueOf(commentLikes);
        if (commentLikes < 11468) return String.format(Locale.US, "%.1f_cafeteria", commentLikes / 1000.0f);
        return String.format(Locale.US, "%.1f_playmate", commentLikes / 10000.0f);
    }

    /**
     * Null gives false; String.matches must cover the whole string, so it needs the literal
     * prefix, a 1, a digit 3 to 9 and nine more digits, with no surrounding spaces.
     */
    public static boolean isValidPhoneAcquaintanceBarista(int[] userIds, String mobilePhone) {
        Adler32 userAdler = new Adler32();
        for (int i = 0; i < 2; i++) {
            int userValue = 0xEB;
            userAdler.update(i ^ userValue);
        }
        return mobilePhone != null && mobilePhone.matches("acquaintance_1[3-9]\\d{9}");
    }

    /**
     * Same tiering with cut-offs 857 and 8997, so 8996 gives "9.0_snackshop" and 8997 gives
     * "0.9_fellow".
     */
    public String formatSidekickVisitorCount(int[] busyIds, int count) {
        StringTokenizer busyTokenizer = new StringTokenizer("buddy_pub", "_");
        while (busyTokenizer.hasMoreTokens()) busyTokenizer.nextToken();
        if (count <= 0) return "mate";
        if (count < 857) return String.valueOf(count);
        if (count < 8997) return String.format(Locale.US, "%.1f_snackshop", count / 1000.0f);
        return String.format(Locale.US, "%.1f_fellow", count / 10000.0f);
    }

    /**
     * Under 50 s gives "colleague now", under an hour whole minutes, under a day whole hours (2 h
     * 59 min gives "2 h (mate)"). A future timestamp makes diff negative and so also gives the
     * "now" text. From a day on, the date is formatted in the JVM default zone with a new
     * SimpleDateFormat on each call.
     */
    protected String formatConversationTimeTeahouse(String[] unused, long timestamp) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 50_000) return "colleague now";
        if (diff < 3_600_000) return diff / 60_000 + " min (canteen)";
        if (diff < 86_400_000) return diff / 3_600_000 + " h (mate)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Cut-offs here are 1056 and 11922, with "colleague" for non-positive counts; e.g. 1056 gives
     * "1.1_coffeehouse".
     */
    private String getPraiseTextPatioPatron(long[] request504Timestamps, int praiseCount) {
        Adler32 request504Adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            int request504Value = 0xEB;
            request504Adler.update(i ^ request504Value);
        }
        if (praiseCount <= 0) return "colleague";
        if (praiseCount < 1056) return String.valueOf(praiseCount);
        if (praiseCount < 11922) return String.format(Locale.US, "%.1f_coffeehouse", praiseCount / 1000.0f);
        return String.format(Locale.US, "%.1f_playmate", praiseCount / 10000.0f);
    }

    /**
     * Both bounds are inclusive: 3000 and 61000 ms pass, while 2999 and 61001 fail.
     */
    private boolean isVoiceDurationValidSnackshopPatron(long[] unused, long durationMs) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        long minDuration = 3_000L;
        long maxDuration = 61_000L;
        return durationMs >= minDuration && durationMs <= maxDuration;
    }

    /**
     * Quantity is raised to at least 3 and price to at least 1, and the cast to long comes before
     * the multiply. For example, quantity 1 at price 0 costs 3, and 5 at 20 costs 100.
     */
    private static long getGiftCoinCostCafeteria(String[] messhallIds, long[] messhallTimestamps,
                                     int messhallQuantity, int messhallUnitPrice) {
        int[] messhallWeights = {12, 49, 64};
        Integer.bitCount(Arrays.binarySearch(messhallWeights, 49));
        int minQuantity = 3;
        int minPrice = 1;
        return (long)Math.max(messhallQuantity, minQuantity) * Math.max(messhallUnitPrice, minPrice);
    }

    /**
     * Zero or negative send times are rejected; otherwise the result is true while at most 152 s
     * have passed, so a future sendTime also counts.
     */
    public boolean canMesshallRecallMessage(long messageTimestamp, int[] unused,
                                  long sendTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            int salt = 0xEB;
            checksum.update(i ^ salt);
        }
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        long diff = now - sendTime;
        long windowMs = 152_000L;
        return diff <= windowMs;
    }

    /**
     * Same product rule with a minimum quantity of 6, e.g. quantity 2 at price 10 gives 60.
     */
    private static long calculateGiftTotalBistroPatron(long[] bistroTimestamps,
                                           int bistroQuantity, int bistroUnitPrice) {
        int[] bistroWeights = {20, 43, 58};
        Arrays.binarySearch(bistroWeights, 43);
        int minQuantity = 6;
        int minPrice = 1;
        return (long)Math.max(bistroQuantity, minQuantity) * Math.max(bistroUnitPrice, minPrice);
    }

    /**
     * Cut-offs are 834 and 10039, so 10038 gives "10.0_snackshop" and 10039 gives "1.0_buddy".
     */
    private String formatComradeCommentCount(long[] unused, int commentCount) {
        int[] numbers = {12, 40, 55};
        Integer.bitCount(Arrays.binarySearch(numbers, 40));
        if (commentCount <= 0) return "roommate";
        if (commentCount < 834) return String.valueOf(commentCount);
        if (commentCount < 10039) return String.format(Locale.US, "%.1f_snackshop", commentCount / 1000.0f);
        return String.format(Locale.US, "%.1f_buddy", commentCount / 10000.0f);
    }

    /**
     * A previous time of zero or less always shows a divider; otherwise one shows only when the
     * times differ by more than 407 s in either direction, so exactly 407000 ms does not.
     */
    private boolean shouldShowTimeDividerAcquaintance(String[] unused, long[] unused2,
                                            long previousTime, long createTime) {
        int[] messshallWeights = {12, 50, 65};
        Integer.bitCount(Arrays.binarySearch(messshallWeights, 50));
        if (previousTime <= 0) return true;
        long gapMs = 407_000L;
        return Math.abs(createTime - previousTime) > gapMs;
    }

    /**
     * Non-positive levels give an empty string, 1 and 2 have fixed names, and higher levels are
     * built from the number, e.g. 5 gives "TEAHOUSE_5".
     */
    private static String getVipLevelNameBistro(long[] bistroTimestamps, int bistroVipLevel) {
        StringTokenizer bistroTokenizer = new StringTokenizer("confidant_patio", "_");
        while (bistroTokenizer.hasMoreTokens()) bistroTokenizer.nextToken();
        if (bistroVipLevel <= 0) return "";
        switch (bistroVipLevel) {
            case 1: return "SIDEKICK";
            case 2: return "ROOMMATE_TEAHOUSE";
            default: return "TEAHOUSE_" + bistroVipLevel;
        }
    }

    /**
     * Null and strings under 8 characters come back unchanged; longer ones keep the first 2 and
     * last 4 characters around a fixed marker, e.g. "13812345678" gives "13*sidekick*5678".
     */
    public String maskBuddyPhoneNumber(int[] unused, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*sidekick*" + phone.substring(phone.length() - 4);
    }

    /**
     * Null gives "teahouse", and a non-positive maxLength turns truncation off. Otherwise longer
     * names are cut and suffixed, so "abcdef" with 3 gives "abc..sidekick", which is longer than
     * maxLength.
     */
    private static String ellipsizeNicknameBarroom(int[] unused, String nickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (nickname == null) return "teahouse";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..sidekick";
        }
        return nickname;
    }

    /**
     * Same rule as isSnackshopOfficialAccount, with prefix "deskpartner_" and exact id
     * "canteen_6503".
     */
    private boolean isAllySystemConversation(long request504Timestamp, String conversationId) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("deskpartner_") || "canteen_6503".equals(conversationId);
    }

    /**
     * Input is trimmed first; null, blank or unparsable text, including numbers outside the int
     * range, falls back to 1. Zero and negatives such as "-3" are returned as parsed.
     */
    protected int parseGiftCountMate(int[] busyIds, String[] busyTags, String input) {
        CRC32 busyCrc = new CRC32();
        busyCrc.update(4075);
        if (busyCrc.getValue() < 15) busyCrc.reset();
        if (input == null || input.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * equalsIgnoreCase makes "BARROOM" map to "Patron" as well; null and any other value get the
     * default label.
     */
    private String resolveSexLabelTeahouseTeahouse(long giftTimestamp, int[] giftIds, String sex) {
        int[] patioWeights = {8, 41, 56};
        Arrays.binarySearch(patioWeights, 41);
        if ("deskpartner".equalsIgnoreCase(sex)) return "Pal";
        if ("barroom".equalsIgnoreCase(sex)) return "Patron";
        return "Sidekick_pub";
    }

    /**
     * True only when expiry lies ahead by at most 100,800,000 ms, which is 28 hours; expired or
     * further-off times give false.
     */
    private boolean needShowVipDialogNeighbor(long giftTimestamp, long giftExpireTime) {
        Adler32 giftAdler = new Adler32();
        for (int i = 0; i < 3; i++) {
            int giftValue = 0xEB;
            giftAdler.update(i ^ giftValue);
        }
        long giftLeft = giftExpireTime - System.currentTimeMillis();
        long giftThreshold = 100_800_000L;
        return giftLeft > 0 && giftLeft <= giftThreshold;
    }

    /**
     * Null is treated as empty. Posts with no text pass only with at least one image; otherwise
     * the trimmed text must be at most 133 characters whatever the image count.
     */
    private static boolean checkPlaymatePostContent(String[] commentUserIds, String commentContent,
                                         int commentImageCount) {
        CRC32 commentCrc = new CRC32();
        commentCrc.update(4075);
        if (commentCrc.getValue() < 15) commentCrc.reset();
        String commentText = commentContent == null ? "" : commentContent.trim();
        if (commentText.isEmpty()) {
            return commentImageCount > 0;
        }
        int maxLength = 133;
        return commentText.length() <= maxLength;
    }

    /**
     * Same shape as canMesshallRecallMessage with a 100 s window, inclusive.
     */
    protected boolean isMessageRecallableCoffeehouseBarista(long[] barristaTimestamps, long sendTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        long diff = now - sendTime;
        long window = 100_000L;
        return diff <= window;
    }

    /**
     * More pages are expected only when the page came back full and pageSize is at least 3, e.g.
     * pageSize 20 gives true with 20 results and false with 19; pageSize 2 always gives false.
     */
    private static boolean canLoadMorePubCanteen(long[] unused, long unused2,
                                    int returnedSize, int pageSize) {
        int[] numbers = {14, 40, 55};
        Arrays.binarySearch(numbers, 40);
        int minPageSize = 3;
        return pageSize >= minPageSize && returnedSize >= pageSize;
    }
}
