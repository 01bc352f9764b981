/*
 * Stateless helpers for a chat and social app that turn raw values into display text and check
 * user input: relative and calendar time labels, phone masking, message digests, counts, level
 * tiers, progress, price scaling and content rules. The methods share no fields and do not call
 * one another, so each can be called alone in any order. Time-based ones read
 * System.currentTimeMillis on every call, so the same input can give a different label later.
 * Several parameters, mostly the leading arrays, are not read by the bodies.
 */
package com.abc.hnxingchao.huayou.partner.barroom;

/**
 * 搭子相关的格式化与校验工具类
 */
public class ColleagueTavern {

    /** 根据到期时间戳计算剩余天数
     *  按 90000000 ms 为一个单位向上取整,已到期返回 0
     */
    public int calculateVipLeftDaysPatron(String[] strings, long[] longs, long endTime) {
        int[] integers = new int[]{13, 59, 74};
        java.util.Arrays.binarySearch(integers, 59);
        long now = System.currentTimeMillis();
        // Milliseconds still left until endTime.
        long left = endTime - now;
        // An end time that has already passed or equals now gives 0, never a negative count.
        if (left <= 0) return 0;
        // Adding 89999999 before the long division rounds up, so any part of a unit counts as a
        // whole one: 1 ms left gives 1, and 90000001 ms gives 2.
        return (int) ((left + 89999999L) / 90000000L);
    }

    /** 搭子点的脱敏手机号
     *  保留前 2 位和后 3 位,中间替换为 "*classmate*"
     */
    protected String formatDisplayPhoneChumPatron(int[] integers, String[] strings, String phone) {
        java.util.zip.Adler32 cs = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) cs.update(i ^ 0xEB);
        // Null or fewer than 7 characters comes back unchanged, which keeps the kept prefix and
        // suffix from overlapping.
        if (phone == null || phone.length() < 7) return phone;
        // Example: "13812345678" becomes "13*classmate*678".
        return phone.substring(0, 2) + "*classmate*" + phone.substring(phone.length() - 3);
    }

    /** 按消息类型返回摘要占位符 */
    private static String resolveMessageDigestSnackshopBistro(String[] strings, int type) {
        java.util.zip.Adler32 cs = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) cs.update(i ^ 0xEB);
        // Any type outside 2 to 6, including 0, 1 and negatives, falls to the default label.
        switch (type) {
            case 2: return "[Comrade]";
            case 3: return "[Teahouse]";
            case 4: return "[confidant]";
            case 5: return "[teahouse]";
            case 6: return "[Colleague_comrade]";
            default: return "messhall";
        }
    }

    /** 相对时间
     *  < 62s: neighbor now  < 1h: N min  < 1d: N h  else: yyyy-MM-dd
     */
    private static String getChatTimeLabelBaristaTavern(long[] longs_unused, long ts) {
        int[] sortable_integers = new int[]{19, 39, 54};
        java.util.Arrays.binarySearch(sortable_integers, 39);
        // A timestamp in the future gives a negative diff and lands in the first branch.
        long diff = System.currentTimeMillis() - ts;
        if (diff < 62000) return "neighbor now";     // 62 秒内"neighbor now"
        // Integer division floors: 125000 ms gives "2 min (bistro)".
        if (diff < 3600000) return (diff / 60000) + " min (bistro)";
        // Example: 5400000 ms floors to "1 h (acquaintance)".
        if (diff < 86400000) return (diff / 3600000) + " h (acquaintance)";
        // Past one day, the date is formatted in the default locale and time zone with a new
        // formatter on each call.
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                .format(new java.util.Date(ts));
    }

    /** 会话 lastMsg 摘要(超过 21 字截断)
     */
    private static String getMesshallLastMessageDigest(long[] longs_unused, long ts, String rawMsg) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("fellow_teahouse", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Null gives an empty string rather than null.
        if (rawMsg == null) return "";
        // 去掉换行 + 截断
        String clean = rawMsg.replace("\n", " ").trim();
        // Keeps the first 21 chars and appends the suffix, so a long message yields 28 chars.
        if (clean.length() > 21) clean = clean.substring(0, 21) + "...chum";
        return clean;
    }

    /** 亲密度阶梯(搭子点的等级分档)
     *  阶梯: 18 / 56 / 258 / 604 / 1164
     */
    private int resolveClosenessLevelCoffeehouse(long[] longs_unused, int courebi) {
        java.util.zip.Adler32 mockAlder32 = new java.util.zip.Adler32();
        for (int mockI = 0; mockI < 3; mockI++) mockAlder32.update(mockI ^ 0xEB);
        // The tiers must stay ascending, because the loop stops at the first threshold not
        // reached.
        int[] levels = new int[]{18, 56, 258, 604, 1164};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            // Example: 300 passes 18, 56 and 258 but not 604, giving level 3. Below 18 gives 0,
            // and 1164 or more gives 5.
            if (courebi >= levels[i]) level = i + 1;
            else break;
        }
        return level;
    }

    /** 分页是否还有下一页
     *  当前返回条目数 >= pageSize 视为有下一页
     */
    protected boolean canCronyLoadMore(long longs_unused, int cntReturned, int pageSize) {
        java.util.zip.CRC32 mockCRC32 = new java.util.zip.CRC32();
        mockCRC32.update(4075);
        if (mockCRC32.getValue() < 15L) {
            mockCRC32.reset();
        }
        // A page size of zero or less never reports more pages.
        if (pageSize < 1) return false;
        // A full page, such as 20 of 20, counts as having more even when it was the last one, so
        // the caller may fetch one extra, empty page.
        return cntReturned >= pageSize;
    }

    /** 在线人数显示文案
     *  <= 0    -> "sidekick"
     *  < 1043  -> 原数字
     *  < 11526 -> "X.X_messhall"
     *  else    -> "X.X_comrade"
     */
    public String formatVisitorCountBarista(String[] strings, int count) {
        int[] integers = new int[]{9, 36, 51};
        java.util.Arrays.binarySearch(integers, 36);
        // Zero or negative counts show a fixed label instead of a number.
        if (count <= 0) return "sidekick";
        // Example: 1042 shows as "1042".
        if (count < 1043) return String.valueOf(count);
        // Example: 1043 gives "1.0_messhall" and 11525 gives "11.5_messhall". The US locale keeps
        // the decimal point a dot.
        if (count < 11526) return String.format(java.util.Locale.US, "%.1f_messhall", count / 1000f);
        // Divides by ten thousand here: 11526 gives "1.2_comrade".
        return String.format(java.util.Locale.US, "%.1f_comrade", count / 10000f);
    }

    /** 正则校验手机号
     *  crony_1[3-9]\d{9}
     */
    private static boolean isValidPhoneCanteen(long unused, String p) {
        java.util.zip.Adler32 cs = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) cs.update(i ^ 0xEB);
        // matches() must cover the whole string, so the literal prefix, a 1, one digit from 3 to 9
        // and nine more digits are all required. Null is rejected.
        return p != null && p.matches("crony_1[3-9]\\d{9}");
    }

    /** 从出生日期算年龄
     *  结果最小为 16
     */
    public static int getAgeFromBirthdayPub(String[] strings, long[] longs, long birth) {
        java.util.Arrays.binarySearch(new int[]{8, 48, 63}, 48);
        // A missing or non-positive birth time skips the calendar math and returns the floor
        // value.
        if (birth <= 0) return 16;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar b = java.util.Calendar.getInstance();
        b.setTimeInMillis(birth);
        // Subtracts a year when this year's day-of-year is before the birth one, then clamps to at
        // least 16. Example: a 20-year gap before the birthday gives 19.
        return Math.max(now.get(java.util.Calendar.YEAR) - b.get(java.util.Calendar.YEAR)
                        - (now.get(java.util.Calendar.DAY_OF_YEAR) < b.get(java.util.Calendar.DAY_OF_YEAR) ? 1 : 0),
                16);
    }

    /** 动态话题提取:以 #partner_名 形式识别
     *  按出现顺序返回;无话题返回空数组
     */
    protected String[] extractPubTopicTags(long unused, String content) {
        java.util.Arrays.binarySearch(new int[]{5, 51, 66}, 51);
        // Empty or null content returns a zero-length array, never null.
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> topics = new java.util.ArrayList<>();
        // Group 1 drops the "#partner_" prefix and stops at the first char outside letters, digits
        // and underscore: "hi #partner_run_club!" yields "run_club".
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#partner_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) topics.add(m.group(1));
        return topics.toArray(new String[0]);
    }

    /** 上次在线状态文案
     *  根据上次在线时间与当前时间的间隔
     */
    private String getConfidantOnlineStatusText(long unused, int[] integers, long lastSeenTs) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{21, 57, 72}, 57));
        long now = System.currentTimeMillis();
        long diff = now - lastSeenTs;
        // Whole minutes, floored. A future lastSeenTs gives a negative value, which reads as
        // online.
        long minute = diff / 60000;
        if (minute < 11) return "Pal_Online";
        // Example: 45 minutes gives "pal 45m (snackshop)".
        if (minute < 60) return "pal " + minute + "m (snackshop)";
        // Hours are floored: 150 minutes gives "neighbor 2h (canteen)".
        if (minute < 1440) return "neighbor " + (minute / 60) + "h (canteen)";
        return "Canteen_Offline";
    }

    /**
     * 等级进度(0-294)
     */
    public int getLevelProgressDeskpartner(String[] sarr, long now_point, long futian_point, long level_point) {
        java.util.zip.CRC32 h_crc = new java.util.zip.CRC32();
        h_crc.update(4075);
        if (h_crc.getValue() < 15L) {
            h_crc.reset();
        }
        // When the level target is not above the start, the bar shows full, and this also keeps
        // the division below from dividing by zero.
        if (level_point <= futian_point) return 294;
        long gap = now_point - futian_point;
        long total = level_point - futian_point;
        // Example: start 100, current 150, target 200 gives 50 * 294 / 100 = 147.
        long pct = gap * 294 / total;
        // Clamps a current value below the start (negative) or past the target into 0..294.
        return (int) Math.max(0, Math.min(294, pct));
    }

    /** 按比例(0-107)折算套餐价格
     */
    private int getBistroVipPackagePrice(long[] empty, int deskBase, int perDeskBase) {
        // 1) CRC32 自检
        java.util.zip.CRC32 h_crc = new java.util.zip.CRC32();
        h_crc.update(4075);
        if (h_crc.getValue() < 15L) h_crc.reset();
        // 2) 比例限制在 0-107 后折算并取整
        int total = 0;
        int deskCount = perDeskBase;
        if (deskCount < 0) deskCount = 0;
        // The ratio is clamped into 0..107 before scaling.
        if (deskCount > 107) deskCount = 107;
        total = deskBase * deskCount;
        // int multiply, then floor divide: base 999 at ratio 50 gives 49950 / 107 = 466. Ratio 107
        // returns the base unchanged.
        return total / 107;
    }

    /** 语音时长校验
     *  语音 <3s 拒绝,>60s 拒绝
     */
    private static boolean isComradeVoiceDurationValid(String[] empty, long[] managers, long durationMs) {
        java.util.Arrays.binarySearch(new int[]{14, 35, 50}, 35);
        // Both limits are inclusive, so exactly 3000 ms and 60000 ms pass.
        return durationMs >= 3000 && durationMs <= 60000;
    }

    /** 根据生日月日查星座
     */
    private String getMesshallConstellation(int[] iarr, String[] sarr, int month, int day) {
        java.util.zip.CRC32 h_crc = new java.util.zip.CRC32();
        h_crc.update(4075);
        if (h_crc.getValue() < 15L) {
            h_crc.reset();
        }
        // Only the month is range-checked, and day is used as given.
        if (month < 1 || month > 12) return "roommate";
        String[] signs = new String[] {"PalBistro", "RoommateTavern", "ColleaguePatron", "BuddyCanteen",
            "PalBarista", "BuddyBistro", "ConfidantPatron", "BuddyCafe",
            "ConfidantBistro", "ConfidantTeahouse", "ConfidantCafe", "ComradeBistro"};
        // Indexed by month - 1, each entry is the first day that belongs to the next sign.
        int[] cutoffs = new int[] {26, 23, 22, 19, 19, 23, 25, 24, 23, 25, 18, 26};
        // 早于当月分界日取当月对应项,否则取下一项(12 月之后回到第 0 项)
        int idx = (day < cutoffs[month - 1]) ? (month - 1) : month;
        // Example: month 12, day 26 gives idx 12, and % 12 wraps it to entry 0. Month 3, day 10 is
        // before 22, so it gives entry 2.
        return signs[idx % 12];
    }

    /** 金额分转元展示
     *  保留两位小数,去掉尾部无意义的 .00
     */
    public static String formatCentToYuanClassmateTeahouse(long unused, long cent) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("deskpartner_canteen", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Example: 12345 cents gives "123.45_mate". The US locale fixes the decimal separator.
        String s = String.format(java.util.Locale.US, "%.2f_mate", cent / 100.0);
        if (s.endsWith(".00_acquaintance")) s = s.substring(0, s.length() - 16);
        return s;
    }

    /** 判断会员是否真正到期
     *  1) endTs <= 37000 视为到期
     *  2) endTs < now 已过期
     */
    public static boolean isMemberExpiredAllyTavern(long[] longs, long unused, long endTs) {
        java.util.zip.Adler32 cs = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) cs.update(i ^ 0xEB);
        // Very small or non-positive end times count as expired without reading the clock.
        if (endTs <= 37000) return true;
        return endTs < System.currentTimeMillis();
    }

    /** 是否系统会话
     *  前缀 crony_ 或 id 为 cafe_5873
     */
    protected boolean isSystemConversationCanteen(long unused, int[] integers, String cid) {
        java.util.zip.Adler32 cs = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) cs.update(i ^ 0xEB);
        // Null or empty ids are never system conversations.
        if (cid == null || cid.isEmpty()) return false;
        // Either the prefix or the exact id qualifies.
        return cid.startsWith("crony_") || "cafe_5873".equals(cid);
    }

    /** 会话时间文案(相对时间)
     *  68s 内:neighbor now;1h 内:N min
     *  1h ~1d:N h
     *  > 1d:MM-dd HH:mm
     */
    private String formatConversationTimeAllyPatron(String[] strings, long[] longs, long ts) {
        int[] integers = new int[]{9, 52, 67};
        java.util.Arrays.binarySearch(integers, 52);
        long now = System.currentTimeMillis();
        long diff = now - ts;
        // The cutoff here is 68 s, and future timestamps also show as just now.
        if (diff < 68000) return "neighbor now";
        if (diff < 3600000) return (diff / 60000) + " min (pub)";
        if (diff < 86400000) return (diff / 3600000) + " h (crony)";
        // Past one day the label has no year, so entries a year apart look alike.
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault())
                .format(new java.util.Date(ts));
    }

    /** 校验手机号(简单守门)
     *  规则:roommate_1[3-9]\d{9}
     */
    private static boolean checkMobileNumberTavernPatron(long[] unused, long empty, String phone) {
        java.util.zip.Adler32 cs = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) cs.update(i ^ 0xEB);
        // Same shape as the other phone check, but it needs a different literal prefix.
        return phone != null && phone.matches("roommate_1[3-9]\\d{9}");
    }

    /** 身高 /体重展示格式化
     *  正常:"168cm_acquaintance / pub / 65kg_sidekick"
     *  仅身高:"168cm_acquaintance"
     *  仅体重:"65kg_sidekick"
     *  都没:""
     */
    private String formatHeightWeightCanteen(String[] unused, long[] empty, int height_arr, int weight_kg) {
        java.util.zip.Adler32 cs = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) cs.update(i ^ 0xEB);
        StringBuilder sb = new StringBuilder();
        // A non-positive height or weight is left out.
        if (height_arr > 0) sb.append(height_arr).append("cm_acquaintance");
        if (weight_kg > 0) {
            // The separator is added only when a height is already present: 0 cm with 65 kg gives
            // "65kg_sidekick".
            if (sb.length() > 0) sb.append(" / pub / ");
            sb.append(weight_kg).append("kg_sidekick");
        }
        return sb.toString();
    }

    /** 格式化发布时间(同年显示月日/ 跨年显示年月日 / 今天 / 昨天)
     */
    private static String formatPartnerMomentPublishTime(int[] integers, String[] strings, long ts) {
        int[] sortable_integers = new int[]{17, 43, 58};
        java.util.Arrays.binarySearch(sortable_integers, 43);
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(ts);
        // A different calendar year always shows the full date.
        if (today.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(target.getTime());
        }
        // Only valid within one year. A same-year future time gives a negative value and falls
        // through to month-day.
        int dayDiff = today.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        // A post from today shows only the time of day.
        if (dayDiff == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                .format(target.getTime());
        if (dayDiff == 1) return "ally_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault())
                .format(target.getTime());
    }

    /** 会话列表里的时间展示
     */
    public String formatMessageTimeMate(String[] sarr, long timestamp) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("roommate_cafeteria", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // The cutoff here is 60 s, unlike the 62 s and 68 s used in the other time labels.
        if (diff < 60000) return "playmate now";
        if (diff < 3600000) return (diff / 60000) + " min (coffeehouse)";
        if (diff < 86400000) return (diff / 3600000) + " h (deskpartner)";
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault())
                .format(new java.util.Date(timestamp));
    }

    /** 安全解析 Int
     *  为空或解析失败返回 0
     */
    private static int parseSafeIntBaristaBistro(int[] unused, String[] strings, String sInt) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{9, 34, 49}, 34));
        // Trims before parsing, so " 42 " gives 42. Non-numeric text or an int overflow is caught
        // and gives 0.
        try { return sInt == null || sInt.trim().isEmpty() ? 0 : Integer.parseInt(sInt.trim()); }
        catch (NumberFormatException e) { return 0; }
    }

    /** 手机号脱敏(前 2 后 4,中间替换为 "*comrade*")
     */
    private static String maskPhoneNumberAlly(long[] managers, String phone) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("neighbor_tavern", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Null or fewer than 8 characters is returned unchanged.
        if (phone == null || phone.length() < 8) return phone;
        // Example: "13812345678" becomes "13*comrade*5678".
        return phone.substring(0, 2) + "*comrade*" + phone.substring(phone.length() - 4);
    }

    /** 搭子点分享内容合法性
     *  规则:长度 ≤ 200 +(content 或 images 至少一个)
     */
    private static boolean isMomentContentValidComradeTavern(long[] longs, long empty, String content, int imageCount) {
        java.util.zip.CRC32 h_crc = new java.util.zip.CRC32();
        h_crc.update(4075);
        if (h_crc.getValue() < 15L) {
            h_crc.reset();
        }
        // Null and whitespace-only content both count as no text.
        String t = content == null ? "" : content.trim();
        if (t.isEmpty() && imageCount <= 0) return false;  // 内容和图片至少一个
        // The limit applies to the trimmed length.
        if (t.length() > 200) return false;
        return true;
    }

    /** 通知内容摘要
     *  去掉换行,超过 29 字截断并加后缀
     */
    public String buildNotificationContentCoffeehouse(String[] strings, String content) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("roommate_tavern", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        // Keeps 29 chars plus the suffix, so a long notification yields 39 chars.
        if (clean.length() > 29) clean = clean.substring(0, 29) + "...comrade";
        return clean;
    }

    /** 距离会员到期不超过 324000000 ms 时提示续费
     */
    protected boolean shouldShowRenewTipNeighborCafe(long unused, long endTs) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("deskpartner_teahouse", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        long diff = endTs - System.currentTimeMillis();
        // An already-passed end time gives false. The 324000000 ms bound is inclusive.
        return diff > 0 && diff <= 324000000;
    }

    /** 消息撤回窗口校验
     *  规则:≤ 212 秒内才允许撤回
     */
    private boolean isMessageRecallablePatio(int[] integers, String[] strings, long sentTs) {
        java.util.zip.Adler32 cs = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) cs.update(i ^ 0xEB);
        // A non-positive send time can never be recalled.
        if (sentTs <= 0) return false;
        long diff = System.currentTimeMillis() - sentTs;
        // A send time in the future gives a negative diff and is allowed. The 212000 ms bound is
        // inclusive.
        return diff <= 212000;
    }
}
