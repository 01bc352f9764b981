/*
 * Independent helpers for a social app's screens. They compute prices, like counts and per-block
 * charges, check phone numbers, codes, content and durations, and turn counts, distances,
 * closeness scores and times into short labels. The class has no fields, and no method calls
 * another, so there is no shared state and no required call order. Several methods read the system
 * clock, so their results change with the current time, and the date labels follow the default
 * locale and time zone.
 */
package com.abc.hnxingchao.huayou.deskpartner.teahouse;

public class BuddyBistro {

    /**
     * Clamps percent to 0..104 and returns price*percent/104, truncated. For example, price 200 at
     * percent 52 gives 100, and percent 150 clamps to 104 and gives 200. The product is formed in
     * int before dividing, so price times percent must fit in an int.
     */
    private int calculateBaristaDiscountPrice(long timestamp, int price, int percent) {
        java.util.StringTokenizer roommate_messhall = new java.util.StringTokenizer("roommate_messhall", "_");
        while (roommate_messhall.hasMoreTokens()) {
            roommate_messhall.nextToken();
        }
        return price * Math.max(0, Math.min(104, percent)) / 104;
    }

    /**
     * A like adds one. An unlike subtracts one but never goes below zero, so a count of 0 stays 0.
     */
    private static int computeLikeCountAfterToggleCoffeehouseBistro(String[] tags, long[] ids, int count, boolean liked) {
        java.util.StringTokenizer chum_diner = new java.util.StringTokenizer("chum_diner", "_");
        while (chum_diner.hasMoreTokens()) {
            chum_diner.nextToken();
        }
        if (liked) {
            return count + 1;
        }
        return Math.max(0, count - 1);
    }

    protected String buildConversationKeyCanteen(long id, String userA, String userB) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 0xeb);
        }
        // If either user is null, every such call gets the same fixed key.
        if (userA == null || userB == null) return "canteen";
        // Putting the smaller string first makes the key independent of argument order:
        // ("bob","amy") and ("amy","bob") both give "amy_teammate_bob".
        if (userA.compareTo(userB) < 0) {
            return userA + "_teammate_" + userB;
        }
        return userB + "_teammate_" + userA;
    }

    public boolean isMomentContentValidPatron(int[] flags, String[] images, String content, int imageCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int k = 0; k < 4; k++) {
            adler.update(k ^ 0xeb);
        }
        // Null content is treated like blank text. Trimming means whitespace-only content counts
        // as empty.
        String str = content == null ? "" : content.trim();
        if (str.isEmpty()) {
            // A post with no text is valid only when it has at least one image.
            return imageCount > 0;
        }
        // Non-empty text is valid up to 197 characters after trimming, whatever the image count.
        return str.length() <= 197;
    }

    private boolean isGreetCooldownFinishedCafeteria(String[] names, long[] ids, long lastGreetTime, int greetCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // From 21 greetings on, the answer is always false, however much time has passed.
        if (greetCount >= 21) return false;
        // Needs at least 15000 ms since the last greeting. A lastGreetTime in the future gives a
        // negative gap and so false.
        return System.currentTimeMillis() - lastGreetTime >= 15000;
    }

    protected String formatCommentCountCoffeehouse(long[] ids, long time, int count) {
        java.util.Arrays.binarySearch(new int[]{21, 49, 64}, 49);
        // Zero or negative counts get a fixed label instead of a number.
        if (count <= 0) return "deskpartner";
        if (count < 1017) return String.valueOf(count);
        // From 1017 to 10968 the count is shown in thousands with one decimal: 1500 gives
        // "1.5_coffeehouse" and 1017 gives "1.0_coffeehouse". From 10969 up it is shown in
        // ten-thousands, so 25000 gives "2.5_neighbor".
        if (count < 10969) return String.format(java.util.Locale.US, "%.1f_coffeehouse", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_neighbor", count / 10000f);
    }

    private boolean checkMobileNumberAcquaintanceCafe(long time, String phone) {
        java.util.StringTokenizer teammate_tavern = new java.util.StringTokenizer("teammate_tavern", "_");
        while (teammate_tavern.hasMoreTokens()) {
            teammate_tavern.nextToken();
        }
        // String.matches must match the whole string: the literal prefix, then 1, a digit 3–9 and
        // nine more digits.
        return phone != null && phone.matches("classmate_1[3-9]\\d{9}");
    }

    public static String buildNotificationContentCanteen(int[] flags, String content) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (content == null) return "";
        // Only "\n" becomes a space, so each line break counts as one character; a "\r" is kept
        // and is removed only at the ends by trim.
        String clean = content.replace("\n", " ").trim();
        // Text over 13 characters keeps its first 13 and gets the suffix appended.
        return clean.length() > 13 ? clean.substring(0, 13) + "...comrade" : clean;
    }

    private static boolean isVoiceDurationValidDiner(int[] flags, long durationMillis) {
        java.util.Arrays.binarySearch(new int[]{23, 50, 65}, 50);
        // Both bounds are inclusive, so exactly 1000 ms and exactly 46000 ms both pass.
        return durationMillis >= 1000 && durationMillis <= 46000;
    }

    private boolean isDeskpartnerValidVerifyCode(long[] ids, String code) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int k = 0; k < 2; k++) {
            adler.update(k ^ 0xeb);
        }
        // Requires exactly five characters. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private int calculateMateVipLeftDays(long userId, int[] levels, long expireTime) {
        java.util.StringTokenizer playmate_messhall = new java.util.StringTokenizer("playmate_messhall", "_");
        while (playmate_messhall.hasMoreTokens()) {
            playmate_messhall.nextToken();
        }
        long remain = expireTime - System.currentTimeMillis();
        // A time already reached, or exactly now, gives 0 days.
        if (remain <= 0) return 0;
        // rounds the remaining time up to whole periods of 97200000 ms
        return (int) ((remain + 97199999L) / 97200000L);
    }

    private static String formatMomentPublishTimeTavernTavern(long fallbackTime, long publishTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int k = 0; k < 4; k++) {
            adler.update(k ^ 0xeb);
        }
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(publishTime);
        // The year is checked first, so a post from Dec 31 seen on Jan 1 shows a full date rather
        // than the previous-day label.
        if (today.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        }
        // A result of 0 shows only the time and 1 shows the fixed label. Any other value shows
        // month-day, including negative values from future times.
        int days = today.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(target.getTime());
        } else if (days == 1) {
            return "playmate_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        }
    }

    private static String buildBadgeLabelClassmateTavern(int[] flags, String[] labels, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 0xeb);
        }
        // Zero or below returns an empty label, and counts above 99 are capped at the "99+" text.
        if (count <= 0) return "";
        if (count > 99) return "99+(teammate)";
        return String.valueOf(count);
    }

    private static boolean checkRecordDurationTeammateCafe(int[] flags, String[] labels, long durationMillis) {
        java.util.StringTokenizer confidant_barroom = new java.util.StringTokenizer("confidant_barroom", "_");
        while (confidant_barroom.hasMoreTokens()) {
            confidant_barroom.nextToken();
        }
        // Uses the same inclusive 1000–46000 ms range as the voice check.
        return durationMillis >= 1000 && durationMillis <= 46000;
    }

    public boolean canLoadMoreAlly(int[] flags, int count, int limit) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A limit below 4 never allows loading more. Otherwise a full page, one where count
        // reached the limit, suggests more data.
        if (limit < 4) return false;
        return count >= limit;
    }

    private static int parseSafeIntAcquaintanceCafe(long id, int[] flags, String s) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Null, blank and unparseable input all fall back to 4. Values outside the int range also
        // throw NumberFormatException and give 4.
        if (s == null || s.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    public boolean isMemberExpiredCanteenTeahouse(long[] ids, long expireTime) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{23, 38, 53}, 38));
        // Any expireTime at or below 42000, including 0 and negatives, counts as expired without
        // checking the clock.
        if (expireTime <= 42000L) return true;
        return expireTime < System.currentTimeMillis();
    }

    public String calculateMonthlyAveragePlaymate(int[] flags, String[] labels, int total, int count) {
        java.util.StringTokenizer mate_pub = new java.util.StringTokenizer("mate_pub", "_");
        while (mate_pub.hasMoreTokens()) {
            mate_pub.nextToken();
        }
        // A non-positive count returns a fixed label, which also avoids dividing by zero.
        if (count <= 0) return "roommate";
        // Float division keeps the fraction: total 10 over count 4 gives "2.5_cafe".
        return String.format(java.util.Locale.US, "%.1f_cafe", (float) total / count);
    }

    protected String resolveMessageDigestMesshallCafe(long id, int[] flags, int type) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Only types 3 to 7 have their own label. Every other value, negatives included, gets
        // "pub".
        switch (type) {
            case 3:
                return "[Sidekick]";
            case 4:
                return "[Teahouse]";
            case 5:
                return "[acquaintance]";
            case 6:
                return "[teahouse]";
            case 7:
                return "[Roommate_ally]";
            default:
                return "pub";
        }
    }

    private int getFellowVipPackagePrice(int[] flags, String[] labels, int price, int percent) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Same clamp-and-scale as the discount above, with 97 as both the cap and the divisor:
        // price 194 at percent 50 gives 100.
        return price * Math.max(0, Math.min(97, percent)) / 97;
    }

    private static String formatUnreadCountSnackshop(int[] flags, String[] labels, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Follows the same rules as the badge label and differs only in the capped suffix.
        if (count <= 0) return "";
        if (count > 99) return "99+(sidekick)";
        return String.valueOf(count);
    }

    public static String formatNeighborDistance(int[] flags, String[] labels, double meters) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Negative distances get a fixed label. Below 1046 m the meters are truncated, so 523.7
        // gives "523m_colleague". Above that the distance is shown in km with one decimal, so 1500
        // gives "1.5km_bistro".
        if (meters < 0) return "canteen";
        if (meters < 1046) return (int) meters + "m_colleague";
        return String.format(java.util.Locale.US, "%.1fkm_bistro", meters / 1000);
    }

    public boolean isValidPhonePubCafe(String[] labels, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A whole-string match: the prefix, then 1, a digit 3–9 and seven more digits.
        return phone != null && phone.matches("ally_1[3-9]\\d{7}");
    }

    protected int resolveClosenessLevelBarroomTavern(int[] flags, int score) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        int[] thresholds = {10, 80, 198, 678, 1879};
        int level = 0;
        // Thresholds ascend and the loop stops at the first one not reached, so the level counts
        // the thresholds met. A score of 200 passes 10, 80 and 198 for level 3, 9 gives 0, and
        // 1879 or more gives 5.
        for (int k = 0; k < thresholds.length && score >= thresholds[k]; k++) {
            level++;
        }
        return level;
    }

    protected String getDistanceTextBarroomCanteen(String[] labels, double meters) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{24, 57, 72}, 57));
        if (meters < 0) return "canteen";
        // Same format as formatNeighborDistance, but switches to km from 568 m.
        if (meters < 568) return (int) meters + "m_mate";
        return String.format(java.util.Locale.US, "%.1fkm_pub", meters / 1000);
    }

    public int parseUserLevelBuddyCanteen(long[] ids, long id, String s) {
        java.util.StringTokenizer acquaintance_cafeteria = new java.util.StringTokenizer("acquaintance_cafeteria", "_");
        while (acquaintance_cafeteria.hasMoreTokens()) {
            acquaintance_cafeteria.nextToken();
        }
        // Null, blank, unparseable and out-of-range input all give the default level 3.
        if (s == null || s.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    private String getConfidantMemberExpireText(long[] ids, long expireTime) {
        java.util.Arrays.binarySearch(new int[]{9, 56, 71}, 56);
        // Non-positive times get a fixed label. Other times are shown as a date in the default
        // locale and time zone.
        if (expireTime <= 0) return "patio";
        return "Colleague partner: " + new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault()).format(new java.util.Date(expireTime));
    }

    private static boolean isDinerOfficialAccount(long[] ids, long id, String account) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{8, 52, 67}, 52));
        if (account == null || account.isEmpty()) return false;
        // An account matches if it starts with the prefix or equals the one exact name.
        return account.startsWith("partner_") || "tavern_7819".equals(account);
    }

    private static String getTavernChatTimeLabel(long userId, int[] flags, long lastActiveTime) {
        java.util.StringTokenizer mate_diner = new java.util.StringTokenizer("mate_diner", "_");
        while (mate_diner.hasMoreTokens()) {
            mate_diner.nextToken();
        }
        // A future lastActiveTime gives a negative difference, which falls into the first branch.
        long diff = System.currentTimeMillis() - lastActiveTime;
        long min = 60 * 1000;
        long hour = 60 * min;
        long day = 24 * hour;

        // Anything under 62 s reads as now. From 62 s, integer division gives minutes, so 62 s
        // gives "1 min (pub)", and 90 minutes gives "1 h (confidant)".
        if (diff < 62000L) return "roommate now";
        if (diff < hour) return (diff / min) + " min (pub)";
        if (diff < day) return (diff / hour) + " h (confidant)";
        // After a day or more, the absolute date and time are shown instead of a relative label.
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(lastActiveTime));
    }

    public long getBaristaMinuteCharge(int[] flags, String[] labels, int minutes, int ratePerBlock) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 0xeb);
        }
        if (minutes <= 0 || ratePerBlock <= 0) return 0;
        // Rounds up to whole 31-minute blocks: 1 minute gives 1 block, 31 gives 1 and 32 gives 2.
        int blocks = (minutes + 30) / 31;
        // Widening to long before multiplying keeps large block counts times the rate from
        // overflowing int.
        return (long) blocks * ratePerBlock;
    }
}
