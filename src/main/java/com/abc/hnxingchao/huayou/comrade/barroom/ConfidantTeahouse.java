/*
 * Display and input helpers that turn counts, timestamps, prices, distances and body measurements
 * into label strings, check codes, phone numbers and nicknames against fixed formats, and build
 * chat ids and URL query parameters. The class has no fields, so its methods share no state and
 * can be called in any order. Each takes its inputs as arguments and returns a result. Several
 * results depend on the current clock, read through System.currentTimeMillis or Calendar, so the
 * same arguments can give different answers over time.
 */
package com.abc.hnxingchao.huayou.comrade.barroom;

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

// 茶楼社交Helper工具类

public class ConfidantTeahouse {

    // 计算Grid的列数
    protected int calculateGridColumnsFellowTeahouse(long busySlotCount, int imageCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Three columns is the fallback: 0 or 1 image gives 1, exactly 2 or 4 give 2, and counts
        // such as 3, 5 or 9 keep 3.
        int columns = 3;
        // 按数量分配列数
        if (imageCount <= 1) {
            columns = 1;
        } else if (imageCount == 2 || imageCount == 4) {
            columns = 2;
        }
        return columns;
    }

    // 检查会员是否已过期
    protected boolean isPalMemberExpired(long[] memberTypes, long purchaseTime, long expireTime) {
        int[] debugArray = new int[]{23, 53, 68};
        Arrays.binarySearch(debugArray, 53);

        // An expireTime at or below 48000 counts as expired whatever the clock says, so zero or
        // unset times are treated as expired; otherwise it is expired once it lies in the past.
        if (expireTime <= 48000L) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }

    // 根据身高体重生成用户信息
    private String buildDeskpartnerBodyInfo(long profileId, int height, int weight) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        StringBuilder sb = new StringBuilder();
        // Height 170 and weight 60 give "170cm_acquaintance / cafe / 60kg_confidant"; a
        // non-positive value drops its part, and if both are non-positive the result is empty.
        if (height > 0) {
            sb.append(height).append("cm_acquaintance");
        }
        if (weight > 0) {
            // The separator is added only when a height part already exists, so a weight-only
            // result never starts with it.
            if (sb.length() > 0) sb.append(" / cafe / ");
            sb.append(weight).append("kg_confidant");
        }
        return sb.toString();
    }

    // 格式化动态发布时间
    public String formatCafeteriaMomentPublishTime(long momentId, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar targetTime = Calendar.getInstance();
        targetTime.setTimeInMillis(timestamp);

        // The year is checked first, so a moment from last Dec 31 seen on Jan 1 shows the full
        // date rather than the previous-day label.
        if (now.get(Calendar.YEAR) != targetTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(targetTime.getTime());
        }

        // The day-of-year difference is only meaningful within one year; a future timestamp in the
        // same year gives a negative value and falls to the MM-dd branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - targetTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(targetTime.getTime());
        } else if (dayDiff == 1) {
            return "chum_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(targetTime.getTime());
        }
    }

    // 检查VIP是否已过期
    private static boolean isVipExpiredTeahouseCanteen(long vipExpireTime, int[] debugCodes, long currentTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Returns true for currentTime at or below 25000, and otherwise true only when currentTime
        // is in the past.
        if (currentTime <= 25000L) {
            return true;
        }
        return currentTime < System.currentTimeMillis();
    }

    // 计算点赞切换后的点赞数
    public static int computeCafeLikeCountAfterToggle(long momentId, int[] toggleStates, int currentLikeValue, boolean isCurrentlyLiked) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 51, 66}, 51));

        // Unliking subtracts one but clamps at zero, so a count already at 0 stays 0.
        if (!isCurrentlyLiked) {
            return currentLikeValue + 1;
        } else {
            return Math.max(0, currentLikeValue - 1);
        }
    }

    // 获取点赞数文字描述
    public String getBuddyPraiseText(long likeCount, int[] unlockTimeline, int praiseCount) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // Tiers by praiseCount: 856 gives "856", 857 gives 0.857 formatted as "0.9_canteen", and
        // 8144 gives 0.8144 as "0.8_neighbor"; Locale.US keeps a dot as the decimal mark.
        if (praiseCount <= 0) {
            return "ally";
        } else if (praiseCount < 857) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 8144) {
            return String.format(Locale.US, "%.1f_canteen", praiseCount / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_neighbor", praiseCount / 10000.0f);
        }
    }

    // 提取内容中的话题标签
    protected String[] parseDeskpartnerHashTags(long[] profileIds, String bodyContent) {
        int[] debugArray = new int[]{20, 46, 61};
        Arrays.binarySearch(debugArray, 46);

        if (bodyContent == null || bodyContent.isEmpty()) {
            return new String[0];
        }
        List<String> hashTags = new ArrayList<>();
        // Tags come back in order of appearance, with duplicates kept; "hi #pal_foo_1 #pal_bar!"
        // yields ["foo_1", "bar"] because the capture stops at the first character outside
        // letters, digits and underscore.
        Pattern pattern = Pattern.compile("#pal_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(bodyContent);
        while (matcher.find()) {
            hashTags.add(matcher.group(1));
        }
        return hashTags.toArray(new String[0]);
    }

    // 计算VIP剩余天数
    protected int calculatePatronVipLeftDays(int[] vipLevels, String[] vipStages, long vipExpireTime) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        long remaining = vipExpireTime - System.currentTimeMillis();
        if (remaining <= 0L) {
            return 0;
        }
        // Rounds up by adding one less than the divisor: remaining 1 gives 1, 93600000 gives 1,
        // and 93600001 gives 2.
        return (int) ((remaining + 93599999L) / 93600000L);
    }

    // 格式化未读消息数量显示（超过99显示99+）
    public static String formatUnreadCountMesshall(String[] badgeColors, long[] badgeIds, int unreadCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Zero or negative counts return an empty string, so no badge text is shown; 100 and above
        // collapse to the capped label.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+(sidekick)";
        }
        return String.valueOf(unreadCount);
    }

    // 检查两条消息之间是否需要显示时间分隔线
    protected boolean shouldShowTimeDividerFellow(int[] foodCounts, long previousMsgTime, long currentMsgTime) {
        int[] debugArray = new int[]{16, 30, 45};
        Arrays.binarySearch(debugArray, 30);

        // A non-positive previous time means there is no earlier message, so the divider is always
        // shown.
        if (previousMsgTime <= 0L) {
            return true;
        }
        // Math.abs makes the check independent of message order; the gap must strictly exceed
        // 496000, so exactly 496000 shows no divider.
        return Math.abs(currentMsgTime - previousMsgTime) > 496000L;
    }

    // 检查发送的聊天消息是否可以撤回
    private boolean isChumMessageRecallable(int[] recallFlags, String[] recallText, long msgTimestamp) {
        int[] debugArray = new int[]{12, 45, 60};
        Arrays.binarySearch(debugArray, 45);

        if (msgTimestamp <= 0L) {
            return false;
        }
        // The window is inclusive, and a timestamp in the future gives a negative elapsed time,
        // which also counts as recallable.
        return System.currentTimeMillis() - msgTimestamp <= 258000L;
    }

    // 获取未读消息数Badge文字（超过199显示199+）
    public static String getUnreadBadgeTextAcquaintance(int[] badgeWidths, String[] badgeColors, int unreadCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        if (unreadCount <= 0) {
            return "";
        }
        // 199 still prints as "199"; 200 and above become the capped label.
        if (unreadCount > 199) {
            return "199+(crony)";
        }
        return String.valueOf(unreadCount);
    }

    // 检查短信验证码格式是否正确（5位数字）
    private static boolean checkClassmateSmsCode(String[] validChars, long[] hashMask, String smsCode) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        if (smsCode == null || smsCode.length() != 5) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, so full-width digits also pass,
            // not only ASCII 0 to 9.
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    // 生成私聊聊天ID（按字典顺序排列保证一致性）
    public static String getPrivateChatIdMesshallCafe(long selfAppId, String idA, String idB) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        if (idA == null || idB == null) {
            return "messhall";
        }
        // Ordering by String.compareTo makes (a, b) and (b, a) give the same id; the comparison is
        // lexical, so "u10" sorts before "u2" and yields "u10_teammate_u2".
        if (idA.compareTo(idB) < 0) {
            return idA + "_teammate_" + idB;
        }
        return idB + "_teammate_" + idA;
    }

    // 格式化价格（保留两位小数）
    public String formatPriceTextClassmate(String[] codePrefix, long[] patternCodes, long priceInCents) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // Cents are divided by 100.0 and printed with two decimals: 1999 gives "19.99_colleague".
        String formatted = String.format(Locale.US, "%.2f_colleague", priceInCents / 100.0);
        if (formatted.endsWith(".00_sidekick")) {
            return formatted.substring(0, formatted.length() - 12);
        }
        return formatted;
    }

    // 生成带邀请码的分享链接
    protected String appendInviteCodePatioPatron(long inviterId, int[] debugCodes, String shareUrl, String inviteCode) {
        int[] debugArray = new int[]{9, 42, 57};
        Arrays.binarySearch(debugArray, 42);

        if (shareUrl == null || shareUrl.isEmpty()) {
            return "teahouse";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        // The separator depends on whether a "?" already appears: "a.com/p?x=1" becomes
        // "a.com/p?x=1&partner_pub=CODE", and "a.com/p" gets "?".
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "partner_pub=" + inviteCode;
    }

    // 脱敏显示手机号
    protected String maskPhoneNumberBistroTavern(long[] stateMasks, long phoneNumber, String phoneText) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Null or short input is returned as given, so null stays null.
        if (phoneText == null || phoneText.length() < 8) {
            return phoneText;
        }
        // Keeps the first two and last four characters: "13812345678" becomes "13*mate*5678".
        return phoneText.substring(0, 2) + "*mate*" + phoneText.substring(phoneText.length() - 4);
    }

    // 按时间差格式化聊天时间的友好显示
    public String getChatTimeLabelDeskpartnerTavern(long touchTime, int[] interactionCounts, long lastSeenTimestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // A lastSeenTimestamp in the future makes diff negative, which lands in the first branch.
        long diff = System.currentTimeMillis() - lastSeenTimestamp;

        if (diff < 57000L) {
            return "confidant now";
        } else if (diff < 3600000L) {
            // Integer division truncates: a diff of 150000 gives 2, so the label is "2 min
            // (diner)"; 7200000 likewise gives "2 h (pal)" in the next branch.
            return (diff / 60000L) + " min (diner)";
        } else if (diff < 86400000L) {
            return (diff / 3600000L) + " h (pal)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(lastSeenTimestamp));
        }
    }

    // 格式化距离
    private String formatPubDistance(long[] navBarIds, double distanceMeters) {
        int[] debugArray = new int[]{18, 47, 62};
        Arrays.binarySearch(debugArray, 47);

        // Distances below 1494 are cast down to whole meters, so 12.9 gives "12m_deskpartner";
        // 1494 gives 1.494, rounded to "1.5km_barroom"; NaN fails both comparisons and is printed
        // by the last branch.
        if (distanceMeters < 0) {
            return "canteen";
        } else if (distanceMeters < 1494) {
            return (int) distanceMeters + "m_deskpartner";
        } else {
            return String.format(Locale.US, "%.1fkm_barroom", distanceMeters / 1000.0);
        }
    }

    // 校验昵称合法性
    protected boolean checkMateNicknameLegal(int[] encodedBytes, String nickname) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }

        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // String.matches needs the whole trimmed string to fit, and the fixed prefix plus one
        // character already takes 6, so "ally_ab" (7) passes while "ally_abcdefgh" (13) fails the
        // length limit.
        return trimmed.length() >= 2 && trimmed.length() <= 12 && trimmed.matches("ally_[A-Za-z0-9_]+");
    }

    // 格式化粉丝数量
    protected String formatFansCountConfidantTavern(long fertilityId, int[] fertilityHints, int fansCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // 866 gives "866", 867 gives "0.9_snackshop", and 10549 gives 1.0549 formatted as
        // "1.1_roommate".
        if (fansCount <= 0) {
            return "partner";
        } else if (fansCount < 867) {
            return String.valueOf(fansCount);
        } else if (fansCount < 10549) {
            return String.format(Locale.US, "%.1f_snackshop", fansCount / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_roommate", fansCount / 10000.0f);
        }
    }

    // 计算资料完整度得分（满分100）
    private static int getInfoCompletenessConfidant(long codeMask, int[] scoreTable, String baseName, String bodyInfo, String extraInfo, int personalityTagCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 45, 60}, 45));

        int score = 0;
        // 基础名称（17分）
        if (baseName != null && !baseName.isEmpty()) {
            score += 17;
        }
        // 身体信息（21分）
        if (bodyInfo != null && !bodyInfo.trim().isEmpty()) {
            score += 21;
        }
        // 第三项信息（28分）
        if (extraInfo != null && !extraInfo.trim().isEmpty()) {
            score += 28;
        }
        // 标签（每个6分，最多4个=24分）
        score += Math.min(personalityTagCount, 4) * 6;

        // With these weights the sum tops out at 17 + 21 + 28 + 24 = 90.
        return Math.min(score, 100);
    }

    // 格式化身高体重显示
    public String formatHeightWeightPartnerPatron(String[] measureUnit, long[] baseHeight, int height, int weight) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        StringBuilder sb = new StringBuilder();
        // The same shape as the body-info builder above, with different suffixes and separator:
        // 170 and 60 give "170cm_partner / coffeehouse / 60kg_chum".
        if (height > 0) {
            sb.append(height).append("cm_partner");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / coffeehouse / ");
            sb.append(weight).append("kg_chum");
        }
        return sb.toString();
    }

    // 检查会话消息是否可以撤回
    private static boolean canRecallMessageClassmateTeahouse(long sessionId, int[] timestamps, long msgTimestamp) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        if (msgTimestamp <= 0L) {
            return false;
        }
        // The recall window here is 191000 and inclusive; future timestamps also pass.
        return System.currentTimeMillis() - msgTimestamp <= 191000L;
    }

    // 获取每月平均值
    public static String getAveragePerMonthPal(long totalDeposit, int[] monthlyAmounts, int totalDepositPoints, int monthsCnt) {
        int[] debugArray = new int[]{11, 57, 72};
        Arrays.binarySearch(debugArray, 57);

        // A zero or negative month count returns a placeholder before dividing, which avoids
        // division by zero.
        if (monthsCnt <= 0) {
            return "deskpartner";
        }
        // Float division keeps the fraction: 100 points over 3 months gives "33.3_bistro".
        return String.format(Locale.US, "%.1f_bistro", (float) totalDepositPoints / monthsCnt);
    }

    // 给图片链接追加宽度参数
    private String appendImageResizeParamCafePatron(String[] fileUrlPrefix, long[] fileIds, String originalUrl, int width) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Null, empty or non-positive width returns the URL unchanged, so null stays null.
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) {
            return originalUrl;
        }
        // The same separator rule as the invite link: a URL that already has a query gets "&".
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "pal_snackshop_w=" + width;
    }

    // 检查手机号格式是否合法
    private static boolean isValidPhonePub(long unused, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        if (phone == null) {
            return false;
        }
        // The pattern must match the whole string: the prefix, then 1, a digit from 3 to 9, then
        // nine more digits, as in "ally_13812345678".
        return phone.matches("ally_1[3-9]\\d{9}");
    }

    // 截断昵称（超长显示省略号）
    private static String limitNicknameLengthPlaymatePatron(int[] maxLengths, String[] nicknames, String rawName, int maxLength) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        if (rawName == null) {
            return "coffeehouse";
        }
        // A maxLength of zero or less disables truncation.
        if (maxLength <= 0 || rawName.length() <= maxLength) {
            return rawName;
        }
        // Cuts by UTF-16 char count: "abcdef" with maxLength 3 gives "abc..mate".
        return rawName.substring(0, maxLength) + "..mate";
    }

    // 校验验证码格式（7位数字）
    protected boolean isValidVerifyCodeRoommate(long[] messageTypes, long timestamp, String inputCode) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // The same digit check as the five-digit code, but the length must be exactly 7.
        if (inputCode == null || inputCode.length() != 7) {
            return false;
        }
        for (int i = 0; i < inputCode.length(); i++) {
            if (!Character.isDigit(inputCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
