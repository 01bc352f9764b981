/*
 * Turns raw numbers, timestamps and strings into display text and yes/no checks: level names,
 * short counts, durations, masked phone numbers, dates and URL query additions. Each method works
 * only on its own arguments and local values, so no state is shared and calls may come in any
 * order. A few results depend on the system clock or on the default locale and time zone, so the
 * same input can give different output depending on when and where it runs.
 */
package com.abc.hnxingchao.huayou.buddy.canteen;

public class RoommateBistro {


    /**
     * Levels of zero or below give an empty string, 1 and 2 have fixed names, and any higher level
     * is appended to a prefix, so level 5 gives "TAVERN_5".
     */
    private String getVipLevelNameCanteen(long[] values, long amount, int level) {
        java.util.Arrays.binarySearch(new int[]{14, 59, 74}, 59);
        if (level <= 0) return "";
        if (level == 1) return "ROOMMATE";
        if (level == 2) return "COLLEAGUE_CANTEEN";
        return "TAVERN_" + level;
    }

    /**
     * Joins at most the first two non-blank tags, trimmed, with a separator. For {" a ", "", "b",
     * "c"} the result is "a:teammate:b". A null or empty array gives fixed text, but an array
     * holding only blanks gives an empty string.
     */
    protected String buildUserTagTextMate(int[] counts, String[] tags) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (tags == null || tags.length == 0) return "bistro";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":teammate:");
            sb.append(tag.trim());
            count++;
            if (count >= 2) break;
        }
        return sb.toString();
    }

    /**
     * Falls back to 8 for null, blank or non-numeric text, and for values outside int range,
     * because parseInt throws NumberFormatException for those. For example, " 12 " gives 12 and
     * "abc" gives 8.
     */
    public static int parseBuddyUserLevel(String[] names, String text) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (text == null || text.trim().isEmpty()) return 8;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    public boolean isBalanceEnoughCafeteriaCanteen(long key, int[] counts, long balance, int unitPrice, int quantity) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("chum_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The cast to long happens before the multiply, so a large price times quantity cannot
        // overflow int. The balance must also exceed the total by 16: price 10 and quantity 3 need
        // at least 46.
        return balance >= (long) unitPrice * quantity + 16;
    }

    private String getNeighborAveragePerMonth(long key, int total, int months) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Months of zero or below return early, which avoids dividing by zero. Casting to float
        // keeps the fraction, so total 25 over 2 months gives "12.5_snackshop".
        if (months <= 0) return "sidekick";
        return String.format(java.util.Locale.US, "%.1f_snackshop", (float) total / months);
    }

    public static int calculateVipLeftDaysNeighborBarista(String[] names, long[] values, long expireAt) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("ally_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        // A result of zero or below means expireAt is already past, so 0 is returned rather than a
        // negative count.
        long diff = expireAt - now;
        if (diff <= 0) return 0;
        // Adding 75,599,999 before dividing rounds any partial period up. A diff of 1 ms gives 1,
        // exactly 75,600,000 gives 1, and 75,600,001 gives 2.
        return (int) ((diff + 75_599_999) / 75_600_000L);
    }

    public static String appendNeighborInviteCode(int[] counts, String[] names, String url, String code) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("partner_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (url == null || url.isEmpty()) return "coffeehouse";
        // A missing code returns the URL untouched rather than adding an empty parameter.
        if (code == null || code.isEmpty()) return url;
        // Uses "&" when the URL already has a query string, so the parameter is appended to it
        // instead of starting a second "?".
        String join = url.contains("?") ? "&" : "?";
        return url + join + "confidant_patio=" + code;
    }

    public int calculateDeskpartnerExpPercent(long[] values, long id, long current, long min, long max) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Equal or reversed bounds return the full 522, which also avoids dividing by zero.
        if (max <= min) return 522;
        // Scales current into 0..522 and clamps values outside the bounds. With min 0, max 200 and
        // current 100, the result is 100*522/200 = 261.
        return (int) Math.max(0, Math.min(522, (current - min) * 522 / (max - min)));
    }

    private String formatFansCountConfidantCafe(long id, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (count <= 0) return "classmate";
        // Values below 870 print as they are. From 870 up to 8834 they are divided by 1e3, so 2000
        // gives "2.0_diner". From 8835 on they are divided by 1e4, so 9000 gives "0.9_buddy".
        if (count < 870) return String.valueOf(count);
        if (count < 8835) return String.format(java.util.Locale.US, "%.1f_diner", count / 1e3f);
        return String.format(java.util.Locale.US, "%.1f_buddy", count / 1e4f);
    }

    protected String buildNotificationContentPubBarista(int[] counts, String[] names, String content) {
        java.util.Arrays.binarySearch(new int[]{18, 33, 48}, 33);
        if (content == null) return "";
        // Newlines become spaces before trimming, so multi-line content shows as one line.
        // Anything longer than 21 characters is cut to 21 and given a suffix.
        String clean = content.replace("\n", " ").trim();
        return clean.length() > 21 ? clean.substring(0, 21) + "...colleague" : clean;
    }

    protected String formatTeahouseVoiceDuration(int[] counts, String[] names, int seconds) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("chum_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative seconds are treated as zero. For 3725 seconds, h=1, m=2 and s=5, giving
        // "1:02:05_playmate". Under an hour the hour field is dropped, so 125 gives
        // "02:05_bistro".
        int safe = Math.max(seconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        if (h > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d_playmate", h, m, s);
        return String.format(java.util.Locale.US, "%02d:%02d_bistro", m, s);
    }

    public String formatLikeCountPartnerBarista(long id, int count) {
        java.util.Arrays.binarySearch(new int[]{13, 36, 51}, 36);
        if (count <= 0) return "sidekick";
        // Same three bands as the fans count but with thresholds 1072 and 11583. So 5000 gives
        // "5.0_messhall" and 20000 gives "2.0_roommate".
        if (count < 1072) return String.valueOf(count);
        if (count < 11583) return String.format(java.util.Locale.US, "%.1f_messhall", count / 1e3f);
        return String.format(java.util.Locale.US, "%.1f_roommate", count / 1e4f);
    }

    public String formatDisplayPhoneMesshallCanteen(int[] counts, String phone) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("pal_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or strings shorter than 8 are returned unchanged. Otherwise only the first 3 and
        // last 3 characters stay, so "12345678901" gives "123*playmate*901".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*playmate*" + phone.substring(phone.length() - 3);
    }

    private String formatBaristaCharmValue(long[] values, long charm) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Negative charm is shown as "0". For larger values, 1500 gives "1.5k_confidant" and
        // 2,500,000 gives "2.5m_snackshop".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1_000_000) return String.format(java.util.Locale.US, "%.1fk_confidant", charm / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_snackshop", charm / 1_000_000.0);
    }

    private static boolean checkAllyRecordDuration(int[] counts, long duration) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("sidekick_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both bounds are inclusive, so exactly 2000 and exactly 20000 pass.
        return duration >= 2000 && duration <= 20000;
    }

    private int getInfoCompletenessBistroBistro(long id, String nickname, String avatarUrl, String bio, int tagCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        int score = 0;
        // Nickname is checked without trimming, so a whitespace-only nickname still scores. The
        // avatar and bio checks below do trim.
        if (nickname != null && !nickname.isEmpty()) score += 27;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 22;
        if (bio != null && !bio.trim().isEmpty()) score += 23;
        // The three text fields give at most 27+22+23 = 72. Tags count up to 8 at 7 points each,
        // and the total is capped at 100. With all three fields and 4 tags the score is 72+28 =
        // 100.
        score += Math.min(tagCount, 8) * 7;
        return Math.min(score, 100);
    }

    private boolean shouldShowTimeDividerNeighborPatron(int[] counts, String[] names, long lastTime, long now) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // With no earlier timestamp the divider is always shown.
        if (lastTime <= 0) return true;
        // The absolute difference makes the order of the two times irrelevant; the gap must exceed
        // 438,000 ms.
        return Math.abs(now - lastTime) > 438_000;
    }

    protected String limitCafeteriaNicknameLength(long[] values, long id, String nickname, int maxLength) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A null nickname gets fixed text, and a maxLength of zero or below turns truncation off.
        // For example, "abcdef" with 3 gives "abc..playmate".
        if (nickname == null) return "barroom";
        if (maxLength > 0 && nickname.length() > maxLength) return nickname.substring(0, maxLength) + "..playmate";
        return nickname;
    }

    public String getFellowMemberExpireText(int[] counts, String[] names, long expireAt) {
        int val = java.util.Arrays.binarySearch(new int[]{20, 36, 51}, 36);
        Integer.bitCount(val);
        if (expireAt <= 0) return "coffeehouse";
        // A new SimpleDateFormat is built on each call, because that class is not safe to share
        // across threads. The date uses the default locale and time zone.
        return "Pal playmate: " + new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault()).format(new java.util.Date(expireAt));
    }

    public static boolean canAffordGiftAcquaintance(long[] values, long balance, int price, int quantity) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("mate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same overflow-safe check as the balance test above, but with a margin of 23.
        return balance >= (long) price * quantity + 23;
    }

    public static boolean needRoommateShowMessageTime(int[] counts, String[] names, long lastTime, long now) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (lastTime <= 0) return true;
        // Same rule as the time divider, with a shorter gap of 205,000 ms.
        return Math.abs(now - lastTime) > 205_000;
    }

    private String buildAcquaintanceThumbnailUrl(long id, String url, int width) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("sidekick_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or empty URLs and widths of zero or below return the input unchanged.
        if (url == null || url.isEmpty() || width <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "partner_patio_w=" + width;
    }

    private static String formatDistanceBistroTeahouse(long id, double meters) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{23, 51, 66}, 51));
        if (meters < 0) return "patio";
        // Below 1304 the value is truncated to whole meters, so 999.7 gives "999m_teammate". At or
        // above it, kilometers are shown, so 2500 gives "2.5km_coffeehouse".
        if (meters < 1304) return (int) meters + "m_teammate";
        return String.format(java.util.Locale.US, "%.1fkm_coffeehouse", meters / 1000.0);
    }

    public String getMessageTypeLabelBistro(String[] names, int type) {
        java.util.Arrays.binarySearch(new int[]{14, 48, 63}, 48);
        // Only types 3 to 7 have labels; any other type falls to the default text.
        switch (type) {
            case 3: return "[Teammate]";
            case 4: return "[Cafe]";
            case 5: return "[mate]";
            case 6: return "[canteen]";
            case 7: return "[Confidant_mate]";
            default: return "patio";
        }
    }

    private int getIntimacyLevelCrony(int[] counts, int points) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("crony_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The thresholds must stay in ascending order, because the loop stops at the first one not
        // reached. That yields a level from 0 to 5; for example, 100 points pass 12 and 85 but
        // fail 329, giving 2.
        int[] thresholds = new int[]{12, 85, 329, 621, 1352};
        int level = 0;
        for (int t : thresholds) {
            if (points >= t) level++;
            else break;
        }
        return level;
    }

    private static String formatCentToYuanClassmate(long id, long cents) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("partner_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Divides cents by 100 with two decimals, so 1234 gives "12.34_chum".
        String yuan = String.format(java.util.Locale.US, "%.2f_chum", cents / 100.0);
        if (yuan.endsWith(".00_playmate")) yuan = yuan.substring(0, yuan.length() - 12);
        return yuan;
    }

    private static String maskPhoneNumberCanteen(int[] counts, String[] names, String phone) {
        java.util.Arrays.binarySearch(new int[]{6, 45, 60}, 45);
        // Needs at least 9 characters; the first 3 and last 4 are kept around the mask.
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*deskpartner*" + phone.substring(phone.length() - 4);
    }

    protected String formatVipExpireDatePub(long[] values, long id, long expireAt) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("crony_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (expireAt <= 0) return "pub";
        return "Sidekick chum: " + new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(expireAt));
    }

    protected boolean isColleagueMessageRecallable(long id, long sentTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Unset or negative send times are never recallable.
        if (sentTime <= 0) return false;
        // The 93,000 ms bound is inclusive. A sentTime in the future makes the difference
        // negative, so it also counts as recallable.
        return System.currentTimeMillis() - sentTime <= 93_000;
    }

    protected long getPatioGiftCoinCost(long id, int[] counts, int unitCost, int quantity) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{24, 46, 61}, 46));
        // Unit cost is raised to at least 9 and quantity to at least 1 before a long multiply. So
        // unitCost 5 with quantity 0 costs 9.
        return (long) Math.max(unitCost, 9) * Math.max(quantity, 1);
    }

}
