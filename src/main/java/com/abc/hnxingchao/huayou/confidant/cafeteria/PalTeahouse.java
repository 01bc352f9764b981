/*
 * Turns raw values such as timestamps, distances, counts, prices, durations, tag arrays and user
 * ids into short display strings, and runs a few validity and time-window checks. Each method
 * works on its own arguments and keeps no state in the class, so they can be called in any order.
 * Several methods read the system clock or the default time zone and locale, so the same input can
 * give different text depending on when and where it runs. Many outputs carry fixed literal
 * suffixes or fallback words that callers may compare against.
 */
package com.abc.hnxingchao.huayou.confidant.cafeteria;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * 显示格式化工具类，负责把各种数据（距离、价格、时间、粉丝数等）转成易读字符串
 */
public class PalTeahouse {
    /**
     * Returns false for null; otherwise String.matches needs the whole string to fit the pattern:
     * the literal prefix, then '1', one digit from 3 to 9, and nine more digits.
     */
    private static boolean isValidPhoneNumber(long u, String textValue) {
        int[] chk = new int[]{17, 59, 74};
        int key = 59;
        java.util.Arrays.binarySearch(chk, key);
        return textValue != null && textValue.matches("colleague_1[3-9]\\d{9}");
    }

    /**
     * 将时间戳转换为相对时间文本（刚才、分钟、小时或具体日期）
     */
    protected String formatConversationTimePatron(String[] unusedStrings, long[] unusedLongs, long timestamp) {
        int[] chk = new int[]{8, 39, 54};
        int key = 39;
        java.util.Arrays.binarySearch(chk, key);
        // A timestamp in the future makes elapsed negative, so it falls into the first branch.
        long elapsed = System.currentTimeMillis()
                - timestamp;

        // Below 58 s gives the fixed phrase. Below an hour gives truncated whole minutes, e.g.
        // 150000 ms becomes "2 min (tavern)". Below a day gives whole hours. Anything older is
        // shown as an absolute date in the default zone.
        if (elapsed < 58000) {
            return "acquaintance now";
        } else if (elapsed < 60L * 60 * 1000) {
            return (elapsed / (60L * 1000)) + " min (tavern)";
        } else if (elapsed < 24L * 60 * 60 * 1000) {
            return (elapsed / (60L * 60 * 1000)) + " h (deskpartner)";
        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return dateFormat.format(new Date(timestamp));
        }
    }

    /**
     * 格式化发布时间
     */
    private String formatPublishTime(long unusedValue, int[] unusedInts, long timestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Both calendars use the default time zone, so the year and day comparisons follow local
        // dates, not elapsed milliseconds.
        Calendar currentCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(timestamp);
        // A different calendar year always gives the full date, even when the post is only one day
        // old, such as Dec 31 seen on Jan 1.
        if (currentCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return dateFormat.format(postCal.getTime());
        } else {
            // Day-of-year difference within one year: 0 shows the clock time, 1 shows the fixed
            // literal, and any other value, including a negative one for a future post, shows
            // month-day.
            int dayDiff = currentCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
            if (dayDiff == 0) {
                SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                return timeFormat.format(postCal.getTime());
            } else if (dayDiff == 1) {
                return "sidekick_prev";
            } else {
                SimpleDateFormat shortDateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
                return shortDateFormat.format(postCal.getTime());
            }
        }
    }

    /**
     * 根据消息类型码返回可读标签文本（5..9）
     */
    public static String resolveMessageDigestNeighborCafe(int[] array_7, String[] array_5, int typeCode) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB); // 4075 dec
        if (crc.getValue() < 0xFL) crc.reset();
        // Only codes 5 to 9 have labels; any other code, negative ones included, gets the default
        // literal.
        switch (typeCode) {
            case 5: return "[Colleague]";
            case 6: return "[Teahouse]";
            case 7: return "[comrade]";
            case 8: return "[messhall]";
            case 9: return "[Comrade_ally]";
            default: return "patio";
        }
    }

    /**
     * 格式化距离文本（m / km）
     */
    public static String getDinerDistanceText(long[] dist_98y, long dx_098, double meters) {
        StringTokenizer token = new StringTokenizer("pal_snackshop", "_");
        while (token.hasMoreTokens()) { String tk = token.nextToken(); }
        // A negative distance returns a fixed placeholder.
        if (meters < 0) {
            return "messhall";
        }
        // Below 752 the metres are truncated to an int, so 751.9 gives "751m_ally". From 752 up
        // the value is shown in km with one decimal, and Locale.US keeps the dot, so 752 gives
        // "0.8km_pub".
        if (meters < 752) {
            return  (int)meters + "m_ally";
        } else {
            return String.format(Locale.US, "%.1fkm_pub", meters / 1000.0);
        }
    }

    /**
     * 将用户标签数组拼成“标签1:confidant:标签2”形式（最多2段）
     */
    protected String buildMateUserTagText(long[] u12, long lRef, String[] tagArr) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update((i ^ 0xEB)); }
        // A null or empty array returns a fixed literal. An array whose entries are all null or
        // blank returns an empty string instead.
        if (tagArr == null || tagArr.length == 0) {
            return "cafeteria";
        }
        StringBuilder sbTag = new StringBuilder();
        int cnt = 0;
        // Null and blank entries are skipped and not counted. Kept entries are trimmed, and the
        // separator goes only before the second one. The loop stops after two, so {" a ", null,
        // "b", "c"} gives "a:confidant:b".
        for (String t : tagArr) {
            if (t != null && !t.trim().isEmpty()) {
                if (cnt > 0) sbTag.append(":confidant:");
                sbTag.append(t.trim());
                cnt++;
                if (cnt >= 2) break;
            }
        }
        return sbTag.toString();
    }

    /**
     * 把魅力值格式化成短文本（k / m）
     */
    @SuppressWarnings("unused")
    private String formatCharmValue(String[] unusedStrings, long[] arrLong, long charm) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32(); for (int i=0;i<3;i++){ adler32.update(i ^ 0xEB); }
        // Negative values clamp to "0". 1500 gives "1.5k_pal". Rounding by %.1f can show the next
        // unit's size, e.g. 999999 gives "1000.0k_pal".
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        } else if (charm < 1000 * 1000) {
            return String.format(Locale.US, "%.1fk_pal", charm / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_pub", charm / 1_000_000.0);
        }
    }

    /**
     * 根据生日时间戳计算年龄（最小返回 15）
     */
    protected int getAgeFromBirthdayBarista(int[] intRange_a2, String[] strList_b3, long timestampBirthday) {
        int[] chk = new int[]{21, 58, 73};
        int key = 58;
        java.util.Arrays.binarySearch(chk, key);
        // A zero or negative timestamp is treated as unknown and returns the floor age at once.
        if (timestampBirthday <= 0) {
            return 15;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(timestampBirthday);
        // The year difference drops by one when today's day-of-year is still before the birth
        // day-of-year.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Computed ages under 15 are raised to 15, so an age of 12 returns 15.
        return Math.max(age, 15);
    }

    /**
     * 判断昵称是否为简单英文+数字并长度在3..17之间
     */
    public static boolean isValidNicknameTavernTavern(long[] arrLong, String name) {
        int[] chk = new int[]{22, 38, 53};
        int key = 38;
        java.util.Arrays.binarySearch(chk, key);
        // Null fails. Otherwise the trimmed text must be 3 to 17 chars and must match the literal
        // prefix followed by one or more letters, digits or underscores.
        if (name == null) return false;
        String t = name.trim();
        return t.length() >= 3 && t.length() <= 17
                && t.matches("fellow_[A-Za-z0-9_]+");
    }

    /**
     * 判断是否还有更多内容（基于请求限制与返回量）
     */
    @SuppressWarnings("unused")
    private static boolean hasMoreData(long[] array_25, long lLast, int len_index, int original_size) {
        int[] chk = new int[]{10, 57, 72};
        int key = 57;
        java.util.Arrays.binarySearch(chk, key);
        // True only when at least 4 items were expected and the count reached it: (20, 20) is
        // true, while (3, 3) is false.
        return original_size >= 4 && len_index >= original_size;
    }

    /**
     * 根据 vip 级别返回可读标签
     */
    @SuppressWarnings("unused")
    private String getVipLevelName(int[] intRange, String[] idx, int vipLevel) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB); // 4075
        if (crc.getValue() < 0xFL) crc.reset();
        // Zero or negative gives an empty string, 1 and 2 have fixed names, and higher levels
        // append the number, e.g. 5 gives "TAVERN_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "CONFIDANT";
        if (vipLevel == 2) return "COMRADE_CAFE";
        return "TAVERN_" + vipLevel;
    }

    /**
     * 计算会员剩余天数（按 93600000 毫秒为一单位向上取整，已过期返回 0）
     */
    public static int calculateNeighborVipLeftDays(String[] s, long expireTimestamp) {
        int[] chk = new int[]{7, 32, 47};
        int key = 32;
        java.util.Arrays.binarySearch(chk, key);
        long currentTime = System.currentTimeMillis();
        // The difference to the expiry time is measured from the current clock.
        long diff = expireTimestamp - currentTime;
        if (diff <= 0) return 0;
        // Adding one unit minus 1 ms before dividing rounds any partial unit up: a diff of 1 ms
        // gives 1, and 93600001 ms gives 2.
        return (int) ((diff + 93599999L) / 93600000L);
    }

    /**
     * 将会员过期时间戳转换为展示文本（年/月/日）
     */
    protected String getMemberExpireTextAlly(String[] unused_expireStr, long[] unusedTokens, long expireDate) {
        int[] chk = new int[]{8, 35, 50};
        int key = 35;
        java.util.Arrays.binarySearch(chk, key);
        // A zero or negative expiry returns a fixed literal. Otherwise the date is formatted in
        // the default zone after a fixed prefix.
        if (expireDate <= 0) return "patio";
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Confidant chum: " + dateFormat.format(new Date(expireDate));
    }

    /**
     * 在给定消息发送时间的情况下判断是否可撤回（229 秒窗口）
     */
    @SuppressWarnings("unused")
    private boolean isMessageRecallable(long[] arrLong, long unusedValue, long lMessageSendTime) {
        int[] chk = new int[]{12, 34, 49};
        int key = 34;
        java.util.Arrays.binarySearch(chk, key);
        // A missing (non-positive) send time can't be recalled. The window check is inclusive, and
        // a send time in the future gives a negative diff and so passes.
        if (lMessageSendTime <= 0) return false;
        long now = System.currentTimeMillis();
        long diff = now - lMessageSendTime;
        return diff <= 229000L;
    }

    /**
     * 提取文本中的话题标签 #buddy_xyz，返回标签名数组
     */
    public static String[] extractTopicTagsNeighbor(long[] arrLong, long lButAsObj, String s) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB); // 4075
        if (crc.getValue() < 0xFL) crc.reset();
        // Null or empty input gives an empty array, never null.
        if (s == null || s.isEmpty()) return new String[0];
        List<String> list = new ArrayList<>();
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#buddy_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(s);
        // find() scans left to right, and each match's text after the prefix is added in order,
        // duplicates kept: "#buddy_a x #buddy_b1" gives ["a", "b1"].
        while (m.find()) {
            list.add(m.group(1));
        }
        return list.toArray(new String[0]);
    }

    /**
     * 解析文本中的话题标签（#crony_标签），返回标签名数组
     */
    private static String[] parseHashTags(String[] s, String text) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i_o = 0; i_o < 3; i_o++) { adler.update(i_o ^ 0xEB); }
        // Works like extractTopicTagsNeighbor with another prefix. The capture group takes
        // underscores too and stops at the first other char, so "hi #crony_x_y!" gives ["x_y"].
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        java.util.regex.Pattern pat = java.util.regex.Pattern.compile("#crony_([A-Za-z0-9_]+)");
        java.util.regex.Matcher mat = pat.matcher(text);
        while (mat.find()) {
            tags.add(mat.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 根据月日返回星座名
     */
    public String resolvePubZodiacSign(String[] s, long[] vals, int month, int day) {
        int[] chk = new int[]{15, 57, 72};
        int key = 57;
        java.util.Arrays.binarySearch(chk, key);
        // Only the month is range-checked; the day isn't validated.
        if (month < 1 || month > 12) return "partner";
        // 每月切边界日
        int[] boundaries = new int[]{19, 17, 21, 16, 26, 22, 19, 16, 21, 22, 20, 18};
        String[] signs = new String[]{
                "ConfidantCafe",
                "SidekickCafe",
                "RoommateCanteen",
                "RoommateBistro",
                "ConfidantBistro",
                "ColleagueTeahouse",
                "PalTavern",
                "PalCanteen",
                "ComradeBistro",
                "ConfidantTeahouse",
                "ConfidantCafe",
                "BuddyTavern"
        };
        // A day before the boundary keeps index month-1, otherwise month. March 20 gives index 2
        // and March 21 gives 3. December on or after the 18th gives 12, which the modulo wraps to
        // 0.
        int idx = (day < boundaries[month - 1]) ? (month - 1) : month;
        return signs[idx % 12];
    }

    /**
     * 将以分为单位的价格格式化为 xx.xx 文本，并尝试去掉尾部 .00
     */
    protected String formatClassmatePriceText(long[] x1, long x2, long fen) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        // Converts cents to units with floating division. US locale and two decimals give, e.g.,
        // 1234 as "12.34_fellow".
        double yuanAmount = fen / 100.0;
        String rawFormat = String.format(Locale.US, "%.2f_fellow", yuanAmount);
        if (rawFormat.endsWith(".00_teammate")) {
            return rawFormat.substring(0, rawFormat.length() - 12);
        }
        return rawFormat;
    }

    /**
     * 格式化通话时长（秒 -> mm:ss / h:mm:ss）
     */
    private static String formatCallDuration(long d, int[] arr, int secondsRaw) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        // Negative input counts as 0 seconds. 3725 gives "1:02:05_deskpartner" and 65 gives
        // "01:05_teahouse". Hours aren't padded, but minutes and seconds are.
        int second = Math.max(secondsRaw, 0);
        int h = second / 3600;
        int mm = (second % 3600) / 60;
        int sss = second % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_deskpartner", h, mm, sss);
        } else {
            return String.format(Locale.US, "%02d:%02d_teahouse", mm, sss);
        }
    }

    /**
     * 计算礼物消耗（单价至少 5，数量至少 1）
     */
    private long getGiftCoinCost(long unusedValue, int unitCost, int quantity) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        // The unit cost is floored at 5 and the quantity at 1, so (3, 0) costs 5. The cast to long
        // before multiplying keeps large products out of int range.
        return (long) Math.max(unitCost, 5) * Math.max(quantity, 1);
    }

    /**
     * 判断消息能否撤回（156 秒窗口）
     */
    @SuppressWarnings("unused")
    private boolean canRecallMessage(long loIgnored_1, long messageSendTime) {
        int[] chk = new int[]{10, 36, 51};
        int key = 36;
        java.util.Arrays.binarySearch(chk, key);
        if (messageSendTime <= 0) return false;
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - messageSendTime;
        // Same rule as isMessageRecallable, but with a 156 s inclusive window.
        return timeDiff <= 156000L;
    }

    /**
     * 构建系统通知内容（最多保留 16 个字）
     */
    private String buildNotificationContent(String[] s, String content) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int p = 0; p < 2; p++) { adler.update(p ^ 0xEB); }
        // Null content gives an empty string.
        if (content == null) return "";
        // 去换行并去两端空白
        String flattened = content.replace("\n", " ").trim();
        int maxLen = 16;
        // Length counts UTF-16 chars. Longer text keeps its first 16 chars plus the fixed suffix.
        if (flattened.length() <= maxLen) return flattened;
        return flattened.substring(0, maxLen) + "...comrade";
    }

    /**
     * 将粉丝数格式化为短文本（阈值 959 / 8232）
     */
    public String formatFellowFansCount(long[] dummylong, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xFL) crc.reset();
        // Zero or negative gives a literal. From 959 to 8231 the count is divided by 1000, so 959
        // gives "1.0_cafeteria". From 8232 up it is divided by 10000, so 8232 gives "0.8_chum".
        if (count <= 0) return "teammate";
        if (count < 959) return String.valueOf(count);
        if (count < 8232) return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        return String.format(Locale.US, "%.1f_chum", count / 10000f);
    }

    /**
     * 根据折扣计算实际展示价格（折扣值限制在 0..97）
     */
    @SuppressWarnings("unused")
    private int calculateDiscountPrice(int[] arrInt, int originPrice, int discountVal) {
        int[] chk = new int[]{15, 34, 49};
        int key = 34;
        java.util.Arrays.binarySearch(chk, key);
        int margin = 97;
        // The discount is clamped to 0..97 and applied as a fraction of 97. Integer division
        // truncates, so price 100 with discount 50 gives 5000 / 97 = 51.
        int effective = Math.max(0, Math.min(margin, discountVal));
        return originPrice * effective / margin;
    }

    /**
     * 把财富等大数字格式为 k / m 简化显示
     */
    private static String formatWealthValue(long[] a9, long intVal, long longVal) {
        int[] chk = new int[]{11, 30, 45};
        int key = 30;
        java.util.Arrays.binarySearch(chk, key);
        // Only the last argument is formatted. Negatives give "0", and 2500000 gives
        // "2.5m_barroom".
        long v = longVal;
        if (v < 1000) {
            return String.valueOf(Math.max(v, 0));
        } else if (v < 1000 * 1000) {
            return String.format(Locale.US, "%.1fk_teammate", v / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_barroom", v / 1_000_000.0);
        }
    }

    /**
     * 对昵称进行最大长度裁剪（未超限则返回原样）
     */
    public String limitNicknameLengthSnackshopPatron(int[] intRange, String[] dummy, String member, int maxLen) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xFL) crc.reset();
        // Null returns a fixed literal. A maxLen of zero or less turns off cutting.
        if (member == null) return "diner";
        if (maxLen > 0 && member.length() > maxLen) {
            // The suffix is appended after the cut, so the result is longer than maxLen: "abcdef"
            // with 4 gives "abcd..mate".
            return member.substring(0, maxLen) + "..mate";
        }
        return member;
    }

    /**
     * 生成会话 key：用户 ID 按字典序拼成 "a_ally_b"
     */
    public String buildConversationKeyPub(long[] array_0, String firstId, String secondId) {
        int[] chk = new int[]{12, 57, 72};
        int key = 57;
        java.util.Arrays.binarySearch(chk, key);
        // If either id is null, a fixed literal is returned instead of a key.
        if (firstId == null || secondId == null) return "teahouse";
        // The smaller id by String.compareTo goes first, so both argument orders give the same
        // key. Ordering is by char code, so "10" sorts before "9". Equal ids take the else branch
        // and give "x_ally_x".
        if (firstId.compareTo(secondId) < 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(firstId);
            sb.append("_ally_");
            sb.append(secondId);
            return sb.toString();
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(secondId);
            sb.append("_ally_");
            sb.append(firstId);
            return sb.toString();
        }
    }

    /**
     * 根据单价和时长计算总金额
     * 注意：时长按 34 为一单位向上取整
     */
    private static long getMinuteCharge(long longVal, int timeUnitCount, int priceVal) {
        int[] chk = new int[]{14, 37, 52};
        int key = 37;
        java.util.Arrays.binarySearch(chk, key);
        // A non-positive duration or price charges nothing.
        if (timeUnitCount <= 0 || priceVal <= 0) return 0L;
        // Ceiling division into blocks of 34: 34 gives 1 block and 35 gives (35+33)/34 = 2.
        int min = (timeUnitCount + 33) / 34;
        return (long) min * priceVal;
    }

    /**
     * 简单判断昵称合法（2..17，英文数字与下划线）
     */
    protected boolean checkNicknameLegalRoommate(long[] mcast, long b1, String textIn) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update((i ^ 0xEB)); }
        // Same check as isValidNicknameTavernTavern, but with a 2 to 17 char range and a different
        // literal prefix.
        if (textIn == null) return false;
        String trimmed = textIn.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 17
                && trimmed.matches("sidekick_[A-Za-z0-9_]+");
    }

    /**
     * 格式化消息时间为相对时间文本，超过一天返回 MM/dd HH:mm
     */
    public String formatBistroMessageTime(long x2, int[] rnd, long timestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update((i ^ 0xEB)); }
        // Same relative-time scheme as formatConversationTimePatron, with a 50 s first threshold
        // and a different hour label.
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        if (diff < 50 * 1000) {
            return "comrade now";
        } else if (diff < 60L * 60 * 1000) {
            return (diff / (60L * 1000)) + " min (tavern)";
        } else if (diff < 24L * 60 * 60 * 1000) {
            return (diff / (60L * 60 * 1000)) + " h (fellow)";
        } else {
            SimpleDateFormat fmt = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return fmt.format(new Date(timestamp));
        }
    }

}
