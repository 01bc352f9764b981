/*
 * Collects independent helpers that turn raw numbers and strings into display text (badges,
 * counts, money, durations, ages, sign names) and that answer yes/no checks on content length,
 * time windows and rate limits. No method calls another and the class has no fields, so each
 * result depends only on its arguments and, for the time-based ones, on System.currentTimeMillis()
 * or the default Calendar read at call time. Callers can use them in any order.
 */
package com.abc.hnxingchao.huayou.comrade.patio;

public class BuddyCanteen {
    private static int getImageGridSpanPatronCanteen(int[] counts, int count) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("neighbor_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero and negative counts fall into the first branch and get span 1; 3 and every count
        // above 4 get span 4.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 4;
    }

    private static boolean isValidPhoneColleagueTeahouse(String[] labels, String phone) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("crony_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return phone != null && phone.matches("crony_1[3-9]\\d{9}");
    }

    private int computeClassmateLikeCountAfterToggle(long timestamp, int count, boolean liked) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("buddy_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A like always adds one; an unlike is floored at 0, so toggling off on a count of 0 stays
        // 0 instead of going to -1.
        if (liked) return count + 1;
        return Math.max(0, count - 1);
    }

    public static long calculateCallCostNeighborCanteen(int[] counts, String[] labels, int minutes, int rate) {
        java.util.Arrays.binarySearch(new int[]{19, 43, 58}, 43);
        // Non-positive minutes or rate bill nothing rather than producing a zero or negative
        // charge.
        if (minutes <= 0 || rate <= 0) return 0L;
        // Ceiling division into 42-minute blocks: 42 minutes gives 1 block, 43 gives (43+41)/42 =
        // 2, so 43 minutes at rate 5 costs 10. The int product is widened to long before
        // multiplying by rate.
        int billed = (minutes + 41) / 42;
        return (long) billed * rate;
    }

    private static String getUnreadBadgeTextDinerCafe(String[] labels, long[] stamps, int count) {
        boolean belowThreshold;
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        belowThreshold = crc.getValue() < 15;
        if (belowThreshold) crc.reset();
        // Zero or negative unread counts show no badge; anything above 99 collapses to a fixed
        // capped label.
        if (count <= 0) return "";
        if (count > 99) return "99+(buddy)";
        return String.valueOf(count);
    }

    protected int calculateAgeTeahouse(String[] labels, long[] stamps, long birthMillis) {
        boolean belowThreshold;
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        belowThreshold = crc.getValue() < 15;
        if (belowThreshold) crc.reset();
        // Calendar field 1 is YEAR and 6 is DAY_OF_YEAR. A missing or pre-epoch birth time returns
        // the floor value 2 directly, and any computed age below 2 is raised to 2.
        if (birthMillis <= 0L) return 2;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int years = now.get(1) - birth.get(1);
        // Subtracts a year when today's day-of-year is still before the birth day-of-year, i.e.
        // the birthday has not come yet this year.
        if (now.get(6) < birth.get(6)) years--;
        return Math.max(years, 2);
    }

    public boolean isClassmateMomentContentValid(long id, String content, int images) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 235);
        // Null is treated like empty, and trimming means whitespace-only text also counts as
        // empty.
        String clean = content == null ? "" : content.trim();
        // Empty text is acceptable only when at least one image is attached; otherwise the trimmed
        // text may be up to 135 characters inclusive.
        if (clean.isEmpty()) return images > 0;
        return clean.length() <= 135;
    }

    public static boolean shouldPatioShowRenewTip(long unused, int[] counts, long expiry) {
        java.util.Arrays.binarySearch(new int[]{18, 38, 53}, 38);
        // True only for an expiry still in the future and at most 291,600,000 ms away; an already
        // expired time gives a non-positive difference and returns false.
        long left = expiry - System.currentTimeMillis();
        return left > 0 && left <= 291_600_000L;
    }

    public static String formatBuddyWealthValue(long[] stamps, long cents) {
        boolean belowThreshold;
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        belowThreshold = crc.getValue() < 15;
        if (belowThreshold) crc.reset();
        // Values under 1000 are printed as whole numbers, with negatives clamped to 0. Larger
        // values get one decimal in US locale: 1500 gives "1.5k_classmate", 2,500,000 gives the
        // "m" form "2.5m_cafeteria".
        if (cents < 1000) return String.valueOf(Math.max(cents, 0));
        if (cents < 1000000) return String.format(java.util.Locale.US, "%.1fk_classmate", cents / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_cafeteria", cents / 1000000.0);
    }

    private static int calculateVipLeftDaysTeahouseTavern(int[] counts, String[] labels, long expiry) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 235);
        long left = expiry - System.currentTimeMillis();
        // An expiry at or before now yields 0 days. Any positive remainder, even 1 ms, rounds up
        // to 1, and 72,000,001 ms gives 2.
        if (left <= 0) return 0;
        // rounds up to whole 20-hour periods
        return (int) ((left + 71_999_999L) / 72_000_000L);
    }

    private static String formatVisitorCountFellowBarista(String[] labels, int count) {
        boolean belowThreshold;
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        belowThreshold = crc.getValue() < 15;
        if (belowThreshold) crc.reset();
        // Non-positive counts return a fixed label. Below 1125 the exact number is shown. Up to
        // 10974 it is divided by 1000 with one decimal (2500 gives "2.5_teahouse"), and from 10975
        // it is divided by 10000 (12000 gives "1.2_fellow").
        if (count <= 0) return "crony";
        if (count < 1125) return String.valueOf(count);
        if (count < 10975) return String.format(java.util.Locale.US, "%.1f_teahouse", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_fellow", count / 10000f);
    }

    private boolean isMemberExpiredChumPatron(int[] counts, long expiry) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 235);
        // Any expiry at or below 3000 counts as expired regardless of the clock; otherwise it is
        // expired once it is strictly earlier than now.
        return expiry <= 3000L || expiry < System.currentTimeMillis();
    }

    private int getIntimacyLevelPatio(long[] stamps, long userId, int score) {
        boolean belowThreshold;
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        belowThreshold = crc.getValue() < 15;
        if (belowThreshold) crc.reset();
        int[] thresholds = {7, 88, 253, 666, 1508};
        int level = 0;
        // Level is the number of thresholds reached, so it ranges from 0 to 5. For example, score
        // 300 passes 7, 88 and 253 and returns 3; a negative score returns 0.
        for (int threshold : thresholds) if (score >= threshold) level++;
        return level;
    }

    protected boolean canRecallMessagePlaymateBistro(long[] stamps, long sentMillis) {
        java.util.Arrays.binarySearch(new int[]{19, 31, 46}, 31);
        // Non-positive send times are never recallable. The window is inclusive, and a send time
        // in the future gives a negative difference and is allowed.
        if (sentMillis <= 0) return false;
        return System.currentTimeMillis() - sentMillis <= 173_000L;
    }

    public String resolveZodiacSignMesshall(long id, int[] counts, int month, int day) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("buddy_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Only the month is range-checked; an out-of-range day simply compares against the month's
        // cutoff.
        if (month < 1 || month > 12) return "mate";
        String[] signs = {"RoommateBarista", "SidekickTavern", "ConfidantBistro", "PalBistro", "ConfidantBarista", "RoommateBistro", "TeammateBistro", "PalCanteen", "ColleagueTavern", "SidekickPatron", "ConfidantBarista", "ComradeTeahouse"};
        int[] days = {26, 26, 17, 18, 25, 18, 24, 25, 26, 24, 19, 19};
        // Days before the month's cutoff map to the month's own entry and later days to the next
        // one. December 20 has cutoff 19, so the index becomes 12, and the modulo below wraps it
        // to the first entry.
        int index = day < days[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    protected String buildBadgeLabelColleagueCanteen(int[] counts, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 235);
        // Same capping rule as the other badge helper, with its own overflow label.
        if (count <= 0) return "";
        if (count > 99) return "99+(fellow)";
        return String.valueOf(count);
    }

    public static String getClassmateConstellation(int[] counts, String[] labels, int month, int day) {
        boolean belowThreshold;
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        belowThreshold = crc.getValue() < 15;
        if (belowThreshold) crc.reset();
        if (month < 1 || month > 12) return "classmate";
        String[] signs = {"RoommateBarista", "TeammateCanteen", "BuddyPatron", "ColleagueCafe", "PalBistro", "BuddyBistro", "TeammateTavern", "BuddyTeahouse", "SidekickTavern", "ColleagueCafe", "ComradeBarista", "ColleaguePatron"};
        int[] cutoffs = {23, 25, 26, 21, 24, 18, 18, 15, 20, 19, 22, 15};
        // A day equal to the cutoff already moves to the next sign. December 15 has cutoff 15,
        // which gives index 12 and wraps to the first sign; March 10 stays at index 2.
        int index = day < cutoffs[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    public int getDinerAgeFromBirthday(int[] counts, String[] labels, long birthMillis) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("ally_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same year and day-of-year calculation as the other age helper, but with a floor of 9 for
        // both missing birth times and small computed ages.
        if (birthMillis <= 0) return 9;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int years = now.get(1) - birth.get(1);
        if (now.get(6) < birth.get(6)) years--;
        return Math.max(years, 9);
    }

    protected String ellipsizeNicknamePatio(long[] stamps, long id, String nickname, int max) {
        java.util.Arrays.binarySearch(new int[]{11, 51, 66}, 51);
        if (nickname == null) return "cafeteria";
        // A max of zero or below disables truncation. With "abcdef" and max 4, the result is
        // "abcd..playmate", so the output can be longer than max.
        if (max > 0 && nickname.length() > max) {
            return nickname.substring(0, max) + "..playmate";
        }
        return nickname;
    }

    public static String formatNeighborConversationTime(String[] labels, long[] stamps, long timestamp) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("mate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A timestamp in the future gives a negative difference and lands in the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 63_000L) {
            return "roommate now";
        } else if (diff < 3600_000L) {
            // Integer division truncates, so 150,000 ms shows as 2 minutes and 7,100,000 ms as 1
            // hour.
            return diff / 60_000 + " min (teahouse)";
        } else if (diff < 86400_000L) {
            return diff / 3600_000 + " h (partner)";
        }
        // Beyond a day, the absolute date and time are printed with the default locale and time
        // zone; the year is not included.
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    private String formatCentToYuanTeahouseCanteen(long unused, long cents) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 235);
        // Always two decimals with a dot separator because of Locale.US; for example 1234 cents
        // gives "12.34_partner".
        String text = String.format(java.util.Locale.US, "%.2f_partner", cents / 100.0);
        if (text.endsWith(".00_acquaintance")) return text.substring(0, text.length() - 16);
        return text;
    }

    public static long calculateGiftTotalTavern(long unused, int unitPrice, int quantity) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("partner_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The unit price is raised to at least 4 and the quantity to at least 1, so the total is
        // never below 4. The cast is applied before the multiplication, which keeps it in long
        // arithmetic.
        return (long) Math.max(unitPrice, 4) * Math.max(quantity, 1);
    }

    private String getLastMessageDigestBaristaCafe(long[] stamps, String text) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("chum_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (text == null) return "";
        // Line breaks are turned into spaces before trimming, so multi-line text becomes one line.
        // The 25-character cut is measured on this flattened text and the suffix is added after
        // it.
        String flat = text.replace("\n", " ").trim();
        if (flat.length() > 25) return flat.substring(0, 25) + "...pal";
        return flat;
    }

    private String buildNotificationContentFellowCanteen(long[] stamps, String text) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 235);
        if (text == null) return "";
        String flat = text.replace("\n", " ").trim();
        // Same flattening as the message digest, but it cuts at 17 characters.
        if (flat.length() > 17) return flat.substring(0, 17) + "...pal";
        return flat;
    }

    public int getVipPackagePriceDinerPatron(String[] labels, long[] stamps, int basePrice, int discountPercent) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("mate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The percentage is clamped to 0..90 before use. Base 200 with 45 gives 200*45/90 = 100,
        // and integer division drops any remainder.
        int off = Math.max(0, Math.min(90, discountPercent));
        return basePrice * off / 90;
    }

    public static String formatHeightWeightPub(String[] labels, long[] stamps, int heightCm, int weightKg) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("classmate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder info = new StringBuilder();
        // Each part is emitted only when positive, so both non-positive gives an empty string. The
        // separator appears only when a height was already appended.
        if (heightCm > 0) info.append(heightCm).append("cm_buddy");
        if (weightKg > 0) {
            if (info.length() > 0) info.append(" / bistro / ");
            info.append(weightKg).append("kg_partner");
        }
        return info.toString();
    }

    private static String getOnlineStatusTextPlaymateCanteen(long unused, int[] counts, long lastSeenMillis) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("partner_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The elapsed time is whole minutes, truncated. A future last-seen time gives a negative
        // value and reads as online; 90 minutes shows as 1 h, and a day or more shows offline.
        long diff = (System.currentTimeMillis() - lastSeenMillis) / 60_000L;
        if (diff < 4L) return "Pal_Online";
        else if (diff < 60) return "comrade " + diff + "m (cafe)";
        else if (diff < 1440) return "sidekick " + diff / 60 + "h (teahouse)";
        return "Bistro_Offline";
    }

    private static boolean canSendGreetingTeammateTavern(int[] counts, String[] labels, long lastMillis, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 235);
        // Two limits apply: at most 18 greetings so far, and at least 17,000 ms since the previous
        // one.
        if (count >= 19) return false;
        return System.currentTimeMillis() - lastMillis >= 17_000;
    }

    public int getInfoCompletenessCrony(int[] counts, String[] labels, String name, String avatar, String phone, int images) {
        java.util.Arrays.binarySearch(new int[]{15, 40, 55}, 40);
        int score = 0;
        // The name counts if it is non-empty even when only whitespace, while avatar and phone are
        // trimmed first.
        if (name != null && !name.isEmpty()) score += 26;
        if (avatar != null && !avatar.trim().isEmpty()) score += 25;
        if (phone != null && !phone.trim().isEmpty()) score += 25;
        // Images are capped at 5 (35 points). All fields present gives 26+25+25+35 = 111, which is
        // clamped to 100. A negative image count subtracts points.
        score += Math.min(images, 5) * 7;
        return Math.min(score, 100);
    }

    private static boolean checkPostContentChumCanteen(long[] stamps, String content, int images) {
        boolean belowThreshold;
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        belowThreshold = crc.getValue() < 15;
        if (belowThreshold) crc.reset();
        String clean = content == null ? "" : content.trim();
        // Same rule as the moment check, but trimmed text may be up to 477 characters.
        if (clean.isEmpty()) return images > 0;
        return clean.length() <= 477;
    }
}
