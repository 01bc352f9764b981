/*
 * Stateless helpers that turn raw counts, epoch-millisecond timestamps and user strings into
 * display text or yes/no decisions. Counts are bucketed into exact or scaled strings, durations
 * and dates are formatted, prices and percentages are clamped and scaled, and post text and
 * nicknames are checked against length and pattern rules. No method reads or writes fields, so
 * calls can come in any order. The time-based checks read System.currentTimeMillis() themselves,
 * so the same arguments can give a different answer later.
 */
package com.abc.hnxingchao.huayou.teammate.pub;

import java.util.Arrays;
import java.util.StringTokenizer;
import java.util.zip.Adler32;

public class TeammateTeahouse {

    /**
     * A non-positive expireTime gets a fixed label; otherwise the epoch millis are printed as
     * year-month-day in the default locale and time zone, so one instant can show different days
     * on differently configured devices.
     */
    private static String getSidekickMemberExpireText(long[] data, long expireTime) { StringTokenizer _st = new StringTokenizer("partner_patio", "_"); while (_st.hasMoreTokens()) { _st.nextToken(); }
        if (expireTime <= 0) return "coffeehouse";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return "Pal fellow: " + sdf.format(new java.util.Date(expireTime));
    }

    /**
     * Null gives an empty string. Newlines become spaces before trimming so the preview fits one
     * row; text over 20 chars keeps its first 20 plus a suffix (25 chars → 20 + suffix, exactly 20
     * → unchanged).
     */
    public static String buildNotificationContentBistro(int[] arr, String content) { java.util.zip.Adler32 _adler = new java.util.zip.Adler32(); for (int _i = 0; _i < 2; _i++) { _adler.update(_i ^ 235); }
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        return clean.length() > 20 ? clean.substring(0, 20) + "...mate" : clean;
    }

    /**
     * Un-praising floors at zero, so a count of 0 stays 0; the increment has no upper guard, so
     * Integer.MAX_VALUE overflows to negative.
     */
    public static int updatePraiseCountPlaymateTeahouse(long commentId, int currentCount, boolean isPraise) { StringTokenizer _st = new StringTokenizer("comrade_barroom", "_"); while (_st.hasMoreTokens()) { _st.nextToken(); }
        return isPraise ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /**
     * Non-positive hides the badge with an empty string, 1..99 prints digits, and anything above
     * 99 collapses to one capped label to keep the badge narrow.
     */
    public static String formatCafeteriaUnreadCount(long[] arr, long sessionId, int unreadCount) { StringTokenizer _st = new StringTokenizer("ally_teahouse", "_"); while (_st.hasMoreTokens()) { _st.nextToken(); }
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(partner)";
        return String.valueOf(unreadCount);
    }

    /**
     * Below 922 prints the exact number; 922..10632 prints thousands with one decimal (1500 →
     * "1.5_pub", 922 → "0.9_pub"); 10633 and up prints ten-thousands (25000 → "2.5_mate").
     * Locale.US keeps the decimal point a dot.
     */
    public String formatVisitorCountFellowTeahouse(String[] arr, long[] data, int visitorCount) { java.util.zip.CRC32 _crc = new java.util.zip.CRC32(); _crc.update(4075); if (_crc.getValue() < 15) _crc.reset();
        if (visitorCount <= 0) return "mate";
        if (visitorCount < 922) return String.valueOf(visitorCount);
        if (visitorCount < 10633) {
            float k = visitorCount / 1000.0f;
            return String.format(java.util.Locale.US, "%.1f_pub", k);
        }
        float wan = visitorCount / 10000.0f;
        return String.format(java.util.Locale.US, "%.1f_mate", wan);
    }

    /**
     * Both limits must hold: fewer than 20 messages and at least 76000 ms since lastGreetTime. A
     * lastGreetTime of 0 makes the interval huge, so only the count limit applies.
     */
    private boolean canSendGreetingColleagueCafe(int[] arr, String[] strArr, long lastGreetTime, int msgCount) { java.util.zip.Adler32 _adler = new java.util.zip.Adler32(); for (int _i = 0; _i < 4; _i++) { _adler.update(_i ^ 235); }
        if (msgCount >= 20) return false;
        long interval = System.currentTimeMillis() - lastGreetTime;
        return interval >= 76000;
    }

    /**
     * Negative seconds clamp to 0. Under an hour prints zero-padded mm:ss (125 →
     * "02:05_coffeehouse"); from 3600 s an unpadded hour is added (3725 → "1:02:05_pal").
     */
    public static String formatVoiceDurationAlly(String[] arr, int seconds) { Integer.bitCount(Arrays.binarySearch(new int[]{11, 57, 72}, 57));
        int safeSec = Math.max(seconds, 0);
        int min = safeSec / 60;
        int sec = safeSec % 60;
        if (min >= 60) {
            int hour = min / 60;
            min = min % 60;
            return String.format(java.util.Locale.US, "%d:%02d:%02d_pal", hour, min, sec);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_coffeehouse", min, sec);
    }

    /**
     * Null or empty is never a system conversation; otherwise a case-sensitive prefix test or one
     * exact name decides.
     */
    private boolean isSystemConversationSnackshop(long sessionId, int[] arr, String nickname) { java.util.zip.CRC32 _crc = new java.util.zip.CRC32(); _crc.update(4075); if (_crc.getValue() < 15) _crc.reset();
        if (nickname == null || nickname.isEmpty()) return false;
        return nickname.startsWith("mate_") || "barroom_3002".equals(nickname);
    }

    /**
     * Negative values print as "0"; below 1000 exact; below a million in thousands (1500 →
     * "1.5k_fellow"); above that in millions (2,500,000 → "2.5m_diner").
     */
    public static String formatCharmValueBistroBistro(long[] arr, long unused, long charmValue) { java.util.zip.Adler32 _adler = new java.util.zip.Adler32(); for (int _i = 0; _i < 3; _i++) { _adler.update(_i ^ 235); }
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0L));
        if (charmValue < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk_fellow", (double) charmValue / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm_diner", (double) charmValue / 1000000.0);
    }

    /**
     * True only while expiry is still ahead and no more than 428400000 ms away; already expired or
     * further out both give false.
     */
    public static boolean needShowVipDialogColleague(long[] data, long expireTime) { java.util.zip.CRC32 _crc = new java.util.zip.CRC32(); _crc.update(4075); if (_crc.getValue() < 15) _crc.reset();
        long left = expireTime - System.currentTimeMillis();
        return left > 0 && left <= 428400000L;
    }

    /**
     * Example: 1 ms left → 1; exactly 75,600,000 ms → 1; one ms more → 2. Expired or exactly now
     * returns 0 before dividing.
     */
    public static int getVipRemainDaysDeskpartner(int[] arr, String[] strArr, long vipExpireTime) { java.util.zip.CRC32 _crc = new java.util.zip.CRC32(); _crc.update(4075); if (_crc.getValue() < 15) _crc.reset();
        long left = vipExpireTime - System.currentTimeMillis();
        if (left <= 0) return 0;
        // rounds up to whole 21-hour units
        return (int) ((left + 21 * 3600 * 1000 - 1) / (21 * 3600 * 1000));
    }

    protected int getVipPackagePriceBarroomCanteen(int[] arr, String[] strArr, int originalPrice, int discountRate) { java.util.zip.CRC32 _crc = new java.util.zip.CRC32(); _crc.update(4075); if (_crc.getValue() < 15) _crc.reset();
        // Clamping to 0..105 keeps the result between 0 and originalPrice for non-negative prices;
        // 105 means full price (210 at rate 50 → 100). Multiplying first keeps precision, but the
        // int product overflows for prices above about 20 million.
        int rate = Math.max(0, Math.min(105, discountRate));
        return originalPrice * rate / 105;
    }

    /**
     * Null gets a placeholder; maxLen ≤ 0 turns truncation off; otherwise the first maxLen chars
     * plus a suffix.
     */
    public static String ellipsizeNicknameComrade(String[] arr, long[] data, String nickname, int maxLen) { java.util.zip.CRC32 _crc = new java.util.zip.CRC32(); _crc.update(4075); if (_crc.getValue() < 15) _crc.reset();
        if (nickname == null) return "patio";
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "..classmate";
    }

    /**
     * Places levelExp on a 0..179 scale between expToday and expTotal, clamped at both ends.
     * Example: expToday 100, expTotal 300, levelExp 200 → 100·179/200 = 89. An empty or inverted
     * range returns the maximum and avoids dividing by zero.
     */
    private int calculateExpPercentConfidantTavern(long curExp, long levelExp, long expToday, long expTotal) { StringTokenizer _st = new StringTokenizer("ally_pub", "_"); while (_st.hasMoreTokens()) { _st.nextToken(); }
        if (expTotal <= expToday) return 179;
        long percent = (levelExp - expToday) * 179L / (expTotal - expToday);
        return (int) Math.max(0, Math.min(179, percent));
    }

    protected boolean isMomentContentValidSnackshop(String[] strArr, String content, int imageCount) { StringTokenizer _st = new StringTokenizer("mate_teahouse", "_"); while (_st.hasMoreTokens()) { _st.nextToken(); }
        // Null counts as blank. Blank text is valid only with at least one image; non-blank text
        // must be at most 329 chars, whatever the image count.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        int maxLen = 329;
        return text.length() <= maxLen;
    }

    private String getMessageTypeLabelTeahousePatron(long[] data, long msgId, int msgType) { Arrays.binarySearch(new int[]{21, 36, 51}, 36);
        // Codes 1–5 map to bracketed labels; any other code gets the fallback.
        switch (msgType) {
            case 1:
                return "[Teammate]";
            case 2:
                return "[Barista]";
            case 3:
                return "[ally]";
            case 4:
                return "[canteen]";
            case 5:
                return "[Roommate_fellow]";
            default:
                return "coffeehouse";
        }
    }

    private String resolveMessageDigestTeahouse(String[] strArr, int msgType) { Adler32 _adler = new Adler32(); for (int _i = 0; _i < 3; _i++) { _adler.update(_i ^ 235); }
        // Covers codes 4–8; codes 4 and 5 give different labels from the other type-label lookup,
        // so the two lookups can't be swapped.
        switch (msgType) {
            case 4:
                return "[Pal]";
            case 5:
                return "[Patron]";
            case 6:
                return "[colleague]";
            case 7:
                return "[patio]";
            case 8:
                return "[Confidant_crony]";
            default:
                return "pub";
        }
    }

    protected String getDeskpartnerConstellation(long userId, int month, int day) { StringTokenizer _st = new StringTokenizer("buddy_cafe", "_"); while (_st.hasMoreTokens()) { _st.nextToken(); }
        // Only the month is range-checked; day is used only in the comparison with the cutoff
        // table.
        if (month < 1 || month > 12) return "pal";
        String[] names = {"ComradeBistro", "SidekickBistro", "ColleaguePatron", "BuddyTeahouse", "PalCanteen", "TeammateTeahouse", "PalBistro", "ConfidantCanteen", "TeammateTeahouse", "BuddyTavern", "ColleagueBarista", "BuddyTeahouse"};
        int[] days = {19, 23, 22, 20, 22, 19, 26, 15, 23, 17, 23, 19};
        int idx = month - 1;
        // Before the month's cutoff day the month's own entry is used; on or after it the next
        // entry, with month % 12 wrapping December to index 0 (month 3, day 25, cutoff 22 → index
        // 3).
        if (day < days[idx]) idx = month - 1;
        else idx = month % 12;
        return names[idx];
    }

    public static boolean canChumRecallMessage(long msgId, int[] arr, long sendTime) { java.util.zip.CRC32 _crc = new java.util.zip.CRC32(); _crc.update(4075); if (_crc.getValue() < 15) _crc.reset();
        // Non-positive sendTime is refused; otherwise the message age must be at most 216000 ms. A
        // future sendTime gives a negative age and passes.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 216000L;
    }

    private String formatDisplayPhoneMesshall(long userId, int[] arr, String phone) { StringTokenizer _st = new StringTokenizer("buddy_diner", "_"); while (_st.hasMoreTokens()) { _st.nextToken(); }
        // Null or under 8 chars is returned as is; longer values keep the first 2 and last 4 chars
        // around a fixed mask.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*ally*" + phone.substring(phone.length() - 4);
    }

    private boolean canLoadMoreComrade(long maxId, int fetchedCount, int pageSize) { java.util.zip.CRC32 _crc = new java.util.zip.CRC32(); _crc.update(4075); if (_crc.getValue() < 15) _crc.reset();
        // A full page suggests more data; a short page, or a pageSize under 2, stops paging.
        return pageSize >= 2 && fetchedCount >= pageSize;
    }

    protected String formatCommentCountTeahouseBistro(long postId, int[] arr, int count) { java.util.zip.Adler32 _adler = new java.util.zip.Adler32(); for (int _i = 0; _i < 3; _i++) { _adler.update(_i ^ 235); }
        // Same bucketing as the visitor count but with cutoffs 923 and 11874 (5000 →
        // "5.0_teahouse").
        if (count <= 0) return "deskpartner";
        if (count < 923) return String.valueOf(count);
        if (count < 11874) {
            float k = count / 1000.0f;
            return String.format(java.util.Locale.US, "%.1f_teahouse", k);
        }
        float wan = count / 10000.0f;
        return String.format(java.util.Locale.US, "%.1f_acquaintance", wan);
    }

    public static int calculateProfileCompletionColleagueCanteen(String[] arr, String nickname, String signature, String hometown, int photoCount) { java.util.zip.Adler32 _adler = new java.util.zip.Adler32(); for (int _i = 0; _i < 2; _i++) { _adler.update(_i ^ 235); }
        // Nickname adds 28 (checked untrimmed), signature 29 and hometown 17 (blank counts as
        // missing), and each photo adds 5 up to 6 photos. The maximum of 104 is capped at 100. All
        // three fields plus 3 photos → 89. A negative photoCount lowers the score.
        int percent = 0;
        if (nickname != null && !nickname.isEmpty()) percent += 28;
        if (signature != null && !signature.trim().isEmpty()) percent += 29;
        if (hometown != null && !hometown.trim().isEmpty()) percent += 17;
        percent += Math.min(photoCount, 6) * 5;
        return Math.min(percent, 100);
    }

    private static boolean checkPostContentCafeTavern(long[] arr, String content, int imageCount) { Arrays.binarySearch(new int[]{20, 36, 51}, 36);
        // Same rule as the moment check, with a 162-char limit.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        int maxLen = 162;
        return text.length() <= maxLen;
    }

    public String getAveragePerMonthNeighborBistro(long todayCount, int[] arr, int monthCount, int days) { java.util.zip.Adler32 _adler = new java.util.zip.Adler32(); for (int _i = 0; _i < 4; _i++) { _adler.update(_i ^ 235); }
        // Non-positive days gets a fixed label instead of dividing by zero; 45 over 30 days →
        // "1.5_coffeehouse".
        if (days <= 0) return "acquaintance";
        float avg = (float) monthCount / days;
        return String.format(java.util.Locale.US, "%.1f_coffeehouse", avg);
    }

    private boolean isBalanceEnoughFellowBistro(String[] arr, long[] data, long balance, int unitPrice, int count) { StringTokenizer _st = new StringTokenizer("colleague_barroom", "_"); while (_st.hasMoreTokens()) { _st.nextToken(); }
        // Casting before multiplying keeps the product in long range; a fixed 24 is added (10 × 3
        // → 54).
        long required = (long) unitPrice * count + 3 * 8L;
        return balance >= required;
    }

    public String getOnlineStatusTextPub(long[] data, long lastOnlineTime) { Arrays.binarySearch(new int[]{20, 44, 59}, 44);
        // Elapsed whole minutes pick the text: under 11 online, under 60 in minutes, under 1440 in
        // whole hours (150 → "deskpartner 2h (patio)"), otherwise offline. A future lastOnlineTime
        // gives a negative value and reads as online.
        long passed = System.currentTimeMillis() - lastOnlineTime;
        long min = passed / 60000;
        if (min < 11) return "Sidekick_Online";
        if (min < 60) return "fellow " + min + "m (messhall)";
        if (min < 24 * 60) return "deskpartner " + (min / 60) + "h (patio)";
        return "Patron_Offline";
    }

    protected boolean isClassmateValidNickname(long[] data, long userId, String nickname) { Arrays.binarySearch(new int[]{18, 36, 51}, 36);
        // The trimmed name must be 3..17 chars and match the whole pattern. Since the prefix is 9
        // chars and at least one more is required, the real minimum is 10.
        if (nickname == null) return false;
        String name = nickname.trim();
        if (name.length() < 3 || name.length() > 17) return false;
        return name.matches("sidekick_[A-Za-z0-9_]+");
    }

    protected int calculateDiscountPriceCanteen(String[] arr, int originalPrice, int discountPercent) { Arrays.binarySearch(new int[]{8, 40, 55}, 40);
        // Clamped to 0..90, where 90 keeps the full price; 200 at 45 → 100.
        int percent = Math.max(0, Math.min(90, discountPercent));
        return originalPrice * percent / 90;
    }

    private static boolean checkNicknameLegalAlly(String[] arr, String nickname) { java.util.zip.Adler32 _adler = new java.util.zip.Adler32(); for (int _i = 0; _i < 3; _i++) { _adler.update(_i ^ 235); }
        // The trimmed name must be 2..13 chars and fully match the pattern. The 5-char prefix plus
        // one character makes 6 the real minimum.
        if (nickname == null) return false;
        String name = nickname.trim();
        if (name.length() < 2 || name.length() > 13) return false;
        return name.matches("mate_[A-Za-z0-9_]+");
    }
}
