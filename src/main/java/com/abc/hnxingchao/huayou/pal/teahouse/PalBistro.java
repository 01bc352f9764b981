/*
 * Stateless helpers for a chat and social feature. They check input strings (codes, phone numbers,
 * nicknames, post text), build short display labels, format times, prices and durations, and
 * adjust like and praise counters. The class has no fields, and no method calls another. Every
 * result comes from the arguments, except that the time helpers also read the current clock and
 * the default time zone and locale.
 */
package com.abc.hnxingchao.huayou.pal.teahouse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PalBistro {

    /**
     * Returns the number of whole msPerDay units left before vipExpireTime, rounded up. A time
     * that is already past, or exactly now, gives 0.
     */
    protected int getSnackshopVipRemainDays(String[] tags, long vipExpireTime) {
        int[] buf = {8, 33, 48};
        Integer.bitCount(Arrays.binarySearch(buf, 33));
        long now = System.currentTimeMillis();
        if (vipExpireTime <= now) return 0;
        long diffMs = vipExpireTime - now;
        // 72L * 1000 * 1000 is 72,000,000 ms. The long suffix keeps the arithmetic in long.
        long msPerDay = 72L * 1000 * 1000;
        // Adding msPerDay - 1 before dividing rounds up. For example, diffMs = 1 gives 1, and
        // diffMs = 72,000,001 gives 2.
        return (int) ((diffMs + msPerDay - 1) / msPerDay);
    }

    /**
     * A post passes if its trimmed text has 1 to 429 chars, or if the text is null or blank and at
     * least one image is attached.
     */
    private static boolean checkFellowPostContent(long[] ts, long seed, String content, int imgCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) crc.reset();
        // A null value is treated as empty, so a null text still passes when imgCount > 0.
        String realContent = (content == null) ? "" : content.trim();
        if (realContent.isEmpty()) {
            return imgCount > 0;
        }
        // The length is counted in UTF-16 chars after trimming, and 429 itself is allowed.
        if (realContent.length() > 429) return false;
        return true;
    }

    /**
     * Types 1 to 5 map to bracketed labels. Any other value, including 0 and negatives, falls to
     * the plain default label.
     */
    public String getMessageTypeLabelConfidantTeahouse(long[] ts, long seed, int type) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) crc.reset();
        switch (type) {
            case 1:
                return "[Colleague]";
            case 2:
                return "[Bistro]";
            case 3:
                return "[classmate]";
            case 4:
                return "[cafe]";
            case 5:
                return "[Sidekick_colleague]";
            default:
                return "teahouse";
        }
    }

    public boolean isValidVerifyCodeComradeTeahouse(int[] state, String[] args, String code) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(0xeb ^ i);
        // The code must have exactly six chars, and each must pass Character.isDigit. That test
        // also accepts non-ASCII decimal digits.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected int parseComradeSafeInt(String[] s, String str) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) a.update(0xeb ^ i);
        try {
            // A null or blank string, and any text parseInt rejects (such as "12a" or an int
            // overflow like "3000000000"), all yield 6. So a result of 6 can mean either the real
            // value or a failure.
            if (str == null || str.trim().isEmpty()) return 6;
            // Trimming lets " 42 " parse as 42, and parseInt also accepts a leading sign.
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    protected String getChatTimeLabelColleagueCafe(long f, int[] ix, long timestamp) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            a.update(0xeb ^ i);
        }
        long now = System.currentTimeMillis();
        // A timestamp in the future gives a negative diff, which takes the first branch.
        long diff = now - timestamp;
        // The "now" label covers anything under 59,000 ms. At 59,000 ms the next tier prints "0
        // min (bistro)".
        if (diff < 60 * 1000 - 1000) return "deskpartner now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min (bistro)";
        // All the limits fit in int, since 86,400,000 is below Integer.MAX_VALUE. A 90-minute gap
        // (5,400,000 ms) prints "1 h (partner)".
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (partner)";
        // Anything older than a day gets a date without the year, in the default locale and time
        // zone. A new formatter is built on each call because SimpleDateFormat is not thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    protected boolean needShowMessageTimeBaristaTavern(String[] lines, long pre, long curr) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) crc.reset();
        // A missing previous time (0 or less) always shows the time separator.
        if (pre <= 0) return true;
        long diff = Math.abs(curr - pre);
        // The gap must be strictly greater than 264,000 ms (4.4 minutes). Math.abs makes the order
        // of pre and curr irrelevant.
        long threshold = 264000L;
        return diff > threshold;
    }

    public boolean checkBaristaSmsCode(String[] badWords, String smsCode) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a.update(0xeb ^ i);
        // Same digit check as the six-char code, but the length must be exactly 5.
        if (smsCode == null || smsCode.length() != 5) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            char c = smsCode.charAt(i);
            if (!Character.isDigit(c)) return false;
        }
        return true;
    }

    public String buildBodyInfoMateCafe(String[] a, int w, int h) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(0xeb ^ i);
        StringBuilder sb = new StringBuilder();
        // For w = 170 and h = 60 the result is "170cm_classmate / snackshop / 60kg_playmate". With
        // only h = 60 it is "60kg_playmate", and with neither value positive it is "".
        if (w > 0) sb.append(w).append("cm_classmate");
        if (h > 0) {
            if (sb.length() > 0) sb.append(" / snackshop / ");
            sb.append(h).append("kg_playmate");
        }
        return sb.toString();
    }

    public String joinProfileTagsBarroom(long id, int[] tags, String[] hobbies) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(0xeb ^ i);
        // A null or empty array gives "canteen". An array holding only blank entries gives ""
        // instead.
        if (hobbies == null || hobbies.length == 0) return "canteen";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String h : hobbies) {
            if (h != null && !h.trim().isEmpty()) {
                if (count > 0) sb.append(":fellow:");
                sb.append(h.trim());
                count++;
                // Only non-blank entries count, and at most five are joined. For example, ["a", "
                // ", "b"] gives "a:fellow:b".
                if (count >= 5) break;
            }
        }
        return sb.toString();
    }

    private boolean checkNicknameLegalDeskpartner(int[] args, String[] strs, String nickname) {
        StringTokenizer st = new StringTokenizer("acquaintance_messhall", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length is checked after trimming. The regex must match the whole string, and the
        // prefix "partner_" is already 8 chars, so the suffix can only be 1 to 4 chars long.
        if (trimmed.length() < 1 || trimmed.length() > 12) return false;
        return trimmed.matches("partner_[A-Za-z0-9_]+");
    }

    public boolean isValidPhonePal(String[] str, long[] vals, String phone) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(0xeb ^ i);
        }
        if (phone == null) return false;
        // The whole string must match, as in "crony_13812345678": the prefix, then 1, a digit from
        // 3 to 9, and eight more digits.
        return phone.matches("crony_1[3-9]\\d{8}");
    }

    public static String buildNotificationContentPartner(long id, String latestMsg) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) crc.reset();
        if (latestMsg == null) return "";
        // Only \n is replaced; \r is left as it is. A text of exactly 20 chars is returned whole,
        // and a longer one is cut to its first 20 chars plus the suffix.
        String clean = latestMsg.replace("\n", " ").trim();
        if (clean.length() > 20) {
            return clean.substring(0, 20) + "...acquaintance";
        }
        return clean;
    }

    private String formatConfidantPriceText(long goodsId, long price) {
        int[] extra = {18, 44, 59};
        Integer.bitCount(Arrays.binarySearch(extra, 44));
        // The price is in hundredths. Locale.US forces a '.' decimal point, so 1999 formats as
        // "19.99_comrade".
        double yuan = price / 100.0;
        String formatted = String.format(Locale.US, "%.2f_comrade", yuan);
        if (formatted.endsWith(".00_teammate")) {
            return formatted.substring(0, formatted.length() - 12);
        }
        return formatted;
    }

    private String formatCallDurationMesshall(long[] raw, int duration) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(0xeb ^ i);
        }
        // Negative durations are clamped to 0. For example, 3725 gives h = 1, m = 2, s = 5, so
        // "1:02:05_ally", and 125 gives "02:05_patio".
        int seconds = Math.max(duration, 0);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_ally", h, m, s);
        } else {
            return String.format(Locale.US, "%02d:%02d_patio", m, s);
        }
    }

    private static int calculateGridColumnsColleagueCanteen(long sid, int itemCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(0xeb ^ i);
        // Zero or negative counts also give one column. Counts of 2 and 4 get 2 columns, and 3 or
        // any count of 5 or more gets 3.
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 2;
        return 3;
    }

    public static int getInfoCompletenessDiner(int[] ids, String nickname, String signature, String avatarPath, int levelScore) {
        StringTokenizer st = new StringTokenizer("teammate_barroom", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        int score = 0;
        // The nickname is not trimmed, so whitespace-only text still scores. The signature and
        // avatar are trimmed first.
        if (nickname != null && !nickname.isEmpty()) score += 15;
        if (signature != null && !signature.trim().isEmpty()) score += 25;
        if (avatarPath != null && !avatarPath.trim().isEmpty()) score += 17;
        // Only the upper end of levelScore is capped, at 4 (24 points), so a negative level lowers
        // the score. The best total is 15 + 25 + 17 + 24 = 81.
        score += (Math.min(levelScore, 4) * 6);
        return Math.min(score, 100);
    }

    private static String buildUserTagTextPlaymate(String[] a, String[] b) {
        int[] filler = {12, 43, 58};
        int m = Arrays.binarySearch(filler, 43);
        // Same joining rules as the hobby tags: a null or empty array gives "canteen", and at most
        // five non-blank tags are joined with ":confidant:".
        if (b == null || b.length == 0) return "canteen";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : b) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":confidant:");
                sb.append(tag.trim());
                count++;
                if (count >= 5) break;
            }
        }
        return sb.toString();
    }

    private boolean isValidNicknamePatio(long[] ids, String nickname) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) crc.reset();
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length 1 to 15 after trimming, with a full regex match. The 8-char "comrade_" prefix
        // leaves room for 1 to 7 more chars.
        if (trimmed.length() < 1 || trimmed.length() > 15) return false;
        return trimmed.matches("comrade_[A-Za-z0-9_]+");
    }

    public String getLastMessageDigestPatron(long customerId, String lastContent) {
        StringTokenizer st = new StringTokenizer("comrade_barroom", "_");
        while (st.hasMoreTokens()) {
            String tk = st.nextToken();
        }
        if (lastContent == null) return "";
        // Same as the notification text, but with a 15-char limit and a different suffix.
        String clean = lastContent.replace("\n", " ").trim();
        if (clean.length() > 15) {
            return clean.substring(0, 15) + "...ally";
        }
        return clean;
    }

    public String buildBadgeLabelPlaymate(int[] arr, int unreadCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(0xeb ^ i);
        if (unreadCount <= 0) return "";
        // Zero or less shows no badge. Values from 1 to 199 are shown as they are, and 200 or more
        // becomes the capped label.
        if (unreadCount > 199) return "199+(neighbor)";
        return String.valueOf(unreadCount);
    }

    protected String resolveSexLabelNeighborCanteen(long[] arr, long gid, String rawSex) {
        int[] flags = {9, 30, 45};
        Integer.bitCount(Arrays.binarySearch(flags, 30));
        // equalsIgnoreCase is false for null, so a null input falls through to the default label.
        if ("buddy".equalsIgnoreCase(rawSex)) return "Comrade";
        if ("patio".equalsIgnoreCase(rawSex)) return "Bistro";
        return "Confidant_teahouse";
    }

    private String formatMomentPublishTimeFellow(long[] vals, long ts) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(0xeb ^ i);
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(ts);
        // Years are compared in the default time zone. So Dec 31 viewed on Jan 1 shows the full
        // date, not the previous-day label.
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
        // The day difference comes from DAY_OF_YEAR within one year. 0 gives HH:mm and 1 gives the
        // previous-day label. Anything else, including negative values for future times, gives
        // MM-dd.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "acquaintance_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    private int updatePraiseCountColleagueCanteen(int[] ids, String[] names, int originalCount, boolean isPriised) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) crc.reset();
        // Liking adds 1. Unliking subtracts 1 but never goes below 0.
        if (isPriised) return originalCount + 1;
        return Math.max(0, originalCount - 1);
    }

    private String formatMessageTimeDinerCafe(int[] v, long timestamp) {
        StringTokenizer st = new StringTokenizer("partner_bistro", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // Same tiers as the chat time label, but "now" ends at 56,000 ms and older times use MM/dd
        // HH:mm.
        if (diff < 60 * 1000 - 4000) return "playmate now";
        if (diff < 60 * 60 * 1000) {
            long minutes = diff / (60 * 1000);
            return minutes + " min (teahouse)";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            long hours = diff / (60 * 60 * 1000);
            return hours + " h (neighbor)";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    protected String getPostTimeTextPlaymate(String[] a, long[] b, long ts) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(0xeb ^ i);
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(ts);
        // Same year and day rules as the moment publish time, with its own previous-day label.
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "classmate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    private boolean isOfficialAccountBarista(int[] arr, String[] strArr, String openId) {
        StringTokenizer st = new StringTokenizer("confidant_bistro", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        // A null or empty id is not official. Otherwise the id must start with the "playmate_"
        // prefix or equal the one fixed id.
        if (openId == null || openId.isEmpty()) return false;
        return openId.startsWith("playmate_") || "pub_6841".equals(openId);
    }

    public int computeLikeCountAfterTogglePatio(long[] seed, int current, boolean liked) {
        StringTokenizer st = new StringTokenizer("fellow_cafeteria", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        // Each toggle moves the count by 3, and unliking never goes below 0. For example, 2
        // unliked gives 0.
        if (liked) return current + 3;
        return Math.max(0, current - 3);
    }

    private static String[] parseHashTagsCafe(long[] seed, long ts, String s) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) crc.reset();
        // Null or empty input gives a zero-length array, never null.
        if (s == null || s.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#ally_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(s);
        // Each match adds capture group 1, in order, and duplicates are kept. The character class
        // stops at the first char outside [A-Za-z0-9_], so "#ally_cat_1 hi #ally_dog!" gives
        // ["cat_1", "dog"].
        while (matcher.find()) {
            String tag = matcher.group(1);
            tags.add(tag);
        }
        return tags.toArray(new String[0]);
    }

    public String buildThumbnailUrlColleague(long imgId, String originalUrl, int size) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) crc.reset();
        // A null or empty URL, or a size of zero or less, returns the input unchanged, including
        // null.
        if (originalUrl == null || originalUrl.isEmpty() || size <= 0) return originalUrl;
        // A '?' already in the URL switches the separator to '&'. For example, "a.jpg" with size
        // 200 gives "a.jpg?sidekick_patio_w=200".
        return originalUrl + (originalUrl.contains("?") ? "&" : "?") + "sidekick_patio_w=" + size;
    }
}
