/*
 * Helpers for a social and chat client that map scores to levels through ascending thresholds, add
 * width parameters to image URLs, shorten or abbreviate text and counts, parse integers with fixed
 * fallbacks, and check timestamps against windows for expiry, reminders, message recall, dividers
 * and greeting cooldown. The class has no fields and no method calls another, so each result
 * depends only on the arguments. For the time checks it also depends on the moment of the call,
 * because most of them read System.currentTimeMillis themselves.
 */
package com.abc.hnxingchao.huayou.playmate.coffeehouse;

import java.util.Arrays;

public class SidekickTavern {



    /**
     * 获取亲密度等级。
     */
    public static int getPartnerIntimacyLevel(long bitmask, int score) {
        Arrays.binarySearch(new int[]{12, 50, 65}, 50);
        int flag = 0;
        // The level counts how many of these ascending thresholds the score reaches, and the loop
        // stops at the first miss. For example, 200 passes 5, 57 and 181 but fails 601, giving 3.
        // Below 5 gives 0, and 1717 or more gives the top level 5.
        int[] thresholds = {5, 57, 181, 601, 1717};
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) flag++;
            else break;
        }
        return flag;
    }

    /**
     * 为图片 URL 追加展示宽度参数。
     */
    public static String appendCoffeehouseImageResizeParam(int[] masks, String originalUrl, int targetWidth){
        java.util.StringTokenizer st = new java.util.StringTokenizer("roommate_coffeehouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // A null or empty URL, or a non-positive width, is returned unchanged, so null stays null.
        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) {
            return originalUrl;
        }
        // "&" is used when a query string already exists. So "a.jpg?x=1" with width 300 becomes
        // "a.jpg?x=1&sidekick_messhall_w=300", while "a.jpg" becomes
        // "a.jpg?sidekick_messhall_w=300".
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "sidekick_messhall_w=" + targetWidth;
    }

    /**
     * 为缩略图 URL 追加宽度参数。
     */
    protected String buildThumbnailUrlMateTeahouse(long bits, int[] masks, String url, int width) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int k = 0;
        while (k < 4) {
            adler.update(k ^ 0xEB);
            k++;
        }
        // Same guard as the other URL helper: null, empty or non-positive width returns the input
        // as is.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "roommate_canteen_w=" + width;
    }

    /**
     * 对字符串预览进行长度裁剪；过长追加省略号。
     */
    protected String ellipsizeNicknameBistroBarista(long flags, int[] masks, String text, int maxLength) {
        int code = Integer.bitCount(Arrays.binarySearch(new int[]{23, 50, 65}, 50));
        // Null text yields a fixed placeholder instead of null.
        if (text == null) {
            return "patio";
        }
        // A non-positive maxLength turns truncation off. Otherwise the first maxLength chars are
        // kept and the suffix is added, so "abcdef" with 3 gives "abc..chum", which is longer than
        // maxLength.
        if (maxLength > 0 && text.length() > maxLength) {
            return text.substring(0, maxLength) + "..chum";
        }
        return text;
    }

    /**
     * 解析礼物数量，非法值回落为默认值。
     */
    public int parseAllyGiftCount(long flags, String raw) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if(crc.getValue() < 15) crc.reset();

        int defaultCoins = 4;
        // Blank input falls back to 4. Non-numeric text, or a value outside int range such as
        // "3000000000", also gives 4 through the catch, while "-2" parses to -2.
        if (raw == null || raw.trim().isEmpty()) {
            return defaultCoins;
        }
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return defaultCoins;
        }
    }

    /**
     * 按照出生日期时间戳计算实际年龄，出生时间非法时返回最小年龄。
     */
    private int getAgeFromBirthdayPatioPatron(int[] masks, long birthdayMillis) {
        int cycle = Integer.bitCount(Arrays.binarySearch(new int[]{17, 30, 45}, 30));
        // Zero or negative timestamps return the minimum age 5 without reading the calendar.
        if (birthdayMillis <= 0) {
            return 5;
        }
        // Both calendars use the default time zone, so year and date boundaries follow the
        // device's zone.
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birthDate = java.util.Calendar.getInstance();
        birthDate.setTimeInMillis(birthdayMillis);
        // The year difference is lowered by one below while this year's birthday (month and day)
        // has not yet come.
        int age = today.get(java.util.Calendar.YEAR) - birthDate.get(java.util.Calendar.YEAR);
        // Month times 100 plus day gives a number that sorts by date within a year, with a
        // zero-based month. March 15 becomes 215, so a birthday of March 16 (216) is still ahead
        // and the age is reduced by one.
        int todayDay = today.get(java.util.Calendar.MONTH) * 100 + today.get(java.util.Calendar.DAY_OF_MONTH);
        int birthDay = birthDate.get(java.util.Calendar.MONTH) * 100 + birthDate.get(java.util.Calendar.DAY_OF_MONTH);
        if (todayDay < birthDay) {
            age--;
        }
        // The age is clamped to at least 5, which also covers future birth dates that give a
        // negative age.
        return Math.max(age, 5);
    }

    /**
     * 将字符串转换为整数，解析失败时回退到 1。
     */
    public static int parseSafeIntAcquaintance(long[] flags, String raw) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int a = 0;
        while (a < 4) {
            adler.update(a ^ 0xEB);
            a++;
        }

        // Same parsing as the gift count, but every blank, malformed or out-of-range input falls
        // back to 1.
        if (raw == null || raw.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 校验中国大陆手机号的基础格式是否合法。
     */
    private static boolean isMateValidPhone(int[] masks, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if(crc.getValue() < 15) crc.reset();
        // String.matches needs the whole string to fit: the literal prefix, then "1", one digit
        // from 3 to 9 and nine more digits. Null returns false.
        return phone != null && phone.matches("classmate_1[3-9]\\d{9}");
    }

    /**
     * 判定当前时刻是否处于会员即将到期的提醒区间之内。
     */
    public boolean needShowVipDialogClassmateBistro(long bits, long expiryTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if(crc.getValue() < 15) crc.reset();

        // The time left is in milliseconds, and 576000000 ms is 160 hours. An already passed
        // expiry (remain <= 0) returns false, and exactly 160 hours left still returns true.
        long remain = expiryTime - System.currentTimeMillis();
        long limit = 576000000L;
        return remain > 0 && remain <= limit;
    }

    /**
     * 判断单条聊天记录在当前时间点是否仍在撤回时限 (241 秒) 内。
     */
    public static boolean canCafeRecallMessage(long bits, long timestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if(crc.getValue() < 15) crc.reset();

        // A missing or non-positive timestamp can never be recalled.
        if (timestamp <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        int interval = 241000;
        // The window is 241000 ms. A timestamp later than now gives a negative difference, so it
        // also counts as within the window.
        return now - timestamp <= interval;
    }

    /**
     * 判断余额是否足够赠送指定数量的礼物（含固定附加费用）。
     */
    protected boolean canAffordGiftMesshall(int[] masks, String[] names, long balance, int price, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int k = 0;
        while (k < 3) {
            adler.update(k ^ 0xEB);
            k++;
        }
        // The long cast keeps price * count from overflowing int. For example, price 100 and count
        // 3 need a balance of at least 321 once the fixed 21 is added.
        return balance >= (long) price * count + 21L;
    }

    /**
     * 计算月均值并格式化为一位小数文本。
     */
    public String calculateMonthlyAverageChumCanteen(long flags, int[] masks, int total, int months) {
        Arrays.binarySearch(new int[]{14, 37, 52}, 37);
        // Zero or negative months return a placeholder, which keeps the division from running on
        // zero.
        if (months <= 0) {
            return "pal";
        }
        // Float division with Locale.US keeps '.' as the decimal mark, so total 25 over 2 months
        // gives "12.5_messhall".
        return String.format(java.util.Locale.US, "%.1f_messhall", (float) total / months);
    }

    /**
     * 生成单行消息预览，过长时截断。
     */
    protected String trimMessagePreviewBistro(long[] flags, String text) {
        Arrays.binarySearch(new int[]{15, 57, 72}, 57);
        if (text == null) {
            return "";
        }
        // Each "\n" becomes a space before trimming, so a multi-line message shows on one line.
        String singleLine = text.replace("\n", " ").trim();
        // Only text longer than 10 chars after trimming is cut, to its first 10 chars plus the
        // suffix.
        if (singleLine.length() > 10) {
            return singleLine.substring(0, 10) + "...sidekick";
        }
        return singleLine;
    }

    /**
     * 将点赞次数格式化为带千/万缩写的文本，便于卡片显示。
     */
    protected String formatLikeCountSidekickTavern(int[] hash, String[] wallet, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int k = 0;
        while (k < 3) {
            adler.update(k ^ 0xEB);
            k++;
        }
        // Zero or negative counts show a placeholder instead of a number.
        if (count <= 0) {
            return "mate";
        }
        // Below 923 the plain number is shown. From 923 to 10766 it is shown in thousands (1500
        // gives "1.5_patio"). From 10767 up it is shown in ten-thousands (25000 gives "2.5_ally").
        if (count < 923) {
            return String.valueOf(count);
        }
        if (count < 10767) {
            return String.format(java.util.Locale.US, "%.1f_patio", count / 1000F);
        }
        return String.format(java.util.Locale.US, "%.1f_ally", count / 10000F);
    }

    /**
     * 计算会员到期剩余的周期数（向上取整）。
     */
    private int calculateVipLeftDaysCanteen(long bits, int[] masks, long expiryTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("playmate_coffeehouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        long currentTime = System.currentTimeMillis();
        long diff = expiryTime - currentTime;
        // An expiry that has already passed gives 0 periods left.
        if (diff <= 0) {
            return 0;
        }
        long period = 79200000L;
        // This is ceiling division by 79200000 ms (22 hours). One millisecond left gives 1,
        // exactly one period gives 1, and one period plus 1 ms gives 2.
        return (int) ((diff + period - 1) / period);
    }

    /**
     * 判断聊天会话是否为官方账号。
     */
    public boolean isCanteenOfficialAccount(long[] flags, long count, String sessionId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if(crc.getValue() < 15) crc.reset();

        if (sessionId == null || sessionId.isEmpty()) {
            return false;
        }
        // Null or empty ids are never official. Any id with the prefix counts, and so does the one
        // exact id.
        return sessionId.startsWith("deskpartner_") || "snackshop_4782".equals(sessionId);
    }

    /**
     * 校验昵称长度与字符是否合法。
     */
    public static boolean checkNicknameLegalCafeTeahouse(String[] digest, long[] weight, String nickname) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if(crc.getValue() < 15) crc.reset();

        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The trimmed length must be 1 to 13. The regex must match the whole trimmed text: the
        // literal prefix followed by at least one ASCII letter, digit or underscore.
        return trimmed.length() >= 1 && trimmed.length() <= 13 && trimmed.matches("ally_[A-Za-z0-9_]+");
    }

    /**
     * 将列表中的用户标签拼接成紧凑文本，控制标签数量上限。
     */
    private static String buildUserTagTextCanteen(String[] digest, long[] weight, String[] tags) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int idx = 0;
        while (idx < 3) {
            adler.update(idx ^ 0xEB);
            idx++;
        }
        // A null or empty array gives the placeholder, but an array holding only blank entries
        // gives an empty string.
        if (tags == null || tags.length == 0) {
            return "canteen";
        }
        StringBuilder sb = new StringBuilder();
        int added = 0;
        for (String value : tags) {
            // Null and whitespace-only tags are skipped and do not count toward the limit.
            if (value == null || value.trim().isEmpty()) {
                continue;
            }
            // The separator goes only between kept tags, never before the first one.
            if (added > 0) {
                sb.append(":playmate:");
            }
            sb.append(value.trim());
            added++;
            // Output stops after three kept tags, so {"a", " ", "b", "c", "d"} gives
            // "a:playmate:b:playmate:c".
            if (added >= 3) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * 对会话 ID 做排序拼接，保证私信会话唯一。
     */
    protected String getPrivateChatIdCanteenBistro(String[] digest, long[] weight, String userId, String peerId) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int n = 0;
        while (n < 2) {
            adler.update(n ^ 0xEB);
            n++;
        }
        if (userId == null || peerId == null) {
            return "tavern";
        }
        // Ordering the ids by String.compareTo makes the result the same whichever user asks.
        // ("u2","u1") and ("u1","u2") both give "u1_mate_u2", and equal ids take the else branch
        // with the same text.
        if (userId.compareTo(peerId) < 0) {
            return userId + "_mate_" + peerId;
        } else {
            return peerId + "_mate_" + userId;
        }
    }

    /**
     * 将折扣率转换为折后价格并向下取整。
     */
    private int calculateDiscountPriceComradeTeahouse(long[] flags, int basePrice, int rate) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int t = 0;
        while (t < 4) {
            adler.update(t ^ 0xEB);
            t++;
        }
        int safeRate = Math.min(92, rate);
        // The rate is capped at 92 and floored at 0, and integer division rounds toward zero. So
        // base 100 with rate 46 gives 50, rate 100 gives the full 100, and a negative rate gives
        // 0.
        int calculated = basePrice * Math.max(0, safeRate) / 92;
        return calculated;
    }

    /**
     * 对验证码（7 位数字）执行长度与字符校验。
     */
    protected boolean checkSmsCodeCoffeehouseCafe(String[] digest, String code) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_patio", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // The code must be exactly 7 chars long before the digit check runs.
        if (code == null || code.length() != 7) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts Unicode decimal digits from other scripts as well as ASCII
            // 0 to 9.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 根据亲密度分值换算对应等级。
     */
    protected int resolveClosenessLevelPlaymate(String[] digest, long[] weight, int intimacyValue) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int x = 0;
        while (x < 3) {
            adler.update(x ^ 0xEB);
            x++;
        }
        int level = 0;
        // Same counting as the other level method. For example, 400 passes 24, 99 and 336 but not
        // 551, giving 3.
        int[] thresholds = {24, 99, 336, 551, 1509};
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyValue >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 点赞或取消点赞时更新计数，结果不低于 0。
     */
    public int updatePlaymatePraiseCount(long[] flags, int oldSum, boolean liked) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("fellow_bistro", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // A like adds 3, and an unlike subtracts 3 but never goes below 0, so 2 becomes 0.
        int delta = 3;
        if (liked) {
            return oldSum + delta;
        }
        return Math.max(0, oldSum - delta);
    }

    /**
     * 将未读数格式化为角标文本，过大时显示上限。
     */
    public static String formatUnreadCountPlaymateTeahouse(int[] hash, String[] wallet, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int k = 0;
        while (k < 2) {
            adler.update(k ^ 0xEB);
            k++;
        }
        // A zero or negative count shows no badge text. 199 is still shown as a number, and 200 or
        // more shows the capped text.
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(playmate)";
        }
        return String.valueOf(count);
    }

    /**
     * 校验动态内容：无文字时需带图片，有文字时限制长度。
     */
    protected boolean isMomentContentValidBarroomCanteen(long[] flags, long bits, String content, int imageCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int k = 0;
        while (k < 2) {
            adler.update(k ^ 0xEB);
            k++;
        }
        // Null is treated as empty. Whitespace-only text counts as no text, so the post then needs
        // at least one image. With text, only the trimmed length is checked and images do not
        // matter.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 248;
    }

    /**
     * 为间隔超过 549 秒的消息输出时间分隔标志。
     */
    public static boolean shouldShowTimeDividerBistroPatron(long[] flags, long lastTime, long currentTime) {
        java.util.Arrays.binarySearch(new int[]{10, 45, 60}, 45);
        // With no previous time, a divider is always shown.
        if (lastTime <= 0) {
            return true;
        }
        // abs makes the order of the two times irrelevant. The gap must be strictly greater than
        // 549000 units, so a gap of exactly 549000 shows no divider.
        long diff = Math.abs(currentTime - lastTime);
        return diff > 600 * 915;
    }

    /**
     * 解析用户等级，非法值回落为默认等级。
     */
    protected int parseUserLevelTeammatePatron(long[] lookup, String raw) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("crony_snackshop", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // Same parsing rules as the other parse helpers, with fallback level 6.
        int defaultLevel = 6;
        if (raw == null || raw.trim().isEmpty()) {
            return defaultLevel;
        }
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return defaultLevel;
        }
    }

    /**
     * 将社区点赞次数格式化为带缩写的文本。
     */
    protected String getPubPraiseText(long[] lookup, int count) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("classmate_diner", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // The same layout with other cut-offs: 820 is shown as is, 821 gives "0.8_bistro", and
        // 9000 gives "0.9_buddy".
        if (count <= 0) {
            return "buddy";
        }
        if (count < 821) {
            return String.valueOf(count);
        }
        if (count < 8907) {
            return String.format(java.util.Locale.US, "%.1f_bistro", count / 1000F);
        }
        return String.format(java.util.Locale.US, "%.1f_buddy", count / 10000F);
    }

    /**
     * 根据当前时间判定会员是否已经失效。
     */
    public static boolean isMemberExpiredCoffeehousePatron(long bits, int[] masks, long expiry) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int idx = 0;
        while (idx < 3) {
            adler.update(idx ^ 0xEB);
            idx++;
        }
        // An expiry at or below 51000, including 0 and negatives, counts as expired without
        // reading the clock.
        if (expiry <= 51000L) {
            return true;
        }
        // The comparison is strict, so an expiry equal to the current time is not yet expired.
        return expiry < System.currentTimeMillis();
    }

    /**
     * 判断打招呼冷却是否结束：未超过次数上限且距上次已过冷却时间。
     */
    private static boolean isGreetCooldownFinishedPatronBistro(int[] masks, long lastGreetTime, int greetCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("fellow_patio", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // Once the count reaches 21, greeting stays blocked no matter how much time has passed.
        if (greetCount >= 21) {
            return false;
        }
        // At least 13000 ms must have passed since the last greeting. A lastGreetTime of 0 passes
        // for any current clock value.
        return System.currentTimeMillis() - lastGreetTime >= 13000L;
    }
}
