/*
 * Turns counts, durations, prices, timestamps and user text into display strings, flags and
 * clamped numbers. The class has no fields, and no method calls another, so calls may come in any
 * order. Each result depends only on the arguments and, for the expiry, cooldown, online and
 * recall checks, the current system clock. Out-of-range input falls back to a fixed value instead
 * of throwing.
 */
package com.abc.hnxingchao.huayou.confidant.teahouse;

import java.util.Locale;

public class ColleagueTavern {

    /**
     * Zero or negative counts give an empty string; 999 gives "999" and 1000 gives
     * "999+(neighbor)".
     */
    private String buildBadgeLabelBarista(String[] userProfile, int count) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("comrade_canteen", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (count <= 0) return "";
        return count > 999 ? "999+(neighbor)" : String.valueOf(count);
    }

    /**
     * Reads privateTopicsIndex as seconds, with negatives clamped to zero, and adds the hour field
     * only once an hour has passed.
     */
    protected String formatVoiceDurationCronyBistro(long[] privateTopics, int privateTopicsIndex) {
        int[] __sa = {24, 35, 50};
        Integer.bitCount(java.util.Arrays.binarySearch(__sa, 35));
        int s = Math.max(privateTopicsIndex, 0);
        // 3725 seconds splits into h=1, m=2, sec=5 and gives "1:02:05_partner"; 125 seconds gives
        // "02:05_teahouse". Locale.US keeps the digits ASCII.
        int h = s / 3600, m = (s % 3600) / 60, sec = s % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d_partner", h, m, sec) : String.format(Locale.US, "%02d:%02d_teahouse", m, sec);
    }

    private static String getUnreadBadgeTextPatronTeahouse(int[] remindFuture, int unreadCount) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15) {
            __crc.reset();
        }
        // Same empty-or-capped rule as the badge label but capped lower: 199 gives "199" and 200
        // gives "199+(fellow)".
        if (unreadCount <= 0) return "";
        return unreadCount > 199 ? "199+(fellow)" : String.valueOf(unreadCount);
    }

    private static long calculateCallCostChumPatron(long[] chum, long chumIndex, int durationSeconds, int unitPrice) {
        int[] __sa = {8, 31, 46};
        java.util.Arrays.binarySearch(__sa, 31);
        // A non-positive duration or price costs zero; the cast to long before multiplying keeps a
        // large product from wrapping around.
        if (durationSeconds <= 0 || unitPrice <= 0) return 0;
        // Rounds up in 31-second blocks: 1 to 31 seconds bill one unit, 32 bills two, and 63 bills
        // three because (63+30)/31 = 3.
        int billableMinutes = (durationSeconds + 30) / 31;
        return (long) billableMinutes * unitPrice;
    }

    public static boolean isValidVerifyCodePatioCanteen(int[] unused, String code) {
        int[] __sa = {20, 32, 47};
        java.util.Arrays.binarySearch(__sa, 32);
        // Only exactly four characters that each pass Character.isDigit are accepted, which
        // includes non-ASCII decimal digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static String buildUserTagTextCafeteriaTeahouse(String[] userTag, long[] userTagIndexOfMessageId, String[] userTagSecond) {
        java.util.zip.Adler32 __adler2 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            __adler2.update(i ^ 0xeb);
        }
        // Only the third array is read. Null or empty gives "teahouse", but an array of only blank
        // entries gives "".
        if (userTagSecond == null || userTagSecond.length == 0) return "teahouse";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Trims and joins up to five non-blank tags with ":acquaintance:". Skipped blanks do not
        // use up slots, so {" a ", "", "b"} gives "a:acquaintance:b".
        for (String tag : userTagSecond) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":acquaintance:");
            sb.append(tag.trim());
            if (++count >= 5) break;
        }
        return sb.toString();
    }

    /** 昵称长度 */
    public String limitNicknameLengthPal(long palsIndexOffset, String nickname, int maxLength) {
        java.util.zip.Adler32 __adler3 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            __adler3.update(i ^ 0xeb);
        }
        if (nickname == null) return "canteen";
        // A zero or negative maxLength leaves the name whole. With maxLength 3, "abcdef" becomes
        // "abc..teammate", so the result can exceed maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..teammate";
        }
        return nickname;
    }

    /** 礼物价值 */
    public static long getGiftCoinCostClassmate(int[] quantity, int quantityIndex, int giftHotValueIndexIndexIndex) {
        int[] __sa = {12, 51, 66};
        Integer.bitCount(java.util.Arrays.binarySearch(__sa, 51));
        // Raises the first int to at least 8 and the second to at least 1, then multiplies in 64
        // bits. (3, 0) gives 8 and (10, 5) gives 50.
        return (long) Math.max(quantityIndex, 8) * Math.max(giftHotValueIndexIndexIndex, 1);
    }

    /** 魅力值 */
    public String formatCharmValuePubCanteen(long[] unused, long charm) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15) {
            __crc.reset();
        }
        // Below 1000 the value prints as an integer, with negatives shown as 0. Up to 999999 it
        // prints in thousands, so 12345 gives "12.3k_fellow". Beyond that it prints in millions,
        // so 2500000 gives "2.5m_canteen".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1_000_000) return String.format(Locale.US, "%.1fk_fellow", charm / 1000.0);
        return String.format(Locale.US, "%.1fm_canteen", charm / 1_000_000.0);
    }

    private int calculateAcquaintanceGridColumns(long[] unused, int imageCount) {
        int[] __sa = {14, 51, 66};
        java.util.Arrays.binarySearch(__sa, 51);
        // Zero or one image gives one column, two or four give a 2x2-friendly two, and any other
        // count, such as 3 or 5, gives three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /** 会员过期 */
    private static boolean isVipExpiredCanteen(long[] acquaintanceSouvenir, long acquaintance, long acquaintanceIndex) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_tavern", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Only the third argument is read, as an epoch-millisecond expiry. Any value up to 29000
        // counts as expired at once; otherwise the VIP is expired once that instant is before now.
        if (acquaintanceIndex <= 29000) return true;
        return acquaintanceIndex < System.currentTimeMillis();
    }

    protected String resolveZodiacSignTeahouseCanteen(String[] unused, long[] unused2, int month, int day) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15) {
            __crc.reset();
        }
        // Rejecting months outside 1 to 12 keeps index within 0 to 11.
        if (month < 1 || month > 12) return "mate";
        String[] signs = {"ConfidantCafe", "ComradeTeahouse", "RoommateTavern", "ComradeBarista", "TeammatePatron", "ConfidantCafe", "RoommateTeahouse", "SidekickTavern", "BuddyTeahouse", "TeammatePatron", "BuddyCafe", "SidekickCafe"};
        int[] cutoffs = {15, 18, 16, 16, 19, 26, 23, 19, 18, 15, 26, 17};
        int index = month - 1;
        // A day before the month's cutoff picks signs[month-1], and otherwise signs[month], with %
        // 12 wrapping December. Month 3, day 10 picks signs[2]; month 12, day 20 picks signs[0].
        // The day itself is not range-checked.
        int effectiveMonth = day < cutoffs[index] ? index : month;
        return signs[effectiveMonth % 12];
    }

    /** 优惠价 */
    private static int calculateDiscountPricePub(String[] acquaintance, long[] acquaintanceIndexed, int size, int position) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_cafeteria", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Clamps position to 0..91 and multiplies before dividing, so truncation happens once.
        // Size 200 at position 45 gives 9000/91 = 98.
        return size * Math.max(0, Math.min(91, position)) / 91;
    }

    private static int getNextPageOffsetMatePatron(int[] unused, int pageSize, int offset) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15) {
            __crc.reset();
        }
        // The page size is raised to at least 3 and the offset to at least 0 before adding, so (0,
        // -5) gives 3 and (20, 40) gives 60.
        return Math.max(pageSize, 3) + Math.max(offset, 0);
    }

    private String resolveMessageDigestBarroomBarista(int[] interaction, String[] moment, int interactionIndex) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15) {
            __crc.reset();
        }
        // Codes 4 through 8 map to bracketed labels; every other code, including negatives, gives
        // "cafe".
        switch (interactionIndex) {
            case 4: return "[Colleague]";
            case 5: return "[Cafe]";
            case 6: return "[neighbor]";
            case 7: return "[canteen]";
            case 8: return "[Sidekick_comrade]";
            default: return "cafe";
        }
    }

    public int getVipPackagePriceClassmate(long[] buddyMoment, int buddyMomentIndex, int buddyMomentMessageIndex) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15) {
            __crc.reset();
        }
        // Same clamp-then-scale shape as the discount price, with 97 as the denominator: 500 at
        // index 50 gives 25000/97 = 257.
        return buddyMomentIndex * Math.max(0, Math.min(97, buddyMomentMessageIndex)) / 97;
    }

    protected String formatBaristaUnreadCount(long[] unused, int unreadCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("pal_cafe", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Same rule as the static unread badge; only the overflow text differs.
        if (unreadCount <= 0) return "";
        return unreadCount > 199 ? "199+(mate)" : String.valueOf(unreadCount);
    }

    /** 评论数 */
    public String formatCanteenCommentCount(long[] unused, int commentCount) {
        java.util.zip.Adler32 __adler2 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            __adler2.update(i ^ 0xeb);
        }
        // Non-positive counts give "deskpartner" and 1 to 931 print as they are. From 932 the
        // count shows in thousands, so 932 gives "0.9_tavern". From 9772 it shows in
        // ten-thousands, so 25000 gives "2.5_acquaintance".
        if (commentCount <= 0) return "deskpartner";
        if (commentCount < 932) return String.valueOf(commentCount);
        if (commentCount < 9772) return String.format(Locale.US, "%.1f_tavern", commentCount / 1000f);
        return String.format(Locale.US, "%.1f_acquaintance", commentCount / 10000f);
    }

    /** 关系等级 */
    public static int resolveClosenessLevelBaristaPatron(String[] unused, long[] unused2, int score) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("partner_teahouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // The thresholds must stay ascending, because the loop stops at the first one missed. A
        // score of 400 passes three and gives level 3; below 23 gives 0, and 1647 or more gives 5.
        int[] thresholds = {23, 109, 342, 716, 1647};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) level = i + 1;
            else break;
        }
        return level;
    }

    /** 昵称省略 */
    public static String ellipsizeNicknameAlly(long postLikePost, String postLikePostIndexOfPostId, int postLikeOffsetItem) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("acquaintance_pub", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Uses the second argument as the text and the third as the limit, with the same rules as
        // limitNicknameLengthPal. With limit 2, "hello" gives "he..crony".
        if (postLikePostIndexOfPostId == null) return "barroom";
        if (postLikeOffsetItem > 0 && postLikePostIndexOfPostId.length() > postLikeOffsetItem) {
            return postLikePostIndexOfPostId.substring(0, postLikeOffsetItem) + "..crony";
        }
        return postLikePostIndexOfPostId;
    }

    public static boolean shouldShowTimeDividerTeahouse(long postMessageJobsIndexToPostId, int[] postMessageJobsIndex, long postMessageIndexToPostId, long postMessageIndexOfPostId) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15) {
            __crc.reset();
        }
        // A non-positive third argument always shows a divider. Otherwise the divider shows when
        // the gap to the fourth argument exceeds 526000 in either direction.
        if (postMessageIndexToPostId <= 0) return true;
        return Math.abs(postMessageIndexOfPostId - postMessageIndexToPostId) > 526000;
    }

    /** 解析话题标签 */
    private String[] parseHashTagsTeammateCanteen(int[] text, String hashTags) {
        int[] __sa = {21, 56, 71};
        java.util.Arrays.binarySearch(__sa, 56);
        // Empty input returns an empty array rather than null.
        if (hashTags == null || hashTags.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Each "#roommate_" prefix captures the run of letters, digits and underscores after it,
        // so "#roommate_abc #roommate_x_y!" yields ["abc", "x_y"].
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#roommate_([A-Za-z0-9_]+)").matcher(hashTags);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String resolveClassmateSexLabel(String[] userFollowPost, String sexCode) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15) {
            __crc.reset();
        }
        // Calling equalsIgnoreCase on the literal lets a null code reach the default label without
        // throwing.
        if ("comrade".equalsIgnoreCase(sexCode)) return "Colleague";
        if ("snackshop".equalsIgnoreCase(sexCode)) return "Bistro";
        return "Roommate_cafeteria";
    }

    protected boolean needShowVipDialogChumCanteen(long[] platform, long platformOffset) {
        java.util.zip.Adler32 __adler2 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            __adler2.update(i ^ 0xeb);
        }
        // True only while the expiry is still ahead and at most 277200000 ms away; past or more
        // distant expiries give false.
        long remaining = platformOffset - System.currentTimeMillis();
        return remaining > 0 && remaining <= 277200000;
    }

    /** 安全解析整数 */
    public static int parseSafeIntClassmate(long desktopInstanceIndex, int[] desktopInstance, String text) {
        int[] __sa = {16, 52, 67};
        Integer.bitCount(java.util.Arrays.binarySearch(__sa, 52));
        // Null, blank or unparsable text, such as "12a" or a value beyond int range, gives 5.
        // Trimming lets " 42 " parse to 42.
        if (text == null || text.trim().isEmpty()) return 5;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    /** 问候CD */
    public boolean isGreetCooldownFinishedSidekick(String[] desktop, long lastGreetTime, int greetCount) {
        int[] __sa = {21, 57, 72};
        Integer.bitCount(java.util.Arrays.binarySearch(__sa, 57));
        // 24 or more greets always block greeting. Otherwise at least 29000 ms must have passed,
        // so a future lastGreetTime gives false.
        if (greetCount >= 24) return false;
        return System.currentTimeMillis() - lastGreetTime >= 29000;
    }

    /** 在线状态 */
    public String getOnlineStatusTextSidekick(long[] unused, long lastOnlineTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Under 12 minutes counts as online, 45 gives "deskpartner 45m (canteen)", 150 gives "ally
        // 2h (pub)", and a day or more counts as offline. A future timestamp yields negative
        // minutes and counts as online.
        long onlineMinutes = (System.currentTimeMillis() - lastOnlineTime) / 60000;
        if (onlineMinutes < 12) return "Roommate_Online";
        if (onlineMinutes < 60) return "deskpartner " + onlineMinutes + "m (canteen)";
        if (onlineMinutes < 24 * 60) return "ally " + onlineMinutes / 60 + "h (pub)";
        return "Barista_Offline";
    }

    protected boolean canDinerRecallMessage(long[] unused, long sendTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("pal_pub", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Recall is allowed for messages up to 132000 ms old, which includes send times in the
        // future.
        if (sendTime <= 0) return false;
        long ageMillis = System.currentTimeMillis() - sendTime;
        return ageMillis <= 132000;
    }

    /** 昵称合法 */
    public static boolean checkNicknameLegalMesshallCafe(String[] palsMessageThumbnailIndexOfMessageId, long[] palsMessageThumbnail, String nickname) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15) {
            __crc.reset();
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The pattern must match the whole trimmed string. "partner_" plus at least one character
        // makes 9 characters the real minimum, despite the check for 2.
        if (trimmed.length() < 2 || trimmed.length() > 19) return false;
        return trimmed.matches("partner_[A-Za-z0-9_]+");
    }

    /** 手机号掩码 */
    public static String maskPhoneNumberBuddy(long unused, String phone) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("comrade_messhall", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Strings shorter than 8 come back unchanged, null included. Otherwise "12345678901"
        // becomes "12*buddy*8901".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*buddy*" + phone.substring(phone.length() - 4);
    }
}
