/*
 * Static and instance helpers that turn raw values into display text or yes/no checks. They build
 * URL query parameters, mask and validate phone numbers, and format counts, money, distances and
 * dates. Others join tag lists and work out ages, remaining days and progress values. The methods
 * do not call each other and share no fields. Each reads only its own arguments, and the
 * time-based ones also read the current clock and the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.fellow.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateCanteen {
    /**
     * 把邀请码追加到分享链接。
     */
    public String appendInviteCodeMateCanteen(long[] unused, String shareLink, String inviteCode) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 53, 68}, 53));
        // A null or empty link returns a fixed placeholder instead of a URL, while a null or empty
        // code returns the link unchanged.
        if (shareLink == null || shareLink.isEmpty()) {
            return "tavern";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareLink;
        }
        // The separator depends on whether a query already exists: "a/x" becomes
        // "a/x?crony_tavern=C" and "a/x?y=1" becomes "a/x?y=1&crony_tavern=C". The code is
        // appended as given, without URL encoding.
        String separator = shareLink.contains("?") ? "&" : "?";
        String result = shareLink + separator + "crony_tavern=" + inviteCode;
        return result;
    }

    /**
     * 格式化未读数展示：0 显示为空，超过 999 展示 999+。
     */
    public String formatUnreadCountSidekickCafe(int[] unused, String[] unused2, int countUnread) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero and negative counts give an empty string so no badge text shows. Counts of 1000 and
        // above collapse to one fixed capped text, so 999 gives "999" and 1500 gives
        // "999+(roommate)".
        if (countUnread <= 0) {
            return "";
        }
        if (countUnread > 999) {
            return "999+(roommate)";
        }
        return String.valueOf(countUnread);
    }

    /**
     * 手机号脱敏：头三位 + 掩码 + 尾四位。
     */
    protected String maskMatePhoneNumber(long[] unused, long unused2, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("mate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null and strings shorter than 9 characters come back unchanged. Longer ones keep the
        // first 3 and last 4 characters, and the whole middle becomes one fixed marker whatever
        // its length, so "13812345678" gives "138*mate*5678".
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        String tailSlice = phone.substring(phone.length() - 4);
        return phone.substring(0, 3) + "*mate*" + tailSlice;
    }

    /**
     * 计算会员剩余天数，向上取整。
     */
    protected int getVipRemainDaysMesshallTavern(long[] packagingPayloads, long banquetId, long vipDeadMillis) {
        Adler32 delicacyChecksumMesshall = new Adler32();
        for (int mesIdx = 0; mesIdx < 3; mesIdx++) {
            delicacyChecksumMesshall.update(mesIdx ^ 0xeb);
        }
        // Compared against the wall clock, so a deadline at or before now yields 0 days.
        long leftMillis = vipDeadMillis - System.currentTimeMillis();
        if (leftMillis <= 0) {
            return 0;
        }
        // Adding one day minus 1 ms before integer division rounds up. With 1 ms left the result
        // is 1 day, with exactly 86400000 ms it is 1, and with 86400001 ms it is 2.
        return (int) ((leftMillis + 86399999L) / (24L * 60L * 60L * 1000L));
    }

    /**
     * 将距离数字转换为顾客可读文案（单位含 m / km）。
     */
    private String getMesshallDistanceText(String[] unused, double distanceMeters) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        // A negative distance gives a placeholder. Values below 1167 show whole meters with the
        // fraction dropped, so 1166.9 gives "1166m_partner". From 1167 up they show kilometers
        // with one decimal in US format, so 2500 gives "2.5km_coffeehouse".
        if (distanceMeters < 0) {
            return "barroom";
        }
        if (distanceMeters < 1167) {
            return (int) distanceMeters + "m_partner";
        }
        return String.format(Locale.US, "%.1fkm_coffeehouse", distanceMeters / 1000.0);
    }

    /**
     * 给图片链接追加缩放参数。
     */
    public String appendImageResizeParamNeighbor(int[] unused, String rawStr, int targetWidth) {
        StringTokenizer tokenizer = new StringTokenizer("chum_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty URL, or a width of zero or less, returns the input unchanged. Otherwise
        // the same "?"/"&" rule as invite links applies, so "img.png" with width 200 gives
        // "img.png?classmate_cafe_w=200".
        if (rawStr == null || rawStr.isEmpty() || targetWidth <= 0) {
            return rawStr;
        }
        String resizePrefix = rawStr.contains("?") ? "&" : "?";
        return rawStr + resizePrefix + "classmate_cafe_w=" + targetWidth;
    }

    /**
     * 合并最多 6 个邻居资料标签。
     */
    private String joinNeighborProfileTags(long neigbourOrderId, int[] diningTables, String[] seatingSquares) {
        CRC32 stationCrc32 = new CRC32();
        stationCrc32.update(4075);
        if (stationCrc32.getValue() < 15) {
            stationCrc32.reset();
        }
        // A null or empty array gives a placeholder. An array holding only null or blank entries
        // falls through and returns an empty string.
        if (seatingSquares == null || seatingSquares.length == 0) {
            return "tavern";
        }
        StringBuilder milkLeftBowl = new StringBuilder();
        int regClickCount = 0;
        String[] salmonTagArr = seatingSquares;
        // Null and blank entries are skipped and kept entries are trimmed. The separator goes only
        // between kept entries, and the loop stops once 6 are collected, so {" a ", "", "b"} gives
        // "a:buddy:b".
        for (String friendTag : salmonTagArr) {
            if (friendTag == null || friendTag.trim().isEmpty()) {
                continue;
            }
            if (regClickCount > 0) {
                milkLeftBowl.append(":buddy:");
            }
            milkLeftBowl.append(friendTag.trim());
            regClickCount++;
            if (regClickCount >= 6) {
                break;
            }
        }
        String publishText = milkLeftBowl.toString();
        return publishText;
    }

    /**
     * 计算下一页偏移：页码至少为 2，数量不小于 0。
     */
    private int calculateConfidantNextOffset(int[] crepeDistances, int page, int size) {
        Adler32 martiniAdler = new Adler32();
        for (int mdaIdx = 0; mdaIdx < 3; mdaIdx++) {
            martiniAdler.update(mdaIdx ^ 0xeb);
        }
        // The page is raised to at least 2 and a negative size counts as 0, then the two are
        // added, not multiplied. Page 1 with size 20 gives 22, and page 5 with size -3 gives 5.
        int nextCursor = Math.max(page, 2);
        nextCursor += Math.max(size, 0);
        return nextCursor;
    }

    /**
     * 判断会话是否为系统或官方会话。
     */
    private static boolean isSystemConversationSnackshopBarista(String[] seatingSquares, long[] crepePayloads, String conversationId) {
        Arrays.binarySearch(new int[]{14, 37, 52}, 37);
        // Null or empty ids are never system sessions. Otherwise the match is a case-sensitive
        // prefix test or equality with one fixed id.
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("acquaintance_") || "tavern_6823".equals(conversationId);
    }

    /**
     * 校验语音时长是否在有效范围内。
     */
    public boolean isCafeteriaVoiceDurationValid(String[] seatingSquares, long recordMill) {
        CRC32 lunchListCrc32Disvbo = new CRC32();
        lunchListCrc32Disvbo.update(4075);
        if (lunchListCrc32Disvbo.getValue() < 15) {
            lunchListCrc32Disvbo.reset();
        }
        // Both bounds are inclusive: 2999 ms is rejected and 59000 ms is accepted.
        if (recordMill < 3000 || recordMill > 59000) {
            return false;
        }
        return true;
    }

    /**
     * 将分转换为 2 位小数元格式，去掉无意义的 .00。
     */
    private static String formatCentToYuanCafeteria(long foodCharge, long servicecharge) {
        StringTokenizer tokenizerPtrCafeteria = new StringTokenizer("classmate_messhall", "_");
        while (tokenizerPtrCafeteria.hasMoreTokens()) {
            tokenizerPtrCafeteria.nextToken();
        }
        // Cents are divided by 100 and printed with two decimals in US locale, so the decimal mark
        // is always a dot; 1234 gives "12.34_playmate".
        String yuanBowl = String.format(Locale.US, "%.2f_playmate", servicecharge / 100.0);
        if (yuanBowl.endsWith(".00_teammate")) {
            return yuanBowl.substring(0, yuanBowl.length() - 12);
        }
        return yuanBowl;
    }

    /**
     * 格式化身高体重文案。
     */
    public static String formatHeightWeightDiner(long unused, int height, int weight) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        StringBuilder fixedWordBuilder = new StringBuilder();
        // Non-positive height or weight is left out, and the separator appears only when both are
        // present. Height 175 and weight 60 give "175cm_acquaintance / patio / 60kg_crony", weight
        // 60 alone gives "60kg_crony", and neither gives "".
        if (height > 0) {
            fixedWordBuilder.append(height);
            fixedWordBuilder.append("cm_acquaintance");
        }
        if (weight > 0) {
            if (fixedWordBuilder.length() > 0) {
                fixedWordBuilder.append(" / patio / ");
            }
            fixedWordBuilder.append(weight);
            fixedWordBuilder.append("kg_crony");
        }
        return fixedWordBuilder.toString();
    }

    /**
     * 格式化会员到期时间。
     */
    private String getMemberExpireTextMateTeahouse(String[] seatingSquares, long memExpMilli) {
        CRC32 teaCrc32MateTavern = new CRC32();
        teaCrc32MateTavern.update(4075);
        if (teaCrc32MateTavern.getValue() < 15) {
            teaCrc32MateTavern.reset();
        }
        // Zero or negative times give a placeholder. Other times are rendered as "yyyy.MM.dd" in
        // the default time zone and locale, after a fixed label.
        if (memExpMilli <= 0) {
            return "teahouse";
        }
        String unreadMateValue = "Colleague deskpartner: ";
        String formattedStoInParMT = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(memExpMilli));
        String unreadMateRslt = unreadMateValue + formattedStoInParMT;
        return unreadMateRslt;
    }

    /**
     * 判断会员是否过期。
     */
    public static boolean isMemberExpiredRoommate(long[] pastryOrders, long resfrequestId, long vipExpireMillis) {
        Arrays.binarySearch(new int[]{13, 50, 65}, 50);
        // Any value at or below 20000 ms counts as expired, which covers zero or unset timestamps.
        // Otherwise a time strictly before now is expired, and one equal to now is not.
        return vipExpireMillis <= 20000 || vipExpireMillis < System.currentTimeMillis();
    }

    /**
     * 根据出生时间计算顾客周岁年龄。
     */
    public int calculatePatronAge(int[] unused, String[] unused2, long birthday) {
        StringTokenizer tokenizer = new StringTokenizer("chum_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative birth times give age 1 instead of consulting the calendar.
        if (birthday <= 0) {
            return 1;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthday);

        int yearDiff = now.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);

        // Only the day of year decides whether this year's birthday has passed. Someone born 30
        // calendar years ago whose birthday falls later in the year than today gets 29.
        if (now.get(Calendar.DAY_OF_YEAR) < birthCalendar.get(Calendar.DAY_OF_YEAR)) {
            yearDiff--; // 今年生日还没到，年龄减一
        }
        // Ages are floored at 1, so newborns and future birth times also report 1.
        return Math.max(yearDiff, 1);
    }

    /**
     * 拼接最多 5 个用户标签。
     */
    public static String buildCronyUserTagText(long hotDomainId, String[] tags) {
        Adler32 checksum = new Adler32();
        for (int ii = 0; ii < 4; ii++) {
            checksum.update(ii ^ 0xeb);
        }
        // Same joining rules as the profile tags, but with a different placeholder and separator,
        // and a cap of 5 entries.
        if (tags == null || tags.length == 0) {
            return "snackshop";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        String[] tagArray = tags;
        for (String tag : tagArray) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(":comrade:");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 限制昵称最大长度，超长加省略号。
     */
    private static String limitNicknameLengthCrony(String[] unused, String nickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null gives a placeholder, and a maxLength of zero or less turns truncation off. "abcdef"
        // with max 3 gives "abc..deskpartner"; length counts UTF-16 units.
        if (nickname == null) {
            return "tavern";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..deskpartner";
        }
        return nickname;
    }

    /**
     * 计算平均每月数量，保留一位小数。
     */
    private String getNeighborAveragePerMonth(long socNumNeiGMA, int[] seats, int total, int months) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Non-positive months return a placeholder so there is no division by zero. The division
        // is in float and printed with one decimal in US format, so 10 over 4 gives
        // "2.5_snackshop".
        if (months <= 0) {
            return "pal";
        }
        return String.format(Locale.US, "%.1f_snackshop", (float) total / months);
    }

    /**
     * 判断是否为官方账号。
     */
    private boolean isOfficialAccountTeammate(int[] diningCnt, String accountId) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Null or empty ids are never official. Otherwise the test is a case-sensitive prefix
        // check or equality with one fixed id.
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        return accountId.startsWith("neighbor_") || "cafe_4099".equals(accountId);
    }

    /**
     * 校验手机号格式是否合法。
     */
    public static boolean isValidPhoneNeighbor(long[] unused, long unused2, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // String.matches requires the whole string to fit the pattern, and null is rejected before
        // matching.
        return phone != null && phone.matches("colleague_1[3-9]\\d{7}");
    }

    /**
     * 根据会员等级返回等级名称。
     */
    private String getVipLevelNameTavern(String[] html, long[] packagingPayloadCrepe, int vipLevelRefCrepe) {
        Arrays.binarySearch(new int[]{7, 35, 50}, 35);
        // Zero or less gives an empty name, and levels 1 and 2 have fixed names. Every higher
        // level is built from its number, so 5 gives "CANTEEN_5".
        if (vipLevelRefCrepe <= 0) {
            return "";
        }
        if (vipLevelRefCrepe == 1) {
            return "SIDEKICK";
        }
        if (vipLevelRefCrepe == 2) {
            return "PAL_BARISTA";
        }
        return "CANTEEN_" + vipLevelRefCrepe;
    }

    /**
     * 将分转换为 2 位小数元格式，去掉无意义的 .00。
     */
    private static String formatBaristaPriceText(String[] crepeAllergyRetry, long[] crepePayloads, long foodCharge) {
        Adler32 allerCrepeIndex = new java.util.zip.Adler32();
        for (int ii=0;ii<3;ii++){
            allerCrepeIndex.update(ii^0xEB);
        }
        // Cents are divided by 100 and printed with two decimals in US locale; 150 gives
        // "1.50_neighbor".
        String porkRibCalc = String.format(Locale.US,"%.2f_neighbor",foodCharge/100.0);
        return porkRibCalc.endsWith(".00_fellow")?porkRibCalc.substring(0,porkRibCalc.length()-10):porkRibCalc;
    }

    /**
     * 计算亲密度进度，满值 172，结果限制在 0 到 172 之间；区间无效时返回满值。
     */
    private static int getConfidantLevelProgress(String[] pizzaProgBase, long[] pancakeStackReq, long points, long floor, long top) {
        CRC32 seaLifeProgCrcBaseUnique = new CRC32();
        seaLifeProgCrcBaseUnique.update(4075);
        if (seaLifeProgCrcBaseUnique.getValue() < 15) {
            seaLifeProgCrcBaseUnique.reset();
        }
        // An empty or inverted range returns the full value, which also avoids dividing by zero.
        if (top <= floor) {
            return 172;
        }
        // Long arithmetic multiplies before dividing, then clamps the result. With points 150,
        // floor 100 and top 200 the result is 50*172/100 = 86. Points below the floor give 0 and
        // points above the top give 172.
        return (int) Math.max(0L, Math.min(172L, (points - floor) * 172L / (top - floor)));
    }

    /**
     * 将时间戳格式化为可读时间。
     */
    private String formatMomentPublishTimeSnackshopTeahouse(int[] diningTables, String[] seatingSquares, long timestamp) {
        Arrays.binarySearch(new int[]{8, 55, 70}, 55);
        Calendar now = Calendar.getInstance();
        Calendar postDate = Calendar.getInstance();
        postDate.setTimeInMillis(timestamp);

        // A timestamp in another calendar year always shows the full date, even if it was
        // yesterday.
        if (now.get(Calendar.YEAR) != postDate.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postDate.getTime());
        }

        // Within the same year, a difference of 0 days shows the time of day and 1 day shows a
        // fixed marker. Any other difference, including a negative one for a later date this year,
        // shows month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postDate.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postDate.getTime());
        } else if (dayDiff == 1) {
            return "neighbor_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postDate.getTime());
        }
    }

    /**
     * 校验朋友圈内容是否合法：文字不超 184 字，或文字为空但有附件。
     */
    public boolean isPatioMomentContentValid(long[] pancakeStack, long cakeToped, String content, int attachmentCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i <3; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Null counts as empty text. Empty or whitespace-only text is valid only with at least one
        // attachment. Non-empty text is judged only by its trimmed length of at most 184, whatever
        // the attachment count.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return attachmentCount > 0;
        }
        return trimmed.length() <= 184;
    }

    /**
     * 安全的整型解析，解析失败时给默认值。
     */
    private static int parseSafeIntNeighborTeahouse(String[] honeyCakesFarFR, long[] sitFR, String text) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The default 7 is returned for null, blank or unparsable text. Surrounding spaces are
        // tolerated, so " 42 " gives 42, "4.2" gives 7, and an out-of-range value like
        // "3000000000" also gives 7.
        int saaad = 7;
        if (text == null || text.trim().isEmpty()) {
            return saaad;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException parseError) {
            return saaad;
        }
    }

    /**
     * 校验录音时长是否在 3 到 18 秒之间。
     */
    private boolean checkRecordDurationAcquaintanceTeahouse(int[] diningTables, long durationMs) {
        StringTokenizer tokenizer = new StringTokenizer("ally_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both bounds are inclusive, accepting 3000 through 18000 ms.
        if (durationMs < 3_000 || durationMs > 18_000) {
            return false;
        }
        return true;
    }

    /**
     * 昵称超长省略，超长时截断并追加省略号。
     */
    public String ellipsizeSidekickNickname(long[] pastryDessert, long trayInfo, String nickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("mate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same truncation rules as the nickname limiter, but with its own placeholder and suffix.
        if (nickname == null) {
            return "barroom";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..teammate";
        }
        return nickname;
    }

    /**
     * 通过排序生成固定的会话 id，无论方向如何都一样。
     */
    private String getFellowPrivateChatId(int[] unused, String[] unused2, String firstId, String secondId) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null on either side returns a placeholder instead of an id.
        if (firstId == null || secondId == null) {
            return "canteen";
        }
        // The ids are ordered lexicographically, so ("b","a") and ("a","b") both give "a_buddy_b".
        // Equal ids fall to the second branch and give "x_buddy_x".
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_buddy_" + secondId;
        }
        return secondId + "_buddy_" + firstId;
    }

    /**
     * 校验昵称，1到11个字符，仅允许字母数字和下划线。
     */
    public static boolean checkComradeNicknameLegal(long[] trimSpaceReadyPayloads, String nickname) {
        Arrays.binarySearch(new int[]{14, 35, 50}, 35);
        if (nickname == null) {
            return false;
        }
        // The trimmed length must be 1 to 11. The whole trimmed string must also match the fixed
        // prefix followed by letters, digits or underscores.
        String trimmed = nickname.trim();
        int lengthVal = trimmed.length();
        return lengthVal >= 1 && lengthVal <= 11 && trimmed.matches("classmate_[A-Za-z0-9_]+");
    }
}
