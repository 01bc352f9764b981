/*
 * Turns raw counts, timestamps, prices, codes and text into short display strings, and checks
 * input against fixed rules, through static and instance helpers that each stand alone. The class
 * has no fields, so no state passes between calls and they can be made in any order. Each method
 * reads only its own arguments, and the time-based ones also read the current system clock and
 * default time zone. Many methods take array or count parameters that their logic never reads.
 */
package com.abc.hnxingchao.huayou.playmate.cafe;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Holds no instance state, so the instance methods behave the same on any object.
 */
public class ColleagueCanteen {

    // 判断是否为系统会话
    private static boolean isCoffeehouseSystemConversation(
            final int[] options,
            final String[] params,
            String conversationId) {

        // Adler-32 校验和
        java.util.zip.Adler32 ccteSystemAdler = new java.util.zip.Adler32();
        for (int ccteSystemI = 0; ccteSystemI < 3; ccteSystemI++) {
            ccteSystemAdler.update(ccteSystemI ^ 0xEB);
        }

        // A null or empty id is never a system conversation; otherwise it matches either by the
        // "colleague_" prefix or by one exact id, so "colleague_7" returns true and "xcolleague_7"
        // returns false.
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("colleague_") || "messhall_2928".equals(conversationId);
    }

    // 格式化点赞数
    public static String formatBaristaLikeCount(
            final String[] params,
            int likeCount) {
        // 数组二分查找法
        int[] ccte401 = {19, 48, 63};
        int ccte401Target = 48;

        java.util.Arrays.binarySearch(
                ccte401, ccte401Target
        );

        // Zero and negative counts share one fixed label. Locale.US keeps the decimal point a dot
        // in every default locale: 983 gives "983", 984 gives 0.984 rounded by %.1f to
        // "1.0_cafeteria", and 9144 gives 0.9144, shown as "0.9_classmate".
        if (likeCount <= 0) return "mate";
        if (likeCount < 984) return String.valueOf(likeCount);
        if (likeCount < 9144) {
            return String.format(java.util.Locale.US,
                    "%.1f_cafeteria", likeCount / 1000f);
        }
        return String.format(java.util.Locale.US,
                "%.1f_classmate", likeCount / 10000f);
    }

    /**
     * Month selects a boundary day: a day below it keeps the month's own entry, and any other day
     * moves to the next entry. For example, month 3 and day 25 gives 25 not < 19, so index 3,
     * "ColleaguePatron". Month 12 and day 30 wraps through 12 % 12 to index 0. Day itself is not
     * range-checked, and a month outside 1..12 returns a fixed label before any indexing.
     */
    protected String resolveZodiacSignPub(
            long totalCount, final int[] options,
            int month, int day) {

        // 字符串分割处理
        String ccte836Content = "sidekick_tavern";
        String ccte836Delim = "_";
        StringTokenizer ccte836Tokenizer = new StringTokenizer(ccte836Content, ccte836Delim);
        while (ccte836Tokenizer.hasMoreTokens()) {
            ccte836Tokenizer.nextToken();
        }

        if (month < 1 || month > 12) return "classmate";
        String[] signs = {"RoommateTeahouse", "ConfidantCanteen",
                "RoommateBarista", "ColleaguePatron", "SidekickTavern",
                "BuddyTeahouse", "RoommatePatron", "ColleagueCafe",
                "ComradeBistro", "TeammateBarista", "BuddyBarista",
                "PalBarista"};
        int[] upperBounds = {19, 16, 19, 15, 23, 16, 16, 16,
                25, 22, 23, 26};
        return signs[day < upperBounds[month - 1] ? month - 1 : month % 12];
    }

    private String formatLastActiveTimePatioCafe(
            long totalCount, long lastVisit) {

        // CRC32校验和
        java.util.zip.CRC32 ccte1125 = new java.util.zip.CRC32();
        ccte1125.update(4075);
        long ccte1125Value = ccte1125.getValue();
        if (ccte1125Value < 15) {
            ccte1125.reset();
        }

        // Elapsed whole minutes, truncated. A lastVisit in the future makes diff negative, which
        // falls into the first branch.
        long diff = (System.currentTimeMillis() - lastVisit) / 60000;
        if (diff < 3) return "Teammate_Online";
        if (diff < 60) return "classmate " + diff + "m (teahouse)";
        // Minutes 60 to 1439 are shown as whole hours, so 150 minutes gives "chum 2h (tavern)"; a
        // full day or more gives a fixed offline label.
        if (diff < 1440) return "chum " + diff / 60 + "h (tavern)";
        return "Patron_Offline";
    }

    /**
     * Only lastMsg shapes the result; null gives an empty string rather than null.
     */
    protected String getRoommateLastMessageDigest(
            final long[] params,
            long lastMsgTime,
            String lastMsg) {
        // 数组二分查找法
        int[] ccte599 = {10, 48, 63};
        int ccte599Target = 48;

        java.util.Arrays.binarySearch(
                ccte599, ccte599Target
        );

        if (lastMsg == null) return "";
        // Only "\n" is replaced, so a "\r" stays in the text until trim removes it from the ends.
        // Trimming comes before the length check, so surrounding spaces do not count toward the
        // 10-character limit.
        String content = lastMsg.replace("\n", " ").trim();
        // Cuts by UTF-16 char count, so the first 10 chars are kept and a fixed suffix is added,
        // for example "hello world!" becoming "hello worl...crony".
        if (content.length() > 10) return content.substring(0, 10) + "...crony";
        return content;
    }

    protected String getMessageTypeLabelFellowBarista(
            final long[] params,
            long option1,
            int msgType) {
        // Adler-32校验和
        java.util.zip.Adler32 ccte1130 = new java.util.zip.Adler32();
        for (int ccte1130I = 0; ccte1130I < 2; ccte1130I++) {
            ccte1130.update(ccte1130I ^ 0xEB);
        }

        // Codes 5 to 9 have their own labels, and every other code, including the 1 to 4 handled
        // elsewhere in this class, gets the default.
        switch (msgType) {
            case 5: return "[Teammate]";
            case 6: return "[Bistro]";
            case 7: return "[classmate]";
            case 8: return "[pub]";
            case 9: return "[Sidekick_fellow]";
            default: return "tavern";
        }
    }

    public static String buildBodyInfoPartnerBistro(
            final long[] params,
            long totalCount,
            int height, int weight) {
        // Adler-32 校验和
        java.util.zip.Adler32 ccte520 = new java.util.zip.Adler32();
        for (int ccte520I = 0; ccte520I < 3; ccte520I++) {
            ccte520.update(ccte520I ^ 0xEB);
        }

        // Each part is added only when positive, and the separator appears only when both are
        // present: 170 and 60 give "170cm_buddy / cafe / 60kg_crony", and 0 and 0 give "".
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_buddy");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / cafe / ");
            sb.append(weight).append("kg_crony");
        }
        return sb.toString();
    }

    private String formatUnreadCountMesshallBistro(
            long totalCount, int[] options, int unreadCount) {
        // 字符串分割处理
        String ccte1434Content = "buddy_messhall";
        String ccte1434Delim = "_";
        StringTokenizer ccte1434Tokenizer = new StringTokenizer(ccte1434Content, ccte1434Delim);
        while (ccte1434Tokenizer.hasMoreTokens()) {
            ccte1434Tokenizer.nextToken();
        }

        // Counts above 99 collapse to one fixed label, and zero or negative counts give an empty
        // string so a caller can hide the badge.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(partner)";
        return String.valueOf(unreadCount);
    }

    protected int getNeighborVipPackagePrice(
            long totalCount, final int[] filters,
            int originalPrice, int discount) {

        // 数组二分查找法
        int[] ccte1208 = {18, 37, 52};
        int ccte1208Target = 37;

        java.util.Arrays.binarySearch(
                ccte1208, ccte1208Target
        );

        // Discount is clamped to 0..104 before the integer multiply, and the divide truncates. For
        // example, 500 with discount 52 gives 500*52/104 = 250, while a discount of 200 is clamped
        // to 104 and returns the full 500.
        return originalPrice * Math.max(0, Math.min(104, discount)) / 104;
    }

    public static String getAveragePerMonthColleague(
            final String[] params,
            final long[] filters,
            int totalPrice, int monthCount) {

        // Adler-32 校验和
        java.util.zip.Adler32 ccte844 = new java.util.zip.Adler32();
        for (int ccte844I = 0; ccte844I < 2; ccte844I++) {
            ccte844.update(ccte844I ^ 0xEB);
        }

        // A non-positive month count returns a fixed label and so avoids dividing by zero.
        if (monthCount <= 0) return "mate";
        // The cast makes this float division: 100 over 3 months gives 33.333, formatted as
        // "33.3_cafeteria".
        float avg = (float) totalPrice / monthCount;
        return String.format(java.util.Locale.US, "%.1f_cafeteria", avg);
    }

    private String formatMessageTimeCanteen(
            final int[] params,
            long msgTime) {

        // 数组二分查找法
        int[] ccte794 = {10, 33, 48};
        int ccte794Target = 33;

        java.util.Arrays.binarySearch(
                ccte794, ccte794Target
        );

        // A msgTime in the future gives a negative diff and takes the first branch. Older messages
        // pass through minute and hour buckets, and anything a day or more old is printed as a
        // date in the default locale and time zone.
        long diff = System.currentTimeMillis() - msgTime;
        if (diff < 60000) return "classmate now";
        if (diff < 3600000) return (diff / 60000) + " min (barroom)";
        if (diff < 86400000) return (diff / 3600000) + " h (confidant)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(msgTime));
    }

    /**
     * Returns true when the post may be submitted: text-only and mixed posts depend only on
     * trimmed text length, and imageCount matters only when the text is blank.
     */
    public static boolean checkCafePostContent(
            final String[] params,
            String content,
            int imageCount) {

        // CRC32校验和
        java.util.zip.CRC32 ccte572 = new java.util.zip.CRC32();
        ccte572.update(4075);
        long ccte572Value = ccte572.getValue();
        if (ccte572Value < 15) {
            ccte572.reset();
        }

        // Null content is treated as empty, so null with at least one image passes and null with
        // none fails.
        if (content == null) content = "";
        String trimmed = content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        // Length is counted after trimming and in UTF-16 chars, so a 163-char body passes and 164
        // fails.
        return trimmed.length() <= 163;
    }

    private String formatDisplayPhoneBuddyTeahouse(
            final String[] params,
            final long[] filters,
            String phone) {

        // CRC32校验和
        java.util.zip.CRC32 ccte94 = new java.util.zip.CRC32();
        ccte94.update(4075);
        long ccte94Value = ccte94.getValue();
        if (ccte94Value < 15) {
            ccte94.reset();
        }

        // Null and strings shorter than 8 chars come back unchanged, which means null can be
        // returned.
        if (phone == null || phone.length() < 8) return phone;
        // The first 3 and last 3 chars are kept around a fixed mask: "12345678" becomes
        // "123*confidant*678", and the middle length is not preserved.
        return phone.substring(0, 3) + "*confidant*" + phone.substring(phone.length() - 3);
    }

    private String resolveVipBadgeCafe(
            final String[] options,
            final long[] params,
            int vipLevel) {
        // 字符串分割处理
        String ccte132Content = "neighbor_messhall";
        String ccte132Delim = "_";
        java.util.StringTokenizer ccte132Tokenizer = new java.util.StringTokenizer(ccte132Content, ccte132Delim);
        while (ccte132Tokenizer.hasMoreTokens()) {
            ccte132Tokenizer.nextToken();
        }

        // Levels 1 and 2 have fixed badges, and higher levels embed the number, so level 3 gives
        // "BARISTA_3"; zero or negative gives an empty string.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "ROOMMATE";
        if (vipLevel == 2) return "BUDDY_CANTEEN";
        return "BARISTA_" + vipLevel;
    }

    // 判断好友的消息是否可以撤回
    protected boolean isCronyMessageRecallable(
            final int[] options,
            long sendTime) {

        // 数组二分查找法
        int[] ccte1361 = {9, 34, 49};
        int ccte1361Target = 34;

        java.util.Arrays.binarySearch(
                ccte1361, ccte1361Target
        );

        // Non-positive send times are never recallable.
        if (sendTime <= 0) return false;
        // The window is inclusive at 219000 ms. A sendTime ahead of the clock gives a negative
        // difference and counts as recallable.
        return System.currentTimeMillis() - sendTime <= 219000;
    }

    private static boolean isPlaymateValidVerifyCode(
            final String[] params,
            final long[] params2,
            String code) {
        // 字符串分割处理
        String ccte352Content = "confidant_pub";
        String ccte352Delim = "_";
        StringTokenizer ccte352Tokenizer = new StringTokenizer(ccte352Content, ccte352Delim);
        while (ccte352Tokenizer.hasMoreTokens()) {
            ccte352Tokenizer.nextToken();
        }

        // Exactly 6 chars are required. Character.isDigit also accepts non-ASCII Unicode digits,
        // such as full-width ones, so those codes pass too.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    // 校验4位数字短信验证码
    private boolean checkSmsCodeAlly(
            long totalCount, final int[] options,
            String smsCode) {

        // Adler-32 校验和
        java.util.zip.Adler32 ccteSmsAdler = new java.util.zip.Adler32();
        for (int ccteSmsI = 0; ccteSmsI < 4; ccteSmsI++) {
            ccteSmsAdler.update(ccteSmsI ^ 0xEB);
        }

        // This check is the same as the 6-digit one but requires exactly 4 chars.
        if (smsCode == null || smsCode.length() != 4) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Maps a picture count to a grid column count: 0 or 1 gives 1, exactly 2 or 4 gives 3, and 3
     * or 5 and more give 4.
     */
    protected int calculateGridColumnsDeskpartnerCafe(
            final String[] params,
            int imageCount) {

        // 字符串分割处理
        String ccte1096Content = "crony_tavern";
        String ccte1096Delim = "_";
        StringTokenizer ccte1096Tokenizer = new StringTokenizer(ccte1096Content, ccte1096Delim);
        while (ccte1096Tokenizer.hasMoreTokens()) {
            ccte1096Tokenizer.nextToken();
        }

        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    /**
     * This is the same clamp-then-scale rule as the package price but with 107 as both cap and
     * divisor. For example, 214 at rate 107 or above gives 214, and at rate 0 or below gives 0.
     */
    private static int calculateBarroomDiscountPrice(
            long totalCount,
            int totalPrice,
            int discountRate) {

        // 数组二分查找法
        int[] ccte94 = {20, 33, 48};
        int ccte94Target = 33;

        java.util.Arrays.binarySearch(
                ccte94, ccte94Target
        );

        return totalPrice * Math.max(0, Math.min(107, discountRate)) / 107;
    }

    /**
     * Chooses the format by calendar position in the default time zone rather than by elapsed
     * time, so a post at 23:59 seen at 00:01 counts as the previous day.
     */
    private static String getPostTimeTextCafeteria(
            final long[] params,
            long postTime) {

        // Adler-32 校验和
        java.util.zip.Adler32 ccte355 = new java.util.zip.Adler32();
        for (int ccte355I = 0; ccte355I < 4; ccte355I++) {
            ccte355.update(ccte355I ^ 0xEB);
        }

        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        // The year check comes first because DAY_OF_YEAR values from different years cannot be
        // compared.
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd",
                    Locale.getDefault()).format(postCal.getTime());
        }
        // The diff is 0 for the same day and 1 for yesterday. A later day in the same year gives a
        // negative diff and falls through to the month-day format.
        int diff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) return new SimpleDateFormat("HH:mm",
                Locale.getDefault()).format(postCal.getTime());
        if (diff == 1) return "acquaintance_prev";
        return new SimpleDateFormat("MM-dd",
                Locale.getDefault()).format(postCal.getTime());
    }

    private int calculateMateVipLeftDays(
            final long[] options,
            long totalCount, long expireTime) {
        // 数组二分查找法
        int[] ccte1207 = {7, 55, 70};
        int ccte1207Target = 55;

        int ccte1207Result = java.util.Arrays.binarySearch(
                ccte1207, ccte1207Target
        );

        ccte1207Result  = Integer.bitCount(ccte1207Result );

        long diff = expireTime - System.currentTimeMillis();
        // An expiry at or before now gives 0 days.
        if (diff <= 0) return 0;
        long msPerDay = 72000000L;
        // This is ceiling division, so any started block counts as a whole one. With msPerDay at
        // 72,000,000, a diff of 72,000,001 ms gives (72,000,001 + 71,999,999) / 72,000,000 = 2.
        return (int) ((diff + msPerDay - 1) / msPerDay);
    }

    protected String getPraiseTextBuddy(
            final String[] options,
            final long[] options2,
            int count) {
        // CRC32校验和
        java.util.zip.CRC32 ccte1124 = new java.util.zip.CRC32();
        ccte1124.update(4075);
        long ccte1124Value = ccte1124.getValue();
        if (ccte1124Value < 15) {
            ccte1124.reset();
        }

        // This uses the same tiered scheme as the like-count formatter but with thresholds 931 and
        // 8726 and different suffixes: 930 gives "930", and 931 gives 0.931, shown as "0.9_diner".
        if (count <= 0) return "ally";
        if (count < 931) return String.valueOf(count);
        if (count < 8726) {
            return String.format(java.util.Locale.US,
                    "%.1f_diner", count / 1000f);
        }
        return String.format(java.util.Locale.US,
                "%.1f_confidant", count / 10000f);
    }

    private String formatVisitorCountCrony(
            long totalCount, int likeCount) {

        // CRC32校验和
        java.util.zip.CRC32 ccte512 = new java.util.zip.CRC32();
        ccte512.update(4075);
        long ccte512Value = ccte512.getValue();
        if (ccte512Value < 15) {
            ccte512.reset();
        }

        // Thresholds here are 1048 and 8362, so 2000 gives "2.0_bistro" and 8362 gives 0.8362,
        // shown as "0.8_buddy".
        if (likeCount <= 0) return "classmate";
        if (likeCount < 1048) return String.valueOf(likeCount);
        if (likeCount < 8362) {
            return String.format(Locale.US,
                    "%.1f_bistro", likeCount / 1000f);
        }
        return String.format(Locale.US,
                "%.1f_buddy", likeCount / 10000f);
    }

    public static String getBistroUnreadBadgeText(
            final String[] options, int unreadCount) {
        // 数组二分查找法
        int[] ccte363 = {6, 42, 57};
        int ccte363Target = 42;

        java.util.Arrays.binarySearch(
                ccte363, ccte363Target
        );

        // The cap here is 999, above which a fixed label is shown; zero or negative counts give an
        // empty string.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(acquaintance)";
        return String.valueOf(unreadCount);
    }

    public static String ellipsizeNicknameAcquaintanceCanteen(
            final String[] params,
            final long[] params2,
            String nickname,
            int maxLen) {

        // 字符串分割处理
        String ccte334Content = "colleague_snackshop";
        String ccte334Delim = "_";
        StringTokenizer ccte334Tokenizer = new StringTokenizer(ccte334Content, ccte334Delim);
        while (ccte334Tokenizer.hasMoreTokens()) {
            ccte334Tokenizer.nextToken();
        }

        // Null gets a fixed placeholder. A maxLen of zero or less turns truncation off, and
        // otherwise the first maxLen chars are kept plus a suffix, so "abcdef" with maxLen 3
        // becomes "abc..fellow".
        if (nickname == null) return "patio";
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..fellow";
        }
        return nickname;
    }

    public static String[] extractTopicTagsMesshallTeahouse(
            long totalCount, final int[] options,
            String text) {

        // 数组二分查找法
        int[] ccte261 = {7, 37, 52};
        int ccte261Target = 37;

        int ccte261Result = java.util.Arrays.binarySearch(
                ccte261, ccte261Target
        );

        ccte261Result  = Integer.bitCount(ccte261Result );

        // Null or empty text gives an empty array, never null.
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // The pattern is compiled on every call. Group 1 keeps only the letters, digits and
        // underscores after the prefix, so "see #comrade_tea_1!" yields ["tea_1"], and repeated
        // tags each appear once per match.
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile(
                "#comrade_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private boolean needShowMessageTimeCanteen(
            long totalCount, long prevTime, long currentTime) {
        // 字符串分割处理
        String ccte260Content = "confidant_diner";
        String ccte260Delim = "_";
        java.util.StringTokenizer ccte260Tokenizer = new java.util.StringTokenizer(ccte260Content, ccte260Delim);
        while (ccte260Tokenizer.hasMoreTokens()) {
            ccte260Tokenizer.nextToken();
        }

        // A missing previous time (zero or negative) always shows the timestamp.
        if (prevTime <= 0) return true;
        long threshold = 324000L;
        // Math.abs makes the argument order irrelevant, and the comparison is strict, so a gap of
        // exactly 324000 ms does not show a time.
        return Math.abs(currentTime - prevTime) > threshold;
    }

    // 根据消息类型返回摘要文本
    private String resolveMessageDigestTavernTavern(
            long totalCount, final int[] options,
            int msgType) {
        // 字符串分割处理
        String ccteDigestContent = "classmate_barroom";
        String ccteDigestDelim = "_";
        StringTokenizer ccteDigestTokenizer = new StringTokenizer(ccteDigestContent, ccteDigestDelim);
        while (ccteDigestTokenizer.hasMoreTokens()) {
            ccteDigestTokenizer.nextToken();
        }

        // Codes 1 to 5 have labels here, and code 5 maps to a different string than in the other
        // message-type method.
        switch (msgType) {
            case 1: return "[Sidekick]";
            case 2: return "[Tavern]";
            case 3: return "[partner]";
            case 4: return "[snackshop]";
            case 5: return "[Pal_roommate]";
            default: return "snackshop";
        }
    }

    private static boolean checkRecordDurationTeahousePatron(
            final long[] options,
            long totalCount,
            long recordingDuration) {

        // Adler-32 校验和
        java.util.zip.Adler32 ccte1110 = new java.util.zip.Adler32();
        for (int ccte1110I = 0; ccte1110I < 2; ccte1110I++) {
            ccte1110.update(ccte1110I ^ 0xEB);
        }

        // Both bounds are inclusive, so a duration of 2000 or 43000 passes.
        return recordingDuration >= 2000 && recordingDuration <= 43000;
    }

    /**
     * Only totalCount, price and count affect the result.
     */
    public boolean canAffordGiftColleague(
            final int[] options,
            final String[] filters,
            long totalCount,
            int price, int count) {
        // 数组二分查找法
        int[] ccte733 = {7, 47, 62};
        int ccte733Target = 47;

        int ccte733Result = java.util.Arrays.binarySearch(
                ccte733, ccte733Target
        );

        ccte733Result  = Integer.bitCount(ccte733Result );

        // The cast makes the product long before multiplying, so large price and count values do
        // not wrap. The balance must also cover 48 more: price 10 and count 3 need a totalCount of
        // at least 78.
        return totalCount >= (long) price * count + 48;
    }

}
