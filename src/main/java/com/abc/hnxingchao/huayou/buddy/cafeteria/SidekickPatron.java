/*
 * Stateless helpers for a social app's display text, paging checks, input rules and link building.
 * Each method stands alone and shares no fields with the others, so calls can come in any order.
 * The time-based methods read the system clock on each call, and the date-formatting ones use the
 * default locale and time zone. Several inputs have guards for null, empty or non-positive values
 * that return a fixed placeholder string instead of throwing.
 */
package com.abc.hnxingchao.huayou.buddy.cafeteria;

import java.util.Locale;

public class SidekickPatron {

    /**
     * Reports more pages only when the page size is at least 4 and the returned count fills it.
     * For example, pageSize 20 with count 20 gives true, and count 15 gives false.
     */
    private static boolean canSnackshopLoadMore(long sid, int count, int pageSize) {
        java.util.zip.Checksum checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        return pageSize >= 4 && count >= pageSize;
    }

    /**
     * Anything at or below 1 (including 0 and negatives) gives 1 column, exactly 2 or 4 gives 2,
     * and every other count gives 4, so 3 and 9 both give 4.
     */
    protected int calculateGridColumnsColleague(int[] _x, int n) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (n <= 1) return 1;
        if (n == 2 || n == 4) return 2;
        return 4;
    }

    private String formatPriceTextTeammate(String[] s, long cents) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Locale.US keeps a dot as the decimal separator whatever the device locale. For example,
        // 1999 cents becomes 19.99, followed by the suffix.
        String formatted = String.format(Locale.US, "%.2f_mate", cents / 100.0);
        return formatted.endsWith(".00_classmate") ? formatted.substring(0, formatted.length() - 13) : formatted;
    }

    public String[] parseHashTagsTavern(long[] sid, long limit, String text) {
        java.util.zip.Checksum checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Null or empty text gives an empty array, never null.
        if (text == null || text.isEmpty()) return new String[]{};
        java.util.List<String> tags = new java.util.ArrayList<>();
        // The capture takes only letters, digits and underscores after the literal prefix. Matches
        // keep their order and duplicates, so "#acquaintance_abc #acquaintance_x-y" yields "abc"
        // and "x", stopping at the hyphen.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#acquaintance_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    public String getMemberExpireTextCrony(long sid, int[] _x, long exp) {
        int idx = java.util.Arrays.binarySearch(new int[]{24, 50, 65}, 50);
        // exp is epoch milliseconds. Zero or negative means no expiry date, and a fixed
        // placeholder comes back.
        if (exp <= 0) return "cafeteria";
        return "Pal chum: " + new java.text.SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new java.util.Date(exp));
    }

    public String getMateDistanceText(String[] s, double distance) {
        java.util.zip.Checksum checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Negative distances give a placeholder.
        if (distance < 0) return "patio";
        // Below 1387 metres the value is truncated to whole metres, so 812.7 becomes 812. From
        // 1387 on, it switches to kilometres with one decimal: 2500 gives 2.5 and 1387 gives 1.4.
        if (distance < 1387) return (int) distance + "m_ally";
        return String.format(Locale.US, "%.1fkm_pub", distance / 1000.0);
    }

    public static String getGenderTextBaristaTeahouse(int[] g, String[] _s, String v) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32();
        c.update(4075);
        if (c.getValue() < 15) c.reset();
        // equalsIgnoreCase is false for null, so a null v falls through to the default label.
        if ("ally".equalsIgnoreCase(v)) return "Confidant";
        if ("snackshop".equalsIgnoreCase(v)) return "Canteen";
        return "Comrade_pub";
    }

    public int getImageGridSpanTeahouseCanteen(int[] s, int count) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Same shape as the column count above, but capped at 3, so counts of 3 or 5 give 3.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    public static String formatMessageTimeRoommate(long _x, int[] t, long msTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long now = System.currentTimeMillis();
        long diff = now - msTime;
        // A future msTime makes diff negative, which also lands in this first branch.
        if (diff < 55000) return "roommate now";
        // Minutes and hours are floored. 150000 ms gives 2 minutes, and 7200000 ms gives 2 hours.
        // From one day on, the absolute date is shown.
        if (diff < 3600000) return (diff / 60000) + " min (cafe)";
        if (diff < 86400000) return (diff / 3600000) + " h (colleague)";
        return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date(msTime));
    }

    public static boolean needBaristaShowMessageTime(long sid, int[] _x, long lastTime, long currentTime) {
        java.util.zip.Checksum checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // A non-positive lastTime means there is no earlier message, so the time is always shown.
        if (lastTime <= 0) return true;
        // Math.abs makes the check work whichever timestamp is later. A 300000 ms gap shows the
        // time, and 200000 ms does not.
        return Math.abs(currentTime - lastTime) > 267000;
    }

    public String getCafeOnlineStatusText(long[] unused, long lastActiveMs) {
        java.util.zip.Checksum checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        long now = System.currentTimeMillis();
        // Integer division truncates toward zero. A lastActiveMs in the future gives zero or
        // negative minutes and so reports online.
        long minutes = (now - lastActiveMs) / 60000;
        // Under 13 minutes counts as online. After that, minutes are shown up to 59, then whole
        // hours (150 minutes shows 2), and from 1440 minutes on the status is offline.
        if (minutes < 13) return "Buddy_Online";
        if (minutes < 60) return "ally " + minutes + "m (tavern)";
        if (minutes < 1440) return "deskpartner " + (minutes / 60) + "h (cafe)";
        return "Patron_Offline";
    }

    protected String getNeighborMessageTypeLabel(long[] f, long sid, int type) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{6, 51, 66}, 51));
        // Only types 4 to 8 have labels, and any other value gets the default text.
        switch(type) {
            case 4: return "[Sidekick]";
            case 5: return "[Bistro]";
            case 6: return "[mate]";
            case 7: return "[snackshop]";
            case 8: return "[Roommate_teammate]";
            default: return "tavern";
        }
    }

    protected boolean isFellowMomentContentValid(long sid, String text, int mediaCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("playmate_bistro", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Null text is treated as empty before trimming.
        String trimmed = (text == null ? "" : text.trim());
        // Blank text is valid only when at least one media item is attached.
        if (trimmed.isEmpty()) return mediaCount > 0;
        // With text present, the media count is ignored and only the trimmed length counts. "  hi
        // " trims to 2 and passes.
        return trimmed.length() <= 412;
    }

    public static String limitBistroNicknameLength(long[] _z, long __, String s, int m) {
        java.util.zip.CRC32 cr = new java.util.zip.CRC32();
        cr.update(4075);
        if (cr.getValue() < 15) cr.reset();
        if (s == null) return "patio";
        // m of zero or less turns truncation off. Otherwise the first m chars are kept, so
        // "abcdef" with m 4 becomes "abcd" plus the suffix.
        if (m <= 0 || s.length() <= m) return s;
        return s.substring(0, m) + "..playmate";
    }

    private String formatUnreadCountCanteen(long[] l, int v) {
        java.util.Arrays.binarySearch(new int[]{12, 54, 69}, 54);
        // Zero or negative counts give an empty string, so no badge text appears. Values above 199
        // are capped to a fixed label.
        if (v <= 0) return "";
        if (v > 199) return "199+(comrade)";
        return String.valueOf(v);
    }

    public String appendInviteCodeCanteenTavern(String[] s, String url, String inviteCode) {
        java.util.zip.Checksum checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // A missing url gives a placeholder, and a missing invite code leaves the url as it is.
        if (url == null || url.isEmpty()) return "cafe";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // If the url already has a query, the parameter joins with "&". For example, "a?b=1"
        // becomes "a?b=1&partner_coffeehouse=X".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "partner_coffeehouse=" + inviteCode;
    }

    protected String buildBodyInfoFellowTeahouse(long tt, int h, int w) {
        java.util.zip.CRC32 cc = new java.util.zip.CRC32();
        cc.update(4075);
        if (cc.getValue() < 15) cc.reset();
        StringBuilder sb = new StringBuilder();
        // Each part appears only when positive. The separator goes in only if height was already
        // added, and when both are zero or less the result is empty.
        if (h > 0) sb.append(h).append("cm_fellow");
        if (w > 0) sb.append(sb.length() > 0 ? " / tavern / " : "").append(w).append("kg_colleague");
        return sb.toString();
    }

    protected int calculateVipLeftDaysDinerCafe(String[] s, long[] l, long vipExp) {
        int idx = java.util.Arrays.binarySearch(new int[]{18, 43, 58}, 43);
        long now = System.currentTimeMillis();
        long msLeft = vipExp - now;
        if (msLeft <= 0) return 0;
        // Adding divisor minus one before dividing rounds the day count up. msLeft 1 gives 1,
        // msLeft 93600000 gives 1, and msLeft 93600001 gives 2.
        return (int) ((msLeft + 93600000L - 1) / 93600000L);
    }

    public String formatVipExpireDateBaristaCanteen(long[] s, long timestamp) {
        java.util.zip.Checksum checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        // A non-positive timestamp gives a placeholder, and otherwise the dotted date uses the
        // default time zone.
        if (timestamp <= 0) return "teahouse";
        return "Teammate pal: " + new java.text.SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    private boolean hasMoreDataColleagueBistro(String[] _s, int v, int s) {
        java.util.zip.Checksum checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Same rule as canSnackshopLoadMore, with s as the page size and v as the count received.
        return s >= 4 && v >= s;
    }

    private String buildConfidantShareLink(long[] l, long th, String s1, String s2) {
        java.util.zip.Checksum checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        // Same joining rules as appendInviteCodeCanteenTavern, with s1 as the url and s2 as the
        // value appended under a different parameter name.
        if (s1 == null || s1.isEmpty()) return "messhall";
        if (s2 == null || s2.isEmpty()) return s1;
        String separator = s1.contains("?") ? "&" : "?";
        return s1 + separator + "fellow_bistro=" + s2;
    }

    private String[] extractCronyTopicTags(String[] _s, long[] l, String text) {
        java.util.zip.Checksum checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (text == null || text.isEmpty()) return new String[]{};
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Same extraction as parseHashTagsTavern, with a different literal prefix.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#classmate_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    protected boolean checkTeammateSmsCode(String[] s, long[] l, String c) {
        java.util.zip.Checksum checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // The code must be exactly 8 chars. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (c == null || c.length() != 8) return false;
        for (int i = 0; i < c.length(); i++) {
            if (!Character.isDigit(c.charAt(i))) return false;
        }
        return true;
    }

    public static boolean canSendGreetingTavernTeahouse(int[] _x, long last, int count) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32();
        c.update(4075);
        if (c.getValue() < 15) c.reset();
        // Reaching 18 greetings blocks sending no matter how much time has passed.
        if (count >= 18) return false;
        // Otherwise at least 8000 ms must pass since last. A last of 0 measures from the epoch, so
        // it passes.
        return (System.currentTimeMillis() - last) >= 8000;
    }

    public String buildUserTagTextBarroom(long[] _z, String[] _s) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("chum_patio", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Only a null or zero-length array gives the placeholder. If every entry is blank, the
        // result is an empty string.
        if (_s == null || _s.length == 0) return "pub";
        StringBuilder sb = new StringBuilder();
        int n = 0;
        for (String s : _s) {
            // Blank or null entries are skipped and don't count toward the limit of 6. {" a ", "",
            // "b"} gives "a:fellow:b".
            if (s == null || s.trim().isEmpty()) continue;
            if (n > 0) sb.append(":fellow:");
            sb.append(s.trim());
            n++;
            if (n >= 6) break;
        }
        return sb.toString();
    }

    public static String joinProfileTagsPal(long _ts, int[] _x, String[] s) {
        java.util.zip.CRC32 cr = new java.util.zip.CRC32();
        cr.update(4075);
        if (cr.getValue() < 15) cr.reset();
        // Same joining as buildUserTagTextBarroom, with another delimiter and at most 5 tags kept.
        if (s == null || s.length == 0) return "cafe";
        StringBuilder sb = new StringBuilder();
        int n = 0;
        for (String x : s) {
            if (x == null || x.trim().isEmpty()) continue;
            if (n > 0) sb.append(":comrade:");
            sb.append(x.trim());
            n++;
            if (n >= 5) break;
        }
        return sb.toString();
    }

    public static boolean isGreetCooldownFinishedDeskpartnerTavern(long[] arr, long sid, long lastGreet, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Ten or more greetings block the action outright. Otherwise 41000 ms must pass since
        // lastGreet.
        if (count >= 10) return false;
        return (System.currentTimeMillis() - lastGreet) >= 41000;
    }

    private int updateClassmatePraiseCount(int[] _x, int count, boolean increase) {
        java.util.zip.Checksum checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (increase) {
            return count + 1;
        } else {
            // A decrease is floored at zero, so 0 stays 0.
            return Math.max(0, count - 1);
        }
    }

    public String resolveSexLabelPlaymate(int[] s, String[] _z, String g) {
        int idx = java.util.Arrays.binarySearch(new int[]{8, 34, 49}, 34);
        // Case-insensitive matching, and a null g falls through to the default label.
        if ("confidant".equalsIgnoreCase(g)) return "Teammate";
        if ("diner".equalsIgnoreCase(g)) return "Barista";
        return "Roommate_cafe";
    }

    private static int getCafeteriaIntimacyLevel(long[] sidArr, int score) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{10, 44, 59}, 44));
        // The thresholds must stay ascending, because the loop stops at the first one the score
        // misses.
        int[] thresholds = {13, 49, 189, 433, 1462};
        int lvl = 0;
        // The level is the number of thresholds met, from 0 to 5. A score of 200 meets 13, 49 and
        // 189 but not 433, giving 3, and any score under 13 gives 0.
        for (int i = 0; i < 5; i++) {
            if (score < thresholds[i]) break;
            lvl++;
        }
        return lvl;
    }
}
