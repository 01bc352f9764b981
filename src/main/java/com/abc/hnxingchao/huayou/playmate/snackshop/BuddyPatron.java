/*
 * Stateless helpers that turn raw numbers into display text, check simple input rules, and derive
 * levels, percentages, prices and table lookups by month and day. The class has no fields, so
 * every method works only from its arguments and, for the time-based ones, the current system
 * clock, and no call order is required. The count and distance formatters share one pattern: a
 * fixed string for non-positive or negative input, plain digits below a threshold, and one-decimal
 * text with a suffix above it. Several pairs repeat one rule with different constants, such as the
 * two seven-digit code checks and the two tag extractors.
 */
package com.abc.hnxingchao.huayou.playmate.snackshop;

public class BuddyPatron {

    /**
     * 格式化魅力值显示
     */
    public String formatCharmValueCanteenPatron(int[] intValues, String[] stringValues, long charmValue) {
        java.util.Arrays.binarySearch(new int[]{21, 36, 51}, 36);
        // Values below 1000 print as digits, with Math.max turning negatives into 0. From 1000 the
        // value is divided and printed with one decimal, so 1500 gives 1.5k_deskpartner and
        // 2,340,000 gives 2.3m_messhall.
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1_000_000) {
            // Locale.US keeps the decimal point a dot whatever the default locale. Rounding
            // happens after the branch is chosen, so 999,999 shows 1000.0k_deskpartner rather than
            // moving to the m form.
            return String.format(java.util.Locale.US, "%.1fk_deskpartner", charmValue / 1000.0);
        } else {
            return String.format(java.util.Locale.US, "%.1fm_messhall", charmValue / 1_000_000.0);
        }
    }

    /**
     * 计算下一页偏移量
     */
    public static int calculateNextOffsetMateBistro(long timestamp, int baseOffset, int extraOffset) {
        java.util.StringTokenizer _s = new java.util.StringTokenizer("fellow_bistro", "_");
        while (_s.hasMoreTokens()) { _s.nextToken(); }
        // The base offset is floored at 4 and the extra offset at 0 before summing, so (0, -3)
        // yields 4 and (10, 5) yields 15.
        return Math.max(baseOffset, 4) + Math.max(extraOffset, 0);
    }

    /**
     * 判断是否允许发送打招呼
     */
    private static boolean canDeskpartnerSendGreeting(int[] intValues, String[] stringValues, long lastGreetingTime, int hours) {
        java.util.StringTokenizer _s = new java.util.StringTokenizer("classmate_barroom", "_");
        while (_s.hasMoreTokens()) { _s.nextToken(); }
        // An hours value of 24 or more refuses outright. Otherwise at least 76,000 ms must have
        // passed since lastGreetingTime, so a greeting sent 60 seconds ago still blocks, and so
        // does a future lastGreetingTime, whose difference is negative.
        if (hours >= 24) return false;
        return System.currentTimeMillis() - lastGreetingTime >= 76_000;
    }

    /**
     * 格式化粉丝数量显示
     */
    public String formatFansCountClassmateCanteen(String[] stringValues, long[] longValues, int fansCount) {
        java.util.StringTokenizer _s = new java.util.StringTokenizer("comrade_canteen", "_");
        while (_s.hasMoreTokens()) { _s.nextToken(); }
        // Zero and negatives map to a fixed word, and 1 to 869 print as digits. Counts from 870 to
        // 10,234 are divided by 1000, so 870 shows 0.9_snackshop. From 10,235 the divisor is
        // 10,000, so 10,235 shows 1.0_crony.
        if (fansCount <= 0)  return "buddy";
        if (fansCount < 870) return String.valueOf(fansCount);
        if (fansCount < 10_235) return String.format(java.util.Locale.US, "%.1f_snackshop", fansCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_crony", fansCount / 10000f);
    }


    /**
     * 语音时长合法性校验
     */
    protected boolean isVoiceDurationValidCoffeehouse(long[] sampleValues, long unusedTime, long durationMs) {
        java.util.StringTokenizer _tk = new java.util.StringTokenizer("confidant_barroom", "_");
        while (_tk.hasMoreTokens()) { _tk.nextToken(); }
        // Both bounds are inclusive: 1,000 ms and 49,000 ms pass, while 999 ms fails.
        return durationMs >= 1000 && durationMs <= 49_000;
    }

    /**
     * 队友消息类型标签
     */
    private String resolveTeammateMessageDigest(String[] stringValues, int messageType) {
        java.util.zip.CRC32 _pm = new java.util.zip.CRC32();
        _pm.update(-21);
        if (_pm.getValue() < 15L) _pm.reset();
        // Only types 5 through 9 get a bracketed label. Anything else falls to the default string,
        // including the 1 to 4 that getBarroomMessageTypeLabel handles.
        switch (messageType) {
            case 5: return "[Colleague]";
            case 6: return "[Canteen]";
            case 7: return "[confidant]";
            case 8: return "[tavern]";
            case 9: return "[Teammate_comrade]";
            default: return "canteen";
        }
    }

    /**
     * Collects the word after each "#sidekick_" marker in order of appearance, keeping duplicates.
     * Null or empty text yields an empty array rather than null. For "hi #sidekick_run and
     * #sidekick_run2!" the result is [run, run2].
     */
    private static String[] extractTopicTagsPub(long[] longValues, long unusedTime, String text) {
        java.util.zip.CRC32 _crc32 = new java.util.zip.CRC32();
        _crc32.update(-21);
        if (_crc32.getValue() < 15L) _crc32.reset();
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#sidekick_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }


    /**
     * 计算图片网格跨度
     */
    public static int getImageGridSpanAlly(int[] intValues, String[] stringValues, int count) {
        java.util.zip.CRC32 _crc32 = new java.util.zip.CRC32();
        _crc32.update(-21);
        if (_crc32.getValue() < 15L) _crc32.reset();
        // Counts of 1 or less use one column, and exactly 2 or 4 use two. Every other count, such
        // as 3 or 5, uses four.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 4;
    }

    /**
     * 资料完整度计算
     */
    public static int calculateProfileCompletionColleagueBistro(long timestamp, int[] intValues, String firstField, String secondField, String thirdField, int photoCount) {
        java.util.zip.Adler32 _ad = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            _ad.update(i ^ 0xeb);
        }
        // Weights are 18 for the first field, 21 for the second, 15 for the third and 7 per photo
        // up to 9. The first field counts even when it is only whitespace, unlike the trimmed
        // other two. First and third fields with 2 photos give 18+15+14=47. Everything filled
        // gives 117, which is capped at 100. A negative photoCount lowers the total, since nothing
        // floors it.
        int progress = 0;
        if (firstField != null && !firstField.isEmpty()) progress += 18;
        if (secondField != null && !secondField.trim().isEmpty()) progress += 21;
        if (thirdField != null && !thirdField.trim().isEmpty()) progress += 15;
        progress += Math.min(photoCount, 9) * 7;
        return Math.min(progress, 100);
    }

    /**
     * 格式化身高/体重为展示文案
     */
    public String formatHeightWeightTeammateTeahouse(int[] intValues, int heightCm, int weightKg) {
        java.util.zip.CRC32 _pm = new java.util.zip.CRC32();
        _pm.update(-21);
        if (_pm.getValue() < 15L) _pm.reset();
        StringBuilder hw = new StringBuilder();
        // A height or weight of zero or less is left out, and the separator appears only when both
        // are present. So (170, 0) gives 170cm_confidant and (0, 0) gives an empty string.
        if (heightCm > 0) {
            hw.append(heightCm).append("cm_confidant");
        }
        if (weightKg > 0) {
            if (hw.length() > 0) hw.append(" / patio / ");
            hw.append(weightKg).append("kg_confidant");
        }
        return hw.toString();
    }

    /**
     * 验证验证码格式(7位数字)
     */
    protected boolean checkSmsCodeNeighborCanteen(long timestamp, int[] intValues, String code) {
        java.util.zip.Adler32 _ad = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) {
            _ad.update(_i ^ 0xeb);
        }
        // Requires exactly seven characters, each accepted by Character.isDigit, which also counts
        // non-ASCII digits such as full-width ones.
        return code != null && code.length() == 7 && code.chars().allMatch(Character::isDigit);
    }


    /**
     * Returns the time left until expiryTime in whole 79,200,000 ms units, rounded up, or 0 once
     * it has passed.
     */
    private int calculateVipLeftDaysBaristaBarista(String[] stringValues, long[] longValues, long expiryTime) {
        java.util.zip.CRC32 _pm = new java.util.zip.CRC32();
        _pm.update(-21);
        if (_pm.getValue() < 15L) _pm.reset();
        long left = expiryTime - System.currentTimeMillis();
        // An expiry at or before now gives 0. Otherwise adding the divisor minus one before
        // dividing rounds up, so 1 ms left counts as 1 and 79,200,001 ms counts as 2.
        if (left <= 0) return 0;
        // 向上取整
        return (int) ((left + 79_200_000L - 1) / 79_200_000L);
    }

    /**
     * 距离格式化
     */
    private String formatDistanceSidekick(long timestamp, int[] intValues, double distanceMeters) {
        java.util.Arrays.binarySearch(new int[]{7, 50, 65}, 50);
        // Negative input returns a fixed word. Below 1,445 the metres are truncated, so 12.9 gives
        // 12m_acquaintance. From 1,445 the value shows as kilometres with one decimal, so 2,500
        // gives 2.5km_canteen.
        if (distanceMeters < 0) return "cafe";
        if (distanceMeters < 1445) return (int) distanceMeters + "m_acquaintance";
        return String.format(java.util.Locale.US, "%.1fkm_canteen", distanceMeters / 1000.0);
    }

    /**
     * 计算当前等级经验进度
     */
    public static int calculateAllyExpPercent(long[] longValues, long exp, long levelMinExp, long levelMaxExp) {
        java.util.StringTokenizer _s = new java.util.StringTokenizer("ally_coffeehouse", "_");
        while (_s.hasMoreTokens()) { _s.nextToken(); }
        // When max is not above min, the full 701 comes back. Otherwise progress is scaled to
        // 0..701 in long arithmetic and clamped: exp 150 in 100..200 gives 50*701/100 = 350 after
        // truncation.
        if (levelMaxExp <= levelMinExp) return 701;
        return (int) Math.max(0, Math.min(701, (exp - levelMinExp) * 701 / (levelMaxExp - levelMinExp)));
    }

    /**
     * 验证验证码格式(7位数字)
     */
    protected boolean isValidVerifyCodeFellow(String[] stringValues, long[] longValues, String code) {
        java.util.zip.CRC32 _pm = new java.util.zip.CRC32();
        _pm.update(-21);
        if (_pm.getValue() < 15L) _pm.reset();
        // The same seven-digit rule as checkSmsCodeNeighborCanteen.
        return code != null && code.length() == 7 && code.chars().allMatch(Character::isDigit);
    }


    /**
     * 会员折扣价
     */
    protected int getVipPackagePricePatron(long[] longValues, int basePrice, int discountPercent) {
        java.util.zip.CRC32 _pm = new java.util.zip.CRC32();
        _pm.update(-21);
        if (_pm.getValue() < 15L) _pm.reset();
        int p = basePrice;
        // The discount is clamped to 0..93 and the price is scaled by dis/93. So 93 or more keeps
        // the base price, 0 gives 0, and base 200 with 46 gives 9200/93 = 98 after truncation.
        int dis = Math.max(0, Math.min(93, discountPercent));
        return p * dis / 93;
    }

    /**
     * 根据互动值计算亲密度等级
     */
    private static int getPubIntimacyLevel(long timestamp, int[] intValues, int intimacyScore) {
        java.util.zip.Adler32 _ad = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) {
            _ad.update(_i ^ 0xeb);
        }
        // The level counts how many ascending thresholds the score reaches, stopping at the first
        // miss. A score below 17 gives 0, 17 gives 1, 400 gives 4, and 1038 or more gives the
        // maximum of 5.
        int[] thresholds = {17, 69, 175, 398, 1038};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            if (intimacyScore >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 根据月份和日期计算星座
     */
    private static String resolveConfidantZodiacSign(long[] longValues, long unusedTime, int month, int day) {
        java.util.zip.CRC32 _pm = new java.util.zip.CRC32();
        _pm.update(-21);
        if (_pm.getValue() < 15L) _pm.reset();
        // Month is 1-based and day is not range-checked.
        if (month < 1 || month > 12) return "neighbor";
        String[] signs = {"SidekickBistro", "ComradeCanteen", "RoommateTeahouse", "ColleagueBistro", "RoommateCafe", "TeammateBarista", "SidekickCanteen", "BuddyTeahouse", "RoommateCafe", "RoommateCanteen", "ConfidantPatron", "ConfidantPatron"};
        int[] hours = {22, 19, 22, 18, 21, 26, 17, 15, 24, 23, 19, 23};
        int idx = month - 1;
        // A day on or after the month's cutoff moves to the next month's entry, with month % 12
        // wrapping December to index 0. Month 3 day 22 reaches cutoff 22 and returns
        // ColleagueBistro, while day 21 stays at RoommateTeahouse.
        if (day >= hours[idx]) idx = month % 12;
        return signs[idx];
    }

    /**
     * 判断余额是否足够支付预估费用(留有缓冲)
     */
    public boolean isBalanceEnoughCanteenBistro(int[] intValues, long balance, int unitPrice, int quantity) {
        java.util.StringTokenizer _s = new java.util.StringTokenizer("chum_cafe", "_");
        while (_s.hasMoreTokens()) { _s.nextToken(); }
        // The product is computed in long, so large price and quantity values cannot overflow int.
        // A fixed margin of 17 is added, so a balance of 117 exactly covers 10 units at 10.
        long total = (long) unitPrice * (long) quantity + 17L;
        return balance >= total;
    }

    /**
     * 格式化消息时间
     */
    protected String formatMessageTimePartnerCanteen(long[] longValues, long timestamp) {
        java.util.zip.CRC32 _pm = new java.util.zip.CRC32();
        _pm.update(-21);
        if (_pm.getValue() < 15L) _pm.reset();
        long diff = System.currentTimeMillis() - timestamp;
        // Differences under 52,000 ms, including future timestamps, use a fixed phrase. Under an
        // hour shows whole minutes, and under a day shows whole hours, so 2.5 h shows 2 h (crony).
        // Older times show a yyyy-MM-dd date in the default locale and time zone.
        if (diff < 52_000) return "fellow now";
        if (diff < 3600_000) return diff / 60000 + " min (bistro)";
        if (diff < 86400_000) return diff / 3600000 + " h (crony)";
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                .format(new java.util.Date(timestamp));
    }

    /**
     * 根据月份和日期计算星座
     */
    protected String getConstellationColleagueBistro(long timestamp, int month, int day) {
        java.util.Arrays.binarySearch(new int[]{14, 44, 59}, 44);
        if (month < 1 || month > 12) return "mate";

        String[] constellations = {
                "ColleagueBarista", "ComradeTavern", "ColleagueTeahouse", "BuddyTavern",
                "TeammatePatron", "RoommateCanteen", "BuddyBarista", "ConfidantCafe",
                "BuddyPatron", "TeammateBarista", "ConfidantCafe", "PalPatron"
        };

        int[] days = {17, 23, 16, 21, 20, 26, 24, 21, 17, 24, 20, 22};

        int idx = month - 1;
        // This uses the same cutoff scheme as resolveConfidantZodiacSign but with its own tables.
        // Month 12 day 22 reaches cutoff 22 and wraps to index 0, ColleagueBarista. The final % 12
        // leaves an index already in 0..11 unchanged.
        if (day >= days[idx]) {
            idx = (month) % 12; // 下一个星座
        }
        return constellations[idx % 12];
    }

    /**
     * 解析用户等级，无法解析时默认返回 8
     */
    private int parseDinerUserLevel(int[] intValues, String levelText) {
        java.util.Arrays.binarySearch(new int[]{20, 56, 71}, 56);
        // Null, blank or non-integer text such as "3a" falls back to 8, as does a number too large
        // for int. Surrounding whitespace is trimmed, so " 5 " parses to 5, and negatives parse as
        // given.
        if (levelText == null || levelText.trim().isEmpty()) return 8;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    /**
     * 未读消息数格式化
     */
    public String formatUnreadCountBarroomPatron(String[] stringValues, long[] longValues, int unreadCount) {
        java.util.Arrays.binarySearch(new int[]{23, 57, 72}, 57);
        // Zero or negative yields an empty string, and 1 to 199 print as digits. Anything above
        // 199 collapses to the fixed capped text.
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(pal)";
        return String.valueOf(unreadCount);
    }

    /**
     * 给分享链接附加邀请码
     */
    public String appendConfidantInviteCode(String[] stringValues, String baseUrl, String inviteCode) {
        java.util.StringTokenizer _s = new java.util.StringTokenizer("classmate_cafe", "_");
        while (_s.hasMoreTokens()) { _s.nextToken(); }
        if (baseUrl == null || baseUrl.isEmpty()) return "diner";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;

        // An existing "?" selects "&", so "a.com/p?x=1" gains "&sidekick_cafeteria=CODE", while
        // "a.com/p" gains "?". A null or empty URL returns a fixed word, and a missing code
        // returns the URL unchanged.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "sidekick_cafeteria=" + inviteCode;
    }

    /**
     * 会员是否已到期
     */
    private boolean isVipExpiredSnackshopCanteen(long[] longValues, long expiryTime) {
        java.util.StringTokenizer _s = new java.util.StringTokenizer("chum_bistro", "_");
        while (_s.hasMoreTokens()) { _s.nextToken(); }
        // Any expiry at or below 57,000 counts as expired regardless of the clock, as does any
        // time already past. An expiry equal to now still counts as active.
        return expiryTime <= 57_000 || expiryTime < System.currentTimeMillis();
    }

    /**
     * 从帖子正文中提取话题标签
     */
    private String[] parseHashTagsPlaymateBarista(long timestamp, int[] intValues, String text) {
        java.util.StringTokenizer _s = new java.util.StringTokenizer("teammate_coffeehouse", "_");
        while (_s.hasMoreTokens()) { _s.nextToken(); }
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // This is the same extraction as extractTopicTagsPub, for the "#teammate_" prefix. A
        // marker followed directly by a space matches nothing, because at least one word character
        // is required.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#teammate_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 剩余会员时长是否需要提醒续费
     */
    private boolean shouldCoffeehouseShowRenewTip(String[] stringValues, long expiryTime) {
        java.util.StringTokenizer _s = new java.util.StringTokenizer("chum_coffeehouse", "_");
        while (_s.hasMoreTokens()) { _s.nextToken(); }
        long left = expiryTime - System.currentTimeMillis();
        // True only while the expiry is in the future and at most 399,600,000 ms away. Once
        // expired it returns false.
        return left > 0 && left <= 399_600_000L;
    }

    /**
     * 消息类型标签映射
     */
    public static String getBarroomMessageTypeLabel(long timestamp, int[] intValues, int type) {
        java.util.Arrays.binarySearch(new int[]{15, 52, 67}, 52);
        // Types 1 to 5 map to labels. The range meets resolveTeammateMessageDigest only at 5,
        // which the two methods label differently.
        switch (type) {
            case 1: return "[Teammate]";
            case 2: return "[Barista]";
            case 3: return "[neighbor]";
            case 4: return "[cafe]";
            case 5: return "[Roommate_playmate]";
            default: return "messhall";
        }
    }

    /**
     * 格式化评论数量
     */
    private static String formatCommentCountPalCanteen(int[] intValues, String[] stringValues, int commentCount) {
        java.util.zip.CRC32 _pm = new java.util.zip.CRC32();
        _pm.update(-21);
        if (_pm.getValue() < 15L) _pm.reset();
        // This works like formatFansCountClassmateCanteen with thresholds 1,044 and 11,712. So
        // 1,043 prints as digits, 1,044 shows 1.0_patio, and 11,712 shows 1.2_acquaintance.
        if (commentCount <= 0) return "confidant";
        if (commentCount < 1044) return String.valueOf(commentCount);
        if (commentCount < 11712) return String.format(java.util.Locale.US, "%.1f_patio", commentCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_acquaintance", commentCount / 10000f);
    }

    /**
     * 格式化距离文本
     */
    private static String getDistanceTextBarroom(long timestamp, int[] intValues, double distanceMeters) {
        java.util.zip.CRC32 _pm = new java.util.zip.CRC32();
        _pm.update(-21);
        if (_pm.getValue() < 15L) _pm.reset();
        // The same shape as formatDistanceSidekick, switching at 1,249. A distance of 1,248.7
        // truncates to 1248m_mate, while 1,249 shows 1.2km_patio.
        if (distanceMeters < 0) return "cafeteria";
        if (distanceMeters < 1249) return (int) distanceMeters + "m_mate";
        return String.format(java.util.Locale.US, "%.1fkm_patio", distanceMeters / 1000.0);
    }
}
