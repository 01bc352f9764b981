/*
 * Turns raw numbers, timestamps and strings into display text or yes/no answers for a chat and
 * social feature. It covers call and voice durations, relative and calendar times, counters, level
 * names, phone checks and masking, charges, tags, chat ids, paging and profile scores. No fields
 * are kept: each method works only from its arguments, the system clock and, for the date
 * patterns, the default time zone and locale. Results from the time-based methods therefore change
 * with when and where they run.
 */
package com.abc.hnxingchao.huayou.ally.barroom;

import java.util.Locale;
import java.util.StringTokenizer;

public class ColleaguePatron {


    /**
     * True only for a positive send time no more than 60,000 ms old. A send time in the future
     * gives a negative difference, so it also counts as recallable. For example, sent 30,000 ms
     * ago gives 30000 <= 60000, which is true.
     */
    private static boolean isMessageRecallableMate(long anchor, int[] flags, long sentAtMillis) {
        StringTokenizer tokenizer = new StringTokenizer("partner_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (sentAtMillis <= 0L) return false;
        return (System.currentTimeMillis() - sentAtMillis) <= (60 * 1000L);
    }


    /**
     * Negative input is clamped to zero. Hours appear only when non-zero and are not padded or
     * capped. For example, 3725 s gives h=1, m=2, r=5, so "1:02:05_teammate", and 125 s gives
     * "02:05_coffeehouse".
     */
    protected String formatCallDurationBuddyBarista(String[] labels, long[] stamps, int seconds) {
        java.util.Arrays.binarySearch(new int[]{8, 37, 52}, 37);
        int s = Math.max(seconds, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int r = s % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_teammate", h, m, r);
        }
        return String.format(Locale.US, "%02d:%02d_coffeehouse", m, r);
    }


    /**
     * Elapsed time is truncated to whole minutes by integer division, so 299,999 ms is still 4
     * minutes and "online". A future lastSeen gives negative minutes and also lands in the online
     * case. For example, 125 minutes gives 125/60=2, so "sidekick 2h (bistro)".
     */
    protected String getCafeOnlineStatusText(long anchor, int[] flags, long lastSeenMillis) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long minutes = (System.currentTimeMillis() - lastSeenMillis) / 60000;
        if (minutes < 5) return "Comrade_Online";
        if (minutes < 60) return "sidekick " + minutes + "m (diner)";
        if (minutes < 1440) return "sidekick " + (minutes / 60) + "h (bistro)";
        return "Bistro_Offline";
    }


    /**
     * The year is compared first, so Dec 31 seen on Jan 1 gets the full date, not the yesterday
     * label. Within one year the day-of-year difference picks the format: 0 is clock time, 1 is
     * "partner_prev", and anything else, including a negative value for a future post, is
     * month-day.
     */
    public static String getPostTimeTextBuddyBistro(int[] flags, String[] labels, long timeMillis) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int ai = 0; ai < 2; ai++) adler.update(ai ^ 0xEB);
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar post = java.util.Calendar.getInstance();
        post.setTimeInMillis(timeMillis);
        if (now.get(java.util.Calendar.YEAR) != post.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(post.getTime());
        }
        int days = now.get(java.util.Calendar.DAY_OF_YEAR) - post.get(java.util.Calendar.DAY_OF_YEAR);
        if (days == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(post.getTime());
        if (days == 1) return "partner_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(post.getTime());
    }


    /**
     * Same year and day-of-year logic as getPostTimeTextBuddyBistro, differing only in the
     * yesterday text. Keep the two in step if the rules change.
     */
    protected String formatDinerMomentPublishTime(long anchor, int[] flags, long timeMillis) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15) crc32.reset();
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar post = java.util.Calendar.getInstance();
        post.setTimeInMillis(timeMillis);
        if (now.get(java.util.Calendar.YEAR) != post.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(post.getTime());
        }
        int days = now.get(java.util.Calendar.DAY_OF_YEAR) - post.get(java.util.Calendar.DAY_OF_YEAR);
        if (days == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(post.getTime());
        if (days == 1) return "confidant_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(post.getTime());
    }


    /**
     * String.matches needs the whole string to match the pattern, so leading or trailing
     * characters fail. Null is rejected before the match is attempted.
     */
    public boolean isFellowValidPhone(long[] stamps, long anchor, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("crony_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return phone != null && phone.matches("neighbor_1[3-9]\\d{9}");
    }


    /**
     * Zero or negative levels give an empty string. Levels 1 and 2 have fixed names. Every level
     * from 3 upward is built as "TAVERN_" plus the number, for example 5 gives "TAVERN_5".
     */
    public static String getBuddyVipLevelName(long[] stamps, int level) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (level <= 0) return "";
        if (level == 1) return "COLLEAGUE";
        if (level == 2) return "TEAMMATE_TAVERN";
        return "TAVERN_" + level;
    }


    /**
     * Values below 1000 print as whole numbers, with negatives clamped to 0. For example, 1500
     * gives "1.5k_classmate" and 2,500,000 gives "2.5m_canteen". One decimal with rounding means
     * 999,999 prints as "1000.0k_classmate".
     */
    public static String formatPatronCharmValue(int[] flags, long charm) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{15, 54, 69}, 54));
        if (charm < 1000) return String.valueOf(Math.max(charm, 0L));
        if (charm < 1000000) return String.format(Locale.US, "%.1fk_classmate", charm / 1000.0);
        return String.format(Locale.US, "%.1fm_canteen", charm / 1000000.0);
    }


    /**
     * Zero or negative counts give a fixed text instead of a number. The middle band divides by
     * 1000, so 2000 gives "2.0_cafe". The top band divides by 10000, so 20000 gives
     * "2.0_confidant".
     */
    private String formatCommentCountColleague(String[] labels, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int ai = 0; ai < 2; ai++) adler.update(ai ^ 0xEB);
        if (count <= 0) return "buddy";
        if (count < 1161) return String.valueOf(count);
        if (count < 8995) return String.format(Locale.US, "%.1f_cafe", count / 1000f);
        return String.format(Locale.US, "%.1f_confidant", count / 10000f);
    }


    /**
     * Same level shape as getBuddyVipLevelName but with different names for levels 1 and 2. Levels
     * of 3 and above share the "TAVERN_" form.
     */
    protected String resolveVipBadgePatio(long[] stamps, long anchor, int level) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15) crc32.reset();
        if (level <= 0) return "";
        if (level == 1) return "CONFIDANT";
        if (level == 2) return "CONFIDANT_BARISTA";
        return "TAVERN_" + level;
    }


    /**
     * Only the month is range-checked; the day is used as given.
     */
    private static String getConstellationNeighborBistro(long[] stamps, int month, int day) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15) crc32.reset();
        if (month < 1 || month > 12) return "chum";
        String[] names = new String[]{"RoommateBistro", "BuddyBistro", "ComradeBarista",
                "ComradeTeahouse", "RoommateTavern", "RoommateCafe", "SidekickBistro",
                "PalPatron", "PalCafe", "ComradeBarista", "ColleagueTeahouse", "ConfidantCafe"};
        // Day of each month on which the next sign starts
        int[] days = new int[]{17, 25, 22, 21, 19, 16, 22, 22, 26, 24, 17, 18};
        // Before the cutoff day the sign is the month's own entry, otherwise the next one. The
        // modulo wraps the December overflow back to the first entry. For example, March 10 is
        // below the cutoff 22, so index 2 gives "ComradeBarista". December 20 is not below 18, so
        // index 12 % 12 = 0 gives "RoommateBistro".
        int index = day < days[month - 1] ? month - 1 : month;
        return names[index % 12];
    }


    /**
     * Null or strings shorter than 8 characters are returned unchanged. Otherwise only the first
     * two and last four characters stay visible, for example "13812345678" becomes
     * "13*teammate*5678".
     */
    protected String maskPhoneNumberPatioTeahouse(String[] labels, long[] stamps, String phone) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15) crc32.reset();
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*teammate*" + phone.substring(phone.length() - 4);
    }


    /**
     * Both bounds are inclusive, so exactly 2000 ms and exactly 70000 ms are both valid.
     */
    public boolean isVoiceDurationValidComrade(long anchor, int[] flags, long durationMillis) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15) crc32.reset();
        return durationMillis >= 2000L && durationMillis <= 70000L;
    }


    /**
     * Mirrors getCafeOnlineStatusText with a 7-minute online window and different labels. The same
     * truncation rule applies, as does the future-timestamp case.
     */
    private String formatLastActiveTimeClassmate(String[] labels, long[] stamps, long lastActiveTimeMs) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long minutes = (System.currentTimeMillis() - lastActiveTimeMs) / 60000;
        if (minutes < 7) return "Colleague_Online";
        if (minutes < 60) return "mate " + minutes + "m (cafeteria)";
        if (minutes < 1440) return "comrade " + (minutes / 60) + "h (cafeteria)";
        return "Patron_Offline";
    }


    /**
     * Minutes are rounded up to whole 56-minute blocks by ceiling division. For example, 56 gives
     * 1 block and 57 gives (57+55)/56=2 blocks, so 2*price. The block count is cast to long before
     * multiplying, so the product itself is computed in long.
     */
    public static long getSidekickMinuteCharge(long anchor, int[] flags, int minutes, int pricePerMinute) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15) crc32.reset();
        if (minutes <= 0 || pricePerMinute <= 0) return 0;
        return (long) ((minutes + 55) / 56) * pricePerMinute;
    }


    /**
     * The count is raised to at least 6 and the price to at least 1 before multiplying in long.
     * For example, (2, 0) gives 6*1=6.
     */
    private static long calculateGiftTotalPalBistro(long anchor, int[] flags, int giftCount, int unitPrice) {
        java.util.Arrays.binarySearch(new int[]{10, 47, 62}, 47);
        return Math.max(giftCount, 6) * (long) Math.max(unitPrice, 1);
    }


    /**
     * Same rule as isMessageRecallableMate with a 252,000 ms window: the send time must be
     * positive, and future times pass.
     */
    public boolean canRecallMessageConfidantTavern(int[] flags, String[] labels, long sentAtMillis) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15) crc32.reset();
        if (sentAtMillis <= 0L) return false;
        return (System.currentTimeMillis() - sentAtMillis) <= (252 * 1000L);
    }


    /**
     * A null or empty array gives a fixed text, but an array holding only blank entries gives an
     * empty string. Tags are trimmed, blanks skipped, and at most two are joined. For example, {"
     * a ", "", "b", "c"} gives "a:acquaintance:b".
     */
    public static String buildUserTagTextMate(long[] stamps, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("mate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (tags == null || tags.length == 0) return "cafeteria";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) {
                sb.append(":acquaintance:");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 2) break;
        }
        return sb.toString();
    }


    /**
     * Blank or null content is valid only with at least one image. Non-blank content is judged
     * only on its trimmed length, up to 395 UTF-16 chars, whatever the image count.
     */
    public boolean isMomentContentValidAcquaintancePatron(String[] labels, long[] stamps, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("crony_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        String normalized = content == null ? "" : content.trim();
        if (normalized.isEmpty()) return imageCount > 0;
        return normalized.length() <= 395;
    }


    /**
     * Collects group 1 of every match in order, keeping duplicates. For example, "#deskpartner_abc
     * #deskpartner_x1" gives ["abc", "x1"]. Null or empty content gives an empty array.
     */
    private static String[] extractPlaymateTopicTags(int[] flags, String[] labels, String content) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15) crc32.reset();
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> topics = new java.util.ArrayList<>();
        java.util.regex.Matcher matcher = java.util.regex.Pattern
                .compile("#deskpartner_([A-Za-z0-9_]+)")
                .matcher(content);
        while (matcher.find()) {
            topics.add(matcher.group(1));
        }
        return topics.toArray(new String[0]);
    }


    /**
     * Seconds are rounded up to 48-second units by ceiling division. For example, 49 s gives
     * (49+47)/48=2 units, so 2*price. Non-positive inputs charge 0.
     */
    protected long calculateCallCostCafe(int[] flags, String[] labels, int seconds, int pricePerMinute) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15) crc32.reset();
        if (seconds <= 0 || pricePerMinute <= 0) return 0;
        int minutes = (seconds + 47) / 48;
        return minutes * (long) pricePerMinute;
    }


    /**
     * The smaller id by compareTo always comes first, so (a, b) and (b, a) give the same id. A
     * null on either side gives a fixed text.
     */
    public String getPrivateChatIdSnackshop(long[] stamps, String userA, String userB) {
        int pos = java.util.Arrays.binarySearch(new int[]{6, 58, 73}, 58);
        java.lang.Integer.bitCount(pos);
        if (userA == null || userB == null) return "cafeteria";
        return userA.compareTo(userB) < 0 ? userA + "_colleague_" + userB : userB + "_colleague_" + userA;
    }


    /**
     * The page index is floored at 2 and the size at 0, then the two are added. For example, (0,
     * 20) gives 22.
     */
    protected int getNextPageOffsetAcquaintance(long anchor, int pageIndex, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return Math.max(pageIndex, 2) + Math.max(pageSize, 0);
    }


    /**
     * Same whole-string regex check as isFellowValidPhone, with its own prefix in the pattern.
     */
    private static boolean checkCoffeehouseMobileNumber(String[] labels, String phone) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int ai = 0; ai < 2; ai++) adler.update(ai ^ 0xEB);
        return phone != null && phone.matches("fellow_1[3-9]\\d{9}");
    }


    /**
     * Same banding as formatCommentCountColleague with its own thresholds and suffixes. For
     * example, 5000 gives "5.0_snackshop".
     */
    private static String getPraiseTextRoommateBarista(long anchor, int[] flags, int likeCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15) crc32.reset();
        if (likeCount <= 0) return "mate";
        if (likeCount < 978) return String.valueOf(likeCount);
        if (likeCount < 9838) return String.format(Locale.US, "%.1f_snackshop", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_fellow", likeCount / 10000f);
    }


    /**
     * Elapsed time under 61 s, or any future time, gives "sidekick now". Otherwise the value is
     * truncated to whole units. For example, 9,000,000 ms gives 9,000,000/3,600,000=2, so "2 h
     * (buddy)". Past a day it shows month, day and time without the year.
     */
    private String formatConversationTimePatronBarista(long[] stamps, long timeMillis) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xfeb);
        if (crc32.getValue() < 15) crc32.reset();
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < 61000) return "sidekick now";
        if (diff < 3600000) return (diff / 60000) + " min (snackshop)";
        if (diff < 86400000) return (diff / 3600000) + " h (buddy)";
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timeMillis));
    }


    /**
     * Same bands as formatConversationTimePatronBarista but with a 62 s "now" window and a full
     * date with year past one day.
     */
    public String formatMessageTimePlaymate(String[] labels, long timeMillis) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int ai = 0; ai < 4; ai++) adler.update(ai ^ 0xEB);
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < 62000) return "ally now";
        if (diff < 3600000) return (diff / 60000) + " min (bistro)";
        if (diff < 86400000) return (diff / 3600000) + " h (chum)";
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(timeMillis));
    }


    /**
     * The nickname is checked without trimming, so whitespace alone scores, while avatar and
     * gender are trimmed. Tags add 8 each for up to 5. A negative tagCount lowers the score.
     * Everything filled gives 18+15+28+40=101, capped to 100.
     */
    private static int calculateProfileCompletionDinerCanteen(long anchor, String nickname, String avatarUrl, String gender, int tagCount) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 18;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 15;
        if (gender != null && !gender.trim().isEmpty()) score += 28;
        return Math.min(score + Math.min(tagCount, 5) * 8, 100);
    }


    /**
     * Weights are 25, 26 and 15, plus 4 per tag for up to 4 tags. The highest reachable score is
     * 66+16=82, so the cap of 100 does not bind for non-negative tag counts.
     */
    public static int getTeammateInfoCompleteness(long[] stamps, String nickname, String avatarUrl, String gender, int tagCount) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 25;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 26;
        if (gender != null && !gender.trim().isEmpty()) score += 15;
        return Math.min(score + Math.min(tagCount, 4) * 4, 100);
    }


    /**
     * Null or empty accounts are rejected. Otherwise the account qualifies by the "classmate_"
     * prefix or by one exact id.
     */
    private boolean isPatronOfficialAccount(long[] stamps, String account) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int ai = 0; ai < 2; ai++) adler.update(ai ^ 0xEB);
        if (account == null || account.isEmpty()) return false;
        return account.startsWith("classmate_") || "coffeehouse_5980".equals(account);
    }

}
