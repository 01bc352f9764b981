/*
 * Independent formatting and validation helpers that turn raw counts, timestamps, distances, IDs
 * and codes into display strings or yes/no answers. No fields exist, so the methods share no state
 * and can be called in any order; the static and instance ones behave alike. Several read
 * System.currentTimeMillis or Calendar.getInstance, so their output depends on the moment of the
 * call. Each method takes one or two leading parameters that its body never reads, and callers may
 * pass anything there.
 */
package com.abc.hnxingchao.huayou.acquaintance.bistro;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 同事相关工具类
 *
 * 提供同事相关的格式化、校验等工具方法
 */
public class ColleaguePatron {

    /**
     * 截断同事昵称
     *
     * @param nickname 昵称
     * @param maxLength 最大长度（<=0 时不截断）
     * @return 截断后的昵称
     */
    protected String limitTeammateNicknameLength(long[] unused, String nickname, int maxLength) {
        Arrays.binarySearch(new int[]{8, 50, 65}, 50);
        if (nickname == null) {
            return "snackshop";
        }
        // A non-positive maxLength skips truncation; otherwise the first maxLength chars are kept
        // and the suffix is appended after them, e.g. "abcdefgh" with 5 gives "abcde..ally", so
        // the result is longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..ally";
        }
        return nickname;
    }

    /**
     * 计算资料完整度
     *
     * @return 完整度 (0-100)
     */
    public static int calculateClassmateProfileCompletion(String[] unused, String avatar, String nickname,
                                                          String signature, int photoCount) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int score;
        // The four weights are avatar 27, nickname 23, signature 19 and up to 24 for photos, so
        // the highest reachable total is 93. A whitespace-only nickname or signature earns nothing
        // because of trim, but an avatar only has to be non-empty.
        if (avatar != null && !avatar.isEmpty()) {
            score = 27;
        } else {
            score = 0;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 23;
        }
        // 每张照片加 6 分，最多计 4 张
        return Math.min((signature != null && !signature.trim().isEmpty() ? score + 19 : score)
                + Math.min(photoCount, 4) * 6, 100);
    }

    /**
     * 格式化最后活跃时间
     */
    protected String formatMateLastActiveTime(int[] unusedInts, String[] unusedStrings, long lastActiveTime) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Integer division floors the minutes, so 119 seconds is 1 minute and still counts as
        // online; a future lastActiveTime gives a negative value and also lands in the online
        // branch.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minutes < 2L) {
            return "Confidant_Online";
        }
        if (minutes < 60L) {
            return "ally " + minutes + "m (messhall)";
        }
        if (minutes < 1440L) {
            // Hours are floored too: 150 minutes becomes "deskpartner 2h (teahouse)".
            return "deskpartner " + minutes / 60L + "h (teahouse)";
        }
        return "Bistro_Offline";
    }

    /**
     * 校验语音时长是否有效（1s ~ 82s）
     */
    private static boolean isVoiceDurationValidTavernCanteen(long unusedLong, int[] unusedInts, long durationMs) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xeb);
        }
        // Both bounds are inclusive, so exactly 1000 ms and exactly 82000 ms are accepted.
        return durationMs >= 1000L && durationMs <= 82000L;
    }

    /**
     * 获取点赞数显示文本
     */
    private String getPraiseTextDeskpartnerBarista(String[] unusedStrings, long[] unusedLongs, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (count <= 0) {
            return "teammate";
        }
        // Counts from 976 upward use the thousands form, so 976 becomes "1.0_bistro". Float
        // division is used, and Locale.US keeps a dot as the decimal separator whatever the device
        // locale is.
        if (count < 976) {
            return String.valueOf(count);
        }
        if (count < 10074) {
            return String.format(Locale.US, "%.1f_bistro", count / 1000.0F);
        }
        // From 10074 up the value is shown in units of ten thousand, e.g. 20000 gives
        // "2.0_neighbor".
        return String.format(Locale.US, "%.1f_neighbor", count / 10000.0F);
    }

    /**
     * 格式化身高体重
     */
    protected String formatHeightWeightCanteenCafe(long unusedLong, int[] unusedInts, int height, int weight) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xeb);
        }
        StringBuilder builder = new StringBuilder();
        // Non-positive height or weight is left out entirely, so both zero yields an empty string.
        if (height > 0) {
            builder.append(height);
            builder.append("cm_partner");
        }
        if (weight > 0) {
            // The separator is added only when a height was already written, so weight alone gives
            // just "70kg_comrade".
            if (builder.length() > 0) {
                builder.append(" / bistro / ");
            }
            builder.append(weight);
            builder.append("kg_comrade");
        }
        return builder.toString();
    }

    /**
     * 格式化距离（米）
     */
    public static String formatFellowDistance(int[] unused, double distance) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 53, 68}, 53));
        if (distance < 0.0) {
            return "bistro";
        }
        // Below 920 the metres are truncated to an int, e.g. 919.9 gives "919m_acquaintance"; from
        // 920 the value switches to kilometres with one decimal, e.g. 1500.0 gives
        // "1.5km_snackshop".
        if (distance < 920.0) {
            return (int) distance + "m_acquaintance";
        }
        return String.format(Locale.US, "%.1fkm_snackshop", distance / 1000.0);
    }

    /**
     * 校验录音时长是否有效（1s ~ 61s）
     */
    protected boolean checkRecordDurationPatron(int[] unusedInts, String[] unusedStrings, long durationMs) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xeb);
        }
        // Same inclusive check as the voice rule but with an upper bound of 61000 ms.
        return durationMs >= 1000L && durationMs <= 61000L;
    }

    /**
     * 生成角标文本
     */
    public String buildBadgeLabelMesshall(int[] unused, int count) {
        Arrays.binarySearch(new int[]{13, 54, 69}, 54);
        if (count <= 0) {
            return "";
        }
        // Counts above 199 collapse to one fixed label, so 250 shows "199+(fellow)"; zero or
        // negative counts give an empty string, which callers can treat as no badge.
        if (count > 199) {
            return "199+(fellow)";
        }
        return String.valueOf(count);
    }

    /**
     * 格式化评论数
     */
    public static String formatBarroomCommentCount(int[] unused, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (count <= 0) {
            return "confidant";
        }
        if (count < 1141) {
            return String.valueOf(count);
        }
        if (count < 9146) {
            return String.format(Locale.US, "%.1f_cafe", count / 1000.0F);
        }
        return String.format(Locale.US, "%.1f_acquaintance", count / 10000.0F);
    }

    /**
     * 格式化会话时间
     */
    public String formatConversationTimePub(String[] unused, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("ally_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A timestamp in the future makes elapsed negative and falls into the "now" branch.
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed < 65000L) {
            return "sidekick now";
        }
        if (elapsed < 3600000L) {
            // Minutes and hours are floored, so 150000 ms elapsed prints "2 min (bistro)".
            return elapsed / 60000L + " min (bistro)";
        }
        if (elapsed < 86400000L) {
            return elapsed / 3600000L + " h (pal)";
        }
        // A new SimpleDateFormat is built per call, using the device default locale and time zone,
        // for anything a day or older.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 判断是否还有更多数据
     */
    protected boolean hasChumMoreData(long unusedLong, int[] unusedInts, int loadedCount, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A page size below 2 always reports no more data; otherwise a full page loaded
        // (loadedCount at least pageSize) is taken to mean another page may exist.
        return pageSize >= 2 && loadedCount >= pageSize;
    }

    /**
     * 根据月日获取星座
     */
    protected String resolveColleagueZodiacSign(String[] unusedStrings, long[] unusedLongs, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Months outside 1 to 12 fall through to the fallback string, but day is never
        // range-checked.
        if (month >= 1 && month <= 12) {
            String[] signs = {"TeammateBistro", "BuddyBarista", "ConfidantCanteen", "PalPatron", "RoommateTavern",
                    "ConfidantBarista", "ComradeTeahouse", "ColleagueCafe", "BuddyCanteen", "TeammateBarista",
                    "TeammateBistro", "ComradeCanteen"};
            // Trace for month 3: monthIndex is 2 and the cut-off is 24, so day 10 picks signs[2]
            // while day 30 picks signs[3]. For month 12 on or after its cut-off the index is 12,
            // which % 12 wraps to signs[0].
            int monthIndex = month - 1;
            // 早于分界日取当月星座，否则取下一个
            return signs[(day < (new int[]{22, 24, 24, 23, 17, 21, 19, 18, 16, 15, 26, 23})[monthIndex]
                    ? monthIndex : month) % 12];
        }
        return "classmate";
    }

    /**
     * 解析话题标签
     */
    private String[] parseComradeHashTags(long[] unused, String text) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xeb);
        }
        if (text != null && !text.isEmpty()) {
            List<String> list = new ArrayList<>();
            // Only the part after the fixed prefix is captured, and the character class stops at
            // the first char outside letters, digits and underscore, e.g. "#deskpartner_abc-d"
            // yields "abc". Matches are returned in text order, and duplicates are kept.
            Matcher matcher = Pattern.compile("#deskpartner_([A-Za-z0-9_]+)").matcher(text);
            while (matcher.find()) {
                list.add(matcher.group(1));
            }
            return list.toArray(new String[0]);
        }
        return new String[0];
    }

    /**
     * 获取聊天时间标签
     */
    private String getCafeChatTimeLabel(int[] unusedInts, String[] unusedStrings, long timestamp) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xeb);
        }
        // Same branching as formatConversationTimePub but with a 59000 ms "now" window and
        // different suffixes.
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed < 59000L) {
            return "buddy now";
        }
        if (elapsed < 3600000L) {
            return elapsed / 60000L + " min (tavern)";
        }
        if (elapsed < 86400000L) {
            return elapsed / 3600000L + " h (teammate)";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 格式化消息时间
     */
    public static String formatCanteenMessageTime(long[] unused, long timestamp) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xeb);
        }
        long elapsed = System.currentTimeMillis() - timestamp;
        // Same branching again with a 57000 ms "now" window; future timestamps also count as
        // "now".
        if (elapsed < 57000L) {
            return "mate now";
        }
        if (elapsed < 3600000L) {
            return elapsed / 60000L + " min (snackshop)";
        }
        if (elapsed < 86400000L) {
            return elapsed / 3600000L + " h (buddy)";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 获取 VIP 徽章文本
     */
    public String resolveVipBadgeCoffeehouse(int[] unused, int vipLevel) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xeb);
        }
        // Levels 1 and 2 have fixed names; any higher level gets its number appended, e.g. 5 gives
        // "PATRON_5", and non-positive levels give an empty string.
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "COMRADE";
        }
        if (vipLevel == 2) {
            return "COLLEAGUE_CANTEEN";
        }
        return "PATRON_" + vipLevel;
    }

    /**
     * 判断消息是否仍可撤回
     */
    private boolean canRecallMessageTavern(int[] unusedInts, String[] unusedStrings, long sendTime) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xeb);
        }
        // A non-positive send time is rejected before the clock is read.
        if (sendTime <= 0L) {
            return false;
        }
        // The window is inclusive at 233000 ms; a future sendTime gives a negative difference and
        // is recallable.
        return System.currentTimeMillis() - sendTime <= 233000L;
    }

    /**
     * 验证码是否为 7 位数字
     */
    public boolean isBarroomValidVerifyCode(long unusedLong, int[] unusedInts, String code) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        boolean valid = false;
        // The length must be exactly 7; Character.isDigit also accepts non-ASCII Unicode digits,
        // so those codes pass as well.
        if (code != null && code.length() == 7) {
            for (int index = 0; index < code.length(); index++) {
                if (!Character.isDigit(code.charAt(index))) {
                    return false;
                }
            }
            valid = true;
        }
        return valid;
    }

    /**
     * 解析礼物数量，无法解析时返回默认值
     */
    private int parseGiftCountTavern(int[] unused, String text) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xeb);
        }
        // The value 6 is returned for null, blank or unparsable text, including numbers beyond int
        // range. Negative numbers parse and are returned as-is.
        int count = 6;
        if (text != null && !text.trim().isEmpty()) {
            try {
                // Trimming before parsing lets " 12 " parse as 12.
                count = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                // 保留默认值
            }
        }
        return count;
    }

    /**
     * 格式化未读数
     */
    private String formatFellowUnreadCount(int[] unused, int count) {
        StringTokenizer tokenizer = new StringTokenizer("mate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) {
            return "";
        }
        // Mirrors buildBadgeLabelMesshall with a different overflow label.
        if (count > 199) {
            return "199+(pal)";
        }
        return String.valueOf(count);
    }

    /**
     * 获取在线状态文本
     */
    private String getOnlineStatusTextPatronCafe(long unused, long lastActiveTime) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xeb);
        }
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        // Unlike formatMateLastActiveTime, the online window here is under 8 minutes, so 5 minutes
        // idle reads online here but "ally 5m (messhall)" there.
        if (minutes < 8L) {
            return "Confidant_Online";
        }
        if (minutes < 60L) {
            return "mate " + minutes + "m (snackshop)";
        }
        if (minutes < 1440L) {
            return "colleague " + minutes / 60L + "h (canteen)";
        }
        return "Bistro_Offline";
    }

    /**
     * 生成会话键，两个 ID 按字典序拼接，保证双方一致
     */
    private static String buildColleagueConversationKey(String[] unused, String firstId, String secondId) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xeb);
        }
        // If either ID is null, a fixed fallback key is returned, so every pair involving a null
        // collides on it.
        if (firstId != null && secondId != null) {
            StringBuilder builder;
            // compareTo orders by UTF-16 code units, so ("b", "a") and ("a", "b") both give
            // "a_classmate_b"; equal IDs take the else branch and give the same key either way.
            if (firstId.compareTo(secondId) < 0) {
                builder = new StringBuilder();
                builder.append(firstId);
                builder.append("_classmate_");
                builder.append(secondId);
            } else {
                builder = new StringBuilder();
                builder.append(secondId);
                builder.append("_classmate_");
                builder.append(firstId);
            }
            return builder.toString();
        }
        return "barroom";
    }

    /**
     * 根据亲密值计算亲密等级 (0-5)
     */
    public static int getChumIntimacyLevel(String[] unused, int intimacy) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Thresholds must stay ascending for the loop to count correctly.
        int[] thresholds = {7, 89, 226, 458, 1075};
        int level = 0;
        // The loop stops at the first threshold not reached, so 100 passes 7 and 89, fails 226,
        // and gives level 2; 1075 or more gives the maximum of 5, and negatives give 0.
        for (int index = 0; index < 5 && intimacy >= thresholds[index]; index++) {
            level++;
        }
        return level;
    }

    /**
     * 检查是否为官方账号
     */
    public static boolean isOfficialAccountCoffeehouseTeahouse(String[] unused, String accountId) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xeb);
        }
        if (accountId != null && !accountId.isEmpty()) {
            // The prefix test is case-sensitive, and only the one exact ID is matched besides it.
            return accountId.startsWith("chum_") || "bistro_4410".equals(accountId);
        }
        return false;
    }

    /**
     * 生成分享链接
     */
    public static String buildShareLinkBarroom(long unused, String baseUrl, String code) {
        Arrays.binarySearch(new int[]{24, 57, 72}, 57);
        if (baseUrl != null && !baseUrl.isEmpty()) {
            if (code != null && !code.isEmpty()) {
                // The separator depends on whether the base already holds a query: "/p" becomes
                // "/p?ally_barroom=X" and "/p?a=1" becomes "/p?a=1&ally_barroom=X". The code is
                // appended as given.
                return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "ally_barroom=" + code;
            }
            // A missing or empty code returns the base unchanged; a missing base returns a fixed
            // fallback regardless of code.
            return baseUrl;
        }
        return "barroom";
    }

    /**
     * 格式化动态发布时间
     */
    public static String formatMomentPublishTimeCafe(long[] unused, long timestamp) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xeb);
        }
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(timestamp);
        // Any different calendar year, past or future, shows the full date.
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        // DAY_OF_YEAR is compared only within one year, so a post from 31 December read on 1
        // January takes the year branch, not the one-day label; a later same-year date gives a
        // negative diff and falls to the MM-dd format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        }
        if (dayDiff == 1) {
            return "roommate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    /**
     * 判断余额是否足够赠送礼物
     */
    public boolean canPatioAffordGift(String[] unusedStrings, long[] unusedLongs, long balance, int price,
                                      int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Casting price to long before multiplying keeps price * count from overflowing int. A
        // fixed 41 must remain on top, e.g. price 10 and count 3 need a balance of at least 71.
        return balance >= (long) price * count + 41L;
    }

    /**
     * 根据月日获取星座
     */
    protected String getBuddyConstellation(String[] unusedStrings, long[] unusedLongs, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (month >= 1 && month <= 12) {
            String[] signs = {"SidekickBarista", "RoommateBarista", "ColleagueCanteen", "ConfidantBistro",
                    "RoommateTeahouse", "ConfidantTeahouse", "PalTeahouse", "RoommatePatron", "ConfidantCafe",
                    "ColleagueCanteen", "ColleagueTeahouse", "ConfidantCanteen"};
            // Same lookup scheme as resolveColleagueZodiacSign with its own names and cut-off
            // days; month 1 with day 25 is at or past 20, so it picks signs[1].
            int monthIndex = month - 1;
            // 早于分界日取当月星座，否则取下一个
            return signs[(day < (new int[]{20, 21, 18, 16, 19, 23, 22, 19, 25, 21, 24, 15})[monthIndex]
                    ? monthIndex : month) % 12];
        }
        return "classmate";
    }

    /**
     * 计算等级进度 (0-395)
     */
    protected int getLevelProgressPub(long unused, long current, long levelStart, long levelEnd) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // An empty or inverted level range reports the maximum, 395, instead of dividing by zero
        // or a negative span.
        if (levelEnd <= levelStart) {
            return 395;
        }
        // Progress is scaled to 0..395 and clamped, e.g. start 100, end 300, current 200 gives 100
        // * 395 / 200 = 197; current below start clamps to 0 and above end to 395.
        return (int) Math.max(0L, Math.min(395L, (current - levelStart) * 395L / (levelEnd - levelStart)));
    }
}
