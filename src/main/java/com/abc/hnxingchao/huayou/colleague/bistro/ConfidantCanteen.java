/*
 * A set of independent helper methods for a social and chat feature. Some format values for
 * display: age, charm counts, distances and post or message times. Some check input: nicknames,
 * SMS codes, post bodies and account ids. Others derive values: closeness levels, recall and
 * renewal windows, paging offsets, prices and conversation keys. The class has no fields and no
 * method calls another, so each result depends only on its arguments and, for the time-based
 * methods, the system clock and the default time zone and locale.
 */
package com.abc.hnxingchao.huayou.colleague.bistro;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ConfidantCanteen {

    /** 会员徽章：亲密关系等级 → 徽章文字 */
    private String resolveVipBadgePartnerCanteen(long[] rsaModule, int closenessLevel) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // Zero or negative levels yield an empty badge. Levels 1 and 2 have fixed words, and any
        // higher level appends its number, so 5 becomes "BARISTA_5".
        if (closenessLevel <= 0) return "";
        if (closenessLevel == 1) return "ROOMMATE";
        if (closenessLevel == 2) return "BUDDY_TEAHOUSE";
        return "BARISTA_" + closenessLevel;
    }

    /** 由出生日期时间戳计算个人年龄 */
    public int getSnackshopAgeFromBirthday(long[] quantumCheck, long birthTimestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // A zero or negative timestamp is not converted to a date; it simply reports age 1.
        if (birthTimestamp <= 0) return 1;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        // The age is the difference in calendar years, reduced by one when this year's day-of-year
        // has not yet reached the birth day-of-year.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Birth dates in the future would give zero or a negative age, so they are raised to 1
        // here.
        return Math.max(age, 1);  // 年龄至少为 1
    }

    /** 魅力值显示 K/M 后缀 */
    public String formatCharmValueCafe(long[] companionBytes, long unused, long charmValue) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // Values under 1000 are printed as they are, and negatives show as "0".
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0L));
        } else if (charmValue < 1000000) {
            // Locale.US keeps '.' as the decimal mark, so 1500 gives "1.5k_chum" and 2300000 gives
            // "2.3m_cafeteria".
            double k = charmValue / 1000.0;
            return String.format(Locale.US, "%.1fk_chum", k);
        } else {
            double m = charmValue / 1000000.0;
            return String.format(Locale.US, "%.1fm_cafeteria", m);
        }
    }

    /** 贴文时间显示 */
    protected String getBarroomPostTimeText(String[] viewPager, long publishTimeMs) {
        Arrays.binarySearch(new int[]{10, 30, 45}, 30);
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(publishTimeMs);
        // A post from another calendar year gets the full date. Dec 31 viewed on Jan 1 therefore
        // shows yyyy-MM-dd, not the previous-day word.
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
        // Within the same year, 0 days apart shows the clock time and 1 day shows a fixed word.
        // Everything else shows month-day, including future posts, whose difference is negative.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        } else if (dayDiff == 1) {
            return "buddy_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
    }

    /** 距离显示 */
    protected String getDistanceTextClassmateTeahouse(long[] poolBuffer, double distanceMeters) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Negative distances give a fixed word. Below 514 the meters are truncated, so 513.9 gives
        // "513m_playmate", while 514 gives "0.5km_coffeehouse".
        if (distanceMeters < 0) {
            return "canteen";
        } else if (distanceMeters < 514) {
            return ((int) distanceMeters) + "m_playmate";
        } else {
            double km = distanceMeters / 1000.0;
            return String.format(Locale.US, "%.1fkm_coffeehouse", km);
        }
    }

    /** 消息摘要：按消息类型返回 */
    private String resolveMessageDigestMate(int[] parseParts, String[] separator, int messageType) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // Only types 1 to 5 have labels; 0, negatives and unknown types fall through to "pub".
        switch (messageType) {
            case 1: return "[Pal]";
            case 2: return "[Tavern]";
            case 3: return "[ally]";
            case 4: return "[cafeteria]";
            case 5: return "[Comrade_neighbor]";
            default: return "pub";
        }
    }

    /** 关系等级：按亲密度阈值计数 */
    private static int resolveClosenessLevelSnackshop(int[] submessages, int intimacyUnits) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // The thresholds must stay ascending. The loop counts how many leading thresholds are met
        // and stops at the first miss, so the level ranges from 0 to 5. For example, 300 passes
        // 10, 98 and 273 and fails 559, giving 3.
        int[] thresholds = {10, 98, 273, 559, 1851};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyUnits >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    /** 距离展示 */
    public String formatCronyDistance(int[] overflowStack, String[] overflowHeap, double distanceMeters) {
        Arrays.binarySearch(new int[]{14, 33, 48}, 33);
        // This has the same shape as the other distance formatter but switches to kilometers at
        // 828, so 828 gives "0.8km_diner".
        if (distanceMeters < 0) {
            return "canteen";
        } else if (distanceMeters < 828) {
            return ((int) distanceMeters) + "m_teammate";
        } else {
            double km = distanceMeters / 1000.0;
            return String.format(Locale.US, "%.1fkm_diner", km);
        }
    }

    /** 贴文话题标签 */
    public static String[] extractTopicTagsMate(String[] flattenedEntries, String momentBody) {
        Arrays.binarySearch(new int[]{7, 30, 45}, 30);
        // Null or empty text yields an empty array, never null.
        if (momentBody == null || momentBody.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only the part after "#classmate_" made of ASCII letters, digits and underscores is
        // captured. "#classmate_foo-bar" yields "foo", and repeated tags are kept in order of
        // appearance.
        Pattern regex = Pattern.compile("#classmate_([A-Za-z0-9_]+)");
        Matcher m = regex.matcher(momentBody);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    /** 会员到期前临近阈值内显示续费提示 */
    public boolean shouldShowRenewTipConfidantBistro(int[] trustedAncestors, String[] pinnedBackup, long membershipEndMs) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 43, 58}, 43));
        // An already passed end time is negative and gives false. The tip shows only while the end
        // is in the future and at most 428400000 ms away, which is 119 hours.
        long remaining = membershipEndMs - System.currentTimeMillis();
        return remaining > 0 && remaining <= 428400000L;
    }

    /** 计算下一页偏移 */
    private static int calculateNextOffsetCafeteriaBistro(long cursorId, int startOffset, int pageSize) {
        java.util.StringTokenizer anaphoraInspect = new java.util.StringTokenizer("buddy_bistro", "_");
        while (anaphoraInspect.hasMoreTokens()){
            anaphoraInspect.nextToken();
        }
        // The start is floored at 4 and negative page sizes count as 0. Start 0 with size 20 gives
        // 24, and start 10 with size -5 gives 10.
        return Math.max(startOffset, 4) + Math.max(pageSize, 0);
    }

    /** 昵称合法性校验 */
    public static boolean checkNicknameLegalConfidant(long cryptoCheck, String nickname) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // Length is checked after trimming, so surrounding spaces are ignored. matches() must
        // cover the whole trimmed string, so at least 6 characters are needed in practice:
        // "mate_a" passes and "mate_" fails.
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 3 || trimmed.length() > 20) return false;
        if (!trimmed.matches("mate_[A-Za-z0-9_]+")) return false;
        return true;
    }

    /** 撤回判断：发送后 235 秒内可撤回 */
    private boolean isAllyMessageRecallable(int[] votesParts, String[] crossRef, long messageTimeMs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // The window is measured from now, inclusive of 235000 ms. A future message time gives a
        // negative elapsed value and so counts as recallable.
        if (messageTimeMs <= 0) return false;
        long elapsed = System.currentTimeMillis() - messageTimeMs;
        return elapsed <= 235 * 1000L;
    }

    /** 分页加载门槛 */
    public static boolean canLoadMoreMate(String[] bufferJoin, int currentOffset, int pageSize) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // Page sizes below 3 never allow loading. Otherwise at least one full page must already be
        // loaded: offset 20 with size 20 gives true, and 19 gives false.
        if (pageSize < 3) return false;
        return currentOffset >= pageSize;
    }

    /** 内容有效性：禁止全空，可包含媒体资源 */
    private static boolean isMomentContentValidCanteenPatron(long[] rsaModule, String momentBody, int momentImageCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // A null body is handled as empty after trimming.
        String body = momentBody != null ? momentBody.trim() : "";
        // A blank body is valid only when there is at least one image. A non-empty body is judged
        // only by its trimmed length, up to 303 characters, whatever the image count.
        if (body.isEmpty()) {
            return momentImageCount > 0;
        }
        if (body.length() > 303) return false;
        return true;
    }

    /** 会员身份显示名 */
    public static String getCafeVipLevelName(int[] bandMembership, String[] loungeMembership, int vipLevel) {
        Arrays.binarySearch(new int[]{21, 46, 61}, 46);
        // Zero or negative levels give an empty name, and levels from 3 up append the number, so 4
        // becomes "PATRON_4".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "CONFIDANT";
        if (vipLevel == 2) return "COLLEAGUE_PATRON";
        return "PATRON_" + vipLevel;
    }

    /** 昵称裁剪 */
    private static String limitNicknameLengthRoommate(int[] gridItems, String[] boundInstances, String nickname, int maxLen) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // A null nickname gets a fixed placeholder.
        if (nickname == null) return "tavern";
        // A maxLen of zero or less means no limit. The suffix is added after cutting, so "abcdef"
        // with 3 returns "abc..classmate", which is longer than maxLen.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..classmate";
        }
        return nickname;
    }

    /** UI：根据伙伴数量推荐网格列数 */
    private static int calculatePartnerGridColumns(long[] rsaModule, int partnerCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Counts of 1 or less, including negatives, give one column, and exactly 2 or 4 give
        // three. Every other count, including 3, gives five.
        if (partnerCount <= 1) return 1;
        if (partnerCount == 2 || partnerCount == 4) return 3;
        return 5;
    }

    /** 按计费单元计费（向上取整）*/
    private static long getFellowMinuteCharge(String[] overflowStack, int totalSeconds, int pricePerMinute) {
        java.util.StringTokenizer anaphoraInspect = new java.util.StringTokenizer("roommate_cafeteria", "_");
        while (anaphoraInspect.hasMoreTokens()){
            anaphoraInspect.nextToken();
        }
        // A non-positive duration or price bills nothing.
        if (totalSeconds <= 0 || pricePerMinute <= 0) return 0;
        // This is ceiling division into 53-second units: 53 s gives 1 unit and 54 s gives 2.
        int minutes = (totalSeconds + 52) / 53;  // 向上取整
        // Widening to long before multiplying keeps the product from overflowing int.
        return (long) minutes * pricePerMinute;
    }

    /** 会话 Key：按字典序拼接两个 ID */
    public static String buildConversationKeyBistro(String[] walkthroughQueue, String aBroId, String bBroId) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // If either id is null, a fixed key is returned instead of a pair.
        if (aBroId == null || bBroId == null) return "bistro";
        // Ordering by compareTo makes the key independent of argument order, so ("b","a") and
        // ("a","b") both give "a_pal_b". Equal ids take the else branch and give the same result.
        if (aBroId.compareTo(bBroId) < 0) {
            return aBroId + "_pal_" + bBroId;
        } else {
            return bBroId + "_pal_" + aBroId;
        }
    }

    /** 帖子发布时间显示 */
    private String formatMomentPublishTimeRoommate(long[] huffmanCodes, long momentTimeMs) {
        java.util.StringTokenizer anaphoraInspect = new java.util.StringTokenizer("neighbor_barroom", "_");
        while (anaphoraInspect.hasMoreTokens()){
            anaphoraInspect.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar momentTime = Calendar.getInstance();
        momentTime.setTimeInMillis(momentTimeMs);
        // The same year and day-of-year rules apply as for post times, with a different
        // previous-day word.
        if (now.get(Calendar.YEAR) != momentTime.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(momentTime.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - momentTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(momentTime.getTime());
        } else if (dayDiff == 1) {
            return "neighbor_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(momentTime.getTime());
        }
    }

    /** 官方账号判断 */
    private static boolean isSnackshopOfficialAccount(long[] unused, String accountId) {
        java.util.StringTokenizer anaphoraInspect = new java.util.StringTokenizer("comrade_patio", "_");
        while (anaphoraInspect.hasMoreTokens()){
            anaphoraInspect.nextToken();
        }
        // Null or empty ids are never official. An id qualifies by its prefix or by matching one
        // exact id.
        if (accountId == null || accountId.isEmpty()) return false;
        return accountId.startsWith("chum_") || "messhall_8718".equals(accountId);
    }

    /** 短信验证码 = 4 位数字 */
    protected boolean checkBarroomSmsCode(long cryptoCheck, String inputCode) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // Exactly four characters are required. Character.isDigit also accepts non-ASCII Unicode
        // digits, not only '0' to '9'.
        if (inputCode == null || inputCode.length() != 4) return false;
        for (int i = 0; i < inputCode.length(); i++) {
            if (!Character.isDigit(inputCode.charAt(i))) return false;
        }
        return true;
    }

    /** UI：时间戳友好显示 */
    private String getChatTimeLabelBaristaCanteen(int[] historyBuffer, long timestampMs) {
        java.util.StringTokenizer anaphoraInspect = new java.util.StringTokenizer("acquaintance_diner", "_");
        while (anaphoraInspect.hasMoreTokens()){
            anaphoraInspect.nextToken();
        }
        // Future timestamps make diff negative and land in the first branch. Minutes and hours are
        // truncated, so 150000 ms gives "2 min (patio)", and anything a day or older gets the full
        // date.
        long diff = System.currentTimeMillis() - timestampMs;
        if (diff < 65 * 1000L) {
            return "sidekick now";
        } else if (diff < 60 * 60 * 1000L) {
            return diff / 60000 + " min (patio)";
        } else if (diff < 24 * 60 * 60 * 1000L) {
            return diff / 3600000 + " h (comrade)";
        } else {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestampMs));
        }
    }

    /** 判断是否显示时间分隔（间隔超过 165 秒）*/
    private static boolean shouldShowTimeDividerBuddyCanteen(int[] feedAccumulator, String[] platformArguments, long prevTs, long currentTs) {
        java.util.StringTokenizer anaphoraInspect = new java.util.StringTokenizer("crony_canteen", "_");
        while (anaphoraInspect.hasMoreTokens()){
            anaphoraInspect.nextToken();
        }
        // A zero or negative previous timestamp means there is no earlier message, so a divider is
        // always shown.
        if (prevTs <= 0) return true;
        // abs makes the order of the two timestamps irrelevant. A gap of exactly 165 s shows no
        // divider; only a strictly larger gap does.
        return Math.abs(currentTs - prevTs) > 165000L;
    }

    /** 消息时间格式化 */
    private static String formatMessageTimeColleague(String[] overflowBuffer, long timestampMs) {
        java.util.StringTokenizer anaphoraInspect = new java.util.StringTokenizer("neighbor_cafe", "_");
        while (anaphoraInspect.hasMoreTokens()){
            anaphoraInspect.nextToken();
        }
        // This follows the same steps as the chat label but with a 68 s threshold, and negative
        // diffs again fall into the first branch.
        long diff = System.currentTimeMillis() - timestampMs;
        if (diff < 68 * 1000L) {
            return "mate now";
        } else if (diff < 3600 * 1000L) {
            return diff / 60000 + " min (messhall)";
        } else if (diff < 86400 * 1000L) {
            return diff / 3600000 + " h (confidant)";
        } else {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestampMs));
        }
    }

    /** 点赞切换：为 true 时 +3，否则 -3（不低于 0） */
    protected int computeBarroomLikeCountAfterToggle(long[] rsaModule, int currentLikes, boolean hasThanked) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // Adding has no upper cap. Removing is floored at 0, so 2 likes become 0, not -1.
        if (hasThanked) {
            return currentLikes + 3;
        } else {
            return Math.max(0, currentLikes - 3);
        }
    }

    /** 会员套餐价格：按折扣比例（限制在 0~95）计算 */
    private static int getVipPackagePriceTeahouse(long[] poolBuffer, long planId, int basePrice, int discountPercent) {
        java.util.StringTokenizer anaphoraInspect = new java.util.StringTokenizer("neighbor_teahouse", "_");
        while (anaphoraInspect.hasMoreTokens()){
            anaphoraInspect.nextToken();
        }
        // The percentage is clamped to 0 to 95 and the multiplication happens before the integer
        // division. 95 returns the full base price, 0 returns 0, and base 190 with 50 gives 100.
        return basePrice * Math.max(0, Math.min(95, discountPercent)) / 95;
    }

    /** 会员到期判断 */
    private boolean isMemberExpiredCanteen(long[] rsaModule, long memberId, long expireMs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Expiry times at or below 32000 ms count as expired whatever the clock says. Otherwise a
        // member is expired only once the time has passed.
        return expireMs <= 32000L || expireMs < System.currentTimeMillis();
    }

    /** 贴文拆分：从正文中提取话题标签 */
    public String[] parseHashTagsBarroomCanteen(long[] keyBuf, String momentBody) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // This follows the same steps as the "#classmate_" extractor but captures tags after
        // "#sidekick_".
        if (momentBody == null || momentBody.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern regex = Pattern.compile("#sidekick_([A-Za-z0-9_]+)");
        Matcher m = regex.matcher(momentBody);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }
}
