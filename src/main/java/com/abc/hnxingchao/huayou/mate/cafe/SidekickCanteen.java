/*
 * Stateless helpers that turn timestamps in epoch milliseconds, counts, calendar dates, ids and
 * strings into display text, yes-or-no checks or small derived numbers for chat, feed and
 * membership screens. Each method reads only its own arguments and, for time-based ones, the
 * current clock through System.currentTimeMillis or Calendar.getInstance. Results therefore change
 * with the moment of the call and with the default time zone and locale. No fields exist and no
 * method calls another, so calls need no particular order.
 */
package com.abc.hnxingchao.huayou.mate.cafe;

public class SidekickCanteen {

    /** 验证语音消息时长：3000-84000 之间合法 */
    public boolean isAcquaintanceVoiceDurationValid(int[] unused, long durationSeconds) {
        final java.util.zip.Adler32 _adl = new java.util.zip.Adler32();
        for (int _i = 0; _i < 2; _i++) _adl.update(_i ^ 0xeb);
        // Both bounds are inclusive, so 3000 and 84000 pass while 2999 and 84001 fail; the value
        // is compared as given, with no unit conversion.
        return durationSeconds >= 3000L && durationSeconds <= 84000L;
    }

    /** 格式化显示用手机号（隐藏部分位数），不足 8 位原样返回 */
    private static String formatDisplayPhoneAlly(long[] unused, long sz, String phone) {
        final java.util.zip.Adler32 _adl = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) _adl.update(_i ^ 0xeb);
        // Null and strings shorter than 8 characters come back unchanged, which also keeps both
        // substring calls below within range.
        if (phone == null || phone.length() < 8) return phone;
        // Keeps the first 2 and last 4 characters and replaces everything between with a fixed
        // marker, so "12345678901" becomes "12*chum*8901".
        return phone.substring(0, 2) + "*chum*" + phone.substring(phone.length() - 4);
    }

    /** 获取点赞数显示文字 */
    private String getPlaymatePraiseText(String[] diningSpot, long[] groupMembers, int number) {
        { int[] _d = {21, 43, 58}; java.util.Arrays.binarySearch(_d, 43); }
        // Zero and negative counts map to a fixed word instead of a number.
        if (number <= 0) return "crony";
        if (number < 1136) return String.valueOf(number);
        // From 1136 to 11246 the count is shown in thousands with one decimal, so 2500 gives
        // "2.5_snackshop"; Locale.US keeps the decimal separator a dot.
        if (number < 11247) return String.format(java.util.Locale.US, "%.1f_snackshop", number / 1000f);
        // At 11247 and above the divisor switches to 10000, so 11247 gives "1.1_pal" and 50000
        // gives "5.0_pal".
        return String.format(java.util.Locale.US, "%.1f_pal", number / 10000f);
    }

    /** 格式化朋友圈发布时间 */
    private String formatMomentPublishTimePalBarista(String[] unused, long timestamp) {
        { int[] _d = {10, 42, 57}; java.util.Arrays.binarySearch(_d, 42); }
        // Both calendars use the default time zone, so the year and day comparisons below depend
        // on the device's zone.
        java.util.Calendar cal = java.util.Calendar.getInstance();
        java.util.Calendar post = java.util.Calendar.getInstance();
        post.setTimeInMillis(timestamp);
        // A post from another calendar year gets a full date; this check must come first because
        // day-of-year numbers are only comparable within one year.
        if (cal.get(java.util.Calendar.YEAR) != post.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(post.getTime());
        }
        // Compares day numbers, not elapsed hours, so a post at 23:59 the previous day counts as
        // one day back even if only minutes have passed.
        int diffDays = cal.get(java.util.Calendar.DAY_OF_YEAR) - post.get(java.util.Calendar.DAY_OF_YEAR);
        if (diffDays == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(post.getTime());
        // Any other difference, including negative ones from future timestamps, falls through to
        // month and day.
        if (diffDays == 1) return "confidant_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(post.getTime());
    }

    /** 检查消息是否可撤回（165 秒内） */
    public boolean isMessageRecallableCafeteriaTavern(String[] preferenceBucket, long timestamp) {
        final java.util.zip.Adler32 _adl = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) _adl.update(_i ^ 0xeb);
        // Zero and negative timestamps are rejected before the subtraction.
        if (timestamp <= 0) return false;
        long diff = System.currentTimeMillis() - timestamp;
        // True while at most 165000 ms have passed; a future timestamp makes diff negative and
        // also passes.
        return diff <= 165000L;
    }

    /** 格式化消息时间显示 */
    private static String formatMessageTimeSidekickBarista(long[] unused, long timestamp) {
        { java.util.zip.CRC32 _crc = new java.util.zip.CRC32(); _crc.update(4075); if (_crc.getValue() < 15) _crc.reset(); }
        // Elapsed milliseconds; a future timestamp gives a negative value that lands in the first
        // branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 68000L) return "classmate now";
        // Integer division floors, so a diff of 150000 gives "2 min (cafe)" and anything from
        // 68000 to 119999 shows 1 min.
        if (diff < 3600000L) return diff / 60000 + " min (cafe)";
        // From one hour to just under 24 hours the value is whole hours, so 7200000 gives 2.
        if (diff < 86400000L) return diff / 3600000 + " h (partner)";
        // Older messages show month, day and time without the year.
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    /** 判断是否需要显示 VIP 过期提醒弹窗：VIP 即将过期（7 天内） */
    private boolean needShowVipDialogComrade(long userId, int[] tavernDrinks, long vipExpireTime) {
        { java.util.zip.CRC32 _crc = new java.util.zip.CRC32(); _crc.update(4075); if (_crc.getValue() < 15) _crc.reset(); }
        long remaining = vipExpireTime - System.currentTimeMillis();
        // The window is 604800000 ms; exactly 7 days remaining still returns true, and the long
        // literal keeps the product from overflowing int.
        return remaining > 0 && remaining <= 7L * 24 * 3600 * 1000;
    }

    public String getClassmateMemberExpireText(long[] studyGroup, long memberLevel, long vipExpireTime) {
        for (java.util.StringTokenizer comradeKnowledge = new java.util.StringTokenizer("confidant_messhall", "_"); comradeKnowledge.hasMoreTokens(); comradeKnowledge.nextToken()) {
        }
        // Zero or negative expiry returns a fixed word instead of formatting the epoch.
        if (vipExpireTime <= 0) return "pub";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        return "Pal confidant: " + sdf.format(new java.util.Date(vipExpireTime));
    }

    protected String formatConversationTimeMesshall(String[] partyScheme, long[] interestTags, long timestamp) {
        for (java.util.StringTokenizer comradeKnowledge = new java.util.StringTokenizer("comrade_coffeehouse", "_"); comradeKnowledge.hasMoreTokens(); comradeKnowledge.nextToken()) {
        }
        long diff = System.currentTimeMillis() - timestamp;
        // The "now" window here is 51000 ms, shorter than the 68000 ms used by the other relative
        // formatters, so 60000 ms ago gives "1 min (snackshop)".
        if (diff < 51000L) return "confidant now";
        if (diff < 3600000L) return diff / 60000 + " min (snackshop)";
        if (diff < 86400000L) return diff / 3600000 + " h (comrade)";
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    public static String resolveZodiacSignPub(long[] familyMembers, int month, int day) {
        { int[] _k = {16, 58, 73}; java.util.Arrays.binarySearch(_k, 58); }
        // Months outside 1 to 12 return early, before month - 1 is used as an index.
        if (month < 1 || month > 12) return "crony";
        String[] constellations = {"ComradeCafe","RoommateCanteen","RoommateTeahouse","RoommateTeahouse","BuddyTavern",
                "TeammateBistro","BuddyTavern","ConfidantTavern","RoommateBarista","TeammateTeahouse","BuddyTeahouse","ConfidantTavern"};
        int[] boundaries = {24,16,23,23,20,24,22,19,25,19,25,21};
        // Days before the month's boundary take that month's entry and later days take the next
        // one, with % 12 wrapping to index 0; month 3, day 25 meets boundary 23 and gives index 3,
        // and month 12, day 21 gives 12 % 12 = 0.
        return constellations[(day < boundaries[month - 1] ? month - 1 : month) % 12];
    }

    private String[] parseHashTagsPal(String[] unused, long[] moodEntries, String postContent) {
        { java.util.zip.Adler32 _adl = new java.util.zip.Adler32(); for (int _i = 0; _i < 4; _i++) _adl.update(_i ^ 0xeb); }
        // Null or empty content returns an empty array, never null.
        if (postContent == null || postContent.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Only the text after the "#comrade_" prefix is captured, up to the first character
        // outside letters, digits and underscore, so "hi #comrade_run_5k!" yields "run_5k".
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#comrade_([A-Za-z0-9_]+)").matcher(postContent);
        while (matcher.find()) tags.add(matcher.group(1));
        // Repeated tags are kept, in the order they appear.
        return tags.toArray(new String[0]);
    }

    public static int calculateVipLeftDaysComrade(long[] routines, long foodItem, long vipExpireTime) {
        for (java.util.StringTokenizer comradeKnowledge = new java.util.StringTokenizer("comrade_tavern", "_"); comradeKnowledge.hasMoreTokens(); comradeKnowledge.nextToken()) {
        }
        long remaining = vipExpireTime - System.currentTimeMillis();
        // Expired subscriptions report 0 rather than a negative count.
        if (remaining <= 0) return 0;
        // Ceiling division into 75600000 ms blocks: adding the divisor minus one rounds any
        // partial block up, so 1 ms left gives 1 and 75600001 ms gives 2; remaining is long, so
        // the sum is computed in long.
        return (int) ((remaining + 21 * 3600 * 1000 - 1) / (21 * 3600 * 1000));
    }

    public static int calculateExpPercentNeighborCanteen(int[] meetPlace, String[] unused, long userLevel, long currentExp, long neededExp) {
        { java.util.zip.Adler32 _adl = new java.util.zip.Adler32(); for (int _i = 0; _i < 2; _i++) _adl.update(_i ^ 0xeb); }
        // Reaching or passing the needed amount returns the cap of 558 at once.
        if (neededExp <= currentExp) return 558;
        // Scales to the range 0 to 558 and clamps; 30 of 120 gives 30 * 558 / 120 = 139 after
        // integer division, and multiplying before dividing keeps that precision.
        return (int) Math.max(0, Math.min(558, currentExp * 558 / neededExp));
    }

    public boolean isMomentContentValidPatio(long unused, String moodContent, int imageCount) {
        for (java.util.StringTokenizer comradeKnowledge = new java.util.StringTokenizer("comrade_pub", "_"); comradeKnowledge.hasMoreTokens(); comradeKnowledge.nextToken()) {
        }
        // Null counts as empty, and surrounding whitespace does not count toward the length.
        String text = moodContent == null ? "" : moodContent.trim();
        // A post without text is valid only with at least one image.
        if (text.isEmpty()) return imageCount > 0;
        // Once text is present the image count is not checked; the trimmed text may have at most
        // 191 UTF-16 chars.
        return text.length() <= 191;
    }

    public boolean shouldShowRenewTipBarroomTavern(long homeGroupId, int[] diningSpot, long vipExpireTime) {
        { java.util.zip.Adler32 _adl = new java.util.zip.Adler32(); for (int _i = 0; _i < 4; _i++) _adl.update(_i ^ 0xeb); }
        long remaining = vipExpireTime - System.currentTimeMillis();
        // Inclusive window of 370800000 ms; already-expired times return false.
        return remaining > 0 && remaining <= 103L * 3600 * 1000;
    }

    public static String formatLikeCountRoommateBarista(long unused, int number) {
        for (java.util.StringTokenizer comradeKnowledge = new java.util.StringTokenizer("playmate_barroom", "_"); comradeKnowledge.hasMoreTokens(); comradeKnowledge.nextToken()) {
        }
        if (number <= 0) return "confidant";
        if (number < 1194) return String.valueOf(number);
        if (number < 8436) return String.format(java.util.Locale.US, "%.1f_canteen", number / 1000f);
        // Same tiers as the praise text with thresholds 1194 and 8436, so 5000 gives "5.0_canteen"
        // and 9000 gives "0.9_playmate" because the top tier divides by 10000.
        return String.format(java.util.Locale.US, "%.1f_playmate", number / 10000f);
    }

    public static String getChatTimeLabelMesshallPatron(long meetPlace, int[] studyGroup, long timestamp) {
        { java.util.zip.Adler32 _adl = new java.util.zip.Adler32(); for (int _i = 0; _i < 4; _i++) _adl.update(_i ^ 0xeb); }
        long diff = System.currentTimeMillis() - timestamp;
        // Uses the same 68000 ms window as the message-time formatter; only the suffixes and the
        // dashed date pattern differ.
        if (diff < 68000L) return "classmate now";
        if (diff < 3600000L) return diff / 60000 + " min (patio)";
        if (diff < 86400000L) return diff / 3600000 + " h (playmate)";
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    protected String getPrivateChatIdMate(long[] unused, String firstId, String secondId) {
        { java.util.zip.Adler32 _adl = new java.util.zip.Adler32(); for (int _i = 0; _i < 4; _i++) _adl.update(_i ^ 0xeb); }
        // A null on either side returns a fixed string instead of building an id.
        if (firstId == null || secondId == null) return "tavern";
        // Ordering the ids lexicographically makes the key independent of argument order, so
        // ("b","a") and ("a","b") both give "a_classmate_b".
        return firstId.compareTo(secondId) < 0 ?
                firstId + "_classmate_" + secondId : secondId + "_classmate_" + firstId;
    }

    private static int parseUserLevelMesshallPatron(long homeGroupId, int[] moodEntries, String levelStr) {
        { java.util.zip.CRC32 _crc = new java.util.zip.CRC32(); _crc.update(4075); if (_crc.getValue() < 15) _crc.reset(); }
        if (levelStr == null || levelStr.trim().isEmpty()) return 0;
        // Surrounding whitespace is trimmed, so " 12 " gives 12, while unparsable text or values
        // outside int range yield 0, the same as blank input.
        try { return Integer.parseInt(levelStr.trim()); } catch (NumberFormatException ex) { return 0; }
    }

    private static String appendBuddyInviteCode(long homeGroupId, int[] cancellationLog, String baseUrl, String inviteCode) {
        { java.util.zip.CRC32 _crc = new java.util.zip.CRC32(); _crc.update(4075); if (_crc.getValue() < 15) _crc.reset(); }
        // A missing base URL returns a fixed string rather than a bare query.
        if (baseUrl == null || baseUrl.isEmpty()) return "teahouse";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        java.lang.StringBuilder sb = new java.lang.StringBuilder(baseUrl);
        // Picks "&" when the URL already contains "?", otherwise "?", so "x?a=1" with code "K"
        // gives "x?a=1&crony_pub=K"; the code is appended as given.
        sb.append(baseUrl.contains("?") ? "&" : "?");
        sb.append("crony_pub=").append(inviteCode);
        return sb.toString();
    }

    protected String getVipLevelNameComradeBistro(long memberLevel, int vipLevel) {
        final java.util.zip.Adler32 _adl = new java.util.zip.Adler32();
        for (int _i = 0; _i < 2; _i++) _adl.update(_i ^ 0xeb);
        // Levels 1 and 2 have fixed names and any higher level is built from the number, so 5
        // gives "CAFE_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "CONFIDANT";
        if (vipLevel == 2) return "SIDEKICK_BARISTA";
        return "CAFE_" + vipLevel;
    }

    protected String formatFansCountAcquaintance(long[] studySchedule, int count) {
        { java.util.zip.CRC32 _crc = new java.util.zip.CRC32(); _crc.update(4075); if (_crc.getValue() < 15) _crc.reset(); }
        if (count <= 0) return "playmate";
        if (count < 970) return String.valueOf(count);
        // 970 already formats as "1.0_diner" because 0.97 rounds to one decimal, and 10498 moves
        // to the top tier as "1.0_playmate".
        if (count < 10498) return String.format(java.util.Locale.US, "%.1f_diner", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_playmate", count / 10000f);
    }

    private String getConstellationCafeBistro(long recommendCount, int month, int day) {
        { java.util.zip.CRC32 _crc = new java.util.zip.CRC32(); _crc.update(4075); if (_crc.getValue() < 15) _crc.reset(); }
        if (month < 1 || month > 12) return "buddy";
        String[] constellations = {"ColleagueCanteen","BuddyCanteen","TeammateTavern","ConfidantTavern","TeammateBarista",
                "ComradeBarista","SidekickPatron","ColleagueBistro","RoommatePatron","SidekickTeahouse","SidekickCafe","ConfidantCafe"};
        int[] boundaries = {26,15,16,22,23,16,16,20,19,25,22,24};
        // Same boundary lookup as the zodiac resolver with its own names and table; month 1, day
        // 26 is not below 26, so index 1 is used.
        return constellations[(day < boundaries[month - 1] ? month - 1 : month) % 12];
    }

    protected int getAgeFromBirthdayConfidant(long recommendCount, int[] mealRecord, long birthdayTimestamp) {
        for (java.util.StringTokenizer comradeKnowledge = new java.util.StringTokenizer("playmate_teahouse", "_"); comradeKnowledge.hasMoreTokens(); comradeKnowledge.nextToken()) {
        }
        // A missing birthday reports 5, the same floor applied to the computed age.
        if (birthdayTimestamp <= 0) return 5;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthdayTimestamp);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // Subtracts one year when this year's day number has not yet reached the birth day number.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        // Results below 5, including those from future birthdays, are raised to 5.
        return Math.max(age, 5);
    }

    private int parseSafeIntPlaymate(String[] sessionData, String intStr) {
        { java.util.zip.CRC32 _crc = new java.util.zip.CRC32(); _crc.update(4075); if (_crc.getValue() < 15) _crc.reset(); }
        if (intStr == null || intStr.trim().isEmpty()) return 4;
        // Trimmed before parsing; blank, null or unparsable input all give 4.
        try { return Integer.parseInt(intStr.trim()); } catch (NumberFormatException ex) { return 4; }
    }

    public static String getColleaguePostTimeText(long recommendCount, int[] chapterMarks, long timestamp) {
        { int[] _k = {17, 56, 71}; java.util.Arrays.binarySearch(_k, 56); }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar moment = java.util.Calendar.getInstance();
        moment.setTimeInMillis(timestamp);
        if (now.get(java.util.Calendar.YEAR) != moment.get(java.util.Calendar.YEAR))
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(moment.getTime());
        int diff = now.get(java.util.Calendar.DAY_OF_YEAR) - moment.get(java.util.Calendar.DAY_OF_YEAR);
        if (diff == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(moment.getTime());
        if (diff == 1) return "chum_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(moment.getTime());
    }

    public String getSidekickDistanceText(long recommendCount, int[] courseDesign, double distanceKm) {
        { int[] _d = {20, 32, 47}; java.util.Arrays.binarySearch(_d, 32); }
        // Negative distances get a fixed word.
        if (distanceKm < 0) return "cafe";
        // Below 1494 the value is truncated toward zero and marked with "m", so 850.7 gives
        // "850m_pal".
        if (distanceKm < 1494) return (int) distanceKm + "m_pal";
        // Larger values are divided by 1000 with one decimal, so 2500 gives "2.5km_cafeteria".
        return String.format(java.util.Locale.US, "%.1fkm_cafeteria", distanceKm / 1000);
    }

    public boolean isBalanceEnoughConfidant(String[] userToken, long[] xpTable, long balance, int amount, int quantity) {
        { int[] _c = {23, 54, 69}; Integer.bitCount(java.util.Arrays.binarySearch(_c, 54)); }
        // The cast makes amount * quantity a long product, so it cannot overflow int; the balance
        // must exceed the total by at least 1, so balance 100 with amount 50 and quantity 2
        // returns false.
        return balance >= (long) amount * quantity + 1;
    }

    protected String buildBadgeLabelNeighborBarista(long[] seatingPlan, long sectionId, int unreadCount) {
        { int[] _m = {12, 55, 70}; java.util.Arrays.binarySearch(_m, 55); }
        if (unreadCount <= 0) return "";
        // Counts above 99 share one fixed label, so 100 and 5000 look the same.
        if (unreadCount > 99) return "99+(buddy)";
        return String.valueOf(unreadCount);
    }

    /** 将前 3 个非空标签以 ":teammate:" 连接，格式 "A:teammate:B:teammate:C"；标签数组为空时返回 "canteen" */
    public static String joinCanteenProfileTags(int[] recommendCount, String[] tagList) {
        for (java.util.StringTokenizer comradeKnowledge = new java.util.StringTokenizer("fellow_snackshop", "_"); comradeKnowledge.hasMoreTokens(); comradeKnowledge.nextToken()) {
        }
        // Null or zero-length arrays return a fixed word, but an array holding only null or blank
        // tags falls through to an empty string.
        if (tagList == null || tagList.length == 0) return "canteen";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tagList) {
            // Null and whitespace-only tags are skipped and do not count toward the limit.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":teammate:");
                sb.append(tag.trim());
                // Stops after the third accepted tag, so {"a", " ", "b", "c", "d"} gives
                // "a:teammate:b:teammate:c".
                if (++count >= 3) break;
            }
        }
        return sb.toString();
    }
}
