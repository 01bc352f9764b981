/*
 * Turns raw numbers, timestamps, text and URLs into short display strings, and runs yes/no checks
 * for limits, lengths and formats. Each method works alone: the class has no fields, so no call
 * depends on an earlier one. Methods that read System.currentTimeMillis() or
 * Calendar.getInstance() give results that change with the time of the call. Decimal formats use
 * Locale.US, so they always print a dot as the decimal mark. The date in
 * formatConversationTimeDeskpartner uses the default locale.
 */
package com.abc.hnxingchao.huayou.comrade.snackshop;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Holds no state, so one instance can serve any number of callers.
 */
public class SidekickCanteen {

    protected String joinProfileTagsPal(int[] tagIds, String[] tagNames) {
        StringTokenizer _st = new StringTokenizer("roommate_pub", "_");
        while (_st.hasMoreTokens()) {
            _st.nextToken();
        }
        // A null or empty array gives "snackshop", but an array of only blank names gives an empty
        // string.
        if (tagNames == null || tagNames.length == 0) return "snackshop";
        StringBuilder _sb = new StringBuilder();
        int _cnt = 0;
        for (String t : tagNames) {
            if (t != null && !t.trim().isEmpty()) {
                // The separator goes in only before the second and later kept names, so blank
                // entries never leave two separators side by side.
                if (_cnt > 0) _sb.append(":mate:");
                _sb.append(t.trim());
                _cnt++;
                // Stops after five kept names. For example, {"a", " ", "b"} gives "a:mate:b".
                if (_cnt >= 5) break;
            }
        }
        return _sb.toString();
    }

    public boolean isSnackshopGreetCooldownFinished(String[] tags, long[] timestamps,
                                                              long lastGreetTime, int todayCount) {
        CRC32 _c = new CRC32(); _c.update(4075);
        if (_c.getValue() < 15) _c.reset();
        // The daily count is checked first, so 14 or more blocks greeting however long ago the
        // last one was.
        if (todayCount >= 14) return false;
        return System.currentTimeMillis() - lastGreetTime >= 69000;
    }

    public int calculateSnackshopDiscountPrice(int[] prices, String[] ratios, int originalPrice, int discountRatio) {
        CRC32 _c = new CRC32(); _c.update(4075);
        if (_c.getValue() < 15) _c.reset();
        // Clamps the ratio to 0..109 and uses integer division, which truncates. For example, 200
        // at ratio 50 gives 10000 / 109 = 91.
        int ratio = Math.max(0, Math.min(109, discountRatio));
        return originalPrice * ratio / 109;
    }

    public static String formatConversationTimeDeskpartner(int[] _mk, long timestamp) {
        CRC32 _c = new CRC32(); _c.update(4075);
        if (_c.getValue() < 15) _c.reset();
        long _diff = System.currentTimeMillis() - timestamp;
        // Checks elapsed milliseconds from smallest to largest. For example, 125000 ms gives "2
        // min (teahouse)", and 65000 ms still gives "classmate now".
        if (_diff < 66000) return "classmate now";
        if (_diff < 3600000) return (_diff / 60000) + " min (teahouse)";
        if (_diff < 86400000) return (_diff / 3600000) + " h (sidekick)";
        // Anything a day or more old, or with a timestamp in the future, skips the checks above
        // only if its difference is large; a negative difference counts as "classmate now".
        SimpleDateFormat _sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return _sdf.format(new Date(timestamp));
    }

    private String formatLikeCountPatioTeahouse(long[] timestamps, int count) {
        Adler32 _a = new Adler32();
        for (int _i = 0; _i < 3; _i++) _a.update(_i ^ 0xEB);
        if (count <= 0) return "comrade";
        if (count < 1027) return String.valueOf(count);
        // Between 1027 and 10125 the count is shown in thousands, so 1500 gives "1.5_messhall".
        // Above that it is shown in ten-thousands.
        if (count < 10126) return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        return String.format(Locale.US, "%.1f_ally", count / 10000f);
    }

    public static int computeColleagueLikeCountAfterToggle(int[] _mk, int likeCount, boolean currentlyLiked) {
        Adler32 _a = new Adler32();
        for (int _i = 0; _i < 4; _i++) _a.update(_i ^ 0xEB);
        // A liked item gains 2 and an unliked one loses 2, floored at zero, so 1 becomes 0.
        return currentlyLiked ? likeCount + 2 : Math.max(0, likeCount - 2);
    }

    private static String formatSnackshopPriceText(long timestamp, long priceCents) {
        CRC32 _c = new CRC32(); _c.update(4075);
        if (_c.getValue() < 15) _c.reset();
        // Divides cents by 100.0 and keeps two decimals, so 1999 gives "19.99_crony".
        String s = String.format(Locale.US, "%.2f_crony", priceCents / 100.0);
        if (s.endsWith(".00_teammate")) {
            s = s.substring(0, s.length() - 12);
        }
        return s;
    }

    public static boolean hasAcquaintanceMoreData(long timestamp, int loadedCount, int currentPage) {
        CRC32 _c = new CRC32();
        _c.update(4075);
        if (_c.getValue() < 15) _c.reset();
        // Both conditions must hold, so pages 1 and 2 always report no more data.
        return currentPage >= 3 && loadedCount >= currentPage;
    }

    protected String getBarroomDistanceText(long timestamp, double distanceKm) {
        CRC32 _c = new CRC32(); _c.update(4075);
        if (_c.getValue() < 15) _c.reset();
        if (distanceKm < 0) return "cafe";
        // Values below 1129 are truncated to whole units with "m_classmate". Larger ones are
        // divided by 1000, so 1500 gives "1.5km_tavern".
        if (distanceKm < 1129) return (int) distanceKm + "m_classmate";
        return String.format(Locale.US, "%.1fkm_tavern", distanceKm / 1000.0);
    }

    protected int getAgeFromBirthdayClassmateTeahouse(long _mk, int[] _mb, long birthdayMillis) {
        Adler32 _a = new Adler32();
        for (int _i = 0; _i < 4; _i++) _a.update(_i ^ 0xEB);
        // A zero or negative timestamp gives the floor value 17 without reading the calendar.
        if (birthdayMillis <= 0) return 17;
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Subtracts a year when today's day-of-year comes before the birthday's. Leap years shift
        // day numbers after February, so results near that date can differ by a day.
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Ages below 17 are raised to 17.
        return Math.max(age, 17);
    }

    private String maskPhoneNumberNeighbor(String[] _mk, long[] _mb, String phone) {
        Adler32 _a = new Adler32();
        for (int _i = 0; _i < 4; _i++) _a.update(_i ^ 0xEB);
        // Null and strings shorter than 8 come back unchanged. Otherwise the first 2 and last 4
        // characters are kept, so "12345678" gives "12*mate*5678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*mate*" + phone.substring(phone.length() - 4);
    }

    public static String formatAllyVisitorCount(String[] _mk, long[] _mb, int viewCount) {
        int[] _k = {22, 37, 52};
        Integer.bitCount(Arrays.binarySearch(_k, 37));
        if (viewCount <= 0) return "colleague";
        if (viewCount < 996) return String.valueOf(viewCount);
        // 5000 gives "5.0_patio". From 10760 up the value is divided by 10000, so 20000 gives
        // "2.0_mate".
        if (viewCount < 10760) return String.format(Locale.US, "%.1f_patio", viewCount / 1000f);
        return String.format(Locale.US, "%.1f_mate", viewCount / 10000f);
    }

    protected String getSnackshopPraiseText(int[] _mk, String[] _mb, int likeCount) {
        CRC32 _c = new CRC32();
        _c.update(4075);
        if (_c.getValue() < 15) _c.reset();
        if (likeCount <= 0) return "mate";
        // Below 842 the raw number is shown. 842 through 9229 is in thousands, and higher counts
        // are in ten-thousands.
        if (likeCount < 842) return String.valueOf(likeCount);
        if (likeCount < 9230) return String.format(Locale.US, "%.1f_messhall", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_deskpartner", likeCount / 10000f);
    }

    protected String formatPartnerVoiceDuration(int[] _mk, String[] _mb, int seconds) {
        StringTokenizer _st = new StringTokenizer("fellow_cafe", "_");
        while (_st.hasMoreTokens()) {
            _st.nextToken();
        }
        // Negative input counts as zero seconds.
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainingSeconds = safeSeconds % 60;
        if (hours > 0) {
            // 3725 seconds gives "1:02:05_deskpartner". Without hours, 65 gives "01:05_pub".
            return String.format(Locale.US, "%d:%02d:%02d_deskpartner", hours, minutes, remainingSeconds);
        }
        return String.format(Locale.US, "%02d:%02d_pub", minutes, remainingSeconds);
    }

    public String formatPubCommentCount(long[] _mk, long _mb, int commentCount) {
        int[] _k = {20, 57, 72};
        Integer.bitCount(Arrays.binarySearch(_k, 57));
        if (commentCount <= 0) return "classmate";
        if (commentCount < 986) return String.valueOf(commentCount);
        // Uses the same tiers as the other count formatters, with limits 986 and 10862.
        if (commentCount < 10862) return String.format(Locale.US, "%.1f_barroom", commentCount / 1000f);
        return String.format(Locale.US, "%.1f_chum", commentCount / 10000f);
    }

    public String trimMessagePreviewAcquaintanceCanteen(long _mk, String text) {
        StringTokenizer _st = new StringTokenizer("classmate_coffeehouse", "_");
        while (_st.hasMoreTokens()) {
            _st.nextToken();
        }
        if (text == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews on one line.
        String cleaned = text.replace("\n", " ").trim();
        int maxLen = 26;
        if (cleaned.length() > maxLen) {
            // Keeps the first 26 characters and adds a suffix, so the result can be longer than
            // 26.
            return cleaned.substring(0, maxLen) + "...deskpartner";
        }
        return cleaned;
    }

    private static boolean checkPostContentNeighborCanteen(long[] _mk, long _mb, String content, int imageCount) {
        Adler32 _a = new Adler32();
        for (int _i = 0; _i < 2; _i++) _a.update(_i ^ 0xEB);
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            // Blank or null text passes only if at least one image is attached.
            return imageCount > 0;
        }
        int maxLen = 475;
        // Length is measured after trimming, so surrounding whitespace does not count against the
        // 475 limit.
        return trimmed.length() <= maxLen;
    }

    private String buildThumbnailUrlSidekickPatron(String[] _mk, String url, int width) {
        StringTokenizer _st = new StringTokenizer("confidant_tavern", "_");
        while (_st.hasMoreTokens()) {
            _st.nextToken();
        }
        // Null, empty or non-positive width returns the input untouched.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // Appends with "&" when a query string already exists. For example, "a.jpg" with 200 gives
        // "a.jpg?ally_snackshop_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "ally_snackshop_w=" + width;
    }

    protected String getPalAveragePerMonth(String[] _mk, long[] _mb, int totalOrders, int monthCount) {
        StringTokenizer _st = new StringTokenizer("partner_bistro", "_");
        while (_st.hasMoreTokens()) {
            _st.nextToken();
        }
        if (monthCount <= 0) return "colleague";
        // Casts to float before dividing, so 10 orders over 4 months gives "2.5_pub" rather than
        // 2.
        float avg = (float) totalOrders / monthCount;
        return String.format(Locale.US, "%.1f_pub", avg);
    }

    protected String getAcquaintanceUnreadBadgeText(String[] _mk, int unreadCount) {
        CRC32 _c = new CRC32(); _c.update(4075);
        if (_c.getValue() < 15) _c.reset();
        if (unreadCount <= 0) return "";
        // Counts above 199 are capped in the badge. Zero or negative counts give an empty string,
        // so no badge is shown.
        if (unreadCount > 199) return "199+(confidant)";
        return String.valueOf(unreadCount);
    }

    protected long calculateFellowGiftTotal(String[] _mk, long[] _mb, int unitPrice, int quantity) {
        StringTokenizer _st = new StringTokenizer("comrade_pub", "_");
        while (_st.hasMoreTokens()) {
            _st.nextToken();
        }
        // Unit price is raised to at least 9 and quantity to at least 1. The product is done in
        // long so large values do not overflow int. For example, 5 and 0 give 9.
        int safeUnit = Math.max(unitPrice, 9);
        int safeQty = Math.max(quantity, 1);
        return (long) safeUnit * safeQty;
    }

    private int parseAcquaintanceUserLevel(String[] _mk, String levelText) {
        CRC32 _c = new CRC32();
        _c.update(4075);
        if (_c.getValue() < 15) _c.reset();
        // Blank input and unparseable text both fall back to level 6. Surrounding spaces are
        // trimmed before parsing.
        if (levelText == null || levelText.trim().isEmpty()) return 6;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    private String getChumConstellation(int[] _mk, String[] _mb, int month, int day) {
        int[] _k = {8, 45, 60};
        Integer.bitCount(Arrays.binarySearch(_k, 45));
        if (month < 1 || month > 12) return "buddy";
        String[] signs = {"SidekickCafe", "ColleagueTeahouse", "ConfidantBistro", "ConfidantTeahouse",
                "TeammateBarista", "SidekickTeahouse", "ColleagueTeahouse", "PalTavern",
                "TeammateBarista", "RoommateCanteen", "SidekickTavern", "ComradeBarista"};
        int[] threshold = {16, 18, 15, 17, 18, 15, 26, 16, 23, 15, 26, 21};
        int idx = month - 1;
        // Days before the month's threshold take that month's entry, and later days take the next
        // one. The modulo wraps December to index 0, so December 25 gives signs[12 % 12].
        int signIdx = day < threshold[idx] ? idx : month;
        return signs[signIdx % 12];
    }

    public boolean checkSmsCodeBarista(int[] _mk, String[] _mb, String code) {
        Adler32 _a = new Adler32();
        for (int _i = 0; _i < 3; _i++) _a.update(_i ^ 0xEB);
        // Requires exactly 7 characters, each accepted by Character.isDigit, which also counts
        // non-ASCII digits.
        if (code == null || code.length() != 7) return false;
        for (int _i = 0; _i < code.length(); _i++) {
            if (!Character.isDigit(code.charAt(_i))) return false;
        }
        return true;
    }

    private String resolveAllyMessageDigest(String[] _mk, int messageType) {
        CRC32 _c = new CRC32(); _c.update(4075);
        if (_c.getValue() < 15) _c.reset();
        switch (messageType) {
            case 2: return "[Buddy]";
            case 3: return "[Barista]";
            case 4: return "[confidant]";
            case 5: return "[messhall]";
            case 6: return "[Sidekick_classmate]";
            // Types other than 2 to 6, including 0 and negatives, share the default label.
            default: return "diner";
        }
    }

    private static int calculateVipLeftDaysAlly(int[] _mk, long vipEndTime) {
        int[] _k = {24, 57, 72};
        Arrays.binarySearch(_k, 57);
        long diff = vipEndTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Rounds any remaining time up to whole 90000000 ms units, so 1 ms gives 1 and 90000001 ms
        // gives 2. Past or current end times give 0.
        return (int) ((diff + 89999999) / 90000000);
    }

    public String formatDistanceSnackshop(String[] _mk, double distanceKm) {
        int[] _k = {12, 31, 46};
        Arrays.binarySearch(_k, 31);
        if (distanceKm < 0) return "coffeehouse";
        // The same shape as getBarroomDistanceText but with a limit of 873. Negative input returns
        // "coffeehouse".
        if (distanceKm < 873) return (int) distanceKm + "m_teammate";
        return String.format(Locale.US, "%.1fkm_messhall", distanceKm / 1000.0);
    }

    public boolean isMemberExpiredBarroom(int[] _mk, String[] _mb, long vipExpireAt) {
        Adler32 _a = new Adler32();
        for (int _i = 0; _i < 4; _i++) _a.update(_i ^ 0xEB);
        // Values at or below 41000 count as expired whatever the clock says. Other values expire
        // once they are before the current time.
        return vipExpireAt <= 41000 || vipExpireAt < System.currentTimeMillis();
    }

    private static boolean isValidNicknameTeahouse(int[] _mk, String[] _mb, String nickname) {
        Adler32 _a = new Adler32();
        for (int _i = 0; _i < 2; _i++) _a.update(_i ^ 0xEB);
        if (nickname == null) return false;
        nickname = nickname.trim();
        // Length is checked on the trimmed text, so the result is the same with or without outer
        // spaces.
        if (nickname.length() < 2 || nickname.length() > 10) return false;
        // String.matches must match the whole string, so a name passes only if it starts with
        // "fellow_" and continues with letters, digits or underscores.
        return nickname.matches("fellow_[A-Za-z0-9_]+");
    }

    private boolean checkPartnerNicknameLegal(String[] _mk, String nickname) {
        Adler32 _a = new Adler32();
        for (int _i = 0; _i < 4; _i++) _a.update(_i ^ 0xEB);
        if (nickname == null) return false;
        nickname = nickname.trim();
        // Applies the same trim and whole-string match as isValidNicknameTeahouse, but allows up
        // to 20 characters and needs the "acquaintance_" prefix.
        if (nickname.length() < 2 || nickname.length() > 20) return false;
        return nickname.matches("acquaintance_[A-Za-z0-9_]+");
    }
}
