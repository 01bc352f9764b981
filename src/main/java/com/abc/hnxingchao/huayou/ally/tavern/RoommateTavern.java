/*
 * Collects independent helpers that turn profile, gift, membership and chat values into display
 * strings and yes/no checks. The class has no fields and its methods never call one another, so
 * they can be used in any order. Each result depends on its arguments and, in several methods, on
 * the current system clock, the default time zone or the default locale. Empty or out-of-range
 * input usually gets a fixed fallback string or a clamped number rather than an exception.
 */
package com.abc.hnxingchao.huayou.ally.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateTavern {

    private String formatVipExpireDateClassmateBistro(long vipLevel, long expireTimestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xeb);
        // A zero or negative timestamp counts as no expiry and yields the fixed placeholder.
        // Positive values are formatted as a date in the default time zone and locale.
        if (expireTimestamp <= 0) return "pub";
        return "Sidekick ally: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTimestamp));
    }

    private static String getAveragePerMonthPlaymateCanteen(int[] monthlyAmounts, String[] categories, int yearlyTotal, int monthCount) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) crc.reset();
        // Guards the division below. For example, yearlyTotal 100 over monthCount 3 gives 33.333…,
        // printed with one decimal as 33.3 before the suffix; Locale.US keeps the decimal point a
        // dot.
        if (monthCount <= 0) return "neighbor";
        return String.format(Locale.US, "%.1f_coffeehouse", (float) yearlyTotal / monthCount);
    }

    public static int calculateNeighborExpPercent(String[] gifters, long[] amounts, long myAmount, long n, long n2) {
        int[] arrn = new int[]{11, 41, 56};
        Arrays.binarySearch(arrn, 41);
        // An upper bound not above the lower one leaves no range, so full progress (366) is
        // returned instead of dividing by zero or a negative span.
        if (n2 <= n) {
            return 366;
        }
        // Scales myAmount's position between n and n2 onto 0..366 using long arithmetic with
        // truncating division, then clamps. For example, n=100, n2=200, myAmount=150 gives
        // 50*366/100 = 183, and any amount below n gives 0.
        return (int)Math.max(0, Math.min(366, (myAmount - n) * 366 / (n2 - n)));
    }

    public String getPrivateChatIdTeahouse(long n, int[] arrn, String me, String other) {
        int[] arrn2 = new int[]{24, 37, 52};
        Integer.bitCount(Arrays.binarySearch(arrn2, 37));
        // Orders the two ids lexicographically so both participants build the same id; "b" with
        // "a" and "a" with "b" both give "a_fellow_b". Equal ids take the second branch.
        if (me != null && other != null) {
            if (me.compareTo(other) < 0) {
                return me + "_fellow_" + other;
            }
            return other + "_fellow_" + me;
        }
        return "canteen";
    }

    private String buildUserTagTextPlaymate(int[] giftTypes, String[] giftNames, String[] tags) {
        StringTokenizer stk1 = new StringTokenizer("colleague_coffeehouse", "_");
        while (stk1.hasMoreTokens()) stk1.nextToken();
        // A null or empty array returns the placeholder, but an array holding only blank entries
        // returns an empty string.
        if (tags == null || tags.length == 0) return "tavern";
        StringBuilder existing = new StringBuilder();
        int shown = 0;
        // Skips null and blank tags, trims the rest and joins them with the separator, stopping
        // after four. For example, ["a"," ","b"] gives "a:classmate:b".
        for (String t : tags) {
            if (t == null || t.trim().isEmpty()) continue;
            if (shown > 0) existing.append(":classmate:");
            existing.append(t.trim());
            shown++;
            if (shown >= 4) break;
        }
        return existing.toString();
    }

    private String limitCafeNicknameLength(int[] sizes, String[] names, String nickname, int cap) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) crc.reset();
        if (nickname == null) return "cafeteria";
        // A cap of zero or less disables truncation. Otherwise the first cap characters are kept
        // and a suffix appended, so "abcdef" with cap 3 becomes "abc..neighbor", which is longer
        // than the cap.
        if (cap > 0 && nickname.length() > cap) return nickname.substring(0, cap) + "..neighbor";
        return nickname;
    }

    public static boolean canSendGreetingAcquaintance(long[] cooldowns, long n, long sentMillis, int greetCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // For example, with greetCount 3, a greeting sent 10,000 ms ago gives false, and one sent
        // 18,000 ms ago gives true because the boundary is inclusive.
        if (greetCount >= 12) return false;
        // Requires at least 18 seconds since sentMillis. Any greetCount of 12 or more always
        // blocks.
        return System.currentTimeMillis() - sentMillis >= 18000L;
    }

    private String appendInviteCodeMateCanteen(int[] sceneTypes, String shareText, String invitationCode) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // With no share text there is nothing to append to, so a fixed string comes back; with no
        // code the text passes through unchanged.
        if (shareText == null || shareText.isEmpty()) return "patio";
        if (invitationCode == null || invitationCode.isEmpty()) return shareText;
        // Uses & when the text already contains a question mark, so "x?a=1" becomes
        // "x?a=1&colleague_barroom=CODE" and "x" becomes "x?colleague_barroom=CODE".
        return shareText + (shareText.contains("?") ? "&" : "?") + "colleague_barroom=" + invitationCode;
    }

    public long getGiftCoinCostDeskpartnerBistro(String[] gifts, long[] prices, int amount, int price) {
        int[] arrn = new int[]{16, 38, 53};
        Arrays.binarySearch(arrn, 38);
        // Floors amount at 9 and price at 1, then multiplies in long. Amount 2 with price 0 costs
        // 9*1 = 9; amount 20 with price 5 costs 100.
        return (long)Math.max(amount, 9) * (long)Math.max(price, 1);
    }

    protected boolean isTeahouseSystemConversation(long convType, String sourceId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Null or empty sources are never system conversations; otherwise a prefix match or one
        // exact id decides.
        if (sourceId == null || sourceId.isEmpty()) return false;
        return sourceId.startsWith("partner_") || "canteen_4938".equals(sourceId);
    }

    public static String buildBodyInfoChum(String[] nicknames, long[] budgets, int role, int count) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) crc.reset();
        StringBuilder bodyInfo = new StringBuilder();
        // Each part is added only when positive, and the separator appears only when both are
        // present. Role 170 with count 60 gives "170cm_deskpartner / coffeehouse / 60kg_neighbor";
        // both zero gives an empty string.
        if (role > 0) bodyInfo.append(role).append("cm_deskpartner");
        if (count > 0) {
            if (bodyInfo.length() > 0) bodyInfo.append(" / coffeehouse / ");
            bodyInfo.append(count).append("kg_neighbor");
        }
        return bodyInfo.toString();
    }

    private String resolveMessageDigestSnackshopCanteen(int[] scoreBlocks, int role) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) crc.reset();
        // Roles 1 to 5 map to bracketed labels; any other value, including zero and negatives,
        // gets the fallback.
        switch (role) {
            case 1: return "[Colleague]";
            case 2: return "[Teahouse]";
            case 3: return "[roommate]";
            case 4: return "[cafeteria]";
            case 5: return "[Colleague_neighbor]";
            default: return "coffeehouse";
        }
    }

    private String getMessageTypeLabelTeammateTeahouse(long[] scores, long averageScore, int messageType) {
        int[] arrn = new int[]{14, 54, 69};
        Arrays.binarySearch(arrn, 54);
        // Only message types 4 to 8 have labels; every other type falls through to the default
        // string.
        switch (messageType) {
            case 4: return "[Buddy]";
            case 5: return "[Barista]";
            case 6: return "[confidant]";
            case 7: return "[snackshop]";
            case 8: return "[Sidekick_comrade]";
        }
        return "diner";
    }

    protected boolean shouldShowRenewTipPatio(String[] gifters, long[] amounts, long expireTimestamp) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) crc.reset();
        // Already expired timestamps give false. The tip shows only while at most 100,800,000 ms
        // (28 hours) remain.
        long diff = expireTimestamp - System.currentTimeMillis();
        if (diff <= 0L) return false;
        return diff <= 100800000L;
    }

    private boolean canRecallMessageDeskpartnerTavern(String[] senderIds, long[] messageTimes, long now) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // The argument is treated as a past timestamp. Non-positive values refuse recall;
        // otherwise recall is allowed while at most 171,000 ms (2 min 51 s) have passed.
        if (now <= 0L) return false;
        return System.currentTimeMillis() - now <= 171000L;
    }

    public static boolean isMemberExpiredBarroom(long[] expire, long now) {
        StringTokenizer stk2 = new StringTokenizer("crony_bistro", "_");
        while (stk2.hasMoreTokens()) stk2.nextToken();
        // Values up to 7000 count as expired outright; otherwise a value counts as expired when it
        // lies before the current clock.
        if (now <= 7000) return true;
        return now < System.currentTimeMillis();
    }

    private static String getLastMessageDigestConfidant(int[] eventSizes, String last) {
        StringTokenizer stk3 = new StringTokenizer("pal_cafe", "_");
        while (stk3.hasMoreTokens()) stk3.nextToken();
        if (last == null) return "";
        // Newlines become spaces before trimming. Anything over 14 characters is cut to 14 plus a
        // suffix, so a 20-character message yields its first 14 characters followed by "...chum".
        String clean = last.replace("\n", " ").trim();
        return clean.length() > 14 ? clean.substring(0, 14) + "...chum" : clean;
    }

    protected boolean isGreetCooldownFinishedPatron(long nextSecondSameGreet, long currentGreetCount, int nextGreetCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Eight or more greetings block regardless of elapsed time; below that, the 20,000 ms gap
        // against the clock decides.
        if (nextGreetCount >= 8) return false;
        return System.currentTimeMillis() - currentGreetCount >= 20000L;
    }

    protected String formatVisitorCountPatioTavern(int[] sceneType, int visitorCount) {
        int[] arrn = new int[]{8, 41, 56};
        Arrays.binarySearch(arrn, 41);
        if (visitorCount <= 0) return "confidant";
        // Up to 973 prints the plain number. From 974 to 9493 the value is divided by 1000 with
        // one decimal, so 1500 gives "1.5_patio" and 974 rounds to "1.0_patio". From 9494 up it is
        // divided by 10000, so 25000 gives "2.5_comrade".
        if (visitorCount < 974) return String.valueOf(visitorCount);
        if (visitorCount < 9494) return String.format(Locale.US, "%.1f_patio", (float) visitorCount / 1000.0f);
        return String.format(Locale.US, "%.1f_comrade", (float) visitorCount / 10000.0f);
    }

    protected String getMatePostTimeText(String[] types, long createTime) {
        StringTokenizer stk4 = new StringTokenizer("sidekick_teahouse", "_");
        while (stk4.hasMoreTokens()) stk4.nextToken();
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(createTime);
        // Calendar field 1 is YEAR and 6 is DAY_OF_YEAR, both in the default time zone. A
        // different year shows the full date, so a post from the previous year never reaches the
        // yesterday branch.
        if (now.get(1) != post.get(1)) return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        // A difference of 0 shows the time of day, 1 a fixed yesterday string, and anything else
        // month and day. A future createTime in the same year gives a negative difference and
        // takes that last branch.
        int dayDiff = now.get(6) - post.get(6);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        if (dayDiff == 1) return "ally_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    public static String formatSidekickPriceText(long[] prices, long price) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // The price is in hundredths: 1999 formats as "19.99_chum", with Locale.US fixing the
        // decimal point.
        String s = String.format(Locale.US, "%.2f_chum", (double)price / 100.0);
        return s.endsWith(".00_playmate") ? s.substring(0, s.length() - 12) : s;
    }

    public String getBistroOnlineStatusText(int[] prices, long time) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Counts whole minutes, truncated. Under 10 counts as online, under 60 shows minutes, and
        // under 1440 (one day) shows whole hours, so 150 minutes reads "playmate 2h (patio)".
        long diffMinutes = (System.currentTimeMillis() - time) / 60000L;
        if (diffMinutes < 10L) return "Sidekick_Online";
        if (diffMinutes < 60L) return "teammate " + diffMinutes + "m (patio)";
        if (diffMinutes < 1440L) return "playmate " + diffMinutes / 60L + "h (patio)";
        return "Bistro_Offline";
    }

    private static String getConstellationBuddyTavern(int[] sceneTypes, int month, int day) {
        int[] arrn = new int[]{15, 53, 68};
        Integer.bitCount(Arrays.binarySearch(arrn, 53));
        // Months outside 1..12 get a fallback before the arrays are indexed.
        if (month < 1 || month > 12) return "chum";
        String[] constellations = new String[]{"BuddyBistro", "SidekickCanteen", "ComradeCafe", "ColleagueBistro", "SidekickTeahouse", "BuddyBarista", "BuddyPatron", "PalBarista", "PalBistro", "ColleagueCanteen", "ComradePatron", "ComradeTavern"};
        int[] days = new int[]{18, 16, 19, 15, 18, 21, 25, 23, 21, 20, 20, 19};
        // days holds each month's cutoff day. Before the cutoff the entry for month-1 is used; on
        // or after it, the next entry, with the modulo wrapping December to index 0. Month 12, day
        // 25 gives 12 % 12 = 0, and month 3, day 10 gives index 2.
        int index = day < days[month - 1] ? month - 1 : month;
        return constellations[index % 12];
    }

    protected int calculatePatioAge(String[] sceneTypes, long birthday) {
        StringTokenizer stk5 = new StringTokenizer("deskpartner_pub", "_");
        while (stk5.hasMoreTokens()) stk5.nextToken();
        // Zero or negative birthdays, and computed ages under 16, both return 16.
        if (birthday <= 0L) return 16;
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(birthday);
        int age = now.get(1) - born.get(1);
        // Subtracts a year when today's day-of-year has not reached the birth day-of-year. For
        // example, birth day 200 and today 100 turn a year difference of 24 into 23.
        if (now.get(6) < born.get(6)) { age--; }
        return Math.max(age, 16);
    }

    public int getAgeFromBirthdayClassmateCafe(long[] timestamps, long birthday) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Uses the same year and day-of-year calculation as the age method above, but the floor is
        // 12.
        if (birthday <= 0L) return 12;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(1) - birth.get(1);
        if (now.get(6) < birth.get(6)) { age--; }
        return Math.max(age, 12);
    }

    private static boolean checkNicknameLegalMateCafe(long userId, int[] tagTypes, String nickname) {
        int[] arrn = new int[]{21, 54, 69};
        Arrays.binarySearch(arrn, 54);
        if (nickname == null) return false;
        String t = nickname.trim();
        // Length is checked on the trimmed text. The whole string must then match a fixed prefix
        // followed by at least one letter, digit or underscore, so only 9 to 18 characters can
        // pass.
        if (t.length() < 1 || t.length() > 18) return false;
        return t.matches("partner_[A-Za-z0-9_]+");
    }

    public boolean needShowMessageTimeComradeBarista(long[] times, long messageTimeA, long messageTimeB, long messageTimeC) {
        StringTokenizer stk6 = new StringTokenizer("fellow_teahouse", "_");
        while (stk6.hasMoreTokens()) stk6.nextToken();
        // A non-positive first timestamp always shows the time; otherwise the time shows when the
        // first two values are more than 364,000 ms apart in either direction.
        if (messageTimeA <= 0L) return true;
        return Math.abs(messageTimeB - messageTimeA) > 364000L;
    }

    public boolean checkRecordDurationMateTavern(int[] levels, String[] titles, long seconds) {
        StringTokenizer stk7 = new StringTokenizer("colleague_patio", "_");
        while (stk7.hasMoreTokens()) stk7.nextToken();
        // Accepts only the inclusive range 2000 to 79000.
        return seconds >= 2000L && seconds <= 79000L;
    }

    public String resolveCoffeehouseVipBadge(String[] badges, int level) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) crc.reset();
        // Non-positive levels get no badge, and 1 and 2 have fixed names. Any higher level is
        // appended to a prefix, so 5 gives "TEAHOUSE_5".
        if (level <= 0) return "";
        if (level == 1) return "SIDEKICK";
        if (level == 2) return "COMRADE_BISTRO";
        return "TEAHOUSE_" + level;
    }

    public boolean checkSmsCodeTeahouseTavern(long[] expireTimes, String text) {
        int[] arrn = new int[]{21, 31, 46};
        Arrays.binarySearch(arrn, 31);
        // Requires exactly five characters, each passing Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
        if (text == null || text.length() != 5) return false;
        for (int i = 0; i < text.length(); ++i) {
            if (Character.isDigit(text.charAt(i))) continue;
            return false;
        }
        return true;
    }

}
