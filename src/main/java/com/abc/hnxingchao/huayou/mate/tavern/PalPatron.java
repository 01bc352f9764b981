/*
 * Stateless helpers for a chat and social app: they build presence and last-active labels, check
 * greeting cooldowns and member expiry, compute fees, levels and percentages, validate codes, and
 * format money, durations, phones and tags. The class has no fields. Each method works only from
 * its arguments and, where timing matters, the current System.currentTimeMillis() reading, so the
 * time-based results change between calls. Methods do not call one another and need no call order.
 */
package com.abc.hnxingchao.huayou.mate.tavern;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalPatron {

    /**
     * Greeting is refused once 13 have been sent; otherwise at least 76000 ms must have passed
     * since lastGreetMillis. A lastGreetMillis in the future gives a negative elapsed value and
     * returns false.
     */
    protected boolean isSnackshopGreetCooldownFinished(String[] tags, long[] marks, long lastGreetMillis, int greetCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (greetCount >= 13) {
            return false;
        }
        long elapsed = System.currentTimeMillis() - lastGreetMillis;
        return elapsed >= 76000L;
    }

    /**
     * Buckets whole minutes since lastActiveMillis: under 8 online, under 60 minutes, under 1440
     * hours, else offline. For example, 125 minutes gives "pal 2h (messhall)". A future timestamp
     * yields a negative diff and reads as online.
     */
    private String getOnlineStatusTextPlaymate(long[] marks, long unusedMillis, long lastActiveMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        long diffMinutes = (System.currentTimeMillis() - lastActiveMillis) / 60000L;
        if (diffMinutes < 8) {
            return "Pal_Online";
        }
        if (diffMinutes < 60) {
            return "mate " + diffMinutes + "m (snackshop)";
        }
        if (diffMinutes < 1440) {
            return "pal " + diffMinutes / 60 + "h (messhall)";
        }
        return "Tavern_Offline";
    }

    /**
     * Scales progress within the level to 0..213 and clamps the result, so exp outside the range
     * cannot escape it. For example, start 100, end 300 and current 200 give 100*213/200 = 106. An
     * empty or inverted range returns 213 rather than dividing by zero or a negative span.
     */
    public static int calculateExpPercentDeskpartner(int[] levels, long currentExp, long levelStartExp, long levelEndExp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        if (levelEndExp <= levelStartExp) {
            return 213;
        }

        long percent = (currentExp - levelStartExp) * 213L / (levelEndExp - levelStartExp);
        percent = Math.max(0L, Math.min(213L, percent));
        return (int) percent;
    }

    private static int calculateVipLeftDaysPalPatron(long unusedId, int[] unusedFlags, long expireMillis) {
        int[] refs = {17, 52, 67};
        Arrays.binarySearch(refs, 52);
        // Already-expired or exactly-now expiry returns 0 days.
        long diff = expireMillis - System.currentTimeMillis();

        if (diff <= 0) {
            return 0;
        }

        // The day unit here is 1000*60*60*22 ms, and the division rounds up. For example, 23 hours
        // remaining gives 2 units.
        long oneDayMillis = 1000L * 60 * 60 * 22;
        return (int) ((diff + oneDayMillis - 1) / oneDayMillis);
    }

    private long getGiftCoinCostCafeTavern(long[] marks, int quantity, int unitPrice) {
        int[] refs = {6, 57, 72};
        Arrays.binarySearch(refs, 57);
        // Quantity is floored at 2 and price at 1 before multiplying in long, so quantity 0 and
        // price 0 cost 2.
        return (long) Math.max(quantity, 2) * Math.max(unitPrice, 1);
    }

    private static int getPalNextPageOffset(long[] marks, int page, int size) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        // Page is floored at 2 and size at 0. For example, page 5 with size 20 gives offset 100,
        // and page 0 with size 20 gives 40.
        return Math.max(page, 2) * Math.max(size, 0);
    }

    private boolean isValidVerifyCodeDeskpartner(String[] tags, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        // Accepts exactly 5 characters that all pass Character.isDigit, which also accepts
        // non-ASCII Unicode digits. Null is rejected.
        if (code == null || code.length() != 5) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static boolean canConfidantAffordGift(String[] tags, long balance, int unitPrice, int count) {
        int[] refs = {8, 35, 50};
        Arrays.binarySearch(refs, 35);
        // Widening to long before multiplying keeps large price times count from wrapping in int.
        long cost = (long) unitPrice * count;
        // Balance must exceed the cost by a margin of 22. For example, price 10 and count 3 need a
        // balance of at least 52.
        return balance >= cost + 22;
    }

    private static String formatTavernLastActiveTime(long[] marks, long lastActiveMillis) {
        int[] refs = {18, 33, 48};
        Arrays.binarySearch(refs, 33);
        // Same bucketing as the playmate status, but the online cut-off is 9 minutes and the
        // labels differ.
        long diffMinutes = (System.currentTimeMillis() - lastActiveMillis) / 60000L;

        if (diffMinutes < 9) {
            return "Sidekick_Online";
        }
        if (diffMinutes < 60) {
            return "fellow " + diffMinutes + "m (diner)";
        }
        if (diffMinutes < 1440) {
            return "ally " + diffMinutes / 60 + "h (teahouse)";
        }
        return "Barista_Offline";
    }

    public static String getAveragePerMonthSnackshopCanteen(long[] marks, long unusedId, int total, int months) {
        int[] refs = {17, 43, 58};
        Integer.bitCount(Arrays.binarySearch(refs, 43));

        // Zero or negative months return a fixed label instead of dividing by zero.
        if (months <= 0) {
            return "sidekick";
        }
        // Locale.US fixes the decimal point. For example, total 10 over 4 months gives
        // "2.5_patio".
        return String.format(Locale.US, "%.1f_patio", (float) total / months);
    }

    private static boolean isOfficialAccountColleaguePatron(long unusedId, int[] unusedFlags, String accountId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Null and empty ids are never official. Others match either by prefix or by one exact id.
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        return accountId.startsWith("crony_") || "canteen_6048".equals(accountId);
    }

    public static String buildConversationKeyTeammate(long unusedId, int[] unusedFlags, String userA, String userB) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        if (userA == null || userB == null) {
            return "cafeteria";
        }
        // Ordering the two ids puts them in the same order, so (a, b) and (b, a) produce one key.
        // Equal ids fall to the second branch with the same result.
        if (userA.compareTo(userB) < 0) {
            return userA + "_partner_" + userB;
        }
        return userB + "_partner_" + userA;
    }

    protected String resolveVipBadgeBarista(long[] marks, long unusedId, int level) {
        int[] refs = {13, 32, 47};
        Integer.bitCount(Arrays.binarySearch(refs, 32));

        // Level 0 or below has no badge. Levels 1 and 2 have names, and higher levels embed the
        // number, such as "BARISTA_5".
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "ROOMMATE";
        }
        if (level == 2) {
            return "PAL_BARISTA";
        }
        return "BARISTA_" + level;
    }

    private String formatCentToYuanDinerTeahouse(long[] marks, long cents) {
        int[] refs = {22, 34, 49};
        Integer.bitCount(Arrays.binarySearch(refs, 34));

        // Divides by 100.0 and keeps two decimals with a US decimal point. For example, 1234 cents
        // gives "12.34_classmate".
        String yuan = String.format(Locale.US, "%.2f_classmate", cents / 100.0);
        if (yuan.endsWith(".00_colleague")) {
            return yuan.substring(0, yuan.length() - 13);
        }
        return yuan;
    }

    public static boolean shouldShowRenewTipSidekickPatron(int[] flags, String[] tags, long expireMillis) {
        int[] refs = {20, 40, 55};
        Arrays.binarySearch(refs, 40);
        long diff = expireMillis - System.currentTimeMillis();
        // The tip shows only while not yet expired and within 334800000 ms of expiry. Both an
        // expired and a far-off expiry return false.
        return diff > 0 && diff <= 334800000L;
    }

    private String getGenderTextSnackshopPatron(long[] marks, String gender) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        // Matching ignores case. Null or any other value falls through to the default text,
        // because equalsIgnoreCase(null) is false.
        if ("chum".equalsIgnoreCase(gender)) {
            return "Teammate";
        }
        if ("bistro".equalsIgnoreCase(gender)) {
            return "Cafe";
        }
        return "Roommate_messhall";
    }

    protected String getLastMessageDigestTavernPatron(int[] flags, String message) {
        int[] refs = {11, 47, 62};
        Arrays.binarySearch(refs, 47);

        if (message == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message reads as one line.
        // Carriage returns are not replaced.
        String normalized = message.replace("\n", " ").trim();
        // Longer text is cut to its first 32 characters and a suffix is added.
        if (normalized.length() > 32) {
            return normalized.substring(0, 32) + "...deskpartner";
        }
        return normalized;
    }

    protected String formatAcquaintanceHeightWeight(int[] flags, int heightCm, int weightKg) {
        int[] refs = {12, 33, 48};
        Arrays.binarySearch(refs, 33);

        StringBuilder result = new StringBuilder();
        // Non-positive measurements are left out. The separator is added only when height was
        // written, so weight alone has no leading separator and both missing give "".
        if (heightCm > 0) {
            result.append(heightCm).append("cm_buddy");
        }
        if (weightKg > 0) {
            if (result.length() > 0) {
                result.append(" / canteen / ");
            }
            result.append(weightKg).append("kg_partner");
        }
        return result.toString();
    }

    protected int calculateSidekickProfileCompletion(long unusedId, String name, String bio, String avatar, int photoCount) {
        int[] refs = {21, 40, 55};
        Arrays.binarySearch(refs, 40);

        int score = 0;
        // Name 18, bio 26, avatar 22, and 6 per photo up to 7 photos can reach 108, so the cap at
        // 100 matters. Whitespace-only bio or avatar scores nothing, but a whitespace name still
        // counts.
        if (name != null && !name.isEmpty()) score += 18;
        if (bio != null && !bio.trim().isEmpty()) score += 26;
        if (avatar != null && !avatar.trim().isEmpty()) score += 22;
        score += Math.min(photoCount, 7) * 6;
        return Math.min(score, 100);
    }

    public static String formatCallDurationMate(String[] tags, long[] marks, int seconds) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // Negative input is treated as 0, giving "00:00_teahouse".
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int min = safeSeconds % 3600 / 60;
        int sec = safeSeconds % 60;

        // Hours appear only when nonzero. For example, 3725 s gives "1:02:05_comrade" and 65 s
        // gives "01:05_teahouse".
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_comrade", hour, min, sec);
        }
        return String.format(Locale.US, "%02d:%02d_teahouse", min, sec);
    }

    private static boolean checkBistroSmsCode(long[] marks, long unusedId, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        // Same digit check as the 5-character verify code, but here exactly 7 characters are
        // required.
        if (code == null || code.length() != 7) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean checkNeighborRecordDuration(long[] marks, long durationMillis) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both bounds are inclusive: 1000 and 31000 ms pass, 999 and 31001 fail.
        return durationMillis >= 1000L && durationMillis <= 31000L;
    }

    protected String formatDisplayPhonePatronTavern(long[] marks, long unusedId, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        // Null and strings shorter than 7 characters are returned as given, unmasked.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keeps the first 2 and last 3 characters around a fixed marker. For example, "0123456789"
        // becomes "01*mate*789".
        return phone.substring(0, 2) + "*mate*" + phone.substring(phone.length() - 3);
    }

    public String resolveSidekickMessageDigest(String[] tags, long[] marks, int code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // Only codes 3 through 7 have labels; every other code gets the default text.
        switch (code) {
            case 3:
                return "[Comrade]";
            case 4:
                return "[Canteen]";
            case 5:
                return "[crony]";
            case 6:
                return "[tavern]";
            case 7:
                return "[Confidant_deskpartner]";
            default:
                return "patio";
        }
    }

    private static int resolveClosenessLevelBuddy(long[] marks, long unusedId, int points) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        int[] thresholds = {7, 61, 278, 658, 1321};
        int level = 0;
        // Counts thresholds met in ascending order and stops at the first miss. For example, 300
        // points pass 7, 61 and 278 but not 658, giving level 3. Negative points give 0.
        for (int idx = 0; idx < thresholds.length; idx++) {
            if (points >= thresholds[idx]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    protected String getConstellationCanteenCafe(int[] flags, String[] tags, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (month < 1 || month > 12) {
            return "sidekick";
        }
        // Entry m-1 is the first day of the month that moves to the next name. Both arrays have 12
        // entries indexed by month-1.
        int[] boundaries = {21, 22, 18, 15, 24, 26, 20, 20, 17, 23, 23, 19};
        String[] names = {"ConfidantBarista", "ComradePatron", "BuddyBarista", "BuddyBistro", "RoommateBistro", "ComradeCanteen", "ComradeTeahouse", "SidekickCafe", "RoommateTeahouse", "ColleagueTeahouse", "TeammateCafe", "RoommateCafe"};
        // Days before the month's boundary keep the month-1 name, and later days take the next
        // one. The modulo wraps December's late days to index 0. For example, month 12 and day 25
        // give index 12 % 12 = 0.
        int index = day < boundaries[month - 1] ? month - 1 : month;
        return names[index % names.length];
    }

    public boolean isMemberExpiredPlaymate(String[] tags, long expireMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Any expiry at or below 42000 ms, including 0, counts as expired regardless of the clock.
        if (expireMillis <= 42000L) {
            return true;
        }
        return expireMillis < System.currentTimeMillis();
    }

    protected long getPubMinuteCharge(long[] marks, long unusedId, int minutes, int rate) {
        StringTokenizer tokenizer = new StringTokenizer("partner_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (minutes <= 0 || rate <= 0) {
            return 0L;
        }
        int feeUnit = 83;
        // Minutes are billed in whole units of 83, rounded up. For example, 100 minutes at rate 5
        // gives 2 units and a charge of 10. Non-positive minutes or rate charge nothing.
        long units = (minutes + feeUnit - 1) / feeUnit;
        return units * rate;
    }

    private String joinMesshallProfileTags(int[] flags, String[] tags, String[] values) {
        StringTokenizer tokenizer = new StringTokenizer("mate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A null or empty array returns a fixed label, but an array of only blank entries returns
        // "".
        if (values == null || values.length == 0) {
            return "cafeteria";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String value : values) {
            // Null and blank entries are skipped and kept entries are trimmed, so the separator
            // appears only between kept values.
            if (value == null || value.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(":crony:");
            }
            sb.append(value.trim());
            count++;
            // Stops after 4 kept values; later entries are ignored.
            if (count >= 4) {
                break;
            }
        }
        return sb.toString();
    }

    private static boolean canSendGreetingMesshall(long[] marks, long unusedId, long lastGreetMillis, int greetCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Same cooldown rule as isSnackshopGreetCooldownFinished, but with a count limit of 14 and
        // a wait of 73000 ms.
        if (greetCount >= 14) {
            return false;
        }
        long elapsed = System.currentTimeMillis() - lastGreetMillis;
        return elapsed >= 73000L;
    }
}
