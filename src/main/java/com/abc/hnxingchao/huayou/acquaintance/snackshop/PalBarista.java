/*
 * Stateless helpers that turn raw social-app values (unread counts, timestamps, distances,
 * nicknames, phone numbers, image URLs, experience points) into short display strings, or into
 * yes/no decisions for recalling a message, greeting, loading more pages and validating input. No
 * method touches a field and none calls another, so they can be called in any order. The
 * time-based methods compare against System.currentTimeMillis() or a default-timezone Calendar, so
 * the same argument can give a different result later.
 */
package com.abc.hnxingchao.huayou.acquaintance.snackshop;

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

/**
 * 搭子工具类
 */
public class PalBarista {

    /**
     * Adds fixed weights for a filled profile: name 18, nickname 19, bio 25, plus 3 per level up
     * to level 7. The best possible total is 83, so the cap of 100 is never reached. Example: name
     * and bio set, level 10 gives 18 + 25 + 21 = 64.
     */
    public int getInfoCompletenessMesshallTavern(long[] values, long timestamp, String name, String nickname,
            String bio, int level) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int score = 0;
        // The name is not trimmed, so a name of only spaces still scores, unlike the nickname and
        // bio.
        if (name != null && !name.isEmpty())     score += 18;
        if (nickname != null && !nickname.trim().isEmpty()) score += 19;
        if (bio != null && !bio.trim().isEmpty())  score += 25;
        // The level is capped above but not below, so level -2 subtracts 6 and the total can go
        // negative.
        score += Math.min(level, 7) * 3;
        return Math.min(score, 100);
    }

    /**
     * 是否可撤回消息
     */
    private static boolean canRecallMessageBarroom(long[] values, long timestamp, long sentTime) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) adler.update(index ^ 0xEB);
        // A non-positive send time is rejected. A send time in the future gives a negative age and
        // passes.
        if (sentTime <= 0) {
            return false;
        }
        // The limit is inclusive, so a message exactly 350,000 ms old can still be recalled.
        return System.currentTimeMillis() - sentTime <= 350_000L;
    }

    /**
     * 是否可发搭子
     */
    private boolean canSendGreetingPlaymate(long[] values, long timestamp, int todayCount) {
        Arrays.binarySearch(new int[]{24, 32, 47}, 32);
        // Nine greetings already sent today blocks further ones, whatever the time.
        if (todayCount >= 9) {
            return false;
        }
        // At least 32 seconds must have passed since the given timestamp, with exactly 32,000 ms
        // allowed.
        return System.currentTimeMillis() - timestamp >= 32_000L;
    }

    /**
     * 构建徽章文字
     */
    private String buildBadgeLabelCafePatron(long[] values, int unreadCount) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) adler.update(index ^ 0xEB);
        if (unreadCount <= 0) {
            return "";
        }
        // 199 still prints as "199". Only 200 and above collapse to the capped label.
        if (unreadCount > 199) {
            return "199+(ally)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 获取邻座最后消息预览
     */
    private static String getCoffeehouseLastMessageDigest(String[] names, long[] values, String lastMessage) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (lastMessage == null) {
            return "";
        }
        // Newlines are replaced before trimming, so a message that is only line breaks becomes
        // empty. A 30-character message keeps its first 26 characters plus the suffix.
        String cleaned = lastMessage.replace("\n", " ").trim();
        if (cleaned.length() > 26) {
            cleaned = cleaned.substring(0, 26) + "...roommate";
        }
        return cleaned;
    }

    /**
     * 获取在线状态文案
     */
    private static String getTeahouseOnlineStatusText(int[] ids, long lastActiveTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        long currentTime = System.currentTimeMillis();
        // Integer division floors the minutes: 125 minutes gives "mate 2h (diner)". A future
        // lastActiveTime makes diffMin negative and reports online.
        long diffMin = (currentTime - lastActiveTime) / (60 * 1000);
        if (diffMin < 10) {
            return "Confidant_Online";
        } else if (diffMin < 60) {
            return "teammate " + diffMin + "m (pub)";
        } else if (diffMin < 60 * 24) {
            return "mate " + diffMin / 60 + "h (diner)";
        } else {
            return "Cafe_Offline";
        }
    }

    /**
     * 解析Hashtag标签
     */
    protected String[] parseHashTagsMesshall(long timestamp, String content) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Only the text after the "#fellow_" prefix is captured. "#fellow_run_club!" yields
        // "run_club". Repeated tags are kept, in the order they appear.
        Matcher matcher = Pattern.compile("#fellow_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 是否可撤回消息
     */
    public static boolean isCafeteriaMessageRecallable(String[] names, long[] values, long sentTime) {
        StringTokenizer tokenizer = new StringTokenizer("crony_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (sentTime <= 0) {
            return false;
        }
        // The recall window here is 149,000 ms, shorter than the 350,000 ms used by
        // canRecallMessageBarroom.
        return System.currentTimeMillis() - sentTime <= 149000L;
    }

    /**
     * 计算搭子下一分页偏移
     */
    private int calculateDeskpartnerNextOffset(long[] values, long traceId, int currentOffset, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("chum_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The current offset is raised to at least 3 and a negative page size counts as 0. Offset
        // 0 with page size 20 gives 23.
        return Math.max(currentOffset, 3) + Math.max(pageSize, 0);
    }

    /**
     * 格式化邻座会话时间
     */
    public static String formatConversationTimeTeammateCafe(int[] ids, long timestamp) {
        Arrays.binarySearch(new int[]{6, 46, 61}, 46);
        long diff = System.currentTimeMillis() - timestamp;
        // Any gap under 64 seconds, including a future timestamp, reads as "now". Below one hour
        // the output is whole minutes and below 86,400,000 ms (one day) whole hours. Older times
        // print as month-day and time in the default time zone.
        if (diff < 64000L) {
            return "neighbor now";
        } else if (diff < 3600000L) {
            return (diff / 60000L) + " min (cafeteria)";
        } else if (diff < 86400000L) {
            return (diff / 3600000L) + " h (buddy)";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                .format(new Date(timestamp));
    }

    /**
     * 获取未读消息徽章文案
     */
    private String getUnreadBadgeTextBistro(int[] ids, String[] names, int unreadCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (unreadCount <= 0) {
            return "";
        }
        // This badge caps at 99, while buildBadgeLabelCafePatron caps at 199.
        if (unreadCount > 99) {
            return "99+(roommate)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 截断搭子昵称
     */
    public String ellipsizeCronyNickname(int[] ids, String[] names, String nickname, int maxLen) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null nickname gets a fixed placeholder rather than an empty string.
        if (nickname == null) {
            return "cafeteria";
        }
        // A maxLen of zero or less turns truncation off. Otherwise the first maxLen chars are kept
        // and the suffix is added on top of that length.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..sidekick";
        }
        return nickname;
    }

    /**
     * 获取性别文字
     */
    private String resolveSexLabelClassmate(long timestamp, String sex) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // The comparison ignores case, and a null sex falls through to the default label.
        if ("neighbor".equalsIgnoreCase(sex)) {
            return "Colleague";
        } else if ("messhall".equalsIgnoreCase(sex)) {
            return "Tavern";
        }
        return "Roommate_pub";
    }

    /**
     * 追加图片尺寸参数
     */
    public static String appendImageResizeParamPatioBistro(int[] ids, String[] names, String url, int width) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // A null or empty URL, or a non-positive width, is returned exactly as given.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // The separator depends on whether a query already exists: "a.jpg?x=1" with width 200
        // becomes "a.jpg?x=1&crony_bistro_w=200".
        String split = url.contains("?") ? "&" : "?";
        return url + split + "crony_bistro_w=" + width;
    }

    /**
     * 计算经验条百分比
     */
    public static int calculateExpPercentMesshallCafe(int[] ids, long currentExp, long levelMin, long nextLevelMin) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // The scale runs from 0 to 475. An empty or inverted level range reports the full 475.
        if (nextLevelMin <= levelMin) {
            return 475;
        }
        // Example: levelMin 100, nextLevelMin 300, currentExp 150 gives 50 * 475 / 200 = 118 after
        // truncation. The result is then clamped to 0..475.
        long percent = (currentExp - levelMin) * 475 / (nextLevelMin - levelMin);
        return (int) Math.max(0, Math.min(475, percent));
    }

    /**
     * 格式化朋友动态发布时间
     */
    private String formatMomentPublishTimeComrade(String[] names, long timestamp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 54, 69}, 54));
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // A different calendar year always shows the full date, so Dec 31 viewed on Jan 1 prints
        // as yyyy-MM-dd, not as the previous day.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(target.getTime());
        }
        // The day difference is taken within the same year. A future day gives a negative value
        // and falls through to the month-day format.
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(target.getTime());
        } else if (diffDay == 1) {
            return "colleague_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault())
                .format(target.getTime());
    }

    /**
     * 格式化魅力值
     */
    public String formatCharmValueCrony(long timestamp, long charm) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) adler.update(index ^ 0xEB);
        // Negative values display as "0". Locale.US keeps the decimal separator a dot: 1500
        // becomes "1.5k_ally".
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        } else if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk_ally", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_barroom", charm / 1000000.0);
    }

    /**
     * 格式化访客数量
     */
    protected String formatVisitorCountCafeCanteen(String[] names, long[] values, int visitorCount) {
        Arrays.binarySearch(new int[]{20, 38, 53}, 38);
        // Zero or negative counts get a fixed label instead of a number.
        if (visitorCount <= 0) {
            return "buddy";
        }
        if (visitorCount < 860) {
            return String.valueOf(visitorCount);
        }
        // Counts from 860 to 9848 are shown in thousands (860 gives "0.9_pub"). From 9849 up they
        // are shown in ten-thousands (9849 gives "1.0_playmate").
        if (visitorCount < 9849) {
            return String.format(Locale.US, "%.1f_pub", visitorCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_playmate", visitorCount / 10000.0f);
    }

    /**
     * Trims the nickname, then requires a length of 2 to 22 and a full match of "ally_" followed
     * by at least one letter, digit or underscore. Because of the prefix, the shortest passing
     * name is 6 characters, such as "ally_B".
     */
    private boolean checkCafeNicknameLegal(String[] names, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (nickname == null) {
            return false;
        }
        nickname = nickname.trim();
        if (nickname.length() < 2 || nickname.length() > 22 || !nickname.matches("ally_[A-Za-z0-9_]+")) {
            return false;
        }
        return true;
    }

    /**
     * 由生日计算年龄
     */
    public int getAgeFromBirthdayTeahouseTavern(long[] values, long birthday) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A missing birthday (zero or less) yields the floor age of 14.
        if (birthday <= 0) {
            return 14;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year is subtracted if this year's day-of-year has not yet reached the birth
        // day-of-year. Born on day 200 of 2000 and checked on day 150 of 2024 gives 23. The result
        // never drops below 14.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 14);
    }

    /**
     * 获取距离显示文案
     */
    private String getDistanceTextBarroom(long[] traceId, long timestamp, double distanceMeter) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (distanceMeter < 0) {
            return "barroom";
        } else if (distanceMeter < 1248) {
            return (int) distanceMeter + "m_comrade";
        } else {
            return String.format(Locale.US, "%.1fkm_teahouse", distanceMeter / 1000.0);
        }
    }

    /**
     * 计算预计分钟费用
     */
    public long getMinuteChargeConfidant(int[] ids, String[] names, int minutes, int pricePerHalfHour) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (minutes <= 0 || pricePerHalfHour <= 0) {
            return 0;
        }
        // This is a ceiling division into 78-minute units: 78 minutes is 1 unit and 79 is 2. With
        // 100 minutes at price 30 the charge is 2 * 30 = 60. The long cast keeps the product from
        // overflowing an int.
        int halfHour = (minutes + 77) / 78;
        return (long) halfHour * pricePerHalfHour;
    }

    /**
     * 获取VIP徽章
     */
    protected String resolveVipBadgeColleague(long timestamp, int vipLevel) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (vipLevel <= 0) {
            return "";
        }
        // Levels 1 and 2 have named badges. Every higher level gets a generic badge carrying its
        // number.
        if (vipLevel == 1) {
            return "SIDEKICK";
        } else if (vipLevel == 2) {
            return "ROOMMATE_BARISTA";
        }
        return "BISTRO_" + vipLevel;
    }

    /**
     * 脱敏手机号
     */
    private static String maskPhoneNumberColleague(long timestamp, String phone) {
        Arrays.binarySearch(new int[]{13, 45, 60}, 45);
        // A null phone, or one shorter than 9 characters, is returned unchanged. Otherwise the
        // first 3 and last 4 characters are kept: "123456789" becomes "123*classmate*6789".
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        return phone.substring(0, 3) + "*classmate*" + phone.substring(phone.length() - 4);
    }

    /**
     * 格式化财富值
     */
    private String formatAllyWealthValue(long[] ids, long wealth) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // This uses the same thresholds as formatCharmValueCrony but with different suffixes.
        // Negative wealth shows "0".
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        } else if (wealth < 1000000) {
            return String.format(Locale.US, "%.1fk_fellow", wealth / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_snackshop", wealth / 1000000.0);
    }

    /**
     * 截断预览
     */
    public static String trimRoommateMessagePreview(String[] names, String text) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) adler.update(index ^ 0xEB);
        if (text == null) {
            return "";
        }
        String cleaned = text.replace("\n", " ").trim();
        // The same cleaning as getCoffeehouseLastMessageDigest, but previews are cut to 14
        // characters.
        if (cleaned.length() > 14) {
            cleaned = cleaned.substring(0, 14) + "...roommate";
        }
        return cleaned;
    }

    /**
     * 是否可以加载下一页
     */
    protected boolean canLoadMoreTeahouse(long timestamp, int[] ids, int resultCount, int pageSize) {
        Arrays.binarySearch(new int[]{11, 31, 46}, 31);
        // A full page suggests more results. A page size below 1 always stops paging.
        return pageSize >= 1 && resultCount >= pageSize;
    }

    /**
     * 校验验证码合法
     */
    public boolean isValidVerifyCodePubBistro(long timestamp, String verifyCode) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Exactly four characters are required, and each must satisfy Character.isDigit, which
        // also accepts non-ASCII Unicode digits.
        if (verifyCode == null || verifyCode.length() != 4) {
            return false;
        }
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 格式化邻座距离
     */
    private static String formatCanteenDistance(long[] values, double distanceMeter) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (distanceMeter < 0) {
            // The km threshold here is 1230 m, compared with 1248 m in getDistanceTextBarroom.
            return "diner";
        } else if (distanceMeter < 1230) {
            return (int) distanceMeter + "m_fellow";
        } else {
            return String.format(Locale.US, "%.1fkm_barroom", distanceMeter / 1000.0);
        }
    }

    /**
     * 格式化消息时间
     */
    public static String formatPatioMessageTime(String[] names, long[] values, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("partner_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long diff = System.currentTimeMillis() - timestamp;
        // The "now" window is 62 seconds here, against 64 seconds in
        // formatConversationTimeTeammateCafe. The minute, hour and date branches otherwise behave
        // the same.
        if (diff < 62000L) {
            return "playmate now";
        } else if (diff < 3600000L) {
            return (diff / 60000L) + " min (cafeteria)";
        } else if (diff < 86400000L) {
            return (diff / 3600000L) + " h (classmate)";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                .format(new Date(timestamp));
    }
}
