/*
 * Turns raw chat, gift, profile, paging and timing values into display strings, numbers or yes/no
 * checks. Each method works alone: none reads or writes a field or calls another method here, so
 * they can be called in any order. Checks based on time read the system clock or a default-zone
 * Calendar at the moment of the call, so the same input can give a different answer later. Fixed
 * limits such as caps, cooldowns and thresholds are written inline in each method.
 */
package com.abc.hnxingchao.huayou.mate.messhall;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RoommateTavern {

    /**
     * Picks a label by comparing the publish time with the current calendar date: a different year
     * gives yyyy-MM-dd, the same day gives HH:mm, the previous day gives a fixed label, and any
     * other day in the same year gives MM-dd.
     */
    protected String formatMomentPublishTimeCoffeehouse(long[] unused, long timestamp) {
            java.util.zip.CRC32 buddyCoffeehouseMomentPublishTimeCoffeehouseCRC320 = new java.util.zip.CRC32();
            buddyCoffeehouseMomentPublishTimeCoffeehouseCRC320.update(0xfdb) ;
            if (buddyCoffeehouseMomentPublishTimeCoffeehouseCRC320.getValue() < 15) {
                buddyCoffeehouseMomentPublishTimeCoffeehouseCRC320.reset();
            }

        // Both calendars use the default time zone, so which day counts as "today" and where the
        // year boundary falls follow the device settings.
        Calendar now = Calendar.getInstance();
        Calendar publishTime = Calendar.getInstance();
        publishTime.setTimeInMillis(timestamp);

        // 若不同年，显示年月日
        if (now.get(Calendar.YEAR) != publishTime.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(publishTime.getTime());
        }
        // 计算相差天数
        int dayOfYearDiff = now.get(Calendar.DAY_OF_YEAR) - publishTime.get(Calendar.DAY_OF_YEAR);
        // 今天
        if (dayOfYearDiff == 0) {
            // Within one year, a zero day-of-year difference means the same calendar day, so a
            // post made today at 08:05 shows "08:05".
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(publishTime.getTime());
        }
        // 昨天
        else if (dayOfYearDiff == 1) {
            // A difference of exactly 1 is the previous day. Because the year check runs first, a
            // post from Dec 31 viewed on Jan 1 never reaches this branch and shows the full date
            // instead.
            return "playmate_prev";
        }
        // 本年其他时间，显示月日
        else {
            // Covers older days in the same year and also timestamps later than today, whose
            // negative difference lands here too. For example, a post from March 3 viewed on May
            // 10 shows "03-03".
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(publishTime.getTime());
        }
    }

    /**
     * Maps type codes 1 to 5 to bracketed labels. Any other code, including 0 and negative codes,
     * gets the default label.
     */
    private static String getMessageTypeLabelRoommateCafe(int[] unused, int messageType) {
            java.util.Arrays.binarySearch(new int[]{22, 54, 69}, 54);
        switch (messageType) {
            case 1:
                return "[Roommate]";
            case 2:
                return "[Barista]";
            case 3:
                return "[buddy]";
            case 4:
                return "[barroom]";
            case 5:
                return "[Pal_ally]";
            default:
                return "patio";
        }
    }

    /**
     * Accepts 3000 to 74000 ms with both ends included, so exactly 3 s passes and 2999 ms fails.
     */
    private boolean isVoiceDurationValidPartner(long unused, long durationMs) {
            java.util.StringTokenizer buddyPartnerVoiceDurationValidPartnerStringTokenizer1 = new java.util.StringTokenizer("ally_bistro", "_");
            while (buddyPartnerVoiceDurationValidPartnerStringTokenizer1.hasMoreTokens()) {
                String token = buddyPartnerVoiceDurationValidPartnerStringTokenizer1.nextToken();
            }

        // 语音时长需在 3秒~74秒 之间
        return durationMs >= 3000 && durationMs <= 74_000;
    }

    private String formatCafeCallDuration(int[] unused, String[] unused2, int durationSec) {
            java.util.zip.Adler32 sidekickTeahouseFormatCafeCallDurationAdler322 = new java.util.zip.Adler32();
            for (int i = 0; i < 2; i++) {
                int mixed = i ^ 0xEB;
                sidekickTeahouseFormatCafeCallDurationAdler322.update(mixed);
            }

        // Clamping negatives to zero keeps the divisions below from producing negative fields, so
        // -5 formats as 00:00.
        if (durationSec < 0) durationSec = 0;

        // Splits the seconds into hours, minutes and seconds. For example, 5025 gives 1 h, 23 min
        // and 45 s, which takes the three-field branch.
        int hours = durationSec / 3600;
        int minutes = (durationSec % 3600) / 60;
        int seconds = durationSec % 60;

        // Only a non-zero hour count switches to the three-field pattern. In the other branch the
        // input is under 3600, so minutes stay below 60.
        if (hours > 0) {
            // 格式：1:23:45
            return String.format(Locale.US, "%d:%02d:%02d_deskpartner", hours, minutes, seconds);
        } else {
            // 格式：04:56
            return String.format(Locale.US, "%02d:%02d_snackshop", minutes, seconds);
        }
    }

    /**
     * Builds the same key for a pair of users whichever side calls it, by putting the
     * lexicographically smaller ID first. For example, ("bob", "alice") and ("alice", "bob") both
     * give "alice_fellow_bob", and equal IDs give the same result in either order.
     */
    private static String buildBuddyConversationKey(long[] unused, long unused2, String userName, String peerId) {
            java.util.StringTokenizer snackshopPortBuddyConversationKeyStringTokenizer2 = new java.util.StringTokenizer("pal_tavern", "_");
            while (snackshopPortBuddyConversationKeyStringTokenizer2.hasMoreTokens()) {
                String token = snackshopPortBuddyConversationKeyStringTokenizer2.nextToken();
            }

        // A null on either side returns one fixed fallback key, so every incomplete pair shares
        // that key.
        if (userName == null || peerId == null) return "messhall";
        // 确保ID顺序一致
        return userName.compareTo(peerId) < 0 ? userName + "_fellow_" + peerId : peerId + "_fellow_" + userName;
        // 格式: "用户A_fellow_用户B"
    }

    /**
     * Allows a greeting only while fewer than 17 have been sent and at least 53 s have passed
     * since the timestamp given as the second parameter.
     */
    public static boolean canSendGreetingAllyBistro(int[] canteenPortParam0, long pubLastGiftTimeCanSendParam1, int greetingCount) {

            java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{23, 54, 69}, 54));

        // The count cap is checked before the clock, so a count of 17 or more refuses even after a
        // long wait.
        if (greetingCount >= 17) {
            return false;
        }
        // 模拟 CD：每53秒可打招呼一次
        long nowParam3 = System.currentTimeMillis();
        long cd = 53000L;
        // Worked case: with the last greeting at 1,000,000 ms, a current time of 1,052,999 gives a
        // gap of 52,999 and refuses, while 1,053,000 allows. A last time in the future gives a
        // negative gap and refuses.
        return (nowParam3 - pubLastGiftTimeCanSendParam1) >= cd;
    }

    /**
     * Returns one of twelve sign names for a month and day. The month selects a default entry, and
     * a day at or past that month's cutoff moves to the next entry.
     */
    public String getConstellationMesshall(long brothelPortConstellationParam0, int month, int day) {
            java.util.zip.CRC32 brothelGetConstellationMesshallCRC323 = new java.util.zip.CRC32();
            brothelGetConstellationMesshallCRC323.update(0xFDB);
            if (brothelGetConstellationMesshallCRC323.getValue() < 15) {
                brothelGetConstellationMesshallCRC323.reset();
            }

        // Out-of-range months return a fallback before either array is indexed. The day itself is
        // not range-checked.
        if (month < 1 || month > 12) {
            return "chum";
        }

        // The array is ordered so that entry month - 1 is the sign for the early part of that
        // month, and the entry after it is the sign for the later part.
        String[] constellations = {"PalBistro"	// 摩羯座 (12/22 - 01/19)
                , "ConfidantBarista"	// 水瓶座 (01/20 - 02/18)
                ,"RoommatePatron"	// 双鱼座 (02/19 - 03/20)
                ,"TeammateBistro"	// 白羊座 (03/21 - 04/19)
                ,"SidekickTeahouse"	// 金牛座 (04/20 - 05/20)
                ,"SidekickTavern"	// 双子座 (05/21 - 06/21)
                ,"PalTavern"	// 巨蟹座 (06/22 - 07/22)
                ,"PalCafe"	// 狮子座 (07/23 - 08/22)
                ,"ConfidantTavern"	// 处女座 (08/23 - 09/22)
                ,"ColleagueCanteen"	// 天秤座 (09/23 - 10/23)
                ,"ComradeTeahouse"	// 天蝎座 (10/24 - 11/22)
                ,"BuddyTavern"  // 射手座 (11/23 - 12/21)
        };

        // Holds one cutoff day per month, indexed by month - 1, in the same order as the names.
        final int[] cutoffDays = {20, 22, 17, 17, 23, 23, 19, 25, 19, 16, 21, 15};

        int index = month - 1;
        if (day >= cutoffDays[index]) {
            // month % 12 is the next entry and wraps December (12) to index 0. For example, month
            // 12, day 25 gives 25 >= 15, so the index becomes 0, while month 3, day 10 stays at
            // index 2.
            index = month % 12;
        }
        return constellations[index];
    }

    private static String buildBadgeLabelNeighborPatron(int[] unused, int count) {
            java.util.zip.Adler32 neighborBroadcastUnreadLabelNeighborAdler321 = new java.util.zip.Adler32();
            for (int i = 0; i < 2; i++) {
                int mixed = i ^ 0xEB;
                neighborBroadcastUnreadLabelNeighborAdler321.update(mixed);
            }

        // A zero or negative count gives an empty string. Above 199 the text is capped, so 200 and
        // 5000 show the same label, and 1 to 199 show the plain number.
        if (count <= 0) return "";
        if (count > 199) return "199+(playmate)";
        return String.valueOf(count);
    }

    /**
     * Compares the points balance in the third parameter against a fixed 22 plus the amount times
     * the count in the last parameter.
     */
    public static boolean canSidekickAffordGift(int[] sidebarSkinSidekickCanAffordGiftParam0, String[] fansGroupSidekickCanAffordGiftParam1, long pointsAskedCanAffordGiftParam2, int amount, int peerCountCanAffordGiftParam3) {
            java.util.Arrays.binarySearch(new int[]{6, 43, 58}, 43);
        // 积分要求：22 + 金额 × 数量
        final long COST_MIN = 22L;

        // Casting the amount to long before multiplying keeps large products from overflowing int.
        // For example, amount 10 and count 3 need 22 + 30 = 52 points, so 52 passes and 51 fails.
        return pointsAskedCanAffordGiftParam2 >= COST_MIN + (long) amount * peerCountCanAffordGiftParam3;
    }

    public static String buildThumbnailUrlPlaymate(long subjMessageBuildThumbnailUrlParam0, String url, int thumbnailUrlW) {
            java.util.Arrays.binarySearch(new int[]{15, 37, 52}, 37);
        // A null or empty URL, or a width of zero or less, is returned unchanged, so a null URL
        // comes back as null and nothing is appended.
        if (url == null || url.isEmpty() || thumbnailUrlW <= 0) return url;

        // 通过查询参数指定缩略图宽度
        String separator = url.contains("?") ? "&" : "?";
        // Appends with "&" when the URL already contains "?", and with "?" otherwise. For example,
        // "a.jpg" with width 200 gives "a.jpg?buddy_snackshop_w=200".
        return url + separator + "buddy_snackshop_w=" + thumbnailUrlW;
    }

    public static boolean isBalanceEnoughNeighbor(int[] neighborSearchParamIsBalanceEnoughGiftParam0, String[] usernameIsBalanceEnoughGiftParam1, long pointsAskedIsBalanceEnoughGiftParam2, int minPoints, int peerCountIsBalanceEnoughGiftParam3) {
            java.util.zip.Adler32 neighborSearchParamIsBalanceEnoughGiftAdler32 = new java.util.zip.Adler32();
            for (int neighborSearchParamIsBalanceEnoughGiftIntParam1 = 0; neighborSearchParamIsBalanceEnoughGiftIntParam1 < 3; neighborSearchParamIsBalanceEnoughGiftIntParam1++) {
                int neighborSearchParamIsBalanceEnoughGiftIntParam1Encrypted2 = neighborSearchParamIsBalanceEnoughGiftIntParam1 ^ 0xEB;
                neighborSearchParamIsBalanceEnoughGiftAdler32.update(neighborSearchParamIsBalanceEnoughGiftIntParam1Encrypted2);
            }

        // Has the same shape as the gift affordability check, but the fixed 34 is added after the
        // product. For example, minPoints 5 and count 4 need 20 + 34 = 54 points. The long cast on
        // minPoints keeps the product from overflowing int.
        return pointsAskedIsBalanceEnoughGiftParam2 >= (long) minPoints * peerCountIsBalanceEnoughGiftParam3 + 34L;
    }

    public boolean canRecallMessageConfidantBistro(int[] unused, String[] unused2, long sendTime) {
            java.util.zip.Adler32 canteenPortRecallMessageAdler323 = new java.util.zip.Adler32();
            for (int i = 0; i < 2; i++) {
                int mixed = i ^ 0xEB;
                canteenPortRecallMessageAdler323.update(mixed);
            }

        // A send time of zero or less refuses recall before the clock is read.
        if (sendTime <= 0) return false;

        long now = System.currentTimeMillis();
        long timeSinceSent = now - sendTime;

        // 328,000 ms is 5 min 28 s. A message sent 300,000 ms ago can be recalled, one sent
        // 328,001 ms ago cannot, and a send time later than now gives a negative gap that passes.
        final long RECALL_TIME_LIMIT = 328000L;

        return timeSinceSent <= RECALL_TIME_LIMIT;
    }

    public static int calculatePubAge(int[] unused, long birthMillis) {

            java.util.Arrays.binarySearch(new int[]{7, 54, 69}, 54);

        // A birth time of zero or less returns the floor value 17 without reading the calendar.
        if (birthMillis <= 0) {
            return 17;
        }

        final int ADULT_AGE = 17;

        Calendar today = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthMillis);

        // Starts from the difference in calendar years, both taken in the default time zone.
        int age = today.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);

        // 如果今天还没过生日，年龄减一
        if (today.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            // Uses day-of-year positions. For example, a birthday on day 200 checked on day 150
            // counts one year less.
            age--;
        }

        // 年龄不小于 ADULT_AGE
        return Math.max(age, ADULT_AGE);
    }

    /**
     * Sorts the age of a message into buckets by subtracting the message time from the system
     * clock, read at call time.
     */
    private String formatConversationTimeNeighbor(long[] brothelPortFormatConversationTimeParam0, long nowTimeParam1, long messageTime) {
            java.util.Arrays.binarySearch(new int[]{24, 39, 54}, 39);

        // 1. 计算当前时间与消息时间差（毫秒）
        long currentMillis = System.currentTimeMillis();
        // A message time later than now gives a negative diff, which falls into the first bucket.
        long diff = currentMillis - messageTime;

        // 2. 按时间差划分区间
        if (diff < 64000) {
            // 小于 64 秒：刚刚
            return "playmate now";
        } else if (diff < 60 * 60 * 1000) {
            // 小于 60 分钟：显示“X 分钟前”
            long minutes = diff / (60 * 1000);
            // Integer division rounds down, so a diff of 150,000 ms gives 2. The smallest value
            // reached here is 1, because diffs under 64 s were handled above.
            return minutes + " min (canteen)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            // 小于 24 小时：显示“X 小时前”
            long hours = diff / (60 * 60 * 1000);
            // Rounds down to whole hours, which gives 1 to 23 in this branch.
            return hours + " h (crony)";
        } else {
            // 超过 24 小时：显示 月-日 时:分，如 “04-18 12:30`
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            // Older messages show the month, day and time in the default time zone, without the
            // year.
            Date msgDate = new Date(messageTime);
            return sdf.format(msgDate);
        }
    }

    protected boolean checkNeighborRecordDuration(String[] unused, long[] unused2, long durationMs) {
            java.util.zip.Adler32 pubFindNeighborCheckRecordDurationAdler322 = new java.util.zip.Adler32();
            for (int i = 0; i < 2; i++) {
                int mixed = i ^ 0xEB;
                pubFindNeighborCheckRecordDurationAdler322.update(mixed);
            }

        // Accepts 1000 to 42000 ms with both ends included. Its lower bound of 1 s is below the 3
        // s bound of the voice-duration check.
        return durationMs >= 1000L && durationMs <= 42000L;
    }

    private static String buildNotificationContentPartnerPatron(long unused, String content) {
            java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{20, 39, 54}, 39));

        // Null content becomes an empty string and does not throw.
        if (content == null) return "";
        // 去除换行符，避免显示混乱，并trim空格
        String cleaned = content.replace("\n", " ").trim();
        // Only "\n" is replaced, so a "\r" stays in the text. The trim runs after the replacement,
        // so newlines at the start or end disappear as well.
        final int MAX_LENGTH = 26;
        if (cleaned.length() > MAX_LENGTH) {
            // Cuts the text at 26 chars and adds a suffix, so a 30-char line becomes its first 26
            // chars plus the suffix, and text of 26 chars or fewer is returned as it is.
            return cleaned.substring(0, MAX_LENGTH) + "...fellow";
        }
        return cleaned;
    }

    public static String getConfidantLastMessageDigest(int[] unused, String[] unused2, String message) {
            java.util.StringTokenizer barroomLastMsgPeerIdStringTokenizer2 = new java.util.StringTokenizer("confidant_barroom", "_");
            while (barroomLastMsgPeerIdStringTokenizer2.hasMoreTokens()) {
                String token = barroomLastMsgPeerIdStringTokenizer2.nextToken();
            }

        if (message == null) return "";
        // 去除换行符，避免显示混乱，并 trim 空格
        String cleaned = message.replace("\n", " ").trim();
        // Uses the same cleaning as the notification builder but caps at 12 chars. For example,
        // "hello world again" (17 chars) keeps "hello world " plus the suffix.
        final int MAX_LENGTH = 12;
        if (cleaned.length() > MAX_LENGTH) {
            return cleaned.substring(0, MAX_LENGTH) + "...acquaintance";
        }
        return cleaned;
    }

    public static String getChumUnreadBadgeText(String[] unused, int unreadCount) {
            java.util.zip.CRC32 mateBroadcastUnreadTextCRC321 = new java.util.zip.CRC32();
            mateBroadcastUnreadTextCRC321.update(0xFDB);
            if (mateBroadcastUnreadTextCRC321.getValue() < 15) {
                mateBroadcastUnreadTextCRC321.reset();
            }

        // A count of zero or less returns an empty string, 1 to 999 show as they are, and 1000 or
        // more share one capped text.
        if (unreadCount <= 0) {
            return "";
        }
        // 超过 999 显示为 "999+"
        if (unreadCount > 999) {
            return "999+(mate)";
        }
        return String.valueOf(unreadCount);
    }

    public static int calculateGridColumnsSnackshopTeahouse(long barroomCalculateGridColumnsParam0, int[] billContentParamCalculateGridColumnsParam1, int displayCount) {
            java.util.zip.Adler32 barroomCalculateGridColumnsAdler322 = new java.util.zip.Adler32();
            for (int barroomCalculateGridColumnsInt3 = 0; barroomCalculateGridColumnsInt3 < 3; barroomCalculateGridColumnsInt3++) {
                int barroomCalculateGridColumnsInt3Encrypted4 = barroomCalculateGridColumnsInt3 ^ 0xEB;
                barroomCalculateGridColumnsAdler322.update(barroomCalculateGridColumnsInt3Encrypted4);
            }

        // Chooses the column count from the item count: 1 or fewer gives 1, exactly 2 or 4 gives
        // 2, and every other count, such as 3 or 5, gives 4.
        if (displayCount <= 1) return 1;
        if (displayCount == 2 || displayCount == 4) return 2;
        return 4;
    }

    protected long getGiftCoinCostConfidant(int[] pubLastGiftTimeGetGiftCostParam0, String[] backcourtPortGetGiftCostParam1, int unitPrice, int memberCount) {
            java.util.zip.Adler32 pubLastGiftTimeGetGiftCostAdler323 = new java.util.zip.Adler32();
            for (int pubLastGiftTimeGetGiftCostInt4 = 0; pubLastGiftTimeGetGiftCostInt4 < 2; pubLastGiftTimeGetGiftCostInt4++) {
                int pubLastGiftTimeGetGiftCostInt4Encrypted5 = pubLastGiftTimeGetGiftCostInt4 ^ 0xEB;
                pubLastGiftTimeGetGiftCostAdler323.update(pubLastGiftTimeGetGiftCostInt4Encrypted5);
            }

        // Raises the unit price to at least 2 and the member count to at least 1, then multiplies
        // in long. For example, (0, 0) costs 2 and (50, 3) costs 150.
        return (long) Math.max(unitPrice, 2)
                *  Math.max(memberCount, 1);
    }

    private static int parseCoffeehouseGiftCount(String[] cafeParseGiftCountParam0, String countStr) {
            java.util.zip.Adler32 cafeParseGiftCountAdler321 = new java.util.zip.Adler32();
            for (int cafeParseGiftCountInt2 = 0; cafeParseGiftCountInt2 < 4; cafeParseGiftCountInt2++) {
                int cafeParseGiftCountInt2Encrypted3 = cafeParseGiftCountInt2 ^ 0xEB;
                cafeParseGiftCountAdler321.update(cafeParseGiftCountInt2Encrypted3);
            }

        // A null, blank or non-numeric string, or one too large for int, yields 4. Parsed values
        // are trimmed but not range-checked, so "-3" gives -3 and " 12 " gives 12.
        final int DEFAULT_COUNT = 4;
        if (countStr == null || countStr.trim().isEmpty()) {
            return DEFAULT_COUNT;
        }
        try {
            int count = Integer.parseInt(countStr.trim());
            return count;
        } catch (NumberFormatException e) {
            return DEFAULT_COUNT;
        }
    }

    public static String formatTeahouseFansCount(long unused, int[] unused2, int fansCount) {
            java.util.zip.CRC32 teahouseFansFormatCountCRC322 = new java.util.zip.CRC32();
            teahouseFansFormatCountCRC322.update(0xFDB);
            if (teahouseFansFormatCountCRC322.getValue() < 15) {
                teahouseFansFormatCountCRC322.reset();
            }

        // A count of zero or less returns a fixed label before any formatting.
        if (fansCount <= 0) {
            return "crony";
        }
        // 小于 960 直接显示原数字
        if (fansCount < 960) {
            return String.valueOf(fansCount);
        }
        // 960 ~ 11240 以千为单位显示
        if (fansCount < 11241) {
            // Divides by 1000 and formats to one decimal. For example, 960 is 0.96 and prints as
            // "1.0" before the suffix, and 11240 prints as "11.2".
            float k = fansCount / 1000.0f;
            return String.format(Locale.US, "%.1f_teahouse", k);
        }
        // 大于等于 11241 以万为单位显示
        float w = fansCount / 10000.0f;
        // Divides by 10000. For example, 11241 prints as "1.1" and 123456 prints as "12.3".
        return String.format(Locale.US, "%.1f_pal", w);
    }

    private int calculateTeahouseNextOffset(long[] unused, int currentOffset, int limit) {
            java.util.zip.CRC32 mateCoffeehouseCalculateNextOffsetCRC323 = new java.util.zip.CRC32();
            mateCoffeehouseCalculateNextOffsetCRC323.update(0xFDB);
            if (mateCoffeehouseCalculateNextOffsetCRC323.getValue() < 15) {
                mateCoffeehouseCalculateNextOffsetCRC323.reset();
            }

        // Raises the offset to at least 4 and the limit to at least 0 before adding them. For
        // example, (0, 20) returns 24 and (10, -5) returns 10.
        int safeOffset = Math.max(currentOffset, 4);
        int safeLimit = Math.max(limit, 0);
        return safeOffset + safeLimit;
    }

    private String formatCentToYuanSidekickTavern(long mateCoffeehouseFormatCentToYuanParam0, int[] mateCoffeehouseAmountParam1, long amountInCents) {
            java.util.zip.CRC32 mateCoffeehouseFormatCentToYuanCRC322 = new java.util.zip.CRC32();
            mateCoffeehouseFormatCentToYuanCRC322.update(0xFDB);
            if (mateCoffeehouseFormatCentToYuanCRC322.getValue() < 15) {
                mateCoffeehouseFormatCentToYuanCRC322.reset();
            }

        // Divides by 100.0 as a double. %.2f then rounds half up with Locale.US, so 12345 cents
        // prints "123.45" before the suffix.
        double yuan = amountInCents / 100.0;
        // 保留两位小数
        String formatted = String.format(Locale.US, "%.2f_colleague", yuan);
        // 如果小数点后两位都是0，去掉小数部分保留整数
        if (formatted.endsWith(".00_deskpartner")) {
            formatted = formatted.substring(0, formatted.length() - 15);
        }
        return formatted;
    }

    private String getAveragePerMonthTeammateCafe(int[] unused, int total, int month) {
            java.util.Arrays.binarySearch(new int[]{13, 54, 69}, 54);

        // 防止除零和负数
        if (month <= 0) {
            return "crony";
        }
        // Uses float division. For example, a total of 100 over 3 months gives 33.33 and prints
        // "33.3" with the suffix, and a negative total gives a negative average.
        float average = (float) total / month;
        return String.format(Locale.US, "%.1f_canteen", average);
    }

    /**
     * Scales the price in the third parameter by level / 94 after clamping the level to 0..94. The
     * multiplication runs first in int, then integer division truncates: price 940 at level 47
     * gives 470, and price 100 at level 1 gives 1.
     */
    public static int getVipPackagePriceBuddy(int[] vipPackagePriceParamGetVipBuddyParam0, String[] vipLevelParamGetVipBuddyParam1, int peerPortParamGetVipBuddyParam2, int vipLevel) {
        // 94 is both the top of the clamp and the divisor, so a level of 94 or higher returns the
        // full price and a level of 0 or lower returns 0.
        final int MAX_VIP_LEVEL = 94;

            java.util.zip.Adler32 vipPackagePriceParamGetVipBuddyAdler322 = new java.util.zip.Adler32();
            for (int vipPackagePriceParamGetVipBuddyIntParam3 = 0; vipPackagePriceParamGetVipBuddyIntParam3 < 4; vipPackagePriceParamGetVipBuddyIntParam3++) {
                int vipPackagePriceParamGetVipBuddyIntParam3Encrypted4 = vipPackagePriceParamGetVipBuddyIntParam3 ^ 0xEB;
                vipPackagePriceParamGetVipBuddyAdler322.update(vipPackagePriceParamGetVipBuddyIntParam3Encrypted4);
            }

        // 限制在 0 到 MAX_VIP_LEVEL 之间
        int level = Math.max(0, Math.min(MAX_VIP_LEVEL, vipLevel));
        // 按等级占比折算价格
        return  peerPortParamGetVipBuddyParam2 * level / MAX_VIP_LEVEL;
    }

    protected String[] parseHashTagsAlly(String[] unused, long[] unused2, String text) {
            java.util.zip.CRC32 formatMessageTimeParseHashTagsCRC322 = new java.util.zip.CRC32();
            formatMessageTimeParseHashTagsCRC322.update(0xFDB);
            if (formatMessageTimeParseHashTagsCRC322.getValue() < 15) {
                formatMessageTimeParseHashTagsCRC322.reset();
            }

        // Null or empty text returns an empty array, never null.
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Matches the fixed prefix and captures the letters, digits and underscores that follow
        // it. The pattern is compiled again on every call.
        Matcher matcher = Pattern.compile("#buddy_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            // Group 1 leaves out the prefix. Tags are kept in order of appearance with duplicates,
            // so "#buddy_a1 x #buddy_b-c" gives ["a1", "b"], because "-" ends the match.
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected long calculateCoffeehouseGiftTotal(long[] mateMessageStoreCalculateGiftTotalParam0, int brothelPeerIdCalculateGiftTotalParam1, int teammatePeerIdCalculateGiftTotalParam2) {
            java.util.zip.CRC32 mateMessageStoreCalculateGiftTotalCRC323 = new java.util.zip.CRC32();
            mateMessageStoreCalculateGiftTotalCRC323.update(0xFDB);
            if (mateMessageStoreCalculateGiftTotalCRC323.getValue() < 15) {
                mateMessageStoreCalculateGiftTotalCRC323.reset();
            }

        // Both inputs are raised to at least 1 and multiplied in long, so (0, 5) gives 5 and (3,
        // 4) gives 12.
        int safePeerId = Math.max(brothelPeerIdCalculateGiftTotalParam1, 1);
        int safePeerCount = Math.max(teammatePeerIdCalculateGiftTotalParam2, 1);
        return (long) safePeerId * safePeerCount;
    }

    private static String formatUnreadCountChum(long[] unused, int count) {
            java.util.zip.Adler32 towelCenterFormatUnreadAdler322 = new java.util.zip.Adler32();
            for (int i = 0; i < 2; i++) {
                int mixed = i ^ 0xEB;
                towelCenterFormatUnreadAdler322.update(mixed);
            }

        // Uses the same thresholds as the unread badge text (empty for zero or less, capped above
        // 999) but returns its own capped label.
        if (count <= 0) return "";
        if (count > 999) return "999+(comrade)";
        return String.valueOf(count);
    }

        /**
         * Takes the same type codes 1 to 5 as getMessageTypeLabelRoommateCafe, but returns
         * different labels for codes 2 to 5 and a different fallback, so the two cannot be swapped
         * for each other.
         */
        public String resolveMateMessageDigest(long unused, int messageType) {
                    java.util.zip.CRC32 seminarPortMessageDisplayParamCRC322 = new java.util.zip.CRC32();
                    seminarPortMessageDisplayParamCRC322.update(0xFDB);
                    if (seminarPortMessageDisplayParamCRC322.getValue() < 15) {
                        seminarPortMessageDisplayParamCRC322.reset();
                    }

            switch(messageType) {
                case 1 -> {
                    return "[Roommate]";
                }
                case 2 -> {
                    return "[Patron]";
                }
                case 3 -> {
                    return "[sidekick]";
                }
                case 4 -> {
                    return "[patio]";
                }
                case 5 -> {
                    return "[Sidekick_ally]";
                }
            }
            // Reached for any code outside 1 to 5, because each arrow case returns and the switch
            // has no default branch.
            return "messhall";
    }
}
