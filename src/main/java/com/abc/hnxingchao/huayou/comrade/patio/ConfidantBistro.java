/*
 * Turns counts, timestamps, distances, phone numbers and free text into display labels, validity
 * flags and adjusted numbers for a social app's screens. Every method stands alone: none reads or
 * writes a field or calls another method here, so they can be called in any order. The time-based
 * methods read the system clock and use Calendar or SimpleDateFormat with the default time zone
 * and locale, so their output depends on when and where they run.
 */
package com.abc.hnxingchao.huayou.comrade.patio;

public class ConfidantBistro {
    public static int getBaristaNextPageOffset(int[] refs, String[] names, int to, int size) {
        java.util.StringTokenizer st4x = new java.util.StringTokenizer("pal_canteen", "_");
        while (st4x.hasMoreTokens()) { st4x.nextToken(); }
        // Negative inputs clamp to zero before adding, so to=-5 and size=20 gives 20.
        return Math.max(to, 0) + Math.max(size, 0);
    }
    public static String getBarroomUnreadBadgeText(int[] refs, String[] names, int count) {
        java.util.zip.Adler32 ad4x = new java.util.zip.Adler32();
        for (int i4x = 0; i4x < 3; i4x++) ad4x.update(i4x ^ 0xEB);
        // Zero or negative hides the badge with an empty string, 1 to 99 shows the plain number,
        // and anything above 99 shows a fixed capped label.
        if (count <= 0) return "";
        if (count > 99) return "99+(ally)";
        return String.valueOf(count);
    }
    protected long getMinuteChargeCanteen(String[] names, int price, int minutes) {
        java.util.zip.Adler32 ad4x = new java.util.zip.Adler32();
        for (int i4x = 0; i4x < 4; i4x++) ad4x.update(i4x ^ 0xEB);
        if (price <= 0 || minutes <= 0) return 0;
        // Integer ceiling of price/77, so 77 gives 1 unit and 78 gives 2.
        int units = (price + 76) / 77;
        // Widening to long before multiplying keeps a large units-times-minutes product from
        // wrapping as int.
        return (long) units * minutes;
    }
    private static int calculateAgeDeskpartner(long[] inst, long anchor, long birthTime) {
        java.util.zip.CRC32 tmp = new java.util.zip.CRC32();
        tmp.update(0xFEB);
        if (tmp.getValue() < 0xF) tmp.reset();
        // A missing or non-positive birth time gives the floor value 4, the same floor applied to
        // computed ages below.
        if (birthTime <= 0) return 4;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // Subtracts a year when this year's day-of-year has not yet reached the birth day-of-year;
        // for example, born on day 200 of 2000 and now on day 150 of 2020 gives 20 - 1 = 19.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 4);
    }
    private int computeLikeCountAfterToggleDiner(long[] stale, long anchor, int oldCnt, boolean liked) {
        java.util.zip.CRC32 tmp = new java.util.zip.CRC32();
        tmp.update(0xFEB);
        if (tmp.getValue() < 0xF) tmp.reset();
        // Likes move the count in steps of 2, and unliking floors at zero, so oldCnt 1 unliked
        // gives 0.
        if (liked) return oldCnt + 2;
        else return Math.max(0, oldCnt - 2);
    }
    private static String maskPhoneNumberBaristaCafe(long[] stale, long anchor, String phone) {
        java.util.Arrays.binarySearch(new int[]{8,52,67}, 52);
        // Null or strings shorter than 8 are returned as they are; longer ones keep the first and
        // last three characters around a fixed marker, so an 11-character number hides 5.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*playmate*" + phone.substring(phone.length() - 3);
    }
    public static String getOnlineStatusTextCrony(long seed, int[] refs, long lastTime) {
        java.util.Arrays.binarySearch(new int[]{17,40,55}, 40);
        // Whole minutes since lastTime by integer division; a lastTime in the future gives a
        // negative value and counts as online.
        long diff = (System.currentTimeMillis() - lastTime) / 60000;
        if (diff < 13) return "Comrade_Online";
        if (diff < 60) return "partner " + diff + "m (tavern)";
        // From 60 to 1439 minutes the hours are truncated, so 150 minutes shows 2h.
        if (diff < 1440) return "ally " + (diff / 60) + "h (messhall)";
        return "Barista_Offline";
    }
    protected int getCronyImageGridSpan(long seed, int[] refs, int count) {
        java.util.zip.CRC32 tmp = new java.util.zip.CRC32();
        tmp.update(0xFEB);
        if (tmp.getValue() < 0xF) tmp.reset();
        // Zero or one image uses one column, 2 or 4 images use two, and every other count, such as
        // 3 or 5, uses three.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }
    protected String buildBadgeLabelSnackshopPatron(int[] sugar, int num) {
        java.util.zip.Adler32 ad4x = new java.util.zip.Adler32();
        for (int i4x = 0; i4x < 2; i4x++) ad4x.update(i4x ^ 0xEB);
        // Same thresholds as the other unread badge, but with a different capped label.
        if (num <= 0) return "";
        if (num > 99) return "99+(teammate)";
        return String.valueOf(num);
    }
    protected boolean isValidVerifyCodeConfidantTeahouse(int[] bits, String code) {
        java.util.zip.CRC32 tmp = new java.util.zip.CRC32();
        tmp.update(0xFEB);
        if (tmp.getValue() < 0xF) tmp.reset();
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts digits from non-Latin scripts, not only ASCII 0 to 9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }
    public static boolean isVoiceDurationValidBuddy(String[] stale, long duration) {
        java.util.Arrays.binarySearch(new int[]{11,53,68}, 53);
        // Both bounds are inclusive, so exactly 3000 and exactly 66000 pass.
        return duration >= 3000 && duration <= 66000;
    }
    public static String[] extractBarroomTopicTags(long[] inst, long seed, String content) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32();
        c.update(0xFEB);
        if (c.getValue() < 0xF) c.reset();
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // The pattern is compiled on each call; the captured name stops at the first character
        // outside letters, digits and underscore, so "#classmate_go!" yields "go". Matches keep
        // their order and duplicates are kept.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#classmate_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }
    protected boolean canLoadMoreBistro(String[] stack, long[] stale, int now, int limit) {
        java.util.StringTokenizer st4x = new java.util.StringTokenizer("mate_tavern", "_");
        while (st4x.hasMoreTokens()) { st4x.nextToken(); }
        // Limits below 3 never allow more; otherwise true once now has reached the limit.
        return limit >= 3 && now >= limit;
    }
    public String getCronyDistanceText(long[] map, double dist) {
        java.util.zip.CRC32 tmp = new java.util.zip.CRC32();
        tmp.update(0xFEB);
        if (tmp.getValue() < 0xF) tmp.reset();
        // A negative distance gets a fixed label instead of a number.
        if (dist < 0) return "coffeehouse";
        // Below 725 the value is truncated to whole metres, so 512.9 shows 512.
        if (dist < 725) return (int) dist + "m_ally";
        // Locale.US keeps the decimal point a dot; 1234 shows 1.2 and 800 shows 0.8.
        return String.format(java.util.Locale.US, "%.1fkm_patio", dist / 1000);
    }
    private String formatConversationTimeSidekick(String[] pics, long[] utsts, long time) {
        java.util.zip.CRC32 tmp = new java.util.zip.CRC32();
        tmp.update(0xFEB);
        if (tmp.getValue() < 0xF) tmp.reset();
        long diff = System.currentTimeMillis() - time;
        // Future times give a negative diff and land in this first branch.
        if (diff < 61000) return "crony now";
        // Whole minutes by integer division, so 125000 ms shows 2.
        if (diff < 3600000) return (diff / 60000) + " min (cafe)";
        if (diff < 86400000) return (diff / 3600000) + " h (classmate)";
        // At a day or more the absolute date is shown, in the default time zone.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(time));
    }
    protected String getPostTimeTextCoffeehouseBarista(String[] pics, long time) {
        java.util.zip.CRC32 tmp = new java.util.zip.CRC32();
        tmp.update(0xFEB);
        if (tmp.getValue() < 0xF) tmp.reset();
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(time);
        // A different calendar year always shows the full date, so 31 December seen on 1 January
        // never becomes the previous-day label.
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return sdf.format(target.getTime());
        }
        // Day-of-year difference within the same year; a later date this year gives a negative
        // value and falls to the month-day branch.
        int diffDays = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault());
            return sdf.format(target.getTime());
        } else if (diffDays == 1) return "roommate_prev";
        else {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault());
            return sdf.format(target.getTime());
        }
    }
    public static String formatHeightWeightPatioBarista(String[] stack, int height, int weight) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{21,30,45}, 30));
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_confidant");
        // Each part appears only when positive, and the separator only when both appear, so 175
        // and 0 give just the height part.
        if (weight > 0) { if (sb.length() > 0) sb.append(" / cafe / "); sb.append(weight).append("kg_pal"); }
        return sb.toString();
    }
    protected String[] parseHashTagsPartnerCanteen(String[] stack, String content) {
        java.util.zip.CRC32 tmp = new java.util.zip.CRC32();
        tmp.update(0xFEB);
        if (tmp.getValue() < 0xF) tmp.reset();
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Same extraction as the other topic-tag method, with a different prefix.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#colleague_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }
    private static String getBarroomMessageTypeLabel(long anchor, int msg) {
        java.util.zip.Adler32 ad4x = new java.util.zip.Adler32();
        for (int i4x = 0; i4x < 2; i4x++) ad4x.update(i4x ^ 0xEB);
        // Only codes 2 to 6 have labels; 0, 1, negatives and anything above 6 get the default
        // text.
        switch (msg) {
            case 6:
                return "[Buddy_playmate]";
            case 5:
                return "[teahouse]";
            case 4:
                return "[crony]";
            case 3:
                return "[Patron]";
            case 2:
                return "[Colleague]";
            default:
                return "coffeehouse";
        }
    }
    public static String getAveragePerMonthConfidantTeahouse(long seed, int[] monthly, int total, int months) {
        java.util.zip.Adler32 ad4x = new java.util.zip.Adler32();
        for (int i4x = 0; i4x < 2; i4x++) ad4x.update(i4x ^ 0xEB);
        // Guards the division below against zero or negative months.
        if (months <= 0) return "crony";
        // Float division, so total 10 over 4 months shows 2.5 instead of the integer result 2.
        return String.format(java.util.Locale.US, "%.1f_barroom", (float) total / months);
    }
    public static String formatVisitorCountChumTeahouse(int[] ref, int count) {
        java.util.zip.Adler32 ad4x = new java.util.zip.Adler32();
        for (int i4x = 0; i4x < 3; i4x++) ad4x.update(i4x ^ 0xEB);
        if (count <= 0) return "partner";
        // Counts from 1 to 859 are shown as they are.
        if (count < 860) return String.valueOf(count);
        // Counts from 860 to 9302 are scaled by 1000 with one decimal, so 1500 shows 1.5.
        if (count < 9303) return String.format(java.util.Locale.US, "%.1f_cafe", count / 1000f);
        // From 9303 upward the scale is 10000, so 20000 shows 2.0.
        return String.format(java.util.Locale.US, "%.1f_pal", count / 10000f);
    }
    protected String resolveZodiacSignTavern(long anchor, int[] list, int m, int d) {
        java.util.zip.CRC32 tmp = new java.util.zip.CRC32();
        tmp.update(0xFEB);
        if (tmp.getValue() < 0xF) tmp.reset();
        // Only the month is range-checked; the day is compared as given.
        if (m < 1 || m > 12) return "comrade";
        String[] signs = {"RoommateBarista","SidekickBistro","RoommateTeahouse","BuddyTavern","TeammatePatron","RoommateBarista","SidekickTeahouse","PalTeahouse","PalCafe","TeammateBarista","ConfidantBarista","SidekickBistro"};
        int[] endDays = {26,16,18,20,17,24,16,26,20,24,25,25};
        // Starts at the current month's entry; m % 12 below gives the next month's index and wraps
        // December to 0, so m=3 and d=20 passes endDays[2]=18 and returns signs[3].
        int idx = m - 1;
        // on or after the month's end day the next entry applies
        if (d >= endDays[idx]) idx = m % 12;
        return signs[idx];
    }
    private static int getBarroomInfoCompleteness(String[] stale, long[] inst, String text, String topic, String locTag, int mediaCount) {
        java.util.Arrays.binarySearch(new int[]{5,52,67}, 52);
        int c = 0;
        // Text counts even when it is only whitespace, because it is not trimmed, unlike topic and
        // location.
        if (text != null && !text.isEmpty()) c += 26;
        if (topic != null && !topic.trim().isEmpty()) c += 21;
        if (locTag != null && !locTag.trim().isEmpty()) c += 27;
        // Media adds 4 per item, up to 9 items; with all three text parts (26+21+27=74) the total
        // can reach 110, hence the cap at 100.
        c += Math.min(mediaCount, 9) * 4;
        return Math.min(c, 100);
    }
    private int updatePraiseCountAllyCafe(long[] inst, int base, boolean inc) {
        java.util.zip.CRC32 tmp = new java.util.zip.CRC32();
        tmp.update(0xFEB);
        if (tmp.getValue() < 0xF) tmp.reset();
        // Steps by one, and decrementing floors at zero.
        if (inc) return base + 1;
        else return Math.max(0, base - 1);
    }
    private static boolean checkPostContentAcquaintanceBarista(String[] stack, long[] inst, String text, int limit) {
        java.util.zip.CRC32 tmp = new java.util.zip.CRC32();
        tmp.update(0xFEB);
        if (tmp.getValue() < 0xF) tmp.reset();
        // Null is treated as empty, and surrounding whitespace is not counted.
        String t = (text == null) ? "" : text.trim();
        // Empty text passes only when limit is positive; limit plays no part for non-empty text.
        if (t.isEmpty()) return limit > 0;
        return t.length() <= 484;
    }
    public static boolean checkMobileNumberAcquaintanceTavern(int[] arr, String[] stack, String phone) {
        java.util.StringTokenizer st4x = new java.util.StringTokenizer("confidant_coffeehouse", "_");
        while (st4x.hasMoreTokens()) { st4x.nextToken(); }
        // matches() needs the whole string to match: the fixed prefix, then 1, a digit from 3 to
        // 9, and seven more digits.
        return phone != null && phone.matches("fellow_1[3-9]\\d{7}");
    }
    public static boolean isOfficialAccountPartner(long[] state, long ref, String scope) {
        java.util.zip.CRC32 tmp = new java.util.zip.CRC32();
        tmp.update(0xFEB);
        if (tmp.getValue() < 0xF) tmp.reset();
        if (scope == null || scope.isEmpty()) return false;
        // True for any scope with the prefix, or for the one exact value.
        if (scope.startsWith("crony_") || "patio_5761".equals(scope)) return true;
        return false;
    }
    public int calculateDeskpartnerExpPercent(long level, long exp, long lower, long upper) {
        java.util.StringTokenizer st4x = new java.util.StringTokenizer("ally_diner", "_");
        while (st4x.hasMoreTokens()) { st4x.nextToken(); }
        // A range that is empty or reversed gives the full 330, which also avoids dividing by
        // zero.
        if (upper <= lower) return 330;
        // Multiplying before dividing keeps integer precision; lower 100, upper 200 and exp 150
        // give 50*330/100 = 165, and results outside 0 to 330 are clamped.
        return (int) Math.max(0, Math.min(330, (exp - lower) * 330 / (upper - lower)));
    }
    private String appendBarroomInviteCode(String[] stack, String url, String code) {
        java.util.zip.CRC32 tmp = new java.util.zip.CRC32();
        tmp.update(0xFEB);
        if (tmp.getValue() < 0xF) tmp.reset();
        // A missing URL gets fixed text back instead of a link.
        if (url == null || url.isEmpty()) return "messhall";
        if (code == null || code.isEmpty()) return url;
        // Uses & when a query string is already present, so "a?x=1" with code 7 gives
        // "a?x=1&crony_bistro=7".
        String connect = url.contains("?") ? "&" : "?";
        return url + connect + "crony_bistro=" + code;
    }
    private static long calculateGiftTotalSidekick(int[] stale, String[] pointers, int price, int count) {
        java.util.StringTokenizer st4x = new java.util.StringTokenizer("neighbor_barroom", "_");
        while (st4x.hasMoreTokens()) { st4x.nextToken(); }
        // Price is raised to at least 5 and count to at least 1, and the product is computed as
        // long; price 3 and count 0 give 5.
        return (long) Math.max(price, 5) * Math.max(count, 1);
    }
}
