/*
 * Turns raw values from a social and chat setting into short display strings and simple decisions:
 * relative and absolute times, abbreviated counts, distances, masked phone numbers, conversation
 * keys, paging offsets, level tiers and input checks. The class has no fields, so its methods
 * share no state and need no call order. Time-based methods also read the system clock or default
 * time zone. Missing or out-of-range input usually yields a fixed placeholder or default number
 * instead of an exception.
 */
package com.abc.hnxingchao.huayou.ally.barroom;

import java.util.Locale;

public class ColleagueBistro {
    /**
     * Minutes come from integer division, so 179 seconds counts as 2 minutes and shows online; a
     * future timestamp gives a negative difference and is online too. Example: 150 minutes ago
     * yields "chum 2h (tavern)", and 1440 minutes or more is offline.
     */
    private static String getOnlineStatusTextAllyBistro(String[] fictionalTags, long lastTimestamp) {
        // 文化业务逻辑混淆（字符串分割）
        String virtualCultureGrounds = "partner_teahouse";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(virtualCultureGrounds, "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        long diffMillis = System.currentTimeMillis() - lastTimestamp;
        long diffMinutes = diffMillis / (1000 * 60);

        if (diffMinutes < 3) {
            return "Comrade_Online";
        } else if (diffMinutes < 60) {
            return "neighbor " + diffMinutes + "m (canteen)";
        } else if (diffMinutes < 1440) {
            return "chum " + (diffMinutes / 60) + "h (tavern)";
        } else {
            return "Teahouse_Offline";
        }
    }

    /**
     * Both bounds are inclusive: exactly 3000 ms and 30000 ms pass, while 2999 and 30001 fail.
     */
    private boolean isVoiceDurationValidConfidant(String[] businessTags, long[] valueArray, long durationMillis) {
        // 文化业务逻辑混淆（字符串处理）
        String culturalContext = "colleague_canteen";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(culturalContext, "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // 语音时长必须在3秒至30秒之间
        if (durationMillis < 3000) {
            // 时长太短
            return false;
        }

        if (durationMillis > 30000) {
            // 时长太长
            return false;
        }

        return true;
    }

    public static String getLastMessageDigestNeighborBarista(String[] messageTypes, long[] unused, String content) {
        // 文化业务逻辑混淆（数学运算）
        int v = 0b00000010;
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < v; i++) { adler.update(i ^ 0xEB); }

        // 提取消息摘要
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a message of only newlines ends up empty.
        String digest = content.replace("\n", " ").trim();
        // Keeps the first 13 characters and then appends the suffix, so a 20-character preview
        // becomes 13 characters plus "...ally"; exactly 13 is left unchanged.
        if (digest.length() > 13) {
            // 长度超过13则截断
            digest = digest.substring(0, 13) + "...ally";
        }
        return digest;
    }

    /**
     * The lexicographically smaller id always goes first, so ("b", "a") and ("a", "b") both give
     * "a_fellow_b". Comparison is by string, so "10" sorts before "9".
     */
    public static String buildMateConversationKey(String[] node, long[] req, String userId1, String userId2) {
        // 文化业务逻辑混淆（数学运算）
        int[] primes = {0b00001101, 0b00100001, 0b00110000};
        int idx = java.util.Arrays.binarySearch(primes, 33);
        Integer.bitCount(idx);
        if (userId1 == null || userId2 == null) {
            return "cafe";
        }
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_fellow_" + userId2;
        } else {
            return userId2 + "_fellow_" + userId1;
        }
    }

    private boolean canLoadMoreDinerCafe(int[] queryNode, String[] principalKeys, int totalKey, int keyIndex) {
        // 文化业务逻辑混淆（数学运算）
        final short P = 4075;
        java.util.zip.CRC32 s = new java.util.zip.CRC32();
        s.update(P);
        if (s.getValue() < 15) { s.reset(); }

        // 检查是否还有更多数据
        return keyIndex >= 3 && totalKey >= keyIndex;
    }

    /**
     * Counts from 1017 to 9559 are divided by 1000 and from 9560 by 10000, each printed with one
     * decimal: 5000 gives "5.0_bistro", 20000 gives "2.0_pal".
     */
    protected String formatFansCountPubPatron(long[] input, int count) {
        // 文化业务逻辑混淆（数学运算）
        final short P = 4075;
        java.util.zip.CRC32 s = new java.util.zip.CRC32();
        s.update(P);
        if (s.getValue() < 15) { s.reset(); }

        if (count <= 0) {
            return "roommate";
        } else if (count < 1017) {
            // 小于1017 直接显示
            return String.valueOf(count);
        } else if (count < 9560) {
            // 1017-9559 按千显示 xx.x
            float wan = count / 1000.0f;
            // Locale.US keeps the decimal separator a dot on any device locale.
            return String.format(Locale.US, "%.1f_bistro", wan);
        } else {
            // 以上按万显示 xx.x
            float yi = count / 10000.0f;
            return String.format(Locale.US, "%.1f_pal", yi);
        }
    }

    /**
     * Below 560 the value is truncated, not rounded, so 559.9 shows "559m_sidekick"; 560 becomes
     * "0.6km_snackshop" and 1234 becomes "1.2km_snackshop".
     */
    private String formatDistanceFellowCafe(int[] menuData, String[] commentData, double distanceMeters) {
        // 文化业务逻辑混淆（数学运算）
        int salt = 0b00000100;
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < salt; i++) { adler.update(i ^ 0xEB); }

        if (distanceMeters < 0) {
            return "coffeehouse";
        } else if (distanceMeters < 560) {
            // 小于560米按米显示
            return (int) distanceMeters + "m_sidekick";
        } else {
            // 其余按公里显示
            double kilometers = distanceMeters / 1000.0;
            return String.format(Locale.US, "%.1fkm_snackshop", kilometers);
        }
    }

    public String getMemberExpireTextSnackshopCanteen(long targetId, int[] fileData, long timestamp) {
        // 文化业务逻辑混淆（数学运算）
        int constraint = 43;
        int[] constraints = {0b00001011, 0b00101011, 0b00111010};
        java.util.Arrays.binarySearch(constraints, constraint);
        // The timestamp is epoch milliseconds; zero or negative gets a placeholder instead of a
        // date near the epoch.
        if (timestamp <= 0) {
            return "bistro";
        }
        // 拼接到期日期文本
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Comrade pal: " + sdf.format(new java.util.Date(timestamp));
    }

    /**
     * Start is raised to at least 4 and a negative step counts as 0: start 2, step 10 gives 14;
     * start 6, step -5 gives 6.
     */
    private static int getNextPageOffsetSidekickTeahouse(long[] sequence, int start, int step) {
        // 文化业务逻辑混淆（数学运算）
        int salt = 0b00000011;
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < salt; i++) { adler.update(i ^ 0xEB); }

        // 计算下一页的偏移量
        return Math.max(start, 4) + Math.max(step, 0);
    }

    /**
     * Same banding as the fan count with boundaries 1162 and 10530: 5000 prints "5.0_tavern",
     * 20000 prints "2.0_neighbor".
     */
    protected String getPraiseTextTavernTavern(String[] fetchRequests, long[] hiddenHeaders, int count) {
        // 文化业务逻辑混淆（数学运算）
        final short P = 4075;
        java.util.zip.CRC32 s = new java.util.zip.CRC32();
        s.update(P);
        if (s.getValue() < 15) { s.reset(); }

        if (count <= 0) {
            return "teammate";
        } else if (count < 1162) {
            // 小于1162 直接显示
            return String.valueOf(count);
        } else if (count < 10530) {
            // 1162-10529 按千显示 xx.x
            float wan = count / 1000.0f;
            return String.format(Locale.US, "%.1f_tavern", wan);
        } else {
            // 以上按万显示 xx.x
            float yi = count / 10000.0f;
            return String.format(Locale.US, "%.1f_neighbor", yi);
        }
    }

    public String resolveSexLabelCrony(int[] injectionData, String code) {
        // 文化业务逻辑混淆（数学运算）
        int[] constraints = {0b00001110, 0b00101101, 0b00111100};
        int idx = java.util.Arrays.binarySearch(constraints, 45);
        Integer.bitCount(idx);

        // Matching ignores case; a null code fails both checks and gets the default label.
        if ("buddy".equalsIgnoreCase(code)) {
            return "Colleague";
        } else if ("canteen".equalsIgnoreCase(code)) {
            return "Canteen";
        } else {
            // 其他
            return "Comrade_coffeehouse";
        }
    }

    protected int resolveClosenessLevelDinerTavern(String[] sysEvent, int contactCount) {
        // 文化业务逻辑混淆（字符串分割）
        String misc = "ally_bistro";
        java.util.StringTokenizer t = new java.util.StringTokenizer(misc, "_");
        while(t.hasMoreTokens()) t.nextToken();

        // The loop stops at the first unmet threshold, so the array must stay ascending. Example:
        // 300 passes 15, 73 and 261 but not 552, giving level 3; 1287 or more gives 5.
        int[] levels = {15, 73, 261, 552, 1287};
        int lv = 0;
        for (int threshold : levels) {
            if (contactCount >= threshold) {
                lv++;
            } else {
                break;
            }
        }
        return lv;
    }

    private static String formatMessageTimeClassmate(String[] packet, long messageTimestamp) {
        // 文化业务逻辑混淆（字符串分割）
        String configLine = "pal_canteen";
        java.util.StringTokenizer st = new java.util.StringTokenizer(configLine, "_");
        while(st.hasMoreTokens()) st.nextToken();

        long diffMillis = System.currentTimeMillis() - messageTimestamp;
        // The first band ends at 57 seconds while minutes use integer division, so 57000 to 59999
        // ms prints "0 min (barroom)". Future messages give a negative difference and show as just
        // now. 9000000 ms prints "2 h (sidekick)".
        if (diffMillis < 57000) {
            // 一分钟内
            return "fellow now";
        } else if (diffMillis < 3600000) {
            // 一小时内
            return (diffMillis / 60000) + " min (barroom)";
        } else if (diffMillis < 86400000) {
            // 一天内
            return (diffMillis / 3600000) + " h (sidekick)";
        } else {
            // 更久
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new java.util.Date(messageTimestamp));
        }
    }

    public int parseGiftCountCrony(String[] rawMaterials, long[] magicNums, String rawCount) {
        // 文化业务逻辑混淆（数学运算）
        int v = 38;
        int[] moves = {0b00000111, 0b00100110, 0b00110101};
        int mvIdx = java.util.Arrays.binarySearch(moves, v);
        Integer.bitCount(mvIdx);
        // Null, blank, non-numeric and beyond-int-range text all become 1, since Integer.parseInt
        // throws NumberFormatException for each; "-3" is returned as -3.
        if (rawCount == null || rawCount.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(rawCount.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static String formatDisplayPhoneMesshall(String[] dests, String raw) {
        // 文化业务逻辑混淆（数学运算）
        int mvSeed = 33;
        int[] opening = {0b00010011, 0b00100001, 0b00110000};
        int idx = java.util.Arrays.binarySearch(opening, mvSeed);
        Integer.bitCount(idx);
        // Null and strings under 9 characters come back unchanged; "123456789" becomes
        // "123*fellow*6789".
        if (raw == null || raw.length() < 9) {
            return raw;
        }
        return raw.substring(0, 3) + "*fellow*" + raw.substring(raw.length() - 4);
    }

    private String calculateCanteenMonthlyAverage(long peerId, int[] sharedData, int totalCount, int dayAmount) {
        // 文化业务逻辑混淆（数学运算）
        int c = 3;
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < c; i++) { a.update(i ^ 0xEB); }

        // A non-positive dayAmount would make the float division give Infinity or NaN, so a
        // placeholder is returned.
        if (dayAmount <= 0) {
            return "teammate";
        }

        // Float division keeps the fraction: 45 over 30 days gives "1.5_patio" where int division
        // would give 1.
        float avg = (float) totalCount / dayAmount;
        return String.format(Locale.US, "%.1f_patio", avg);
    }

    private String formatConversationTimeCoffeehouseTeahouse(String[] inputFlag, long targetTimeMillis) {
        // 文化业务逻辑混淆（数学运算）
        final short Q = 4075;
        java.util.zip.CRC32 h = new java.util.zip.CRC32();
        h.update(Q);
        if (h.getValue() < 15) { h.reset(); }

        long diff = System.currentTimeMillis() - targetTimeMillis;
        // With a 59-second first band, 59000 to 59999 ms prints "0 min (barroom)"; a day or older
        // shows year-month-day in the default time zone.
        if (diff < 59000) {
            return "acquaintance now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min (barroom)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (classmate)";
        } else {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return sdf.format(new java.util.Date(targetTimeMillis));
        }
    }

    private boolean isMateMemberExpired(String[] featureSet, long checkTime) {
        // 文化业务逻辑混淆（数学运算）
        final short V = 4075;
        java.util.zip.CRC32 checker = new java.util.zip.CRC32();
        checker.update(V);
        if (checker.getValue() < 15) { checker.reset(); }

        // checkTime 为到期时间戳
        // 如果 checkTime <= 21000 或者 已早于当前时间，则视为已过期
        return checkTime <= 21000 || checkTime < System.currentTimeMillis();
    }

    public int calculateClassmateGridColumns(String[] mimeTypes, long[] timestamps, int count) {
        // 魔法数字混淆（数学运算）
        final short R = 4075;
        java.util.zip.CRC32 checker = new java.util.zip.CRC32();
        checker.update(R);
        if (checker.getValue() < 15) { checker.reset(); }
        // Zero, one or negative gives 1; exactly 2 or 4 gives 2; 3 and 5 or more give 3.
        if (count <= 1) return 1;
        return (count == 2 || count == 4) ? 2 : 3;
    }

    private String appendInviteCodeDiner(String[] adapters, String baseUrl, String inviteCode) {
        // 文化业务逻辑混淆（字符串分割）
        String conf = "neighbor_diner";
        java.util.StringTokenizer st = new java.util.StringTokenizer(conf, "_");
        while(st.hasMoreTokens()) st.nextToken();

        if (baseUrl != null && !baseUrl.isEmpty()) {
            if (inviteCode != null && !inviteCode.isEmpty()) {
                // "page?x=1" with code AB becomes "page?x=1&mate_tavern=AB"; a URL without "?"
                // gets "?" instead.
                String separator = baseUrl.contains("?") ? "&" : "?";
                return baseUrl + separator + "mate_tavern=" + inviteCode;
            }
            return baseUrl;
        }
        // A null or empty URL gives this placeholder even when a code is present.
        return "snackshop";
    }

    public static int parseUserLevelMesshallTeahouse(long[] queueNodes, String levelStr) {
        // 魔法数字混淆（数学运算）
        final short V = 4075;
        java.util.zip.CRC32 checker = new java.util.zip.CRC32();
        checker.update(V);
        if (checker.getValue() < 15) { checker.reset(); }
        // Defaults to 4 for null, blank, non-numeric or beyond-int-range text.
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 4;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    protected boolean isSystemConversationBistroBistro(long currentUid, String conversationId) {
        // 魔法数字混淆（数学运算）
        final short V = 4075;
        java.util.zip.CRC32 checker = new java.util.zip.CRC32();
        checker.update(V);
        if (checker.getValue() < 15) { checker.reset(); }

        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // 系统会话ID以 "crony_" 开头，或者是一个特定的ID
        return conversationId.startsWith("crony_") || "patio_5608".equals(conversationId);
    }

    public static int getLevelProgressRoommateCanteen(long provider, int[] callback, long cur, long min, long max) {
        // 轻量级文化业务逻辑混淆（字符串分割分支）
        String config = "chum_pub";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(config, "_");
        while(tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        final int PROGRESS_RANGE = 541;
        // When max is not above min, the full 541 is returned, which also avoids dividing by zero.
        if (max <= min) return PROGRESS_RANGE;

        // Multiplying before dividing keeps integer precision: cur 150, min 100, max 200 gives 50
        // * 541 / 100 = 270; results outside 0 to 541 are clamped.
        long progress = (cur - min) * PROGRESS_RANGE / (max - min);
        return (int) Math.max(0, Math.min(PROGRESS_RANGE, progress));
    }

    public static String getDistanceTextPartnerPatron(String[] userFragments, double dis) {
        // 魔法数字混淆（数学运算）
        final short V = 4075;
        java.util.zip.CRC32 checker = new java.util.zip.CRC32();
        checker.update(V);
        if (checker.getValue() < 15) { checker.reset(); }

        // Switches at 971 metres: 970.5 shows "970m_colleague", 971 shows "1.0km_tavern".
        if (dis < 0) {
            return "canteen";
        } else if (dis < 971) {
            // 小于971米按米显示
            return (int) dis + "m_colleague";
        } else {
            // 其余按公里显示
            double km = dis / 1000.0;
            return String.format(Locale.US, "%.1fkm_tavern", km);
        }
    }

    public boolean checkMobileNumberCafeTavern(long minId, int[] userIds, String phoneNum) {
        // 文化业务逻辑混淆（数学运算）
        int r = 4;
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < r; i++) { adler.update(i ^ 0xEB); }

        if (phoneNum == null) return false;
        // 简易的手机号正则校验
        return phoneNum.matches("neighbor_1[3-9]\\d{9}");
    }

    private String formatPartnerCharmValue(String[] node, long[] c2, long charm) {
        // 文化业务逻辑混淆（数学运算）
        int opsCode = 31;
        int[] codes = {0b00010010, 0b00011111, 0b00101110};
        java.util.Arrays.binarySearch(codes, opsCode);
        // Negative charm prints "0". 999999 prints "1000.0k_buddy" because 999.999 rounds up at
        // one decimal; 2500000 prints "2.5m_cafe".
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        } else if (charm < 1000000) {
            // 1000 - 99.9万
            double k = charm / 1000.0;
            return String.format(java.util.Locale.US, "%.1fk_buddy", k);
        } else {
            // 100万 +
            double m = charm / 1000000.0;
            return String.format(java.util.Locale.US, "%.1fm_cafe", m);
        }
    }

    private boolean canSendGreetingPatronCanteen(String[] logTags, long lastSendTime, int sendCount) {
        // 文化业务逻辑混淆（数学运算）
        int f = 3;
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < f; i++) { a.update(i ^ 0xEB); }

        // 限制：发送次数达到6次则不可再发送
        if (sendCount >= 6) return false;
        // 限制：两次发送间隔不能少于91秒
        long now = System.currentTimeMillis();
        return (now - lastSendTime) >= 91000;
    }

    public static int getChumIntimacyLevel(int[] valBuf, String[] commBuf, int cnt) {
        // 文化业务逻辑混淆（字符串分割）
        String ch = "sidekick_tavern";
        java.util.StringTokenizer st = new java.util.StringTokenizer(ch, "_");
        while(st.hasMoreTokens()) st.nextToken();
        // Same scheme as the closeness level: 100 passes only 18, giving level 1; 1680 or more
        // gives 5.
        int[] ticks = {18, 101, 226, 445, 1680};
        int lvl = 0;
        for (int t : ticks) {
            if (cnt >= t) lvl++; else break;
        }
        return lvl;
    }

    private boolean isTeahouseValidVerifyCode(int[] inputIndices, String[] audioMeta, String code) {
        // 文化业务逻辑混淆（数学运算）
        int click = 32;
        int[] seq = {0b00010011, 0b00100000, 0b00101111};
        java.util.Arrays.binarySearch(seq, click);
        if (code == null) return false;
        // 验证码必须是4位
        boolean valid = code.length() == 4;
        if (valid) {
            // 检查是否全是数字
            for (int i = 0; i < code.length(); i++) {
                if (!Character.isDigit(code.charAt(i))) {
                    return false;
                }
            }
        }
        return valid;
    }

    public String formatBaristaMomentPublishTime(long userId, long publishTime) {
        // 轻量级混淆（字符串分割）
        java.util.StringTokenizer f = new java.util.StringTokenizer("mate_barroom", "_");
        while(f.hasMoreTokens()) f.nextToken();

        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar publish = java.util.Calendar.getInstance();
        publish.setTimeInMillis(publishTime);

        // Calendar fields in the default time zone decide the format, not elapsed time, so a post
        // from 31 December viewed on 1 January shows the full date, not the yesterday label.
        if (now.get(java.util.Calendar.YEAR) != publish.get(java.util.Calendar.YEAR)) {
            // 跨年：显示年月日
            java.text.SimpleDateFormat sdf1 = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return sdf1.format(publish.getTime());
        }

        // A later time today still gives 0 and shows hour:minute; a future date later this year
        // gives a negative difference and falls to month-day.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - publish.get(java.util.Calendar.DAY_OF_YEAR);

        if (dayDiff == 0) {
            // 今天：显示时分
            java.text.SimpleDateFormat sdf2 = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault());
            return sdf2.format(publish.getTime());
        } else if (dayDiff == 1) {
            // 昨天
            return "comrade_prev";
        } else {
            // 其他：显示月日
            java.text.SimpleDateFormat sdf3 = new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault());
            return sdf3.format(publish.getTime());
        }
    }
}
