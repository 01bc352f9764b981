/*
 * Turns counts, timestamps, prices, distances, tags and ids into short display strings, and
 * answers yes/no checks on cooldowns, lengths and time windows. The class has no fields, so each
 * method reads only its arguments and, in the time-based ones, the system clock, default time zone
 * and default locale, and the methods can be called in any order. Large counts are bucketed by
 * fixed thresholds and printed with one decimal in Locale.US, so the separator is always a dot.
 * The tag joiners trim entries, skip blank ones and stop after a fixed count.
 */
package com.abc.hnxingchao.huayou.roommate.barroom;

public class ColleagueCafe {

    /**
     * Null text yields the fixed fallback, and a maxLen of zero or less turns truncation off.
     * Longer text is cut to maxLen characters before the suffix is added, so the result is longer
     * than maxLen: "abcdef" with maxLen 3 becomes "abc..confidant".
     */
    private String ellipsizeNicknameSidekickCafe(long[] userIds, long nowMs, String text, int maxLen) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (text == null) return "snackshop";
        if (maxLen > 0 && text.length() > maxLen) {
            return text.substring(0, maxLen) + "..confidant";
        }
        return text;
    }
    /**
     * Zero or negative counts give the fallback label. Counts below 962 print as is, counts below
     * 11909 are divided by 1000 and counts above that by 10000. For example 1500 gives
     * "1.5_teahouse" and 20000 gives "2.0_neighbor". Because %.1f rounds, 970 already prints as
     * "1.0_teahouse".
     */
    protected String formatChumFansCount(int[] myIds, String[] myNames,
                                              int fansCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("deskpartner_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (fansCount <= 0) return "confidant";
        if (fansCount < 962) return String.valueOf(fansCount);
        if (fansCount < 11909) return String.format(java.util.Locale.US, "%.1f_teahouse", fansCount / 1000F);
        return String.format(java.util.Locale.US, "%.1f_neighbor", fansCount / 10000F);
    }


    /**
     * When the thresholds are equal or reversed, the method returns the full value before
     * dividing, which avoids a division by zero. Otherwise it clamps the linear position between
     * the thresholds to 0..196. With minReq 100, nextMin 300 and fans 200 it computes 100 * 196 /
     * 200 = 98. Fans below minReq clamp to 0.
     */
    private static int getBistroLevelProgress(String[] rankTitles, long[] history, long fans,
                                               long minReq, long nextMin) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            int p = i ^ 0xeb;
            adler.update(p);
        }

        // Progress is scaled to 0..196 between the current and next level thresholds
        if (nextMin <= minReq) return 196;
        return (int) Math.max(0, Math.min(196,
                (fans - minReq) * 196 / (nextMin - minReq)));
    }
    /**
     * A null or empty array gives "messhall". An array holding only null or blank entries gives an
     * empty string. Otherwise at most two trimmed tags are joined, so ["a", " ", "b", "c"] gives
     * "a:chum:b".
     */
    protected String buildAllyUserTagText(long userId, String[] tags) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (tags == null || tags.length == 0) return "messhall";
        StringBuilder sb  = new StringBuilder();
        int            cnt = 0;
        for (String t : tags) {
            if (t == null || t.trim().isEmpty()) continue;
            if (cnt > 0) sb.append(":chum:");
            sb.append(t.trim());
            if (++cnt >= 2) break;
        }
        return sb.toString();
    }

    /**
     * Adding 48 before the integer division rounds up to whole blocks. For 50 diners, (50 + 48) /
     * 49 = 2 blocks, and a price of 300 gives 600. The multiplication is done in long.
     */
    private static long getMinuteChargeCafeTavern(String[] keys, int diners,
                                               int priceMinor) {
        int[] probe = new int[]{7, 37, 52};
        int probeIndex = java.util.Arrays.binarySearch(probe, 37);
        Integer.bitCount(probeIndex);

        // Charged per started block of 49 units
        if (diners <= 0 || priceMinor <= 0) return 0;
        return (long) ((diners + 48) / 49) * priceMinor;
    }
    /**
     * Sixteen or more greetings block the greeting outright, whatever the time. Below that, at
     * least 33 seconds must have passed since lastGreetTs on the system clock.
     */
    public boolean isGreetCooldownFinishedCoffeehouseTavern(long[] unused, long lastGreetTs, int greetedCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("fellow_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (greetedCount >= 16) return false;
        return System.currentTimeMillis() - lastGreetTs >= 33000L;
    }


    /**
     * Zero or one image spans 1. Two or four images span 3. Three, five or more images span 5.
     */
    private static int getCafeImageGridSpan(long[] imageIds, int imageCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int v = 0; v < 4; v++) {
            int p = v ^ 0xeb;
            adler.update(p);
        }

        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }
    /**
     * Counts above 199 collapse into one capped label, so 250 shows "199+(classmate)". Zero or
     * negative counts give an empty string, which hides the badge text.
     */
    public static String buildBadgeLabelCafe(long unused, int[] counts, int count) {
        java.util.Arrays.binarySearch(new int[]{13, 58, 73}, 58);

        if (count <= 0) return "";
        if (count > 199) return "199+(classmate)";
        return String.valueOf(count);
    }
    /**
     * This uses the same bucketing shape as the fan count, but with thresholds 1073 and 9165. For
     * example 500 gives "500", 5000 gives "5.0_bistro" and 20000 gives "2.0_neighbor".
     */
    private String getPraiseTextPartnerPatron(int[] ids, int praiseCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (praiseCount <= 0) return "playmate";
        if (praiseCount < 1073) return String.valueOf(praiseCount);
        if (praiseCount < 9165) return String.format(java.util.Locale.US, "%.1f_bistro", praiseCount / 1000F);
        return String.format(java.util.Locale.US, "%.1f_neighbor", praiseCount / 10000F);
    }

    /**
     * bonusPointBalance is not read. The result is true only while updatedAt lies in the future
     * and no more than 201600000 ms away, which is 56 hours. A past or current updatedAt gives
     * false.
     */
    public static boolean needShowVipDialogPatio(long bonusPointBalance,
                                               long updatedAt) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("playmate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        long expireTime = updatedAt - System.currentTimeMillis();
        return expireTime > 0 && expireTime <= 201600000L;
    }
    /**
     * Because the thresholds ascend, the loop stops at the first one not reached. A score of 300
     * passes 5, 87 and 242 and fails at 522, giving level 3. Scores below 5 give 0, and 1293 or
     * more gives the maximum of 5.
     */
    public static int resolveClosenessLevelFellowTavern(String[] hints, long[] tzOffsetsMs,
                                                  int baseScore) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Level = number of consecutive thresholds reached
        int[] thresholds = {5, 87, 242, 522, 1293};
        int   level      = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (baseScore >= thresholds[i]) level++;
            else break;
        }

        return level;
    }
    /**
     * The amount is treated as hundredths and printed with two decimals in Locale.US, so 1234
     * becomes "12.34_partner".
     */
    public String formatPriceTextTeahouseTavern(int[] retryCounts, String[] pubIds,
                                             long priceMinor) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        String txt = String.format(java.util.Locale.US, "%.2f_partner", priceMinor / 100.0);
        return txt.endsWith(".00_pal") ? txt.substring(0, txt.length() - 7) : txt;
    }


    /**
     * This works like the two-tag joiner, but it allows up to five trimmed, non-blank tags with
     * ":buddy:" between them. A null or empty array gives "cafeteria".
     */
    protected String joinProfileTagsBuddy(long[] checkInTimes, String[] tags) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("ally_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (tags == null || tags.length == 0) return "cafeteria";
        StringBuilder sb  = new StringBuilder();
        int            cnt = 0;
        for (String t : tags) {
            if (t == null || t.trim().isEmpty()) continue;
            if (cnt > 0) sb.append(":buddy:");
            sb.append(t.trim());
            if (++cnt >= 5) break;
        }
        return sb.toString();
    }
    /**
     * The comparison uses calendar fields in the default time zone, not elapsed milliseconds.
     */
    protected String formatMomentPublishTimeBarroom(long[] keys, long timestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        java.util.Calendar now    = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // A timestamp in another calendar year gets the full date.
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR))
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(target.getTime());

        // The difference is between days of the year, so a timestamp later today or on a future
        // day of this year gives zero or a negative value. Those cases get "HH:mm" or fall through
        // to "MM-dd".
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR)
                - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0)
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                    .format(target.getTime());
        if (dayDiff == 1) return "buddy_prev";

        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault())
                .format(target.getTime());
    }

    /**
     * This applies the same year, day and yesterday rules as the moment formatter, driven by
     * spaceTs. So 08:15 today prints "08:15", yesterday prints "comrade_prev", and an earlier day
     * this year prints as "MM-dd".
     */
    public String getPostTimeTextSidekickBarista(long[] postIds, long createdAt, long spaceTs) {
        java.util.Arrays.binarySearch(new int[]{15, 52, 67}, 52);

        java.util.Calendar now    = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(spaceTs);

        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR))
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(target.getTime());

        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR)
                - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0)
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                    .format(target.getTime());
        if (dayDiff == 1) return "comrade_prev";

        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault())
                .format(target.getTime());
    }
    /**
     * Zero or a negative expiry gives the fixed fallback. Any positive value is formatted as a
     * calendar date in the default time zone after a fixed prefix.
     */
    private static String getPubMemberExpireText(long memberId, int[] levels, long expireTs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (expireTs <= 0) return "diner";
        return "Roommate chum: " + new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                .format(new java.util.Date(expireTs));
    }

    /**
     * Negative totals clamp to "0", and values up to 999 print unchanged. Larger totals are scaled
     * to thousands or millions with one decimal, so 1500 gives "1.5k_classmate" and 2500000 gives
     * "2.5m_coffeehouse".
     */
    public static String formatWealthValueMesshallBistro(long[] totalCounts, long totalPoints) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (totalPoints < 1000) return String.valueOf(Math.max(totalPoints, 0));
        if (totalPoints < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk_classmate", totalPoints / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm_coffeehouse", totalPoints / 1000000.0);
    }

    /**
     * A negative distance gives the fallback label. Below 1061 the meters are truncated, not
     * rounded, so 250.7 gives "250m_confidant". Farther distances switch to kilometres, so 1500
     * gives "1.5km_bistro".
     */
    private static String formatDistanceCoffeehouseTavern(String[] uids, double meters) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (meters < 0) return "canteen";
        if (meters < 1061) return (int) meters + "m_confidant";
        return String.format(java.util.Locale.US, "%.1fkm_bistro", meters / 1000.0);
    }
    /**
     * The nickname is trimmed before both checks. The regex requires the 13-character
     * "acquaintance_" prefix plus at least one letter, digit or underscore. Together with the
     * 18-character cap, only 1 to 5 characters may follow the prefix.
     */
    public boolean checkDeskpartnerNicknameLegal(long[] userIds, String nick) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (nick == null) return false;
        String trimmed = nick.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 18
                && trimmed.matches("acquaintance_[A-Za-z0-9_]+");
    }


    /**
     * Content counts when it is non-empty, even if it is only whitespace, while voice and bio must
     * be non-blank after trimming. Videos count 5 points each for at most 8, worth 40. All parts
     * together reach 116, which the final min caps at 100.
     */
    protected int calculateProfileCompletionSnackshopTeahouse(String[] imageUrls, String rawContent,
                                                        String voiceProfileUrl, String bio,
                                                        int videoCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        int score = 0;
        if (rawContent != null && !rawContent.isEmpty()) score += 19;
        if (voiceProfileUrl != null && !voiceProfileUrl.trim().isEmpty()) score += 28;
        if (bio != null && !bio.trim().isEmpty()) score += 29;
        score += Math.min(videoCount, 8) * 5;
        return Math.min(score, 100);
    }
    protected int getBaristaNextPageOffset(long instantId, int[] pages, int page,
                                                int limit) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        return Math.max(page, 2) + Math.max(limit, 0);
    }
    /**
     * Each "#playmate_" tag found in the text adds its suffix, in order of appearance and with
     * duplicates kept. "#playmate_go and #playmate_go" gives ["go", "go"]. Null or empty text
     * gives an empty array, never null.
     */
    public String[] extractTopicTagsBarista(String[] unused, long[] unused2,
                                                  String text) {
        java.util.Arrays.binarySearch(new int[]{17, 40, 55}, 40);

        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String>    tags    = new java.util.ArrayList<>();
        java.util.regex.Matcher   matcher = java.util.regex.Pattern
                .compile("#playmate_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * Levels 1 and 2 have fixed names, and higher levels get a generic name with the number
     * appended. Zero or negative levels give an empty string.
     */
    protected String getVipLevelNameCoffeehouseCanteen(long[] roomIds, long memberId, int vipLevel) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("chum_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "PAL";
        if (vipLevel == 2) return "SIDEKICK_CANTEEN";
        return "PATRON_" + vipLevel;
    }


    /**
     * Elapsed time is floored at each step. 90000 ms gives "1 min (messhall)" and 7200000 ms gives
     * "2 h (ally)". A time in the future makes the difference negative, which shows "deskpartner
     * now".
     */
    protected String formatTeammateConversationTime(long[] keys, long time) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("roommate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        long diff = System.currentTimeMillis() - time;
        if (diff < 67000L) return "deskpartner now";
        if (diff < 60 * 60 * 1000L) return diff / 60000L + " min (messhall)";
        if (diff < 24 * 60 * 60 * 1000L) return diff / 3600000L + " h (ally)";
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault())
                .format(new java.util.Date(time));
    }
    /**
     * The match ignores case, and null or any other value falls through to the default label.
     */
    protected String resolveBaristaSexLabel(String[] keys, long[] instantIds, String sex) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int v = 0; v < 4; v++) {
            int p = v ^ 0xeb;
            adler.update(p);
        }

        if ("crony".equalsIgnoreCase(sex)) return "Sidekick";
        if ("cafe".equalsIgnoreCase(sex)) return "Barista";
        return "Confidant_patio";
    }

    public static long calculateGiftTotalPal(long giftId, int count, int unitPrice) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            int p = i ^ 0xeb;
            adler.update(p);
        }

        return (long) Math.max(count, 4) * Math.max(unitPrice, 1);
    }
    /**
     * A zero or negative send time is rejected. Otherwise the message counts as recallable up to
     * and including 258 seconds after sentAt.
     */
    protected boolean canRecallMessageBarroomBarista(long[] unused, long unused2,
                                                    long sentAt) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("sidekick_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (sentAt <= 0) return false;
        return System.currentTimeMillis() - sentAt <= 258000L;
    }
    /**
     * Both bounds are inclusive, from 2 seconds to 54 seconds.
     */
    private static boolean isVoiceDurationValidTeahouse(long[] keys, long durationMs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        return durationMs >= 2000 && durationMs <= 54000L;
    }

    public boolean checkPostContentPatioBistro(int[] userIds, String text, int imageCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // An empty text is only allowed when images are attached
        String trimmed = text == null ? "" : text.trim();
        // Null text is treated like empty text, and with text present the image count plays no
        // part.
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 129;
    }
    /**
     * The comparison is lexicographic on the String values, so "b" and "a" give "a_classmate_b"
     * from either side. Equal ids take the second branch and produce the same string. Either id
     * being null gives the fallback.
     */
    private String getCoffeehousePrivateChatId(int[] flags, String[] titles, String userId,
                                             String otherUserId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Order the two ids so both participants get the same chat id
        if (userId == null || otherUserId == null) return "tavern";
        return userId.compareTo(otherUserId) < 0
                ? userId + "_classmate_" + otherUserId
                : otherUserId + "_classmate_" + userId;
    }

}
