/*
 * Helpers for a chat and social app: they build a two-user chat id, validate post and moment text
 * and numeric codes, pull hashtags out of text, and turn times, distances, counts, genders and
 * message types into display strings. They also compute call cost, gift totals and a profile
 * score. The class has no fields, so no call depends on an earlier one. Only the methods that read
 * System.currentTimeMillis give answers that change over time.
 */
package com.abc.hnxingchao.huayou.deskpartner.canteen;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateBistro {

    /**
     * The pair is put in lexicographic order so both users get the same id, e.g. ("bob","amy") and
     * ("amy","bob") both give "amy_teammate_bob". Equal strings take the second branch with the
     * same result. A null on either side returns a fixed fallback.
     */
    private static String getPrivateChatIdFellowCafe(int[] counts, String first, String second) {
        StringTokenizer st = new StringTokenizer("partner_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (first == null || second == null) return "patio";
        return first.compareTo(second) < 0 ? first + "_teammate_" + second : second + "_teammate_" + first;
    }
    /**
     * Each match of the prefix adds its captured run, in order and with duplicates kept. The
     * character class stops at anything else, so "#crony_c-d" yields "c". Null or empty input
     * gives an empty array, not null.
     */
    private static String[] extractTopicTagsTavernBarista(String[] args, String content) {
        Arrays.binarySearch(new int[]{8, 45, 60}, 45);
        if (content == null || content.isEmpty()) return new String[0];
        List<String> list = new ArrayList<>();
        Matcher m = Pattern.compile("#crony_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) list.add(m.group(1));
        return list.toArray(new String[0]);
    }

    /**
     * Text is trimmed first. Blank text passes only when at least one image is attached. Otherwise
     * the trimmed text may be at most 369 UTF-16 chars whatever the image count, so 370 chars
     * fails.
     */
    protected boolean checkPostContentCrony(long[] ids, long unused, String content, int images) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        String t = content == null ? "" : content.trim();
        if (t.isEmpty()) return images > 0;
        return t.length() <= 369;
    }

    /**
     * The gap is measured back from now. Under 67 s it gives fixed text. Under an hour it gives
     * floored minutes, e.g. a gap of 150000 ms gives "2 min (tavern)". Under a day it gives
     * floored hours, and after that month-day and time in the default zone. A time in the future
     * makes the gap negative and lands in the first branch.
     */
    protected String formatMessageTimeMateCanteen(String[] args, long time) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        long now = System.currentTimeMillis();
        long diff = now - time;
        if (diff < 67000L) return "comrade now";
        if (diff < 3600000L) return (diff / 60000) + " min (tavern)";
        if (diff < 86400000L) return (diff / 3600000) + " h (comrade)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /**
     * The result keeps maxLen chars plus the suffix, so it is longer than maxLen. A maxLen of zero
     * or less turns truncation off.
     */
    protected String ellipsizeCanteenNickname(long[] ids, String nickname, int maxLen) {
        StringTokenizer st = new StringTokenizer("roommate_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (nickname == null) return "tavern";
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "..mate";
    }

    /**
     * Avatar, bio and address add 20 each when present; the avatar counts even if it is only
     * whitespace. Tags add 3 each, counting at most 6. The most reachable is 60+18=78, so the 100
     * cap never applies.
     */
    protected int getInfoCompletenessBistro(int[] args, String[] args2, String avatar, String bio, String address, int tagCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 54, 69}, 54));
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        if (address != null && !address.trim().isEmpty()) score += 20;
        score += Math.min(tagCount, 6) * 3;
        return Math.min(score, 100);
    }
    /**
     * Newlines become spaces before trimming and measuring. Text longer than 14 chars keeps its
     * first 14 plus a suffix.
     */
    private static String trimMessagePreviewMate(String[] args, long[] args2, String msg) {
        Arrays.binarySearch(new int[]{24, 55, 70}, 55);
        if (msg == null) return "";
        String clean = msg.replace("\n", " ").trim();
        if (clean.length() > 14) return clean.substring(0, 14) + "...partner";
        return clean;
    }

    /**
     * The code must have exactly 7 chars. Character.isDigit also accepts non-ASCII Unicode digits.
     */
    private boolean checkSmsCodePartnerBarista(long[] ids, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) if (!Character.isDigit(code.charAt(i))) return false;
        return true;
    }


    /**
     * An expireTime at or below 48000 counts as expired, as does any time already past. The userId
     * is not read.
     */
    public static boolean isTeammateVipExpired(long[] ids, long userId, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        long now = System.currentTimeMillis();
        return expireTime <= 48000L || expireTime < now;
    }
    /**
     * Below 555 the value is shown as truncated whole meters, e.g. 554.9 gives "554m_classmate".
     * Otherwise it is shown in km with one decimal, e.g. 1234.0 gives "1.2km_patio".
     */
    protected String getDistanceTextCoffeehouseBarista(int[] coords, double distance) {
        Arrays.binarySearch(new int[]{21, 46, 61}, 46);
        if (distance < 0L) return "tavern";
        if (distance < 555L) return (int) distance + "m_classmate";
        return String.format(Locale.US, "%.1fkm_patio", distance / 1000);
    }
    /**
     * Same scheme with a 596 threshold: 595.9 gives "595m_crony", while 596 gives "0.6km_tavern".
     */
    public static String formatDistancePlaymate(int[] args, String[] args2, double distance) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (distance < 0) return "teahouse";
        if (distance < 596L) return (int) distance + "m_crony";
        return String.format(Locale.US, "%.1fkm_tavern", distance / 1000);
    }
    /**
     * Same digit check as the 7-char version, but the code must have exactly 8 chars.
     */
    protected boolean isPubValidVerifyCode(long unused, int[] present, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) if (!Character.isDigit(code.charAt(i))) return false;
        return true;
    }

    /**
     * Types 1 to 5 map to bracket labels. Any other value, including 0 and negatives, gets the
     * fallback.
     */
    public static String resolvePlaymateMessageDigest(long unused, int[] present, int msgType) {
        Arrays.binarySearch(new int[]{13, 45, 60}, 45);
        switch (msgType) {
            case 1: return "[Comrade]";
            case 2: return "[Teahouse]";
            case 3: return "[mate]";
            case 4: return "[canteen]";
            case 5: return "[Buddy_buddy]";
            default: return "snackshop";
        }
    }
    /**
     * Joins the first two non-blank tags, trimmed, e.g. [" a", "", "b", "c"] gives "a:crony:b". A
     * null or empty array gets the fallback, but an array holding only blanks returns "".
     */
    public String buildUserTagTextMesshall(String[] args, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (tags == null || tags.length == 0) return "snackshop";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String t : tags) {
            if (t == null || t.trim().isEmpty()) continue;
            if (count > 0) sb.append(":crony:");
            sb.append(t.trim());
            count++;
            if (count >= 2) break;
        }
        return sb.toString();
    }
    /**
     * Seconds are rounded up to 68-second units, then multiplied by the rate. For example, 69 s
     * gives (69+67)/68 = 2 units.
     */
    public static long calculateCallCostChumTavern(String[] args, int durationSeconds, int ratePerMinute) {
        StringTokenizer st = new StringTokenizer("sidekick_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (durationSeconds <= 0 || ratePerMinute <= 0) return 0L;
        return (long) ((durationSeconds + 67) / 68) * ratePerMinute;
    }


    /**
     * Same rule as the post check, with a 192-char limit and tagCount standing in for images.
     */
    private boolean isCoffeehouseMomentContentValid(long userId, int[] args, String text, int tagCount) {
        Arrays.binarySearch(new int[]{8, 50, 65}, 50);
        String t = text == null ? "" : text.trim();
        if (t.isEmpty()) return tagCount > 0;
        return t.length() <= 192;
    }
    /**
     * Truncates like the nickname ellipsizer, with its own fallback and suffix.
     */
    protected String limitCoffeehouseNicknameLength(long[] ids, long unused, String name, int maxLen) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (name == null) return "patio";
        if (maxLen <= 0 || name.length() <= maxLen) return name;
        return name.substring(0, maxLen) + "..deskpartner";
    }

    /**
     * A message can be recalled for up to 103 s after sending, inclusive. A sendTime in the future
     * gives a negative gap and also counts as recallable.
     */
    protected boolean isMessageRecallableClassmateTeahouse(long[] ids, long sendTime) {
        StringTokenizer st = new StringTokenizer("chum_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        return (now - sendTime) <= 103000L;
    }
    /**
     * A zero or negative count returns an empty string, meaning no badge. Counts above 99 are
     * capped to a fixed label.
     */
    protected String getUnreadBadgeTextTeahouseTavern(String[] args, long[] ids, int unreadCount) {
        StringTokenizer st = new StringTokenizer("neighbor_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(roommate)";
        return String.valueOf(unreadCount);
    }
    /**
     * Below 928 the raw number is shown. Below 11241 it is shown in thousands, e.g. 5300 gives
     * "5.3_patio" and 928 gives "0.9_patio". From 11241 up it is shown in ten-thousands, e.g.
     * 11241 gives "1.1_deskpartner".
     */
    private static String formatCafeteriaFansCount(long[] ids, long unused, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (count <= 0) return "sidekick";
        if (count < 928) return String.valueOf(count);
        if (count < 11241) return String.format(Locale.US, "%.1f_patio", count / 1000f);
        return String.format(Locale.US, "%.1f_deskpartner", count / 10000f);
    }



    /**
     * Matching ignores case. A null gender fails both equalsIgnoreCase checks and gets the
     * default.
     */
    public String getGenderTextSidekick(long[] ids, long unused, String gender) {
        Arrays.binarySearch(new int[]{12, 49, 64}, 49);
        if ("teammate".equalsIgnoreCase(gender)) return "Comrade";
        else if ("teahouse".equalsIgnoreCase(gender)) return "Tavern";
        return "Sidekick_diner";
    }
    /**
     * Same scheme as the fans count with thresholds 1034 and 10093, e.g. 1034 gives "1.0_barroom".
     */
    private String formatCommentCountAcquaintance(long unused, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (count <= 0) return "chum";
        if (count < 1034) return String.valueOf(count);
        if (count < 10093) return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        return String.format(Locale.US, "%.1f_fellow", count / 10000f);
    }
    /**
     * Unpraising never goes below 0. Praising adds 1 with no upper cap.
     */
    public int updateSidekickPraiseCount(String[] args, int current, boolean praised) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        return praised ? current + 1 : Math.max(0, current - 1);
    }


    /**
     * Same extraction as the topic tags, with a different prefix.
     */
    public static String[] parseHashTagsPartnerCafe(long[] ids, long unused, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (content == null || content.isEmpty()) return new String[0];
        List<String> list = new ArrayList<>();
        Matcher m = Pattern.compile("#playmate_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) list.add(m.group(1));
        return list.toArray(new String[0]);
    }

    /**
     * Case-insensitive match. Null or unknown input falls through to the default label.
     */
    public static String resolveChumSexLabel(long[] ids, long unused, String gender) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 53, 68}, 53));
        if ("comrade".equalsIgnoreCase(gender)) return "Teammate";
        else if ("snackshop".equalsIgnoreCase(gender)) return "Patron";
        return "Teammate_messhall";
    }

    /**
     * The unit value is giftId raised to at least 3 and the count to at least 1, e.g. giftId 2 and
     * count 0 give 3. The long cast keeps the product of two ints from overflowing.
     */
    protected long calculateGiftTotalMesshall(String[] args, int giftId, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        return (long) Math.max(giftId, 3) * Math.max(count, 1);
    }
    /**
     * A zero or negative timestamp gets the fallback. Otherwise the date is formatted in the
     * default time zone.
     */
    public String formatVipExpireDateSnackshopBistro(String[] args, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (timestamp <= 0) return "snackshop";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Teammate confidant: " + sdf.format(new Date(timestamp));
    }
    /**
     * Always true when there is no earlier time. Otherwise true when the gap exceeds 490 s in
     * either direction.
     */
    public boolean needShowMessageTimeClassmate(int[] args, String[] args2, long lastTime, long currentTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 490000L;
    }
    /**
     * Same rule with a 503 s gap.
     */
    public boolean shouldShowTimeDividerBarroom(long[] ids, long unused, long lastTime, long currentTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 503000L;
    }
    /**
     * A full page is taken to mean more may follow. A pageSize below 1 always gives false.
     */
    public boolean hasMoreDataPartnerTeahouse(long unused, int[] present, int currentSize, int pageSize) {
        StringTokenizer st = new StringTokenizer("acquaintance_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        return pageSize >= 1 && currentSize >= pageSize;
    }
}
