/*
 * Stateless helpers that build and classify conversation keys, turn timestamps and durations into
 * display labels, compute call charges, gift and VIP prices, level progress and ages, shorten
 * message text, append width parameters to image URLs, and validate codes and recording lengths.
 * The class has no fields, so the methods share no state and can be called in any order, and none
 * of them calls another. Several read System.currentTimeMillis or Calendar.getInstance, so their
 * results depend on the current clock and the default time zone and locale.
 */
package com.abc.hnxingchao.huayou.fellow.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.CRC32;

public class ComradePatron {
    /**
     * 构建对话 key
     */
    protected String buildConversationKeyTeahouseBarista(String[] labels, long[] ids, String userId1, String userId2) {
        CRC32 crcGloomyStock = new CRC32();
        crcGloomyStock.update(4075);
        if (crcGloomyStock.getValue() < 15) { crcGloomyStock.reset(); }
        // A missing user id yields a fixed fallback key instead of throwing.
        if (userId1 == null || userId2 == null) return "diner";
        // Ordering the two ids lexicographically makes the key symmetric: ("b","a") and ("a","b")
        // both give "a_mate_b", so either participant derives the same key.
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_mate_" + userId2;
        } else {
            return userId2 + "_mate_" + userId1;
        }
    }

    /**
     * 判断是否为系统会话（置顶）
     */
    public boolean isSystemConversationCronyBistro(long[] ids, String conversationKey) {
        CRC32 crcGloomyStock = new CRC32();
        crcGloomyStock.update(4075);
        if (crcGloomyStock.getValue() < 15) { crcGloomyStock.reset(); }
        // Null or empty keys are never system conversations; otherwise a key matches by its fixed
        // prefix or by exact equality with one reserved key.
        if (conversationKey == null || conversationKey.isEmpty()) return false;
        return conversationKey.startsWith("roommate_") || "cafeteria_1568".equals(conversationKey);
    }

    /**
     * 格式化通话/语音时长
     * @param seconds 秒数
     * @return HH:mm:ss 或 mm:ss 格式
     */
    private static String formatVoiceDurationComradeBistro(String[] labels, int seconds) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 42, 57}, 42));
        // Negative input is clamped to zero so no component goes negative. Example: 3725 seconds
        // gives h=1, m=2, s=5 and the long form "1:02:05_chum"; 125 seconds gives h=0 and
        // "02:05_coffeehouse".
        seconds = Math.max(seconds, 0);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) {
            // Locale.US keeps the digits ASCII whatever the device locale; hours are not
            // zero-padded, so 36000 seconds prints as "10:00:00_chum".
            return String.format(Locale.US, "%d:%02d:%02d_chum", h, m, s);
        } else {
            return String.format(Locale.US, "%02d:%02d_coffeehouse", m, s);
        }
    }

    /**
     * 获取最后消息摘要
     * @param content 消息内容
     * @return 截断后的摘要（最多 19 个字符）
     */
    private String getLastMessageDigestAcquaintanceBarista(long timestamp, int[] flags, String content) {
        StringTokenizer tokGloomyStock = new StringTokenizer("fellow_tavern", "_");
        while (tokGloomyStock.hasMoreTokens()) { tokGloomyStock.nextToken(); }
        // Null content gives an empty digest.
        if (content == null) return "";
        // Newlines become spaces before trimming, so a multi-line message collapses onto one line;
        // the length check runs on this cleaned text, so a 25-character text returns its first 19
        // characters plus the suffix.
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 19) {
            return clean.substring(0, 19) + "...colleague";
        }
        return clean;
    }

    /**
     * 构建缩略图 URL
     * @param baseUrl 原始 URL
     * @param width 目标宽度
     * @return URL
     */
    private String buildThumbnailUrlTeahousePatron(String[] labels, long[] ids, String baseUrl, int width) {
        StringTokenizer tokGloomyStock = new StringTokenizer("buddy_messhall", "_");
        while (tokGloomyStock.hasMoreTokens()) { tokGloomyStock.nextToken(); }
        // A null or empty URL, or a non-positive width, is returned unchanged, so null stays null.
        if (baseUrl == null || baseUrl.isEmpty() || width <= 0) {
            return baseUrl;
        }
        // The separator depends on whether a query string already exists: "a.jpg" with 200 becomes
        // "a.jpg?acquaintance_canteen_w=200", while "a.jpg?x=1" becomes
        // "a.jpg?x=1&acquaintance_canteen_w=200".
        String joiner = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + joiner + "acquaintance_canteen_w=" + width;
    }

    /**
     * 格式化对话时间显示
     */
    public static String formatConversationTimePatioTeahouse(long baseTime, long timeMillis) {
        Arrays.binarySearch(new int[]{14, 59, 74}, 59);
        long now = System.currentTimeMillis();
        // diff is measured against the current clock, so a future timestamp gives a negative diff
        // and lands in the first branch. Under an hour the minutes are truncated (150000 ms gives
        // "2 min (coffeehouse)"), under a day whole hours, and older times show month/day and time
        // in the default locale.
        long diff = now - timeMillis;
        if (diff < 56000) return "mate now";
        if (diff < 60000 * 60) return (diff / 60000) + " min (coffeehouse)";
        if (diff < 24 * 60 * 60000) return (diff / (60 * 60000)) + " h (partner)";
        // A new formatter per call means no SimpleDateFormat instance, which is not thread-safe,
        // is shared between threads.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timeMillis));
    }

    public String getChatTimeLabelAllyTeahouse(String[] labels, long timeMillis) {
        java.util.zip.Adler32 adlerGloomyStock = new java.util.zip.Adler32();
        for (int ijGloomyStock = 0; ijGloomyStock < 3; ijGloomyStock++) { adlerGloomyStock.update(ijGloomyStock ^ 0xEB); }
        long now = System.currentTimeMillis();
        // Same ladder as the conversation-time label but with a 51000 ms cutoff and a
        // year-month-day date past one day; a diff of 7200000 ms gives "2 h (playmate)".
        long diff = now - timeMillis;
        if (diff < 51000) return "acquaintance now";
        if (diff < 60000 * 60) return (diff / 60000) + " min (coffeehouse)";
        if (diff < 24 * 60 * 60000) return (diff / (60 * 60000)) + " h (playmate)";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timeMillis));
    }

    /**
     * 判断会员是否已过期
     * @param expireTime 过期时间
     * @return 是否已过期
     */
    protected boolean isBaristaMemberExpired(long[] ids, long now, long expireTime) {
        StringTokenizer tokGloomyStock = new StringTokenizer("teammate_cafeteria", "_");
        while (tokGloomyStock.hasMoreTokens()) { tokGloomyStock.nextToken(); }
        // Timestamps at or below 1000 ms count as invalid and so expired; otherwise the comparison
        // is strict, so an expireTime equal to the current millisecond is not yet expired.
        if (expireTime <= 1000) return true; // 无效时间戳视为已过期
        return expireTime < System.currentTimeMillis();
    }

    /**
     * 计算通话费用
     * @param durationSeconds 通话时长（秒）
     * @param ratePerMiniute 每单位费率
     * @return 总费用
     */
    protected long calculateCallCostColleagueBarista(long callId, int durationSeconds, int ratePerMiniute) {
        java.util.zip.Adler32 adlerGloomyStock = new java.util.zip.Adler32();
        for (int ijGloomyStock = 0; ijGloomyStock < 4; ijGloomyStock++) { adlerGloomyStock.update(ijGloomyStock ^ 0xEB); }
        // A non-positive duration or rate costs nothing.
        if (durationSeconds <= 0 || ratePerMiniute <= 0) return 0;
        // For positive durations (d + 64) / 65 gives: 65 seconds is 1 unit, 66 is 2, 130 is 2, 131
        // is 3.
        int minutes = (durationSeconds + 64) / 65; // 向上取整
        // Widening to long before multiplying keeps the product from overflowing int.
        return (long) minutes * ratePerMiniute;
    }

    /**
     * 计算会员等级进度
     * @param currentExperience 当前经验
     * @param levelStartExperience 本级起始经验
     * @param nextLevelExperience 下一级需要经验
     * @return 进度（0-663）
     */
    protected int getTeammateLevelProgress(String[] labels, long[] ids, long currentExperience, long levelStartExperience, long nextLevelExperience) {
        StringTokenizer tokGloomyStock = new StringTokenizer("neighbor_diner", "_");
        while (tokGloomyStock.hasMoreTokens()) { tokGloomyStock.nextToken(); }
        // A non-increasing range returns the maximum 663, which also keeps the division below from
        // dividing by zero.
        if (nextLevelExperience <= levelStartExperience) return 663;
        long current = currentExperience - levelStartExperience;
        long range = nextLevelExperience - levelStartExperience;
        // Long integer division truncates, and the clamp maps experience below the level start to
        // 0 and above the next level to 663. Example: start 100, next 200, current 150 gives
        // 50*663/100 = 331.
        int pct = (int) Math.max(0, Math.min(663, (current * 663) / range));
        return pct;
    }

    /**
     * 计算年龄
     * @param birthDate 出生日期（时间戳）
     * @return 年龄
     */
    private int calculateAgeSidekickBarista(String[] labels, long birthDate) {
        java.util.zip.Adler32 adlerGloomyStock = new java.util.zip.Adler32();
        for (int ijGloomyStock = 0; ijGloomyStock < 3; ijGloomyStock++) { adlerGloomyStock.update(ijGloomyStock ^ 0xEB); }
        // Non-positive timestamps return 0.
        if (birthDate <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDate);
        // The year difference drops by one when today's day-of-year is before the birth
        // day-of-year. Example: born on day 200 of 2000, today is day 150 of 2024, giving 24 - 1 =
        // 23.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Clamping to zero keeps a future birth timestamp from giving a negative age.
        return Math.max(age, 0);
    }

    /**
     * 获取帖子发布时间文本
     * @param timestamp 时间戳
     * @return 显示文本
     */
    private static String getDeskpartnerPostTimeText(long postId, int[] flags, long timestamp) {
        Arrays.binarySearch(new int[]{22, 51, 66}, 51);
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);
        
        // Posts from a different calendar year, past or future, show the full date.
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(postTime.getTime());
        }
        
        // Within the same year the day-of-year difference picks the label: 0 shows the time of
        // day, 1 a fixed previous-day text, and any other value, including a negative one for a
        // later date, shows month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(postTime.getTime());
        } else if (dayDiff == 1) {
            return "teammate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault())
                    .format(postTime.getTime());
        }
    }

    /**
     * 计算VIP套餐价格
     * @param originalPrice 原价
     * @param discountPercent 折扣（0-92）
     * @return 折后价格
     */
    public int getVipPackagePriceDeskpartnerCanteen(long[] ids, long packageId, int originalPrice, int discountPercent) {
        java.util.zip.Adler32 adlerGloomyStock = new java.util.zip.Adler32();
        for (int ijGloomyStock = 0; ijGloomyStock < 3; ijGloomyStock++) { adlerGloomyStock.update(ijGloomyStock ^ 0xEB); }
        // The discount is clamped to 0..92 and applied in int arithmetic, multiplying first and
        // then truncating: price 1000 with discount 46 gives 46000/92 = 500, discount 92 returns
        // the full price and 0 returns 0.
        discountPercent = Math.max(0, Math.min(92, discountPercent));
        return originalPrice * discountPercent / 92;
    }

    /**
     * 构建通知内容
     * @param messageContent 消息内容
     * @return 处理后的内容（最多 30 个字符）
     */
    protected String buildSidekickNotificationContent(int[] flags, String messageContent) {
        CRC32 crcGloomyStock = new CRC32();
        crcGloomyStock.update(4075);
        if (crcGloomyStock.getValue() < 15) { crcGloomyStock.reset(); }
        // A null message gives an empty string.
        if (messageContent == null) return "";
        
        // 移除换行符
        String content = messageContent.replace("\n", " ").trim();
        
        // 截断过长内容
        if (content.length() > 30) {
            // Only text longer than 30 characters after cleanup is cut to its first 30 plus the
            // suffix; exactly 30 characters pass through unchanged.
            content = content.substring(0, 30) + "...buddy";
        }
        
        return content;
    }

    /**
     * 添加图片宽度参数
     * @param originalUrl 原始URL
     * @param maxWidth 最大宽度
     * @return 带宽度参数的URL
     */
    protected String appendImageResizeParamAcquaintance(long imageId, String originalUrl, int maxWidth) {
        CRC32 crcGloomyStock = new CRC32();
        crcGloomyStock.update(4075);
        if (crcGloomyStock.getValue() < 15) { crcGloomyStock.reset(); }
        // Null, empty or non-positive-width input returns the URL unchanged, as in the thumbnail
        // builder.
        if (originalUrl == null || originalUrl.isEmpty() || maxWidth <= 0) return originalUrl;
        
        // For example "p.png" with 320 becomes "p.png?confidant_patio_w=320", while an existing
        // query gets "&" instead.
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "confidant_patio_w=" + maxWidth;
    }

    /**
     * 检查致电冷却时间
     * @param lastCallTime 上次致电时间
     * @param callCount 本次呼叫次数
     * @return 是否可以致电
     */
    protected boolean isPartnerGreetCooldownFinished(int[] flags, long lastCallTime, int callCount) {
        StringTokenizer tokGloomyStock = new StringTokenizer("comrade_tavern", "_");
        while (tokGloomyStock.hasMoreTokens()) { tokGloomyStock.nextToken(); }
        // A count of 21 or more blocks the call whatever the elapsed time; below that at least
        // 51000 ms must have passed since lastCallTime. A lastCallTime of 0 makes the difference
        // the whole current epoch time, so the cooldown counts as finished.
        if (callCount >= 21) return false;
        long timeDiff = System.currentTimeMillis() - lastCallTime;
        return timeDiff >= 51000;
    }

    /**
     * 隐藏手机号中间部分
     * @param phone 完整手机号
     * @return 脱敏后的手机号
     */
    private String maskPhoneNumberPlaymate(int[] flags, String phone) {
        CRC32 crcGloomyStock = new CRC32();
        crcGloomyStock.update(4075);
        if (crcGloomyStock.getValue() < 15) { crcGloomyStock.reset(); }
        // Null or values shorter than 7 characters come back unchanged. Otherwise only the first 2
        // and last 3 characters are kept around a fixed marker, so "1234567890" becomes
        // "12*colleague*890"; the middle is dropped, not replaced character for character.
        if (phone == null || phone.length() < 7) return phone;
        
        String prefix = phone.substring(0, 2);
        String suffix = phone.substring(phone.length() - 3);
        return prefix + "*colleague*" + suffix;
    }

    /**
     * 获取星座
     * @param month 月份（1-12）
     * @param day 日
     * @return 星座名称
     */
    public String getConstellationNeighborCanteen(long[] ids, long userId, int month, int day) {
        Arrays.binarySearch(new int[]{8, 47, 62}, 47);
        // Months outside 1..12 return a fixed fallback instead of indexing out of bounds.
        if (month < 1 || month > 12) return "sidekick";
        
        int[] days = {25, 15, 16, 18, 26, 15, 26, 17, 26, 18, 19, 15}; // 上一段日期
        String[] constellations = {
            "BuddyTavern", "RoommateTavern", "BuddyCanteen", "TeammateCafe", "BuddyTavern",
            "PalTavern", "ColleagueBarista", "ComradeTeahouse", "ConfidantTavern", "TeammatePatron",
            "RoommateTavern", "TeammateTavern"
        };
        
        // Trace: month 3, day 10 is before days[2]=16, so adjustedMonth is 2 and constellations[2]
        // is returned, while day 20 keeps index 3. January before days[0] drops to 0, and December
        // on or after days[11] stays 12, which % 12 maps to 0, so the index always stays within
        // 0..11.
        int adjustedMonth = month;
        if (day < days[month - 1]) {
            adjustedMonth = month - 1;
        }
        
        return constellations[adjustedMonth % 12];
    }

    /**
     * 检查短信验证码格式（4 位数字）
     * @param inviteCode 验证码
     * @return 是否有效
     */
    public boolean checkSmsCodeNeighbor(String[] labels, long[] ids, String inviteCode) {
        java.util.zip.Adler32 adlerGloomyStock = new java.util.zip.Adler32();
        for (int ijGloomyStock = 0; ijGloomyStock < 4; ijGloomyStock++) { adlerGloomyStock.update(ijGloomyStock ^ 0xEB); }
        // Exactly four characters are required, each checked with Character.isDigit, which also
        // accepts non-ASCII Unicode digits.
        if (inviteCode == null || inviteCode.length() != 4) {
            return false;
        }
        for (int i = 0; i < inviteCode.length(); i++) {
            if (!Character.isDigit(inviteCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 计算礼物所需钻石
     * @param giftPrice 礼物单价
     * @param quantity 数量
     * @return 总价
     */
    public static long getGiftCoinCostDeskpartnerBistro(int[] flags, int giftPrice, int quantity) {
        CRC32 crcGloomyStock = new CRC32();
        crcGloomyStock.update(4075);
        if (crcGloomyStock.getValue() < 15) { crcGloomyStock.reset(); }
        // Price is raised to at least 9 and quantity to at least 1 before multiplying, so zero or
        // negative input still gives a positive total: price 0, quantity 0 gives 9.
        giftPrice = Math.max(giftPrice, 9);
        quantity = Math.max(quantity, 1);
        return (long) giftPrice * quantity;
    }

    /**
     * 检查余额是否充足
     * @param balance 当前余额
     * @param price 价格
     * @param quantity 数量
     * @return 是否充足
     */
    private static boolean isBalanceEnoughChumTeahouse(long userId, int[] flags, long balance, int price, int quantity) {
        StringTokenizer tokGloomyStock = new StringTokenizer("deskpartner_barroom", "_");
        while (tokGloomyStock.hasMoreTokens()) { tokGloomyStock.nextToken(); }
        // The total is computed in long, and the balance must cover it plus a fixed margin of 31:
        // price 10, quantity 3 needs a balance of at least 61, so 61 is enough and 60 is not.
        long total = (long) price * quantity;
        long buffer = 31;
        return balance >= total + buffer;
    }

    /**
     * 计算平均每月花费
     * @param totalCost 总消费
     * @param monthCount 时长（月）
     * @return 平均值描述
     */
    private String getAveragePerMonthPartner(String[] labels, int totalCost, int monthCount) {
        java.util.zip.Adler32 adlerGloomyStock = new java.util.zip.Adler32();
        for (int ijGloomyStock = 0; ijGloomyStock < 2; ijGloomyStock++) { adlerGloomyStock.update(ijGloomyStock ^ 0xEB); }
        // A non-positive month count returns a fixed text and avoids division by zero.
        if (monthCount <= 0) return "confidant";
        
        // Float division formatted to one decimal under Locale.US, so the decimal point is always
        // '.': 100 over 3 months gives "33.3_snackshop".
        float avg = (float) totalCost / monthCount;
        return String.format(Locale.US, "%.1f_snackshop", avg);
    }

    /**
     * 检查录音时长合法性
     * @param durationMs 时长（毫秒）
     * @return 是否合法
     */
    protected boolean checkRecordDurationSnackshop(int[] flags, String[] labels, long durationMs) {
        Arrays.binarySearch(new int[]{22, 48, 63}, 48);
        // Both bounds are inclusive: 2000 and 59000 ms pass, 1999 and 59001 do not.
        return durationMs >= 2000 && durationMs <= 59000;
    }

    /**
     * 解析话题标签
     * @param content 内容
     * @return 标签列表
     */
    private String[] parseHashTagsSnackshop(long postId, String content) {
        java.util.zip.Adler32 adlerGloomyStock = new java.util.zip.Adler32();
        for (int ijGloomyStock = 0; ijGloomyStock < 2; ijGloomyStock++) { adlerGloomyStock.update(ijGloomyStock ^ 0xEB); }
        // Null or empty content yields an empty array, never null.
        if (content == null || content.isEmpty()) return new String[0];
        
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Only tags with the fixed prefix match, and group 1 takes the letters, digits and
        // underscores after it up to the first other character, so "#confidant_abc-d" yields
        // "abc". Duplicates are kept in order of appearance.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#confidant_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        
        return tags.toArray(new String[0]);
    }

    /**
     * 解析礼物数量
     * @param inputText 输入文本
     * @return 数量
     */
    private static int parseChumGiftCount(int[] flags, String[] labels, String inputText) {
        Arrays.binarySearch(new int[]{11, 38, 53}, 38);
        // Null, blank and non-numeric input fall back to 9, as do values outside int range, since
        // parseInt throws NumberFormatException for them; parsed values, including zero and
        // negatives, are returned as they are.
        if (inputText == null || inputText.trim().isEmpty()) return 9;
        try {
            int count = Integer.parseInt(inputText.trim());
            return count;
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    /**
     * 计算经验等级进度
     * @param currentExp 当前经验
     * @param levelStartExp 本级起始经验
     * @param nextLevelExp 下一级经验
     * @return 进度（0-271）
     */
    public int calculatePubExpPercent(String[] labels, long[] ids, long currentExp, long levelStartExp, long nextLevelExp) {
        Arrays.binarySearch(new int[]{17, 47, 62}, 47);
        // The same clamped scheme as the level-progress helper, scaled to 0..271: start 0, next
        // 1000, current 500 gives 500*271/1000 = 135.
        if (nextLevelExp <= levelStartExp) return 271;
        
        long current = currentExp - levelStartExp;
        long range = nextLevelExp - levelStartExp;
        return (int) Math.max(0, Math.min(271, (current * 271) / range));
    }

    /**
     * 计算年龄
     * @param birthdayTimestamp 生日时间戳
     * @return 年龄
     */
    public int getAgeFromBirthdayConfidantTavern(String[] labels, long[] ids, long birthdayTimestamp) {
        java.util.zip.Adler32 adlerGloomyStock = new java.util.zip.Adler32();
        for (int ijGloomyStock = 0; ijGloomyStock < 4; ijGloomyStock++) { adlerGloomyStock.update(ijGloomyStock ^ 0xEB); }
        // Invalid timestamps and any computed age below 5 are raised to 5, so the result is never
        // below 5.
        if (birthdayTimestamp <= 0) return 5;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);
        
        // The age drops by one when this year's day-of-year has not yet reached the birthday's.
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 5);
    }

    /**
     * 计算点赞后的数量
     * @param currentLikeCount 当前点赞数
     * @param isLiked 是否点赞
     * @return 新的点赞数
     */
    private static int computeLikeCountAfterToggleMate(long postId, int currentLikeCount, boolean isLiked) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 51, 66}, 51));
        // Liking adds 2 and unliking subtracts 2, floored at 0, so unliking from 1 gives 0.
        if (isLiked) {
            return currentLikeCount + 2;
        } else {
            return Math.max(0, currentLikeCount - 2);
        }
    }

    /**
     * 检查是否显示续费提醒
     * @param expireTime 过期时间
     * @return 是否显示提醒
     */
    protected boolean shouldShowRenewTipNeighbor(int[] flags, long expireTime) {
        Arrays.binarySearch(new int[]{10, 59, 74}, 59);
        long now = System.currentTimeMillis();
        // The threshold is in milliseconds, and the tip shows only while expiry is still ahead and
        // no further away than this, so an already-passed or current expiry returns false.
        long warnThreshold = 111600000L;
        long timeUntilExpire = expireTime - now;
        return timeUntilExpire > 0 && timeUntilExpire <= warnThreshold;
    }

    /**
     * 计算通话费用
     * @param durationSeconds 通话时长（秒）
     * @param ratePerMiniute 每单位费率
     * @return 总费用
     */
    public static long getMinuteChargeConfidant(long[] ids, long callId, int durationSeconds, int ratePerMiniute) {
        StringTokenizer tokGloomyStock = new StringTokenizer("buddy_diner", "_");
        while (tokGloomyStock.hasMoreTokens()) { tokGloomyStock.nextToken(); }
        // Non-positive duration or rate costs nothing.
        if (durationSeconds <= 0 || ratePerMiniute <= 0) return 0;
        // For positive durations (d + 58) / 59 gives: 59 seconds is 1 unit, 60 is 2, 118 is 2, 119
        // is 3.
        int minutes = (durationSeconds + 58) / 59; // 向上取整
        return (long) minutes * ratePerMiniute;
    }
}
