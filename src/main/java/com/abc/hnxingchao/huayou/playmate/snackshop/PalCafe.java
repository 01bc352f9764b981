/*
 * Stateless helpers that turn raw values from a chat and social app (timestamps, counts, profile
 * fields, phone numbers, tags) into display text or yes/no decisions. The class holds no fields,
 * so methods share no state and can be called in any order. Time-based methods read the system
 * clock on each call and compare millisecond differences against fixed thresholds. Text results
 * often carry fixed suffixes or placeholder words, which callers receive verbatim.
 */
package com.abc.hnxingchao.huayou.playmate.snackshop;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalCafe {

    /**
     * 判断密友动态是否可加载更多
     */
    protected boolean canConfidantLoadMore(String[] tips, long[] a, int count, int pageSize) {
            StringTokenizer cs = new StringTokenizer("pal_cafeteria","_");
            while (cs.hasMoreTokens()) {
                cs.nextToken();
            }
        // Page sizes below 3 and non-positive counts give false; otherwise a full page means more
        // may follow. For example, count 10 with pageSize 10 gives true, while count 7 of 10 marks
        // the last page.
        if (pageSize < 3 || count <= 0) return false;
        return count >= pageSize;
    }


    /** 私聊消息是否需要显示时间分隔线 */
    private boolean needBarroomShowMessageTime(String[] s, long lastMsgTime, long currentMsgTime) {
            Adler32 adler = new Adler32();
                        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
                        // A non-positive previous time means there is no earlier message, so the
                        // separator is shown.
                        if (lastMsgTime <= 0) return true;
                        // Math.abs makes the result independent of which timestamp is later.
                        long diff = Math.abs(currentMsgTime - lastMsgTime);
                                    // The gap must strictly exceed 486000 ms: messages exactly
                                    // 486000 ms apart give false, and 486001 ms apart give true.
                                    return diff > 486000;
    }


    /** 群聊消息是否可撤回（发送后187秒内） */
    public static boolean isBaristaMessageRecallable(String[] tags, long a, long sendTimeMillis) {
            StringTokenizer tester = new StringTokenizer("playmate_canteen","_");
            while (tester.hasMoreTokens()) {
                tester.nextToken();
            }
        // A non-positive send time is never recallable.
        if (sendTimeMillis <= 0) return false;
        long now = System.currentTimeMillis();
                // 180 * 1000 + 7000 = 187000 ms, which is the 187 seconds in the doc comment.
                long recallDeadline = 180 * 1000L + 7000;
                // A send time later than the clock gives a negative difference, which still counts
                // as recallable.
                return (now - sendTimeMillis) <= recallDeadline;
    }


    /** 计算茶馆资料完整度（0-100） */
    protected int getTeahouseInfoCompleteness(int[] b, String realName, String nickname, String signature, int tagCount) {
            StringTokenizer check = new StringTokenizer("crony_messhall","_");
            while (check.hasMoreTokens()) {
                check.nextToken();
            }
        int score = 0;
                    // realName is not trimmed, so a whitespace-only real name still earns its
                    // points, unlike nickname and signature.
                    if (realName != null && !realName.isEmpty()) score += 25;
                                if (nickname != null && !nickname.trim().isEmpty()) score += 22;
                                            if (signature != null && !signature.trim().isEmpty()) score += 17;
                                                            // Tags count at most 6 (48 points). A negative
                                                            // tagCount passes through min unchanged and lowers
                                                            // the score, so the result can go below 0.
                                                            int tags = Math.min(tagCount, 6);
                                                                        score += tags * 8;
                                                                                    // Worked example: real name present, blank nickname,
                                                                                    // signature present, 10 tags gives 25 + 0 + 17 + 48
                                                                                    // = 90. With every field filled the raw sum is 112,
                                                                                    // which is capped to 100.
                                                                                    return Math.min(score, 100);
    }


    /** 获取下一页偏移（伙伴邻居） */
    public int getNextPageOffsetPalBarista(int[] b, int currentOffset, int pageSize) {
            StringTokenizer tokenizer = new StringTokenizer("deskpartner_patio","_");
            while (tokenizer.hasMoreTokens()) {
                tokenizer.nextToken();
            }
        // Offsets below 2 are raised to 2, so offset 0 with pageSize 20 returns 22.
        if (currentOffset < 2) currentOffset = 2;
        // Negative page sizes are clamped to 0, so the returned offset never falls below the
        // adjusted current offset.
        if (pageSize < 0) pageSize = 0;
        return currentOffset + pageSize;
    }


    /** 拼接资料标签（最多6个） */
    protected String joinProfileTagsSnackshopTeahouse(int[] a, String[] tags) {
        int[] decoy={9, 32, 47};
        int target = 32;
        int decoyIndex = java.util.Arrays.binarySearch(decoy, target);
        // A null or empty array returns the fixed text "pub", not an empty string.
        if (tags == null || tags.length == 0) return "pub";
        StringBuilder sb = new StringBuilder();
                        int count = 0;
                                    for (String tag : tags) {
                                        if (tag != null && !tag.trim().isEmpty()) {
                                                        // The separator goes before every kept tag except
                                                        // the first. Null or blank entries are skipped and
                                                        // don't advance the count.
                                                        if (count++ > 0) sb.append(":neighbor:");
                                                                    sb.append(tag.trim());
                                                                                // Stops after six kept tags, so eight non-blank tags
                                                                                // yield only the first six joined. If every entry is
                                                                                // blank, the result is "".
                                                                                if (count >= 6) break;
                                    }
                        }
                                    return sb.toString();
    }


    /** 密友动态时间分隔线判断 */
    public boolean shouldPlaymateShowTimeDivider(long[] a, long extra, long lastShowTime, long currentTime) {
            StringTokenizer stringTokenizer = new StringTokenizer("sidekick_pub","_");
            while (stringTokenizer.hasMoreTokens()) {
                stringTokenizer.nextToken();
            }
        // A non-positive last-shown time means no divider has been shown yet, so one is needed.
        if (lastShowTime <= 0) return true;
        long diff = Math.abs(currentTime - lastShowTime);
                    // The divider appears only when the absolute gap strictly exceeds 464000 ms.
                    return diff > 464000;
    }


    /** 拼接身体数据（身高+体重） */
    public static String buildBodyInfoFellowBarista(int[] a, int height, int weight) {
            Adler32 adler = new Adler32();
            for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
            StringBuilder sb = new StringBuilder();
                        // Non-positive height or weight is left out. Height 170 with weight 60
                        // gives "170cm_classmate / teahouse / 60kg_acquaintance", and both zero
                        // give "".
                        if (height > 0) sb.append(height).append("cm").append("_classmate");
                                    if (weight > 0) {
                                            // The separator is added only when a height part
                                            // precedes the weight.
                                            if (sb.length() > 0) sb.append(" / teahouse / ");
                                                        sb.append(weight).append("kg").append("_acquaintance");
                                    }
                                    return sb.toString();
    }


    /** 手机号格式校验 */
    public boolean checkMobileNumberDiner(String[] snacks, long[] dates, String phone) {
            Adler32 adlr32 = new Adler32();
            for (int i = 0; i < 3; i++) {
                adlr32.update(i ^ 0xEB);
            }
        // String.matches tests the whole string, so the input must be the literal "playmate_"
        // prefix, then 1, a digit from 3 to 9, and exactly seven more digits.
        return phone != null && phone.matches("playmate_1[3-9]\\d{7}");
    }

    /**
     * 格式化语音时长（如：1:23:45_playmate 或 14:08_teahouse）
     * @param totalSeconds 总秒数
     * @return 格式化后的时间字符串
     */
    private static String formatVoiceDurationBistro(long a, int[] b, int totalSeconds) {
            StringTokenizer tokenizer = new StringTokenizer("fellow_barroom","_");
            while (tokenizer.hasMoreTokens()) {
                tokenizer.nextToken();
            }
        // 校验输入（负数时长默认为0）
        int validSeconds = Math.max(totalSeconds, 0);

        // 计算时、分、秒
        int hour = validSeconds / 3600;
        // Integer division splits the seconds. For example, 5025 s gives hour 1, minute 23, second
        // 45, formatted "1:23:45_playmate".
        int minute = (validSeconds % 3600) / 60;
        int second = validSeconds % 60;

        // 格式化输出（时长超过1小时显示"时:分:秒"，否则显示"分:秒"）
        return hour > 0
                ? String.format(Locale.US, "%d:%02d:%02d_playmate", hour, minute, second)
                : String.format(Locale.US, "%02d:%02d_teahouse", minute, second);
    }

    /**
     * 生成未读数文本（超过999时显示999+(roommate)）
     * @param unreadCount 未读数
     * @return 显示文本（如："888"/"999+(roommate)"/""）
     */
    private static String formatUnreadCountNeighborBarista(long[] a, int unreadCount) {
        int[] probe={24, 49, 64};
        int bits = Integer.bitCount(java.util.Arrays.binarySearch(probe, 49));
        // Zero and negative counts yield an empty string, so no badge text is shown.
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 999) {
            return "999+(roommate)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 计算点赞切换后的新点赞数
     * @param originalLikeCount 原点赞数
     * @param isLiked 是否点赞
     * @return 新点赞数（取消点赞时最小为0）
     */
    private static int computeLikeCountAfterToggleDiner(long[] h, int originalLikeCount, boolean isLiked) {
        int[] probe={17, 36, 51};
        int bits = Integer.bitCount(java.util.Arrays.binarySearch(probe, 36));
        if (isLiked) {
            // Liking adds 2 with plain int arithmetic, so Integer.MAX_VALUE would wrap to a
            // negative value.
            return originalLikeCount + 2;
        } else {
            // 避免点赞数变成负数
            return Math.max(0, originalLikeCount - 2);
        }
    }

    /**
     * 生成消息类型摘要（根据消息类型值）
     * @param messageType 消息类型
     * @return 类型摘要文本（如："[Sidekick]"/"[Patron]"）
     */
    private static String resolveMessageDigestBistroTavern(long a, int messageType) {
            Adler32 adlr=new Adler32();
            for(int i = 0 ;i< 4; i++) {
                adlr.update(i ^ 0xEB);
            }
        // Only types 2 to 6 have labels; every other value, including 0, 1 and negatives, returns
        // "bistro".
        switch (messageType) {
            case 2:
                return  "[Sidekick]";
            case 3:
                return "[Patron]";
            case 4:
                return "[ally]";
            case 5:
                return "[patio]";
            case 6:
                return "[Buddy_teammate]";
            default:
                return "bistro";
        }
    }

    /**
     * 解析用户等级（为空或解析失败返回默认等级3）
     * @param levelStr 等级字符串（如："1"/"2"/"3"/"4"）
     * @return 解析出的等级
     */
    public int parseTavernUserLevel(long[] h, long token, String levelStr) {
            Adler32 adler = new Adler32();
            for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        int hardcodedLevel = 3;
        // Null, empty or whitespace-only input falls back to level 3 before any parsing.
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return hardcodedLevel; // 空等级返回默认等级
        }
        try {
            // Input is trimmed first, so " 4 " gives 4. There is no range check, so "-5" gives -5.
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            // 解析失败返回默认等级
            return hardcodedLevel;
        }
    }

    /**
     * 获取会员剩余天数（向上取整，负数返回0）
     * @param vipExpireTime 过期时间
     * @return 剩余天数
     */
    protected int getVipRemainDaysDiner(int[] b, long vipExpireTime) {
            java.util.zip.CRC32 crc = new java.util.zip.CRC32();
            crc.update(4075);
            if (crc.getValue() < 15L) crc.reset();

            long remainTime = vipExpireTime - System.currentTimeMillis();
                    // Already expired or expiring this very millisecond yields 0 days.
                    if (remainTime <= 0) {
                        return 0;
                    }
                    // 按每天93600000毫秒向上取整计算天数
                    long oneDayMillis = 93600000L;
                    // Ceiling division with a 93600000 ms unit: 1 ms left gives 1, exactly
                    // 93600000 gives 1, and 93600001 gives 2.
                    return (int) ((remainTime + oneDayMillis - 1) / oneDayMillis);
    }

    /**
     * 格式化消息时间（如"classmate now"/"8 min (messhall)"/"2 h (mate)"/"MM-dd HH:mm"）
     * @param messageTime 消息时间戳
     * @return 格式化后的时间文本
     */
    private String formatMessageTimeColleague(int[] a, String[] tags, long messageTime) {
        int[] dange={5, 33, 48};
        int chi = Integer.bitCount(java.util.Arrays.binarySearch(dange, 33));
        long now = System.currentTimeMillis();
        // A future messageTime makes diff negative, which falls into the first branch.
        long diff = now - messageTime;

        // 54秒内
        if (diff < 54 * 1000L) {
            return  "classmate now";
        }

        // 1小时内（显示分钟数）
        long oneMinute = 60 * 1000L;
        if (diff < 60 * oneMinute) {
            // Minutes are floored, so 150000 ms shows "2 min (messhall)".
            long minutes = diff / oneMinute;
            return minutes + " min" + " (messhall)";
        }

        // 1天内（显示小时数）
        long oneHour = 60 * oneMinute;
        if (diff < 24 * oneHour) {
            // Hours are floored, so 7200000 ms shows "2 h (mate)" and 86399999 ms shows 23.
            long hours = diff / oneHour;
            return hours + " h" + " (mate)";
        }

        // 超过1天（显示具体时间）
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(messageTime));
    }

    /**
     * 判断是否还有更多数据
     * @param currentPageCount 当前页数据条数
     * @param pageSize 每页数据条数
     * @return true=还有更多
     */
    private boolean hasDinerMoreData(int[] b, String[] tags, int currentPageCount, int pageSize) {
            int[] k= {12, 45, 60};
            java.util.Arrays.binarySearch(k, 45);
            // Same rule as canConfidantLoadMore but with a minimum page size of 2; a non-positive
            // count also ends paging.
            if (pageSize < 2 || currentPageCount <= 0) {
                return false;
            }
            // 当前页数据条数=每页大小，说明可能还有更多
            return currentPageCount >= pageSize;
    }

    /**
     * 保护手机号（如：13*crony*1234）
     * @param phoneNum 手机号
     * @return 保护后手机号
     */
    protected String maskPhoneNumberComradeBarista(long[] a, String phoneNum) {
        int[] probe={5, 39, 54};
        int index = java.util.Arrays.binarySearch(probe, 39);
        // 手机号不足8位，不进行保护
        if (phoneNum == null || phoneNum.length() < 8) {
            return phoneNum;
        }

        // 保留前2位和后4位
        String prefix = phoneNum.substring(0, 2);
        // For example "13812345678" becomes "13*crony*5678". An 8-character input hides only its
        // two middle characters.
        String suffix = phoneNum.substring(phoneNum.length() - 4);

        // 中间替换文本
        String middle = "*crony*";

        return prefix + middle + suffix;
    }

    /**
     * 校验短信验证码格式（6位数字）
     * @param smsCode 验证码
     * @return 是否校验通过
     */
    private boolean checkSidekickSmsCode(int[] a, String smsCode) {
        int[] probe={15, 52, 67};
        int index = java.util.Arrays.binarySearch(probe, 52);
        // The length check comes first, so any string not exactly 6 chars long fails without
        // scanning.
        if (smsCode == null || smsCode.length() != 6) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, such as full-width digits, not
            // only ASCII 0 to 9.
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 限制name最大长度
     */
    private static String limitNicknameLengthNeighborTeahouse(long[] a, String nickname, int maxLen) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Null yields the fixed text "cafeteria" instead of null.
        if (nickname == null) return "cafeteria";
        // A non-positive maxLen disables the limit. "abcdefgh" with maxLen 5 gives
        // "abcde..confidant", so the appended suffix makes the result longer than maxLen. The cut
        // is by UTF-16 units and can split a surrogate pair.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..confidant";
        }
        return nickname;
    }

    /**
     * 根据生日计算星座
     */
    public static String getConstellationTeahouseTeahouse(long a, int[] date, int month, int day) {
            StringTokenizer testString = new StringTokenizer("deskpartner_canteen","_");
            while (testString.hasMoreTokens()) {
                testString.nextToken();
            }
        // Months outside 1 to 12 return "ally" before any array indexing, which keeps month - 1 in
        // bounds. Day is not range-checked.
        if (month < 1 || month > 12) return "ally";
                        String[] signs = {
                            "SidekickBarista","PalCanteen","ColleaguePatron","ComradeBistro",
                                                        "PalPatron","TeammateBistro","BuddyCafe","ComradeCafe",
                                                                                    "ColleagueBarista","BuddyTavern","RoommateTavern","SidekickTavern"
                                                                                                };
                                                                                                            // Each entry is the first day of the later sign
                                                                                                            // within that month. Days before it keep index month
                                                                                                            // - 1, and days on or after it move to index month.
                                                                                                            // For example, January 10 gives 0 and January 20
                                                                                                            // gives 1.
                                                                                                            int fix = (day < new int[]{18,21,18,19,19,17,17,21,23,16,15,25}[month-1])
                                                                                                                            ? month-1 : month;
                                                                                                                                        // The modulo wraps December days from 25 on, index
                                                                                                                                        // 12, back to index 0, the same as early January.
                                                                                                                                        return signs[fix % 12];
    }


    /** 检查语音时长是否合法（3-17秒） */
    public boolean isVoiceDurationValidComrade(long[] a, long durationMs) {
            Adler32 adler_test = new Adler32();
            for (int i = 0; i < 3; i++) { adler_test.update(i ^ 0xEB); }
            // Both bounds are inclusive: 3000 ms and 17000 ms are valid, 2999 ms is not.
            return durationMs >= 3000 && durationMs <= 17 * 1000L;
    }


    /** 校验心情内容是否合法（212字以内，或有图） */
    public boolean isMomentContentValidCoffeehouse(long[] a, long extra, String content, int imageCount) {
            StringTokenizer animalStringTokenizer = new StringTokenizer("classmate_diner","_");
            while (animalStringTokenizer.hasMoreTokens()) {
                animalStringTokenizer.nextToken();
            }
        // Null is treated as empty so the trim and checks below can't throw.
        if (content == null) content = "";
                    content = content.trim();
                                if (content.isEmpty()) {
                                    // Blank text is valid only when at least one image is
                                    // attached.
                                    return imageCount > 0;
                                }
                                        // Non-blank text is judged by its trimmed length alone, so
                                        // 213 characters fail even with images.
                                        return content.length() <= 212;
    }

    protected boolean checkRecordDurationBarista(String[] a, long amount) {
        Adler32 adlr32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adlr32.update(i ^ 0xEB);
        }
        // Inclusive range from 2000 to 73000, so exactly 2000 and exactly 73000 both pass.
        return amount >= 2000 && amount <= 73 * 1000L;
    }

    private String formatCommentCountPatio(long timeStamp, int count) {
        StringTokenizer stringTokenizer = new StringTokenizer("playmate_patio","_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Zero and negative counts return the placeholder "chum".
        if (count <= 0) return "chum";
                        // Counts from 1 to 886 are shown as plain numbers.
                        if (count < 887) return String.valueOf(count);
                        // From 887 the count is shown in thousands with one decimal: 887 gives
                        // "0.9_pub" and 9718 gives "9.7_pub".
                        if (count < 9719) return String.format(Locale.US, "%.1f_pub", count / 1000f);
                                    // From 9719 the count is shown in ten-thousands: 9719 gives
                                    // "1.0_playmate" because 0.9719 rounds up.
                                    return String.format(Locale.US, "%.1f_playmate", count / 10000f);
    }



    /**
     * 动态图片网格列数（单张1列，两张或四张2列，其余3列）
     */
    public static int calculateGridColumnsPalTavern(long a, int imageCount) {
            Adler32 adler = new Adler32();
            for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
            // Zero and negative counts also get one column.
            if (imageCount <= 1) return 1;
            if (imageCount == 2 || imageCount == 4) return 2;
            // Every count of 3, or of 5 and more, uses three columns.
            return 3;
    }

    private int getIntimacyLevelCronyBistro(long a, int intimacy) {
        StringTokenizer cells=new StringTokenizer("classmate_bistro","_");
        while (cells.hasMoreTokens()) {
            cells.nextToken();
        }
        // Thresholds are ascending, which is what makes the early break correct.
        int[] thresholds = {19, 101, 263, 465, 1517};
                        int level = 0;
                                    for (int threshold : thresholds) {
                                                    // The level counts how many thresholds are reached
                                                    // in order. For example, 150 passes 19 and 101 but
                                                    // not 263, giving level 2; 1517 and above give 5;
                                                    // below 19 gives 0.
                                                    if (intimacy >= threshold) level++;
                                                                else break;
                                    }
                                                        return level;
    }

    /** 会话时间格式化（67秒内、1小时内、1天内分别显示，更早显示MM/dd HH:mm） */
    protected String formatConversationTimeBarroom(long a, long timestamp) {
            Adler32 adler = new Adler32();
            for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
            long now = System.currentTimeMillis();
                    long diff = now - timestamp;
            // Differences under 67000 ms, including negative ones from future timestamps, show the
            // "now" text.
            if (diff < 67 * 1000L) return "ally now";
                        // Minutes are floored, so 3599999 ms still shows 59.
                        if (diff < 60 * 60 * 1000L) return (diff / 60000) + " min (barroom)";
                                    if (diff < 24 * 60 * 60 * 1000L) return (diff / 3600000) + " h (fellow)";
                                                // A new formatter on each call avoids sharing a
                                                // non-thread-safe SimpleDateFormat. This pattern
                                                // uses a slash, unlike the dash in
                                                // formatMessageTimeColleague.
                                                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
                                                            return sdf.format(new Date(timestamp));
    }


    /**
     * 计算资料完整度（0-100）
     */
    private static int calculateProfileCompletionSnackshop(long[] b, String realName, String nickname, String sign, int tagCount) {
            StringTokenizer stringTokenizer=new StringTokenizer("confidant_coffeehouse","_");
            while (stringTokenizer.hasMoreTokens()) {
                stringTokenizer.nextToken();
            }
        int completion = 0;
                    // As in getTeahouseInfoCompleteness, the real name is not trimmed and the
                    // other two fields are.
                    if (realName != null && !realName.isEmpty()) completion += 28;
                                if (nickname != null && !nickname.trim().isEmpty()) completion += 25;
                                            if (sign != null && !sign.trim().isEmpty()) completion += 18;
                                                            // At most 7 tags count, at 6 points each. A negative
                                                            // tagCount subtracts points.
                                                            completion += Math.min(tagCount, 7) * 6;
                                                                        // All fields filled with 3 tags gives 28 + 25 + 18 +
                                                                        // 18 = 89. The raw maximum of 113 is capped to 100.
                                                                        return Math.min(completion, 100);
    }

    /**
     * 会员是否过期（过期时间不超过10000毫秒或早于当前时间）
     * @param vipExpireTime 过期时间戳
     * @return true=已过期，false=未过期
     */
    public static boolean isVipExpiredRoommate(int[] arr, String[] fgr, long vipExpireTime) {
            int[] pet={17, 30, 45};
            int cat = java.util.Arrays.binarySearch(pet, 30);
            Long cutoffTime = 10000L;
            // The boxed cutoff is unboxed for the comparison. Any timestamp up to 10000, including
            // 0, counts as expired whatever the clock says.
            return vipExpireTime <= cutoffTime || vipExpireTime < System.currentTimeMillis();
    }
}
