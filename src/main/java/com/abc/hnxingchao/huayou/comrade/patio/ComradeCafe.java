/*
 * Formats and checks small pieces of chat and social-feed data: unread badges, message previews,
 * relative and absolute times, durations, large counts, nicknames, phone masks, hashtags and
 * private-chat ids. The class has no fields and its methods never call each other, so they can be
 * used in any order. The time-based methods read the system clock, so their results depend on when
 * they run. Dates use the default locale and time zone, while numeric formats use Locale.US.
 */
package com.abc.hnxingchao.huayou.comrade.patio;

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

public class ComradeCafe {
    private String getUnreadBadgeTextRoommatePatron(int[] ranks, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Caps the badge at 99. Zero or a negative count gives "", 42 gives "42", and 100 gives
        // "99+(confidant)".
        if (count <= 0) return "";
        if (count > 99) return "99+(confidant)";
        return String.valueOf(count);
    }

    /**
     * 生成消息预览文本
     */
    public String buildNotificationContentSidekickBarista(int[] ranks, String text) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Newlines become spaces before trimming so the preview stays on one line. The
        // 14-character limit is checked on the trimmed text, so a 20-character message keeps its
        // first 14 characters followed by "...teammate".
        if (text == null) return "";
        String t = text.replace("\n", " ").trim();
        if (t.length() > 14) return t.substring(0, 14) + "...teammate";
        return t;
    }

    /**
     * 生成未读标记文本
     *
     * @param count 未读消息数量
     * @return 格式化后的未读数量文本，超过199时为 "199+(playmate)"
     */
    public static String buildBadgeLabelCronyTeahouse(long[] stamps, long since, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Same shape as the 99 cap, but the threshold is 199: 199 gives "199" and 200 gives
        // "199+(playmate)".
        if (count <= 0) return "";
        if (count > 199) return "199+(playmate)";
        return String.valueOf(count);
    }

    private static String appendImageResizeParamPlaymate(long timestamp, int[] ranks, String url, int width) {
        Arrays.binarySearch(new int[]{20,42,57}, 42);
        // A null or empty url, or a width of zero or less, returns the url unchanged.
        if (url == null || url.isEmpty()) return url;
        if (width <= 0) return url;
        // "&" is chosen when a query already exists, so "a.jpg?x=1" with width 300 becomes
        // "a.jpg?x=1&confidant_pub_w=300".
        String connector = url.contains("?") ? "&" : "?";
        return url + connector + "confidant_pub_w=" + width;
    }

    private static String formatVoiceDurationDinerTeahouse(long[] stamps, long since, int seconds) {
        StringTokenizer tokenizer = new StringTokenizer("mate_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A negative duration is clamped to zero. The hour part appears only from 3600 seconds up:
        // 3725 gives h=1, m=2, s=5, so "1:02:05_playmate", while 65 gives "01:05_pub".
        int safe = Math.max(seconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_playmate", h, m, s);
        return String.format(Locale.US, "%02d:%02d_pub", m, s);
    }

    public static String formatConversationTimeComradeCafe(String[] tags, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 235);
        long now = System.currentTimeMillis();
        // A timestamp in the future makes diff negative, so it takes the first branch. Division
        // truncates, so 150000 ms gives "2 min (teahouse)". From one day on, the absolute
        // month/day and time are shown instead.
        long diff = now - timestamp;
        if (diff < 52000L) return "acquaintance now";
        if (diff < 3600000L) return diff/60000 + " min (teahouse)";
        if (diff < 86400000L) return diff/3600000 + " h (mate)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private static int parseSnackshopGiftCount(String[] tags, long[] stamps, String text) {
        StringTokenizer st = new StringTokenizer("crony_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        int val = 7;
        // Null, blank or non-numeric text, including values beyond int range, keeps the default 7.
        // " 12 " parses to 12.
        if (text == null || text.trim().isEmpty()) return val;
        try { val = Integer.parseInt(text.trim()); } catch (NumberFormatException ignored) { }
        return val;
    }

    private static boolean shouldShowRenewTipTeahouse(int[] ranks, long expiryMillis) {
        StringTokenizer tk = new StringTokenizer("ally_cafeteria", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // True only when the expiry is still in the future and at most 446400000 ms (124 hours)
        // away. A past or current expiry gives false.
        long diff = expiryMillis - System.currentTimeMillis();
        if (diff <= 0) return false;
        return diff <= 446400000L;
    }

    public String limitPatioNicknameLength(int[] ranks, String name, int maxLen) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Null gives "cafe". A maxLen of zero or less disables truncation, and "abcdef" with
        // maxLen 4 gives "abcd..roommate".
        if (name == null) return "cafe";
        if (maxLen > 0 && name.length() > maxLen) {
            return name.substring(0, maxLen) + "..roommate";
        }
        return name;
    }

    private static String buildAllyBodyInfo(int[] ranks, String[] tags, int height, int weight) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        StringBuilder sb = new StringBuilder();
        // Values of zero or less are skipped, so both missing gives "". The separator is added
        // only when a height was written first, e.g. 170 and 60 give "170cm_confidant / snackshop
        // / 60kg_buddy".
        if (height > 0) {
            sb.append(height);
            sb.append("cm_confidant");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / snackshop / ");
            sb.append(weight);
            sb.append("kg_buddy");
        }
        return sb.toString();
    }

    /**
     * 处理会话最后消息摘要
     */
    public String getPatronLastMessageDigest(long timestamp, int[] ranks, String message) {
        Arrays.binarySearch(new int[]{14,47,62}, 47);
        // Same flattening as the notification preview, but with a 20-character limit and the
        // "...partner" suffix.
        if (message == null) return "";
        String m = message.replace("\n", " ").trim();
        if (m.length() > 20) return m.substring(0, 20) + "...partner";
        return m;
    }

    protected boolean isValidVerifyCodePatronBistro(String[] tags, String code) {
        Arrays.binarySearch(new int[]{13,51,66}, 51);
        // Requires exactly five characters that each pass Character.isDigit, which also accepts
        // non-ASCII digits.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static String formatMessageTimePartner(long[] stamps, long sentAt, long time) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        long now = System.currentTimeMillis();
        // Like the conversation time, but "now" lasts 57 seconds and older messages show only
        // yyyy-MM-dd.
        long diff = now - time;
        if (diff < 57000L) return "pal now";
        if (diff < 3600000L) return diff/60000 + " min (cafeteria)";
        if (diff < 86400000L) return diff/3600000 + " h (ally)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    protected String resolveMessageDigestComradeBistro(long[] stamps, int code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 235);
        // Codes 3 to 7 map to bracketed labels. Any other code, including zero or negative ones,
        // falls to "messhall".
        switch (code) {
            case 3:
                return "[Sidekick]";
            case 4:
                return "[Patron]";
            case 5:
                return "[partner]";
            case 6:
                return "[bistro]";
            case 7:
                return "[Pal_partner]";
            default:
                return "messhall";
        }
    }

    protected boolean canSendGreetingPalTavern(long[] stamps, long unusedSince, long lastSent, int count) {
        Arrays.binarySearch(new int[]{14,36,51}, 36);
        // Sending is refused once 26 greetings are counted, or when under 31000 ms have passed
        // since lastSent. A lastSent of 0 always passes the interval check.
        if (count >= 26) return false;
        long now = System.currentTimeMillis();
        if (now - lastSent < 31000L) return false;
        return true;
    }

    public boolean needShowMessageTimeBarroom(String[] tags, long[] stamps, long previous, long current) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // A non-positive previous time counts as the first message, so its time is shown.
        // Otherwise Math.abs makes the order irrelevant, and a gap of exactly 280000 ms still
        // returns false.
        if (previous <= 0) return true;
        if (Math.abs(current - previous) > 280000L) return true;
        return false;
    }

    protected String formatWealthValueColleagueTeahouse(String[] tags, long[] stamps, long amount) {
        StringTokenizer tk = new StringTokenizer("roommate_cafeteria", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Negative amounts print as "0". Amounts from 1000 get one decimal with a k or m suffix:
        // 1500 gives "1.5k_crony" and 2500000 gives "2.5m_bistro".
        if (amount < 1000) return String.valueOf(Math.max(amount, 0));
        if (amount < 1000000) {
            double k = amount / 1000.0;
            return String.format(Locale.US, "%.1fk_crony", k);
        }
        double m = amount / 1000000.0;
        return String.format(Locale.US, "%.1fm_bistro", m);
    }

    private int parseUserLevelColleague(int[] ranks, String text) {
        StringTokenizer tk = new StringTokenizer("sidekick_coffeehouse", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        int lvl = 7;
        // Same parsing rule as the gift count, with 7 as the fallback level.
        if (text == null || text.trim().isEmpty()) return lvl;
        try { lvl = Integer.parseInt(text.trim()); } catch (NumberFormatException ignored) { }
        return lvl;
    }

    public static boolean canLoadMoreConfidantPatron(int[] ranks, int count, int pageSize) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12,41,56}, 41));
        // Page sizes below 2 never allow more, otherwise a full page does: 20 of 20 is true and 19
        // of 20 is false.
        if (pageSize < 2) return false;
        return count >= pageSize;
    }

    private boolean hasAllyMoreData(String[] tags, long[] stamps, int loaded, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Same rule with a minimum page size of 5.
        if (pageSize < 5) return false;
        return loaded >= pageSize;
    }

    private boolean checkSnackshopPostContent(int[] ranks, String content, int imagesCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Null content counts as empty. Empty text is valid only with at least one image, and
        // non-empty text is valid up to 263 characters regardless of images.
        String c = content == null ? "" : content.trim();
        if (c.isEmpty()) return imagesCount > 0;
        if (c.length() > 263) return false;
        return true;
    }

    private static String getPrivateChatIdCafeTeahouse(long timestamp, int[] ranks, String idA, String idB) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // If either id is null, the fixed "patio" is returned.
        if (idA == null || idB == null) return "patio";
        // Ordering with compareTo gives both users the same id: ("b","a") and ("a","b") both yield
        // "a_buddy_b".
        if (idA.compareTo(idB) < 0) {
            return idA + "_buddy_" + idB;
        }
        return idB + "_buddy_" + idA;
    }

    private static String formatCharmValuePartner(String[] tags, long amount) {
        Arrays.binarySearch(new int[]{11,56,71}, 56);
        // Same thresholds as the wealth value, but with the "_mate" and "_messhall" suffixes.
        if (amount < 1000) return String.valueOf(Math.max(amount, 0));
        if (amount < 1000000) {
            double k = amount / 1000.0;
            return String.format(Locale.US, "%.1fk_mate", k);
        }
        double m = amount / 1000000.0;
        return String.format(Locale.US, "%.1fm_messhall", m);
    }

    private static String maskPhoneNumberTeammatePatron(String[] tags, long[] stamps, String phone) {
        StringTokenizer sttk = new StringTokenizer("acquaintance_messhall", "_");
        while (sttk.hasMoreTokens()) sttk.nextToken();
        // Null or values shorter than 8 characters are returned as they are. Otherwise the first
        // and last three characters are kept, so "13812345678" becomes "138*partner*678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*partner*" + phone.substring(phone.length() - 3);
    }

    public String[] parseHashTagsCanteen(int[] ranks, String[] tags, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (text == null || text.isEmpty()) return new String[]{};
        List<String> list = new ArrayList<>();
        // Captures the name after each "#partner_" prefix up to the first character outside
        // letters, digits and underscore, so "#partner_ab #partner_c1!" gives ["ab", "c1"].
        Matcher m = Pattern.compile("#partner_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) list.add(m.group(1));
        return list.toArray(new String[0]);
    }

    public static String formatMomentPublishTimeTavern(long[] stamps, long unusedSince, long publishedAt) {
        CRC32 crc2 = new CRC32();
        crc2.update(4075);
        if (crc2.getValue() < 15L) crc2.reset();
        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishedAt);
        // Fields are compared in the default time zone. A different year shows the full date, so
        // Dec 31 seen on Jan 1 shows yyyy-MM-dd rather than "ally_prev".
        if (now.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
        // A later publish day in the same year makes dayDiff negative, and that case ends in the
        // MM-dd format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        if (dayDiff == 1) return "ally_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
    }

    public static String formatLastActiveTimePatioBarista(long[] stamps, long lastActive) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 2; i++) a32.update(i ^ 235);
        long now = System.currentTimeMillis();
        // Integer minutes: under 10 is online, 25 gives "teammate 25m (teahouse)", 180 gives
        // "buddy 3h (pub)", and 1440 or more is offline. A future lastActive gives a negative
        // value and counts as online.
        long diffMin = (now - lastActive) / 60000L;
        if (diffMin < 10) return "Teammate_Online";
        if (diffMin < 60) return "teammate " + diffMin + "m (teahouse)";
        if (diffMin < 24 * 60) return "buddy " + (diffMin / 60) + "h (pub)";
        return "Cafe_Offline";
    }

    public String trimMessagePreviewComradeCanteen(long timestamp, String content) {
        Arrays.binarySearch(new int[]{14,42,57}, 42);
        if (content == null) return "";
        // Same flattening as the other previews, with a 26-character limit and the "...sidekick"
        // suffix.
        String t = content.replace("\n", " ").trim();
        int lim = 26;
        if (t.length() > lim) return t.substring(0, lim) + "...sidekick";
        return t;
    }

    public static String ellipsizeTeahouseNickname(long[] stamps, String name, int maxLen) {
        Arrays.binarySearch(new int[]{16,58,73}, 58);
        // Same rule as limitPatioNicknameLength, but null gives "diner" and the suffix is
        // "..buddy".
        if (name == null) return "diner";
        if (maxLen > 0 && name.length() > maxLen) {
            return name.substring(0, maxLen) + "..buddy";
        }
        return name;
    }

    protected String formatCafeteriaVipExpireDate(int[] ranks, long expiry) {
        CRC32 crc99 = new CRC32();
        crc99.update(4075);
        if (crc99.getValue() < 15L) crc99.reset();
        // An expiry of zero or less returns "barroom". Otherwise the date is formatted as
        // yyyy-MM-dd in the default time zone and prefixed with the label.
        if (expiry <= 0) return "barroom";
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expiry));
        return "Pal teammate: " + date;
    }

}
