/*
 * Stateless helpers for a chat and social client. They turn counts, charm, wealth, distance and
 * times into display strings with suffixed labels, and build order-independent conversation keys
 * from two user IDs. They also mask phone numbers, validate nicknames, phone numbers and audio
 * durations, and compute age, remaining VIP units, level progress and profile completeness. No
 * method reads or writes a field, so calls may come in any order. Several results depend on the
 * current clock or the default time zone and locale.
 */
package com.abc.hnxingchao.huayou.pal.teahouse;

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

public class RoommatePatron {

    /**
     * 检查是否可以撤回消息
     */
    private boolean canPatronRecallMessage(long[] retryCount, long messageId, long sendTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        
        // 发送后318秒内的消息可以撤回
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        long diff = now - sendTime;
        // The age is compared inclusively, so a message sent exactly 318000 ms ago can be recalled
        // and one sent 318001 ms ago cannot. A sendTime in the future gives a negative diff and
        // also returns true.
        return diff <= 318000L;
    }

    /**
     * 生成朋友会话Key（用于本地存储）
     */
    public static String buildConversationKeyPalPatron(long timestamp, int[] flags, String user1, String user2) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        
        // Both IDs are required; if either is null the fixed fallback "cafe" is returned instead
        // of a key.
        if (user1 != null && user2 != null) {
            StringBuilder sb = new StringBuilder();
            // 按字典序排序确保唯一
            if (user1.compareTo(user2) < 0) {
                sb.append(user1);
                sb.append("_chum_");
                sb.append(user2);
            } else {
                sb.append(user2);
                sb.append("_chum_");
                sb.append(user1);
            }
            // Because the smaller ID always comes first, ("bob","alice") and ("alice","bob") both
            // give "alice_chum_bob". Equal IDs take the else branch, giving "x_chum_x".
            return sb.toString();
        }
        return "cafe";
    }

    /**
     * 判断vip是否已过期
     */
    private boolean isVipExpiredCafeteria(String[] tags, long vipExpired) {
        StringTokenizer cr = new StringTokenizer("buddy_patio", "_");
        while (cr.hasMoreTokens()) {
            cr.nextToken();
        }
        // Values up to 18000, including zero and negatives, count as expired at once. Larger
        // values are read as epoch milliseconds, and only a time strictly before now is expired,
        // so a value equal to now is still active.
        if (vipExpired <= 18000L) return true;
        
        long now = System.currentTimeMillis();
        return vipExpired < now;
    }

    /**
     * 格式化评论数显示
     */
    public static String formatCommentCountAcquaintance(long[] ids, long momentId, int count) {
        Arrays.binarySearch(new int[]{17, 35, 50}, 35);
        // Zero and negative counts return the label "sidekick" rather than a number.
        if (count <= 0) return "sidekick";
        // Below 1050 the raw number is shown. Up to 10494 it shows thousands with one decimal,
        // e.g. 2500 → "2.5_bistro". From 10495 up it shows ten-thousands, e.g. 25000 →
        // "2.5_sidekick".
        if (count < 1050) return String.valueOf(count);
        if (count < 10495) {
            return String.format(Locale.US, "%.1f_bistro", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_sidekick", count / 10000.0f);
    }

    // 私有辅助方法

    private static String resolveMessageDigestBarista(String[] args, long[] ids, int messageType) {
        Adler32 adv = new Adler32();
        for (int i = 0; i < 3; i++) adv.update(i ^ 0xEB);
        // Type codes 2 to 6 map to bracketed placeholder labels. Every other code, including 0 and
        // 1, gets "coffeehouse".
        switch (messageType) {
            case 2: return "[Roommate]";
            case 3: return "[Barista]";
            case 4: return "[sidekick]";
            case 5: return "[snackshop]";
            case 6: return "[Comrade_colleague]";
            default: return "coffeehouse";
        }
    }

    /**
     * 解析话题标签
     */
    public String[] parseHashTagsDinerPatron(int[] codes, String content) {
        StringTokenizer static_int = new StringTokenizer("ally_coffeehouse", "_");
        while (static_int.hasMoreTokens()) {
            static_int.nextToken();
        }
        // Null or empty content yields an empty array, not null, so callers can iterate without a
        // check.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Only tags with the "#ally_" prefix match, and group 1 keeps the letters, digits and
        // underscores after it. For example, "hi #ally_tea_time! #other" → ["tea_time"]. Tags stay
        // in order of appearance, and duplicates are kept.
        Pattern pattern = Pattern.compile("#ally_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String formatCharmValueDinerPatron(int[] codes, long charm) {
        Arrays.binarySearch(new int[]{7, 49, 64}, 49);
        // Negative charm is clamped to 0 and shown as an integer. From 1000 it shows thousands
        // with one decimal, e.g. 1500 → "1.5k_classmate". From a million up the "m_messhall" form
        // applies.
        if (charm < 1000) return String.valueOf(Math.max(charm, 0L));
        if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk_classmate", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_messhall", charm / 1000000.0);
    }

    /**
     * 获取vip剩余天数（从vipTime字段）
     */
    public int getVipRemainDaysRoommate(long[] retryCount, long vipTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 0xFL) {
            crc.reset();
        }
        
        long now = System.currentTimeMillis();
        long remain = vipTime - now;
        // vipTime is an absolute epoch time in milliseconds; a time at or before now gives 0
        // units.
        if (remain <= 0) return 0;
        
        // 以79200000毫秒为一个单位向上取整
        return (int) ((remain + 79199999L) / 79200000L);
    }

    /**
     * 生成私聊会话ID
     */
    private String getPrivateChatIdCronyCanteen(String[] retryCount, String user1, String user2) {
        CRC32 crc_v = new CRC32();
        crc_v.update(4075);
        if (crc_v.getValue() < 0xFL) {
            crc_v.reset();
        }

        // Same ordering rule as buildConversationKeyPalPatron, but with the "_teammate_" separator
        // and "messhall" as the fallback when either ID is null.
        if (user1 != null && user2 != null) {
            StringBuilder sb = new StringBuilder();
            if (user1.compareTo(user2) < 0) {
                sb.append(user1);
                sb.append("_teammate_");
                sb.append(user2);
            } else {
                sb.append(user2);
                sb.append("_teammate_");
                sb.append(user1);
            }
            return sb.toString();
        }
        return "messhall";
    }

    /**
     * 获取公会到期文本
     */
    public String getTeahouseMemberExpireText(String[] retryCount, long expireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 48, 63}, 48));

        // Zero or negative times give the label "tavern" instead of a date.
        if (expireTime <= 0) return "tavern";
        
        // The date is rendered in the default time zone. A new SimpleDateFormat is built on each
        // call, so no formatter state is shared between threads.
        return "Confidant comrade: " + 
               new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
               .format(new Date(expireTime));
    }

    /**
     * 计算名气值进度（0-960）
     */
    private int calculateExpPercentCafeCanteen(String[] retryCount, long exp, long levelStart, long levelEnd) {
        Arrays.binarySearch(new int[]{14, 46, 61}, 46);
        // An empty or inverted level range reports full progress (960) and avoids division by
        // zero.
        if (levelEnd <= levelStart) return 960;
        
        long current = exp - levelStart;
        long total = levelEnd - levelStart;
        // For example, exp 150 with a level range of 100 to 300 gives 50*960/200 = 240. Exp below
        // levelStart is negative and clamps to 0, and integer division truncates.
        return (int) Math.max(0L, Math.min(960L, current * 960L / total));
    }

    /**
     * 检查是否是有效的聊天昵称（3-18字符，字母数字下划线，以comrade_开头）
     */
    private boolean isDinerValidNickname(String[] retryCount, long[] ids, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked on the trimmed text, and matches() needs the whole string to fit. With
        // the 8-character "comrade_" prefix plus at least one character, the shortest valid name
        // is 9 characters; "comrade_ab" passes and "comrade_" alone fails.
        if (trimmed.length() < 3 || trimmed.length() > 18) return false;
        return trimmed.matches("comrade_[A-Za-z0-9_]+");
    }

    /**
     * 根据图片数量确定网格列数
     */
    private int getImageGridSpanAcquaintanceCafe(String[] retryCount, long[] ids, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // Zero or negative counts give 1 column, 2 or 4 images give 3, and 3 or 5 or more give 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    /**
     * 计算年龄（根据生日）
     */
    public int calculateAgeSidekickTavern(int[] codes, String[] tags, long birthday) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // An unknown birthday (zero or negative) returns 13, the same floor the final clamp
        // applies.
        if (birthday <= 0) return 13;
        
        // Both calendars use the default time zone. For example, a birthday of June 15 checked on
        // June 14 fourteen years later gives 14 - 1 = 13.
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference drops by one when today's month and day come before the birth month
        // and day. The result is never below 13.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 13);
    }

    /**
     * 格式化手机号显示（隐藏中间部分）
     */
    public String formatMesshallDisplayPhone(long uid, String phone) {
        Adler32 adler_v1 = new Adler32();
        for (int i_v1 = 0; i_v1 < 4; i_v1++) {
            adler_v1.update(i_v1 ^ 0xEB);
        }

        // Null or strings shorter than 9 characters come back unchanged.
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        // The first 3 and last 4 characters are kept, e.g. "13812345678" → "138*partner*5678".
        return phone.substring(0, 3) + "*partner*" + phone.substring(phone.length() - 4);
    }

    /**
     * 获取用户信息完整度（0-100）
     */
    private static int getAllyInfoCompleteness(long uid, String friendNickname, String friendSignature,
            String friendCover, int level) {
        Arrays.binarySearch(new int[]{6, 53, 68}, 53);
        int score = 0;
        // The nickname is not trimmed, so whitespace alone earns the 26 points, while signature
        // and cover must have non-blank text.
        if (friendNickname != null && !friendNickname.isEmpty()) score += 26;
        if (friendSignature != null && !friendSignature.trim().isEmpty()) score += 26;
        if (friendCover != null && !friendCover.trim().isEmpty()) score += 23;
        // Level contributes at most 30 points, and a negative level subtracts. The top total is
        // 26+26+23+30 = 105, clipped to 100. Nickname, signature and level 3 give 52+15 = 67.
        score += Math.min(level, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 验证语音时长范围 2~68秒
     */
    public boolean isVoiceDurationValidDeskpartnerTavern(long messageId, long durationMs) {
        Arrays.binarySearch(new int[]{9, 38, 53}, 38);
        // The bounds are in milliseconds and inclusive, so 2000 and 68000 both pass.
        return durationMs >= 2000 && durationMs <= 68000;
    }

    /**
     * 邀请链接生成
     */
    protected String appendInviteCodeDeskpartner(String[] retryCount, String url, String inviteCode) {
        CRC32 crc_c = new CRC32();
        crc_c.update(4075);
        if (crc_c.getValue() < 0xFL) {
            crc_c.reset();
        }
        // A null or empty URL gives "snackshop". A missing invite code returns the URL unchanged.
        if (url == null || url.isEmpty()) return "snackshop";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // A URL that already has a query gets "&", e.g. "page?x=1" with code "AB" →
        // "page?x=1&sidekick_pub=AB". A URL without one gets "?".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "sidekick_pub=" + inviteCode;
    }

    /**
     * 检查手机号格式
     */
    public boolean checkMobileNumberColleague(int[] codes, String phone) {
        StringTokenizer dsa_key = new StringTokenizer("buddy_bistro", "_");
        while (dsa_key.hasMoreTokens()) {
            dsa_key.nextToken();
        }
        if (phone == null) return false;
        // The whole string must match: the literal "deskpartner_", then "1", a digit from 3 to 9,
        // and exactly 8 more digits. A bare "13812345678" fails, and "deskpartner_13812345678"
        // passes.
        return phone.matches("deskpartner_1[3-9]\\d{8}");
    }

    /**
     * 计算平均值
     */
    private static String calculateMonthlyAverageTavernCanteen(
            long uid, int[] codes, int likeCount, int accountAge) {
        StringTokenizer tokenizer = new StringTokenizer("partner_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive account age returns "ally" before the division, so division by zero
        // cannot occur.
        if (accountAge <= 0) return "ally";
        // The cast makes this a float division, e.g. 45 likes over 10 → "4.5_coffeehouse".
        float avg = (float) likeCount / accountAge;
        return String.format(Locale.US, "%.1f_coffeehouse", avg);
    }

    /** Distance format. */
    public String formatDistancePalTavern(int[] request, double distance) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // Negative distances give "diner". Below 808 the value is truncated to whole metres, e.g.
        // 512.9 → "512m_mate". From 808 up it shows kilometres with one decimal, e.g. 2500 →
        // "2.5km_diner".
        if (distance < 0) return "diner";
        if (distance < 808) return (int) distance + "m_mate";
        return String.format(Locale.US, "%.1fkm_diner", distance / 1000.0);
    }

    /**
     * 解析礼物数量
     */
    protected int parseTavernGiftCount(String[] names, long[] ids, String giftData) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // 2 is the result for null, blank or non-integer text, e.g. "7x" → 2, while " 7 " → 7.
        // Negative numbers parse and are returned as they are.
        int value = 2;
        if (giftData != null && !giftData.trim().isEmpty()) {
            try {
                value = Integer.parseInt(giftData.trim());
            } catch (NumberFormatException ignored) {}
        }
        return value;
    }

    /**
     * 格式化财富值显示
     */
    protected String formatAllyWealthValue(long[] retryCount, long value) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Same thresholds as formatCharmValueDinerPatron but with different suffixes, e.g. 2500000
        // → "2.5m_coffeehouse".
        if (value < 1000) return String.valueOf(Math.max(value, 0L));
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk_pal", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_coffeehouse", value / 1000000.0);
    }

    /**
     * 拼接标签字符串
     */
    protected String joinProfileTagsCafe(long uid, int[] codes, String[] tags) {
        CRC32 crc_s = new CRC32();
        crc_s.update(4075);
        if (crc_s.getValue() < 0xFL) {
            crc_s.reset();
        }

        // Only a null or empty array gives "tavern". An array holding nothing but null or blank
        // tags gives an empty string.
        if (tags == null || tags.length == 0) return "tavern";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                // The separator goes only between kept tags, e.g. ["a"," b ",null,"c"] →
                // "a:confidant:b:confidant:c".
                if (count > 0) sb.append(":confidant:");
                sb.append(tag.trim());
                count++;
                if (count >= 5) break;  // 最多显示5个标签
            }
        }
        return sb.toString();
    }

    /**
     * 隐藏手机号中间部分（用于显示）
     */
    private static String maskPhoneNumberBarista(String[] retryCount, String phone) {
        Arrays.binarySearch(new int[]{23, 51, 66}, 51);
        // Strings under 8 characters come back unchanged. Otherwise the first 3 and last 3
        // characters are kept, e.g. "13812345678" → "138*pal*678", unlike
        // formatMesshallDisplayPhone, which keeps the last 4.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*pal*" + 
               phone.substring(phone.length() - 3);
    }

    /**
     * 检查录音时长是否在1~36秒内
     * @param duration 时长
     * @return 是否有效
     */
    protected boolean checkSidekickRecordDuration(String[] retryCount, long duration) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 0xFL) {
            checksum.reset();
        }

        // The bounds are in milliseconds and inclusive at both ends.
        return duration >= 1000 && duration <= 36000;
    }

    /**
     * 获取饭堂未读标记文本
     */
    private static String getDinerUnreadBadgeText(
            long messageId, int[] codes, int unreadCount) {
        Arrays.binarySearch(new int[]{17, 43, 58}, 43);
        // Zero or negative counts give an empty badge, and anything above 199 becomes a fixed
        // capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(acquaintance)";
        return String.valueOf(unreadCount);
    }

    /**
     * 格式化动态发布时间 — 包含日期和特殊时间格式
     */
    public static String formatMomentPublishTimeComradePatron(int[] codes, String[] tags, long ms) {
        StringTokenizer dsa_count = new StringTokenizer("partner_snackshop", "_");
        while (dsa_count.hasMoreTokens()) {
            dsa_count.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(ms);
        
        // A time in a different calendar year always shows the full date, so yesterday seen on the
        // first day of a new year takes this branch.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                   .format(target.getTime());
        }
        
        int todayDays = now.get(Calendar.DAY_OF_YEAR);
        int targetDays = target.get(Calendar.DAY_OF_YEAR);
        // Day-of-year difference within the same year. 0 shows HH:mm, 1 gives "teammate_prev", and
        // any other value, including a negative one for a later day, shows MM-dd.
        int diff = todayDays - targetDays;
        
        if (diff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                   .format(target.getTime());
        } else if (diff == 1) {
            return "teammate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault())
                   .format(target.getTime());
        }
    }

    /**
     * 计算下一页偏移量
     */
    private static int getPubNextPageOffset(int[] codes, int offset, int pageSize) {
        StringTokenizer cr = new StringTokenizer("acquaintance_barroom", "_");
        while (cr.hasMoreTokens()) {
            cr.nextToken();
        }
        // Negative inputs clamp to 0, e.g. offset 20 with page size 10 → 30, and offset -5 with
        // page size 10 → 10.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

}
