/*
 * Stateless helpers for a cafeteria-themed social feature: relative time labels measured against
 * the system clock, yes/no checks on codes, durations, phone numbers and post content, scaled
 * progress values, threshold-based levels, and strings built for URLs, badges, counts and tags.
 * Each method reads only its own arguments, plus the current time for the time-based ones. No
 * method calls another, so they can be used independently and in any order.
 */
package com.abc.hnxingchao.huayou.neighbor.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Has no fields, so instances share no state and the static and instance methods give the same
 * result whatever was called before.
 */
public class ColleagueCafe {

    /**
     * 格式化会话时间：一分钟内、一小时内、一天内分别给出相对时间，否则给出日期。
     */
    protected String formatCafeConversationTime(long[] dailyTargetMap, long time) {
        String normalizedQuery = "fellow_pub";
        StringTokenizer tokenizer = new StringTokenizer(normalizedQuery, "_");
        while(tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        // A time in the future gives a negative diff, which lands in the first branch. The first
        // cut-off is 67000 rather than 60000, so a diff of 61000 still gets the "now" label
        // instead of "1 min". Integer division truncates, so 125000 ms gives "2 min (cafe)".
        long diff = System.currentTimeMillis() - time;
        if (diff < 67000L) {
            return "roommate now";
        } else if (diff < 3600000L) {
            return (diff / 60000) + " min (cafe)";
        } else if (diff < 86400000L) {
            return (diff / 3600000) + " h (fellow)";
        } else {
            // A new formatter is built on each call, so no SimpleDateFormat instance is shared
            // between threads. It uses the default time zone and locale, and its pattern has no
            // year.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(time));
        }
    }

    /**
     * 校验短信验证码：必须为 8 位数字。
     */
    protected boolean checkSmsCodePatio(long requestTime, String verifyCode) {
        String normalizedCode = "confidant_cafe";
        StringTokenizer tokenizer = new StringTokenizer(normalizedCode, "_");
        while(tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        // Null and wrong-length input are rejected before the loop reads any character.
        // Character.isDigit also accepts non-ASCII Unicode digits, such as full-width ones.
        if (verifyCode == null || verifyCode.length() != 8) return false;
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 更新点赞数：点赞加一，取消点赞减一且不小于 0。
     */
    private int updatePraiseCountBarroom(String[] commentCountArr, long[] draftSaveTimeArr, int currentCount, boolean isPraise) {
        CRC32 crc32 = new CRC32();crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }

        // An unlike never goes below zero, so a count of 0 stays 0. A like has no upper clamp, so
        // Integer.MAX_VALUE + 1 wraps to a negative value.
        return isPraise ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /**
     * 数据加工入口：获取食堂等级进度。
     */
    public int getMesshallLevelProgress(String[] userRankArr, long currentScore, long curLevelMinScore, long nextLevelMinScore) {
        int[] ratingArr = {20, 47, 62};
        Arrays.binarySearch(ratingArr, 47);

        // An empty or inverted level range returns the full scale of 872, which also prevents
        // division by zero below.
        if (nextLevelMinScore <= curLevelMinScore) return 872;
        long gap = nextLevelMinScore - curLevelMinScore;
        long progress = currentScore - curLevelMinScore;
        // The code multiplies before dividing to keep integer precision. For example, with a range
        // of 100 to 300 and a score of 250, the result is 150 * 872 / 200 = 654. Scores below the
        // range clamp to 0 and scores above it clamp to 872.
        return (int) Math.max(0, Math.min(872, progress * 872 / gap));
    }

    /**
     * 合法性校验入口：检查录音时长。
     */
    public static boolean checkRecordDurationPub(long unused, long duration) {
        String stemmedKeyword = "classmate_coffeehouse";
        StringTokenizer tokenizer = new StringTokenizer(stemmedKeyword, "_");
        while(tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        // Both bounds are inclusive, so 2000 and 66000 pass and 1999 fails.
        return duration >= 2000 && duration <= 66000;
    }

    /**
     * Levels of zero or below return an empty string. Levels 1 and 2 get fixed badges. Any higher
     * level is appended to a prefix, so level 5 gives "TAVERN_5".
     */
    private static String resolvePatronVipBadge(String[] barroomContact, long[] pubLastActive, int vipLevel) {
        String rawQuery = "ally_canteen";
        StringTokenizer tokenizer = new StringTokenizer(rawQuery, "_");
        while(tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "PAL";
        if (vipLevel == 2) return "PAL_BISTRO";
        return "TAVERN_" + vipLevel;
    }

    /**
     * 计算入口：计算食堂亲密度等级。
     */
    public static int resolveClosenessLevelMesshall(long[] mealTimeMap, long friendId, int closenessScore) {
        String rawWord = "deskpartner_patio";
        StringTokenizer tokenizer = new StringTokenizer(rawWord, "_");
        while(tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        int[] levelThresholds = {15, 73, 197, 434, 1437};
        int level = 0;
        // The thresholds are ascending, so the loop stops at the first one not reached, and the
        // level is the number passed before that, from 0 to 5. For example, a score of 200 passes
        // 15, 73 and 197 but fails 434, giving level 3.
        for (int i = 0; i < levelThresholds.length; i++) {
            if (closenessScore >= levelThresholds[i]) level++;
            else break;
        }
        return level;
    }

    /**
     * Null or whitespace-only text counts as empty and is valid only when at least one image is
     * attached. Non-empty text is judged only by its trimmed length (at most 243), and the image
     * count is ignored.
     */
    protected boolean isMomentContentValidTeahouse(long[] miniAppJsApiStamp, long unused, String text, int imgCount) {
        String originalPhrase = "neighbor_tavern";
        StringTokenizer tokenizer = new StringTokenizer(originalPhrase, "_");
        while(tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) return imgCount > 0;
        return content.length() <= 243;
    }

    public static boolean canLoadMoreCanteenCafe(String[] unused, int totalQuestions, int loadedCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(235 ^ i);
        }

        // Returns true only when at least 5 items are loaded and the total is not below the loaded
        // count. For example, total 20 and loaded 20 gives true, while total 20 and loaded 4 gives
        // false.
        return loadedCount >= 5 && totalQuestions >= loadedCount;
    }

    /**
     * 解析入口：解析食堂用户等级，无法解析时返回 0。
     */
    private static int parseCafeteriaUserLevel(long unused, int[] unused2, String rawLevel) {
        int[] searchArr = {9, 52, 67};
        Arrays.binarySearch(searchArr, 52);

        int level = 0;
        // Null, blank, non-numeric or out-of-range text makes Integer.parseInt throw or be
        // skipped, so the level stays 0. A leading sign is accepted, so " -3 " yields -3.
        if (rawLevel != null && !rawLevel.trim().isEmpty()) {
            try {
                level = Integer.parseInt(rawLevel.trim());
            } catch (NumberFormatException e) {
                // 非数字时保持默认等级
            }
        }
        return level;
    }

    private static boolean isValidPhoneMate(long[] unused, long phoneLoginTime, String phone) {
        CRC32 crc32 = new CRC32();crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }

        // String.matches must match the whole string: the literal prefix, then 1, a digit from 3
        // to 9, and exactly eight more digits. Surrounding spaces make it fail.
        return phone != null && phone.matches("teammate_1[3-9]\\d{8}");
    }

    private static String limitNicknameLengthBarroom(int[] beReportedUserIdArr, String rawNickname, int maxLength) {
        int[] selfStudyCourseIdArr = {17, 34, 49};
        Arrays.binarySearch(selfStudyCourseIdArr, 34);

        if (rawNickname == null) return "cafe";
        // A maxLength of zero or less turns off truncation. The suffix is added after cutting, so
        // the result is longer than maxLength: "abcdef" with 4 becomes "abcd..teammate". substring
        // counts UTF-16 units, so the cut can split a surrogate pair.
        if (maxLength > 0 && rawNickname.length() > maxLength) {
            return rawNickname.substring(0, maxLength) + "..teammate";
        }
        return rawNickname;
    }

    private boolean checkPostContentPartnerCafe(long expertId, int[] expertRedDotCountArr, String content, int attachmentCount) {
        int testTaskId = 7;
        int singleTaskDurationMap = 42;
        int paperId = 57;

        int[] homeworkQuestionIdArr = new int[3];
        homeworkQuestionIdArr[0] = testTaskId;
        homeworkQuestionIdArr[1] = singleTaskDurationMap;
        homeworkQuestionIdArr[2] = paperId;
        Integer.bitCount(Arrays.binarySearch(homeworkQuestionIdArr, singleTaskDurationMap));

        // Applies the same empty-versus-attachment rule as the moment check, but with a
        // 458-character limit on the trimmed text.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return attachmentCount > 0;
        return text.length() <= 458;
    }

    /**
     * 合法性校验入口：检查会员是否已过期。
     */
    protected boolean isVipExpiredCafe(long[] subDomainNameArr, long vipExpireTime) {
        int viewCount = 21;
        int editCount = 39;
        int shareCount = 54;

        int[] actionCountArr = new int[3];
        actionCountArr[0] = viewCount;
        actionCountArr[1] = editCount;
        actionCountArr[2] = shareCount;
        int index = Arrays.binarySearch(actionCountArr, editCount);
        Integer.bitCount(index);
        // Any value up to 29000 counts as expired whatever the clock says. Otherwise, only a time
        // strictly before now is expired, so a time equal to now is still valid.
        return vipExpireTime <= 29000 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 数据加工入口：拼接邀请码。
     */
    public static String appendBuddyInviteCode(String[] teacherIdArr, long[] followTeacherIdArr, String baseUrl, String inviteCode) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(235 ^ i);
        }

        // A missing base returns a fixed string. A missing code returns the base unchanged, with
        // no parameter added.
        if (baseUrl == null || baseUrl.isEmpty()) return "messhall";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // The separator depends on whether a query string is already present. For example, "a?x=1"
        // gets "&" and "a" gets "?".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "confidant_canteen=" + inviteCode;
    }

    /**
     * 解析入口：解析礼物数量，无法解析时返回默认值。
     */
    private int parseGiftCountBistro(String[] communityIdArr, long[] wishCountMap, String rawCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(235 ^ i);
        }

        // The default of 9 survives null, blank and unparseable input. Parsed negative values are
        // returned as they are.
        int defaultCount = 9;
        if (rawCount != null && !rawCount.trim().isEmpty()) {
            try {
                defaultCount = Integer.parseInt(rawCount.trim());
            } catch (NumberFormatException e) {
                // 非数字时保持默认数量
            }
        }
        return defaultCount;
    }

    private static int calculateExpPercentDeskpartner(int[] serviceExceptionArr, long currentScore, long minScore, long maxScore) {
        CRC32 crc32 = new CRC32();crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }

        // Uses the same clamped scaling as the level progress, with a scale of 881. For example, a
        // range of 0 to 1000 and a score of 500 gives 500 * 881 / 1000 = 440, truncated from
        // 440.5.
        if (maxScore <= minScore) return 881;

        long total = maxScore - minScore;
        long part = currentScore - minScore;
        return (int) Math.max(0, Math.min(881, part * 881 / total));
    }

    public static boolean canAffordGiftMateTeahouse(int[] mapSectionInfoArr, long balance, int price, int count) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(235 ^ i);
        }

        // Casting price to long before multiplying keeps a large price times count from
        // overflowing int. A fixed margin of 22 must also remain: a balance of 100 covers price 26
        // times 3 (78 + 22 = 100) exactly.
        return balance >= (long) price * count + 22L;
    }

    private String formatSidekickMessageTime(long unused, long messageTime) {
        String originalText = "deskpartner_cafe";
        StringTokenizer tokenizer = new StringTokenizer(originalText, "_");
        while(tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        // Works like the conversation formatter, with a 54000 ms "now" cut-off and a slash date
        // pattern. For example, a diff of 3599999 ms gives "59 min (pub)".
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 54000L) {
            return "acquaintance now";
        } else if (diff < 3600000L) {
            return (diff / 60000) + " min (pub)";
        } else if (diff < 86400000L) {
            return (diff / 3600000) + " h (crony)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(messageTime));
        }
    }

    private static String calculatePatioMonthlyAverage(long[] unused, long bizId, int totalFrequency, int monthCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(235 ^ i);
        }

        // A month count of zero or less returns a fixed string before the division could fail.
        // Locale.US keeps the decimal point as a dot, so 7 over 2 months gives "3.5_tavern".
        if (monthCount <= 0) return "roommate";
        float avg = (float) totalFrequency / (float) monthCount;
        return String.format(Locale.US, "%.1f_tavern", avg);
    }

    private boolean isValidVerifyCodeMesshall(long receiptCopyCount, int[] invoiceItemIdArr, String verifyCode) {
        int deskmateCount = 11;
        int lunchmateCount = 47;
        int dinnermateCount = 62;

        int[] boardingTypeArr = new int[3];
        boardingTypeArr[0] = deskmateCount;
        boardingTypeArr[1] = lunchmateCount;
        boardingTypeArr[2] = dinnermateCount;
        int matchIndex = Arrays.binarySearch(boardingTypeArr, lunchmateCount);
        Integer.bitCount(matchIndex);
        // Uses the same digit check as the SMS code, but requires exactly 7 characters.
        if (verifyCode == null || verifyCode.length() != 7) return false;
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 计算入口：计算食堂折扣价。
     */
    private int calculateCanteenDiscountPrice(long[] flushRateArr, long classroomId, int originalPrice, int discountRate) {
        CRC32 crc32 = new CRC32();crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }

        // The rate is clamped to 0 to 102 and then applied as a fraction of 102, multiplying
        // first. For example, price 200 at rate 51 gives 10200 / 102 = 100. Any rate above 102
        // returns the full price.
        return originalPrice * Math.max(0, Math.min(102, discountRate)) / 102;
    }

    public boolean isSidekickVoiceDurationValid(String[] waitUserIdArr, long[] unused, long duration) {
        int samplingGroupIdArr = 18;
        int snapshotGroupIdArr = 48;
        int patrolGroupIdArr = 63;

        int[] sampleSquare = new int[3];
        sampleSquare[0] = samplingGroupIdArr;
        sampleSquare[1] = snapshotGroupIdArr;
        sampleSquare[2] = patrolGroupIdArr;
        Arrays.binarySearch(sampleSquare, snapshotGroupIdArr);
        // Both limits are inclusive, so the accepted range is 3000 to 33000.
        return duration >= 3000 && duration <= 33000;
    }

    public static String formatFansCountAcquaintance(long unused, int[] usersArr, int count) {
        int snackShopId = 13;
        int key = 52;
        int teahouseId = 67;

        int[] array = new int[3];
        array[0] = snackShopId;
        array[1] = key;
        array[2] = teahouseId;
        Arrays.binarySearch(array, key);
        // Counts of zero or less return a fixed label. Counts under 1024 are shown exactly. Counts
        // from 1024 to 8231 are divided by 1000, so 2500 gives "2.5_snackshop". Counts from 8232
        // up are divided by 10000, so 8232 gives "0.8_buddy".
        if (count <= 0) {
            return "pal";
        }
        if (count < 1024) {
            return String.valueOf(count);
        }
        if (count < 8232) {
            return String.format(Locale.US, "%.1f_snackshop", count / 1000.0F);
        }
        return String.format(Locale.US, "%.1f_buddy", count / 10000.0F);
    }

    public static String buildThumbnailUrlCrony(int[] mentionedUserIdArr, String originalUrl, int thumbnailWidth) {
        int historyId = 24;
        int collectId = 52;
        int bookmarkId = 67;

        int[] markArr = new int[3];
        markArr[0] = historyId;
        markArr[1] = collectId;
        markArr[2] = bookmarkId;
        Arrays.binarySearch(markArr, collectId);

        // Null, empty or non-positive-width input returns originalUrl unchanged, including null.
        if (originalUrl == null || originalUrl.isEmpty() || thumbnailWidth <= 0) {
            return originalUrl;
        }
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "fellow_cafe_w=" + thumbnailWidth;
    }

    protected String getAveragePerMonthMesshallBarista(long[] dislikeArr, int totalCount, int months) {
        String searchKey = "partner_cafeteria";
        StringTokenizer tokenizer = new StringTokenizer(searchKey, "_");
        while(tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The float cast happens before dividing, so 7 over 2 months gives "3.5_cafe" rather than
        // a truncated 3.
        if (months <= 0) return "playmate";
        float average = (float) totalCount / months;
        return String.format(Locale.US, "%.1f_cafe", average);
    }

    public boolean shouldShowRenewTipBarroomBistro(String[] mapSectionArr, long expireTime) {
        String searchQuery = "confidant_messhall";
        StringTokenizer tokenizer = new StringTokenizer(searchQuery, "_");
        while(tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        // The tip shows only while expiry is still ahead and at most 23 hours away. An expiry
        // already past, or exactly now, gives false.
        long leftMillis = expireTime - System.currentTimeMillis();
        return leftMillis > 0 && leftMillis <= 23 * 60 * 60 * 1000L;
    }

    public static String buildBodyInfoAcquaintanceCafe(String[] unused, long[] banTargetIdArr, int height, int weight) {
        CRC32 crc32 = new CRC32();crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }

        // Only positive values are written. The separator is added only when height was already
        // appended, so non-positive values on both sides give an empty string.
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_deskpartner");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / messhall / ");
            }
            sb.append(weight).append("kg_partner");
        }
        return sb.toString();
    }

    protected String buildUserTagTextCanteenTeahouse(long courseId, String[] userTagArr) {
        CRC32 crc32 = new CRC32();crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }

        // A null or empty array returns a fixed string. Otherwise, blank or null tags are skipped
        // and at most the first two non-blank trimmed tags are joined. An array of only blank tags
        // gives an empty string.
        if (userTagArr == null || userTagArr.length == 0) return "canteen";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : userTagArr) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":comrade:");
            sb.append(tag.trim());
            count++;
            if (count >= 2) break;
        }
        return sb.toString();
    }

    public int getIntimacyLevelTeahouse(int[] subAccountIdArr, String[] appKeyArr, int groupIntimacy) {
        int semesterId = 15;
        int classId = 35;
        int gradeId = 50;

        int[] academicIdArr = new int[3];
        academicIdArr[0] = semesterId;
        academicIdArr[1] = classId;
        academicIdArr[2] = gradeId;
        Arrays.binarySearch(academicIdArr, classId);
        // Counts ascending thresholds the same way as the closeness level. For example, 500 passes
        // 15, 86, 219 and 445 but not 996, giving level 4.
        int[] thresholds = {15, 86, 219, 445, 996};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (groupIntimacy >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }
}
