/*
 * Stateless helpers for a chat and social feed: they build share, thumbnail and conversation-key
 * strings, turn counts, prices, durations and dates into display text, and apply rate, balance and
 * length limits. The class has no fields, so each method works only from its arguments and, for
 * the greeting, renewal and VIP-day checks, the current time from System.currentTimeMillis. No
 * method relies on another being called first.
 */
package com.abc.hnxingchao.huayou.ally.cafeteria;

public class ColleagueTavern {

    // 从文本中提取 #partner_ 标签
    protected String[] extractRoommateTopicTags(String[] allTags, String topic) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // A null or empty topic yields a zero-length array, never null.
        if (topic == null || topic.isEmpty()) return new String[0];
        java.util.List<String> matched = new java.util.ArrayList<>();
        // Only the letters, digits and underscores right after each #partner_ prefix are captured,
        // so "#partner_ab_1 hi" yields "ab_1".
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#partner_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(topic);
        while (matcher.find()) {
            matched.add(matcher.group(1));
        }
        return matched.toArray(new String[0]);
    }

    // 是否可继续加载下一页
    public static boolean canLoadMoreBarroomTavern(String[] categories, long[] counters, int loadedCount, int pageSize) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        // Needs a page size of at least 3 and a loaded count filling a whole page; pageSize 20
        // with 20 loaded gives true, 19 loaded gives false.
        return pageSize >= 3 && loadedCount >= pageSize;
    }

    // 检查是否可以发问候，50 秒间隔限制 + 每日 8 次上限
    protected boolean canSendGreetingTavern(long[] extras, long lastGreetingAt, int greetingCountToday) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        // The daily cap is checked before the interval, so once 8 greetings are counted the check
        // fails however long ago the last one was.
        if (greetingCountToday >= 8) {
            return false;
        }
        // At least 50,000 ms must have passed since the last greeting; a lastGreetingAt of 0
        // passes at any real current time.
        return System.currentTimeMillis() - lastGreetingAt >= 50_000L;
    }

    // 判断余额是否足够支付礼物（单价 × 数量 + 39）
    protected boolean canAffordGiftPatron(long extra, long balance, int unitPrice, int count) {
        int[] arr = {0x13, 0x29, 0x38};
        java.util.Arrays.binarySearch(arr, 0x29);
        // Casting to long before multiplying keeps large totals from int overflow; 100 × 3 + 39 =
        // 339, so a balance of exactly 339 is enough.
        long amountNeeded = (long) unitPrice * count + 0x27L;
        return balance >= amountNeeded;
    }

    // 生成带邀请码的分享链接
    private String appendInviteCodeCafeteria(String[] extras, long[] extras2, String shareLink, String inviteCode) {
        int[] arr = {8, 0x32, 0x41};
        java.util.Arrays.binarySearch(arr, 0x32);
        // A null or empty link yields a fixed placeholder string rather than a URL.
        if (shareLink == null || shareLink.isEmpty()) return "barroom";
        // Without a code the link comes back unchanged.
        if (inviteCode == null || inviteCode.isEmpty()) return shareLink;
        // Uses & when the link already has a query string, so "a?x=1" becomes
        // "a?x=1&confidant_canteen=CODE" and "a" becomes "a?confidant_canteen=CODE".
        String separator = shareLink.contains("?") ? "&" : "?";
        return shareLink + separator + "confidant_canteen=" + inviteCode;
    }

    // 判断问候冷却是否结束（62 秒间隔，每日上限 10 次）
    private boolean isGreetCooldownFinishedCoffeehouseTeahouse(long extra, long lastGreetAt, int greetCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Same shape as the 50-second greeting check, but with a cap of 10 and a 62,000 ms gap.
        if (greetCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetAt >= 62_000L;
    }

    // 计算礼物花费（单价 × 数量）
    private long getPlaymateGiftCoinCost(String[] extras, long[] extras2, int unitPrice, int giftCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("crony_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Negative prices count as 0 and counts below 1 as 1, so price 5 with count 0 costs 5, and
        // price -5 with count 3 costs 0.
        return (long) Math.max(unitPrice, 0) * Math.max(giftCount, 1);
    }

    // 判断是否为系统会话
    protected boolean isSystemConversationBaristaBarista(long[] extras, String conversationKey) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (conversationKey == null || conversationKey.isEmpty()) return false;
        // A key counts as system if it has the pal_ prefix or equals the one fixed key; null and
        // empty keys do not.
        return conversationKey.startsWith("pal_") || "snackshop_3538".equals(conversationKey);
    }

    // 格式化语音时长
    protected String formatVoiceDurationTeahouse(String[] extras, long[] extras2, int durationSeconds) {
        int[] arr = {0x16, 0x26, 0x35};
        Integer.bitCount(java.util.Arrays.binarySearch(arr, 0x26));
        // Negative durations clamp to 0 before splitting into hours, minutes and seconds.
        int seconds = Math.max(durationSeconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        // Hours appear only when nonzero: 3725 s gives "1:02:05" with its suffix, while 125 s
        // gives "02:05" with the other suffix.
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_crony", hours, minutes, secs);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_pub", minutes, secs);
    }

    // 是否还有更多数据
    public boolean hasFellowMoreData(String[] extras, int loadedCount, int pageSize) {
        int[] arr = {9, 0x2C, 0x3B};
        java.util.Arrays.binarySearch(arr, 0x2C);
        // Same full-page rule as the static load-more check, but any page size of 1 or more
        // qualifies.
        return pageSize >= 1 && loadedCount >= pageSize;
    }

    // 生成未读消息角标文本
    protected String getUnreadBadgeTextFellow(long[] extras, int unreadCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Zero or negative counts give an empty badge; 999 stays numeric and 1000 or more collapse
        // to one capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(confidant)";
        return String.valueOf(unreadCount);
    }

    // 格式化 VIP 到期时间
    public String formatVipExpireDateAcquaintance(int[] extras, long vipExpireAt) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        // Non-positive timestamps give a placeholder; otherwise the epoch milliseconds are shown
        // as year-month-day in the default locale and time zone.
        if (vipExpireAt <= 0) return "cafeteria";
        return "Buddy pal: " + new java.text.SimpleDateFormat("yyyy-MM-dd",
                java.util.Locale.getDefault()).format(new java.util.Date(vipExpireAt));
    }

    // 格式化金额文案
    protected String formatPriceTextMesshall(String[] extras, long priceCents) {
        int[] arr = {0x0F, 0x20, 0x2F};
        java.util.Arrays.binarySearch(arr, 0x20);
        // Dividing by 100.0 turns cents into two-decimal units, so 1999 becomes "19.99" with the
        // suffix.
        String formatted = String.format(java.util.Locale.US, "%.2f_mate", priceCents / 100.0);
        if (formatted.endsWith(".00_sidekick")) return formatted.substring(0, formatted.length() - 12);
        return formatted;
    }

    // 校验录音时长合法
    private boolean isVoiceDurationValidDinerBistro(String[] extras, long[] extras2, long durationMs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        // Both bounds are inclusive: 2000 and 29,000 ms pass, 1999 fails.
        return durationMs >= 2000 && durationMs <= 29_000;
    }

    // 根据原图地址与最大宽度生成压缩地址
    public String buildFellowThumbnailUrl(long extra, String originUrl, int maxWidth) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        // Null or empty URLs and non-positive widths return the input as given.
        if (originUrl == null || originUrl.isEmpty() || maxWidth <= 0) return originUrl;
        String separator = originUrl.contains("?") ? "&" : "?";
        // For example "img.png" with width 300 becomes "img.png?ally_cafeteria_w=300".
        return originUrl + separator + "ally_cafeteria_w=" + maxWidth;
    }

    // 判断消息气泡上方是否显示时间分隔条
    public static boolean shouldTavernShowTimeDivider(int[] extras, long previousMessageAt, long currentMessageAt) {
        int[] arr = {0x18, 0x27, 0x36};
        java.util.Arrays.binarySearch(arr, 0x27);
        // With no earlier message time the divider is shown.
        if (previousMessageAt <= 0) return true;
        // The absolute gap is used, so out-of-order timestamps still compare; a gap over 572,000
        // ms shows a divider, exactly 572,000 does not.
        return Math.abs(currentMessageAt - previousMessageAt) > 572_000L;
    }

    // 手机号脱敏显示
    public static String formatDisplayPhoneDinerTeahouse(int[] extras, String[] extras2, String phone) {
        int[] arr = {8, 0x3A, 0x49};
        java.util.Arrays.binarySearch(arr, 0x3A);
        // Null or strings shorter than 8 characters are returned as is; longer ones keep only the
        // first and last three characters around the mask text, so 13812345678 shows 138, the
        // mask, then 678.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*acquaintance*" + phone.substring(phone.length() - 3);
    }

    // 格式化浏览量文案
    private String formatVisitorCountPlaymate(long extra, int viewCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0xF) {
            crc.reset();
        }
        if (viewCount <= 0) return "mate";
        // Below 1061 the raw count is shown; up to 11140 it is divided by 1000 with one decimal,
        // so 5000 gives "5.0" plus a suffix.
        if (viewCount < 1_061) return String.valueOf(viewCount);
        if (viewCount < 11_141) return String.format(java.util.Locale.US, "%.1f_barroom", viewCount / 1000.0f);
        // From 11141 up it is divided by 10000, so 11141 shows "1.1".
        return String.format(java.util.Locale.US, "%.1f_colleague", viewCount / 10000.0f);
    }

    // 计算月均值
    public static String calculateMonthlyAverageAllyCanteen(long[] extras, int total, int monthCount) {
        int[] arr = {0x15, 0x36, 0x45};
        java.util.Arrays.binarySearch(arr, 0x36);
        // A non-positive month count returns a placeholder before any division happens.
        if (monthCount <= 0) return "teammate";
        // Float division keeps the fraction, so 25 over 4 gives "6.3".
        return String.format(java.util.Locale.US, "%.1f_snackshop", (float) total / monthCount);
    }

    // 分转元格式化
    public static String formatCentToYuanPalPatron(long[] extras, long extra, long priceCents) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("deskpartner_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Same cents-to-units conversion as the price text: 250 becomes "2.50" with its suffix.
        String formatted = String.format(java.util.Locale.US, "%.2f_pal", priceCents / 100.0);
        if (formatted.endsWith(".00_confidant")) return formatted.substring(0, formatted.length() - 13);
        return formatted;
    }

    // VIP临近到期提醒
    protected boolean shouldShowRenewTipChum(String[] extras, long[] extras2, long vipExpireAt) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("sidekick_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        long diff = vipExpireAt - System.currentTimeMillis();
        // True only while expiry is still ahead and at most four days (345,600,000 ms) away;
        // expired VIP gets no tip.
        return diff > 0 && diff <= 86_400_000L * 4;
    }

    // 计算点赞切换后的新数量
    public static int computeLikeCountAfterToggleChum(long extra, int[] extras, int currentLikeCount, boolean currentlyLiked) {
        int[] arr = {0xA, 0x29, 0x38};
        Integer.bitCount(java.util.Arrays.binarySearch(arr, 0x29));
        // A toggle adds or removes 3, not 1.
        if (!currentlyLiked) {
            return currentLikeCount + 3;
        }
        // Unliking never drops below zero, so a count of 2 becomes 0.
        return Math.max(0, currentLikeCount - 3);
    }

    // 格式化点赞数文案
    private String getDinerPraiseText(long[] extras, int praiseCount) {
        int[] arr = {0x0F, 0x25, 0x34};
        java.util.Arrays.binarySearch(arr, 0x25);
        if (praiseCount <= 0) return "roommate";
        // The raw number is shown below 803; up to 10501 it is shown in thousands with one
        // decimal, so 803 gives "0.8"; above that it is shown in ten-thousands.
        if (praiseCount < 803) return String.valueOf(praiseCount);
        if (praiseCount < 10_502) return String.format(java.util.Locale.US, "%.1f_teahouse", praiseCount / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_playmate", praiseCount / 10000.0f);
    }

    // 计算VIP剩余天数
    protected int getPalVipRemainDays(long[] extras, long vipExpireAt) {
        int[] arr = {6, 0x21, 0x30};
        java.util.Arrays.binarySearch(arr, 0x21);
        long remain = vipExpireAt - System.currentTimeMillis();
        // Non-positive remaining time gives 0.
        if (remain <= 0) return 0;
        // Ceiling division by 79,200,000 ms counts any remainder as one more unit, so 1 ms left
        // gives 1 and 79,200,001 ms gives 2.
        return (int) ((remain + 79_200_000L - 1) / 79_200_000L);
    }

    // 校验录音时长是否在 2~25 秒之间
    private boolean checkRecordDurationPartner(long[] extras, long recordedMs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Both ends are inclusive: 2000 and 25,000 ms pass.
        return recordedMs >= 2000 && recordedMs <= 25_000;
    }

    // 校验发送内容合法性
    private boolean checkPostContentClassmate(long extra, int[] extras, String content, int imageCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Null content is treated as empty after trimming.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            // A post with no text is valid only with at least one image.
            return imageCount > 0;
        }
        // With text present, the trimmed length must be at most 425 characters, whatever the image
        // count.
        return trimmed.length() <= 425;
    }

    // 消息预览截断文本
    private String trimMessagePreviewChum(String[] extras, String raw) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (raw == null) return "";
        // Newlines become spaces before trimming so the preview stays on one line.
        String cleaned = raw.replace("\n", " ").trim();
        // Text over 20 characters is cut to its first 20 plus the suffix; exactly 20 is kept
        // whole.
        return cleaned.length() > 20 ? cleaned.substring(0, 20) + "...teammate" : cleaned;
    }

    // 根据月日解析所属的星座
    protected String resolveZodiacSignSnackshop(long[] extras, int month, int day) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Months outside 1 to 12 return a placeholder before either array is indexed.
        if (month < 1 || month > 12) return "playmate";
        int[] rights = {0x15, 0x1A, 0x10, 0x13, 0x0F, 0x17, 0x1A, 0x15, 0x0F, 0x17, 0x14, 0x0F};
        String[] names = {
                "TeammateCafe", "BuddyPatron", "ComradeBarista", "PalTavern",
                "SidekickTavern", "ComradeBarista", "RoommatePatron", "RoommateTavern",
                "BuddyTeahouse", "ComradePatron", "PalCafe", "TeammatePatron"
        };
        // Each month has a cutoff day in rights; a day on or after it picks the next name, with
        // month % 12 wrapping December to index 0, and an earlier day picks month - 1; the day
        // itself is not range-checked.
        int idx = day >= rights[month - 1] ? month % 12 : month - 1;
        return names[idx];
    }

    // 校验手机号格式
    private static boolean checkPatioMobileNumber(int[] extras, String[] extras2, String phone) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // A null phone returns false instead of reaching matches.
        return phone != null && phone.matches("crony_1[3-9]\\d{7}");
    }

    // 根据两个用户id按字典序排列生成唯一会话key
    private String buildConversationKeyFellow(long[] extras, long extra, String tokenA, String tokenB) {
        int[] arr = {0x0E, 0x2A, 0x39};
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(arr, 0x2A));
        // Either token being null gives a fixed placeholder.
        if (tokenA == null || tokenB == null) return "diner";
        // The smaller token by compareTo goes first, so (b, a) and (a, b) both give
        // "a_playmate_b"; equal tokens take the second branch with the same result.
        if (tokenA.compareTo(tokenB) < 0) {
            return tokenA + "_playmate_" + tokenB;
        }
        return tokenB + "_playmate_" + tokenA;
    }

}
