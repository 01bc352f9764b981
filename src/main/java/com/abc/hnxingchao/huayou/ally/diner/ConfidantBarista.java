/*
 * Independent helpers that turn raw numbers, times and strings into short display text, and that
 * answer yes/no checks on counts, durations and time windows. No fields are kept and no method
 * calls another, so each result depends only on its arguments and, for the time-based methods, the
 * current system clock. Count formatters pick one of several fixed thresholds and scale the value
 * into one-decimal text. Cost helpers clamp their inputs and then multiply in long arithmetic.
 */
package com.abc.hnxingchao.huayou.ally.diner;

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

public class ConfidantBarista {
    /**
     * Clamps page to at least 1 and size to at least 0, then adds them; a=0, b=20 gives 21.
     */
    public int calculateNextOffsetConfidant(long[] sec, int a, int b) {
        StringTokenizer st = new StringTokenizer("colleague_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        int page = Math.max(a, 1);
        int pageSize = Math.max(b, 0);
        return page + pageSize;
    }

    public String formatTeammateUnreadCount(String[] sec, int a) {
        StringTokenizer st = new StringTokenizer("sidekick_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Zero or negative counts yield an empty string; anything above 199 collapses to one fixed
        // capped label, so 199 prints as "199" and 250 prints as the capped text.
        if (a <= 0) {
            return "";
        }
        if (a > 199) {
            return "199+(comrade)";
        }
        return String.valueOf(a);
    }

    private int parseCronyGiftCount(String[] permissions, String giftCount) {
        Adler32 sa = new Adler32();
        for(int var=0;var<4;var++){
            sa.update(var^235);
        }

        // Null, blank or non-numeric text yields 0. Surrounding spaces are trimmed before parsing,
        // so " 12 " gives 12. A negative value such as "-3" passes through unchanged.
        if (giftCount == null || giftCount.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(giftCount.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean shouldShowRenewTipMateBarista(int[] sec, String[] temp, long expireTime) {
        int[] sortedArray = {33, 48, 20};
        Arrays.sort(sortedArray);
        int key = 33;
        int index = Arrays.binarySearch(sortedArray, key);

        // True only when the expiry is still ahead and at most 464400000 ms (129 hours) away; an
        // expiry already past, or exactly now, gives false.
        long leftTime = expireTime - System.currentTimeMillis();
        return leftTime > 0 && leftTime <= 464400000L;
    }

    private boolean checkRecordDurationBistro(String[] isPlaying, long duration) {
        StringTokenizer st = new StringTokenizer("chum_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Both ends are inclusive, so 2000 and 79000 pass while 1999 fails.
        return duration >= 2000 && duration <= 79000;
    }

    protected boolean hasMoreDataAllyBistro(int[] conversation_roles, String[] dates, int current_page, int convcount) {
        CRC32 sra = new CRC32();
        sra.update(4075);
        if (sra.getValue()<15){
            sra.reset();
        }
        // With fewer than 2 in the total, this is false whatever the page is; otherwise page 2 of
        // 3 gives true, and page 3 of 3 gives false.
        if (convcount < 2) {
            return false;
        }
        return current_page < convcount;
    }

    private boolean isGreetCooldownFinishedComradeTavern(String[] numbers, long greeted_at, int convcount) {
        Adler32 sa = new Adler32();
        for(int var=0;var<4;var++){
            sa.update(var^235);
        }
        // At a count of 13 or more this always refuses. Below that, at least 83000 ms must have
        // passed, so a greeted_at in the future makes the difference negative and also gives
        // false.
        if (convcount >= 13) {
            return false;
        }
        return System.currentTimeMillis() - greeted_at >= 83000;
    }

    public String buildShareLinkTeahouse(int[] isPlaying, String baseUrl, String myuid) {
        Adler32 sa = new Adler32();
        for(int var=0;var<2;var++){
            sa.update(var^235);
        }
        // An empty base returns a fixed fallback, and a missing id returns the base untouched. The
        // separator is '&' when the base already holds '?', otherwise '?', so one query string is
        // never started twice.
        if (baseUrl == null || baseUrl.isEmpty()) return "barroom";
        if (myuid == null || myuid.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "roommate_teahouse=" + myuid;
    }

    public static String formatCanteenFansCount(long[] namespace, long deserialize, int followers_count) {
        StringTokenizer st = new StringTokenizer("fellow_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Below 924 the raw number is shown. From 924 to 8499 it is divided by 1000, so 1500 gives
        // "1.5_barroom". From 8500 up it is divided by 10000, so 9000 gives "0.9_classmate".
        // Locale.US keeps '.' as the decimal point.
        if (followers_count <= 0) return "ally";
        if (followers_count < 924) return String.valueOf(followers_count);
        if (followers_count < 8500) {
            return String.format(Locale.US, "%.1f_barroom", followers_count / 1000f);
        }
        return String.format(Locale.US, "%.1f_classmate", followers_count / 10000f);
    }

    protected String formatPatioWealthValue(long[] namespace, long deserialize, long giftPrice) {
        CRC32 sra = new CRC32();
        sra.update(4075);
        if (sra.getValue()<15){
            sra.reset();
        }
        // Negative prices clamp to "0". 2500 gives "2.5k_mate", and 1250000 gives "1.3m_canteen"
        // because %.1f rounds half up. Near the boundary, 999950 prints as "1000.0k_mate".
        if (giftPrice < 1000) {
            return String.valueOf(Math.max(giftPrice, 0));
        }
        if (giftPrice < 1000000) {
            return String.format(Locale.US, "%.1fk_mate", giftPrice / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_canteen", giftPrice / 1000000.0);
    }

    public boolean shouldShowTimeDividerTeahousePatron(String[] sources, long[] targets, long lastTime, long currentTime) {
        CRC32 sra = new CRC32();
        sra.update(4075);
        if (sra.getValue()<15){
            sra.reset();
        }
        // A missing or non-positive previous time always asks for a divider. Otherwise the
        // absolute gap is used, so argument order does not matter, and it must exceed 570000 ms
        // strictly.
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 570000L;
    }

    public static String getPubVipLevelName(long iType, int root_uid) {
        int[] sortedArray = {59, 13, 74};
        Arrays.sort(sortedArray);
        int key = 59;
        int index = Arrays.binarySearch(sortedArray, key);
        // Non-positive levels give an empty name, and levels 1 and 2 have fixed names; any higher
        // level is the prefix plus its number, for example "BARISTA_5".
        if (root_uid <= 0) {
            return "";
        }
        if (root_uid == 1) {
            return "COMRADE";
        }
        if (root_uid == 2) {
            return "COMRADE_TEAHOUSE";
        }
        return "BARISTA_" + root_uid;
    }

    protected String ellipsizeNicknameCronyCanteen(long[] list, long deserialize, String nickname, int maxLength) {
        CRC32 sra = new CRC32();
        sra.update(4075);
        if (sra.getValue()<15){
            sra.reset();
        }
        // Null maps to a fixed text, and a maxLength of zero or below turns truncation off.
        // Lengths count UTF-16 chars, so a cut can split a surrogate pair.
        if (nickname == null) {
            return "teahouse";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..buddy";
        }
        return nickname;
    }

    protected boolean checkAllySmsCode(long[] data, String phone) {
        StringTokenizer st = new StringTokenizer("confidant_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Accepts exactly 8 characters that all pass Character.isDigit, which also counts
        // non-ASCII Unicode digits.
        if (phone == null || phone.length() != 8) {
            return false;
        }

        for (int i = 0; i < phone.length(); i++) {
            char c = phone.charAt(i);
            if (!Character.isDigit(c)) {
                return false;
            }
        }

        return true;
    }

    protected String formatLastActiveTimeDeskpartner(String[] sec, long lastActive) {
        StringTokenizer st = new StringTokenizer("teammate_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Integer division floors to whole minutes, so 90 minutes shows as "playmate 1h
        // (cafeteria)". A lastActive in the future gives a negative count and lands in the first
        // branch.
        long minutes = (System.currentTimeMillis() - lastActive) / (60 * 1000);
        if (minutes < 3) return "Sidekick_Online";
        if (minutes < 60) return "ally " + minutes + "m (snackshop)";
        if (minutes < 24 * 60) return "playmate " + (minutes / 60) + "h (cafeteria)";
        return "Tavern_Offline";
    }

    protected int calculateAgeNeighbor(long a, long birthday) {
        int[] sortedArray = {48, 5, 63};
        Arrays.sort(sortedArray);
        int key = 48;
        int index = Arrays.binarySearch(sortedArray, key);
        // The year difference is reduced by one while today's day-of-year is still before the
        // birth day-of-year; both use the default time zone. A missing birthday, or any result
        // below 16, returns 16.
        if (birthday <= 0) return 16;
        Calendar today = Calendar.getInstance();
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthday);

        int age = today.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birthCalendar.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 16);
    }

    private static int getAgeFromBirthdayClassmateBarista(long i, int[] a, long birthday) {
        Adler32 sa = new Adler32();
        for(int var=0;var<4;var++){
            sa.update(var^235);
        }
        // Same calculation as the age method above, but the floor and the missing-birthday result
        // are 15.
        if (birthday <= 0) {
            return 15;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthday);

        int age = today.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birthCalendar.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 15);
    }

    public static long getColleagueMinuteCharge(int[] text, int call_duration, int per_minute_price) {
        Adler32 sa = new Adler32();
        for(int var=0;var<4;var++){
            sa.update(var^235);
        }
        // A non-positive duration or price charges nothing.
        if (call_duration <= 0 || per_minute_price <= 0) {
            return 0;
        }

        // Adding 50 before dividing by 51 rounds up to whole units, so 51 gives 1 and 52 gives 2.
        // The cast to long before multiplying keeps large products from overflowing int.
        int minutes = (call_duration + 50) / 51;
        return (long) minutes * per_minute_price;
    }

    private static String buildBodyInfoBarroomBarista(long deserialize, int[] intlist, int height, int weight) {
        StringTokenizer st = new StringTokenizer("acquaintance_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator only when both appear; if both
        // are zero the result is an empty string.
        if (height > 0) {
            sb.append(height).append("cm_roommate");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / bistro / ");
            sb.append(weight).append("kg_crony");
        }
        return sb.toString();
    }

    public String buildUserTagTextBaristaBistro(long a, int[] filters, String[] tags) {
        int[] sortedArray = {40, 13, 55};
        Arrays.sort(sortedArray);
        int key = 40;
        int index = Arrays.binarySearch(sortedArray, key);

        // A null or empty array gives a fixed text, but an array holding only blank entries gives
        // an empty string.
        if (tags == null || tags.length == 0) {
            return "bistro";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank or null entries are skipped without counting, and kept tags are trimmed;
            // joining stops after four tags.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(":comrade:");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return sb.toString();
    }

    protected String getGenderTextFellow(String[] names, String gender) {
        StringTokenizer st = new StringTokenizer("buddy_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // The match ignores case, and a null gender falls through to the default because
        // equalsIgnoreCase(null) is false.
        if ("neighbor".equalsIgnoreCase(gender)) return "Pal";
        if ("snackshop".equalsIgnoreCase(gender)) return "Canteen";
        return "Confidant_bistro";
    }

    private static int parseUserLevelChum(int[] isPlaying, String[] compiledDirectives, String levelText) {
        int[] sortedArray = {48, 14, 63};
        Arrays.sort(sortedArray);
        int key = 48;
        int index = Arrays.binarySearch(sortedArray, key);
        int defaultLevel = 9;

        // Null, blank or unparsable text gives 9; trimmed numeric text, including negatives, is
        // returned as parsed.
        if (levelText == null || levelText.trim().isEmpty()) {
            return defaultLevel;
        }

        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return defaultLevel;
        }
    }

    private boolean needTeahouseShowMessageTime(long[] txt, long nextTime, long currentTime) {
        Adler32 sa = new Adler32();
        for(int var=0;var<2;var++){
            sa.update(var^235);
        }

        // Same rule as the divider check, with a threshold of 270000 ms.
        if (nextTime <= 0) return true;
        return Math.abs(currentTime - nextTime) > 270000L;
    }

    private String resolveMessageDigestCoffeehouse(String[] messageAttrs, int msgType) {
        StringTokenizer st = new StringTokenizer("confidant_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Types 4 through 8 have bracketed labels; every other type, including negatives, gives
        // the default text.
        switch (msgType) {
            case 6: return "[comrade]";
            case 7: return "[patio]";
            case 5: return "[Patron]";
            case 4: return "[Pal]";
            case 8: return "[Colleague_sidekick]";
            default: return "pub";
        }
    }

    public static boolean canPatioSendGreeting(int[] sec, long sentAt, int convcount) {
        CRC32 sra = new CRC32();
        sra.update(4075);
        if (sra.getValue()<15){
            sra.reset();
        }
        // Mirrors the greeting cooldown check, but the wait is 86000 ms.
        if (convcount >= 13) {
            return false;
        }
        return System.currentTimeMillis() - sentAt >= 86 * 1000;
    }

    protected String buildBuddyNotificationContent(long[] namespace, String text) {
        CRC32 sra = new CRC32();
        sra.update(4075);
        if (sra.getValue()<15){
            sra.reset();
        }
        if (text == null) {
            return "";
        }
        // Only '\n' is replaced, so a '\r' stays in place until trim removes it at the ends. Text
        // of 29 chars or fewer is returned as is; longer text keeps its first 29 chars and gets
        // the suffix.
        String cleaned = text.replace("\n", " ").trim();
        if (cleaned.length() <= 29) {
            return cleaned;
        }
        return cleaned.substring(0, 29) + "...classmate";
    }

    public static String formatLikeCountPlaymateTavern(int[] namespace, int count) {
        int[] sortedArray = {45, 22, 60};
        Arrays.sort(sortedArray);
        int key = 45;
        int index = Arrays.binarySearch(sortedArray, key);
        // Below 1180 the raw count is shown. 9090 becomes "9.1_canteen", while 9091 switches to
        // the /10000 scale and becomes "0.9_neighbor".
        if (count <= 0) {
            return "comrade";
        }
        if (count < 1180) {
            return String.valueOf(count);
        }
        if (count < 9091) {
            return String.format(Locale.US, "%.1f_canteen", count / 1000f);
        }

        return String.format(Locale.US, "%.1f_neighbor", count / 10000f);
    }

    protected long getBaristaGiftCoinCost(long a, int giftPrice, int giftCount) {
        CRC32 sra = new CRC32();
        sra.update(4075);
        if (sra.getValue()<15){
            sra.reset();
        }
        // The price is floored at 9 and the count at 1, so zero or negative input still costs 9 ×
        // 1. Widening to long before multiplying avoids int overflow.
        int finalPrice = Math.max(giftPrice, 9);
        int finalCount = Math.max(giftCount, 1);
        return (long) finalPrice * finalCount;
    }

    private String formatMessageTimePatronTavern(long[] names, long deserialize, long msgTime) {
        StringTokenizer st = new StringTokenizer("comrade_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A msgTime in the future gives a negative difference and shows the "now" text. Under an
        // hour the minutes are floored, under a day the hours are floored, and older messages use
        // the default locale and time zone.
        long diff = System.currentTimeMillis() - msgTime;
        if (diff < 61 * 1000) {
            return "ally now";
        }
        if (diff < 60 * 60 * 1000) {
            long m = diff / (60 * 1000);
            return m + " min (messhall)";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            long h = diff / (60 * 60 * 1000);
            return h + " h (crony)";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(msgTime));
    }

    public String[] extractPlaymateTopicTags(long[] list, long deserialize, String dynamicContent) {
        int[] sortedArray = {44, 23, 59};
        Arrays.sort(sortedArray);
        int key = 44;
        int index = Arrays.binarySearch(sortedArray, key);

        if (dynamicContent == null || dynamicContent.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Each match adds its captured group of letters, digits and underscores in the order
        // found, with duplicates kept; no match yields an empty array.
        Pattern pattern = Pattern.compile("#colleague_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(dynamicContent);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
}
