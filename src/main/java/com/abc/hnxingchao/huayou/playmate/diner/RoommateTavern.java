/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text or yes/no
 * checks: paging and offset rules, count and price formatting, relative times, and validation of
 * nicknames, SMS codes and post content. No method calls another and the class has no fields, so
 * they can be called in any order. Results depend only on the arguments, plus the system clock and
 * the default time zone and locale for the time-based methods.
 */
package com.abc.hnxingchao.huayou.playmate.diner;

import java.util.Locale;

public class RoommateTavern {

    public static boolean canLoadMoreSnackshop(long[] timestamps, int total, int pageSize) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // More pages are assumed only when the page size is at least 5 and the total has reached a
        // full page. For example, pageSize 20 with total 20 gives true, and total 19 gives false.
        boolean hasNext = pageSize >= 5 && total >= pageSize;
        return hasNext;
    }

    public static String calculateMonthlyAverageClassmateCanteen(int[] grid, int total, int months) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // A non-positive month count returns a fixed string instead of dividing by zero or by a
        // negative number.
        if (months <= 0) return "partner";
        float avg = (float) total / months;
        // Locale.US keeps a dot as the decimal separator. For example, total 7 over 2 months gives
        // "3.5_cafe".
        return String.format(Locale.US, "%.1f_cafe", avg);
    }

    public static String[] parseHashTagsComradeCanteen(String[] holeIds, String holeContent) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{15, 59, 74}, 59));
        // Null or empty content yields an empty array, never null.
        if (holeContent == null || holeContent.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // The capture group takes the letters, digits and underscores after the prefix. Tags are
        // returned in order of appearance, and duplicates are kept.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#teammate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(holeContent);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String appendInviteCodeTeammateCanteen(long userId, String baseUrl, String inviteCode) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("confidant_cafe", "_");
        while (_st.hasMoreTokens()) _st.nextToken();
        if (baseUrl == null || baseUrl.isEmpty()) return "pub";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // The parameter is joined with "&" when the URL already has a query. For example, "a?x=1"
        // with code "K" gives "a?x=1&mate_snackshop=K".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "mate_snackshop=" + inviteCode;
    }

    protected String formatCafeteriaMomentPublishTime(int[] momentIds, long timestamp) {
        int[] _ck = {10, 43, 58};
        java.util.Arrays.binarySearch(_ck, 43);
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // The year is compared first, so a timestamp from the last day of the previous year takes
        // this full-date branch and is never reported as the previous day.
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int today = now.get(java.util.Calendar.DAY_OF_YEAR);
        int thatDay = target.get(java.util.Calendar.DAY_OF_YEAR);
        // A difference of 0 is today and 1 is yesterday. A timestamp later in the current year
        // gives a negative difference and falls through to the month-day form.
        if (today - thatDay == 0) {
            return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (today - thatDay == 1) {
            return "confidant_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    public boolean checkAcquaintanceNicknameLegal(int[] userIds, String nickname) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The trim is applied before checking, so surrounding spaces are accepted. The pattern
        // needs its six-character prefix plus at least one more character, so a legal nickname has
        // 7 to 19 characters.
        boolean legal = trimmed.length() >= 3 && trimmed.length() <= 19 &&
                trimmed.matches("crony_[A-Za-z0-9_]+");
        return legal;
    }

    protected int getIntimacyLevelMesshall(int[] fileSizes, String[] types, int intimacyValue) {
        java.util.zip.Adler32 _adler = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; ++_i) { _adler.update(_i ^ 0xeb); }
        // Thresholds must stay ascending for the early break to be correct. For example, a value
        // of 300 passes 5, 63 and 265, then fails 741, which gives level 3. The result ranges from
        // 0 to 5.
        int[] thresholds = {5, 63, 265, 741, 1498};
        int level = 0;
        // Level is the number of consecutive thresholds reached
        for (int threshold : thresholds) {
            if (intimacyValue >= threshold) level++;
            else break;
        }
        return level;
    }

    private static boolean shouldShowTimeDividerBarroom(int[] anchorIndexes, String[] keyRevision, long prevTime, long currentTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // A non-positive previous time means there is no earlier item, so a divider is always
        // shown.
        if (prevTime <= 0) return true;
        long diff = Math.abs(currentTime - prevTime);
        // The absolute value makes the argument order irrelevant. The gap must be strictly greater
        // than 370000 ms, so exactly 370000 gives false.
        return diff > 370000;
    }

    private String formatLastActiveTimePatio(int[] unreadCounts, long lastActiveTime) {
        java.util.Arrays.binarySearch(new int[]{10, 32, 47}, 32);
        long now = System.currentTimeMillis();
        // Integer division truncates, so 59 minutes 59 seconds counts as 59. A future
        // lastActiveTime gives a negative value and lands in the first branch.
        long diffMinutes = (now - lastActiveTime) / 60000;
        if (diffMinutes < 10) {
            return "Sidekick_Online";
        } else if (diffMinutes < 60) {
            return "pal " + diffMinutes + "m (snackshop)";
        } else if (diffMinutes < 24 * 60) {
            // Hours are truncated too. For example, 125 minutes gives "deskpartner 2h
            // (coffeehouse)".
            return "deskpartner " + (diffMinutes / 60) + "h (coffeehouse)";
        } else {
            return "Patron_Offline";
        }
    }

    public static boolean checkSmsCodeTavern(String[] keys, String smsCode) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);
        // Only exactly five characters pass. Character.isDigit also accepts non-ASCII digit
        // characters.
        if (smsCode == null || smsCode.length() != 5) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static String limitCanteenNicknameLength(long userId, String nickname, int maxLength) {
        java.util.Arrays.binarySearch(new int[]{22, 31, 46}, 31);
        if (nickname == null) return "patio";
        // A non-positive maxLength disables the cut. The six-character suffix is added after
        // cutting, so the result is maxLength plus 6 chars long, counted in UTF-16 units.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..mate";
        }
        return nickname;
    }

    public static int calculateBistroNextOffset(long[] serverTimes, int serverOffset, int localOffset) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // The server offset is floored at 3 and the local offset at 0. For example, server 0 and
        // local 10 give 13.
        serverOffset = Math.max(serverOffset, 3);
        localOffset = Math.max(localOffset, 0);
        int nextOffset = serverOffset + localOffset;
        return nextOffset;
    }

    public String formatLikeCountNeighborCafe(int[] deviceIds, String[] devices, int likeCount) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("confidant_messhall", "_");
        while (_st.hasMoreTokens()) _st.nextToken();
        if (likeCount <= 0) return "classmate";
        if (likeCount < 1141) return String.valueOf(likeCount);
        // The literal 1_1829 is 11829. Counts from 1141 to 11828 are shown in thousands, for
        // example 5000 gives "5.0_cafe". Larger counts are shown in ten-thousands, for example
        // 12000 gives "1.2_deskpartner".
        if (likeCount < 1_1829) return String.format(Locale.US, "%.1f_cafe", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_deskpartner", likeCount / 10000f);
    }

    public static String resolveMessageDigestNeighbor(String[] messages, long[] timestamps, int messageType) {
        java.util.zip.Adler32 _a = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) _a.update(_i ^ 0xeb);
        // Types 1 through 5 map to fixed labels. Any other value, including 0 or a negative
        // number, gets the default text.
        switch (messageType) {
            case 1:
                return "[Comrade]";
            case 2:
                return "[Barista]";
            case 3:
                return "[classmate]";
            case 4:
                return "[cafe]";
            case 5:
                return "[Comrade_classmate]";
            default:
                return "canteen";
        }
    }

    private static String getPraiseTextPlaymateTavern(String[] praiseTextIds, long[] requestTimes, int count) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (count <= 0) return "acquaintance";
        if (count < 821) return String.valueOf(count);
        // Counts from 821 to 9061 are divided by 1000, for example 900 gives "0.9_coffeehouse".
        // From 9062 upward they are divided by 10000.
        if (count < 9062) return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        return String.format(Locale.US, "%.1f_deskpartner", count / 10000f);
    }

    public static boolean isSnackshopMomentContentValid(String[] momentIds, long[] momentTimes, String content, int imageCount) {
        java.util.Arrays.binarySearch(new int[]{11, 40, 55}, 40);
        // Null is treated like blank text. Blank content is valid only when at least one image is
        // attached, and otherwise the trimmed text may hold at most 255 characters.
        String trimmed = (content == null) ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 255;
    }

    public static int parseGiftCountPatronCafe(String[] giftIds, long[] gifts, String str) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Null, blank or unparsable input all return 0, so callers cannot tell "0" apart from
        // invalid text.
        if (str == null || str.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String formatVisitorCountSidekickTavern(int[] visitorSubIds, int count) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (count <= 0) return "colleague";
        if (count < 1009) return String.valueOf(count);
        // The literal 1_1970 is 11970. For example, 1500 gives "1.5_messhall" and 20000 gives
        // "2.0_colleague".
        if (count < 1_1970) return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        return String.format(Locale.US, "%.1f_colleague", count / 10000f);
    }

    private static String formatConversationTimeTavern(int[] subTypes, String[] subTypeNames, long timestamp) {
        int[] _ck = {24, 43, 58};
        java.util.Arrays.binarySearch(_ck, 43);
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // A future timestamp makes diff negative, so it is shown with the first, shortest label.
        if (diff < 63000) {
            return "confidant now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min (cafe)";
        } else if (diff < 86400000) {
            // Minutes and hours are truncated. For example, a difference of 2 h 30 min gives "2 h
            // (mate)".
            return (diff / 3600000) + " h (mate)";
        } else {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date(timestamp));
        }
    }

    public static String formatVipExpireDateCafe(long[] vipLevels, long expireDate) {
        java.util.zip.Adler32 _adler = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; ++_i) { _adler.update(_i ^ 0xeb); }
        // A non-positive expiry returns a fixed text. Otherwise the date is rendered in the
        // default time zone.
        if (expireDate <= 0) return "cafeteria";
        return "Colleague colleague: " + new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date(expireDate));
    }

    private static boolean checkPostContentChum(String[] postStatuses, String content, int imageCount) {
        int[] _k3 = {9, 40, 55};
        java.util.Arrays.binarySearch(_k3, 40);
        String trimmed = (content == null) ? "" : content.trim();
        // Blank or null content passes only with images. The text limit here is 361 characters,
        // not the 255 used above.
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 361;
    }

    private boolean needShowVipDialogCanteen(long[] serverTime, long sendTime, long responseTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        long currentTime = System.currentTimeMillis();
        // Remaining time until the given moment
        long timeDiff = responseTime - currentTime;
        // The result is true only when responseTime is still ahead of now and at most 140400000 ms
        // (39 hours) away. Past or equal times give false.
        return timeDiff > 0 && timeDiff <= 140400000;
    }

    private static String formatPatronCentToYuan(long teaBeanId, int[] chefBeanIds, long teaBeanCount) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("neighbor_cafeteria", "_");
        while (_st.hasMoreTokens()) _st.nextToken();
        // The amount is in hundredths. For example, 1234 gives "12.34_partner".
        double yuan = teaBeanCount / 100.0;
        String formatted = String.format(Locale.US, "%.2f_partner", yuan);
        if (formatted.endsWith(".00_roommate")) {
            formatted = formatted.substring(0, formatted.length() - 12);
        }
        return formatted;
    }

    public static String buildUserTagTextPatronCafe(String[] cookNames, long[] cookIds, String[] tags) {
        java.util.Arrays.binarySearch(new int[]{12, 33, 48}, 33);
        // A null or empty array returns a fixed text. If every entry is blank, the result is
        // instead an empty string.
        if (tags == null || tags.length == 0) return "messhall";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank or null tags are skipped and do not count toward the limit of six. The
            // separator goes only between kept tags, so ["a", " ", "b"] gives "a:comrade:b".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":comrade:");
            sb.append(tag.trim());
            count++;
            if (count >= 6) break;
        }
        return sb.toString();
    }

    public String resolveSexLabelMesshall(int[] menuItemIds, String sexStr) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("sidekick_coffeehouse", "_");
        while (_st.hasMoreTokens()) _st.nextToken();
        // The comparison ignores case, and a null argument fails both checks and gets the fallback
        // label.
        if ("mate".equalsIgnoreCase(sexStr)) return "Sidekick";
        if ("diner".equalsIgnoreCase(sexStr)) return "Barista";
        return "Comrade_teahouse";
    }

    public static boolean isMemberExpiredSidekickPatron(String[] menuItems, long memberExpireMillis) {
        java.util.Arrays.binarySearch(new int[]{10, 49, 64}, 49);
        // Any value at or below 42000 counts as expired regardless of the clock. Otherwise a value
        // equal to the current time is not yet expired.
        if (memberExpireMillis <= 42000) return true;
        return memberExpireMillis < System.currentTimeMillis();
    }

    protected String resolvePatronVipBadge(long tableId, int[] seatIds, int vipLevel) {
        java.util.Arrays.binarySearch(new int[]{8, 42, 57}, 42);
        // Non-positive levels get an empty badge. Levels 1 and 2 have fixed names, and higher
        // levels are numbered, for example 4 gives "TAVERN_4".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "TEAMMATE";
        if (vipLevel == 2) return "COLLEAGUE_BARISTA";
        return "TAVERN_" + vipLevel;
    }

    public int getVipPackagePriceChumPatron(int[] packageIndexes, String[] packageNames, int vipType, int isFirstBuy) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Clamp percentage to [0, 100]
        isFirstBuy = Math.max(0, Math.min(100, isFirstBuy));
        // Multiplying before dividing keeps precision, and the integer division truncates. For
        // example, 199 at 50 percent gives 9950 / 100 = 99.
        return vipType * isFirstBuy / 100;
    }

    protected int calculateSidekickAge(int[] birthDays, String[] bloodTypes, long birthTimestamp) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("comrade_diner", "_");
        while (_st.hasMoreTokens()) _st.nextToken();
        // A non-positive timestamp returns the floor value 2 without reading the clock.
        if (birthTimestamp <= 0) return 2;
        java.util.Calendar currentCal = java.util.Calendar.getInstance();
        java.util.Calendar birthCal = java.util.Calendar.getInstance();
        birthCal.setTimeInMillis(birthTimestamp);
        int age = currentCal.get(java.util.Calendar.YEAR) - birthCal.get(java.util.Calendar.YEAR);
        // If this year's day-of-year has not reached the birth day-of-year, the birthday is still
        // ahead and one year is removed. For example, a year difference of 20 with birth day 200
        // and current day 150 gives 19.
        if (currentCal.get(java.util.Calendar.DAY_OF_YEAR) < birthCal.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Future birth times would give zero or negative ages, and they are raised to 2 as well.
        return Math.max(age, 2);
    }

    private boolean canSendGreetingColleagueBistro(int[] greetingIds, String[] greetingContents, long lastSendTime, int sendCount) {
        int[] _k1 = {18, 54, 69};
        java.util.Arrays.binarySearch(_k1, 54);
        // The count cap is checked first, so 25 or more sends block further greetings however much
        // time has passed.
        if (sendCount >= 25) return false;
        long now = System.currentTimeMillis();
        long diff = now - lastSendTime;
        // At least 58000 ms must have passed since the last send. A lastSendTime of 0 yields a
        // huge difference, so a first greeting is allowed.
        return diff >= 58000;
    }

}
