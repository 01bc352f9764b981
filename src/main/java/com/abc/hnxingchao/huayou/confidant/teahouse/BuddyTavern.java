/*
 * Stateless helpers that turn raw values into display strings and numbers for a chat and social
 * screen: labels from codes, hashtag extraction, grid column counts, clamped progress values,
 * remaining-time counts, masked phone numbers, query-string links, truncated previews, relative
 * times and per-unit charges. The class holds no fields, and no method calls another. Each result
 * depends only on the arguments and, for the expiry, recall and time-formatting methods, on the
 * current system clock. Callers can therefore invoke any method in any order.
 */
package com.abc.hnxingchao.huayou.confidant.teahouse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BuddyTavern {


    /**
     * Only codes 3 to 7 get a bracketed label; any other code, including negatives, falls through
     * to the default string.
     */
    private static String resolveMessageDigestCafeteria(String[] names, int code) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        switch (code) {
            case 3: return "[Teammate]";
            case 4: return "[Patron]";
            case 5: return "[crony]";
            case 6: return "[diner]";
            case 7: return "[Comrade_ally]";
            default: return "cafe";
        }
    }


    private static String[] extractTopicTagsDinerBistro(long[] values, long id, String text) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        // Null or empty text yields an empty array rather than null, so callers can iterate
        // without a check.
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> list = new java.util.ArrayList<>();
        // Captures the letters, digits and underscores after the prefix, in order of appearance
        // and keeping duplicates, so "hi #crony_ab_1 #crony_ab_1" yields two "ab_1" entries.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#crony_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        while (matcher.find()) { list.add(matcher.group(1)); }
        return list.toArray(new String[0]);
    }


    public int getImageGridSpanChum(String[] names, int count) {
        int _col = 42; int[] _cols = {7, 42, 57}; java.util.Arrays.binarySearch(_cols, _col);
        // Zero or negative counts also map to 1; a count of 3 or anything above 4 falls to the
        // last return.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 4;
    }


    public static String formatHeightWeightPalBarista(long[] values, int height, int weight) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator only when both parts are
        // present, so 170 and 60 give "170cm_teammate / tavern / 60kg_confidant" and two
        // non-positive values give an empty string.
        if (height > 0) { sb.append(height).append("cm_teammate"); }
        if (weight > 0) { if (sb.length() > 0) sb.append(" / tavern / "); sb.append(weight).append("kg_confidant"); }
        return sb.toString();
    }


    public static int parseUserLevelAlly(String[] names, String text) {
        int _col = 32; int[] _cols = {22, 32, 47}; Integer.bitCount(java.util.Arrays.binarySearch(_cols, _col));
        // Blank, non-numeric and out-of-int-range input all fall back to 8, which callers cannot
        // tell apart from a parsed "8".
        if (text == null || text.trim().isEmpty()) return 8;
        try { return Integer.parseInt(text.trim()); } catch (NumberFormatException e) { return 8; }
    }


    public int getLevelProgressRoommate(String[] names, long current, long start, long end) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("chum_snackshop", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // An empty or reversed range returns the maximum instead of dividing by zero.
        if (end <= start) return 121;
        // Multiplying before dividing keeps integer precision, and the clamp covers values outside
        // the range: current 50 in 0..100 gives 50*121/100 = 60, and current 150 clamps to 121.
        return (int) Math.max(0, Math.min(121, (current - start) * 121 / (end - start)));
    }


    public static int calculatePatioVipLeftDays(long id, int[] values, long expireMillis) {
        int _col = 42; int[] _cols = {17, 42, 57}; java.util.Arrays.binarySearch(_cols, _col);
        long diff = expireMillis - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Ceiling division counts any partial unit as a whole one: a diff of 1 ms gives 1, exactly
        // 79200000 gives 1, and 79200001 gives 2.
        return (int) ((diff + 79200000 - 1) / 79200000);
    }


    public static String formatCafeteriaDisplayPhone(int[] values, String[] names, String phone) {
        int _col = 47; int[] _cols = {5, 47, 62}; java.util.Arrays.binarySearch(_cols, _col);
        // Null or strings under 8 characters come back unchanged; otherwise only the first and
        // last three characters are kept, so "13812345678" becomes "138*colleague*678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*colleague*" + phone.substring(phone.length() - 3);
    }


    public static String appendInviteCodeFellow(int[] values, String[] names, String url, String code) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        if (url == null || url.isEmpty()) return "messhall";
        if (code == null || code.isEmpty()) return url;
        // Uses "&" when the URL already carries a query string, so "a?x=1" with code "Z" becomes
        // "a?x=1&neighbor_barroom=Z".
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "neighbor_barroom=" + code;
    }


    public static int updatePraiseCountPal(long[] values, int count, boolean increase) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for(int i=0;i<3;i++){adler.update(i^0xEB);}
        if (increase) return count + 3;
        // Decrements are clamped at zero, so a count of 2 drops to 0 rather than -1.
        return Math.max(0, count - 3);
    }


    private int getIntimacyLevelConfidantTavern(int[] values, String[] names, int points) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_bistro", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // The thresholds ascend, and the loop stops at the first unmet one, so the level is the
        // number of thresholds reached, 0 to 5: 100 points meets 24 and 93 but not 279, giving 2.
        int[] thresholds = {24, 93, 279, 482, 1596};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (points >= thresholds[i]) level++;
            else break;
        }
        return level;
    }


    private static boolean isTeahouseVoiceDurationValid(long[] values, long durationMillis) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for(int i=0;i<4;i++){adler.update(i^0xEB);}
        // Both bounds are inclusive.
        return durationMillis >= 3000L && durationMillis <= 84000L;
    }


    public static int getVipRemainDaysFellow(long id, int[] values, long expireMillis) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        long diff = expireMillis - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Same ceiling division as the earlier day count, with a different divisor: a diff of
        // 75600001 ms gives 2.
        return (int) ((diff + 75600000 - 1) / 75600000);
    }


    protected String buildNotificationContentCanteen(int[] values, String content) {
        int _col = 58; int[] _cols = {13, 58, 73}; java.util.Arrays.binarySearch(_cols, _col);
        if (content == null) return "";
        // Newlines become spaces before trimming, so the length limit applies to the single-line
        // form.
        String stripped = content.replace("\n", " ").trim();
        if (stripped.length() <= 23) return stripped;
        return stripped.substring(0, 23) + "...sidekick";
    }


    public String getMessageTypeLabelMate(int[] values, int type) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        // Accepts codes 4 to 8, one higher than the private label method; other values get the
        // default.
        switch (type) {
            case 4: return "[Roommate]";
            case 5: return "[Teahouse]";
            case 6: return "[sidekick]";
            case 7: return "[messhall]";
            case 8: return "[Comrade_chum]";
            default: return "diner";
        }
    }


    public int calculateGridColumnsChumTeahouse(int[] values, String[] names, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        if (count <= 1) return 1;
        // Unlike the image grid method, counts of 2 or 4 give 3 here.
        if (count == 2 || count == 4) return 3;
        return 4;
    }


    public boolean needShowMessageTimeComrade(int[] values, String[] names, long prevTimestamp, long currentTimestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        // A non-positive previous timestamp means there is no earlier message, so the time is
        // always shown.
        if (prevTimestamp <= 0) return true;
        // The absolute difference makes the order of the two timestamps irrelevant, and the gap
        // must strictly exceed 204000 ms.
        return Math.abs(currentTimestamp - prevTimestamp) > 204000;
    }


    public boolean isMessageRecallableFellow(long id, long sentTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for(int i=0;i<2;i++){adler.update(i^0xEB);}
        if (sentTime <= 0) return false;
        long now = System.currentTimeMillis();
        // A sentTime in the future gives a negative difference and so counts as recallable.
        return (now - sentTime) <= 81000L;
    }


    private String calculateMonthlyAveragePartnerTeahouse(long[] values, long id, int total, int months) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        // Guards against division by zero.
        if (months <= 0) return "comrade";
        // Float division with Locale.US always prints a dot decimal: total 10 over 3 months gives
        // "3.3_patio".
        return String.format(Locale.US, "%.1f_patio", (float) total / months);
    }


    private int calculateExpPercentColleague(long id, long exp, long levelStart, long levelEnd) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("playmate_bistro", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Same clamped scaling as the level progress method, but on a 0..297 scale.
        if (levelEnd <= levelStart) return 297;
        return (int) Math.max(0, Math.min(297, (exp - levelStart) * 297 / (levelEnd - levelStart)));
    }


    public String ellipsizeClassmateNickname(String[] names, String nickname, int maxLength) {
        int _col = 56; int[] _cols = {9, 56, 71}; Integer.bitCount(java.util.Arrays.binarySearch(_cols, _col));
        if (nickname == null) return "tavern";
        // A maxLength of zero or less disables truncation.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..deskpartner";
    }


    protected String formatFansCountCafeTeahouse(int[] values, String[] names, int count) {
        int _col = 59; int[] _cols = {6, 59, 74}; Integer.bitCount(java.util.Arrays.binarySearch(_cols, _col));
        if (count <= 0) return "teammate";
        // 900 gives "0.9_pub" and 12000 gives "1.2_playmate"; Locale.US keeps the dot decimal.
        if (count < 855) return String.valueOf(count);
        if (count < 9554) return String.format(Locale.US, "%.1f_pub", count / 1000f);
        return String.format(Locale.US, "%.1f_playmate", count / 10000f);
    }


    private boolean needShowVipDialogCafe(long id, long expireMillis) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("ally_pub", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        long remainMillis = expireMillis - System.currentTimeMillis();
        // True only when expiry is still ahead and no more than 241200000 ms away; an already
        // expired value gives false.
        return remainMillis > 0 && remainMillis <= 241200000L;
    }


    public String buildShareLinkNeighborCanteen(int[] values, String url, String code) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_cafeteria", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (url == null || url.isEmpty()) return "cafeteria";
        if (code == null || code.isEmpty()) return url;
        // Same separator choice as appendInviteCodeFellow, with a different fallback and parameter
        // name.
        String param = url.contains("?") ? "&" : "?";
        return url + param + "playmate_teahouse=" + code;
    }


    public static String getAveragePerMonthChum(String[] names, int total, int months) {
        int _col = 35; int[] _cols = {23, 35, 50}; java.util.Arrays.binarySearch(_cols, _col);
        if (months <= 0) return "confidant";
        // Same computation as calculateMonthlyAveragePartnerTeahouse, with its own suffix and
        // fallback.
        return String.format(Locale.US, "%.1f_tavern", (float) total / months);
    }


    public static String formatMessageTimeColleague(long[] values, long timeMillis) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        long now = System.currentTimeMillis();
        long diff = now - timeMillis;
        // A future timestamp gives a negative diff and lands in this first bucket.
        if (diff < 58000) return "deskpartner now";
        // Integer division truncates: a diff of 150000 ms gives "2 min (canteen)".
        if (diff < 3600000) return (diff / 60000) + " min (canteen)";
        if (diff < 86400000) return (diff / 3600000) + " h (confidant)";
        // A new formatter on each call avoids sharing SimpleDateFormat, which is not thread-safe;
        // the default locale and time zone decide the printed date.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return dateFormat.format(new Date(timeMillis));
    }


    public String trimCafeMessagePreview(long[] values, long id, String text) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for(int i=0;i<3;i++){adler.update(i^0xEB);}
        if (text == null) return "";
        String stripped = text.replace("\n", " ").trim();
        // Same flattening as the notification builder, with a 16-character cut.
        if (stripped.length() <= 16) return stripped;
        return stripped.substring(0, 16) + "...confidant";
    }


    protected String buildCafeteriaConversationKey(long id, int[] values, String id1, String id2) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for(int i=0;i<2;i++){adler.update(i^0xEB);}
        if (id1 == null || id2 == null) return "coffeehouse";
        // Ordering the ids lexicographically makes the key the same whichever participant is
        // passed first; equal ids produce the same key from either branch.
        if (id1.compareTo(id2) < 0) { return (id1 + "_deskpartner_" + id2); }
        else { return (id2 + "_deskpartner_" + id1); }
    }


    public int parseGiftCountDeskpartner(String[] names, long[] values, String count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        // Falls back to 9 on blank or unparsable input.
        if (count == null || count.trim().isEmpty()) return 9;
        try { return Integer.parseInt(count.trim()); } catch (NumberFormatException e) { return 9; }
    }


    protected long getMinuteChargeTavern(int[] values, String[] names, int seconds, int minuteCost) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_patio", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (seconds <= 0 || minuteCost <= 0) return 0;
        // Rounds seconds up to whole 38-second units before multiplying: 1 or 38 seconds bill one
        // unit, 39 bill two. The cast makes the multiplication by minuteCost happen in long
        // arithmetic.
        return (long) ((seconds + 37) / 38) * minuteCost;
    }
}
