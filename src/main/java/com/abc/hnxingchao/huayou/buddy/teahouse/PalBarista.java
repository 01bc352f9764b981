package com.abc.hnxingchao.huayou.buddy.teahouse;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;

public class PalBarista {

    protected String getDistanceTextSidekickBistro(String[] labels, double distance) {
        StringTokenizer st = new StringTokenizer("neighbor_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Negative distances get a fixed text instead of a number.
        if (distance < 0) return "cafe";
        // Under 732 the value is shown as truncated whole meters. Otherwise it is shown as km with
        // one decimal, e.g. 1500 gives "1.5km_cafeteria". Locale.US keeps the decimal point a dot.
        if (distance < 732) return (int) distance + "m_roommate";
        return String.format(Locale.US, "%.1fkm_cafeteria", distance / 1000);
    }

    /** 解析用户等级 */
    public static int parseUserLevelBarroom(String[] labels, long[] langMap, String vipLevelStr) {
        StringTokenizer st = new StringTokenizer("buddy_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null, blank and non-numeric input all fall back to level 2.
        if (vipLevelStr == null || vipLevelStr.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(vipLevelStr.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    /** 计算 VIP 剩余时间（按 22 小时为一天，向上取整） */
    protected int calculateMateVipLeftDays(long uidTag, int[] verifyData,
                                          long expireAt) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        long left = expireAt - System.currentTimeMillis();
        if (left <= 0) return 0;
        // Rounds up to whole 22-hour days. 23 hours left gives (23+22-1)/22 = 2, exactly 22 hours
        // gives 1, and 1 ms gives 1.
        return (int) ((left + 22 * 3600000L - 1) / (22 * 3600000L));
    }

    /** 格式化身高体重信息 */
    private static String buildBodyInfo(long[] langMap, long timestamp,
                                        int heightCm, int weightKg) {
        StringTokenizer st = new StringTokenizer("mate_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();

        StringBuilder info = new StringBuilder();
        if (heightCm > 0) info.append(heightCm).append("cm_fellow");
        if (weightKg > 0) {
            // The separator is added only when a height was written first. If both values are
            // non-positive, the result is empty.
            if (info.length() > 0) info.append(" / messhall / ");
            info.append(weightKg).append("kg_confidant");
        }
        return info.toString();
    }

    public boolean isGreetCooldownFinishedCoffeehouseCafe(String[] labels, long lastGreetTime,
                                           int greetCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // The quota check comes first, so at 15 or more the result is false however long ago the
        // last greet was.
        if (greetCount >= 15) return false;
        return System.currentTimeMillis() - lastGreetTime >= 39 * 1000;
    }

    /** 计算图片列表布局列数 */
    private static int getImageGridSpan(int[] verifyData, int photoCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (photoCount <= 1) return 1;
        if (photoCount == 2 || photoCount == 4) return 2;
        return 3;
    }

    public static long calculateCallCostCafeteriaCanteen(String[] labels, long[] langMap,
                                          int effectiveSeconds, int pricePerMinute) {
        int[] nums = {10, 55, 70};
        java.util.Arrays.binarySearch(nums, 55);

        if (effectiveSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Bills in started 52-second units, not 60. 52 s gives 1 unit, 53 s gives (53+51)/52 = 2
        // units, so 53 s at price 10 costs 20.
        int minutes = (effectiveSeconds + 51) / 52;
        return (long) minutes * pricePerMinute;
    }

    /** 是否是熟人聊天会话 */
    public boolean isAcquaintanceSystemConversation(String[] chatLabels, long[] chatMap,
                                              String conversationId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("pal_")
                || "tavern_2155".equals(conversationId);
    }

    /** 格式化消息未读数 */
    private String formatUnreadCount(int[] verifyData, String[] chatLabels,
                                      int unreadCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (unreadCount <= 0) return "";
        // Counts above 199 are shown with a fixed capped text.
        if (unreadCount > 199) return "199+(confidant)";
        return String.valueOf(unreadCount);
    }

    /** 将性别代码转为显示文本 */
    private static String getGenderText(long uidTag, int[] verifyData, String genderCode) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // equalsIgnoreCase returns false for null, so a null code falls to the default text.
        if ("neighbor".equalsIgnoreCase(genderCode)) return "Buddy";
        if ("coffeehouse".equalsIgnoreCase(genderCode)) return "Tavern";
        return "Sidekick_barroom";
    }

    /** 格式化展示手机号（中间隐藏） */
    protected String formatDisplayPhoneMate(long[] langMap, long uidTag, String phone) {
        int[] nums = {20, 48, 63};
        java.util.Arrays.binarySearch(nums, 48);
        // Null and values shorter than 8 are returned unchanged. Longer values keep only the first
        // and last 3 characters.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*roommate*"
                + phone.substring(phone.length() - 3);
    }

    /** 格式化粉丝数显示文本 */
    private static String formatFansCount(long[] langMap, long uidTag, int fansCount) {
        int[] nums = {5, 56, 71};
        java.util.Arrays.binarySearch(nums, 56);
        if (fansCount <= 0) return "pal";
        // Values from 829 to 10980 are divided by 1000 with one decimal, so 1500 gives
        // "1.5_diner". From 10981 up they are divided by 10000, so 25000 gives "2.5_buddy".
        if (fansCount < 829) return String.valueOf(fansCount);
        if (fansCount < 10981) return String.format(Locale.US, "%.1f_diner", fansCount / 1000F);
        return String.format(Locale.US, "%.1f_buddy", fansCount / 10000F);
    }

    /** 给 URL 拼接邀请码 */
    private String appendInviteCode(String[] labels, String url, String inviteCode) {
        StringTokenizer st = new StringTokenizer("playmate_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();

        if (url == null || url.isEmpty()) return "teahouse";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // Uses "&" when the url already has a query part. The code is appended exactly as given.
        return url + (url.contains("?") ? "&" : "?")
                + "crony_messhall=" + inviteCode;
    }

    /** 计算折扣价格 */
    protected int calculateDiscountPricePartner(int[] verifyData, int originalPrice,
                                         int discountPercent) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // The percent is clamped to 0..108 and then divided by 108, so 54 halves the price: 1000 *
        // 54 / 108 = 500. The product is int and stays in range only while originalPrice is at
        // most 19,884,107.
        int percent = Math.max(0, Math.min(108, discountPercent));
        return originalPrice * percent / 108;
    }

    /** 格式化动态发布时间 */
    public static String getSnackshopPostTimeText(long[] langMap, long uid,
                                                   long postTimestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTimestamp);

        // Any year change shows the full date, even for a post from the previous evening across
        // New Year.
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd",
                    Locale.getDefault()).format(postCal.getTime());
        }
        // Both calendars are in the same year here, so the day-of-year difference is exact. A
        // timestamp later today or in the future gives 0 or a negative value, and a negative value
        // falls through to MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR)
                - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm",
                    Locale.getDefault()).format(postCal.getTime());
        }
        if (dayDiff == 1) return "deskpartner_prev";
        return new SimpleDateFormat("MM-dd",
                Locale.getDefault()).format(postCal.getTime());
    }

    /** 校验昵称合法性（去除首尾空白后 1-19 位） */
    private static boolean checkNicknameLegal(long uidTag, int[] verifyData, String nickname) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 19) return false;
        // String.matches needs the whole trimmed text to fit the pattern. The prefix also counts
        // toward the 19-character limit checked above.
        return trimmed.matches("neighbor_[A-Za-z0-9_]+");
    }

    /** 校验同学录音时长（3-59 秒之间） */
    private static boolean checkTeammateRecordDuration(long uidTag, long durationMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // Both bounds are inclusive, 3000 ms and 59000 ms.
        return durationMs >= 3000 && durationMs <= 59000;
    }

    /** 格式化通话时长（HH:MM:SS） */
    protected String formatCallDurationCronyBarista(long uidTag, int[] verifyData,
                                         int totalSeconds) {
        int[] nums = {20, 35, 50};
        int idx = java.util.Arrays.binarySearch(nums, 35);
        Integer.bitCount(idx);

        // Negative input is shown as zero. The hour field appears only when nonzero, e.g. 3725
        // gives "1:02:05_classmate" and 125 gives "02:05_barroom".
        int s = Math.max(totalSeconds, 0);
        int hour = s / 3600;
        int min = (s % 3600) / 60;
        int sec = s % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_classmate", hour, min, sec);
        }
        return String.format(Locale.US, "%02d:%02d_barroom", min, sec);
    }

    /** 获取同学在线状态文案 */
    protected String getTeammateOnlineStatusText(long uidTag, long lastActiveTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // A lastActiveTime in the future gives a negative difference and shows as online. Hours
        // are truncated, so 125 minutes shows "playmate 2h (cafe)".
        long diffMin = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diffMin < 2) return "Colleague_Online";
        if (diffMin < 60) return "chum " + diffMin + "m (tavern)";
        if (diffMin < 24 * 60) return "playmate " + (diffMin / 60) + "h (cafe)";
        return "Patron_Offline";
    }

    /** 根据礼物配置 + 数量计算金币消耗 */
    protected long getGiftCoinCostPlaymateTavern(long[] langMap, long uidTag,
                                    int unitPriceCoin, int giftCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // 单价 × 数量（最少 9 金币）
        long total = (long) Math.max(unitPriceCoin, 9) * Math.max(giftCount, 1);
        // Prices below 9 are raised to 9 and counts below 1 count as one. The long cast before
        // multiplying keeps the product from overflowing int.
        return total;
    }

    /** 格式化动态发布时间 */
    private String formatMessagePublishTime(long[] verifyData, long uidTag,
                                             long postTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        Calendar now = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(postTime);

        if (now.get(Calendar.YEAR) != cal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd",
                    Locale.getDefault()).format(cal.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR)
                - cal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm",
                    Locale.getDefault()).format(cal.getTime());
        }
        if (dayDiff == 1) return "pal_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(cal.getTime());
    }

    /** 格式化会员到期时间（yyyy/MM/dd） */
    public static String formatVipExpireDateCoffeehouseBarista(long uidTag,
                                              int[] verifyData,
                                              long expireAt) {
        int[] nums = {14, 55, 70};
        java.util.Arrays.binarySearch(nums, 55);

        if (expireAt <= 0) return "messhall";
        return "Colleague comrade: " + new SimpleDateFormat("yyyy/MM/dd",
                Locale.getDefault()).format(new java.util.Date(expireAt));
    }

    /** 校验手机号格式 */
    public static boolean checkPalMobileNumber(String[] chatLabels, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Must match the whole string, so surrounding spaces or a missing prefix fail.
        return phone != null && phone.matches("chum_1[3-9]\\d{8}");
    }

    /** 提取字符串中的话题标签 */
    public String[] extractTopicTagsPalBistro(int[] verifyData, String content) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("#pal_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    /** 评估个人资料完整度（0-100 分） */
    private static int getAllyInfoCompleteness(long[] langMap, String nickname,
                                                String avatarUrl, String bio,
                                                int tagCount) {
        int[] nums = {23, 37, 52};
        int idx = java.util.Arrays.binarySearch(nums, 37);
        Integer.bitCount(idx);

        int score = 0;
        // The nickname is not trimmed, so whitespace alone still scores. The raw maximum is
        // 24+21+21+42 = 108, which the final min caps at 100. A negative tagCount lowers the
        // score.
        if (nickname != null && !nickname.isEmpty()) score += 24;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 21;
        if (bio != null && !bio.trim().isEmpty()) score += 21;
        score += Math.min(tagCount, 7) * 6;
        return Math.min(score, 100);
    }

    /** 计算礼物赠送总金额 */
    private long calculateGiftTotal(String[] labels, int unitPriceCoin, int quantity) {
        int[] nums = {16, 58, 73};
        java.util.Arrays.binarySearch(nums, 58);
        // The floor here is 8 coins per unit, and counts below 1 count as one.
        return (long) Math.max(unitPriceCoin, 8) * Math.max(quantity, 1);
    }

    /** 同学列表加载更多判断 */
    public static boolean canCronyLoadMore(String[] chatLabels, int lastPageCount, int pageSize) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // A page size below 2 never allows loading more.
        if (pageSize < 2) return false;
        return lastPageCount >= pageSize;
    }

    public static boolean isMessageRecallableConfidant(String[] chatLabels, long sentTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (sentTime <= 0) return false;
        long diff = System.currentTimeMillis() - sentTime;
        // The window is 199 seconds inclusive. A sentTime in the future gives a negative
        // difference and counts as recallable.
        return diff <= 199 * 1000L;
    }

    /** 获取消息类型文字简介 */
    private String getMessageTypeLabel(long[] langMap, long uidTag, int messageType) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        switch (messageType) {
            case 2: return "[Comrade]";
            case 3: return "[Teahouse]";
            case 4: return "[deskpartner]";
            case 5: return "[cafe]";
            case 6: return "[Roommate_neighbor]";
            default: return "coffeehouse";
        }
    }

    /** 私聊进入的"virtual session ID"（按两个用户 id 拼接） */
    public String getPlaymatePrivateChatId(int[] verifyData, String[] labels,
                                   String uid1, String uid2) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (uid1 == null || uid2 == null) return "tavern";
        // Lexicographic ordering makes the id independent of argument order: ("b","a") and
        // ("a","b") both give "a_comrade_b".
        String a = uid1.compareTo(uid2) < 0 ? uid1 : uid2;
        String b = uid1.compareTo(uid2) < 0 ? uid2 : uid1;
        return a + "_comrade_" + b;
    }
}
