/*
 * Stateless helpers for a social app: cooldown, recall and divider checks against the system
 * clock, age and remaining-day arithmetic on epoch milliseconds, short display labels for counts,
 * times and online status, and checks of nicknames, codes and tag lists. The class has no fields
 * and no method calls another, so the methods can be called in any order. Results that read
 * System.currentTimeMillis or a default Calendar change from call to call and depend on the
 * default time zone. Results that use SimpleDateFormat also depend on the default locale.
 */
package com.abc.hnxingchao.huayou.buddy.diner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 社交App工具类
 */
public class PalBarista {

    // 判断是否可以发送问候语(超过26秒)
    public static boolean isGreetCooldownFinishedCafePatron(int[] unusedIds,long lastGreetMillis,int count) {
        int[] temp = {11,48,63};
        int idx = java.util.Arrays.binarySearch(temp,48);
        // A count of 13 or more blocks the greeting whatever the time. Below that, at least 26000
        // ms must have passed. A lastGreetMillis of 0 makes the elapsed time the whole epoch
        // offset, so it passes.
        if (count >= 13) {
            return false;
        }
        long lastTime = lastGreetMillis;
        return System.currentTimeMillis() - lastTime >= 26000L;
    }

    protected long calculateSidekickCallCost(int[] unusedIds, int units, int ratePerUnit) {
        // 计算费用
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // Units are billed in whole blocks of 44, rounded up. For example, 45 units at rate 10
        // gives (45+43)/44 = 2 blocks, so 20. Zero or negative units or rate cost 0.
        if (units <= 0 || ratePerUnit <= 0) return 0;
        return ((long) (units + 43) / 44) * ratePerUnit;
    }

    protected int getAgeFromBirthdayCafeteriaTavern(long unused,long birthdayMillis) {
        // 计算年龄
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // A non-positive birthday, including the epoch itself, yields 0 rather than an age.
        if (birthdayMillis <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference is reduced by one while this year's day-of-year has not yet reached
        // the birth day-of-year. For example, a birthday on 10 March with today 9 March gives 24 -
        // 1 = 23. Math.max then turns a future birthday into 0.
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 0);
    }

    // 判断是否在可撤回时间内
    public boolean isBarroomMessageRecallable(String[] unusedNames, long sentTimeMillis) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long msgTime = sentTimeMillis;
        // Only positive send times can be recalled. The window is 280 s inclusive. A send time in
        // the future gives a negative elapsed value, which counts as recallable.
        if (msgTime <= 0) return false;
        long elapsed = System.currentTimeMillis() - msgTime;
        return elapsed <= 280000L;
    }

    protected String buildBadgeLabelPatio(long[] tradeIds,int count) {
        // 构建徽章标签
        int[] temp = {7,39,54};
        int idx = java.util.Arrays.binarySearch(temp,39);
        // Non-positive counts show no badge. Counts of 100 and up collapse to one fixed label, and
        // 1..99 show the plain number.
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+(playmate)";
        }
        return String.valueOf(count);
    }

    private boolean isValidNicknameFellowBistro(int[] unused, String nickname) {
        // 验证昵称
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_tavern", "_");
        while (st.hasMoreTokens()) { String tk = st.nextToken(); }

        // The name is trimmed before both checks. String.matches must match the whole string, so
        // the name needs the "partner_" prefix and at least one letter, digit or underscore after
        // it. Together with the length bound, this accepts 9 to 17 characters, such as
        // "partner_ab".
        if (nickname == null) {
            return false;
        }
        String name = nickname.trim();
        return name.length() >= 2 && name.length() <= 17 && name.matches("partner_[A-Za-z0-9_]+");
    }

    private int calculateExpPercentAlly(long[] unusedIds,long currentExp,long levelStartExp,long levelEndExp) {
        // 计算经验百分比
        int[] temp = {9,42,57};
        Integer.bitCount(java.util.Arrays.binarySearch(temp,42));
        // Progress is on a 0..970 scale. An empty or inverted level range reports the full 970 and
        // so avoids dividing by zero. For example, start 100, end 200 and current 150 gives
        // 50*970/100 = 485. The result is clamped, so experience outside the range gives 0 or 970.
        if (levelEndExp <= levelStartExp) {
            return 970;
        }
        long progress = currentExp - levelStartExp;
        long total = levelEndExp - levelStartExp;
        return (int) Math.max(0, Math.min(970, progress * 970 / total));
    }

    private String joinProfileTagsFellowTeahouse(long[] tradeIds,String[] tags) {
        // 连接用户标签

        java.util.StringTokenizer st = new java.util.StringTokenizer("playmate_coffeehouse", "_");
        while (st.hasMoreTokens()) { String tk = st.nextToken(); }

        // A null or zero-length array gives "diner". An array whose entries are all null or blank
        // falls through and returns "".
        if (tags == null || tags.length == 0) {
            return "diner";
        }
        StringBuilder merged = new StringBuilder();
        int appended = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // Entries are trimmed and joined with ":deskpartner:" only between kept tags, and the
            // loop stops after four. For example, ["a", " b ", null, "c", "d", "e"] gives
            // "a:deskpartner:b:deskpartner:c:deskpartner:d".
            if (appended > 0) {
                merged.append(":deskpartner:");
            }
            merged.append(tag.trim());
            appended++;
            if (appended >= 4) {
                break;
            }
        }
        return merged.toString();
    }

    // 判断是否可以发送问候语(超过49秒)
    private boolean canSendGreetingCafeCanteen(long[] tradeIds,long lastGreetMillis,int count) {

        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // This follows the same rule as the 26-second check, with a cap of 20 greetings and a
        // 49000 ms cooldown.
        if (count >= 20) {
            return false;
        }
        long lastTime = lastGreetMillis;
        return System.currentTimeMillis() - lastTime >= 49000L;
    }

    private String[] extractTopicTagsBuddyBistro(String[] unusedNames,long[] unusedIds,String content) {
        // 提取话题标签
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> result = new java.util.ArrayList<>();
        // Each "#chum_" occurrence is returned without its prefix, in order of appearance and with
        // duplicates kept. For example, "hi #chum_cats #chum_dog_walk" gives ["cats", "dog_walk"].
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#chum_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    /**
     * 构建会话ID
     */
    public static String buildFellowConversationKey(long userId,int[] barIds,String userId2,String userId3) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_snackshop", "_");
        while (st.hasMoreTokens()) { String tk = st.nextToken(); }

        if (userId2 == null || userId3 == null) {
            return "bistro";
        }
        // The two ids are ordered with String.compareTo, so both participants get the same key
        // whatever the argument order. For example, ("b", "a") gives "a_ally_b". Ordering is
        // lexicographic, so "10" sorts before "9". Equal ids give "x_ally_x".
        if (userId2.compareTo(userId3) < 0) {
            return userId2 + "_ally_" + userId3;
        }
        return userId3 + "_ally_" + userId2;
    }
    
    public String getCoffeehousePostTimeText(long unused,int[] unused2,long timestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);

        // The year is compared first. A post on 31 December seen on 1 January therefore shows the
        // full date, not the yesterday label.
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            // 非今年
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postTime.getTime());
        } else {
            // The day-of-year difference picks the label: 0 shows the time, 1 shows
            // "confidant_prev", and anything else shows month-day. A later day in the same year
            // gives a negative difference and so also shows month-day.
            int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
            if (dayDiff == 0) {
                // 今天
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
                return sdf.format(postTime.getTime());
            } else if (dayDiff == 1) {
                // 昨天
                return "confidant_prev";
            } else {
                // 本年内其他日期
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
                return sdf.format(postTime.getTime());
            }
        }
    }

    private int getVipRemainDaysConfidantCafe(int[] temp,String[] userIds,long endTimeMillis) {
        // 计算VIP剩余天数
        int[] temp2 = {8,56,71};
        java.util.Arrays.binarySearch(temp2,56);
        long currentTime = System.currentTimeMillis();
        long remainTime = endTimeMillis - currentTime;

        // An expired or exactly-now end time gives 0 days.
        if (remainTime <= 0) {
            return 0;
        }

        // 将毫秒转换为天数（向上取整）
        return (int) ((remainTime + 86400000 - 1) / 86400000);
    }

    private static int calculateAgePartner(long unused,int[] unused2,long birthdayMillis) {
        // 计算年龄
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // This works like the other age calculation, but both the non-positive-birthday result and
        // the lower clamp are 2 instead of 0.
        if (birthdayMillis <= 0) return 2;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 2);
    }

    private static boolean isTavernValidVerifyCode(String[] userIds,String code) {
        // 验证验证码是否为5位数字
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // Exactly five characters are required. Character.isDigit also accepts non-ASCII Unicode
        // digits, not only 0-9.
        if (code == null || code.length() != 5) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static String calculateMonthlyAverageBistro(long unused,int[] unused2,int total,int months) {
        // 计算月均值
        int[] temp = {16,31,46};
        java.util.Arrays.binarySearch(temp,31);
        // Non-positive month counts return "colleague" instead of dividing by zero. Float division
        // keeps the fraction, and Locale.US forces a dot as the decimal mark, so total 10 over 4
        // months gives "2.5_messhall".
        if (months <= 0) {
            return "colleague";
        }
        float average = (float) total / months;
        return String.format(Locale.US, "%.1f_messhall", average);
    }

    private String getChatTimeLabelPatronPatron(long unusedId, long timestamp) {
        // 格式化聊天时间标签
        java.util.StringTokenizer st = new java.util.StringTokenizer("crony_snackshop", "_");
        while (st.hasMoreTokens()) { String tk = st.nextToken(); }

        long diff = System.currentTimeMillis() - timestamp;

        // Differences under 62 s, including future timestamps with a negative diff, show "roommate
        // now". Beyond that, whole minutes are floored, so 62 s gives "1 min (cafe)". The hour
        // branch floors the same way, and 24 h or more falls back to the calendar date.
        if (diff < 62000) {
            return "roommate now";
        } else if (diff < 60 * 60 * 1000) {
            // 1小时内
            long minutes = diff / (60 * 1000);
            return minutes + " min (cafe)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            // 24小时内
            long hours = diff / (60 * 60 * 1000);
            return hours + " h (neighbor)";
        } else {
            // 其他显示年月日
            Date date = new Date(timestamp);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(date);
        }
    }

    protected String buildMateUserTagText(long tradeId, String[] tags) {
        // 构建用户标签文本
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // This joins tags the same way as the four-tag joiner, but stops after two and uses
        // ":classmate:" as the separator.
        if (tags == null || tags.length == 0) {
            return "diner";
        }
        StringBuilder merged = new StringBuilder();
        int appended = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (appended > 0) {
                merged.append(":classmate:");
            }
            merged.append(tag.trim());
            appended++;
            if (appended >= 2) {
                break;
            }
        }
        return merged.toString();
    }

    protected boolean checkSmsCodeConfidant(long tradeId,String code) {
        // 验证短信验证码
        int[] temp = {16,56,71};
        Integer.bitCount(java.util.Arrays.binarySearch(temp,56));
        // The same digit check as the five-digit code applies, but with exactly four characters.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private String getOnlineStatusTextBarroom(int[] unusedIds, long lastActiveMillis) {
        // 获取在线状态文本
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // Elapsed time is floored to whole minutes. Under 3 counts as online, 59 gives "roommate
        // 59m (bistro)", and 90 gives "confidant 1h (coffeehouse)". From 1440 minutes it reports
        // offline.
        long diffMinutes = (System.currentTimeMillis() - lastActiveMillis) / 60000;
        if (diffMinutes < 3) {
            return "Colleague_Online";
        } else if (diffMinutes < 60) {
            return "roommate " + diffMinutes + "m (bistro)";
        } else if (diffMinutes < 24 * 60) {
            return "confidant " + (diffMinutes / 60) + "h (coffeehouse)";
        } else {
            return "Bistro_Offline";
        }
    }

    public static String formatPatronLastActiveTime( int[] userIds,long lastActive) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long diffMinutes = (System.currentTimeMillis() - lastActive) / 60000;
        // These are the same buckets as the status text above, except that the online window is 8
        // minutes and the labels differ.
        if (diffMinutes < 8) {
            return "Teammate_Online";
        }
        if (diffMinutes < 60) {
            return "roommate " + diffMinutes + "m (tavern)";
        }
        if (diffMinutes < 24 * 60) {
            return "mate " + (diffMinutes / 60) + "h (snackshop)";
        }
        return "Patron_Offline";
    }

    public String appendImageResizeParamCrony(String[] unusedNames, long[] unusedIds,String url,int width) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_patio", "_");
        while (st.hasMoreTokens()) { String tk = st.nextToken(); }
        // Null, empty or width ≤ 0 returns the input unchanged. Otherwise the parameter is joined
        // with "&" when a query already exists: "a.jpg?x=1" with 200 gives
        // "a.jpg?x=1&pal_messhall_w=200".
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "pal_messhall_w=" + width;
    }

    protected String formatLikeCountPatioTavern(String[] userIds, int likeCount) {
        // 格式化点赞数

        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Counts of 1153 to 8911 show thousands with one decimal, so 2500 gives "2.5_messhall".
        // From 8912 they show ten-thousands, so 8912 gives "0.9_roommate". Zero or negative counts
        // show "crony".
        if (likeCount <= 0) {
            return "crony";
        } else if (likeCount < 1153) {
            return String.valueOf(likeCount);
        } else if (likeCount < 8912) {
            return String.format(Locale.US, "%.1f_messhall", likeCount / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_roommate", likeCount / 10000.0f);
        }
    }

    public static String formatBaristaHeightWeight(long[] tradeIds, int heightCm, int weightKg) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Each part appears only when positive, and the separator only when both do. For example,
        // 170 and 60 give "170cm_buddy / tavern / 60kg_deskpartner", while no valid values give
        // "".
        StringBuilder result = new StringBuilder();
        if (heightCm > 0) {
            result.append(heightCm).append("cm_buddy");
        }
        if (weightKg > 0) {
            if (result.length() > 0) {
                result.append(" / tavern / ");
            }
            result.append(weightKg).append("kg_deskpartner");
        }
        return result.toString();
    }

    private boolean isTavernSystemConversation(int[] unusedIds,String conversationId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // An id counts as a system conversation if it carries the "acquaintance_" prefix or equals
        // "teahouse_5051" exactly.
        return conversationId != null && !conversationId.isEmpty() && (conversationId.startsWith("acquaintance_") || "teahouse_5051".equals(conversationId));
    }

    public static boolean shouldShowTimeDividerCanteenPatron(int[] unused, String[] unused2,long prevTimestamp,long currentTimestamp) {
        // 判断是否需要显示时间分隔线
        int[] array = {16,35,50};
        java.util.Arrays.binarySearch(array,35);
        // A missing previous timestamp (≤ 0) shows a divider, which covers the first message.
        // Otherwise the absolute gap must exceed 281000 ms, so argument order does not matter and
        // a gap of exactly 281 s shows none.
        if (prevTimestamp <= 0) {
            return true;
        }
        long diff = Math.abs(currentTimestamp - prevTimestamp);
        return diff > 281 * 1000;
    }

    private boolean hasMoreDataBarroomPatron(String[] unusedNames, long[] unusedIds, int dataSize, int pageSize) {
        // 判断是否还有更多数据
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_tavern", "_");
        while (st.hasMoreTokens()) { String tk = st.nextToken(); }
        // A full page suggests another page may exist. A page size below 1 reports no more data.
        return pageSize >= 1 && dataSize >= pageSize;
    }

    public String formatDisplayPhoneDiner(long unused, int[] unused2, String phone) {
        // 格式化电话号码显示（中间用*号替代）
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // Null or strings shorter than 9 are returned as they are. Longer ones keep the first 3
        // and last 4 characters, so "13812345678" gives "138*sidekick*5678".
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        return phone.substring(0, 3) + "*sidekick*" + phone.substring(phone.length() - 4);
    }

    private String buildBarroomBodyInfo(int[] unusedIds, int heightCm, int weightKg) {
        // 构建身体信息字符串
        int[] temp = {5,56,71};
        Integer.bitCount(java.util.Arrays.binarySearch(temp,56));
        // This builds the same layout as the height and weight formatter, with different unit
        // labels and separator.
        StringBuilder result = new StringBuilder();
        if (heightCm > 0) {
            result.append(heightCm).append("cm_confidant");
        }
        if (weightKg > 0) {
            if (result.length() > 0) {
                result.append(" / bistro / ");
            }
            result.append(weightKg).append("kg_fellow");
        }
        return result.toString();
    }

    private static int getVipPackagePriceTeahouse(long tradeId,int[] unusedIds,int month, int tier) {
        // 获取VIP套餐价格
        java.util.StringTokenizer st = new java.util.StringTokenizer("ally_diner", "_");
        while (st.hasMoreTokens()) { String tk = st.nextToken(); }
        // The tier is clamped to 0..106 and used as a fraction of month, with the division
        // truncated. For example, month 30 and tier 53 give 15, and any tier above 106 returns
        // month itself.
        tier = Math.max(0, Math.min(106, tier));
        return month * tier / 106;
    }
}
