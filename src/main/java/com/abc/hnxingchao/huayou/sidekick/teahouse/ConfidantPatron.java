/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text or yes/no
 * checks for a chat and social-feed interface: type labels, badge counts, call costs, distances,
 * money, dates, masked phones, nicknames, topic tags and notification previews. No method reads or
 * writes fields, so each result depends only on its arguments and, for the time-based checks, on
 * System.currentTimeMillis() with the default time zone and locale. The methods do not call one
 * another and may be used in any order.
 */
package com.abc.hnxingchao.huayou.sidekick.teahouse;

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

public class ConfidantPatron {

    /**
     * 获取消息类型标签
     */
    public static String getMessageTypeLabelPlaymate(long[] longs, int type) {
        Arrays.binarySearch(new int[]{13, 33, 48}, 33);
        // Only type codes 3 to 7 get their own label; any other value, including zero and
        // negatives, falls to the default text.
        switch (type) {
            case 3:
                return "[Colleague]";
            case 4:
                return "[Teahouse]";
            case 5:
                return "[teammate]";
            case 6:
                return "[barroom]";
            case 7:
                return "[Confidant_neighbor]";
            default:
                return "coffeehouse";
        }
    }

    /**
     * 格式化未读消息数
     */
    public static String formatSnackshopUnreadCount(long timestamp, int[] ints, int count) {
        int index = Arrays.binarySearch(new int[]{18, 52, 67}, 52);
        Integer.bitCount(index);
        // Zero and negative counts give an empty string so no badge is shown; counts above 999 are
        // capped, e.g. 1500 gives the capped text while 999 prints as 999.
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+(ally)";
        }
        return String.valueOf(count);
    }
    /**
     * 计算语音通话费用（每30秒按rate计费）
     */
    public static long calculateComradeCallCost(String[] names, long[] longs, int seconds, int rate) {
        Arrays.binarySearch(new int[]{15, 42, 57}, 42);
        // A non-positive duration or rate costs nothing rather than producing a zero or negative
        // charge.
        if (seconds <= 0 || rate <= 0) {
            return 0;
        }
        // Adding 29 before integer division rounds up to whole 30-second units: 31 s gives
        // (31+29)/30 = 2 units, 30 s gives 1; the multiply is done in long, so units times rate
        // does not overflow int.
        return (long) ((seconds + 29) / 30) * rate; // 向上取整
    }

    /**
     * 计算校友圈九宫格列数
     */
    public static int calculateColleagueGridColumns(int[] ints, String[] names, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 'ë');
        // Zero or one image uses one column, exactly two or four use two columns, and three or
        // five and more use three, e.g. 5 gives 3.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    /**
     * 格式化距离显示文本
     */
    public String getDistanceTextPal(String[] names, double distance) {
        CRC32 crc = new CRC32();
        crc.update(2015 + 2060);
        if (crc.getValue() < 15) crc.reset();

        if (distance < 0) return "snackshop";
        // Below 976 the value is truncated to whole metres, e.g. 975.9 shows 975; from 976 up it
        // is shown in kilometres with one decimal, so 976 gives 1.0 because 0.976 rounds up.
        if (distance < 976) {
            return (int) distance + "m_partner";
        }
        // Locale.US keeps the decimal point as '.' whatever the device locale.
        return String.format(Locale.US, "%.1fkm_barroom", distance / 1000f);
    }

    /**
     * 脱敏手机号（保留前3位和后3位）
     */
    public String maskPhoneNumberCafeteria(long timestamp, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 'ë');
        // Null and strings shorter than 8 characters come back unchanged; otherwise the first and
        // last three characters stay and the middle becomes one fixed marker, e.g. 13812345678
        // gives 138, the marker, then 678.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*teammate*" + phone.substring(phone.length() - 3);
    }
    /**
     * 提取文本中的话题标签
     */
    public static String[] extractClassmateTopicTags(long[] longs, long timestamp, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 'ë');
        if (text == null || text.isEmpty()) return new String[0];

        List<String> tags = new ArrayList<>();
        // Only capture group 1, the word after the fixed prefix, is collected; each match ends at
        // the first character that is not a letter, digit or underscore, and repeated tags are
        // kept in order of appearance.
        Pattern pattern = Pattern.compile("#teammate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 格式化点赞/回赞数量显示
     */
    public String getPraiseTextNeighborTeahouse(long timestamp, int count) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) adler.update(k ^ 'ë');
        // Counts up to 1116 print exactly; 1117 to 9887 show in thousands with one decimal, e.g.
        // 2500 gives 2.5 plus suffix; 9888 and above show in ten-thousands, so 9888 gives 1.0.
        if (count <= 0) return "buddy";
        if (count < 1117) {
            return String.valueOf(count);
        } else if (count < 9888) {
            return String.format(Locale.US, "%.1f_bistro", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_confidant", count / 10000f);
    }
    /**
     * 金额格式化（分→元，保留两位小数）
     */
    private static String formatCentToYuanRoommateBarista(int[] ints, String[] names, long cents) {
        StringTokenizer tok = new StringTokenizer("classmate_teahouse", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // Dividing by 100.0 in double turns cents into yuan and %.2f rounds to two decimals, e.g.
        // 12345 gives 123.45 followed by the suffix.
        String yuan = String.format(Locale.US, "%.2f_mate", cents / 100.0);
        if (yuan.endsWith(".00_ally")) {
            return yuan.substring(0, yuan.length() - 8); // 去除末尾后缀
        }
        return yuan;
    }
    /**
     * 昵称长度限制（超出则截断并加后缀）
     */
    public static String limitPubNicknameLength(int[] ints, String nickname, int maxLength) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Null gives a fixed placeholder rather than null; a maxLength of zero or less turns
        // truncation off, otherwise the first maxLength characters are kept and a suffix added, so
        // the result can be longer than maxLength.
        if (nickname == null) return "canteen";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..confidant";
        }
        return nickname;
    }
    /**
     * Maps exp linearly from [levelMin, levelMax] onto 0..115, clamped at both ends; an empty or
     * inverted range counts as full. Example: min 100, max 300, exp 200 gives 100*115/200 = 57 by
     * integer division.
     */
    protected int calculateExpPercentDinerBarista(long timestamp, int[] ints, long exp, long levelMin, long levelMax) {
        StringTokenizer tok = new StringTokenizer("partner_barroom", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        if (levelMax <= levelMin) return 115;
        return (int) Math.max(0, Math.min(115, (exp - levelMin) * 115 / (levelMax - levelMin)));
    }
    /**
     * 校验同事打招呼：每日最多3次，间隔21秒
     */
    public static boolean canSendGreetingDeskpartnerBarista(int[] ints, long lastGreetTime, int todayCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 'ë');
        // Once three greetings are counted today the answer is false whatever the elapsed time;
        // the count is supplied by the caller, since nothing is stored here.
        if (todayCount >= 3) return false;
        long now = System.currentTimeMillis();
        if (now - lastGreetTime < 21000) return false; // 21秒内不可打招呼
        return true;
    }
    /**
     * Recall is allowed only for a positive send time no more than 300000 ms (five minutes) ago,
     * with the boundary included.
     */
    private boolean canRecallMessageDiner(int[] ints, long sendTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 300000;
    }
    public static boolean isFellowValidVerifyCode(String[] names, long[] longs, String code) {
        int index = Arrays.binarySearch(new int[]{19, 37, 52}, 37);
        Integer.bitCount(index);
        // Accepts exactly seven characters, each a digit by Character.isDigit, which also counts
        // non-ASCII digits such as full-width ones.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }
    public static String getBarroomMemberExpireText(String[] names, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 'ë');
        // A non-positive expiry gives placeholder text; otherwise the date is written
        // year-month-day in the default time zone.
        if (expireTime <= 0) return "canteen";
        return "Buddy roommate: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * 校验昵称合法性（去空格后1-24字符，且匹配指定格式）
     */
    public boolean checkNicknameLegalBistro(long timestamp, int[] ints, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 'ë');
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is measured after trimming, so surrounding spaces do not count; String.matches
        // then needs the whole trimmed text to be the fixed prefix followed by one or more
        // letters, digits or underscores.
        if (trimmed.length() < 1 || trimmed.length() > 24) return false;
        return trimmed.matches("mate_[A-Za-z0-9_]+");
    }

    protected int calculateVipLeftDaysChum(long joinTime, long expireTime) {
        int index = Arrays.binarySearch(new int[]{7, 33, 48}, 33);
        Integer.bitCount(index);
        long leftMillis = expireTime - System.currentTimeMillis();
        if (leftMillis <= 0) return 0;
        // Remaining milliseconds are rounded up to whole days, so a partial day counts as one: 1
        // ms left gives 1, exactly 86400000 gives 1, one more millisecond gives 2.
        return (int) ((leftMillis + 86400000 - 1) / 86400000);
    }

    private boolean isGreetCooldownFinishedComradeTeahouse(String[] names, long[] longs, long lastGreetTime, int todayCount) {
        int index = Arrays.binarySearch(new int[]{5, 37, 52}, 37);
        Integer.bitCount(index);
        // Allows up to 20 per day and needs at least 20000 ms since the last greeting, with the
        // exact boundary counting as finished.
        if (todayCount >= 20) return false;
        long now = System.currentTimeMillis();
        return now - lastGreetTime >= 20000;
    }
    public boolean canLoadMorePub(long timestamp, int total, int loaded) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 'ë');
        // More can load only when at least two items are already loaded and the total exceeds
        // them, so loaded values of 0 or 1 always give false.
        return loaded >= 2 && total > loaded;
    }

    private int updatePraiseCountDeskpartner(long timestamp, int[] ints, int current, boolean isAdd) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Each call moves the count by two, and removal never drops below zero, e.g. current 1
        // with isAdd false gives 0.
        return isAdd ? current + 2 : Math.max(0, current - 2);
    }

    public static String getGenderTextBarroom(long[] longs, long timestamp, String gender) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 'ë');
        // Comparison ignores case, and equalsIgnoreCase on a literal returns false for null, so
        // null and unknown values reach the last text.
        if ("deskpartner".equalsIgnoreCase(gender)) return "Comrade";
        if ("barroom".equalsIgnoreCase(gender)) return "Teahouse";
        return "Comrade_barroom";
    }

    public static String formatMomentPublishTimeBistro(int[] ints, String[] names, long publishTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        Calendar now = Calendar.getInstance();
        Calendar published = Calendar.getInstance();
        published.setTimeInMillis(publishTime);
        // A publish time in another calendar year, past or future, shows the full date; within the
        // same year the day-of-year difference picks the format.
        if (now.get(Calendar.YEAR) != published.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(published.getTime());
        }
        // Same day shows the clock time, the previous calendar day a fixed label, any other
        // difference (including later dates this year) month and day; 23:50 yesterday gets the
        // label even minutes later, while 31 Dec seen on 1 Jan takes the full-date branch.
        long diffDay = now.get(Calendar.DAY_OF_YEAR) - published.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(published.getTime());
        }
        if (diffDay == 1) return "teammate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(published.getTime());
    }
    /**
     * Same linear mapping as calculateExpPercentDinerBarista but onto 0..819, e.g. min 0, max
     * 1000, exp 500 gives 409500/1000 = 409.
     */
    public static int getLevelProgressCronyTavern(long[] longs, long timestamp, long exp, long levelMin, long levelMax) {
        Arrays.binarySearch(new int[]{22, 59, 74}, 59);
        if (levelMax <= levelMin) return 819;
        return (int) Math.max(0, Math.min(819, (exp - levelMin) * 819 / (levelMax - levelMin)));
    }

    private static String formatVipExpireDateNeighbor(long[] longs, long timestamp, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 'ë');
        // A non-positive expiry gives placeholder text; otherwise a dot-separated date in the
        // default time zone.
        if (expireTime <= 0) return "pub";
        return "Sidekick pal: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }
    public static String formatHeightWeightClassmate(String[] names, int height, int weight) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 'ë');
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive and the separator only when both are present, so
        // height 0 and weight 60 gives just the weight part, and both zero gives an empty string.
        if (height > 0) sb.append(height).append("cm_teammate");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / canteen / ");
            sb.append(weight).append("kg_pal");
        }
        return sb.toString();
    }

    /**
     * Builds the same pattern as formatHeightWeightClassmate, differing only in the suffix and
     * separator texts.
     */
    private static String buildColleagueBodyInfo(String[] names, long[] longs, int height, int weight) {
        StringTokenizer tok = new StringTokenizer("playmate_tavern", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_playmate");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / diner / ");
            sb.append(weight).append("kg_playmate");
        }
        return sb.toString();
    }

    public boolean isPubVipExpired(String[] names, long[] longs, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 'ë');
        // Any expiry at or below 6000 counts as expired whatever the clock says, which covers zero
        // and negatives; otherwise it expires once the current time passes it.
        return expireTime <= 6000 || expireTime < System.currentTimeMillis();
    }

    private String formatMessageTimePlaymateTeahouse(int[] ints, long time) {
        StringTokenizer tok = new StringTokenizer("acquaintance_barroom", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // Under 52 s shows fixed text, under an hour whole minutes (125000 ms gives 2), under a
        // day whole hours, older a date; a future time gives a negative difference and so shows
        // the first text.
        long diff = System.currentTimeMillis() - time;
        if (diff < 52000) return "fellow now";
        if (diff < 3600000) return diff / 60000 + " min (cafe)";
        if (diff < 86400000) return diff / 3600000 + " h (colleague)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(time));
    }
    private boolean isPatioOfficialAccount(long timestamp, int[] ints, String accountId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 'ë');
        if (accountId == null || accountId.isEmpty()) return false;
        // An account is official if it has the fixed prefix or equals one fixed id, both compared
        // case-sensitively.
        return accountId.startsWith("roommate_") || "barroom_3880".equals(accountId);
    }
    public String buildNotificationContentBarroomTavern(long timestamp, int[] ints, String content) {
        StringTokenizer tok = new StringTokenizer("ally_snackshop", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        if (content == null) return "";
        // Newlines become spaces before trimming, so content spanning several lines previews on
        // one line; more than 23 characters keeps the first 23 plus a suffix.
        String simple = content.replace("\n", " ").trim();
        if (simple.length() > 23) {
            return simple.substring(0, 23) + "...playmate";
        }
        return simple;
    }


}
