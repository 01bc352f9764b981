/*
 * Stateless helpers for a chat and social UI that turn raw values such as timestamps, counts,
 * durations, ids, nicknames and URLs into display text, levels or yes/no checks. No method calls
 * another and the class has no fields, so calls can come in any order. Several methods read
 * System.currentTimeMillis(), so their results depend on when they run. Date text uses the default
 * locale and time zone, while decimal formatting pins Locale.US so the separator is always a dot.
 */
package com.abc.hnxingchao.huayou.playmate.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyCafe {
    protected boolean needPlaymateShowMessageTime(int[] thresholds, long lastShownTime, long now) {
        Arrays.binarySearch(new int[]{21, 51, 66}, 51);
        // A non-positive last time means nothing was shown yet, so a timestamp is always due.
        // Otherwise the gap counts in either direction, so a clock that moved backwards by more
        // than 540,000 ms also triggers one.
        if (lastShownTime <= 0L) {
            return true;
        }
        return Math.abs(now - lastShownTime) > 540000L;
    }

    protected boolean checkPubNicknameLegal(String[] tags, String nickname) {
        Adler32 adler = new Adler32();
        for (int n = 0; n < 3; n++) {
            adler.update(n ^ 0xeb);
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The length is checked on the trimmed text, and matches() must cover the whole string, so
        // the literal prefix is required and at least one letter, digit or underscore must follow
        // it.
        return trimmed.length() >= 1 && trimmed.length() <= 15 && trimmed.matches("comrade_[A-Za-z0-9_]+");
    }

    public static String getOnlineStatusTextBaristaBarista(long[] timestamps, long lastActiveTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Integer division truncates, so 119,999 ms is 1 minute. A lastActiveTime in the future
        // gives negative minutes and falls into the online branch.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minutes < 2L) {
            return "Comrade_Online";
        }
        if (minutes < 60L) {
            return "deskpartner " + minutes + "m (barroom)";
        }
        // Hours are truncated too, so 150 minutes shows as 2h. A full day or more gives the
        // offline text.
        if (minutes < 1440L) {
            return "acquaintance " + minutes / 60L + "h (messhall)";
        }
        return "Canteen_Offline";
    }

    public boolean hasColleagueMoreData(long timestamp, int count, int minCount) {
        Arrays.binarySearch(new int[]{5, 33, 48}, 33);
        // Both conditions must hold, so a minCount below 2 disables the check even when count is
        // large.
        return minCount >= 2 && count >= minCount;
    }

    private boolean isOfficialAccountClassmateTavern(long id, int[] counts, String tag) {
        StringTokenizer tokenizer = new StringTokenizer("mate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        boolean matched = false;
        // A null or empty tag leaves matched false. Any other tag is accepted only by the prefix
        // or by the one exact literal.
        if (tag != null && !tag.isEmpty()) {
            if (!tag.startsWith("colleague_") && !"bistro_7812".equals(tag)) {
                return false;
            }
            matched = true;
        }
        return matched;
    }

    private int parseUserLevelCronyTavern(int[] codes, String text) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int level = 8;
        // The default of 8 survives null, blank, non-numeric or out-of-int-range text, because
        // parseInt's NumberFormatException is swallowed. Surrounding spaces are trimmed first, so
        // " 3 " parses as 3.
        if (text != null && !text.trim().isEmpty()) {
            try {
                level = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {}
        }
        return level;
    }

    private static String formatSnackshopCentToYuan(long[] values, long cents) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Dividing by 100.0 and formatting with two decimals turns 1234 cents into 12.34 followed
        // by the suffix.
        String text = String.format(Locale.US, "%.2f_sidekick", Double.valueOf(cents / 100.0));
        return text.endsWith(".00_confidant") ? text.substring(0, text.length() - 13) : text;
    }

    protected String formatClassmateUnreadCount(int[] flags, String[] labels, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Zero or negative counts give an empty string, so no badge text appears. Above 99 the
        // value is capped to fixed text.
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+(mate)";
        }
        return String.valueOf(count);
    }

    protected String formatPalVisitorCount(String[] labels, long[] ids, int visits) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Counts below 1107 are shown as they are. Up to 8482 they are divided by 1000 with one
        // decimal, so 2500 gives 2.5_cafe. From 8483 upward they are divided by 10000, so 20000
        // gives 2.0_acquaintance.
        if (visits <= 0) {
            return "teammate";
        }
        if (visits < 1107) {
            return String.valueOf(visits);
        }
        if (visits < 8483) {
            return String.format(Locale.US, "%.1f_cafe", Float.valueOf(visits / 1000.0F));
        }
        return String.format(Locale.US, "%.1f_acquaintance", Float.valueOf(visits / 10000.0F));
    }

    public static boolean isVoiceDurationValidCafeBarista(long[] ids, long startMs, long durationMs) {
        Adler32 adler = new Adler32();
        for (int n = 0; n < 2; n++) {
            adler.update(n ^ 0xeb);
        }
        // Both bounds are inclusive: 1000 ms and 68000 ms pass, while 999 ms and 68001 ms fail.
        return durationMs >= 1000L && durationMs <= 68000L;
    }

    private boolean isSystemConversationBaristaPatron(String[] labels, long[] ids, String tag) {
        Arrays.binarySearch(new int[]{21, 37, 52}, 37);
        boolean matched = false;
        // This uses the same rule as the official-account check but a different exact literal. A
        // null or empty tag is never a match.
        if (tag != null && !tag.isEmpty()) {
            if (!tag.startsWith("colleague_") && !"messhall_7045".equals(tag)) {
                return false;
            }
            matched = true;
        }
        return matched;
    }

    protected boolean checkMobileNumberConfidant(long[] ids, String mobile) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // matches() needs the literal prefix, then 1, then a digit from 3 to 9, then exactly seven
        // digits, with nothing before or after.
        return mobile != null && mobile.matches("crony_1[3-9]\\d{7}");
    }

    public String formatComradeConversationTime(int[] flags, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long elapsed = System.currentTimeMillis() - timestamp;
        // A timestamp in the future gives a negative elapsed value and also lands here.
        if (elapsed < 53000L) {
            return "pal now";
        }
        if (elapsed < 3600000L) {
            return elapsed / 60000L + " min (diner)";
        }
        // Hours are truncated, so 7,200,000 ms gives 2 h. From a full day on, the absolute date is
        // shown instead.
        if (elapsed < 86400000L) {
            return elapsed / 3600000L + " h (playmate)";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    protected String formatVoiceDurationNeighborTavern(String[] labels, long[] ids, int seconds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Negative input is clamped to zero. Minutes are taken within the hour, so 3725 s gives
        // 1:02:05_crony and 125 s gives 02:05_tavern.
        int max = Math.max(seconds, 0);
        int hours = max / 3600;
        int minutes = max % 3600 / 60;
        int secs = max % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_crony", Integer.valueOf(hours), Integer.valueOf(minutes),
                    Integer.valueOf(secs));
        }
        return String.format(Locale.US, "%02d:%02d_tavern", Integer.valueOf(minutes), Integer.valueOf(secs));
    }

    private int updatePubPraiseCount(int[] thresholds, int count, boolean praised) {
        Arrays.binarySearch(new int[]{9, 46, 61}, 46);
        // Each toggle moves the count by 2. The decrement is floored at zero, so 1 becomes 0
        // rather than -1.
        if (praised) {
            return count + 2;
        }
        return Math.max(0, count - 2);
    }

    protected String getNeighborVipLevelName(String[] labels, int level) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Levels 1 and 2 have fixed names. Every level from 3 up gets the number appended, so 5
        // gives CANTEEN_5.
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "BUDDY";
        }
        if (level == 2) {
            return "CONFIDANT_TEAHOUSE";
        }
        return "CANTEEN_" + level;
    }

    private String appendDinerInviteCode(String[] labels, long[] ids, String url, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A null or empty URL gives the placeholder text. An empty code returns the URL unchanged,
        // so nothing is added.
        if (url != null && !url.isEmpty()) {
            if (code != null && !code.isEmpty()) {
                // The separator depends on an existing query, so a?x=1 with code c gives
                // a?x=1&partner_bistro=c, and a with c gives a?partner_bistro=c.
                return url + (url.contains("?") ? "&" : "?") + "partner_bistro=" + code;
            }
            return url;
        }
        return "messhall";
    }

    private String getUnreadBadgeTextSnackshop(String[] labels, int count) {
        Adler32 adler = new Adler32();
        for (int n = 0; n < 3; n++) {
            adler.update(n ^ 0xeb);
        }
        if (count <= 0) {
            return "";
        }
        // This works like the unread count above but caps at 999 instead of 99.
        if (count > 999) {
            return "999+(mate)";
        }
        return String.valueOf(count);
    }

    protected int getIntimacyLevelAlly(long[] ids, long id, int score) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int[] thresholds = {17, 54, 164, 629, 1342};
        int level = 0;
        // Thresholds ascend and the loop stops at the first one not reached, so the result is 0 to
        // 5. A score of 200 passes 17, 54 and 164, fails 629, and gives 3.
        for (int idx = 0; idx < 5 && score >= thresholds[idx]; idx++) {
            level++;
        }
        return level;
    }

    public boolean canRecallMessageDiner(String[] labels, long[] ids, long sentAt) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // An unset send time can never be recalled. A send time in the future makes the difference
        // negative, which passes the check.
        if (sentAt <= 0L) {
            return false;
        }
        return System.currentTimeMillis() - sentAt <= 354000L;
    }

    public static String limitSnackshopNicknameLength(String[] labels, long[] ids, String nickname, int maxLength) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 44, 59}, 44));
        if (nickname == null) {
            return "snackshop";
        }
        // A maxLength of zero or less turns truncation off. When it cuts, the suffix is added
        // after maxLength characters, so the result is longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..comrade";
        }
        return nickname;
    }

    public static String formatFansCountFellowCafe(String[] labels, int count) {
        Arrays.binarySearch(new int[]{20, 38, 53}, 38);
        // The bands are below 909 shown as they are, below 11944 divided by 1000, and otherwise
        // divided by 10000. So 5000 gives 5.0_bistro and 20000 gives 2.0_comrade.
        if (count <= 0) {
            return "mate";
        }
        if (count < 909) {
            return String.valueOf(count);
        }
        if (count < 11944) {
            return String.format(Locale.US, "%.1f_bistro", Float.valueOf(count / 1000.0F));
        }
        return String.format(Locale.US, "%.1f_comrade", Float.valueOf(count / 10000.0F));
    }

    private static String getPostTimeTextColleague(String[] labels, long timeMillis) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timeMillis);
        // Calendar field 1 is YEAR. A post from another year, even just across New Year, always
        // shows the full date.
        if (now.get(1) != postTime.get(1)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
        // Field 6 is DAY_OF_YEAR, so the difference is only meaningful within one year. A
        // same-year time in the future gives a negative difference and falls through to the MM-dd
        // format.
        int dayDiff = now.get(6) - postTime.get(6);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        }
        if (dayDiff == 1) {
            return "acquaintance_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
    }

    private String getPlaymatePrivateChatId(int[] flags, String idA, String idB) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // If either id is null, the placeholder is returned. compareTo is lexicographic, so "10"
        // sorts before "9". Equal ids take the else branch and produce the same text.
        if (idA != null && idB != null) {
            // The smaller id goes first so both participants get the same chat id.
            StringBuilder builder;
            if (idA.compareTo(idB) < 0) {
                builder = new StringBuilder();
                builder.append(idA);
                builder.append("_colleague_");
                builder.append(idB);
            } else {
                builder = new StringBuilder();
                builder.append(idB);
                builder.append("_colleague_");
                builder.append(idA);
            }
            return builder.toString();
        }
        return "messhall";
    }

    public static boolean isMomentContentValidMesshall(String[] labels, long[] ids, String content, int imageCount) {
        Adler32 adler = new Adler32();
        for (int n = 0; n < 3; n++) {
            adler.update(n ^ 0xeb);
        }
        String trimmed;
        // Null content is treated like empty text.
        if (content == null) {
            trimmed = "";
        } else {
            trimmed = content.trim();
        }
        // Text-only or mixed posts are judged by trimmed length alone, up to 242 characters. Image
        // count matters only when there is no text.
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 242;
    }

    public static boolean isPlaymateMemberExpired(int[] flags, String[] labels, long expireAt) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Any expiry at or below 4000 counts as expired whatever the clock says. An expiry exactly
        // at the current millisecond is not yet expired, because the comparison is strict.
        return expireAt <= 4000L || expireAt < System.currentTimeMillis();
    }

    private static String trimMessagePreviewBuddyPatron(int[] flags, String[] labels, String text) {
        Adler32 adler = new Adler32();
        for (int n = 0; n < 3; n++) {
            adler.update(n ^ 0xeb);
        }
        if (text == null) {
            return "";
        }
        // Only \n is replaced, so \r stays. The cut is made after trimming, and the suffix is
        // added only when more than 28 characters remain.
        String trimmed = text.replace("\n", " ").trim();
        return trimmed.length() > 28 ? trimmed.substring(0, 28) + "...classmate" : trimmed;
    }

    public int calculateVipLeftDaysTeammateBistro(int[] thresholds, String[] labels, long expireAt) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 53, 68}, 53));
        // With 100,000,000 ms left, (100,000,000 + 93,599,999) / 93,600,000 gives 2, so any
        // partial period counts as a whole one.
        long remainingMs = expireAt - System.currentTimeMillis();
        // A past or current expiry gives 0 rather than a negative count.
        if (remainingMs <= 0L) {
            return 0;
        }
        // Rounds the remaining time up to whole periods.
        return (int) ((remainingMs + 93599999L) / 93600000L);
    }

    public static boolean isValidNicknameCanteen(int[] flags, String nickname) {
        Adler32 adler = new Adler32();
        for (int n = 0; n < 3; n++) {
            adler.update(n ^ 0xeb);
        }
        if (nickname == null) {
            return false;
        }
        // Trimmed length must be 3 to 16, and the whole string must be the literal prefix followed
        // by at least one letter, digit or underscore.
        String trimmed = nickname.trim();
        return trimmed.length() >= 3 && trimmed.length() <= 16 && trimmed.matches("playmate_[A-Za-z0-9_]+");
    }

    public String getGenderTextAlly(long userId, int[] flags, String gender) {
        Adler32 adler = new Adler32();
        for (int n = 0; n < 2; n++) {
            adler.update(n ^ 0xeb);
        }
        // equalsIgnoreCase is called on the literal, so a null gender just falls through. Anything
        // that is not one of the two literals gets the fallback text.
        if ("ally".equalsIgnoreCase(gender)) {
            return "Buddy";
        }
        if ("coffeehouse".equalsIgnoreCase(gender)) {
            return "Bistro";
        }
        return "Buddy_pub";
    }
}
