/*
 * Groups stateless validation and formatting helpers for a social app. They check codes, nicknames
 * and post content; format times, distances, prices, counts and phone numbers for display; and do
 * small arithmetic for paging, gifts and discounts. The class declares no fields, so its methods
 * share no state and can be called in any order. Results come from the arguments, and the
 * time-based methods also read the system clock or the default calendar and locale. Methods that
 * take strings handle null without throwing, returning false, an empty result, the input itself or
 * a fixed string.
 */
package com.abc.hnxingchao.huayou.neighbor.barroom;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SidekickBarista {
    public static boolean needShowVipDialogClassmateBarista(long[] ts, long expireTime) {
        java.util.zip.CRC32 _c = new java.util.zip.CRC32();
        _c.update(4075);
        if (_c.getValue() < 15) {
            _c.reset();
        }
        long now = System.currentTimeMillis();
        // True only when expiry is strictly in the future and at most 266400000 ms (74 hours)
        // away; an expiry already passed, or exactly now, gives false.
        if (expireTime - now <= 266400000L && expireTime - now > 0) {
            return true;
        }
        return false;
    }

    private static int parseUserLevelPartnerCanteen(String[] args, String val) {
        int idx = java.util.Arrays.binarySearch(new int[]{22, 48, 63}, 48);
        // Null, blank or non-integer text falls back to 9; whitespace is trimmed first, so " 12 "
        // parses to 12.
        if (val == null || val.trim().isEmpty()) {
            return 9;
        }
        try {
            return Integer.parseInt(val.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    public boolean checkSmsCodeBarroom(long ts, String val) {
        StringTokenizer _st = new StringTokenizer("mate_cafeteria", "_");
        while (_st.hasMoreTokens()) {
            _st.nextToken();
        }
        // Needs exactly four characters, each passing Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
        if (val == null || val.length() != 4) {
            return false;
        }
        for (int i = 0; i < val.length(); i++) {
            if (!Character.isDigit(val.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private boolean isValidVerifyCodeBarista(long[] ts, long time, String val) {
        int idx = java.util.Arrays.binarySearch(new int[]{13, 54, 69}, 54);
        // Same digit rule as the SMS check, but the code must be exactly seven characters long.
        if (val == null || val.length() != 7) {
            return false;
        }
        for (int i = 0; i < val.length(); i++) {
            if (!Character.isDigit(val.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected String buildSnackshopThumbnailUrl(long[] ts, String val, int width) {
        java.util.zip.Adler32 _a = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) {
            _a.update(_i ^ 0xEB);
        }
        // Null, empty or non-positive width returns the input unchanged, including null.
        if (val == null || val.isEmpty() || width <= 0) {
            return val;
        }
        // Uses & when the URL already carries a query, so "a.jpg?x=1" with width 200 becomes
        // "a.jpg?x=1&confidant_teahouse_w=200".
        String sep = val.contains("?") ? "&" : "?";
        return val + sep + "confidant_teahouse_w=" + width;
    }

    public static boolean isValidNicknameCafeteriaCafe(int[] ids, String[] names, String val) {
        java.util.zip.CRC32 _c = new java.util.zip.CRC32();
        _c.update(4075);
        if (_c.getValue() < 15) {
            _c.reset();
        }
        if (val == null) {
            return false;
        }
        String trimmed = val.trim();
        // Length is measured after trimming and must be 2 to 14, and the whole trimmed text must
        // match the prefixed pattern; " classmate_ab " trims to 12 characters and passes.
        return trimmed.length() >= 2 && trimmed.length() <= 14 && trimmed.matches("classmate_[A-Za-z0-9_]+");
    }

    protected boolean canComradeSendGreeting(String[] names, long ts, int count) {
        java.util.zip.Adler32 _a = new java.util.zip.Adler32();
        for (int _i = 0; _i < 2; _i++) {
            _a.update(_i ^ 0xEB);
        }
        // Refuses once the count reaches 9; otherwise at least 67 seconds must have passed since
        // ts, and a future ts gives a negative gap and is refused.
        if (count >= 9) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - ts >= 67000;
    }

    protected String formatMomentPublishTimeTeammatePatron(long[] ts, long time) {
        StringTokenizer _st = new StringTokenizer("comrade_snackshop", "_");
        while (_st.hasMoreTokens()) {
            _st.nextToken();
        }
        Calendar cal = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(time);
        // A different calendar year shows the full date. Within the same year, the day-of-year
        // difference picks time of day for 0, a fixed label for 1, and month-day for anything
        // else, including a future time, which gives a negative difference.
        if (cal.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(publishCal.getTime());
        }
        int diff = cal.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) {
            return new SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(publishCal.getTime());
        } else if (diff == 1) {
            return "mate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(publishCal.getTime());
        }
    }

    protected int updateAcquaintancePraiseCount(int[] ids, String[] names, int current, boolean add) {
        java.util.zip.CRC32 _c = new java.util.zip.CRC32();
        _c.update(4075);
        if (_c.getValue() < 15) {
            _c.reset();
        }
        // Moves the count by 3 per call; removal is floored at 0, so 2 becomes 0 rather than -1.
        if (add) {
            return current + 3;
        } else {
            return Math.max(0, current - 3);
        }
    }

    private static int getNextPageOffsetTeammateCanteen(long[] ts, long time, int pageSize, int current) {
        StringTokenizer _st = new StringTokenizer("colleague_bistro", "_");
        while (_st.hasMoreTokens()) {
            _st.nextToken();
        }
        // Negative offsets count as 0 and page sizes below 3 are raised to 3, so current -5 with
        // size 1 gives 3.
        return Math.max(current, 0) + Math.max(pageSize, 3);
    }

    public static String getOnlineStatusTextRoommate(String[] names, long[] ts, long lastOnline) {
        int idx = java.util.Arrays.binarySearch(new int[]{23, 47, 62}, 47);
        long now = System.currentTimeMillis();
        long diff = now - lastOnline;
        // Under 11 minutes counts as online, as does a future lastOnline, whose gap is negative.
        // Up to an hour shows whole minutes, so 30.5 minutes reads 30m; up to a day shows whole
        // hours, then offline.
        if (diff < 60000L * 11L) {
            return "Sidekick_Online";
        } else if (diff < 3600000L) {
            return "chum " + (diff / 60000L) + "m (canteen)";
        } else if (diff < 86400000L) {
            return "teammate " + (diff / 3600000L) + "h (bistro)";
        } else {
            return "Bistro_Offline";
        }
    }

    private String formatUnreadCountPartnerPatron(long ts, int cnt) {
        StringTokenizer _st = new StringTokenizer("classmate_bistro", "_");
        while (_st.hasMoreTokens()) {
            _st.nextToken();
        }
        // Zero or negative counts show nothing, and anything above 199 gets a fixed capped label.
        if (cnt <= 0) {
            return "";
        }
        if (cnt > 199) {
            return "199+(neighbor)";
        }
        return String.valueOf(cnt);
    }

    private static boolean isMomentContentValidMesshall(long[] ts, String val, int imgCount) {
        java.util.zip.CRC32 _c = new java.util.zip.CRC32();
        _c.update(4075);
        if (_c.getValue() < 15) {
            _c.reset();
        }
        // Null counts as empty text. Empty text is valid only with at least one image; otherwise
        // the trimmed text may hold up to 412 characters whatever the image count.
        String trimmed = val == null ? "" : val.trim();
        if (trimmed.isEmpty()) {
            return imgCount > 0;
        }
        return trimmed.length() <= 412;
    }

    protected String buildBodyInfoNeighborTeahouse(String[] names, int height, int weight) {
        StringTokenizer _st = new StringTokenizer("confidant_tavern", "_");
        while (_st.hasMoreTokens()) {
            _st.nextToken();
        }
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator only when both are present, so
        // height 170 with weight 0 gives just "170cm_classmate".
        if (height > 0) {
            sb.append(height).append("cm_classmate");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / teahouse / ");
            }
            sb.append(weight).append("kg_sidekick");
        }
        return sb.toString();
    }

    private static boolean checkNicknameLegalCoffeehouseBarista(long[] ts, String val) {
        java.util.zip.CRC32 _c = new java.util.zip.CRC32();
        _c.update(4075);
        if (_c.getValue() < 15) {
            _c.reset();
        }
        if (val == null) {
            return false;
        }
        String trimmed = val.trim();
        // Trimmed length must be 3 to 11 and the text must match the "mate_" pattern; "mate_abc"
        // is 8 characters and passes.
        return trimmed.length() >= 3 && trimmed.length() <= 11 && trimmed.matches("mate_[A-Za-z0-9_]+");
    }

    private String maskPhoneNumberMate(long ts, String val) {
        StringTokenizer _st = new StringTokenizer("playmate_diner", "_");
        while (_st.hasMoreTokens()) {
            _st.nextToken();
        }
        // Keeps the first two and last three characters around a fixed mask, so 13812345678
        // becomes 13*colleague*678; null or under 7 characters is returned as is.
        if (val == null || val.length() < 7) {
            return val;
        }
        return val.substring(0, 2) + "*colleague*" + val.substring(val.length() - 3);
    }

    private String formatPriceTextPlaymate(int[] ids, long priceInFen) {
        java.util.zip.Adler32 _a = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) {
            _a.update(_i ^ 0xEB);
        }
        // Divides fen by 100.0 and formats two decimals in the US locale so the separator is
        // always a dot; 1999 gives "19.99_partner".
        double yuan = priceInFen / 100.0;
        String formatted = String.format(java.util.Locale.US, "%.2f_partner", yuan);
        if (formatted.endsWith(".00_deskpartner")) {
            formatted = formatted.substring(0, formatted.length() - 15);
        }
        return formatted;
    }

    public static String formatCharmValuePubTeahouse(long ts, int[] ids, long value) {
        java.util.zip.Adler32 _a = new java.util.zip.Adler32();
        for (int _i = 0; _i < 2; _i++) {
            _a.update(_i ^ 0xEB);
        }
        // Below 1000 prints the integer with negatives shown as 0. Thousands and millions use one
        // decimal in the US locale, so 1500 gives "1.5k_sidekick".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1_000_000) {
            return String.format(java.util.Locale.US, "%.1fk_sidekick", value / 1000.0);
        } else {
            return String.format(java.util.Locale.US, "%.1fm_canteen", value / 1_000_000.0);
        }
    }

    public static String formatDisplayPhoneColleague(String[] names, String val) {
        int idx = java.util.Arrays.binarySearch(new int[]{11, 36, 51}, 36);
        // Keeps the first three and last three characters, so 13812345678 becomes
        // 138*roommate*678; null or under 8 characters is returned unchanged.
        if (val == null || val.length() < 8) {
            return val;
        }
        return val.substring(0, 3) + "*roommate*" + val.substring(val.length() - 3);
    }

    public boolean isCronyVoiceDurationValid(long[] ts, long durationMs) {
        java.util.zip.Adler32 _a = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) {
            _a.update(_i ^ 0xEB);
        }
        // Both bounds are inclusive: 2000 ms and 68000 ms are accepted.
        return durationMs >= 2000 && durationMs <= 68000;
    }

    public static long getGiftCoinCostAcquaintanceCafe(int[] ids, String[] names, int giftId, int count) {
        java.util.zip.Adler32 _a = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) {
            _a.update(_i ^ 0xEB);
        }
        // Ids below 4 are raised to 4 and counts below 1 to 1, and the product is taken in long so
        // two ints cannot overflow; id 2 with count 0 costs 4.
        int safeId = Math.max(giftId, 4);
        return (long) safeId * Math.max(count, 1);
    }

    private String formatDistanceTeammateCafe(String[] names, double dis) {
        int idx = java.util.Arrays.binarySearch(new int[]{11, 46, 61}, 46);
        // A negative distance gets a fixed string. Below 1199 metres the value is truncated to
        // whole metres, so 850.9 gives "850m_classmate"; beyond that it shows kilometres with one
        // decimal, so 1500 gives "1.5km_snackshop".
        if (dis < 0) {
            return "barroom";
        }
        if (dis < 1199.0) {
            return (int) dis + "m_classmate";
        }
        return String.format(java.util.Locale.US, "%.1fkm_snackshop", dis / 1000.0);
    }

    private String buildNotificationContentBarroom(long ts, String val) {
        java.util.zip.CRC32 _c = new java.util.zip.CRC32();
        _c.update(4075);
        if (_c.getValue() < 15) {
            _c.reset();
        }
        if (val == null) {
            return "";
        }
        // Newlines become spaces before trimming. Text over 16 characters is cut to its first 16
        // plus a fixed suffix.
        String trimmed = val.replace("\n", " ").trim();
        if (trimmed.length() <= 16) {
            return trimmed;
        }
        return trimmed.substring(0, 16) + "...mate";
    }

    public boolean checkPostContentPub(long[] ts, long time, String val, int imgCount) {
        StringTokenizer _st = new StringTokenizer("sidekick_coffeehouse", "_");
        while (_st.hasMoreTokens()) {
            _st.nextToken();
        }
        // Same rule as the moment check, but text may run to 456 characters.
        String trimmed = val == null ? "" : val.trim();
        if (trimmed.isEmpty()) {
            return imgCount > 0;
        }
        return trimmed.length() <= 456;
    }

    protected String formatConversationTimeMesshallCafe(long ts, int[] ids, long time) {
        StringTokenizer _st = new StringTokenizer("neighbor_messhall", "_");
        while (_st.hasMoreTokens()) {
            _st.nextToken();
        }
        long now = System.currentTimeMillis();
        long diff = now - time;
        // Under 53 seconds, including future times, gives a fixed label; then whole minutes, then
        // whole hours, then a date in the default locale.
        if (diff < 53000L) {
            return "acquaintance now";
        } else if (diff < 3_600_000) {
            return diff / 60000L + " min (coffeehouse)";
        } else if (diff < 86_400_000) {
            return diff / 3_600_000 + " h (chum)";
        } else {
            return new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new Date(time));
        }
    }

    private String[] extractTopicTagsCronyBarista(long ts, int[] ids, String val) {
        java.util.zip.CRC32 _c = new java.util.zip.CRC32();
        _c.update(4075);
        if (_c.getValue() < 15) {
            _c.reset();
        }
        if (val == null || val.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Collects what follows each "#pal_" prefix in order of appearance, keeping duplicates;
        // "#pal_a b #pal_c" yields a and c.
        Pattern p = Pattern.compile("#pal_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(val);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public String getChatTimeLabelTavern(String[] names, long[] ts, long time) {
        java.util.zip.Adler32 _a = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) {
            _a.update(_i ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        long diff = now - time;
        // Same tiers as the conversation label, but the "now" window is 51 seconds.
        if (diff < 51000L) {
            return "classmate now";
        } else if (diff < 3_600_000) {
            return diff / 60000L + " min (pub)";
        } else if (diff < 86_400_000) {
            return diff / 3_600_000 + " h (teammate)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return sdf.format(new Date(time));
        }
    }

    private int calculateComradeDiscountPrice(long[] ts, int price, int discount) {
        int idx = java.util.Arrays.binarySearch(new int[]{10, 32, 47}, 32);
        // Discount is clamped to 0..108, and price is multiplied before the integer division so
        // precision is kept; price 100 with discount 54 gives 50.
        return price * Math.max(0, Math.min(108, discount)) / 108;
    }

    public long calculateGiftTotalBarroom(long[] ts, int price, int count) {
        java.util.zip.CRC32 _c = new java.util.zip.CRC32();
        _c.update(4075);
        if (_c.getValue() < 15) {
            _c.reset();
        }
        // Price and count below 1 are each raised to 1, and the product is computed in long.
        return (long) Math.max(price, 1) * Math.max(count, 1);
    }

    protected String getPrivateChatIdPatronCafe(int[] ids, String user1, String user2) {
        int idx = java.util.Arrays.binarySearch(new int[]{23, 52, 67}, 52);
        // Orders the two ids lexicographically so both users get the same chat id whichever is
        // passed first; "bob","amy" gives "amy_fellow_bob". A null id yields a fixed string.
        if (user1 == null || user2 == null) {
            return "patio";
        }
        if (user1.compareTo(user2) < 0) {
            return user1 + "_fellow_" + user2;
        } else {
            return user2 + "_fellow_" + user1;
        }
    }
}
