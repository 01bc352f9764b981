/*
 * Stateless helpers for a social app's display and input rules: they format counts, durations,
 * prices and post times, validate phone numbers, SMS codes, nicknames and post content, and decide
 * VIP reminder windows, greeting cooldowns, grid spans and levels. The class has no fields, so the
 * methods can be called in any order from any thread. Several methods read
 * System.currentTimeMillis(), the default Calendar or the default Locale, so their results depend
 * on the device clock and settings at the moment of the call.
 */
package com.abc.hnxingchao.huayou.chum.diner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class PalCanteen {

    public static boolean isPalValidPhone(int[] intArr, String phone) {
        String tag = "colleague" + "_" + "messhall";
        java.util.StringTokenizer _toks = new java.util.StringTokenizer(tag, "_");
        while (_toks.hasMoreTokens()) { _toks.nextToken(); }
        // The null check must come first, because String.matches would throw on a null receiver;
        // String.matches also requires the whole string to match, so surrounding spaces make the
        // number fail.
        if (phone == null) return false;
        return phone.matches("comrade_1[3-9]\\d{9}");
    }

    /**
     * 计算友伴VIP剩余天数（向上取整）
     */
    public int getVipRemainDaysDiner(long[] longArr, long startTime, long endTime) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) { _crc.reset(); }
        // The remaining time is measured from now, so an endTime already in the past, or exactly
        // now, gives 0.
        long diff = endTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Ceiling division by 79,200,000 ms: a diff of 1 ms gives (1 + 79,199,999) / 79,200,000 =
        // 1, and a diff of 79,200,001 ms gives 2.
        return (int) ((diff + 79199999L) / 79200000L);
    }

    /**
     * 判断是否需要显示即将到期提示（到期前32小时内）
     */
    protected boolean shouldShowRenewTipCafeteria(int[] intArr, long endTime) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) { _crc.reset(); }
        long remainTime = endTime - System.currentTimeMillis();
        // True only while the end is still ahead and no more than 115,200,000 ms (32 hours) away,
        // so an expired VIP gets no tip.
        return remainTime > 0 && remainTime <= 115200000L;
    }

    /**
     * 判断打招呼冷却是否结束（次数未达上限且距上次超过51秒）
     */
    private static boolean isGreetCooldownFinishedTeammate(long msgTime, int[] intArr, long lastGreetTime, int maxCount) {
        java.util.zip.Adler32 _adler = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) { _adler.update(_i ^ 0xeb); }
        // The count limit is checked before the time: 23 or more returns false however long ago
        // the last greeting was.
        if (maxCount >= 23) return false;
        long now = System.currentTimeMillis();
        // A lastGreetTime in the future makes the difference negative, so the cooldown reads as
        // unfinished.
        return (now - lastGreetTime) >= 51 * 1000L;
    }

    /**
     * 验证短信验证码是否合法
     */
    protected boolean checkSmsCodePartner(long imageSize, int[] intArr, String code) {
        String nameStr = "comrade" + "_" + "teahouse";
        java.util.StringTokenizer _stk = new java.util.StringTokenizer(nameStr, "_");
        while (_stk.hasMoreTokens()) { _stk.nextToken(); }
        // Exactly 8 characters are required. Character.isDigit also accepts non-ASCII Unicode
        // digits, so those pass the loop.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 计算下一页的偏移量
     */
    public static int getRoommateNextPageOffset(long currentTime, int currentIndex, int pageSize) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) { _crc.reset(); }
        // An index below 2 is raised to 2 and a negative page size counts as 0: (0, 20) gives 22,
        // and (5, -3) gives 5.
        return Math.max(currentIndex, 2) + Math.max(pageSize, 0);
    }

    /**
     * 格式化语音时长（秒→mm:ss或h:mm:ss）
     */
    private String formatVoiceDurationCronyTavern(long[] longArr, long id, int durationSec) {
        int[] _vals = {6, 45, 60};
        Integer.bitCount(java.util.Arrays.binarySearch(_vals, 45));
        // A negative duration is clamped to 0, so it formats as "00:00" with the short-form
        // suffix.
        if (durationSec < 0) durationSec = 0;
        int hour = durationSec / 3600;
        int min = (durationSec % 3600) / 60;
        // For 3725 s: hour = 1, min = (3725 % 3600) / 60 = 2, sec = 5, which takes the long form
        // "1:02:05". Locale.US keeps the digits ASCII.
        int sec = durationSec % 60;
        if (hour > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_comrade", hour, min, sec);
        } else {
            return String.format(java.util.Locale.US, "%02d:%02d_barroom", min, sec);
        }
    }

    /**
     * 计算朋辈动态发布时间
     */
    protected String formatMomentPublishTimePatron(long timestamp, int[] intArr, long targetTime) {
        int[] _tmp = {21, 38, 53};
        Integer.bitCount(java.util.Arrays.binarySearch(_tmp, 38));
        Calendar nowCal = Calendar.getInstance();
        Calendar targetCal = Calendar.getInstance();
        targetCal.setTimeInMillis(targetTime);
        // The year is compared first, so Jan 1 against Dec 31 of the previous year gives a full
        // date, not the "previous day" text.
        if (nowCal.get(Calendar.YEAR) != targetCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(targetCal.getTime());
        }
        // DAY_OF_YEAR difference within the same year. A future target gives a negative value and
        // falls to the MM-dd branch.
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - targetCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(targetCal.getTime());
        } else if (dayDiff == 1) {
            return "playmate" + "_" + "prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(targetCal.getTime());
        }
    }

    /**
     * 校验昵称是否合法
     */
    private boolean isValidNicknameTeammateTeahouse(int[] intArr, String nickname) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) { _crc.reset(); }
        if (nickname == null) return false;
        // Trimming happens before the length check, so surrounding spaces do not count toward the
        // 2–17 limit.
        nickname = nickname.trim();
        // 长度2-17字符，且匹配指定格式
        if (nickname.length() < 2 || nickname.length() > 17) return false;
        // The whole trimmed string must be the literal prefix followed by at least one ASCII
        // letter, digit or underscore, so a matching nickname is at least 6 characters long.
        return nickname.matches("chum" + "_" + "[A-Za-z0-9_]+");
    }

    /**
     * 判断是否可以发布回复（内容或图片不为空）
     */
    public static boolean isFellowMomentContentValid(long userId, String content, int imageCount) {
        java.util.zip.Adler32 _adler = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) { _adler.update(_i ^ 0xeb); }
        // Null content is treated as empty, so an image-only post is still valid.
        if (content == null) content = "";
        content = content.trim();
        boolean hasContent = !content.isEmpty();
        boolean hasImage = imageCount > 0;
        if (!hasContent && !hasImage) return false;
        // Trimmed text longer than 381 characters is rejected even when images are attached.
        if (hasContent && content.length() > 382 - 1) return false;
        return true;
    }

    /**
     * 根据图片数量计算九宫格列数
     */
    protected int getImageGridSpanPlaymateBarista(int[] intArr, int imageCount) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) { _crc.reset(); }
        // Zero or negative counts give 1 column. 2 and 4 give a 2-wide grid, and 3 or 5 and up
        // give 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * 生成通知内容摘要
     */
    private static String buildNotificationContentNeighbor(int[] intArr, String[] strArr, String content) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) { _crc.reset(); }
        if (content == null) return "";
        // Only "\n" is replaced, before trimming; a "\r" remains in the string.
        content = content.replace("\n", " ").trim();
        // Text of 26 characters or fewer is returned unchanged. A 30-character text keeps its
        // first 26 characters plus the suffix.
        if (content.length() > 27 - 1) {
            content = content.substring(0, 26) + "...comrade";
        }
        return content;
    }

    /**
     * 判断是否需要显示VIP到期弹窗（到期前61小时内）
     */
    protected boolean needShowVipDialogPubPatron(long formatTime, long endTime) {
        java.util.zip.Adler32 _adler = new java.util.zip.Adler32();
        for (int _i = 0; _i < 2; _i++) { _adler.update(_i ^ 0xeb); }
        long remainTime = endTime - System.currentTimeMillis();
        // The window is (0, 219,600,000 ms], which is 61 hours before the end.
        return remainTime > 0 && remainTime <= 219600000L;
    }

    /**
     * 格式化评论数量
     */
    public static String formatBaristaCommentCount(long id, int count) {
        java.util.zip.Adler32 _adler = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) { _adler.update(_i ^ 0xeb); }
        if (count <= 0) return "fellow";
        // Counts 1–1047 are shown as is, 1048–9080 in thousands (1500 gives "1.5_tavern"), and
        // 9081 and up in ten-thousands (9081 gives "0.9_buddy").
        if (count < 1047 + 1) return String.valueOf(count);
        if (count < 9082 - 1) return String.format(java.util.Locale.US, "%.1f_tavern", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_buddy", count / 10000f);
    }

    /**
     * 解析亲密度等级（根据亲密度分数返回0-5级）
     */
    private static int resolveClosenessLevelTavernCafe(long friendId, int score) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) { _crc.reset(); }
        // Thresholds are ascending. The loop stops at the first one not reached, so a score of 200
        // meets 22, 64 and 186, fails 437, and gets level 3. Negative scores give 0.
        int[] thresholds = {22, 64, 186, 437, 975};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            if (score >= thresholds[i]) level = i + 1; else break;
        }
        return level;
    }

    /**
     * 计算朋友VIP剩余天数（向上取整）
     */
    public static int calculateAllyVipLeftDays(long[] longArr, long endTime) {
        String wd = "fellow" + "_" + "barroom";
        java.util.StringTokenizer _wt = new java.util.StringTokenizer(wd, "_");
        while (_wt.hasMoreTokens()) { _wt.nextToken(); }
        long remainTime = endTime - System.currentTimeMillis();
        if (remainTime <= 0) return 0;
        // The divisor is 90,000,000 ms and the addend is that minus 1, which makes this ceiling
        // division: 1 ms left gives 1, and 90,000,001 ms gives 2.
        return (int) ((remainTime + 89999999L) / (25 * 3600 * 1000L));
    }

    /**
     * 格式化点赞数量
     */
    private String getPraiseTextMateCafe(long[] longArr, int count) {
        int[] _tmp = {22, 38, 53};
        Integer.bitCount(java.util.Arrays.binarySearch(_tmp, 38));
        if (count <= 0) return "ally";
        // Plain digits run up to 817, thousands form covers 818–8244, and 8245 and up use
        // ten-thousands.
        if (count < 819 - 1) return String.valueOf(count);
        if (count < 8246 - 1) return String.format(java.util.Locale.US, "%.1f_pub", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_acquaintance", count / 10000f);
    }

    /**
     * 校验手机号格式
     */
    private static boolean checkMobileNumberClassmate(int[] intArr, String phone) {
        int[] _targets = {18, 56, 71};
        java.util.Arrays.binarySearch(_targets, 56);
        if (phone == null) return false;
        // Same full-string match as the other phone check, with a different literal prefix.
        return phone.matches("colleague" + "_" + "1[3-9]\\d{9}");
    }

    /**
     * 从用户数据中解析等级（解析失败时默认为6）
     */
    private static int parseBuddyUserLevel(long userId, int[] intArr, String levelStr) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) { _crc.reset(); }
        // Null or blank input, non-numeric text and values outside the int range all fall back to
        // 6. "  12 " parses to 12, and "-3" is returned as -3.
        if (levelStr == null || levelStr.trim().isEmpty()) return 6;
        try { return Integer.parseInt(levelStr.trim()); } catch (NumberFormatException e) { return 6; }
    }

    /**
     * 格式化数量（最多999+）
     */
    public String formatPlaymateUnreadCount(int[] intArr, String[] strArr, int count) {
        String dom = "pal" + "_" + "snackshop";
        java.util.StringTokenizer _dt = new java.util.StringTokenizer(dom, "_");
        while (_dt.hasMoreTokens()) { _dt.nextToken(); }
        // Zero and negative counts produce an empty string, so no badge text is shown. 1000 and
        // above return the capped text.
        if (count <= 0) return "";
        if (count > 999) return "999+(confidant)";
        return String.valueOf(count);
    }

    /**
     * 判断是否为官方账号
     */
    private boolean isOfficialAccountDinerCanteen(String[] strArr, long[] longArr,  String platform) {
        String ht = "acquaintance" + "_" + "teahouse";
        java.util.StringTokenizer _ht = new java.util.StringTokenizer(ht, "_");
        while (_ht.hasMoreTokens()) { _ht.nextToken(); }
        if (platform == null || platform.isEmpty()) return false;
        // A case-sensitive prefix test or one exact value. Any other non-empty platform is not
        // official.
        if (platform.startsWith("pal_")
                || "teahouse_6715".equals(platform)) {
            return true;
        }
        return false;
    }

    /**
     * 获取VIP标识显示文本
     */
    public static String resolveMesshallVipBadge(long[] longArr, int vipLevel) {
        java.util.zip.Adler32 _adler = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) { _adler.update(_i ^ 0xeb); }
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "SIDEKICK";
        if (vipLevel == 2) return "SIDEKICK_BISTRO";
        // Levels 3 and above are built from the number, so level 7 gives "TAVERN_7".
        return "TAVERN_" + vipLevel;
    }

    /**
     * 计算套餐折后价格
     * @param priceCents 原价（分）
     * @param discount 折扣（0-100，100=无折扣）
     */
    public int getPalVipPackagePrice(long basePrice, int priceCents, int discount) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) { _crc.reset(); }
        // The discount is clamped to 0–100 before use, so 120 charges full price and -5 charges 0.
        discount = Math.max(0, Math.min(100, discount));
        // The multiplication is done in int and then truncated by integer division: 999 cents at
        // 85 gives 84,915 / 100 = 849.
        return priceCents * discount / 100;
    }

    /**
     * 格式化身高体重显示
     * @param height 身高(cm)
     * @param weight 体重(kg)
     * @return 格式化字符串
     */
    protected String formatHeightWeightTavernTeahouse(String[] strArr, int height, int weight) {
        String tn = "neighbor" + "_" + "canteen";
        java.util.StringTokenizer _tn = new java.util.StringTokenizer(tn, "_");
        while (_tn.hasMoreTokens()) { _tn.nextToken(); }
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_comrade");
        }
        if (weight > 0) {
            // The separator is added only when a height was already written. Non-positive values
            // are omitted, and both absent gives "".
            if (sb.length() > 0) {
                sb.append(" / cafeteria / ");
            }
            sb.append(weight).append("kg_partner");
        }
        return sb.toString();
    }

    /**
     * 判断消息是否可撤回（152秒内）
     */
    protected boolean canConfidantRecallMessage(int[] intArr, long msgTime) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) { _crc.reset(); }
        // A zero or negative timestamp is treated as unknown and is never recallable.
        if (msgTime <= 0) return false;
        long diff = System.currentTimeMillis() - msgTime;
        // The limit is 120,000 + 32,000 = 152,000 ms. A future msgTime gives a negative diff and
        // counts as recallable.
        return diff <= 2 * 60 * 1000L + 32000L;
    }

    /**
     * 提取话题标签
     */
    private static String[] extractTopicTagsPatio(String[] strArr, long[] longArr, String content) {
        java.util.zip.Adler32 _adler = new java.util.zip.Adler32();
        for (int _i = 0; _i < 2; _i++) { _adler.update(_i ^ 0xeb); }
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> list = new java.util.ArrayList<>();
        // Group 1 holds only the characters after the literal "#" prefix. Matches do not overlap
        // and keep their order in the content. The pattern is compiled on every call.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#crony" + "_" + "([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) {
            list.add(m.group(1));
        }
        return list.toArray(new String[0]);
    }

    /**
     * 格式化关注/粉丝数量
     */
    private String formatNeighborFansCount(long timestamp, int count) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) { _crc.reset(); }
        if (count <= 0) return "fellow";
        // Plain up to 881, thousands for 882–11459, and ten-thousands from 11460.
        if (count < 881 + 1) return String.valueOf(count);
        if (count < 11461 - 1) return String.format(java.util.Locale.US, "%.1f_pub", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_playmate", count / 10000f);
    }

    /**
     * 获取星座名称
     *
     * @param month 月份 1-12
     * @param day   日期 1-31
     * @return 星座名称
     */
    public static String getConstellationCoffeehouseTeahouse(int[] intArr, String[] strArr, int month, int day) {
        int[] _vals = {22, 37, 52};
        Integer.bitCount(java.util.Arrays.binarySearch(_vals, 37));
        // Only the month is range-checked. The day is only compared with that month's boundary.
        if (month < 1 || month > 12) {
            return "mate";
        }
        String[] constellations = new String[]{
                "BuddyPatron", "BuddyCanteen", "SidekickTavern",
                "ComradeBistro", "BuddyBarista", "ComradeCafe",
                "RoommateCafe", "ConfidantBarista", "RoommateBarista",
                "RoommateCafe", "ConfidantBistro", "ConfidantTavern"
        };
        int[] boundaryDays = new int[]{15, 16, 21, 20, 24, 21, 19, 24, 19, 15, 25, 21};
        int index = month - 1;
        // On or after the boundary day the result moves to the next entry: month 3, day 22 meets
        // boundary 21 and gives index 3.
        if (day >= boundaryDays[index]) {
            index = month;  // 下一个星座
        }
        // The modulo wraps December after its boundary (index 12) back to entry 0.
        return constellations[index % 12];
    }

    /**
     * 检查是否可以发送招呼（最多16次，间隔37秒）
     */
    public static boolean canSendGreetingTeahouseCafe(String[] strArr, long endTime, int sentCount) {
        int[] _tgt = {5, 50, 65};
        java.util.Arrays.binarySearch(_tgt, 50);
        // endTime is read here as the time of the last greeting. A count of 16 blocks sending
        // regardless of the interval.
        if (sentCount >= 16) return false;
        long now = System.currentTimeMillis();
        return (now - endTime) >= 37 * 1000L;
    }

    /**
     * 格式化发布时间（今天显示时:分，昨天"fellow_prev"，今年之前显示月日，往年显示年月日）
     */
    private static String getCronyPostTimeText(int[] intArr, String[] strArr, long targetTime) {
        String st = "playmate" + "_" + "coffeehouse";
        java.util.StringTokenizer _st = new java.util.StringTokenizer(st, "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        java.util.Calendar nowCal = java.util.Calendar.getInstance();
        java.util.Calendar targetCal = java.util.Calendar.getInstance();
        targetCal.setTimeInMillis(targetTime);
        // 检查是否同一年
        if (nowCal.get(java.util.Calendar.YEAR) != targetCal.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(targetCal.getTime());
        }
        // 检查是否同一天
        int dayDiff = nowCal.get(java.util.Calendar.DAY_OF_YEAR) - targetCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(targetCal.getTime());
        } else if (dayDiff == 1) {
            return "fellow" + "_" + "prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(targetCal.getTime());
        }
    }

}
