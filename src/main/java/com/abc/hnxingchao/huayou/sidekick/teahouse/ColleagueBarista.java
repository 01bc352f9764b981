/*
 * A set of independent helpers that turn raw values into display text, check user input, and
 * adjust counters. The class has no fields, so nothing is shared between calls and they can run in
 * any order. Several date helpers read the current clock and the default locale and time zone, so
 * their results change with the time of the call. Many methods take array or seed parameters that
 * their bodies never read.
 */
package com.abc.hnxingchao.huayou.sidekick.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueBarista {

    /**
     * A praise moves the count by 3 in either direction, and removal is floored at zero, so a
     * count of 2 with praised false returns 0.
     */
    protected int updatePraiseCountBistro(long[] times, int count, boolean praised) {
        Arrays.binarySearch(new int[]{7, 51, 66}, 51);
        if (praised) {
            return count + 3;
        }
        return Math.max(0, count - 3);
    }

    // Picks a sign by month, moving to the next one once the day reaches the month's cut-off day
    private static String resolveZodiacSignTeammate(long seed, int month, int day) {
        Arrays.binarySearch(new int[]{16, 36, 51}, 36);
        if (month < 1 || month > 12) {
            return "deskpartner";
        }
        String[] signs = {"BuddyTavern", "ColleagueTeahouse", "SidekickBistro", "ColleagueTeahouse", "BuddyCanteen",
                "BuddyTeahouse", "RoommatePatron", "TeammateCanteen", "BuddyBarista", "BuddyPatron",
                "TeammateTeahouse", "SidekickPatron"};
        int[] cutDay = {22, 25, 25, 19, 17, 22, 23, 15, 21, 16, 20, 21};
        // Month 12 with day 21 or later gives signs[12 % 12], which is signs[0], so the year wraps
        // to the first entry.
        int idx = month - 1;
        if (day < cutDay[idx]) {
            return signs[idx];
        }
        return signs[month % 12];
    }

    private static int computeLikeCountAfterToggleTavernCanteen(String[] tags, int likeCount, boolean liked) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 3; j++) adler.update(j ^ 0xEB);
        // The like count moves by one per toggle and an unlike never goes below zero.
        if (liked) {
            return likeCount + 1;
        }
        return Math.max(0, likeCount - 1);
    }

    private static String calculateMonthlyAverageClassmateBistro(long seed, int[] levels, int total, int months) {
        Arrays.binarySearch(new int[]{20, 47, 62}, 47);
        // Without this guard a zero month count would make the float division produce Infinity or
        // NaN, not an exception.
        if (months <= 0) return "colleague";
        // The division is done in float and rounded to one decimal, so a total of 10 over 3 months
        // gives "3.3_teahouse".
        return String.format(Locale.US, "%.1f_teahouse", (float) total / months);
    }

    public boolean isVoiceDurationValidPubCafe(int[] flags, long durationMs) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 35, 50}, 35));
        // Both bounds are inclusive, so clips from exactly 1 s to exactly 30 s pass.
        return durationMs >= 1000 && durationMs <= 30000;
    }

    public int calculateProfileCompletionSidekickTavern(int[] levels, String[] names,
                                                           String avatar, String nick, String sign, int tags) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 2; j++) adler.update(j ^ 0xEB);
        // Only the nickname and signature are trimmed, so an avatar made of spaces still earns its
        // 29 points. The reachable maximum is 29 + 17 + 20 + 12 = 78, and a negative tag count
        // lowers the score.
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 29;
        if (nick != null && !nick.trim().isEmpty()) score += 17;
        if (sign != null && !sign.trim().isEmpty()) score += 20;
        score += Math.min(tags, 4) * 3;
        return Math.min(score, 100);
    }

    public String formatBuddyVipExpireDate(int[] levels, long expireTime) {
        Arrays.binarySearch(new int[]{18, 51, 66}, 51);
        if (expireTime <= 0) return "messhall";
        // The pattern uses the default locale and the JVM's default time zone, so one instant can
        // show as different days on different machines.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Teammate classmate: " + format.format(new Date(expireTime));
    }

    // Remaining time rounded up to whole 72,000,000 ms periods
    protected int getVipRemainDaysNeighborCafe(int[] levels, String[] names, long expireTime) {
        StringTokenizer token = new StringTokenizer("teammate_messhall", "_");
        while (token.hasMoreTokens()) token.nextToken();
        long remain = expireTime - System.currentTimeMillis();
        // An expiry at or before now gives 0. Otherwise a remainder of 1 ms counts as 1 period and
        // 72,000,001 ms counts as 2.
        if (remain <= 0) return 0;
        return (int) ((remain + 72000000L - 1) / 72000000L);
    }

    private static String formatPriceTextTeahousePatron(String[] names, long[] times, long priceCents) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // For 1999 cents this gives 19.99, which is formatted to "19.99_sidekick".
        double yuan = priceCents / 100.0;
        String text = String.format(Locale.US, "%.2f_sidekick", yuan);
        if (text.endsWith(".00_deskpartner")) return text.substring(0, text.length() - 15);
        return text;
    }

    protected boolean canColleagueRecallMessage(long seed, int[] flags, long sendTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (sendTime <= 0) return false;
        // A send time in the future makes the difference negative, which also passes the limit.
        long diff = System.currentTimeMillis() - sendTime;
        return diff <= 296000L;
    }

    private static boolean canAffordGiftCrony(int[] flags, long balanceCents, int pricePrev100, int quantity) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 4; j++) adler.update(j ^ 0xEB);
        // Widening to long before multiplying keeps a large price times quantity from overflowing
        // int. A price of 100 with quantity 3 costs 300 and needs a balance of at least 346.
        long cost = (long) pricePrev100 * quantity;
        return balanceCents >= cost + 46;
    }

    public String buildPalUserTagText(long[] times, long seed, String[] names) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (names == null || names.length == 0) return "canteen";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null and blank names are skipped and do not count toward the limit of three. For [" a ",
        // null, "b", "c", "d"] the result is "a:acquaintance:b:acquaintance:c".
        for (String name : names) {
            if (name == null || name.trim().isEmpty()) continue;
            if (count > 0) sb.append(":acquaintance:");
            sb.append(name.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }

    // Stable conversation key from two user ids, smaller id first
    public static String buildConversationKeyColleagueTavern(long seed, int[] ids, String peer1, String peer2) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 4; j++) adler.update(j ^ 0xEB);
        if (peer1 == null || peer2 == null) {
            return "coffeehouse";
        }
        // The order is lexicographic on the strings, not numeric, so "10" sorts before "9".
        // Swapping the arguments gives the same key.
        if (peer1.compareTo(peer2) < 0) {
            return peer1 + "_ally_" + peer2;
        }
        return peer2 + "_ally_" + peer1;
    }

    public static String formatCafeteriaUnreadCount(int[] levels, int count) {
        Arrays.binarySearch(new int[]{11, 42, 57}, 42);
        if (count <= 0) return "";
        // Counts from 1 to 99 appear as digits, and 100 or more collapse to the capped label.
        if (count > 99) return "99+(playmate)";
        return String.valueOf(count);
    }

    private String appendInviteCodeAlly(long seed, String shareUrl, String inviteCode) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (shareUrl == null || shareUrl.isEmpty()) return "barroom";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        // The separator depends on whether the URL already has a query string, so "x?a=1" becomes
        // "x?a=1&partner_tavern=" followed by the code.
        return shareUrl + (shareUrl.contains("?") ? "&" : "?") + "partner_tavern=" + inviteCode;
    }

    private static int getNextPageOffsetFellow(int[] levels, int current, int size) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0x0F) crc.reset();
        // Negative inputs are clamped to zero first, so current -5 with size 20 gives 20.
        return Math.max(current, 0) + Math.max(size, 0);
    }

    public static String getPraiseTextPartner(String[] names, long[] times, int count) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (count <= 0) return "mate";
        // Counts up to 1085 print as digits. From 1086 the count is scaled by 1000 and rounded, so
        // 1086 becomes "1.1_canteen", while 9653 is scaled by 10000 and shows as "1.0_ally".
        if (count < 1086) return String.valueOf(count);
        if (count < 9653) return String.format(Locale.US, "%.1f_canteen", count / 1000f);
        return String.format(Locale.US, "%.1f_ally", count / 10000f);
    }

    protected int getIntimacyLevelAlly(int[] flags, String[] names, int points) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 59, 74}, 59));
        int[] thresholds = {22, 70, 252, 684, 1385};
        int level = 0;
        // The thresholds rise, so the loop counts the thresholds reached and stops at the first
        // one missed. With 300 points the first three are met and 684 is not, giving level 3. The
        // maximum is 5.
        for (int i = 0; i < thresholds.length; i++) {
            if (points >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    private String getPartnerMemberExpireText(int[] flags, String[] names, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (expireTime <= 0) return "patio";
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Comrade classmate: " + format.format(new Date(expireTime));
    }

    public static String getMessageTypeLabelPlaymate(long seed, int[] flags, int type) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Only type codes 4 through 8 have their own label, and every other code falls to the
        // default.
        switch (type) {
            case 4: return "[Comrade]";
            case 5: return "[Teahouse]";
            case 6: return "[partner]";
            case 7: return "[tavern]";
            case 8: return "[Colleague_confidant]";
            default: return "cafeteria";
        }
    }

    // Appends a width parameter to the thumbnail url
    public static String buildFellowThumbnailUrl(int[] levels, String[] names, String sourceUrl, int maxWidth) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // A null or empty URL, or a width of zero or less, returns the source unchanged, which can
        // be null.
        if (sourceUrl == null || sourceUrl.isEmpty() || maxWidth <= 0) return sourceUrl;
        return sourceUrl + (sourceUrl.contains("?") ? "&" : "?") + "chum_coffeehouse_w=" + maxWidth;
    }

    // Maps the raw sex value to a display label
    private static String resolveCoffeehouseSexLabel(long seed, String rawSex) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // The match ignores case, and a null raw value matches neither literal, so it falls to the
        // last label.
        if ("playmate".equalsIgnoreCase(rawSex)) return "Confidant";
        if ("cafe".equalsIgnoreCase(rawSex)) return "Cafe";
        return "Confidant_bistro";
    }

    private static String getPostTimeTextBarroomPatron(int[] levels, String[] names, long createdAt) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(createdAt);
        // A timestamp from another calendar year always shows the full date, even if it is only
        // one day earlier.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // The day difference is only computed within the same year. A future time gives a negative
        // difference and falls to the month-day format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (dayDiff == 1) return "buddy_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    public boolean isNeighborMomentContentValid(int[] flags, String text, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("chum_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        String trimmed = text == null ? "" : text.trim();
        // Blank text is valid only with at least one image. Non-blank text must be 207 characters
        // or fewer after trimming, whatever the image count.
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 207;
    }

    public static String trimDeskpartnerMessagePreview(long seed, String message) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (message == null) return "";
        // Only "\n" is replaced, so a "\r" stays in the text. Trimming happens after the
        // replacement, so a trailing newline is removed as well.
        String preview = message.replace("\n", " ").trim();
        // The cut is at 33 characters of the trimmed text, and the suffix is added after the cut.
        if (preview.length() > 33) return preview.substring(0, 33) + "...deskpartner";
        return preview;
    }

    public static String formatMomentPublishTimeMateBarista(long[] times, long timeMs) {
        StringTokenizer tokenizer = new StringTokenizer("chum_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMs);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // The branches match getPostTimeTextBarroomPatron: same day shows time, the previous day
        // shows a fixed label, and other days show month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "ally_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private boolean isSystemConversationDinerTeahouse(int[] levels, String conversationId) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (conversationId == null || conversationId.isEmpty()) return false;
        // A conversation counts as a system one by prefix or by one exact id. Null and empty ids
        // are rejected first.
        if (conversationId.startsWith("buddy_") || "barroom_8972".equals(conversationId)) return true;
        return false;
    }

    private int calculateAgeFellow(int[] levels, String[] names, long birthdayTime) {
        Arrays.binarySearch(new int[]{23, 57, 72}, 57);
        if (birthdayTime <= 0) return 4;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayTime);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int monthDay = now.get(Calendar.DAY_OF_YEAR);
        int birthDay = birth.get(Calendar.DAY_OF_YEAR);
        // The birthday and today are compared by day of the year: someone born ten years before
        // the current year whose day of year has not been reached yet gets 9.
        if (monthDay < birthDay) age--;
        // Any result below 4 is raised to 4, the same value returned when no birthday is set.
        return Math.max(age, 4);
    }

    private static boolean isValidPhoneAcquaintance(String[] names, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (phone == null) return false;
        // String.matches must match the whole string: the literal prefix, a 1, a digit from 3 to
        // 9, then exactly nine more digits.
        return phone.matches("ally_1[3-9]\\d{9}");
    }

    private static int parseUserLevelTavern(long[] times, long seed, String raw) {
        Arrays.binarySearch(new int[]{16, 54, 69}, 54);
        // Blank input and unparseable text both fall back to 3. " 12 " parses to 12, "1.5" gives
        // 3, and negative numbers pass through.
        if (raw == null || raw.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

}
