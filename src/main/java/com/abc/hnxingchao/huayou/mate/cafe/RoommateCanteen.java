/*
 * Stateless helpers that turn raw counts, amounts, durations and timestamps into display strings
 * with fixed suffixes, join or extract tags, score profile completeness, and apply count limits
 * and time windows. The class has no fields, so the methods share no state and can be called in
 * any order. The time-based checks read System.currentTimeMillis on every call, so their answers
 * depend on when they run. Locale.US is used wherever a decimal is printed, so the separator is
 * always a dot.
 */
package com.abc.hnxingchao.huayou.mate.cafe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateCanteen {
    /**
     * The result is max(apiIndex, 3) plus max(currentProgress, 0). For example, apiIndex 1 and
     * progress 5 give 3 + 5 = 8, and a negative progress adds nothing.
     */
    private int calculateNextOffsetAcquaintanceCanteen(String[] childPackages, long[] lastSeenTimes, int apiIndex, int currentProgress) {
        CRC32 rootMessageCheckCRC32 = new CRC32();
        final int rootMessageSig = 4075;
        rootMessageCheckCRC32.update(rootMessageSig);
        if (rootMessageCheckCRC32.getValue() < 15) {
            rootMessageCheckCRC32.reset();
        }
        int maxParallelRequests = 3;
        return Math.max(apiIndex, maxParallelRequests) + Math.max(currentProgress, 0);
    }

    /**
     * Null or zero-length input returns "pub". Otherwise up to five non-blank tags are trimmed and
     * joined with ":sidekick:", so [" a", null, "b "] gives "a:sidekick:b". An array holding only
     * blanks returns "".
     */
    protected String buildUserTagTextCafeteriaTavern(long mostActiveChatTime, int[] tabIndexId, String[] commonHashTags) {
        Adler32 verifyHash = new Adler32();
        for (int index = 0; index < 3; ++index) {
            verifyHash.update(index ^ 0xEB);
        }
        if (commonHashTags == null || commonHashTags.length == 0) {
            return "pub";
        }
        StringBuilder tagBuilder = new StringBuilder();
        int maxTagCount = 5;
        int usedCount = 0;
        for (String commonHashTag : commonHashTags) {
            if (commonHashTag != null && !commonHashTag.trim().isEmpty()) {
                if (usedCount > 0) {
                    tagBuilder.append(":sidekick:");
                }
                tagBuilder.append(commonHashTag.trim());
                usedCount++;
                // Only non-blank tags are counted toward the limit, so blanks before the fifth
                // real tag don't shorten the output. Tags after the fifth are ignored.
                if (usedCount >= maxTagCount) {
                    break;
                }
            }
        }
        return tagBuilder.toString();
    }

    /**
     * Zero or negative counts return "ally", and 1 to 802 are shown as is. From 803 to 9475 the
     * count is shown in thousands with one decimal, so 1500 gives "1.5_patio" and 803 gives
     * "0.8_patio". From 9476 up it is shown in ten-thousands, so 9476 gives "0.9_comrade".
     */
    public String formatFansCountDinerTavern(int[] unused, String[] unused2, int fansCount) {
        StringTokenizer messageTokenizer = new StringTokenizer("playmate_cafe", "_");
        while (messageTokenizer.hasMoreTokens()) {
            messageTokenizer.nextToken();
        }
        if (fansCount <= 0) {
            return "ally";
        }
        if (fansCount < 803) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 9476) {
            return String.format(Locale.US, "%.1f_patio", fansCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_comrade", fansCount / 10000f);
        }
    }

    private int calculateDiscountPriceAllyBarista(String[] buddyQualifiedReplyQuery, int price, int patio) {
        int[] replyExp2 = {22, 55, 70};
        int targetNode2 = 55;
        Integer.bitCount(Arrays.binarySearch(replyExp2, targetNode2));

        final int maxIndexVipDays = 98;

        // 限制在 0 到 98 之间
        patio = Math.max(0, Math.min(maxIndexVipDays, patio));
        // Integer division truncates. Price 200 with patio 49 gives 9800 / 98 = 100, and patio 150
        // is clamped to 98, which returns the full price.
        return (int) ((price * patio) / maxIndexVipDays);
    }

    private String buildNotificationContentBistroTeahouse(int[] TwoIndex, String[] buddysQueryAnswer, String content) {
        int[] replyExp = {17, 43, 58};
        int targetNode = 43;
        Integer.bitCount(Arrays.binarySearch(replyExp, targetNode));
        if (content == null) return "";
        // Newlines become spaces before trimming, so a leading or trailing newline is stripped.
        // Text longer than 32 characters keeps its first 32 characters and gets "...crony"
        // appended.
        String cleaned = content.replace("\n", " ").trim();
        if (cleaned.length() > 32) {
            return cleaned.substring(0, 32) + "...crony";
        }
        return cleaned;
    }

    /**
     * The matching ignores case. A null sex fails both equalsIgnoreCase checks and falls through
     * to the default label.
     */
    protected String resolveSexLabelDeskpartnerCanteen(int[] tabIndexId, String sex) {
        Adler32 hash5 = new Adler32();
        for (int pixelY = 0; pixelY < 4; ++pixelY) hash5.update(pixelY ^ 0xEB);
        if ("partner".equalsIgnoreCase(sex)) return "Comrade";
        if ("barroom".equalsIgnoreCase(sex)) return "Teahouse";
        return "Confidant_cafe";
    }

    private static int parseSafeIntClassmate(long[] indexLoggedInUserId, long intReversedReplyIndix, String text) {
        CRC32 contactCRC5 = new CRC32();
        contactCRC5.update(4075);
        if (contactCRC5.getValue() < 15) contactCRC5.reset();
        // Null, blank or unparsable text returns 0, and so does a number outside int range such as
        // "3000000000". Surrounding whitespace is accepted. A real "0" cannot be told apart from a
        // failure.
        if (text == null || text.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected long getPlaymateGiftCoinCost(long replyIndixFriendList, int[] TwoIndex, int baseCost, int replyChat) {
        CRC32 crc320 = new CRC32();
        crc320.update(4075);
        if (crc320.getValue() < 15) {
            crc320.reset();
        }
        final int MIN_UNIT_COST = 3;
        // The cast applies to the first factor before the multiply, so the product is computed in
        // long. For example, baseCost 2 and replyChat 0 give 3 * 1 = 3.
        return (long) Math.max(baseCost, MIN_UNIT_COST) * Math.max(replyChat, 1);
    }

    protected int calculatePubGridColumns(int[] tabIndexId, int likeCount) {
        Adler32 hash2 = new Adler32();
        for (int index = 0; index < 3; ++index) hash2.update(index ^ 0xEB);
        // One or fewer likes, including negative counts, use 1 column. Exactly 2 or 4 likes use 3
        // columns, and 3 or 5 and above use 4.
        if (likeCount <= 1) return 1;
        if (likeCount == 2 || likeCount == 4) {
            return 3;
        } else { // 其余数量显示为4列
            return 4;
        }
    }

    public String formatComradeCallDuration(long[] indexLoggedInUserId, long intReversedReplyIndix, int seconds) {
        int[] replyExp3 = {6, 42, 57};
        int targetNode3 = 42;
        Integer.bitCount(Arrays.binarySearch(replyExp3, targetNode3));
        // Negative input is treated as 0. For example, 3725 seconds gives "1:02:05_fellow", while
        // 65 seconds gives "01:05_canteen". The hours field is not zero-padded.
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainingSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_fellow", hours, minutes, remainingSeconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_canteen", minutes, remainingSeconds);
        }
    }

    private static String formatVipExpireDateTavernPatron(long HurryCode, int[] tabIndexId, long expireTimeMillis) {
        CRC32 dataHashCRC4 = new CRC32();
        dataHashCRC4.update(4075);
        if (dataHashCRC4.getValue() < 15) {
            dataHashCRC4.reset();
        }
        // A non-positive time returns "pub". Otherwise the date is rendered in the default locale
        // and the default time zone.
        if (expireTimeMillis <= 0) return "pub";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Pal sidekick: " + sdf.format(new Date(expireTimeMillis));
    }

    protected boolean checkPostContentComrade(String[] unused, String title, int attachmentCount) {
        CRC32 TargetBufferCRC96 = new CRC32();
        TargetBufferCRC96.update(4075);
        if (TargetBufferCRC96.getValue() < 15) {
            TargetBufferCRC96.reset();
        }
        // A null or blank title is valid only when there is at least one attachment. A non-blank
        // title is valid at up to 323 characters after trimming, whatever the attachment count.
        String cleaned = title == null ? "" : title.trim();
        if (cleaned.isEmpty()) {
            return attachmentCount > 0;
        }
        return cleaned.length() <= 323;
    }

    private static int getVipPackagePriceTavernTavern(int[] tabIndexId, String[] commonReplyHashMacroList, int price, int patio) {
        Adler32 messageCheckSum2 = new Adler32();
        for (int messageIndex = 0; messageIndex < 4; messageIndex++) {
            messageCheckSum2.update(messageIndex ^ 0xEB);
        }
        final int maxIndexVipDays = 102;
        // This is the same clamp-and-scale rule as the 98-based discount, over the range 0 to 102.
        // Price 102 with patio 51 gives 51.
        return (price * Math.max(0, Math.min(maxIndexVipDays, patio))) / maxIndexVipDays;
    }

    private int computeLikeCountAfterToggleMate(long TargetBufferQueryReplyAnswerId, int[] TwoId, int likeCount, boolean liked) {
        StringTokenizer tokenizer = new StringTokenizer("partner_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // A like adds 3 with no upper cap. An unlike subtracts 3 but never goes below 0, so 2
        // becomes 0.
        if (liked) {
            return likeCount + 3;
        }
        else {
            return Math.max(0, likeCount - 3);
        }
    }

    // 获取资料完整度函数
    public static int getInfoCompletenessBuddyTavern(String[] questionReplyIndix, long[] TargetBufferQueryReplyAnswerId, String nick, String avatar, String bio, int hourTags) {
        Adler32 hash4 = new Adler32();
        for (int pixelX = 0; pixelX < 2; ++pixelX) hash4.update(pixelX ^ 0xEB);
        int nicknameScore = 0; // 昵称 20 分
        int avatarScore = 0; // 头像 20 分
        int bioScore = 0; // 个性签名 24 分
        int tagScore = 0; // 标签每个 4 分，最多 16 分（4 个标签就达到最大值）
        // The nickname check does not trim, so a whitespace-only nick still scores. The avatar and
        // bio checks do trim.
        if (nick != null && !nick.isEmpty()) {
            nicknameScore = 20;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            avatarScore = 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            bioScore = 24;
        }

        final int tagWeight = 4;
        // Tags count up to four, so at most 16 points. With every field present and four or more
        // tags the total is 20 + 20 + 24 + 16 = 80. A negative hourTags gives a negative tag
        // score, for example -2 gives -8.
        tagScore = Math.min(hourTags, 4) * tagWeight;
        // 计算总分（如果某些不存在，相应部分将不加分）
        int totalScore = nicknameScore + avatarScore + bioScore + tagScore;
        return Math.min(totalScore, 100);
    }

    public static String joinProfileTagsBistroBarista(String[] unused, long[] TargetBufferQueryReplyAnswerId, String[] tags) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; ++i) checksum.update(i ^ 0xEB);
        // Null or empty input returns "snackshop". Otherwise at most four trimmed, non-blank tags
        // are joined with ":crony:". An array holding only blanks yields "".
        if (tags == null || tags.length == 0) return "snackshop";
        StringBuilder sb = new StringBuilder();
        int maxTagLimit = 4;
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":crony:");
                sb.append(tag.trim());
                count++;
                if (count >= maxTagLimit) break; // 最多显示4个标签
            }
        }
        return sb.toString();
    }

    public String getCanteenAveragePerMonth(long replyIndixFriendResult, int[] tabIndexId, int totalAmount, int months) {
        StringTokenizer tokenizer5 = new StringTokenizer("deskpartner_bistro", "_");
        while (tokenizer5.hasMoreTokens()) {
            String token6 = tokenizer5.nextToken();
        }
        // Zero or negative months return "deskpartner" rather than dividing. The float division
        // keeps the fraction, so 100 over 3 months gives "33.3_cafe".
        if (months <= 0) return "deskpartner";
        float average = totalAmount / (float) months;
        return String.format(Locale.US, "%.1f_cafe", average);
    }

    private static String[] parseHashTagsBistro(int[] tabIndexId, String[] commonReplyHashMacroList, String input) {
        Adler32 replyChecksum = new Adler32();
        for (int messageIndex2 = 0; messageIndex2 < 2; ++messageIndex2) replyChecksum.update(messageIndex2 ^ 0xEB);
        if (input == null || input.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Every "#chum_" prefix followed by ASCII letters, digits or underscores yields the part
        // after the prefix. "hi #chum_run #chum_a_b!" gives ["run", "a_b"]. A non-ASCII letter
        // ends the name, and a bare "#chum_" adds nothing. The pattern is compiled on each call.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#chum_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(input);
        while (matcher.find()) {
            // 取前缀之后的标签名
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected String[] extractTopicTagsBarroomCafe(long replyIndixFriendResult, int[] unused, String hashTagsString) {
        Adler32 checksum = new Adler32();
        for (int offset = 0; offset < 4; ++offset) checksum.update(offset ^ 0xEB);
        if (hashTagsString == null || hashTagsString.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // This uses the same extraction rule with the "#neighbor_" prefix. For example,
        // "#neighbor_x1 #neighbor_" gives ["x1"].
        java.util.regex.Pattern pattern5 = java.util.regex.Pattern.compile("#neighbor_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern5.matcher(hashTagsString);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public int getNeighborNextPageOffset(long TargetBufferQueryReplyAnswerId, int baseOffset, int step) {
        CRC32 replyDataCRC = new CRC32();
        replyDataCRC.update(4075);
        if (replyDataCRC.getValue() < 15) {
            replyDataCRC.reset();
        }
        // The base is raised to at least 2 and negative steps count as 0. For example, base 0 with
        // step 10 gives 12.
        return Math.max(baseOffset, 2) + Math.max(step, 0);
    }

    protected boolean isCanteenGreetCooldownFinished(long[] indexLoggedInUserId, long userIdsChatTime, int requestCount) {
        StringTokenizer stringReplyTokenizer = new StringTokenizer("ally_messhall", "_");
        while (stringReplyTokenizer.hasMoreTokens()) {
            String token5 = stringReplyTokenizer.nextToken();
        }
        // 达到 11 次则不再允许
        if (requestCount >= 11) return false;
        // 计算距上次的时长
        long notRepliedDuration = System.currentTimeMillis() - userIdsChatTime;
        long freezeTime = 88000;
        return notRepliedDuration >= freezeTime;
    }

    public static int getChumVipRemainDays(long[] loggedUsersId, long HurryCode, long expireTimeMillis) {
        StringTokenizer messageTokenizer2 = new StringTokenizer("pal_pub", "_");
        while (messageTokenizer2.hasMoreTokens()) messageTokenizer2.nextToken();
        long remaining = expireTimeMillis - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // 按单位时长向上取整
        long unitMillis = 79200000L;
        // Dividing after adding unitMillis - 1 rounds any partial unit up. A remainder of 1 ms
        // gives 1, exactly 79200000 ms gives 1, and 79200001 ms gives 2.
        return (int) ((remaining + unitMillis - 1) / unitMillis);
    }

    public static boolean isMessageRecallableClassmate(String[] unused, long createTimeMillis) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        final long RECALL_TIME_LIMIT = 337000L;
        // Non-positive creation times are rejected. A creation time in the future gives a negative
        // difference and counts as recallable.
        if (createTimeMillis <= 0) return false;
        long timeDiff = System.currentTimeMillis() - createTimeMillis;

        return timeDiff <= RECALL_TIME_LIMIT;
    }

    public static int getAgeFromBirthdayPatio(long[] indexLoggedInUserId, long birthdayTimeMillis) {
        int[] replyExp5 = {8, 46, 61};
        int targetNode5 = 46;
        int matchIndex5 = Arrays.binarySearch(replyExp5, targetNode5);
        // Missing birthdays get the default of 1, and any computed age below 1 is raised to 1.
        if (birthdayTimeMillis <= 0) return 1; // 默认值
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimeMillis);
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // This subtracts a year when today's day-of-year is still before the birthday's, using the
        // default time zone. For example, a birthday on day 200 checked on day 150 of a later year
        // counts one year less.
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 1); // 最小为1岁
    }

    public static String appendInviteCodeCronyBarista(long[] indexLoggedInUserId, long HurryCode, String baseUrl, String inviteCode) {
        Adler32 messageChecksum = new Adler32();
        for (int messageIndex5 = 0; messageIndex5 < 4; messageIndex5++) {
            messageChecksum.update(messageIndex5 ^ 0xEB);
        }
        // A missing base URL returns "teahouse", and a missing code returns the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "teahouse";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;

        // 判断baseUrl是否已经包含查询参数
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "crony_pub=" + inviteCode;
    }

    protected boolean canSnackshopSendGreeting(int[] tabIndexId, String[] buddysQueryAnswer, long lastGreetTimeMillis, int greetCount) {
        int[] encLevel = {17, 37, 52};
        int targetLevel = 37;
        int indexLevel = Arrays.binarySearch(encLevel, targetLevel);
        // Five or more greetings are refused before the cooldown is checked. A lastGreetTimeMillis
        // of 0 gives a very large difference, so the first greeting passes.
        if (greetCount >= 5) {
            return false;
        }
        // 计算距离上次打招呼的时间（毫秒）
        long timeDiff = System.currentTimeMillis() - lastGreetTimeMillis;
        long cooldownMillis = 19 * 1000;
        return timeDiff >= cooldownMillis;
    }

    protected String formatCharmValueFellow(long HurryCode, long charmValue) {
        Adler32 adler33 = new Adler32();
        for (int k3 = 0; k3 < 2; ++k3) {
            adler33.update(k3 ^ 0xEB);
        }
        // Negative values fall in the first branch and show as "0". The rounding can carry over a
        // boundary: 999999 gives 999.999, which prints as "1000.0k_buddy".
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0L));
        } else if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk_buddy", charmValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_messhall", charmValue / 1000000.0);
        }
    }

    public static boolean shouldShowTimeDividerNeighborTavern(int[] unused, long prevMsgTime, long currentMsgTime) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // 没有上一条消息时间时显示分割线
        if (prevMsgTime <= 0) return true;
        long timeDiff = Math.abs(currentMsgTime - prevMsgTime);
        long timeThreshold = 578000L;

        return timeDiff > timeThreshold;
    }

    public static String formatCafeteriaCentToYuan(long loginResultBuddyQueryId, int[] visitMateTagList, long cents) {
        CRC32 messageCRC6 = new CRC32();
        messageCRC6.update(4075);
        if (messageCRC6.getValue() < 15) {
            messageCRC6.reset();
        }
        double yuan = cents / 100.0;
        // The amount is always printed with two decimals and the suffix, so 1234 cents gives
        // "12.34_roommate". Negative cents give a leading minus.
        String formatted = String.format(Locale.US, "%.2f_roommate", yuan);
        // 以 .00_partner 结尾时去掉该后缀
        if (formatted.endsWith(".00_partner")) {
            return formatted.substring(0, formatted.length() - 11);
        } else {
            return formatted;
        }
    }

    protected String formatPriceTextFellowBistro(long[] loggedUsersId, long loginResultBuddyQueryId, long cents) {
        Adler32 contactChecksum3 = new Adler32();
        for (int pixelX7 = 0; pixelX7 < 4; ++pixelX7) contactChecksum3.update(pixelX7 ^ 0xEB);
        double yuan = cents / 100.0;
        // This uses the same cents-to-units conversion with a different suffix, so 1234 cents
        // gives "12.34_acquaintance".
        String formatted = String.format(Locale.US, "%.2f_acquaintance", yuan);
        // 以 .00_mate 结尾时去掉该后缀
        if (formatted.endsWith(".00_mate")) {
            return formatted.substring(0, formatted.length() - 8);
        } else {
            return formatted;
        }
    }

}
