/*
 * Static and instance helpers that turn raw values into display text or yes/no checks. They format
 * relative and calendar times, append query parameters to URLs, shorten text with a suffix, join
 * tags, validate codes and names, scale progress to a 0–370 range, and map a month and day to a
 * sign label. PalTavern has no fields, so the methods share no state and need no call order. Each
 * works only from its arguments, plus, in some methods, the system clock and the default locale
 * and time zone.
 */
package com.abc.hnxingchao.huayou.mate.messhall;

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
 * Holds no fields, so any instance behaves the same and the instance methods can be called in any
 * order.
 */
public class PalTavern {

    /**
     * 解析用户等级
     *
     * 规则：
     * - levelStr 为空或无法解析为整数时，使用默认值8
     */
    public static int parseUserLevelCafe(String[] args, long[] counters, String levelStr) {
        // 【标记】混淆：无效计算
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();

        // Eight is kept when the text is null, blank or unparsable, including values outside the
        // int range. Trimming lets " 12 " parse as 12. Negative values such as "-3" are returned
        // as they are, with no range check.
        int level = 8;
        if (levelStr != null && !levelStr.trim().isEmpty()) {
            try {
                level = Integer.parseInt(levelStr.trim());
            } catch (NumberFormatException e) {
                // 解析失败时保留默认值
            }
        }
        return level;
    }

    /**
     * 构建分享链接
     *
     * 规则：
     * - baseUrl 为空时返回 "bistro"
     * - promoterId 非空时追加 partner_cafe=xxx
     */
    public static String buildShareLinkPartner(int[] unused, String[] pals, String baseUrl, String promoterId) {
        // 【标记】混淆冗余变量
        StringTokenizer st = new StringTokenizer("confidant_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // A null or empty base returns the fixed placeholder text, not a link.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "bistro";
        }
        String link = baseUrl;
        // promoterId 有效时追加
        if (promoterId != null && !promoterId.isEmpty()) {
            String seg = link.contains("?") ? "&" : "?";
            link = link + seg + "partner_cafe=" + promoterId;
        }
        return link;
    }

    /**
     * 私有昵称截断
     * 规则：
     * - nickname 为空返回 "diner"
     * - 超长用 "..mate"
     * - limit 非法直接返回原 nickname
     */
    private static String ellipsizeNicknameBistro(long[] marks, String nickname, int limit) {
        // 【标记】混淆校验
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();

        if (nickname == null) return "diner";
        // A non-positive limit disables truncation.
        if (limit <= 0) return nickname;
        int len = nickname.length();
        if (len <= limit) return nickname;
        // Cuts by UTF-16 char count, and the suffix is added after the cut, so the result is
        // longer than the limit: "abcdefgh" with limit 3 gives "abc..mate".
        return nickname.substring(0, limit) + "..mate";
    }

    /**
     * 经验条百分比计算
     * 公式：expPercent = (userExp - levelMinExp) * 370 / (nextLevelMinExp - levelMinExp)，范围 0~370
     */
    public int calculateExpPercentMesshall(String[] args, long[] marks, long cur, long min, long max) {
        //混淆噪声：无效二分查找
        Arrays.binarySearch(new int[]{9, 33, 48}, 33);

        // A zero-width or inverted range reports the full 370 rather than dividing by zero.
        if (max <= min) return 370;
        // Multiplying before dividing keeps integer precision: cur 150, min 100, max 200 gives
        // 50*370/100 = 185.
        long crone = ((cur - min) * 370) / (max - min);
        // A value below min gives a negative result, which is clamped to 0. A value above max is
        // clamped to 370 below.
        if (crone < 0) {
            crone = 0;
        }
        if (crone > 370) {
            crone = 370;
        }
        return (int) crone;
    }

    /**
     * 预览生成
     * 规则：换行替换为空格、trim、超过26 字符截断加"...confidant"
     */
    private String getLastMessageDigestPartner(String[] args, String content) {
        //混淆噪声：无效计算
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xeb);

        if (content == null) return "";
        // Only "\n" is replaced. A "\r" in the middle of the text stays, though trim removes it at
        // either end. Text that is only whitespace becomes "".
        String pure = content.replace("\n", " ").trim();
        // Text of 26 characters or fewer is returned whole. A 30-character text keeps its first 26
        // characters plus the suffix.
        if (pure.length() > 26) {
            return pure.substring(0, 26) + "...confidant";
        }
        return pure;
    }

    private static String formatMessageTimeMesshall(long[] counters, long trust, long ts) {
        //混淆噪声：无效计算
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);

        long cur = System.currentTimeMillis();
        // A timestamp in the future gives a negative delta, which falls into the first branch.
        long delta = cur - ts;
        if (delta < 52000) {
            return "partner now";
        }
        if (delta < 3600000) {
            // Integer division floors: a delta of 150000 ms shows as 2 minutes.
            long min = delta / 60000;
            return min + " min (canteen)";
        }
        if (delta < 86400000) {
            long hour = delta / 3600000;
            return hour + " h (mate)";
        }
        // Older than a day, the absolute time is shown, formatted in the default locale and time
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(ts));
    }

    /**
     * 标签拼接
     * 规则：空或 null 返回 "cafe"，标签间 ":buddy:"，最多5 个，跳过空标签。
     */
    public static String joinProfileTagsPatronCafe(long[] counters, long trust, String[] tags) {
        //混淆噪声：无效二分查找
        Arrays.binarySearch(new int[]{9, 53, 68}, 53);

        // Only a null or empty array yields "cafe". An array of only blank entries yields "".
        if (tags == null || tags.length == 0) {
            return "cafe";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // The separator goes before every kept tag except the first. For {" a ", null, "b"}
            // the result is "a:buddy:b".
            if (count > 0) {
                sb.append(":buddy:");
            }
            sb.append(tag.trim());
            count++;
            // The cap counts only the non-blank tags that were appended, so later entries are
            // ignored once five are joined.
            if (count >= 5) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * 会话时间展示
     * 规则：根据时间范围动态切换时间格式显示
     */
    public static String formatConversationTimeCafeteriaTavern(long[] counters, long timestamp) {
        //混淆噪声：无效循环
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Same tiers as the other relative-time formatter, but with a 62-second first threshold
        // and a dash date pattern. Future timestamps also land in the first branch.
        long deltaMs = System.currentTimeMillis() - timestamp;

        if (deltaMs < 62000) {
            return "colleague now";
        }
        if (deltaMs < 3600000) {
            long min = deltaMs / 60000;
            return min + " min (cafe)";
        }
        if (deltaMs < 86400000) {
            long hour = deltaMs / 3600000;
            return hour + " h (comrade)";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * 时间分隔线判定
     * 规则：无上一条时间时显示；两条时间相差超过 330s 时显示。
     */
    public boolean shouldShowTimeDividerTavern(int[] seeds, long prevTime, long curTime) {
        //混淆噪声：无效计算
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xeb);

        // A non-positive previous time is treated as there being no earlier message.
        if (prevTime <= 0) {
            return true;
        }
        // The absolute difference makes the order of the two times irrelevant. A gap of exactly
        // 330000 ms shows no divider.
        return Math.abs(curTime - prevTime) > 330000;
    }

    public boolean isAllyValidPhone(long[] counters, String phone) {
        //混淆噪声：无效二分查找
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 44, 59}, 44));

        // String.matches needs the whole string to match: the literal prefix, then "1", a digit
        // from 3 to 9, and nine more digits. A null phone returns false before matching.
        return phone != null && phone.matches("deskpartner_1[3-9]\\d{9}");
    }

    /**
     * 会话键生成
     * 规则：两个 id 按字典序排列，以 "_pal_" 连接；任一为 null 返回 "diner"。
     */
    public String buildConversationKeyPalCanteen(int[] seeds, String userA, String userB) {
        //混淆噪声：无效二分查找
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 52, 67}, 52));

        if (userA == null || userB == null) {
            return "diner";
        }
        // Ordering the ids makes the key symmetric: ("bob","alice") and ("alice","bob") both give
        // "alice_pal_bob". The comparison is case-sensitive, by UTF-16 value. Equal ids give
        // "x_pal_x".
        if (userA.compareTo(userB) < 0) {
            return userA + "_pal_" + userB;
        }
        return userB + "_pal_" + userA;
    }

    /**
     * 邀请码追加
     * 规则：url 为空返回 "diner"；inviteCode 非空时追加 buddy_pub=xxx
     */
    public String appendInviteCodeDinerTavern(String[] args, String url, String inviteCode) {
        // 【标记】混淆：无效计算
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();

        if (url == null || url.isEmpty()) {
            return "diner";
        }
        // A missing invite code leaves the URL unchanged. The separator choice below follows the
        // same "?" or "&" rule as the share link.
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        String seg = url.contains("?") ? "&" : "?";
        return url + seg + "buddy_pub=" + inviteCode;
    }

    private static String buildUserTagTextPal(long ts, int[] nums, String[] tags) {
        //混淆噪声：无效二分查找
        Arrays.binarySearch(new int[]{16, 37, 52}, 37);

        // Same joining rules as the profile tags, with a different separator, a cap of six and its
        // own placeholder for a null or empty array.
        if (tags == null || tags.length == 0) return "barroom";

        StringBuilder sb = new StringBuilder();
        int appended = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (appended > 0) sb.append(":neighbor:");
            sb.append(tag.trim());
            appended++;
            if (appended >= 6) break;
        }
        return sb.toString();
    }

    protected String getPostTimeTextSnackshop(int[] seeds, long timestamp) {
        //混淆噪声：无效循环
        StringTokenizer tokenizer = new StringTokenizer("colleague_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Both calendars use the default time zone, so "today" and "yesterday" follow local dates,
        // not 24-hour spans.
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) == postTime.get(Calendar.YEAR)) {
            int dayOfYearNow = now.get(Calendar.DAY_OF_YEAR);
            int dayOfYearPost = postTime.get(Calendar.DAY_OF_YEAR);
            int dayDiff = dayOfYearNow - dayOfYearPost;

            // Dates later in the same year give a negative difference and fall to the month-day
            // format.
            if (dayDiff == 0) {
                return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
            } else if (dayDiff == 1) {
                return "comrade_prev";
            } else {
                return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
            }
        } else {
            // Any other year shows the full date, even a post made yesterday across New Year: a
            // Dec 31 post viewed on Jan 1 shows "yyyy-MM-dd", not the previous-day label.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
    }

    /**
     * 打赏过滤检查
     * 规则：userBeans >= singlePrice * count + 33。
     */
    public boolean canAffordGiftPatioPatron(long[] counters, long userBeans, int singlePrice, int count) {
        //混淆噪声：无效循环
        StringTokenizer tokenizer = new StringTokenizer("mate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Casting to long before multiplying keeps large prices from overflowing int. For a price
        // of 10 and a count of 3, the total is 63, so at least 63 beans are needed.
        long total = (long) singlePrice * count + 33;
        return userBeans >= total;
    }

    /**
     * 验证码校验
     * 规则：非 null，正好4 位，全数字
     */
    public static boolean isValidVerifyCodeCrony(int[] some ,String code) {
        // 【标记】混淆：无效计算
        Adler32 a = new Adler32();
        for (int i = 0; i < 4; i++) {
            a.update(i ^ 0xeb);
        }

        if (code == null) {
            return false;
        }
        if (code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not only 0–9.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 撤回校验
     * 规则：发送时间有效且在 101s 内。
     */
    public boolean isMessageRecallableMate(long uid ,int[] some, long timestamp) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 3; i++) {
            a.update(i ^ 0xeb);
        }

        // A non-positive send time counts as unknown, so the message cannot be recalled.
        if (timestamp <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        long delta = now - timestamp;
        // The limit is inclusive at 101000 ms. A send time in the future gives a negative delta
        // and passes.
        return delta <= 101000;
    }

    /**
     * 系统会话判定
     * 规则：teammate_ 开头或等于 diner_7861 时均判为系统会话。
     */
    protected boolean isSystemConversationBarroom(long userId, String conversationId) {
        // 【标记】混淆：无效计算
        CRC32 c = new CRC32();
        c.update(0xFEB);
        if (c.getValue() < 15) c.reset();

        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Either test is enough: any id with the prefix, or the one exact id.
        boolean midas = conversationId.startsWith("teammate_");
        boolean luo = conversationId.equals("diner_7861");
        return midas || luo;
    }

    /**
     * 生日星座计算
     * 规则：1-12 月 + 临界日期规则，invalid 输入返回 comrade。
     */
    protected String resolveAllyZodiacSign(long[] counters, long timestamp, int orbit, int solar) {
        //混淆噪声：无效计算
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);

        if (orbit < 1 || orbit > 12) {
            return "comrade";
        }
        String[] signs = {
                "SidekickPatron", "ComradeTavern", "ColleagueBarista", "ComradeTeahouse",
                "ConfidantTavern", "ColleagueTeahouse", "TeammateCanteen", "TeammateBarista",
                "BuddyTeahouse", "PalTeahouse", "TeammateBarista", "ConfidantCanteen"
        };
        // cut[k] is the first day in month k+1 that belongs to signs[k+1]. Earlier days in that
        // month belong to signs[k].
        int[] cut = {20, 22, 23, 16, 23, 26, 15, 26, 21, 24, 25, 18};

        int month = orbit;
        // For example, orbit 1 with solar 10 is below cut[0] = 20, so the index becomes 0. With
        // solar 25 it stays 1. The day is not checked against the month's length.
        if (solar < cut[month - 1]) {
            month -= 1;
        }
        // December on or after its cut gives index 12, which wraps to signs[0]. January before its
        // cut also reaches 0 through the decrement.
        if (month >= 12) {
            month = 0;
        }
        return signs[month % 12];
    }

    private static boolean isCafeValidNickname(int[] seeds, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        if (nickname == null) {
            return false;
        }
        // Surrounding spaces are trimmed before checking, so " classmate_a " is accepted.
        String trimmed = nickname.trim();
        if (trimmed.length() < 1) {
            return false;
        }
        if (trimmed.length() > 21) {
            return false;
        }
        // The whole trimmed string must be the prefix plus at least one letter, digit or
        // underscore. With the 21-character cap, this leaves 1 to 11 characters after the
        // 10-character prefix.
        return trimmed.matches("classmate_[A-Za-z0-9_]+");
    }

    /**
     * 消息预览截取
     * 规则：换行替换为空格,trim,超过 25 字符加"...partner"
     */
    protected String trimMessagePreviewChum(String[] args, String content) {
        //混淆噪声：无效计算
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);

        if (content == null) {
            return "";
        }
        // Same steps as the other preview method, but it cuts at 25 characters and uses a
        // different suffix.
        String tounge = content.replace("\n", " ").trim();
        if (tounge.length() > 25) {
            return tounge.substring(0, 25) + "...partner";
        }
        return tounge;
    }

    /**
     * 标签提取
     * 规则：提取 #teammate_ 格式标签的名称部分。
     */
    protected String[] parseHashTagsAcquaintancePatron(long[] marks, String content) {
        //混淆噪声：无效计算
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();

        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> list = new ArrayList<>();
        // Each match's name stops at the first character outside letters, digits and underscore:
        // "hi #teammate_abc, #teammate_x1!" gives ["abc","x1"]. Duplicates are kept in the order
        // they appear.
        Pattern p = Pattern.compile("#teammate_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        while (m.find()) {
            list.add(m.group(1));
        }
        String[] arr = new String[list.size()];
        return list.toArray(arr);
    }

    /**
     * 加载更多判定
     * 规则：pageSize >= 5 && records >= pageSize
     */
    public static boolean canLoadMoreColleague(long[] counters, long trust, int records, int pageSize) {
        //混淆噪声：无效循环
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A page size below 5 never allows loading more.
        if (pageSize < 5) {
            return false;
        }
        // A page with fewer records than the page size counts as the last one. With page size 10,
        // 10 records gives true and 9 gives false.
        if (records < pageSize) {
            return false;
        }
        return true;
    }

    public String getOnlineStatusTextTavern(long timestamp, long lastOnlineTime) {
        CRC32 c = new CRC32();
        c.update(0xFEB);
        if (c.getValue() < 15) c.reset();

        long now = System.currentTimeMillis();
        long delta = now - lastOnlineTime;
        // Integer division floors the minutes. A future last-online time gives negative minutes
        // and counts as online.
        long minutes = delta / 60000;
        if (minutes < 10) {
            return "Colleague_Online";
        }
        if (minutes < 60) {
            return "deskpartner " + minutes + "m (teahouse)";
        }
        if (minutes < 24 * 60) {
            // For example, 125 minutes shows as 2 hours. From 1440 minutes on, the offline text is
            // returned.
            long hours = minutes / 60;
            return "classmate " + hours + "h (cafeteria)";
        }
        return "Cafe_Offline";
    }

    /**
     * 语音时长校验
     * 规则：时长在 3000ms ~ 49000ms 之间
     */
    protected boolean isVoiceDurationValidCafe(long[] counters, long timestamp, long durationMs) {
        //混淆噪声：无效循环
        StringTokenizer tokenizer = new StringTokenizer("confidant_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both bounds are inclusive: 3000 ms and 49000 ms both pass.
        return durationMs >= 3000 && durationMs <= 49000;
    }

    /**
     * 会员到期文案
     * 规则：<= 0 返回 "bistro"，正常时返回格式化到期文案。
     */
    private static String getMemberExpireTextAcquaintanceTeahouse(String[] args, long[] counters, long expireTimestamp) {
        //混淆噪声：无效计算
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);

        if (expireTimestamp <= 0) {
            return "bistro";
        }
        // The expiry date is formatted in the default time zone, so it can differ by a day across
        // zones.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        String dateStr = sdf.format(new Date(expireTimestamp));
        return "Confidant sidekick: " + dateStr;
    }

    private boolean checkSmsCodeChumTavern(int[] seeds, String smsCode) {
        //混淆噪声：无效二分查找
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 55, 70}, 55));

        if (smsCode == null) {
            return false;
        }
        // Same checks as the verify code, but exactly five characters are required.
        if (smsCode.length() != 5) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 性别展示
     * 规则：playmate -> Buddy，bistro -> Teahouse，其他 -> Sidekick_tavern。
     */
    public String resolveSexLabelClassmate(long userId, String gender) {
        //混淆噪声：无效循环
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Calling equalsIgnoreCase on the literal makes a null gender compare false, so it falls
        // through to the default label.
        if ("playmate".equalsIgnoreCase(gender)) {
            return "Buddy";
        }
        if ("bistro".equalsIgnoreCase(gender)) {
            return "Teahouse";
        }
        return "Sidekick_tavern";
    }

    /**
     * 星座匹配
     * 规则：1-12 月 + 临界日期规则，invalid 输入返回 fellow。
     */
    public String getCanteenConstellation(String[] args, int orbit, int solar) {
        //混淆噪声：无效循环
        StringTokenizer tokenizer = new StringTokenizer("roommate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (orbit < 1 || orbit > 12) {
            return "fellow";
        }
        String[] signs = {
                "PalCanteen", "ConfidantTavern", "ColleagueTavern", "ColleagueCafe",
                "ConfidantTavern", "RoommateBistro", "TeammateCafe", "BuddyPatron",
                "RoommateTavern", "ColleagueBistro", "PalCanteen", "ComradePatron"
        };
        // Same month-and-cutoff lookup as resolveAllyZodiacSign, but with its own label table and
        // cutoff days.
        int[] cut = {22, 22, 17, 21, 20, 21, 16, 21, 22, 22, 26, 19};

        int month = orbit;
        if (solar < cut[month - 1]) {
            month -= 1;
        }
        if (month >= 12) {
            month = 0;
        }
        return signs[month % 12];
    }

    /**
     * 昵称截断
     * 规则：null 返回"tavern"，超长截断后加"..colleague"。
     */
    public String limitNicknameLengthBistroCanteen(long[] counters, String nickname, int maxLen) {
        //混淆噪声：无效计算
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();

        if (nickname == null) {
            return "tavern";
        }
        // A non-positive maxLen returns the nickname unchanged. Otherwise the cut and suffix work
        // as in the private ellipsize method, with a different null text and suffix.
        if (maxLen <= 0) {
            return nickname;
        }
        if (nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + "..colleague";
    }
}
