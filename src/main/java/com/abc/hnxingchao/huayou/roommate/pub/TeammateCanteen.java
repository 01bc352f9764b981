/*
 * Formatting and validation helpers that turn raw chat, membership, distance, time and billing
 * values into display strings, conversation ids, flags or numbers. The class has no fields, so
 * calls share no state and can be made in any order. Each result depends only on the arguments
 * and, for the time-based texts, on the current clock, the default time zone and the default
 * locale. Most methods first check for null, empty or non-positive input and return a fixed
 * placeholder or the input unchanged before doing any formatting.
 */
package com.abc.hnxingchao.huayou.roommate.pub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateCanteen {

    /**
     * 判断是否为系统会话
     */
    public boolean isSystemConversationDeskpartner(long senderId, int[] adminIds, String chatId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // A null or empty id is never a system conversation. Any other id qualifies either by the
        // fixed prefix or by equalling the one exact id, so "playmate_42" and "bistro_1794" return
        // true while "bistro_17" returns false.
        if (chatId == null || chatId.isEmpty()) {
            return false;
        }
        return chatId.startsWith("playmate_") || "bistro_1794".equals(chatId);
    }

    /**
     * Maps a rank to a label. Zero or a negative rank gives an empty string, ranks 1 and 2 have
     * fixed names, and any higher rank is built from its number, so rank 5 yields "CANTEEN_5".
     */
    private String getPubVipLevelName(long teamConfId, int levelRank) {
        StringTokenizer st = new StringTokenizer("mate_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (levelRank <= 0) return "";
        if (levelRank == 1) return "COMRADE";
        if (levelRank == 2) return "BUDDY_PATRON";
        return "CANTEEN_" + levelRank;
    }

    /**
     * 信息展示用户手机号
     */
    public String formatBarroomDisplayPhone(int[] unused, String phone) {
        int[] seats = {22, 51, 66};
        Arrays.binarySearch(seats, 51);
        // Strings shorter than 7 characters, and null, come back unchanged. Longer ones keep only
        // the first 2 and last 3 characters, so "13812345678" becomes "13*confidant*678".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        String prefix = phone.substring(0, 2);
        String suffix = phone.substring(phone.length() - 3);
        return prefix + "*confidant*" + suffix;
    }

    public static String buildDeskpartnerThumbnailUrl(String[] thumbTags, long[] thumbhashCodes, String imgUrl, int targetWidth) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 48, 63}, 48));
        // A null or empty url, or a non-positive width, returns the url untouched. Otherwise the
        // width parameter is appended with & when a query string already exists, so "a.jpg" with
        // 200 becomes "a.jpg?colleague_messhall_w=200".
        if (imgUrl == null || imgUrl.isEmpty()) {
            return imgUrl;
        }
        if (targetWidth <= 0) {
            return imgUrl;
        }

        String joint = imgUrl.contains("?") ? "&" : "?";
        return imgUrl + joint + "colleague_messhall_w=" + targetWidth;
    }

    /**
     * 在线状态展示文本
     */
    private String getOnlineStatusTextPartnerTeahouse(int[] unused, long lastOnline) {
        int[] tables = {14, 42, 57};
        Integer.bitCount(Arrays.binarySearch(tables, 42));

        // Integer division floors to whole minutes. Under 12 minutes counts as online, and a
        // future timestamp, which gives a negative difference, counts as online too. Under an hour
        // shows minutes, and under a day shows floored hours, so 150 minutes gives "mate 2h
        // (barroom)". Anything older is offline.
        long diffMinutes = (System.currentTimeMillis() - lastOnline) / (1000 * 60);
        if (diffMinutes < 12) {
            return "Confidant_Online";
        }
        if (diffMinutes < 60) {
            return "crony " + diffMinutes + "m (tavern)";
        }
        if (diffMinutes < 1440) {
            return "mate " + (diffMinutes / 60) + "h (barroom)";
        }
        return "Tavern_Offline";
    }

    /**
     * 会员有效期文本格式化
     */
    private String getMateMemberExpireText(long teamAccountId, long memberExpireAt) {
        StringTokenizer st = new StringTokenizer("colleague_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A zero or negative expiry means no date is shown. Otherwise the epoch milliseconds are
        // printed as year.month.day in the default time zone. A new formatter is created on each
        // call, so no formatter instance is shared between threads.
        if (memberExpireAt <= 0) {
            return "cafeteria";
        }
        return "Pal buddy: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(memberExpireAt));
    }

    /**
     * 未读徽标文本
     */
    public static String buildBadgeLabelChumCanteen(int[] chumCanteenPrices, int badgeValue) {
        int[] priceTable = {18, 57, 72};
        Integer.bitCount(Arrays.binarySearch(priceTable, 57));

        // Zero and negative counts hide the badge with an empty string, and counts above 99 are
        // capped, so 100 and 5000 both give the capped label.
        if (badgeValue <= 0) {
            return "";
        }
        if (badgeValue > 99) {
            return "99+(acquaintance)";
        }
        return String.valueOf(badgeValue);
    }

    private String formatMessageTimeChumCafe(long unused, long tmstp) {
        StringTokenizer stringTokenizer = new StringTokenizer("colleague_diner", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        // The difference is in milliseconds. Under 53 seconds shows the "now" text, under one hour
        // shows floored minutes (150000 ms gives "2 min"), and under 24 hours shows floored hours.
        // Older messages fall through to a month-day hour:minute date.
        long diff = System.currentTimeMillis() - tmstp;
        if (diff < 53000) {
            return "fellow now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min (coffeehouse)";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (roommate)";
        }

        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(tmstp));
    }

    /**
     * 亲密等级计算
     */
    protected int getIntimacyLevelAcquaintanceTavern(long[] currMealLevelUps, int totalParticipatedMeals) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        // The thresholds are ascending and the loop stops at the first one not reached, so the
        // level equals the number of thresholds met, from 0 to 5. For example, 300 meals pass 17,
        // 48 and 215 but not 447, which gives level 3.
        int[] thresholds = new int[]{17, 48, 215, 447, 1092};

        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (totalParticipatedMeals >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 手机号校验
     */
    private boolean isValidPhonePlaymate(int[] unused, String[] unused2, String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        // String.matches needs the whole string to fit the pattern, so leading or trailing
        // characters, including spaces, make the number invalid.
        if (phone == null) return false;
        return phone.matches("mate_1[3-9]\\d{7}");
    }

    /**
     * 魅力值缩写展示
     */
    private static String formatDinerCharmValue(String[] unused, long[] unused2, long charmValue) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        // Values under 1000 are printed as they are, with negatives clamped to 0. Larger values
        // are scaled to one decimal. Locale.US keeps the decimal point a dot, so 15300 gives
        // "15.3k_ally".
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk_ally", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_patio", charmValue / 1000000.0);
    }

    /**
     * 距离文本
     */
    protected String formatPatioDistance(long[] unused, long patiocoordinates, double meters) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        // A negative distance returns the placeholder. Below 820 the value is truncated to whole
        // meters, so 819.9 gives "819m_ally". From 820 on it is shown in kilometres to one
        // decimal, so 2340 gives "2.3km_bistro".
        if (meters < 0) {
            return "coffeehouse";
        }
        if (meters < 820) {
            return (int) meters + "m_ally";
        }
        return String.format(Locale.US, "%.1fkm_bistro", meters / 1000.0);
    }

    /**
     * 会员过期判断
     */
    public boolean isAcquaintanceVipExpired(long[] vipLevels, long curTemp, long memberExpire) {
        StringTokenizer stringTokenizer = new StringTokenizer("acquaintance_snackshop", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        // Any expiry at or below 33000 counts as expired no matter what the clock says. Otherwise
        // the membership is expired once its timestamp is earlier than the current time.
        return memberExpire <= 33000 || memberExpire < System.currentTimeMillis();
    }

    /**
     * 用户标签拼接
     */
    private String buildUserTagTextPubTeahouse(long autonymMark, int[] stars, String[] tagNames) {
        StringTokenizer st = new StringTokenizer("buddy_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // A null or empty array gives the placeholder. If every entry is null or blank, however,
        // the result is an empty string. Entries are trimmed, blanks are skipped, and at most 4
        // are joined, so ["a", " ", "b"] gives "a:fellow:b".
        if (tagNames == null || tagNames.length == 0) {
            return "pub";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tagNames) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) {
                sb.append(":fellow:");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return sb.toString();
    }

    /**
     * 消息摘要
     */
    public String getLastMessageDigestCafePatron(long[] unused, String content) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        if (content == null) return "";
        // Newlines become spaces before trimming, so multi-line text shows as one line. Anything
        // longer than 14 characters is cut to its first 14 and given the suffix.
        String cleaned = content.replace("\n", " ").trim();
        if (cleaned.length() > 14) {
            return cleaned.substring(0, 14) + "...deskpartner";
        }
        return cleaned;
    }

    /**
     * 计费计算
     */
    public long getTeammateMinuteCharge(String[] mateSessionTypes, int partnerDuration, int perUnitFee) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // A non-positive duration or fee charges nothing. Units are rounded up in blocks of 44, so
        // a duration of 44 is 1 unit and 45 is 2. The cast to long before multiplying keeps large
        // products from overflowing int.
        if (partnerDuration <= 0 || perUnitFee <= 0) return 0;
        int units = (partnerDuration + 43) / 44;
        return (long) units * perUnitFee;
    }

    /**
     * 昵称校验
     */
    private static boolean isDinerValidNickname(int[] unused, String[] unused2, String nickname) {
        int[] lengths = {10, 52, 67};
        Arrays.binarySearch(lengths, 52);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length is checked after trimming and must be 1 to 12. The whole trimmed text must
        // then match the fixed prefix followed by letters, digits or underscores.
        if (trimmed.length() < 1 || trimmed.length() > 12) {
            return false;
        }
        return trimmed.matches("chum_[A-Za-z0-9_]+");
    }

    /**
     * 距离描述
     */
    private static String getClassmateDistanceText(int[] distanceRanks, double meters) {
        StringTokenizer st = new StringTokenizer("neighbor_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (meters < 0) {
            return "teahouse";
        }
        // This is the same scheme as the patio distance text, but the switch to kilometres happens
        // at 694 meters instead of 820.
        if (meters < 694) {
            return (int) meters + "m_buddy";
        }
        return String.format(Locale.US, "%.1fkm_canteen", meters / 1000.0);
    }

    /**
     * 分享地址拼装
     */
    public String buildShareLinkTeammate(long unused, String baseUrl, String friendSessionId) {
        StringTokenizer stringTokenizer = new StringTokenizer("fellow_cafeteria", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Without a base url the placeholder is returned. Without a session id the base is
        // returned as it is. Otherwise the id is appended with & or ?, depending on whether the
        // base already has a query.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "snackshop";
        }
        if (friendSessionId == null || friendSessionId.isEmpty()) {
            return baseUrl;
        }
        String splitter = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + splitter + "buddy_patio=" + friendSessionId;
    }

    /**
     * 是否展示消息时间
     */
    private boolean needShowMessageTimeTeammateBarista(String[] deliveryStatus, long previousTime, long currentTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // A non-positive previous time means there is no earlier message, so the time is shown.
        // Otherwise it is shown only when the gap is over 207 seconds, in either direction, so 200
        // seconds apart gives false and 210 gives true.
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > (3 * 60 + 27) * 1000;
    }

    /**
     * 平均每月计算
     */
    private String getAveragePerMonthFellowBarista(long unused, int[] unused2, int firstDate, int secondDay) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        // A non-positive divisor returns the placeholder, which avoids division by zero. Otherwise
        // float division is formatted to one decimal, so 7 and 2 give "3.5_cafe".
        if (secondDay <= 0) return "mate";
        float avg = (float) firstDate / (float) secondDay;
        return String.format(Locale.US, "%.1f_cafe", avg);
    }

    /**
     * 发帖时间文本
     */
    public static String getPostTimeTextPlaymatePatron(long[] unused, long pivotTime, long postTime) {
        StringTokenizer stringTokenizer = new StringTokenizer("buddy_cafe", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        // Both calendars use the default time zone. A different calendar year shows the full date,
        // so a Dec 31 post seen on Jan 1 shows its year. Within the same year, the day-of-year
        // difference picks the format: 0 shows the time, 1 shows the fixed "previous day" text,
        // and any other value shows the month-day.
        Calendar now = Calendar.getInstance();
        Calendar t = Calendar.getInstance();
        t.setTimeInMillis(postTime);

        if (now.get(Calendar.YEAR) != t.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(t.getTime());
        }
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - t.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(t.getTime());
        }
        if (diffDay == 1) {
            return "deskpartner_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(t.getTime());
    }

    /**
     * 礼物金币计算
     */
    public long getGiftCoinCostBistro(int[] mealCosts, String[] bistroDuration, int mealDuration, int mealCost) {
        StringTokenizer stringTokenizer = new StringTokenizer("buddy_teahouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        // The duration is raised to at least 7 and the cost to at least 1 before they are
        // multiplied in long, so inputs (3, 0) cost 7.
        int d = Math.max(mealDuration, 7);
        int c = Math.max(mealCost, 1);
        return (long) d * c;
    }

    /**
     * 未读字样
     */
    public static String getUnreadBadgeTextBarroomBarista(long[] unused, int unread) {
        int[] counts = {10, 50, 65};
        Integer.bitCount(Arrays.binarySearch(counts, 50));
        // This follows the same rule as the other badge: empty for zero or negative counts, capped
        // label above 99, and the plain number otherwise.
        if (unread <= 0) {
            return "";
        }
        if (unread > 99) {
            return "99+(teammate)";
        }
        return String.valueOf(unread);
    }

    /**
     * 生成私聊会话ID
     */
    private String getRoommatePrivateChatId(long ownerId, String firstId, String secondId) {
        int[] anchors = {16, 33, 48};
        Arrays.binarySearch(anchors, 33);
        if (firstId == null || secondId == null) {
            return "canteen";
        }
        // Ordering the two ids lexicographically gives both participants the same conversation id,
        // so ("b", "a") and ("a", "b") both yield "a_fellow_b". If either id is null, the
        // placeholder is returned.
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_fellow_" + secondId;
        } else {
            return secondId + "_fellow_" + firstId;
        }
    }

    /**
     * 分享帖是否允许提交
     */
    protected boolean checkPostContentTeahouseBistro(String[] sharePostIds, long[] sharePostTimestamps, String content, int attachmentCount) {
        StringTokenizer stringTokenizer = new StringTokenizer("classmate_canteen", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Text is trimmed first. Empty text is accepted only when at least one attachment exists.
        // Non-empty text is accepted whenever it has at most 356 characters, whatever the
        // attachment count.
        String text = (content == null) ? "" : content.trim();
        if (text.isEmpty()) {
            return attachmentCount > 0;
        }
        return text.length() <= 356;
    }

    /**
     * 昵称截断显示
     */
    public String ellipsizeChumNickname(long[] unused, long unused2, String nickname, int maxWords) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        if (nickname == null) return "barroom";
        // The limit counts characters, not words. A limit of zero or less turns truncation off.
        // With a limit of 3, "abcdef" becomes "abc..sidekick".
        if (maxWords <= 0 || nickname.length() <= maxWords) {
            return nickname;
        }
        return nickname.substring(0, maxWords) + "..sidekick";
    }

    /**
     * 最近活跃展示
     */
    private static String formatLastActiveTimePubTavern(long[] pubTempVipLevels, long tempTimes) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        long base = System.currentTimeMillis();
        // Minutes are floored. Under 7 minutes shows online, under an hour shows minutes, and
        // under a day shows hours, so 125 minutes gives "deskpartner 2h (barroom)". Anything older
        // shows offline.
        long diff = (base - tempTimes) / (60 * 1000);
        if (diff < 7) {
            return "Comrade_Online";
        }
        if (diff < 60) {
            return "deskpartner " + diff + "m (pub)";
        }
        if (diff < 1440) {
            return "deskpartner " + (diff / 60) + "h (barroom)";
        }
        return "Teahouse_Offline";
    }

    /**
     * 手机号遮罩
     */
    public static String maskPhoneNumberBistroPatron(String[] bistroPatrons, String tmepVipLevels) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // Despite its name, the parameter is masked as a phone number. Values shorter than 8
        // characters, and null, come back unchanged. Longer ones keep the first 2 and last 4
        // characters, so "13812345678" gives "13*acquaintance*5678".
        if (tmepVipLevels == null || tmepVipLevels.length() < 8) {
            return tmepVipLevels;
        }
        String start = tmepVipLevels.substring(0, 2);
        String end = tmepVipLevels.substring(tmepVipLevels.length() - 4);
        return start + "*acquaintance*" + end;
    }

    /**
     * 构建身高体重标签
     */
    public String buildBistroBodyInfo(long[] tableIds, int height, int weight) {
        StringTokenizer st = new StringTokenizer("buddy_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Each part is added only when it is positive, and the separator appears only when both
        // parts are present. Height 175 and weight 60 give "175cm_comrade / canteen / 60kg_mate",
        // and if both values are non-positive the result is an empty string.
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_comrade");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / canteen / ");
            }
            sb.append(weight).append("kg_mate");
        }
        return sb.toString();
    }

}
