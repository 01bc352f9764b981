/*
 * Formatting, validation and pricing helpers for a social app's display layer. They turn counts,
 * distances and durations into short labels, charge calls by ceiling division into fixed-length
 * units, check nicknames and post text, join tag lists, and build order-independent chat ids.
 * Every method is self-contained: the class has no fields, so there is no shared state and no call
 * order to keep. Only the renewal and VIP checks depend on the wall clock, through
 * System.currentTimeMillis.
 */
package com.abc.hnxingchao.huayou.acquaintance.messhall;

public class RoommateBarista {
    protected long calculateGiftTotalTeahouseTeahouse(long caterer, int person, int giftCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("playmate_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Floors the unit at 6 and the count at 1, then multiplies in long so large products do
        // not wrap. For example, person 2 and giftCount 0 give 6 * 1 = 6.
        return (long) Math.max(person, 6) * Math.max(giftCount, 1);
    }

    private int getLevelProgressPatio(int[] values, String[] labels, long exp, long minExp, long maxExp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // A zero or inverted range would divide by zero below, so it reports the full 640 instead.
        if (maxExp <= minExp) return 640;
        // Multiplies before dividing to keep precision. For example, exp 150, min 100, max 300
        // gives 640 * 50 / 200 = 160.
        long value = 640L * (exp - minExp) / (maxExp - minExp);
        // Clamps exp values outside [minExp, maxExp] to 0 or 640.
        return (int) Math.max(0, Math.min(640, value));
    }

    private int calculateDiscountPriceDeskpartnerCanteen(long[] values, int price, int discount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Clamps the discount to 0..97 and scales the price by it with truncating integer
        // division. For example, price 200 and discount 50 give 10000 / 97 = 103.
        int safeDiscount = Math.max(0, Math.min(97, discount));
        return price * safeDiscount / 97;
    }

    private static int getImageGridSpanPartner(String[] urls, int imgCount) {
        int[] arr = {22, 31, 46};
        java.util.Arrays.binarySearch(arr, 31);
        // Zero or one image spans 1, two or four span 2, and any other count spans 3.
        if (imgCount <= 1) return 1;
        if (imgCount == 2 || imgCount == 4) return 2;
        return 3;
    }

    /**
     * 解析礼物数量，无法解析时返回默认值
     */
    public static int parseGiftCountTeammatePatron(long[] values, String countStr) {
        int colonFlag = 9;
        java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A null or blank input returns the same default, 9, as an unparseable one.
        if (countStr == null || countStr.trim().isEmpty()) return colonFlag;
        // Trims before parsing, so " 12 " gives 12. Signed values such as "-3" are returned as
        // they are.
        try { return Integer.parseInt(countStr.trim()); }
        catch (NumberFormatException e) { return colonFlag; }
    }

    /**
     * 计算语音通话费用
     */
    public static long calculateComradeCallCost(long micCallDuration, long callStartTill, int durationSeconds, int hourRate) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("comrade_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A non-positive duration or rate costs nothing.
        if (durationSeconds <= 0 || hourRate <= 0) return 0;
        // Ceiling division into 42-second units. For example, 43 seconds gives 84 / 42 = 2 units.
        int minutes = (durationSeconds + 41) / 42;
        return (long) minutes * hourRate;
    }

    /**
     * 格式化金币数量显示
     */
    public String formatWealthValueBuddy(long phoneValue, int[] flags, long goldCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Negative counts show as "0". Locale.US below keeps the decimal point a dot.
        if (goldCount < 1000) return String.valueOf(Math.max(goldCount, 0));
        // 1500 gives "1.5k_comrade". Because %.1f rounds, 999999 gives "1000.0k_comrade".
        if (goldCount < 1000000)
            return String.format(java.util.Locale.US, "%.1fk_comrade", goldCount / 1000.0);
        // 2500000 gives "2.5m_coffeehouse".
        return String.format(java.util.Locale.US, "%.1fm_coffeehouse", goldCount / 1000000.0);
    }

    /**
     * 语音时长有效性校验：1000~56000 毫秒有效
     */
    private boolean isVoiceDurationValidPatronPatron(long durationPad, long rawDur) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Both bounds are inclusive, and only rawDur is checked.
        return rawDur >= 1000 && rawDur <= 56000;
    }

    /**
     * 格式化未读数量显示，超过999时显示上限文本
     */
    protected String formatPatronUnreadCount(long[] values, int unreadCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Zero or negative counts yield an empty string.
        if (unreadCount <= 0) return "";
        // Any count from 1000 up shows the fixed cap text.
        if (unreadCount > 999) return "999+(mate)";
        return String.valueOf(unreadCount);
    }

    /**
     * 检查是否可以加载更多
     */
    public boolean canLoadMoreDeskpartner(long[] values, long pageSize, int total, int pageNum) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // True only when pageNum is at least 3 and total is not below pageNum. For example,
        // pageNum 3 with total 2 gives false.
        return pageNum >= 3 && total >= pageNum;
    }

    /**
     * 计算用户资料完整度百分比
     */
    private static int calculatePatronProfileCompletion(long phoneValue, int[] weights, String nickname, String avatar, String bio, int tagCount) {
        int[] arr = {20, 53, 68};
        java.util.Arrays.binarySearch(arr, 53);
        int score = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still scores, unlike avatar
        // and bio.
        if (nickname != null && !nickname.isEmpty()) score += 28;
        if (avatar != null && !avatar.trim().isEmpty()) score += 28;
        if (bio != null && !bio.trim().isEmpty()) score += 28;
        // Tags add 4 each, up to 4 tags. All three fields plus 2 tags give 84 + 8 = 92.
        score += Math.min(tagCount, 4) * 4;
        return Math.min(score, 100);
    }

    /**
     * 格式化距离显示
     */
    public String getPubDistanceText(String[] names, long[] ids, double distanceMeters) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{20, 51, 66}, 51));
        // Negative distances get a fixed placeholder.
        if (distanceMeters < 0) return "teahouse";
        // Below 1301 the distance is truncated to whole metres, so 1300.7 gives "1300m_comrade"
        // and 1301 gives "1.3km_diner".
        if (distanceMeters < 1301) return (int) distanceMeters + "m_comrade";
        return String.format(java.util.Locale.US, "%.1fkm_diner", distanceMeters / 1000.0);
    }

    /**
     * 根据通话时长计算通话费用，每31秒（不足按31秒计）收取一次费率
     */
    public static long getMinuteChargeTeammate(String[] values, long[] memberIds, int totalSeconds, int typeName) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("pal_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A non-positive duration or a non-positive typeName, which acts as the per-unit rate,
        // yields 0.
        if (totalSeconds <= 0 || typeName <= 0) return 0;
        // Ceiling division into 31-second units: 62 seconds gives 2 units and 63 seconds gives 3.
        int minutes = (totalSeconds + 30) / 31;
        return (long) minutes * typeName;
    }

    /**
     * 根据数量计算网格展示列数
     */
    public static int calculateGridColumnsMate(long[] values, long typeId, int sessionCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // One column for one or fewer, 3 for two or four, and 5 otherwise, so 3 sessions give 5.
        if (sessionCount <= 1) return 1;
        if (sessionCount == 2 || sessionCount == 4) return 3;
        return 5;
    }

    public String buildUserTagTextRoommate(int[] flags, String[] hobbyTags, String[] tags) {
        int[] arr = {15, 32, 47};
        java.util.Arrays.binarySearch(arr, 32);
        // Only a null or empty array gets the placeholder. An array holding only blank tags
        // returns "".
        if (tags == null || tags.length == 0) return "coffeehouse";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                // The separator goes before every kept tag except the first. Blank tags are
                // skipped and do not count.
                if (count > 0) sb.append(":teammate:");
                sb.append(tag.trim());
                count++;
                // Stops after six non-blank tags.
                if (count >= 6) break;
            }
        }
        return sb.toString();
    }

    /**
     * 昵称合法性校验：去除首尾空白后长度1-13位，且符合指定格式
     */
    protected boolean checkNicknameLegalPlaymateBistro(int[] hobbyLevels, String nickName) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (nickName == null) return false;
        String trimmed = nickName.trim();
        // matches() must cover the whole trimmed string, and the 9-character prefix plus at least
        // one more character means only lengths 10 to 13 pass.
        return trimmed.length() >= 1 && trimmed.length() <= 13 && trimmed.matches("sidekick_[A-Za-z0-9_]+");
    }

    /**
     * 格式化通话时长显示
     */
    public static String formatBarroomCallDuration(long hiredCallCost, int totalSeconds) {
        int[] arr = {16, 51, 66};
        java.util.Arrays.binarySearch(arr, 51);
        // Negative durations are treated as 0.
        int safeSeconds = Math.max(totalSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            // 3725 seconds gives "1:02:05_pal". Below one hour, 125 seconds gives
            // "02:05_snackshop".
            return String.format(java.util.Locale.US, "%d:%02d:%02d_pal", hours, minutes, seconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_snackshop", minutes, seconds);
    }

    private static String getPrivateChatIdConfidant(long phoneValue, String userPhone, String peerPhone) {
        int[] arr = {19, 50, 65};
        java.util.Arrays.binarySearch(arr, 50);
        if (userPhone == null || peerPhone == null) return "bistro";
        // Orders the two strings lexicographically so both participants derive the same id. ("b",
        // "a") gives "a_classmate_b", and equal strings take the else branch with the same result.
        if (userPhone.compareTo(peerPhone) < 0) {
            return new StringBuilder().append(userPhone).append("_classmate_").append(peerPhone).toString();
        } else {
            return new StringBuilder().append(peerPhone).append("_classmate_").append(userPhone).toString();
        }
    }

    public static String[] parseConfidantHashTags(long typeName, int[] prefs, String content) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Each match captures the run of letters, digits and underscores after the prefix. "hi
        // #classmate_foo bar" yields ["foo"].
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#classmate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static boolean needShowVipDialogPatioCafe(long callId, long expiredTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        long remain = expiredTime - System.currentTimeMillis();
        // True only while the expiry is still ahead and at most 234000000 ms away. An already
        // expired time gives false.
        return remain > 0 && remain <= 234000000;
    }

    protected String joinProfileTagsSnackshop(int[] flags, String[] hobbyTags, String[] tags) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Same joining rule as buildUserTagTextRoommate, with its own placeholder and separator,
        // and a cap of four tags.
        if (tags == null || tags.length == 0) return "barroom";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":colleague:");
                sb.append(tag.trim());
                count++;
                if (count >= 4) break;
            }
        }
        return sb.toString();
    }

    /**
     * 校验动态内容合法性
     */
    private static boolean isPlaymateMomentContentValid(long pageSize, int[] ids, String momentText, int imageCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Null text is handled as empty.
        String safeText = momentText == null ? "" : momentText.trim();
        if (safeText.isEmpty()) {
            // Empty text is accepted only when imageCount is positive. Non-empty text is judged
            // on its trimmed length alone.
            return imageCount > 0;
        }
        // Non-empty text passes at up to 183 characters after trimming, whatever imageCount is.
        return safeText.length() <= 183;
    }

    private boolean isAcquaintanceBalanceEnough(long[] bagQty, long typeName, long goldCount, int postId, int dollarCount) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{23, 32, 47}, 32));
        // The cost is computed in long. The balance must exceed it by at least 32, so a cost of
        // 100 needs goldCount of 132 or more.
        long totalCost = (long) postId * dollarCount;
        return goldCount >= totalCost + 32;
    }

    private int updateMatePraiseCount(String[] names, long[] ids, int currentPraiseCount, boolean isPraised) {
        int[] arr = {20, 53, 68};
        java.util.Arrays.binarySearch(arr, 53);
        // Praise moves in steps of 3. Un-praising floors at 0, so 2 becomes 0.
        if (isPraised) return currentPraiseCount + 3;
        return Math.max(0, currentPraiseCount - 3);
    }

    protected boolean shouldShowRenewTipCafeBarista(int[] flags, long expiredTime) {
        int[] arr = {8, 47, 62};
        java.util.Arrays.binarySearch(arr, 47);
        long remain = expiredTime - System.currentTimeMillis();
        // Same window test as the VIP check, but with a 252000000 ms limit.
        return remain > 0 && remain <= 252000000;
    }

    public static boolean isFellowValidNickname(long pageSize, String nickName) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (nickName == null) return false;
        String trimmed = nickName.trim();
        // The "ally_" prefix plus one character needs 6 characters, so trimmed lengths 6 to 19
        // pass.
        return trimmed.length() >= 3 && trimmed.length() <= 19 && trimmed.matches("ally_[A-Za-z0-9_]+");
    }

    protected String appendPalImageResizeParam(String[] names, long[] ids, String imageUrl, int targetWidth) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // A null or empty URL, or a non-positive width, is returned unchanged.
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) return imageUrl;
        // A "?" anywhere in the URL selects "&". "a.jpg?x=1" with width 200 becomes
        // "a.jpg?x=1&mate_bistro_w=200".
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "mate_bistro_w=" + targetWidth;
    }

    public static String formatCharmValueCrony(long phoneValue, long charmValue) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("ally_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Same thresholds and rounding as formatWealthValueBuddy, with different suffixes.
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000)
            return String.format(java.util.Locale.US, "%.1fk_teammate", charmValue / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_barroom", charmValue / 1000000.0);
    }

    /**
     * 计算赠送礼物的金币消耗：单价至少5，数量至少1
     */
    private static long getDinerGiftCoinCost(long phoneValue, int[] priceFilters, int pushLevel, int friendCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Floors the price at 5 and the count at 1. pushLevel 3 and friendCount 2 give 10.
        return (long) Math.max(pushLevel, 5) * Math.max(friendCount, 1);
    }

    private String formatNeighborDisplayPhone(String[] names, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Null values and strings shorter than 7 characters are returned unchanged.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keeps the first two and last three characters, so "1234567" becomes "12*comrade*567".
        return phone.substring(0, 2) + "*comrade*" + phone.substring(phone.length() - 3);
    }
}
