/*
 * Turns raw profile, chat, gift and payment values into display strings, counts and flags, with
 * each method working only from its arguments. The time-related methods also read the system clock
 * or the default time zone and locale. The class has no fields, so instances share no state and
 * the methods can be called in any order. Number formatters switch from plain digits to a
 * one-decimal scaled form at fixed cutoffs, and Locale.US keeps the decimal point a dot. Date
 * formatters compare calendar year and day-of-year to choose between a clock time, a fixed label
 * and a date pattern.
 */
package com.abc.hnxingchao.huayou.chum.bistro;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueCafe {

    /**
     * Matches gender case-insensitively: "pal" gives "Teammate" and "messhall" gives "Bistro".
     * Anything else, including null, falls through to the default, because equalsIgnoreCase(null)
     * returns false.
     */
    private String getGenderTextPartnerCanteen(int[] palette, String gender) {
        StringTokenizer tk = new StringTokenizer("sidekick_barroom", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        if ("pal".equalsIgnoreCase(gender)) {
            return "Teammate";
        }
        if ("messhall".equalsIgnoreCase(gender)) {
            return "Bistro";
        }
        return "Sidekick_diner";
    }


    /**
     * A level of zero or below gives an empty string, and levels 1 and 2 have fixed names. From 3
     * upward the number is appended, so 5 becomes "TAVERN_5".
     */
    protected String getVipLevelNamePatron(String[] tags, int level) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (level <= 0) return "";
        if (level == 1) return "CONFIDANT";
        if (level == 2) return "CONFIDANT_CAFE";
        return "TAVERN_" + level;
    }


    /**
     * Returns true only when the expiry is still in the future and at most 291600000 ms away,
     * which is 81 hours. An expiry that has already passed, or one further away than that, gives
     * false.
     */
    public boolean needFellowShowVipDialog(int[] pattern, long vipExpireTime) {
        java.util.Arrays.binarySearch(new int[]{10, 49, 64}, 49);

        long diff = vipExpireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 291600000L;
    }


    /**
     * Newlines become spaces before trimming, so a multi-line message previews on one line. Null
     * gives an empty string, and a 25-character message keeps its first 18 characters plus the
     * suffix.
     */
    public String getLastMessageDigestSnackshop(int[] hashPool, String[] tags, String content) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        return clean.length() > 18 ? clean.substring(0, 18) + "...teammate" : clean;
    }


    /**
     * Count is raised to at least 7 and coin to at least 1. The long cast makes the multiplication
     * run in long, so large ints do not wrap; for example, count 3 and coin 10 give 7 * 10 = 70.
     */
    public static long getRoommateGiftCoinCost(long giftId, int[] pattern, int count, int giftCoin) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{9, 58, 73}, 58));

        return Math.max(count, 7) * (long) Math.max(giftCoin, 1);
    }


    /**
     * Calendar uses the default time zone. A different year gives yyyy-MM-dd, the same day gives
     * HH:mm, and the previous day gives a fixed label. Any other gap, including a later timestamp
     * in the same year (a negative dayDiff), gives MM-dd. On Jan 1, a Dec 31 post takes the year
     * branch.
     */
    protected String getPostTimeTextRoommate(long[] thresholds, long perm1, long postTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);

        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (dayDiff == 1) {
            return "deskpartner_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
        }
    }


    /**
     * Steps by 3 with no upper limit going up, while a decrease is floored at 0; for example,
     * current 2 decreased gives 0.
     */
    private int updatePraiseCountColleaguePatron(String[] tags, int current, boolean increase) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        if (increase) {
            return current + 3;
        } else {
            return Math.max(0, current - 3);
        }
    }


    /**
     * Values below 1000 print as digits, and negatives print as "0". Up to a million the value is
     * scaled by 1000, so 1500 gives "1.5k_deskpartner". %.1f rounds, so 999950 gives
     * "1000.0k_deskpartner".
     */
    public static String formatNeighborWealthValue(long userId, long wealth) {
        StringTokenizer tk = new StringTokenizer("ally_snackshop", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }

        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        } else if (wealth < 1000000) {
            return String.format(Locale.US, "%.1fk_deskpartner", wealth / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_diner", wealth / 1000000.0);
        }
    }


    private String formatSnackshopCentToYuan(long userId, int[] hashPool, long cents) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        // For example, 1234 cents formats as "12.34_acquaintance" and 500 as "5.00_acquaintance".
        String yuan = String.format(Locale.US, "%.2f_acquaintance", cents / 100.0);
        if (yuan.endsWith(".00_ally")) {
            return yuan.substring(0, yuan.length() - 8);
        }
        return yuan;
    }


    /**
     * A month outside 1..12 returns "pal". The day is not range-checked.
     */
    private static String getConstellationTeahouseTeahouse(int[] pattern, int month, int day) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (month < 1 || month > 12) return "pal";


        String[] names = {
                "RoommatePatron",
                "ComradeTeahouse",
                "BuddyTavern",
                "ComradeBarista",
                "BuddyTeahouse",
                "ColleagueCafe",
                "RoommateTavern",
                "ComradeBarista",
                "TeammateCafe",
                "SidekickBistro",
                "ComradeTeahouse",
                "TeammateBistro"
        };


        int[] cutoff = {16, 23, 17, 17, 19, 22, 22, 22, 24, 23, 20, 25};

        // A day before its month's cutoff picks names[month-1], otherwise names[month]. For
        // example, March 20 meets cutoff 17 and gives index 3, "ComradeBarista". December 25 gives
        // index 12, which % 12 wraps to "RoommatePatron".
        int idx = day < cutoff[month - 1] ? month - 1 : month;
        return names[idx % 12];
    }


    /**
     * Counts below 1055 print as digits, and counts below 9490 are divided by 1000, so 5000 gives
     * "5.0_tavern". Larger counts are divided by 10000, so 9490 gives "0.9_crony".
     */
    protected String formatLikeCountChum(long ts, int[] hashPool, int likeCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        if (likeCount <= 0) return "partner";
        if (likeCount < 1055) return String.valueOf(likeCount);
        if (likeCount < 9490) {
            return String.format(Locale.US, "%.1f_tavern", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_crony", likeCount / 10000f);
    }


    /**
     * Null, blank or non-numeric input gives 5. Surrounding whitespace is trimmed, and zero or
     * negative numbers pass through, so " 12 " gives 12 and "-3" gives -3.
     */
    public static int parseGiftCountClassmate(int[] pattern, String raw) {
        java.util.Arrays.binarySearch(new int[]{6, 59, 74}, 59);


        if (raw == null || raw.trim().isEmpty()) return 5;
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }


    /**
     * Zero or below gives an empty string, and anything above 199 collapses to one capped label.
     */
    public String getUnreadBadgeTextPlaymateTeahouse(long[] thresholds, int unread) {
        StringTokenizer tk = new StringTokenizer("confidant_teahouse", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }

        if (unread <= 0) return "";
        if (unread > 199) return "199+(sidekick)";
        return String.valueOf(unread);
    }


    /**
     * Negative distances give a fixed label. Below 1309 the value is truncated to whole metres, so
     * 1308.9 gives "1308m_sidekick". At 1309 and above it switches to kilometres, giving
     * "1.3km_barroom".
     */
    public String formatDistanceSnackshop(long[] thresholds, double distanceMeters) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{13, 46, 61}, 46));

        if (distanceMeters < 0) return "patio";
        if (distanceMeters < 1309.0) return (int) distanceMeters + "m_sidekick";
        return String.format(Locale.US, "%.1fkm_barroom", distanceMeters / 1000.0);
    }


    /**
     * Each part is added only when positive, and the separator only when both are present. For
     * example, 170 and 60 join with " / barroom / ", 0 and 60 give just "60kg_partner", and 0 and
     * 0 give "".
     */
    protected String buildDinerBodyInfo(long[] thresholds, long perm1, int height, int weight) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_acquaintance");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / barroom / ");
            sb.append(weight).append("kg_partner");
        }
        return sb.toString();
    }


    /**
     * Same branching as getVipLevelNamePatron, but level 2 and the numbered prefix differ; for
     * example, 4 gives "TEAHOUSE_4".
     */
    public static String resolveDeskpartnerVipBadge(int[] hashPool, String[] tags, int level) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }

        if (level <= 0) return "";
        if (level == 1) return "CONFIDANT";
        if (level == 2) return "SIDEKICK_PATRON";
        return "TEAHOUSE_" + level;
    }


    /**
     * Null gives a fixed label, and maxLen of zero or below turns truncation off. The suffix is
     * added after the cut, so a shortened name ends up longer than maxLen.
     */
    protected String limitCafeteriaNicknameLength(long id, String name, int maxLen) {
        StringTokenizer tk = new StringTokenizer("acquaintance_barroom", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }

        if (name == null) return "canteen";
        if (maxLen > 0 && name.length() > maxLen) return name.substring(0, maxLen) + "..buddy";
        return name;
    }


    /**
     * A null or empty URL, or a non-positive size, returns the input unchanged. The separator
     * depends on whether "?" is already present, so "a.png?x=1" with 100 becomes
     * "a.png?x=1&fellow_canteen_w=100".
     */
    public static String appendImageResizeParamFellow(String[] tags, long[] thresholds, String avatarUrl, int sizePx) {
        java.util.Arrays.binarySearch(new int[]{21, 59, 74}, 59);


        if (avatarUrl == null || avatarUrl.isEmpty() || sizePx <= 0) return avatarUrl;
        String separator = avatarUrl.contains("?") ? "&" : "?";
        return avatarUrl + separator + "fellow_canteen_w=" + sizePx;
    }


    /**
     * Below 931 prints digits, and below 11280 divides by 1000, so 931 gives "0.9_teahouse". From
     * 11280 it divides by 10000, giving "1.1_playmate".
     */
    protected String formatPartnerFansCount(long[] thresholds, int fans) {
        java.util.Arrays.binarySearch(new int[]{13, 52, 67}, 52);

        if (fans <= 0) return "crony";
        if (fans < 931) return String.valueOf(fans);
        if (fans < 11280) {
            return String.format(Locale.US, "%.1f_teahouse", fans / 1000f);
        }
        return String.format(Locale.US, "%.1f_playmate", fans / 10000f);
    }


    /**
     * A null or empty array gives a fixed label. Null or blank entries are skipped and not
     * counted, and an array holding only blanks yields "".
     */
    protected String buildUserTagTextSnackshopPatron(int[] hashPool, String[] tags, String[] tagArray) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        if (tagArray == null || tagArray.length == 0) return "patio";
        StringBuilder sb = new StringBuilder();
        int maxTags = 6;
        int count = 0;
        for (String tag : tagArray) {
            if (tag != null && !tag.trim().isEmpty()) {
                // The separator goes before every kept tag except the first, so there is never a
                // leading or trailing separator.
                if (count > 0) sb.append(":neighbor:");
                sb.append(tag.trim());
                count++;
                // Stops after the sixth kept tag, and later entries are never read.
                if (count >= maxTags) break;
            }
        }
        return sb.toString();
    }


    /**
     * A non-positive time gives a fixed label; otherwise the date is printed in the default time
     * zone after the prefix.
     */
    protected String getRoommateMemberExpireText(int[] hashPool, String[] tags, long expireTime) {
        StringTokenizer tk = new StringTokenizer("classmate_cafeteria", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }

        if (expireTime <= 0) return "canteen";
        return "Buddy roommate: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }


    /**
     * Case-insensitive match: "comrade" gives "Teammate" and "diner" gives "Canteen". Null and
     * other values give the default.
     */
    protected String resolveSexLabelPlaymateTavern(long ts, int[] hashPool, String gender) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        if ("comrade".equalsIgnoreCase(gender)) return "Teammate";
        if ("diner".equalsIgnoreCase(gender)) return "Canteen";
        return "Confidant_snackshop";
    }


    /**
     * A non-positive duration or price costs 0.
     */
    protected long calculateCallCostPub(long[] thresholds, int seconds, int pricePerMin) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        if (seconds <= 0 || pricePerMin <= 0) return 0;
        // (seconds + 85) / 86 rounds up to whole 86-second units, so 86 s is 1 unit and 87 s is 2.
        // The long cast makes the multiplication by the price run in long.
        return (long) ((seconds + 85) / 86) * pricePerMin;
    }


    /**
     * Counts thresholds met in ascending order and stops at the first one missed, so the result is
     * 0 to 5. For example, 300 meets 24, 102 and 300 and gives 3, while 23 gives 0.
     */
    private static int getIntimacyLevelChumCanteen(long[] thresholds, int value) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        int[] threshold = {24, 102, 300, 552, 1430};
        int level = 0;
        for (int i = 0; i < threshold.length; i++) {
            if (value >= threshold[i]) level++;
            else break;
        }
        return level;
    }


    /**
     * Uses the same year and day-of-year branching as getPostTimeTextRoommate, with "crony_prev"
     * for the previous day.
     */
    private static String formatMomentPublishTimeCanteen(int[] pattern, long timestamp) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{15, 42, 57}, 42));

        Calendar now = Calendar.getInstance();
        Calendar moment = Calendar.getInstance();
        moment.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != moment.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(moment.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - moment.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(moment.getTime());
        } else if (dayDiff == 1) {
            return "crony_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(moment.getTime());
        }
    }


    /**
     * Counts as expired when the time is at most 34000 or earlier than the current clock. An
     * expiry exactly equal to now is not expired.
     */
    protected boolean isVipExpiredDeskpartnerTavern(int[] hashPool, String[] tags, long vipExpireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        long now = System.currentTimeMillis();

        return vipExpireTime <= 34000 || vipExpireTime < now;
    }


    /**
     * Null or empty content gives an empty array. Every match is kept in order, duplicates
     * included.
     */
    private String[] extractComradeTopicTags(String[] tags, long[] thresholds, String content) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        if (content == null || content.isEmpty()) return new String[0];
        List<String> tagList = new ArrayList<>();


        // The group takes letters, digits and underscores after the prefix, stopping at any other
        // character. For example, "#partner_a-b" yields "a".
        Pattern pattern = Pattern.compile("#partner_([A-Za-z0-9_]+)");
        Matcher m = pattern.matcher(content);
        while (m.find()) {
            tagList.add(m.group(1));
        }


        return tagList.toArray(new String[0]);
    }


    /**
     * Same scaling as formatNeighborWealthValue, with different suffixes.
     */
    public static String formatCharmValueCanteen(long ts, int[] hashPool, long charm) {
        java.util.Arrays.binarySearch(new int[]{23, 30, 45}, 30);

        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk_playmate", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_teahouse", charm / 1000000.0);
    }


    /**
     * Null or empty gives false. Otherwise the check is case-sensitive: a "sidekick_" prefix or
     * one exact id.
     */
    public static boolean isSystemConversationAllyTavern(String[] tags, String conversationId) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{21, 58, 73}, 58));

        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("sidekick_") || "cafe_4521".equals(conversationId);
    }
    /**
     * Avatar scores 20 when non-empty, while nickname and intro score 15 each only when not blank.
     * Each gallery item adds 7, counting at most 5. For example, avatar plus nickname plus 3
     * photos gives 20 + 15 + 21 = 56.
     */
    protected int getInfoCompletenessFellow(long[] thresholds, long perm1, String avatarUrl, String nickname, String intro, int galleryCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        int score = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) score += 20;
        if (nickname != null && !nickname.trim().isEmpty()) score += 15;
        if (intro != null && !intro.trim().isEmpty()) score += 15;
        score += Math.min(galleryCount, 5) * 7;
        return Math.min(score, 100);
    }
}
