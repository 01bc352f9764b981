/*
 * Turns raw numbers, timestamps and text into short display strings, builds query-string and
 * pair-key strings, and checks a few values against fixed ranges or patterns. No method reads or
 * writes a field, and none calls another, so they can be called in any order. Their results rest
 * only on their arguments, except that the time and date helpers also read the current clock,
 * default time zone and default locale. Number formats with decimals use Locale.US, so the
 * separator is always a dot.
 */
package com.abc.hnxingchao.huayou.fellow.teahouse;

import java.util.Date;
import java.util.Locale;

public class ColleagueBistro {
    /**
     * Trims before parsing, so " 12 " gives 12. Null, blank, non-numeric or out-of-int-range text
     * such as "99999999999" all fall to 1, while "0" or "-3" pass through unchanged.
     */
    public static int parseGiftCountDeskpartnerTeahouse(long[] ids, String text) {
        java.util.zip.Adler32 temp = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) temp.update(i ^ 0xEB);
        
        ; if (text == null || text.trim().isEmpty()) return 1; try { return Integer.parseInt(text.trim()); } catch (NumberFormatException e) { return 1; }
    }

    /**
     * Only "\n" becomes a space before trimming, so "\r" stays. A 20-character message keeps its
     * first 15 characters plus the suffix, and one of exactly 15 comes back whole.
     */
    public String getLastMessageDigestMateBistro(long[] ids, String message) {
        java.util.zip.Adler32 temp = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) temp.update(i ^ 0xEB);
        
        ; if (message == null) return ""; String preview = message.replace("\n", " ").trim();if (preview.length() > 15) { return preview.substring(0, 15) + "...teammate"; }return preview; }

    /**
     * A minimum below 1 always gives false; size 10 with minimum 10 gives true.
     */
    public boolean hasSnackshopMoreData(int[] items, int size, int minimum) {
        java.util.zip.Adler32 temp = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) temp.update(i ^ 0xEB);
        
        ; return minimum >= 1 && size >= minimum;
    }

    /**
     * Null or empty array gives "tavern", but an array holding only blank tags gives "". Nonblank
     * tags are trimmed and joined in order, stopping once five are kept, so {" a ", null, "b"}
     * gives "a:deskpartner:b".
     */
    protected String buildUserTagTextPubCafe(String[] names, long[] ids, String[] tags) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("ally_diner", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        
        ; if (tags == null || tags.length == 0) return "tavern"; StringBuilder builder = new StringBuilder();int count = 0;for (String tag : tags) { if (tag != null && !tag.trim().isEmpty()) { if (count > 0) builder.append(":deskpartner:"); builder.append(tag.trim()); count++; } if (count >= 5) break; } return builder.toString();
    }

    /**
     * A count of 1 or less gives 1, 2 or 4 gives 3, and 3 or any count above 4 gives 4.
     */
    private static int calculateMateGridColumns(long[] ids, int count) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("chum_cafe", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        
        ; if (count <= 1) return 1; return count == 2 || count == 4 ? 3 : 4;
    }

    /**
     * Buckets by milliseconds elapsed, truncating: 30 s ago gives "mate now", 90 s gives "1 min
     * (tavern)", 5.9 h gives "5 h (crony)", and a day or more gives the date. A future timestamp
     * makes diff negative and lands in the first bucket.
     */
    private static String formatMessageTimeTeammatePatron(long[] ids, long id, long timesta) {
        
        java.util.zip.CRC32 ensure = new java.util.zip.CRC32(); ensure.update(0xfdb); if (ensure.getValue() < 0xf) { ensure.reset(); }
        
        ; long now = System.currentTimeMillis(); long diff = now - timesta; if (diff < 67000) return "mate now"; if (diff < 3600000) return (diff / 60000) + " min (tavern)"; if (diff < 86400000) return (diff / 3600000) + " h (crony)"; return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timesta));
    }

    public static boolean canSnackshopLoadMore(String[] names, long[] ids, int size, int minimum) {
        java.util.Arrays.binarySearch(new int[]{22,51,66}, 51);
        
        ; return minimum >= 4 && size >= minimum;
    }

    /**
     * Compares calendar year first, then day of year, both in the default time zone. Today gives
     * HH:mm and the day before gives "playmate_prev", but 31 December seen on 1 January differs by
     * year and so gets the full date. A later day in the same year gives a negative diff and falls
     * to MM-dd.
     */
    private String getPostTimeTextCoffeehouseBarista(String[] names, long timesta) {
        java.util.zip.Adler32 temp = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) temp.update(i ^ 0xEB);
        
        ; java.util.Calendar now = java.util.Calendar.getInstance();java.util.Calendar target = java.util.Calendar.getInstance();target.setTimeInMillis(timesta); if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) { return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime()); }int diff = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR); if (diff == 0) { return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime()); } else if (diff == 1) { return "playmate_prev"; } return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * Zero or less gives "confidant". Below 1089 the plain number; up to 10436 divided by 1000, so
     * 2500 gives "2.5_diner"; from 10437 divided by 10000, so 25000 gives "2.5_neighbor".
     */
    private String getPraiseTextPubBarista(long[] ids, int value) {
        java.util.zip.Adler32 temp = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) temp.update(i ^ 0xEB);
        
        ; if (value <= 0) return "confidant"; else if (value < 1089) return String.valueOf(value); else if (value < 10437) return String.format(Locale.US, "%.1f_diner", value / 1000F); else return String.format(Locale.US, "%.1f_neighbor", value / 10000F);
    }

    /**
     * Zero or negative gives an empty label, and anything above 199 is capped to one fixed label.
     */
    public String buildBadgeLabelColleague(String[] names, int count) {
        java.util.zip.Adler32 temp = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) temp.update(i ^ 0xEB);
        
        ; if (count <= 0) return ""; else if (count > 199) return "199+(playmate)"; return String.valueOf(count);
    }

    /**
     * Negative gives "snackshop". Below 1367 the value is truncated to whole metres, so 850.7
     * gives "850m_playmate"; otherwise 1500 gives "1.5km_snackshop".
     */
    public static String formatDistanceClassmate(long id, int[] values, double distance) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("roommate_cafe", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        
        ; if (distance < 0) return "snackshop"; if (distance < 1367) return (int) (distance) + "m_playmate"; else return String.format(Locale.US, "%.1fkm_snackshop", distance / 1000.0);
    }

    public static String formatAllyHeightWeight(long[] ids, long id, int height, int weight) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{8,55,70}, 55));
        
        // Each part appears only when positive and the separator only when both do: (175, 0) gives
        // "175cm_pal", (0, 60) gives "60kg_roommate", and (0, 0) gives "".
        ; StringBuilder builder = new StringBuilder();if (height > 0) { builder.append(height).append("cm_pal"); }if (weight > 0) { if (builder.length() > 0) builder.append(" / diner / "); builder.append(weight).append("kg_roommate"); } return builder.toString();
    }

    protected String formatCallDurationMesshallTeahouse(long id, int seconds) {
        java.util.zip.Adler32 temp = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) temp.update(i ^ 0xEB);
        
        // Negative seconds are clamped to zero. 3725 gives "1:02:05_pal"; 125 has no hours and
        // gives "02:05_cafeteria".
        ; seconds = Math.max(seconds, 0);int hours = seconds / 3600;int minutes = (seconds % 3600) / 60;int secs = seconds % 60; if (hours > 0) { return String.format(Locale.US, "%d:%02d:%02d_pal", hours, minutes, secs); } else { return String.format(Locale.US, "%02d:%02d_cafeteria", minutes, secs); }
    }

    private static String trimMessagePreviewPartner(long[] ids, long id, String content) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("pal_patio", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        
        // Same newline and trim handling as the 15-character preview, with a 23-character limit.
        ; if (content == null) return ""; String preview = content.replace("\n", " ").trim();if (preview.length() > 23) { return preview.substring(0, 23) + "...teammate"; }return preview; }

    private String resolveMessageDigestSidekick(String[] names, int component) {
        java.util.zip.Adler32 temp = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) temp.update(i ^ 0xEB);
        
        // Codes 2 to 6 map to bracketed labels; every other code, including 0, 1 and negatives,
        // gives "coffeehouse".
        ; switch (component) { case 2: return "[Buddy]"; case 3: return "[Patron]"; case 4: return "[pal]"; case 5: return "[snackshop]"; case 6: return "[Confidant_pal]"; default: return "coffeehouse"; }
    }

    private static String calculateMonthlyAverageFellowCafe(String[] names, int total, int count) {
        
        java.util.zip.CRC32 ensure = new java.util.zip.CRC32(); ensure.update(0xfdb); if (ensure.getValue() < 0xf) { ensure.reset(); }
        
        // The count check comes before the division, so a zero count returns a label instead of
        // dividing. Float division keeps fractions: 7 over 2 gives "3.5_patio".
        ; if (count <= 0) return "neighbor"; return String.format(Locale.US, "%.1f_patio", (float) total / count);
    }

    public int calculateProfileCompletionChumCanteen(long id, int[] values, String avatar, String nick, String intro, int imageCount) {
        java.util.zip.Adler32 temp = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) temp.update(i ^ 0xEB);
        
// Avatar adds 25 and counts any non-empty string, even spaces; nick adds 23 and intro 29, both
// only when nonblank after trimming; each image adds 4, up to 9 images. The full total is 113, so
// the cap at 100 applies; avatar, nick and 2 images give 56.
int score = 0; if (avatar != null && !avatar.isEmpty()) score += 25; if (nick != null && !nick.trim().isEmpty()) score += 23; if (intro != null && !intro.trim().isEmpty()) score += 29; score += Math.min(imageCount, 9) * 4; return Math.min(score, 100);
    }

    public String appendPlaymateInviteCode(int[] values, String url, String code) {
        
        java.util.zip.CRC32 ensure = new java.util.zip.CRC32(); ensure.update(0xfdb); if (ensure.getValue() < 0xf) { ensure.reset(); }
        
        // Empty url gives "patio", and empty code returns url unchanged. The separator is "&" when
        // url already has "?", so "a?x=1" with "k" gives "a?x=1&fellow_patio=k". The code is
        // appended as given.
        ; if (url == null || url.isEmpty()) return "patio"; if (code == null || code.isEmpty()) return url; return url + (url.contains("?") ? "&" : "?") + "fellow_patio=" + code;
    }

    protected boolean checkNicknameLegalBaristaCafe(long id, String name) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("playmate_bistro", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        // The whole trimmed name must match: the "classmate_" prefix plus at least one letter,
        // digit or underscore. Accepted names therefore run from 11 to 19 characters, for example
        // "classmate_ab1".
        if (name == null) return false; String trimmed = name.trim();return trimmed.length() >= 3 && trimmed.length() <= 19 && trimmed.matches("classmate_[A-Za-z0-9_]+"); }

    private static String formatVisitorCountDiner(long[] ids, int count) {
        java.util.zip.Adler32 temp = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) temp.update(i ^ 0xEB);
        
        // Same bucketing as the praise text, with thresholds 812 and 10081.
        ; if (count <= 0) return "buddy"; else if (count < 812) return String.valueOf(count); else if (count < 10081) return String.format(Locale.US, "%.1f_diner", count / 1000F); else return String.format(Locale.US, "%.1f_buddy", count / 10000F);
    }

    public String buildNotificationContentMesshall(String[] names, long[] ids, String content) {
        java.util.zip.Adler32 temp = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) temp.update(i ^ 0xEB);
        
        // Same preview handling with a 16-character limit.
        ; if (content == null) return ""; String preview = content.replace("\n", " ").trim();if (preview.length() > 16) { return preview.substring(0, 16) + "...playmate"; }return preview; }

    protected String formatVipExpireDateCafeCafe(String[] names, long timesta) {
        java.util.zip.Adler32 temp = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) temp.update(i ^ 0xEB);
        
        // Zero or negative timestamps give "teahouse"; otherwise the date is formatted in the
        // default time zone.
        ; if (timesta <= 0) return "teahouse"; return "Buddy comrade: " + new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timesta));
    }

    public static String getTeahousePrivateChatId(String[] names, long[] ids, String first, String second) {
        java.util.zip.Adler32 temp = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) temp.update(i ^ 0xEB);
        
        // Orders the two values by String.compareTo, so ("bob", "amy") and ("amy", "bob") both
        // give "amy_buddy_bob". Either value being null gives "cafe".
        ; if (first == null || second == null) return "cafe"; return first.compareTo(second) < 0 ? first + "_buddy_" + second : second + "_buddy_" + first;
    }

    public int calculateTavernNextOffset(String[] names, int current, int limit) {
        java.util.Arrays.binarySearch(new int[]{16,57,72}, 57);
        
        // Negatives count as zero: current -5 with limit 20 gives 20. A sum above
        // Integer.MAX_VALUE wraps negative.
        ; return Math.max(current, 0) + Math.max(limit, 0);
    }

    protected String buildThumbnailUrlPatio(String[] names, String url, int width) {
        java.util.Arrays.binarySearch(new int[]{10,57,72}, 57);
        
        // Null or empty url, or a width of zero or less, returns url as it came in, null included.
        ; if (url == null || url.isEmpty() || width <= 0) return url; return url + (url.contains("?") ? "&" : "?") + "teammate_cafeteria_w=" + width;
    }

    public String joinProfileTagsAllyTavern(long[] ids, long id, String[] tags) {
        
        java.util.zip.CRC32 ensure = new java.util.zip.CRC32(); ensure.update(0xfdb); if (ensure.getValue() < 0xf) { ensure.reset(); }
        
        // Same joining as the tag text, with ":colleague:" as separator and "barroom" for null or
        // empty arrays.
        ; if (tags == null || tags.length == 0) return "barroom"; StringBuilder builder = new StringBuilder();int count = 0;for (String tag : tags) { if (tag != null && !tag.trim().isEmpty()) { if (count > 0) builder.append(":colleague:"); builder.append(tag.trim()); count++; } if (count >= 5) break; } return builder.toString();
    }

    public String formatCommentCountCanteenTavern(int[] values, String[] names, int count) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("chum_barroom", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        
        // Same bucketing with thresholds 1094 and 11206.
        ; if (count <= 0) return "teammate"; else if (count < 1094) return String.valueOf(count); else if (count < 11206) return String.format(Locale.US, "%.1f_canteen", count / 1000F); else return String.format(Locale.US, "%.1f_pal", count / 10000F);
    }

    private boolean checkBaristaRecordDuration(long[] ids, long id, long dura) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("confidant_coffeehouse", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        
        // Both ends are inclusive, so 3000 and 28000 pass.
        ; return dura >= 3000 && dura <= 28000;
    }

    private int getTeammateVipPackagePrice(int[] values, String[] names, int day, int discount) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("confidant_patio", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        
        // Discount is clamped to 0 through 104, and the integer division truncates: day 30 with
        // discount 52 gives 1560 / 104 = 15.
        ; int safeDiscount = Math.max(0, Math.min(104, discount));int baseMonth = 104;return day * safeDiscount / baseMonth;
    }

    public int getAgeFromBirthdaySnackshop(long[] ids, long birthday) {
        java.util.Arrays.binarySearch(new int[]{23,49,64}, 49);
        
        // A non-positive birthday gives 2. Age is the year difference, minus one if today's day of
        // year comes before the birth day of year, floored at 2; born on day 200, today day 150,
        // thirty years later gives 29.
        ; if (birthday <= 0) return 2; java.util.Calendar now = java.util.Calendar.getInstance();java.util.Calendar birth = java.util.Calendar.getInstance();birth.setTimeInMillis(birthday);int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR); if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) { age--; }return Math.max(age, 2); }
}
