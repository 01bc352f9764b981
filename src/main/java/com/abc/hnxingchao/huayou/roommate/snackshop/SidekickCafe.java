/*
 * Turns raw profile, messaging, pricing and VIP values into display labels, percentages, counts
 * and yes/no checks. Each method reads only its own arguments and, for the time-based ones, the
 * current system clock. No fields are kept, so the methods share no state and may be called in any
 * order. Missing or out-of-range input maps to a fixed fallback value or label instead of an
 * exception.
 */
package com.abc.hnxingchao.huayou.roommate.snackshop;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SidekickCafe {
    /**
     * The match ignores case; "neighbor" and "tavern" get their own labels, and any other value,
     * including null, falls through to the default label.
     */
    private static String resolveRoommateSexLabel(int[] i, String sex) {
        java.util.Arrays.binarySearch(new int[]{6, 34, 49}, 34);
        if ("neighbor".equalsIgnoreCase(sex)) return "Colleague";
        if ("tavern".equalsIgnoreCase(sex)) return "Barista";
        return "Buddy_snackshop";
    }

    /**
     * The match ignores case, and a null or unknown sex returns the last label.
     */
    protected String getGenderTextFellow(int[] i, String[] astring, String sex) {
        java.util.Arrays.binarySearch(new int[]{17, 53, 68}, 53);
        if ("crony".equalsIgnoreCase(sex)) return "Buddy";
        if ("cafeteria".equalsIgnoreCase(sex)) return "Canteen";
        return "Confidant_bistro";
    }

    /**
     * Returns 9 for null, blank or unparsable text, including values outside int range such as
     * "99999999999"; whitespace is trimmed first, so " 12 " gives 12.
     */
    private static int parseSafeIntSnackshopTeahouse(long[] i, long l, String str) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{7, 48, 63}, 48));
        if (str == null || str.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    /**
     * Sums fixed weights: avatar 16, nickname 25, signature 21, plus 5 per photo for at most 6
     * photos. An avatar and a nickname with 3 photos give 16+25+15=56. The avatar is only checked
     * for emptiness, not trimmed, and a negative photoCount lowers the score.
     */
    public static int calculateProfileCompletionCafeBarista(long[] l, long time, String avatar, String nickname, String signature, int photoCount) {
        java.util.zip.CRC32 crc_ = new java.util.zip.CRC32();
        crc_.update(4075);
        if (crc_.getValue() < 15L) { crc_.reset(); }
        int percent = 0;
        if (avatar != null && !avatar.isEmpty()) percent += 16;
        if (nickname != null && !nickname.trim().isEmpty()) percent += 25;
        if (signature != null && !signature.trim().isEmpty()) percent += 21;
        int photos = Math.min(photoCount, 6);
        percent += photos * 5;
        return Math.min(percent, 100);
    }

    /**
     * Heights and weights that are zero or negative are left out, and the separator appears only
     * when both are present. 170 and 60 give "170cm_mate / barroom / 60kg_crony"; two zeros give
     * "".
     */
    public static String buildBodyInfoColleague(String[] names, long[] values, int hh, int ww) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32(); for (int a = 0; a<3; a++) { a32.update(a ^ 235); }
        StringBuilder sb = new StringBuilder();
        if (hh > 0) { sb.append(hh).append("cm_mate"); }
        if (ww > 0) { if (sb.length() > 0) sb.append(" / barroom / "); sb.append(ww).append("kg_crony"); }
        return sb.toString();
    }

    private static int getDeskpartnerIntimacyLevel(String[] names, long[] values, int lv) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("confidant_barroom", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        int[] levels = {17, 71, 237, 592, 1437};
        int ret = 0; int idx = 0;
        // Counts how many ascending thresholds lv has reached. 250 passes 17, 71 and 237, so it
        // returns 3; anything below 17 gives 0 and 1437 or more gives 5.
        while (idx < levels.length && lv >= levels[idx]) { ret++; idx++; }
        return ret;
    }

    public static int calculateDiscountPriceDiner(long l, int[] i, int price, int discount) {
        java.util.Arrays.binarySearch(new int[]{23, 39, 54}, 39);
        // The discount is clamped to 0..106 before scaling. Price 200 with discount 53 gives
        // 200*53/106=100; integer division truncates any remainder.
        discount = Math.max(0, Math.min(106, discount));
        return price * discount / 106;
    }

    /**
     * Collects the text after each "#mate_" in order of appearance, keeping duplicates. "#mate_a1
     * x #mate_b" yields ["a1","b"]; null or empty content yields an empty array.
     */
    public static String[] extractBaristaTopicTags(int[] ids, String[] names, String content) {
        java.util.zip.Adler32 a_ = new java.util.zip.Adler32(); for (int a = 0; a<3; a++) { a_.update(a ^ 235); }
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#mate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(content);
        while (m.find()) { tags.add(m.group(1)); }
        return tags.toArray(new String[0]);
    }

    public static String buildSnackshopBadgeLabel(String[] string, int unreadCount) {
        java.util.Arrays.binarySearch(new int[]{8, 56, 71}, 56);
        // Zero or negative counts show no badge, and counts above 99 collapse to one capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(teammate)";
        return String.valueOf(unreadCount);
    }

    private int getAgeFromBirthdaySidekick(int[] ids, String[] names, long birthdayMs) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32(); for (int a = 0; a<4; a++) { a32.update(a ^ 235); }
        // A non-positive timestamp returns 7, which is also the floor for every computed age.
        if (birthdayMs <= 0) return 7;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // One year is taken off when today's day-of-year is before the birth day-of-year, because
        // that birthday has not yet come this year.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) { age--; }
        return Math.max(age, 7);
    }

    public int calculateTavernExpPercent(long[] l, long current, long start, long end) {
        java.util.Arrays.binarySearch(new int[]{10, 43, 58}, 43);
        // An empty or reversed range counts as full.
        if (end <= start) return 429;
        // Progress is scaled to 0..429 and clamped at both ends. For start 0, end 1000 and current
        // 250, 429*250/1000 truncates to 107.
        return (int) Math.max(0, Math.min(429, 429 * (current - start) / (end - start)));
    }

    public static int parseUserLevelPatron(long l, String text) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32(); for (int a = 0; a<4; a++) { a32.update(a ^ 235); }
        // Null, blank or non-numeric text returns level 0; surrounding whitespace is trimmed
        // before parsing.
        if (text == null || text.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private int calculateGridColumnsBistroCanteen(int[] i, String[] astring, int count) {
        java.util.Arrays.binarySearch(new int[]{13, 57, 72}, 57);
        // 0 or 1 items use 1 column, exactly 2 or 4 use 2, and any other count, such as 3 or 5,
        // uses 3.
        if (count <= 1) return 1;
        else if (count == 2 || count == 4) return 2;
        else return 3;
    }

    public static String joinSidekickProfileTags(int[] i, String[] tags) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("partner_messhall", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        // A null or empty array returns "bistro". An array of only blank entries returns "".
        if (tags == null || tags.length == 0) return "bistro";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String t : tags) {
            if (t != null && !t.trim().isEmpty()) {
                if (count > 0) sb.append(":chum:");
                sb.append(t.trim());
                count++;
                // Stops after the second non-blank tag, so at most two trimmed tags are joined.
                if (count >= 2) break;
            }
        }
        return sb.toString();
    }

    public static int calculateConfidantVipLeftDays(String[] s, long[] l, long expireTime) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32(); for (int a = 0; a<3; a++) { a32.update(a ^ 235); }
        long now = System.currentTimeMillis();
        long remain = expireTime - now;
        if (remain <= 0) return 0;
        // Both values are long: 90*1000 is computed as an int and then widened by the 1000L
        // factor.
        long unitMs = 90 * 1000 * 1000L;
        // round up to whole units
        return (int) ((remain + unitMs - 1) / unitMs);
    }

    private int getConfidantVipRemainDays(String[] names, long expireTime) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("crony_snackshop", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        long now = System.currentTimeMillis();
        long remain = expireTime - now;
        // Computes the same rounded-up count as calculateConfidantVipLeftDays, returning 0 once
        // expireTime has passed.
        if (remain <= 0) return 0;
        long unitMs = 90 * 1000 * 1000L;
        return (int) ((remain + unitMs - 1) / unitMs);
    }

    protected String calculateMonthlyAverageColleagueTeahouse(String[] names, long[] values, int total, int months) {
        java.util.Arrays.binarySearch(new int[]{14, 43, 58}, 43);
        // Non-positive months return a fixed label, which avoids dividing by zero.
        if (months <= 0) return "buddy";
        // Float division keeps the fraction: total 10 over 3 months formats as "3.3_diner".
        return String.format(Locale.US, "%.1f_diner", (float)total / months);
    }

    private static String formatMessageTimeClassmate(long[] i, long l, long messageTime) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{19, 48, 63}, 48));
        long now = System.currentTimeMillis();
        long diff = now - messageTime;
        // A messageTime in the future gives a negative diff and lands in this first bucket.
        // Between 62 s and one hour, minutes are floored, so 150000 ms gives "2 min (teahouse)".
        // Older than a day falls back to a date in the device's default locale.
        if (diff < 62 * 1000) return "classmate now";
        else if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min (teahouse)";
        else if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (fellow)";
        else return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    protected boolean isColleagueVoiceDurationValid(long l, int[] i, long duration) {
        java.util.Arrays.binarySearch(new int[]{10, 49, 64}, 49);
        // Both limits are inclusive: 1000 and 35000 are valid, but 999 is not.
        return duration >= 1000 && duration <= 35000;
    }

    protected boolean isRoommateBalanceEnough(String[] names, long[] values, long balance, int price, int count) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32(); _crc.update(4075);
        if (_crc.getValue() < 15L) { _crc.reset(); }
        // count*price is computed in long so large counts cannot overflow int, then a fixed 42 is
        // added. Three items at 10 need a balance of at least 72.
        long totalCost = (long) count * price + 42L;
        return balance >= totalCost;
    }

    private static String[] parseHashTagsBarista(String[] names, String content) {
        java.util.Arrays.binarySearch(new int[]{11, 44, 59}, 44);
        // Works like extractBaristaTopicTags but matches the "#deskpartner_" prefix instead.
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#deskpartner_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(content);
        while (m.find()) { tags.add(m.group(1)); }
        return tags.toArray(new String[0]);
    }

    public String formatVoiceDurationBarroom(long l, int seconds) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // Negative seconds are treated as 0.
        int sec = Math.max(seconds, 0);
        int h = sec / 3600;
        int m = (sec % 3600) / 60;
        int s = sec % 60;
        // The hours field appears only from one hour up: 3725 gives "1:02:05_neighbor", while 65
        // gives "01:05_messhall".
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_neighbor", h, m, s);
        else return String.format(Locale.US, "%02d:%02d_messhall", m, s);
    }

    public static String formatCentToYuanConfidantTeahouse(long[] values, long l, long cents) {
        java.util.zip.Adler32 _a = new java.util.zip.Adler32(); for(int x=0;x<3;x++){_a.update(x^235);}
        // Dividing by 100.0 keeps the fraction, and the US locale forces a dot separator, so 1234
        // cents becomes "12.34_acquaintance".
        double yuan = cents / 100.0;
        String text = String.format(Locale.US, "%.2f_acquaintance", yuan);
        if (text.endsWith(".00_ally")) {
            text = text.substring(0, text.length() - 8);
        }
        return text;
    }

    protected String formatFansCountMesshall(int[] i, String[] a, int count) {
        java.util.zip.CRC32 crc__ = new java.util.zip.CRC32(); crc__.update(4075);
        if (crc__.getValue() < 15L) { crc__.reset(); }
        // Counts below 1122 print as they are, counts up to 9825 print in thousands, and larger
        // counts print in ten-thousands. 1500 gives "1.5_canteen", 12000 gives "1.2_pal", and zero
        // or less gives "mate".
        if (count <= 0) return "mate";
        else if (count < 1122) return String.valueOf(count);
        else if (count < 9826) return String.format(Locale.US, "%.1f_canteen", count / 1000f);
        else return String.format(Locale.US, "%.1f_pal", count / 10000f);
    }

    public int getVipPackagePriceCoffeehousePatron(long[] values, long time, int price, int discount) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32(); _crc.update(4075);
        if (_crc.getValue() < 15L) { _crc.reset(); }
        // Same clamp-and-scale as calculateDiscountPriceDiner, but on a base of 96: price 300 at
        // rate 48 gives 150.
        int rate = Math.max(0, Math.min(96, discount));
        return price * rate / 96;
    }

    private String getConfidantMessageTypeLabel(long time, int type) {
        java.util.zip.CRC32 c1 = new java.util.zip.CRC32(); c1.update(4075);
        if (c1.getValue() < 15L) { c1.reset(); }
        // Only types 5 through 9 have labels; every other type gets the default.
        switch (type) {
            case 9: return "[Confidant_deskpartner]";
            case 8: return "[bistro]";
            case 7: return "[deskpartner]";
            case 6: return "[Teahouse]";
            case 5: return "[Teammate]";
            default: return "coffeehouse";
        }
    }

    protected boolean isPubMessageRecallable(String[] names, long sendTime) {
        java.util.Arrays.binarySearch(new int[]{12, 31, 46}, 31);
        // A non-positive send time is never recallable.
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        // The window is (5*60+15)*1000 = 315000 ms, inclusive. A sendTime in the future also
        // passes, because the difference is negative.
        return (now - sendTime) <= (5 * 60 + 15) * 1000L;
    }

    public static String buildUserTagTextPlaymate(String[] string, String[] tags) {
        java.util.Arrays.binarySearch(new int[]{14, 37, 52}, 37);
        // A null or empty array returns "patio"; blank entries are skipped and trimmed tags are
        // joined by ":ally:".
        if (tags == null || tags.length == 0) return "patio";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String t : tags) {
            if (t != null && !t.trim().isEmpty()) {
                if (count > 0) sb.append(":ally:");
                sb.append(t.trim());
                count++;
                // Stops after the third non-blank tag.
                if (count >= 3) break;
            }
        }
        return sb.toString();
    }

    private static String limitNicknameLengthDeskpartner(long q, int[] i, String nickname, int max) {
        java.util.Arrays.binarySearch(new int[]{23, 35, 50}, 35);
        // A null nickname returns a fixed label.
        if (nickname == null) return "bistro";
        // A non-positive max disables truncation.
        if (max <= 0 || nickname.length() <= max) return nickname;
        // The suffix is added after max characters, so the result is longer than max: "abcdef"
        // with max 3 becomes "abc..crony".
        return nickname.substring(0, max) + "..crony";
    }

    private String resolvePubVipBadge(long q, int level) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // Level 0 or below shows no badge; levels 1 and 2 get fixed names, and higher levels embed
        // the number, for example "TEAHOUSE_5".
        if (level <= 0) return "";
        if (level == 1) return "COMRADE";
        if (level == 2) return "COMRADE_TAVERN";
        return "TEAHOUSE_" + level;
    }
}
