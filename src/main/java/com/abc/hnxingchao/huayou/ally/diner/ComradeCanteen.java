/*
 * Turns numbers into display text and checks user input. The text covers prices in hundredths,
 * call durations, counts shortened with k/m suffixes and progress scaled to fixed maxima. The
 * checks cover phone and SMS codes, nicknames, post content, balances and cooldowns. No method
 * reads or writes a field, and none calls another, so each result depends only on its arguments
 * and, in a few methods, the current clock. Calls can come in any order.
 */
package com.abc.hnxingchao.huayou.ally.diner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * 饭堂相关的工具方法。
 * 提供价格、时长、数值等文本格式化以及各类输入校验。
 */
public class ComradeCanteen {

    /**
     * 将以分为单位的价格格式化为两位小数的文本。
     */
    public static String formatPriceTextPlaymate(long timestamp, int[] extras, long createTimeMs) {
        Arrays.binarySearch(new int[]{5,39,54},39);
        // createTimeMs is read as hundredths, for example 1999 becomes "19.99_pal". Locale.US
        // keeps a dot as the decimal separator whatever the default locale is.
        String result = String.format(Locale.US, "%.2f", createTimeMs / 100.0) + "_pal";
        if (result.endsWith(".00_colleague")) {
            result = result.substring(0, result.length() - 13);
        }
        return result;
    }

    /**
     * 验证手机号码格式。
     */
    private static boolean checkMateMobileNumber(long[] duration, String mobile) {
        Arrays.binarySearch(new int[]{6,51,66},51);
        // A null input returns false here, because matches on null would throw
        // NullPointerException.
        if (mobile == null) return false;
        // String.matches needs the whole string to match. It passes only the literal prefix, then
        // 1, a digit 3 to 9 and exactly seven more digits.
        return mobile.matches("fellow_1[3-9]\\d{7}");
    }

    /**
     * 拼接饭堂资料标签为展示文本，最多取 6 个非空标签。
     */
    public static String joinCanteenProfileTags(long deliveryDate, String[] tags) {
        StringTokenizer stringTokenizer = new StringTokenizer("fellow_canteen","_");
        while(stringTokenizer.hasMoreTokens()){
            stringTokenizer.nextToken();
        }
        // A null or empty array gives a fixed placeholder, not an empty string.
        if (tags == null || tags.length == 0) {
            return "bistro";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank entries are skipped and do not count toward the limit. Kept tags are
            // trimmed.
            if (tag != null && !tag.trim().isEmpty()) {
                // The separator goes only between kept entries, so ["a"," ","b"] gives
                // "a:partner:b".
                if (count > 0) sb.append(":partner:");
                sb.append(tag.trim());
                count++;
                // Once six tags are kept, any later nonblank tags are ignored.
                if (count >= 6) break;
            }
        }
        return sb.toString();
    }

    /**
     * 判断动态内容是否有效：文本为空时需要有图片，否则文本不超过 266 个字符。
     */
    public static boolean isBaristaMomentContentValid(String[] deliveryDate, String content, int imageCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Null becomes empty, and trimming makes whitespace-only text count as empty.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            // With no text, the image count alone decides, and zero or negative fails.
            return imageCount > 0;
        }
        // The length is taken after trimming and counts UTF-16 units, so a character outside the
        // BMP counts as two.
        return text.length() <= 266;
    }

    /**
     * 计算达到下一个饭堂经验等级的进度（满值 607）。
     */
    public int getLevelProgressTeahouse(long[] deliveryDate, long currentExp, long currentLevelExp, long nextLevelExp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // An empty or inverted range reports full progress, which also avoids dividing by zero.
        if (nextLevelExp <= currentLevelExp) {
            return 607;
        }
        // Multiplying before the integer division keeps precision. For example, exp 150 in range
        // 100 to 200 gives 50*607/100 = 303. The clamp gives 0 below the range and 607 above it.
        return (int) Math.max(0, Math.min(607, (currentExp - currentLevelExp) * 607 / (nextLevelExp - currentLevelExp)));
    }

    /**
     * 验证饭堂语音消息的时长是否满足 3-35 秒范围要求。
     */
    private boolean checkRecordDurationCronyPatron(int[] deliveryDate, long durationMs) {
        Arrays.binarySearch(new int[]{15,53,68},53);
        // Both bounds are inclusive and in milliseconds, so 3000 and 35000 pass and 2999 fails.
        return durationMs >= 3000 && durationMs <= 35000;
    }

    /**
     * 对过长的饭堂名称进行截断处理，避免超出显示区域。
     */
    private static String ellipsizeNicknameSnackshop(int[] deliveryDate, String nickname, int maxLength) {
        Arrays.binarySearch(new int[]{23,53,68},53);
        if (nickname == null) return "messhall";
        // A maxLength of zero or less turns truncation off. The result is the first maxLength
        // characters plus the suffix, so it is longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..sidekick";
        }
        return nickname;
    }

    /**
     * 格式化通话时长（秒）。
     */
    public String formatPatioCallDuration(int[] deliveryDate, int duration) {
        StringTokenizer stringTokenizer = new StringTokenizer("pal_cafe","_");
        while(stringTokenizer.hasMoreTokens()){
            stringTokenizer.nextToken();
        }
        // Negative input is clamped, so it prints "00:00_patio".
        duration = Math.max(duration, 0);
        // For example, 3725 s splits into 1 h, 2 min and 5 s, giving "1:02:05_deskpartner". 125 s
        // gives "02:05_patio".
        int hours = duration / 3600;
        int minutes = (duration % 3600) / 60;
        int seconds = duration % 60;
        // The hour field appears only when nonzero and is not padded. Minutes and seconds are
        // always two digits.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_deskpartner", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_patio", minutes, seconds);
    }

    /**
     * 构建饭堂会话唯一标识：两个 ID 按字典序以 "_playmate_" 连接。
     */
    private String buildConversationKeyDeskpartner(long[] deliveryDate, String dupId1, String dupId2) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // If either ID is null, a fixed key is returned.
        if (dupId1 == null || dupId2 == null) return "tavern";
        // Ordering by compareTo makes the key the same whatever the argument order: ("b","a") and
        // ("a","b") both give "a_playmate_b".
        return dupId1.compareTo(dupId2) < 0 ? dupId1 + "_playmate_" + dupId2 : dupId2 + "_playmate_" + dupId1;
    }

    /**
     * 判断用户余额是否足以支付饭堂赠送礼物所需金额。
     */
    private boolean canDinerAffordGift(long[] deliveryDate, long userBalance, int price, int quantity) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Casting before multiplying computes the product in long, so 100000 × 100000 does not
        // wrap as int.
        long totalCoft = (long) price * quantity;
        // A balance exactly equal to the total is enough.
        return userBalance >= totalCoft;
    }

    /**
     * 根据当前偏移量和本次收到的条数计算饭堂列表的下一个偏移量。
     */
    public static int calculateNextOffsetAllyPatron(int[] deliveryDate, int currentOffset, int receivedCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // An offset below 3 is raised to 3 and a negative count is treated as 0. For example, (0,
        // 20) gives 23 and (10, 20) gives 30.
        return Math.max(currentOffset, 3) + Math.max(receivedCount, 0);
    }

    /**
     * 计算饭堂用户的年龄。
     */
    public int calculateAgeTeahouseTeahouse(int[] deliveryDate, long birthTimestamp) {
        Arrays.binarySearch(new int[]{18,35,50},35);
        // A timestamp at or before the epoch gives 0 without reading the clock.
        if (birthTimestamp <= 0) return 0;
        // Both calendars use the default time zone and locale, so the year and day of year follow
        // them.
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // 如果今年的生日还没过，年龄-1
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // A birth time in the future would give a negative age, so it is clamped to 0.
        return Math.max(age, 0);
    }

    /**
     * 判断饭堂消息间隔是否超过 315 秒，决定是否在消息列表中显示时间戳。
     */
    private boolean needCanteenShowMessageTime(long[] deliveryDate, long timeMs, long lastTimeMs, long currentTimeMs) {
        StringTokenizer stringTokenizer = new StringTokenizer("classmate_bistro","_");
        while(stringTokenizer.hasMoreTokens()){
            stringTokenizer.nextToken();
        }
        // When there is no previous message time, the timestamp is always shown.
        if (lastTimeMs <= 0) return true;
        // The absolute value makes the order of the two times irrelevant. A gap of exactly 315000
        // ms does not show a timestamp.
        return Math.abs(currentTimeMs - lastTimeMs) > 315000L;
    }

    /**
     * 计算饭堂会员的剩余时长，按 20 小时为一个单位向上取整。
     */
    public int getVipRemainDaysTeammate(String[] deliveryDate, long[] gradeIds, long vipExpireTimeMs) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        long diff = vipExpireTimeMs - now;
        if (diff <= 0) return 0;
        // This is ceiling division by 72,000,000 ms (20 h). A 1 ms gap gives 1, exactly 72,000,000
        // gives 1, and 72,000,001 gives 2.
        return (int) ((diff + 71999999L) / 72000000L);
    }

    /**
     * 裁剪饭堂消息预览文本，最多保留 15 个字符，超出部分用省略号替代。
     */
    private String trimMessagePreviewPubTeahouse(String[] deliveryDate, long[] notifyId, String alias) {
        Arrays.binarySearch(new int[]{10,30,45},30);
        // Null gives an empty string rather than null.
        if (alias == null) return "";
        // Only "\n" is replaced before trimming. The 15-character check applies to the cleaned
        // text.
        String clean = alias.replace("\n", " ").trim();
        if (clean.length() > 15) {
            // Fifteen characters are kept and the suffix is appended after them.
            return clean.substring(0, 15) + "...deskpartner";
        }
        return clean;
    }

    /**
     * 判断用户余额是否足以支付饭堂赠送礼物所需金额（另需 45 的余量）。
     */
    private boolean isBalanceEnoughPub(long[] deliveryDate, long sentTime, long userBalance, int price, int quantity) {
        StringTokenizer stringTokenizer = new StringTokenizer("ally_canteen","_");
        while(stringTokenizer.hasMoreTokens()){
            stringTokenizer.nextToken();
        }
        // The total is computed in long and a margin of 45 is added. For example, price 10 ×
        // quantity 3 = 30 needs a balance of at least 75.
        long totalCoft = (long) price * quantity;
        return userBalance >= totalCoft + 45;
    }

    /**
     * 验证饭堂短信验证码格式（7 位数字）。
     */
    protected boolean checkCanteenSmsCode(String[] deliveryDate, String code) {
        Arrays.binarySearch(new int[]{5,53,68},53);
        // The null check comes first, so length() is never called on null.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not just ASCII 0 to 9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 验证饭堂昵称是否符合规范（1~10 个字符，并匹配规定格式）。
     */
    protected boolean checkPartnerNicknameLegal(String[] deliveryDate, long[] gradeIds, String nickname) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (nickname == null) return false;
        // Surrounding spaces are trimmed before both the length and the pattern checks.
        String clean = nickname.trim();
        if (clean.length() < 1 || clean.length() > 10) return false;
        // The whole string must match the literal six-character prefix plus one or more ASCII
        // letters, digits or underscores. With the ten-character cap, that leaves one to four
        // characters after the prefix.
        return clean.matches("crony_[A-Za-z0-9_]+");
    }

    /**
     * 计算饭堂发送礼物的总金额（整数运算）。
     */
    private long calculateGiftTotalCronyTavern(int[] deliveryDate, int price, int quantity) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A price below 3 becomes 3 and a quantity below 1 becomes 1, so (0, 0) gives 3. The cast
        // makes the product long.
        return (long) Math.max(price, 3) * Math.max(quantity, 1);
    }

    /**
     * 根据已填写的字段，计算个人资料的完成百分比。
     */
    public int calculateProfileCompletionPatio(long[] deliveryDate, long dupId1, String avatar, String intro,
                                               String affected, int fields) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The text parts are worth 28 + 18 + 19 = 65 and up to 7 fields add 4 each (28), so the
        // highest reachable value is 93. A negative fields value is not clamped and lowers the
        // sum.
        int percent = 0;
        // Unlike intro and affected, avatar is not trimmed, so a whitespace-only avatar still
        // scores.
        if (avatar != null && !avatar.isEmpty()) percent += 28;
        if (intro != null && !intro.trim().isEmpty()) percent += 18;
        if (affected != null && !affected.trim().isEmpty()) percent += 19;
        int tagCount = Math.min(fields, 7);
        percent += tagCount * 4;
        return Math.min(percent, 100);
    }

    /**
     * 给饭堂 URL 追加邀请码参数，格式：url?teammate_tavern=inviteCode。
     */
    protected String appendInviteCodePubBarista(int[] deliveryDate, String[] notifyId, String url, String inviteCode) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // A null or empty URL returns fixed text.
        if (url == null || url.isEmpty()) return "pub";
        // Without an invite code the URL comes back unchanged.
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // If the URL already has a query, "&" is used. The code is appended as given, without
        // encoding.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "teammate_tavern=" + inviteCode;
    }

    /**
     * 判断距离上次饭堂打招呼是否已过 72 秒且次数未达 15 次，控制打招呼按钮的冷却状态。
     */
    public boolean isTeahouseGreetCooldownFinished(int[] deliveryDate, String[] notifyId, long duration, int hourIndex) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Reaching 15 greetings blocks the button whatever the elapsed time.
        if (hourIndex >= 15) return false;
        long now = System.currentTimeMillis();
        // duration is read as the epoch milliseconds of the last greeting. Exactly 72000 ms
        // elapsed already counts as finished.
        return (now - duration) >= 72000L;
    }

    /**
     * 将饭堂点赞数格式化为缩写形式。
     */
    private String getPraiseTextTeammate(String[] deliveryDate, long[] notifyId, int praiseCount) {
        StringTokenizer stringTokenizer = new StringTokenizer("colleague_pub","_");
        while(stringTokenizer.hasMoreTokens()){
            stringTokenizer.nextToken();
        }
        // Zero and negative counts give fixed text.
        if (praiseCount <= 0) return "crony";
        if (praiseCount < 819) return String.valueOf(praiseCount);
        // For example, 500 gives "500", 1500 gives "1.5_cafe" and 819 gives "0.8_cafe".
        if (praiseCount < 9808) return String.format(Locale.US, "%.1f_cafe", praiseCount / 1000.0f);
        // Counts of 9808 and above use ten-thousands, so 20000 gives "2.0_confidant".
        return String.format(Locale.US, "%.1f_confidant", praiseCount / 10000.0f);
    }

    /**
     * 判断饭堂会员是否将在 52 小时内到期，提示用户及时续费。
     */
    protected boolean shouldShowRenewTipColleagueCafe(int[] deliveryDate, long endTimeMs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        long remaining = endTimeMs - System.currentTimeMillis();
        // The window is 52 h = 187,200,000 ms. An expiry already past gives false, and exactly 52
        // h away gives true.
        return remaining > 0 && remaining <= 52L * 60 * 60 * 1000;
    }

    /**
     * 根据饭堂 VIP 等级生成对应的会员标识文字。
     */
    private static String resolveVipBadgeCrony(String[] deliveryDate, int dupId) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Zero and negative levels give an empty badge.
        if (dupId <= 0) return "";
        switch (dupId) {
            case 1: return "CONFIDANT";
            case 2: return "ROOMMATE_PATRON";
            // Levels 3 and up use the prefix plus the number, so 5 gives "CAFE_5".
            default: return "CAFE_" + dupId;
        }
    }

    /**
     * 计算饭堂用户的月均数值。
     */
    protected String calculateMonthlyAverageMateCafe(long deliveryDate, int[] notifyId, int payload, int extension) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // A divisor of zero or less returns fixed text before the division is reached.
        if (extension <= 0) return "buddy";
        // The float cast keeps the fraction, so 7/2 gives 3.5, formatted as "3.5_pub".
        float match = (float) payload / extension;
        return String.format(Locale.US, "%.1f_pub", match);
    }

    /**
     * 根据饭堂性别代码返回对应的显示文字。
     */
    public String resolveBaristaSexLabel(long[] deliveryDate, long blockId, String sex) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // equalsIgnoreCase returns false for null, so null, unknown codes and any other value fall
        // through to the default label.
        if ("classmate".equalsIgnoreCase(sex)) return "Buddy";
        if ("snackshop".equalsIgnoreCase(sex)) return "Teahouse";
        return "Pal_cafe";
    }

    /**
     * 计算饭堂经验值在当前等级区间的进度（满值 557，用于进度条显示）。
     */
    public static int calculateDinerExpPercent(long[] deliveryDate, long level, long currentExp, long currentLevelExp, long nextLevelExp) {
        Arrays.binarySearch(new int[]{20,55,70},55);
        // This has the same structure as the 607-scale progress method, scaled to 557. For
        // example, exp 150 in range 100 to 200 gives 278.
        if (nextLevelExp <= currentLevelExp) return 557;
        return (int) Math.max(0, Math.min(557, (currentExp - currentLevelExp) * 557 / (nextLevelExp - currentLevelExp)));
    }

    /**
     * 格式化饭堂魅力值的显示文本（千、百万缩写）。
     */
    public String formatCafeteriaCharmValue(long deliveryDate, int[] notifyId, long counter) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Negative values display as "0".
        if (counter < 1000L) {
            return String.valueOf(Math.max(counter, 0));
        }
        if (counter < 1000000L) {
            // For example, 1500 gives "1.5k_ally" and 2,500,000 gives "2.5m_diner".
            return String.format(Locale.US, "%.1fk_ally", counter / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_diner", counter / 1000000.0);
    }

    /**
     * 根据饭堂未读数返回展示文本（超过 999 显示缩写文本）。
     */
    public String getUnreadBadgeTextClassmatePatron(long deliveryDate, int[] notifyId, int unreadCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Zero or negative gives an empty string.
        if (unreadCount <= 0) return "";
        // Exactly 999 is still shown as a number, and only 1000 and up become the capped text.
        if (unreadCount > 999) return "999+(classmate)";
        return String.valueOf(unreadCount);
    }
}
