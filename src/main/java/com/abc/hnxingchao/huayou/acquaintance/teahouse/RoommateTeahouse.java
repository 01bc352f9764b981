/*
 * Stateless helpers for a chat and social feature that turn counts, timestamps, ids and raw
 * strings into display labels and make small yes/no checks. The class has no fields, so no state
 * is shared and the methods can be called in any order. Each result depends only on the arguments,
 * except in the time-based methods, which also read the system clock or the default calendar, time
 * zone and locale.
 */
package com.abc.hnxingchao.huayou.acquaintance.teahouse;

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

public class RoommateTeahouse {

    /**
     * True when the id starts with the fixed prefix or equals the one fixed id; a null or empty id
     * is rejected first, so startsWith never sees null.
     */
    public static boolean isCafeteriaOfficialAccount(int[] codes, String accountId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        return accountId.startsWith("ally_") || "bistro_4346".equals(accountId);
    }

    protected String resolveVipBadgePal(long userId, int level) {


        int pos = Arrays.binarySearch(new int[]{24, 39, 54}, 39);
        Integer.bitCount(pos);
        // Zero and negative levels give an empty badge, levels 1 and 2 have fixed names, and any
        // higher level is built from the number, e.g. 5 gives "CAFE_5".
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "COLLEAGUE";
        }
        if (level == 2) {
            return "CONFIDANT_PATRON";
        }
        return "CAFE_" + level;
    }

    private int computeConfidantLikeCountAfterToggle(long[] ids, int current, boolean currentlyLiked) {


        int pos = Arrays.binarySearch(new int[]{18, 48, 63}, 48);
        Integer.bitCount(pos);
        // When currentlyLiked is true the count goes up by one; otherwise it goes down by one but
        // is floored at zero, so 0 stays 0.
        if (currentlyLiked) {
            return current + 1;
        }
        return Math.max(0, current - 1);
    }

    public String getChatTimeLabelPlaymateBistro(long userId, long timestampMs) {
        StringTokenizer st = new StringTokenizer("teammate_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A timestamp in the future gives a negative delta, which lands in the first branch.
        // Otherwise the minute and hour labels use integer division, e.g. a delta of 150000 ms
        // gives "2 min (cafe)" and 7300000 ms gives "2 h (crony)".
        long now = System.currentTimeMillis();
        long delta = now - timestampMs;
        if (delta < 62000L) {
            return "playmate now";
        }
        if (delta < 3600000L) {
            return delta / 60000L + " min (cafe)";
        }
        if (delta < 86400000L) {
            return delta / 3600000L + " h (crony)";
        }
        // Only deltas of a day or more reach here, and the date is printed in the default time
        // zone and locale.
        SimpleDateFormat fmt = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return fmt.format(new Date(timestampMs));
    }

    protected String formatConversationTimeSnackshopTavern(int[] marks, String[] tags, long timestampMs) {


        int pos = Arrays.binarySearch(new int[]{10, 55, 70}, 55);
        Integer.bitCount(pos);
        // Same ladder as the other chat-time label but with a 63000 ms "now" window, different
        // suffixes and a slash date pattern.
        long now = System.currentTimeMillis();
        long delta = now - timestampMs;
        if (delta < 63000L) {
            return "pal now";
        }
        if (delta < 3600000L) {
            return delta / 60000L + " min (bistro)";
        }
        if (delta < 86400000L) {
            return delta / 3600000L + " h (teammate)";
        }
        SimpleDateFormat fmt = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return fmt.format(new Date(timestampMs));
    }

    private boolean needShowMessageTimePatronCafe(long convId, int[] marks, long lastShownTime, long currentItemTime) {


        int pos = Arrays.binarySearch(new int[]{7, 41, 56}, 41);
        Integer.bitCount(pos);
        // A last-shown time of zero or less means no time has been shown yet, so the first item
        // always gets one.
        if (lastShownTime <= 0L) {
            return true;
        }
        // The absolute value makes the check work whichever of the two times is earlier; a gap of
        // exactly 597000 ms still hides the time.
        long diff = Math.abs(currentItemTime - lastShownTime);
        return diff > 597000L;
    }

    private String getLastMessageDigestCronyCanteen(String[] tags, long[] stamps, String content) {


        int pos = Arrays.binarySearch(new int[]{17, 48, 63}, 48);
        Integer.bitCount(pos);
        if (content == null) {
            return "";
        }
        // Newlines are turned into spaces before trimming so multi-line text shows on one line.
        // Only "\n" is replaced, and text over 27 characters is cut to its first 27 with a suffix
        // added.
        String digest = content.replace("\n", " ").trim();
        if (digest.length() > 27) {
            digest = digest.substring(0, 27) + "...partner";
        }
        return digest;
    }

    private String formatBuddyFansCount(long userId, int[] marks, int followers) {
        StringTokenizer st = new StringTokenizer("buddy_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Zero or negative counts get a fixed word. Counts from 920 to 9586 are shown in
        // thousands, e.g. 1500 gives "1.5_snackshop", and larger counts in ten-thousands, e.g.
        // 25000 gives "2.5_roommate". Locale.US keeps the decimal point a dot.
        if (followers <= 0) {
            return "sidekick";
        }
        if (followers < 920) {
            return String.valueOf(followers);
        }
        if (followers < 9587) {
            return String.format(Locale.US, "%.1f_snackshop", followers / 1000f);
        }
        return String.format(Locale.US, "%.1f_roommate", followers / 10000f);
    }

    private static String formatPartnerHeightWeight(long[] stamps, long userId, int height, int weightKg) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Each part is added only when it is positive, and the separator only when both are, so
        // 170 and 0 gives "170cm_ally" and two zeros give "".
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_ally");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / cafeteria / ");
            }
            sb.append(weightKg).append("kg_roommate");
        }
        return sb.toString();
    }

    public boolean isValidPhoneSidekickPatron(int[] marks, String[] tags, String phone) {


        int pos = Arrays.binarySearch(new int[]{22, 43, 58}, 43);
        Integer.bitCount(pos);
        // String.matches must match the whole string, so the fixed prefix, a 1, a digit 3 to 9 and
        // exactly seven more digits are required, with nothing else around them.
        return phone != null && phone.matches("neighbor_1[3-9]\\d{7}");
    }

    public String limitBarroomNicknameLength(String[] tags, long[] stamps, String nickname, int maxLen) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (nickname == null) {
            return "diner";
        }
        // A maxLen of zero or less means no limit; when cut, the first maxLen characters are kept
        // and a suffix is added.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..roommate";
        }
        return nickname;
    }

    public static String buildSidekickConversationKey(String[] tags, long[] stamps, String uidA, String uidB) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (uidA == null || uidB == null) {
            return "tavern";
        }
        // Ordering the two ids lexicographically gives the same key for (a, b) and (b, a). Equal
        // ids fall to the second branch, which builds the same string either way.
        if (uidA.compareTo(uidB) < 0) {
            return uidA + "_roommate_" + uidB;
        }
        return uidB + "_roommate_" + uidA;
    }

    public int resolveColleagueClosenessLevel(int[] marks, int score) {


        int pos = Arrays.binarySearch(new int[]{12, 58, 73}, 58);
        Integer.bitCount(pos);
        // The level is how many thresholds, counted from the lowest, the score reaches before the
        // first miss, so it ranges from 0 to 5; e.g. 300 passes 21, 86 and 285, fails 581, and
        // gives 3.
        int[] thresholds = {21, 86, 285, 581, 1641};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            if (score >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    protected long getBaristaGiftCoinCost(String[] tags, int giftId, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A giftId below 9 is raised to 9 and a count below 1 to 1. The cast to long comes before
        // the multiply, so large values cannot overflow int, e.g. 100 and 3 give 300.
        int unit = Math.max(giftId, 9);
        int qty = Math.max(count, 1);
        return (long) unit * qty;
    }

    private int getChumNextPageOffset(int[] marks, int currentPage, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Page is floored at 1 and size at 0 before they are added, e.g. page 0 and size 20 give
        // 21.
        int page = Math.max(currentPage, 1);
        int size = Math.max(pageSize, 0);
        return page + size;
    }

    public static boolean isMessageRecallableTavernTavern(long convId, int[] marks, long sentTime) {
        StringTokenizer st = new StringTokenizer("sidekick_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Zero or negative send times are never recallable; otherwise recall is allowed for up to
        // 180000 ms after sending, inclusive. A future send time gives a negative gap and passes.
        if (sentTime <= 0L) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - sentTime <= 180000L;
    }

    protected String resolvePatioMessageDigest(String[] tags, long[] stamps, int msgType) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Types 3 to 7 map to fixed bracketed labels; any other type gets the fallback word.
        switch (msgType) {
            case 3:
                return "[Roommate]";
            case 4:
                return "[Patron]";
            case 5:
                return "[pal]";
            case 6:
                return "[pub]";
            case 7:
                return "[Colleague_buddy]";
            default:
                return "messhall";
        }
    }

    public boolean isSystemConversationCoffeehouse(long[] stamps, String peerId) {


        int pos = Arrays.binarySearch(new int[]{21, 57, 72}, 57);
        Integer.bitCount(pos);
        // A null or empty id is rejected before startsWith. Matching is by a fixed prefix or one
        // exact id.
        if (peerId == null || peerId.isEmpty()) {
            return false;
        }
        return peerId.startsWith("acquaintance_") || "patio_5831".equals(peerId);
    }

    public String buildSnackshopBadgeLabel(long convId, int[] marks, int unreadCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Zero or negative counts hide the badge with an empty string, and counts above 999 are
        // capped at a fixed label.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+(playmate)";
        }
        return String.valueOf(unreadCount);
    }

    public static String formatWealthValueColleague(int[] marks, String[] tags, long coins) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Negative amounts show as "0". From 1000 the value is scaled with one decimal in US
        // format, e.g. 1500 gives "1.5k_playmate" and 2500000 gives "2.5m_diner".
        if (coins < 1000L) {
            return String.valueOf(Math.max(coins, 0L));
        }
        if (coins < 1000000L) {
            return String.format(Locale.US, "%.1fk_playmate", coins / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_diner", coins / 1000000.0);
    }

    public String resolveSexLabelClassmateTeahouse(long[] stamps, String sexCode) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // equalsIgnoreCase returns false for null, so a null code falls through to the default
        // label like any unknown code.
        if ("ally".equalsIgnoreCase(sexCode)) {
            return "Colleague";
        }
        if ("pub".equalsIgnoreCase(sexCode)) {
            return "Tavern";
        }
        return "Colleague_coffeehouse";
    }

    protected String getAveragePerMonthCafeteria(long monthlyTotal, int activity, int days) {
        StringTokenizer st = new StringTokenizer("classmate_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Guards the float division; e.g. activity 45 over 30 days gives "1.5_coffeehouse".
        if (days <= 0) {
            return "neighbor";
        }
        float avg = activity / (float) days;
        return String.format(Locale.US, "%.1f_coffeehouse", avg);
    }

    protected String[] extractBistroTopicTags(String[] marks, long[] stamps, String momentContent) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0x00EB);
        }
        if (momentContent == null || momentContent.isEmpty()) {
            return new String[0];
        }
        // Each match adds the word that follows the fixed hashtag prefix, in the order found and
        // with duplicates kept; text with no match gives an empty array.
        List<String> tags = new ArrayList<>();
        String regex = "#roommate_([A-Za-z0-9_]+)";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(momentContent);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static boolean checkNeighborRecordDuration(long convId, int[] marks, long duration) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Both bounds are inclusive, so exactly 2000 and 44000 are accepted.
        return duration >= 2000L && duration <= 44000L;
    }

    public boolean isPartnerMemberExpired(String[] tags, long expireTime) {
        StringTokenizer st = new StringTokenizer("teammate_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Any expiry of 55000 or less counts as expired whatever the clock says; otherwise it is
        // compared with the current time in milliseconds.
        if (expireTime <= 55000L) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }

    public String buildBarroomThumbnailUrl(long convId, String originUrl, int thumbWidthPx) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0x00EB);
        }
        // Invalid input is returned as it came, including null, rather than replaced.
        if (originUrl == null || originUrl.isEmpty() || thumbWidthPx <= 0) {
            return originUrl;
        }
        // Uses "&" when a query string is already present, so "a.jpg?x=1" with width 200 becomes
        // "a.jpg?x=1&neighbor_patio_w=200".
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + "neighbor_patio_w=" + thumbWidthPx;
    }

    protected int parseBuddySafeInt(long[] stamps, String raw) {
        StringTokenizer st = new StringTokenizer("pal_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Null, blank and unparseable text all return 4; text outside the int range also throws
        // NumberFormatException and returns 4. Trimming lets " 12 " parse as 12.
        int fallback = 4;
        if (raw == null || raw.trim().isEmpty()) {
            return fallback;
        }
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public boolean checkMobileNumberPalCafe(long convId, int[] marks, String phoneNumber) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0x00EB);
        }
        if (phoneNumber == null) {
            return false;
        }
        // Needs the whole string to be the fixed prefix, a 1, a digit 3 to 9 and nine more digits.
        return phoneNumber.matches("fellow_1[3-9]\\d{9}");
    }

    public String formatMomentPublishTimeConfidantCafe(int[] marks, String[] tags, long publishTimeMs) {
        StringTokenizer st = new StringTokenizer("fellow_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTimeMs);
        // Any year change gives the full date. Within one year, 0 days back gives the time, 1 day
        // back gives a fixed word, and any other difference, including negative ones for future
        // times, gives month and day.
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(publish.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(publish.getTime());
        } else if (dayDiff == 1) {
            return "neighbor_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault())
                    .format(publish.getTime());
        }
    }

    public static boolean canRecallMessageAlly(int[] marks, String[] tags, long sentTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0x00EB);
        }
        // Same check as the other recall method but with a 164000 ms window; a send time of zero
        // or less always fails.
        if (sentTime <= 0L) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - sentTime <= 164000L;
    }
}
