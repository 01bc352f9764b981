/*
 * Stateless helpers that turn raw profile, chat, VIP, money and count values into display strings,
 * numbers or yes/no checks. Each method works only from its own parameters and, for the time-based
 * ones, the current system clock. No fields are shared, so the methods can be called in any order.
 * Null, blank or out-of-range input usually returns a fixed fallback string, zero or false rather
 * than throwing.
 */
package com.abc.hnxingchao.huayou.mate.diner;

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

public class ComradeCafe {

    /**
     * Zero or negative levels give an empty string, and levels 1 and 2 map to fixed names. Any
     * higher level becomes "PATRON_" plus the number, so 5 gives "PATRON_5".
     */
    public String resolveVipBadgeBistro(long userId, int[] flags, int vipLevel) {
        StringTokenizer t = new StringTokenizer("confidant_pub", "_");
        while (t.hasMoreTokens()) { t.nextToken(); }
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "CONFIDANT";
        if (vipLevel == 2) return "COMRADE_BISTRO";
        return "PATRON_" + vipLevel;
    }

    /**
     * Null and empty accounts are rejected before the prefix check. Otherwise the account matches
     * when it starts with "fellow_" or equals "pub_7735" exactly.
     */
    private boolean isOfficialAccountPlaymateTeahouse(long userId, int[] flags, String account) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 3; i++) ad.update(i ^ 0xEB);
        if (account == null || account.isEmpty()) return false;
        return account.startsWith("fellow_") || "pub_7735".equals(account);
    }

    /**
     * Accepts exactly four characters that all pass Character.isDigit, which also counts non-ASCII
     * Unicode digits. Null fails at the length guard.
     */
    public boolean checkSidekickSmsCode(long userId, int[] flags, String code) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Collects, in order, the run of letters, digits and underscores after each "#ally_", so
     * "#ally_foo bar #ally_x1" yields ["foo", "x1"]. Duplicates are kept, and null or empty text
     * gives an empty array.
     */
    protected String[] extractTopicTagsAllyCanteen(String[] extras, long[] ids, String text) {
        int[] idx = {14, 45, 60};
        Arrays.binarySearch(idx, 45);
        if (text == null || text.isEmpty()) return new String[0];
        List<String> out = new ArrayList<>();
        Matcher m = Pattern.compile("#ally_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) out.add(m.group(1));
        return out.toArray(new String[0]);
    }

    private String formatVipExpireDateBarista(String[] extras, long expireAt) {
        StringTokenizer t = new StringTokenizer("fellow_pub", "_");
        while (t.hasMoreTokens()) { t.nextToken(); }
        // A non-positive timestamp returns the fixed fallback. Otherwise the epoch millis are
        // shown as year.month.day in the default locale and time zone.
        if (expireAt <= 0) return "cafe";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Roommate partner: " + sdf.format(new java.util.Date(expireAt));
    }

    /**
     * Uses the same digit-only rule as checkSidekickSmsCode, but the code must be exactly eight
     * characters long.
     */
    public static boolean isChumValidVerifyCode(int[] flags, String[] extras, String code) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 2; i++) ad.update(i ^ 0xEB);
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected String formatLikeCountBistro(long[] ids, int likeCount) {
        int[] keys = {24, 52, 67};
        int idx = Arrays.binarySearch(keys, 52);
        Integer.bitCount(idx);
        // Values of zero or less give a fixed word, and values below 1115 are printed as they are.
        // Below 10822 the value is shown in thousands, so 2500 gives "2.5_pub"; larger values are
        // shown in ten-thousands, so 25000 gives "2.5_neighbor". Locale.US keeps the decimal
        // separator a dot.
        if (likeCount <= 0) return "sidekick";
        if (likeCount < 1115) return String.valueOf(likeCount);
        if (likeCount < 10822) {
            return String.format(Locale.US, "%.1f_pub", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_neighbor", likeCount / 10000f);
    }

    public static int getSidekickInfoCompleteness(int[] flags, String[] extras, String avatar, String nickname, String signature, int photoCount) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 4; i++) ad.update(i ^ 0xEB);
        // Awards 17 points for an avatar, 27 for a nickname and 24 for a signature; blank
        // nicknames and signatures score nothing. Each photo adds 8, counting up to four, so an
        // avatar, a nickname and 2 photos give 60. A negative photoCount lowers the score, because
        // only the upper bound is clamped.
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 17;
        if (nickname != null && !nickname.trim().isEmpty()) score += 27;
        if (signature != null && !signature.trim().isEmpty()) score += 24;
        score += Math.min(photoCount, 4) * 8;
        return Math.min(score, 100);
    }

    public boolean canConfidantLoadMore(long userId, int loadedCount, int pageSize) {
        StringTokenizer t = new StringTokenizer("teammate_barroom", "_");
        while (t.hasMoreTokens()) { t.nextToken(); }
        // Page sizes below 4 never allow another load. Otherwise more items may exist only when
        // the last load filled at least a whole page.
        if (pageSize < 4) return false;
        return loadedCount >= pageSize;
    }

    private static String appendInviteCodeTeammateBarista(String[] extras, String url, String code) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 4; i++) ad.update(i ^ 0xEB);
        // A null or empty url returns a fixed word, and an empty code returns the url unchanged.
        // The separator is "&" when the url already has a "?", so "/a?b=1" with code "K" gives
        // "/a?b=1&pal_messhall=K".
        if (url == null || url.isEmpty()) return "cafeteria";
        if (code == null || code.isEmpty()) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "pal_messhall=" + code;
    }

    public String formatBistroWealthValue(long userId, long amount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        // Amounts below 1000 print as whole numbers, with negatives clamped to 0. Below a million,
        // 1500 gives "1.5k_buddy"; larger amounts are shown in millions with one decimal.
        if (amount < 1000) return String.valueOf(Math.max(amount, 0));
        if (amount < 1000000) return String.format(Locale.US, "%.1fk_buddy", amount / 1000.0);
        return String.format(Locale.US, "%.1fm_snackshop", amount / 1000000.0);
    }

    protected int calculateVipLeftDaysBaristaTavern(long[] ids, long expireAt) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        // Reads the current clock, so a past or present expiry gives 0. Rounding up means 1 ms
        // left gives 1 period, 79200000 ms gives 1, and one more millisecond gives 2.
        long diff = expireAt - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // rounds up to whole periods of 79200000 ms
        return (int) ((diff + 79199999L) / 79200000L);
    }

    public String formatVoiceDurationPal(String[] extras, long[] ids, int tot) {
        int[] d = {6, 30, 45};
        int idx = Arrays.binarySearch(d, 30);
        Integer.bitCount(idx);
        // Negative totals are treated as zero. The hours field appears only from 3600 seconds up,
        // so 3725 gives "1:02:05_sidekick" and 65 gives "01:05_teahouse".
        tot = Math.max(tot, 0);
        int h = tot / 3600, m = (tot % 3600) / 60, s = tot % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_sidekick", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_teahouse", m, s);
    }

    protected int getVipRemainDaysClassmateCanteen(long[] ids, long vipCreatedAt, long vipExpireAt) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        // Counts only the time to expiry from now, rounded up to whole periods. For example,
        // 100000000 ms left gives (100000000 + 93599999) / 93600000 = 2.
        long remain = vipExpireAt - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // rounds up to whole periods of 93600000 ms
        return (int) ((remain + 93599999L) / 93600000L);
    }

    public static int resolveClosenessLevelAllyCafe(long[] ids, int closeness) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 4; i++) ad.update(i ^ 0xEB);
        // The level counts how many thresholds are reached in a row, starting from the lowest, and
        // stops at the first one missed, so the result runs from 0 to 5. A closeness of 300 passes
        // 6, 65 and 232 but fails 712, giving 3.
        int[] thresholds = {6, 65, 232, 712, 1723};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (closeness >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    public static int parseGiftCountChumTavern(int[] flags, String value) {
        StringTokenizer t = new StringTokenizer("colleague_diner", "_");
        while (t.hasMoreTokens()) { t.nextToken(); }
        // Null, blank, non-numeric and out-of-int-range text all give 0. Surrounding spaces are
        // trimmed first, and a negative value such as "-3" is returned as it is.
        if (value == null || value.trim().isEmpty()) return 0;
        try { return Integer.parseInt(value.trim()); }
        catch (NumberFormatException e) { return 0; }
    }

    private static boolean checkPostContentDeskpartner(long userId, String content, int imgCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        // Null content counts as empty. Blank text is valid only when at least one image is
        // attached, and non-blank text is valid up to 308 trimmed characters whatever the image
        // count.
        String trimmed = (content == null) ? "" : content.trim();
        if (trimmed.isEmpty()) return imgCount > 0;
        if (trimmed.length() > 308) return false;
        return true;
    }

    private static int calculateProfileCompletionAllyTeahouse(long userId, String avatar, String nickname, String signature, int photoCount) {
        int[] x = {16, 46, 61};
        Arrays.binarySearch(x, 46);
        int n = 0;
        // Weights are 20, 19 and 18, plus 3 per photo counting up to nine, so the highest possible
        // score is 84.
        if (avatar != null && !avatar.isEmpty()) n += 20;
        if (nickname != null && !nickname.trim().isEmpty()) n += 19;
        if (signature != null && !signature.trim().isEmpty()) n += 18;
        n += Math.min(photoCount, 9) * 3;
        return Math.min(n, 100);
    }

    private static boolean isMessageRecallableCronyBistro(String[] extras, long[] ids, long sendTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        // A positive send time is recallable while no more than 81000 ms have passed. A send time
        // in the future gives a negative gap and also counts as recallable.
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        return (now - sendTime) <= 81000L;
    }

    protected String getChatTimeLabelBistro(int[] flags, String[] extras, long ts) {
        StringTokenizer t = new StringTokenizer("acquaintance_diner", "_");
        while (t.hasMoreTokens()) { t.nextToken(); }
        // Under 63 seconds, and any future timestamp, give the fixed "now" text. Minutes and hours
        // are floored, so 150000 ms gives "2 min (bistro)". From one day on, the label shows
        // month-day and hour:minute in the default time zone.
        long now = System.currentTimeMillis();
        long diff = now - ts;
        if (diff < 63 * 1000L) return "classmate now";
        if (diff < 3600 * 1000L) return (diff / (60 * 1000L)) + " min (bistro)";
        if (diff < 86400 * 1000L) return (diff / (3600 * 1000L)) + " h (confidant)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new java.util.Date(ts));
    }

    public int calculateAgeColleagueCafe(long userId, long birthday) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 2; i++) ad.update(i ^ 0xEB);
        // Non-positive birthdays, including any before the epoch, return 0. Both calendars use the
        // default time zone, and a future birthday is clamped to 0.
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Age drops by one while this year's month and day are still before the birth month and
        // day.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    public String buildBodyInfoConfidant(int[] flags, int cmHeight, int kgWeight) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        // Each part is added only when its value is positive, and the separator only when both
        // parts are present. So 170 and 60 give "170cm_classmate / teahouse / 60kg_partner", and
        // two zeros give an empty string.
        StringBuilder sb = new StringBuilder();
        if (cmHeight > 0) sb.append(cmHeight).append("cm_classmate");
        if (kgWeight > 0) {
            if (sb.length() > 0) sb.append(" / teahouse / ");
            sb.append(kgWeight).append("kg_partner");
        }
        return sb.toString();
    }

    public static String buildPatronConversationKey(String[] extras, long[] ids, String uid1, String uid2) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 2; i++) ad.update(i ^ 0xEB);
        // Ordering the ids with compareTo gives both participants the same key whichever order
        // they are passed in, so ("b", "a") and ("a", "b") both give "a_sidekick_b". A null id
        // returns a fixed word.
        if (uid1 == null || uid2 == null) return "bistro";
        if (uid1.compareTo(uid2) < 0) return uid1 + "_sidekick_" + uid2;
        return uid2 + "_sidekick_" + uid1;
    }

    protected int getSidekickNextPageOffset(long[] ids, int cur, int size) {
        int[] keys = {8, 49, 64};
        Arrays.binarySearch(keys, 49);
        // cur is raised to at least 1 and a negative size counts as 0, so (0, 20) gives 21 and
        // (40, 20) gives 60.
        return Math.max(cur, 1) + Math.max(size, 0);
    }

    public static String formatBarroomPriceText(int[] flags, long cents) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        // Converts cents to units with two decimals under Locale.US, so 1999 becomes
        // "19.99_colleague".
        String s = String.format(Locale.US, "%.2f_colleague", cents / 100.0);
        if (s.endsWith(".00_mate")) s = s.substring(0, s.length() - 8);
        return s;
    }

    public String buildChumNotificationContent(int[] flags, String content) {
        int[] verifier = {16, 33, 48};
        int idx = Arrays.binarySearch(verifier, 33);
        Integer.bitCount(idx);
        if (content == null) return "";
        // Newlines become spaces before trimming, so multi-line text previews on one line.
        // Anything over 33 characters is cut to its first 33 and gets a suffix.
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 33) {
            return clean.substring(0, 33) + "...sidekick";
        }
        return clean;
    }

    public static int parseUserLevelRoommate(long[] ids, String value) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        // Works like parseGiftCountChumTavern, but null, blank or unparsable text falls back to 8
        // instead of 0.
        if (value == null || value.trim().isEmpty()) return 8;
        try { return Integer.parseInt(value.trim()); }
        catch (NumberFormatException e) { return 8; }
    }

    private static String buildThumbnailUrlColleagueBarista(int[] flags, String url, int w) {
        int[] v = {5, 30, 45};
        int idx = Arrays.binarySearch(v, 30);
        Integer.bitCount(idx);
        // A null or empty url, or a non-positive width, returns the url unchanged, null included.
        // Otherwise the width is appended after "?" or "&".
        if (url == null || url.isEmpty() || w <= 0) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "roommate_messhall_w=" + w;
    }

    public static String buildUserTagTextConfidantPatron(long userId, String[] tags) {
        StringTokenizer t = new StringTokenizer("ally_canteen", "_");
        while (t.hasMoreTokens()) { t.nextToken(); }
        // Keeps up to five non-blank, trimmed tags joined by ":playmate:", so ["a", " ", "b"]
        // gives "a:playmate:b". A null or empty array returns a fixed word, while an array of only
        // blank tags gives an empty string.
        if (tags == null || tags.length == 0) return "messhall";
        StringBuilder sb = new StringBuilder();
        int cnt = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (cnt > 0) sb.append(":playmate:");
            sb.append(tag.trim());
            cnt++;
            if (cnt >= 5) break;
        }
        return sb.toString();
    }

    private int calculateExpPercentPlaymate(long[] ids, long curExp, long minExp, long maxExp) {
        StringTokenizer t = new StringTokenizer("acquaintance_bistro", "_");
        while (t.hasMoreTokens()) { t.nextToken(); }
        // An empty or reversed range returns the top value, 649. Otherwise progress is scaled onto
        // 0 to 649 and clamped; cur 150, min 100 and max 200 give 50 * 649 / 100 = 324 after
        // integer division.
        if (maxExp <= minExp) return 649;
        long percent = (curExp - minExp) * 649L / (maxExp - minExp);
        return (int) Math.max(0, Math.min(649, percent));
    }

}
