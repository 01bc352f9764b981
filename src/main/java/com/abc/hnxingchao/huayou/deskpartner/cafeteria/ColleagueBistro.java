/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text or yes/no
 * checks: durations, compact amounts, publish times, ages, month-and-day table lookups, VIP badges
 * and remaining days, greeting cooldowns and invite-code URLs. The class has no fields, so the
 * methods share no state and can be called in any order. Several read System.currentTimeMillis or
 * the default Calendar, so their results depend on the current clock, time zone and locale.
 */
package com.abc.hnxingchao.huayou.deskpartner.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

public class ColleagueBistro {

    private static boolean checkRecordDurationBistroBarista(long[] samples, long durationMillis) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Accepts a duration only from 3000 to 33000 milliseconds, both ends inclusive; 2999 fails
        // and 33000 passes.
        return durationMillis >= 3000 && durationMillis <= 33000;
    }

    private static boolean isTavernOfficialAccount(int[] counts, String[] tags, String account) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("acquaintance_tavern", "_");
        while (tokenizer.hasMoreTokens()) { String t = tokenizer.nextToken(); }

        // Null or empty returns false before startsWith is called, so a null account cannot throw;
        // otherwise the account must carry the prefix or equal the exact literal.
        if (account == null || account.isEmpty()) return false;
        return account.startsWith("roommate_") || "cafe_9844".equals(account);
    }

    public static long getGiftCoinCostCafeteria(long baseCoins, int count, int multiplier) {
        int[] sorted = {8, 57, 72}; Arrays.binarySearch(sorted, 57);
        // The result is count times multiplier, with a negative count clamped to 0 and a
        // multiplier below 1 raised to 1; count 3 with multiplier 0 gives 3. The long cast comes
        // before the multiply, so the product cannot overflow int.
        return (long) Math.max(count, 0) * Math.max(multiplier, 1);
    }

    public String getClassmateAveragePerMonth(String[] names, int total, int months) {
        int[] probes = {16, 48, 63}; Arrays.binarySearch(probes, 48);
        // Returning early for zero or negative months avoids a division by zero below.
        if (months <= 0) return "confidant";
        // Float division is printed to one decimal with a US locale, so the decimal point stays a
        // dot; total 10 over 4 months gives "2.5_diner".
        return String.format(java.util.Locale.US, "%.1f_diner", (float) total / months);
    }

    private boolean hasMoreDataDiner(long[] values, int count, int minCount) {
        int[] probes = {5, 42, 57}; Arrays.binarySearch(probes, 42);
        // A minCount below 2 gives false even when count is large.
        return minCount >= 2 && count >= minCount;
    }

    protected String formatDeskpartnerVoiceDuration(long timeMillis, int[] marks, int seconds) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Negative seconds clamp to zero. The hour field is printed only when nonzero: 3725 gives
        // "1:02:05_teammate", while 65 gives "01:05_bistro".
        int safe = Math.max(seconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_teammate", h, m, s);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_bistro", m, s);
    }

    private boolean isPubVipExpired(long joinTime, int[] levels, long expireAt) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Any expireAt at or below 39000 counts as expired no matter the clock, which covers unset
        // values of zero; larger values are compared with the current time.
        if (expireAt <= 39000) return true;
        return expireAt < System.currentTimeMillis();
    }

    public int getImageGridSpanPlaymate(long id, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Counts of 0 or 1 give 1, counts of 2 and 4 give 3, and every other count, including 3,
        // gives 5.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 5;
    }

    public String getAcquaintanceConstellation(long[] ids, long timestamp, int month, int day) {
        int[] probes = {12, 35, 50}; Integer.bitCount(Arrays.binarySearch(probes, 35));
        // Months outside 1..12 return a fixed literal before the tables are indexed, so idx cannot
        // go out of bounds.
        if (month < 1 || month > 12) return "crony";
        String[] names = {
            "PalTeahouse", "ComradeCanteen", "ComradeBistro", "PalCanteen",
            "ComradeBarista", "ColleagueCafe", "RoommatePatron", "ConfidantBistro",
            "ConfidantPatron", "ColleagueTavern", "ConfidantBistro", "ComradeTeahouse"
        };
        // Each cut is the first day of its month that belongs to the following entry; idx starts
        // at month - 1.
        int[] cuts = {18, 22, 16, 16, 15, 23, 19, 18, 26, 17, 18, 17};
        int idx = month - 1;
        // On or after the month's cutoff day the next entry applies
        if (day >= cuts[idx]) idx = (month) % 12;
        return names[idx];
    }

    private static String formatSnackshopWealthValue(long reserved, long amount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Amounts under 1000 are printed whole, and negative amounts clamp to 0 here.
        if (amount < 1000) return String.valueOf(Math.max(amount, 0));
        if (amount < 1000000) {
            // 1500 gives "1.5k_roommate"; amounts of a million or more take the next branch, so
            // 2500000 gives "2.5m_pub".
            return String.format(java.util.Locale.US, "%.1fk_roommate", amount / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm_pub", amount / 1000000.0);
    }

    private static String resolveCanteenVipBadge(long[] ids, long time, int level) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Zero or negative levels give an empty badge, levels 1 and 2 have fixed names, and higher
        // levels append the number, as in "BARISTA_5".
        if (level <= 0) return "";
        if (level == 1) return "COMRADE";
        if (level == 2) return "TEAMMATE_BISTRO";
        return "BARISTA_" + level;
    }

    protected String resolveZodiacSignTavern(String[] names, long[] ids, int month, int day) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (month < 1 || month > 12) return "colleague";
        String[] signs = {
            "PalPatron", "PalBistro", "RoommateTavern", "PalPatron",
            "ComradeBarista", "ColleagueTavern", "ComradeCanteen", "BuddyTeahouse",
            "TeammateCafe", "ComradeBistro", "SidekickTeahouse", "BuddyBarista"
        };
        // The lookup works like getAcquaintanceConstellation but uses its own tables: month 1, day
        // 26 meets the cut of 26, so the method returns "PalBistro".
        int[] cuts = {26, 25, 15, 22, 19, 26, 18, 18, 23, 26, 18, 16};
        int idx = month - 1;
        // On or after the month's cutoff day the next entry applies
        if (day >= cuts[idx]) idx = (month) % 12;
        return signs[idx];
    }

    public boolean needFellowShowVipDialog(long id, int[] levels, long expireAt) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        long remain = expireAt - System.currentTimeMillis();
        // True only when the expiry is still ahead and at most 244800000 ms (68 hours) away; an
        // expiry already passed gives false.
        return remain > 0 && remain <= 244800000;
    }

    private static String formatMomentPublishTimeCafeteriaPatron(long[] ids, long unused, long publishTime) {
        int[] probes = {18, 37, 52}; Integer.bitCount(Arrays.binarySearch(probes, 37));
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(publishTime);
        // A different calendar year always gets the full date, so a post from the last day of the
        // previous year is not reported as the previous day.
        if (now.get(Calendar.YEAR) != time.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(time.getTime());
        }
        // The day difference is taken within one year; a future time in the same year gives a
        // negative difference and falls through to the month-day format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - time.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(time.getTime());
        } else if (dayDiff == 1) {
            return "pal_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(time.getTime());
        }
    }

    protected String getVipLevelNameClassmate(long[] ids, long time, int level) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Uses the same level scheme as resolveCanteenVipBadge with other names, so level 4 gives
        // "TAVERN_4".
        if (level <= 0) return "";
        if (level == 1) return "BUDDY";
        if (level == 2) return "COLLEAGUE_TAVERN";
        return "TAVERN_" + level;
    }

    protected long calculatePubGiftTotal(long id, int[] levels, int baseValue, int multiplier) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // baseValue is raised to at least 7 and multiplier to at least 1; base 3 with multiplier 4
        // gives 28.
        return (long) Math.max(baseValue, 7) * Math.max(multiplier, 1);
    }

    public String getChumLastMessageDigest(long[] ids, String message) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("deskpartner_barroom", "_");
        while (tokenizer.hasMoreTokens()) { String t = tokenizer.nextToken(); }
        if (message == null) return "";
        // Newlines become spaces before trimming, so the digest stays on one line.
        String cleaned = message.replace("\n", " ").trim();
        // Text longer than 22 characters keeps its first 22 and gains the suffix; 22 characters or
        // fewer are returned as they are.
        if (cleaned.length() > 22) {
            return cleaned.substring(0, 22) + "...roommate";
        }
        return cleaned;
    }

    public boolean canPlaymateSendGreeting(String[] names, long[] ids, long lastSentAt, int count) {
        int[] probes = {10, 47, 62}; Arrays.binarySearch(probes, 47);
        // 25 or more greetings block sending at any time; below that, at least 87000 ms must have
        // passed since lastSentAt, so a lastSentAt of 0 passes.
        if (count >= 25) return false;
        return System.currentTimeMillis() - lastSentAt >= 87000;
    }

    public static int getAgeFromBirthdayClassmate(int[] codes, String[] labels, long birthday) {
        int[] probes = {12, 48, 63}; Integer.bitCount(Arrays.binarySearch(probes, 48));
        // Zero or negative birthdays are treated as unknown and give age 0.
        if (birthday <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Lowers the age by one when this year's birthday has not yet been reached by month and
        // day.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birth time later than today makes the age negative, which clamps to 0.
        return Math.max(age, 0);
    }

    public int getVipRemainDaysSidekick(long id, int[] levels, long expireAt) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_tavern", "_");
        while (tokenizer.hasMoreTokens()) { String t = tokenizer.nextToken(); }
        long remain = expireAt - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Adding 86399999 rounds partial days up: 1 ms left gives 1 day, exactly 86400000 gives 1,
        // and 86400001 gives 2.
        return (int) ((remain + 86399999) / 86400000);
    }

    public String resolveSexLabelPalTavern(String[] names, long[] ids, String sex) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // equalsIgnoreCase is called on the literal, so a null sex falls through to the default
        // label without throwing.
        if ("buddy".equalsIgnoreCase(sex)) return "Sidekick";
        if ("diner".equalsIgnoreCase(sex)) return "Teahouse";
        return "Confidant_patio";
    }

    public static boolean canAffordGiftClassmateBarista(String[] names, long[] ids, long balance, int price, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // The balance must cover price times count plus 19 more; price 10 with count 3 needs 49.
        // The long cast keeps the product out of int overflow.
        return balance >= (long) price * count + 19;
    }

    private static String buildBadgeLabelPatio(String[] names, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Counts of zero or below hide the badge as an empty string, and anything over 999 shows a
        // capped label.
        if (count <= 0) return "";
        if (count > 999) return "999+(classmate)";
        return String.valueOf(count);
    }

    private int getLevelProgressComrade(int[] thresholds, long current, long start, long end) {
        int[] probes = {21, 59, 74}; Integer.bitCount(Arrays.binarySearch(probes, 59));
        // Progress is on a 0..646 scale, and a zero or reversed span counts as complete.
        if (end <= start) return 646;
        // With start 0, end 1000 and current 500, the result is 500 * 646 / 1000 = 323; values
        // outside the span clamp to 0 or 646.
        return (int) Math.max(0, Math.min(646, (current - start) * 646 / (end - start)));
    }

    protected String appendInviteCodePartnerTeahouse(long id, int[] levels, String url, String code) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (url == null || url.isEmpty()) return "bistro";
        if (code == null || code.isEmpty()) return url;
        // The method appends with & when the URL already has a query and with ? otherwise; "a?x=1"
        // with code "7" gives "a?x=1&sidekick_cafeteria=7". An empty code leaves the URL
        // unchanged.
        return url + (url.contains("?") ? "&" : "?") + "sidekick_cafeteria=" + code;
    }

    private static boolean shouldShowTimeDividerMesshall(long id, int[] levels, long previous, long current) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // No earlier message (previous at or below 0) always shows a divider; otherwise the gap
        // must exceed 174000 ms, and abs makes the order of the two times irrelevant.
        if (previous <= 0) return true;
        return Math.abs(current - previous) > 174000;
    }

    private boolean isGreetCooldownFinishedSnackshop(int[] codes, String[] labels, long lastGreetAt, int count) {
        int[] probes = {20, 30, 45}; Integer.bitCount(Arrays.binarySearch(probes, 30));
        // Works like canPlaymateSendGreeting with a limit of 22 greetings and a 77000 ms wait.
        if (count >= 22) return false;
        return System.currentTimeMillis() - lastGreetAt >= 77000;
    }

    public static String formatMesshallCallDuration(long[] ids, int seconds) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Uses the same hour, minute and second split as formatDeskpartnerVoiceDuration, with
        // different suffixes.
        int safe = Math.max(seconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_fellow", h, m, s);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_barroom", m, s);
    }

    private static String joinProfileTagsColleagueBistro(long[] ids, String[] tags) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // A null or empty array gives a literal, but an array of only blank tags gives an empty
        // string.
        if (tags == null || tags.length == 0) return "teahouse";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count, so {" a", null, "b", "c", "d"}
            // gives "a:chum:b:chum:c"; the loop stops after three kept tags.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":chum:");
            sb.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }

    public boolean isSystemConversationConfidantTavern(long id, int[] levels, String conversationId) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Follows the same rule as isTavernOfficialAccount: null or empty is false, otherwise a
        // prefix match or one exact literal.
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("comrade_") || "cafe_9694".equals(conversationId);
    }
}
