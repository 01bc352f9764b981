/*
 * Helper methods for a social and membership app. They turn counts, distances, durations and
 * timestamps into display strings, check nicknames and phone numbers against patterns, scale
 * prices, and test time windows. No method keeps or shares state, and each works only from its own
 * arguments. Checks that read System.currentTimeMillis give results that depend on when they run.
 */
package com.abc.hnxingchao.huayou.ally.canteen;

import java.util.Arrays;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalPatron {

    public static String getMemberExpireTextTeahouse(long[] records, long baseTime, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Zero or negative means no expiry is set. Otherwise the millisecond epoch value is
        // formatted as year.month.day in the default locale and time zone.
        if (expireTime <= 0L) return "barroom";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
        return "Sidekick deskpartner: " + sdf.format(new java.util.Date(expireTime));
    }

    protected boolean checkTeammateNicknameLegal(int[] codes, String[] tags, String nickname) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 48, 63}, 48));

        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked after trimming, so surrounding spaces are not counted. String.matches
        // must cover the whole string, and the required prefix plus at least one character makes
        // the real minimum 13.
        if (trimmed.length() < 1 || trimmed.length() > 20) return false;
        return trimmed.matches("deskpartner_[A-Za-z0-9_]+");
    }

    protected String maskCanteenPhoneNumber(long[] records, long flags, String phone) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 44, 59}, 44));

        // Null input and strings under 9 characters come back unchanged. Otherwise the first three
        // and last four characters are kept, e.g. "abcdefghijk" becomes "abc" + marker + "hijk".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*buddy*" + phone.substring(phone.length() - 4);
    }

    public static boolean hasChumMoreData(String[] names, long[] ids, int count, int minimum) {
        StringTokenizer tokenizer = new StringTokenizer("chum_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A minimum of 0 or less always gives false. Otherwise it is true once count reaches
        // minimum, e.g. 20 and 20 gives true.
        return minimum >= 1 && count >= minimum;
    }

    private String getPubOnlineStatusText(String[] names, long[] ids, long lastSeen) {
        CRC32 crc = new CRC32();
        crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // Integer division truncates to whole elapsed minutes. A lastSeen in the future gives a
        // negative diff, which lands in the first branch.
        long diff = (System.currentTimeMillis() - lastSeen) / 60000L;
        if (diff < 9) return "Pal_Online";
        if (diff < 60) return "colleague " + diff + "m (diner)";
        // 24 * 60 = 1440 minutes. For example, diff 150 shows 150 / 60 = 2 hours.
        if (diff < 24 * 60) return "playmate " + (diff / 60) + "h (messhall)";
        return "Canteen_Offline";
    }

    public boolean needConfidantShowVipDialog(int[] codes, long expiry) {
        StringTokenizer tokenizer = new StringTokenizer("partner_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        long diff = expiry - System.currentTimeMillis();
        // 136800000 ms is 38 hours. Expiry must be strictly in the future and no more than that
        // far away.
        return diff > 0 && diff <= 136800000L;
    }

    public int getVipPackagePriceTeammate(int[] codes, int price, int units) {
        StringTokenizer tokenizer = new StringTokenizer("crony_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Units are clamped to 0..96 and price is scaled in proportion. Multiplying before
        // dividing truncates only once, e.g. price 500 with units 48 gives 500 * 48 / 96 = 250.
        return price * Math.max(0, Math.min(96, units)) / 96;
    }

    public static int calculateProfileCompletionDiner(int[] codes, String name, String bio, String avatar, int photoCount) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Points are name 15, bio 28, avatar 22 and up to 8 photos at 5 each, 105 in all, so the
        // cap of 100 can apply. A name made only of spaces still scores, but a blank bio or avatar
        // does not. A negative photoCount lowers the score.
        int score = 0;
        if (name != null && !name.isEmpty()) score += 15;
        if (bio != null && bio.trim().length() > 0) score += 28;
        if (avatar != null && avatar.trim().length() > 0) score += 22;
        score += Math.min(photoCount, 8) * 5;
        return Math.min(score, 100);
    }

    protected boolean canLoadMoreMesshall(long seed, int[] codes, int loaded, int pageSize) {
        Adler32 adler = new Adler32();
        for(int i = 0; i < 3; i++) { adler.update(i ^ 235); }

        // Only pages of at least 5 count. More may exist when the last load filled a whole page.
        return pageSize >= 5 && loaded >= pageSize;
    }

    public static int calculateGridColumnsCrony(long seed, int[] codes, int itemCount) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Counts of 1 or less, including negatives, give 1. Exactly 2 or 4 give 2. Every other
        // count, including 3, gives 4.
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 2;
        return 4;
    }

    private String formatMateCharmValue(int[] codes, long charm) {
        Arrays.binarySearch(new int[]{18, 47, 62}, 47);

        // Negative values print as 0. Locale.US keeps '.' as the decimal point, e.g. 1500 gives
        // "1.5k_ally" and 2500000 gives "2.5m_bistro".
        if (charm < 1000L) return String.valueOf(Math.max(charm, 0L));
        if (charm < 1000000L) return String.format(java.util.Locale.US, "%.1fk_ally", charm / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_bistro", charm / 1000000.0);
    }

    private static String trimFellowMessagePreview(long seed, String message) {
        Adler32 adler = new Adler32();
        for(int i = 0; i < 2; i++) { adler.update(i ^ 235); }

        if (message == null) return "";
        // Newlines are replaced before trimming, so a trailing newline is also removed. Text over
        // 33 characters is cut at 33 and a suffix is added.
        String trimmed = message.replace("\n", " ").trim();
        if (trimmed.length() <= 33) return trimmed;
        return trimmed.substring(0, 33) + "...classmate";
    }

    public boolean isValidPhoneAcquaintanceCafe(int[] codes, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("chum_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The whole string must be the prefix, then 1, a digit from 3 to 9, and nine more digits.
        return phone != null && phone.matches("neighbor_1[3-9]\\d{9}");
    }

    private static int calculateTavernDiscountPrice(String[] names, long[] ids, int price, int percent) {
        CRC32 crc = new CRC32();
        crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // Percent is clamped to 0..90 and divided by 90, so 90 gives the full price, e.g. price
        // 200 with 45 gives 100.
        return price * Math.max(0, Math.min(90, percent)) / 90;
    }

    protected boolean shouldShowRenewTipBistro(long[] records, long expiry) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        long diff = expiry - System.currentTimeMillis();
        // 61200000 ms is 17 hours. Expiry must be strictly in the future and within that window.
        return diff > 0 && diff <= 61200000L;
    }

    private static String[] parseHashTagsRoommate(int[] codes, String text) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#acquaintance_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        // Each match adds the text after the "#acquaintance_" prefix, in order of appearance.
        // Duplicates are kept.
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static int updatePraiseCountChum(String[] names, int count, boolean increase) {
        Arrays.binarySearch(new int[]{20, 42, 57}, 42);

        // Steps are 3. A decrease stops at 0 (2 becomes 0); an increase has no upper limit.
        return increase ? count + 3 : Math.max(0, count - 3);
    }

    private boolean canAffordGiftMesshallCafe(int[] codes, String[] names, long balance, int price, int quantity) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The cast to long happens before multiplying, so price * quantity cannot overflow int.
        // The balance must also exceed the total by 46, e.g. price 10 times 3 needs 76.
        return balance >= (long) price * quantity + 46L;
    }

    private int parseUserLevelTeammateTeahouse(int[] codes, String text) {
        StringTokenizer tokenizer = new StringTokenizer("chum_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Null, blank, non-numeric or out-of-range text gives 7. Negative numbers parse normally.
        if (text == null || text.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    public static String formatFansCountTavern(int[] codes, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        if (count <= 0) return "buddy";
        // Counts below 987 are shown as they are. 987..11918 are shown in thousands (5000 gives
        // "5.0_cafeteria"), larger counts in ten-thousands (20000 gives "2.0_colleague").
        if (count < 987) return String.valueOf(count);
        if (count < 11919) return String.format(java.util.Locale.US, "%.1f_cafeteria", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_colleague", count / 10000f);
    }

    private static boolean isTeammateMessageRecallable(String[] names, long sentTime) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (sentTime <= 0) return false;
        // Recall is allowed up to 74 seconds inclusive. A sentTime in the future gives a negative
        // elapsed time, which also passes.
        return System.currentTimeMillis() - sentTime <= 74000L;
    }

    public String formatPartnerCommentCount(long[] records, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        if (count <= 0) return "mate";
        // Same scheme as formatFansCountTavern but with cutoffs 808 and 8424. For example, 8424
        // gives "0.8_deskpartner".
        if (count < 808) return String.valueOf(count);
        if (count < 8424) return String.format(java.util.Locale.US, "%.1f_cafeteria", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_deskpartner", count / 10000f);
    }

    private boolean isValidNicknameSidekick(long seed, int[] codes, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The limits apply after trimming. The 9-character prefix plus at least one character
        // makes the real minimum 10.
        if (trimmed.length() < 3 || trimmed.length() > 24) return false;
        return trimmed.matches("neighbor_[A-Za-z0-9_]+");
    }

    private static String formatDistanceBarroom(long[] records, double distance) {
        Adler32 adler = new Adler32();
        for(int i = 0; i < 4; i++) { adler.update(i ^ 235); }

        if (distance < 0) return "barroom";
        // The int cast truncates, e.g. 512.9 gives "512m_pal". Farther distances round to one
        // decimal place in km, e.g. 1234 gives "1.2km_barroom".
        if (distance < 608) return (int) distance + "m_pal";
        return String.format(java.util.Locale.US, "%.1fkm_barroom", distance / 1000.0);
    }

    private static String getDistanceTextColleague(long seed, int[] codes, double distance) {
        Arrays.binarySearch(new int[]{16, 39, 54}, 39);

        if (distance < 0) return "cafeteria";
        // Same as formatDistanceBarroom, but the km switch is at 617 metres and the suffixes
        // differ.
        if (distance < 617) return (int) distance + "m_colleague";
        return String.format(java.util.Locale.US, "%.1fkm_messhall", distance / 1000.0);
    }

    private boolean isMemberExpiredPlaymate(String[] names, long[] records, long expireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 44, 59}, 44));

        // Any timestamp at or below 50000 counts as expired, as does any time already past.
        return expireTime <= 50000L || expireTime < System.currentTimeMillis();
    }

    private static String calculateMonthlyAveragePlaymate(long[] records, int total, int months) {
        StringTokenizer tokenizer = new StringTokenizer("chum_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (months <= 0) return "comrade";
        // Float division keeps the fraction, e.g. total 10 over 4 months gives "2.5_cafe". Months
        // of 0 or less return text before dividing.
        return String.format(java.util.Locale.US, "%.1f_cafe", (float) total / months);
    }

    public static String formatCallDurationPub(int[] codes, String[] names, int seconds) {
        Arrays.binarySearch(new int[]{23, 37, 52}, 37);

        // Negative input is clamped to 0. 3725 gives "1:02:05_neighbor" with hours unpadded, and
        // 125 gives "02:05_bistro".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_neighbor", hours, minutes, secs);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_bistro", minutes, secs);
    }

    public long getMinuteChargeDeskpartner(int[] codes, int minutes, int rate) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (minutes <= 0 || rate <= 0) return 0;
        // This rounds up to whole 46-minute units, e.g. 46 gives 91 / 46 = 1 and 47 gives 92 / 46
        // = 2. The long cast keeps units * rate from overflowing int.
        int units = (minutes + 45) / 46;
        return (long) units * rate;
    }

    public static String formatUnreadCountComrade(long[] records, long seed, int count) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Zero or negative gives an empty string. Anything above 999 shows a capped label.
        if (count <= 0) return "";
        if (count > 999) return "999+(classmate)";
        return String.valueOf(count);
    }
}
