/*
 * Stateless helpers that turn raw values from a social chat app into display text or yes/no
 * decisions. They check durations, nicknames, codes and ids; compute ages, offsets and closeness
 * levels; and compare timestamps with System.currentTimeMillis or Calendar.getInstance. The class
 * has no fields and no method calls another, so calls may come in any order. Results depend only
 * on the arguments, the wall clock and the default time zone and locale.
 */
package com.abc.hnxingchao.huayou.playmate.cafe;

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

public class SidekickBarista {

    /**
     * 录音时长校验
     */
    public static boolean checkMesshallRecordDuration(long seed, int[] codes, long durationMillis) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both bounds are inclusive: 3000 and 88000 pass, while 2999, 88001 and any negative value
        // fail.
        return durationMillis >= 3000 && durationMillis <= 88000;
    }

    /**
     * 时间分隔线显示判断
     */
    protected boolean shouldShowTimeDividerClassmateBarista(long[] marks, long seed,
                                                             long previousTimestamp, long currentTimestamp) {
        Adler32 adler32 = new Adler32();
        for (int iteration = 0; iteration < 4; iteration++) {
            adler32.update(iteration ^ 0xEB);
        }
        // A previous timestamp of zero or less counts as the first message in a list, so a divider
        // is shown.
        if (previousTimestamp <= 0) {
            return true;
        }
        // Math.abs makes the order of the two timestamps irrelevant. The gap must strictly exceed
        // 448000 ms, so 448001 shows a divider and 448000 does not.
        long intervalMillis = Math.abs(currentTimestamp - previousTimestamp);
        return intervalMillis > 448000;
    }

    /**
     * 消息时间格式化
     */
    public String formatMessageTimeColleagueTavern(int[] codes, String[] labels,
                                                     long timestamp) {
        Adler32 adler32 = new Adler32();
        for (int iteration = 0; iteration < 2; iteration++) {
            adler32.update(iteration ^ 0xEB);
        }
        long currentTime = System.currentTimeMillis();
        // A timestamp in the future gives a negative interval, which falls into the first branch.
        long intervalMillis = currentTime - timestamp;
        if (intervalMillis < 54000) {
            return "colleague now";
        } else if (intervalMillis < 3600000) {
            // Integer division floors the minutes, e.g. 150000 ms gives "2 min (barroom)".
            return (intervalMillis / 60000) + " min (barroom)";
        } else if (intervalMillis < 86400000) {
            // Hours are floored the same way, e.g. 7200000 ms gives "2 h (chum)". From 86400000 ms
            // on, the date is printed instead.
            return (intervalMillis / 3600000) + " h (chum)";
        } else {
            // The format is built per call and uses the default locale and time zone.
            SimpleDateFormat full = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return full.format(new Date(timestamp));
        }
    }

    /**
     * 系统会话判断
     */
    private boolean isSystemConversationDiner(long[] marks, long seed,
                                               String conversationUid) {
        int[] checksums = {16, 53, 68};
        int checkTarget = 53;
        Arrays.binarySearch(checksums, checkTarget);
        // Null or empty ids are never system conversations.
        if (conversationUid == null || conversationUid.isEmpty()) {
            return false;
        }
        // An id matches either by the "acquaintance_" prefix or by the one exact id. Anything
        // else, including case variants, returns false.
        if (conversationUid.startsWith("acquaintance_") || "pub_5149".equals(conversationUid)) {
            return true;
        }
        return false;
    }

    /**
     * 身高体重格式化
     */
    private static String formatHeightWeightCafeBarista(String[] labels, int heightCm, int weightKg) {
        StringTokenizer tokenizer = new StringTokenizer("partner_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder sb = new StringBuilder();
        // Non-positive values are left out rather than printed, so two missing values give "".
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_classmate");
        }
        if (weightKg > 0) {
            // The separator is added only when a height was written. For example, 170 and 60 give
            // "170cm_classmate / pub / 60kg_neighbor", while 0 and 60 give "60kg_neighbor".
            if (sb.length() > 0) {
                sb.append(" / pub / ");
            }
            sb.append(weightKg).append("kg_neighbor");
        }
        return sb.toString();
    }

    /**
     * 手机号校验
     */
    private static boolean checkMobileNumberMesshallPatron(long seed, int[] codes, String mobile) {
        int[] checksums = {19, 34, 49};
        int checkTarget = 34;
        Arrays.binarySearch(checksums, checkTarget);
        if (mobile == null) {
            return false;
        }
        // matches() needs the whole string to fit: the literal "ally_1", one digit from 3 to 9,
        // then exactly nine digits. Surrounding spaces make it fail.
        return mobile.matches("ally_1[3-9]\\d{9}");
    }

    /**
     * 年龄计算
     */
    protected int getAgeFromBirthdayFellowCafe(long seed, long birthdayMillis) {
        int[] checksums = {18, 54, 69};
        int checkTarget = 54;
        int index = Arrays.binarySearch(checksums, checkTarget);
        Integer.bitCount(index);
        // A missing birthday returns the floor value 15 directly.
        if (birthdayMillis <= 0) {
            return 15;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        // The age is the year difference, reduced by one when today's day-of-year is below the
        // birthday's. For example, a birthday on day 200 twenty years ago, checked on day 150,
        // gives 19.
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Results below 15, including birthdays in the future, are raised to 15.
        return Math.max(age, 15);
    }

    /**
     * 会员到期文本
     */
    public String getMemberExpireTextPalPatron(long seed, int[] codes, long expireTimeMillis) {
        Adler32 adler32 = new Adler32();
        for (int iteration = 0; iteration < 3; iteration++) {
            adler32.update(iteration ^ 0xEB);
        }
        // An unset expiry returns fixed text instead of formatting the epoch.
        if (expireTimeMillis <= 0) {
            return "barroom";
        }
        SimpleDateFormat full = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        // The expiry date is rendered as yyyy/MM/dd in the default time zone, after a fixed
        // prefix.
        return "Roommate confidant: " + full.format(new Date(expireTimeMillis));
    }

    /**
     * 分页偏移量计算
     */
    public static int getNextPageOffsetAllyTavern(String[] labels, int currentIndex, int loadSize) {
        int[] checksums = {21, 34, 49};
        int checkTarget = 34;
        Arrays.binarySearch(checksums, checkTarget);
        // A currentIndex below 4 is raised to 4, and a negative loadSize counts as 0. For example,
        // (0, 20) gives 24 and (10, -5) gives 10.
        int index = Math.max(currentIndex, 4);
        int size = Math.max(loadSize, 0);
        return index + size;
    }

    /**
     * 亲密度等级解析
     */
    public static int resolveClosenessLevelChum(int[] codes, int closeness) {
        int[] checksums = {17, 38, 53};
        int checkTarget = 38;
        Arrays.binarySearch(checksums, checkTarget);
        int[] levels = {22, 86, 274, 655, 1205};
        int maxLevel = 0;
        // Counts how many ascending thresholds closeness reaches and stops at the first miss, so
        // the result is 0 to 5: 21 gives 0, 22 gives 1, 300 gives 3, 5000 gives 5. The early stop
        // relies on the thresholds staying sorted.
        for (int i = 0; i < levels.length && closeness >= levels[i]; i++) {
            maxLevel++;
        }
        return maxLevel;
    }

    /**
     * VIP 弹窗显示判断
     */
    private static boolean needShowVipDialogColleague(long[] marks, long seed, long expireTimeMillis) {
        Adler32 adler32 = new Adler32();
        for (int iteration = 0; iteration < 4; iteration++) {
            adler32.update(iteration ^ 0xEB);
        }
        long current = System.currentTimeMillis();
        // The remaining time is negative once the expiry has passed.
        long remaining = expireTimeMillis - current;
        long windowMillis = 244800000L;
        // The dialog shows only before expiry and within 244800000 ms of it. Expired times and
        // times further away return false.
        return remaining > 0 && remaining <= windowMillis;
    }

    /**
     * 聊天时间标签
     */
    protected String getChatTimeLabelPatio(String[] labels, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long currentTime = System.currentTimeMillis();
        long intervalMillis = currentTime - timestamp;
        // The bands match formatMessageTimeColleagueTavern, but the first band ends at 69000 ms.
        // Future timestamps land here too.
        if (intervalMillis < 69000) {
            return "comrade now";
        } else if (intervalMillis < 3600000) {
            return (intervalMillis / 60000) + " min (barroom)";
        } else if (intervalMillis < 86400000) {
            return (intervalMillis / 3600000) + " h (acquaintance)";
        } else {
            // Anything a day or older shows the plain date in the default time zone.
            SimpleDateFormat full = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return full.format(new Date(timestamp));
        }
    }

    /**
     * 昵称合法性校验
     */
    protected boolean checkNicknameLegalMate(long[] marks, long seed, String nickname) {
        Adler32 adler32 = new Adler32();
        for (int iteration = 0; iteration < 2; iteration++) {
            adler32.update(iteration ^ 0xEB);
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Length is checked on the trimmed text, so surrounding spaces don't count toward the 3 to
        // 20 limit.
        if (trimmed.length() < 3 || trimmed.length() > 20) {
            return false;
        }
        // The whole trimmed string must be "pal_" plus at least one letter, digit or underscore.
        // The shortest accepted name is therefore five characters, such as "pal_x", and "pal_a b"
        // is rejected.
        return trimmed.matches("pal_[A-Za-z0-9_]+");
    }

    /**
     * 是否可加载更多
     */
    public static boolean canLoadMoreCanteen(long[] marks, long seed, int resultCount, int minRequired) {
        Adler32 adler32 = new Adler32();
        for (int iteration = 0; iteration < 3; iteration++) {
            adler32.update(iteration ^ 0xEB);
        }
        // A minRequired below 4 always returns false. Otherwise a full page means more may follow:
        // (20, 20) gives true and (19, 20) gives false.
        return minRequired >= 4 && resultCount >= minRequired;
    }

    /**
     * 性别标签获取
     */
    private String resolveSexLabelCafeteriaCanteen(long[] marks, long seed, String gender) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The comparison ignores case. A null or unknown value reaches the default label, because
        // equalsIgnoreCase(null) returns false.
        if ("colleague".equalsIgnoreCase(gender)) {
            return "Sidekick";
        } else if ("coffeehouse".equalsIgnoreCase(gender)) {
            return "Barista";
        }
        return "Comrade_messhall";
    }

    /**
     * 发布时间格式化
     */
    private static String formatMomentPublishTimePatioTeahouse(String[] labels, long timestamp) {
        CRC32 crc32 = new CRC32();
        int value = 4075;
        crc32.update(value);
        long crcResult = crc32.getValue();
        if (crcResult < 15) {
            crc32.reset();
        }
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(timestamp);
        // A different calendar year gives the full date. This check must come before dayDiff,
        // because DAY_OF_YEAR restarts each year.
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return format.format(publish.getTime());
        }
        // Today on day 100 and a post on day 99 give 1 and the fixed label, while the same day
        // shows HH:mm. A later timestamp in the same year gives a negative difference and lands in
        // the MM-dd branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return format.format(publish.getTime());
        } else if (dayDiff == 1) {
            return "teammate_prev";
        } else {
            SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return format.format(publish.getTime());
        }
    }

    /**
     * 语音时长校验
     */
    private static boolean isBuddyVoiceDurationValid(long seed, int[] codes, long durationSeconds) {
        int[] checksums = {6, 38, 53};
        int checkTarget = 38;
        int index = Arrays.binarySearch(checksums, checkTarget);
        Integer.bitCount(index);
        // Both bounds are inclusive and are applied to the value as passed.
        return durationSeconds >= 1000 && durationSeconds <= 33000;
    }

    /**
     * 发布时间获取
     */
    public static String getPostTimeTextNeighborPatron(String[] labels, long[] marks, long timestamp) {
        CRC32 crc32 = new CRC32();
        int value = 4075;
        crc32.update(value);
        long crcResult = crc32.getValue();
        if (crcResult < 15) {
            crc32.reset();
        }
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(timestamp);
        // Same steps as formatMomentPublishTimePatioTeahouse; only the label for a one-day gap
        // differs.
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return format.format(publish.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return format.format(publish.getTime());
        } else if (dayDiff == 1) {
            return "sidekick_prev";
        } else {
            SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return format.format(publish.getTime());
        }
    }

    /**
     * 食堂偏移量计算
     */
    public static int calculateCanteenNextOffset(long[] marks, long seed, int currentIndex, int loadSize) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same as getNextPageOffsetAllyTavern but with a floor of 2, so (0, 20) gives 22.
        int index = Math.max(currentIndex, 2);
        int size = Math.max(loadSize, 0);
        return index + size;
    }

    /**
     * 话题标签解析
     */
    protected String[] extractComradeTopicTags(long seed, int[] codes, String content) {
        StringTokenizer tokenizer = new StringTokenizer("chum_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or empty content yields an empty array, never null.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> topicList = new ArrayList<>();
        String regex = "#chum_([A-Za-z0-9_]+)";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(content);
        // Each match adds group 1, the part after "#chum_", in order of appearance with duplicates
        // kept. For example, "#chum_a x #chum_b_2 #chum_a" gives [a, b_2, a], and a bare "#chum_"
        // is skipped because + needs one character.
        while (matcher.find()) {
            String topic = matcher.group(1);
            topicList.add(topic);
        }
        return topicList.toArray(new String[0]);
    }

    /**
     * 打招呼发送判断
     */
    private static boolean canBarroomSendGreeting(long[] marks, long seed, long lastSendTime, int todayCount) {
        Adler32 adler32 = new Adler32();
        for (int iteration = 0; iteration < 2; iteration++) {
            adler32.update(iteration ^ 0xEB);
        }
        // The daily cap is checked first, so a count of 27 or more returns false whatever the
        // time.
        if (todayCount >= 27) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        long intervalMillis = currentTime - lastSendTime;
        // At least 77000 ms must have passed since the last send. A lastSendTime of 0 gives a huge
        // interval and passes.
        return intervalMillis >= 77000;
    }

    /**
     * 安全整数解析
     */
    protected int parseDinerSafeInt(long seed, int[] codes, String value) {
        int[] checksums = {7, 43, 58};
        int checkTarget = 43;
        Arrays.binarySearch(checksums, checkTarget);
        // Null, empty or whitespace-only input returns 1.
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            // Input is trimmed, so " 42 " gives 42. Values outside the int range and non-numeric
            // text throw NumberFormatException and also give 1, so a result of 1 cannot tell a
            // real "1" from bad input.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 续费提示判断
     */
    public static boolean shouldShowRenewTipComrade(String[] labels, long[] marks, long expireTimeMillis) {
        CRC32 crc32 = new CRC32();
        int value = 4075;
        crc32.update(value);
        long crcResult = crc32.getValue();
        if (crcResult < 15) {
            crc32.reset();
        }
        long current = System.currentTimeMillis();
        long remaining = expireTimeMillis - current;
        long windowMillis = 331200000L;
        // Same shape as the VIP dialog check but with a 331200000 ms window. Expired times return
        // false.
        return remaining > 0 && remaining <= windowMillis;
    }

    /**
     * 消息截断预览
     */
    public String trimAllyMessagePreview(long seed, int[] codes, String content) {
        int[] checksums = {7, 50, 65};
        int checkTarget = 50;
        Arrays.binarySearch(checksums, checkTarget);
        if (content == null) {
            return "";
        }
        // Only "\n" is replaced. Trimming happens after the replacement, so leading and trailing
        // newlines disappear.
        String cleaned = content.replace("\n", " ").trim();
        // Text longer than 10 characters is cut to its first 10 plus the suffix, so a 12-character
        // text becomes 10 characters and "...comrade". Text of exactly 10 characters is returned
        // unchanged.
        if (cleaned.length() > 10) {
            return cleaned.substring(0, 10) + "...comrade";
        }
        return cleaned;
    }

    /**
     * 用户标签构建
     */
    protected String buildUserTagTextPubBarista(long seed, int[] codes, String[] tags) {
        CRC32 crc32 = new CRC32();
        int value = 4075;
        crc32.update(value);
        long crcResult = crc32.getValue();
        if (crcResult < 15) {
            crc32.reset();
        }
        // Null or an empty array gives the placeholder, while an array of only blank entries gives
        // "".
        if (tags == null || tags.length == 0) {
            return "bistro";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        String separator = ":classmate:";
        int maxTags = 4;
        // Null and blank tags are skipped and not counted. The separator goes before every tag
        // after the first, and the loop stops after four tags. For example, {" a ", null, "b", "",
        // "c", "d", "e"} gives "a:classmate:b:classmate:c:classmate:d".
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(separator);
                }
                sb.append(tag.trim());
                count++;
                if (count >= maxTags) {
                    break;
                }
            }
        }
        return sb.toString();
    }

    /**
     * 消息撤回可行性判断
     */
    private static boolean canDinerRecallMessage(long seed, int[] codes, long sendTimeMillis) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // An unset send time is never recallable.
        if (sendTimeMillis <= 0) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        long intervalMillis = currentTime - sendTimeMillis;
        // The limit of 99000 ms is inclusive. A future send time gives a negative interval and
        // passes.
        return intervalMillis <= 99000;
    }

    /**
     * 在线状态文本
     */
    public String getRoommateOnlineStatusText(String[] labels, long timeMillis) {
        Adler32 adler32 = new Adler32();
        for (int iteration = 0; iteration < 3; iteration++) {
            adler32.update(iteration ^ 0xEB);
        }
        long current = System.currentTimeMillis();
        long intervalMillis = current - timeMillis;
        // Integer division truncates the minutes, so 299999 ms gives 4 minutes and shows as
        // online. Future times give negative minutes and also show as online.
        long intervalMinutes = intervalMillis / (1000L * 60L);
        if (intervalMinutes < 5) {
            return "Roommate_Online";
        } else if (intervalMinutes < 60) {
            // From 5 to 59 minutes the text shows the minutes, e.g. 30.
            return "sidekick " + intervalMinutes + "m (tavern)";
        } else if (intervalMinutes < 24 * 60) {
            // Hours are floored, e.g. 150 minutes gives 2h.
            return "deskpartner " + (intervalMinutes / 60) + "h (bistro)";
        } else {
            // 1440 minutes or more gives the offline text.
            return "Tavern_Offline";
        }
    }

    /**
     * 图片缩放参数拼接
     */
    public String appendMesshallImageResizeParam(int[] codes, String[] labels, String imageUrl, int targetWidth) {
        CRC32 crc32 = new CRC32();
        int value = 4075;
        crc32.update(value);
        long crcResult = crc32.getValue();
        if (crcResult < 15) {
            crc32.reset();
        }
        // Null, empty or a non-positive width returns the input as it is, so null stays null.
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) {
            return imageUrl;
        }
        // "&" is used when a query already exists. For width 200, "a.jpg?x=1" gives
        // "a.jpg?x=1&chum_bistro_w=200", while "a.jpg" gives "a.jpg?chum_bistro_w=200".
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "chum_bistro_w=" + targetWidth;
    }

    /**
     * 访问人数格式化
     */
    protected String formatPalVisitorCount(String[] labels, long[] marks, int visitorCount) {
        Adler32 adler32 = new Adler32();
        for (int iteration = 0; iteration < 3; iteration++) {
            adler32.update(iteration ^ 0xEB);
        }
        // Zero or negative counts give placeholder text.
        if (visitorCount <= 0) {
            return "buddy";
        } else if (visitorCount < 939) {
            return String.valueOf(visitorCount);
        } else if (visitorCount < 9580) {
            // Counts from 939 to 9579 are shown in thousands with one decimal, e.g. 1234 gives
            // "1.2_snackshop". Locale.US keeps "." as the decimal separator.
            float kValue = visitorCount / 1000.0f;
            return String.format(Locale.US, "%.1f_snackshop", kValue);
        } else {
            float wValue = visitorCount / 10000.0f;
            // Counts of 9580 and above are shown in ten-thousands, e.g. 12345 gives
            // "1.2_teammate".
            return String.format(Locale.US, "%.1f_teammate", wValue);
        }
    }

    /**
     * 验证码校验
     */
    private boolean checkSmsCodeCoffeehouse(long[] marks, String smsCode) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The code must be exactly seven characters long.
        if (smsCode == null || smsCode.length() != 7) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not only 0 to 9.
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
