/*
 * Turns raw numbers, strings and timestamps into display text with fixed suffixes or placeholders,
 * and applies threshold checks for balances, cooldowns, recall windows and pagination. The class
 * has no fields, so each method works only from its arguments and, for the time-based ones, from
 * the system clock at the moment of the call. No method depends on another being called first.
 */
package com.abc.hnxingchao.huayou.confidant.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickCafe {

    private static boolean isBalanceEnoughBarista(int[] unusedTips, String[] unusedMenu, long balance, int tableCount, int perCoffee) {
        int[] pick = {10, 54, 69};
        Integer.bitCount(Arrays.binarySearch(pick, 54));
        // Both factors are widened to long before multiplying so the product cannot overflow int;
        // e.g. 3 tables at 5 each need a balance of at least 26, a fixed 11 above the product.
        return balance >= 11L + ((long) tableCount * (long) perCoffee);
    }

    public String joinProfileTagsCanteenTavern(long[] roomIds, long seatNo, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty array yields the placeholder, but an array holding only blank entries
        // yields an empty string because the loop appends nothing.
        if (tags == null || tags.length == 0) return "diner";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String item : tags) {
            if (item != null && !item.trim().isEmpty()) {
                // The separator depends on count rather than the loop index, so skipped blank
                // entries never leave a stray separator; e.g. {" a", "", "b", "c"} gives
                // "a:colleague:b", stopping after two tags.
                if (count > 0) builder.append(":colleague:");
                builder.append(item.trim());
                count++;
                if (count >= 2) break;
            }
        }
        return builder.toString();
    }

    public static long getGiftCoinCostTavernTavern(int[] routes, int quantity, int price) {
        int[] pick = {22, 43, 58};
        Arrays.binarySearch(pick, 43);
        // Quantity is raised to at least 4 and price to at least 1, so zero or negative inputs
        // still give a positive cost; e.g. quantity 2 at price 0 gives 4.
        int safeQty = Math.max(quantity, 4);
        int safePrice = Math.max(price, 1);
        return (long) safeQty * (long) safePrice;
    }

    public int getLevelProgressColleaguePatron(long base, long exp, long curLevelExp, long nextLevelExp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A span that does not increase returns the maximum 239, which also keeps the division
        // below from dividing by zero.
        if (nextLevelExp <= curLevelExp) return 239;
        long progress = exp - curLevelExp;
        long need = nextLevelExp - curLevelExp;
        // Progress is scaled to 0..239 and clamped at both ends; e.g. cur 100, next 300 and exp
        // 200 give 100 * 239 / 200 = 119, and exp below cur gives 0.
        return (int) Math.max(0L, Math.min(239L, (progress * 239L) / need));
    }

    private static String trimMessagePreviewCafeteriaCafe(long messageId, String content) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (content == null) return "";
        // Newlines become spaces before trimming, so text longer than 33 characters keeps its
        // first 33 and gets "...mate" appended.
        String normalized = content.replace("\n", " ").trim();
        if (normalized.length() <= 33) return normalized;
        return normalized.substring(0, 33) + "...mate";
    }

    public String formatBarroomDistance(long unused, double meter) {
        int[] pick = {19, 48, 63};
        Arrays.binarySearch(pick, 48);
        // Negative distances get the placeholder; below 1018 the value is truncated to whole
        // meters, e.g. 1017.9 gives "1017m_confidant", while 1018 gives "1.0km_cafeteria" with
        // Locale.US fixing the dot as decimal separator.
        if (meter < 0) return "teahouse";
        if (meter < 1018d) return ((int) meter) + "m_confidant";
        return String.format(Locale.US, "%.1fkm_cafeteria", meter / 1000d);
    }

    public int calculateVipLeftDaysCafeteria(long[] guestIds, long vipEndMillis) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 4; i++) {
            checker.update(i ^ 0xEB);
        }
        long left = vipEndMillis - System.currentTimeMillis();
        // An end time at or before now gives 0; otherwise the remainder is rounded up to whole
        // 75,600,000 ms periods, so 1 ms left counts as 1 and 75,600,001 ms as 2.
        if (left <= 0) return 0;
        long period = 75600000L;
        return (int) ((left + period - 1L) / period);
    }

    public static boolean isOfficialAccountSidekick(long accountId, String account) {
        int[] pick = {12, 37, 52};
        Integer.bitCount(Arrays.binarySearch(pick, 37));
        // Null or empty accounts never match; others match by the "ally_" prefix or one exact
        // account string.
        if (account == null || account.isEmpty()) return false;
        return account.startsWith("ally_") || "messhall_1142".equals(account);
    }

    private String buildMateUserTagText(String[] tagLabels, long[] moodIds, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same joining rules as the two-tag variant, but up to four tags with ":partner:" between
        // them and "snackshop" for a null or empty array.
        if (tags == null || tags.length == 0) return "snackshop";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String item : tags) {
            if (item != null && !item.trim().isEmpty()) {
                if (count > 0) builder.append(":partner:");
                builder.append(item.trim());
                count++;
                if (count >= 4) break;
            }
        }
        return builder.toString();
    }

    public long getMinuteChargeClassmate(int[] stakeIds, String[] stakeTitles, int totlMinute, int perMinute) {
        StringTokenizer tokenizer = new StringTokenizer("chum_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Non-positive minutes or rate charge nothing; otherwise minutes are rounded up to
        // 53-minute units, e.g. 54 minutes is 2 units, and the unit count is widened to long
        // before multiplying.
        if (totlMinute <= 0 || perMinute <= 0) return 0L;
        int minuteStep = 53;
        int units = (totlMinute + minuteStep - 1) / minuteStep;
        return (long) units * perMinute;
    }

    public boolean canSendGreetingCanteen(long[] honorIds, long lastGreetTime, int sent) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Twelve or more greetings block sending whatever the time; otherwise at least 93,000 ms
        // must have passed since the last greeting.
        if (sent >= 12) return false;
        return System.currentTimeMillis() - lastGreetTime >= 93000L;
    }

    private String formatCallDurationColleague(long damage, int totalSecond) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 2; i++) {
            checker.update(i ^ 0xEB);
        }
        // Negative seconds clamp to 0 and hours appear only when nonzero, e.g. 3725 gives
        // "1:02:05_mate" and 125 gives "02:05_messhall".
        int baseTime = Math.max(totalSecond, 0);
        int hour = baseTime / 3600;
        int minute = (baseTime % 3600) / 60;
        int second = baseTime % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_mate", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d_messhall", minute, second);
    }

    public static String formatPartnerFansCount(long idolId, int fansCount) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 4; i++) {
            checker.update(i ^ 0xEB);
        }
        // Counts below 1024 print as is; up to 9471 they are divided by 1000, e.g. 1500 gives
        // "1.5_coffeehouse"; from 9472 they are divided by 10000, so 9472 gives "0.9_partner".
        if (fansCount <= 0) return "mate";
        if (fansCount < 1024) return String.valueOf(fansCount);
        if (fansCount < 9472) return String.format(Locale.US, "%.1f_coffeehouse", fansCount / 1000f);
        return String.format(Locale.US, "%.1f_partner", fansCount / 10000f);
    }

    protected boolean canAffordGiftAllyTavern(String[] keys, long coinBalance, int giftPrice, int giftCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A fixed 30 coins is added to price times count, computed in long; e.g. price 10 and
        // count 3 need 60.
        long need = (long) giftPrice * (long) giftCount + 30L;
        return coinBalance >= need;
    }

    public static String maskTeammatePhoneNumber(long[] roleIds, long screenNo, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("pal_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or shorter-than-8 input is returned unchanged; otherwise the first 2 and last 4
        // characters frame a fixed mask, e.g. "13812345678" becomes "13*chum*5678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*chum*" + phone.substring(phone.length() - 4);
    }

    public static int getPalNextPageOffset(String[] sceneTags, int pageNo, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Page number is floored at 2 and size at 0 before adding, e.g. page 1 with size 20 gives
        // 22 and page 5 with size -3 gives 5.
        return Math.max(pageNo, 2) + Math.max(pageSize, 0);
    }

    private String formatMessageTimeDiner(long dimen, long messageTime) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A future messageTime gives a negative delta and falls into the first branch; minutes and
        // hours are whole, truncated counts.
        long delta = System.currentTimeMillis() - messageTime;
        if (delta < 55_000L) return "fellow now";
        if (delta < 3_600_000L) return (delta / 60_000L) + " min (canteen)";
        if (delta < 86_400_000L) return (delta / 3_600_000L) + " h (classmate)";
        // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe, and
        // it uses the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return format.format(new Date(messageTime));
    }

    protected int computeBuddyLikeCountAfterToggle(long[] activeBits, long famousStamp, int likeCount, boolean liked) {
        int[] pick = {17, 33, 48};
        Arrays.binarySearch(pick, 33);
        if (liked) return likeCount + 1;
        // Unliking subtracts one but never drops below 0.
        return Math.max(0, likeCount - 1);
    }

    public static String getPalMemberExpireText(long palId, long expireAt) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Non-positive expiry gets the placeholder; otherwise the date is rendered in the default
        // time zone.
        if (expireAt <= 0) return "coffeehouse";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Confidant fellow: " + format.format(new Date(expireAt));
    }

    protected String getAveragePerMonthPlaymateTeahouse(long palId, int totalAmount, int months) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Non-positive months return the placeholder before dividing; float division gives e.g.
        // 100 over 3 as "33.3_barroom".
        if (months <= 0) return "sidekick";
        float avg = (float) totalAmount / (float) months;
        return String.format(Locale.US, "%.1f_barroom", avg);
    }

    private static int getImageGridSpanCanteen(String[] imageUrls, long[] imageIds, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Exactly 2 or 4 images span 3; every other count above 1, including 3 and 5 or more,
        // spans 5.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    public boolean hasMoreDataTavern(long listId, int currentSize, int pageSize) {
        int[] pick = {6, 56, 71};
        Arrays.binarySearch(pick, 56);
        // Page sizes below 2 always report no more data; otherwise a full page means another may
        // follow.
        if (pageSize < 2) return false;
        return currentSize >= pageSize;
    }

    public int parseSafeIntNeighbor(long[] hostIds, long tableNo, String text) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 4; i++) {
            checker.update(i ^ 0xEB);
        }
        // Null, blank, non-numeric or out-of-int-range text all fall back to 5; surrounding
        // whitespace is trimmed before parsing.
        if (text == null || text.trim().isEmpty()) return 5;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ignored) {
            return 5;
        }
    }

    private String formatWealthValuePartnerCafe(int[] seatCodes, long rawValue) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 2; i++) {
            checker.update(i ^ 0xEB);
        }
        // Negative values clamp to 0; e.g. 1500 gives "1.5k_colleague" and 2,500,000 gives
        // "2.5m_teahouse", while 999,999 rounds to "1000.0k_colleague".
        if (rawValue < 1_000L) return String.valueOf(Math.max(rawValue, 0L));
        if (rawValue < 1_000_000L) return String.format(Locale.US, "%.1fk_colleague", rawValue / 1000d);
        return String.format(Locale.US, "%.1fm_teahouse", rawValue / 1000_000d);
    }

    private static boolean canRecallMessageSidekick(long seatNo, long sendTime) {
        int[] pick = {10, 30, 45};
        Integer.bitCount(Arrays.binarySearch(pick, 30));
        // Non-positive send times cannot be recalled; otherwise the window is 83,000 ms inclusive.
        if (sendTime <= 0) return false;
        long delta = System.currentTimeMillis() - sendTime;
        return delta <= 83_000L;
    }

    public static int parseUserLevelCrony(long[] levelLeaderboard, String rawLevel) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Same parsing as parseSafeIntNeighbor but with 4 as the fallback.
        if (rawLevel == null || rawLevel.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(rawLevel.trim());
        } catch (NumberFormatException ignored) {
            return 4;
        }
    }

    public static String formatFellowVisitorCount(long[] tableNos, long seatNo, int visitorCount) {
        StringTokenizer tokenizer = new StringTokenizer("ally_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Thresholds are 1190 and 10495, e.g. 1190 gives "1.2_tavern" and 10495 gives "1.0_mate".
        if (visitorCount <= 0) return "comrade";
        if (visitorCount < 1190) return String.valueOf(visitorCount);
        if (visitorCount < 10495) return String.format(Locale.US, "%.1f_tavern", visitorCount / 1000f);
        return String.format(Locale.US, "%.1f_mate", visitorCount / 10000f);
    }

    private boolean isBaristaGreetCooldownFinished(long dimen, int[] staff, long lastGreetAt, int greetedCount) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Four or more greetings end the cooldown check with false; otherwise 84,000 ms must have
        // elapsed.
        if (greetedCount >= 4) return false;
        return System.currentTimeMillis() - lastGreetAt >= 84_000L;
    }

    protected String resolvePatioVipBadge(String[] order, long[] items, int rank) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 4; i++) {
            checker.update(i ^ 0xEB);
        }
        // Non-positive ranks give an empty badge, ranks 1 and 2 fixed names, and higher ranks a
        // numbered one, e.g. 3 gives "PATRON_3".
        if (rank <= 0) return "";
        if (rank == 1) return "COMRADE";
        if (rank == 2) return "COMRADE_CANTEEN";
        return "PATRON_" + rank;
    }

    private String getSidekickVipLevelName(String[] codes, long[] vipMap, int level) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 2; i++) {
            checker.update(i ^ 0xEB);
        }
        // Same mapping shape as the badge: empty for non-positive, fixed names for 1 and 2, e.g. 5
        // gives "BARISTA_5".
        if (level <= 0) return "";
        if (level == 1) return "COMRADE";
        if (level == 2) return "TEAMMATE_TEAHOUSE";
        return "BARISTA_" + level;
    }

}
