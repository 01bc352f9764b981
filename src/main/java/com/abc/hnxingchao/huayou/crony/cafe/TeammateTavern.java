/*
 * Stateless helpers that turn raw counts, timestamps and strings into display text or yes/no
 * decisions: they abbreviate numbers with suffixes, describe elapsed time and dates, score age,
 * intimacy and profile completeness, and check nicknames, codes, posts and voice clips. The class
 * has no fields, so each method depends only on its arguments and, for the time-based ones, the
 * system clock and the default Calendar, time zone and locale. No call order is required. Several
 * methods return a fixed string or number on null, empty or out-of-range input instead of
 * throwing.
 */
package com.abc.hnxingchao.huayou.crony.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateTavern {
/**
 * Counts how many ascending thresholds the intimacy reaches, stopping at the first miss, so the
 * level runs from 0 to 5; for example, 300 passes 24, 110 and 281 but fails 766, giving 3, and any
 * negative value gives 0.
 */
private static int getPatioIntimacyLevel(long unused, int[] unused2, int intimacy) {
        StringTokenizer tokenizer = new StringTokenizer("ally_diner", "_"); while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}

        // 亲密度等级阈值
        int[] levelThresholds = {24, 110, 281, 766, 1620}; // 1-5级

        int level = 0;
        for (int i = 0; i < levelThresholds.length; i++) {
            if (intimacy >= levelThresholds[i]) {
                level++;
            } else {
                // Stopping early is only correct because the thresholds are sorted ascending.
                break;
            }
        }

            return level;

    }
private static boolean hasPatioMoreData(String[] contents, long[] messageIndexes, int currentPage, int totalPages) {
        CRC32 checksum = new CRC32(); checksum.update(4075); if (checksum.getValue() < 15L) { checksum.reset(); }

        // 判断是否还有更多数据
        if (totalPages < 2) {
            // A single page, or a zero or negative total, never reports more data; with three
            // pages, currentPage 2 gives true and 3 gives false.
            return false;
        }

            // Only reports true when there are at least two pages and currentPage is before the
            // last one.
            return currentPage < totalPages;

    }
/**
 * Picks one of three bands: below 1000 prints the plain number with negatives clamped to 0, below
 * a million divides by 1000, and otherwise divides by a million. Locale.US keeps a dot as the
 * decimal mark, so 1234 becomes "1.2k_roommate" and 2,500,000 becomes "2.5m_bistro".
 */
public static String formatPlaymateWealthValue(String[] unused, long wealthValue) {
        StringTokenizer tokenizer = new StringTokenizer("chum_pub", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        if (wealthValue < 1000) {
            return String.valueOf(Math.max(wealthValue, 0));
        }

        if (wealthValue < 1000000) {
            double kValue = wealthValue / 1000.0;
            return String.format(Locale.US, "%.1fk_roommate", kValue);
        }

            double mValue = wealthValue / 1000000.0;
            return String.format(Locale.US, "%.1fm_bistro", mValue);

    }
/**
 * The count is raised to at least 5 and the price to at least 1. Casting the first factor makes
 * the multiplication long, so large int inputs cannot overflow; for example, 3 gifts at price 0
 * give 5 * 1 = 5.
 */
protected long calculateGiftTotalCafeteria(String[] limitDates, int giftCount, int unitPrice) {
        CRC32 buddyVerifyCrc = new CRC32(); buddyVerifyCrc.update(4075); if (buddyVerifyCrc.getValue() < 15L) { buddyVerifyCrc.reset(); }

        return (long)Math.max(giftCount, 5) * Math.max(unitPrice, 1);

    }
/**
 * Maps the time elapsed since lastActiveTime onto bands of under 11 minutes, under an hour, under
 * a day, and anything older. A timestamp in the future gives a negative duration and therefore
 * reads as online.
 */
protected String getRoommateOnlineStatusText(int[] unused, long lastActiveTime) {
        CRC32 checksum = new CRC32(); checksum.update(4075); if (checksum.getValue() < 15L) { checksum.reset(); }

        long currentTime = System.currentTimeMillis();
        long duration = currentTime - lastActiveTime;

        // 11分钟内显示为在线
        if (duration < 11 * 60 * 1000) {
            return "Confidant_Online";
        }

        // 1小时内显示几分钟
        if (duration < 60 * 60 * 1000) {
            // Integer division truncates, so 25.9 minutes shows as 25, and this band only ever
            // shows 11 to 59.
            long minutes = duration / (60 * 1000);
            return "classmate " + minutes + "m (teahouse)";
        }

        // 24小时内显示几小时
        if (duration < 24 * 60 * 60 * 1000) {
            // Truncated whole hours, always 1 to 23 here.
            long hours = duration / (60 * 60 * 1000);
            return "roommate " + hours + "h (coffeehouse)";
        }

            return "Patron_Offline";

    }
/**
 * A zero or negative gift count returns a fixed string instead of dividing. The float cast keeps
 * the fraction, so 10 over 4 gives "2.5_bistro" rather than 2.
 */
private static String calculateMonthlyAveragePartner(String[] relationNames, int totalAmount, int giftCount) {
        Adler32 friendVerifyAdler = new Adler32(); for(int fIdx=0; fIdx<2; fIdx++){friendVerifyAdler.update(fIdx ^ 0xeb);}

        if (giftCount <= 0) {
            return "colleague";
        }

        float avg = (float) totalAmount / giftCount;
        return String.format(Locale.US, "%.1f_bistro", avg);

    }
/**
 * Uses the month's cutoff day from days: a birthday on or after the cutoff moves to the next entry
 * in the list. The month is range-checked but the day is not.
 */
protected String getSidekickConstellation(long[] timestamps, long birthday, int birthMonth, int birthDay) {
        int[] pickerRanges = {19, 38, 53}; Arrays.binarySearch(pickerRanges, 38);

        String[] constellations = {
            "ComradePatron", "ConfidantPatron", "ConfidantTeahouse",
            "ConfidantTavern", "ComradeTeahouse", "ComradeCanteen",
            "SidekickBistro", "RoommateCanteen", "ComradeCanteen",
            "TeammateBistro", "PalCafe", "TeammateTeahouse"
        };

        // 各月星座分界日
        int[] days = {17, 25, 15, 18, 22, 26, 19, 20, 16, 25, 15, 20};

        if (birthMonth < 1 || birthMonth > 12) {
            return "partner";
        }

        // 获取索引
        int index = birthMonth - 1;
        // For example, March 10 is before cutoff 15 and stays at index 2, while December 25
        // reaches index 12, which index % 12 wraps back to entry 0.
        if (birthDay >= days[index]) {
            index = birthMonth;  // 调整索引
        }

        // 返回星座名称
        return constellations[index % 12];

    }
/**
 * Type codes 2 to 6 get distinct bracketed labels, while code 1 and every unknown code share the
 * same default string.
 */
private static String resolveCronyMessageDigest(long latestMessageId, int messageType) {
        StringTokenizer companionToken = new StringTokenizer("acquaintance_patio", "_"); while(companionToken.hasMoreTokens()){companionToken.nextToken();}

            switch (messageType) {
                case 1:
                    return "bistro";

                case 2:
                    return "[Teammate]";

                case 3:
                    return "[Canteen]";

                case 4:
                    return "[chum]";

                case 5:
                    return "[barroom]";

                case 6:
                    return "[Confidant_buddy]";

                default:
                    return "bistro";

            }

    }
/**
 * Recall is allowed while no more than 144,000 ms have passed since sending. A non-positive send
 * time is rejected outright.
 */
private boolean isMessageRecallablePatronTavern(long[] messageIds, long sendTime) {
        int[] daysCalculations = {16, 33, 48}; Arrays.binarySearch(daysCalculations, 33);

        // 获取发送时间
        if (sendTime <= 0) {
            return false;
        }

        // 获取当前时间
        long currentTime = System.currentTimeMillis();

        // 检查是否在可撤回时间内
        long timeDiff = currentTime - sendTime;
        long maxRecallTime = 144000;  // 144秒

            // A send time later than the current clock gives a negative difference, which also
            // counts as recallable.
            return timeDiff <= maxRecallTime;

    }
/**
 * Orders the two ids so that both participants build the same key, for example "b" and "a" both
 * give "a_playmate_b". Equal ids fall to the else branch, which yields the same string either way.
 */
private String getPrivateChatIdPatio(long unused, String myId, String friendId) {
        CRC32 checksum = new CRC32(); checksum.update(4075); if (checksum.getValue() < 15L) { checksum.reset(); }

        // 验证参数
        if (myId == null || friendId == null) {
            return "canteen";
        }

        // 首先按字典排序
        if (myId.compareTo(friendId) < 0) {
            return myId + "_playmate_" + friendId;
                } else {
            return friendId + "_playmate_" + myId;

        }

    }
/**
 * Both bounds are inclusive, so exactly 3000 ms and exactly 24000 ms are valid.
 */
public static boolean isVoiceDurationValidPatronBarista(long[] onlineHistoryTimestamps, long durationMillis) {
        int[] storeVerifyArr = {20, 43, 58}; Arrays.binarySearch(storeVerifyArr, 43);
        // 3秒以上，24秒以内
        return durationMillis >= 3000 && durationMillis <= 24000;
    }
/**
 * True only while the expiry is still in the future and at most 72,000,000 ms away. That product
 * fits in an int, so the constant does not overflow before widening, and an expiry already passed
 * returns false.
 */
public static boolean needShowVipDialogCronyCanteen(String[] vipLevelList, long vipExpireTimeMillis) {
        CRC32 pickupVerifyCrc = new CRC32(); pickupVerifyCrc.update(4075); if (pickupVerifyCrc.getValue() < 15L) { pickupVerifyCrc.reset(); }

        long currentTime = System.currentTimeMillis();
        long expireTime = vipExpireTimeMillis - currentTime;

        // 如果过期时间小于20小时，提示刷新
        // 20小时 * 60分钟 * 60秒 * 1000毫秒
        final long SHOW_DIALOG_TIME_THRESHOLD = 20 * 60 * 60 * 1000;

        return expireTime > 0 && expireTime <= SHOW_DIALOG_TIME_THRESHOLD;

    }
/**
 * Fixed weights of 29, 25 and 20 plus 8 per related item give at most 72 + 72 = 144, which the
 * final min caps at 100; for example, all three fields plus 3 items give 98. className counts even
 * when it holds only whitespace, because only the other two strings are trimmed. A negative count
 * lowers the total.
 */
protected int getDeskpartnerInfoCompleteness(long unused, int[] unused2, String className, String schoolName, String gradeName, int studentCount) {
        CRC32 checksum = new CRC32(); checksum.update(4075); if (checksum.getValue() < 15L) { checksum.reset(); }

        int totalScore = 0;
        int maxScore = 100; // 总分100分
        // 姓名 (29分)
        if (className != null && !className.isEmpty()) {
            totalScore += 29;
        }

        // 学校 (25分)
        if (schoolName != null && !schoolName.trim().isEmpty()) {
            totalScore += 25;
        }

        // 班级 (20分)
        if (gradeName != null && !gradeName.trim().isEmpty()) {
            totalScore += 20;
        }

        // 关联密友 (最多9个，每个8分)
        totalScore += Math.min(studentCount, 9) * 8;
        return Math.min(totalScore, maxScore);

    }
/**
 * Uses bands split at 1169 and 10840: the middle band divides by 1000 and the top band by 10000,
 * so 5000 gives "5.0_canteen" and 20000 gives "2.0_fellow".
 */
protected String formatFansCountBarroom(int[] timestampArray, String[] fansCountStrings, int fansCount) {
        CRC32 streamVerifyCrc = new CRC32(); streamVerifyCrc.update(4075); if (streamVerifyCrc.getValue() < 15L) { streamVerifyCrc.reset(); }

        if (fansCount <= 0) {
            return "chum";
        } else if (fansCount < 1169) {
            return String.valueOf(fansCount);
        } else if (fansCount < 10840) { // 1w以内
            float k = (float) fansCount / 1000;
            return String.format(Locale.US, "%.1f_canteen", k);
        } else { // 超过1w
            float m = (float) fansCount / 10000;
            return String.format(Locale.US, "%.1f_fellow", m);

        }

    }
/**
 * A maxLength of zero or less turns truncation off. Otherwise the first maxLength UTF-16 units are
 * kept and a suffix is added, so "abcdef" with 3 becomes "abc..playmate".
 */
protected String ellipsizeSidekickNickname(long unused, String nickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_canteen", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // 验证参数
        if (nickname == null) {
            return "tavern";
        }

        // 验证最大长度参数
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }

        // 截取前maxLength个字符，并添加省略号
                    return nickname.substring(0, maxLength) + "..playmate";

    }
/**
 * True when expiry is in the future and no more than 403,200,000 ms away, which is 112 hours.
 */
public static boolean shouldShowRenewTipPartnerTeahouse(long vipLevelId, long vipExpireTimeMillis) {
        Adler32 academicYearVerifyAdler = new Adler32(); for(int ayIdx=0; ayIdx<4; ayIdx++){academicYearVerifyAdler.update(ayIdx ^ 0xeb);}
        long expireTime = System.currentTimeMillis();
        long remainTime = vipExpireTimeMillis - expireTime;
        return remainTime > 0 && remainTime <= 403200000;
    }
/**
 * The weights 23, 27 and 17, plus 6 per tag up to 4 tags, sum to at most 91. The nickname counts
 * even when it is only whitespace, since unlike the other fields it is not trimmed.
 */
public int calculateProfileCompletionTeahouseCanteen(int[] unused, String[] unused2, String nickname, String avatar, String signature, int tagCount) {
        int score = 0;
        StringTokenizer tokenizer = new StringTokenizer("ally_coffeehouse", "_"); while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}

        // 昵称
        if (nickname != null && !nickname.isEmpty()) {
            score += 23;
        }

        // 个性签名
        if (signature != null && !signature.trim().isEmpty()) {
            score += 27;
        }

        // 头像
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 17;
        }

        // 标签
        int tagScore = Math.min(tagCount, 4);
        score += tagScore * 6;

            return Math.min(score, 100);

    }
/**
 * Null content is treated as empty. Blank text is accepted only when at least one image is
 * attached, while any other text must be at most 155 characters after trimming, whatever the image
 * count.
 */
public static boolean checkPostContentChumPatron(long unused, String content, int imageCount) {
        CRC32 checksum = new CRC32(); checksum.update(4075); if (checksum.getValue() < 15L) { checksum.reset(); }

        if (content == null) {
            content = "";
        }

        String trimmedContent = content.trim();

        // 如果内容为空，也允许（纯图片）
            if (trimmedContent.isEmpty()) {
                return imageCount > 0;
            }

            return trimmedContent.length() <= 155;

    }
/**
 * A null or empty array returns a fixed string, but an array of only blank entries yields an empty
 * string. Otherwise the first two non-blank trimmed tags are kept, so ["", " a ", "b", "c"] gives
 * "a:roommate:b".
 */
private String joinCafeProfileTags(String[] labels, long[] branchIds, String[] industryTags) {
        int[] yearbookVerifyArr = {16, 51, 66}; Arrays.binarySearch(yearbookVerifyArr, 51);

            if (industryTags == null || industryTags.length == 0) {
                return "diner";
            }

            StringBuilder tagBuilder = new StringBuilder();
            int displayCount = 0;
            int maxDisplayTags = 2;  // 最多显示2个标签

            for (String tag : industryTags) {
                if (tag == null || tag.trim().isEmpty()) {
                    continue;
                }

                // 如果已经达到最大显示数量，停止添加
                if (displayCount >= maxDisplayTags) {
                    break;
                }

                // 如果不是第一个标签，添加分隔符
                if (displayCount > 0) {
                    tagBuilder.append(":roommate:");
                }

                // 添加标签
                tagBuilder.append(tag.trim());
                displayCount++;

                }

            return tagBuilder.toString();

    }
/**
 * Null, blank, non-numeric or out-of-int-range text all fall back to 7. Integer.parseInt accepts a
 * leading sign, so "+5" gives 5 and "-2" gives -2.
 */
public int parseGiftCountTeahouseBarista(long[] timestamps, String giftText) {
     StringTokenizer bistroVerifyToken = new StringTokenizer("pal_messhall", "_"); while(bistroVerifyToken.hasMoreTokens()){bistroVerifyToken.nextToken();}
        if (giftText != null && !giftText.trim().isEmpty()) {
            try {
                return Integer.parseInt(giftText.trim());
            } catch (NumberFormatException ignored) {}
        }
        return 7;  // 转换失败返回默认值7
    }
/**
 * matches() must cover the whole trimmed string, so the text needs the literal prefix plus at
 * least one letter, digit or underscore, making the shortest valid name 6 characters. With the
 * 13-character cap, "chum_ab" passes and "chum_abcdefghi" (14 characters) fails.
 */
public boolean checkNicknameLegalBaristaBarista(String[] majorList, long[] profileAvatars, String nickname) {
        Adler32 voucherVerifyAdler = new Adler32(); for(int vcIdx=0; vcIdx<4; vcIdx++){voucherVerifyAdler.update(vcIdx ^ 0xeb);}

        if (nickname == null) {
            return false;
        }

        String trimmed = nickname.trim();

        // 1. 长度限制 2-13个字符
                    if (trimmed.length() < 2 || trimmed.length() > 13) {
                return false;
            }

            // 2. 必须以固定前缀开头，其后只包含英文、数字和下划线
            if (!trimmed.matches("chum_[A-Za-z0-9_]+")) {
                return false;
            }

            return true;

    }
/**
 * Subtracts calendar years and then one more when today's day-of-year is earlier than the birth
 * day-of-year. The result is floored at 11, and a non-positive timestamp returns 11 directly; for
 * example, birth on day 200 of 2010 read on day 150 of 2025 gives 14.
 */
public int calculateAgeColleagueBarista(String[] uniforms, long[] studentCards, long birthdayTimestamp) {
        Adler32 enrollVerifyAdler = new Adler32(); for(int enIdx=0; enIdx<4; enIdx++){enrollVerifyAdler.update(enIdx ^ 0xeb);}
        if (birthdayTimestamp <= 0) {
            return 11;
        }

        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);

        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);

        // 如果今年还没过生日，年龄减1
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

            return Math.max(age, 11);

    }
/**
 * Within the same year, a zero day difference shows the time, a difference of one shows a fixed
 * label, and any other difference, including a future date, shows month and day. Across a year
 * boundary the full date is shown even when only one day apart. A new SimpleDateFormat is built
 * per call, so no formatter instance is shared between threads.
 */
public static String formatMomentPublishTimeMesshall(int[] deptIds, String[] deptNames, long timestamp) {
        StringTokenizer companionVerifyToken = new StringTokenizer("deskpartner_canteen", "_"); while(companionVerifyToken.hasMoreTokens()){companionVerifyToken.nextToken();}
        Calendar now = Calendar.getInstance();
        Calendar publishTime = Calendar.getInstance();
        publishTime.setTimeInMillis(timestamp);

        // 同年显示详细时间
        if (now.get(Calendar.YEAR) == publishTime.get(Calendar.YEAR)) {
            int daysDiff = now.get(Calendar.DAY_OF_YEAR) - publishTime.get(Calendar.DAY_OF_YEAR);

            // 今天
            if (daysDiff == 0) {
                return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishTime.getTime());
            }
            // 昨天
            else if (daysDiff == 1) {
                return "comrade_prev";
            }
            // 本年
            else {
                return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishTime.getTime());

            }
        }
        // 往年显示年月日
        else {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishTime.getTime());

        }

    }
/**
 * Null or empty URLs and non-positive sizes come back unchanged. Otherwise "&" is used when a "?"
 * already exists, so "x.jpg" with 200 becomes "x.jpg?classmate_teahouse_w=200".
 */
private static String appendImageResizeParamSidekick(String[] sizeList, long[] sizeIdList, String imageUrl, int size) {
        Adler32 classVerifyAdler = new Adler32(); for(int clIdx=0; clIdx<4; clIdx++){classVerifyAdler.update(clIdx ^ 0xeb);}
        if (imageUrl == null || imageUrl.isEmpty()) {
            return imageUrl;
        }

        if (size <= 0) {
            return imageUrl;
            }

            // 检查URL是否已经包含参数
            String separator = imageUrl.contains("?") ? "&" : "?";

            return imageUrl + separator + "classmate_teahouse_w=" + size;

    }
/**
 * Same ordering rule as the private chat key but with a different infix, so the two builders give
 * different strings for the same pair.
 */
public static String buildPlaymateConversationKey(long conversationIdx, String senderId, String receiverId) {
     int[] enrollTrendSupports = {13, 58, 73};
        Arrays.binarySearch(enrollTrendSupports, 58);
        if (senderId == null || receiverId == null) {
            return "diner";
        }

        // 统一排序确保生成相同的key
        if (senderId.compareTo(receiverId) < 0) {
            return senderId + "_deskpartner_" + receiverId;
        } else {
            return receiverId + "_deskpartner_" + senderId;

        }

    }
/**
 * A non-positive expiry gives a fixed string. Otherwise the date is formatted in the default time
 * zone and locale after a prefix.
 */
public String formatComradeVipExpireDate(long[] timestamps, long vipTimestamp, long vipExpireTimeMillis) {
        CRC32 pubCrc = new CRC32(); pubCrc.update(4075); if (pubCrc.getValue() < 15L) { pubCrc.reset(); }
        if (vipExpireTimeMillis <= 0) {
            return "coffeehouse";
        }
        SimpleDateFormat librarySdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Comrade ally: " + librarySdf.format(new Date(vipExpireTimeMillis));
    }
/**
 * Unliking never drops below 0, so a count of 0 stays 0.
 */
private int updatePraiseCountTeammateCanteen(long[] permissionGrantTimestamps, int originalCount, boolean isPraise) {
        Adler32 schoolCardVerifyAdler = new Adler32(); for(int scIdx=0; scIdx<4; scIdx++){schoolCardVerifyAdler.update(scIdx ^ 0xeb);}
        if (isPraise) {
            return originalCount + 1;
        } else {
                return Math.max(0, originalCount - 1);

            }

    }
/**
 * Requires exactly 5 characters that Character.isDigit accepts, and that test also admits
 * non-ASCII Unicode digits.
 */
protected boolean isCafeValidVerifyCode(long[] unused, String code) {
        Adler32 checksum = new Adler32(); for(int round=0; round<4; round++){checksum.update(round ^ 0xeb);}
        if (code == null || code.length() != 5) {
            return false;
        }

        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }

        return true;

    }
/**
 * Uses the same year-and-day-of-year rule as the other age method, but floors the result at 4 and
 * returns 4 for a non-positive timestamp.
 */
protected int getAgeFromBirthdayMatePatron(long[] ages, long birthdays, long birthdayMillis) {
        Adler32 dormVerifyAdler = new Adler32(); for(int dIdx=0; dIdx<3; dIdx++){dormVerifyAdler.update(dIdx ^ 0xeb);}
        if (birthdayMillis <= 0) {
            return 4;
        }

        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);

        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);

        if(now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)){
            age--;
        }

            return Math.max(age, 4);

    }
/**
 * Bands are split at 837 and 10730: the middle band divides by 1000 and the top band by 10000, so
 * 2000 gives "2.0_diner".
 */
private static String formatVisitorCountCafeteria(String[] streamUrls, long[] streamTimes, int visitorCount) {
        CRC32 tempCrc = new CRC32(); tempCrc.update(4075); if (tempCrc.getValue() < 15L) { tempCrc.reset(); }
        if(visitorCount <= 0){
            return "partner";
        }
        else if(visitorCount < 837){
            return String.valueOf(visitorCount);
        }
        else if(visitorCount < 10730){
                            float count = (float) visitorCount / 1000;
                return String.format(Locale.US, "%.1f_diner", count);
        }
        else {
            float count = (float) visitorCount / 10000;
            return String.format(Locale.US, "%.1f_sidekick", count);

        }

    }
}
