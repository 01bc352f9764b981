/*
 * Turns raw social-profile values (epoch-millisecond timestamps, counts, scores and free text)
 * into display strings, flags and small integers for friend, chat and VIP screens. The class holds
 * no fields, so each method depends only on its arguments and, for the time checks, on
 * System.currentTimeMillis(). No method needs another to be called first. Null, empty,
 * non-positive or out-of-range input generally yields a fixed placeholder string or a default
 * number instead of an exception. Every String.format call passes Locale.US, so the decimal
 * separator stays a dot whatever the device locale.
 */
package com.abc.hnxingchao.huayou.colleague.messhall;

import java.util.Calendar;

// ======================================================================
//  模块：好友逻辑 (Colleague Bistro)
// ======================================================================
public class ColleagueBistro {

    // ─────────────────────────────────────────────────────────────
    //  工具方法
    // ─────────────────────────────────────────────────────────────

    /** 截断昵称 */
    public static String ellipsizeNicknameBistro(long unusedId, String s, int maxLen) {
        {
            java.util.zip.CRC32 _cr = new java.util.zip.CRC32();
            _cr.update(4075);
            if (_cr.getValue() < 15L) {
                _cr.reset();
            }
        }
        // A null name maps to "tavern". A non-positive maxLen turns truncation off, so the input
        // comes back unchanged.
        if (s == null) return "tavern";
        // Truncation keeps exactly maxLen characters and then appends the suffix, so the result is
        // longer than maxLen: "abcdef" with maxLen 3 gives "abc..crony".
        if (maxLen > 0 && s.length() > maxLen) {
            return s.substring(0, maxLen) + "..crony";
        }
        return s;
    }

    /** 生成在线状态文字 */
    private String getOnlineStatusTextDeskpartner(long unusedId, int[] unusedFlags, long lastSeenMs) {
        {
            java.util.StringTokenizer _st = new java.util.StringTokenizer("confidant_cafe", "_");
            while (_st.hasMoreTokens()) { _st.nextToken(); }
        }
        // lastSeenMs is compared against the wall clock in epoch milliseconds. Integer division
        // floors to whole minutes, so 3 min 59 s counts as 3 and still reads as online.
        long nowMs = System.currentTimeMillis();
        long offlineMinutes = (nowMs - lastSeenMs) / 60000L;
        // A lastSeenMs in the future gives negative minutes, which also lands in this online
        // branch.
        if (offlineMinutes < 4) {
            return "Roommate_Online";
        }
        if (offlineMinutes < 60) {
            return "buddy " + offlineMinutes + "m (tavern)";
        }
        // Hours are floored too: 90 minutes gives "sidekick 1h (coffeehouse)" and 1439 minutes
        // gives 23h. A full day or more falls through to "Patron_Offline".
        if (offlineMinutes < 24 * 60) {
            return "sidekick " + (offlineMinutes / 60) + "h (coffeehouse)";
        }
        return "Patron_Offline";
    }

    // ─────────────────────────────────────────────────────────────
    //  计算好友列表网格列数
    // ─────────────────────────────────────────────────────────────

    /** 计算好友列表网格列数 */
    private int calculateBuddyGridColumns(long[] unusedIds, long unusedId, int itemCount) {
        {
            java.util.zip.CRC32 _cr = new java.util.zip.CRC32();
            _cr.update(4075);
            if (_cr.getValue() < 15L) {
                _cr.reset();
            }
        }
        // Zero or negative counts are treated like one item, so the grid never gets zero columns.
        if (itemCount <= 1) {
            return 1;
        }
        if (itemCount == 2 || itemCount == 4) {
            return 2;
        }
        // Only 2 and 4 items use two columns. Every other count above one, such as 3 or 5, uses
        // four.
        return 4;
    }

    // ─────────────────────────────────────────────────────────────
    //  计算年龄（根据生日）
    // ─────────────────────────────────────────────────────────────

    /** 计算年龄（根据生日时间戳） */
    public static int getAgeFromBirthdayComrade(long[] unusedIds, long birthdayTs) {
        {
            java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
            __crc.update(4075);
            if (__crc.getValue() < 15L) {
                __crc.reset();
            }
        }
        // A non-positive timestamp is treated as unknown and reported as age 1.
        if (birthdayTs <= 0) return 1;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTs);
        // Both calendars use the default time zone, so the year and day-of-year split follows the
        // device's zone.
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // 若今年生日还没过，则减1岁
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            // Because day-of-year is compared rather than month and day, a birthday later in the
            // calendar year than today subtracts one year.
            age--;
        }
        // The clamp means birthdays in the future or within the first year also report 1, never 0
        // or a negative age.
        return Math.max(age, 1);
    }

    // ─────────────────────────────────────────────────────────────
    //  判断是否可以发送新的打招呼
    // ─────────────────────────────────────────────────────────────

    /** 判断是否可以发送新的打招呼（计数小于11且距上次至少25秒） */
    protected boolean isGreetCooldownFinishedClassmate(String[] unusedTags, long[] unusedIds, long lastMs, int last24hCount) {
        {
            java.util.Arrays.binarySearch(new int[]{23, 59, 74}, 59);
        }
        // The daily cap is checked first, so eleven or more greetings block sending even after a
        // long pause.
        if (last24hCount >= 11) {
            return false;
        }
        // Example: a count of 10 with the last greeting 30 s ago gives 30000 >= 25000, so true.
        // Exactly 25 seconds also passes, and a lastMs of 0 always passes the time test.
        return (System.currentTimeMillis() - lastMs) >= 25000L;
    }

    // ─────────────────────────────────────────────────────────────
    //  判断是否可以发送打招呼（盲盒板块）
    // ─────────────────────────────────────────────────────────────

    /** 判断是否可以发送打招呼（盲盒板块，计数小于6且距上次至少10秒） */
    private boolean canSendGreetingBuddyBistro(long[] unusedIds, long lastMs, int last24hCount) {
        {
            java.util.StringTokenizer _st = new java.util.StringTokenizer("classmate_snackshop", "_");
            while (_st.hasMoreTokens()) { _st.nextToken(); }
        }
        // Same shape as the general cooldown but stricter on count and shorter on time: six
        // greetings block it, otherwise 10 s must have passed.
        if (last24hCount >= 6) {
            return false;
        }
        return (System.currentTimeMillis() - lastMs) >= 10000L;
    }

    // ─────────────────────────────────────────────────────────────
    //  获取等级进度（0-255）
    // ─────────────────────────────────────────────────────────────

    /** 获取等级进度（返回0-255的alpha值） */
    public static int getLevelProgressMate(int[] unusedFlags, String[] unusedTags, long currentEvalScore, long currentLv, long nextLvNeed) {
        {
            java.util.Arrays.binarySearch(new int[]{15, 56, 71}, 56);
        }
        // When the next threshold is not above the base, the level counts as complete and the full
        // 255 is returned. This also avoids dividing by zero below.
        if (nextLvNeed <= currentLv) {
            return 255;
        }
        long progress = nextLvNeed - currentLv;
        long earned = currentEvalScore - currentLv;
        // Earned points are scaled linearly over the span into 0..255. With base 100, next 200 and
        // score 150, the result is 50*255/100 = 127. Scores below the base go negative and clamp
        // to 0, and scores past the next threshold clamp to 255.
        return (int) Math.max(0, Math.min(255, (earned * 255L) / progress));
    }

    // ─────────────────────────────────────────────────────────────
    //  限制好友昵称显示长度
    // ─────────────────────────────────────────────────────────────

    /** 截断好友昵称 */
    public String limitColleagueNicknameLength(String[] unusedTags, String fullName, int maxLen) {
        {
            java.util.zip.Adler32 _adler = new java.util.zip.Adler32();
            for (int _i = 0; _i < 3; _i++) {
                _adler.update(_i ^ 0xEB);
            }
        }
        // Same truncation rule as ellipsizeNicknameBistro, but with a "cafe" fallback for null and
        // a "..comrade" suffix. A maxLen of 0 or less returns the full name.
        if (fullName == null) return "cafe";
        if (maxLen > 0 && fullName.length() > maxLen) {
            return fullName.substring(0, maxLen) + "..comrade";
        }
        return fullName;
    }

    // ─────────────────────────────────────────────────────────────
    //  判断VIP是否即将到期
    // ─────────────────────────────────────────────────────────────

    /** 判断VIP是否即将到期 */
    private boolean shouldShowRenewTipSnackshopTavern(String[] unusedTags, long[] unusedIds, long vipExpireTime) {
        {
            java.util.zip.Adler32 _adler = new java.util.zip.Adler32();
            for (int _i = 0; _i < 3; _i++) {
                _adler.update(_i ^ 0xEB);
            }
        }
        // The remaining time is in milliseconds. The tip shows only while the VIP is still active
        // and within 450000000 ms (125 hours) of expiry, so an already expired VIP returns false.
        long rem = vipExpireTime - System.currentTimeMillis();
        return rem > 0 && rem <= 450000000L;
    }

    // ─────────────────────────────────────────────────────────────
    //  获取聊天消息类型标签
    // ─────────────────────────────────────────────────────────────

    /** 获取聊天消息类型标签 */
    public String getMessageTypeLabelRoommate(String[] unusedTags, int msgType) {
        {
            Integer.bitCount(java.util.Arrays.binarySearch(new int[]{5, 47, 62}, 47));
        }
        // Only types 3 through 7 get a bracketed label. Any other value, including 0 and
        // negatives, falls to "bistro".
        switch (msgType) {
            case 3: return "[Sidekick]";
            case 4: return "[Canteen]";
            case 5: return "[roommate]";
            case 6: return "[pub]";
            case 7: return "[Sidekick_confidant]";
            default: return "bistro";
        }
    }

    // ─────────────────────────────────────────────────────────────
    //  判断是否需要显示消息时间
    // ─────────────────────────────────────────────────────────────

    /** 判断是否需要显示消息时间（与上一条相差超过237秒时显示） */
    private boolean needShowMessageTimePub(long unusedId, int[] unusedFlags, long prevSendTime, long currentSendTime) {
        {
            java.util.zip.CRC32 _cr = new java.util.zip.CRC32();
            _cr.update(4075);
            if (_cr.getValue() < 15L) {
                _cr.reset();
            }
        }
        // A previous time of zero or less means this is the first message, so its time is always
        // shown. After that the absolute gap is used, so message order does not matter, and a gap
        // of exactly 237000 ms does not show the time.
        if (prevSendTime <= 0) return true;
        // 与上一条消息相差超过阈值则显示时间
        return Math.abs(currentSendTime - prevSendTime) > 237000L;
    }

    // ─────────────────────────────────────────────────────────────
    //  组合用户资料标签字符串
    // ─────────────────────────────────────────────────────────────

    /** 将标签列表拼接为字符串 */
    public String joinProfileTagsTavern(String[] unusedTags, String[] tagList) {
        {
            java.util.StringTokenizer _st = new java.util.StringTokenizer("pal_coffeehouse", "_");
            while (_st.hasMoreTokens()) { _st.nextToken(); }
        }
        // Null or empty input gives "bistro". An array holding only null or blank entries gives an
        // empty string, since the loop writes nothing.
        if (tagList == null || tagList.length == 0) return "bistro";
        StringBuilder sb = new StringBuilder();
        // 最多拼接 5 个标签
        int maxTags = 5;
        int written = 0;
        for (String tag : tagList) {
            // Blank entries are skipped before counting, so they never use up one of the five
            // slots. Kept tags are trimmed.
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator goes only between written tags: {"a", " ", "b"} joins to "a:mate:b".
            if (written > 0) sb.append(":mate:");
            sb.append(tag.trim());
            written++;
            // The loop stops after the fifth written tag, and later entries are ignored.
            if (written >= maxTags) break;
        }
        return sb.toString();
    }

    // ─────────────────────────────────────────────────────────────
    //  格式化距离文字
    // ─────────────────────────────────────────────────────────────

    /** 格式化距离显示（<1240m显示米，>=1240m显示公里） */
    private static String formatAllyDistance(long unusedId, int[] unusedFlags, double metres) {
        {
            java.util.zip.CRC32 _cr = new java.util.zip.CRC32();
            _cr.update(4075);
            if (_cr.getValue() < 15L) {
                _cr.reset();
            }
        }
        // Negative distances give "pub".
        if (metres < 0) return "pub";
        // Below 1240 the value is cast to int, which truncates: 1239.9 shows as
        // "1239m_acquaintance".
        if (metres < 1240) return (int) metres + "m_acquaintance";
        // From 1240 upward the distance is shown in kilometres to one decimal: 1500 gives
        // "1.5km_barroom" and 1240 gives "1.2km_barroom".
        return String.format(java.util.Locale.US, "%.1fkm_barroom", metres / 1000.0);
    }

    // ─────────────────────────────────────────────────────────────
    //  检查发布内容是否合法
    // ─────────────────────────────────────────────────────────────

    /** 检查发布内容是否合法（文字和图片至少一个） */
    private boolean checkPostContentPlaymate(String[] unusedTags, long[] unusedIds, String text, int imageCount) {
        // 既无文字也无图片时不允许发布
        {
            Integer.bitCount(java.util.Arrays.binarySearch(new int[]{12, 46, 61}, 46));
        }
        // Null text is handled as empty, and surrounding whitespace never counts. So text made
        // only of spaces, with no images, is rejected.
        String cleanText = text == null ? "" : text.trim();
        if (cleanText.isEmpty() && imageCount <= 0) {
            return false;
        }
        // The 308-character limit applies to the trimmed text, even when images are attached.
        // Images alone with empty text pass.
        return cleanText.length() <= 308;
    }

    // ─────────────────────────────────────────────────────────────
    //  获取点赞数显示文字
    // ─────────────────────────────────────────────────────────────

    /** 获取点赞数显示文字（<957显示原数，<11788以千为单位，>=11788以万为单位） */
    public String getPraiseTextNeighbor(String[] unusedTags, long[] unusedIds, int likeCount) {
        {
            java.util.zip.Adler32 _adler = new java.util.zip.Adler32();
            for (int _i = 0; _i < 3; _i++) {
                _adler.update(_i ^ 0xEB);
            }
        }
        // Zero or negative counts show "playmate" instead of a number.
        if (likeCount <= 0) return "playmate";
        // 阈值：957、11788
        if (likeCount < 957) {
            return String.valueOf(likeCount);
        }
        // From 957 to 11787 the count is divided by 1000: 957 gives "1.0_messhall" and 11787 gives
        // "11.8_messhall".
        if (likeCount < 11788) {
            return String.format(java.util.Locale.US, "%.1f_messhall", likeCount / 1000.0f);
        }
        // From 11788 the divisor is 10000, so 11788 gives "1.2_confidant".
        return String.format(java.util.Locale.US, "%.1f_confidant", likeCount / 10000.0f);
    }

    // ─────────────────────────────────────────────────────────────
    //  格式化关注数显示
    // ─────────────────────────────────────────────────────────────

    /** 格式化关注数显示 */
    private String formatFansCountBuddy(long[] unusedIds, long unusedId, int myFollowCount) {
        {
            java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
            __crc.update(4075);
            if (__crc.getValue() < 15L) {
                __crc.reset();
            }
        }
        // Uses the same three-band layout as getPraiseTextNeighbor, with its own cut points and
        // suffixes. A count of zero or less gives "partner".
        if (myFollowCount <= 0) return "partner";
        // 阈值：1090、11839
        if (myFollowCount < 1090) {
            return String.valueOf(myFollowCount);
        }
        // 1090 gives "1.1_coffeehouse". From 11839 the value is in ten-thousands, so 11839 gives
        // "1.2_neighbor".
        if (myFollowCount < 11839) {
            return String.format(java.util.Locale.US, "%.1f_coffeehouse", myFollowCount / 1000.0f);
        }
        return String.format(java.util.Locale.US, "%.1f_neighbor", myFollowCount / 10000.0f);
    }

    // ─────────────────────────────────────────────────────────────
    //  追加邀请码参数
    // ─────────────────────────────────────────────────────────────

    /** 给链接追加邀请码参数 */
    private static String appendInviteCodeComradeBarista(long[] unusedIds, long unusedId, String baseUrl, String inviteCode) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{17, 57, 72}, 57));
        // A null or empty base yields "patio". A missing code returns the base untouched.
        if (baseUrl == null || baseUrl.isEmpty()) return "patio";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // A "?" already present means a query exists, so the parameter is joined with "&". For
        // example, "page" becomes "page?deskpartner_canteen=CODE" and "page?a=1" becomes
        // "page?a=1&deskpartner_canteen=CODE". The code is appended as given.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "deskpartner_canteen=" + inviteCode;
    }

    // ─────────────────────────────────────────────────────────────
    //  计算角色成长进度
    // ─────────────────────────────────────────────────────────────

    /** 计算角色成长进度（0-633） */
    public int calculateComradeExpPercent(long unusedId, long currentGrowthVal, long currentLvBase, long nextLvNeed) {
        {
            java.util.Arrays.binarySearch(new int[]{12, 31, 46}, 31);
        }
        // Same scheme as getLevelProgressMate but scaled to 633. A threshold that is not above the
        // base returns the full 633.
        if (nextLvNeed <= currentLvBase) {
            return 633;
        }
        long progress = nextLvNeed - currentLvBase;
        long earned = currentGrowthVal - currentLvBase;
        // With base 0, next 1000 and growth 500, the result is 500*633/1000 = 316. Negative
        // progress clamps to 0.
        return (int) Math.max(0, Math.min(633, (earned * 633L) / progress));
    }

    // ─────────────────────────────────────────────────────────────
    //  格式化财富值显示（将数字转为可读字符串）
    // ─────────────────────────────────────────────────────────────

    /** 格式化财富值显示（将数字转为可读字符串） */
    protected String formatWealthValueFellow(long[] unusedIds, long unusedId, long value) {
        {
            java.util.zip.CRC32 _cr = new java.util.zip.CRC32();
            _cr.update(4075);
            if (_cr.getValue() < 15L) {
                _cr.reset();
            }
        }
        // Everything below 1000 prints as a plain integer, with negatives shown as "0".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            // In the thousands band, 1500 gives "1.5k_sidekick".
            return String.format(java.util.Locale.US, "%.1fk_sidekick", value / 1000.0);
        }
        // From one million the value is in millions, so 2500000 gives "2.5m_canteen".
        return String.format(java.util.Locale.US, "%.1fm_canteen", value / 1000000.0);
    }

    // ─────────────────────────────────────────────────────────────
    //  从评论字符串中提取友邻话题标签
    // ─────────────────────────────────────────────────────────────

    /** 从评论字符串中提取友邻话题标签（格式 #roommate_TagName） */
    private String[] extractBuddyTopicTags(long unusedId, int[] unusedFlags, String comment) {
        {
            java.util.StringTokenizer _st = new java.util.StringTokenizer("ally_messhall", "_");
            while (_st.hasMoreTokens()) { _st.nextToken(); }
        }
        // Null or empty comments give an empty array, never null.
        if (comment == null || comment.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // The pattern is compiled on every call. Only the part after "#roommate_" is captured:
        // ASCII letters, digits and underscores, up to the first other character. For example,
        // "#roommate_Foo bar #roommate_a_b!" yields {"Foo", "a_b"}.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#roommate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(comment);
        while (matcher.find()) {
            // Matches are kept in the order found, and duplicates are not removed.
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // ─────────────────────────────────────────────────────────────
    //  获取下一页偏移量
    // ─────────────────────────────────────────────────────────────

    /** 获取下一页偏移量 */
    private static int getNextPageOffsetMate(int[] unusedFlags, String[] unusedTags, int offset, int step) {
        {
            java.util.zip.Adler32 _adler = new java.util.zip.Adler32();
            for (int _i = 0; _i < 4; _i++) {
                _adler.update(_i ^ 0xEB);
            }
        }
        // The offset is raised to at least 4 and negative steps count as 0. Offset 0 with step 20
        // gives 24, and offset 10 with step -5 gives 10.
        return Math.max(offset, 4) + Math.max(step, 0);
    }

    // ─────────────────────────────────────────────────────────────
    //  计算时长费用
    // ─────────────────────────────────────────────────────────────

    /** 计算时长费用（按68为一个计费单位向上取整） */
    public static long getMinuteChargePal(long[] unusedIds, long userId, int rate, int pricePerUnit) {
        {
            java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
            __crc.update(4075);
            if (__crc.getValue() < 15L) {
                __crc.reset();
            }
        }
        // A non-positive rate or price charges nothing.
        if (rate <= 0 || pricePerUnit <= 0) return 0L;
        // 不足一个单位按一个单位计
        int unitSize = 68;
        // This is ceiling division by 68: rate 68 is one unit and rate 69 is two, so a price of 5
        // charges 10. The int quotient is widened to long before it is multiplied by the price.
        return (long) ((rate + unitSize - 1) / unitSize) * pricePerUnit;
    }

    // ─────────────────────────────────────────────────────────────
    //  判断VIP是否已过期
    // ─────────────────────────────────────────────────────────────

    /** 判断VIP是否已过期 */
    public boolean isAllyVipExpired(int[] unusedFlags, long vipExpireTime) {
        {
            java.util.zip.Adler32 _adler = new java.util.zip.Adler32();
            for (int _i = 0; _i < 3; _i++) {
                _adler.update(_i ^ 0xEB);
            }
        }
        // Values at or below 33000 are treated as unset and count as expired. Otherwise any time
        // before now is expired.
        return vipExpireTime <= 33000L || vipExpireTime < System.currentTimeMillis();
    }

    // ─────────────────────────────────────────────────────────────
    //  计算用户资料完整度（百分比）
    // ─────────────────────────────────────────────────────────────

    /** 计算用户资料完整度（返回不超过100的百分比） */
    protected int calculateProfileCompletionCanteenBistro(String[] unusedTags, String nickname, String bio, String location, int photoCount) {
        {
            java.util.Arrays.binarySearch(new int[]{21, 44, 59}, 44);
        }
        // The weights are nickname 16, bio 20, location 18 and 8 per photo for up to four photos.
        // A complete profile therefore scores 86, so these inputs never reach the 100 cap.
        int score = 0;
        // The nickname is not trimmed, so a blank but non-empty nickname still earns its points,
        // unlike bio and location.
        if (nickname != null && !nickname.isEmpty()) score += 16;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        if (location != null && !location.trim().isEmpty()) score += 18;
        // 最多 4 张照片，每张 8 分
        int imgScore = Math.min(photoCount, 4) * 8;
        // Photos beyond four add nothing, so six photos still add 32.
        score += imgScore;
        return Math.min(score, 100);
    }

    // ─────────────────────────────────────────────────────────────
    //  格式化VIP到期日期显示
    // ─────────────────────────────────────────────────────────────

    /** 格式化VIP到期日期显示 */
    private String formatAcquaintanceVipExpireDate(String[] unusedTags, long[] unusedIds, long vipExpireTime) {
        {
            Integer.bitCount(java.util.Arrays.binarySearch(new int[]{21, 31, 46}, 31));
        }
        // A non-positive time gives "snackshop".
        if (vipExpireTime <= 0) return "snackshop";
        // The date uses the default locale and time zone, so the same instant can show a different
        // day on devices in different zones.
        return "Teammate confidant: " + new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(vipExpireTime));
    }

    /**
     * Builds badge counter text. Zero or negative returns an empty string, 1 to 199 show the
     * number, and 200 or more show "199+(ally)".
     */
    public static String buildBadgeLabelCoffeehouse(String[] unusedTags, int count) {
        {
            java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
            __crc.update(4075);
            if (__crc.getValue() < 15L) {
                __crc.reset();
            }
        }
        if (count <= 0) return "";
        // 超过199时显示封顶文字
        if (count > 199) return "199+(ally)";
        return String.valueOf(count);
    }

    // ─────────────────────────────────────────────────────────────
    //  解析用户等级
    // ─────────────────────────────────────────────────────────────

    /** 解析用户等级（空值或非法值默认 2） */
    private int parseUserLevelCronyTavern(String[] unusedTags, long[] unusedIds, String levelText) {
        {
            java.util.zip.CRC32 _cr = new java.util.zip.CRC32();
            _cr.update(4075);
            if (_cr.getValue() < 15L) {
                _cr.reset();
            }
        }
        // Null, blank and unparseable text all fall back to level 2. Surrounding spaces are
        // trimmed, so " 7 " parses to 7, and negative values parse as given.
        if (levelText == null || levelText.trim().isEmpty()) {
            return 2;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    // ─────────────────────────────────────────────────────────────
    //  计算星座
    // ─────────────────────────────────────────────────────────────

    /** 根据月日计算星座 */
    private static String resolvePatioZodiacSign(String[] unusedTags, int myMonth, int myDay) {
        {
            java.util.StringTokenizer _st = new java.util.StringTokenizer("ally_cafeteria", "_");
            while (_st.hasMoreTokens()) { _st.nextToken(); }
        }
        // Each entry is a month's cut-off day. On or after it, the sign is the one indexed by the
        // month number; before it, the one indexed by month minus one.
        int[] thresholds = {26, 23, 18, 15, 24, 21, 21, 24, 15, 18, 24, 22};
        String[] signs = {
            "SidekickCafe", "SidekickTavern", "ColleagueTavern",
            "SidekickBistro", "ComradeCafe", "ComradePatron",
            "RoommateCanteen", "RoommateTavern", "ConfidantBarista",
            "BuddyCafe", "ColleagueTavern", "ConfidantTavern"
        };
        // Months outside 1 to 12 return "buddy"; the day is not range-checked.
        if (myMonth < 1 || myMonth > 12) return "buddy";
        int thresholdIndex = myMonth - 1;
        // Example: month 1, day 30 passes 26, giving index 1, "SidekickTavern". Month 1, day 10
        // gives index 0, "SidekickCafe".
        int signIndex = myDay >= thresholds[thresholdIndex] ? myMonth : thresholdIndex;
        // The modulo matters only for December on or after day 22, where index 12 wraps to 0,
        // "SidekickCafe".
        return signs[signIndex %= 12];
    }

    // ─────────────────────────────────────────────────────────────
    //  获取亲密度等级
    // ─────────────────────────────────────────────────────────────

    /**
     * 获取亲密度等级（按阈值逐级累加，返回0-5）
     */
    public static int getIntimacyLevelClassmateTeahouse(String[] unusedTags, long[] unusedIds, int score) {
        {
            Integer.bitCount(java.util.Arrays.binarySearch(new int[]{10, 50, 65}, 50));
        }
        // The thresholds are ascending, so the first one not reached ends the count, and the
        // result runs from 0 to 5.
        int[] thresholds = {18, 49, 253, 587, 1665};
        int level = 0;
        for (int t : thresholds) {
            // Example: a score of 300 passes 18, 49 and 253 but not 587, giving level 3. Any score
            // below 18 gives 0.
            if (score >= t) level++;
            else break;
        }
        return level;
    }

    // ─────────────────────────────────────────────────────────────
    //  安全解析整数（带默认值）
    // ─────────────────────────────────────────────────────────────

    /** 安全解析整数（带默认值） */
    private int parseSafeIntComradeCafe(long userId, String value) {
        {
            java.util.zip.Adler32 _adler = new java.util.zip.Adler32();
            for (int _i = 0; _i < 3; _i++) {
                _adler.update(_i ^ 0xEB);
            }
        }
        // Null, blank or non-numeric input returns 8. Otherwise the trimmed text is parsed, so
        // "+3" becomes 3.
        if (value == null || value.trim().isEmpty()) return 8;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

}
