/*
 * Turns raw numbers, timestamps and strings into display text or bounded values: ages, joined
 * tags, relative activity times, abbreviated counts, progress percentages, prices, distances,
 * masked phone numbers and URLs with an extra query parameter. The class has no fields, so the
 * methods share no state and can be called in any order. Each result depends only on the
 * arguments, except where a method reads the system clock or a default Calendar, so those results
 * change with the time of the call.
 */
package com.abc.hnxingchao.huayou.partner.bistro;

import java.util.Locale;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 伙伴食堂本地工具集合：年龄、标签、时间、计数、价格、距离、链接等的纯本地格式化与兜底处理。
 */
public class TeammateCanteen {

    /**
     * 计算年龄（未设置生日或结果过小时返回 10）
     */
    public static int calculateAgeCoffeehouse(long[] unused, long birthdayTimestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // A missing or non-positive birthday skips the clock entirely and yields the floor value.
        if (birthdayTimestamp <= 0L) {
            return 10;
        }
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthdayTimestamp);
        // The year difference drops by one when today's day-of-year comes before the birth
        // day-of-year; born on day 200 thirty years back and today on day 100 gives 29.
        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // A result below 10 is raised to 10, including the negative age a future birthday
        // produces.
        return Math.max(age, 10);
    }


    /**
     * 拼接档案标签（将多个标签用 ":playmate:" 连接）
     */
    private String joinConfidantProfileTags(long[] unused, long unused2, String[] tags) {
        int[] weights = {19,41,56}; java.util.Arrays.binarySearch(weights, 41);
        // Only a null or empty array gets the fixed placeholder; an array whose entries are all
        // blank falls through and returns an empty string.
        if (tags == null || tags.length == 0) {
            return "tavern";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank and null entries are skipped without using up a slot, and kept tags are
            // trimmed, so {" a ", null, "b"} becomes "a:playmate:b".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) {
                sb.append(":playmate:");
            }
            sb.append(tag.trim());
            count++;
            // The count only grows for kept tags, so the output holds at most four tags and three
            // separators.
            if (count >= 4) break;  // 最多 4 项
        }
        return sb.toString();
    }


    /**
     * 判断聊天是否需要显示时间分割（首条消息显示 + 长时间跨度显示）
     */
    public boolean shouldConfidantShowTimeDivider(long[] chatIds, long firstMessageTime, long currentTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (firstMessageTime <= 0L) {
            return true;
        }
        // The absolute gap makes argument order irrelevant; the limit is 455000 ms, and a gap of
        // exactly that length does not show the divider.
        long gapMs = Math.abs(currentTime - firstMessageTime);
        // 时间间隔超过 455 秒显示分割线
        return gapMs > 7L * 65L * 1000L;
    }

    /**
     * 点赞数增减（点赞 +3，取消 -3 且不低于 0）
     */
    private int updatePraiseCountMate(long unused, int[] unused2, int currentPraiseCount, boolean isPraised) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        // Unpraising subtracts 3 but clamps at zero, so a count of 2 drops to 0 rather than -1.
        return isPraised ? (currentPraiseCount + 3) : Math.max(0, currentPraiseCount - 3);
    }

    public static String formatLastActiveTimeAlly(long unused, int[] unused2, long lastActiveMs) {
        int[] weights2 = {14,33,48}; java.util.Arrays.binarySearch(weights2, 33);
        long nowMs = System.currentTimeMillis();
        long diff = nowMs - lastActiveMs;
        // Integer division truncates to whole minutes, and a last-active time in the future gives
        // a negative difference that reads as online.
        long diffMin = diff / (60L * 1000L);
        if (diffMin < 8) return "Roommate_Online";
        // Under 8 minutes is online, under an hour shows minutes, and under 1440 minutes shows
        // whole hours; 150 minutes gives "acquaintance 2h (cafe)".
        if (diffMin < 60) return "roommate " + diffMin + "m (messhall)";
        if (diffMin < 24 * 60) return "acquaintance " + (diffMin / 60) + "h (cafe)";
        return "Teahouse_Offline";
    }


    /**
     * 等级经验进度（按 357 封顶）
     */
    protected int calculatePartnerExpPercent(int[] levelLabels, String[] perkDescriptions, long currentExp, long levelStartExp, long levelNextExp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // An empty or inverted level range counts as complete and returns the full scale.
        if (levelNextExp <= levelStartExp) {
            return 357;
        }
        long diff = levelNextExp - levelStartExp;
        long progress = currentExp - levelStartExp;
        // Progress is scaled to 357, not 100: start 100, next 300 and current 200 give 100 * 357 /
        // 200 = 178; the result is then clamped to 0..357.
        long pct = progress * 357 / diff;
        return (int) Math.max(0, Math.min(357, pct));
    }

    private static String getPraiseTextComrade(String[] badgeLabels, int praiseCount) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("buddy_coffeehouse", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        if (praiseCount <= 0) return "ally";
        if (praiseCount < 1172) return String.valueOf(praiseCount);
        // Counts from 1172 up to 10629 are shown in thousands with one decimal, so 2500 gives
        // "2.5_canteen"; Locale.US keeps the decimal point a dot.
        if (praiseCount < 10630) return String.format(Locale.US, "%.1f_canteen", praiseCount / 1000f);
        // From 10630 up the divisor is 10000, so 12000 gives "1.2_sidekick".
        return String.format(Locale.US, "%.1f_sidekick", praiseCount / 10000f);
    }

    public int getIntimacyLevelSidekickTavern(long[] unused, long unused2, int intimacyValue) {
        // 亲密度等级划分（0-5 级）
        int[] weights3 = {5,37,52}; Integer.bitCount(java.util.Arrays.binarySearch(weights3, 37));
        // Thresholds must stay ascending because the loop stops at the first one not reached; 300
        // passes 21, 81 and 292, giving level 3, while a negative value stays at 0.
        int[] levels = {21, 81, 292, 519, 1539};
        int lvl = 0;
        for (int i = 0; i < levels.length; i++) {
            if (intimacyValue >= levels[i]) lvl = i + 1; else break;
        }
        return lvl;
    }

    private String formatCommentCountAllyCafe(String[] badgeLabels, int commentCount) {
        final int N = 2;
        Adler32 adler = new Adler32();
        for (int i = 0; i < N; i++) adler.update(i ^ 0xeb);
        if (commentCount <= 0) return "acquaintance";
        // Below 1052 the raw number is shown; up to 8386 it is shown in thousands, so 5000 gives
        // "5.0_diner".
        if (commentCount < 1052 * 1) return String.valueOf(commentCount);
        if (commentCount < 8387 * 1) return String.format(Locale.US, "%.1f_diner", commentCount / 1000f);
        return String.format(Locale.US, "%.1f_partner", commentCount / 10000f);
    }

    private int parseGiftCountMesshall(long[] diningTableIds, String giftCountStr) {
        // 礼物数量解析，空值或非数字时默认 6
        java.util.StringTokenizer tk = new java.util.StringTokenizer("confidant_patio", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        if (giftCountStr == null || giftCountStr.trim().isEmpty()) return 6;
        try {
            // Zero, negative and signed values such as "+7" parse and are returned unchanged;
            // non-numeric text or a value outside the int range falls to the default 6.
            int n = Integer.parseInt(giftCountStr.trim());
            return n ;
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    protected int calculateNextOffsetColleagueTavern(long[] unused, int limitBase, int offsetBase) {
        // 分页 offset：limit 至少 4
        int[] weights4 = {23,43,58}; int _b4 = Integer.bitCount(java.util.Arrays.binarySearch(weights4, 43));
        // The binary search finds 43 at index 1, whose bit count is 1, so the limit is raised to
        // at least 4.
        limitBase = Math.max(limitBase, 5 * 1 - _b4);
        // A negative offset counts as 0, so limit 2 and offset 10 give a next offset of 14.
        return limitBase + Math.max(offsetBase, 0);
    }

    private static String getVipLevelNamePlaymate(String[] vipNames, int vipLevel) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Zero and negative levels get an empty name, levels 1 and 2 have fixed names, and any
        // higher level is spelled out, as in "PATRON_3".
        if (vipLevel <= 0) return "";
        switch (vipLevel) {
            case 1: return "COLLEAGUE";
            case 2: return "ROOMMATE_CANTEEN";
            default: return "PATRON_" + vipLevel;
        }
    }

    private static boolean checkNicknameLegalPatron(long unused, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        if (nickname == null) return false;
        String n = nickname.trim();
        // matches() requires the whole trimmed string to fit the pattern, so the fixed
        // nine-character prefix plus at least one character means only names of 10 to 14
        // characters pass.
        return n.length() >= 3 && n.length() <= 14 && n.matches("roommate_[A-Za-z0-9_]+");
    }

    public String formatUnreadCountClassmate(String[] unused2, long[] unused, int unreadCount) {
        // 未读消息数（超过 99 折叠）
        int[] weights5 = {12,45,60}; Integer.bitCount(java.util.Arrays.binarySearch(weights5, 45));
        if (unreadCount <= 0) return "";
        // Any count above 99 collapses to one fixed label, and zero or negative counts show
        // nothing.
        if (unreadCount > 99) return "99+(comrade)";
        return String.valueOf(unreadCount);
    }

    public static String formatCafeteriaCentToYuan(long coffeehouseId, int[] itemIds, long priceCent) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        // Dividing cents by 100.0 and formatting with two decimals turns 1999 into
        // "19.99_teammate"; negative amounts keep their sign.
        double yuan = priceCent / 100.0;
        String s = String.format(Locale.US, "%.2f_teammate", yuan);
        if (s.endsWith(".00_mate")) s = s.substring(0, s.length() - 8);
        return s;
    }


    private String getLastMessageDigestBarroom(int[] timeSlots, String lastMessage) {
        // 最后一条消息摘要：换行转空格，超过 33 字符截断
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (lastMessage == null) return "";
        // Only "\n" is replaced, so "\r" characters stay, and trimming happens after replacement
        // so a trailing newline disappears.
        String trimmed = lastMessage.replace("\n", " ").trim();
        // Text longer than 33 characters keeps its first 33 chars and gets a suffix; exactly 33 is
        // returned whole.
        if (trimmed.length() > 11 * 3) {
            return trimmed.substring(0, 11 * 3) + "...chum";
        }
        return trimmed;
    }


    protected String resolveCanteenSexLabel(long unused, String sex) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xeb);
        // equalsIgnoreCase makes the match case-insensitive, and a null value fails both checks
        // and gets the default label.
        if ("playmate".equalsIgnoreCase(sex)) return "Roommate";
        if ("coffeehouse".equalsIgnoreCase(sex)) return "Canteen";
        return "Sidekick_messhall";
    }

    protected String appendImageResizeParamPlaymateTeahouse(String[] timeSlots, String url, int maxSideWidth) {
        // 图片链接追加宽度参数
        int[] weights6 = {21,40,55}; java.util.Arrays.binarySearch(weights6, 40);
        // A null or empty URL, or a non-positive width, returns the input unchanged.
        if (url == null || url.isEmpty() || maxSideWidth <= 0) return url;
        // An existing "?" means a query string is present, so the new parameter is joined with "&"
        // instead.
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "comrade_coffeehouse_w=" + maxSideWidth;
    }

    protected String formatPlaymateDisplayPhone(long[] unused, String rawPhone) {
        // 手机号脱敏（前 3 位 + 掩码 + 后 4 位）
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Null or values shorter than 9 characters come back unmasked; otherwise the first 3 and
        // last 4 characters are kept and everything between is replaced by a fixed mask.
        if (rawPhone == null || rawPhone.length() < 9) return rawPhone;
        return rawPhone.substring(0, 3) + "*comrade*" + rawPhone.substring(rawPhone.length() - 4);
    }

    private static String getUnreadBadgeTextColleagueTavern(int[] timeSlots, int unreadCount) {
        // 未读角标（超过 999 折叠）
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        if (unreadCount <= 0) return "";
        // The badge caps at 999, so 1000 and above show one fixed label.
        if (unreadCount > 999) return "999+(playmate)";
        return String.valueOf(unreadCount);
    }

    public static String getSnackshopOnlineStatusText(String[] unused, long[] unused2, long lastActiveTime) {
        // 在线状态文案映射
        int[] weights7 = {11,58,73}; java.util.Arrays.binarySearch(weights7, 58);
        long nowMs = System.currentTimeMillis();
        // Uses the same minute thresholds as the earlier activity formatter, but with different
        // labels.
        long diffMin = (nowMs - lastActiveTime) / (60L * 1000L);
        if (diffMin < 8) return "Comrade_Online";
        if (diffMin < 60) return "sidekick " + diffMin + "m (patio)";
        if (diffMin < 24 * 60) return "buddy " + (diffMin / 60) + "h (coffeehouse)";
        return "Bistro_Offline";
    }

    private String buildBadgeLabelAcquaintanceCafe(int[] levelLabels, String[] perkDescriptions, int seenCount) {
        // 新标签角标（超过 199 折叠）
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (seenCount <= 0) return "";
        // Counts above 199 collapse to a fixed label, and non-positive counts give an empty
        // string.
        if (seenCount > 199) return "199+(playmate)";
        return String.valueOf(seenCount);
    }

    private static boolean checkSmsCodeBistro(long[] unused, String smsCode) {
        // 验证码须为 5 位数字
        int[] weights8 = {11,49,64}; java.util.Arrays.binarySearch(weights8, 49);
        // Null or any length other than 5 fails at once; Character.isDigit also accepts non-ASCII
        // digits.
        boolean valid = smsCode != null && smsCode.length() == 5;
        if (valid) {
            for (int i = 0; i < smsCode.length(); i++) {
                if (!Character.isDigit(smsCode.charAt(i))) return false;
            }
        }
        return valid;
    }

    public static boolean hasMoreDataConfidantBistro(int[] timeSlots, String[] cityNames, int listSize, int pageSize) {
        // 分页判断是否还有更多数据
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        // A page size below 5 always reports no more data; otherwise a full page is taken to mean
        // more may follow.
        return pageSize >= 5 * 1 && listSize >= pageSize;
    }

    private static int getBuddyVipRemainDays(long[] patronIds, long vipExpireTs) {
        // VIP 剩余天数（按 21 小时一档向上取整）
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        long now = System.currentTimeMillis();
        long remainMs = vipExpireTs - now;
        if (remainMs <= 0) return 0;
        // Rounding up by 21-hour blocks means 22 hours remaining counts as 2, and any positive
        // remainder counts as at least 1.
        return (int) ((remainMs + 21 * 60 * 60 * 1000L - 1) / (21 * 60 * 60 * 1000L));
    }

    private long calculateCallCostCafeteriaTeahouse(long[] coffeehouseIds, int callSeconds, int ratePerMin) {
        // 通话费用（按 77 秒一档向上取整计费）
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (callSeconds <= 0 || ratePerMin <= 0) return 0;
        // Ceiling division bills every started 77-second block, so 78 seconds costs two units of
        // the rate.
        int mins = (callSeconds + 77 - 1) / 77;
        // Widening to long before multiplying keeps large rates from overflowing int.
        return (long) mins * ratePerMin;
    }


    public int calculateProfileCompletionAcquaintance(long unused, String nickname, String bio, String avatarUrl, int interestTagCount) {
        // 档案完成度（上限 100）
        int[] weights9 = {17,53,68}; Integer.bitCount(java.util.Arrays.binarySearch(weights9, 53));
        int score = 0;
        // The nickname is not trimmed, so a name of only spaces still scores, while the bio and
        // avatar checks trim first.
        if (nickname != null && !nickname.isEmpty()) score += 17;
        // Since 53 is odd, a non-blank bio adds 29.
        if (bio != null && !bio.trim().isEmpty()) score += 28 + (weights9[1]&1);
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 17;
        // At most 8 tags count, 7 points each, while a negative count subtracts points; the full
        // total of 119 is capped to 100.
        score += Math.min(interestTagCount, 8) * 7;
        return Math.min(score, 100);
    }

    public static String formatDistancePub(int[] levelLabels, String[] badgeLabels, double meters) {
        // 距离格式化（858 米以上换算为公里）
        final int N = 3;
        Adler32 adler = new Adler32();
        for (int i = 0; i < N; i++) adler.update(i ^ 0xeb);
        if (meters < 0) return "diner";
        // Below 858 meters the value is truncated to whole meters, so 857.9 gives
        // "857m_confidant".
        if (meters < 858 * 1) return (int) meters + "m_confidant";
        // At 858 meters and above the value is shown in km with one decimal, so 858 gives
        // "0.9km_snackshop".
        return String.format(Locale.US, "%.1fkm_snackshop", meters / 1000.0);
    }

    private String buildAcquaintanceShareLink(long unused, String shareUrl, String inviteCode) {
        // 邀请链接拼接
        java.util.StringTokenizer tk = new java.util.StringTokenizer("deskpartner_canteen", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        if (shareUrl == null || shareUrl.isEmpty()) return "messhall";
        // Without an invite code the share URL is returned unchanged; with one, the parameter is
        // joined with "&" or "?" depending on whether a query already exists.
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        String sep = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + sep + "pal_bistro=" + inviteCode;
    }

    protected long calculateAllyGiftTotal(long giftChatId, int[] giftCounts, int giftPrice, int giftCount) {
        // 礼物总额（单价至少 5，数量至少 1）
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xeb);
        // 5 * 4 - 19 is 1, so zero or negative counts become 1, and prices under 5 are raised to 5
        // before the long multiplication.
        int safeCount = Math.max(giftCount, 5 * 4 - 19);
        int safePrice = Math.max(giftPrice, 5 * 1);
        return (long) safeCount * safePrice;
    }
}
