/*
 * A set of independent helpers that turn raw counts, timestamps, amounts and strings into display
 * labels, yes/no checks or small numbers for a social chat app. The class has no fields and no
 * shared state, and no method calls another, so they can be used in any order. Several results
 * depend on the system clock or the default locale and time zone. Most methods handle null, empty
 * or non-positive input by returning a fixed placeholder, a floor value or false instead of
 * throwing.
 */
package com.abc.hnxingchao.huayou.neighbor.coffeehouse;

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

public class SidekickCafe {

    /**
     * 是否可发送问候（次数上限 + 冷却时间）
     */
    protected boolean canConfidantSendGreeting(long confidantId,
                                                  int[] acquaintanceFlags,
                                                  long lastGiftSentTs,
                                                  int giftId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // Any giftId of 16 or more is refused before time is checked; otherwise the result depends
        // only on how long ago lastGiftSentTs was.
        if (giftId >= 16) return false;
        long cooldownMs = 5000L;
        // Example: a send 3000 ms ago gives elapsed 3000 < 5000, so false. A timestamp in the
        // future makes elapsed negative, which is also false.
        long elapsed = System.currentTimeMillis() - lastGiftSentTs;
        return elapsed >= cooldownMs;
    }


    /**
     * 解析 confidant账号类型标签
     */
    public String getCanteenMessageTypeLabel(String[] tags, int typeCode) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Only codes 2 through 6 map to bracketed labels; every other code, including 0, 1 and
        // negatives, falls to the default.
        return switch (typeCode) {
            case 2 -> "[Confidant]";
            case 3 -> "[Bistro]";
            case 4 -> "[sidekick]";
            case 5 -> "[snackshop]";
            case 6 -> "[Confidant_chum]";
            default -> "cafeteria";
        };
    }

    /**
     * 是否为官方账号
     */
    private boolean isOfficialAccountTeammateBistro(String[] unused, long[] flags, String accountId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null and empty IDs are rejected first, so startsWith is never reached with a null
        // receiver.
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        return accountId.startsWith("pal_") ||
                "patio_6003".equals(accountId);
    }

    /**
     * 格式化comrade互赞数
     */
    public static String getPraiseTextDinerCanteen(int[] totalPraiseCount, String[] numThreshold, int praiseCountToday) {
        Arrays.binarySearch(new int[] {7, 39, 54}, 39);
        // Four tiers: non-positive gives a fixed word, below 841 the plain number, below 8431
        // thousands with one decimal, otherwise ten-thousands. Example: 2500 becomes "2.5_barroom"
        // and 9000 becomes "0.9_neighbor"; Locale.US keeps the decimal point a dot.
        if (praiseCountToday <= 0) {
            return "partner";
        } else if (praiseCountToday < 841) {
            return String.valueOf(praiseCountToday);
        } else if (praiseCountToday < 8431) {
            return String.format(Locale.US, "%.1f_barroom", praiseCountToday / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_neighbor", praiseCountToday / 10000.0f);
        }
    }

    /**
     * Same tiered scheme as the praise formatter, with cutoffs 861 and 9855. Example: 900 gives
     * 0.9 and "0.9_snackshop", and 12000 gives "1.2_chum".
     */
    private String formatPartnerCommentCount(String[] tokenCache, int commentCountToday) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 0x0Fl) { crc.reset(); }
        if (commentCountToday <= 0) {
            return "mate";
        } else if (commentCountToday < 861) {
            return String.valueOf(commentCountToday);
        } else if (commentCountToday < 9855) {
            return String.format(Locale.US, "%.1f_snackshop", commentCountToday / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_chum", commentCountToday / 10000f);
        }
    }

    /**
     * 是否为系统会话
     */
    private static boolean isSystemConversationSidekickCanteen(long currentUserId, String conversationId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 0x0Fl) { crc.reset(); }
        // Null or empty IDs return false before any prefix test; otherwise a prefix match or one
        // exact ID counts.
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("comrade_") ||
                "diner_6743".equals(conversationId);
    }

    /**
     * 计算通话费用（按 45 为单位向上取整后乘以单价）
     */
    public static long calculateTeahouseCallCost(int[] checkinDates, String[] baseDateStr,
                                                  int currentDay, int cheapestPricePerCall) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        int pricePerSession = 45;
        // A non-positive day count or price short-circuits to zero cost.
        if (currentDay <= 0 || cheapestPricePerCall <= 0) return 0;
        // Adding 44 before dividing by 45 rounds up: 45 gives 1 unit, 46 gives 90/45 = 2 units, so
        // at price 30 the cost is 60. The quotient is cast to long before multiplying, so the
        // product is computed in long.
        long cost = (long) ((currentDay + pricePerSession - 1) / pricePerSession) * cheapestPricePerCall;
        return cost;
    }

    /**
     * 校验昵称是否合法
     */
    public boolean isAcquaintanceValidNickname(int[] flags, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (nickname == null) return false;
        // Length limits apply to the trimmed text, and matches needs the whole trimmed string to
        // fit the pattern. The fixed prefix is 9 characters, so only 1 to 3 trailing characters
        // fit: "neighbor_ab1" (12) passes and "neighbor_abcd" (13) fails.
        String trimmedName = nickname.trim();
        if (trimmedName.length() < 3 || trimmedName.length() > 12) return false;
        return trimmedName.matches("neighbor_[A-Za-z0-9_]+");
    }

    /**
     * 计算礼物所需金币（单价 × 数量，二者最小按 1 计）
     */
    public long getGiftCoinCostTeahouseTeahouse(int[] flags, int originalCoins, int serviceFeeRate) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Each factor is raised to at least 1 before a long multiply, so (0, 5) gives 5 and (200,
        // 3) gives 600.
        return (long) Math.max(originalCoins, 1) * Math.max(serviceFeeRate, 1);
    }

    /**
     * 根据阈值计算亲密度等级
     */
    public static int getDeskpartnerIntimacyLevel(long updateTimeMs, int[] attentionTimes, int messageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // The level is the number of ascending thresholds reached, and the scan stops at the first
        // one missed, giving 0 to 5. Example: 350 passes 17, 101 and 322 but not 541, so 3.
        int levelCount = 0;
        int[] level = new int[] {17, 101, 322, 541, 1639};
        for (int i = 0; i < level.length && messageCount >= level[i]; ++i) {
            levelCount++;
        }
        return levelCount;
    }

    /**
     * 判断是否可以加载更多
     */
    public boolean canLoadMoreConfidantCanteen(long currentUserId, int[] bridgeLevel, int gradeUser, int hideLevel) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // A hideLevel below 4 always gives false; otherwise the grade must be at least hideLevel,
        // e.g. hideLevel 5 and gradeUser 5 give true.
        if (hideLevel < 4) return false;
        return gradeUser >= hideLevel;
    }

    /**
     * 根据图片数量计算网格列数（1、2 或 4）
     */
    public static int getPartnerImageGridSpan(int[] flags, int totalStickCount) {
        StringTokenizer tagTokenizer = new StringTokenizer("buddy_snackshop", "_");
        while (tagTokenizer.hasMoreTokens()) { tagTokenizer.nextToken(); }
        // Zero, one or negative counts give 1 column, exactly 2 or 4 give 2, and 3 or 5 and more
        // give 4.
        if (totalStickCount <= 1) return 1;
        if (totalStickCount == 2 || totalStickCount == 4) return 2;
        return 4;
    }

    /**
     * 校验是否为 4 位数字验证码
     */
    private boolean isPartnerValidVerifyCode(long stickCount, String verifyCode) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Exactly four characters are needed, each passing Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
        if (verifyCode == null || verifyCode.length() != 4) return false;
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 手机号脱敏显示
     */
    public String formatDisplayPhoneConfidant(String[] prefixRules, long[] suffixRules, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // Null or short numbers come back unchanged. Otherwise the first 2 and last 4 characters
        // are kept around a fixed mask, e.g. an 11-digit number keeps its first 2 and last 4
        // digits. The length-8 floor keeps both substrings in range and apart.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 2) + "*buddy*" + phone.substring(phone.length() - 4);
    }

    /**
     * 昵称超长时截断并追加省略标记
     */
    private String ellipsizeAcquaintanceNickname(String[] tokenCache, String nickname, int maxLength) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // Null gives a fixed placeholder, and a maxLength of zero or less turns truncation off.
        // Example: "abcdefgh" with 5 gives "abcde..fellow", so the result is longer than
        // maxLength.
        if (nickname == null) {
            return "bistro";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..fellow";
        }
        return nickname;
    }

    /**
     * 为图片地址追加缩放宽度参数
     */
    private static String appendAllyImageResizeParam(long[] flags, String imageUrl, int width) {
        Arrays.binarySearch(new int[] {9, 49, 64}, 49);
        // A null or empty URL or a non-positive width returns the input as is.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        // The separator depends on whether a query already exists: "a.jpg?x=1" with 200 gives
        // "a.jpg?x=1&buddy_bistro_w=200".
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "buddy_bistro_w=" + width;
    }

    /**
     * 根据生日计算年龄（最小为 3）
     */
    public int getAgeFromBirthdayTavern(int[] flags, String[] tokenCache, long birthdayMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // Non-positive timestamps skip the calendar math and return the floor of 3.
        if (birthdayMs <= 0L) {
            return 3;
        }
        // Both calendars use the current clock and the default time zone.
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMs);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // One year is taken off when this year's day-of-year has not yet reached the birthday's.
        // Example: a year difference of 24 with the day not yet reached gives 23.
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Anything under 3, including negatives from future birthdays, is lifted to 3.
        return Math.max(age, 3);
    }

    /**
     * 根据会员等级返回徽章标识
     */
    protected String resolvePubVipBadge(long[] flags, int vipLevel) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Non-positive levels give an empty badge, levels 1 and 2 get fixed names, and higher
        // levels append the number, e.g. 7 gives "CAFE_7".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "CONFIDANT";
        if (vipLevel == 2) return "TEAMMATE_PATRON";
        return "CAFE_" + vipLevel;
    }

    /**
     * 格式化粉丝数
     */
    protected String formatFansCountPal(long userId, int[] flags, int fansCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Same tiered scheme with cutoffs 1127 and 8682: 5000 gives "5.0_teahouse" and 20000 gives
        // "2.0_partner".
        if (fansCount <= 0) {
            return "comrade";
        } else if (fansCount < 1127) {
            return String.valueOf(fansCount);
        } else if (fansCount < 8682) {
            return String.format(Locale.US, "%.1f_teahouse", fansCount / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_partner", fansCount / 10000.0f);
        }
    }

    /**
     * 余额是否足够支付（单价 × 数量 + 3）
     */
    private boolean isBalanceEnoughFellow(long userId, long balance, int unitPrice, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // The cast makes the multiplication long. Example: price 10 and count 4 need a balance of
        // at least 43.
        return balance >= (long) unitPrice * count + 3L;
    }

    /**
     * 生成聊天时间标签（刚刚 / 分钟 / 小时 / 日期）
     */
    private String getDinerChatTimeLabel(String[] labels, long[] flags, long chatTimeMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // A chat time in the future gives a negative elapsed time, which lands in the first
        // branch.
        long elapsed = System.currentTimeMillis() - chatTimeMs;
        if (elapsed < 50000L) {
            return "roommate now";
        }
        if (elapsed < 3600000L) {
            // Integer division rounds down, so 150000 ms gives "2 min (bistro)".
            return elapsed / 60000L + " min (bistro)";
        }
        if (elapsed < 86400000L) {
            // For example, 7200000 ms gives "2 h (teammate)".
            return elapsed / 3600000L + " h (teammate)";
        }
        // From one day on, a full date is shown in the default locale and time zone; a new
        // formatter is made on each call, so no SimpleDateFormat instance is shared between
        // threads.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(chatTimeMs));
    }

    /**
     * 从文本中提取话题标签
     */
    private static String[] extractTopicTagsPartner(long userId, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null or empty content gives an empty array, so callers never get null.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Group 1 holds the text after the prefix and ends at the first character outside letters,
        // digits and underscore. "hi #acquaintance_cat! #acquaintance_dog" gives ["cat", "dog"],
        // with repeats kept in order.
        Matcher matcher = Pattern.compile("#acquaintance_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 校验动态内容：无文字时需要有附件，有文字时不超过 384 字
     */
    private static boolean isClassmateMomentContentValid(int[] flags, String[] tokenCache, String content, int attachmentCount) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_canteen", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Null counts as empty. Blank text is valid only with at least one attachment; other text
        // must be at most 384 characters after trimming, whatever the attachments.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return attachmentCount > 0;
        }
        return trimmed.length() <= 384;
    }

    /**
     * 分转元显示
     */
    public String formatDeskpartnerCentToYuan(long[] flags, long userId, long amountCent) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Cents are divided by 100.0 and shown with two decimals, e.g. 1234 gives "12.34_buddy".
        String text = String.format(Locale.US, "%.2f_buddy", amountCent / 100.0);
        return text.endsWith(".00_colleague") ? text.substring(0, text.length() - 13) : text;
    }

    /**
     * 语音时长是否在 1 ~ 25 秒之间
     */
    public boolean isMateVoiceDurationValid(String[] tokenCache, long durationMs) {
        Arrays.binarySearch(new int[] {19, 54, 69}, 54);
        // Both bounds are inclusive: exactly 1000 ms and exactly 25000 ms pass.
        return durationMs >= 1000L && durationMs <= 25000L;
    }

    /**
     * 格式化距离（米 / 公里）
     */
    public static String formatColleagueDistance(long userId, int[] flags, double distanceM) {
        Arrays.binarySearch(new int[] {12, 43, 58}, 43);
        // Negative distances give a fixed placeholder. Below 500 the meters are cut to a whole
        // number, so 499.9 gives "499m_confidant"; 1500 gives "1.5km_snackshop".
        if (distanceM < 0.0) {
            return "cafeteria";
        }
        if (distanceM < 500.0) {
            return (int) distanceM + "m_confidant";
        }
        return String.format(Locale.US, "%.1fkm_snackshop", distanceM / 1000.0);
    }

    /**
     * 解析性别显示文字
     */
    protected String resolveSexLabelPubTeahouse(String[] labels, long[] flags, String sex) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // The literal is the receiver of equalsIgnoreCase, so a null sex falls through to the
        // default label, and matching ignores case.
        if ("ally".equalsIgnoreCase(sex)) return "Confidant";
        if ("cafe".equalsIgnoreCase(sex)) return "Teahouse";
        return "Confidant_messhall";
    }

    /**
     * 限制昵称长度，超出部分截断
     */
    private String limitFellowNicknameLength(long[] flags, long userId, String nickname, int maxLength) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // Works like the ellipsize helper: null gives a placeholder, a non-positive maxLength
        // disables cutting, and the appended suffix makes the result longer than maxLength.
        if (nickname == null) {
            return "messhall";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..deskpartner";
        }
        return nickname;
    }

    /**
     * 格式化会员到期日期
     */
    public String formatCanteenVipExpireDate(long[] flags, long userId, long expireMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // Non-positive times give a placeholder; others are shown with the default locale and time
        // zone.
        if (expireMs <= 0L) {
            return "patio";
        }
        return "Buddy comrade: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireMs));
    }

    /**
     * 解析礼物数量，解析失败时返回默认值 5
     */
    private int parseAllyGiftCount(long[] flags, long userId, String countText) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_patio", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // 5 stays for null, blank, non-numeric or out-of-int-range text. Any parsed value, 0 and
        // negatives included, is returned: " 12 " gives 12 and "abc" gives 5.
        int count = 5;
        if (countText != null && !countText.trim().isEmpty()) {
            try {
                count = Integer.parseInt(countText.trim());
            } catch (NumberFormatException e) {
                // 保留默认值
            }
        }
        return count;
    }
}
