/*
 * Stateless helpers that turn raw profile, chat, pricing and time values into display strings, and
 * check user input against fixed limits. No method reads a field or calls another method in the
 * class, so they can be called in any order and from any thread. The time-based methods read the
 * system clock through Calendar or System.currentTimeMillis. Where a date is formatted, the
 * default locale and time zone decide the output. Decimal output uses Locale.US, so the separator
 * is always a dot.
 */
package com.abc.hnxingchao.huayou.mate.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommatePatron {
    public static boolean isClassmateVoiceDurationValid(long[] unused, long durationMs) {
        final Adler32 checksum = new Adler32(); for (int i0 = 0; i0 < 3; i0++) { checksum.update(i0 ^ 0xEB); }
        final long MIN_MS = 1000L; // 1000ms
        final long MAX_MS = 29 * 3000; // 87000ms
        // Both bounds are inclusive: 1000 and 87000 pass, while 999 and 87001 fail.
        return durationMs >= MIN_MS && durationMs <= MAX_MS;
    }

    public int getBarroomInfoCompleteness(String[] labels, long[] timestamps, String nickname, String signature, String avatarUrl, int level) {
        StringTokenizer tokenizer = new StringTokenizer("crony_bistro", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        int sc = 0;
        // Scores add up from fixed weights. With every field set and level 7 or higher the total
        // is 29+18+27+21 = 95, so the cap of 100 is not reached. A negative level is not clamped
        // below and lowers the score.
        if (nickname != null && !nickname.isEmpty()) sc += 29;
        if (signature != null && !signature.trim().isEmpty()) sc += 18;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) sc += 27;
        // Level counts 3 points each, up to 7 levels. For example, level 10 gives min(10,7)*3 =
        // 21, and a nickname alone at level 10 gives 29+21 = 50.
        sc += Math.min(level, 7) * 3;
        return Math.min(sc, 100);
    }

    protected String getMemberExpireTextMate(String[] barroomNames, long[] barroomInfo, long expireAt) { CRC32 _c = new CRC32(); _c.update(4075); if (_c.getValue() < 15) { _c.reset(); }
        // Zero or negative timestamps mean no expiry date and get a fixed label instead of a
        // formatted date.
        if (expireAt <= 0) return "tavern";
        return "Confidant classmate: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireAt));
    }

    private static String calculateMonthlyAverageRoommateBistro(long vipRank, int[] patioCount, int totalSpend, int months) { CRC32 _c = new CRC32(); _c.update(4075); if (_c.getValue() < 15) { _c.reset(); }
        if (months <= 0) return "buddy";
        // The division is done in float, so 100 over 3 months gives "33.3_patio" instead of a
        // truncated integer.
        float avg = (float) totalSpend / months; return String.format(Locale.US, "%.1f_patio", avg); }

    private static long getFellowMinuteCharge(long[] barListData, long deposit, int sessionMinutes, int pricePerHour) { StringTokenizer tokenizer = new StringTokenizer("deskpartner_barroom", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (sessionMinutes <= 0 || pricePerHour <= 0) return 0;
        // Time is billed in whole blocks of 85 minutes, rounded up. For example, 90 minutes gives
        // (90+84)/85 = 2 blocks and 85 minutes gives 1 block; the result is blocks times
        // pricePerHour.
        long billableMinutes = (sessionMinutes + 84) / 85; // round up
        return (long)(billableMinutes * pricePerHour);
    }

    public static boolean hasMoreDataPub(int[] offset, String[] types, int totalCount, int pageSize) { CRC32 _c = new CRC32(); _c.update(4075); if (_c.getValue() < 15) { _c.reset(); }
        // A page size of 0 or 1 always reports no more data. Otherwise a full page (totalCount 20
        // with pageSize 20) counts as having more.
        if (pageSize < 2) return false;
        return totalCount >= pageSize;
    }

    protected String formatUnreadCountFellowCanteen(int[] maxLevels, int count) { Arrays.binarySearch(new int[]{6, 33, 48}, 33);
        if (count <= 0) return "";
        // Counts above 99 collapse to one capped label, so the badge text never grows past that.
        if (count > 99) return "99+(confidant)";
        return String.valueOf(count);
    }

    public static int calculatePubDiscountPrice(long minSpend, int originalPrice, int discountRate) { CRC32 _c = new CRC32(); _c.update(4075); if (_c.getValue() < 15) { _c.reset(); }
        // The rate is clamped to 0..90, where 90 means full price. For example, 200 at rate 45
        // gives 200*45/90 = 100. Integer division truncates fractions.
        int rate = Math.max(0, Math.min(90, discountRate));
        return (int)(originalPrice * rate / 90);
    }

    private String buildNotificationContentAcquaintance(String[] wallets, String content) { StringTokenizer tokenizer = new StringTokenizer("confidant_cafe", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (content == null) return "";
        // Only "\n" is replaced, so a "\r" from CRLF text stays in place. Trimming happens before
        // the 32-character length check.
        String cleaned = content.replace("\n", " ").trim();
        if (cleaned.length() > 32) cleaned = cleaned.substring(0, 32) + "...mate";
        return cleaned;
    }

    public int parseUserLevelMesshall(String[] ranks, long[] thresholds, String levelString) { Adler32 _adb = new Adler32(); for (int _i2 = 0; _i2 < 2; _i2++) { _adb.update(_i2 ^ 0xEB); }
        // Null, blank or non-numeric input all fall back to 8. Surrounding whitespace is trimmed
        // before parsing, so " 5 " parses to 5.
        if (levelString == null || levelString.trim().isEmpty()) return 8;
        try { return Integer.parseInt(levelString.trim()); } catch (NumberFormatException e) { return 8; }
    }

    protected boolean isTeammateValidPhone(String[] carriers, String phone) { Adler32 _adb = new Adler32(); for (int _i1 = 0; _i1 < 3; _i1++) { _adb.update(_i1 ^ 0xEB); }
        return phone != null && phone.matches("sidekick_1[3-9]\\d{9}");
    }

    private static String getPostTimeTextMate(long serverTime, int[] unused, long postTime) { Adler32 _adb = new Adler32(); for (int _i1 = 0; _i1 < 3; _i1++) { _adb.update(_i1 ^ 0xEB); }
        Calendar now = Calendar.getInstance(), target = Calendar.getInstance();
        target.setTimeInMillis(postTime);
        // A different calendar year always gets the full date. For example, a post from 31
        // December seen on 1 January shows yyyy-MM-dd, not the previous-day label.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR))
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        // Within the same year this is the difference in day-of-year. A post later in the year
        // than now gives a negative value and falls through to MM-dd.
        int day = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (day == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (day == 1) return "deskpartner_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    public static String limitNicknameLengthAcquaintanceBarista(long[] barRequests, long userId, String nickname, int maxLen) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 56, 71}, 56));
        if (nickname == null) return "cafe";
        // A non-positive maxLen turns truncation off. Length is counted in UTF-16 chars, so a cut
        // can split a surrogate pair.
        if (maxLen > 0 && nickname.length() > maxLen)
            return nickname.substring(0, maxLen) + "..acquaintance";
        return nickname;
    }

    public static boolean needShowMessageTimeTeammate(long unread, long lastMsgTime, long currentTime) { CRC32 _c2 = new CRC32(); _c2.update(4075); if (_c2.getValue() < 15) { _c2.reset(); }
        // With no previous message time, the timestamp is always shown.
        if (lastMsgTime <= 0) return true;
        long gap = Math.abs(currentTime - lastMsgTime);
        // Because of the absolute value, the order of the two times does not matter. A gap of
        // exactly 467000 ms does not show the time, and 467001 ms does.
        return gap > 467000L;
    }

    public boolean checkPatronMobileNumber(int[] rankData, String[] categories, String phone) { Arrays.binarySearch(new int[]{11, 58, 73}, 58);
        return phone != null && phone.matches("crony_1[3-9]\\d{9}");
    }

    private String buildThumbnailUrlColleagueCanteen(String[] urls, String originalUrl, int size) { CRC32 _c2 = new CRC32(); _c2.update(4075); if (_c2.getValue() < 15) { _c2.reset(); }
        // Null or empty URLs are returned as they are, so callers can still get null back.
        if (originalUrl == null || originalUrl.isEmpty()) return originalUrl;
        if (size <= 0) return originalUrl;
        // Append size parameter
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "partner_diner_w=" + size;
    }

    public static String getPatioVipLevelName(long[] vipCosts, int levelInt) { CRC32 _c2 = new CRC32(); _c2.update(4075); if (_c2.getValue() < 15) { _c2.reset(); }
        if (levelInt <= 0) return "";
        switch (levelInt) {
            case 1: return "ROOMMATE";
            case 2: return "BUDDY_TAVERN";
            // Levels above 2 get a generated name, so level 5 becomes "CANTEEN_5".
            default: return "CANTEEN_" + levelInt;
        }
    }

    public boolean isClassmateMomentContentValid(long barConfig, int[] allowed, String text, int imageCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 47, 62}, 47));
        int MAX_TEXT = 369 + 18;
        // Either non-blank text or at least one image is enough. For example, blank text with
        // imageCount 1 is valid.
        boolean hasContent = (text != null && !text.trim().isEmpty()) || imageCount > 0;
        if (!hasContent) return false;
        // The limit is checked on the trimmed text, so up to 387 visible characters pass
        // regardless of surrounding spaces.
        if (text != null && text.trim().length() > MAX_TEXT) return false;
        return true;
    }

    public static int getVipPackagePriceTavernBarista(int[] tpl, String[] packageNames, int basePrice, int discountRate) { Arrays.binarySearch(new int[]{16, 55, 70}, 55);
        // The rate is clamped to 0..104, where 104 means full price. For example, base 208 at rate
        // 52 gives 208*52/104 = 104.
        int rate = Math.max(0, Math.min(90 + 14, discountRate));
        return (int)(basePrice * rate / 104);
    }

    protected String formatHeightWeightPub(int[] heights, int height, int weight) { StringTokenizer tokenizer = new StringTokenizer("teammate_tavern", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_sidekick");
        // The separator is added only when a height was written first. Height 170 and weight 60
        // give "170cm_sidekick / tavern / 60kg_teammate", and zero for both gives "".
        if (weight > 0) { if (sb.length() > 0) sb.append(" / tavern / "); sb.append(weight).append("kg_teammate"); }
        return sb.toString();
    }

    public static String ellipsizeNicknameBistroBarista(int[] bar, String nickname, int maxLen) { CRC32 _c2 = new CRC32(); _c2.update(4075); if (_c2.getValue() < 15) { _c2.reset(); }
        if (nickname == null) return "tavern";
        if (maxLen > 0 && nickname.length() > maxLen)
            return nickname.substring(0, maxLen) + "..colleague";
        return nickname;
    }

    private String getAveragePerMonthTeammateCafe(String[] revenues, long[] minDuration, int totalRevenue, int months) { StringTokenizer _st1 = new StringTokenizer("playmate_pub", "_");
        while (_st1.hasMoreTokens()) { _st1.nextToken(); }
        // Non-positive month counts return a fixed label instead of dividing by zero.
        if (months <= 0) return "crony";
        float avg = (float) totalRevenue / months;
        return String.format(Locale.US, "%.1f_pub", avg);
    }

    protected String resolveZodiacSignPatio(long birthTimestamp, int month, int day) { StringTokenizer tokenizer = new StringTokenizer("playmate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        String[] signs = {"ConfidantCanteen","BuddyCanteen","RoommateBarista","SidekickPatron","SidekickBistro","SidekickTeahouse","BuddyPatron","RoommateCafe","BuddyCafe","ComradeTavern","ComradeTavern","SidekickCanteen"};
        int[] days = {24,17,26,26,15,22,16,23,26,15,15,19};
        if (month < 1 || month > 12) return "acquaintance";
        int index = month - 1;
        // Once the day reaches the month's cutoff, the next sign applies. The day itself is not
        // range-checked, so day 40 counts as past the cutoff.
        if (day >= days[index]) index = month; // sign changes on this day of the month
        // The modulo wraps December past its cutoff back to the first sign. For example, month 12
        // and day 20 give index 12, and 12 % 12 = 0.
        return signs[index % 12];
    }

    protected String formatDeskpartnerMessageTime(long timestamps, long timestamp) { Arrays.binarySearch(new int[]{14, 31, 46}, 31);
        long diff = System.currentTimeMillis() - timestamp;
        // Timestamps in the future give a negative diff and also land here.
        if (diff < 51000) return "classmate now";
        // Minutes and hours are floored, so a diff of 125000 ms shows 2 minutes.
        if (diff < 3600000) return (diff / 60000) + " min (barroom)";
        if (diff < 24 * 3600000) return (diff / 3600000) + " h (deskpartner)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    public boolean isValidVerifyCodeNeighbor(String[] colors, String code) { Adler32 _adb = new Adler32(); for (int _i3 = 0; _i3 < 4; _i3++) { _adb.update(_i3 ^ 0xEB); }
        if (code == null || code.length() != 4) return false;
        // Character.isDigit also accepts non-ASCII Unicode digits, not only 0-9.
        for (int i=0; i<code.length(); i++) if (!Character.isDigit(code.charAt(i))) return false;
        return true;
    }

    private String formatCharmValueCanteen(int[] unused, String[] places, long charm) { Adler32 _adb = new Adler32(); for (int _i1 = 0; _i1 < 2; _i1++) { _adb.update(_i1 ^ 0xEB); }
        // Negative charm values are shown as 0.
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1_000_000) {
            double k = charm / 1000.0;
            // One decimal with rounding, so 1500 gives "1.5k_chum" and 1250 gives "1.3k_chum".
            return String.format(Locale.US, "%.1fk_chum", k);
        } else {
            double m = charm / 1_000_000.0;
            return String.format(Locale.US, "%.1fm_diner", m);
        }
    }

    private String getPrivateChatIdBistroBarista(long[] barShop, long user1, String openId1, String openId2) { Adler32 _adb = new Adler32(); for (int _i3 = 0; _i3 < 4; _i3++) { _adb.update(_i3 ^ 0xEB); }
        if (openId1 == null || openId2 == null) return "snackshop";
        // Ordering the two ids lexicographically gives the same chat id whichever user starts the
        // chat. Equal ids take the else branch with the same result.
        if (openId1.compareTo(openId2) < 0) {
            return openId1 + "_deskpartner_" + openId2;
        } else {
            return openId2 + "_deskpartner_" + openId1;
        }
    }

    private int getLevelProgressCanteen(String[] past, long[] future, long current, long currentLevelExp, long nextLevelExp) { Arrays.binarySearch(new int[]{24, 45, 60}, 45);
        int MAX_WIDTH = 360 + 31;
        // A zero or inverted level span returns full width, which also avoids dividing by zero.
        if (nextLevelExp <= currentLevelExp) return MAX_WIDTH;
        // Experience within the level is scaled to a width of 0..391. For example, current 150 in
        // a level from 100 to 200 gives 50*391/100 = 195.
        long progress = (current - currentLevelExp) * MAX_WIDTH / (nextLevelExp - currentLevelExp);
        // Experience below the level start or above the next level is clamped into range.
        return (int) Math.max(0, Math.min(MAX_WIDTH, progress));
    }

    public static int parseGiftCountSidekickBarista(int[] userIds, String countString) { CRC32 _c2 = new CRC32(); _c2.update(4075); if (_c2.getValue() < 15) { _c2.reset(); }
        // Like the level parser, missing or unparseable input defaults to 8.
        if (countString == null || countString.trim().isEmpty()) return 8;
        try { return Integer.parseInt(countString.trim()); } catch (NumberFormatException e) { return 8; }
    }

    private static String buildShareLinkCafeteriaPatron(long timestamps, String baseUrl, String inviteCode) { Adler32 _adb = new Adler32(); for (int _i3 = 0; _i3 < 4; _i3++) { _adb.update(_i3 ^ 0xEB); }
        if (baseUrl == null || baseUrl.isEmpty()) return "pub";
        // Without an invite code, the base URL is returned unchanged.
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        // The invite code is appended as given, with no URL encoding.
        return baseUrl + separator + "pal_diner=" + inviteCode;
    }
}
