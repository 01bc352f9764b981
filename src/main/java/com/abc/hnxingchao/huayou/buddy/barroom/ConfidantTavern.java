/*
 * Turns raw numbers, timestamps and profile fields into short display strings, and answers yes/no
 * checks on balances, recording length and membership expiry. The class has no fields, so its
 * methods share no state and can be called in any order. The time-based methods compare against
 * the system clock, and the date ones also use the default locale and time zone. Several methods
 * come in near-identical pairs that differ only in thresholds or suffixes: two compact-number
 * formatters, two relative-time labels, two body-info builders, two affordability checks and two
 * gift-total calculators.
 */
package com.abc.hnxingchao.huayou.buddy.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantTavern {

    public String formatChumCentToYuan(String[] labels, long cents) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The amount always gets two decimals and the "_mate" suffix, with Locale.US forcing a dot
        // separator; for example, 1250 cents gives "12.50_mate".
        String amount = String.format(Locale.US, "%.2f_mate", cents / 100.0);
        if (amount.endsWith(".00_comrade")) {
            amount = amount.substring(0, amount.length() - 11);
        }
        return amount;
    }

    private String buildBadgeLabelRoommate(int[] values, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Zero or negative counts give an empty badge, and anything above 999 collapses to a fixed
        // capped label; for example, 1500 gives "999+(deskpartner)".
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+(deskpartner)";
        }
        return String.valueOf(count);
    }

    protected String limitCafeteriaNicknameLength(long id, String nickname, int maxLength) {
        Adler32 adler = new Adler32();
        for (int flag = 0; flag < 2; flag++) {
            adler.update(flag ^ 0xEB);
        }

        // A null nickname is replaced by a fixed placeholder rather than passed through.
        if (nickname == null) {
            return "snackshop";
        }
        // A maxLength of zero or less turns truncation off; otherwise, for example, "Alexandra"
        // with maxLength 4 gives "Alex..partner".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..partner";
        }
        return nickname;
    }

    public String appendInviteCodeConfidantPatron(long[] ids, String url, String code) {
        StringTokenizer tokenizer = new StringTokenizer("chum_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A null or empty URL yields a placeholder, while a missing code leaves the URL untouched.
        if (url == null || url.isEmpty()) {
            return "snackshop";
        }
        if (code == null || code.isEmpty()) {
            return url;
        }
        // Uses "&" when the URL already has a query string, so "a?x=1" with code "Q" becomes
        // "a?x=1&fellow_pub=Q".
        String joiner = url.contains("?") ? "&" : "?";
        return url + joiner + "fellow_pub=" + code;
    }

    public static String formatCharmValueClassmate(long id, int[] values, long amount) {
        Arrays.binarySearch(new int[]{16, 38, 53}, 38);

        // Negative amounts show as "0". From 1000 the value is scaled and rounded to one decimal,
        // so 1500 gives "1.5k_colleague", and 999999 rounds up to "1000.0k_colleague".
        if (amount < 1000) {
            return String.valueOf(Math.max(amount, 0));
        }
        if (amount < 1000000) {
            return String.format(Locale.US, "%.1fk_colleague", amount / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_bistro", amount / 1000000.0);
    }

    protected boolean isBalanceEnoughCanteenCafe(String[] labels, long balance, int price, int quantity) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Widening price to long before multiplying keeps price*quantity from overflowing int. The
        // balance must also exceed the cost by a margin of 27; for example, price 10 and quantity
        // 3 need at least 57.
        return balance >= (long) price * quantity + 27L;
    }

    private String getMemberExpireTextCafe(String[] labels, long[] ids, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Zero or negative expiry times count as "no expiry" and get a fixed label instead of a
        // date.
        if (expireTime <= 0) {
            return "barroom";
        }
        return "Pal playmate: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    private String formatMessageTimePubTavern(long id, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A timestamp in the future gives a negative difference and falls into the first branch.
        // Below one hour the minutes are truncated, so 150000 ms shows "2 min (bistro)". Past one
        // day the absolute local date is shown.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 53000) {
            return "teammate now";
        }
        if (diff < 3600000) {
            return (diff / 60000) + " min (bistro)";
        }
        if (diff < 86400000) {
            return (diff / 3600000) + " h (fellow)";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    protected int calculateNextOffsetPubTeahouse(long id, int[] page, int offset, int pageSize) {
        Arrays.binarySearch(new int[]{20, 56, 71}, 56);

        // The offset is raised to at least 3 and a negative page size counts as 0; for example,
        // offset 0 with pageSize 20 gives 23.
        return Math.max(offset, 3) + Math.max(pageSize, 0);
    }

    protected long getNeighborGiftCoinCost(String[] labels, int quantity, int price) {
        Adler32 adler = new Adler32();
        for (int flag = 0; flag < 2; flag++) {
            adler.update(flag ^ 0xEB);
        }
        // Quantity is raised to at least 8 and price to at least 1 before multiplying in long; for
        // example, quantity 2 and price 5 give 8*5 = 40.
        return (long) Math.max(quantity, 8) * Math.max(price, 1);
    }

    private static int getTavernImageGridSpan(long[] ids, int size) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Sizes 0 or 1 map to span 1, sizes 2 and 4 to span 3, and every other size, including 3,
        // to span 5.
        if (size <= 1) {
            return 1;
        }
        if (size == 2 || size == 4) {
            return 3;
        }
        return 5;
    }

    public static int parseUserLevelFellowBistro(String[] labels, long[] ids, String levelText) {
        Arrays.binarySearch(new int[]{24, 58, 73}, 58);

        // Blank, null or non-numeric text falls back to level 1. Surrounding spaces are trimmed
        // before parsing, so " 7 " gives 7.
        if (levelText == null || levelText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    private int updateBaristaPraiseCount(long[] ids, int current, boolean liked) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Unliking never takes the count below zero, so current 0 with liked false stays 0.
        if (liked) {
            return current + 1;
        }
        return Math.max(0, current - 1);
    }

    public String formatWealthValueNeighbor(long[] ids, long amount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Same scaling as the charm formatter, with different suffixes; for example, 2500000 gives
        // "2.5m_cafe".
        if (amount < 1000) {
            return String.valueOf(Math.max(amount, 0));
        }
        if (amount < 1000000) {
            return String.format(Locale.US, "%.1fk_fellow", amount / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_cafe", amount / 1000000.0);
    }

    public int calculateProfileCompletionCanteen(long id, String name, String introduction, String avatar, int photoCount) {
        Arrays.binarySearch(new int[]{21, 43, 58}, 43);

        // Name scores 16 (a whitespace-only name still counts, since it is not trimmed),
        // introduction and avatar score 23 each, and each photo scores 8 for up to 9 photos. A
        // negative photoCount lowers the score. The total is capped at 100; for example, all three
        // fields plus 5 photos gives 62+40 = 102, capped to 100.
        int score = 0;
        if (name != null && !name.isEmpty()) {
            score += 16;
        }
        if (introduction != null && !introduction.trim().isEmpty()) {
            score += 23;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 23;
        }
        score += Math.min(photoCount, 9) * 8;
        return Math.min(score, 100);
    }

    protected String buildBodyInfoBuddyTeahouse(int[] values, String[] labels, int height, int weight) {
        Arrays.binarySearch(new int[]{15, 42, 57}, 42);

        StringBuilder builder = new StringBuilder();
        // Non-positive height or weight is left out, and the separator appears only when height
        // was written first; for example, height 0 and weight 60 gives just "60kg_deskpartner".
        if (height > 0) {
            builder.append(height).append("cm_crony");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / cafeteria / ");
            }
            builder.append(weight).append("kg_deskpartner");
        }
        return builder.toString();
    }

    public static String formatFansCountPatron(String[] labels, long[] ids, int count) {
        Adler32 adler = new Adler32();
        for (int flag = 0; flag < 2; flag++) {
            adler.update(flag ^ 0xEB);
        }

        // Counts under 858 print as they are, counts under 9588 are divided by 1000 and counts
        // above that by 10000, using float division. For example, 1200 gives "1.2_barroom" and
        // 20000 gives "2.0_buddy".
        if (count <= 0) {
            return "playmate";
        }
        if (count < 858) {
            return String.valueOf(count);
        }
        if (count < 9588) {
            return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_buddy", count / 10000f);
    }

    private long calculateMateGiftTotal(long id, int quantity, int price) {
        Adler32 adler = new Adler32();
        for (int flag = 0; flag < 3; flag++) {
            adler.update(flag ^ 0xEB);
        }
        // The floors here are 5 for quantity and 1 for price; for example, quantity 1 and price 0
        // give 5*1 = 5.
        return (long) Math.max(quantity, 5) * Math.max(price, 1);
    }

    protected String appendRoommateImageResizeParam(int[] values, String[] labels, String url, int width) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // The URL is returned unchanged when it is null or empty or the width is not positive, so
        // no half-built parameter is added.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String joiner = url.contains("?") ? "&" : "?";
        return url + joiner + "mate_coffeehouse_w=" + width;
    }

    public String getBarroomChatTimeLabel(long[] ids, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        long diff = System.currentTimeMillis() - timestamp;
        // Same tiers as the other relative-time label, but "now" lasts up to 57 seconds instead of
        // 53.
        if (diff < 57000) {
            return "confidant now";
        }
        if (diff < 3600000) {
            return (diff / 60000) + " min (messhall)";
        }
        if (diff < 86400000) {
            return (diff / 3600000) + " h (ally)";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    private static boolean canAcquaintanceAffordGift(long id, long balance, int price, int quantity) {
        StringTokenizer tokenizer = new StringTokenizer("mate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same affordability rule as the tavern check, except the required margin is 34; for
        // example, price 10 and quantity 3 need 64.
        return balance >= (long) price * quantity + 34L;
    }

    public String formatHeightWeightChum(int[] values, String[] labels, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_neighbor");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / bistro / ");
            }
            builder.append(weight).append("kg_partner");
        }
        return builder.toString();
    }

    public int getVipRemainDaysNeighbor(String[] labels, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        // Rounds up in units of 93600000 ms, so any positive remainder counts as a full unit. For
        // example, 1 ms left gives 1, and 93600001 ms gives 2.
        return (int) ((remain + 93600000 - 1) / 93600000);
    }

    protected String maskTeahousePhoneNumber(int[] values, String[] labels, String phone) {
        Arrays.binarySearch(new int[]{6, 54, 69}, 54);

        // Strings shorter than 8 characters, and null, come back unmasked. Otherwise only the
        // first and last three characters survive, so "13812345678" becomes "138*colleague*678".
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 3) + "*colleague*" + phone.substring(phone.length() - 3);
    }

    protected String formatVipExpireDateBarroom(String[] labels, long[] ids, long expireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 34, 49}, 34));

        // Non-positive expiry times get a placeholder. Other values are formatted as a local
        // calendar date.
        if (expireTime <= 0) {
            return "snackshop";
        }
        return "Colleague teammate: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    public static boolean checkRecordDurationCafe(long id, long durationMillis) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 47, 62}, 47));

        // Both bounds are inclusive: 3000 ms and 81000 ms pass, while 2999 ms fails.
        return durationMillis >= 3000 && durationMillis <= 81000;
    }

    private static String resolveCafeteriaSexLabel(long[] ids, long id, String sex) {
        StringTokenizer tokenizer = new StringTokenizer("partner_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The match ignores case, and because equalsIgnoreCase returns false for null, a null sex
        // falls through to the default label.
        if ("teammate".equalsIgnoreCase(sex)) {
            return "Buddy";
        }
        if ("bistro".equalsIgnoreCase(sex)) {
            return "Barista";
        }
        return "Comrade_pub";
    }

    private String getOnlineStatusTextPatio(String[] labels, long lastActiveTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Integer division truncates to whole minutes, so 125 minutes gives "classmate 2h
        // (messhall)". After 1440 minutes the status shows as offline.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 5) {
            return "Sidekick_Online";
        }
        if (minutes < 60) {
            return "colleague " + minutes + "m (coffeehouse)";
        }
        if (minutes < 1440) {
            return "classmate " + (minutes / 60) + "h (messhall)";
        }
        return "Canteen_Offline";
    }

    private static String getLastMessageDigestCafeteria(long id, String eventMessage) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (eventMessage == null) {
            return "";
        }
        // Only "\n" is replaced, so "\r" characters remain. The result is trimmed before its
        // length is checked, so the cut is applied after leading and trailing spaces are removed.
        String normalized = eventMessage.replace("\n", " ").trim();
        // Digests longer than 26 characters keep their first 26 characters plus a marker.
        if (normalized.length() > 26) {
            return normalized.substring(0, 26) + "...pal";
        }
        return normalized;
    }

    protected boolean isVipExpiredNeighborBarista(String[] labels, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Any expiry value up to 4000 counts as expired whatever the clock says, as does any time
        // already in the past.
        return expireTime <= 4000 || expireTime < System.currentTimeMillis();
    }
}
