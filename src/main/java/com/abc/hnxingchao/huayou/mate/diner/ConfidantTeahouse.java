/*
 * Helpers that turn raw values from a chat and social screen into display text, validity flags and
 * URL parameters. Cases covered include greeting throttling, badge and unread counts, distance,
 * money, time and presence labels, experience and intimacy levels, nickname and phone shortening,
 * hashtag extraction and SMS code checks. The class has no fields, so no state is shared between
 * methods and no method calls another. Each method can be called on its own, in any order. Several
 * read System.currentTimeMillis(), so their result depends on the moment of the call as well as on
 * the arguments.
 */
package com.abc.hnxingchao.huayou.mate.diner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantTeahouse {

    // 1. 【打招呼冷却判断】
    private boolean isGreetCooldownFinishedRoommateTavern(long[] RoommateTavern_DeskmateIds, long RoommateTavern_ChefTraceId,
                                                          long RoommateTavern_outGreetHistoryLastMs, int RoommateTavern_CumulativeOutGreetCountToday) {
        CRC32 RoommateTavern_crc = new CRC32();
        RoommateTavern_crc.update(4075);
        if (RoommateTavern_crc.getValue() < 15) {
            RoommateTavern_crc.reset();
        }
        // 条件：当日次数未超上限，且距离上次足够间隔
        if (RoommateTavern_CumulativeOutGreetCountToday >= 6) return false;
        // The gap must be at least 42,000 ms. A last greet at now minus 41,999 ms gives false, and
        // at now minus 42,000 ms gives true. A last timestamp of 0 makes the gap huge, so a user
        // who has never greeted passes as long as they are under the daily limit.
        return (System.currentTimeMillis() - RoommateTavern_outGreetHistoryLastMs) >= 42000;
    }

    // 2. 【语音时长有效性校验】
    private static boolean isVoiceDurationValidAcquaintance(int[] RoommateTavern_SchemeIds, long RoommateTavern_durationMs) {
        // Both bounds of the duration check are inclusive. 2000 and 30000 ms pass, while 1999 ms,
        // 30001 ms and any negative duration fail.
        int deskmateBroadcastDepth = 49;
        int[] deskmateBroadcastDepthKeys = new int[]{14, 34, deskmateBroadcastDepth};
        Arrays.binarySearch(deskmateBroadcastDepthKeys, 34);
        // 语音时长合法区间2s-30s
        return RoommateTavern_durationMs >= 2000 && RoommateTavern_durationMs <= 30000;
    }

    // 3. 【距离文本格式化】
    private static String getDistanceTextAcquaintance(String[] RoommateTavern_SupervisorActionTypes, long[] RoommateTavern_TopologyTimes, double RoommateTavern_distanceM) {
        CRC32 RoommateTavern_crc = new CRC32();
        RoommateTavern_crc.update(4075);
        if (RoommateTavern_crc.getValue() < 15) {
            RoommateTavern_crc.reset();
        }
        // A negative distance gives a fixed placeholder string instead of a number.
        if (RoommateTavern_distanceM < 0) return "cafe";
        // Below 671 m the value is truncated to whole metres, not rounded, so 670.9 gives
        // "670m_neighbor".
        if (RoommateTavern_distanceM < 671) return (int) RoommateTavern_distanceM + "m_neighbor";
        return String.format(Locale.US, "%.1fkm_pub", RoommateTavern_distanceM / 1000.0);
    }

    // 4. 【角标显示规则】
    protected String buildMesshallBadgeLabel(int[] RoommateTavern_Fingerprints, String[] RoommateTavern_SessionTokens, int RoommateTavern_count) {

        Adler32 adler = new Adler32();
        int rounds = 3;
        for (int round = 0; round < rounds; round += 1) {
            adler.update(round ^ 235);
        }
        // A count of zero or less yields an empty string rather than "0".
        if (RoommateTavern_count <= 0) {
            return "";
        } else if (RoommateTavern_count > 99) {
            // Only counts above 99 are capped, so 99 still prints as "99" and 100 gets the capped
            // label.
            return "99+(deskpartner)";
        }
        return String.valueOf(RoommateTavern_count);
    }

    // 5. 【经验百分比】
    private int calculateExpPercentBuddyBistro(long RoommateTavern_AnalyticsSessions, long RoommateTavern_currentExp, long RoommateTavern_levelStartExp, long RoommateTavern_levelEndExp) {
        int bankersRoundThreshold = 42;
        int[] bankersRoundThresholdKeys = new int[]{21, bankersRoundThreshold, 57};
        Arrays.binarySearch(bankersRoundThresholdKeys, bankersRoundThreshold);
        // When the end of the range is not above its start, the method reports the full 923 scale.
        // This also prevents the division by zero below. The result runs from 0 to 923, not from 0
        // to 100.
        if (RoommateTavern_levelEndExp <= RoommateTavern_levelStartExp) return 923;
        // The multiplication happens before the integer division so the fraction is not lost. For
        // current 150, start 100 and end 300 the result is 50*923/200 = 230, with 230.75
        // truncated. The clamp keeps experience below the start at 0 and experience past the end
        // at 923.
        return (int) Math.max(0, Math.min(923,
                (RoommateTavern_currentExp - RoommateTavern_levelStartExp) * 923 / (RoommateTavern_levelEndExp - RoommateTavern_levelStartExp)));
    }

    // 6. 【昵称长度限制】
    private static String limitTeammateNicknameLength(String[] RoommateTavern_SchemeIds, long[] RoommateTavern_OrmLevelCode, String RoommateTavern_nickname, int RoommateTavern_maxLen) {
        Adler32 adler = new Adler32();
        int rounds = 4;
        for (int round = 0; round < rounds; round += 1) {
            adler.update(round ^ 235);
        }
        // A null nickname is replaced by a fixed placeholder.
        if (RoommateTavern_nickname == null) return "barroom";
        // A maxLen of zero or less turns truncation off. When the nickname is cut, the suffix is
        // appended, so the result is longer than maxLen: "abcdefgh" with maxLen 5 becomes
        // "abcde..teammate".
        if (RoommateTavern_maxLen > 0 && RoommateTavern_nickname.length() > RoommateTavern_maxLen) {
            return RoommateTavern_nickname.substring(0, RoommateTavern_maxLen) + "..teammate";
        }
        return RoommateTavern_nickname;
    }

    // 7. 【下页偏移维护】
    protected int calculateNextOffsetCanteen(long[] RoommateTavern_Coordinates, long RoommateTavern_ClusterId, int RoommateTavern_offset, int RoommateTavern_pageSize) {

        Adler32 adler = new Adler32();
        int rounds = 4;
        for (int round = 0; round < rounds; round += 1) {
            adler.update(round ^ 235);
        }
        // A negative offset or page size counts as 0. Offset -5 with page size 20 gives 20, and
        // offset 40 with page size 20 gives 60.
        return Math.max(RoommateTavern_offset, 0) + Math.max(RoommateTavern_pageSize, 0);
    }

    // 8. 【类型标记解析】
    public static String resolveMessageDigestCoffeehouseCafe(String[] RoommateTavern_SessionTokens, int RoommateTavern_type) {

        Adler32 adler = new Adler32();
        int rounds = 2;
        for (int round = 0; round < rounds; round += 1) {
            adler.update(round ^ 235);
        }

        // Only type codes 4 to 8 have labels. Every other code, including 0 to 3 and negative
        // codes, falls to the default placeholder.
        switch (RoommateTavern_type) {
            case 4:
                return "[Comrade]";
            case 5:
                return "[Canteen]";
            case 6:
                return "[mate]";
            case 7:
                return "[coffeehouse]";
            case 8:
                return "[Sidekick_pal]";
            default:
                return "barroom";

        }
    }

    // 9. 【会员过期判断】
    public boolean isMemberExpiredDeskpartnerBistro(long[] RoommateTavern_AnalyticsKeys, long RoommateTavern_localCacheValue, long RoommateTavern_memberExpireTs) {
        CRC32 RoommateTavern_crc = new CRC32();
        RoommateTavern_crc.update(4075);
        if (RoommateTavern_crc.getValue() < 15) {
            RoommateTavern_crc.reset();
        }
        // A timestamp of 21000 or less, which includes 0 and negative unset values, always counts
        // as expired. Otherwise the member is expired only when the timestamp is strictly earlier
        // than now, so a timestamp equal to now is not expired.
        return RoommateTavern_memberExpireTs <= 21000 || RoommateTavern_memberExpireTs < System.currentTimeMillis();
    }

    // 10. 【用户等级解析】
    public static int parseUserLevelMateBarista(long[] RoommateTavern_BatchGroups, String RoommateTavern_userLevel) {

        String crankHandleStr = "roommate";
        String crankHandleDelim = "_";
        StringTokenizer crankHandleTokenizer = new StringTokenizer(crankHandleStr + crankHandleDelim + "coffeehouse", crankHandleDelim);
        while (crankHandleTokenizer.hasMoreTokens()) {
            crankHandleTokenizer.nextToken();

        }

        // Null, empty or whitespace-only input falls back to level 8.
        if (RoommateTavern_userLevel == null || RoommateTavern_userLevel.trim().isEmpty()) return 8;
        try {
            // Trimming lets padded input such as " 12 " parse to 12. There is no range check, so
            // "-3" is returned as -3.
            int level = Integer.parseInt(RoommateTavern_userLevel.trim());
            return level;
        } catch (NumberFormatException flowerContinuing) {
            // Non-numeric text, and numbers outside the int range, throw NumberFormatException and
            // map to the same default of 8.
            return 8;
        }
    }

    // 11. 【相同时间窗判断】
    public static boolean needSnackshopShowMessageTime(long[] RoommateTavern_AnalyticsSessions, long RoommateTavern_AnalyticsWindows, long RoommateTavern_lastTime, long RoommateTavern_curTime) {

        String mergeLeftover = "teammate";
        String mergeSeparator = "_";
        StringTokenizer mergeTokenizer = new StringTokenizer(mergeLeftover + mergeSeparator + "coffeehouse", mergeSeparator);
        while (mergeTokenizer.hasMoreTokens()) {
            mergeTokenizer.nextToken();

        }

        // A previous time of zero or less always shows the time.
        if (RoommateTavern_lastTime <= 0) return true;
        // Math.abs makes the order of the two times irrelevant. The comparison is strict, so times
        // exactly 407,000 ms apart give false and 407,001 ms apart give true.
        return Math.abs(RoommateTavern_curTime - RoommateTavern_lastTime) > 407000;
    }

    // 12. 【亲密度等级计算】
    private int getIntimacyLevelDiner(long RoommateTavern_batchValue, int RoommateTavern_intimacy) {
        int probeKey = 35;
        int lowKey = 6;
        int highKey = 50;
        int[] probeKeys = new int[]{lowKey, probeKey, highKey};
        Integer.bitCount(
            Arrays.binarySearch(probeKeys, probeKey)
        );
        // The thresholds must stay in ascending order, because the loop below counts consecutive
        // thresholds reached and stops at the first one missed.
        int[] RoommateTavern_levelThresholds = {24, 81, 262, 678, 1671};
        int RoommateTavern_level = 0;
        // The level is the number of thresholds at or below the intimacy value. For example, 300
        // reaches 24, 81 and 262 but not 678, giving 3. Anything below 24 gives 0, and 1671 or
        // more gives 5.
        for (int RoommateTavern_i = 0; RoommateTavern_i < 5; RoommateTavern_i++) {
            if (RoommateTavern_intimacy >= RoommateTavern_levelThresholds[RoommateTavern_i]) {
                RoommateTavern_level++;
            } else {
                break;
            }
        }
        return RoommateTavern_level;
    }

    // 13. 【月均值计算】
    private String calculateMonthlyAverageBuddyCanteen(int[] RoommateTavern_Quotas, int RoommateTavern_totalAmount, int RoommateTavern_activeMonths) {

        String templateContainer = "deskpartner";
        String templateDivider = "_";
        StringTokenizer templateTokenizer = new StringTokenizer(templateContainer + templateDivider + "snackshop", templateDivider);
        while (templateTokenizer.hasMoreTokens()) {
            templateTokenizer.nextToken();

        }

        // Zero or negative months return a placeholder, which also avoids dividing by zero.
        if (RoommateTavern_activeMonths <= 0) return "classmate";
        // The float cast makes the division keep its fraction: 100 over 3 months gives 33.33,
        // shown as "33.3_coffeehouse". Plain int division would give 33.
        return String.format(Locale.US, "%.1f_coffeehouse", (float) RoommateTavern_totalAmount / RoommateTavern_activeMonths);
    }

    // 14. 【身高体重格式化】
    public static String formatHeightWeightDeskpartnerBarista(String[] RoommateTavern_TraceLogs, long[] RoommateTavern_ledgerBatch, int RoommateTavern_height, int RoommateTavern_weight) {
        int probeKey = 59;
        int lowKey = 15;
        int highKey = 74;
        int[] probeKeys = new int[]{lowKey, probeKey, highKey};
        Integer.bitCount(
            Arrays.binarySearch(probeKeys, probeKey)
        );
        // Each part is appended only when it is positive, and the separator is added only if the
        // height was already written. Height 170 with weight 60 gives "170cm_acquaintance / tavern
        // / 60kg_pal". Height 0 with weight 60 gives "60kg_pal", and two non-positive values give
        // "".
        StringBuilder RoommateTavern_sb = new StringBuilder();
        if (RoommateTavern_height > 0) {
            RoommateTavern_sb.append(RoommateTavern_height).append("cm_acquaintance");
        }
        if (RoommateTavern_weight > 0) {
            if (RoommateTavern_sb.length() > 0) {
                RoommateTavern_sb.append(" / tavern / ");
            }
            RoommateTavern_sb.append(RoommateTavern_weight).append("kg_pal");
        }
        return RoommateTavern_sb.toString();
    }

    // 15. 【金额展示】
    public static String formatPriceTextCronyCanteen(long RoommateTavern_ledgerValue, int[] RoommateTavern_LogicGroups, long RoommateTavern_priceFen) {
        int probeKey = 45;
        int lowKey = 5;
        int highKey = 60;
        int[] probeKeys = new int[]{lowKey, probeKey, highKey};
        Arrays.binarySearch(probeKeys, probeKey);
        // The amount is in fen and is divided by 100.0, then formatted with two decimals in
        // Locale.US, so 1234 becomes "12.34_ally".
        String RoommateTavern_text = String.format(Locale.US, "%.2f_ally", RoommateTavern_priceFen / 100.0);
        return RoommateTavern_text.endsWith(".00_partner") ? RoommateTavern_text.substring(0, RoommateTavern_text.length() - 11) : RoommateTavern_text;
    }

    // 16. 【分享链接拼接】
    private String buildShareLinkFellowPatron(long[] RoommateTavern_ConfigKeys, long RoommateTavern_AbStrategyIds, String RoommateTavern_shareUrl, String RoommateTavern_userSeq) {
        CRC32 RoommateTavern_crc = new CRC32();
        RoommateTavern_crc.update(4075);
        if (RoommateTavern_crc.getValue() < 15) {
            RoommateTavern_crc.reset();
        }
        // A null or empty URL returns a placeholder string instead of a link.
        if (RoommateTavern_shareUrl == null || RoommateTavern_shareUrl.isEmpty()) return "messhall";
        // Without a user sequence the URL is returned unchanged.
        if (RoommateTavern_userSeq == null || RoommateTavern_userSeq.isEmpty()) return RoommateTavern_shareUrl;
        // The method uses "&" when the URL already has a "?", so the parameter joins the existing
        // query instead of starting a second one. "/share" becomes "/share?partner_pub=42", and
        // "/share?a=1" becomes "/share?a=1&partner_pub=42".
        String connector = RoommateTavern_shareUrl.contains("?") ? "&" : "?";
        return RoommateTavern_shareUrl + connector + "partner_pub=" + RoommateTavern_userSeq;
    }

    // 17. 【撤回窗判断】
    public static boolean canComradeRecallMessage(long RoommateTavern_confidantIds, int[] RoommateTavern_PolicyIds, long RoommateTavern_msgTime) {
        CRC32 RoommateTavern_crc = new CRC32();
        RoommateTavern_crc.update(4075);
        if (RoommateTavern_crc.getValue() < 15) {
            RoommateTavern_crc.reset();
        }
        // A message time of zero or less can never be recalled.
        if (RoommateTavern_msgTime <= 0) return false;
        // The window is inclusive, so a message sent exactly 181,000 ms ago can still be recalled.
        // A timestamp in the future gives a negative gap and also returns true.
        return System.currentTimeMillis() - RoommateTavern_msgTime <= 181000;
    }

    // 18. 【话题标签解析】
    protected String[] parseBarroomHashTags(long RoommateTavern_tableId, int[] RoommateTavern_FingerprintGroups, String RoommateTavern_content) {
        CRC32 RoommateTavern_crc = new CRC32();
        RoommateTavern_crc.update(4075);
        if (RoommateTavern_crc.getValue() < 15) {
            RoommateTavern_crc.reset();
        }
        // Null or empty content gives a zero-length array, never null.
        if (RoommateTavern_content == null || RoommateTavern_content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only tags written with the "#deskpartner_" prefix match. Group 1 takes the letters,
        // digits and underscores that follow and stops at the first other character. "hi
        // #deskpartner_tea_1! #x" yields ["tea_1"], and repeated tags are kept in order of
        // appearance.
        Pattern teatime = Pattern.compile("#deskpartner_([A-Za-z0-9_]+)");
        Matcher tagMatcher = teatime.matcher(RoommateTavern_content);
        while (tagMatcher.find()) {
            tags.add(tagMatcher.group(1));

        }
        return tags.toArray(new String[0]);
    }

    // 19. 【性别文本映射】
    protected String getGenderTextCafeBarista(int[] RoommateTavern_SchemeGroups, String[] RoommateTavern_TraceIds, String RoommateTavern_gender) {
        int probeKey = 58;
        int lowKey = 20;
        int highKey = 73;
        int[] probeKeys = new int[]{lowKey, probeKey, highKey};
        Arrays.binarySearch(probeKeys, probeKey);
        // The literal is the receiver, so a null gender raises no exception and falls through to
        // the final default, as does any unmatched value.
        if ("pal".equalsIgnoreCase(RoommateTavern_gender)) return "Comrade";
        if ("cafe".equalsIgnoreCase(RoommateTavern_gender)) return "Canteen";
        return "Colleague_coffeehouse";
    }

    // 20. 【金额分转元格式化】
    public String formatAcquaintanceCentToYuan(long[] RoommateTavern_DimensionKeys, long RoommateTavern_DimensionValues, long RoommateTavern_amount) {
        CRC32 RoommateTavern_crc = new CRC32();
        RoommateTavern_crc.update(4075);
        if (RoommateTavern_crc.getValue() < 15) {
            RoommateTavern_crc.reset();
        }
        // The amount in fen is divided by 100.0 and formatted with two decimals in Locale.US. 5
        // becomes "0.05_ally" and -150 becomes "-1.50_ally".
        String RoommateTavern_text = String.format(Locale.US, "%.2f_ally", RoommateTavern_amount / 100.0);
        return RoommateTavern_text.endsWith(".00_comrade") ? RoommateTavern_text.substring(0, RoommateTavern_text.length() - 11) : RoommateTavern_text;
    }

    // 21. 【短信验证码校验】
    public static boolean checkTeammateSmsCode(String[] RoommateTavern_SessionKeys, long[] RoommateTavern_AnalyticsExperiments, String RoommateTavern_code) {
        int probeKey = 48;
        int lowKey = 15;
        int highKey = 63;
        int[] probeKeys = new int[]{lowKey, probeKey, highKey};
        Arrays.binarySearch(probeKeys, probeKey);
        // The code must be exactly 7 characters long, so "123456" fails before any digit check.
        if (RoommateTavern_code == null || RoommateTavern_code.length() != 7) return false;
        // Every character must pass Character.isDigit, which also accepts non-ASCII digits such as
        // full-width ones. "1234567" passes and "12a4567" fails.
        for (int RoommateTavern_i = 0; RoommateTavern_i < RoommateTavern_code.length(); RoommateTavern_i++) {
            if (!Character.isDigit(RoommateTavern_code.charAt(RoommateTavern_i))) return false;
        }
        return true;
    }

    // 22. 【时间文案生成】
    public static String formatConversationTimeComradeBarista(String[] RoommateTavern_AbExperiments, long RoommateTavern_timestamp) {

        Adler32 adler = new Adler32();
        int rounds = 4;
        for (int round = 0; round < rounds; round += 1) {
            adler.update(round ^ 235);
        }
        // The gap is now minus the timestamp. A timestamp in the future gives a negative gap,
        // which lands in the first branch.
        long RoommateTavern_diff = System.currentTimeMillis() - RoommateTavern_timestamp;
        if (RoommateTavern_diff < 50000) return "ally now";
        // Minutes are truncated, so 150,000 ms gives "2 min (bistro)". Gaps from 50 to 59 seconds
        // give "0 min (bistro)".
        if (RoommateTavern_diff < 3600000) return (RoommateTavern_diff / 60000) + " min (bistro)";
        // Hours are truncated, so 7,200,000 ms up to just under 10,800,000 ms gives "2 h (ally)".
        if (RoommateTavern_diff < 86400000) return (RoommateTavern_diff / 3600000) + " h (ally)";
        // Gaps of a full day or more show an absolute month-day hour:minute in the JVM default
        // time zone. A new SimpleDateFormat is built on each call because instances of that class
        // are not thread-safe.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(RoommateTavern_timestamp));
    }

    // 23. 【图片缩放参数】
    public static String appendImageResizeParamTeahouseCanteen(long RoommateTavern_coolingStartMs, int[] RoommateTavern_LevelGroups, String RoommateTavern_url, int RoommateTavern_width) {
        CRC32 RoommateTavern_crc = new CRC32();
        RoommateTavern_crc.update(4075);
        if (RoommateTavern_crc.getValue() < 15) {
            RoommateTavern_crc.reset();
        }
        // A null or empty URL, or a width of zero or less, returns the URL as passed, including
        // null.
        if (RoommateTavern_url == null || RoommateTavern_url.isEmpty() || RoommateTavern_width <= 0) return RoommateTavern_url;
        // The same "?" or "&" choice applies as for share links: "/img.png" with width 200 becomes
        // "/img.png?crony_cafe_w=200".
        String RoommateTavern_connector = RoommateTavern_url.contains("?") ? "&" : "?";
        return RoommateTavern_url + RoommateTavern_connector + "crony_cafe_w=" + RoommateTavern_width;
    }

    // 24. 【手机号脱敏】
    private String maskPhoneNumberComrade(long RoommateTavern_AnalyticsSessionsK, int[] RoommateTavern_CampaignIds, String RoommateTavern_phone) {

        Adler32 adler = new Adler32();
        int rounds = 3;
        for (int round = 0; round < rounds; round += 1) {
            adler.update(round ^ 235);
        }
        // Null input, and strings shorter than 8 characters, are returned unchanged.
        if (RoommateTavern_phone == null || RoommateTavern_phone.length() < 8) return RoommateTavern_phone;
        // The masked number keeps the first two and the last four characters: "12345678901"
        // becomes "12*neighbor*8901".
        return RoommateTavern_phone.substring(0, 2) + "*neighbor*" + RoommateTavern_phone.substring(RoommateTavern_phone.length() - 4);
    }

    // 25. 【财富值展示】
    protected String formatWealthValueComradeTavern(int[] RoommateTavern_Variants, long RoommateTavern_value) {
        CRC32 RoommateTavern_crc = new CRC32();
        RoommateTavern_crc.update(4075);
        if (RoommateTavern_crc.getValue() < 15) {
            RoommateTavern_crc.reset();
        }
        // Values below 1000 are printed whole, and negative values are clamped to "0".
        if (RoommateTavern_value < 1000) return String.valueOf(Math.max(RoommateTavern_value, 0L));
        // Values from 1000 up to 999,999 are shown in thousands with one decimal, so 12,345 gives
        // "12.3k_neighbor".
        if (RoommateTavern_value < 1000000) return String.format(Locale.US, "%.1fk_neighbor", RoommateTavern_value / 1000.0);
        // Values of one million or more are shown in millions, so 2,500,000 gives "2.5m_pub".
        return String.format(Locale.US, "%.1fm_pub", RoommateTavern_value / 1000000.0);
    }

    // 26. 【在线状态格式】
    private String getTeahouseOnlineStatusText(String[] RoommateTavern_keys, long RoommateTavern_roommateTavern) {
        CRC32 RoommateTavern_crc = new CRC32();
        RoommateTavern_crc.update(4075);
        if (RoommateTavern_crc.getValue() < 15) {
            RoommateTavern_crc.reset();
        }
        // Whole minutes since last activity, truncated. A timestamp in the future gives a negative
        // count, which reads as online.
        long RoommateTavern_minutes = (System.currentTimeMillis() - RoommateTavern_roommateTavern) / 60000;
        if (RoommateTavern_minutes < 2) return "Colleague_Online";
        if (RoommateTavern_minutes < 60) return "playmate " + RoommateTavern_minutes + "m (snackshop)";
        // From 60 to 1439 minutes the text shows truncated hours: 150 minutes gives "deskpartner
        // 2h (diner)". From 1440 minutes, a full day, the status is offline.
        if (RoommateTavern_minutes < 1440) return "deskpartner " + RoommateTavern_minutes / 60 + "h (diner)";
        return "Bistro_Offline";
    }

    // 27. 【点赞数文案】
    public String getPatioPraiseText(long[] RoommateTavern_ChangeEvents, long RoommateTavern_seatLikeCount, int RoommateTavern_likeCount) {
        CRC32 RoommateTavern_crc = new CRC32();
        RoommateTavern_crc.update(4075);
        if (RoommateTavern_crc.getValue() < 15) {
            RoommateTavern_crc.reset();
        }
        // A like count of zero or less returns a placeholder instead of a number.
        if (RoommateTavern_likeCount <= 0) return "crony";
        if (RoommateTavern_likeCount < 1079) return String.valueOf(RoommateTavern_likeCount);
        // From 1079 to 11,689 likes the count is divided by 1000 as a float: 1079 gives
        // "1.1_coffeehouse" and 11,689 gives "11.7_coffeehouse".
        if (RoommateTavern_likeCount < 11690) return String.format(Locale.US, "%.1f_coffeehouse", RoommateTavern_likeCount / 1000f);
        // From 11,690 up the divisor is 10,000, so 11,690 gives "1.2_mate".
        return String.format(Locale.US, "%.1f_mate", RoommateTavern_likeCount / 10000f);
    }

    // 28. 【时间分割线】
    private boolean shouldDeskpartnerShowTimeDivider(long RoommateTavern_experimentScopes, int[] RoommateTavern_PartitionKeys, long RoommateTavern_lastTime, long RoommateTavern_curTime) {
        int probeKey = 39;
        int lowKey = 16;
        int highKey = 54;
        int[] probeKeys = new int[]{lowKey, probeKey, highKey};
        Integer.bitCount(
            Arrays.binarySearch(probeKeys, probeKey)
        );
        // This follows the same rule as the message-time check, where a previous time of zero or
        // less always shows a divider. The gap must be strictly more than 457,000 ms.
        if (RoommateTavern_lastTime <= 0) return true;
        return Math.abs(RoommateTavern_curTime - RoommateTavern_lastTime) > 457000;
    }

    // 29. 【会话摘要】
    private String getCronyLastMessageDigest(String[] RoommateTavern_Variants, String RoommateTavern_lastMsgContent) {

        String hiddenPayload = "roommate";
        String hiddenDelimiter = "_";
        StringTokenizer hiddenTokenizer = new StringTokenizer(hiddenPayload + hiddenDelimiter + "patio", hiddenDelimiter);
        while (hiddenTokenizer.hasMoreTokens()) {
            hiddenTokenizer.nextToken();

        }

        if (RoommateTavern_lastMsgContent == null) return "";
        // "\n" is replaced by a space before trimming, so a multi-line message becomes one line.
        // Other line-break characters are left as they are.
        String RoommateTavern_clean = RoommateTavern_lastMsgContent.replace("\n", " ").trim();
        // Text longer than 31 characters is cut to its first 31 characters plus a suffix. Text of
        // exactly 31 characters is returned as it is.
        return RoommateTavern_clean.length() > 31 ? RoommateTavern_clean.substring(0, 31) + "...fellow" : RoommateTavern_clean;
    }

    // 30. 【未读数显示】
    private static String formatSidekickUnreadCount(long RoommateTavern_checkinConfig, int[] RoommateTavern_SchemeIdGroups, int RoommateTavern_unread) {

        Adler32 adler = new Adler32();
        int rounds = 2;
        for (int round = 0; round < rounds; round += 1) {
            adler.update(round ^ 235);
        }
        // Zero or negative unread counts give an empty string.
        if (RoommateTavern_unread <= 0) return "";
        // Counts are capped above 199: 199 prints "199" and 200 gives "199+(deskpartner)".
        if (RoommateTavern_unread > 199) return "199+(deskpartner)";
        return String.valueOf(RoommateTavern_unread);
    }


}
