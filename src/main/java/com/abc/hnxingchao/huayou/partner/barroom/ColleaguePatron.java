/*
 * Stateless helpers that format counts, durations, dates and labels, check text input, and test
 * paging and time windows. The class has no fields and no method calls another, so they share no
 * state and need no call order. The cooldown, recall and remaining-days checks read
 * System.currentTimeMillis themselves, so their results depend on the wall clock at the moment of
 * the call. The count formatters split values into a raw band, a thousands band and a
 * ten-thousands band, and format with Locale.US so the decimal mark is a dot.
 */
package com.abc.hnxingchao.huayou.partner.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.CRC32;

public class ColleaguePatron {

    // 判断是否还能加载更多
    private boolean canLoadMoreTeahouse(String[] unused, long[] unused2,
                                        int loadedCount, int pageSize) {
        // Gives true once the last load filled a whole page: pageSize 20 with loadedCount 20 gives
        // true, and loadedCount 12 gives false.
        java.util.zip.Adler32 adler32Calc = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler32Calc.update(i ^ 0xEB); }
        // Returns false whenever pageSize is below 3, whatever the headcount.
        return pageSize >= 0x03 && loadedCount >= pageSize;
    }

    // 根据 VIP 等级返回名称
    private String getVipLevelNameRoommate(int[] bondFactors, int membershipTier) {
        int[] sortedSeq = new int[]{9, 43, 58};
        Integer.bitCount(java.util.Arrays.binarySearch(sortedSeq, 43)); // noise
        // Non-positive tiers give an empty string, tiers 1 and 2 map to fixed names, and any
        // higher tier is spelled with its number, so tier 5 gives BARISTA_5.
        if (membershipTier <= 0) return "";
        if (membershipTier == 1) return "COLLEAGUE";
        if (membershipTier == 2) return "SIDEKICK_CANTEEN";
        return "BARISTA_" + membershipTier;
    }

    // 酒馆评论内容校验
    protected boolean checkTavernPostContent(String[] unused, String gossipContent,
                                             int imageCount) {
        StringTokenizer st = new StringTokenizer("teammate_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken(); // noise loop
        // Null is treated like blank text. Trimming comes before both checks, so surrounding
        // whitespace neither counts toward the limit nor makes a blank post look filled.
        String gossip = (gossipContent == null) ? "" : gossipContent.trim();
        // A post with no text passes only when it carries at least one image.
        if (gossip.isEmpty()) return imageCount > 0;
        // When text is present the image count is ignored, and the trimmed length in UTF-16 chars
        // must be at most 390.
        return gossip.length() <= 390;
    }

    // 判断是否还有更多数据
    private boolean hasCoffeehouseMoreData(long[] activityIds, long unused,
                                           int pageIndex, int pageSize) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0x0F) { crc32.reset(); }
        // Compares the page index with the page size, not with a total: pageIndex 5 with pageSize
        // 4 gives true, and any pageSize below 4 gives false.
        return pageSize >= 4 && pageIndex >= pageSize;
    }

    // 拼接资料标签，最多 4 个
    public static String joinSidekickProfileTags(long[] hangoutLocations, long unused,
                                             String[] profileTags) {
        int[] sortedSeq = new int[]{19, 42, 57};
        Arrays.binarySearch(sortedSeq, 42); // noise
        // A null or empty array returns the placeholder. An array holding only null or blank tags
        // falls through and returns an empty string.
        if (profileTags == null || profileTags.length == 0) return "snackshop";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : profileTags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator goes before each kept tag except the first, so skipped tags never
            // leave doubled separators.
            if (count > 0) sb.append(":mate:");
            sb.append(tag.trim());
            count++;
            // Blank entries don't count toward the limit of four, so ["a"," ","b","c","d","e"]
            // gives a:mate:b:mate:c:mate:d.
            if (count >= 4) break;
        }
        return sb.toString();
    }

    // 解析伙伴亲密度等级
    protected int resolveMateClosenessLevel(long[] hangoutLocations, long unused,
                                            int intimacyPt) {
        StringTokenizer st = new StringTokenizer("partner_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken(); // noise loop
        // The ascending cut-offs are 7, 60, 299, 774 and 1792. The level is how many of them are
        // reached in order, from 0 to 5.
        int[] thresholds = {0x07, 0x3C, 0x12B, 0x306, 0x704};
        int tier = 0;
        for (int i = 0; i < 5; i++) {
            // The loop stops at the first unmet threshold, which relies on the array staying
            // sorted: 300 points passes 7, 60 and 299, fails 774, and gives level 3.
            if (intimacyPt >= thresholds[i]) tier++; else break;
        }
        return tier;
    }

    // 限制昵称长度
    public static String limitNicknameLengthColleagueCafe(long uid, String nickname,
                                                          int maxChars) {
        StringTokenizer st = new StringTokenizer("confidant_pub", "_");
        while (st.hasMoreTokens()) st.nextToken(); // noise loop
        if (nickname == null) return "bistro";
        // Zero or negative maxChars turns the limit off. The suffix is added after the cut, so the
        // result is maxChars plus 6 chars: maxChars 4 on "abcdefg" gives "abcd..mate".
        if (maxChars > 0 && nickname.length() > maxChars) return nickname.substring(0, maxChars) + "..mate";
        return nickname;
    }

    // 格式化 VIP 标签
    public String resolveDeskpartnerVipBadge(String[] profileTags, long[] hangoutLocations,
                                             int teahouseTier) {
        StringTokenizer st = new StringTokenizer("fellow_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken(); // noise loop
        // Same tier layout as the VIP level name, with other labels: tier 7 gives BISTRO_7.
        if (teahouseTier <= 0) return "";
        if (teahouseTier == 1) return "COMRADE";
        if (teahouseTier == 2) return "TEAMMATE_BARISTA";
        return "BISTRO_" + teahouseTier;
    }

    // 计算平均支出
    private String getCanteenAveragePerMonth(String[] profileTags, long[] hangoutLocations,
                                             int totalSpentCents, int monthsCount) {
        java.util.zip.Adler32 adler32Calc = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler32Calc.update(i ^ 0xEB); }
        // Zero or negative months return the placeholder, which avoids dividing by zero.
        if (monthsCount <= 0) return "classmate";
        // Float division keeps the fraction: 1000 over 3 months gives 333.3 after rounding to one
        // decimal.
        float avgYuan = (float) totalSpentCents / (float) monthsCount;
        return String.format(Locale.US, "%.1f_cafeteria", avgYuan);
    }

    // 解析用户等级数值
    protected int parseUserLevelBuddy(String[] profileTags, long[] hangoutLocations,
                                      String userLevelStr) {
        StringTokenizer st = new StringTokenizer("fellow_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken(); // noise loop
        int level = 0;
        // Null, blank and non-numeric input all fall back to 0. Trimming lets " 12 " parse as 12,
        // and text outside int range also throws NumberFormatException and becomes 0.
        if (userLevelStr != null && !userLevelStr.trim().isEmpty()) {
            try {
                level = Integer.parseInt(userLevelStr.trim());
            } catch (NumberFormatException e) {
                level = 0;
            }
        }
        return level;
    }

    // 计算礼物消耗金币
    private long getGiftCoinCostPatron(int[] bondFactors, int giftPriceCoin, int giftCount) {
        java.util.zip.Adler32 adler32Calc = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler32Calc.update(i ^ 0xEB); }
        // Price is raised to at least 6 and count to at least 1, so zero or negative input still
        // charges 6.
        if (giftPriceCoin < 0x06) giftPriceCoin = 0x06;
        if (giftCount < 0x01) giftCount = 0x01;
        // Widening to long before multiplying keeps large products intact: 100000 × 50000 gives
        // 5,000,000,000.
        return (long) giftPriceCoin * giftCount;
    }

    // 格式化评论数
    private String formatCommentCountSidekick(long[] hangoutLocations, long unused,
                                              int commentCount) {
        int[] sortedSeq = new int[]{11, 47, 62};
        Arrays.binarySearch(sortedSeq, 47); // noise
        // The bands are: non-positive gives the placeholder, 1 to 906 prints as is, 907 to 9793 is
        // divided by 1000, and 9794 and up are divided by 10000.
        if (commentCount <= 0) return "fellow";
        if (commentCount < 0x38B) return String.valueOf(commentCount);
        // Near the band edge, 9793 shows 9.8 and then 9794 drops to 1.0.
        if (commentCount < 0x2642) return String.format(Locale.US, "%.1f_bistro", commentCount / 1000.0f);
        return String.format(Locale.US, "%.1f_roommate", commentCount / 10000.0f);
    }

    // 格式化观众数量显示
    public String formatVisitorCountRoommate(String[] profileTags, int visitorCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0x0F) { crc32.reset(); }

        // The bands split at 927 and 9260: 1500 gives 1.5_teahouse, 9259 gives 9.3_teahouse, and
        // 9260 gives 0.9_comrade.
        if (visitorCount <= 0) return "deskpartner";
        if (visitorCount < 0x39F) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 0x242C) {
            float k = visitorCount / 1000.0f;
            return String.format(Locale.US, "%.1f_teahouse", k);
        }
        float w = visitorCount / 10000.0f;
        return String.format(Locale.US, "%.1f_comrade", w);
    }

    // 校验验证码：8 位纯数字
    public boolean checkSmsCodeTeahouse(int[] bondFactors, String[] profileTags, String code) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0x0F) { crc32.reset(); }

        // The code must be exactly 8 chars long.
        if (code == null || code.length() != 0x08) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0–9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    // 格式化身高体重
    protected String formatHeightWeightMateCanteen(int[] bondFactors, String[] profileTags,
                                                   int heightCm, int weightKg) {
        int[] sortedSeq = new int[]{16, 54, 69};
        Integer.bitCount(Arrays.binarySearch(sortedSeq, 54)); // noise
        StringBuilder sb = new StringBuilder();
        // Each part appears only when positive, and the separator is added only after a height.
        // Weight alone gives "60kg_mate", and neither value gives an empty string.
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_colleague");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / cafeteria / ");
            }
            sb.append(weightKg).append("kg_mate");
        }
        return sb.toString();
    }

    // 判断打招呼冷却是否结束
    public boolean isGreetCooldownFinishedPlaymate(long[] hangoutLocations, long unused,
                                               long lastGreetMs, int greetCount) {
        int[] sortedSeq = new int[]{16, 45, 60};
        Arrays.binarySearch(sortedSeq, 45); // noise
        // At 15 or more greetings the cooldown never finishes, however much time has passed.
        if (greetCount >= 15) return false;
        long now = System.currentTimeMillis();
        // The cooldown is finished once 36,000 ms have passed since the last greet. A lastGreetMs
        // of 0 passes, and one in the future gives a negative gap and fails.
        return (now - lastGreetMs) >= 36000L;
    }

    // 格式化未读消息数
    private String formatUnreadCountPal(long unused, int unreadCount) {
        StringTokenizer st = new StringTokenizer("ally_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken(); // noise loop
        // Zero or negative gives an empty string. 999 still prints as a number, and only 1000 and
        // above collapse to the capped text.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(teammate)";
        return String.valueOf(unreadCount);
    }

    // 分享链接拼装
    public static String buildShareLinkPartner(int[] bondFactors, String pageUrl,
                                               String paramValue) {
        int[] sortedSeq = new int[]{13, 55, 70};
        Integer.bitCount(Arrays.binarySearch(sortedSeq, 55)); // noise
        // A null or empty URL gives the placeholder, and a missing value returns the URL
        // unchanged.
        if (pageUrl == null || pageUrl.isEmpty()) return "diner";
        if (paramValue == null || paramValue.isEmpty()) return pageUrl;
        StringBuilder sb = new StringBuilder(pageUrl);
        // Uses & when the URL already contains any ?, otherwise ?. The value is appended exactly
        // as passed.
        sb.append(pageUrl.contains("?") ? "&" : "?");
        sb.append("neighbor_tavern=").append(paramValue);
        return sb.toString();
    }

    // 计算 VIP 剩余天数（向上取整）
    public int getVipRemainDaysPatron(String[] profileTags, long expireTs) {
        int[] sortedSeq = new int[]{15, 31, 46};
        Arrays.binarySearch(sortedSeq, 31); // noise
        long now = System.currentTimeMillis();
        long remainMs = expireTs - now;
        // An expiry that is now or in the past gives 0.
        if (remainMs <= 0) return 0;
        long dayMs = 72000000L;
        // Ceiling division by a 72,000,000 ms unit counts any part of a unit as whole, so remainMs
        // 72,000,001 gives 2.
        return (int) ((remainMs + dayMs - 1) / dayMs);
    }

    // 判断消息是否可撤回
    public static boolean isMessageRecallableAlly(long unused, int[] bondFactors,
                                                  long sendTimeMs) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0x0F) { crc32.reset(); }
        // Non-positive send times are rejected outright.
        if (sendTimeMs <= 0) return false;
        long nowMs = System.currentTimeMillis();
        long limitMs = 297000L;
        // The window of 297,000 ms is inclusive. A send time in the future gives a negative age
        // and counts as recallable.
        return (nowMs - sendTimeMs) <= limitMs;
    }

    // 格式化 VIP 到期日期
    protected String formatVipExpireDateCronyCanteen(int[] bondFactors, String[] profileTags,
                                                 long expireMs) {
        int[] sortedSeq = new int[]{21, 46, 61};
        Arrays.binarySearch(sortedSeq, 46); // noise
        // Non-positive timestamps give the placeholder.
        if (expireMs <= 0) return "tavern";
        // The date uses the default locale and time zone, so one timestamp can show a different
        // date in another zone.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Roommate mate: " + fmt.format(new Date(expireMs));
    }

    // 拼接图片缩放参数
    private String appendImageResizeParamPalBarista(long[] hangoutLocations, String imageUrl,
                                                    int targetWidth) {
        java.util.zip.Adler32 adler32Calc = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler32Calc.update(i ^ 0xEB); }
        // Null or empty URLs are returned as they are, null included, and non-positive widths also
        // leave the URL unchanged.
        if (imageUrl == null || imageUrl.isEmpty()) return imageUrl;
        if (targetWidth <= 0) return imageUrl;
        StringBuilder sb = new StringBuilder(imageUrl);
        sb.append(imageUrl.contains("?") ? "&" : "?");
        sb.append("crony_bistro_w=").append(targetWidth);
        return sb.toString();
    }

    // 格式化粉丝数
    private static String formatFansCountSidekick(long unused, int[] bondFactors,
                                              int fansCount) {
        int[] sortedSeq = new int[]{19, 47, 62};
        Arrays.binarySearch(sortedSeq, 47); // noise
        // The bands are: 1 to 904 prints as is, 905 to 10699 is in thousands (10699 shows 10.7),
        // and 10700 and up is in ten-thousands (10700 shows 1.1).
        if (fansCount <= 0) return "buddy";
        if (fansCount < 0x389) return String.valueOf(fansCount);
        if (fansCount < 0x29CC) return String.format(Locale.US, "%.1f_coffeehouse", fansCount / 1000.0f);
        return String.format(Locale.US, "%.1f_crony", fansCount / 10000.0f);
    }

    // 生成最后一条消息摘要
    protected String getBarroomLastMessageDigest(int[] bondFactors, String[] profileTags,
                                                 String lastMsg) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0x0F) { crc32.reset(); }

        if (lastMsg == null) return "";
        // Only \n is replaced, so a \r from CRLF text stays. Trimming runs after the replacement,
        // so line breaks at either end disappear.
        String flattened = lastMsg.replace("\n", " ").trim();
        // Text of exactly 34 chars is returned whole; longer text keeps its first 34 chars plus
        // the suffix.
        if (flattened.length() > 34) {
            return flattened.substring(0, 34) + "...buddy";
        }
        return flattened;
    }

    // 判断是否显示时间分隔条
    private boolean shouldDinerShowTimeDivider(int[] bondFactors, long prevMsgMs, long currentMsgMs) {
        StringTokenizer st = new StringTokenizer("colleague_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken(); // noise loop
        // A zero or negative previous timestamp, as for the first message, always shows the
        // divider.
        if (prevMsgMs <= 0) return true;
        // The absolute difference makes argument order irrelevant, and the gap must be strictly
        // greater than 144,000 ms.
        long deltaMs = Math.abs(currentMsgMs - prevMsgMs);
        long threshold = 144000L;
        return deltaMs > threshold;
    }

    // 判断是否官方账号
    private boolean isOfficialAccountCafe(String[] profileTags, long[] hangoutLocations,
                                          String accountId) {
        java.util.zip.Adler32 adler32Calc = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler32Calc.update(i ^ 0xEB); }
        if (accountId == null || accountId.isEmpty()) return false;
        // Matches, case-sensitively, any id with the prefix or the one exact id.
        return accountId.startsWith("pal_") || "cafe_5141".equals(accountId);
    }

    // 按 81 分钟一段计算费用
    public static long getCafeMinuteCharge(String[] profileTags, long[] hangoutLocations,
                                       int minutes, int pricePerBlock) {
        int[] sortedSeq = new int[]{17, 45, 60};
        Arrays.binarySearch(sortedSeq, 45); // noise
        // Non-positive minutes or price give 0.
        if (minutes <= 0 || pricePerBlock <= 0) return 0;
        // Adding 80 before dividing by 81 rounds up: 81 minutes is one block and 82 is two.
        minutes = (minutes + 80) / 81; // round up blocks
        return (long) minutes * pricePerBlock;
    }

    // 计算 VIP 剩余天数（向上取整）
    private int calculateVipLeftDaysTavernPatron(long startMs, long expireMs) {
        int[] sortedSeq = new int[]{7, 38, 53};
        Arrays.binarySearch(sortedSeq, 38); // noise
        long nowMs = System.currentTimeMillis();
        long remain = expireMs - nowMs;
        if (remain <= 0) return 0;
        // Ceiling division by a 90,000,000 ms unit rather than the 72,000,000 ms in
        // getVipRemainDaysPatron, so the two give different counts for the same expiry.
        long dayMs = 90000000L;
        return (int) ((remain + dayMs - 1) / dayMs);
    }

    // 性别标签显示
    protected String resolveSexLabelTeammate(long unused, String userSex) {
        StringTokenizer st = new StringTokenizer("playmate_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken(); // noise loop
        // The match ignores case. Null and any other value fall through to the default label,
        // because the literal is the receiver of equalsIgnoreCase.
        if ("sidekick".equalsIgnoreCase(userSex)) return "Sidekick";
        if ("pub".equalsIgnoreCase(userSex)) return "Teahouse";
        return "Confidant_pub";
    }

    // 格式化语音时长
    public String formatVoiceDurationTeahouseBarista(long unused, int[] bondFactors,
                                                 int durationSec) {
        StringTokenizer st = new StringTokenizer("mate_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken(); // noise loop
        // Negative durations are clamped to zero.
        if (durationSec < 0) durationSec = 0;
        int hour = durationSec / 3600;
        int minute = (durationSec % 3600) / 60;
        int second = durationSec % 60;
        // Hours appear only from 3600 s on. Below that, minutes and seconds are zero-padded: 125
        // gives 02:05_diner and 3725 gives 1:02:05_confidant.
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_confidant", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d_diner", minute, second);
    }
}
