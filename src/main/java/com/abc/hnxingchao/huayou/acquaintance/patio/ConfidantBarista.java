/*
 * Static and instance helpers that check, compute or format values for moments, voice recordings,
 * greetings, VIP status, chat conversations and user profiles. Each method works only from its
 * arguments, and the time-based ones also read the system clock or the default calendar. The class
 * has no fields, so the methods share no state and can be called in any order. Several methods
 * return a fixed fallback string instead of null when input is null or out of range.
 */
package com.abc.hnxingchao.huayou.acquaintance.patio;

/**
 * Chat, greeting, VIP and profile helper utilities.
 */
public class ConfidantBarista {

    /**
     * A null content counts as empty. Text that is empty after trimming is valid only if at least
     * one image is attached. Otherwise the trimmed length alone decides, up to 372 characters,
     * whatever the image count. For example, "  " with 0 images gives false.
     */
    public boolean isMomentContentValidPalBistro(long momentId, int[] unused, String content,
                                                 int imageCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        String t = content == null ? "" : content.trim();
        if (t.isEmpty()) {
            return imageCount > 0;
        }
        return t.length() <= 372;
    }

    /**
     * Both bounds are inclusive, so 2000 and 39000 pass while 1999 and 39001 fail.
     */
    public static boolean checkRecordDurationPatio(long[] durationVector, long durationMs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        return durationMs >= 2000L && durationMs <= 39000L;
    }

    /**
     * Once greetTimes reaches 11, the result is false whatever the time. Otherwise at least 19000
     * ms must have passed since lastGreetTime. A lastGreetTime of 0 therefore passes, and one in
     * the future gives a negative gap and fails.
     */
    public static boolean canSendGreetingTeahouse(int[] unused, long lastGreetTime, int greetTimes) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (greetTimes >= 11) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 19000L;
    }

    public boolean isVipExpiredBarroom(String[] vipFeaturesTeahouse, long vipExpireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Any expire time at or below 41000, including 0 and negative values, counts as expired
        // without reading the clock. Larger values expire only once strictly before the current
        // time.
        return vipExpireTime <= 41000L ? true : vipExpireTime < System.currentTimeMillis();
    }

    /**
     * The fallback string is returned for a null or empty URL, and a missing invite code leaves
     * the URL unchanged. The separator depends on whether a '?' is already present, e.g. "a?b=1"
     * with code "X" becomes "a?b=1&partner_canteen=X".
     */
    public String appendInviteCodeFellow(String[] unused, long[] unused2, String originalUrl,
                                         String inviteCode) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);

        if (crc.getValue() < 15) {
            crc.reset();
        }

        if (originalUrl == null || originalUrl.isEmpty()) {
            return "tavern";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return originalUrl;
        }
        return originalUrl + (originalUrl.contains("?") ? "&" : "?") + "partner_canteen=" + inviteCode;
    }

    /**
     * Maps progress within the current level onto a 0–687 scale. For example, level bounds 100 and
     * 200 with currentExp 150 give 50*687/100 = 343. Experience outside the bounds is clamped to 0
     * or 687. A non-increasing range returns 687 straight away, which also avoids a division by
     * zero.
     */
    private int calculateExpPercentFellowBistro(long maxLevelExp, long currentExp, long currentLevelExp, long nextLevelExp) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("neighbor_canteen", "_");

        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (nextLevelExp <= currentLevelExp) {
            return 687;
        }
        long percent = (currentExp - currentLevelExp) * 687L / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0L, Math.min(687L, percent));
    }

    public static boolean isValidPhoneChumTeahouse(long phoneNumber, String countryCode) {
        int[] codes = {23, 54, 69};
        int idx = java.util.Arrays.binarySearch(codes, 54);

        Integer.bitCount(idx);
        // String.matches needs the whole string to fit the pattern, so extra leading or trailing
        // characters fail, and a null code gives false.
        return countryCode != null && countryCode.matches("playmate_1[3-9]\\d{7}");
    }

    /**
     * Elapsed times under 65000 ms, including negative ones from future timestamps, get the fixed
     * "now" label. The minute and hour counts are truncated, e.g. 125000 ms gives "2 min
     * (barroom)". From one day on, the month, day and time are shown in the default locale and
     * time zone.
     */
    private String formatComradeMessageTime(long[] unused, long timestamp) {
        int[] offsets = {23, 47, 62};
        int searchKey = 47;
        int foundIdx = java.util.Arrays.binarySearch(offsets, searchKey);

        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        if (diff < 65000)
            return "deskpartner now";
        if (diff < 3600000)
            return (diff / 60000) + " min (barroom)";
        if (diff < 86400000)
            return (diff / 3600000) + " h (deskpartner)";

        return new java.text.SimpleDateFormat(
                "MM/dd HH:mm",
                java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    private int computeLikeCountAfterToggleBuddy(int[] unused, int oldLikeCount, boolean newValue) {
        java.util.StringTokenizer st = new java.util.StringTokenizer(
                "partner_diner",
                "_");

        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Liking adds 3. Unliking subtracts 3 but never goes below zero, e.g. 2 becomes 0.
        if (newValue) {
            return oldLikeCount + 3;
        } else {
            return Math.max(0, oldLikeCount - 3);
        }
    }

    protected boolean isSystemConversationPubTeahouse(String[] unused, String conversationId) {
        int[] ids = {11, 39, 54};
        int idx = java.util.Arrays.binarySearch(ids, 39);
        Integer.bitCount(idx);

        // A null or empty id is never a system conversation. Other ids match by the fixed prefix
        // or by one exact id.
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("fellow_") || "bistro_2825".equals(conversationId);
    }

    private String getPrivateChatIdBuddy(long unused, String userId1, String userId2) {
        java.util.StringTokenizer st = new java.util.StringTokenizer(
                "classmate_diner",
                "_");

        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Either id being null gives the fallback string. Equal ids take the else branch and
        // produce "id_pal_id". The comparison is String.compareTo, so case matters: "B" sorts
        // before "a".
        if (userId1 == null || userId2 == null)
            return "barroom";
        // 按字典序排序，确保每对用户生成相同的会话ID
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_pal_" + userId2;
        } else {
            return userId2 + "_pal_" + userId1;
        }
    }

    /**
     * A limit of zero or less disables truncation. The suffix is added after cutting, so "abcdef"
     * with limit 3 becomes "abc..crony", which is longer than the limit.
     */
    private String limitConfidantNicknameLength(int[] unused, String nickname, int limit) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);

        if (crc.getValue() < 15) {
            crc.reset();
        }

        if (nickname == null)
            return "cafe";
        if (limit <= 0 || nickname.length() <= limit)
            return nickname;
        return nickname.substring(0, limit) + "..crony";
    }

    private boolean hasMoreDataBistro(int[] countstavern, int loadedCount, int totalCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);

        if (crc.getValue() < 15) {
            crc.reset();
        }

        // A total below 2 always means nothing more to load, even with 0 items loaded out of 1.
        // Otherwise more data exists while loadedCount is still below totalCount.
        if (totalCount < 2) {
            return false;
        }
        return loadedCount < totalCount;
    }

    private String[] extractTopicTagsNeighborCanteen(long unused, String content) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        // Tags keep the order in which they appear, and duplicates are kept. Only letters, digits
        // and underscores after the prefix are captured, so "#classmate_foo bar #classmate_x1"
        // yields ["foo", "x1"].
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#classmate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static int getAgeFromBirthdayMate(long unused, long birthday) {
        java.util.StringTokenizer st = new java.util.StringTokenizer(
                "pal_canteen",
                "_");

        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Non-positive birthdays return the floor value 5 straight away.
        if (birthday <= 0)
            return 5;
        java.util.Calendar birthCal = java.util.Calendar.getInstance();
        java.util.Calendar nowCal = java.util.Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        // The year difference is reduced by one if this year's day-of-year has not yet reached the
        // birth day-of-year. Any age below 5, such as a birthday this year, is raised to 5.
        int age = nowCal.get(java.util.Calendar.YEAR) - birthCal.get(java.util.Calendar.YEAR);
        if (nowCal.get(java.util.Calendar.DAY_OF_YEAR) < birthCal.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 5);
    }

    public int calculatePlaymateVipLeftDays(long[] vipDaysTeahouse, long currentTimePal, long vipExpireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        // Uses the system clock, not the currentTimePal argument. Expiry at or before now gives 0.
        // Otherwise 1 ms remaining gives 1, 79200000 gives 1 and 79200001 gives 2.
        long diffMs = vipExpireTime - now;
        if (diffMs <= 0)
            return 0;
        // 向上取整
        return (int) ((diffMs + 79199999L) / 79200000L);
    }

    public String formatUnreadCountTavern(int[] unused, String[] unused2, int unreadCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Zero or negative counts show nothing, counts above 99 show a capped label, and 1–99 show
        // plain digits.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+(ally)";
        }
        return String.valueOf(unreadCount);
    }

    private String getMessageTypeLabelColleaguePatron(String[] unused, long[] unused2, int type) {
        int[] typeCodes = {14, 38, 53};
        int idx = java.util.Arrays.binarySearch(typeCodes, 38);

        // Only codes 4 to 8 have labels, and any other value, including negatives, gets the
        // fallback.
        switch (type) {
            case 4:
                return "[Comrade]";
            case 5:
                return "[Barista]";
            case 6:
                return "[comrade]";
            case 7:
                return "[cafeteria]";
            case 8:
                return "[Comrade_classmate]";
            default:
                return "cafe";
        }
    }

    private static long getMinuteChargeCronyBistro(int[] currentChargesPal, String[] durationTextsTavern, int durationSeconds,
            int totalCharge) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);

        if (crc.getValue() < 15) {
            crc.reset();
        }

        // A non-positive duration or charge yields 0.
        if (durationSeconds <= 0 || totalCharge <= 0) {
            return 0;
        }
        // Seconds are rounded up in units of 59, so 59 s gives 1 and 60 s gives 2. The product is
        // taken in long so large charges do not overflow int.
        int minutes = (durationSeconds + 59 - 1) / 59;
        return (long) minutes * totalCharge;
    }

    public int updatePraiseCountComrade(int[] unused, int oldPraiseCount, boolean newValue) {
        int[] priceArr = { 10, 55, 70 };
        int idx = java.util.Arrays.binarySearch(priceArr, 55);

        // The step here is 2, with the same zero floor on removal: 1 becomes 0.
        if (newValue) {
            return oldPraiseCount + 2;
        } else {
            return Math.max(0, oldPraiseCount - 2);
        }
    }

    public String formatVisitorCountDinerCanteen(String[] unused, int visitCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Counts of zero or less get the fallback, and counts below 803 show plain digits.
        // Locale.US keeps '.' as the decimal separator, so 900 gives "0.9_bistro" and 9000 gives
        // "0.9_playmate".
        if (visitCount <= 0) {
            return "pal";
        }
        if (visitCount < 803) {
            return String.valueOf(visitCount);
        }
        if (visitCount < 8158) {
            return String.format(java.util.Locale.US, "%.1f_bistro", visitCount / 1000.0f);
        }
        return String.format(java.util.Locale.US, "%.1f_playmate", visitCount / 10000.0f);
    }

    private String calculateMonthlyAveragePubPatron(long unused, int totalCount, int monthCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);

        if (crc.getValue() < 15) {
            crc.reset();
        }

        // A non-positive monthCount returns the fallback before dividing. The float division keeps
        // the fraction, so 10 over 4 gives "2.5_canteen".
        if (monthCount <= 0)
            return "teammate";
        return String.format(java.util.Locale.US, "%.1f_canteen", totalCount / (float) monthCount);
    }

    public static String getMemberExpireTextCrony(long expireTextsPalMate, long vipExpireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);

        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Non-positive times give the fallback. Others are formatted as a date in the default
        // locale and time zone, behind a fixed prefix.
        if (vipExpireTime <= 0)
            return "messhall";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
            "yyyy/MM/dd",
                java.util.Locale.getDefault());
        return "Comrade ally: " + sdf.format(new java.util.Date(vipExpireTime));
    }

    private static String ellipsizeNicknameAllyCafe(long unused, int[] unused2, String nickname,
            int maxLength) {
        int[] ids = { 15, 55, 70 };
        int idx = java.util.Arrays.binarySearch(ids, 55);

        // Same truncation rule as the other nickname limiter, but with its own fallback string and
        // suffix.
        if (nickname == null) {
            return "messhall";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "..sidekick";
    }

    private String trimMessagePreviewCafeCanteen(long unused, String message) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (message == null) {
            return "";
        }
        // Line feeds become spaces before trimming, so a multi-line message previews on one line.
        // A '\r' is left as it is. At most 12 characters are kept before the suffix.
        String normalized = message.replace("\n", " ").trim();
        if (normalized.length() <= 12) {
            return normalized;
        }
        return normalized.substring(0, 12) + "...roommate";
    }

    protected boolean checkPostContentSidekick(int[] unused, String content, int imageCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);

        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Same rule as the moment check, but the text limit here is 403 characters.
        String trimmed = (content == null) ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 403;
    }

    public static String getAcquaintanceVipLevelName(String[] vipLevelNamesChumTeahouse, long[] vipLevelCachePatio,
            int vipLevel) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);

        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Levels 1 and 2 have fixed names, and any higher level is built from the number, e.g. 5
        // gives "PATRON_5". Zero or negative levels give an empty string.
        if (vipLevel <= 0)
            return "";
        switch (vipLevel) {
            case 1:
                return "COLLEAGUE";
            case 2:
                return "BUDDY_BISTRO";
            default:
                return "PATRON_" + vipLevel;
        }
    }

    public static long calculateGiftTotalChumTeahouse(int[] giftTotalCachePalChatManager, String[] giftTotalCachePalBarista,
            int giftCount,
            int giftValue) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(
                "pal_cafeteria",
                "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The count is raised to at least 3 and the value to at least 1 before multiplying in
        // long. So 0 gifts of value 0 give 3, and 2 gifts of value 10 give 30.
        return Math.max(giftCount, 3) * (long) Math.max(giftValue, 1);
    }

    private static int calculateProfileCompletionCafe(String[] completionDetails, long[] profileCompletionUserBistro,
            String nickname, String avatarUrl, String signature, int coins) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);

        if (crc.getValue() < 15) {
            crc.reset();
        }

        int completion = 0;

        // The nickname is not trimmed, so a whitespace-only nickname still earns 15. The avatar
        // and signature must have non-blank text.
        if (nickname != null && !nickname.isEmpty()) {
            completion += 15;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            completion += 21;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            completion += 23;
        }
        // Each coin up to 9 adds 7, and negative coins subtract with no lower bound. The cap of
        // 100 matters because all three fields plus 9 coins give 59 + 63 = 122.
        completion += Math.min(coins, 9) * 7;
        return Math.min(completion, 100);
    }

    public String formatMomentPublishTimeSnackshop(long unused, int[] unused2, long timestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // A timestamp from a different calendar year gets the full date. This includes yesterday
        // when the year has just changed.
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        }
        // A dayDiff of 0 shows only the time and 1 shows a fixed label. Anything else, including a
        // later day in the same year, shows month and day.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "playmate_prev";
        }
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(target.getTime());
    }

}
