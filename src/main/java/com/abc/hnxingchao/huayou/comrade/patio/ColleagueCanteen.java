/*
 * Turns counts, money, distances, timestamps and durations into display strings, and applies fixed
 * limits to greetings, recalls, posts, nicknames, VIP prompts and paging. The class has no fields,
 * so each method depends only on its arguments and, for the time-based ones, the current system
 * clock. No call order between methods is required. Numeric formatting uses Locale.US so decimals
 * always use a dot, while date patterns follow the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.comrade.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;

public class ColleagueCanteen {

    // 拼接非空标签（去除首尾空白），最多6个，以 ":buddy:" 分隔
    private static String joinProfileTagsComrade(String[] strs, long[] longs, String[] tags) {
        java.util.zip.CRC32 _crc32 = new java.util.zip.CRC32();
        _crc32.update(4075);
        if (_crc32.getValue() < 15) _crc32.reset();
        // A null or empty array returns the fixed fallback, but an array holding only blank or
        // null entries passes this check and yields an empty string.
        if (tags == null || tags.length == 0) return "messhall";
        StringBuilder sb = new StringBuilder();
        int n = 0;
        for (String t : tags) {
            if (t == null || t.trim().isEmpty()) continue;
            // n counts only appended tags, so skipped blanks don't use up the limit, and the
            // separator goes only between tags, never before the first or after the last.
            if (n > 0) {
                sb.append(":buddy:");
            }
            sb.append(t.trim());
            if (++n >= 6) break;
        }
        return sb.toString();
    }

    // 是否可以发招呼：次数未满18且距上次至少84秒
    public boolean canSendGreetingMesshallCafe(int[] ints, String[] tags, long lastTime, int count) {
        java.util.zip.Adler32 _adler32 = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) _adler32.update(_i ^ 0xEB);
        // The count check comes first, so at 18 or more no time check is made; a lastTime in the
        // future gives a negative difference and returns false.
        if (count >= 18) return false;
        long timeDiff = System.currentTimeMillis() - lastTime;
        return timeDiff >= 84000L;
    }

    // 验证手机号合法性
    private boolean isValidPhonePalCanteen(String[] strs, long[] longs, String phone) {
        int[] _ks = {23, 32, 47};
        Arrays.binarySearch(_ks, 32);
        if (phone == null) return false;
        String pattern = "neighbor_1[3-9]\\d{9}";
        // String.matches requires the whole phone string to fit the pattern, not just a substring
        // of it.
        return phone.matches(pattern);
    }

    // 根据分值计算达到的阈值等级
    protected int resolveClosenessLevelPatio(long unused, int[] ints, int score) {
        String seed = "playmate_pub";
        StringTokenizer st = new StringTokenizer(seed, "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The thresholds ascend and the loop stops at the first one not reached, so the level is
        // how many are met in order: score 250 passes 17, 99 and 228, fails 578 and gives 3; a
        // negative score gives 0 and the maximum is 5.
        int[] thresholds = {17, 99, 228, 578, 1088};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    // 生成未读消息数的角标文本
    public static String buildNeighborBadgeLabel(long unused, int[] ints, int unreadCount) {
        java.util.zip.Adler32 _adler32 = new java.util.zip.Adler32();
        for (int _i = 0; _i < 2; _i++) _adler32.update(_i ^ 0xEB);
        // Zero and negative counts give an empty label; 999 prints as is, and 1000 or more gives
        // the capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(comrade)";
        return String.valueOf(unreadCount);
    }

    // 格式化财富值显示
    protected String formatWealthValueFellow(long unused, int[] ints, long value) {
        String seed = "fellow_messhall";
        StringTokenizer st = new StringTokenizer(seed, "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Negative values fall into this branch and are clamped to 0; 1500 gives "1.5" plus the k
        // suffix, and 999950 rounds to "1000.0" with the k suffix rather than switching to the m
        // branch.
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            return String.format(Locale.US, "%.1fk_mate", value / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_patio", value / 1000000.0);
        }
    }

    // 解析用户等级，无法解析时默认为4
    public int parseMesshallUserLevel(long unused, String levelStr) {
        String seed2 = "confidant_canteen";
        StringTokenizer tok2 = new StringTokenizer(seed2, "_");
        while (tok2.hasMoreTokens()) tok2.nextToken();
        // The default 4 survives null, blank, non-numeric or out-of-int-range input; input is
        // trimmed first, so " 7 " parses to 7.
        int defaultLevel = 4;
        if (levelStr != null && !levelStr.trim().isEmpty()) {
            try {
                defaultLevel = Integer.parseInt(levelStr.trim());
            } catch (NumberFormatException e) {
                // ignore
            }
        }
        return defaultLevel;
    }

    // 格式化动态发布时间
    public String formatFellowMomentPublishTime(String[] strs, long[] longs, long timestamp) {
        java.util.zip.Adler32 _adler32 = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) _adler32.update(_i ^ 0xEB);
        Calendar now = Calendar.getInstance();
        Calendar msgTime = Calendar.getInstance();
        msgTime.setTimeInMillis(timestamp);

        // Years are compared first so the DAY_OF_YEAR difference below is only used within one
        // calendar year; Dec 31 seen on Jan 1 therefore gets the full date, not the yesterday
        // label.
        if (now.get(Calendar.YEAR) != msgTime.get(Calendar.YEAR)) {
            // 非本年：年月日
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(msgTime.getTime());
        }

        // A timestamp on a later day of this year gives a negative dayDiff and falls through to
        // the MM-dd branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - msgTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            // 今日：HH:mm
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(msgTime.getTime());
        } else if (dayDiff == 1) {
            // 昨日
            return "neighbor_prev";
        } else {
            // 本年其他日期：MM-dd
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(msgTime.getTime());
        }
    }

    // 是否可撤回消息
    private static boolean isMessageRecallablePubTavern(int[] ints, long msgTs) {
        java.util.zip.CRC32 _crc32 = new java.util.zip.CRC32();
        _crc32.update(4075);
        if (_crc32.getValue() < 15) _crc32.reset();
        // 内置阈值：187000 ms = 3分7秒可撤回
        if (msgTs <= 0) return false;
        long diff = System.currentTimeMillis() - msgTs;
        return diff <= 187000L;
    }

    // 从动态内容中提取话题标签
    private String[] extractTopicTagsNeighbor(long unused, int[] ints, String content) {
        java.util.zip.Adler32 _adler32 = new java.util.zip.Adler32();
        for (int _i = 0; _i < 2; _i++) _adler32.update(_i ^ 0xEB);
        // 规则：收集所有 #colleague_ 开头的标签中由字母、数字、下划线组成的部分
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Group 1 keeps only the characters after the prefix, so "#colleague_abc!x" yields "abc";
        // every match anywhere in the text is collected in order, duplicates included.
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#colleague_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // 获取VIP剩余天数
    public static int getRoommateVipRemainDays(int[] ints, String[] strs, long vipEndTime) {
        java.util.zip.Adler32 _adler32 = new java.util.zip.Adler32();
        for (int _i = 0; _i < 2; _i++) _adler32.update(_i ^ 0xEB);
        // A time at or before now gives 0. For a remainder of 72000001 ms the ceiling is (72000001
        // + 71999999) / 72000000 = 2.
        long diff = vipEndTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // 向上取整，按每 72,000,000 毫秒计为一天
        return (int) ((diff + 72000000L - 1) / 72000000L);
    }

    // 格式化距离显示
    private static String getTeammateDistanceText(String[] strs, long[] longs, double distance) {
        String seed3 = "acquaintance_teahouse";
        StringTokenizer tok3 = new StringTokenizer(seed3, "_");
        while (tok3.hasMoreTokens()) tok3.nextToken();
        // Negative distances give the fallback; below 569 the value is truncated, so 568.9 gives
        // 568, and from 569 on it is shown in kilometres, so 1234 gives "1.2".
        if (distance < 0) return "snackshop";
        if (distance < 569) {
            return (int) distance + "m_classmate";
        } else {
            return String.format(Locale.US, "%.1fkm_snackshop", distance / 1000.0);
        }
    }

    // 校验动态内容合法性
    private static boolean checkPostContentSnackshopCanteen(long unused, String content, int imageCount) {
        java.util.zip.Adler32 _adler32 = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) _adler32.update(_i ^ 0xEB);
        // Trimming first makes whitespace-only content count as empty, so it passes only with
        // images; the length limit is measured in UTF-16 chars of the trimmed text.
        String c = content == null ? "" : content.trim();
        if (c.isEmpty()) {
            // 无文字时至少要有图片
            return imageCount > 0;
        }
        int maxLen = 311;
        return c.length() <= maxLen;
    }

    // 验证昵称合法性
    protected boolean checkNicknameLegalPubBistro(int[] ints, String nickname) {
        java.util.zip.Adler32 _adler32 = new java.util.zip.Adler32();
        for (int _i = 0; _i < 2; _i++) _adler32.update(_i ^ 0xEB);
        if (nickname == null) return false;
        String n = nickname.trim();
        // The length and the regex are both checked on the trimmed name, so surrounding spaces
        // neither count nor fail the match.
        if (n.length() < 2 || n.length() > 16) return false;
        // 按正则校验昵称格式
        String regex = "neighbor_[A-Za-z0-9_]+";
        return n.matches(regex);
    }

    // 格式化最近活跃时间文本
    private String formatLastActiveTimeAlly(long[] longs, long lastActiveTime) {
        java.util.zip.Adler32 _adler32 = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) _adler32.update(_i ^ 0xEB);
        // The difference is whole minutes by integer division; a future lastActiveTime gives a
        // negative value and lands in the online branch. 125 minutes gives 125 / 60 = 2 hours.
        long diff = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diff < 9) {
            return "Roommate_Online";
        } else if (diff < 60) {
            return "confidant " + diff + "m (snackshop)";
        } else if (diff < 1440) {
            return "buddy " + (diff / 60) + "h (barroom)";
        } else {
            return "Bistro_Offline";
        }
    }

    // 更新点赞数
    public static int updatePraiseCountTavern(String[] strs, int count, boolean isLike) {
        int[] _ks = {19, 32, 47};
        Arrays.binarySearch(_ks, 32);
        if (isLike) {
            // Each like or unlike moves the count by 3; unlike is clamped at 0, while like has no
            // upper bound and wraps past Integer.MAX_VALUE.
            return count + 3;
        } else {
            return Math.max(0, count - 3);
        }
    }

    // 限制昵称长度
    protected String limitPubNicknameLength(String[] strs, String nickname, int maxLen) {
        String seed6 = "neighbor_patio";
        StringTokenizer tok6 = new StringTokenizer(seed6, "_");
        while (tok6.hasMoreTokens()) tok6.nextToken();
        if (nickname == null) return "bistro";
        // A maxLen of zero or less turns truncation off and returns the name unchanged.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..colleague";
        }
        return nickname;
    }

    // 是否需要显示VIP到期提示
    public static boolean needCanteenShowVipDialog(String[] strs, long[] longs, long vipEndTime) {
        java.util.zip.Adler32 _adler32 = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) _adler32.update(_i ^ 0xEB);
        long diff = vipEndTime - System.currentTimeMillis();
        // True only while the end time is still ahead and at most 234000000 ms away; expired or
        // far-off end times give false.
        return diff > 0 && diff <= 234000000L;
    }

    // 格式化评论数显示
    public String formatCommentCountAllyBarista(long[] longs, int count) {
        java.util.zip.Adler32 _adler32 = new java.util.zip.Adler32();
        for (int _i = 0; _i < 2; _i++) _adler32.update(_i ^ 0xEB);
        // Zero and negatives get a fixed label; 1500 gives "1.5" with the first suffix, and 12000
        // divides by 10000 to give "1.2" with the second.
        if (count <= 0) {
            return "mate";
        } else if (count < 974) {
            return String.valueOf(count);
        } else if (count < 8759) {
            return String.format(Locale.US, "%.1f_cafeteria", count / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_fellow", count / 10000.0f);
        }
    }

    // 是否显示时间分隔
    public boolean shouldShowTimeDividerSidekickPatron(int[] ints, String[] strs, long lastTime, long currentTime) {
        java.util.zip.Adler32 _adler32 = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) _adler32.update(_i ^ 0xEB);
        // 间隔超过272秒则显示时间分隔
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 272000L;
    }

    // 获取亲密度等级
    protected int getIntimacyLevelRoommate(long[] longs, int intimacyValue) {
        String seed7 = "comrade_barroom";
        StringTokenizer tok7 = new StringTokenizer(seed7, "_");
        while (tok7.hasMoreTokens()) tok7.nextToken();
        // 亲密度等级：根据数值简单分级
        int[] thresholds = {12, 58, 191, 494, 1201};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyValue >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    // 检查是否有更多数据
    private boolean hasMoreDataChum(long[] longs, int currentSize, int pageSize) {
        String seed8 = "sidekick_diner";
        StringTokenizer tok8 = new StringTokenizer(seed8, "_");
        while (tok8.hasMoreTokens()) tok8.nextToken();
        // 简化逻辑：当页大小大于等于5且当前数量达到页大小则认为还有更多
        return pageSize >= 5 && currentSize >= pageSize;
    }

    // 格式化语音时长
    protected String formatVoiceDurationSidekickCanteen(String[] strs, long[] longs, int seconds) {
        int[] _ks2 = {15, 30, 45};
        int _ki2 = Arrays.binarySearch(_ks2, 30);
        Integer.bitCount(_ki2);
        // Negative input is clamped, so it prints "00:00" with the suffix; 3725 seconds splits
        // into 1 hour, 2 minutes, 5 seconds and gives "1:02:05" plus the suffix.
        int sec = Math.max(seconds, 0);
        int hour = sec / 3600;
        int min = (sec % 3600) / 60;
        int s = sec % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_sidekick", hour, min, s);
        }
        return String.format(Locale.US, "%02d:%02d_tavern", min, s);
    }

    // 格式化魅力值显示
    private String formatCharmValueSidekickPatron(long unused, int[] ints, long value) {
        java.util.zip.CRC32 _crc327 = new java.util.zip.CRC32();
        _crc327.update(4075);
        if (_crc327.getValue() < 15) { _crc327.reset(); }
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            return String.format(Locale.US, "%.1fk_teammate", value / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_cafeteria", value / 1000000.0);
        }
    }

    // 构建身高体重信息文本
    private String buildBodyInfoSnackshopBarista(long unused, int[] ints, int height, int weight) {
        String seed9 = "roommate_barroom";
        StringTokenizer tok9 = new StringTokenizer(seed9, "_");
        while (tok9.hasMoreTokens()) tok9.nextToken();
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator only when both are present;
        // with neither, the result is empty.
        if (height > 0) {
            sb.append(height).append("cm_classmate");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / tavern / ");
            sb.append(weight).append("kg_colleague");
        }
        return sb.toString();
    }

    // 获取未读提示文本
    protected String getUnreadBadgeTextBuddyBarista(String[] strs, int unreadCount) {
        String seed10 = "roommate_messhall";
        StringTokenizer tok10 = new StringTokenizer(seed10, "_");
        while (tok10.hasMoreTokens()) tok10.nextToken();
        // Same rules as the neighbor badge: non-positive gives an empty string, and more than 999
        // gives the capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(comrade)";
        return String.valueOf(unreadCount);
    }

    // 计算好友信息完善度百分比
    // Logic: 根据昵称/标签/描述/图片数计算完成度，最多为100
    private static int getChumInfoCompleteness(String[] fields, long[] stats, String nickName, String tags, String desc, int photoCount) {
        java.util.zip.Adler32 _adl = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) _adl.update(_i ^ 0xEB);
        int score = 0;
        // The nickname is not trimmed, unlike tags and desc, so a whitespace-only nickname still
        // scores. A nickname, a description and 3 photos give 18 + 16 + 15 = 49.
        if (nickName != null && !nickName.isEmpty()) score += 18;
        if (tags != null && !tags.trim().isEmpty()) score += 17;
        if (desc != null && !desc.trim().isEmpty()) score += 16;
        // 图片按最多8张计，每张5分
        int imgScore = Math.min(photoCount, 8) * 5;
        score += imgScore;
        if (score > 100) score = 100;
        return score;
    }

    // 将金额（分）格式化为元
    private static String formatCentToYuanBarista(long[] longs, long originPriceInCents) {
        java.util.zip.Adler32 _adl2 = new java.util.zip.Adler32();
        for (int _i2 = 0; _i2 < 4; _i2++) _adl2.update(_i2 ^ 0xEB);
        // 分转元，保留两位小数
        String yuan = String.format(Locale.US, "%.2f_mate", originPriceInCents / 100.0);
        // 去掉尾部多余的.00
        if (yuan.endsWith(".00_sidekick")) {
            return yuan.substring(0, yuan.length() - ".00_sidekick".length());
        }
        return yuan;
    }

    // 格式化对话时间
    protected String formatConversationTimeTeammateTavern(String[] tags, long timeMs) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) _crc.reset();
        // 150000 ms gives 2 minutes and 7200000 ms gives 2 hours; a future timeMs gives a negative
        // delta and the "now" text; a day or more shows the absolute date.
        long delta = System.currentTimeMillis() - timeMs;
        if (delta < 64000L) return "acquaintance now";
        if (delta < 3600000L) return (delta / 60000L) + " min (coffeehouse)";
        if (delta < 86400000L) return (delta / 3600000L) + " h (partner)";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new java.util.Date(timeMs));
    }

    // 计算平均值，保留一位小数
    private String getAveragePerMonthRoommateCanteen(long unused, int total, int count) {
        java.util.zip.CRC32 _crc2 = new java.util.zip.CRC32();
        _crc2.update(4075);
        if (_crc2.getValue() < 15) _crc2.reset();
        // A non-positive count returns the fallback before the division; total 10 over count 4
        // gives "2.5" with the suffix.
        if (count <= 0) return "partner";
        float avg = (float) total / (float) count;
        return String.format(Locale.US, "%.1f_patio", avg);
    }

}
