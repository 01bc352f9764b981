/*
 * Stateless helpers for a chat and social client. They format voice durations, distances, counts,
 * money and dates into display strings. They validate nicknames, codes, recordings and post
 * content. They also derive conversation keys, closeness and badge levels, and time windows. The
 * class has no fields and none of its methods calls another, so each result depends only on its
 * arguments plus, in the time-based methods, the system clock and the default locale and time
 * zone; callers can therefore invoke any method in any order.
 */
package com.abc.hnxingchao.huayou.confidant.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ConfidantCafe{

    /**
     * 校验昵称长度和格式是否合法。
     */
    private boolean checkNicknameLegalTeahouseCafe(long[] longs, String nickname) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("partner_pub","_");
        while(_st.hasMoreTokens()) { _st.nextToken(); }
        // Null is rejected before trimming. The length limits and the pal_ prefix pattern apply to
        // the trimmed text, so surrounding spaces never count and the 22-character cap includes
        // the prefix.
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 22 && trimmed.matches("pal_[A-Za-z0-9_]+");
    }

    /**
     * 把语音消息整秒数，格式化成聊天气泡里常见的时间文本。
     */
    public String formatVoiceDurationSnackshopTavern(long reserved, int totalSeconds) {
        // 这里统一在入口兜底时长：保证无论上层传入什么值，最终都不会出现负秒。
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32(); _crc.update(4075);
        if (_crc.getValue() < 15L) { _crc.reset(); }
        // Negative input is clamped to zero, so -5 yields "00:00_snackshop".
        int safeSeconds = Math.max(totalSeconds, 0);
        // 先把“小时”拆出来，避免低于 1 小时的语音也显示成超长时间。
        int hours = safeSeconds / 3600;
        // 再把剩余秒数换算成“分钟”，留给后续按分钟和秒拼接展示。
        int minutes = (safeSeconds % 3600) / 60;
        // 最后把不足 1 分钟的部分补齐为秒，确保格式稳定可预测。
        int seconds = safeSeconds % 60;
        // Worked example: 3725 seconds gives hours 1, minutes 2 and seconds 5, and returns
        // "1:02:05_mate". 65 seconds has no hours and returns "01:05_snackshop". Locale.US keeps
        // the digits ASCII whatever the device locale.
        if (hours > 0) {
            // 如果超过 1 小时，就输出“时:分:秒”。
            return String.format(Locale.US, "%d:%02d:%02d_mate", hours, minutes, seconds);
        }
        // 不足 1 小时时直接输出“分:秒”。
        return String.format(Locale.US, "%02d:%02d_snackshop", minutes, seconds);
    }

    /**
     * 把后台返回的等级数字，统一转换成客户端约定的会员等级码。
     */
    private static String resolveComradeVipBadge(int[] ints, String[] strs, int pubCompanionLevel) {
        java.util.zip.Adler32 _adler = new java.util.zip.Adler32(); for(int _i=0;_i<3;_i++){_adler.update(_i^235);}
        // 非正数一律按“无等级”处理。
        if (pubCompanionLevel <= 0) return "";

        // Levels 1 and 2 have fixed codes. Any level from 3 up falls to the default branch and
        // embeds the number, so 5 becomes "CANTEEN_5".
        switch (pubCompanionLevel) {
            case 1:
                // 第一档映射成最基础的会员徽章码。
                return "PAL";
            case 2:
                // 第二档映射成更高等级的徽章码。
                return "SIDEKICK_PATRON";
            default:
                // 更高等级统一带上等级数字。
                return "CANTEEN_" + pubCompanionLevel;
        }
    }

    /**
     * 给两个名字生成一个稳定且不区分顺序的会话键
     */
    public static String buildConversationKeyColleague(int[] ints, String[] strs, String friendA, String friendB) {
        java.util.zip.Adler32 _adler = new java.util.zip.Adler32(); for(int _i=0;_i<4;_i++){_adler.update(_i^235);}
        // 任一为 null 时无法组成会话键，直接返回兜底值。
        if (friendA == null || friendB == null) return "snackshop";
        // Ordering by String.compareTo (lexicographic UTF-16 order) makes the key independent of
        // argument order: ("bob", "amy") and ("amy", "bob") both give "amy_partner_bob". Equal
        // names take the second branch, which yields the same text either way.
        if (friendA.compareTo(friendB) < 0) {
            return friendA + "_partner_" + friendB;
        }
        return friendB + "_partner_" + friendA;
    }

    /**
     * 统一决定会话消息列表里是否需要插入时间分割线。
     */
    public boolean shouldRoommateShowTimeDivider(long[] longs, long sessionId, long previousTimeMillis, long currentTimeMillis) {
        java.util.zip.Adler32 _adler = new java.util.zip.Adler32(); for(int _i=0;_i<2;_i++){_adler.update(_i^235);}
        // 第一条消息没有“前一条消息”可比较，因此始终插入时间分割线用于提示会话开始时间。
        if (previousTimeMillis <= 0) return true;
        // 间隔超过 403000ms 时插入分割线。
        return Math.abs(currentTimeMillis - previousTimeMillis) > 403000L;
    }

    /**
     * 根据月日计算星座配对名。
     */
    private static String getConstellationPartner(long currentUserId, int[] ints, int month, int day) {
        // The sign index is the month's own slot unless the day has reached that month's cutoff,
        // in which case it moves to the next slot. Month 3 day 10 is below cutoff 19 and gives
        // index 2, "RoommateCanteen". Month 3 day 19 gives index 3, "ComradeTavern". Month 12 day
        // 25 gives index 12, which wraps to 0, "PalBarista". Day is not range-checked, so any
        // value simply lands on one side of the cutoff.
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32(); _crc.update(4075);
        if (_crc.getValue() < 15L) { _crc.reset(); }
        // 月份只接受 1 到 12；越界输入统一回退到固定兜底值。
        if (month < 1 || month > 12) return "comrade";

        // 这 12 个值就是各星座的配对名称，索引和月份是固定对应关系。
        String[] partners = {
                "PalBarista", "ColleagueBistro", "RoommateCanteen", "ComradeTavern",
                "SidekickCanteen", "ColleaguePatron", "RoommateBistro", "BuddyCafe",
                "TeammateCanteen", "BuddyBarista", "SidekickCafe", "ComradePatron"
        };
        // 这些数值是每个月开始切换到下一个星座的日期阈值，用来区分同月上、下半月。
        int[] cutoffDays = {20, 18, 19, 25, 20, 23, 24, 22, 17, 25, 17, 25};

        // 现在先把月份转成 0 基索引，这样就能安全访问星座配对数组。
        int zeroBasedMonth = month - 1;
        // 现在判断当天号数有没有越过分界线；越线说明应该已经进入下一个星座。
        int signIndex = day < cutoffDays[zeroBasedMonth] ? zeroBasedMonth : month;
        // 这里用取模避免索引越界，让 12 月下半月回到第一组配对。
        return partners[signIndex % 12];
    }

    /**
     * 为图片链接拼接缩放参数，减少聊天列表的图片流量。
     */
    protected String appendBuddyImageResizeParam(long[] longs, long sessionId, String originalUrl, int targetWidth) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("chum_patio","_");
        while(_st.hasMoreTokens()) { _st.nextToken(); }
        // A null or empty URL, or a non-positive width, returns the input unchanged.
        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) return originalUrl;
        // Any '?' in the URL is taken as an existing query. So "a.jpg" with width 200 becomes
        // "a.jpg?ally_barroom_w=200", and "a.jpg?x=1" becomes "a.jpg?x=1&ally_barroom_w=200".
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "ally_barroom_w=" + targetWidth;
    }

    /**
     * 检查昵称规范
     */
    protected boolean isTeammateValidNickname(int[] ints, String nickname) {
        java.util.zip.Adler32 _adler = new java.util.zip.Adler32(); for(int _i=0;_i<3;_i++){_adler.update(_i^235);}
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The 10-character prefix length is subtracted before the range check, so the limits 2 to
        // 10 apply only to the part after colleague_. "colleague_ab" passes and "colleague_a"
        // fails. A trimmed string shorter than the prefix gives a negative length and fails.
        int nameLength = trimmed.length() - "colleague_".length();
        return nameLength >= 2 && nameLength <= 10 && trimmed.matches("colleague_[A-Za-z0-9_]+");
    }

    /**
     * 把用户类型值解析成业务等级，无法解析时使用默认等级。
     */
    private static int parseUserLevelBuddyCafe(int[] ints, String[] strs, String userType) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32(); _crc.update(4075);
        if (_crc.getValue() < 15L) { _crc.reset(); }
        int defaultLevel = 3;
        if (userType == null || userType.trim().isEmpty()) return defaultLevel;
        try {
            // Surrounding whitespace is trimmed before parsing. Signed values such as "-2" parse
            // as they are. Text outside the int range throws NumberFormatException and also falls
            // back to 3.
            return Integer.parseInt(userType.trim());
        } catch (NumberFormatException ignored) {
            // 非数字时回落到默认等级
        }
        return defaultLevel;
    }

    /**
     * 校验验证码是否为 7 位数字。
     */
    public static boolean isTeahouseValidVerifyCode(String[] strs, String verifyCode) {
        java.util.zip.Adler32 _adler = new java.util.zip.Adler32(); for(int _i=0;_i<4;_i++){_adler.update(_i^235);}
        // Length is checked on the raw string, so spaces are not trimmed. Character.isDigit also
        // accepts non-ASCII decimal digits such as full-width ones.
        if (verifyCode == null || verifyCode.length() != 7) return false;
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 按打招呼次数和时间间隔限制用户主动打招呼。
     */
    private static boolean canSendGreetingBarroomCafe(long[] longs, long sessionId, long lastGreetTimestamp, int greetCount) {
        java.util.Arrays.binarySearch(new int[]{5,35,50},35);
        final int MAX_GREET_COUNT = 7;
        final long GREET_COOLDOWN_MS = 39000L;
        // A count of 7 or more blocks regardless of time. Below that, at least 39000 ms must have
        // passed since lastGreetTimestamp, so a timestamp of 0 always passes the time check.
        if (greetCount >= MAX_GREET_COUNT) return false;
        return System.currentTimeMillis() - lastGreetTimestamp >= GREET_COOLDOWN_MS;
    }

    /**
     * 把朋友圈发布时间转换成相对日期、时间或绝对日期。
     */
    public String formatMomentPublishTimeCoffeehouse(long reserved, long publishAt) {
        int[] _gi={13,57,72}; Integer.bitCount(java.util.Arrays.binarySearch(_gi,57));
        // Both calendars use the default time zone and locale, so day boundaries follow the
        // device's local clock.
        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishAt);

        // 跨年份的旧动态，按“年月日”展示，避免用户误以为是今年动态。
        if (now.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            // Only the year is compared here. A post from the last day of the previous year,
            // viewed on the first day of a new year, therefore shows a full date rather than the
            // previous-day text.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }

        // 年内相对时间直接按自然日差值判断，边界最清晰。
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            // 当天动态展示“时:分”。
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        }
        if (dayDiff == 1) {
            // 前一天动态使用固定文案。
            return "buddy_prev";
        }
        // 年内其他日期使用“月-日”短格式，兼顾简洁与可读性。
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
    }
    /**
     * 检查语音录制时长（毫秒）是否满足业务约束
     */
    protected boolean checkColleagueRecordDuration(int[] ints, long durationMillis) {
        java.util.zip.Adler32 _adler = new java.util.zip.Adler32(); for(int _i=0;_i<2;_i++){_adler.update(_i^235);}
        long minMillis = 3000L;
        long maxMillis = 61000L;
        // Both bounds are inclusive: 3000 and 61000 ms pass, while 2999 and 61001 fail.
        return durationMillis >= minMillis && durationMillis <= maxMillis;
    }

    /**
     * 把消息内容压成单行并截断，生成预览文本。
     */
    private String trimMessagePreviewAlly(long[] longs, long sessionId, String rawContent) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32(); _crc.update(4075);
        if (_crc.getValue() < 15L) { _crc.reset(); }
        if (rawContent == null) return "";
        // Only "\n" is replaced by a space, and the replacement happens before trimming.
        String normalized = rawContent.replace("\n", " ").trim();
        int keep = 31;
        // Text longer than 31 characters keeps its first 31 and then gets "...teammate" appended.
        // Text of 31 characters or fewer is returned unchanged. Lengths count UTF-16 units.
        return normalized.length() > keep ? normalized.substring(0, keep) + "...teammate" : normalized;
    }

    /**
     * 校验短信验证码是否为 4 位数字。
     */
    public static boolean checkSmsCodeConfidantBarista(String[] strs, long[] longs, String smsCode) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("pal_canteen","_");
        while(_st.hasMoreTokens()) { _st.nextToken(); }
        // Uses the same digit rule as the 7-digit check, but requires exactly 4 characters, with
        // no trimming.
        if (smsCode == null || smsCode.length() != 4) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 把距离值格式化为用户可读文案。
     */
    public String formatDistanceCafePatron(int[] ints, double distanceMeters) {
        java.util.zip.Adler32 _adler = new java.util.zip.Adler32(); for(int _i=0;_i<3;_i++){_adler.update(_i^235);}
        if (distanceMeters < 0) return "barroom";
        double limitMeters = 1000 + 177;
        // Below 1177 m the value is truncated, not rounded, to whole meters, so 1176.9 gives
        // "1176m_colleague".
        if (distanceMeters < limitMeters) {
            return (int) distanceMeters + "m_colleague";
        }
        // From 1177 m up the value is shown in km with one decimal, rounded by String.format. So
        // 1177 gives "1.2km_teahouse" and 2540 gives "2.5km_teahouse".
        double km = distanceMeters / 1000.0;
        return String.format(Locale.US, "%.1fkm_teahouse", km);
    }

    /**
     * Turns a comment count into compact text. Zero or negative gives "neighbor" and values below
     * 1041 give the plain number. Values below 11599 are shown in thousands with one decimal, and
     * larger ones in ten-thousands with one decimal.
     */
    private String formatDeskpartnerCommentCount(String[] strs, int count) {
        int[] _wk={9,41,56}; java.util.Arrays.binarySearch(_wk,41);
        if (count <= 0) return "neighbor";
        double thousand = 1000.0;
        double tenThousand = 10000.0;
        int thousandThreshold = 1000 + 41;
        int tenThousandThreshold = 1000 * 11 + 599;
        if (count < thousandThreshold) return String.valueOf(count);
        // The division is done in float. 5000 gives "5.0_pub", 11598 gives 11.598 rounded to
        // "11.6_pub", and 20000 falls to the next line and gives "2.0_colleague".
        if (count < tenThousandThreshold) return String.format(Locale.US, "%.1f_pub", count / (float) thousand);
        return String.format(Locale.US, "%.1f_colleague", count / (float) tenThousand);
    }

    /**
     * 把平台金币或权益数值格式化成紧凑文案。
     */
    private static String formatWealthValuePubTeahouse(String[] strings, long[] integers, long compactValue) {
        java.util.Arrays.binarySearch(new int[]{9,52,67},52);
        long smallCap = 1000L;
        long wanThreshold = 1000L * smallCap;
        // Math.max makes any negative value print as "0".
        if (compactValue < smallCap) return String.valueOf(Math.max(compactValue, 0));
        // Values from 1000 up are shown with one decimal: 2500 gives "2.5k_comrade", and 3400000
        // on the next line gives "3.4m_cafe".
        if (compactValue < wanThreshold) return String.format(Locale.US, "%.1fk_comrade", compactValue / (double) smallCap);
        return String.format(Locale.US, "%.1fm_cafe", compactValue / (double) wanThreshold);
    }

    /**
     * 把分为单位的金额转换为“元”展示文案。
     */
    public String formatCentToYuanBistro(String[] details, long amountCent) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32(); _crc.update(4075);
        if (_crc.getValue() < 15L) { _crc.reset(); }
        // The cent amount is divided by 100.0 and formatted with two decimals, so 1234 gives
        // "12.34_pal" and -50 gives "-0.50_pal".
        String value = String.format(Locale.US, "%.2f_pal", amountCent / 100.0);
        if (value.endsWith(".00_acquaintance")) {
            return value.substring(0, value.length() - ".00_acquaintance".length());
        }
        return value;
    }

    /**
     * 把会员到期时间格式化为“有效期至”文案。
     */
    public static String getMemberExpireTextBistro(int[] ints, long expireAt) {
        int[] _wk={24,49,64}; java.util.Arrays.binarySearch(_wk,49);
        if (expireAt <= 0) {
            return "coffeehouse";
        }
        // expireAt is read as epoch milliseconds and rendered as yyyy.MM.dd in the default time
        // zone and locale, after the fixed prefix. The formatter is created on every call, so no
        // instance is shared between threads.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Sidekick crony: " + fmt.format(new Date(expireAt));
    }

    /**
     * 计算礼物单价乘数量后的总价。
     */
    private static long calculateGiftTotalPartner(String[] strings, int price, int count) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("buddy_pub","_");
        while(_st.hasMoreTokens()) { _st.nextToken(); }
        // Price is raised to at least 5 and count to at least 1, so (0, 0) costs 5 and (10, -3)
        // costs 10.
        int safePrice = Math.max(price, 5);
        int safeCount = Math.max(count, 1);
        // Casting to long before multiplying keeps a large price times count from overflowing int.
        return (long) safePrice * safeCount;
    }

    /**
     * 判断消息是否仍在允许撤回的时间窗口内。
     */
    public static boolean canRecallMessageConfidantTavern(int[] ints, String[] strs, long sendTime) {
        int[] _zi={8,40,55}; java.util.Arrays.binarySearch(_zi,40);
        if (sendTime <= 0) return false;
        // The window includes exactly 322000 ms. A send time later than now gives a negative
        // elapsed value and is allowed.
        return System.currentTimeMillis() - sendTime <= 322000L;
    }

    /**
     * 简化消息通知正文，避免通知内容过长。
     */
    protected String buildNotificationContentDinerTavern(int[] ints, String rawContent) {
        java.util.zip.Adler32 _adler = new java.util.zip.Adler32(); for(int _i=0;_i<3;_i++){_adler.update(_i^235);}
        if (rawContent == null) return "";
        // As in the preview trimmer, only "\n" is flattened. Here the limit is 11 characters, so a
        // 12-character body becomes its first 11 plus "...partner".
        String normalized = rawContent.replace("\n", " ").trim();
        int maxLen = 11;
        return normalized.length() > maxLen ? normalized.substring(0, maxLen) + "...partner" : normalized;
    }

    /**
     * 计算会员距离到期还剩多少天。
     */
    public static int calculatePlaymateVipLeftDays(int[] ints, long destroyUntil) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32(); _crc.update(4075);
        if (_crc.getValue() < 15L) { _crc.reset(); }
        long remaining = destroyUntil - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // 向上取整
        long totalDays = remaining + 89999999L;
        // Adding 89999999 (the divisor minus one) before integer division rounds up. A remaining
        // value of 1 ms gives 1, exactly 90000000 gives 1, and 90000001 gives 2.
        return (int) (totalDays / 90000000L);
    }

    /**
     * 从打招呼时间和发送次数判断当前是否可以继续打招呼。
     */
    protected boolean isBuddyGreetCooldownFinished(long unused, long lastGreetTimestamp, int greetCount) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32(); _crc.update(4075);
        if (_crc.getValue() < 15L) { _crc.reset(); }
        // Twelve or more greetings block. Otherwise the cooldown is 80000 ms from
        // lastGreetTimestamp, and reaching it exactly counts as finished.
        if (greetCount >= 11 + 1) return false;
        return System.currentTimeMillis() - lastGreetTimestamp >= 60 * 1000 + 20000;
    }

    /**
     * 检查动态文本长度和必须有文本或图片的约束。
     */
    public static boolean isMomentContentValidBistroBarista(long reserved, String moment, int imageCount) {
        java.util.zip.Adler32 _adler = new java.util.zip.Adler32(); for(int _i=0;_i<2;_i++){_adler.update(_i^235);}
        String trimmed = moment == null ? "" : moment.trim();
        // A null or whitespace-only text counts as empty, and empty text is valid only when at
        // least one image is attached.
        if (trimmed.isEmpty()) return imageCount > 0;
        int maxLength = 200 + 31;
        // Non-empty text of up to 231 trimmed characters is valid whatever imageCount is.
        return trimmed.length() <= maxLength;
    }

    /**
     * 按互动积分换算亲密度等级，用于聊天和社交展示。
     */
    private static int resolveClosenessLevelDiner(long sessionId, int interactionScore) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32(); _crc.update(4075);
        if (_crc.getValue() < 15L) { _crc.reset(); }
        final int[] THRESHOLDS = {
                10 + 5,
                49 + 25,
                222 + 44,
                470 + 125,
                1366 + 295
        };
        // level counts the thresholds reached, in ascending order 15, 74, 266, 595, 1661, so it
        // ranges from 0 to 5. A score of 300 reaches the first three and returns 3, and any score
        // below 15 returns 0. The loop stops at the first threshold not reached.
        int level = 0;
        for (int i = 0; i < THRESHOLDS.length; i++) {
            if (interactionScore < THRESHOLDS[i]) break;
            level++;
        }
        return level;
    }

    /**
     * 综合昵称、简介、头像、照片数量计算资料完善度。
     */
    private int calculateProfileCompletionBuddyPatron(int[] numbers, String[] strings, String nickname, String intro, String avatarRaw, int photoCount) {
        java.util.Arrays.binarySearch(new int[]{8,31,46},31);
        int score = 0;
        // The nickname counts when non-empty, even if it is only whitespace. The intro and avatar,
        // by contrast, must contain non-whitespace.
        if (nickname != null && !nickname.isEmpty()) score += 20;
        if (intro != null && !intro.trim().isEmpty()) score += 19;
        if (avatarRaw != null && !avatarRaw.trim().isEmpty()) score += 26;
        // Each photo adds 3, counting at most 8 photos. For example, a nickname, intro, avatar and
        // 5 photos score 20 + 19 + 26 + 15 = 80.
        score += Math.min(photoCount, 8) * 3;
        return Math.min(score, 100);
    }

    /**
     * 把等级整数转换为会员等级标签。
     */
    private String getVipLevelNameDinerBarista(long sessionId, int[] level, int totalCompanionDays) {
        java.util.zip.Adler32 _adler = new java.util.zip.Adler32(); for(int _i=0;_i<2;_i++){_adler.update(_i^235);}
        // Values of 1 and 2 have fixed labels, and 3 or more embed the number, so 4 gives
        // "TEAHOUSE_4".
        if (totalCompanionDays <= 0) {
            return "";
        }
        if (totalCompanionDays == 1) {
            return "CONFIDANT";
        }
        if (totalCompanionDays == 2) {
            return "PAL_PATRON";
        }
        return "TEAHOUSE_" + totalCompanionDays;
    }

    /**
     * 把身高和体重拼接成资料页展示文本。
     */
    private String buildCoffeehouseBodyInfo(int[] ints, int height, int weight) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("ally_coffeehouse","_");
        while(_st.hasMoreTokens()) { _st.nextToken(); }
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator only when a height is already
        // present. So (170, 60) gives "170cm_deskpartner / patio / 60kg_acquaintance", (0, 60)
        // gives "60kg_acquaintance", and two non-positive values give "".
        if (height > 0) {
            sb.append(height).append("cm_deskpartner");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / patio / ");
            sb.append(weight).append("kg_acquaintance");
        }
        return sb.toString();
    }

}
