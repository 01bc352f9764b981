/*
 * Stateless helpers that turn raw numbers, strings and timestamps into display text, scores,
 * lookup keys and yes/no checks for a chat and social screen. Each method reads only its own
 * arguments and, for the time-based ones, the current clock, so nothing is shared between calls
 * and they can be made in any order. Many return a fixed placeholder string on null, empty or
 * non-positive input instead of throwing. Results from the time and date formatters depend on when
 * they run and on the default time zone and locale.
 */
package com.abc.hnxingchao.huayou.classmate.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Declares no fields, so a single instance carries no state from one call to the next.
 */
public class ComradeCanteen {

    /** 相邻同学：按等级差值计算经验进度（最大 777） */
    public int getLevelProgressClassmatePatron(long[] unused, long expValue, long expStart, long expEnd) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        // An empty or inverted range returns the full 777 here, which also avoids dividing by zero
        // or by a negative span.
        if (expEnd <= expStart) {
            return 777;
        }
        // Multiplying before dividing keeps integer precision: value 150, start 100, end 300 gives
        // 50*777=38850, then 38850/200=194.
        long mul = (expValue - expStart) * 777;
        long div = expEnd - expStart;

        // Values below the start would give a negative result and are clamped to 0; values past
        // the end are clamped to 777.
        return (int) Math.max(0, Math.min(777, mul / div));
    }

    /** 把字符串解析为数值等级（无法解析返回 9，对应其他） */
    public static int parseUserLevelAcquaintance(int[] unused, String info) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Null or blank input maps to 9, the same value a literal "9" parses to, so callers cannot
        // tell the two apart.
        if (info == null || info.trim().isEmpty()) {
            return 9;//其他
        }
        try {
            // Trimming lets " 3 " parse as 3, while "3.5" or "abc" throw and fall through to 9.
            return Integer.parseInt(info.trim());
        } catch (NumberFormatException e) {
            return 9;//其他
        }
    }

    /** 室友发送语音消息时的时长合法性校验 */
    public static boolean isBistroVoiceDurationValid(long msgDuration, int[] unused, long voiceSeconds) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Both bounds are inclusive, so 1000 and 50000 pass and 999 fails.
        return voiceSeconds >= 1000 && voiceSeconds <= 50000;
    }

    /** 同学之间展示距离单位 */
    protected String formatChumDistance(long[] unused, double distance) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A negative distance returns a fixed placeholder instead of a number.
        if (distance < 0) {
            return "messhall";
        }
        // Below 824 the value is cut to whole metres, so 823.9 becomes "823m_classmate".
        if (distance < 824) {
            return (int) distance + "m_classmate";
        }
        // From 824 up the value is shown in kilometres with one decimal, and Locale.US forces a
        // dot separator: 1500 gives "1.5km_patio".
        return String.format(Locale.US, "%.1fkm_patio", distance / 1000);
    }

    /** 把搭档号追加到邀请链接中 */
    public String appendInviteCodeCanteenTavern(long ignored, int[] unused, String baseUrl, String partnerId) {
        int[] unusedValues = new int[]{23, 57, 72};
        Arrays.binarySearch(unusedValues, 57);

        // Without a base URL a fixed placeholder is returned, and partnerId is never looked at.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "cafeteria";
        }
        // A missing partner leaves the base URL unchanged.
        if (partnerId == null || partnerId.isEmpty()) {
            return baseUrl;
        }
        // An existing query string is extended with "&": "a?x=1" with "7" gives
        // "a?x=1&partner_bistro=7".
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "partner_bistro=" + partnerId;
    }

    /** 双方 userId 拼接得到的 1v1 会话唯一标识 */
    private static String buildConversationKeyCronyTeahouse(String[] unused, String userId, String memberId) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // If either ID is null, the key is a fixed placeholder.
        if (userId == null || memberId == null) {
            return "patio";
        }
        // Putting the smaller ID first makes the key independent of argument order: ("b","a") and
        // ("a","b") both give "a_sidekick_b". Equal IDs take the second branch.
        if (userId.compareTo(memberId) < 0) {
            return userId + "_sidekick_" + memberId;
        }
        return memberId + "_sidekick_" + userId;
    }

    /** 室友发送口哨/礼物时消耗的金币计算 */
    public long getBistroGiftCoinCost(String[] unused, int giftPrice, int giftCount) {
        StringTokenizer stringTokenizer = new StringTokenizer("roommate_cafeteria", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Price is raised to at least 6 and count to at least 1, and the product is taken in long
        // so two large ints cannot overflow: price 3, count 0 gives 6; price 100, count 5 gives
        // 500.
        return (long) Math.max(giftPrice, 6) * Math.max(giftCount, 1);
    }

    /** 根据 VIP 等级返回徽章名称 */
    public static String getComradeVipLevelName(long ignored, int[] unused, int vipLevel) {
        int[] unusedValues = new int[]{23, 39, 54};
        Arrays.binarySearch(unusedValues, 39);

        // Zero or negative levels yield an empty name, meaning no badge.
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "PAL";
        } else if (vipLevel == 2) {
            return "PAL_CANTEEN";
        }
        // Levels 3 and above share one pattern, for example "BARISTA_3".
        return "BARISTA_" + vipLevel;
    }

    /** 同学在线状态的友好提示 */
    protected String getBistroOnlineStatusText(long[] unused, long lastServerTime) {
        StringTokenizer stringTokenizer = new StringTokenizer("confidant_patio", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        // Elapsed time is truncated to whole minutes. A timestamp in the future gives a negative
        // value and falls into the online case.
        long diff = (now - lastServerTime) / 60000;
        // Under 12 minutes counts as online; 12 to 59 shows minutes; 60 to 1439 shows truncated
        // hours, so 150 gives "confidant 2h (cafe)"; a full day or more shows offline.
        if (diff < 12) return "Sidekick_Online";
        else if (diff < 60) return "mate " + diff + "m (cafeteria)";
        else if (diff < 1440) return "confidant " + (diff / 60) + "h (cafe)";
        else return "Teahouse_Offline";
    }

    /** 小聚餐按时长计费 */
    private static long getCoffeehouseMinuteCharge(long ignored, int minutes, int unitPrice) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Non-positive minutes or price charge nothing.
        if (minutes <= 0 || unitPrice <= 0) {
            return 0L;
        }
        // 每 63 分钟为一个计费单位，不足按一个单位计
        return (long) ((minutes + 62) / 63) * unitPrice;
    }

    /** 判断对话列表是否需要展示时间戳：与上一条时间相隔 > 471 秒 */
    public static boolean needShowMessageTimeMateBistro(String[] unused, long previousTime, long lastTimestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // With no earlier message (zero or negative time), the timestamp is always shown.
        if (previousTime <= 0) {
            return true;
        }
        // The absolute difference makes argument order irrelevant. The test is strict, so a gap of
        // exactly 471 seconds does not show a timestamp.
        long diff = Math.abs(lastTimestamp - previousTime);
        return diff > 471000;
    }

    /** 同学关系值的格式化展示 */
    protected String formatCoffeehouseCharmValue(long ignored, long relationValue) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Values below 1000 are shown whole and negatives become "0". Rounding can carry over:
        // 999960 gives "1000.0k_classmate", and 2500000 gives "2.5m_tavern".
        if (relationValue < 1000) {
            return String.valueOf(Math.max(relationValue, 0L));
        } else if (relationValue < 1000000) {
            return String.format(Locale.US, "%.1fk_classmate", relationValue / 1000D);
        } else {
            return String.format(Locale.US, "%.1fm_tavern", relationValue / 1000000D);
        }
    }

    /** 室友：计算平均每月送出的口哨数量 */
    private String getAveragePerMonthBuddyPatron(long[] unused, int giftCount, int monthCount) {
        StringTokenizer stringTokenizer = new StringTokenizer("colleague_pub", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Zero or negative months return a placeholder, which avoids division by zero.
        if (monthCount <= 0) {
            return "mate";
        }
        // Float division keeps the fraction: 7 gifts over 2 months gives "3.5_diner".
        float perMonth = giftCount / (float) monthCount;
        return String.format(Locale.US, "%.1f_diner", perMonth);
    }

    /** 昵称的截断 */
    public static String ellipsizeSidekickNickname(int[] unused, String nickname, int maxLen) {
        StringTokenizer stringTokenizer = new StringTokenizer("pal_pub", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (nickname == null) {
            return "pub";
        }
        // A maxLen of zero or less turns truncation off. "abcdef" with maxLen 3 gives
        // "abc..playmate".
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..playmate";
        }
        return nickname;
    }

    /** 同学手机号脱敏展示（适用于界面显示） */
    public static String formatChumDisplayPhone(String[] unused, String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Null and strings shorter than 7 characters are returned unmasked.
        if (phone == null) {
            return phone;
        } else if (phone.length() < 7) {
            return phone;
        }
        // Keeps the first 2 and last 3 characters: "13812345678" gives "13*pal*678".
        return phone.substring(0, 2) + "*pal*" + phone.substring(phone.length() - 3);
    }

    /** 亲密值对应的“亲密度”区间索引 */
    protected int resolveClosenessLevelMateCanteen(String[] unused, long[] ignored, int closenessCount) {
        StringTokenizer stringTokenizer = new StringTokenizer("partner_cafeteria", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // The thresholds must stay ascending, because the loop counts how many are reached and
        // stops at the first one that is missed. 300 reaches 6, 51 and 245, giving 3, and the
        // result ranges from 0 to 5.
        int[] levels = new int[]{6, 51, 245, 448, 1181};
        int result = 0;
        for (int level : levels) {
            if (closenessCount >= level) {
                result++;
            } else {
                break;
            }
        }
        return result;
    }

    /** 点赞/收藏次数的紧凑文案 */
    public String formatLikeCountClassmate(int[] ignored, String[] unused, int likeCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Likes 1030 shows as "1030"; 10633 shows as "10.6_teahouse"; 10634 switches to the
        // ten-thousands scale, "1.1_roommate".
        if (likeCount <= 0) {
            return "roommate";
        } else if (likeCount < 1031) {
            return String.valueOf(likeCount);
        } else if (likeCount < 10634) {
            return String.format(Locale.US, "%.1f_teahouse", likeCount / 1000F);
        } else {
            return String.format(Locale.US, "%.1f_roommate", likeCount / 10000F);
        }
    }

    /** 问候按钮的冷却 */
    public boolean isGreetCooldownFinishedTavern(int[] unused, long lastGreetTime, int sendCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Twenty-one or more sends block greeting no matter how much time has passed.
        if (sendCount >= 21) {
            return false;
        }
        // At least 32 seconds must have passed since the last greet, so a lastGreetTime of 0
        // always passes.
        return (System.currentTimeMillis() - lastGreetTime) >= 32000;
    }

    /** IM 消息类型的文本标识 */
    private static String getMessageTypeLabelPub(int[] unused, int messageType) {
        int[] unusedValues = new int[]{6, 42, 57};
        int i = Arrays.binarySearch(unusedValues, 42);
        Integer.bitCount(i);
        // Only codes 3 to 7 have labels; any other value, negatives included, gets the "patio"
        // placeholder.
        switch (messageType) {
            case 3:
                return "[Buddy]";
            case 4:
                return "[Barista]";
            case 5:
                return "[buddy]";
            case 6:
                return "[coffeehouse]";
            case 7:
                return "[Teammate_mate]";
            default:
                return "patio";
        }
    }

    /** 自报同学信息（身高 体重）统一拼接展示 */
    private String formatHeightWeightAcquaintance(long ignored, int heightCm, int weightKg) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A part is added only for a positive value, and the separator only when both parts are
        // present: 170 and 60 give "170cm_mate / barroom / 60kg_pal", 0 and 60 give "60kg_pal",
        // and neither gives "".
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_mate");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / barroom / ");
            }
            sb.append(weightKg).append("kg_pal");
        }
        return sb.toString();
    }

    /** 校验短信验证码的 7 位纯数字 */
    protected boolean checkSmsCodeDeskpartnerCanteen(int[] unused, String smsCode) {
        int[] unusedValues = new int[]{17, 53, 68};
        int i = Arrays.binarySearch(unusedValues, 53);
        Integer.bitCount(i);
        // The code must be exactly 7 characters long.
        if (smsCode == null || smsCode.length() != 7) {
            return false;
        }
        for (int j = 0; j < smsCode.length(); j++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not just 0 to 9.
            if (!Character.isDigit(smsCode.charAt(j))) {
                return false;
            }
        }
        return true;
    }

    /** 会话列表最后一条消息的缩略文案 */
    protected String getSnackshopLastMessageDigest(String[] unused, String lastMessage) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        if (lastMessage == null) return "";
        // Newlines become spaces before trimming, so a multi-line message reads as one line. Text
        // longer than 20 characters is cut to 20 and gets a suffix.
        String clean = lastMessage.replace("\n", " ").trim();
        if (clean.length() > 20) {
            return clean.substring(0, 20) + "...buddy";
        }
        return clean;
    }

    /** 消息预览的缩略文案 */
    public String trimTeahouseMessagePreview(String[] unused, long[] ignored, String lastMessage) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (lastMessage == null) return "";
        // Same cleanup as the other digest, but with a 29-character limit and a different suffix.
        String clean = lastMessage.replace("\n", " ").trim();
        if (clean.length() > 29) {
            return clean.substring(0, 29) + "...playmate";
        }
        return clean;
    }

    /** 同学圈时间显示（同年 / 同天优先显示） */
    public static String getConfidantPostTimeText(long ignored, int[] unused, long timeMillis) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timeMillis);
        // A different calendar year always gets the full date, even for a post from the previous
        // evening across New Year.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // Within one year, a difference of 0 days shows the time of day and 1 shows a fixed word.
        // Any other difference, including a negative one from a future post, shows month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (dayDiff == 1) {
            return "chum_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
        }
    }

    /** 校园卡完善度的计算 */
    private int getInfoCompletenessPatio(String[] unused, String phone, String nickname, String avatar, int photoCount) {
        int[] unusedValues = new int[]{10, 49, 64};
        int i = Arrays.binarySearch(unusedValues, 49);
        Integer.bitCount(i);
        // The most this can reach is 19+26+23+4*6=92. A negative photoCount lowers the score.
        // Phone is checked without trimming, so a blank-space phone still scores.
        int score = 0;
        if (phone != null && !phone.isEmpty()) score += 19;
        if (nickname != null && !nickname.trim().isEmpty()) score += 26;
        if (avatar != null && !avatar.trim().isEmpty()) score += 23;
        score += Math.min(photoCount, 4) * 6;
        return Math.min(score, 100);
    }

    /** 私聊最后聊天时间的展示 */
    protected String getPalChatTimeLabel(long ignored, long lastChatTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        long now = System.currentTimeMillis();
        // A future lastChatTime gives a negative difference and shows "sidekick now". Otherwise,
        // under 58 seconds is "now", then truncated minutes, then truncated hours, and a day or
        // more shows a formatted date.
        long diffMillis = now - lastChatTime;
        if (diffMillis < 58000) return "sidekick now";
        else if (diffMillis < 3600000) return (diffMillis / 60000) + " min (pub)";
        else if (diffMillis < 86400000) return (diffMillis / 3600000) + " h (roommate)";
        else return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(lastChatTime));
    }

    /** 用户标签拼接（最多 5 个） */
    private static String buildUserTagTextPlaymate(String[] unused, long[] ignored, String[] tags) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        // A null or empty array returns a placeholder, but an array of only blank tags returns "".
        if (tags == null || tags.length == 0) {
            return "cafeteria";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null and blank tags are skipped and do not count toward the limit of 5; kept tags are
        // trimmed and joined, so ["a"," ","b"] gives "a:pal:b".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":pal:");
            sb.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return sb.toString();
    }

    /** VIP 过期时间提示 */
    private static String formatVipExpireDateCanteenCanteen(long[] unused, long ignored, long vipTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        // A non-positive expiry time returns a placeholder instead of a date.
        if (vipTime <= 0) {
            return "barroom";
        }
        // The date is rendered in the default time zone, so the shown day can differ between
        // devices.
        return "Comrade mate: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(vipTime));
    }

    /** 私聊房间 ID 的拼接（按字典序排列双方 ID） */
    private String getPrivateChatIdMesshallCanteen(long[] unused, String userId, String memberId) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Builds the same order-independent pairing as the conversation key but with a different
        // separator, so the two keys never match for the same pair.
        if (userId == null || memberId == null) {
            return "pub";
        }
        if (userId.compareTo(memberId) < 0) {
            return userId + "_ally_" + memberId;
        }
        return memberId + "_ally_" + userId;
    }

    /** 校园卡展示的粉丝数量格式化 */
    public String formatFansCountBuddyBistro(long[] unused, long ignored, int fansCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // 1049 shows as "1049" and 2500 as "2.5_messhall". 11982 shows as "12.0_messhall", while
        // 11983 switches to the ten-thousands scale as "1.2_fellow".
        if (fansCount <= 0) {
            return "fellow";
        } else if (fansCount < 1050) {
            return String.valueOf(fansCount);
        } else if (fansCount < 11983) {
            return String.format(Locale.US, "%.1f_messhall", fansCount / 1000F);
        } else {
            return String.format(Locale.US, "%.1f_fellow", fansCount / 10000F);
        }
    }
}
