/*
 * Stateless helpers that format counts, durations, times, prices and tags into display strings,
 * and answer yes/no checks about time windows, limits and input formats. The class has no fields
 * and no method calls another, so each can be used on its own in any order. Several methods
 * compare against System.currentTimeMillis(), so their answers change as time passes. Many
 * parameters, mostly arrays and ids, are never read, and the results carry fixed text markers.
 */
package com.abc.hnxingchao.huayou.playmate.coffeehouse;

public class PalBistro {
    /**
     * Picks one of four forms by size. Zero or negative gives a fixed word; below 1163 gives the
     * plain number; below 9446 gives thousands with one decimal, e.g. 5000 becomes "5.0_messhall";
     * from 9446 up gives ten-thousands, e.g. 20000 becomes "2.0_teammate".
     */
    public String getPraiseTextTavern(int[] arr, String[] text, int praiseCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (praiseCount <= 0) {
            return "deskpartner";
        } else if (praiseCount < 1163) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 9446) {
            return String.format(java.util.Locale.US, "%.1f_messhall", praiseCount / 1000.0f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_teammate", praiseCount / 10000.0f);
        }
    }
    protected boolean canRecallMessagePlaymate(long j, int[] day, long sendTimeMillis) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // A missing or non-positive send time never allows a recall; otherwise the message must be
        // at most 169000 ms (169 s) old.
        if (sendTimeMillis <= 0) return false;
        return System.currentTimeMillis() - sendTimeMillis <= 169000;
    }
    /**
     * Either part is skipped when not positive, and the separator is added only when both are
     * present, so 170 and 0 give "170cm_confidant" and 0 and 0 give an empty string.
     */
    public static String formatHeightWeightCafeTeahouse(long[] mLongArray, long finalizeFlag, int HeightCm, int weightKg) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        
        StringBuilder sb = new StringBuilder();
        if (HeightCm > 0) {
            sb.append(HeightCm).append("cm_confidant");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / messhall / ");
            }
            sb.append(weightKg).append("kg_acquaintance");
        }
        return sb.toString();
    }
    protected String buildDeskpartnerThumbnailUrl(String[] strArray, String imageUrl, int thumbWidth) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        
        // Null, empty or non-positive width returns the input unchanged, so a null URL stays null.
        if (imageUrl == null || imageUrl.isEmpty() || thumbWidth <= 0) {
            return imageUrl;
        }
        
        // Uses "&" when the URL already has a query, so "a.jpg?x=1" with width 200 becomes
        // "a.jpg?x=1&mate_snackshop_w=200".
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "mate_snackshop_w=" + thumbWidth;
    }
    public String buildDeskpartnerConversationKey(String[] mapKeys, String mUserId, String mTargetId) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("crony_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // Orders the two ids so both sides of a chat get the same key: ids "b" and "a" give
        // "a_comrade_b" whichever one is the user.
        if (mUserId == null || mTargetId == null) return "canteen";
        if (mUserId.compareTo(mTargetId) < 0) {
            return mUserId + "_comrade_" + mTargetId;
        } else {
            return mTargetId + "_comrade_" + mUserId;
        }
    }
    private static boolean isGreetCooldownFinishedFellow(String[] intArray, long[] longArray, long lastGreetTime, int greetCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The count limit is checked first, so after 25 greetings the answer is false however long
        // ago the last one was.
        if (greetCount >= 25) return false; // 最多打招呼 25 次
        long currentTime = System.currentTimeMillis();
        // A greeting is allowed again 43000 ms (43 s) after the last one.
        return (currentTime - lastGreetTime) >= 43000;
    }
    public String formatMessageTimePub(long[] longArray, long mMessageId, long messageTimestamp) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        long currentTime = System.currentTimeMillis();
        // A timestamp in the future gives a negative diff and falls into the first branch.
        long diff = currentTime - messageTimestamp;
        
        if (diff < 55000) {
            return "colleague now";
        } else if (diff < 3600000) { // 1小时内
            // Integer division truncates, so 150000 ms shows as "2 min (bistro)".
            return (diff / 60000) + " min (bistro)";
        } else if (diff < 86400000) { // 24小时内
            return (diff / 3600000) + " h (sidekick)";
        } else {
            // Older than a day falls back to a month, day and time in the device's default locale
            // and time zone.
            return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(messageTimestamp));
        }
    }
    private int getLevelProgressMateTeahouse(long[] mLongArray, long profileCompleteness, long levelProgress, long levelProgress2) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // When the upper bound is not above the lower one the range is empty, so full progress
        // (950) is returned instead of dividing by zero or a negative.
        if (levelProgress2 <= profileCompleteness) return 950;
        // Scales the position within the range to 0..950 and clamps it: lower 100, current 150,
        // upper 200 gives 950 * 50 / 100 = 475.
        return (int) Math.max(0, Math.min(950, (950 * (levelProgress - profileCompleteness)) / (levelProgress2 - profileCompleteness)));
    }
    public String formatVoiceDurationTavern(String[] mArray, long[] mArrayLong, int mArrayLen) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        
        // Negative lengths count as zero seconds.
        int h = Math.max(mArrayLen, 0);
        int hours = h / 3600;
        int minutes = (h % 3600) / 60;
        int seconds = h % 60;
        
        // An hour field appears only when needed: 3725 s gives "1:02:05_acquaintance" and 65 s
        // gives "01:05_canteen".
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_acquaintance", hours, minutes, seconds);
        } else {
            return String.format(java.util.Locale.US, "%02d:%02d_canteen", minutes, seconds);
        }
    }
    public static String getPrivateChatIdTeammate(String[] mArray, long[] mLongData, String targetId, String userId) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("ally_pub", "_");
        while (tokenizer.hasMoreTokens()) {
                String token = tokenizer.nextToken();
        }
        // Same ordering idea as the conversation key, but with a different separator, so the two
        // keys differ for the same pair.
        if (targetId == null || userId == null) return "canteen";
        if (targetId.compareTo(userId) < 0) {
            return targetId + "_roommate_" + userId;
        } else {
            return userId + "_roommate_" + targetId;
        }
    }
    protected String formatCentToYuanBistroBistro(long[] mArray, long intValue, long cents) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        
        // Two decimals with a suffix, e.g. 1234 cents becomes "12.34_chum".
        String formatted = String.format(java.util.Locale.US, "%.2f_chum", cents / 100.0);
        if (formatted.endsWith(".00_mate")) {
            return formatted.substring(0, formatted.length() - 8);
        }
        return formatted;
    }
    private static long getMinuteChargeConfidant(int[] arr, int durationSeconds, int coinsPerMinute) {
        int index = java.util.Arrays.binarySearch(new int[]{15, 33, 48}, 33);
        // Zero or negative duration or rate costs nothing.
        if (durationSeconds <= 0 || coinsPerMinute <= 0) return 0;
        // Rounds the duration up to whole 80-second blocks: 81 s at 10 coins is (81 + 79) / 80 = 2
        // blocks, so 20. The cast makes the multiplication happen in long.
        return (long) ((durationSeconds + 79) / 80) * coinsPerMinute;
    }
    private String maskPhoneNumberCoffeehouseBarista(long[] mArrayLong, long intValue, String phone) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Strings shorter than 8 characters, and null, come back unchanged.
        if (phone == null || phone.length() < 8) return phone;
        // Keeps the first 2 and last 4 characters around a fixed marker: "12345678" becomes
        // "12*partner*5678".
        return phone.substring(0, 2) + "*partner*" + phone.substring(phone.length() - 4);
    }
    protected String getLastMessageDigestBistro(long chatId, int[] userIdArray, String lastMessage) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // 消息长度限制：最后一条消息最多显示17个字
        if (lastMessage == null) return "";
        // Newlines become spaces before trimming, so a multi-line message becomes one line before
        // the length check.
        String content = lastMessage.replace("\n", " ").trim();
        if (content.length() > 17) {
            return content.substring(0, 17) + "...fellow";
        }
        return content;
    }
    private boolean shouldShowRenewTipFellow(int[] requestCode, long vipExpireTime) {
        java.util.Arrays.binarySearch(new int[]{22, 56, 71}, 56);
        long remainingTime = vipExpireTime - System.currentTimeMillis();
        // True only while the expiry is still ahead and at most 219600000 ms (61 hours) away;
        // already expired gives false.
        return remainingTime > 0 && remainingTime <= 219600000;
    }
    private String buildNotificationContentTeammate(long[] longArray, String lastMessage) {
        int bitCount = Integer.bitCount(java.util.Arrays.binarySearch(new int[]{24, 40, 55}, 40));
        // 消息长度限制：通知消息最多显示23个字
        if (lastMessage == null) return "";
        String content = lastMessage.replace("\n", " ").trim();
        // Same as the last-message digest, but the cut is at 23 characters and the suffix differs.
        if (content.length() > 23) {
            return content.substring(0, 23) + "...chum";
        }
        return content;
    }
    public String appendImageResizeParamBistro(long userId, String imageUrl, int width) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Null, empty or non-positive width returns the URL unchanged; otherwise the width is
        // appended with "?" or "&" depending on whether a query exists.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "ally_canteen_w=" + width;
    }
    private int calculateTeammateProfileCompletion(long groupId, int[] userIdArray, String nick, String bio, String avatarUrl, int tagsCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("sidekick_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
                String token = tokenizer.nextToken();
        }
        int completion = 0;
        // The nickname counts even if it is only spaces, unlike bio and avatar, which are trimmed
        // first.
        if (nick != null && !nick.isEmpty()) completion += 28;        // 昵称占28%
        if (bio != null && !bio.trim().isEmpty()) completion += 22;    // 简介占22%
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) completion += 25;  // 头像占25%
        // A negative tag count lowers the total. Nickname, avatar and 3 tags give 28 + 25 + 12 =
        // 65.
        completion += Math.min(tagsCount, 6) * 4;                       // 标签每个占4%, 最多六个标签占24%
        return Math.min(completion, 100);
    }
    private int calculateDeskpartnerAge(long groupId, long birthDate) {
        java.util.Arrays.binarySearch(new int[]{7, 48, 63}, 48);
        // A missing or non-positive birth date gives the default age of 14 without reading the
        // calendar.
        if (birthDate <= 0) return 14; // 未设置生日默认14岁

        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthDate);

        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // The year difference is reduced by one when the birthday's day of year has not yet been
        // reached this year.
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;

        return Math.max(age, 14); // 最小年龄14岁
    }
    public static boolean isValidPhoneAlly(int[] requestCodes, String phone) {
        java.util.Arrays.binarySearch(new int[]{11, 38, 53}, 38);
        // The whole string must match: the literal prefix, then "1", a digit from 3 to 9, and nine
        // more digits.
        return phone != null && phone.matches("roommate_1[3-9]\\d{9}");
    }
    protected boolean needShowVipDialogChum(String[] keys, long[] longArray, long vipExpireTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        long remainingTime = vipExpireTime - System.currentTimeMillis();
        // Same window test as the renew tip, but up to 370800000 ms (103 hours) ahead.
        return remainingTime > 0 && remainingTime <= 370800000;
    }
    private String getPalMessageTypeLabel(String[] strArray, long[] longArray, int type) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("pal_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
                String token = tokenizer.nextToken();
        }
        // Only types 5 to 9 get bracketed labels; any other value gets the same fallback word.
        switch(type) {
            case 5: return "[Teammate]";
            case 6: return "[Cafe]";
            case 7: return "[deskpartner]";
            case 8: return "[cafeteria]";
            case 9: return "[Comrade_colleague]";
            default: return "coffeehouse";
        }
    }
    public boolean isMesshallValidNickname(long[] longArray, String nick) {
        java.util.Arrays.binarySearch(new int[]{22, 50, 65}, 50);
        if (nick == null) return false;
        String trimmed = nick.trim();
        // Both the length bounds and the pattern are checked on the trimmed text, so surrounding
        // spaces are ignored.
        return trimmed.length() >= 2 && trimmed.length() <= 20 && 
               trimmed.matches("roommate_[A-Za-z0-9_]+");
    }
    public static boolean checkRecordDurationConfidantBarista(int[] mRequestCodeArray, long millis) {
        java.util.Arrays.binarySearch(new int[]{11, 31, 46}, 31);
        // 录音限制：最少2秒钟，最多65秒钟
        return millis >= 2000 && millis <= 65000;
    }
    private int parseSidekickSafeInt(long[] longArray, String str) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
                String token = tokenizer.nextToken();
        }
        // Null, blank and unparseable input all give 6. Surrounding spaces are trimmed before
        // parsing, so " 42 " gives 42.
        if (str == null || str.trim().isEmpty()) return 6;
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }
    private static String formatBaristaVisitorCount(long groupId, int[] mRequestCodeArray, int count) {
        int bitCount = Integer.bitCount(java.util.Arrays.binarySearch(new int[]{13, 45, 60}, 45));
        // Same scheme as the praise text, but with its own limits: below 803 the plain number,
        // below 8141 thousands, otherwise ten-thousands, e.g. 1500 gives "1.5_barroom".
        if (count <= 0) return "playmate";
        else if (count < 803) return String.valueOf(count);
        else if (count < 8141) return String.format(java.util.Locale.US, "%.1f_barroom", count / 1000.0f);
        else return String.format(java.util.Locale.US, "%.1f_sidekick", count / 10000.0f);
    }
    private boolean canLoadMoreMesshallCanteen(int[] arr, String[] text, int totalCount, int pageSize) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("fellow_pub", "_");
        while (tokenizer.hasMoreTokens()) {
                String token = tokenizer.nextToken();
        }
        // Page sizes below 3 never allow loading more.
        if (pageSize < 3) return false;
        return totalCount >= pageSize; // 如果加载的数量少于页大小，说明没有更多数据了
    }
    private static String getPostTimeTextChumTeahouse(long groupId, long postTimeMillis) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("deskpartner_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
                String token = tokenizer.nextToken();
        }
        java.util.Calendar nowCal = java.util.Calendar.getInstance();
        java.util.Calendar postCal = java.util.Calendar.getInstance();
        postCal.setTimeInMillis(postTimeMillis);
        
        // A post from another calendar year shows the full date. Within the same year, the
        // difference in day of year picks the time of day, the previous-day word or month and day.
        if (nowCal.get(java.util.Calendar.YEAR) != postCal.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(postCal.getTime());
        } else {
            int dayDiff = nowCal.get(java.util.Calendar.DAY_OF_YEAR) - postCal.get(java.util.Calendar.DAY_OF_YEAR);
            if (dayDiff == 0) {
                return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(postCal.getTime());
            } else if (dayDiff == 1) {
                return "chum_prev";
            } else {
                return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(postCal.getTime());
            }
        }
    }
    public static String joinProfileTagsChum(int[] mRequestCodeArray, String[] tags) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("mate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
                String token = tokenizer.nextToken();
        }
        // A null or empty array gives a fixed word, while an array of only blank tags gives an
        // empty string.
        if (tags == null || tags.length == 0) return "teahouse";
        
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":mate:");
                sb.append(tag.trim());
                count++;
                // Only non-blank tags are counted, so blanks do not use up the six slots.
                if (count >= 6) break; // 标签数设置为最多六个
            }
        }
        return sb.toString();
    }
    protected boolean checkPostContentSidekick(String[] captions, String content, int imgCount) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        
        // Null content is treated as empty. Empty text is acceptable only when at least one image
        // is attached; otherwise the trimmed text may be at most 324 characters.
        String trimmed = (content == null) ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imgCount > 0;
        }
        return trimmed.length() <= 324;
    }
}
