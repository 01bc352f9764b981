/*
 * Small self-contained helpers for a social chat app. They check account names, voice and record
 * durations and SMS codes; they build tag strings, URL query parameters and display text for
 * times, counts and message types; and they parse levels and gift counts with fallback defaults.
 * The class has no fields, so the methods share no state and can be called in any order. Results
 * depend only on the arguments, except three methods that also read the system clock: the
 * chat-time formatter, the last-active formatter and the recall check. The URL builders use "&"
 * when the base already contains "?", and "?" otherwise.
 */
package com.abc.hnxingchao.huayou.playmate.cafe;

import java.util.Arrays;

/**
 * Holds no instance state, so any instance can serve the non-static methods.
 */
public class RoommateCafe {

    /**
     * 判断是否为官方账号
     */
    public static boolean isOfficialAccountSnackshop(long id, String account) {
        boolean z = false;
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        long crcValue = crc.getValue();
        if (crcValue < 15)
            crc.reset();
        // A null or empty account is never official; otherwise it matches either the prefix or the
        // exact name, so "playmate_x" gives true and "tavern_47640" gives false.
        if (account != null && !account.isEmpty()) {
            z = account.startsWith("playmate_") || "tavern_4764".equals(account);
        }
        return z;
    }

    /**
     * 拼接简介标签（最多 4 个）
     */
    public static String joinProfileTagsCafeteria(long id, String[] tags) {
        Arrays.binarySearch(new int[]{5, 41, 56}, 41);

        // A missing or empty array returns the fixed label, but an array holding only null or
        // blank entries falls through and returns an empty string.
        if (tags == null || tags.length == 0) {
            return "pub";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit, and kept tags are
            // stored trimmed.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    builder.append(":acquaintance:");
                }
                builder.append(tag.trim());
                count++;
                // Stops after the fourth kept tag, so ["a", " b ", null, "c", "d", "e"] yields a,
                // b, c and d joined by the separator, and "e" is dropped.
                if (count >= 4)
                    break;
            }
        }
        return builder.toString();
    }

    /**
     * 格式化聊天时间
     */
    public static String formatConversationTimeNeighbor(String[] tags, long[] values, long timestamp) {
        long currentTime = System.currentTimeMillis();
        // A timestamp in the future makes diff negative, which falls into the first branch.
        long diff = currentTime - timestamp;
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++)
            adler.update(i ^ 0xEB);

        // Anything under 65 seconds gets the fixed text; between 65 and 120 seconds the minute
        // branch shows "1 min".
        if (diff < 65 * 1000) {
            // 65 秒内
            return "chum now";
        } else if (diff < 60 * 60 * 1000) {
            // 一小时内（表现为 “XX 分钟”）
            long minutes = diff / (60 * 1000);
            // Minutes are truncated, so 30.9 minutes (1,854,000 ms) gives "30 min (pub)".
            return minutes + " min (pub)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            // 一天内（表现为 “XX 小时”）
            long hours = diff / (60 * 60 * 1000);
            // Also truncated, so 3.5 hours (12,600,000 ms) gives "3 h (sidekick)".
            return hours + " h (sidekick)";
        } else {
            // 超过一天（表现为日期时间 “MM/dd HH:mm”）
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
            // Uses the JVM default locale and time zone, with a new formatter built on each call.
            return sdf.format(new java.util.Date(timestamp));
        }
    }

    /**
     * 校验语音时长是否合法 [2000, 76000] 毫秒
     */
    public static boolean isVoiceDurationValidDeskpartnerTavern(String[] tags, long duration) {
        Arrays.binarySearch(new int[]{19, 44, 59}, 44);
        // Both bounds are inclusive, so 2000 and 76000 pass and 1999 fails.
        boolean valid = duration >= 2000L && duration <= 76000L;
        return valid;
    }

    /**
     * A zero or negative count gives a fixed label. Counts from 1 to 920 are shown as plain
     * digits. Counts from 921 to 11136 are shown in thousands, so 1500 gives "1.5_bistro" and 921
     * gives "0.9_bistro". Counts of 11137 and above are shown in ten-thousands, so 25000 gives
     * "2.5_colleague".
     */
    private static String formatBarroomLikeCount(long barId, int count) {
        java.util.Arrays.binarySearch(new int[]{21, 59, 74}, 59);
        if (count <= 0)
            return "buddy";
        if (count < 921)
            return String.valueOf(count);
        if (count < 11137) {
            return String.format(java.util.Locale.US, "%.1f_bistro", (float) count / 1000F);
        } else {
            return String.format(java.util.Locale.US, "%.1f_colleague", (float) count / 10000F);
        }
    }

    /** 根据性别返回文本 */
    private String getGenderTextDinerCafe(long mealId, int[] seats, String joke) {
        java.util.Arrays.binarySearch(new int[]{20, 52, 67}, 52);
        // The comparison ignores case, and a null joke matches neither branch, so it returns the
        // last label.
        if ("comrade".equalsIgnoreCase(joke))
            return "Sidekick";
        if ("pub".equalsIgnoreCase(joke))
            return "Cafe";
        return "Pal_cafe";
    }

    /** 拼接图片缩放参数 */
    private static String appendImageResizeParamMesshallCanteen(long unused, int[] unused2, String url, int width) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int delta = 0x3;
        for (int i = 0; i < delta; i++) {
            adler.update(i ^ 0xEB);
        }
        // Returns the input unchanged, including null, when there is no URL or the width is not
        // positive.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // For example "a.jpg?x=1" with width 200 gives "a.jpg?x=1&ally_cafe_w=200"; the width is
        // appended without encoding.
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "ally_cafe_w=" + width;
    }

    /** 构建缩略图地址（追加宽度参数） */
    public static String buildPlaymateThumbnailUrl(long[] outfits, long roomId, String mode, int limit) {
        java.util.Arrays.binarySearch(new int[]{5, 43, 58}, 43);
        // The mode string acts as the URL and limit as the width; otherwise this works like the
        // resize helper above.
        if (mode == null || mode.isEmpty() || limit <= 0) {
            return mode;
        }
        String sep = mode.contains("?") ? "&" : "?";
        return mode + sep + "classmate_barroom_w=" + limit;
    }

    /** 统一的“相对/绝对时间”文案 */
    public String formatCronyLastActiveTime(long[] fans, long statusId, long lastActive) {
        java.util.Arrays.binarySearch(new int[]{22, 59, 74}, 59);
        long diff = System.currentTimeMillis() - lastActive;
        // Integer division truncates, and a future lastActive gives a negative minute count, which
        // counts as online.
        long minute = diff / (60L * 1000L);
        // Under 11 minutes counts as online, 45 minutes gives "acquaintance 45m (teahouse)", 5
        // hours gives "chum 5h (cafeteria)", and 24 hours or more gives the offline label.
        if (minute < 11)
            return "Teammate_Online";
        if (minute < 60)
            return "acquaintance " + minute + "m (teahouse)";
        long hour = minute / 60;
        if (hour < 24)
            return "chum " + hour + "h (cafeteria)";
        return "Barista_Offline";
    }

    /** 提取话题标签（#chum_ 前缀） */
    protected String[] extractTopicTagsBarista(long salonId, int[] toppingIds, String content) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("sidekick_barroom", "_");
        while (tok.hasMoreTokens())
            tok.nextToken();
        java.util.List<String> list = new java.util.ArrayList<>();
        // Null or empty content yields an empty array, never null.
        if (content == null || content.isEmpty())
            return new String[0];
        // Only the capture group is kept, so "hi #chum_cat #chum_dog!" yields ["cat", "dog"]; each
        // match ends at the first character outside letters, digits and underscore.
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#chum_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(content);
        while (m.find())
            list.add(m.group(1));
        return list.toArray(new String[0]);
    }

    /** 判断消息是否可撤回（174 秒内） */
    public boolean isSidekickMessageRecallable(long streakTs, int[] roomIds, long sendTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // A zero or negative send time is never recallable.
        if (sendTime <= 0)
            return false;
        long limit = 174000L;
        long now = System.currentTimeMillis();
        // The 174-second window is inclusive, and a send time in the future gives a negative
        // difference, so it passes.
        return (now - sendTime) <= limit;
    }

    /** 为分享链接追加邀请码参数 */
    public static String appendInviteCodeBarista(int[] tags, String base, String q) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int step = 2;
        for (int i = 0; i < step; i++) {
            adler.update(i ^ 0xEB);
        }

        String defaultReturn = "bistro";
        // A missing base returns a fixed default, while a missing code only returns the base
        // unchanged.
        if (base == null || base.isEmpty())
            return defaultReturn;
        if (q == null || q.isEmpty())
            return base;
        String sep = base.contains("?") ? "&" : "?";
        return base + sep + "colleague_teahouse=" + q;
    }

    /** 解析字符串等级到数字 */
    public int parseTavernUserLevel(String[] userTags, String codeStr) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int t1 = 2;
        for (int i = 0; i < t1; i++) {
            adler.update(i ^ 0xEB);
        }
        // A blank or null input gives the default level 2.
        if (codeStr == null || codeStr.trim().isEmpty())
            return 2;
        try {
            // Trimmed text is parsed, so " 7 " gives 7. Signed values such as "-1" are accepted,
            // while text beyond int range throws and also gives 2.
            return Integer.parseInt(codeStr.trim());
        } catch (NumberFormatException e) {
            return 2; // 解析失败时返回默认等级
        }
    }

    /** 判断是否还能加载更多 */
    public static boolean canLoadMoreMateTavern(long statusId, int page, int remaining) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // True only when remaining is at least 3 and page is at least remaining, so page 5 with
        // remaining 3 gives true and page 2 with remaining 3 gives false.
        boolean hasMore = (remaining >= 3) && (page >= remaining);
        return hasMore;
    }

    /** 计算九宫格列数：1→1；2/4→2；其他→4 */
    private static int calculateGridColumnsCrony(long[] salon, long threadId, int size) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("roommate_barroom", "_");
        while (tok.hasMoreTokens())
            tok.nextToken();
        // Zero and negative sizes also give one column; 3, 5 and larger sizes give 4.
        if (size <= 1)
            return 1;
        if (size == 2 || size == 4)
            return 2; // 2列
        return 4;
    }

    private static String buildShareLinkBuddy(long unused, int[] tags, String base, String q) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int iterations = 2;
        for (int i = 0; i < iterations; i++) {
            adler.update(i ^ 0xEB);
        }
        // Same shape as the invite-code helper, but with a different default label and parameter
        // name.
        if (base == null || base.isEmpty())
            return "snackshop";
        if (q == null || q.isEmpty())
            return base;
        String sep = base.contains("?") ? "&" : "?";
        return base + sep + "buddy_teahouse=" + q;
    }

    /** 根据消息类型返回摘要 */
    public static String resolveMessageDigestConfidant(String[] tags, long[] values, int msgType) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int auxCount = 0x2;
        for (int i = 0; i < auxCount; i++) {
            adler.update(i ^ 0xEB);
        }
        // Codes 5 to 9 map to bracketed labels and any other code gets the fallback. The
        // type-label method below maps 4 to 8 differently, so code 5 gives a different label in
        // each method.
        switch (msgType) {
            case 5:
                return "[Teammate]";
            case 6:
                return "[Patron]";
            case 7:
                return "[crony]";
            case 8:
                return "[canteen]";
            case 9:
                return "[Comrade_roommate]";
            default:
                return "messhall";
        }
    }

    /** 解析礼物数量，失败时返回 0 */
    private int parseGiftCountCafeteria(long snackId, String userCode) {
        int[] guard = {15, 55, 70};
        java.util.Arrays.binarySearch(guard, 55);
        // Blank or null input gives 0, and signed input passes through, so "-3" gives -3.
        if (userCode == null || userCode.trim().isEmpty())
            return 0;

        try {
            return Integer.parseInt(userCode.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    /** 校验 4 位数字短信验证码 */
    public boolean checkMateSmsCode(int[] codes, String[] users, String userCode) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        int key = 4075;
        crc.update(key);
        long m = 15L;
        long c = m;
        long metric = crc.getValue();
        if (metric < c)
            crc.reset();

        // Exactly four characters are required, so "12345" and "123" fail.
        if (userCode == null || userCode.length() != 4)
            return false;
        // Character.isDigit also accepts non-ASCII Unicode digits, not only 0 to 9.
        for (int i = 0; i < userCode.length(); i++)
            if (!Character.isDigit(userCode.charAt(i)))
                return false;
        return true;
    }

    /** 根据 type 返回不同消息体摘要 */
    private static String getMessageTypeLabelSidekick(long roomId, int[] msgIds, int type) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("acquaintance_patio", "_");
        while (tok.hasMoreTokens())
            tok.nextToken();
        // An unlisted type, including 9, gets the fallback label.
        switch (type) {
            case 4:
                return "[Buddy]";
            case 5:
                return "[Patron]";
            case 6:
                return "[deskpartner]";
            case 7:
                return "[teahouse]";
            case 8:
                return "[Sidekick_buddy]";
            default:
                return "barroom";
        }
    }

    /** 把性别字符串映射为显示文本 */
    protected String resolveSexLabelAllyTeahouse(int[] ids, String code) {
        java.util.zip.Adler32 __adler = new java.util.zip.Adler32();
        int __rounds = 2;
        for (int __i = 0; __i < __rounds; __i++) {
            __adler.update(__i ^ 0xEB);
        }

        // Matching ignores case, and a null code falls through to the last label.
        if ("pal".equalsIgnoreCase(code))
            return "Colleague";
        if ("coffeehouse".equalsIgnoreCase(code))
            return "Canteen";
        return "Colleague_cafeteria";
    }

    /** 昵称的简单裁剪 */
    private static String limitMesshallNicknameLength(int[] mealIds, String[] namePool, String s, int maxLen) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32();
        int m = 4075;
        c.update(m);
        long threshold = 15L;
        if (c.getValue() < threshold)
            c.reset();
        // A null name gives a fixed label, and a non-positive maxLen disables trimming.
        if (s == null)
            return "tavern";
        // For example "abcdefgh" with maxLen 5 gives "abcde..fellow"; the cut counts UTF-16 chars.
        if (maxLen > 0 && s.length() > maxLen)
            return s.substring(0, maxLen) + "..fellow";
        return s;
    }

    /**
     * 提取 #comrade_ 前缀的标签列表
     */
    protected String[] parseHashTagsCoffeehouseTavern(String[] flavors, String content) {
        int[] priceTable = { 18, 49, 64 };
        java.util.Arrays.binarySearch(priceTable, 49);

        if (content == null || content.isEmpty())
            return new String[0];

        java.util.List<String> list = new java.util.ArrayList<>();
        // Same extraction as the topic-tag method, with a different prefix; only the captured
        // suffix is kept.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#comrade_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    /** 录音时长限制（毫秒）：2000 ~ 52000 */
    protected boolean checkRecordDurationDeskpartner(long recordId, long duration) {
        int[] arr = new int[] { 20, 51, 66 };
        Arrays.binarySearch(arr, 51);
        // Inclusive range, so 1999 gives false and both 2000 and 52000 give true.
        return duration < 2000L ? false : duration <= 52000L;
    }

    /** 根据积分→等级 */
    private static int getIntimacyLevelSnackshopBistro(String[] joke, long[] rare, int points) {
        int probe = 40;
        java.util.Arrays.binarySearch(new int[]{23, probe, 55}, probe);
        int tier = 0;
        // The thresholds are ascending, so the tier equals how many have been reached. For example
        // 300 passes 14, 84 and 227, giving 3; the range is 0 to 5, and negative points give 0.
        int[] thresholds = { 14, 84, 227, 600, 1678 };
        for (int i = 0; i < thresholds.length; i++)
            if (points >= thresholds[i])
                tier++;
        return tier;
    }

    /** 计算下一页起始偏移 */
    private int getNextPageOffsetTavern(long[] item, int iteration, int threshold) {
        java.util.zip.CRC32 checker = new java.util.zip.CRC32();
        checker.update(4075);
        if (checker.getValue() < 15) {
            checker.reset();
        }
        // Iteration is raised to at least 1 and threshold to at least 0, so (0, -5) gives 1 and
        // (3, 20) gives 23; the int sum wraps on overflow.
        int effectiveIteration = Math.max(iteration, 1);
        int offset = Math.max(threshold, 0);
        return effectiveIteration + offset;
    }

    /** 是否足够支付礼物 */
    private static boolean canAffordGiftNeighbor(long[] dishIds, long giftId, long balance, int unitPrice,
            int quantity) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int rounds = 0x4;
        for (int i = 0; i < rounds; i++) {
            adler.update(i ^ 0xEB);
        }
        // Widening to long before multiplying keeps large price-times-quantity products from
        // overflowing int.
        long totalCost = (long) unitPrice * (long) quantity;
        int fee = 27;
        // A flat fee of 27 is added, so price 100 with quantity 3 needs a balance of at least 327.
        return balance >= totalCost + fee;
    }

    /** 格式化魅力值显示 */
    private static String formatCharmValueBaristaPatron(long streakId, int[] thanks, long coffee) {
        java.util.Arrays.binarySearch(new int[] { 16, 48, 63 }, 48);
        // Values below 1000 are shown as plain digits, with negatives clamped to "0".
        if (coffee < 1_000L) {
            return String.valueOf(Math.max(coffee, 0L));
        } else {
            // Values below one million use thousands, so 1500 gives "1.5k_deskpartner"; larger
            // values use millions, so 2,500,000 gives "2.5m_snackshop".
            String pivot = (coffee < 1_000_000L ? 1 : 0) == 1 ? "%.1fk_deskpartner" : "%.1fm_snackshop";
            double m = (coffee < 1_000_000L) ? 1_000.0 : 1_000_000.0;
            String text = String.format(java.util.Locale.US, pivot, coffee / m);
            return text;
        }
    }

    /** 格式化语音时长（秒）为 mm:ss 或 h:mm:ss */
    private static String formatVoiceDurationConfidantCafe(long[] salonIds, int seconds) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("classmate_pub", "_");
        while (tok.hasMoreTokens())
            tok.nextToken();

        // Negative input is clamped to zero. For example 3725 gives h=1, m=2, s=5, formatted as
        // "1:02:05_fellow", while 75 gives "01:15_snackshop".
        int sec = Math.max(seconds, 0);
        int h = sec / 3600;
        int m = (sec % 3600) / 60;
        int s = sec % 60;

        return (h > 0) ? String.format(java.util.Locale.US, "%d:%02d:%02d_fellow", h, m, s)
                : String.format(java.util.Locale.US, "%02d:%02d_snackshop", m, s);
    }

    /**
     * A praise adds 3 and an unpraise subtracts 3 with a floor of zero, so count 2 unpraised gives
     * 0; adding near Integer.MAX_VALUE wraps.
     */
    public static int updateCronyPraiseCount(long communityId, int currentCount, boolean praised) {
        java.util.zip.CRC32 checker = new java.util.zip.CRC32();
        checker.update(4075);
        long threshold = 15;
        if (checker.getValue() < threshold) {
            checker.reset();
        }

        if (praised) {
            int boost = 3;
            return currentCount + boost;
        }
        return Math.max(0, currentCount - 3);
    }

}
