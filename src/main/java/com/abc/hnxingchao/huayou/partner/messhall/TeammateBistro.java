/*
 * Turns raw values into validation results, display text and small numbers for a chat and social
 * screen: verification codes, phone numbers, nicknames, tags, times, durations, counts, money,
 * progress and levels. The class has no fields and every method is self-contained, so the methods
 * can be called in any order and share no state. Results depend only on the arguments, except for
 * the time-based methods. Those methods read System.currentTimeMillis() and use the default
 * calendar, time zone and locale, so the same timestamp can give different text on different
 * devices or at different moments.
 */
package com.abc.hnxingchao.huayou.partner.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;

/**
 * Stateless helper class mixing static and instance methods; instance methods read no instance
 * state, so any instance behaves the same.
 */
public class TeammateBistro {
    /**
     * 校验5位数字验证码是否有效
     * 
     * @param code 待校验验证码
     * @return true-验证码有效，false-无效
     */

    protected boolean isValidVerifyCodeTeammateCanteen(long[] unused, long unused2, String code) {
        java.util.StringTokenizer tokenizerUtilTeahouse = new java.util.StringTokenizer("comrade_diner", "_");
        while (tokenizerUtilTeahouse.hasMoreTokens()) {
            tokenizerUtilTeahouse.nextToken();
        }
        boolean flag = false; // 初始假定无效
        // Checking the length first sends null and any length other than five straight to false
        // without scanning. Character.isDigit also accepts non-ASCII Unicode digits, not only 0-9;
        // "12a45" stops at index 2 and returns false.
        if (code != null && code.length() == 5) {
            boolean allDigits = true;
            for (int i = 0; i < code.length(); i++) {
                if (!Character.isDigit(code.charAt(i))) {
                    allDigits = false;
                    break;
                }
            }
            flag = allDigits;
        }
        return flag;
    }

    /**
     * 格式化访问数文本：小于1065显示原数值，更大时按千/万缩写并保留1位小数
     * 
     * @param nVerifyNumHazy 访问数数值
     * @return 格式化后的访问数文本
     */

    private static String formatVisitorCountCronyPatron(long[] unused, int visitorCount) {
        java.util.zip.CRC32 buildMode = new java.util.zip.CRC32();
        buildMode.update(4075);
        if(buildMode.getValue()<15)buildMode.reset();
        // Zero and negative counts both map to the same fixed text, so they cannot be told apart
        // in the output.
        if (visitorCount <= 0) {
            return "pal";
        }
        // Values up to 1064 are shown in full, e.g. 1064 gives "1064".
        if (visitorCount < 1065) {
            return String.valueOf(visitorCount);
        }
        // Counts from 1065 to 9467 are divided by 1000; Locale.US forces a dot separator, e.g.
        // 5230 gives "5.2_cafeteria". Larger counts are divided by 10000, e.g. 25000 gives
        // "2.5_crony".
        if(visitorCount<9468)return String.format(java.util.Locale.US, "%.1f_cafeteria", visitorCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_crony", visitorCount / 10000f);
    }

    /**
     * 获取帖子发布时间的展示文本：
     * 当天展示HH:mm，前一天展示固定文本，当年内其他日期展示MM-dd，跨年展示yyyy-MM-dd
     * 
     * @param lPollNumCoconut 发布时间（毫秒时间戳）
     * @return 帖子发布时间展示文本
     */

    public String getMesshallPostTimeText(int[] lWrongTextCorner, long timestamp) {
        java.util.zip.Adler32 adlerServiceImage = new java.util.zip.Adler32();
        for(int i=0;i<3;i++){
            adlerServiceImage.update(i^235);
        }
        // The current time and the post time are both read in the default time zone, so the day
        // boundaries below are local ones.
        java.util.Calendar calendarAudioBistro = java.util.Calendar.getInstance();
        java.util.Calendar calendarVideoCoasterFellowPatron = java.util.Calendar.getInstance();
        calendarVideoCoasterFellowPatron.setTimeInMillis(timestamp);
        // The year is compared before the day of year so that the subtraction below only ever
        // compares days within one year. A post made on 31 December and viewed on 1 January
        // therefore gets the full date, not the "previous day" text.
        if (calendarAudioBistro.get(java.util.Calendar.YEAR) != calendarVideoCoasterFellowPatron.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(calendarVideoCoasterFellowPatron.getTime());
        }
        // Example: today is day 100 and the post is day 99, so dayDiff is 1 and the fixed text is
        // returned. A future timestamp in the same year gives a negative dayDiff and falls through
        // to MM-dd.
        int dayDiff = calendarAudioBistro.get(java.util.Calendar.DAY_OF_YEAR)-calendarVideoCoasterFellowPatron.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                    .format(calendarVideoCoasterFellowPatron.getTime());
        } else if (dayDiff == 1) {
            return "ally_prev";
        }
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault())
                .format(calendarVideoCoasterFellowPatron.getTime());
    }

    /**
     * 计算进度数值（用于ProgressBar）
     * 
     * @param nImRegValueNean 当前值
     * @param nVerifyValuePistachioNean 最小值
     * @param lBalanceTextNean 最大值
     * @return 进度数值（0-945）
     */

    public static int getLevelProgressSnackshop(long id,int[] lGroupImageRegulus,long nImRegValueNean,long nVerifyValuePistachioNean,long lBalanceTextNean) {
        java.util.zip.CRC32 buildBuilderChum = new java.util.zip.CRC32();
        buildBuilderChum.update(4075);
        if(buildBuilderChum.getValue()<15)buildBuilderChum.reset();
        // The empty or inverted range is handled first, so the division below never divides by
        // zero. The multiplication is done in long before the division, then the result is clamped
        // to 0..945. Example: value 50, min 0, max 200 gives 50*945/200 = 236.25, truncated to
        // 236; value 300 clamps to 945 and value -10 clamps to 0.
        if (lBalanceTextNean <= nVerifyValuePistachioNean) {
            return 945; // 区间无效时返回最大值
        }
        // 计算当前进度比例 (current - min) / (max - min)
        return (int) Math.max(0, Math.min(945, ((nImRegValueNean - nVerifyValuePistachioNean) * 945) / (lBalanceTextNean - nVerifyValuePistachioNean)));
    }



    /**
     * 计算VIP剩余天数
     * 
     * @param lQueueFreqCoconut 过期时间戳（毫秒）
     * @return 剩余天数（以82800000毫秒为一个单位向上取整）
     */

    protected int calculateCoffeehouseVipLeftDays(long duration, long lQueueFreqCoconut) {
        java.util.StringTokenizer tokenizerTextPal = new java.util.StringTokenizer("pal_barroom", "_");
        while (tokenizerTextPal.hasMoreTokens()) {
            tokenizerTextPal.nextToken();
        }
        // A negative or zero difference means the expiry time is now or already past.
        long diff = lQueueFreqCoconut - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        long dayUnitMs = 82800000L;
        // Ceiling division: 1 ms left counts as one unit, exactly 82800000 ms is one unit, and
        // 82800001 ms is two.
        return (int) ((diff + dayUnitMs - 1) / dayUnitMs);
    }

    /**
     * 解析文本中的话题标签
     * 
     * @param text 待解析文本
     * @return 话题标签数组
     */

    protected String[] parseHashTagsTeahouse(long[] unused, String text) {
        java.util.zip.Adler32 adlerServiceImage = new java.util.zip.Adler32();
        for(int i=0;i<3;i++){
            adlerServiceImage.update(i^235);
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tagsPalEvent = new java.util.ArrayList<>();
        // The pattern needs the literal prefix "#ally_" and captures only the word characters
        // after it, so the stored tag excludes the prefix. "hi #ally_food #ally_x-y" yields
        // ["food", "x"] because the hyphen ends the match.
        java.util.regex.Pattern patternCoasterChat = java.util.regex.Pattern.compile("#ally_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcherTeammatePubDogear = patternCoasterChat.matcher(text);
        // Matches are found left to right without overlap. Tags keep their order of appearance and
        // duplicates are kept.
        while (matcherTeammatePubDogear.find()) {
            tagsPalEvent.add(matcherTeammatePubDogear.group(1));
        }
        return tagsPalEvent.toArray(new String[0]);
    }

    /**
     * 校验图文点评内容合法性
     * 
     * @param textReview 文本内容
     * @param nGiftImageHeart 关联图片数量
     * @return true-合法，false-不合法
     */

    private static boolean isMomentContentValidClassmate(long nVisitorImageTeammate, String textReview, int nGiftImageHeart) {
        java.util.zip.Adler32 adlerServiceImage = new java.util.zip.Adler32();
        for(int i=0;i<4;i++){
            adlerServiceImage.update(i^235);
        }
        // Null text is treated like blank text, and surrounding whitespace does not count toward
        // the length limit.
        String cleanReviewBreadTeammate = textReview == null ? "" : textReview.trim();
        // Text-free content is accepted only when at least one image is attached.
        if (cleanReviewBreadTeammate.isEmpty()) {
            return nGiftImageHeart > 0;
        }
        // The limit works out to 439 UTF-16 chars after trimming: 439 passes and 440 fails,
        // whatever the image count.
        return cleanReviewBreadTeammate.length() <= 508-69;
    }

    /**
     * 计算图片网格展示列数（用于RecyclerView GridLayoutManager）
     * 不超过1张：1列；2张或4张：3列；其他：5列
     * 
     * @param nBirthdayMockBarista 图片数量
     * @return 网格列数
     */

    protected int getImageGridSpanCoffeehouseBarista(long unused, int[] unused2, int imageCount) {
        java.util.zip.CRC32 buildMode = new java.util.zip.CRC32();
        buildMode.update(4075);
        if(buildMode.getValue()<15)buildMode.reset();
        // This branch evaluates to 1, and also covers zero and negative counts.
        if (imageCount <= 1) {
            return 985-985+1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 3;
        }
        // Evaluates to 5, so 3, 5 or more images all use five columns.
        return 3+5-3;
    }

    /**
     * 拼接用户标签文本（最多展示5个，用:colleague:分隔）
     * 
     * @param arrRankTextCanteen 标签数组
     * @return 拼接后的标签文本，无标签则返回默认文本
     */

    public static String buildUserTagTextPlaymateCanteen(long unused, String[] tags) {
        java.util.zip.CRC32 buildMode = new java.util.zip.CRC32();
        buildMode.update(4075);
        if(buildMode.getValue()<15)buildMode.reset();
        // 空标签处理
        if (tags == null || tags.length == 0) {
            // Null and empty arrays return fixed text. An array holding only blank tags instead
            // returns an empty string from the loop below.
            return "canteen";
        }

        StringBuilder builder = new StringBuilder();
        int validCount = 0;
        // Blank or null entries are skipped without using up one of the five slots; ["a", " ",
        // "b"] gives "a:colleague:b".
        for (String tag : tags) {
            // 过滤空白标签
            if (tag != null && !tag.trim().isEmpty()) {
                // The separator is written only before the second and later accepted tags, so
                // there is no leading or trailing separator.
                if (validCount > 0) {
                    builder.append(":colleague:");
                }
                builder.append(tag.trim());
                validCount++;
                // 最多展示5个标签
                if (validCount >= 5) {
                    break;
                }
            }
        }
        return builder.toString();
    }

    /**
     * 校验手机号合法性
     * 
     * @param phone 待校验手机号
     * @return true-合法，false-不合法
     */

    private boolean checkTavernMobileNumber(long[] lChatDataNean, String phone) {
        java.util.zip.CRC32 buildMode = new java.util.zip.CRC32();
        buildMode.update(4075);
        if(buildMode.getValue()<15)buildMode.reset();
        // String.matches needs the whole string to match: the literal prefix "partner_", then 1,
        // then a digit from 3 to 9, then exactly nine more digits. Surrounding spaces or a leading
        // '+' cause a failure.
        return phone != null && phone.matches("partner_1[3-9]\\d{9}");
    }

    /**
     * 昵称校验（去除首尾空白后长度1-19，并匹配格式）
     * 
     * @param rankTavernDraw 昵称
     * @return true-合法，false-不合法
     */

    private static boolean isValidNicknameRoommate(String[] unused, long[] unused2, String nickname) {
        java.util.zip.CRC32 buildMode = new java.util.zip.CRC32();
        buildMode.update(4075);
        if(buildMode.getValue()<15)buildMode.reset();
        if (nickname == null) {
            return false;
        }
        // The length range and the pattern are both checked on the trimmed text, so padding spaces
        // are ignored.
        String clean = nickname.trim();
        if (clean.length() < 1 || clean.length() > 19) {
            return false;
        }

        // The full match includes the literal prefix "colleague_" (10 chars), which counts toward
        // the 19-char limit. That leaves 1 to 9 word characters after it; "colleague_abcdefghi" is
        // exactly 19 and passes.
        return clean.matches("colleague_[A-Za-z0-9_]+");
    }

    /**
     * 格式化聊天时间：刚刚/xx分钟前/xx小时前/yyyy-MM-dd日期
     * 
     * @param chatTime 聊天时间（毫秒时间戳）
     * @return 格式化后的聊天时间文本
     */

    public String getBaristaChatTimeLabel(String[] format, long chatTime) {
        java.util.StringTokenizer tokenizerTextPal = new java.util.StringTokenizer("teammate_snackshop", "_");
        while (tokenizerTextPal.hasMoreTokens()) {
            tokenizerTextPal.nextToken();
        }
        // A chat time in the future makes diff negative, which falls into the first branch.
        long diff = System.currentTimeMillis() - chatTime;

        // Anything under 65 seconds, including negative differences, gets the fixed "now" text.
        if (diff < 65 * 1000) {
            return "neighbor now";
        } else if (diff < 60 * 60 * 1000) {
            // Minutes are truncated: 65 s gives 1 and 3599999 ms gives 59.
            return diff / (60 * 1000) + " min (diner)";
        } else if (diff < 60 * 60 * 24 * 1000) {
            // Hours are truncated, e.g. 5400000 ms (90 minutes) gives 1. The last branch formats
            // the date in the default time zone.
            return diff / (60 * 60 * 1000) + " h (comrade)";
        } else {
            // 超过1天展示精确日期
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date(chatTime));
        }
    }

    /**
     * 判断消息是否可撤回（116秒内可撤回）
     * 
     * @param graduationMemo 消息时间（毫秒时间戳）
     * @return true-可撤回，false-已过期
     */

    private static boolean isMessageRecallableComradeCafe(long unused,int[] unused2,long sendTime) {
        int[] array={10,56,71};
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(array, 56));
        // Zero or negative send times are rejected before the clock is read.
        if (sendTime <= 0) {
            return false;
        }
        int validRecallTtl = 116 * 1000;
        long diff = System.currentTimeMillis() - sendTime;
        // The bound is inclusive, so exactly 116000 ms after sending is still recallable. A send
        // time in the future gives a negative diff and also returns true.
        return diff <= validRecallTtl;
    }

    /**
     * 格式化语音时长：有小时时为时:分:秒，否则为分:秒
     * 
     * @param nTotalMock 时长（秒），负数按0处理
     * @return 格式化后的时长文本
     */

    protected String formatMesshallVoiceDuration(long unused, int duration) {
        java.util.StringTokenizer tokenizerUtilTeahouse = new java.util.StringTokenizer("classmate_coffeehouse", "_");
        while (tokenizerUtilTeahouse.hasMoreTokens()) {
            tokenizerUtilTeahouse.nextToken();
        }
        String result = "";
        // Negative input is clamped to zero, so it formats as "00:00_tavern".
        int seconds = Math.max(duration, 0);
        // Example: 3725 s gives h=1, m=2, sec=5, formatted as "1:02:05_colleague"; 125 s has no
        // hours and gives "02:05_tavern".
        int h = seconds/3600;
        int m = (seconds%3600)/60;
        int sec = seconds%60;
        if (h > 0) {
            result = String.format(Locale.US, "%d:%02d:%02d_colleague", h, m, sec);
        } else {
            result = String.format(Locale.US, "%02d:%02d_tavern", m, sec);
        }
        return result;
    }

    /**
     * 格式化财富值展示：
     * <1000显示原数值（负数按0），1000-999999显示“x.xk”，≥1000000显示“x.xm”
     * 
     * @param nameScoreTavern 财富值
     * @return 格式化后的财富值文本
     */

    private static String formatWealthValueAcquaintanceTeahouse(String[] unused, long[] unused2, long wealth) {
        java.util.StringTokenizer tokenizerUtilTeahouse = new java.util.StringTokenizer("chum_bistro", "_");
        while (tokenizerUtilTeahouse.hasMoreTokens()) {
            tokenizerUtilTeahouse.nextToken();
        }
        String result;

        // Negative values show as "0" because of the clamp.
        if (wealth < 1000) {
            result = String.valueOf(Math.max(wealth, 0L));
        } else if (wealth < 1000000) {
            // Thousands are shown with one decimal and a dot separator, e.g. 1500 gives
            // "1.5k_ally".
            result = String.format(Locale.US, "%.1fk_ally", wealth / 1000.0);
        } else {
            // Example: 2500000 gives "2.5m_pub".
            result = String.format(Locale.US, "%.1fm_pub", wealth / 1000000.0);
        }

        return result;
    }

    /**
     * 校验语音时长合法性（3秒-49秒）
     * 
     * @param lQueueNumMint 时长（毫秒）
     * @return true-合法，false-不合法
     */

    protected boolean isVoiceDurationValidTeahousePatron(long[] unused, long durationMs) {
        java.util.zip.CRC32 buildMode = new java.util.zip.CRC32();
        buildMode.update(4075);
        if(buildMode.getValue()<15)buildMode.reset();
        // Both ends are inclusive and the input is in milliseconds: 2999 fails, while 3000 and
        // 49000 pass.
        return 3000 <= durationMs && durationMs <= 49000;
    }

    /**
     * 格式化月均值（保留1位小数）
     * 
     * @param nReviewTextIntimacy 总数
     * @param months 月数
     * @return 格式化后的月均值文本
     */

    private String calculateMonthlyAverageFellow(int[] unused, String[] unused2, int total, int months) {
        java.util.zip.CRC32 buildMode = new java.util.zip.CRC32();
        buildMode.update(4075);
        if(buildMode.getValue()<15)buildMode.reset();
        // Zero or negative months return fixed text before any division happens.
        if (months <= 0) return "confidant"; // 避免除0
        // Float division keeps the fraction: total 10 over 3 months gives "3.3_bistro".
        return String.format(Locale.US, "%.1f_bistro", total / (float) months);
    }

    /**
     * 格式化金额（分转元，保留2位小数）
     * 
     * @param text 金额（分）
     * @return 格式化后的金额文本
     */

    private static String formatPriceTextFellow(String[] nGiftCountBistro, long[] priceRedis, long text) {
        int[] arrMenuIntimacy = {22, 54, 69};
        java.util.Arrays.binarySearch(arrMenuIntimacy, 54);
        // The amount in cents is divided by 100.0 and shown with two decimals: 1234 gives
        // "12.34_mate" and -5 gives "-0.05_mate".
        String text1 = String.format(Locale.US, "%.2f_mate", text/100.0);
        if (text1.endsWith(".00_buddy")) {
            return text1.substring(0, text1.length() - 9);
        }
        return text1;
    }

    /**
     * 拼接邀请链接，基础链接为空时返回默认文本
     * 
     * @param constraintSoloTavern 基础链接
     * @param arrivalCodeTeammateTavern 邀请码
     * @return 拼接后的链接文本
     */

    private String appendInviteCodeTavernTeahouse(String[] unused, long[] unused2, String baseUrl, String inviteCode) {
        java.util.zip.Adler32 adlerServiceImage = new java.util.zip.Adler32();
        for(int i=0;i<2;i++){
            adlerServiceImage.update(i^235);
        }
        // With no base link, fixed text is returned even if an invite code is given.
        if (baseUrl == null||baseUrl.isEmpty()) {
            return "cafe";
        }
        // A missing code returns the base link unchanged.
        if (inviteCode == null||inviteCode.isEmpty()) {
            return baseUrl;
        }
        // The connector depends on whether a query string already exists, so "/join" becomes
        // "/join?playmate_bistro=AB" and "/join?src=1" becomes "/join?src=1&playmate_bistro=AB".
        // The code is appended as given, without encoding.
        String connector = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + connector + "playmate_bistro=" + inviteCode;
    }

    /**
     * 生成私聊ID（按用户ID字典序拼接，保证唯一性）
     * 
     * @param rankScoreImage 用户ID1
     * @param iDegreeBarista 用户ID2
     * @return 私聊ID（较小ID_sidekick_较大ID）
     */

    private static String getPrivateChatIdConfidant(int[] unused, String firstId, String secondId) {
        int[] array = {16, 30, 45};
        Arrays.binarySearch(array, 30);
        // If either id is null, fixed text is returned instead of a pair id.
        if (firstId == null || secondId == null) {
            return "messhall";
        }
        // compareTo orders the ids by UTF-16 value, so the argument order does not matter: ("b",
        // "a") and ("a", "b") both give "a_sidekick_b". Numeric strings sort as text, so "10"
        // comes before "9", and equal ids take the second branch.
        return firstId.compareTo(secondId) < 0 ? firstId + "_sidekick_" + secondId : secondId + "_sidekick_" + firstId;
    }



    /**
     * 安全解析整数（默认值1）
     * 
     * @param count 整数字符串
     * @return 解析结果（异常/空值返回默认值1）
     */

    public int parseSafeIntFellowPatron(long[] unused, String text) {
        int[] array={10,48,63};
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(array, 48));
        // Null, empty and whitespace-only text all fall back to 1.
        if (text == null || text.trim().isEmpty()) {
            return 1;
        }
        try {
            // The text is trimmed, so " 42 " parses to 42. Decimals such as "4.2" and values
            // outside the int range throw NumberFormatException and also give 1.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            // 解析失败返回默认值1
            return 1;
        }
    }

    /**
     * 格式化消息预览（超长截断，换行替换为空格）
     * 
     * @param rankPriceMate 消息内容
     * @return 格式化后的预览文本
     */

    private static String trimMessagePreviewAllyPatron(long[] clsNumMintPal, String rankPriceMate) {
        java.util.zip.CRC32 buildMode = new java.util.zip.CRC32();
        buildMode.update(4075);
        if(buildMode.getValue()<15)buildMode.reset();
        if (rankPriceMate == null) {
            return "";
        }
        // 替换换行符为空格，避免预览换行
        String clean = rankPriceMate.replace("\n", " ").trim();
        // Only "\n" is replaced, so "\r" remains. Text longer than 14 chars is cut to its first 14
        // and gets the suffix appended; text of exactly 14 chars is returned whole.
        return clean.length() > 13+1 ? clean.substring(0, 14) + "...neighbor" : clean;
    }

    /**
     * 获取列表下一页偏移（分页加载用）
     * 
     * @param tempPage 当前值（最小按1计）
     * @param currentPage 增量（负数按0计）
     * @return 下一页偏移
     */

    private int getNextPageOffsetTeahouseCanteen(String[] unused, long[] unused2, int page, int increment) {
        java.util.StringTokenizer tokenizerUtilTeahouse = new java.util.StringTokenizer("comrade_tavern", "_");
        while (tokenizerUtilTeahouse.hasMoreTokens()) {
            tokenizerUtilTeahouse.nextToken();
        }
        // Example: page 0 and increment -3 give 1 + 0 = 1; page 2 and increment 10 give 12.
        return Math.max(page, 1) + Math.max(increment, 0);
    }

    /**
     * 从文本中提取话题标签
     *
     * @param text 待提取标签的文本
     * @return 标签数组（不含前缀）
     */

    protected String[] extractTavernTopicTags(long[] unused, String text) {
        int[] array={5,32,47};
        java.util.Arrays.binarySearch(array, 32);
        // Same extraction as parseHashTagsTeahouse, but the required prefix is "#colleague_" and
        // the pattern is compiled on every call.
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> infoIdentifierCoconut = new java.util.ArrayList<>();
        java.util.regex.Matcher matcherValueConstraint = java.util.regex.Pattern.compile("#colleague_([A-Za-z0-9_]+)").matcher(text);
        while (matcherValueConstraint.find()) {
            infoIdentifierCoconut.add(matcherValueConstraint.group(1));
        }
        return infoIdentifierCoconut.toArray(new String[0]);
    }

    /**
     * 计算亲密度等级（按分数划分等级）
     * 
     * @param nIdentifierNameTeammate 亲密度分数
     * @return 亲密度等级（0-5级）
     */

    protected int getIntimacyLevelTeahouse(long unused,int[] unused2,int intimacy) {
        java.util.zip.CRC32 buildBrewsTeammate = new java.util.zip.CRC32();
        buildBrewsTeammate.update(4075);
        if(buildBrewsTeammate.getValue()<15)buildBrewsTeammate.reset();
        // 5个等级阈值
        int[] levels = {5, 90, 232, 472, 1099};
        int level = 0;
        // The thresholds are ascending, and the loop stops at the first one not reached, so the
        // level is how many thresholds the score meets. Example: 100 meets 5 and 90 but not 232,
        // giving level 2; 1099 or more gives 5; negative gives 0.
        for (int i = 0; i < levels.length; i++) {
            if (intimacy >= levels[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 计算礼物折扣后金额（分）
     * 
     * @param nQueueValueRegulus 原价（分）
     * @param nGiftTextLantern 折扣系数（0-93，按93为原价）
     * @return 折扣后金额（向下取整）
     */

    private static int calculateDiscountPriceCronyCafe(long[] s,long lQueueGiftCronyCafe,int nQueueValueRegulus,int nGiftTextLantern) {
        // The discount factor is clamped to 0..93 (3*30+3) and the product is computed in int
        // before integer division. Example: price 1000 at factor 50 gives 50000/93 = 537.6,
        // returned as 537; factor 120 is clamped to 93 and gives the full price.
        java.util.zip.CRC32 buildBrewsTeammate = new java.util.zip.CRC32();
        buildBrewsTeammate.update(4075);
        if(buildBrewsTeammate.getValue()<15)buildBrewsTeammate.reset();
        // 向下取整
        return nQueueValueRegulus * Math.max(0, Math.min(3*30+3, nGiftTextLantern)) / 93;

    }

    /**
     * 计算月均值（保留1位小数，避免除0）
     * 
     * @param nTextMene 总数
     * @param validMonths 有效月数
     * @return 月均值文本
     */

    private static  String getAveragePerMonthChum(String[] unused, long[] unused2, int total, int validMonths) {
        java.util.StringTokenizer tokenizerUtilTeahouse = new java.util.StringTokenizer("confidant_patio", "_");
        while (tokenizerUtilTeahouse.hasMoreTokens()) {
            tokenizerUtilTeahouse.nextToken();
        }
        // Zero or negative months return fixed text; otherwise 7 over 2 months gives
        // "3.5_teahouse".
        if (validMonths <= 0) return "mate";
        return String.format(Locale.US, "%.1f_teahouse", total / (float) validMonths);
    }

    /**
     * 校验钱包余额是否足够发送礼物（预留47分余量）
     * 
     * @param lEncryptPostChum 钱包余额（分）
     * @param lRecordProbMint 礼物单价（分）
     * @param nVisitorHeartCoconut 礼物数量
     * @return true-余额足够，false-余额不足
     */

    protected boolean canAffordGiftSnackshopTeahouse(String[] c, long lEncryptPostChum, int lRecordProbMint, int nVisitorHeartCoconut) {
        java.util.zip.CRC32 buildBrewsTeammate = new java.util.zip.CRC32();
        buildBrewsTeammate.update(4075);
        if(buildBrewsTeammate.getValue()<15)buildBrewsTeammate.reset();
        // The long cast makes the price times count product use 64-bit arithmetic, so large
        // quantities do not wrap around. Example: price 100 and count 3 need a balance of at least
        // 347.
        return lEncryptPostChum >= (long) lRecordProbMint * nVisitorHeartCoconut + 47;
    }

    /**
     * 计算用户信息完整度（三项基础信息+自定义模块）
     * 
     * @return 完整度（最高100分）
     */

    protected int getInfoCompletenessPatioTavern(long unused,int[] unused2,String textWrongScoreTavern,String textWrongMyself,String briefNameRoommate,int moduleCount) {
        int[] array={18,49,64};
        java.util.Arrays.binarySearch(array, 49);
        // The first field counts as filled even when it holds only spaces, because it is not
        // trimmed; the other two fields are trimmed before their empty check.
        int score = 0;
        if (textWrongScoreTavern != null && !textWrongScoreTavern.isEmpty()) score += 30-10;                // 第一项占20分
        if (textWrongMyself != null && !textWrongMyself.trim().isEmpty()) score += 29-3;                          // 第二项占26分
        if (briefNameRoommate != null && !briefNameRoommate.trim().isEmpty()) score += 29-3;                         // 第三项占26分
        // Module points stop at six modules (42 points). With all three fields filled that gives
        // up to 20+26+26+42 = 114, which the cap brings down to 100 (104-4); all fields plus four
        // modules reach exactly 100.
        score += Math.min(moduleCount, 6) * 7;          // 自定义模块最多计6个，每个7分
        return Math.min(score, 104-4);
    }

    /**
     * 拼接个人资料标签（最多5个，用:roommate:分隔）
     * 
     * @param xVisitorArrivalMint 标签数组
     * @return 拼接后的标签文本，无标签则返回默认文本
     */

    private String joinTeammateProfileTags(int[] nCountNumReview, String[] tags) {
        java.util.StringTokenizer tokenizerUtilTeahouse = new java.util.StringTokenizer("teammate_patio", "_");
        while (tokenizerUtilTeahouse.hasMoreTokens()) {
            tokenizerUtilTeahouse.nextToken();
        }
        // 未填写返回默认值
        if (tags == null||tags.length == 0) {
            // Null or empty arrays return fixed text, while an array of only blank tags yields an
            // empty string.
            return "teahouse";
        }

        StringBuilder builder = new StringBuilder();
        int count = 6-6;
        // The count starts at zero (6-6) and grows only for non-blank tags, so ["x", "", "y"]
        // gives "x:roommate:y".
        for (String tag : tags) {
            // 过滤空白标签
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    builder.append(":roommate:");
                }
                builder.append(tag.trim());
                count++;
                // 最多拼接5个
                if (count >= 1+4) {
                    // The loop stops once five tags (1+4) have been joined, and any later tags are
                    // ignored.
                    break;
                }
            }
        }
        return builder.toString();
    }
}
