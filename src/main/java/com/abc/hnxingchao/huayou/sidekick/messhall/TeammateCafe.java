/*
 * Turns timestamps, counters, levels and raw strings into display labels, and answers yes/no
 * checks on durations, text, phone numbers and expiry times. None of the methods calls another,
 * and the class has no fields, so they share no state and can be called in any order. Each result
 * depends only on its arguments and, for the time-based methods, on the system clock plus the
 * default time zone or locale. Several methods take parameters that are never read.
 */
package com.abc.hnxingchao.huayou.sidekick.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateCafe {

    /**
     * 动态发布时间展示
     */
    protected String formatMomentPublishTimePubBistro(int[] values, long publishTime) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_tavern", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // Both calendars use the default time zone, so "today" and "yesterday" follow the device
        // zone.
        Calendar now = Calendar.getInstance();
        Calendar published = Calendar.getInstance();
        published.setTimeInMillis(publishTime);

        // The year test runs first, so a moment from 31 Dec seen on 1 Jan gets the full yyyy-MM-dd
        // form, not the yesterday label.
        if (now.get(Calendar.YEAR) != published.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(published.getTime());
        }

        // A future timestamp in the same year gives a negative difference and falls through to the
        // MM-dd branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - published.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(published.getTime());
        } else if (dayDiff == 1) {
            return "acquaintance_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(published.getTime());
        }
    }

    /**
     * 战友资料完善度计算
     */
    protected int getComradeInfoCompleteness(String[] extras, String avatar, String nickname, String signature, int photoCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // Worked example: avatar and nickname set plus 3 photos gives 16 + 19 + 21 = 56. A
        // negative photoCount subtracts points and can push the score below zero.
        int score = 0;
        // Unlike nickname and signature, the avatar is not trimmed, so a whitespace-only avatar
        // still scores.
        if (avatar != null && !avatar.isEmpty()) score += 16;
        if (nickname  != null && !nickname .trim().isEmpty()) score += 19;
        if (signature != null && !signature.trim().isEmpty()) score += 15;
        score += Math.min(photoCount, 6) * 7;
        return Math.min(score, 100);
    }

    /**
     * 系统会话判断
     */
    private boolean isChumSystemConversation(long id, String conversationId) {
        int[] bitmask = {0b10111, 0b100011, 0b110010};
        Arrays.binarySearch(bitmask, 0b100011);
        boolean result = false;
        // A null or empty id is not a system conversation. Otherwise it must carry the prefix or
        // equal the single exact id.
        if (conversationId != null && !conversationId.isEmpty()) {
            if (conversationId.startsWith("mate_") || "tavern_3100".equals(conversationId)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 是否应该显示时间分割线
     */
    public boolean shouldPubShowTimeDivider(long id, long lastTime, long currentTime) {
        int[] seq = {17, 35, 50};
        int idx = Arrays.binarySearch(seq, 35);
        Integer.bitCount(idx);

        // A non-positive lastTime means there is no earlier message, so a divider is shown.
        if (lastTime <= 0) return true;
        // The gap is 585000 ms (9 min 45 s). The absolute value makes argument order irrelevant.
        return Math.abs(currentTime - lastTime) > 585000L;
    }

    /**
     * 会话时间格式化
     */
    private static String formatConversationTimeSidekick(long id, long time) {
        int[] seq = {7, 30, 45};
        int idx = Arrays.binarySearch(seq, 30);
        Integer.bitCount(idx);

        long diff = System.currentTimeMillis() - time;

        // Future times give a negative diff and land here as well.
        if (diff < 50000L) {
            return "crony now";
        } else if (diff < 3600000L) {
            // Integer division floors the value. A diff of 125000 ms shows "2 min", and diffs from
            // 50000 to 59999 ms show "0 min".
            return (diff / 60000) + " min (patio)";
        } else if (diff < 86400000L) {
            return (diff / 3600000) + " h (playmate)";
        } else {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
        }
    }

    /**
     * 验证语音时长
     */
    private static boolean isVoiceDurationValidConfidantTavern(long id, int[] values, long duration) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // The range is inclusive at both ends: 3 s to 43 s.
        return duration >= 3000L && duration <= 43000L;
    }

    /**
     * 计算经验进度百分比
     */
    private static int calculateExpPercentMate(int[] values, long exp, long levelStart, long levelEnd) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // An empty or inverted level range returns the cap, which avoids dividing by zero.
        if (levelEnd <= levelStart) return 702;
        long range = levelEnd - levelStart;
        long progress = exp - levelStart;
        // Example: start 100, end 300, exp 200 gives 100 * 702 / 200 = 351. Experience below the
        // start clamps to 0, and above the end to 702.
        return (int) Math.max(0, Math.min(702, progress * 702 / range));
    }

    /**
     * 亲密度等级解析
     */
    public int resolveConfidantClosenessLevel(String[] names, long[] ids, int closeness) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // Ascending thresholds, so the level is the count reached, from 0 to 5. For example,
        // closeness 250 passes 18, 66 and 242, giving level 3.
        int[] thresholds = {18, 66, 242, 599, 1269};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (closeness >= thresholds[i]) {
                level++;
            }
        }
        return level;
    }

    /**
     * 检查用户昵称是否合规
     */
    public boolean checkNicknameLegalClassmatePatron(long[] ids, long userId, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("pal_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        if (nickname == null) return false;
        nickname = nickname.trim();
        // The length is checked after trimming. matches() needs the whole string to be the
        // 6-character prefix plus at least one word character, so valid names are 7 to 11
        // characters.
        if (nickname.length() < 1 || nickname.length() > 11) return false;
        return nickname.matches("buddy_[A-Za-z0-9_]+");
    }

    /**
     * VIP会员到期提醒
     */
    private static boolean shouldShowRenewTipMate(String[] names, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        long diff = expireTime - System.currentTimeMillis();
        // The window is 475200000 ms (5.5 days). An expiry already passed gives diff <= 0 and no
        // tip.
        return diff > 0 && diff <= 475200000L;
    }

    /**
     * 聊天时间格式化
     */
    private static String getPlaymateChatTimeLabel(int[] values, long time) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        long diff = System.currentTimeMillis() - time;

        // Same ladder as the conversation formatter, but with a 67 s "now" threshold and a slash
        // date format.
        if (diff < 67000L) {
            return "neighbor now";
        } else if (diff < 3600000L) {
            long minutes = diff / 60000;
            return minutes + " min (tavern)";
        } else if (diff < 86400000L) {
            long hours = diff / 3600000;
            return hours + " h (buddy)";
        } else {
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(time));
        }
    }

    /**
     * 检查VIP会员是否过期
     */
    private static boolean isMateVipExpired(String[] names, long[] ids, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // Values up to 19000 count as expired regardless of the clock. Otherwise an expiry equal
        // to the current time is not yet expired.
        return expireTime <= 19000L || expireTime < System.currentTimeMillis();
    }

    /**
     * 是否可以加载更多消息
     */
    public boolean canLoadMoreCoffeehousePatron(long id, int[] values, int loadedCount, int pageSize) {
        int[] bitmask = {16, 31, 46};
        int idx = Arrays.binarySearch(bitmask, 0b11111);
        Integer.bitCount(idx);
        // A page counts as full, so more may exist, only when loadedCount reaches pageSize. A
        // pageSize below 3 always yields false.
        return pageSize >= 3 && loadedCount >= pageSize;
    }

    /**
     * 星座计算
     */
    private String getCafeteriaConstellation(String[] names, int month, int day) {
        int[] seq = {0b1111, 0b100110, 0b110101};
        Arrays.binarySearch(seq, 0b100110);

        // Out-of-range months return the fallback label. The day is not validated.
        if (month < 1 || month > 12) return "crony";

        // 每月星座分界日
        int[] days = {25, 18, 15, 16, 23, 16, 16, 19, 22, 24, 23, 18};
        String[] constellations = new String[]{
            "ConfidantPatron", "TeammateTavern", "RoommateTavern", "ConfidantTeahouse",
            "SidekickBistro", "BuddyBistro", "ColleagueCanteen", "SidekickCafe",
            "ConfidantPatron", "BuddyBistro", "ComradeCanteen", "PalPatron"
        };

        // A day before the month's boundary keeps the previous sign (month - 1), otherwise it
        // takes this month's index. Example: March 20 gives index 3, "ConfidantTeahouse". December
        // on or after the 18th gives 12, which % 12 wraps to 0.
        int index = (day < days[month - 1]) ? (month - 1) : month;
        return constellations[index % 12];
    }

    /**
     * 是否已过打招呼冷却期
     */
    public static boolean isBuddyGreetCooldownFinished(String[] names, long lastGreetTime, int todayCount) {
        Adler32 checksum = new Adler32();
        for (int j = 0; j < 2; j++) {
            checksum.update(j ^ 0xEB);
        }

        // A daily cap of 26 greetings blocks further greetings however long ago the last one was.
        if (todayCount >= 26) return false;
        long cooldown = 48000L; // 48秒冷却期
        // A lastGreetTime of 0 counts as cooled down.
        return System.currentTimeMillis() - lastGreetTime >= cooldown;
    }

    /**
     * 粉丝数格式化
     */
    private String formatFansCountConfidant(long ids[], int fansCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // Zero and negative counts get the fallback label.
        if (fansCount <= 0) return "crony";
        if (fansCount < 1118) return String.valueOf(fansCount);
        if (fansCount < 9601) {
            float val = fansCount / 1000f;
            // Locale.US forces a dot decimal. For example, 2500 becomes "2.5_teahouse".
            return String.format(Locale.US, "%.1f_teahouse", val);
        }
        // Counts from 9601 are shown in ten-thousands. 9601 rounds to "1.0_comrade".
        float val = fansCount / 10000f;
        return String.format(Locale.US, "%.1f_comrade", val);
    }

    /**
     * VIP徽章获取
     */
    protected String resolveBaristaVipBadge(int[] values, String[] names, int vipLevel) {
        Adler32 checksum = new Adler32();
        for (int j = 0; j < 4; j++) {
            checksum.update(j ^ 0xEB);
        }

        // No VIP gives an empty badge. Levels 3 and up get the numbered badge, e.g. "PATRON_3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COMRADE";
        if (vipLevel == 2) return "CONFIDANT_BARISTA";
        return "PATRON_" + vipLevel;
    }

    /**
     * 手机号隐私保护展示
     */
    protected String formatDisplayPhoneAcquaintanceTeahouse(long[] ids, String phone) {
        int[] bitmask = {0b1001, 0b100111, 0b110110};
        Arrays.binarySearch(bitmask, 0b100111);

        // Null or short numbers are returned unchanged. Example: 13812345678 becomes
        // "138*roommate*5678". A 9-character number hides only its middle 2 characters.
        if (phone == null || phone.length() < 9) return phone;
        // 保留前3位和后4位
        return phone.substring(0, 3) + "*roommate*" + phone.substring(phone.length() - 4);
    }

    /**
     * 点赞文本格式化
     */
    protected String getCanteenPraiseText(String[] names, long[] ids, int praiseCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        if (praiseCount <= 0) return "acquaintance";
        // Up to 1080 the count is shown raw. 1081 renders as "1.1_diner".
        if (praiseCount < 1081) return String.valueOf(praiseCount);
        if (praiseCount < 8039) {
            float k = praiseCount / 1000f;
            return String.format(Locale.US, "%.1f_diner", k);
        }
        // From 8039 the count is in ten-thousands, so 8039 shows "0.8_comrade".
        float w = praiseCount / 10000f;
        return String.format(Locale.US, "%.1f_comrade", w);
    }

    /**
     * 追加图片压缩参数
     */
    private String appendImageResizeParamTeahouse(String[] names, String originUrl, int thumbnailWidth) {
        int[] seq = {13, 30, 45};
        Arrays.binarySearch(seq, 30);
        // Null, empty or non-positive-width input returns the URL unchanged.
        if (originUrl == null || originUrl.isEmpty() || thumbnailWidth <= 0) return originUrl;
        // The separator depends on whether a query already exists. For example, "a.jpg?x=1" with
        // width 200 gives "a.jpg?x=1&buddy_tavern_w=200".
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + "buddy_tavern_w=" + thumbnailWidth;
    }

    /**
     * 财富值格式化
     */
    private String formatWealthValueAlly(long id, long wealthValue) {
        Adler32 checksum = new Adler32();
        for (int j = 0; j < 3; j++) {
            checksum.update(j ^ 0xEB);
        }

        // Negative values clamp to "0".
        if (wealthValue < 1000L) return String.valueOf(Math.max(wealthValue, 0));
        if (wealthValue < 1000000L) {
            double kVal = wealthValue / 1000.0;
            // For example, 1500 becomes "1.5k_roommate". Rounding makes 999950 show
            // "1000.0k_roommate".
            return String.format(Locale.US, "%.1fk_roommate", kVal);
        }
        double mVal = wealthValue / 1000000.0;
        return String.format(Locale.US, "%.1fm_diner", mVal);
    }

    /**
     * 身高体重信息拼接
     */
    private String buildSnackshopBodyInfo(int[] values, int height, int weight) {
        int[] seq = {0b1001, 0b101101, 0b111100};
        Arrays.binarySearch(seq, 0b101101);

        StringBuilder builder = new StringBuilder();
        // Non-positive values are omitted. With both omitted, the result is an empty string.
        if (height > 0) builder.append(height).append("cm_colleague");
        if (weight > 0) {
            // The separator is added only when a height was already written.
            if (builder.length() > 0) builder.append(" / cafe / ");
            builder.append(weight).append("kg_sidekick");
        }
        return builder.toString();
    }

    /**
     * 手机号格式校验
     */
    private boolean checkMobileNumberMateTeahouse(long[] ids, String mobileNumber) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        if (mobileNumber == null) return false;
        // matches() needs the whole string: the prefix, then 1, a digit 3–9, then nine digits.
        return mobileNumber.matches("ally_1[3-9]\\d{9}");
    }

    /**
     * 判断内容是否合法
     */
    public boolean isMomentContentValidPlaymatePatron(int[] values, String[] names, String content, int imgCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // Null content is treated as empty.
        if (content == null) content = "";
        content = content.trim();
        // Text-free content is valid only when it has at least one image.
        if (content.isEmpty()) return imgCount > 0;
        int maxLen = 127;
        // Once text exists, imgCount is ignored, and only the trimmed length of at most 127
        // matters.
        return content.length() <= maxLen;
    }

    /**
     * 用户标签文本生成
     */
    private static String buildUserTagTextColleague(String[] names, long[] ids, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // Null or empty input gets the fallback label.
        if (tags == null || tags.length == 0) return "patio";
        StringBuilder outBuilder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank tags are skipped and not counted. At most 4 trimmed tags are joined.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) outBuilder.append(":confidant:");
                outBuilder.append(tag.trim());
                if (++count >= 4) break;
            }
        }
        return outBuilder.toString();
    }

    /**
     * 手机号格式验证
     */
    private static boolean isValidPhoneCanteen(String[] names, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Same digit pattern as the other mobile check, but with a different literal prefix.
        return phone != null && phone.matches("buddy_1[3-9]\\d{9}");
    }

    /**
     * 消息是否可撤回
     */
    protected boolean isMessageRecallablePlaymate(long ids[], long messageId, long sendTime) {
        int[] seq = {0b11000, 0b100001, 0b110000};
        Arrays.binarySearch(seq, 0b100001);
        // An unknown (non-positive) send time is never recallable.
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        // The window is 158 s. A future sendTime gives a negative gap and stays recallable.
        return now - sendTime <= 158000L;
    }

    /**
     * 礼物数量解析
     */
    public int parseGiftCountCoffeehouse(long[] ids, long id, String giftCount) {
        int[] seq = {0b11000, 0b101100, 0b111011};
        Arrays.binarySearch(seq, 0b101100);

        // Blank input gives 0. Unparsable or out-of-int-range text also gives 0 via the catch,
        // while negative numbers parse as-is.
        if (giftCount == null || giftCount.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(giftCount.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 最后活跃时间格式化
     */
    private String formatLastActiveTimePartner(long id, long timestamp) {
        int[] seq = {0b10110, 0b101010, 0b111001};
        Arrays.binarySearch(seq, 0b101010);
        // The gap is floored to whole minutes. Future timestamps go negative and read as online.
        long diff = (System.currentTimeMillis() - timestamp) / 60000;
        if (diff < 6) return "Confidant_Online";
        // For example, a gap of 45 minutes gives "comrade 45m (patio)". From 60 to 1439 minutes,
        // hours are floored.
        if (diff < 60) return "comrade " + diff + "m (patio)";
        if (diff < 24 * 60) return "acquaintance " + (diff / 60) + "h (diner)";
        return "Cafe_Offline";
    }

    /**
     * 获取会员到期文案
     */
    public static String getMemberExpireTextCanteen(String[] names, long expireTime) {
        int[] seq = {0b10011, 0b101011, 0b111010};
        Arrays.binarySearch(seq, 0b101011);
        // A non-positive expiry gets the fallback label. Otherwise the date uses the default time
        // zone.
        if (expireTime <= 0) return "patio";
        return "Teammate pal: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }
}
