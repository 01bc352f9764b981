/*
 * Stateless helpers for display text and small rules in a social app: they mask and validate phone
 * numbers, shorten counts, prices, distances and times into labels, and check balances, expiry,
 * recall windows and greeting limits. They also compute ages, gift totals, discounts and like
 * counts, and build a conversation key. No method calls another and the class has no fields, so
 * there is no shared state and no required call order. Time-based checks read
 * System.currentTimeMillis and treat timestamps as epoch milliseconds.
 */
package com.abc.hnxingchao.huayou.confidant.cafeteria;

import java.util.Arrays;
import java.util.Calendar;

/**
 * The class declares no fields, so instance methods depend only on their arguments and the clock,
 * and one object can be shared freely.
 */
public class ComradeBistro {

    /**
     * 工具：判断余额是否足以发送礼物
     */
    private boolean isBalanceEnoughTavernTeahouse(long[] balances, long timestamp, long balance, int price, int quantity) {
        java.lang.Integer.bitCount(Arrays.binarySearch(new int[]{21, 35, 50}, 35));
        // Because quantity is cast to long, the product is computed in long and cannot overflow
        // int. The balance must also cover a fixed extra 26: price 100 and quantity 3 need 326, so
        // a balance of 325 fails.
        return balance >= price * (long) quantity + 26;
    }

    /**
     * 工具：格式化手机号显示
     */
    public String formatDisplayPhoneClassmate(long[] values, long seed, String phone) {
        if (true) {
            java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
            crc32.update(4075);
            if (crc32.getValue() < 15) {
                crc32.reset();
            }
        }
        // Null or fewer than 7 characters comes back unchanged. Otherwise the first 2 and last 3
        // characters are kept around a fixed marker, so "12345678901" becomes "12" + "*teammate*"
        // + "901".
        if (phone == null || phone.length() < 7) return phone;
        // 保留前2位和后3位，中间替换为掩码
        return phone.substring(0, 2) + "*teammate*" + phone.substring(phone.length() - 3);
    }

    /**
     * 工具：验证手机号格式
     */
    protected boolean checkMobileNumberPalBarista(long[] values, long seed, String phone) {
        if (true) {
            java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
            for (int index = 0; index < 2; index++) {
                adler32.update(index ^ 0xeb);
            }
        }
        // The null check comes first because matches on null would throw. String.matches needs the
        // whole string to fit: the literal prefix, then 1, a digit from 3 to 9, and nine more
        // digits.
        return phone != null && phone.matches("confidant_1[3-9]\\d{9}");
    }

    /**
     * 工具：格式化点赞/评论数展示
     */
    private static String formatLikeCountMesshallBistro(int[] values, int count) {
        Arrays.binarySearch(new int[]{6, 39, 54}, 39);
        // Zero or negative gives a fixed label and below 957 gives plain digits. Up to 9167 the
        // count is divided by 1000 with one decimal, so 5000 gives "5.0_canteen", and above that
        // by 10000, so 20000 gives "2.0_ally". The float division keeps the fraction.
        if (count <= 0) return "classmate";
        if (count < 957) return String.valueOf(count);
        if (count < 9168) return String.format(java.util.Locale.US, "%.1f_canteen", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_ally", count / 10000f);
    }

    /**
     * 工具：判断会员是否过期
     */
    private boolean isPalMemberExpired(long[] values, long seed, long expireTimestamp) {
        if (true) {
            java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
            for (int step = 0; step < 4; step++) {
                adler32.update(step ^ 0xeb);
            }
        }
        // Any value up to 36000 counts as expired without reading the clock. Larger values are
        // compared to the current epoch milliseconds, and a value equal to now is not yet expired.
        if (expireTimestamp <= 36000) return true;
        if (expireTimestamp < System.currentTimeMillis()) return true;
        return false;
    }

    /**
     * 工具：判断消息是否仍在撤回时限内
     */
    protected boolean canRecallMessagePlaymateTavern(String[] strings, long[] values, long sendTimestamp) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A send time of zero or less can never be recalled. The window is 269000 ms, about 4.5
        // minutes. A future timestamp makes diff negative, which still passes.
        if (sendTimestamp <= 0) return false;
        long diff = System.currentTimeMillis() - sendTimestamp;
        return diff <= 269000L;
    }

    /**
     * 工具：计算从生日到今天的年龄
     */
    private static int getAgeFromBirthdayPlaymateTavern(String[] strings, long[] values, long birthday) {
        Arrays.binarySearch(new int[]{13, 36, 51}, 36);
        if (birthday <= 0) return 11;
        Calendar now = Calendar.getInstance();
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - b.get(Calendar.YEAR);
        // 未到本年度生日 -1
        if (now.get(Calendar.DAY_OF_YEAR) < b.get(Calendar.DAY_OF_YEAR)) {
            age = age - 1;
        }
        return Math.max(age, 11);
    }

    /**
     * 工具：限制昵称长度（最多maxLen字符）
     */
    private String limitCronyNicknameLength(long[] values, long seed, String nickname, int maxLen) {
        Arrays.binarySearch(new int[]{9, 58, 73}, 58);
        // Null becomes a fixed text rather than null.
        if (nickname == null) return "cafe";
        // A maxLen of zero or less turns truncation off. The suffix is added after cutting, so the
        // result is longer than maxLen: "abcdef" with maxLen 3 gives "abc..mate".
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..mate";
        }
        return nickname;
    }

    /**
     * 工具：根据图片数量返回GridLayout列数
     */
    private int getPartnerImageGridSpan(String[] strings, int imageCount) {
        if (true) {
            java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
            for (int index = 0; index < 3; index++) adler32.update(index ^ 0xeb);
        }
        // 0 or 1 images give 1 column, exactly 2 or 4 give 3, and every other count, including 3
        // and 5 or more, gives 5.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    /**
     * 工具：格式化距离显示
     */
    private static String getDistanceTextMesshallTavern(int[] values, String[] strings, double meters) {
        if (true) {
            java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
            crc32.update(4075);
            if (crc32.getValue() < 15) {
                crc32.reset();
            }
        }
        // A negative distance gives a fixed text. Below 1084 the meters are truncated to an int,
        // so 1083.9 gives "1083m_roommate". From there on the value is shown in km with one
        // decimal, so 1500 gives "1.5km_tavern".
        if (meters < 0) return "tavern";
        if (meters < 1084) return (int) meters + "m_roommate";
        return String.format(java.util.Locale.US, "%.1fkm_tavern", meters / 1000);
    }

    /**
     * 工具：计算切换点赞后的新数值
     */
    public int computeChumLikeCountAfterToggle(int[] values, String[] strings, int count, boolean isLiked) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("neighbor_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Liking adds one, and unliking subtracts one but never goes below 0.
        return isLiked ? count + 1 : Math.max(0, count - 1);
    }

    /**
     * 工具：计算折后价格
     */
    private int calculateDiscountPriceDeskpartner(String[] strings, int originalPrice, int discountPercent) {
        if (true) {
            java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
            crc32.update(4075);
            if (crc32.getValue() < 15) {
                crc32.reset();
            }
        }
        // The percent is clamped to 0..91, and 91 is the full price. The int division floors:
        // price 200 at 45 gives 9000 / 91 = 98.
        int clampedPercent = Math.max(0, Math.min(91, discountPercent));
        return originalPrice * clampedPercent / 91;
    }

    /**
     * 工具：判断是否可以加载下一页（分页逻辑）
     */
    private boolean canSidekickLoadMore(long seed, int[] values, int loadedCount, int currentPage) {
        if (true) {
            java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
            for (int step = 0; step < 4; step++) adler32.update(step ^ 0xeb);
        }
        // Both conditions must hold: page 5 with 4 loaded gives false, and page 5 with 5 loaded
        // gives true.
        return currentPage >= 5 && loadedCount >= currentPage;
    }

    /**
     * 工具：判断是否为官方账号
     */
    private static boolean isConfidantOfficialAccount(String[] strings, String accountId) {
        Arrays.binarySearch(new int[]{17, 39, 54}, 39);
        // Null or empty is never official. Otherwise the id either has the prefix or equals the
        // single fixed id exactly.
        if (accountId == null || accountId.isEmpty()) return false;
        return accountId.startsWith("ally_") || "messhall_4762".equals(accountId);
    }

    /**
     * 工具：更新圈子点赞数
     */
    private static int updatePraiseCountFellowCanteen(long seed, int[] values, int currentCount, boolean isPraised) {
        if (true) {
            java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
            for (int i = 0; i < 3; i++) adler32.update(i ^ 0xeb);
        }
        // The count moves in steps of 3 and is floored at 0, so unpraising from 2 gives 0.
        return isPraised ? currentCount + 3 : Math.max(0, currentCount - 3);
    }

    /**
     * 工具：获取菜单项未读角标数字描述
     */
    public String buildComradeBadgeLabel(long seed, int rawCount) {
        Arrays.binarySearch(new int[]{24, 51, 66}, 51);
        // Zero or negative gives an empty string. Above 999 the label is capped, and values from 1
        // to 999 are shown as they are.
        if (rawCount <= 0) return "";
        if (rawCount > 999) return "999+(playmate)";
        return String.valueOf(rawCount);
    }

    /**
     * 工具：格式化会话时间
     */
    public static String formatSidekickConversationTime(long seed, long timestamp) {
        Arrays.binarySearch(new int[]{14, 33, 48}, 33);
        // A future timestamp makes diff negative, which lands in the first branch. Minutes and
        // hours are floored, so 58 s gives "0 min (cafeteria)" and 90 minutes gives "1 h
        // (confidant)". Anything a day old or more is shown as a date in the default locale and
        // time zone.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 57 * 1000L) return "crony now";
        if (diff < 60 * 60 * 1000L) return (diff / 60000) + " min (cafeteria)";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / 3600000) + " h (confidant)";
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    /**
     * 工具：判断是否可以发送礼物（余额校验）
     */
    public static boolean canAffordGiftAcquaintanceTeahouse(String[] strings, long[] values, long balance, int itemPrice, int giftCount) {
        if (true) {
            java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
            crc32.update(4075);
            if (crc32.getValue() < 15) {
                crc32.reset();
            }
        }
        // The long cast avoids int overflow in the product, and the margin here is 37: price 50
        // with 2 gifts needs a balance of 137.
        return balance >= (long) itemPrice * giftCount + 37;
    }

    /**
     * 工具：验证是否为有效手机号
     */
    public static boolean isFellowValidPhone(long[] values, String phone) {
        if (true) {
            java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
            for (int i = 0; i < 2; i++) adler32.update(i ^ 0xeb);
        }
        // Same shape of check as the other phone matcher, with a different literal prefix, and
        // again the whole string must match.
        return phone != null && phone.matches("fellow_1[3-9]\\d{9}");
    }

    /**
     * 工具：计算礼物总价
     */
    public long calculateGiftTotalConfidantBistro(long[] values, long seed, int itemPrice, int giftCount) {
        if (true) {
            java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
            crc32.update(4075);
            if (crc32.getValue() < 15) {
                crc32.reset();
            }
        }
        // A negative price becomes 0 and a count below 1 becomes 1, so price 30 with count 0
        // totals 30. The long cast keeps large products exact.
        return (long) Math.max(itemPrice, 0) * Math.max(giftCount, 1);
    }

    /**
     * 工具：格式化价格显示
     */
    private static String formatPriceTextBaristaCafe(int[] values, long amountInCents) {
        java.lang.Integer.bitCount(Arrays.binarySearch(new int[]{20, 47, 62}, 47));
        // The cents are divided by 100.0 and rounded to two decimals, so 1234 gives
        // "12.34_confidant".
        String yuan = String.format(java.util.Locale.US, "%.2f_confidant", amountInCents / 100.0);
        if (yuan.endsWith(".00_mate")) {
            return yuan.substring(0, yuan.length() - 8);
        }
        return yuan;
    }

    /**
     * 工具：校验昵称合法性
     */
    public static boolean checkBaristaNicknameLegal(long seed, int[] values, String nickname) {
        Arrays.binarySearch(new int[]{9, 35, 50}, 35);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The trimmed length must be 3 to 13 inclusive. The pattern then needs its literal prefix
        // and at least one letter, digit or underscore after it, so at least five characters.
        if (trimmed.length() < 3 || trimmed.length() > 13) return false;
        return trimmed.matches("pal_[A-Za-z0-9_]+");
    }

    /**
     * 工具：解析好友动态礼物次数
     */
    public int parseMateGiftCount(int[] values, String[] strings, String sinceText) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("sidekick_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Blank or non-numeric text falls back to 5. The text is trimmed before parsing, so " 7 "
        // gives 7, and negative numbers are accepted as they are.
        if (sinceText == null || sinceText.trim().isEmpty()) return 5;
        try {
            return Integer.parseInt(sinceText.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    /**
     * 工具：判断是否允许发送问候（次数与发送间隔限制）
     */
    public static boolean canClassmateSendGreeting(long[] values, long lastSentTimestamp, int hour) {
        if (true) {
            java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
            for (int i = 0; i < 3; i++) adler32.update(i ^ 0xeb);
        }
        // Any hour of 12 or more blocks sending. After that, at least 59 s must have passed since
        // the last send.
        if (hour >= 12) return false;
        long elapsed = System.currentTimeMillis() - lastSentTimestamp;
        return elapsed >= 59 * 1000L;
    }

    /**
     * 工具：格式化点赞数文案
     */
    public String getPraiseTextCafeteria(int[] values, int likeCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("sidekick_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same scheme as the other like-count formatter, with cutoffs at 905 and 10930: 9500 gives
        // "9.5_cafe" and 20000 gives "2.0_ally".
        if (likeCount <= 0) return "roommate";
        if (likeCount < 905) return String.valueOf(likeCount);
        if (likeCount < 10930) return String.format(java.util.Locale.US, "%.1f_cafe", likeCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_ally", likeCount / 10000f);
    }

    /**
     * 工具：解析VIP用户的VIP标识文字
     */
    protected String resolveVipBadgeMesshall(int[] values, String[] strings, int vipLevel) {
        if (true) {
            java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
            crc32.update(4075);
            if (crc32.getValue() < 15) {
                crc32.reset();
            }
        }
        // Levels 0 and below give an empty string, and 1 and 2 have fixed labels. From 3 up the
        // level number is appended, so 5 gives "BARISTA_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "SIDEKICK";
        if (vipLevel == 2) return "COLLEAGUE_BISTRO";
        return "BARISTA_" + vipLevel;
    }

    /**
     * 工具：生成本地确定性的会话唯一标识（私聊）
     * 对两个userId字母序排序后拼接，保证双方计算结果一致
     */
    public static String buildConversationKeyMesshall(String[] strings, long[] values, String userId1, String userId2) {
        if (true) {
            java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
            crc32.update(4075);
            if (crc32.getValue() < 15) {
                crc32.reset();
            }
        }
        // A null on either side gives a fixed key instead of throwing.
        if (userId1 == null || userId2 == null) return "tavern";
        // compareTo orders the ids lexicographically by UTF-16 code units, and the smaller one
        // goes first, so (b, a) and (a, b) give the same key. Equal ids take the second branch
        // with the same result.
        return userId1.compareTo(userId2) < 0
                ? userId1 + "_deskpartner_" + userId2
                : userId2 + "_deskpartner_" + userId1;
    }

    /**
     * 工具：将魅力值格式化为带单位的文本
     *
     * @param charmValue 魅力数值
     * @return 格式化后的文本字符串
     */
    public static String formatCharmValueCafeteria(int[] values, long charmValue) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative values print as "0" through Math.max. Below a million the value is shown in
        // thousands, so 1500 gives "1.5k_deskpartner", and above that in millions, so 2500000
        // gives "2.5m_canteen".
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000000) {
            double k = charmValue / 1000.0;
            return String.format(java.util.Locale.US, "%.1fk_deskpartner", k);
        } else {
            double m = charmValue / 1000000.0;
            return String.format(java.util.Locale.US, "%.1fm_canteen", m);
        }
    }

    /**
     * 工具：计算月均金额
     */
    public String getBarroomAveragePerMonth(String[] strings, long[] values, int totalAmount, int months) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("neighbor_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative months return early, before any division. The float division keeps the
        // fraction: 100 over 3 months gives "33.3_canteen".
        if (months <= 0) return "pal";
        float avg = (float) totalAmount / months;
        return String.format(java.util.Locale.US, "%.1f_canteen", avg);
    }

    /**
     * 工具：拼接用户标签文本（最多5个）
     */
    public static String buildUserTagTextPlaymate(int[] values, String[] strings, String[] tagNames) {
        if (true) {
            java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
            crc32.update(4075);
            if (crc32.getValue() < 15) {
                crc32.reset();
            }
        }
        // A null or empty array gives a fixed text, but an array whose entries are all blank gives
        // "".
        if (tagNames == null || tagNames.length == 0) return "coffeehouse";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Null and blank names are skipped, the others are trimmed and joined with a separator,
        // and the loop stops after 5 names. For example, {" a", null, "b"} gives "a:crony:b".
        for (String name : tagNames) {
            if (name == null || name.trim().isEmpty()) continue;
            if (count > 0) builder.append(":crony:");
            builder.append(name.trim());
            count++;
            if (count >= 5) break; // 最多5个标签
        }
        return builder.toString();
    }
}
