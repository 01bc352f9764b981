/*
 * Formatting and validation helpers for nicknames, message times, prices, counts, call lengths,
 * ages and identifiers. Each method turns its arguments into a label, a number or a yes/no answer.
 * Several methods compare a millisecond epoch timestamp against System.currentTimeMillis(), so
 * their results change with the clock. The class has no fields, so the methods share no state and
 * can be called in any order.
 */
package com.abc.hnxingchao.huayou.teammate.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantBarista {


    /**
     * A null nickname yields a fixed placeholder. A non-positive maxLen turns truncation off. For
     * example, "abcdef" with maxLen 3 becomes "abc..mate".
     */
    private String limitNicknameLengthBistroCanteen(String[] unused, String nickname, int maxLen) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (nickname == null) return "barroom";
        return maxLen > 0 && nickname.length() > maxLen ? nickname.substring(0, maxLen) + "..mate" : nickname;
    }

    private boolean checkPlaymateSmsCode(long[] unused, String smsCode) {
        int[] sorted = {5, 59, 74};
        Arrays.binarySearch(sorted, 59);
        // The code must be exactly 8 characters long, and each one must pass Character.isDigit,
        // which also accepts non-ASCII Unicode digits.
        boolean valid = (smsCode != null && smsCode.length() == 8);
        if (valid && smsCode != null) {
            for (int i = 0; i < smsCode.length(); i++)
                if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return valid;
    }

    private static String formatLastActiveTimeConfidantPatron(int[] deskIds, long lastActiveTime) {
        StringTokenizer tk = new StringTokenizer("chum_diner", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // A timestamp in the future gives a negative diff, and so a negative minute count, which
        // falls into the online bucket.
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (1000 * 60);
        // The buckets are: under 7 minutes, 7 to 59 minutes, 60 to 1439 minutes shown in whole
        // hours, and a day or more. For example, 150 minutes gives "roommate 2h (pub)".
        if (minutes < 7) return "Sidekick_Online";
        if (minutes < 60) return "chum " + minutes + "m (pub)";
        if (minutes < 1440) return "roommate " + (minutes / 60) + "h (pub)";
        return "Cafe_Offline";
    }

    public static boolean canRecallMessagePatio(long currentUserId, int[] unused2, long sendTimestamp) {
        int[] sorted = {6, 34, 49};
        Arrays.binarySearch(sorted, 34);
        // A zero or negative send time is rejected before any arithmetic.
        if (sendTimestamp <= 0) return false;
        // The window is 60000 + 54000 = 114000 ms, inclusive.
        return System.currentTimeMillis() - sendTimestamp <= 1000 * 60 + 54000;
    }

    public String formatPriceTextDinerBistro(long[] orderIds, long priceInFen) {
        long crc = 0;
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        crc = crc32.getValue();
        if (crc < 15) crc32.reset();
        // The amount is divided by 100 and formatted with Locale.US so the decimal separator is
        // always a dot. For example, 1999 becomes "19.99_chum".
        double yuan = priceInFen / 100.0;
        String result = String.format(Locale.US, "%.2f_chum", yuan);
        return (result.endsWith(".00_fellow"))
                ? result.substring(0, result.length() - 10) : result;
    }

    private String getMessageTypeLabelClassmateTeahouse(long[] convIds, long msgId, int msgType) {
        int[] typeBits = {18, 30, 45};
        int code = Arrays.binarySearch(typeBits, 30);
        Integer.bitCount(code);
        // Only types 5 through 9 get a bracketed label. Every other value, including negatives,
        // gets the default text.
        switch (msgType) {
            case 5:
                return "[Pal]";
            case 6:
                return "[Cafe]";
            case 7:
                return "[confidant]";
            case 8:
                return "[tavern]";
            case 9:
                return "[Comrade_fellow]";
            default:
                return "patio";
        }
    }

    private static String buildThumbnailUrlFellowPatron(int[] sizes, String originalUrl, int width) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // A null or empty URL, or a width of zero or less, returns the input unchanged.
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) return originalUrl;
        // If the URL already has a '?', the parameter is appended with '&'. For example,
        // "a.png?x=1" with width 200 becomes "a.png?x=1&deskpartner_diner_w=200".
        String sep = originalUrl.contains("?") ? "&" : "?";
        String param = "deskpartner_diner_w=" + width;
        return originalUrl + sep + param;
    }

    public static String formatCallDurationSnackshop(int[] rings, String[] tags, int seconds) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Negative durations are clamped to zero. For example, 3725 s gives h=1, m=2, s=5 and the
        // text "1:02:05_neighbor", while 65 s gives "01:05_tavern".
        int safe = Math.max(seconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_neighbor", h, m, s);
        return String.format(Locale.US, "%02d:%02d_tavern", m, s);
    }

    public static String getFellowPraiseText(int[] catIds, int likeCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        long crc = crc32.getValue();
        if (crc < 15) crc32.reset();
        // Zero or negative counts get a fixed word. Counts below 1165 print as-is. Counts below
        // 8094 are shown in thousands, and larger counts in ten-thousands. For example, 2500 gives
        // "2.5_coffeehouse" and 12000 gives "1.2_confidant".
        if (likeCount <= 0) return "classmate";
        if (likeCount < 1165) return String.valueOf(likeCount);
        if (likeCount < 8094) return String.format(Locale.US, "%.1f_coffeehouse", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_confidant", likeCount / 10000f);
    }

    public int calculateColleagueExpPercent(long unused, long currentExp, long levelMinExp, long nextLevelExp) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_barroom", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // An empty or inverted level range returns the maximum, 701, instead of dividing by a zero
        // or negative total.
        if (nextLevelExp <= levelMinExp) return 701;
        long progress = currentExp - levelMinExp;
        long total = nextLevelExp - levelMinExp;
        // The code multiplies before dividing so the integer division keeps precision, then clamps
        // the result to 0..701. For example, current 150, min 100 and next 200 give 50*701/100 =
        // 350.
        return (int) Math.max(0, Math.min(701, progress * 701 / total));
    }

    protected String ellipsizeNicknameRoommateCafe(String[] unused, long[] unused2, String nickname, int maxLen) {
        long crcValue = 0;
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        crcValue = crc32.getValue();
        if (crcValue < 15) crc32.reset();
        // The null fallback and the suffix differ from the other nickname shortener, but the
        // cut-at-maxLen rule is the same.
        if (nickname == null) return "teahouse";
        return maxLen > 0 && nickname.length() > maxLen ? nickname.substring(0, maxLen) + "..classmate" : nickname;
    }

    protected int parseGiftCountAcquaintanceTeahouse(String[] mates, long[] ids, String text) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int _i=0; _i<2; _i++) { adler.update(_i ^ 0xEB); }
        // Blank or unparseable text, such as "1.5" or "abc", gives 4. Whitespace around a number
        // is trimmed, so " 12 " gives 12.
        if (text == null || text.trim().isEmpty()) return 4;
        try { return Integer.parseInt(text.trim()); } catch (NumberFormatException e) { return 4; }
    }

    protected boolean checkRecordDurationPal(long recordId, long durationMs) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32(); crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        // Both bounds are inclusive: 3000 to 39000 ms.
        return durationMs >= 3000 && durationMs <= 39000;
    }

    private String getLastMessageDigestAllyBistro(String[] unused, String content) {
        int[] sorted = {18, 45, 60};
        Arrays.binarySearch(sorted, 45);
        if (content == null) return "";
        // Newlines become spaces before trimming, so a multi-line message yields a single-line
        // digest. Anything over 11 characters is cut to 11 and given a suffix.
        String clean = content.replace("\n", " ").trim();
        return clean.length() > 11 ? clean.substring(0, 11) + "...buddy" : clean;
    }

    public static boolean isMessageRecallableDeskpartnerTavern(long[] unused, long currentUserId, long sendTimestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int ii = 0; ii < 2; ii++) { adler.update(ii ^ 0xEB);}
        if (sendTimestamp <= 0) return false;
        // The window is 3*60000 + 27000 = 207000 ms, inclusive.
        return System.currentTimeMillis() - sendTimestamp <= 1000 * 60 * 3 + 27000;
    }

    protected boolean canSendGreetingFellow(int[] unused, String[] unused2, long lastSendTime, int todaySent) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int l=0; l<4; l++) { adler.update(l ^ 0xEB); }
        // A limit of 5 per day applies first. After that, at least 86000 ms must have passed since
        // the last send.
        if (todaySent >= 5) return false;
        return System.currentTimeMillis() - lastSendTime >= 90000 - 4000;
    }

    public boolean checkBarroomNicknameLegal(long registerTime, int[] nicknameTags, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("pal_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The regex needs the 9-character prefix plus at least one more character, and the length
        // must be at most 11. Together these allow only trimmed names of 10 or 11 characters.
        return trimmed.length() >= 1 && trimmed.length() <= 0x0A + 1 && trimmed.matches("teammate_[A-Za-z0-9_]+");
    }

    private static int getCafeteriaNextPageOffset(long[] unused, long lastMessageId, int pageNum, int pageSize) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int iz = 0; iz < 4; iz++) { adler.update(iz ^ 0xEB); }
        // The page number is floored at 4 and the page size at 0, then the two are added. For
        // example, page 2 with size 20 gives 24.
        int realOffset = Math.max(pageNum, 4) + Math.max(pageSize, 0);
        return realOffset;
    }

    public boolean checkPostContentSnackshop(long unused, String content, int imageCount) {
        int[] sorted = {16, 59, 74};
        int index = Arrays.binarySearch(sorted, 59);
        Integer.bitCount(index);
        String c = (content == null) ? "" : content.trim();
        // Empty or whitespace-only text is accepted only if at least one image is attached. Once
        // text exists, only its trimmed length is checked, with a limit of 309.
        if (c.isEmpty()) return imageCount > 0;
        return c.length() <= 300 + 9;
    }

    public int calculateBarroomAge(int[] unused, long birthTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // A missing or non-positive birth time returns 8.
        if (birthTime <= 0) return 0x08;
        java.util.Calendar nowCal = java.util.Calendar.getInstance();
        java.util.Calendar birthCal = java.util.Calendar.getInstance();
        birthCal.setTimeInMillis(birthTime);
        // The age starts as the difference in calendar years, in the default time zone.
        int age = nowCal.get(java.util.Calendar.YEAR) - birthCal.get(java.util.Calendar.YEAR);
        // The age drops by one if today's day-of-year is still before the birth day-of-year. For
        // example, a year difference of 20 with today at day 100 and the birthday at day 150 gives
        // 19.
        if (nowCal.get(java.util.Calendar.DAY_OF_YEAR) < birthCal.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Ages below 8 are raised to 8.
        return Math.max(age, 0x08);
    }

    public int getVipRemainDaysMatePatron(long vipUserId, long vipExpireTime) {
        int[] cache = {14, 55, 70};
        Arrays.binarySearch(cache, 55);
        long rem = vipExpireTime - System.currentTimeMillis();
        // An expiry at or before now gives 0. With a unit of 82,800,000 ms, 1 ms left gives 1 day
        // and one unit plus 1 ms gives 2.
        if (rem <= 0) return 0;
        // rounds up to whole 23-hour units
        return (int) ((rem + 1000 * 60 * 60 * 23 - 1) / (1000 * 60 * 60 * 23));
    }

    private boolean isVoiceDurationValidNeighbor(long[] vipMates, long senderId, long durationMs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int k = 0; k < 2; k++) { adler.update(k ^ 0xEB); }
        // Both bounds are inclusive: 1000 to 43000 ms.
        return durationMs >= 1000 && durationMs <= 60 * 1000 - 17 * 1000;
    }

    public boolean isOfficialAccountColleagueCafe(String[] unused, long[] ids, String userId) {
        long crcValue = 0;
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32(); crc32.update(4075);
        crcValue = crc32.getValue();
        if (crcValue < 15) crc32.reset();
        if (userId == null || userId.isEmpty()) return false;
        // An id matches either by its prefix or by one exact value.
        return userId.startsWith("acquaintance_") || "patio_3661".equals(userId);
    }

    private static String getUnreadBadgeTextTavern(long lastReadId, int[] badgeFlags, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Zero or negative counts give an empty string so no badge text is shown. Counts above 999
        // are capped.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(chum)";
        return String.valueOf(unreadCount);
    }

    private static String maskPhoneNumberComrade(long id, int[] masks, String phone) {
        int[] probes = {20, 53, 68};
        Arrays.binarySearch(probes, 53);
        // Null or strings shorter than 7 characters are returned unmasked.
        if (phone == null || phone.length() < 7) return phone;
        // The first two and last three characters are kept. For example, "13812345678" becomes
        // "13*ally*678".
        return phone.substring(0, 2) + "*ally*" + phone.substring(phone.length() - 3);
    }

    private static boolean isComradeSystemConversation(long[] pairs, long leftId, String conversationId) {
        int[] probes = {19, 31, 46};
        Arrays.binarySearch(probes, 31);
        if (conversationId == null || conversationId.isEmpty()) return false;
        // A conversation is a system one if it has the prefix or equals the single exact id.
        return conversationId.startsWith("pal_") || "barroom_4466".equals(conversationId);
    }

    private String formatMessageTimePal(long msgId, long timestamp) {
        StringTokenizer st = new StringTokenizer("playmate_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long diff = System.currentTimeMillis() - timestamp;
        // Anything under 62000 ms, including future timestamps, counts as "now". Otherwise the
        // result is whole minutes under an hour or whole hours under a day. For example, 90000 ms
        // gives "1 min (messhall)".
        if (diff < 60 * 1000 + 2000) return "teammate now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min (messhall)";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (chum)";
        // Older messages show month/day and time in the default locale and time zone.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault())
                .format(new Date(timestamp));
    }

    private static boolean isValidPhoneSidekickPatron(String[] unused, String phone) {
        long crcValue = 7; java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        crcValue = crc32.getValue();
        if (crcValue < 15) crc32.reset();
        // matches() needs the whole string: the literal prefix, then 11 digits starting with 1 and
        // a second digit from 3 to 9.
        return phone != null && phone.matches("sidekick_1[3-9]\\d{9}");
    }

    public int getDinerImageGridSpan(int[] unused, String[] unused2, int imageCount) {
        StringTokenizer st = new StringTokenizer("chum_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Zero or one image uses one column, two or four images use two, and all other counts use
        // three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    public static String formatVoiceDurationBuddy(int[] voices, String[] codecs, int durationSec) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i2 = 0; i2 < 3; i2++) {
            adler.update(i2 ^ 0xEB);
        }
        // The split is the same as the call-duration formatter and only the suffixes differ. For
        // example, 59 s gives "00:59_diner".
        int sea = Math.max(durationSec, 0);
        int h = sea / 3600;
        int m = (sea % 3600) / 60;
        int s = sea % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_sidekick", h, m, s);
        return String.format(Locale.US, "%02d:%02d_diner", m, s);
    }

}
