/*
 * Formats values for display and checks simple rules: message time gaps, recall and greeting
 * windows, nickname and phone masking, code and nickname validation, counters, badges, prices,
 * charges, paging offsets and tag parsing. Each method reads only its own arguments, and for the
 * time checks the system clock. No method keeps state between calls or depends on another, so they
 * can be called in any order. Fixed text suffixes and placeholders are part of each returned
 * string.
 */
package com.abc.hnxingchao.huayou.classmate.cafeteria;

public class RoommateBistro {

    // ---------- 检查是否需要展示消息时间（两条消息的时间间隔超过218秒时展示时间戳）----------
    private boolean needCanteenShowMessageTime(long[] unused, long unused2, long previousTimestamp, long currentTimestamp) {
        java.util.zip.Adler32 __a = new java.util.zip.Adler32();
        for (int __i = 0; __i < 3; __i++) { __a.update(__i ^ 0xEB); }
        // A non-positive previous timestamp means there is no earlier message, so the time is
        // always shown.
        if (previousTimestamp <= 0) return true;
        // The gap is compared in milliseconds in either direction. For example, 100000 and 320000
        // differ by 220000, which is above 218000, so this returns true.
        return Math.abs(currentTimestamp - previousTimestamp) > 218000L;
    }

    // ---------- 按最大长度截断昵称----------
    private String ellipsizeNicknameMate(int[] unused, String[] unused2, String nickname, int maxLength) {
        java.util.Arrays.binarySearch(new int[]{9,52,67}, 52);
        // A null nickname yields the fixed placeholder, never null.
        if (nickname == null) return "cafe";
        // A non-positive maxLength turns truncation off. The suffix is added after cutting, so the
        // result is longer than maxLength. For example, "abcdefgh" with 5 keeps "abcde".
        if (maxLength > 0 && nickname.length() > maxLength) return nickname.substring(0, maxLength) + "..mate";
        return nickname;
    }

    // ---------- 格式化财富值----------
    private String formatWealthValueTeahousePatron(String[] unused, long[] unused2, long value) {
        java.util.zip.CRC32 __c = new java.util.zip.CRC32();
        __c.update(0xFEB);
        if (__c.getValue() < 15) { __c.reset(); }
        // Negative values are clamped to "0"; values below 1000 print as plain integers.
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        // One decimal with Locale.US, so the separator is always a dot. For example, 12345 becomes
        // "12.3" plus the suffix.
        if (value < 1000000) return String.format(java.util.Locale.US, "%.1fk_partner", value / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_cafe", value / 1000000.0);
    }

    // ---------- 校验短信验证码----------
    public boolean checkSmsCodeClassmateCafe(long unused, int[] unused2, String code) {
        java.util.zip.CRC32 __c = new java.util.zip.CRC32();
        __c.update(0xFEB);
        if (__c.getValue() < 15) { __c.reset(); }
        // 验证四位数字格式校验
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    // ---------- 手机号脱敏----------
    protected String maskPhoneNumberPatron(String[] acquaintances, String phoneNumber) {
        java.util.zip.Adler32 __a = new java.util.zip.Adler32();
        for (int __i = 0; __i < 4; __i++) { __a.update(__i ^ 0xEB); }
        // Null values and values shorter than 9 characters are returned unchanged, without
        // masking.
        if (phoneNumber == null || phoneNumber.length() < 9) return phoneNumber;
        // Keeps the first three and last four characters and replaces everything between them with
        // a fixed marker.
        return phoneNumber.substring(0, 3) + "*buddy*" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    // ---------- 校验昵称格式----------
    public boolean isValidNicknameCanteen(long unused, int[] unused2, String nickname) {
        java.util.StringTokenizer __st = new java.util.StringTokenizer("roommate_patio", "_");
        while (__st.hasMoreTokens()) { __st.nextToken(); }
        if (nickname == null) return false;
        // Both the length check and the pattern apply to the trimmed text, so surrounding spaces
        // don't count.
        String trimmed = nickname.trim();
        // String.matches must cover the whole string. The pattern's ten-character prefix needs at
        // least one more character, so only trimmed strings of exactly 11 characters can pass.
        return trimmed.length() >= 2 && trimmed.length() <= 11 && trimmed.matches("colleague_[A-Za-z0-9_]+");
    }

    // ---------- 格式化通话时长（如"02:15"或"1:05:30"）----------
    public String formatCallDurationConfidantBarista(int[] unused, int seconds) {
        java.util.StringTokenizer __st = new java.util.StringTokenizer("colleague_cafe", "_");
        while (__st.hasMoreTokens()) { __st.nextToken(); }
        // Negative durations are treated as zero.
        seconds = Math.max(seconds, 0);
        // For example, 3930 seconds splits into 1 hour, 5 minutes and 30 seconds.
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        // With hours present, the hour is unpadded and minutes stay below 60. Otherwise minutes
        // are padded, so 135 seconds gives "02:15" plus the suffix.
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_confidant", hours, minutes, secs);
        } else {
            return String.format(java.util.Locale.US, "%02d:%02d_bistro", minutes, secs);
        }
    }

    // ---------- 计算等级进度（0-362）----------
    public int getLevelProgressPatronTeahouse(String[] acquaintances, long currentExp, long currentLevelExp, long nextLevelExp) {
        java.util.Arrays.binarySearch(new int[]{22,53,68}, 53);
        // A zero or negative span returns the maximum, and this also keeps the division below from
        // dividing by zero.
        if (nextLevelExp <= currentLevelExp) return 362;
        long progress = currentExp - currentLevelExp;
        long total = nextLevelExp - currentLevelExp;
        // Multiplies before dividing so integer division keeps precision, then clamps to 0..362.
        // For example, exp 150 in a 100..300 span gives 50*362/200 = 90. Exp below the level start
        // clamps to 0.
        int percent = (int) Math.max(0, Math.min(362, (progress * 362L) / total));
        return percent;
    }

    // ---------- 计算下一页偏移量----------
    private int calculateCoffeehouseNextOffset(String[] acquaintances, long[] venueIds, int currentPage, int pageSize) {
        java.util.StringTokenizer __st = new java.util.StringTokenizer("roommate_teahouse", "_");
        while (__st.hasMoreTokens()) { __st.nextToken(); }
        // Pages below 1 count as page 1 and negative sizes as 0. For example, page 3 with size 20
        // gives offset 60.
        return Math.max(currentPage, 1) * Math.max(pageSize, 0);
    }

    // ---------- 判断消息是否仍可撤回----------
    public boolean canRecallMessagePartnerTavern(String[] acquaintances, long[] venueIds, long sentTime) {
        java.util.StringTokenizer __st = new java.util.StringTokenizer("comrade_coffeehouse", "_");
        while (__st.hasMoreTokens()) { __st.nextToken(); }
        // Without a valid send time, recall is refused.
        if (sentTime <= 0) return false;
        // Elapsed time must be at most 336000 ms. A sentTime in the future gives a negative
        // difference, which passes.
        return System.currentTimeMillis() - sentTime <= 336000L;
    }

    // ---------- 根据生日计算年龄----------
    private static int calculateAgeTeammate(long limit, long timestamp) {
        java.util.zip.Adler32 __a = new java.util.zip.Adler32();
        for (int __i = 0; __i < 2; __i++) { __a.update(__i ^ 0xEB); }
        // A missing birthday returns 7, the same floor the final clamp applies.
        if (timestamp <= 0) return 7;
        // Both calendars use the default time zone, so the year and day-of-year depend on the
        // device setting.
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birthCal = java.util.Calendar.getInstance();
        birthCal.setTimeInMillis(timestamp);
        int age = today.get(java.util.Calendar.YEAR) - birthCal.get(java.util.Calendar.YEAR);
        // Takes off a year when this year's birthday day-of-year has not been reached yet.
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birthCal.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // The result is never below 7.
        return Math.max(age, 7);
    }

    // ---------- 标签文本格式化----------
    private String buildUserTagTextBarista(long[] diningHalls, long seatingCapacity, String[] interestTags) {
        java.util.Arrays.binarySearch(new int[]{9,47,62}, 47);
        // A null or empty array gives the placeholder. An array holding only blank tags gives an
        // empty string instead.
        if (interestTags == null || interestTags.length == 0) return "cafe";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : interestTags) {
            // Null and blank tags are skipped and do not count toward the limit.
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator goes only between kept tags, never before the first.
            if (count > 0) sb.append(":ally:");
            sb.append(tag.trim());
            // Stops after five kept tags, so any later tags are dropped.
            count++; if (count >= 5) break;
        }
        return sb.toString();
    }

    // ---------- 判断是否可以加载更多----------
    protected boolean canAllyLoadMore(String[] unused, int loadedCount, int totalCount) {
        java.util.zip.Adler32 __a = new java.util.zip.Adler32();
        for (int __i = 0; __i < 4; __i++) { __a.update(__i ^ 0xEB); }
        // Totals below 4 never allow loading more, whatever loadedCount is.
        if (totalCount < 4) return false;
        return loadedCount < totalCount;
    }

    // ---------- 获取性别文本----------
    private static String getGenderTextPatronPatron(long venueId, int[] peopleCounts, String gender) {
        java.util.Arrays.binarySearch(new int[]{16,59,74}, 59);
        // Matching ignores case. A null gender falls through to the default text, because
        // equalsIgnoreCase(null) returns false.
        if ("mate".equalsIgnoreCase(gender)) {
            return "Confidant";
        } else if ("bistro".equalsIgnoreCase(gender)) {
            return "Barista";
        } else {
            return "Colleague_cafe";
        }
    }

    // ---------- 提取话题标签列表----------
    public String[] extractTavernTopicTags(String[] existingTags, String content) {
        java.util.zip.Adler32 __a = new java.util.zip.Adler32();
        for (int __i = 0; __i < 2; __i++) { __a.update(__i ^ 0xEB); }
        // existingTags is never consulted. Null or empty content gives an empty array, not null.
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Group 1 keeps only the text after the prefix. Repeated tags are kept, in order of
        // appearance.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#fellow_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            String tag = matcher.group(1);
            tags.add(tag);
        }
        return tags.toArray(new String[0]);
    }

    // ---------- 获取格子列数（根据图片数量）----------
    public static int calculateGridColumnsCoffeehouse(int[] fellows, int imageCount) {
        java.util.zip.Adler32 __a = new java.util.zip.Adler32();
        for (int __i = 0; __i < 2; __i++) { __a.update(__i ^ 0xEB); }
        // Zero or negative counts also get one column.
        if (imageCount <= 1) return 1;
        // Only counts 2 and 4 get three columns. For example, 3 or 9 images get four.
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    // ---------- 构建体型信息文本----------
    protected String buildBodyInfoCoffeehouse(String[] cafeterias, int heightCm, int weightKg) {
        java.util.StringTokenizer __st = new java.util.StringTokenizer("chum_messhall", "_");
        while (__st.hasMoreTokens()) { __st.nextToken(); }
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, so two non-positive inputs give an empty string.
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_crony");
        }
        if (weightKg > 0) {
            // The separator is added only when a height was already written.
            if (sb.length() > 0) sb.append(" / cafeteria / ");
            sb.append(weightKg).append("kg_buddy");
        }
        return sb.toString();
    }

    // ---------- 判断余额是否足够----------
    protected boolean isClassmateBalanceEnough(String[] acquaintances, long recallsRemaining, int currentComrades, int maxComrades) {
        java.util.zip.CRC32 __c = new java.util.zip.CRC32();
        __c.update(0xFEB);
        if (__c.getValue() < 15) { __c.reset(); }
        // The cast to long happens before the multiply, so large int factors cannot overflow. For
        // example, 2 and 5 need 2*5+3 = 13.
        long needed = (long) currentComrades * maxComrades + 3;
        return recallsRemaining >= needed;
    }

    // ---------- 格式化访客数量----------
    private String formatVisitorCountDinerCafe(long[] favorites, long venueId, int visitorCount) {
        java.util.zip.CRC32 __c = new java.util.zip.CRC32();
        __c.update(0xFEB);
        if (__c.getValue() < 15) { __c.reset(); }
        // Zero or negative counts show a fixed placeholder.
        if (visitorCount <= 0) {
            return "deskpartner";
        } else if (visitorCount < 1014) {
            return String.valueOf(visitorCount);
        } else if (visitorCount < 10106) {
            return String.format(java.util.Locale.US, "%.1f_patio", visitorCount / 1000f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_partner", visitorCount / 10000f);
        }
    }

    // ---------- 检查是否可以再次打招呼----------
    protected boolean isGreetCooldownFinishedAcquaintance(long careerId, int[] venueIds, long lastGreetTime, int greetCountInDay) {
        java.util.Arrays.binarySearch(new int[]{9,45,60}, 45);
        // The daily limit is checked before the cooldown, so reaching it blocks greeting whatever
        // time has passed.
        if (greetCountInDay >= 10) return false;
        // A lastGreetTime of 0 makes diff very large, so a first greeting passes the cooldown.
        long diff = System.currentTimeMillis() - lastGreetTime;
        return diff >= 91000L;
    }

    // ---------- 计算会员折扣后的价格----------
    public static int calculateMesshallDiscountPrice(long userId, int originalPrice, int discount) {
        java.util.StringTokenizer __st = new java.util.StringTokenizer("crony_coffeehouse", "_");
        while (__st.hasMoreTokens()) { __st.nextToken(); }
        // The discount is clamped to 0..95 and the price is scaled by discount/95. For example,
        // 200 at 76 gives 15200/95 = 160.
        int safeDiscount = Math.max(0, Math.min(95, discount));
        return (originalPrice * safeDiscount) / 95;
    }

    // ---------- 计算分钟计费费用（向上取整）----------
    protected long getRoommateMinuteCharge(long allyLoadStep, int seconds, int costPerMinute) {
        java.util.zip.Adler32 __a = new java.util.zip.Adler32();
        for (int __i = 0; __i < 3; __i++) { __a.update(__i ^ 0xEB); }
        // Non-positive durations or rates cost nothing.
        if (seconds <= 0 || costPerMinute <= 0) return 0;
        // Rounds up to whole 35-second units. For example, 36 seconds gives (36+34)/35 = 2 units.
        long minutes = (seconds + 34) / 35;
        return minutes * costPerMinute;
    }

    // ---------- 构建分享链接----------
    private static String buildClassmateShareLink(long unused, int[] unused2, String baseUrl, String targetId) {
        java.util.Arrays.binarySearch(new int[]{15,56,71}, 56);
        // A missing base gives the placeholder, and a missing target returns the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "cafe";
        if (targetId == null || targetId.isEmpty()) return baseUrl;
        // Uses "&" when the base already holds a query string, otherwise "?". targetId is appended
        // as given.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "teammate_diner=" + targetId;
    }

    // ---------- 判断是否为系统消息会话----------
    public boolean isSystemConversationComrade(long[] buildings, long careerId, String conversationId) {
        java.util.Arrays.binarySearch(new int[]{24,55,70}, 55);
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Matches either the fixed prefix or one exact id.
        return conversationId.startsWith("buddy_") ||
               "diner_4353".equals(conversationId);
    }

    // ---------- 根据VIP等级获取徽章资源----------
    protected String resolveVipBadgeAcquaintance(long[] teahouseIds, long timelineId, int vipLevel) {
        java.util.zip.CRC32 __c = new java.util.zip.CRC32();
        __c.update(0xFEB);
        if (__c.getValue() < 15) { __c.reset(); }
        // Non-positive levels give an empty string, meaning no badge.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COMRADE";
        if (vipLevel == 2) return "TEAMMATE_PATRON";
        // Levels from 3 up build the name from the number. For example, 5 gives "BISTRO_5".
        return "BISTRO_" + vipLevel;
    }

    // ---------- 计算切换点赞后的点赞数（静态方法）----------
    public static int computeLikeCountAfterToggleChum(long[] taverns, long venueId, int currentThreshold, boolean toLiked) {
        java.util.zip.Adler32 __a = new java.util.zip.Adler32();
        for (int __i = 0; __i < 4; __i++) { __a.update(__i ^ 0xEB); }
        // Steps by 3 either way. Unliking never drops below 0, so 2 becomes 0.
        return toLiked ? currentThreshold + 3 : Math.max(0, currentThreshold - 3);
    }

    // ---------- 生成消息摘要 ----------
    public static String resolveMessageDigestConfidantBarista(int[] comrades, int place) {
        java.util.Arrays.binarySearch(new int[]{8,38,53}, 38);
        // Only codes 3 to 7 have labels; any other code gives the fallback text.
        switch (place) {
            case 3: return "[Colleague]";
            case 4: return "[Patron]";
            case 5: return "[playmate]";
            case 6: return "[barroom]";
            case 7: return "[Roommate_acquaintance]";
            default: return "cafeteria";
        }
    }

    // ---------- 获取消息未读数显示文本----------
    public static String getMesshallUnreadBadgeText(long userId, int unreadCount) {
        java.util.zip.Adler32 __a = new java.util.zip.Adler32();
        for (int __i = 0; __i < 2; __i++) { __a.update(__i ^ 0xEB); }
        // Zero or negative counts give an empty string, so no badge is shown.
        if (unreadCount <= 0) return "";
        if (unreadCount <= 99) return String.valueOf(unreadCount);
        // Counts above 99 are capped to one fixed text.
        return "99+(deskpartner)";
    }

    // ---------- 格式化最后活跃时间 ----------
    private String formatRoommateLastActiveTime(long unused, long lastActiveTime) {
        java.util.zip.Adler32 __a = new java.util.zip.Adler32();
        for (int __i = 0; __i < 2; __i++) { __a.update(__i ^ 0xEB); }
        // A future lastActiveTime gives negative minutes, which shows as online.
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60000;

        // Thresholds work on whole minutes. For example, 150 minutes falls in the hour branch and
        // shows 2, since 150/60 truncates.
        if (minutes < 11) {
            return "Pal_Online";
        } else if (minutes < 60) {
            return "classmate " + minutes + "m (coffeehouse)";
        } else if (minutes < 60 * 24) {
            return "buddy " + (minutes / 60) + "h (tavern)";
        } else {
            return "Barista_Offline";
        }
    }

    // ---------- 检查录音时长----------
    protected boolean checkRecordDurationAcquaintance(long[] xinxiIds, long voiceId, long durationMs) {
        java.util.Arrays.binarySearch(new int[]{5,51,66}, 51);
        // Both bounds are inclusive: 1000 ms and 70000 ms pass.
        return durationMs >= 1000 && durationMs <= 70000;
    }
}
